/*
 * Shows the alert cases stored in the SQLite table message_header as a scrolling list, filtered by
 * the case status held in `_starter._appset.case_view_filter` (open, managed or closed). Only rows
 * whose alert type equals `_alert_red` are listed. The Android lifecycle methods at the top create
 * the BA runtime objects, wait for the first layout, and then raise the events handled by the
 * static underscore methods further down. Those methods reach the UI only through the static
 * `mostCurrent` instance. `_load_messagestore` builds `_caselist`, a map from case id to list
 * position. `_locate_case`, `_locate_case2`, `_locate_case3` and `_remove_case` depend on that map
 * matching the list. The toolbar menu switches the filter, and `_reset_filter_view` then reloads
 * the list. Leaving the screen by any pause finishes the activity.
 */
package com.jalnevan.criticalmessenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can register menu items and route events to this class.
 * The static fields keep process-wide state that outlives any single instance of the activity.
 */
public class messaging extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * event method below dereferences it, so those methods only work while an instance is current.
	 */
	public static messaging mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout sees a laid-out view. It stops the polling
	 * runnable from running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first create in this process. It is passed to activity_create as FirstTime
	 * and cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by later instances. Every event,
	 * hook and sub lookup in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance context, built in afterFirstLayout. It stays null until then, and onResume uses
     * that null to recognise a create that has not finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu adds nothing and
     * returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the instance is not finishing, and cleared in onDestroy. The next
     * onCreate finishes the instance it still points to, so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked unpaused and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup. Null means the lookup has not run yet, so
     * subExists is asked at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        // Assigned first so that WaitForLayout and the hooks below see this instance.
        mostCurrent = this;
		// Only the first instance in the process creates the process BA, loads this class's subs
		// and records the display density. Later instances skip this and instead finish a leftover
		// previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.messaging");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The `p != this` check keeps an instance that is being recreated from finishing
			// itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (messaging).");
				p.finish();
			}
		}
        // The process is marked paused until afterFirstLayout unpauses it after the create and
        // resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView, which is why the title is removed here
		// and not later.
		if (!includeTitle) {
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the shared reference to the old activity context until afterFirstLayout installs
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first layout poll is posted 5 ms later only when the starter helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and calls afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause has cleared it, so polling stops for a paused
			// activity.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the layout params with the measured pixel height and width, so the size
			// seen by the first layout is kept.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context and wrapper, initialises globals, then raises activity_create
	 * followed by activity_resume. If another instance has become current meanwhile, it returns
	 * without doing anything.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.messaging");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL event (first time only) and the CREATE event hand the contexts
        // over, and the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.messaging", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before activity globals, so the view wrappers from _globals exist
        // before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (messaging) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can run code that replaces mostCurrent. In that case this instance does
		// not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (messaging) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so the menu is
        // rebuilt once create has run. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Items accumulate across calls and are turned into real menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection, and only when the app defines an
            // activity_actionbarhomeclick sub. Errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation, and the items in menuItems are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each item gets its title, its optional icon, placement on the bar when addToBar is set
		// (API 11 and later), and a listener that raises the lower-cased event name plus "_click".
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is routed to activity_actionbarhomeclick. Any other id goes to the superclass.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }

 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when the app defines a handler for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises `<eventName>_click` from the UI thread with the item title as the sender. It always
	 * returns true, so the click is consumed.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that CallSubDelayed and StartActivity calls use to target this
     * activity.
     */
    public static Class<?> getObject() {
		return messaging.class;
	}
    /**
     * Runs activity_keypress. A null or true result consumes the key. A false result on the back
     * key finishes the activity and consumes it. Any other false result returns false, so
     * onKeyDown falls through to the superclass.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is consumed at once and the keypress sub runs
			// later on the handler. All other keys run synchronously, and the sub's result
			// decides.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that a later GetStartingIntent in activity_resume returns it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while create is still waiting for layout, and then the whole pause is
        // skipped.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        // Open message boxes are dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (messaging) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (messaging) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared.
        // ResumeMessage and WaitForLayout then return early.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted to the handler instead of being raised here, so it runs
        	// after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly. When it runs, it does nothing unless that same activity is still
     * mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (messaging) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The request code and result code are passed on to the hook, but the result Intent is
		// not.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which is handled by _globals below.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, carrying the permission name
        // and whether its grant result equals 0. The loop relies on both arrays having the same
        // length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the main_2 class of this package by reflection. Any
     * failure is rethrown as a RuntimeException, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * The row label fields below are written right after each message_store layout load, so at that
 * point they refer to the views of the row being built.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblexit = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllist = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbladdrsearch = null;
public b4a.example3.customlistview _clvlist = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbluserbadge = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblusername = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastmessagedate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastmessagetext = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewmessages = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public de.amberhome.objects.appcompat.ACSubMenuWrapper _submenu = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
public b4a.example.dateutils _dateutils = null;
public main_2 _main = null;
public notes _notes = null;
public popup_alarm_notify _popup_alarm_notify = null;
public mod_message_store _mod_message_store = null;
public sizetofit _sizetofit = null;
public messagingitems _messagingitems = null;
public svc_data _svc_data = null;
public mod_core_consts _mod_core_consts = null;
public cmpages _cmpages = null;
public cmpages_showpage _cmpages_showpage = null;
public deviceinformation _deviceinformation = null;
public downloadservice _downloadservice = null;
public language _language = null;
public media_types _media_types = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public mod_settings _mod_settings = null;
public newappavailable _newappavailable = null;
public privacy_policy _privacy_policy = null;
public rcv_watchdog _rcv_watchdog = null;
public scheduledlogoff _scheduledlogoff = null;
public settings _settings = null;
public sf _sf = null;
public starter _starter = null;
public svc_app_running _svc_app_running = null;
public svc_app_update _svc_app_update = null;
public svc_ask_for_download _svc_ask_for_download = null;
public svc_boot _svc_boot = null;
public svc_flashlight _svc_flashlight = null;
public svc_flashlighteolas _svc_flashlighteolas = null;
public svc_flp _svc_flp = null;
public svc_https_login _svc_https_login = null;
public svc_https_messaging _svc_https_messaging = null;
public svc_media _svc_media = null;
public svc_ping _svc_ping = null;
public svc_send_logs _svc_send_logs = null;
public svc_service _svc_service = null;
public svc_shutdown _svc_shutdown = null;
public svc_sms_interceptor _svc_sms_interceptor = null;
public svc_status_event _svc_status_event = null;
public svc_watchdog _svc_watchdog = null;
public svc_wsh_login _svc_wsh_login = null;
public svc_wsh_messaging _svc_wsh_messaging = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Set in activity_create so the first resume always loads the list. It is cleared once the list
 * has been loaded.
 */
public static boolean _onresumereload = false;
/**
 * Set by the home click. activity_pause reads it and clears it to decide between starting main_2
 * and only finishing.
 */
public static boolean _gohome = false;
/**
 * Descriptor of the current filter, set by update_toolbar. It follows the case count in the
 * toolbar subtitle, so a count of 3 gives "3 " followed by the descriptor.
 */
public static String _subtitle = "";
/**
 * Last starting intent that activity_resume has seen.
 */
public static anywheresoftware.b4a.objects.IntentWrapper _oldintent = null;
/**
 * Id of the last clicked case. When it is not empty, activity_resume schedules locate_case3 for
 * it.
 */
public static String _currentitemid = "";
/**
 * Position of the last clicked row. It is also sent to the detail activity as currentItemIndex.
 */
public static int _currentitemindex = 0;
/**
 * Maps case id to list position. It is rebuilt by load_messagestore, shifted by remove_case and
 * read by the locate_case methods.
 */
public static anywheresoftware.b4a.objects.collections.Map _caselist = null;
/**
 * Flags a return home, clears the views and finishes. The pause that follows starts main_2 because
 * _gohome is set.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
mostCurrent._gohome = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Called before the layout load, so it runs even when the load fails.
mostCurrent._mod_functions._set_showwhenlocked(mostCurrent.activityBA);
// A failed layout load is only logged, and the toolbar setup below still runs.
try {
mostCurrent._activity.LoadLayout("messaging",mostCurrent.activityBA);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::Activity_Create, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Alert Management")));
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
// Forces the first activity_resume to load the list, whatever the current counts are.
_onresumereload = anywheresoftware.b4a.keywords.Common.True;
// Empties the case map. Positions are filled in again by load_messagestore.
_caselist.Initialize();
return "";
}
/**
 * Building the menu triggers a full filter refresh: the toolbar items, then a reload if needed.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
_reset_filter_view();
return "";
}
/**
 * Clears the current activity and view in the shared settings and marks the app inactive. Every
 * pause finishes this screen: with _gohome set it starts main_2, and otherwise it removes its
 * views and finishes.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._appset.currentActivity = "";
mostCurrent._starter._appset.currentView = "";
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.False;
if (_gohome) { 
_gohome = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _localintent = null;
_localintent = new anywheresoftware.b4a.objects.IntentWrapper();
// The intent is only compared with _oldintent, which is replaced when they differ. Nothing else
// here reads it.
_localintent = mostCurrent._activity.GetStartingIntent();
if (_localintent.IsInitialized()) { 
if ((_localintent).equals(_oldintent) == false) { 
_oldintent = _localintent;
};
 };
mostCurrent._starter._appset.currentActivity = "messaging";
mostCurrent._starter._appset.currentView = "messaging";
_set_toolbar_color();
_update_toolbar();
// A size mismatch forces a reload. For example, 5 rows shown against a store count of 6 for the
// filter sets case_view_reload.
if (mostCurrent._clvlist._getsize()!=mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)) { 
mostCurrent._starter._appset.case_view_reload = anywheresoftware.b4a.keywords.Common.True;
 };
// The reload runs once, and both flags are cleared before loading so that a later resume does not
// repeat it.
if (_onresumereload || mostCurrent._starter._appset.case_view_reload==anywheresoftware.b4a.keywords.Common.True) { 
_onresumereload = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.case_view_reload = anywheresoftware.b4a.keywords.Common.False;
_load_messagestore();
 };
// Clears cancelSwitchFilter, so a skipped filter switch does not carry past this resume.
mostCurrent._starter._appset.cancelSwitchFilter = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._reset_mimimize(mostCurrent.activityBA);
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.True;
if ((_currentitemid).equals("") == false) { 
// locate_case3 runs after this resume returns. It scrolls to the last clicked case and hides that
// row's new-messages label.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,messaging.getObject(),"locate_case3",(Object)(_currentitemid));
 };
return "";
}
public static String  _activity_show() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("43473411","Activity_show",0);
return "";
}
/**
 * Records which row was clicked, refreshes that row, silences the alarm while viewing open cases,
 * and opens messagingitems with the case details.
 */
public static String  _clvlist_itemclick(int _index,Object _value) throws Exception{
mod_core_consts._msgstoreitem _msg_item = null;
anywheresoftware.b4a.objects.IntentWrapper _caseview_intent = null;
_msg_item = (mod_core_consts._msgstoreitem)(_value);
_currentitemindex = _index;
_currentitemid = _msg_item.id;
// When the case's status no longer matches the filter, update_message removes the row instead of
// refreshing it.
_update_message(_currentitemindex,_currentitemid);
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_open) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"sound_alarm_off");
 };
_caseview_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_caseview_intent.Initialize("","");
// The component is the package name followed by "/.messagingitems", a class name relative to the
// package.
_caseview_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/."+"messagingitems");
_caseview_intent.PutExtra("case_id",(Object)(_msg_item.id));
_caseview_intent.PutExtra("asset_name",(Object)(_msg_item.name));
// Extras passed on: case_id (the source id), asset_name, and currentItemIndex (the clicked row
// position).
_caseview_intent.PutExtra("currentItemIndex",(Object)(_currentitemindex));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_caseview_intent.getObject()));
return "";
}
public static String  _clvlist_scrollchanged(int _offset) throws Exception{
mostCurrent._mod_functions._reset_mimimize(mostCurrent.activityBA);
return "";
}
/**
 * Creates fresh view wrappers for each activity instance. It is raised through initializeGlobals
 * before activity_create, and it also clears _subtitle and _onresumereload.
 */
public static String  _globals() throws Exception{
_onresumereload = false;
mostCurrent._lblexit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnllist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlitem = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbladdrsearch = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvlist = new b4a.example3.customlistview();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._lbluserbadge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblusername = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllastmessagedate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllastmessagetext = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnewmessages = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._submenu = new de.amberhome.objects.appcompat.ACSubMenuWrapper();
mostCurrent._xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_subtitle = "";
return "";
}
/**
 * Looks up one case by source id and appends a row for it at the end of the list when the case's
 * status equals the current filter. The subtitle count is refreshed whenever the lookup succeeds.
 */
public static String  _insert_new_message(String _sourceid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
String _sql = "";
long _datereal = 0L;
String _msglocateid = "";
String _assetname = "";
String _datelast = "";
String _textlast = "";
anywheresoftware.b4a.objects.B4XViewWrapper _la = null;
int _newmessages = 0;
mod_core_consts._msgstoreitem _newitem = null;
anywheresoftware.b4a.objects.CSBuilder _title_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _open_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _msg_csb = new anywheresoftware.b4a.objects.CSBuilder();
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_sql = "";
try {
_sql = "SELECT * FROM message_header WHERE message_source_id = ?";
// The source id is bound as a query parameter and not spliced into the SQL text.
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2(_sql,new String[]{String.valueOf(_sourceid)})));
// Only the first matching row is used. When there is no match, nothing is added, but the subtitle
// is still refreshed.
if (_result.NextRow()) {
if (_result.GetInt("message_status")==mostCurrent._starter._appset.case_view_filter) { 
_assetname = _result.GetString("message_asset_name");
_msglocateid = _result.GetString("message_source_id");
_datelast = _result.GetString("message_last_date");
_textlast = _result.GetString("message_last_text");
// message_date_real is parsed as a double and truncated to a long tick value. Text that is not
// numeric throws, and the catch block only logs it.
_datereal = (long)(Double.parseDouble(_result.GetString("message_date_real")));
_newmessages = _result.GetInt("new_messages");
_newitem = new mod_core_consts._msgstoreitem();
_la = new anywheresoftware.b4a.objects.B4XViewWrapper();
_la = mostCurrent._xui.CreatePanel(processBA,"");
// This row is sized to 100% of the width and 85 dip in height before its layout is loaded.
_la.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (85)));
_la.LoadLayout("message_store",mostCurrent.activityBA);
mostCurrent._lbluserbadge.setText(BA.ObjectToCharSequence(mostCurrent._mod_functions._get_initials(mostCurrent.activityBA,_assetname)));
mostCurrent._lblusername.setText(BA.ObjectToCharSequence(_title_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (16)).Append(BA.ObjectToCharSequence(_assetname)).PopAll().getObject()));
mostCurrent._lbllastmessagedate.setText(BA.ObjectToCharSequence(_open_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("Opened ")).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_datereal)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_datereal))).PopAll().getObject()));
mostCurrent._lbllastmessagetext.setText(BA.ObjectToCharSequence(_msg_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.LightGray).Size((int) (14)).Append(BA.ObjectToCharSequence(_textlast)).PopAll().getObject()));
if (_newmessages>0) { 
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_newitem.Initialize();
_newitem.name = _assetname;
_newitem.id = _msglocateid;
_newitem.lmd = _datelast;
_newitem.lmt = _textlast;
// The row goes to the end of the list, whatever its date.
mostCurrent._clvlist._add(_la,_newitem);
 };
 };
_result.Close();
mostCurrent._toolbar.setSubTitle((CharSequence)(BA.NumberToString(mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter))+" "+_subtitle));
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
// Errors are logged with this method's name, and the cursor is closed only if it was opened.
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::insert_new_message, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
if (_result.IsInitialized()) { 
_result.Close();
 };
 };
return "";
}
/**
 * Rebuilds the whole list for the current filter, newest first. It fills _caselist so that each
 * case id maps to its row index, shows a progress dialog while it works, and refreshes the toolbar
 * subtitle.
 */
public static String  _load_messagestore() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
String _sql = "";
String _alertid = "";
String _assetname = "";
String _msglocateid = "";
String _datelast = "";
String _textlast = "";
long _datereal = 0L;
int _newmessages = 0;
String _date_opened = "";
String _date_closed = "";
String _olddateformat = "";
String _dateformated = "";
mod_core_consts._msgstoreitem _newitem = null;
anywheresoftware.b4a.objects.B4XViewWrapper _la = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
int _index = 0;
anywheresoftware.b4a.objects.CSBuilder _title_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _open_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _msg_csb = new anywheresoftware.b4a.objects.CSBuilder();
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_sql = "";
try {
// SmartStringFormatter with an empty format only turns the value into text. Both numbers are
// spliced into the SQL string as text.
_alertid = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._mod_core_consts._alert_red)));
_sql = ("SELECT * FROM message_header WHERE message_alert_type = "+_alertid+"\n\t\t\t  AND message_status = "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.case_view_filter)))+" ORDER by message_date_real DESC");
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery(_sql)));
// The list and the map are cleared together, so the positions recorded below start at 0 and match
// the list indexes.
mostCurrent._clvlist._clear();
_caselist.Initialize();
// When there are no rows, no progress dialog is shown and the list stays empty.
if (_result.getRowCount()>0) { 
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::load_messagestore, Start "+BA.NumberToString(_result.getRowCount()));
// The dialog is hidden before it is shown, so only one dialog can be open at a time.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading ..."),anywheresoftware.b4a.keywords.Common.False);
_index = (int) (0);
while (_result.NextRow()) {
_assetname = _result.GetString("message_asset_name");
_msglocateid = _result.GetString("message_source_id");
_datelast = _result.GetString("message_last_date");
_textlast = _result.GetString("message_last_text");
// The shown date comes from date_opened, parsed by mod_functions, and not from message_date_real.
_datereal = mostCurrent._mod_functions._datetimeparse(mostCurrent.activityBA,_result.GetString("date_opened"));
_newmessages = _result.GetInt("new_messages");
_date_opened = _result.GetString("date_opened");
_date_closed = _result.GetString("date_closed");
_newitem = new mod_core_consts._msgstoreitem();
_la = new anywheresoftware.b4a.objects.B4XViewWrapper();
_la = mostCurrent._xui.CreatePanel(processBA,"");
_la.LoadLayout("message_store",mostCurrent.activityBA);
// Here the layout is loaded first, and the row height is the height of its first view plus 5 dip.
_la.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_la.GetView((int) (0)).getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._pnlitem.setColor(mostCurrent._mod_core_consts._color_panel);
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The badge background is a solid badge-coloured drawable with corner radius 50 and no border
// width.
_d.Initialize2(mostCurrent._mod_core_consts._color_badge,(int) (50),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),mostCurrent._mod_core_consts._color_badge);
mostCurrent._lbluserbadge.setBackground(_d.getObject());
mostCurrent._lbluserbadge.setColor(mostCurrent._mod_core_consts._color_badge);
mostCurrent._lbluserbadge.setText(BA.ObjectToCharSequence(mostCurrent._mod_functions._get_initials(mostCurrent.activityBA,_assetname)));
mostCurrent._lblusername.setText(BA.ObjectToCharSequence(_title_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (16)).Bold().Append(BA.ObjectToCharSequence(_assetname)).PopAll().getObject()));
// the date format is changed only for this label and restored afterwards
_olddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The pattern gives an abbreviated weekday, day, abbreviated month and year.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("E, d MMM yyyy");
_dateformated = anywheresoftware.b4a.keywords.Common.DateTime.Date(_datereal)+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_datereal);
mostCurrent._lbllastmessagedate.setText(BA.ObjectToCharSequence(_open_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("Activated ")).Append(BA.ObjectToCharSequence(_dateformated)).PopAll().getObject()));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_olddateformat);
// In the closed filter the text line reads "Closed " plus date_closed. In the other filters it
// shows the last message text.
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_closed) { 
mostCurrent._lbllastmessagetext.setText(BA.ObjectToCharSequence(_msg_csb.Initialize().Color(mostCurrent._mod_core_consts._color_badge).Size((int) (14)).Append(BA.ObjectToCharSequence("Closed ")).Append(BA.ObjectToCharSequence(_date_closed)).PopAll().getObject()));
 }else {
mostCurrent._lbllastmessagetext.setText(BA.ObjectToCharSequence(_msg_csb.Initialize().Color(mostCurrent._mod_core_consts._color_badge).Size((int) (14)).Append(BA.ObjectToCharSequence(_textlast)).PopAll().getObject()));
 };
if (_newmessages>0) { 
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_newitem.Initialize();
_newitem.name = _assetname;
_newitem.id = _msglocateid;
_newitem.lmd = _datelast;
_newitem.lmt = _textlast;
mostCurrent._clvlist._add(_la,_newitem);
// Rows are appended in cursor order starting at 0, so the stored index equals the list position.
// For example, the third row read is stored as 2.
_caselist.Put((Object)(_newitem.id),(Object)(_index));
_index = (int) (_index+1);
 }
;
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::load_messagestore, Finish "+BA.NumberToString(_result.getRowCount()));
 };
_result.Close();
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::load_messagestore, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
if (_result.IsInitialized()) { 
_result.Close();
 };
 };
// Runs on both the success path and the error path, so the dialog never stays open.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._toolbar.setSubTitle((CharSequence)(BA.NumberToString(mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter))+" "+_subtitle));
return "";
}
/**
 * In the managed filter with no cases left, it schedules the home click and returns. Otherwise it
 * scrolls to the case when the map knows its id, and unknown ids are ignored.
 */
public static String  _locate_case(String _caseid) throws Exception{
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_managed) { 
if (mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,messaging.getObject(),"Activity_ActionBarHomeClick");
if (true) return "";
 };
 };
try {
if (_caselist.ContainsKey((Object)(_caseid))) { 
mostCurrent._clvlist._jumptoitem((int)(BA.ObjectToNumber(_caselist.Get((Object)(_caseid)))));
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::locate_case, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Works like locate_case, and also schedules clvList_ItemClick with the row index and its stored
 * value, which opens the case details.
 */
public static String  _locate_case2(String _caseid) throws Exception{
int _index = 0;
_index = 0;
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_managed) { 
if (mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,messaging.getObject(),"Activity_ActionBarHomeClick");
if (true) return "";
 };
 };
try {
if (_caselist.ContainsKey((Object)(_caseid))) { 
_index = (int)(BA.ObjectToNumber(_caselist.Get((Object)(_caseid))));
mostCurrent._clvlist._jumptoitem(_index);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,messaging.getObject(),"clvList_ItemClick",(Object)(_index),mostCurrent._clvlist._getvalue(_index));
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::locate_case, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Works like locate_case, but instead of opening the case it hides the new-messages label of the
 * located row.
 */
public static String  _locate_case3(String _caseid) throws Exception{
int _index = 0;
_index = 0;
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_managed) { 
if (mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,messaging.getObject(),"Activity_ActionBarHomeClick");
if (true) return "";
 };
 };
try {
if (_caselist.ContainsKey((Object)(_caseid))) { 
_index = (int)(BA.ObjectToNumber(_caselist.Get((Object)(_caseid))));
mostCurrent._clvlist._jumptoitem(_index);
// The located row's new-messages label, the fifth view of its pnlitem, is hidden.
mostCurrent._clvlist._getpanel(_index).GetView((int) (0)).GetView((int) (4)).setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::locate_case, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Resets the process-wide statics: an empty intent, no current item, a new case map, and no
 * pending return home.
 */
public static String  _process_globals() throws Exception{
_oldintent = new anywheresoftware.b4a.objects.IntentWrapper();
_currentitemindex = 0;
_currentitemid = "";
_caselist = new anywheresoftware.b4a.objects.collections.Map();
_gohome = false;
return "";
}
/**
 * When cases remain for the filter, the view is refreshed. Otherwise the home click runs at once
 * instead of being posted.
 */
public static String  _remote_reset_filter_view() throws Exception{
if (mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)>0) { 
_reset_filter_view();
 }else {
_activity_actionbarhomeclick();
 };
return "";
}
/**
 * Removes a case's row by its id, keeps _caselist consistent with the list, refreshes the
 * subtitle, and always schedules remote_reset_filter_view afterwards.
 */
public static String  _remove_case(String _caseid) throws Exception{
int _index = 0;
_index = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("43670018","Messaging,remove_case() "+_caseid,0);
try {
if (_caselist.ContainsKey((Object)(_caseid))) { 
_index = (int)(BA.ObjectToNumber(_caselist.Get((Object)(_caseid))));
// The row is removed before the map entry; later stored positions are shifted down by one.
_remove_message(_index);
_caselist.Remove((Object)(_caseid));
// Every later position moves down by one. For example, {A:0, B:1, C:2} with B removed becomes
// {A:0, C:1}, which matches the list after removeat.
for (int _i = 0; _i < _caselist.getSize(); _i++) {
int _pos = (int)(BA.ObjectToNumber(_caselist.GetValueAt(_i)));
if (_pos > _index) { 
_caselist.Put(_caselist.GetKeyAt(_i),(Object)(_pos - 1));
 };
}
mostCurrent._toolbar.setSubTitle((CharSequence)(BA.NumberToString(mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter))+" "+_subtitle));
 };
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::remove_case, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Posted even when the id was unknown or an error was logged.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,messaging.getObject(),"remote_reset_filter_view");
return "";
}
public static String  _remove_message(int _index) throws Exception{
// Removes only the list row. Callers keep _caselist in step themselves.
mostCurrent._clvlist._removeat(_index);
return "";
}
/**
 * Starts the resumable refresh, which returns to the caller at its first Sleep.
 */
public static void  _reset_filter_view() throws Exception{
ResumableSub_reset_filter_view rsub = new ResumableSub_reset_filter_view(null);
rsub.resume(processBA, null);
}
// Updates the toolbar, waits 100 ms, reloads the list when its size differs from the store
// and goes back home when the current filter has no cases.
public static class ResumableSub_reset_filter_view extends BA.ResumableSub {
/**
 * parent is stored but never read in resume, so passing null is harmless.
 */
public ResumableSub_reset_filter_view(messaging parent) {
this.parent = parent;
}
messaging parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The states run as follows: 0 updates the toolbar and sleeps, 8 resumes into 1, 1 compares
    // sizes, 3 reloads, 4 checks for an empty filter, 6 schedules the home click, 7 ends with -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_update_toolbar();
// Sleep schedules resume on this object after 100 ms. State 8 is set before the return so that
// execution continues there.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 8;
return;
case 8:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
// A reload happens only when the shown row count differs from the store count for the filter.
if (mostCurrent._clvlist._getsize()!=mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_load_messagestore();
 if (true) break;

case 4:
this.state = 7;
// The count is read again after any reload. If it is 0, the screen leaves through the home click.
if (mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter)==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,messaging.getObject(),"Activity_ActionBarHomeClick");
 if (true) break;

case 7:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Picks the toolbar colour by priority: online first, then LogoffUntil greater than 0, then
 * offline. Errors are only logged.
 */
public static String  _set_toolbar_color() throws Exception{
try {
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar);
_setwindowcolor(mostCurrent._mod_core_consts._color_toolbar);
 }else if(mostCurrent._starter._appset.LogoffUntil>0) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_logoffuntil);
_setwindowcolor(mostCurrent._mod_core_consts._color_toolbar_logoffuntil);
 }else {
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_offline);
_setwindowcolor(mostCurrent._mod_core_consts._color_toolbar_offline);
 };
 } 
       catch (Exception e175) {
			processBA.setLastException(e175);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::set_toolbar_color, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _setwindowcolor(int _color) throws Exception{
return "";
}
/**
 * When cancelSwitchFilter is set, one requested switch is skipped and the flag is cleared.
 * Otherwise the filter changes without any reload.
 */
public static String  _switch_view_filter(int _viewfilter) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.cancelSwitchFilter)) { 
mostCurrent._starter._appset.case_view_filter = _viewfilter;
 }else {
mostCurrent._starter._appset.cancelSwitchFilter = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
// Ids 20, 21 and 22 match the items added by update_toolbar for open, managed and closed.
// The list is emptied so that reset_filter_view reloads it even when both filters hold as many cases.
mostCurrent._clvlist._clear();
if (_item.getId()==20) { 
mostCurrent._starter._appset.case_view_filter = mostCurrent._mod_core_consts._case_open;
_reset_filter_view();
 };
if (_item.getId()==21) { 
mostCurrent._starter._appset.case_view_filter = mostCurrent._mod_core_consts._case_managed;
_reset_filter_view();
 };
if (_item.getId()==22) { 
mostCurrent._starter._appset.case_view_filter = mostCurrent._mod_core_consts._case_closed;
_reset_filter_view();
 };
return "";
}
/**
 * Re-reads one case by source id. If its status still matches the filter, the row at index is
 * replaced with a freshly built 125 dip row. If it does not match, the row is removed. A missing
 * case leaves the list unchanged.
 */
public static String  _update_message(int _index,String _sourceid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
String _sql = "";
String _datelast = "";
String _textlast = "";
long _datereal = 0L;
String _assetname = "";
String _msglocateid = "";
int _newmessages = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _la = null;
mod_core_consts._msgstoreitem _newitem = null;
String _date_opened = "";
String _date_closed = "";
anywheresoftware.b4a.objects.CSBuilder _title_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _open_csb = new anywheresoftware.b4a.objects.CSBuilder();
anywheresoftware.b4a.objects.CSBuilder _msg_csb = new anywheresoftware.b4a.objects.CSBuilder();
try {
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_sql = "";
_sql = "SELECT * FROM message_header WHERE message_source_id = ?";
// The source id is bound as a parameter after being turned into text.
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2(_sql,new String[]{BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sourceid)))})));
if (_result.NextRow()) {
// The status is compared with the current filter, so a case that moved to another status is
// dropped from this view.
if (_result.GetInt("message_status")==mostCurrent._starter._appset.case_view_filter) { 
_assetname = _result.GetString("message_asset_name");
_msglocateid = _result.GetString("message_source_id");
_datelast = _result.GetString("message_last_date");
_textlast = _result.GetString("message_last_text");
_datereal = (long)(Double.parseDouble(_result.GetString("message_date_real")));
_newmessages = _result.GetInt("new_messages");
_date_opened = _result.GetString("date_opened");
_date_closed = _result.GetString("date_closed");
_newitem = new mod_core_consts._msgstoreitem();
_la = new anywheresoftware.b4a.objects.B4XViewWrapper();
_la = mostCurrent._xui.CreatePanel(processBA,"");
_la.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)));
_la.LoadLayout("message_store",mostCurrent.activityBA);
mostCurrent._lbluserbadge.setColor(mostCurrent._mod_core_consts._color_badge);
mostCurrent._lbluserbadge.setText(BA.ObjectToCharSequence(mostCurrent._mod_functions._get_initials(mostCurrent.activityBA,_assetname)));
mostCurrent._lblusername.setText(BA.ObjectToCharSequence(_title_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Size((int) (16)).Bold().Append(BA.ObjectToCharSequence(_assetname)).PopAll().getObject()));
mostCurrent._lbllastmessagedate.setText(BA.ObjectToCharSequence(_open_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence("Activated ")).Append(BA.ObjectToCharSequence(_date_opened)).PopAll().getObject()));
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_closed) { 
mostCurrent._lbllastmessagetext.setText(BA.ObjectToCharSequence(_msg_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.LightGray).Size((int) (14)).Append(BA.ObjectToCharSequence("Closed ")).Append(BA.ObjectToCharSequence(_date_closed)).PopAll().getObject()));
 }else {
mostCurrent._lbllastmessagetext.setText(BA.ObjectToCharSequence(_msg_csb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.LightGray).Size((int) (14)).Append(BA.ObjectToCharSequence(_textlast)).PopAll().getObject()));
 };
if (_newmessages>0) { 
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblnewmessages.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_newitem.Initialize();
_newitem.name = _assetname;
_newitem.id = _msglocateid;
_newitem.lmd = _datelast;
_newitem.lmt = _textlast;
// replaceat receives the same 125 dip height that was used to size the panel.
mostCurrent._clvlist._replaceat(_index,_la,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (125)),_newitem);
 }else {
mostCurrent._clvlist._removeat(_index);
 };
 };
_result.Close();
 } 
       catch (Exception e117) {
			processBA.setLastException(e117);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messaging::update_message, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
if (_result.IsInitialized()) { 
_result.Close();
 };
 };
return "";
}
/**
 * Clears the toolbar menu and adds the two filters that are not current as always-visible items
 * with ids 20, 21 and 22 and orders 1, 2 and 3. It then sets _subtitle and the count subtitle.
 */
public static String  _update_toolbar() throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _menuitm = null;
_menuitm = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
mostCurrent._toolbar.getMenu().Clear();
try {
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_open) { 
_subtitle = mostCurrent._starter._appset.descriptors.open;
mostCurrent._toolbar.getMenu().Add2((int) (21),(int) (2),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.managed),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._toolbar.getMenu().Add2((int) (22),(int) (3),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.closed),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_off_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
 };
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_managed) { 
_subtitle = mostCurrent._starter._appset.descriptors.managed;
mostCurrent._toolbar.getMenu().Add2((int) (20),(int) (1),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.open),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_active_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._toolbar.getMenu().Add2((int) (22),(int) (3),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.closed),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_off_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
 };
if (mostCurrent._starter._appset.case_view_filter==mostCurrent._mod_core_consts._case_closed) { 
_subtitle = mostCurrent._starter._appset.descriptors.closed;
mostCurrent._toolbar.getMenu().Add2((int) (20),(int) (1),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.open),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_active_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
mostCurrent._toolbar.getMenu().Add2((int) (21),(int) (2),BA.ObjectToCharSequence(mostCurrent._starter._appset.descriptors.managed),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_notifications_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
 };
 } 
       catch (Exception e144) {
			// An exception while building the menu is only recorded, and the subtitle below is
			// still set.
			processBA.setLastException(e144); };
mostCurrent._toolbar.setSubTitle((CharSequence)(BA.NumberToString(mostCurrent._mod_message_store._get_messstore_count(mostCurrent.activityBA,mostCurrent._starter._appset.case_view_filter))+" "+_subtitle));
return "";
}
/**
 * Hands the menu to activity_createmenu wrapped for the app. A null menu or a null processBA only
 * logs a warning and returns true. A missing sub returns false, and any exception prints a message
 * and returns false.
 */
public boolean  _onCreateOptionsMenu(android.view.Menu menu) {
 try { if (menu == null) {
	 android.util.Log.w("Messaging", "**!!** _onCreateOptionsMenu menu == null **!!**");
	 return true;
 }
 if (processBA == null) {
	 android.util.Log.w("Messaging", "**!!** _onCreateOptionsMenu processBA == null **!!**");
	return true; }
 if (processBA.subExists("activity_createmenu")) {
	processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
	return true; 
 }
 else {return false;} 
} catch (Exception e) {
	 System.out.println("****!!!! _onCreateOptionsMenu crash: " + e.getMessage()); 
return false;}}
}
