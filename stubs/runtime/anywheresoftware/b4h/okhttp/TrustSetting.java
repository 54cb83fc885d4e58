package anywheresoftware.b4h.okhttp;

/**
 * Stand-in helper (no B4A counterpart): the one place where the app's OkHttp clients (WebSocket
 * and HTTPS stand-ins) get their TLS trust. By default the platform's trusted certificates only.
 * When the system property {@code cm.trust.pem} names a PEM certificate file, that certificate is
 * trusted in addition (the stand-in server's self-made certificate); host names are still verified.
 * When the system property {@code cm.http.hosts} holds {@code name=host:port} pairs (comma
 * separated), a request to such a host name goes to that host and port instead (a setting that
 * points an address fixed in the code at a local server).
 */
public final class TrustSetting {
    public static final String PROPERTY = "cm.trust.pem";
    public static final String HOSTS = "cm.http.hosts";
    private static final okhttp3.OkHttpClient BASE = new okhttp3.OkHttpClient();
    private static String loadedPath;
    private static okhttp3.tls.HandshakeCertificates loaded;

    private TrustSetting() {
    }

    /** A builder sharing one connection pool and dispatcher, with the trust and host settings applied. */
    public static okhttp3.OkHttpClient.Builder builder() {
        okhttp3.OkHttpClient.Builder b = BASE.newBuilder().addInterceptor(TrustSetting::mapHost);
        okhttp3.tls.HandshakeCertificates hc = certificates();
        if (hc != null)
            b.sslSocketFactory(hc.sslSocketFactory(), hc.trustManager());
        return b;
    }

    private static okhttp3.Response mapHost(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request r = chain.request();
        okhttp3.HttpUrl u = r.url();
        for (String pair : System.getProperty(HOSTS, "").split(",")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length < 2 || !kv[0].equalsIgnoreCase(u.host()))
                continue;
            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(u.scheme() + "://" + kv[1].trim());
            r = r.newBuilder().url(u.newBuilder().host(to.host()).port(to.port()).build()).build();
            break;
        }
        return chain.proceed(r);
    }

    private static synchronized okhttp3.tls.HandshakeCertificates certificates() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty())
            return null;
        if (!path.equals(loadedPath)) {
            try {
                String pem = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)),
                        java.nio.charset.StandardCharsets.US_ASCII);
                loaded = new okhttp3.tls.HandshakeCertificates.Builder()
                        .addTrustedCertificate(okhttp3.tls.Certificates.decodeCertificatePem(pem))
                        .addPlatformTrustedCertificates()
                        .build();
                loadedPath = path;
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read " + PROPERTY + " file " + path, e);
            }
        }
        return loaded;
    }
}
