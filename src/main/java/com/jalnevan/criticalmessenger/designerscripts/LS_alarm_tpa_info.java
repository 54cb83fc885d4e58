/*
 * Lays out the alarm detail form for the given screen width and scale by stacking a header label
 * and caption and field rows in one column, then sizing pnlalarmheader to fit them. All rows share
 * one left margin, one width and one row height, derived once at the start. Each row's top is read
 * from the bottom of the row placed just before it, so the statements must keep their order.
 */
package com.jalnevan.criticalmessenger.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_tpa_info{

	public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, 
			int width, int height, float scale) throws Exception{
		LayoutBuilder.setScaleRate (0.3d);
		LayoutBuilder.scaleAll (designerViews);

		// The row height is 30 units times scale, which is 90 pixels at scale 3; it is stored as
		// text and parsed back wherever it is used.
		String sH = BA.NumberToString (30d*scale);
		// The panel is 96% of the screen width and the text 96% of that. For width 1080, w is
		// 1036.8 and sw_text is 995.328, set as 1036 and 995 after int truncation, and the 2%
		// margin sm is 21.6, set as 21.
		double w = width * 0.96;
		String sw_text = BA.NumberToString (w*0.96);
		String sm = BA.NumberToString (width * 0.02);
		// The panel's height is left until the last statement, once the bottom of the final row is
		// known.
		designerViews.get ("pnlalarmheader").vw.setTop ((int)(20d*scale));
		designerViews.get ("pnlalarmheader").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("pnlalarmheader").vw.setWidth ((int)(w));
		designerViews.get ("lblalarmtpaheader").vw.setTop ((int)(0));
		designerViews.get ("lblalarmtpaheader").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("lblalarmtpaheader").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("lblalarmtpaheader").vw.setHeight ((int)(Double.parseDouble (sH)));
		// Each row starts at the previous row's bottom, so with 90-pixel rows the tops run 90,
		// 180, 270, 360, 450 and 540 down to txttpaactivity1.
		designerViews.get ("lbltpastart").vw.setTop (designerViews.get ("lblalarmtpaheader").vw.getTop () + designerViews.get ("lblalarmtpaheader").vw.getHeight ());
		designerViews.get ("lbltpastart").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("lbltpastart").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("lbltpastart").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("txttpastart").vw.setTop (designerViews.get ("lbltpastart").vw.getTop () + designerViews.get ("lbltpastart").vw.getHeight ());
		designerViews.get ("txttpastart").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpastart").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("txttpastart").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("lbltpaexpired").vw.setTop (designerViews.get ("txttpastart").vw.getTop () + designerViews.get ("txttpastart").vw.getHeight ());
		designerViews.get ("lbltpaexpired").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("lbltpaexpired").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("lbltpaexpired").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("txttpaexpired").vw.setTop (designerViews.get ("lbltpaexpired").vw.getTop () + designerViews.get ("lbltpaexpired").vw.getHeight ());
		designerViews.get ("txttpaexpired").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpaexpired").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("txttpaexpired").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("lbltpaactivity").vw.setTop (designerViews.get ("txttpaexpired").vw.getTop () + designerViews.get ("txttpaexpired").vw.getHeight ());
		designerViews.get ("lbltpaactivity").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("lbltpaactivity").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("lbltpaactivity").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("txttpaactivity1").vw.setTop (designerViews.get ("lbltpaactivity").vw.getTop () + designerViews.get ("lbltpaactivity").vw.getHeight ());
		designerViews.get ("txttpaactivity1").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpaactivity1").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("txttpaactivity1").vw.setHeight ((int)(Double.parseDouble (sH)));
		// The activity fields get an extra 2 units between them: at scale 3, txttpaactivity2
		// starts at 540 + 90 + 6 = 636 and txttpaactivity3 at 732.
		designerViews.get ("txttpaactivity2").vw.setTop ((int)(designerViews.get ("txttpaactivity1").vw.getTop () + designerViews.get ("txttpaactivity1").vw.getHeight () + (2d*scale)));
		designerViews.get ("txttpaactivity2").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpaactivity2").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("txttpaactivity2").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("txttpaactivity3").vw.setTop ((int)(designerViews.get ("txttpaactivity2").vw.getTop () + designerViews.get ("txttpaactivity2").vw.getHeight () + (2d*scale)));
		designerViews.get ("txttpaactivity3").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpaactivity3").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("txttpaactivity3").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("lbltpanotes").vw.setTop (designerViews.get ("txttpaactivity3").vw.getTop () + designerViews.get ("txttpaactivity3").vw.getHeight ());
		designerViews.get ("lbltpanotes").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("lbltpanotes").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		designerViews.get ("lbltpanotes").vw.setHeight ((int)(Double.parseDouble (sH)));
		designerViews.get ("txttpanotes").vw.setTop (designerViews.get ("lbltpanotes").vw.getTop () + designerViews.get ("lbltpanotes").vw.getHeight ());
		designerViews.get ("txttpanotes").vw.setLeft ((int)(Double.parseDouble (sm)));
		designerViews.get ("txttpanotes").vw.setWidth ((int)(Double.parseDouble (sw_text)));
		// The notes field is three rows tall, which is 270 pixels with 90-pixel rows.
		designerViews.get ("txttpanotes").vw.setHeight ((int)(Double.parseDouble (sH)*3));
		// This must come last because it reads the notes field's final bounds; in the example,
		// txttpanotes starts at 912, so the height is 912 + 270 + 60 = 1242, leaving 20 units
		// below.
		designerViews.get ("pnlalarmheader").vw.setHeight ((int)(designerViews.get ("txttpanotes").vw.getTop ()+ designerViews.get ("txttpanotes").vw.getHeight () + (20d*scale)));
		
	}
}
