/*
 * Lays out a responder row: a panel inset 3% on each side of the screen, a badge centered
 * vertically in it, and name and contact number labels stretched to the panel's right edge. After
 * LayoutBuilder scales the views at rate 0.3, the badge offset and the label widths read the
 * panel's size, so the panel is sized first.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_message_item_responder {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);

(Views.get("pnlresponderitem")).vw.setTop((int)(2.0*Scale));
(Views.get("pnlresponderitem")).vw.setWidth((int)((Width*0.94)));
(Views.get("pnlresponderitem")).vw.setLeft((int)((Width*0.03)));

// The panel height left over beside the badge, e.g. 120 - 60 = 60, half of which becomes the
// badge's top offset so it sits centered.
double responderSpace = (Views.get("pnlresponderitem")).vw.getHeight() - (Views.get("lblresponderbadge")).vw.getHeight();

(Views.get("lblresponderbadge")).vw.setTop((int)((responderSpace/2)));
(Views.get("lblrespondername")).vw.setWidth((int)((Views.get("pnlresponderitem")).vw.getWidth() - (Views.get("lblrespondername")).vw.getLeft()));
(Views.get("lblcontactnumber")).vw.setWidth((int)((Views.get("pnlresponderitem")).vw.getWidth() - (Views.get("lblrespondername")).vw.getLeft()));
}
}
