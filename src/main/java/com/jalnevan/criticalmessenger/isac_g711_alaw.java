package com.jalnevan.criticalmessenger;

public class isac_g711_alaw {
    public isac_g711_alaw() {
    }
    public byte[] _decode(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public byte[] _encode(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        throw new UnsupportedOperationException("stub");
    }
}
