/*
 * Imports the first sheet of an uploaded .xls workbook into a form's database table.
 * importDataProcessor opens the file into the shared fs, wb and sheet fields. pickDataToSqlString
 * then reads every row below the header into a string grid through getCellFormatValue, and
 * createInsert turns each row into one INSERT using the column list from getListField. The
 * statements run as one JDBC batch, and the caller gets the count of non-empty statements, or -1
 * on failure. The overload taking ny builds rows bottom-up and checks each name against existing
 * whir$gongzi rows for that ny; on any match it returns a message and inserts nothing, otherwise
 * it inserts the rows and sends an inner mail to the collected names.
 */
package com.cytenia.ezoffice.customize.customermenu.common;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.mail.Mail;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.read.biff.BiffException;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.jdom.JDOMException;

/**
 * 导入EXCEL
 */
public class CustomizeDataImport {
	/**
	 * Set by importDataProcessor and then read by pickDataToSqlString, so the workbook must be
	 * opened first; because each call overwrites these fields, one instance should run only one
	 * import at a time.
	 */
	private POIFSFileSystem fs;
	private HSSFWorkbook wb;
	private HSSFSheet sheet;
	private HSSFRow row;
	// 初始化记录器,
	private static Logger logger = Logger.getLogger(CustomizeDataImport.class
			.getName());

	/**
	 * 操作提取数据对外函数
	 * 
	 * @param tableId
	 *            表名
	 * @param path
	 *            上传的excel文档绝对路径
	 * @param userId
	 * @param userOrg
	 * @param formId
	 * @param hasNewForm
	 * @return 导入的条数，失败时为-1
	 * @throws IOException
	 * @throws Exception
	 */
	public int importDataProcessor(String tableId, String path, String userId,
			String userOrg, String formId, String hasNewForm)
			throws BiffException, IOException, Exception {

		logger
				.debug("-------------------importDataProcessor---------------------");

		// Stays -1 unless the batch completes; any exception below resets it to -1.
		int count = -1;
		String[] outStr = null;
		// 从excel提取数据
		InputStream is = new FileInputStream(new File(path));
		try {
			fs = new POIFSFileSystem(is);
			wb = new HSSFWorkbook(fs);

		} catch (IOException e) {
			e.printStackTrace();
		}
		sheet = wb.getSheetAt(0);
		DbOpt opt = null;
		try {
			opt = new DbOpt();
			// A null result, from a read or build failure, skips the batch and leaves count at -1.
			outStr = pickDataToSqlString(tableId, userId, userOrg, formId,
					hasNewForm);
			if (outStr != null && outStr.length > 0) {
				Statement state = opt.getStatement();
				for (int i = 0; i < outStr.length; i++) {
					if (outStr[i] != null && outStr[i].length() > 0) {
						state.addBatch(outStr[i]);
					}
				}
				state.executeBatch();
				// 导入成功的记录数
				count = 0;
				// Counts the same non-empty entries that were batched; slot 0 is always null
				// because row 0 is the header, so a sheet with three data rows yields 3.
				for (int i = 0; i < outStr.length; i++) {
					if (outStr[i] != null && outStr[i].length() > 0) {
						count++;
					}
				}
			}

		} catch (Exception ex) {
			count = -1;
			ex.printStackTrace();
		}

		finally {
			// Both the connection wrapper and the file stream are closed on every path, including
			// after a failed batch.
			opt.close();
			is.close();
		}

		return count;
	}

	public String importDataProcessor(String tableId, String path,
			String userId, String userName, String userOrg, String formId, String hasNewForm,String ny)
			throws BiffException, IOException, Exception {

		logger
				.debug("-------------------importDataProcessor---------------------");

		int count = -1;
		String[][] outStr = null;
		// 从excel提取数据
		InputStream is = new FileInputStream(new File(path));
		try {
			fs = new POIFSFileSystem(is);
			wb = new HSSFWorkbook(fs);

		} catch (IOException e) {
			e.printStackTrace();
		}
		sheet = wb.getSheetAt(0);
		DbOpt opt = null;
		try {
			opt = new DbOpt();
			outStr = pickDataToSqlString(tableId, userId, userOrg, formId,
					hasNewForm, ny);
			if (outStr != null && outStr.length > 0) {
				Statement state = opt.getStatement();
				// 重复数据的提示信息，或以逗号分隔的员工姓名
				String result = outStr[0][1];
				for (int i = 0; i < outStr.length; i++) {
					// The duplicate message always contains this fixed marker text, so when
					// duplicates were found the method returns on the first iteration, before
					// anything is added to the batch.
					if(result.contains("\u68c0\u67e5\u6570\u636e")){
						return result;
					}
					if (outStr[i][0] != null && outStr[i][0].length() > 0) {
						state.addBatch(outStr[i][0]);
					}	
				}
				state.executeBatch();
				// 上传工资成功，给相关员工发内部邮件
				if(!"".equals(result)&&!result.contains("\u68c0\u67e5\u6570\u636e")){				
					String oaaccount = "";
					String mailzt = "\u5de5\u8d44\u53d1\u653e\u63d0\u9192";
					String mailContent = " \u53ef\u5230<a href=\"/defaultroot/custormerbiz!goRightMenu.action?menuId=10013719\" target=\"_blank\" style=\"color:blue;\">\u5de5\u8d44\u67e5\u8be2</a>\u6a21\u5757\u67e5\u770b";
					/*
					 *工资发放提醒，邮件将自动发放给员工
					 */
					for(int j = result.split(",").length-1;j>=0;j--){
						// createInsert gathered the names from the last row upward, so walking the
						// split list backward restores sheet order: rows A, B, C give result
						// "C,B,A" and oaaccount "A,B,C," with a trailing comma.
						oaaccount += result.split(",")[j]+",";
					}
					System.out.println(">>>>>>>>>>>>>>oaaccountoaaccount>>>>>>>>>>>>>" + oaaccount);
			        Mail mail = new Mail();
			        // userId must parse as a long; otherwise the exception reaches the catch below
			        // and the method returns -1 even though executeBatch has already run.
			        mail.sendInnerMail(mailzt, mailContent, Long.valueOf(Long.parseLong(userId)),userName,oaaccount,"1");
				}				
				// 导入成功的记录数
				count = 0;
				for (int i = 0; i < outStr.length; i++) {
					if (outStr[i][0] != null && outStr[i][0].length() > 0) {
						count++;
					}
				}
			}

		} catch (Exception ex) {
			count = -1;
			ex.printStackTrace();
		}

		finally {
			opt.close();
			is.close();
		}
		return String.valueOf(count);
	}

	/**
	 * 提取excel数据
	 * 
	 * @return 提取的数据库用的sql字符串
	 * @throws JDOMException
	 * @throws IOException
	 */
	private String[] pickDataToSqlString(String tableId, String userId,
			String userOrg, String formId, String hasNewForm)
			throws JDOMException, IOException, BiffException, IOException {
		logger
				.debug("-------------------pickDataToSqlString---------------------");
		if (sheet != null) {
			// getLastRowNum is zero-based, so a header plus three data rows gives 3, and datas
			// gets 4 slots with slot 0 unused.
			int rowNum = sheet.getLastRowNum();
			row = sheet.getRow(0);
			// The number of cells present in the header row sets how many columns are read from
			// every data row; cells beyond that count are ignored.
			int colNum = row.getPhysicalNumberOfCells();
			try {
				// 其他各个单元格
				String[][] datas = new String[rowNum + 1][colNum];
				for (int i = 1; i <= rowNum; i++) {
					// 得到数据了,获取其他元素
					row = sheet.getRow(i);
					if (row == null) {
						// A missing row stays null, so createInsert skips it and leaves its
						// statement slot empty.
						datas[i] = null;
						continue;
					}

					for (int j = 0; j < colNum; j++) {
						datas[i][j] = getCellFormatValue(row.getCell((short) j))
								.trim();
					}
				}

				return createInsert(datas, rowNum, colNum, tableId, userId,
						userOrg, formId, hasNewForm);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return null;

	}
	
	private String[][] pickDataToSqlString(String tableId, String userId,
			String userOrg, String formId, String hasNewForm, String ny)
			throws JDOMException, IOException, BiffException, IOException {
		logger
				.debug("-------------------pickDataToSqlString---------------------");
		// Builds the grid exactly as the other overload does; only the createInsert overload it
		// calls differs.
		if (sheet != null) {
			int rowNum = sheet.getLastRowNum();
			row = sheet.getRow(0);
			int colNum = row.getPhysicalNumberOfCells();
			try {
				// 其他各个单元格
				String[][] datas = new String[rowNum + 1][colNum];
				for (int i = 1; i <= rowNum; i++) {
					// 得到数据了,获取其他元素
					row = sheet.getRow(i);
					if (row == null) {
						datas[i] = null;
						continue;
					}

					for (int j = 0; j < colNum; j++) {
						datas[i][j] = getCellFormatValue(row.getCell((short) j))
								.trim();
					}
				}

				return createInsert(datas, rowNum, colNum, tableId, userId,
						userOrg, formId, hasNewForm, ny);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return null;

	}


	private String getCellFormatValue(HSSFCell cell) {
		String cellvalue = "";
		if (cell != null) {
			// 判断当前Cell的Type
			switch (cell.getCellType()) {
			// 如果当前Cell的Type为NUMERIC
			case HSSFCell.CELL_TYPE_NUMERIC:
			// Formula cells take the numeric path; for a formula with a text result, the date or
			// number read throws and the catch reads the cell as a string instead.
			case HSSFCell.CELL_TYPE_FORMULA: {
				try {
				// 判断当前的cell是否为Date
				if (HSSFDateUtil.isCellDateFormatted(cell)) {
					// 如果是Date类型则，转化为带时分秒的格式
					Date date = cell.getDateCellValue();
					// Date cells always come out with a time part, which is midnight for a
					// date-only value.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					cellvalue = sdf.format(date);
				}
				// 如果是纯数字
				else {
					// 取得当前Cell的数值，并去除整数后面的.0
					cellvalue = getRightStr(cell.getNumericCellValue()+"");
				}
				} catch (RuntimeException e) {
					// 公式结果为文本
					cellvalue = cell.getRichStringCellValue().getString();
				}
				break;
			}
			// 如果当前Cell的Type为STRING
			case HSSFCell.CELL_TYPE_STRING:
				// 取得当前的Cell字符串
				cellvalue = cell.getRichStringCellValue().getString();
				break;
			// Blank, boolean and error cells import as empty text, which numeric columns then
			// store as 0.
			default:
				// 默认的Cell值
				cellvalue = "";
			}
		} else {
			cellvalue = "";
		}
		return cellvalue;
	}
	
	/*
	 * 将数值字符串格式化为最多6位小数，整数时去除小数点
	 */
	private String getRightStr(String sNum) {
        // Keeps at most six fraction digits and drops trailing zeros: 12.0 becomes "12" and
        // 3.14159265 becomes "3.141593".
        DecimalFormat decimalFormat=new DecimalFormat("#.######");  
        // The input is the text form of a double and may use an exponent: 10000000 arrives as
        // "1.0E7" and is formatted back to "10000000".
        String resultStr = decimalFormat.format(new Double(sNum));
        if(resultStr.matches("^[-+]?\\d+\\.[0]+$")) { //是整数就去除点
            resultStr = resultStr.substring(0, resultStr.indexOf("."));
        }
        return resultStr;
	}

	/**
	 * 构造用于数据库插入的sql语句
	 * 
	 * @param datas
	 * @param rows
	 * @param cloms
	 * @param tableId
	 * @param userId
	 * @param userOrg
	 * @param formId
	 * @param hasNewForm
	 * @return sql语句
	 */
	/*
	 * 校验数值字符串，只接受合法的十进制数字
	 */
	private String toNumericLiteral(String value) {
		// The BigDecimal constructor throws NumberFormatException for anything that is not a plain
		// decimal number, which makes createInsert return null; the text itself is returned
		// unchanged.
		new BigDecimal(value);
		return value;
	}

	private String[] createInsert(String[][] datas, int rows, int cloms,
			String tableId, String userId, String userOrg, String formId,
			String hasNewForm) throws JDOMException, IOException {
		logger
				.debug("-------------------createInsert---------------------");
		logger.debug("datas:" + datas.length);
		logger.debug("datas:" + datas[0].length);
		logger.debug("rows:" + rows);
		logger.debug("cloms:" + cloms);
		// Slots follow sheet row indexes; slot 0 and the slots of missing rows stay null and are
		// skipped when batching.
		String[] sqlStr = new String[rows + 1];
		if (datas != null && datas.length > 0) {
			String valueTemp = "";
			String id = "";
			// 对每一条记录都进行构造：单据id、申请人、申请日期、申请部门、状态，再是表单字段
			DbOpt opt = null;
			try {
				opt = new DbOpt();
				String tmpId = tableId + "_ID";
				String tmpOWNER = tableId + "_OWNER";
				String tmpDATE = tableId + "_DATE";
				String tmpORG = tableId + "_ORG";
				String tmpWORKSTATUS = tableId + "_WORKSTATUS";
				String columnList = tmpId + "," + tmpOWNER + ","
						+ tmpDATE + "," + tmpORG + "," + tmpWORKSTATUS;
				logger.debug("formId:" + formId);
				logger.debug("hasNewForm:" + hasNewForm);
				// Sheet column j is matched by position to listFields[j], where index 2 is the
				// field name and index 6 the type, so sheet columns must follow the field_SEQUENCE
				// order; a sheet with more columns than fields throws, and the method returns
				// null.
				String[][] listFields = getListField(formId, hasNewForm);
				for (int k = 0; k < listFields.length; k++) {
					String tmpName = listFields[k][2];
					columnList = columnList + "," + tmpName;
				}

				for (int i = 1; i <= rows; i++) {
					if (datas[i] == null) {
						continue;
					}
					// Each present row takes the next oa_seq value as its id: the value is
					// incremented and then read back.
					opt.executeUpdate("update oa_seq set seq_seq = seq_seq + 1");
					id = opt.executeQueryToStr("select seq_seq from oa_seq");

					for (int j = 0; j < cloms; j++) {
						String tmpType = listFields[j][6];
						// Only these two field_type codes are written as quoted text, with single
						// quotes doubled; every other type is written bare as a number.
						if ("1000002".equals(tmpType)
								|| "1000003".equals(tmpType)) {
							valueTemp = valueTemp + "'" + datas[i][j].replace("'", "''") + "',";
						} 
						else {
							logger.debug("---------\u6d6e\u70b9\u578b\u503c\uff1a" + datas[i][j]);
							// 空值按0导入
							if(StringUtils.isEmpty(datas[i][j])){
								valueTemp = valueTemp + "0" + ",";
							}else{
								// 浮点型要去除","分隔符
								valueTemp = valueTemp + toNumericLiteral(datas[i][j].replaceAll(",", "")) + ",";
							}
						}
					}
					if (valueTemp.endsWith(",")) {
						valueTemp = valueTemp.substring(0, valueTemp.length() - 1);
					} 
					// Values follow columnList: the sequence id, userId as owner, the column
					// default for the date, userOrg, work status 1, then the cell values.
					sqlStr[i] = "insert into " + tableId + "(" + columnList
							+ ") values (" + id + "," + userId
							+ ",default, " + userOrg + "," + "1 ,"
							+ valueTemp + ")";
					valueTemp = "";

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure, such as a bad number or a field count mismatch, discards every
				// statement built so far.
				return null;
			} finally {
				try {
					opt.close();
				} catch (SQLException e) {
				}
			}
		}
		return sqlStr;
	}
	
	private String[][] createInsert(String[][] datas, int rows, int cloms,
			String tableId, String userId, String userOrg, String formId,
			String hasNewForm, String ny) throws JDOMException, IOException {
		logger
				.debug("-------------------createInsert---------------------");
		logger.debug("datas:" + datas.length);
		logger.debug("datas:" + datas[0].length);
		logger.debug("rows:" + rows);
		logger.debug("cloms:" + cloms);
		String oaaccount = "";
		String tips = "";
		// Column 0 holds each row's INSERT; [0][1] carries the message or name list back to
		// importDataProcessor.
		String[][] sqlStr = new String[rows + 1][2];
		if (datas != null && datas.length > 0) {
			String valueTemp = "";
			String id = "";
			// 对每一条记录都进行构造：单据id、申请人、申请日期、申请部门、状态，再是表单字段
			DbOpt opt = null;
			try {
				opt = new DbOpt();
				String tmpId = tableId + "_ID";
				String tmpOWNER = tableId + "_OWNER";
				String tmpDATE = tableId + "_DATE";
				String tmpORG = tableId + "_ORG";
				String tmpWORKSTATUS = tableId + "_WORKSTATUS";
				String columnList = tmpId + "," + tmpOWNER + ","
						+ tmpDATE + "," + tmpORG + "," + tmpWORKSTATUS;
				logger.debug("formId:" + formId);
				logger.debug("hasNewForm:" + hasNewForm);
				String[][] listFields = getListField(formId, hasNewForm);
				for (int k = 0; k < listFields.length; k++) {
					String tmpName = listFields[k][2];
					columnList = columnList + "," + tmpName;
				}
				// For whir$gongzi the ny column is moved to the end of the list, to match the ny
				// value appended after the cell values below.
				if("whir$gongzi".equals(tableId)){
					columnList = columnList.replace(",whir$gongzi_ny","");
					columnList = columnList + ",whir$gongzi_ny";
				}

				// Rows are built from the last one upward, so the bottom row takes the first
				// sequence id and names are gathered in reverse order.
				for (int i = rows; i > 0; i--) {
					if (datas[i] == null) {
						continue;
					}
					String xm = "";
					opt.executeUpdate("update oa_seq set seq_seq = seq_seq + 1");
					id = opt.executeQueryToStr("select seq_seq from oa_seq");
					for (int j = 0; j < cloms; j++) {
						String tmpName = listFields[j][2];
						String tmpType = listFields[j][6];
						if ("1000002".equals(tmpType)
								|| "1000003".equals(tmpType)) {
							String str = datas[i][j];
							if ("whir$gongzi_xm".equals(tmpName)) {
								xm = str;
								// A name already found anywhere in the accumulated text is not
								// added again.
								if(!(oaaccount.contains(xm))){
								  oaaccount += str +",";
								}
							}
							valueTemp = valueTemp + "'" + str.replace("'", "''") + "',";
						} 
						else {
							logger.debug("---------\u6d6e\u70b9\u578b\u503c\uff1a" + datas[i][j]);
							// 空值按0导入
							if(StringUtils.isEmpty(datas[i][j])){
								valueTemp = valueTemp + "0" + ",";
							}else{
								// 浮点型要去除","分隔符
								valueTemp = valueTemp + toNumericLiteral(datas[i][j].replaceAll(",", "")) + ",";
							}
						}
					}
					// 检查该员工当月工资是否已存在
					String sql = "select * from whir$gongzi where whir$gongzi_xm=:xm and whir$gongzi_ny=:ny ";
					// Looks for existing rows with this xm and ny through named parameters; each
					// hit appends the name and ny to tips.
					Dbutil util = new Dbutil();
					Map varMap = new HashMap();
					varMap.put("xm", xm);
					varMap.put("ny", ny);
					List list = util.getDataListBySQL(sql, varMap);
					if(list!=null&&list.size()>0){
						tips +=xm+"\u7684"+ny+"\u5de5\u8d44,";
					}
					if("whir$gongzi".equals(tableId)){
						// Appended last and without a trailing comma, matching the ny column moved
						// to the end of columnList.
						valueTemp = valueTemp +"'"+ (ny == null ? null : ny.replace("'", "''")) +"'" ;
					}
					if (valueTemp.endsWith(",")) {
						valueTemp = valueTemp.substring(0, valueTemp.length() - 1);
					} 
					sqlStr[i][0] = "insert into " + tableId + "(" + columnList
							+ ") values (" + id + "," + userId
							+ ",default, " + userOrg + "," + "1 ,"
							+ valueTemp + ")";
					valueTemp = "";

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			} finally {
				try {
					opt.close();
				} catch (SQLException e) {
				}
			}
		}
		// Duplicates take precedence: if any row matched, only the message is returned, and
		// importDataProcessor inserts nothing.
		if(!"".equals(tips)){
			if (tips.endsWith(",")) {
				tips = tips.substring(0, tips.length() - 1);
			} 
			sqlStr[0][1] = tips + "\u6570\u636e\u91cd\u590d\uff0c\u8bf7\u68c0\u67e5\u6570\u636e\uff01";
		}else{
			if (oaaccount.endsWith(",")) {
				oaaccount = oaaccount.substring(0, oaaccount.length() - 1);
			} 
			sqlStr[0][1] = oaaccount;
		}
		return sqlStr;
	}

	/**
	 * 获取表名对应的TableId
	 * 
	 * @return TableId
	 */
	public String getTableId(String tablName) {

		DbOpt dbopt = null;
		String table_id1 = "";

		try {
			dbopt = new DbOpt();
			String sql = "select table_id from ttable where table_name='"
					+ (tablName == null ? null : tablName.replace("'", "''")) + "'";

			table_id1 = dbopt.executeQueryToStr(sql);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (Exception ex) {
			}
		}

		return table_id1;

	}

	/**
	 * 获取formid表的listField
	 * 
	 * @return listField[]
	 */
	public String[][] getListField(String formId, String hasNewForm) {

		DbOpt dbopt = null;
		String[][] res = null;
		try {
			dbopt = new DbOpt();

			String sql = "";
			// 外表型表单和数据表型表单取fieldList逻辑不同，要区分开来
			if ("false".equals(hasNewForm)) { // 外表型
				sql = " select c.field_id,c.field_desname,c.field_name,c.field_width,c.field_show,c.field_value,c.field_type ";

				sql += "   from telt a, tarea b, tfield c, ttable d, tshow e ";
				// formId must parse as a long; otherwise res stays null, and createInsert then
				// fails and returns null.
				sql += " where a.page_id=" + Long.parseLong(formId.trim());

				sql += "   and a.area_id=b.area_id ";
				sql += "   and b.area_name='form1' ";
				sql += "   and b.area_table=d.table_name ";

				sql += "   and c.field_table=d.table_id ";
				sql += "   and a.elt_table=c.field_name ";
				sql += "   and c.field_show=e.show_id ";
				sql += " order by  c.field_SEQUENCE asc, c.field_id";
			} else { // 数据表型
				// 前台传回来的是"new$"+formId，需要处理成真实的formid来进行查询数据库
				formId = String.valueOf(Long.parseLong(formId.replaceAll("new\\$", "").trim()));

				sql = " select d.field_id,d.field_desname,d.field_name,d.field_width,d.field_show,d.field_value,d.field_type ";

				sql += " from ez_form a, ez_form_table b, ez_form_field c, tfield d, ttable e, tshow f";
				sql += " where a.form_id=" + formId;

				sql += " and a.form_id=b.form_id";
				sql += " and b.id=c.form_table_id";
				sql += " and b.table_id=e.table_id";
				sql += " and c.field_id=d.field_id";
				sql += " and d.field_table=e.table_id";
				sql += " and d.field_show=f.show_id";
				sql += " and b.is_main_table='1'";
				// whir$gongzi_ny is left out of this list, so its value comes from the ny argument
				// rather than from a sheet column.
				sql += " and d.field_name !='whir$gongzi_ny'";
				sql += " order by  d.field_SEQUENCE asc, d.field_id";
			}
			logger
					.debug("----------------------------sql:" + sql);
			 // Seven columns per row, in select order; createInsert reads index 2 (field_name) and
			 // index 6 (field_type).
			 res = dbopt.executeQueryToStrArr2(sql, 7);
			logger.debug("res:" + res.length);				
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				dbopt.close();
			} catch (Exception ex) {
			}
		}

		return res;

	}

}
