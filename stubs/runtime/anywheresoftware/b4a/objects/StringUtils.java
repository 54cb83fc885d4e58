package anywheresoftware.b4a.objects;

import android.util.Base64;

/** Stand-in for the B4A StringUtils library: Base64 on android.util.Base64 (encoding without line breaks). */
public class StringUtils {
    public StringUtils() {
    }
    public byte[] DecodeBase64(String p0) throws java.io.IOException {
        try {
            return Base64.decode(p0, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new java.io.IOException(e.getMessage(), e);
        }
    }
    public String EncodeBase64(byte[] p0) {
        return Base64.encodeToString(p0, Base64.NO_WRAP);
    }
}
