// Stand-in for the B4A runtime's B4AClass: ImplB4AClass is the base of the class modules (cls_*);
// 'ba' is the instance's class-module BA (see BA's class-module constructor).
package anywheresoftware.b4a;

public class B4AClass {
    public static class ImplB4AClass {
        public ImplB4AClass() {
        }
        public anywheresoftware.b4a.BA ba;
        /** The current activity BA of the module that created the instance, else ba. */
        public anywheresoftware.b4a.BA getActivityBA() {
            if (ba != null && ba.sharedProcessBA.activityBA != null) {
                BA a = ba.sharedProcessBA.activityBA.get();
                if (a != null)
                    return a;
            }
            return ba;
        }
        /** Also called by name (JavaObject.RunMethod("getBA")). */
        public anywheresoftware.b4a.BA getBA() {
            return ba;
        }
    }
}
