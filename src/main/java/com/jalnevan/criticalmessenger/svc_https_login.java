/*
 * Runs the HTTPS login exchange with the configured server inside a short-lived Android service.
 * ServerReady fetches and stores a server id and then queues sendlogin when a logon is pending,
 * while sendlogin, sendlogoff and sendlogoffUntil each post one request and then stop the service.
 * Every request sub is a resumable state machine that pauses on the "jobdone" wait and resumes
 * with the finished job. The subs share the static _link, _fetchid, _err and _errmsg, so the
 * logoff subs depend on a _link that sendlogin or ServerReady built earlier. Results land in the
 * starter module's app settings, and process_profile fills those settings from the returned
 * profile XML. A 10-second timer armed on every start marks the user offline and stops the service
 * if nothing else has done so first.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

/**
 * Service that performs the HTTPS login, logoff and server id requests against the CM server.
 */
public class svc_https_login extends  android.app.Service{
    /**
     * Live instance while the service exists; set in onCreate and cleared in onDestroy, and the
     * static subs below reach other modules through it.
     */
    static svc_https_login mostCurrent;
	/**
	 * Turns any broadcast into a start of this service and passes the received intent along as the
	 * "b4a_internal_intent" extra so the start handling can see it; a null intent starts the
	 * service without that extra.
	 */
	public static class svc_https_login_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_https_login) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_https_login.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Process-wide runtime context, built on the first onCreate and kept across later service
     * instances; every raiseEvent, WaitFor and CallSubDelayed here runs through it.
     */
    public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    /**
     * Returns the class itself, used as the target when jobs report back, when subs are queued
     * with CallSubDelayed and when the service stops itself.
     */
    public static Class<?> getObject() {
		return svc_https_login.class;
	}
    @Override
    public void onCreate() {
	    super.onCreate();
        // Set before anything else so that event subs raised during creation can reach this
        // instance.
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs the app's process globals
        // by reflection (any failure there aborts creation as a RuntimeException) and indexes this
        // class's subs by name; later creations reuse all of it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_https_login");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new helper per instance, because each service object is a separate Android instance.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_https_login", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// service_create is raised here only when the starter helper allows it; otherwise the
		// runnable queued in onStartCommand raises it later.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_https_login) Create ***"); 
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
    	// When the helper accepts the start, it handles it through the given runnable; otherwise
    	// the start waits for layout, and the queued runnable raises service_create first, so the
    	// timer setup in Service_Create always precedes Service_Start.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_https_login) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service, it is not restarted with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start with the start intent wrapped only when the sub declares a parameter;
     * _service_start below takes one, so the wrapped branch is the one used here.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_https_login) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
    	BA.LogInfo("** Service (svc_https_login) Timeout **");
        anywheresoftware.b4a.objects.collections.Map meTimeout = new anywheresoftware.b4a.objects.collections.Map();
        meTimeout.Initialize();
        meTimeout.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", meTimeout);
    }
	
    @Override
    public void onDestroy() {
        // service_destroy is raised before mostCurrent is cleared, because Service_Destroy reads
        // other modules through mostCurrent.
        super.onDestroy();
    	BA.LogInfo("** Service (svc_https_login) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _link = "";
/**
 * Query string of the latest request; each request sub overwrites it before posting.
 */
public static String _fetchid = "";
/**
 * Set by any failed step in ServerReady and cleared only in Service_Create and process_globals, so
 * a failure stays recorded for later ServerReady runs in the same service instance.
 */
public static boolean _err = false;
public static String _errmsg = "";
/**
 * Kill timer: the interval is set in Service_Create, the timer is enabled in Service_Start, and it
 * ticks into killme_tick.
 */
public static anywheresoftware.b4a.objects.Timer _tmrkillme = null;
public dateutils _dateutils = null;
/**
 * Module references; each stays null in the shown code, so only static members can be reached
 * through them without a null dereference.
 */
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
 * Empty handler; the job completion is taken by the WaitFor calls on "jobdone" in the request
 * subs.
 */
public static void  _jobdone(com.jalnevan.criticalmessenger.httpjob _j) throws Exception{
}
/**
 * parent is passed as null; parent.mostCurrent still works because mostCurrent is static, and Java
 * resolves it through the class, not the reference.
 */
public static void  _sendlogin() throws Exception{
ResumableSub_sendlogin rsub = new ResumableSub_sendlogin(null);
rsub.resume(processBA, null);
}
/**
 * State machine: state picks the next block, catchState names the block that a thrown exception
 * jumps to, and returning from resume suspends the sub until the WaitFor result arrives as
 * result[0].
 */
public static class ResumableSub_sendlogin extends BA.ResumableSub {
public ResumableSub_sendlogin(com.jalnevan.criticalmessenger.svc_https_login parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.svc_https_login parent;
com.jalnevan.criticalmessenger.httpjob _j = null;
String _pmessage = "";
com.jalnevan.criticalmessenger.httpjob _job = null;
com.jalnevan.criticalmessenger.xml2map _xml = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.jalnevan.criticalmessenger.httpjob();
_pmessage = "";
_j._initialize(processBA,"",com.jalnevan.criticalmessenger.svc_https_login.getObject());
// The 5000 ms request timeout is half the 10-second kill timer.
_j._getrequest().setTimeout(5000);
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.ws.host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.ws.port)+"/httpslogin";
// The id query carries the stored imei value under digital_id.
_fetchid = "?digital_id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.imei);
if (true) break;

case 1:
//try
this.state = 50;
// From here on, any exception outside the inner try blocks lands in state 49, which logs it and
// still reaches the cleanup in state 50.
this.catchState = 49;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 49;
// Posts an empty body; all parameters travel in the query string.
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fetchid),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
// Suspends here; when the job finishes, resume runs again with state 51 and the job in result[0].
this.state = 51;
return;
case 51:
this.state = 4;
// _job holds the job that was posted; the code below keeps reading _j.
_job = (com.jalnevan.criticalmessenger.httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 47;
// A failed job goes to state 46, which marks the user offline without reading any body.
if (_j._success) { 
this.state = 6;
}else {
this.state = 46;
}if (true) break;

case 6:
this.state = 7;
_pmessage = _j._getstring();
// only the size is logged, the response carries the profile passcode
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login response length="+Common.SmartStringFormatter("",_pmessage.length()));
if (true) break;

case 7:
//if
this.state = 41;
// The failure marker here and the profile marker in state 41 are checked independently, so a body
// holding both runs both branches, and the profile branch, which comes last, leaves the state
// online.
if (_pmessage.contains("<CMLOGINFAILED>")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The session id is cleared first, so this happens even if the steps below throw.
parent.mostCurrent._starter._appset.profile.session_id = "";
if (true) break;

case 10:
//try
this.state = 15;
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
// Inner try: a failure while setting the notification flag is logged as #1, and the flow goes on
// to mark the user offline.
parent.mostCurrent._svc_service._setnotification = (int) (1);
 if (true) break;

case 14:
this.state = 15;
// Restores the outer catch target so later failures reach state 49 again.
this.catchState = 49;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::login(#1) error - "+Common.LastException(processBA).getMessage());
 if (true) break;

case 15:
this.state = 16;
this.catchState = 49;
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_offline;
if (true) break;

case 16:
//try
this.state = 21;
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
this.state = 21;
this.catchState = 20;
_xml = new com.jalnevan.criticalmessenger.xml2map();
_xml._initialize(processBA);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = _xml._parse(_pmessage);
// The failure code is the CMLOGINFAILED entry of the parsed map, or 1 when that entry is absent; a
// parse failure is logged as #2 and leaves the previous loginfailed_code in place.
_res = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("CMLOGINFAILED"),(Object)(1))));
parent.mostCurrent._starter._appset.profile.loginfailed_code = _res;
 if (true) break;

case 20:
this.state = 21;
this.catchState = 49;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::login(#2) error - "+Common.LastException(processBA).getMessage());
 if (true) break;

case 21:
//if
this.state = 40;
this.catchState = 49;
// A code of zero or below shows nothing and schedules no reconnect.
if (parent.mostCurrent._starter._appset.profile.loginfailed_code>0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//if
this.state = 39;
// With the main screen in front, the message goes to it as "login_error_<code>", and code 1 also
// reloads device info there; the code stays set in this case.
if (parent.mostCurrent._starter._appset.app_active && parent.mostCurrent._starter._appset.currentActivity.equals("main")) { 
this.state = 26;
}else {
this.state = 32;
}if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._main.getObject(),"show_system_message",(Object)("login_error_"+BA.NumberToString(parent.mostCurrent._starter._appset.profile.loginfailed_code)),(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) break;

case 27:
//if
this.state = 30;
if (parent.mostCurrent._starter._appset.profile.loginfailed_code==1) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"load_dev_info");
if (true) break;

case 30:
this.state = 39;
if (true) break;

case 32:
this.state = 33;
// Otherwise a short toast shows the localized "login_error_<code>" text, and the code is reset to
// 0.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("login_error_"+BA.NumberToString(parent.mostCurrent._starter._appset.profile.loginfailed_code))),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._appset.profile.loginfailed_code = (int) (0);
if (true) break;

case 33:
//if
this.state = 38;
// Next reconnect time in epoch milliseconds: with the screen on it uses the module retry constant,
// with it off the profile ping frequency, both in seconds; for example, ping_freq 60 gives now
// plus 60000 ms.
if (parent.mostCurrent._starter._appset.screen_on) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
parent.mostCurrent._starter._appset.LoginReconnect = DateTime.getNow()+parent.mostCurrent._mod_core_consts._loginreconnect_retry*1000L;
 if (true) break;

case 37:
this.state = 38;
parent.mostCurrent._starter._appset.LoginReconnect = DateTime.getNow()+parent.mostCurrent._starter._appset.profile.ping_freq*1000L;
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
//if
this.state = 44;
// A profile response puts the user online, clears the failure code and any scheduled reconnect,
// then hands the whole body to process_profile.
if (_pmessage.contains("<CM><PROFILE>")) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
parent.mostCurrent._starter._appset.profile.loginfailed_code = (int) (0);
parent.mostCurrent._starter._appset.LoginReconnect = (long) (0);
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_online;
_process_profile(_pmessage);
 if (true) break;

case 44:
this.state = 47;
 if (true) break;

case 46:
this.state = 47;
// Failure code 1 here matches the absent-entry default used in state 18.
parent.mostCurrent._starter._appset.profile.loginfailed_code = (int) (1);
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_offline;
parent.mostCurrent._svc_service._setnotification = (int) (1);
// LoginReconnectCount is incremented only on this path, and nothing in this service resets it.
parent.mostCurrent._starter._appset.LoginReconnectCount = parent.mostCurrent._starter._appset.LoginReconnectCount+1;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogin:: We are offline");
 if (true) break;

case 47:
this.state = 50;
 if (true) break;

case 49:
this.state = 50;
this.catchState = 0;
// catchState was set to 0 first, so a failure inside the logging is rethrown rather than
// re-entering this block.
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogin:: error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 if (true) break;

case 50:
this.state = -1;
this.catchState = 0;
// Every path through the login ends here: the job is released and the service stops itself, which
// in turn leads to Service_Destroy.
_j._release();
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject());
if (true) break;

            }
        }
      } catch (Exception e) {
        // With no catch target, the exception leaves resume; otherwise it is recorded for
        // LastException and the loop restarts at the catch block.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
public static void  _sendlogoff() throws Exception{
ResumableSub_sendlogoff rsub = new ResumableSub_sendlogoff(null);
rsub.resume(processBA, null);
}
/**
 * Logoff request: posts ?logoff=<public id> to the current _link, then marks the user offline
 * without looking at the response.
 */
public static class ResumableSub_sendlogoff extends BA.ResumableSub {
public ResumableSub_sendlogoff(com.jalnevan.criticalmessenger.svc_https_login parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.svc_https_login parent;
com.jalnevan.criticalmessenger.httpjob _j = null;
com.jalnevan.criticalmessenger.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.jalnevan.criticalmessenger.httpjob();
_fetchid = "?logoff="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.profile.public_id);
_j._initialize(processBA,"",com.jalnevan.criticalmessenger.svc_https_login.getObject());
_j._getrequest().setTimeout(5000);
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fetchid),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 17;
return;
case 17:
this.state = 4;
_job = (com.jalnevan.criticalmessenger.httpjob) result[0];
if (true) break;

case 4:
//if
this.state = 7;
// Any nonzero logoff-and-exit request is switched to the completed constant.
if (parent.mostCurrent._starter._appset.LogOffAndExit!=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._starter._appset.LogOffAndExit = parent.mostCurrent._mod_core_consts._request_logoff_completed;
 if (true) break;

case 7:
this.state = 8;
// The offline state is set after any normal return from the wait; only an exception while posting
// or waiting skips it and goes straight to the log in state 15.
parent.mostCurrent._starter._appset.LoginReconnect = (long) (0);
parent.mostCurrent._starter._appset.profile.loginfailed_code = (int) (1);
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_offline;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogoff:: We are offline");
if (true) break;

case 8:
//try
this.state = 13;
this.catchState = 12;
this.state = 10;
if (true) break;

case 10:
this.state = 13;
this.catchState = 12;
parent.mostCurrent._svc_service._setnotification = (int) (1);
 if (true) break;

case 12:
this.state = 13;
// Restores catch target 15, so later failures go to the outer handler.
this.catchState = 15;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogoff() error - "+Common.LastException(processBA).getMessage());
 if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
 if (true) break;

case 15:
this.state = 16;
// catchState was set to 0 before logging, so a failure here is rethrown instead of looping back
// into this block.
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogoff:: error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
// Release and self-stop run on every path, including after a logged exception.
_j._release();
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject());
if (true) break;

            }
        }
      } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
public static void  _sendlogoffuntil() throws Exception{
ResumableSub_sendlogoffUntil rsub = new ResumableSub_sendlogoffUntil(null);
rsub.resume(processBA, null);
}
/**
 * Timed logoff: sends the public id and the stored LogoffUntil value as lu_time, then persists
 * LogoffUntil and marks the user offline; unlike the plain logoff, it sets no failure code and no
 * notification flag.
 */
public static class ResumableSub_sendlogoffUntil extends BA.ResumableSub {
public ResumableSub_sendlogoffUntil(com.jalnevan.criticalmessenger.svc_https_login parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.svc_https_login parent;
com.jalnevan.criticalmessenger.httpjob _j = null;
com.jalnevan.criticalmessenger.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.jalnevan.criticalmessenger.httpjob();
_fetchid = "?logoff_until="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.profile.public_id)+"&lu_time="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.LogoffUntil);
_j._initialize(processBA,"",com.jalnevan.criticalmessenger.svc_https_login.getObject());
_j._getrequest().setTimeout(5000);
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fetchid),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 7;
return;
case 7:
this.state = 6;
_job = (com.jalnevan.criticalmessenger.httpjob) result[0];
// Runs only when the wait returned normally; a throw while posting or waiting skips the save and
// the offline state and goes to state 5.
parent.mostCurrent._mod_settings._put_logoffuntil(processBA);
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_offline;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogoffUntil:: We are offline");
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::sendlogoffUntil:: error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
_j._release();
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject());
if (true) break;

            }
        }
      } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
public static void  _serverready() throws Exception{
ResumableSub_ServerReady rsub = new ResumableSub_ServerReady(null);
rsub.resume(processBA, null);
}
/**
 * Server id check: rebuilds _link, posts ?server_id=server_id, stores the returned text as
 * cm_server_id and persists it. Each of the three steps has its own catch, which sets _err and
 * _errmsg, logs the failed step and lets the flow continue.
 */
public static class ResumableSub_ServerReady extends BA.ResumableSub {
public ResumableSub_ServerReady(com.jalnevan.criticalmessenger.svc_https_login parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.svc_https_login parent;
com.jalnevan.criticalmessenger.httpjob _j = null;
com.jalnevan.criticalmessenger.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new com.jalnevan.criticalmessenger.httpjob();
_link = "https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.ws.host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent.mostCurrent._starter._appset.ws.port)+"/httpslogin";
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::ServerReady, Requesting CM Server ID::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+"?server_id=server_id");
_j._initialize(processBA,"",com.jalnevan.criticalmessenger.svc_https_login.getObject());
_j._getrequest().setTimeout(5000);
if (true) break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Posting and waiting sit in separate try blocks, so a post failure is recorded in state 5 and the
// flow still reaches the wait in state 8.
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_link)+"?server_id=server_id","");
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
_err = anywheresoftware.b4a.keywords.Common.True;
_errmsg = anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage();
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::ServerReady, PostString="+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
if (true) break;

case 6:
//try
this.state = 11;
this.catchState = 10;
this.state = 8;
if (true) break;

case 8:
this.state = 11;
this.catchState = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 27;
return;
case 27:
this.state = 11;
_job = (com.jalnevan.criticalmessenger.httpjob) result[0];
 if (true) break;

case 10:
this.state = 11;
this.catchState = 0;
_err = anywheresoftware.b4a.keywords.Common.True;
_errmsg = anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage();
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::ServerReady, Wait For="+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
if (true) break;

case 11:
//try
this.state = 16;
this.catchState = 15;
this.state = 13;
if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
// The body is read regardless of the job's success flag; only a thrown exception counts as an
// error here.
parent.mostCurrent._starter._appset.profile.cm_server_id = _j._getstring();
parent.mostCurrent._mod_settings._put_cm_svr_id(processBA);
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
_err = anywheresoftware.b4a.keywords.Common.True;
_errmsg = anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage();
parent.mostCurrent._mod_functions._writelog(processBA, "svc_https_login::ServerReady, GetString="+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
// The job is released before the decision below, since neither outcome uses it again.
_j._release();
if (true) break;

case 17:
//if
this.state = 26;
// ServerReady never clears _err, so a value left from an earlier run in the same instance also
// counts.
if (anywheresoftware.b4a.keywords.Common.Not(_err)) { 
this.state = 19;
}else {
this.state = 25;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//if
this.state = 23;
if (parent.mostCurrent._starter._appset.loginType==parent.mostCurrent._mod_core_consts._request_logon) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// Queues sendlogin on this service instead of calling it, so it runs after this sub has returned,
// and sendlogin stops the service when it is done. When no logon is requested, nothing here stops
// the service, which leaves that to the kill timer.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject(),"sendlogin");
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
// On any recorded error the user goes offline with code 1, the notification flag is raised and the
// service stops at once.
parent.mostCurrent._starter._appset.profile.loginfailed_code = (int) (1);
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_offline;
parent.mostCurrent._svc_service._setnotification = (int) (1);
parent.mostCurrent._mod_functions._writelog(processBA, "svc_wsh_login::wsh_Closed:: We are offline :(");
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject());
 if (true) break;

case 26:
this.state = -1;
if (true) break;

            }
        }
      } catch (Exception e) {
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
}
}
/**
 * Turns an XML-map entry into a list: an absent key gives an empty list, a java.util.List value is
 * wrapped as it is, and any other value becomes a one-element list. For example, a single PROFILE
 * map gives a list of size 1.
 */
public static List  _getelements(Map _m,String _key) throws Exception{
List _nodes = new List();
if (!_m.ContainsKey(_key)) { 
_nodes.Initialize();
return _nodes;
}
Object _o = _m.Get(_key);
// a repeated element is already a list, a single one gets wrapped
if (_o instanceof java.util.List) { 
return (List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_o)));
}
_nodes.Initialize();
_nodes.Add(_o);
return _nodes;
}
/**
 * Fires when a started service has not stopped itself within the 10-second interval; it disables
 * the timer so the tick is handled once, marks the user offline with code 1, raises the
 * notification flag and stops the service.
 */
public static String  _killme_tick() throws Exception{
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._appset.profile.loginfailed_code = (int) (1);
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;
mostCurrent._svc_service._setnotification = (int) (1);
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::killme_tick::We are offline");
anywheresoftware.b4a.keywords.Common.StopService(processBA,com.jalnevan.criticalmessenger.svc_https_login.getObject());
return "";
}
/**
 * Resets the shared statics and creates the timer object; the timer gets its interval and event
 * name only in Service_Create.
 */
public static String  _process_globals() throws Exception{
_link = "";
_fetchid = "";
_err = anywheresoftware.b4a.keywords.Common.False;
_errmsg = "";
_tmrkillme = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Copies the server profile into the starter module's app settings, persists selected values and
 * then prompts the UI to refresh or to ask for permissions.
 */
public static String  _process_profile(String _pmessage) throws Exception{
com.jalnevan.criticalmessenger.xml2map _xml = null;
anywheresoftware.b4a.objects.collections.Map _m_dt = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _nodes = null;
int _i = 0;
int _perms_for_newver = 0;
anywheresoftware.b4a.objects.RuntimePermissions _runtime = null;
_xml = new com.jalnevan.criticalmessenger.xml2map();
_runtime = new anywheresoftware.b4a.objects.RuntimePermissions();
_xml._initialize(processBA);
_m = _xml._parse(_pmessage);
// Narrows the map to the children of the root CM element, where the PROFILE entries are looked up.
_m = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_m.Get((Object)("CM")))));
_nodes = _getelements(_m,"PROFILE");
{
final int step24 = 1;
final int limit24 = (int) (_nodes.getSize()-1);
_i = (int) (0) ;
// Loops from 0 to size-1: an empty list gives a limit of -1 and no pass, and with several PROFILE
// elements each pass overwrites the same fields, so the last element wins.
for (;_i <= limit24 ;_i = _i + step24 ) {
_m_dt = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_nodes.Get(_i))));
mostCurrent._starter._appset.profile.name = BA.ObjectToString(_m_dt.Get((Object)("profile_human_name")));
mostCurrent._starter._appset.profile.public_id = BA.ObjectToString(_m_dt.Get((Object)("profile_human")));
mostCurrent._starter._appset.profile.location = BA.ObjectToString(_m_dt.Get((Object)("profile_location")));
mostCurrent._starter._appset.profile.department = BA.ObjectToString(_m_dt.Get((Object)("profile_department")));
mostCurrent._starter._appset.profile.ping_freq = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("ping_freq"))));
// Online state and code 0 are set again for each element, matching what sendlogin set before
// calling this sub.
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_online;
mostCurrent._starter._appset.profile.loginfailed_code = (int) (0);
mostCurrent._starter._appset.actions_titles.manage_alert = BA.ObjectToString(_m_dt.Get((Object)("manage_alert")));
mostCurrent._starter._appset.actions_titles.manage_alert_additional = BA.ObjectToString(_m_dt.Get((Object)("manage_alert_additional")));
mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("manage_suppress_confirmation"))));
mostCurrent._starter._appset.actions_titles.false_alert = BA.ObjectToString(_m_dt.Get((Object)("false_alert")));
mostCurrent._starter._appset.actions_titles.false_alert_additional = BA.ObjectToString(_m_dt.Get((Object)("false_alert_additional")));
mostCurrent._starter._appset.actions_titles.false_suppress_confirmation = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("false_suppress_confirmation"))));
mostCurrent._starter._appset.actions_titles.close_alert = BA.ObjectToString(_m_dt.Get((Object)("close_alert")));
mostCurrent._starter._appset.actions_titles.close_alert_additional = BA.ObjectToString(_m_dt.Get((Object)("close_alert_additional")));
mostCurrent._starter._appset.actions_titles.close_suppress_confirmation = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("close_suppress_confirmation"))));
mostCurrent._starter._appset.descriptors.open = BA.ObjectToString(_m_dt.Get((Object)("open")));
mostCurrent._starter._appset.descriptors.managed = BA.ObjectToString(_m_dt.Get((Object)("managed")));
mostCurrent._starter._appset.descriptors.closed = BA.ObjectToString(_m_dt.Get((Object)("closed")));
mostCurrent._starter._appset.content.MapAutoLoadEnabled = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("MapAutoLoadEnabled"))));
mostCurrent._starter._appset.content.MapAutoLoadFilters = BA.ObjectToString(_m_dt.Get((Object)("MapAutoLoadFilters")));
mostCurrent._starter._appset.content.MapFiltersStopAfterFirstHit = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("MapFiltersStopAfterFirstHit"))));
mostCurrent._starter._appset.sms_gateway_address = BA.ObjectToString(_m_dt.Get((Object)("sms_gateway_address")));
mostCurrent._starter._appset.passcode = BA.ObjectToString(_m_dt.Get((Object)("passcode")));
mostCurrent._starter._appset.pingport = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("pingport"))));
mostCurrent._starter._appset.idledisconnect = (int) (BA.ObjectToNumber(_m_dt.Get((Object)("idledisconnect"))));
// optional entries, missing ones fall back to defaults
try {
// All optional fields share one try, so a value that fails to convert stops the rest of this block
// for that element but keeps the values already assigned; the error is logged and the loop goes
// on.
mostCurrent._starter._appset.profile.ping_freq_mobile = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("ping_freq_mobile"),(Object)(0))));
mostCurrent._starter._appset.sm.dns = BA.ObjectToString(_m_dt.GetDefault((Object)("sys_sm_dns"),(Object)("")));
mostCurrent._starter._appset.sm.ssl_host = BA.ObjectToString(_m_dt.GetDefault((Object)("sys_sm_ssl_host"),(Object)("")));
mostCurrent._starter._appset.sm.ssl_port = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("sys_sm_ssl_port"),(Object)(0))));
mostCurrent._starter._appset.sm.http_host = BA.ObjectToString(_m_dt.GetDefault((Object)("sys_sm_http_host"),(Object)("")));
mostCurrent._starter._appset.sm.http_port = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("sys_sm_http_port"),(Object)(0))));
mostCurrent._starter._appset.sm.https_port = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("sys_sm_https_port"),(Object)(0))));
mostCurrent._starter._appset.sm.sm_message_freq = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("sys_sm_message_freq"),(Object)(0))));
mostCurrent._starter._appset.sm.sm_flp_freq = (int) (BA.ObjectToNumber(_m_dt.GetDefault((Object)("sys_sm_flp_freq"),(Object)(0))));
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::process_profile::2023.01.16:: - error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getObject()));
 };
 }
};
// Logs the ping frequency only when http_port_use is 1.
if (mostCurrent._starter._appset.http_port_use==1) { 
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::process_profile::ping_freq="+Common.SmartStringFormatter("",mostCurrent._starter._appset.profile.ping_freq));
 };
// Flag for a permission prompt, acted on after the settings are saved.
_perms_for_newver = 0;
// location updates requested but fine location not granted yet
if (mostCurrent._starter._appset.sm.sm_flp_freq>0 && anywheresoftware.b4a.keywords.Common.Not(_runtime.Check("android.permission.ACCESS_FINE_LOCATION"))) { 
_perms_for_newver = (int) (1);
 };
// Persists the profile, passcode, ping port and idle-disconnect values before any screen is told
// to reload.
mostCurrent._mod_settings._write_profile(processBA);
mostCurrent._mod_settings._put_passcode(processBA);
mostCurrent._mod_settings._put_pingport(processBA);
mostCurrent._mod_settings._put_idledisconnect(processBA);
try {
mostCurrent._svc_service._setnotification = (int) (1);
// Sets the notification flag and marks the CI status as sent; a failure there is logged, and the
// rest still runs.
mostCurrent._starter._appset.http_fetch_CI_STATUS_SENT = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e81) {
			processBA.setLastException(e81);
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::process_profile error - "+Common.LastException(processBA).getMessage());
 };
// The dashboard reloads only when the main screen is current and the app is active.
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"load_alert_dashboard");
 };
 };
if (_perms_for_newver==1) { 
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::process_profile::starter.appset.sm.sm_flp_freq="+Common.SmartStringFormatter("",mostCurrent._starter._appset.sm.sm_flp_freq));
// With the app inactive, the main activity is started; otherwise the running main screen is asked
// to check all permissions.
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"check_permission_all");
 };
 };
return "";
}
/**
 * Runs on each service creation: sets the kill timer to 10 * 1000 = 10000 ms with the event prefix
 * "killme", leaves it disabled until Service_Start, and clears _err for this instance's requests.
 */
public static String  _service_create() throws Exception{
_tmrkillme.Initialize(processBA,"killme",(long) (10*1000));
_err = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::Service_Create");
return "";
}
/**
 * Stops the kill timer first so it cannot tick after the service is gone, then asks whichever of
 * the main, messaging, messaging items or pages screens is current and active to refresh its user
 * state or toolbar colour.
 */
public static String  _service_destroy() throws Exception{
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::Service_Destroy()");
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"show_user_state");
 };
 };
if (mostCurrent._starter._appset.currentActivity.equals("messaging")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._messaging.getObject(),"set_toolbar_color");
 };
 };
if (mostCurrent._starter._appset.currentActivity.equals("messagingitems")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._messagingitems.getObject(),"set_toolbar_color");
 };
 };
if (mostCurrent._starter._appset.currentActivity.equals("pages")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._cmpages.getObject(),"set_toolbar_color");
 };
 };
// The HTTP utils service is stopped before its client is replaced by the one initialized below
// under the event name "hc".
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._httputils2service.getObject());
// hand a fresh http client to the http utils service
OkHttpClientWrapper _hc = new OkHttpClientWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("498107428","(Http client initialized.)",0);
_hc.Initialize("hc");
mostCurrent._httputils2service._hc = _hc;
return "";
}
/**
 * Each start arms the kill timer, so a request sub that has not stopped the service within the
 * interval is cut off by killme_tick.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA, "svc_https_login::Service_Start");
_tmrkillme.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
