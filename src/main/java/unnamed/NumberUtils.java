/*
 * Parses decimal or "0x"-prefixed hexadecimal integers, returning the fallback for null, empty or
 * unparsable text.
 */
package unnamed;

public class NumberUtils
{
    public static int parseIntOrHex(String integerStr, int defaultValue) {
        if (integerStr == null || integerStr.length() == 0) {
            return defaultValue;
        }
        boolean flag = false;
        int result = defaultValue;
        // Only a lowercase "0x" counts, so "0X10" fails and returns the default. Hex is parsed as
        // a long and narrowed, so 0xFFFFFFFF gives -1.
        if (integerStr.startsWith("0x")) {
            flag = true;
            integerStr = integerStr.substring("0x".length());
        }
        try {
            if (flag) {
                result = (int)Long.parseLong(integerStr, 16);
            }
            else {
                result = Integer.parseInt(integerStr);
            }
        }
        catch (Exception ex) {}
        return result;
    }
    
    public static int parseIntOrZero(String integerStr) {
        return parseIntOrHex(integerStr, 0);
    }
}
