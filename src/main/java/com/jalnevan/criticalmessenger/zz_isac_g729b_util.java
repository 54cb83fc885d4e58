/*
 * Static helpers that copy short values between one-, two- and three-dimensional arrays, each with
 * an ascending loop from 0 to a count minus one, and each returning an empty string. A count of
 * zero or below copies nothing. A count larger than the arrays allow throws an index exception
 * partway through, after the earlier elements are already written; _copyshortarray avoids this by
 * bounding the count itself. The helpers read only their arguments.
 */
package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_util {
private static zz_isac_g729b_util mostCurrent = new zz_isac_g729b_util();
        /**
         * Always throws, so no instance can be obtained through this method.
         */
        public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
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
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
/**
 * Copies _l elements from _temp starting at _tempindex into _syn starting at _synindex. For
 * example, _tempindex 2, _synindex 5 and _l 3 set syn[5], syn[6] and syn[7] from temp[2], temp[3]
 * and temp[4].
 */
public static String  _copybyindex1d(anywheresoftware.b4a.BA _ba,short[] _temp,int _tempindex,short[] _syn,int _synindex,int _l) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_l-1);
_i = (int) (0) ;
// step2 is fixed at 1, so only the first half of the condition can hold, and the loop runs while
// _i <= _l-1 with the limit computed once beforehand.
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
// If _syn and _temp are the same array and the destination starts after the source within the
// copied range, the ascending order reads elements that were already overwritten.
_syn[(int) (_i+_synindex)] = _temp[(int) (_i+_tempindex)];
 }
};
return "";
}
/**
 * Here the two index arguments pick rows rather than offsets: _tempindex 1, _synindex 4 and _l 3
 * copy temp[1][0..2] into syn[4][0..2].
 */
public static String  _copybyindex2d(anywheresoftware.b4a.BA _ba,short[][] _temp,int _tempindex,short[][] _syn,int _synindex,int _l) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_l-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_syn[_synindex][_i] = _temp[_tempindex][_i];
 }
};
return "";
}
/**
 * Copies the whole source, so row _row of _dest must be at least _source.length long; a
 * zero-length source copies nothing.
 */
public static String  _copyshort1darrayto2darray(anywheresoftware.b4a.BA _ba,short[] _source,short[][] _dest,int _row) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_source.length-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_dest[_row][_i] = _source[_i];
 }
};
return "";
}
/**
 * Copies the first _span entries of row _row into _dest starting at index 0, so _dest needs at
 * least _span slots.
 */
public static String  _copyshort2darrayto1darray(anywheresoftware.b4a.BA _ba,short[][] _source,int _row,short[] _dest,int _span) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_span-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_dest[_i] = _source[_row][_i];
 }
};
return "";
}
/**
 * Copies the first _span entries along the last dimension at the same [_i][_j] position in both
 * arrays; other positions are left as they are.
 */
public static String  _copyshort3darrayto3darray(anywheresoftware.b4a.BA _ba,short[][][] _source,short[][][] _dest,int _i,int _j,int _span) throws Exception{
int _k = 0;
{
final int step2 = 1;
final int limit2 = (int) (_span-1);
_k = (int) (0) ;
for (;(step2 > 0 && _k <= limit2) || (step2 < 0 && _k >= limit2) ;_k = ((int)(0 + _k + step2))  ) {
_dest[_i][_j][_k] = _source[_i][_j][_k];
 }
};
return "";
}
public static String  _copyshortarray(anywheresoftware.b4a.BA _ba,short[] _source,short[] _dest) throws Exception{
int _i = 0;
// copy no more than the shorter of both arrays holds
int _min = _source.length;
// With a source of length 5 and a destination of length 3, _min becomes 3, so source[0..2] are
// copied and source[3..4] are ignored.
if (_min > _dest.length) {
_min = _dest.length;
}
{
final int step2 = 1;
final int limit2 = (int) (_min-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_dest[_i] = _source[_i];
 }
};
return "";
}
/**
 * There are no globals to set up, so this only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
