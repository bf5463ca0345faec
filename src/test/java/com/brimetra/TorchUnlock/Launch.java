/*
 * Lists the app package's MAIN/LAUNCHER activities through the package manager and starts each one
 * with Robolectric. After each start it idles the main looper so the first layout can run, then
 * walks the content view depth first and prints each view's class, position, size and any text.
 */
package com.brimetra.TorchUnlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, not a test: does the launcher's part (finds the package's MAIN/LAUNCHER
 * activities, starts each one and lets its first layout run) and prints what each screen shows.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // setPackage keeps the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // The manifest gives the class name; asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() drives create, start, resume and visible, and the explicit class name makes
            // the intent target this entry only.
            Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClassName(
                    info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            // 50 ms is enough for main's 5 ms layout polling and the tasks that follow it to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println("== " + info.activityInfo.name);
            // android.R.id.content is the container that setContentView fills, so the printed tree
            // starts at the module's own layout.
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        }
    }

    /**
     * Indents two spaces per level, giving lines such as "  Button at 10,20 size 100x40 \"OK\"",
     * with the quoted text only for TextView and its subclasses.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " at " + view.getLeft() + "," + view.getTop()
                + " size " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
