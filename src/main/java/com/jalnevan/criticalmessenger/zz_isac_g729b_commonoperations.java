package com.jalnevan.criticalmessenger;

/**
 * The G.729 fixed-point basic operations (ITU-T G.729 basic_op) that the decoder's classes call,
 * each saturating to 16 or 32 bits as the standard does.
 */
public class zz_isac_g729b_commonoperations {
    public zz_isac_g729b_commonoperations() {
    }
    private anywheresoftware.b4a.BA ba;
    public String _initialize(anywheresoftware.b4a.BA p0) {
        ba = p0;
        return "";
    }
    private static short _sat16(long v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
    }
    private static int _sat32(long v) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }
    /** add(var1, var2). */
    public short _addshorts(short p0, short p1) {
        return _sat16(p0 + p1);
    }
    /** shr(var1, var2): arithmetic; a negative count is shl. */
    public short _shiftrightshort(short p0, short p1) {
        return p1 < 0 ? _sat16((long) p0 << Math.min(-p1, 16)) : (short) (p0 >> Math.min((int) p1, 15));
    }
    /** L_add(L_var1, L_var2). */
    public int _addintandcheck(int p0, int p1) {
        return _sat32((long) p0 + p1);
    }
    /** L_mac(L_var3, var1, var2): L_var3 + L_mult(var1, var2), L_mult being 2*var1*var2. */
    public int _addproductofshortstointasint(short p0, short p1, int p2) {
        return _sat32((long) p2 + _sat32(2L * p0 * p1));
    }
    /** Mpy_32_16(hi, lo, n): L_mult(hi, n) + 2*mult(lo, n), mult being (lo*n) >> 15. */
    public int _multiply32by16(short p0, short p1, short p2) {
        return _addproductofshortstointasint(_sat16((p1 * p2) >> 15), (short) 1, _sat32(2L * p0 * p2));
    }
    /** L_Extract(L_32): {hi, lo} with L_32 = hi*2^16 + lo*2, lo being (L_32 >> 1) - hi*2^15. */
    public short[] _extractshortsfromint(int p0) {
        short hi = (short) (p0 >> 16);
        return new short[] {hi, (short) ((p0 >> 1) - hi * 32768)};
    }
    /** round(L_var1): the high half of L_var1 + 2^15. */
    public short _roundinttoshort(int p0) {
        return (short) (_sat32(p0 + 0x8000L) >> 16);
    }
    /** L_shl(L_var1, var2): saturating; a negative count is L_shr, arithmetic. */
    public int _shiftleft(int p0, short p1) {
        return p1 < 0 ? p0 >> Math.min(-p1, 31) : _sat32((long) p0 << Math.min((int) p1, 32));
    }
}
