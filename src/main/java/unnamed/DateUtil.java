/*
 * Static date helpers that share one SimpleDateFormat per thread, so the formatter is never shared
 * across threads.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 *
 */

public class DateUtil {

	public static String defaultPattern = "yyyy-MM-dd";
	private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

	/**
	 * The cached formatter keeps whatever pattern was applied last, so callers must always go
	 * through here; its locale is fixed when the thread first creates it.
	 */
	private static SimpleDateFormat getFormat(String pattern) {
		SimpleDateFormat format = formatCache.get();
		if (format == null) {
			format = new SimpleDateFormat(pattern, Locale.getDefault());
			formatCache.set(format);
		} else {
			format.applyPattern(pattern);
		}
		return format;
	}
	
	public static String getCurrentDate(){
		return getFormat(defaultPattern).format(new Date());
	}
	
	/**
	 * A parse error is printed and the current time is returned, so a caller cannot tell bad input
	 * from now.
	 */
	public static Date parse(String text,String pattern){
		try {
			return getFormat(pattern).parse(text);
		}catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * Whole days from startDate to endDate after truncating both to local midnight; negative when endDate
	 * is earlier.
	 */
	public static int daysBetween(Date startDate,Date endDate){
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		startDate=cal.getTime();
		cal.setTime(endDate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		endDate=cal.getTime();
		// Rounding absorbs daylight-saving shifts; for example, a 23-hour gap between midnights
		// gives 23/24 ≈ 0.96, which rounds to 1 day.
		return (int) Math.round((endDate.getTime()-startDate.getTime())/(1000*3600*24.0));
	}
}
