/*
 * Tests the torch screen a02 and the main activity under Robolectric by starting them through
 * launcher intents and driving their views. RecordingCamera replaces the Camera shadow so that
 * every Parameters sent to the camera is logged with its flash mode and wall-clock time. The
 * onTorch hook lets a test act in the middle of a Morse playback. newProcess resets the static
 * flags before every test so that each start counts as a process's first. addCamera must run
 * before start so a camera exists to be found, and idle advances the main looper so timers and
 * posted tasks run.
 */
package com.brimetra.TorchUnlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchTest.RecordingCamera.class)
public class TorchTest {
    /** The flash modes given to the camera, each with the time it was given. */
    static final List<String> modes = new ArrayList<>();
    /**
     * Parallel to modes: entry i belongs to the same setParameters call, so the gap times.get(i+1)
     * - times.get(i) is how long mode i lasted.
     */
    static final List<Long> times = new ArrayList<>();
    /**
     * Runs inside setParameters each time "torch" is sent. The tests post their work through a
     * Handler so that it runs on a later looper turn, not inside the camera call.
     */
    static Runnable onTorch;

    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // The mode is recorded before the call is passed to ShadowCamera, so the log holds
            // every call in order, including those that repeat a mode.
            modes.add(parameters.getFlashMode());
            times.add(System.currentTimeMillis());
            if ("torch".equals(parameters.getFlashMode()) && onTorch != null)
                onTorch.run();
            super.setParameters(parameters);
        }
    }

    ActivityController<? extends Activity> controller;

    /** Each test runs in a new process. */
    @Before
    public void newProcess() {
        // These static flags outlive a single activity; left set, a second start would skip the
        // first-run paths such as loading the language and rerunning process globals.
        a02.isFirst = true;
        main.isFirst = true;
        main.processGlobalsRun = false;
        modes.clear();
        times.clear();
        onTorch = null;
    }

    /** A back camera with these flash modes (none when null) and sizes. */
    static Camera.Parameters addCamera(String flashModes) {
        // A default CameraInfo has facing 0, which is CAMERA_FACING_BACK, so _findcamera picks id
        // 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The tests keep this object and read the sizes and flash mode the app sets from it later.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        // The values are left unsorted on purpose: the largest preview, 800x600, is at index 1 and
        // the largest picture, 2048x1536, is at index 2, so choosing by position and choosing by
        // size give different answers.
        parameters.set("preview-size-values", "320x240,800x600,640x480");
        parameters.set("picture-size-values", "1600x1200,1920x1080,2048x1536");
        if (flashModes == null)
            parameters.remove("flash-mode-values");
        else
            parameters.set("flash-mode-values", flashModes);
        return parameters;
    }

    /** Starts an activity through its launcher intent and lets its first layout and the timers run. */
    <T extends Activity> T start(Class<T> type, long millis) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), type);
        // setup() runs create, start and resume; only the idle that follows lets a02's delayed
        // work, such as the camera set-up, run.
        controller = Robolectric.buildActivity(type, intent).setup();
        idle(millis);
        return type.cast(controller.get());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View view(ViewWrapper wrapper) {
        return (View) wrapper.getObject();
    }

    static String text(ViewWrapper wrapper) {
        return ((TextView) wrapper.getObject()).getText().toString();
    }

    static RoboMenu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static int iconColour() {
        // The on/off button draws its icon as a bitmap background, and pixel 48,48 is sampled as
        // the icon's colour.
        return ((BitmapDrawable) view(a02.mostCurrent._btnonoff).getBackground()).getBitmap().getPixel(48, 48);
    }

    @Test
    public void opensTorchScreenPlacedByItsScript() {
        a02 activity = start(a02.class, 50);
        View layout = (View) view(a02.mostCurrent._panel1).getParent();
        int width = layout.getWidth(), height = layout.getHeight();
        View onOff = view(a02.mostCurrent._btnonoff);
        // The layout script centres the button horizontally and puts its centre at 35% of the
        // height; with width 480 and a 100 px button, left is 240 - 50 = 190.
        assertEquals(width / 2 - onOff.getWidth() / 2, onOff.getLeft());
        assertEquals((int) (0.35 * height) - onOff.getHeight() / 2, onOff.getTop());
        assertEquals(width, view(a02.mostCurrent._panel1).getWidth());
        assertEquals("On/Off", text(a02.mostCurrent._btnonoff));
        assertEquals("SOS", text(a02.mostCurrent._lbsos));
        assertEquals("...\n---", text(a02.mostCurrent._btnmorse));
        // Without a locale qualifier the English texts are expected, for the menu as well as the
        // views.
        assertEquals("Rate this app", menu(activity).getItem(0).getTitle());
        assertEquals("Ad-free version", menu(activity).getItem(1).getTitle());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void translatesToFrenchAndFallsBackToEnglish() {
        a02 activity = start(a02.class, 50);
        assertEquals("Écran blanc", text(a02.mostCurrent._btnscreen));
        assertEquals("Boucle", text(a02.mostCurrent._cbloop));
        assertEquals("Noter l'application", menu(activity).getItem(0).getTitle());
        // Resetting the process flags makes the second start choose its language again; under
        // German the English text is expected as the fallback.
        newProcess();
        RuntimeEnvironment.setQualifiers("de-rDE");
        start(a02.class, 50);
        assertEquals("White screen", text(a02.mostCurrent._btnscreen));
    }

    @Test
    public void menuOpensStorePages() {
        a02 activity = start(a02.class, 50);
        RoboMenu menu = menu(activity);
        ((RoboMenuItem) menu.getItem(0)).click();
        // The first menu item opens the store page for this package, the second the page for
        // com.brimetra.CameraUnlock.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brimetra.TorchUnlock", rate.getDataString());
        ((RoboMenuItem) menu.getItem(1)).click();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.brimetra.CameraUnlock"));
    }

    @Test
    public void backStopsMorseAndClosesAndPauseReleasesCameraAndWakeLock() {
        Camera.Parameters parameters = addCamera("off,torch");
        a02 activity = start(a02.class, 150);
        cameraexclass helper = a02.mostCurrent.cameraHelper;
        // A 20 ms unit keeps the run short, and with Loop checked the playback would not end by
        // itself, so only the back key can stop it.
        a02.unitDelay = 20;
        ((CheckBox) view(a02.mostCurrent._cbloop)).setChecked(true);
        view(a02.mostCurrent._btnmorse).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // idle(0) runs only what is already due, so the asserts see the state right after the key
        // was handled.
        idle(0);
        assertTrue(a02.stopRequested);
        assertFalse(a02.morseActive);
        assertTrue(activity.isFinishing());
        assertEquals("off", parameters.getFlashMode());
        // Taken before pause, because _stopcamera sets helper._camera to null.
        Camera camera = helper._camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void timerIsSkippedWhilePaused() {
        addCamera("off,torch");
        start(a02.class, 20);
        controller.pause();
        idle(500);
        assertFalse(a02.cameraInitialized);
        assertTrue(modes.isEmpty());
    }

    @Test
    public void keepsScreenOnOverLockScreenFor200Seconds() {
        a02 activity = start(a02.class, 50);
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                flags & (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED));
        assertEquals(1, activity.getRequestedOrientation());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idle(199_000);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idle(1_000);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void setsUpLargestSizesAndTorch() {
        Camera.Parameters parameters = addCamera("auto,off,torch");
        start(a02.class, 150);
        assertEquals(800, parameters.getPreviewSize().width);
        assertEquals(2048, parameters.getPictureSize().width);
        assertEquals("torch", parameters.getFlashMode());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("sizeFront", null));
    }

    @Test
    public void reusesStoredSizeIndexAndRecomputesMinusOne() {
        Camera.Parameters parameters = addCamera("off,torch");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sizeFront", "2").commit();
        start(a02.class, 150);
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(2048, parameters.getPictureSize().width);
        newProcess();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sizeFront", "-1").commit();
        start(a02.class, 150);
        assertEquals(800, parameters.getPreviewSize().width);
    }

    @Test
    public void noCameraToastsErr4() {
        // No camera is added, so _findcamera returns -1 and the Ready event reports false, which
        // the expected toast follows.
        start(a02.class, 150);
        assertEquals("Camera not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOffSwitchesTorchAndIconAndStopsMorse() {
        Camera.Parameters parameters = addCamera("off,torch");
        start(a02.class, 150);
        // morseActive is forced so the test can see that on/off asks playback to stop. After
        // set-up the torch is on, so the first click turns it off with a grey icon and the second
        // turns it back on with a yellow one.
        a02.morseActive = true;
        view(a02.mostCurrent._btnonoff).performClick();
        assertEquals("off", parameters.getFlashMode());
        assertEquals(Color.rgb(150, 150, 150), iconColour());
        assertTrue(a02.stopRequested);
        view(a02.mostCurrent._btnonoff).performClick();
        assertEquals("torch", parameters.getFlashMode());
        assertEquals(Color.rgb(255, 221, 0), iconColour());
    }

    @Test
    public void onOffWithoutFlashToastsErr3() {
        // null removes the flash modes, so on/off finds nothing to switch and the no-flash toast
        // is expected.
        addCamera(null);
        start(a02.class, 150);
        view(a02.mostCurrent._btnonoff).performClick();
        assertEquals("This camera has no flash", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenButtonAlternatesWhiteAndBlack() {
        start(a02.class, 50);
        View panel = view(a02.mostCurrent._panel1);
        view(a02.mostCurrent._btnscreen).performClick();
        // The first click gives a white panel with black SOS text; the second restores black with
        // white text.
        assertEquals(Color.WHITE, ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) view(a02.mostCurrent._lbsos)).getCurrentTextColor());
        view(a02.mostCurrent._btnscreen).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) panel.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) view(a02.mostCurrent._lbsos)).getCurrentTextColor());
    }

    @Test
    public void morseFlashesTheLetters() {
        addCamera("off,torch");
        start(a02.class, 150);
        // With a 150 ms unit, "ET" gives one initial off, then torch and off for E's dot and again
        // for T's dash. The dot lasts under 3 units (450 ms) and the dash at least 3.
        a02.unitDelay = 150;
        a02.mostCurrent._lbsos.setText("ET");
        modes.clear();
        times.clear();
        view(a02.mostCurrent._btnmorse).performClick();
        idle(0);
        assertEquals(List.of("off", "torch", "off", "torch", "off"), modes);
        assertTrue("E is a dot", times.get(2) - times.get(1) < 3 * 150);
        assertTrue("T is a dash", times.get(4) - times.get(3) >= 3 * 150);
        assertFalse(a02.morseActive);
        // The message is shortened through its dialog while it plays: playback ends at the new text.
        a02.mostCurrent._lbsos.setText("EEEE");
        modes.clear();
        // At the first torch the hook queues a dialog answer of "E". Playback then ends after that
        // letter: one torch, and off on both sides.
        onTorch = () -> new Handler(Looper.getMainLooper()).post(() -> answer("E", AlertDialog.BUTTON_POSITIVE));
        view(a02.mostCurrent._btnmorse).performClick();
        idle(0);
        assertEquals(List.of("off", "torch", "off"), modes);
        assertFalse(a02.morseActive);
    }

    @Test
    public void morseRepeatsWhileLoopIsCheckedUntilPressedAgain() {
        addCamera("off,torch");
        start(a02.class, 150);
        a02.unitDelay = 5;
        a02.mostCurrent._lbsos.setText("E");
        ((CheckBox) view(a02.mostCurrent._cbloop)).setChecked(true);
        modes.clear();
        // On the third torch the hook queues a second click on the Morse button, which must end
        // the looping playback with the flash off and the stop request cleared.
        onTorch = () -> {
            if (modes.stream().filter("torch"::equals).count() == 3)
                new Handler(Looper.getMainLooper()).post(() -> view(a02.mostCurrent._btnmorse).performClick());
        };
        view(a02.mostCurrent._btnmorse).performClick();
        idle(0);
        assertEquals(3, modes.stream().filter("torch"::equals).count());
        assertEquals("off", modes.get(modes.size() - 1));
        assertFalse(a02.morseActive);
        assertFalse(a02.stopRequested);
    }

    @Test
    public void morseMessageDialogReplacesOnOkAndKeepsOnCancel() {
        start(a02.class, 50);
        // OK replaces the label with the typed text, while the neutral button leaves "HELLO" in
        // place.
        answer("HELLO", AlertDialog.BUTTON_POSITIVE);
        assertEquals("HELLO", text(a02.mostCurrent._lbsos));
        answer("BYE", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("HELLO", text(a02.mostCurrent._lbsos));
    }

    /** Clicks lbsos, types into the dialog that opens and chooses a button. */
    static void answer(String typed, int button) {
        // Posted before the click, so it runs only after the click has opened the dialog, which
        // getLatestAlertDialog then finds.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(button).performClick();
        });
        view(a02.mostCurrent._lbsos).performClick();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-xhdpi")
    public void adViewSitsCentredAtTopAndLogsNoAd() {
        start(a02.class, 50);
        View ad = (View) a02.mostCurrent.adView.getObject();
        assertEquals((960 - 640) / 2, ad.getLeft());
        assertEquals(0, ad.getTop());
        assertEquals(640, ad.getWidth());
        assertEquals(100, ad.getHeight());
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(log -> log.msg.startsWith("failed: ")));
    }

    @Test
    public void mainShowsLayoutTestPlacedByItsScript() {
        start(main.class, 50);
        View layout = main.mostCurrent.findViewById(android.R.id.content);
        int width = layout.getWidth(), height = layout.getHeight();
        // Ids 3, 5 and 8 follow from ViewWrapper.lastId restarting at 0 in afterFirstLayout, so
        // they depend on the order in which layout "test" adds its views.
        View ok = layout.findViewById(3), activate = layout.findViewById(5), label = layout.findViewById(8);
        assertEquals("OK", ((TextView) ok).getText().toString());
        // The script puts OK's top at 90% of the height and its right edge at 95% of the width,
        // and centres the label vertically on the Activate view.
        assertEquals((int) (0.9 * height), ok.getTop());
        assertEquals((int) (0.95 * width) - ok.getWidth(), ok.getLeft());
        assertEquals("Activate", ((TextView) label).getText().toString());
        assertEquals(activate.getTop() + activate.getHeight() / 2 - label.getHeight() / 2, label.getTop());
    }
}
