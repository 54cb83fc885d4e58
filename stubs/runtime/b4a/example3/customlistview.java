// Stand-in for the xCustomListView B4X class (b4a.example3.customlistview): a vertical ScrollView
// (_sv) holding a LinearLayout of item holders, each holding the panel given to _add (its height
// is the item height). Created by the layout loader: _initialize(ba, module, eventName) then
// _designercreateview(base, label, props) with the layout's placeholder view as base. Tapping an
// item raises <eventName>_itemclick(index, value); scrolling raises <eventName>_scrollchanged(offset).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
    public customlistview() {
    }
    public anywheresoftware.b4a.objects.B4XViewWrapper _sv;
    private BA ba;
    private String eventName = "";
    private ViewGroup base;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<Object>();

    /**
     * The callback argument is ignored in this stub, so ItemClick and ScrollChanged are raised
     * through ba. xCustomListView instead calls them on the callback object.
     */
    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(java.util.Locale.US);
        return "";
    }

    /** base: the layout's placeholder (a ViewGroup); the ScrollView fills it. */
    public String _designercreateview(Object base, anywheresoftware.b4a.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception {
        // The designer label and properties are ignored here, so no divider, pressed colour or
        // other designer setting is applied. xCustomListView reads these from props.
        this.base = (ViewGroup) base;
        ScrollView sv = new ScrollView(this.base.getContext());
        items = new LinearLayout(sv.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.base.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _sv = new B4XViewWrapper();
        _sv.setObject(sv);
        final BA target = ba;
        final String scrollEvent = eventName + "_scrollchanged";
        // This stub raises only ScrollChanged when scrolling. xCustomListView also raises
        // VisibleRangeChanged as the list scrolls.
        if (target.subExists(scrollEvent))
            sv.setOnScrollChangeListener((v, x, y, ox, oy) -> target.raiseEventFromUI(this, scrollEvent, y));
        return "";
    }

    public B4XViewWrapper _asview() throws Exception {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(base);
        return w;
    }

    private FrameLayout holder(final View panel) {
        final FrameLayout h = new FrameLayout(items.getContext());
        ViewGroup.LayoutParams plp = panel.getLayoutParams();
        int height = plp != null && plp.height >= 0 ? plp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (panel.getParent() != null)
            ((ViewGroup) panel.getParent()).removeView(panel);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (plp instanceof ViewGroup.MarginLayoutParams && plp.width >= 0)
            lp.width = plp.width;
        h.addView(panel, lp);
        h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        final BA target = ba;
        final String clickEvent = eventName + "_itemclick";
        h.setOnClickListener(v -> {
            int index = items.indexOfChild(h);
            if (index >= 0)
                target.raiseEventFromUI(this, clickEvent, index, values.get(index));
        });
        return h;
    }

    public String _add(B4XViewWrapper p0, Object p1) throws Exception {
        return _insertat(values.size(), p0, p1);
    }
    public String _insertat(int p0, B4XViewWrapper p1, Object p2) throws Exception {
        items.addView(holder((View) p1.getObject()), p0);
        values.add(p0, p2);
        return "";
    }
    public String _replaceat(int p0, B4XViewWrapper p1, int p2, Object p3) throws Exception {
        View panel = (View) p1.getObject();
        ViewGroup.LayoutParams plp = panel.getLayoutParams();
        if (plp == null)
            panel.setLayoutParams(plp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, p2));
        else
            plp.height = p2;
        _removeat(p0);
        return _insertat(p0, p1, p3);
    }
    public String _removeat(int p0) throws Exception {
        items.removeViewAt(p0);
        values.remove(p0);
        return "";
    }
    public String _clear() throws Exception {
        items.removeAllViews();
        values.clear();
        return "";
    }
    public int _getsize() throws Exception {
        return values.size();
    }
    public Object _getvalue(int p0) throws Exception {
        return values.get(p0);
    }
    /** The panel given to _add for item index. */
    public B4XViewWrapper _getpanel(int p0) throws Exception {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) items.getChildAt(p0)).getChildAt(0));
        return w;
    }
    /** Sets the list's size (px). */
    public String _base_resize(double p0, double p1) throws Exception {
        ViewGroup.LayoutParams lp = base.getLayoutParams();
        lp.width = (int) p0;
        lp.height = (int) p1;
        base.setLayoutParams(lp);
        return "";
    }
    /** Scrolls so that the item is at the top, once the list is laid out. */
    public String _jumptoitem(int p0) throws Exception {
        final ScrollView sv = (ScrollView) _sv.getObject();
        sv.post(() -> {
            if (p0 >= 0 && p0 < items.getChildCount())
                sv.scrollTo(0, items.getChildAt(p0).getTop());
        });
        return "";
    }
}
