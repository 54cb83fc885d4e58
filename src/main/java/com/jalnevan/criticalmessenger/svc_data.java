package com.jalnevan.criticalmessenger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;
import java.util.Arrays;

public class svc_data extends Service {
	/**
	 * Starts svc_data from a broadcast and passes the received intent as an extra under
	 * b4a_internal_intent.
	 */
	public static class svc_data_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_data) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_data.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	/**
	 * Raises network_available through processBA, so it needs the service to have created
	 * processBA first.
	 */
	public static class NetworkCallback extends ConnectivityManager.NetworkCallback {

		@Override
		public void onAvailable(Network network) {
			svc_data.processBA.raiseEventFromUI(null, "network_available", network);
		}

	}
	/**
	 * Set in onCreate and cleared in onDestroy. The static subs reach other modules through
	 * mostCurrent, so they need a live service instance.
	 */
	static svc_data mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
	
    public static Class<?> getObject() {
		return svc_data.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA and the process globals are set up once per process; later creations reuse
        // them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalnevan.criticalmessenger", "com.jalnevan.criticalmessenger.svc_data");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                ((Class<?>)Class.forName(BA.applicationContext.getPackageName() + ".main_2")).getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.criticalmessenger.svc_data", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is not ready, service_create is not raised here and is raised from
        // onStartCommand instead.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_data) Create ***");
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
    	// If StarterHelper cannot run the start now, service_create and the start are queued to
    	// run later, in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_data) Start **");
    	// service_start gets the intent wrapper only when the sub declares a parameter.
    	Method startEvent = processBA.htSubs.get("service_start");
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
    	BA.LogInfo("** Service (svc_data) Timeout **");
        anywheresoftware.b4a.objects.collections.Map map = new anywheresoftware.b4a.objects.collections.Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_data) Destroy **");
		// service_destroy runs before processBA.service and mostCurrent are cleared, so it can
		// still reach other modules.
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

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsck = null;
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpscktalk = null;
public static websockethandler _wsh = null;
public b4a.example.dateutils _dateutils = null;
public static anywheresoftware.b4a.audio.AudioStreamer _audiostream = null;
public static isac_g711_alaw _alaw = null;
public static isac_g729b_encoder _g729encoder = null;
public static isac_g729b_decoder _g729decoder = null;
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * Packets received since the last quality check tick.
 */
public static int _qualitycheck = 0;
public static boolean _listeningforaudio = false;
public static String _link = "";
public main_2 _main = null;
public notes _notes = null;
public popup_alarm_notify _popup_alarm_notify = null;
public mod_message_store _mod_message_store = null;
public svc_service _svc_service = null;
public sizetofit _sizetofit = null;
public messaging _messaging = null;
public messagingitems _messagingitems = null;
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
public static int _callsetupretry = 0;
public static long _callsetuptimeout = 0L;
public static long _nodataconnectiontimeout = 0L;
public static anywheresoftware.b4a.objects.Timer _tmrhook = null;
public static anywheresoftware.b4a.objects.Timer _tmrpttdownhook = null;
public static anywheresoftware.b4a.objects.Timer _tmrheartbeatok = null;
public static anywheresoftware.b4a.objects.Timer _tmrqualitycheck = null;
public static long _noroutetoserver = 0L;
public static boolean _isremotespeaker = false;
public static boolean _ishostspeakng = false;
public static boolean _sendingaudio = false;
public static int _currentvolumechannel = 0;
public static anywheresoftware.b4a.objects.collections.List _audiolist = null;
/**
 * Index of the next queued record buffer to encode. It is reset together with the list on start
 * and stop.
 */
public static int _audiolistptr = 0;
public static boolean _audiolistprocessing = false;
public static anywheresoftware.b4a.objects.collections.List _packetlist = null;
public static int _silencecounter = 0;
public static long _next_ping = 0L;
public static int _audiosource_mic = 0;
public static int _audiosource_voice_communication = 0;
public static int _codec_pcm = 0;
public static int _codec_g711 = 0;
public static int _codec_g729b = 0;
public static int _record_buffer_size = 0;
public static int _record_frames = 0;
public static int _silence_frames_max = 0;
public static int _thissessionframecount = 0;
public static int _thissessionbuffercount = 0;
public static long _thissessionbuffereventtime = 0L;
public static int _thissessionpacketcount = 0;
public static boolean _makingcall = false;
public static boolean _waitingforserverready = false;
public static boolean _restartingstream = false;
public static boolean _sos_terminated = false;
public static int _ping_ok_fail = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _phonevibe = null;
public static String  _activate_ptt_keydown() throws Exception{
mostCurrent._starter._appset.currentChannel.ptt_key_state = mostCurrent._mod_core_consts._ptt_event_key_down;
anywheresoftware.b4a.keywords.Common.LogImpl("410420227","svc_data::activate_ptt_keydown::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state)),0);
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendmessage("PTT_KEY_DOWN");
return "";
}
public static String  _activate_ptt_keyup() throws Exception{
mostCurrent._starter._appset.currentChannel.ptt_key_state = mostCurrent._mod_core_consts._ptt_event_key_up;
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_sendmessage("PTT_KEY_UP");
return "";
}
public static String  _audio_start() throws Exception{
isac_g729b_encoder _encoder = null;
anywheresoftware.b4a.phone.Phone _p = null;
// A second start while already sending is ignored. reset_stream2 clears _sendingaudio first so its
// restart gets through.
if (_sendingaudio) { 
mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state))+" \u2502 sendingAudio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sendingaudio)));
if (true) return "";
 };
mod_functions._writelog(processBA,"svc_data::audio_start::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state)));
try {
// Port 0 lets the system pick the local port. This socket is used only for sending.
_udpscktalk.Initialize(processBA,"",(int) (0),(int) (0));
// A new encoder is made for each transmission, so no codec state carries over from the previous
// one.
_encoder = new isac_g729b_encoder();
_encoder._initialize(processBA);
_encoder._vadenable = anywheresoftware.b4a.keywords.Common.True;
_g729encoder = _encoder;
_audiolist.Initialize();
_packetlist.Initialize();
_audiolistptr = (int) (0);
_audiolistprocessing = anywheresoftware.b4a.keywords.Common.False;
_thissessionframecount = (int) (0);
_thissessionbuffercount = (int) (0);
// _sendingaudio is set last, so record events before this point, or after a failure above, are
// discarded.
_audiostream.StartRecording();
_sendingaudio = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mod_functions._writelog(processBA,"svc_data::audio_start:: - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_p = new anywheresoftware.b4a.phone.Phone();
// On failure, below API 30 the app is flagged for restart; from API 30 on, the stream is
// re-initialised later through the message queue. audio_stop and AudioStream_Error follow the same
// rule.
if (_p.getSdkVersion()<30) { 
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_data.getObject(),"init_stream");
 };
 };
return "";
}
public static String  _audio_stop() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
mod_functions._writelog(processBA,"svc_data::audio_stop");
try {
// _sendingaudio is cleared first so that later record events are discarded.
_sendingaudio = anywheresoftware.b4a.keywords.Common.False;
_thissessionbuffereventtime = (long) (0);
_thissessionframecount = (int) (0);
_thissessionbuffercount = (int) (0);
_audiolist.Initialize();
_packetlist.Initialize();
_audiolistptr = (int) (0);
_audiolistprocessing = anywheresoftware.b4a.keywords.Common.False;
_audiostream.StopRecording();
_udpscktalk.Close();
// Releasing the key also stops the PTT keep-alive timer and sends PTT_KEY_UP to the server.
_activate_ptt_keyup();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
mod_functions._writelog(processBA,"svc_data::audio_stop - error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()<30) { 
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_data.getObject(),"init_stream");
 };
 };
return "";
}
public static String  _audiostream_error() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
mod_functions._writelog(processBA,"svc_data():audioStream_Error, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()<30) { 
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_data.getObject(),"init_stream");
 };
return "";
}
public static String  _audiostream_recordbuffer(byte[] _buffer) throws Exception{
byte[] _data = null;
int _i = 0;
int _b_count = 0;
byte[] _g729_data = null;
int _counter = 0;
int _frames = 0;
byte[] _g729_buffer = null;
int _packet_size = 0;
int _j = 0;
int _shift = 0;
int _n = 0;
byte[] _b = null;
byte[] _b2 = null;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet = null;
int _i3 = 0;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet2 = null;
if (_restartingstream) { 
anywheresoftware.b4a.keywords.Common.LogImpl("411075590",anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" - restartingStream",0);
if (true) return "";
 };
_thissessionbuffercount = (int) (_thissessionbuffercount+1);
if (_thissessionbuffereventtime==0) { 
_thissessionbuffereventtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }else {
_thissessionbuffereventtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
if (_sendingaudio) { 
// Every buffer is queued first. If a drain is already running, this call leaves the new buffer to
// that drain and returns.
_audiolist.Add((Object)(_buffer));
if (_audiolistprocessing) { 
if (true) return "";};
_audiolistprocessing = anywheresoftware.b4a.keywords.Common.True;
// Sending pushes the listen-channel revert time and the channel lock release forward by the
// configured seconds from now.
if (mostCurrent._starter._appset.currentChannel.listenChannel.valid) { 
mostCurrent._starter._appset.currentChannel.listenChannel.revert_home_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._mod_core_consts._channel_revert_home*1000L;
 };
if (mostCurrent._starter._appset.currentChannel.channelLocked) { 
mostCurrent._starter._appset.currentChannel.channelLockedReleaseTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._mod_core_consts._channel_max_lock_time*1000L;
 };
try {
_g729_data = null;
// Drains queued buffers from _audiolistptr until the pointer reaches the list size. Record events
// that arrive while a drain runs only append to _audiolist, so each buffer is encoded and sent
// once and in order. Consumed slots are set to Null rather than removed, so the pointer stays
// valid.
while (_audiolistprocessing) {
_data = (byte[])(_audiolist.Get(_audiolistptr));
_i = (int) (0);
_b_count = (int) (0);
{
final int step14 = 1;
final int limit14 = (int) (_data.length-1);
for (_i = (int) (0); (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
if (_data[_i]==0) { 
_b_count = (int) (_b_count+1);};
 }
};
// A buffer counts as silent only if every byte is zero. _silencecounter counts consecutive silent
// buffers, and any non-silent buffer resets it.
if (_b_count==_data.length) { 
_silencecounter = (int) (_silencecounter+1);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silencecounter))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_data.length))+" ");
mod_functions._writelog(processBA,_bc.HexFromBytes(_data));
 }else {
_silencecounter = (int) (0);
 };
// After _silence_frames_max consecutive silent buffers, recording is restarted through
// reset_stream2. _restartingstream makes later record events return at once until reset_stream2
// clears it. The counter is zeroed before the log line, so the logged count is always 0.
if (_silencecounter>=_silence_frames_max) { 
_restartingstream = anywheresoftware.b4a.keywords.Common.True;
_silencecounter = (int) (0);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, Silence Detected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_silencecounter))+", Restarting Audio Streamer");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_data.getObject(),"reset_stream2");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// BA.switchObjectToInt gives the position of the first matching value: 0 for G.729B, 1 for PCM, 2
// for G.711.
switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentChannel.audio_codec,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
// each 160-byte PCM frame is encoded into a 13-byte G.729B frame
_packet_size = (int) (160);
// The cast truncates, so a trailing partial frame shorter than 160 bytes is not encoded. The
// default 1600-byte record buffer gives 10 frames and 130 bytes of G.729B output.
_frames = (int) (_data.length/(double)_packet_size);
_g729_data = new byte[(int) (_frames*13)];
_i = (int) (0);
_counter = (int) (0);
{
final int step78 = 1;
final int limit78 = _frames;
for (_j = (int) (1); (step78 > 0 && _j <= limit78) || (step78 < 0 && _j >= limit78); _j = ((int)(0 + _j + step78)) ) {
_thissessionframecount = (int) (_thissessionframecount+1);
try {
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_g729_buffer = _g729encoder._encodeframe2(_data,_i);
_bc.ArrayCopy(_g729_buffer,(int) (0),_g729_data,_counter,_g729_buffer.length);
 } 
       catch (Exception e96) {
			processBA.setLastException(e96);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer: G729B Frame No."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_thissessionframecount))+" - Error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()))+" ");
 };
_i = (int) (_i+_packet_size);
_counter = (int) (_counter+13);
 }
};
 break; }
case 1: {
_thissessionframecount = (int) (_thissessionframecount+1);
_g729_data = _data;
 break; }
case 2: {
_g729_data = _alaw._encode(_data);
_thissessionframecount = (int) (_thissessionframecount+1);
 break; }
}
;
// send full 2048-byte chunks, then the remainder in a final packet
_shift = (int) (2048);
// Number of full 2048-byte packets, taken from the truncated quotient minus one. For 130 bytes the
// loop below does not run and one 130-byte packet is sent. For 4096 bytes one full packet is sent,
// then a final packet of 2048. Empty input still sends one zero-length packet.
_n = (int) ((_g729_data.length/(double)_shift)-1);
_i3 = (int) (0);
{
final int step118 = 1;
final int limit118 = _n;
for (_j = (int) (1); (step118 > 0 && _j <= limit118) || (step118 < 0 && _j >= limit118); _j = ((int)(0 + _j + step118)) ) {
_packet = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_b = new byte[(int) (2048)];
_bc.ArrayCopy(_g729_data,_i3,_b,(int) (0),_shift);
_packet.Initialize(_b,mostCurrent._starter._appset.currentChannel.host,mostCurrent._starter._appset.currentChannel.udp_speaker);
_udpscktalk.Send(_packet);
_i3 = (int) (_i3+_shift);
 }
};
_packet2 = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_b2 = new byte[(int) (_g729_data.length-_i3)];
_bc.ArrayCopy(_g729_data,_i3,_b2,(int) (0),_b2.length);
_packet2.Initialize(_b2,mostCurrent._starter._appset.currentChannel.host,mostCurrent._starter._appset.currentChannel.udp_speaker);
_udpscktalk.Send(_packet2);
_audiolist.Set(_audiolistptr,anywheresoftware.b4a.keywords.Common.Null);
_audiolistptr = (int) (_audiolistptr+1);
if (_audiolistptr==_audiolist.getSize()) { 
_audiolistprocessing = anywheresoftware.b4a.keywords.Common.False;
 };
}
;
 } 
       catch (Exception e155) {
			processBA.setLastException(e155);
mod_functions._writelog(processBA,"svc_data::AudioStream_RecordBuffer, error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// While not sending, recorded buffers are dropped.
_audiolist.Clear();
 };
return "";
}
public static String  _close_call() throws Exception{
try {
mod_functions._writelog(processBA,"svc_data::close_call, Current Call State ="+BA.NumberToString(mostCurrent._starter._appset.currentChannel.call_state));
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_unregister_listen();
_reset_channel();
mod_functions._writelog(processBA,"svc_data::close_call, Call State ="+BA.NumberToString(mostCurrent._starter._appset.currentChannel.call_state));
// Teardown order: heartbeat timer, listening, channel state, then the service itself.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_data.getObject());
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("411403304","svc_data::close_call, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _connect() throws Exception{
_link = "ws://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.tcp_registration))+"/connect";
mod_functions._writelog(processBA,"svc_data::connect::Calling "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_link)));
try {
// Both flags are set before connecting so that the connected and server-ready events that follow
// are accepted.
_makingcall = anywheresoftware.b4a.keywords.Common.True;
_waitingforserverready = anywheresoftware.b4a.keywords.Common.True;
_wsh_initialise();
_wsh._connect(_link);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
_makingcall = anywheresoftware.b4a.keywords.Common.False;
mod_functions._writelog(processBA,"svc_data::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _disconnect() throws Exception{
_makingcall = anywheresoftware.b4a.keywords.Common.False;
// A fresh handler is made after close so a later _connect starts clean.
_wsh._close();
_wsh_initialise();
return "";
}
public static anywheresoftware.b4j.object.JavaObject  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// the class string reads "class <name>", so the prefix is cut off
_jo.InitializeStatic(BA.ObjectToString(svc_data.getObject()).substring((int) (6)));
if (true) return _jo.GetFieldJO("processBA");
return null;
}
public static int  _getcallstate() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _cs = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_cs = 0;
try {
// Reads the phone service's getCallState by reflection. Any failure returns 0.
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod2("getSystemService","phone","java.lang.String");
_cs = (int)(BA.ObjectToNumber(_r.RunMethod("getCallState")));
if (true) return _cs;
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mod_functions._writelog(processBA,"svc_data::getCallState:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_cs = 0;
if (true) return _cs;
 };
return 0;
}
public static anywheresoftware.b4j.object.JavaObject  _getcontext() throws Exception{
if (true) return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getba().GetField("context"));
return null;
}
public static String  _heartbeatok_tick() throws Exception{
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ping_ok_fail = (int) (_ping_ok_fail+1);
mod_functions._writelog(processBA,"svc_data::heartBeatOk_tick, PING_OK did not arrive, we will keep going, fail count ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ping_ok_fail)));
// _ping_ok_fail is cleared only here, not when PING_OK arrives, so any two missed replies close
// the call. close_call is queued with CallSubDelayed and runs after this tick returns.
if (_ping_ok_fail>=2) { 
_ping_ok_fail = (int) (0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_data.getObject(),"close_call");
 };
return "";
}
public static String  _init_stream() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
byte[] _buf = null;
int _buf_len = 0;
int _frames = 0;
int _new_buffer_size = 0;
_p = new anywheresoftware.b4a.phone.Phone();
mod_functions._writelog(processBA,"svc_data(CHNL="+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id)+")::init_stream"+", Sample Rate "+BA.NumberToString(mostCurrent._starter._appset.currentChannel.pcm_samplerate)+", Encoding "+BA.NumberToString(mostCurrent._starter._appset.currentChannel.pcm_endcoding));
try {
// API 21 and 22 record from the voice-communication source; all other versions record from the
// mic. Both use 8000 Hz, mono, 16-bit and volume channel 3, which _currentvolumechannel below must
// match.
if (_p.getSdkVersion()==21 || _p.getSdkVersion()==22) { 
_audiostream.Initialize2(processBA,_audiosource_voice_communication,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
 }else {
_audiostream.Initialize2(processBA,_audiosource_mic,"AudioStream",(int) (8000),anywheresoftware.b4a.keywords.Common.True,(int) (16),(int) (3));
 };
_currentvolumechannel = (int) (3);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_audiostream);
_buf = (byte[])(_r.GetField("recordBuffer"));
_buf_len = _buf.length;
// A g729FrameCount of 0 means _record_frames (10) is used. Each frame is _record_buffer_size (160)
// bytes, which at 8000 Hz mono 16-bit is 80 samples or 10 ms. The default 1600-byte buffer
// therefore covers about 100 ms.
_frames = (int) (((mostCurrent._starter._appset.callvolumes.g729FrameCount==0)) ? (_record_frames) : (mostCurrent._starter._appset.callvolumes.g729FrameCount));
_new_buffer_size = (int) (_record_buffer_size*_frames);
if (_new_buffer_size!=_buf_len) { 
// The streamer's private recordBuffer field is replaced by reflection. This depends on that field
// keeping its name and byte[] type.
_r.SetField2("recordBuffer",(Object)(new byte[_new_buffer_size]));
 };
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")"+", init_stream, audio buffer size (old\u2502new\u2502Frames): "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_buf_len))+"\u2502"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_new_buffer_size))+"\u2502"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_frames)));
_qualitycheck = (int) (0);
mod_functions._writelog(processBA,"svc_data(CHNL="+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id)+"), init_stream, Done !");
// The effects attach to the AudioRecord session id, so they must run after the streamer is
// initialised above. Each one logs and carries on when it is unavailable or fails.
_setechocanceler();
_setgaincontrol();
_setnoisesuppressor();
 } 
       catch (Exception e39) {
			processBA.setLastException(e39);
mod_functions._writelog(processBA,"svc_data("+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id)+"):init_stream, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _process_globals() throws Exception{
_callsetupretry = (int) (0);
_callsetuptimeout = (long) (0);
_nodataconnectiontimeout = (long) (0);
_udpsck = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_udpscktalk = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_wsh = new websockethandler();
_audiostream = new anywheresoftware.b4a.audio.AudioStreamer();
_alaw = new isac_g711_alaw();
_g729encoder = new isac_g729b_encoder();
_g729decoder = new isac_g729b_decoder();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_qualitycheck = (int) (0);
_listeningforaudio = anywheresoftware.b4a.keywords.Common.False;
_link = "";
_tmrhook = new anywheresoftware.b4a.objects.Timer();
_tmrpttdownhook = new anywheresoftware.b4a.objects.Timer();
_tmrheartbeatok = new anywheresoftware.b4a.objects.Timer();
_tmrqualitycheck = new anywheresoftware.b4a.objects.Timer();
_noroutetoserver = (long) (0);
_isremotespeaker = anywheresoftware.b4a.keywords.Common.False;
_ishostspeakng = anywheresoftware.b4a.keywords.Common.False;
_sendingaudio = anywheresoftware.b4a.keywords.Common.False;
_currentvolumechannel = (int) (0);
_audiolist = new anywheresoftware.b4a.objects.collections.List();
_audiolistptr = (int) (0);
_audiolistprocessing = anywheresoftware.b4a.keywords.Common.False;
_packetlist = new anywheresoftware.b4a.objects.collections.List();
_silencecounter = (int) (0);
_next_ping = (long) (0);
_audiosource_mic = (int) (1);
_audiosource_voice_communication = (int) (7);
// Codec ids compared with currentChannel.audio_codec.
_codec_pcm = (int) (1);
_codec_g711 = (int) (2);
_codec_g729b = (int) (3);
// Bytes per PCM frame and default frames per record buffer: 160 × 10 = 1600 bytes.
_record_buffer_size = (int) (160);
_record_frames = (int) (10);
// Number of consecutive all-zero record buffers that triggers a stream restart.
_silence_frames_max = (int) (4);
_thissessionframecount = (int) (0);
_thissessionbuffercount = (int) (0);
_thissessionbuffereventtime = (long) (0);
_thissessionpacketcount = (int) (0);
_makingcall = anywheresoftware.b4a.keywords.Common.False;
_waitingforserverready = anywheresoftware.b4a.keywords.Common.False;
_restartingstream = anywheresoftware.b4a.keywords.Common.False;
_sos_terminated = anywheresoftware.b4a.keywords.Common.False;
_ping_ok_fail = (int) (0);
_phonevibe = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
return "";
}
/**
 * Runs every 5 s while listening. If no packet arrived since the last tick the timer stops;
 * otherwise the count is cleared for the next window. While the key is down without an ack, the
 * check is stopped too.
 */
public static String  _qualitycheck_tick() throws Exception{
if (mostCurrent._starter._appset.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_down) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.currentChannel.ptt_keydown_ack)) { 
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
 };
if (_listeningforaudio==anywheresoftware.b4a.keywords.Common.True) { 
if (_qualitycheck==0) { 
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_qualitycheck = (int) (0);
 };
 }else {
mod_functions._writelog(processBA,"svc_data::QualityCheck_tick, trigger event abandoned, listeningForAudio = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_listeningforaudio)));
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _register_listen() throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
isac_g729b_decoder _decoder = null;
int _currspeakervol = 0;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _p = null;
byte[] _b = null;
mod_functions._writelog(processBA,"svc_data::register_listen");
try {
_ph = new anywheresoftware.b4a.phone.Phone();
// A new decoder is made for each listen session.
_decoder = new isac_g729b_decoder();
_decoder._initialize(processBA);
_g729decoder = _decoder;
_audiostream.StartPlaying();
// The original speaker level is refreshed only while main is not active.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appset.main_active)) { 
_currspeakervol = _ph.GetVolume(_currentvolumechannel);
if (_currspeakervol!=mostCurrent._starter._appset.callvolumes.data_speakerlevel_original) { 
mod_functions._writelog(processBA,"svc_data::register_listen::Org Vol changed from  "+BA.NumberToString(mostCurrent._starter._appset.callvolumes.data_speakerlevel_original)+" to "+BA.NumberToString(_currspeakervol));
mostCurrent._starter._appset.callvolumes.data_speakerlevel_original = _currspeakervol;
 };
 };
_listeningforaudio = anywheresoftware.b4a.keywords.Common.True;
_qualitycheck = (int) (0);
_thissessionpacketcount = (int) (0);
// Port 0 picks a free local port, with a 2048-byte receive buffer. Incoming packets raise
// udpSocket_PacketArrived.
_udpsck.Initialize(processBA,"udpSocket",(int) (0),(int) (2048));
// The listener registers by sending the IMEI as UTF-8 bytes to udp_listener from the new socket.
_b = mostCurrent._starter._appset.imei.getBytes("UTF8");
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_b,mostCurrent._starter._appset.currentChannel.host,mostCurrent._starter._appset.currentChannel.udp_listener);
_udpsck.Send(_p);
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mod_functions._writelog(processBA,"svc_data::register_listen::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.udp_listener)));
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mod_functions._writelog(processBA,"svc_data::register_listen:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _reset_channel() throws Exception{
mostCurrent._starter._appset.make_data_call.Initialize();
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_closed;
// Only a data transport is reset; other transport methods are left as they are.
if (mostCurrent._starter._appset.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_data) {
mostCurrent._starter._appset.currentChannel.call_transport_method = mostCurrent._mod_core_consts._ctm_none;
 };
mostCurrent._starter._appset.currentChannel.kill_call_data = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.currentChannel.ptt_key_state = mostCurrent._mod_core_consts._ptt_event_key_none;
mostCurrent._starter._appset.currentChannel.request_guests = (int) (0);
mostCurrent._starter._appset.currentChannel.offHook = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.currentChannel.connection_count = (int) (0);
_isremotespeaker = anywheresoftware.b4a.keywords.Common.False;
_callsetuptimeout = (long) (0);
mostCurrent._starter._appset.currentSpeaker = "";
mostCurrent._starter._appset.currentChannel.IsHostSpeaking = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.make_data_call.call_address = "";
mostCurrent._starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _reset_stream() throws Exception{
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream");
// Cleared first so record events are accepted again once the stream is back.
_restartingstream = anywheresoftware.b4a.keywords.Common.False;
try {
_unregister_listen();
_audiostream.StopRecording();
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream. - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
_init_stream();
return "";
}
public static String  _reset_stream2() throws Exception{
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream2");
_restartingstream = anywheresoftware.b4a.keywords.Common.False;
try {
// _sendingaudio must be false here, or audio_start below returns without restarting.
_sendingaudio = anywheresoftware.b4a.keywords.Common.False;
_audiostream.StopRecording();
_udpscktalk.Close();
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream2:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
// Each step has its own try, so a failed stop or init still lets the next step run.
try {
_init_stream();
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream2::init_stream:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
_audio_start();
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
mod_functions._writelog(processBA,"svc_data(CHNL="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_id))+")::reset_stream2::SendAudio:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _rodgerbeep() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
int _v1 = 0;
int _mv = 0;
_phonevibe.Vibrate(processBA,(long) (100));
_p = new anywheresoftware.b4a.phone.Phone();
_v1 = _p.GetVolume(_currentvolumechannel);
_mv = _p.GetMaxVolume(_currentvolumechannel);
// Example: a maximum of 15 gives 3 (3.75 truncated). The earlier level is restored straight after.
_mv = (int) (_mv*0.25F);
_p.SetVolume(_currentvolumechannel,_mv,anywheresoftware.b4a.keywords.Common.False);
_p.SetVolume(_currentvolumechannel,_v1,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _send_heartbeat() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
// The next ping is scheduled even when the socket is not connected, so tmrhook_tick tries again
// only once per _ping_rate seconds.
_next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._mod_core_consts._ping_rate*1000L;
if (_wsh._connected) { 
// Arms the 10 s heartBeatOk timer. A PING_OK reply disables it before it ticks.
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_m.Initialize();
_m.Put((Object)("X"),(Object)("X"));
try {
_wsh._sendeventtoserver("c_p",_m);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mod_functions._writelog(processBA,"svc_data::send_heartbeat:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_close_call();
 };
 };
return "";
}
public static String  _sendmessage(String _txt) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
mod_functions._writelog(processBA,"svc_data::sendMessage "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_txt)));
try {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("imei"),(Object)(mostCurrent._starter._appset.imei));
_m.Put((Object)("message"),(Object)(_txt));
_wsh._sendeventtoserver("client_newMessage",_m);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
mod_functions._writelog(processBA,"svc_data::sendMessage, error  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_wsh._close();
 };
return "";
}
public static String  _service_create() throws Exception{
keygenerator _kg = null;
mod_functions._writelog(processBA,"svc_data::Service_Create");
// Timer periods: tmrHook 500 ms, heartbeat reply wait 10 s, quality check 5 s, PTT keep-alive 2 s.
// Each event name must match its _tick sub.
_tmrhook.Initialize(processBA,"tmrHook",(long) (500));
_tmrheartbeatok.Initialize(processBA,"heartBeatOk",(long) (10000));
_next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._mod_core_consts._ping_rate*1000L;
_tmrqualitycheck.Initialize(processBA,"QualityCheck",(long) (5000));
_tmrpttdownhook.Initialize(processBA,"TmrPTTDownHook",(long) (2000));
_sos_terminated = anywheresoftware.b4a.keywords.Common.False;
_kg = new keygenerator();
_kg._initialize(processBA,(int) (16),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// A new session id is generated on every service creation; wsh_ServerReady sends it with the
// credentials.
mostCurrent._starter._appset.session_id = _kg._generatekey();
_alaw._initialize(processBA);
_wsh_initialise();
mostCurrent._starter._appset.IsRegistered = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.make_data_call.Initialize();
mostCurrent._starter._appset.ActiveNetwork = mostCurrent._svc_service._mlwifi.ActiveNetworkType();
_init_stream();
return "";
}
public static String  _service_destroy() throws Exception{
mod_functions._writelog(processBA,"svc_data::Service_Destroy");
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Each teardown stage has its own try, so one failure does not skip the rest.
try {
if (_wsh._connected) { 
_wsh._close();};
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
mod_functions._writelog(processBA,"svc_data::Service_Destroy::wsh:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
_udpsck.Close();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mod_functions._writelog(processBA,"svc_data::Service_Destroy::udpSck:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
try {
// Recording is stopped only when it is running.
if (_sendingaudio==anywheresoftware.b4a.keywords.Common.True) { 
_audio_stop();
 };
_unregister_listen();
_reset_channel();
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"update_voip_call");
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
mod_functions._writelog(processBA,"svc_data::Service_Destroy::#2 -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mod_functions._writelog(processBA,"svc_data::Service_Start, StartingIntent="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startingintent.getAction()))+", current NETWORK is "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._mlwifi.ActiveNetworkTypeName()))+"");
// Requests a call and starts tmrHook. Dialing itself happens in tmrhook_tick.
mostCurrent._starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.True;
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Reads the streamer's private audioRecord by reflection to get its session id. Any failure is
 * only logged.
 */
public static String  _setechocanceler() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ci = null;
anywheresoftware.b4j.object.JavaObject _ap = null;
anywheresoftware.b4j.object.JavaObject _aec = null;
_ap = new anywheresoftware.b4j.object.JavaObject();
try {
_ap.InitializeStatic("android.media.audiofx.AcousticEchoCanceler".replace(".","."));
if ((_ap.RunMethod("isAvailable",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_ci = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ci.Target = (Object)(_audiostream);
_aec = new anywheresoftware.b4j.object.JavaObject();
_aec = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ap.RunMethod("create",new Object[]{(Object)(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ci.GetField("audioRecord"))).RunMethod("getAudioSessionId",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))}));
_aec.RunMethod("setEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
mod_functions._writelog(processBA,"svc_data::SetEchoCancele::AEC set");
 }else {
mod_functions._writelog(processBA,"svc_data::SetEchoCanceler::AEC not available");
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mod_functions._writelog(processBA,"svc_data::SetEchoCanceler::AEC not available:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _setgaincontrol() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ci = null;
anywheresoftware.b4j.object.JavaObject _ap = null;
anywheresoftware.b4j.object.JavaObject _agc = null;
_ap = new anywheresoftware.b4j.object.JavaObject();
try {
_ap.InitializeStatic("android.media.audiofx.AutomaticGainControl".replace(".","."));
if ((_ap.RunMethod("isAvailable",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_ci = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ci.Target = (Object)(_audiostream);
_agc = new anywheresoftware.b4j.object.JavaObject();
_agc = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ap.RunMethod("create",new Object[]{(Object)(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ci.GetField("audioRecord"))).RunMethod("getAudioSessionId",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))}));
_agc.RunMethod("setEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC set");
 }else {
mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available");
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mod_functions._writelog(processBA,"svc_data::SetGainControl::AGC not available:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _setnoisesuppressor() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _ci = null;
anywheresoftware.b4j.object.JavaObject _ap = null;
anywheresoftware.b4j.object.JavaObject _ns = null;
_ap = new anywheresoftware.b4j.object.JavaObject();
try {
_ap.InitializeStatic("android.media.audiofx.NoiseSuppressor".replace(".","."));
if ((_ap.RunMethod("isAvailable",(Object[])(anywheresoftware.b4a.keywords.Common.Null))).equals((Object)(anywheresoftware.b4a.keywords.Common.True))) { 
_ci = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ci.Target = (Object)(_audiostream);
_ns = new anywheresoftware.b4j.object.JavaObject();
_ns = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ap.RunMethod("create",new Object[]{(Object)(((anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ci.GetField("audioRecord"))).RunMethod("getAudioSessionId",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))}));
_ns.RunMethod("setEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor set");
 }else {
mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available");
 };
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mod_functions._writelog(processBA,"svc_data::SetNoiseSuppressor::NoiseSuppressor not available:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 };
return "";
}
public static String  _textmessagereceived(String _client_to_client,String _case_id) throws Exception{
String[] _parts = null;
anywheresoftware.b4a.objects.collections.List _args = null;
// All messages are ignored on GSM transport. The fixed replies below are matched on the whole text
// before the tab-split parse.
switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentChannel.call_transport_method,mostCurrent._mod_core_consts._ctm_gsm)) {
case 0: {
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, CTM_GSM");
if (true) return "";
 break; }
}
;
if (_client_to_client.equals("PING_OK")) { 
_tmrheartbeatok.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_client_to_client.equals("PTT_KEY_DOWN_OK")) { 
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client))+", ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state))+" \u2502 "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._mod_core_consts._ptt_event_key_down))+" \u2502 "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentActivity)));
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout = (long) (0);
// PTT_KEY_DOWN_OK switches from listening to sending: playback and the listen socket stop before
// recording starts.
_unregister_listen();
_phonevibe.Vibrate(processBA,(long) (100));
_audio_start();
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_iamspeaking;
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"update_voip_call");
 };
if (true) return "";
 };
if (_client_to_client.equals("PTT_KEY_DOWN_ACTIVE_OK")) { 
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client))+", ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state))+" \u2502 "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._mod_core_consts._ptt_event_key_down)));
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout = (long) (0);
if (true) return "";
 };
// Marks the case in message_voip and stops the service. The case id bound to the query is taken
// from _msgthread.
if (_client_to_client.equals("TERMINATE_SOS")) { 
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client)));
_sos_terminated = anywheresoftware.b4a.keywords.Common.True;
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._msgthread.h.message_source_id))));
mostCurrent._starter._sqldb.ExecNonQuery2("UPDATE message_voip SET voip_action = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._mod_core_consts._voip_action_stream_none))+" WHERE case_id = ?",_args);
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"load_voip_connection");
 };
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_data.getObject());
if (true) return "";
 };
// When ptt_key_method is none, the host is told to resume instead of the key being pressed. Either
// way nothing else happens, because this text matches none of the split commands below.
if (_client_to_client.equals("RESPONDER_RESUME_TALKING")) { 
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client)));
if (mostCurrent._starter._appset.currentChannel.ptt_key_method==mostCurrent._mod_core_consts._ptt_event_key_method_none) {
mod_functions._writelog(processBA,"svc_data::activate_ptt_keydown::aborted::ptt_key_method="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_method))+"::ptt_key_state="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.ptt_key_state)));
mostCurrent._starter._appset.currentChannel.ptt_key_state = mostCurrent._mod_core_consts._ptt_event_key_none;
_sendmessage("HOST_RESUME_TALKING");
if (true) return "";
 };
_activate_ptt_keydown();
 };
Arrays.fill(new String[0], "");
try {
// messages are tab separated: command, speaker, host flag
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_client_to_client);
if (_parts.length>0) { 
switch (BA.switchObjectToInt(_parts[(int) (0)],"PTT_SPEAKERON","PTT_SPEAKEROFF")) {
case 0: {
// Listening starts only on the first PTT_SPEAKERON; repeats while already listening just update
// the speaker.
if (_listeningforaudio==anywheresoftware.b4a.keywords.Common.False) { 
_register_listen();
 };
// PTT_SPEAKERON needs at least two fields. A shorter message throws here, after listening has
// started, and the outer catch logs it.
mostCurrent._starter._appset.currentSpeaker = _parts[(int) (1)];
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_speakingother;
_isremotespeaker = anywheresoftware.b4a.keywords.Common.True;
try {
// The optional third field sets IsHostSpeaking when its integer part is 1, so "1" and "1.9" both
// give true. A non-numeric value clears it.
if (_parts.length==3) { 
mostCurrent._starter._appset.currentChannel.IsHostSpeaking = BA.ObjectToBoolean((Object)((int) (Double.parseDouble(_parts[(int) (2)]))==1));
 };
 } 
       catch (Exception e109) {
			processBA.setLastException(e109);
mostCurrent._starter._appset.currentChannel.IsHostSpeaking = anywheresoftware.b4a.keywords.Common.False;
 };
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"update_voip_call");
 };
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
mod_functions._writelog(processBA,"svc_data::TextMessageReceived::text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client))+" \u2502IsHostSpeaking="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.IsHostSpeaking))+"\u2502 listeningForAudio="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_listeningforaudio)));
 break; }
case 1: {
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, text="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client)));
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, thisSessionPacketCount="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_thissessionpacketcount)));
_unregister_listen();
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_active;
mostCurrent._starter._appset.currentChannel.IsHostSpeaking = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.currentSpeaker = "";
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
 break; }
}
;
 };
 } 
       catch (Exception e134) {
			processBA.setLastException(e134);
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mod_functions._writelog(processBA,"svc_data::TextMessageReceived, >"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_client_to_client))+"<");
 };
return "";
}
public static String  _tmrhook_tick() throws Exception{
if (_next_ping<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_send_heartbeat();};
mostCurrent._starter._appset.currentChannel.phone_call_state = _getcallstate();
try {
// A setup that has not reached wsh_Connected within 15 s is abandoned. The state goes back to
// closed and make_data_call.valid is set again, so a later tick dials again. _callsetupretry wraps
// to 0 at 6 and does not stop retries.
if (_callsetuptimeout>0) { 
if (_callsetuptimeout<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_callsetuptimeout = (long) (0);
mod_functions._writelog(processBA,"svc_data::tmrhook_tick:;Call Setup Failed, Retry Count="+BA.NumberToString(_callsetupretry));
if (mostCurrent._starter._appset.currentChannel.offHook) { 
_disconnect();
 };
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_closed;
mostCurrent._starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
if (_callsetupretry>=6) { 
_callsetupretry = (int) (0);
 };
 };
 };
if (mostCurrent._starter._appset.make_data_call.valid==anywheresoftware.b4a.keywords.Common.True) { 
// Dials only when a call is requested, no setup is pending, the service is registered and no
// no-data hold-off is running.
if (_callsetuptimeout==0) { 
if (mostCurrent._starter._appset.IsRegistered==anywheresoftware.b4a.keywords.Common.True) { 
if (_nodataconnectiontimeout==0) { 
if (mostCurrent._starter._appset.ActiveNetwork!=mostCurrent._svc_service._mlwifi.ActiveNetworkType()) {
mod_functions._writelog(processBA,"svc_data::tmrhook_tick::NETWORK changed to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._svc_service._mlwifi.ActiveNetworkTypeName()))+" ");
mostCurrent._starter._appset.ActiveNetwork = mostCurrent._svc_service._mlwifi.ActiveNetworkType();
mostCurrent._starter._appset.IsDataRoute = mostCurrent._svc_service._mlwifi.isOnline();
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._starter._appset.ActiveNetwork = mostCurrent._svc_service._mlwifi.ActiveNetworkType();
 };
if (mostCurrent._svc_service._mlwifi.isOnline()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appset.IsDataRoute = anywheresoftware.b4a.keywords.Common.True;
_noroutetoserver = (long) (0);
_nodataconnectiontimeout = (long) (0);
mostCurrent._starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.currentChannel.call_transport_method = mostCurrent._mod_core_consts._ctm_data;
_callsetupretry = (int) (_callsetupretry+1);
_callsetuptimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15000L;
// The dialing state blocks a second connect while one is already in progress.
if (mostCurrent._starter._appset.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_dialing) {
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_dialing;
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"update_voip_call");
 };
_connect();
 }else {
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Making Call TRAPPED on double Connection");
 };
 }else {
mostCurrent._starter._appset.IsDataRoute = anywheresoftware.b4a.keywords.Common.False;
// When ActiveNetwork is -1, the call is marked closed and dialing is held off for 6 s. The outer
// else branch clears the hold-off once it has expired.
if (mostCurrent._starter._appset.ActiveNetwork==-1) { 
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_closed;
_nodataconnectiontimeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+6000L;
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, NO DATA ROUTE TO SERVER "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.host))+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.tcp_registration))+"");
 };
if (mostCurrent._starter._appset.ActiveNetwork==1) {
// When ActiveNetwork is 1, Wi-Fi is switched on if it is off and given 15 s. If there is still no
// route by then and Wi-Fi is on, it is switched off, and the cycle can start again on a later
// tick.
if (_noroutetoserver==0) { 
if (mostCurrent._svc_service._mlwifi.isWifiEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING ON WIFI");
mostCurrent._svc_service._mlwifi.EnableWifi(anywheresoftware.b4a.keywords.Common.True);
 };
_noroutetoserver = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+15000L;
 };
if (_noroutetoserver<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_noroutetoserver = (long) (0);
if (mostCurrent._svc_service._mlwifi.isWifiEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, TURNING OFF WIFI");
mostCurrent._svc_service._mlwifi.EnableWifi(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
 }else {
if (_nodataconnectiontimeout<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
_nodataconnectiontimeout = (long) (0);
 };
 };
 }else {
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, waiting for call connected");
 };
 };
 };
 } 
       catch (Exception e43) {
			processBA.setLastException(e43);
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, DATA CALL VERIFICATION, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
try {
// kill_call_data is acted on only while the call is active. It is cleared before disconnecting, so
// it acts once.
if (mostCurrent._starter._appset.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active) {
if (mostCurrent._starter._appset.currentChannel.kill_call_data) {
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, Kill Call Remotly, Channel "+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id));
mostCurrent._starter._appset.currentChannel.kill_call_data = anywheresoftware.b4a.keywords.Common.False;
_disconnect();
 };
 };
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
mod_functions._writelog(processBA,"svc_data::tmrhook_tick, REMOTE KILL, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
_tmrhook.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _tmrpttdownhook_tick() throws Exception{
// The key-down watchdog stops while another party is speaking.
if (mostCurrent._starter._appset.currentChannel.call_state==mostCurrent._mod_core_consts._cs_speakingother || _isremotespeaker==anywheresoftware.b4a.keywords.Common.True) { 
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (mostCurrent._starter._appset.currentChannel.ptt_key_state!=mostCurrent._mod_core_consts._ptt_event_key_none) {
if (mostCurrent._starter._appset.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_data) {
// A 10 s deadline is set each time PTT_KEY_DOWN_ACTIVE is sent. If PTT_KEY_DOWN_ACTIVE_OK has not
// reset it to 0 by now on a data call, sending stops and the call closes.
if (mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout>0 && mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
mod_functions._writelog(processBA,"svc_service::TmrPTTDownHook_Tick, Timeout for appset.currentChannel.ptt_keydown_ack = "+BA.ObjectToString(mostCurrent._starter._appset.currentChannel.ptt_keydown_ack));
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_audio_stop();
_close_call();
if (true) return "";
 };
 };
if (mostCurrent._starter._appset.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_down) {
// Each 2 s tick resends PTT_KEY_DOWN_ACTIVE only if the previous one was acknowledged, then clears
// the ack and starts the 10 s deadline. wsh_Connected sets the ack to true, so the first tick
// after key-down can send.
if (mostCurrent._starter._appset.currentChannel.ptt_keydown_ack) {
_sendmessage("PTT_KEY_DOWN_ACTIVE");
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+10000L;
 };
 };
 }else {
_tmrpttdownhook.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _udpsocket_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet1) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _registerpacket = null;
byte[] _b = null;
byte[] _g7_data = null;
byte[] _g729_buffer = null;
byte[] _decframe = null;
int _packet_length = 0;
int _frames = 0;
int _i = 0;
int _counter = 0;
int _j = 0;
float _boost = 0f;
anywheresoftware.b4j.object.JavaObject _jo = null;
// Every arriving packet, audio or not, is answered with a one-byte packet to udp_listener.
_thissessionpacketcount = (int) (_thissessionpacketcount+1);
_registerpacket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_b = new byte[]{(byte) (1)};
_registerpacket.Initialize(_b,mostCurrent._starter._appset.currentChannel.host,mostCurrent._starter._appset.currentChannel.udp_listener);
_udpsck.Send(_registerpacket);
// Received audio also pushes the listen-channel revert time forward.
if (mostCurrent._starter._appset.currentChannel.listenChannel.valid) {
mostCurrent._starter._appset.currentChannel.listenChannel.revert_home_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._mod_core_consts._channel_revert_home*1000L;
 };
if (anywheresoftware.b4a.keywords.Common.Not(_sendingaudio)) { 
// _qualitycheck counts packets received while not transmitting; QualityCheck_tick reads it and
// clears it.
_qualitycheck = (int) (_qualitycheck+1);
// single-byte packets carry no audio
if (_packet1.getLength()>1) { 
_packet_length = _packet1.getLength();
_g7_data = new byte[(int) (_packet_length)];
// Same codec positions as when sending. A codec matching none of them leaves _g7_data as
// packet-length zero bytes, and those are still played.
switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentChannel.audio_codec,_codec_g729b,_codec_pcm,_codec_g711)) {
case 0: {
_bc.ArrayCopy(_packet1.getData(),_packet1.getOffset(),_g7_data,(int) (0),_packet1.getLength());
// 13-byte G.729B frames decode into 160 bytes of PCM each
_frames = (int) (_packet_length/(double)13);
// Worked example: a 130-byte packet holds 10 frames and decodes into 1600 bytes. Bytes past the
// last whole frame are ignored.
_g729_buffer = new byte[(int) (_frames*160)];
_i = (int) (0);
_counter = (int) (0);
{
final int step46 = 1;
final int limit46 = _frames;
for (_j = (int) (1); (step46 > 0 && _j <= limit46) || (step46 < 0 && _j >= limit46); _j = ((int)(0 + _j + step46)) ) {
// only frames starting with the bytes 33,107 are decoded
if (_g7_data.length>_i+2 && _g7_data[_i]==33 && _g7_data[(int) (_i+1)]==107) {
_decframe = _g729decoder._decodeframe2(_g7_data,_i);
_bc.ArrayCopy(_decframe,(int) (0),_g729_buffer,_counter,_decframe.length);
_counter = (int) (_counter+160);
_i = (int) (_i+13);
 }else {
// On a frame without the marker, the source is swapped for a 160-byte zero buffer and _i stops
// advancing. That frame and every later frame of the packet then stay zero (silence) in
// _g729_buffer, which keeps its full length.
_g7_data = new byte[(int) (160)];
 };
 }
};
_g7_data = _g729_buffer;
 break; }
case 1: {
_bc.ArrayCopy(_packet1.getData(),_packet1.getOffset(),_g7_data,(int) (0),_packet1.getLength());
 break; }
case 2: {
_bc.ArrayCopy(_packet1.getData(),_packet1.getOffset(),_g7_data,(int) (0),_packet1.getLength());
_g7_data = _alaw._decode(_g7_data);
 break; }
}
;
// Received audio is played only while the phone call state read by tmrhook_tick equals phone_idle.
// Otherwise it is dropped.
if (mostCurrent._starter._appset.currentChannel.phone_call_state==mostCurrent._main._phone_idle) { 
_boost = (float) (0.0);
if (mostCurrent._starter._appset.callvolumes.data_boostlevel>0) {
// The boost factor is 1 + level/10. Level 5 gives 1.5; a level of 0 or below plays the audio
// unchanged.
_boost = (float) (mostCurrent._starter._appset.callvolumes.data_boostlevel/(double)10);
 };
if (_boost>0.0) { 
_boost = (float) (_boost+1.0);
mod_functions._writelog(processBA,"svc_data::udpSocket_PacketArrived, Boosting Speaker "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_boost)));
// adjustVolume is found by reflection on the service's context, so its name and its (byte[],
// float) signature must stay in step with this call.
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_g7_data = (byte[]) (_jo.RunMethod("adjustVolume",new Object[]{(Object)(_g7_data),(Object)(_boost)}));
 };
_audiostream.Write(_g7_data);
 };
 };
 };
return "";
}
/**
 * Scales 16-bit little-endian PCM samples by volumeLevel into a new array; the input array is not
 * changed. Example: bytes E8 03 (sample 1000) at 1.5 become DC 05 (1500). The buffer length must
 * be even, because each step reads two bytes.
 */
public byte[] adjustVolume(byte[] buffer, float volumeLevel) {
        int length = buffer.length;
        byte[] adjustedBuffer = new byte[length];

        // 16-bit little-endian PCM samples
        for (int i = 0; i < length; i += 2) {
            short sample = (short) (((buffer[i + 1] & 0xFF) << 8) | (buffer[i] & 0xFF));
            sample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (sample * volumeLevel)));
            adjustedBuffer[i] = (byte) (sample & 0xFF);
            adjustedBuffer[i + 1] = (byte) ((sample >> 8) & 0xFF);
        }

        return adjustedBuffer;
    }
    
 /**
  * Returns the population standard deviation of the signed byte values, rounded to the nearest
  * integer. The mean is a truncated long, so {1, 2} gives mean 1, variance 0.5 and result 1. An
  * empty buffer throws ArithmeticException at the mean division.
  */
 public int calculateRMSLevel(byte[] buffer) {
        long mean = 0;
        for (int i = 0; i < buffer.length; i++) {
            mean += buffer[i];
        }
        mean /= buffer.length;

        double sd = 0;
        for (int i = 0; i < buffer.length; i++) {
            sd += Math.pow(buffer[i] - mean, 2);
        }
        sd /= buffer.length;

        sd = Math.pow(sd, 0.5);
        return (int) (sd + 0.5);
    }
public static String  _unregister_listen() throws Exception{
mod_functions._writelog(processBA,"svc_data::unregister_listen()");
try {
_audiostream.StopPlaying();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mod_functions._writelog(processBA,"svc_data::unregister_listen:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
try {
_tmrqualitycheck.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_isremotespeaker = anywheresoftware.b4a.keywords.Common.False;
_listeningforaudio = anywheresoftware.b4a.keywords.Common.False;
_qualitycheck = (int) (0);
_thissessionpacketcount = (int) (0);
_udpsck.Close();
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
mod_functions._writelog(processBA,"svc_data::unregister_listen:: error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._starter._appset.restart_me = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _wsh_closed(String _reason) throws Exception{
mod_functions._writelog(processBA,"svc_data::wsh_Closed, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.channel_name))+", State="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.currentChannel.call_state))+", Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason)));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_data.getObject());
return "";
}
public static String  _wsh_connected() throws Exception{
// Only a connect started through _connect counts. Other connected events are logged and ignored.
if (anywheresoftware.b4a.keywords.Common.Not(_makingcall)) { 
mod_functions._writelog(processBA,"svc_data::wsh_Connected, Good Connection Already Established on Channel "+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id));
if (true) return "";
 };
_makingcall = anywheresoftware.b4a.keywords.Common.False;
mod_functions._writelog(processBA,"svc_data::wsh_Connected, Good Connection Established on Channel "+BA.NumberToString(mostCurrent._starter._appset.currentChannel.channel_id));
try {
_send_heartbeat();
_callsetuptimeout = (long) (0);
mostCurrent._starter._appset.currentChannel.offHook = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.make_data_call.Initialize();
// The ack starts as true so the first PTT keep-alive tick can send.
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._appset.currentChannel.ptt_keydown_ack_timeout = (long) (0);
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
_callsetupretry = (int) (0);
mostCurrent._starter._appset.currentChannel.call_state = mostCurrent._mod_core_consts._cs_active;
mostCurrent._starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.True;
if ((mostCurrent._starter._appset.currentActivity).equals("messagingitems")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(java.lang.Object)(mostCurrent._messagingitems.getObject()),"update_voip_call");
 };
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mod_functions._writelog(processBA,"svc_data::wsh_Connected, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _wsh_initialise() throws Exception{
_wsh._initialize(processBA,svc_data.getObject(),"wsh");
return "";
}
public static String  _wsh_newmessage(anywheresoftware.b4a.objects.collections.List _messages) throws Exception{
// Expects at least two items: the message text and a case id.
_textmessagereceived(BA.ObjectToString(_messages.Get((int) (0))),BA.ObjectToString(_messages.Get((int) (1))));
return "";
}
public static String  _wsh_serverready(anywheresoftware.b4a.objects.collections.List _status) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// _connect sets _waitingforserverready, so credentials go out at most once per connect. A first
// status other than READY still clears the flag, and a later READY is then ignored.
if (_waitingforserverready==anywheresoftware.b4a.keywords.Common.True) {
_waitingforserverready = anywheresoftware.b4a.keywords.Common.False;
if (BA.ObjectToString(_status.Get((int) (0))).equals("READY")) {
mod_functions._writelog(processBA,"svc_data::wsh_ServerReady, imei="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.imei))+", case id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._msgthread.h.message_source_id)));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("imei"),(Object)(mostCurrent._starter._appset.imei));
_m.Put((Object)("session_id"),(Object)(mostCurrent._starter._appset.session_id));
_m.Put((Object)("case_id"),(Object)(mostCurrent._starter._msgthread.h.message_source_id));
_wsh._sendeventtoserver("client_Credentials",_m);
 };
 }else {
mod_functions._writelog(processBA,"svc_data::wsh_ServerReady, Already fired for his session, imei="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.imei))+", case id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._msgthread.h.message_source_id)));
 };
return "";
}
}
