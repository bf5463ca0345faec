/*
 * Runs a full-screen torch screen that switches the camera flash between torch and off, can flash
 * a typed message as Morse code, and toggles a white or black backdrop. The lifecycle callbacks at
 * the top build one shared process BA and a per-instance activity BA, then raise named events such
 * as activity_create, activity_resume, activity_pause and key presses, which reach the static
 * underscore handlers below. On resume, a 100 ms one-shot timer starts camera setup, and its ready
 * event picks preview and picture sizes and turns the torch on. Morse playback runs as a delayed
 * call over the label text, using busy waits that keep processing events and the shared
 * stopRequested flag to end early.
 */
package com.brimetra.TorchUnlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class a02 extends Activity implements B4AActivity{
	/**
	 * The instance whose events are live: set on create and resume, cleared on pause; the static
	 * handlers reach every view through it.
	 */
	public static a02 mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout, which stops further polling; reset on each
	 * create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process; decides whether onCreate
	 * builds processBA and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so a later onCreate can finish it
     * rather than keep two alive.
     */
    public static WeakReference<Activity> previousOne;
	public static boolean cameraInitialized = false;
	public static Phone.PhoneWakeState wakeState = null;
	/**
	 * Built in _process_globals; this one drives camera setup 100 ms after each resume.
	 */
	public static Timer cameraSetupTimer = null;
	/**
	 * Releases the screen keep-alive 200 seconds after each resume.
	 */
	public static Timer keepAliveTimer = null;
	public static Phone phone = null;
	/**
	 * Set by activity_resume before each camera setup and by a failed size configuration;
	 * camera1_ready reads it to start the preview and run initialization once more.
	 */
	public static boolean cameraFailed = false;
	/**
	 * Maps each preview size index to the picture size index matched to it; allocated with 64
	 * slots in _process_globals.
	 */
	public static int[] sizeMatchIndex = null;
    public Common __c = null;
public PanelWrapper _panel1 = null;
public PanelWrapper hiddenPanel = null;
public cameraexclass cameraHelper = null;
public ButtonWrapper _btnonoff = null;
public ButtonWrapper _btnscreen = null;
/**
 * Names the colour the next screen click applies, not the current one.
 */
public static boolean whiteScreen = false;
/**
 * Flash mode last requested; the on/off click toggles based on it.
 */
public static String torchState = "";
public PanelWrapper _panel2 = null;
public AdViewWrapper adView = null;
public ButtonWrapper _btnmorse = null;
/**
 * Ends Morse playback and any running busy wait; raised by back, pause and the stop branches of
 * both buttons.
 */
public static boolean stopRequested = false;
public static boolean morseActive = false;
public CompoundButtonWrapper.CheckBoxWrapper _cbloop = null;
public LabelWrapper _lbsos = null;
/**
 * Position in the label text being played; -1 is stored to wrap, because the loop adds one right
 * after.
 */
public static int morseIndex = 0;
/**
 * One Morse unit in milliseconds, 300 from _globals: a dot lights for one unit, a dash for three.
 */
public static int unitDelay = 0;
public main mainModule = null;
public unlock unlockModule = null;
public translate translateModule = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whether activity_keypress exists is looked up once and cached for later keys.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is consumed at once and its event is raised later from
			// the main handler, after this callback returns.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled inline; if the handler doesn't consume them, default
				// handling runs below.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);	
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; a false one for back finishes the activity.
			// _activity_keypress always returns false, so back sets stopRequested and then closes
			// this screen.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
		
	}
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender, which _help_click compares with the
			// translated titles.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return a02.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keydown, a null or true result consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        // An older instance that pauses late leaves the current one alone.
        if (this != mostCurrent)
            return;
        // Dialogs are dismissed before activity_pause runs, and mostCurrent is cleared only
        // afterwards so the pause handler can still reach the views.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (a02) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
    } 
	@Override 
	public void onResume() {
		super.onResume();
        // Marked current before posting, so ResumeMessage can drop itself if another instance
        // takes over first.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent); 
        	BA.handler.post(rm);
        }
}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            // Drops the resume if the activity paused or was replaced between posting and running.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (a02) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false shows no menu when nothing was added.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // setShowAsAction is reached by reflection; a failure is only logged and the
                    // item stays added without the bar placement.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased with BA.cul, so an item added with event Help raises
            // help_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}	 
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in the process builds processBA and loads the handler table;
        // later ones reuse it and finish an older paused instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brimetra.TorchUnlock", "com.brimetra.TorchUnlock.a02");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (a02).");
				p.finish();
			}
		}
		// Window features must be requested before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mostCurrent = this;
		// The old activity BA is cleared until afterFirstLayout builds the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Creation continues only once the layout has a size; WaitForLayout polls every 5 ms until
		// then.
		BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A zero width means the layout hasn't been measured yet, so the runnable reposts
			// itself.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size before any view is added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait, in which case this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brimetra.TorchUnlock", "com.brimetra.TorchUnlock.a02");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart at zero for each new activity BA.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.brimetra.TorchUnlock.a02", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before activity globals, and both before activity_create, so the
        // create handler sees freshly built wrappers and defaults.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (a02) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after create so later instances in this process skip process setup.
		isFirst = false;
		// The create handler runs script code, after which this instance may no longer be current.
		if (this != mostCurrent)
			return;
        // onResume ran while activityBA was still null and posted nothing, so the resume event is
        // raised here directly.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (a02) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Rebuilds the options menu so the items added during activity_create appear on
				// API 11 and up.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

	public static void initializeProcessGlobals() {
             try {
                // Finds the main class in the app package by reflection; any failure aborts
                // creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
main._locale.Initialize();
// only French and Spanish have their own language file, everything else falls back to English
String _isocode = main._locale.getISOCode().substring(0, 2);
// Example: a code starting with es loads language.es, while de loads language.en.
String _langfile = "language." + (!_isocode.equals("fr") && !_isocode.equals("es") ? "en" : _isocode);
translate._file_init(mostCurrent.activityBA, _langfile);
mostCurrent._activity.LoadLayout("2",mostCurrent.activityBA);
mostCurrent._lbsos.setColor(Colors.ARGB(100,100,100,100));
mostCurrent._panel2.SendToBack();
translate._translatelayout(mostCurrent.activityBA,mostCurrent._activity);
// Both items raise the Help event; _help_click tells them apart by their translated titles.
mostCurrent._activity.AddMenuItem(translate._gettext(mostCurrent.activityBA,"rate"),"Help");
mostCurrent._activity.AddMenuItem(translate._gettext(mostCurrent.activityBA,"adfree"),"Help");
mostCurrent.adView.Initialize(mostCurrent.activityBA,"Ad","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
// Centres a 320 by 50 dip ad at the top: a 1080 px wide screen at density 3 gives 320 dip = 960 px
// and a left edge of (1080 - 960) / 2 = 60 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),(Common.PerXToCurrent(100,mostCurrent.activityBA)-Common.DipToCurrent(320))/2,Common.DipToCurrent(0),Common.DipToCurrent(320),Common.DipToCurrent(50));
mostCurrent.adView.LoadAd();
mostCurrent._btnmorse.setText("...\n---");
stopRequested = false;
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back ends any Morse playback; returning false lets the key handler finish the activity.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
stopRequested = true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.Log("pause");
// Every pause stops the camera, releases the keep-alive and finishes the activity, so coming back
// runs create again.
stopRequested = true;
mostCurrent.cameraHelper._stopcamera();
wakeState.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
// Locks portrait, shows over the lock screen and keeps the screen on before camera setup starts.
Phone.SetScreenOrientation(processBA,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
_setshowwhenlocked();
wakeState.KeepAlive(processBA,true);
try {
// Set before setup so the first ready event also starts the preview and initializes again.
cameraFailed = true;
cameraSetupTimer.Initialize(processBA,"Timer1",100);
cameraSetupTimer.setEnabled(true);
} 
catch (Exception e) {
processBA.setLastException(e);
Common.Msgbox("fail","",mostCurrent.activityBA);
 };
// 200000 ms is 200 seconds, after which _timer2_tick releases the keep-alive.
keepAliveTimer.Initialize(processBA,"Timer2",200000);
keepAliveTimer.setEnabled(true);
stopRequested = false;
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
Common.Log("screen dismissed");
return "";
}
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
Common.Log("failed: "+_errorcode);
return "";
}
public static String  _ad_receivead() throws Exception{
Common.Log("received");
return "";
}
public static String  _btnmorse_click() throws Exception{
// An uninitialized modes list is treated as no usable flash, so only the err3 toast is shown.
List _modes = mostCurrent.cameraHelper._getmodes();
if (Common.Not(_modes.IsInitialized())) { 
Common.ToastMessageShow(translate._gettext(mostCurrent.activityBA,"err3"),false);
 }else {
// The torch is switched off and one unit waited before playback starts or stops.
mostCurrent.cameraHelper._setflashmode("off");
mostCurrent.cameraHelper._applyparameters();
torchState = "off";
_waitmillis(unitDelay);
if (Common.Not(morseActive)) { 
// playMorse is queued to run after this click returns; morseActive is set at once so a second
// click takes the stop branch.
Common.CallSubDelayed(mostCurrent.activityBA,a02.getObject(),"playMorse");
morseActive = true;
 }else {
morseActive = false;
stopRequested = true;
 };
 };
return "";
}
public static String  _btnonoff_click() throws Exception{
List _modes = mostCurrent.cameraHelper._getmodes();
CanvasWrapper.BitmapWrapper _icone = new CanvasWrapper.BitmapWrapper();
if (Common.Not(_modes.IsInitialized())) { 
Common.ToastMessageShow(translate._gettext(mostCurrent.activityBA,"err3"),false);
 }else {
// Stopping Morse sets torchState to torch, so the toggle below turns the torch off.
if (morseActive) { 
stopRequested = true;
morseActive = false;
torchState = "torch";
 };
// Only off counts as unlit: off goes to torch with the ON icon, and any other state goes to off
// with the OFF icon.
if (torchState.equals("off")) { 
torchState = "torch";
_icone.Initialize(File.getDirAssets(),"iconON.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
 }else {
torchState = "off";
_icone.Initialize(File.getDirAssets(),"iconOFF.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
 };
mostCurrent.cameraHelper._setflashmode(torchState);
mostCurrent.cameraHelper._applyparameters();
 };
return "";
}
public static String  _btnscreen_click() throws Exception{
// Paints the colour the flag names, then flips it; since _globals starts it at true, the first
// click gives a white panel, a light label and black text.
if (whiteScreen==true) { 
mostCurrent._panel1.setColor(Colors.White);
mostCurrent._lbsos.setColor(Colors.ARGB(100,210,210,210));
mostCurrent._lbsos.setTextColor(Colors.Black);
 }else {
mostCurrent._panel1.setColor(Colors.Black);
mostCurrent._lbsos.setColor(Colors.ARGB(100,100,100,100));
mostCurrent._lbsos.setTextColor(Colors.White);
 };
whiteScreen = Common.Not(whiteScreen);
return "";
}
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
try {
mostCurrent.cameraHelper._openparameters();
mostCurrent.cameraHelper._setorientation(90);
cameraexclass._camerasize[] _previewsizes = mostCurrent.cameraHelper._getpreviewsizes();
cameraexclass._camerasize[] _picturesizes = mostCurrent.cameraHelper._getpicturesizes();
int _previewindex = 0;
int _previewmax = 0;
// pick the largest preview size, and for each preview size the largest picture size with the same ratio
for (int _i = 0; _i <= _previewsizes.length-1; _i++) {
Common.Log("\t"+BA.NumberToString(_previewsizes[_i].Width)+"x"+BA.NumberToString(_previewsizes[_i].Height)+" "+BA.NumberToString(((double)(_previewsizes[_i].Width)/_previewsizes[_i].Height)));
// Size is ranked by width plus height: 1280x720 (2000) beats 640x480 (1120).
if (_previewsizes[_i].Width+_previewsizes[_i].Height>_previewmax) { 
_previewmax = _previewsizes[_i].Width+_previewsizes[_i].Height;
_previewindex = _i;
 };
// Ratios are compared as floats for exact equality: a 1920x1080 picture matches a 1280x720 preview
// because both divisions give the same 16/9 value; with no match, picture index 0 stays.
float _previewratio = (float) ((double)(_previewsizes[_i].Width)/_previewsizes[_i].Height);
int _pictureindex = 0;
int _picturemax = 0;
for (int _j = 0; _j <= _picturesizes.length-1; _j++) {
if ((float) ((double)(_picturesizes[_j].Width)/_picturesizes[_j].Height)==_previewratio && _picturesizes[_j].Width+_picturesizes[_j].Height>_picturemax) { 
_picturemax = _picturesizes[_j].Width+_picturesizes[_j].Height;
_pictureindex = _j;
 };
 }
sizeMatchIndex[_i] = _pictureindex;
Common.Log(BA.NumberToString(sizeMatchIndex[_i]));
 }
// When cameraInitialized is set the sizeFront key is used, otherwise sizeRear. An empty or -1
// value is replaced by the computed index; any other stored index overrides it, so a stored 2
// selects preview size 2.
if (cameraInitialized) { 
if ((main._settings.GetString("sizeFront")).equals("-1") == false) { 
if ((main._settings.GetString("sizeFront")).equals("")) { 
main._settings.SetString("sizeFront",BA.NumberToString(_previewindex));
 }else {
_previewindex = (int)(Double.parseDouble(main._settings.GetString("sizeFront")));
 };
 }else {
main._settings.SetString("sizeFront",BA.NumberToString(_previewindex));
 };
 }else {
if ((main._settings.GetString("sizeRear")).equals("-1") == false) { 
if ((main._settings.GetString("sizeRear")).equals("")) { 
main._settings.SetString("sizeRear",BA.NumberToString(_previewindex));
 }else {
_previewindex = (int)(Double.parseDouble(main._settings.GetString("sizeRear")));
 };
 }else {
main._settings.SetString("sizeRear",BA.NumberToString(_previewindex));
 };
 };
mostCurrent.cameraHelper._setpreviewsize(_previewsizes[_previewindex].Width,_previewsizes[_previewindex].Height);
// The picture size is the one matched to whichever preview index was finally chosen, stored or
// computed.
mostCurrent.cameraHelper._setpicturesize(_picturesizes[sizeMatchIndex[_previewindex]].Width,_picturesizes[sizeMatchIndex[_previewindex]].Height);
mostCurrent.cameraHelper._applyparameters();
mostCurrent.cameraHelper._finishconfig();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
cameraFailed = true;
Common.ToastMessageShow(translate._gettext(mostCurrent.activityBA,"err2"),false);
 };
try {
List _modes = mostCurrent.cameraHelper._getmodes();
if (_modes.IsInitialized()) { 
// Takes the mode after the current one, wrapping: with modes off, on, torch and torch current, (2
// + 1) % 3 = 0 gives off.
torchState = BA.ObjectToString(_modes.Get(((_modes.IndexOf(mostCurrent.cameraHelper._getflashmode())+1)%_modes.getSize())));
mostCurrent.cameraHelper._setflashmode("torch");
mostCurrent.cameraHelper._applyparameters();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.ToastMessageShow(translate._gettext(mostCurrent.activityBA,"err3"),false);
 };
// The flag is cleared first, so the extra initialization started here doesn't repeat on the next
// ready event.
if (cameraFailed) { 
cameraFailed = false;
mostCurrent.cameraHelper._startpreview();
_initcamera();
 };
 }else {
// A failed camera open shows err4 as a long toast.
Common.ToastMessageShow(translate._gettext(mostCurrent.activityBA,"err4"),true);
 };
// Leaves torchState at torch on every path, so the next on/off click turns the torch off.
torchState = "torch";
return "";
}
// busy wait that keeps processing events and stops early when a stop is requested
public static String  _waitmillis(long _timetowait) throws Exception{
// The deadline is now plus the wait: a 300 ms wait started at 1000 loops until 1300. A zero or
// negative wait skips the loop.
long _tm = DateTime.getNow()+_timetowait;
long _t = DateTime.getNow();
while (_t<_tm) {
_t = DateTime.getNow();
if (_tm<_t) { 
break;};
// DoEvents lets queued clicks and keys run, which is how stopRequested can change during the wait.
Common.DoEvents();
if (stopRequested) { 
break;};
 }
;
return "";
}
public static String  _globals() throws Exception{
mostCurrent._panel1 = new PanelWrapper();
mostCurrent.hiddenPanel = new PanelWrapper();
mostCurrent.cameraHelper = new cameraexclass();
mostCurrent._btnonoff = new ButtonWrapper();
mostCurrent._btnscreen = new ButtonWrapper();
whiteScreen = true;
torchState = "torch";
mostCurrent._panel2 = new PanelWrapper();
mostCurrent.adView = new AdViewWrapper();
mostCurrent._btnmorse = new ButtonWrapper();
stopRequested = false;
morseActive = false;
morseIndex = 0;
// 300 ms per unit gives 600 ms per dot and 1200 ms per dash including the trailing gap.
unitDelay = 300;
mostCurrent._cbloop = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbsos = new LabelWrapper();
return "";
}
public static String  _help_click() throws Exception{
// The sender is matched against five titles; only index 3 (the rate title) and index 4 (the adfree
// title) act, each opening a store page in the browser.
switch (BA.switchObjectToInt(Common.Sender(mostCurrent.activityBA),"Tool","Help","Return To Main",translate._gettext(mostCurrent.activityBA,"rate"),translate._gettext(mostCurrent.activityBA,"adfree"))) {
case 3: {
Common.StartActivity(mostCurrent.activityBA,new Phone.PhoneIntents().OpenBrowser("https://play.google.com/store/apps/details?id=com.brimetra.TorchUnlock"));
 break; }
case 4: {
Common.StartActivity(mostCurrent.activityBA,new Phone.PhoneIntents().OpenBrowser("https://play.google.com/store/apps/details?id=com.brimetra.CameraUnlock"));
 break; }
default:
 break;
}
;
return "";
}
public static String  _initcamera() throws Exception{
try {
mostCurrent.cameraHelper._initialize(mostCurrent.activityBA,mostCurrent._panel2,cameraInitialized,getObject(),"Camera1");
// The flag passed in is updated from what the helper reports after initialization.
cameraInitialized = mostCurrent.cameraHelper._cameraavailable;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Msgbox(translate._gettext(mostCurrent.activityBA,"err1"),"",mostCurrent.activityBA);
 };
return "";
}
public static String  _lbsos_click() throws Exception{
InputDialog _input = new InputDialog();
_input.setInputType(InputType.TYPE_CLASS_TEXT);
_input.setInput("");
_input.setHint(translate._gettext(mostCurrent.activityBA,"type"));
_input.setHintColor(Colors.ARGB(196,255,140,0));
int _answer = _input.Show("",translate._gettext(mostCurrent.activityBA,"input"),translate._gettext(mostCurrent.activityBA,"ok"),translate._gettext(mostCurrent.activityBA,"cancel"),"",mostCurrent.activityBA,(Bitmap)(Common.Null));
// Only OK replaces the message; cancel keeps the old text.
if (_answer==DialogResponse.POSITIVE) { 
mostCurrent._lbsos.setText(_input.getInput());
 };
return "";
}
public static String  _playmorsechar(char _char) throws Exception{
// Nothing plays once stop is requested. Letters match case-insensitively to their dot and dash
// sequence; S is three dots, 3 × 600 = 1800 ms at the default unit.
if (Common.Not(stopRequested)) { 
if (_char == BA.ObjectToChar("A") || _char == BA.ObjectToChar("a")) {
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("B") || _char == BA.ObjectToChar("b")) {
_flashdash();
_flashdot();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("C") || _char == BA.ObjectToChar("c")) {
_flashdash();
_flashdot();
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("D") || _char == BA.ObjectToChar("d")) {
_flashdash();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("E") || _char == BA.ObjectToChar("e")) {
_flashdot();
}
else if (_char == BA.ObjectToChar("F") || _char == BA.ObjectToChar("f")) {
_flashdot();
_flashdot();
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("G") || _char == BA.ObjectToChar("g")) {
_flashdash();
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("H") || _char == BA.ObjectToChar("h")) {
_flashdot();
_flashdot();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("I") || _char == BA.ObjectToChar("i")) {
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("J") || _char == BA.ObjectToChar("j")) {
_flashdot();
_flashdash();
_flashdash();
_flashdash();
}
else if (_char == BA.ObjectToChar("K") || _char == BA.ObjectToChar("k")) {
_flashdash();
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("L") || _char == BA.ObjectToChar("l")) {
_flashdot();
_flashdash();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("M") || _char == BA.ObjectToChar("m")) {
_flashdash();
_flashdash();
}
else if (_char == BA.ObjectToChar("N") || _char == BA.ObjectToChar("n")) {
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("O") || _char == BA.ObjectToChar("o")) {
_flashdash();
_flashdash();
_flashdash();
}
else if (_char == BA.ObjectToChar("P") || _char == BA.ObjectToChar("p")) {
_flashdot();
_flashdash();
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("Q") || _char == BA.ObjectToChar("q")) {
_flashdash();
_flashdash();
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("R") || _char == BA.ObjectToChar("r")) {
_flashdot();
_flashdash();
_flashdot();
}
else if (_char == BA.ObjectToChar("S") || _char == BA.ObjectToChar("s")) {
_flashdot();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar("T") || _char == BA.ObjectToChar("t")) {
_flashdash();
Common.Log("t");
}
else if (_char == BA.ObjectToChar("U") || _char == BA.ObjectToChar("u")) {
_flashdot();
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("V") || _char == BA.ObjectToChar("v")) {
_flashdot();
_flashdot();
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("W") || _char == BA.ObjectToChar("w")) {
_flashdot();
_flashdash();
_flashdash();
}
else if (_char == BA.ObjectToChar("X") || _char == BA.ObjectToChar("x")) {
_flashdash();
_flashdot();
_flashdot();
_flashdash();
}
else if (_char == BA.ObjectToChar("Y") || _char == BA.ObjectToChar("y")) {
_flashdash();
_flashdot();
_flashdash();
_flashdash();
}
else if (_char == BA.ObjectToChar("Z") || _char == BA.ObjectToChar("z")) {
_flashdash();
_flashdash();
_flashdot();
_flashdot();
}
else if (_char == BA.ObjectToChar(">")) {
// restart the message from its first character
morseIndex = -1;
Common.Log("boucl");
}
else {
// Any other character, including spaces and digits, is a pause of six units, 1800 ms at the
// default.
_waitmillis(unitDelay*6);
}
 };
return "";
}
public static String  _playmorse() throws Exception{
// The bound is read from the current text on each pass, as the message can be edited while it
// plays. Empty text plays nothing, and morseActive is cleared.
morseIndex = 0;
while (morseIndex <= mostCurrent._lbsos.getText().length()-1) {
if (Common.Not(stopRequested)) { 
_playmorsechar(mostCurrent._lbsos.getText().charAt(morseIndex));
// Two units after each character add to the unit every element already waits, giving three-unit
// gaps between letters.
_waitmillis(unitDelay*2);
// With the loop box checked, the last character wraps the index to -1, and the increment below
// restarts at 0.
if (morseIndex==mostCurrent._lbsos.getText().length()-1 && mostCurrent._cbloop.getChecked()) { 
morseIndex = -1;
 };
morseIndex = morseIndex + 1;
continue;
 }
// Reached only when stop is requested: the torch goes off and the OFF icon is shown.
Common.Log("on passe l\u00e0");
mostCurrent.cameraHelper._setflashmode("off");
mostCurrent.cameraHelper._applyparameters();
CanvasWrapper.BitmapWrapper _icone = new CanvasWrapper.BitmapWrapper();
_icone.Initialize(File.getDirAssets(),"iconOFF.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
// stopRequested is cleared only when the stop came from a click that also cleared morseActive;
// back and pause leave it set.
if (morseActive==false) { 
stopRequested = false;
 };
break;
 }
// Cleared on every exit, whether the text ran out or a stop ended it.
morseActive = false;
return "";
}
public static String  _flashdot() throws Exception{
// Torch on with the ON icon for one unit, then off with the OFF icon for one unit: 600 ms in all
// at the default.
CanvasWrapper.BitmapWrapper _icone = new CanvasWrapper.BitmapWrapper();
mostCurrent.cameraHelper._setflashmode("torch");
mostCurrent.cameraHelper._applyparameters();
_icone.Initialize(File.getDirAssets(),"iconON.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
_waitmillis(unitDelay);
mostCurrent.cameraHelper._setflashmode("off");
mostCurrent.cameraHelper._applyparameters();
_icone.Initialize(File.getDirAssets(),"iconOFF.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
Common.DoEvents();
_waitmillis(unitDelay);
return "";
}
public static String  _process_globals() throws Exception{
cameraInitialized = false;
wakeState = new Phone.PhoneWakeState();
cameraSetupTimer = new Timer();
keepAliveTimer = new Timer();
phone = new Phone();
cameraFailed = false;
// Slots are indexed by preview size position, as filled in camera1_ready.
sizeMatchIndex = new int[64];
return "";
}
public static String  _setshowwhenlocked() throws Exception{
Reflection _r = new Reflection();
// Reaches the window through reflection and adds turn-screen-on and show-when-locked; the two are
// distinct bit flags, so their sum equals their bitwise OR.
_r.Target = _r.GetActivity(processBA);
_r.Target = _r.RunMethod("getWindow");
_r.RunMethod2("addFlags",BA.NumberToString(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON+WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED),"java.lang.int");
return "";
}
public static String  _timer1_tick() throws Exception{
// Disables itself first so camera setup runs once per resume.
cameraSetupTimer.setEnabled(false);
_initcamera();
return "";
}
public static String  _timer2_tick() throws Exception{
// Disabled first so the keep-alive is released once per resume.
keepAliveTimer.setEnabled(false);
wakeState.ReleaseKeepAlive();
return "";
}
public static String  _flashdash() throws Exception{
// Like _flashdot but lit for three units: 900 ms on and 300 ms off at the default.
CanvasWrapper.BitmapWrapper _icone = new CanvasWrapper.BitmapWrapper();
mostCurrent.cameraHelper._setflashmode("torch");
mostCurrent.cameraHelper._applyparameters();
_icone.Initialize(File.getDirAssets(),"iconON.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
_waitmillis(unitDelay*3);
mostCurrent.cameraHelper._setflashmode("off");
mostCurrent.cameraHelper._applyparameters();
_icone.Initialize(File.getDirAssets(),"iconOFF.png");
mostCurrent._btnonoff.SetBackgroundImage(_icone.getObject());
Common.DoEvents();
_waitmillis(unitDelay);
return "";
}
}
