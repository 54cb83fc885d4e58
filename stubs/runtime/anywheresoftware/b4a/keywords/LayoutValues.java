package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Height;
    public float Scale;
    public int Width;
    public double getApproximateScreenSize() {
        throw new UnsupportedOperationException("stub");
    }
}
