/*
 * Lays out the passcode settings screen: every view is auto-scaled first, then a panel is pinned
 * near the top and its labels, two entry fields and an update button are stacked inside it. Each
 * top is taken from the previous view's top and height, so these statements must run in this
 * order. The panel's height is set last so that it wraps the button. Every key looked up here must
 * be in the views map, or the map returns null and the call throws.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_settings_security {


	public static void  LS_general(
				anywheresoftware.b4a.BA ba,
				android.view.View activity,
				anywheresoftware.b4a.keywords.LayoutValues lv,
				java.util.Map props,
				java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
				int width,
				int height, 
				float scale) throws Exception
	{
		//Auto Scale all Views based on Scale
		LayoutBuilder.setScaleRate(0.3);
		// Auto-scaling runs before the explicit placements so the values set below win. The
		// heights used for stacking are the scaled ones, since only the panel gets a new height
		// here.
		LayoutBuilder.scaleAll(views);


		// The margin is turned into text and parsed back to a number wherever it is used; at scale
		// 2 it is 20.0, so each left edge set from it is 20.
		String stdMargin = BA.NumberToString((double)(10.0 * scale));
		String stdHeight = BA.NumberToString((double)(40.0 * scale));
		String txtPassCodeWidth = BA.NumberToString((double)(60.0 * scale));
		String imgWidth = BA.NumberToString((double)(30.0 * scale));
		String checkBoxLeftIndent = BA.NumberToString((double)(150.0 * scale));
		String checkBoxHeight = BA.NumberToString((double)(30.0 * scale));
		String tglBtnHeight = BA.NumberToString((double)(30.0 * scale));
		String tglBtnWidth = BA.NumberToString((double)(32.0 * scale));

		views.get("pnlpasscode").vw.setTop((int)(2*scale));
		// With a width of 1000 the panel is 960 wide and starts at 20, leaving a 2% gap on each
		// side.
		views.get("pnlpasscode").vw.setWidth((int)(width * 0.96));
		views.get("pnlpasscode").vw.setLeft((int)(width * 0.02));


		views.get("lblheadersecurity").vw.setLeft((int)(2*scale));
		// The header spans the panel minus its own 2·scale offset on both sides, so it is centred.
		views.get("lblheadersecurity").vw.setWidth((int)(views.get("pnlpasscode").vw.getWidth() - (views.get("lblheadersecurity").vw.getLeft() * 2)));

		views.get("lblpasscodenew").vw.setTop((int) (views.get("lblheadersecurity").vw.getTop() + views.get("lblheadersecurity").vw.getHeight() + (5.0 * scale)));
		views.get("lblpasscodenew").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblpasscodenew").vw.setWidth((int)(views.get("pnlpasscode").vw.getWidth() - (views.get("lblpasscodenew").vw.getLeft() * 2)));

		
		views.get("txtpasscodenew").vw.setTop((int)(views.get("lblpasscodenew").vw.getTop() + views.get("lblpasscodenew").vw.getHeight() + (5.0 * scale)));
		views.get("txtpasscodenew").vw.setLeft((int)Double.parseDouble(stdMargin));
		// Each entry field is half as wide as the label above it.
		views.get("txtpasscodenew").vw.setWidth((int)(views.get("lblpasscodenew").vw.getWidth() * 0.5));
		
		
		views.get("lblpasscodenewcheck").vw.setTop((int) (views.get("txtpasscodenew").vw.getTop() + views.get("txtpasscodenew").vw.getHeight() + (5.0 * scale)));
		views.get("lblpasscodenewcheck").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblpasscodenewcheck").vw.setWidth((int)(views.get("pnlpasscode").vw.getWidth() - (views.get("lblpasscodenew").vw.getLeft() * 2)));
		
		views.get("txtpasscodenewcheck").vw.setTop((int)(views.get("lblpasscodenewcheck").vw.getTop() + views.get("lblpasscodenewcheck").vw.getHeight() + (5.0 * scale)));
		views.get("txtpasscodenewcheck").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("txtpasscodenewcheck").vw.setWidth((int)(views.get("lblpasscodenewcheck").vw.getWidth() * 0.5));
		
		views.get("btnpasscodeupdate").vw.setTop((int)(views.get("txtpasscodenewcheck").vw.getTop() + views.get("txtpasscodenewcheck").vw.getHeight() + (10.0 * scale)));
		views.get("btnpasscodeupdate").vw.setWidth((int)(views.get("pnlpasscode").vw.getWidth() * 0.6));
		// A left of 0.2 plus a width of 0.6 leaves 0.2 on the right, which centres the button; in
		// a 960 panel it runs from 192 to 768.
		views.get("btnpasscodeupdate").vw.setLeft((int)(views.get("pnlpasscode").vw.getWidth() * 0.2));

		// The panel ends 20·scale below the button's bottom edge, so its height follows the
		// stacked content.
		views.get("pnlpasscode").vw.setHeight((int)(views.get("btnpasscodeupdate").vw.getTop() + views.get("btnpasscodeupdate").vw.getHeight() + (20.0 * scale)));

	}
}
