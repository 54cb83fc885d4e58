package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_pitch {
    public zz_isac_g729b_pitch() {
    }
    public short[] _enc_lag3(short p0, short p1, short p2, short p3, short p4, short p5, short p6) {
        throw new UnsupportedOperationException("stub");
    }
    public short _g_pitch(short[] p0, short[] p1, short[] p2, short p3) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short[] _pitch_fr3(short[] p0, int p1, short[] p2, short[] p3, short p4, short p5, short p6, short p7, short p8) {
        throw new UnsupportedOperationException("stub");
    }
    public short _pitch_ol(short[] p0, int p1, short p2, short p3, short p4) {
        throw new UnsupportedOperationException("stub");
    }
}
