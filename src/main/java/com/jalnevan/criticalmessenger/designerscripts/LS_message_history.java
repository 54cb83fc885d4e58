/*
 * Lays out a message history screen from top to bottom: a header with an icon and title, a history
 * panel, a send bar with an editor and button, and a navigation bar holding three equal action
 * panels, each an icon above a label. After every view is scaled at rate 0.3, each view is sized
 * from Width, Height and Scale or from views already placed, so the statements must run in this
 * order. A name missing from the map makes get return null and the call fail.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_message_history {

    /**
     * Height shares are 8% for the header, 70% for history and 10% for the send bar. The
     * navigation bar takes whatever remains, so the four bands fill the whole Height even after
     * integer truncation.
     */
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
        views.get("pnlheader").vw.setTop((int) (0d));
        views.get("pnlheader").vw.setLeft((int) (0d));
        views.get("pnlheader").vw.setWidth((int) (Width * 1d));
        views.get("pnlheader").vw.setHeight((int) (0.08d * Height));
        views.get("ivhome").vw.setTop((int) (0.01d * Height));
        views.get("ivhome").vw.setHeight((int) (0.06d * Height));
        views.get("ivhome").vw.setWidth(views.get("ivhome").vw.getHeight());
        // The icon is square, its width copied from its height, and inset by half its own width;
        // with Height 1000 it is 60 px tall, 10 px from the top and 30 px from the left.
        views.get("ivhome").vw.setLeft((int) (views.get("ivhome").vw.getWidth() / 2d));
        views.get("lblsettingstitle").vw.setTop(views.get("ivhome").vw.getTop());
        views.get("lblsettingstitle").vw.setLeft((int) (views.get("ivhome").vw.getLeft() + views.get("ivhome").vw.getWidth() + (10d * Scale)));
        views.get("lblsettingstitle").vw.setHeight(views.get("ivhome").vw.getHeight());
        // The title starts 10*Scale after the icon and stretches to the right edge; with Scale 2
        // and Width 600 it starts at 110 and is 490 wide.
        views.get("lblsettingstitle").vw.setWidth((int) (Width * 1d - views.get("lblsettingstitle").vw.getLeft()));
        views.get("pnlhistory").vw.setTop(views.get("pnlheader").vw.getTop() + views.get("pnlheader").vw.getHeight());
        views.get("pnlhistory").vw.setLeft((int) (0d));
        views.get("pnlhistory").vw.setWidth((int) (Width * 1d));
        views.get("pnlhistory").vw.setHeight((int) (Height * 0.7d));
        views.get("pnlhistorysendmessage").vw.setTop(views.get("pnlhistory").vw.getTop() + views.get("pnlhistory").vw.getHeight());
        views.get("pnlhistorysendmessage").vw.setLeft((int) (0d));
        views.get("pnlhistorysendmessage").vw.setWidth((int) (Width * 1d));
        views.get("pnlhistorysendmessage").vw.setHeight((int) (Height * 0.1d));
        views.get("msgeditor").vw.setLeft((int) (0d));
        views.get("msgeditor").vw.setTop((int) (0d));
        // Editor and button coordinates are taken against the send bar's own height and width, so
        // they stay inside that bar.
        views.get("msgeditor").vw.setHeight(views.get("pnlhistorysendmessage").vw.getHeight());
        views.get("msgeditor").vw.setWidth((int) (Width * 0.7d));
        views.get("btnsend").vw.setWidth((int) (Width * 0.25d));
        views.get("btnsend").vw.setHeight((int) (views.get("btnsend").vw.getWidth() / 2d));
        // The button is half as tall as it is wide and is aligned to the bar's bottom-right
        // corner: with Width 600 and a 100 px bar it is 150 by 75 at left 450, top 25.
        views.get("btnsend").vw.setTop(views.get("pnlhistorysendmessage").vw.getHeight() - views.get("btnsend").vw.getHeight());
        views.get("btnsend").vw.setLeft(views.get("pnlhistorysendmessage").vw.getWidth() - views.get("btnsend").vw.getWidth());
        views.get("pnlhistorynavigation").vw.setTop(views.get("pnlhistorysendmessage").vw.getTop() + views.get("pnlhistorysendmessage").vw.getHeight());
        views.get("pnlhistorynavigation").vw.setLeft((int) (0d));
        views.get("pnlhistorynavigation").vw.setWidth((int) (Width * 1d));
        // This is the remainder: with Height 1000 it is 1000 - (80 + 100 + 700) = 120.
        views.get("pnlhistorynavigation").vw.setHeight((int) (Height * 1d - (views.get("pnlheader").vw.getHeight() + views.get("pnlhistorysendmessage").vw.getHeight() + views.get("pnlhistory").vw.getHeight())));
        views.get("pnlhistoryalertmanage").vw.setLeft((int) (0.01d * Height));
        views.get("pnlhistoryalertmanage").vw.setHeight((int) (views.get("pnlhistorynavigation").vw.getHeight() * 0.7d));
        // The action panel takes 70% of the navigation height and is centered vertically: 84 px
        // tall with top (120 - 84) / 2 = 18.
        views.get("pnlhistoryalertmanage").vw.setTop((int) ((views.get("pnlhistorynavigation").vw.getHeight() - views.get("pnlhistoryalertmanage").vw.getHeight()) / 2d));
        // Each of the three action panels gets a third of the navigation width after 0.04*Height
        // of gaps is removed; with Width 600 and Height 1000 that is (600 - 40) / 3 = 186.
        views.get("pnlhistoryalertmanage").vw.setWidth((int) ((views.get("pnlhistorynavigation").vw.getWidth() - (0.04d * Height)) / 3d));
        views.get("ivhistoryalertmanage").vw.setTop((int) (0.01d * Height));
        views.get("ivhistoryalertmanage").vw.setHeight((int) (0.04d * Height));
        views.get("ivhistoryalertmanage").vw.setWidth(views.get("ivhistoryalertmanage").vw.getHeight());
        // hint: centers a view in the middle of the parent
        views.get("ivhistoryalertmanage").vw.setLeft((int) ((views.get("pnlhistoryalertmanage").vw.getWidth() - views.get("ivhistoryalertmanage").vw.getWidth()) / 2d));
        views.get("lblhistoryactionmanage").vw.setLeft((int) (0d));
        // The label fills the panel below the icon: with a 10 px top and a 40 px icon it starts at
        // 50 and is 84 - 50 = 34 tall.
        views.get("lblhistoryactionmanage").vw.setTop(views.get("ivhistoryalertmanage").vw.getTop() + views.get("ivhistoryalertmanage").vw.getHeight());
        views.get("lblhistoryactionmanage").vw.setWidth(views.get("pnlhistoryalertmanage").vw.getWidth());
        views.get("lblhistoryactionmanage").vw.setHeight(views.get("pnlhistoryalertmanage").vw.getHeight() - views.get("lblhistoryactionmanage").vw.getTop());
        views.get("pnlhistoryalertfalse").vw.setTop(views.get("pnlhistoryalertmanage").vw.getTop());
        // Panels are chained left to right with 0.01*Height gaps: lefts 10, 206 and 402 for the
        // example sizes, so the last one ends at 588.
        views.get("pnlhistoryalertfalse").vw.setLeft((int) (views.get("pnlhistoryalertmanage").vw.getLeft() + views.get("pnlhistoryalertmanage").vw.getWidth() + (0.01d * Height)));
        views.get("pnlhistoryalertfalse").vw.setHeight(views.get("pnlhistoryalertmanage").vw.getHeight());
        views.get("pnlhistoryalertfalse").vw.setWidth((int) ((views.get("pnlhistorynavigation").vw.getWidth() - (0.04d * Height)) / 3d));
        views.get("ivhistoryalertfalse").vw.setTop((int) (0.01d * Height));
        views.get("ivhistoryalertfalse").vw.setHeight((int) (0.04d * Height));
        views.get("ivhistoryalertfalse").vw.setWidth(views.get("ivhistoryalertfalse").vw.getHeight());
        // hint: centers a view in the middle of the parent
        views.get("ivhistoryalertfalse").vw.setLeft((int) ((views.get("pnlhistoryalertfalse").vw.getWidth() - views.get("ivhistoryalertfalse").vw.getWidth()) / 2d));
        views.get("lblhistoryactionfalse").vw.setLeft((int) (0d));
        views.get("lblhistoryactionfalse").vw.setTop(views.get("ivhistoryalertfalse").vw.getTop() + views.get("ivhistoryalertfalse").vw.getHeight());
        views.get("lblhistoryactionfalse").vw.setWidth(views.get("pnlhistoryalertfalse").vw.getWidth());
        views.get("lblhistoryactionfalse").vw.setHeight(views.get("pnlhistoryalertfalse").vw.getHeight() - views.get("lblhistoryactionfalse").vw.getTop());
        // The third panel copies the first panel's top and height and repeats the same
        // icon-and-label layout, so all three stay aligned.
        views.get("pnlhistoryalertclose").vw.setTop(views.get("pnlhistoryalertmanage").vw.getTop());
        views.get("pnlhistoryalertclose").vw.setLeft((int) (views.get("pnlhistoryalertfalse").vw.getLeft() + views.get("pnlhistoryalertfalse").vw.getWidth() + (0.01d * Height)));
        views.get("pnlhistoryalertclose").vw.setHeight(views.get("pnlhistoryalertmanage").vw.getHeight());
        views.get("pnlhistoryalertclose").vw.setWidth((int) ((views.get("pnlhistorynavigation").vw.getWidth() - (0.04d * Height)) / 3d));
        views.get("ivhistoryalertclose").vw.setTop((int) (0.01d * Height));
        views.get("ivhistoryalertclose").vw.setHeight((int) (0.04d * Height));
        views.get("ivhistoryalertclose").vw.setWidth(views.get("ivhistoryalertclose").vw.getHeight());
        // hint: centers a view in the middle of the parent
        views.get("ivhistoryalertclose").vw.setLeft((int) ((views.get("pnlhistoryalertclose").vw.getWidth() - views.get("ivhistoryalertclose").vw.getWidth()) / 2d));
        views.get("lblhistoryactionclose").vw.setLeft((int) (0d));
        views.get("lblhistoryactionclose").vw.setTop(views.get("ivhistoryalertclose").vw.getTop() + views.get("ivhistoryalertclose").vw.getHeight());
        views.get("lblhistoryactionclose").vw.setWidth(views.get("pnlhistoryalertclose").vw.getWidth());
        views.get("lblhistoryactionclose").vw.setHeight(views.get("pnlhistoryalertclose").vw.getHeight() - views.get("lblhistoryactionclose").vw.getTop());
    }
    
}
