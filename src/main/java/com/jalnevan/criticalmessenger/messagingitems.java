package com.jalnevan.criticalmessenger;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class messagingitems extends AppCompatActivity {
	public static messagingitems mostCurrent;
	public static BA processBA;

    public static Class<?> getObject() {
		return messagingitems.class;
	}

public anywheresoftware.b4a.objects.ButtonWrapper _btntalk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcurrentspeaker = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldial = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldialing = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhangup = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhangup2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltalk = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvoipcall = null;
/**
 * Follows appset.update_call_session, which svc_data raises on the call changes it does not report
 * to this screen itself (the speaker going off, a failed setup).
 */
public static anywheresoftware.b4a.objects.Timer _tmrcallsession = new anywheresoftware.b4a.objects.Timer();
/**
 * Holding the talk button asks the channel for the floor; svc_data starts sending when the server
 * answers PTT_KEY_DOWN_OK. The key is only taken while the call is up and nobody else speaks.
 */
public static String  _btntalk_down() throws Exception{
if (starter._appset.currentChannel.call_state==mod_core_consts._cs_active) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"activate_ptt_keydown");
 };
return "";
}
/**
 * Releasing the button stops sending (audio_stop also keys PTT up) or, before the floor was
 * granted, keys PTT up; the call is then back to active.
 */
public static String  _btntalk_up() throws Exception{
if (starter._appset.currentChannel.ptt_key_state!=mod_core_consts._ptt_event_key_down) { 
if (true) return "";};
if (svc_data._sendingaudio) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"audio_stop");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"activate_ptt_keyup");
 };
if (starter._appset.currentChannel.call_state==mod_core_consts._cs_iamspeaking) { 
starter._appset.currentChannel.call_state = mod_core_consts._cs_active;};
_update_voip_call();
return "";
}
public static String  _lbldial_click() throws Exception{
_load_voip_connection();
return "";
}
/**
 * Hanging up leaves the channel (svc_data closes the call and stops); the case keeps its voice
 * channel, so Dial joins again.
 */
public static String  _lblhangup_click() throws Exception{
if (svc_data._sendingaudio) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"audio_stop");};
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(svc_data.getObject()),"close_call");
_update_voip_call();
return "";
}
public static String  _lblhangup2_click() throws Exception{
_lblhangup_click();
return "";
}
/**
 * Shows the voice panel when the open case has a live voice channel in message_voip, copies its
 * addresses and codec into appset.currentChannel, asks for a data call and starts svc_data (which
 * dials from its timer). Without one the panel is hidden.
 */
public static String  _load_voip_connection() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
boolean _live = false;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs.setObject(starter._sqldb.ExecQuery2("SELECT host, udp_l, udp_s, tcp_r, codec, voip_action FROM message_voip WHERE case_id = ?",new String[]{starter._msgthread.h.message_source_id}));
_live = _rs.NextRow() && _rs.GetInt("voip_action")!=mod_core_consts._voip_action_stream_none;
if (_live) { 
starter._appset.currentChannel.host = _rs.GetString("host");
starter._appset.currentChannel.udp_listener = _rs.GetInt("udp_l");
starter._appset.currentChannel.udp_speaker = _rs.GetInt("udp_s");
starter._appset.currentChannel.tcp_registration = _rs.GetInt("tcp_r");
starter._appset.currentChannel.audio_codec = _rs.GetInt("codec");
 };
_rs.Close();
mostCurrent._pnlvoipcall.setVisible(_live);
_tmrcallsession.Initialize(processBA,"tmrCallSession",(long) (500));
_tmrcallsession.setEnabled(_live);
if (_live) { 
// svc_data dials once per start: a running service is already in the call or dialing.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(svc_data.getObject()))) { 
starter._appset.make_data_call.Initialize();
starter._appset.make_data_call.call_address = starter._appset.currentChannel.host;
starter._appset.make_data_call.valid = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(svc_data.getObject()));
 };
 };
_update_voip_call();
return "";
}
public static String  _tmrcallsession_tick() throws Exception{
if (starter._appset.update_call_session) { 
starter._appset.update_call_session = anywheresoftware.b4a.keywords.Common.False;
_update_voip_call();
 };
return "";
}
/**
 * Shows the call state on pnlvoipcall: Dial while closed, Dialing with a hang-up while dialing,
 * and once connected the hang-up, the talk button and who is speaking.
 */
public static String  _update_voip_call() throws Exception{
int _cs = 0;
_cs = starter._appset.currentChannel.call_state;
mostCurrent._lbldial.setVisible(_cs==mod_core_consts._cs_closed);
mostCurrent._lbldialing.setVisible(_cs==mod_core_consts._cs_dialing);
mostCurrent._lblhangup2.setVisible(_cs==mod_core_consts._cs_dialing);
mostCurrent._lblhangup.setVisible(_cs==mod_core_consts._cs_active || _cs==mod_core_consts._cs_speakingother || _cs==mod_core_consts._cs_iamspeaking);
mostCurrent._btntalk.setVisible(mostCurrent._lblhangup.getVisible());
mostCurrent._lbltalk.setVisible(mostCurrent._lblhangup.getVisible());
// nobody else can take the floor while someone speaks
mostCurrent._btntalk.setEnabled(_cs!=mod_core_consts._cs_speakingother);
mostCurrent._lbldial.setText(BA.ObjectToCharSequence(starter._loc._localize("Dial")));
mostCurrent._lbldialing.setText(BA.ObjectToCharSequence(starter._loc._localize("Dialing")));
mostCurrent._lblhangup.setText(BA.ObjectToCharSequence(starter._loc._localize("Hang up")));
mostCurrent._lblhangup2.setText(BA.ObjectToCharSequence(starter._loc._localize("Hang up")));
mostCurrent._lbltalk.setText(BA.ObjectToCharSequence(starter._loc._localize("Talk")));
if (_cs==mod_core_consts._cs_speakingother) { 
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(starter._appset.currentSpeaker));
 }else if (_cs==mod_core_consts._cs_iamspeaking) { 
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(starter._loc._localize("You are speaking")));
 }else {
mostCurrent._lblcurrentspeaker.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
}
