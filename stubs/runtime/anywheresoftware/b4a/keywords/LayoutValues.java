// Stand-in for the B4A runtime's LayoutValues: screen size in px and the density scale.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Height;
    public float Scale;
    public int Width;
    /** Screen diagonal in inches (160 dpi per unit of Scale). */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) Width * Width + (double) Height * Height) / (160.0 * Scale);
    }
}
