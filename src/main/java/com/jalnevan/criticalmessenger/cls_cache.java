/*
 * Keeps a database table named cache whose rows hold an id, a type, a data value and a processed
 * flag. _check_tables creates the table through _mod_dbutils when it is absent. _write inserts a
 * row with cache_processed 0, _update sets that flag to 1 for a type and id, and
 * _remove_processed, _remove_by_id and _remove_all delete rows. Those five methods all use the
 * shared connection _starter._sqldb, while table creation uses the SQL object passed in. The field
 * _m is created by _class_globals, which _initialize runs, so _initialize must come before
 * _create_cache_table.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_cache 
	extends B4AClass.ImplB4AClass 
	implements BA.SubDelegator{
	
	/**
	 * Method table for this class. The first instance loads it and every later instance reuses it
	 * through this static field.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call. A second _initialize keeps that context
        // but still reruns the globals step below, which replaces _m with a new Map.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_cache");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is reached by reflection; otherwise it is raised as the
        // class_globals event through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_cache.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Module handles used by the methods below, such as _mod_dbutils, _mod_functions and _starter;
  * each is declared null here.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Column-definition map for _create_cache_table, created in _class_globals.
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
public String  _check_tables(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
// The table is created only when _tableexist reports it missing, so calling this on a database
// that already has it changes nothing.
if (anywheresoftware.b4a.keywords.Common.Not(_mod_dbutils._tableexist(getActivityBA(),_sqldb,"cache"))) { 
_create_cache_table(_sqldb);
 };
return "";
}
public String  _class_globals() throws Exception{
_m = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _create_cache_table(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
try {
// Re-initialising clears anything an earlier call left in the shared map, so only these four
// column definitions reach _createtable.
_m.Initialize();
_m.Put((Object)("cache_id"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("cache_type"),(Object)(_mod_dbutils._db_integer));
_m.Put((Object)("cache_data"),(Object)(_mod_dbutils._db_text));
_m.Put((Object)("cache_processed"),(Object)(_mod_dbutils._db_integer));
_mod_dbutils._createtable(getActivityBA(),_sqldb,"cache",_m,"");
 } 
       catch (Exception e10) {
			// A failure is stored as the last exception and logged with the prefix
			// create_cache_table(). Nothing is rethrown, so _check_tables returns normally even
			// when no table was made.
			ba.setLastException(e10);
_mod_functions._writelog(getActivityBA(),"create_cache_table() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _remove_all(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
// Deletes every cache row through the starter connection, whatever its type or processed state.
_starter._sqldb.ExecNonQuery("DELETE FROM cache");
return "";
}
public String  _remove_by_id(int _cache_type,long _cache_id) throws Exception{
// The type and id are formatted into the statement text; the newline and tab characters in it are
// plain whitespace to SQL. For type 3 and id 42, rows with cache_type 3 and cache_id 42 are
// deleted.
_starter._sqldb.ExecNonQuery("DELETE FROM cache WHERE cache_type = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cache_type))+"\n"+"\t\t\t\t\t\t\t\t\t\t\t\tAND cache_id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cache_id))+"\n"+"\t\t\t\t\t\t\t\t\t\t\t\t");
return "";
}
public String  _remove_processed(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
// Removes only rows that _update has set to 1; rows from _write keep flag 0 until they are marked.
_starter._sqldb.ExecNonQuery("DELETE FROM cache WHERE cache_processed = 1");
return "";
}
/**
 * The set map holds cache_processed 1 and the where map holds cache_id and cache_type, so a row
 * changes only when both match.
 */
public String  _update(int _cache_type,String _cache_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _columnvalues = null;
anywheresoftware.b4a.objects.collections.Map _wherecolumnvalues = null;
_columnvalues = new anywheresoftware.b4a.objects.collections.Map();
_wherecolumnvalues = new anywheresoftware.b4a.objects.collections.Map();
_columnvalues.Initialize();
_wherecolumnvalues.Initialize();
_columnvalues.Put((Object)("cache_processed"),(Object)(1));
_wherecolumnvalues.Put((Object)("cache_id"),(Object)(_cache_id));
_wherecolumnvalues.Put((Object)("cache_type"),(Object)(_cache_type));
_mod_dbutils._updaterecord2(getActivityBA(),_starter._sqldb,"cache",_columnvalues,_wherecolumnvalues);
return "";
}
/**
 * Each call adds a new row with cache_processed 0. The local _m hides the field _m, so the shared
 * column map is not touched.
 */
public String  _write(int _cache_type,Object _cache_data,long _cache_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_m.Initialize();
_m.Put((Object)("cache_id"),(Object)(_cache_id));
_m.Put((Object)("cache_type"),(Object)(_cache_type));
_m.Put((Object)("cache_data"),_cache_data);
_m.Put((Object)("cache_processed"),(Object)(0));
// _insertmaps takes a list of maps, so the single row map is unwrapped with getObject and put in a
// one-element list.
_l.Add(_m.getObject());
_mod_dbutils._insertmaps(getActivityBA(),_starter._sqldb,"cache",_l);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and always reports SubNotFound, so no sub of this class is dispatched by name
// through callSub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
