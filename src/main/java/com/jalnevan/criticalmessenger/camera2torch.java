package com.jalnevan.criticalmessenger;

public class camera2torch {
    public camera2torch() {
    }
    public boolean _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _torchmode(boolean p0, boolean p1) {
        throw new UnsupportedOperationException("stub");
    }
}
