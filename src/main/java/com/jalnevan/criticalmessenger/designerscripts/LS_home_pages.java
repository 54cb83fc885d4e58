/*
 * Lays out a home page list item: an inset card, a title, a square status holder beside a
 * same-sized count label, and a small badge overlapping the count label's corner, with the card
 * height fitted at the end. Views are scaled by LayoutBuilder at rate 0.3 first, and each later
 * size or position reads values set earlier, so the order matters. Unlike the closed item, the
 * horizontal centering counts the gap between the squares, and the vertical offset depends on the
 * provisional card height.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_home_pages {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
// Taken from the scaled holder height before it is overwritten below, e.g. 80 gives 60, and passed
// through BA.NumberToString and back to a double.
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
(Views.get("pnlviewholder")).vw.setLeft((int)(((Views.get("pnlitem")).vw.getWidth() - (((Views.get("pnlviewholder")).vw.getWidth())*2.0 + (5.0 * Scale))) /2.0 ));

// Uses the provisional 100*Scale card height, e.g. 200 - 60 = 140.
double holderSpace = (Views.get("pnlitem")).vw.getHeight() - (Views.get("pnlviewholder")).vw.getHeight();

(Views.get("pnlviewholder")).vw.setTop((int)(((Views.get("lblalerttitle")).vw.getHeight() + (holderSpace/2))));

(Views.get("ivalertcasestatus")).vw.setTop(0);
(Views.get("ivalertcasestatus")).vw.setLeft(0);
(Views.get("ivalertcasestatus")).vw.setHeight(((Views.get("pnlviewholder")).vw.getHeight()));
(Views.get("ivalertcasestatus")).vw.setWidth(((Views.get("pnlviewholder")).vw.getWidth()));

(Views.get("lblalertcount")).vw.setLeft((int)((Views.get("pnlviewholder")).vw.getLeft() + (Views.get("pnlviewholder")).vw.getWidth() + (5.0*Scale)));
(Views.get("lblalertcount")).vw.setHeight(((Views.get("pnlviewholder")).vw.getHeight()));
(Views.get("lblalertcount")).vw.setWidth(((Views.get("pnlviewholder")).vw.getWidth()));
(Views.get("lblalertcount")).vw.setTop(((Views.get("pnlviewholder")).vw.getTop()));

(Views.get("lblalertnewpages")).vw.setHeight((int)(((Views.get("lblalertcount")).vw.getHeight() * 0.5 )));
(Views.get("lblalertnewpages")).vw.setWidth(((Views.get("lblalertnewpages")).vw.getHeight()));
(Views.get("lblalertnewpages")).vw.setLeft((int)((Views.get("lblalertcount")).vw.getLeft() + (Views.get("lblalertcount")).vw.getWidth() - ((Views.get("lblalertnewpages")).vw.getWidth()/2.0) ));
(Views.get("lblalertnewpages")).vw.setTop(((Views.get("lblalertcount")).vw.getTop()));

(Views.get("pnlitem")).vw.setHeight((int)(( (Views.get("pnlviewholder")).vw.getTop() + (Views.get("pnlviewholder")).vw.getHeight() + (10.0*Scale))));
}
}
