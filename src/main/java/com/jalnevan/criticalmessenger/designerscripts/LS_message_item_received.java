/*
 * Lays out a received message row: a date label at top left, and below it a bubble holding an icon
 * and the message text. pnlitem spans the full width and the bubble is inset by 3% on the left.
 * Positions chain from the date label to the bubble, then to the icon and the text, so the order
 * matters. The two width settings at the end depend on left edges set earlier in the method.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_message_item_received {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
(Views.get("pnlitem")).vw.setWidth((int)((Width*1.0)));
(Views.get("pnlitem")).vw.setLeft((int)(0));
(Views.get("lblmessagedate")).vw.setTop(0);
(Views.get("lblmessagedate")).vw.setLeft((int)(((Views.get("pnlitem")).vw.getWidth())*0.03));
(Views.get("pnlsurround")).vw.setTop((int)((Views.get("lblmessagedate")).vw.getTop() + (Views.get("lblmessagedate")).vw.getHeight() + (2.0*Scale)));
(Views.get("pnlsurround")).vw.setLeft((int)(((Views.get("pnlitem")).vw.getWidth())*(0.03)));
(Views.get("pnlsurround")).vw.setHeight((int)(((Views.get("pnlitem")).vw.getHeight())*(0.8)));
(Views.get("pnlsurround")).vw.setWidth((int)(((Views.get("pnlitem")).vw.getWidth())*(0.90)));

(Views.get("msgicon")).vw.setTop((int)(((Views.get("pnlsurround")).vw.getHeight())*(0.06)));
(Views.get("msgicon")).vw.setLeft((int)(5.0*Scale));

(Views.get("lblitemcontent")).vw.setTop(((Views.get("msgicon")).vw.getTop()));
(Views.get("lblitemcontent")).vw.setLeft((int)((Views.get("msgicon")).vw.getWidth() + (10.0*Scale)));
(Views.get("lblitemcontent")).vw.setHeight((int)(((Views.get("pnlsurround")).vw.getHeight())*(0.88)));

(Views.get("lblitemcontent")).vw.setWidth((int)((Views.get("pnlsurround")).vw.getWidth() - (Views.get("lblitemcontent")).vw.getLeft()));
(Views.get("lblmessagedate")).vw.setWidth((int)((Views.get("pnlitem")).vw.getWidth() - (Views.get("lblmessagedate")).vw.getLeft()));
}
}
