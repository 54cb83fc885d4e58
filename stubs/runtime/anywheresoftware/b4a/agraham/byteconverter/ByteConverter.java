package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for agraham's ByteConverter library: array copy, upper-case hex, and shorts to/from bytes
 * in big-endian order unless LittleEndian is set.
 */
public class ByteConverter {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public ByteConverter() {
    }
    /** (src, srcOffset, dest, destOffset, count) = System.arraycopy. */
    public void ArrayCopy(Object p0, int p1, Object p2, int p3, int p4) {
        System.arraycopy(p0, p1, p2, p3, p4);
    }
    public String HexFromBytes(byte[] p0) {
        StringBuilder sb = new StringBuilder(p0.length * 2);
        for (byte b : p0)
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 15, 16))).append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
        return sb.toString();
    }
    public void setLittleEndian(boolean p0) {
        order = p0 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }
    public short[] ShortsFromBytes(byte[] p0) {
        short[] s = new short[p0.length / 2];
        ByteBuffer.wrap(p0).order(order).asShortBuffer().get(s);
        return s;
    }
    public byte[] ShortsToBytes(short[] p0) {
        ByteBuffer b = ByteBuffer.allocate(p0.length * 2).order(order);
        b.asShortBuffer().put(p0);
        return b.array();
    }
}
