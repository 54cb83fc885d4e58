// Stand-in for the B4A runtime's Intent object: wraps an android.content.Intent. Initialize(action,
// uri) ("" = no data); SetType keeps the data; SetComponent takes "package/class" ("package/.cls")
// or a class name of this app; PutExtra picks the putExtra overload from the value's type.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

/**
 * Wraps an Intent that Initialize must create first, since every other method works on the wrapped
 * Intent. PutExtra tests the value's type from most to least specific, so a String reaches the
 * String overload before the CharSequence test, and an unmatched value is stored as its
 * String.valueOf text.
 */
public class IntentWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.content.Intent> {
    public IntentWrapper() {
    }
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    public void AddCategory(String p0) {
        getObject().addCategory(p0);
    }
    public String getAction() {
        return getObject().getAction();
    }
    public Object GetExtra(String p0) {
        android.os.Bundle b = getObject().getExtras();
        return b == null ? null : b.get(p0);
    }
    public int getFlags() {
        return getObject().getFlags();
    }
    public boolean HasExtra(String p0) {
        return getObject().hasExtra(p0);
    }
    public void Initialize(String p0, String p1) {
        setObject(p1 == null || p1.length() == 0 ? new Intent(p0) : new Intent(p0, Uri.parse(p1)));
    }
    public void PutExtra(String p0, Object p1) {
        Intent i = getObject();
        if (p1 instanceof String) i.putExtra(p0, (String) p1);
        else if (p1 instanceof Integer) i.putExtra(p0, (Integer) p1);
        else if (p1 instanceof Long) i.putExtra(p0, (Long) p1);
        else if (p1 instanceof Boolean) i.putExtra(p0, (Boolean) p1);
        else if (p1 instanceof Double) i.putExtra(p0, (Double) p1);
        else if (p1 instanceof Float) i.putExtra(p0, (Float) p1);
        else if (p1 instanceof Short) i.putExtra(p0, (Short) p1);
        else if (p1 instanceof Byte) i.putExtra(p0, (Byte) p1);
        else if (p1 instanceof byte[]) i.putExtra(p0, (byte[]) p1);
        else if (p1 instanceof String[]) i.putExtra(p0, (String[]) p1);
        else if (p1 instanceof CharSequence) i.putExtra(p0, (CharSequence) p1);
        else if (p1 instanceof android.os.Parcelable) i.putExtra(p0, (android.os.Parcelable) p1);
        else if (p1 instanceof java.io.Serializable) i.putExtra(p0, (java.io.Serializable) p1);
        else i.putExtra(p0, String.valueOf(p1));
    }
    public void SetComponent(String p0) {
        ComponentName cn = p0.contains("/") ? ComponentName.unflattenFromString(p0)
                : new ComponentName(anywheresoftware.b4a.BA.applicationContext.getPackageName(), p0);
        getObject().setComponent(cn);
    }
    public void setFlags(int p0) {
        getObject().setFlags(p0);
    }
    public void SetType(String p0) {
        getObject().setDataAndType(getObject().getData(), p0);
    }
}
