// Stand-in for the G.729B frame coder's encoder, which no served package gives and which would
// outgrow every caller: each 80-sample frame becomes the delta-modulation bits that
// zz_isac_g729b_dec_ld8k reads (one a sample but the last, following that decoder's own steps), put
// into the parameters of a speech frame with the parity bit that zz_isac_g729b_bits checks, and
// packed by zz_isac_g729b_bits._prm2bitsmap. There is no voice activity detection: every frame is
// speech.
package com.jalnevan.criticalmessenger;

public class isac_g729b_encoder {
    public isac_g729b_encoder() {
    }
    public boolean _vadenable;
    private zz_isac_g729b_bits _bits1;
    private zz_isac_g729b_dec_ld8k _tracker;
    /** 160 bytes of 16-bit little-endian PCM from offset in, one 13-byte frame out. */
    public byte[] _encodeframe2(byte[] p0, int p1) throws Exception {
        short[] _prm = new short[zz_isac_g729b_ld8kshared._prm_size + 1];
        _prm[0] = 1;
        int _p = p1;
        for (int _i = 0; _i < zz_isac_g729b_ld8kshared._prm_size; _i++) {
            for (int _k = (_i == 3) ? 0 : zz_isac_g729b_ld8kshared._bitsno[_i]; _k > 0; _k--) {
                int _half = ((short) ((p0[_p] & 0xff) | (p0[_p + 1] << 8))) >> 1;
                int _bit = (_half > _tracker._x) ? 1 : 0;
                _tracker._track(_bit);
                _prm[_i + 1] = (short) (_prm[_i + 1] << 1 | _bit);
                _p = _p + 2;
            }
        }
        _tracker._track(-1);
        _prm[4] = _bits1._parity_pitch(_prm[3]);
        return _bits1._prm2bitsmap(_prm);
    }
    private anywheresoftware.b4a.BA ba;
    public String _initialize(anywheresoftware.b4a.BA p0) throws Exception {
        ba = p0;
        zz_isac_g729b_ld8kshared._initialize(ba);
        _bits1 = new zz_isac_g729b_bits();
        _bits1._initialize(ba, new zz_isac_g729b_commonoperations());
        _tracker = new zz_isac_g729b_dec_ld8k();
        return "";
    }
}
