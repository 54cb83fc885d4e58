package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_acelp {
    public zz_isac_g729b_acelp() {
    }
    public short[] _acelp_codebook(short[] p0, short[] p1, short p2, short p3, short p4, short[] p5, short[] p6) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1) {
        throw new UnsupportedOperationException("stub");
    }
}
