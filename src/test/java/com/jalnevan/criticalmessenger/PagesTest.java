/*
 * Exercises the page list and page screen with the device offline, so every answer to a page
 * leaves as an SMS to the gateway address. Pages are inserted into cm_page directly by row, and
 * state reads back a page's read flag and action after the app has acted on it. The screens are
 * reached the way a user reaches them: through the home list, the toolbar menu, a notification's
 * content intent, or main resuming with a page left pending. Status images are checked by their
 * centre pixel against the colour constants, so a page's status is read from what the screen
 * draws, not from its stored value.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toolbar;

import anywheresoftware.b4a.keywords.HostGlue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

/** The page list (cmpages) and the page screen (cmpages_showpage), with the device offline. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    // Centre colours of the placeholder status images in assets.
    static final int UNREAD = 0xFF2196F3, READ = 0xFF9E9E9E, ACCEPTED = 0xFF43A047, IGNORED = 0xFFFF9800;
    /**
     * Set as the profile's gateway, so the tests can match the destination of every SMS sent.
     */
    static final String GATEWAY = "+353870000000";

    @Before
    public void newProcess() throws Exception {
        // A fresh process per test keeps pages, settings and shown-page state from leaking between
        // tests.
        AppHost.newProcess();
    }

    /** Opens main, then the profile a login would give (offline, so answers go by SMS). */
    static ActivityController<main_2> openMainOffline() {
        ActivityController<main_2> c = AppHost.openMain();
        // Without a public id the answer SMS would have no responder, and without the gateway it
        // would have no destination.
        starter._appset.profile.public_id = "PUB1";
        starter._appset.sms_gateway_address = GATEWAY;
        return c;
    }

    /** A cm_page row as store_page writes it. */
    static void row(String id, String from, String contact, String text, int type, int read, int action, long delivered) {
        // The argument order must follow the placeholders: page id, message, type, delivered time,
        // read, action, from, contact. date_read is always 0, and "from" is quoted because it is
        // an SQL keyword.
        anywheresoftware.b4a.objects.collections.List args = new anywheresoftware.b4a.objects.collections.List();
        args.Initialize();
        for (Object o : new Object[] {id, text, type, delivered, read, action, from, contact})
            args.Add(o);
        starter._sqldb.ExecNonQuery2("INSERT INTO cm_page (page_id, message, page_type, date_delivered, date_read, read, action, "
                + "\"from\", contact) VALUES (?, ?, ?, ?, 0, ?, ?, ?, ?)", args);
    }

    /** [read, action] of a cm_page row. */
    static int[] state(String id) {
        // The page must exist. If moveToFirst finds no row, reading the columns throws, which
        // fails the test.
        Cursor c = starter._sqldb.ExecQuery2("SELECT read, action FROM cm_page WHERE page_id = ?", new String[] {id});
        c.moveToFirst();
        int[] r = {c.getInt(0), c.getInt(1)};
        c.close();
        return r;
    }

    static void tap(View v) {
        // Asserting performClick's result fails the test when the view has no click listener,
        // instead of letting it continue with nothing done.
        assertTrue(v.performClick());
        AppHost.run(1);
    }

    /** Taps the home screen's pages item. */
    static cmpages openPages() throws Exception {
        // Home row 3 is the pages entry. The tap goes to the row panel's parent view.
        tap((View) ((View) main_2.mostCurrent._clvlist._getpanel(3).getObject()).getParent());
        assertNotNull(cmpages.mostCurrent);
        return cmpages.mostCurrent;
    }

    static void menu(cmpages a, int id) {
        Toolbar t = a._toolbar.getObject();
        // performIdentifierAction returns false for an id not in the menu, which the assertion
        // turns into a failure.
        assertTrue(t.getMenu().performIdentifierAction(id, 0));
        AppHost.run(1);
    }

    static View rowView(cmpages a, int index, String tag) throws Exception {
        return ((View) a._clvlist._getpanel(index).getObject()).findViewWithTag(tag);
    }

    static int centreColour(View v) {
        // The background must be a BitmapDrawable. Its middle pixel is enough to tell the four
        // status images apart.
        android.graphics.Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void theListShowsThePagesNewestFirstWithTheirStatus() throws Exception {
        openMainOffline();
        long t = System.currentTimeMillis();
        // Delivery times one second apart, oldest first, so the list's newest-first order is p4,
        // p3, p2, p1.
        row("p1", "Ops", "0871", "Unread emergency", mod_core_consts._page_emergency, 0, 0, t - 4000);
        row("p2", "Desk", "", "Accepted", mod_core_consts._page_information, 1, mod_core_consts._page_readandaccepted, t - 3000);
        row("p3", "Desk", "", "Ignored", mod_core_consts._page_information, 1, mod_core_consts._page_readandignored, t - 2000);
        row("p4", "Desk", "", "Closed", mod_core_consts._page_information, 1, mod_core_consts._page_readandclosed, t - 1000);

        cmpages a = openPages();

        assertEquals("pages", starter._appset.currentActivity);
        // Only p1 is unread, so the dashboard counts one new page.
        assertEquals(1, starter._appset.dashboard.PagesNM);
        assertEquals("4 Messages", a._toolbar.getSubTitle().toString());
        String[] ids = {"p4", "p3", "p2", "p1"};
        // The closed page p4 shows the read image, and unread p1 shows the unread image.
        int[] colours = {READ, IGNORED, ACCEPTED, UNREAD};
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], ((mod_core_consts._pageitem) a._clvlist._getvalue(i)).page_id);
            assertEquals(ids[i], colours[i], centreColour(rowView(a, i, "lblpagestatus")));
            // Only the emergency page p1, which sits last at index 3, shows its type label.
            assertEquals(ids[i], i == 3, rowView(a, i, "lblpagetype").getVisibility() == View.VISIBLE);
        }
        String screen = AppHost.screen(a);
        // From and contact are shown joined by a box-drawing bar.
        assertTrue(screen, screen.contains("Ops \u25020871") && screen.contains("Unread emergency"));

        // Help shows the legend of the status images; its close button hides it again.
        menu(a, 20);
        assertTrue(a._pnlhelp.getVisible());
        assertEquals(UNREAD, centreColour(a._lblunread.getObject()));
        tap(a._lblhelpclose.getObject());
        assertFalse(a._pnlhelp.getVisible());
    }

    @Test
    public void theNotificationOpensTheUnreadPageAndItsAnswerIsSent() throws Exception {
        ActivityController<main_2> main = openMainOffline();
        // Pausing and stopping main leaves no screen in front, as when the page is collected in
        // the background.
        main.pause().stop();
        // A page collected in the background: its row, then the dashboard counts the service takes.
        row("pg1", "Control", "0861234", "Report to gate 4", mod_core_consts._page_information, 0, 0, System.currentTimeMillis());
        // Counting the dashboard is what raises the new-pages notification under svc_service's
        // fixed id.
        mod_functions._get_dashboard(starter.processBA);
        AppHost.run(2);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(svc_service._nnewpagesid);
        assertNotNull("unread-pages notification", n);
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("eolas_message", tapped.getStringExtra("Notification_Tag"));
        // Starts the notification's saved intent as a tap would. With one unread page, it opens
        // that page directly instead of the list.
        HostGlue.startActivity(RuntimeEnvironment.getApplication(), tapped);
        AppHost.run(2);

        cmpages_showpage page = cmpages_showpage.mostCurrent;
        assertNotNull("the single unread page opens", page);
        String screen = AppHost.screen(page);
        assertTrue(screen, screen.contains("Control \u25020861234") && screen.contains("Report to gate 4"));
        assertTrue(starter._appset.page_current.showing);
        tap((View) page._sbfontplus._mbase.getObject());
        // The font-plus tap changes the stored font size, which must read 23 afterwards.
        assertEquals(23, mod_settings._get_fontsize(starter.processBA));

        // The positive answer sends the SMS, marks the page read and accepted, and closes the page
        // screen back to the list.
        tap((View) page._sbactionpositive._mbase.getObject());

        assertEquals(GATEWAY, lastSms().getDestinationAddress());
        assertTrue(lastSms().getText(), lastSms().getText().contains("<M_ID>pg1</M_ID><ACTION>6</ACTION><RESPONDER>PUB1</RESPONDER>"));
        assertEquals(1, state("pg1")[0]);
        assertEquals(mod_core_consts._page_readandaccepted, state("pg1")[1]);
        assertFalse(starter._appset.page_current.showing);
        cmpages list = cmpages.mostCurrent;
        assertNotNull("back in the list", list);
        // Row 0 is the only page, and its image now shows it accepted.
        assertEquals(ACCEPTED, centreColour(rowView(list, 0, "lblpagestatus")));
    }

    @Test
    public void markAllReadAnswersEachUnreadPage() throws Exception {
        openMainOffline();
        long t = System.currentTimeMillis();
        row("p1", "Ops", "", "One", mod_core_consts._page_information, 0, 0, t - 3000);
        row("p2", "Ops", "", "Two", mod_core_consts._page_information, 0, 0, t - 2000);
        // p3 was already answered, so marking all read must leave its action as it was.
        row("p3", "Ops", "", "Three", mod_core_consts._page_information, 1, mod_core_consts._page_readandaccepted, t - 1000);
        cmpages a = openPages();

        // Menu id 1 must mark every unread page read and ignored, and send an SMS answer for each.
        menu(a, 1);

        for (String id : new String[] {"p1", "p2"}) {
            assertEquals(id, 1, state(id)[0]);
            assertEquals(id, mod_core_consts._page_readandignored, state(id)[1]);
        }
        assertEquals(mod_core_consts._page_readandaccepted, state("p3")[1]);
        assertTrue(lastSms().getText(), lastSms().getText().contains("<ACTION>8</ACTION>"));
        // The list is fetched again from mostCurrent for the refreshed rows. Newest first, row 2
        // is p1, the oldest page, which now shows ignored.
        a = cmpages.mostCurrent;
        assertEquals(3, a._clvlist._getsize());
        assertEquals(IGNORED, centreColour(rowView(a, 2, "lblpagestatus")));
    }

    @Test
    public void mainOpensAnEmergencyPageThatCameInTheBackground() throws Exception {
        ActivityController<main_2> main = openMainOffline();
        // Only paused, not stopped: resume then runs main's check for a pending page.
        main.pause();
        // What store_page leaves for an emergency page while no page shows and no screen is open.
        starter._appset.show_page_message = true;
        starter._appset.page_current.page_id = "e1";
        starter._appset.page_current.message = "Evacuate block C";
        starter._appset.page_current.from = "Fire desk";
        // Resuming sees show_page_message and opens the page screen with page_current's fields.
        main.resume();
        AppHost.run(2);

        assertNotNull(cmpages_showpage.mostCurrent);
        String screen = AppHost.screen(cmpages_showpage.mostCurrent);
        assertTrue(screen, screen.contains("Fire desk") && screen.contains("Evacuate block C"));
        // The flag is cleared once the page opens, so a later resume does not open it again.
        assertFalse("shown once", starter._appset.show_page_message);
    }
}
