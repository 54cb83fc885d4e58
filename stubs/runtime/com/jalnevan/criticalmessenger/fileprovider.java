package com.jalnevan.criticalmessenger;

public class fileprovider {
    public fileprovider() {
    }
    public String _sharedfolder;
    public String _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
}
