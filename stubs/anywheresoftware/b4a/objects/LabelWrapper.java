// Stand-in for the generating tool's runtime: a label (a TextView).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper {
    public String getText() {
        return ((TextView) view).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) view).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) view).setTextColor(color);
    }
}
