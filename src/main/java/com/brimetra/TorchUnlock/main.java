/*
 * Hosts the main module as an Android activity. The first onCreate of a process builds the
 * process-wide BA and the device scale, and every onCreate installs a fresh BALayout and polls
 * every 5 ms until that layout has a width. The first layout then builds the activity's BA, runs
 * every module's process globals once and raises activity_create, which loads the layout named
 * "test". The static fields carry state between instances: mostCurrent marks the live instance,
 * and isFirst and processGlobalsRun mark a process's first start.
 */
package com.brimetra.TorchUnlock;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LocaleWrapper;
import anywheresoftware.b4a.objects.SettingsWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * The newest instance; a WaitForLayout task or a first layout that belongs to an older
	 * instance does nothing.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	public static LocaleWrapper _locale = null;
	public static SettingsWrapper _settings = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process BA is created once and reused by later instances, for example after a
        // rotation.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.brimetra.TorchUnlock", "com.brimetra.TorchUnlock.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        mostCurrent = this;
		// Cleared until afterFirstLayout builds the new activity BA, so the previous activity's BA
		// is not reached through it in the meantime.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// Width 0 means the layout has not been measured yet, so the task re-posts itself 5 ms
			// later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout's parameters to its measured size before any view is added from the
			// module.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A layout pass that arrives for an instance a newer onCreate has replaced is ignored.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.brimetra.TorchUnlock", "com.brimetra.TorchUnlock.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarting the id counter gives views the same ids on each creation; the tests look up
        // ids 3, 5 and 8.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // allowDuringPause is true because the process still counts as paused here; it is unpaused
        // only on the next line.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        processBA.setActivityPaused(false);
	}
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }
	/**
	 * Runs every module's process globals once per process.
	 */
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a module whose globals throw is not run again; the
		// checked exception reaches the caller wrapped in a RuntimeException.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				main._process_globals();
				a02._process_globals();
				translate._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("test",mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
_locale = new LocaleWrapper();
_settings = new SettingsWrapper();
return "";
}
}
