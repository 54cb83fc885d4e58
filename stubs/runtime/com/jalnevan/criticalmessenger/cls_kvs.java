package com.jalnevan.criticalmessenger;

public class cls_kvs {
    public cls_kvs() {
    }
    public long _getlong(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int _getnumber(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _getsimple(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _putsimple(String p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
}
