// Stand-in for the B4A runtime's B4AMenuItem: one options-menu entry that the generated
// onCreateOptionsMenu adds (a click raises eventName + "_click").
package anywheresoftware.b4a;

public class B4AMenuItem {
    public boolean addToBar;
    public android.graphics.drawable.Drawable drawable;
    public String eventName;
    public CharSequence title;

    public B4AMenuItem() {
    }
    public B4AMenuItem(CharSequence title, android.graphics.drawable.Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
