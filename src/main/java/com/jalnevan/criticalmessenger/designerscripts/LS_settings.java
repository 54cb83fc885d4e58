/*
 * Places a full-width toolbar of fixed height 54*scale at the top, with pnllist directly under it
 * filling the remaining height and clvlist taking pnllist's full size. The order matters because
 * each size reads bounds set just before.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("toolbar").vw.setTop((int)(0));
        views.get("toolbar").vw.setLeft((int)(0));
        views.get("toolbar").vw.setWidth((int)(width*1.0));
        views.get("toolbar").vw.setHeight((int)(scale*54.0));
        views.get("pnllist").vw.setTop((int)(views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight()));
        views.get("pnllist").vw.setLeft((int)(0));
        views.get("pnllist").vw.setWidth((int)(width*1.0));
        // Fill the rest of the screen below the toolbar
        views.get("pnllist").vw.setHeight((int)(height*1.0-views.get("pnllist").vw.getTop()));
        // clvlist gets position 0,0 and pnllist's width and height. With scale 2.0 and height
        // 1280, the toolbar is 108 high and both lists are 1280 - 108 = 1172 high.
        views.get("clvlist").vw.setTop((int)(0));
        views.get("clvlist").vw.setLeft((int)(0));
        views.get("clvlist").vw.setWidth((int)(views.get("pnllist").vw.getWidth()));
        views.get("clvlist").vw.setHeight((int)(views.get("pnllist").vw.getHeight()));
    }
}
