/*
 * Lays out a toolbar pinned to the top at a fixed scaled height, a panel filling the screen below
 * it and a list filling that panel. Later steps read positions set by earlier ones, so the order
 * of the statements matters.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_messaging{

public static void LS_general (BA ba, View _rootView, LayoutValues _lv, Map _variant, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width, int _height, float _scale) throws Exception {

// The rate is set before scaleAll, which scales every view in the map.
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll((Map)(_views)); 
_views.get("toolbar").vw.setTop((int) ((0)*_scale));


_views.get("toolbar").vw.setLeft((int) ((0)*_scale));


_views.get("toolbar").vw.setWidth((int) ((1)*_width));


_views.get("toolbar").vw.setHeight((int) ((54.0)*_scale));


_views.get("pnllist").vw.setTop((int) ((_views.get("toolbar").vw.getTop()+_views.get("toolbar").vw.getHeight())));


_views.get("pnllist").vw.setLeft((int) ((0)*_scale));


_views.get("pnllist").vw.setWidth((int) ((1)*_width));


// With scale 2 and height 1920, a toolbar height of 108 leaves the panel 1812 pixels high.
_views.get("pnllist").vw.setHeight((int) ((1)*_height - (_views.get("pnllist").vw.getTop())));


_views.get("clvlist").vw.setTop((int) ((0)*_scale));


_views.get("clvlist").vw.setLeft((int) ((0)*_scale));


_views.get("clvlist").vw.setWidth((int) ((_views.get("pnllist").vw.getWidth())));


_views.get("clvlist").vw.setHeight((int) ((_views.get("pnllist").vw.getHeight())));

}
}
