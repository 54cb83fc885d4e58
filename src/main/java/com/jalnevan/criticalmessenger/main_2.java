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
 * The Main activity: the home screen with one item per case filter and one for pages. It holds the
 * process-global Types that the other modules use and runs every module's Process_Globals.
 */
public class main_2 extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that receives events; null while paused unless dontPause is set.
	 */
	public static main_2 mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        
        mostCurrent = this;
		// processBA is created once per process; on a later create, a still-alive earlier instance
		// that was paused without finishing is finished so that only one instance remains.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.main_2");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main_2).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has run, so nothing reaches this
        // activity before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature must be called before setContentView below, or Android throws.
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// The shared activity reference is cleared until the new activityBA exists after layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// The afterFirstLayout flag makes this run at most once per create, even if several
			// polls are queued.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Layout is polled every 5 ms until the root view has a non-zero width; the event
			// chain must not start before the activity has a real size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written back into the layout params so that later layout passes
			// keep the size measured here.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current one runs its create events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.main_2");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.main_2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then activity globals, then activity_create, because
        // each step reads fields set by the one before.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main_2) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen it, so FirstTime is true exactly
		// once per process.
		isFirst = false;
		// activity_create may finish this activity or start another, which clears or replaces
		// mostCurrent; resume is raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main_2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection; any failure is only printed and the menu
        // stays as built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
        // A hook that returns true has built the menu itself and the item list is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Without added items, false is returned and no options menu is shown.
		if (menuItems == null)
			return false;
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
            // Event names are lower-cased with BA.cul so that the click sub is found whatever case
            // the item was given.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the item with this id raises activity_actionbarhomeclick; every other item goes to the
    // default handling.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always true, so the menu is shown even when the hook changes nothing.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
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
    public static Class<?> getObject() {
		return main_2.class;
	}
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress consumes the key; a false result on
			// Back finishes the activity, and on other keys passes the key on.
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
		// The sub lookup is cached once per instance, so a sub added later is not seen.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and up is posted and always reported as handled; activity_keypress
			// then decides later whether to finish.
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
			// As with key down, null or true consumes the key.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before the first layout has no wrapper and no events to raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is raised but the activity stays current and not
        // paused.
        if (!dontPause)
            BA.LogInfo("** Activity (main_2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main_2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared unconditionally, whichever instance it points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted rather than raised directly so that it runs after onResume returns;
        // during create the resume comes from afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The post is dropped when another instance became current or this one was collected
			// before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main_2) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the data intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event per permission; the two arrays are read in step, and a grant result of zero is
        // reported as true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        // Runs once per process; every module's Process_Globals is called here, main first.
        if (main_2.processGlobalsRun == false) {
            main_2.processGlobalsRun = true;
            try {
                main_2._process_globals();
                starter._process_globals();
                mod_core_consts._process_globals();
                mod_functions._process_globals();
                mod_message_store._process_globals();
                mod_settings._process_globals();
                media_types._process_globals();
                messaging._process_globals();
                messagingitems._process_globals();
                cmpages._process_globals();
                downloadservice._process_globals();
                httputils2service._process_globals();
                rcv_watchdog._process_globals();
                svc_app_running._process_globals();
                svc_app_update._process_globals();
                svc_ask_for_download._process_globals();
                svc_boot._process_globals();
                svc_data._process_globals();
                svc_flashlight._process_globals();
                svc_flashlighteolas._process_globals();
                svc_flp._process_globals();
                svc_https_login._process_globals();
                svc_https_messaging._process_globals();
                svc_media._process_globals();
                svc_ping._process_globals();
                svc_service._process_globals();
                svc_status_event._process_globals();
                svc_watchdog._process_globals();
                svc_wsh_login._process_globals();
                svc_wsh_messaging._process_globals();
                zz_isac_g729b_notes._process_globals();
                zz_isac_g729b_util._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhome = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmnu = null;
public b4a.example3.customlistview _clvlist = null;
public b4a.example3.customlistview _clvmainmenu = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalerttitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalertcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalertnewmessages = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalertnewpages = null;
public starter _starter = null;
public mod_core_consts _mod_core_consts = null;
public mod_functions _mod_functions = null;
public messaging _messaging = null;
public cmpages _cmpages = null;
public deviceinformation _deviceinformation = null;
public popup_alarm_notify _popup_alarm_notify = null;
public cmpages_showpage _cmpages_showpage = null;
public newappavailable _newappavailable = null;
/**
 * Permission states that mod_functions reads: 0 granted, negative refused.
 */
public static b4xorderedmap _mappermissions = null;
public static b4xorderedmap _mappermissionshuman = null;
/**
 * The idle call state of TelephonyManager, compared with currentChannel.phone_call_state.
 */
public static int _phone_idle = 0;
/**
 * The list value of the pages item; the case items carry their status filter.
 */
public static int _pages_item = 0;
/**
 * The runtime permissions that the app uses, asked for by check_permission_all.
 */
public static String[] _runtimepermissions = null;
public static String  _activity_actionbarhomeclick() throws Exception{
// The up button opens and closes the main menu, which rests off-screen to the left.
if (mostCurrent._pnlmnu.getLeft()<0) { 
mostCurrent._pnlmnu.setLeft((int) (0));
mostCurrent._pnlmnu.BringToFront();
 }else {
mostCurrent._pnlmnu.setLeft((int) (-mostCurrent._pnlmnu.getWidth()));
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
mostCurrent._activity.LoadLayout("home",mostCurrent.activityBA);
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_p = mostCurrent._xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._pnlmnu.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_p.LoadLayout("mnu_main_exit",mostCurrent.activityBA);
mostCurrent._clvmainmenu._add(_p,(Object)("exit"));
// Main asks for its runtime permissions as it opens while they are not answered yet.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.permissions_done)) { 
_check_permission_all();
 };
return "";
}
public static String  _activity_minimize() throws Exception{
mostCurrent.moveTaskToBack(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._appset.currentActivity = "";
mostCurrent._starter._appset.currentView = "";
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._starter._appset.currentActivity = "main";
mostCurrent._starter._appset.currentView = "home";
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.True;
_show_user_state();
_load_alert_dashboard();
if (mostCurrent._starter._appset.show_page_message) { 
mostCurrent._starter._appset.show_page_message = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cmpages_showpage.getObject()));
 };
return "";
}
/**
 * Adds one home item: title, count and, when there are new ones, the badge with their number.
 */
public static String  _add_item(String _layout,String _title,int _count,int _newcount,int _value) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _badge = null;
_p = mostCurrent._xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
_p.LoadLayout(_layout,mostCurrent.activityBA);
mostCurrent._lblalerttitle.setText(BA.ObjectToCharSequence(_title));
mostCurrent._lblalertcount.setText(BA.ObjectToCharSequence(_count));
if (_layout.equals("home_pages")) { 
_badge = mostCurrent._lblalertnewpages;
 }else if(_layout.equals("home_item")) { 
_badge = mostCurrent._lblalertnewmessages;
 };
if (_badge != null) { 
_badge.setText(BA.ObjectToCharSequence(_newcount));
_badge.setVisible(_newcount>0);
 };
mostCurrent._clvlist._add(_p,(Object)(_value));
return "";
}
public static String  _app_terminate() throws Exception{
mod_functions._writelog(processBA,"main::app_terminate");
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _check_permission_all() throws Exception{
ResumableSub_check_permission_all rsub = new ResumableSub_check_permission_all(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Asks for the notifications, then for each runtime permission in turn, keeping each answer in
 * mapPermissions; permissions_done is set once all are answered.
 */
public static class ResumableSub_check_permission_all extends BA.ResumableSub {
public ResumableSub_check_permission_all(com.jalnevan.criticalmessenger.main_2 parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.main_2 parent;
cls_request_notification_permission _np = null;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_np = new cls_request_notification_permission();
_np._initialize(processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _np._getpermission());
return;

case 1:
this.state = 2;
_mappermissions._put((Object)("android.permission.POST_NOTIFICATIONS"),(Object)(BA.ObjectToBoolean(result[0]) ? 0 : -1));
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_i = 0;
break;

case 2:
if (_i>=_runtimepermissions.length) { 
this.state = 4;
break;
 };
this.state = 3;
_rp.CheckAndRequest(mostCurrent.activityBA,_runtimepermissions[_i]);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
return;

case 3:
this.state = 2;
_mappermissions._put(result[0],(Object)(BA.ObjectToBoolean(result[1]) ? 0 : -1));
_i = _i + 1;
break;

case 4:
this.state = -1;
mod_functions._set_premissions_result(processBA);
mostCurrent._starter._appset.permissions_done = anywheresoftware.b4a.keywords.Common.True;
mod_functions._writelog(processBA,"main::check_permission_all::permissions="+mostCurrent._starter._appset.permissions);
break;
            }
        }
    }
}
public static String  _clvlist_itemclick(int _index,Object _value) throws Exception{
int _filter = 0;
_filter = (int) (BA.ObjectToNumber(_value));
if (_filter==_pages_item) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._cmpages.getObject()));
 }else {
mostCurrent._starter._appset.case_view_filter = _filter;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messaging.getObject()));
 };
return "";
}
public static String  _clvmainmenu_itemclick(int _index,Object _value) throws Exception{
_activity_actionbarhomeclick();
// Exit asks svc_service to log off; once the server has answered, app_terminate ends the app.
if ((BA.ObjectToString(_value)).equals("exit")) { 
mostCurrent._starter._appset.LogOffAndExit = mostCurrent._mod_core_consts._request_logoff_pending;
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._pnlhome = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmnu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clvlist = new b4a.example3.customlistview();
mostCurrent._clvmainmenu = new b4a.example3.customlistview();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._lblalerttitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblalertcount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblalertnewmessages = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblalertnewpages = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _load_alert_dashboard() throws Exception{
mostCurrent._mod_functions._get_dashboard(mostCurrent.activityBA);
mostCurrent._clvlist._clear();
_add_item("home_item",mostCurrent._starter._appset.descriptors.open,mostCurrent._starter._appset.dashboard.OpenCases,mostCurrent._starter._appset.dashboard.OpenCasesNM,mostCurrent._mod_core_consts._case_open);
_add_item("home_item",mostCurrent._starter._appset.descriptors.managed,mostCurrent._starter._appset.dashboard.ManagedCases,mostCurrent._starter._appset.dashboard.ManagedCasesNM,mostCurrent._mod_core_consts._case_managed);
_add_item("home_item_closed",mostCurrent._starter._appset.descriptors.closed,mostCurrent._starter._appset.dashboard.ClosedCases,(int) (0),mostCurrent._mod_core_consts._case_closed);
_add_item("home_pages",mostCurrent._starter._loc._localize("Pages"),mostCurrent._starter._appset.dashboard.Pages,mostCurrent._starter._appset.dashboard.PagesNM,_pages_item);
_show_alarm_popup();
return "";
}
public static String  _load_dev_info() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._deviceinformation.getObject()));
return "";
}
/**
 * Opens the new-version offer (svc_ask_for_download queues this after bringing Main to the front).
 */
public static String  _offer_update() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._newappavailable.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_mappermissions = new b4xorderedmap();
_mappermissionshuman = new b4xorderedmap();
_phone_idle = android.telephony.TelephonyManager.CALL_STATE_IDLE;
_pages_item = (int) (-1);
_runtimepermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.READ_PHONE_STATE"};
return "";
}
public static String  _show_alarm_popup() throws Exception{
if (mostCurrent._starter._appset.do_alarm_popup && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.alarm_popup_visible)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._popup_alarm_notify.getObject()));
 };
return "";
}
public static String  _show_data_state() throws Exception{
_show_user_state();
return "";
}
public static String  _show_system_message(String _key,boolean _longduration) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize(_key)),_longduration);
return "";
}
public static String  _show_user_state() throws Exception{
String _state = "";
int _color = 0;
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
_state = "Online";
_color = mostCurrent._mod_core_consts._color_toolbar;
 }else if(mostCurrent._starter._appset.LogoffUntil>0) { 
_state = "Logged off";
_color = mostCurrent._mod_core_consts._color_toolbar_logoffuntil;
 }else if(mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_issue) { 
_state = "Communications Issue";
_color = mostCurrent._mod_core_consts._color_toolbar_offline;
 }else {
_state = "Offline";
_color = mostCurrent._mod_core_consts._color_toolbar_offline;
 };
if ((mostCurrent._starter._appset.profile.name).equals("") == false) { 
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._appset.profile.name));
 };
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize(_state)));
mostCurrent._toolbar.setColor(_color);
return "";
}
public static class _cmstat{
public boolean IsInitialized;
public int active_state;
public long active_state_date;
public String app_lic_code;
public String app_version;
public long beacon_fix;
public String beacon_id;
public int beacon_rssi;
public int device_bat_lvl;
public int device_charging;
public String device_manufacturer;
public String device_model;
public String device_product;
public int device_type;
public long gps_fix;
public String gps_lat;
public String gps_lon;
public int gps_speed;
public String imei;
public String mcc;
public String mnc;
public String mnn;
public int mobile_signal;
public String os_version;
public String permissions;
public int report_interval;
public long TimeStamp;
public int wifi_activenetworktype;
public String wifi_activenetworktypename;
public int wifi_apdistance;
public String wifi_bssid;
public long wifi_fix;
public String wifi_ip;
public int wifi_signal_db;
public int wifi_signal_percent;
public String wifi_ssid;
public void Initialize() {
IsInitialized = true;
active_state = 0;
active_state_date = 0L;
app_lic_code = "";
app_version = "";
beacon_fix = 0L;
beacon_id = "";
beacon_rssi = 0;
device_bat_lvl = 0;
device_charging = 0;
device_manufacturer = "";
device_model = "";
device_product = "";
device_type = 0;
gps_fix = 0L;
gps_lat = "";
gps_lon = "";
gps_speed = 0;
imei = "";
mcc = "";
mnc = "";
mnn = "";
mobile_signal = 0;
os_version = "";
permissions = "";
report_interval = 0;
TimeStamp = 0L;
wifi_activenetworktype = 0;
wifi_activenetworktypename = "";
wifi_apdistance = 0;
wifi_bssid = "";
wifi_fix = 0L;
wifi_ip = "";
wifi_signal_db = 0;
wifi_signal_percent = 0;
wifi_ssid = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
public static class _mcallvolumes{
public boolean IsInitialized;
public int data_boostlevel;
public int data_speakerlevel_original;
public int g729FrameCount;
public void Initialize() {
IsInitialized = true;
data_boostlevel = 0;
data_speakerlevel_original = 0;
g729FrameCount = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
public static class _mlistenchannel{
public boolean IsInitialized;
public long revert_home_time;
public boolean valid;
public void Initialize() {
IsInitialized = true;
revert_home_time = 0L;
valid = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
public static class _mpttchannel2{
public boolean IsInitialized;
public int audio_codec;
public int call_state;
public int call_transport_method;
public int channel_id;
public String channel_name;
public boolean channelLocked;
public long channelLockedReleaseTime;
public int connection_count;
public String host;
public boolean IsHostSpeaking;
public boolean kill_call_data;
public main_2._mlistenchannel listenChannel;
public boolean offHook;
public int pcm_endcoding;
public int pcm_samplerate;
public int phone_call_state;
public int ptt_key_method;
public int ptt_key_state;
public boolean ptt_keydown_ack;
public long ptt_keydown_ack_timeout;
public int request_guests;
public int tcp_registration;
public int udp_listener;
public int udp_speaker;
public void Initialize() {
IsInitialized = true;
audio_codec = 0;
call_state = 0;
call_transport_method = 0;
channel_id = 0;
channel_name = "";
channelLocked = false;
channelLockedReleaseTime = 0L;
connection_count = 0;
host = "";
IsHostSpeaking = false;
kill_call_data = false;
listenChannel = new main_2._mlistenchannel();
offHook = false;
pcm_endcoding = 0;
pcm_samplerate = 0;
phone_call_state = 0;
ptt_key_method = 0;
ptt_key_state = 0;
ptt_keydown_ack = false;
ptt_keydown_ack_timeout = 0L;
request_guests = 0;
tcp_registration = 0;
udp_listener = 0;
udp_speaker = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
public static class _mpttmakecall{
public boolean IsInitialized;
public String call_address;
public boolean valid;
public void Initialize() {
IsInitialized = true;
call_address = "";
valid = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
}
