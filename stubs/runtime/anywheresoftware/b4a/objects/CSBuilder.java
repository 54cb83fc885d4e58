package anywheresoftware.b4a.objects;

public class CSBuilder extends anywheresoftware.b4a.AbsObjectWrapper<android.text.SpannableStringBuilder> {
    public CSBuilder() {
    }
    public anywheresoftware.b4a.objects.CSBuilder Append(CharSequence p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.CSBuilder Bold() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.CSBuilder Color(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.CSBuilder Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.CSBuilder PopAll() {
        throw new UnsupportedOperationException("stub");
    }
    public anywheresoftware.b4a.objects.CSBuilder Size(int p0) {
        throw new UnsupportedOperationException("stub");
    }
}
