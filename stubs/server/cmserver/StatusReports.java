package cmserver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;

/**
 * The status reports of the stand-in server (shared/PROTOCOL.md E), kept per report received:
 * <ul>
 * <li>ws://host:{port()}/se_cm, plain, on a MockWebServer of its own; port() is wsPort + 1 when that
 * port is free (the app connects to sm.ssl_port + 1, and CmServer gives sm_ssl_port = port() - 1).
 * It sends ServerReady ["READY"]; each Status_Report_AES {imei, report} is decrypted with the
 * password that device got at login (Profile.sm_dns), read back and kept, then answered with
 * ServerStatusReport ["OK"]. A report that does not decrypt or read is recorded in
 * CmServer.received but neither kept nor answered.</li>
 * <li>POST https://host:{wsPort}/eventcm?EVENT_CM=hex, handed over by CmServer's dispatcher: the
 * request names no device, so each registered device's password is tried until one decrypts to a
 * report carrying that device's id; answered 200 "OK", else 400.</li>
 * </ul>
 * Reports are decrypted with the B4XEncryption stand-in and read with the B4XSerializator stand-in
 * (stubs/runtime), so the kept report is the app's own type (main_2._cmstat).
 */
public class StatusReports {
    /** A report as the server read it: the device it came from, the transport, the report itself. */
    public static class Report {
        public final String imei, via;
        public final Object stat;

        Report(String imei, String via, Object stat) {
            this.imei = imei;
            this.via = via;
            this.stat = stat;
        }
    }

    private final CmServer s;
    private MockWebServer plain = new MockWebServer();
    private final List<Report> reports = new ArrayList<>();

    StatusReports(CmServer server) {
        s = server;
    }

    void start(InetAddress lo, int port) throws IOException {
        Dispatcher d = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath() == null ? "" : request.getPath();
                return path.startsWith("/se_cm") ? new MockResponse().withWebSocketUpgrade(new SeCm())
                        : new MockResponse().setResponseCode(404);
            }
        };
        plain.setDispatcher(d);
        try {
            plain.start(lo, port);
        } catch (IOException taken) {
            plain = new MockWebServer();
            plain.setDispatcher(d);
            plain.start(lo, 0);
        }
    }

    int port() {
        return plain.getPort();
    }

    void stop() throws IOException {
        plain.shutdown();
    }

    /** The reports kept, in order of arrival. */
    public List<Report> reports() {
        synchronized (s) {
            return new ArrayList<>(reports);
        }
    }

    /** Decrypts and reads one report with the device's password; null when it does not. */
    private static Object read(byte[] encrypted, CmServer.Profile p) {
        try {
            Object stat = new B4XSerializator().ConvertBytesToObject(new B4XEncryption().Decrypt(encrypted, p.sm_dns));
            Field imei = stat.getClass().getField("imei");
            return p.imei.equals(imei.get(stat)) ? stat : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- POST /eventcm?EVENT_CM=hex (through CmServer's dispatcher) ----

    MockResponse dispatch(RecordedRequest request) {
        String query = request.getRequestUrl().encodedQuery();
        String hex = query != null && query.startsWith("EVENT_CM=") ? query.substring(9) : "";
        byte[] b = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < b.length; i++)
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        } catch (NumberFormatException e) {
            return new MockResponse().setResponseCode(400);
        }
        synchronized (s) {
            s.received.add(new String[] {"eventcm", "EVENT_CM", new JSONObject(java.util.Map.of("length", b.length)).toString()});
            for (CmServer.Profile p : s.devices.values()) {
                Object stat = read(b, p);
                if (stat != null) {
                    reports.add(new Report(p.imei, "https", stat));
                    return new MockResponse().setBody("OK");
                }
            }
        }
        return new MockResponse().setResponseCode(400);
    }

    // ---- ws://host:port/se_cm ----

    private class SeCm extends CmServer.Endpoint {
        SeCm() {
            s.super("se_cm");
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            CmServer.send(ws, "ServerReady", "READY");
        }

        /** Runs under the server's lock, after the event is recorded. */
        @Override
        void event(WebSocket ws, String event, JSONObject params) {
            if (!event.equals("Status_Report_AES"))
                return;
            CmServer.Profile p = s.devices.get(params.optString("imei"));
            Object stat = null;
            if (p != null)
                try {
                    stat = read(Base64.getDecoder().decode(params.optString("report")), p);
                } catch (IllegalArgumentException badBase64) {
                    stat = null;
                }
            if (stat == null)
                return;
            reports.add(new Report(p.imei, "ws", stat));
            CmServer.send(ws, "ServerStatusReport", "OK");
        }
    }
}
