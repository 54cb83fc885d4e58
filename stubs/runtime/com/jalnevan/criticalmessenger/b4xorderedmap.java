package com.jalnevan.criticalmessenger;

public class b4xorderedmap {
    public Object _get(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.collections.List _getkeys() {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _put(Object p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsInitialized() {
        throw new UnsupportedOperationException("stub");
    }
}
