/*
 * Shows the list of stored messages in an Android activity and hands the activity's lifecycle
 * callbacks to a BA runtime, which runs named event subs such as activity_create, activity_resume
 * and activity_pause. onCreate builds the process-wide BA once and sets a root BALayout.
 * WaitForLayout then polls until that layout has a size, and afterFirstLayout creates the activity
 * BA, runs the globals and raises create and resume. Static fields (mostCurrent, processBA,
 * isFirst, previousOne, _loading, _gohome) are shared across instances. afterFirstLayout, onPause
 * and ResumeMessage compare against mostCurrent, so an instance that is no longer current raises
 * nothing from them. On resume, load_pages queries cm_page newest first and passes each page_id to
 * insert_new_message, which builds one list panel per row; tapping a row stores it in the
 * starter's shared settings and opens the page detail activity.
 */
package com.jalnevan.criticalmessenger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACSubMenuWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items and raise events against this
 * activity; the static subs below reach instance state through mostCurrent.
 */
public class cmpages extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub dereferences it, so those subs must only run while an instance is current.
	 */
	public static cmpages mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a measured width; this
	 * stops the poll and makes afterFirstLayout run once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process has been raised; it is passed as
	 * the FirstTime argument and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances, so the loaded
	 * subs and the static state outlive any single activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the root layout; it stays null until afterFirstLayout, which is how
	 * onResume tells a fresh creation from a return.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Lazily created by addMenuItem; while null, onCreateOptionsMenu adds no items and returns
     * false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists lookup: null means not checked yet, and the first key press fills it so
     * later presses skip the lookup; onKeyUpSubExist works the same way for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads this class's subs and
		// records the display density; later creations instead finish the earlier instance
		// remembered in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.cmpages");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The identity check keeps the new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cmpages).");
				p.finish();
			}
		}
        // The runtime stays marked paused until afterFirstLayout or ResumeMessage clears the flag
        // after the activity BA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before setContentView, so this must stay ahead of it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the shared reference to the previous activity BA; afterFirstLayout installs the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The poll runnable is handed to the starter helper, and it is posted here with a 5 ms
        // delay only when that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}

	// Polls until the root layout has been measured, then runs afterFirstLayout once.
	static class WaitForLayout implements Runnable {
		public void run() {
			// Returns early if an earlier run already finished this creation, or if a pause
			// cleared mostCurrent before the layout was measured.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the root view has not been measured yet, so the same runnable
			// re-posts itself every 5 ms until it has a size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, which fixes the root
			// size at what the first layout produced.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and ActivityWrapper, runs process globals and then instance globals,
	 * and raises activity_create with isFirst followed by activity_resume. It ends by asking
	 * Android to rebuild the options menu, and it does nothing unless this instance is still
	 * mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.cmpages");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter at zero before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE receives the runtime objects;
        // the activity wrapper is then re-initialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.cmpages", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Both global initializers must run before activity_create, because _activity_create calls
        // _toolbar and _abhelper, which _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (cmpages) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If code run by activity_create left another instance as mostCurrent, resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cmpages) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection so the call is only attempted on SDK 11
        // and later; a failure is printed and startup continues.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Collects items in the order added; onCreateOptionsMenu later turns each one into a real menu
	 * entry.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when activity_actionbarhomeclick exists, and lets the
	 * oncreateoptionsmenu hook take over by returning true. Otherwise it adds every stored item
	 * with its icon, bar placement and click listener; it returns true whenever the list exists,
	 * even if it is empty.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;		
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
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
			// The event name is lower-cased with the runtime culture, matching the lower-case
			// event names raised throughout this class; a click raises the name with _click
			// appended.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The item with this fixed id is routed to activity_actionbarhomeclick and consumed; any
        // other id goes to the default handling.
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
    // The hook's result is ignored and true is returned regardless, so Android keeps showing the
    // menu.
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
@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, so focus changes cost no dispatch
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Holds the event name it was built with, and on a click raises that name plus _click with the
	 * item title as sender; returning true marks the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class that StartActivity and CallSubDelayed use to target this activity, as in
     * the jumpToItem call in _activity_resume.
     */
    public static Class<?> getObject() {
		return cmpages.class;
	}
    
    /**
     * The onkeydown hook can consume the key first. If activity_keypress exists, the back key on
     * SDK 18 and later is consumed at once and handled later on the handler; other keys are
     * handled immediately and consumed only when runDirectly returns true, otherwise default
     * handling runs.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed hke = new HandleKeyDelayed();
                    hke.kc = keyCode;
                    BA.handler.post(hke);
                    return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress sub either posted, through run with the stored key code, or
	 * synchronously through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		// A keypress handler returning False lets the back key close the activity.
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. For example, a sub returning false for a
			// non-back key makes runDirectly return false, so onKeyDown passes the key on to the
			// default handler.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    /**
     * Mirrors onKeyDown without the back-key special case; a null or true result from
     * activity_keyup consumes the key, and anything else goes to the default handler.
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one rather than the
		// intent that first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early if the activity never got past layout (no wrapper yet) or is no longer
        // current, so no pause event is raised for it.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (cmpages) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (cmpages) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the runtime is marked paused and mostCurrent is cleared, which
        // also stops a pending WaitForLayout or ResumeMessage from acting on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference unconditionally, even if it pointed at a different instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again so the later identity checks in ResumeMessage and onPause accept
        // this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, and ResumeMessage checks again that this
        	// instance is still current before raising activity_resume.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The runtime receives the full result, while the hook receives only the request and
         // result codes and not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which reaches _globals and creates this instance's view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission, paired with true when its grant
     * result is 0 and false otherwise. For example, two permissions with results 0 and -1 produce
     * (first, true) and (second, false). grantResults must be at least as long as permissions, or
     * the indexing throws.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the main_2 class of this package through reflection; any
     * failure, including a missing class or method, is rethrown unchecked and stops
     * afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * The message list, which load_pages clears and refills and insert_new_message adds to.
 */
public customlistview _clvlist = null;
public B4XViewWrapper.XUI _xui = null;
public ACActionBar _abhelper = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public ACSubMenuWrapper _submenu = null;
public XmlLayoutBuilder _xml = null;
public swiftbutton _sbpagestatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblitemcontent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmessagedate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfrom = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpagestatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpagetype = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhelp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunread = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblreadignored = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblreadnoaction = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblreadactioned = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalertemergency = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhelpclose = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhelpclose = null;
public b4a.example.dateutils _dateutils = null;
public main_2 _main = null;
public notes _notes = null;
public popup_alarm_notify _popup_alarm_notify = null;
public mod_message_store _mod_message_store = null;
public sizetofit _sizetofit = null;
public messaging _messaging = null;
public messagingitems _messagingitems = null;
public svc_data _svc_data = null;
public mod_core_consts _mod_core_consts = null;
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
 * Set by the home-button handler and consumed by _activity_pause, which then starts the main_2
 * activity after this one finishes.
 */
public static boolean _gohome = false;
/**
 * True while load_pages runs, which makes insert_new_message append rows instead of inserting at
 * the top and skip its per-row subtitle update.
 */
public static boolean _loading = false;
/**
 * Text that follows the page count in the toolbar subtitle; _globals sets it to Messages.
 */
public static String  _subtitle = "";
/**
 * Sets _gohome, clears the views and finishes, so the pause that follows opens the main activity.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
_gohome = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
return "";
}
/**
 * Makes the screen show over the lock screen and loads the CMPages layout; a layout failure is
 * only logged, and the toolbar title, menu listener and up indicator are set up afterwards
 * regardless.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._mod_functions._set_showwhenlocked(mostCurrent.activityBA);
try {
mostCurrent._activity.LoadLayout("CMPages",mostCurrent.activityBA);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::Activity_Create, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence("Eolas Messages"));
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Rebuilds the toolbar menu from scratch with id 1 for marking all messages read and id 20 for
 * Help, which is always shown on the bar; _toolbar_menuitemclick matches on these ids, and errors
 * are only logged.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _mi = null;
_mi = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
try {
mostCurrent._toolbar.getMenu().Clear();
mostCurrent._toolbar.getMenu().Add(1,(int) (1),BA.ObjectToCharSequence("Mark all messages as read"),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._toolbar.getMenu().Add2((int) (20),(int) (20),BA.ObjectToCharSequence("Help"),(android.graphics.drawable.Drawable)(mostCurrent._xml.GetDrawable("ic_help_outline_white_24dp"))).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("478446602","Activity_CreateMenu:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),0);
 };
return "";
}
/**
 * Clears the shared current-screen markers and finishes on every pause, so leaving this screen for
 * the detail page or anything else ends this instance, and coming back creates a new one that
 * reloads the list.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._appset.page_current.showing = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.currentActivity = "";
mostCurrent._starter._appset.currentView = "";
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.Finish();
if (_gohome) { 
_gohome = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
return "";
}
/**
 * Marks this screen as current, recounts unread pages, reloads the whole list and handles a launch
 * from a notification.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
_it = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._starter._appset.currentActivity = "pages";
mostCurrent._starter._appset.currentView = "pages";
// Unread means read is NULL or 0; the count comes back as text and is parsed through double, so
// "3" becomes 3.0 and then 3.
mostCurrent._starter._appset.dashboard.PagesNM = (int)(Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult("SELECT count(*)\n"+"\t\t\t\t\t\t\t\tFROM cm_page WHERE read is NULL OR read = 0")));
mostCurrent._starter._appset.dashboard.PagesNMPrevious = (int)(0);
_set_toolbar_color();
_set_help_page();
_load_pages();
// Zero and negative indexes skip the jump: jumptoitem resets the index to 0 after use, and the
// notification path sets it to -1. The jump is delayed so it runs after this resume finishes.
if (mostCurrent._starter._appset.page_current.clvIndex>0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"jumpToItem");
 };
_it = mostCurrent._activity.GetStartingIntent();
// Runs only when the starting intent carries the notification tag; it clears the flag that says a
// message notification is showing.
if (_it.HasExtra("Notification_Tag")) { 
if (_it.GetExtra("Notification_Tag").equals("eolas_message")) { 
mostCurrent._starter._appset.dashboard.PagesNotifyShowing = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("478315545","from notification - Current "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appset.dashboard.PagesNM),0);
// With exactly one unread message, open it directly.
if (mostCurrent._starter._appset.dashboard.PagesNM==1) { 
mostCurrent._starter._appset.page_current = mostCurrent._mod_message_store._get_single_unread_page(mostCurrent.activityBA);
// Setting the index to -1 means no list position is restored when this screen resumes after the
// detail page.
mostCurrent._starter._appset.page_current.clvIndex = (int)(-1);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cmpages_showpage.getObject()));
 };
 };
 };
return "";
}
/**
 * The value is the page item that insert_new_message attached to the row; the row index is kept so
 * a later resume can scroll back to it.
 */
public static String  _clvlist_itemclick(int _clvindex,Object _value) throws Exception{
mostCurrent._starter._appset.page_current = (mod_core_consts._pageitem)(_value);
mostCurrent._starter._appset.page_current.clvIndex = _clvindex;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cmpages_showpage.getObject()));
return "";
}
/**
 * Replaces every view wrapper with a fresh one and runs from afterFirstLayout before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._clvlist = new customlistview();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._abhelper = new ACActionBar();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._submenu = new ACSubMenuWrapper();
mostCurrent._xml = new XmlLayoutBuilder();
mostCurrent._subtitle = "Messages";
mostCurrent._sbpagestatus = new swiftbutton();
mostCurrent._lblitemcontent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmessagedate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfrom = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlitem = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpagestatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpagetype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlhelp = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblunread = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblreadignored = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblreadnoaction = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblreadactioned = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblalertemergency = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlhelpclose = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblhelpclose = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Loads one cm_page row with a parameterized query, builds a page item and a panel from the
 * page_item layout, and sets the status, type, sender, date and message labels. It then adds the
 * panel to the list; any error is logged and the result set is closed if it was opened.
 */
public static String  _insert_new_message(String _pageid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsingle = null;
mod_core_consts._pageitem _pi = null;
B4XViewWrapper _pi2 = null;
long _pagedate = 0L;
String _savedateformat = "";
anywheresoftware.b4a.objects.CSBuilder _b = null;
_b = new anywheresoftware.b4a.objects.CSBuilder();
try {
String _sqls = "";
_sqls = "SELECT * FROM cm_page WHERE page_id = ?";
_rsingle = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rsingle = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2(_sqls, new String[] {_pageid})));
if (_rsingle.getRowCount()>0) { 
_rsingle.NextRow();
_pi = new mod_core_consts._pageitem();
_pi.page_id = _rsingle.GetString("page_id");
_pi.message = _rsingle.GetString("message");
_pi.read_state = _rsingle.GetInt("read");
_pi.read_action = _rsingle.GetInt("action");
_pi.page_type = _rsingle.GetInt("page_type");
_pi.from = _rsingle.GetString("from");
_pi.contact = _rsingle.GetString("contact");
// The literal text "null" is treated as empty. For example, a sender Desk with contact "null"
// shows as Desk followed by a space.
if ((_pi.from).equals("null")) { 
_pi.from = "";};
if ((_pi.contact).equals("null")) { 
_pi.contact = "";};
// The delivery time is stored as text and parsed through double into long ticks; "1500.0" becomes
// 1500.
_pagedate = (long)(Double.parseDouble(_rsingle.GetString("date_delivered")));
_pi2 = new B4XViewWrapper();
_pi2 = mostCurrent._xui.CreatePanel(processBA,"");
_pi2.LoadLayout("page_item",mostCurrent.activityBA);
// The panel spans the full width and is as tall as its first child plus 5 dip.
_pi2.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),(int) (_pi2.GetView((int) (0)).getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._pnlitem.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// These four checks are independent, so when more than one matches, the last one sets the image.
// For example, an unread row whose action equals _page_readandignored ends up with the ignored
// image.
if (_pi.read_state==mostCurrent._mod_core_consts._page_unread) { 
mostCurrent._lblpagestatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpagestatus.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_unread.png").getObject());
 };
if (_pi.read_action==mostCurrent._mod_core_consts._page_readandclosed) { 
mostCurrent._lblpagestatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpagestatus.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_read.png").getObject());
 };
if (_pi.read_action==mostCurrent._mod_core_consts._page_readandaccepted) { 
mostCurrent._lblpagestatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpagestatus.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_readandaccept.png").getObject());
 };
if (_pi.read_action==mostCurrent._mod_core_consts._page_readandignored) { 
mostCurrent._lblpagestatus.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpagestatus.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_readandignored.png").getObject());
 };
// The emergency icon is always loaded; only its visibility depends on the page type.
mostCurrent._lblpagetype.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpagetype.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_emergency.png").getObject());
mostCurrent._lblpagetype.setVisible(BA.ObjectToBoolean((_pi.page_type==mostCurrent._mod_core_consts._page_emergency ? anywheresoftware.b4a.keywords.Common.True : anywheresoftware.b4a.keywords.Common.False)));
// The sender line is the from text, a space, then the contact prefixed by a separator character
// when the contact is not empty.
mostCurrent._lblfrom.setText(BA.ObjectToCharSequence(_b.Initialize().Bold().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (16)).Append(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pi.from)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",((_pi.contact.length()>0)?(String.valueOf((char)(9474))+_pi.contact):_pi.contact))+"")).PopAll().getObject()));
// The date format is switched temporarily and restored afterwards.
_savedateformat = DateTime.getDateFormat();
DateTime.setDateFormat("E, d MMM yyyy");
mostCurrent._lblmessagedate.setText(BA.ObjectToCharSequence(_b.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Size((int) (14)).Append(BA.ObjectToCharSequence(DateTime.Date(_pagedate)+" "+String.valueOf((char)(9474))+" "+DateTime.Time(_pagedate))).PopAll().getObject()));
DateTime.setDateFormat(_savedateformat);
// Each pair of newlines becomes one in a single pass, so "a\n\nb" becomes "a\nb" and "a\n\n\nb"
// becomes "a\n\nb".
mostCurrent._lblitemcontent.setText(BA.ObjectToCharSequence(_b.Initialize().Color(mostCurrent._mod_core_consts._color_badge).Size((int) (16)).Append(BA.ObjectToCharSequence(_pi.message.replace(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n"),"\n"))).PopAll().getObject()));
// Outside a full load, a single new message is inserted at index 0 because the list is newest
// first; during load_pages the rows already arrive newest first, so appending keeps that order.
if (anywheresoftware.b4a.keywords.Common.Not(_loading)) { 
mostCurrent._clvlist._insertat((int) (0),_pi2,(Object)(_pi));
 }else {
mostCurrent._clvlist._add(_pi2,(Object)(_pi));
 };
 };
_rsingle.Close();
// During load_pages the subtitle is set once at the end, not once per row.
if (anywheresoftware.b4a.keywords.Common.Not(_loading)) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._mod_message_store._get_pages_count(mostCurrent.activityBA))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_subtitle)));
 };
 } 
       catch (Exception e55) {
			processBA.setLastException(e55);
if (_rsingle.IsInitialized()) { 
_rsingle.Close();
 };
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::insert_new_message, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Scrolls to the saved index, then resets it to 0 so the next resume does not jump again.
 */
public static String  _jumptoitem() throws Exception{
mostCurrent._clvlist._jumptoitem(mostCurrent._starter._appset.page_current.clvIndex);
mostCurrent._starter._appset.page_current.clvIndex = (int)(0);
return "";
}
/**
 * The close label and the close panel both toggle the help panel, which hides it while it is
 * showing.
 */
public static String  _lblhelpclose_click() throws Exception{
_show_help();
return "";
}
/**
 * Rebuilds the list from all cm_page rows newest first, calling insert_new_message for each
 * page_id, which runs one extra query per row. A non-cancelable progress dialog covers the load;
 * it is hidden, the subtitle is updated and _loading is cleared whether or not an error occurred.
 */
public static String  _load_pages() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _pageid = "";
_loading = anywheresoftware.b4a.keywords.Common.True;
// Hiding first keeps a second dialog from stacking on one that is already showing.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading ..."),anywheresoftware.b4a.keywords.Common.False);
try {
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), (android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery("SELECT * FROM cm_page ORDER by date_delivered DESC")));
mostCurrent._clvlist._sv.setColor(mostCurrent._mod_core_consts._color_panel);
mostCurrent._clvlist._clear();
if (_rs.getRowCount()>0) { 
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::load_pages, Start "+BA.NumberToString(_rs.getRowCount()));
while (_rs.NextRow()) {
_pageid = _rs.GetString("page_id");
_insert_new_message(_pageid);
 }
;
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::load_messagestore, Finish "+BA.NumberToString(_rs.getRowCount()));
 };
_rs.Close();
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::load_messagestore, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._mod_message_store._get_pages_count(mostCurrent.activityBA))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_subtitle)));
_loading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _pnlhelpclose_click() throws Exception{
_show_help();
return "";
}
/**
 * Resets both static flags to false.
 */
public static String  _process_globals() throws Exception{
_gohome = false;
_loading = false;
return "";
}
/**
 * Loads the help legend icons from the same asset files that insert_new_message uses, so each
 * legend entry matches the rows. Unread uses the unread image, ignored the readandignored image,
 * no action the read image (used for _page_readandclosed rows), and actioned the readandaccept
 * image.
 */
public static String  _set_help_page() throws Exception{
mostCurrent._lblunread.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblunread.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_unread.png").getObject());
mostCurrent._lblreadignored.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblreadignored.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_readandignored.png").getObject());
mostCurrent._lblreadnoaction.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblreadnoaction.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_read.png").getObject());
mostCurrent._lblreadactioned.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblreadactioned.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_readandaccept.png").getObject());
mostCurrent._lblalertemergency.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblalertemergency.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"eolas_message_emergency.png").getObject());
return "";
}
/**
 * The toolbar takes the normal color when the profile state is online, the logoff-until color when
 * LogoffUntil is positive, and the offline color otherwise. The help close panel always takes the
 * normal color, and errors are only logged.
 */
public static String  _set_toolbar_color() throws Exception{
try {
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar);
 }else {
if (mostCurrent._starter._appset.LogoffUntil>0) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_logoffuntil);
 }else {
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_offline);
 };
 };
mostCurrent._pnlhelpclose.setColor(mostCurrent._mod_core_consts._color_toolbar);
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"cmpages::set_toolbar_color, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Flips the help panel's visibility, so the same call both opens and closes it.
 */
public static String  _show_help() throws Exception{
mostCurrent._pnlhelp.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._pnlhelp.getVisible()));
return "";
}
/**
 * Id 1 hands marking all messages read to the starter and id 20 toggles help; any other id is
 * ignored.
 */
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
if (_item.getId()==1) { 
mostCurrent._starter._mark_all_as_read();};
if (_item.getId()==20) { 
_show_help();};
return "";
}

/**
 * Raises activity_createmenu with the menu wrapped for the toolbar library and returns whether
 * that sub exists. A null menu or null processBA returns true without raising anything, and any
 * exception is printed and returns false.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
 try {
        if (menu == null) {
            Log.w("CMPages", "**!!** _onCreateOptionsMenu menu == null **!!**");
            return true;
        } 
        if (processBA == null) {
            Log.w("CMPages", "**!!** _onCreateOptionsMenu processBA == null **!!**");
            return true;
        }
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false,
            		new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
            return true;
        } else
            return false;
 } 
 catch (Exception e) {
	System.out.println("****!!!! _onCreateOptionsMenu crash: "  + e.getMessage());
	return false;
 }
}
    /**
     * Holds the activity only weakly so a posted message does not keep it alive; run does nothing
     * unless that activity is still mostCurrent, and otherwise unpauses the runtime and raises
     * activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final java.lang.ref.WeakReference<Activity> activity;
    	
    	public ResumeMessage(Activity a) {
    		activity = new java.lang.ref.WeakReference<Activity>(a);
    	}
    	public void run() {
        	cmpages mc = mostCurrent;
        	if (mc == null || mc != activity.get())
        		return;
	        processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (cmpages) Resume **");
	        if (mc != mostCurrent)
	        	return;
	        processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
}
