/*
 * Sizes the pnlpermissions panel to 96% of the screen width and 75% of its height, anchored at the
 * top-left corner, after the 0.3-rate auto-scale. It then gives clvpermissions exactly the same
 * rectangle.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_runtime_permissions {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        String _lblip = BA.NumberToString(28.0*scale);
        String _margin = BA.NumberToString(50.0*scale);
        String _spacer = BA.NumberToString(scale*5.0);
        String _clvwidth = BA.NumberToString(Double.parseDouble(BA.NumberToString(1.0*width-Double.parseDouble(_margin)-Double.parseDouble(_spacer)))-Double.parseDouble(_spacer));
        views.get("pnlpermissions").vw.setTop((int)(0));
        views.get("pnlpermissions").vw.setLeft((int)(0));
        views.get("pnlpermissions").vw.setWidth((int)(width*0.96));
        views.get("pnlpermissions").vw.setHeight((int)(height*0.75));
        // The list copies the panel's bounds after they are set, so these lines must follow the
        // panel's. On a 720 by 1280 screen both become 691 by 960, since 720*0.96 = 691.2
        // truncates to 691.
        views.get("clvpermissions").vw.setTop((int)(views.get("pnlpermissions").vw.getTop()));
        views.get("clvpermissions").vw.setLeft((int)(views.get("pnlpermissions").vw.getLeft()));
        views.get("clvpermissions").vw.setWidth((int)(views.get("pnlpermissions").vw.getWidth()));
        views.get("clvpermissions").vw.setHeight((int)(views.get("pnlpermissions").vw.getHeight()));
    }
}
