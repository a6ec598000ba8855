/*
 * Writes a History record to the Firebase Realtime Database with a server timestamp and reads it
 * back as a History object. It then checks AppUtils.formatTimeStamp, which turns such a
 * millisecond value into the date text the History screen shows.
 */
package com.gh.sammie.lessonplan.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.ServerValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** A history record is written with the server's time and read back by the History screen as its date. */
    @Test
    public void theServerTimestampReadsBackAsTheTimeOfTheWrite() {
        Map<String, Object> record = new HashMap<>();
        record.put("id", "order1");
        // The TIMESTAMP placeholder is replaced by the server's time on write, so the value read
        // back must fall between the two clock readings taken around setValue.
        record.put("timeStamp", ServerValue.TIMESTAMP);
        long before = System.currentTimeMillis();
        FirebaseDatabase.getInstance().getReference("History").child("uid1").child("order1").setValue(record);
        long after = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals but still has to hand the record out.
        final History[] read = new History[1];
        FirebaseDatabase.getInstance().getReference("History/uid1/order1").b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(History.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // History keeps the time as a String, so it is parsed back to milliseconds before the
        // range check.
        long time = Long.parseLong(read[0].getTimeStamp());
        assertTrue(time >= before && time <= after);
        assertEquals("order1", read[0].getId());
    }

    @Test
    public void formatTimeStampShowsDateAndTimeOfDay() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is forced to UTC so the expected text doesn't depend on the machine,
        // and it is restored in finally so later tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 37 hours plus 30 minutes is 135,000,000 ms, one day and 13:30 after the epoch, which
            // reads as 02 Jan 1970 at 01:30 PM.
            assertEquals("02 Jan 1970, 01:30 PM", AppUtils.formatTimeStamp(String.valueOf((24 + 13) * 3600_000L + 1800_000L)));
            // A null timestamp gives an empty string rather than an exception.
            assertEquals("", AppUtils.formatTimeStamp(null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
