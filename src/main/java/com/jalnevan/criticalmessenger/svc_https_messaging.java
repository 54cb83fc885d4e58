/*
 * Talks to a messaging server over HTTPS. It polls for inbound alerts and pages and acknowledges
 * each one, fetches the responder list for a case, and posts outgoing messages and page responses,
 * falling back to SMS when a post fails. Each public entry point builds a resumable sub that posts
 * an httpjob, waits on the "jobdone" event, then resumes where it paused. All of them share the
 * static _link and _fetchid and read app state through mostCurrent._starter._appset.
 * Service_Create raises http_fetch_inprogress and builds _link, Service_Start arms a five-second
 * kill timer, and Service_Destroy clears the flag, stamps next_ping and asks the visible activity
 * to refresh. Four of the five network flows end by stopping the service.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

/**
 * Android service wrapper: lifecycle callbacks hand off to the BA runtime, which raises the
 * service_create, service_start and service_destroy subs defined near the end of the class.
 */
public class svc_https_messaging extends Service {
	/**
	 * Receiver that only forwards. It restarts this service and carries the broadcast along so the
	 * start handler can see it.
	 */
	public static class svc_https_messaging_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_https_messaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_https_messaging.class);
			// A null broadcast still starts the service, just without the wrapped intent extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
		    ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs reach every module field through
     * it, so they assume the service is currently created and not yet destroyed.
     */
    static svc_https_messaging mostCurrent;
	/**
	 * Built once per process on the first onCreate and then reused; every runtime call in the
	 * static subs is made against it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
/**
 * Created in _process_globals, initialized in Service_Create with a 5000 ms interval and the
 * "killme" event prefix, enabled in Service_Start and disabled in Service_Destroy.
 */
public static Timer _tmrkillme;
public static String _link = "";
/**
 * Copy of the poll count passed to _fetch; it is the upper bound of the fetch loop.
 */
public static int _fetchsize = 0;
/**
 * Query string appended to _link for the next post. Every flow overwrites it, and Service_Create
 * logs its current value.
 */
public static String _fetchid = "";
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

/**
 * Returned class is the target for StopService and the callback module passed to each httpjob's
 * initialize.
 */
public static Class<?> getObject() {
    return svc_https_messaging.class;
}

@Override
public void onCreate() {
    super.onCreate();
    mostCurrent = this;
    // Process-level setup runs only on the first creation: build the BA, run the process globals
    // through main_2, then load the sub table that handleStart consults.
    if (processBA == null) {
        processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_https_messaging");
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "SHELL", false);
        }
        try {
            // The globals initializer is found by reflection. Any failure is rethrown unchecked,
            // so service creation aborts instead of running with uninitialized statics.
            Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
    }
    // A fresh helper is made on every creation, and processBA.service is repointed at this
    // instance even when processBA itself already existed.
    _service = new ServiceHelper(this);
    processBA.service = this;
    if (BA.isShellModeRuntimeCheck(processBA)) {
        processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_https_messaging", processBA, _service, Common.Density);
    }
    // service_create is raised here only when the starter helper reports it is ready. Otherwise it
    // is raised later by the deferred runnable in onStartCommand, just before the first start.
    if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (svc_https_messaging) Create ***");
        processBA.raiseEvent(null, "service_create");
    }
    processBA.runHook("oncreate", this, null);
}

@Override
public void onStart(Intent intent, int startId) {
    // Legacy start callback; forwards to onStartCommand with zero flags and startId.
    onStartCommand(intent, 0, 0);
}

@Override
public int onStartCommand(final Intent intent, int flags, int startId) {
    // When the starter helper accepts the start, handleStart runs through it. When it refuses,
    // creation and start are queued together so service_create always precedes service_start.
    if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
        public void run() {
            handleStart(intent);
        }
    })) {
        // the starter service is not ready yet, so creation and start are deferred
        ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (svc_https_messaging) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
    }
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
    // Not sticky: if the system kills the process, the service is not recreated until something
    // starts it again.
    return android.app.Service.START_NOT_STICKY;
}

@Override
public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
}

/**
 * Looks up the service_start sub by name. If it declares a parameter, as _service_start does with
 * IntentWrapper, the start intent is wrapped and passed in; otherwise the sub is raised bare.
 */
private void handleStart(Intent intent) {
    BA.LogInfo("** Service (svc_https_messaging) Start **");
    Method startEvent = processBA.htSubs.get("service_start");
    if (startEvent != null) {
        if (startEvent.getParameterTypes().length > 0) {
            IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
            processBA.raiseEvent(null, "service_start", iw);
        }
        else {
            processBA.raiseEvent(null, "service_start");
        }
    }
}

/**
 * The start id is passed to the service_timeout event inside a map under the key "StartId".
 */
@Override
public void onTimeout(int startId) {
    BA.LogInfo("** Service (svc_https_messaging) Timeout **");
    Map params = new Map();
    params.Initialize();
    params.Put("StartId", startId);
    processBA.raiseEvent(null, "service_timeout", params);
}

@Override
public void onDestroy() {
    super.onDestroy();
    BA.LogInfo("** Service (svc_https_messaging) Destroy **");
    processBA.raiseEvent(null, "service_destroy");
    processBA.service = null;
    mostCurrent = null;
    processBA.setActivityPaused(true);
    processBA.runHook("ondestroy", this, null);
}

@Override
public IBinder onBind(Intent intent) {
    // Binding is not offered; callers can only start this service.
    return null;
}

/**
 * Polls the server _psize times in a row for the profile identified by _pfetchparamname. The sub
 * runs immediately on processBA and pauses at each network wait.
 */
public static void  _fetch(int _psize,String _pfetchparamname) throws Exception{
ResumableSub_Fetch rsub = new ResumableSub_Fetch(null,_psize,_pfetchparamname);
rsub.resume(processBA, null);
}
/**
 * The resumable sub is a state machine. Each WaitFor returns out of resume, and the runtime calls
 * resume again with the finished job in result[0], continuing at the state saved in this.state.
 */
public static class ResumableSub_Fetch extends BA.ResumableSub {
public ResumableSub_Fetch(svc_https_messaging parent,int _psize,String _pfetchparamname) {
this.parent = parent;
this._psize = _psize;
this._pfetchparamname = _pfetchparamname;
}
/**
 * Loop bound and step live in fields, not locals, so the For loop survives every return out of
 * resume.
 */
int limit16;
int step16;
svc_https_messaging parent;
int _psize;
String _pfetchparamname;
/**
 * One job object serves the poll and both acknowledgements; each new post replaces its previous
 * result.
 */
httpjob _httpsjobcm = null;
int _x = 0;
String _pmessage = "";
mod_core_consts._mdatamessage _msg = null;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// A size of zero stops the service at once without creating a job or posting anything; state 3
// returns before the cleanup state is reached.
if (_psize==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.StopService(processBA,svc_https_messaging.getObject());
if (true) return;
if (true) break;

case 4:
this.state = 5;
// Raised here and lowered only in Service_Destroy, so the flag stays set for the whole poll run.
mostCurrent._starter._appset.http_fetch_inprogress = Common.True;
_httpsjobcm = new httpjob();
_x = 0;
_pmessage = "";
_msg = new mod_core_consts._mdatamessage();
_httpsjobcm._initialize(processBA,"",svc_https_messaging.getObject());
// Each request on this job gives up after 5000 ms; a timeout surfaces as an unsuccessful job.
_httpsjobcm._getrequest().setTimeout((int)(5000));
// Example: param name "uid" and public_id "ab12" give "?uid=ab12", which is appended to _link for
// each poll.
_fetchid = "?"+Common.SmartStringFormatter("",(Object)(_pfetchparamname))+"="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id));
_fetchsize = _psize;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::"+Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid))+" \u2502 "+Common.SmartStringFormatter("",(Object)(_fetchsize)));
if (true) break;

case 5:
// State 36 is the shared exit, and catchState 35 routes any exception thrown inside the loop to
// the error log before that exit.
this.state = 36;
this.catchState = 35;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 35;
if (true) break;

case 8:
// loop x from 1 to fetchsize
this.state = 33;
this.step16 = 1;
// The loop runs x from 1 to _fetchsize inclusive; for _psize 3 it polls three times. State 37
// tests the bound and state 38 adds the step.
this.limit16 = _fetchsize;
_x = (int) (1);
this.state = 37;
if (true) break;

case 10:
this.state = 11;
// get_responders, queued while a stored alert opened its case, overwrites the shared _fetchid: each poll sets it again
_fetchid = "?"+Common.SmartStringFormatter("",(Object)(_pfetchparamname))+"="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id));
// Parameters travel in the query string and the request body is empty.
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)),"");
// Control leaves resume here; state 39 records the returned job and continues at the success
// check.
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 39;
return;

case 11:
this.state = 32;
// Success is read from the shared job object, which still holds the result of the post just
// completed.
if (_httpsjobcm._success) { 
this.state = 13;
}else {
this.state = 31;
}if (true) break;

case 13:
this.state = 14;
_pmessage = _httpsjobcm._getstring();
if (true) break;

case 14:
this.state = 29;
// A reply without the <CM> marker is only logged. A reply with it may carry a message, a page or
// both, and both are checked in turn.
if (_pmessage.contains("<CM>")) { 
this.state = 16;
}else {
this.state = 28;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 20;
// The message branch parses and stores the alert, then posts an acknowledgement naming message_id
// and responder_id. After that wait, state 40 returns to the page check on the same reply.
if (_pmessage.contains("<CM><MSG><M_ID>")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_msg = _process_xml_data(_pmessage);
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Send Fetch Ack \u2502 message_id="+Common.SmartStringFormatter("",(Object)(_msg.message_id)));
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+"?message_id="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"&responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 40;
return;

case 20:
this.state = 23;
// The page branch likewise parses and stores the page, then posts a page_ack with responder_id
// before continuing at state 23.
if (_pmessage.contains("<CM><PAGE><M_ID>")) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_msg = _process_xml_page(_pmessage);
mostCurrent._mod_functions._writelog(processBA,"Send Page Ack "+Common.SmartStringFormatter("",(Object)(_link))+"?page_ack="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"?responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)));
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+"?page_ack="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"&responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 41;
return;

case 23:
this.state = 26;
// After an acknowledgement, success reflects that acknowledgement post; when neither tag matched
// it is still the poll's own result, which was true. The log entry prints the polled reply text.
if (_httpsjobcm._success) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
mostCurrent._mod_functions._writelog(processBA,"Fetch Ack Response "+Common.SmartStringFormatter("",(Object)(_pmessage)));
if (true) break;

case 26:
this.state = 29;
if (true) break;

case 28:
this.state = 29;
mostCurrent._mod_functions._writelog(processBA,"Fetch Resonse "+Common.SmartStringFormatter("",(Object)(_pmessage)));
if (true) break;

case 29:
this.state = 32;
if (true) break;

case 31:
this.state = 32;
// _job holds whichever job the most recent wait returned.
mostCurrent._mod_functions._writelog(processBA,"Fetch Job Failed::error - "+Common.SmartStringFormatter("",(Object)(_job._errormessage)));
if (true) break;

case 32:
this.state = 38;
if (true) break;

case 33:
this.state = 36;
if (true) break;

case 35:
this.state = 36;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::fetch:: error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
if (true) break;

case 36:
this.state = -1;
this.catchState = 0;
// Reached after the loop ends normally or after a caught error: the job is released and the
// service stopped, which leads on to Service_Destroy.
_httpsjobcm._release();
Common.StopService(processBA,svc_https_messaging.getObject());
if (true) break;

case 37:
this.state = 33;
// With the positive step, x <= limit continues the loop at state 10; otherwise control falls to
// state 33 and then to the exit.
if ((this.step16>0 && _x <= this.limit16) || (this.step16<0 && _x >= this.limit16)) {this.state = 10;}
if (true) break;

case 38:
this.state = 37;
_x = (int) (_x+this.step16);
if (true) break;

case 39:
this.state = 11;
_job = (httpjob) result[0];
if (true) break;

case 40:
this.state = 20;
_job = (httpjob) result[0];
if (true) break;

case 41:
this.state = 23;
_job = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            // catchState 0 means the current state is outside the guarded block, so the exception
            // propagates. Otherwise resume jumps to the catch state and records the error for
            // LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Single-poll variant of _fetch: one request, the same parsing and acknowledgements, then the
 * service stops.
 */
public static void  _fetch2(String _pfetchparamname) throws Exception{
ResumableSub_Fetch2 rsub = new ResumableSub_Fetch2(null,_pfetchparamname);
rsub.resume(processBA, null);
}
public static class ResumableSub_Fetch2 extends BA.ResumableSub {
public ResumableSub_Fetch2(svc_https_messaging parent,String _pfetchparamname) {
this.parent = parent;
this._pfetchparamname = _pfetchparamname;
}
svc_https_messaging parent;
String _pfetchparamname;
httpjob _j = null;
String _pmessage = "";
mod_core_consts._mdatamessage _msg = null;
httpjob _job = null;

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
_pmessage = "";
_msg = new mod_core_consts._mdatamessage();
_j._initialize(processBA,"",svc_https_messaging.getObject());
_j._getrequest().setTimeout((int)(5000));
// Initialized up front so _msg is a usable record even when the reply carries no message.
_msg.Initialize();
_fetchid = "?"+Common.SmartStringFormatter("",(Object)(_pfetchparamname))+"="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id));
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Fetch2::"+Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid))+" ");
if (true) break;

case 1:
this.state = 29;
this.catchState = 28;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 28;
// Posts to _link with the freshly built _fetchid; _link is taken as already set, for example by
// Service_Create.
_j._poststring(Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 30;
return;

case 4:
this.state = 26;
// On failure the log reads _job._errormessage, which the wait at state 30 filled in.
if (_j._success) { 
this.state = 6;
}else {
this.state = 25;
}if (true) break;

case 6:
this.state = 7;
_pmessage = _j._getstring();
if (true) break;

case 7:
this.state = 23;
if (_pmessage.contains("<CM>")) { 
this.state = 9;
}else {
this.state = 22;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (_pmessage.contains("<CM><MSG><M_ID>")) { 
this.state = 12;
}if (true) break;

case 12:
// The next state is set before the acknowledgement wait, so after resuming, control continues at
// the page check in state 13.
this.state = 13;
_msg = _process_xml_data(_pmessage);
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Send Fetch Ack for message_id="+Common.SmartStringFormatter("",(Object)(_msg.message_id)));
// The acknowledgement is posted and awaited here, before the page check.
_j._poststring(Common.SmartStringFormatter("",(Object)(_link))+"?message_id="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"&responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
return;

case 13:
this.state = 17;
// A reply can carry both a message and a page; the page is checked whether or not a message was
// found.
if (_pmessage.contains("<CM><PAGE><M_ID>")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_msg = _process_xml_page(_pmessage);
mostCurrent._mod_functions._writelog(processBA,"Send Page Ack "+Common.SmartStringFormatter("",(Object)(_link))+"?page_ack="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"?responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)));
_j._poststring(Common.SmartStringFormatter("",(Object)(_link))+"?page_ack="+Common.SmartStringFormatter("",(Object)(_msg.message_id))+"&responder_id="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.public_id)),"");
// Falls through to state 16, where the runtime waits for the page acknowledgement just posted.
if (true) break;

case 16:
// waits for the page acknowledgement
this.state = 17;
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 31;
return;

case 17:
this.state = 20;
// Checks the outcome of the last post, which is the page acknowledgement when one was sent, and
// logs that acknowledgement's own reply.
if (_j._success) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Fetch2::ACK Response "+Common.SmartStringFormatter("",(Object)(_j._getstring())));
if (true) break;

case 20:
this.state = 23;
if (true) break;

case 22:
this.state = 23;
mostCurrent._mod_functions._writelog(processBA,"Fetch2 Response - "+Common.SmartStringFormatter("",(Object)(_pmessage)));
if (true) break;

case 23:
this.state = 26;
if (true) break;

case 25:
this.state = 26;
mostCurrent._mod_functions._writelog(processBA,"Fetch2 Job Failed::error - "+Common.SmartStringFormatter("",(Object)(_job._errormessage)));
if (true) break;

case 26:
this.state = 29;
if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
// On an error the raw reply is logged as well, so the payload that broke parsing can be inspected.
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::fetch2:: error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::fetch2:: pMessage = "+Common.SmartStringFormatter("",(Object)(_pmessage)));
if (true) break;

case 29:
this.state = -1;
this.catchState = 0;
// Common exit: release the job and stop the service, after success, failure or a caught error
// alike.
_j._release();
Common.StopService(processBA,svc_https_messaging.getObject());
if (true) break;

case 30:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;

case 31:
this.state = 17;
_job = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Requests the responder list for one case and stores each responder. Unlike the other network
 * flows, it never stops the service.
 */
public static void  _get_responders(String _pcaseid) throws Exception{
ResumableSub_get_responders rsub = new ResumableSub_get_responders(null,_pcaseid);
rsub.resume(processBA, null);
}
public static class ResumableSub_get_responders extends BA.ResumableSub {
public ResumableSub_get_responders(svc_https_messaging parent,String _pcaseid) {
this.parent = parent;
this._pcaseid = _pcaseid;
}
svc_https_messaging parent;
String _pcaseid;
httpjob _httpsjobcm = null;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_httpsjobcm = new httpjob();
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_httpsjobcm._initialize(processBA,"",svc_https_messaging.getObject());
_httpsjobcm._getrequest().setTimeout((int)(5000));
// Rebuilds _link itself, so this flow does not depend on Service_Create having run first.
_link = "https://"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.port))+"/httpsmessaging";
// Example: case id "42" gives "?case_id=42", which replaces the shared _fetchid.
_fetchid = "?case_id="+Common.SmartStringFormatter("",(Object)(_pcaseid));
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::get_responders() "+Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)));
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 11;
return;

case 4:
this.state = 7;
if (_httpsjobcm._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// A failed request is silently skipped; only a successful reply is parsed.
_process_responders(_httpsjobcm._getstring());
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::get_responders() error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
// Ends by releasing the job only; it does not call StopService.
_httpsjobcm._release();
if (true) break;

case 11:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Normalizes a parsed XML child into a list. One <RESPONDER> comes back from the parser as a map
 * and is wrapped in a one-item list, three come back as a three-item list, and an absent key
 * yields an empty initialized list.
 */
public static List  _getelements(Map _fromm,String _elementname) throws Exception{
List _elements = null;
List _emptylist = null;
Object _itemm = null;
List _l = null;
_elements = new List();
_emptylist = new List();
if (_fromm.ContainsKey((Object)(_elementname))) { 
_itemm = _fromm.Get((Object)(_elementname));
// a single element comes back as the item itself, several as a list
if (_itemm instanceof java.util.List) { 
_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_itemm));
if (true) return _l;
 }else {
_elements.Initialize();
_elements.Add(_itemm);
if (true) return _elements;
 };
 }else {
_emptylist.Initialize();
if (true) return _emptylist;
 };
return null;
}
/**
 * Has no body. Finished jobs reach the paused resumable subs through their WaitFor on this event
 * name.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Fires once the kill timer, enabled in Service_Start, reaches its 5000 ms interval, and stops the
 * service if no flow has already done so.
 */
public static String  _killme_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::KillMe_tick");
Common.StopService(processBA,svc_https_messaging.getObject());
return "";
}
/**
 * Resets the shared statics and creates the kill timer object; Service_Create initializes the
 * timer later.
 */
public static String  _process_globals() throws Exception{
_link = "";
_fetchsize = 0;
_fetchid = "";
_tmrkillme = new Timer();
return "";
}
/**
 * Parses a <CASE> reply and stores one responder per <RESPONDER> record, mapping C_ID, R_ID,
 * R_NAME and PHONE. An empty string returns early with a log entry; any parse or store error is
 * logged and not rethrown.
 */
public static String  _process_responders(String _xml) throws Exception{
xml2map _x2m = null;
Map _m = null;
Map _message = null;
List _l = null;
int _x = 0;
Map _record = null;
mod_core_consts._mresponder _resp = null;
_x2m = new xml2map();
_x2m._initialize(processBA);
// Only an empty string takes this early return; a reply that is not XML goes on to the parser and
// ends up in the catch block.
if (_xml.length()==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::process_responders, responder list is empty");
if (true) return "";
 };
try { 
_m = _x2m._parse(_xml);
_message = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_m.Get((Object)("CASE"))));
// Through _getelements, a case with a single responder is handled the same way as one with many.
_l = _getelements(_message,"RESPONDER");
{
final int limit9 = _l.getSize();
for (_x = 0 ; _x < limit9; _x++) {
_record = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_l.Get(_x)));
_resp = new mod_core_consts._mresponder();
_resp.Initialize();
_resp.message_source_id = BA.ObjectToString(_record.Get((Object)("C_ID")));
_resp.user_id = BA.ObjectToString(_record.Get((Object)("R_ID")));
_resp.user_name = BA.ObjectToString(_record.Get((Object)("R_NAME")));
_resp.contact_number = BA.ObjectToString(_record.Get((Object)("PHONE")));
mostCurrent._mod_message_store._store_responder(processBA,_resp);
 }
};
 } 
       catch (Exception e33) {
			processBA.setLastException(e33);
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::process_responders::error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Parses <CM><MSG> records into alerts and stores each one as inbound and created over HTTP. Every
 * record overwrites the same _nmsg, so the returned value, and the acknowledgement the caller
 * sends, carries the last record's message_id.
 */
public static mod_core_consts._mdatamessage  _process_xml_data(String _xml) throws Exception{
xml2map _x2m = null;
Map _m = null;
Map _message = null;
List _l = null;
mod_core_consts._mdatamessage _nmsg = null;
int _x = 0;
Map _record = null;
_nmsg = new mod_core_consts._mdatamessage();
_x2m = new xml2map();
_m = new Map();
_x2m._initialize(processBA);
_nmsg.Initialize();
// unit separators are masked so they survive the xml parser
if (_xml.contains("&#31;")) { 
// Both the plain and the doubly escaped forms are masked, because the reply may encode the
// ampersand once more.
_xml = _xml.replace("&#31;","[UNITSEP]");};
if (_xml.contains("&amp;#31;")) { 
_xml = _xml.replace("&amp;#31;","[UNITSEP]");};
// A parse error is logged but does not stop the method; the code after it still reads from _m.
try { 
_m = _x2m._parse(_xml);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::process_xml_data:: - error - "+Common.SmartStringFormatter("",(Object)(Common.LastException(processBA).getMessage())));
 };
_message = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_m.Get((Object)("CM"))));
_l = _getelements(_message,"MSG");
{
final int limit14 = _l.getSize();
for (_x = 0 ; _x < limit14; _x++) {
_record = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_l.Get(_x)));
_nmsg.message_id = BA.ObjectToString(_record.Get((Object)("M_ID")));
_nmsg.message_source_id = BA.ObjectToString(_record.Get((Object)("S_ID")));
_nmsg.message_source_pid = BA.ObjectToString(_record.Get((Object)("S_PID")));
_nmsg.message_asset_name = BA.ObjectToString(_record.Get((Object)("F_NAME")));
_nmsg.message_text = BA.ObjectToString(_record.Get((Object)("M_TEXT")));
// The mask is swapped back for the app's own separator constant, so stored text keeps the
// separators.
_nmsg.message_text = _nmsg.message_text.replace("[UNITSEP]",mod_core_consts._tx.unit_sep);
_nmsg.message_date = BA.ObjectToString(_record.Get((Object)("M_DATE")));
_nmsg.message_buzz_id = BA.ObjectToString(_record.Get((Object)("B_ID")));
_nmsg.message_pps_server_id = BA.ObjectToString(_record.Get((Object)("PPS_ID")));
_nmsg.message_loop_id = BA.ObjectToString(_record.Get((Object)("LOOP_ID")));
_nmsg.message_asset_id = BA.ObjectToString(_record.Get((Object)("ASSET_ID")));
// Numeric fields are converted from the parser's string values with ObjectToNumber.
_nmsg.message_alert_type = (int) (BA.ObjectToNumber(_record.Get((Object)("A_TYPE"))));
_nmsg.message_media_type = (int) (BA.ObjectToNumber(_record.Get((Object)("M_TYPE"))));
_nmsg.message_status = (int) (BA.ObjectToNumber(_record.Get((Object)("M_STATUS"))));
_nmsg.message_direction = mod_core_consts._message_inbound;
_nmsg.create_method = mod_core_consts._case_created_http;
_nmsg.smc = "";
// Dashes become slashes, for example a yyyy-MM-dd value becomes yyyy/MM/dd, before the alert is
// stored.
_nmsg.message_date = _nmsg.message_date.replace("-","/");
mostCurrent._mod_message_store._store_alert(processBA,_nmsg,Common.False);
 }
};
// After storing, the dashboard data is refreshed, and the alert list is reloaded only when main is
// the current activity and the app is active.
mostCurrent._mod_functions._get_dashboard(processBA);
if ((mostCurrent._starter._appset.currentActivity).equals("main") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"load_alert_dashboard");
 };
return _nmsg;
}
/**
 * Parses <CM><PAGE> records into pages and stores each one; as with messages, the returned value
 * holds the last record.
 */
public static mod_core_consts._mdatamessage  _process_xml_page(String _xml) throws Exception{
xml2map _x2m = null;
Map _m = null;
Map _message = null;
List _l = null;
mod_core_consts._mdatamessage _nmsg = null;
int _x = 0;
Map _record = null;
int _rx = 0;
_nmsg = new mod_core_consts._mdatamessage();
_x2m = new xml2map();
_x2m._initialize(processBA);
_nmsg.Initialize();
// parse only from the start of the page element onwards
_rx = _xml.indexOf("<CM><PAGE><M_ID>");
// Keeps the tail of the reply starting at the page tag. Example: in a 50-character reply with the
// tag at index 3, the rightmost 47 characters are kept, and any message block before the tag is
// dropped.
_m = _x2m._parse(mostCurrent._sf._right(processBA,_xml,_xml.length()-_rx));
_message = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_m.Get((Object)("CM"))));
_l = _getelements(_message,"PAGE");
{
final int limit15 = _l.getSize();
for (_x = 0 ; _x < limit15; _x++) {
_record = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_l.Get(_x)));
_nmsg.message_id = BA.ObjectToString(_record.Get((Object)("M_ID")));
_nmsg.message_text = BA.ObjectToString(_record.Get((Object)("M_TEXT")));
_nmsg.message_date = BA.ObjectToString(_record.Get((Object)("M_DATE")));
_nmsg.message_alert_type = (int) (BA.ObjectToNumber(_record.Get((Object)("A_TYPE"))));
_nmsg.message_media_type = (int) (BA.ObjectToNumber(_record.Get((Object)("M_TYPE"))));
_nmsg.message_from = BA.ObjectToString(_record.Get((Object)("M_FROM")));
_nmsg.message_contact = BA.ObjectToString(_record.Get((Object)("M_CONTACT")));
// M_TO_ID is stored as the loop id and M_FROM_ID as the asset id.
_nmsg.message_loop_id = BA.ObjectToString(_record.Get((Object)("M_TO_ID")));
_nmsg.message_asset_id = BA.ObjectToString(_record.Get((Object)("M_FROM_ID")));
_nmsg.create_method = mod_core_consts._case_created_http;
_nmsg.message_date = _nmsg.message_date.replace("-","/");
mostCurrent._mod_message_store._store_page(processBA,_nmsg,Common.False);
 }
};
// Same dashboard refresh and conditional reload as for alerts.
mostCurrent._mod_functions._get_dashboard(processBA);
if ((mostCurrent._starter._appset.currentActivity).equals("main") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"load_alert_dashboard");
 };
return _nmsg;
}
/**
 * Sends an outgoing message as XML in the new_message query parameter. If the post fails, it
 * re-sends the message by SMS through svc_service.
 */
public static void  _send_message(mod_core_consts._mcriticalmessage _m) throws Exception{
ResumableSub_send_message rsub = new ResumableSub_send_message(null,_m);
rsub.resume(processBA, null);
}
public static class ResumableSub_send_message extends BA.ResumableSub {
public ResumableSub_send_message(svc_https_messaging parent,mod_core_consts._mcriticalmessage _m) {
this.parent = parent;
this._m = _m;
}
svc_https_messaging parent;
mod_core_consts._mcriticalmessage _m;
httpjob _httpsjobcm = null;
String _postdata = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_httpsjobcm = new httpjob();
_postdata = "";
if (true) break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
_httpsjobcm._initialize(processBA,"",svc_https_messaging.getObject());
_httpsjobcm._getrequest().setTimeout((int)(5000));
// The XML payload goes straight into the query string through the formatter; nothing here
// percent-encodes it.
_postdata = mostCurrent._mod_functions._make_xml_message(processBA,_m);
_link = "https://"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.port))+"/httpsmessaging";
_fetchid = "?new_message="+Common.SmartStringFormatter("",(Object)(_postdata));
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 25;
return;

case 4:
this.state = 21;
if (_httpsjobcm._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 21;
mostCurrent._mod_functions._writelog(processBA,"New Message Ack Response "+Common.SmartStringFormatter("",(Object)(_httpsjobcm._getstring())));
if (true) break;

case 8:
this.state = 9;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::send_message failed, CUA="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentUserAction)));
if (true) break;

case 9:
// the message falls back to SMS, prefixed by the current user action
this.state = 20;
// switchObjectToInt returns the index of the first matching constant: casenote 0, close 1, manage
// 2, false 3, nothing 4. With no match none of the cases run, no SMS is sent, and control moves on
// to state 20.
switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentUserAction,mostCurrent._mod_core_consts._cua_casenote,mostCurrent._mod_core_consts._cua_close,mostCurrent._mod_core_consts._cua_manage,mostCurrent._mod_core_consts._cua_false,mostCurrent._mod_core_consts._cua_nothing)) {
case 0: {
this.state = 11;
if (true) break;
}
case 1: {
this.state = 13;
if (true) break;
}
case 2: {
this.state = 15;
if (true) break;
}
case 3: {
this.state = 17;
if (true) break;
}
case 4: {
this.state = 19;
if (true) break;
}
}
;
if (true) break;

case 11:
this.state = 20;
// The SMS goes to the current thread header's smsc. Example: action close, asset id "77" and text
// "done" produce "close77 done".
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("cnote"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
if (true) break;

case 13:
this.state = 20;
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("close"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
if (true) break;

case 15:
this.state = 20;
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("manage"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
if (true) break;

case 17:
this.state = 20;
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)("false"+mostCurrent._starter._msgthread.h.message_asset_id+" "+_m.message));
if (true) break;

case 19:
this.state = 20;
// With no pending action, the bare message text is sent without a prefix.
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._msgthread.h.smsc),(Object)(_m.message));
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
// The user action is reset after both success and failure. An exception skips this state, because
// the catch state leads straight to the exit.
mostCurrent._starter._appset.currentUserAction = mostCurrent._mod_core_consts._cua_nothing;
if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::send_message() error - "+Common.LastException(processBA).getMessage());
if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
_httpsjobcm._release();
// Releases the job and stops the service, which in turn runs Service_Destroy.
Common.StopService(processBA,svc_https_messaging.getObject());
if (true) break;

case 25:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Sends a page response as XML in the page_response query parameter, falling back to an SMS to the
 * configured gateway address when the post fails.
 */
public static void  _send_page(mod_core_consts._mcriticalmessage _m) throws Exception{
ResumableSub_send_page rsub = new ResumableSub_send_page(null,_m);
rsub.resume(processBA, null);
}
public static class ResumableSub_send_page extends BA.ResumableSub {
public ResumableSub_send_page(svc_https_messaging parent,mod_core_consts._mcriticalmessage _m) {
this.parent = parent;
this._m = _m;
}
svc_https_messaging parent;
mod_core_consts._mcriticalmessage _m;
httpjob _httpsjobcm = null;
String _postdata = "";
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_httpsjobcm = new httpjob();
_postdata = "";
if (true) break;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_httpsjobcm._initialize(processBA,"",svc_https_messaging.getObject());
_httpsjobcm._getrequest().setTimeout((int)(5000));
_postdata = mostCurrent._mod_functions._make_xml_page(processBA,_m);
_link = "https://"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.port))+"/httpsmessaging";
_fetchid = "?page_response="+Common.SmartStringFormatter("",(Object)(_postdata));
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::send_message::"+Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)));
_httpsjobcm._poststring(Common.SmartStringFormatter("",(Object)(_link))+Common.SmartStringFormatter("",(Object)(_fetchid)),"");
Common.WaitFor("jobdone", processBA, this, (Object)(_httpsjobcm));
this.state = 13;
return;

case 4:
this.state = 9;
if (_httpsjobcm._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
mostCurrent._mod_functions._writelog(processBA,"New Message Ack Response "+Common.SmartStringFormatter("",(Object)(_httpsjobcm._getstring())));
if (true) break;

case 8:
this.state = 9;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::send_message failed, CUA="+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentUserAction)));
// The fallback SMS body is the page XML built again from _m, not the already built _postdata.
Common.CallSubNew3(processBA,(Object)(mostCurrent._svc_service.getObject()),"send_sms",(Object)(mostCurrent._starter._appset.sms_gateway_address),(Object)(mostCurrent._mod_functions._make_xml_page(processBA,_m)));
if (true) break;

case 9:
this.state = 12;
// As in send_message, the user action is cleared on success or failure but not after a caught
// exception.
mostCurrent._starter._appset.currentUserAction = mostCurrent._mod_core_consts._cua_nothing;
if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::send_message() error - "+Common.LastException(processBA).getMessage());
if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
_httpsjobcm._release();
// Same exit as the other flows: release the job, then stop the service.
Common.StopService(processBA,svc_https_messaging.getObject());
if (true) break;

case 13:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Runs once per service instance before the first start. It raises the in-progress flag, prepares
 * the kill timer and builds _link from ws.host and ws.port.
 */
public static String  _service_create() throws Exception{
mostCurrent._starter._appset.http_fetch_inprogress = Common.True;
// The "killme" prefix binds the timer's ticks to _killme_tick; the timer stays disabled until
// Service_Start.
_tmrkillme.Initialize(processBA,"killme",(long)(5000));
_link = "https://"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.host))+":"+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.ws.port))+"/httpsmessaging";
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Service_Create");
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::link="+Common.SmartStringFormatter("",(Object)(_link)));
// Logs _fetchid as left by the previous flow, or empty on the first run in the process.
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::parm="+Common.SmartStringFormatter("",(Object)(_fetchid)));
return "";
}
/**
 * Disables the kill timer first so no tick fires during teardown, then asks whichever activity is
 * current and active to refresh its state display.
 */
public static String  _service_destroy() throws Exception{
_tmrkillme.setEnabled(Common.False);
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Service_Destroy");
// Each check pairs one activity name with its refresh sub; at most one matches, because
// currentActivity holds a single name.
if ((mostCurrent._starter._appset.currentActivity).equals("main") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"show_user_state");
 };
if ((mostCurrent._starter._appset.currentActivity).equals("messaging") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._messaging.getObject()),"set_toolbar_color");
 };
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._messagingitems.getObject()),"set_toolbar_color");
 };
if ((mostCurrent._starter._appset.currentActivity).equals("pages") && mostCurrent._starter._appset.app_active) { 
Common.CallSubDelayed(processBA,(Object)(mostCurrent._cmpages.getObject()),"set_toolbar_color");
 };
// Lowering the flag and stamping next_ping with the current time mark the end of this HTTP session
// for the rest of the app.
mostCurrent._starter._appset.http_fetch_inprogress = Common.False;
mostCurrent._starter._appset.next_ping = DateTime.getNow();
return "";
}
/**
 * Runs on each start. It enables the kill timer so the service stops 5000 ms later even if no flow
 * stops it first.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_https_messaging::Service_Start");
_tmrkillme.setEnabled(Common.True);
return "";
}
}
