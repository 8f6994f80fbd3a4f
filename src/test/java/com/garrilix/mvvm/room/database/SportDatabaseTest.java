/*
 * Stores sport clock records through the app's singleton database and reads one day back. The
 * inserts and the query all run inside a single-thread executor, and the test blocks on its
 * future.
 */
package com.garrilix.mvvm.room.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

import unnamed.SportDao;
import unnamed.SportTimeClock;

@RunWith(RobolectricTestRunner.class)
public class SportDatabaseTest {

    private static SportTimeClock record(String date, int count, long start, long end) {
        SportTimeClock clock = new SportTimeClock();
        clock.setDate(date);
        clock.setCount(count);
        clock.setStartTime(start);
        clock.setEndTime(end);
        return clock;
    }

    @Test
    public void recordsAreStoredAndReadBackByDay() throws Exception {
        // Room refuses the main thread, as on a device: the store runs on a worker
        List<SportTimeClock> day = Executors.newSingleThreadExecutor().submit(() -> {
            SportDao dao = SportDatabase.getInstance().sportDao();
            // This record is inserted first but starts later (2000) than the next one (1000), so a
            // 12 at index 0 shows the day comes back ordered by start time, not by insertion.
            dao.insert(record("2024-05-01", 30, 2000L, 3000L));
            dao.insert(record("2024-05-01", 12, 1000L, 1500L));
            // This record falls on another day, which the query must leave out, so the size is
            // two.
            dao.insert(record("2024-05-02", 7, 5000L, 6000L));
            return dao.getByDate("2024-05-01");
        }).get();

        assertEquals(2, day.size());
        assertEquals(12, day.get(0).getCount()); // in the order they started
    }
}
