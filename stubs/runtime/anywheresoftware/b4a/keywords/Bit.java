package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static int Or(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static int ShiftLeft(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static String ToHexString(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static int UnsignedShiftRight(int p0, int p1) {
        throw new UnsupportedOperationException("stub");
    }
}
