/*
 * Checks a remote version file and, depending on the reply, announces a newer build, shows a toast
 * that the app is current, or schedules a retry. Android lifecycle callbacks, plus a broadcast
 * receiver that starts the service, forward into the B4A runtime held in processBA, which
 * dispatches to the underscore-prefixed subs such as _service_create and _service_start.
 * _service_start drives the ResumableSub_Service_Start state machine. It downloads the file with
 * an httpjob, waits for jobdone, parses the tab-separated reply into the shared _starter._appset
 * settings, then releases the job and stops the service. Process globals must be set before
 * Service_Create initializes the notification.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_app_update extends Service {
    /**
     * Wraps the received broadcast as the "b4a_internal_intent" extra of an explicit intent for
     * this service, so the original intent can be recovered at start. A null broadcast intent
     * still starts the service, just without that extra.
     */
    public static class svc_app_update_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_app_update) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_app_update.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy. The static subs below reach module fields and
     * settings through it.
     */
    static svc_app_update mostCurrent;
    /**
     * Shared by every instance of the service in the process. It is created on the first onCreate
     * and kept afterwards, so later instances reuse its sub table.
     */
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
        return svc_app_update.class;
    }
	@Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Because of this null check, process setup runs once per process rather than once per
        // service instance: the shell event, process globals, sub loading and ServiceHelper.init.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_app_update");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls initializeProcessGlobals on the package's main_2 class by reflection. Any
                // failure, whether the lookup fails or the method throws, is rethrown unchecked
                // and aborts onCreate.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, the name-to-method table that handleStart reads to find
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_app_update", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// When startFromServiceCreate returns false, nothing is raised here. The queued runnable
		// in onStartCommand is the other place that raises service_create.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_app_update) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback funnels into onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns true, it is given the runnable that runs handleStart. If it
    	// returns false, a runnable is queued with addWaitForLayout that raises service_create,
    	// then handleStart, then removes the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_app_update) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY keeps Android from recreating the service after killing it unless start
		// intents are pending. This suits a one-shot check that stops itself in state 40.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_app_update) Start **");
        // If no service_start sub is registered, nothing is raised. _service_start in this file
        // takes one IntentWrapper, so the wrapping branch is the one taken.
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
    
    @Override
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_app_update) Timeout **");
        // The start id reaches the service_timeout sub as a Map entry under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_app_update) Destroy **");
        // Raised before service and mostCurrent are cleared, so that _service_destroy can still
        // log through mostCurrent.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }

public Common __c = null;
public static String _lnk = "";
/**
 * Created in _process_globals, initialized in _service_create, and replaced by the result of
 * _createnotification in state 23.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _nnewapp = null;
/**
 * Passed to Notify in state 23. Reusing the same id replaces an earlier update notification
 * instead of adding a second one.
 */
public static int _nnewappnid = 0;
/**
 * These module handles start as null and are not assigned anywhere in this file.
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
public com.jalnevan.criticalmessenger.svc_wsh_messaging _svc_wsh_messaging = null;
public com.jalnevan.criticalmessenger.b4xcollections _b4xcollections = null;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
// Location of the version file, downloaded in state 0 and written to the log on each retry.
_lnk = "https://updates.example/appupdates/cmngp.ver";
_nnewapp = new anywheresoftware.b4a.objects.NotificationWrapper();
_nnewappnid = (int) (51050);
return "";
}
public static String  _service_create() throws Exception{
// Depends on _process_globals having already created the wrapper; otherwise this call would
// dereference null.
_nnewapp.Initialize();
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Create");
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is null. Every parent member used in the state machine is static (mostCurrent,
// _nnewapp, _lnk, _nnewappnid, _createnotification), and Java resolves static access through a
// null reference without dereferencing it.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state, then breaks to loop or returns to wait; state -1 ends the sub.
 * catchState names the state to resume at if an exception is thrown, and 0 means rethrow.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.jalnevan.criticalmessenger.svc_app_update parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.jalnevan.criticalmessenger.svc_app_update parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
/**
 * Holds the download job, replaced on resume by the job delivered in result[0].
 */
com.jalnevan.criticalmessenger.httpjob _j = null;
String[] _app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Start");
_j = new com.jalnevan.criticalmessenger.httpjob();
_j._initialize(processBA,"",svc_app_update.getObject());
_j._download(_lnk);
// Registers this sub for the jobdone event from _j and returns. The runtime calls resume again,
// now in state 41, with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 41;
return;
case 41:
this.state = 1;
_j = (com.jalnevan.criticalmessenger.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 40;
// Success goes on to reset the retry count and parse the reply; failure goes to retry scheduling
// in state 33. Both paths end in state 40.
if (_j._success) { 
this.state = 3;
}else {
this.state = 33;
}
if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter._appset.checkNewAppRetryCount = (int) (0);
if (true) break;

case 4:
this.state = 31;
// catchState 30 covers states 6 to 28. An exception there, such as a parse error, lands in state
// 30, which logs it and continues through 31 to 40, so the job is still released and the service
// stopped.
this.catchState = 30;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 30;
// tab separated fields: version, new-app message, up-to-date message, download link
_app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_j._getstring());
// Index 3 is read first, so a reply with fewer than four tab fields throws here before any newApp
// field changes. For example, "2.1<TAB>msg" splits into two elements and goes to state 30.
parent.mostCurrent._starter._appset.newApp.appLink = _app[(int) (3)];
parent.mostCurrent._starter._appset.newApp.appNew = _app[(int) (1)];
parent.mostCurrent._starter._appset.newApp.appOK = _app[(int) (2)];
parent.mostCurrent._starter._appset.newApp.version = _app[(int) (0)];
 if (true) break;

case 7:
this.state = 12;
// Versions are compared as strings with compareTo. For example, "2.1" against an installed "2.0"
// gives '1' > '0', a positive result, so newAPP is set. An equal or lower remote string sets
// nonewAPP.
if ((parent.mostCurrent._starter._appset.newApp.version.compareTo(parent.mostCurrent._starter._appset.version)>0)) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._starter._appset.newApp.newAPP = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._starter._appset.newApp.nonewAPP = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 12:
this.state = 15;
// In the up-to-date case, the flags are cleared so the long toast with appOK appears once for this
// check.
if (parent.mostCurrent._starter._appset.newApp.nonewAPP) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._starter._appset.newApp.nonewAPP = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appset.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appset.atlasHome_checkforupdate = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._starter._appset.newApp.appOK),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 15:
this.state = 28;
// If permissions_done is false, newAPP stays true and nothing is shown for now.
if (parent.mostCurrent._starter._appset.newApp.newAPP && parent.mostCurrent._starter._appset.permissions_done) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent.mostCurrent._starter._appset.newApp.newAPP = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appset.atlasHome_checkforupdate = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 18:
this.state = 27;
// When checkforupdateShowNow is false, a notification is posted only if atlasHome_enabled is
// false. When it is true, the flag is cleared and the newappavailable activity opens directly.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appset.checkforupdateShowNow)) { 
this.state = 20;
}else {
this.state = 26;
}
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 24;
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appset.atlasHome_enabled)) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
// Built with sound and light on and newappavailable as the target. It is stored in the static
// _nnewapp and then posted under _nnewappnid.
parent._nnewapp = parent._createnotification("New Atlas CM Available","Click for download options","ic_file_download_white_24dp",parent.mostCurrent._newappavailable.getObject(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_nnewapp.Notify(parent._nnewappnid);
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
parent.mostCurrent._starter._appset.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._newappavailable.getObject()));
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// LastException returns the exception that the catch block stored with setLastException.
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed, error  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 if (true) break;

case 31:
this.state = 40;
this.catchState = 0;
;
 if (true) break;

case 33:
this.state = 34;
// retry in 30 seconds
parent.mostCurrent._starter._appset.checkNewApp = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000;
// Counts consecutive failures. State 3 resets it to zero on success, and state 38 resets it after
// giving up.
parent.mostCurrent._starter._appset.checkNewAppRetryCount = (int) (parent.mostCurrent._starter._appset.checkNewAppRetryCount+1);
if (true) break;

case 34:
this.state = 39;
// Counts 1 to 5 log a retry. For example, count 5 logs "Job Retry 5 of 5"; the next failure makes
// it 6 and takes the give-up branch.
if (parent.mostCurrent._starter._appset.checkNewAppRetryCount<6) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 39;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._lnk)));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appset.checkNewAppRetryCount))+" of 5");
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(parent.mostCurrent._starter._appset.checkNewApp))));
 if (true) break;

case 38:
this.state = 39;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed after 5 attempt's");
// give up for today, next check tomorrow at 10:00
parent.mostCurrent._starter._appset.checkNewApp = parent.mostCurrent._dateutils._setdateandtime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (10),(int) (0),(int) (0));
// Adds one day to today's 10:00. A final failure at 15:30 on day D first gives D at 10:00, then
// D+1 at 10:00.
parent.mostCurrent._starter._appset.checkNewApp = anywheresoftware.b4a.keywords.Common.DateTime.Add(parent.mostCurrent._starter._appset.checkNewApp,(int) (0),(int) (0),(int) (1));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Reset check new app check @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(parent.mostCurrent._starter._appset.checkNewApp)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(parent.mostCurrent._starter._appset.checkNewApp));
// The reset gives the next day's check a fresh set of five retries.
parent.mostCurrent._starter._appset.checkNewAppRetryCount = (int) (0);
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = -1;
;
// Every path that reaches this state releases the job and stops the service, so each start
// performs a single check.
_j._release();
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_app_update.getObject());
if (true) break;

default:
    break;
    }
        } catch (Exception e) {
            // With catchState 0, the exception escapes resume. This applies to states 0, 1, 3, 33
            // to 38 and 40, which lie outside the guarded range.
            if (this.catchState == 0) {
                throw e;
            }
            // On the next loop pass, execution continues at the catch state.
            this.state = this.catchState;
            svc_app_update.processBA.setLastException(e);
        }
}
}
}
public static void  _jobdone(com.jalnevan.criticalmessenger.httpjob _j) throws Exception{
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Destroy");
return "";
}
/**
 * Builds the notification through nb6 with importance "LOW" and a small icon loaded from the
 * assets file _iconname + ".png", resized to 24 dip square. It sets auto-cancel on and ongoing
 * off, passes _sound and _light to setdefaults, and returns the result of build with the title,
 * text, package name and _target.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _text,String _iconname,Object _target,boolean _sound,boolean _light) throws Exception{
com.jalnevan.criticalmessenger.nb6 _nb = null;
_nb = new com.jalnevan.criticalmessenger.nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
_nb._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_iconname+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._autocancel(anywheresoftware.b4a.keywords.Common.True);
_nb._ongoing(anywheresoftware.b4a.keywords.Common.False);
_nb._setdefaults(_sound,anywheresoftware.b4a.keywords.Common.False,_light);
return _nb._build(_title,_text,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_target);
}
/**
 * Starts the download and returns the job at once. The caller waits for jobdone and then releases
 * the job, as state 40 does for _j.
 */
public static com.jalnevan.criticalmessenger.httpjob  _download(Object _target,String _link) throws Exception{
com.jalnevan.criticalmessenger.httpjob _job = null;
_job = new com.jalnevan.criticalmessenger.httpjob();
_job._initialize(processBA,"",_target);
_job._download(_link);
return _job;
}
}
