/*
 * Lays out the pnlschedule dialog in three rows. The first holds adplogoff with two square day
 * buttons, the second holds hour and minute labels with a spinner under each, and the third holds
 * a cancel button and a set-logoff button. Each position is computed from views already placed, so
 * the statements must keep their order. The panel's height is set last, 10*scale below the button
 * row.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_schedule_logoff {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("pnlschedule").vw.setTop((int)(0.05*width));
        views.get("pnlschedule").vw.setLeft((int)(0.02*width));
        views.get("pnlschedule").vw.setWidth((int)(width*0.96));
        views.get("adplogoff").vw.setTop((int)(5.0*scale));
        // The left is set equal to the top, 5*scale, so the left inset matches the top inset.
        views.get("adplogoff").vw.setLeft((int)(views.get("adplogoff").vw.getTop()));
        // Leave room for the two square day buttons on the right
        views.get("adplogoff").vw.setWidth((int)(views.get("pnlschedule").vw.getWidth()-views.get("adplogoff").vw.getLeft()*2-views.get("adplogoff").vw.getHeight()*2));
        // With width 720 and scale 2.0 the panel is 691 wide. If adplogoff is 80 high, its width
        // is 691 - 20 - 160 = 511, so pnlsubtractday spans 521 to 601 and pnladvanceday spans 601
        // to 681. That leaves 10 on the right, the same as the left inset.
        views.get("pnlsubtractday").vw.setTop((int)(views.get("adplogoff").vw.getTop()));
        views.get("pnlsubtractday").vw.setHeight((int)(views.get("adplogoff").vw.getHeight()));
        views.get("pnlsubtractday").vw.setWidth((int)(views.get("pnlsubtractday").vw.getHeight()));
        views.get("pnlsubtractday").vw.setLeft((int)(views.get("adplogoff").vw.getLeft()+views.get("adplogoff").vw.getWidth()));
        // Each inner label gets position 0,0 and its panel's width and height.
        views.get("lblsubtractday").vw.setTop((int)(0));
        views.get("lblsubtractday").vw.setHeight((int)(views.get("pnlsubtractday").vw.getHeight()));
        views.get("lblsubtractday").vw.setWidth((int)(views.get("pnlsubtractday").vw.getWidth()));
        views.get("lblsubtractday").vw.setLeft((int)(0));
        views.get("pnladvanceday").vw.setTop((int)(views.get("adplogoff").vw.getTop()));
        views.get("pnladvanceday").vw.setHeight((int)(views.get("adplogoff").vw.getHeight()));
        views.get("pnladvanceday").vw.setWidth((int)(views.get("pnladvanceday").vw.getHeight()));
        views.get("pnladvanceday").vw.setLeft((int)(views.get("pnlsubtractday").vw.getLeft()+views.get("pnlsubtractday").vw.getWidth()));
        views.get("lbladvanceday").vw.setTop((int)(0));
        // lbladvanceday is sized from pnlsubtractday, which matches pnladvanceday because both are
        // squares taking adplogoff's height.
        views.get("lbladvanceday").vw.setHeight((int)(views.get("pnlsubtractday").vw.getHeight()));
        views.get("lbladvanceday").vw.setWidth((int)(views.get("pnlsubtractday").vw.getWidth()));
        views.get("lbladvanceday").vw.setLeft((int)(0));
        views.get("lblhours").vw.setTop((int)(views.get("adplogoff").vw.getTop()+views.get("adplogoff").vw.getHeight()+5.0*scale));
        // lblhours keeps its auto-scaled width, and its right edge lands 5*scale left of the
        // panel's centre. lblminutes then starts at hours left + hours width + 5*scale, which is
        // exactly the centre. Both labels share a top 5*scale below adplogoff.
        views.get("lblhours").vw.setLeft((int)(views.get("pnlschedule").vw.getWidth()/2.0-views.get("lblhours").vw.getWidth()-5.0*scale));
        // Each spinner is left-aligned under its label, 2*scale below it.
        views.get("spsnoozehours").vw.setTop((int)(views.get("lblhours").vw.getTop()+views.get("lblhours").vw.getHeight()+2.0*scale));
        views.get("spsnoozehours").vw.setLeft((int)(views.get("lblhours").vw.getLeft()));
        views.get("lblminutes").vw.setTop((int)(views.get("adplogoff").vw.getTop()+views.get("adplogoff").vw.getHeight()+5.0*scale));
        views.get("lblminutes").vw.setLeft((int)(views.get("lblhours").vw.getLeft()+views.get("lblhours").vw.getWidth()+5.0*scale));
        views.get("spsnoozeminutes").vw.setTop((int)(views.get("lblminutes").vw.getTop()+views.get("lblminutes").vw.getHeight()+2.0*scale));
        views.get("spsnoozeminutes").vw.setLeft((int)(views.get("lblminutes").vw.getLeft()));
        views.get("pnlcancel").vw.setTop((int)(views.get("spsnoozeminutes").vw.getTop()+views.get("spsnoozeminutes").vw.getHeight()+10.00*scale));
        // This centres pnlcancel in the left half of the panel. With panel width 691 and a
        // 200-wide button, the left is (345.5 - 200)/2 = 72.75, truncated to 72.
        views.get("pnlcancel").vw.setLeft((int)((views.get("pnlschedule").vw.getWidth()/2.0-views.get("pnlcancel").vw.getWidth())/2.0));
        views.get("lblcancel").vw.setTop((int)(0));
        views.get("lblcancel").vw.setLeft((int)(0));
        views.get("lblcancel").vw.setWidth((int)(views.get("pnlcancel").vw.getWidth()));
        views.get("lblcancel").vw.setHeight((int)(views.get("pnlcancel").vw.getHeight()));
        // With the same numbers and a 200-wide pnlsetlogoff, its left is 691 - (72 + 200) = 419,
        // so its right gap equals the cancel button's left gap of 72.
        views.get("pnlsetlogoff").vw.setTop((int)(views.get("spsnoozeminutes").vw.getTop()+views.get("spsnoozeminutes").vw.getHeight()+10.00*scale));
        // Mirrors the cancel button on the right side
        views.get("pnlsetlogoff").vw.setLeft((int)(views.get("pnlschedule").vw.getWidth()-(views.get("pnlcancel").vw.getLeft()+views.get("pnlsetlogoff").vw.getWidth())));
        views.get("lblsetlogoff").vw.setTop((int)(0));
        views.get("lblsetlogoff").vw.setLeft((int)(0));
        views.get("lblsetlogoff").vw.setWidth((int)(views.get("pnlsetlogoff").vw.getWidth()));
        views.get("lblsetlogoff").vw.setHeight((int)(views.get("pnlsetlogoff").vw.getHeight()));
        views.get("pnlschedule").vw.setHeight((int)(views.get("pnlsetlogoff").vw.getTop()+views.get("pnlsetlogoff").vw.getHeight()+10.00*scale));
    }
}
