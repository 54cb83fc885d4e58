package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_dec_ld8k {
    public zz_isac_g729b_dec_ld8k() {
    }
    public short[] _decode(short[] p0, short p1, short[] p2, int p3, short[] p4) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initdeccng() {
        return "";
    }
    private zz_isac_g729b_commonoperations ops;
    private zz_isac_g729b_lpc lpc;
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_lpc p2) {
        ops = p1;
        lpc = p2;
        return "";
    }
}
