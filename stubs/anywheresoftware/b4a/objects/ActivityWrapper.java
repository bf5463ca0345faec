// Stand-in for the generating tool's runtime: the activity as the generated code sees it.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
    private BA ba;

    /**
     * This stub ignores eventName, so no Activity events such as Activity_Touch are raised, unlike
     * B4A's ActivityWrapper, which registers them.
     */
    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
    }

    /** The activity's layout, which holds its views. */
    public Object getObject() {
        return ba.layout;
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ba.layout.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void AddMenuItem(String title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
