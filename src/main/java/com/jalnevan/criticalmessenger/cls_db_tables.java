/*
 * Defines the messaging tables and creates them through _mod_dbutils._createtable. _check_tables
 * runs the creators for message_header, message_transactions, message_members, message_voip and
 * cm_page, in that order, on the connection it is given. The server_events table is made only when
 * _create_server_events is called directly. Each creator fills the shared column map _m with
 * column names mapped to the type constants _db_text or _db_integer, then passes it to
 * _createtable. _m comes from _class_globals, run by _initialize. Each creator catches and logs
 * its own exceptions, so one failed table does not stop the next.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_db_tables 
	extends B4AClass.ImplB4AClass 
	implements BA.SubDelegator{
	
	/**
	 * Method table loaded by the first instance and shared by every later instance through this
	 * static field.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call; a later call keeps it but reruns the
        // globals step, which gives _m a new Map.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_db_tables");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_db_tables.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Module handles; the creators use _mod_dbutils for the type constants and table creation, and
  * _mod_functions for logging.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared column-definition map that every creator refills before calling _createtable.
 */
public anywheresoftware.b4a.objects.collections.Map _m = null;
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
/**
 * This makes no existence check of its own, so whether an existing table is kept depends on
 * _createtable. An error from any one table is logged inside its creator, and the later calls
 * still run.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
_create_message_header(_sqldb);
_create_message_transactions(_sqldb);
_create_message_members(_sqldb);
_create_message_voip(_sqldb);
_create_page(_sqldb);
return "";
}
public String  _class_globals() throws Exception{
// Created here so the creators can call Initialize on it; a creator run before _initialize would
// find _m null.
_m = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Defines message_header with 23 columns, covering source ids, alert type, asset, team, status,
 * folder, date and speech fields.
 */
public String  _create_message_header(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
// Re-initialising clears the columns left in the shared map by the previous creator, so each table
// gets only its own definitions.
_m.Initialize();
_m.Put((Object)("server_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_source_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_source_pid"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_alert_type"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_asset_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_asset_name"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_loop_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("pps_team"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("placepoint_team"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("pps_server_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("broadcast_all_users"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_status"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_folder"),(Object)(_mod_dbutils._db_integer));
// message_date_real is an integer column, while date_closed, date_opened and message_last_date are
// text columns.
_m.Put((Object)("message_date_real"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("date_closed"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("date_opened"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_last_date"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_last_text"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("new_messages"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("create_method"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("smsc"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("alarm_speech"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("location_speech_cp"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"message_header",_m,"");
 } 
       catch (Exception e51) {
			ba.setLastException(e51);
// The log line is the table's creator name, then "::error - ", then the exception message, e.g.
// create_message_header::error - followed by that text. The exception is not rethrown.
_mod_functions._writelog(getActivityBA(),"create_message_header::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
/**
 * Defines message_members with four text columns; it shares the message_source_id column name with
 * message_header and message_transactions.
 */
public String  _create_message_members(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
// Clears the header columns still in _m from the call before this one in _check_tables.
_m.Initialize();
_m.Put((Object)("message_source_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("user_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("user_name"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("contact_number"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"message_members",_m,"");
 } 
       catch (Exception e57) {
			ba.setLastException(e57);
_mod_functions._writelog(getActivityBA(),"create_message_members::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
/**
 * Defines message_transactions with nine columns: source and message ids, media type, a text date
 * with an integer date_real, text, direction, and asset id and name.
 */
public String  _create_message_transactions(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
_m.Initialize();
_m.Put((Object)("message_source_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_media_type"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_date"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_date_real"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_text"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_direction"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message_asset_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message_asset_name"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"message_transactions",_m,"");
 } 
       catch (Exception e66) {
			ba.setLastException(e66);
_mod_functions._writelog(getActivityBA(),"create_message_transactions::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
/**
 * Defines message_voip with seven columns: case_id and host as text, and udp_l, udp_s, tcp_r,
 * codec and voip_action as integers.
 */
public String  _create_message_voip(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
_m.Initialize();
_m.Put((Object)("case_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("host"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("udp_l"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("udp_s"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("tcp_r"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("codec"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("voip_action"),(Object)(_mod_dbutils._db_integer));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"message_voip",_m,"");
 } 
       catch (Exception e78) {
			ba.setLastException(e78);
_mod_functions._writelog(getActivityBA(),"create_message_voip::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
/**
 * Defines the cm_page table with nine columns; the delivered and read dates, action and read are
 * integer columns, and the rest are text.
 */
public String  _create_page(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
_m.Initialize();
_m.Put((Object)("page_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("message"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("page_type"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("date_delivered"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("date_read"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("action"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("read"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("from"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("contact"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"cm_page",_m,"");
 } 
       catch (Exception e88) {
			ba.setLastException(e88);
_mod_functions._writelog(getActivityBA(),"create_page::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
/**
 * Defines server_events with an integer date, type and state plus a text message. _check_tables
 * does not call this, so callers must invoke it themselves.
 */
public String  _create_server_events(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
_m.Initialize();
_m.Put((Object)("event_date"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("event_type"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("event_state"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("message"),(Object)(_mod_dbutils._db_text));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"server_events",_m,"");
 } 
       catch (Exception e34) {
			// Errors are logged in the same creator-name::error - message form as the other
			// creators and are not rethrown.
			ba.setLastException(e34);
_mod_functions._writelog(getActivityBA(),"create_server_events::error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage())));
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and always returns SubNotFound; no sub of this class is dispatched by name
// through callSub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
