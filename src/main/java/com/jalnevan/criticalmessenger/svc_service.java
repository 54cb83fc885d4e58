/*
 * Keeps a foreground Android service running as the app's central scheduler. _service_create sets
 * up the wake lock, phone events and a one-second timer, and _service_start posts the foreground
 * notification and enables that timer. Each tmrServiceHook tick reads and rewrites the shared
 * settings in mostCurrent._starter._appset and queues do_login, do_checks1, do_checks2,
 * check_notification and ping work through CallSubDelayed. Login, logoff and messaging go to the
 * WebSocket or HTTPS services, chosen by http_port_use, while phone events track battery and
 * screen state. The static subs reach their state through mostCurrent, so they need a created
 * service instance.
 */
package com.jalnevan.criticalmessenger;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.airlinemates.mlwifi.MLwifi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class svc_service extends Service {

	/**
	 * Starts svc_service from any broadcast this receiver gets. When an intent is present, it is
	 * passed along as the "b4a_internal_intent" extra, so the start handler can see what woke the
	 * service.
	 */
	public static class svc_service_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_service) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_service.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Instance that every static sub reads through. onCreate sets it and onDestroy clears it, so
     * the static subs depend on the service being created.
     */
    static svc_service mostCurrent;
	/**
	 * Process-wide runtime for this module. It is built only when it is still null, so it survives
	 * later destroy and create cycles of the service within the same process.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public Common __c = null;
	/**
	 * A nonzero value asks check_notification to rebuild the status notification on its next run.
	 * check_notification then sets it back to 0.
	 */
	public static int _setnotification = 0;
	/**
	 * When true, the tick queues do_start_messaging once svc_ping reports a connected socket.
	 * do_start_messaging clears it on both of its paths.
	 */
	public static boolean _startmessagingservice = false;
	/**
	 * Deadline in ms at which do_checks2 stops svc_wsh_messaging, but only while there are no open
	 * or managed cases. A value of 0 means no stop is pending.
	 */
	public static long _messageservicekill = 0L;
	public static Timer _tmrservicehook = null;
	/**
	 * _servicehelper and _servicehelper2 hold the next due times of do_checks1 and do_checks2.
	 * Their freq fields are in seconds, so the defaults of 25 and 60 give 25 s and 60 s intervals.
	 */
	public static long _servicehelper = 0L;
	public static int _servicehelperfreq = 0;
	public static long _servicehelper2 = 0L;
	public static int _servicehelper2freq = 0;
	public static MLwifi _mlwifi = null;
	public static anywheresoftware.b4a.objects.SocketWrapper _sckping = null;
	/**
	 * Id shared by the foreground notification and every status notification from
	 * check_notification, so each Notify call replaces the one before.
	 */
	public static int _nid = 0;
	public static anywheresoftware.b4a.objects.NotificationWrapper _n = null;
	public static anywheresoftware.b4a.objects.NotificationWrapper _nnewpages = null;
	/**
	 * Separate id, so the unread-pages notification sits beside the status notification instead of
	 * replacing it.
	 */
	public static int _nnewpagesid = 0;
	public static Phone.PhoneWakeState _pw = null;
	public static Phone.PhoneId _phoneid = null;
	public static PhoneEvents _pe = null;
	public static Phone.PhoneSms _ps = null;
	/**
	 * Time in ms for which the watchdog is scheduled, or 0 until the first tick schedules it.
	 * _watchdogforwardminutes sets how far ahead it is placed.
	 */
	public static long _watchdognotify = 0L;
	public static int _watchdogforwardminutes = 0;
	public static boolean _airplanemode = false;
	public static long _inetoutagetime = 0L;
	public static boolean _inetoutagetimeset = false;
	/**
	 * Next due time of the status event. check_flp and check_status_event both seed it when it is
	 * 0, so whichever runs first sets the starting point.
	 */
	public static long _sm_process = 0L;
	public static int _smsparts = 0;
	/**
	 * While true, every tick queues do_login. do_login clears it once the profile is online or a
	 * logoff-until time is set.
	 */
	public static boolean _dologin = false;
	/**
	 * Wake-lock cycle state. _service_create and the tick keep at most one of the hold and free
	 * deadlines nonzero. The freq fields are in seconds: by default the lock is held for 10 s and
	 * then freed for 180 s.
	 */
	public static long _wakelockholdtime = 0L;
	public static long _wakelockfreetime = 0L;
	public static int _wakelockholdfreq = 0;
	public static int _wakelockfreefreq = 0;
	public static boolean _wakelockon = false;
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
	public svc_ping _svc_ping = null;
	public svc_send_logs _svc_send_logs = null;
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
	 * Returns the class that StartService, StopService and CallSubDelayed use to address this
	 * service.
	 */
	public static Class<?> getObject() {
		return svc_service.class;
	}

	/**
	 * On the first creation in a process, builds processBA, runs main_2.initializeProcessGlobals
	 * through reflection so every module's globals exist, then indexes this class's subs by name
	 * for raiseEvent and handleStart. Each creation binds a fresh ServiceHelper. service_create is
	 * raised here only if the starter service has already finished; otherwise onStartCommand
	 * raises it later.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// A reflection failure is rethrown as a RuntimeException, so creation stops
				// instead of running with uninitialised globals.
				Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		// A new ServiceHelper is made on every creation, while processBA is kept. The helper's
		// foreground settings are therefore per instance.
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_service", processBA, _service, Common.Density);
		}
		// startFromServiceCreate returns true when the starter is ready. On false, service_create
		// is skipped here and raised by the deferred Runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (svc_service) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	/**
	 * Legacy start entry point. It forwards to onStartCommand with zero flags and a zero start id.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}

	/**
	 * If the starter service is ready, the first Runnable runs handleStart at once. Otherwise the
	 * deferred Runnable raises service_create before handleStart, because _service_start uses the
	 * notification, timer and phone objects that _service_create initialises. START_NOT_STICKY
	 * tells Android not to recreate the service by itself after killing it.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
				handleStart(intent);
			}
		})) {
			// the starter service has not finished yet, so create and start once it is ready
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (svc_service) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Looks up service_start in the table filled by loadHtSubs and does nothing if no such sub
	 * exists. An IntentWrapper is built only when the sub declares a parameter. _service_start
	 * takes one, so the starting intent is passed.
	 */
	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (svc_service) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	/**
	 * Raises service_timeout with a Map holding the start id under the key "StartId".
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (svc_service) Timeout **");
		Map params = new Map();
		params.Initialize();
		params.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", params);
	}

	/**
	 * service_destroy is raised before processBA.service and mostCurrent are cleared, because
	 * _service_destroy reaches the notification, the helper and the other modules through
	 * mostCurrent.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (svc_service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	/**
	 * Zeroes main_minimize first, so do_checks2's "main_minimize > 0 and due" test stops firing.
	 * It then forwards to main's Activity_Minimize only while the app is in front.
	 */
	public static String  _activity_minimize() throws Exception{
mostCurrent._starter._appset.main_minimize = (long) (0);
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Activity_Minimize");};
return "";
}
/**
 * _interval is in milliseconds. The tick measures its own deadlines with DateTime.Now, so a longer
 * interval only makes those deadlines get checked less often, not move.
 */
public static String  _change_servicehook_interval(int _interval) throws Exception{
_tmrservicehook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrservicehook.setInterval(_interval);
_tmrservicehook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mod_functions._writelog(processBA,"svc_service::change_servicehook_interval::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval)));
return "";
}
/**
 * Returns at once when sm_flp_freq is below 1. Otherwise it only seeds _sm_process with the
 * current time if it is unset, and the actual sending is left to check_status_event.
 */
public static String  _check_flp() throws Exception{
if (mostCurrent._starter._appset.sm.sm_flp_freq<1) { 
return "";};
if (_sm_process==0L) { 
_sm_process = DateTime.getNow();};
return "";
}
/**
 * Decides when svc_app_update is started. The whole check is skipped for package names containing
 * "cm.mdm".
 */
public static String  _check_for_newapp() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Application.getPackageName().contains("cm.mdm"))) { 
// A checkNewApp of 0 means it was never set. Setting it to now makes the test below already true,
// so the first call also schedules an update check at once.
if (mostCurrent._starter._appset.checkNewApp==0) { 
mostCurrent._starter._appset.checkNewApp = DateTime.getNow();
mostCurrent._starter._appset.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_service::check_for_newapp, Initialised check new app @ "+DateTime.Date(mostCurrent._starter._appset.checkNewApp)+" "+DateTime.Time(mostCurrent._starter._appset.checkNewApp));
 };
if (mostCurrent._starter._appset.checkNewApp>0) { 
// Once due, the next check moves to 10:00 on the following day. For example, a check made at 15:30
// or at 08:00 both set the next one to 10:00 tomorrow, so today's 10:00 is skipped in the second
// case.
if (mostCurrent._starter._appset.checkNewApp<=DateTime.getNow()) { 
mostCurrent._starter._appset.checkforupdate = anywheresoftware.b4a.keywords.Common.True;
// next check: tomorrow at 10:00
mostCurrent._starter._appset.checkNewApp = DateTime.Add(mostCurrent._dateutils._setdateandtime(processBA,DateTime.GetYear(DateTime.getNow()),DateTime.GetMonth(DateTime.getNow()),DateTime.GetDayOfMonth(DateTime.getNow()),(int) (10),(int) (0),(int) (0)),(int) (0),(int) (0),(int) (1));
 };
 };
// The flag is consumed only when permissions are done and the host is not the fixed "NAME.NAME"
// value. Otherwise checkforupdate stays true and is tried again on a later call.
if (mostCurrent._starter._appset.checkforupdate==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appset.permissions_done==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.ws.host.contains("NAME.NAME"))) { 
mostCurrent._starter._appset.checkforupdate = anywheresoftware.b4a.keywords.Common.False;
// Both paths start svc_app_update. The inner return only stops the start below from running a
// second time.
if (mostCurrent._starter._appset.atlasHome_enabled==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._starter._appset.atlasHome_checkforupdate==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_app_update.getObject());
return "";};};
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_app_update.getObject());
 };
 };
return "";
}
/**
 * Does nothing unless _setnotification is nonzero. It picks the notification from profile.state,
 * and each branch also stores it as AutomaticForegroundNotification so the helper's foreground
 * notification matches the posted one. If the state matches none of the three constants, nothing
 * is posted, but the flag is still cleared.
 */
public static String  _check_notification() throws Exception{
String _dateformat = "";
String _timeformat = "";
String _msg = "";
if (_setnotification==0) { 
return "";};
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
_n = _createnotification("Atlas CM Online",mostCurrent._starter._appset.profile.name,"app_logo_4_notification_bar",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (Notification)(_n.getObject());
_n.Notify(_nid);
 };
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_offline) { 
// While offline with a logoff-until time set, the text shows when that period ends instead of the
// profile name.
if (mostCurrent._starter._appset.LogoffUntil>0) { 
// DateTime formats are process-wide, so the current ones are saved and restored around building
// the message. This keeps other modules' date output unchanged.
_dateformat = DateTime.getDateFormat();
_timeformat = DateTime.getTimeFormat();
DateTime.setDateFormat("EEE, MMM d yyyy");
DateTime.setTimeFormat("h:mm:ss a");
_msg = "Until "+DateTime.Date(mostCurrent._starter._appset.LogoffUntil)+", "+DateTime.Time(mostCurrent._starter._appset.LogoffUntil);
DateTime.setDateFormat(_dateformat);
DateTime.setTimeFormat(_timeformat);
_n = _createnotification("Atlas CM Offline",_msg,"app_logo_4_notification_bar_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (Notification)(_n.getObject());
_n.Notify(_nid);
 }else{
_n = _createnotification("Atlas CM Offline",mostCurrent._starter._appset.profile.name,"app_logo_4_notification_bar_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (Notification)(_n.getObject());
_n.Notify(_nid);
 };
 };
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_issue) { 
_n = _createnotification("Atlas CM Offline","Communications Issue","app_logo_4_notification_bar_issue",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (Notification)(_n.getObject());
_n.Notify(_nid);
 };
_setnotification = (int) (0);
// show_data_state is queued only when main is both the current activity and in front.
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"show_data_state");};};
return "";
}
/**
 * Returns at once when sm_message_freq is below 1. Example: with a frequency of 5, a run that is
 * due sends the event and sets the next due time to now + 5 × 60000 = now + 300000 ms.
 */
public static String  _check_status_event() throws Exception{
if (mostCurrent._starter._appset.sm.sm_message_freq<1) { 
return "";};
if (_sm_process==0L) { 
_sm_process = DateTime.getNow();};
if (_sm_process>0L && _sm_process<=DateTime.getNow()) { 
// While a logoff-until time is set, the event is skipped but the next due time still advances, so
// the check does not fire on every tick.
if (mostCurrent._starter._appset.LogoffUntil==0) { 
mostCurrent._mod_functions._send_status_event(processBA);};
_sm_process = DateTime.getNow()+(mostCurrent._starter._appset.sm.sm_message_freq*60000L);
 };
return "";
}
/**
 * Builds a notification with channel importance "LOW" and a small icon loaded from assets as _icon
 * + ".png", resized to 24 dip square while keeping its aspect ratio. Every notification built here
 * is ongoing. _pendingintent is the module to open on tap. It differs from
 * _createnotification_eolas only in the third argument passed to _build.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _text,String _icon,Object _pendingintent,boolean _autocancel,boolean _sound,boolean _vibrate) throws Exception{
nb6 _notificationbuilder = null;
_notificationbuilder = new nb6();
_notificationbuilder._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
_notificationbuilder._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icon))+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_notificationbuilder._autocancel(_autocancel);
_notificationbuilder._ongoing(anywheresoftware.b4a.keywords.Common.True);
_notificationbuilder._setdefaults(_sound,anywheresoftware.b4a.keywords.Common.False,_vibrate);
return _notificationbuilder._build(_title,_text,"from_notification",_pendingintent);
}
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification_eolas(String _title,String _text,String _icon,Object _pendingintent,boolean _autocancel,boolean _sound,boolean _vibrate) throws Exception{
nb6 _notificationbuilder = null;
_notificationbuilder = new nb6();
_notificationbuilder._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
_notificationbuilder._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icon))+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_notificationbuilder._autocancel(_autocancel);
_notificationbuilder._ongoing(anywheresoftware.b4a.keywords.Common.True);
_notificationbuilder._setdefaults(_sound,anywheresoftware.b4a.keywords.Common.False,_vibrate);
return _notificationbuilder._build(_title,_text,"eolas_message",_pendingintent);
}
/**
 * The tick queues this every 25 s by default. The ping check is queued to svc_ping, while the
 * status event is checked directly.
 */
public static String  _do_checks1() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"check_ping_connection");
_check_status_event();
return "";
}
/**
 * The tick queues this every 60 s by default. The messaging service is stopped only when there are
 * no open or managed cases and the _messageservicekill deadline is set and has passed.
 */
public static String  _do_checks2() throws Exception{
if (mostCurrent._starter._appset.dashboard.OpenCases==0 && mostCurrent._starter._appset.dashboard.ManagedCases==0) { 
if (_messageservicekill>0 && _messageservicekill<=DateTime.getNow()) { 
_messageservicekill = (long) (0);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_wsh_messaging.getObject()));
 };
 };
// With the screen off, the minimize timer is reset.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.screen_on)) { 
mostCurrent._mod_functions._reset_mimimize(processBA);};
// Minimizes main only when the app is in front on main with no cases and main_minimize is due. The
// call goes through this service's _activity_minimize, which also zeroes the timer. On any other
// activity, the timer is reset instead.
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._starter._appset.dashboard.OpenCases==0 && mostCurrent._starter._appset.dashboard.ManagedCases==0) { 
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.main_minimize>0 && mostCurrent._starter._appset.main_minimize<=DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"Activity_Minimize");
 };
 }else {
mostCurrent._mod_functions._reset_mimimize(processBA);
 };
 };
 };
// Update checks run only for packages without "cm.mdm" and only when home_installed is false.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Application.getPackageName().contains("cm.mdm"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.home_installed)) { 
_check_for_newapp();};
 };
return "";
}
/**
 * Runs only when autodeleteoncharger is 1. charging_doAlertDelete acts as a latch: the first call
 * during a charging period deletes closed alerts and eolas items, and later calls do nothing until
 * _pe_batterychanged clears the latch on battery power.
 */
public static String  _do_clear_close_alerts() throws Exception{
cls_alertmanagement _alertmgt = null;
if (mostCurrent._starter._appset.autodeleteoncharger==1) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.charging_doAlertDelete)) { 
mostCurrent._starter._appset.charging_doAlertDelete = anywheresoftware.b4a.keywords.Common.True;
_alertmgt = new cls_alertmanagement();
_alertmgt._initialize(processBA);
_alertmgt._alerts_closed_delete();
_alertmgt._eolas_delete();
// The dashboard is reloaded only if main is in front, so it reflects the deletions.
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"load_alert_dashboard");}};
 };
 };
return "";
}
/**
 * _isstart true starts svc_flashlight and false stops it.
 */
public static String  _do_flashlight(boolean _isstart) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_isstart)) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_flashlight.getObject()));}
else { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_flashlight.getObject()));};
return "";
}
public static String  _do_login() throws Exception{
// While a logoff-until time is set, no login is attempted, and clearing _dologin stops the tick
// from queuing this sub again.
if (mostCurrent._starter._appset.LogoffUntil>0) { 
_dologin = anywheresoftware.b4a.keywords.Common.False;
return "";
 };
// http_port_use chooses the transport. 0 starts svc_wsh_login, and only if it is not already
// running; 1 asks svc_https_login to run ServerReady. Either path needs a due LoginReconnect, a
// host other than the fixed NAME.NAME.server.example value, a non-empty imei, and an activity other
// than device_information. LoginReconnect is zeroed so the next tick does not repeat the attempt.
if (mostCurrent._starter._appset.http_port_use==0) { 
if (mostCurrent._starter._appset.LoginReconnect>0 && mostCurrent._starter._appset.LoginReconnect<=DateTime.getNow()) { 
if (mostCurrent._starter._appset.ws.host.equals("NAME.NAME.server.example")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._starter._appset.imei.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._starter._appset.currentActivity.equals("device_information")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._appset.LoginReconnect = (long) (0);
mostCurrent._starter._appset.loginType = mostCurrent._mod_core_consts._request_logon;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()));};
 };
 };
 };
 };
// HTTPS
if (mostCurrent._starter._appset.http_port_use==1) { 
if (mostCurrent._starter._appset.LoginReconnect>0 && mostCurrent._starter._appset.LoginReconnect<=DateTime.getNow()) { 
if (mostCurrent._starter._appset.ws.host.equals("NAME.NAME.server.example")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._starter._appset.imei.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._starter._appset.currentActivity.equals("device_information")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._appset.LoginReconnect = (long) (0);
mostCurrent._starter._appset.loginType = mostCurrent._mod_core_consts._request_logon;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_https_login.getObject()),"ServerReady");
 };
 };
 };
 };
// When both WiFi-connected and online hold and LoginReconnectCount is exactly 2 on SDK above 23,
// the count is moved to 4. The spoken warning therefore plays once, not on every call.
if (_mlwifi.isWifiConnected() && _mlwifi.isOnline()) { 
if (mostCurrent._starter._appset.LoginReconnectCount==2) { 
if (mostCurrent._starter._ph.getSdkVersion()>23) { 
mostCurrent._starter._appset.LoginReconnectCount = (long) (4);
mostCurrent._starter._cmtts.Speak("Warning, Atlas CM server connection lost. WiFi is on, and possibly blocking connection. Please disable WiFi and use Mobile Data.",anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
// Only an online profile clears _dologin. Otherwise the flag stays set and the tick keeps queuing
// do_login each second. Here the active network type is also refreshed and a ping check is queued.
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_online) { 
_dologin = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.ActiveNetwork = _mlwifi.ActiveNetworkType();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"check_ping_connection");
 };
return "";
}
/**
 * With a data connection, it starts svc_wsh_messaging if it is paused, or else increments that
 * service's _collectionrequests counter. Without one, it sets the profile state to _state_issue
 * and does not retry. _startmessagingservice is cleared on both paths.
 */
public static String  _do_start_messaging() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::do_start_messaging, Requested to START messaging service");
if (_mlwifi.isOnline()) {
_startmessagingservice = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_wsh_messaging.getObject()))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::do_start_messaging, STARTING messaging service ("+BA.NumberToString(mostCurrent._starter._appset.profile.state)+")");
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_wsh_messaging.getObject()));
 }else {
mostCurrent._svc_wsh_messaging._collectionrequests++;
mostCurrent._mod_functions._writelog(processBA,"svc_service::do_start_messaging, messaging service is running, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_wsh_messaging._collectionrequests)));
 };
 }else {
_startmessagingservice = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_issue;
mostCurrent._mod_functions._writelog(processBA,"svc_service::do_start_messaging, Cannot START messaging service, no DATA connection available");
 };
return "";
}
/**
 * Asks main to run app_terminate rather than stopping anything here.
 */
public static String  _kill_me() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::kill_me");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"app_terminate");
return "";
}
/**
 * Handler for the "PE" phone events. Battery level and charging state are logged only when they
 * change.
 */
public static String  _pe_batterychanged(int _level,int _scale,boolean _charging,anywheresoftware.b4a.objects.IntentWrapper _batteryintent) throws Exception{
if (mostCurrent._starter._appset.batLvl!=_level) { 
mostCurrent._starter._appset.batLvl = _level;
mostCurrent._mod_functions._writelog(processBA,"svc_service::PE_BatteryChanged, Battery Level "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_level))+"% ");
 };
if (mostCurrent._starter._appset.charging!=_charging) { 
mostCurrent._starter._appset.charging = _charging;
mostCurrent._mod_functions._writelog(processBA,"svc_service::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(((_charging)?("Device is Charging"):("Device is using Battery"))))+"");
 };
// do_clear_close_alerts is queued on every battery event while charging, and its latch makes only
// the first one act. On battery power the latch is reset for the next charge.
if (mostCurrent._starter._appset.charging) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_clear_close_alerts");}
else {
mostCurrent._starter._appset.charging_doAlertDelete = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Marks the screen off. If the app was in front, it is marked inactive and main is asked to
 * minimize.
 */
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _screenintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::PE_ScreenOff");
mostCurrent._starter._appset.screen_on = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._appset.app_active) { 
mostCurrent._starter._appset.app_active = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Activity_Minimize");
 };
return "";
}
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _screenintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::PE_ScreenOn");
mostCurrent._starter._appset.screen_on = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Only logs and toasts the result of a single-part send; this handler does not retry a failed
 * send.
 */
public static String  _pe_smssentstatus(boolean _success,String _errormessage,String _phonenumber,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service(), PE_SmsSentStatus, Success - "+BA.ObjectToString(_success)+", ErrorMessage = "+_errormessage+", PhoneNumber = "+_phonenumber+", Intent = "+_intent.getAction());
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to send SMS Message"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SMS Message sent Successfully"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sets process-wide defaults. The freq values are in seconds, except _watchdogforwardminutes,
 * which is in minutes. The Timer, wake state, phone objects and notifications are only constructed
 * here; _service_create initialises them.
 */
public static String  _process_globals() throws Exception{
_setnotification = (int) (0);
_startmessagingservice = anywheresoftware.b4a.keywords.Common.False;
_messageservicekill = (long) (0);
_tmrservicehook = new Timer();
_servicehelper = 0L;
_servicehelperfreq = 25;
_servicehelper2 = 0L;
_servicehelper2freq = 60;
_mlwifi = new MLwifi();
_sckping = new anywheresoftware.b4a.objects.SocketWrapper();
_nid = (int) (1967);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_nnewpages = new anywheresoftware.b4a.objects.NotificationWrapper();
_nnewpagesid = (int) (51051);
_pw = new Phone.PhoneWakeState();
_phoneid = new Phone.PhoneId();
_pe = new PhoneEvents();
_ps = new Phone.PhoneSms();
_watchdognotify = (long) (0);
_watchdogforwardminutes = (int) (15);
_airplanemode = anywheresoftware.b4a.keywords.Common.False;
_inetoutagetime = (long) (0);
_inetoutagetimeset = anywheresoftware.b4a.keywords.Common.False;
_sm_process = (long) (0);
_smsparts = (int) (0);
_dologin = anywheresoftware.b4a.keywords.Common.False;
_wakelockholdtime = (long) (0);
_wakelockfreetime = (long) (0);
_wakelockholdfreq = (int) (10);
_wakelockfreefreq = (int) (180);
_wakelockon = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * An empty destination falls back to sms_gateway_address. Messages of 160 characters or fewer go
 * out as one SMS with a sent notice but no delivery notice, and longer ones go through
 * _sendlargesms. Any exception is logged, not rethrown.
 */
public static String  _send_sms(String _destination,String _message) throws Exception{
try { 
if ((_destination).equals("")) { 
_destination = mostCurrent._starter._appset.sms_gateway_address;};
mostCurrent._mod_functions._writelog(processBA,"svc_service::send_sms, NUMBER = "+_destination+", MESSAGE = "+_message);
if (_message.length()<=160) { 
_ps.Send2(_destination,_message,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 }else {
_sendlargesms(_destination,_message);
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mostCurrent._mod_functions._writelog(processBA,"svc_service::send_sms, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Calls Send4 on SDK 31 and above, or Send3 below that, by name through a JavaObject bound
 * statically to this class. The map carries message_id and message_time, both set from the current
 * time in ms, and these become extras on the sent and delivery intents.
 */
public static String  _sendlargesms(String _destination,String _message) throws Exception{
Map _response = null;
anywheresoftware.b4a.phone.Phone _p = null;
JavaObject _jo = null;
String _smsid = "";
_response = new Map();
_p = new anywheresoftware.b4a.phone.Phone();
_jo = new JavaObject();
mostCurrent._mod_functions._writelog(processBA,"svc_service(), SendLargeSMS, Message Length = "+BA.NumberToString(_message.length()));
try { 
_jo.InitializeStatic(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".svc_service");
_smsid = BA.NumberToString(DateTime.getNow());
_response.Initialize();
_response.Put((Object)("message_id"),(Object)(_smsid));
_response.Put((Object)("message_time"),(Object)(BA.NumberToString(DateTime.getNow())));
if (_p.getSdkVersion()>=31) { 
_smsparts = (int) (BA.ObjectToNumber(_jo.RunMethod("Send4",new Object[]{(Object)(_destination),(Object)(_message),(Object)(_response.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 }else {
_smsparts = (int) (BA.ObjectToNumber(_jo.RunMethod("Send3",new Object[]{(Object)(_destination),(Object)(_message),(Object)(_response.getObject()),(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(anywheresoftware.b4a.keywords.Common.False)})));
 };
// A part count of 0 is logged as 1.
if (_smsparts==0) { 
_smsparts = (int) (1);};
mostCurrent._mod_functions._writelog(processBA,"svc_service(), SendLargeSMS, PARTS "+BA.NumberToString(_smsparts));
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to send SMS Message"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mod_functions._writelog(processBA,"svc_service(), SendLargeSMS, -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
/**
 * Takes the partial wake lock unless disable_wake_lock is nonzero, and starts phone-state events
 * with the "PE" prefix. The timer is created with a 1000 ms interval but is not enabled until
 * _service_start.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Create");
mostCurrent._service.AutomaticForegroundMode = 1;
if (mostCurrent._starter._appset.disable_wake_lock==0) { 
_pw.PartialLock(processBA);
_wakelockon = anywheresoftware.b4a.keywords.Common.True;
 };
_n.Initialize();
_pe.InitializeWithPhoneState(processBA,"PE",_phoneid);
_nnewpages.Initialize();
_tmrservicehook.Initialize(processBA,"tmrServiceHook",(long) (1000));
_sckping.Initialize("sckPing");
// The first deadlines are set from now: the wake lock is released after 10 s, do_checks1 runs
// after 25 s and do_checks2 after 60 s, using the defaults.
_wakelockholdtime = DateTime.getNow()+(_wakelockholdfreq*1000L);
_wakelockfreetime = (long) (0);
_servicehelper = DateTime.getNow()+(_servicehelperfreq*1000L);
_servicehelper2 = DateTime.getNow()+(_servicehelper2freq*1000L);
_messageservicekill = (long) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Create::wakelock next free @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(_wakelockholdtime)));
return "";
}
/**
 * Undoes _service_create and _service_start: it stops the timer and svc_ping, stops phone events,
 * releases the wake lock and removes the foreground notification.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Destroy");
_tmrservicehook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_ping.getObject()));
_pe.StopListening();
_pw.ReleasePartialLock();
_wakelockon = anywheresoftware.b4a.keywords.Common.False;
_n.Cancel(_nid);
mostCurrent._service.StopAutomaticForeground();
// When the tick stopped the service because logoff completed, main is asked to terminate the app.
if (mostCurrent._starter._appset.LogOffAndExit==mostCurrent._mod_core_consts._request_logoff_completed) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"app_terminate");
 };
return "";
}
/**
 * Goes into the foreground at once with an "Offline" notification under _nid, which
 * check_notification later replaces. If no logoff-until time is set, LoginReconnect becomes now
 * and _dologin is set, so the first tick queues do_login. The timer is enabled last, after
 * svc_ping has been started.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Start");
_n = _createnotification("Atlas CM","Offline","app_logo_4_notification_bar_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.StartForeground(_nid,(Notification)(_n.getObject()));
mostCurrent._mod_functions._reset_mimimize(processBA);
mostCurrent._starter._appset.charging = mostCurrent._mod_functions._getbatteryplugged(processBA);
if (mostCurrent._starter._appset.LogoffUntil==0) { 
mostCurrent._starter._appset.LoginReconnect = DateTime.getNow();};
if (mostCurrent._starter._appset.LoginReconnect>0) { 
if (anywheresoftware.b4a.keywords.Common.Not(_dologin)) { 
_dologin = anywheresoftware.b4a.keywords.Common.True;};};
mostCurrent._starter._appset.ActiveNetwork = _mlwifi.ActiveNetworkType();
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_ping.getObject()));
_tmrservicehook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _sound_alarm_off() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_media.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_flashlight.getObject()));
return "";
}
/**
 * Starts svc_media only if it is paused, so a running alarm is not restarted.
 */
public static String  _sound_alarm_on() throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_media.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_media.getObject()));};
return "";
}
/**
 * Starts svc_flashlight only when alarm_flashlight is 1.
 */
public static String  _start_flashlight() throws Exception{
if (mostCurrent._starter._appset.alarm_flashlight==1) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_flashlight.getObject()));};
return "";
}
public static String  _start_flashlighteolas() throws Exception{
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_flashlighteolas.getObject()));
return "";
}
public static String  _stop_flashlight() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._svc_flashlight.getObject()));
return "";
}
/**
 * Runs once a second, and the order of its steps matters. Login flags are settled before the
 * logoff handling, which can stop the service and return early. A change of network type also
 * returns early, forcing a fresh login before messaging, notifications and the periodic checks
 * run.
 */
public static String  _tmrservicehook_tick() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
int _sdkver = 0;
IntentWrapper _in = null;
_p = new anywheresoftware.b4a.phone.Phone();
// Roaming status is refreshed on every tick.
mostCurrent._starter._appset.IsNetworkRoaming = _p.IsNetworkRoaming();
// the partial wake lock is held and released in alternating periods
if (mostCurrent._starter._appset.disable_wake_lock==0) { 
// With the defaults, the lock is released 10 s after _service_create and left free for 180 s, then
// taken again for 10 s, giving a 190 s cycle. The > 0 tests keep the idle deadline of the pair
// from firing.
if (_wakelockholdtime<=DateTime.getNow() && _wakelockholdtime>0) { 
_wakelockholdtime = (long) (0);
_wakelockfreetime = DateTime.getNow()+(_wakelockfreefreq*1000L);
_pw.ReleasePartialLock();
_wakelockon = anywheresoftware.b4a.keywords.Common.False;
 };
if (_wakelockfreetime<=DateTime.getNow() && _wakelockfreetime>0) { 
_wakelockfreetime = (long) (0);
_wakelockholdtime = DateTime.getNow()+(_wakelockholdfreq*1000L);
_pw.PartialLock(processBA);
_wakelockon = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// keep the watchdog scheduled ahead of now
if (_watchdognotify==0) { 
// The first tick schedules the watchdog 15 minutes ahead. On SDK 34 and above this uses the
// rcv_watchdog receiver, and below that the svc_watchdog service.
_watchdognotify = DateTime.getNow()+(_watchdogforwardminutes*60000L);
_sdkver = _p.getSdkVersion();
if (_sdkver>=34) { 
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,(Object)(mostCurrent._rcv_watchdog.getObject()),_watchdognotify,anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._svc_watchdog.getObject()),_watchdognotify,anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// The watchdog is moved only when less than a minute remains, and the old schedule is cancelled
// first. For example, a time set 15 minutes ahead is pushed to 15 minutes past the tick that finds
// 59 s left, so the watchdog time stays ahead while ticks keep running.
if (_watchdognotify-DateTime.getNow()<60000L) { 
_watchdognotify = DateTime.getNow()+(_watchdogforwardminutes*60000L);
_sdkver = _p.getSdkVersion();
if (_sdkver>=34) { 
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(mostCurrent._rcv_watchdog.getObject()));
anywheresoftware.b4a.keywords.Common.StartReceiverAt(processBA,(Object)(mostCurrent._rcv_watchdog.getObject()),_watchdognotify,anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,(Object)(mostCurrent._svc_watchdog.getObject()));
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,(Object)(mostCurrent._svc_watchdog.getObject()),_watchdognotify,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
// do_login is queued rather than called, so it runs after this tick returns.
if (_dologin) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_login");};
// An empty public_id forces the profile offline.
if (mostCurrent._starter._appset.profile.public_id.equals("")) { 
mostCurrent._starter._appset.profile.state = mostCurrent._mod_core_consts._state_offline;};
// With no session, no reconnect pending and the WebSocket transport in use, a reconnect is
// scheduled for now.
if (mostCurrent._starter._appset.profile.session_id.equals("")) { 
if (mostCurrent._starter._appset.LoginReconnect==0) { 
if (mostCurrent._starter._appset.http_port_use==0) { 
mostCurrent._starter._appset.LoginReconnect = DateTime.getNow();};
 };
 };
// On HTTPS, an offline profile with the login service paused has its ids and failure code cleared
// and a reconnect scheduled for now.
if (mostCurrent._starter._appset.profile.state==mostCurrent._mod_core_consts._state_offline) { 
if (mostCurrent._starter._appset.http_port_use==1) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_https_login.getObject()))) { 
mostCurrent._starter._appset.profile.session_id = "";
mostCurrent._starter._appset.profile.public_id = "";
mostCurrent._starter._appset.profile.loginfailed_code = (int) (0);
mostCurrent._starter._appset.LoginReconnect = DateTime.getNow();
 };
 };
 };
// One-shot flag: it is cleared before the ping is queued, so each set produces one ping. A
// keepalive of 1 uses the persistent HTTP ping, and any other value sends a plain one tagged
// "CI_STATUS_SENT".
if (mostCurrent._starter._appset.http_fetch_CI_STATUS_SENT==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appset.http_fetch_CI_STATUS_SENT = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._appset.http_ping_keepalive==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"ping_send_http_persistant");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._svc_ping.getObject()),"ping_send_http","CI_STATUS_SENT");
 };
 };
// During a logoff-until period, reconnects are cancelled unless a logoff-until request is waiting.
// Once the time has passed, it is cleared, saved and followed by a reconnect now.
if (mostCurrent._starter._appset.LogoffUntil>0) { 
if (mostCurrent._starter._appset.LogoffUntil>DateTime.getNow()) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.LogoffUntil_Requested)) { 
mostCurrent._starter._appset.LoginReconnect = (long) (0);
 };
 }else {
mostCurrent._starter._appset.LogoffUntil = (long) (0);
mostCurrent._mod_settings._put_logoffuntil(processBA);
mostCurrent._starter._appset.LoginReconnect = DateTime.getNow();
 };
 };
// This comes after the block above, so a nonzero failure code cancels even a reconnect that an
// expired logoff just scheduled.
if (mostCurrent._starter._appset.profile.loginfailed_code>0) { 
mostCurrent._starter._appset.LoginReconnect = (long) (0);};
// One-shot request: it cancels reconnects and sends the logoff-until through the chosen transport,
// starting svc_wsh_login only if it is paused.
if (mostCurrent._starter._appset.LogoffUntil_Requested==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appset.LogoffUntil_Requested = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.LoginReconnect = (long) (0);
mostCurrent._starter._appset.loginType = mostCurrent._mod_core_consts._request_logoff_until;
if (mostCurrent._starter._appset.http_port_use==0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()));};
 };
if (mostCurrent._starter._appset.http_port_use==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_https_login.getObject()),"sendlogoffUntil");
 };
 };
// _dologin is set only while online and when LoginReconnect is due. Offline, the reconnect time
// stays pending until data returns.
if (_mlwifi.isOnline()) { 
if (mostCurrent._starter._appset.LoginReconnect>0) { 
if (mostCurrent._starter._appset.LoginReconnect<=DateTime.getNow()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_dologin)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook::Starting tmrServicelogin::starter.appset.profile.state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.state)));
_dologin = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
 };
// Moving from pending to sent makes the logoff go out once.
if (mostCurrent._starter._appset.LogOffAndExit==mostCurrent._mod_core_consts._request_logoff_pending) { 
mostCurrent._starter._appset.LogOffAndExit = mostCurrent._mod_core_consts._request_logoff_sent;
mostCurrent._starter._appset.loginType = mostCurrent._mod_core_consts._request_logoff;
if (mostCurrent._starter._appset.http_port_use==0) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._svc_wsh_login.getObject()));};
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_https_login.getObject()),"sendlogoff");
 };
 };
// Stopping the service leads to _service_destroy, which asks main to terminate. The return skips
// the rest of the tick.
if (mostCurrent._starter._appset.LogOffAndExit==mostCurrent._mod_core_consts._request_logoff_completed) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::stopping service, application terminating");
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
 };
// A change of network type closes the ping socket and forces a login now. The return skips
// messaging, notifications and checks until a later tick.
if ((mostCurrent._starter._appset.ActiveNetwork!=_mlwifi.ActiveNetworkType())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, NETWORK CHANGED ");
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, ACTIVE NETWORK is "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mlwifi.ActiveNetworkTypeName())));
mostCurrent._starter._appset.ActiveNetwork = _mlwifi.ActiveNetworkType();
mostCurrent._starter._appset.IsDataRoute = _mlwifi.isOnline();
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"show_data_state");};};
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"ping_close");
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook::Starting tmrServicelogin::starter.appset.profile.state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.state)));
mostCurrent._starter._appset.LoginReconnect = DateTime.getNow();
_dologin = anywheresoftware.b4a.keywords.Common.True;
// the network changed, so log in again before doing anything else
return "";
 }else {
mostCurrent._starter._appset.ActiveNetwork = _mlwifi.ActiveNetworkType();
// When the network type is unchanged but the data route has come or gone, the stored state is
// updated and main's data indicator is refreshed.
if (mostCurrent._starter._appset.IsDataRoute!=_mlwifi.isOnline()) { 
mostCurrent._starter._appset.ActiveNetwork = _mlwifi.ActiveNetworkType();
mostCurrent._starter._appset.IsDataRoute = _mlwifi.isOnline();
if (mostCurrent._starter._appset.currentActivity.equals("main")) { 
if (mostCurrent._starter._appset.app_active==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"show_data_state");};};
 };
 };
// Messaging starts only after svc_ping reports a connected socket, so a request made earlier waits
// on later ticks.
if (_startmessagingservice==anywheresoftware.b4a.keywords.Common.True && mostCurrent._svc_ping._sckpingconnected==mostCurrent._mod_core_consts._ping_connected) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_start_messaging");
 };
// Queued content is opened one item per tick, oldest first, and only while the screen is on.
if (mostCurrent._starter._appset.content.maplist.getSize()>0 && mostCurrent._starter._appset.screen_on) { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW",BA.ObjectToString(mostCurrent._starter._appset.content.maplist.Get((int) (0))));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
mostCurrent._starter._appset.content.maplist.RemoveAt((int) (0));
 };
// While the app is not in front, a notification is posted only when the unread count is above 0
// and differs from the last one notified, so the same count is not announced twice. Bringing the
// app to the front cancels it.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.app_active)) { 
if (mostCurrent._starter._appset.dashboard.PagesNM>0) { 
if (mostCurrent._starter._appset.dashboard.PagesNMPrevious!=mostCurrent._starter._appset.dashboard.PagesNM) { 
mostCurrent._starter._appset.dashboard.PagesNMPrevious = mostCurrent._starter._appset.dashboard.PagesNM;
mostCurrent._starter._appset.dashboard.PagesNotifyShowing = anywheresoftware.b4a.keywords.Common.True;
// Unlike the status notification, this one auto-cancels and uses sound and vibration.
_nnewpages = _createnotification_eolas("Eolas Messages","You have "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.dashboard.PagesNM))+" unread messages","eolas_logo",(Object)(mostCurrent._cmpages.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_nnewpages.Notify(_nnewpagesid);
 };
 };
 }else {
if (mostCurrent._starter._appset.dashboard.PagesNotifyShowing) { 
mostCurrent._starter._appset.dashboard.PagesNotifyShowing = anywheresoftware.b4a.keywords.Common.False;
_nnewpages.Cancel(_nnewpagesid);
 };
 };
// With no open or managed cases, a fast ping frequency is restored to the stored setting.
if (mostCurrent._starter._appset.dashboard.OpenCases==0 && mostCurrent._starter._appset.dashboard.ManagedCases==0) { 
if (mostCurrent._starter._appset.profile.ping_freq==mostCurrent._mod_core_consts._ping_freq_fast) { 
mostCurrent._mod_settings._get_ping_freq(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick::resetting Ping to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.profile.ping_freq)));
 };
 };
// Queued on every tick, but check_notification only acts when _setnotification is nonzero.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"check_notification");
// With the default of 25 s, a due time that has passed is moved to 25 s from now before do_checks1
// is queued. A value of 0 would disable it, and _service_create sets both times nonzero.
if (_servicehelper!=0) { 
if (_servicehelper<=DateTime.getNow()) { 
_servicehelper = DateTime.getNow()+(_servicehelperfreq*1000L);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_checks1");
 };
 };
if (_servicehelper2!=0) { 
if (_servicehelper2<=DateTime.getNow()) { 
_servicehelper2 = DateTime.getNow()+(_servicehelper2freq*1000L);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"do_checks2");
 };
 };
// The ping timeout is enforced only on the WebSocket transport and outside a logoff-until period.
if (mostCurrent._svc_ping._pingtimeout>0 && mostCurrent._starter._appset.LogoffUntil==0 && mostCurrent._starter._appset.http_port_use==0) { 
if (mostCurrent._svc_ping._pingtimeout<=DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick:: Ping Response Failed from Server "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(mostCurrent._svc_ping._pingtimeout)));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"ping_close");
 };
 };
// do_ping is queued on every tick that reaches this point.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_ping.getObject()),"do_ping");
return "";
}
/**
 * Brings main to the front by starting it.
 */
public static String  _turn_screen_on() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::turn_screen_on");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
// Send3 and Send4 are called by name through JavaObject from _sendlargesms
public static int  Send3(String _destination,String _text,java.util.Map<String, String> _response,boolean _sentintent,boolean _deliveryappintent) {
// The request code is the current epoch second plus a random 0–999. The sent and delivery intents
// carry "phone" and every entry of _response as extras. divideMessage sets the number of parts,
// which is also the return value.
SmsManager _smsm = SmsManager.getDefault();
Random _r = new Random();
int _requestcode = (int) (System.currentTimeMillis()/1000L)+_r.nextInt(1000);
Intent _isent = new Intent("b4a.smssent");
_isent.putExtra("phone",_destination);
for (java.util.Map.Entry<String, String> _k : _response.entrySet()) {
_isent.putExtra(_k.getKey(),_k.getValue());
}
if (_sentintent) { 
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_isent,PendingIntent.FLAG_UPDATE_CURRENT);
 };
Intent _idelivered = new Intent("b4a.smsdelivered");
_idelivered.putExtra("phone",_destination);
for (java.util.Map.Entry<String, String> _k : _response.entrySet()) {
_idelivered.putExtra(_k.getKey(),_k.getValue());
}
if (_deliveryappintent) { 
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_idelivered,PendingIntent.FLAG_UPDATE_CURRENT);
 };
ArrayList<String> _parts = _smsm.divideMessage(_text);
int _numparts = _parts.size();
ArrayList<PendingIntent> _partssent = new ArrayList<>();
ArrayList<PendingIntent> _partsdelivered = new ArrayList<>();
// The PendingIntent lists get one entry per part, matching the parts list that
// sendMultipartTextMessage takes. Kinds of notice that were not requested are passed as null.
for (int _j = 0; _j < _numparts; _j++) {
if (_sentintent) { 
_partssent.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_isent,PendingIntent.FLAG_UPDATE_CURRENT));
 };
if (_deliveryappintent) { 
_partsdelivered.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_idelivered,PendingIntent.FLAG_UPDATE_CURRENT));
 };
}
_smsm.sendMultipartTextMessage(_destination,null,_parts,_sentintent ? _partssent : null,_deliveryappintent ? _partsdelivered : null);
return _numparts;
}
/**
 * Same as Send3, but both intents are limited to this app's package and use FLAG_MUTABLE. From
 * Android 12 (SDK 31), a PendingIntent must state its mutability, which is why _sendlargesms
 * chooses this method on SDK 31 and above.
 */
public static int  Send4(String _destination,String _text,java.util.Map<String, String> _response,boolean _sentintent,boolean _deliveryappintent) {
SmsManager _smsm = SmsManager.getDefault();
Random _r = new Random();
int _requestcode = (int) (System.currentTimeMillis()/1000L)+_r.nextInt(1000);
Intent _isent = new Intent("b4a.smssent");
// Setting the package makes the "b4a.smssent" broadcast go only to this app.
_isent.setPackage(BA.applicationContext.getPackageName());
_isent.putExtra("phone",_destination);
for (java.util.Map.Entry<String, String> _k : _response.entrySet()) {
_isent.putExtra(_k.getKey(),_k.getValue());
}
if (_sentintent) { 
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_isent,PendingIntent.FLAG_MUTABLE);
 };
Intent _idelivered = new Intent("b4a.smsdelivered");
_idelivered.setPackage(BA.applicationContext.getPackageName());
_idelivered.putExtra("phone",_destination);
for (java.util.Map.Entry<String, String> _k : _response.entrySet()) {
_idelivered.putExtra(_k.getKey(),_k.getValue());
}
if (_deliveryappintent) { 
PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_idelivered,PendingIntent.FLAG_MUTABLE);
 };
ArrayList<String> _parts = _smsm.divideMessage(_text);
int _numparts = _parts.size();
ArrayList<PendingIntent> _partssent = new ArrayList<>();
ArrayList<PendingIntent> _partsdelivered = new ArrayList<>();
for (int _j = 0; _j < _numparts; _j++) {
if (_sentintent) { 
_partssent.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_isent,PendingIntent.FLAG_MUTABLE));
 };
if (_deliveryappintent) { 
_partsdelivered.add(PendingIntent.getBroadcast(BA.applicationContext,_requestcode,_idelivered,PendingIntent.FLAG_MUTABLE));
 };
}
_smsm.sendMultipartTextMessage(_destination,null,_parts,_sentintent ? _partssent : null,_deliveryappintent ? _partsdelivered : null);
return _numparts;
}
/**
 * Binding is not supported; the service is only started and stopped.
 */
@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
