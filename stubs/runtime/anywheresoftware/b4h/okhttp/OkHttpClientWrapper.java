package anywheresoftware.b4h.okhttp;

public class OkHttpClientWrapper {
    public OkHttpClientWrapper() {
    }
    public void Initialize(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static class OkHttpRequest {
        public void setTimeout(int p0) {
            throw new UnsupportedOperationException("stub");
        }
    }
}
