/*
 * Lays out a settings screen by placing and sizing each named view in the map, stacking groups of
 * views inside inset panels from top to bottom. LS_general first scales every view, then computes
 * each child's top from the bottom (top plus height) of the view placed just before it, so the
 * statements must run in this order. Each panel's height is set only after its children, from the
 * bottom of its last child. Two panels are laid out in full and then given a height of zero, so
 * the panel after each sits directly below the collapsed one. A key missing from the map makes get
 * return null, and the next call throws a NullPointerException.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LS_settings_standard {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
    // The scale rate is set before scaleAll so the scaling pass uses it. Every explicit size and
    // position below is applied after that pass and replaces what it produced.
    LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
		// Margin and spacing are both 20 dp, kept as strings and turned back into numbers with
		// Double.parseDouble wherever they are used. With a scale of 1.5, each parses back to
		// 30.0.
		String margin = BA.NumberToString(20d * scale);
		String spacing = BA.NumberToString(20d * scale);
        // The outer panel spans the full width from the origin. Its height is set only on the last
        // line, once every inner panel is placed.
        views.get("pnlsettingsstandard").vw.setTop(0);
        views.get("pnlsettingsstandard").vw.setLeft(0);
        views.get("pnlsettingsstandard").vw.setWidth((int)(1d * width));
        // The panel is inset by the margin on both sides, because its width is the screen width
        // minus twice its own left. With width 720 and scale 2, the left is 40 and the width is
        // 640.
        views.get("pnlremoteconnection").vw.setTop((int)(10d * scale));
        views.get("pnlremoteconnection").vw.setLeft((int)Double.parseDouble(margin));
        views.get("pnlremoteconnection").vw.setWidth((int)(1d * width - views.get("pnlremoteconnection").vw.getLeft() * 2));

        // The header label spans the panel's full width at its top. Its height is not set here, so
        // it keeps the scaled value, and the first row below depends on it.
        views.get("lblremoteconnection").vw.setLeft(0);
        views.get("lblremoteconnection").vw.setWidth(views.get("pnlremoteconnection").vw.getWidth());
        views.get("lblremoteconnection").vw.setTop(0);

        // Labels start 5% into the panel and take 90% of its width, which centres them. For a 640
        // px panel, the left is 32 and the width is 576.
        views.get("lblsettingshost").vw.setLeft((int)(views.get("pnlremoteconnection").vw.getWidth() * 0.05d));
        views.get("lblsettingshost").vw.setTop((int)(views.get("lblremoteconnection").vw.getTop() + views.get("lblremoteconnection").vw.getHeight() + (5d * scale)));
        views.get("lblsettingshost").vw.setHeight((int)(30d * scale));
        views.get("lblsettingshost").vw.setWidth((int)(views.get("pnlremoteconnection").vw.getWidth() * 0.9d));

        // The field sits directly under its label with no gap added.
        views.get("txtsettingshost").vw.setTop(views.get("lblsettingshost").vw.getTop() + views.get("lblsettingshost").vw.getHeight());
        // The left uses 10% of the screen width, while the width uses 80% of the panel width. With
        // width 720 and a 640 px panel, that gives a left of 72 and a width of 512.
        views.get("txtsettingshost").vw.setLeft((int)(0.1d * width));
        views.get("txtsettingshost").vw.setWidth((int)(views.get("pnlremoteconnection").vw.getWidth() * 0.8d));
        views.get("txtsettingshost").vw.setHeight((int)(30d * scale));

        views.get("lblsettingsport").vw.setLeft(views.get("lblsettingshost").vw.getLeft());
        views.get("lblsettingsport").vw.setTop((int)(views.get("txtsettingshost").vw.getTop() + views.get("txtsettingshost").vw.getHeight() + (10d * scale)));
        views.get("lblsettingsport").vw.setHeight((int)(30d * scale));
        views.get("lblsettingsport").vw.setWidth(views.get("lblsettingshost").vw.getWidth());

        views.get("txtsettingsport").vw.setTop((int)(views.get("lblsettingsport").vw.getTop() + views.get("lblsettingsport").vw.getHeight() + (5d * scale)));
        views.get("txtsettingsport").vw.setLeft((int)(0.1d * width));
        // The port field is sized from the screen width, at 40%, not from the panel.
        views.get("txtsettingsport").vw.setWidth((int)(0.4d * width));
        views.get("txtsettingsport").vw.setHeight((int)(30d * scale));

        views.get("cbaudioboost").vw.setTop((int)(views.get("txtsettingsport").vw.getTop() + views.get("txtsettingsport").vw.getHeight() + (5d * scale)));
        views.get("cbaudioboost").vw.setLeft(views.get("lblsettingsport").vw.getLeft());
        views.get("cbaudioboost").vw.setWidth(views.get("lblsettingsport").vw.getWidth());
        views.get("cbaudioboost").vw.setHeight(views.get("lblsettingsport").vw.getHeight());

        // The step down uses the port field's height rather than this checkbox's own height. Both
        // are 30 dp, so the gap between the two checkboxes is 5 dp.
        views.get("cbkeepalive").vw.setTop((int)(views.get("cbaudioboost").vw.getTop() + views.get("txtsettingsport").vw.getHeight() + (5d * scale)));
        views.get("cbkeepalive").vw.setLeft(views.get("cbaudioboost").vw.getLeft());
        views.get("cbkeepalive").vw.setWidth(views.get("cbaudioboost").vw.getWidth());
        views.get("cbkeepalive").vw.setHeight(views.get("cbaudioboost").vw.getHeight());

        // The panel grows to enclose its last checkbox plus 10 dp of padding. This must come after
        // the children are placed, because it reads their final top and height.
        views.get("pnlremoteconnection").vw.setHeight((int)(views.get("cbkeepalive").vw.getTop() + views.get("cbkeepalive").vw.getHeight() + (10d * scale)));

        // Each panel's top is the previous panel's bottom plus the spacing, which chains the
        // panels vertically.
        views.get("pnlactions").vw.setTop((int)(views.get("pnlremoteconnection").vw.getTop() + views.get("pnlremoteconnection").vw.getHeight() + Double.parseDouble(spacing)));
        views.get("pnlactions").vw.setLeft((int)Double.parseDouble(margin));
        views.get("pnlactions").vw.setWidth((int)(1d * width - views.get("pnlactions").vw.getLeft() * 2));
        // This 140 dp height holds only while the children are placed. The panel is then collapsed
        // to zero before the next panel is positioned.
        views.get("pnlactions").vw.setHeight((int)(140d * scale));

        views.get("lblactionbuttons").vw.setLeft(0);
        views.get("lblactionbuttons").vw.setWidth(views.get("pnlactions").vw.getWidth());
        views.get("lblactionbuttons").vw.setTop(0);

        // Rows in this panel use the same 5% / 90% label and 10% / 80% field proportions as the
        // remote-connection panel.
        views.get("lblabmanage").vw.setLeft((int)(views.get("pnlactions").vw.getWidth() * 0.05d));
        views.get("lblabmanage").vw.setTop((int)(views.get("lblactionbuttons").vw.getTop() + views.get("lblactionbuttons").vw.getHeight() + (5d * scale)));
        views.get("lblabmanage").vw.setHeight((int)(30d * scale));
        views.get("lblabmanage").vw.setWidth((int)(views.get("pnlactions").vw.getWidth() * 0.9d));

        views.get("txtabmanage").vw.setTop(views.get("lblabmanage").vw.getTop() + views.get("lblabmanage").vw.getHeight());
        views.get("txtabmanage").vw.setLeft((int)(0.1d * width));
        views.get("txtabmanage").vw.setWidth((int)(views.get("pnlactions").vw.getWidth() * 0.8d));
        views.get("txtabmanage").vw.setHeight((int)(30d * scale));

        // The entry, second entry and suppress checkbox in this group stack with no gaps, and each
        // copies the geometry of the view above it.
        views.get("txtabmanageat").vw.setTop(views.get("txtabmanage").vw.getTop() + views.get("txtabmanage").vw.getHeight());
        views.get("txtabmanageat").vw.setLeft(views.get("txtabmanage").vw.getLeft());
        views.get("txtabmanageat").vw.setWidth(views.get("txtabmanage").vw.getWidth());
        views.get("txtabmanageat").vw.setHeight(views.get("txtabmanage").vw.getHeight());

        views.get("cbmanagesuppress").vw.setTop(views.get("txtabmanageat").vw.getTop() + views.get("txtabmanageat").vw.getHeight());
        views.get("cbmanagesuppress").vw.setLeft(views.get("txtabmanageat").vw.getLeft());
        views.get("cbmanagesuppress").vw.setWidth(views.get("txtabmanageat").vw.getWidth());
        views.get("cbmanagesuppress").vw.setHeight(views.get("txtabmanageat").vw.getHeight());

        views.get("lblabfalse").vw.setLeft(views.get("lblabmanage").vw.getLeft());
        // A 10 dp gap separates one action group from the next, while a label and its field are 5
        // dp apart.
        views.get("lblabfalse").vw.setTop((int)(views.get("cbmanagesuppress").vw.getTop() + views.get("cbmanagesuppress").vw.getHeight() + (10d * scale)));
        views.get("lblabfalse").vw.setHeight((int)(30d * scale));
        views.get("lblabfalse").vw.setWidth(views.get("lblabmanage").vw.getWidth());

        views.get("txtabfalse").vw.setTop((int)(views.get("lblabfalse").vw.getTop() + views.get("lblabfalse").vw.getHeight() + (5d * scale)));
        views.get("txtabfalse").vw.setLeft((int)(0.1d * width));
        // The width is copied from the second manage field, which itself copies the first manage
        // field, so all of these fields end up the same width.
        views.get("txtabfalse").vw.setWidth(views.get("txtabmanageat").vw.getWidth());
        views.get("txtabfalse").vw.setHeight((int)(30d * scale));

        views.get("txtabfalseat").vw.setTop(views.get("txtabfalse").vw.getTop() + views.get("txtabfalse").vw.getHeight());
        views.get("txtabfalseat").vw.setLeft(views.get("txtabfalse").vw.getLeft());
        views.get("txtabfalseat").vw.setWidth(views.get("txtabfalse").vw.getWidth());
        views.get("txtabfalseat").vw.setHeight(views.get("txtabfalse").vw.getHeight());

        views.get("cbfalsesuppress").vw.setTop(views.get("txtabfalseat").vw.getTop() + views.get("txtabfalseat").vw.getHeight());
        views.get("cbfalsesuppress").vw.setLeft(views.get("txtabfalseat").vw.getLeft());
        views.get("cbfalsesuppress").vw.setWidth(views.get("txtabfalseat").vw.getWidth());
        views.get("cbfalsesuppress").vw.setHeight(views.get("txtabfalseat").vw.getHeight());

        views.get("lblabclose").vw.setLeft(views.get("lblabmanage").vw.getLeft());
        views.get("lblabclose").vw.setTop((int)(views.get("cbfalsesuppress").vw.getTop() + views.get("cbfalsesuppress").vw.getHeight() + (10d * scale)));
        views.get("lblabclose").vw.setHeight((int)(30d * scale));
        views.get("lblabclose").vw.setWidth(views.get("lblabmanage").vw.getWidth());

        views.get("txtabclose").vw.setTop((int)(views.get("lblabclose").vw.getTop() + views.get("lblabclose").vw.getHeight() + (5d * scale)));
        views.get("txtabclose").vw.setLeft((int)(0.1d * width));
        // Copying the manage field's width keeps the close group aligned with the other two action
        // groups.
        views.get("txtabclose").vw.setWidth(views.get("txtabmanage").vw.getWidth());
        views.get("txtabclose").vw.setHeight((int)(30d * scale));

        views.get("txtabcloseat").vw.setTop(views.get("txtabclose").vw.getTop() + views.get("txtabclose").vw.getHeight());
        views.get("txtabcloseat").vw.setLeft(views.get("txtabclose").vw.getLeft());
        views.get("txtabcloseat").vw.setWidth(views.get("txtabclose").vw.getWidth());
        views.get("txtabcloseat").vw.setHeight(views.get("txtabclose").vw.getHeight());

        views.get("cbclosesuppress").vw.setTop(views.get("txtabcloseat").vw.getTop() + views.get("txtabcloseat").vw.getHeight());
        views.get("cbclosesuppress").vw.setLeft(views.get("txtabcloseat").vw.getLeft());
        views.get("cbclosesuppress").vw.setWidth(views.get("txtabcloseat").vw.getWidth());
        views.get("cbclosesuppress").vw.setHeight(views.get("txtabcloseat").vw.getHeight());

        // Close all groups of views and boxes not currently in use
        views.get("pnlactions").vw.setHeight(0);

        // The actions panel has just been given a height of zero, so this panel's top is the
        // actions panel's top plus the spacing. With an actions top of 400 and scale 2, that comes
        // to 440.
        views.get("pnlcontentmanagement").vw.setTop((int)(views.get("pnlactions").vw.getTop() + views.get("pnlactions").vw.getHeight() + Double.parseDouble(spacing)));
        views.get("pnlcontentmanagement").vw.setLeft((int)Double.parseDouble(margin));
        views.get("pnlcontentmanagement").vw.setWidth((int)(1d * width - views.get("pnlcontentmanagement").vw.getLeft() * 2));
        // As with the actions panel, this 140 dp height is only provisional before the panel is
        // collapsed.
        views.get("pnlcontentmanagement").vw.setHeight((int)(140d * scale));
        views.get("lblcontentmanagement").vw.setLeft(0);
        views.get("lblcontentmanagement").vw.setWidth(views.get("pnlcontentmanagement").vw.getWidth());
        views.get("lblcontentmanagement").vw.setTop(0);

        views.get("cbcmmapenabled").vw.setLeft((int)(views.get("pnlcontentmanagement").vw.getWidth() * 0.05d));
        views.get("cbcmmapenabled").vw.setTop((int)(views.get("lblcontentmanagement").vw.getTop() + views.get("lblcontentmanagement").vw.getHeight() + (5d * scale)));
        views.get("cbcmmapenabled").vw.setHeight((int)(30d * scale));
        views.get("cbcmmapenabled").vw.setWidth((int)(views.get("pnlcontentmanagement").vw.getWidth() * 0.9d));

        // Left and width are borrowed from a label in the actions panel. They still match this
        // panel's proportions, because both panels are screen width minus twice the margin wide.
        views.get("lblcmmapfilters").vw.setLeft(views.get("lblabmanage").vw.getLeft());
        views.get("lblcmmapfilters").vw.setTop((int)(views.get("cbcmmapenabled").vw.getTop() + views.get("cbcmmapenabled").vw.getHeight() + (10d * scale)));
        views.get("lblcmmapfilters").vw.setHeight((int)(30d * scale));
        views.get("lblcmmapfilters").vw.setWidth(views.get("lblabmanage").vw.getWidth());

        views.get("txtcmmapfilters").vw.setTop((int)(views.get("lblcmmapfilters").vw.getTop() + views.get("lblcmmapfilters").vw.getHeight() + (5d * scale)));
        views.get("txtcmmapfilters").vw.setLeft((int)(0.1d * width));
        views.get("txtcmmapfilters").vw.setWidth(views.get("txtabmanage").vw.getWidth());
        // The filter field is 90 dp tall, three times the usual 30 dp row, to leave room for
        // several lines.
        views.get("txtcmmapfilters").vw.setHeight((int)(90d * scale));

        views.get("cbcmmapstopafterfirsthit").vw.setTop((int)(views.get("txtcmmapfilters").vw.getTop() + views.get("txtcmmapfilters").vw.getHeight() + (5d * scale)));
        views.get("cbcmmapstopafterfirsthit").vw.setLeft((int)(0.1d * width));
        views.get("cbcmmapstopafterfirsthit").vw.setWidth(views.get("txtabmanage").vw.getWidth());
        views.get("cbcmmapstopafterfirsthit").vw.setHeight((int)(30d * scale));

        // Close all groups of views and boxes not currently in use
        views.get("pnlcontentmanagement").vw.setHeight(0);

        // The content panel's height is zero, so this panel sits one spacing below the content
        // panel's top.
        views.get("pnlpasscode").vw.setTop((int)(views.get("pnlcontentmanagement").vw.getTop() + views.get("pnlcontentmanagement").vw.getHeight() + Double.parseDouble(spacing)));
        views.get("pnlpasscode").vw.setLeft((int)Double.parseDouble(margin));
        views.get("pnlpasscode").vw.setWidth((int)(1d * width - views.get("pnlpasscode").vw.getLeft() * 2));
        views.get("pnlpasscode").vw.setHeight((int)(140d * scale));
        views.get("lblheadersecurity").vw.setLeft(0);
        views.get("lblheadersecurity").vw.setWidth(views.get("pnlpasscode").vw.getWidth());
        views.get("lblheadersecurity").vw.setTop(0);

        views.get("lblpasscodenew").vw.setTop((int)(views.get("lblheadersecurity").vw.getTop() + views.get("lblheadersecurity").vw.getHeight() + (5d * scale)));
        views.get("lblpasscodenew").vw.setLeft((int)(views.get("pnlpasscode").vw.getWidth() * 0.05d));
        views.get("lblpasscodenew").vw.setWidth((int)(views.get("pnlpasscode").vw.getWidth() * 0.9d));
        views.get("lblpasscodenew").vw.setHeight((int)(30d * scale));

        views.get("txtpasscodenew").vw.setTop((int)(views.get("lblpasscodenew").vw.getTop() + views.get("lblpasscodenew").vw.getHeight() + (5d * scale)));
        views.get("txtpasscodenew").vw.setLeft((int)(0.1d * width));
        views.get("txtpasscodenew").vw.setWidth((int)(0.4d * width));
        // The height is copied from the host field, which is 30 dp.
        views.get("txtpasscodenew").vw.setHeight(views.get("txtsettingshost").vw.getHeight());

        views.get("lblpasscodenewcheck").vw.setTop((int)(views.get("txtpasscodenew").vw.getTop() + views.get("txtpasscodenew").vw.getHeight() + (5d * scale)));
        views.get("lblpasscodenewcheck").vw.setLeft(views.get("lblpasscodenew").vw.getLeft());
        views.get("lblpasscodenewcheck").vw.setWidth(views.get("lblpasscodenew").vw.getWidth());
        views.get("lblpasscodenewcheck").vw.setHeight(views.get("lblpasscodenew").vw.getHeight());

        views.get("txtpasscodenewcheck").vw.setTop((int)(views.get("lblpasscodenewcheck").vw.getTop() + views.get("lblpasscodenewcheck").vw.getHeight() + (5d * scale)));
        views.get("txtpasscodenewcheck").vw.setLeft(views.get("txtpasscodenew").vw.getLeft());
        views.get("txtpasscodenewcheck").vw.setWidth(views.get("txtpasscodenew").vw.getWidth());
        views.get("txtpasscodenewcheck").vw.setHeight(views.get("txtpasscodenew").vw.getHeight());

        // The button's width is not set, so the left below uses the width it has after scaling.
        views.get("btnpasscodeupdate").vw.setHeight((int)(40d * scale));
        // The button is right-aligned, with its right edge one margin in from the panel's right
        // edge. For a 640 px panel, a 200 px button and a 40 px margin, the left is 400.
        views.get("btnpasscodeupdate").vw.setLeft((int)(views.get("pnlpasscode").vw.getWidth() - views.get("btnpasscodeupdate").vw.getWidth() - Double.parseDouble(margin)));
        views.get("btnpasscodeupdate").vw.setTop((int)(views.get("txtpasscodenewcheck").vw.getTop() + views.get("txtpasscodenewcheck").vw.getHeight() + (10d * scale)));

        // The panel's height is fitted to the button plus 20 dp. This is the only panel below the
        // first one that keeps a non-zero height.
        views.get("pnlpasscode").vw.setHeight((int)(views.get("btnpasscodeupdate").vw.getTop() + views.get("btnpasscodeupdate").vw.getHeight() + (20d * scale)));

        // The outer panel ends half a screen height below the passcode panel, leaving extra space
        // under the last group. With a height of 1280, that adds 640 px.
        views.get("pnlsettingsstandard").vw.setHeight((int)(views.get("pnlpasscode").vw.getTop() + views.get("pnlpasscode").vw.getHeight() + (0.5d * height)));
}
}
