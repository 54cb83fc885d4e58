/*
 * Splits the screen into a toolbar 54*Scale tall across the full width and a list panel that fills
 * the rest, then stretches the language list to cover that panel. After LayoutBuilder scales the
 * views at rate 0.3, the panel's top is read from the toolbar and its height from its own top, so
 * the toolbar must be placed first.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_language {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
(Views.get("toolbar")).vw.setTop(0);
(Views.get("toolbar")).vw.setLeft(0);
(Views.get("toolbar")).vw.setWidth((int)((Width*1.0)));
(Views.get("toolbar")).vw.setHeight((int)(54.0*Scale));

(Views.get("pnllist")).vw.setTop((int)((Views.get("toolbar")).vw.getTop() + (Views.get("toolbar")).vw.getHeight()));
(Views.get("pnllist")).vw.setLeft(0);
(Views.get("pnllist")).vw.setWidth((int)((Width*1.0)));
(Views.get("pnllist")).vw.setHeight((int)((Height*1.0) - (Views.get("pnllist")).vw.getTop()));

(Views.get("lstlanguages")).vw.setTop(0);
(Views.get("lstlanguages")).vw.setLeft(0);
(Views.get("lstlanguages")).vw.setWidth(((Views.get("pnllist")).vw.getWidth()));
(Views.get("lstlanguages")).vw.setHeight(((Views.get("pnllist")).vw.getHeight()));
}
}
