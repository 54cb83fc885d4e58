/*
 * Places the workspace view at the top-left corner after auto-scaling, full width and 94% of the
 * layout height.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_workspace {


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
		LayoutBuilder.scaleAll(views);



		views.get("svworkspace").vw.setTop((int)(0));
		views.get("svworkspace").vw.setLeft((int)(0));
		views.get("svworkspace").vw.setWidth((int)(width * 1.0));
		// The cast truncates: a height of 800 gives 752, leaving 48 below the view.
		views.get("svworkspace").vw.setHeight((int)(height * 0.94));

	}
}
