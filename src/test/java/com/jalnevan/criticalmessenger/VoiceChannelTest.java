/*
 * Exercises a case's voice channel against CmServer's VoiceChannel. openCase opens the case screen
 * on this device as Bravo with the channel stored for it, and talk adds a second member, Alpha, as
 * a Peer that speaks the control protocol over a WebSocket and carries audio over UDP. Audio the
 * app plays is captured from every AudioTrack write into played, and microphone input comes from a
 * ShadowAudioRecord source. Expected bytes in both directions are produced by the app's own codec
 * classes through code, and a separate test checks the A-law round trip on its own.
 */
package com.jalnevan.criticalmessenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import cmserver.CmServer;
import cmserver.VoiceChannel;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** The case's voice channel (svc_data and the case screen's voice panel) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChannelTest {
    /**
     * Codec numbers handed to voipXml when the channel is stored; code takes the A-law path for
     * G711 and the frame coder for any other value.
     */
    private static final int G711 = 2, G729B = 3;
    private CmServer server;
    private VoiceChannel voice;
    private messagingitems screen;
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /**
     * Registered for every AudioTrack in newProcess and removed in stop; it appends each written
     * buffer to played under played's lock, as the test reads played while writes may come from
     * another thread.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (t, data, f) -> {
        synchronized (played) {
            played.write(data, 0, data.length);
        }
    };

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        server = CmServer.start();
        voice = server.voice();
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void stop() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(speaker);
        // Clears the microphone source that talk installs, so the next test starts without one.
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    @Test
    public void joinsTheChannelAnswersTheHeartbeatAndEndsOnTerminate() throws Exception {
        openCase("C1", "IMEI-B", "Bravo", G711);

        assertEquals(List.of("IMEI-B"), voice.members("C1"));
        assertTrue(voice.received("IMEI-B").contains("c_p"));
        assertFalse("PING_OK stopped the reply timer", svc_data._tmrheartbeatok.getEnabled());
        assertEquals(mod_core_consts._cs_active, starter._appset.currentChannel.call_state);
        assertTrue(screen._lblhangup.getVisible() && screen._btntalk.getVisible() && !screen._lbldial.getVisible());

        voice.terminate("C1");
        AppHost.run(1);

        // After the server ends the channel, the stored voip_action for the case must be back to
        // the stream-none value.
        assertEquals(mod_core_consts._voip_action_stream_none, voipAction("C1"));
        assertNull("svc_data stopped", svc_data.mostCurrent);
        assertFalse("panel hidden", screen._pnlvoipcall.getVisible());
    }

    @Test
    public void talkIsRelayedBothWaysThroughTheServer() throws Exception {
        // 1600 bytes is 800 samples; Alpha's ramp steps by 7·97 and Bravo's by 3·97 per sample, so
        // the two directions carry different data.
        talk("C2", G711, pcm(1600, 7), pcm(1600, 3));
    }

    @Test
    public void theCodec3TalkIsRelayedAndHeard() throws Exception {
        // Alpha speaks a 400 Hz tone, coded as Bravo codes its own microphone's (talk checks that).
        byte[] tone = new byte[1600];
        // 800 samples at 8000 per second is 0.1 s, 40 cycles of 400 Hz, about 80 sign changes;
        // amplitude 8000 gives an rms near 5657, and each sample is written low byte first.
        for (int i = 0; i < 800; i++) {
            int s = (int) (8000 * Math.sin(2 * Math.PI * 400 * i / 8000 + 0.3));
            tone[2 * i] = (byte) s;
            tone[2 * i + 1] = (byte) (s >> 8);
        }
        short[] heard = shorts(talk("C3", G729B, tone, tone)), sent = shorts(tone);
        // The heard samples are not compared byte for byte: crossing counts must agree within 4
        // and the rms ratio must lie within 0.3 of 1.
        assertEquals(crossings(sent), crossings(heard), 4);
        assertEquals(1, rms(heard) / rms(sent), 0.3);
    }

    /**
     * Alpha talks to Bravo (this device) and Bravo talks back, in the channel's codec: Bravo plays what
     * the codec makes of Alpha's speech and sends its own speech coded. Returns what Bravo played.
     */
    private byte[] talk(String caseId, int codec, byte[] alphaSpeech, byte[] speech) throws Exception {
        openCase(caseId, "IMEI-B", "Bravo", codec);
        server.registerDevice("IMEI-A", "Alpha");
        Peer alpha = new Peer("IMEI-A", caseId);
        AppHost.run(0.5);

        // Alpha talks: Bravo shows Alpha as the speaker and plays Alpha's frames.
        alpha.say("PTT_KEY_DOWN");
        AppHost.run(1);
        assertEquals("Alpha", screen._lblcurrentspeaker.getText());
        assertEquals(mod_core_consts._cs_speakingother, starter._appset.currentChannel.call_state);
        assertFalse(screen._btntalk.getEnabled());
        // Alpha sends what the codec makes of its speech; Bravo must have played exactly what the
        // codec decodes from that frame, compared with everything played so far.
        byte[] frame = code(codec, true, alphaSpeech), playback;
        alpha.send(frame);
        AppHost.run(1);
        synchronized (played) {
            playback = played.toByteArray();
        }
        assertArrayEquals(code(codec, false, frame), playback);
        assertTrue("Bravo acked the relayed packet", voice.acks() >= 1);
        alpha.say("PTT_KEY_UP");
        AppHost.run(0.5);
        assertEquals(mod_core_consts._cs_active, starter._appset.currentChannel.call_state);

        // Bravo holds the talk button: Alpha is told who speaks and gets Bravo's speech coded.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(100); // a real microphone fills 1600 bytes in 100 ms
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each read hands back the start of speech, up to the size asked for, so 1600
                // bytes of speech fill every 1600-byte read.
                System.arraycopy(speech, 0, b, offset, Math.min(size, speech.length));
                return Math.min(size, speech.length);
            }
        });
        // Holding the talk button is simulated by an ACTION_DOWN touch, releasing it by the
        // ACTION_UP below.
        touch(screen._btntalk.getObject(), MotionEvent.ACTION_DOWN);
        AppHost.run(1);
        assertEquals("IMEI-B", voice.talker(caseId));
        assertTrue(alpha.texts.contains("PTT_SPEAKERON\tBravo"));
        // Alpha's first relayed packet must equal Bravo's speech coded by the same codec class.
        assertArrayEquals(code(codec, true, speech), alpha.receive());
        touch(screen._btntalk.getObject(), MotionEvent.ACTION_UP);
        AppHost.run(0.5);
        assertNull(voice.talker(caseId));
        assertTrue(alpha.texts.contains("PTT_SPEAKEROFF"));

        // Hang up: Bravo leaves the channel.
        screen._lblhangup.getObject().performClick();
        AppHost.run(1);
        assertNull("svc_data stopped", svc_data.mostCurrent);
        assertEquals(List.of("IMEI-A"), voice.members(caseId));
        alpha.close();
        return playback;
    }

    /** What the codec's own classes send for the PCM (encode) or play for what is received. */
    private static byte[] code(int codec, boolean encode, byte[] data) throws Exception {
        // For G711 the whole buffer is coded in one call.
        if (codec == G711) {
            isac_g711_alaw alaw = new isac_g711_alaw();
            alaw._initialize(svc_data.processBA);
            return encode ? alaw._encode(data) : alaw._decode(data);
        }
        isac_g729b_encoder enc = new isac_g729b_encoder();
        isac_g729b_decoder dec = new isac_g729b_decoder();
        enc._initialize(svc_data.processBA);
        dec._initialize(svc_data.processBA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Frame by frame: encoding steps 160 PCM bytes (80 samples) at a time, decoding steps 13
        // coded bytes, and the pieces are joined in order; 1600 PCM bytes give 10 encode calls.
        for (int i = 0; i < data.length; i += encode ? 160 : 13)
            out.write(encode ? enc._encodeframe2(data, i) : dec._decodeframe2(data, i));
        return out.toByteArray();
    }

    @Test
    public void aLawRoundTripKeepsTheSignalWithinTheStep() throws Exception {
        isac_g711_alaw alaw = new isac_g711_alaw();
        // Initialised with a BA built on the Robolectric application, as this test opens no app
        // screen.
        alaw._initialize(new BA(org.robolectric.RuntimeEnvironment.getApplication(), null, null, "com.jalnevan.criticalmessenger", "t"));
        // 0, the largest positive and the largest negative sample: the standard codes and values
        byte[] ends = alaw._encode(new byte[] {0, 0, (byte) 0xff, 0x7f, 0, (byte) 0x80});
        assertArrayEquals(new byte[] {(byte) 0xd5, (byte) 0xaa, 0x2a}, ends);
        assertArrayEquals(new short[] {8, 32256, -32256}, shorts(alaw._decode(ends)));
        // Every 16-bit value from -32768 to 32767, low byte first, 131072 bytes in all.
        byte[] pcm = new byte[65536 * 2];
        for (int x = -32768; x < 32768; x++) {
            pcm[(x + 32768) * 2] = (byte) x;
            pcm[(x + 32768) * 2 + 1] = (byte) (x >> 8);
        }
        short[] back = shorts(alaw._decode(alaw._encode(pcm)));
        for (int x = -32768; x < 32768; x++)
            assertTrue(x + " -> " + back[x + 32768], Math.abs(back[x + 32768] - x) <= Math.abs(x) / 32 + 16);
    }

    /**
     * Opens case caseId on the case screen of this device, with the server's voice channel stored for it:
     * the case list's way, messagingitems started with the case's extras.
     */
    private void openCase(String caseId, String imei, String name, int codec) throws Exception {
        AppHost.openMain();
        starter._appset.imei = imei;
        server.registerDevice(imei, name);
        // Stores the server's channel description for the case, then adds the case as an open
        // header row with asset name Site, matching the extras passed below.
        mod_message_store._store_voip(main_2.processBA, voice.voipXml(caseId, codec));
        starter._sqldb.ExecNonQuery2("INSERT INTO message_header (message_source_id, message_asset_name, message_status) VALUES (?, ?, ?)",
                Common.ArrayToList(new Object[] {caseId, "Site", mod_core_consts._case_open}));
        Common.StartActivity(main_2.processBA, new Intent(main_2.mostCurrent, messagingitems.class)
                .putExtra("case_id", caseId).putExtra("asset_name", "Site").putExtra("currentItemIndex", 0));
        AppHost.run(0.5);
        screen = messagingitems.mostCurrent;
        // With the screen started, the voice connection is loaded directly, and two seconds of
        // running let it join before the caller asserts.
        messagingitems._load_voip_connection();
        AppHost.run(2);
    }

    private static int voipAction(String caseId) {
        android.database.Cursor c = starter._sqldb.ExecQuery2("SELECT voip_action FROM message_voip WHERE case_id = ?",
                new String[] {caseId});
        // Reads voip_action from the first row stored for the case.
        c.moveToFirst();
        int v = c.getInt(0);
        c.close();
        return v;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, at point (5, 5) in the view, with no
        // modifier state.
        MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** 16-bit little-endian PCM, a ramp that is never silent. */
    private static byte[] pcm(int bytes, int step) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes / 2; i++) {
            // For step 7, sample 1 is 679 % 20000 - 10000 = -9321; values stay within -10000 to
            // 9999.
            int s = (i * step * 97) % 20000 - 10000;
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    private static int crossings(short[] s) {
        int n = 0;
        for (int i = 1; i < s.length; i++)
            n += (s[i - 1] < 0) != (s[i] < 0) ? 1 : 0;
        return n;
    }

    private static double rms(short[] s) {
        double sum = 0;
        for (short v : s)
            sum += v * v;
        // Root mean square, e.g. a sine of amplitude 8000 gives about 5657; an empty array divides
        // by zero and yields NaN.
        return Math.sqrt(sum / s.length);
    }

    private static short[] shorts(byte[] b) {
        short[] s = new short[b.length / 2];
        for (int i = 0; i < s.length; i++)
            s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
        return s;
    }

    /** Another member of the case, speaking the protocol directly: control socket and UDP listener. */
    private final class Peer {
        final String imei, caseId;
        /**
         * Holds the first element of each received message's value array; a CopyOnWriteArrayList,
         * as OkHttp delivers messages on its own thread while the test reads.
         */
        final List<String> texts = new CopyOnWriteArrayList<>();
        final WebSocket ws;
        /**
         * Bound to loopback on a free port; the same socket registers with the listener port and
         * later receives relayed audio.
         */
        final DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));

        Peer(String imei, String caseId) throws Exception {
            this.imei = imei;
            this.caseId = caseId;
            ws = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://" + server.host() + ":" + voice.tcpPort() + "/connect").build(),
                    new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket w, String text) {
                            try {
                                texts.add(new JSONObject(text).getJSONArray("value").getString(0));
                            } catch (org.json.JSONException e) {
                                // A malformed message throws on OkHttp's reader thread, not in the
                                // test.
                                throw new IllegalStateException(e);
                            }
                        }
                    });
            // Joins the case's channel as this member with client_Credentials and session id S-A.
            ws.send(event("client_Credentials", new JSONObject().put("imei", imei).put("session_id", "S-A").put("case_id", caseId)));
            byte[] reg = imei.getBytes(StandardCharsets.UTF_8);
            // The UDP registration is the IMEI as raw UTF-8 sent to the listener port; the 100 ms
            // timeout then bounds each receive.
            udp.send(new DatagramPacket(reg, reg.length, InetAddress.getByName(server.host()), voice.udpListenerPort()));
            udp.setSoTimeout(100);
        }

        void say(String message) throws Exception {
            ws.send(event("client_newMessage", new JSONObject().put("imei", imei).put("message", message)));
        }

        void send(byte[] audio) throws Exception {
            // Audio goes to the speaker port, not the listener port used for registration.
            udp.send(new DatagramPacket(audio, audio.length, InetAddress.getByName(server.host()), voice.udpSpeakerPort()));
        }

        /** The next relayed packet; the app sends from its looper, so the looper runs while Alpha waits. */
        byte[] receive() throws Exception {
            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            // Up to 21 receives of 100 ms, each timeout followed by 0.1 s of app running; the 21st
            // timeout is rethrown.
            for (int i = 0;; i++) {
                try {
                    udp.receive(p);
                    return java.util.Arrays.copyOf(p.getData(), p.getLength());
                } catch (java.net.SocketTimeoutException e) {
                    if (i == 20)
                        throw e;
                    AppHost.run(0.1);
                }
            }
        }

        void close() {
            // Closes with normal-closure code 1000 and no reason.
            ws.close(1000, null);
            udp.close();
        }

        private String event(String name, JSONObject params) throws Exception {
            // Every control message is a JSON object with type "event", the event name and its
            // params, e.g. {"type":"event","event":"client_newMessage","params":{...}}.
            return new JSONObject().put("type", "event").put("event", name).put("params", params).toString();
        }
    }
}
