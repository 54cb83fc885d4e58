// Stand-in for the B4A runtime's Panel: a ViewWrapper over a ViewGroup (a FrameLayout when created
// here) whose children are placed absolutely through their margin layout params.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PanelWrapper extends ViewWrapper<android.view.ViewGroup> {
    public PanelWrapper() {
    }
    @Override
    public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
        setObject(new FrameLayout(contextOf(ba)));
        initEvents(ba, eventName);
    }
    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }
    /** Adds view to parent at left/top with width/height (px), as B4A's absolute layout does. */
    static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        parent.addView(view, lp);
    }
    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(getObject().getChildAt(index));
        return w;
    }
    public int getNumberOfViews() {
        return getObject().getChildCount();
    }
    public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String layoutFile, anywheresoftware.b4a.BA ba) throws Exception {
        return anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(layoutFile, ba, getObject());
    }
}
