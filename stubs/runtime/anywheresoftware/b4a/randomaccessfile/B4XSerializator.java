package anywheresoftware.b4a.randomaccessfile;

public class B4XSerializator {
    public B4XSerializator() {
    }
    public Object ConvertBytesToObject(byte[] p0) throws java.io.IOException {
        throw new UnsupportedOperationException("stub");
    }
    public void ConvertObjectToBytesAsync(anywheresoftware.b4a.BA p0, Object p1, String p2) {
        throw new UnsupportedOperationException("stub");
    }
}
