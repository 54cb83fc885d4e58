/*
 * Runs an Android service that its nested receiver starts with an explicit intent carrying the
 * received broadcast. The first onCreate in a process builds the static processBA, runs main_2's
 * process-global setup by reflection and loads the event subs; later instances reuse that
 * processBA. Each start passes through StarterHelper, and if it declines, the start is queued
 * behind layout with a runnable that raises service_create first. handleStart then raises
 * service_start, which parses the intent only for the SMS_RECEIVED action and always stops
 * automatic foreground afterwards.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

/**
 * Receives android.provider.Telephony.SMS_RECEIVED (its receiver is in the manifest) and hands the
 * intent to a new cls_sms_parse_intent, which reads the PDUs and acts on the text.
 */
public  class svc_sms_interceptor extends  android.app.Service{
	/**
	 * The receiver does no work itself: it puts the broadcast under the extra b4a_internal_intent
	 * of an explicit intent for this service and has StarterHelper start the service.
	 */
	public static class svc_sms_interceptor_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_sms_interceptor) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_sms_interceptor.class);
            // A null broadcast yields an intent with no extra, and the service is still started.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_start reads _mod_functions and _service
     * through it, so it is only usable between those two calls.
     */
    static svc_sms_interceptor mostCurrent;
	/**
	 * Static, so it outlives a single service instance: it is built once per process by the first
	 * onCreate that finds it null, and onDestroy leaves it in place.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_sms_interceptor.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
      mostCurrent = this;
        // Only the first creation in a process runs this block; a recreated service keeps the
        // existing processBA with its loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_sms_interceptor");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Any failure here, such as a missing class or method, is rethrown as a
                // RuntimeException, so onCreate ends before loadHtSubs and ServiceHelper.init run.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new ServiceHelper for each instance, unlike processBA; _service_start calls
        // StopAutomaticForeground on it through mostCurrent.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_sms_interceptor", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when StarterHelper returns true; otherwise the
        // runnable that onStartCommand queues raises it just before the first handleStart.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_sms_interceptor) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The old onStart callback is routed through onStartCommand with zero flags and a zero
        // startId.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If StarterHelper declines the start, the runnable queued with addWaitForLayout unpauses
        // processBA, raises service_create, runs handleStart with the same intent and then removes
        // the wait. The onstartcommand hook runs in both cases.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}
        )) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_sms_interceptor) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service until
        // a new start intent arrives.
        return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Nothing is raised unless a sub named service_start was loaded. A sub that takes a parameter
     * receives the start intent wrapped by handleStartIntent, and one without a parameter receives
     * nothing.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_sms_interceptor) Start **");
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
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_sms_interceptor) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // processBA itself is not cleared, so a later onCreate skips the one-time setup and reuses
        // it.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// The service cannot be bound: every bind returns a null binder.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public com.jalnevan.criticalmessenger.mod_functions _mod_functions = null;
/**
 * Any action other than SMS_RECEIVED skips logging and parsing, but StopAutomaticForeground still
 * runs, and the sub returns the empty string in every case.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A new parser is made for each SMS start, initialised with processBA, and dropped when the sub
// returns.
com.jalnevan.criticalmessenger.cls_sms_parse_intent _smsparser = null;
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="If StartingIntent.Action = \"android.provider.Telephony.SMS_RECEIVED\" Then";
if ((_startingintent.getAction()).equals("android.provider.Telephony.SMS_RECEIVED")) { 
 //BA.debugLine="mod_functions.WriteLog(\"svc_sms_interceptor::Service_Start, SMS received\")";
mostCurrent._mod_functions._writelog(processBA,"svc_sms_interceptor::Service_Start, SMS received");
 //BA.debugLine="Dim smsParser As cls_sms_parse_intent";
_smsparser = new com.jalnevan.criticalmessenger.cls_sms_parse_intent();
 //BA.debugLine="smsParser.Initialize";
_smsparser._initialize(processBA);
 //BA.debugLine="smsParser.parse_intent(StartingIntent)";
_smsparser._parse_intent(_startingintent);
 };
 //BA.debugLine="Service.StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLine="End Sub";
return "";
}
}
