/*
 * Runs a short-lived Android service that opens a WebSocket to the server's "/login" endpoint and
 * performs one login, logoff or logoff-until exchange, chosen by starter._appset.loginType. The
 * service lifecycle methods pass work to the BA runtime, which raises the service_create,
 * service_start and service_destroy events; these are dispatched by name to the static _service_*
 * methods. The socket handler is initialised with the prefix "wsh", and the _wsh_* methods handle
 * its events. The expected order is create, start and connect, then the server's READY message,
 * then one send* call, then the result handler, which closes the socket; the close handler then
 * stops the service. Progress is tracked in static flags, and results are written into the shared
 * starter._appset settings, so a later start sees what the last run left behind.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class svc_wsh_login extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of this
	 * service is alive.
	 */
	static svc_wsh_login mostCurrent;
	/**
	 * Created on the first onCreate in the process and reused by later instances, which is why the
	 * static state below survives the service being stopped and started again.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	public Common __c = null;
	
 	/**
 	 * References to the app's other modules; nothing in this class assigns them, and the code
 	 * below reaches those modules through their static members instead.
 	 */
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
 	public svc_service _svc_service = null;
 	public svc_shutdown _svc_shutdown = null;
 	public svc_sms_interceptor _svc_sms_interceptor = null;
 	public svc_status_event _svc_status_event = null;
 	public svc_watchdog _svc_watchdog = null;
 	public svc_wsh_messaging _svc_wsh_messaging = null;
 	public b4xcollections _b4xcollections = null;
 	public httputils2service _httputils2service = null;
 	public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
 	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
 	public zz_isac_g729b_util _zz_isac_g729b_util = null;
 	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Returns the class itself; StopService, CallSubDelayed and the socket handler's initialise
	 * call use it to identify this service.
	 */
	public static Class<?> getObject() {
		return svc_wsh_login.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The first creation in the process builds the runtime; later creations skip this block
        // and reuse processBA and the subs it has already loaded.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_wsh_login");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Invokes main_2.initializeProcessGlobals by reflection so shared globals exist
                // before any event runs; if it fails, a RuntimeException is thrown and service
                // creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main_2").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
                        // Registers this class's methods by name, so that raiseEvent and the
                        // htSubs lookup in handleStart can find handlers such as service_start.
                        processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_wsh_login", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the runnable queued in
        // onStartCommand raises it just before handleStart instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_wsh_login) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand with zero flags and startId, so
		// both entry points behave the same way.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, handleStart runs through it; otherwise the else
    	// branch queues a runnable that raises service_create and then starts, so create always
    	// comes before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_wsh_login) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate this service by itself after killing it; a new start request
		// is needed to try again.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_wsh_login) Start **");
    	// The parameter count of the registered handler decides whether the intent is wrapped;
    	// _service_start takes one argument, so the wrapped path is the one used here.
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
    	BA.LogInfo("** Service (svc_wsh_login) Timeout **");
        // Passes the timeout's startId to the service_timeout event as a Map entry under the key
        // "StartId".
        Map map1  = new anywheresoftware.b4a.objects.collections.Map();
        map1.Initialize();
        map1.Put("StartId", startId);		
        processBA.raiseEvent(null, "service_timeout", map1);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_wsh_login) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so its
		// handler still runs while the service is registered.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service works only through start requests.
		return null;
	}public static class svc_wsh_login_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            // Forwards a broadcast as a service start; the original intent, when present, travels
            // in the "b4a_internal_intent" extra so the start path can unwrap it.
            BA.LogInfo("** Receiver (svc_wsh_login) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_wsh_login.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}



	/**
	 * Guards against a second service_start while an exchange is in progress; it is set in
	 * _service_start and cleared in _service_destroy and _process_globals.
	 */
	public static boolean _servicerunning = false;
	public static String  _service_create() throws Exception{
		mod_functions._writelog(processBA,"svc_wsh_login::Service_Create()");
		_tmrkillme.Initialize(processBA,"kill",(long) (Double.parseDouble("10000")));
		_link = "wss://"+starter._appset.ws.host+":"+BA.NumberToString(starter._appset.ws.port)+"/login";
		_wsh._initialize(processBA,svc_wsh_login.getObject(),"wsh");
		// Clearing LoginReconnect removes any pending retry time, because a fresh attempt is
		// starting now.
		starter._appset.LoginReconnect = 0;
		return "";
	}
	/**
	 * Set when the server answers "READY" (_svrready) and when a login result arrives
	 * (_loginready); _wsh_closed treats the session as online only if both are true.
	 */
	public static boolean _svrready = false;
	public static boolean _loginready = false;
	/**
	 * Cleans up after a run: stops the timer, allows the next start, refreshes the toolbar or
	 * dashboard of whichever activity is current when the app is active, schedules a login retry
	 * if needed, and reports a failed send.
	 */
	public static String  _service_destroy() throws Exception{
		mod_functions._writelog(processBA,"svc_wsh_login::Service_Destroy()");
		_tmrkillme.setEnabled(false);
		_servicerunning = false;
		if (starter._appset.currentActivity.equals("main")) {
			if (starter._appset.app_active) {
				Common.CallSubDelayed(processBA,main_2.getObject(),"show_user_state");
				Common.CallSubDelayed(processBA,main_2.getObject(),"load_alert_dashboard");
			}
		}
		if (starter._appset.currentActivity.equals("messaging")) {
			if (starter._appset.app_active) {
				Common.CallSubDelayed(processBA,messaging.getObject(),"set_toolbar_color");
			}
		}
		if (starter._appset.currentActivity.equals("messagingitems")) {
			if (starter._appset.app_active) {
				Common.CallSubDelayed(processBA,messagingitems.getObject(),"set_toolbar_color");
			}
		}
		if (starter._appset.currentActivity.equals("pages")) {
			if (starter._appset.app_active) {
				Common.CallSubDelayed(processBA,cmpages.getObject(),"set_toolbar_color");
			}
		}
		// A logon that ended without reaching the online state schedules a retry; if
		// _loginreconnect_retry were 30, LoginReconnect would become now plus 30000 ms.
		if (starter._appset.profile.state!=mod_core_consts._state_online) {
			if (starter._appset.loginType==mod_core_consts._request_logon) {
				starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mod_core_consts._loginreconnect_retry*1000L;
				mod_functions._writelog(processBA,"svc_wsh_login::Service_Destroy() Retry @ "+anywheresoftware.b4a.keywords.Common.DateTime.Time(starter._appset.LoginReconnect));
			}
		}
		// Set only when a send* call could not transmit. It is reset here, and svc_ping is asked
		// to run ping_close.
		if (_ihavefailed) {
			_ihavefailed = false;
			Common.CallSubDelayed(processBA,svc_ping.getObject(),"ping_close");
		}
		return "";
	}
	/**
	 * Returns immediately if a run is already active. Otherwise it resets both progress flags, and
	 * it connects only when svc_service reports the network online; in every failure path it
	 * disables the timer and stops the service.
	 */
	public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
		if (_servicerunning) {
			mod_functions._writelog(processBA,"svc_wsh_login::Service_Start(), service already running");
			return "";
		}
		_servicerunning = true;
		mod_functions._writelog(processBA,"svc_wsh_login::Service_Start::Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_link)));
		_svrready = false;
		_loginready = false;
		if (svc_service._mlwifi.isOnline()) {
			try{
				// The timer is enabled before connecting, so a connect that never completes is
				// ended by _kill_tick after 10 s.
				_tmrkillme.setEnabled(true);
				_wsh._connect(_link);
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::Service_Start() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
				_tmrkillme.setEnabled(false);
				anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
			}
		}
		else {
			mod_functions._writelog(processBA,"svc_wsh_login::Service_Start() NO INTERNET CONNECTION AVAILABLE");
			_tmrkillme.setEnabled(false);
			anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		}
		return "";
	}
	/**
	 * Decides the outcome when the socket closes. Without both READY and a login result, the
	 * reconnect count goes up and the profile goes offline. A logoff run never sets _loginready,
	 * so it also counts as offline here. A FAILED login does set both flags, so it takes the else
	 * branch and resets the count, leaving profile.state as the result handler set it.
	 */
	public static String  _wsh_closed(String _reason) throws Exception{
		mod_functions._writelog(processBA,"svc_wsh_login::wsh_Closed, Reason="+_reason);
		if (anywheresoftware.b4a.keywords.Common.Not(_svrready) || anywheresoftware.b4a.keywords.Common.Not(_loginready)) {
			starter._appset.LoginReconnectCount = starter._appset.LoginReconnectCount + 1;
			starter._appset.profile.state = mod_core_consts._state_offline;
			svc_service._setnotification = 1;
			mod_functions._writelog(processBA,"svc_wsh_login::wsh_Closed:: We are offline :(");
		}
		else {
			starter._appset.LoginReconnectCount = 0;
			mod_functions._writelog(processBA,"svc_wsh_login::wsh_Closed:: We are online :)");
		}
		// Every close ends the service, which runs _service_destroy and its retry scheduling.
		anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		return "";
	}
	/**
	 * Once the socket is connected, the connect timeout no longer applies, so the timer is
	 * stopped.
	 */
	public static String  _wsh_connected() throws Exception{
		_tmrkillme.setEnabled(false);
		return "";
	}
	/**
	 * Handles the server's reply to a logoff-until request: it stores the setting, goes offline,
	 * closes the socket, stops the messaging service if it is not paused, and then sends a status
	 * event.
	 */
	public static String  _wsh_logoffuntilresponse(anywheresoftware.b4a.objects.collections.List _message) throws Exception{
		mod_functions._writelog(processBA,"svc_wsh_login::wsh_LogoffUntilResponse:: "+BA.ObjectToString(_message.Get((int) (0))));
		mod_settings._put_logoffuntil(processBA);
		starter._appset.profile.state = mod_core_consts._state_offline;
		mod_functions._writelog(processBA,"svc_wsh_login::wsh_LogoffUntilResponse:: We are offline");
		_wsh._close();
		if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,svc_wsh_messaging.getObject()))) {
			anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_messaging.getObject());
		}
		mod_functions._send_status_event(processBA);
		return "";
	}
	/**
	 * Handles the login reply. Element 0 is either "FAILED" or the session ID; each branch stores
	 * what it can and then closes the socket.
	 */
	public static String  _wsh_serverloginresult(anywheresoftware.b4a.objects.collections.List _message) throws Exception{
		anywheresoftware.b4a.objects.RuntimePermissions _rp = new anywheresoftware.b4a.objects.RuntimePermissions();
		_loginready = true;
		boolean _upgrade = false;
		// On failure, element 1 carries a numeric code. If element 1 is missing or not a number,
		// the error is logged and loginfailed_code keeps its previous value.
		if (_message.Get((int) (0)).equals((Object)("FAILED"))) {
			starter._appset.profile.session_id = "";
			try {
				svc_service._setnotification = 1;
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#1) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
			}
			starter._appset.profile.state = mod_core_consts._state_offline;
			try {
				starter._appset.profile.loginfailed_code = (int) (BA.ObjectToNumber(_message.Get((int) (1))));
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#1) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
	}
			// A positive code shows a toast with the localised key "login_error_<code>"; for
			// example, code 3 uses "login_error_3". Code 1 also asks main_2 to load device info,
			// but only when the app is active.
			if (starter._appset.profile.loginfailed_code>0) {
				anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(starter._loc._localize("login_error_"+BA.NumberToString(starter._appset.profile.loginfailed_code))),anywheresoftware.b4a.keywords.Common.True);
				if (starter._appset.app_active) {
					Common.CallSubDelayed3(processBA,main_2.getObject(),"show_system_message","login_error_"+BA.NumberToString(starter._appset.profile.loginfailed_code),Common.True);
					if (starter._appset.profile.loginfailed_code==1) {
						Common.CallSubDelayed(processBA,main_2.getObject(),"load_dev_info");
					}
				}
				else {
					// When the app is not active, the code is cleared and a retry is scheduled.
					// With the screen on, the retry constant is used; with it off, ping_freq is
					// used, so a ping_freq of 300 gives now plus 300000 ms.
					starter._appset.profile.loginfailed_code = 0;
					if (starter._appset.screen_on) {
						starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mod_core_consts._loginreconnect_retry*1000L;
					}
					else {
						starter._appset.LoginReconnect = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+starter._appset.profile.ping_freq*1000L;
					}
					anywheresoftware.b4a.keywords.Common.LogImpl("4106627112","aStream_NewData()"+"LoginReconnect= "+anywheresoftware.b4a.keywords.Common.DateTime.Time(starter._appset.LoginReconnect),0);
				}
			}
		}
		else {
			try {
				anywheresoftware.b4a.keywords.Common.LogImpl("4106627119",BA.NumberToString(_message.getSize()),0);
				for (int _i = (int) (0); _i<=_message.getSize()-1; _i++) {
					anywheresoftware.b4a.keywords.Common.LogImpl("4106627122",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_message.Get(_i)),0);
				}
				// A successful reply has fixed positions 0 to 22. If an element is missing or
				// fails conversion, the fields assigned before it keep their new values, the rest
				// keep their old ones, and processing continues after the log entry.
				starter._appset.profile.session_id = BA.ObjectToString(_message.Get((int) (0)));
				starter._appset.profile.name = BA.ObjectToString(_message.Get((int) (1)));
				starter._appset.profile.public_id = BA.ObjectToString(_message.Get((int) (2)));
				starter._appset.profile.ping_freq = (int) (BA.ObjectToNumber(_message.Get((int) (3))));
				starter._appset.profile.state = mod_core_consts._state_online;
				starter._appset.profile.loginfailed_code = 0;
				starter._appset.actions_titles.manage_alert = BA.ObjectToString(_message.Get((int) (4)));
				starter._appset.actions_titles.manage_alert_additional = BA.ObjectToString(_message.Get((int) (5)));
				starter._appset.actions_titles.manage_suppress_confirmation = (int) (BA.ObjectToNumber(_message.Get((int) (6))));
				starter._appset.actions_titles.false_alert = BA.ObjectToString(_message.Get((int) (7)));
				starter._appset.actions_titles.false_alert_additional = BA.ObjectToString(_message.Get((int) (8)));
				starter._appset.actions_titles.false_suppress_confirmation = (int) (BA.ObjectToNumber(_message.Get((int) (9))));
				starter._appset.actions_titles.close_alert = BA.ObjectToString(_message.Get((int) (10)));
				starter._appset.actions_titles.close_alert_additional = BA.ObjectToString(_message.Get((int) (11)));
				starter._appset.actions_titles.close_suppress_confirmation = (int) (BA.ObjectToNumber(_message.Get((int) (12))));
				starter._appset.descriptors.open = BA.ObjectToString(_message.Get((int) (13)));
				starter._appset.descriptors.managed = BA.ObjectToString(_message.Get((int) (14)));
				starter._appset.descriptors.closed = BA.ObjectToString(_message.Get((int) (15)));
				starter._appset.content.MapAutoLoadEnabled = (int) (BA.ObjectToNumber(_message.Get((int) (16))));
				starter._appset.content.MapAutoLoadFilters = BA.ObjectToString(_message.Get((int) (17)));
				starter._appset.content.MapFiltersStopAfterFirstHit = (int) (BA.ObjectToNumber(_message.Get((int) (18))));
				starter._appset.sms_gateway_address = BA.ObjectToString(_message.Get((int) (19)));
				starter._appset.passcode = BA.ObjectToString(_message.Get((int) (20)));
				starter._appset.pingport = (int) (BA.ObjectToNumber(_message.Get((int) (21))));
				starter._appset.idledisconnect = (int) (BA.ObjectToNumber(_message.Get((int) (22))));	}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#2) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
}
			try {
				// Positions 23 to 31 are read only when the list has more than 23 elements. With
				// 24 to 31 elements, the first out-of-range Get throws, the error is logged as #3,
				// and the earlier fields stay assigned.
				if (_message.getSize()>23) {
					starter._appset.profile.ping_freq_mobile = (int) (BA.ObjectToNumber(_message.Get((int) (23))));
					starter._appset.sm.dns = BA.ObjectToString(_message.Get((int) (24)));
					starter._appset.sm.ssl_host = BA.ObjectToString(_message.Get((int) (25)));
					starter._appset.sm.ssl_port = (int) (BA.ObjectToNumber(_message.Get((int) (26))));
					starter._appset.sm.http_host = BA.ObjectToString(_message.Get((int) (27)));
					starter._appset.sm.http_port = (int) (BA.ObjectToNumber(_message.Get((int) (28))));
					starter._appset.sm.https_port = (int) (BA.ObjectToNumber(_message.Get((int) (29))));
					starter._appset.sm.sm_message_freq = (int) (BA.ObjectToNumber(_message.Get((int) (30))));
					starter._appset.sm.sm_flp_freq = (int) (BA.ObjectToNumber(_message.Get((int) (31))));	}
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#3) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
}
			try {
				// Positions 33 and 34 are read only when the list has more than 34 elements;
				// position 32 is not read.
				if (_message.getSize()>34) {
					starter._appset.profile.location = BA.ObjectToString(_message.Get((int) (33)));
					starter._appset.profile.department = BA.ObjectToString(_message.Get((int) (34)));	}
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#4) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
			}
			// location tracking needs both coarse and fine location permissions
			if (starter._appset.sm.sm_flp_freq>0) {
				// _upgrade becomes true if either location permission is missing, and the
				// permissions are checked only when sm_flp_freq is above zero.
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult::PERMISSION_ACCESS_COARSE_LOCATION::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rp.Check("android.permission.ACCESS_COARSE_LOCATION"))));
				_upgrade = anywheresoftware.b4a.keywords.Common.Not(_rp.Check("android.permission.ACCESS_COARSE_LOCATION"));
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult::PERMISSION_ACCESS_FINE_LOCATION::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rp.Check("android.permission.ACCESS_FINE_LOCATION"))));
				if (anywheresoftware.b4a.keywords.Common.Not(_rp.Check("android.permission.ACCESS_FINE_LOCATION"))) {
					_upgrade = true;
				}
			}
			// These persist the profile and settings whether or not every field above was parsed.
			mod_settings._write_profile(processBA);
			mod_settings._put_passcode(processBA);
			mod_settings._put_pingport(processBA);
			mod_settings._put_idledisconnect(processBA);
			try {
				svc_service._setnotification = 1;
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult(#3) error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
			}
			// If a location permission is missing, the main_2 activity is started when the app is
			// not active; when it is active, main_2 is asked to run check_permission_all instead.
			if (_upgrade) {
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult::starter.appset.sm.sm_flp_freq="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appset.sm.sm_flp_freq)));
				if (anywheresoftware.b4a.keywords.Common.Not(starter._appset.app_active)) {
					anywheresoftware.b4a.keywords.Common.StartActivity(processBA,main_2.getObject());
				}
				else
					Common.CallSubDelayed(processBA,main_2.getObject(),"check_permission_all");
			}
			mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLoginResult() session id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appset.profile.session_id)));
		}
		// The socket is closed after both success and failure, which leads to _wsh_closed and then
		// to the service stopping.
		_wsh._close();
		return "";
	}
	/**
	 * Handles the server's logoff reply: a pending log-off-and-exit request is marked completed,
	 * the profile goes offline, the notification flag is raised, and the socket is closed.
	 */
	public static String  _wsh_serverlogoff(anywheresoftware.b4a.objects.collections.List _message) throws Exception{
		if (starter._appset.LogOffAndExit!=0) {
			starter._appset.LogOffAndExit = mod_core_consts._request_logoff_completed;
		}
		starter._appset.profile.state = mod_core_consts._state_offline;
		mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLogoff:: We are offline");
		try {
			svc_service._setnotification = 1;
		}
		catch(Exception e) {
			processBA.setLastException(e);
			mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerLogoff() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
		}
		_wsh._close();
		return "";
	}
	/**
	 * Element 0 must be "READY"; any other value closes the socket. Element 1, the server ID, is
	 * optional, and if it is absent the error is logged as a server needing an upgrade.
	 */
	public static String  _wsh_serverready(anywheresoftware.b4a.objects.collections.List _message) throws Exception{
		String _r = "";
		_r = BA.ObjectToString(_message.Get((int) (0)));
		if (_r.equals("READY")) {
			_svrready = true;
			mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerReady() Server Response "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_r))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appset.loginType))+" ");
			try {
				starter._appset.profile.cm_server_id = BA.ObjectToString(_message.Get((int) (1)));
				mod_settings._put_cm_svr_id(processBA);
				mod_functions._writelog(processBA,"svc_wsh_login::wsh_ServerReady() CM Server ID "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._appset.profile.cm_server_id)));
			}
			catch(Exception e) {
				processBA.setLastException(e);
				mod_functions._writelog(processBA,"svc_wsh_login::SERVER NEEDS UPGRADING TO SEND CM SERVER ID");
			}
			// The send is queued with CallSubDelayed, so it runs after this event handler returns.
			// When loginType matches none of the three requests, nothing is sent and the
			// connection stays open.
			if (starter._appset.loginType==mod_core_consts._request_logon) {
				anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_wsh_login.getObject(),"sendlogin");
			}
			if (starter._appset.loginType==mod_core_consts._request_logoff) {
				anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_wsh_login.getObject(),"sendlogoff");
			}
			if (starter._appset.loginType==mod_core_consts._request_logoff_until) {
				anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_wsh_login.getObject(),"sendlogoffUntil");
			}
		}
		else {
			_wsh._close();
		}
		return "";
	}
	/**
	 * Fires 10 s after a start whose connect never reported success; it closes the socket and
	 * stops the service.
	 */
	public static String  _kill_tick() throws Exception{
		mod_functions._writelog(processBA,"svc_wsh_login::Kill_Tick:: connection to server timeout");
		_tmrkillme.setEnabled(false);
		_wsh._close();
		anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		return "";
	}
	/**
	 * Sends the device ID and the sos_installed flag as the "Login_Credentials" event. If the send
	 * reports failure, _ihavefailed is set so that _service_destroy notifies svc_ping, and the
	 * service is stopped.
	 */
	public static String  _sendlogin() throws Exception{
		Map _defs = null;
		_defs = new Map();
		_defs.Initialize();
		mod_functions._writelog(processBA,"svc_wsh_login::sendlogin, Device ID = "+starter._appset.imei);
		_defs.Put((Object)("imei"),(Object)(starter._appset.imei));
		_defs.Put((Object)("sos_installed"),(Object)(starter._appset.sos_installed));
		if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("Login_Credentials",_defs))) {
			_ihavefailed = true;
			anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		}
		return "";
	}
	/**
	 * Sends the current session ID as "Logoff_Credentials"; a failed send is handled the same way
	 * as in _sendlogin.
	 */
	public static String  _sendlogoff() throws Exception{
		Map _defs = null;
		_defs = new Map();
		_defs.Initialize();
		_defs.Put((Object)("session_id"),(Object)(starter._appset.profile.session_id));
		if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("Logoff_Credentials",_defs))) {
			_ihavefailed = true;
			anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		}
		return "";
	}
	/**
	 * Sends the public ID and the LogoffUntil value as "logoff_until"; a failed send is handled
	 * the same way as in _sendlogin.
	 */
	public static String  _sendlogoffuntil() throws Exception{
		Map _defs = null;
		_defs = new Map();
		_defs.Initialize();
		_defs.Put((Object)("public_id"),(Object)(starter._appset.profile.public_id));
		_defs.Put((Object)("logoff_until"),(Object)(starter._appset.LogoffUntil));
		if (anywheresoftware.b4a.keywords.Common.Not(_wsh._sendeventtoserver("logoff_until",_defs))) {
			_ihavefailed = true;
			anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_wsh_login.getObject());
		}
		return "";
	}
	/**
	 * The WebSocket URL, built in _service_create from the shared host and port settings.
	 */
	public static String _link = "";
	/**
	 * The socket handler; it must be created in _process_globals before _service_create
	 * initialises it.
	 */
	public static websockethandler _wsh = null;
	public static Timer _tmrkillme = null;
	public static boolean _ihavefailed = false;
	/**
	 * Resets all static state to its starting values and creates the handler and timer objects
	 * that _service_create then initialises.
	 */
	public static String  _process_globals() throws Exception{
		_wsh = new websockethandler();
		_link = "";
		_tmrkillme = new Timer();
		_svrready = false;
		_loginready = false;
		_servicerunning = false;
		_ihavefailed = false;
		return "";
	}
}
