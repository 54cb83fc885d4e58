/*
 * Derives two pairs of weighting factors, gamma1 and gamma2, one pair per pass, from two lar
 * values and two coefficient arrays, using a shared operations object and constants from
 * zz_isac_g729b_ld8kshared. Each _filter call doubles A_old and A_new in place and codes lar[0]
 * and lar[1] on a segmented scale. It then averages the coded values with those kept in _larold,
 * and per pass chooses fixed factors or a gamma2 computed from coefficient spacing. _smooth and
 * _larold carry over between calls, so results depend on call order, and _initialize must run
 * before the first call.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_pwf extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Hysteresis flag that persists across both passes of a call and across calls; it flips only
     * when the threshold tests in _filter are met.
     */
    public boolean _smooth = false;

    /**
     * Coded lar[0] and lar[1] from the previous _filter call; both are zero after initialization.
     */
    public short[] _larold = null;
    public zz_isac_g729b_commonoperations _ops = null;
    public dateutils _dateutils = null;
    public main_2 _main = null;
    public notes _notes = null;
    public popup_alarm_notify _popup_alarm_notify = null;
    public mod_message_store _mod_message_store = null;
    public sizetofit _sizetofit = null;
    public messaging _messaging = null;
    public messagingitems _messagingitems = null;
    public svc_data _svc_data = null;
    public mod_core_consts _mod_core_consts = null;
    public cmpages _cmpages = null;
    public cmpages_showpage _cmpages_showpage = null;
    public deviceinformation _deviceinformation = null;
    public downloadservice _downloadservice = null;
    public language _language = null;
    public media_types _media_types = null;
    public mod_dbutils _mod_dbutils = null;
    public mod_functions _mod_functions = null;
    public mod_settings _mod_settings = null;
    public newappavailable _newappavailable = null;
    public privacy_policy _privacy_policy = null;
    public rcv_watchdog _rcv_watchdog = null;
    public scheduledlogoff _scheduledlogoff = null;
    public settings _settings = null;
    public sf _sf = null;
    public starter _starter = null;
    public svc_app_running _svc_app_running = null;
    public svc_app_update _svc_app_update = null;
    public svc_ask_for_download _svc_ask_for_download = null;
    public svc_boot _svc_boot = null;
    public svc_flashlight _svc_flashlight = null;
    public svc_flashlighteolas _svc_flashlighteolas = null;
    public svc_flp _svc_flp = null;
    public svc_https_login _svc_https_login = null;
    public svc_https_messaging _svc_https_messaging = null;
    public svc_media _svc_media = null;
    public svc_ping _svc_ping = null;
    public svc_send_logs _svc_send_logs = null;
    public svc_service _svc_service = null;
    public svc_shutdown _svc_shutdown = null;
    public svc_sms_interceptor _svc_sms_interceptor = null;
    public svc_status_event _svc_status_event = null;
    public svc_watchdog _svc_watchdog = null;
    public svc_wsh_login _svc_wsh_login = null;
    public svc_wsh_messaging _svc_wsh_messaging = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
    public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
    public zz_isac_g729b_util _zz_isac_g729b_util = null;
    public xuiviewsutils _xuiviewsutils = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.jalnevan.criticalmessenger.zz_isac_g729b_pwf");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", zz_isac_g729b_pwf.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {

        _smooth = false;

        _larold = new short[2];
        _larold[0] = 0;
        _larold[1] = 0;
        _ops = new zz_isac_g729b_commonoperations();
        return "";
    }

    /**
     * innerInitialize goes first because its reset replaces _ops with a new object, which this
     * assignment then overrides.
     */
    public String _initialize(BA ba, zz_isac_g729b_commonoperations  ops) throws Exception {
        innerInitialize(ba);
        _ops = ops;
        return "";
    }


    /**
     * Preconditions: A_old and A_new hold at least _m entries and are doubled in place, so passing
     * the same arrays twice doubles them twice. lar holds at least two values. gamma1 and gamma2
     * hold at least two slots: index 0 is written on the first pass and index 1 on the second.
     */
    public String _filter(short[] gamma1, short[] gamma2,
                                 short[] A_old, short[] A_new, short[] lar) throws Exception {

        int i = 0;

        short LAR_corr_h = 0;
        short LAR_corr_l = 0;

        long L_absLAR = 0;
        short i_absLAR = 0;

        short[] LAR_coded = null;

        short i16 = 0;
        short s16 = 0;
        int i32 = 0;
        short[] adj = null;
        short alpha_term = 0;
        short beta_term = 0;

        // Slots 2 and 3 receive the coded lar[0] and lar[1], and slots 0 and 1 receive their
        // averages with the previous call's coded values.
        LAR_coded = new short[4];

        for (i = 0; i <= (short) (zz_isac_g729b_ld8kshared._m - 1); i++) {
            // A_old and A_new are doubled
            A_old[i] = _ops._shiftleftshort(A_old[i], (short) (1));
            A_new[i] = _ops._shiftleftshort(A_new[i]
                , (short) (1));
        }

        for (i = 0; i <= 1; i++) {

	
				/* Coding of the reflection coefficients. */
            L_absLAR = (_ops._absoluteofshort(lar[i]));
            // The magnitude shifted right by 4 is tested against _seg1, _seg2 and _seg3 in turn.
            // Below the first bound it is kept as is. Each later segment halves it, scales it by
            // that segment's _a1, _a2 or _a3, subtracts _l_b1, _l_b2 or _l_b3 and shifts right by
            // 11.
            i_absLAR = _ops._shiftrightshort(((short) (L_absLAR)), (short) (4));
            if (_ops._subshorts(i_absLAR, zz_isac_g729b_ld8kshared._seg1) <= 0) {
                LAR_coded[2 + i] = i_absLAR;
            } else if (_ops._subshorts(i_absLAR,
                    zz_isac_g729b_ld8kshared._seg2) <= 0) {
                i16 = _ops._shiftrightshort(i_absLAR, (short) (1));
                i32 = _ops._multiplyshortsasint(i16, zz_isac_g729b_ld8kshared._a1);
                i32 = _ops._subintandcheck(i32, zz_isac_g729b_ld8kshared._l_b1);
                i32 = _ops._shiftright(i32, (short) (11));
                LAR_coded[2 + i] = _ops._extractshortfromlowerint(i32);
            } else if (_ops._subshorts(i_absLAR,
                    zz_isac_g729b_ld8kshared._seg3) <= 0) {
                i16 = _ops._shiftrightshort(i_absLAR, (short) (1));
                i32 = _ops._multiplyshortsasint(i16, zz_isac_g729b_ld8kshared._a2);

                i32 = _ops._subintandcheck(i32, zz_isac_g729b_ld8kshared._l_b2);
                i32 = _ops._shiftright(i32, (short) (11));

                LAR_coded[2 + i] = _ops._extractshortfromlowerint(i32);
            } else {
                i16 = _ops._shiftrightshort(i_absLAR, (short) (1));
                i32 = _ops._multiplyshortsasint(i16, zz_isac_g729b_ld8kshared._a3);
                i32 = _ops._subintandcheck(i32, zz_isac_g729b_ld8kshared._l_b3);
                i32 = _ops._shiftright(i32, (short) (11));

                LAR_coded[2 + i] = _ops._extractshortfromlowerint(i32);
            }

            // The sign comes from the original lar value after the magnitude is coded; only
            // strictly negative inputs are negated.
            if (lar[i] < (short) 0) {
                LAR_coded[2 + i]
                    = _ops._subshorts((short) 0
                    , LAR_coded[2 + i]);
            }

        }
	    

			/* Average with the previous LARs and update the array larold[].  */
        i16 = _ops._addshorts(LAR_coded[2]
                , _larold[0]);

        // The average must read _larold before the next line overwrites it with the current coded
        // value; swapping the two lines would average the value with itself.
        LAR_coded[0] = _ops._shiftrightshort(i16, (short) (1));

        _larold[0] = LAR_coded[2];

        i16 = _ops._addshorts(LAR_coded[3],
                _larold[1]);

        LAR_coded[1] = _ops._shiftrightshort(i16, (short) (1));

        _larold[1] = LAR_coded[3];

		
			/* Filter the LARS  */
        for (i = 0; i <= 1; i++) {

            // i becomes the index into LAR_coded; the loop's i++ then ends after two passes
            i = i * 2;
            // Trace: the first pass starts with i=0, reads slots 0 and 1 (the averages), writes
            // gamma index 0 and uses A_old. Then i++ gives 1, the loop test passes, i becomes 2,
            // and the pass reads slots 2 and 3, writes gamma index 1 and uses A_new. The next i++
            // gives 3, which ends the loop.
            LAR_corr_l = LAR_coded[i];
            LAR_corr_h = LAR_coded[1 + i];

            // Hysteresis: a set flag clears only when the low value is under _thresh_l1 and the
            // high value is over _thresh_h1. A clear flag sets when the low value exceeds
            // _thresh_l2 or the high value falls under _thresh_h2. The result feeds the next pass
            // and the next call.
            if (_smooth) {
                if ((_ops._subshorts(LAR_corr_l, zz_isac_g729b_ld8kshared._thresh_l1)
                    < 0) && (_ops._subshorts(LAR_corr_h, zz_isac_g729b_ld8kshared._thresh_h1)
                    > 0)) {
                    _smooth = false;
                }
            } else if ((_ops._subshorts(LAR_corr_l, zz_isac_g729b_ld8kshared._thresh_l2)
                > 0) || (_ops._subshorts(LAR_corr_h, zz_isac_g729b_ld8kshared._thresh_h2)
                < 0)) {
                _smooth = true;
            }

            // Without smoothing, gamma1 is fixed, and gamma2 follows from the smallest gap between
            // neighbouring entries of A_old on the first pass or A_new on the second.
            if (Common.Not(_smooth)) {
                gamma1[i >> 1] = zz_isac_g729b_ld8kshared._gamma1_0;
                if (i == 0) {
                    adj = A_old;
                } else {
                    adj = A_new;
                }

                // smallest distance between neighbouring coefficients
                s16 = _ops._subshorts(adj[1]
                    , adj[0]);

                // Starts at 1 because the gap adj[1]-adj[0] already seeds s16; the last gap
                // checked is adj[_m-1]-adj[_m-2].
                for (i16 = 1; i16 <= (short) (zz_isac_g729b_ld8kshared._m - 2); i16++) {
                    i32 = _ops._subshorts(adj[i16 + 1]
                        , adj[i16]);

                    // The difference is compared after truncation to short, the same width that
                    // s16 keeps.
                    if (_ops._subshorts((short) (i32),
                        s16) < 0) {
                        s16 = (short) (i32);
                    }
                }

	
					/* compute the weighting factor 'gamma'  */
                alpha_term = _ops._multiplyshorts(zz_isac_g729b_ld8kshared._alpha,
                    s16);
                // gamma2 becomes _beta minus (_alpha times the smallest gap), shifted left by 5.
                // It is then capped at _gamma2_0_h and afterwards raised to at least _gamma2_0_l.
                beta_term = _ops._subshorts(zz_isac_g729b_ld8kshared._beta,
                        alpha_term);
                gamma2[i >> 1] = _ops._shiftleftshort(beta_term, (short) (5));

                if (_ops._subshorts(gamma2[i >> 1]
                    , zz_isac_g729b_ld8kshared._gamma2_0_h
                ) > 0) {
                    gamma2[i >> 1] = zz_isac_g729b_ld8kshared._gamma2_0_h;
                }

                if (_ops._subshorts(gamma2[i >> 1]
                    , zz_isac_g729b_ld8kshared._gamma2_0_l
                ) < 0) {
                    gamma2[i >> 1] = zz_isac_g729b_ld8kshared._gamma2_0_l;
                }

            } else {

                // With smoothing on, both factors take fixed values and the coefficient arrays are
                // not examined on this pass.
                gamma1[i >> 1] = zz_isac_g729b_ld8kshared._gamma1_1;
                gamma2[i >> 1] = zz_isac_g729b_ld8kshared._gamma2_1;

            }
        }

        return "";
    }

    /**
     * Records the sender and answers SubNotFound for every name, so no sub is dispatched this way.
     */
    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        BA.senderHolder.set(o);
        return BA.SubDelegator.SubNotFound;
    }
}
