// Stand-in for the generating tool's runtime: loads a layout from the assets file "layout.<name>" (a line
// a view: type, name, left, top, width and height in dip, text), binds each view to the activity's field
// _<name>, makes its click raise <name>_click, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper vw;

        ViewWrapperAndAnchor(ViewWrapper vw) {
            this.vw = vw;
        }
    }

    /** The scripts' auto-scale rate: they call no auto-scale, so it changes nothing here. */
    public static void setScaleRate(double rate) {
    }

    public static void loadLayout(String file, BA ba) throws Exception {
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ba.context.getAssets().open("layout." + file), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+", 7);
                if (f.length < 6)
                    continue;
                String name = f[1].toLowerCase(BA.cul);
                View view = create(f[0], ba.context);
                if (f.length == 7)
                    ((TextView) view).setText(f[6]);
                view.setId(++ViewWrapper.lastId);
                ba.layout.addView(view, new BALayout.LayoutParams(dip(f[2]), dip(f[3]), dip(f[4]), dip(f[5])));
                ViewWrapper wrapper = bind(ba.activity, name);
                wrapper.setObject(view);
                if (ba.subExists(name + "_click"))
                    view.setOnClickListener(v -> ba.raiseEvent(wrapper, name + "_click"));
                views.put(name, new ViewWrapperAndAnchor(wrapper));
            }
        }
        Class.forName(ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + file)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, ba.layout.getWidth(), ba.layout.getHeight(), Common.Density);
    }

    private static int dip(String value) {
        return Common.DipToCurrent(Integer.parseInt(value));
    }

    private static View create(String type, Context context) {
        switch (type) {
            case "Panel": return new BALayout(context);
            case "Button": return new Button(context);
            case "CheckBox": return new CheckBox(context);
            case "Label": return new TextView(context);
            default: throw new IllegalArgumentException("Unknown view type " + type);
        }
    }

    /** The activity's wrapper field _name, or a new wrapper when the activity has none. */
    private static ViewWrapper bind(Object activity, String name) throws Exception {
        try {
            return (ViewWrapper) activity.getClass().getField("_" + name).get(activity);
        } catch (NoSuchFieldException e) {
            return new ViewWrapper();
        }
    }
}
