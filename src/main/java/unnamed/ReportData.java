/*
 * Public-field holder for one reported page event, with free-form string extras.
 */
package unnamed;

import java.util.Map;

public class ReportData {
    public String pageName;
    public String pageId;
    public String eventType;
    public String action;
    public String source;
    public String timestamp;
    public Map<String, String> extras;
}
