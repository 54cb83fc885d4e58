package cmserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Section F of PROTOCOL.md, the voice channel of a case, on its own loopback ports: the control
 * WebSocket ws://host:tcpPort()/connect (client_Credentials joins a case; c_p gets PING_OK; the
 * PTT_* messages of client_newMessage pass the floor and tell the other members who speaks), a UDP
 * listener port where a member registers with its imei and acks each relayed packet with 0x01, and
 * a UDP speaker port whose packets are relayed to the registered listeners of the cases whose floor
 * is taken, except the talker's own. State: members, floor, listeners, events, relay and ack counts.
 */
public class VoiceChannel {
    private final CmServer cm;
    private final MockWebServer web = new MockWebServer();
    private DatagramSocket listenerSocket, speakerSocket;
    private final Map<WebSocket, String[]> members = new LinkedHashMap<>(); // ws -> {imei, case}, "" until joined
    private final Map<String, String> talkers = new LinkedHashMap<>(); // case -> imei
    private final Map<String, SocketAddress> listeners = new LinkedHashMap<>(); // imei -> address
    private final List<Object[]> received = new ArrayList<>(); // {member, event, message}
    private int relayed, acks;
    private volatile boolean running;

    VoiceChannel(CmServer cm) {
        this.cm = cm;
    }

    static VoiceChannel start(CmServer cm) throws IOException {
        VoiceChannel v = new VoiceChannel(cm);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        v.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                return path.startsWith("/connect") ? new MockResponse().withWebSocketUpgrade(v.new Control())
                        : new MockResponse().setResponseCode(404);
            }
        });
        v.web.start(lo, 0);
        v.listenerSocket = new DatagramSocket(0, lo);
        v.speakerSocket = new DatagramSocket(0, lo);
        v.running = true;
        CmServer.daemon(v::listen);
        CmServer.daemon(v::relay);
        return v;
    }

    public int tcpPort() {
        return web.getPort();
    }

    public int udpListenerPort() {
        return listenerSocket.getLocalPort();
    }

    public int udpSpeakerPort() {
        return speakerSocket.getLocalPort();
    }

    /** The text of the media-type-122 message that opens this channel for a case. */
    public String voipXml(String caseId, int codec) {
        return "<SOS><VOIP><CASE>" + caseId + "</CASE><HOST>" + cm.host() + "</HOST><UDP_L>" + udpListenerPort()
                + "</UDP_L><UDP_S>" + udpSpeakerPort() + "</UDP_S><TCP_R>" + tcpPort() + "</TCP_R><CODEC>" + codec
                + "</CODEC></VOIP></SOS>";
    }

    /** The imeis joined to a case. */
    public synchronized List<String> members(String caseId) {
        List<String> l = new ArrayList<>();
        for (String[] m : members.values())
            if (m[1].equals(caseId) && !caseId.isEmpty())
                l.add(m[0]);
        return l;
    }

    /** Who holds the floor of a case (null: nobody). */
    public synchronized String talker(String caseId) {
        return talkers.get(caseId);
    }

    /** The control events received from a device: the message of each (client_newMessage) or the event name. */
    public synchronized List<String> received(String imei) {
        List<String> l = new ArrayList<>();
        for (Object[] r : received)
            if (((String[]) r[0])[0].equals(imei))
                l.add((String) (r[2] == null ? r[1] : r[2]));
        return l;
    }

    /** Packets relayed to listeners, and the 0x01 acks that came back. */
    public synchronized int relayed() {
        return relayed;
    }

    public synchronized int acks() {
        return acks;
    }

    /** Ends the case's channel: every member gets TERMINATE_SOS. */
    public synchronized void terminate(String caseId) {
        talkers.remove(caseId);
        for (Map.Entry<WebSocket, String[]> e : members.entrySet())
            if (e.getValue()[1].equals(caseId))
                send(e.getKey(), "TERMINATE_SOS", caseId);
    }

    void stop() throws IOException {
        running = false;
        listenerSocket.close();
        speakerSocket.close();
        web.shutdown();
    }

    private static void send(WebSocket ws, String text, String caseId) {
        CmServer.send(ws, "NewMessage", text, caseId);
    }

    /** Sends text to the other members of the case of 'from'. */
    private void others(WebSocket from, String caseId, String text) {
        for (Map.Entry<WebSocket, String[]> e : members.entrySet())
            if (e.getKey() != from && e.getValue()[1].equals(caseId))
                send(e.getKey(), text, caseId);
    }

    private String speakerName(String imei) {
        CmServer.Profile p = cm.profile(imei);
        return p == null ? imei : p.name;
    }

    private class Control extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (VoiceChannel.this) {
                members.put(ws, new String[] {"", ""});
            }
            CmServer.send(ws, "ServerReady", "READY");
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JSONObject params;
            String event;
            try {
                JSONObject o = new JSONObject(text);
                event = o.getString("event");
                params = o.optJSONObject("params") == null ? new JSONObject() : o.getJSONObject("params");
            } catch (JSONException e) {
                ws.close(1003, "bad frame");
                return;
            }
            String name = null;
            if (event.equals("client_newMessage"))
                name = speakerName(params.optString("imei"));
            synchronized (VoiceChannel.this) {
                String[] m = members.get(ws);
                if (m == null)
                    return; // gone
                if (event.equals("client_Credentials")) {
                    m[0] = params.optString("imei");
                    m[1] = params.optString("case_id");
                }
                String message = event.equals("client_newMessage") ? params.optString("message") : null;
                received.add(new Object[] {m, event, message});
                if (event.equals("c_p"))
                    send(ws, "PING_OK", m[1]);
                if (message == null || m[1].isEmpty())
                    return; // PTT needs a joined member
                String holder = talkers.get(m[1]);
                switch (message) {
                    case "PTT_KEY_DOWN":
                        if (holder != null && !holder.equals(m[0]))
                            return; // the floor is taken
                        talkers.put(m[1], m[0]);
                        send(ws, "PTT_KEY_DOWN_OK", m[1]);
                        others(ws, m[1], "PTT_SPEAKERON\t" + name);
                        return;
                    case "PTT_KEY_DOWN_ACTIVE":
                        if (m[0].equals(holder))
                            send(ws, "PTT_KEY_DOWN_ACTIVE_OK", m[1]);
                        return;
                    case "PTT_KEY_UP":
                        if (m[0].equals(holder)) {
                            talkers.remove(m[1]);
                            others(ws, m[1], "PTT_SPEAKEROFF");
                        }
                        return;
                    default: // HOST_RESUME_TALKING and the rest: recorded
                }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            left(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            left(ws);
        }

        private void left(WebSocket ws) {
            synchronized (VoiceChannel.this) {
                String[] m = members.remove(ws);
                if (m != null && m[0].equals(talkers.get(m[1]))) {
                    talkers.remove(m[1]);
                    others(ws, m[1], "PTT_SPEAKEROFF");
                }
            }
        }
    }

    /** UDP listener port: a registration (the imei) or an ack (one byte 0x01). */
    private void listen() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                listenerSocket.receive(p);
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                if (p.getLength() == 1 && buf[0] == 1)
                    acks++;
                else
                    listeners.put(new String(buf, 0, p.getLength(), StandardCharsets.UTF_8), p.getSocketAddress());
            }
        }
    }

    /** UDP speaker port: talker audio, relayed from the listener port to the other members' listeners. */
    private void relay() {
        byte[] buf = new byte[4096];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                speakerSocket.receive(p);
            } catch (IOException e) {
                return;
            }
            List<SocketAddress> to = new ArrayList<>();
            synchronized (this) {
                for (String[] m : members.values()) {
                    String holder = talkers.get(m[1]);
                    SocketAddress a = listeners.get(m[0]);
                    if (holder != null && !holder.equals(m[0]) && a != null && !to.contains(a))
                        to.add(a);
                }
            }
            for (SocketAddress a : to) {
                try {
                    listenerSocket.send(new DatagramPacket(buf, p.getLength(), a));
                    synchronized (this) {
                        relayed++;
                    }
                } catch (IOException e) {
                    // that listener is gone
                }
            }
        }
    }
}
