/*
 * Lays out one message item as a vertical stack inside pnlsurround: status and type labels at the
 * top, then pnlheader with lblfrom and lblmessagedate, then pnlitem holding lblitemcontent. Each
 * view is placed from views set before it, so statement order matters. pnlheader and pnlsurround
 * get their heights only after their contents are placed.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_page_item{

public static void LS_general(BA ba, View v, LayoutValues LV, Map Props, Map<String, ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(views);
views.get("pnlsurround").vw.setWidth((int)((1.0 * width)));
views.get("lblpagestatus").vw.setTop((int)((2.0 * scale)));
views.get("lblpagestatus").vw.setLeft((int)((2.0 * scale)));
views.get("lblpagetype").vw.setTop((int)((views.get("lblpagestatus").vw.getTop())));
views.get("lblpagetype").vw.setLeft((int)((views.get("lblpagestatus").vw.getLeft()+views.get("lblpagestatus").vw.getWidth()+2.0 * scale)));
// The header starts at half the status label's height, so the status label overlaps its top edge.
views.get("pnlheader").vw.setTop((int)((views.get("lblpagestatus").vw.getHeight()/2.0)));
views.get("pnlheader").vw.setLeft((int)((10.0 * scale)));
views.get("pnlheader").vw.setWidth((int)((1.0 * width-views.get("pnlitem").vw.getLeft()*2.0)));
// Centres lblfrom within the status label's height: a 40 px status label and a 20 px lblfrom give
// a top of 10.
views.get("lblfrom").vw.setTop((int)(((views.get("lblpagestatus").vw.getHeight()-views.get("lblfrom").vw.getHeight())/2.0)));
views.get("lblfrom").vw.setLeft((int)((0.01 * width)));
views.get("lblfrom").vw.setWidth((int)((0.98 * views.get("pnlheader").vw.getWidth())));
views.get("lblmessagedate").vw.setTop((int)((views.get("lblfrom").vw.getTop()+views.get("lblfrom").vw.getHeight())));
views.get("lblmessagedate").vw.setLeft((int)((0.01 * width)));
views.get("lblmessagedate").vw.setWidth((int)((0.98 * views.get("pnlheader").vw.getWidth())));
// The header height wraps the date label plus a 5-unit margin multiplied by scale.
views.get("pnlheader").vw.setHeight((int)((views.get("lblmessagedate").vw.getTop()+views.get("lblmessagedate").vw.getHeight()+5.0 * scale)));
// Pulls pnlitem up by 2 scaled units so it overlaps the header's bottom edge.
views.get("pnlitem").vw.setTop((int)((views.get("pnlheader").vw.getTop()+views.get("pnlheader").vw.getHeight()-2.0 * scale)));
views.get("pnlitem").vw.setLeft((int)((views.get("pnlheader").vw.getLeft())));
views.get("pnlitem").vw.setWidth((int)((views.get("pnlheader").vw.getWidth())));
views.get("lblitemcontent").vw.setTop((int)((2.0 * scale)));
views.get("lblitemcontent").vw.setLeft((int)((views.get("lblmessagedate").vw.getLeft())));
views.get("lblitemcontent").vw.setHeight((int)((views.get("pnlitem").vw.getHeight()-views.get("lblitemcontent").vw.getTop()-views.get("lblmessagedate").vw.getLeft())));
views.get("lblitemcontent").vw.setWidth((int)((views.get("lblmessagedate").vw.getWidth())));
// Sets the overall item height last, once pnlitem is placed.
views.get("pnlsurround").vw.setHeight((int)((views.get("pnlitem").vw.getTop()+views.get("pnlitem").vw.getHeight()+5.0 * scale)));

}
}
