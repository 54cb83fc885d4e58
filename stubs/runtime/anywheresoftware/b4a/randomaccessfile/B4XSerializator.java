package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the B4A RandomAccessFile library's B4XSerializator: turns an object tree into bytes
 * and back. The format is this stand-in's own (not the library's):
 * <pre>
 * bytes   = zlib (java.util.zip Deflater) of: "B4XS" (4 ASCII bytes), version 1 (one byte), value
 * value   = tag byte, then by tag (numbers big-endian, as java.io.DataOutput writes them):
 *   0 null | 1 String: UTF-8 length (int), UTF-8 bytes | 2 Integer (int) | 3 Long (long)
 *   4 Double (double) | 5 Float (float) | 6 Boolean (one byte 0/1) | 7 Byte | 8 Short | 9 Character (char)
 *   10 byte[]: length (int), bytes | 11 Object[]: count (int), values
 *   12 List (java.util.List or a B4A List): count (int), values        -> read as java.util.ArrayList
 *   13 Map (java.util.Map or a B4A Map): count (int), key value pairs  -> read as java.util.LinkedHashMap
 *   14 Type (a B4A Type: a class with a public boolean field IsInitialized): Java class name (String
 *      without tag), field count (int), then per public instance field: name (String without tag), value
 * </pre>
 * A Type is read back into a new instance of its class (which must be on the class path); fields are
 * matched by name, so a field missing on either side is skipped. Other objects cannot be serialized.
 */
public class B4XSerializator {
    private static final byte[] MAGIC = {'B', '4', 'X', 'S'};
    private static final int VERSION = 1;

    public B4XSerializator() {
    }

    private static byte[] toBytes(Object p0) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
            out.write(MAGIC);
            out.writeByte(VERSION);
            write(out, p0);
        }
        return bytes.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] p0) throws java.io.IOException {
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(p0)))) {
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (!java.util.Arrays.equals(magic, MAGIC) || in.readUnsignedByte() != VERSION)
                throw new IOException("not B4XSerializator data");
            return read(in);
        }
    }

    /**
     * Converts at once and raises eventName_ObjectToBytes(success, bytes) on the main looper (so the
     * caller's Wait For or event sub gets it after this returns); bytes are empty when it fails.
     */
    public void ConvertObjectToBytesAsync(anywheresoftware.b4a.BA p0, Object p1, String p2) {
        boolean ok;
        byte[] b;
        try {
            b = toBytes(p1);
            ok = true;
        } catch (IOException | RuntimeException e) {
            BA.LogInfo("B4XSerializator: " + e);
            b = new byte[0];
            ok = false;
        }
        p0.raiseEventFromUI(this, p2.toLowerCase(BA.cul) + "_objecttobytes", ok, b);
    }

    private static void write(DataOutputStream out, Object o) throws IOException {
        if (o instanceof ObjectWrapper)
            o = ((ObjectWrapper<?>) o).getObject();
        if (o == null) {
            out.writeByte(0);
        } else if (o instanceof String) {
            out.writeByte(1);
            string(out, (String) o);
        } else if (o instanceof Integer) {
            out.writeByte(2);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(3);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(4);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(5);
            out.writeFloat((Float) o);
        } else if (o instanceof Boolean) {
            out.writeByte(6);
            out.writeByte((Boolean) o ? 1 : 0);
        } else if (o instanceof Byte) {
            out.writeByte(7);
            out.writeByte((Byte) o);
        } else if (o instanceof Short) {
            out.writeByte(8);
            out.writeShort((Short) o);
        } else if (o instanceof Character) {
            out.writeByte(9);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            out.writeByte(10);
            out.writeInt(((byte[]) o).length);
            out.write((byte[]) o);
        } else if (o instanceof Object[]) {
            out.writeByte(11);
            out.writeInt(((Object[]) o).length);
            for (Object x : (Object[]) o)
                write(out, x);
        } else if (o instanceof List) {
            out.writeByte(12);
            out.writeInt(((List<?>) o).size());
            for (Object x : (List<?>) o)
                write(out, x);
        } else if (o instanceof Map) {
            out.writeByte(13);
            out.writeInt(((Map<?, ?>) o).size());
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (isType(o.getClass())) {
            out.writeByte(14);
            string(out, o.getClass().getName());
            List<Field> fields = fields(o.getClass());
            out.writeInt(fields.size());
            try {
                for (Field f : fields) {
                    string(out, f.getName());
                    write(out, f.get(o));
                }
            } catch (IllegalAccessException e) {
                throw new IOException(e);
            }
        } else {
            throw new IOException("cannot serialize " + o.getClass().getName());
        }
    }

    private static Object read(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 0: return null;
            case 1: return string(in);
            case 2: return in.readInt();
            case 3: return in.readLong();
            case 4: return in.readDouble();
            case 5: return in.readFloat();
            case 6: return in.readByte() != 0;
            case 7: return in.readByte();
            case 8: return in.readShort();
            case 9: return in.readChar();
            case 10: {
                byte[] b = new byte[count(in)];
                in.readFully(b);
                return b;
            }
            case 11: {
                Object[] a = new Object[count(in)];
                for (int i = 0; i < a.length; i++)
                    a[i] = read(in);
                return a;
            }
            case 12: {
                int n = count(in);
                ArrayList<Object> l = new ArrayList<>();
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case 13: {
                int n = count(in);
                LinkedHashMap<Object, Object> m = new LinkedHashMap<>();
                for (int i = 0; i < n; i++)
                    m.put(read(in), read(in));
                return m;
            }
            case 14: {
                String name = string(in);
                try {
                    Class<?> c = Class.forName(name);
                    if (!isType(c))
                        throw new IOException("not a Type: " + name);
                    Object o = c.getConstructor().newInstance();
                    int n = count(in);
                    for (int i = 0; i < n; i++) {
                        String fname = string(in);
                        Object v = read(in);
                        Field f;
                        try {
                            f = c.getField(fname);
                        } catch (NoSuchFieldException e) {
                            continue;
                        }
                        if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
                            f.set(o, v);
                    }
                    return o;
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IOException("cannot read Type " + name + ": " + e, e);
                }
            }
            default:
                throw new IOException("bad tag " + tag);
        }
    }

    private static boolean isType(Class<?> c) {
        try {
            return c.getField("IsInitialized").getType() == boolean.class;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> l = new ArrayList<>();
        for (Field f : c.getFields())
            if (!Modifier.isStatic(f.getModifiers()))
                l.add(f);
        return l;
    }

    private static int count(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0)
            throw new IOException("bad length " + n);
        return n;
    }

    private static void string(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String string(DataInputStream in) throws IOException {
        byte[] b = new byte[count(in)];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
