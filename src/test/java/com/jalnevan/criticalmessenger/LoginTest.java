/*
 * Tests login and session handling over the connection that pointAt sets up: a registered device
 * logging in and pinging, a refused id followed by a corrected one, the three ping answers, and
 * Exit logging off. setUp resets process state and registers one device on a fresh CmServer. Each
 * test opens main_2, points the app at the server and drives the looper for fixed times. It then
 * checks the server's profile and received messages, the settings saved in mod_settings._kvs, and
 * the home screen text.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cmserver.CmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private CmServer server;
    private CmServer.Profile device;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
        device = server.registerDevice("356938035643809", "Unit Seven");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void registeredDeviceLogsInAndKeepsPinging() throws Exception {
        AppHost.openMain();
        AppHost.pointAt(server, device.imei);
        AppHost.run(12);

        assertEquals(mod_core_consts._state_online, starter._appset.profile.state);
        assertTrue(server.profile(device.imei).loggedIn);
        assertEquals(device.publicId, mod_settings._kvs._getsimple("profile_public_id"));
        assertEquals(device.pingport, mod_settings._kvs._getnumber("pingport"));
        assertTrue("pings", server.profile(device.imei).pings > 0);
        String home = AppHost.screen(main_2.mostCurrent);
        assertTrue(home, home.contains("Unit Seven"));
        // the home items carry the titles the login brought
        assertTrue(home, home.contains(device.desc_open) && home.contains(device.desc_managed) && home.contains(device.desc_closed));
    }

    @Test
    public void refusedDeviceShowsTheErrorAndTheDeviceScreenThenTheRightIdLogsIn() throws Exception {
        AppHost.openMain();
        AppHost.pointAt(server, "000000000000000");
        AppHost.run(6);

        assertEquals(1, starter._appset.profile.loginfailed_code);
        assertEquals(starter._loc._localize("login_error_1"), ShadowToast.getTextOfLatestToast());
        assertNotNull("device information shown", deviceinformation.mostCurrent);
        assertEquals("device_information", starter._appset.currentActivity);
        assertFalse(server.profile(device.imei).loggedIn);

        deviceinformation.mostCurrent._txtdeviceimeidata.setText(device.imei);
        AppHost.back(deviceinformation.mostCurrent);
        AppHost.run(8);

        assertEquals(device.imei, mod_settings._kvs._getsimple("imei"));
        assertTrue(server.profile(device.imei).loggedIn);
        assertEquals(mod_core_consts._state_online, starter._appset.profile.state);
    }

    @Test
    public void pingAnswersKeepOnlineStartMessagingAndLogInAgain() throws Exception {
        ActivityController<main_2> home = AppHost.openMain();
        AppHost.pointAt(server, device.imei);
        AppHost.run(12);
        // "1": nothing waits, the device stays online.
        assertTrue(answered("1"));
        assertEquals(mod_core_consts._state_online, starter._appset.profile.state);

        // "0": messages are waiting, so svc_service starts collecting.
        int collections = server.received("collect_messages").size() + server.received("collect_messages2").size();
        String page = server.queuePage(device.imei, "Control", "Report to gate 2");
        AppHost.run(8);

        assertTrue(server.received("collect_messages").size() + server.received("collect_messages2").size() > collections);
        assertTrue(server.acks().contains(page));

        // "2": the server forgot the session; in the background the app logs in again.
        home.pause().stop();
        // The old session id is kept so the test can show that the new login produced a different
        // one.
        String oldSession = starter._appset.profile.session_id;
        server.endSession(device.imei);
        AppHost.run(14);
        assertTrue(answered("2"));
        assertTrue(server.profile(device.imei).loggedIn);
        assertNotEquals(oldSession, starter._appset.profile.session_id);
        assertEquals(mod_core_consts._state_online, starter._appset.profile.state);
    }

    private boolean answered(String answer) {
        // True when any ping the server received was answered with the given text. Pings without
        // an answer field never match.
        for (org.json.JSONObject ping : server.received("ping"))
            if (answer.equals(ping.optString("answer")))
                return true;
        return false;
    }

    @Test
    public void exitLogsOffAtTheServerAndEndsTheApp() throws Exception {
        AppHost.openMain();
        AppHost.pointAt(server, device.imei);
        AppHost.run(8);
        assertTrue(server.profile(device.imei).loggedIn);

        // The toolbar's up arrow opens the main menu, which holds Exit.
        android.widget.Toolbar bar = main_2.mostCurrent._toolbar.getObject();
        // Clicks every ImageButton child of the toolbar, the up arrow among them. The menu panel's
        // left edge at 0 shows that it has slid open.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton)
                bar.getChildAt(i).performClick();
        assertEquals("menu open", 0, main_2.mostCurrent._pnlmnu.getLeft());
        // Index 0 is taken as Exit. After 6 s, exactly one Logoff_Credentials must have reached
        // the server, the profile must be logged out and svc_service must have no current
        // instance.
        AppHost.clickItem(main_2.mostCurrent._clvmainmenu, 0);
        AppHost.run(6);

        assertEquals(1, server.received("Logoff_Credentials").size());
        assertFalse(server.profile(device.imei).loggedIn);
        assertNull("svc_service stopped", svc_service.mostCurrent);
    }
}
