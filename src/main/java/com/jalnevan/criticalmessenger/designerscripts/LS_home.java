/*
 * Lays out a toolbar and pnlhome with its list, then pnlqrsettings overlaid on pnlhome, holding
 * lblqrclose and qrcr. pnlmnu is placed wholly left of the screen, and lblpermissions sits in the
 * bottom-right corner. Positions chain from views set earlier, so reordering statements changes
 * the results.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_home{

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, 
			int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate (0.3d);
		LayoutBuilder.scaleAll (designerViews);

		designerViews.get("toolbar").vw.setTop (0);
    	designerViews.get("toolbar").vw.setLeft (0);
    	designerViews.get("toolbar").vw.setWidth ((int)(width*1.0));
    	designerViews.get("toolbar").vw.setHeight ((int)(54d*scale));
    	
    	designerViews.get("pnlhome").vw.setTop (designerViews.get("toolbar").vw.getTop () + designerViews.get("toolbar").vw.getHeight ());
    	designerViews.get("pnlhome").vw.setLeft (0);
    	designerViews.get("pnlhome").vw.setWidth ((int)(width*1.0));
    	designerViews.get("pnlhome").vw.setHeight ((int)(height*1.0 - designerViews.get("pnlhome").vw.getTop ()));
    	
    	designerViews.get("clvlist").vw.setTop (0);
    	designerViews.get("clvlist").vw.setLeft (0);
    	designerViews.get("clvlist").vw.setWidth (designerViews.get("pnlhome").vw.getWidth ());
    	designerViews.get("clvlist").vw.setHeight (designerViews.get("pnlhome").vw.getHeight ());
    	
    	//pnl qr settings
    	designerViews.get("pnlqrsettings").vw.setTop (designerViews.get("pnlhome").vw.getTop ());
    	designerViews.get("pnlqrsettings").vw.setLeft (designerViews.get("pnlhome").vw.getLeft ());
    	designerViews.get("pnlqrsettings").vw.setWidth (designerViews.get("pnlhome").vw.getWidth ());
    	designerViews.get("pnlqrsettings").vw.setHeight (designerViews.get("pnlhome").vw.getHeight ());
    	designerViews.get("lblqrclose").vw.setTop ((int)(2d*scale));
    	designerViews.get("lblqrclose").vw.setWidth ((int)(0.1*width));
    	designerViews.get("lblqrclose").vw.setHeight (designerViews.get("lblqrclose").vw.getWidth ());
    	// lblqrclose is a square one tenth of the width: for width 1080 at scale 3 it is 108
    	// pixels, and its left is 1080 - 97.2 - 15, truncated to 967.
    	designerViews.get("lblqrclose").vw.setLeft ((int)(designerViews.get("pnlqrsettings").vw.getWidth ()- designerViews.get("lblqrclose").vw.getWidth ()*0.9-5d*scale));
    	
    	designerViews.get("qrcr").vw.setTop (designerViews.get("lblqrclose").vw.getTop () + designerViews.get("lblqrclose").vw.getHeight ());
    	// This left value only feeds the width below, which leaves four times this margin out of
    	// the panel width. It is then replaced by a centered left: at scale 3 the width is 1080 -
    	// 240 = 840, and the final left is (1080 - 840) / 2 = 120.
    	designerViews.get("qrcr").vw.setLeft ((int)(20d*scale));
    	// qrcr takes the screen's height-to-width ratio, so a width of 840 on a 1080x1920 screen
    	// gives a height of 1493.
    	double multiplier = (height * 1d)/(width * 1d);
    	String sH = BA.NumberToString (multiplier);
    	designerViews.get("qrcr").vw.setWidth ((int)(designerViews.get("pnlqrsettings").vw.getWidth () - designerViews.get("qrcr").vw.getLeft ()*4));
    	designerViews.get("qrcr").vw.setHeight ((int)(designerViews.get("qrcr").vw.getWidth ()*multiplier));
    	designerViews.get("qrcr").vw.setLeft ((int)((designerViews.get("pnlqrsettings").vw.getWidth () - designerViews.get("qrcr").vw.getWidth ())/2d));
    	
    	
    	//pnlmnu
    	designerViews.get("pnlmnu").vw.setTop (designerViews.get("toolbar").vw.getTop () + designerViews.get("toolbar").vw.getHeight ());
    	designerViews.get("pnlmnu").vw.setWidth ((int)(width*0.9));
    	designerViews.get("pnlmnu").vw.setHeight ((int)(height*1.0 - designerViews.get("pnlmnu").vw.getTop ()));
    	// pnlmnu is 90% of the width, and setting its left to minus that width puts it fully
    	// outside the visible area: 972 wide at left -972 for width 1080.
    	designerViews.get("pnlmnu").vw.setLeft ((int)(0-width*0.9));
    	//pnlmnu sub controls
    	designerViews.get("clvmainmenu").vw.setTop (0);
    	designerViews.get("clvmainmenu").vw.setLeft (0);
    	designerViews.get("clvmainmenu").vw.setWidth (designerViews.get("pnlmnu").vw.getWidth ());
    	designerViews.get("clvmainmenu").vw.setHeight (designerViews.get("pnlmnu").vw.getHeight ());
    	
    	// lblpermissions keeps its scaled size and is anchored 10 units above the screen's bottom
    	// and 5 units from its right edge.
    	designerViews.get("lblpermissions").vw.setTop ((int)(height*1d - designerViews.get("lblpermissions").vw.getHeight () - 10d*scale));
    	designerViews.get("lblpermissions").vw.setLeft ((int)(width*1d - designerViews.get("lblpermissions").vw.getWidth () - 5d*scale));
	}
}
