// Stand-in for the SwiftButton B4X custom view: here a plain view wrapper, so that the layout
// loader binds the layout's view to it and raises <tag>_click on it like any other view.
package com.jalnevan.criticalmessenger;

public class swiftbutton extends anywheresoftware.b4a.objects.ViewWrapper<android.view.View> {
    public swiftbutton() {
    }
}
