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
	/**
	 * One SimpleDateFormat per thread, because that class is not thread-safe.
	 */
	private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

	/**
	 * Reuses the thread's instance and swaps its pattern. The locale is fixed when the thread
	 * first creates it.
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
	
	public static Date parse(String s,String pattern){
		try {
			return getFormat(pattern).parse(s);
		}catch (ParseException e) {
			e.printStackTrace();
			// Unparsable input returns the current time instead of failing.
			return new Date();
		}
	}

	/**
	 * Whole days from smdate to bdate after truncating both to local midnight; negative when bdate
	 * is earlier.
	 */
	public static int daysBetween(Date smdate,Date bdate){
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		smdate=cal.getTime();
		cal.setTime(bdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		bdate=cal.getTime();
		long between_days=Math.round((bdate.getTime()-smdate.getTime())/(1000*3600*24.0));
		return (int) between_days;
	}
}
