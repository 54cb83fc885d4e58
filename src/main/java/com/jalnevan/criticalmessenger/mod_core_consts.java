/*
 * Defines the app's shared numeric codes and the record types that its other modules pass around.
 * The static int fields start at 0 and take their real values only when _process_globals runs,
 * which also creates the shared _tx holder, so code that reads any of them before that call sees
 * 0. Each nested static class is a plain record with an IsInitialized flag, an Initialize method
 * that resets its fields and sets the flag, and a toString that hands off to BA.TypeToString.
 * _tsettings is the largest record and nests several of the others, along with three types
 * declared in main_2.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class mod_core_consts {
/**
 * Created when the class loads. The public module reference fields further down belong to
 * instances like this one rather than to the class, and in this file they stay null.
 */
private static mod_core_consts mostCurrent = new mod_core_consts();
/**
 * The case state codes become 0, 1 and 2. _cm_pages becomes 3, the next value after them, so it
 * differs from all three.
 */
public static int _case_open = 0;
public static int _case_managed = 0;
public static int _case_closed = 0;
public static int _cm_pages = 0;
/**
 * The creation-method codes reuse 0 to 2, the same numbers as the case states, so an int holding
 * one of these values cannot show by itself which set it came from.
 */
public static int _case_created_data = 0;
public static int _case_created_sms = 0;
public static int _case_created_http = 0;
public static int _page_information = 0;
public static int _page_emergency = 0;
public static int _page_unread = 0;
public static int _page_readandclosed = 0;
public static int _page_readandaccepted = 0;
public static int _page_readandignored = 0;
public static int _voip_action_stream_none = 0;
public static int _voip_action_stream_active = 0;
public static int _voip_action_autoconnect = 0;
public static int _alert_normal = 0;
public static int _alert_amber = 0;
public static int _alert_red = 0;
public static int _alert_white = 0;
public static int _alert_route_packet = 0;
public static int _alert_page = 0;
public static int _lw_loneworker = 0;
public static int _lw_responder = 0;
public static int _lw_both = 0;
public static int _lw_asset = 0;
/**
 * The packet codes are declared in a different order from the one _process_globals assigns them
 * in. The assignment order is the one to read when checking for gaps or clashes.
 */
public static int _pkt_ping = 0;
public static int _pkt_ack = 0;
public static int _pkt_login = 0;
public static int _pkt_logout = 0;
public static int _pkt_login_successful = 0;
public static int _pkt_login_failure = 0;
public static int _pkt_checkmail = 0;
public static int _pkt_nomail = 0;
public static int _pkt_youhavemail = 0;
public static int _pkt_messagereceipt = 0;
public static int _pkt_app_version = 0;
public static int _pkt_login_failure_noresponders = 0;
public static int _pkt_ping_ok = 0;
public static int _pkt_message = 0;
public static int _pkt_alert = 0;
public static int _ping_freq_fast = 0;
public static int _ping_freq_default = 0;
public static int _ping_freq_mobile_data = 0;
public static int _dataconnection_mobile = 0;
public static int _dataconnection_wifi = 0;
public static int _folder_active = 0;
public static int _folder_archive = 0;
public static int _profile_loneworker = 0;
public static int _profile_responder = 0;
public static int _profile_both = 0;
public static int _profile_asset = 0;
public static int _profile_other = 0;
public static int _state_offline = 0;
public static int _state_online = 0;
public static int _state_issue = 0;
public static int _state_connecting = 0;
public static int _request_nothing = 0;
public static int _request_logon = 0;
public static int _request_logoff = 0;
public static int _request_logoff_pending = 0;
public static int _request_logoff_sent = 0;
public static int _request_logoff_completed = 0;
public static int _request_logoff_until = 0;
public static int _message_inbound = 0;
public static int _message_outbound = 0;
public static int _message_view_list = 0;
public static int _message_view_responders = 0;
public static int _application_minimize_timeout = 0;
public static int _color_toolbar = 0;
public static int _color_toolbar_offline = 0;
public static int _color_toolbar_logoffuntil = 0;
public static int _color_badge = 0;
public static int _color_panel = 0;
public static int _color_message_in = 0;
public static int _color_message_out = 0;
public static int _cua_nothing = 0;
public static int _cua_casenote = 0;
public static int _cua_manage = 0;
public static int _cua_false = 0;
public static int _cua_close = 0;
public static int _activity_state_offline = 0;
public static int _activity_state_online = 0;
public static int _activity_state_logoffuntil = 0;
public static int _ping_notconnected = 0;
public static int _ping_connecting = 0;
public static int _ping_connected = 0;
public static int _loginreconnect_retry = 0;
public static int _loginreconnect_retry_hello = 0;
public static int _permission_granted = 0;
public static int _permission_denied = 0;
public static int _permission_notused = 0;
public static int _ptt_event_opencall = 0;
public static int _ptt_event_closecall = 0;
public static int _ptt_event_key_down = 0;
public static int _ptt_event_key_up = 0;
public static int _ptt_event_key_none = 0;
public static int _ptt_event_key_method_none = 0;
public static int _ptt_event_key_method_button = 0;
public static int _ptt_event_key_method_screen = 0;
public static int _groupchat_request_waiting = 0;
public static int _groupchat_request_started = 0;
public static int _groupchat_request_completed = 0;
public static int _groupchat_request_leftgroup = 0;
public static int _groupchat_channel_unlock = 0;
public static int _groupchat_channel_lock = 0;
public static int _groupchat_ul_user_id = 0;
public static int _groupchat_ul_channel_id = 0;
public static int _groupchat_ul_account_name = 0;
public static int _groupchat_ul_session_id = 0;
public static int _channel_type_data_ = 0;
public static int _channel_type_gsm_ = 0;
public static int _channel_type_highpriority = 0;
public static int _channel_revert_home = 0;
public static int _notification_channel_hop = 0;
public static int _channel_max_lock_time = 0;
public static int _channel_max_gc_time = 0;
public static int _ping_rate = 0;
public static int _ping_rate_base = 0;
public static int _ping_rate_multiplier = 0;
public static int _ptt_allusers = 0;
public static int _ptt_makecall = 0;
public static int _ptt_selectchannel = 0;
public static int _ptt_users = 0;
public static int _ptt_settings = 0;
public static int _ptt_activestate = 0;
public static int _pkt_ptt_channels = 0;
public static int _pkt_ptt_channels_user = 0;
public static int _pkt_ptt_channelsnodata = 0;
public static int _pkt_ptt_channels_usernodata = 0;
public static int _pkt_ptt_channelport_requst = 0;
public static int _pkt_ptt_channelport_active = 0;
public static int _pkt_ptt_events = 0;
public static int _pkt_active_call_list = 0;
public static int _pkt_ptt_channelport_accessdenied = 0;
public static int _pkt_userlist = 0;
public static int _pkt_userlistnodata = 0;
public static int _pkt_userlistchannel = 0;
public static int _ctm_none = 0;
public static int _ctm_data = 0;
public static int _ctm_gsm = 0;
public static int _cs_closed = 0;
public static int _cs_active = 0;
public static int _cs_dialing = 0;
public static int _cs_speakingother = 0;
public static int _cs_iamspeaking = 0;
public static int _cs_snoozing = 0;
public static int _cs_offline = 0;
/**
 * Stays null until _process_globals runs. After that it holds an _mtx whose Initialize has not
 * been called.
 */
public static _mtx _tx = null;
/**
 * These instance fields are null when the object is constructed, and nothing in this file assigns
 * them.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main_2 _main = null;
public notes _notes = null;
public popup_alarm_notify _popup_alarm_notify = null;
public mod_message_store _mod_message_store = null;
public sizetofit _sizetofit = null;
public messaging _messaging = null;
public messagingitems _messagingitems = null;
public svc_data _svc_data = null;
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
public svc_wsh_login _svc_wsh_login = null;
public svc_wsh_messaging _svc_wsh_messaging = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;

// A code module has no instance object.
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}

/**
 * Assigns the static codes in a single pass, creates _tx, and returns an empty string. Until it
 * runs, each int field reads 0: _pkt_alert reads 0 instead of 101, and _request_nothing reads 0,
 * the same as _request_logon. Calling it again resets any code that another module has changed and
 * replaces _tx with a fresh, uninitialized _mtx.
 */
public static String _process_globals() throws Exception {
_case_open = (int) (0);
_case_managed = (int) (1);
_case_closed = (int) (2);
_cm_pages = (int) (3);
_case_created_data = (int) (0);
_case_created_sms = (int) (1);
_case_created_http = (int) (2);
// _page_information and _page_emergency are 0 and 1. The read codes that follow form a separate
// set that reuses 0.
_page_information = (int) (0);
_page_emergency = (int) (1);
// _page_unread is 0, the same value as _page_information, so a stored 0 matches both names.
_page_unread = (int) (0);
// The read codes run 0, 5, 6, 8 with gaps, so they cannot be used as consecutive indexes.
_page_readandclosed = (int) (5);
_page_readandaccepted = (int) (6);
_page_readandignored = (int) (8);
_voip_action_stream_none = (int) (0);
_voip_action_stream_active = (int) (1);
_voip_action_autoconnect = (int) (2);
// The alert levels run 0 to 3, and _alert_route_packet and _alert_page follow as 4 and 5. All six
// values are distinct.
_alert_normal = (int) (0);
_alert_amber = (int) (1);
_alert_red = (int) (2);
_alert_white = (int) (3);
_alert_route_packet = (int) (4);
_alert_page = (int) (5);
// The _lw_ codes 0 to 3 match the _profile_ codes below one for one in name and value. The profile
// set adds one more, _profile_other, as 4.
_lw_loneworker = (int) (0);
_lw_responder = (int) (1);
_lw_both = (int) (2);
_lw_asset = (int) (3);
// 12 is also the value _pkt_ptt_channels gets further down, so _pkt_ping_ok and _pkt_ptt_channels
// compare equal. _pkt_message and _pkt_alert sit at 100 and 101, outside the 0 to 23 range used by
// the other packet codes.
_pkt_ping_ok = (int) (12);
_pkt_message = (int) (100);
_pkt_alert = (int) (101);
// The three ping frequency values rise from fast (3) to default (30) to mobile data (60). Each is
// ten or more times the one before it, except the last, which is twice the default.
_ping_freq_fast = (int) (3);
_ping_freq_default = (int) (30);
_ping_freq_mobile_data = (int) (60);
_dataconnection_mobile = (int) (0);
_dataconnection_wifi = (int) (1);
_folder_active = (int) (0);
_folder_archive = (int) (1);
_profile_loneworker = (int) (0);
_profile_responder = (int) (1);
_profile_both = (int) (2);
_profile_asset = (int) (3);
_profile_other = (int) (4);
// _state_connecting is 3, placed after _state_issue. Its number therefore does not fall between
// offline (0) and online (1).
_state_offline = (int) (0);
_state_online = (int) (1);
_state_issue = (int) (2);
_state_connecting = (int) (3);
// _request_nothing is -1, so a zeroed int, such as a field freshly reset by an Initialize method,
// reads as _request_logon rather than as no request.
_request_nothing = (int) (-1);
_request_logon = (int) (0);
_request_logoff = (int) (1);
_request_logoff_pending = (int) (2);
_request_logoff_sent = (int) (3);
_request_logoff_completed = (int) (4);
_request_logoff_until = (int) (5);
_message_inbound = (int) (0);
_message_outbound = (int) (1);
_message_view_list = (int) (0);
_message_view_responders = (int) (1);
// Only the number is set here. Whoever reads the value decides what it measures.
_application_minimize_timeout = (int) (60);
// The colors are 32-bit ARGB literals with an alpha byte of ff, which makes them opaque. As Java
// int literals above 0x7fffffff they are negative: 0xff607d8b equals -10453621.
_color_toolbar = 0xff607d8b;
_color_toolbar_offline = 0xffb71c1c;
_color_toolbar_logoffuntil = 0xffffc107;
_color_badge = 0xff546e7a;
_color_panel = 0xffeceff1;
// This is the same value as _color_panel on the line above, so incoming messages and the panel
// compare as the same color.
_color_message_in = 0xffeceff1;
_color_message_out = 0xffcfd8dc;
// The _cua_ codes run 0 to 4 without gaps. 0 is _cua_nothing, so a zeroed action field means no
// action.
_cua_nothing = (int) (0);
_cua_casenote = (int) (1);
_cua_manage = (int) (2);
_cua_false = (int) (3);
_cua_close = (int) (4);
_activity_state_offline = (int) (0);
_activity_state_online = (int) (1);
_activity_state_logoffuntil = (int) (2);
// The _ping_ connection codes 0 to 2 follow the same order as the _activity_state_ codes above for
// their first two values: 0 for offline or not connected, 1 for the next state.
_ping_notconnected = (int) (0);
_ping_connecting = (int) (1);
_ping_connected = (int) (2);
// The two retry values are 5 and 15. The hello value is three times the plain one.
_loginreconnect_retry = (int) (5);
_loginreconnect_retry_hello = (int) (15);
// _permission_granted is 0, so a zeroed int reads as granted. _permission_denied is 3 and
// _permission_notused is -1, so neither can be mistaken for the zero default.
_permission_granted = (int) (0);
_permission_denied = (int) (3);
_permission_notused = (int) (-1);
_ptt_event_opencall = (int) (0);
_ptt_event_closecall = (int) (1);
_ptt_event_key_down = (int) (2);
_ptt_event_key_up = _ptt_event_closecall;
_ptt_event_key_none = _ptt_event_opencall;
_ptt_event_key_method_none = _ptt_event_opencall;
// In the key-method set, button is 2 and screen is 1, the reverse of their order in the source.
// The method-none value is 0, carried over from opencall.
_ptt_event_key_method_button = (int) (2);
_ptt_event_key_method_screen = (int) (1);
_groupchat_request_waiting = (int) (0);
_groupchat_request_started = (int) (1);
_groupchat_request_completed = (int) (2);
_groupchat_request_leftgroup = (int) (3);
_groupchat_channel_unlock = (int) (0);
_groupchat_channel_lock = (int) (1);
// These are consecutive values 0 to 3, one per _groupchat_ul_ name.
_groupchat_ul_user_id = (int) (0);
_groupchat_ul_channel_id = (int) (1);
_groupchat_ul_account_name = (int) (2);
_groupchat_ul_session_id = (int) (3);
// _channel_type_highpriority is assigned 1, the same as _channel_type_gsm_, so the two compare
// equal.
_channel_type_data_ = (int) (0);
_channel_type_gsm_ = (int) (1);
_channel_type_highpriority = (int) (1);
_channel_revert_home = (int) (10);
_notification_channel_hop = (int) (0);
// The lock time is 180 and the group chat time is 30, so the lock limit is six times the other.
_channel_max_lock_time = (int) (180);
_channel_max_gc_time = (int) (30);
// These are three separate values: rate 45, base 20 and multiplier 1. Nothing here derives one
// from another.
_ping_rate = (int) (45);
_ping_rate_base = (int) (20);
_ping_rate_multiplier = (int) (1);
_ptt_allusers = (int) (0);
_ptt_makecall = (int) (1);
_ptt_selectchannel = (int) (2);
_ptt_users = (int) (3);
_ptt_settings = (int) (4);
_ptt_activestate = (int) (5);
// _pkt_ping through _pkt_login_failure_noresponders run contiguously from 0 to 11.
_pkt_ping = (int) (0);
_pkt_ack = (int) (1);
_pkt_login = (int) (2);
_pkt_logout = (int) (3);
_pkt_login_successful = (int) (4);
_pkt_login_failure = (int) (5);
_pkt_checkmail = (int) (6);
_pkt_nomail = (int) (7);
_pkt_youhavemail = (int) (8);
_pkt_messagereceipt = (int) (9);
_pkt_app_version = (int) (10);
_pkt_login_failure_noresponders = (int) (11);
// The PTT and user-list packet codes continue from 12 to 23 without gaps. The first of them shares
// 12 with _pkt_ping_ok.
_pkt_ptt_channels = (int) (12);
_pkt_ptt_channels_user = (int) (13);
_pkt_ptt_channelsnodata = (int) (14);
_pkt_ptt_channels_usernodata = (int) (15);
_pkt_ptt_channelport_requst = (int) (16);
_pkt_ptt_channelport_active = (int) (17);
_pkt_ptt_events = (int) (18);
_pkt_active_call_list = (int) (19);
_pkt_ptt_channelport_accessdenied = (int) (20);
_pkt_userlist = (int) (21);
_pkt_userlistnodata = (int) (22);
_pkt_userlistchannel = (int) (23);
_ctm_none = (int) (0);
_ctm_data = (int) (1);
_ctm_gsm = (int) (2);
// The call-state codes run 0 to 4, then skip to 8 and 9 for snoozing and offline.
_cs_closed = (int) (0);
_cs_active = (int) (1);
_cs_dialing = (int) (2);
_cs_speakingother = (int) (3);
_cs_iamspeaking = (int) (4);
_cs_snoozing = (int) (8);
_cs_offline = (int) (9);
// _mtx is constructed but its Initialize is not called, so _tx.IsInitialized is false and its four
// strings are null until some caller runs _tx.Initialize().
_tx = new _mtx();
return "";
}
/**
 * A record of four String fields. Initialize sets each one to the empty string and raises
 * IsInitialized. A newly constructed instance, like the one stored in _tx, has all four null.
 */
public static class _mtx{
public boolean IsInitialized;
public String stx;
public String eot;
public String rec_sep;
public String unit_sep;
public void Initialize() {
IsInitialized = true;
stx = "";
eot = "";
rec_sep = "";
unit_sep = "";
}
/**
 * Formats the record's fields through the B4A runtime's BA.TypeToString. Each nested type in this
 * file uses the same call.
 */
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * Mixes view state, alarm options, login and ping timing, and nested records. Initialize zeroes
 * its numbers, empties its strings and constructs each nested record with new, but calls none of
 * their Initialize methods. For example, newApp.version is null and newApp.IsInitialized is false
 * straight after this Initialize.
 */
public static class _tsettings{
public boolean IsInitialized;
public String currentView;
public int currentFilter;
public int currentUserAction;
public String currentActivity;
public boolean cancelSwitchFilter;
public String lanaguage;
public int keepalive;
public String version;
public String notification_content;
public int notifications;
public boolean notifications_connect_now;
public int alarm_sound;
public int alarm_sound_vibrate;
public int alarm_sound_chime;
public int alarm_sound_vol85;
public int alarm_flashlight;
public int eolas_flashlight;
public int alarm_tts_enabled;
public int speak_alarm;
public int alarm_popup;
public boolean alarm_popup_visible;
public String alarm_popup_cp_location;
public String alarm_popup_cp_location_date;
public String alarm_popup_date;
public String alarm_popup_type;
public String alarm_popup_type_speech;
public boolean do_alarm_popup;
public boolean IsNetworkRoaming;
/**
 * These two are longs and start at 0L. LogoffUntil_Requested starts false alongside them.
 */
public long LogoffUntil;
public long LogoffUntil_lasttime;
public boolean LogoffUntil_Requested;
public int logoffuntil_disabled;
public int autodeleteoncharger;
public int externalmappingdisabled;
public int http_port;
public int http_port_use;
public int http_ping_keepalive;
public boolean http_fetch_inprogress;
public boolean http_fetch_CI_STATUS_SENT;
public boolean atlasHome_enabled;
public boolean atlasHome_checkforupdate;
public long checkNewApp;
public int checkNewAppRetryCount;
public boolean checkforupdate;
public boolean checkforupdateShowNow;
public _mnewversion newApp;
public _mdashboard dashboard;
public boolean screen_on;
public boolean charging;
public boolean charging_doAlertDelete;
public int batLvl;
public int sos_installed;
public boolean home_installed;
public boolean ptt_installed;
public long main_minimize;
public int main_minimize_freq;
public _mplayaudio media;
public boolean media_spk_on;
public long LoginReconnect;
public long LoginReconnectCount;
public int LogOffAndExit;
public int loginType;
public _mcontentmanagement content;
/**
 * The nested record types here are all declared in this file. The three main_2 types further down
 * are the only exceptions.
 */
public _tstatusmessagesettings sm;
public _mdescriptors descriptors;
public _mactiontitles actions_titles;
public _mprofile profile;
public _msocket ws;
public String imei;
public _pageitem page_current;
public boolean show_page_message;
public int ActiveNetwork;
public boolean IsDataRoute;
public long next_ping;
public long next_scheduled_start;
public int case_view_splitscreen;
public int case_view_filter;
public boolean case_view_reload;
public int message_view_state;
public boolean sound_alarm;
public boolean sound_chime;
public long last_message_time;
public boolean draw_busy;
public boolean set_scheduled_svc;
public String myPID;
public String myAccountName;
public String passcode;
public int pingport;
public int idledisconnect;
public String last_message_id;
public boolean last_connection_good;
public boolean loading_maps;
public String pp_web_link;
public boolean app_active;
public boolean main_active;
public boolean checking_premissions;
public String permissions;
public boolean permissions_done;
public boolean show_user_state;
public boolean show_user_state_value;
public String sms_gateway_address;
public _mlocdata locdata;
public boolean statusonly;
public boolean restart_me;
public boolean voip_enabled;
public main_2._mpttchannel2 currentChannel;
public main_2._mpttmakecall make_data_call;
public boolean update_call_session;
public boolean sos_voip_terminated;
public main_2._mcallvolumes callvolumes;
public boolean IsRegistered;
public String currentSpeaker;
public String session_id;
public int disable_wake_lock;
public void Initialize() {
IsInitialized = true;
currentView = "";
currentFilter = 0;
currentUserAction = 0;
currentActivity = "";
cancelSwitchFilter = false;
lanaguage = "";
keepalive = 0;
version = "";
notification_content = "";
notifications = 0;
notifications_connect_now = false;
alarm_sound = 0;
alarm_sound_vibrate = 0;
alarm_sound_chime = 0;
alarm_sound_vol85 = 0;
alarm_flashlight = 0;
eolas_flashlight = 0;
alarm_tts_enabled = 0;
speak_alarm = 0;
alarm_popup = 0;
alarm_popup_visible = false;
alarm_popup_cp_location = "";
alarm_popup_cp_location_date = "";
alarm_popup_date = "";
alarm_popup_type = "";
alarm_popup_type_speech = "";
do_alarm_popup = false;
IsNetworkRoaming = false;
// Every long in this record resets to 0L, so a time or count of zero is what a freshly reset
// record holds.
LogoffUntil = 0L;
LogoffUntil_lasttime = 0L;
LogoffUntil_Requested = false;
logoffuntil_disabled = 0;
autodeleteoncharger = 0;
externalmappingdisabled = 0;
http_port = 0;
http_port_use = 0;
http_ping_keepalive = 0;
http_fetch_inprogress = false;
http_fetch_CI_STATUS_SENT = false;
atlasHome_enabled = false;
atlasHome_checkforupdate = false;
checkNewApp = 0L;
checkNewAppRetryCount = 0;
checkforupdate = false;
checkforupdateShowNow = false;
// This only constructs the nested records. Each one's own Initialize still has to run before its
// IsInitialized reads true or its String fields stop being null.
newApp = new _mnewversion();
dashboard = new _mdashboard();
screen_on = false;
charging = false;
charging_doAlertDelete = false;
batLvl = 0;
sos_installed = 0;
home_installed = false;
ptt_installed = false;
main_minimize = 0L;
main_minimize_freq = 0;
media = new _mplayaudio();
media_spk_on = false;
LoginReconnect = 0L;
LoginReconnectCount = 0L;
LogOffAndExit = 0;
loginType = 0;
content = new _mcontentmanagement();
sm = new _tstatusmessagesettings();
descriptors = new _mdescriptors();
actions_titles = new _mactiontitles();
profile = new _mprofile();
ws = new _msocket();
imei = "";
// page_current is a new _pageitem whose read_state is left at the int default 0. That is also the
// value of _page_unread.
page_current = new _pageitem();
show_page_message = false;
ActiveNetwork = 0;
IsDataRoute = false;
next_ping = 0L;
next_scheduled_start = 0L;
case_view_splitscreen = 0;
case_view_filter = 0;
case_view_reload = false;
message_view_state = 0;
sound_alarm = false;
sound_chime = false;
last_message_time = 0L;
draw_busy = false;
set_scheduled_svc = false;
myPID = "";
myAccountName = "";
passcode = "";
pingport = 0;
idledisconnect = 0;
last_message_id = "";
last_connection_good = false;
loading_maps = false;
pp_web_link = "";
app_active = false;
main_active = false;
checking_premissions = false;
permissions = "";
permissions_done = false;
show_user_state = false;
show_user_state_value = false;
sms_gateway_address = "";
locdata = new _mlocdata();
statusonly = false;
restart_me = false;
voip_enabled = false;
// These three main_2 types are constructed with new, the same as the records above. No Initialize
// call follows them here.
currentChannel = new main_2._mpttchannel2();
make_data_call = new main_2._mpttmakecall();
update_call_session = false;
sos_voip_terminated = false;
callvolumes = new main_2._mcallvolumes();
IsRegistered = false;
currentSpeaker = "";
session_id = "";
disable_wake_lock = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.sm. It holds host names, three port numbers and two frequency ints, all
 * of which Initialize sets to empty or 0.
 */
public static class _tstatusmessagesettings{
public boolean IsInitialized;
public String dns;
public String ssl_host;
public int ssl_port;
public String http_host;
public int http_port;
public int https_port;
public int sm_message_freq;
public int sm_flp_freq;
public void Initialize() {
IsInitialized = true;
dns = "";
ssl_host = "";
ssl_port = 0;
http_host = "";
http_port = 0;
https_port = 0;
sm_message_freq = 0;
sm_flp_freq = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.dashboard. Initialize sets each count to 0 and PagesNotifyShowing to
 * false, so the counts only show real numbers once some caller fills them in.
 */
public static class _mdashboard{
public boolean IsInitialized;
public int OpenCases;
public int OpenCasesNM;
public int ManagedCases;
public int ManagedCasesLW;
public int ManagedCasesNM;
public int ClosedCases;
public int Pages;
public int PagesNM;
public int PagesNMPrevious;
public boolean PagesNotifyShowing;
public void Initialize() {
IsInitialized = true;
OpenCases = 0;
OpenCasesNM = 0;
ManagedCases = 0;
ManagedCasesLW = 0;
ManagedCasesNM = 0;
ClosedCases = 0;
Pages = 0;
PagesNM = 0;
PagesNMPrevious = 0;
PagesNotifyShowing = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * alert_type, media_type, broadcast_response and direction are plain ints. Nothing in this type
 * limits them to the codes defined above.
 */
public static class _mcriticalmessage{
public boolean IsInitialized;
public String notifyid;
public String app_receiver;
public String app_sender;
public int alert_type;
public String asset_id;
public String responder_id;
public String team_pps;
public String team_ppm;
public String server_pps_id;
public int media_type;
public int broadcast_response;
public String message;
public String case_id;
public int direction;
public void Initialize() {
IsInitialized = true;
notifyid = "";
app_receiver = "";
app_sender = "";
alert_type = 0;
asset_id = "";
responder_id = "";
team_pps = "";
team_ppm = "";
server_pps_id = "";
media_type = 0;
broadcast_response = 0;
message = "";
case_id = "";
direction = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * After Initialize, read_state and page_type are both 0. With the codes above, that equals
 * _page_unread and _page_information.
 */
public static class _pageitem{
public boolean IsInitialized;
public String message;
public String page_id;
public int read_state;
public int read_action;
public int page_type;
public String from;
public String contact;
public boolean showing;
public int clvIndex;
public void Initialize() {
IsInitialized = true;
message = "";
page_id = "";
read_state = 0;
read_action = 0;
page_type = 0;
from = "";
contact = "";
showing = false;
clvIndex = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * A record of four strings. Initialize empties all of them.
 */
public static class _msgstoreitem{
public boolean IsInitialized;
public String name;
public String id;
public String lmd;
public String lmt;
public void Initialize() {
IsInitialized = true;
name = "";
id = "";
lmd = "";
lmt = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.newApp. newAPP and nonewAPP both start false, so a freshly reset record
 * shows neither outcome.
 */
public static class _mnewversion{
public boolean IsInitialized;
public boolean newAPP;
public boolean nonewAPP;
public boolean notifyUser;
public String version;
public String appNew;
public String appOK;
public String appLink;
public void Initialize() {
IsInitialized = true;
newAPP = false;
nonewAPP = false;
notifyUser = false;
version = "";
appNew = "";
appOK = "";
appLink = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.content. Initialize replaces maplist with a new List wrapper but does not
 * call that List's own Initialize here.
 */
public static class _mcontentmanagement{
public boolean IsInitialized;
public int MapAutoLoadEnabled;
public String MapAutoLoadFilters;
public int MapFiltersStopAfterFirstHit;
public List maplist;
public String lastAlarm_sourceid;
public String lastAlarm_asset_name;
public boolean lastAlarm_userClosed;
public void Initialize() {
IsInitialized = true;
MapAutoLoadEnabled = 0;
MapAutoLoadFilters = "";
MapFiltersStopAfterFirstHit = 0;
maplist = new List();
lastAlarm_sourceid = "";
lastAlarm_asset_name = "";
lastAlarm_userClosed = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.actions_titles. Each of the three suppression ints starts at 0.
 */
public static class _mactiontitles{
public boolean IsInitialized;
public String manage_alert;
public String manage_alert_additional;
public int manage_suppress_confirmation;
public String false_alert;
public String false_alert_additional;
public int false_suppress_confirmation;
public String close_alert;
public String close_alert_additional;
public int close_suppress_confirmation;
public void Initialize() {
IsInitialized = true;
manage_alert = "";
manage_alert_additional = "";
manage_suppress_confirmation = 0;
false_alert = "";
false_alert_additional = "";
false_suppress_confirmation = 0;
close_alert = "";
close_alert_additional = "";
close_suppress_confirmation = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.descriptors. It holds one string for each case state name (open, managed,
 * closed), each starting empty.
 */
public static class _mdescriptors{
public boolean IsInitialized;
public String open;
public String managed;
public String closed;
public void Initialize() {
IsInitialized = true;
open = "";
managed = "";
closed = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.profile. state starts at 0, which is _state_offline once _process_globals
 * has run. The ping frequency fields also start at 0, not at _ping_freq_default.
 */
public static class _mprofile{
public boolean IsInitialized;
public String session_id;
public String name;
public String public_id;
public String location;
public String department;
public String cm_server_id;
public int ping_freq;
public int ping_freq_mobile;
public int state;
public long login;
public long uptime;
public int loginfailed_code;
public boolean registered;
public void Initialize() {
IsInitialized = true;
session_id = "";
name = "";
public_id = "";
location = "";
department = "";
cm_server_id = "";
ping_freq = 0;
ping_freq_mobile = 0;
state = 0;
login = 0L;
uptime = 0L;
loginfailed_code = 0;
registered = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * A record pairing a permission string with two flags. Both flags start false.
 */
public static class _tpermissions{
public boolean IsInitialized;
public boolean requested;
public boolean result;
public String permission;
public void Initialize() {
IsInitialized = true;
requested = false;
result = false;
permission = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * It has the same three-way shape as _mactiontitles, but its fields have different names and each
 * action has one AT string instead of an additional string.
 */
public static class _mactionnames{
public boolean IsInitialized;
public String manageAlert;
public String falseAlert;
public String closeAlert;
public String manageAlertAT;
public String falseAlertAT;
public String closeAlertAT;
public int manageSuppress;
public int FalseSuppress;
public int closeSuppress;
public void Initialize() {
IsInitialized = true;
manageAlert = "";
falseAlert = "";
closeAlert = "";
manageAlertAT = "";
falseAlertAT = "";
closeAlertAT = "";
manageSuppress = 0;
FalseSuppress = 0;
closeSuppress = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The three counts are longs that start at 0L, unlike the int counts in _mdashboard.
 */
public static class _mcasecount{
public boolean IsInitialized;
public long active;
public long managed;
public long closed;
public void Initialize() {
IsInitialized = true;
active = 0L;
managed = 0L;
closed = 0L;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * Initialize constructs h as a new _mdataheader but does not call h.Initialize, so h.valid is
 * false and h's strings are null until that call is made.
 */
public static class _mmessagethread{
public boolean IsInitialized;
public _mdataheader h;
public int mediaType;
public void Initialize() {
IsInitialized = true;
h = new _mdataheader();
mediaType = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.ws. pingFreq is a double while the two other ping times are longs.
 * Initialize sets all three to zero and pingState to false.
 */
public static class _msocket{
public boolean IsInitialized;
public String host;
public int port;
public int timeout;
public int sckEvent;
public String uName;
public String pWord;
public String myWifiIP;
public int deepSleep;
public double pingFreq;
public long pingEvent;
public long pingTimeout;
public boolean pingState;
public void Initialize() {
IsInitialized = true;
host = "";
port = 0;
timeout = 0;
sckEvent = 0;
uName = "";
pWord = "";
myWifiIP = "";
deepSleep = 0;
pingFreq = 0;
pingEvent = 0L;
pingTimeout = 0L;
pingState = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * retryCount and responseTimeout start at 0, and the four connection and login flags all start
 * false.
 */
public static class _mcomms{
public boolean IsInitialized;
public boolean connectionRequested;
public boolean connectionState;
public boolean loginState;
public boolean scanning;
public String buffer;
public boolean pktACK;
public long responseTimeout;
public int retryCount;
public boolean pktSent;
public void Initialize() {
IsInitialized = true;
connectionRequested = false;
connectionState = false;
loginState = false;
scanning = false;
buffer = "";
pktACK = false;
responseTimeout = 0L;
retryCount = 0;
pktSent = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.media. duration and vibe_duration start at 0, and looping and playing
 * start false.
 */
public static class _mplayaudio{
public boolean IsInitialized;
public String filename;
public boolean looping;
public boolean playing;
public boolean speak_alarm;
public String speak_alarm_message;
public int duration;
public int media_type;
public boolean turnoffFlash;
public int vibe_duration;
public void Initialize() {
IsInitialized = true;
filename = "";
looping = false;
playing = false;
speak_alarm = false;
speak_alarm_message = "";
duration = 0;
media_type = 0;
turnoffFlash = false;
vibe_duration = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * A record of four string identifiers and contact fields. Initialize empties all of them.
 */
public static class _mresponder{
public boolean IsInitialized;
public String message_source_id;
public String user_id;
public String user_name;
public String contact_number;
public void Initialize() {
IsInitialized = true;
message_source_id = "";
user_id = "";
user_name = "";
contact_number = "";
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * Here rt_status is a boolean, while in _mdatamessage it is an int. broadcast_all_responses is a
 * boolean, while _mcriticalmessage uses an int. Copying between these records needs a conversion
 * for these fields.
 */
public static class _malertpacket{
public boolean IsInitialized;
public int alert_type;
public String asset_id;
public String loop_id;
public String pps_team;
public String placepoint_team;
public String pps_server_id;
public int media_type;
public boolean broadcast_all_responses;
public String message;
public String message_id;
public boolean rt_status;
public void Initialize() {
IsInitialized = true;
alert_type = 0;
asset_id = "";
loop_id = "";
pps_team = "";
placepoint_team = "";
pps_server_id = "";
media_type = 0;
broadcast_all_responses = false;
message = "";
message_id = "";
rt_status = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _mmessagethread.h. valid and UserClosed start false, and message_status starts at 0.
 */
public static class _mdataheader{
public boolean IsInitialized;
public String message_source_id;
public String message_source_pid;
public String message_loop_id;
public String message_asset_id;
public String message_asset_name;
public int message_alert_type;
public int message_status;
public String newAlarmCaseId;
public String last_beacon_name;
public String date_opened;
public String date_closed;
public String smsc;
public boolean UserClosed;
public boolean valid;
public void Initialize() {
IsInitialized = true;
message_source_id = "";
message_source_pid = "";
message_loop_id = "";
message_asset_id = "";
message_asset_name = "";
message_alert_type = 0;
message_status = 0;
newAlarmCaseId = "";
last_beacon_name = "";
date_opened = "";
date_closed = "";
smsc = "";
UserClosed = false;
valid = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * create_method starts at 0, which equals _case_created_data. message_broadcast_response is a
 * String here, unlike the int and boolean forms in the other message records.
 */
public static class _mdatamessage{
public boolean IsInitialized;
public String packet_type;
public String server_id;
public String message_source_id;
public String message_source_pid;
public String message_id;
public String message_buzz_id;
public String message_pps_server_id;
public String message_pps_team_id;
public String message_placepoint_team_id;
public String message_broadcast_response;
public int rt_status;
public String message_loop_id;
public String message_asset_id;
public String message_asset_name;
public int message_alert_type;
public int message_media_type;
public String message_date;
public String message_text;
public String message_from;
public String message_contact;
public int message_status;
public int message_direction;
public int create_method;
public String smc;
public boolean valid;
public void Initialize() {
IsInitialized = true;
packet_type = "";
server_id = "";
message_source_id = "";
message_source_pid = "";
message_id = "";
message_buzz_id = "";
message_pps_server_id = "";
message_pps_team_id = "";
message_placepoint_team_id = "";
message_broadcast_response = "";
rt_status = 0;
message_loop_id = "";
message_asset_id = "";
message_asset_name = "";
message_alert_type = 0;
message_media_type = 0;
message_date = "";
message_text = "";
message_from = "";
message_contact = "";
message_status = 0;
message_direction = 0;
create_method = 0;
smc = "";
valid = false;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * All three ports and the codec start at 0, so a freshly reset record names no port.
 */
public static class _mvoip{
public boolean IsInitialized;
public String case_id;
public String host;
public int udp_l;
public int udp_s;
public int tcp_r;
public int codec;
public void Initialize() {
IsInitialized = true;
case_id = "";
host = "";
udp_l = 0;
udp_s = 0;
tcp_r = 0;
codec = 0;
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
/**
 * The type of _tsettings.locdata. Initialize creates a new LocationWrapper from the B4A GPS
 * library for flp.
 */
public static class _mlocdata{
public boolean IsInitialized;
public LocationWrapper flp;
public void Initialize() {
IsInitialized = true;
flp = new LocationWrapper();
}
@Override
 public String toString() {
			 return BA.TypeToString(this, false);}
}
}
