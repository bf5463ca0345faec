// Stand-in for the generating tool's runtime: a button, a label that can show a background image.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ButtonWrapper extends LabelWrapper {
    public void SetBackgroundImage(Bitmap image) {
        view.setBackground(new BitmapDrawable(view.getResources(), image));
    }
}
