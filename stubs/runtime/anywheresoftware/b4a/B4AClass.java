package anywheresoftware.b4a;

public class B4AClass {
    public static class ImplB4AClass {
        public ImplB4AClass() {
        }
        public anywheresoftware.b4a.BA ba;
        public anywheresoftware.b4a.BA getActivityBA() {
            throw new UnsupportedOperationException("stub");
        }
    }
}
