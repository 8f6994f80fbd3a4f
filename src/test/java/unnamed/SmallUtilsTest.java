/*
 * Checks small helpers under Robolectric while the test controls the fake system clock, the main
 * looper and the default time zone. The throttle test moves ShadowSystemClock between taps. The
 * date test pins the zone to New York so that a clock change falls inside the checked range, and
 * it restores the old zone in finally. The helper test queues work on the main looper and idles
 * the looper before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {

    @Test
    public void aSecondTapInsideTheIntervalIsRefusedAndKeysAreKeptApart() {
        // Moves the fake clock well past zero before the first tap, so that first tap is judged at
        // a real, nonzero time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(ClickThrottle.canClickWithInterval("goWithdraw", 800));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertFalse(ClickThrottle.canClickWithInterval("goWithdraw", 800));
        assertTrue(ClickThrottle.canClickWithInterval("openGroup", 800));
        // Trace at 800 ms: the tap at 5000 passes, the tap at 5300 is refused (300 < 800), and the
        // tap at 6200 passes. It is 1200 ms after the accepted tap and 900 ms after the refused
        // one, so the test does not show which of the two starts the interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        assertTrue(ClickThrottle.canClickWithInterval("goWithdraw", 800));
    }

    @Test
    public void randomDigitGivesEachOfOneThreeAndFour() {
        Set<String> seen = new HashSet<>();
        // 200 draws should show every allowed value, and the set equality also fails if any other
        // value appears.
        for (int i = 0; i < 200; i++) {
            seen.add(RandomUtils.randomDigit());
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "3", "4")), seen);
    }

    /**
     * The month is 1-based and is converted to Calendar's 0-based month. clear() zeroes the
     * seconds and milliseconds. The time is read in the default zone in force at the call, so this
     * helper must run after setDefault.
     */
    private static Date at(int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void daysCountCalendarDaysAcrossMidnightAndClockChanges() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Date beforeMidnight = at(5, 1, 23, 59);
            Date afterMidnight = at(5, 2, 0, 1);
            // The two times are only two minutes apart but on different dates, so they count as
            // one day. Swapping the arguments gives -1, so the sign follows the argument order.
            assertEquals(1, DateUtil.daysBetween(beforeMidnight, afterMidnight));
            assertEquals(-1, DateUtil2.daysBetween(afterMidnight, beforeMidnight));
            // from the day the clocks go forward to the next midnight is 23 hours
            Date march10 = at(3, 10, 12, 0);
            Date march11 = at(3, 11, 12, 0);
            // Noon to noon is only 23 hours here, so a count of whole 24-hour spans would give 0;
            // both helpers must count calendar days instead.
            assertEquals(1, DateUtil.daysBetween(march10, march11));
            assertEquals(1, DateUtil2.daysBetween(march10, march11));
            assertEquals("周日", DateUtil2.getWeekName(march10));
            // Exactly 24 hours earlier must fall on the previous day, and the current instant must
            // be today.
            assertFalse(DateUtil2.isToday(System.currentTimeMillis() - 86400000L));
            assertTrue(DateUtil2.isToday(System.currentTimeMillis()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void helpersDoTheirWork() throws Exception {
        ToastUtils.show("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The 0x prefix selects hex, so 0x1F gives 31. "12a" has no prefix and is not decimal, so
        // it gives the default -1.
        assertEquals(31, NumberUtils.parseIntOrHex("0x1F", -1));
        assertEquals(-1, NumberUtils.parseIntOrHex("12a", -1));

        SharedPrefsUtil.putStrings(RuntimeEnvironment.getApplication(), "cfg", Collections.singletonMap("k", "v"));
        assertEquals("v", SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "cfg", "k", ""));

        // A one-element array lets the anonymous class set a flag, because a captured local must
        // be effectively final.
        boolean[] ran = {false};
        MainThreadRunner.post(new SafeRunnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        // post only queues the runnable; without idling the main looper, ran[0] would still be
        // false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);

        // The test fails if the wrapper lets the thrown exception escape from run().
        new ExceptionSafeRunnable(() -> {
            throw new IllegalStateException("boom");
        }).run();
    }
}
