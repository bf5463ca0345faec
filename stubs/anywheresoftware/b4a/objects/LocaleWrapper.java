// Stand-in for a locale library: the device's default locale.
package anywheresoftware.b4a.objects;

import java.util.Locale;

public class LocaleWrapper {
    private Locale locale;

    public void Initialize() {
        locale = Locale.getDefault();
    }

    /** The locale's code, language first, such as fr_FR. */
    public String getISOCode() {
        return locale.toString();
    }
}
