/*
 * Turns values from a fastjson parser into java.sql.Date, or into java.sql.Timestamp when built in
 * timestamp mode. deserialize checks the mode first and then tries, in order, null,
 * java.util.Date, BigDecimal, other Number and String. Strings go through an ISO-8601 scan, then
 * the parser's DateFormat, then a plain long of epoch milliseconds. Any other type raises
 * JSONException. INSTANCE and TIMESTAMP_INSTANCE are the shared date and timestamp codecs.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

public class SqlDateCodec extends AbstractDateCodec implements ObjectDecoder {
    public final static SqlDateCodec INSTANCE          = new SqlDateCodec();
    public final static SqlDateCodec TIMESTAMP_INSTANCE= new SqlDateCodec(true);
    
    /**
     * Only set by the boolean constructor, and fixed for the codec's life.
     */
    private boolean timestampMode = false;

    public SqlDateCodec(){
    }

    @Override
    protected <T> T deserialize(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        if (timestampMode) {
            return deserializeTimestamp(parser, clazz, fieldName, val);
        }

        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) new Date(((java.util.Date) val).getTime());
        }

        // BigDecimal must be tested before Number, since it is also a Number and longValue would
        // bypass DecimalUtils.toLong.
        if (val instanceof BigDecimal) {
            return (T) new Date(DecimalUtils.toLong((BigDecimal)val));
        }

        if (val instanceof Number) {
            return (T) new Date(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            // An empty string means no value, so the result is null rather than an error.
            if (strVal.length() == 0) {
                return null;
            }

            JSONScanner dateLexer = new JSONScanner((String) val);
            try {
                if (dateLexer.scanISO8601DateIfMatch()) {
                    return (T) new Date(dateLexer.getCalendar().getTimeInMillis());
                }

                DateFormat dateFormat = parser.getDateFormat();
                try {
                    Date sqlDate = new Date(dateFormat.parse(strVal).getTime());
                    return (T) sqlDate;
                } catch (ParseException ex) {
                    // Last resort: "1500" fails both scans and becomes epoch millisecond 1500; a
                    // non-numeric string throws NumberFormatException from here.
                    return (T) new Date(Long.parseLong(strVal));
                }
            } finally {
                // The finally block closes the scanner on every string path, including thrown
                // exceptions.
                dateLexer.close();
            }
        }

        throw new JSONException("parse error : " + val);
    }

    protected <T> T deserializeTimestamp(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) new Timestamp(((java.util.Date) val).getTime());
        }

        if (val instanceof BigDecimal) {
            return (T) new Timestamp(DecimalUtils.toLong((BigDecimal) val));
        }

        if (val instanceof Number) {
            return (T) new Timestamp(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            if (strVal.length() == 0) {
                return null;
            }

            JSONScanner dateLexer = new JSONScanner((String) val);
            try {
                // Matches text with '-' at index 4 and 7, a space at 10, ':' at 13 and 16 and '.'
                // at 19, that is a date-time with fractional seconds.
                if ((strVal).length() > 19
                        && strVal.charAt(4) == '-'
                        && strVal.charAt(7) == '-'
                        && strVal.charAt(10) == ' '
                        && strVal.charAt(13) == ':'
                        && strVal.charAt(16) == ':'
                        && strVal.charAt(19) == '.') {
                    String format = parser.getDateFomartPattern();
                    // Timestamp.valueOf is used only when the parser's pattern is the very
                    // JSON.DEFFAULT_DATE_FORMAT object (a reference compare) and its length
                    // differs from the input; otherwise the general path below runs.
                    if ((format).length() != strVal.length()
                            && format == JSON.DEFFAULT_DATE_FORMAT) {
                        return (T) Timestamp.valueOf(strVal);
                    }
                }

                if (dateLexer.scanISO8601DateIfMatch(false)) {
                    return (T) new Timestamp(dateLexer.getCalendar().getTimeInMillis());
                }

                DateFormat dateFormat = parser.getDateFormat();
                try {
                    Timestamp sqlDate = new Timestamp(dateFormat.parse(strVal).getTime());
                    return (T) sqlDate;
                } catch (ParseException ex) {
                    return (T) new Timestamp(Long.parseLong(strVal));
                }
            } finally {
                dateLexer.close();
            }
        }

        throw new JSONException("parse error");
    }

    public SqlDateCodec(boolean timestamp){
        // Turns on timestamp mode, so deserialize always delegates to deserializeTimestamp.
        this.timestampMode = true;
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
