package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    public StringBuilderWrapper() {
    }
    public anywheresoftware.b4a.keywords.StringBuilderWrapper Append(String p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public String ToString() {
        throw new UnsupportedOperationException("stub");
    }
}
