package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void openingMainReachesTheServiceWithTheTablesInPlace() throws Exception {
        Robolectric.buildActivity(main_2.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNotNull("svc_service runs", svc_service.mostCurrent);
        for (String table : new String[] {"message_header", "message_transactions", "message_members",
                "message_voip", "cm_page", "cache"}) {
            android.database.Cursor c = starter._sqldb.ExecQuery2(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
            assertEquals(table, 1, c.getCount());
            c.close();
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("foreground notification", shadowOf(nm).getNotification(svc_service._nid));
        assertEquals("main", starter._appset.currentActivity);
        assertTrue(main_2.mostCurrent._clvlist._getsize() == 4);
    }
}
