/*
 * Shared helpers for an Android messaging app. They initialise the shared settings held in
 * starter, look up and count cases in the message_header and cm_page tables of starter's SQLite
 * database, build outgoing messages as XML or SMS text, query device state through reflection, and
 * keep a size-capped log file. Every method is static and reaches other modules' state through the
 * single mostCurrent instance, so they share starter._appset, starter._sqldb and the
 * mod_core_consts constants. start_up calls app_init, which initialises the settings structures,
 * reads stored settings, probes installed packages and writes the log header. Many methods catch
 * their own errors and report them through writelog, which appends timestamped lines to cm.log in
 * the internal directory.
 */
package com.jalnevan.criticalmessenger;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.util.Arrays;

/**
 * Code module whose members are all static; an instance exists only to carry the module reference
 * fields below.
 */
public class mod_functions {
    /**
     * The single instance through which every method here reaches the other modules' fields.
     */
    private static mod_functions mostCurrent = new mod_functions();
    /**
     * References to the app's other modules, read only through mostCurrent; nothing in this class
     * assigns them.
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

    /**
     * This module has no per-instance object, so any request for one fails with a
     * RuntimeException.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Brings the shared settings in starter to a usable state. Each nested structure of
     * starter._appset, and also _ccount, is initialised before mod_settings._init_storage, _read
     * and _read_profile run. The thread header is initialised before those reads as well. The
     * method then probes for companion packages, writes the log header and arms checkNewApp.
     * Calling it again re-initialises all of these structures.
     */
    public static String _app_init(BA _ba) throws Exception {
        mostCurrent._starter._appset.Initialize();
        mostCurrent._starter._appset.profile.Initialize();
        mostCurrent._starter._appset.media.Initialize();
        mostCurrent._starter._appset.content.Initialize();
        mostCurrent._starter._appset.content.maplist.Initialize();
        mostCurrent._starter._appset.descriptors.Initialize();
        mostCurrent._starter._appset.dashboard.Initialize();
        mostCurrent._starter._appset.newApp.Initialize();
        mostCurrent._starter._appset.actions_titles.Initialize();
        mostCurrent._starter._appset.page_current.Initialize();
        mostCurrent._starter._appset.locdata.Initialize();
        mostCurrent._starter._appset.locdata.flp.Initialize();
        mostCurrent._starter._appset.sm.Initialize();
        mostCurrent._starter._ccount.Initialize();
        mostCurrent._starter._appset.currentChannel.Initialize();
        mostCurrent._starter._appset.currentChannel.listenChannel.Initialize();
        mostCurrent._starter._appset.callvolumes.Initialize();
        mostCurrent._mod_settings._init_storage(_ba);
        // The framing characters are ASCII control codes stored as one-character strings: STX (2),
        // EOT (4), record separator (30) and unit separator (31).
        mostCurrent._mod_core_consts._tx.Initialize();
        mostCurrent._mod_core_consts._tx.stx = BA.ObjectToString(Common.Chr(2));
        mostCurrent._mod_core_consts._tx.eot = BA.ObjectToString(Common.Chr(4));
        mostCurrent._mod_core_consts._tx.rec_sep = BA.ObjectToString(Common.Chr(30));
        mostCurrent._mod_core_consts._tx.unit_sep = BA.ObjectToString(Common.Chr(31));
        // The message thread and its header h are set up here; send_message_bysms later reads
        // h.smsc and h.message_asset_id from this header.
        mostCurrent._starter._msgthread.Initialize();
        mostCurrent._starter._msgthread.h.Initialize();
        mostCurrent._mod_settings._read(_ba);
        mostCurrent._mod_settings._read_profile(_ba);
        // These probes rely on is_app_installed's substring match. sos_installed is an int set to
        // 1, while home_installed and ptt_installed are booleans, and none of the three is set
        // back to false here.
        if (_is_app_installed(_ba, "com.is.vitllinkSOS")) {
            mostCurrent._starter._appset.sos_installed = 1;
        }
        if (_is_app_installed(_ba, "com.jalnevan.launcher")) {
            mostCurrent._starter._appset.home_installed = true;
        }
        if (_is_app_installed(_ba, "com.jalnevan.pushtotalk")) {
            mostCurrent._starter._appset.ptt_installed = true;
        }
        // The header is written after the settings reads, so its IMEI line prints whatever
        // appset.imei holds at this point.
        _write_log_header(_ba);
        // next new app check is due one minute from now
        mostCurrent._starter._appset.checkNewApp = DateTime.getNow() + 60000L;
        _writelog(_ba, "mod_functions::app_init::starter.appset.checkNewApp @ "
                + Common.SmartStringFormatter("datetime", mostCurrent._starter._appset.checkNewApp));
        return "";
    }

    /**
     * Looks up the header whose message_source_id equals _msg_id, bound as a query parameter, and
     * copies the alert type, asset, loop, team and server ids from it. When no row matches, the
     * freshly initialised packet is returned with its default field values, so a miss can't be
     * told apart from a row that holds those defaults.
     */
    public static com.jalnevan.criticalmessenger.mod_core_consts._malertpacket _create_alert_packet(BA _ba, String _msg_id) throws Exception {
        com.jalnevan.criticalmessenger.mod_core_consts._malertpacket _alert = null;
        SQL.CursorWrapper _c = null;
        _alert = new com.jalnevan.criticalmessenger.mod_core_consts._malertpacket();
        _alert.Initialize();
        _c = new SQL.CursorWrapper();
        _c.setObject(mostCurrent._starter._sqldb.ExecQuery2("SELECT * FROM message_header WHERE message_source_id = ?",
                new String[]{String.valueOf(_msg_id)}));
        // Only the first row is read, even if several headers share the id.
        if (_c.getRowCount() != 0) {
            _c.setPosition(0);
            _alert.alert_type = _c.GetInt("message_alert_type");
            _alert.asset_id = _c.GetString("message_asset_id");
            _alert.loop_id = _c.GetString("message_loop_id");
            _alert.pps_team = _c.GetString("pps_team");
            _alert.placepoint_team = _c.GetString("placepoint_team");
            _alert.pps_server_id = _c.GetString("pps_server_id");
        }
        _c.Close();
        return _alert;
    }

    /**
     * Parses text of the form "date time" into ticks. The date part may use '/' or '-' as its
     * separator; both become '-' to match the temporary yyyy-MM-dd format, and the time part is
     * parsed with the current time format. The global date format is swapped only for the parse. A
     * parse failure is logged and returns 0.
     */
    public static long _datetimeparse(BA _ba, String _date) throws Exception {
        String[] _ca = null;
        String _fmt = "";
        long _r = 0L;
        _ca = Regex.Split(" ", _date);
        String _datepart = _ca[0];
        // Text without a space has no second part, so the split throws here, outside the try, and
        // the exception reaches the caller while the date format is still unchanged.
        String _timepart = Regex.Split(" ", _date)[1];
        _fmt = DateTime.getDateFormat();
        DateTime.setDateFormat("yyyy-MM-dd");
        try {
            _r = DateTime.DateTimeParse(_datepart.replace("/", "-"), _timepart);
        } catch (Exception e8) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
            Common.LogImpl("486048783", "" + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()), 0);
            _r = 0L;
        }
        // Restored after the try/catch, so both the success path and the failure path leave the
        // global format as it was.
        DateTime.setDateFormat(_fmt);
        return _r;
    }

    /**
     * On API 27 and below, takes a keep-alive wake lock and releases it at once, then takes a
     * partial lock only while svc_service reports _wakelockon. On newer API levels the method does
     * nothing.
     */
    public static String _do_sdk27_check(BA _ba) throws Exception {
        if (Phone.getSdkVersion() <= 27) {
            Phone.PhoneWakeState.KeepAlive(_ba.processBA == null ? _ba : _ba.processBA, Common.True);
            Phone.PhoneWakeState.ReleaseKeepAlive();
            if (mostCurrent._svc_service._wakelockon) {
                Phone.PhoneWakeState.PartialLock(_ba.processBA != null ? _ba.processBA : _ba);
            }
        }
        return "";
    }

    /**
     * Returns the message_status of the header with the given source id, or -1 when there is none.
     * The column is read as text and parsed as a double before truncation, so both "2" and "2.0"
     * give 2. A non-numeric value throws to the caller.
     */
    public static int _get_case_status(BA _ba, String _msgheader_id) throws Exception {
        SQL.ResultSetWrapper _rs = null;
        int _r = 0;
        _rs = new SQL.ResultSetWrapper();
        _rs.setObject(mostCurrent._starter._sqldb.ExecQuery2(
                "SELECT message_status FROM message_header WHERE message_source_id = ?",
                new String[]{String.valueOf(Common.SmartStringFormatter("", _msgheader_id))}));
        if (_rs.NextRow()) {
            _r = (int) Double.parseDouble(_rs.GetString("message_status"));
        } else {
            _r = -1;
        }
        _rs.Close();
        return _r;
    }

    /**
     * The argument is executed as the whole SQL text, so callers pass a query whose first row has
     * a message_text column. That text is split on CRLF, and the second line is returned with
     * "Location: " removed; for example, "Alarm\r\nLocation: Ward 3" gives "Ward 3". No row, a
     * single line or a failed split returns an empty string, and a failure is also logged.
     */
    public static String _get_cp_location_info(BA _ba, String _msgid) throws Exception {
        String _r = "";
        SQL.ResultSetWrapper _rs = null;
        String[] _s = null;
        _rs = new SQL.ResultSetWrapper();
        _rs.setObject(mostCurrent._starter._sqldb.ExecQuery(_msgid));
        if (_rs.NextRow()) {
            try {
                _s = Regex.Split(BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)),
                        _rs.GetString("message_text"));
                // the location is on the second line
                if (_s.length > 1) {
                    _r = _s[1].replace("Location: ", "");
                }
            } catch (Exception e14) {
                (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
                _writelog(_ba, "mod_functions::get_cp_location_info:: - error - "
                        + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
            }
        }
        _rs.Close();
        return _r;
    }

    /**
     * Refreshes the counters in starter._appset.dashboard from the database. The NM counters count
     * distinct assets that have new_messages non-zero. ManagedCasesLW counts distinct assets among
     * managed cases, and PagesNM counts pages whose read flag is NULL or 0. The queries run in
     * order, so when one fails, the counters before it keep their new values and those after it
     * keep their old ones; the failure is only logged.
     */
    public static String _get_dashboard(BA _ba) throws Exception {
        try {
            mostCurrent._starter._appset.dashboard.OpenCases = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_open) + "\n\t\t\t\t\t\t\t\t\t"));
            // Counts assets, not rows: three open headers for one asset with unread messages add
            // 1, not 3. Each result comes back as text and is parsed as a double, then truncated
            // to int.
            mostCurrent._starter._appset.dashboard.OpenCasesNM = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT COUNT (DISTINCT message_asset_id)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_open)
                    + " AND new_messages <> 0\n\t\t\t\t\t\t\t\t\t"));
            mostCurrent._starter._appset.dashboard.ManagedCases = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_managed) + "\n\t\t\t\t\t\t\t\t\t"));
            mostCurrent._starter._appset.dashboard.ManagedCasesLW = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT COUNT (DISTINCT message_asset_id)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_managed) + "\n\t\t\t\t\t\t\t\t\t"));
            mostCurrent._starter._appset.dashboard.ManagedCasesNM = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT COUNT (DISTINCT message_asset_id)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_managed)
                    + " AND new_messages <> 0\n\t\t\t\t\t\t\t\t\t"));
            mostCurrent._starter._appset.dashboard.ClosedCases = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_status = "
                    + Common.SmartStringFormatter("", mostCurrent._mod_core_consts._case_closed) + "\n\t\t\t\t\t\t\t\t\t"));
            mostCurrent._starter._appset.dashboard.Pages = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM cm_page "));
            mostCurrent._starter._appset.dashboard.PagesNM = (int) Double.parseDouble(mostCurrent._starter._sqldb.ExecQuerySingleResult(
                    "SELECT count(*)\n\t\t\t\t\t\t\t\t\tFROM cm_page WHERE read is NULL OR read = 0"));
        } catch (Exception e14) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
            _writelog(_ba, "mod_functions::get_dashboard:: -error- "
                    + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
        }
        return "";
    }

    /**
     * Reads one message_header row into an _mdataheader. valid becomes true only when a row was
     * found, so callers check it before trusting the other fields. A NULL date_closed is turned
     * into an empty string.
     */
    public static com.jalnevan.criticalmessenger.mod_core_consts._mdataheader _get_header(BA _ba, String _msgheader_id) throws Exception {
        SQL.ResultSetWrapper _rs = null;
        com.jalnevan.criticalmessenger.mod_core_consts._mdataheader _r = null;
        _rs = new SQL.ResultSetWrapper();
        _r = new com.jalnevan.criticalmessenger.mod_core_consts._mdataheader();
        _r.Initialize();
        _rs.setObject(mostCurrent._starter._sqldb.ExecQuery2("SELECT * FROM message_header WHERE message_source_id = ?",
                new String[]{String.valueOf(_msgheader_id)}));
        // Only the first matching row is used.
        if (_rs.NextRow()) {
            _r.message_alert_type = _rs.GetInt("message_alert_type");
            _r.message_asset_id = _rs.GetString("message_asset_id");
            _r.message_asset_name = _rs.GetString("message_asset_name");
            _r.message_loop_id = _rs.GetString("message_loop_id");
            _r.message_source_id = _rs.GetString("message_source_id");
            _r.message_source_pid = _rs.GetString("message_source_pid");
            _r.message_status = _rs.GetInt("message_status");
            _r.date_opened = _rs.GetString("date_opened");
            _r.date_closed = _rs.GetString("date_closed");
            if (_r.date_closed == null) {
                _r.date_closed = "";
            }
            _r.smsc = _rs.GetString("smsc");
            _r.valid = Common.True;
        }
        _rs.Close();
        return _r;
    }

    public static String _get_http(BA _ba, String _m) throws Exception {
        String _prefix = "http://";
        String _r = "";
        try {
            // only the first line is searched
            if (_m.contains("\n")) {
                _m = mostCurrent._sf._left(_ba, _m, _m.indexOf("\n")).replace("\n", " ");
            }
            String _s = _m.toLowerCase();
            int _start = _s.indexOf("http://");
            if (_start == -1) {
                _start = _s.indexOf("https://");
            }
            // the prefix is only kept for addresses starting with "www."
            if (_start != -1 || (_start = _s.indexOf("www.")) <= -1) {
                _prefix = "";
            }
            if (_start == -1) {
                _start = _s.indexOf("\\\\");
            }
            int _offset;
            // _offset is -1 only in the drive-path case, which moves the start back one character
            // to take in the drive letter. In "see c:\tmp", ':\' is at index 5 and extraction
            // begins at the 'c' at index 4. If even this search fails, _start stays -1 and the
            // result is empty.
            if (_start == -1) {
                _start = _s.indexOf(":\\");
                _offset = -1;
            } else {
                _offset = 0;
            }
            // The end is the first ".html", keeping its 5 characters, or the first ".htm", keeping
            // 4. Both are searched from the start of the line, not from _start. If neither is
            // found, the end is the next space or newline after _start, or the end of the line.
            int _end = _s.indexOf(".html");
            int _extlen = _end > -1 ? 5 : 0;
            if (_end == -1) {
                _end = _s.indexOf(".htm");
                if (_end > -1) {
                    _extlen = 4;
                }
            }
            if (_end == -1) {
                _end = _s.indexOf(" ", _start);
            }
            if (_end == -1) {
                _end = _s.indexOf("\n", _start);
            }
            if (_end == -1) {
                _end = _s.length();
            }
            // An extension that appears before the link start leaves _end before _start, so the
            // last space in the line is used instead.
            if (_end < _start) {
                _end = _s.lastIndexOf(" ");
            }
            String _url;
            if (_start > -1) {
                int _from = _start + _offset;
                int _to = _end + _extlen;
                if (_to > -1) {
                    _url = mostCurrent._sf._mid(_ba, _s, _from + 1, _to - _from);
                } else {
                    _url = mostCurrent._sf._mid(_ba, _s, _from + 1, _s.length() - _from);
                }
            } else {
                _url = "";
            }
            if (_url.length() > 0) {
                _r = _prefix + _url;
            }
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("486311004", Common.LastException(_ba).getMessage(), 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence("** Cannot Reach URI"), true);
        }
        return _r;
    }

    /**
     * Returns two upper-case initials: the first character of the first word and the first
     * character of the last word. For a single word, it uses that word's first and last
     * characters. Only letters, digits, spaces and commas are kept before the text is split on
     * spaces, so "Mary-Ann Lee" becomes "MaryAnn Lee" and gives "ML", while "Bob" gives "BB".
     * Input with none of the kept characters returns an empty string.
     */
    public static String _get_initials(BA _ba, String _n) throws Exception {
        String[] _nn = null;
        String _nnn = "";
        String _r = "";
        Regex.MatcherWrapper _matcher1 = null;
        _nn = new String[0];
        Arrays.fill(_nn, "");
        try {
            _matcher1 = Regex.Matcher("[A-Z,a-z, ,0-9]", _n);
            while (_matcher1.Find()) {
                _nnn = _nnn + _matcher1.Group(0);
            }
            if (_nnn.equals("")) {
                return "".toUpperCase();
            }
            // If the first part of the split is empty, substring throws; the error is logged, and
            // the still-empty _r is upper-cased and returned.
            _nn = Regex.Split(BA.ObjectToString(Common.Chr(32)), _nnn);
            _r = _nn[0].substring(0, 1);
            if (_nn.length == 1) {
                _r = _r + _nn[0].substring(_nn[0].length() - 1, _nn[0].length());
            } else {
                _r = _r + _nn[_nn.length - 1].substring(0, 1);
            }
        } catch (Exception e19) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e19);
            _writelog(_ba, "main:get_initials() error - " + Common.LastException(_ba).getMessage());
        }
        _r = _r.toUpperCase();
        return _r;
    }

    /**
     * Reaches the wifi system service through reflection, takes its current connection info and
     * returns getMacAddress as a string, logging the same value first. Nothing is caught here, so
     * a reflection failure propagates to the caller.
     */
    public static String _get_mac(BA _ba) throws Exception {
        Reflection _r = null;
        _r = new Reflection();
        _r.Target = _r.GetContext(_ba.processBA != null ? _ba.processBA : _ba);
        _r.Target = _r.RunMethod2("getSystemService", "wifi", "java.lang.String");
        _r.Target = _r.RunMethod("getConnectionInfo");
        Common.LogImpl("485327877", BA.ObjectToString(_r.RunMethod("getMacAddress")), 0);
        return BA.ObjectToString(_r.RunMethod("getMacAddress"));
    }

    /**
     * Builds an upper-case hex id sized toward 30 characters. The front is the hex of the year,
     * month, day, hour, minute and second. The back is the hex of the current tick count followed
     * by appset.myPID. sf's _pad is asked for '0' characters numbering 30 minus both lengths to
     * fill the gap. The loop rebuilds the id until it differs from appset.last_message_id, so two
     * calls within one millisecond spin until the clock moves. The accepted id then becomes the
     * new last one.
     */
    public static String _get_message_id(BA _ba) throws Exception {
        String _r = "";
        String _s1 = "";
        String _s2 = "";
        boolean _done = false;
        // repeat until the id differs from the previous one
        while (Common.Not(_done)) {
            // Casting the tick count to int keeps only its low 32 bits. ToHexString prints them
            // without leading zeros, and as 8 digits when the sign bit is set.
            _s2 = Bit.ToHexString((int) DateTime.getNow()) + mostCurrent._starter._appset.myPID;
            _s1 = Bit.ToHexString(DateTime.GetYear(DateTime.getNow()))
                    + Bit.ToHexString(DateTime.GetMonth(DateTime.getNow()))
                    + Bit.ToHexString(DateTime.GetDayOfMonth(DateTime.getNow()))
                    + Bit.ToHexString(DateTime.GetHour(DateTime.getNow()))
                    + Bit.ToHexString(DateTime.GetMinute(DateTime.getNow()))
                    + Bit.ToHexString(DateTime.GetSecond(DateTime.getNow()));
            _r = _s1 + mostCurrent._sf._pad(_ba, "", "0", 30 - (_s1.length() + _s2.length()), Common.False) + _s2;
            _r = _r.toUpperCase();
            if ((_r).equals(mostCurrent._starter._appset.last_message_id) == false) {
                _done = Common.True;
            }
        }
        mostCurrent._starter._appset.last_message_id = _r;
        return _r;
    }

    /**
     * Rebuilds main._mappermissions from permissions.dat, whose lines are key=value pairs. It then
     * encodes each value into appset.permissions as one character per key, in _getkeys order: 0
     * becomes '1', a positive value '2' and a negative value '0'. For stored states 0, 5 and -1,
     * the string is "120". A missing file is only logged.
     */
    public static String _get_premissions_result(BA _ba) throws Exception {
        List _li = null;
        StringBuilderWrapper _sb = null;
        BA.IterableList group6;
        int index6;
        int groupLen6;
        String _k = "";
        int _r = 0;
        String[] _s = null;
        mostCurrent._main._mappermissions._initialize(_ba.processBA == null ? _ba : _ba.processBA);
        try {
            if (File.Exists(File.getDirInternal(), "permissions.dat")) {
                _li = new List();
                _li = File.ReadList(File.getDirInternal(), "permissions.dat");
                final int limit8 = _li.getSize() - 1;
                for (_r = 0; _r <= limit8; _r++) {
                    // A line without '=' has no second part and throws. The catch below logs it
                    // and ends the loop, and appset.permissions keeps its previous value. A
                    // non-numeric value fails the same way during encoding.
                    _s = Regex.Split("=", BA.ObjectToString(_li.Get(_r)));
                    mostCurrent._main._mappermissions._put(_s[0], _s[1]);
                }
                _sb = new StringBuilderWrapper();
                _sb.Initialize();
                group6 = mostCurrent._main._mappermissions._getkeys();
                index6 = 0;
                groupLen6 = group6.getSize();
                for (; index6 < groupLen6; index6++) {
                    _k = BA.ObjectToString(group6.Get(index6));
                    int _state = (int) BA.ObjectToNumber(mostCurrent._main._mappermissions._get(_k));
                    if (_state == 0) {
                        _sb.Append("1");
                    } else if (_state > 0) {
                        _sb.Append("2");
                    } else if (_state < 0) {
                        _sb.Append("0");
                    }
                }
                mostCurrent._starter._appset.permissions = _sb.ToString();
            } else {
                _writelog(_ba, "get_premissions_result "
                        + Common.SmartStringFormatter("", File.Combine(File.getDirInternal(), "permissions.dat"))
                        + " does not exist");
            }
        } catch (Exception e23) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e23);
            _writelog(_ba, "get_premissions_result error -  "
                    + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
        }
        return "";
    }

    /**
     * Returns location_speech_cp for the header; both a missing row and a NULL column give an
     * empty string.
     */
    public static String _get_speech_cp(BA _ba, String _msgheader_id) throws Exception {
        SQL.ResultSetWrapper _rs = null;
        String _r = "";
        _rs = new SQL.ResultSetWrapper();
        _rs.setObject(mostCurrent._starter._sqldb.ExecQuery2(
                "SELECT location_speech_cp FROM message_header WHERE message_source_id = ?",
                new String[]{String.valueOf(Common.SmartStringFormatter("", _msgheader_id))}));
        if (_rs.NextRow()) {
            _r = _rs.GetString("location_speech_cp");
        } else {
            _r = "";
        }
        _rs.Close();
        if (_r == null) {
            _r = "";
        }
        return _r;
    }

    /**
     * Reports whether the charging source is USB or AC. Registering a null receiver for
     * BATTERY_CHANGED returns the last sticky broadcast without listening for new ones. Its
     * EXTRA_PLUGGED extra is compared with the BatteryManager constants, which are read through
     * the service object. Any other plug source, an unplugged battery or any error gives false.
     */
    public static boolean _getbatteryplugged(BA _ba) throws Exception {
        JavaObject _ctx = null;
        JavaObject _jobj = null;
        JavaObject _filter = null;
        IntentWrapper _ins = null;
        double _status = 0;
        boolean _r = false;
        try {
            _ctx = new JavaObject();
            _ctx.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
            _jobj = new JavaObject();
            _jobj.setObject(_ctx.RunMethod("getSystemService", new Object[]{"batterymanager"}));
            // Without the BatteryManager service there are no constants to compare against, so the
            // method returns false early.
            if (Common.Not(_jobj.IsInitialized())) {
                return false;
            }
            _filter = new JavaObject();
            _filter.InitializeNewInstance("android.content.IntentFilter",
                    new Object[]{"android.intent.action.BATTERY_CHANGED"});
            // sticky broadcast with the current battery state
            _ins = new IntentWrapper();
            _ins.setObject((Intent) _ctx.RunMethod("registerReceiver", new Object[]{Common.Null, _filter.getObject()}));
            _status = (int) BA.ObjectToNumber(_ins.GetExtra(BA.ObjectToString(_jobj.GetField("EXTRA_PLUGGED"))));
            if (_status == BA.ObjectToNumber(_jobj.GetField("BATTERY_PLUGGED_USB"))) {
                _r = Common.True;
            }
            if (_status == BA.ObjectToNumber(_jobj.GetField("BATTERY_PLUGGED_AC"))) {
                _r = Common.True;
            }
        } catch (Exception e16) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
            Common.LogImpl("485524530",
                    "mod_functions()GetBatteryPlugged, error - " + Common.LastException(_ba).getMessage(), 0);
        }
        return _r;
    }

    /**
     * Reads getCallState from the telephony service through reflection. A failure is logged and
     * returns 0, the same value as TelephonyManager's idle state, so callers can't tell an error
     * from having no call.
     */
    public static int _call_getstate(BA _ba) throws Exception {
        Reflection _r = null;
        int _s = 0;
        _r = new Reflection();
        try {
            _r.Target = _r.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
            _r.Target = _r.RunMethod2("getSystemService", "phone", "java.lang.String");
            _s = (int) BA.ObjectToNumber(_r.RunMethod("getCallState"));
        } catch (Exception e6) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
            _writelog(_ba, "mod_functions::call_getState:: - error - "
                    + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
            _s = 0;
        }
        return _s;
    }

    /**
     * True when any header of the given alert type has a status other than closed, which means
     * managed cases also count as open. The alert type is an int concatenated into the SQL text.
     */
    public static boolean _is_alert_open(BA _ba, int _alerttype) throws Exception {
        SQL.CursorWrapper _c = null;
        boolean _r = false;
        _c = new SQL.CursorWrapper();
        _c.setObject(mostCurrent._starter._sqldb.ExecQuery("SELECT * FROM message_header WHERE message_alert_type = "
                + BA.NumberToString(_alerttype) + " AND message_status <> "
                + BA.NumberToString(mostCurrent._mod_core_consts._case_closed)));
        if (_c.getRowCount() != 0) {
            _r = Common.True;
        } else {
            _r = Common.False;
        }
        _c.Close();
        return _r;
    }

    /**
     * Scans the installed package names and returns true at the first name that contains
     * _package_name as a substring. A longer name that holds the same text therefore also matches;
     * for example, "a.b" matches "a.b.c". Either outcome is written to the log.
     */
    public static boolean _is_app_installed(BA _ba, String _package_name) throws Exception {
        PackageManagerWrapper _pm = null;
        List _li = null;
        boolean _r = false;
        int _r1 = 0;
        _pm = new PackageManagerWrapper();
        _li = new List();
        _li.Initialize();
        // The initialised list is replaced by the one GetInstalledPackages returns.
        _li = _pm.GetInstalledPackages();
        _r = Common.False;
        final int limit5 = _li.getSize() - 1;
        for (_r1 = 0; _r1 <= limit5; _r1++) {
            if (BA.ObjectToString(_li.Get(_r1)).contains(_package_name)) {
                _r = Common.True;
                break;
            }
        }
        if (_r) {
            _writelog(_ba, "mod_functions::is_app_installed::" + Common.SmartStringFormatter("", _package_name) + " is installed");
        } else {
            _writelog(_ba, "mod_functions::is_app_installed::" + Common.SmartStringFormatter("", _package_name) + " is not installed");
        }
        return _r;
    }

    /**
     * Asks the PowerManager, looked up by the Context.POWER_SERVICE name, whether the device is
     * interactive. Above API 19 it calls isInteractive; at API 19 and below it calls isScreenOn.
     * Only the call itself is inside the try: a failure there is logged and gives false, while a
     * failure during the service lookup propagates to the caller.
     */
    public static boolean _isinteractive(BA _ba) throws Exception {
        JavaObject _jobj = null;
        String _power_service = "";
        Reflection _refl = null;
        boolean _b = false;
        _jobj = new JavaObject();
        _power_service = BA.ObjectToString(_jobj.InitializeStatic("android.content.Context").GetField("POWER_SERVICE"));
        _refl = new Reflection();
        _refl.Target = _refl.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
        _refl.Target = _refl.RunMethod2("getSystemService", _power_service, "java.lang.String");
        try {
            _b = false;
            if (Phone.getSdkVersion() > 19) {
                _b = BA.ObjectToBoolean(_refl.RunMethod("isInteractive"));
            } else {
                _b = BA.ObjectToBoolean(_refl.RunMethod("isScreenOn"));
            }
            return _b;
        } catch (Exception e17) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
            _writelog(_ba, "mod_functions::isInteractive - error - "
                    + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
            return Common.False;
        }
    }

    /**
     * Calls PowerManager.isScreenOn only above API 20; on older levels it logs the requirement and
     * returns false. Each successful result is written to the log, and a failed call is logged and
     * returns false.
     */
    public static boolean _isscreenon(BA _ba) throws Exception {
        JavaObject _jobj = null;
        String _power_service = "";
        Reflection _refl = null;
        boolean _b = false;
        _jobj = new JavaObject();
        _power_service = BA.ObjectToString(_jobj.InitializeStatic("android.content.Context").GetField("POWER_SERVICE"));
        _refl = new Reflection();
        _refl.Target = _refl.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
        _refl.Target = _refl.RunMethod2("getSystemService", _power_service, "java.lang.String");
        _b = Common.False;
        if (Phone.getSdkVersion() > 20) {
            try {
                _b = BA.ObjectToBoolean(_refl.RunMethod("isScreenOn"));
                _writelog(_ba, "mod_functions::isScreenOn " + Common.SmartStringFormatter("", _b));
            } catch (Exception e8) {
                (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
                _writelog(_ba, "mod_functions::isScreenOn - error - "
                        + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
            }
        } else {
            _writelog(_ba, "mod_functions::isScreenOn - Needs api 21+");
        }
        return _b;
    }

    /**
     * Formats the current time as "yyyy/MM/dd HH:mm:ss" by setting the global date and time
     * formats temporarily and restoring both before returning.
     */
    public static String _make_date_string(BA _ba) throws Exception {
        String _dtf = "";
        String _dsf = "";
        String _r = "";
        _dtf = DateTime.getDateFormat();
        _dsf = DateTime.getTimeFormat();
        DateTime.setDateFormat("yyyy/MM/dd");
        DateTime.setTimeFormat("HH:mm:ss");
        _r = DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow());
        DateTime.setDateFormat(_dtf);
        DateTime.setTimeFormat(_dsf);
        return _r;
    }

    /**
     * Serialises a message as CM > MSG, with the children notify_id, alert_type, asset_id,
     * responder_id, media_type, broadcast_response, message_text and case_id in that order. Each
     * up() returns to MSG so the children are siblings, and numeric fields are converted with
     * NumberToString.
     */
    public static String _make_xml_message(BA _ba, com.jalnevan.criticalmessenger.mod_core_consts._mcriticalmessage _m) throws Exception {
        String _msg = "";
        _msg = XMLBuilder.create("CM").element("MSG").element("notify_id").text(_m.notifyid).up()
                .element("alert_type").text(BA.NumberToString(_m.alert_type)).up()
                .element("asset_id").text(_m.asset_id).up()
                .element("responder_id").text(_m.responder_id).up()
                .element("media_type").text(BA.NumberToString(_m.media_type)).up()
                .element("broadcast_response").text(BA.NumberToString(_m.broadcast_response)).up()
                .element("message_text").text(_m.message).up()
                .element("case_id").text(_m.case_id).up().asString();
        return _msg;
    }

    /**
     * Serialises a page as CM > PAGE, reusing message fields under other tags: notifyid becomes
     * M_ID, media_type becomes ACTION and the message text becomes R_DATE. A_TYPE is always the
     * alert_page constant, and CM_SVR_ID comes from the current profile rather than from the
     * message.
     */
    public static String _make_xml_page(BA _ba, com.jalnevan.criticalmessenger.mod_core_consts._mcriticalmessage _m) throws Exception {
        String _msg = "";
        _msg = XMLBuilder.create("CM").element("PAGE").element("M_ID").text(_m.notifyid).up()
                .element("ACTION").text(BA.NumberToString(_m.media_type)).up()
                .element("RESPONDER").text(_m.responder_id).up()
                .element("A_TYPE").text(BA.NumberToString(mostCurrent._mod_core_consts._alert_page)).up()
                .element("R_DATE").text(_m.message).up()
                .element("CM_SVR_ID").text(mostCurrent._starter._appset.profile.cm_server_id).up().asString();
        return _msg;
    }

    public static String _play_alert(BA _ba, String _audio_file_name) throws Exception {
        Reflection _r = null;
        MediaPlayerWrapper _mp = null;
        _r = new Reflection();
        _mp = new MediaPlayerWrapper();
        _mp.Initialize();
        _r.Target = "ContentDir";
        _r.Target = _r.RunMethod("intern");
        if (_mp.IsPlaying() == Common.False) {
            _mp.Load(BA.ObjectToString(_r.Target), "content://settings/system/" + _audio_file_name);
            _mp.SetVolume(1.0f, 1.0f);
            _mp.Play();
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Sets appset.main_minimize to the current time plus main_minimize_freq minutes; for a
     * frequency of 5 this is now plus 300000 ms. DateTime.Add with zero years, months and days
     * leaves that value unchanged. A frequency of 0 or less sets main_minimize to 0.
     */
    public static String _reset_mimimize(BA _ba) throws Exception {
        if (mostCurrent._starter._appset.main_minimize_freq > 0) {
            mostCurrent._starter._appset.main_minimize = DateTime.Add(
                    DateTime.getNow() + mostCurrent._starter._appset.main_minimize_freq * 60000L, 0, 0, 0);
        } else {
            mostCurrent._starter._appset.main_minimize = 0L;
        }
        return "";
    }

    /**
     * Sends a message as SMS through svc_service's send_sms sub. Page alerts go to
     * appset.sms_gateway_address as XML from make_xml_page. Other messages go to the smsc of the
     * current thread header, as text chosen by appset.currentUserAction. Afterwards
     * currentUserAction is reset to the nothing value, so an action applies to one send. An
     * exception skips that reset and is only logged.
     */
    public static String _send_message_bysms(BA _ba, com.jalnevan.criticalmessenger.mod_core_consts._mcriticalmessage _m1) throws Exception {
        Map _m = null;
        _m = new Map();
        try {
            _m.Initialize();
            _m.Put("notify_id", _m1.notifyid);
            _m.Put("pps_id", "");
            _m.Put("cm_server", "");
            _m.Put("alert_type", _m1.alert_type);
            _m.Put("asset_id", _m1.asset_id);
            _m.Put("responder_id", _m1.responder_id);
            _m.Put("team_pps", "");
            _m.Put("team_ppm", "");
            _m.Put("pps_svr_id", "");
            _m.Put("media_type", _m1.media_type);
            _m.Put("broadcast_response", _m1.broadcast_response);
            _m.Put("message_text", _m1.message);
            _m.Put("case_id", _m1.case_id);
            _writelog(_ba, "mod_functions::send_message_bysms::CUA="
                    + Common.SmartStringFormatter("", mostCurrent._starter._appset.currentUserAction)
                    + ", m.media_type=" + Common.SmartStringFormatter("", _m1.media_type)
                    + ", m.alert_type=" + Common.SmartStringFormatter("", _m1.alert_type));
            BA _procba = _ba.processBA == null ? _ba : _ba.processBA;
            if (_m1.alert_type == mostCurrent._mod_core_consts._alert_page) {
                Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                        mostCurrent._starter._appset.sms_gateway_address, _make_xml_page(_ba, _m1));
            } else {
                // switchObjectToInt gives the position of the first matching constant: case note
                // 0, close 1, manage 2, false 3, nothing 4. A value that matches none of these
                // falls through every case and sends nothing.
                switch (BA.switchObjectToInt(mostCurrent._starter._appset.currentUserAction,
                        mostCurrent._mod_core_consts._cua_casenote, mostCurrent._mod_core_consts._cua_close,
                        mostCurrent._mod_core_consts._cua_manage, mostCurrent._mod_core_consts._cua_false,
                        mostCurrent._mod_core_consts._cua_nothing)) {
                    // Case notes are sent as "cnote", the asset id, a space and the text, so asset
                    // A12 with text "ok" gives "cnoteA12 ok". Post-closure notes also add "
                    // {cid:<case_id>}".
                    case 0: {
                        if (_m1.media_type == mostCurrent._media_types._media_postclosure_note) {
                            Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                    mostCurrent._starter._msgthread.h.smsc,
                                    "cnote" + Common.SmartStringFormatter("", mostCurrent._starter._msgthread.h.message_asset_id)
                                    + " " + Common.SmartStringFormatter("", _m1.message)
                                    + " {cid:" + Common.SmartStringFormatter("", _m1.case_id) + "}");
                        } else {
                            Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                    mostCurrent._starter._msgthread.h.smsc,
                                    "cnote" + mostCurrent._starter._msgthread.h.message_asset_id + " " + _m1.message);
                        }
                        break;
                    }
                    // Close, manage and false use the same form with their own keyword; for
                    // example, "closeA12 ok".
                    case 1: {
                        Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                mostCurrent._starter._msgthread.h.smsc,
                                "close" + mostCurrent._starter._msgthread.h.message_asset_id + " " + _m1.message);
                        break;
                    }
                    case 2: {
                        Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                mostCurrent._starter._msgthread.h.smsc,
                                "manage" + mostCurrent._starter._msgthread.h.message_asset_id + " " + _m1.message);
                        break;
                    }
                    case 3: {
                        Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                mostCurrent._starter._msgthread.h.smsc,
                                "false" + mostCurrent._starter._msgthread.h.message_asset_id + " " + _m1.message);
                        break;
                    }
                    // With no action pending, the message text is sent unchanged.
                    case 4: {
                        Common.CallSubNew3(_procba, svc_service.getObject(), "send_sms",
                                mostCurrent._starter._msgthread.h.smsc, _m1.message);
                        break;
                    }
                }
            }
            mostCurrent._starter._appset.currentUserAction = mostCurrent._mod_core_consts._cua_nothing;
        } catch (Exception e33) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e33);
            _writelog(_ba, "svc_wsh_messaging::send_message() error - " + Common.LastException(_ba).getMessage());
        }
        return "";
    }

    /**
     * Creates a status record with cls_status_events and caches it. If the wifi check reports
     * online and svc_status_event is paused, it starts that service. Nothing is created while
     * appset.sm.sm_message_freq is below 1. Errors from the online check and from creating or
     * caching the event are caught and logged separately, as #1 and #2.
     */
    public static String _send_status_event(BA _ba) throws Exception {
        cls_status_events _se = null;
        if (mostCurrent._starter._appset.sm.sm_message_freq < 1) {
            _writelog(_ba, "mod_functions::send_status_event has not reporting interval, starter.appset.sm.sm_message_freq="
                    + Common.SmartStringFormatter("", mostCurrent._starter._appset.sm.sm_message_freq));
            return "";
        }
        _writelog(_ba, "mod_functions::send_status_event");
        try {
            _se = new cls_status_events();
            _se._initialize(_ba.processBA == null ? _ba : _ba.processBA);
            _se._write_cached_event(_se._createcmstat());
            try {
                if (mostCurrent._svc_service._mlwifi.isOnline()) {
                    if (Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA, svc_status_event.getObject())) {
                        Common.StartService(_ba.processBA == null ? _ba : _ba.processBA, svc_status_event.getObject());
                    }
                }
                // Runs after the online check whether or not the device was online.
                _writelog(_ba, "mod_functions(DATA)send_status_event, created NEW STATUS event  ");
            } catch (Exception e18) {
                (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);
                _writelog(_ba, "mod_functions::send_status_event error #1 - "
                        + Common.SmartStringFormatter("", Common.LastException(_ba).getMessage()));
            }
        } catch (Exception e23) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e23);
            _writelog(_ba, "mod_functions::send_status_event error #2 - " + Common.LastException(_ba).getMessage());
        }
        return "";
    }

    /**
     * Encodes main._mappermissions into appset.permissions with the same mapping as
     * get_premissions_result (0 to '1', positive to '2', negative to '0'). It returns how many
     * states were positive, so states 0, 3 and -1 give "120" and 1. If the map isn't initialised,
     * it logs and returns 0 without touching the file or the string.
     */
    public static int _set_premissions_result(BA _ba) throws Exception {
        StringBuilderWrapper _sb = null;
        BA.IterableList group8;
        int index8;
        int groupLen8;
        String _k = "";
        int _l = 0;
        if (Common.Not(mostCurrent._main._mappermissions.IsInitialized())) {
            _writelog(_ba, "set_premissions_result - Main.mapPermissions is not initialised");
            return 0;
        }
        _sb = new StringBuilderWrapper();
        _sb.Initialize();
        if (File.Exists(File.getDirInternal(), "permissions.dat")) {
            // The file is removed and not rewritten here; write_permission appends to it.
            File.Delete(File.getDirInternal(), "permissions.dat");
        }
        _l = 0;
        group8 = mostCurrent._main._mappermissions._getkeys();
        index8 = 0;
        groupLen8 = group8.getSize();
        for (; index8 < groupLen8; index8++) {
            _k = BA.ObjectToString(group8.Get(index8));
            int _state = (int) BA.ObjectToNumber(mostCurrent._main._mappermissions._get(_k));
            if (_state == 0) {
                _sb.Append("1");
            } else if (_state > 0) {
                _sb.Append("2");
                _l = _l + 1;
            } else if (_state < 0) {
                _sb.Append("0");
            }
        }
        mostCurrent._starter._appset.permissions = _sb.ToString();
        return _l;
    }

    /**
     * Adds a fixed set of window flags to the current activity's window through reflection. Any
     * failure is both shown as a toast and logged.
     */
    public static String _set_showwhenlocked(BA _ba) throws Exception {
        Reflection _r = null;
        _r = new Reflection();
        try {
            _r.Target = _r.GetActivity(_ba.processBA == null ? _ba : _ba.processBA);
            _r.Target = _r.RunMethod("getWindow");
            _r.RunMethod2("addFlags", BA.NumberToString(6815872), "java.lang.int");
        } catch (Exception e5) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
            Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions:: set_ShowWhenLocked, error - "
                    + Common.LastException(_ba).getMessage()), Common.True);
            _writelog(_ba, "mod_functions:: set_ShowWhenLocked, error - " + Common.LastException(_ba).getMessage());
        }
        return "";
    }

    /**
     * Startup entry point. It runs app_init, starts svc_service if that service is paused, then
     * logs the caller's hint, the package version (also stored in appset.version) and the API
     * level. Any exception stops the remaining steps and is shown as a toast as well as logged.
     */
    public static String _start_up(BA _ba, String _hint) throws Exception {
        Phone _phone = null;
        PackageManagerWrapper _pm = null;
        _phone = new Phone();
        _pm = new PackageManagerWrapper();
        try {
            _app_init(_ba);
            if (Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA, svc_service.getObject())) {
                Common.StartService(_ba.processBA == null ? _ba : _ba.processBA, svc_service.getObject());
            }
            _writelog(_ba, "mod_functions:: start_up, called by " + Common.SmartStringFormatter("", _hint));
            mostCurrent._starter._appset.version = _pm.GetVersionName(B4AApplication.getPackageName());
            _writelog(_ba, "mod_functions::Package Version " + mostCurrent._starter._appset.version);
            _writelog(_ba, "mod_functions::API Level       " + BA.NumberToString(_phone.getSdkVersion()));
        } catch (Exception e17) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
            Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions:: start_up, error - "
                    + Common.LastException(_ba).getMessage()), Common.True);
            _writelog(_ba, "mod_functions:: start_up, error - " + Common.LastException(_ba).getMessage());
        }
        return "";
    }

    /**
     * Sets starter._ccount's active, managed and closed fields to the number of headers in each
     * status. Each query fetches whole rows only to count them, and all three cursors stay open
     * until the end.
     */
    public static String _update_case_count(BA _ba) throws Exception {
        SQL.CursorWrapper _c = null;
        SQL.CursorWrapper _d = null;
        SQL.CursorWrapper _e = null;
        _c = new SQL.CursorWrapper();
        _c.setObject(mostCurrent._starter._sqldb.ExecQuery("SELECT * FROM message_header WHERE message_status = "
                + BA.NumberToString(mostCurrent._mod_core_consts._case_open)));
        mostCurrent._starter._ccount.active = _c.getRowCount();
        _d = new SQL.CursorWrapper();
        _d.setObject(mostCurrent._starter._sqldb.ExecQuery("SELECT * FROM message_header WHERE message_status = "
                + BA.NumberToString(mostCurrent._mod_core_consts._case_managed)));
        mostCurrent._starter._ccount.managed = _d.getRowCount();
        _e = new SQL.CursorWrapper();
        _e.setObject(mostCurrent._starter._sqldb.ExecQuery("SELECT * FROM message_header WHERE message_status = "
                + BA.NumberToString(mostCurrent._mod_core_consts._case_closed)));
        mostCurrent._starter._ccount.closed = _e.getRowCount();
        _c.Close();
        _d.Close();
        _e.Close();
        return "";
    }

    /**
     * Writes one log block that describes the app (label, version code and name, package), the
     * device (manufacturer, model, product, API level, appset.imei) and the layout values (height,
     * width, scale, approximate screen size). The block is preceded by two blank lines.
     */
    public static String _write_log_header(BA _ba) throws Exception {
        PackageManagerWrapper _packm = null;
        Phone _phone = null;
        _packm = new PackageManagerWrapper();
        _phone = new Phone();
        _writelog(_ba, "\n\n" + "Application  " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _packm.GetApplicationLabel(B4AApplication.getPackageName())) + "\n"
                + "Version Code " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _packm.GetVersionCode(B4AApplication.getPackageName())) + "\n"
                + "Version Name " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _packm.GetVersionName(B4AApplication.getPackageName())) + "\n"
                + "Package Name " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", B4AApplication.getPackageName()) + "\n"
                + "Manufacturer " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _phone.getManufacturer()) + "\n"
                + "Model        " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _phone.getModel()) + "\n"
                + "Product      " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _phone.getProduct()) + "\n"
                + "API Level    " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", _phone.getSdkVersion()) + "\n"
                + "IMEI         " + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", mostCurrent._starter._appset.imei) + "\n\n"
                + "Physical Device Attributes:" + "\n"
                + "Height \t\t\t\t\t" + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", Common.GetDeviceLayoutValues(_ba).Height) + "\n"
                + "Width  \t\t\t\t\t" + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", Common.GetDeviceLayoutValues(_ba).Width) + "\n"
                + "Scale  \t\t\t\t\t" + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", Common.GetDeviceLayoutValues(_ba).Scale) + "\n"
                + "ApproximateScreenSize \t" + Common.SmartStringFormatter("", "\t") + " "
                + Common.SmartStringFormatter("", Common.GetDeviceLayoutValues(_ba).getApproximateScreenSize()) + "\n" + "\n");
        return "";
    }

    /**
     * Appends the UTF-8 bytes of _m, all but the last one, to permissions.dat in the internal
     * directory. A failure goes only to the debug log, together with the text that wasn't written.
     */
    public static String _write_permission(BA _ba, String _m) throws Exception {
        File.OutputStreamWrapper _output = null;
        byte[] _buffer = null;
        _output = new File.OutputStreamWrapper();
        try {
            _buffer = _m.getBytes("UTF8");
            _output = File.OpenOutput(File.getDirInternal(), "permissions.dat", Common.True);
            _output.WriteBytes(_buffer, 0, _buffer.length - 1);
            _output.Flush();
            _output.Close();
        } catch (Exception e11) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
            Common.LogImpl("486704138", "writelog, error - " + Common.LastException(_ba).getMessage(), 0);
            Common.LogImpl("486704139", "writelog, m =  " + _m, 0);
        }
        return "";
    }

    /**
     * Writes each entry both to the debug log, with an extra fixed tag, and to cm.log in the
     * internal directory. The time format is switched to HH:mm:ss.SSS for millisecond stamps and
     * restored before any file work. Errors are caught and shown as a toast, so callers never
     * receive an exception from logging.
     */
    public static String _writelog(BA _ba, String _m) throws Exception {
        File.OutputStreamWrapper _output = null;
        String _tf = "";
        String _log_string = "";
        byte[] _buffer = null;
        _output = new File.OutputStreamWrapper();
        try {
            _tf = DateTime.getTimeFormat();
            DateTime.setTimeFormat("HH:mm:ss.SSS");
            Common.LogImpl("485655565", DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow())
                    + " - ATLAS CM - " + _m, 0);
            // Each entry ends with LF then CR. Windows-1252 uses one byte per character and only
            // length minus one bytes are written, so the CR is left off and each line in the file
            // ends with a lone LF.
            _log_string = DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow()) + " - " + _m
                    + BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(13));
            DateTime.setTimeFormat(_tf);
            _buffer = _log_string.getBytes("Windows-1252");
            // start a new log once it reaches 8 MB
            if (File.Size(File.getDirInternal(), "cm.log") >= 8388608L) {
                File.Delete(File.getDirInternal(), "cm.log");
            }
            // Opened in append mode; after the deletion above, this creates a fresh file.
            _output = File.OpenOutput(File.getDirInternal(), "cm.log", Common.True);
            _output.WriteBytes(_buffer, 0, _buffer.length - 1);
            _output.Flush();
            _output.Close();
        } catch (Exception e18) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e18);
            Common.ToastMessageShow(BA.ObjectToCharSequence("writelog, error - " + Common.LastException(_ba).getMessage()),
                    Common.True);
        }
        return "";
    }
}
