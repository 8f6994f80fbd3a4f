/*
 * Declares data reporting: report sends a DataReportRequest and returns a DataReportResult, and
 * may be interrupted while it waits. logCollect takes a string and can fail with a JSONException.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * 数据上报的接口。
 */
public interface DataReporter {
	
	/**
	 * 根据指定的DataReportRequest，进行数据的上报。
	 */
	public DataReportResult report(DataReportRequest request)
			throws InterruptedException;
			
	public boolean logCollect(String string) throws JSONException;

}
