/*
 * Applies the same menu-row layout. Every view is scaled, pnlmnuitem is stretched to the whole
 * width at the top-left, and lblicon and lbl_mnumain_title share the row side by side.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_settings{

public static void LS_general(BA ba, View v, LayoutValues LV, Map Props, Map<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(views);
views.get("pnlmnuitem").vw.setTop((int)((0.0 * scale)));
views.get("pnlmnuitem").vw.setWidth((int)((1.0 * width)));
views.get("pnlmnuitem").vw.setLeft((int)((0.0 * width)));
views.get("lblicon").vw.setLeft((int)(0));
// This reads lblicon after it was moved to 0, so the title begins exactly at the icon's right
// edge.
views.get("lbl_mnumain_title").vw.setLeft((int)((views.get("lblicon").vw.getLeft()+views.get("lblicon").vw.getWidth())));
views.get("lbl_mnumain_title").vw.setWidth((int)((views.get("pnlmnuitem").vw.getWidth()-views.get("lbl_mnumain_title").vw.getLeft())));

}
}
