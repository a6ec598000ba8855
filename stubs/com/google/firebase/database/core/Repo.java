// Stand-in for Firebase's Repo: the in-process tree of maps behind a FirebaseDatabase, and the value listeners on it.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Repo {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private Object root;
    private final Map<String, Object> info = newNode();
    private final List<ValueEventRegistration> registrations = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    public Repo() {
        info.put("connected", Boolean.TRUE);
    }

    /** Firebase refuses paths with '.', '#', '$', '[' or ']', but for the root's ".info". */
    public static void checkPath(String path) {
        String rest = path.startsWith(".info") ? path.substring(".info".length()) : path;
        if (rest.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid Firebase Database path: " + path
                    + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
        }
    }

    public static String join(String path, String child) {
        String joined = path + "/" + child;
        StringBuilder clean = new StringBuilder();
        for (String key : joined.split("/")) {
            if (!key.isEmpty()) {
                clean.append(clean.length() == 0 ? "" : "/").append(key);
            }
        }
        return clean.toString();
    }

    public void setValue(String path, Object value) {
        List<ValueEventRegistration> related = relatedTo(path);
        List<Object> before = views(related);
        root = write(root, keys(path), 0, toTree(value, System.currentTimeMillis()));
        fire(related, before);
    }

    public void addEventRegistration(ValueEventRegistration registration) {
        registrations.add(registration);
        deliver(registration, view(registration));
    }

    public void removeEventRegistration(ValueEventListener listener) {
        Iterator<ValueEventRegistration> it = registrations.iterator();
        while (it.hasNext()) {
            // Every registration of the listener goes, whatever its query, while Firebase's
            // removeEventListener removes it only from the query it is called on.
            if (it.next().eventListener == listener) {
                it.remove();
            }
        }
    }

    /** .info/connected turns to this value, and its listeners hear the change (goOnline, goOffline). */
    public void setConnected(boolean connected) {
        List<ValueEventRegistration> related = relatedTo(".info/connected");
        List<Object> before = views(related);
        info.put("connected", connected);
        fire(related, before);
    }

    /** A push key: eight characters of the time, then a count, so keys sort in the order they were made. */
    public String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        // The last twelve characters are a count from zero here, while Firebase fills them with
        // random characters and only increments them within the same millisecond.
        long count = pushCount;
        for (int i = 19; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt((int) (count % 64));
            count /= 64;
        }
        return new String(key);
    }

    private Object get(String path) {
        List<String> keys = keys(path);
        Object node = root;
        if (!keys.isEmpty() && keys.get(0).equals(".info")) {
            node = info;
            keys = keys.subList(1, keys.size());
        }
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private Object view(ValueEventRegistration registration) {
        return copy(registration.spec.filter(get(registration.spec.path)));
    }

    private List<ValueEventRegistration> relatedTo(String path) {
        List<ValueEventRegistration> related = new ArrayList<>();
        for (ValueEventRegistration registration : registrations) {
            String other = registration.spec.path;
            if (path.isEmpty() || other.isEmpty() || path.equals(other)
                    || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                related.add(registration);
            }
        }
        return related;
    }

    private List<Object> views(List<ValueEventRegistration> related) {
        List<Object> views = new ArrayList<>();
        for (ValueEventRegistration registration : related) {
            views.add(view(registration));
        }
        return views;
    }

    private void fire(List<ValueEventRegistration> related, List<Object> before) {
        for (int i = 0; i < related.size(); i++) {
            Object after = view(related.get(i));
            if (!Objects.equals(before.get(i), after)) {
                deliver(related.get(i), after);
            }
        }
    }

    private void deliver(final ValueEventRegistration registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, registration.spec.path), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registrations.contains(registration)) {
                    registration.eventListener.onDataChange(snapshot);
                }
            }
        });
    }

    private static Object write(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : newNode();
        Object child = write(map.get(keys.get(i)), keys, i + 1, value);
        if (child == null) {
            map.remove(keys.get(i));
        } else {
            map.put(keys.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** What is stored for a written value: maps of children and String, Long, Double or Boolean leaves. */
    private static Object toTree(Object value, long now) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            Map<String, Object> node = newNode();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object child = toTree(entry.getValue(), now);
                if (child != null) {
                    node.put(String.valueOf(entry.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 9.0e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Lists and plain objects end here and throw, while Firebase's setValue also accepts lists
        // and bean objects, writing them by index or by property.
        throw new DatabaseException("Failed to parse node with class " + value.getClass());
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    private static Map<String, Object> newNode() {
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return QuerySpec.compareKeys(a, b);
            }
        });
    }
}
