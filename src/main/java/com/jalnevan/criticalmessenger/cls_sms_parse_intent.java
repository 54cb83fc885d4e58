/*
 * Handles an incoming SMS intent and acts on control text from the configured SMS gateway.
 * parse_intent turns the intent's PDUs into _message records through reflection on
 * android.telephony.SmsMessage. It keeps the first sender address in _smsc, joins all bodies in
 * order in _sb, and passes the joined text to process_message. process_message ignores text whose
 * sender does not match starter._appset.sms_gateway_address. Otherwise it reacts to markers in the
 * text: {CM:001} triggers a ping or a messaging start, and the XML markers <CM><MSG><M_ID> and
 * <CM><PAGE><M_ID> start the app if needed and store the parsed alerts or pages through
 * mod_message_store. initialize must run before parse_intent because it prepares _sb.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

public class cls_sms_parse_intent extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only when none exists yet, and caches the reflected sub table in the static
     * htSubs once for all instances. It then reruns class_globals, which recreates _sb as an
     * uninitialized wrapper and empties _smsc.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_sms_parse_intent");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cls_sms_parse_intent.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Accumulates the joined message bodies; it is initialized only in initialize.
 */
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
/**
 * Sender address of the first PDU, used both for the gateway check and as the smc value of stored
 * alerts.
 */
public String _smsc = "";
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
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_smsc = "";
return "";
}
// Returns the value(s) stored under the key as a list, empty if the key is absent
public anywheresoftware.b4a.objects.collections.List  _getelements(anywheresoftware.b4a.objects.collections.Map _m,String _key) throws Exception{
List _items = null;
Object _value = null;

_items = new List();
if (!_m.ContainsKey((Object)(_key))) { 
_items.Initialize();
return _items;
 };
_value = _m.Get((Object)(_key));
if (_value instanceof java.util.List) { 
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _value);
 };
_items.Initialize();
_items.Add(_value);
return _items;
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// _sb is initialized only after innerInitialize, because class_globals replaces _sb with a new
// uninitialized wrapper.
_sb.Initialize();
return "";
}
public String  _parse_intent(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
_message[] _messages = null;
int _i = 0;

_messages = _parsesmsintent(_intent);
// The sender of the first part stands for the whole message, since all parts of one SMS come from
// one address.
_smsc = _messages[(int) (0)].Address;
{
final int step6 = 1;
final int limit6 = (int) (_messages.length-1);
// Appends the bodies in PDU order, so a long SMS split into three parts is rebuilt as one text
// before any marker is searched.
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_sb.Append(_messages[_i].Body);
 }
};
_process_message(_sb.ToString());
return "";
}
/**
 * Returns an empty array when the intent has no pdus extra. Otherwise the array has one record per
 * PDU, in the same order.
 */
public _message[]  _parsesmsintent(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
Reflection _smsmessage = null;
Object[] _pdus = null;
_message[] _messages = null;
int _i = 0;

_messages = new _message[(int) (0)];
if (_intent.HasExtra("pdus")==__c.False) { 
return _messages;
 };
_smsmessage = new Reflection();
_pdus = (Object[])(_intent.GetExtra("pdus"));
if (_pdus.length>0) { 
_messages = new _message[_pdus.length];
{
int d0 = _messages.length;
for (int i0 = 0;i0 < d0;i0++) {
_messages[i0] = new _message();
}
}
;
{
final int step10 = 1;
final int limit10 = (int) (_pdus.length-1);
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))) {
// Calls the one-argument createFromPdu overload; "[B" is the JVM name of byte[], which selects
// that signature. The created message then becomes the Reflection target for the three getters.
_smsmessage.Target = _smsmessage.RunStaticMethod("android.telephony.SmsMessage","createFromPdu",new Object[]{_pdus[_i]},new String[]{"[B"});
_messages[_i].Body = BA.ObjectToString(_smsmessage.RunMethod("getMessageBody"));
_messages[_i].Address = BA.ObjectToString(_smsmessage.RunMethod("getOriginatingAddress"));
// Records the message's index on the SIM as returned by getIndexOnIcc.
_messages[_i].index = (int) (BA.ObjectToNumber(_smsmessage.RunMethod("getIndexOnIcc")));
 }
};
 };
return _messages;
}
/**
 * The markers are checked independently, so one text can carry several, and each matching block
 * runs in the order written.
 */
public String  _process_message(String _bodytext) throws Exception{
boolean _launchapp = false;
CharSequence _s = null;

//only texts from the SMS gateway that the server named are acted on
if (__c.Not(android.telephony.PhoneNumberUtils.compare(_smsc,starter._appset.sms_gateway_address))) { 
if (true) return "";
 };
// _launchapp ends up True only when the app settings are not yet initialized. In that case the
// final block below starts the app; when they are initialized, the ping or messaging start happens
// here instead.
if (_bodytext.contains("{CM:001}")) { 
_s = BA.ObjectToCharSequence("Critical Message Alert Notification Received by SMS");
_launchapp = __c.True;
__c.ToastMessageShow(_s,__c.True);
mod_functions._writelog(getActivityBA(),"Critical Message Alert Notification Received by SMS - {CM:001}");
if (__c.Not(starter._appset.IsInitialized)) { 
mod_functions._writelog(getActivityBA(),__c.SmartStringFormatter("",(Object)(B4AApplication.getPackageName()))+" is not initialised");
 }else {
// With http_port_use equal to 1, moving next_ping to now brings the next ping forward. Any other
// value asks svc_service to start messaging.
if (starter._appset.http_port_use==1) { 
starter._appset.next_ping = DateTime.getNow();
 }else {
__c.CallSubDelayed(ba,(Object)(svc_service.getObject()),"do_start_messaging");
 };
_launchapp = __c.False;
 };
 };
if (_bodytext.contains("{CM:002}")) { 
mod_functions._writelog(getActivityBA(),"Critical Message Alert Notification Received by SMS - {CM:002}");
if (starter._appset.IsInitialized) { 
 };
 };
if (_bodytext.contains("{CM:003}")) { 
mod_functions._writelog(getActivityBA(),"Critical Message Alert Notification Received by SMS - {CM:003}");
 };
if (_bodytext.contains("<CM><MSG><M_ID>")) { 
// When settings are not yet initialized, start_up runs before main_2 is opened; the XML is parsed
// either way.
if (__c.Not(starter._appset.IsInitialized)) { 
mod_functions._start_up(getActivityBA(),"cls_sms_parse_intent::process_message::Starting Main::<CM><MSG><M_ID>");
//turn on the screen
if (__c.Not(starter._appset.screen_on)) { 
__c.CallSubNew(ba,(Object)(svc_service.getObject()),"turn_screen_on");
 };
__c.StartActivity(ba,(Object)(main_2.getObject()));
 };
_process_xml_data(_bodytext);
 };
if (_bodytext.contains("<CM><PAGE><M_ID>")) { 
if (__c.Not(starter._appset.IsInitialized)) { 
mod_functions._start_up(getActivityBA(),"cls_sms_parse_intent::process_message::Starting Main::<CM><PAGE><M_ID>");
//turn on the screen
if (__c.Not(starter._appset.screen_on)) { 
__c.CallSubNew(ba,(Object)(svc_service.getObject()),"turn_screen_on");
 };
__c.StartActivity(ba,(Object)(main_2.getObject()));
 };
_process_xml_page(_bodytext);
 };
// For example, a {CM:001} text arriving before the app is set up logs "not initialised" above,
// then reaches this block with _launchapp still True.
if (_launchapp && __c.Not(starter._appset.IsInitialized)) { 
mod_functions._start_up(getActivityBA(),"cls_sms_parse_intent::process_message::Starting Main, launchApp="+__c.SmartStringFormatter("",(Object)(_launchapp)));
//turn on the screen
if (__c.Not(starter._appset.screen_on)) { 
__c.CallSubNew(ba,(Object)(svc_service.getObject()),"turn_screen_on");
 };
__c.StartActivity(ba,(Object)(main_2.getObject()));
 };
return "";
}
public String  _process_xml_data(String _msgtext) throws Exception{
mod_core_consts._mdatamessage _m = null;
xml2map _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _cm = null;
anywheresoftware.b4a.objects.collections.List _elements = null;
anywheresoftware.b4a.objects.collections.Map _element = null;
int _mb = 0;
int _sz = 0;

_m = new mod_core_consts._mdatamessage();
_parser = new xml2map();
_root = new anywheresoftware.b4a.objects.collections.Map();
_parser._initialize(ba);
_m.Initialize();
mod_functions._writelog(getActivityBA(),"cls_sms_parse_intent::process_xml_data::"+__c.SmartStringFormatter("",(Object)(_msgtext)));
// The XML handed to the parser begins at the marker. The count passed to sf._right is the length
// minus the marker index, so a 40-character text with the marker at index 5 passes 35.
_mb = _msgtext.indexOf("<CM><MSG><M_ID>");
_sz = _msgtext.length();
_msgtext = sf._right(getActivityBA(),_msgtext,(int) (_sz-_mb));
_root = _parser._parse(_msgtext);
_cm = new anywheresoftware.b4a.objects.collections.Map();
_cm.setObject((java.util.Map)(_root.Get((Object)("CM"))));
_elements = new anywheresoftware.b4a.objects.collections.List();
// Every MSG child of the CM root is read, whether the text holds one or several.
_elements = _getelements(_cm,"MSG");
{
final int step26 = 1;
final int limit26 = (int) (_elements.getSize()-1);
// _sz is reused as the loop index once its length value has been used.
for (_sz = (int) (0); (step26 > 0 && _sz <= limit26) || (step26 < 0 && _sz >= limit26); _sz = ((int)(0 + _sz + step26))) {
_element = new anywheresoftware.b4a.objects.collections.Map();
_element.setObject((java.util.Map)(_elements.Get(_sz)));
_m.message_id = BA.ObjectToString(_element.Get((Object)("M_ID")));
_m.message_source_id = BA.ObjectToString(_element.Get((Object)("S_ID")));
_m.message_source_pid = BA.ObjectToString(_element.Get((Object)("S_PID")));
_m.message_asset_name = BA.ObjectToString(_element.Get((Object)("F_NAME")));
_m.message_text = BA.ObjectToString(_element.Get((Object)("M_TEXT")));
_m.message_date = BA.ObjectToString(_element.Get((Object)("M_DATE")));
_m.message_buzz_id = BA.ObjectToString(_element.Get((Object)("B_ID")));
_m.message_pps_server_id = BA.ObjectToString(_element.Get((Object)("PPS_ID")));
_m.message_loop_id = BA.ObjectToString(_element.Get((Object)("LOOP_ID")));
_m.message_asset_id = BA.ObjectToString(_element.Get((Object)("ASSET_ID")));
_m.message_alert_type = (int) (BA.ObjectToNumber(_element.Get((Object)("A_TYPE"))));
_m.message_media_type = (int) (BA.ObjectToNumber(_element.Get((Object)("M_TYPE"))));
_m.message_status = (int) (BA.ObjectToNumber(_element.Get((Object)("M_STATUS"))));
// One record object is refilled and stored for each element, so every field read from the element
// is overwritten each time.
_m.message_direction = mod_core_consts._message_inbound;
_m.create_method = mod_core_consts._case_created_sms;
//save the sms centre id
_m.smc = _smsc;
// Hyphens in the date are turned into slashes, so 01-05 becomes 01/05 before storing.
_m.message_date = _m.message_date.replace("-","/");
mod_message_store._store_alert(getActivityBA(),_m,__c.False);
 }
};
return "";
}
public String  _process_xml_page(String _msgtext) throws Exception{
mod_core_consts._mdatamessage _m = null;
xml2map _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _cm = null;
anywheresoftware.b4a.objects.collections.List _elements = null;
anywheresoftware.b4a.objects.collections.Map _element = null;
int _mb = 0;
int _sz = 0;

_m = new mod_core_consts._mdatamessage();
_parser = new xml2map();
_root = new anywheresoftware.b4a.objects.collections.Map();
_parser._initialize(ba);
_m.Initialize();
mod_functions._writelog(getActivityBA(),"cls_sms_parse_intent::process_xml_page::"+__c.SmartStringFormatter("",(Object)(_msgtext)));
// Same trimming as process_xml_data, counted from the PAGE marker instead.
_mb = _msgtext.indexOf("<CM><PAGE><M_ID>");
_sz = _msgtext.length();
_msgtext = sf._right(getActivityBA(),_msgtext,(int) (_sz-_mb));
_root = _parser._parse(_msgtext);
_cm = new anywheresoftware.b4a.objects.collections.Map();
_cm.setObject((java.util.Map)(_root.Get((Object)("CM"))));
_elements = new anywheresoftware.b4a.objects.collections.List();
_elements = _getelements(_cm,"PAGE");
{
final int step34 = 1;
final int limit34 = (int) (_elements.getSize()-1);
for (_sz = (int) (0); (step34 > 0 && _sz <= limit34) || (step34 < 0 && _sz >= limit34); _sz = ((int)(0 + _sz + step34))) {
_element = new anywheresoftware.b4a.objects.collections.Map();
_element.setObject((java.util.Map)(_elements.Get(_sz)));
_m.message_id = BA.ObjectToString(_element.Get((Object)("M_ID")));
_m.message_text = BA.ObjectToString(_element.Get((Object)("M_TEXT")));
_m.message_date = BA.ObjectToString(_element.Get((Object)("M_DATE")));
_m.message_alert_type = (int) (BA.ObjectToNumber(_element.Get((Object)("A_TYPE"))));
_m.message_from = BA.ObjectToString(_element.Get((Object)("M_FROM")));
_m.message_contact = BA.ObjectToString(_element.Get((Object)("M_CONTACT")));
// Page addressing reuses the record's loop and asset id fields, holding the M_TO_ID and M_FROM_ID
// values.
_m.message_loop_id = BA.ObjectToString(_element.Get((Object)("M_TO_ID")));
_m.message_asset_id = BA.ObjectToString(_element.Get((Object)("M_FROM_ID")));
_m.create_method = mod_core_consts._case_created_sms;
_m.message_date = _m.message_date.replace("-","/");
mod_message_store._store_page(getActivityBA(),_m,__c.False);
 }
};
// Only when no page is already showing are page_current's id and text set from the last stored
// page and the page screen opened.
if (__c.Not(starter._appset.page_current.showing)) { 
starter._appset.page_current.page_id = _m.message_id;
starter._appset.page_current.message = _m.message_text;
__c.StartActivity(ba,(Object)(cmpages_showpage.getObject()));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Holds one parsed PDU. Initialize sets empty strings and index 0, but parsesmsintent builds
 * records with new _message() and fills them directly.
 */
public static class _message{
public boolean IsInitialized;
public String Address;
public String Body;
public int index;
public void Initialize() {
IsInitialized = true;
Address = "";
Body = "";
index = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
