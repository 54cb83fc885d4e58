/*
 * Lays out a conversation list row: an inset panel with a vertically centered user badge, name,
 * last message date and text labels stretched to the panel's right edge, and a new message count
 * pinned to the top right. All widths start from the name label's left edge. The panel must be
 * sized before anything else, because the badge offset, the text height and the count position all
 * read its size.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_message_store {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);

(Views.get("pnlitem")).vw.setTop((int)(2.0*Scale));
(Views.get("pnlitem")).vw.setWidth((int)((Width*0.94)));
(Views.get("pnlitem")).vw.setLeft((int)((Width*0.03)));

// The panel height left over beside the badge; half of it is the badge's top, e.g. (120 - 60) / 2
// = 30.
double usersSpace = (Views.get("pnlitem")).vw.getHeight() - (Views.get("lbluserbadge")).vw.getHeight();

(Views.get("lbluserbadge")).vw.setTop((int)((usersSpace/2)));
(Views.get("lblusername")).vw.setWidth((int)((Views.get("pnlitem")).vw.getWidth() - (Views.get("lblusername")).vw.getLeft()));
(Views.get("lbllastmessagedate")).vw.setWidth((int)((Views.get("pnlitem")).vw.getWidth() - (Views.get("lblusername")).vw.getLeft()));
(Views.get("lbllastmessagetext")).vw.setWidth((int)((Views.get("pnlitem")).vw.getWidth() - (Views.get("lblusername")).vw.getLeft()));
(Views.get("lbllastmessagetext")).vw.setHeight((int)((Views.get("pnlitem")).vw.getHeight() - (Views.get("lbllastmessagetext")).vw.getTop() - (2.0*Scale)));
(Views.get("lblnewmessages")).vw.setTop(((Views.get("lblusername")).vw.getTop()));
(Views.get("lblnewmessages")).vw.setLeft((int)(((Views.get("pnlitem")).vw.getWidth()) - (Views.get("lblnewmessages")).vw.getWidth() - (5.0*Scale)));
}
}
