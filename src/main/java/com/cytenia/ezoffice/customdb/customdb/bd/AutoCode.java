/*
 * Builds and advances auto-numbered field values for custom tables. getAutoCode reads a field's
 * '='-separated rule from tfield and expands organisation and date tokens into a prefix.
 * computeSimpleCode then builds a candidate from the stored counter, and computeComplexCode scans
 * existing column values through getMaxCode to pick the next number, which is left-padded and
 * followed by the suffix. getCodeVal checks a proposed value for duplicates with getFieldOnlyArr;
 * while the value is taken it steps it with nextAutoCode, otherwise updateAutoCode advances the
 * counter. The counter in tfield.field_codevalue is the state these paths share.
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class AutoCode {

	private static Logger logger = Logger.getLogger(AutoCode.class.getName());

	// Description：--取得新的自动编号事务处理
	// @param fieldId ：字段ID
	// @param fieldName ：字段名
	// @param tableId ：表ID
	// @param orgName ：部门缩写
	// @param request : 可包含 fromPageAutoCode（已有编号）和 autoCodeIndex（序号偏移）
	public synchronized String getAutoCode(String fieldId, String fieldName,
			String tableId, String orgName, Map request) {
		// synchronized only serialises calls on the same AutoCode instance. This DbOpt is shared
		// by both compute methods and is closed in the finally block.
		DbOpt opt = new DbOpt();
		String result = "";
		String codeAttr = "";
		String codeBeginVal = "";
		String codeBeforeAdd = "";
		String codeLength = "0";
		String codeAdd = "";
		String codeBlank = "";
		String codeAfterAdd = "";
		try {
			// 1 保存了多项信息，拆分开
			String tempField_codeattr = "select field_value, field_codevalue from tfield where field_id="
					+ fieldId;// 自动编号的属性、起始、前补加、前补、后补加等属性设置
			// The rule splits on '=' into [0] pattern, [1] start value, [2] pad string, [3] width,
			// [4] step and an optional suffix. For 'HT-[年度]=1=0=4=1' this gives start 1, pad '0',
			// width 4, step 1 and no suffix.
			String[][] strArr = opt
					.executeQueryToStrArr2(tempField_codeattr);
			// 取得自动编号属性字段的系列信息
			if (strArr != null && strArr.length > 0) {
				String[] temp = strArr[0][0] == null ? null : strArr[0][0]
						.split("=");
				if (temp != null && temp.length > 0) {
					codeAttr = temp[0];// 自动编号属性（规则）
					codeBeginVal = temp[1];// 自动编号起始值
					codeBeforeAdd = temp[2];// 自动编号（前补充符）
					// String.split drops trailing empty parts but keeps inner ones, so
					// 'HT-=1=0==1' has an empty width and falls back to "1".
					codeLength = !"".equals(temp[3]) ? temp[3] : "1";// 自动编号（自身长度）
					codeAdd = temp[4];// 自动编号（递增步幅）
					// 只有六项时，temp[5]不是数字才作为后补充符
					if (temp.length == 6) {
						try {
							Integer.parseInt(temp[5]);
						} catch (NumberFormatException numbere) {
							codeAfterAdd = temp[5];// 自动编号（后补充符）
						}
					}
					// With seven or more parts the seventh is the suffix and the sixth is never
					// read here.
					if (temp.length > 6) {
						codeAfterAdd = temp[6];// 自动编号（后补充符）
					}
				}
				String auto_code = codeAttr;// 自动编号属性（用于自动编号的归类）
				boolean bResetCode = false;// 自动编号是否重新排序
				// 处理部门属性
				if (orgName != null && auto_code.indexOf("[OrgName]") != -1) {
					// The token is replaced only when orgName is non-null; a null orgName leaves
					// '[OrgName]' in the prefix.
					auto_code = auto_code.replaceAll("\\[OrgName\\]", orgName);
					bResetCode = true;// 有多个部门时，要重新排序
				}
				// 处理日期属性 是否重新排序
				boolean bResetDate = false;// 判断日期是否重新排序
				// [Y] is removed in every case, because the line after this if/else strips it
				// again. [N] is removed only when the rule does not combine a date token with [Y].
				if (!((codeAttr.indexOf("[年度]") == -1)
						&& (codeAttr.indexOf("[年月]") == -1) && (codeAttr
						.indexOf("[年月日]") == -1))
						&& (codeAttr.indexOf("[Y]") != -1)) {
					bResetDate = true;// 日期重新按年度排序
					auto_code = auto_code.replaceAll("\\[Y\\]", "");// 将[Y]去除
				} else {
					bResetDate = false;
					auto_code = auto_code.replaceAll("\\[N\\]", "");// 将[N]去除
				}
				// 将日期选择N或Y置换掉
				auto_code = auto_code.replaceAll("\\[Y\\]", "");// 将[Y]去除
				// 同时选择部门和日期归类排序[Z]的时候情况
				if (codeAttr.indexOf("[Z]") != -1) {
					auto_code = auto_code.replaceAll("\\[Z\\]", "");// 将[Z]去除
					// With [Z], both flags end up equal to the organisation flag.
					bResetDate = bResetCode ? true : false;// 有多个部门时，要重新排序
					bResetCode = bResetDate ? true : false;// 有多个部门时，要重新排序
				}
				// 取得字段所在的表名
				String table = opt
						.executeQueryToStr("select table_name from ttable where TABLE_ID="
								+ tableId);
				java.util.Date nowdate = new java.util.Date(); // 当前日期
				// 年度属性
				if (codeAttr.indexOf("[年度]") != -1) {
					// getYear counts from 1900, so adding 1900 gives the four-digit year that
					// replaces [年度].
					Integer year = new Integer(nowdate.getYear() + 1900);
					auto_code = auto_code.replaceAll("\\[年度\\]", year + "");
					// computeSimpleCode is evaluated first as an argument, so its counter-based
					// candidate uses the expanded prefix before computeComplexCode queries
					// existing values. isYear is true only for the year and year-month rules.
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							true,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				}
				// 年月属性
				else if (codeAttr.indexOf("[年月]") != -1) {
					// yyyyMM yields six digits, so 'HT[年月]' becomes 'HT' followed by the year and
					// a two-digit month.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
					String nowAuthDateStr = sdf.format(nowdate);
					auto_code = auto_code.replaceAll("\\[年月\\]",
							nowAuthDateStr);
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							true,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				}
				// 年月日属性
				else if (codeAttr.indexOf("[年月日]") != -1) {
					// yyyyMMdd yields eight digits. Unlike the year and year-month branches, this
					// one passes isYear as false.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					String nowAuthDateStr = sdf.format(nowdate);

					auto_code = auto_code.replaceAll("\\[年月日\\]",
							nowAuthDateStr);
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							false,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				}
				// [Y]排序
				else if (codeAttr.indexOf("[Y]") != -1) {
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							false,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				}
				// 不清零排序
				else if (codeAttr.indexOf("[N]") != -1) {
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							false,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				} else {// 其他规则
					// All remaining rules take the same call as the [Y] and [N] branches; only the
					// prefix differs, depending on which tokens were expanded above.
					result = computeComplexCode(fieldId, fieldName, table,
							auto_code, codeBeginVal, codeBlank, codeBeforeAdd,
							codeLength, codeAdd, codeAfterAdd, opt,
							false,
							computeSimpleCode(fieldId, fieldName, table,
									auto_code, codeBeginVal, codeBlank,
									codeBeforeAdd, codeLength, codeAdd,
									codeAfterAdd, opt), request);
				}

			}
		} catch (Exception e) {
			// Any failure is only printed, including a short rule, a non-numeric start, width or
			// step, or a failed query. The method then returns the suffix parsed so far, possibly
			// an empty string.
			e.printStackTrace();
		} finally {
			try {
				opt.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		// The suffix is appended here rather than in the compute methods, so callers get prefix +
		// padded number + suffix.
		return result + codeAfterAdd;
	}

	// Description：重新顺序排列计算算法　该方法不清零，会逐年排序
	// @param fieldId :字段ID
	// @param fieldName ：字段名称
	// @param table ：数据库表名
	// @param auto_code : 编号属性
	// @param codeBlank ：空位
	// @param codeBeginVal ：起始值
	// @param codeBeforeAdd ：前补充符
	// @param codeLength : 自身长度
	// @param codeAdd ：递增步幅
	// @param codeAfterAdd ：后补充符
	// @return String ：新的自动编号
	private String computeComplexCode(String fieldId, String fieldName,
			String table, String auto_code, String codeBeginVal,
			String codeBlank, String codeBeforeAdd, String codeLength,
			String codeAdd, String codeAfterAdd, DbOpt opt, boolean isYear,
			String fieldOnly, Map request) throws Exception {
		String _last = "";
		String sql = "";
		String nString = "";// UNICODE 标记
		String l = " order by ";
		// This is the default non-empty test; the SQL Server and MySQL branches overwrite it.
		String baseSql = fieldName + " is not null and " + fieldName
				+ " <> ' ' ";
		String auto_code_ = auto_code;// 用于like条件的编号头
		boolean blike = false; // 是否需要转义[]符号

		// On SQL Server, literals get the N prefix for Unicode, empty strings are excluded as
		// well, and '[' and ']' in the prefix are backslash-escaped with an ESCAPE clause, because
		// SQL Server reads brackets in LIKE as a character class.
		if (DbOpt.dbtype.indexOf("sqlserver") != -1) {
			nString = "N";
			l += " len(" + fieldName + ") desc, ";
			baseSql = fieldName + " is not null and " + fieldName
					+ " <> '' and " + fieldName + " <> ' ' ";
			// 处理[]
			if (auto_code.indexOf("[") != -1 || auto_code.indexOf("]") != -1) {
				auto_code_ = auto_code_.replaceAll("\\[", "\\\\[");
				auto_code_ = auto_code_.replaceAll("\\]", "\\\\]");
				blike = true;
			}
		} else if (DbOpt.dbtype.indexOf("mysql") != -1) {
			// 考虑到mysql
			l += " len(" + fieldName + ") desc, ";
			baseSql = fieldName + " is not null ";
		} else {
			l += " length(" + fieldName + ") desc, ";
		}

		// ID column: a name containing '$' uses table + '_id'; otherwise the text after the first
		// '_' plus 'id' is used, e.g. 'tb_order' gives 'orderid'. With no '_', indexOf is -1 and
		// the whole name is kept, so 'orders' gives 'ordersid'.
		String tableName = table.indexOf("$") != -1 ? table + "_id" : table
				.substring(table.indexOf("_") + 1, table.length()) + "id";// 每个表的ID字段名称

		// Ordering by length and then ID, both descending, lists the longest and newest values
		// first. getMaxCode still scans every row, so this order does not decide the maximum.
		l += tableName + " desc";

		String temp = "select " + fieldName;
		// Candidates are values that start with the expanded prefix and, when a suffix is set,
		// also end with it.
		sql = temp + " from " + table + " where " + baseSql + " and "
				+ fieldName + " like " + nString + "'" + auto_code_ + "%' ";
		if (!CommonUtils.isEmpty(codeAfterAdd)) {
			sql += " and " + fieldName + " like " + nString + "'%"
					+ codeAfterAdd + "' ";
		}
		if (blike)
			sql += " escape '\\' ";
		sql += l;

		logger.debug("computeComplexCode:sql:" + sql);
		String ret5[] = opt.executeQueryToStrArr1(sql);

		// If no value matches both prefix and suffix, the query is repeated with the prefix alone.
		if (ret5 == null || ret5.length < 1) {
			String temp1 = "select " + fieldName;
			sql = temp1 + " from " + table + " where " + baseSql + " and "
					+ fieldName + " like " + nString + "'" + auto_code_ + "%' ";
			if (blike)
				sql += " escape '\\' ";
			sql += l;

			logger.debug("fieldOnly is null, computeComplexCode:sql:" + sql);
			ret5 = opt.executeQueryToStrArr1(sql);
		}

		// A non-empty fromPageAutoCode array replaces the database rows, so the maximum is taken
		// from codes already handed out on the page.
		if (request != null) {
			String aStr[] = (String[]) request.get("fromPageAutoCode");
			if (aStr != null && aStr.length > 0)
				ret5 = aStr;
		}

		// With no existing codes, the start value is padded and the stored counter becomes start +
		// step. For example, start 1, step 1, pad '0', width 4 and prefix 'HT-' return 'HT-0001'
		// and store 2.
		if (ret5 == null || ret5.length < 1) {// 为空
			String currentValue = codeBeginVal;
			int length = currentValue == null ? 0 : currentValue.length();
			if (!"".equals(codeBeforeAdd)) {
				// The length is taken once before the loop, and each pass prepends the whole pad
				// string, so width minus length copies are added. A value already at or beyond the
				// width gets none and is not cut.
				for (int i = 0; i < Integer.parseInt(codeLength) - length; i++)
					currentValue = codeBeforeAdd + currentValue;
			}
			String newCode = auto_code + currentValue;
			opt
					.executeUpdate("update tfield set field_codevalue="
							+ (Integer.parseInt(codeBeginVal) + Integer
									.parseInt(codeAdd))// 计算出下个自动编号起始值
							+ " where field_id=" + fieldId);
			logger.debug("newCode:" + newCode);
			return newCode;
		} else {// 根据已有编号取最大值后递增
			// getMaxCode starts from -1, so -1 comes back only when no entry parsed higher; that
			// case selects the start value below.
			String maxV = getMaxCode(ret5, auto_code, codeBeginVal,
					codeAfterAdd, codeBeforeAdd, codeLength, isYear, fieldOnly)
					+ "";
			logger.debug("ret __last:" + maxV);

			logger.debug("codeAdd:" + codeAdd);

			// A parse failure in this block is swallowed, leaving 1 unless maxValue was already
			// assigned.
			int maxValue = 1;
			try {
				if (Integer.parseInt(maxV) == -1) {
					maxValue = Integer.parseInt(codeBeginVal);
				} else {
					// The next number is max + step, moved on by step × autoCodeIndex when request
					// gives one, e.g. max 7, step 1 and index '2' give 10.
					maxValue = Integer.parseInt(maxV)
							+ Integer.parseInt(codeAdd);
					if (request != null) {
						String autoCodeIndex = (String) request
								.get("autoCodeIndex");
						if (autoCodeIndex != null && autoCodeIndex.length() > 0) {
							maxValue = maxValue
									+ (Integer.parseInt(codeAdd) * Integer
											.parseInt(autoCodeIndex));
						}
					}
				}
			} catch (Exception e) {
			}

			String currentValue = maxValue + "";
			logger.debug("currentValue:" + currentValue);

			int length = currentValue == null ? 0 : currentValue.length();
			if (!CommonUtils.isEmpty(codeBeforeAdd)) {
				for (int i = 0; i < Integer.parseInt(codeLength) - length; i++)
					currentValue = codeBeforeAdd + currentValue;
			}

			// This branch leaves tfield unchanged; the stored counter is advanced by
			// updateAutoCode or nextAutoCode.
			String newCode = auto_code + currentValue;
			logger.debug("newCode:" + newCode);

			return newCode;
		}
	}

	// Description：直接顺序排列计算算法 该方法不清零，会逐年排序
	// @param fieldId ：字段ID
	// @param fieldName : 字段名称
	// @param table ：数据库表名
	// @param auto_code : 编号属性
	// @param codeBlank ：空位
	// @param codeBeginVal ：起始值
	// @param codeBeforeAdd ：前补充符
	// @param codeLength ：自身长度
	// @param codeAdd ：递增步幅
	// @param codeAfterAdd ：后补充符
	// @return String ：编号头加上补齐后的当前计数值
	private String computeSimpleCode(String fieldId, String fieldName,
			String table, String auto_code, String codeBeginVal,
			String codeBlank, String codeBeforeAdd, String codeLength,
			String codeAdd, String codeAfterAdd, DbOpt opt) throws Exception {
		String _last = "";
		String nString = "";// UNICODE 标记

		if (DbOpt.dbtype.indexOf("sqlserver") != -1) {
			nString = "N";
		}

		// The stored counter is used as it is; empty, 'null', 'NULL' or '0' fall back to the start
		// value.
		String currentValue = opt
				.executeQueryToStr("select field_codevalue from tfield where field_id="
						+ fieldId);
		if (null == currentValue || "".equals(currentValue)
				|| "null".equals(currentValue) || "NULL".equals(currentValue)
				|| "0".equals(currentValue))
			currentValue = codeBeginVal;

		int length = currentValue == null ? 0 : currentValue.length();
		if (!"".equals(codeBeforeAdd)) {
			for (int i = 0; i < Integer.parseInt(codeLength) - length; i++)
				currentValue = codeBeforeAdd + currentValue;
		}
		// No table is queried here; the result is passed on as fieldOnly to computeComplexCode and
		// getMaxCode.
		String newCode = auto_code + currentValue;
		return newCode;
	}

	// 重新排序，从已有编号中取得最大值
	// String[] ret5 : 已有的编号
	// String auto_code : 自动编号属性
	// String codeBeginVal ： 起始值
	// String codeAfterAdd ： 后补充符
	// String codeBeforeAdd : 前补充符
	// String codeLength：自身长度
	// boolean isYear
	private int getMaxCode(String[] ret5, String auto_code, String codeBeginVal,
			String codeAfterAdd, String codeBeforeAdd, String codeLength,
			boolean isYear, String fieldOnly) {
		// Starting at -1 means any parsed value of 0 or more replaces it.
		int maxValue = -1;
		int codeLength1 = Integer.parseInt(codeLength);
		String codeV = "";
		Date nowdate = new Date(); // 当前日期
		SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
		String nowAuthDateStr = sdf.format(nowdate);
		String nowAuthDateStr1 = sdf1.format(nowdate);
		logger.debug("codeHead:" + auto_code);

		String tempNewCode = fieldOnly;

		// fieldOnly must be at least as long as the prefix; computeSimpleCode builds it from the
		// same prefix.
		tempNewCode = tempNewCode.substring(auto_code.length());
		logger.debug("tempNewCode:" + fieldOnly);
		logger.debug("tempGen:" + tempNewCode);

		boolean chkCodeAfterAdd = true;
		if (CommonUtils.isEmpty(codeAfterAdd))
			chkCodeAfterAdd = false;
		for (int j = 0; j < ret5.length; j++) {

			// 去掉编号头
			codeV = ret5[j].substring(auto_code.length());
			if (chkCodeAfterAdd && codeV.endsWith(codeAfterAdd)) {
				codeV = codeV.substring(0, codeV.length()
						- codeAfterAdd.length());
			}

			// Leading pad characters are stripped only when the width is above 1 and more than one
			// character remains; a value made only of pad characters becomes empty.
			if (codeLength1 > 1 && codeBeforeAdd.length() > 0
					&& codeV.length() > 1) {
				while (codeBeforeAdd.equals(codeV.substring(0, 1))) {
					codeV = codeV.substring(1);
					if (codeV.length() <= 0) {
						break;
					}
				}
			}

			// Trailing characters are dropped until the rest parses, e.g. '12A' becomes '12'.
			while (codeV.length() != 0) {
				try {
					Integer.parseInt(codeV);
					break;
				} catch (NumberFormatException numbere) {
					codeV = codeV.substring(0, codeV.length() - 1);
				}
			}

			// An empty remainder falls back to the start value. If that is also empty, the parse
			// below throws and the error reaches the catch in getAutoCode.
			if (codeV.length() == 0 && !CommonUtils.isEmpty(codeBeginVal))
				codeV = codeBeginVal;

			int currentValue = Integer.parseInt(codeV);
			if (currentValue > maxValue)
				maxValue = currentValue;

		}

		logger.debug("maxValue:" + maxValue);
		return maxValue;
	}

	// Description：更新自动编号的计数器
	// @param fieldOnly : 自动编号字段名
	// @param maxvalue：自动编号内容数据值
	// @param fieldId：自动编号字段ID
	public void updateAutoCode(String fieldOnly, String maxvalue, String fieldId) {
		// If the constructor throws, opt stays null; the close in finally then fails and is
		// ignored.
		DbOpt opt = null;
		String codeLength = "";
		String codeSuffix = "";
		String _last = "";
		String codeOtherBef = "";
		String codeVal = "";
		String codeAdd = "";
		try {
			opt = new DbOpt();
			String tempField_codeattr = "select field_value,field_codevalue from tfield where field_id="
					+ fieldId;// 自动编号的属性、起始、前补加、前补、后补加等属性设置
			String[][] strArr = opt
					.executeQueryToStrArr2(tempField_codeattr);
			// 取得自动编号属性字段的系列信息
			if (strArr != null && strArr.length > 0) {
				String[] temp = strArr[0][0] == null ? null : strArr[0][0]
						.split("=");
				if (temp != null && temp.length > 0) {
					// codeLength holds part [2], the pad string, not the width.
					codeLength = temp[2];// 自动编号（前补充符）
					String codeLen = !"".equals(temp[3]) ? temp[3] : "1";// 自动编号（自身长度）
					codeAdd = temp[4];// 自动编号（递增步幅）
					if (temp.length > 6) {
						codeSuffix = temp[6];// 自动编号（后补充符）
						if (!"".equals(codeSuffix) && maxvalue.endsWith(codeSuffix))
							maxvalue = maxvalue.substring(0, maxvalue.length()
									- codeSuffix.length());
					}
				}
				codeVal = strArr[0][1];// 当前计数值

				// The first update writes back the value just read and the second adds the step,
				// so the net effect is counter + step, e.g. 5 with step 1 becomes 6.
				opt
						.executeUpdate("update tfield set field_codevalue="
								+ codeVal + " where field_id=" + fieldId);
				opt.executeUpdate("update tfield set field_codevalue=field_codevalue+"
						+ codeAdd + " where field_id=" + fieldId);

			}
		} catch (Exception e) {
			System.out
					.print("\n----------updateAutoCode---start---------\n");
			e.printStackTrace();
			System.out
					.print("\n----------updateAutoCode---end---------\n");
		} finally {
			try {
				opt.close();
			} catch (Exception ee) {
			}
		}
	}

	// 方法描述：获取下一个自动编号
	// @param fieldOnly
	// @param maxvalue
	// @param fieldId
	// @return
	public String nextAutoCode(String fieldOnly, String maxvalue,
			String fieldId) {
		DbOpt opt = null;
		String codeLength = "";
		String codeSuffix = "";
		String _last = "";
		String codeAdd = "";
		String codeLenStr = "", codeBeforeStr = "";
		try {
			opt = new DbOpt();
			String tempField_codeattr = "select field_value,field_codevalue from tfield where field_id="
					+ fieldId;// 自动编号的属性、起始、前补加、前补、后补加等属性设置
			String[][] strArr = opt
					.executeQueryToStrArr2(tempField_codeattr);
			// 取得自动编号属性字段的系列信息
			if (strArr != null && strArr.length > 0) {
				String[] temp = strArr[0][0] == null ? null : strArr[0][0]
						.split("=");
				if (temp != null && temp.length > 0) {
					// As in updateAutoCode, codeLength holds the pad string; it is used for
					// padding below.
					codeLength = temp[2];// 自动编号（前补充符）
					String codeLen = !"".equals(temp[3]) ? temp[3] : "1";// 自动编号（自身长度）
					codeAdd = temp[4];// 自动编号（递增步幅）
					// 只有六项时，temp[5]不是数字才作为后补充符
					if (temp.length == 6) {
						try {
							Integer.parseInt(temp[5]);
						} catch (NumberFormatException numbere) {
							codeSuffix = temp[5];// 自动编号（后补充符）
						}
					}
					if (temp.length > 6) {
						codeSuffix = temp[6];// 自动编号（后补充符）
					}
					// The suffix is removed first so that the width is counted from the end of the
					// number.
					if (!"".equals(codeSuffix) && maxvalue.endsWith(codeSuffix))
						maxvalue = maxvalue.substring(0, maxvalue.length()
								- codeSuffix.length());

					codeLenStr = codeLen;
					codeBeforeStr = codeLength;
				}
				_last = strArr[0][1];// 当前计数值

				// This advances the stored counter by one step each time a value is skipped, just
				// as updateAutoCode does.
				opt
						.executeUpdate("update tfield set field_codevalue="
								+ _last + " where field_id=" + fieldId);
				opt.executeUpdate("update tfield set field_codevalue=field_codevalue+"
						+ codeAdd + " where field_id=" + fieldId);

				String newseno = "";

				// The last width characters of maxvalue hold the number, and everything before
				// them is kept as the head. Trailing digits of that tail are collected, e.g.
				// 'HT-0012' with width 4 gives head 'HT-' and digits '0012'.
				String tempVal = maxvalue;
				if (tempVal != null && tempVal.length() > 0) {
					int codeLen = Integer.parseInt(codeLenStr);
					tempVal = maxvalue.substring(0, maxvalue.length() - codeLen);
					String numOfStr = maxvalue.substring(maxvalue.length() - codeLen);
					// 从末尾取出连续的数字作为序号
					while (numOfStr.length() > 0) {
						char ch = numOfStr.charAt(numOfStr.length() - 1);
						if (!Character.isDigit(ch))
							break;
						newseno = ch + newseno;
						numOfStr = numOfStr.substring(0, numOfStr.length() - 1);
					}
				}

				// The number plus the step is padded back to the width, so 'HT-0012' with step 1
				// becomes 'HT-0013'. The stripped suffix is added back on return.
				String newCodeValue = String.valueOf(Integer.parseInt(newseno) + Integer.parseInt(codeAdd));
				int length = newCodeValue.length();
				if (!"".equals(codeLength)) {
					for (int i = 0; i < Integer.parseInt(codeLenStr) - length; i++)
						newCodeValue = codeLength + newCodeValue;
				}

				_last = tempVal + newCodeValue;

			}
		} catch (Exception e) {
			System.out
					.print("\n--------nextAutoCode----start----------\n");
			e.printStackTrace();
			System.out
					.print("\n--------nextAutoCode----end----------\n");
		} finally {
			try {
				opt.close();
			} catch (Exception ee) {
			}
		}

		return _last + codeSuffix;
	}

	// Description：判断表是否有工作状态字段
	public boolean isExistWorkStatus(String tableName, DbOpt opt) {
		boolean is = false;
		try {
			// 'where 1<>1' returns no rows but still yields the column metadata. JDBC numbers
			// columns from 1, hence i + 1.
			ResultSetMetaData rsmd = opt.executeQuery("select * from " + tableName
					+ " where 1<>1").getMetaData();
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				if (rsmd.getColumnName(i + 1).equalsIgnoreCase(
						tableName + "_workstatus")) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any error is printed and the method reports false.
			e.printStackTrace();
		}
		return is;
	}

	// 判断是否包含了处理日期的包括：年度、年月、年月日
	private boolean isHasYearOrIsResort(String auto_code) {
		// Returns true only when a date token appears together with [Y]; this decides whether
		// duplicate checks are limited to the current period.
		if (auto_code == null || "".equals(auto_code)) {
			return false;
		} else if ((auto_code.indexOf("[年度]") != -1 && auto_code.indexOf("[Y]") != -1)
				|| (auto_code.indexOf("[年月]") != -1 && auto_code.indexOf("[Y]") != -1)
				|| (auto_code.indexOf("[年月日]") != -1 && auto_code.indexOf("[Y]") != -1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return String 取编号值（已存在时取下一个编号）
	 * @param codeVal
	 *            自动编号的值
	 * @param arr
	 *            自动编号的属性
	 * @param _tableName
	 *            表名
	 * @param i
	 * @param opt
	 */
	public String getCodeVal(String codeVal, String[][] arr,
			String _tableName, int i, DbOpt opt) throws Exception {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = sdf.format(date);
		String date2 = sdf1.format(date);// yyyy-MM-dd
		// Row arr[i] supplies the field name in [0], the field id in [3] and the rule pattern in
		// [4].
		String field_only = arr[i][0];
		boolean isExist = isExistWorkStatus(_tableName, opt);
		String yearorresort = "";
		// The period string uses dashes (yyyy-MM or yyyy-MM-dd) so it can be matched against the
		// table's _DATE column. It stays empty for rules without a date token.
		if (arr[i][4].indexOf("[年度]") != -1)
			yearorresort = date.getYear() + 1900 + "";
		else if (arr[i][4].indexOf("[年月]") != -1)
			yearorresort = date1 + "";
		else if (arr[i][4].indexOf("[年月日]") != -1)
			yearorresort = date2 + "";

		String[] fieldOnly = getFieldOnlyArr(field_only, codeVal,
				yearorresort, arr[i][4], isExist, _tableName, opt);
		if (fieldOnly != null && fieldOnly.length >= 1) {
			// Each pass calls nextAutoCode, which moves the value on and advances the counter, so
			// the counter moves once per skipped value. The loop ends only when getFieldOnlyArr
			// finds no row.
			while (true) {
				if (fieldOnly != null && fieldOnly.length > 0) {
					codeVal = this.nextAutoCode(field_only, codeVal, arr[i][3]);
					fieldOnly = getFieldOnlyArr(field_only, codeVal,
							yearorresort, arr[i][4], isExist, _tableName, opt);
				} else {
					break;
				}
			}
		} else {
			// A free value advances the counter once through updateAutoCode.
			updateAutoCode(field_only, codeVal, arr[i][3]);
		}
		return codeVal;
	}

	// 方法描述：获取字段唯一性数据
	// @param field_only
	// @param codeVal
	// @param yearorresort
	// @param auto_code
	// @param isExist
	// @param _tableName
	// @param opt
	// @return
	// @throws Exception
	public String[] getFieldOnlyArr(String field_only, String codeVal,
			String yearorresort, String auto_code, boolean isExist,
			String _tableName, DbOpt opt) throws Exception {
		String nString = "";// UNICODE 标记
		if (DbOpt.dbtype.indexOf("sqlserver") >= 0) {
			nString = "N";
		}
		String nSql;
		nSql = "select " + field_only + " from " + _tableName;
		// codeVal goes through escapeLiteral before it is placed inside the quoted literal.
		String fieldOnly_sql = nSql + " where " + field_only + "=" + nString
				+ "'" + escapeLiteral(codeVal) + "'";
		// When isHasYearOrIsResort holds, only rows whose <table>_DATE contains the period string
		// count as duplicates, so numbering can restart each period.
		nSql = fieldOnly_sql
				+ (isHasYearOrIsResort(auto_code) ? (" and " + _tableName
						+ "_DATE like '%" + yearorresort + "%' ") : " ");
		return opt.executeQueryToStrArr1(nSql);
	}

	// 转义字符串常量中的特殊字符
	private String escapeLiteral(String value) {
		// String.valueOf turns null into "null". Quotes are doubled for every database, e.g. it's
		// becomes it''s. On MySQL, backslashes are also doubled, since MySQL treats backslash as
		// an escape in string literals by default.
		String s = String.valueOf(value);
		if (DbOpt.dbtype.indexOf("mysql") != -1) {
			s = s.replace("\\", "\\\\");
		}
		return s.replace("'", "''");
	}
}
