/*
 * Stores incoming alerts, pages, responders and VoIP details in the SQLite database held in
 * starter._sqldb, and reacts to each by changing shared state in starter._appset and queueing
 * calls to services and activities. _store_alert is the main path: it rejects non-red alerts,
 * ensures a message_header row, sets up alarm or chime sounds, skips a message_id already stored,
 * updates the case status unless replaying, inserts the message_transactions row, then refreshes
 * screens, queues map URLs, plays sounds and drives the alert popup. _store_page does the same for
 * cm_page rows, and _send_message_action answers the current page and marks it read.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.util.Arrays;

public class mod_message_store {
    private static mod_message_store mostCurrent = new mod_message_store();
    /**
     * References to the other modules of the program, each set to null here; every method below
     * reaches those modules through their classes as static members, not through these fields.
     */
    public Common __c = null;
    public dateutils _dateutils = null;
    public main_2 _main = null;
    public notes _notes = null;
    public popup_alarm_notify _popup_alarm_notify = null;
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

    /**
     * Prepares the shared popup fields for a new SOS alarm and raises do_alarm_popup; it draws
     * nothing itself, so whatever reads that flag must run afterwards to show the popup.
     */
    public static String _do_create_alert_popup(BA ba) throws Exception {
        mod_functions._writelog(ba, "mod_message_store::do_create_alert_popup::Signal Popup");
        // The date and location fields are cleared first so nothing from an earlier case is shown
        // with the new alarm.
        starter._appset.alarm_popup_date = "";
        starter._appset.alarm_popup_cp_location_date = "";
        starter._appset.alarm_popup_cp_location = "";
        starter._appset.alarm_popup_type = "SOS ALARM";
        // The spelled-out form gives the text-to-speech voice separate letters to read, while
        // alarm_popup_type keeps the form shown on screen.
        starter._appset.alarm_popup_type_speech = "S O S ALARM";
        // DateTime's format is process-wide, so the current pattern is saved and put back after
        // the stamp is built; without the restore every later DateTime.Date call would use the
        // popup's weekday, day, month and year pattern.
        String _curdateformat = DateTime.getDateFormat();
        DateTime.setDateFormat("E, d MMM yyyy");
        starter._appset.alarm_popup_date = DateTime.Date(DateTime.getNow()) + " - " + DateTime.Time(DateTime.getNow());
        DateTime.setDateFormat(_curdateformat);

        // Set only after all the text fields are filled, so a reader of the flag always finds a
        // complete popup.
        starter._appset.do_alarm_popup = true;
        return "";
    }

    /**
     * Returns true when this case has at least one transaction of the given media type with
     * message_direction 0 whose text contains _map; _store_alert uses it to avoid storing the same
     * map link twice.
     */
    public static boolean _does_map_exist(BA ba, String _case_id, String _map, int _media_type) throws Exception {
        SQL.CursorWrapper _rrs = null;
        _rrs = new SQL.CursorWrapper();
        // The text is wrapped in % so LIKE matches it anywhere in message_text, and because it is
        // not escaped, a % or _ inside it also acts as a LIKE wildcard. The media type is a number
        // written straight into the SQL; the case id and pattern are bound parameters.
        _rrs.setObject((android.database.Cursor) (starter._sqldb.ExecQuery2("SELECT * FROM message_transactions WHERE message_source_id = ? " + "AND message_media_type = " + BA.NumberToString(_media_type) + " AND message_direction = 0 " + "AND message_text LIKE ? " + "ORDER BY message_date_real DESC", new String[]{_case_id, "%" + _map + "%"})));
        // Only the row count matters, and the cursor is closed on both branches before returning.
        if ((_rrs.getRowCount() == 0)) {
            _rrs.Close();
            return false;
        } else {
            _rrs.Close();
            return true;
        }
    }

    /**
     * The same check as _does_map_exist, but for transactions with message_direction 1.
     */
    public static boolean _does_message_exist(BA ba, String _case_id, String _message, int _media_type) throws Exception {
        SQL.CursorWrapper _rrs = null;
        _rrs = new SQL.CursorWrapper();
        _rrs.setObject((android.database.Cursor) (starter._sqldb.ExecQuery2("SELECT * FROM message_transactions WHERE message_source_id = ? " + "AND message_media_type = " + BA.NumberToString(_media_type) + " AND message_direction = 1 " + "AND message_text LIKE ? " + "ORDER BY message_date_real DESC", new String[]{_case_id, "%" + _message + "%"})));
        if ((_rrs.getRowCount() == 0)) {
            _rrs.Close();
            return false;
        } else {
            _rrs.Close();
            return true;
        }
    }

    /**
     * True when message_voip already has a row for this case; NextRow returns false on an empty
     * result, so no count is needed. _store_voip calls it before deleting the case's old rows.
     */
    public static boolean _does_voip_exist(BA ba, String _case) throws Exception {
        SQL.ResultSetWrapper _rrs = null;
        boolean _found = false;
        _rrs = new SQL.ResultSetWrapper();
        _rrs.setObject(starter._sqldb.ExecQuery2("SELECT voip_action FROM message_voip WHERE case_id = ?", new String[]{Common.SmartStringFormatter("", (Object) _case)}));
        // The answer is taken before Close, since the result set cannot be read after it is
        // closed.
        _found = _rrs.NextRow();
        _rrs.Close();
        return _found;
    }

    /**
     * Counts red-alert case headers with the given message_status, for example all open red cases
     * when passed the open status constant.
     */
    public static int _get_messstore_count(BA ba, int _status) throws Exception {
        try {
            // ExecQuerySingleResult returns the count as a string, so it is parsed as a double and
            // cast to int; a count of 7 comes back as "7" and becomes 7.
            return (int) (Double.parseDouble(starter._sqldb.ExecQuerySingleResult("SELECT count(*)\n" +
                    "\t\t\t\t\t\t\t\t\tFROM message_header WHERE message_alert_type = " + Common.SmartStringFormatter("", (Object) mod_core_consts._alert_red) + "\n" +
                    "\t\t\t\t\t\t\t\t\tAND message_status = " + Common.SmartStringFormatter("", (Object) _status))));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // A query or parse failure is logged and the method falls through to return 0, so
            // callers cannot tell an error from an empty table.
            mod_functions._writelog(ba, "mod_message_store::get_messstore_count() error - " + Common.LastException(ba).getMessage());
        }
        return 0;
    }

    /**
     * Counts every row in cm_page, read or not; like _get_messstore_count it returns 0 after
     * logging any failure.
     */
    public static int _get_pages_count(BA ba) throws Exception {
        try {
            return (int) (Double.parseDouble(starter._sqldb.ExecQuerySingleResult("SELECT count(*)\n" +
                    "\t\t\t\t\t\t\t\tFROM cm_page ")));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mod_functions._writelog(ba, "get_pages_count::get_messstore_count() error - " + Common.LastException(ba).getMessage());
        }
        return 0;
    }

    /**
     * Returns one unread page, where an unread row has read NULL or 0. With no ORDER BY, the row
     * returned when several are unread is whichever the database yields first.
     */
    public static mod_core_consts._pageitem _get_single_unread_page(BA ba) throws Exception {
        mod_core_consts._pageitem _m = new mod_core_consts._pageitem();
        SQL.ResultSetWrapper _rrs = null;
        _m.Initialize();
        _rrs = new SQL.ResultSetWrapper();
        _rrs.setObject(starter._sqldb.ExecQuery("SELECT * FROM cm_page WHERE read is NULL OR read = 0"));
        // With no unread rows the item keeps the values Initialize gave it, so callers must check
        // page_id rather than expect null.
        if ((_rrs.NextRow())) {
            _m.page_id = _rrs.GetString("page_id");
            _m.message = _rrs.GetString("message");
            _m.from = _rrs.GetString("from");
            _m.contact = _rrs.GetString("contact");
        }
        _rrs.Close();
        Common.LogImpl("41441803", BA.ObjectToString(_m), 0);
        return _m;
    }

    /**
     * Turns the value under key _e into a List: a missing key gives an empty list, a
     * java.util.List value is wrapped as it is, and any other single value becomes a one-item
     * list. Callers can then loop the same way whether the key held one element or several.
     */
    public static anywheresoftware.b4a.objects.collections.List _getelements(BA ba, anywheresoftware.b4a.objects.collections.Map _m, String _e) throws Exception {
        anywheresoftware.b4a.objects.collections.List _l = null;
        _l = new anywheresoftware.b4a.objects.collections.List();
        if (_m.ContainsKey(_e)) {
            Object _o = _m.Get(_e);
            // The wrapper takes this list object itself, so changes made through _l are seen by
            // the map that holds it.
            if (_o instanceof java.util.List) {
                _l.setObject((java.util.List) _o);
            } else {
                _l.Initialize();
                _l.Add(_o);
            }
        } else {
            _l.Initialize();
        }
        return _l;
    }

    /**
     * Reports whether a case is closed from its message_header row; a case with no header at all
     * also counts as closed, so callers skip cases that were never stored.
     */
    public static boolean _is_case_closed(BA ba, String _case) throws Exception {
        SQL.CursorWrapper _rs = null;
        _rs = new SQL.CursorWrapper();
        _rs.setObject((android.database.Cursor) (starter._sqldb.ExecQuery2("SELECT message_status FROM message_header WHERE message_source_id = ?", new String[]{_case})));
        if (_rs.getRowCount() == 0) {
            Common.LogImpl("41703945", "is_case_closed() " + _case + " not found", 0);
            _rs.Close();
            return true;
        } else {
            // A new cursor sits before its first row, so it must be moved to position 0 before
            // GetInt can read message_status; only that first row is checked.
            _rs.setPosition(0);
            Common.LogImpl("41703950", "is_case_closed() " + _case + ", message_status = " + BA.NumberToString(_rs.GetInt("message_status")), 0);
            if (_rs.GetInt("message_status") == mod_core_consts._case_closed) {
                _rs.Close();
                return true;
            } else {
                _rs.Close();
                return false;
            }
        }
    }

    /**
     * Holds no process-wide variables for this module, so it only returns the empty string that
     * its callers expect.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Sends a reply to the page held in starter._appset.page_current and marks that page row read;
     * it does nothing except log when the profile has no public_id.
     */
    public static String _send_message_action(BA ba, int _media_type) throws Exception {
        mod_core_consts._mcriticalmessage _rmsg = null;
        anywheresoftware.b4a.objects.collections.Map _updatemap = null;
        anywheresoftware.b4a.objects.collections.Map _wmap = null;
        if (!starter._appset.profile.public_id.equals("")) {
            _rmsg = new mod_core_consts._mcriticalmessage();
            _rmsg.Initialize();
            // The reply refers to the page by its page_id, so page_current must be filled in
            // before this runs, as _store_page does for emergency pages.
            _rmsg.notifyid = starter._appset.page_current.page_id;
            _rmsg.alert_type = mod_core_consts._alert_page;
            _rmsg.media_type = _media_type;
            _rmsg.responder_id = starter._appset.profile.public_id;
            // The body is the current time in milliseconds as a decimal string, for example
            // "1700000000000", so the reply is stamped with the moment of the action and carries
            // no other text.
            _rmsg.message = BA.NumberToString(DateTime.getNow());
            _rmsg.direction = mod_core_consts._message_outbound;
            // Online, the reply goes through one of two messaging services: http_port_use 0
            // chooses svc_wsh_messaging's send_message, and any other value chooses
            // svc_https_messaging's send_page. Offline, it falls back to SMS.
            if (starter._appset.profile.state == mod_core_consts._state_online) {
                if (starter._appset.http_port_use == 0) {
                    Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), svc_wsh_messaging.getObject(), "send_message", (Object) (_rmsg));

                } else {
                    Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), svc_https_messaging.getObject(), "send_page", (Object) (_rmsg));
                }
            } else {
                // The SMS path sends the page reply as XML built by _make_xml_page to the
                // configured gateway number and tells the user with a long toast.
                Common.CallSubNew3((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "send_sms", (Object) (starter._appset.sms_gateway_address), (Object) (mod_functions._make_xml_page(ba, _rmsg)));
                Common.ToastMessageShow(BA.ObjectToCharSequence("Response Sent by SMS " + Common.SmartStringFormatter("", (Object) starter._appset.sms_gateway_address)), true);
            }
            // _updatemap holds the match key (page_id) and _wmap the new values; they are passed
            // to _updaterecord2 as values first, then key.
            _updatemap = new anywheresoftware.b4a.objects.collections.Map();
            _wmap = new anywheresoftware.b4a.objects.collections.Map();
            _updatemap.Initialize();
            _updatemap.Put((Object) ("page_id"), (Object) (_rmsg.notifyid));
            _wmap.Initialize();
            _wmap.Put((Object) ("date_read"), (Object) (DateTime.getNow()));
            _wmap.Put((Object) ("read"), (Object) 1);
            _wmap.Put((Object) ("action"), (Object) (_media_type));
            // The row is marked read with action set to the media type right after the send is
            // handed off, so the page counts as answered even if the queued send later fails.
            mod_dbutils._updaterecord2(ba, starter._sqldb, "cm_page", _wmap, _updatemap);
        } else {
            Common.LogImpl("41900587", "new_message, Profile is not Valid -  " + Common.SmartStringFormatter("", (Object) (starter._appset.profile.public_id)), 0);
        }
        return "";
    }

    /**
     * Stores one red-alert message for a case and triggers every reaction to it. It returns false
     * on a wrong alert type or a database error and true when the message is stored or was already
     * there. With _replay true, the case status update and the live list and layout refresh steps
     * are skipped, while the transaction is still written and the sound and popup steps still run.
     */
    public static boolean _store_alert(BA ba, mod_core_consts._mdatamessage _m, boolean _replay) throws Exception {
        anywheresoftware.b4a.objects.collections.List _lmaps = null;
        anywheresoftware.b4a.objects.collections.Map _map = null;
        anywheresoftware.b4a.objects.collections.Map _updatemap = null;
        SQL.ResultSetWrapper _rs = null;
        boolean _headercreated = false;
        String _speech_text_base = "";
        String _speech_text = "";
        String _cp_text = "";
        String _url = "";
        String[] _a = null;
        int _s = 0;
        int _last = 0;
        String _broadcast_base = "";
        int _filteron = 0;
        String _t = "";
        long _e = 0L;
        boolean _u = false;
        String _curdateformat = "";

        _headercreated = false;

        // Rejected before any database access, so a wrong type leaves the tables and the sound
        // flags unchanged.
        if (_m.message_alert_type != mod_core_consts._alert_red) {
            mod_functions._writelog(ba, "store_alert, Invalid Alert Type " + Common.SmartStringFormatter("", (Object) (_m.message_alert_type)));
            return false;
        }

        mod_functions._writelog(ba, "store_alert, Alert Type " + Common.SmartStringFormatter("", (Object) (_m.message_alert_type)));

        // Case-close handling below sets the speech label to an empty string, so the default is
        // put back here before the next alert builds its spoken text.
        if (starter._appset.alarm_popup_type_speech.equals("")) {
            starter._appset.alarm_popup_type_speech = "S O S ALARM";
        }

        _map = new anywheresoftware.b4a.objects.collections.Map();
        _updatemap = new anywheresoftware.b4a.objects.collections.Map();
        _lmaps = new anywheresoftware.b4a.objects.collections.List();

        _t = "";
        // Either way _t becomes "Alert, Alert, " + speech label + ", " + asset name + ", "; with
        // the default label and an asset named Pump 3 it reads "Alert, Alert, S O S ALARM, Pump 3,
        // ".
        if (starter._popupthread.h.message_source_id.equals(_m.message_source_id)) {
            _t = "Alert, Alert, " + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_type_speech)) + ", " + Common.SmartStringFormatter("", (Object) (_m.message_asset_name)) + ", ";
        } else {
            _t = "Alert, Alert, " + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_type_speech)) + ", " + Common.SmartStringFormatter("", (Object) (_m.message_asset_name)) + ", ";
        }

        _broadcast_base = _t;
        // _filteron starts as the current list filter and is changed by the status switch below;
        // it is written back to case_view_filter only when this case is open in the message view.
        _filteron = starter._appset.case_view_filter;

        _lmaps.Initialize();
        _map.Initialize();
        _updatemap.Initialize();

        //1. Does the header exist
        _rs = new SQL.ResultSetWrapper();
        // This result set stays open until the header check below reads it; every return after
        // that point closes it first.
        _rs.setObject(starter._sqldb.ExecQuery2("SELECT * FROM message_header WHERE message_source_id = ?", new String[]{_m.message_source_id}));
        //Extract any <speak> section from the message text
        _speech_text_base = "";
        // Example: for "Gate A <speak>gate a open</speak> done", the substring from "<speak>" up
        // to "</speak>" plus the closing tag is the whole block; it is cut from message_text,
        // leaving "Gate A  done", and _speech_text_base becomes "gate a open". Only the first
        // opening and first closing tag are used to find the block.
        if ((_m.message_text.indexOf("<speak>") > -1) && (_m.message_text.indexOf("</speak>") > -1)) {
            int _startpos = 0;
            int _endpos = 0;
            _startpos = _m.message_text.indexOf("<speak>");
            _endpos = _m.message_text.indexOf("</speak>");
            _speech_text_base = Common.SmartStringFormatter("", (Object) (_m.message_text.substring(_startpos, _endpos))) + "</speak>";
            _m.message_text = _m.message_text.replace(_speech_text_base, "");
            _speech_text_base = _speech_text_base.replace("<speak>", "").replace("</speak>", "");
        }

        // The spoken text always starts with the alert label and asset name, and any <speak>
        // content is added later only for map messages.
        _speech_text = "" + Common.SmartStringFormatter("", (Object) (_broadcast_base));
        // With speaking turned off both speech strings are emptied, which also turns off every
        // later branch that tests _speech_text_base.length() > 0.
        if (starter._appset.speak_alarm == 0) {
            _speech_text_base = "";
            _speech_text = "";
        }

        // Taken after the <speak> block is removed, so the header and transaction rows store the
        // text without speech markup.
        _cp_text = _m.message_text;

        //Create the Header
        if ((Common.Not(_rs.NextRow()))) {
            // Records that this call created the header; the home dashboard is reloaded for new
            // cases only.
            _headercreated = true;
            _map.Put((Object) ("server_id"), (Object) (_m.server_id));
            _map.Put((Object) ("message_source_id"), (Object) (_m.message_source_id));
            _map.Put((Object) ("message_source_pid"), (Object) (_m.message_source_pid));
            _map.Put((Object) ("message_alert_type"), (Object) (_m.message_alert_type));
            _map.Put((Object) ("message_asset_id"), (Object) (_m.message_asset_id));
            _map.Put((Object) ("message_asset_name"), (Object) (_m.message_asset_name));
            _map.Put((Object) ("message_loop_id"), (Object) (_m.message_loop_id));
            _map.Put((Object) ("pps_team"), (Object) (_m.message_pps_team_id));
            _map.Put((Object) "placepoint_team", _m.message_placepoint_team_id);
            _map.Put((Object) ("pps_server_id"), (Object) (_m.message_pps_server_id));
            _map.Put((Object) ("broadcast_all_users"), (Object) (_m.message_broadcast_response));
            _map.Put((Object) ("message_status"), (Object) (mod_core_consts._case_open));
            // message_date_real is the device's receive time, while message_last_date and
            // date_opened use the date carried in the message.
            _map.Put((Object) ("message_date_real"), (Object) (DateTime.getNow()));
            _map.Put((Object) ("message_last_date"), (Object) (_m.message_date));
            _map.Put((Object) ("date_opened"), (Object) (_m.message_date));
            _map.Put((Object) ("message_last_text"), (Object) (_cp_text));
            _map.Put((Object) ("message_folder"), (Object) (mod_core_consts._folder_active));
            _map.Put((Object) ("create_method"), (Object) (_m.create_method));
            _map.Put((Object) ("smsc"), (Object) (_m.smc));
            _map.Put((Object) ("alarm_speech"), (Object) (_speech_text));

            _lmaps.Add((Object) (_map.getObject()));
            // If the insert fails the method returns false, and no transaction is stored for a
            // case without a header.
            try {
                mod_dbutils._insertmaps(ba, starter._sqldb, "message_header", _lmaps);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                mod_functions._writelog(ba, "mod_message_store::store_alert::create the header - error - " + Common.SmartStringFormatter("", (Object) (Common.LastException(ba).getMessage())));
                _rs.Close();
                return false;
            }
        }

        // Both sound flags start false on each call and are raised only by the rules below, so a
        // flag from an earlier alert cannot leak into this one.
        starter._appset.sound_alarm = false;
        starter._appset.sound_chime = false;

        // The media type is kept on the shared media settings because the chime logic further down
        // reads it to decide how long to play and when to switch sound off.
        starter._appset.media.media_type = _m.message_media_type;
        // A newly opened case starts a looping alarm at once, using a file named from the
        // alarm_sound setting (setting 2 gives "2.mp3"), for 60 seconds with 250 of vibration.
        if (_m.message_media_type == media_types._media_caseopened) {
            starter._appset.media.filename = BA.NumberToString(starter._appset.alarm_sound) + ".mp3";
            starter._appset.media.duration = 60;
            starter._appset.media.vibe_duration = 250;
            starter._appset.media.turnoffFlash = true;
            starter._appset.media.looping = true;
            Common.StartService((ba.processBA == null ? ba : ba.processBA), svc_media.getObject());

            // Speech and the second alarm pass are set up only when no popup case is being
            // tracked; while another case owns the popup, the new case only starts the media
            // service above.
            if (starter._popupthread.h.message_source_id.equals("")) {
                starter._appset.media.speak_alarm_message = _speech_text;
                starter._appset.media.speak_alarm = true;
                starter._appset.sound_alarm = true;
            }
            starter._appset.last_message_time = DateTime.getNow();
            starter._msgthread.h.newAlarmCaseId = _m.message_source_id;
        }
        // An operator-no-response message always asks for the full alarm.
        if (_m.message_media_type == media_types._media_operatornoresponse) {
            starter._appset.sound_alarm = true;
            starter._appset.last_message_time = DateTime.getNow();
        }

        if ((Common.Not(starter._appset.sound_alarm)) && (starter._appset.alarm_sound_chime == 1)) {
            //Seconds since the last message
            if (starter._appset.last_message_time == 0) {
                // With no earlier message the gap is taken as 5 seconds, exactly the threshold, so
                // the first message may chime.
                _e = 5;
            } else {
                // Whole seconds since the previous stored alert, truncated: a gap of 3200 ms gives
                // 3 and no chime, while 7000 ms gives 7. A case-opened message that skipped the
                // alarm above has just set last_message_time, so its gap is 0 and it does not
                // chime.
                _e = (long) (((DateTime.getNow() - starter._appset.last_message_time) / 1000.0));
            }

            // The chime is only chosen while svc_media is paused, so it never cuts into a sound
            // that is already playing.
            if ((_e >= 5) && (Common.IsPaused((ba.processBA == null ? ba : ba.processBA), svc_media.getObject()))) {
                //Do a chime
                starter._appset.sound_chime = true;
            }
        }
        // Updated on every call, so the 5-second rule measures the gap between consecutive alerts
        // of any type.
        starter._appset.last_message_time = DateTime.getNow();

        // A new case is pushed to the home dashboard only while the app is in front on the home
        // view.
        if ((_headercreated)) {
            if ((starter._appset.currentView.equals("home")) && (starter._appset.app_active)) {
                Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), main_2.getObject(), "load_alert_dashboard");
            }
        }

        // The header is read again so that a header the insert above failed to leave in place
        // stops the method with false before any transaction is written.
        _rs.Close();
        _rs = new SQL.ResultSetWrapper();
        _rs.setObject(starter._sqldb.ExecQuery2("SELECT message_status FROM message_header WHERE message_source_id = ?", new String[]{Common.SmartStringFormatter("", (Object) (_m.message_source_id))}));
        if (Common.Not(_rs.NextRow())) {
            //ERROR
            _rs.Close();
            return false;
        }
        _rs.Close();

        //Does the transaction already exist
        _rs = new SQL.ResultSetWrapper();
        // A message_id already in message_transactions counts as handled: the method returns true
        // before any status, transaction, screen or popup step. Media settings and the media
        // service start above have already run for it.
        _rs.setObject(starter._sqldb.ExecQuery2("SELECT message_id FROM message_transactions WHERE message_id = ?", new String[]{Common.SmartStringFormatter("", (Object) (_m.message_id))}));
        if ((_rs.NextRow())) {
            _rs.Close();
            return true;
        }
        _rs.Close();

        //Update the state
        if ((Common.Not(_replay))) {
            // _map holds message_source_id, plus the header columns put above when the header was
            // just created, and is used as the match criteria for the header update.
            _map.Put((Object) ("message_source_id"), (Object) (_m.message_source_id));
            // switchObjectToInt gives the position of the media type in this list: 0 case opened,
            // 1 case closed, 2 and 3 the two take-ownership types, 4 SOS VoIP. Any other type
            // matches no case and only updates the last date and text.
            switch (BA.switchObjectToInt(_m.message_media_type, media_types._media_caseopened, media_types._media_caseclosed, media_types._media_takeownership, media_types._media_takeownershipbysms, media_types._media_sos_voip)) {
                // An opened case asks the active messaging service (chosen by http_port_use as in
                // _send_message_action) for the case's responders.
                case 0:
                    _filteron = mod_core_consts._case_open;
                    if ((starter._appset.http_port_use == 0)) {
                        Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), svc_wsh_messaging.getObject(), "get_responders", (Object) (_m.message_source_id));
                    } else {
                        Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), svc_https_messaging.getObject(), "get_responders", (Object) (_m.message_source_id));
                    }
                    break;
                // Closing a case clears its unread mark, every popup field and the popup header,
                // and deletes its VoIP rows, so none of these outlive the case.
                case 1:
                    _filteron = mod_core_consts._case_closed;
                    _updatemap.Put((Object) ("message_status"), (Object) (mod_core_consts._case_closed));
                    _updatemap.Put((Object) ("new_messages"), (Object) 0);

                    starter._appset.alarm_popup_type = "";
                    starter._appset.alarm_popup_type_speech = "";
                    starter._appset.alarm_popup_cp_location = "";
                    starter._appset.alarm_popup_cp_location_date = "";
                    starter._appset.alarm_popup_date = "";
                    starter._appset.do_alarm_popup = false;
                    starter._popupthread.h.Initialize();
                    starter._sqldb.ExecNonQuery2("DELETE FROM message_voip WHERE case_id = ?", Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", (Object) (_m.message_source_id))}));
                    break;
                // Either form of taking ownership moves the case to the managed status and list
                // filter.
                case 2:
                case 3:
                    _filteron = mod_core_consts._case_managed;
                    _updatemap.Put((Object) ("message_status"), (Object) (mod_core_consts._case_managed));
                    break;
                // The message text of an SOS VoIP message holds the connection XML, which
                // _store_voip parses and saves.
                case 4:
                    mod_functions._writelog(ba, _m.message_text);
                    _store_voip(ba, _m.message_text);
                    break;
            }
            // Only a close message sets date_closed; the other types only move the last date and
            // text forward.
            if (_m.message_media_type == media_types._media_caseclosed) {
                _updatemap.Put((Object) ("date_closed"), (Object) (_m.message_date));
            }
            _updatemap.Put((Object) ("message_last_date"), (Object) (_m.message_date));
            _updatemap.Put((Object) ("message_last_text"), (Object) (_cp_text));

            // A case is marked as having new messages only when the message is inbound, not a
            // close, and the case is not the one already open in the message thread.
            if (Common.Not((_m.message_media_type == media_types._media_caseclosed))) {
                if (Common.Not((starter._msgthread.h.message_source_id.equals(_m.message_source_id)))) {
                    if (_m.message_direction == mod_core_consts._message_inbound) {
                        _updatemap.Put((Object) ("new_messages"), (Object) 1);
                    }
                }
            }
            // An update failure returns false, so the transaction for this message is not
            // inserted.
            try {
                mod_dbutils._updaterecord2(ba, starter._sqldb, "message_header", _updatemap, _map);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                mod_functions._writelog(ba, "mod_message_store::store_alert::Update the Header with the last message text and date - error - " + Common.SmartStringFormatter("", (Object) (Common.LastException(ba).getMessage())));
                return false;
            }
        }
        //3. Handle any text messages or maps
        if (_m.message_direction == mod_core_consts._message_inbound) {
            // Positions 0 to 5 are the map types (offline and online, for two waypoints and a CP
            // location), 6 and 7 the take-ownership types, and 8 case closed.
            switch (BA.switchObjectToInt(_m.message_media_type, media_types._media_map_offline_w1, media_types._media_map_offline_w2, media_types._media_map_offline_cp, media_types._media_map_online_w1, media_types._media_map_online_w2, media_types._media_map_online_cp, media_types._media_takeownership, media_types._media_takeownershipbysms, media_types._media_caseclosed)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // Example: with base "Alert, Alert, S O S ALARM, Pump 3, " and speech "gate a
                    // open", the message view speaks only "gate a open", while other screens speak
                    // the whole joined sentence.
                    if (_speech_text_base.length() > 0) {
                        //Speak the base text
                        if (starter._appset.currentActivity.equals("messagingitems")) {
                            //Use the speech text only
                            _speech_text = "" + Common.SmartStringFormatter("", (Object) (_speech_text_base));
                        } else {
                            //Include the speech message
                            _speech_text += Common.SmartStringFormatter("", (Object) (_speech_text_base));
                        }

                        // Both maps are cleared and reused, so this update changes only
                        // location_speech_cp on the case's header row.
                        _map.Clear();
                        _map.Put((Object) ("message_source_id"), (Object) ((_m.message_source_id)));
                        _updatemap.Clear();
                        _updatemap.Put((Object) ("location_speech_cp"), (Object) (_speech_text_base));
                        try {
                            mod_dbutils._updaterecord2(ba, starter._sqldb, "message_header", _updatemap, _map);
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            mod_functions._writelog(ba, "mod_message_store::store_alert::Update the Header with the last message text and date - error -" + Common.SmartStringFormatter("", (Object) (Common.LastException(ba).getMessage())));
                            return false;
                        }

                        // With the popup on, the spoken message is replaced only for the case that
                        // owns the popup, so another case's map cannot talk over it.
                        if (starter._appset.alarm_popup == 1) {
                            if ((starter._popupthread.h.message_source_id.equals(_m.message_source_id))) {
                                starter._appset.media.speak_alarm_message = _speech_text;
                            }
                        } else {
                            starter._appset.media.speak_alarm_message = _speech_text;
                        }
                        starter._appset.sound_chime = true;
                        // This branch runs only when _speech_text_base is not empty, which needs
                        // speak_alarm non-zero, so the flag always comes out true here.
                        starter._appset.media.speak_alarm = BA.ObjectToBoolean((starter._appset.speak_alarm == 0) ? Boolean.valueOf(false) : (Boolean.valueOf(true)));
                    }

                    // A map link already stored for this case and media type ends the call with
                    // true, before the transaction insert and before any sound or popup step.
                    if (_does_map_exist(ba, _m.message_source_id, _m.message_text, _m.message_media_type)) {
                        //We have a map already
                        mod_functions._writelog(ba, "store_alert, Map already Exists, " + Common.SmartStringFormatter("", (Object) (_m.message_media_type)) + " " + Common.SmartStringFormatter("", (Object) (_m.message_text)) + " ");
                        return true;
                    }
                    break;
                // Take-ownership messages chime without speech, and the cleared message keeps an
                // earlier alert's text from being spoken.
                case 6:
                case 7:
                    //Chime
                    starter._appset.sound_chime = true;
                    starter._appset.media.speak_alarm = false;
                    starter._appset.media.speak_alarm_message = "";

                    break;
                // A close message chimes with freshly initialized media settings, dropping the
                // looping alarm setup and speech of the case.
                case 8:
                    //Chime
                    starter._appset.sound_chime = true;
                    starter._appset.media.Initialize();
                    break;
            }
        }

        //4. Insert the Transaction.... 
        _lmaps.Clear();
        // The maps are cleared so the transaction row gets only the columns below and none left
        // from the header update.
        _map.Clear();

        _map.Put((Object) ("message_source_id"), (Object) (_m.message_source_id));
        _map.Put((Object) ("message_id"), (Object) (_m.message_id));
        _map.Put((Object) ("message_media_type"), (Object) (_m.message_media_type));
        _map.Put((Object) ("message_date"), (Object) (_m.message_date));
        // As with the header, the message's own date and the device's receive time are kept in
        // separate columns.
        _map.Put((Object) ("message_date_real"), (Object) (DateTime.getNow()));
        _map.Put((Object) ("message_text"), (Object) (_cp_text));
        _map.Put((Object) ("message_direction"), (Object) (_m.message_direction));
        _map.Put((Object) ("message_asset_id"), (Object) (_m.message_asset_id));
        _map.Put((Object) ("message_asset_name"), (Object) (_m.message_asset_name));

        _lmaps.Add((Object) (_map.getObject()));
        // An insert failure returns false, and none of the screen, sound or popup steps below run.
        try {
            mod_dbutils._insertmaps(ba, starter._sqldb, "message_transactions", _lmaps);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mod_functions._writelog(ba, "store_alert::create the transaction::  - error - " + Common.SmartStringFormatter("", (Object) (Common.LastException(ba).getMessage())));
            return false;
        }

        //5. Display the Item(s)
        if (starter._msgthread.h.valid) {
            // The new row is added to the open message view only when a valid thread is open on
            // this same case and that activity is current.
            if ((starter._msgthread.h.message_source_id.equals(_m.message_source_id))) {
                if ((starter._appset.currentActivity.equals("messagingitems"))) {
                    Common.CallSubNew2((ba.processBA == null ? ba : ba.processBA), messagingitems.getObject(), "insert_new_message", (Object) (_m.message_id));
                    // Layout and filter are refreshed only for live messages, so a replay adds
                    // rows without changing the list filter.
                    if (Common.Not(_replay)) {
                        starter._appset.case_view_filter = _filteron;
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), messagingitems.getObject(), "format_layout");
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), messagingitems.getObject(), "set_split_screen");
                    }
                    // An SOS VoIP message also makes the view load the connection stored by
                    // _store_voip.
                    if (_m.message_media_type == media_types._media_sos_voip) {
                        Common.CallSubNew((ba.processBA == null ? ba : ba.processBA), messagingitems.getObject(), "load_voip_connection");
                    }
                }
            }
        }

        if (Common.Not(_replay)) {
            // The case list gains a row only for a newly opened case while the list shows open
            // cases.
            if ((starter._appset.case_view_filter == mod_core_consts._case_open)) {
                if ((_m.message_media_type == media_types._media_caseopened)) {
                    if ((starter._appset.currentActivity.equals("messaging"))) {
                        Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), messaging.getObject(), "insert_new_message", (Object) (_m.message_source_id));
                    }
                }
            }
            // A closed case is removed from an open or managed list in place, and case_view_reload
            // is set false before that removal is queued.
            if ((starter._appset.case_view_filter == mod_core_consts._case_open) || (starter._appset.case_view_filter == mod_core_consts._case_managed)) {
                if (_m.message_media_type == media_types._media_caseclosed) {
                    starter._appset.case_view_reload = false;
                    Common.CallSubDelayed2((ba.processBA == null ? ba : ba.processBA), messaging.getObject(), "remove_case", (Object) (_m.message_source_id));
                }
            }
        }

        //Handle the Base Screens
        if ((starter._appset.currentView.equals("home"))) {
            // The dashboard is refreshed for every stored message while the app is in front on the
            // home view.
            if ((starter._appset.app_active)) {
                Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), main_2.getObject(), "load_alert_dashboard");
            }
        }

        //Display Maps
        _url = "";
        _u = false;
        // Map auto-loading needs its setting at 1; the filters are a ";"-separated list, or a
        // single filter when no ";" is present.
        if (starter._appset.content.MapAutoLoadEnabled == 1) {
            if (starter._appset.content.MapAutoLoadFilters.indexOf(";") > -1) {
                _a = new String[0];
                Arrays.fill(_a, "");
                // Each piece is compared in order; for "maps;geo", text containing "maps" is
                // tested first.
                _a = Regex.Split(";", starter._appset.content.MapAutoLoadFilters);
                if (_a.length > -1) {

                    _last = _a.length - 1;
                    // Each filter found in the text adds the link that _get_http takes from the
                    // whole text, so two matching filters add that link twice unless
                    // MapFiltersStopAfterFirstHit is 1.
                    for (_s = 0; _s <= _last; _s++) {
                        if (_cp_text.indexOf(_a[_s]) > -1) {
                            _url = mod_functions._get_http(ba, _cp_text);
                            if (_url.length() > 0) {
                                starter._appset.content.maplist.Add((Object) (_url));
                                starter._appset.loading_maps = true;
                                // With the screen off, the main activity is started at the end so
                                // the queued maps can be shown.
                                if (Common.Not(starter._appset.screen_on)) {
                                    _u = true;
                                }
                            }
                            if (starter._appset.content.MapFiltersStopAfterFirstHit == 1) {
                                break;
                            }
                        }
                    }
                }
            } else {
                if (_cp_text.indexOf(starter._appset.content.MapAutoLoadFilters) > -1) {
                    _url = mod_functions._get_http(ba, _cp_text);
                    if (_url.length() > 0) {
                        starter._appset.content.maplist.Add((Object) (_url));
                        starter._appset.loading_maps = true;
                        if (Common.Not(starter._appset.screen_on)) {
                            _u = true;
                        }
                    }
                }
            }
        }

        // The flag is cleared before use so this message raises the alarm only once.
        if ((starter._appset.sound_alarm)) {
            starter._appset.sound_alarm = false;
            // The alarm is only raised when _call_getstate returns 0; any other value skips it.
            if (mod_functions._call_getstate(ba) == 0) {
                starter._appset.media.filename = BA.NumberToString(starter._appset.alarm_sound) + ".mp3";
                starter._appset.media.duration = 60;
                starter._appset.media.vibe_duration = 250;
                starter._appset.media.turnoffFlash = true;
                starter._appset.media.looping = true;

                // When speech will follow the alarm, looping is turned off; with speaking off, the
                // speech flag is forced false so nothing is spoken.
                if (starter._appset.speak_alarm == 1) {
                    if ((starter._appset.media.speak_alarm)) {
                        starter._appset.media.looping = false;
                    }
                } else {
                    starter._appset.media.speak_alarm = false;
                }
                Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");

                // With no current activity, the main activity is started at the end so the user
                // sees the alarm.
                if (starter._appset.currentActivity.equals("")) {
                    _u = true;
                }
            }

        }
        // The chime flag is also cleared before use; when _call_getstate is not 0 the else branch
        // below switches sound off and logs a phone call instead.
        if ((starter._appset.sound_chime)) {
            starter._appset.sound_chime = false;
            if (mod_functions._call_getstate(ba) == 0) {
                // The short chime settings are applied only while no other sound plays, so a
                // looping alarm keeps its own settings.
                if (Common.IsPaused((ba.processBA == null ? ba : ba.processBA), svc_media.getObject())) {
                    starter._appset.media.filename = "new_alert_element.mp3";
                    starter._appset.media.duration = 0;
                    starter._appset.media.looping = false;
                    starter._appset.media.vibe_duration = 50;
                    starter._appset.media.turnoffFlash = true;
                }
                // Outside the message view with pending speech, the sound plays for 60 seconds, or
                // 0 when the case is closed or already managed.
                if (starter._appset.speak_alarm == 1) {
                    if ((Common.Not(starter._appset.currentActivity.equals("messagingitems"))) && (_speech_text_base.length() > 0)) {
                        starter._appset.media.duration = 60;
                        if (starter._appset.media.media_type == media_types._media_caseclosed) {
                            starter._appset.media.duration = 0;
                        }
                        if (mod_functions._get_case_status(ba, _m.message_source_id) == mod_core_consts._case_managed) {
                            starter._appset.media.duration = 0;
                        }
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");
                    }
                }
                // Inside the message view, speech is played with duration 0.
                if (starter._appset.speak_alarm == 1) {
                    if ((starter._appset.currentActivity.equals("messagingitems"))) {
                        starter._appset.media.duration = 0;
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");
                    }
                }
                // With speaking off, a chime plays only when the media service is idle, with
                // speech cleared.
                if (starter._appset.speak_alarm == 0) {
                    if ((Common.IsPaused((ba.processBA == null ? ba : ba.processBA), svc_media.getObject()))) {
                        starter._appset.media.speak_alarm = false;
                        starter._appset.media.speak_alarm_message = "";
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");
                    }
                }

                // While a sound is running, it is switched off when the user is already viewing
                // this case, or when the message closes the case or takes ownership; these calls
                // are queued after any sound_alarm_on queued above.
                if (Common.Not(Common.IsPaused((ba.processBA == null ? ba : ba.processBA), svc_media.getObject()))) {

                    if ((starter._appset.currentActivity.equals("messagingitems"))) {
                        if ((starter._msgthread.h.message_source_id.equals(_m.message_source_id))) {
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_off");
                        }
                    }
                    switch (BA.switchObjectToInt(starter._appset.media.media_type, media_types._media_caseclosed, media_types._media_takeownership)) {
                        case 0:
                        case 1:
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_off");
                            break;
                    }
                }

            } else {
                Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_off");
                mod_functions._writelog(ba, "mod_message_store::store_alert::create the transaction:: We are in a phone call ");
            }
        }

        // No current view also means the main activity must be started.
        if ((starter._appset.currentView.equals(""))) {
            _u = true;
        }

        //Now Handle the alert notification popups....
        mod_functions._writelog(ba, "mod_message_store::store_alert::mt=" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)) + ", alarm_popup_visible=" + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_visible)));
        mod_functions._writelog(ba, "mod_message_store::store_alert::popCase=" + Common.SmartStringFormatter("", (Object) (starter._popupthread.h.message_source_id)) + ", thiscase=" + Common.SmartStringFormatter("", (Object) (_m.message_source_id)));
        // The popup only follows the case it already shows, or any case when it shows none, so
        // alerts from other cases never replace it.
        if (starter._appset.alarm_popup == 1) {
            if ((starter._popupthread.h.message_source_id.equals(_m.message_source_id)) || (starter._popupthread.h.message_source_id.equals(""))) {

                // Positions: 0 case opened, 1 and 2 the CP location maps, 3 case closed, 4 man
                // down, 5 TPA expiry, 6 gas alarm.
                switch (BA.switchObjectToInt(_m.message_media_type, media_types._media_caseopened, media_types._media_map_online_cp, media_types._media_map_offline_cp, media_types._media_caseclosed, media_types._media_mandown, media_types._media_tpaexpired, media_types._media_gasalarm)) {
                    // A popup is made only when none is visible; the case header is loaded into
                    // the popup thread first so the popup belongs to this case.
                    case 0:
                        if (Common.Not(starter._appset.alarm_popup_visible)) {
                            starter._popupthread.h = mod_functions._get_header(ba, _m.message_source_id);
                            _do_create_alert_popup(ba);
                        }
                        break;
                    case 1:
                    case 2:
                        // Single quotes in the case id are doubled so the id stays inside the
                        // quoted SQL string; the latest CP location transactions come first.
                        starter._appset.alarm_popup_cp_location = mod_functions._get_cp_location_info(ba, "SELECT * FROM message_transactions\n" +
                                "\t\t\t\t\t\tWHERE message_source_id = '" + Common.SmartStringFormatter("", (Object) (_m.message_source_id.replace("'", "''"))) + "' \n" +
                                "\t\t\t\t\t\t\tAND (message_media_type = " + Common.SmartStringFormatter("", (Object) (media_types._media_map_online_cp)) + " \n" +
                                "\t\t\t\t\t\t\t\tOR message_media_type = " + Common.SmartStringFormatter("", (Object) (media_types._media_map_offline_cp)) + ")\n" +
                                "\t\t\t\t\t\tORDER BY message_date_real DESC");

                        // The same save-and-restore of the global date format as in
                        // _do_create_alert_popup.
                        _curdateformat = DateTime.getDateFormat();
                        DateTime.setDateFormat("E, d MMM yyyy");
                        starter._appset.alarm_popup_cp_location_date = DateTime.Date(DateTime.getNow()) + " - " + DateTime.Time(DateTime.getNow());
                        DateTime.setDateFormat(_curdateformat);

                        if ((starter._appset.alarm_popup_visible)) {
                            mod_functions._writelog(ba, "mod_message_store::popup_alarm_notify::draw_alert::" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)));
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), popup_alarm_notify.getObject(), "draw_alert");
                        }
                        break;
                    case 3:
                        // Closing the case closes a visible popup, stops the sound and resets the
                        // popup state, so the next alert can open a new popup.
                        if ((starter._appset.alarm_popup_visible)) {
                            mod_functions._writelog(ba, "mod_message_store::popup_alarm_notify::activity_close::" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)));
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), popup_alarm_notify.getObject(), "activity_close");
                        }
                        starter._appset.media.speak_alarm_message = "";
                        Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_off");
                        starter._popupthread.h.Initialize();
                        starter._appset.do_alarm_popup = false;
                        break;
                    // The label and speech are set even when no popup is visible, so a popup
                    // created later shows the new type.
                    case 4:
                        starter._appset.alarm_popup_type = "MAN DOWN";
                        starter._appset.alarm_popup_type_speech = "man down";
                        if ((starter._appset.alarm_popup_visible)) {
                            mod_functions._writelog(ba, "mod_message_store::popup_alarm_notify::draw_alert::" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)));
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), popup_alarm_notify.getObject(), "draw_alert");
                        }
                        // For example "Alert, Alert, man down, Pump 3"; unlike the opening text,
                        // it has no trailing comma.
                        starter._appset.media.speak_alarm_message = "Alert, Alert, " + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_type_speech)) + ", " + Common.SmartStringFormatter("", (Object) (_m.message_asset_name));

                        break;
                    case 5:
                        starter._appset.alarm_popup_type = "TPA EXPIRY";
                        starter._appset.alarm_popup_type_speech = "T P A, expiry";
                        if ((starter._appset.alarm_popup_visible)) {
                            mod_functions._writelog(ba, "mod_message_store::popup_alarm_notify::draw_alert::" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)));
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), popup_alarm_notify.getObject(), "draw_alert");
                        }
                        starter._appset.media.speak_alarm_message = "Alert, Alert, " + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_type_speech)) + ", " + Common.SmartStringFormatter("", (Object) (_m.message_asset_name));
                        break;
                    case 6:
                        starter._appset.alarm_popup_type = "GAS ALARM";
                        starter._appset.alarm_popup_type_speech = "gas alarm";

                        if ((starter._appset.alarm_popup_visible)) {
                            mod_functions._writelog(ba, "mod_message_store::popup_alarm_notify::draw_alert::" + Common.SmartStringFormatter("", (Object) (_m.message_media_type)));
                            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), popup_alarm_notify.getObject(), "draw_alert");
                        }
                        starter._appset.media.speak_alarm_message = "Alert, Alert, " + Common.SmartStringFormatter("", (Object) (starter._appset.alarm_popup_type_speech)) + ", " + Common.SmartStringFormatter("", (Object) (_m.message_asset_name));
                        break;
                }
            }
        }

        // Any of the screen-off, no-activity or no-view cases above brings the main activity
        // forward once, at the very end.
        if (_u) {
            mod_functions._writelog(ba, "mod_message_store::store_alert::Starting Main");
            Common.StartActivity((ba.processBA == null ? ba : ba.processBA), main_2.getObject());
        }
        return true;

    }

    /**
     * Stores one page in cm_page, sounds an alarm or chime, may start the flashlight service, and
     * for emergency pages shows the page screen. It returns false on a wrong alert type or a
     * failed insert; _replay is not read.
     */
    public static boolean _store_page(BA ba, mod_core_consts._mdatamessage _m, boolean _replay) throws Exception {
        anywheresoftware.b4a.objects.collections.Map _map = null;
        anywheresoftware.b4a.objects.collections.List _lmaps = null;
        boolean _u = false;

        _u = false;
        if (_m.message_alert_type != mod_core_consts._alert_page) {
            mod_functions._writelog(ba, "store_page, Invalid Alert Type " + BA.NumberToString(_m.message_alert_type));
            return false;
        }

        _map = new anywheresoftware.b4a.objects.collections.Map();
        _lmaps = new anywheresoftware.b4a.objects.collections.List();
        _lmaps.Initialize();
        _map.Initialize();

        // A page whose asset id equals its loop id is stored and treated as an information page,
        // whatever media type it arrived with.
        if (_m.message_asset_id.equals(_m.message_loop_id)) {
            mod_functions._writelog(ba, "store_page, We got our page, A=" + Common.SmartStringFormatter("", (Object) (_m.message_asset_id)) + " L=" + Common.SmartStringFormatter("", (Object) (_m.message_loop_id)) + " ");
            _m.message_media_type = mod_core_consts._page_information;
        }

        //Insert the information 
        _map.Put((Object) ("page_id"), (Object) (_m.message_id));
        _map.Put((Object) ("message"), (Object) (_m.message_text));
        _map.Put((Object) ("page_type"), (Object) (_m.message_media_type));
        _map.Put((Object) ("date_delivered"), (Object) (DateTime.getNow()));
        // New pages start unread with date_read and action 0; _send_message_action later sets read
        // 1, the read time and the chosen action.
        _map.Put((Object) ("date_read"), (Object) 0);
        _map.Put((Object) ("read"), (Object) 0);
        _map.Put((Object) ("action"), (Object) 0);
        _map.Put((Object) ("from"), (Object) (_m.message_from));
        _map.Put((Object) ("contact"), (Object) (_m.message_contact));

        _lmaps.Add((Object) (_map.getObject()));
        // On insert failure the method returns false before any flash or sound is set.
        try {
            mod_dbutils._insertmaps(ba, starter._sqldb, "cm_page", _lmaps);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mod_functions._writelog(ba, "store_page, error " + Common.LastException(ba).getMessage());
            return false;
        }

        // One flash by default; emergency pages raise the count to 5.
        svc_flashlighteolas._eolasflashcounter = 1;
        svc_flashlighteolas._eolasflashtime = 0;

        // Emergency pages play the chosen alarm file looping for 3 seconds and are marked for
        // display.
        if (_m.message_media_type == mod_core_consts._page_emergency) {

            svc_flashlighteolas._eolasflashcounter = 5;

            //Play the alarm
            starter._appset.media.filename = BA.NumberToString(starter._appset.alarm_sound) + ".mp3";
            starter._appset.media.duration = 3;
            starter._appset.media.looping = true;
            starter._appset.media.vibe_duration = 250;
            Common.CallSubNew((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");
            _u = true;
        }

        // Information pages get the short chime instead.
        if (_m.message_media_type == mod_core_consts._page_information) {
            starter._appset.media.filename = "new_alert_element.mp3";
            starter._appset.media.duration = 0;
            starter._appset.media.looping = false;
            starter._appset.media.vibe_duration = 50;
            Common.CallSubNew((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "sound_alarm_on");
        }
        // The flashlight runs only when its setting is 1, using the counter set above.
        if (starter._appset.eolas_flashlight == 1) {
            Common.CallSubDelayed((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "start_flashlightEolas");
        }

        // An open page list gets the new row right away.
        if ((starter._appset.currentActivity.equals("pages"))) {
            Common.CallSubNew2((ba.processBA == null ? ba : ba.processBA), cmpages.getObject(), "insert_new_message", (Object) (_m.message_id));
        }
        if ((_u)) {
            if (_m.message_media_type == mod_core_consts._page_emergency) {
                // A page already on screen is not replaced; otherwise page_current is filled so
                // the page screen and _send_message_action refer to this page.
                if (Common.Not(starter._appset.page_current.showing)) {
                    starter._appset.show_page_message = true;
                    starter._appset.page_current.page_id = _m.message_id;
                    starter._appset.page_current.message = _m.message_text;
                    starter._appset.page_current.page_type = _m.message_media_type;
                    starter._appset.page_current.from = _m.message_from;
                    starter._appset.page_current.contact = _m.message_contact;
                    // With no current activity the screen is turned on if needed and the main
                    // activity started; otherwise the page screen is opened on top.
                    if ((starter._appset.currentActivity.equals(""))) {
                        mod_functions._writelog(ba, "mod_message_store::store_page::Starting Main");
                        if (Common.Not(starter._appset.screen_on)) {
                            Common.CallSubNew((ba.processBA == null ? ba : ba.processBA), svc_service.getObject(), "turn_screen_on");
                        }
                        Common.StartActivity((ba.processBA != null ? ba.processBA : ba), main_2.getObject());
                    } else {
                        Common.StartActivity((ba.processBA != null ? ba.processBA : ba), cmpages_showpage.getObject());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds a responder to a case once per message_source_id and user_id pair; a pair already
     * present is left unchanged and still returns true.
     */
    public static boolean _store_responder(BA ba, mod_core_consts._mresponder m) throws Exception {
        SQL.ResultSetWrapper _rs = null;
        anywheresoftware.b4a.objects.collections.Map _map = null;
        anywheresoftware.b4a.objects.collections.Map _updatemap = null;
        anywheresoftware.b4a.objects.collections.List _lmaps = null;

        _rs = new SQL.ResultSetWrapper();

        _map = new anywheresoftware.b4a.objects.collections.Map();
        _updatemap = new anywheresoftware.b4a.objects.collections.Map();
        _lmaps = new anywheresoftware.b4a.objects.collections.List();

        _lmaps.Initialize();
        _map.Initialize();
        _updatemap.Initialize();

        //Check if the Responder exists
        _rs.setObject(starter._sqldb.ExecQuery2("SELECT * FROM message_members WHERE message_source_id = ? AND user_id = ?", new String[]{m.message_source_id, m.user_id}));
        // Only a missing pair is inserted, so repeated responder lists do not create duplicate
        // members.
        if (Common.Not(_rs.NextRow())) {
            _map.Put((Object) ("message_source_id"), (Object) (m.message_source_id));
            _map.Put((Object) ("user_id"), (Object) (m.user_id));
            _map.Put((Object) ("user_name"), (Object) (m.user_name));
            _map.Put((Object) ("contact_number"), (Object) (m.contact_number));

            _lmaps.Add((Object) (_map.getObject()));
            try {
                mod_dbutils._insertmaps(ba, starter._sqldb, "message_members", _lmaps);
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                mod_functions._writelog(ba, "store_responder, insert responder, error " + Common.LastException(ba).getMessage());
                _rs.Close();
                return false;
            }
        }
        // The open message view reloads its responders even when nothing was inserted.
        _rs.Close();
        //Reload the responders on this message...
        if ((starter._appset.currentActivity.equals("messagingitems"))) {
            Common.CallSubDelayed((ba.processBA != null ? ba.processBA : ba), messagingitems.getObject(), "load_responders");

        }
        return true;
    }

    /**
     * Parses VoIP connection XML and replaces the message_voip row for its case. Errors are logged
     * and not returned, so callers always get an empty string.
     */
    public static String _store_voip(BA ba, String xml) throws Exception {
        mod_core_consts._mvoip _voip = null;
        xml2map _xml2map = null;
        anywheresoftware.b4a.objects.collections.Map _m = null;
        anywheresoftware.b4a.objects.collections.Map _map = null;
        anywheresoftware.b4a.objects.collections.List _lmaps = null;
        anywheresoftware.b4a.objects.collections.List l = null;
        anywheresoftware.b4a.objects.collections.Map nm = null;
        Object ro = null;
        int _last = 0;

        _xml2map = new xml2map();
        _voip = new mod_core_consts._mvoip();
        _m = new anywheresoftware.b4a.objects.collections.Map();
        _map = new anywheresoftware.b4a.objects.collections.Map();
        _lmaps = new anywheresoftware.b4a.objects.collections.List();

        // The parser is initialized with the process context before use.
        _xml2map._initialize(ba.processBA == null ? ba : ba.processBA);

        _voip.Initialize();
        _map.Initialize();
        _lmaps.Initialize();

        mod_functions._writelog(ba, "mod_store_message::store_voip::" + Common.SmartStringFormatter("", (Object) (xml)));
        try {
            _m = _xml2map._parse(xml);
            // The root element is expected to be SOS, and its VOIP children are read through
            // _getelements so one child and several are handled alike.
            nm = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _m.Get("SOS"));
            l = _getelements(ba, nm, "VOIP");
            _last = l.getSize();
            // Each element overwrites the same _voip object, so with several VOIP elements only
            // the last one's values are stored; with none, a row of initialized values is still
            // written.
            for (int _pos = 0; _pos < _last; _pos++) {
                ro = l.Get(_pos);
                nm = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) ro);
                _voip.case_id = BA.ObjectToString(nm.Get("CASE"));
                _voip.host = BA.ObjectToString(nm.Get("HOST"));
                // Port and codec values go through ObjectToNumber and are cast to int, so text
                // such as "5060" becomes 5060.
                _voip.udp_l = (int) (BA.ObjectToNumber(nm.Get("UDP_L")));
                _voip.udp_s = (int) (BA.ObjectToNumber(nm.Get("UDP_S")));
                _voip.tcp_r = (int) (BA.ObjectToNumber(nm.Get("TCP_R")));
                _voip.codec = (int) (BA.ObjectToNumber(nm.Get("CODEC")));
            }
            _map.Put((Object) ("case_id"), (Object) (_voip.case_id));
            _map.Put((Object) ("host"), (Object) (_voip.host));
            _map.Put((Object) ("udp_l"), (Object) (_voip.udp_l));
            _map.Put((Object) ("udp_s"), (Object) (_voip.udp_s));
            _map.Put((Object) ("tcp_r"), (Object) (_voip.tcp_r));
            _map.Put((Object) ("codec"), (Object) (_voip.codec));

            // New connection details default to the stream-active action.
            _map.Put((Object) ("voip_action"), (Object) (mod_core_consts._voip_action_stream_active));
            mod_functions._writelog(ba, "mod_store_message::store_voip::" + Common.SmartStringFormatter("", (Object) (_map.getObject())));

            //add the map
            _lmaps.Add((Object) (_map.getObject()));

            //Check to see if it exists... if so update the autoconnect
            if ((_does_voip_exist(ba, _voip.case_id))) {
                // The list already holds this map's underlying object, so this later change still
                // reaches the inserted row: a case that had a VoIP row is stored as auto-connect.
                _map.Put((Object) ("voip_action"), (Object) (mod_core_consts._voip_action_autoconnect));
            }
            // The old rows are deleted only after the existence check above; deleting first would
            // make every row stream-active.
            starter._sqldb.ExecNonQuery2("DELETE FROM message_voip WHERE case_id = ?", Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", (Object) (_voip.case_id))}));
            mod_dbutils._insertmaps(ba, starter._sqldb, "message_voip", _lmaps);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            mod_functions._writelog(ba, "store_alert::store_voip::  - error - " + Common.SmartStringFormatter("", (Object) (Common.LastException(ba).getMessage())));
        }
        return "";
    }

    /**
     * The module has only static members, so asking for an object instance always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
