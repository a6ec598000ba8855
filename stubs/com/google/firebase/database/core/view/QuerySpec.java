// Stand-in for Firebase's QuerySpec: a path, and which of its children a query keeps (ordered by a child, equal to a value).
package com.google.firebase.database.core.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuerySpec {
    public final String path;
    public final String orderByChild;
    public final Object equalTo;

    public QuerySpec(String path, String orderByChild, Object equalTo) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    /** The value this query sees of the value at its path: with no ordering, the value itself. */
    public Object filter(Object value) {
        if (orderByChild == null || !(value instanceof Map)) {
            return value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = childOf(entry.getValue());
            // A null equalTo keeps every child here, while Firebase's equalTo(null) keeps only the
            // children whose ordered child is null or missing.
            if (equalTo == null || equalTo.equals(child)) {
                children.add(new java.util.AbstractMap.SimpleEntry<>((String) entry.getKey(), entry.getValue()));
            }
        }
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int byChild = compareValues(childOf(a.getValue()), childOf(b.getValue()));
                return byChild != 0 ? byChild : compareKeys(a.getKey(), b.getKey());
            }
        });
        if (children.isEmpty()) {
            return null;
        }
        Map<String, Object> kept = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children) {
            kept.put(entry.getKey(), entry.getValue());
        }
        return kept;
    }

    private Object childOf(Object value) {
        Object child = value;
        for (String key : orderByChild.split("/")) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        // A child whose value is a map counts as null here and sorts first, while Firebase sorts
        // object values last, after strings.
        return child instanceof Map ? null : child;
    }

    /** Firebase's order of values: null, false, true, numbers, then strings. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        return value instanceof Number ? 3 : 4;
    }

    /** Firebase's order of keys: keys that are 32-bit integers first, by value, then the others as strings. */
    public static int compareKeys(String a, String b) {
        Integer intA = asInt(a);
        Integer intB = asInt(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null) {
            return -1;
        }
        if (intB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[0-9]{1,10}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }
}
