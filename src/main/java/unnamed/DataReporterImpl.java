/*
 * Sends log text and data report requests through two service objects that the constructor obtains
 * from rpcClient with one config built from appKey. logCollect calls its service directly and
 * reads a "success" flag from the JSON reply. report runs its call on a new ReportTask thread and
 * polls the static lastResult until it is filled or about five minutes pass, then returns whatever
 * that field holds.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporterImpl implements DataReporter {

    public static DataReporterImpl instance;
    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public com.alipay.tscenter.biz.rpc.report.general.DataReportService dataReportService = null;

    public DataReporterImpl(Context context, String appKey) {
        aa rpcServiceConfig = new aa();
        rpcServiceConfig.a(appKey);
        this.rpcClient = new h(context);
        this.bugTrackService = this.rpcClient
                .a(BugTrackMessageService.class, rpcServiceConfig);
        this.dataReportService = this.rpcClient
                .a(DataReportService.class, rpcServiceConfig);
    }

    /**
     * Synchronized, so only the first caller's context and appKey build the instance; arguments
     * passed on later calls are ignored.
     */
    public static synchronized DataReporterImpl getInstance(Context context, String appKey) {
        if (instance == null)
            instance = new DataReporterImpl(context, appKey);
        return instance;
    }

    @Override
    public boolean logCollect(String data) throws JSONException {
        // Empty input, a null service, a thrown call or an empty reply all give false; a non-empty
        // reply must parse as JSON holding a boolean "success", or an exception escapes.
        if (StringUtils.isEmpty(data))
            return false;
        String logResult = null;
        if (this.bugTrackService != null) {
            try {
                logResult = this.bugTrackService.logCollect(StringUtils.encode(data));
            } catch (Throwable e) {
            }

            if (!StringUtils.isEmpty(logResult)) {
                JSONObject resultObj = new JSONObject(logResult);
                return (boolean) resultObj.get("success");
            }
        }
        return false;
    }

    /**
     * Static, so every instance and call shares this single result slot: report takes one call at
     * a time, and the waiting thread reads the slot afresh on each poll.
     */
    public static volatile DataReportResult lastResult = null;

    @Override
    public synchronized DataReportResult report(DataReportRequest reportRequest) throws InterruptedException {
        if (reportRequest == null)
            return null;
        if (this.dataReportService != null) {
            // Cleared before the thread starts, so the loop below waits for a value stored after
            // this point.
            lastResult = null;
            new Thread(new ReportTask(this, reportRequest)).start();
            // Budget in milliseconds, cut by 50 per 50 ms sleep; the loop also runs at exactly 0,
            // so at most 6001 sleeps (about 300 s) pass before a still-null lastResult is
            // returned.
            int remainingMillis = 300000;
            while (lastResult == null && remainingMillis >= 0) {
                Thread.sleep(50L);
                remainingMillis -= 50;
            }
        }
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult lastResult) {
        DataReporterImpl.lastResult = lastResult;
        return lastResult;
    }

    public static DataReportResult getLastResult() {
        return DataReporterImpl.lastResult;
    }

    public static DataReportService getDataReportService(DataReporterImpl reporter) {
        return reporter.dataReportService;
    }
}
