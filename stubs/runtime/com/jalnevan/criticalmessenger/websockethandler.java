package com.jalnevan.criticalmessenger;

public class websockethandler {
    public websockethandler() {
    }
    public boolean _connected;
    public String _close() {
        throw new UnsupportedOperationException("stub");
    }
    public String _connect(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, Class<?> p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean _sendeventtoserver(String p0, anywheresoftware.b4a.objects.collections.Map p1) {
        throw new UnsupportedOperationException("stub");
    }
}
