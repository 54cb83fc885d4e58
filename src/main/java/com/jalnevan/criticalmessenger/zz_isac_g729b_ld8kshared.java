package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_ld8kshared {
    public static short[] _a100;
    public static short[] _b100;
    public static short _bit_1;
    public static short[] _bitsno;
    public static short[] _bitsno2;
    public static int _l_frame;
    public static int _l_subfr;
    public static int _m;
    public static int _mp1;
    public static int _prm_size;
    public static short _rate_8000;
    public static short _rate_sid_octet;
    public static int _serial_size;
    public static short _sync_word;
    /** The G.729 frame constants (ITU-T G.729 ld8k.h) and the tables the decoder's classes read. */
    public static String _initialize(anywheresoftware.b4a.BA p0) {
        _l_frame = 80;
        _l_subfr = 40;
        _m = 10;
        _mp1 = 11;
        _prm_size = 11;
        _serial_size = 82;
        _sync_word = (short) 0x6b21;
        _bit_1 = (short) 0x0081;
        _rate_8000 = 80;
        _rate_sid_octet = 16;
        // bits of each parameter of a speech frame (80) and of a SID frame (15)
        _bitsno = new short[] {8, 10, 8, 1, 13, 4, 7, 5, 13, 4, 7};
        _bitsno2 = new short[] {1, 5, 4, 5};
        // the post-processing filter: high pass at 100 Hz, Q13
        _a100 = new short[] {8192, 15836, -7667};
        _b100 = new short[] {7699, -15398, 7699};
        return "";
    }
}
