/*
 * Places the menu panel 54*Scale below the top, three quarters of the screen width wide and
 * reaching to the bottom, then makes the menu list fill that panel exactly, after LayoutBuilder
 * scales the views at rate 0.3.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main_drawer {

public static void LS_general(BA ba, View parent, LayoutValues LV, Map Vars, Map<String, LayoutBuilder.ViewWrapperAndAnchor> Views,
		int Width, int Height, float Scale) throws Exception{
		
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(Views);
(Views.get("pnlmnu")).vw.setTop((int)(54.0*Scale));
(Views.get("pnlmnu")).vw.setWidth((int)(Width*(0.75)));
(Views.get("pnlmnu")).vw.setLeft(0);
(Views.get("pnlmnu")).vw.setHeight((int)((Height*1.0) - (Views.get("pnlmnu")).vw.getTop()));

(Views.get("clvmainmenu")).vw.setTop(0);
(Views.get("clvmainmenu")).vw.setLeft(0);
(Views.get("clvmainmenu")).vw.setWidth(((Views.get("pnlmnu")).vw.getWidth()));
(Views.get("clvmainmenu")).vw.setHeight(((Views.get("pnlmnu")).vw.getHeight()));
}
}
