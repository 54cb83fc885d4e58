/*
 * Stretches the web view over the whole layout area, overriding whatever auto-scaling gave it.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_webview {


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



		views.get("webview1").vw.setTop((int)(0));
		views.get("webview1").vw.setLeft((int)(0));
		// Multiplying by 1.0 gives the full height; for example, 800 stays 800.
		views.get("webview1").vw.setHeight((int)(height * 1.0));
		views.get("webview1").vw.setWidth((int)(width * 1.0));

	}
}
