// Stand-in for AHAppCompat's dark ACToolbar (a designer custom view): an android.widget.Toolbar.
// When bound by the layout loader it becomes the activity's action bar (if the window has none),
// so the activity's options menu (activity_createmenu) lives in the toolbar's menu, and a tap on its
// up arrow reaches the activity's onOptionsItemSelected with android.R.id.home.
// InitMenuListener raises <eventName>_menuitemclick(ACMenuItemWrapper).
package de.amberhome.objects.appcompat;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.Toolbar;

import anywheresoftware.b4a.BA;

public class ACToolbarDarkWrapper extends anywheresoftware.b4a.objects.ViewWrapper<android.widget.Toolbar> {
    public ACToolbarDarkWrapper() {
    }
    @Override
    public void Initialize(BA ba, String eventName) {
        setObject(new Toolbar(contextOf(ba)));
        initEvents(ba, eventName);
    }
    @Override
    public void initEvents(BA ba, String eventName) {
        super.initEvents(ba, eventName);
        Activity a = ba == null ? null : ba.activity;
        if (a != null && a.getActionBar() == null && !a.getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            a.setActionBar(getObject());
            // The framework's toolbar action bar passes the up arrow's tap on only once an options
            // menu has been prepared, which an activity without menu items never has: the tap goes to
            // the activity as the home item in any case.
            MenuItem home = new PopupMenu(a, getObject()).getMenu().add(Menu.NONE, android.R.id.home, Menu.NONE, "");
            getObject().setNavigationOnClickListener(v -> a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, home));
        }
    }
    public ACMenuWrapper getMenu() {
        return new ACMenuWrapper(getObject().getMenu());
    }
    public void InitMenuListener() {
        final BA target = ba;
        final String event = eventName + "_menuitemclick";
        getObject().setOnMenuItemClickListener(item -> {
            ACMenuItemWrapper w = new ACMenuItemWrapper();
            w.setObject(item);
            target.raiseEventFromUI(getObject(), event, w);
            return true;
        });
    }
    public CharSequence getTitle() {
        return getObject().getTitle();
    }
    public void setTitle(CharSequence p0) {
        getObject().setTitle(p0);
    }
    public CharSequence getSubTitle() {
        return getObject().getSubtitle();
    }
    public void setSubTitle(CharSequence p0) {
        getObject().setSubtitle(p0);
    }
    public void setNavigationIconDrawable(android.graphics.drawable.Drawable p0) {
        getObject().setNavigationIcon(p0);
    }
}
