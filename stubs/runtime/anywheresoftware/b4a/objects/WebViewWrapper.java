// Stand-in for the B4A runtime's WebView: a ViewWrapper over an android.webkit.WebView.
package anywheresoftware.b4a.objects;

public class WebViewWrapper extends ViewWrapper<android.webkit.WebView> {
    public WebViewWrapper() {
    }
    public void LoadUrl(String p0) {
        getObject().loadUrl(p0);
    }
}
