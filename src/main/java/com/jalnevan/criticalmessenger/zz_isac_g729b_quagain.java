/*
 * Quantizes a subframe's pitch gain and code gain to one combined index. The code gain is first
 * predicted from an energy history this instance holds. _qua_gain solves for the unquantized
 * optimum gains in block floating point, where each value is a mantissa with a separate exponent.
 * It then calls _gbk_presel to choose a start position in each of two split gain tables, and tests
 * every pair in the two candidate windows for the smallest error. All arithmetic goes through the
 * _ops helper, and tables and limits come from _zz_isac_g729b_ld8kshared. _initialize must run
 * first, and one stream of calls should use one instance because _past_qua_en carries over between
 * calls.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_quagain extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once on the first initialization and then shared by every
     * instance.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first initialization. Calling it again keeps that BA but
        // still re-runs class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.zz_isac_g729b_quagain");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way, the fields are reset on each initialization.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalnevan.criticalmessenger.zz_isac_g729b_quagain.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Arithmetic helper used by every computation here. _class_globals creates a default one, and
 * _initialize then replaces it with the caller's object.
 */
public com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations _ops = null;
/**
 * Quantized-energy history used to predict the code gain. _qua_gain reads it through _gain_predict
 * and hands it to _gain_update after every call, so it is per instance state.
 */
public short[] _past_qua_en = null;
public dateutils _dateutils = null;
public com.jalnevan.criticalmessenger.main_2 _main = null;
public com.jalnevan.criticalmessenger.notes _notes = null;
public com.jalnevan.criticalmessenger.popup_alarm_notify _popup_alarm_notify = null;
public com.jalnevan.criticalmessenger.mod_message_store _mod_message_store = null;
public com.jalnevan.criticalmessenger.sizetofit _sizetofit = null;
public com.jalnevan.criticalmessenger.messaging _messaging = null;
public com.jalnevan.criticalmessenger.messagingitems _messagingitems = null;
public com.jalnevan.criticalmessenger.svc_data _svc_data = null;
public com.jalnevan.criticalmessenger.mod_core_consts _mod_core_consts = null;
public com.jalnevan.criticalmessenger.cmpages _cmpages = null;
public com.jalnevan.criticalmessenger.cmpages_showpage _cmpages_showpage = null;
public com.jalnevan.criticalmessenger.deviceinformation _deviceinformation = null;
public com.jalnevan.criticalmessenger.downloadservice _downloadservice = null;
public com.jalnevan.criticalmessenger.language _language = null;
public com.jalnevan.criticalmessenger.media_types _media_types = null;
public com.jalnevan.criticalmessenger.mod_dbutils _mod_dbutils = null;
public com.jalnevan.criticalmessenger.mod_functions _mod_functions = null;
public com.jalnevan.criticalmessenger.mod_settings _mod_settings = null;
public com.jalnevan.criticalmessenger.newappavailable _newappavailable = null;
public com.jalnevan.criticalmessenger.privacy_policy _privacy_policy = null;
public com.jalnevan.criticalmessenger.rcv_watchdog _rcv_watchdog = null;
public com.jalnevan.criticalmessenger.scheduledlogoff _scheduledlogoff = null;
public com.jalnevan.criticalmessenger.settings _settings = null;
public com.jalnevan.criticalmessenger.sf _sf = null;
public com.jalnevan.criticalmessenger.starter _starter = null;
public com.jalnevan.criticalmessenger.svc_app_running _svc_app_running = null;
public com.jalnevan.criticalmessenger.svc_app_update _svc_app_update = null;
public com.jalnevan.criticalmessenger.svc_ask_for_download _svc_ask_for_download = null;
public com.jalnevan.criticalmessenger.svc_boot _svc_boot = null;
public com.jalnevan.criticalmessenger.svc_flashlight _svc_flashlight = null;
public com.jalnevan.criticalmessenger.svc_flashlighteolas _svc_flashlighteolas = null;
public com.jalnevan.criticalmessenger.svc_flp _svc_flp = null;
public com.jalnevan.criticalmessenger.svc_https_login _svc_https_login = null;
public com.jalnevan.criticalmessenger.svc_https_messaging _svc_https_messaging = null;
public com.jalnevan.criticalmessenger.svc_media _svc_media = null;
public com.jalnevan.criticalmessenger.svc_ping _svc_ping = null;
public com.jalnevan.criticalmessenger.svc_send_logs _svc_send_logs = null;
public com.jalnevan.criticalmessenger.svc_service _svc_service = null;
public com.jalnevan.criticalmessenger.svc_shutdown _svc_shutdown = null;
public com.jalnevan.criticalmessenger.svc_sms_interceptor _svc_sms_interceptor = null;
public com.jalnevan.criticalmessenger.svc_status_event _svc_status_event = null;
public com.jalnevan.criticalmessenger.svc_watchdog _svc_watchdog = null;
public com.jalnevan.criticalmessenger.svc_wsh_login _svc_wsh_login = null;
public com.jalnevan.criticalmessenger.svc_wsh_messaging _svc_wsh_messaging = null;
public com.jalnevan.criticalmessenger.b4xcollections _b4xcollections = null;
public com.jalnevan.criticalmessenger.httputils2service _httputils2service = null;
/**
 * Source of the gain tables, thresholds, limits and sizes read by both quantization methods.
 */
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs on every _initialize, so re-initializing an instance discards its energy history.
 */
public String  _class_globals() throws Exception{
_ops = new com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations();
// All four entries start at the same value, so the first prediction sees a flat history.
_past_qua_en = new short[]{(short) (-14336),(short) (-14336),(short) (-14336),(short) (-14336)};
return "";
}
// Pre-selects the first candidate indices of both gain codebooks from the optimum gains.
public short[] _gbk_presel(short[] _cdgain,short _gain0) throws Exception{
// Result is {start in the first table, start in the second table}.
short[] _gidx = new short[(int) (2)];
// Weights the optimum pitch gain cdgain[0] by coef[0][0] and adds a rounding term from
// l_coef[1][1]. The high half of that sum is then scaled by the predicted gain gain0.
int _l_acc = _ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._coef[(int) (0)][(int) (0)],_cdgain[(int) (0)]);
int _l_rnd1 = _ops._shiftright(_zz_isac_g729b_ld8kshared._l_coef[(int) (1)][(int) (1)],(short) (15));
int _l_sum = _ops._addintandcheck(_l_acc,_l_rnd1);
short _x_hi = _ops._extractshortfromupperint(_l_sum);
int _l_xg = _ops._multiplyshortsasint(_x_hi,_gain0);
// The code gain is widened and shifted up by 7 to meet the scale of the product above. The
// difference is shifted left 2 before its high half is taken, which keeps precision for the
// multiply by _inv_coef.
int _l_y = _ops._shiftleft(_ops._shorttolowerint(_cdgain[(int) (1)]),(short) (7));
int _l_ydiff = _ops._subintandcheck(_l_y,_l_xg);
short _y_hi = _ops._extractshortfromupperint(_ops._shiftleft(_l_ydiff,(short) (2)));
int _l_tmp_y = _ops._multiplyshortsasint(_y_hi,_zz_isac_g729b_ld8kshared._inv_coef);
// The second projection reuses _l_acc, subtracting a different rounding term. It combines the
// pitch part, scaled by gain0 and coef[1][0], with the code part weighted by coef[0][0] and
// shifted right 3.
int _l_rnd0 = _ops._shiftright(_zz_isac_g729b_ld8kshared._l_coef[(int) (0)][(int) (1)],(short) (10));
int _l_xdiff = _ops._subintandcheck(_l_acc,_l_rnd0);
short _xdiff_hi = _ops._extractshortfromupperint(_l_xdiff);
short _x_scaled = _ops._multiplyshorts(_xdiff_hi,_gain0);
int _l_xc = _ops._multiplyshortsasint(_x_scaled,_zz_isac_g729b_ld8kshared._coef[(int) (1)][(int) (0)]);
int _l_yc = _ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._coef[(int) (0)][(int) (0)],_cdgain[(int) (1)]);
int _l_xdiff2 = _ops._subintandcheck(_l_xc,_ops._shiftright(_l_yc,(short) (3)));
short _x_hi2 = _ops._extractshortfromupperint(_ops._shiftleft(_l_xdiff2,(short) (2)));
int _l_tmp_x = _ops._multiplyshortsasint(_x_hi2,_zz_isac_g729b_ld8kshared._inv_coef);
short _cand1;
short _cand2;
// Each threshold is multiplied by gain0 before the comparison. A gain0 of zero or below reverses
// the order of those products, so the break test flips from <= to >=.
if (_gain0>0) { 
// The bound keeps start plus window inside the table. If no threshold breaks the loop, cand1 ends
// at ncode1-ncan1, and the search later reads up to index ncode1-1. For example, with 8 entries
// and a window of 4, cand1 stops at 4 at most.
for (_cand1 = (short) (0); _ops._subshorts(_cand1,(short) (_zz_isac_g729b_ld8kshared._ncode1-_zz_isac_g729b_ld8kshared._ncan1))<0; _cand1 = _ops._addshorts(_cand1,(short) (1))) {
// The thresholds of the first table are shifted right by 3 here, and those of the second table by
// 5 below.
if (_ops._subintandcheck(_l_tmp_x,_ops._shiftright(_ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._thr1[(int) (_cand1)],_gain0),(short) (3)))<=0) { 
break;
 };
 }
for (_cand2 = (short) (0); _ops._subshorts(_cand2,(short) (_zz_isac_g729b_ld8kshared._ncode2-_zz_isac_g729b_ld8kshared._ncan2))<0; _cand2 = _ops._addshorts(_cand2,(short) (1))) {
if (_ops._subintandcheck(_l_tmp_y,_ops._shiftright(_ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._thr2[(int) (_cand2)],_gain0),(short) (5)))<=0) { 
break;
 };
 }
 }else {
for (_cand1 = (short) (0); _ops._subshorts(_cand1,(short) (_zz_isac_g729b_ld8kshared._ncode1-_zz_isac_g729b_ld8kshared._ncan1))<0; _cand1 = _ops._addshorts(_cand1,(short) (1))) {
if (_ops._subintandcheck(_l_tmp_x,_ops._shiftright(_ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._thr1[(int) (_cand1)],_gain0),(short) (3)))>=0) { 
break;
 };
 }
_cand2 = (short) (0);
// Written as a while loop but behaves like the matching for loop above. The bound is the same and
// the increment comes after the test.
while (_ops._subshorts(_cand2,(short) (_zz_isac_g729b_ld8kshared._ncode2-_zz_isac_g729b_ld8kshared._ncan2))<0) {
if (_ops._subintandcheck(_l_tmp_y,_ops._shiftright(_ops._multiplyshortsasint(_zz_isac_g729b_ld8kshared._thr2[(int) (_cand2)],_gain0),(short) (5)))>=0) { 
break;
 };
_cand2 = _ops._addshorts(_cand2,(short) (1));
 }
 };
_gidx[(int) (0)] = _cand1;
_gidx[(int) (1)] = _cand2;
return _gidx;
}
/**
 * Must be called before _qua_gain. innerInitialize runs first and builds its own _ops, which _op
 * then overwrites. A null _op makes the first quantization fail with a NullPointerException.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations _op) throws Exception{
innerInitialize(_ba);
_ops = _op;
return "";
}
// Quantizes the pitch and code gains; returns {index, quantized pitch gain, quantized code gain}.
public short[] _qua_gain(short[] _code,short[] _g_coeff,short[] _exp_coeff,short _l_subfr,boolean _tameflag) throws Exception{
// _coeff and _coeff_lo hold the high and low halves of each coefficient once all five share one
// exponent. g_coeff and exp_coeff must each have at least five entries.
short[] _coeff = new short[(int) (5)];
short[] _coeff_lo = new short[(int) (5)];
short[] _exp_scaled = new short[(int) (5)];
short[] _best_gain = new short[(int) (2)];
short[] _result = new short[(int) (3)];
// predicted code gain from the past quantized energies
short[] _predicted = _ops._gain_predict(_past_qua_en,_code,_l_subfr);
// _gain_predict returns the mantissa of the predicted code gain in slot 0 and its exponent in slot
// 1.
short _gcode0 = _predicted[(int) (0)];
short _exp_gcode0 = _predicted[(int) (1)];
// denominator of the optimum gains
int _l_tmp1 = _ops._multiplyshortsasint(_g_coeff[(int) (0)],_g_coeff[(int) (2)]);
short _exp1 = _ops._addshorts(_ops._addshorts(_exp_coeff[(int) (0)],_exp_coeff[(int) (2)]),(short) (-1));
short _g4 = _g_coeff[(int) (4)];
int _l_tmp2 = _ops._multiplyshortsasint(_g4,_g4);
short _e4 = _exp_coeff[(int) (4)];
short _exp2 = _ops._addshorts(_ops._addshorts(_e4,_e4),(short) (1));
int _l_denom;
if (_ops._subshorts(_exp1,_exp2)>0) { 
_l_denom = _ops._subintandcheck(_ops._shiftright(_l_tmp1,_ops._subshorts(_exp1,_exp2)),_l_tmp2);
_exp1 = _exp2;
 }else {
_l_denom = _ops._subintandcheck(_l_tmp1,_ops._shiftright(_l_tmp2,_ops._subshorts(_exp2,_exp1)));
 };
// The denominator is normalized and its high 16 bits are kept, which is why 16 is taken off the
// exponent.
short _sft = _ops._normalize(_l_denom);
short _denom = _ops._extractshortfromupperint(_ops._shiftleft(_l_denom,_sft));
short _exp_denom = _ops._subshorts(_ops._addshorts(_exp1,_sft),(short) (16));
// 16384 is divided by the normalized denominator, and the result is negated because both
// numerators below are multiplied by that negated inverse.
short _inv_denom = _ops._divideshorts((short) (16384),_denom);
short _neg_inv_denom = _ops._negateshort(_inv_denom);
short _exp_inv_denom = _ops._subshorts((short) (29),_exp_denom);
// optimum pitch gain
int _l_acc1 = _ops._multiplyshortsasint(_g_coeff[(int) (2)],_g_coeff[(int) (1)]);
short _exp_acc1 = _ops._addshorts(_exp_coeff[(int) (2)],_exp_coeff[(int) (1)]);
int _l_acc2 = _ops._multiplyshortsasint(_g_coeff[(int) (3)],_g_coeff[(int) (4)]);
short _exp_acc2 = _ops._addshorts(_ops._addshorts(_exp_coeff[(int) (3)],_exp_coeff[(int) (4)]),(short) (1));
int _l_num1;
short _exp_num1;
if (_ops._subshorts(_exp_acc1,_exp_acc2)>0) { 
_l_num1 = _ops._subintandcheck(_ops._shiftright(_l_acc1,_ops._addshorts(_ops._subshorts(_exp_acc1,_exp_acc2),(short) (1))),_ops._shiftright(_l_acc2,(short) (1)));
_exp_num1 = _ops._subshorts(_exp_acc2,(short) (1));
 }else {
int _l_half1 = _ops._shiftright(_l_acc1,(short) (1));
_l_num1 = _ops._subintandcheck(_l_half1,_ops._shiftright(_l_acc2,_ops._addshorts(_ops._subshorts(_exp_acc2,_exp_acc1),(short) (1))));
_exp_num1 = _ops._subshorts(_exp_acc1,(short) (1));
 };
short _sft1 = _ops._normalize(_l_num1);
short _num1 = _ops._extractshortfromupperint(_ops._shiftleft(_l_num1,_sft1));
short _exp_num1n = _ops._subshorts(_ops._addshorts(_exp_num1,_sft1),(short) (16));
// The final shift folds together the numerator and inverse exponents. The constant 24 sets the
// fixed-point scale of the pitch gain, and 17 is used for the code gain below.
short _shift_pit = _ops._subshorts(_ops._addshorts(_exp_num1n,_exp_inv_denom),(short) (24));
int _l_gain_pit = _ops._shiftright(_ops._multiplyshortsasint(_num1,_neg_inv_denom),_shift_pit);
_best_gain[(int) (0)] = _ops._extractshortfromupperint(_l_gain_pit);
// With tameflag set, the optimum pitch gain is capped at _gpclip2 before it steers the
// pre-selection.
if (_tameflag && _ops._subshorts(_best_gain[(int) (0)],(short) (_zz_isac_g729b_ld8kshared._gpclip2))>0) { 
_best_gain[(int) (0)] = (short) (_zz_isac_g729b_ld8kshared._gpclip2);
 };
// optimum code gain
int _l_acc3 = _ops._multiplyshortsasint(_g_coeff[(int) (0)],_g_coeff[(int) (3)]);
short _exp_acc3 = _ops._addshorts(_exp_coeff[(int) (0)],_exp_coeff[(int) (3)]);
int _l_acc4 = _ops._multiplyshortsasint(_g_coeff[(int) (1)],_g_coeff[(int) (4)]);
short _exp_acc4 = _ops._addshorts(_ops._addshorts(_exp_coeff[(int) (1)],_exp_coeff[(int) (4)]),(short) (1));
int _l_num2;
short _exp_num2;
if (_ops._subshorts(_exp_acc3,_exp_acc4)>0) { 
_l_num2 = _ops._subintandcheck(_ops._shiftright(_l_acc3,_ops._addshorts(_ops._subshorts(_exp_acc3,_exp_acc4),(short) (1))),_ops._shiftright(_l_acc4,(short) (1)));
_exp_num2 = _ops._subshorts(_exp_acc4,(short) (1));
 }else {
int _l_half2 = _ops._shiftright(_l_acc3,(short) (1));
_l_num2 = _ops._subintandcheck(_l_half2,_ops._shiftright(_l_acc4,_ops._addshorts(_ops._subshorts(_exp_acc4,_exp_acc3),(short) (1))));
_exp_num2 = _ops._subshorts(_exp_acc3,(short) (1));
 };
short _sft2 = _ops._normalize(_l_num2);
short _num2 = _ops._extractshortfromupperint(_ops._shiftleft(_l_num2,_sft2));
short _exp_num2n = _ops._subshorts(_ops._addshorts(_exp_num2,_sft2),(short) (16));
short _shift_cod = _ops._subshorts(_ops._addshorts(_exp_num2n,_exp_inv_denom),(short) (17));
int _l_gain_cod = _ops._shiftright(_ops._multiplyshortsasint(_num2,_neg_inv_denom),_shift_cod);
_best_gain[(int) (1)] = _ops._extractshortfromupperint(_l_gain_cod);
// predicted code gain scaled for the pre-selection
short _gcode0_scaled;
// This brings the predicted gain to exponent 4. If the exponent is 4 or more, the value is shifted
// right by exponent-4; for example, an exponent of 6 shifts right by 2. Otherwise the value is
// widened, shifted left by 20-exponent and cut to its high half, a net left shift of 4-exponent.
// For example, an exponent of 1 gives a net left shift of 3.
if (_ops._subshorts(_exp_gcode0,(short) (4))>=0) { 
_gcode0_scaled = _ops._shiftrightshort(_gcode0,_ops._subshorts(_exp_gcode0,(short) (4)));
 }else {
int _l_gcode0 = _ops._shorttolowerint(_gcode0);
int _l_gcode0_shifted = _ops._shiftleft(_l_gcode0,_ops._subshorts((short) (20),_exp_gcode0));
_gcode0_scaled = _ops._extractshortfromupperint(_l_gcode0_shifted);
 };
short[] _cand = _gbk_presel(_best_gain,_gcode0_scaled);
short _cand1 = _cand[(int) (0)];
short _cand2 = _cand[(int) (1)];
// bring all coefficients to a common exponent
_exp_scaled[(int) (0)] = _ops._addshorts(_exp_coeff[(int) (0)],(short) (13));
_exp_scaled[(int) (1)] = _ops._addshorts(_exp_coeff[(int) (1)],(short) (14));
_exp_scaled[(int) (2)] = _ops._addshorts(_exp_coeff[(int) (2)],_ops._subshorts(_ops._shiftleftshort(_exp_gcode0,(short) (1)),(short) (21)));
_exp_scaled[(int) (3)] = _ops._addshorts(_exp_coeff[(int) (3)],_ops._subshorts(_exp_gcode0,(short) (3)));
_exp_scaled[(int) (4)] = _ops._addshorts(_exp_coeff[(int) (4)],_ops._subshorts(_exp_gcode0,(short) (4)));
// Every coefficient is shifted right to the smallest exponent. For example, exponents 20, 18 and
// 22 give a minimum of 18, so the third coefficient moves right by 4. The result is split into
// high and low halves for the 32-by-16 products in the search.
short _min_exp = _exp_scaled[(int) (0)];
for (short _i = (short) (1); _i <= 4; _i++) {
if (_ops._subshorts(_exp_scaled[(int) (_i)],_min_exp)<0) { 
_min_exp = _exp_scaled[(int) (_i)];
 };
 }
for (short _i = (short) (0); _i <= 4; _i++) {
short _shift = _ops._subshorts(_exp_scaled[(int) (_i)],_min_exp);
int _l_coeff = _ops._shorttohighint(_g_coeff[(int) (_i)]);
int _l_scaled = _ops._shiftright(_l_coeff,_shift);
short[] _parts = _ops._extractshortsfromint(_l_scaled);
_coeff[(int) (_i)] = _parts[(int) (0)];
_coeff_lo[(int) (_i)] = _parts[(int) (1)];
 }
// search the candidate combinations for the minimum error
int _l_dist_min = _zz_isac_g729b_ld8kshared._max_32;
short _index1;
short _index2;
// The two branches search the same windows. The tame branch skips any pair whose summed pitch gain
// is not below _gp0999.
if (_tameflag) { 
short _last1 = (short) (_zz_isac_g729b_ld8kshared._ncan1-1);
_index2 = _cand2;
_index1 = _cand1;
for (short _k1 = (short) (0); _k1 <= _last1; _k1++) {
short _last2 = (short) (_zz_isac_g729b_ld8kshared._ncan2-1);
for (short _k2 = (short) (0); _k2 <= _last2; _k2++) {
// A candidate pair gives a pitch gain equal to the sum of column 0 of both tables. Its code factor
// is half the sum of column 1, and that factor is scaled by the predicted gain _gcode0.
int _idx1 = _cand1+_k1;
short _g_pitch = _ops._addshorts(_zz_isac_g729b_ld8kshared._gbk1[_idx1][(int) (0)],_zz_isac_g729b_ld8kshared._gbk2[_cand2+_k2][(int) (0)]);
if (_g_pitch<_zz_isac_g729b_ld8kshared._gp0999) { 
int _l_gbk1 = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk1[_idx1][(int) (1)]);
int _l_gbk2 = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk2[_cand2+_k2][(int) (1)]);
int _l_code_sum = _ops._addintandcheck(_l_gbk1,_l_gbk2);
short _g_code = _ops._extractshortfromlowerint(_ops._shiftright(_l_code_sum,(short) (1)));
short _g2_code = _ops._multiplyshorts(_gcode0,_g_code);
short _g2_pitch = _ops._multiplyshorts(_g_pitch,_g_pitch);
short _g2_code_sq = _ops._multiplyshorts(_g2_code,_g2_code);
short _g_pit_cod = _ops._multiplyshorts(_g2_code,_g_pitch);
// The error is a quadratic in the two gains: c0*gp² + c1*gp + c2*gc² + c3*gc + c4*gp*gc, using the
// realigned coefficients.
int _l_term0 = _ops._multiply32by16(_coeff[(int) (0)],_coeff_lo[(int) (0)],_g2_pitch);
int _l_term1 = _ops._addintandcheck(_l_term0,_ops._multiply32by16(_coeff[(int) (1)],_coeff_lo[(int) (1)],_g_pitch));
int _l_term2 = _ops._addintandcheck(_l_term1,_ops._multiply32by16(_coeff[(int) (2)],_coeff_lo[(int) (2)],_g2_code_sq));
int _l_term3 = _ops._addintandcheck(_l_term2,_ops._multiply32by16(_coeff[(int) (3)],_coeff_lo[(int) (3)],_g2_code));
int _l_dist = _ops._addintandcheck(_l_term3,_ops._multiply32by16(_coeff[(int) (4)],_coeff_lo[(int) (4)],_g_pit_cod));
// The comparison is strict, so on a tie the earlier pair in the scan is kept.
if (_ops._subintandcheck(_l_dist,_l_dist_min)<0) { 
_index1 = _ops._addshorts(_cand1,(short) (_k1));
_index2 = _ops._addshorts(_cand2,(short) (_k2));
_l_dist_min = _l_dist;
 };
 };
 }
 }
 }else {
short _last1 = (short) (_zz_isac_g729b_ld8kshared._ncan1-1);
_index2 = _cand2;
_index1 = _cand1;
for (short _k1 = (short) (0); _k1 <= _last1; _k1++) {
short _last2 = (short) (_zz_isac_g729b_ld8kshared._ncan2-1);
for (short _k2 = (short) (0); _k2 <= _last2; _k2++) {
int _idx1 = _cand1+_k1;
short _gbk1_pitch = _zz_isac_g729b_ld8kshared._gbk1[_idx1][(int) (0)];
int _idx2 = _cand2+_k2;
short _g_pitch = _ops._addshorts(_gbk1_pitch,_zz_isac_g729b_ld8kshared._gbk2[_idx2][(int) (0)]);
int _l_gbk1 = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk1[_idx1][(int) (1)]);
int _l_gbk2 = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk2[_idx2][(int) (1)]);
int _l_code_sum = _ops._addintandcheck(_l_gbk1,_l_gbk2);
short _g_code = _ops._extractshortfromlowerint(_ops._shiftright(_l_code_sum,(short) (1)));
short _g2_code = _ops._multiplyshorts(_gcode0,_g_code);
short _g2_pitch = _ops._multiplyshorts(_g_pitch,_g_pitch);
short _g2_code_sq = _ops._multiplyshorts(_g2_code,_g2_code);
short _g_pit_cod = _ops._multiplyshorts(_g2_code,_g_pitch);
int _l_term0 = _ops._multiply32by16(_coeff[(int) (0)],_coeff_lo[(int) (0)],_g2_pitch);
int _l_term1 = _ops._addintandcheck(_l_term0,_ops._multiply32by16(_coeff[(int) (1)],_coeff_lo[(int) (1)],_g_pitch));
int _l_term2 = _ops._addintandcheck(_l_term1,_ops._multiply32by16(_coeff[(int) (2)],_coeff_lo[(int) (2)],_g2_code_sq));
int _l_term3 = _ops._addintandcheck(_l_term2,_ops._multiply32by16(_coeff[(int) (3)],_coeff_lo[(int) (3)],_g2_code));
int _l_dist = _ops._addintandcheck(_l_term3,_ops._multiply32by16(_coeff[(int) (4)],_coeff_lo[(int) (4)],_g_pit_cod));
if (_ops._subintandcheck(_l_dist,_l_dist_min)<0) { 
_index1 = _ops._addshorts(_cand1,(short) (_k1));
_index2 = _ops._addshorts(_cand2,(short) (_k2));
_l_dist_min = _l_dist;
 };
 }
 }
 };
// read the quantized gains
short _gain_pit = _ops._addshorts(_zz_isac_g729b_ld8kshared._gbk1[_index1][(int) (0)],_zz_isac_g729b_ld8kshared._gbk2[_index2][(int) (0)]);
int _l_gbk1_code = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk1[_index1][(int) (1)]);
int _l_gbk2_code = _ops._shorttolowerint(_zz_isac_g729b_ld8kshared._gbk2[_index2][(int) (1)]);
int _l_acc = _ops._addintandcheck(_l_gbk1_code,_l_gbk2_code);
short _g_code_q = _ops._extractshortfromlowerint(_ops._shiftright(_l_acc,(short) (1)));
int _l_gain_cod_q = _ops._multiplyshortsasint(_g_code_q,_gcode0);
int _l_gain_cod_shifted = _ops._shiftleft(_l_gain_cod_q,_ops._addshorts(_ops._negateshort(_exp_gcode0),(short) (4)));
short _gain_cod = _ops._extractshortfromupperint(_l_gain_cod_shifted);
// The un-halved sum of the two code-table entries is passed to update the history, so it affects
// the next call's prediction.
_ops._gain_update(_past_qua_en,_l_acc);
// The map tables turn search positions into the sent index, computed as map1*ncode2 + map2. For
// example, mapped values 3 and 5 with 16 second-table entries give 53.
_result[(int) (0)] = _ops._addshorts((short) (_zz_isac_g729b_ld8kshared._map1[_index1]*_zz_isac_g729b_ld8kshared._ncode2),_zz_isac_g729b_ld8kshared._map2[_index2]);
_result[(int) (1)] = _gain_pit;
_result[(int) (2)] = _gain_cod;
return _result;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
