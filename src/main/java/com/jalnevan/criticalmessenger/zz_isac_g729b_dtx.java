package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_dtx {
    public zz_isac_g729b_dtx() {
    }
    public short _cod_cng(short[] p0, int p1, boolean p2, short[] p3, short[] p4, short[] p5, short[][] p6, short p7) {
        throw new UnsupportedOperationException("stub");
    }
    public String _initcodcng() {
        throw new UnsupportedOperationException("stub");
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_clsp p2) {
        throw new UnsupportedOperationException("stub");
    }
    public boolean _test_err(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String _update_exc_err(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String _updatecng(short[] p0, short p1, boolean p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _xinit_lsfq_noise() {
        throw new UnsupportedOperationException("stub");
    }
}
