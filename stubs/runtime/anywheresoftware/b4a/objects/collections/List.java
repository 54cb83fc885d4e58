package anywheresoftware.b4a.objects.collections;

public class List extends anywheresoftware.b4a.AbsObjectWrapper<java.util.List<Object>> implements anywheresoftware.b4a.BA.IterableList {
    public List() {
    }
    public void Add(Object p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Clear() {
        throw new UnsupportedOperationException("stub");
    }
    public Object Get(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public int getSize() {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
    public void RemoveAt(int p0) {
        throw new UnsupportedOperationException("stub");
    }
    public void Set(int p0, Object p1) {
        throw new UnsupportedOperationException("stub");
    }
}
