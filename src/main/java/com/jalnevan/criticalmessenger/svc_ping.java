/*
 * Keeps a link open to the server so the app learns when messages are waiting. It uses a raw TCP
 * socket when appset.http_port_use is 0 and HTTP when it is 1; HTTP is either one POST per
 * interval or a long-lived event stream when http_ping_keepalive is 1. check_ping_connection opens
 * the socket, sckPing_Connected wraps it in an AsyncStreams and queues do_ping, and do_ping sends
 * a ping whenever appset.next_ping is due, then reschedules it from the ping frequency. Replies
 * reach aStream_NewData or sse_NewData, which pass fetching to svc_service or svc_https_messaging
 * through delayed calls. All state sits in static globals shared with the starter's appset, and
 * ping_close is the common teardown that marks the profile offline and resets the transport.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.io.InputStream;
import java.io.OutputStream;

public class svc_ping extends Service {

	/**
	 * Broadcast receiver that starts this service when its broadcast arrives, storing the received
	 * intent under the extra "b4a_internal_intent" and starting through the starter helper rather
	 * than calling startService directly.
	 */
	public static class svc_ping_BR extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (svc_ping) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_ping.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}

	/**
	 * Returns the class object that delayed calls use as their target, as in
	 * CallSubDelayed(processBA, getObject(), "do_ping").
	 */
	public static Class<?> getObject() {
		return svc_ping.class;
	}

 @Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_ping");
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure is rethrown unchecked, so the service cannot come up without the
                // process globals in place.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the table that handleStart searches for a service_start sub.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_ping", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the wait-for-layout runnable
        // in onStartCommand raises it before the first start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
	        BA.LogInfo("*** Service (svc_ping) Create ***");
	        processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
	/**
	 * Legacy start entry point, forwarded with zero flags and a zero start id.
	 */
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
    /**
     * If the starter helper accepts the runnable, it runs handleStart itself. Otherwise a
     * wait-for-layout runnable raises the deferred service_create, then handleStart, then removes
     * the wait. START_NOT_STICKY means Android does not recreate the service after killing it
     * unless a new start request arrives.
     */
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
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
                    BA.LogInfo("** Service (svc_ping) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    /**
     * Raises service_start only when such a sub exists. The intent is wrapped and passed only when
     * the sub declares a parameter, so a parameterless handler also works. _service_start below
     * takes one parameter, so it receives the wrapped intent.
     */
    private void handleStart(android.content.Intent intent) {
    
    BA.LogInfo("** Service (svc_ping) Start **");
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
    BA.LogInfo("** Service (svc_ping) Timeout **");
    anywheresoftware.b4a.objects.collections.Map eventArgs = new anywheresoftware.b4a.objects.collections.Map();
    eventArgs.Initialize();
    eventArgs.Put("StartId",startId);
    processBA.raiseEvent(null, "service_timeout", eventArgs);
	}
    /**
     * Raises service_destroy before it clears processBA.service and mostCurrent, so the handler
     * still sees the live service. processBA itself is kept, and the static ping globals keep
     * their values for the next creation.
     */
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_ping) Destroy **");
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

/**
 * Stream over the TCP ping socket. Its events arrive as aStream_NewData, aStream_Error and
 * aStream_Terminated, and it only carries data after sckPing_Connected initializes it.
 */
public static AsyncStreams _astreamping;
/**
 * Read-only stream over the persistent HTTP response, with events prefixed "sse". It is opened in
 * ping_send_http_persistant and closed in ping_close.
 */
public static AsyncStreams _aurl = null;
/**
 * Charset used to encode TCP pings and to decode replies on both transports; process_globals sets
 * it to UTF-8.
 */
public static String _encoding = "";
/**
 * True while the persistent HTTP stream is open. ping_send_http_persistant opens a new stream only
 * while this is false.
 */
public static boolean _httpsockconnected;
/**
 * Tick time by which the server must send something on the persistent stream; 0 means no deadline
 * is set.
 */
public static long _httpsocktimeout;
public static JavaObject _joconnection;
/**
 * Wraps the raw output stream underneath _astreamping so that ping_send_tcp can flush after each
 * write.
 */
public static JavaObject _jostream;
public static JavaObject _jourl;
/**
 * URL of the last HTTP ping. Together with _pingparm it is kept in a field so the error step can
 * log both.
 */
public static String _pinglink = "";
public static String _pingparm = "";
/**
 * Tick deadline for the reply to the last TCP ping, or 0 when none is outstanding. A "1" reply
 * clears it.
 */
public static long _pingtimeout;
/**
 * Seconds allowed for a TCP ping reply; set to 15 in process_globals.
 */
public static int _pingtimeoutmax;
public static Reflection _r;
public static SocketWrapper _sckping;
/**
 * Ping socket state, compared against mod_core_consts ping_notconnected, ping_connecting and
 * ping_connected.
 */
public static int _sckpingconnected;
public static xml2map _xml;
/**
 * Instance from the latest onCreate. Static subs reach the other modules through its fields, and
 * onDestroy sets it to null.
 */
static svc_ping mostCurrent;
/**
 * Process-wide runtime created once in onCreate. onDestroy does not reset it.
 */
public static BA processBA;
private ServiceHelper _service;
public Common __c = null;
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

/**
 * Closes the ping. If svc_service has no login pending, it also stamps LoginReconnect with the
 * current time and sets dologin so svc_service starts a new login.
 */
public static String  _astream_error() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::aStream_Error");
_ping_close();
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._svc_service._dologin)) { 
mostCurrent._starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._mod_functions._writelog(processBA,"svc_service::aStream_Error::Starting tmrServicelogin::starter.appset.profile.state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appset.profile.state));
mostCurrent._svc_service._dologin = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Decodes the whole buffer and tests it with contains, in the order "0", "1", "2". A "0" always
 * returns early. A "1" returns early only if a ping timeout was pending. For example, "12" with no
 * pending timeout sends "0OK" and then also runs the offline handling for "2".
 */
public static String  _astream_newdata(byte[] _buffer) throws Exception{
String _response = "";
_response = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,_encoding);
// "0": messages are waiting to be collected
if (_response.contains("0")) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::Collect Messages "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response)));
// The acknowledgement is the number 0 as text followed by "OK", which gives "0OK".
_ping_send_tcp(BA.NumberToString(0)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("OK")));
// A delayed call, so do_start_messaging runs only after this event handler has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._svc_service.getObject(),"do_start_messaging");
if (true) return "";
 };
// "1": reply to a ping; an outstanding ping timeout is cleared
if (_response.contains("1")) { 
// With a pending timeout, the "1" answers our own ping and only clears it. Without one, the server
// pinged first and is answered with "0OK".
if (_pingtimeout>0) { 
_pingtimeout = (long) (0);
if (true) return "";
 }else {
_ping_send_tcp(BA.NumberToString(0)+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("OK")));
 };
 };
// "2": the server no longer knows this session
if (_response.contains("2")) { 
_ping_close();
mostCurrent._mod_functions._writelog(processBA,"svc_service::Hello not Connected - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response)));
// An empty session_id makes check_ping_connection return at once until a new login sets it again.
mostCurrent._starter._appset.profile.session_id = "";
mostCurrent._starter._appset.profile.loginfailed_code = (int) (2);
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;
mostCurrent._mod_functions._writelog(processBA,"svc_service::aStream_NewData:: We are offline");
// The toast text comes from the localizer with a key built from the code, here "login_error_2".
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("login_error_"+BA.NumberToString(mostCurrent._starter._appset.profile.loginfailed_code))),anywheresoftware.b4a.keywords.Common.True);
// In the foreground, main shows the error and the code stays 2. In the background, the code is
// reset to 0 and a reconnect is scheduled: loginreconnect_retry_hello seconds ahead with the
// screen on, ping_freq seconds ahead with it off. With ping_freq 60, LoginReconnect becomes now
// plus 60 times TicksPerSecond, that is now plus 60000 ms.
if (mostCurrent._starter._appset.app_active) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._main.getObject(),"show_system_message","login_error_"+BA.NumberToString(mostCurrent._starter._appset.profile.loginfailed_code),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._starter._appset.profile.loginfailed_code = (int) (0);
if (mostCurrent._starter._appset.screen_on) { 
mostCurrent._starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._mod_core_consts._loginreconnect_retry_hello;
 }else {
mostCurrent._starter._appset.LoginReconnect = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq);
 };
 };
 };
return "";
}
/**
 * A remote close of the socket stream only tears down the ping. Unlike aStream_Error, it does not
 * set up a new login.
 */
public static String  _astream_terminated() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::aStream_Terminated");
_ping_close();
return "";
}
/**
 * Starts a TCP connect only if a session exists, a network is active (ActiveNetwork not -1), the
 * TCP transport is selected and the socket is not connected. A ping port, a non-empty host and
 * LogoffUntil of 0 are also required. The state changes to ping_connecting before Connect, so
 * calls made while the attempt is pending do not start a second one.
 */
public static String  _check_ping_connection() throws Exception{
if ((mostCurrent._starter._appset.profile.session_id).equals("")) { 
if (true) return "";};
if (mostCurrent._starter._appset.ActiveNetwork==-1) { 
if (true) return "";};
if (mostCurrent._starter._appset.http_port_use==0) { 
if (anywheresoftware.b4a.keywords.Common.Not(_sckping.IsInitialized())) { 
_sckping.Initialize("sckPing");};
if (_sckpingconnected==mostCurrent._mod_core_consts._ping_notconnected) { 
if (mostCurrent._starter._appset.pingport>0 && (mostCurrent._starter._appset.ws.host).equals("")==false && mostCurrent._starter._appset.LogoffUntil==0) { 
_sckpingconnected = mostCurrent._mod_core_consts._ping_connecting;
mostCurrent._mod_functions._writelog(processBA,"svc_service::check_ping_connection, PING Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.pingport)));
// Connect timeout is 5000 ms. The result arrives later in sckPing_Connected.
_sckping.Connect(processBA,mostCurrent._starter._appset.ws.host,mostCurrent._starter._appset.pingport,(int) (5000));
 };
 };
 };
return "";
}
/**
 * Runs the resumable sub synchronously up to its first Wait For, then returns to the caller.
 */
public static void  _collect_ci_status_sent() throws Exception{
ResumableSub_collect_CI_STATUS_SENT rsub = new ResumableSub_collect_CI_STATUS_SENT(null);
rsub.resume(processBA, null);
}
/**
 * Resumable state machine. state holds the next step and catchState the step to enter if an
 * exception is thrown inside the try region (19 here). Returning from resume at Wait For suspends
 * the sub, and the runtime calls resume again with result set when jobdone fires for this job.
 */
public static class ResumableSub_collect_CI_STATUS_SENT extends BA.ResumableSub {
public ResumableSub_collect_CI_STATUS_SENT(svc_ping parent) {
this.parent = parent;
}
svc_ping parent;
httpjob _j = null;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j = new httpjob();
// The job's events are raised under the name "httpPing" on this module.
_j._initialize(processBA,"httpPing",parent.getObject());
_j._getrequest().setTimeout((int) (5000));
 if (true) break;

case 1:
// Step 20 is the exit after the try region; setting catchState to 19 arms the error step.
this.state = 20;
this.catchState = 19;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 19;
parent._pinglink = "http://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.ws.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.http_port))+"/httpping";
parent._pingparm = "?CI_STATUS_SENT="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.profile.public_id));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_service::collect_CI_STATUS_SENT::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pinglink))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pingparm)));
// All parameters travel in the URL query; the POST body is empty.
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pinglink))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pingparm)),"");
// Suspends until jobdone fires for _j; resume then continues at step 21.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 21;
return;
case 21:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 17;
if (_j._success) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._xml._parse(_j._getstring());
// Reads the message count under "CM" from the parsed XML reply. A missing key gives -1, which
// leads to no fetch.
_res = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("CM"),(Object)(-1))));
if (true) break;

case 7:
this.state = 14;
if (_res>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// The fetch is skipped while another is in progress; later pings report the count again.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appset.http_fetch_inprogress)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Asks svc_https_messaging to fetch _res messages, with status CI_STATUS_SENT.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,parent.mostCurrent._svc_https_messaging.getObject(),"Fetch",_res,(Object)("CI_STATUS_SENT"));
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = 17;
;
 if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_service::collect_CI_STATUS_SENT::Job Failed");
// A failed job counts as a lost connection and closes the ping.
_ping_close();
 if (true) break;

case 17:
this.state = 20;
;
// Reached after success and after failure: releases the job and schedules the next ping ping_freq
// seconds from now.
_j._release();
parent.mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*parent.mostCurrent._starter._appset.profile.ping_freq);
 if (true) break;

case 19:
this.state = 20;
this.catchState = 0;
// An exception releases the job, closes the ping and stops the HTTP helper service.
_j._release();
_ping_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
 if (true) break;

case 20:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
catch (Exception e) {
	// catchState 0 means no handler is armed, so the exception leaves resume. Otherwise the loop
	// continues at the handler step, with the exception stored as LastException.
	if (this.catchState == 0)
		throw e;
	else {
		this.state = this.catchState;
		processBA.setLastException(e);
	}
}
    }
}
}
/**
 * Sends at most one ping per due time. Once next_ping is due on API 34 or later, it first sets
 * svc_service's setnotification flag, before any other check. It returns unless the profile is
 * online and has a public id. For TCP it needs a connected socket and a due time; it reschedules,
 * arms the reply timeout and sends.
 */
public static String  _do_ping() throws Exception{
if (mostCurrent._starter._appset.next_ping<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// Android 14 (API 34) and later
if (Phone.getSdkVersion() >= 34) { 
mostCurrent._svc_service._setnotification = (int) (1);
 };
 };
if (mostCurrent._starter._appset.profile.state!=mostCurrent._mod_core_consts._state_online) { 
if (true) return "";};
if ((mostCurrent._starter._appset.profile.public_id).equals("")) { 
if (true) return "";};
if (mostCurrent._starter._appset.http_port_use==0) { 
if (_sckpingconnected==mostCurrent._mod_core_consts._ping_connected) { 
if (mostCurrent._starter._appset.next_ping<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (mostCurrent._starter._appset.ActiveNetwork==mostCurrent._mod_core_consts._dataconnection_wifi) { 
// next_ping uses ping_freq on WiFi and ping_freq_mobile on any other network. With ping_freq 30 on
// WiFi, next_ping becomes now plus 30000 ms.
mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq);
 }else {
mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq_mobile);
 };
// With _pingtimeoutmax 15, a reply is expected within 15000 ms; a "1" reply clears the deadline.
_pingtimeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*_pingtimeoutmax);
// ping payload: public id, imei and network type, tab separated
_ping_send_tcp(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("\t"))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.imei))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("\t"))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ActiveNetwork)));
 };
 };
 };
// The HTTP branch compares with < instead of <=, so a call made exactly at next_ping does not
// send; a later call does.
if (mostCurrent._starter._appset.http_port_use==1) { 
if (mostCurrent._starter._appset.next_ping<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (mostCurrent._starter._appset.ActiveNetwork==mostCurrent._mod_core_consts._dataconnection_wifi) { 
mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq);
 }else {
mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq_mobile);
 };
// Keepalive mode opens or checks the event stream. Otherwise it makes a one-shot POST with
// CI_STATUS_AWAITING, skipped while a fetch is running.
if (mostCurrent._starter._appset.http_ping_keepalive==1) { 
_ping_send_http_persistant();
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.http_fetch_inprogress)) { 
_ping_send_http("CI_STATUS_AWAITING");
 };
 };
 };
 };
return "";
}
/**
 * Clears the reply timeout, marks the profile offline and the socket notconnected, and flags
 * svc_service to refresh its notification, then releases whichever transport is selected. Errors
 * while closing the socket are only logged.
 */
public static String  _ping_close() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::ping_close");
_pingtimeout = (long) (0);
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;
_sckpingconnected = mostCurrent._mod_core_consts._ping_notconnected;
mostCurrent._svc_service._setnotification = (int) (1);
if (mostCurrent._starter._appset.http_port_use==0) { 
try {
// The stream is closed before the socket it reads from.
_astreamping.Close();
_sckping.Close();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._mod_functions._writelog(processBA,"svc_service::close_ping - error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// prepare the socket for the next connection
_sckping.Initialize("sckPing");
 };
// For HTTP, next_ping moves ping_freq seconds ahead, and clearing _httpsockconnected makes the
// next persistent ping open a fresh stream.
if (mostCurrent._starter._appset.http_port_use==1) { 
mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq);
// _aurl carries data only once a persistent stream has been opened, so Close runs only when it is
// initialized.
if (_aurl.IsInitialized()) { 
_aurl.Close();};
_httpsockconnected = anywheresoftware.b4a.keywords.Common.False;
 };
// The main screen is asked to redraw the user state only when it is current and active.
if ((mostCurrent._starter._appset.currentActivity).equals("main")) { 
if (mostCurrent._starter._appset.app_active) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"show_user_state");
 };
 };
return "";
}
/**
 * Runs the ping_send_http resumable sub up to its first Wait For.
 */
public static void  _ping_send_http(String _pstatus) throws Exception{
ResumableSub_ping_send_http rsub = new ResumableSub_ping_send_http(null,_pstatus);
rsub.resume(processBA, null);
}
/**
 * Same state-machine scheme as collect_CI_STATUS_SENT: the error step is 53, the exit is 54, and
 * resume continues at 55 after Wait For.
 */
public static class ResumableSub_ping_send_http extends BA.ResumableSub {
public ResumableSub_ping_send_http(svc_ping parent,String _pstatus) {
this.parent = parent;
this._pstatus = _pstatus;
}
svc_ping parent;
String _pstatus;
boolean _dopingoncomplete = false;
httpjob _j = null;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dopingoncomplete = anywheresoftware.b4a.keywords.Common.False;
_j = new httpjob();
_j._initialize(processBA,"httpPing",parent.getObject());
_j._getrequest().setTimeout((int) (5000));
 if (true) break;

case 1:
this.state = 4;
// For a CI_STATUS_SENT ping, step 50 later sets next_ping to now, so the next do_ping sends at
// once.
if (_pstatus.equals("CI_STATUS_SENT")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_dopingoncomplete = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 4:
this.state = 54;
this.catchState = 53;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 53;
parent._pinglink = "http://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.ws.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.http_port))+"/httpping";
// Query form: ?<status>=<public_id>&connection_type=<ActiveNetwork>, for example
// ?CI_STATUS_AWAITING=<public_id>&connection_type=<ActiveNetwork>.
parent._pingparm = "?"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pstatus))+"="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.profile.public_id))+"&connection_type="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.ActiveNetwork));
_j._poststring(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pinglink))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pingparm)),"");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 55;
return;
case 55:
this.state = 7;
_job = (httpjob) result[0];
;
if (true) break;

case 7:
this.state = 47;
if (_j._success) { 
this.state = 9;
}else {
this.state = 46;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 21;
// A successful reply brings an offline profile back online and, when main is current and active,
// has it redraw the user state.
if ((parent.mostCurrent._starter._appset.profile.state==parent.mostCurrent._mod_core_consts._state_offline)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._starter._appset.profile.state = parent.mostCurrent._mod_core_consts._state_online;
 if (true) break;

case 13:
this.state = 20;
if ((parent.mostCurrent._starter._appset.currentActivity).equals("main")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
;
if (true) break;

case 16:
this.state = 19;
if (parent.mostCurrent._starter._appset.app_active) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,parent.mostCurrent._main.getObject(),"show_user_state");
 if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = 21;
;
 if (true) break;

case 21:
this.state = 22;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._xml._parse(_j._getstring());
// Message count under "CM" in the reply, or -1 when the key is absent.
_res = (int) (BA.ObjectToNumber(_m.GetDefault((Object)("CM"),(Object)(-1))));
if (true) break;

case 22:
this.state = 44;
// A positive count switches to fast pinging and calls Fetch2 unless a fetch is running. With no
// count, the frequency is left to mod_settings._get_ping_freq when the dashboard has no open and
// no managed cases; otherwise it also switches to fast pinging.
if (_res>0) { 
this.state = 24;
}else {
this.state = 33;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (parent.mostCurrent._starter._appset.profile.ping_freq!=parent.mostCurrent._mod_core_consts._ping_freq_fast) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._starter._appset.profile.ping_freq = parent.mostCurrent._mod_core_consts._ping_freq_fast;
// Step 47 overwrites this next_ping with now plus the new fast frequency. With a fast frequency of
// F seconds, the next ping is therefore due F seconds after the reply.
parent.mostCurrent._starter._appset.next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.mostCurrent._mod_functions._writelog(processBA,"svc_service::ping_send_http::#1,setting Fast Ping to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.profile.ping_freq))+", next ping @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(parent.mostCurrent._starter._appset.next_ping)));
 if (true) break;

case 28:
this.state = 31;
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appset.http_fetch_inprogress)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,parent.mostCurrent._svc_https_messaging.getObject(),"Fetch2",(Object)(_pstatus));
 if (true) break;

case 31:
this.state = 44;
;
 if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 43;
if (parent.mostCurrent._starter._appset.dashboard.OpenCases==0 && parent.mostCurrent._starter._appset.dashboard.ManagedCases==0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 43;
parent.mostCurrent._mod_settings._get_ping_freq(processBA);
 if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 42;
if (parent.mostCurrent._starter._appset.profile.ping_freq!=parent.mostCurrent._mod_core_consts._ping_freq_fast) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
parent.mostCurrent._starter._appset.profile.ping_freq = parent.mostCurrent._mod_core_consts._ping_freq_fast;
parent.mostCurrent._starter._appset.next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
parent.mostCurrent._mod_functions._writelog(processBA,"svc_service::ping_send_http::#1,setting Fast Ping to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.profile.ping_freq))+", , next ping @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(parent.mostCurrent._starter._appset.next_ping)));
 if (true) break;

case 42:
this.state = 43;
;
 if (true) break;

case 43:
this.state = 44;
;
 if (true) break;

case 44:
this.state = 47;
;
 if (true) break;

case 46:
this.state = 47;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_service::ping_send_http::Job failed");
// A failed job counts as a lost connection and closes the ping.
_ping_close();
 if (true) break;

case 47:
this.state = 48;
_j._release();
// Runs after both success and failure: releases the job and schedules the next ping from the
// current ping_freq.
parent.mostCurrent._starter._appset.next_ping = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*parent.mostCurrent._starter._appset.profile.ping_freq);
if (true) break;

case 48:
this.state = 51;
if (_dopingoncomplete) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
// Overrides the schedule just set, so the ping that follows a CI_STATUS_SENT report goes out on
// the next do_ping.
parent.mostCurrent._starter._appset.next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (true) break;

case 51:
this.state = 54;
;
 if (true) break;

case 53:
this.state = 54;
this.catchState = 0;
// The log takes the URL and query from the fields set in step 6, so it shows the request that
// failed.
parent.mostCurrent._mod_functions._writelog(processBA,"ping_send_http:: Error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
parent.mostCurrent._mod_functions._writelog(processBA,"ping_send_http:: pingLink = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pinglink)));
parent.mostCurrent._mod_functions._writelog(processBA,"ping_send_http:: pingParm = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._pingparm)));
_j._release();
_ping_close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
 if (true) break;

case 54:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
catch (Exception e) {
	if (this.catchState == 0)
		throw e;
	else {
		this.state = this.catchState;
		processBA.setLastException(e);
	}
}
    }
}
}
/**
 * With no stream open, it builds the /httppingpersistant URL, opens a connection through
 * JavaObject reflection on java.net.URL, sets headers and calls getInputStream, which sends the
 * request. The AsyncStreams over that input has no output stream and raises sse_ events. With a
 * stream already open, it only checks the server's deadline.
 */
public static String  _ping_send_http_persistant() throws Exception{
if (_httpsockconnected!=anywheresoftware.b4a.keywords.Common.True) { 
_pinglink = "";
_pinglink = "http://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.http_port))+"/httppingpersistant";
_jourl.InitializeNewInstance("java.net.URL",new Object[]{(Object)(_pinglink)});
_joconnection = _jourl.RunMethodJO("openConnection",new Object[0]);
// The headers carry the package name as Host, plus the app version, public id, ping frequency and
// network type.
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("Host"),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())))});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("App-Version"),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())))});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("public_id"),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)))});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("ping_freq"),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.ping_freq)))});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("connection_type"),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ActiveNetwork)))});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("Connection"),(Object)("keep-alive")});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("Content-Type"),(Object)("text/event-stream")});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("User-Agent"),(Object)("")});
_joconnection.RunMethod("setRequestProperty",new Object[]{(Object)("Agent"),(Object)("")});
try {
// getInputStream connects and waits for the response; any failure jumps to the catch, which logs
// and closes.
File.InputStreamWrapper _s = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(),(InputStream) _joconnection.RunMethod("getInputStream",new Object[0]));
_aurl.Initialize(processBA,_s.getObject(),(OutputStream)(anywheresoftware.b4a.keywords.Common.Null),"sse");
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"ping_send_http_persistant::No route to server "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pinglink)));
mostCurrent._mod_functions._writelog(processBA,"ping_send_http_persistant::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
mostCurrent._mod_functions._writelog(processBA,"ping_send_http_persistant::No socket connection");
_httpsockconnected = anywheresoftware.b4a.keywords.Common.False;
_ping_close();
return "";
 };
mostCurrent._mod_functions._writelog(processBA,"ping_send_http_persistant::Have socket connection to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pinglink)));
_httpsockconnected = anywheresoftware.b4a.keywords.Common.True;
// The first deadline is twice ping_freq: with ping_freq 60, the server must send within 120 s.
// sse_NewData then extends it by 1.5 times ping_freq.
_httpsocktimeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq*2);
 }else {
// A deadline of 0 means none is set, so only a set deadline that has passed closes the stream.
if (_httpsockconnected!=anywheresoftware.b4a.keywords.Common.True || _httpsocktimeout!=0 && _httpsocktimeout<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"ping_send_http_persistant::Server has not pinged us");
_httpsockconnected = anywheresoftware.b4a.keywords.Common.False;
_httpsocktimeout = (long) (0);
_ping_close();
 };
 };
return "";
}
/**
 * Encodes the message with _encoding, writes it and flushes the socket's output so it leaves at
 * once. Any failure is logged together with the message and closes the ping.
 */
public static String  _ping_send_tcp(String _message) throws Exception{
try {
_astreamping.Write(_message.getBytes(_encoding));
// _jostream is the underlying output stream taken from _astreamping in sckPing_Connected.
_jostream.RunMethod("flush",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._mod_functions._writelog(processBA,"svc_service::ping_send_tcp:: >"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_message))+"< - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_ping_close();
 };
return "";
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Gives every static global its starting value. The XML parser and the socket are initialized
 * later, in service_create.
 */
public static String  _process_globals() throws Exception{
_sckping = new SocketWrapper();
_astreamping = new AsyncStreams();
_jostream = new JavaObject();
_pingtimeout = (long) (0);
_pingtimeoutmax = (int) (15);
_xml = new xml2map();
_pinglink = "";
_pingparm = "";
_jourl = new JavaObject();
_joconnection = new JavaObject();
_aurl = new AsyncStreams();
_httpsockconnected = anywheresoftware.b4a.keywords.Common.False;
_httpsocktimeout = (long) (0);
_r = new Reflection();
_sckpingconnected = (int) (0);
_encoding = "UTF-8";
return "";
}
/**
 * On success it marks the profile online and the socket connected, wraps the socket in an
 * AsyncStreams with event prefix "aStream", and queues do_ping and do_start_messaging. On failure
 * or an exception it closes the ping and marks the profile offline. Either way it then flags the
 * notification and refreshes whichever screen is current.
 */
public static String  _sckping_connected(boolean _result) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::sckPing_Connected, Result, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_result))+" from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.pingport)));
try {
if (_result) { 
_pingtimeout = (long) (0);
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_online;
_sckpingconnected = mostCurrent._mod_core_consts._ping_connected;
_astreamping.Initialize(processBA,_sckping.getInputStream(),_sckping.getOutputStream(),"aStream");
// keep the stream's underlying output stream so each ping can be flushed
_r.Target = _astreamping;
// Reflection reads the AsyncStreams field "aout", then that object's field "out", giving the raw
// output stream used for flushing.
_r.Target = _r.GetField("aout");
_jostream = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_r.GetField("out"));
// next_ping is set to now so the queued do_ping sends at once.
mostCurrent._starter._appset.next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_online;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_ping");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._svc_service.getObject(),"do_start_messaging");
 }else {
_ping_close();
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;
 };
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
_ping_close();
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;
mostCurrent._mod_functions._writelog(processBA,"svc_service::sckPing_Connected:: We are offline");
mostCurrent._mod_functions._writelog(processBA,"svc_service::sckPing_Connected - error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// Runs after success, failure and exceptions, so the notification and the toolbar colour follow
// each connect result.
mostCurrent._svc_service._setnotification = (int) (1);
if ((mostCurrent._starter._appset.currentActivity).equals("main")) { 
if (mostCurrent._starter._appset.app_active) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"show_user_state");
 };
 };
if ((mostCurrent._starter._appset.currentActivity).equals("messaging")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._messaging.getObject(),"set_toolbar_color");
 };
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._messagingitems.getObject(),"set_toolbar_color");
 };
if ((mostCurrent._starter._appset.currentActivity).equals("pages")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._cmpages.getObject(),"set_toolbar_color");
 };
return "";
}
/**
 * Prepares the XML parser and the socket with the "sckPing" event prefix. check_ping_connection
 * also re-initializes the socket if it is not initialized.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ping::Service_Create");
_xml._initialize(processBA);
_sckping.Initialize("sckPing");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ping::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_ping::Service_Start");
return "";
}
/**
 * A stream error drops the persistent connection through the common teardown.
 */
public static String  _sse_error() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"sse_Error:: Error");
_ping_close();
return "";
}
/**
 * Each chunk extends the server's deadline. A chunk that is exactly CR LF is only a keep-alive.
 * Any other chunk is parsed as one number: "3" starts Fetch for 3 messages unless a fetch is
 * running. Text that does not parse is only logged.
 */
public static String  _sse_newdata(byte[] _buffer) throws Exception{
String _response = "";
int _fetchcount = 0;
_response = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,_encoding);
// any data from the server pushes the keep-alive deadline forward
_httpsocktimeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond*mostCurrent._starter._appset.profile.ping_freq*1.5);
if ((_response).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))))) { 
if (true) return "";
 };
try {
// parseDouble ignores surrounding whitespace, and the cast truncates the value, so "2.7" gives a
// count of 2.
_fetchcount = (int) (Double.parseDouble(_response));
if (_fetchcount>0) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.http_fetch_inprogress)) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,mostCurrent._svc_https_messaging.getObject(),"Fetch",_fetchcount,(Object)("CI_STATUS_AWAITING"));
 };
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("4101253142","sse_NewData::crap in buffer",0);
 };
return "";
}
/**
 * The server ending the stream closes the ping like an error; the next persistent ping opens a new
 * stream.
 */
public static String  _sse_terminated() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"sse_Terminated:: Error");
_ping_close();
return "";
}
}
