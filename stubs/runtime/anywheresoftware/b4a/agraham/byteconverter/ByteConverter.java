package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
    public ByteConverter() {
    }
    public void ArrayCopy(Object p0, int p1, Object p2, int p3, int p4) {
        throw new UnsupportedOperationException("stub");
    }
    public String HexFromBytes(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void setLittleEndian(boolean p0) {
        throw new UnsupportedOperationException("stub");
    }
    public short[] ShortsFromBytes(byte[] p0) {
        throw new UnsupportedOperationException("stub");
    }
    public byte[] ShortsToBytes(short[] p0) {
        throw new UnsupportedOperationException("stub");
    }
}
