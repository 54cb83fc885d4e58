/*
 * Converts codec frame parameters to and from a packed byte frame, and reads frames from an input
 * stream. The arrays filled by the readers share one layout: prm[0] is a good/bad flag, prm[1] is
 * a frame type (0, 1 or 2), and the coded values start at prm[2]. Their bit widths come from the
 * _bitsno and _bitsno2 tables in zz_isac_g729b_ld8kshared. read_frame parses a word-per-bit serial
 * format through bits2prm_ld8k and bin2int. read_frame2 and prmfrombitsmap parse a byte format of
 * two header bytes and a length byte through bitsmap2prm, while prm2bitsmap builds that byte
 * format, taking the type from prm[0] and the values from prm[1] on. _initialize must run first,
 * since the parity checks call _ops and read_frame converts through the little-endian _bc.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_bits extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize loads it, and
     * later ones pass the loaded table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Supplies the shift and add calls for the pitch parity subs; _initialize replaces the default
     * one with the caller's instance.
     */
    public zz_isac_g729b_commonoperations _ops = null;
    /**
     * Turns the serial byte buffer into shorts in read_frame; _initialize sets it to little
     * endian.
     */
    public ByteConverter _bc = null;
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

	@Override
    public Object callSub(String sub, Object sender, Object[] args)
			throws Exception {
		// Records the sender, then reports every name as not found, so a call by name never
		// reaches a sub of this class.
		BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
	}

/**
 * Creates the BA once per instance, then runs _class_globals, by reflection in shell mode or as an
 * event otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
		ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.zz_isac_g729b_bits");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
    }
    if (BA.isShellModeRuntimeCheck(ba))
		this.getClass().getMethod("_class_globals", zz_isac_g729b_bits.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Reads _no_of_bits words from _pos, most significant first, adding a 1 for each word equal to
 * _bit_1 and a 0 for any other word. For example, the words _bit_1, other, _bit_1 give 5. _pos
 * only moves locally, so callers advance their own position by the width. A width of zero gives 0,
 * and widths over 16 lose their high bits in the short result.
 */
public short  _bin2int(short _no_of_bits,short[] _bitstream,int _pos) throws Exception{
int _value = 0;
short _i = 0;
_value = (int) (0);
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (_no_of_bits-1);
_i = (short) (0) ;
for (;_i <= limit3 ;_i = (short) (_i + step3 )) {
_value = anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_value,(int) (1));
if (_bitstream[_pos]==zz_isac_g729b_ld8kshared._bit_1) { 
_value = (int) (_value+1);};
_pos = (int) (_pos+1);
 }
};
return (short) (_value);
}
/**
 * Picks the type from the word at _bitstreamoffset. The full-rate constant sets prm[1] to 1 and
 * decodes _prm_size values with the _bitsno widths. The SID constant sets it to 2 and decodes four
 * values with _bitsno2. Anything else sets 0 and leaves the values alone. prm[0] is left to the
 * caller.
 */
public String  _bits2prm_ld8k(short[] _bitstream,int _bitstreamoffset,short[] _prm) throws Exception{
int _pos = 0;
short _i = 0;
// the word at the offset holds the rate, the bits follow it
_pos = (int) (_bitstreamoffset+1);
_i = 0;
if (_bitstream[_bitstreamoffset]==zz_isac_g729b_ld8kshared._rate_8000) { 
_prm[(int) (1)] = (short) (1);
{
final int step6 = 1;
final int limit6 = (short) (zz_isac_g729b_ld8kshared._prm_size-1);
_i = (short) (0) ;
for (;_i <= limit6 ;_i = (short) (_i + step6 )) {
_prm[(int) (_i+2)] = _bin2int(zz_isac_g729b_ld8kshared._bitsno[_i],_bitstream,_pos);
// Step past the bits bin2int just consumed.
_pos = (int) (_pos+zz_isac_g729b_ld8kshared._bitsno[_i]);
 }
};
 }else 
{ if (_bitstream[_bitstreamoffset]==zz_isac_g729b_ld8kshared._rate_sid_octet) { 
_prm[(int) (1)] = (short) (2);
{
final int step10 = 1;
final int limit10 = (int) (3);
_i = (short) (0) ;
for (;_i <= limit10 ;_i = (short) (_i + step10 )) {
_prm[(int) (_i+2)] = _bin2int(zz_isac_g729b_ld8kshared._bitsno2[_i],_bitstream,_pos);
_pos = (int) (_pos+zz_isac_g729b_ld8kshared._bitsno2[_i]);
 }
};
 }else {
_prm[(int) (1)] = (short) (0);
 }}
;
return "";
}
/**
 * Decodes a byte frame whose length byte sits at _binarybytesoffset, with the payload directly
 * after it; it writes prm[1] and the values, never prm[0].
 */
public String  _bitsmap2prm(byte[] _binarybytes,int _binarybytesoffset,short[] _prm) throws Exception{
short[] _bitsno = null;
int _rgridx = 0;
short _cint = 0;
short _index = 0;
int _bitctr = 0;
int _j = 0;
int _k = 0;
int _bitval = 0;
// An empty table makes the unpacking below skip unrecognized lengths.
_bitsno = new short[(int) (0)];
_rgridx = _binarybytesoffset;
_cint = 0;
_index = 0;
_bitctr = 0;
_j = 0;
_k = 0;
_bitval = 0;
// the byte at the offset holds the payload length
_bitval = anywheresoftware.b4a.keywords.Common.Bit.And((int) (_binarybytes[_rgridx]),(int) (0xFF));
// Length 2 selects type 2 with _bitsno2, and length 10 selects type 1 with _bitsno; any other
// length gives type 0 and no values.
switch (_bitval) {
case 2: {
_prm[(int) (1)] = (short) (2);
_bitsno = zz_isac_g729b_ld8kshared._bitsno2;
// only seven bits are read from the last SID byte
_bitctr = (int) (1);
 break; }
case 10: {
_prm[(int) (1)] = (short) (1);
_bitsno = zz_isac_g729b_ld8kshared._bitsno;
 break; }
default: {
_prm[(int) (1)] = (short) (0);
break; }
}
;
if (_bitsno.length>0) { 
// the parameters are unpacked backwards from the last payload byte
_rgridx = (int) (_rgridx+_bitval);
// Bits leave each byte from its low end first.
_cint = (short) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (_binarybytes[_rgridx]),(int) (0xFF)));
{
final int step37 = -1;
final int limit37 = (int) (0);
_j = (int) (_bitsno.length-1) ;
// Values are filled from last to first, and within each value the first bit read ends up most
// significant. For length 10 at offset 2, reading starts at byte 12 and drops one byte after every
// eight bits.
for (;_j >= limit37 ;_j = _j + step37 ) {
_index = (short) (0);
{
final int step39 = 1;
final int limit39 = (int) (_bitsno[_j]-1);
_k = (int) (0) ;
for (;_k <= limit39 ;_k = _k + step39 ) {
_index = (short) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_index,(int) (1)));
_index = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(_index,anywheresoftware.b4a.keywords.Common.Bit.And(_cint,(int) (1))));
_cint = (short) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_cint,(int) (1)));
_bitctr = (int) (_bitctr+1);
if (_bitctr==8) { 
_rgridx = (int) (_rgridx-1);
// Eight bits used: move to the next lower byte.
_cint = (short) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (_binarybytes[_rgridx]),(int) (0xFF)));
_bitctr = (int) (0);
 };
 }
};
_prm[(int) (_j+2)] = _index;
 }
};
 };
return "";
}
/**
 * Repeats _parity_pitch's sum over the same six pitch bits, then adds _parity before taking the
 * low bit. A received parity equal to _parity_pitch's result therefore gives 0, and a mismatch
 * gives 1; callers store this result in prm[5].
 */
public short  _check_parity_pitch(short _pitch,short _parity) throws Exception{
short _temp = 0;
short _sum = 0;
short _i = 0;
_temp = 0;
_temp = _ops._shiftrightshort(_pitch,(short) (1));
_sum = (short) (1);
_i = 0;
{
final int step4 = 1;
final int limit4 = (int) (5);
_i = (short) (0) ;
for (;_i <= limit4 ;_i = (short) (_i + step4 )) {
_temp = _ops._shiftrightshort(_temp,(short) (1));
_sum = _ops._addshorts(_sum,(short) (anywheresoftware.b4a.keywords.Common.Bit.And(_temp,(int) (1))));
 }
};
_sum = _ops._addshorts(_sum,_parity);
return (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sum,(int) (1)));
}
/**
 * Runs from innerInitialize, so both defaults exist before _initialize swaps in the caller's _ops.
 */
public String  _class_globals() throws Exception{
_ops = new zz_isac_g729b_commonoperations();
_bc = new ByteConverter();
return "";
}
/**
 * Call before any other sub. Little-endian order makes read_frame take the low byte of each word
 * first.
 */
public String  _initialize(BA _ba,zz_isac_g729b_commonoperations _cmn_ops) throws Exception{
innerInitialize(_ba);
_ops = _cmn_ops;
_bc.setLittleEndian(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starting the sum at 1 means the result is 1 when the six bits above the lowest two hold an even
 * number of ones. For example, pitch 192 has two such ones, giving 3 and so 1.
 */
public short  _parity_pitch(short _pitch) throws Exception{
short _temp = 0;
short _sum = 0;
short _i = 0;
_temp = 0;
_temp = _ops._shiftrightshort(_pitch,(short) (1));
_sum = (short) (1);
_i = 0;
{
final int step4 = 1;
final int limit4 = (int) (5);
_i = (short) (0) ;
for (;_i <= limit4 ;_i = (short) (_i + step4 )) {
_temp = _ops._shiftrightshort(_temp,(short) (1));
_sum = _ops._addshorts(_sum,(short) (anywheresoftware.b4a.keywords.Common.Bit.And(_temp,(int) (1))));
 }
};
return (short) (anywheresoftware.b4a.keywords.Common.Bit.And(_sum,(int) (1)));
}
/**
 * Builds a frame of the two fixed header bytes, a length byte and the packed values. A prm[0] of 0
 * gives 3 bytes with length 0. A 1 gives 13 bytes with length 10 and the _bitsno widths, and a 2
 * gives 5 bytes with length 2 and the _bitsno2 widths. Any other value is logged and handled like
 * 0.
 */
public byte[]  _prm2bitsmap(short[] _prm) throws Exception{
byte[] _result = null;
short[] _bitsno = null;
int _bitstreamoffset = 0;
short _thisparm = 0;
short _index = 0;
int _bitctr = 0;
int _i = 0;
int _j = 0;
_bitsno = new short[(int) (0)];
// The payload starts after the three header bytes.
_bitstreamoffset = (int) (3);
_thisparm = 0;
_index = 0;
_bitctr = 0;
_i = 0;
_j = 0;
// two header bytes followed by the payload length
switch (BA.switchObjectToInt(_prm[(int) (0)],(short) (0),(short) (1),(short) (2))) {
case 0: {
_result = new byte[]{(byte) (0x21),(byte) (0x6b),(byte) (0x00)};
 break; }
case 1: {
_result = new byte[(int) (13)];
_result[(int) (0)] = (byte) (0x21);
_result[(int) (1)] = (byte) (0x6b);
_result[(int) (2)] = (byte) (0x0a);
_bitsno = zz_isac_g729b_ld8kshared._bitsno;
 break; }
case 2: {
_result = new byte[(int) (5)];
_result[(int) (0)] = (byte) (0x21);
_result[(int) (1)] = (byte) (0x6b);
_result[(int) (2)] = (byte) (0x02);
_bitsno = zz_isac_g729b_ld8kshared._bitsno2;
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("939059478","WARNING: Unrecognized frame type "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prm[(int) (0)]))+", creating 0 length frame",0);
_result = new byte[]{(byte) (0x21),(byte) (0x6b),(byte) (0x00)};
 break; }
}
;
if (_bitsno.length>0) { 
{
final int step19 = 1;
final int limit19 = (int) (_bitsno.length-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
// Values are read from prm[1] on, each lowest bit first.
_thisparm = _prm[(int) (_i+1)];
{
final int step21 = 1;
final int limit21 = (int) (_bitsno[_i]-1);
_j = (int) (0) ;
for (;_j <= limit21 ;_j = _j + step21 ) {
_index = (short) (anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_index,(int) (1)));
_index = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(_index,anywheresoftware.b4a.keywords.Common.Bit.And(_thisparm,(int) (1))));
_thisparm = (short) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_thisparm,(int) (1)));
_bitctr = (int) (_bitctr+1);
if (_bitctr==8) { 
// Every full group of eight bits becomes one payload byte, in order from byte 3.
_result[_bitstreamoffset] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_index,(int) (0xFF)));
_bitstreamoffset = (int) (_bitstreamoffset+1);
_bitctr = (int) (0);
_index = (short) (0);
 };
 }
};
 }
};
// Bits still pending after the last value are written as they stand, without moving them to the
// top of the byte.
if (_bitctr!=0) { 
_result[_bitstreamoffset] = (byte) (_index);
 };
 };
return _result;
}
/**
 * Decodes a byte frame whose two header bytes are at _offset, so its length byte is at _offset+2.
 */
public String  _prmfrombitsmap(byte[] _data,int _offset,short[] _prm) throws Exception{
_bitsmap2prm(_data,(int) (_offset+2),_prm);
// 0 marks a good frame, 1 a bad one
_prm[(int) (0)] = (short) (0);
// Either header byte differing marks the frame bad, even though the payload has already been
// decoded.
if (_data[(int) (_offset)]!=(byte) (0x21) || _data[(int) (_offset+1)]!=(byte) (0x6b)) { 
_prm[(int) (0)] = (short) (1);
 };
// For type 1, prm[5] is replaced by the parity check of the pitch in prm[4].
if (_prm[(int) (1)]==1) { 
_prm[(int) (5)] = _check_parity_pitch(_prm[(int) (4)],_prm[(int) (5)]);
 };
return "";
}
/**
 * Reads a 4-byte head of two words, then _size more words. It returns False on a short read, a
 * negative size or a size too large for the buffer, and True otherwise with prm filled.
 */
public boolean  _read_frame(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _fin,short[] _prm) throws Exception{
short[] _serial = null;
byte[] _serial_data = null;
short _size = 0;
int _bytecount = 0;
short[] _tempshortarray = null;
int _t = 0;
_serial = new short[zz_isac_g729b_ld8kshared._serial_size];
_serial_data = new byte[(int) (zz_isac_g729b_ld8kshared._serial_size*2)];
if (_fin.ReadBytes(_serial_data,(int) (0),(int) (4))!=4) { 
return anywheresoftware.b4a.keywords.Common.False;};
// the second little endian word holds the number of words that follow
_size = (short) (anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Bit.And((int) (_serial_data[(int) (2)]),(int) (255)),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (_serial_data[(int) (3)]),(int) (8))));
_bytecount = (int) (_size*2);
// The buffer holds _serial_size words, two of which are the head, so _size can be at most
// _serial_size-2.
if (_size<0 || _bytecount>_serial_data.length-4) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_fin.ReadBytes(_serial_data,(int) (4),_bytecount)!=_bytecount) { 
return anywheresoftware.b4a.keywords.Common.False;};
// The whole buffer is converted, so words past this frame stay zero from allocation.
_tempshortarray = _bc.ShortsFromBytes(_serial_data);
// Passing index 1 makes the size word the rate word that bits2prm_ld8k compares, so the coded bits
// start at word 2.
_bits2prm_ld8k(_tempshortarray,(int) (1),_prm);
// 0 marks a good frame, 1 a bad one
_prm[(int) (0)] = (short) (0);
// A nonzero size marks the frame bad if any of its words is zero; a zero size marks it bad only
// when word 0 is not the sync word.
if (_tempshortarray[(int) (1)]!=0) { 
{
final int limit16 = (short) (_size-1);
_t = (int) (0) ;
for (;_t <= limit16 ;_t = (short) (_t + 1 )) {
if (_tempshortarray[(int) (_t+2)]==0) { 
_prm[(int) (0)] = (short) (1);};
 }
};
 }else 
{ if (_tempshortarray[(int) (0)]!=zz_isac_g729b_ld8kshared._sync_word) { 
_prm[(int) (0)] = (short) (1);
 }}
;
if (_prm[(int) (1)]==1) { 
_prm[(int) (5)] = _check_parity_pitch(_prm[(int) (4)],_prm[(int) (5)]);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Reads three head bytes, the third a payload length of at most 10, then that many bytes into a
 * 13-byte buffer. It returns False on a short read or too long a length.
 */
public boolean  _read_frame2(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _fin,short[] _prm) throws Exception{
byte[] _serial_data = null;
short _size = 0;
_serial_data = new byte[(int) (13)];
_size = 0;
if (_fin.ReadBytes(_serial_data,(int) (0),(int) (3))!=3) { 
return anywheresoftware.b4a.keywords.Common.False;};
_size = (short) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (_serial_data[(int) (2)]),(int) (0xFF)));
if (_size>_serial_data.length-3) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_fin.ReadBytes(_serial_data,(int) (3),_size)!=_size) { 
return anywheresoftware.b4a.keywords.Common.False;};
// Offset 2 points bitsmap2prm at the length byte.
_bitsmap2prm(_serial_data,(int) (2),_prm);
// 0 marks a good frame, 1 a bad one
_prm[(int) (0)] = (short) (0);
if (_serial_data[(int) (0)]!=(byte) (0x21) || _serial_data[(int) (1)]!=(byte) (0x6b)) { 
_prm[(int) (0)] = (short) (1);
 };
// For type 1, prm[5] is replaced by the parity check of the pitch in prm[4].
if (_prm[(int) (1)]==1) { 
_prm[(int) (5)] = _check_parity_pitch(_prm[(int) (4)],_prm[(int) (5)]);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
}
