/*
 * Builds a snapshot of device status and keeps such snapshots in a local cache as Base64 text of
 * serialized bytes. The snapshot covers time, identifiers, battery, signal, location, Wi-Fi,
 * permissions and logoff state. `_initialize` must run first: it creates every field through
 * `class_globals`, starts a Wi-Fi list update and reads battery data once into `_batterystatus`,
 * which `_createcmstat` later reads. `_createcmstat` refills the one shared `_t1` object and
 * returns it, so each call hands back the same instance, overwritten. Cached events are written
 * asynchronously, read back oldest id first and deleted by id, all under cache type
 * `_status_event`.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.airlinemates.mlwifi.MLwifi;

import de.amberhome.locale.AHLocale;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_status_events extends B4AClass.ImplB4AClass
 implements BA.SubDelegator {
	/**
	 * Static map shared by all instances; it is loaded from the class only by the first
	 * `innerInitialize` that finds it null.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public MLwifi.MLWifiScanner _mscan = null;
	public main_2._cmstat _t1 = null;
	public B4XSerializator _ser = null;
	public StringUtils _su = null;
	/**
	 * Cache type used for every read, write and removal here; `class_globals` sets it to 4.
	 */
	public int _status_event = 0;
	public cls_cache _cc = null;
	public cls_battery _bu = null;
	/**
	 * Allocated with 11 elements in `class_globals` but replaced by the battery reading in
	 * `_initialize`; only index 0, the battery level, is read here.
	 */
	public int[] _batterystatus = null;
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
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils _xuiviewsutils = null;

private void innerInitialize(BA _ba) throws Exception {
// The `BA` is created once, so later calls keep the existing one and its sub map.
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_status_events");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Shell mode runs `_class_globals` by reflection; otherwise it is raised as the `class_globals`
// event, and either way the fields are created.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", cls_status_events.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but every sub name answers `SubNotFound`, so nothing is dispatched
// through this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public String _class_globals() throws Exception{
_mscan = new MLwifi.MLWifiScanner();
_t1 = new main_2._cmstat();
_ser = new B4XSerializator();
_su = new StringUtils();
_status_event = 4;
_cc = new cls_cache();
_bu = new cls_battery();
// 0 + 4 + 6 + 1 gives 11 elements.
_batterystatus = new int[(int) (0 + 4 + 6 + 1)];
return "";
}
public String  _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
// `innerInitialize` must come first, since it creates `_mscan`, `_cc` and `_bu`; using them before
// that would hit null fields.
_mscan.updateWifiList(this.ba);
_cc._initialize(this.ba);
_bu._initialize(this.ba);
_batterystatus = _bu._getbatteryinformation();
return "";
}
public main_2._cmstat  _createcmstat() throws Exception{
new Phone();
AHLocale _al = new AHLocale();
_al.Initialize();
_t1.Initialize();
_t1.TimeStamp = DateTime.getNow();
_t1.imei = starter._appset.imei;
_t1.app_version = starter._appset.version;
_t1.app_lic_code = "";
_t1.os_version = BA.NumberToString(Phone.getSdkVersion());
_t1.device_manufacturer = Phone.getManufacturer();
_t1.device_model = Phone.getModel();
_t1.device_product = Phone.getProduct();
// The boolean charging flag is stored as 1 or 0.
_t1.device_charging = starter._appset.charging ? 1 : 0;
_t1.device_bat_lvl = _batterystatus[0];
_t1.mobile_signal = starter._getsignallevel();
_t1.device_type = 1;
_t1.mcc = _al.getCountry();
_t1.mnc = Phone.GetSimOperator();
_t1.mnn = Phone.GetNetworkOperatorName();
// Location fields come from the fused location data held in `starter`; the speed is truncated to
// an int.
_t1.gps_fix = starter._appset.locdata.flp.getTime();
_t1.gps_lon = BA.NumberToString(starter._appset.locdata.flp.getLongitude());
_t1.gps_lat = BA.NumberToString(starter._appset.locdata.flp.getLatitude());
_t1.gps_speed = (int) starter._appset.locdata.flp.getSpeed();
_t1.beacon_fix = DateTime.getNow();
_t1.beacon_id = "";
_t1.beacon_rssi = 0;
_t1.wifi_fix = DateTime.getNow();
// If any Wi-Fi read throws, the error is logged and the rest of the fields are still filled. Wi-Fi
// fields not reached keep the values from the previous call, because `_t1` is reused.
try {
_t1.wifi_activenetworktype = svc_service._mlwifi.ActiveNetworkType();
_t1.wifi_activenetworktypename = svc_service._mlwifi.ActiveNetworkTypeName();
_t1.wifi_signal_db = svc_service._mlwifi.WifiSignal();
_t1.wifi_signal_percent = svc_service._mlwifi.WifiSignalPct();
_t1.wifi_ssid = MLwifi.WifiSSID();
_t1.wifi_bssid = MLwifi.WifiBSSID().toUpperCase();
_t1.wifi_ip = MLwifi.WifiIpAddress();
_t1.wifi_apdistance = (int) svc_service._mlwifi.WifiAPDistance();
 } 
       catch (Exception e48) {
			ba.setLastException(e48);
mod_functions._writelog(getActivityBA(), "cls_status_events::wifi,error - " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
 };
// Refreshes the permission result in the app settings before it is copied below.
mod_functions._set_premissions_result(getActivityBA());
_t1.permissions = starter._appset.permissions;
_t1.report_interval = starter._appset.sm.sm_message_freq;
_t1.active_state = mod_core_consts._activity_state_online;
_t1.active_state_date = DateTime.getNow();
// A positive `LogoffUntil` replaces the online state, for example `LogoffUntil` of 5000 gives
// state `logoffuntil` dated 5000. Zero or less keeps the state online, dated now.
if (starter._appset.LogoffUntil > 0L) { 
_t1.active_state = mod_core_consts._activity_state_logoffuntil;
_t1.active_state_date = starter._appset.LogoffUntil;
 };
return _t1;
}
public main_2._cmstat  _get_cached_event() throws Exception{
// The ascending sort on `cache_id` makes the first row the oldest cached event of this type.
SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), starter._sqldb.ExecQuery("SELECT * FROM cache WHERE cache_type = " + Common.SmartStringFormatter("", _status_event) + "\t\t\t\t\t\t\t\t\t\t\t\t\n\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC "));
main_2._cmstat _stat = new main_2._cmstat();
// With no matching row, a fresh empty `_cmstat` is returned instead of null.
if (_rs.NextRow()) { 
byte[] _btstat = _su.DecodeBase64(_rs.GetString("cache_data"));
_stat = (main_2._cmstat) _ser.ConvertBytesToObject(_btstat);
 };
_rs.Close();
return _stat;
}
public String  _remove_cached_event(long _id) throws Exception{
_cc._remove_by_id(_status_event, _id);
return "";
}
public void  _write_cached_event(main_2._cmstat _stat) throws Exception{
// `resume` returns to the caller at the first wait, so the cache write happens later, after
// serialization finishes.
ResumableSub_write_cached_event rsub = new ResumableSub_write_cached_event(this,_stat);
rsub.resume(ba, null);
}
public static class ResumableSub_write_cached_event extends BA.ResumableSub {
public ResumableSub_write_cached_event(com.jalnevan.criticalmessenger.cls_status_events parent,main_2._cmstat _stat) {
this.parent = parent;
this._stat = _stat;
}
com.jalnevan.criticalmessenger.cls_status_events parent;
main_2._cmstat _stat;
boolean _success = false;
byte[] _bytes = null;
Object _encdata64 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 starts serialization and suspends. State 5 receives the result, state 1 checks
    // success, state 3 encodes and writes, and state 4 ends at -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// serialize the event asynchronously and wait for the result
parent._ser.ConvertObjectToBytesAsync(ba, _stat, "ser");
Common.WaitFor("ser_objecttobytes", ba, this, parent._ser);
this.state = 5;
return;
case 5:
this.state = 1;
// `result` carries the `ser_objecttobytes` event arguments: index 0 is the success flag, index 1
// the bytes.
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
break;

case 1:
this.state = 4;
// On failure the flow goes straight to state 4, so the event is not cached and no error is logged.
if (_success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_encdata64 = parent._su.EncodeBase64(_bytes);
// The event's own `TimeStamp` is stored with the encoded data, not the time of writing.
parent._cc._write(parent._status_event, _encdata64, _stat.TimeStamp);
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Left empty because the `ser_objecttobytes` event is consumed by the `WaitFor` in the resumable
 * sub above.
 */
public void  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
}
}
