/*
 * Android broadcast receiver that, on each broadcast, sets up a shared process runtime once and
 * then forwards the intent to a static handler. The handler logs the state of the starter and
 * service modules, then either opens the main activity or asks the starter to restart silently.
 * The static processBA and mostCurrent fields link onReceive to the static handler, so onReceive
 * must run before _receiver_receive is raised. The firstTime flag stays true only for the first
 * broadcast handled in the process.
 */
package com.jalnevan.criticalmessenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

import b4a.example.dateutils;

public class rcv_watchdog extends BroadcastReceiver {
    /**
     * Static, so it survives across broadcasts; it is cleared only after the first receive event
     * has been raised.
     */
    private static boolean firstTime = true;
    /**
     * Reassigned at the start of every onReceive; the static handler reaches every module field
     * through this instance.
     */
    static rcv_watchdog mostCurrent;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main_2 _main = null;
    /**
     * Null until the first broadcast in the process, then created once and reused for all later
     * broadcasts.
     */
    public static BA processBA;
    private ReceiverHelper _receiver;
    public notes _notes = null;
    public popup_alarm_notify _popup_alarm_notify = null;
    public mod_message_store _mod_message_store = null;
    public sizetofit _sizetofit = null;
    public messaging _messaging = null;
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
    
    public static Class<?> getObject() {
        return rcv_watchdog.class;
    }

    public rcv_watchdog() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
        // The setup block runs once per process; later broadcasts skip straight to raising the
        // event.
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "com.jalnevan.criticalmessenger.rcv_watchdog");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are set up by reflectively calling main_2's
                // initializeProcessGlobals, with the class name built from the package name; any
                // failure is rethrown unchecked and aborts this broadcast.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The handler subs are loaded here, before any event is raised on processBA.
            processBA.loadHtSubs(this.getClass());
            
        }
        // A new helper is created for each broadcast, unlike processBA, which is shared.
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.rcv_watchdog", processBA, _receiver, Common.Density);
        }
        // Marks the runtime as not paused before the event is dispatched.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcv_watchdog) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.setObject(intent);
        // The event receives the current firstTime value before it is cleared, so only the first
        // broadcast passes true.
        processBA.raiseEvent(null, "receiver_receive", firstTime, wrapper);
        firstTime = false;
    }

public static String  _process_globals() throws Exception{
return "";
}
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _startingintent) throws Exception{
// Each log line is prefixed with the module and sub name so the entries can be traced back to this
// handler.
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::FirstTime=" + Common.SmartStringFormatter("",_firsttime)+",StartingIntent=" + Common.SmartStringFormatter("",_startingintent.getAction()));
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::STARTER Paused " + Common.SmartStringFormatter("",(Common.IsPaused(processBA,mostCurrent._starter.getObject())? "Yes" : "No"))+"");
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::SVC_SERVICE Paused " + Common.SmartStringFormatter("",(Common.IsPaused(processBA,mostCurrent._svc_service.getObject())? "Yes" : "No"))+"");
// The condition is negated, so an uninitialized appset logs "No" and an initialized one logs
// "Yes".
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::starter.appset.IsInitialized " + Common.SmartStringFormatter("",(!mostCurrent._starter._appset.IsInitialized? "No" : "Yes"))+"");
try {
// If the starter service is not running, bring the app up through Main; otherwise restart it silently
if (Common.IsPaused(processBA,mostCurrent._starter.getObject())) { 
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 } else {
mostCurrent._starter._silent_restart();
 }
 } 
       catch (Exception e) {
			// Any exception from either branch is recorded as the last exception and its message
			// is logged. Main is then started as a fallback, so a failed silent restart still
			// brings the app up. An exception thrown by this fallback call propagates out of the
			// method.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::" + " - error - " + Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
mostCurrent._mod_functions._writelog(processBA,"rcv_watchdog::Receiver_Receive::" + "Starting Main");
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }
// Always returns an empty string; onReceive ignores the result of the raised event.
return "";
}
}
