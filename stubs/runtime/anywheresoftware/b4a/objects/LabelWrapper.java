// Stand-in for the B4A runtime's Label: a TextViewWrapper over an android.widget.TextView.
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
    public LabelWrapper() {
    }
    @Override
    public void Initialize(anywheresoftware.b4a.BA ba, String eventName) {
        setObject(new android.widget.TextView(contextOf(ba)));
        initEvents(ba, eventName);
    }
}
