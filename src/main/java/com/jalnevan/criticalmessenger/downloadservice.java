/*
 * Runs an Android service that, once started, shows an ongoing foreground notification, downloads
 * the new application package from the link held in the starter module's app settings, writes it
 * to a folder chosen at create time and opens the system installer, then stops itself. The Android
 * lifecycle callbacks hand off to the BA runtime, which raises service_create, service_start and
 * service_destroy and reaches the underscore-prefixed static handlers of the same names. The start
 * and download steps rely on service_create having already set _folder and initialized the
 * notification and file provider. The download is a resumable state machine that hands control
 * back to the runtime while the HTTP job runs and continues when the job's jobdone event arrives.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class downloadservice extends Service {
	
	
	/**
	 * Lets a broadcast start this service: a new intent aimed at this class carries the received
	 * intent, when there is one, as the b4a_internal_intent extra and is started through the
	 * runtime's starter helper.
	 */
	public static class downloadservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (downloadservice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, downloadservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Target directory for newapp.apk. It is empty until service_create sets it to the provider's
     * shared folder on API 24 and up, or to the app's default external directory below that.
     */
    public static String _folder = "";
    public static anywheresoftware.b4a.objects.NotificationWrapper _n2;
    /**
     * A single id used by StartForeground, Notify, Cancel and StopForeground, so all of them act
     * on the same notification.
     */
    public static int _n2id;
    public static anywheresoftware.b4j.object.JavaObject _nativeme;
    public static anywheresoftware.b4a.phone.Phone _phone;
    public static fileprovider _provider;
    public static anywheresoftware.b4a.objects.RuntimePermissions _rp;
    /**
     * Set in onCreate and cleared in onDestroy. The download steps reach the starter module
     * through it, so they only work while the service is alive.
     */
    static downloadservice mostCurrent;
	/**
	 * Runtime object for the whole process. It is built once on the first onCreate and reused when
	 * the service is created again.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return downloadservice.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in the process builds the runtime, runs the main module's
        // process globals by reflection and indexes the event subs. Later creations skip all of
        // this.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.downloadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // A missing class or method here is wrapped in a RuntimeException, so service
                // creation fails outright and does not go on with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's methods by name into htSubs, which handleStart reads to find
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.downloadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Raises service_create at once when the starter helper allows it. Otherwise the
        // wait-for-layout runnable queued in onStartCommand raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy start callback. It is routed to onStartCommand with zero flags and a zero start
		// id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the runnable, running handleStart is left to it. Otherwise
    	// the else branch queues one runnable that raises service_create and then handles the
    	// start, in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The starter service is not ready yet: create and start once the layout is ready
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service after killing it, so a
		// download cut off this way is not restarted by the system.
		return android.app.Service.START_NOT_STICKY;
    }
	
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }	
    /**
     * Passes a wrapped intent only when the service_start handler declares a parameter, so
     * handlers with or without the argument both work. When no handler is found, nothing is
     * raised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloadservice) Start **");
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
    	BA.LogInfo("** Service (downloadservice) Timeout **");
        anywheresoftware.b4a.objects.collections.Map res = new anywheresoftware.b4a.objects.collections.Map();
        res.Initialize();
        res.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", res);
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service; it only runs through start
		// requests.
		return null;
	}
/**
 * References to the program's other modules. Of these, the code here uses _starter and _main, and
 * reaches both through mostCurrent.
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
 * resume runs synchronously until the first WaitFor and then returns, so this call comes back
 * while the HTTP job is still running.
 */
public static void  _download_newapk() throws Exception{
ResumableSub_download_newapk rsub = new ResumableSub_download_newapk(null);
rsub.resume(processBA, null);
}
// Downloads the new APK into the shared folder and starts the installer; each case is one step, WaitFor suspends until JobDone
public static class ResumableSub_download_newapk extends BA.ResumableSub {
public ResumableSub_download_newapk(downloadservice parent) {
this.parent = parent;
}
/**
 * Always null, because _download_newapk passes null. The steps use the static fields instead.
 */
downloadservice parent;
httpjob _job_newapp = null;
/**
 * Holds the job result past the release in case 16, so case 17 can still decide whether to
 * install.
 */
boolean _success = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outnewapk = null;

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
;
_job_newapp = new httpjob();
_success = (boolean) (false);
anywheresoftware.b4a.keywords.Common.LogImpl("481461252","Download "+downloadservice.mostCurrent._starter._appset.newApp.appLink,0);
_job_newapp._initialize(processBA,"job_newAPP",downloadservice.getObject());
_job_newapp._download(downloadservice.mostCurrent._starter._appset.newApp.appLink);
// Registers this object for the job's jobdone event and returns. The runtime later calls resume
// again with the finished job in result[0], and state 27 picks it up.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job_newapp);
this.state = 27;
return;
case 27:
this.state = 1;
_job_newapp = (httpjob) result[0];
;
_success = _job_newapp._success;
 if (true) break;

// On success the path runs 3, 4, (6), 7, 8 to save and check the file. On failure it goes to 15
// for a toast. Both paths meet at 16.
case 1:
this.state = 16;
if (_success) { 
this.state = 3;
}
else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
;
if (true) break;

case 4:
this.state = 7;
// Any newapp.apk left from an earlier run is removed before the new download is written.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,"newapp.apk")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,"newapp.apk");
 if (true) break;

case 7:
this.state = 8;
_outnewapk = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// With append set to False, writing starts at the beginning of the file. Copy2 streams the job's
// response body into it, and the stream is closed before the existence check in case 8.
_outnewapk = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_folder,"newapp.apk",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job_newapp._getinputstream().getObject()),(java.io.OutputStream)(_outnewapk.getObject()));
_outnewapk.Close();
 if (true) break;

case 8:
this.state = 13;
// This check only logs its result. The install in case 17 depends on _success, not on whether the
// file exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_folder,"newapp.apk")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("481461271","New APK file exists",0);
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("481461273","New APK doe not exist",0);
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
// Failure path: shows the download link in a long toast, and no file is written.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to download "+downloadservice.mostCurrent._starter._appset.newApp.appLink),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 16:
this.state = 17;
;
// Released on both paths, after case 7 has copied the response stream, so the job's data is no
// longer needed.
_job_newapp._release();
if (true) break;

case 17:
this.state = 26;
if (_success) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
// errors while sending the install intent are handled in case 24
this.state = 25;
// catchState is set before entering case 22, so an exception from _sendinstallintent lands in case
// 24 and does not escape resume.
this.catchState = 24;
this.state = 22;
if (true) break;

case 22:
this.state = 25;
this.catchState = 24;
_sendinstallintent();
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
// Shows the exception message in a long toast. Resetting catchState means any later exception is
// rethrown.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
;
 if (true) break;

case 26:
this.state = -1;
;
// Reached after success and after failure alike. Stopping the service leads to onDestroy and
// service_destroy, which remove the notification.
anywheresoftware.b4a.keywords.Common.StopService(processBA,downloadservice.getObject());
if (true) break;

            }
        }
    }
    catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			else {
				// Stores the exception so LastException can return it, and jumps to the handler
				// state. The outer loop then resumes the switch.
				this.state = this.catchState;
				processBA.setLastException(e);
			}
		}
    }
}
}
public static void  _download_newapk_backup() throws Exception{
ResumableSub_download_newapk_backup rsub = new ResumableSub_download_newapk_backup(null);
rsub.resume(processBA, null);
}
/**
 * Alternative download routine. It saves to temp.apk in the internal directory, copies that into
 * the provider's shared folder and opens the installer through ACTION_VIEW with a provider URI. It
 * has no catch state and no failure branch: a failed job goes from case 1 straight to case 8.
 */
public static class ResumableSub_download_newapk_backup extends BA.ResumableSub {
public ResumableSub_download_newapk_backup(downloadservice parent) {
this.parent = parent;
}
downloadservice parent;
httpjob _job_newapp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outnewapk = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job_newapp = new httpjob();
_job_newapp._initialize(processBA,"job_newAPP",downloadservice.getObject());
_job_newapp._download(downloadservice.mostCurrent._starter._appset.newApp.appLink);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job_newapp);
this.state = 13;
return;
case 13:
this.state = 1;
_job_newapp = (httpjob) result[0];
;
 if (true) break;

case 1:
this.state = 8;
if (_job_newapp._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.apk")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.apk");
 if (true) break;

case 7:
this.state = 8;
_outnewapk = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outnewapk = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.apk",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job_newapp._getinputstream().getObject()),(java.io.OutputStream)(_outnewapk.getObject()));
_outnewapk.Close();
 if (true) break;

case 8:
this.state = 9;
_job_newapp._release();
// Copies the internal temp.apk into the provider's shared folder. The two logs print both
// directories.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.apk",_provider._sharedfolder,"temp.apk");
anywheresoftware.b4a.keywords.Common.LogImpl("481657877",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("481657878",_provider._sharedfolder,0);
if (true) break;

case 9:
this.state = 12;
// Cases 9 to 12 delete the shared copy when it exists, then copy temp.apk there again before
// building the intent.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_provider._sharedfolder,"temp.apk")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.File.Delete(_provider._sharedfolder,"temp.apk");
 if (true) break;

case 12:
this.state = -1;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.apk",_provider._sharedfolder,"temp.apk");
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Starts with an empty URI. The provider then sets the file's URI as the intent data, and SetType
// marks it as a package archive.
_in.Initialize(_in.ACTION_VIEW,"");
_provider._setfileuriasintentdata(_in,"temp.apk");
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,downloadservice.getObject());
if (true) break;

            }
        }
    }
}
/**
 * Builds a content URI for the file albumname inside providerpath by calling
 * FileProvider.getUriForFile with the authority package name plus .provider, for example
 * com.jalnevan.criticalmessenger.provider. getUriForFile throws if the file lies outside the paths
 * configured for that provider.
 */
public static Object  _createfileprovideruri(String _providerpath,String _albumname) throws Exception{
anywheresoftware.b4j.object.JavaObject _provider = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_provider = new anywheresoftware.b4j.object.JavaObject();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_provider.InitializeStatic("androidx.core.content.FileProvider");
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("java.io.File",new Object[]{(Object)(_providerpath),(Object)(_albumname)});
return (Object)(_provider.RunMethod("getUriForFile",new Object[]{(Object)(_ctxt.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_jo.getObject())}));
}
/**
 * Configures nb6 with the package name, the app label and LOW, and a small icon loaded from assets
 * as anIconName plus .png and scaled to 24 dip. It also sets auto-cancel and ongoing, with sound
 * and vibration from the flags, then builds the notification with forCallingActivity as its
 * target.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _text,String _anIconName,Object _forCallingActivity,boolean _dosound,boolean _dovibrate) throws Exception{
nb6 _nb = null;
_nb = new nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
_nb._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_anIconName+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._autocancel(anywheresoftware.b4a.keywords.Common.True);
_nb._ongoing(anywheresoftware.b4a.keywords.Common.True);
_nb._setdefaults(_dosound,anywheresoftware.b4a.keywords.Common.False,_dovibrate);
return _nb._build(_title,_text,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_forCallingActivity);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Resets the shared statics. _folder stays empty until service_create sets it, and the
 * notification id is fixed here.
 */
public static String  _process_globals() throws Exception{
_provider = new fileprovider();
_folder = "";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_n2 = new anywheresoftware.b4a.objects.NotificationWrapper();
_n2id = (int) (16);
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
public static String  _sendinstallintent() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// From Android 7 the APK must be passed as a content URI from the FileProvider
if (_phone.getSdkVersion()>=24) { 
// The provider URI is built twice, once for the log and once for the intent. Both calls use the
// same folder and name, so they give the same URI.
anywheresoftware.b4a.keywords.Common.LogImpl("481526790",BA.ObjectToString(_createfileprovideruri(_folder,"newapp.apk")),0);
_in.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(_createfileprovideruri(_folder,"newapp.apk")));
// grant read permission on the URI
_in.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_in.getFlags(),(int) (1)));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("481526794","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_folder,"newapp.apk"),0);
_in.Initialize(_in.ACTION_VIEW,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_folder,"newapp.apk"));
_in.SetType("application/vnd.android.package-archive");
 };
// Launched from the service's context; on API 24 and up it uses the INSTALL_PACKAGE action with
// the read flag set above.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Sets the folder by API level: from 24 the provider's shared folder, because installation then
 * needs a FileProvider content URI that must point inside it; below 24 the default external
 * directory, which is reached as a file path.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_n2.Initialize();
_nativeme.InitializeContext(processBA);
_provider._initialize(processBA);
if (_phone.getSdkVersion()>=24) { 
_folder = _provider._sharedfolder;
 }else {
_folder = _rp.GetSafeDirDefaultExternal("");
 };
return "";
}
/**
 * Cancels the notification and leaves the foreground with the same id used by service_start.
 */
public static String  _service_destroy() throws Exception{
_n2.Cancel(_n2id);
mostCurrent._service.StopForeground(_n2id);
return "";
}
/**
 * Enters the foreground with the download notification before starting the work. _download_newapk
 * returns at its first wait, so this handler ends while the download is still running. The
 * starting intent is not read.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_n2 = _createnotification(anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"New Application Download","ic_cloud_download_white_24dp",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.StartForeground(_n2id,(android.app.Notification)(_n2.getObject()));
_n2.Notify(_n2id);
_download_newapk();
return "";
}
}
