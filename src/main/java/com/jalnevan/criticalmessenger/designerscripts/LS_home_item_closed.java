/*
 * Lays out a closed home list item: a card inset from the screen edges, a title across its top,
 * and two equal squares side by side below the title, with the card's height then shrunk to fit
 * them. Every view is first scaled by LayoutBuilder at rate 0.3. After that, each position is
 * derived from views placed earlier in the method, so the statements must keep their order. The
 * last statement recomputes the card height from the squares' final top and height.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_home_item_closed {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
// Read after scaleAll and before pnlviewholder is resized, so this is 0.75 of the scaled height,
// e.g. 80 becomes 60; the value round-trips through BA.NumberToString and back to a double before
// use.
double viewholderSize = (Views.get("pnlviewholder")).vw.getHeight()*0.75;
viewholderSize = Double.parseDouble(BA.NumberToString(viewholderSize));

(Views.get("pnlitem")).vw.setTop((int)(10.0*Scale));
(Views.get("pnlitem")).vw.setWidth((int)(Width*0.94));
(Views.get("pnlitem")).vw.setLeft((int)(Width*0.03));
(Views.get("pnlitem")).vw.setHeight((int)(100.0*Scale));

(Views.get("lblalerttitle")).vw.setTop(0);
(Views.get("lblalerttitle")).vw.setLeft(0);
(Views.get("lblalerttitle")).vw.setWidth(((Views.get("pnlitem")).vw.getWidth()));

(Views.get("pnlviewholder")).vw.setHeight((int)viewholderSize);

(Views.get("pnlviewholder")).vw.setWidth(((Views.get("pnlviewholder")).vw.getHeight()));
(Views.get("pnlviewholder")).vw.setLeft((int)(((Views.get("pnlitem")).vw.getWidth() - (((Views.get("pnlviewholder")).vw.getWidth())*2.0))/2.0));
(Views.get("pnlviewholder")).vw.setTop((int)(((Views.get("lblalerttitle")).vw.getHeight() + (5.0*Scale))));

(Views.get("ivalertcasestatus")).vw.setTop(0);
(Views.get("ivalertcasestatus")).vw.setLeft(0);
(Views.get("ivalertcasestatus")).vw.setHeight(((Views.get("pnlviewholder")).vw.getHeight()));
(Views.get("ivalertcasestatus")).vw.setWidth(((Views.get("pnlviewholder")).vw.getWidth()));

(Views.get("lblalertcount")).vw.setLeft((int)((Views.get("pnlviewholder")).vw.getLeft() + (Views.get("pnlviewholder")).vw.getWidth() + (5.0*Scale)));
(Views.get("lblalertcount")).vw.setHeight(((Views.get("pnlviewholder")).vw.getHeight()));
(Views.get("lblalertcount")).vw.setWidth(((Views.get("pnlviewholder")).vw.getWidth()));
(Views.get("lblalertcount")).vw.setTop(((Views.get("pnlviewholder")).vw.getTop()));

(Views.get("pnlitem")).vw.setHeight((int)(( (Views.get("pnlviewholder")).vw.getTop() + (Views.get("pnlviewholder")).vw.getHeight() + (10.0*Scale))));
}
}
