/*
 * Looks up display names for department and location ids in the local database. Each lookup
 * returns an empty string for an empty id without querying. Otherwise it runs a one-column query
 * on _starter._sqldb through _mod_dbutils._executememorytable and returns the first column of the
 * single row found. When the query yields no row, or more than one, the result is the word Unknown
 * followed by the id in parentheses. The lookups keep no state between calls.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

public class cls_db_io 
	extends B4AClass.ImplB4AClass 
	implements BA.SubDelegator{
	
	/**
	 * Method table loaded by the first instance and shared by all later ones through this static
	 * field.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once; later _initialize calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_db_io");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs the globals step; here _class_globals only returns, so no field is set.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_db_io.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Module handles; the lookups use _mod_dbutils and the connection _starter._sqldb.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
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
return "";
}
/**
 * Maps a department_id to its department_name. With id "12" and one matching row, that row's name
 * is returned; with no match, the result is Unknown (12).
 */
public String  _get_departmentname(String _id) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
// An empty id returns an empty string at once, so callers get "" rather than an Unknown label.
if ((_id).equals("")) { 
if (true) return "";};
_l.Initialize();
// the id is passed as a bound argument
_l = _mod_dbutils._executememorytable(getActivityBA(),_starter._sqldb,"SELECT department_name FROM departments WHERE department_id = ?",new String[]{_id},(int)(0));
// Each list entry is a String[] row, and the name is column 0 of row 0. Only exactly one row
// counts, so a duplicated id in the table also gives the Unknown label.
if (_l.getSize()==1) { 
Arrays.fill(new String[0], "");
if (true) return ((String[])(_l.Get((int) (0))))[(int) (0)];
 }else {
if (true) return ("Unknown ("+_id+")");
 };
return "";
}
/**
 * Same flow as _get_departmentname, but it matches locations.location_id and returns
 * location_name.
 */
public String  _get_loactionname(String _id) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
if ((_id).equals("")) { 
if (true) return "";};
_l.Initialize();
// the id is passed as a bound argument
_l = _mod_dbutils._executememorytable(getActivityBA(),_starter._sqldb,"SELECT location_name FROM locations WHERE location_id = ?",new String[]{_id},(int)(0));
// The single-row rule is the same: zero or several matching rows both lead to the Unknown label.
if (_l.getSize()==1) { 
Arrays.fill(new String[0], "");
if (true) return ((String[])(_l.Get((int) (0))))[(int) (0)];
 }else {
// For id "5" with no matching location, this returns Unknown (5).
if (true) return ("Unknown ("+_id+")");
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and always answers SubNotFound; no sub is dispatched by name through this
// class.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
