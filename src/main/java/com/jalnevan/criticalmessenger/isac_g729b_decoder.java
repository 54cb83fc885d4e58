/*
 * Decodes compressed speech frames into 16-bit little-endian PCM, either from a whole input stream
 * into a file or one frame at a time returned as a byte array. For each frame the bits object
 * unpacks parameters into _parm, and _decld8k synthesizes speech into _synth_buf and coefficients
 * into _az_dec, returning a pitch lag and a VAD flag. The postfilter then runs once per subframe
 * into _pst_out, the synthesis tail is shifted for the next frame, and _postprocess1 filters the
 * result before the samples are packed into bytes. _synth_buf, _voicing and the component objects
 * carry state from frame to frame, so frames must arrive in stream order. _initialize must run
 * before any decode call, and _reset starts a fresh stream.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance keeps its own decoder state, so separate streams need separate instances or a
 * _reset between them.
 */
public class isac_g729b_decoder extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static, so the first instance's innerInitialize loads the sub table and every later instance
 * reuses it.
 */
private static HashMap<String, Method> htSubs;
	public Common __c = null;
	/**
	 * Holds M history samples followed by one frame of synthesized speech; _synthidx marks where
	 * the current frame begins.
	 */
	public short[] _synth_buf = null;
	public int _synthidx = 0;
	public short[] _parm = null;
	/**
	 * Sized by _reset to MP1*2, room for two coefficient sets that _azidx steps through one
	 * subframe at a time.
	 */
	public short[] _az_dec = null;
	public short _azidx = 0;
	public short _t0_first = 0;
	public short[] _pst_out = null;
	public byte[] _outarray = null;
	public int _offset = 0;
	/**
	 * Carried across frames: each decode call receives the previous frame's value, and _reset sets
	 * it to 60.
	 */
	public short _voicing = 0;
	public short _sf_voic = 0;
	public short _i = 0;
	public short _vad = 0;
	/**
	 * Counts frames since the last _reset or since the start of a file decode.
	 */
	public int _count_frame = 0;
	public zz_isac_g729b_commonoperations _ops = null;
	public zz_isac_g729b_dec_ld8k _decld8k = null;
	public zz_isac_g729b_postfilter _postfilter1 = null;
	public zz_isac_g729b_postprocess _postprocess1 = null;
	public zz_isac_g729b_bits _bits1 = null;
	public zz_isac_g729b_lpc _lpc1 = null;
	public long _templong = 0L;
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

/**
 * Builds the BA wrapper only when none exists yet, then always runs _class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.isac_g729b_decoder");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an event.
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", isac_g729b_decoder.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Records the sender, then answers SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
	/**
	 * Arrays start with zero length and only get usable sizes in _reset, so decoding before
	 * _initialize fails on the empty buffers. _ops is created only here, so it survives later
	 * _reset calls.
	 */
	public String  _class_globals() throws Exception{
_synth_buf = new short[0];
_synthidx = 0;
_parm = new short[0];
_az_dec = new short[0];
_azidx = 0;
_t0_first = 0;
_pst_out = new short[0];
_outarray = new byte[(int) (0)];
_offset = 0;
_voicing = 0;
_sf_voic = 0;
_i = 0;
_vad = 0;
_count_frame = 0;
_ops = new zz_isac_g729b_commonoperations();
_decld8k = new zz_isac_g729b_dec_ld8k();
_postfilter1 = new zz_isac_g729b_postfilter();
_postprocess1 = new zz_isac_g729b_postprocess();
_bits1 = new zz_isac_g729b_bits();
_lpc1 = new zz_isac_g729b_lpc();
// kept for debugging: selects frames that get extra logging
_templong = 0L;
return "";
}
/**
 * Reads frames until _read_frame returns false and appends each frame's PCM to a file that
 * OpenOutput creates anew, because append is False. Only _parm and _count_frame are reset here, so
 * filter history from earlier decoding carries into the first frame.
 */
public String  _decodefile(File.InputStreamWrapper _ing) throws Exception{
File.OutputStreamWrapper _outg = null;
short[] _decoded = null;
// A fresh zero-filled parameter array for this stream.
_parm = new short[(int) (zz_isac_g729b_ld8kshared._prm_size+2)];
_outg = new File.OutputStreamWrapper();
_outg = Common.File.OpenOutput("c:\\temp","tstseq1_b4x.out",Common.False);
_count_frame = (int) (0);
while (_bits1._read_frame(_ing,_parm)) {
_count_frame = (int) (_count_frame+1);
// Only true if the int counter wraps past its maximum.
if (_count_frame<0) { 
Common.LogImpl("937027863","Impossible",0);
 }
// decoder returns first pitch lag and VAD flag
_decoded = _decld8k._decode(_parm,_voicing,_synth_buf,_synthidx,_az_dec);
_t0_first = _decoded[(int) (0)];
_vad = _decoded[(int) (1)];
// Cleared before the subframe loop so only this frame's postfilter results count. Example: if the
// subframes return 3 and then 0, _voicing ends at 3 and goes into the next frame's decode call.
_voicing = 0;
_azidx = 0;
{
final short step12 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit12 = (short) ((zz_isac_g729b_ld8kshared._l_frame-1));
// Subframe starts run 0, L_SUBFR, and so on up to L_FRAME-1. Each pass postfilters synthesis read
// at _synthidx+_i into _pst_out at offset _i.
for (_i = 0 ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = (short) (_i + step12)) {
_sf_voic = _postfilter1._post(_t0_first,_synth_buf,_synthidx+_i,_az_dec,_azidx,_pst_out,_i,_vad);
// keep the last non-zero voicing of the frame
if (_sf_voic!=0) { 
_voicing = _sf_voic;}
// next A(z) for the next subframe
_azidx = (short) (_azidx+zz_isac_g729b_ld8kshared._mp1);
 }
};
// save the last M synthesis samples for the next frame
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
// high-pass filtering and upscaling
_postprocess1._process(_pst_out);
_offset = (int) (0);
// samples are written little-endian
for (int _sample = 0 ; _sample <= _pst_out.length-1; _sample++) {
// Example: sample -2 is 0xFFFE. And with 0xff gives 0xFE. The unsigned shift acts on the
// sign-extended int, and the byte cast keeps 0xFF, so the bytes are FE FF.
_outarray[_offset] = (byte) (Common.Bit.And(_pst_out[_sample],0xff));
_outarray[(int) (_offset+1)] = (byte) (Common.Bit.UnsignedShiftRight(_pst_out[_sample],(int) (8)));
_offset = (int) (_offset+2);
 }
// Writes all 2*L_FRAME bytes of _outarray, which is reused for every frame.
_outg.WriteBytes(_outarray,(int) (0),_outarray.length);
 }
_outg.Close();
return "";
}
/**
 * Runs the same pipeline as _decodefile but reads with _read_frame2 and writes to a separate
 * output file. It also logs each frame's parameters as hex.
 */
public String  _decodefile2(File.InputStreamWrapper _ing) throws Exception{
File.OutputStreamWrapper _outg = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _hexgen = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _hexgen2 = null;
short[] _decoded = null;
_parm = new short[(int) (zz_isac_g729b_ld8kshared._prm_size+2)];
_outg = new File.OutputStreamWrapper();
_outg = Common.File.OpenOutput("c:\\temp","tstseq1_b4x2.out",Common.False);
_count_frame = (int) (0);
while (_bits1._read_frame2(_ing,_parm)) {
_count_frame = (int) (_count_frame+1);
_hexgen = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The parameter shorts are turned into bytes and then into a hex string for the log line.
Common.LogImpl("937093398","parm for frame "+Common.SmartStringFormatter("4",(Object)(_count_frame))+": "+Common.SmartStringFormatter("",(Object)(_hexgen.HexFromBytes(_hexgen.ShortsToBytes(_parm)))),0);
if (_count_frame<0) { 
Common.LogImpl("937093403","Impossible",0);
 }
// Only these four counts also get the packed bit map from _prm2bitsmap logged.
if (_count_frame==233171 || _count_frame==233170 || _count_frame==357555 || _count_frame==357556) { 
_hexgen2 = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
Common.LogImpl("937093408","*** count_frame: "+Common.SmartStringFormatter("",(Object)(_count_frame))+": "+Common.SmartStringFormatter("",(Object)(_hexgen2.HexFromBytes(_bits1._prm2bitsmap(_parm)))),0);
 }
// decoder returns first pitch lag and VAD flag
_decoded = _decld8k._decode(_parm,_voicing,_synth_buf,_synthidx,_az_dec);
_t0_first = _decoded[(int) (0)];
_vad = _decoded[(int) (1)];
_voicing = 0;
_azidx = 0;
{
final short step44 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit44 = (short) ((zz_isac_g729b_ld8kshared._l_frame-1));
for (_i = 0 ; (step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44); _i = (short) (_i + step44)) {
_sf_voic = _postfilter1._post(_t0_first,_synth_buf,_synthidx+_i,_az_dec,_azidx,_pst_out,_i,_vad);
// keep the last non-zero voicing of the frame
if (_sf_voic!=0) { 
_voicing = _sf_voic;}
// next A(z) for the next subframe
_azidx = (short) (_azidx+zz_isac_g729b_ld8kshared._mp1);
 }
};
// save the last M synthesis samples for the next frame
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
// high-pass filtering and upscaling
_postprocess1._process(_pst_out);
_offset = (int) (0);
// samples are written little-endian
for (int _sample = 0 ; _sample <= _pst_out.length-1; _sample++) {
_outarray[_offset] = (byte) (Common.Bit.And(_pst_out[_sample],0xff));
_outarray[(int) (_offset+1)] = (byte) (Common.Bit.UnsignedShiftRight(_pst_out[_sample],(int) (8)));
_offset = (int) (_offset+2);
 }
_outg.WriteBytes(_outarray,(int) (0),_outarray.length);
 }
_outg.Close();
return "";
}
/**
 * Decodes the frame found at offset 0 of the array.
 */
public byte[]  _decodeframe(byte[] _encoded4bytesconcat) throws Exception{
return _decodeframe2(_encoded4bytesconcat,(int) (0));
}
/**
 * Unpacks one frame from the array starting at _start4byte and runs the same pipeline as the file
 * decoders. It returns a new array of 2*L_FRAME little-endian PCM bytes owned by the caller, and
 * _outarray is left untouched. History persists between calls, so frames must be given in stream
 * order.
 */
public byte[]  _decodeframe2(byte[] _encoded4bytesconcat,int _start4byte) throws Exception{
byte[] _pcm16bytesconcat = null;
boolean _selectedframe = false;
short[] _decoded = null;
_pcm16bytesconcat = new byte[(int) (zz_isac_g729b_ld8kshared._l_frame*2)];
// frames picked through TempDecodeFrame get extra logging
_selectedframe = (_templong==233171L || _templong==357556L);
if (_selectedframe) { 
Common.LogImpl("936962313","bits1.bitsmap2prm",0);};
_bits1._prmfrombitsmap(_encoded4bytesconcat,_start4byte,_parm);
_count_frame = (int) (_count_frame+1);
if (_selectedframe) { 
Common.LogImpl("936962326","decLD8K.Decode",0);};
// decoder returns first pitch lag and VAD flag
_decoded = _decld8k._decode(_parm,_voicing,_synth_buf,_synthidx,_az_dec);
_t0_first = _decoded[(int) (0)];
_vad = _decoded[(int) (1)];
_voicing = 0;
_azidx = 0;
// Cleared on each frame so logging switched on for an earlier selected frame does not carry over.
_postfilter1._printlog = Common.False;
{
final short step17 = (short) (zz_isac_g729b_ld8kshared._l_subfr);
final short limit17 = (short) ((zz_isac_g729b_ld8kshared._l_frame-1));
for (_i = 0 ; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = (short) (_i + step17)) {
if (_selectedframe) { 
Common.LogImpl("936962338","postFilter1.Post",0);};
// Turns postfilter logging on from the second subframe (_i == L_SUBFR) until the end of the frame.
if (_selectedframe && _i==zz_isac_g729b_ld8kshared._l_subfr) { 
_postfilter1._printlog = Common.True;};
_sf_voic = _postfilter1._post(_t0_first,_synth_buf,_synthidx+_i,_az_dec,_azidx,_pst_out,_i,_vad);
if (_selectedframe) { 
Common.LogImpl("936962342","postFilter1.Post done",0);};
// keep the last non-zero voicing of the frame
if (_sf_voic!=0) { 
_voicing = _sf_voic;}
// next A(z) for the next subframe
_azidx = (short) (_azidx+zz_isac_g729b_ld8kshared._mp1);
 }
};
// save the last M synthesis samples for the next frame
if (_selectedframe) { 
Common.LogImpl("936962347","G729BUtil.copyByIndex1D",0);};
zz_isac_g729b_util._copybyindex1d(getActivityBA(),_synth_buf,zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),zz_isac_g729b_ld8kshared._m);
if (_selectedframe) { 
Common.LogImpl("936962350","postProcess1.Process",0);};
// high-pass filtering and upscaling
_postprocess1._process(_pst_out);
_offset = (int) (0);
// samples are written little-endian
for (int _sample = 0 ; _sample <= _pst_out.length-1; _sample++) {
// Same little-endian packing as the file decoders, but into the per-call result array.
_pcm16bytesconcat[_offset] = (byte) (Common.Bit.And(_pst_out[_sample],0xff));
_pcm16bytesconcat[(int) (_offset+1)] = (byte) (Common.Bit.UnsignedShiftRight(_pst_out[_sample],(int) (8)));
_offset = (int) (_offset+2);
 }
return _pcm16bytesconcat;
}
/**
 * Order matters. innerInitialize runs _class_globals, which creates _ops. The shared constants
 * must be initialized before _reset sizes buffers from them.
 */
public String  _initialize(anywheresoftware.b4a.BA _bapar) throws Exception{
innerInitialize(_bapar);
zz_isac_g729b_ld8kshared._initialize(getActivityBA());
_ops._initialize(ba);
_reset();
return "";
}
public String  _reset() throws Exception{
// Buffer sizes all derive from the shared frame constants: _pst_out holds L_FRAME samples and
// _outarray holds two bytes per sample.
_synth_buf = new short[(int) (zz_isac_g729b_ld8kshared._l_frame+zz_isac_g729b_ld8kshared._m)];
_parm = new short[(int) (zz_isac_g729b_ld8kshared._prm_size+2)];
_az_dec = new short[(int) (zz_isac_g729b_ld8kshared._mp1*2)];
_pst_out = new short[(int) (zz_isac_g729b_ld8kshared._l_frame)];
_outarray = new byte[(int) (zz_isac_g729b_ld8kshared._l_frame*2)];
// Current-frame synthesis starts just after the M history samples.
_synthidx = (int) (zz_isac_g729b_ld8kshared._m);
// Components are recreated so no filter state survives a reset.
_decld8k = new zz_isac_g729b_dec_ld8k();
_postfilter1 = new zz_isac_g729b_postfilter();
_postprocess1 = new zz_isac_g729b_postprocess();
_bits1 = new zz_isac_g729b_bits();
_count_frame = (int) (0);
_lpc1 = new zz_isac_g729b_lpc();
// The LPC helper is initialized first because the decoder and postfilter both receive it.
_lpc1._initialize(ba,_ops,(short[]) Common.Null);
_decld8k._initialize(ba,_ops,_lpc1);
_postfilter1._initialize(ba,_ops,_lpc1);
_postprocess1._initialize(ba,_ops);
_bits1._initialize(ba,_ops);
_voicing = 60;
_decld8k._initdeccng();
return "";
}
/**
 * Stores _templ in _templong, where it stays for later frames, then decodes the frame at offset 0.
 */
public byte[]  _tempdecodeframe(byte[] _encoded4bytesconcat,long _templ) throws Exception{
_templong = _templ;
return _decodeframe(_encoded4bytesconcat);
}
}
