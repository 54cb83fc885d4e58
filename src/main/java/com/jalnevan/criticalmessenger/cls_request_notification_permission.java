/*
 * Turns notifications on for this app on Android 12 (SDK 31) and later by sending the user to the
 * system settings screen. getpermission runs a resumable sub. If isgranted reports notifications
 * off, it opens this package's notification settings page through startactivityforresult and waits
 * for ion_event, which the listener created there raises when that activity returns. It then
 * answers with a fresh isgranted check. Below SDK 31, or when notifications are already on, it
 * answers True at once; an exception while launching or resuming answers False. initialize must
 * run first because it creates the BA that the sub and the listener need.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

public class cls_request_notification_permission extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only when none exists yet, so a second initialize call reuses it. The sub
     * table is read by reflection once and cached in the static htSubs for every later instance.
     * Each call then reruns class_globals, by direct reflection in shell mode or else as a raised
     * event, which resets _ion and _phone.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_request_notification_permission");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", cls_request_notification_permission.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the activity-result listener proxy set in startactivityforresult; class_globals sets it to
 * a plain Object until then.
 */
public Object _ion = null;
/**
 * Supplies the SDK version that decides whether the settings screen is shown at all.
 */
public anywheresoftware.b4a.phone.Phone _phone = null;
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
_ion = new Object();
_phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
// Returns the BA of this class instance through its getBA method
public Object  _getba() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return _jo.RunMethod("getBA",(Object[])(Common.Null));
}
/**
 * Runs the state machine synchronously up to its first Wait For or return, then hands the caller a
 * wrapper to wait on; the Boolean answer arrives through ReturnFromResumableSub.
 */
public Common.ResumableSubWrapper  _getpermission() throws Exception{
ResumableSub_getPermission rsub = new ResumableSub_getPermission(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * state selects the next step and catchState selects where an exception goes, with 0 meaning
 * rethrow. result carries the method name and arguments of the awaited ion_event.
 */
public static class ResumableSub_getPermission extends BA.ResumableSub {
public ResumableSub_getPermission(com.jalnevan.criticalmessenger.cls_request_notification_permission parent) {
this.parent = parent;
}
com.jalnevan.criticalmessenger.cls_request_notification_permission parent;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _methodname = "";
Object[] _args = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A case that sets state and breaks goes on to the next case within the same call; only a
    // return leaves the loop.
    while (true) {
        try {

        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 10;
// The && short-circuits, so below SDK 31 isgranted is never called and control goes to state 10,
// which returns True. For example, SDK 30 gives True with no settings screen.
if (parent._phone.getSdkVersion()>=31 && parent.__c.Not(parent._isgranted())) { 
state = 3;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
this.state = 9;
// From here until state 9, any exception is routed to state 8, which returns False.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.settings.APP_NOTIFICATION_SETTINGS","");
// Replaces whatever flags the wrapper put on the intent with none.
_intent.setFlags((int) (0));
// Points the settings screen at this app's own package.
_intent.PutExtra("android.provider.extra.APP_PACKAGE",parent.__c.Application.getPackageName());
parent._startactivityforresult(_intent);
// Resumes when the activity result raises ion_event
parent.__c.WaitFor("ion_event", ba, this, null);
// The sub resumes here at state 11 once ion_event is raised.
this.state = 11;
return;

case 11:
this.state = 9;
// The event's method name and arguments are read, but the result comes only from a new isgranted
// check, so it reflects what the user left set.
_methodname = (String) result[0];
_args = (Object[]) result[1];
parent.__c.ReturnFromResumableSub(this,parent._isgranted());
return;

// Reached through catchState 8 when launching the screen or the recheck throws.
case 8:
this.state = 9;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

case 9:
this.state = 10;
this.catchState = 0;
if (true) break;

case 10:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

            }
        }
        catch (Exception e) {
            // With catchState 0 the exception escapes to the caller. Otherwise the loop continues
            // at the catch state and the exception is stored as the last exception.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * Calls NotificationManagerCompat.from(context).areNotificationsEnabled() through JavaObject
 * reflection. If any step throws, the exception is recorded and True is returned, so getpermission
 * then skips the settings screen.
 */
public boolean  _isgranted() throws Exception{
JavaObject _nm = null;
JavaObject _ctxt = null;

_nm = new JavaObject();
_ctxt = new JavaObject();
try {
_ctxt.InitializeContext(ba);
return BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _nm.InitializeStatic("androidx.core.app.NotificationManagerCompat").RunMethod("from",new Object[]{_ctxt.getObject()}))).RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
return Common.True;
 }
}
/**
 * Must be called before getpermission, since it creates ba.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
// Handled by the Wait For in _getpermission
public void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
/**
 * Calls startActivityForResult on the BA with an IOnActivityResult proxy whose callbacks are
 * raised as events with the prefix ion. That event is what wakes the Wait For in getpermission.
 * The proxy is also stored in _ion.
 */
public String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
JavaObject _jo = null;

_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba());
_jo.RunMethod("startActivityForResult",new Object[]{(Object)(_ion=_jo.CreateEvent(ba,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null)),_intent.getObject()});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
