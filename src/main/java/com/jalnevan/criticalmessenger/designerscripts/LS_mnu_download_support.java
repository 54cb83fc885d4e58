/*
 * Places a menu row: a full-width panel at the top, lblicon at its left edge and a title label
 * filling the remaining width, with heights left as scaled.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_download_support{

public static void LS_general (BA ba, View _rootView, LayoutValues _lv, Map _variant, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width, int _height, float _scale) throws Exception {

LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll((Map)(_views)); 
_views.get("pnlmnuitem").vw.setTop((int) ((0)*_scale));


_views.get("pnlmnuitem").vw.setWidth((int) ((1)*_width));


_views.get("pnlmnuitem").vw.setLeft((int) ((0)*_width));




_views.get("lblicon").vw.setLeft((int) ((0)*_scale));


// The title starts at the icon's right edge.
_views.get("lbl_mnumain_title").vw.setLeft((int) ((_views.get("lblicon").vw.getLeft()+_views.get("lblicon").vw.getWidth())));


// The width runs to the panel's right edge: a 40-wide icon in a 1080 panel leaves 1040.
_views.get("lbl_mnumain_title").vw.setWidth((int) ((_views.get("pnlmnuitem").vw.getWidth()-_views.get("lbl_mnumain_title").vw.getLeft())));
}
}
