/*
 * Sizes one list item. pnlitem spans 94% of the width; lblalerttitle runs across its top, and
 * below it the square pnlviewholder and an equal-size lblalertcount are centered as a pair.
 * lblalertnewmessages overlaps the count's top-right corner. The height of 100 units given to
 * pnlitem only serves for centering and is replaced at the end.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_home_item{

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, 
			int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate (0.3d);
		LayoutBuilder.scaleAll (designerViews);

		// This is read before pnlviewholder is resized, so it is 75% of the scaled designer
		// height; a 200-pixel holder becomes 150.
		String sHVH = BA.NumberToString (designerViews.get ("pnlviewholder").vw.getHeight ()*0.75);
		designerViews.get ("pnlitem").vw.setTop ((int)(10d*scale));
		designerViews.get ("pnlitem").vw.setWidth ((int)(0.94*width));
		designerViews.get ("pnlitem").vw.setLeft ((int)(0.03*width));
		designerViews.get ("pnlitem").vw.setHeight ((int)(100d*scale));
		designerViews.get ("lblalerttitle").vw.setTop (0);
		designerViews.get ("lblalerttitle").vw.setLeft (0);
		designerViews.get ("lblalerttitle").vw.setWidth (designerViews.get ("pnlitem").vw.getWidth ());
		designerViews.get ("pnlviewholder").vw.setHeight ((int)(Double.parseDouble (sHVH)));
		designerViews.get ("pnlviewholder").vw.setWidth (designerViews.get ("pnlviewholder").vw.getHeight ());
		// Centers the holder and the count side by side with a 5-unit gap: at width 1080 and scale
		// 3, pnlitem is 1015 wide, so the left is (1015 - 315) / 2 = 350.
		designerViews.get ("pnlviewholder").vw.setLeft ((int)((designerViews.get ("pnlitem").vw.getWidth () -((designerViews.get ("pnlviewholder").vw.getWidth ()*2 + 5d*scale)))/2d));
		// The vertical centering uses the provisional pnlitem height of 300 pixels, offset by the
		// title: a 120-pixel title gives 120 + (300 - 150) / 2 = 195.
		designerViews.get ("pnlviewholder").vw.setTop ((int)(designerViews.get ("lblalerttitle").vw.getHeight () + (designerViews.get ("pnlitem").vw.getHeight () - designerViews.get ("pnlviewholder").vw.getHeight ())/2d));
		designerViews.get ("ivalertcasestatus").vw.setTop (0);
		designerViews.get ("ivalertcasestatus").vw.setLeft (0);
		designerViews.get ("ivalertcasestatus").vw.setHeight (designerViews.get ("pnlviewholder").vw.getHeight ());
		designerViews.get ("ivalertcasestatus").vw.setWidth (designerViews.get ("pnlviewholder").vw.getWidth ());
		// The count's left is 350 + 150 + 15 = 515 in the same example.
		designerViews.get ("lblalertcount").vw.setLeft ((int)(designerViews.get ("pnlviewholder").vw.getLeft () + designerViews.get ("pnlviewholder").vw.getWidth () + 5d*scale));
		designerViews.get ("lblalertcount").vw.setHeight (designerViews.get ("pnlviewholder").vw.getHeight ());
		designerViews.get ("lblalertcount").vw.setWidth (designerViews.get ("pnlviewholder").vw.getWidth ());
		designerViews.get ("lblalertcount").vw.setTop (designerViews.get ("pnlviewholder").vw.getTop ());
		
		designerViews.get ("lblalertnewmessages").vw.setHeight ((int)(0.5 * designerViews.get ("lblalertcount").vw.getHeight ()));
		designerViews.get ("lblalertnewmessages").vw.setWidth (designerViews.get ("lblalertnewmessages").vw.getHeight ());
		// The badge is square and half the count's height, centered on the count's right edge: 515
		// + 150 - 37.5, truncated to 627.
		designerViews.get ("lblalertnewmessages").vw.setLeft ((int)(designerViews.get ("lblalertcount").vw.getLeft () + designerViews.get ("lblalertcount").vw.getWidth () - designerViews.get ("lblalertnewmessages").vw.getWidth ()/2d));
		designerViews.get ("lblalertnewmessages").vw.setTop (designerViews.get ("lblalertcount").vw.getTop ());
		// This replaces the provisional height once the holder is placed: 195 + 150 + 30 = 375 in
		// the example.
		designerViews.get ("pnlitem").vw.setHeight ((int)(designerViews.get ("pnlviewholder").vw.getTop () + designerViews.get ("pnlviewholder").vw.getHeight () + 10d*scale));
		
	}
}
