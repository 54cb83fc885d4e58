/*
 * Places a full-width toolbar 54 units tall at the top, then pnllist from the toolbar's bottom
 * down to the screen's bottom, with clvlist filling pnllist from its origin. Each step reads
 * bounds set just before it, so the order must stay.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_device_information{

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, 
			int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate (0.3d);
		LayoutBuilder.scaleAll (designerViews);

		designerViews.get("toolbar").vw.setTop (0);
    	designerViews.get("toolbar").vw.setLeft (0);
    	designerViews.get("toolbar").vw.setWidth ((int)(width*1.0));
    	designerViews.get("toolbar").vw.setHeight ((int)(54d*scale));
    	
    	designerViews.get("pnllist").vw.setTop (designerViews.get("toolbar").vw.getTop () + designerViews.get("toolbar").vw.getHeight ());
    	designerViews.get("pnllist").vw.setLeft (0);
    	designerViews.get("pnllist").vw.setWidth ((int)(width*1.0));
    	// The height is the screen height minus the list's top: on a 1920-pixel screen at scale 3
    	// the toolbar is 162 tall, so pnllist gets 1758.
    	designerViews.get("pnllist").vw.setHeight ((int)(height*1.0 - designerViews.get("pnllist").vw.getTop ()));
    	
    	designerViews.get("clvlist").vw.setTop (0);
    	designerViews.get("clvlist").vw.setLeft (0);
    	designerViews.get("clvlist").vw.setWidth (designerViews.get("pnllist").vw.getWidth ());
    	designerViews.get("clvlist").vw.setHeight (designerViews.get("pnllist").vw.getHeight ());
	}
}
