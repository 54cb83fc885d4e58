/*
 * Code module with no behavior of its own: it holds a private instance of itself, a field for each
 * of the app's other modules and classes, and a process-globals sub with nothing to set up.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class zz_isac_g729b_notes {
	/**
	 * Created when the class loads; it is private, so only code inside this class can reach it.
	 */
	private static zz_isac_g729b_notes mostCurrent = new zz_isac_g729b_notes();
	/**
	 * Every reference starts null, and nothing in this class assigns any of them.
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
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils _xuiviewsutils = null;
	/**
	 * Always throws, so a caller asking this module for its object gets a RuntimeException and no
	 * object.
	 */
	public static Object getObject() {
		        throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Has no globals to create and just returns an empty string, so calling it any number of times
	 * changes nothing.
	 */
	public static String  _process_globals() throws Exception{
		return "";
	}
}
