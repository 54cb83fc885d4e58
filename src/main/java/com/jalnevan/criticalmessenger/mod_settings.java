/*
 * Saves the app's settings to a key-value store and loads them back into the shared settings
 * object reached through mostCurrent._starter._appset. _process_globals creates the store object,
 * and _init_storage opens it along with the SQL database and its tables. Only after both have run
 * can the get, put, read and write methods work, since each of them goes through _kvs. The put
 * methods each save one field, and _write and _write_profile save groups. _read and _read_profile
 * copy stored values back, substituting defaults for values that read as unset, and errors inside
 * _read and _read_device_identity are logged rather than thrown.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class mod_settings {
	
    /**
     * Shared instance through which every static method here reaches other modules, above all the
     * settings held in _starter._appset; the fields below start as null on it.
     */
    private static mod_settings mostCurrent = new mod_settings();
	
	/**
	 * Store behind every setting here; it stays null until _process_globals runs, so any get or
	 * put before that throws a NullPointerException, and _init_storage then opens it on the db_kvs
	 * file.
	 */
	public static cls_kvs _kvs = null;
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
    public mod_core_consts _mod_core_consts = null;
    public cmpages _cmpages = null;
    public cmpages_showpage _cmpages_showpage = null;
    public deviceinformation _deviceinformation = null;
    public downloadservice _downloadservice = null;
    public language _language = null;
    public media_types _media_types = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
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

    /**
     * Always throws, so callers cannot obtain an instance object from this module and must use the
     * static methods instead.
     */
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Returns the stored page font size, falling back to 22 when the stored number is below 1; a
 * stored 0 yields 22, while a stored 18 yields 18. Nothing is cached, so each call reads the store
 * again.
 */
public static int _get_fontsize(BA _ba) throws Exception{
int _out = 0;
_out = mod_settings._kvs._getnumber("page_fontsize");
if (_out<1) { 
_out = (int) (22);
 };
return _out;
}
/**
 * Loads both ping frequencies into the profile instead of returning them; the returned string is
 * always empty. A stored value below 1 is replaced by a constant from _mod_core_consts, so a
 * stored 0 means the default rather than 0.
 */
public static String  _get_ping_freq(BA _ba) throws Exception{
mostCurrent._starter._appset.profile.ping_freq = mod_settings._kvs._getnumber("profile_ping_freq");
if (mostCurrent._starter._appset.profile.ping_freq<1) { 
mostCurrent._starter._appset.profile.ping_freq = mostCurrent._mod_core_consts._ping_freq_default;};
mostCurrent._starter._appset.profile.ping_freq_mobile = mod_settings._kvs._getnumber("profile_ping_freq_mobile");
if (mostCurrent._starter._appset.profile.ping_freq_mobile<1) { 
mostCurrent._starter._appset.profile.ping_freq_mobile = mostCurrent._mod_core_consts._ping_freq_mobile_data;};
return "";
}
/**
 * Opens the SQL database db_cm and the key-value store db_kvs in the app's internal directory,
 * then makes sure the tables of cls_db_tables and cls_cache exist. The cache is emptied on every
 * call, so cached rows never survive a call to this method. _kvs must already have been created by
 * _process_globals.
 */
public static String  _init_storage(BA _ba) throws Exception{
cls_db_tables _lj = null;
cls_cache _ca = null;
_lj = new cls_db_tables();
_ca = new cls_cache();
// The database must be open before the check_tables calls below, which receive it as their
// connection.
mostCurrent._starter._sqldb.Initialize(Common.File.getDirInternal(),"db_cm",true);
// Passes the process-level BA when the given one has it, else the given BA itself; the same choice
// is made for each initialiser here.
mod_settings._kvs._initialize((_ba.processBA == null ? _ba : _ba.processBA),Common.File.getDirInternal(),"db_kvs");
 //create the tables if they are missing
_lj._initialize((_ba.processBA == null ? _ba : _ba.processBA));
_lj._check_tables(mostCurrent._starter._sqldb);
_ca._initialize((_ba.processBA == null ? _ba : _ba.processBA));
_ca._check_tables(mostCurrent._starter._sqldb);
// Runs after the cache's _check_tables so that its tables exist before their rows are deleted.
_ca._remove_all(mostCurrent._starter._sqldb);
return "";
}
/**
 * Creates the store object without opening it; this must run before _init_storage, which opens it.
 */
public static String  _process_globals() throws Exception{
_kvs = new cls_kvs();
return "";
}
/**
 * Each put method saves the current value of one _appset field under a fixed key, and that key
 * must match the one _read or its helpers use, or the value is never loaded back.
 */
public static String  _put_alarm_flashlight(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_flashlight",mostCurrent._starter._appset.alarm_flashlight);
return "";
}
public static String  _put_alarm_popup(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_popup",mostCurrent._starter._appset.alarm_popup);
return "";
}
public static String  _put_alarm_sound(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_sound",mostCurrent._starter._appset.alarm_sound);
return "";
}
public static String  _put_alarm_sound_chime(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_sound_chime",mostCurrent._starter._appset.alarm_sound_chime);
return "";
}
public static String  _put_alarm_sound_vibrate(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_sound_vibrate",mostCurrent._starter._appset.alarm_sound_vibrate);
return "";
}
public static String  _put_alarm_sound_vol85(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_sound_vol85",mostCurrent._starter._appset.alarm_sound_vol85);
return "";
}
/**
 * The key is alarm_tts_enabled, with the underscore that the method name lacks; _read uses the
 * same key.
 */
public static String  _put_alarm_ttsenabled(BA _ba) throws Exception{
mod_settings._kvs._putsimple("alarm_tts_enabled",mostCurrent._starter._appset.alarm_tts_enabled);
return "";
}
public static String  _put_autodeleteoncharger(BA _ba) throws Exception{
mod_settings._kvs._putsimple("autodeleteoncharger",mostCurrent._starter._appset.autodeleteoncharger);
return "";
}
public static String  _put_cm_svr_id(BA _ba) throws Exception{
mod_settings._kvs._putsimple("cm_server_id",mostCurrent._starter._appset.profile.cm_server_id);
return "";
}
public static String  _put_disable_wake_lock(BA _ba) throws Exception{
mod_settings._kvs._putsimple("disable_wake_lock",mostCurrent._starter._appset.disable_wake_lock);
return "";
}
public static String  _put_eolas_flashlight(BA _ba) throws Exception{
mod_settings._kvs._putsimple("eolas_flashlight",mostCurrent._starter._appset.eolas_flashlight);
return "";
}
/**
 * Key and field are both externalmappingdisabled even though the method name is shorter; _read
 * uses the same key.
 */
public static String  _put_externalmapping(BA _ba) throws Exception{
mod_settings._kvs._putsimple("externalmappingdisabled",mostCurrent._starter._appset.externalmappingdisabled);
return "";
}
/**
 * Unlike the other put methods, the value comes from the argument rather than from _appset; values
 * below 1 are saved as given, but _get_fontsize reads them back as 22.
 */
public static String  _put_fontsize(BA _ba,int _val) throws Exception{
mod_settings._kvs._putsimple("page_fontsize",_val);
return "";
}
public static String  _put_http_ping_keepalive(BA _ba) throws Exception{
mod_settings._kvs._putsimple("http_ping_keepalive",mostCurrent._starter._appset.http_ping_keepalive);
return "";
}
public static String  _put_http_port(BA _ba) throws Exception{
mod_settings._kvs._putsimple("http_port",mostCurrent._starter._appset.http_port);
return "";
}
public static String  _put_http_port_use(BA _ba) throws Exception{
mod_settings._kvs._putsimple("http_port_use",mostCurrent._starter._appset.http_port_use);
return "";
}
public static String  _put_idledisconnect(BA _ba) throws Exception{
mod_settings._kvs._putsimple("idledisconnect",mostCurrent._starter._appset.idledisconnect);
return "";
}
/**
 * Saves whatever imei currently holds, which on SDK 26 and above is only ever set from this same
 * stored key by _read_device_identity.
 */
public static String  _put_imei(BA _ba) throws Exception{
mod_settings._kvs._putsimple("imei",mostCurrent._starter._appset.imei);
return "";
}
/**
 * The _appset field is spelled lanaguage while the key is language; _read uses the same pair.
 */
public static String  _put_language(BA _ba) throws Exception{
mod_settings._kvs._putsimple("language",mostCurrent._starter._appset.lanaguage);
return "";
}
/**
 * Stores LogoffUntil every time, but only a positive value also updates LogoffUntil_lasttime, so
 * clearing the schedule with 0 keeps the last time. Saving 1700 and then 0 leaves LogoffUntil at 0
 * and LogoffUntil_lasttime at 1700.
 */
public static String  _put_logoffuntil(BA _ba) throws Exception{
mod_settings._kvs._putsimple("LogoffUntil",mostCurrent._starter._appset.LogoffUntil);
if (mostCurrent._starter._appset.LogoffUntil>0L) { 
 //remember the last scheduled log off time
mostCurrent._starter._appset.LogoffUntil_lasttime = mostCurrent._starter._appset.LogoffUntil;
mod_settings._kvs._putsimple("LogoffUntil_lasttime",mostCurrent._starter._appset.LogoffUntil_lasttime);
 };
return "";
}
public static String  _put_logoffuntil_disabled(BA _ba) throws Exception{
mod_settings._kvs._putsimple("logoffuntil_disabled",mostCurrent._starter._appset.logoffuntil_disabled);
return "";
}
/**
 * _read applies its 0000 default only when the stored string is empty, which a value written here
 * never is, because the prefix always adds one character.
 */
public static String  _put_passcode(BA _ba) throws Exception{
 //stored with an "x" prefix, stripped again in read
mod_settings._kvs._putsimple("passcode","x"+mostCurrent._starter._appset.passcode);
return "";
}
public static String  _put_pingport(BA _ba) throws Exception{
mod_settings._kvs._putsimple("pingport",mostCurrent._starter._appset.pingport);
return "";
}
public static String  _put_speak_alarm(BA _ba) throws Exception{
mod_settings._kvs._putsimple("speak_alarm",mostCurrent._starter._appset.speak_alarm);
return "";
}
public static String  _put_splitscreen(BA _ba) throws Exception{
mod_settings._kvs._putsimple("case_view_splitscreen",mostCurrent._starter._appset.case_view_splitscreen);
return "";
}
/**
 * Host and port live in _appset.ws rather than directly in _appset; _write saves exactly these
 * two.
 */
public static String  _put_svr_host(BA _ba) throws Exception{
mod_settings._kvs._putsimple("svr_host",mostCurrent._starter._appset.ws.host);
return "";
}
public static String  _put_svr_port(BA _ba) throws Exception{
mod_settings._kvs._putsimple("svr_port",mostCurrent._starter._appset.ws.port);
return "";
}
/**
 * Loads the stored settings into _appset one key at a time, replacing values that read as unset
 * with defaults. For most numbers the unset test is below 0, so a stored 0 is kept as a real
 * value: a stored svr_port of 0 stays 0 rather than becoming 5000. All steps share one try block,
 * so an exception stops the remaining loads, including _read_device_identity, and leaves later
 * fields as they were.
 */
public static String  _read(BA _ba) throws Exception{
Phone _ph = null;
_ph = new Phone();
try { 
mostCurrent._starter._appset.ws.host = mod_settings._kvs._getsimple("svr_host");
if (mostCurrent._starter._appset.ws.host.length()==0) { 
// An empty stored host is replaced by this fixed default host name.
mostCurrent._starter._appset.ws.host = "NAME.NAME.server.example";};
mostCurrent._starter._appset.ws.port = mod_settings._kvs._getnumber("svr_port");
if (mostCurrent._starter._appset.ws.port<0) { 
mostCurrent._starter._appset.ws.port = (int) (5000);};
mostCurrent._starter._appset.pingport = mod_settings._kvs._getnumber("pingport");
if (mostCurrent._starter._appset.pingport<0) { 
mostCurrent._starter._appset.pingport = (int) (5011);};
mostCurrent._starter._appset.idledisconnect = mod_settings._kvs._getnumber("idledisconnect");
if (mostCurrent._starter._appset.idledisconnect<0) { 
mostCurrent._starter._appset.idledisconnect = 1;};
mostCurrent._starter._appset.passcode = mod_settings._kvs._getsimple("passcode");
mostCurrent._starter._appset.notification_content = mod_settings._kvs._getsimple("notification_content");
// A value never saved reads as empty and becomes 0000; any value written by _put_passcode carries
// its x prefix and so skips this default.
if (mostCurrent._starter._appset.passcode.equals("")) { 
mostCurrent._starter._appset.passcode = "0000";};
 //drop the "x" prefix added by put_passcode
if (mostCurrent._starter._appset.passcode.startsWith("x")) { 
mostCurrent._starter._appset.passcode = mostCurrent._starter._appset.passcode.substring(1);};
// Not read from the store; it is set to 2 on every call to _read.
mostCurrent._starter._appset.main_minimize_freq = (int) (2);
// The alarm and flashlight values from here through alarm_popup all default to 1 when unset, so a
// stored 0 is the only way to switch one off.
mostCurrent._starter._appset.alarm_sound = mod_settings._kvs._getnumber("alarm_sound");
if (mostCurrent._starter._appset.alarm_sound<0) { 
mostCurrent._starter._appset.alarm_sound = (int) (1);};
mostCurrent._starter._appset.alarm_sound_vibrate = mod_settings._kvs._getnumber("alarm_sound_vibrate");
if (mostCurrent._starter._appset.alarm_sound_vibrate<0) { 
mostCurrent._starter._appset.alarm_sound_vibrate = (int) (1);};
mostCurrent._starter._appset.alarm_sound_chime = mod_settings._kvs._getnumber("alarm_sound_chime");
if (mostCurrent._starter._appset.alarm_sound_chime<0) { 
mostCurrent._starter._appset.alarm_sound_chime = (int) (1);};
mostCurrent._starter._appset.alarm_sound_vol85 = mod_settings._kvs._getnumber("alarm_sound_vol85");
if (mostCurrent._starter._appset.alarm_sound_vol85<0) { 
mostCurrent._starter._appset.alarm_sound_vol85 = (int) (1);};
mostCurrent._starter._appset.alarm_flashlight = mod_settings._kvs._getnumber("alarm_flashlight");
if (mostCurrent._starter._appset.alarm_flashlight<0) { 
mostCurrent._starter._appset.alarm_flashlight = (int) (1);};
mostCurrent._starter._appset.eolas_flashlight = mod_settings._kvs._getnumber("eolas_flashlight");
if (mostCurrent._starter._appset.eolas_flashlight<0) { 
mostCurrent._starter._appset.eolas_flashlight = (int) (1);};
mostCurrent._starter._appset.alarm_tts_enabled = mod_settings._kvs._getnumber("alarm_tts_enabled");
if (mostCurrent._starter._appset.alarm_tts_enabled<0) { 
mostCurrent._starter._appset.alarm_tts_enabled = (int) (1);};
mostCurrent._starter._appset.speak_alarm = mod_settings._kvs._getnumber("speak_alarm");
if (mostCurrent._starter._appset.speak_alarm<0) { 
mostCurrent._starter._appset.speak_alarm = (int) (1);};
 //speech is turned off on SDK 23 and below
if (mostCurrent._starter._ph.getSdkVersion()<=23) { 
mostCurrent._starter._appset.speak_alarm = (int) (0);
mostCurrent._starter._appset.alarm_tts_enabled = (int) (0);};
mostCurrent._starter._appset.alarm_popup = mod_settings._kvs._getnumber("alarm_popup");
if (mostCurrent._starter._appset.alarm_popup<0) { 
mostCurrent._starter._appset.alarm_popup = (int) (1);};
mostCurrent._starter._appset.disable_wake_lock = mod_settings._kvs._getnumber("disable_wake_lock");
// Only an unset value gets the SDK-dependent default, 0 on SDK 32 or lower and 1 above it; a
// stored 0 or 1 is kept on any SDK.
if (mostCurrent._starter._appset.disable_wake_lock<0) { 
if (Phone.getSdkVersion()<=32) { 
mostCurrent._starter._appset.disable_wake_lock = (int) (0);}
else {
mostCurrent._starter._appset.disable_wake_lock = (int) (1);};
 };
mostCurrent._starter._appset.case_view_splitscreen = mod_settings._kvs._getnumber("case_view_splitscreen");
if (mostCurrent._starter._appset.case_view_splitscreen<0) { 
mostCurrent._starter._appset.case_view_splitscreen = (int) (0);};
// Read as a long and logged before the negative check, so the log shows the raw stored value.
mostCurrent._starter._appset.LogoffUntil = mod_settings._kvs._getlong("LogoffUntil");
anywheresoftware.b4a.keywords.Common.LogImpl("487162989","Starter.appset.LogoffUntil="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appset.LogoffUntil)),0);
if (mostCurrent._starter._appset.LogoffUntil<0L) { 
mostCurrent._starter._appset.LogoffUntil = 0L;
 };
mostCurrent._starter._appset.logoffuntil_disabled = (int) (mod_settings._kvs._getnumber("logoffuntil_disabled"));
if (mostCurrent._starter._appset.logoffuntil_disabled<0) { 
mostCurrent._starter._appset.logoffuntil_disabled = (int) (0);
 };
mostCurrent._starter._appset.autodeleteoncharger = (int) (mod_settings._kvs._getnumber("autodeleteoncharger"));
if (mostCurrent._starter._appset.autodeleteoncharger<0) { 
mostCurrent._starter._appset.autodeleteoncharger = (int) (0);
 };
mostCurrent._starter._appset.externalmappingdisabled = mod_settings._kvs._getnumber("externalmappingdisabled");
if (mostCurrent._starter._appset.externalmappingdisabled<0) { 
mostCurrent._starter._appset.externalmappingdisabled = (int) (0);};
// The HTTP settings default to port 5012, with http_port_use and http_ping_keepalive at 0.
mostCurrent._starter._appset.http_port = mod_settings._kvs._getnumber("http_port");
if (mostCurrent._starter._appset.http_port<0) { 
mostCurrent._starter._appset.http_port = (int) (5012);};
mostCurrent._starter._appset.http_port_use = mod_settings._kvs._getnumber("http_port_use");
if (mostCurrent._starter._appset.http_port_use<0) { 
mostCurrent._starter._appset.http_port_use = (int) (0);};
mostCurrent._starter._appset.http_ping_keepalive = mod_settings._kvs._getnumber("http_ping_keepalive");
if (mostCurrent._starter._appset.http_ping_keepalive<0) { 
mostCurrent._starter._appset.http_ping_keepalive = (int) (0);};
mostCurrent._starter._appset.LogoffUntil_lasttime = mod_settings._kvs._getlong("LogoffUntil_lasttime");
// Here the threshold is below 1, so both 0 and negative values end as 0.
if (mostCurrent._starter._appset.LogoffUntil_lasttime<1L) { 
mostCurrent._starter._appset.LogoffUntil_lasttime = 0L;};
mostCurrent._starter._appset.lanaguage = mod_settings._kvs._getsimple("language");
if (mostCurrent._starter._appset.lanaguage.equals("")) { 
// An empty stored language falls back to en.
mostCurrent._starter._appset.lanaguage = "en";};
// cm_server_id gets no default, so an empty stored value stays empty.
mostCurrent._starter._appset.profile.cm_server_id = mod_settings._kvs._getsimple("cm_server_id");
// Called last and inside the same try, so it runs only when every earlier load succeeded.
_read_device_identity(_ba);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// LastException is read back from the BA that was just given this exception, so the log line
// carries its message.
mostCurrent._mod_functions._writelog(_ba,"mod_settings:: read:: "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * Sets _appset.imei: below SDK 26 from the phone's device id, with the stored imei as fallback
 * when that id is empty, and from SDK 26 on always from the stored imei. It only reads; saving is
 * left to _put_imei. An exception is caught and logged instead of being thrown.
 */
public static String  _read_device_identity(BA _ba) throws Exception{
Phone.PhoneId _pi = null;
Phone _ph = null;
_pi = new Phone.PhoneId();
_ph = new Phone();
try { 
 //below Android 8.0 the device id is read directly
if (Phone.getSdkVersion()<26) { 
mostCurrent._starter._appset.imei = _pi.GetDeviceId();
if (mostCurrent._starter._appset.imei.equals("")) { 
mostCurrent._starter._appset.imei = mod_settings._kvs._getsimple("imei");};
 }else {
mostCurrent._starter._appset.imei = mod_settings._kvs._getsimple("imei");
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mostCurrent._mod_functions._writelog(_ba,"mod_settings(), read_device_identity, error -"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage())));
 };
return "";
}
/**
 * Loads the profile group into _appset without a try block, so a store error reaches the caller.
 * Strings get no defaults, and numeric fields that read exactly -1 become 0 while other negative
 * numbers are kept: a stored -1 becomes 0, but a stored -5 stays -5.
 */
public static String  _read_profile(BA _ba) throws Exception{
mostCurrent._starter._appset.profile.public_id = mod_settings._kvs._getsimple("profile_public_id");
mostCurrent._starter._appset.profile.name = mod_settings._kvs._getsimple("profile_name");
mostCurrent._starter._appset.profile.location = mod_settings._kvs._getsimple("profile_location");
mostCurrent._starter._appset.profile.department = mod_settings._kvs._getsimple("profile_department");
// The ping frequencies are loaded and defaulted by the shared helper rather than inline.
_get_ping_freq(_ba);
mostCurrent._starter._appset.actions_titles.manage_alert = mod_settings._kvs._getsimple("actions_titles_manage_alert");
mostCurrent._starter._appset.actions_titles.manage_alert_additional = mod_settings._kvs._getsimple("actions_titles_manage_alert_additional");
mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation = mod_settings._kvs._getnumber("actions_titles_manage_suppress_confirmation");
mostCurrent._starter._appset.actions_titles.false_alert = mod_settings._kvs._getsimple("actions_titles_false_alert");
mostCurrent._starter._appset.actions_titles.false_alert_additional = mod_settings._kvs._getsimple("actions_titles_false_alert_additional");
mostCurrent._starter._appset.actions_titles.false_suppress_confirmation = mod_settings._kvs._getnumber("actions_titles_false_suppress_confirmation");
mostCurrent._starter._appset.actions_titles.close_alert = mod_settings._kvs._getsimple("actions_titles_close_alert");
mostCurrent._starter._appset.actions_titles.close_alert_additional = mod_settings._kvs._getsimple("actions_titles_close_alert_additional");
mostCurrent._starter._appset.actions_titles.close_suppress_confirmation = mod_settings._kvs._getnumber("actions_titles_close_suppress_confirmation");
mostCurrent._starter._appset.descriptors.open = mod_settings._kvs._getsimple("descriptors_open");
mostCurrent._starter._appset.descriptors.managed = mod_settings._kvs._getsimple("descriptors_managed");
mostCurrent._starter._appset.descriptors.closed = mod_settings._kvs._getsimple("descriptors_closed");
mostCurrent._starter._appset.content.MapAutoLoadEnabled = mod_settings._kvs._getnumber("content_MapAutoLoadEnabled");
mostCurrent._starter._appset.content.MapAutoLoadFilters = mod_settings._kvs._getsimple("content_MapAutoLoadFilters");
mostCurrent._starter._appset.content.MapFiltersStopAfterFirstHit = mod_settings._kvs._getnumber("content_MapFiltersStopAfterFirstHit");
// These -1 checks run after all loads in their group, so each field holds its raw value until
// here.
if (mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation==-1) { 
mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation = (int) (0);};
if (mostCurrent._starter._appset.actions_titles.false_suppress_confirmation==-1) { 
mostCurrent._starter._appset.actions_titles.false_suppress_confirmation = (int) (0);};
if (mostCurrent._starter._appset.actions_titles.close_suppress_confirmation==-1) { 
mostCurrent._starter._appset.actions_titles.close_suppress_confirmation = (int) (0);};
if (mostCurrent._starter._appset.content.MapAutoLoadEnabled==-1) { 
mostCurrent._starter._appset.content.MapAutoLoadEnabled = (int) (0);};
if (mostCurrent._starter._appset.content.MapFiltersStopAfterFirstHit==-1) { 
mostCurrent._starter._appset.content.MapFiltersStopAfterFirstHit = (int) (0);};
mostCurrent._starter._appset.sm.dns = mod_settings._kvs._getsimple("sm_dns");
mostCurrent._starter._appset.sm.http_host = mod_settings._kvs._getsimple("sm_http_host");
mostCurrent._starter._appset.sm.http_port = mod_settings._kvs._getnumber("sm_http_port");
mostCurrent._starter._appset.sm.https_port = mod_settings._kvs._getnumber("sm_https_port");
mostCurrent._starter._appset.sm.sm_flp_freq = mod_settings._kvs._getnumber("sm_flp_freq");
mostCurrent._starter._appset.sm.sm_message_freq = mod_settings._kvs._getnumber("sm_message_freq");
mostCurrent._starter._appset.sm.ssl_host = mod_settings._kvs._getsimple("sm_ssl_host");
mostCurrent._starter._appset.sm.ssl_port = mod_settings._kvs._getnumber("sm_ssl_port");
mostCurrent._starter._appset.sm.ssl_port = mod_settings._kvs._getnumber("sm_ssl_port");
if (mostCurrent._starter._appset.sm.http_port==-1) { 
mostCurrent._starter._appset.sm.http_port = (int) (0);};
if (mostCurrent._starter._appset.sm.https_port==-1) { 
mostCurrent._starter._appset.sm.https_port = (int) (0);};
if (mostCurrent._starter._appset.sm.ssl_port==-1) { 
mostCurrent._starter._appset.sm.ssl_port = (int) (0);};
// Unlike the passcode, no default is applied when this stored string is empty.
mostCurrent._starter._appset.sms_gateway_address = mod_settings._kvs._getsimple("sms_gateway_address");
 //drop the "x" prefix added by write_profile
if (mostCurrent._starter._appset.sms_gateway_address.startsWith("x")) { 
mostCurrent._starter._appset.sms_gateway_address = mostCurrent._starter._appset.sms_gateway_address.substring(1);};
return "";
}
/**
 * Saves only the server host and port; every other setting is saved through its own put method or
 * _write_profile.
 */
public static String  _write(BA _ba) throws Exception{
_put_svr_host(_ba);
_put_svr_port(_ba);
return "";
}
/**
 * Saves the same keys that _read_profile loads, so a key renamed on one side must be renamed on
 * the other. The ping frequencies written here are whatever _appset holds, which may be defaults
 * substituted by _get_ping_freq rather than values ever stored.
 */
public static String  _write_profile(BA _ba) throws Exception{
mod_settings._kvs._putsimple("profile_public_id",mostCurrent._starter._appset.profile.public_id);
mod_settings._kvs._putsimple("profile_name",mostCurrent._starter._appset.profile.name);
mod_settings._kvs._putsimple("profile_location",mostCurrent._starter._appset.profile.location);
mod_settings._kvs._putsimple("profile_department",mostCurrent._starter._appset.profile.department);
mod_settings._kvs._putsimple("profile_ping_freq",mostCurrent._starter._appset.profile.ping_freq);
mod_settings._kvs._putsimple("profile_ping_freq_mobile",mostCurrent._starter._appset.profile.ping_freq_mobile);
mod_settings._kvs._putsimple("actions_titles_manage_alert",mostCurrent._starter._appset.actions_titles.manage_alert);
mod_settings._kvs._putsimple("actions_titles_manage_alert_additional",mostCurrent._starter._appset.actions_titles.manage_alert_additional);
mod_settings._kvs._putsimple("actions_titles_manage_suppress_confirmation",mostCurrent._starter._appset.actions_titles.manage_suppress_confirmation);
mod_settings._kvs._putsimple("actions_titles_false_alert",mostCurrent._starter._appset.actions_titles.false_alert);
mod_settings._kvs._putsimple("actions_titles_false_alert_additional",mostCurrent._starter._appset.actions_titles.false_alert_additional);
mod_settings._kvs._putsimple("actions_titles_false_suppress_confirmation",mostCurrent._starter._appset.actions_titles.false_suppress_confirmation);
mod_settings._kvs._putsimple("actions_titles_close_alert",mostCurrent._starter._appset.actions_titles.close_alert);
mod_settings._kvs._putsimple("actions_titles_close_alert_additional",mostCurrent._starter._appset.actions_titles.close_alert_additional);
mod_settings._kvs._putsimple("actions_titles_close_suppress_confirmation",mostCurrent._starter._appset.actions_titles.close_suppress_confirmation);
mod_settings._kvs._putsimple("descriptors_open",mostCurrent._starter._appset.descriptors.open);
mod_settings._kvs._putsimple("descriptors_managed",mostCurrent._starter._appset.descriptors.managed);
mod_settings._kvs._putsimple("descriptors_closed",mostCurrent._starter._appset.descriptors.closed);
mod_settings._kvs._putsimple("content_MapAutoLoadEnabled",mostCurrent._starter._appset.content.MapAutoLoadEnabled);
mod_settings._kvs._putsimple("content_MapAutoLoadFilters",mostCurrent._starter._appset.content.MapAutoLoadFilters);
mod_settings._kvs._putsimple("content_MapFiltersStopAfterFirstHit",mostCurrent._starter._appset.content.MapFiltersStopAfterFirstHit);
mod_settings._kvs._putsimple("sm_dns",mostCurrent._starter._appset.sm.dns);
mod_settings._kvs._putsimple("sm_http_host",mostCurrent._starter._appset.sm.http_host);
mod_settings._kvs._putsimple("sm_http_port",mostCurrent._starter._appset.sm.http_port);
mod_settings._kvs._putsimple("sm_https_port",mostCurrent._starter._appset.sm.https_port);
mod_settings._kvs._putsimple("sm_flp_freq",mostCurrent._starter._appset.sm.sm_flp_freq);
mod_settings._kvs._putsimple("sm_message_freq",mostCurrent._starter._appset.sm.sm_message_freq);
mod_settings._kvs._putsimple("sm_ssl_host",mostCurrent._starter._appset.sm.ssl_host);
mod_settings._kvs._putsimple("sm_ssl_port",mostCurrent._starter._appset.sm.ssl_port);
// The x prefix keeps the stored string non-empty even for an empty address, and _read_profile
// strips it again.
mod_settings._kvs._putsimple("sms_gateway_address","x"+mostCurrent._starter._appset.sms_gateway_address);
return "";
}
}
