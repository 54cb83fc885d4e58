package androidx.appcompat.app;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (no registry here serves AndroidX AARs as
 * jars): a plain Activity; the toolbar wrappers of stubs/runtime do the app bar work.
 */
public class AppCompatActivity extends android.app.Activity {
}
