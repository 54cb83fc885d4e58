package anywheresoftware.b4a.keywords;

public class Regex {
    public static anywheresoftware.b4a.keywords.Regex.MatcherWrapper Matcher(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static String[] Split(String p0, String p1) {
        throw new UnsupportedOperationException("stub");
    }
    public static class MatcherWrapper {
        public boolean Find() {
            throw new UnsupportedOperationException("stub");
        }
        public String Group(int p0) {
            throw new UnsupportedOperationException("stub");
        }
    }
}
