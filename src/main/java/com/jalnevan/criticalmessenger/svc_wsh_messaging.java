/*
 * Keeps one short-lived WebSocket session to the messaging server for sending outbound messages,
 * collecting waiting messages and storing inbound alerts and pages. Service_Start connects to the
 * link built in Service_Create, and the wsh_ event subs then move the session through connected,
 * identity and ready. Once ready, the hook timer drains the transmit queue and runs follow-up
 * collections, and the ping timer probes the link. Any failed send, timeout or close ends in
 * StopService, and Service_Destroy tidies the UI, stops the timers and closes the socket. All
 * session state lives in static process globals shared by these subs.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

public class svc_wsh_messaging extends  android.app.Service{
	/**
	 * Relays a broadcast to this service, storing the original intent under the
	 * b4a_internal_intent extra so the start path can unwrap it.
	 */
	public static class svc_wsh_messaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_wsh_messaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_wsh_messaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The final false argument is passed straight to the StarterHelper start path; the
			// receiver itself does no other work.
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * The running instance, or null between onDestroy and the next onCreate; the static subs reach
     * the other modules through it.
     */
    static svc_wsh_messaging mostCurrent;
	/**
	 * Created once per process on the first onCreate and kept after destroy, so later service
	 * instances reuse it and its loaded subs.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
   public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * True only between a READY reply in wsh_ServerReady and the next close; most outbound subs return
 * early while it is false.
 */
public static boolean _svrready = false;
/**
 * FIFO of outbound messages held while the server is not ready; entries are taken from index 0.
 */
public static anywheresoftware.b4a.objects.collections.List _transmitqueue = null;
/**
 * WebSocket wrapper; it is initialised with the event prefix wsh, which is why the event subs
 * below are named wsh_ by B4A event naming.
 */
public static com.jalnevan.criticalmessenger.websockethandler _wsh = null;
/**
 * WebSocket URL, built in Service_Create from the ws host and port settings.
 */
public static String _link = "";
/**
 * tmrKillMe is a 10 s connect watchdog, tmrHook a 1 s queue and collection pump, and tmrPing a 5 s
 * link probe; intervals are set in Service_Create.
 */
public static anywheresoftware.b4a.objects.Timer _tmrkillme = null;
public static anywheresoftware.b4a.objects.Timer _tmrhook = null;
public static anywheresoftware.b4a.objects.Timer _tmrping = null;
/**
 * Set by any failed send or by the watchdog; Service_Destroy reads it to decide whether to call
 * ping_close, then clears it.
 */
public static boolean _ihavefailed = false;
/**
 * Number of collection rounds still wanted; wsh_ServerReady sets it to 2 and each
 * delivery-complete event takes one off, clamped at 0.
 */
public static int _collectionrequests = 0;
public static int _collectionreceived = 0;
/**
 * True while a collect request is out and its delivery-complete event has not arrived; it keeps
 * tmrHook from sending a second collect.
 */
public static boolean _collectionbusy = false;
/**
 * Idle disconnect period in seconds, turned into milliseconds when the kill deadline on
 * svc_service is pushed forward.
 */
public static int _thisideldisconnect = 0;
/**
 * References to the app's other modules; the static subs reach them through mostCurrent, for
 * example mostCurrent._mod_functions for logging.
 */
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
public com.jalnevan.criticalmessenger.svc_status_event _svc_status_event = null;
public com.jalnevan.criticalmessenger.svc_watchdog _svc_watchdog = null;
public com.jalnevan.criticalmessenger.svc_wsh_login _svc_wsh_login = null;
public com.jalnevan.criticalmessenger.b4xcollections _b4xcollections = null;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
 /**
  * Returns the class object that StopService, CallSubDelayed and the WebSocket initialiser use to
  * address this service.
  */
 public static Class<?> getObject() {
  return svc_wsh_messaging.class;
 }
 @Override
	public void onCreate() {
        super.onCreate();
        // Set before anything else so the service_create event, raised later in this method, can
        // already reach the module references.
        mostCurrent = this;
        // Process-wide setup runs only when no BA exists yet; later creates skip straight to the
        // ServiceHelper.
        if (processBA == null) {
					processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_wsh_messaging");
					if (BA.isShellModeRuntimeCheck(processBA)) {
                        processBA.raiseEvent2(null, true, "SHELL", false);
                    }
                    try {
                        // Runs the app-wide process globals initialiser by reflection on main_2;
                        // any failure is rethrown unchecked, so service creation fails loudly
                        // instead of continuing half-initialised.
                        Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
                    } catch (Exception e) {
						throw new RuntimeException(e);
					}
        // Loads this class's subs into htSubs, which handleStart later searches for service_start.
        processBA.loadHtSubs(this.getClass());
        anywheresoftware.b4a.objects.ServiceHelper.init();
        }
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_wsh_messaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When the starter helper does not allow creation now, service_create is not raised here;
		// the deferred runnable in onStartCommand raises it instead.
		if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_wsh_messaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // Hooks run last, after service_create may already have built the timers and link.
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand, so both entry points share one
		// path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the runnable, handleStart goes through it; otherwise the
    	// else branch queues a runnable that raises service_create and then handleStart, so create
    	// always comes before start.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_wsh_messaging) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not restart this service by itself after the process is
		// killed, so a new start intent is needed to reconnect.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_wsh_messaging) Start **");
    	// service_start is looked up in htSubs; if the sub is absent nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the sub takes a parameter; Service_Start here takes
    		// one, so it receives the unwrapped starting intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
            else {
               processBA.raiseEvent(null, "service_start");
            }
    	}
    }
	
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_wsh_messaging) Timeout **");
		// Passes the start id to service_timeout in a map under the key StartId.
		anywheresoftware.b4a.objects.collections.Map timeoutMap = new anywheresoftware.b4a.objects.collections.Map();
		timeoutMap.Initialize();
		timeoutMap.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", timeoutMap);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_wsh_messaging) Destroy **");
    	// service_destroy is raised while mostCurrent and processBA.service are still set, because
    	// Service_Destroy uses mostCurrent to reach other modules; clearing them first would break
    	// that sub.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Sends one collect_messages request for this profile's public_id; called by tmrHook for each
 * round after the first.
 */
public static String  _collect_messages() throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
// Without a ready server the request is dropped, not queued; tmrHook retries it later while
// _collectionrequests stays above zero.
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages::SERVER NOT READY");
if (true) return "";
 };
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
_collectionreceived = (int) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages, Current Collection Request Count = "+BA.NumberToString(_collectionrequests));
try {
_eventmap.Initialize();
_eventmap.Put((Object)("public_id"),(Object)(mostCurrent._starter._appset.profile.public_id));
// A false return from the send ends the session: busy is cleared, the failure flag set and the
// service stopped; on success busy blocks further collects until wsh_MessageDeliveryComplete.
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("collect_messages",_eventmap))) { 
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 }else {
_collectionbusy = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Same as collect_messages but sends the collect_messages2 event; wsh_ServerReady uses this one
 * for the first round right after the handshake.
 */
public static String  _collect_messages2() throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages2::SERVER NOT READY");
if (true) return "";
 };
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
_collectionreceived = (int) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages2, Current Collection Request Count = "+BA.NumberToString(_collectionrequests));
try {
_eventmap.Initialize();
_eventmap.Put((Object)("public_id"),(Object)(mostCurrent._starter._appset.profile.public_id));
// Failure handling matches collect_messages: busy cleared, failure flagged, service stopped.
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("collect_messages2",_eventmap))) { 
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 }else {
_collectionbusy = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::collect_messages2() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
public static String  _get_connection() throws Exception{
try {
// Re-initialises the wrapper on every start, binding its events to this service under the wsh
// prefix, then opens the link; errors are only logged and the watchdog timer decides when to give
// up.
_wsh._initialize(processBA,getObject(),"wsh");
_wsh._connect(_link);
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::get_connection, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_link))+",  - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Asks the server for the responders of a case; wsh_MessageArrived schedules this with the case's
 * source id, and replies come back through wsh_CaseResponder.
 */
public static String  _get_responders(String _case_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::get_responders::SERVER NOT READY");
if (true) return "";
 };
try {
_eventmap.Initialize();
_eventmap.Put((Object)("case_id"),(Object)(_case_id));
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("get_responders",_eventmap))) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::get_responders() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
// Stops when the flag is set, whether by this call or by an earlier failure that is still pending.
if (_ihavefailed==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Gives every process global its starting value; the timers are created here but only get
 * intervals and event names in Service_Create.
 */
public static String  _process_globals() throws Exception{
_svrready = false;
_transmitqueue = new anywheresoftware.b4a.objects.collections.List();
_wsh = new com.jalnevan.criticalmessenger.websockethandler();
_link = "";
_tmrkillme = new anywheresoftware.b4a.objects.Timer();
_tmrhook = new anywheresoftware.b4a.objects.Timer();
_tmrping = new anywheresoftware.b4a.objects.Timer();
_ihavefailed = false;
_collectionrequests = 0;
_collectionreceived = 0;
_collectionbusy = false;
// 30 seconds, so each refresh of the kill deadline adds 30 * 1000 = 30000 ms to the current time.
_thisideldisconnect = (int) (30);
return "";
}
/**
 * Sends the session and public ids so the server can bind this socket to the logged-in profile.
 */
public static String  _send_identity() throws Exception{
anywheresoftware.b4a.objects.collections.Map _identitymap = null;
_identitymap = new anywheresoftware.b4a.objects.collections.Map();
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_identity::SERVER NOT READY");
if (true) return "";
 };
try {
_identitymap.Initialize();
_identitymap.Put((Object)("session_id"),(Object)(mostCurrent._starter._appset.profile.session_id));
_identitymap.Put((Object)("public_id"),(Object)(mostCurrent._starter._appset.profile.public_id));
// The event name depends on profile state; wsh_ServerReady sets the state to online just before
// calling this, so on that path Login_Credentials is always sent.
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("Login_Credentials",_identitymap))) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("Login_Credentials2",_identitymap))) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_identity() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
if (_ihavefailed==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Builds the new_message event from the message fields; fields the server fills itself are sent as
 * empty strings.
 */
public static String  _send_message(mod_core_consts._mcriticalmessage _m) throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
// queued until the server reports ready; tmrHook drains the queue
_transmitqueue.Add((Object)(_m));
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_message::SERVER NOT READY, transmitQueue "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_transmitqueue.getSize())));
if (true) return "";
 };
// From here the server is ready, so the message goes out immediately instead of being queued.
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_message::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.alert_type))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.notifyid)));
try {
_eventmap.Initialize();
_eventmap.Put((Object)("notify_id"),(Object)(_m.notifyid));
_eventmap.Put((Object)("pps_id"),(Object)(""));
_eventmap.Put((Object)("cm_server"),(Object)(""));
_eventmap.Put((Object)("alert_type"),(Object)(_m.alert_type));
_eventmap.Put((Object)("asset_id"),(Object)(_m.asset_id));
_eventmap.Put((Object)("responder_id"),(Object)(_m.responder_id));
_eventmap.Put((Object)("team_pps"),(Object)(""));
_eventmap.Put((Object)("team_ppm"),(Object)(""));
_eventmap.Put((Object)("pps_svr_id"),(Object)(""));
_eventmap.Put((Object)("media_type"),(Object)(_m.media_type));
_eventmap.Put((Object)("broadcast_response"),(Object)(_m.broadcast_response));
_eventmap.Put((Object)("message_text"),(Object)(_m.message));
_eventmap.Put((Object)("case_id"),(Object)(_m.case_id));
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("new_message",_eventmap))) { 
// websocket send failed: fall back to SMS
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_message failed, CUA="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentUserAction))+", m.media_type="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.media_type))+", m.alert_type="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.alert_type)));
// Page alerts fall back to the configured SMS gateway with the message rendered by make_xml_page;
// other alert types fall back to the message thread's SMS centre.
if (_m.alert_type==mostCurrent._mod_core_consts._alert_page) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._appset.sms_gateway_address),(Object)(mostCurrent._mod_functions._make_xml_page(processBA,_m)));
 }else {
// switchObjectToInt returns the index of the matching constant, so cases 0 to 4 are casenote,
// close, manage, false and nothing; an action matching none of them sends no SMS.
switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentUserAction,mostCurrent._mod_core_consts._cua_casenote,mostCurrent._mod_core_consts._cua_close,mostCurrent._mod_core_consts._cua_manage,mostCurrent._mod_core_consts._cua_false,mostCurrent._mod_core_consts._cua_nothing)) {
case 0: {
if (_m.media_type==mostCurrent._media_types._media_postclosure_note) { 
// Post-closure notes add the case id in braces; for example asset id A7, text done and case 12
// give cnoteA7 done {cid:12}. The other cases just prefix the keyword, so close with A7 and done
// gives closeA7 done.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("cnote"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._msgthread.h.message_asset_id))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.message))+" {cid:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.case_id))+"}"));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("cnote"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
 };
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("close"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("manage"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("false"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)(_m.message));
 break; }
}
;
 };
// Runs only on the SMS fallback path, so the user action is consumed once used; a successful
// socket send leaves it unchanged.
mostCurrent._starter._appset.currentUserAction = mostCurrent._mod_core_consts._cua_nothing;
 };
 } 
       catch (Exception e104) {
			processBA.setLastException(e104);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::send_message() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
// An exception stops the service without setting _ihavefailed, so Service_Destroy does not call
// ping_close for this path.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Prepares state for a fresh session; it runs before Service_Start, which is where the connection
 * is actually opened.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::Service_Create");
_transmitqueue.Initialize();
// Sets the idle kill deadline on svc_service to now plus 30 s; inbound alerts and pages push it
// forward again, and Service_Destroy resets it to 0.
mostCurrent._svc_service._messageservicekill = anywheresoftware.b4a.keywords.DateTime.getNow()+_thisideldisconnect*1000L;
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_svrready = anywheresoftware.b4a.keywords.Common.False;
// Intervals in milliseconds: 10000 for the watchdog, 1000 for the hook and 5000 for the ping; none
// is enabled here.
_tmrkillme.Initialize(processBA,"tmrKillMe",(long) (10000));
_tmrhook.Initialize(processBA,"tmrHook",(long) (1000));
_tmrping.Initialize(processBA,"tmrPing",(long) (5000));
_link = "wss://"+mostCurrent._starter._appset.ws.host+":"+BA.NumberToString(mostCurrent._starter._appset.ws.port)+"/messaging";
return "";
}
/**
 * Runs for every stop path; it also raises the failure notice to svc_ping when the session ended
 * badly.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::Service_Destroy, IhaveFailed="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ihavefailed)));
// Zero clears the kill deadline that Service_Create and inbound messages set.
mostCurrent._svc_service._messageservicekill = (long) (0);
// Only the activity currently named in currentActivity is asked to refresh its state or toolbar,
// and main only while the app is active; CallSubDelayed defers each call.
if (mostCurrent._starter._appset.currentActivity.equals("main") && mostCurrent._starter._appset.app_active) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"show_user_state");
 };
if (mostCurrent._starter._appset.currentActivity.equals("messaging")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._messaging.getObject()),"set_toolbar_color");
 };
if (mostCurrent._starter._appset.currentActivity.equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._messagingitems.getObject()),"set_toolbar_color");
 };
if (mostCurrent._starter._appset.currentActivity.equals("pages")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._cmpages.getObject()),"set_toolbar_color");
 };
// Timers are disabled before the socket is closed, so no tick can send on a closing link.
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrping.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wsh._close();
// The flag is a process global, so it is cleared here; otherwise the next session would start with
// a stale failure.
if (_ihavefailed==anywheresoftware.b4a.keywords.Common.True) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"ping_close");
 };
return "";
}
/**
 * Arms the 10 s watchdog before connecting; if wsh_Connected, wsh_ServerIdentity or
 * wsh_ServerReady does not disable it in time, tmrKillMe_Tick stops the service.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::Service_Start");
try {
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_get_connection();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Runs every second once the server identity or ready reply has enabled it; each tick can send at
 * most one collect request and one queued message.
 */
public static String  _tmrhook_tick() throws Exception{
mod_core_consts._mcriticalmessage _m = null;
// An ActiveNetwork of -1 or an offline reply from svc_service's _mlwifi ends the session before
// anything is sent.
if (mostCurrent._starter._appset.ActiveNetwork==-1) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::tmrHook_Tick::No ActiveNetwork");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
if (true) return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._svc_service._mlwifi.isOnline())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::tmrHook_Tick::No Route to Server");
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
if (true) return "";
 };
// A collect is sent only when none is outstanding, rounds remain and the server is ready; for
// example after ServerReady sets 2 and the first round completes, the count is 1 and this sends
// the second.
if (anywheresoftware.b4a.keywords.Common.Not(_collectionbusy) && _collectionrequests>0 && _svrready==anywheresoftware.b4a.keywords.Common.True) { 
_collect_messages();
 };
// send one queued message per tick
if (_transmitqueue.getSize()>0 && _svrready==anywheresoftware.b4a.keywords.Common.True) { 
_m = new mod_core_consts._mcriticalmessage();
// The head is removed before send_message runs, so the queue is drained in the order messages were
// added.
_m = (mod_core_consts._mcriticalmessage)(_transmitqueue.Get((int) (0)));
_transmitqueue.RemoveAt((int) (0));
_send_message(_m);
 };
return "";
}
/**
 * Fires 10 s after Service_Start if nothing disabled the watchdog; it disables itself first so it
 * fires only once, then counts the session as failed.
 */
public static String  _tmrkillme_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::Kill_Tick::timeout interval = "+BA.NumberToString(_tmrkillme.getInterval()));
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
return "";
}
/**
 * Every 5 s sends connection_test with the public id as client_id; a false return means the link
 * is gone and the session is ended as failed.
 */
public static String  _tmrping_tick() throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
_eventmap.Initialize();
_eventmap.Put((Object)("client_id"),(Object)(mostCurrent._starter._appset.profile.public_id));
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("connection_test",_eventmap))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::tmrPing_Tick, connection lost ");
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Maps a responder reply by position: index 0 source id, 1 user id, 2 user name, 3 contact number;
 * the list needs at least four items.
 */
public static String  _wsh_caseresponder(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
mod_core_consts._mresponder _r = null;
_r = new mod_core_consts._mresponder();
_r.Initialize();
_r.message_source_id = BA.ObjectToString(_data.Get((int) (0)));
_r.user_id = BA.ObjectToString(_data.Get((int) (1)));
_r.user_name = BA.ObjectToString(_data.Get((int) (2)));
_r.contact_number = BA.ObjectToString(_data.Get((int) (3)));
mostCurrent._mod_message_store._store_responder(processBA,_r);
return "";
}
/**
 * Schedules the next login attempt and stops the service; a close before READY also marks the
 * profile state as an issue and sets a notification flag on svc_service.
 */
public static String  _wsh_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason)));
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_issue;
mostCurrent._svc_service._setnotification = (int) (1);
 };
_svrready = anywheresoftware.b4a.keywords.Common.False;
// With the screen on the retry uses the short loginreconnect_retry seconds, otherwise the profile
// ping_freq seconds, each times 1000 ms from now.
if (mostCurrent._starter._appset.screen_on==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.DateTime.getNow()+(mostCurrent._mod_core_consts._loginreconnect_retry*1000L);
 }else {
mostCurrent._starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.DateTime.getNow()+(mostCurrent._starter._appset.profile.ping_freq*1000L);
 };
mostCurrent._mod_functions._get_dashboard(processBA);
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
// Stopping here makes every close end the service; Service_Destroy then stops the timers and calls
// close on the wrapper.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
return "";
}
/**
 * Reaching the socket is enough to disable the watchdog; the ready and identity replies drive the
 * rest of the handshake.
 */
public static String  _wsh_connected() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_link)));
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _wsh_messageacknowledged(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
return "";
}
/**
 * Reads an inbound message list by position, stores it as a red alert or a page, acknowledges it
 * to the server and refreshes the dashboard; each stage has its own try so a failure in one still
 * lets the later ones run.
 */
public static String  _wsh_messagearrived(anywheresoftware.b4a.objects.collections.List _message) throws Exception{
anywheresoftware.b4a.objects.collections.Map _eventmap = null;
mod_core_consts._mdatamessage _m = null;
// Messages that arrive before READY are neither stored nor acknowledged.
if (anywheresoftware.b4a.keywords.Common.Not(_svrready)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::SERVER NOT READY");
if (true) return "";
 };
_eventmap = new anywheresoftware.b4a.objects.collections.Map();
_m = new mod_core_consts._mdatamessage();
try {
_m.Initialize();
_m.message_direction = mostCurrent._mod_core_consts._message_inbound;
_m.create_method = mostCurrent._mod_core_consts._case_created_data;
_m.message_id = BA.ObjectToString(_message.Get((int) (0)));
_m.message_source_id = BA.ObjectToString(_message.Get((int) (1)));
_m.message_source_pid = BA.ObjectToString(_message.Get((int) (2)));
_m.message_asset_name = BA.ObjectToString(_message.Get((int) (3)));
_m.message_text = BA.ObjectToString(_message.Get((int) (4)));
_m.message_date = BA.ObjectToString(_message.Get((int) (5)));
_m.message_buzz_id = BA.ObjectToString(_message.Get((int) (6)));
_m.message_pps_server_id = BA.ObjectToString(_message.Get((int) (7)));
_m.message_loop_id = BA.ObjectToString(_message.Get((int) (8)));
_m.message_asset_id = BA.ObjectToString(_message.Get((int) (9)));
// Indexes 10 to 12 are numeric and converted to int; indexes 0 to 9 are read as strings.
_m.message_alert_type = (int) (BA.ObjectToNumber(_message.Get((int) (10))));
_m.message_media_type = (int) (BA.ObjectToNumber(_message.Get((int) (11))));
_m.message_status = (int) (BA.ObjectToNumber(_message.Get((int) (12))));
// The sender name is taken from index 3, the same slot as the asset name.
_m.message_from = BA.ObjectToString(_message.Get((int) (3)));
// the contact field is optional
if (_message.getSize()>=14) { 
_m.message_contact = BA.ObjectToString(_message.Get((int) (13)));
 };
_m.smc = "";
// Dashes in the date string are turned into slashes.
_m.message_date = _m.message_date.replace("-","/");
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::ID "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.message_id))+", Media Type "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.message_media_type)));
anywheresoftware.b4a.keywords.Common.LogImpl("4107610157",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m.message_text)),0);
} 
       catch (Exception e45) {
			processBA.setLastException(e45);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::Load the Message:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
// Red alerts are acknowledged with message_ack even if storing fails; only a stored case-opened
// alert also schedules get_responders with the source id as the case id.
if (_m.message_alert_type==mostCurrent._mod_core_consts._alert_red) { 
if (mostCurrent._mod_message_store._store_alert(processBA,_m,anywheresoftware.b4a.keywords.Common.False)==anywheresoftware.b4a.keywords.Common.True) { 
if (_m.message_media_type==mostCurrent._media_types._media_caseopened) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"get_responders",(Object)(_m.message_source_id));
 };
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived() Failed to store "+_m.message_id);
 };
_eventmap.Initialize();
_eventmap.Put((Object)("message_id"),(Object)(_m.message_id));
try {
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("message_ack",_eventmap))) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e66) {
			processBA.setLastException(e66);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::SendEventToServer::message_ack:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// Each accepted red alert or page pushes the idle kill deadline to now plus 30 s, keeping the
// session open while traffic arrives.
mostCurrent._svc_service._messageservicekill = anywheresoftware.b4a.keywords.DateTime.getNow()+_thisideldisconnect*1000L;
 };
 } 
       catch (Exception e72) {
			processBA.setLastException(e72);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::store RED ALERT message:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
// Pages are stored without checking the result and always acknowledged with page_ack.
if (_m.message_alert_type==mostCurrent._mod_core_consts._alert_page) { 
mostCurrent._mod_message_store._store_page(processBA,_m,anywheresoftware.b4a.keywords.Common.False);
_eventmap.Initialize();
_eventmap.Put((Object)("message_id"),(Object)(_m.message_id));
if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("page_ack",_eventmap))) { 
_ihavefailed = anywheresoftware.b4a.keywords.Common.True;
 };
mostCurrent._svc_service._messageservicekill = anywheresoftware.b4a.keywords.DateTime.getNow()+_thisideldisconnect*1000L;
 };
 } 
       catch (Exception e84) {
			processBA.setLastException(e84);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived::store Page:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
// The dashboard is refreshed for any message type; the main activity reloads its alert view only
// when it is current and active.
mostCurrent._mod_functions._get_dashboard(processBA);
if (mostCurrent._starter._appset.currentActivity.equals("main") && mostCurrent._starter._appset.app_active) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"load_alert_dashboard");
 };
 } 
       catch (Exception e97) {
			processBA.setLastException(e97);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageArrived() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// A failed acknowledgement ends the session only after the message has been stored and the
// dashboard refreshed.
if (_ihavefailed==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(svc_wsh_messaging.getObject()));
 };
return "";
}
/**
 * Closes one collection round: index 1 holds the delivered count, used only for the log line, and
 * the busy flag is cleared so tmrHook may send the next round.
 */
public static String  _wsh_messagedeliverycomplete(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
_collectionreceived = (int) (BA.ObjectToNumber(_data.Get((int) (1))));
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_MessageDeliveryComplete::collectionReceived "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_collectionreceived))+" Message(s) ");
_collectionrequests = _collectionrequests-1;
_collectionbusy = anywheresoftware.b4a.keywords.Common.False;
_collectionreceived = (int) (0);
// Clamps at zero, since a delivery-complete can arrive when no round is outstanding.
if (_collectionrequests<0) { 
_collectionrequests = (int) (0);};
return "";
}
/**
 * A first item of FAILED means the server rejected the session, so the socket is closed and
 * wsh_Closed stops the service; any other reply starts the hook and ping timers.
 */
public static String  _wsh_serveridentity(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
try {
if (_data.Get((int) (0)).equals((Object)("FAILED"))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_ServerIdentity::CURRENT SESSION is dead.");
_wsh._close();
 }else {
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_tmrping.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::ServerIdentity() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _wsh_serverready(anywheresoftware.b4a.objects.collections.List _data) throws Exception{
// Index 0 is READY, 1 is OK and -1 means no match, so any other reply closes the socket.
switch (BA.switchObjectToInt(BA.ObjectToString(_data.Get((int) (0))),"READY","OK")) {
case 0: {
mostCurrent._mod_functions._writelog(processBA,"svc_wsh_messaging::wsh_ServerReady, Server is READY");
_svrready = anywheresoftware.b4a.keywords.Common.True;
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_tmrping.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Two collection rounds: collect_messages2 below sends the first, and tmrHook sends the second
// after the first delivery-complete event.
_collectionrequests = (int) (2);
mostCurrent._starter._appset.LoginReconnectCount = (long) (0);
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_online;
// Identity goes out before the first collect; both are sent now because _svrready has just been
// set to true.
_send_identity();
_collect_messages2();
 break; }
case 1: {
 break; }
default: {
_wsh._close();
 break; }
}
;
return "";
}
    /**
     * Binding is not supported; clients reach this service only through start intents and CallSub
     * calls.
     */
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
