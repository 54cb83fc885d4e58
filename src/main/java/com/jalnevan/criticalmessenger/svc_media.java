/*
 * Plays an alarm as an Android service. On start it saves the audio mode, speakerphone state and
 * music-stream volume, raises the volume, and may start vibration and a duration timer. It then
 * plays an asset sound and, when enabled, repeats text-to-speech after it. The service glue
 * (receiver, onCreate, onStartCommand, onDestroy) turns lifecycle callbacks into processBA events
 * such as service_create, service_start and service_destroy, which reach the underscore-prefixed
 * handlers below. Static fields keep the player, timers and saved audio state between those
 * handlers, and Service_Destroy stops everything and restores the saved values. The service is
 * stopped by tmrHook on a nonzero call state, by tmrPlayer when the duration elapses, by errors,
 * or at the end of non-looping playback when no speech follows.
 */
package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

public class svc_media extends Service{
	/**
	 * Turns any broadcast into a start of svc_media, wrapping the received intent in the extra
	 * "b4a_internal_intent" so the start handler can see what triggered it.
	 */
	public static class svc_media_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_media) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_media.class);
            // With a null broadcast intent the service still starts, but without the wrapped
            // extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; every handler reaches other modules through
     * mostCurrent (mostCurrent._starter and others), so they depend on a live instance.
     */
    static svc_media mostCurrent;
	/**
	 * Static, so it outlives one service instance; it is built only on the first create in the
	 * process and reused by later recreations.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_media.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main_2.initializeProcessGlobals
        // by reflection and loads the sub table; later creations skip all of it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_media");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Any reflection failure is rethrown unchecked, so service creation fails rather
                // than running with uninitialised globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
               
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the name-to-method table that handleStart reads to find "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_media", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, service_create is not raised here; onStartCommand raises it
        // later from the queued runnable, so create still comes before start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_media) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback is forwarded with flags and startId both 0.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // A true result means the helper runs handleStart itself; otherwise a runnable is queued
        // that raises service_create, then calls handleStart, then removes the wait.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_media) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate this service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_media) Start **");
        // If the start sub declares a parameter, it receives the start intent wrapped in an
        // IntentWrapper; _service_start below takes one, so that branch applies.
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
    
    /**
     * Raises service_timeout with a single Map whose "StartId" key holds the startId passed in.
     */
    public void onTimeout(int startId) {
    	BA.LogInfo("** Service (svc_media) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map1 = new anywheresoftware.b4a.objects.collections.Map();
		map1.Initialize();
		map1.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", new Object[] { map1});
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_media) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // service_destroy is raised before mostCurrent is cleared, because Service_Destroy still
        // reads settings through mostCurrent.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Returns null, so the service cannot be bound and is only started and stopped.
 */
public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static Phone.PhoneVibrate _vibe = null;
public static anywheresoftware.b4a.objects.Timer _tmrplayer = null;
public static anywheresoftware.b4a.objects.Timer _tmrvibrate = null;
public static anywheresoftware.b4a.objects.Timer _tmrhook = null;
/**
 * Music-stream volume from before the alarm; Service_Destroy writes it back.
 */
public static int _prevvolume = 0;
/**
 * Volume used while playing, worked out in Service_Start from the saved volume and the 85% rules.
 */
public static int _playvolume = 0;
/**
 * Audio mode from before the alarm, restored in Service_Destroy.
 */
public static int _currentmode = 0;
/**
 * Speakerphone state from before the alarm; play_audio turns the speaker on only when this is
 * false, and Service_Destroy restores it.
 */
public static boolean _speakeron = false;
public static cls_audio _am = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
 * Each call builds a new resumable sub, so every delayed "do_tts" call runs one speak-and-wait
 * pass.
 */
public static void  _do_tts() throws Exception{
ResumableSub_do_tts rsub = new ResumableSub_do_tts(null);
rsub.resume(processBA, null);
}
// Speaks the alarm message, waits until speech ends, then repeats while the player timer runs.
public static class ResumableSub_do_tts extends BA.ResumableSub {
public ResumableSub_do_tts(svc_media parent) {
this.parent = parent;
}
svc_media parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The state field picks the step. A case that calls Sleep returns, and the framework resumes
    // at the stored state later. catchState 10 sends any exception from states 1 to 9 to the
    // logging case.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
this.catchState = 10;
break;

case 1:
// While TTS is not ready, state 9 queues another do_tts, so the pass keeps retrying until the
// engine is ready.
if (mostCurrent._starter._ttsready /*boolean*/ ) { 
this.state = 2;
}else {
this.state = 9;
}
break;

case 2:
mostCurrent._starter._cmtts /*anywheresoftware.b4a.obejcts.TTS*/ .Speak(mostCurrent._starter._appset.media.speak_alarm_message,anywheresoftware.b4a.keywords.Common.True);
// The short pause gives the engine time to begin before the first isSpeaking check.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,100);
this.state = 3;
return;

case 3:
// Polls once per second until speech ends, or until _isspeaking reports false after an error.
if (_isspeaking()) { 
this.state = 4;
}else {
this.state = 5;
}
break;

case 4:
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,1000);
this.state = 3;
return;

case 5:
this.state = 6;
// An empty message or a disabled speak flag turns off the player timer, so state 6 stops the
// service instead of repeating.
if (mostCurrent._starter._appset.media.speak_alarm_message.equals("") || mostCurrent._starter._appset.media.speak_alarm==anywheresoftware.b4a.keywords.Common.False) { 
_tmrplayer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
}
break;

case 6:
// An enabled player timer means the alarm duration has not yet elapsed, so speech is queued again;
// once tmrPlayer_tick has disabled it, the service stops.
if (_tmrplayer.getEnabled()) { 
this.state = 7;
}else {
this.state = 8;
}
break;

case 7:
this.state = 11;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_media.getObject(),"do_tts");
break;

case 8:
this.state = 11;
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
break;

case 9:
this.state = 11;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_media.getObject(),"do_tts");
break;

// Logs the exception message and stops the service, which runs Service_Destroy to restore audio
// state.
case 10:
this.state = 11;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_media::do_tts:: "+" - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
break;

case 11:
this.state = -1;
this.catchState = 0;
break;
            }
        }
    catch (Exception e) {
        // Exceptions outside a guarded range (catchState 0) propagate; guarded ones jump to the
        // catch state with the exception recorded.
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
}
public static boolean  _isplaying() throws Exception{
return _mp.IsPlaying();
}
/**
 * Calls the underlying TextToSpeech object's isSpeaking through JavaObject. Returns false when TTS
 * is not ready, and also on any exception, which it logs, so the polling loops end instead of
 * waiting forever.
 */
public static boolean  _isspeaking() throws Exception{
boolean _retval = false;
anywheresoftware.b4j.object.JavaObject _bridgeobject = null;
_retval = false;
try {
if (mostCurrent._starter._ttsready /*boolean*/ ) { 
_bridgeobject = new anywheresoftware.b4j.object.JavaObject();
_bridgeobject = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._starter._cmtts.getObject()));
_retval = BA.ObjectToBoolean(_bridgeobject.RunMethod("isSpeaking",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 };
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
mostCurrent._mod_functions._writelog(processBA,"svc_media::isSpeaking::"+" - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return _retval;
}
/**
 * Runs when non-looping playback finishes; the player is initialised with event prefix "mp".
 * play_audio also calls it directly when there is no usable file. With looping on it does nothing.
 * Otherwise it hands off to speech when speak_alarm is 1, or else stops the service.
 */
public static String  _mp_complete() throws Exception{
if (mostCurrent._starter._appset.media.looping==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._starter._appset.speak_alarm==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_media.getObject(),"do_tts");
 }else {
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
 };
 };
return "";
}
public static String  _play_audio() throws Exception{
try {
// The music stream is set to the computed play volume before the file loads.
_p.SetVolume(_am._stream_music,_playvolume,anywheresoftware.b4a.keywords.Common.False);
if (_speakeron==anywheresoftware.b4a.keywords.Common.False) { 
_am._speakerphoneon(anywheresoftware.b4a.keywords.Common.True);
 };
// Marks the alarm as playing, so a second start keeps the audio state saved by the first;
// Service_Destroy clears it.
mostCurrent._starter._appset.media.playing /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
// Player gain is full (1.0 per channel), so loudness is set only by the stream volume above.
_mp.SetVolume((float) (1),(float) (1));
// The file must exist in the assets and have a non-empty name; otherwise mp_complete decides
// between speech and stopping.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._appset.media.filename /*String*/ )) { 
if (mostCurrent._starter._appset.media.filename /*String*/ .length()>0) { 
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._appset.media.filename /*String*/ );
_mp.setLooping(mostCurrent._starter._appset.media.looping /*boolean*/ );
_mp.Play();
}else {
_mp_complete();
 };
 }else {
_mp_complete();
 };
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._mod_functions._writelog(processBA,"svc_media::play_audio, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
 };
return "";
}
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static Phone _p = null;
/**
 * Creates fresh player, phone, vibrator, timers and audio helper and zeroes the saved audio state;
 * the timers get their intervals and event names later.
 */
public static String  _process_globals() throws Exception{
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_p = new Phone();
_vibe = new Phone.PhoneVibrate();
_tmrplayer = new anywheresoftware.b4a.objects.Timer();
_tmrvibrate = new anywheresoftware.b4a.objects.Timer();
_tmrhook = new anywheresoftware.b4a.objects.Timer();
_prevvolume = 0;
_playvolume = 0;
_currentmode = 0;
_speakeron = false;
_am = new cls_audio();
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_media::Service_Create");
// Vibration ticks every 300 ms and the call-state check every 100 ms; Service_Start decides which
// timers are enabled.
_tmrvibrate.Initialize(processBA,"tmrVibrate",(long) (300));
_tmrhook.Initialize(processBA,"tmrHook",(long) (100));
_am._initialize(processBA);
_mp.Initialize2(processBA,"mp");
// On SDK 23 or lower, speak_alarm is forced to 0 and passed to mod_settings, so mp_complete stops
// the service instead of chaining to speech.
if (mostCurrent._starter._ph.getSdkVersion()<=23) { 
mostCurrent._starter._appset.speak_alarm /*int*/  = (int) (0);
mostCurrent._mod_settings._put_speak_alarm(processBA);
 };
// The flashlight is started through a delayed call to svc_service and stopped the same way in
// Service_Destroy.
if (mostCurrent._starter._appset.alarm_flashlight==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"start_flashlight");
 };
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_media::Service_Destroy");
// Timers are disabled first so no tick handler runs while the state is torn down.
_tmrvibrate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrplayer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_p.SetVolume(_am._stream_music,_prevvolume,anywheresoftware.b4a.keywords.Common.False);
try {
if (mostCurrent._starter._appset.speak_alarm==1) { 
if (mostCurrent._starter._ttsready /*boolean*/ ) { 
mostCurrent._starter._cmtts /*anywheresoftware.b4a.obejcts.TTS*/ .Stop();
 };
 };
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._mod_functions._writelog(processBA,"svc_media::Service_Destroy:: TTS - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
// Player errors are caught separately so a failed Stop or Release does not skip restoring mode and
// speakerphone below.
try {
_mp.Stop();
_mp.Release();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._mod_functions._writelog(processBA,"svc_media::Service_Destroy:: MediaPlayer - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
_am._setmode(_currentmode);
_am._speakerphoneon(_speakeron);
if (mostCurrent._starter._appset.alarm_flashlight==1) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_service.getObject()),"stop_flashlight");
 };
// Clearing the flag lets the next start capture fresh audio state.
mostCurrent._starter._appset.media.playing /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_media::Service_Start::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.media)));
// From now on the call state is checked every 100 ms, and the alarm stops on any nonzero value.
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Mode, speakerphone state and stream volume are captured before anything changes them, so
// Service_Destroy can restore them. A second start while the alarm is playing keeps the values
// saved by the first.
if (mostCurrent._starter._appset.media.playing /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) { 
_currentmode = _am._getmode();
_speakeron = _am._isspeakerphoneon();
_prevvolume = (int) (_p.GetVolume(_am._stream_music));
 };
// A muted stream plays at maximum (max 15 gives 15); otherwise the current volume is kept. On a
// repeat start this reads the already-raised volume, while _prevvolume keeps the first saved
// value.
if (_prevvolume==0) { 
_playvolume = (int) (_p.GetMaxVolume(_am._stream_music));
 }else {
_playvolume = (int) (_p.GetVolume(_am._stream_music));
 };
// Raises the volume to at least 85% of maximum, truncated: with max 15 the floor is 12.75, so a
// volume of 7 becomes 12 and 13 is left as is.
if (mostCurrent._starter._appset.logoffuntil_disabled==1) { 
if (_playvolume<(0.85*_p.GetMaxVolume(_am._stream_music))) { 
_playvolume = (int) ((0.85*_p.GetMaxVolume(_am._stream_music)));
 };
 };
if (mostCurrent._starter._appset.alarm_sound_vol85==1) { 
if (_playvolume<(0.85*_p.GetMaxVolume(_am._stream_music))) { 
_playvolume = (int) ((0.85*_p.GetMaxVolume(_am._stream_music)));
 };
 };
if (mostCurrent._starter._appset.alarm_sound_vibrate==1) { 
_tmrvibrate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// Duration is in seconds and the timer interval in milliseconds: 30 gives 30000. Re-initialising
// restarts the countdown on each start; with 0 or less the timer is not touched.
if (mostCurrent._starter._appset.media.duration /*int*/ >0) { 
if (_tmrplayer.IsInitialized()) { 
_tmrplayer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
_tmrplayer.Initialize(processBA,"tmrPlayer",(long) (mostCurrent._starter._appset.media.duration /*int*/ *1000));
if (_tmrplayer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_tmrplayer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Stops current playback so play_audio reloads the file and starts it from the beginning.
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
_mp.Stop();
 };
_play_audio();
return "";
}
public static String  _tmrhook_tick() throws Exception{
// Any nonzero value from _call_getstate stops the alarm service.
if (mostCurrent._mod_functions._call_getstate(processBA)!=0) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
 };
return "";
}
/**
 * Fires once the alarm duration has elapsed; each tick starts a new resumable pass.
 */
public static void  _tmrplayer_tick() throws Exception{
ResumableSub_tmrPlayer_tick rsub = new ResumableSub_tmrPlayer_tick(null);
rsub.resume(processBA, null);
}
// Stops the player timer, waits for any ongoing speech to finish, then stops the service.
public static class ResumableSub_tmrPlayer_tick extends BA.ResumableSub {
public ResumableSub_tmrPlayer_tick(svc_media parent) {
this.parent = parent;
}
svc_media parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Disabling the timer first stops further ticks and makes a running do_tts pass stop the service
// instead of queueing more speech.
_tmrplayer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 1:
this.state = 2;
this.catchState = 4;
break;

case 2:
if (_isspeaking()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,1000);
this.state = 2;
return;

case 4:
this.state = 5;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_media::tmrPlayer_tick:: "+" - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
break;

case 5:
this.state = -1;
this.catchState = 0;
// Both the normal path and the error path end here, so the service always stops once the duration
// ends.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_media.getObject());
break;
            }
        }
    catch (Exception e) {
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
}
public static String  _tmrvibrate_tick() throws Exception{
// Vibrates for vibe_duration ms on each 300 ms tick; without looping the timer turns itself off
// after the first vibration.
_vibe.Vibrate(processBA,mostCurrent._starter._appset.media.vibe_duration /*int*/ );
if (mostCurrent._starter._appset.media.looping==anywheresoftware.b4a.keywords.Common.False) { 
_tmrvibrate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
}
