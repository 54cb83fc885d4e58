package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * G.711 A-law (ITU-T G.711): Encode turns 16-bit little-endian PCM into one A-law byte per sample,
 * Decode turns A-law bytes back into 16-bit little-endian PCM.
 */
public class isac_g711_alaw extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.isac_g711_alaw");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.jalnevan.criticalmessenger.isac_g711_alaw.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Upper bounds of the eight A-law segments, for a 13-bit magnitude.
 */
public int[] _seg_aend = null;
public String  _class_globals() throws Exception{
_seg_aend = new int[]{(int) (0x1f),(int) (0x3f),(int) (0x7f),(int) (0xff),(int) (0x1ff),(int) (0x3ff),(int) (0x7ff),(int) (0xfff)};
return "";
}
public byte[]  _decode(byte[] _alaw) throws Exception{
byte[] _pcm = null;
int _i = 0;
int _a = 0;
int _t = 0;
int _seg = 0;
_pcm = new byte[(int) (_alaw.length*2)];
{
final int step3 = 1;
final int limit3 = (int) (_alaw.length-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
// even bits are inverted on the line
_a = (int) ((_alaw[_i] & 0xff) ^ 0x55);
_t = (int) ((_a & 0x0f) << 4);
_seg = (int) ((_a & 0x70) >> 4);
switch (_seg) {
case 0: {
_t = (int) (_t+8);
 break; }
case 1: {
_t = (int) (_t+0x108);
 break; }
default: {
_t = (int) ((_t+0x108) << (_seg-1));
 break; }
}
;
// the sign bit set means a positive sample
if ((_a & 0x80)==0) { 
_t = (int) (-_t);};
_pcm[(int) (_i*2)] = (byte) (_t & 0xff);
_pcm[(int) (_i*2+1)] = (byte) ((_t >> 8) & 0xff);
 }
};
return _pcm;
}
public byte[]  _encode(byte[] _pcm) throws Exception{
byte[] _alaw = null;
int _i = 0;
int _v = 0;
int _mask = 0;
int _seg = 0;
int _aval = 0;
// one A-law byte per 16-bit sample; an odd trailing byte is dropped
_alaw = new byte[(int) (_pcm.length/2)];
{
final int step3 = 1;
final int limit3 = (int) (_alaw.length-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_v = (int) ((short) ((_pcm[(int) (_i*2)] & 0xff) | (_pcm[(int) (_i*2+1)] << 8)));
// 16-bit sample to 13-bit magnitude
_v = (int) (_v >> 3);
if (_v>=0) { 
_mask = (int) (0xd5);
 }else {
_mask = (int) (0x55);
_v = (int) (-_v-1);
 };
_seg = (int) (8);
{
final int step13 = 1;
final int limit13 = (int) (7);
for (int _s = (int) (0) ; (step13 > 0 && _s <= limit13) || (step13 < 0 && _s >= limit13); _s = ((int)(0 + _s + step13)) ) {
if (_v<=_seg_aend[_s]) { 
_seg = _s;
break;
 };
 }
};
if (_seg>=8) { 
// beyond the last segment: the largest code
_aval = (int) (0x7f);
 }else {
_aval = (int) (_seg << 4);
if (_seg<2) { 
_aval = (int) (_aval | ((_v >> 1) & 0x0f));
 }else {
_aval = (int) (_aval | ((_v >> _seg) & 0x0f));
 };
 };
_alaw[_i] = (byte) (_aval ^ _mask);
 }
};
return _alaw;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
