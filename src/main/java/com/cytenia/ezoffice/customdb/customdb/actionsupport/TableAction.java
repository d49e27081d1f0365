/*
 * Handles the web requests that manage tables in the custom database: listing models and tables,
 * preparing the add and edit forms, and saving, updating, deleting, copying and exporting table
 * definitions. Every public action first calls checkOperateRights, which reads the session's
 * sysManager value, and delete, export, tableSetting and some loadTable calls also require
 * judgeCallRight. Request parameters arrive through the bean fields and setters, and the actions
 * pass them to CustomDatabaseBD, CopyTableBD, ExpTable and LogBD. Results go back either as a view
 * name or as text written by printResult or printJsonResult, in which case the action returns
 * null. The session attributes userId and orgId, and userIP for write actions, are read with
 * toString, so they must be present.
 */
package com.cytenia.ezoffice.customdb.customdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.customdb.bd.CopyTableBD;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.expimp.ExpTable;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 自定义数据库中增加数据表，从数据模型库中进行选择
 */
@SuppressWarnings("unused")
public class TableAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(TableAction.class.getName());
	/**
	 * Passed as the module key to judgeCallRight and to JacksonUtil.writeArrayJSON.
	 */
	public static final String MODULE_CODE = "TableAction";

	/**
	 * Identifies the table that loadTable, exportTable and the delete and copy actions work on;
	 * getSysTableName turns it into an array of stored table names.
	 */
	private String tableId;

	private String modelId;

	private String tableDesName; // 数据表中文名称

	private String tableName; // 数据表英文名称

	private String sysMark; // 系统标识

	private TablePO tablePO;

	/**
	 * Raw scope string that ConversionString splits into user, org and group id strings in
	 * saveTable and updateTable; loadTable rebuilds it from the three stored id columns.
	 */
	private String scopeIds; // 使用范围ids

	/**
	 * saveTable prefixes this with "UpLoad/" before storing it.
	 */
	private String tablefilepath;

	/**
	 * Set to "1" by tableSetting; when it is "1", loadTable skips judgeCallRight and offers every
	 * model.
	 */
	private String isSetting;// 数据表管理标识

	/**
	 * Puts the models the user may see into the request attribute modelList; the visibility filter
	 * comes from getRightFinalWhere on the createdorg and createdemp columns.
	 */
	public String initTableList() throws Exception {
		// 用户权限判断
		if (!checkOperateRights()) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		ManagerBD mbd = new ManagerBD();
		String whereSQL = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"createdorg", "createdemp");

		// 判断是否是管理员
		boolean isSystemManager = false;
		if (mbd.hasRight(userId, "00*01*01")) {
			isSystemManager = true;
		}
		// Users who hold right "00*01*01" get the always-true condition "1=1", which drops the
		// ownership filter entirely.
		whereSQL = isSystemManager ? "1=1" : whereSQL;

		// 自定义标识的模型信息
		CustomDatabaseBD bd = new CustomDatabaseBD();
		String[][] modelList = bd.getModelInfo(domainId + "", whereSQL);

		request.setAttribute("modelList", modelList);

		return "initTableList";
	}

	/**
	 * 输出具体某个模型下的表信息（JSON，包括表ID和表名称）
	 * 
	 * @return null，或无权限时返回 "noright"
	 * @throws Exception
	 */
	public String getTableList() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		// 后台验证modelId
		if (modelId != null && !modelId.equals("")) {
			try {
				Long.valueOf(modelId);
			} catch (Exception e) {
				logger.debug("参数非法modelId：" + modelId);
				e.printStackTrace();
				return "noright";
			}
		}
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		ManagerBD mbd = new ManagerBD();
		boolean isSystemManager = false;
		String whereSQL = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"a.createdorg", "a.createdemp");

		if (mbd.hasRight(userId, "00*01*01")) {
			isSystemManager = true;
		}

		whereSQL = isSystemManager ? "1=1" : whereSQL;

		// Example: modelId "7" for a manager gives "1=1 and a.table_model = 7".
		if (!CommonUtils.isEmpty(modelId)) {
			whereSQL = whereSQL + " and a.table_model = " + modelId;
		}

		CustomDatabaseBD bd = new CustomDatabaseBD();
		String[][] tableInfo = bd.getTableInfo(domainId + "", whereSQL);
		// 字符串拼接
		StringBuffer sb = new StringBuffer("");
		sb.append("[");

		// Builds the JSON array by hand from column 0 as id and column 1 as text, so two rows give
		// [{"id":"5","text":"A"},{"id":"6","text":"B"}] and no rows give [].
		if (tableInfo != null && tableInfo.length > 0) {
			for (int i = 0; i < tableInfo.length; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append("{");
				sb.append("\"id\"" + ":" + "\"" + tableInfo[i][0] + "\"");
				sb.append(",\"text\"" + ":" + "\"" + tableInfo[i][1] + "\"");
				sb.append("}");
			}
		}
		sb.append("]");

		// ajax返回
		printJsonResult(sb.toString());

		// Returns null because the output has already been written to the response.
		return null;
	}

	/**
	 * Pages an HQL query over TablePO joined to its model and writes JSON with the page counts
	 * followed by the rows.
	 */
	public String tableList() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}

		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		// 分页
		int pageSize = CommonUtils.getUserPageSize(request); // 每页显示记录数
		// Without startPage the page index stays 0; a non-numeric startPage makes parseInt throw.
		int currentPage = 0; // 页码
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = "po.tableId, po.tableCode, po.tableDesName, po.tableName,"
				+ " mpo.modelName, po.tableDate, po.sysAttr, po.createUserId";
		String fromSQL = "com.cytenia.ezoffice.customdb.customdb.po.TablePO po join po.modelPO mpo";
		String whereSQL = "where po.domainId=" + domainId;

		// 处理权限
		ManagerBD mbd = new ManagerBD();
		String whereSql = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"po.createOrgId", "po.createUserId");

		// 判断是否是管理员
		boolean isSystemManager = false;
		if (mbd.hasRight(userId, "00*01*01")) {
			isSystemManager = true;
		}

		whereSql = isSystemManager ? "1=1" : whereSql;
		// The permission condition is put in brackets, so it is added after the domain check as a
		// single term.
		whereSQL += " and (" + whereSql + ")";

		// 添加查询条件
		logger.debug("modelId:" + modelId);
		logger.debug("tableDesName:" + tableDesName);
		logger.debug("tableName:" + tableName);
		// Filters here are bound as named parameters in varMap rather than concatenated; the name
		// filters wrap the input in % for a contains match, so "abc" becomes "%abc%".
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(modelId)) {
			whereSQL += " and mpo.modelId = :modelId ";
			varMap.put("modelId", modelId);
		}
		if (!CommonUtils.isEmpty(tableDesName)) {
			whereSQL += " and po.tableDesName like :tableDesName ";
			varMap.put("tableDesName", "%" + tableDesName + "%");
		}
		if (!CommonUtils.isEmpty(tableName)) {
			whereSQL += " and po.tableName like :tableName ";
			varMap.put("tableName", "%" + tableName + "%");
		}

		String orderBy = " order by ";
		// Sorts newest models first, ties by model id, then newest tables within each model.
		orderBy += " mpo.modelDate desc, mpo.modelId, po.tableDate desc, po.tableId desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// Field names are listed in the same order as the columns selected in viewSQL.
		String[] arr = new String[] {
				"tableId",
				"tableCode",
				"tableDesName",
				"tableName",
				"modelName",
				"tableDate",
				"sysAttr",
				"createUserId" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "tableId", MODULE_CODE);
		// Example: 3 pages and 25 records give {pager:{pageCount:3,recordCount:25},data:[...]},
		// with unquoted keys.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);

		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * 跳转到添加页面,同时获取模型列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String addTable() throws Exception {
		// Prepares the add form: modelList holds only models with sys_attr '1', and tableName,
		// sysMark and a new tablePO carrying a generated table code are set for the page to read.
		if (!checkOperateRights()) {
			return "noright";
		}

		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		String whereSQL = "1=1 and sys_attr='1' ";

		CustomDatabaseBD bd = new CustomDatabaseBD();
		// 自定义标识的模型信息
		String[][] modelList = bd.getModelIDName(domainId + "", whereSQL);
		request.setAttribute("modelList", modelList);
		this.tableName = bd.getTableName(domainId + "");
		this.sysMark = bd.getSystemMark();
		String tableCode = bd.getMarkCode(domainId + "");
		TablePO po = new TablePO();
		po.setTableCode(tableCode);
		this.setTablePO(po);

		return "addTable";
	}

	/**
	 * 数据表编辑跳转到添加页面,同时获取模型列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String loadTable() throws Exception {
		if (CommonUtils.isEmpty(tableId, true)) {
			return "noright";
		}
		if (!checkOperateRights()) {
			return "noright";
		}
		// When the form is opened from table management (isSetting "1"), judgeCallRight is skipped
		// and the model filter is widened to "1=1".
		if (!"1".equals(isSetting)) {
			if (!judgeCallRight(MODULE_CODE, "")) {
				return "noright";
			}
		}

		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();

		String whereSQL = "1=1 and sys_attr='1' ";
		if ("1".equals(isSetting)) {
			whereSQL = "1=1";
		}
		CustomDatabaseBD bd = new CustomDatabaseBD();
		// 自定义标识的模型信息
		String[][] modelList = bd.getModelIDName(domainId + "", whereSQL);
		request.setAttribute("modelList", modelList);

		String[][] tableInfo = bd.getSingleTable(tableId);
		// 包括 表ID,表名称(中文),模型ID，能使用的人，部门，组
		TablePO po = new TablePO();

		// Columns of the single row from getSingleTable: 1 code, 2 display name, 3 stored system
		// table name, 4 model id, 5 scope names, 6 to 8 scope ids.
		po.setTableCode(tableInfo[0][1]);
		po.setTableDesName(tableInfo[0][2]);
		String sysTableName = tableInfo[0][3];
		modelId = tableInfo[0][4];
		// tableName receives the full stored system name, which updateTable later passes on
		// unchanged.
		tableName = sysTableName;
		String scopeNames = tableInfo[0][5] != null ? tableInfo[0][5] : "";
		po.setScopeNames(scopeNames);
		// The three id columns are joined with null treated as empty, so "A", null and "B" become
		// "AB".
		scopeIds = tableInfo[0][6] != null ? tableInfo[0][6] : "";
		scopeIds += tableInfo[0][7] != null ? tableInfo[0][7] : "";
		scopeIds += tableInfo[0][8] != null ? tableInfo[0][8] : "";

		this.setTablePO(po);

		return "loadTable";
	}

	/**
	 * 数据表保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveTable() throws Exception {
		// Inserts a new table definition built from tablePO, the form fields and the session user,
		// then logs it.
		if (!checkOperateRights()) {
			return "noright";
		}

		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		String userIP = session.getAttribute("userIP").toString();

		Date startDate = new Date();

		// 使用范围
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();

		// 采用 系统标识$数据表名称
		String sysTableName = sysMark + "$" + tableName;

		CustomDatabaseBD bd = new CustomDatabaseBD();
		// Example: sysMark "S" and tableName "t1" are stored as "S$t1".
		int success = bd.addTable(tablePO.getTableCode(),
				tablePO.getTableDesName(), sysTableName, modelId, "UpLoad/"
						+ tablefilepath, userName, domainId + "", userId,
				orgId, tablePO.getScopeNames(), scopeUserIds, scopeOrgIds,
				scopeGroupIds);
		// addTable results: -1 and -2 are the two duplicate cases and 0 is an insert failure, each
		// reported as a message; any other value counts as success and is logged with the start
		// and end times taken around the insert.
		if (success == -1) {
			printResult("数据表名称重复，请重新输入！");
			return null;
		} else if (success == -2) {
			printResult("系统名称重复，请重新输入！");
			return null;
		} else if (success == 0) {
			printResult("数据库插入失败，请重试或与管理员联系！");
			return null;
		} else {
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			logBD.log(userId, userName, orgName, "system_customdb_table", "",
					startDate, endDate, "1", tablePO.getTableDesName(), userIP,
					domainId + "");
		}

		printResult("success");
		return null;
	}

	/**
	 * 数据表更新
	 * 
	 * @return
	 * @throws Exception
	 */
	public String updateTable() throws Exception {
		// Updates the table identified by its stored system name and logs the change.
		if (!checkOperateRights()) {
			return "noright";
		}

		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);
		String userIP = session.getAttribute("userIP").toString();

		Date startDate = new Date();

		// 使用范围
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();

		// Unlike saveTable, no sysMark prefix is added, because tableName already holds the stored
		// name that loadTable put there.
		String sysTableName = tableName;

		CustomDatabaseBD bd = new CustomDatabaseBD();
		// The upload path here is the bare "UpLoad/", without tablefilepath.
		int success = bd.updateTable(sysTableName, tablePO.getTableCode(),
				tablePO.getTableDesName(), modelId, "UpLoad/", domainId + "",
				tablePO.getScopeNames(), scopeUserIds, scopeOrgIds,
				scopeGroupIds);
		// -1 and 0 are reported as messages; any other value counts as success and is logged.
		if (success == -1) {
			printResult("数据表名称重复，请重新输入。");
			return null;
		} else if (success == 0) {
			printResult("数据库插入失败，请重试或与管理员联系！");
			return null;
		} else {
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			logBD.log(userId, userName, orgName, "system_customdb_table", "",
					startDate, endDate, "2", tablePO.getTableDesName(), userIP,
					domainId + "");
		}

		printResult("success");

		return null;
	}

	public String deleteTable() throws Exception {
		// Deletes one table after checking rights, judgeCallRight and whether the table is in use.
		if (!checkOperateRights()) {
			return "noright";
		}
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
		logger.debug("tableId:" + tableId);
		// When tableId is empty, nothing is written to the response.
		if (!CommonUtils.isEmpty(tableId, true)) {
			HttpSession session = request.getSession(true);
			Long domainId = CommonUtils.getSessionDomainId(request);
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			String userName = CommonUtils.getSessionUserName(request);
			String orgName = CommonUtils.getSessionOrgName(request);
			String userIP = session.getAttribute("userIP").toString();

			Date startDate = new Date();

			CustomDatabaseBD bd = new CustomDatabaseBD();
			// A result of "1" from checkTableUsed blocks the deletion; any other value lets it
			// proceed.
			String ret = bd.checkTableUsed(tableId);
			if ("1".equals(ret))
				printResult("该数据表已被使用，不能删除。");
			else {
				// The display name is read before deletion so that it can go into the log entry.
				String moduleName = bd.getTableDesNameByTableId(tableId);
				String[] sysTableName = bd.getSysTableName(tableId);
				// Only the first stored name that getSysTableName returns is passed to
				// delSignleTable.
				bd.delSignleTable(sysTableName[0]);

				LogBD logBD = new LogBD();
				Date endDate = new Date();
				logBD.log(userId, userName, orgName, "system_customdb_table",
						"", startDate, endDate, "3", moduleName, userIP,
						domainId + "");
				printResult("success");
			}
		}
		return null;
	}

	// 批量删除
	public String batchDeleteTable() throws Exception {
		// Unlike deleteTable, this action makes no judgeCallRight check and passes every stored
		// name from getSysTableName to batchDeleteTable.
		if (!checkOperateRights()) {
			return "noright";
		}
		logger.debug("tableId:" + tableId);
		if (!CommonUtils.isEmpty(tableId)) {
			HttpSession session = request.getSession(true);
			Long domainId = CommonUtils.getSessionDomainId(request);
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			String userName = CommonUtils.getSessionUserName(request);
			String orgName = CommonUtils.getSessionOrgName(request);
			String userIP = session.getAttribute("userIP").toString();

			Date startDate = new Date();

			CustomDatabaseBD bd = new CustomDatabaseBD();
			// The same in-use check as in deleteTable blocks the whole batch.
			String ret = bd.checkTableUsed(tableId);
			if ("1".equals(ret))
				printResult("该数据表已被使用，不能删除。");
			else {
				String moduleName = bd.getTableDesNameByTableId(tableId);
				String[] sysTableName = bd.getSysTableName(tableId);
				bd.batchDeleteTable(sysTableName);

				LogBD logBD = new LogBD();
				Date endDate = new Date();
				logBD.log(userId, userName, orgName, "system_customdb_table",
						"", startDate, endDate, "3", moduleName, userIP,
						domainId + "");
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * 复制数据表操作
	 * 
	 * @return
	 * @throws Exception
	 */
	public String copyTable() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		logger.debug("tableId:" + tableId);
		if (!CommonUtils.isEmpty(tableId)) {
			HttpSession session = request.getSession(true);
			Long domainId = CommonUtils.getSessionDomainId(request);
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();

			CustomDatabaseBD bd = new CustomDatabaseBD();
			String[] sysTableName = bd.getSysTableName(tableId);
			String tables = "";
			// Joins the stored names with commas, so ["a","b"] becomes "a,b".
			for (int i = 0; i < sysTableName.length; i++) {
				if (i > 0)
					tables += ",";
				tables += sysTableName[i];
			}
			logger.debug("要复制的表名tables-------------------------------------"
					+ tables);
			CopyTableBD copyTableBD = new CopyTableBD();
			String ret = copyTableBD.copyTable(tables, domainId + "", userId,
					orgId);

			// Only a result of "1" writes "success"; any other result writes nothing.
			if ("1".equals(ret))
				printResult("success");

		}

		return null;
	}

	/**
	 * 导出数据表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exportTable() throws Exception {

		// Sends the XML produced by ExpTable as a UTF-8 attachment named after the table's display
		// name plus a fixed suffix, encoded for the browser by encodeName.
		if (!checkOperateRights()) {
			return "noright";
		}
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}

		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String userName = CommonUtils.getSessionUserName(request);
		String orgName = CommonUtils.getSessionOrgName(request);

		CustomDatabaseBD bd = new CustomDatabaseBD();
		try {
			String fileName = bd.getTableDesName(tableId);
			fileName = CommonUtils.encodeName(fileName + "-" + "数据表", request);// 对中文名称进行编码
			ExpTable exp = new ExpTable();
			String xmlStr = exp.exportTable(tableId, userId);
			// reset clears any buffered output and headers before the attachment headers are set.
			response.reset();
			response.setContentType("application/xml;charset=UTF-8");
			response.setHeader("Content-Disposition", "attachment; filename="
					+ fileName + ".xml");

			OutputStream out = response.getOutputStream();
			BufferedWriter rd = new BufferedWriter(new OutputStreamWriter(out,
					"utf-8"));
			rd.write(xmlStr);
			// The writer is flushed and closed before the raw stream, so every buffered character
			// reaches the response.
			rd.flush();
			rd.close();
			out.close();
		} catch (Exception e) {
			// Exceptions are printed and the action still returns null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 数据表管理
	 * 
	 * @return
	 * @throws Exception
	 */
	public String tableSetting() throws Exception {
		// Opens the management view and marks isSetting so that later edit requests can use the
		// wider model list.
		if (!checkOperateRights()) {
			return "noright";
		}
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}

		isSetting = "1";

		return "tableSetting";
	}

	/**
	 * 只做权限判断，不输出结果
	 * 
	 * @return
	 * @throws Exception
	 */
	public String checkTableUsed() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}

		if (!CommonUtils.isEmpty(tableId)) {
			CustomDatabaseBD bd = new CustomDatabaseBD();
		}
		return null;
	}

	// 判断是否具有具体权限
	@Override
	public boolean checkOperateRights() throws Exception {

		HttpSession session = request.getSession(true);
		// A missing sysManager attribute concatenates to "null", which contains neither digit, so
		// the check fails; values such as "13" or "3" pass and "2" fails.
		String sysManager = session != null ? session.getAttribute("sysManager")
				+ "" : "";
		boolean sysRole = false;
		boolean defineRole = false;
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
			defineRole = true;
		}
		if (sysManager.indexOf("3") >= 0) {
			defineRole = true;
		}
		// sysRole also sets defineRole, so the result is simply whether the value contains "1" or
		// "3".
		if (!sysRole && !defineRole) {
			return false;
		}
		return true;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getTableDesName() {
		return tableDesName;
	}

	public void setTableDesName(String tableDesName) {
		this.tableDesName = tableDesName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSysMark() {
		return sysMark;
	}

	public void setSysMark(String sysMark) {
		this.sysMark = sysMark;
	}

	public TablePO getTablePO() {
		return tablePO;
	}

	public void setTablePO(TablePO tablePO) {
		this.tablePO = tablePO;
	}

	public String getScopeIds() {
		return scopeIds;
	}

	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}

	public String getTablefilepath() {
		return tablefilepath;
	}

	public void setTablefilepath(String tablefilepath) {
		this.tablefilepath = tablefilepath;
	}

	public String getIsSetting() {
		return isSetting;
	}

	public void setIsSetting(String isSetting) {
		this.isSetting = isSetting;
	}

}
