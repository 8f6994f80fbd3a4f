/*
 * Stand-in for the Alipay security SDK's data report result (not served): whether the report was
 * taken, and its result code.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}
