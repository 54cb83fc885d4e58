/*
 * Lays out a vertical form of paired title and value labels for device details, followed by a text
 * field and a checkbox, all inside pnldevinfo, for a screen of the given width, height and scale.
 * The framework's auto-scale at rate 0.3 is applied to every view first, and then each view is
 * placed explicitly. Each view's top is read from the previous view's top plus height, so the
 * statements form a chain that must run in this order. The panel's height is set last, from the
 * final view's bottom. Every name used must be present in views.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_runtime_device_information {
    public static void LS_general(BA ba, View rootPane,LayoutValues lv,Map parameters,Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // Label height and side margin / vertical spacing, scaled to the device
        String _labelheight = BA.NumberToString(25.0*scale);
        String _margin = BA.NumberToString(10.0*scale);
        // Both sizes are held as strings through BA.NumberToString and parsed back with
        // Double.parseDouble at each use, then truncated by the int casts. With scale 2.0,
        // _labelheight parses to 50 and _margin to 20, so on a 720-pixel-wide screen each
        // full-width label starts at x 20 and is 720 - 2*20 = 680 wide.
        views.get("pnldevinfo").vw.setTop((int)(0));
        views.get("pnldevinfo").vw.setLeft((int)(0));
        views.get("pnldevinfo").vw.setWidth((int)(width*1.0));
        views.get("lblislesystems").vw.setTop((int)(0));
        views.get("lblislesystems").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblislesystems").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblislesystems").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        // A data label sits directly under its title with no gap. The margin is added as vertical
        // space only before the next title label, as the following top computations show.
        views.get("lblislesystemsdata").vw.setTop((int)(views.get("lblislesystems").vw.getTop()+views.get("lblislesystems").vw.getHeight()));
        views.get("lblislesystemsdata").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblislesystemsdata").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        // The width is copied from lblislesystems, which by now is already the full width minus
        // two margins.
        views.get("lblislesystemsdata").vw.setWidth((int)(views.get("lblislesystems").vw.getWidth()));
        views.get("lblappversion").vw.setTop((int)(views.get("lblislesystemsdata").vw.getTop()+views.get("lblislesystemsdata").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("lblappversion").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblappversion").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblappversion").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lblappversiondata").vw.setTop((int)(views.get("lblappversion").vw.getTop()+views.get("lblappversion").vw.getHeight()));
        views.get("lblappversiondata").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblappversiondata").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblappversiondata").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lblsmsc").vw.setTop((int)(views.get("lblappversiondata").vw.getTop()+views.get("lblappversiondata").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("lblsmsc").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblsmsc").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblsmsc").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lblsmscnumber").vw.setTop((int)(views.get("lblsmsc").vw.getTop()+views.get("lblsmsc").vw.getHeight()));
        views.get("lblsmscnumber").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblsmscnumber").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblsmscnumber").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lblapi").vw.setTop((int)(views.get("lblsmscnumber").vw.getTop()+views.get("lblsmscnumber").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("lblapi").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblapi").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblapi").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lblapidata").vw.setTop((int)(views.get("lblapi").vw.getTop()+views.get("lblapi").vw.getHeight()));
        views.get("lblapidata").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lblapidata").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lblapidata").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lbldeviceimei").vw.setTop((int)(views.get("lblapidata").vw.getTop()+views.get("lblapidata").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("lbldeviceimei").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lbldeviceimei").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lbldeviceimei").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        // lblimeihowto keeps the height and width left by auto-scale, and only its position is
        // set. The centring below uses that width: a 300-wide label on a 720-wide screen gets left
        // (720 - 300)/2 = 210.
        views.get("lblimeihowto").vw.setTop((int)(views.get("lbldeviceimei").vw.getTop()+views.get("lbldeviceimei").vw.getHeight()));
        // Centred horizontally
        views.get("lblimeihowto").vw.setLeft((int)((width*1.0-views.get("lblimeihowto").vw.getWidth())/2.0));
        // txtdeviceimeidata, lbldevicemodeldata and cbdisablewakelock get no explicit height, so
        // every top after them depends on their auto-scaled designer heights.
        views.get("txtdeviceimeidata").vw.setTop((int)(views.get("lblimeihowto").vw.getTop()+views.get("lblimeihowto").vw.getHeight()));
        views.get("txtdeviceimeidata").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("txtdeviceimeidata").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lbldevicemodel").vw.setTop((int)(views.get("txtdeviceimeidata").vw.getTop()+views.get("txtdeviceimeidata").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("lbldevicemodel").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lbldevicemodel").vw.setHeight((int)(Double.parseDouble(_labelheight)));
        views.get("lbldevicemodel").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("lbldevicemodeldata").vw.setTop((int)(views.get("lbldevicemodel").vw.getTop()+views.get("lbldevicemodel").vw.getHeight()));
        views.get("lbldevicemodeldata").vw.setLeft((int)(Double.parseDouble(_margin)));
        views.get("lbldevicemodeldata").vw.setWidth((int)(width*1.0-Double.parseDouble(_margin)*2.0));
        views.get("cbdisablewakelock").vw.setTop((int)(views.get("lbldevicemodeldata").vw.getTop()+views.get("lbldevicemodeldata").vw.getHeight()+Double.parseDouble(_margin)));
        views.get("cbdisablewakelock").vw.setLeft((int)(Double.parseDouble(_margin)));
        // The checkbox takes lbldevicemodeldata's width, which is the full width minus two
        // margins.
        views.get("cbdisablewakelock").vw.setWidth((int)(views.get("lbldevicemodeldata").vw.getWidth()));
        // This must run last because it needs the checkbox's final top and height. The panel
        // extends 20*scale below the checkbox, so a checkbox bottom of 600 with scale 2.0 gives a
        // panel height of 640.
        views.get("pnldevinfo").vw.setHeight((int)(views.get("cbdisablewakelock").vw.getTop()+views.get("cbdisablewakelock").vw.getHeight()+scale*20.0));
    }
}
