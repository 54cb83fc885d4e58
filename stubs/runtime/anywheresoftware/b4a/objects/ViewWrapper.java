// Stand-in for the B4A runtime's ViewWrapper (base of all view wrappers): Left/Top/Width/Height
// are the view's ViewGroup.MarginLayoutParams (leftMargin, topMargin, width, height in px), which
// both BALayout (activity root) and the FrameLayout panels place absolutely. Click and long click
// are raised as <eventName>_click / <eventName>_longclick with the view as Sender.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends android.view.View> extends anywheresoftware.b4a.AbsObjectWrapper<T> {
    public static int lastId;
    /** BA and event prefix given by Initialize or the layout loader (null if none). */
    protected BA ba;
    protected String eventName;

    /** Wraps a new plain View; subclasses create their own view type. */
    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        setObject((T) new View(contextOf(ba)));
        initEvents(ba, eventName);
    }

    /**
     * Sets the event prefix and adds click / long click listeners for the subs the module has.
     * Public because the layout loader, customlistview and the AppCompat wrappers call it.
     */
    public void initEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(java.util.Locale.US);
        final View v = getObject();
        if (ba == null || this.eventName.length() == 0)
            return;
        final BA target = ba;
        final String click = this.eventName + "_click", longClick = this.eventName + "_longclick";
        if (target.subExists(click))
            v.setOnClickListener(view -> target.raiseEventFromUI(view, click));
        if (target.subExists(longClick))
            v.setOnLongClickListener(view -> {
                target.raiseEventFromUI(view, longClick);
                return true;
            });
    }

    /** Context to create views with: the activity, else the current activity, else the app. */
    public static android.content.Context contextOf(BA ba) {
        if (ba != null && ba.activity != null)
            return ba.activity;
        if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
            BA a = ba.sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null)
                return a.activity;
        }
        return BA.applicationContext;
    }

    /** The view's margin layout params, created (full size unknown = 0) when it has none. */
    protected ViewGroup.MarginLayoutParams params() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return (ViewGroup.MarginLayoutParams) lp;
        FrameLayout.LayoutParams m = lp == null ? new FrameLayout.LayoutParams(0, 0) : new FrameLayout.LayoutParams(lp);
        v.setLayoutParams(m);
        return m;
    }

    private void apply(ViewGroup.MarginLayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : getObject().getLeft();
    }
    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : getObject().getTop();
    }
    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }
    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }
    public void setLeft(int p0) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.leftMargin = p0;
        apply(lp);
    }
    public void setTop(int p0) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.topMargin = p0;
        apply(lp);
    }
    public void setWidth(int p0) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.width = p0;
        apply(lp);
    }
    public void setHeight(int p0) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.height = p0;
        apply(lp);
    }
    public void SetLayout(int left, int top, int width, int height) {
        ViewGroup.MarginLayoutParams lp = params();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = width;
        lp.height = height;
        apply(lp);
    }
    /** Moves at once (the stand-in does not animate). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }
    public void setVisible(boolean p0) {
        getObject().setVisibility(p0 ? View.VISIBLE : View.GONE);
    }
    public boolean getEnabled() {
        return getObject().isEnabled();
    }
    public void setEnabled(boolean p0) {
        getObject().setEnabled(p0);
    }
    public Object getTag() {
        return getObject().getTag();
    }
    public void setTag(Object p0) {
        getObject().setTag(p0);
    }

    /** Background colour; a GradientDrawable background keeps its corners and border. */
    public void setColor(int p0) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable)
            ((GradientDrawable) d).setColor(p0);
        else
            getObject().setBackground(new ColorDrawable(p0));
    }
    public void setBackground(Drawable p0) {
        getObject().setBackground(p0);
    }
    public Drawable getBackground() {
        return getObject().getBackground();
    }
    public anywheresoftware.b4a.objects.drawable.BitmapDrawable SetBackgroundImageNew(android.graphics.Bitmap p0) {
        android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(getObject().getResources(), p0);
        getObject().setBackground(d);
        anywheresoftware.b4a.objects.drawable.BitmapDrawable w = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
        w.setObject(d);
        return w;
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null)
            parent.removeView(getObject());
    }
    public void Invalidate() {
        getObject().invalidate();
    }
    public void RequestFocus() {
        getObject().requestFocus();
    }
}
