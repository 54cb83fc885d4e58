package com.jalnevan.criticalmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (README): starts the stand-in server on loopback, registers a device there and
 * queues a red alert and a page for it, opens main_2 under Robolectric, points the app's settings at
 * the server, drives the looper and prints what the home screen shows, the notifications, the sounds
 * the alarm's player started, what the server received, and the start and the tail of cm.log. Not
 * part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        double seconds = Double.parseDouble(System.getProperty("cm.seconds", "20"));
        AppHost.newProcess();
        cmserver.CmServer server = cmserver.CmServer.start();
        cmserver.CmServer.Profile device = server.registerDevice("356938035643809", "Unit Seven");
        server.queueAlert(device.imei, "C1", "Gate 3", "Intruder at gate 3", 10); // 10: case opened
        server.queuePage(device.imei, "Control", "Report to gate 2");
        // The device plays every sound file for 2 s, as AlarmTest sets it up, and notes each start.
        List<String> played = new java.util.ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(2000, 0);
            sound.scheduleEventAtOffset(1, (mp, player) -> played.add(starter._appset.media.filename));
            return sound;
        });
        main_2 home = AppHost.openMain().get();
        AppHost.pointAt(server, device.imei);
        AppHost.run(seconds);
        System.out.println("\n===== home screen =====");
        System.out.print(AppHost.screen(main_2.mostCurrent != null ? main_2.mostCurrent : home));
        System.out.println("===== notifications =====");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            System.out.println(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " - "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        System.out.println("===== alarm player =====");
        System.out.println("started: " + played);
        System.out.println("===== server =====");
        System.out.println("logged in: " + server.profile(device.imei).loggedIn + ", pings: "
                + server.profile(device.imei).pings + ", acks: " + server.acks());
        server.stop();
        System.out.println("===== cm.log (start and tail) =====");
        List<String> log = Files.readAllLines(
                new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cm.log").toPath(),
                StandardCharsets.ISO_8859_1);
        for (int i = 0; i < log.size(); i++) {
            if (i == 30 && log.size() > 80) {
                System.out.println("...");
                i = log.size() - 40;
            }
            System.out.println(log.get(i));
        }
    }
}
