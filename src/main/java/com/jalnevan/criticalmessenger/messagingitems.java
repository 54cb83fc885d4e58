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
 * Activity showing one case: its messages and responders, the manage, false alert and close actions
 * and a case note; most state is static and shared by all instances through mostCurrent.
 */
public class messagingitems extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that receives events; null while paused unless dontPause is set.
	 */
	public static messagingitems mostCurrent;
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
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.messagingitems");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (messagingitems).");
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
		activityBA = new BA(this, layout, processBA, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.messagingitems");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.messagingitems", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then activity globals, then activity_create, because
        // each step reads fields set by the one before.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (messagingitems) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// isFirst is cleared only after activity_create has seen it, so FirstTime is true exactly
		// once per process.
		isFirst = false;
		// activity_create may finish this activity or start another, which clears or replaces
		// mostCurrent; resume is raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (messagingitems) Resume **");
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
		return messagingitems.class;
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
            BA.LogInfo("** Activity (messagingitems) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (messagingitems) Pause event (activity is not paused). **");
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
            BA.LogInfo("** Activity (messagingitems) Resume **");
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
        try {
            // Process globals are looked up by reflection on the package's main class; any failure
            // is rethrown and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _toolbar = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlalertactions = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblactionmanage = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblactionfalse = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblactionclose = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllist = null;
public b4a.example3.customlistview _clvlist = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlfooter = null;
public anywheresoftware.b4a.objects.EditTextWrapper _etnewmessage = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlresponders = null;
public b4a.example3.customlistview _clvresponders = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wvmap2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsurround = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmessagedate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblitemcontent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblresponderbadge = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrespondername = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcontactnumber = null;
public b4a.example.dateutils _dateutils = null;
public main_2 _main = null;
public notes _notes = null;
public popup_alarm_notify _popup_alarm_notify = null;
public mod_message_store _mod_message_store = null;
public sizetofit _sizetofit = null;
public messaging _messaging = null;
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
public static String _caseid = "";
public static String _assetname = "";
public static int _currentitemindex = 0;
public static String  _activity_actionbarhomeclick() throws Exception{
// An open responder list is closed first; otherwise the case is left for the case list, which
// finished itself when this activity opened.
if (mostCurrent._pnlresponders.getVisible()) { 
mostCurrent._pnlresponders.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messaging.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._mod_functions._set_showwhenlocked(mostCurrent.activityBA);
try {
mostCurrent._activity.LoadLayout("messagingitems",mostCurrent.activityBA);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messagingitems::Activity_Create, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblactionmanage.setText(BA.ObjectToCharSequence(mostCurrent._starter._appset.actions_titles.manage_alert));
mostCurrent._lblactionfalse.setText(BA.ObjectToCharSequence(mostCurrent._starter._appset.actions_titles.false_alert));
mostCurrent._lblactionclose.setText(BA.ObjectToCharSequence(mostCurrent._starter._appset.actions_titles.close_alert));
return "";
}
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
_update_toolbar();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back leaves the same way as the up indicator.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
_activity_actionbarhomeclick();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._appset.currentActivity = "";
mostCurrent._starter._appset.currentView = "";
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.False;
// With the thread header cleared, new messages of this case are flagged as new again.
mostCurrent._starter._msgthread.h.Initialize();
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _localintent = null;
_localintent = new anywheresoftware.b4a.objects.IntentWrapper();
_localintent = mostCurrent._activity.GetStartingIntent();
if (_localintent.HasExtra("case_id")) { 
_caseid = BA.ObjectToString(_localintent.GetExtra("case_id"));
_assetname = BA.ObjectToString(_localintent.GetExtra("asset_name"));
_currentitemindex = (int)(BA.ObjectToNumber(_localintent.GetExtra("currentItemIndex")));
 };
mostCurrent._starter._appset.currentActivity = "messagingitems";
mostCurrent._starter._appset.currentView = "messagingitems";
// The thread header tells the message store which case is on screen; valid is set when the
// header row exists.
mostCurrent._starter._msgthread.h = mostCurrent._mod_functions._get_header(mostCurrent.activityBA,_caseid);
mostCurrent._starter._sqldb.ExecNonQuery2("UPDATE message_header SET new_messages = 0 WHERE message_source_id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_caseid)}));
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(_assetname));
_set_toolbar_color();
_format_layout();
_set_split_screen();
_load_messages();
_load_responders();
// A case with a live voice channel joins it as it opens.
_load_voip_connection();
mostCurrent._mod_functions._reset_mimimize(mostCurrent.activityBA);
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _add_message(String _messageid,int _direction,String _date,String _text) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = mostCurrent._xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (95)));
// Messages the device sent sit on the right, the others on the left.
if (_direction==mostCurrent._mod_core_consts._message_outbound) { 
_p.LoadLayout("message_item_sent",mostCurrent.activityBA);
mostCurrent._pnlsurround.setColor(mostCurrent._mod_core_consts._color_message_out);
 }else {
_p.LoadLayout("message_item_received",mostCurrent.activityBA);
mostCurrent._pnlsurround.setColor(mostCurrent._mod_core_consts._color_message_in);
 };
mostCurrent._lblmessagedate.setText(BA.ObjectToCharSequence(_date));
mostCurrent._lblitemcontent.setText(BA.ObjectToCharSequence(_text));
mostCurrent._clvlist._add(_p,(Object)(_messageid));
return "";
}
public static void  _do_action(int _media_type,int _cua,String _title,String _text,int _suppress) throws Exception{
ResumableSub_do_action rsub = new ResumableSub_do_action(null,_media_type,_cua,_title,_text,_suppress);
rsub.resume(processBA, null);
}
// Asks first unless the profile suppresses the confirmation, then sends the action.
public static class ResumableSub_do_action extends BA.ResumableSub {
public ResumableSub_do_action(messagingitems parent,int _media_type,int _cua,String _title,String _text,int _suppress) {
this.parent = parent;
this._media_type = _media_type;
this._cua = _cua;
this._title = _title;
this._text = _text;
this._suppress = _suppress;
}
messagingitems parent;
int _media_type;
int _cua;
String _title;
String _text;
int _suppress;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (_suppress==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence(_title),mostCurrent._starter._loc._localize("Yes"),"",mostCurrent._starter._loc._localize("No"),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 1;
// Anything but Yes drops the action.
if (_result!=anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = -1;
}if (true) break;

case 1:
this.state = -1;
mostCurrent._starter._appset.currentUserAction = _cua;
_send_message(_media_type,_text);
if (true) break;

            }
        }
    }
}
/**
 * A closed case has no actions; set_split_screen then starts the list right below the toolbar.
 */
public static String  _format_layout() throws Exception{
if (mostCurrent._mod_message_store._is_case_closed(mostCurrent.activityBA,_caseid)) { 
mostCurrent._pnlalertactions.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._pnlalertactions.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_update_toolbar();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._pnlalertactions = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblactionmanage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblactionfalse = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblactionclose = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnllist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clvlist = new b4a.example3.customlistview();
mostCurrent._pnlfooter = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._etnewmessage = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlresponders = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clvresponders = new b4a.example3.customlistview();
mostCurrent._wvmap2 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._pnlsurround = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblmessagedate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblitemcontent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblresponderbadge = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrespondername = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcontactnumber = new anywheresoftware.b4a.objects.LabelWrapper();
_caseid = "";
_assetname = "";
_currentitemindex = 0;
return "";
}
public static String  _insert_new_message(String _messageid) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
try {
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2("SELECT * FROM message_transactions WHERE message_id = ? AND message_source_id = ?",new String[]{_messageid,_caseid})));
if (_result.NextRow()) { 
_add_message(_messageid,_result.GetInt("message_direction"),_result.GetString("message_date"),_result.GetString("message_text"));
mostCurrent._clvlist._jumptoitem((int) (mostCurrent._clvlist._getsize()-1));
 };
_result.Close();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messagingitems::insert_new_message, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _load_messages() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._clvlist._clear();
try {
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2("SELECT * FROM message_transactions WHERE message_source_id = ? ORDER BY message_date_real",new String[]{_caseid})));
while (_result.NextRow()) {
_add_message(_result.GetString("message_id"),_result.GetInt("message_direction"),_result.GetString("message_date"),_result.GetString("message_text"));
 }
;
_result.Close();
// The newest message is shown.
if (mostCurrent._clvlist._getsize()>0) { 
mostCurrent._clvlist._jumptoitem((int) (mostCurrent._clvlist._getsize()-1));};
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messagingitems::load_messages, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _load_responders() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _name = "";
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._clvresponders._clear();
try {
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2("SELECT * FROM message_members WHERE message_source_id = ?",new String[]{_caseid})));
while (_result.NextRow()) {
_name = _result.GetString("user_name");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = mostCurrent._xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
_p.LoadLayout("message_item_responder",mostCurrent.activityBA);
mostCurrent._lblresponderbadge.setText(BA.ObjectToCharSequence(mostCurrent._mod_functions._get_initials(mostCurrent.activityBA,_name)));
mostCurrent._lblrespondername.setText(BA.ObjectToCharSequence(_name));
mostCurrent._lblcontactnumber.setText(BA.ObjectToCharSequence(_result.GetString("contact_number")));
mostCurrent._clvresponders._add(_p,(Object)(_result.GetString("user_id")));
 }
;
_result.Close();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messagingitems::load_responders, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _pnlalertclose_click() throws Exception{
_do_action(mostCurrent._media_types._media_caseclosed,mostCurrent._mod_core_consts._cua_close,mostCurrent._starter._appset.actions_titles.close_alert,mostCurrent._starter._appset.actions_titles.close_alert_additional,mostCurrent._starter._appset.actions_titles.close_suppress_confirmation);
return "";
}
public static String  _pnlalertfalse_click() throws Exception{
// A false alert closes the case; its text says why.
_do_action(mostCurrent._media_types._media_caseclosed,mostCurrent._mod_core_consts._cua_false,mostCurrent._starter._appset.actions_titles.false_alert,mostCurrent._starter._appset.actions_titles.false_alert_additional,mostCurrent._starter._appset.actions_titles.false_suppress_confirmation);
return "";
}
public static String  _pnlalertmanage_click() throws Exception{
_do_action(mostCurrent._media_types._media_takeownership,mostCurrent._mod_core_consts._cua_manage,mostCurrent._starter._appset.actions_titles.manage_alert,mostCurrent._starter._appset.actions_titles.manage_alert_additional,mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation);
return "";
}
public static String  _pnlsendmessage_click() throws Exception{
String _text = "";
_text = mostCurrent._etnewmessage.getText().trim();
if ((_text).equals("")) { 
if (true) return "";};
mostCurrent._starter._appset.currentUserAction = mostCurrent._mod_core_consts._cua_casenote;
// A note on a closed case goes as a post-closure note.
if (mostCurrent._mod_message_store._is_case_closed(mostCurrent.activityBA,_caseid)) { 
_send_message(mostCurrent._media_types._media_postclosure_note,_text);
 }else {
_send_message(mostCurrent._media_types._media_case_note,_text);
 };
mostCurrent._etnewmessage.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _send_message(int _media_type,String _text) throws Exception{
mod_core_consts._mcriticalmessage _m = null;
mod_core_consts._malertpacket _ap = null;
if ((mostCurrent._starter._appset.profile.public_id).equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("43604481","messagingitems::send_message, Profile is not Valid",0);
if (true) return "";
 };
_ap = mostCurrent._mod_functions._create_alert_packet(mostCurrent.activityBA,_caseid);
_m = new mod_core_consts._mcriticalmessage();
_m.Initialize();
_m.notifyid = mostCurrent._mod_functions._get_message_id(mostCurrent.activityBA);
_m.alert_type = _ap.alert_type;
_m.asset_id = _ap.asset_id;
_m.responder_id = mostCurrent._starter._appset.profile.public_id;
_m.team_pps = _ap.pps_team;
_m.team_ppm = _ap.placepoint_team;
_m.server_pps_id = _ap.pps_server_id;
_m.media_type = _media_type;
_m.message = _text;
_m.case_id = _caseid;
_m.direction = mostCurrent._mod_core_consts._message_outbound;
// Online it goes through the transport's service (which falls back to SMS when the send fails);
// offline it goes by SMS at once.
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
if (mostCurrent._starter._appset.http_port_use==0) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_wsh_messaging.getObject()),"send_message",(Object)(_m));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_https_messaging.getObject()),"send_message",(Object)(_m));
 };
 }else {
mostCurrent._mod_functions._send_message_bysms(mostCurrent.activityBA,_m);
 };
return "";
}
/**
 * Stacks the map (only with case_view_splitscreen set), the actions (when shown) and the message
 * list between the toolbar and the footer.
 */
public static String  _set_split_screen() throws Exception{
int _top = 0;
String _url = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _result = null;
_top = (int) (mostCurrent._toolbar.getTop()+mostCurrent._toolbar.getHeight());
if (mostCurrent._starter._appset.case_view_splitscreen==1) { 
mostCurrent._wvmap2.setTop(_top);
mostCurrent._wvmap2.setHeight((int) ((mostCurrent._pnlfooter.getTop()-_top)/(double)2));
mostCurrent._wvmap2.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The map is the newest link among the case's messages.
_result = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_result.setObject((android.database.Cursor)(mostCurrent._starter._sqldb.ExecQuery2("SELECT message_text FROM message_transactions WHERE message_source_id = ? ORDER BY message_date_real DESC",new String[]{_caseid})));
while ((_url).equals("") && _result.NextRow()) {
_url = mostCurrent._mod_functions._get_http(mostCurrent.activityBA,_result.GetString("message_text"));
 }
;
_result.Close();
if ((_url).equals("") == false) { 
mostCurrent._wvmap2.LoadUrl(_url);};
_top = (int) (mostCurrent._wvmap2.getTop()+mostCurrent._wvmap2.getHeight());
 }else {
mostCurrent._wvmap2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._pnlalertactions.getVisible()) { 
mostCurrent._pnlalertactions.setTop(_top);
_top = (int) (mostCurrent._pnlalertactions.getTop()+mostCurrent._pnlalertactions.getHeight());
 };
mostCurrent._pnllist.setTop(_top);
mostCurrent._pnllist.setHeight((int) (mostCurrent._pnlfooter.getTop()-_top));
mostCurrent._clvlist._base_resize(mostCurrent._pnllist.getWidth(),mostCurrent._pnllist.getHeight());
return "";
}
public static String  _set_toolbar_color() throws Exception{
try {
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar);
 }else if(mostCurrent._starter._appset.LogoffUntil>0) { 
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_logoffuntil);
 }else {
mostCurrent._toolbar.setColor(mostCurrent._mod_core_consts._color_toolbar_offline);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(mostCurrent.activityBA,"messagingitems::set_toolbar_color, error - "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _toolbar_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
// Id 30 shows or hides the case's responders over the messages.
if (_item.getId()==30) { 
mostCurrent._pnlresponders.setVisible(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._pnlresponders.getVisible()));
 };
return "";
}
public static String  _update_toolbar() throws Exception{
String _subtitle = "";
mostCurrent._toolbar.getMenu().Clear();
mostCurrent._toolbar.getMenu().Add2((int) (30),(int) (1),BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Responders")),(android.graphics.drawable.Drawable)(anywheresoftware.b4a.keywords.Common.Null)).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
// The subtitle names the case's state.
switch (BA.switchObjectToInt(mostCurrent._mod_functions._get_case_status(mostCurrent.activityBA,_caseid),mostCurrent._mod_core_consts._case_open,mostCurrent._mod_core_consts._case_managed,mostCurrent._mod_core_consts._case_closed)) {
case 0: {
_subtitle = mostCurrent._starter._appset.descriptors.open;
 break; }
case 1: {
_subtitle = mostCurrent._starter._appset.descriptors.managed;
 break; }
case 2: {
_subtitle = mostCurrent._starter._appset.descriptors.closed;
 break; }
}
;
mostCurrent._toolbar.setSubTitle((CharSequence)(_subtitle));
return "";
}
public boolean  _onCreateOptionsMenu(android.view.Menu menu) {
 // A null menu or missing processBA is logged and reported as handled, so no default menu appears.
 try { if (menu == null) {
	 android.util.Log.w("MessagingItems", "**!!** _onCreateOptionsMenu menu == null **!!**");
	 return true;
 }
 if (processBA == null) {
	 android.util.Log.w("MessagingItems", "**!!** _onCreateOptionsMenu processBA == null **!!**");
	return true; }
 // Without an activity_createmenu sub, false is returned and no menu is shown.
 if (processBA.subExists("activity_createmenu")) {
	processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
	return true; 
 }
 else {return false;} 
} catch (Exception e) {
	 // Any exception is printed and reported as not handled.
	 System.out.println("****!!!! _onCreateOptionsMenu crash: " + e.getMessage()); 
return false;}}
public anywheresoftware.b4a.objects.ButtonWrapper _btntalk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcurrentspeaker = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldial = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldialing = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhangup = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhangup2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltalk = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvoipcall = null;
/**
 * Follows appset.update_call_session, which svc_data raises on the call changes it does not report
 * to this screen itself (the speaker going off, a failed setup).
 */
public static anywheresoftware.b4a.objects.Timer _tmrcallsession = new anywheresoftware.b4a.objects.Timer();
/**
 * Holding the talk button asks the channel for the floor; svc_data starts sending when the server
 * answers PTT_KEY_DOWN_OK. The key is only taken while the call is up and nobody else speaks.
 */
public static String  _btntalk_down() throws Exception{
if (starter._appset.currentChannel.call_state==mod_core_consts._cs_active) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"activate_ptt_keydown");
 };
return "";
}
/**
 * Releasing the button stops sending (audio_stop also keys PTT up) or, before the floor was
 * granted, keys PTT up; the call is then back to active.
 */
public static String  _btntalk_up() throws Exception{
if (starter._appset.currentChannel.ptt_key_state!=mod_core_consts._ptt_event_key_down) { 
if (true) return "";};
if (svc_data._sendingaudio) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"audio_stop");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"activate_ptt_keyup");
 };
if (starter._appset.currentChannel.call_state==mod_core_consts._cs_iamspeaking) { 
starter._appset.currentChannel.call_state = mod_core_consts._cs_active;};
_update_voip_call();
return "";
}
public static String  _lbldial_click() throws Exception{
_load_voip_connection();
return "";
}
/**
 * Hanging up leaves the channel (svc_data closes the call and stops); the case keeps its voice
 * channel, so Dial joins again.
 */
public static String  _lblhangup_click() throws Exception{
if (svc_data._sendingaudio) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"audio_stop");};
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"close_call");
_update_voip_call();
return "";
}
public static String  _lblhangup2_click() throws Exception{
_lblhangup_click();
return "";
}
/**
 * Shows the voice panel when the open case has a live voice channel in message_voip, copies its
 * addresses and codec into appset.currentChannel, asks for a data call and starts svc_data (which
 * dials from its timer). Without one the panel is hidden.
 */
public static String  _load_voip_connection() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
boolean _live = false;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs.setObject(starter._sqldb.ExecQuery2("SELECT host, udp_l, udp_s, tcp_r, codec, voip_action FROM message_voip WHERE case_id = ?",new String[]{starter._msgthread.h.message_source_id}));
_live = _rs.NextRow() && _rs.GetInt("voip_action")!=mod_core_consts._voip_action_stream_none;
if (_live) { 
starter._appset.currentChannel.host = _rs.GetString("host");
starter._appset.currentChannel.udp_listener = _rs.GetInt("udp_l");
starter._appset.currentChannel.udp_speaker = _rs.GetInt("udp_s");
starter._appset.currentChannel.tcp_registration = _rs.GetInt("tcp_r");
starter._appset.currentChannel.audio_codec = _rs.GetInt("codec");
 };
_rs.Close();
mostCurrent._pnlvoipcall.setVisible(_live);
_tmrcallsession.Initialize(processBA,"tmrCallSession",(long) (500));
_tmrcallsession.setEnabled(_live);
if (_live) { 
// svc_data dials once per start: a running service is already in the call or dialing.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(svc_data.getObject()))) { 
starter._appset.make_data_call.Initialize();
starter._appset.make_data_call.call_address = starter._appset.currentChannel.host;
starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(svc_data.getObject()));
 };
 };
_update_voip_call();
return "";
}
public static String  _tmrcallsession_tick() throws Exception{
if (starter._appset.update_call_session) { 
starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.False;
_update_voip_call();
 };
return "";
}
/**
 * Shows the call state on pnlvoipcall: Dial while closed, Dialing with a hang-up while dialing,
 * and once connected the hang-up, the talk button and who is speaking.
 */
public static String  _update_voip_call() throws Exception{
int _cs = 0;
_cs = starter._appset.currentChannel.call_state;
mostCurrent._lbldial.setVisible(_cs==mod_core_consts._cs_closed);
mostCurrent._lbldialing.setVisible(_cs==mod_core_consts._cs_dialing);
mostCurrent._lblhangup2.setVisible(_cs==mod_core_consts._cs_dialing);
mostCurrent._lblhangup.setVisible(_cs==mod_core_consts._cs_active || _cs==mod_core_consts._cs_speakingother || _cs==mod_core_consts._cs_iamspeaking);
mostCurrent._btntalk.setVisible(mostCurrent._lblhangup.getVisible());
mostCurrent._lbltalk.setVisible(mostCurrent._lblhangup.getVisible());
// nobody else can take the floor while someone speaks
mostCurrent._btntalk.setEnabled(_cs!=mod_core_consts._cs_speakingother);
mostCurrent._lbldial.setText(BA.ObjectToCharSequence(starter._loc._localize("Dial")));
mostCurrent._lbldialing.setText(BA.ObjectToCharSequence(starter._loc._localize("Dialing")));
mostCurrent._lblhangup.setText(BA.ObjectToCharSequence(starter._loc._localize("Hang up")));
mostCurrent._lblhangup2.setText(BA.ObjectToCharSequence(starter._loc._localize("Hang up")));
mostCurrent._lbltalk.setText(BA.ObjectToCharSequence(starter._loc._localize("Talk")));
if (_cs==mod_core_consts._cs_speakingother) { 
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(starter._appset.currentSpeaker));
 }else if (_cs==mod_core_consts._cs_iamspeaking) { 
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(starter._loc._localize("You are speaking")));
 }else {
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
}
