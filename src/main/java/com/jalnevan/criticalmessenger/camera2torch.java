/*
 * Switches the device torch through the camera service. _initialize gets the CameraManager from
 * the application context and asks the static findTorch for a camera id, and _torchmode reuses
 * that id on each call. The id is the only state the two share, so _initialize must run first.
 * Before it runs, or when no camera has a flash, the id is empty and _torchmode does nothing.
 */
package com.jalnevan.criticalmessenger;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

//Class module
/**
 * The torch through Camera2: CameraManager.setTorchMode on the first camera whose characteristics
 * report a flash unit. Initialize returns whether there is one.
 */
public class camera2torch  extends  B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance; a repeated initialize keeps it but still resets the
        // globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.criticalmessenger.camera2torch");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", camera2torch.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _context = null;
public anywheresoftware.b4j.object.JavaObject _cameramanager = null;
public String _cameraid = "";
public String  _class_globals() throws Exception{
_context = new anywheresoftware.b4j.object.JavaObject();
_cameramanager = new anywheresoftware.b4j.object.JavaObject();
_cameraid = "";
return "";
}
public boolean  _initialize(BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _me = null;
innerInitialize(_ba);
_context.InitializeContext(ba);
_cameramanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("CAMERA_SERVICE")});
_me = new anywheresoftware.b4j.object.JavaObject();
// This instance is wrapped so that RunMethod can reach findTorch by reflection.
_me = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(this));
// A camera access failure inside findTorch propagates out of initialize.
_cameraid = BA.ObjectToString(_me.RunMethod("findTorch",new Object[]{_cameramanager.getObject()}));
// For example, an id of "0" has length 1 and yields true.
return _cameraid.length()>0;
}
/**
 * The first argument is False at every call and is not read; the second switches the torch on or off.
 */
public String  _torchmode(boolean _flag,boolean _on) throws Exception{
if (_cameraid.length()>0) { 
_cameramanager.RunMethod("setTorchMode",new Object[]{(Object)(_cameraid),(Object)(_on)});
 };
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

// inline Java
public static String findTorch(android.hardware.camera2.CameraManager cm) throws android.hardware.camera2.CameraAccessException {
    for (String id : cm.getCameraIdList()) {
        // Boolean.TRUE.equals counts a missing flash entry, read as null, as no flash; ids are
        // tried in list order.
        if (Boolean.TRUE.equals(cm.getCameraCharacteristics(id).get(android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE)))
            return id;
    }
    return "";
}
}
