/*
 * Lays out a sent message row: an item inset 3% on each side, a date label at its top left, and
 * below that a bubble aligned to the right with the message text inside it. The bubble's size and
 * left edge come from the item, the text is inset inside the bubble, and the date label's width is
 * set last because it reads the bubble's final left edge.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_message_item_sent {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
(Views.get("pnlitem")).vw.setWidth((int)((Width*0.94)));
(Views.get("pnlitem")).vw.setLeft((int)((Width*0.03)));
(Views.get("lblmessagedate")).vw.setTop(0);
(Views.get("lblmessagedate")).vw.setLeft(0);
(Views.get("pnlsurround")).vw.setTop((int)((Views.get("lblmessagedate")).vw.getTop() + (Views.get("lblmessagedate")).vw.getHeight() + (2.0*Scale)));
(Views.get("pnlsurround")).vw.setHeight((int)(((Views.get("pnlitem")).vw.getHeight())*0.80));
(Views.get("pnlsurround")).vw.setWidth((int)(((Views.get("pnlitem")).vw.getWidth())*(0.80)));
(Views.get("pnlsurround")).vw.setLeft((int)((Views.get("pnlitem")).vw.getWidth() - (Views.get("pnlsurround")).vw.getWidth() - ((Views.get("pnlitem")).vw.getWidth()*0.03)));

(Views.get("lblitemcontent")).vw.setTop((int)(((Views.get("pnlsurround")).vw.getHeight())*(0.06)));
(Views.get("lblitemcontent")).vw.setLeft((int)(((Views.get("pnlsurround")).vw.getWidth())*(0.03)));
(Views.get("lblitemcontent")).vw.setHeight((int)(((Views.get("pnlsurround")).vw.getHeight())*(0.88)));
(Views.get("lblitemcontent")).vw.setWidth((int)(((Views.get("pnlsurround")).vw.getWidth())*(0.94)));

(Views.get("lblmessagedate")).vw.setWidth((int)((Views.get("pnlsurround")).vw.getLeft() + (Views.get("pnlsurround")).vw.getWidth()));
}
}
