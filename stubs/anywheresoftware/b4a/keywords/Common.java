// Stand-in for the generating tool's runtime: the language's built-in keywords.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import java.lang.reflect.Method;

public class Common {
    public static final Object Null = null;
    public static float Density = 1;
    private static Method nextMessage;

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /** Percent of the activity's width, in pixels. */
    public static int PerXToCurrent(float percent, BA ba) {
        return Math.round(percent / 100 * ba.layout.getWidth());
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    /**
     * Returns as soon as the box is shown, unlike B4A's Msgbox, which is modal and waits until the
     * user closes the box.
     */
    public static void Msgbox(String message, String title, BA ba) {
        Msgbox.dismiss(false);
        Msgbox.dialog = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Only an Intent works here, because of the cast; B4A's StartActivity also accepts an activity
     * module or its name.
     */
    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    /** Runs sub of the module class later on the main thread. */
    public static void CallSubDelayed(BA ba, Object module, String sub) {
        BA.handler.post(() -> BA.callSub((Class<?>) module, sub));
    }

    public static void CallSubDelayed2(BA ba, Object module, String sub, Object argument) {
        BA.handler.post(() -> BA.callSub((Class<?>) module, sub, argument));
    }

    /** Handles the main thread's messages that are due now, so that a busy sub lets clicks and keys through. */
    public static void DoEvents() {
        MessageQueue queue = Looper.myQueue();
        try {
            if (nextMessage == null) {
                nextMessage = MessageQueue.class.getDeclaredMethod("next");
                nextMessage.setAccessible(true);
            }
            while (!queue.isIdle()) {
                Message message = (Message) nextMessage.invoke(queue);
                message.getTarget().dispatchMessage(message);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
