package anywheresoftware.b4a.keywords;

public class LayoutBuilder {
    public static void scaleAll(java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static void setScaleRate(double p0) {
        throw new UnsupportedOperationException("stub");
    }
    public static class ViewWrapperAndAnchor {
        public anywheresoftware.b4a.objects.ViewWrapper<?> vw;
    }
}
