// Stand-in for B4A's FileProvider class (compiled into the app's package). _initialize makes the
// shared folder, File.DirInternal/shared, the folder that the manifest's provider (authority
// <package>.provider, paths resource res/xml/provider_paths.xml) serves. _setfileuriasintentdata
// sets an intent's data to the content URI of a file of that folder, asked of
// androidx.core.content.FileProvider by name (as the app's own code does), and lets the receiver
// read it (FLAG_GRANT_READ_URI_PERMISSION).
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.BA;

public class fileprovider {
    public fileprovider() {
    }
    public String _sharedfolder;
    public String _initialize(anywheresoftware.b4a.BA p0) {
        java.io.File dir = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "shared");
        dir.mkdirs();
        _sharedfolder = dir.getAbsolutePath();
        return "";
    }
    public String _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper p0, String p1) throws Exception {
        anywheresoftware.b4j.object.JavaObject fp = new anywheresoftware.b4j.object.JavaObject();
        fp.InitializeStatic("androidx.core.content.FileProvider");
        Object uri = fp.RunMethod("getUriForFile", new Object[] {BA.applicationContext,
                BA.applicationContext.getPackageName() + ".provider", new java.io.File(_sharedfolder, p1)});
        p0.getObject().setData((android.net.Uri) uri);
        p0.setFlags(p0.getFlags() | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return "";
    }
}
