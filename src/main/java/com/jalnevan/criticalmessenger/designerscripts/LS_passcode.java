/*
 * Scales all views, then pins pnlpasscode to the top-left corner and stretches it to the full
 * width. Its height, and every other view, keep the values scaling gave them.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_passcode{

public static void LS_general(BA ba, View v, LayoutValues LV, Map Props, Map<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(views);
views.get("pnlpasscode").vw.setTop((int)((0.0 * scale)));
views.get("pnlpasscode").vw.setLeft((int)((0.0 * scale)));
views.get("pnlpasscode").vw.setWidth((int)((1.0 * width)));

}
}
