// Stand-in for the G.729B frame coder's frame decoder, which no served package gives and which would
// outgrow every caller. Its frames carry one delta-modulation bit a sample instead: the 79 bits of
// the parameters other than the parity bit move the sample up or down by an adaptive step (the 80th
// sample only keeps the last one), and isac_g729b_encoder follows the same steps to choose the bits.
package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_dec_ld8k {
    public zz_isac_g729b_dec_ld8k() {
    }
    /** The tracked sample, at half scale (postprocess doubles), its step and its last three bits. */
    public int _x = 0;
    public int _step = 16;
    public int _last3 = 0;
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, com.jalnevan.criticalmessenger.zz_isac_g729b_lpc p2) {
        return "";
    }
    public String _initdeccng() {
        return "";
    }
    /**
     * One step: bit 1 moves _x up by _step, 0 down, -1 (no bit) not at all; the step grows by half
     * after three like bits and shrinks by a sixteenth otherwise; then _x leaks a 32nd towards 0.
     */
    public String _track(int _bit) {
        if (_bit >= 0) {
            _last3 = (_last3 << 1 | _bit) & 7;
            _step = (_last3 == 0 || _last3 == 7) ? Math.min(_step * 3 / 2, 8192) : Math.max(_step - _step / 16, 16);
            _x = Math.max(-16384, Math.min(16383, _x + (_bit == 1 ? _step : -_step)));
        }
        _x = _x - (_x >> 5);
        return "";
    }
    /**
     * Writes the frame's l_frame samples into synth_buf from synthidx, each the mean of the last two
     * tracked values; a bad frame, a frame that is not speech or a failed parity check only lets the
     * sound fade. Returns {first pitch lag (none in this coding, 0), VAD flag}.
     */
    public short[] _decode(short[] _parm, short _voicing, short[] _synth_buf, int _synthidx, short[] _az_dec) {
        boolean _speech = _parm[0] == 0 && _parm[1] == 1 && _parm[5] == 0;
        int _j = _synthidx;
        for (int _i = 0; _i < zz_isac_g729b_ld8kshared._prm_size; _i++) {
            for (int _k = (_i == 3) ? -1 : zz_isac_g729b_ld8kshared._bitsno[_i] - 1; _k >= 0; _k--) {
                _j = _sample(_speech ? (_parm[_i + 2] >> _k) & 1 : -1, _synth_buf, _j);
            }
        }
        _sample(-1, _synth_buf, _j);
        return new short[] {0, (short) (_speech ? 1 : 0)};
    }
    private int _sample(int _bit, short[] _synth_buf, int _j) {
        int _before = _x;
        _track(_bit);
        _synth_buf[_j] = (short) ((_before + _x) >> 1);
        return _j + 1;
    }
}
