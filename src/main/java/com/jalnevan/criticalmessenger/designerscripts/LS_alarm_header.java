/*
 * Lays out the alarm header section as a vertical stack of three caption-and-field pairs. All rows
 * share one left, width and height, and each row's top is the bottom of the row above. The panel's
 * height is computed last from the final row.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_alarm_header{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> t, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(t);
// Every row is 30*scale tall. With width 1000, each row is 921 wide and 20 from the panel's left.
String _lblheight = BA.NumberToString(30.0*scale);
String _lblwidth = BA.NumberToString(width*0.96*0.96);
String _lblleft = BA.NumberToString(width*0.02);
// This header panel sits 10*scale from the top, while the other alarm sections use 20*scale.
t.get("pnlalarmheader").vw.setTop((int) (10.0*scale));
t.get("pnlalarmheader").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("pnlalarmheader").vw.setWidth((int) (width*0.96));
// Row 1 of 6. With scale 1 the row tops come out as 0, 30, 60, 90, 120 and 150.
t.get("lblalarmfrom").vw.setTop((int) (0));
t.get("lblalarmfrom").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lblalarmfrom").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lblalarmfrom").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Each top reads the bottom of the row above, so the rows must be set in this order. Reordering
// them would read positions that have not been set yet.
t.get("tftalarmfrom").vw.setTop((int) (((int) t.get("lblalarmfrom").vw.getTop()) + ((double) (t.get("lblalarmfrom").vw.getHeight()))));
t.get("tftalarmfrom").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("tftalarmfrom").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("tftalarmfrom").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 3 of 6. It starts where tftalarmfrom ends.
t.get("lblalarmactivation").vw.setTop((int) (((int) t.get("tftalarmfrom").vw.getTop()) + ((double) (t.get("tftalarmfrom").vw.getHeight()))));
t.get("lblalarmactivation").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lblalarmactivation").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lblalarmactivation").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 4 of 6.
t.get("tftalarmactivation").vw.setTop((int) (((int) t.get("lblalarmactivation").vw.getTop()) + ((double) (t.get("lblalarmactivation").vw.getHeight()))));
t.get("tftalarmactivation").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("tftalarmactivation").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("tftalarmactivation").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 5 of 6.
t.get("lblalarmtype").vw.setTop((int) (((int) t.get("tftalarmactivation").vw.getTop()) + ((double) (t.get("tftalarmactivation").vw.getHeight()))));
t.get("lblalarmtype").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lblalarmtype").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lblalarmtype").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 6 of 6. This is the last row, and the panel height is measured from it.
t.get("tftalarmtype").vw.setTop((int) (((int) t.get("lblalarmtype").vw.getTop()) + ((double) (t.get("lblalarmtype").vw.getHeight()))));
t.get("tftalarmtype").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("tftalarmtype").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("tftalarmtype").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Height = 150 + 30 + 20 = 200 with scale 1, which leaves 20*scale of space under the last field.
t.get("pnlalarmheader").vw.setHeight((int) (((int) t.get("tftalarmtype").vw.getTop()) + ((double) (t.get("tftalarmtype").vw.getHeight())) + 20.0*scale));

}
}
