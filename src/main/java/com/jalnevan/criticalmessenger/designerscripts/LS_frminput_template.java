/*
 * Scales every view at rate 0.3, then pins pnlover_error to the top and centers it across Width: a
 * 400 px panel on a 600 px layout gets left (600 - 400) / 2 = 100.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frminput_template {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) {
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
        views.get("pnlover_error").vw.setTop((int) (0d));
        // hint: centers a view in the middle of the parent
        views.get("pnlover_error").vw.setLeft((int) ((Width * 1d - views.get("pnlover_error").vw.getWidth()) / 2d));
    }
    
}
