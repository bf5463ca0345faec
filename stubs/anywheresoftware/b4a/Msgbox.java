// Stand-in for the generating tool's runtime: keeps the message box that Common.Msgbox shows.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog dialog;

    public static void dismiss(boolean closing) {
        if (dialog != null) {
            isDismissing = true;
            dialog.dismiss();
            dialog = null;
        }
    }
}
