package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER = 17;
}
