/*
 * Stand-in for the Alipay security SDK's data report request (not served): a business type and
 * its data.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData;
}
