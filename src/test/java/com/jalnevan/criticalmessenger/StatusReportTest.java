/*
 * Drives status reports end to end against a CmServer started for each test, in a fresh app
 * process. setUp registers the device's IMEI with a 5-minute reporting interval and posts a sticky
 * battery broadcast at 42 of 100, unplugged. Each test opens main, points the app at the server
 * and waits until the login profile has reached starter._appset before any report is sent. One
 * test delivers a report over the socket and checks its fields; the other posts over HTTPS to a
 * closed port, sees the report held in the cache, then reopens the route and expects both reports.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.BatteryManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import cmserver.CmServer;
import cmserver.StatusReports;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Status reports (PROTOCOL.md E): recorded, cached, encrypted, sent, read back by the server. */
@RunWith(RobolectricTestRunner.class)
public class StatusReportTest {
    private static final String IMEI = "356938035643809";
    private CmServer server;
    private CmServer.Profile device;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
        device = server.registerDevice(IMEI, "Unit Seven");
        device.sm_message_freq = 5; // minutes: the login profile turns reporting on
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Sticky, so a later battery query by the app sees level 42 of scale 100, which the first
        // test expects back as device_bat_lvl.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    @After
    public void tearDown() throws Exception {
        if (svc_ping._aurl != null)
            svc_ping._aurl.Close();
        server.stop();
    }

    private static int cachedReports() {
        // cache_type is bound as the string "4"; the tests read 0 or 1 here to see whether a
        // report is waiting in the cache.
        android.database.Cursor c = starter._sqldb.ExecQuery2("SELECT * FROM cache WHERE cache_type = ?", new String[] {"4"});
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void runUntil(double seconds, BooleanSupplier done) {
        // The deadline is in nanoseconds, e.g. 15 s gives 15e9 ns; each pass lets the app's looper
        // run 0.2 s before the condition is checked again.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!done.getAsBoolean() && System.nanoTime() < end)
            AppHost.run(0.2);
        // Checked once more after the loop, so a timeout fails with the wait length in the message
        // instead of returning quietly.
        assertTrue("condition not reached in " + seconds + " s", done.getAsBoolean());
    }

    @Test
    public void aDueReportCarriesTheDeviceStateAndTheFixAndIsReadBackOverTheStatusSocket() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        // The report's wifi_activenetworktypename is compared with "WIFI", so the type name is
        // written straight into the NetworkInfo field.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        AppHost.openMain();
        AppHost.pointAt(server, IMEI);
        // Waits until the app has applied the value 5 that setUp put in the server's profile.
        runUntil(15, () -> starter._appset.sm.sm_message_freq == 5);

        // a location fix through svc_flp (nothing in the app starts it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Started from svc_service's BA after the location permissions are granted; the
        // half-second run lets it start before a position is simulated.
        Common.StartService(svc_service.processBA, svc_flp.getObject());
        AppHost.run(0.5);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.5);
        fix.setLongitude(-6.25);
        fix.setTime(1700000000000L);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Latitude 53.5, longitude -6.25 and time 1700000000000 ms are expected back as gps_lat
        // "53.5", gps_lon "-6.25" and the position time.
        shadowOf(lm).simulateLocation(fix);
        AppHost.run(0.5);

        svc_service._check_status_event(); // svc_service's 25-s check finds the report due
        // Ends once the server holds a report and svc_status_event has gone, so the cache count
        // below is read after that service ends.
        runUntil(10, () -> !server.status().reports().isEmpty() && svc_status_event.mostCurrent == null);

        List<StatusReports.Report> reports = server.status().reports();
        assertEquals(1, reports.size());
        assertEquals("ws", reports.get(0).via);
        main_2._cmstat s = (main_2._cmstat) reports.get(0).stat;
        assertEquals(IMEI, s.imei);
        assertEquals(42, s.device_bat_lvl);
        assertEquals(ConnectivityManager.TYPE_WIFI, s.wifi_activenetworktype);
        assertEquals("WIFI", s.wifi_activenetworktypename);
        assertEquals("53.5", s.gps_lat);
        assertEquals("-6.25", s.gps_lon);
        assertEquals(1700000000000L, s.gps_fix);
        assertEquals(5, s.report_interval);
        assertEquals(0, cachedReports());
    }

    @Test
    public void overHttpsAReportStaysCachedWhileTheServerIsDownAndIsSentWithTheNext() throws Exception {
        int down;
        // Binding port 0 yields a free port, which is closed at once, leaving a port with no
        // listener for the HTTPS post to fail against.
        try (ServerSocket closed = new ServerSocket(0)) {
            down = closed.getLocalPort();
        }
        device.sm_https_port = down;
        device.ping_freq = device.ping_freq_mobile = 300;
        AppHost.openMain();
        BA ba = svc_service.processBA;
        AppHost.pointAt(server, IMEI);
        // The HTTP port and its use flag are changed in starter._appset and then stored through
        // mod_settings with the service's BA.
        starter._appset.http_port = server.httpPort();
        mod_settings._put_http_port(ba);
        starter._appset.http_port_use = 1;
        mod_settings._put_http_port_use(ba);
        // The login profile carries the closed port as https_port; waiting for it means the first
        // send is aimed at that port.
        runUntil(15, () -> starter._appset.sm.https_port == down);

        mod_functions._send_status_event(ba);
        AppHost.run(16); // the post fails; svc_status_event's 15-s limit ends it
        assertEquals(1, cachedReports());
        assertTrue(server.status().reports().isEmpty());
        assertEquals(null, svc_status_event.mostCurrent);

        starter._appset.sm.https_port = server.wsPort(); // the status server is back
        // This send delivers the cached report as well as the new one, so the server then holds
        // two and the cache empties.
        mod_functions._send_status_event(ba);
        runUntil(10, () -> cachedReports() == 0);
        List<StatusReports.Report> reports = server.status().reports();
        assertEquals(2, reports.size());
        assertEquals("https", reports.get(1).via);
        assertEquals(IMEI, ((main_2._cmstat) reports.get(1).stat).imei);
    }
}
