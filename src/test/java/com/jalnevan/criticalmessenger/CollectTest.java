/*
 * Tests message collection over the connection that pointAt sets up. setUp resets process state,
 * registers one device on a fresh CmServer, opens main_2, points the settings at the server and
 * then drives the looper for 8 s before each test starts. Each test queues alerts or pages on the
 * server and drives the looper. It then compares the server's acks and received messages with the
 * rows in starter._sqldb and the dashboard counters.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import cmserver.CmServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    private CmServer server;
    private CmServer.Profile device;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
        device = server.registerDevice("356938035643809", "Unit Seven");
        AppHost.openMain();
        AppHost.pointAt(server, device.imei);
        AppHost.run(8);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Runs a query with one parameter and returns the first column of the first row as text, or
     * null when no row matches; the cursor is closed either way. Counts come back as strings, so a
     * count(*) of one reads "1".
     */
    private static String single(String sql, String arg) {
        android.database.Cursor c = starter._sqldb.ExecQuery2(sql, new String[] {arg});
        String r = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return r;
    }

    /**
     * One alert with media type caseopened and one page are queued. Both must be acked, the case
     * stored with the open status, the page text stored, and each counted once on the dashboard.
     */
    @Test
    public void queuedAlertAndPageAreCollectedStoredAckedAndCounted() throws Exception {
        String alert = server.queueAlert(device.imei, "C1", "Gate 3", "Intruder at gate 3", media_types._media_caseopened);
        String page = server.queuePage(device.imei, "Control", "Report to gate 2");
        AppHost.run(10);

        assertTrue(server.acks().contains(alert));
        assertTrue(server.acks().contains(page));
        assertEquals(String.valueOf(mod_core_consts._case_open),
                single("SELECT message_status FROM message_header WHERE message_source_id = ?", "C1"));
        assertEquals("Report to gate 2", single("SELECT message FROM cm_page WHERE page_id = ?", page));
        assertEquals(1, starter._appset.dashboard.OpenCases);
        assertEquals(1, starter._appset.dashboard.PagesNM);
    }

    /**
     * The server delivers the same alert id twice and the app acks both deliveries. Still,
     * message_transactions holds one row for the id and message_header holds one row for case C1.
     */
    @Test
    public void aMessageSentAgainIsStoredOnce() throws Exception {
        String alert = server.queueAlert(device.imei, "C1", "Gate 3", "Intruder at gate 3", media_types._media_caseopened);
        AppHost.run(10);
        server.redeliver(alert);
        server.queuePage(device.imei, "Control", "Check in");
        AppHost.run(10);

        assertEquals(2, server.acks().stream().filter(alert::equals).count());
        assertEquals("1", single("SELECT count(*) FROM message_transactions WHERE message_id = ?", alert));
        assertEquals("1", single("SELECT count(*) FROM message_header WHERE message_source_id = ?", "C1"));
    }

    /**
     * A second alert for case C1 with media type caseclosed changes the stored status to closed
     * and moves the count from OpenCases to ClosedCases.
     */
    @Test
    public void aClosedCaseMovesFromOpenToClosed() throws Exception {
        server.queueAlert(device.imei, "C1", "Gate 3", "Intruder at gate 3", media_types._media_caseopened);
        AppHost.run(10);
        assertEquals(1, starter._appset.dashboard.OpenCases);

        server.queueAlert(device.imei, "C1", "Gate 3", "All clear", media_types._media_caseclosed);
        AppHost.run(10);

        assertEquals(String.valueOf(mod_core_consts._case_closed),
                single("SELECT message_status FROM message_header WHERE message_source_id = ?", "C1"));
        assertEquals(0, starter._appset.dashboard.OpenCases);
        assertEquals(1, starter._appset.dashboard.ClosedCases);
    }

    @Test
    public void aPageReplyReachesTheServer() throws Exception {
        String page = server.queuePage(device.imei, "Control", "Report to gate 2");
        AppHost.run(10);

        // page_current.page_id picks the page that the reply answers. The server's first
        // new_message must carry that id as notify_id and the action as media_type, and cm_page
        // records the action.
        starter._appset.page_current.page_id = page;
        mod_message_store._send_message_action(starter.processBA, mod_core_consts._page_readandaccepted);
        AppHost.run(3);
        JSONObject reply = server.received("new_message").get(0);
        assertEquals(page, reply.getString("notify_id"));
        assertEquals(mod_core_consts._page_readandaccepted, reply.getInt("media_type"));
        assertEquals(String.valueOf(mod_core_consts._page_readandaccepted),
                single("SELECT action FROM cm_page WHERE page_id = ?", page));

    }
}
