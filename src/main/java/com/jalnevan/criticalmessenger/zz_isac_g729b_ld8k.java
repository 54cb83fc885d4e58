/*
 * Encodes one frame of 16-bit speech samples into an array of parameter indices and a local
 * synthesis, following the G.729 Annex B low-delay encoder structure with voice activity detection
 * and comfort noise. _initialize sizes the history buffers and sets up the helper objects in
 * dependency order. Each _encode call runs LP analysis on the shared speech buffer and weights the
 * frame. It then takes either the comfort-noise path or the speech path, which does pitch,
 * fixed-codebook and gain search for each subframe. State persists between calls in the instance
 * fields: histories, filter memories, previous LSPs, VAD history, noise seed and sharpening gain.
 * Both paths end by shifting these histories left by one frame.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs as a B4A class instance; callSub handles no subs by name, and the sub lookup table is
 * shared by every instance.
 */
public class zz_isac_g729b_ld8k extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Static, so it is loaded on the first instance's initialisation and reused by later
     * instances.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call, so re-initialising the same object keeps its
        // BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.zz_isac_g729b_ld8k");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell-mode runtime checks class_globals is invoked by reflection, otherwise it is
        // raised as an event; either way every field is reset here.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.jalnevan.criticalmessenger.zz_isac_g729b_ld8k.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
     public Common __c = null;
/**
 * Speech history of _l_total samples. The LP window starts at _pwindowindex, the current frame at
 * _speechindex and the newest samples at _newspeechindex.
 */
public short[] _speechbuffer = null;
public int _oldspeechindex = 0;
public int _newspeechindex = 0;
public int _speechindex = 0;
public int _pwindowindex = 0;
/**
 * Weighted speech with _pit_max past samples before _wspidx, so open-loop pitch analysis can look
 * back a full maximum lag.
 */
public short[] _oldwsp = null;
public int _wspidx = 0;
/**
 * Excitation history; _excidx leaves _pit_max+_l_interpol samples before the current frame for
 * long-term prediction.
 */
public short[] _oldexc = null;
public int _excidx = 0;
/**
 * The first _mp1 entries receive weighted coefficients; entries from _zeroidx on are never
 * written, so they stay zero and serve as zero filter memory.
 */
public short[] _aizero = null;
public int _zeroidx = 0;
/**
 * Unquantised and quantised LSPs of the previous frame, needed to interpolate the current frame's
 * coefficients.
 */
public short[] _lspold = null;
public short[] _lspoldq = null;
/**
 * Synthesis filter memory, carried across subframes and frames whenever synth is produced.
 */
public short[] _memsyn = null;
/**
 * Weighting-filter memory for the target signal; rewritten at the end of each speech subframe and
 * advanced during comfort noise.
 */
public short[] _memw0 = null;
/**
 * Weighting-filter memory for the frame's weighted speech.
 */
public short[] _memw = null;
/**
 * Error buffer: _m memory samples before _erroridx, followed by one subframe.
 */
public short[] _mem_err = null;
public int _erroridx = 0;
/**
 * Pitch sharpening passed to the codebook search; clamped to [_sharpmin,_sharpmax] after each
 * speech subframe and reset to _sharpmin after comfort noise.
 */
public short _sharp = (short)0;
/**
 * VAD decisions of the last and second-to-last frame, shifted once per call.
 */
public boolean _pastvad = false;
public boolean _ppastvad = false;
/**
 * Comfort-noise seed: carried across noise frames and reset to _init_seed on each speech frame.
 */
public short _seed = (short)0;
public com.jalnevan.criticalmessenger.zz_isac_g729b_clsp _qualsp1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_vad _vad1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_lpc _lpc1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_dtx _dtx1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_pwf _pwf1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_pitch _pitch1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_bits _bits1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_acelp _codebook = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_quagain _quagain1 = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations _ops = null;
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
public com.jalnevan.criticalmessenger.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.criticalmessenger.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.criticalmessenger.xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field to empty arrays or zero and builds new helper instances, so running it after
 * _initialize would discard all encoder state.
 */
public String  _class_globals() throws Exception{
_speechbuffer = new short[0];
_oldspeechindex = 0;
_newspeechindex = 0;
_speechindex = 0;
_pwindowindex = 0;
_oldwsp = new short[0];
_wspidx = 0;
_oldexc = new short[0];
_excidx = 0;
_aizero = new short[0];
_zeroidx = 0;
_lspold = new short[0];
_lspoldq = new short[0];
_memsyn = new short[0];
_memw0 = new short[0];
_memw = new short[0];
_mem_err = new short[0];
_erroridx = 0;
_sharp = (short)0;
_pastvad = false;
_ppastvad = false;
_seed = (short)0;
_qualsp1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_clsp();
_vad1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_vad();
_lpc1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_lpc();
_dtx1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_dtx();
_pwf1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_pwf();
_pitch1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_pitch();
_bits1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_bits();
_codebook = new com.jalnevan.criticalmessenger.zz_isac_g729b_acelp();
_quagain1 = new com.jalnevan.criticalmessenger.zz_isac_g729b_quagain();
_ops = new com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations();
return "";
}
/**
 * Fills entries 2..4 of g_coeff and exp_g_coeff with <y2,y2>, -2<xn,y2> and 2<y1,y2>, each as a
 * rounded 16-bit mantissa plus exponent. Both arrays need at least five entries, and xn, y1 and y2
 * need at least _l_subfr entries.
 */
public String  _corr_xy2(short[] xn,short[] y1,short[] y2,short[] g_coeff,short[] exp_g_coeff) throws Exception{
short _i = 0;
short _exp = 0;
short _j = 0;
// y2 scaled down by 3 bits to avoid overflow
short[] _scaled_y2 = new short[zz_isac_g729b_ld8kshared._l_subfr];
{
final short limit = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit; _i++) {
// Each y2 sample is shifted right by 3, i.e. divided by 8; the exponents below account for this.
_scaled_y2[_i] = _ops._shiftrightshort(y2[_i],(short) (3));
}
};
// <y2,y2>
int _y2y2 = 1;
{
final short limit = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit; _i++) {
_y2y2 = _ops._addproductofshortstointasint(_scaled_y2[_i],_scaled_y2[_i],_y2y2);
}
};
// The sum started at 1, so an all-zero y2 yields 1 rather than 0 and normalize still gets a
// nonzero value.
_exp = _ops._normalize(_y2y2);
// The mantissa is the sum shifted left by the normalisation count, with its upper 16 bits rounded.
g_coeff[2] = _ops._roundinttoshort(_ops._shiftleft(_y2y2,_exp));
// Adding 3 records the right shift of y2; for example, a normalisation count of 10 stores 13.
exp_g_coeff[2] = _ops._addshorts(_exp,(short) (3));
// -2<xn,y2>
int _xny2 = 1;
{
final short limit = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit; _i++) {
_xny2 = _ops._addproductofshortstointasint(xn[_i],_scaled_y2[_i],_xny2);
}
};
_exp = _ops._normalize(_xny2);
_j = _ops._roundinttoshort(_ops._shiftleft(_xny2,_exp));
// Negated to give the -2<xn,y2> term. The exponent is exp-6-1, so a count of 12 stores 5.
g_coeff[3] = _ops._negateshort(_j);
exp_g_coeff[3] = _ops._subshorts(_ops._addshorts(_exp,(short) (-6)),(short) (1));
// 2<y1,y2>
int _y1y2 = 1;
{
final short limit = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit; _i++) {
_y1y2 = _ops._addproductofshortstointasint(y1[_i],_scaled_y2[_i],_y1y2);
}
};
_exp = _ops._normalize(_y1y2);
g_coeff[4] = _ops._roundinttoshort(_ops._shiftleft(_y1y2,_exp));
// Uses the same exponent rule as the xn cross term, but keeps the sign positive.
exp_g_coeff[4] = _ops._subshorts(_ops._addshorts(_exp,(short) (-6)),(short) (1));
return "";
}
/**
 * ana receives the frame parameters and synth receives _l_frame reconstructed samples.
 * l_frame_first goes to the VAD, and dtx_enable permits the comfort-noise path when the VAD
 * reports no voice.
 */
public String  _encode(short[] ana,short[] synth,short l_frame_first,boolean dtx_enable) throws Exception{
short[] _r_l = new short[zz_isac_g729b_ld8kshared._np+1];
short[] _r_h = new short[zz_isac_g729b_ld8kshared._np+1];
short[] _rc = new short[zz_isac_g729b_ld8kshared._m];
short[] _a_t = new short[zz_isac_g729b_ld8kshared._mp1*2];
short[] _aq_t = new short[zz_isac_g729b_ld8kshared._mp1*2];
short[] _ap1 = new short[zz_isac_g729b_ld8kshared._mp1];
short[] _ap2 = new short[zz_isac_g729b_ld8kshared._mp1];
short[] _lsp = new short[zz_isac_g729b_ld8kshared._m];
short[] _lspq = new short[zz_isac_g729b_ld8kshared._m];
short[] _lsp_int = new short[zz_isac_g729b_ld8kshared._m];
short[] _lsf = new short[zz_isac_g729b_ld8kshared._m];
short[] _gamma1 = new short[2];
short[] _gamma2 = new short[2];
short[] _h1 = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _xn = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _xn2 = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _code = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _y1 = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _y2 = new short[zz_isac_g729b_ld8kshared._l_subfr];
short[] _g_coeff = new short[4];
short[] _g_coeff_cs = new short[5];
short[] _exp_g_coeff_cs = new short[5];
short[] _r_nbe = new short[zz_isac_g729b_ld8kshared._mp1];
// Previous frequency vectors, one per predictor stage. They are fetched from _qualsp1 and written
// back to it around comfort-noise coding.
short[][] _freq_prev = new short[zz_isac_g729b_ld8kshared._ma_np][];
{
int d0 = _freq_prev.length;
int d1 = zz_isac_g729b_ld8kshared._m;
for (int i0 = 0;i0 < d0;i0++) {
_freq_prev[i0] = new short[d1];
}
}
;
short _i = 0;
short _j = 0;
// LP analysis
short _exp_r0 = _lpc1._computeautocorrelations(_pwindowindex,zz_isac_g729b_ld8kshared._np,_r_h,_r_l);
// The high parts are copied before _lagwindow changes _r_h, because _updatecng needs the
// unwindowed values.
zz_isac_g729b_util._copyshortarray(getActivityBA(),_r_h,_r_nbe);
_lpc1._lagwindow(zz_isac_g729b_ld8kshared._np,_r_h,_r_l);
// Fills the first _mp1 entries of _a_t and the reflection coefficients; _rc[1] feeds the VAD.
_lpc1._levinson(_r_h,_r_l,_a_t,zz_isac_g729b_ld8kshared._mp1,_rc,(short) (0));
_lpc1._az_lsp(_a_t,zz_isac_g729b_ld8kshared._mp1,_lsp,_lspold);
_lpc1._lsp_lsf(_lsp,_lsf,(short) (zz_isac_g729b_ld8kshared._m));
boolean _vad = _vad1._vad(_rc[1],_lsf,_r_h,_r_l,_exp_r0,_speechbuffer,l_frame_first,_pastvad,_ppastvad);
_dtx1._updatecng(_r_nbe,_exp_r0,_vad);
// _a_t is used at offsets 0 and _mp1 afterwards. _lspold is overwritten only after this call,
// because interpolation needs the previous frame's LSPs.
_lpc1._int_lpc(_lspold,_lsp,_lsp_int,_lsf,_a_t);
{
final short limit = (short) (zz_isac_g729b_ld8kshared._m-1);
for (_i = 0; _i <= limit; _i++) {
_lspold[_i] = _lsp[_i];
}
};
// perceptual weighting of both subframes
_pwf1._filter(_gamma1,_gamma2,_lsp_int,_lsf,_rc);
// The first subframe uses gamma slot 0 with coefficient block 0; the second subframe repeats this
// with slot 1 and block _mp1.
_lpc1._weight_az(_a_t,0,_gamma1[0],(short) (zz_isac_g729b_ld8kshared._m),_ap1);
_lpc1._weight_az(_a_t,0,_gamma2[0],(short) (zz_isac_g729b_ld8kshared._m),_ap2);
// Weighted speech is computed for the whole frame before branching, so both paths update _oldwsp
// and _memw. The signal passes through the ap1 residual, then ap2 synthesis, in place.
_ops._residu(_ap1,0,_speechbuffer,_speechindex,_oldwsp,_wspidx,(short) (zz_isac_g729b_ld8kshared._l_subfr));
_ops._syn_filt(_ap2,0,_oldwsp,_wspidx,_oldwsp,_wspidx,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memw,(short) (0),true);
_lpc1._weight_az(_a_t,zz_isac_g729b_ld8kshared._mp1,_gamma1[1],(short) (zz_isac_g729b_ld8kshared._m),_ap1);
_lpc1._weight_az(_a_t,zz_isac_g729b_ld8kshared._mp1,_gamma2[1],(short) (zz_isac_g729b_ld8kshared._m),_ap2);
_ops._residu(_ap1,0,_speechbuffer,_speechindex+zz_isac_g729b_ld8kshared._l_subfr,_oldwsp,_wspidx+zz_isac_g729b_ld8kshared._l_subfr,(short) (zz_isac_g729b_ld8kshared._l_subfr));
_ops._syn_filt(_ap2,0,_oldwsp,_wspidx+zz_isac_g729b_ld8kshared._l_subfr,_oldwsp,_wspidx+zz_isac_g729b_ld8kshared._l_subfr,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memw,(short) (0),true);
// A voiced frame always takes the speech path, and so does any frame when dtx_enable is false.
if (Common.Not(_vad) && dtx_enable) { 
// comfort noise frame
_qualsp1._getpreviousfrequency(_freq_prev);
// _cod_cng still sees the previous frame's _pastvad, since the history shifts only afterwards; it
// returns the updated seed.
_seed = _dtx1._cod_cng(_oldexc,_excidx,_pastvad,_lspoldq,_aq_t,ana,_freq_prev,_seed);
_qualsp1._setpreviousfrequency(_freq_prev);
_ppastvad = _pastvad;
_pastvad = _vad;
short _gamma_idx = 0;
short _az_idx = 0;
short _aq_idx = 0;
{
final short step = (short) zz_isac_g729b_ld8kshared._l_subfr;
final short limit = (short) (zz_isac_g729b_ld8kshared._l_frame-1);
// Steps _i_subfr by _l_subfr from 0 while it stays within _l_frame, so there is one pass per
// subframe.
for (short _i_subfr = 0; (step > 0 && _i_subfr <= limit) || (step < 0 && _i_subfr >= limit); _i_subfr += step) {
_lpc1._weight_az(_a_t,_az_idx,_gamma1[_gamma_idx],(short) (zz_isac_g729b_ld8kshared._m),_ap1);
_lpc1._weight_az(_a_t,_az_idx,_gamma2[_gamma_idx],(short) (zz_isac_g729b_ld8kshared._m),_ap2);
_gamma_idx = _ops._addshorts(_gamma_idx,(short) (1));
// Noise excitation is synthesised with _memsyn updated, keeping synthesis memory continuous into
// later speech frames.
_ops._syn_filt(_aq_t,_aq_idx,_oldexc,_excidx+_i_subfr,synth,_i_subfr,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memsyn,(short) (0),true);
{
final short limit2 = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit2; _i++) {
// Error equals input speech minus synthesis, stored after the _m memory samples.
_mem_err[_erroridx+_i] = _ops._subshorts(_speechbuffer[_speechindex+_i_subfr+_i],synth[_i_subfr+_i]);
}
};
_ops._residu(_ap1,0,_mem_err,_erroridx,_xn,0,(short) (zz_isac_g729b_ld8kshared._l_subfr));
// The target is computed only to advance _memw0 (update flag true), so a following speech frame
// starts from matching weighting memory.
_ops._syn_filt(_ap2,0,_xn,0,_xn,0,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memw0,(short) (0),true);
// keep the last m error samples as filter memory
_j = 0;
{
final short limit2 = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
// Moves the last _m error samples to the front. For instance, with _l_subfr 40 and _m 10, entries
// _erroridx+30..39 move to 0..9.
for (_i = (short) (zz_isac_g729b_ld8kshared._l_subfr-zz_isac_g729b_ld8kshared._m); _i <= limit2; _i++) {
_mem_err[_j] = _mem_err[_erroridx+_i];
_j++;
}
};
_az_idx += zz_isac_g729b_ld8kshared._mp1;
_aq_idx += zz_isac_g729b_ld8kshared._mp1;
}
};
// Sharpening drops to its minimum after a noise frame.
_sharp = (short) (zz_isac_g729b_ld8kshared._sharpmin);
// Histories shift left by one frame before the early return, in the same way as at the end of the
// speech path.
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_speechbuffer,_oldspeechindex+zz_isac_g729b_ld8kshared._l_frame,_speechbuffer,_oldspeechindex,zz_isac_g729b_ld8kshared._l_total-zz_isac_g729b_ld8kshared._l_frame);
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_oldwsp,zz_isac_g729b_ld8kshared._l_frame,_oldwsp,0,zz_isac_g729b_ld8kshared._pit_max);
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_oldexc,zz_isac_g729b_ld8kshared._l_frame,_oldexc,0,zz_isac_g729b_ld8kshared._pit_max+zz_isac_g729b_ld8kshared._l_interpol);
return "";
}
// speech frame
ana[0] = (short) (1);
// A speech frame restarts the noise seed, so the next comfort-noise run begins from _init_seed.
_seed = zz_isac_g729b_ld8kshared._init_seed;
_ppastvad = _pastvad;
_pastvad = _vad;
// LSP quantisation writes its indices from ana offset 1, which is why pitch parameters start at
// index 3.
_qualsp1._qua_lsp(_lsp,_lspq,ana,1);
// _aq_t is built before _lspoldq is replaced, because quantised interpolation needs the previous
// quantised LSPs.
_lpc1._int_qlpc(_lspoldq,_lspq,_aq_t);
{
final short limit = (short) (zz_isac_g729b_ld8kshared._m-1);
for (_i = 0; _i <= limit; _i++) {
_lspoldq[_i] = _lspq[_i];
}
};
// open-loop pitch and closed-loop search range
short _t_op = _pitch1._pitch_ol(_oldwsp,_wspidx,(short) (zz_isac_g729b_ld8kshared._pit_min),(short) (zz_isac_g729b_ld8kshared._pit_max),(short) (zz_isac_g729b_ld8kshared._l_frame));
// The search range is seven lags around the open-loop estimate, so t_op 50 gives 47..53. Below
// _pit_min the range starts at _pit_min; above _pit_max it becomes _pit_max-6.._pit_max.
short _t0_min = _ops._subshorts(_t_op,(short) (3));
if (_ops._subshorts(_t0_min,(short) (zz_isac_g729b_ld8kshared._pit_min))<0) { 
_t0_min = (short) (zz_isac_g729b_ld8kshared._pit_min);
};
short _t0_max = _ops._addshorts(_t0_min,(short) (6));
if (_ops._subshorts(_t0_max,(short) (zz_isac_g729b_ld8kshared._pit_max))>0) { 
_t0_max = (short) (zz_isac_g729b_ld8kshared._pit_max);
_t0_min = _ops._subshorts(_t0_max,(short) (6));
};
short _gamma_idx = 0;
short _t0_frac = 0;
short _az_idx = 0;
short _aq_idx = 0;
// Next free ana slot. Subframe 0 writes the lag at 3, parity at 4, codebook at 5 and 6 and gain at
// 7. Subframe 1 then writes the lag at 8, codebook at 9 and 10 and gain at 11.
int _param_idx = 3;
{
final short step = (short) zz_isac_g729b_ld8kshared._l_subfr;
final short limit = (short) (zz_isac_g729b_ld8kshared._l_frame-1);
for (short _i_subfr = 0; (step > 0 && _i_subfr <= limit) || (step < 0 && _i_subfr >= limit); _i_subfr += step) {
_lpc1._weight_az(_a_t,_az_idx,_gamma1[_gamma_idx],(short) (zz_isac_g729b_ld8kshared._m),_ap1);
_lpc1._weight_az(_a_t,_az_idx,_gamma2[_gamma_idx],(short) (zz_isac_g729b_ld8kshared._m),_ap2);
_gamma_idx = _ops._addshorts(_gamma_idx,(short) (1));
// impulse response of the weighted synthesis filter
{
final short limit2 = (short) zz_isac_g729b_ld8kshared._m;
// The loop includes _m, so all _mp1 weighted coefficients are copied.
for (_i = 0; _i <= limit2; _i++) {
_aizero[_i] = _ap1[_i];
}
};
// Filtering the coefficients followed by zeros through the Aq and ap2 synthesis filters, with zero
// memory and no update, gives the impulse response _h1.
_ops._syn_filt(_aq_t,_aq_idx,_aizero,0,_h1,0,(short) (zz_isac_g729b_ld8kshared._l_subfr),_aizero,(short) (_zeroidx),false);
_ops._syn_filt(_ap2,0,_h1,0,_h1,0,(short) (zz_isac_g729b_ld8kshared._l_subfr),_aizero,(short) (_zeroidx),false);
// target signal
_ops._residu(_aq_t,_aq_idx,_speechbuffer,_speechindex+_i_subfr,_oldexc,_excidx+_i_subfr,(short) (zz_isac_g729b_ld8kshared._l_subfr));
_ops._syn_filt(_aq_t,_aq_idx,_oldexc,_excidx+_i_subfr,_mem_err,_erroridx,(short) (zz_isac_g729b_ld8kshared._l_subfr),_mem_err,(short) (0),false);
_ops._residu(_ap1,0,_mem_err,_erroridx,_xn,0,(short) (zz_isac_g729b_ld8kshared._l_subfr));
_ops._syn_filt(_ap2,0,_xn,0,_xn,0,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memw0,(short) (0),false);
// closed-loop pitch search
short[] _pitch_result = _pitch1._pitch_fr3(_oldexc,_excidx+_i_subfr,_xn,_h1,(short) (zz_isac_g729b_ld8kshared._l_subfr),_t0_min,_t0_max,_i_subfr,_t0_frac);
short _t0 = _pitch_result[0];
_t0_frac = _pitch_result[1];
// Returns the lag index and, in slots 1 and 2, a possibly updated search range for the next
// subframe.
short[] _lag_result = _pitch1._enc_lag3(_t0,_t0_frac,_t0_min,_t0_max,(short) (zz_isac_g729b_ld8kshared._pit_min),(short) (zz_isac_g729b_ld8kshared._pit_max),_i_subfr);
short _index = _lag_result[0];
_t0_min = _lag_result[1];
_t0_max = _lag_result[2];
ana[_param_idx] = _index;
int _next_idx = _param_idx+1;
// Only the first subframe has a parity entry, which shifts its later slots by one.
if (_i_subfr==0) { 
ana[_next_idx] = _bits1._parity_pitch(_index);
_next_idx = _param_idx+2;
};
// The adaptive codebook vector is written over the current excitation, then convolved with _h1 to
// give _y1.
_ops._pred_lt_3(_oldexc,_excidx+_i_subfr,_t0,_t0_frac,(short) (zz_isac_g729b_ld8kshared._l_subfr));
_ops._convolve(_oldexc,_excidx+_i_subfr,_h1,_y1,(short) (zz_isac_g729b_ld8kshared._l_subfr));
// Also fills _g_coeff with the energy and correlation terms that are reused for gain quantisation.
short _gain_pit = _pitch1._g_pitch(_xn,_y1,_g_coeff,(short) (zz_isac_g729b_ld8kshared._l_subfr));
boolean _taming = _dtx1._test_err(_t0,_t0_frac);
// When taming is signalled, the pitch gain is capped at _gpclip.
if (_taming && _ops._subshorts(_gain_pit,(short) (zz_isac_g729b_ld8kshared._gpclip))>0) { 
_gain_pit = (short) (zz_isac_g729b_ld8kshared._gpclip);
};
// target for the fixed codebook search
{
final short limit2 = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit2; _i++) {
// Subtracts the scaled adaptive contribution: the upper 16 bits of y1 times gain, shifted left by
// 1.
int _temp = _ops._multiplyshortsasint(_y1[_i],_gain_pit);
_temp = _ops._shiftleft(_temp,(short) (1));
_xn2[_i] = _ops._subshorts(_xn[_i],_ops._extractshortfromupperint(_temp));
}
};
// Fills _code and its filtered form _y2; the two returned indices go into ana.
short[] _codebook_result = _codebook._acelp_codebook(_xn2,_h1,_t0,_sharp,_i_subfr,_code,_y2);
ana[_next_idx] = _codebook_result[0];
ana[_next_idx+1] = _codebook_result[1];
// The first two terms come from _g_coeff with a negated exponent or mantissa. For example,
// g_coeff[3] equal to 4 gives exponent -5.
_g_coeff_cs[0] = _g_coeff[0];
_exp_g_coeff_cs[0] = _ops._negateshort(_g_coeff[1]);
_g_coeff_cs[1] = _ops._negateshort(_g_coeff[2]);
_exp_g_coeff_cs[1] = _ops._negateshort(_ops._addshorts(_g_coeff[3],(short) (1)));
_corr_xy2(_xn,_y1,_y2,_g_coeff_cs,_exp_g_coeff_cs);
// Returns the gain index, the quantised pitch gain and the quantised code gain.
short[] _gain_result = _quagain1._qua_gain(_code,_g_coeff_cs,_exp_g_coeff_cs,(short) (zz_isac_g729b_ld8kshared._l_subfr),_taming);
ana[_next_idx+2] = _gain_result[0];
short _gain_pit_q = _gain_result[1];
short _gain_code = _gain_result[2];
_param_idx = _next_idx+3;
// The quantised pitch gain becomes the sharpening for the next subframe, clamped to its range.
_sharp = _gain_pit_q;
if (_ops._subshorts(_gain_pit_q,(short) (zz_isac_g729b_ld8kshared._sharpmax))>0) { 
_sharp = (short) (zz_isac_g729b_ld8kshared._sharpmax);};
if (_ops._subshorts(_sharp,(short) (zz_isac_g729b_ld8kshared._sharpmin))<0) { 
_sharp = (short) (zz_isac_g729b_ld8kshared._sharpmin);};
// total excitation
{
final short limit2 = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = 0; _i <= limit2; _i++) {
// Total excitation is round(2*(exc*gp + code*gc)), written in place over the adaptive vector.
int _temp = _ops._multiplyshortsasint(_oldexc[_excidx+_i+_i_subfr],_gain_pit_q);
_temp = _ops._addproductofshortstointasint(_code[_i],_gain_code,_temp);
_temp = _ops._shiftleft(_temp,(short) (1));
_oldexc[_excidx+_i+_i_subfr] = _ops._roundinttoshort(_temp);
}
};
// Records this subframe's gain and lag for later _test_err taming checks.
_dtx1._update_exc_err(_gain_pit_q,_t0);
_ops._syn_filt(_aq_t,_aq_idx,_oldexc,_excidx+_i_subfr,synth,_i_subfr,(short) (zz_isac_g729b_ld8kshared._l_subfr),_memsyn,(short) (0),true);
// update filter memories for the next subframe
_j = 0;
{
final short limit2 = (short) (zz_isac_g729b_ld8kshared._l_subfr-1);
for (_i = (short) (zz_isac_g729b_ld8kshared._l_subfr-zz_isac_g729b_ld8kshared._m); _i <= limit2; _i++) {
// The last _m samples of error and weighted error become the next subframe's memories. The
// weighted error is xn minus the upper halves of y1*gp<<1 and y2*gc<<2.
_mem_err[_j] = _ops._subshorts(_speechbuffer[_speechindex+_i_subfr+_i],synth[_i_subfr+_i]);
short _temp1 = _ops._extractshortfromupperint(_ops._shiftleft(_ops._multiplyshortsasint(_y1[_i],_gain_pit_q),(short) (1)));
short _temp2 = _ops._extractshortfromupperint(_ops._shiftleft(_ops._multiplyshortsasint(_y2[_i],_gain_code),(short) (2)));
_memw0[_j] = _ops._subshorts(_xn[_i],_ops._addshorts(_temp1,_temp2));
_j++;
}
};
_az_idx += zz_isac_g729b_ld8kshared._mp1;
_aq_idx += zz_isac_g729b_ld8kshared._mp1;
}
};
// Shifts each history left by one frame, keeping only the part the next frame looks back into.
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_speechbuffer,zz_isac_g729b_ld8kshared._l_frame,_speechbuffer,0,zz_isac_g729b_ld8kshared._l_total-zz_isac_g729b_ld8kshared._l_frame);
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_oldwsp,zz_isac_g729b_ld8kshared._l_frame,_oldwsp,0,zz_isac_g729b_ld8kshared._pit_max);
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_oldexc,zz_isac_g729b_ld8kshared._l_frame,_oldexc,0,zz_isac_g729b_ld8kshared._l_interpol+zz_isac_g729b_ld8kshared._pit_max);
return "";
}
/**
 * innerInitialize runs first because class_globals replaces every field. _ops is then replaced by
 * the passed shared object.
 */
public String  _initialize(BA _ba,com.jalnevan.criticalmessenger.zz_isac_g729b_commonoperations _gops) throws Exception{
innerInitialize(_ba);
_ops = _gops;
_speechbuffer = new short[zz_isac_g729b_ld8kshared._l_total];
_oldspeechindex = 0;
// For instance, with _l_total 240, _l_frame 80, _l_next 40 and _l_window 240, new samples start at
// 160, the current frame at 120 and the LP window at 0.
_newspeechindex = zz_isac_g729b_ld8kshared._l_total-zz_isac_g729b_ld8kshared._l_frame;
_speechindex = _newspeechindex-zz_isac_g729b_ld8kshared._l_next;
_pwindowindex = _oldspeechindex+(zz_isac_g729b_ld8kshared._l_total-zz_isac_g729b_ld8kshared._l_window);
_oldwsp = new short[zz_isac_g729b_ld8kshared._l_frame+zz_isac_g729b_ld8kshared._pit_max];
_wspidx = zz_isac_g729b_ld8kshared._pit_max;
_oldexc = new short[zz_isac_g729b_ld8kshared._l_frame+zz_isac_g729b_ld8kshared._pit_max+zz_isac_g729b_ld8kshared._l_interpol];
_excidx = zz_isac_g729b_ld8kshared._pit_max+zz_isac_g729b_ld8kshared._l_interpol;
_aizero = new short[zz_isac_g729b_ld8kshared._l_subfr+zz_isac_g729b_ld8kshared._mp1];
_zeroidx = zz_isac_g729b_ld8kshared._mp1;
// The initial previous LSPs are a decreasing sequence, and the quantised copy starts equal to
// them.
_lspold = new short[]{(short)(30000),(short)(26000),(short)(21000),(short)(15000),(short)(8000),(short)(0),(short)(-8000),(short)(-15000),(short)(-21000),(short)(-26000)};
_lspoldq = new short[zz_isac_g729b_ld8kshared._m];
zz_isac_g729b_util._copyshortarray(getActivityBA(),_lspold,_lspoldq);
_memsyn = new short[zz_isac_g729b_ld8kshared._m];
_memw0 = new short[zz_isac_g729b_ld8kshared._m];
_memw = new short[zz_isac_g729b_ld8kshared._m];
_mem_err = new short[zz_isac_g729b_ld8kshared._m+zz_isac_g729b_ld8kshared._l_subfr];
_erroridx = zz_isac_g729b_ld8kshared._m;
_sharp = (short) (zz_isac_g729b_ld8kshared._sharpmin);
// VAD history starts as voiced.
_pastvad = true;
_ppastvad = true;
_seed = zz_isac_g729b_ld8kshared._init_seed;
// Every helper shares _gops. _lpc1 receives _speechbuffer itself, _qualsp1 receives _lpc1 and
// _dtx1 receives _qualsp1, so each is handed an already initialised dependency.
_vad1._initialize(ba,_gops);
_pwf1._initialize(ba,_gops);
_lpc1._initialize(ba,_gops,_speechbuffer);
_qualsp1._initialize(ba,_gops,_lpc1);
_dtx1._initialize(ba,_gops,_qualsp1);
// Comfort-noise coding state is reset only after _dtx1 has been initialised.
_dtx1._initcodcng();
_dtx1._xinit_lsfq_noise();
_pitch1._initialize(ba,_gops);
_bits1._initialize(ba,_gops);
_codebook._initialize(ba,_gops);
_quagain1._initialize(ba,_gops);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports that no sub is handled by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
