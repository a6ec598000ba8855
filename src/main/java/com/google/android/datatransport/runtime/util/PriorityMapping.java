/*
 * Two-way lookup between Priority constants and integers. The static block fills valuesByPriority
 * with three pairs and then builds priorityByValue as its reverse index. Both lookup methods throw
 * when a key is not mapped.
 */
package com.google.android.datatransport.runtime.util;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {

    public static SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static HashMap<Priority, Integer> valuesByPriority = new HashMap<>();

    static {
        valuesByPriority.put(Priority.DEFAULT, 0);
        valuesByPriority.put(Priority.VERY_LOW, 1);
        valuesByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valuesByPriority.keySet()) {
            // HashMap iteration order is unspecified, and SparseArray.append still keeps keys
            // sorted when they arrive out of order.
            priorityByValue.append(valuesByPriority.get(priority).intValue(), priority);
        }
    }

    /**
     * Throws IllegalStateException for any Priority constant other than the three mapped above.
     */
    public static int priorityToValue(Priority priority) {
        Integer num = valuesByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    /**
     * For example, 2 returns HIGHEST, while 3 finds no entry and throws IllegalArgumentException.
     */
    public static Priority valueToPriority(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
