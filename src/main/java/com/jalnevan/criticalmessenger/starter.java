/*
 * An Android service that sets up the app's process-wide runtime and holds its process-global
 * state. On the first creation in a process it builds the shared BA object, runs main_2's
 * initializeProcessGlobals by reflection and loads the event handler table. Each start goes
 * through ServiceHelper.StarterHelper into handleStart, which raises service_start. That handler
 * prepares the message threads, the permission maps, localisation from strings.db, a telephony
 * signal listener and text-to-speech. Other modules use the static fields (database, settings,
 * TTS, telephony wrappers) and reach per-module fields through mostCurrent, so onCreate must run
 * before any handler.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class starter extends Service{
	/**
	 * Receives broadcasts and forwards each one to the starter service through StarterHelper, so
	 * work triggered by a receiver always passes through the service's start path.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// The original broadcast is attached under "b4a_internal_intent" only when it exists,
			// so a null intent still starts the service, just without that extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Static pointer to the latest instance, set in onCreate; the static handlers below reach the
     * module fields such as _mod_functions or _svc_boot through it.
     */
    static starter mostCurrent;
	/**
	 * Created once per process and kept across service recreation, since onCreate builds it only
	 * while it is still null.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in the process builds the BA, runs the process globals and loads
        // the handler table; a recreated service reuses all of it.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.starter");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
		try {
            // The class name is built from the runtime package name; any reflection failure is
            // rethrown as a RuntimeException, so the service cannot be created without main_2's
            // globals.
            Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
			c.getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Fills processBA.htSubs from this class's methods; handleStart later looks up
        // "service_start" in that table to pick a signature.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // Rebound on every creation so the helper and processBA.service always point at the
        // current instance, not at a destroyed one.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When runWaitForLayouts returns false the service stops itself right after raising
        // service_create, so a creation with no pending start does not keep running.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
		    BA.LogInfo("stopping spontaneous created service");
		    stopSelf();
        }
    }
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper.onStartCommand returns false, the start is queued instead: the queued
    	// runnable raises service_create again, runs handleStart with the same intent, and then
    	// removes itself from the wait queue.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
       		    handleStart(intent);
           }})) {
        	ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
								processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
			}
        });
    }
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it unless new
		// start intents are pending.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count selects the call: with a parameter it gets the start
    		// intent wrapped by StarterHelper, without one it is raised bare, and if there is no
    		// handler nothing is raised.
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
    	BA.LogInfo("** Service (starter) Timeout **");
        // The start id is passed as a map with the single key "StartId", the form the
        // service_timeout handler receives.
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; this method does not raise service_destroy, so _service_destroy and its
        // listener removal are not reached from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

/**
 * Keeps the latest signal level; _getsignallevel reads it by the field name "signalLevel" through
 * reflection, so renaming the field breaks that lookup.
 */
public static class MyPhoneStateListener extends PhoneStateListener
{
/**
 * Stays 0 until the first callback arrives; SignalStrength.getLevel then gives a value from 0 to
 * 4.
 */
public int signalLevel=0;

@Override
public void onSignalStrengthsChanged(SignalStrength signalStrength)
{
//signalStrength represents the Current SignalStrength object of the phone
this.signalLevel=signalStrength.getLevel();
}
}
/**
 * The static globals stay null until _process_globals creates them.
 */
public static mod_core_consts._mcasecount _ccount = null;
public static mod_core_consts._mmessagethread _msgthread = null;
public static mod_core_consts._mmessagethread _popupthread = null;
public static SQL _sqldb = null;
public static anywheresoftware.b4a.obejcts.TTS _cmtts = null;
/**
 * Set only by the cmTTS_Ready callback; false until the engine reports success.
 */
public static boolean _ttsready = false;
public static localizator _loc = null;
public static anywheresoftware.b4a.phone.Phone _ph = null;
/**
 * Instance fields for the other modules; the static code always reaches them as mostCurrent._name.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main_2 _main = null;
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
public rcv_watchdog _rcv_watchdog = null;
public scheduledlogoff _scheduledlogoff = null;
public settings _settings = null;
public sf _sf = null;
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
public static mod_core_consts._tsettings _appset = null;
/**
 * Logs the message and the stack trace, schedules svc_boot for 3000 ms later and exits the
 * process; the false return is reached only if ExitApplication returns.
 */
public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::Application_Error:: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error.getMessage()))));
mostCurrent._mod_functions._writelog(processBA,""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_stacktrace))));
// Restart via svc_boot shortly after exiting
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._svc_boot.getObject()),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3000,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ExitApplication();
return false;
}
/**
 * Raised for the "cmTTS" event name that _set_tts registers; the result is stored first, then the
 * language is applied, which itself checks that the engine is initialised.
 */
public static String  _cmtts_ready(boolean _success) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::cmTTS_Ready::Success="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success))));
_ttsready = _success;
_set_tts_language();
return "";
}
public static String  _disablestrictmode() throws Exception{
JavaObject _version = null;
JavaObject _threadpolicy = null;
_version = new JavaObject();
_version.InitializeStatic("android.os.Build.VERSION");
// Allow network access on the main thread
if (BA.ObjectToNumber(_version.GetField("SDK_INT"))>9) { 
Common.LogImpl("494568452","DisableStrictMode",0);
// Builds a ThreadPolicy with permitAll through reflection and installs it with
// StrictMode.setThreadPolicy.
_threadpolicy = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("permitAll",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethodJO("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{(Object)(_threadpolicy.getObject())});
}
return "";
}
/**
 * getObject() returns starter.class, whose string form starts with "class ", so substring(6)
 * leaves the fully qualified name; the static processBA field is then read from it by reflection.
 */
public static anywheresoftware.b4j.object.JavaObject _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _ref = null;
_ref = new anywheresoftware.b4j.object.JavaObject();
// Strip the leading "class " from the class description
_ref.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
return _ref.GetFieldJO("processBA");
}
public static anywheresoftware.b4j.object.JavaObject  _getcontext() throws Exception{
// Wraps the BA's context field in a JavaObject so callers can call Android methods on it.
return (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getba().GetField("context"));
}
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
public static anywheresoftware.b4j.object.JavaObject _tellistener = null;
public static anywheresoftware.b4j.object.JavaObject _telephonymanager = null;
/**
 * Reads the listener's field by name, so _set_listener must have created the listener first; it
 * returns 0 until a signal change has been reported.
 */
public static int  _getsignallevel() throws Exception{
return (int) (BA.ObjectToNumber(_tellistener.GetField("signalLevel")));
}
public static String  _mark_all_as_read() throws Exception{
SQL.ResultSetWrapper _rsmessages = null;
_rsmessages = new SQL.ResultSetWrapper();
// Picks every page whose read flag is NULL or 0, so pages that were never marked are included as
// well.
_rsmessages.setObject((android.database.Cursor)(starter._sqldb.ExecQuery("SELECT * FROM cm_page WHERE read is NULL OR read = 0")));
while (_rsmessages.NextRow()) {
// The action call takes no page argument, so the row's page id is written into the shared settings
// before each call.
_appset.page_current.page_id = _rsmessages.GetString("page_id");
mostCurrent._mod_message_store._send_message_action(processBA,mostCurrent._mod_core_consts._page_readandignored);
 }
;
// After the loop page_current.page_id is left at the last unread row's id.
_rsmessages.Close();
// The page list is reloaded only when the visible activity is recorded as "pages".
if (_appset.currentActivity.equals("pages")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._cmpages.getObject(),"load_pages");
 };
return "";
}
/**
 * Creates fresh wrappers for all static globals; these must exist before service_start uses
 * _nativeme, _loc, _cmtts or the threads.
 */
public static String  _process_globals() throws Exception{
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_tellistener = new anywheresoftware.b4j.object.JavaObject();
_telephonymanager = new anywheresoftware.b4j.object.JavaObject();
_appset = new mod_core_consts._tsettings();
_ccount = new mod_core_consts._mcasecount();
_msgthread = new mod_core_consts._mmessagethread();
_popupthread = new mod_core_consts._mmessagethread();
_sqldb = new SQL();
_cmtts = new anywheresoftware.b4a.obejcts.TTS();
_ttsready = false;
_loc = new localizator();
_ph = new anywheresoftware.b4a.phone.Phone();
return "";
}
public static String  _remove_listener() throws Exception{
// Calling listen with 0 unregisters the listener; any error is logged and swallowed, and the log
// text names Service_Destroy, which is this file's only caller.
try { _telephonymanager.RunMethod("listen",new Object[]{starter._tellistener.getObject(),(Object)(0)});
 } 
       catch (Exception e11) {
			processBA.setLastException(e11); mostCurrent._mod_functions._writelog(processBA,"starter::Service_Destroy, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
_remove_listener();
return "";
}
/**
 * Order matters: the context is given to _nativeme before _set_listener uses it to fetch the
 * telephony service, and start_up runs before localisation, the listener and TTS are set up.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::Service_Start::StartingIntent="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))));
mostCurrent._service.StopAutomaticForeground();
_msgthread.Initialize();
_msgthread.h.Initialize();
_popupthread.Initialize();
_popupthread.h.Initialize();
mostCurrent._main._mappermissions._initialize(processBA);
mostCurrent._main._mappermissionshuman._initialize(processBA);
// Without this context, getSystemService in _set_listener would have no context to run on.
_nativeme.InitializeContext(processBA);
mostCurrent._mod_functions._start_up(processBA,"Starter:Service_Start");
_loc._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"strings.db");
_disablestrictmode();
_set_listener();
_set_tts();
return "";
}
public static String  _service_taskremoved() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::Service_TaskRemoved()");
// A paused svc_service means it is not running, so svc_watchdog is scheduled for 3000 ms later to
// bring the app back; otherwise only a log line is written.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"Starter::Restarting APP ");
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._svc_watchdog.getObject()),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3000,anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._mod_functions._writelog(processBA,"Starter::APP is Inactive");
 };
return "";
}
public static String  _set_listener() throws Exception{
// "phone" is the system service name of TelephonyManager; the result is wrapped so listen can be
// called on it by reflection.
_telephonymanager = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _nativeme.RunMethod("getSystemService",new Object[]{(Object)("phone")}));
_tellistener.InitializeNewInstance(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".starter.MyPhoneStateListener",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// Registers only for signal strength changes, which feed MyPhoneStateListener.signalLevel.
_telephonymanager.RunMethod("listen",new Object[]{_tellistener.getObject(),(Object)(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)});
return "";
}
public static String  _set_tts() throws Exception{
// TTS is set up only when the SDK version is above 23; any failure is logged, not thrown.
try { if (_ph.getSdkVersion()>23) { 
_cmtts.Initialize(processBA,"cmTTS");
mostCurrent._mod_functions._writelog(processBA,"Starter::set_tts:: intitialising TTS Engine");
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); mostCurrent._mod_functions._writelog(processBA,"Starter::set_tts:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _set_tts_language() throws Exception{
// Skips the call when the engine was never initialised, as on SDK 23 or lower, so SetLanguage is
// not called on an uninitialised TTS.
try { if (_ph.getSdkVersion()>23 && _cmtts.IsInitialized()) { 
_cmtts.SetLanguage(_appset.lanaguage,"");
mostCurrent._mod_functions._writelog(processBA,"Starter::set_tts_language::appset.lanaguage="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_appset.lanaguage))));
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8); mostCurrent._mod_functions._writelog(processBA,"Starter::set_tts_language:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _silent_restart() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::silent_restart");
// Uninitialised settings trigger a full start_up; otherwise svc_service is started only if it is
// paused. In both cases _set_tts runs again afterwards.
try { if (anywheresoftware.b4a.keywords.Common.Not(_appset.IsInitialized)) { 
mostCurrent._mod_functions._start_up(processBA,"Starter");
 }else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"Starter::starting svc_service");
_start_svc_service("Starter::silent_restart");
 };
_set_tts();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12); mostCurrent._mod_functions._writelog(processBA,"Starter::silent_restart:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _start_svc_service(String _caller) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::starting svc_service::called by "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_caller))));
// The paused check prevents a second StartService call while svc_service is already running.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_service.getObject()));
 }else {
mostCurrent._mod_functions._writelog(processBA,"Starter::starting svc_service::service is already running");
 };
return "";
}
}
