package com.jalnevan.criticalmessenger;

public class xml2map {
    public xml2map() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.collections.Map _parse(String p0) {
        throw new UnsupportedOperationException("stub");
    }
}
