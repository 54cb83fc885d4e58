/*
 * Lays out a page view. pnlpage takes the top 90% of the height, with lblfrom above the scroll
 * view svpageitem, and pnlpageoptions takes the bottom 10% as a bar. Three square buttons run left
 * to right from a 10-unit margin and two more run right to left from the right edge. Each copies
 * the size and top of sbfontminus, so sbfontminus must be placed first.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_page_show{

public static void LS_general(BA ba, View v, LayoutValues LV, Map Props, Map<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(views);
views.get("pnlpage").vw.setTop((int)((0.0 * scale)));
views.get("pnlpage").vw.setLeft((int)((0.0 * scale)));
views.get("pnlpage").vw.setWidth((int)((1.0 * width)));
views.get("pnlpage").vw.setHeight((int)((0.9 * height)));
views.get("lblfrom").vw.setTop((int)((0.0 * scale)));
views.get("lblfrom").vw.setLeft((int)((0.0 * scale)));
views.get("lblfrom").vw.setWidth((int)((1.0 * width)));
views.get("svpageitem").vw.setTop((int)((views.get("lblfrom").vw.getTop()+views.get("lblfrom").vw.getHeight())));
views.get("svpageitem").vw.setLeft((int)((0.0 * scale)));
views.get("svpageitem").vw.setWidth((int)((1.0 * views.get("pnlpage").vw.getWidth())));
// The scroll view fills the page below lblfrom. On an 800 px-high screen pnlpage is 720, so with a
// 60 px lblfrom it gets 660.
views.get("svpageitem").vw.setHeight((int)((views.get("pnlpage").vw.getHeight()-views.get("lblfrom").vw.getHeight())));
// The bar starts right where pnlpage ends, at 720 in that example, and is 80 px high.
views.get("pnlpageoptions").vw.setTop((int)((views.get("pnlpage").vw.getTop()+views.get("pnlpage").vw.getHeight())));
views.get("pnlpageoptions").vw.setLeft((int)((0.0 * scale)));
views.get("pnlpageoptions").vw.setWidth((int)((1.0 * width)));
views.get("pnlpageoptions").vw.setHeight((int)((0.1 * height)));
views.get("sbfontminus").vw.setHeight((int)((0.8 * views.get("pnlpageoptions").vw.getHeight())));
// Width copies height to make the button square.
views.get("sbfontminus").vw.setWidth((int)((1.0 * views.get("sbfontminus").vw.getHeight())));
// A 0.1 top offset and a 0.8 height centre the button vertically: an 80 px bar gives a 64 px
// button at 8.
views.get("sbfontminus").vw.setTop((int)((0.1 * views.get("pnlpageoptions").vw.getHeight())));
views.get("sbfontminus").vw.setLeft((int)((10.0 * scale)));
views.get("sbfontplus").vw.setHeight((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbfontplus").vw.setWidth((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbfontplus").vw.setTop((int)((views.get("sbfontminus").vw.getTop())));
views.get("sbfontplus").vw.setLeft((int)((views.get("sbfontminus").vw.getLeft()+views.get("sbfontminus").vw.getWidth()+2.0 * scale)));
views.get("sbspeakpage").vw.setHeight((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbspeakpage").vw.setWidth((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbspeakpage").vw.setTop((int)((views.get("sbfontminus").vw.getTop())));
views.get("sbspeakpage").vw.setLeft((int)((views.get("sbfontplus").vw.getLeft()+views.get("sbfontplus").vw.getWidth()+2.0 * scale)));
views.get("sbactionpositive").vw.setHeight((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbactionpositive").vw.setWidth((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbactionpositive").vw.setTop((int)((views.get("sbfontminus").vw.getTop())));
// Anchors sbactionpositive 10 scaled units from the bar's right edge. sbactionnegative is then
// placed to its left with a 2-unit gap, so this line must come first.
views.get("sbactionpositive").vw.setLeft((int)((views.get("pnlpageoptions").vw.getWidth()-views.get("sbactionpositive").vw.getWidth()-10.0 * scale)));
views.get("sbactionnegative").vw.setHeight((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbactionnegative").vw.setWidth((int)((views.get("sbfontminus").vw.getHeight())));
views.get("sbactionnegative").vw.setTop((int)((views.get("sbfontminus").vw.getTop())));
views.get("sbactionnegative").vw.setLeft((int)((views.get("sbactionpositive").vw.getLeft()-views.get("sbactionnegative").vw.getWidth()-2.0 * scale)));

}
}
