/*
 * Report-form creation that ignores all four arguments and always returns false.
 */
package com.cytenia.integration.reportform;

public class Reportform {

	public boolean createReportForm(String SqlVal, String ReportformType, String ReportformId, String Reportformname) {
        return false;
    }

}
