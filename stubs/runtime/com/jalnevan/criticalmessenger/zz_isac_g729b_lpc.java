// Stand-in for the G.729B frame coder's LPC analysis, which no served package gives and which would
// outgrow every caller: zz_isac_g729b_dec_ld8k and zz_isac_g729b_postfilter use none, so only its
// set-up is here.
package com.jalnevan.criticalmessenger;

public class zz_isac_g729b_lpc {
    public zz_isac_g729b_lpc() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0, com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations p1, short[] p2) {
        return "";
    }
}
