/*
 * Lays out a settings screen as a header holding a square icon and a title, with a scroll view
 * filling everything below it. After every view is scaled at rate 0.3, positions are set in order,
 * each built on values set just before.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_settings_header {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
        views.get("pnlheader").vw.setTop((int) (0d));
        views.get("pnlheader").vw.setLeft((int) (0d));
        views.get("pnlheader").vw.setWidth((int) (Width * 1d));
        views.get("pnlheader").vw.setHeight((int) (0.1d * Height));
        views.get("ivhome").vw.setTop((int) (0.01d * Height));
        views.get("ivhome").vw.setHeight((int) (0.08d * Height));
        views.get("ivhome").vw.setWidth(views.get("ivhome").vw.getHeight());
        // With Height 1000 the header is 100 tall and the icon 80 by 80 at top 10 and left 40,
        // half its own width.
        views.get("ivhome").vw.setLeft((int) (views.get("ivhome").vw.getWidth() / 2d));
        views.get("lblsettingstitle").vw.setTop(views.get("ivhome").vw.getTop());
        views.get("lblsettingstitle").vw.setLeft((int) (views.get("ivhome").vw.getLeft() + views.get("ivhome").vw.getWidth() + (10d * Scale)));
        views.get("lblsettingstitle").vw.setHeight(views.get("ivhome").vw.getHeight());
        views.get("lblsettingstitle").vw.setWidth((int) (Width * 1d - views.get("lblsettingstitle").vw.getLeft()));
        views.get("svworkspace").vw.setTop(views.get("pnlheader").vw.getTop() + views.get("pnlheader").vw.getHeight());
        views.get("svworkspace").vw.setLeft((int) (0d));
        views.get("svworkspace").vw.setWidth((int) (Width * 1d));
        // The scroll view starts at the header's bottom and takes the rest of Height, 900 in that
        // example.
        views.get("svworkspace").vw.setHeight((int) (Height * 1d - views.get("pnlheader").vw.getHeight()));
    }
    
}
