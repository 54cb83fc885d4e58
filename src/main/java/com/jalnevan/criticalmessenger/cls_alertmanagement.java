/*
 * Purges closed alert cases from the local SQL database held by the starter module, along with
 * every VoIP row and, in a separate method, every cm_page row. alerts_closed_delete counts headers
 * whose message_status equals the closed-case constant, logs that number, and stops when it is
 * zero. Otherwise it runs the four delete helpers in a fixed order and logs completion. The member
 * and transaction deletes find their rows by joining to closed headers, so they must run before
 * the header delete removes those headers. Each helper catches and logs its own failure, so one
 * failed statement does not stop the others.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_alertmanagement extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the table of callable subs is built by reflection the first time
     * any instance initializes, then reused.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA link only on the first call, so calling _initialize again keeps the existing
     * link but reruns class_globals. In shell mode the globals sub is invoked by reflection;
     * otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_alertmanagement");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_alertmanagement.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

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
public String  _alerts_closed_delete() throws Exception{
int _alerts_closed_before_count = 0;
_alerts_closed_before_count = (int) (0);
// The count comes back as text and is parsed through Double before truncation to int; for example,
// "3" becomes 3.0 and then 3. The closed-case constant is concatenated into the SQL text.
_alerts_closed_before_count = (int)(Double.parseDouble(starter._sqldb.ExecQuerySingleResult("SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mod_core_consts._case_closed)))));
// Logged before the zero check, so a run with nothing to remove still writes a line saying
// Removing 0.
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::alerts_closed_delete::Removing "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_alerts_closed_before_count))+" closed case's");
// With no closed headers, none of the delete helpers run, including delete_voips.
if (_alerts_closed_before_count==0) { 
if (true) return "";
 };
// Order matters: members and transactions are matched through closed headers, so headers are
// deleted third. VoIP rows are cleared last and without any condition.
_delete_members();
_delete_transactions();
_delete_headers();
_delete_voips();
// Written even when a helper failed, because each helper logs its exception and returns normally.
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::alerts_closed_delete::Removing "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_alerts_closed_before_count))+" closed case's done");
return "";
}
/**
 * Empty because this class declares no globals that need set-up, but innerInitialize still calls
 * it.
 */
public String  _class_globals() throws Exception{
return "";
}
/**
 * Removes every header with the closed status. Callers must delete dependent members and
 * transactions first, because those deletes locate their rows by joining to these headers.
 */
public String  _delete_headers() throws Exception{
try { 
starter._sqldb.ExecNonQuery("\n\t\t\t\t\t\t\tDELETE FROM message_header\n\t\t\t\t\t\t\tWHERE message_status = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mod_core_consts._case_closed)));
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_headers::message_header::Success");
 } 
       catch (Exception e) {
			// Stores the exception as the framework's last exception so that the log line below
			// can read its message; the method then returns normally.
			ba.setLastException(e); 
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_headers::message_header "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return "";
}
public String  _delete_members() throws Exception{
try { 
// The subquery joins members to headers on message_source_id and keeps only closed headers, so
// member rows whose header is missing or open survive. For example, with header A closed and
// header B open, only B's members remain.
starter._sqldb.ExecNonQuery("\n\t\t\t\t\t\t\tDELETE FROM message_members\n\t\t\t\t\t\t\tWHERE message_source_id IN (\n\t  \t\t\t\t\t\t\tSELECT a.message_source_id FROM message_members a\n\t  \t\t\t\t\t\t\tINNER JOIN message_header b\n\t    \t\t\t\t\t\tON (a.message_source_id=b.message_source_id) \n\t  \t\t\t\t\t\tWHERE b.message_status = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mod_core_consts._case_closed))+")\n\t\t\t\t\t\t\t");
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_members::message_members::Success");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_members::message_members "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return "";
}
public String  _delete_transactions() throws Exception{
try { 
// Same join pattern as delete_members, applied to message_transactions: only rows tied to a closed
// header are removed.
starter._sqldb.ExecNonQuery("\n\t\t\t\t\t\t\tDELETE FROM message_transactions\n\t\t\t\t\t\t\tWHERE message_source_id IN (\n\t  \t\t\t\t\t\t\tSELECT a.message_source_id FROM message_transactions a\n\t  \t\t\t\t\t\t\tINNER JOIN message_header b\n\t    \t\t\t\t\t\tON (a.message_source_id=b.message_source_id) \n\t  \t\t\t\t\t\tWHERE b.message_status = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mod_core_consts._case_closed))+")\n\t\t\t\t\t\t\t");
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_transactions::message_transactions::Success");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_transactions::message_transactions "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return "";
}
/**
 * Clears the whole message_voip table, not just the rows of closed cases. Through
 * alerts_closed_delete it runs only when at least one closed header was counted.
 */
public String  _delete_voips() throws Exception{
try { 
starter._sqldb.ExecNonQuery("DELETE FROM message_voip");
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_voips::message_voip::Success");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_mod_functions._writelog(getActivityBA(),"cls_alertmanagement::delete_voips::message_voip "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return "";
}
/**
 * Empties cm_page without a try block, so a database error reaches the caller, unlike the helpers
 * above. alerts_closed_delete does not call it.
 */
public String  _eolas_delete() throws Exception{
starter._sqldb.ExecNonQuery("DELETE FROM cm_page");
return "";
}
/**
 * Must be called after construction; the BA passed in becomes the parent of this instance's own
 * BA.
 */
public String  _initialize(BA ba) throws Exception{
        innerInitialize(ba);
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
