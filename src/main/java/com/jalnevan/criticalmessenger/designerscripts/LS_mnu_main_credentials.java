/*
 * Places a menu row: a full-width panel at the top, lblicon at its left edge, and
 * lbl_mnumain_accountname below the icon with equal side margins.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_credentials{

public static void LS_general (BA ba, View _rootView, LayoutValues _lv, Map _variant, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width, int _height, float _scale) throws Exception {

LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll((Map)(_views)); 
_views.get("pnlmnuitemcredential").vw.setTop((int) ((0)*_scale));


_views.get("pnlmnuitemcredential").vw.setWidth((int) ((1)*_width));


_views.get("pnlmnuitemcredential").vw.setLeft((int) ((0)*_width));




_views.get("lblicon").vw.setLeft((int) ((0)*_scale));


// The label top is the icon bottom plus a 2 scaled unit gap: an icon with top 0 and height 80 at
// scale 2 gives 84.
_views.get("lbl_mnumain_accountname").vw.setTop((int) ((_views.get("lblicon").vw.getTop()+_views.get("lblicon").vw.getHeight()+2.0*_scale)));


_views.get("lbl_mnumain_accountname").vw.setLeft((int) ((0.02)*_width));


// A left of 2 percent and a width of 96 percent leave equal 2 percent margins on both sides.
_views.get("lbl_mnumain_accountname").vw.setWidth((int) ((0.96)*_width));
}
}
