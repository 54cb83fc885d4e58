/*
 * Tests the HTTPS transport, chosen by setting http_port_use to 1, against a CmServer started for
 * each test. It covers a refused and then a successful login, fetching an alert and a page with
 * acks, replies and case actions sent back, and two triggers for a fetch: a ping answer and the
 * keep-alive stream. Each setting is written into starter._appset and then saved through its
 * mod_settings put method. runUntil here limits app time rather than wall time. tearDown closes
 * svc_ping's stream before it stops the server.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import cmserver.CmServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The HTTPS transport (http_port_use 1) against the stand-in server's section D. */
@RunWith(RobolectricTestRunner.class)
public class HttpsTransportTest {
    private static final String IMEI = "356938035643809";
    private CmServer server;

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
    }

    @After
    public void stopServer() throws Exception {
        if (svc_ping._aurl != null)
            svc_ping._aurl.Close(); // the keep-alive stream ends with this process
        server.stop();
    }

    /** Opens Main, then points the settings at the stand-in server and selects HTTPS, as the settings screen would. */
    private void openMainOnHttps() throws Exception {
        AppHost.openMain();
        // The put methods receive svc_service's BA. http_port_use is switched on only after the
        // host, both ports and the device id have been saved.
        BA ba = svc_service.processBA;
        starter._appset.ws.host = server.host();
        mod_settings._put_svr_host(ba);
        starter._appset.ws.port = server.wsPort();
        mod_settings._put_svr_port(ba);
        starter._appset.http_port = server.httpPort();
        mod_settings._put_http_port(ba);
        starter._appset.imei = IMEI;
        mod_settings._put_imei(ba);
        starter._appset.http_port_use = 1;
        mod_settings._put_http_port_use(ba);
    }

    /** Drives the app until done holds, for at most the given seconds of app time (AppHost.run moves DateTime). */
    private static void runUntil(double seconds, BooleanSupplier done) {
        // Counts 0.2 s steps, so 15 seconds means at most 75 calls to AppHost.run(0.2). Each call
        // runs two 100 ms looper steps, however long they take in real time.
        for (double t = 0; !done.getAsBoolean() && t < seconds; t += 0.2)
            AppHost.run(0.2);
        assertTrue("condition not reached in " + seconds + " s", done.getAsBoolean());
    }

    private static boolean online() {
        return starter._appset.profile.state == mod_core_consts._state_online;
    }

    /**
     * Returns the number of rows the query yields, so a SELECT * with one parameter counts the
     * matching rows. The cursor is closed before returning.
     */
    private static int count(String sql, String arg) {
        android.database.Cursor c = starter._sqldb.ExecQuery2(sql, new String[] {arg});
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void anUnknownDeviceIsRefusedAndLogsInOnceRegistered() throws Exception {
        openMainOnHttps();
        runUntil(15, () -> server.received("digital_id").size() > 0 && deviceinformation.mostCurrent != null);
        assertEquals(starter._loc._localize("login_error_1"), ShadowToast.getTextOfLatestToast());
        assertFalse(online());

        CmServer.Profile p = server.registerDevice(IMEI, "Pat Responder");
        AppHost.back(deviceinformation.mostCurrent); // the app logs in again once its device screen is left
        runUntil(15, HttpsTransportTest::online);
        // The successful login copies the server's public id, name, SMS gateway address and server
        // id into the app's settings.
        assertEquals(p.publicId, starter._appset.profile.public_id);
        assertEquals("Pat Responder", starter._appset.profile.name);
        assertEquals(p.sms_gateway_address, starter._appset.sms_gateway_address);
        assertEquals(CmServer.SERVER_ID, starter._appset.profile.cm_server_id);
        assertTrue(p.loggedIn);
        // Checked with its own 5 s wait, because the state can turn online before main_2's screen
        // shows it.
        runUntil(5, () -> AppHost.screen(main_2.mostCurrent).contains("Online"));
    }

    @Test
    public void fetchStoresAndAcksAnAlertAndAPageAndRepliesReachTheServer() throws Exception {
        CmServer.Profile p = server.registerDevice(IMEI, "Pat Responder");
        p.ping_freq = p.ping_freq_mobile = 300; // only the ping after the login
        openMainOnHttps();
        runUntil(15, () -> online() && server.received("httpping").size() > 0);
        // Texts that contain "&" test whether values pass through the HTTPS requests and responses
        // unchanged.
        String alert = server.queueAlert(IMEI, "C77", "Door 4", "Intruder at door 4 & gate", 10);
        String page = server.queuePage(IMEI, "Dispatch", "Call the desk");
        // The case gets two responders, user U9 and this device. The wait below also requires U9's
        // row in message_members, so the fetch must have stored the responder list.
        server.addResponder("C77", "U9", "Sam Other", "+15550199");
        server.addResponder("C77", p.publicId, p.name, p.sms_gateway_address);

        // as the keep-alive stream's count does (svc_ping.sse_NewData)
        anywheresoftware.b4a.keywords.Common.CallSubDelayed3(svc_service.processBA, svc_https_messaging.getObject(),
                "Fetch", 2, "CI_STATUS_AWAITING");
        runUntil(15, () -> server.acks().size() == 2 && count("SELECT * FROM message_members WHERE user_id = ?", "U9") == 1);
        // Acks must arrive in fetch order, the alert first and then the page.
        assertEquals(java.util.Arrays.asList(alert, page), server.acks());
        assertEquals(1, count("SELECT * FROM message_header WHERE message_source_id = ?", "C77"));
        assertEquals(1, count("SELECT * FROM cm_page WHERE page_id = ?", page));

        // a page reply (mod_message_store) and a case action (the case screen's send_message)
        starter._appset.page_current.page_id = page;
        // The readandignored reply must reach the server as page_response, with the page as M_ID
        // and this device as RESPONDER.
        mod_message_store._send_message_action(svc_service.processBA, mod_core_consts._page_readandignored);
        // A take-ownership action on the alert. Initialize is called before the fields are set.
        // The action is queued on svc_https_messaging and must reach the server as new_message.
        mod_core_consts._mcriticalmessage m = new mod_core_consts._mcriticalmessage();
        m.Initialize();
        m.notifyid = alert;
        m.alert_type = mod_core_consts._alert_red;
        m.asset_id = "AC77";
        m.responder_id = p.publicId;
        m.media_type = media_types._media_takeownership;
        m.message = "On my way & close";
        m.case_id = "C77";
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(svc_service.processBA, svc_https_messaging.getObject(),
                "send_message", m);
        runUntil(15, () -> server.received("page_response").size() == 1 && server.received("new_message").size() == 1);
        JSONObject reply = server.received("page_response").get(0);
        assertEquals(page, reply.getString("M_ID"));
        assertEquals(p.publicId, reply.getString("RESPONDER"));
        JSONObject action = server.received("new_message").get(0);
        assertEquals("On my way & close", action.getString("message_text"));
        assertEquals("C77", action.getString("case_id"));
        // the server passes the action back to the case's responders, this device included
        anywheresoftware.b4a.keywords.Common.CallSubDelayed3(svc_service.processBA, svc_https_messaging.getObject(),
                "Fetch", 1, "CI_STATUS_AWAITING");
        // After the second fetch, case C77's stored header must carry _case_managed, so the action
        // this device sent has come back and updated its own record.
        runUntil(15, () -> count("SELECT * FROM message_header WHERE message_source_id = ? AND message_status = "
                + mod_core_consts._case_managed, "C77") == 1);
    }

    @Test
    public void thePingsCountStartsAFetchAndSoDoesTheKeepAliveStream() throws Exception {
        CmServer.Profile p = server.registerDevice(IMEI, "Pat Responder");
        p.ping_freq = p.ping_freq_mobile = 1;
        openMainOnHttps();
        runUntil(15, () -> online() && server.received("httpping").size() > 0);
        String alert = server.queueAlert(IMEI, "C78", "Lobby", "Smoke in the lobby", 10);
        runUntil(15, () -> server.acks().contains(alert));
        assertTrue(server.received("httpping").stream().anyMatch(q -> q.optString("answer").equals("1")));
        assertEquals(1, count("SELECT * FROM message_header WHERE message_source_id = ?", "C78"));

        // Turning on http_ping_keepalive opens svc_ping's stream. The test waits for the stream to
        // connect before it queues the page.
        starter._appset.http_ping_keepalive = 1;
        mod_settings._put_http_ping_keepalive(svc_service.processBA);
        runUntil(10, () -> svc_ping._httpsockconnected);
        // The ping count is taken before the page is queued. If it is unchanged once the page is
        // stored, then no /httpping request played a part in delivering it.
        int pings = server.received("httpping").size();
        String page = server.queuePage(IMEI, "Dispatch", "Shift change at six");
        runUntil(15, () -> server.acks().contains(page) && count("SELECT * FROM cm_page WHERE page_id = ?", page) == 1);
        assertEquals("the stream, not /httpping, announced it", pings, server.received("httpping").size());
    }
}
