// Stand-in for the generating tool's runtime: a module's context. Events are raised by name: sub X of a
// module is its public static method _x (lower case).
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static final Locale cul = Locale.US;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public final Context context;
    public final Activity activity;
    public final BALayout layout;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    private Class<?> module;
    private boolean paused = true;
    private Object sender;

    public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.layout = layout;
        this.processBA = processBA == null ? this : processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
    }

    /**
     * Only keeps the class here, and subs are looked up by reflection on every raise; the
     * library's loadHtSubs builds a lookup table of the module's subs instead.
     */
    public void loadHtSubs(Class<?> module) {
        this.module = module;
    }

    /** The activity that the process currently shows. */
    public Activity currentActivity() {
        return activity != null ? activity : sharedProcessBA.activityBA.get().activity;
    }

    public boolean subExists(String sub) {
        return findSub(processBA.module, sub) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named event and returns its result; null while paused (unless allowed) or without such a sub. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (processBA.paused && !allowDuringPause)
            return null;
        Method sub = findSub(processBA.module, event);
        if (sub == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object previous = processBA.sender;
        processBA.sender = sender;
        try {
            return invoke(sub, params);
        } finally {
            processBA.sender = previous;
        }
    }

    public Object getSender() {
        return processBA.sender;
    }

    /** Calls sub of a module class directly, as the tool's CallSub does. */
    public static Object callSub(Class<?> module, String sub, Object... params) {
        Method method = findSub(module, sub);
        if (method == null)
            throw new RuntimeException("Sub " + sub + " was not found.");
        return invoke(method, params);
    }

    private static Method findSub(Class<?> module, String sub) {
        String name = "_" + sub.toLowerCase(cul);
        for (Method m : module.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    private static Object invoke(Method sub, Object[] params) {
        try {
            return sub.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        processBA.paused = paused;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing in this project starts an activity for a result
    }

    /** Logs an error that a sub caught. */
    public void setLastException(Exception e) {
        LogInfo(String.valueOf(e));
    }

    /**
     * Always false here, while the library's check is true when the app runs in its debugger's
     * shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String NumberToString(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long) value) : Double.toString(value);
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    /** Index of the first value equal to test (compared as text), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (String.valueOf(values[i]).equals(String.valueOf(test)))
                return i;
        return -1;
    }
}
