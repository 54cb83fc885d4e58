// Stand-in for the B4A runtime's List: wraps a java.util.List<Object> (an ArrayList once
// initialised) and is a BA.IterableList for the generated For Each loops.
package anywheresoftware.b4a.objects.collections;

public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List<Object>> implements anywheresoftware.b4a.BA.IterableList {
    public List() {
    }
    public void Add(Object p0) {
        getObject().add(p0);
    }
    public void Clear() {
        getObject().clear();
    }
    public Object Get(int p0) {
        return getObject().get(p0);
    }
    public int getSize() {
        return getObject().size();
    }
    public void Initialize() {
        setObject(new java.util.ArrayList<Object>());
    }
    public void RemoveAt(int p0) {
        getObject().remove(p0);
    }
    public void Set(int p0, Object p1) {
        getObject().set(p0, p1);
    }
}
