/*
 * Lays out the alarm communications section: a panel holding a caption label and a text field
 * below it. The panel's height is computed last from where the field ends.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_alarm_communications{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> t, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(t);
// The shared sizes are stored as strings and parsed back at each use. With width 1000 and scale 1:
// height 30, width 1000*0.9216 = 921.6, left 20.
String _lblheight = BA.NumberToString(30.0*scale);
String _lblwidth = BA.NumberToString(width*0.96*0.96);
String _lblleft = BA.NumberToString(width*0.02);
t.get("pnlalarmcomms").vw.setTop((int) (20.0*scale));
// The panel and its children use the same 2% left, so the children sit 2% of the width inside the
// panel.
t.get("pnlalarmcomms").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("pnlalarmcomms").vw.setWidth((int) (width*0.96));
// Row 1 of 2 (caption). Its top is 0, relative to the panel.
t.get("lblalarmcomms").vw.setTop((int) (0));
t.get("lblalarmcomms").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lblalarmcomms").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lblalarmcomms").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 2 of 2 (field). It sits 2*scale below the caption.
t.get("txtalarmcommunications").vw.setTop((int) (((int) t.get("lblalarmcomms").vw.getTop()) + ((double) (t.get("lblalarmcomms").vw.getHeight())) + 2.0*scale));
t.get("txtalarmcommunications").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("txtalarmcommunications").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("txtalarmcommunications").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Height = field bottom + 20*scale. With scale 1 that is 32 + 30 + 20 = 82, so this step must come
// after the field is sized.
t.get("pnlalarmcomms").vw.setHeight((int) (((int) t.get("txtalarmcommunications").vw.getTop()) + ((double) (t.get("txtalarmcommunications").vw.getHeight())) + 20.0*scale));

}
}
