// Stand-in for the ad network's banner view. The ad network is not rebuilt: the view only shows where the
// banner goes, and LoadAd answers that no ad is available.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    private BA ba;
    private String eventName;
    private TextView view;

    public void Initialize(BA ba, String eventName, String adUnitId) {
        this.ba = ba;
        this.eventName = eventName;
        view = new TextView(ba.context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
    }

    public Object getObject() {
        return view;
    }

    /** Raises <eventName>_FailedToReceiveAd later, as a network answer would come. */
    public void LoadAd() {
        BA.handler.post(() -> ba.raiseEvent(this, eventName + "_FailedToReceiveAd", "NO_FILL: no ad network"));
    }
}
