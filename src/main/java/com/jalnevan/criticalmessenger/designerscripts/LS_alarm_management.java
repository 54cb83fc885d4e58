/*
 * Lays out an alarm management panel holding a heading and one field below it. Both are placed at
 * the left margin with the item width and height, and the panel then grows to 20*scale below the
 * field.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_management {
	public LS_alarm_management() {
	}
	/**
	 * Entry point with the views keyed by name; only width and scale affect the result.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		String ItemHeight = BA.NumberToString(30.0*scale);
		String ItemWidth = BA.NumberToString(0.96*(0.96*width));
		String LeftMargin = BA.NumberToString(0.02*width);
		
		// The panel sits 20*scale from the top and is 0.96*width wide, starting at 2% of the
		// width.
		base.get("pnlalarmmanagement").vw.setTop((int)(20.0*scale));
		base.get("pnlalarmmanagement").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("pnlalarmmanagement").vw.setWidth((int)(0.96*width));
		/*
		 * ----------------------------------------------
		 * Alarm management section
		 * ----------------------------------------------
		 */
		base.get("lblalarmmanagement").vw.setTop(0);
		base.get("lblalarmmanagement").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("lblalarmmanagement").vw.setWidth((int)(Double.parseDouble(ItemWidth)));
		base.get("lblalarmmanagement").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		// The field sits 2*scale below the heading; at scale 2 the heading covers 0–60 and the
		// field covers 64–124.
		base.get("txtalarmmanagementresponders").vw.setTop((int)(base.get("lblalarmmanagement").vw.getTop() + base.get("lblalarmmanagement").vw.getHeight() + (2.0*scale)));
		base.get("txtalarmmanagementresponders").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("txtalarmmanagementresponders").vw.setWidth((int)(Double.parseDouble(ItemWidth)));
		base.get("txtalarmmanagementresponders").vw.setHeight((int)Double.parseDouble(ItemHeight));

		
		// The panel height in that example is 124 + 40 = 164, so it depends on the field being
		// placed first.
		base.get("pnlalarmmanagement").vw.setHeight((int)(base.get("txtalarmmanagementresponders").vw.getTop() + base.get("txtalarmmanagementresponders").vw.getHeight() + (20.0*scale)));
	}
}
