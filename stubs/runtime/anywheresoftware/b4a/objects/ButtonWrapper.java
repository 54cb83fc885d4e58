// Stand-in for the B4A runtime's Button: a TextViewWrapper over an android.widget.Button. Besides
// click and long click (ViewWrapper) it raises <eventName>_down when the finger goes down on it and
// <eventName>_up when it comes up or the touch is cancelled, without consuming the touch.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
    public ButtonWrapper() {
    }
    @Override
    public void Initialize(BA ba, String eventName) {
        setObject(new android.widget.Button(contextOf(ba)));
        initEvents(ba, eventName);
    }
    @Override
    public void initEvents(final BA ba, String eventName) {
        super.initEvents(ba, eventName);
        if (ba == null || this.eventName.length() == 0)
            return;
        final String down = this.eventName + "_down", up = this.eventName + "_up";
        if (ba.subExists(down) || ba.subExists(up))
            getObject().setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_DOWN)
                    ba.raiseEventFromUI(v, down);
                else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
                    ba.raiseEventFromUI(v, up);
                return false;
            });
    }
}
