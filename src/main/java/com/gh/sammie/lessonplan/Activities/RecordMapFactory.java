/*
 * Static helper returning a new, mutable HashMap with one entry that callers can go on filling.
 */
package com.gh.sammie.lessonplan.Activities;

import java.util.HashMap;

/**
 * Starts a record for a database write: a new map holding its first entry.
 */
public final class RecordMapFactory {
    private RecordMapFactory() {
    }

    public static HashMap<String, Object> create(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
