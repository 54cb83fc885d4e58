// Stand-in for the XmlLayoutBuilder library: GetDrawable(name) = the app's drawable resource of
// that name (Resources.NotFoundException if the app has none).
package anywheresoftware.b4a.object;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public XmlLayoutBuilder() {
    }
    public android.graphics.drawable.Drawable GetDrawable(String p0) {
        Context c = BA.applicationContext;
        int id = c.getResources().getIdentifier(p0, "drawable", c.getPackageName());
        if (id == 0)
            throw new android.content.res.Resources.NotFoundException("drawable " + p0);
        return c.getResources().getDrawable(id, c.getTheme());
    }
}
