// Stand-in for the B4A runtime's Bit keyword: int bit operations.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int p0, int p1) {
        return p0 & p1;
    }
    public static int Or(int p0, int p1) {
        return p0 | p1;
    }
    public static int ShiftLeft(int p0, int p1) {
        return p0 << p1;
    }
    public static String ToHexString(int p0) {
        return Integer.toHexString(p0);
    }
    public static int UnsignedShiftRight(int p0, int p1) {
        return p0 >>> p1;
    }
}
