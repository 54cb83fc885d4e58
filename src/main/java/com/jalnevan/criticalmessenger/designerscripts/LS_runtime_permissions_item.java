/*
 * Lays out one permissions row: pnlmnuitem spans 96% of the width from the left edge, lblicon
 * fills its height at the left, and lbl_permission_title takes the remaining width. The panel's
 * height is not set here, so the row height is the auto-scaled designer value.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_runtime_permissions_item {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("pnlmnuitem").vw.setTop((int)(0.00 * scale));
        views.get("pnlmnuitem").vw.setWidth((int)(width*0.96));
        views.get("pnlmnuitem").vw.setLeft((int)(width*0.00));
        views.get("lblicon").vw.setLeft((int)(0));
        views.get("lblicon").vw.setHeight((int)(views.get("pnlmnuitem").vw.getHeight()));
        // Square icon
        views.get("lblicon").vw.setWidth((int)(views.get("lblicon").vw.getHeight()));
        // For a row 691 wide and 60 high, the icon is 60 by 60, and the title starts at 60 with
        // width 691 - 60 = 631.
        views.get("lbl_permission_title").vw.setLeft((int)(views.get("lblicon").vw.getLeft()+views.get("lblicon").vw.getWidth()));
        views.get("lbl_permission_title").vw.setWidth((int)(views.get("pnlmnuitem").vw.getWidth()-views.get("lbl_permission_title").vw.getLeft()));
        views.get("lbl_permission_title").vw.setHeight((int)(views.get("pnlmnuitem").vw.getHeight()));
    }
}
