/*
 * Contract for collecting a log message and for turning a ReportData into a ReportResult.
 */
package unnamed;

import org.json.JSONException;

public interface LogCollector {
    boolean logCollect(String msg) throws JSONException;

    ReportResult handle(ReportData table) throws InterruptedException;
}
