/*
 * Lays out the server settings screen after auto-scaling all views. A panel is placed near the top
 * of the screen and a single column of label and input pairs is built inside it, each view placed
 * from the top and height of the one before it. That chaining fixes the order of the statements:
 * moving or removing a view changes every top after it. The panel's height is computed last, from
 * the final checkbox, so the panel encloses the whole column.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_settings_server {


	public static void  LS_general(
				anywheresoftware.b4a.BA ba,
				android.view.View activity,
				anywheresoftware.b4a.keywords.LayoutValues lv,
				java.util.Map props,
				java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
				int width,
				int height, 
				float scale) throws Exception
	{
		//Auto Scale all Views based on Scale
		LayoutBuilder.setScaleRate(0.3);
		// Scaling comes first so the positions and widths set below override it. The heights the
		// stacking reads are whatever scaling produced, because only the panel's height is set
		// here.
		LayoutBuilder.scaleAll(views);


		// Every left edge derived from this margin is 10·scale; for example, 15 at scale 1.5.
		String stdMargin = BA.NumberToString((double)(10.0 * scale));
		String stdHeight = BA.NumberToString((double)(40.0 * scale));
		String txtPassCodeWidth = BA.NumberToString((double)(60.0 * scale));
		String imgWidth = BA.NumberToString((double)(30.0 * scale));
		String checkBoxLeftIndent = BA.NumberToString((double)(150.0 * scale));
		String checkBoxHeight = BA.NumberToString((double)(30.0 * scale));
		String tglBtnHeight = BA.NumberToString((double)(30.0 * scale));
		String tglBtnWidth = BA.NumberToString((double)(32.0 * scale));

		views.get("pnlserver").vw.setTop((int)(2*scale));
		// With a width of 720 the panel is 691 wide (the cast truncates 691.2) and its left is 14.
		views.get("pnlserver").vw.setWidth((int)(width * 0.96));
		views.get("pnlserver").vw.setLeft((int)(width * 0.02));


		views.get("lblheaderserver").vw.setLeft((int)(2*scale));
		views.get("lblheaderserver").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("pnlserver").vw.getLeft() * 2)));

		views.get("lblhostname").vw.setTop((int) (views.get("lblheaderserver").vw.getTop() + views.get("lblheaderserver").vw.getHeight() + (5.0 * scale)));
		views.get("lblhostname").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblhostname").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		
		views.get("txtsettingshost").vw.setTop((int)(views.get("lblhostname").vw.getTop() + views.get("lblhostname").vw.getHeight() + (5.0 * scale)));
		views.get("txtsettingshost").vw.setLeft((int)Double.parseDouble(stdMargin));
		// The host field is as wide as its label, unlike the port fields below it, which take
		// half.
		views.get("txtsettingshost").vw.setWidth((int)(views.get("lblhostname").vw.getWidth()));

		views.get("lblsslport").vw.setTop((int)(views.get("txtsettingshost").vw.getTop() + views.get("txtsettingshost").vw.getHeight() + (5.0 * scale)));
		views.get("lblsslport").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblsslport").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		views.get("txtsslport").vw.setTop((int)(views.get("lblsslport").vw.getTop() + views.get("lblsslport").vw.getHeight() + (5.0 * scale)));
		views.get("txtsslport").vw.setLeft((int)Double.parseDouble(stdMargin));
		// Each field sits 5·scale below its label and is half the label's width.
		views.get("txtsslport").vw.setWidth((int)(views.get("lblsslport").vw.getWidth() * 0.5));

		views.get("lblhttpport").vw.setTop((int)(views.get("txtsslport").vw.getTop() + views.get("txtsslport").vw.getHeight() + (5.0 * scale)));
		views.get("lblhttpport").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblhttpport").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		views.get("txthttpport").vw.setTop((int)(views.get("lblhttpport").vw.getTop() + views.get("lblhttpport").vw.getHeight() + (5.0 * scale)));
		views.get("txthttpport").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("txthttpport").vw.setWidth((int)(views.get("lblhttpport").vw.getWidth() * 0.5));

		views.get("cbusehttpport").vw.setWidth(views.get("lblsslport").vw.getWidth());
		// Both checkboxes stack directly below the HTTP port field with no 5·scale gap. They take
		// their left from that field and their width from the SSL port label; these values are
		// already ints, so no cast is needed.
		views.get("cbusehttpport").vw.setTop(views.get("txthttpport").vw.getTop() + views.get("txthttpport").vw.getHeight());
		views.get("cbusehttpport").vw.setLeft(views.get("txthttpport").vw.getLeft());

		views.get("cbhttpkeepalive").vw.setWidth(views.get("lblsslport").vw.getWidth());
		// The second checkbox starts exactly where the first one ends.
		views.get("cbhttpkeepalive").vw.setTop(views.get("cbusehttpport").vw.getTop() + views.get("cbusehttpport").vw.getHeight());
		views.get("cbhttpkeepalive").vw.setLeft(views.get("txthttpport").vw.getLeft());

		// The remaining pairs repeat one pattern: a label as wide as the panel less the margin on
		// both sides, then a checkbox 5·scale below it at half that width.
		views.get("lbldisablelogoff").vw.setTop((int)(views.get("cbhttpkeepalive").vw.getTop() + views.get("cbhttpkeepalive").vw.getHeight() + (5.0 * scale)));
		views.get("lbldisablelogoff").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lbldisablelogoff").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		views.get("cbdisablelogoffuntil").vw.setTop((int)(views.get("lbldisablelogoff").vw.getTop() + views.get("lbldisablelogoff").vw.getHeight() + (5.0 * scale)));
		views.get("cbdisablelogoffuntil").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("cbdisablelogoffuntil").vw.setWidth((int)(views.get("lbldisablelogoff").vw.getWidth() * 0.5));

		views.get("lblautodeleteoncharger").vw.setTop((int)(views.get("cbdisablelogoffuntil").vw.getTop() + views.get("cbdisablelogoffuntil").vw.getHeight() + (5.0 * scale)));
		views.get("lblautodeleteoncharger").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblautodeleteoncharger").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		views.get("cbautodeleteoncharger").vw.setTop((int)(views.get("lblautodeleteoncharger").vw.getTop() + views.get("lblautodeleteoncharger").vw.getHeight() + (5.0 * scale)));
		views.get("cbautodeleteoncharger").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("cbautodeleteoncharger").vw.setWidth((int)(views.get("lblautodeleteoncharger").vw.getWidth() * 0.5));

		views.get("lblexternalmapping").vw.setTop((int)(views.get("cbautodeleteoncharger").vw.getTop() + views.get("cbautodeleteoncharger").vw.getHeight() + (5.0 * scale)));
		views.get("lblexternalmapping").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("lblexternalmapping").vw.setWidth((int)(views.get("pnlserver").vw.getWidth() - (views.get("lblhostname").vw.getLeft() * 2)));

		views.get("cbexternalmapping").vw.setTop((int)(views.get("lblexternalmapping").vw.getTop() + views.get("lblexternalmapping").vw.getHeight() + (5.0 * scale)));
		views.get("cbexternalmapping").vw.setLeft((int)Double.parseDouble(stdMargin));
		views.get("cbexternalmapping").vw.setWidth((int)(views.get("lblexternalmapping").vw.getWidth() * 0.5));



		// The panel ends 20·scale below the last checkbox, so adding a row means chaining it here
		// instead.
		views.get("pnlserver").vw.setHeight((int)(views.get("cbexternalmapping").vw.getTop() + views.get("cbexternalmapping").vw.getHeight() + (20.0 * scale)));

	}
}
