package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_clsp {
    public zz_isac_g729b_clsp() {
    }
    public String _getpreviousfrequency(short[][] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_lpc p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _qua_lsp(short[] p0, short[] p1, short[] p2, int p3) {
        throw new UnsupportedOperationException("stub");
    }
    public String _setpreviousfrequency(short[][] p0) {
        throw new UnsupportedOperationException("stub");
    }
}
