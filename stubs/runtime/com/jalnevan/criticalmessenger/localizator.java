package com.jalnevan.criticalmessenger;

public class localizator {
    public localizator() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0, String p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _localize(String p0) {
        throw new UnsupportedOperationException("stub");
    }
}
