package unnamed;

import android.content.Context;

/**
 * Makes the reporter that sends the app's logs and data reports for a product (its app key).
 */
public class LogCollectorFactory {
    public static DataReporter create(Context context, String productId) {
        return DataReporterImpl.getInstance(context, productId);
    }
}
