// Stand-in for the StringFunctions code module (static subs, BA first): Left/Right/Mid/Pad with
// the counts clamped to the text; Mid's start is 1-based.
package com.jalnevan.criticalmessenger;

public class sf {
    public static String _left(anywheresoftware.b4a.BA p0, String p1, int p2) {
        return p1.substring(0, Math.max(0, Math.min(p2, p1.length())));
    }
    /** Length characters from the 1-based start. */
    public static String _mid(anywheresoftware.b4a.BA p0, String p1, int p2, int p3) {
        int from = Math.max(0, Math.min(p2 - 1, p1.length()));
        int to = Math.max(from, Math.min(from + p3, p1.length()));
        return p1.substring(from, to);
    }
    /** Pads the text with the pad character up to the length: in front when the flag is true, else behind. */
    public static String _pad(anywheresoftware.b4a.BA p0, String p1, String p2, int p3, boolean p4) {
        StringBuilder pad = new StringBuilder();
        for (int n = p1.length(); n < p3; n++) pad.append(p2);
        return p4 ? pad + p1 : p1 + pad;
    }
    public static String _right(anywheresoftware.b4a.BA p0, String p1, int p2) {
        return p1.substring(p1.length() - Math.max(0, Math.min(p2, p1.length())));
    }
}
