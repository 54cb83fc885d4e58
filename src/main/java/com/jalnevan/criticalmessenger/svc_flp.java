/*
 * Obtains a location fix from the fused location provider in a short-lived Android service and
 * stores it for the rest of the app. A start, possibly from the nested receiver, reaches
 * Service_Start, which queues do_flp; that connects the provider, whose "flp" events come back to
 * the _flp_* methods. On connection a brief, frequent update request is made, and a delivered
 * location is saved into the starter's settings before the service stops itself. A 30-second timer
 * armed in Service_Create falls back to the last known location. The static provider and timer are
 * shared by all of these methods.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class svc_flp extends  android.app.Service{
	/**
	 * Turns any broadcast it receives into a start of this service, carrying the received intent
	 * along as the "b4a_internal_intent" extra of the start request.
	 */
	public static class svc_flp_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_flp) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_flp.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
     */
    static svc_flp mostCurrent;
	/**
	 * Shared by every static sub here; built on the first onCreate in a process and reused by
	 * later instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_flp.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
                mostCurrent = this;
        // Because of this guard, process-level setup (globals, sub table, helper init) runs only
        // once per process; later creations only bind the new instance.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_flp");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively runs main_2's initializeProcessGlobals; any failure, such as a
                // missing class or method, is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so raiseEvent and the htSubs lookup can find subs
            // such as service_create by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_flp", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, Service_Create is not raised here; the queued runnable in
        // onStartCommand raises it before the first start instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			

            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_flp) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Legacy entry point; forwards with zero flags and a zero start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper cannot run the start now, it is queued until layout is ready, and that
        // queued run also raises service_create, covering the case where onCreate skipped it.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_flp) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means a killed service is not recreated by the system without a new
		// start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_flp) Start **");
        // The parameter count of the registered method picks the call form; _service_start takes
        // one IntentWrapper, so the helper wraps the intent first. With no registered sub, a start
        // only logs.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_flp) Timeout **");
        // The start id travels to the service_timeout event inside a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map m =new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_flp) Destroy **");
    		// Raised before the references below are cleared, so Service_Destroy still runs while
    		// this instance is registered and can disconnect the provider.
    		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null refuses binding; the service is used only through starts.
		return null;
	}

/**
 * None of these instance fields is read by the code here; each stays null.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _process_globals and shared by every static sub; they must exist before
 * Service_Create and do_flp touch them.
 */
public static FusedLocationProviderWrapper _mflp = null;
public static anywheresoftware.b4a.objects.Timer _tmrkillme = null;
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
public com.jalnevan.criticalmessenger.svc_app_running _svc_app_running = null;
public com.jalnevan.criticalmessenger.svc_app_update _svc_app_update = null;
public com.jalnevan.criticalmessenger.svc_ask_for_download _svc_ask_for_download = null;
public com.jalnevan.criticalmessenger.svc_boot _svc_boot = null;
public com.jalnevan.criticalmessenger.svc_flashlight _svc_flashlight = null;
public com.jalnevan.criticalmessenger.svc_flashlighteolas _svc_flashlighteolas = null;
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
public static String  _do_flp() throws Exception{
		mod_functions._writelog(processBA,"svc_flp::do_flp");
		try {
			// The "flp" prefix routes provider callbacks to the _flp_* methods; the result of
			// Connect arrives later as ConnectionSuccess or ConnectionFailed.
			_mflp.Initialize(processBA,"flp");
			_mflp.Connect();
		}
		catch (Exception e) {
			// Any failure is logged with its message and ends the service at once, so no update
			// request is made.
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::do_flp - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
		};
		return "";
	}
public static String  _flp_connectionfailed(int _errorcode) throws Exception{
try {

// connection result code 7: try to connect again
switch (BA.switchObjectToInt(_errorcode,7)) {
// switchObjectToInt returns the index of the matching value, so only code 7 maps to 0; for example
// code 2 gives -1 and matches no case.
case 0: {
_mflp.Connect();
break; }
}
;
} 
       catch (Exception e) {
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::flp_ConnectionFailed:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));};
// Runs after the switch for every code and after any caught exception.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
LocationRequest _mlr = null;
mod_functions._writelog(processBA,"svc_flp::flp_ConnectionSuccess");
try { _mlr = new LocationRequest();
_mlr.Initialize();
// Updates are asked for every 1000 ms, and the request lapses 10000 ms after it is made, so at
// most about ten updates fit before the 30000 ms timer fires.
_mlr.SetInterval((long) (1000));
// 100 = high accuracy priority
_mlr.SetPriority(100);
_mlr.SetExpirationDuration((long) (10000));
// Each update comes back as a LocationChanged event through the "flp" prefix.
_mflp.RequestLocationUpdates(_mlr.getObject());
 }
catch (Exception e) {
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::flp_ConnectionSuccess:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());};
return "";
}
public static String  _flp_connectionsuspended(int _cause) throws Exception{
try {

// suspended causes 2 and 1 need no handling of their own
switch (BA.switchObjectToInt(_cause,2,1)) {
// Cause 2 maps to index 0 and cause 1 to index 1; both branches are empty, so every cause ends
// with the service being stopped below.
case 0: {
break; }
case 1: {
break; }
}
;
} 
       catch (Exception e) {
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::flp_ConnectionSuspended:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));};
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _flp) throws Exception{
mod_functions._writelog(processBA,"svc_flp::flp_LocationChanged");
// An uninitialized location, which can come from the timer's last-known fallback, stops the
// service and returns without saving anything.
try { if (anywheresoftware.b4a.keywords.Common.Not(_flp.IsInitialized())) { 
mod_functions._writelog(processBA,"svc_flp::Location not initialised");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
if (true) return "";
 };
// Logs the string form of the underlying location object.
mod_functions._writelog(processBA,"svc_flp::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_flp.getObject())));
// Saves the fix into the settings object held statically by starter, so it remains after this
// service stops.
starter._appset.locdata.flp = _flp;
 } 
       catch (Exception e) {
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::flp_LocationChanged:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));};
// Reached after a saved fix or a caught error, so one delivered location is enough to end the
// service.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _flpkillme_tick() throws Exception{
mod_functions._writelog(processBA,"svc_flp::flpKillMe_tick");
// Disabled first so the timer does not fire again while this instance shuts down.
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// no update arrived in time: fall back to the last known location
try { _flp_locationchanged(_mflp.GetLastKnownLocation());
 } 
       catch (Exception e) {
			// Errors from the fallback are only logged; the stop itself happens inside
			// _flp_locationchanged.
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::flpKillMe_tick:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));};
return "";
}
public static String  _process_globals() throws Exception{
// Only constructs the objects; the timer is initialized in Service_Create and the provider in
// do_flp.
_mflp = new FusedLocationProviderWrapper();
_tmrkillme = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
// Ticks raise "flpKillMe", handled by _flpkillme_tick; 30000 ms is three times the update
// request's 10000 ms lifetime.
_tmrkillme.Initialize(processBA,"flpKillMe",(long) (30000));
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
mod_functions._writelog(processBA,"svc_flp::Service_Destroy");
// Disconnect ends the connection to the provider; an error here is only logged because the service
// is already being destroyed.
try { _mflp.Disconnect();
 } 
       catch (Exception e) {
			processBA.setLastException(e);mod_functions._writelog(processBA,"svc_flp::Service_Destroy:: - error - " + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));};
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mod_functions._writelog(processBA,"svc_flp::Service_Start");
// Queued with CallSubDelayed so do_flp runs from the message queue after Service_Start returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_flp");
return "";
}
}
