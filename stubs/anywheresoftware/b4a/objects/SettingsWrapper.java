// Stand-in for a settings library: text values kept in the app's default shared preferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class SettingsWrapper {
    private SharedPreferences preferences() {
        Context context = BA.applicationContext;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The value stored under key, or "" when none is. */
    public String GetString(String key) {
        return preferences().getString(key, "");
    }

    public void SetString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
