package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_postfilter {
    public zz_isac_g729b_postfilter() {
    }
    public boolean _printlog;
    private zz_isac_g729b_commonoperations ops;
    private zz_isac_g729b_lpc lpc;
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_lpc p2) {
        ops = p1;
        lpc = p2;
        return "";
    }
    public short _post(short p0, short[] p1, int p2, short[] p3, short p4, short[] p5, short p6, short p7) {
        throw new UnsupportedOperationException("stub");
    }
}
