/*
 * Checks a jxl sheet and writes its rows into a database table. excelImport_basicCheck and
 * saveImportData each return a String map. checkImportResult turns such a map into pass or fail,
 * and createImportResultJson turns it into a text fragment. saveImportData takes a
 * field-definition array (column name, type tag, optional NOT_INSERT/NOT_UPDATE flag) and value
 * rows whose element n lines up with definition n. It builds one batched INSERT and one batched
 * UPDATE, binds each row, executes them, and writes counts and key lists into the map. Row values
 * are bound only through PreparedStatement placeholders; only table and column names are
 * concatenated into the SQL.
 */
package com.cytenia.ezoffice.hrm.hr.util;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;

import org.apache.log4j.Logger;

/**
 * 导入EXCEL数据
 * 
 */
public class ExcelImport {

	/**
	 * Shared by every instance and by the static parseBatchSql; all output here is at debug level.
	 */
	private static Logger logger = Logger.getLogger(ExcelImport.class.getName());

	/**
	 * 基础检查
	 * 
	 * @param sheet
	 * @param columnCount
	 *            必要属性数量（必须大于等于该值，否则检查不通过）
	 * @return Map 错误编号：sr 正整数表示数据行数据量 0表示无数据 -1表示Sheet为空,-2表示属性数量不足
	 */
	public Map<String, String> excelImport_basicCheck(Sheet sheet, int columnCount) {
		logger.debug("=====@ExcelImport.java=====");
		logger.debug("=====@excelImport_basicCheck()=====B");

		// The map only ever holds the errorType key, which checkImportResult and
		// createImportResultJson read.
		Map<String, String> map = new HashMap<String, String>();

		// 错误编号：0表示无误
		String sr = "0";

		// Codes: -1 no sheet, -2 too few columns, 0 no data rows, positive is the data row count.
		// The column check comes first, so a narrow sheet reports -2 even when it has rows.
		if (sheet == null) {
			// -1表示Sheet为空
			sr = "-1";
		} else {
			// 列数
			int cc = sheet.getColumns();
			// 行数
			int rc = sheet.getRows();

			if (cc < columnCount) {
				// -2表示属性数量不足
				sr = "-2";
			} else {
				// The first row is not counted as data: 11 rows give "10", and a sheet of 0 or 1
				// rows keeps "0".
				if (rc > 1) {
					sr = rc - 1 + "";
				}
			}
		}

		logger.debug("=====sr=[" + sr + "]=====");
		map.put("errorType", sr);

		logger.debug("=====@excelImport_basicCheck()=====E");

		return map;
	}

	/**
	 * 校验数据导入结果
	 * 
	 * @param map
	 *            保存数据结果
	 * @return 校验结果（true成功，false失败）
	 */
	public boolean checkImportResult(Map<String, String> map) {
		logger.debug("=====@ExcelImport.java=====");
		logger.debug("=====@checkImportResult()=====B");

		boolean r = false;

		// A null map fails. A map without errorType (as saveImportData returns) gives an empty
		// code and therefore passes.
		if (map != null) {
			String sr = "";
			if (map.get("errorType") != null) {
				sr = map.get("errorType");
			}
			// --------------------------------------------------
			// excelImport_basicCheck()和saveImportData()校验
			// --------------------------------------------------
			if (!"-1".equals(sr) && !"-2".equals(sr)) {
				// 正常
				r = true;
			}
		}

		logger.debug("=====r=[" + r + "]=====");
		logger.debug("=====@checkImportResult()=====E");

		return r;
	}

	/**
	 * 创建导入结果JSON字符串
	 * 
	 * @param s
	 * @param map
	 *            保存数据结果
	 * @return
	 */
	public String createImportResultJson(String s, Map<String, String> map) {

		StringBuffer sb = new StringBuffer();

		// Keys are written bare and values in double quotes. With s "emp" and errorType "-2" the
		// result is emp:{errorType:"-2", cnt_i:"", cnt_i_real:"", cnt_u:"", cnt_u_real:"" }. A
		// null map gives emp:{}.
		sb.append(s).append(":{");

		if (map != null) {
			String sr = "";

			String cnt_i = "";
			String cnt_i_real = "";
			String cnt_u = "";
			String cnt_u_real = "";

			// errorType wins: when it is present the four counts stay empty. The counts are read
			// only when errorType is absent and cnt_i is present.
			if (map.get("errorType") != null) {
				sr = map.get("errorType");
			} else if (map.get("cnt_i") != null) {
				cnt_i = map.get("cnt_i");
				cnt_i_real = map.get("cnt_i_real");
				cnt_u = map.get("cnt_u");
				cnt_u_real = map.get("cnt_u_real");
			}

			sb.append("errorType:\"").append(sr).append("\", ");

			sb.append("cnt_i:\"").append(cnt_i).append("\", ");
			sb.append("cnt_i_real:\"").append(cnt_i_real).append("\", ");

			sb.append("cnt_u:\"").append(cnt_u).append("\", ");
			sb.append("cnt_u_real:\"").append(cnt_u_real).append("\" ");
		}

		sb.append("}");

		logger.debug("=====s=[" + sb.toString() + "]=====");

		return sb.toString();
	}

	/**
	 * 校验待保存数据
	 * 
	 * @param tableName
	 *            导入数据的目标表名
	 * @param fieldsArr
	 *            字段属性数组
	 *            <p>
	 *            fieldsArr[i][j]的结构说明：
	 *            <p>
	 *            i表示行，j表示行中个元素，fieldsArr[i][2]表示不需要新增或修改的列 <br>
	 *            至少2个属性
	 *            <p>
	 *            0：字段查询名 <br>
	 *            1：数据类型（Date, Byte, Int等）<br>
	 *            2：不包括在新增或修改语句中，（NOT_INSERT表示只修改，
	 *            NOT_UPDATE表示只新增）
	 * @param insertData
	 *            待增加的数据
	 * @param updateData
	 *            待修改的数据
	 * @return 校验结果（true成功，false失败）
	 */
	private boolean checkImportData(String tableName, String[][] fieldsArr, List<String[]> insertData, List<String[]> updateData) {
		logger.debug("=====@ExcelImport.java=====");
		logger.debug("=====@checkImportData()=====B");

		boolean r = false;

		logger.debug("=====tableName=[" + tableName + "]=====");

		// A null or empty table name or empty field array fails at once; r stays false.
		if (tableName != null && !"".equals(tableName) && fieldsArr != null && fieldsArr.length > 0) {

			int fieldsLen = fieldsArr.length;
			logger.debug("=====fieldsLen=[" + fieldsLen + "]=====");

			// ---------------------------
			// i) 待增加的数据属性数量校验
			// ---------------------------
			if (fieldsLen > 1) {
				if (insertData != null && insertData.size() > 0) {
					logger.debug("=====listAdd.size()=[" + insertData.size() + "]=====");

					String[] o = insertData.get(0);

					logger.debug("=====o.length=[" + o.length + "]=====");

					// An insert row must carry exactly one value per field definition, including
					// flagged ones, because saveImportData indexes values by definition position.
					if (o.length == fieldsLen) {
						r = true;
					}
				}

				// ---------------------------
				// ii) 待修改的数据属性数量校验
				// ---------------------------
				if (updateData != null && updateData.size() > 0) {
					logger.debug("=====listModi.size()=[" + updateData.size() + "]=====");

					String[] o = updateData.get(0);

					logger.debug("=====o.length=[" + o.length + "]=====");

					// 依据规则，实际的数据属性比配置的数据多1个
					// xxxxx,xxxxx,(配置的数据) + [主键] (实际的数据)
					r = (o.length == fieldsLen + 1);
				}
			}
		}

		logger.debug("=====res=[" + r + "]=====");
		logger.debug("=====@checkImportData()=====E");

		return r;
	}

	/**
	 * 解析Batch SQL语句（将参数代入后写入日志）
	 * 
	 * INSERT INTO oa_forum (id, name) VALUES (?, ?)
	 * "id1,name1"
	 * 
	 * @param s
	 *            String - sql语句（参数使用"?"进行标记）
	 * @param v
	 *            String[] - 待保存的数据（每个数组元素对应一行数据，值以","分隔）
	 */
	private static void parseBatchSql(String s, String[] v) {
		logger.debug("=====@ExcelImport.java=====");
		logger.debug("=====@parseBatchSql()=====B");

		logger.debug("=====sqlStr=[" + s + "]=====");

		// Used only to log readable SQL. Each row string is split on commas and substituted in
		// order into the "?" marks.
		if (s != null && v != null) {

			for (int i = 0; i < v.length; i++) {

				logger.debug("=====valueStr[" + i + "]=[" + v[i] + "]=====");

				String _s = s;

				String[] _av = v[i].split(",");

				int j = 0;
				// Stops at whichever runs out first, the "?" marks or the values. Leftover marks
				// stay as "?".
				while (_s.indexOf("?") > -1 && j < _av.length) {
					// quoteReplacement keeps "$" or "\" inside a value from being read as regex
					// group syntax. main's first row becomes insert into oa_forum (id, name)
					// values ('id1', 'name1').
					_s = _s.replaceFirst("\\?", java.util.regex.Matcher.quoteReplacement("'" + _av[j] + "'"));
					j++;
				}

				logger.debug("=====_s[" + i + "]=[" + _s + "]=====");
			}
		}

		logger.debug("=====@parseBatchSql()=====E");
	}

	/**
	 * 存储数据
	 * 
	 * @param tableName
	 *            导入数据的目标表名
	 * @param primaryKey
	 *            主键字段名
	 * @param tableFiled
	 *            对应数据表中的字段(导入的)
	 * @param listAdd
	 *            待增加的数据
	 * @param listModi
	 *            待修改的数据
	 * @return Map<String, String> - 保存结果：
	 *         <p>
	 *         cnt_i 有效数据行数 0表示无需新增
	 *         <p>
	 *         cnt_i_real 批处理返回的结果数
	 *         <p>
	 * 
	 *         cnt_u 有效数据行数 0表示无需修改
	 *         <p>
	 *         cnt_u_real 批处理返回的结果数
	 *         <p>
	 *         insertIds、updateIds 新增、修改的主键值（以","分隔）
	 */
	public Map<String, String> saveImportData(String tableName, String primaryKey, String[][] tableFiled, List<String[]> listAdd, List<String[]> listModi) {
		logger.debug("=====@ExcelImport.java=====");
		logger.debug("=====@saveImportData()=====B");

		DbOpt dbopt = new DbOpt();
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Map<String, String> resMap = new HashMap<String, String>();

		// 有效数据行数（增加）
		int cnt_i = 0;
		// 目标数据行数（增加）
		int cnt_i_real = 0;

		// 有效数据行数（修改）
		int cnt_u = 0;
		// 目标数据行数（修改）
		int cnt_u_real = 0;

		try {
			// ------------------------
			// 校验数据合法性
			// ------------------------
			boolean r = checkImportData(tableName, tableFiled, listAdd, listModi);

			if (r) {
				if (listAdd != null && listAdd.size() > 0) {
					// 获取有效数据行数
					int lac = listAdd.size();
					// cnt_i is set before anything runs. After an exception it stays at the row
					// count while cnt_i_real stays 0, which shows the failure in the result.
					cnt_i = lac;

					StringBuffer s = new StringBuffer();

					// 字段定义
					String[] def = null;

					// ------------------------------------
					// 批处理SQL语句
					// - Oracle且有主键时，在SQL语句中使用?标记，定义新增主键值
					// ------------------------------------
					s.append("INSERT INTO ").append(tableName).append("(");
					// 数据库类型
					String dbType = SystemCommon.getDatabaseType();
					logger.debug("=====databaseType=[" + dbType + "]=====");
					// Hibernate主键
					if ("oracle".equals(dbType) && !"".equals(primaryKey)) {
						s.append(primaryKey).append(",");
					}
					// 其他属性（从第二个开始，第一个不需要“,”）
					def = tableFiled[0];
					// Example: definitions {NAME,String},{BIRTH,Date},{CODE,String,NOT_INSERT}
					// with Oracle key ID give INSERT INTO T(ID,NAME,BIRTH) VALUES (?,?,?).
					s.append(def[0]);
					for (int i = 1; i < tableFiled.length; i++) {
						def = tableFiled[i];
						if (def.length > 2 && "NOT_INSERT".equals(def[2])) {

						} else {
							s.append(",").append(def[0]);
						}
					}
					s.append(") VALUES (");
					// Hibernate主键
					if ("oracle".equals(dbType) && !"".equals(primaryKey)) {
						s.append("?,");
					}
					// 其他属性（从第二个开始，第一个不需要“,”）
					s.append("?");
					// Uses the same NOT_INSERT skip as the column loop, so each listed column gets
					// one placeholder.
					for (int i = 1; i < tableFiled.length; i++) {
						def = tableFiled[i];
						if (def.length > 2 && "NOT_INSERT".equals(def[2])) {

						} else {
							s.append(",?");
						}
					}
					s.append(") ");

					logger.debug("===========s:" + s);

					// ------------------------------------
					// 创建批处理语句
					// ------------------------------------
					conn = dbopt.getConnection();
					if ("oracle".equals(dbType)) {
						ps = conn.prepareStatement(s.toString());
						// The plain Statement runs the per-row key queries (sequence or max) while
						// the prepared batch is being filled.
						stmt = conn.createStatement();
					} else {
						// Generated keys are requested only off Oracle; they are read back after
						// executeBatch to fill insertIds.
						ps = conn.prepareStatement(s.toString(), Statement.RETURN_GENERATED_KEYS);
						stmt = conn.createStatement();
					}

					String[] braSqlValue = new String[lac];
					StringBuffer insertIds = new StringBuffer();

					// ------------------------------------
					// 逐条设置值（有效值）
					// ------------------------------------
					for (int i = 0; i < lac; i++) {

						// 逐条获取待保存的数据
						String[] o = listAdd.get(i);

						StringBuffer _s = new StringBuffer();
						// b is the JDBC parameter index. It is advanced before each bind, so the
						// first data value lands at 1, or at 2 after an Oracle key.
						int b = 0;

						logger.debug("============primaryKey:" + primaryKey);

						// ---------------------------------
						// Oracle数据库设置主键值及记录ids
						// ---------------------------------
						if ("oracle".equals(dbType) && !"".equals(primaryKey)) {

							logger.debug("============b:" + b);

							// Reserves parameter 1 for the sequence value, so the data columns
							// start at index 2.
							b = 1;

							Long id = null;

							// 使用hibernate的序列值
							rs = stmt.executeQuery("Select HIBERNATE_SEQUENCE.NEXTVAL from dual ");
							if (rs.next()) {
								id = rs.getLong(1);

								// 设置Id属性
								ps.setLong(1, id);
								// 记录Id值
								insertIds.append(id).append(",");
								// 连接sql
								_s.append(id).append(",");
							}
						} else {

							// ---------------------------------
							// 其他数据库：查询当前最大主键值并记录ids
							// ---------------------------------
							String primaryKey_ = "";
							StringBuffer sql_t = new StringBuffer();
							// This branch also runs on Oracle when primaryKey is empty. There the
							// ids built here stay in insertIds, because the generated-key
							// replacement below runs only off Oracle.
							if ("".equals(primaryKey)) {
								primaryKey_ = "EMP_ID";
							} else {
								primaryKey_ = primaryKey;
							}

							logger.debug("========tableName:" + tableName);

							String t_value = tableName;
							logger.debug("^^^^111_sql=" + sql_t);
							if (t_value.equals("ORG_EMPLOYEE")) {
								sql_t.append("select max(").append(primaryKey_).append(") from ").append(" ORG_EMPLOYEE ");
							} else {
								sql_t.append("select max(").append(primaryKey_).append(") from ").append(tableName);
							}

							logger.debug("^^^^222_sql=" + sql_t);
							System.out.println("^^^^222_sql=" + sql_t);
							// The maximum is re-read for every row, but the batch has not run yet,
							// so every row sees the same maximum.
							rs = stmt.executeQuery(sql_t.toString());

							logger.debug("@@@@@_sql=" + sql_t);

							Long id = null;
							if (rs.next()) {
								id = rs.getLong(1);

								if (t_value.equals("ORG_EMPLOYEE")) {
									// 在已存的最大ID基础上按导入的行号逐个递增
									id += (1 + i);
								}

								// 记录Id值
								insertIds.append(id).append(",");
								// 连接sql
								_s.append(id).append(",");
							}
						}

						logger.debug("=====ids=[" + insertIds.toString() + "]=====");
						logger.debug("=====fieldsArr:" + tableFiled.length);

						// ------------------------------------
						// 逐个操作属性值，并处理Date类型数据
						// ------------------------------------
						for (int n = 0; n < tableFiled.length; n++) {
							def = tableFiled[n];

							logger.debug("=====arr=:" + def + "=====");

							// A flagged definition still occupies slot n in the row, so o[n] stays
							// aligned with tableFiled[n].
							if (def.length > 2 && "NOT_INSERT".equals(def[2])) {

								logger.debug("=====arr[1]=:" + def[1] + "=====");
								logger.debug("=====arr[2]=:" + def[2] + "=====");
							} else {
								b++;

								logger.debug("=====_j=:" + b + "=====");
								logger.debug("=====o[j]=:" + o[n] + "=====");

								if ("Date".equals(def[1])) {
									// An empty or unparseable date becomes null through
									// strToSqlDate and is bound as a null date.
									ps.setDate(b, strToSqlDate(o[n]));
									_s.append(strToSqlDate(o[n]));
								} else if ("Byte".equals(def[1])) {
									ps.setString(b, o[n]);
									// The log string takes the value as it was bound.
									_s.append(o[n]);
								} else if ("Int".equals(def[1])) {
									// A null value here throws, and the outer catch ends the whole
									// save. An empty string becomes NUMERIC NULL, and the log line
									// records the constant's int value. Non-empty Int values are
									// bound as strings, and the driver converts them.
									if ("".equals(o[n].toString())) {
										ps.setNull(b, java.sql.Types.NUMERIC);
										_s.append(java.sql.Types.NUMERIC);
									} else {
										ps.setString(b, o[n]);
										_s.append(o[n]);
									}
								} else {
									ps.setString(b, o[n]);
									_s.append(o[n]);
								}

								_s.append(",");
							}
						}
						// Drops the trailing comma so the string matches the comma split in
						// parseBatchSql.
						braSqlValue[i] = _s.toString().substring(0, _s.length() - 1);

						logger.debug("=====v=[" + braSqlValue.toString() + "]=====");

						ps.addBatch();
					}

					// ------------------------------------
					// 执行批量提交（主要是为了获取保存结果，受影响行数）
					// ------------------------------------
					parseBatchSql(s.toString(), braSqlValue);
					// cnt_i_real is the number of result entries, one per batched row, not the sum
					// of affected-row counts.
					int[] xy = ps.executeBatch();
					if (xy != null) {
						cnt_i_real = xy.length;
					}
					// Other databases: the keys the new rows were given replace those taken from
					// the maximum above.
					if (!"oracle".equals(dbType)) {
						// Off Oracle, the keys the database actually assigned replace the
						// max-based guesses, one per generated-key row.
						insertIds.setLength(0);
						rs = ps.getGeneratedKeys();
						while (rs.next()) {
							insertIds.append(rs.getLong(1)).append(",");
						}
					}

					resMap.put("insertIds", insertIds.toString());
				}

				if (listModi != null && listModi.size() > 0) {

					logger.debug("in @@@@ update");

					String updateIds = "";

					// 获取有效数据行数
					int lac = listModi.size();
					cnt_u = lac;

					StringBuffer s = new StringBuffer();

					// ------------------------------------
					// 批处理SQL语句
					// ------------------------------------
					s.append("UPDATE ").append(tableName).append(" SET ");
					// Example: the same three definitions with key ID give UPDATE T SET
					// NAME=?,BIRTH=? ,CODE=? WHERE ID=? . The first definition is written without
					// consulting its flag.
					String[] def = tableFiled[0];
					s.append(def[0]).append("=?");
					for (int i = 1; i < tableFiled.length; i++) {
						def = tableFiled[i];
						if ((def.length > 2 && "NOT_UPDATE".equals(def[2]))) {

						} else {
							s.append(",").append(def[0]).append("=? ");
						}
					}
					s.append("WHERE ");
					s.append(primaryKey).append("=? ");


					logger.debug("#####s=" + s);

					// ------------------------------------
					// 创建批处理语句
					// ------------------------------------
					conn = dbopt.getConnection();
					ps = conn.prepareStatement(s.toString());

					String[] braSqlValue = new String[lac];

					// ------------------------------------
					// 逐条设置值（有效值）
					// ------------------------------------
					for (int i = 0; i < lac; i++) {

						// 逐条获取待保存的数据
						String[] o = listModi.get(i);

						StringBuffer _s = new StringBuffer();

						int b = 0;

						// ------------------------------------
						// 逐个操作属性值，并处理Date类型数据
						// ------------------------------------
						for (int n = 0; n < tableFiled.length; n++) {
							def = tableFiled[n];
							// Same rule as the INSERT text, so the SET placeholders and binds keep
							// the same count.
							if (def.length > 2 && "NOT_UPDATE".equals(def[2])) {

							} else {
								b++;
								if ("Date".equals(def[1])) {
									ps.setDate(b, strToSqlDate(o[n]));
									_s.append(strToSqlDate(o[n]));
								} else if ("Byte".equals(def[1])) {
									ps.setString(b, o[n]);
									_s.append(o[n]);

									logger.debug("组数-------->" + b);
									logger.debug("性别-------->" + o[n]);

								} else if ("Int".equals(def[1])) {
									// An empty Int is set to NULL, but the log line shows 0,
									// unlike the insert log.
									if ("".equals(o[n].toString())) {
										// 空值设为NULL
										ps.setNull(b, java.sql.Types.NUMERIC);
										_s.append(0);
									} else {
										ps.setString(b, o[n]);
										_s.append(o[n]);
									}
								} else {

									logger.debug("=====_j=:" + b + "=====");
									logger.debug("=====o[j]=:" + o[n] + "=====");

									ps.setString(b, o[n]);
									_s.append(o[n]);
								}
								_s.append(",");
							}
						}

						// ----------------------
						// Where操作
						// - primaryKey（最后一个参数）
						// ----------------------
						ps.setString(b + 1, o[o.length - 1]);
						updateIds += o[o.length - 1] + ",";
						_s.append(o[o.length - 1]);

						braSqlValue[i] = _s.toString();

						ps.addBatch();
					}

					resMap.put("updateIds", updateIds);

					// ------------------------------------
					// 执行批量提交（主要是为了获取保存结果，受影响行数）
					// ------------------------------------
					parseBatchSql(s.toString(), braSqlValue);
					int[] xy = ps.executeBatch();
					if (xy != null) {
						cnt_u_real = xy.length;
					}
				}
			}
		} catch (Exception e) {
			// Every failure is swallowed here. The method still returns its map with the counts
			// reached so far.
			e.printStackTrace();
		} finally {
			try {
				// Only the statement held at this point and the DbOpt are closed here.
				if (ps != null) {
					ps.close();
				}
				if (dbopt != null) {
					dbopt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		logger.debug("=====cnt_i=[" + cnt_i + "]=====");
		logger.debug("=====cnt_i_real=[" + cnt_i_real + "]=====");

		logger.debug("=====cnt_u=[" + cnt_u + "]=====");
		logger.debug("=====cnt_u_real=[" + cnt_u_real + "]=====");

		// The counts are always written and errorType never is, so checkImportResult accepts this
		// map even when validation or execution failed.
		resMap.put("cnt_i", cnt_i + "");
		resMap.put("cnt_i_real", cnt_i_real + "");
		resMap.put("cnt_u", cnt_u + "");
		resMap.put("cnt_u_real", cnt_u_real + "");

		logger.debug("=====@saveImportData()=====E");

		return resMap;
	}

	/**
	 * Accepts three numeric parts separated by "/" or "-" (year, month, day). "/" is tried first,
	 * and a separator at position 0 is not recognised. Any other shape, including non-numeric
	 * parts, returns null instead of throwing. The deprecated constructor is lenient, so an
	 * out-of-range month or day rolls over into the next period.
	 */
	private Date strToSqlDate(String str) {
		if (str == null || "".equals(str)) {
			return null;
		}

		try {
			String[] strs = null;
			if (str.indexOf("/") > 0) {
				strs = str.split("/");
			} else if (str.indexOf("-") > 0) {
				strs = str.split("-");

			}

			if (strs == null || strs.length != 3) {
				return null;
			}

			return new Date(Integer.parseInt(strs[0]) - 1900, Integer.parseInt(strs[1]) - 1, Integer.parseInt(strs[2]));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Runs parseBatchSql on two sample rows; the result appears only when debug logging is
	 * enabled.
	 */
	public static void main(String[] args) {
		String s = "insert into oa_forum (id, name) values (?, ?)";
		String[] v = new String[] { "id1,name1", "id2,name2" };

		parseBatchSql(s, v);
	}

}
