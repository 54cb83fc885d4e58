// Stand-in for the SwiftButton B4X custom view (a B4A library class compiled into the app's
// package). Created by the layout loader: _initialize(ba, module, eventName) then
// _designercreateview(base, label, props) with the layout's placeholder panel as base (_mbase); a
// label filling the base shows the button's text (_xlbl, the designer's Text that lbl carries). A
// tap raises <eventName>_click.
package com.jalnevan.criticalmessenger;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class swiftbutton {
    public B4XViewWrapper _mbase;
    public B4XViewWrapper _xlbl;
    private BA ba;
    private String eventName = "";

    public swiftbutton() {
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(java.util.Locale.US);
        return "";
    }

    /** base: the layout's placeholder (a ViewGroup); the label fills it. */
    public String _designercreateview(Object base, anywheresoftware.b4a.objects.LabelWrapper lbl, anywheresoftware.b4a.objects.collections.Map props) throws Exception {
        ViewGroup b = (ViewGroup) base;
        TextView t = new TextView(b.getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(0xFFFFFFFF);
        t.setText(lbl.getText());
        b.addView(t, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _mbase = new B4XViewWrapper();
        _mbase.setObject(b);
        _xlbl = new B4XViewWrapper();
        _xlbl.setObject(t);
        final BA target = ba;
        final String click = eventName + "_click";
        b.setOnClickListener(v -> target.raiseEventFromUI(this, click));
        return "";
    }
}
