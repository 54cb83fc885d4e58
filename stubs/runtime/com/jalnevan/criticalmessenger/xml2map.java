// Stand-in for the B4X Xml2Map class: Parse(xml) returns a Map {rootName: value} where
//  - an element with child elements is a java.util.Map (LinkedHashMap) of childName -> value,
//  - an element without child elements is its text (String, "" when empty),
//  - a child name seen more than once is a java.util.List (ArrayList) of the values, in order,
//  - attributes, when present, go in a Map under "Attributes" (a text-only element with
//    attributes then becomes a Map with "Attributes" and "Text").
// Parsing stops at the end of the root element; anything after it is ignored.
package com.jalnevan.criticalmessenger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.xmlpull.v1.XmlPullParser;

public class xml2map {
    public xml2map() {
    }
    public String _initialize(anywheresoftware.b4a.BA p0) {
        return "";
    }
    public anywheresoftware.b4a.objects.collections.Map _parse(String p0) {
        anywheresoftware.b4a.objects.collections.Map result = new anywheresoftware.b4a.objects.collections.Map();
        result.Initialize();
        try {
            XmlPullParser p = android.util.Xml.newPullParser();
            p.setInput(new java.io.StringReader(p0));
            int ev = p.next();
            while (ev != XmlPullParser.START_TAG) {
                if (ev == XmlPullParser.END_DOCUMENT) return result;
                ev = p.next();
            }
            String name = p.getName();
            result.Put(name, element(p));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private static Object element(XmlPullParser p) throws Exception {
        LinkedHashMap<Object, Object> attrs = null;
        if (p.getAttributeCount() > 0) {
            attrs = new LinkedHashMap<>();
            for (int i = 0; i < p.getAttributeCount(); i++) attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        LinkedHashMap<Object, Object> children = new LinkedHashMap<>();
        StringBuilder text = new StringBuilder();
        for (int ev = p.next(); ev != XmlPullParser.END_TAG; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                String name = p.getName();
                add(children, name, element(p));
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new IllegalArgumentException("unexpected end of XML");
            }
        }
        if (children.isEmpty() && attrs == null) return text.toString();
        LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
        if (attrs != null) m.put("Attributes", attrs);
        if (children.isEmpty()) m.put("Text", text.toString());
        m.putAll(children);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static void add(LinkedHashMap<Object, Object> m, String name, Object value) {
        Object old = m.get(name);
        if (old == null) {
            m.put(name, value);
        } else if (old instanceof java.util.List) {
            ((java.util.List<Object>) old).add(value);
        } else {
            ArrayList<Object> l = new ArrayList<>();
            l.add(old);
            l.add(value);
            m.put(name, l);
        }
    }
}
