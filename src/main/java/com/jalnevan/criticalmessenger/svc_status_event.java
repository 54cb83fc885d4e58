/*
 * Runs as an Android service that drains a local cache of status events and reports each one to a
 * server, then stops itself. On start it picks a transport from the app settings: a websocket
 * session, or HTTPS POST requests. Each event is fetched from the cache, serialized and encrypted,
 * and sent. When the server acknowledges it, the event is removed by its TimeStamp and the next
 * one is sent, until the cache is empty. Static state (_sevent, _retrys, _connected, the kill
 * timer) is shared across these event handlers, and _service_create must run first so that the
 * timer and links are set up.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_status_event 
        extends android.app.Service{
    /**
     * Wakes the service from a broadcast by starting svc_status_event with the received intent
     * attached.
     */
    public static class svc_status_event_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_status_event) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_status_event.class);
            // A null broadcast intent is not attached, so the service then starts with no extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive; the
     * static handlers reach other modules through it.
     */
    static svc_status_event mostCurrent;
	/**
	 * Shared by every instance in the process and created only on the first onCreate, so later
	 * creations reuse its loaded subs and settings.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Returns the class object that StopService and CallSubDelayed take to target this service.
     */
    public static Class<?> getObject() {
		return svc_status_event.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The one-time process setup runs only while processBA is still null: process globals are
        // initialized through main_2 by reflection, then the event methods of this class are
        // loaded into htSubs.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_status_event");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
            try {
                // Any failure here is rethrown unchecked, so the service cannot be created with
                // its globals uninitialized.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // Runs on every creation, unlike the block above, because each new instance needs its own
        // ServiceHelper and must register itself as processBA.service.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_status_event", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later, just before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_status_event) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		/**
		 * Forwards to onStartCommand, so both start paths run the same logic.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, starting is left to it; otherwise service_create and
    	// service_start are queued together behind addWaitForLayout, keeping create before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_status_event) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed, so a
		// stopped run ends until something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start in htSubs and passes the start intent only when that method takes a
     * parameter; if no such sub was loaded, nothing is raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_status_event) Start **");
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
	 * Reports the platform's service timeout to the service_timeout event as a map holding the
	 * StartId.
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_status_event) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m1 = new anywheresoftware.b4a.objects.collections.Map();
        m1.Initialize();
        m1.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m1);
	}

	/**
	 * service_destroy is raised before mostCurrent and processBA.service are cleared, because
	 * _service_destroy reads settings through mostCurrent.
	 */
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_status_event) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Returns null, so clients cannot bind; the service is used only through start and stop.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static websockethandler _ws = null;
public static websockethandler _wss = null;
public static String _linkws = "";
public static String _linkwss = "";
/**
 * Kill timer, set to 15000 ms in _service_create; its tick stops the service, which bounds how
 * long a run waits for a connection or reply.
 */
public static anywheresoftware.b4a.objects.Timer _tmrkillme = null;
public static anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * Source of cached status events; its get and remove calls decide what is sent and when the loop
 * ends.
 */
public static com.jalnevan.criticalmessenger.cls_status_events _clsse = null;
/**
 * The event currently in flight. Acknowledgement handlers remove the cached event matching its
 * TimeStamp, so it must not be replaced before the server's reply arrives.
 */
public static com.jalnevan.criticalmessenger.main_2._cmstat _sevent = null;
/**
 * Counts reconnects after the websocket closes before connecting; it stays below or at 5.
 */
public static int _retrys = 0;
/**
 * Set only by ws_Connected; _ws_closed uses it to tell a failed connection (retry) from the end of
 * a session (stop).
 */
public static boolean _connected = false;
/**
 * Moment of the last connect attempt in milliseconds, used to log how long connecting took.
 */
public static long _connectiontime = 0L;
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
public com.jalnevan.criticalmessenger.svc_flp _svc_flp = null;
public com.jalnevan.criticalmessenger.svc_https_login _svc_https_login = null;
public com.jalnevan.criticalmessenger.svc_https_messaging _svc_https_messaging = null;
public com.jalnevan.criticalmessenger.svc_media _svc_media = null;
public com.jalnevan.criticalmessenger.svc_ping _svc_ping = null;
public com.jalnevan.criticalmessenger.svc_send_logs _svc_send_logs = null;
public com.jalnevan.criticalmessenger.svc_service _svc_service = null;
public com.jalnevan.criticalmessenger.svc_shutdown _svc_shutdown = null;
public com.jalnevan.criticalmessenger.svc_sms_interceptor _svc_sms_interceptor = null;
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
 * Resets all static state to new objects and zero or false values, so a run does not inherit state
 * left by an earlier one.
 */
public static String  _process_globals() throws Exception{
_wss = new com.jalnevan.criticalmessenger.websockethandler();
_linkwss = "";
_ws = new com.jalnevan.criticalmessenger.websockethandler();
_linkws = "";
_tmrkillme = new anywheresoftware.b4a.objects.Timer();
_su = new anywheresoftware.b4a.objects.StringUtils();
_clsse = new com.jalnevan.criticalmessenger.cls_status_events();
_sevent = new com.jalnevan.criticalmessenger.main_2._cmstat();
_retrys = (int) (0);
_connected = anywheresoftware.b4a.keywords.Common.False;
_connectiontime = 0L;
return "";
}
public static void  _send_event() throws Exception{
// The parent is null here. The body reaches mostCurrent, processBA, _ws and getObject only through
// parent, and these are static members, which Java resolves by type without dereferencing parent.
ResumableSub_send_event rsub = new ResumableSub_send_event(null);
rsub.resume(processBA, null);
}
// Serializes the next cached event, encrypts it and sends it over the websocket;
// stops the service when no cached event is left.
public static class ResumableSub_send_event extends BA.ResumableSub {
public ResumableSub_send_event(com.jalnevan.criticalmessenger.svc_status_event parent) {
this.parent = parent;
}
/**
 * Null whenever the resumable sub is started through _send_event.
 */
com.jalnevan.criticalmessenger.svc_status_event parent;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
boolean _success = false;
byte[] _bytes = null;
anywheresoftware.b4a.object.B4XEncryption _c = null;
byte[] _b = null;
String _ecb64 = "";
String _imei = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: each case sets the next state, and if (true) break leaves the switch so the
    // loop runs that state; a return suspends until resume is called again.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 1:
//try
this.state = 18;
// Exceptions raised in states 3 through 15 jump to state 17, the catch block; state 18 is where
// both paths end.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
// Writes the shared static _sevent, not a local, so the status-report handlers later remove this
// same event.
_sevent = _clsse._get_cached_event();
if (true) break;

case 4:
//if
this.state = 15;
// An uninitialized event means the cache is empty, which leads to state 14 and stops the service.
if (_sevent.IsInitialized) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
// Serialization runs asynchronously; the sub returns and is resumed at state 19 with result[0] as
// the success flag and result[1] as the bytes.
_ser.ConvertObjectToBytesAsync(com.jalnevan.criticalmessenger.svc_status_event.processBA, (Object)(_sevent), "ser");
anywheresoftware.b4a.keywords.Common.WaitFor("ser_objecttobytes", com.jalnevan.criticalmessenger.svc_status_event.processBA, this, _ser);
this.state = 19;
return;
case 19:
this.state = 7;
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
;
if (true) break;

case 7:
//if
this.state = 12;
if (_success) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
_c = new anywheresoftware.b4a.object.B4XEncryption();
_b = new byte[(int) (0)];
;
// The serialized bytes are encrypted with B4XEncryption, using settings value sm.dns as the
// password. The result is Base64-encoded so it fits in the string-valued map.
_b = _c.Encrypt(_bytes,parent.mostCurrent._starter._appset.sm.dns);
_ecb64 = _su.EncodeBase64(_b);
_imei = parent.mostCurrent._starter._appset.imei;
_data.Initialize();
_data.Put((Object)("imei"),(Object)(_imei));
_data.Put((Object)("report"),(Object)(_ecb64));
// Sends a map with keys imei and report; the server's status report reply then triggers the next
// send.
parent._ws._sendeventtoserver("Status_Report_AES",_data);
 if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_status_event::ser_ObjectToBytes() FAILEd");
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_status_event::send_event() finished");
// The normal exit of the drain loop: with nothing left in the cache, the service stops itself.
anywheresoftware.b4a.keywords.Common.StopService(parent.processBA,parent.getObject());
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
//catch
this.state = 18;
// Clearing catchState first means an exception inside the catch block is rethrown instead of
// looping back here.
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(parent.processBA,"svc_status_event::send_event() error - "+anywheresoftware.b4a.keywords.Common.LastException(parent.processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(parent.processBA,parent.getObject());
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
        } catch (Exception e) {
            // catchState 0 means no try block is active, so the exception leaves resume.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            com.jalnevan.criticalmessenger.svc_status_event.processBA.setLastException(e);
        }
}
}
}
/**
 * Starts the HTTPS variant: it only launches async serialization with the event prefix ser, and
 * the send continues in _ser_objecttobytes.
 */
public static String  _send_event_https() throws Exception{
anywheresoftware.b4a.randomaccessfile.B4XSerializator _ser = null;
// Armed before the request so that a reply that never comes still stops the service after 15
// seconds.
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.True);
try {
_ser = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_sevent = _clsse._get_cached_event();
// As in the websocket path, an empty cache ends the run with StopService.
if (_sevent.IsInitialized) { 
_ser.ConvertObjectToBytesAsync(processBA,(Object)(_sevent), "ser");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event() finished");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 } 
       catch (Exception e30) {
			// Any error stops the service, leaving the event in the cache for a later run.
			processBA.setLastException(e30);
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event() - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Completion of the HTTPS serialization. A failed conversion is only logged, so the kill timer
 * eventually stops the service.
 */
public static String  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _c = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
com.jalnevan.criticalmessenger.httpjob _j = null;
String _url = "";
byte[] _enc = null;
String _hex = "";
String _par = "";
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ser_ObjectToBytes() "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)));
if (_success) { 
_c = new anywheresoftware.b4a.object.B4XEncryption();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_enc = new byte[(int) (0)];
;
_enc = _c.Encrypt(_bytes,mostCurrent._starter._appset.sm.dns);
// Hex encoding doubles the length: a 48-byte cipher text becomes a 96-character parameter.
_hex = _bc.HexFromBytes(_enc);
_j = new com.jalnevan.criticalmessenger.httpjob();
_hex = _bc.HexFromBytes(_enc);
_j._initialize(processBA,"j",svc_status_event.getObject());
// Each request may wait 5000 ms, well within the 15000 ms kill timer.
_j._getrequest().setTimeout((int) (5000));
_url = "";
_url = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.http_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.https_port))+"/eventcm";
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_url)));
_par = "?EVENT_CM="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hex));
_j._poststring(_url+_par,"");
 };
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Create");
_retrys = (int) (0);
_connectiontime = (long) (0);
_connected = anywheresoftware.b4a.keywords.Common.False;
// Must run before any start handler: it prepares the event cache, the 15000 ms kill timer and both
// links.
_clsse._initialize(processBA);
_tmrkillme.Initialize(processBA,"tmrKillMe",(long) (15000));
_linkwss = "wss://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.ssl_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.ssl_port))+"/se_cm";
// the plain websocket listens on the port after the SSL one
_linkws = "ws://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.ssl_host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.sm.ssl_port+1))+"/se_cm";
return "";
}
/**
 * Disables the kill timer so it cannot fire after teardown. The sockets are closed only when
 * http_port_use is 0, the case in which they were set up.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Destroy");
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._starter._appset.http_port_use==0) { 
_wss._close();
_ws._close();
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Start::ActiveNetworkType="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._mlwifi.ActiveNetworkType()))+" "+"│"+" "+"ActiveNetworkTypeName="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._mlwifi.ActiveNetworkTypeName()))+" ");
// http_port_use 0 selects the websocket transport; any other value uses HTTPS, called delayed so
// it runs after this start handler returns.
if (mostCurrent._starter._appset.http_port_use==0) { 
_get_connection();
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event_https");
 };
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
// A failure while starting stops the service rather than leaving it idle.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
/**
 * Handles a closed plain websocket and decides between reconnecting and stopping.
 */
public static String  _ws_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason)));
// Never having connected counts as a failed attempt. With _retrys 4 the counter becomes 5 and one
// more try is queued; the next close finds 5 and stops, so at most five reconnects follow the
// first attempt.
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
if (_retrys<5) { 
// The timer is turned off here and re-armed by _get_connection, which restarts the 15-second
// window for each attempt.
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_retrys = (int) (_retrys+1);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"get_connection");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Closed, retrys:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_retrys))+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(5))+", terminating service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 }else {
// After a session that did connect, any close ends the run.
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _ws_connected() throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.True;
// Logs the connect delay as now minus _connectiontime; a connect 240 ms after _get_connection logs
// 240ms.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_linkws))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_connectiontime))+"ms");
return "";
}
public static String  _ws_serverready(anywheresoftware.b4a.objects.collections.List _p) throws Exception{
// The first list element picks the case: READY maps to 0 and starts sending, OK maps to 1 and is
// only logged, and any other value maps to the default case, which closes the socket.
switch (anywheresoftware.b4a.BA.switchObjectToInt(BA.ObjectToString(_p.Get((int) (0))),"READY","OK")) {
case 0:
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_ServerReady, Server is READY");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("4105185294", ("svc_status_event::ws_ServerReady, Hello from Server :)"), 0);
 break;
default:
_ws._close();
 break;
}
;
return "";
}
/**
 * Server acknowledgement of the last report: the kill timer is stopped, the acknowledged event is
 * dropped from the cache by its TimeStamp, and the next send is queued.
 */
public static String  _ws_serverstatusreport(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_clsse._remove_cached_event(_sevent.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event");
return "";
}
/**
 * Fires 15000 ms after the timer is armed, unless a handler disabled it first, and ends the run.
 */
public static String  _tmrkillme_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Kill_Tick::timeout interval = "+BA.NumberToString(_tmrkillme.getInterval()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
/**
 * Unlike _ws_closed, a closed SSL socket never retries; it always stops the service.
 */
public static String  _wss_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::wsh_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason)));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _wss_connected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::wsh_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_linkwss)));
return "";
}
/**
 * Same protocol as _ws_serverready, but the default case closes the SSL socket.
 */
public static String  _wss_serverready(anywheresoftware.b4a.objects.collections.List _p) throws Exception{
switch (anywheresoftware.b4a.BA.switchObjectToInt(BA.ObjectToString(_p.Get((int) (0))),"READY","OK")) {
case 0:
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::wsh_ServerReady, Server is READY");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("4104923150", ("svc_status_event::wsh_ServerReady, Hello from Server :)"), 0);
 break;
default:
_wss._close();
 break;
}
;
return "";
}
/**
 * Logs the server's first reply element, then acknowledges the same way as _ws_serverstatusreport.
 */
public static String  _wss_serverstatusreport(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4104988674", ("svc_status_event::wsh_ServerStatusReport, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_data.Get((int) (0)))), 0);
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_clsse._remove_cached_event(_sevent.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event");
return "";
}
/**
 * Starts a connection attempt: it arms the kill timer and records the start time for the delay
 * log.
 */
public static String  _get_connection() throws Exception{
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_connectiontime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Both handlers are re-initialized on every attempt, binding their events to the wss and ws
// handler prefixes of this service, but only the plain websocket is connected.
_wss._initialize(processBA,getObject(),"wss");
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_linkws)));
_ws._initialize(processBA,getObject(),"ws");
_ws._connect(_linkws);
return "";
}
/**
 * Completion of the HTTPS request. Success removes the acknowledged event and queues the next
 * send; failure leaves the event cached for the kill timer or a later run.
 */
public static String  _jobdone(com.jalnevan.criticalmessenger.httpjob _job) throws Exception{
boolean _reset = false;
_reset = anywheresoftware.b4a.keywords.Common.False;
if (_job._success) { 
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::JobDone() "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_job._getstring())));
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_clsse._remove_cached_event(_sevent.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"send_event_https");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::JobDone() Failed.");
_reset = anywheresoftware.b4a.keywords.Common.True;
 };
// The job is released on both outcomes, after its reply string was read in the success branch.
_job._release();
// after a failed request, restart the http service with a fresh client
if (_reset) { 
// The old http service is stopped before its static client is replaced, so later jobs use the new
// client registered under the hc event name.
anywheresoftware.b4a.keywords.Common.StopService(processBA,httputils2service.getObject());
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
mostCurrent._mod_functions._writelog(processBA,"(Http client initialized.)");
_hc.Initialize("hc");
httputils2service._hc = _hc;
 };
return "";
}
}
