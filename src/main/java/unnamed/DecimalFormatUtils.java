/*
 * Formats doubles with DecimalFormat patterns, building a new formatter on every call. The default
 * locale's separators apply.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.Locale;

public class DecimalFormatUtils {
    private static Locale defaultLocale = Locale.CHINA;

    /**
     * 保留6位小数
     */
    public static String format6(double x) {
        // Zero-padded to six places: 1.5 gives "1.500000". Rounding is half-even.
        DecimalFormat format = new DecimalFormat("0.000000");
        return format.format(x);
    }

    /**
     * 保留3位小数
     */
    public static String format3(double x) {
        DecimalFormat format = new DecimalFormat("0.000");
        return format.format(x);
    }

    /**
     * 灵活保留两位数
     */
    public static String formatFlexible(double x) {
        // "#.##" drops trailing zeros, so 2.50 gives "2.5" and 3.0 gives "3".
        DecimalFormat format = new DecimalFormat("#.##");
        return format.format(x);
    }

    /**
     * 保留两位小数
     */
    public static String format2(double x) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(x);
    }


}
