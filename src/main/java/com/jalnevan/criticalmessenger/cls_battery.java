package com.jalnevan.criticalmessenger;

public class cls_battery {
    public cls_battery() {
    }
    public int[] _getbatteryinformation() {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
}
