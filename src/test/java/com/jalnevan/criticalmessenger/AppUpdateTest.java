/*
 * Tests the app's update path against a CmServer started for each test: the version check run from
 * svc_service's minute checks, the notification that opens the newappavailable offer, the retry
 * after a failed check, and the download that hands the package to the installer. Each test begins
 * with AppHost.newProcess, so the modules' static state is reset before the server starts. The
 * cm.http.hosts property sends requests for the host in APK_URL to that server's websocket port.
 * Helpers drive the looper in 0.2 s steps until a condition holds or a wall-clock limit passes,
 * and they read notifications and started intents from Robolectric's shadows.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.HostGlue;

import cmserver.CmServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The daily check for a new version (svc_app_update), the offer (newappavailable) and the download (downloadservice). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Registered in setUp as the device id, and handed to the app by pointAt in checkDue.
     */
    private static final String IMEI = "356938035643809";
    private static final String NEW_TEXT = "Version 9.9 is out: better paging";
    private static final String APK_URL = "https://updates.example/appupdates/cmngp-9.9.apk";
    /**
     * The package bytes that the server publishes and that the downloaded file is compared with.
     * Its 40000 bytes are filled in each setUp from a Random seeded with 11, so every run
     * publishes the same content.
     */
    private static final byte[] PACKAGE = new byte[40000];
    private CmServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The order matters: process state is reset before the server starts and the device is
     * registered, so the modules do not carry the previous test's static fields.
     */
    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
        server.registerDevice(IMEI, "Unit Seven");
        new Random(11).nextBytes(PACKAGE);
        // the HTTP stand-in's setting: the version file's fixed host is the stand-in server
        System.setProperty("cm.http.hosts", "updates.example=" + server.host() + ":" + server.wsPort());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared before the server stops, so later tests do not resolve the
        // update host to a stopped server.
        System.clearProperty("cm.http.hosts");
        server.stop();
    }

    /**
     * Main on screen, the server set (its profile wants no location fixes) and the permissions that
     * main asks for as it opens refused: the day's check is due now.
     */
    private void checkDue() throws Exception {
        AppHost.openMain();
        AppHost.pointAt(server, IMEI);
        // Main asks for each runtime permission in turn. Each request is checked against the
        // expected permission and answered with -1 (PERMISSION_DENIED), then the looper runs 0.2 s
        // so main can ask for the next one.
        for (String permission : main_2._runtimepermissions) {
            ShadowActivity.PermissionsRequest asked = shadowOf(main_2.mostCurrent).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            main_2.mostCurrent.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1});
            AppHost.run(0.2);
        }
        // Every request has been answered, so the forced check below does not start while main is
        // still asking.
        assertTrue(starter._appset.permissions_done);
        checkNow();
    }

    /** Makes the check due and runs svc_service's minute checks, as its tick does every 60 s. */
    private static void checkNow() {
        // Setting the due time to the current moment makes the minute checks treat the check as
        // due. CallSubDelayed only queues do_checks2 on svc_service, so it runs during the
        // caller's next AppHost.run, not here.
        starter._appset.checkNewApp = DateTime.getNow();
        Common.CallSubDelayed(svc_service.processBA, svc_service.getObject(), "do_checks2");
    }

    /**
     * Polls in 0.2 s looper steps until done holds or the deadline passes. The deadline is
     * wall-clock nanoTime, so seconds 15 puts end 15e9 ns ahead no matter how much app time the
     * steps cover. The final assert reports a timeout.
     */
    private static void runUntil(double seconds, BooleanSupplier done) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!done.getAsBoolean() && System.nanoTime() < end)
            AppHost.run(0.2);
        assertTrue("condition not reached in " + seconds + " s", done.getAsBoolean());
    }

    /**
     * Returns the notification posted under this id, or null when none is showing.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The next activity intent with this action that the app started, or null. */
    private Intent started(String action) {
        // Drains Robolectric's queue of started activities in order. Intents with other actions
        // are consumed along the way, so a later call will not see them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (action.equals(i.getAction()))
                return i;
        return null;
    }

    /**
     * Version 9.9 is newer than the app's, so the check stores the offer in newApp and posts
     * notification 51050. The wait lasts until that notification exists and svc_app_update no
     * longer has a current instance.
     */
    @Test
    public void aNewerVersionPostsTheNotificationWhichOpensTheOffer() throws Exception {
        server.updates().publish("9.9", NEW_TEXT, "You have the latest version", APK_URL, PACKAGE);
        checkDue();
        runUntil(15, () -> notification(51050) != null && svc_app_update.mostCurrent == null);

        Notification n = notification(51050);
        assertEquals("New Atlas CM Available", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("9.9", starter._appset.newApp.version);
        assertEquals(APK_URL, starter._appset.newApp.appLink);

        // The notification's pending intent is unwrapped and started by hand, as a tap would start
        // it. It must target newappavailable, whose screen then shows the published text.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(newappavailable.class.getName(), tap.getComponent().getClassName());
        HostGlue.startActivity(app, tap);
        AppHost.run(1);
        assertTrue(AppHost.screen(newappavailable.mostCurrent).contains(NEW_TEXT));
    }

    @Test
    public void aFailedCheckIsRetriedInThirtySecondsAndTheSameVersionToastsUpToDate() throws Exception {
        checkDue(); // nothing published yet: the version file is not found
        // With nothing published the check fails, the retry count becomes 1 and the next check is
        // scheduled.
        runUntil(15, () -> starter._appset.checkNewAppRetryCount == 1 && svc_app_update.mostCurrent == null);
        long retry = starter._appset.checkNewApp - DateTime.getNow();
        // The bound allows up to 5 s of app time between scheduling and measuring. For example, a
        // retry set to now+30000 followed by one 0.2 s run step reads 29800, which is inside the
        // range.
        assertTrue("retry in " + retry, retry > 25000 && retry <= 30000);

        // Publishing the app's own version means the next check finds nothing newer. It toasts the
        // up-to-date text, resets the retry count to 0 and posts no notification.
        server.updates().publish(starter._appset.version, NEW_TEXT, "You have the latest version", APK_URL, PACKAGE);
        checkNow(); // the retry, without waiting for it
        runUntil(15, () -> ShadowToast.showedToast("You have the latest version"));
        assertEquals(0, starter._appset.checkNewAppRetryCount);
        assertNull(notification(51050));
    }

    @Test
    public void theLauncherAsksForTheOfferWhichDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        server.updates().publish("9.9", NEW_TEXT, "You have the latest version", APK_URL, PACKAGE);
        main_2 home = AppHost.openMain().get();
        starter._appset.newApp.appNew = NEW_TEXT; // as the check leaves it
        starter._appset.newApp.appLink = APK_URL;
        AppHost.back(home); // the launcher is in front
        ComponentName ask = new ComponentName(app.getPackageName(), svc_ask_for_download.class.getName());
        assertTrue("open to the launcher", app.getPackageManager().getServiceInfo(ask, 0).exported);
        HostGlue.startService(app, new Intent().setComponent(ask));
        AppHost.run(1);
        android.app.Activity below = main_2.previousOne.get(); // paused under the offer
        assertTrue("main_2 opened", below != home && !below.isFinishing());
        newappavailable offer = newappavailable.mostCurrent;
        assertNotNull("offer shown", offer);
        assertTrue(AppHost.screen(offer).contains(NEW_TEXT));

        // The download button starts downloadservice. The wait lasts until files/shared/newapp.apk
        // exists and the service has no current instance.
        offer._btndownload.getObject().performClick();
        runUntil(15, () -> new File(app.getFilesDir(), "shared/newapp.apk").exists() && downloadservice.mostCurrent == null);

        // The file must match PACKAGE byte for byte. The install intent must carry a content URI
        // from the app's provider with a read grant, because the installer cannot open the app's
        // private files by path.
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(app.getFilesDir(), "shared/newapp.apk").toPath()));
        Intent install = started("android.intent.action.INSTALL_PACKAGE");
        assertNotNull("install intent", install);
        Uri uri = install.getData();
        assertEquals("content://com.jalnevan.criticalmessenger.provider/shared/newapp.apk", uri.toString());
        assertTrue("read grant", (install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // (left open: closing a ParcelFileDescriptor's stream needs java.io opened to Robolectric on Java 17)
        InputStream in = app.getContentResolver().openInputStream(uri);
        // Reading through the content resolver shows that the provider maps the URI back to the
        // same bytes.
        assertArrayEquals("the installer reads the package", PACKAGE, in.readAllBytes());
    }
}
