package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_lpc {
    public zz_isac_g729b_lpc() {
    }
    public String _az_lsp(short[] p0, int p1, short[] p2, short[] p3) {
        throw new UnsupportedOperationException("stub");
    }
    public short _computeautocorrelations(int p0, int p1, short[] p2, short[] p3) {
        throw new UnsupportedOperationException("stub");
    }
    private zz_isac_g729b_commonoperations ops;
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, short[] p2) {
        ops = p1;
        return "";
    }
    public String _int_lpc(short[] p0, short[] p1, short[] p2, short[] p3, short[] p4) {
        throw new UnsupportedOperationException("stub");
    }
    public String _int_qlpc(short[] p0, short[] p1, short[] p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _lagwindow(int p0, short[] p1, short[] p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _levinson(short[] p0, short[] p1, short[] p2, int p3, short[] p4, short p5) {
        throw new UnsupportedOperationException("stub");
    }
    public String _lsp_lsf(short[] p0, short[] p1, short p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _weight_az(short[] p0, int p1, short p2, short p3, short[] p4) {
        throw new UnsupportedOperationException("stub");
    }
}
