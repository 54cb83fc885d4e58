/*
 * Checks how the app brings itself back or tidies up, each test in a fresh process: a boot
 * broadcast, the launcher's APP_RUNNING request, the watchdog alarms after svc_service is stopped,
 * and deletion of closed cases when charging starts. The Android side is driven through
 * Robolectric shadows and the app advanced with AppHost.run. The helpers at the end stop the
 * service, post sticky battery broadcasts, insert case rows and read the case ids back.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.HostGlue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StayingAliveTest {
    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
    }

    /** A boot with the app not running brings svc_service back at once and opens main_2 after svc_boot's delay. */
    @Test
    public void bootOpensMainAfterItsDelay() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.run(1);
        assertNotNull(svc_service.mostCurrent);
        assertNull("not before the delay", main_2.mostCurrent);
        // One second plus 25 must cover svc_boot's delay, since main_2 has to be open by then.
        AppHost.run(25);
        assertNotNull(main_2.mostCurrent);
        assertNull("svc_boot stops itself", svc_boot.mostCurrent);
    }

    /** The companion launcher's APP_RUNNING is answered to its Caller; a cold start also opens main_2. */
    @Test
    public void appRunningIsAnsweredToTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        HostGlue.startService(app, new Intent("com.jalnevan.APP_RUNNING").setClass(app, svc_app_running.class)
                .putExtra("Caller", "com.jalnevan.launcher/.Home"));
        AppHost.run(1);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services the app starts meanwhile are skipped; the loop stops at the first RUNNING
        // intent or when none remain, and a null result fails the next assertion.
        while (answer != null && !"com.jalnevan.launcher.RUNNING".equals(answer.getAction()))
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(answer);
        // The answer goes to the component named in the incoming Caller extra, and its own Caller
        // carries this app's package.
        assertEquals("com.jalnevan.launcher/.Home", answer.getComponent().flattenToShortString());
        assertEquals("com.jalnevan.criticalmessenger", answer.getStringExtra("Caller"));
        assertNotNull(main_2.mostCurrent);
    }

    /** svc_service's tick keeps rcv_watchdog scheduled; the starter schedules svc_watchdog when the task goes. */
    @Test
    public void watchdogAlarmsRestartAStoppedService() throws Exception {
        AppHost.openMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));

        // Just after openMain the next scheduled alarm is expected to be rcv_watchdog's; the
        // pending intent's saved intent names the receiver class.
        ShadowAlarmManager.ScheduledAlarm watchdog = alarms.peekNextScheduledAlarm();
        assertEquals(rcv_watchdog.class.getName(),
                shadowOf(watchdog.operation).getSavedIntent().getComponent().getClassName());
        stopService();
        alarms.fireAlarm(watchdog);
        AppHost.run(1);
        assertNotNull("restarted by rcv_watchdog", svc_service.mostCurrent);

        stopService();
        // Called directly on the running starter; it is expected to schedule an alarm aimed at
        // svc_watchdog's receiver class.
        starter.mostCurrent.onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();
        assertEquals(svc_watchdog.svc_watchdog_BR.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        alarms.fireAlarm(restart);
        AppHost.run(1);
        assertNotNull("restarted by svc_watchdog", svc_service.mostCurrent);
        assertNull("svc_watchdog stops itself", svc_watchdog.mostCurrent);
    }

    /** Closed cases and pages go once a charge; open cases stay. */
    @Test
    public void pluggingInWithAutoDeleteRemovesClosedCases() throws Exception {
        AppHost.openMain();
        starter._appset.autodeleteoncharger = 1;
        // Each case gets a header row and one member row, so two member rows exist before
        // charging.
        addCase("closed-1", mod_core_consts._case_closed);
        addCase("open-1", mod_core_consts._case_open);
        starter._sqldb.ExecNonQuery2("INSERT INTO cm_page (page_id, message) VALUES (?, ?)", list("p1", "page"));

        battery(BatteryManager.BATTERY_PLUGGED_AC, 50);
        assertEquals("closed-1 gone", "open-1", cases());
        // Charging also empties cm_page, and the member count falls from 2 to 1, the open case's
        // row.
        assertEquals("0", starter._sqldb.ExecQuerySingleResult("SELECT count(*) FROM cm_page"));
        assertEquals("1", starter._sqldb.ExecQuerySingleResult("SELECT count(*) FROM message_members"));

        addCase("closed-2", mod_core_consts._case_closed);
        battery(BatteryManager.BATTERY_PLUGGED_AC, 51);
        assertEquals("once a charge", "closed-2,open-1", cases());
        // Plugged state 0 marks the unplug; the USB broadcast after it counts as a new charge and
        // removes closed-2.
        battery(0, 51);
        battery(BatteryManager.BATTERY_PLUGGED_USB, 52);
        assertEquals("next charge", "open-1", cases());
    }

    /**
     * Stops svc_service from the starter's BA and asserts it is gone after half a second, so each
     * caller continues with the service stopped.
     */
    private static void stopService() throws Exception {
        Common.StopService(starter.processBA, svc_service.getObject());
        AppHost.run(0.5);
        assertNull(svc_service.mostCurrent);
    }

    /**
     * Sticky, so a later query sees this state too; with scale 100 the level is a percentage, e.g.
     * 50 of 100, and the half-second run lets the app handle it before the caller asserts.
     */
    private static void battery(int plugged, int level) {
        Intent i = new Intent(Intent.ACTION_BATTERY_CHANGED);
        i.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        i.putExtra(BatteryManager.EXTRA_LEVEL, level);
        i.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(i);
        AppHost.run(0.5);
    }

    /**
     * One header row with the given status and one member row for user u1, both keyed by id.
     */
    private static void addCase(String id, int status) throws Exception {
        starter._sqldb.ExecNonQuery2("INSERT INTO message_header (message_source_id, message_status) VALUES (?, ?)",
                list(id, status));
        starter._sqldb.ExecNonQuery2("INSERT INTO message_members (message_source_id, user_id) VALUES (?, ?)",
                list(id, "u1"));
    }

    /**
     * Ids come back sorted and comma-joined, e.g. "closed-2,open-1"; with no rows group_concat
     * gives NULL.
     */
    private static String cases() throws Exception {
        return starter._sqldb.ExecQuerySingleResult(
                "SELECT group_concat(message_source_id) FROM (SELECT message_source_id FROM message_header ORDER BY 1)");
    }

    /**
     * Wraps the values in the framework List that ExecNonQuery2 takes for its bind arguments.
     */
    private static anywheresoftware.b4a.objects.collections.List list(Object... values) {
        return Common.ArrayToList(values);
    }
}
