/*
 * Lays out the info header. The panel is 0.9 of UserScalePercentage wide, and four labels stack
 * downward from a top margin. The panel's height wraps the labels plus an equal bottom margin. A
 * square logo sits vertically centred near the panel's right edge. Each step reads sizes set by
 * earlier ones, so their order matters.
 */
package com.jalnevan.criticalmessenger.designerscripts;

public class LS_mnu_main_info{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv,
           final java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,
           int UserScalePercentage, int DeviceScalePercentage, float Scale) throws Exception{
double scalefrom = 0.3;
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(scalefrom);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);

props.get("pnlmnuitem").vw.setTop((int)((Scale)*(0)));
props.get("pnlmnuitem").vw.setWidth((int)((UserScalePercentage)*(0.9)));
props.get("pnlmnuitem").vw.setLeft((int)((UserScalePercentage)*(0)));
props.get("lblusername").vw.setTop((int)((Scale)*(5.0)));
// Every label uses lblusername's left as its margin on both sides; a left of 10 in a 360-wide
// panel gives a width of 340.
props.get("lblusername").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()-(props.get("lblusername").vw.getLeft()*2)));
// Each label starts at the bottom of the label above it.
props.get("lblorganisation").vw.setTop((int)(props.get("lblusername").vw.getTop()+props.get("lblusername").vw.getHeight()));
props.get("lblorganisation").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()-(props.get("lblusername").vw.getLeft()*2)));
props.get("lbldepartment").vw.setTop((int)(props.get("lblorganisation").vw.getTop()+props.get("lblorganisation").vw.getHeight()));
props.get("lbldepartment").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()-(props.get("lblusername").vw.getLeft()*2)));
props.get("lblappversionname").vw.setTop((int)(props.get("lbldepartment").vw.getTop()+props.get("lbldepartment").vw.getHeight()));
props.get("lblappversionname").vw.setWidth((int)(props.get("pnlmnuitem").vw.getWidth()-(props.get("lblusername").vw.getLeft()*2)));
// The bottom margin equals lblusername's top; a last top of 130, a height of 40 and a top margin
// of 10 give a height of 180.
props.get("pnlmnuitem").vw.setHeight((int)(props.get("lblappversionname").vw.getTop()+props.get("lblappversionname").vw.getHeight()+props.get("lblusername").vw.getTop()));
props.get("ivlogo").vw.setHeight((int)((props.get("pnlmnuitem").vw.getHeight())/(double)(2)));
props.get("ivlogo").vw.setWidth((int)(props.get("ivlogo").vw.getHeight()));
// The right margin is 0.02 of UserScalePercentage; a 360-wide panel, a 90-wide logo and a
// UserScalePercentage of 400 give a left of 262.
props.get("ivlogo").vw.setLeft((int)((props.get("pnlmnuitem").vw.getWidth()-props.get("ivlogo").vw.getWidth())-UserScalePercentage*(0.02)));
props.get("ivlogo").vw.setTop((int)((props.get("pnlmnuitem").vw.getHeight()-props.get("ivlogo").vw.getHeight())/(double)2));
}
}
