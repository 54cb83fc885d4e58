/*
 * Defines the integer codes for each kind of message media as public static int fields that other
 * modules can read. Every field starts at 0 and gets its real value only when _process_globals
 * runs, which assigns the consecutive numbers 0 through 122, one per field. That call must
 * therefore come before any code compares a value against these fields. Beyond that the class
 * holds no behaviour: getObject always throws, and the instance fields that point at the app's
 * other modules start as null and are not set here.
 */
package com.jalnevan.criticalmessenger;

/**
 * Used as a code module: callers read its codes through the static fields, not through an
 * instance, which is why getObject refuses to return one.
 */
public class media_types {
/**
 * Single instance created when the class loads; every instance field it carries holds null, since
 * nothing in this class assigns them.
 */
private static media_types mostCurrent = new media_types();
/**
 * All 123 code fields below default to 0 here. Until _process_globals runs, every media type reads
 * as the same value as this one, and equality checks cannot tell them apart.
 */
public static int _media_information = 0;
public static int _media_html = 0;
public static int _media_image = 0;
public static int _media_audio = 0;
public static int _media_tpa = 0;
public static int _media_map = 0;
public static int _media_recording = 0;
public static int _media_takeownership = 0;
public static int _media_declineownership = 0;
public static int _media_caseclosed = 0;
public static int _media_caseopened = 0;
public static int _media_takeownershipbysms = 0;
public static int _media_operatornoresponse = 0;
public static int _media_tpaclosedbyowner = 0;
public static int _media_tpaexpired = 0;
/**
 * These fields are not final, so any module can overwrite a code at run time, and a later call to
 * _process_globals puts back the number assigned there.
 */
public static int _media_sms = 0;
public static int _media_originaldocument = 0;
public static int _media_advanced_tpa = 0;
public static int _media_postclosure_note = 0;
public static int _media_liveaudio_feed = 0;
public static int _media_sms_delivery_to_network = 0;
public static int _media_sms_delivery_receipt = 0;
public static int _media_pre_record_team = 0;
public static int _media_post_record_team = 0;
public static int _media_placepoint_team = 0;
public static int _media_tpa_esc_team = 0;
public static int _media_auto_close_case = 0;
public static int _media_blueip_alert = 0;
public static int _media_tpaopened = 0;
public static int _media_map_online = 0;
public static int _media_map_offline = 0;
public static int _media_blueip_alertteam = 0;
public static int _media_operatornoresponse_team = 0;
public static int _media_caseclosed_note = 0;
public static int _media_beacon_batterylevellow = 0;
public static int _media_beacon_sos = 0;
public static int _media_beacon_normal = 0;
public static int _media_beacon_mandown = 0;
public static int _media_blueip_switchoff = 0;
public static int _media_tpa_note = 0;
public static int _media_onduty = 0;
public static int _media_offduty = 0;
public static int _media_onduty_teamnotify = 0;
public static int _media_map_offline_w1 = 0;
public static int _media_map_offline_w2 = 0;
public static int _media_map_offline_mp = 0;
public static int _media_map_offline_cp = 0;
public static int _media_tpa_reminder = 0;
public static int _media_tpa_communication = 0;
public static int _media_owndership_rejected = 0;
public static int _media_vc_new = 0;
public static int _media_vc_ended = 0;
public static int _media_vc_dtmf_digits = 0;
public static int _media_vc_keyhash = 0;
public static int _media_vc_recoredfilename = 0;
public static int _media_vc_broadcasting = 0;
public static int _media_ev_tpareminder = 0;
public static int _media_ev_tpaexpired = 0;
public static int _media_ev_monitoredexpired = 0;
public static int _media_tpaconfirmation = 0;
public static int _media_tpa_buddyreminder = 0;
public static int _media_caseclosed_by_sms = 0;
public static int _media_casefalsealert_by_sms = 0;
public static int _media_casenote_by_sms = 0;
public static int _media_caseclosed_by_new_tpa = 0;
public static int _media_caseclosed_by_tpa_expiry = 0;
public static int _media_buddy_tpa_expired = 0;
public static int _media_tpa_nonotes = 0;
public static int _media_caseclosed_by_tpa_cancel = 0;
public static int _media_vc_hangupcall = 0;
public static int _media_qp_page_deliveryreceipt = 0;
public static int _media_qp_sms = 0;
public static int _media_qp_failure_page = 0;
public static int _media_qp_failure_sms = 0;
public static int _media_qp_page_nodeliveryreceipt = 0;
public static int _media_qp_page = 0;
public static int _media_noopen_cases = 0;
public static int _media_open_cases = 0;
public static int _media_case_note = 0;
public static int _media_hw_switchnonresponsive = 0;
public static int _media_hw_switchresponsive = 0;
public static int _media_hw_switchopen = 0;
public static int _media_hw_switchclosed = 0;
public static int _media_geo_lip = 0;
public static int _media_geo_rmc = 0;
public static int _media_geo_other = 0;
public static int _media_lip_interval_time = 0;
public static int _media_lip_interval_time_deliveryreceipt = 0;
public static int _media_lip_interval_distance = 0;
public static int _media_lip_interval_distance_deliveryreceipt = 0;
public static int _media_lip_immediate_response = 0;
public static int _media_lip_immediate_response_deliveryreceipt = 0;
public static int _media_icm_noresponderresponse = 0;
public static int _media_dac_batterylevellow = 0;
public static int _media_dac_batterylevelnormal = 0;
public static int _media_dac_poweredbybattery = 0;
public static int _media_dac_poweredbymains = 0;
public static int _media_route_packet = 0;
public static int _media_caseinformation = 0;
public static int _media_geo_wifi = 0;
public static int _media_onduty_responder = 0;
public static int _media_offduty_responder = 0;
public static int _media_user_registered = 0;
public static int _media_caseclosed_sendcmd = 0;
public static int _media_caseclosed_auto = 0;
public static int _media_dtsvr_opencase = 0;
public static int _media_dtsvr_closecase = 0;
public static int _media_loneworker_contact_number = 0;
public static int _media_map_online_w1 = 0;
public static int _media_map_online_w2 = 0;
public static int _media_map_online_mp = 0;
public static int _media_map_online_cp = 0;
public static int _media_onduty_home = 0;
public static int _media_offduty_home = 0;
public static int _media_check_in = 0;
public static int _media_location_indoor_wap = 0;
public static int _media_location_indoor_beacons = 0;
public static int _media_location_outdoor_gps = 0;
public static int _media_account_information = 0;
public static int _media_mandown = 0;
public static int _media_gasalarm = 0;
public static int _media_gasalarm_data = 0;
/**
 * Last code field; its number, 122, is the highest assigned, so every valid code lies in the range
 * 0 to 122.
 */
public static int _media_sos_voip = 0;
/**
 * Keyword helper object of the B4A Common type; it stays null because neither method of this class
 * touches it.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
/**
 * References to the app's other modules follow, each typed by its module class and each left null;
 * _process_globals assigns only the static codes, never these fields.
 */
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
/**
 * Named without a package prefix, and this file has no imports, so Java resolves it to a type in
 * this same package.
 */
public b4xcollections _b4xcollections = null;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws instead of returning an instance, so callers must go through the static fields.
 * RuntimeException is unchecked, so no throws clause is needed.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Assigns every code its number. The declared Exception is never raised by these plain
 * assignments, yet callers must still handle or declare it. Running it twice writes the same
 * constants again and changes nothing.
 */
public static String  _process_globals() throws Exception{
// Numbers rise by one per field in declaration order, from 0 here to 122 at the last assignment,
// so each code is unique. The (int) casts on int literals change nothing.
_media_information = (int) (0);
_media_html = (int) (1);
_media_image = (int) (2);
_media_audio = (int) (3);
_media_tpa = (int) (4);
_media_map = (int) (5);
_media_recording = (int) (6);
_media_takeownership = (int) (7);
_media_declineownership = (int) (8);
// Case closing has several codes: 9 here, plus 26, 33, 61, 64, 65, 68, 103 and 104 for the other
// closing fields. A test for 9 alone matches only this plain closed code.
_media_caseclosed = (int) (9);
_media_caseopened = (int) (10);
_media_takeownershipbysms = (int) (11);
_media_operatornoresponse = (int) (12);
_media_tpaclosedbyowner = (int) (13);
_media_tpaexpired = (int) (14);
_media_sms = (int) (15);
_media_originaldocument = (int) (16);
_media_advanced_tpa = (int) (17);
_media_postclosure_note = (int) (18);
_media_liveaudio_feed = (int) (19);
_media_sms_delivery_to_network = (int) (20);
_media_sms_delivery_receipt = (int) (21);
_media_pre_record_team = (int) (22);
_media_post_record_team = (int) (23);
_media_placepoint_team = (int) (24);
_media_tpa_esc_team = (int) (25);
_media_auto_close_case = (int) (26);
_media_blueip_alert = (int) (27);
_media_tpaopened = (int) (28);
_media_map_online = (int) (29);
_media_map_offline = (int) (30);
_media_blueip_alertteam = (int) (31);
_media_operatornoresponse_team = (int) (32);
_media_caseclosed_note = (int) (33);
// The four beacon codes are contiguous, 34 to 37. The beacon mandown code 37 is distinct from the
// plain mandown code 119 assigned further down.
_media_beacon_batterylevellow = (int) (34);
_media_beacon_sos = (int) (35);
_media_beacon_normal = (int) (36);
_media_beacon_mandown = (int) (37);
_media_blueip_switchoff = (int) (38);
_media_tpa_note = (int) (39);
// On-duty and off-duty codes come in three pairs: 40 and 41 here, 100 and 101 for the responder
// fields, and 112 and 113 for the home fields. A check written for one pair does not match the
// others.
_media_onduty = (int) (40);
_media_offduty = (int) (41);
_media_onduty_teamnotify = (int) (42);
_media_map_offline_w1 = (int) (43);
_media_map_offline_w2 = (int) (44);
_media_map_offline_mp = (int) (45);
_media_map_offline_cp = (int) (46);
_media_tpa_reminder = (int) (47);
_media_tpa_communication = (int) (48);
_media_owndership_rejected = (int) (49);
_media_vc_new = (int) (50);
_media_vc_ended = (int) (51);
_media_vc_dtmf_digits = (int) (52);
_media_vc_keyhash = (int) (53);
_media_vc_recoredfilename = (int) (54);
_media_vc_broadcasting = (int) (55);
_media_ev_tpareminder = (int) (56);
_media_ev_tpaexpired = (int) (57);
_media_ev_monitoredexpired = (int) (58);
_media_tpaconfirmation = (int) (59);
_media_tpa_buddyreminder = (int) (60);
_media_caseclosed_by_sms = (int) (61);
_media_casefalsealert_by_sms = (int) (62);
_media_casenote_by_sms = (int) (63);
_media_caseclosed_by_new_tpa = (int) (64);
_media_caseclosed_by_tpa_expiry = (int) (65);
_media_buddy_tpa_expired = (int) (66);
_media_tpa_nonotes = (int) (67);
_media_caseclosed_by_tpa_cancel = (int) (68);
_media_vc_hangupcall = (int) (69);
// The six qp codes form one contiguous run, 70 to 75, with the page and sms variants interleaved
// rather than grouped.
_media_qp_page_deliveryreceipt = (int) (70);
_media_qp_sms = (int) (71);
_media_qp_failure_page = (int) (72);
_media_qp_failure_sms = (int) (73);
_media_qp_page_nodeliveryreceipt = (int) (74);
_media_qp_page = (int) (75);
_media_noopen_cases = (int) (76);
_media_open_cases = (int) (77);
_media_case_note = (int) (78);
_media_hw_switchnonresponsive = (int) (79);
_media_hw_switchresponsive = (int) (80);
_media_hw_switchopen = (int) (81);
_media_hw_switchclosed = (int) (82);
_media_geo_lip = (int) (83);
_media_geo_rmc = (int) (84);
_media_geo_other = (int) (85);
// Each lip interval or immediate-response code is followed directly by its deliveryreceipt
// counterpart: 86 and 87, 88 and 89, 90 and 91. Within this run the receipt code is the base code
// plus one.
_media_lip_interval_time = (int) (86);
_media_lip_interval_time_deliveryreceipt = (int) (87);
_media_lip_interval_distance = (int) (88);
_media_lip_interval_distance_deliveryreceipt = (int) (89);
_media_lip_immediate_response = (int) (90);
_media_lip_immediate_response_deliveryreceipt = (int) (91);
_media_icm_noresponderresponse = (int) (92);
_media_dac_batterylevellow = (int) (93);
_media_dac_batterylevelnormal = (int) (94);
_media_dac_poweredbybattery = (int) (95);
_media_dac_poweredbymains = (int) (96);
_media_route_packet = (int) (97);
_media_caseinformation = (int) (98);
// The geo codes are not contiguous. Lip, rmc and other take 83 to 85, but wifi sits alone at 99,
// so a range test over 83 to 85 misses it.
_media_geo_wifi = (int) (99);
_media_onduty_responder = (int) (100);
_media_offduty_responder = (int) (101);
_media_user_registered = (int) (102);
_media_caseclosed_sendcmd = (int) (103);
_media_caseclosed_auto = (int) (104);
_media_dtsvr_opencase = (int) (105);
_media_dtsvr_closecase = (int) (106);
_media_loneworker_contact_number = (int) (107);
// The online map variants take 108 to 111. This is far from the offline variants at 43 to 46 and
// from the plain online and offline codes 29 and 30, so a range test over one group never includes
// another.
_media_map_online_w1 = (int) (108);
_media_map_online_w2 = (int) (109);
_media_map_online_mp = (int) (110);
_media_map_online_cp = (int) (111);
_media_onduty_home = (int) (112);
_media_offduty_home = (int) (113);
_media_check_in = (int) (114);
_media_location_indoor_wap = (int) (115);
_media_location_indoor_beacons = (int) (116);
_media_location_outdoor_gps = (int) (117);
_media_account_information = (int) (118);
_media_mandown = (int) (119);
// 120 and 121 are the gasalarm code and its gasalarm_data companion, assigned after mandown at
// 119.
_media_gasalarm = (int) (120);
_media_gasalarm_data = (int) (121);
// New codes belong after 122. Renumbering an existing field changes the value every reader sees,
// and numbers already held elsewhere would then point at a different media type.
_media_sos_voip = (int) (122);
// The empty string carries no data; the only effect of this method is the assignments to the
// static fields above.
return "";
}
}
