/*
 * Adapts a DataReporter built by LogCollectorFactory to LogCollector: log text passes straight
 * through, and report data goes through ReportConverter to a request and back from the reply.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 阿里报告
 * </pre>
 */
public class AlipayReporter implements LogCollector {

    public static DataReporter logCollector;

    public static LogCollector instance;

    public static LogCollector getInstance(Context context, String productId) {
        if (context == null) return null;
        // Only the first call with a non-null context builds the reporter, and later context and
        // productId arguments are ignored.
        if (instance == null) {
            logCollector = LogCollectorFactory.create(context, productId);
            instance = new AlipayReporter();
        }
        return instance;
    }

    @Override
    public boolean logCollect(String logContent) throws JSONException {
        return logCollector.logCollect(logContent);
    }

    @Override
    public ReportResult handle(ReportData reportData) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(reportData);
        return ReportConverter.toResponse(logCollector.report(request));
    }

}
