// Stand-in for the B4A runtime's StringBuilder object: a java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

/**
 * Only Append and ToString; B4A's StringBuilder also has Length, Insert and Remove.
 */
public class StringBuilderWrapper {
    private StringBuilder sb;

    public StringBuilderWrapper() {
    }
    public anywheresoftware.b4a.keywords.StringBuilderWrapper Append(String p0) {
        sb.append(p0);
        return this;
    }
    public void Initialize() {
        sb = new StringBuilder();
    }
    public String ToString() {
        return sb.toString();
    }
}
