/*
 * Blinks the camera torch as an Android service: Service_Start enables a 250 ms timer, each tick
 * runs the check_flashlight state machine, and that machine keeps the torch on, cuts it for 250 ms
 * each time a one-second deadline passes, and stops the service once the shared flash counter
 * drops below one. The Android lifecycle callbacks are forwarded as service_create, service_start,
 * service_timeout and service_destroy events through the shared processBA. All flash state sits in
 * static fields, so the counter, deadline and torch object outlive a single service instance
 * within the process and are shared by every state machine instance.
 */
package com.jalnevan.criticalmessenger;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_flashlighteolas extends  android.app.Service{
	/**
	 * Turns any broadcast aimed at this receiver into a start of the service, passing the original
	 * intent along as the "b4a_internal_intent" extra so the start handler can see it.
	 */
	public static class svc_flashlighteolas_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_flashlighteolas) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_flashlighteolas.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the event subs reach the other module fields
     * through it, so they assume a live instance.
     */
    static svc_flashlighteolas mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_flashlighteolas.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process even when the service is
        // destroyed and created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_flashlighteolas");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals are initialized by reflection through main_2; any failure here
                // aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-method table that handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_flashlighteolas", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper says creation may proceed now, service_create is raised here;
        // otherwise it is raised later from the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_flashlighteolas) Create ***");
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
    	// If the helper does not accept the start right away, create and start are queued
    	// together, so service_create still comes before the first service_start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (svc_flashlighteolas) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		
        // Android will not recreate this service on its own after the process is killed, so
        // blinking only resumes on a new start request.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Service_Start is only raised if the sub is present in htSubs; because _service_start takes
     * an intent parameter, the wrapped start intent is passed.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_flashlighteolas) Start **");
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
	 * Reports the platform timeout as a Map holding StartId, raised as service_timeout.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_flashlighteolas) Timeout **");
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_flashlighteolas) Destroy **");
		// The event is raised while processBA.service still points here, so the destroy handler
		// can still reach the service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start and stop the service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Remaining flash count. Each expired one-second deadline takes one off it, and the cycle ends
 * once it drops below 1.
 */
public static int _eolasflashcounter = 0;
/**
 * Deadline in epoch milliseconds for the next off-pulse; 0 means no cycle is running.
 */
public static long _eolasflashtime = 0L;
public static boolean _cameralighton = false;
public static anywheresoftware.b4a.objects.Timer _tmrflash = null;
public static camera2torch _mytorch = null;
/**
 * Result of the last torch initialization; while false, each tick tries again.
 */
public static boolean _torchready = false;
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
 * Runs on each tick of the timer initialized with the "flash" event name, so it fires every 250 ms
 * while the timer is enabled.
 */
public static String  _flash_tick() throws Exception{
_check_flashlight();
return "";
}
public static void  _check_flashlight() throws Exception{
// A new state machine starts on every tick. A run that is sleeping does not block later ticks,
// which just see the deadline has not passed and exit.
ResumableSub_check_flashlight rsub = new ResumableSub_check_flashlight(null);
rsub.resume(processBA, null);
}
// Resumable state machine that blinks the torch until the flash counter runs out.
public static class ResumableSub_check_flashlight extends BA.ResumableSub {

/**
 * Callers pass null here. Every parent access touches static fields, and Java resolves those from
 * the declared type without dereferencing, so a null parent works.
 */
public ResumableSub_check_flashlight(com.jalnevan.criticalmessenger.svc_flashlighteolas parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.svc_flashlighteolas parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back to this loop; returning leaves the machine
    // either finished (state -1) or parked until Sleep resumes it.
    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;
case 1:
//try
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;
case 3:
this.state = 4;
this.catchState = 25;
if (true) break;

case 4:
//if
this.state = 7;
// If the torch failed to initialize before, it is retried here on every tick.
if (anywheresoftware.b4a.keywords.Common.Not(parent._torchready)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._torchready = parent._mytorch._initialize(processBA);
if (true) break;

case 7:
//if
this.state = 23;
// When the torch is still not ready, this tick jumps to the end and does nothing.
if (parent._torchready) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// The first ready tick starts a cycle: it sets the deadline to now plus 1000 ms and turns the
// torch on (second argument True).
if (parent._eolasflashtime==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._eolasflashtime = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(4*250));
parent._mytorch._torchmode(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 13:
//if
this.state = 22;
// The comparison is strict, so ticks at or before the deadline leave everything as it is.
if (parent._eolasflashtime<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._eolasflashcounter = (int) (parent._eolasflashcounter-1);
if (true) break;

case 16:
//if
this.state = 21;
// Example with a counter of 3: expiries bring it to 2 and then 1, each giving a 250 ms dark pulse,
// and the third expiry brings it to 0 and ends the cycle. A counter already at 0 stops on the
// first expiry.
if (parent._eolasflashcounter<1) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
// Ending the cycle disables the timer, resets the deadline to 0 so the next start begins a fresh
// cycle, turns the torch off and stops the service.
parent._tmrflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._eolasflashtime = (long) (0);
parent._mytorch._torchmode(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_flashlighteolas.getObject());
if (true) break;

case 20:
this.state = 21;
// The next deadline is set before the pause, so ticks landing during the 250 ms dark pulse find it
// in the future and exit.
parent._eolasflashtime = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(4*250));
parent._mytorch._torchmode(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,250);
this.state = 27;
return;
// Resumed after the 250 ms sleep; turns the torch back on until the next deadline.
case 27:
this.state = 21;
parent._mytorch._torchmode(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 21:
this.state = 22;
;
if (true) break;

case 22:
this.state = 23;
;
if (true) break;

case 23:
this.state = 26;
;
if (true) break;

// Any exception in the tick lands here: the counter and camera flag are cleared, the service is
// stopped and the message is logged.
case 25:
this.state = 26;
this.catchState = 0;
parent._eolasflashcounter = (int) (0);
parent._cameralighton = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_flashlighteolas.getObject());
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::check_flashlight:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
if (true) break;

case 26:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
} catch (Exception e0) {
// A catchState of 0 means no handler is active, so the exception goes to the caller; otherwise the
// machine jumps to the handler state and records the exception for LastException.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
processBA.setLastException(e0);}
            }
        }
    }
}
/**
 * Process-wide defaults: no flashes pending, no deadline, a new timer and a torch object that is
 * not yet initialized.
 */
public static String  _process_globals() throws Exception{
_eolasflashcounter = (int) (0);
_eolasflashtime = 0L;
_cameralighton = anywheresoftware.b4a.keywords.Common.False;
_tmrflash = new anywheresoftware.b4a.objects.Timer();
_mytorch = new camera2torch();
_torchready = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Prepares the torch and a timer with a 250 ms interval but does not enable it; ticks only begin
 * when Service_Start runs.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::Service_Create");
_cameralighton = anywheresoftware.b4a.keywords.Common.False;
try {
_torchready = _mytorch._initialize(processBA);
_tmrflash.Initialize(processBA,"flash",(long) (1*250));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::Service_Create:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
// If the torch or timer setup throws, the service stops itself right after logging.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_flashlighteolas.getObject());
 };
return "";
}
/**
 * The torch is turned off inside its own try, so the timer is still disabled even when switching
 * the torch off fails.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::Service_Destroy");
try {
_mytorch._torchmode(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::Service_Destroy:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
_tmrflash.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each start only re-enables the timer. The counter and deadline keep their current values, so a
 * cycle already running continues rather than restarting.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_flashlightEolas::Service_Start");
_tmrflash.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
