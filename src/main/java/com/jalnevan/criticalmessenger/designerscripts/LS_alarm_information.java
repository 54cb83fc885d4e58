/*
 * Lays out the alarm account-information section as a vertical stack. A section caption is
 * followed by three caption-and-field pairs, for contact number, account and personal details.
 * Every row uses the same left, width and height, and each top is taken from the row above. The
 * panel's height is derived last from the bottom field.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_alarm_information{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherProps, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> t, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(t);
// Each row is 30*scale tall. With width 1000, each row is 921 wide with a left of 20.
String _lblheight = BA.NumberToString(30.0*scale);
String _lblwidth = BA.NumberToString(width*0.96*0.96);
String _lblleft = BA.NumberToString(width*0.02);
// The panel sits 20*scale from the top and has the same 2% left as the rows inside it.
t.get("pnlalarmaccountinformation").vw.setTop((int) (20.0*scale));
t.get("pnlalarmaccountinformation").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("pnlalarmaccountinformation").vw.setWidth((int) (width*0.96));
// Row 1 of 7, the section caption, at top 0.
t.get("lbllwcontactinfo").vw.setTop((int) (0));
t.get("lbllwcontactinfo").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lbllwcontactinfo").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lbllwcontactinfo").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 2 of 7. Its top is the caption's bottom, 30 with scale 1.
t.get("lbllwcontactnumber").vw.setTop((int) (((int) t.get("lbllwcontactinfo").vw.getTop()) + ((double) (t.get("lbllwcontactinfo").vw.getHeight()))));
t.get("lbllwcontactnumber").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lbllwcontactnumber").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lbllwcontactnumber").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 3 of 7, the contact number field, at 60 with scale 1.
t.get("txtlwcontactnumber").vw.setTop((int) (((int) t.get("lbllwcontactnumber").vw.getTop()) + ((double) (t.get("lbllwcontactnumber").vw.getHeight()))));
t.get("txtlwcontactnumber").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("txtlwcontactnumber").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("txtlwcontactnumber").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 4 of 7, at 90. Every top depends on the row before it, so inserting a row means updating the
// next row's reference.
t.get("lbllwaccountinfo").vw.setTop((int) (((int) t.get("txtlwcontactnumber").vw.getTop()) + ((double) (t.get("txtlwcontactnumber").vw.getHeight()))));
t.get("lbllwaccountinfo").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lbllwaccountinfo").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lbllwaccountinfo").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 5 of 7, at 120.
t.get("txtlwaccountinfo").vw.setTop((int) (((int) t.get("lbllwaccountinfo").vw.getTop()) + ((double) (t.get("lbllwaccountinfo").vw.getHeight()))));
t.get("txtlwaccountinfo").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("txtlwaccountinfo").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("txtlwaccountinfo").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 6 of 7, at 150.
t.get("lbllwpersonalinfo").vw.setTop((int) (((int) t.get("txtlwaccountinfo").vw.getTop()) + ((double) (t.get("txtlwaccountinfo").vw.getHeight()))));
t.get("lbllwpersonalinfo").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("lbllwpersonalinfo").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("lbllwpersonalinfo").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Row 7 of 7, at 180. The panel height is measured from this field.
t.get("txtlwpersonalinfo").vw.setTop((int) (((int) t.get("lbllwpersonalinfo").vw.getTop()) + ((double) (t.get("lbllwpersonalinfo").vw.getHeight()))));
t.get("txtlwpersonalinfo").vw.setLeft((int) (Double.parseDouble(_lblleft)));
t.get("txtlwpersonalinfo").vw.setWidth((int) (Double.parseDouble(_lblwidth)));
t.get("txtlwpersonalinfo").vw.setHeight((int) (Double.parseDouble(_lblheight)));
// Height = 180 + 30 + 20 = 230 with scale 1. If this line ran before the stack above, the height
// would come from unscaled positions.
t.get("pnlalarmaccountinformation").vw.setHeight((int) (((int) t.get("txtlwpersonalinfo").vw.getTop()) + ((double) (t.get("txtlwpersonalinfo").vw.getHeight())) + 20.0*scale));

}
}
