package com.jalnevan.criticalmessenger;

public class nb6 {
    public nb6() {
    }
    public String _autocancel(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.NotificationWrapper _build(String p0, String p1, String p2, Object p3) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2, String p3) {
        throw new UnsupportedOperationException("stub");
    }
    public String _ongoing(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _setdefaults(boolean p0, boolean p1, boolean p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _smallicon(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper p0) {
        throw new UnsupportedOperationException("stub");
    }
}
