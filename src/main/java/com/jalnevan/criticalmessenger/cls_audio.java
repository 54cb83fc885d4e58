/*
 * Wraps the Android AudioManager through JavaObject calls to read and change the audio mode,
 * microphone mute and speakerphone state. _class_globals creates the three JavaObject holders and
 * fills int fields whose values match the platform's stream, mode and volume-adjust constants.
 * _initialize must follow it to bind the context, fetch the audio service and load the
 * AudioManager class for static field reads. The mute and speakerphone setters switch the mode for
 * a moment, apply the change and put the earlier mode back, so the mode is unchanged afterwards.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

//Class module
public class cls_audio  extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded by reflection on the first initialization
     * and reused by later instances.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA link only when none exists yet, then always runs class_globals, which
     * recreates the JavaObject holders.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_audio");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_audio.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These values match the android.media.AudioManager STREAM_* constants; this class only assigns
 * them and never reads them itself.
 */
public int _stream_alarm = 0;
public int _stream_dtmf = 0;
public int _stream_music = 0;
public int _stream_notification = 0;
public int _stream_ring = 0;
public int _stream_system = 0;
public int _stream_voice_call = 0;
/**
 * Holds Integer.MIN_VALUE, the same value the platform uses for USE_DEFAULT_STREAM_TYPE.
 */
public int _use_default_stream_type = 0;
/**
 * Mode values that can be passed to _setmode; _mode_current is -1 and _mode_invalid is -2,
 * matching the platform's markers.
 */
public int _mode_current = 0;
public int _mode_invalid = 0;
public int _mode_in_call = 0;
public int _mode_in_communication = 0;
public int _mode_normal = 0;
public int _mode_ringtone = 0;
/**
 * Volume-adjust direction values matching the platform's ADJUST_* constants; no method in this
 * class uses them.
 */
public int _adjust_lower = 0;
public int _adjust_mute = 0;
public int _adjust_raise = 0;
public int _adjust_same = 0;
public int _adjust_toggle_mute = 0;
public int _adjust_unmute = 0;
/**
 * _context wraps the Android context, _audiomanager the service instance, and _audiomanagerstatic
 * the AudioManager class for static field reads. All three stay empty until _initialize runs.
 */
public anywheresoftware.b4j.object.JavaObject _context = null;
public anywheresoftware.b4j.object.JavaObject _audiomanager = null;
public anywheresoftware.b4j.object.JavaObject _audiomanagerstatic = null;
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
public String  _class_globals() throws Exception{
// The holders are created here, before _initialize, which relies on them existing.
_context = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerstatic = new anywheresoftware.b4j.object.JavaObject();
_stream_alarm = (int) (4);
_stream_dtmf = (int) (8);
_stream_music = (int) (3);
_stream_notification = (int) (5);
_stream_ring = (int) (2);
_stream_system = (int) (1);
_stream_voice_call = (int) (0);
_use_default_stream_type = (int) (-2147483648);
_mode_current = (int) (-1);
_mode_invalid = (int) (-2);
_mode_in_call = (int) (2);
_mode_in_communication = (int) (3);
_mode_normal = (int) (0);
_mode_ringtone = (int) (1);
_adjust_lower = (int) (-1);
_adjust_mute = (int) (-100);
_adjust_raise = (int) (1);
_adjust_same = (int) (0);
_adjust_toggle_mute = (int) (101);
_adjust_unmute = (int) (100);
return "";
}
public int  _getmode() throws Exception{
// Calls getMode with no arguments and converts the boxed number it returns to an int, for example
// 2 while in a call.
return (int)(BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))));
}
/**
 * Must run before any getter or setter, because until then _audiomanager is an empty wrapper.
 */
public String  _initialize(BA ba) throws Exception{
        innerInitialize(ba);
// InitializeContext needs this.ba, which innerInitialize has just set up; on a first call,
// reversing the order would pass a null BA.
_context.InitializeContext(this.ba);
// AUDIO_SERVICE is read as a field through the context object and passed to getSystemService; the
// returned manager replaces the empty holder made in _class_globals.
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
// Loads the class itself so the setters can read MODE_IN_CALL and MODE_NORMAL by name.
_audiomanagerstatic.InitializeStatic("android.media.AudioManager");
return "";
}
public boolean  _ismicrophonemute() throws Exception{
// Queries the platform on each call; nothing is cached.
return BA.ObjectToBoolean(_audiomanager.RunMethod("isMicrophoneMute",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
}
public boolean  _isspeakerphoneon() throws Exception{
return BA.ObjectToBoolean(_audiomanager.RunMethod("isSpeakerphoneOn",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _setmicrophonemute(boolean _b) throws Exception{
int _oldmode = 0;
// Saved so the final setMode can restore it. Example: from mode 0 with _b true, the mode goes to
// in-call, mute is applied, and the mode returns to 0.
_oldmode = (int)(BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))));
// Switch the audio mode for the change, then restore the previous mode
if (_b) { 
_audiomanager.RunMethod("setMode",new Object[]{_audiomanagerstatic.GetField("MODE_IN_CALL")});}
else {
_audiomanager.RunMethod("setMode",new Object[]{_audiomanagerstatic.GetField("MODE_NORMAL")});};
_audiomanager.RunMethod("setMicrophoneMute",new Object[]{(Object)(_b)});
// Restores the saved number exactly, so a caller that was already in a call stays in in-call mode.
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_oldmode)});
return "";
}
public String  _setmode(int Mode) throws Exception{
// Passes the int straight through without checking it against the mode fields.
_audiomanager.RunMethod("setMode",new Object[]{(Object)(Mode)});
return "";
}
public String  _speakerphoneon(boolean _b) throws Exception{
int _oldmode = 0;
// Same save, switch, apply and restore sequence as _setmicrophonemute, applied to the
// speakerphone.
_oldmode = (int)(BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))));
// Switch the audio mode for the change, then restore the previous mode
if (_b) { 
_audiomanager.RunMethod("setMode",new Object[]{_audiomanagerstatic.GetField("MODE_IN_CALL")});}
else {
_audiomanager.RunMethod("setMode",new Object[]{_audiomanagerstatic.GetField("MODE_NORMAL")});};
_audiomanager.RunMethod("setSpeakerphoneOn",new Object[]{(Object)(_b)});
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_oldmode)});
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender and then reports that this class dispatches no sub by name.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
