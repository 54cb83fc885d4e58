/*
 * Receives a start request, brings up the main_2 activity, queues a deferred call to its
 * "offer_update" sub and then stops itself. Android lifecycle callbacks are routed through the
 * shared static processBA, which raises named events ("service_create", "service_start",
 * "service_destroy", "service_timeout") that reach the static underscore subs at the bottom. The
 * first onCreate in a process builds processBA and the process globals, and later instances reuse
 * them. Start requests pass through StarterHelper, which either runs handleStart at once or queues
 * the create and start work until the starter is ready.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

public  class svc_ask_for_download extends  android.app.Service{
	/**
	 * Forwards any broadcast to this service. The received intent is nested under the
	 * "b4a_internal_intent" extra so the start path can recover it.
	 */
	public static class svc_ask_for_download_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_ask_for_download) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_ask_for_download.class);
            // A null broadcast intent still starts the service, just without the nested extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

	}
    /**
     * Holds the most recently created instance. The static subs reach module references through
     * it, as _service_start does with mostCurrent._main. It is null before onCreate and again
     * after onDestroy.
     */
    static svc_ask_for_download mostCurrent;
	/**
	 * Static, so it is shared by every instance of this class and built only once per process.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    /**
     * Returns the class itself, which StopService uses as this module's handle.
     */
    public static Class<?> getObject() {
		return svc_ask_for_download.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
      // Set first so that subs raised later in onCreate can already read mostCurrent.
      mostCurrent = this;
        // Only the first creation in a process builds processBA. Later creations skip straight to
        // wiring the new instance.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_ask_for_download");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main_2.initializeProcessGlobals by reflection. Any failure is rethrown
                // unchecked, which aborts onCreate.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's methods; handleStart later looks up
            // "service_start" there.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_ask_for_download", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here. The deferred runnable in
        // onStartCommand raises it instead, right before the start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_ask_for_download) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy callback forwards to onStartCommand with flags and startId both 0.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When StarterHelper accepts the request it runs handleStart through the given runnable.
        // When it refuses, the else branch queues a runnable that does create and start together,
        // then clears the wait.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}
        )) {
            // the starter service is not ready yet, so create and start once it is
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_ask_for_download) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        // The hook runs on both paths, after the start has either run or been queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start request arrives.
        return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_ask_for_download) Start **");
        // Nothing is raised if no "service_start" sub was loaded. The sub's parameter count
        // decides whether the wrapped intent is passed; _service_start here takes one parameter,
        // so it gets an IntentWrapper.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                // handleStartIntent builds the wrapper from the start intent and this service's
                // helper.
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onTimeout(int tartId) {
        BA.LogInfo("** Service (svc_ask_for_download) Timeout **");
        // The start id is handed to the event inside a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", tartId);
        processBA.raiseEvent(null, "service_timeout", map);
    }

		@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_ask_for_download) Destroy **");
        // The destroy event is raised before processBA.service and mostCurrent are cleared, so the
        // sub can still use them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; this service only runs through start requests.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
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
/**
 * This module declares no process globals.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="End Sub";
return "";
}

public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="End Sub";
return "";
}

/**
 * The StartingIntent is ignored. The activity is started first and "offer_update" is queued with
 * CallSubDelayed so it runs on Main once Main is able to take it. The service then stops, so each
 * start request is handled once.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 //BA.debugLine="CallSubDelayed(Main, \"offer_update\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"offer_update");
 //BA.debugLine="StopService(svc_ask_for_download)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 //BA.debugLine="End Sub";
return "";
}
}
