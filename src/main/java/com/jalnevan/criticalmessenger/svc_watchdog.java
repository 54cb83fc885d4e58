/*
 * Runs a service whose start work is to bring the app back and then stop. _service_start logs the
 * start action and whether starter and svc_service are paused. If starter is paused it starts the
 * activity held in _main (a main_2); otherwise it calls starter's silent_restart and falls back to
 * that activity only if the call throws. The lifecycle code matches the other services: a nested
 * receiver forwards broadcasts, the first onCreate in a process builds the static processBA, and
 * handleStart dispatches to service_start. service_create and service_destroy each write one log
 * line, and onTimeout raises service_timeout with its startId in a map.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

/**
 * Watchdog service scheduled by svc_service (below SDK 34) and by the starter's Service_TaskRemoved:
 * when its alarm fires it does what rcv_watchdog does, then stops.
 */
public  class svc_watchdog extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service: the original intent travels under the extra
	 * b4a_internal_intent of an explicit service intent, and a null one is left out.
	 */
	public static class svc_watchdog_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_watchdog) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_watchdog.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; each sub below reaches _mod_functions, _starter,
     * _svc_service and _main through it.
     */
    static svc_watchdog mostCurrent;
	/**
	 * Shared across instances and built once per process; onDestroy keeps it, so a service
	 * recreated by a later alarm reuses it.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_watchdog.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
      mostCurrent = this;
        // One-time setup: only the first onCreate that finds processBA null builds it, initialises
        // process globals and loads the subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_watchdog");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // A failure to find or invoke initializeProcessGlobals is rethrown as a
                // RuntimeException, aborting onCreate before the subs are loaded.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_watchdog", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When StarterHelper returns true, service_create runs here and _service_create logs;
        // otherwise the runnable queued in onStartCommand raises it later, right before
        // handleStart.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_watchdog) Create ***");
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
        // If StarterHelper declines, a runnable waits for layout, then unpauses processBA, raises
        // service_create, calls handleStart and removes the wait. The onstartcommand hook and the
        // START_NOT_STICKY return happen either way.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}
        )) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_watchdog) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * _service_start declares an IntentWrapper parameter, so the branch it needs is the one that
     * wraps the intent with handleStartIntent.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_watchdog) Start **");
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
	public void onTimeout(int startId) {
        BA.LogInfo("** Service (svc_watchdog) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }

		@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_watchdog) Destroy **");
        // service_destroy is raised before mostCurrent is set to null, because _service_destroy
        // writes its log line through mostCurrent._mod_functions.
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
 * References to other app modules that _service_start uses for logging, the pause checks and the
 * restart call.
 */
public com.jalnevan.criticalmessenger.main_2 _main = null;
public com.jalnevan.criticalmessenger.mod_functions _mod_functions = null;
public com.jalnevan.criticalmessenger.starter _starter = null;
public com.jalnevan.criticalmessenger.svc_service _svc_service = null;
/**
 * Declares no process-wide variables and returns the empty string, like every sub here.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="mod_functions.WriteLog(\"svc_watchdog::Service_Cre";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Create");
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="mod_functions.WriteLog(\"svc_watchdog::Service_Des";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Destroy");
 //BA.debugLine="End Sub";
return "";
}
/**
 * The Try covers only the restart choice: with starter paused the activity is started; with
 * starter running, silent_restart is called directly and the activity is started only if that call
 * throws. StopService with getObject() then stops this service after either branch. An exception
 * from the three log lines before the Try is not caught, so StopService is not reached in that
 * case.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="mod_functions.WriteLog(\"svc_watchdog::Service_Sta";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_startingintent.getAction()));
 //BA.debugLine="mod_functions.WriteLog($\"svc_watchdog::Service_St";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::STARTER Paused "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject())) ? "Yes" : "No"))+"");
 //BA.debugLine="mod_functions.WriteLog($\"svc_watchdog::Service_St";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start::SVC_SERVICE Paused "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._svc_service.getObject())) ? "Yes" : "No"))+"");
 //BA.debugLine="Try";
try { 
 //BA.debugLine="If IsPaused(Starter) Then";
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._starter.getObject()))) { 
 //BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 }else {
 //BA.debugLine="CallSub(Starter,\"silent_restart\")";
mostCurrent._starter._silent_restart();
 };
 } 
       catch (Exception e) {
			// The exception is stored so that LastException can supply its message for the error
			// log line, which is written before the fallback StartActivity.
			processBA.setLastException(e);
 //BA.debugLine="mod_functions.WriteLog(\"svc_watchdog::Service_Sta";
mostCurrent._mod_functions._writelog(processBA,"svc_watchdog::Service_Start:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 //BA.debugLine="StartActivity(Main)";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 //BA.debugLine="StopService(\"\")";
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 //BA.debugLine="End Sub";
return "";
}
}
