/*
 * Logs each lifecycle event through mod_functions.WriteLog. On start, it checks whether the
 * starter's appSet has been initialized. If it has not, it arms a 25-second timer, shows and logs
 * the planned start time, and when the timer ticks it starts Main and stops itself. If appSet is
 * already initialized, the service stops at once. Its lifecycle plumbing (shared processBA,
 * receiver forwarding, deferred start through StarterHelper) works the same way as in
 * svc_ask_for_download. The timer is a static process global, so it outlives any single service
 * instance.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

public  class svc_boot extends  android.app.Service{
	/**
	 * Forwards each broadcast to svc_boot, nesting the original intent under "b4a_internal_intent"
	 * so Service_Start can read its action.
	 */
	public static class svc_boot_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_boot) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_boot.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

	}
    /**
     * Used by the static subs to reach mod_functions, starter and main. It is null outside the
     * window between onCreate and onDestroy.
     */
    static svc_boot mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_boot.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
      mostCurrent = this;
        // Process-wide setup runs only once; a second svc_boot instance reuses the existing
        // processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_boot");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Process globals come from main_2 by reflection. This is also where
                // _process_globals, and with it _tmrhook, get created before Service_Start can use
                // the timer.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Loads this class's subs, so "service_start" and the timer's "tmrhook_tick" event can
            // be found by name.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_boot", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter is not ready, service_create and the first start run later and together
        // from the runnable queued in onStartCommand.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_boot) Create ***");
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
        // Either handleStart runs now, or create and start are both deferred until StarterHelper
        // signals readiness.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}
        )) {
            // the starter service is not ready yet, so create and start once it is
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_boot) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // Not sticky: if the process is killed while the 25-second timer is pending, the system
        // does not restart this service by itself.
        return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_boot) Start **");
        // _service_start takes a parameter, so the wrapped intent from handleStartIntent is passed
        // in.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onTimeout(int tartId) {
        BA.LogInfo("** Service (svc_boot) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        // The timeout start id travels to any service_timeout sub inside a Map under "StartId".
        map.Put("StartId", tartId);
        processBA.raiseEvent(null, "service_timeout", map);
    }

		@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_boot) Destroy **");
        // The destroy event logs through mostCurrent, so it must run before mostCurrent is set to
        // null.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; this service is only started.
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
public com.jalnevan.criticalmessenger.svc_ask_for_download _svc_ask_for_download = null;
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
/**
 * Static, so one timer serves the whole process. Its event prefix "tmrHook" connects ticks to
 * _tmrhook_tick.
 */
public static anywheresoftware.b4a.objects.Timer _tmrhook;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="Dim tmrHook As Timer";
_tmrhook = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="mod_functions.WriteLog(\"svc_boot::Service_Create\"";
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Create");
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="mod_functions.WriteLog(\"svc_boot::Service_Destro";
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Destroy");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Both branches end the service: at once when appSet is already initialized, or later in
 * _tmrhook_tick.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="mod_functions.WriteLog(\"svc_boot::Service_Start,";
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Start, Intent=" /*String*/ +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_startingintent.getAction()));
 //BA.debugLine="If Not(starter.appSet.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.IsInitialized)) { 
 //BA.debugLine="tmrHook.Initialize(\"tmrHook\",25*1000)";
_tmrhook.Initialize(processBA,"tmrHook",(long) (25*1000));
 //BA.debugLine="tmrHook.Enabled = True";
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Dim StartTime As Long";
long _starttime = 0L;
 //BA.debugLine="StartTime = DateTime.Now+tmrHook.Interval";
_starttime = anywheresoftware.b4a.keywords.DateTime.getNow()+_tmrhook.getInterval();
 //BA.debugLine="ToastMessageShow(\"Atlas CM auto start @ \"&Common";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Atlas CM auto start @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(_starttime))),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="mod_functions.WriteLog(\"svc_boot::Service_Start:";
mostCurrent._mod_functions._writelog(processBA,"svc_boot::Service_Start::Atlas CM auto start @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(_starttime)));
 }else {
 //BA.debugLine="StopService(svc_boot)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * The timer is disabled before anything else so it fires only once. Then Main is started and the
 * service stops, which ends the delayed-launch path.
 */
public static String  _tmrhook_tick() throws Exception{
 //BA.debugLine="Sub tmrHook_Tick";
 //BA.debugLine="tmrHook.Enabled = False";
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="'Start Main Activity...";
 //BA.debugLine="mod_functions.WriteLog(\"svc_boot::tmrhook_tick::";
mostCurrent._mod_functions._writelog(processBA,"svc_boot::tmrhook_tick::Starting Main");
 //BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 //BA.debugLine="StopService(svc_boot)";
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 //BA.debugLine="End Sub";
return "";
}
}
