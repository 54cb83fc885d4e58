/*
 * Lays out an alarm location card: a message icon, a header, a two-row content label, a fix-time
 * label and field, a square map view with an overlay panel of the same size, and a column of three
 * map action labels. Every view is first scaled, then placed by absolute
 * setTop/setLeft/setWidth/setHeight calls. Most positions are chained, each view's top being the
 * previous view's top plus height. The statement order therefore matters, and the container's
 * height is computed last from the bottom of the overlay.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_location_info {
	public LS_alarm_location_info() {
	}
	/**
	 * Called with the views keyed by name in base, the available width and height, and the density
	 * scale. A missing key makes base.get return null, so the following .vw fails.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		// All views in base are scaled at rate 0.3 before any position is set, so a size the
		// script never sets, such as the icon's width and height, keeps that scaled value.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		String ItemHeight = BA.NumberToString(30.0*scale);
		// The numbers are stored as strings and parsed back where used; with width 1000 and scale
		// 2 they are ItemHeight 60, ItemWidth 921.6 and LeftMargin 20, and the panel gets left 20
		// and width 960.
		String ItemWidth = BA.NumberToString(0.96*(0.96*width));
		String LeftMargin = BA.NumberToString(0.02*width);
		
		base.get("pnlalarmlocationinfo").vw.setTop((int)(20.0*scale));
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
		// The header first starts just right of the icon plus a 5*scale gap; a 48 px icon at scale
		// 2 gives left 58 and width (int)(921.6 - 58) = 863.
		base.get("lblalarmlocationheader").vw.setLeft((int)(base.get("msgicon").vw.getLeft() + base.get("msgicon").vw.getWidth() + (5.0*scale)));
		base.get("lblalarmlocationheader").vw.setWidth((int)(Double.parseDouble(ItemWidth) - base.get("lblalarmlocationheader").vw.getLeft()));
		base.get("lblalarmlocationheader").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		// The content row copies the header's indented left and width here, before the header is
		// reset below, so the content stays beside the icon.
		base.get("lbllocationcontent").vw.setTop(base.get("lblalarmlocationheader").vw.getTop() + base.get("lblalarmlocationheader").vw.getHeight());
		base.get("lbllocationcontent").vw.setLeft(base.get("lblalarmlocationheader").vw.getLeft());
		base.get("lbllocationcontent").vw.setWidth(base.get("lblalarmlocationheader").vw.getWidth());
		base.get("lbllocationcontent").vw.setHeight((int)(Double.parseDouble(ItemHeight) * 2));
		// The icon is moved down to line up with the content row, which starts at 60 in the
		// example.
		base.get("msgicon").vw.setTop(base.get("lbllocationcontent").vw.getTop());
		
		// Once the content has copied the indented values, the header is widened to start at the
		// left margin and run to ItemWidth.
		base.get("lblalarmlocationheader").vw.setLeft((int)Double.parseDouble(LeftMargin));
		base.get("lblalarmlocationheader").vw.setWidth((int)(Double.parseDouble(ItemWidth) - base.get("lblalarmlocationheader").vw.getLeft()));
		
		/*
		 * ----------------------------------------------
		 * Map utilities
		 * ----------------------------------------------
		 */
		base.get("lblopeninbrowser").vw.setTop((int)(base.get("msgicon").vw.getTop() + base.get("msgicon").vw.getHeight() + (10.0*scale)));
        // The three action labels form a column at 3*scale from the left, starting 10*scale below
        // the icon's bottom, each 10*scale below the one above; only their tops and lefts are set.
        base.get("lblopeninbrowser").vw.setLeft((int)(3.0*scale));
		base.get("lblexpandmap").vw.setLeft((int)(3.0*scale));
	    base.get("lblexpandmap").vw.setTop((int)(base.get("lblopeninbrowser").vw.getTop() + base.get("lblopeninbrowser").vw.getHeight() + (10.0*scale)));
        base.get("lblrefreshmap").vw.setLeft((int)(3.0*scale));
	    base.get("lblrefreshmap").vw.setTop((int)(base.get("lblexpandmap").vw.getTop() + base.get("lblexpandmap").vw.getHeight() + (10.0*scale)));
		
		/*
		 * ----------------------------------------------
		 * Location content
		 * ----------------------------------------------
		 */
		base.get("lblalarmlocationfixtime").vw.setTop(base.get("lbllocationcontent").vw.getTop() + base.get("lbllocationcontent").vw.getHeight());
		base.get("lblalarmlocationfixtime").vw.setLeft(base.get("lbllocationcontent").vw.getLeft());
		base.get("lblalarmlocationfixtime").vw.setWidth(base.get("lbllocationcontent").vw.getWidth());
		base.get("lblalarmlocationfixtime").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		// The field's height is not set here, so it keeps its scaled size; in the example it
		// starts at 180 + 60 = 240.
		base.get("tftalarmlocationfixtime").vw.setTop(base.get("lblalarmlocationfixtime").vw.getTop() + base.get("lblalarmlocationfixtime").vw.getHeight());
		base.get("tftalarmlocationfixtime").vw.setLeft(base.get("lbllocationcontent").vw.getLeft());
		base.get("tftalarmlocationfixtime").vw.setWidth(base.get("lbllocationcontent").vw.getWidth());
		
		base.get("wvlocationmap").vw.setTop((int)(base.get("tftalarmlocationfixtime").vw.getTop() + base.get("tftalarmlocationfixtime").vw.getHeight() + (2.0*scale)));
		base.get("wvlocationmap").vw.setLeft(base.get("tftalarmlocationfixtime").vw.getLeft());
		base.get("wvlocationmap").vw.setWidth(base.get("tftalarmlocationfixtime").vw.getWidth());
		// The map's height equals its width, so it is square.
		base.get("wvlocationmap").vw.setHeight(base.get("wvlocationmap").vw.getWidth());
		
		base.get("pnlwvoverlay").vw.setTop(base.get("wvlocationmap").vw.getTop());
		base.get("pnlwvoverlay").vw.setLeft(base.get("wvlocationmap").vw.getLeft());
		base.get("pnlwvoverlay").vw.setWidth(base.get("wvlocationmap").vw.getWidth());
		// The overlay takes the map's top, left and width, and its width as height, so it covers
		// the map exactly.
		base.get("pnlwvoverlay").vw.setHeight(base.get("wvlocationmap").vw.getWidth());
		
		// The panel ends 10*scale below the overlay, the last view in the vertical chain.
		base.get("pnlalarmlocationinfo").vw.setHeight((int)(base.get("pnlwvoverlay").vw.getTop() + base.get("pnlwvoverlay").vw.getHeight() + (10.0*scale)));
	}
}
