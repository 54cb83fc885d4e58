/*
 * Lays out one list item as a panel 30*scale tall across the full width, with a radio button sized
 * to fill that panel.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_picker_item {
	public LS_alarm_picker_item() {
	}
	/**
	 * Entry point with the views keyed by name; only width and scale affect the sizes.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		
		/*
		 * Panel for alarm picker list items
		 */
		base.get("pnlalarmitem").vw.setTop(0);
		base.get("pnlalarmitem").vw.setLeft(0);
		// At scale 1.5 the item is (int)45.0 = 45 px tall.
		base.get("pnlalarmitem").vw.setHeight((int)(30.0*scale));
		base.get("pnlalarmitem").vw.setWidth((int)(1*width));
		
		/*
		 * List item fills the whole panel
		 */
		base.get("rbalarmitem").vw.setTop(0);
		base.get("rbalarmitem").vw.setLeft(0);
		// The button copies the panel's height and width, so the panel must be sized first.
		base.get("rbalarmitem").vw.setHeight(base.get("pnlalarmitem").vw.getHeight());
		base.get("rbalarmitem").vw.setWidth(base.get("pnlalarmitem").vw.getWidth());
	}
}
