/*
 * Lays out a separator row: a panel Scale times 11 tall spans UserScalePercentage width, and a
 * line runs across its vertical middle, inset by 4% of the width on each side.
 */
package com.jalnevan.criticalmessenger.designerscripts;

public class LS_mnu_main_seperator{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
           final java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
           int UserScalePercentage, int DeviceScalePercentage, float Scale) throws Exception{
double scalefrom = 0.3;
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(scalefrom);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);

props.get("pnlmnuitem").vw.setTop((int)((Scale)*(0)));
props.get("pnlmnuitem").vw.setWidth((int)((UserScalePercentage)*(1)));
props.get("pnlmnuitem").vw.setLeft((int)((UserScalePercentage)*(0)));
props.get("pnlmnuitem").vw.setHeight((int)((Scale)*(11.0)));
// A Scale of 2 gives a panel height of 22 and a line top of 11.
props.get("pnlline").vw.setTop((int)(props.get("pnlmnuitem").vw.getHeight()/(double)2));
props.get("pnlline").vw.setLeft((int)(props.get("pnlmnuitem").vw.getWidth()*0.04));
// A width of 400 gives a left of 16 and a line width of 368, which leaves 16 on the right.
props.get("pnlline").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()*0.92));
}
}
