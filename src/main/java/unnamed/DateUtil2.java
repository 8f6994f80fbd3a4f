package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date tool class
 * <p>
 * Tool methods for date-related operations, such as formatting, day calculations, and comparisons.
 */
 public class DateUtil2 {

    public static String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, and its pattern
     * is reapplied on every call.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so index 0 holds Sunday's name.
     */
    public static String[] WEEK_NAMES = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db",
            "\u5468\u4e94", "\u5468\u516d"};

    public static int daysBetween(Date startDate, Date endDate){
        //Set the time to midnight
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);

        //End date, set to midnight
        Calendar oneDay = Calendar.getInstance();
        oneDay.setTime(endDate);
        oneDay.set(Calendar.HOUR_OF_DAY,0);
        oneDay.set(Calendar.MINUTE,0);
        oneDay.set(Calendar.SECOND,0);
        oneDay.set(Calendar.MILLISECOND,0);

        //Calculate the difference
        long interval = oneDay.getTime().getTime() - calendar.getTime().getTime();
        return (int)Math.round(interval /(1000*60*60 *24.0));
    }

    public static boolean isToday(long time){
        // Compares calendar dates in the default zone, not a 24-hour window.
        return format(time, DATE_PATTERN).equals(format(System.currentTimeMillis(), DATE_PATTERN));
    }

    /**
     * Obtain a formatted string object based on the given format.
     * @param datePattern Formatting strings, such as {@link #DATE_PATTERN}
     */
    private static SimpleDateFormat getFormat(String datePattern) {
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            // The locale is fixed when a thread first formats; later changes to the default locale
            // do not reach that thread.
            df = new SimpleDateFormat(datePattern, Locale.getDefault());
            formatCache.set(df);
        } else {
            df.applyPattern(datePattern);
        }
        return df;
    }

    public static String getWeekName(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if(week<1 || week >7){
            return null;
        }
        return WEEK_NAMES[week-1];
    }

    /**
     * Format a time string.
     * @param pattern Such as "yyyy-MM-dd"
     */
    public static String format(long time, String pattern) {
        return getFormat(pattern).format(time);
    }
}
