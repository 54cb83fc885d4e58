package anywheresoftware.b4a.randomaccessfile;

public class AsyncStreams {
    public AsyncStreams() {
    }
    public void Close() throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize(anywheresoftware.b4a.BA p0, java.io.InputStream p1, java.io.OutputStream p2, String p3) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public boolean IsInitialized() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean Write(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
}
