package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's WebSocketHandler class (kept in the app's package), on OkHttp's WebSocket
 * client. Frames: the client sends {"type":"event","event":name,"params":{...}}; the server sends
 * {"etype":"runFunction","prop":name,"value":[...]}, raised as prefix_name(List) on the callback
 * module. Also raises prefix_Connected and prefix_Closed(reason) (also after the caller's own
 * _close()). All events go through the module's processBA onto the main looper; events of a
 * connection that was closed or replaced are dropped. TLS trust: anywheresoftware.b4h.okhttp.TrustSetting.
 */
public class websockethandler {
    public websockethandler() {
    }
    public volatile boolean _connected;
    private BA ba;
    private String prefix;
    private okhttp3.WebSocket ws;
    private Object current; // identity of the live connection

    public String _initialize(BA p0, Class<?> p1, String p2) {
        ba = p0;
        try {
            Object pba = p1.getField("processBA").get(null);
            if (pba instanceof BA)
                ba = (BA) pba;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        prefix = p2.toLowerCase(java.util.Locale.US);
        return "";
    }

    public String _connect(String p0) {
        final Object me = new Object();
        synchronized (this) {
            if (ws != null)
                ws.cancel();
            current = me;
            _connected = false;
        }
        okhttp3.OkHttpClient client = anywheresoftware.b4h.okhttp.TrustSetting.builder().build();
        okhttp3.Request req = new okhttp3.Request.Builder().url(p0).build();
        okhttp3.WebSocket w = client.newWebSocket(req, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                synchronized (websockethandler.this) {
                    if (current != me)
                        return;
                    _connected = true;
                }
                raise(me, "connected");
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                try {
                    org.json.JSONObject o = new org.json.JSONObject(text);
                    anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
                    l.setObject(toList(o.optJSONArray("value")));
                    raise(me, o.getString("prop"), l);
                } catch (org.json.JSONException e) {
                    // not a runFunction frame: ignored
                }
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                ended(me, reason == null || reason.isEmpty() ? "closed (" + code + ")" : reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                ended(me, reason == null || reason.isEmpty() ? "closed (" + code + ")" : reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                ended(me, String.valueOf(t.getMessage() == null ? t : t.getMessage()));
            }
        });
        synchronized (this) {
            if (current == me)
                ws = w;
        }
        return "";
    }

    public String _close() {
        Object me;
        okhttp3.WebSocket w;
        synchronized (this) {
            me = current;
            w = ws;
        }
        if (w != null)
            w.close(1000, "closed by client");
        ended(me, "closed by client");
        return "";
    }

    /**
     * Returns false without sending when no connection is open or the frame cannot be built,
     * otherwise OkHttp's send result, whereas B4A's WebSocketHandler.SendEventToServer is a sub
     * that returns no value.
     */
    public boolean _sendeventtoserver(String p0, anywheresoftware.b4a.objects.collections.Map p1) {
        okhttp3.WebSocket w;
        synchronized (this) {
            w = ws;
            if (!_connected || w == null)
                return false;
        }
        try {
            org.json.JSONObject params = new org.json.JSONObject();
            java.util.Map<Object, Object> m = p1 == null ? null : p1.getObject();
            if (m != null)
                for (java.util.Map.Entry<Object, Object> e : m.entrySet())
                    params.put(String.valueOf(e.getKey()), e.getValue() == null ? org.json.JSONObject.NULL : e.getValue());
            org.json.JSONObject o = new org.json.JSONObject();
            o.put("type", "event");
            o.put("event", p0);
            o.put("params", params);
            return w.send(o.toString());
        } catch (RuntimeException | org.json.JSONException e) {
            return false;
        }
    }

    /** Ends connection 'me' once: raises Closed(reason) unless it was already ended or replaced. */
    private void ended(Object me, String reason) {
        synchronized (this) {
            if (me == null || current != me)
                return;
            current = null;
            ws = null;
            _connected = false;
        }
        ba.raiseEventFromUI(this, prefix + "_closed", reason);
    }

    private void raise(Object me, String name, Object... args) {
        synchronized (this) {
            if (current != me)
                return;
        }
        ba.raiseEventFromUI(this, prefix + "_" + name.toLowerCase(java.util.Locale.US), args);
    }

    private static java.util.ArrayList<Object> toList(org.json.JSONArray a) throws org.json.JSONException {
        java.util.ArrayList<Object> l = new java.util.ArrayList<>();
        if (a != null)
            for (int i = 0; i < a.length(); i++)
                l.add(plain(a.get(i)));
        return l;
    }

    private static Object plain(Object v) throws org.json.JSONException {
        if (v == org.json.JSONObject.NULL)
            return null;
        if (v instanceof org.json.JSONArray)
            return toList((org.json.JSONArray) v);
        if (v instanceof org.json.JSONObject) {
            org.json.JSONObject o = (org.json.JSONObject) v;
            java.util.LinkedHashMap<Object, Object> m = new java.util.LinkedHashMap<>();
            for (java.util.Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, plain(o.get(k)));
            }
            return m;
        }
        return v;
    }
}
