// Stand-in for the B4A runtime's Msgbox: the generated activities dismiss the open progress
// dialog (Common.ProgressDialogShow2) when they pause.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;
    public static void dismiss(boolean p0) {
        anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
    }
}
