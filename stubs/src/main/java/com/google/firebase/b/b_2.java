// Stand-in for the realtime database's DataSnapshot, called by its shrunk name b_2.
// Must declare no anonymous classes: b_2$1 is a separate top-level class of its own.
package com.google.firebase.b;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b_2 {
    /** The location of this snapshot. */
    public final e_2 b;
    /** Its children (name + node) in key order. */
    public final Iterable<com.google.firebase.b.f.m> a_4;
    private final Object v;

    b_2(e_2 ref, Object node) {
        b = ref; v = node;
        List<com.google.firebase.b.f.m> c = new ArrayList<>();
        if (node instanceof Map)
            for (Map.Entry<String, Object> en : ((Map<String, Object>) node).entrySet())
                c.add(new com.google.firebase.b.f.m(en.getKey(), en.getValue()));
        a_4 = c;
    }

    /** Child snapshot (empty where nothing is stored). */
    public b_2 a(String child) {
        e_2 r = b.a(child);
        Object n = v;
        for (String s : g_2.parts(r.path.substring(b.path.length()).replaceFirst("^/", "")))
            n = n instanceof Map ? ((Map<?, ?>) n).get(s) : null;
        return new b_2(r, n);
    }

    /** The value as c: a String, a stored value of that type, or a new c with its fields set by name; null if empty. */
    public <T> T a(Class<T> c) {
        if (v == null) return null;
        if (c.isInstance(v)) return c.cast(v);
        if (!(v instanceof Map)) return (T) cast(c, v);
        try {
            java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            T o = k.newInstance();
            for (Class<?> t = c; t != null && t != Object.class; t = t.getSuperclass())
                for (Field f : t.getDeclaredFields()) {
                    Object x = ((Map<?, ?>) v).get(f.getName());
                    if (Modifier.isStatic(f.getModifiers()) || x == null || (x = cast(f.getType(), x)) == null) continue;
                    f.setAccessible(true);
                    f.set(o, x);
                }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't map " + b + " to " + c.getName(), e);
        }
    }

    private static Object cast(Class<?> t, Object x) {
        if (x instanceof Map) return t.isInstance(x) ? x : null;
        if (t == String.class) return String.valueOf(x);
        if (x instanceof Number) {
            Number n = (Number) x;
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
        }
        return t.isInstance(x) || (t == boolean.class && x instanceof Boolean) ? x : null;
    }
}
