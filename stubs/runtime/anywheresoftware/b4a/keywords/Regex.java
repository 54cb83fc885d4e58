// Stand-in for the B4A runtime's Regex keyword: java.util.regex Split and Matcher.
package anywheresoftware.b4a.keywords;

public class Regex {
    public static anywheresoftware.b4a.keywords.Regex.MatcherWrapper Matcher(String p0, String p1) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = java.util.regex.Pattern.compile(p0).matcher(p1);
        return m;
    }
    public static String[] Split(String p0, String p1) {
        return java.util.regex.Pattern.compile(p0).split(p1);
    }
    /**
     * Only Find and Group, unlike B4A's Matcher, which also has GroupCount, GetStart and GetEnd.
     */
    public static class MatcherWrapper {
        private java.util.regex.Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }
        public String Group(int p0) {
            return matcher.group(p0);
        }
    }
}
