/*
 * Turns tabular data into an .xls download. Callers either pass an XML fragment of execlTitle,
 * header/headerName and rows/column elements, or pass a header array and a list of Object[] rows
 * that the builder methods turn into that fragment. Each export method wraps the fragment in a
 * <data> root, parses it with getRootElement, sets the attachment header from the title, writes a
 * jxl workbook to a temporary file with at most COUNT_PER_SHEET data rows per sheet, then copies
 * that file to the response stream and deletes it. The four workbook-writing methods differ in
 * fonts, widths and title rows, and dataToExcel_new stacks column indexes 4–6 under column 3.
 * Failures inside their main try blocks are printed and swallowed, so the caller gets no exception
 * and may receive an empty or partial body.
 */
package com.cytenia.component.export.excel;

import com.cytenia.common.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 导出Excel
 */
public class ExcelExport {
	
	private static Logger logger = Logger.getLogger(ExcelExport.class.getName());

	/**
	 * Data rows per sheet. It is an instance field, so it is read separately by each ExcelExport
	 * object.
	 */
	private int COUNT_PER_SHEET = 10000;

	/**
	 * 把符合格式的xml转为Excel并且通过response导出
	 *
	 * @param response
	 * @param xml
	 */
	public void dataToExcel(HttpServletResponse response, String xml) {
		// A null request sends the filename through the GBK-to-ISO-8859-1 branch instead of
		// CommonUtils.encodeName.
		dataToExcel(null, response, xml);
	}
	
	public void LeaderDataToExcel(HttpServletResponse response, String xml, String type, String tableTitle) {
		// Delegates with a null request. type selects the 'list' layout in dataToExcel2, and
		// tableTitle becomes the merged title cell on row 0.
		dataToExcel2(null, response, xml, type, tableTitle);
	}

	/**
	 * 把符合格式的xml转为Excel并且通过response导出
	 *
	 * @param xml
	 *            格式如下：
	 *            <execlTitle></execlTitle><header><headerName></headerName></header><rows><column></column></rows>
	 * @param response
	 */
	public void dataToExcel(HttpServletRequest request, HttpServletResponse response, String xml) {
		// reset() clears headers and any buffered body already on the response. It runs outside
		// the try, so its IllegalStateException on an already committed response reaches the
		// caller.
		response.reset();
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		long startTime = System.currentTimeMillis();
		InputStream in = null;
		OutputStream out = null;
		// os is the servlet stream. out wraps it and is closed in finally, which also closes the
		// response stream.
		OutputStream os = null;
		File tempFile = null;
		try {
			os = response.getOutputStream();
			// The fragment has several top-level elements, so the wrapper gives it the single root
			// a document needs.
			xml = "<data>" + xml + "</data>";
			// On unparseable XML getRootElement returns null. The getChild call then throws and
			// the catch prints it, leaving a response that carries only the content type.
			Element node = getRootElement(xml);

			Element execlTitleEle = node.getChild("execlTitle");
			Element headerEle = node.getChild("header");
			// Each <rows> element becomes one spreadsheet row. Its <column> children are placed by
			// position and are not matched to headers by name.
			List rows = node.getChildren("rows");

			String execlTitle = execlTitleEle.getValue();
			String encodeTitle = execlTitle;
			if(request != null){
				encodeTitle = CommonUtils.encodeName(execlTitle, request);
			}else{
				// Without a request, the title's GBK bytes are re-read as ISO-8859-1, so each byte
				// passes through the header unchanged and the client has to decode the name as
				// GBK.
				encodeTitle = new String(execlTitle.getBytes("GBK"),"iso8859-1");
			}
			
			response.setHeader("Content-disposition", "attachment;filename=" + encodeTitle + ".xls");
			
			// 导出数据

			List headerNameList = headerEle.getChildren("headerName");
			String tempDir = System.getProperty("java.io.tmpdir");
			logger.debug("tempDir:" + tempDir);
			WorkbookSettings wbSetting = new WorkbookSettings();
			wbSetting.setGCDisabled(true);
			// jxl writes through a temporary file in the system temp directory instead of holding
			// the whole workbook in memory, and its forced garbage collection is switched off.
			wbSetting.setUseTemporaryFileDuringWrite(true);
			wbSetting.setTemporaryFileDuringWriteDirectory(new File(tempDir));

			// 生成临时文件(使用的是系统临时目录,写完文件后删除)
			String tempfilename = System.currentTimeMillis() + "_export.xls";
			// The same tempDir + "/" + tempfilename path is rebuilt when the file is read back
			// below, so the two must stay in step. The finally block deletes the file.
			tempFile = new File(tempDir + "/" + tempfilename);
			WritableWorkbook wwb = Workbook.createWorkbook(tempFile, wbSetting);

			// cols counts headerName elements, and the width map below is filled only for these
			// indexes. With 0 headers, no header cells are written but data cells still are.
			int cols = headerNameList != null ? headerNameList.size() : 0;
			int rowNum = (rows != null && !rows.isEmpty()) ? rows.size() : 0;
			// Sheets = rowNum / 10000 + 1. So 0 rows give one header-only sheet, 25000 rows give
			// three, and exactly 10000 rows give a second sheet holding only headers.
			int sheetnum = (rowNum / COUNT_PER_SHEET) + 1;

			// One parser serves every date cell of this call. It is local, so concurrent exports
			// do not share it.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

			WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 11, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);

			WritableCellFormat headerFmt = new WritableCellFormat(font);

			headerFmt.setAlignment(Alignment.CENTRE); // 设置字体居中对齐
			headerFmt.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框

			// Shared format for string cells: thin border on all sides, centred, default font.
			WritableCellFormat wcfS = new WritableCellFormat();
			wcfS.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcfS.setAlignment(Alignment.CENTRE);
			for (int i = 0; i < sheetnum; i++) {
				// Sheets are named by 1-based page number and inserted at index i, so they keep
				// creation order.
				WritableSheet sheet = wwb.createSheet("第" + (i + 1) + "页", i);
				Map map = new HashMap();
				for (int j = 0; j < cols; j++) {
					Element headerNameEle = (Element) headerNameList.get(j);
					String headerName = headerNameEle.getValue();
					// Width is header length times 5 (a 4-character header gives 20), or 30 for an
					// empty header. It is also stored under the key "sheet_column" so string cells
					// can compare against it.
					int w = 30;
					if (!"".equals(headerName)) {
						w = headerName.length() * 5;
					}
					map.put(i + "_" + j, w);
					sheet.setColumnView(j, w);
					Label label = new Label(j, 0, headerName, headerFmt);
					sheet.addCell(label);
				}

				// curRow counts rows within this sheet, starting just below the header on row 0. k
				// indexes the whole rows list.
				int curRow = 1;
				// Sheet i takes k from 10000*i up to, but not including, 10000*(i+1), stopping at
				// rowNum. For 25000 rows, sheet 1 covers k = 10000..19999.
				for (int k = COUNT_PER_SHEET * i; k < COUNT_PER_SHEET * (i + 1) && k < rowNum; k++) {
					Element rowsEle = (Element) rows.get(k);
					List columns = rowsEle.getChildren("column");

					if (columns != null) {
						int colSize = columns.size();
						for (int n = 0; n < colSize; n++) {
							Element column = (Element) columns.get(n);
							String colValue = column.getValue();
							Attribute typeAttr = column.getAttribute("type");
							// A column without a type attribute throws here and ends the export.
							// Lowercasing lets 'String' and 'Number' from the builders match. Any
							// other type leaves the cell empty.
							String type = typeAttr.getValue().toLowerCase();
							if ("date".equals(type) && !"".equals(colValue)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								// The value must be in yyyy-MM-dd form to parse; an empty one leaves the cell blank. outType only sets
								// the display pattern in Excel. A parse failure ends the whole
								// export in the catch.
								String outType = outTypeAttr.getValue();
								jxl.write.DateFormat df = new jxl.write.DateFormat(outType);

								// A new format per date cell, since each carries its own outType
								// pattern.
								WritableCellFormat wcfDF = new WritableCellFormat(df);
								wcfDF.setBorder(Border.ALL, BorderLineStyle.THIN);
								wcfDF.setAlignment(Alignment.CENTRE);
								DateTime labelDTF = new DateTime(n, curRow, sf.parse(colValue), wcfDF);
								sheet.addCell(labelDTF);
							} else if ("number".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								// outType is a number pattern such as '#,##0.00'. The value must
								// parse as a double, so an empty value throws
								// NumberFormatException and ends the export.
								NumberFormat nf = new NumberFormat(outType);
								WritableCellFormat wcfN = new WritableCellFormat(nf);
								wcfN.setAlignment(Alignment.CENTRE);
								wcfN.setBorder(Border.ALL, BorderLineStyle.THIN);
								jxl.write.Number labelNF = new jxl.write.Number(n, curRow, new Double(colValue), wcfN);
								sheet.addCell(labelNF);
							} else if ("string".equals(type)) {
								String str = colValue == null ? "" : colValue.toString();
								Label label = new Label(n, curRow, str, wcfS);
								// Looks up the header width stored for this sheet and column. If a
								// row has more string columns than there are headers, the lookup
								// is null, unboxing throws, and the export ends.
								int w = (Integer) map.get(i + "_" + n);
								// With a stored width of 20, a 12-character value (12*2 = 24 > 20)
								// sets the column to 60. The map keeps 20, so every qualifying
								// value sets the width from its own length, and the last one on
								// the sheet decides.
								if ((str.length() * 2) > w) {
									sheet.setColumnView(n, str.length() * 5);
								}
								sheet.addCell(label);
							}

						}
					}
					// Advanced once per <rows> element even when it has no columns, so an empty
					// <rows/> leaves a blank line.
					curRow++;
				}
			}
			
			
			// write() and close() must both finish before the temp file is read back, since jxl
			// produces the file contents during these calls.
			wwb.write();
			wwb.close();
			
			logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

			in = new BufferedInputStream(new FileInputStream(tempDir + "/" + tempfilename));
			out = new BufferedOutputStream(os);
			byte[] buf = new byte[8192];
			int n = -1;
			// Copies the finished file to the response in 8192-byte chunks until read returns -1.
			while (-1 != (n = in.read(buf, 0, buf.length))) {
				out.write(buf, 0, n);
			}
			// Flush before finally closes out, which in turn closes the servlet stream.
			out.flush();
		} catch (Exception e) {
			// Failures are only printed. Headers already set stay on the response, and the body
			// may be empty or partial.
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing out still lets in be closed and the
			// temp file be deleted.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {

			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {

			}
			// Runs after success and failure alike. The file may not exist if createWorkbook
			// failed.
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
		// Also reached after a swallowed failure, so the logged time does not imply success.
		logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

	}
	
	/**
	 * 把符合格式的xml转为Excel并且通过response导出,在第一行添加了表格标题。
	 *
	 * @param xml
	 *            格式如下：
	 *            <execlTitle></execlTitle><header><headerName></headerName></header><rows><column></column></rows>
	 * @param response
	 */
	public void dataToExcel_new0(HttpServletRequest request, HttpServletResponse response, String xml) {
		response.reset();
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		long startTime = System.currentTimeMillis();
		InputStream in = null;
		OutputStream out = null;
		OutputStream os = null;
		File tempFile = null;
		try {
			os = response.getOutputStream();
			xml = "<data>" + xml + "</data>";
			Element node = getRootElement(xml);

			Element execlTitleEle = node.getChild("execlTitle");
			Element headerEle = node.getChild("header");
			List rows = node.getChildren("rows");

			String execlTitle = execlTitleEle.getValue();
			String encodeTitle = execlTitle;
			if(request != null){
				encodeTitle = CommonUtils.encodeName(execlTitle, request);
			}else{
				encodeTitle = new String(execlTitle.getBytes("GBK"),"iso8859-1");
			}
			
			response.setHeader("Content-disposition", "attachment;filename=" + encodeTitle + ".xls");
			
			// 导出数据

			List headerNameList = headerEle.getChildren("headerName");
			String tempDir = System.getProperty("java.io.tmpdir");
			logger.debug("tempDir:" + tempDir);
			WorkbookSettings wbSetting = new WorkbookSettings();
			wbSetting.setGCDisabled(true);
			wbSetting.setUseTemporaryFileDuringWrite(true);
			wbSetting.setTemporaryFileDuringWriteDirectory(new File(tempDir));

			// 生成临时文件(使用的是系统临时目录,写完文件后删除)
			String tempfilename = System.currentTimeMillis() + "_export.xls";
			tempFile = new File(tempDir + "/" + tempfilename);
			WritableWorkbook wwb = Workbook.createWorkbook(tempFile, wbSetting);

			int cols = headerNameList != null ? headerNameList.size() : 0;
			int rowNum = (rows != null && !rows.isEmpty()) ? rows.size() : 0;
			int sheetnum = (rowNum / COUNT_PER_SHEET) + 1;

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

			WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 17, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);
			// 17-point bold for the title and headers, 17-point regular for string data.
			WritableFont font1 = new WritableFont(WritableFont.createFont("宋体"), 17, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE);

			WritableCellFormat headerFmt = new WritableCellFormat(font);

			headerFmt.setAlignment(Alignment.CENTRE); // 设置字体居中对齐
			headerFmt.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerFmt.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框

			WritableCellFormat wcfS = new WritableCellFormat(font1);
			wcfS.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcfS.setAlignment(Alignment.CENTRE);
			wcfS.setWrap(true);
			for (int i = 0; i < sheetnum; i++) {
				WritableSheet sheet = wwb.createSheet("第" + (i + 1) + "页", i);
				// Row 0 holds a fixed title merged across columns 0–3 whatever the header count,
				// and 1000 units tall. Headers move to row 1 and data starts at row 2. The title's
				// format is replaced by cellFormat1, which adds vertical centring, a black border
				// and wrapping.
				Label label1 = new Label(0, 0, "部长交办事项落实情况表", headerFmt);
				WritableCellFormat cellFormat1 = new WritableCellFormat(font);
				cellFormat1.setAlignment(Alignment.CENTRE);
				cellFormat1.setVerticalAlignment(VerticalAlignment.CENTRE);
				cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
				cellFormat1.setWrap(true);
				label1.setCellFormat(cellFormat1);
				sheet.addCell(label1);
				sheet.setRowView(0, 1000, false);
				sheet.mergeCells(0, 0, 3, 0);
				Map map = new HashMap();
				// j runs from 1 to cols, and j-1 is the header index, so header k lands in column
				// k of row 1. Width is length times 6, so a 5-character header gives 30, the same
				// as an empty one.
				for (int j = 1; j < cols + 1; j++) {
					Element headerNameEle = (Element) headerNameList.get(j - 1);
					String headerName = headerNameEle.getValue();
					int w = 30;
					if (!"".equals(headerName)) {
						w = headerName.length() * 6;
					}
					map.put(i + "_" + (j - 1), w);
					sheet.setColumnView(j - 1, w);
					Label label = new Label(j - 1, 1, headerName, headerFmt);
					// Sets the header row height to 1000 units. Repeating it for each header gives
					// the same result.
					sheet.setRowView(1, 1000, false);
					sheet.addCell(label);
				}

				int curRow = 2;
				for (int k = COUNT_PER_SHEET * i; k < COUNT_PER_SHEET * (i + 1) && k < rowNum; k++) {
					Element rowsEle = (Element) rows.get(k);
					List columns = rowsEle.getChildren("column");

					if (columns != null) {
						int colSize = columns.size();
						for (int n = 0; n < colSize; n++) {
							Element column = (Element) columns.get(n);
							String colValue = column.getValue();
							Attribute typeAttr = column.getAttribute("type");
							String type = typeAttr.getValue().toLowerCase();
							// Unlike dataToExcel, an empty date is parsed too, so it throws and
							// ends the export.
							if ("date".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								jxl.write.DateFormat df = new jxl.write.DateFormat(outType);

								WritableCellFormat wcfDF = new WritableCellFormat(df);
								wcfDF.setBorder(Border.ALL, BorderLineStyle.THIN);
								wcfDF.setAlignment(Alignment.CENTRE);
								DateTime labelDTF = new DateTime(n, curRow, sf.parse(colValue), wcfDF);
								sheet.addCell(labelDTF);
							} else if ("number".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								NumberFormat nf = new NumberFormat(outType);
								WritableCellFormat wcfN = new WritableCellFormat(nf);
								wcfN.setAlignment(Alignment.CENTRE);
								wcfN.setBorder(Border.ALL, BorderLineStyle.THIN);
								jxl.write.Number labelNF = new jxl.write.Number(n, curRow, new Double(colValue), wcfN);
								sheet.addCell(labelNF);
							} else if ("string".equals(type)) {
								String str = colValue == null ? "" : colValue.toString();
								// Each string cell gets a fresh wrapped, vertically centred format
								// that replaces wcfS on the label.
								WritableCellFormat cellFormat = new WritableCellFormat(font1);
								cellFormat.setAlignment(Alignment.CENTRE);
								cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
								cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
								cellFormat.setWrap(true);
								Label label = new Label(n, curRow, str, wcfS);
								label.setCellFormat(cellFormat);

								// The threshold is length*3 against a length*6 header width. A
								// 4-character header stores 24, so a 9-character value (27 > 24)
								// sets the column to 54.
								int w = (Integer) map.get(i + "_" + n);
								if ((str.length() * 3) > w) {
									sheet.setColumnView(n, str.length() * 6);
								}
								sheet.addCell(label);
							}
						}
					}
					curRow++;
				}
			}
			
			
			wwb.write();
			wwb.close();
			
			logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

			in = new BufferedInputStream(new FileInputStream(tempDir + "/" + tempfilename));
			out = new BufferedOutputStream(os);
			byte[] buf = new byte[8192];
			int n = -1;
			while (-1 != (n = in.read(buf, 0, buf.length))) {
				out.write(buf, 0, n);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {

			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {

			}
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
		logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

	}
	
	
	/**
	 * 把符合格式的xml转为Excel并且通过response导出,在第一行添加了表格标题,
	 * 第4至7列的数据合并到第4列的连续行中。
	 *
	 * @param xml
	 *            格式如下：
	 *            <execlTitle></execlTitle><header><headerName></headerName></header><rows><column></column></rows>
	 * @param response
	 */
	public void dataToExcel_new(HttpServletRequest request, HttpServletResponse response, String xml) {
		response.reset();
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		long startTime = System.currentTimeMillis();
		InputStream in = null;
		OutputStream out = null;
		OutputStream os = null;
		File tempFile = null;
		try {
			os = response.getOutputStream();
			xml = "<data>" + xml + "</data>";
			Element node = getRootElement(xml);

			Element execlTitleEle = node.getChild("execlTitle");
			Element headerEle = node.getChild("header");
			List rows = node.getChildren("rows");

			String execlTitle = execlTitleEle.getValue();
			String encodeTitle = execlTitle;
			if(request != null){
				encodeTitle = CommonUtils.encodeName(execlTitle, request);
			}else{
				encodeTitle = new String(execlTitle.getBytes("GBK"),"iso8859-1");
			}
			
			response.setHeader("Content-disposition", "attachment;filename=" + encodeTitle + ".xls");
			
			// 导出数据

			List headerNameList = headerEle.getChildren("headerName");
			String tempDir = System.getProperty("java.io.tmpdir");
			logger.debug("tempDir:" + tempDir);
			WorkbookSettings wbSetting = new WorkbookSettings();
			wbSetting.setGCDisabled(true);
			wbSetting.setUseTemporaryFileDuringWrite(true);
			wbSetting.setTemporaryFileDuringWriteDirectory(new File(tempDir));

			// 生成临时文件(使用的是系统临时目录,写完文件后删除)
			String tempfilename = System.currentTimeMillis() + "_export.xls";
			tempFile = new File(tempDir + "/" + tempfilename);
			WritableWorkbook wwb = Workbook.createWorkbook(tempFile, wbSetting);

			int cols = headerNameList != null ? headerNameList.size() : 0;
			int rowNum = (rows != null && !rows.isEmpty()) ? rows.size() : 0;
			int sheetnum = (rowNum / COUNT_PER_SHEET) + 1;

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

			WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 17, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);
			WritableFont font1 = new WritableFont(WritableFont.createFont("宋体"), 17, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE);

			WritableCellFormat headerFmt = new WritableCellFormat(font);

			headerFmt.setAlignment(Alignment.CENTRE); // 设置字体居中对齐
			headerFmt.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerFmt.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框

			WritableCellFormat wcfS = new WritableCellFormat(font1);
			wcfS.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcfS.setAlignment(Alignment.CENTRE);
			wcfS.setWrap(true);
			// Same temp-file and paging flow as dataToExcel_new0. Each record here spans four
			// sheet rows, and column indexes 3–6 are stacked in sheet column 3.
			for (int i = 0; i < sheetnum; i++) {
				WritableSheet sheet = wwb.createSheet("第" + (i + 1) + "页", i);
				Label label1 = new Label(0, 0, "周重点工作表", headerFmt);
				WritableCellFormat cellFormat1 = new WritableCellFormat(font);
				cellFormat1.setAlignment(Alignment.CENTRE);
				cellFormat1.setVerticalAlignment(VerticalAlignment.CENTRE);
				cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
				cellFormat1.setWrap(true);
				label1.setCellFormat(cellFormat1);
				sheet.addCell(label1);
				sheet.setRowView(0, 1000, false);
				sheet.mergeCells(0, 0, 3, 0);
				Map map = new HashMap();
				// Header indexes 0–3 and 8 onward keep their own columns. Indexes 4, 5 and 6 write
				// their names into cell (3,1) in turn. Every width is length times 5, or 30 if the
				// header is empty.
				for (int j = 1; j < cols + 1; j++) {
					Element headerNameEle = (Element) headerNameList.get(j - 1);
					String headerName = headerNameEle.getValue();
					int w = 30;
					if (!"".equals(headerName)) {
						w = headerName.length() * 5;
					}
					
					// Header index 7 is written to sheet column 4, and its width is stored under
					// columns 4 and 7.
					if(j-1==7){
						map.put(i + "_" + (4), w);
						map.put(i + "_" + (7), w);
						sheet.setColumnView(4, w);
						Label label = new Label(4, 1, headerName, headerFmt);
						sheet.addCell(label);	
					}else{
						// Only index 4 stores its width, under column 3, overwriting index 3's
						// entry. The string branches below read that value for all four stacked
						// fields. setColumnView still sizes columns 4–6 themselves.
						if(j-1==4 || j-1==5 || j-1==6){
							if(j-1==4){
								map.put(i + "_" + (3), w);
							}
							sheet.setColumnView(j-1, w);
							Label label = new Label(3, 1, headerName, headerFmt);
							sheet.addCell(label);
						}else{
							map.put(i + "_" + (j - 1), w);
							sheet.setColumnView(j - 1, w);
							Label label = new Label(j - 1, 1, headerName, headerFmt);
							sheet.addCell(label);	
						}
					}
					sheet.setRowView(1, 1000, false);
				}

				// 每条记录占4行,行号按本页内的记录序号计算
				int curRow = 1;
				for (int k = COUNT_PER_SHEET * i; k < COUNT_PER_SHEET * (i + 1) && k < rowNum; k++) {
					Element rowsEle = (Element) rows.get(k);
					// r is the record's position on this sheet. With curRow fixed at 1, record r
					// occupies rows 4r+2 to 4r+5, so r = 0 uses rows 2–5 and r = 1 uses rows 6–9.
					int r = k - COUNT_PER_SHEET * i;
					List columns = rowsEle.getChildren("column");

					if (columns != null) {
						int colSize = columns.size();
						// For r = 0, index 3 goes to column 3 row 2, index 4 to row 3, index 5 to
						// row 4 and index 6 to row 5. Every other index keeps its own column and
						// is merged down the record's four rows.
						for (int n = 0; n < colSize; n++) {
							Element column = (Element) columns.get(n);
							String colValue = column.getValue();
							Attribute typeAttr = column.getAttribute("type");
							String type = typeAttr.getValue().toLowerCase();
							if ("date".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								jxl.write.DateFormat df = new jxl.write.DateFormat(outType);

								WritableCellFormat wcfDF = new WritableCellFormat(df);
								wcfDF.setBorder(Border.ALL, BorderLineStyle.THIN);
								wcfDF.setAlignment(Alignment.CENTRE);
								wcfDF.setVerticalAlignment(VerticalAlignment.CENTRE);
								// Dates use the same placement as strings. Empty values are parsed
								// here too and throw.
								if(n==4){
									DateTime labelDTF = new DateTime(3, 4*(r+1)-2+1, sf.parse(colValue), wcfDF);
									sheet.addCell(labelDTF);
								}else if(n==5){
									DateTime labelDTF = new DateTime(3, 4*(r+1)-1+1, sf.parse(colValue), wcfDF);
									sheet.addCell(labelDTF);
								}else if(n==6){
									DateTime labelDTF = new DateTime(3, 4*(r+1)+1, sf.parse(colValue), wcfDF);
									sheet.addCell(labelDTF);
								}else{
									DateTime labelDTF = new DateTime(n, curRow+4*r+1, sf.parse(colValue), wcfDF);
									sheet.addCell(labelDTF);
									// Merges column n over rows 4r+2 to 4r+5, which for r = 0 is
									// rows 2 to 5.
									sheet.mergeCells(n, curRow+4*r+1, n, 4*(r+1)+1);
								}
							} else if ("number".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								NumberFormat nf = new NumberFormat(outType);
								WritableCellFormat wcfN = new WritableCellFormat(nf);
								wcfN.setAlignment(Alignment.CENTRE);
								wcfN.setBorder(Border.ALL, BorderLineStyle.THIN);
								if(n==4){
									jxl.write.Number labelNF = new jxl.write.Number(3, 4*(r+1)-2+1, new Double(colValue), wcfN);
									sheet.addCell(labelNF);
								}else if(n==5){
									jxl.write.Number labelNF = new jxl.write.Number(3, 4*(r+1)-1+1, new Double(colValue), wcfN);
									sheet.addCell(labelNF);
								}else if(n==6){
									jxl.write.Number labelNF = new jxl.write.Number(3, 4*(r+1)+1, new Double(colValue), wcfN);
									sheet.addCell(labelNF);
								}else{
									jxl.write.Number labelNF = new jxl.write.Number(n, curRow+4*r+1, new Double(colValue), wcfN);
									sheet.addCell(labelNF);
									sheet.mergeCells(n, curRow+4*r+1, n, 4*(r+1)+1);
								}
							} else if ("string".equals(type)) {
								String str = colValue == null ? "" : colValue.toString();
								WritableCellFormat cellFormat = new WritableCellFormat(font1);
								cellFormat.setAlignment(Alignment.CENTRE);
								cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
								cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
								cellFormat.setWrap(true);
								if(n==3){
									Label label;
									// All four stacked fields compare against the width stored
									// under column 3, which is header index 4's width. A longer
									// value widens column 3 to length times 5.
									int w = (Integer) map.get(i + "_" + (3));
									if ((str.length() * 2) > w) {
										sheet.setColumnView(3, str.length() * 5);
									}
									label = new Label(3, curRow+4*r+1, str, wcfS);
									label.setCellFormat(cellFormat);
									sheet.addCell(label);
								}else if(n==4){
									Label label;
									int w = (Integer) map.get(i + "_" + (3));
									if ((str.length() * 2) > w) {
										sheet.setColumnView(3, str.length() * 5);
									}
									label = new Label(3, 4*(r+1)-2+1, str, wcfS);
									label.setCellFormat(cellFormat);
									sheet.addCell(label);
								}else if(n==5){
									Label label;
									int w = (Integer) map.get(i + "_" + (3));
									if ((str.length() * 2) > w) {
										sheet.setColumnView(3, str.length() * 5);
									}
									label = new Label(3, 4*(r+1)-1+1, str, wcfS);
									label.setCellFormat(cellFormat);
									sheet.addCell(label);
								}else if(n==6){
									Label label;
									int w = (Integer) map.get(i + "_" + (3));
									if ((str.length() * 2) > w) {
										sheet.setColumnView(3, str.length() * 5);
									}
									label = new Label(3, 4*(r+1)+1, str, wcfS);
									label.setCellFormat(cellFormat);
									sheet.addCell(label);
								}
								else{
									Label label;
									// Index 7's width was stored under both 4 and 7, so this
									// lookup finds a value for it. An index with no stored width
									// makes unboxing throw and ends the export.
									int w = (Integer) map.get(i + "_" + (n));
									if ((str.length() * 2) > w) {
										sheet.setColumnView(n, str.length() * 5);
									}
									label = new Label(n, curRow+4*r+1, str, wcfS);
									label.setCellFormat(cellFormat);
									sheet.addCell(label);
									sheet.mergeCells(n, curRow+4*r+1, n, 4*(r+1)+1);
								}
								
							}
						}
					}
				}
			}
			wwb.write();
			wwb.close();
			
			logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

			in = new BufferedInputStream(new FileInputStream(tempDir + "/" + tempfilename));
			out = new BufferedOutputStream(os);
			byte[] buf = new byte[8192];
			int n = -1;
			while (-1 != (n = in.read(buf, 0, buf.length))) {
				out.write(buf, 0, n);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {

			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {

			}
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
		logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

	}
	
	/**
	 * 组装excle标题和表头
	 *
	 * @param title
	 * @param header
	 * @return String xml格式如下：
	 *         <execlTitle>员工讲师等级表</execlTitle><header><headerName>编号</headerName
	 *         ><headerName>列2</headerName><headerName>列3</headerName></header>
	 */
	@SuppressWarnings("rawtypes")
	public String installExcelTitleAndHeader(String title, String[][] header) {
		// Title and names are inserted without escaping, so they must not contain markup
		// characters such as < or &. Only element [0] of each header row is read. A null or empty
		// array gives an empty <header>, and so 0 export columns.
		String xml = "";
		xml += "<execlTitle>" + title + "</execlTitle>";
		xml += "<header>";
		if (header != null && header.length > 0) {
			int len = header.length;
			for (int i = 0; i < len; i++) {
				String arr = header[i][0];
				xml += "<headerName>" + arr + "</headerName>";
			}
		}
		xml += "</header>";
		return xml;
	}

	/**
	 * 生成Excel:内容部分拆列,每列的xml
	 *
	 * @param val
	 * @param type
	 *            date,number,String
	 * @param outType 输出格式 [#,##0.00%]
	 * @return String xml格式如下：<column type='number' outType='#'>33</column>
	 */
	public String installExcelColumn(String val, String type, String outType) {
		// Only the exact type 'String' is wrapped in CDATA after checkXmlChar. Any other type,
		// including lower-case 'string', gets an outType attribute and the raw value, so that
		// value must already be XML-safe. For example, ('33', 'number', '#') gives <column
		// type='number'  outType='#'>33</column>.
		StringBuffer xml = new StringBuffer("");
		if ("String".equals(type)) {
			xml.append("<column type='String'><![CDATA[" + checkXmlChar(val) + "]]></column>");
		} else {
			xml.append("<column type='" + type + "'  outType='" + outType + "'>" + val + "</column>");
		}
		return xml.toString();
	}

	/**
	 * 取得xml的根节点
	 * 
	 * @param xml
	 * @return
	 */
	public Element getRootElement(String xml) {
		try {
			StringReader xmlString = new StringReader(xml);
			InputSource source = new InputSource(xmlString);
			SAXBuilder saxb = new SAXBuilder();
			// External general and parameter entities and external DTD loading are switched off,
			// so the parse reads nothing beyond the given string.
			saxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = saxb.build(source);
			Element root = doc.getRootElement();
			return root;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null instead of throwing. Each export calls it inside its own try and
			// dereferences the result there.
			return null;
		}
	}

	/**
	 * 解析xml
	 * 
	 * @param xml
	 */
	public void resolveXml(String xml) {
		try {

			// Unlike the exports, this adds no <data> wrapper, so xml needs its own single root.
			// Values are read into locals only, and nothing is returned.
			Element node = getRootElement(xml);

			Element execlTitleEle = node.getChild("execlTitle");
			Element headerEle = node.getChild("header");
			List rows = node.getChildren("rows");

			String execlTitle = execlTitleEle.getValue();
			List headerNameList = headerEle.getChildren("headerName");
			if (headerNameList != null && headerNameList.size() > 0) {
				int len = headerNameList.size();
				for (int i = 0; i < len; i++) {
					Element headerNameEle = (Element) headerNameList.get(i);
					String headerName = headerNameEle.getValue();

				}
			}
			if (rows != null && rows.size() > 0) {
				int len = rows.size();
				for (int i = 0; i < len; i++) {
					Element rowsEle = (Element) rows.get(i);
					List columns = rowsEle.getChildren("column");
					if (columns != null && columns.size() > 0) {
						for (int j = 0; j < columns.size(); j++) {
							Element column = (Element) columns.get(j);
							String colValue = column.getValue();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理非法字符
	 * 
	 * @param data
	 * @return
	 */
	public String checkXmlChar(String data) {
		// Null or empty input gives an empty string.
		StringBuffer appender = new StringBuffer("");
		if (StringUtils.isNotEmpty(data)) {
			appender = new StringBuffer(data.length());
			int j = data.length();
			for (int i = 0; i < j; i++) {
				char ch = data.charAt(i);
				// Keeps tab, line feed, carriage return and the ranges XML 1.0 allows for
				// characters. Other control characters are dropped, so a 0x01 inside a value
				// disappears.
				if ((ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xD7FF)) || ((ch >= 0xE000) && (ch <= 0xFFFD)) || ((ch >= 0x10000) && (ch <= 0x10FFFF))) {
					appender.append(ch);
				}
			}
		}
		String result = appender.toString();
		// Removes the CDATA terminator so a value cannot close the surrounding CDATA section
		// early.
		return result.replaceAll("]]>", "");

	}

	/**
	 * 通过工具类导出excel
	 * 
	 * @param response
	 * @param excelTitle
	 *            excle标题
	 * @param excelHeaderArr
	 *            ：[['党员编号','Number','#']] new String[][] {{ "LOGINID",
	 *            "String", "" }, { "PARTYTYPEVALUE", "Number", "#" }, {
	 *            "EDUCATIONDEGREEVALUE", "Number", "#" } };
	 * @param excelList
	 *            ：每个元素为一行数据的Object数组,如 {21,null,'abc'}
	 */
	@SuppressWarnings("rawtypes")
	public void dataToExcel(HttpServletResponse response, String excelTitle, String[][] excelHeaderArr, List excelList) {
		// A null request makes the filename use the GBK branch.
		dataToExcel(null, response, excelTitle, excelHeaderArr, excelList);
	}

	/**
	 * Builds the fragment that dataToExcel(request, response, xml) parses, with one <rows> per
	 * list element and one <column> per header entry, then exports it. A null or empty list gives
	 * a header-only sheet.
	 */
	@SuppressWarnings("rawtypes")
	public void dataToExcel(HttpServletRequest request, HttpServletResponse response, String excelTitle, String[][] excelHeaderArr, List excelList) {
		StringBuffer result = new StringBuffer("");
		result.append(installExcelTitleAndHeader(excelTitle, excelHeaderArr));
		if (excelList != null) {
			int excelListSize = excelList.size();
			if (excelListSize > 0) {
				Object obj[];
				for (int i = 0; i < excelListSize; i++) {
					result.append("<rows>");
					obj = (Object[]) excelList.get(i); // 实际上是object数组

					// value
					String val = "";
					// type
					String type = "";
					// 每行的内容
					int alen = excelHeaderArr.length;
					// Each Object[] needs at least as many entries as excelHeaderArr. Otherwise
					// indexing throws outside any try and reaches the caller. Extra entries are
					// ignored.
					for (int j = 0; j < alen; j++) {
						
						// A null becomes an empty string, which a Number column then cannot parse
						// during the export.
						val = obj[j] != null ? obj[j].toString() : "";
									
						// Header row j is {name, type, outType}. For example, {'PARTYTYPEVALUE',
						// 'Number', '#'} with value 3 gives <column type='Number'
						// outType='#'>3</column>, which the export lowercases to number.
						type = excelHeaderArr[j][1];
						String outType = excelHeaderArr[j][2];
						if ("String".equals(type)) {
							result.append("<column type='String'><![CDATA[" + checkXmlChar(val) + "]]></column>");
						} else {
							result.append("<column type='" + type + "'  outType='" + outType + "'>" + val + "</column>");
						}
						
					}
					// 每行结尾
					result.append("</rows>");
				}
			}
		}
		
		logger.debug("正在导出...");
		// The same request decides how the filename is encoded.
		dataToExcel(request, response, result.toString());
		logger.debug("导出结束.");
	}
	
	public void dataToExcel2(HttpServletRequest request, HttpServletResponse response, String xml, String excelType, String tableTitle) {
		response.reset();
		response.setContentType("application/vnd.ms-excel;charset=UTF-8");
		long startTime = System.currentTimeMillis();
		InputStream in = null;
		OutputStream out = null;
		OutputStream os = null;
		File tempFile = null;
		try {
			os = response.getOutputStream();
			xml = "<data>" + xml + "</data>";
			Element node = getRootElement(xml);

			Element execlTitleEle = node.getChild("execlTitle");
			Element headerEle = node.getChild("header");
			List rows = node.getChildren("rows");

			String execlTitle = execlTitleEle.getValue();
			String encodeTitle = execlTitle;
			if(request != null){
				encodeTitle = CommonUtils.encodeName(execlTitle, request);
			}else{
				encodeTitle = new String(execlTitle.getBytes("GBK"),"iso8859-1");
			}
			
			response.setHeader("Content-disposition", "attachment;filename=" + encodeTitle + ".xls");
			// 导出数据

			List headerNameList = headerEle.getChildren("headerName");
			String tempDir = System.getProperty("java.io.tmpdir");
			logger.debug("tempDir:" + tempDir);
			WorkbookSettings wbSetting = new WorkbookSettings();
			wbSetting.setGCDisabled(true);
			wbSetting.setUseTemporaryFileDuringWrite(true);
			wbSetting.setTemporaryFileDuringWriteDirectory(new File(tempDir));

			// 生成临时文件(使用的是系统临时目录,写完文件后删除)
			String tempfilename = System.currentTimeMillis() + "_export.xls";
			tempFile = new File(tempDir + "/" + tempfilename);
			WritableWorkbook wwb = Workbook.createWorkbook(tempFile, wbSetting);

			int cols = headerNameList != null ? headerNameList.size() : 0;
			int rowNum = (rows != null && !rows.isEmpty()) ? rows.size() : 0;
			int sheetnum = (rowNum / COUNT_PER_SHEET) + 1;

			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

			// 12-point bold, wrapped and centred headers on row 1.
			WritableFont font = new WritableFont(WritableFont.createFont("仿宋GB2312"), 12, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);

			WritableCellFormat headerFmt = new WritableCellFormat(font);

			headerFmt.setAlignment(Alignment.CENTRE); // 设置字体居中对齐
			headerFmt.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框
			headerFmt.setWrap(true);

			WritableCellFormat wcfS = new WritableCellFormat();
			wcfS.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableFont fontTitle = new WritableFont(WritableFont.createFont("仿宋GB2312"), 22, WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE);
			// 22-point bold title built once from tableTitle. Each sheet adds its own copy.
			WritableCellFormat headerFmt2 = new WritableCellFormat(fontTitle);
			headerFmt2.setAlignment(Alignment.CENTRE);
			headerFmt2.setBorder(Border.ALL, BorderLineStyle.THIN);
			Label labelTitle = new Label(0, 0, tableTitle, headerFmt2);

			for (int i = 0; i < sheetnum; i++) {
				WritableSheet sheet = wwb.createSheet("第" + (i + 1) + "页", i);
				// Row 0 gets the title in column 0 and bordered empty cells in columns 1..cols-1,
				// so the border runs across the header width. With no headers, no title cell is
				// added.
				for (int k = 0; k < cols; k++) {
					if (k == 0) {
						// copyTo gives each sheet its own cell object instead of adding the one
						// label to several sheets.
						sheet.addCell(labelTitle.copyTo(0, 0));
					} else {
						Label labelTitle2 = new Label(k, 0, "", headerFmt2);
						sheet.addCell(labelTitle2);
					}
				}
				// The 'list' layout merges the title across columns 0–3. Any other excelType,
				// including null, merges across 0–7, whatever the header count.
				if ("list".equals(excelType)) {
					sheet.mergeCells(0, 0, 3, 0);
				} else {
					sheet.mergeCells(0, 0, 7, 0);
				}

				for (int j = 0; j < cols; j++) {
					Element headerNameEle = (Element) headerNameList.get(j);
					// In 'list' mode, columns 0 and 1 get width 20, column 2 gets 60 and the rest
					// 30. Otherwise column 0 gets 10 and the rest 20. Widths here do not depend on
					// content.
					if ("list".equals(excelType)) {
						if (j != 0 && j != 1) {
							if (j == 2) {
								sheet.setColumnView(j, 60);
							} else {
								sheet.setColumnView(j, 30);
							}
						} else {
							sheet.setColumnView(j, 20);
						}
					} else {
						if (j == 0) {
							sheet.setColumnView(j, 10);
						} else {
							sheet.setColumnView(j, 20);
						}
					}
					String headerName = headerNameEle.getValue();
					Label label = new Label(j, 1, headerName, headerFmt);
					sheet.addCell(label);
				}

				// Data starts at row 2, below the title and header rows.
				int curRow = 2;
				for (int k = COUNT_PER_SHEET * i; k < COUNT_PER_SHEET * (i + 1) && k < rowNum; k++) {
					Element rowsEle = (Element) rows.get(k);
					List columns = rowsEle.getChildren("column");

					if (columns != null) {
						int colSize = columns.size();
						for (int n = 0; n < colSize; n++) {
							Element column = (Element) columns.get(n);
							String colValue = column.getValue();
							Attribute typeAttr = column.getAttribute("type");
							String type = typeAttr.getValue().toLowerCase();
							// An empty date is parsed here too, so it throws and ends the export.
							if ("date".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								jxl.write.DateFormat df = new jxl.write.DateFormat(outType);
								WritableCellFormat wcfDF = new WritableCellFormat(df);
								wcfDF.setWrap(true);
								wcfDF.setBorder(Border.ALL, BorderLineStyle.THIN);
								DateTime labelDTF = new DateTime(n, curRow, sf.parse(colValue), wcfDF);
								sheet.addCell(labelDTF);
							} else if ("number".equals(type)) {
								Attribute outTypeAttr = column.getAttribute("outType");
								String outType = outTypeAttr.getValue();
								NumberFormat nf = new NumberFormat(outType);
								WritableCellFormat wcfN = new WritableCellFormat(nf);
								// Numbers are right-aligned and wrapped here, unlike the centred
								// numbers of the other exports.
								wcfN.setAlignment(Alignment.RIGHT);
								wcfN.setWrap(true);
								wcfN.setBorder(Border.ALL, BorderLineStyle.THIN);
								jxl.write.Number labelNF = new jxl.write.Number(n, curRow, new Double(colValue), wcfN);
								sheet.addCell(labelNF);
							} else if ("string".equals(type)) {
								// Each string cell gets a new 12-point, wrapped, top-left format.
								WritableFont font2 = new WritableFont(WritableFont.createFont("仿宋GB2312"), 12);
								WritableCellFormat wcfS2 = new WritableCellFormat(font2);
								wcfS2.setBorder(Border.ALL, BorderLineStyle.THIN);
								wcfS2.setWrap(true);
								wcfS2.setAlignment(Alignment.LEFT);
								wcfS2.setVerticalAlignment(VerticalAlignment.TOP);
								Label label = new Label(n, curRow, colValue == null ? "" : colValue.toString(), wcfS2);
								sheet.addCell(label);
							}

						}
					}
					curRow++;
				}
			}
			
			
			wwb.write();
			wwb.close();
			
			logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");

			in = new BufferedInputStream(new FileInputStream(tempDir + "/" + tempfilename));
			out = new BufferedOutputStream(os);
			byte[] buf = new byte[8192];
			int n = -1;
			while (-1 != (n = in.read(buf, 0, buf.length))) {
				out.write(buf, 0, n);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {

			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {

			}
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
		// Also reached after a swallowed failure.
		logger.debug(">>process time:" + (System.currentTimeMillis() - startTime) + "'s.");
		
	}
}
