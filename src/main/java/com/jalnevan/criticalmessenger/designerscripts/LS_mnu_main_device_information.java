/*
 * Positions one menu row: after every view is scaled, the row panel sits at the top-left at
 * UserScalePercentage width, with the icon at its left edge and the title across the remaining
 * width.
 */
package com.jalnevan.criticalmessenger.designerscripts;

public class LS_mnu_main_device_information{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
           final java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
           int UserScalePercentage, int DeviceScalePercentage, float Scale) throws Exception{
double scalefrom = 0.3;
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(scalefrom);
// Scaling comes first, so the explicit positions below replace the scaled values.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);

props.get("pnlmnuitem").vw.setTop((int)((Scale)*(0)));
props.get("pnlmnuitem").vw.setWidth((int)((UserScalePercentage)*(1)));
props.get("pnlmnuitem").vw.setLeft((int)((UserScalePercentage)*(0)));
props.get("lblicon").vw.setLeft((int)(0));
props.get("lbl_mnumain_title").vw.setLeft((int)(props.get("lblicon").vw.getLeft()+props.get("lblicon").vw.getWidth()));
// Must run after the panel width is set; a panel 400 wide and a title left of 60 give a title
// width of 340.
props.get("lbl_mnumain_title").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()-props.get("lbl_mnumain_title").vw.getLeft()));
}
}
