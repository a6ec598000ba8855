/*
 * Checks that PriorityMapping maps a Priority to an int and back. Every constant must survive a
 * round trip, three values are pinned, and input with no mapping must throw with the exact message
 * asserted.
 */
package com.google.android.datatransport.runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.datatransport.Priority;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void mapsEachPriorityBothWays() {
        // If two constants shared one value, one of them would come back as the other and fail
        // here.
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.valueToPriority(PriorityMapping.priorityToValue(priority)));
        }
        assertEquals(0, PriorityMapping.priorityToValue(Priority.DEFAULT));
        assertEquals(1, PriorityMapping.priorityToValue(Priority.VERY_LOW));
        assertEquals(Priority.HIGHEST, PriorityMapping.valueToPriority(2));
    }

    @Test
    public void refusesUnknownValues() {
        try {
            PriorityMapping.valueToPriority(7);
            fail("7 has no priority");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown Priority for value 7", expected.getMessage());
        }
        try {
            // Null is refused with IllegalStateException, unlike an unknown int, which gets
            // IllegalArgumentException.
            PriorityMapping.priorityToValue(null);
            fail("null has no value");
        } catch (IllegalStateException expected) {
            assertEquals("PriorityMapping is missing known Priority value null", expected.getMessage());
        }
    }
}
