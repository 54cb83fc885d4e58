/*
 * Lays out one address-book row for the current screen: it scales every view, stretches the item
 * panel to 94% of the width, and then positions the row's text views relative to that panel. The
 * bottom labels are placed in a chain from right to left, so each one is positioned from the one
 * placed before it.
 */
package com.jalnevan.criticalmessenger.designerscripts;

public class LS_addressbook_item{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> t, int width, int height, float scale) throws Exception{
// Sets the rate that the following scaleAll call uses, so it has to run first.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

// Every setter below overrides the scaled values, so this call must come before them.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(t);
// With width 1000 the panel gets width 940 and left 30, which leaves a 3% margin on each side.
t.get("pnlitem").vw.setWidth((int) (0.94 *(width)));
t.get("pnlitem").vw.setLeft((int) (0.03 *(width)));
t.get("lblusername").vw.setTop((int) (0));
// The width is the panel width minus the label's own left, so the label runs from where it starts
// to the panel's right edge.
t.get("lblusername").vw.setWidth((int) (((int) t.get("pnlitem").vw.getWidth()) - ((double) (t.get("lblusername").vw.getLeft()))));
// This width uses lblusername's left, not lblusernumber's own left.
t.get("lblusernumber").vw.setWidth((int) (((int) t.get("pnlitem").vw.getWidth()) - ((double) (t.get("lblusername").vw.getLeft()))));
// The bottom of lblhellomessage sits 2*scale above the panel's bottom.
t.get("lblhellomessage").vw.setTop((int) (((int) t.get("pnlitem").vw.getHeight()) - ((double) (t.get("lblhellomessage").vw.getHeight())) - 2.0*scale));
// The right edge of lblhellomessage sits 5*scale inside the panel's right edge; this anchors the
// chain that follows.
t.get("lblhellomessage").vw.setLeft((int) (((int) t.get("pnlitem").vw.getWidth()) - ((double) (t.get("lblhellomessage").vw.getWidth())) - 5.0*scale));
t.get("lblusermessage").vw.setTop((int) (((int) t.get("lblhellomessage").vw.getTop())));
// Goes directly to the left of lblhellomessage with a 10*scale gap, so lblhellomessage's left must
// be set first.
t.get("lblusermessage").vw.setLeft((int) (((int) t.get("lblhellomessage").vw.getLeft()) - ((double) (t.get("lblusermessage").vw.getWidth())) - 10.0*scale));
t.get("lbluserphone").vw.setTop((int) (((int) t.get("lblhellomessage").vw.getTop())));
// Goes to the left of lblusermessage with a 15*scale gap, and it reads that label's new left.
t.get("lbluserphone").vw.setLeft((int) (((int) t.get("lblusermessage").vw.getLeft()) - ((double) (t.get("lbluserphone").vw.getWidth())) - 15.0*scale));

}
}
