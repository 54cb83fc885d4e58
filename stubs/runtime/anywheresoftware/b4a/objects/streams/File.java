// Stand-in for the B4A runtime's File object: DirAssets is the "AssetsDir" marker (reads then come
// from the APK assets through the AssetManager), DirInternal is context.getFilesDir();
// plain java.io streams for the rest.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    private static android.content.Context context() {
        android.content.Context c = anywheresoftware.b4a.BA.applicationContext;
        return c != null ? c : android.app.ActivityThread.currentApplication();
    }

    private static InputStream openInput(String dir, String file) throws IOException {
        if (ASSETS.equals(dir)) {
            return context().getAssets().open(file);
        }
        return new FileInputStream(new java.io.File(dir, file));
    }

    public static String Combine(String p0, String p1) {
        return new java.io.File(p0, p1).toString();
    }
    public static void Copy(String p0, String p1, String p2, String p3) throws java.io.IOException {
        InputStream in = openInput(p0, p1);
        try (OutputStream out = new FileOutputStream(new java.io.File(p2, p3))) {
            Copy2(in, out);
        } finally {
            in.close();
        }
    }
    /** Copies until the end of the input, then closes the input only. */
    public static void Copy2(java.io.InputStream p0, java.io.OutputStream p1) throws java.io.IOException {
        try (InputStream in = p0) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                p1.write(buf, 0, n);
            }
        }
    }
    public static boolean Delete(String p0, String p1) {
        return new java.io.File(p0, p1).delete();
    }
    public static boolean Exists(String p0, String p1) throws java.io.IOException {
        if (ASSETS.equals(p0)) {
            try (InputStream in = openInput(p0, p1)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(p0, p1).exists();
    }
    public static String getDirAssets() {
        return ASSETS;
    }
    public static String getDirInternal() {
        return context().getFilesDir().getAbsolutePath();
    }
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper OpenOutput(String p0, String p1, boolean p2) throws java.io.FileNotFoundException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(p0, p1), p2));
        return w;
    }
    /** Reads the file's lines (UTF-8) into a new List. */
    public static anywheresoftware.b4a.objects.collections.List ReadList(String p0, String p1) throws java.io.IOException {
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.Initialize();
        try (java.io.BufferedReader r = new java.io.BufferedReader(
                new java.io.InputStreamReader(openInput(p0, p1), java.nio.charset.StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                l.Add(line);
            }
        }
        return l;
    }
    public static long Size(String p0, String p1) {
        return new java.io.File(p0, p1).length();
    }
    public static class InputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.InputStream> {
        public InputStreamWrapper() {
        }
        public int ReadBytes(byte[] p0, int p1, int p2) throws java.io.IOException {
            return getObject().read(p0, p1, p2);
        }
    }
    public static class OutputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.OutputStream> {
        public OutputStreamWrapper() {
        }
        public void Close() throws java.io.IOException {
            getObject().close();
        }
        public void Flush() throws java.io.IOException {
            getObject().flush();
        }
        public void WriteBytes(byte[] p0, int p1, int p2) throws java.io.IOException {
            getObject().write(p0, p1, p2);
        }
    }
}
