// Stand-in for B4XCollections' B4XOrderedMap: a map that keeps its keys in insertion order
// (a LinkedHashMap; putting an existing key keeps its place).
package com.jalnevan.criticalmessenger;

public class b4xorderedmap {
    private java.util.LinkedHashMap<Object, Object> map;

    public Object _get(Object p0) {
        return map.get(p0);
    }
    /** The keys in insertion order, as a new List. */
    public anywheresoftware.b4a.objects.collections.List _getkeys() {
        anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
        l.setObject(new java.util.ArrayList<Object>(map.keySet()));
        return l;
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        map = new java.util.LinkedHashMap<Object, Object>();
        return "";
    }
    public String _put(Object p0, Object p1) {
        map.put(p0, p1);
        return "";
    }
    public boolean IsInitialized() {
        return map != null;
    }
}
