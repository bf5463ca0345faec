// Stand-in for the Reflection library: calls methods of Target by Java reflection.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Activity GetActivity(BA ba) {
        return ba.currentActivity();
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls a method with one argument, given as text, of the named type ("java.lang.int" is int). */
    public Object RunMethod2(String method, String argument, String type) throws Exception {
        if (type.equals("java.lang.int"))
            return Target.getClass().getMethod(method, int.class).invoke(Target, Integer.parseInt(argument));
        return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, argument);
    }
}
