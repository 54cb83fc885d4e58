/*
 * Builds random strings from up to four character sets: lowercase letters, uppercase letters,
 * digits and symbols. Initialize stores the requested length and which sets to use, fills the sets
 * and empties the pool. GenerateKey then adds the chosen sets to the pool and draws each character
 * on its own from one shared SecureRandom. Initialize must run first: before it the sets are
 * empty, so GenerateKey would draw from an empty pool and throw.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance keeps its own length, flags and pool in the fields below, so separate generators
 * can hold different settings.
 */
public class keygenerator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by every instance. The first instance to initialize fills it, and later
     * instances reuse it through the BA constructor.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * One generator serves all instances. It is created when the class loads, and every
     * GenerateKey draw comes from it.
     */
    private static final java.security.SecureRandom secureRandom = new java.security.SecureRandom();
    private void innerInitialize(BA _ba) throws Exception {
        // Guard so that a repeated Initialize reuses this instance's BA instead of building a new
        // one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.keygenerator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every innerInitialize call, repeated Initialize calls included, so all
        // globals return to their defaults before _initialize assigns new values. In shell mode
        // _class_globals is called by reflection; otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.criticalmessenger.keygenerator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _alpha = "";
public String _alphaupper = "";
public String _numeric = "";
public String _special = "";
/**
 * Pool that GenerateKey draws from. Only Initialize and class_globals empty it.
 */
public String _chars = "";
public String _res = "";
public boolean _usealpha = false;
public boolean _usealphaupper = false;
public boolean _usenumeric = false;
public boolean _usespecial = false;
/**
 * Requested key length. Zero or a negative value makes GenerateKey use its 8-character default.
 */
public int _keylen = 0;
/**
 * Size of the pool, used as the exclusive upper bound for each random index, so rndnum always lies
 * in 0 to charslength minus 1.
 */
public int _charslength = 0;
public int _rndnum = 0;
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
 * Sets every field to its empty or zero default. It is reached through innerInitialize, not called
 * directly.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 3;BA.debugLine="			'params usealpha, usealphaupper, usenumeric, usespecial a";
 //BA.debugLineNum = 5;BA.debugLine="Private alpha, alphaupper, numeric, special, chars";
_alpha = "";
_alphaupper = "";
_numeric = "";
_special = "";
_chars = "";
 //BA.debugLineNum = 6;BA.debugLine="Private res As String";
_res = "";
 //BA.debugLineNum = 7;BA.debugLine="Private usealpha, usealphaupper, usenumeric, usespe";
_usealpha = false;
_usealphaupper = false;
_usenumeric = false;
_usespecial = false;
 //BA.debugLineNum = 8;BA.debugLine="Private keylen, charslength, rndnum As Int";
_keylen = 0;
_charslength = 0;
_rndnum = 0;
 //BA.debugLineNum = 10;BA.debugLine="End Sub";
return "";
}
/**
 * Returns a new random string of keylen characters. With zero or negative keylen it falls back to
 * 8 characters drawn from lowercase, uppercase and digits (26+26+10 = 62 characters). It also
 * stores 8 in keylen, so later calls take the first branch.
 */
public String  _generatekey() throws Exception{
 //BA.debugLineNum = 12;BA.debugLine="Public Sub GenerateKey As String";
 //BA.debugLineNum = 13;BA.debugLine="If keylen > 0 Then";
if (_keylen>0) { 
 //BA.debugLineNum = 14;BA.debugLine="If usealpha Then chars = chars & alpha";
if (_usealpha) { 
// Sets are appended, never replaced, and GenerateKey never empties chars. A second call therefore
// adds the chosen sets again, which doubles the pool but keeps each character's chance the same.
_chars = _chars+_alpha;};
 //BA.debugLineNum = 15;BA.debugLine="If usealphaupper Then chars = chars & alphaupper";
if (_usealphaupper) { 
_chars = _chars+_alphaupper;};
 //BA.debugLineNum = 16;BA.debugLine="If usenumeric Then chars = chars & numeric";
if (_usenumeric) { 
_chars = _chars+_numeric;};
 //BA.debugLineNum = 17;BA.debugLine="If usespecial Then chars = chars & special";
if (_usespecial) { 
// With all four sets on, the pool holds 26+26+10+18 = 80 characters, so each draw picks any one of
// them with chance 1/80. If every flag is false, the pool stays empty and nextInt(0) in the loop
// throws IllegalArgumentException.
_chars = _chars+_special;};
 }else {
 //BA.debugLineNum = 19;BA.debugLine="chars = alpha & alphaupper & numeric";
_chars = _alpha+_alphaupper+_numeric;
 //BA.debugLineNum = 20;BA.debugLine="keylen = 8";
_keylen = (int) (8);
 };
 //BA.debugLineNum = 22;BA.debugLine="charslength = chars.Length";
_charslength = _chars.length();
 //BA.debugLineNum = 28;BA.debugLine="res = \"\"";
_res = "";
 //BA.debugLineNum = 29;BA.debugLine="For i = 1 To keylen";
{
// The loop counts from 1 to keylen inclusive, so it makes exactly keylen draws. Example: keylen 12
// appends 12 characters. keylen is at least 1 here, because the default branch raised it to 8.
final int step7 = 1;
final int limit7 = _keylen;
for (int i = (int) (1) ; (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7)) ) {
 // pick a uniformly random index over every character in chars
_rndnum = secureRandom.nextInt(_charslength);
 //BA.debugLineNum = 31;BA.debugLine="res = res & chars.CharAt(rndnum)";
_res = _res+BA.ObjectToString(_chars.charAt(_rndnum));
 }
};
 //BA.debugLineNum = 35;BA.debugLine="Return res";
return _res;
}
/**
 * Must be called before GenerateKey. It resets the globals through innerInitialize, stores the
 * length and set flags, fills the four character sets and empties the pool. A len of zero or less
 * makes GenerateKey use its 8-character default instead.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _len,boolean _ualpha,boolean _ualphaupper,boolean _unumeric,boolean _uspecial) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 39;BA.debugLine="Sub Initialize (len As Int, ualpha As Boolean, ualph";
 //BA.debugLineNum = 40;BA.debugLine="keylen = len";
_keylen = _len;
 //BA.debugLineNum = 41;BA.debugLine="usealpha = ualpha";
_usealpha = _ualpha;
 //BA.debugLineNum = 42;BA.debugLine="usealphaupper = ualphaupper";
_usealphaupper = _ualphaupper;
 //BA.debugLineNum = 43;BA.debugLine="usenumeric = unumeric";
_usenumeric = _unumeric;
 //BA.debugLineNum = 44;BA.debugLine="usespecial = uspecial";
_usespecial = _uspecial;
 //BA.debugLineNum = 47;BA.debugLine="alpha =  \"abcdefghijklmnopqrstuvwxyz\"";
_alpha = "abcdefghijklmnopqrstuvwxyz";
 //BA.debugLineNum = 48;BA.debugLine="alphaupper = \"abcdefghijklmnopqrstuvwxyz\".ToUpperCa";
_alphaupper = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
 //BA.debugLineNum = 49;BA.debugLine="numeric = \"0123456789\"";
_numeric = "0123456789";
 //BA.debugLineNum = 50;BA.debugLine="special = \".-+=_,!@$#*%<>[]{}\"";
_special = ".-+=_,!@$#*%<>[]{}";
 //BA.debugLineNum = 52;BA.debugLine="chars = \"\"";
_chars = "";
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the caller as the sender, then reports SubNotFound for any name, because this class
// resolves no subs through dynamic dispatch.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
