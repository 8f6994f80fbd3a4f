package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the app's report into the data report service's request (the event type is its business
 * type, the rest its data) and the service's answer into the app's result.
 */
public class ReportConverter {
    public static DataReportRequest toRequest(ReportData data) {
        Map<String, String> bizData = new HashMap<>();
        if (data.extras != null) {
            bizData.putAll(data.extras);
        }
        bizData.put("pageName", data.pageName);
        bizData.put("pageId", data.pageId);
        bizData.put("action", data.action);
        bizData.put("source", data.source);
        bizData.put("timestamp", data.timestamp);
        DataReportRequest request = new DataReportRequest();
        request.bizType = data.eventType;
        request.bizData = bizData;
        return request;
    }

    /** No answer (the wait ran out) gives no result. */
    public static ReportResult toResponse(DataReportResult result) {
        if (result == null) {
            return null;
        }
        ReportResult response = new ReportResult();
        response.success = result.success;
        response.resultCode = result.resultCode;
        return response;
    }
}
