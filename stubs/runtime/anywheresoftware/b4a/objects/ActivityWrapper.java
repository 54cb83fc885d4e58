// Stand-in for the B4A runtime's Activity object: wraps the activity's BALayout root (the BA's vg);
// LoadLayout goes to LayoutBuilder, AddMenuItem* hand B4AMenuItems to the B4AActivity.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;

public class ActivityWrapper extends ViewWrapper<anywheresoftware.b4a.BALayout> {
    public ActivityWrapper(anywheresoftware.b4a.BA p0, String p1) {
        reinitializeForShell(p0, p1);
    }
    public void reinitializeForShell(anywheresoftware.b4a.BA p0, String p1) {
        ba = p0;
        eventName = p1;
        setObject(p0.vg);
    }
    public void Finish() {
        ba.activity.finish();
        anywheresoftware.b4a.keywords.HostGlue.finished(ba.activity);
    }
    public anywheresoftware.b4a.objects.IntentWrapper GetStartingIntent() {
        IntentWrapper w = new IntentWrapper();
        w.setObject(ba.activity.getIntent());
        return w;
    }
    public anywheresoftware.b4a.keywords.LayoutValues LoadLayout(String p0, anywheresoftware.b4a.BA p1) throws Exception {
        return anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(p0, p1, getObject());
    }
    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView(getObject(), view, left, top, width, height);
    }
    public int getNumberOfViews() {
        return getObject().getChildCount();
    }
    public ViewWrapper<View> GetView(int index) {
        ViewWrapper<View> w = new ViewWrapper<View>();
        w.setObject(getObject().getChildAt(index));
        return w;
    }
    public CharSequence getTitle() {
        return ba.activity.getTitle();
    }
    public void setTitle(CharSequence p0) {
        ba.activity.setTitle(p0);
    }
    public void AddMenuItem(CharSequence title, String eventName) {
        AddMenuItem3(title, eventName, null, false);
    }
    public void AddMenuItem2(CharSequence title, String eventName, Bitmap bitmap) {
        AddMenuItem3(title, eventName, bitmap, false);
    }
    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToBar) {
        Activity a = ba.activity;
        ((B4AActivity) a).addMenuItem(new B4AMenuItem(title,
                bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(a.getResources(), bitmap), eventName, addToBar));
    }
}
