package cmserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;

/**
 * The HTTPS transport of the stand-in server (shared/PROTOCOL.md D), answering from CmServer's state
 * (devices, sessions, queued messages, acks, responders, events received):
 * <ul>
 * <li>https://host:{wsPort}/httpslogin and /httpsmessaging: CmServer's MockWebServer hands these
 * POSTs to {@link #dispatch}. Values are read off the raw query (percent-decoded only, a '+' stays a
 * '+'); page_response and new_message take the rest of the query, their XML may hold '&amp;'.</li>
 * <li>http://host:{httpPort}/httpping and the held-open GET /httppingpersistant: a plain-HTTP
 * listener of its own. The stream sends a chunk every 200 ms: the number of messages waiting for the
 * user named by its public_id header, or "\r\n" when none is waiting.</li>
 * </ul>
 * A poll of /httpsmessaging returns the oldest waiting message or page (the client acknowledges the
 * last record of an answer, so one record each), and "&lt;CM&gt;&lt;/CM&gt;" when nothing waits.
 */
class HttpTransport {
    private final CmServer s;
    private ServerSocket plain;
    private volatile boolean running;

    HttpTransport(CmServer server) {
        s = server;
    }

    void start(InetAddress lo) throws IOException {
        plain = new ServerSocket(0, 50, lo);
        running = true;
        CmServer.daemon(this::accept);
    }

    int port() {
        return plain.getLocalPort();
    }

    void stop() throws IOException {
        running = false;
        plain.close();
    }

    // ---- https://host:port/httpslogin, /httpsmessaging ----

    MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String query = request.getRequestUrl().encodedQuery();
        query = query == null ? "" : query;
        String body;
        synchronized (s) {
            body = path.equals("/httpslogin") ? login(query) : path.equals("/httpsmessaging") ? messaging(query) : null;
        }
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    private String login(String query) {
        Map<String, String> q = params(query);
        if (q.containsKey("server_id"))
            return CmServer.SERVER_ID;
        if (q.containsKey("digital_id")) {
            CmServer.Profile p = s.devices.get(q.get("digital_id"));
            record("httpslogin", "digital_id", q);
            if (p == null)
                return "<CMLOGINFAILED>1</CMLOGINFAILED>";
            if (p.sessionId == null)
                p.sessionId = s.newSession();
            p.loggedIn = true;
            p.logoffUntil = 0;
            return "<CM><PROFILE>" + profile(p) + "</PROFILE></CM>";
        }
        if (q.containsKey("logoff_until")) {
            CmServer.Profile p = s.byPublicId(q.get("logoff_until"));
            record("httpslogin", "logoff_until", q);
            if (p == null)
                return "UNKNOWN";
            long until = Long.parseLong(q.getOrDefault("lu_time", "0"));
            p.sessionId = null;
            p.loggedIn = false;
            p.logoffUntil = until;
            return "Logged off until " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(until));
        }
        if (q.containsKey("logoff")) {
            CmServer.Profile p = s.byPublicId(q.get("logoff"));
            record("httpslogin", "logoff", q);
            if (p == null)
                return "UNKNOWN";
            p.sessionId = null;
            p.loggedIn = false;
            return "OK";
        }
        return null;
    }

    private static String profile(CmServer.Profile p) {
        Object[] kv = {"profile_human_name", p.name, "profile_human", p.publicId, "profile_location", p.location,
                "profile_department", p.department, "ping_freq", p.ping_freq, "manage_alert", p.manage_alert,
                "manage_alert_additional", p.manage_alert_additional, "manage_suppress_confirmation",
                p.manage_suppress_confirmation, "false_alert", p.false_alert, "false_alert_additional",
                p.false_alert_additional, "false_suppress_confirmation", p.false_suppress_confirmation, "close_alert",
                p.close_alert, "close_alert_additional", p.close_alert_additional, "close_suppress_confirmation",
                p.close_suppress_confirmation, "open", p.desc_open, "managed", p.desc_managed, "closed", p.desc_closed,
                "MapAutoLoadEnabled", p.MapAutoLoadEnabled, "MapAutoLoadFilters", p.MapAutoLoadFilters,
                "MapFiltersStopAfterFirstHit", p.MapFiltersStopAfterFirstHit, "sms_gateway_address",
                p.sms_gateway_address, "passcode", p.passcode, "pingport", p.pingport, "idledisconnect",
                p.idledisconnect, "ping_freq_mobile", p.ping_freq_mobile, "sys_sm_dns", p.sm_dns, "sys_sm_ssl_host",
                p.sm_ssl_host, "sys_sm_ssl_port", p.sm_ssl_port, "sys_sm_http_host", p.sm_http_host,
                "sys_sm_http_port", p.sm_http_port, "sys_sm_https_port", p.sm_https_port, "sys_sm_message_freq",
                p.sm_message_freq, "sys_sm_flp_freq", p.sm_flp_freq};
        return tags(kv);
    }

    private String messaging(String query) {
        for (String reply : new String[] {"page_response", "new_message"})
            if (query.startsWith(reply + "=")) {
                String xml = decode(query.substring(reply.length() + 1));
                Map<String, String> fields = new LinkedHashMap<>();
                Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml);
                while (m.find())
                    fields.put(m.group(1), unescape(m.group(2)));
                record("httpsmessaging", reply, fields);
                if (reply.equals("new_message"))
                    s.caseMessage(new JSONObject(fields));
                return "OK";
            }
        Map<String, String> q = params(query);
        if (q.containsKey("message_id") || q.containsKey("page_ack")) {
            s.ack(q.containsKey("message_id") ? q.get("message_id") : q.get("page_ack"));
            return "OK";
        }
        if (q.containsKey("case_id")) {
            StringBuilder sb = new StringBuilder("<CASE>");
            for (String[] r : s.responders.getOrDefault(q.get("case_id"), new ArrayList<>()))
                sb.append("<RESPONDER>").append(tags("C_ID", q.get("case_id"), "R_ID", r[0], "R_NAME", r[1], "PHONE", r[2]))
                        .append("</RESPONDER>");
            return sb.append("</CASE>").toString();
        }
        if (q.size() == 1) { // {STATUS}={public_id}
            CmServer.Profile p = s.byPublicId(q.values().iterator().next());
            List<CmServer.Message> l = p == null || !p.loggedIn ? new ArrayList<>() : s.pending(p.publicId);
            if (l.isEmpty())
                return "<CM></CM>";
            CmServer.Message m = l.get(0);
            if (m.alertType == 5)
                return "<CM><PAGE>" + tags("M_ID", m.id, "M_TEXT", m.text, "M_DATE", m.date, "A_TYPE", m.alertType,
                        "M_TYPE", m.mediaType, "M_FROM", m.assetName, "M_CONTACT", m.contact, "M_TO_ID", m.publicId,
                        "M_FROM_ID", m.assetId) + "</PAGE></CM>";
            return "<CM><MSG>" + tags("M_ID", m.id, "S_ID", m.caseId, "S_PID", m.sourcePid, "F_NAME", m.assetName,
                    "M_TEXT", m.text, "M_DATE", m.date, "B_ID", m.buzzId, "PPS_ID", m.ppsServerId, "LOOP_ID", m.loopId,
                    "ASSET_ID", m.assetId, "A_TYPE", m.alertType, "M_TYPE", m.mediaType, "M_STATUS", m.status)
                    + "</MSG></CM>";
        }
        return null;
    }

    /** The number of messages waiting for a logged-in user, 0 for anyone else. */
    private int waiting(String publicId) {
        synchronized (s) {
            CmServer.Profile p = s.byPublicId(publicId);
            return p == null || !p.loggedIn ? 0 : s.pending(publicId).size();
        }
    }

    private void record(String path, String event, Map<String, String> params) {
        s.received.add(new String[] {path, event, new JSONObject(params).toString()});
    }

    private static Map<String, String> params(String query) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String kv : query.split("&"))
            if (!kv.isEmpty()) {
                int i = kv.indexOf('=');
                q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        return q;
    }

    /** Percent-decoding only: the client appends its values unencoded, so '+' is a plus. */
    private static String decode(String v) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '%' && i + 2 < v.length()) {
                b.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
                i += 2;
            } else
                b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static String tags(Object... kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            sb.append('<').append(kv[i]).append('>').append(escape(String.valueOf(kv[i + 1] == null ? "" : kv[i + 1])))
                    .append("</").append(kv[i]).append('>');
        return sb.toString();
    }

    private static String escape(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String t) {
        return t.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    // ---- http://host:httpPort/httpping, /httppingpersistant ----

    private void accept() {
        while (running) {
            try {
                Socket c = plain.accept();
                CmServer.daemon(() -> serve(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (Socket sock = c) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String requestLine = line(in);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0)
                    headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            in.skipNBytes(Long.parseLong(headers.getOrDefault("content-length", "0")));
            String[] rl = requestLine == null ? new String[0] : requestLine.split(" ");
            String target = rl.length > 1 ? rl[1] : "";
            OutputStream out = sock.getOutputStream();
            if (target.startsWith("/httppingpersistant")) {
                stream(out, headers.getOrDefault("public_id", ""));
                return;
            }
            String body;
            int code = 200;
            if (target.startsWith("/httpping?")) {
                Map<String, String> q = params(target.substring("/httpping?".length()));
                String publicId = q.isEmpty() ? "" : q.values().iterator().next();
                int n = waiting(publicId);
                synchronized (s) {
                    CmServer.Profile p = s.byPublicId(publicId);
                    if (p != null)
                        p.pings++;
                    q.put("answer", String.valueOf(n));
                    record("httpping", "httpping", q);
                }
                body = "<CM>" + n + "</CM>";
            } else {
                code = 404;
                body = "";
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/xml\r\n"
                    + "Content-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(b);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // connection ended
        }
    }

    /** The held-open answer: one chunk every 200 ms until the client goes away. */
    private void stream(OutputStream out, String publicId) throws IOException {
        out.write("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\nTransfer-Encoding: chunked\r\n\r\n"
                .getBytes(StandardCharsets.US_ASCII));
        while (running) {
            int n = waiting(publicId);
            byte[] b = (n > 0 ? String.valueOf(n) : "\r\n").getBytes(StandardCharsets.US_ASCII);
            out.write((Integer.toHexString(b.length) + "\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(b);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch = in.read(); ch >= 0; ch = in.read()) {
            if (ch == '\n')
                return sb.toString().replaceAll("\r$", "");
            sb.append((char) ch);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
