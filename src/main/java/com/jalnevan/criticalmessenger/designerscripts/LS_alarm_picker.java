/*
 * Lays out an alarm preference screen as eight full-width checkboxes stacked from the top, each
 * ItemHeight tall, followed by a list view that takes all remaining height. Each row's top is the
 * previous row's top plus height, so the rows must be set in order and the list must come last.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_picker {
	public LS_alarm_picker() {
	}
	/**
	 * Entry point with the views keyed by name; here both width and height are used, since the
	 * list fills the leftover height.
	 */
	public static void LS_general(BA ba, View views, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> base, int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(base);
		// Row height is 30*scale, stored as a string and parsed back for each row; at scale 2 each
		// row is 60 px.
		String ItemHeight = BA.NumberToString(30.0*scale);
		
		
		/*
		 * ----------------------------------------------
		 * Preference checkboxes
		 * ----------------------------------------------
		 */
		base.get("cbalarmvibrate").vw.setTop(0);
		base.get("cbalarmvibrate").vw.setLeft(0);
		// 1*width makes each row span the full available width.
		base.get("cbalarmvibrate").vw.setWidth((int)(1*width));
		base.get("cbalarmvibrate").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		// Chaining from the previous row's top and height places the checkboxes at 0, 60, 120 and
		// so on up to 420 in the example.
		base.get("cbalarmchime").vw.setTop(base.get("cbalarmvibrate").vw.getTop() + base.get("cbalarmvibrate").vw.getHeight());
		base.get("cbalarmchime").vw.setLeft(0);
		base.get("cbalarmchime").vw.setWidth((int)(1*width));
		base.get("cbalarmchime").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("cbalarmvol85").vw.setTop(base.get("cbalarmchime").vw.getTop() + base.get("cbalarmchime").vw.getHeight());
		base.get("cbalarmvol85").vw.setLeft(0);
		base.get("cbalarmvol85").vw.setWidth((int)(1*width));
		base.get("cbalarmvol85").vw.setHeight((int)Double.parseDouble(ItemHeight));
				
		base.get("cbalarmflashlight").vw.setTop(base.get("cbalarmvol85").vw.getTop() + base.get("cbalarmvol85").vw.getHeight());
		base.get("cbalarmflashlight").vw.setLeft(0);
		base.get("cbalarmflashlight").vw.setWidth((int)(1*width));
		base.get("cbalarmflashlight").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("cbeolasflashlight").vw.setTop(base.get("cbalarmflashlight").vw.getTop() + base.get("cbalarmflashlight").vw.getHeight());
		base.get("cbeolasflashlight").vw.setLeft(0);
		base.get("cbeolasflashlight").vw.setWidth((int)(1*width));
		base.get("cbeolasflashlight").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("cbpopupalarm").vw.setTop(base.get("cbeolasflashlight").vw.getTop() + base.get("cbeolasflashlight").vw.getHeight());
		base.get("cbpopupalarm").vw.setLeft(0);
		base.get("cbpopupalarm").vw.setWidth((int)(1*width));
		base.get("cbpopupalarm").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("cbalarmttsenabled").vw.setTop(base.get("cbpopupalarm").vw.getTop() + base.get("cbpopupalarm").vw.getHeight());
		base.get("cbalarmttsenabled").vw.setLeft(0);
		base.get("cbalarmttsenabled").vw.setWidth((int)(1*width));
		base.get("cbalarmttsenabled").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("cbspeakalarm").vw.setTop(base.get("cbalarmttsenabled").vw.getTop() + base.get("cbalarmttsenabled").vw.getHeight());
		base.get("cbspeakalarm").vw.setLeft(0);
		base.get("cbspeakalarm").vw.setWidth((int)(1*width));
		base.get("cbspeakalarm").vw.setHeight((int)Double.parseDouble(ItemHeight));
		
		base.get("clvalarmpicker").vw.setTop(base.get("cbspeakalarm").vw.getTop() + base.get("cbspeakalarm").vw.getHeight());
		base.get("clvalarmpicker").vw.setLeft(0);
		base.get("clvalarmpicker").vw.setWidth((int)(1*width));
		// The list starts below the eighth row and fills the rest; with height 800 and scale 2 it
		// starts at 480 and is 320 tall, and if the rows take more than height the result is zero
		// or negative.
		base.get("clvalarmpicker").vw.setHeight((int)((1*height)-base.get("clvalarmpicker").vw.getTop()));
	}
}
