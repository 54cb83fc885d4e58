// Stand-in for XUI's B4XView: a wrapper over any View (panels are FrameLayouts); size, colour and
// position go through ViewWrapper's margin-layout-params scheme. XUI.CreatePanel makes a panel.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class B4XViewWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Object> {
    public B4XViewWrapper() {
    }
    private ViewWrapper<View> vw() {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject((View) getObject());
        return w;
    }
    private static B4XViewWrapper wrap(Object o) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(o);
        return w;
    }
    public int getHeight() {
        return vw().getHeight();
    }
    public int getWidth() {
        return vw().getWidth();
    }
    public B4XViewWrapper GetView(int p0) {
        return wrap(((ViewGroup) getObject()).getChildAt(p0));
    }
    public int getNumberOfViews() {
        return ((ViewGroup) getObject()).getChildCount();
    }
    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView((ViewGroup) getObject(), view, left, top, width, height);
    }
    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }
    public void RemoveViewFromParent() {
        vw().RemoveView();
    }
    public void LoadLayout(String p0, anywheresoftware.b4a.BA p1) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(p0, p1, (ViewGroup) getObject());
    }
    public void setVisible(boolean p0) {
        vw().setVisible(p0);
    }
    public void setColor(int p0) {
        vw().setColor(p0);
    }
    public void SetLayoutAnimated(int p0, int p1, int p2, int p3, int p4) {
        vw().SetLayoutAnimated(p0, p1, p2, p3, p4);
    }
    /** The text of a label (TextView). */
    public void setText(CharSequence p0) {
        ((android.widget.TextView) getObject()).setText(p0);
    }
    public static class XUI {
        public XUI() {
        }
        /** A new FrameLayout panel (not yet added to a parent) with the given event prefix. */
        public static anywheresoftware.b4a.objects.B4XViewWrapper CreatePanel(anywheresoftware.b4a.BA p0, String p1) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(p0, p1);
            return wrap(p.getObject());
        }
    }
}
