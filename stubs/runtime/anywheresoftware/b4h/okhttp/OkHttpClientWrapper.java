package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

/**
 * Stand-in for B4A's OkHttp library (OkHttpClientWrapper with OkHttpRequest and OkHttpResponse), on
 * OkHttp 4 (served). Execute runs a request on OkHttp's own threads and raises on the given BA (main
 * looper) either eventName_ResponseSuccess(OkHttpResponse, TaskId) for a 2xx answer or
 * eventName_ResponseError(OkHttpResponse, Reason, StatusCode, TaskId): the reason is the body of an
 * error answer, else the failure's message (StatusCode -1 when there was no answer).
 * OkHttpResponse.GetAsynchronously copies the body to an OutputStream on a thread and raises
 * eventName_StreamFinish(Success, TaskId). A request's Timeout (ms, default 30000) applies to the
 * connect, read and write. TLS trust: TrustSetting.
 */
public class OkHttpClientWrapper extends anywheresoftware.b4a.AbsObjectWrapper<okhttp3.OkHttpClient> {
    private String eventName;

    public OkHttpClientWrapper() {
    }

    public void Initialize(String p0) {
        eventName = p0.toLowerCase(BA.cul);
        setObject(TrustSetting.builder().build());
    }

    public void Execute(final BA p0, OkHttpRequest p1, final int p2) {
        java.util.concurrent.TimeUnit ms = java.util.concurrent.TimeUnit.MILLISECONDS;
        okhttp3.OkHttpClient c = getObject().newBuilder().connectTimeout(p1.timeout, ms).readTimeout(p1.timeout, ms)
                .writeTimeout(p1.timeout, ms).build();
        c.newCall(p1.getObject().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                raise("_responseerror", new OkHttpResponse(), String.valueOf(e.getMessage()), -1, p2);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                OkHttpResponse r = new OkHttpResponse();
                r.setObject(response);
                if (response.isSuccessful()) {
                    raise("_responsesuccess", r, p2);
                    return;
                }
                String reason;
                try {
                    reason = response.body().string();
                } catch (java.io.IOException e) {
                    reason = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                raise("_responseerror", r, reason, response.code(), p2);
            }

            private void raise(String suffix, Object... args) {
                p0.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + suffix, false, args);
            }
        });
    }

    public static class OkHttpRequest extends anywheresoftware.b4a.AbsObjectWrapper<okhttp3.Request.Builder> {
        int timeout = 30000;

        public void InitializeGet(String p0) {
            setObject(new okhttp3.Request.Builder().url(p0));
        }

        public void InitializePost2(String p0, byte[] p1) {
            setObject(new okhttp3.Request.Builder().url(p0).post(okhttp3.RequestBody.create(p1, null)));
        }

        public void setTimeout(int p0) {
            timeout = p0;
        }
    }

    public static class OkHttpResponse extends anywheresoftware.b4a.AbsObjectWrapper<okhttp3.Response> {
        public void GetAsynchronously(final BA p0, String p1, final java.io.OutputStream p2, final boolean p3, final int p4) {
            final String ev = p1.toLowerCase(BA.cul) + "_streamfinish";
            final okhttp3.Response response = getObject();
            Thread t = new Thread(() -> {
                boolean ok = true;
                try (okhttp3.Response r = response) {
                    java.io.InputStream in = r.body().byteStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) >= 0; )
                        p2.write(buf, 0, n);
                    if (p3)
                        p2.close();
                } catch (java.io.IOException e) {
                    ok = false;
                    p0.setLastException(e);
                }
                p0.raiseEventFromDifferentThread(this, null, 0, ev, false, new Object[] {ok, p4});
            }, "OkHttpResponse");
            t.setDaemon(true);
            t.start();
        }
    }
}
