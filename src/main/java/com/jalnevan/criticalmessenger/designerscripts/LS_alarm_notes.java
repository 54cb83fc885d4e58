/*
 * Lays out a notes panel with a single heading placed at the left margin and given the item width
 * and height. The panel height is then derived from that heading plus 20*scale of padding.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_notes {
	public LS_alarm_notes() {
	}
	/**
	 * Entry point with the views keyed by name; only width and scale are used.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		String ItemHeight = BA.NumberToString(30.0*scale);
		String ItemWidth = BA.NumberToString(0.96*(0.96*width));
		String LeftMargin = BA.NumberToString(0.02*width);
		
		// Unlike the management panel, this one starts at top 0.
		base.get("pnlalarmnotes").vw.setTop(0);
		base.get("pnlalarmnotes").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("pnlalarmnotes").vw.setWidth((int)(0.96*width));
		
		/*
		 * ----------------------------------------------
		 * Informational labels
		 * ----------------------------------------------
		 */
		base.get("lblalarmnotes").vw.setTop(0);
		base.get("lblalarmnotes").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("lblalarmnotes").vw.setWidth((int)(Double.parseDouble(ItemWidth)));
		base.get("lblalarmnotes").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		
		// At scale 2 the heading is 60 tall, so the panel height is 0 + 60 + 40 = 100.
		base.get("pnlalarmnotes").vw.setHeight((int)(base.get("lblalarmnotes").vw.getTop() + base.get("lblalarmnotes").vw.getHeight() + (20.0*scale)));
	}
}
