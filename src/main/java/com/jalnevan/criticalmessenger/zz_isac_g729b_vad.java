package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_vad {
    public zz_isac_g729b_vad() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean _vad(short p0, short[] p1, short[] p2, short[] p3, short p4, short[] p5, short p6, boolean p7, boolean p8) {
        throw new UnsupportedOperationException("stub");
    }
}
