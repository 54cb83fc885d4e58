/*
 * Runs a block of 16-bit samples through a second-order pole/zero filter in place, using the
 * arithmetic helpers of a shared operations object and the coefficient tables in
 * zz_isac_g729b_ld8kshared. The last two inputs and the last two outputs live in fields, with each
 * output kept as a hi/lo pair of shorts. Because of this, successive calls to _process continue
 * one filter across block boundaries. _initialize must run first, since it zeroes that state and
 * installs the operations object.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_postprocess extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Shared by every instance: the first instance to initialize fills it from this class's
     * methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;

    // Filter state: the last two outputs (split into hi/lo parts) and the last two inputs
    public short _y2_hi = 0;
    public short _y2_lo = 0;
    public short _y1_hi = 0;
    public short _y1_lo = 0;
    public short _x0 = 0;
    public short _x1 = 0;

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

    /**
     * Creates the BA wrapper only once per instance. It then resets the globals, by reflection in
     * shell mode or by raising the class_globals event otherwise, so every _initialize zeroes the
     * filter history.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.jalnevan.criticalmessenger.zz_isac_g729b_postprocess");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", zz_isac_g729b_postprocess.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {

        _y2_hi = 0;
        _y2_lo = 0;
        _y1_hi = 0;
        _y1_lo = 0;


        _x0 = 0;
        _x1 = 0;
        // A new operations object is made here, and _initialize then replaces it with the
        // caller's.
        _ops = new zz_isac_g729b_commonoperations();

        return "";
    }

    /**
     * innerInitialize must come before the assignment, because the reset it triggers puts a new
     * object into _ops.
     */
    public String _initialize(BA ba, zz_isac_g729b_commonoperations ops) throws Exception {
        innerInitialize(ba);
        _ops = ops;
        return "";
    }


    /**
     * Samples are handled in index order. Each new output is the two previous outputs weighted by
     * _a100 plus the current and two previous inputs weighted by _b100, and it overwrites that
     * sample. An empty array gives a loop bound of (short) -1, so nothing runs and the state stays
     * as it was.
     */
    public String _process(short[] signal) throws Exception {
        long L_tmp = 0;

        short i = 0;
        int i32=0;

        short x1 = 0;
        short[] psig = null;
        for (i = 0; i <= (short) (signal.length - 1); i++) {
            /*
             *  y[i] = b100[0]*x[i] + b100[1]*x0 + b100[2]*x1
             *                    + a100[1]*py1 + a100[2]* py2;
             */

            // x[i] = sign[i]
            // x0 = x[i-1]
            // x1 = x[i-2]
            x1 = _x1;
            // The local x1 has already captured x[i-2], so _x1 can now move up to x[i-1] and _x0
            // take the new sample. The three input terms below then use x[i], x[i-1] and x[i-2].
            _x1 = _x0;
            _x0 = signal[i]; // x[i]
	
			        /* 2:nd order pole/zero filter  */
            L_tmp = _ops._multiply32by16(_y1_hi, _y1_lo, zz_isac_g729b_ld8kshared._a100[1]);
            L_tmp = _ops._addintandcheck((int) L_tmp, _ops._multiply32by16(_y2_hi,
                    _y2_lo, zz_isac_g729b_ld8kshared._a100[(2)]));
            L_tmp = _ops._addproductofshortstointasint(_x0, zz_isac_g729b_ld8kshared._b100[0], (int) L_tmp);
            L_tmp = _ops._addproductofshortstointasint(_x1, zz_isac_g729b_ld8kshared._b100[1], (int) L_tmp);
            L_tmp = _ops._addproductofshortstointasint(x1, zz_isac_g729b_ld8kshared._b100[2], (int) L_tmp);
            i32 = (int) L_tmp;
            // The sum shifted left by 2 is what becomes the next y1 state. The output sample gets
            // one more left shift before rounding to a short, so state and output differ by that
            // extra factor of two.
            i32 = _ops._shiftleft(i32, (short) 2);

            // the filtered sample replaces the input in place
            signal[i] = _ops._roundinttoshort(_ops._shiftleft(i32,
                (short) 1));

            // y2 must take the old y1 here, before the new output overwrites y1 below.
            _y2_hi = _y1_hi;
            _y2_lo = _y1_lo;

            // The first extracted short is kept as the hi part and the second as the lo part,
            // which is the order in which _multiply32by16 receives them on the next sample.
            psig = _ops._extractshortsfromint(i32);
            _y1_hi = psig[0];
            _y1_lo = psig[1];

        }

        return "";
    }

    /**
     * Records the sender and answers SubNotFound for every name, so no sub of this class is
     * reached through this path.
     */
    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        BA.senderHolder.set(o);
        return BA.SubDelegator.SubNotFound;
    }
}
