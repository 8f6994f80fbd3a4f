package unnamed;

/**
 * The device id providers' log: a name and a flag under a tag.
 */
public class DebugLog {

    public static void log(String tag, String name, boolean value) {
        AppLog.d(tag, name + " = " + value);
    }
}
