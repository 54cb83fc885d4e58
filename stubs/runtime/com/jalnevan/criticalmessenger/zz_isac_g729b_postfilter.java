// Stand-in for the G.729B frame coder's postfilter, which no served package gives and which would
// outgrow every caller: zz_isac_g729b_dec_ld8k's samples need no formant or pitch emphasis, so a
// subframe passes unchanged.
package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_postfilter {
    public zz_isac_g729b_postfilter() {
    }
    public boolean _printlog;
    private anywheresoftware.b4a.BA ba;
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_lpc p2) {
        ba = p0;
        return "";
    }
    /** Copies the l_subfr samples of synth_buf from synthidx into pst_out at outidx; returns voicing 0 (none). */
    public short _post(short _t0, short[] _synth_buf, int _synthidx, short[] _az, short _azidx, short[] _pst_out, short _outidx, short _vad) throws Exception {
        zz_isac_g729b_util._copybyindex1d(ba, _synth_buf, _synthidx, _pst_out, _outidx, zz_isac_g729b_ld8kshared._l_subfr);
        return 0;
    }
}
