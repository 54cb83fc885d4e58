/*
 * Applies the framework's auto-scale at rate 0.3 to every view in the layout and sets no explicit
 * positions or sizes, so each view keeps its scaled designer values.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
