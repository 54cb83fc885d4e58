/*
 * Reads the battery state on demand without keeping a receiver registered. Each
 * _getbatteryinformation call replaces the intent held in _batteryintent with the current sticky
 * one and copies its extras into a new array, so nothing carries over between calls. _initialize
 * must run first, since it creates the intent wrapper that the read fills.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Reads the battery state from the sticky ACTION_BATTERY_CHANGED broadcast. _getbatteryinformation
 * returns 11 values: 0 level, 1 scale, 2 health, 3 icon_small, 4 plugged, 5 present (1/0), 6 status,
 * 7 temperature (tenths of a degree C), 8 voltage (mV), 9 level in percent of scale, 10 battery low
 * (1/0). With no broadcast yet every value is 0.
 */
public class cls_battery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first initialize loads the sub table by reflection and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.cls_battery");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", cls_battery.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IntentWrapper _batteryintent = null;
public String  _class_globals() throws Exception{
_batteryintent = new anywheresoftware.b4a.objects.IntentWrapper();
return "";
}
public int[]  _getbatteryinformation() throws Exception{
int[] _info = null;
int _level = 0;
int _scale = 0;
// Every slot starts at 0, which is what an early return or a missing extra leaves behind.
_info = new int[(int) (11)];
// a null receiver only reads the last sticky broadcast
_batteryintent.setObject(BA.applicationContext.registerReceiver(null, new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED)));
// With no battery broadcast yet, registerReceiver returns null, so the wrapper is not initialized
// and the zeroed array is returned.
if (anywheresoftware.b4a.keywords.Common.Not(_batteryintent.IsInitialized())) { 
return _info;};
_level = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_LEVEL,0);
_scale = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_SCALE,0);
_info[(int) (0)] = _level;
_info[(int) (1)] = _scale;
_info[(int) (2)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_HEALTH,0);
_info[(int) (3)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_ICON_SMALL,0);
_info[(int) (4)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED,0);
// Booleans become 1 or 0 so that every value fits the int array.
_info[(int) (5)] = _batteryintent.getObject().getBooleanExtra(android.os.BatteryManager.EXTRA_PRESENT,false) ? 1 : 0;
_info[(int) (6)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_STATUS,0);
_info[(int) (7)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE,0);
_info[(int) (8)] = _batteryintent.getObject().getIntExtra(android.os.BatteryManager.EXTRA_VOLTAGE,0);
// The percentage is computed in double and truncated: level 57 of scale 200 gives 28.5, stored as
// 28. A zero scale skips the division and leaves 0.
if (_scale>0) { 
_info[(int) (9)] = (int) (_level*100/(double)_scale);};
_info[(int) (10)] = _batteryintent.getObject().getBooleanExtra(android.os.BatteryManager.EXTRA_BATTERY_LOW,false) ? 1 : 0;
return _info;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only the sender is recorded; every name answers SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
