// Stand-in for the generating tool's runtime: check boxes.
package anywheresoftware.b4a.objects;

import android.widget.CompoundButton;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper {
        public boolean getChecked() {
            return ((CompoundButton) view).isChecked();
        }
    }
}
