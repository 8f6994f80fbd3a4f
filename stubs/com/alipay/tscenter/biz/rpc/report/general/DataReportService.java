/*
 * Stand-in for the Alipay security SDK's data report service (a payment service's remote call;
 * not served): it logs each report and accepts one that names its business type and is sent with
 * an app key.
 */
package com.alipay.tscenter.biz.rpc.report.general;

import android.util.Log;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportService {
    private final aa config;

    public DataReportService(aa config) {
        this.config = config;
    }

    public DataReportResult reportData(DataReportRequest request) {
        Log.i("DataReportService", config.appKey + ": " + request.bizType + " " + request.bizData);
        DataReportResult result = new DataReportResult();
        result.success = config.appKey != null && request.bizType != null;
        result.resultCode = result.success ? "SUCCESS" : "INVALID_PARAM";
        return result;
    }
}
