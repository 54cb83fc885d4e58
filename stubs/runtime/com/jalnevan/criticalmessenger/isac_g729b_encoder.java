package com.jalnevan.criticalmessenger;

public class isac_g729b_encoder {
    public isac_g729b_encoder() {
    }
    public boolean _vadenable;
    public byte[] _encodeframe2(byte[] p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    private anywheresoftware.b4a.BA ba;
    /** Keeps the module's BA; the frame coder itself (_encodeframe2) is not written (README). */
    public String _initialize(anywheresoftware.b4a.BA p0) {
        ba = p0;
        return "";
    }
}
