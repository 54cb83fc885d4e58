// Stand-in for the B4A runtime's IOnActivityResult: the listener that BA.startActivityForResult
// registers; the tree builds it as a JavaObject.CreateEvent proxy (event "ion").
package anywheresoftware.b4a;

public interface IOnActivityResult {
    void ResultArrived(int resultCode, android.content.Intent intent);
}
