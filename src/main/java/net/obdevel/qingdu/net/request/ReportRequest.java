/*
 * A report body of three strings with setters only. Values are sent unchecked, under their field
 * names as JSON keys.
 */
package net.obdevel.qingdu.net.request;

/**
 * Body of a report.
 */
public class ReportRequest {

    private String reportId;
    private String reportReason;
    private String reportType;

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
