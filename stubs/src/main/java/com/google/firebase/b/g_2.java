// Stand-in for the Firebase Realtime Database entry point (FirebaseDatabase), called by its shrunk
// name g_2. Holds the tree, read from the JSON file named by the system property "database.file".
package com.google.firebase.b;

import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the whole database as one static in-memory tree read from a local JSON file, unlike
 * Firebase, which syncs with its server. Writes here change only this memory and are lost when the
 * process ends, and a file that cannot be read leaves the tree empty. Push keys are "-" plus 12
 * base-36 digits rather than Firebase's 20-character ids. Keys that look like whole numbers of up
 * to 18 digits sort numerically before all other keys, where Firebase applies this only to keys
 * that fit a 32-bit integer.
 */
public class g_2 {
    private static final g_2 I = new g_2();
    private static final Comparator<String> ORDER = new Comparator<String>() {
        public int compare(String x, String y) {
            boolean nx = x.matches("-?(0|[1-9]\\d{0,17})"), ny = y.matches("-?(0|[1-9]\\d{0,17})");
            if (nx && ny) return Long.compare(Long.parseLong(x), Long.parseLong(y));
            return nx != ny ? (nx ? -1 : 1) : x.compareTo(y);
        }
    };
    private static boolean loaded, ok;
    private static String file;
    private static TreeMap<String, Object> root = new TreeMap<>(ORDER);
    static final List<Object[]> watchers = new ArrayList<>(); // {path, p}
    static final List<Object[]> childWatchers = new ArrayList<>(); // {path, a_2}
    private static long seq;

    public static g_2 a() { return I; }

    public e_2 b() { return new e_2(""); }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Loads the tree when first needed or when the property names another file; false = refused. */
    static synchronized boolean ready() {
        String f = System.getProperty("database.file");
        if (!loaded || !Objects.equals(f, file)) {
            loaded = true; file = f; ok = false; watchers.clear(); childWatchers.clear();
            root = new TreeMap<>(ORDER);
            if (f != null) try {
                Object t = conv(new JSONObject(new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8)));
                if (t != null) root = (TreeMap<String, Object>) t;
                ok = true;
            } catch (Exception e) { ok = false; }
        }
        return ok;
    }

    /** JSON / written values to tree nodes: maps (key-ordered), strings, numbers, booleans; null = nothing. */
    static Object conv(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v == m.a || m.a.equals(v)) return System.currentTimeMillis();
        TreeMap<String, Object> t = new TreeMap<>(ORDER);
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> k = o.keys(); k.hasNext(); ) { String s = k.next(); put(t, s, conv(o.opt(s))); }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) put(t, "" + i, conv(a.opt(i)));
        } else if (v instanceof Map) {
            for (Map.Entry<?, ?> en : ((Map<?, ?>) v).entrySet()) put(t, String.valueOf(en.getKey()), conv(en.getValue()));
        } else return v;
        return t.isEmpty() ? null : t;
    }

    private static void put(TreeMap<String, Object> t, String k, Object v) { if (v != null) t.put(k, v); }

    static String[] parts(String path) { return path.isEmpty() ? new String[0] : path.split("/"); }

    static synchronized Object get(String path) {
        ready();
        Object n = root;
        for (String s : parts(path)) n = n instanceof Map ? ((Map<?, ?>) n).get(s) : null;
        return n;
    }

    /** Writes a value at path (in memory) and re-delivers value listeners on it or above. */
    static synchronized void set(String path, Object v) {
        ready();
        Object val = conv(v);
        List<Object[]> added = new ArrayList<>(); // {path, watcher, key} of child listeners gaining a child
        for (Object[] w : childWatchers) {
            String wp = (String) w[0];
            if (!path.startsWith(wp.isEmpty() ? "" : wp + "/") || path.equals(wp)) continue;
            String key = parts(path.substring(wp.isEmpty() ? 0 : wp.length() + 1))[0];
            if (get(wp.isEmpty() ? key : wp + "/" + key) == null) added.add(new Object[]{wp, w, key});
        }
        String[] ps = parts(path);
        if (ps.length == 0) root = val instanceof TreeMap ? (TreeMap<String, Object>) val : new TreeMap<>(ORDER);
        else {
            TreeMap<String, Object> n = root;
            for (int i = 0; i < ps.length - 1; i++) {
                Object c = n.get(ps[i]);
                if (!(c instanceof TreeMap)) n.put(ps[i], c = new TreeMap<>(ORDER));
                n = (TreeMap<String, Object>) c;
            }
            if (val == null) n.remove(ps[ps.length - 1]); else n.put(ps[ps.length - 1], val);
        }
        for (Object[] w : new ArrayList<>(watchers)) {
            String wp = (String) w[0];
            if (wp.isEmpty() || path.equals(wp) || path.startsWith(wp + "/")) new l(wp).value((p) w[1], false);
        }
        for (final Object[] x : added) {
            final String wp = (String) x[0], key = (String) x[2];
            final Object n = get(wp.isEmpty() ? key : wp + "/" + key), parent = get(wp);
            if (n == null) continue;
            final String prev = ((TreeMap<String, Object>) parent).lowerKey(key);
            post(new Runnable() { public void run() {
                if (childWatchers.contains(x[1])) ((a_2) ((Object[]) x[1])[1]).onChildAdded(new b_2(new e_2(wp).a(key), n), prev);
            }});
        }
    }

    /** Stops a value or child listener. */
    static synchronized void remove(Object listener) {
        for (List<Object[]> ws : Arrays.asList(watchers, childWatchers))
            for (Iterator<Object[]> i = ws.iterator(); i.hasNext(); ) if (i.next()[1] == listener) i.remove();
    }

    /** A unique key, increasing in time order: "-" and 12 base-36 digits. */
    static synchronized String pushKey() {
        seq = Math.max(seq + 1, System.currentTimeMillis() * 1000);
        String s = Long.toString(seq, 36);
        while (s.length() < 12) s = "0" + s;
        return "-" + s;
    }
}
