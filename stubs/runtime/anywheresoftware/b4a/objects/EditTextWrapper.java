// Stand-in for the B4A runtime's EditText: a TextViewWrapper over an android.widget.EditText.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
    public EditTextWrapper() {
    }
}
