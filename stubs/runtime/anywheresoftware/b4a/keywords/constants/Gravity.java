// Stand-in for the B4A runtime's Gravity constants: Android's values (read by the tree as constants).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER = 17;
}
