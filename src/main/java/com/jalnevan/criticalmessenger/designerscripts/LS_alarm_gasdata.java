/*
 * Lays out the gas-data section. A heading label spans the top, a view at the left edge of the
 * next row sits below it, and a text field fills the space to that view's right. The panel's
 * height comes from the field's bottom.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_alarm_gasdata{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> t, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(t);
// With width 1000 and scale 1 these are 30, 921.6 and 20, passed as strings and parsed back below.
String _lblheight = BA.NumberToString(30.0*scale);
String _lblwidth = BA.NumberToString(width*0.96*0.96);
String _lblleft = BA.NumberToString(width*0.02);
t.get("pnlgasdata").vw.setTop((int) (20.0*scale));
t.get("pnlgasdata").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("pnlgasdata").vw.setWidth((int) (width*0.96));
t.get("lblgasdata").vw.setTop((int) (0));
t.get("lblgasdata").vw.setLeft((int) (Double.parseDouble(_lblleft)));
// Width = shared width minus the label's own left. With width 1000: 921.6 - 20 = 901.6, which
// truncates to 901.
t.get("lblgasdata").vw.setWidth((int) (Double.parseDouble(_lblwidth)-((double) (t.get("lblgasdata").vw.getLeft()))));
t.get("lblgasdata").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Starts the second row directly under the heading.
t.get("lblopengashistory").vw.setTop((int) (((int) t.get("lblgasdata").vw.getTop()) + ((double) (t.get("lblgasdata").vw.getHeight()))));
t.get("lblopengashistory").vw.setLeft((int) (3.0*scale));
t.get("txtgasdata").vw.setTop((int) (((int) t.get("lblopengashistory").vw.getTop())));
// Placed 5*scale to the right of lblopengashistory. If that view is 100 wide at left 3, the
// field's left is 108.
t.get("txtgasdata").vw.setLeft((int) (((int) t.get("lblopengashistory").vw.getLeft()) + ((double) (t.get("lblopengashistory").vw.getWidth())) + 5.0*scale));
// Width = heading width - field left + 6*scale. Continuing the example: 901 - 108 + 6 = 799.
t.get("txtgasdata").vw.setWidth((int) (((int) t.get("lblgasdata").vw.getWidth()) - ((double) (t.get("txtgasdata").vw.getLeft())) + 6.0*scale));
t.get("txtgasdata").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Height = field bottom + 20*scale: 30 + 30 + 20 = 80 with scale 1.
t.get("pnlgasdata").vw.setHeight((int) (((int) t.get("txtgasdata").vw.getTop()) + ((double) (t.get("txtgasdata").vw.getHeight())) + 20.0*scale));

}
}
