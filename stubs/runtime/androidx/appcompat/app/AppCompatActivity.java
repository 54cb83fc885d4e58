package androidx.appcompat.app;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (no registry here serves AndroidX AARs as
 * jars): a plain Activity; the toolbar wrappers of stubs/runtime do the app bar work. A finish is
 * handed to HostGlue, which plays the rest of the lifecycle when Robolectric is the host.
 */
public class AppCompatActivity extends android.app.Activity {
    @Override
    public void finish() {
        super.finish();
        anywheresoftware.b4a.keywords.HostGlue.finished(this);
    }
}
