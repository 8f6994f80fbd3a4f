package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Sends one data report and leaves the service's answer where DataReporter2.report waits for it.
 */
public class ReportTask implements Runnable {
    private final DataReporter2 reporter;
    private final DataReportRequest request;

    public ReportTask(DataReporter2 reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        DataReporter2.setLastResult(DataReporter2.getDataReportService(reporter).reportData(request));
    }
}
