package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.Map<Object, Object>> {
    public Map() {
    }
    public void Clear() {
        throw new UnsupportedOperationException("stub");
    }
    public boolean ContainsKey(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public Object Get(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public Object GetDefault(Object p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public Object Put(Object p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
    public Object Remove(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
}
