// Stand-in for the B4A runtime's Colors constants: Android's values (read by the tree as constants).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = -16777216;
    public static final int DarkGray = -12303292;
    public static final int LightGray = -3355444;
    public static final int White = -1;
}
