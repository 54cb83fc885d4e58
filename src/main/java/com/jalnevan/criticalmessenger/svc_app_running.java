/*
 * Runs as an Android service that answers an app-running query and then stops itself. A broadcast
 * receiver forwards its intent into the service, and onCreate builds the process-wide BA once,
 * indexes this class's subs and raises service_create. onStartCommand then reaches handleStart,
 * whose service_start queues _process_intent. _process_intent checks the action and the Caller
 * extra and starts a reply service in the caller's component. onDestroy raises service_destroy,
 * which opens main_2 when _service_create found the starter's settings uninitialized.
 */
package com.jalnevan.criticalmessenger;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_app_running extends  android.app.Service{
	public static class svc_app_running_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_app_running) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_app_running.class);
			// The original broadcast travels inside the service intent under this key, so the
			// service can recover it.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach module fields only
     * through it, so they must run while the service exists.
     */
    static svc_app_running mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_app_running.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first create in a process builds it, runs process
        // globals and indexes subs; later creates reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_app_running");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflection on main_2 runs initializeProcessGlobals; any failure is rethrown
                // unchecked, which aborts onCreate.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs with this class's subs, which handleStart looks up by the name
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_app_running", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When this returns false, service_create is not raised here but later by the deferred
		// runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_app_running) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy callback with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result leaves the runnable with the helper and nothing else happens in this
    	// branch; a false result defers the start until layout.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The deferred path raises service_create itself before handleStart, then clears the
			// wait.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_app_running) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the process is killed the system does not restart the service with a
		// null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent intent) {
        super.onTaskRemoved(intent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_app_running) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start declares an IntentWrapper parameter, so this branch wraps the start
    		// intent for it.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (svc_app_running) Timeout **");
        // The start id is passed as the "StartId" entry of a Map, the form the timeout event
        // receives.
        anywheresoftware.b4a.objects.collections.Map missing = new anywheresoftware.b4a.objects.collections.Map();
        missing.Initialize();
        missing.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", missing);
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_app_running) Destroy **");

        // Raised before mostCurrent is cleared, because _service_destroy reads
        // mostCurrent._mod_functions and mostCurrent._main.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is used only through start calls.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Chosen in _service_create and read in _service_destroy to decide whether main_2 is started.
 */
public static boolean _startmain = false;
public b4a.example.dateutils _dateutils = null;
public com.jalnevan.criticalmessenger.main_2 _main = null;
public com.jalnevan.criticalmessenger.notes _notes = null;
public com.jalnevan.criticalmessenger.popup_alarm_notify _popup_alarm_notify = null;
public com.jalnevan.criticalmessenger.mod_message_store _mod_message_store = null;
public com.jalnevan.criticalmessenger.sizetofit _sizetofit = null;
public com.jalnevan.criticalmessenger.messaging _messaging = null;
public com.jalnevan.criticalmessenger.messagingitems _messagingitems = null;
public com.jalnevan.criticalmessenger.svc_data _svc_data = null;
public com.jalnevan.criticalmessenger.mod_core_consts _mod_core_consts = null;
public com.jalnevan.criticalmessenger.cmpages _cmpages = null;
public com.jalnevan.criticalmessenger.cmpages_showpage _cmpages_showpage = null;
public com.jalnevan.criticalmessenger.deviceinformation _deviceinformation = null;
public com.jalnevan.criticalmessenger.downloadservice _downloadservice = null;
public com.jalnevan.criticalmessenger.language _language = null;
public com.jalnevan.criticalmessenger.media_types _media_types = null;
public com.jalnevan.criticalmessenger.mod_dbutils _mod_dbutils = null;
public com.jalnevan.criticalmessenger.mod_functions _mod_functions = null;
public com.jalnevan.criticalmessenger.mod_settings _mod_settings = null;
public com.jalnevan.criticalmessenger.newappavailable _newappavailable = null;
public com.jalnevan.criticalmessenger.privacy_policy _privacy_policy = null;
public com.jalnevan.criticalmessenger.rcv_watchdog _rcv_watchdog = null;
public com.jalnevan.criticalmessenger.scheduledlogoff _scheduledlogoff = null;
public com.jalnevan.criticalmessenger.settings _settings = null;
public com.jalnevan.criticalmessenger.sf _sf = null;
public com.jalnevan.criticalmessenger.starter _starter = null;
public com.jalnevan.criticalmessenger.svc_app_update _svc_app_update = null;
public com.jalnevan.criticalmessenger.svc_ask_for_download _svc_ask_for_download = null;
public com.jalnevan.criticalmessenger.svc_boot _svc_boot = null;
public com.jalnevan.criticalmessenger.svc_flashlight _svc_flashlight = null;
public com.jalnevan.criticalmessenger.svc_flashlighteolas _svc_flashlighteolas = null;
public com.jalnevan.criticalmessenger.svc_flp _svc_flp = null;
public com.jalnevan.criticalmessenger.svc_https_login _svc_https_login = null;
public com.jalnevan.criticalmessenger.svc_https_messaging _svc_https_messaging = null;
public com.jalnevan.criticalmessenger.svc_media _svc_media = null;
public com.jalnevan.criticalmessenger.svc_ping _svc_ping = null;
public com.jalnevan.criticalmessenger.svc_send_logs _svc_send_logs = null;
public com.jalnevan.criticalmessenger.svc_service _svc_service = null;
public com.jalnevan.criticalmessenger.svc_shutdown _svc_shutdown = null;
public com.jalnevan.criticalmessenger.svc_sms_interceptor _svc_sms_interceptor = null;
public com.jalnevan.criticalmessenger.svc_status_event _svc_status_event = null;
public com.jalnevan.criticalmessenger.svc_watchdog _svc_watchdog = null;
public com.jalnevan.criticalmessenger.svc_wsh_login _svc_wsh_login = null;
public com.jalnevan.criticalmessenger.svc_wsh_messaging _svc_wsh_messaging = null;
public com.jalnevan.criticalmessenger.b4xcollections _b4xcollections = null;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
// Resets _startmain, the only process global this class declares.
_startmain = false;
return "";
}
// Answers the calling launcher that this app is running, then stops the service.
public static String  _process_intent(anywheresoftware.b4a.objects.IntentWrapper _data_intent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _reply_intent = null;
String _caller = "";
if (_data_intent.getAction().equals("com.jalnevan.APP_RUNNING")) { 
// Set before the caller is checked, so it stays true even when the reply is refused.
mostCurrent._starter._appset.atlasHome_enabled = anywheresoftware.b4a.keywords.Common.True;
_reply_intent = new anywheresoftware.b4a.objects.IntentWrapper();
try {
_caller = BA.ObjectToString(_data_intent.GetExtra("Caller"));
// unflattenFromString returns null when the text has no "/" separator, so "pkg/.Svc" parses while
// a bare "pkg" gives null.
android.content.ComponentName _callercn = android.content.ComponentName.unflattenFromString(_caller);
// A missing component, or one in this app's own package, throws; the catch below logs it and no
// reply is sent.
if (_callercn == null || _callercn.getPackageName().equals(BA.applicationContext.getPackageName())) {
throw new Exception("Caller component not accepted: " + _caller);
}
_reply_intent.Initialize("com.jalnevan.launcher.RUNNING","");
// The explicit component makes the reply reach only the calling package's named service.
_reply_intent.SetComponent(_caller);
_reply_intent.AddCategory("android.intent.category.DEFAULT");
_reply_intent.PutExtra("Caller","com.jalnevan.criticalmessenger");
// Starts the reply as a service, with this app's package name in the Caller extra.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(_reply_intent.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Failures are logged only; execution still falls through to StopService.
mostCurrent._mod_functions._writelog(processBA,"svc_app_running() Service_Start - error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 };
// Reached whatever the action and whether the reply succeeded, so each start ends with the service
// stopping.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_app_running.getObject()));
return "";
}
public static String  _service_create() throws Exception{
// Example: if the service starts before the starter has loaded its settings, IsInitialized is
// false, _startmain becomes true, and destroy opens the main activity.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.IsInitialized)) { 
_startmain = anywheresoftware.b4a.keywords.Common.True;
 }else {
_startmain = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_app_running::Service_Destroy::startMain="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startmain)));
if (_startmain) { 
// Opens main_2 only when the settings were uninitialized at create.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// CallSubDelayed2 queues _process_intent with the intent, so it runs after service_start returns
// rather than inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(svc_app_running.getObject()),"process_intent",(Object)(_startingintent));
return "";
}
}
