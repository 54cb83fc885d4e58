// Stand-in for AHAppCompat's ACActionBar: the activity's action bar (the layout's toolbar, set by
// ACToolbarDarkWrapper when the layout is loaded); the up indicator's click reaches the activity's
// onOptionsItemSelected with android.R.id.home.
package de.amberhome.objects.appcompat;

public class ACActionBar {
    private android.app.ActionBar bar;

    public ACActionBar() {
    }
    public void Initialize(anywheresoftware.b4a.BA p0) {
        bar = p0.activity.getActionBar();
    }
    public void setShowUpIndicator(boolean p0) {
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(p0);
    }
}
