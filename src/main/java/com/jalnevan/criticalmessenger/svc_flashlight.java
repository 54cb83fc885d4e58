/*
 * Runs an Android service that blinks the camera torch on a timer while an alarm-flashlight
 * setting is on and there are open or managed cases. Android lifecycle callbacks go through one
 * shared BA object, which raises the underscore-prefixed methods by name: creation sets up the
 * torch and a 250 ms timer, start enables the timer, and each "flash" tick re-checks the setting.
 * The torch handle, the timer, the readiness flag and the light-on flag are static, so every call
 * and every service instance shares them. When the setting is off, the tick turns the light off
 * and stops the service, whose destroy handler turns the torch off and disables the timer.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_flashlight extends  android.app.Service{
	/**
	 * Wraps any received broadcast under the "b4a_internal_intent" extra of an explicit intent for
	 * this service, then starts the service through the runtime helper.
	 */
	public static class svc_flashlight_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_flashlight) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_flashlight.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static event methods reach _mod_functions and
     * _starter through it, so they need a live instance.
     */
    static svc_flashlight mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_flashlight.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so the runtime setup below runs once per process, and later service
        // re-creations reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_flashlight");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Any reflection failure is rethrown unchecked, so onCreate aborts instead of
                // running with process globals that were never initialized.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so that raiseEvent and the htSubs lookup in
            // handleStart can find service_create, service_start and the other handlers by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_flashlight", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it instead, just before handleStart.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_flashlight) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart is handed over as the runnable; otherwise
    	// creation and start are queued together, so service_create always comes before
    	// service_start on that path.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_flashlight) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Passes the start intent only when the service_start handler declares a parameter;
     * _service_start here takes an IntentWrapper, so the first branch is the one taken.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_flashlight) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    /**
     * Packs the startId into a Map under the key "StartId" and raises service_timeout with that
     * map.
     */
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_flashlight) Timeout **");
        anywheresoftware.b4a.objects.collections.Map returned;
        returned = new anywheresoftware.b4a.objects.collections.Map();
        returned.Initialize();
        returned.Put((Object)"StartId", (Object)startId);
        processBA.raiseEvent(null, "service_timeout", returned);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_flashlight) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // These are cleared only after service_destroy has been raised, so _service_destroy can
        // still log through mostCurrent.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {return null;}public Common __c = null;

/**
 * The light state last commanded to the torch; _alarm_flash_on flips it on each blink.
 */
public static boolean _cameralighton = false;
public static anywheresoftware.b4a.objects.Timer _tmrflash = null;
public static camera2torch _mytorch = null;
/**
 * True only after _mytorch._initialize has reported success; _set_cameralight2 retries the
 * initialization while it is false.
 */
public static boolean _torchready = false;
public b4a.example.dateutils _dateutils = null;
public com.jalnevan.criticalmessenger.starter _starter = null;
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
public com.jalnevan.criticalmessenger.svc_app_running _svc_app_running = null;
public com.jalnevan.criticalmessenger.svc_app_update _svc_app_update = null;
public com.jalnevan.criticalmessenger.svc_ask_for_download _svc_ask_for_download = null;
public com.jalnevan.criticalmessenger.svc_boot _svc_boot = null;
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
/**
 * Acts only when the torch is ready and currently lit. It also clears _torchready, so the next
 * call to _set_cameralight2 runs the torch initialization again.
 */
public static String  _alarm_flash_off() throws Exception{
_set_cameralight2();
if (_torchready) { 
if (_cameralighton) { 
_torchready = Common.False;
_cameralighton = Common.False;
// The second argument follows the desired light state, as in _alarm_flash_on.
_mytorch._torchmode(Common.False,Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_service::alarm_flash_off, closing Torch");
 };
 };
return "";
}
/**
 * Each tick flips the light, so with the 250 ms timer the torch is on for 250 ms and off for 250
 * ms, which is two blinks per second.
 */
public static String  _alarm_flash_on() throws Exception{
_set_cameralight2();
if (_torchready) { 
// toggled on every timer tick, so the torch blinks
_cameralighton = Common.Not(_cameralighton);
_mytorch._torchmode(Common.False,_cameralighton);
};
return "";
}
/**
 * Called on every timer tick. A value of 1 for alarm_flashlight enables flashing, which happens
 * when either count is nonzero; for example, OpenCases=0 and ManagedCases=3 blinks, while both at
 * 0 turns the light off.
 */
public static String  _check_flashlight() throws Exception{
_set_cameralight2();
if (mostCurrent._starter._appset.alarm_flashlight==1) { 
if (mostCurrent._starter._appset.dashboard.OpenCases==0 && mostCurrent._starter._appset.dashboard.ManagedCases==0) { 
_alarm_flash_off();
 }else {
_alarm_flash_on();
 };
 }else {
// Turns the light off without clearing _torchready, unlike _alarm_flash_off.
if (_torchready==Common.True) { 
if (_cameralighton==Common.True) { 
_cameralighton = Common.False;
_mytorch._torchmode(Common.False,Common.False);
 };
 };
// Stopping leads to onDestroy and then _service_destroy, which disables the timer, so ticks end
// here.
Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Raised by the timer because it was initialized with the "flash" event prefix.
 */
public static String  _flash_tick() throws Exception{
_check_flashlight();
return "";
}
/**
 * Creates the shared timer and torch objects; the timer is only initialized later, in
 * _service_create.
 */
public static String  _process_globals() throws Exception{
_cameralighton = false;
_tmrflash = new anywheresoftware.b4a.objects.Timer();
_mytorch = new camera2torch();
_torchready = false;
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlight::Service_Create");
_cameralighton = Common.False;
try {
// A false result leaves _torchready down; every later tick retries the initialization through
// _set_cameralight2.
_torchready = _mytorch._initialize(processBA);
_tmrflash.Initialize(processBA,"flash",(long) (250));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_flashlight::Service_Create:: - error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlight::Service_Destroy");
try {
// Turning the torch off sits in its own try block, so a torch failure is only logged and the timer
// is still disabled below.
_mytorch._torchmode(Common.False,Common.False);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_flashlight::Service_Destroy:: - error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
_tmrflash.setEnabled(Common.False);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlight::Service_Start");
// Blinking starts only here, not at creation, and each further start request simply re-enables the
// running timer.
_tmrflash.setEnabled(Common.True);
return "";
}
/**
 * Retries the torch initialization on demand, so a torch that was unavailable at creation can
 * still be used on a later tick.
 */
public static String  _set_cameralight2() throws Exception{
if (Common.Not(_torchready)) { 
_torchready = _mytorch._initialize(processBA);
 };
return "";
}
}
