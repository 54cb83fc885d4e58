// Stand-in for the B4A runtime's CSBuilder (rich text): a SpannableStringBuilder; Color/Size/Bold
// open a span at the current end, PopAll closes every open span at the current end.
package anywheresoftware.b4a.objects;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayDeque;

public class CSBuilder extends anywheresoftware.b4a.AbsObjectWrapper<android.text.SpannableStringBuilder> {
    private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

    public CSBuilder() {
    }
    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }
    private CSBuilder push(Object span) {
        open.push(new Object[] { span, getObject().length() });
        return this;
    }
    public CSBuilder Append(CharSequence p0) {
        getObject().append(p0 == null ? "null" : p0);
        return this;
    }
    public CSBuilder Bold() {
        return push(new StyleSpan(android.graphics.Typeface.BOLD));
    }
    public CSBuilder Color(int p0) {
        return push(new ForegroundColorSpan(p0));
    }
    /** Text size in dip-like units (sp). */
    public CSBuilder Size(int p0) {
        return push(new AbsoluteSizeSpan(p0, true));
    }
    public CSBuilder Pop() {
        Object[] s = open.pop();
        getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public CSBuilder PopAll() {
        while (!open.isEmpty())
            Pop();
        return this;
    }
}
