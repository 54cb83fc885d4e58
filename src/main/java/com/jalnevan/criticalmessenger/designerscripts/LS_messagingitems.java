/*
 * Lays out a messaging screen from the given width, height and scale. A toolbar sits at the top
 * and a row of three equal action panels sits under it, each panel holding a centered square icon
 * over a label. A footer at the bottom holds a text field and a square send panel, and a list
 * fills the space between. Each size is read from views placed earlier, so statements must stay in
 * this order, and every value is truncated to whole pixels.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_messagingitems{

public static void LS_general (BA ba, View _rootView, LayoutValues _lv, Map _variant, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width, int _height, float _scale) throws Exception {

// The rate must be set before scaleAll, and the placements below override the scaled values they
// set.
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll((Map)(_views)); 
_views.get("toolbar").vw.setTop((int) ((0)*_scale));


_views.get("toolbar").vw.setLeft((int) ((0)*_scale));


_views.get("toolbar").vw.setWidth((int) ((1)*_width));


_views.get("toolbar").vw.setHeight((int) ((54.0)*_scale));


// The action row is a quarter taller than the toolbar: with scale 2 the toolbar is 108 and the row
// is 135.
_views.get("pnlalertactions").vw.setHeight((int) ((1.25)*_views.get("toolbar").vw.getHeight()));


// Using the toolbar height as the top works only because the toolbar top was set to 0 above.
_views.get("pnlalertactions").vw.setTop((int) ((_views.get("toolbar").vw.getHeight())));


_views.get("pnlalertactions").vw.setLeft((int) ((0)*_scale));


_views.get("pnlalertactions").vw.setWidth((int) ((1)*_width));




// The horizontal gaps here are fractions of the screen height, not the width: a gap of 0.01 times
// the height sits left of each of the three panels.
_views.get("pnlalertmanage").vw.setLeft((int) ((0.01)*_height));


_views.get("pnlalertmanage").vw.setHeight((int) ((0.8)*_views.get("pnlalertactions").vw.getHeight()));


// Centers the panel vertically in the row: a 135 row and a 108 panel give a top of 13.
_views.get("pnlalertmanage").vw.setTop((int) ((_views.get("pnlalertactions").vw.getHeight()-_views.get("pnlalertmanage").vw.getHeight())/2));


// Each panel gets a third of the width minus 0.04 times the height, so three panels and three gaps
// leave a margin of 0.01 times the height at the right. With width 1080 and height 1920 each panel
// is 334, the lefts are 19, 372 and 725, and the last panel ends at 1059.
_views.get("pnlalertmanage").vw.setWidth((int) ((_views.get("pnlalertactions").vw.getWidth()-(0.04)*_height)/3));


// The icon top comes from the row height, not the panel height: a 135 row gives 6.
_views.get("ivalertmanage").vw.setTop((int) ((_views.get("pnlalertactions").vw.getHeight()*0.05)));


_views.get("ivalertmanage").vw.setHeight((int) ((_views.get("pnlalertmanage").vw.getHeight()*0.4)));




// The width copies the height, so the icon is square: a 108 panel gives a 43 by 43 icon, which the
// next line centers horizontally.
_views.get("ivalertmanage").vw.setWidth((int) ((_views.get("ivalertmanage").vw.getHeight())));


_views.get("ivalertmanage").vw.setLeft((int) ((_views.get("pnlalertmanage").vw.getWidth()-_views.get("ivalertmanage").vw.getWidth())/2));


_views.get("lblactionmanage").vw.setLeft((int) ((0)*_scale));


_views.get("lblactionmanage").vw.setTop((int) ((_views.get("ivalertmanage").vw.getTop()+_views.get("ivalertmanage").vw.getHeight())));


_views.get("lblactionmanage").vw.setWidth((int) ((_views.get("pnlalertmanage").vw.getWidth())));


// The label fills from the icon bottom to the panel bottom: 6 plus 43 gives a top of 49 and a
// height of 59 in a 108 panel.
_views.get("lblactionmanage").vw.setHeight((int) ((_views.get("pnlalertmanage").vw.getHeight() - (_views.get("lblactionmanage").vw.getTop()))));




// The second panel copies the first panel's top and height, and its icon copies the first icon's
// top and size, so the three panels line up.
_views.get("pnlalertfalse").vw.setTop((int) ((_views.get("pnlalertmanage").vw.getTop())));


// The left edge is the previous panel's right edge plus the same gap of 0.01 times the height.
_views.get("pnlalertfalse").vw.setLeft((int) ((_views.get("pnlalertmanage").vw.getLeft()+_views.get("pnlalertmanage").vw.getWidth()+(0.01)*_height)));


_views.get("pnlalertfalse").vw.setHeight((int) ((_views.get("pnlalertmanage").vw.getHeight())));


_views.get("pnlalertfalse").vw.setWidth((int) ((_views.get("pnlalertactions").vw.getWidth()-(0.04)*_height)/3));


_views.get("ivalertfalse").vw.setTop((int) ((_views.get("ivalertmanage").vw.getTop())));


_views.get("ivalertfalse").vw.setHeight((int) ((_views.get("ivalertmanage").vw.getHeight())));


_views.get("ivalertfalse").vw.setWidth((int) ((_views.get("ivalertfalse").vw.getHeight())));


_views.get("ivalertfalse").vw.setLeft((int) ((_views.get("pnlalertfalse").vw.getWidth()-_views.get("ivalertfalse").vw.getWidth())/2));


_views.get("lblactionfalse").vw.setLeft((int) ((0)*_scale));


_views.get("lblactionfalse").vw.setTop((int) ((_views.get("ivalertfalse").vw.getTop()+_views.get("ivalertfalse").vw.getHeight())));


_views.get("lblactionfalse").vw.setWidth((int) ((_views.get("pnlalertfalse").vw.getWidth())));


_views.get("lblactionfalse").vw.setHeight((int) ((_views.get("pnlalertfalse").vw.getHeight() - (_views.get("lblactionfalse").vw.getTop()))));




_views.get("pnlalertclose").vw.setTop((int) ((_views.get("pnlalertmanage").vw.getTop())));


_views.get("pnlalertclose").vw.setLeft((int) ((_views.get("pnlalertfalse").vw.getLeft()+_views.get("pnlalertfalse").vw.getWidth()+(0.01)*_height)));


_views.get("pnlalertclose").vw.setHeight((int) ((_views.get("pnlalertmanage").vw.getHeight())));


_views.get("pnlalertclose").vw.setWidth((int) ((_views.get("pnlalertactions").vw.getWidth()-(0.04)*_height)/3));


_views.get("ivalertclose").vw.setTop((int) ((_views.get("ivalertmanage").vw.getTop())));


_views.get("ivalertclose").vw.setHeight((int) ((_views.get("ivalertmanage").vw.getHeight())));


_views.get("ivalertclose").vw.setWidth((int) ((_views.get("ivalertclose").vw.getHeight())));


_views.get("ivalertclose").vw.setLeft((int) ((_views.get("pnlalertclose").vw.getWidth()-_views.get("ivalertclose").vw.getWidth())/2));


_views.get("lblactionclose").vw.setLeft((int) ((0)*_scale));


_views.get("lblactionclose").vw.setTop((int) ((_views.get("ivalertclose").vw.getTop()+_views.get("ivalertclose").vw.getHeight())));


_views.get("lblactionclose").vw.setWidth((int) ((_views.get("pnlalertclose").vw.getWidth())));


_views.get("lblactionclose").vw.setHeight((int) ((_views.get("pnlalertclose").vw.getHeight() - (_views.get("lblactionclose").vw.getTop()))));


// The footer takes the toolbar height and sits flush with the screen bottom, so its top is set
// after its height.
_views.get("pnlfooter").vw.setLeft((int) ((0)*_scale));


_views.get("pnlfooter").vw.setWidth((int) ((1)*_width));


_views.get("pnlfooter").vw.setHeight((int) ((_views.get("toolbar").vw.getHeight())));


_views.get("pnlfooter").vw.setTop((int) (((1)*_height-_views.get("pnlfooter").vw.getHeight())));


// The send panel spans the middle 80 percent of the footer height and is square: a 108 footer
// gives a top of 10 and a size of 86.
_views.get("pnlsendmessage").vw.setTop((int) ((_views.get("pnlfooter").vw.getHeight()*0.1)));


_views.get("pnlsendmessage").vw.setHeight((int) ((_views.get("pnlfooter").vw.getHeight()*0.8)));


_views.get("pnlsendmessage").vw.setWidth((int) ((_views.get("pnlsendmessage").vw.getHeight())));


// The right edge ends at 99 percent of the width: 1069 minus 86 gives a left of 983.
_views.get("pnlsendmessage").vw.setLeft((int) ((0.99*(1)*_width-_views.get("pnlsendmessage").vw.getWidth())));


_views.get("lblsendmessage").vw.setTop((int) ((0)*_scale));


_views.get("lblsendmessage").vw.setHeight((int) ((_views.get("pnlsendmessage").vw.getHeight())));


_views.get("lblsendmessage").vw.setWidth((int) ((_views.get("pnlsendmessage").vw.getWidth())));


_views.get("lblsendmessage").vw.setLeft((int) ((0)*_scale));




_views.get("etnewmessage").vw.setLeft((int) ((0.01*(1)*_width)));


_views.get("etnewmessage").vw.setTop((int) ((_views.get("pnlfooter").vw.getHeight()*0.05)));

_views.get("etnewmessage").vw.setHeight((int) ((_views.get("pnlfooter").vw.getHeight()*0.9)));


// The field ends 2 percent of the width before the send panel: 983 minus 21.6 gives a width of
// 961, so with a left of 10 it ends at 971.
_views.get("etnewmessage").vw.setWidth((int) ((_views.get("pnlsendmessage").vw.getLeft()-((1)*_width)*0.02)));


// The list panel sits between the action row and the footer, so it must follow both: a top of 243
// and a footer top of 1812 give a height of 1569.
_views.get("pnllist").vw.setTop((int) ((_views.get("pnlalertactions").vw.getTop()+_views.get("pnlalertactions").vw.getHeight())));


_views.get("pnllist").vw.setLeft((int) ((0)*_scale));


_views.get("pnllist").vw.setWidth((int) ((1)*_width));


_views.get("pnllist").vw.setHeight((int) ((_views.get("pnlfooter").vw.getTop()-_views.get("pnllist").vw.getTop())));


_views.get("clvlist").vw.setTop((int) ((0)*_scale));


_views.get("clvlist").vw.setLeft((int) ((0)*_scale));


_views.get("clvlist").vw.setWidth((int) ((_views.get("pnllist").vw.getWidth())));


_views.get("clvlist").vw.setHeight((int) ((_views.get("pnllist").vw.getHeight())));


// The call panel is inset 5 scaled units from the list top and 2 scaled units on each side, and
// its height keeps the scaled value.
_views.get("pnlvoipcall").vw.setTop((int) ((_views.get("clvlist").vw.getTop()+5.0*_scale)));


_views.get("pnlvoipcall").vw.setLeft((int) ((_views.get("clvlist").vw.getLeft()+2.0*_scale)));



_views.get("pnlvoipcall").vw.setWidth((int) ((_views.get("clvlist").vw.getWidth()-4.0*_scale)));



// lblhangup and lblhangup2 get a left margin of 10 scaled units, and lbldial and lbldialing align
// to the same left.
_views.get("lblhangup").vw.setLeft((int) ((10.0*_scale)));


_views.get("lblhangup2").vw.setLeft((int) ((10.0*_scale)));


_views.get("lbldial").vw.setLeft((int) ((_views.get("lblhangup").vw.getLeft())));


_views.get("lbldialing").vw.setLeft((int) ((_views.get("lbldial").vw.getLeft())));


// lbltalk is right-aligned with a 10 scaled unit margin, using lblhangup's width in place of its
// own.
_views.get("lbltalk").vw.setLeft((int) ((_views.get("pnlvoipcall").vw.getWidth()-(_views.get("lblhangup").vw.getWidth()+10.0*_scale))));


// lblcurrentspeaker spans from lblhangup's right edge to lbltalk's left, so both must be placed
// first.
_views.get("lblcurrentspeaker").vw.setLeft((int) ((_views.get("lblhangup").vw.getLeft()+_views.get("lblhangup").vw.getWidth())));


_views.get("lblcurrentspeaker").vw.setWidth((int) ((_views.get("lbltalk").vw.getLeft()-_views.get("lblcurrentspeaker").vw.getLeft())));


_views.get("btntalk").vw.setTop((int) ((0)*_scale));


_views.get("btntalk").vw.setHeight((int) ((_views.get("pnlvoipcall").vw.getHeight())));


_views.get("btntalk").vw.setLeft((int) ((_views.get("lblcurrentspeaker").vw.getLeft())));


// btntalk covers the full panel height from lblcurrentspeaker's left edge to the panel's right
// edge.
_views.get("btntalk").vw.setWidth((int) ((_views.get("pnlvoipcall").vw.getWidth()-_views.get("btntalk").vw.getLeft())));


// The responders panel and wvmap2 each fill the area from the toolbar bottom to the screen bottom,
// covering the action row, the list and the footer.
_views.get("pnlresponders").vw.setTop((int) ((_views.get("toolbar").vw.getTop()+_views.get("toolbar").vw.getHeight())));


_views.get("pnlresponders").vw.setLeft((int) ((0)*_scale));


_views.get("pnlresponders").vw.setWidth((int) ((1)*_width));


_views.get("pnlresponders").vw.setHeight((int) ((1)*_height-(_views.get("pnlresponders").vw.getTop())));


_views.get("clvresponders").vw.setTop((int) ((0)*_scale));


_views.get("clvresponders").vw.setLeft((int) ((0)*_scale));


_views.get("clvresponders").vw.setWidth((int) ((_views.get("pnlresponders").vw.getWidth())));


_views.get("clvresponders").vw.setHeight((int) ((_views.get("pnlresponders").vw.getHeight())));


_views.get("wvmap2").vw.setTop((int) ((_views.get("toolbar").vw.getTop()+_views.get("toolbar").vw.getHeight())));


_views.get("wvmap2").vw.setLeft((int) ((0)*_scale));


_views.get("wvmap2").vw.setWidth((int) ((1)*_width));


_views.get("wvmap2").vw.setHeight((int) ((1)*_height-(_views.get("wvmap2").vw.getTop())));

}
}
