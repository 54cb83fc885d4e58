package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test opens main itself after a fresh process, since the receiver and services need the app
 * started.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    private static final String GATEWAY = "+15550100";

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
    }

    @Test
    public void alertPageAndCollectNowArriveBySms() throws Exception {
        AppHost.openMain();
        Application app = RuntimeEnvironment.getApplication();
        // Only SMS whose sender equals this address are treated as coming from the gateway.
        starter._appset.sms_gateway_address = GATEWAY; // as the login sets it
        // do_start_messaging starts svc_wsh_messaging; its connect goes to a closed loopback port.
        starter._appset.ws.host = "127.0.0.1";
        // A port that was bound and then released, so the messaging service's connect attempt
        // fails at once instead of reaching anything.
        starter._appset.ws.port = closedPort();
        // A page is on screen already, so the new page is stored without opening the page screen.
        starter._appset.page_current.showing = true;
        // Draining the started-service queue here means the check at the end only sees services
        // started by the SMS.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget the start-up's service starts
        }

        String alert = "<CM><MSG><M_ID>9001</M_ID><S_ID>C77</S_ID><S_PID>P77</S_PID><F_NAME>Gate 3</F_NAME>"
                + "<M_TEXT>Smoke at gate 3</M_TEXT><M_DATE>2025-01-15 10:20:30</M_DATE><B_ID>1</B_ID>"
                + "<PPS_ID>1</PPS_ID><LOOP_ID>L1</LOOP_ID><ASSET_ID>A7</ASSET_ID><A_TYPE>2</A_TYPE>"
                + "<M_TYPE>10</M_TYPE><M_STATUS>1</M_STATUS></MSG></CM>";
        // The same alert from another number must be dropped, so no case header exists yet.
        receiveSms("+15550177", alert);
        assertEquals("not from the gateway", "0", starter._sqldb.ExecQuerySingleResult("SELECT COUNT(*) FROM message_header"));
        receiveSms(GATEWAY, alert);
        receiveSms(GATEWAY, "<CM><PAGE><M_ID>5001</M_ID><M_TEXT>Call the desk</M_TEXT><M_DATE>2025-01-15 10:21:00</M_DATE>"
                + "<A_TYPE>5</A_TYPE><M_FROM>Desk</M_FROM><M_CONTACT>+15550111</M_CONTACT>"
                + "<M_TO_ID>L1</M_TO_ID><M_FROM_ID>A9</M_FROM_ID></PAGE></CM>");
        // Drains the services started so far, so that the loop after the collect command only sees
        // what that command started.
        while (shadowOf(app).getNextStartedService() != null) {
            // the alarm's service
        }
        receiveSms(GATEWAY, "{CM:001}");

        android.database.Cursor c = starter._sqldb.ExecQuery2(
                "SELECT message_asset_name, message_last_text, create_method, smsc, message_last_date FROM message_header WHERE message_source_id = ?",
                new String[] {"C77"});
        // The alert is stored as an SMS-created case with the gateway as its smsc. Its date is
        // stored with the dashes of M_DATE turned to slashes.
        assertTrue("alert stored", c.moveToFirst());
        assertEquals("Gate 3", c.getString(0));
        assertEquals("Smoke at gate 3", c.getString(1));
        assertEquals(mod_core_consts._case_created_sms, c.getInt(2));
        assertEquals(GATEWAY, c.getString(3));
        assertEquals("2025/01/15 10:20:30", c.getString(4));
        c.close();
        c = starter._sqldb.ExecQuery2("SELECT message, \"from\", contact FROM cm_page WHERE page_id = ?", new String[] {"5001"});
        assertTrue("page stored", c.moveToFirst());
        assertEquals("Call the desk|Desk|+15550111", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        c.close();
        boolean collecting = false;
        // Reads every service start left in the queue. collecting becomes true if any of them is
        // svc_wsh_messaging.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            collecting |= i.getComponent().getClassName().equals(svc_wsh_messaging.class.getName());
        assertTrue("{CM:001} starts collecting", collecting);
    }

    @Test
    public void repliesLeaveBySmsAndTheirStatusComesBack() throws Exception {
        AppHost.openMain();
        // Needed before any send, since SmsManager calls the SMS binder that Robolectric lacks.
        smsService();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        // An answer to a page while offline goes to the gateway as the page XML.
        starter._appset.profile.public_id = "R12";
        starter._appset.profile.cm_server_id = "CMS1";
        starter._appset.profile.state = mod_core_consts._state_offline;
        starter._appset.sms_gateway_address = GATEWAY;
        starter._appset.page_current.page_id = "5001";
        // Offline with page 5001 current, the accept action goes to the gateway as page XML.
        mod_message_store._send_message_action(svc_service.processBA, mod_core_consts._page_readandaccepted);
        ShadowSmsManager.TextSmsParams one = sms.getLastSentTextMessageParams();
        assertEquals(GATEWAY, one.getDestinationAddress());
        // R_DATE is matched as digits only, since it carries the current time.
        assertTrue(one.getText(), one.getText().matches("<CM><PAGE><M_ID>5001</M_ID><ACTION>"
                + mod_core_consts._page_readandaccepted + "</ACTION><RESPONDER>R12</RESPONDER><A_TYPE>5</A_TYPE>"
                + "<R_DATE>\\d+</R_DATE><CM_SVR_ID>CMS1</CM_SVR_ID></PAGE></CM>"));
        // Firing the sent intent with RESULT_OK is what makes the app show its success toast.
        one.getSentIntent().send(Activity.RESULT_OK);
        AppHost.run(0.2);
        assertEquals("SMS Message sent Successfully", ShadowToast.getTextOfLatestToast());

        // A case action whose WebSocket send fails goes to the case's SMS centre, a long one in parts.
        // svc_wsh_messaging created but never connected: its WebSocket send fails.
        Robolectric.buildService(svc_wsh_messaging.class).create();
        // Marking the server ready makes the service try its WebSocket first. Since it never
        // connected, the send fails and falls back to SMS.
        svc_wsh_messaging._svrready = true;
        // The fallback SMS goes to the open case's smsc, and its text starts with the close
        // keyword and the case's asset id.
        starter._msgthread.h.smsc = "+15550122";
        starter._msgthread.h.message_asset_id = "A7";
        starter._appset.currentUserAction = mod_core_consts._cua_close;
        mod_core_consts._mcriticalmessage m = new mod_core_consts._mcriticalmessage();
        m.Initialize();
        m.alert_type = mod_core_consts._alert_red;
        m.message = "Closed: false alarm at gate 3, sensor cleaned, area checked by two responders, "
                + "no injuries, no damage, the night shift has been told and the log book has been "
                + "updated with the details of the visit.";
        // The message is too long for one SMS, so it is sent as a multipart message whose parts,
        // joined, give "closeA7 " followed by the text.
        svc_wsh_messaging._send_message(m);
        ShadowSmsManager.TextMultipartParams parts = sms.getLastSentMultipartTextMessageParams();
        assertEquals("+15550122", parts.getDestinationAddress());
        assertTrue(parts.getParts().size() > 1);
        assertEquals("closeA7 " + m.message, String.join("", parts.getParts()));
        // A send resets the pending user action to nothing.
        assertEquals(mod_core_consts._cua_nothing, starter._appset.currentUserAction);
        // Firing the first part's sent intent with a generic failure must give the failure toast.
        parts.getSentIntents().get(0).send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        AppHost.run(0.2);
        assertEquals("Failed to send SMS Message", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The device's SMS service (Robolectric has none): SmsManager.divideMessage asks it for the
     * preferred SMS subscription; TelephonyManager links to its binder; other calls answer zero.
     */
    private static void smsService() {
        // asBinder and getPreferredSmsSubscription are answered. Any other call returns false, 0
        // or 0L for a primitive return, and null otherwise.
        ISms isms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class}, (p, m, a) -> {
            if (m.getName().equals("asBinder"))
                return new android.os.Binder();
            if (m.getName().equals("getPreferredSmsSubscription"))
                return 1;
            Class<?> r = m.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : r == long.class ? 0L : null;
        });
        // Registered under "isms", the name the telephony classes look the SMS service up by.
        ShadowServiceManager.addBinderService("isms", ISms.class, isms);
    }

    private static int closedPort() throws Exception {
        // Port 0 lets the system pick a free port, and the socket closes when the try block ends,
        // so no listener of this test remains on it.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Delivers text as the radio does: SMS_RECEIVED with one GSM 7-bit SMS-DELIVER PDU per part. */
    private static void receiveSms(String from, String text) {
        // Packs septets into parts. A character never straddles two parts, so an escaped brace's
        // two septets stay together.
        ArrayList<ArrayList<Integer>> parts = new ArrayList<>();
        ArrayList<Integer> part = new ArrayList<>();
        parts.add(part);
        for (char ch : text.toCharArray()) {
            int[] s = gsm7(ch);
            // With a concatenation header, 7 septets go to the header and its padding, leaving 153
            // of the 160. Text of up to 153 septets stays one part without a header.
            if (part.size() + s.length > 153) {
                part = new ArrayList<>();
                parts.add(part);
            }
            for (int x : s)
                part.add(x);
        }
        Object[] pdus = new Object[parts.size()];
        for (int i = 0; i < pdus.length; i++) {
            // A multipart message gets a concatenation header: element 0 of length 3, a fixed
            // reference shared by all parts, then the part count and this part's one-based index.
            byte[] udh = parts.size() == 1 ? null : new byte[] {0x00, 0x03, 0x2A, (byte) parts.size(), (byte) (i + 1)};
            pdus[i] = deliverPdu(from, parts.get(i), udh);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        // The receiver gets the PDUs as one broadcast, and the looper runs for a second so the app
        // can store or act on the message.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppHost.run(1);
    }

    /** The GSM default alphabet septets of the characters used here (extension table for braces). */
    private static int[] gsm7(char ch) {
        // The underscore sits at septet 0x11 in the GSM default alphabet, not at its ASCII code.
        if (ch == '_')
            return new int[] {0x11};
        // Braces are not in the default table, so each is an escape septet followed by its
        // extension code.
        if (ch == '{')
            return new int[] {0x1B, 0x28};
        if (ch == '}')
            return new int[] {0x1B, 0x29};
        // Space to '?' except '$', and the ASCII letters, have the same code in the GSM alphabet.
        // '$' and '@' differ, so they fall through to the exception with every other character.
        if (ch >= ' ' && ch <= '?' && ch != '$' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z')
            return new int[] {ch};
        throw new IllegalArgumentException("not in the test's GSM table: " + ch);
    }

    private static byte[] deliverPdu(String from, ArrayList<Integer> septets, byte[] udh) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00); // no SMSC address
        // Sets the header-indicator bit only when a user data header is present, so single-part
        // messages carry none.
        o.write(0x04 | (udh == null ? 0 : 0x40)); // SMS-DELIVER, no more messages, UDHI
        String digits = from.substring(1);
        // The address length counts digits, not bytes. The plus sign is dropped and stands as the
        // international type byte.
        o.write(digits.length());
        o.write(0x91); // international
        // Digits are swapped in pairs, with 0xF filling an odd last digit; for example, digits 123
        // give bytes 0x21 then 0xF3.
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            o.write(hi << 4 | lo);
        }
        o.write(0x00); // PID
        o.write(0x00); // DCS: GSM 7-bit
        o.write(new byte[] {0x52, 0x10, 0x51, 0x01, 0x02, 0x03, 0x00}, 0, 7); // 25-01-15 10:20:30
        // The header takes its length byte plus its bytes, and text must start on a septet
        // boundary. A 5-byte header gives 48 bits, padded to start at bit 49, which is 7 septets.
        int headerBits = udh == null ? 0 : (udh.length + 1) * 8;
        int start = headerBits + (7 - headerBits % 7) % 7;
        // The user data length counts septets, header and padding included, so with that header it
        // is 7 plus the text's septets.
        o.write(start / 7 + septets.size());
        byte[] ud = new byte[(start + 7 * septets.size() + 7) / 8];
        if (udh != null) {
            ud[0] = (byte) udh.length;
            System.arraycopy(udh, 0, ud, 1, udh.length);
        }
        int bit = start;
        // Each septet is written low bit first into consecutive bits, with bit 0 of each byte
        // first.
        for (int s : septets)
            for (int b = 0; b < 7; b++, bit++)
                if ((s >> b & 1) != 0)
                    ud[bit / 8] |= (byte) (1 << bit % 8);
        // Writes only the bytes the last septet reached, so the length matches the packed septets.
        o.write(ud, 0, (bit + 7) / 8);
        return o.toByteArray();
    }
}
