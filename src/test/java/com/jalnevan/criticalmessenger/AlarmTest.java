/*
 * Robolectric tests that store alerts and pages through mod_message_store and then check what the
 * app does with the device: tone, vibration, torch, speech, popup and audio state. Before each
 * test a fresh process is set up, with a shadow camera that has a flash unit and whose torch
 * changes are recorded in torch, and a media player that treats every source as 2 s long. The main
 * screen is then opened. Between steps, AppHost.run is called, and the checks read the services'
 * static mostCurrent fields, starter._appset and the shadow devices.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The alarm of a case-opened alert and of an emergency page, with the settings' defaults (all on). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /** Each torch switch, in order (true = on). */
    private final List<Boolean> torch = new ArrayList<>();
    /**
     * Kept so the tests can read the shadow torch mode of camera 0 after the alarm has ended.
     */
    private CameraManager cameras;

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        // The device: camera "0" has a flash unit; the player takes every file for a 2 s sound.
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(cc)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ((ShadowCameraManager) Shadow.extract(cameras)).addCamera("0", cc);
        // Records every on and off switch in order. The null handler means callbacks arrive on the
        // calling thread's looper, which is the main looper here.
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        }, null);
        // Each data source reports a 2000 ms duration and a zero preparation delay, so playback
        // can start without real media files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        AppHost.openMain();
    }

    /** A red alert as svc_wsh_messaging reads it off MessageArrived, stored as it stores it. */
    private static void alert(String id, String caseId, int mediaType) throws Exception {
        // caseId is written to both message_source_id and message_source_pid. Two alerts with the
        // same caseId therefore belong to one case, as the case-closing test needs.
        mod_core_consts._mdatamessage m = message(id, mod_core_consts._alert_red, mediaType);
        m.message_source_id = caseId;
        m.message_source_pid = caseId;
        // The store must accept the message; otherwise the test fails here, not at a later check
        // of the alarm's effects.
        assertTrue(mod_message_store._store_alert(svc_service.processBA, m, false));
    }

    /**
     * Builds an inbound message for the asset Gate 3 with fixed text and date. The popup and
     * speech checks look for that asset name.
     */
    private static mod_core_consts._mdatamessage message(String id, int alertType, int mediaType) {
        mod_core_consts._mdatamessage m = new mod_core_consts._mdatamessage();
        m.Initialize();
        m.message_direction = mod_core_consts._message_inbound;
        m.create_method = mod_core_consts._case_created_data;
        m.message_id = id;
        m.message_asset_name = "Gate 3";
        m.message_asset_id = "17";
        m.message_loop_id = "4";
        m.message_text = "Alarm at gate 3";
        m.message_date = "2024/05/01 10:00:00";
        m.message_alert_type = alertType;
        m.message_media_type = mediaType;
        return m;
    }

    @Test
    public void aCaseOpenedAlertSoundsVibratesSpeaksLightsAndShowsThePopupUntilOk() throws Exception {
        alert("m1", "c1", media_types._media_caseopened);
        AppHost.run(1);

        assertTrue("tone", svc_media._mp.IsPlaying());
        Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // 250 is the length in milliseconds of the last vibration requested from the shadow
        // vibrator.
        assertEquals("vibration", 250, shadowOf(v).getMilliseconds());
        assertTrue("torch", torch.contains(true));
        popup_alarm_notify popup = popup_alarm_notify.mostCurrent;
        assertNotNull("popup", popup);
        assertTrue(starter._appset.alarm_popup_visible);
        String shown = AppHost.screen(popup);
        // The screen text lists the buttons in order, Cancel then OK, each followed by a newline.
        assertTrue(shown, shown.contains("SOS ALARM") && shown.contains("Gate 3") && shown.contains("Cancel\nOK\n"));

        // While speech is on, the tone plays once and the alarm is spoken after it.
        AppHost.run(2);
        TextToSpeech tts = starter._cmtts.getObject();
        // The spoken text spells SOS as S O S and ends with a comma and a space after the asset
        // name.
        assertEquals("Alert, Alert, S O S ALARM, Gate 3, ", shadowOf(tts).getLastSpokenText());

        ((android.view.View) popup._sbalertpopupok._mbase.getObject()).performClick();
        AppHost.run(1);
        assertTrue(popup.isFinishing());
        assertFalse(starter._appset.do_alarm_popup);
        assertNull("sound service stopped", svc_media.mostCurrent);
        assertFalse("vibration stopped", svc_media._tmrvibrate.getEnabled());
        assertNull("torch service stopped", svc_flashlight.mostCurrent);
        assertFalse("torch off", ((ShadowCameraManager) Shadow.extract(cameras)).getTorchMode("0"));
        assertEquals("home in front", "main", starter._appset.currentActivity);
    }

    @Test
    public void aSecondAlertDuringTheAlarmStillLeavesTheUsersVolumeAndSpeakerAsTheyWere() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        alert("m1", "c1", media_types._media_caseopened);
        AppHost.run(1);
        assertTrue("raised", audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 3);
        alert("m2", "c2", media_types._media_caseopened);
        AppHost.run(1);

        ((android.view.View) popup_alarm_notify.mostCurrent._sbalertpopupok._mbase.getObject()).performClick();
        AppHost.run(1);
        assertNull("sound service stopped", svc_media.mostCurrent);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void closingTheCaseClosesThePopupAndStopsTheAlarm() throws Exception {
        alert("m1", "c1", media_types._media_caseopened);
        AppHost.run(1);
        popup_alarm_notify popup = popup_alarm_notify.mostCurrent;
        assertNotNull("popup", popup);

        alert("m2", "c1", media_types._media_caseclosed);
        AppHost.run(1);
        assertTrue(popup.isFinishing());
        assertFalse(starter._appset.do_alarm_popup);
        assertEquals("popup case freed", "", starter._popupthread.h.message_source_id);
        assertEquals("home in front", "main", starter._appset.currentActivity);
        assertNull("sound service stopped", svc_media.mostCurrent);
        assertNull("torch service stopped", svc_flashlight.mostCurrent);
    }

    @Test
    public void anEmergencyPageBlinksTheTorchFiveTimes() throws Exception {
        mod_core_consts._mdatamessage m = message("p1", mod_core_consts._alert_page, mod_core_consts._page_emergency);
        assertTrue(mod_message_store._store_page(svc_service.processBA, m, false));
        AppHost.run(0.5);
        assertNotNull("eolas torch service", svc_flashlighteolas.mostCurrent);

        // Its phases are timed by DateTime, the wall clock here: the looper keeps step with it.
        for (int i = 0; i < 150 && svc_flashlighteolas.mostCurrent != null; i++) {
            // Each pass idles the main looper for 100 ms and also sleeps 100 ms, so the looper and
            // the wall clock advance together. At most 150 passes, or about 15 s, are allowed for
            // the service to stop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertNull("eolas torch service stopped", svc_flashlighteolas.mostCurrent);
        // torch also holds the off switches; only the on switches are counted, and there must be
        // exactly five.
        assertEquals("torch switched on", 5, Collections.frequency(torch, true));
        assertFalse("torch off", ((ShadowCameraManager) Shadow.extract(cameras)).getTorchMode("0"));
    }
}
