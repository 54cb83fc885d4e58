package anywheresoftware.b4a.objects.streams;

public class File {
    public static String Combine(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static void Copy(String p0, String p1, String p2, String p3) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static void Copy2(java.io.InputStream p0, java.io.OutputStream p1) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean Delete(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static boolean Exists(String p0, String p1) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static String getDirAssets() {
        throw new UnsupportedOperationException("stub");
    }
    public static String getDirInternal() {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper OpenOutput(String p0, String p1, boolean p2) throws java.io.FileNotFoundException {
        throw new UnsupportedOperationException("stub");
    }
    public static anywheresoftware.b4a.objects.collections.List ReadList(String p0, String p1) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public static long Size(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static class InputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.InputStream> {
        public InputStreamWrapper() {
        }
        public int ReadBytes(byte[] p0, int p1, int p2) throws java.io.IOException {
            throw new UnsupportedOperationException("stub");
        }
    }
    public static class OutputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.OutputStream> {
        public OutputStreamWrapper() {
        }
        public void Close() throws java.io.IOException {
            throw new UnsupportedOperationException("stub");
        }
        public void Flush() throws java.io.IOException {
            throw new UnsupportedOperationException("stub");
        }
        public void WriteBytes(byte[] p0, int p1, int p2) throws java.io.IOException {
            throw new UnsupportedOperationException("stub");
        }
    }
}
