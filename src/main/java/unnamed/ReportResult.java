package unnamed;

/**
 * Whether a data report was taken, and the code the service gave it.
 */
public class ReportResult {
    public boolean success;
    public String resultCode;
}
