package anywheresoftware.b4a.objects;

public class StringUtils {
    public StringUtils() {
    }
    public byte[] DecodeBase64(String p0) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public String EncodeBase64(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
}
