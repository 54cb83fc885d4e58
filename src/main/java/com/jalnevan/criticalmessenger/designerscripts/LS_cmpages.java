/*
 * Places a toolbar across the top and pnllist below it down to the bottom of the screen, with
 * clvlist filling pnllist. pnlhelp lies exactly over pnllist, with a close control centered near
 * its bottom. Each view copies bounds from views set earlier, so the order of statements matters.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_cmpages{

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, 
			int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate (0.3d);
		LayoutBuilder.scaleAll (designerViews);

		designerViews.get("toolbar").vw.setTop (0);
    	designerViews.get("toolbar").vw.setLeft (0);
    	designerViews.get("toolbar").vw.setWidth ((int)(width*1.0));
    	// The toolbar is 54 units tall: on a 1080x1920 screen at scale 3 it is 162 pixels, so
    	// pnllist gets a top of 162 and a height of 1758.
    	designerViews.get("toolbar").vw.setHeight ((int)(54d*scale));
    	
    	designerViews.get("pnllist").vw.setTop (designerViews.get("toolbar").vw.getTop () + designerViews.get("toolbar").vw.getHeight ());
    	designerViews.get("pnllist").vw.setLeft (0);
    	designerViews.get("pnllist").vw.setWidth ((int)(width*1.0));
    	designerViews.get("pnllist").vw.setHeight ((int)(height*1.0 - designerViews.get("pnllist").vw.getTop ()));
    	
    	designerViews.get("clvlist").vw.setTop (0);
    	designerViews.get("clvlist").vw.setLeft (0);
    	designerViews.get("clvlist").vw.setWidth (designerViews.get("pnllist").vw.getWidth ());
    	designerViews.get("clvlist").vw.setHeight (designerViews.get("pnllist").vw.getHeight ());
    	
    	designerViews.get("pnlhelp").vw.setTop (designerViews.get("pnllist").vw.getTop ());
    	designerViews.get("pnlhelp").vw.setLeft (designerViews.get("pnllist").vw.getLeft ());
    	designerViews.get("pnlhelp").vw.setWidth (designerViews.get("pnllist").vw.getWidth ());
    	designerViews.get("pnlhelp").vw.setHeight (designerViews.get("pnllist").vw.getHeight ());
    	
    	// pnlhelpclose keeps its scaled size and is placed using pnlhelp's height and width, not
    	// its screen position. A 300x120 control gets top 1758 - 120 - 15 = 1623 and left (1080 -
    	// 300) / 2 = 390.
    	designerViews.get("pnlhelpclose").vw.setTop ((int)(designerViews.get("pnlhelp").vw.getHeight () - designerViews.get("pnlhelpclose").vw.getHeight ()-5d*scale));
    	designerViews.get("pnlhelpclose").vw.setLeft ((int)((designerViews.get("pnlhelp").vw.getWidth () - designerViews.get("pnlhelpclose").vw.getWidth ())/2d));
	}
}
