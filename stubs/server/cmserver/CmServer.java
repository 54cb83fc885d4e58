package cmserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the real Critical Messenger messaging server (which can't be had), answering what
 * shared/PROTOCOL.md describes from the state it keeps: registered devices (device id -> user
 * profile), sessions, messages queued per user, acks, responders per case, and every event received.
 * <ul>
 * <li>A, B: wss://127.0.0.1:{wsPort}/login and /messaging on MockWebServer (WebSocket upgrades, TLS
 * with a certificate made at start for "localhost" and 127.0.0.1; its PEM path goes to the system
 * property cm.trust.pem, which the app's OkHttp clients trust through TrustSetting).</li>
 * <li>C: the TCP ping on a plain ServerSocket at 127.0.0.1:{pingPort}.</li>
 * <li>D: the HTTPS transport (/httpslogin, /httpsmessaging; http://127.0.0.1:{httpPort}/httpping): HttpTransport.</li>
 * <li>E: the status reports (ws://127.0.0.1:{wsPort + 1}/se_cm, https /eventcm): StatusReports.</li>
 * <li>G: the app-update files (/appupdates/cmngp.ver and the package it names): {@link #updates()}, AppUpdates.</li>
 * </ul>
 * Runs in-process on free loopback ports: {@code CmServer s = CmServer.start(); s.registerDevice(..)}.
 */
public class CmServer {
    /** A user profile, the fields of ServerLoginResult in order (PROTOCOL.md A). */
    public static class Profile {
        public String imei, sessionId, name, publicId;
        public int ping_freq = 5;
        public String manage_alert = "Manage", manage_alert_additional = "I am on my way";
        public int manage_suppress_confirmation = 0;
        public String false_alert = "False alert", false_alert_additional = "Confirmed false alert";
        public int false_suppress_confirmation = 0;
        public String close_alert = "Close", close_alert_additional = "Case closed";
        public int close_suppress_confirmation = 0;
        public String desc_open = "Open", desc_managed = "Managed", desc_closed = "Closed";
        public int MapAutoLoadEnabled = 0;
        public String MapAutoLoadFilters = "";
        public int MapFiltersStopAfterFirstHit = 1;
        public String sms_gateway_address = "+15550100";
        public String passcode = "1234";
        public int pingport, idledisconnect = 30, ping_freq_mobile = 5;
        public String sm_dns = "status-password", sm_ssl_host = "127.0.0.1";
        public int sm_ssl_port, sm_http_port, sm_https_port;
        public String sm_http_host = "127.0.0.1";
        public int sm_message_freq = 0, sm_flp_freq = 0;
        public String location = "Main building", department = "Security";
        /** Server-side state: logged in, logoff_until (epoch ms), pings received. */
        public volatile boolean loggedIn;
        public volatile long logoffUntil;
        public volatile int pings;

        List<Object> loginResult() {
            return Arrays.asList(sessionId, name, publicId, ping_freq, manage_alert, manage_alert_additional,
                    manage_suppress_confirmation, false_alert, false_alert_additional, false_suppress_confirmation,
                    close_alert, close_alert_additional, close_suppress_confirmation, desc_open, desc_managed,
                    desc_closed, MapAutoLoadEnabled, MapAutoLoadFilters, MapFiltersStopAfterFirstHit,
                    sms_gateway_address, passcode, pingport, idledisconnect, ping_freq_mobile, sm_dns, sm_ssl_host,
                    sm_ssl_port, sm_http_host, sm_http_port, sm_https_port, sm_message_freq, sm_flp_freq, "",
                    location, department);
        }
    }

    /** A queued message (PROTOCOL.md B, MessageArrived). */
    public static class Message {
        public String id, publicId, caseId, sourcePid, assetName, text, date, buzzId = "0", ppsServerId, loopId = "0",
                assetId, contact = "";
        public int alertType, mediaType, status;
        public volatile boolean acked;

        List<Object> arrived() {
            return Arrays.asList(id, caseId, sourcePid, assetName, text, date, buzzId, ppsServerId, loopId, assetId,
                    alertType, mediaType, status, contact);
        }
    }

    public static final String SERVER_ID = "CM-STANDIN-1";
    private final MockWebServer web = new MockWebServer();
    private ServerSocket pingSocket;
    final Map<String, Profile> devices = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    final Map<String, List<String[]>> responders = new LinkedHashMap<>();
    private final List<String> acks = new ArrayList<>();
    final List<String[]> received = new ArrayList<>(); // {path, event, params json}
    private final AtomicInteger ids = new AtomicInteger(1000);
    private volatile boolean running;
    private VoiceChannel voice;
    private final HttpTransport http = new HttpTransport(this);
    private final StatusReports status = new StatusReports(this);
    private final AppUpdates updates = new AppUpdates();

    public static CmServer start() throws IOException {
        CmServer s = new CmServer();
        s.begin();
        return s;
    }

    private void begin() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HeldCertificate cert = new HeldCertificate.Builder().commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
        Path pem = Files.createTempFile("cmserver", ".pem");
        pem.toFile().deleteOnExit();
        Files.write(pem, cert.certificatePem().getBytes(StandardCharsets.US_ASCII));
        System.setProperty("cm.trust.pem", pem.toString());
        web.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                if (path.startsWith("/login"))
                    return new MockResponse().withWebSocketUpgrade(new Login());
                if (path.startsWith("/https"))
                    return http.dispatch(request);
                if (path.startsWith("/eventcm"))
                    return status.dispatch(request);
                if (path.startsWith("/messaging"))
                    return new MockResponse().withWebSocketUpgrade(new Messaging());
                if (path.startsWith("/appupdates/"))
                    return updates.dispatch(request);
                return new MockResponse().setResponseCode(404);
            }
        });
        web.start(lo, 0);
        pingSocket = new ServerSocket(0, 50, lo);
        http.start(lo);
        status.start(lo, wsPort() + 1);
        running = true;
        daemon(this::acceptPings);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int wsPort() {
        return web.getPort();
    }

    public int httpPort() {
        return http.port();
    }

    public int pingPort() {
        return pingSocket.getLocalPort();
    }

    /** Section E, the status reports received. */
    public StatusReports status() {
        return status;
    }

    /** Section G, the app-update files served on wsPort(). */
    public AppUpdates updates() {
        return updates;
    }

    /** Section F, the voice channel on its own ports (VoiceChannel), started on first use. */
    public synchronized VoiceChannel voice() throws IOException {
        if (voice == null)
            voice = VoiceChannel.start(this);
        return voice;
    }

    public void stop() throws IOException {
        running = false;
        if (voice != null)
            voice.stop();
        pingSocket.close();
        http.stop();
        status.stop();
        web.shutdown();
    }

    /** Registers a device id with a new user profile (every field filled); returns it for its ids. */
    public synchronized Profile registerDevice(String imei, String name) {
        Profile p = new Profile();
        int n = ids.incrementAndGet();
        p.imei = imei;
        p.name = name;
        p.publicId = "U" + n;
        p.sessionId = newSession();
        p.pingport = pingPort();
        p.sm_ssl_port = p.sm_http_port = p.sm_https_port = wsPort();
        p.sm_ssl_port = status.port() - 1;
        devices.put(imei, p);
        return p;
    }

    public synchronized Profile profile(String imei) {
        return devices.get(imei);
    }

    /** Forgets the device's session, as a server restart would: its next ping gets "2". */
    public synchronized void endSession(String imei) {
        Profile p = devices.get(imei);
        p.sessionId = null;
        p.loggedIn = false;
    }

    /** Queues a red alert (alert_type 2) of a case for the device's user; returns the message id. */
    public synchronized String queueAlert(String imei, String caseId, String assetName, String text, int mediaType) {
        Profile p = devices.get(imei);
        Message m = queue(p, 2, mediaType, text);
        m.caseId = caseId;
        m.sourcePid = "P" + caseId;
        m.assetName = assetName;
        m.assetId = "A" + caseId;
        List<String[]> r = responders.computeIfAbsent(caseId, k -> new ArrayList<>());
        if (r.stream().noneMatch(x -> x[0].equals(p.publicId)))
            r.add(new String[] {p.publicId, p.name, p.sms_gateway_address});
        return m.id;
    }

    /** Queues a page (alert_type 5, media_type 0) from a sender for the device's user; returns its id. */
    public synchronized String queuePage(String imei, String from, String text) {
        Message m = queue(devices.get(imei), 5, 0, text);
        m.caseId = "";
        m.sourcePid = "";
        m.assetName = from;
        m.assetId = from;
        return m.id;
    }

    /** Adds a responder to a case (get_responders answers with every responder of the case). */
    /** Forgets the ack of a message, so that it is sent again, as after a lost ack. */
    public synchronized void redeliver(String messageId) {
        for (Message m : messages)
            if (m.id.equals(messageId))
                m.acked = false;
    }

    public synchronized void addResponder(String caseId, String userId, String userName, String contact) {
        responders.computeIfAbsent(caseId, k -> new ArrayList<>()).add(new String[] {userId, userName, contact});
    }

    private Message queue(Profile p, int alertType, int mediaType, String text) {
        Message m = new Message();
        m.id = String.valueOf(ids.incrementAndGet());
        m.publicId = p.publicId;
        m.alertType = alertType;
        m.mediaType = mediaType;
        m.text = text;
        m.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        m.ppsServerId = SERVER_ID;
        messages.add(m);
        return m;
    }

    /**
     * A reply or action on a case (new_message, over either transport) reaches all the case's
     * responders as a case message, the sender included: it changes the case on every device.
     */
    synchronized void caseMessage(JSONObject params) {
        String caseId = params.optString("case_id");
        for (String[] r : responders.getOrDefault(caseId, new ArrayList<>())) {
            Profile p = byPublicId(r[0]);
            if (p == null)
                continue;
            Message m = queue(p, params.optInt("alert_type", 2), params.optInt("media_type"), params.optString("message_text"));
            m.caseId = caseId;
            m.sourcePid = "P" + caseId;
            m.assetId = params.optString("asset_id");
            m.assetName = messages.stream().filter(x -> caseId.equals(x.caseId) && x.assetName != null)
                    .map(x -> x.assetName).findFirst().orElse("");
        }
    }

    /** Ids of the messages acked (message_ack and page_ack), in order. */
    public synchronized List<String> acks() {
        return new ArrayList<>(acks);
    }

    /** The params of each event received with this name (any path), in order. */
    public synchronized List<JSONObject> received(String event) {
        List<JSONObject> l = new ArrayList<>();
        for (String[] r : received)
            if (r[1].equalsIgnoreCase(event))
                try {
                    l.add(new JSONObject(r[2]));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
        return l;
    }

    synchronized List<Message> pending(String publicId) {
        List<Message> l = new ArrayList<>();
        for (Message m : messages)
            if (!m.acked && m.publicId.equals(publicId))
                l.add(m);
        return l;
    }

    Profile byPublicId(String publicId) {
        for (Profile p : devices.values())
            if (p.publicId.equals(publicId))
                return p;
        return null;
    }

    private Profile bySession(String sessionId) {
        for (Profile p : devices.values())
            if (p.sessionId != null && p.sessionId.equals(sessionId))
                return p;
        return null;
    }

    String newSession() {
        return "S" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    void ack(String messageId) {
        for (Message m : messages)
            if (m.id.equals(messageId) && !m.acked) {
                m.acked = true;
                acks.add(messageId);
            }
    }

    // ---- WebSocket (sections A and B) ----

    private static void send(WebSocket ws, String prop, List<?> values) {
        try {
            JSONObject o = new JSONObject();
            o.put("etype", "runFunction");
            o.put("prop", prop);
            o.put("value", new JSONArray(values));
            ws.send(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(WebSocket ws, String prop, Object... values) {
        send(ws, prop, Arrays.asList(values));
    }

    abstract class Endpoint extends WebSocketListener {
        final String path;

        Endpoint(String path) {
            this.path = path;
        }

        abstract void event(WebSocket ws, String event, JSONObject params);

        @Override
        public void onMessage(WebSocket ws, String text) {
            try {
                JSONObject o = new JSONObject(text);
                String event = o.getString("event");
                JSONObject params = o.optJSONObject("params") == null ? new JSONObject() : o.getJSONObject("params");
                synchronized (CmServer.this) {
                    received.add(new String[] {path, event, params.toString()});
                    event(ws, event, params);
                }
            } catch (JSONException e) {
                ws.close(1003, "bad frame");
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }
    }

    /** Section A: wss://host:port/login. */
    private class Login extends Endpoint {
        Login() {
            super("login");
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            send(ws, "ServerReady", "READY", SERVER_ID);
        }

        @Override
        void event(WebSocket ws, String event, JSONObject params) {
            switch (event) {
                case "Login_Credentials": {
                    Profile p = devices.get(params.optString("imei"));
                    if (p == null) {
                        send(ws, "ServerLoginResult", "FAILED", 1);
                        return;
                    }
                    if (p.sessionId == null)
                        p.sessionId = newSession();
                    p.loggedIn = true;
                    p.logoffUntil = 0;
                    send(ws, "ServerLoginResult", p.loginResult());
                    return;
                }
                case "Logoff_Credentials": {
                    Profile p = bySession(params.optString("session_id"));
                    if (p != null) {
                        p.sessionId = null;
                        p.loggedIn = false;
                    }
                    send(ws, "ServerLogoff", p == null ? "UNKNOWN" : "OK");
                    return;
                }
                case "logoff_until": {
                    Profile p = byPublicId(params.optString("public_id"));
                    long until = params.optLong("logoff_until");
                    if (p != null) {
                        p.sessionId = null;
                        p.loggedIn = false;
                        p.logoffUntil = until;
                    }
                    send(ws, "LogoffUntilResponse", p == null ? "UNKNOWN"
                            : "Logged off until " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(until)));
                    return;
                }
                default:
            }
        }
    }

    /** Section B: wss://host:port/messaging. */
    private class Messaging extends Endpoint {
        Profile user;

        Messaging() {
            super("messaging");
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            send(ws, "ServerReady", "READY");
        }

        @Override
        void event(WebSocket ws, String event, JSONObject params) {
            switch (event) {
                case "Login_Credentials":
                case "Login_Credentials2": {
                    Profile p = byPublicId(params.optString("public_id"));
                    boolean ok = p != null && p.sessionId != null && p.sessionId.equals(params.optString("session_id"));
                    user = ok ? p : null;
                    send(ws, "ServerIdentity", ok ? "OK" : "FAILED");
                    return;
                }
                case "collect_messages":
                case "collect_messages2": {
                    List<Message> l = user == null ? new ArrayList<>() : pending(user.publicId);
                    for (Message m : l)
                        send(ws, "MessageArrived", m.arrived());
                    send(ws, "MessageDeliveryComplete", user == null ? "" : user.publicId, l.size());
                    return;
                }
                case "message_ack":
                case "page_ack":
                    ack(params.optString("message_id"));
                    return;
                case "get_responders": {
                    String caseId = params.optString("case_id");
                    for (String[] r : responders.getOrDefault(caseId, new ArrayList<>()))
                        send(ws, "CaseResponder", caseId, r[0], r[1], r[2]);
                    return;
                }
                case "connection_test":
                    send(ws, "ServerReady", "OK");
                    return;
                case "new_message":
                    if (user != null)
                        caseMessage(params);
                    return;
                default: // the rest: recorded in 'received'
            }
        }
    }

    // ---- TCP ping (section C) ----

    private void acceptPings() {
        while (running) {
            try {
                Socket s = pingSocket.accept();
                daemon(() -> servePing(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads what arrives until a short idle gap, answers a "{public_id}\t{imei}\t{network}" ping. */
    private void servePing(Socket s) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            byte[] buf = new byte[1024];
            while (running) {
                sock.setSoTimeout(0);
                int n = in.read(buf);
                if (n < 0)
                    return;
                StringBuilder sb = new StringBuilder(new String(buf, 0, n, StandardCharsets.UTF_8));
                sock.setSoTimeout(100);
                try {
                    while ((n = in.read(buf)) > 0)
                        sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                    if (n < 0)
                        return;
                } catch (SocketTimeoutException idle) {
                    // the message is complete
                }
                String[] f = sb.toString().split("\t");
                if (f.length < 2)
                    continue; // the client's "0OK" after an answer
                String answer;
                synchronized (this) {
                    Profile p = byPublicId(f[0]);
                    if (p == null || p.sessionId == null || !p.imei.equals(f[1]))
                        answer = "2";
                    else {
                        p.pings++;
                        answer = pending(p.publicId).isEmpty() ? "1" : "0";
                    }
                    received.add(new String[] {"ping", "ping", new JSONObject(Map.of("public_id", f[0], "imei", f[1],
                            "network", f.length > 2 ? f[2] : "", "answer", answer)).toString()});
                }
                sock.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
                sock.getOutputStream().flush();
            }
        } catch (IOException e) {
            // connection ended
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "cmserver");
        t.setDaemon(true);
        t.start();
    }
}
