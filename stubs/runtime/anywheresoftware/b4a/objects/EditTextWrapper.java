package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's EditText wrapper: a text view the user can edit. */
public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
}
