package com.garrilix.mvvm.room.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
            long first = dao.insert(record("2024-05-01", 30, 2000L, 3000L));
            long second = dao.insert(record("2024-05-01", 12, 1000L, 1500L));
            dao.insert(record("2024-05-02", 7, 5000L, 6000L));
            assertNotEquals(first, second);
            return dao.getByDate("2024-05-01");
        }).get();

        assertEquals(2, day.size());
        SportTimeClock earlier = day.get(0);
        assertEquals(12, earlier.getCount());
        assertEquals(1000L, earlier.getStartTime());
        assertEquals(1500L, earlier.getEndTime());
        assertEquals("2024-05-01", earlier.getDate());
        assertEquals(30, day.get(1).getCount());
        assertNotEquals(0, earlier.getUid());
    }
}
