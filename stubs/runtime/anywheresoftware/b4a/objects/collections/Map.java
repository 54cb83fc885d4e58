// Stand-in for the B4A runtime's Map: wraps an insertion-ordered LinkedHashMap; keys compare with
// equals; Get gives null for a missing key, Put returns the previous value and keeps a key's place.
package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.Map<Object, Object>> {
    public Map() {
    }
    public void Clear() {
        getObject().clear();
    }
    public boolean ContainsKey(Object p0) {
        return getObject().containsKey(p0);
    }
    public Object Get(Object p0) {
        return getObject().get(p0);
    }
    public Object GetKeyAt(int p0) {
        return new java.util.ArrayList<Object>(getObject().keySet()).get(p0);
    }
    public Object GetValueAt(int p0) {
        return new java.util.ArrayList<Object>(getObject().values()).get(p0);
    }
    public int getSize() {
        return getObject().size();
    }
    public Object GetDefault(Object p0, Object p1) {
        java.util.Map<Object, Object> m = getObject();
        return m.containsKey(p0) ? m.get(p0) : p1;
    }
    public void Initialize() {
        setObject(new java.util.LinkedHashMap<Object, Object>());
    }
    public Object Put(Object p0, Object p1) {
        return getObject().put(p0, p1);
    }
    public Object Remove(Object p0) {
        return getObject().remove(p0);
    }
}
