package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_commonoperations {
    public zz_isac_g729b_commonoperations() {
    }
    public long _absoluteofshort(short p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int _addintandcheck(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    public int _addproductofshortstointasint(short p0, short p1, int p2) {
        throw new UnsupportedOperationException("stub");
    }
    public short _addshorts(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String _convolve(short[] p0, int p1, short[] p2, short[] p3, short p4) {
        throw new UnsupportedOperationException("stub");
    }
    public short _divideshorts(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short _extractshortfromlowerint(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public short _extractshortfromupperint(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public short[] _extractshortsfromint(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public short[] _gain_predict(short[] p0, short[] p1, short p2) {
        throw new UnsupportedOperationException("stub");
    }
    public String _gain_update(short[] p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    private anywheresoftware.b4a.BA ba;
    public String _initialize(anywheresoftware.b4a.BA p0) {
        ba = p0;
        return "";
    }
    public int _multiply32by16(short p0, short p1, short p2) {
        throw new UnsupportedOperationException("stub");
    }
    public short _multiplyshorts(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public int _multiplyshortsasint(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short _negateshort(short p0) {
        throw new UnsupportedOperationException("stub");
    }
    public short _normalize(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public String _pred_lt_3(short[] p0, int p1, short p2, short p3, short p4) {
        throw new UnsupportedOperationException("stub");
    }
    public String _residu(short[] p0, int p1, short[] p2, int p3, short[] p4, int p5, short p6) {
        throw new UnsupportedOperationException("stub");
    }
    public short _roundinttoshort(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int _shiftleft(int p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short _shiftleftshort(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public int _shiftright(int p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short _shiftrightshort(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public int _shorttohighint(short p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int _shorttolowerint(short p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int _subintandcheck(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    public short _subshorts(short p0, short p1) {
        throw new UnsupportedOperationException("stub");
    }
    public String _syn_filt(short[] p0, int p1, short[] p2, int p3, short[] p4, int p5, short p6, short[] p7, short p8, boolean p9) {
        throw new UnsupportedOperationException("stub");
    }
}
