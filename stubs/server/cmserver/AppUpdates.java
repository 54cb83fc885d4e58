package cmserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app-update files of the stand-in server (shared/PROTOCOL.md G), on CmServer's HTTPS port:
 * GET /appupdates/cmngp.ver answers the published release as
 * {@code VERSION\tNEW_APP_TEXT\tUP_TO_DATE_TEXT\tAPK_URL}, and a GET of the path of APK_URL (a path
 * under /appupdates/) answers the package's bytes. Until a release is published, and for any other
 * file, 404. The app reaches the fixed address https://updates.example/... through the HTTP
 * stand-in's host setting (TrustSetting, cm.http.hosts), so a release published with an APK_URL on
 * that host is fetched from here too.
 */
public class AppUpdates {
    private String version, newAppText, upToDateText, apkUrl;
    private byte[] pkg;

    /** Publishes a release: its version, the two texts the app shows, the package's address and bytes. */
    public synchronized void publish(String version, String newAppText, String upToDateText, String apkUrl, byte[] pkg) {
        this.version = version;
        this.newAppText = newAppText;
        this.upToDateText = upToDateText;
        this.apkUrl = apkUrl;
        this.pkg = pkg.clone();
    }

    synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (version != null && path.equals("/appupdates/cmngp.ver"))
            return new MockResponse().setBody(version + "\t" + newAppText + "\t" + upToDateText + "\t" + apkUrl);
        if (version != null && path.equals(okhttp3.HttpUrl.get(apkUrl).encodedPath()))
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new okio.Buffer().write(pkg));
        return new MockResponse().setResponseCode(404);
    }
}
