/*
 * Renders a spreadsheet as HTML for the editor. genHtml opens the file with the workbook type
 * chosen by type and writes one table per sheet, with the sheet name as caption. Each row's cells
 * become text formatted by DataFormatter. Merged regions are found by merged, so only the top-left
 * cell of a region prints, with rowspan and colspan, and the other cells of that region are
 * skipped.
 */
package com.cytenia.rd.ueditor;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 编辑器导入表格文件：每个工作表一个 HTML 表格，单元格按其格式显示，合并单元格为 rowspan/colspan
 */
public class TableFileToHtmlUtils {

	/**
	 * @param type 0 为 .xls/.et（HSSF），1 为 .xlsx（XSSF）
	 */
	public String genHtml(HttpServletRequest request, String filePath, String fileName, long ctime, int type) throws Exception {
		InputStream in = new FileInputStream(filePath);
		StringBuilder html = new StringBuilder();
		try {
			// Type 1 opens XSSF and any other value opens HSSF. The finally block closes the
			// stream even if the constructor fails.
			Workbook book = type == 1 ? new XSSFWorkbook(in) : new HSSFWorkbook(in);
			DataFormatter formatter = new DataFormatter();
			for (int s = 0; s < book.getNumberOfSheets(); s++) {
				Sheet sheet = book.getSheetAt(s);
				html.append("<table border=\"1\" cellspacing=\"0\"><caption>").append(escape(sheet.getSheetName())).append("</caption>");
				// A missing row still gets an empty <tr></tr>, so the rows below keep their place.
				for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
					Row row = sheet.getRow(r);
					html.append("<tr>");
					// getLastCellNum is one past the last cell index, so the loop stops below it;
					// missing cells print as empty.
					for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
						CellRangeAddress merged = merged(sheet, r, c);
						// Cells inside a merged region other than its top-left are skipped, since
						// the spans of that top-left cell cover them.
						if (merged != null && (merged.getFirstRow() != r || merged.getFirstColumn() != c)) {
							continue;
						}
						html.append("<td");
						if (merged != null) {
							// Spans count from the current cell: a region over rows 2 to 4 and
							// columns 1 to 2 that starts here gives rowspan 3 and colspan 2.
							html.append(" rowspan=\"").append(merged.getLastRow() - r + 1).append("\" colspan=\"")
									.append(merged.getLastColumn() - c + 1).append("\"");
						}
						html.append(">").append(escape(row.getCell(c) == null ? "" : formatter.formatCellValue(row.getCell(c)))).append("</td>");
					}
					html.append("</tr>");
				}
				html.append("</table>");
			}
		} finally {
			in.close();
		}
		return html.toString();
	}

	/**
	 * Scans every merged region for each cell and returns the first one that contains it, or null.
	 */
	private static CellRangeAddress merged(Sheet sheet, int row, int column) {
		for (int i = 0; i < sheet.getNumMergedRegions(); i++) {
			if (sheet.getMergedRegion(i).isInRange(row, column)) {
				return sheet.getMergedRegion(i);
			}
		}
		return null;
	}

	private static String escape(String text) {
		// & is replaced first so the entities added for < and > are not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
