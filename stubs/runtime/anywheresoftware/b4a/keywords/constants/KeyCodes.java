// Stand-in for the B4A runtime's KeyCodes constants: Android's values (read by the tree as constants).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
