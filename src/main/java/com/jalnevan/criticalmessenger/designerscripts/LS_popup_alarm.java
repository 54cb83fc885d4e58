/*
 * Lays out a full-screen alarm popup. pnlalarmpopup fills the area, sbalertpopupcancel and
 * sbalertpopupok sit in a row near its bottom at opposite sides, and lblalarmpopup covers the
 * panel from its top.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_popup_alarm{

public static void LS_general(BA ba, View v, LayoutValues LV, Map Props, Map<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(views);
views.get("pnlalarmpopup").vw.setTop((int)((0.0 * scale)));
views.get("pnlalarmpopup").vw.setLeft((int)((0.0 * scale)));
views.get("pnlalarmpopup").vw.setWidth((int)((1.0 * width)));
views.get("pnlalarmpopup").vw.setHeight((int)((1.0 * height)));
// Places the cancel button one button-height above the bottom edge: an 800 px panel and a 60 px
// button give a top of 680.
views.get("sbalertpopupcancel").vw.setTop((int)((views.get("pnlalarmpopup").vw.getHeight()-2.0 * views.get("sbalertpopupcancel").vw.getHeight())));
views.get("sbalertpopupcancel").vw.setLeft((int)((5.0 * scale)));
views.get("sbalertpopupok").vw.setTop((int)((views.get("sbalertpopupcancel").vw.getTop())));
// sbalertpopupok is right-aligned with a 5-unit margin, mirroring the cancel button's left margin.
views.get("sbalertpopupok").vw.setLeft((int)((views.get("pnlalarmpopup").vw.getWidth()-views.get("sbalertpopupok").vw.getWidth()-5.0 * scale)));
views.get("lblalarmpopup").vw.setTop((int)((0.0 * scale)));
views.get("lblalarmpopup").vw.setLeft((int)((views.get("pnlalarmpopup").vw.getLeft())));
views.get("lblalarmpopup").vw.setWidth((int)((views.get("pnlalarmpopup").vw.getWidth())));
// The label spans the full panel height, so it shares the area where the buttons sit.
views.get("lblalarmpopup").vw.setHeight((int)((views.get("pnlalarmpopup").vw.getHeight()-views.get("lblalarmpopup").vw.getTop())));

}
}
