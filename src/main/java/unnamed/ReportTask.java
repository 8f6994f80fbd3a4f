package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * Sends one data report and leaves the service's answer where DataReporterImpl.report waits for it.
 */
public class ReportTask implements Runnable {
    private final DataReporterImpl reporter;
    private final DataReportRequest request;

    public ReportTask(DataReporterImpl reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        DataReporterImpl.setLastResult(DataReporterImpl.getDataReportService(reporter).reportData(request));
    }
}
