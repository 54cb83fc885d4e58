// Stand-in for the B4A runtime's ReceiverHelper: created by a receiver module for each broadcast;
// it only keeps the receiver.
package anywheresoftware.b4a.objects;

public class ReceiverHelper {
    private final android.content.BroadcastReceiver receiver;

    public ReceiverHelper(android.content.BroadcastReceiver p0) {
        receiver = p0;
    }
}
