/*
 * Drives the case list and case screens through the app's own event handlers under Robolectric.
 * Each test starts from a fresh process with the home screen open. storeCase writes cases straight
 * into the message_header and message_transactions tables, so the screens read them back as stored
 * data. arrived builds incoming messages that go through mod_message_store's store path the way
 * collected ones do. After each simulated tap or store, AppHost.run advances time so that started
 * activities and posted events settle before the assertions. One test runs a CmServer to check
 * that actions come back from the server, and that a note goes by SMS once the profile is no
 * longer online.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;

import cmserver.CmServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The case list (messaging) and one case (messagingitems). */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Before
    public void newProcess() throws Exception {
        // The process must be new before main opens, so that no case, screen or setting is left
        // over from an earlier test.
        AppHost.newProcess();
        AppHost.openMain();
        // The list and case screens show these descriptor strings in their titles, and the
        // assertions below look for them, such as "1 Open" and "Managed".
        starter._appset.descriptors.open = "Open";
        starter._appset.descriptors.managed = "Managed";
        starter._appset.descriptors.closed = "Closed";
    }

    /** A red-alert case as the message store keeps it: its header and its first message. */
    private static void storeCase(String caseId, String asset, int status) {
        // Every case gets new_messages 1 and the same smsc and closing date. The asset id is "A-"
        // plus the case id, so a case stored as C1 has asset A-C1, which the offline note text
        // later carries. Only the status varies, and it decides which filter lists the case.
        starter._sqldb.ExecNonQuery2("INSERT INTO message_header (message_source_id, message_alert_type, message_asset_id,"
                + " message_asset_name, message_status, message_date_real, date_opened, message_last_date, message_last_text,"
                + " new_messages, smsc, date_closed) VALUES (?, 2, ?, ?, ?, ?, '2026/12/16 10:00:00', '2026/12/16 10:00:00',"
                + " 'SOS', 1, '+15550199', '2026/12/16 11:00:00')",
                Common.ArrayToList(new Object[] {caseId, "A-" + caseId, asset, status, System.currentTimeMillis()}));
        // One first message per case, so an opened case starts with exactly one row in its message
        // list.
        starter._sqldb.ExecNonQuery2("INSERT INTO message_transactions (message_source_id, message_id, message_media_type,"
                + " message_date, message_date_real, message_text, message_direction, message_asset_id, message_asset_name)"
                + " VALUES (?, ?, 10, '2026/12/16 10:00:00', 1, 'SOS', 0, ?, ?)",
                Common.ArrayToList(new Object[] {caseId, "M-" + caseId, "A-" + caseId, asset}));
    }

    /** Home -> the case list of a filter. */
    private static messaging openList(int filter) throws Exception {
        // Simulates a tap on the first home row with the filter as the row's value, which is what
        // opens the list for that filter.
        main_2._clvlist_itemclick(0, filter);
        // The list activity starts asynchronously, so mostCurrent is only set after the looper has
        // run.
        AppHost.run(1);
        return messaging.mostCurrent;
    }

    /** Home -> open cases -> the first case. */
    private static messagingitems openCase() throws Exception {
        messaging m = openList(mod_core_consts._case_open);
        // Passes row 0's stored value to the item-click handler, so the case opened is whichever
        // sorts first in the open list.
        messaging._clvlist_itemclick(0, m._clvlist._getvalue(0));
        AppHost.run(1);
        return messagingitems.mostCurrent;
    }

    private static void click(android.app.Activity a, String tag) {
        // Throws a NullPointerException if no view on screen carries the tag, which fails the test
        // at the tap itself.
        a.getWindow().getDecorView().findViewWithTag(tag).performClick();
        AppHost.run(0.5);
    }

    /**
     * The asset id follows the same "A-" plus case id rule as storeCase, so the message matches
     * the header of a stored case.
     */
    private static mod_core_consts._mdatamessage arrived(String caseId, String id, int mediaType, String text) {
        mod_core_consts._mdatamessage d = new mod_core_consts._mdatamessage();
        d.Initialize();
        d.message_id = id;
        d.message_source_id = caseId;
        d.message_asset_id = "A-" + caseId;
        d.message_asset_name = "Alpha Site";
        d.message_alert_type = mod_core_consts._alert_red;
        d.message_media_type = mediaType;
        d.message_date = "2026/12/16 10:05:00";
        d.message_text = text;
        return d;
    }

    @Test
    public void theCaseListShowsTheCasesOfEachFilter() throws Exception {
        // One case per status, so each filter has exactly one case to show, and the managed filter
        // has none.
        storeCase("C1", "Alpha Site", mod_core_consts._case_open);
        storeCase("C2", "Bravo Site", mod_core_consts._case_closed);

        messaging m = openList(mod_core_consts._case_open);
        assertEquals("messaging", starter._appset.currentActivity);
        String screen = AppHost.screen(m);
        assertTrue(screen, screen.contains("[Alert Management | 1 Open]") && screen.contains("Alpha Site"));
        assertFalse(screen, screen.contains("Bravo Site"));
        // The menu holds only the filters not on screen, so two items remain while the open filter
        // is shown.
        assertEquals("the two other filters", 2, m._toolbar.getObject().getMenu().size());

        // Menu id 22 must switch to the closed filter: the screen then shows the closed count, the
        // closed case and its closing date from date_closed.
        m._toolbar.getObject().getMenu().performIdentifierAction(22, 0);
        AppHost.run(1);
        screen = AppHost.screen(m);
        assertTrue(screen, screen.contains("1 Closed") && screen.contains("Bravo Site") && screen.contains("Closed 2026/12/16 11:00:00"));
        assertFalse(screen, screen.contains("Alpha Site"));

        // No managed case: the list goes home.
        m._toolbar.getObject().getMenu().performIdentifierAction(21, 0);
        AppHost.run(1);
        // With nothing to list, the activity finishes itself instead of showing an empty list, and
        // main becomes current again.
        assertTrue(m.isFinishing());
        assertEquals("main", starter._appset.currentActivity);
    }

    @Test
    public void aCaseClosedInTheMiddleOfTheListLeavesTheLaterCasesFoundAtTheirRows() throws Exception {
        storeCase("C1", "Alpha Site", mod_core_consts._case_open);
        storeCase("C2", "Bravo Site", mod_core_consts._case_open);
        storeCase("C3", "Charlie Site", mod_core_consts._case_open);
        messaging m = openList(mod_core_consts._case_open);
        // Takes the id of row 1 so that the case closed is neither the first nor the last row.
        String middle = ((mod_core_consts._msgstoreitem) m._clvlist._getvalue(1)).id;

        // A case-closed message for that case removes its row from the open list while the list
        // stays on screen.
        mod_message_store._store_alert(starter.processBA, arrived(middle, "M9", media_types._media_caseclosed, "Closed"), false);
        AppHost.run(1);
        assertEquals(2, m._clvlist._getsize());
        // _caselist maps a case id to its row index. After the middle row goes, the last case must
        // map to 1, not its old 2, or later lookups would reach the wrong row.
        for (int row = 0; row < 2; row++) {
            String id = ((mod_core_consts._msgstoreitem) m._clvlist._getvalue(row)).id;
            assertEquals(id, row, ((Number) messaging._caselist.Get(id)).intValue());
        }
    }

    @Test
    public void backFromACaseOnlyItsRowLosesTheNewMessagesMark() throws Exception {
        storeCase("C1", "Alpha Site", mod_core_consts._case_open);
        storeCase("C2", "Bravo Site", mod_core_consts._case_open);
        storeCase("C3", "Charlie Site", mod_core_consts._case_open);
        openCase();
        // All three cases start with one new message. Opening one marks only that case read.
        String opened = messagingitems._caseid;
        // The action bar home click goes back to the list, which must then redraw its rows from
        // the store.
        messagingitems._activity_actionbarhomeclick();
        AppHost.run(1);
        messaging m = messaging.mostCurrent;
        assertEquals(3, m._clvlist._getsize());
        for (int row = 0; row < 3; row++) {
            String id = ((mod_core_consts._msgstoreitem) m._clvlist._getvalue(row)).id;
            View mark = ((View) m._clvlist._getpanel(row).getObject()).findViewWithTag("lblnewmessages");
            // The new-messages mark must be hidden on the opened case's row only, and still
            // visible on the other two.
            assertEquals(id, !id.equals(opened), mark.getVisibility() == View.VISIBLE);
        }
    }

    /** Waits for the server to have n new_message events, then lets the device collect what they passed on. */
    private static List<JSONObject> sentAndCollected(CmServer server, int n) {
        // The server records each new_message event it receives. The loop polls it in 0.1 second
        // steps, up to 100 times, so it waits at most 10 simulated seconds for n events.
        List<JSONObject> sent = server.received("new_message");
        for (int i = 0; i < 100 && sent.size() < n; i++) {
            AppHost.run(0.1);
            sent = server.received("new_message");
        }
        starter._appset.next_ping = 0; // the next ping is due now, not in a minute
        // Three seconds let the forced ping run and the device store what the server passed back.
        // The returned list may still hold fewer than n events if the wait ran out.
        AppHost.run(3);
        return sent;
    }

    @Test
    public void actionsComeBackFromTheServerToTheCaseAndANoteGoesBySmsWhenOffline() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for the next test.
        CmServer server = CmServer.start();
        try {
            // The device talks to the server with this registered profile's imei, public id and
            // session id, and the state online makes actions go over the WebSocket.
            CmServer.Profile p = server.registerDevice("356938035643809", "Responder One");
            starter._appset.ws.host = server.host();
            starter._appset.ws.port = server.wsPort();
            starter._appset.pingport = server.pingPort();
            starter._appset.imei = p.imei;
            starter._appset.profile.public_id = p.publicId;
            starter._appset.profile.session_id = p.sessionId;
            starter._appset.profile.state = mod_core_consts._state_online;
            starter._appset.actions_titles.manage_alert = "Manage";
            // The take-ownership action sends this additional title as its message text, as the
            // assertion on message_text shows.
            starter._appset.actions_titles.manage_alert_additional = "I am on my way";
            storeCase("C1", "Alpha Site", mod_core_consts._case_open);
            // The device's profile is added as a responder on case C1, so the server passes C1's
            // messages back to it.
            server.addResponder("C1", p.publicId, p.name, p.sms_gateway_address);

            messagingitems mi = openCase();
            assertEquals("messagingitems", starter._appset.currentActivity);
            // Opening the case loads its header into the shared message thread, and clears its
            // new-messages count in the store.
            assertTrue(starter._msgthread.h.valid);
            assertEquals("C1", starter._msgthread.h.message_source_id);
            assertEquals("0", starter._sqldb.ExecQuerySingleResult("SELECT new_messages FROM message_header"));

            click(mi, "pnlalertmanage");
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("asks first", ask);
            // The manage panel first asks for confirmation. Only the dialog's positive button
            // sends the take-ownership action.
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            List<JSONObject> sent = sentAndCollected(server, 1);
            assertEquals(1, sent.size());
            assertEquals(media_types._media_takeownership, sent.get(0).getInt("media_type"));
            assertEquals("C1", sent.get(0).getString("case_id"));
            assertEquals("I am on my way", sent.get(0).getString("message_text"));
            assertEquals(p.publicId, sent.get(0).getString("responder_id"));
            // the server passes the action back to this device too: the case is managed here
            assertEquals(String.valueOf(mod_core_consts._case_managed), starter._sqldb.ExecQuerySingleResult("SELECT message_status FROM message_header"));
            assertTrue(AppHost.screen(mi).contains("[Alpha Site | Managed]"));
            mi._etnewmessage.setText("Backup called");
            click(mi, "pnlsendmessage");
            // A typed note is the server's second new_message event for this device.
            assertEquals(2, sentAndCollected(server, 2).size());
            assertTrue(AppHost.screen(mi).contains("Backup called"));

            // Once the profile state is no longer online, the same send goes by SMS to the case's
            // smsc. Its text is "cnote", the asset id and a space, then the note.
            starter._appset.profile.state = 0;
            mi._etnewmessage.setText("On scene");
            click(mi, "pnlsendmessage");
            assertEquals("cnoteA-C1 On scene", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
            assertEquals("+15550199", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMessageForTheOpenCaseAppearsInIt() throws Exception {
        storeCase("C1", "Alpha Site", mod_core_consts._case_open);
        // One member row for C1, so the case screen's responder list has exactly one entry.
        starter._sqldb.ExecNonQuery2("INSERT INTO message_members (message_source_id, user_id, user_name, contact_number)"
                + " VALUES ('C1', 'U7', 'Pat Doe', '+15550123')", Common.ArrayToList(new Object[0]));
        starter._appset.alarm_sound_chime = 0;
        messagingitems mi = openCase();
        assertEquals(1, mi._clvlist._getsize());
        assertEquals(1, mi._clvresponders._getsize());
        assertTrue(AppHost.screen(mi).contains("[Alpha Site | Open]"));

        // The message arrives while its case is on screen, so it is added as a second row in the
        // open case.
        mod_message_store._store_alert(starter.processBA, arrived("C1", "M2", media_types._media_case_note, "Backup arriving"), false);
        AppHost.run(0.5);
        assertEquals(2, mi._clvlist._getsize());
        assertTrue(AppHost.screen(mi).contains("Backup arriving"));
        // Because the case is showing, the store leaves new_messages at 0 instead of counting the
        // message as unread.
        assertEquals("read while shown", "0", starter._sqldb.ExecQuerySingleResult("SELECT new_messages FROM message_header"));
    }
}
