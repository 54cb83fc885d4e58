/*
 * Lays out a location card with an icon, a header, a two-row content label, a fix-time label and
 * field, and a map view with an overlay. The chain of views is the same as in the info card, with
 * three differences: the panel starts at top 0, the header has no gap after the icon, and there
 * are no action labels. Here the map runs from the left margin across ItemWidth instead of
 * following the content column, and its height and the overlay's height keep their scaled values.
 * Each top comes from the previous view's bottom, so the statements must stay in order, and the
 * panel height is computed last from the map.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_location_map {
	public LS_alarm_location_map() {
	}
	/**
	 * Entry point with the views keyed by name; width and scale drive every computed value, and
	 * height is unused.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		// With width 1000 and scale 2: ItemHeight 60, ItemWidth 921.6, LeftMargin 20.
		String ItemHeight = BA.NumberToString(30.0*scale);
		String ItemWidth = BA.NumberToString(0.96*(0.96*width));
		String LeftMargin = BA.NumberToString(0.02*width);
		
		base.get("pnlalarmlocationinfo").vw.setTop(0);
		base.get("pnlalarmlocationinfo").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("pnlalarmlocationinfo").vw.setWidth((int)(0.96*width));
		
		/*
		 * ----------------------------------------------
		 * Message icon
		 * ----------------------------------------------
		 */
		base.get("msgicon").vw.setTop(0);
		base.get("msgicon").vw.setLeft(0);
		/*
		 * ----------------------------------------------
		 * Informational labels
		 * ----------------------------------------------
		 */
		base.get("lblalarmlocationheader").vw.setTop(0);
		// The header starts right at the icon's edge; a 48 px icon gives left 48 and width
		// (int)(921.6 - 48) = 873.
		base.get("lblalarmlocationheader").vw.setLeft((int)(base.get("msgicon").vw.getLeft() + base.get("msgicon").vw.getWidth()));
		base.get("lblalarmlocationheader").vw.setWidth((int)(Double.parseDouble(ItemWidth) - base.get("lblalarmlocationheader").vw.getLeft()));
		base.get("lblalarmlocationheader").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("lbllocationcontent").vw.setTop(base.get("lblalarmlocationheader").vw.getTop() + base.get("lblalarmlocationheader").vw.getHeight());
		base.get("lbllocationcontent").vw.setLeft(base.get("lblalarmlocationheader").vw.getLeft());
		base.get("lbllocationcontent").vw.setWidth(base.get("lblalarmlocationheader").vw.getWidth());
		base.get("lbllocationcontent").vw.setHeight((int)(Double.parseDouble(ItemHeight) * 2));
		base.get("msgicon").vw.setTop(base.get("lbllocationcontent").vw.getTop());
		
		// The header is reset to the margin only after the content row has copied its indented
		// left and width, so the content stays beside the icon.
		base.get("lblalarmlocationheader").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("lblalarmlocationheader").vw.setWidth((int)(Double.parseDouble(ItemWidth) - base.get("lblalarmlocationheader").vw.getLeft()));
		
		/*
		 * ----------------------------------------------
		 * Location content
		 * ----------------------------------------------
		 */
		base.get("lblalarmlocationfixtime").vw.setTop(base.get("lbllocationcontent").vw.getTop() + base.get("lbllocationcontent").vw.getHeight());
		base.get("lblalarmlocationfixtime").vw.setLeft(base.get("lbllocationcontent").vw.getLeft());
		base.get("lblalarmlocationfixtime").vw.setWidth(base.get("lbllocationcontent").vw.getWidth());
		base.get("lblalarmlocationfixtime").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("tftalarmlocationfixtime").vw.setTop(base.get("lblalarmlocationfixtime").vw.getTop() + base.get("lblalarmlocationfixtime").vw.getHeight());
		base.get("tftalarmlocationfixtime").vw.setLeft(base.get("lbllocationcontent").vw.getLeft());
		base.get("tftalarmlocationfixtime").vw.setWidth(base.get("lbllocationcontent").vw.getWidth());
		
		base.get("wvlocationmap").vw.setTop((int)(base.get("tftalarmlocationfixtime").vw.getTop() + base.get("tftalarmlocationfixtime").vw.getHeight() + (2.0*scale)));
		// The map does not take the content's left but spans the full item width from the margin,
		// from 20 to 941 in the example.
		base.get("wvlocationmap").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("wvlocationmap").vw.setWidth((int)Double.parseDouble(ItemWidth));
		
		base.get("pnlwvoverlay").vw.setTop(base.get("wvlocationmap").vw.getTop());
		base.get("pnlwvoverlay").vw.setLeft(base.get("wvlocationmap").vw.getLeft());
		// The overlay matches the map's top, left and width; its height is not set here.
		base.get("pnlwvoverlay").vw.setWidth(base.get("wvlocationmap").vw.getWidth());
		
		// The panel height uses the map's bottom plus 10*scale; the map's height is whatever the
		// scaling step left.
		base.get("pnlalarmlocationinfo").vw.setHeight((int)(base.get("wvlocationmap").vw.getTop() + base.get("wvlocationmap").vw.getHeight() + (10.0*scale)));
	}
}
