/*
 * Checks a cold start of the app in Robolectric: a new process before each test, then the main
 * screen opened, after which the running service, its database tables, its foreground notification
 * and the main list are inspected.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
    }

    @Test
    public void openingMainReachesTheServiceWithTheTablesInPlace() throws Exception {
        AppHost.openMain();

        assertNotNull("svc_service runs", svc_service.mostCurrent);
        // Each name must appear exactly once in sqlite_master as a table; a missing table gives
        // count 0, and the assertion message names it.
        for (String table : new String[] {"message_header", "message_transactions", "message_members",
                "message_voip", "cm_page", "cache"}) {
            android.database.Cursor c = starter._sqldb.ExecQuery2(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
            assertEquals(table, 1, c.getCount());
            c.close();
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by svc_service._nid, so the notification must be posted under that id.
        assertNotNull("foreground notification", shadowOf(nm).getNotification(svc_service._nid));
        assertEquals("main", starter._appset.currentActivity);
        assertTrue(main_2.mostCurrent._clvlist._getsize() == 4);
    }
}
