/*
 * Serves the workflow handling query screen for one process. initList prepares the search form,
 * the list columns and the caller's modify flag. deallist builds a paged SQL query over the form's
 * main table, its sub-tables, WF_WORK and ORG_EMPLOYEE, reshapes each row for display, and then
 * either prints JSON or hands the rows to exportOut for a spreadsheet. deleteWorkLog and
 * forceCompleteWork act on chosen work items only after checking the caller's rights on every
 * process involved. getTableTotFieldValue2 reuses deallist's FROM and WHERE text and its bound
 * values to total the configured sum fields. Every method reads the user and organisation from the
 * session, and pageId and processId must be set before the list methods run.
 */
package com.cytenia.ezoffice.monitor.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.QueryFieldBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.monitor.bd.QueryFieldDealBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.i18n.Resource;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WorkflowDealSearchAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WorkflowDealSearchAction.class.getName());
	/**
	 * Passed to judgeCallRight; only initList performs that check.
	 */
	public static final String MODULE_CODE="WorkflowDealSearchAction";
	
	/**
	 * deallist reads processId, pageId, workStatus, the date bounds and selectIds; initList fills
	 * sysTableName, searchPart, nowDateStr and canModify for the page.
	 */
	private String processId;
	private String pageId;
	private String processName;
	private String processType;
	private String queryType;
	private String canModify;
	private String sysTableName;
	private String searchPart;
	private String nowDateStr;	
	private String workStatus;	
	private String createDate;	
	private String createStartDate;
	private String createEndDate;
	private String isDoneDate;
	private String doneStartDate;
	private String doneEndDate;
	private String selectIds;
	
	/**
	 * Returns "noright" when the module call right is missing; otherwise fills the page values and
	 * returns "initList".
	 */
	public String initList() throws Exception{
		if(!this.judgeCallRight(MODULE_CODE, "")){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		// Each of these session attributes must be present, since calling toString on a missing
		// one throws NullPointerException.
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		CustomFormBD customBD = new CustomFormBD();
		// Only the first row is used: [0][0] is the table ID that drives the field lookups, and
		// [0][1] is the physical table name.
		String[][] formTable = customBD.getTableIDAndName(pageId);
		String tableId = formTable[0][0];
		String tableName = formTable[0][1];
		
		this.sysTableName = tableName;
		request.setAttribute("tableName", tableName);
		
		QueryFieldDealBD qfbd = new QueryFieldDealBD();
		this.searchPart = qfbd.getSearchHTML(tableId,local);
		QueryFieldBD qbd=new QueryFieldBD();
		String[][] listFields = qbd.getListField(tableId); //得到所有列表栏目的ID、名称、字段列名
		request.setAttribute("listFields", listFields);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		this.nowDateStr = sdf.format(new Date());
		
		// The flag stays "0" unless hasOperRights accepts this user and org for processId, in
		// which case it becomes "1".
		this.canModify = "0";
		if(qfbd.hasOperRights(userId, orgId,orgIdString,processId)){
			this.canModify = "1";
		}
		
		return "initList";
	}
	
	/**
	 * Builds the SELECT, FROM, WHERE and ORDER BY text separately, runs it through a JDBC Page and
	 * rewrites each row in place. It also computes the sum line and prints JSON, or exports when
	 * exportData is "1"; either way it returns null.
	 */
	public String deallist() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		String local = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		CustomFormBD customBD = new CustomFormBD();
		String[][] formTable = customBD.getTableIDAndName(pageId);
		String tableId = formTable[0][0];
		String tableName = formTable[0][1];
		QueryFieldBD qbd = new QueryFieldBD();
		String tblId =  tableId;	
		request.setAttribute("tblId", tableId);//设置表单ID
		
		// Each sub-table is left-joined on mainTable_id = sub_FOREIGNKEY, so main table T1 with
		// sub-table S1 gives "T1 left join S1 on T1_id=S1_FOREIGNKEY". A sub-table whose name
		// occurs inside the main table name past index 0 is skipped.
		String[] subTable = customBD.getForeignTable(pageId);//根据主表获取从表
		int i = 0;
		String tableStr = tableName;
		while(subTable!=null&&subTable.length>0&&i<subTable.length){ 
			if(tableName.indexOf(subTable[i])>0){
				i++;
				continue;
			}
			tableStr += " left join "+subTable[i]+" on "+tableName+"_id="+subTable[i]+"_FOREIGNKEY";
			i++;
		}
		String[][] queryFields = qbd.getQueryFieldContainsSubTable(tblId);
		Map varMap = new HashMap();
		// varMap is shared with processQueryFields, so any named values it adds are bound together
		// with those added below; paras[n][2] holds a ready condition that is appended after " and
		// ".
		String[][] paras = qbd.processQueryFields(queryFields,varMap, request); //列表栏目的ID、名称、字段列名、类型
		String[][] listFields = qbd.getListField(tblId); //得到所有列表栏目的ID、名称、字段列名
		
		int pageSize = CommonUtils.getUserPageSize(request); //每页显示条数
				
		String exportData = request.getParameter("exportData");
		logger.debug("exportData:"+exportData);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "");
		// 排序参数直接拼入SQL，只允许字段名和升降序
		if(!orderByFieldName.matches("[A-Za-z0-9_.]*")){
			orderByFieldName = "";
		}
		if(!orderByType.matches("(?i)(asc|desc)?")){
			orderByType = "";
		}
		// With no startPage the page is 0; a non-numeric value throws NumberFormatException.
		int currentPage = 0; //当前页
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// An export takes a single large page starting at page 1, ignoring the paging sent by the
		// client.
		if("1".equals(exportData)){
			pageSize = Constants.EXPORT_PAGE_SIZE;
			currentPage = 1;		
		}
		
		// Row layout used by every later offset: index 0 is the main ID, 1..n are the list fields,
		// then eight workflow columns ending with WF_WORK_ID. With three list fields a row has 12
		// columns and workstatus sits at index 5.
		String viewSQL = " distinct "+tableName+"_id ";
		if(listFields != null && listFields.length >0){
			for(int j=0;j<listFields.length;j++){
				viewSQL += ", "+listFields[j][2];
			}
		}
		viewSQL += ", WORKTYPE, workstatus, workprocess_id, WORKCURSTEP, EMPNAME, WORKRECORD_ID, WORKFILETYPE, WF_WORK_ID ";
		String fromSQL = tableStr+",WF_WORK,ORG_EMPLOYEE ";
		QueryFieldDealBD qfbd = new QueryFieldDealBD();
		// rightWhere is wrapped in parentheses below so that any OR inside it cannot escape the
		// other conditions.
		String rightWhere = qfbd.getManagerScope(userId, orgId,orgIdString,processId,tableName);
		// Links each form record to its WF_WORK row and the WF_WORK row's current handler to
		// ORG_EMPLOYEE; processId is bound by name, not concatenated.
		String whereSQL = "where "+tableName+"_ID=WORKRECORD_ID and WORKPROCESS_ID=:processId "
			+" and WF_CUREMPLOYEE_ID=EMP_ID and ("+rightWhere+") ";
		varMap.put("processId", processId);
		
		//展示状态为1，100，-1,-2的数据
		whereSQL += " and (WORKSTATUS=1 or WORKSTATUS=100 or WORKSTATUS=-1 or WORKSTATUS=-2) ";
		
		String parameters = "";
		if(paras != null && paras.length > 0){
			// Conditions whose text is empty are left out, so a blank search field adds nothing.
			parameters += " ";
			for(int n = 0; n < paras.length ;n++){
				if(!CommonUtils.isEmpty(paras[n][2])){
					parameters += " and "+paras[n][2]; 
				}
			}
			logger.debug("parameters----->"+parameters);
			whereSQL += parameters;
		}
		// The encoded value replaces the field itself, and the result goes straight into the IN
		// list.
		selectIds = EncryptUtil.sqlcode(selectIds);
		if(!CommonUtils.isEmpty(selectIds)){
			whereSQL += " and WORKRECORD_ID in ("+selectIds+") ";			
		}
		//添加流程状态
		if(!CommonUtils.isEmpty(workStatus)){
			// Bound by name, so a status filter further narrows the four statuses allowed above.
			whereSQL += " and WORKSTATUS =:workStatus ";
			varMap.put("workStatus", ""+workStatus);
		}
		// Matching is by substring of DbOpt.dbtype; if none of oracle, sqlserver or mysql matches,
		// the date filters are not added at all.
		String dbtype = DbOpt.dbtype;
		if(!CommonUtils.isEmpty(createStartDate)){
			if(dbtype.indexOf("oracle")>=0){
				// On Oracle and SQL Server the start bound gets " 00:00:00" and the end bound "
				// 23:59:59", so a yyyy-MM-dd range covers both whole days; MySQL receives the bare
				// value.
				whereSQL += " and to_date("+tableName+"_date,'YYYY-MM-DD') >= to_date(:createStartDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("createStartDate", createStartDate + " 00:00:00");
			}else if(dbtype.indexOf("sqlserver")>=0){
				whereSQL += " and "+tableName+"_date >= convert(datetime,:createStartDate) ";
				varMap.put("createStartDate", createStartDate + " 00:00:00");
			}else if(dbtype.indexOf("mysql")>=0){
				whereSQL += " and "+tableName+"_date >= date_format(:createStartDate,'%Y-%m-%d') ";
				varMap.put("createStartDate",createStartDate);
			}
		}
		if(!CommonUtils.isEmpty(createEndDate)){
			if(dbtype.indexOf("oracle")>=0){
				whereSQL += " and to_date("+tableName+"_date,'YYYY-MM-DD') <= to_date(:createEndDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("createEndDate", createEndDate + " 23:59:59");
			}else if(dbtype.indexOf("sqlserver")>=0){
				whereSQL += " and "+tableName+"_date <= convert(datetime,:createEndDate) ";
				varMap.put("createEndDate", createEndDate + " 23:59:59");
			}else if(dbtype.indexOf("mysql")>=0){
				whereSQL += " and "+tableName+"_date <= date_format(:createEndDate,'%Y-%m-%d %H:%i:%s') ";
				varMap.put("createEndDate", createEndDate);
			}
		}
		if(!CommonUtils.isEmpty(doneStartDate)){
			if(dbtype.indexOf("oracle")>=0){
				// Done dates compare the workdonewithdate column directly, whereas the creation
				// filter converts the text column tableName_date on Oracle.
				whereSQL += " and workdonewithdate >= to_date(:doneStartDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("doneStartDate", doneStartDate + " 00:00:00");
			}else if(dbtype.indexOf("sqlserver")>=0){
				whereSQL += " and workdonewithdate >= convert(datetime,:doneStartDate) ";
				varMap.put("doneStartDate", doneStartDate + " 00:00:00");
			}else if(dbtype.indexOf("mysql")>=0){
				whereSQL += " and workdonewithdate >= date_format(:doneStartDate,'%Y-%m-%d') ";
				varMap.put("doneStartDate", doneStartDate);
			}
		}
		if(!CommonUtils.isEmpty(doneEndDate)){
			if(dbtype.indexOf("oracle")>=0){
				whereSQL += " and workdonewithdate <= to_date(:doneEndDate,'YYYY-MM-DD HH24:MI:SS') ";
				varMap.put("doneEndDate", doneEndDate + " 23:59:59");
			}else if(dbtype.indexOf("sqlserver")>=0){
				whereSQL += " and workdonewithdate <= convert(datetime,:doneEndDate) ";
				varMap.put("doneEndDate", doneEndDate + " 23:59:59");
			}else if(dbtype.indexOf("mysql")>=0){
				whereSQL += " and workdonewithdate <= date_format(:doneEndDate,'%Y-%m-%d %H:%i:%s') ";
				varMap.put("doneEndDate", doneEndDate);
			}
		}
		String orderBy = " order by ";
		// A chosen sort column comes first; WF_WORK_ID desc and then the main ID desc always
		// follow, which keeps the order fixed across pages.
		if(!CommonUtils.isEmpty(orderByFieldName)){
			orderBy += " "+orderByFieldName+" "+orderByType+",";
		}
		orderBy += " WF_WORK_ID desc, "+tableName+"_id DESC ";
		
		logger.debug("viewSQL----->"+viewSQL); 
		logger.debug("fromSQL----->"+fromSQL);
		logger.debug("whereSQL----->"+whereSQL);
		logger.debug("orderBy----->"+orderBy);			
		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);		
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = (List<Object[]>) page.getResultList();
		// On Oracle every end-relative offset below shifts by one, because the code expects one
		// extra trailing column in those rows.
		int subCols = 0;
		if(DbOpt.dbtype.indexOf("oracle")!=-1){
			subCols = 1;
		}
		List newList = new ArrayList();
		if(list != null){
			CustomFormBD formBd = new CustomFormBD();
			for(i = 0; i < list.size(); i++){
				Object[] obj = list.get(i);
				int n = listFields.length;
				// obj[j] matches listFields[j-1]; listFields columns 0, 2, 4, 6 and 7 are field
				// ID, column name, show type, field type and decimal count.
				for(int j=1; j<=n; j++){
					String dataVal = (obj[j] != null ? String.valueOf(obj[j]) : "");											
					int m = j - 1;
					String fieldId = listFields[m][0];
					String fieldName = listFields[m][2];		
					String fieldShow = listFields[m][4];
					String fieldType = listFields[m][6];	
					String fieldDecnum = listFields[m][7];
			
					// The show-type test is a substring search of the code inside the
					// comma-wrapped list. For a match, only the part before the first ";" is kept,
					// so "a;b" becomes "a"; a value without ";" after index 0 becomes empty.
					if(",216,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0){
						//表单名:ezform:LeaveForm||0
						if(dataVal!=null&&dataVal.length()>0 && dataVal.indexOf(";")>0){
							dataVal = dataVal.substring(0,dataVal.indexOf(";"));
						}else{
							dataVal = "";
						}
						obj[j] = dataVal;
					}  else if (",102,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0) {  //密码输入框脱敏
						obj[j] = "******";
					} else if (",103,104,105,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0) {
						// These show types are turned into display text by
						// CustomFormBD.getFieldShowValue.
						String _value = formBd.getFieldShowValue(fieldName, fieldShow, dataVal, fieldId);
						obj[j] = _value;	
					} else if(",210,211,212,214,704,705,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0){
						//表单名:ezform:LeaveForm||0
						if(dataVal!=null&&dataVal.length()>0 && dataVal.indexOf(";")>0){
							dataVal = dataVal.substring(0,dataVal.indexOf(";"));
						}else{
							dataVal = "";
						}
						obj[j] = dataVal;
					} else if(",115,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0){
						String fieldValue = dataVal;

						if(fieldValue.indexOf(":")>0){

							String[] tempFile = null;
							if(fieldValue.indexOf("::")>0){
								tempFile = fieldValue.split("::");
							}else{
								tempFile = new String[1];
								tempFile[0] = fieldValue;
							}

							String tempStr = "";
							String tempStr2 = "";
							if(tempFile!=null){
								for(int nn=0;nn<tempFile.length;nn++){
									tempStr += tempFile[nn].split(":")[1]+",";
									tempStr2 += tempFile[nn].split(":")[0]+",";
								}
								tempStr += "|"+tempStr2;
							}
							if("1".equals(exportData)){
								obj[j] = tempStr2;
							}else{
								obj[j] = tempStr;
							}
						}else{
							// Otherwise the value is "list1;list2" with matching comma lists: ",,"
							// is removed, entries whose first-list item is blank are dropped, and
							// "a,b;1,2" becomes "a,b,|1,2," or "1,2," for export.
							String tempStr = "";
							String tempStr2 = "";
							String[] _s = dataVal.split(";");
							if(_s.length>1){
								String _s1 = _s[0].replaceAll(",,", "");
								String _s2 = _s[1].replaceAll(",,", "");
								String[] _s3 = _s1.split(",");
								String[] _s4 = _s2.split(",");
								for (int idx=0; idx<_s3.length; idx++) {
									if(!CommonUtils.isEmpty(_s3[idx].trim())){
										tempStr += _s3[idx] + ",";
										tempStr2 += _s4[idx] + ",";
									}
								}
								tempStr += "|"+tempStr2;
							}
							if("1".equals(exportData)){
								obj[j] = tempStr2;
							}else{
								obj[j] = tempStr;
							}
						}
					}else if(",110,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0){
						String value = dataVal;
						String value0 = "";
						if("1".equals(exportData)){
							value0 = value+"";
						}else{
							// The list view cuts values longer than 10 characters to their first
							// 10 plus "......", so a 15-character value shows 10 characters; the
							// export keeps the full text.
							if(value.length()>10){
								value0 = value.substring(0,10)+"......";
							}else{
								value0 = value+"";
							}
						}
						obj[j] = value0;
					}else if(",801,802,".indexOf(fieldShow) >= 0 && dataVal!=null && dataVal.length()>0){
						//表单名:ezform:LeaveForm||0
						if(dataVal!=null&&dataVal.length()>0 && dataVal.indexOf(";")>0){
							// Keeps the part after the first ";", so "x;y" becomes "y"; without
							// ";" the cell is emptied.
							dataVal = dataVal.split(";")[1];
						}else{
							dataVal = "";
						}
						obj[j] = dataVal;
					}else{
						String value = dataVal;
						// Two decimals are used when fieldDecnum is missing or not an integer; the
						// parse failure is ignored on purpose.
						int digitNum = 2;
						try {
							digitNum = Integer.parseInt(fieldDecnum);
						} catch (Exception e) {
						}
						if("1000001".equals(fieldType) || ",203,301,606,".indexOf(fieldShow) >= 0){ //小数，千分位，
							value = FormHelper.formatNumber(dataVal, digitNum, true);
						}
						
						obj[j] = value;
					}
				}
				// With a 12-column non-Oracle row: workstatus is at 12-7=5, WORKCURSTEP at 12-5=7,
				// and WF_WORK_ID at 12-1=11.
				int objLength = obj.length;
				String workstatus = String.valueOf(obj[objLength-7 -subCols]);
				// The WORKCURSTEP cell is overwritten with status text. Status 1 asks getCurStep
				// with WF_WORK_ID; -2 and -1 use localized cancel and return labels; any other
				// status, such as 100, shows the finished label.
				if("1".equals(workstatus)){
					//当前审核人
					String curStep = customBD.getCurStep(obj[objLength-1 - subCols].toString());
					obj[objLength-5 -subCols] = curStep;
				}else if("-2".equals(workstatus)){
					obj[objLength-5 -subCols] =Resource.getValue(local, "workflow", "workflow.Cancel");
				}else if("-1".equals(workstatus)){
					obj[objLength-5 -subCols] =Resource.getValue(local, "workflow", "workflow.Return");
				}else{
					obj[objLength-5 -subCols] = Resource.getValue(local, "workflow", "workflow.Transactionfinished");			
				}
				newList.add(obj);
			}
		}
		
		// Passing the same FROM and WHERE text and the same varMap lets the sum query resolve
		// every named parameter used by the list query.
		String sumItem = this.getTableTotFieldValue2(tableId,fromSQL+" "+whereSQL,varMap);
		
		// The export returns here, so an export response never carries the pager JSON.
		if("1".equals(exportData)){ //导出
			return exportOut(listFields,newList,sumItem);
		}
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[1];
		if(listFields != null){
			// Column names line up with the row layout: nine extra names, the main ID first and
			// the eight workflow columns last, with WF_WORK_ID renamed "p_wf_workId".
			int cols = listFields.length + 9;
			arr = new String[cols];
			arr[0] = tableName+"_id";
			for(int j=0;j<listFields.length;j++){
				arr[j+1] = listFields[j][2];
			}
			arr[cols - 8] = "WORKTYPE";
			arr[cols - 7] = "workstatus";
			arr[cols - 6] = "workprocess_id";
			arr[cols - 5] = "WORKCURSTEP";
			arr[cols - 4] = "EMPNAME";
			arr[cols - 3] = "WORKRECORD_ID";
			arr[cols - 2] = "WORKFILETYPE";
			arr[cols - 1] = "p_wf_workId";
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, newList, "p_wf_workId", "WFDealWithAction");
		// sumItem is placed between quotes exactly as built by getTableTotFieldValue2.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+", sumInfo:\""+sumItem+"\"}";
		this.printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}
	
	//删除工作
	public String deleteWorkLog() throws Exception{
		
		
		// Deletes the chosen work items after a rights check, then writes one operation-log entry
		// for each WF_WORK row that was read beforehand.
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		String wf_work_id = request.getParameter("wf_work_id");
		// 只保留ID列表中的数字和逗号
		if(wf_work_id != null){
			wf_work_id = wf_work_id.replaceAll("[^0-9,]", "");
		}
		String queryType = request.getParameter("queryType");
		
		this.response.setContentType("text/xml; charset=UTF-8");
		this.response.setHeader("Cache-Control", "no-cache");		
		// 日志信息
		String moduleName = "工作流程-办理查阅";
		String moduleCode = "oa_workflow_process";
		// queryType "0" and "100" pick a more specific log module name; any other value keeps the
		// general name.
		if("0".equals(queryType)){
			moduleName = "工作流程-办理查阅-在办流程";
		}else if("100".equals(queryType)){
			moduleName = "工作流程-办理查阅-办结流程";
		}
		String oprType = "3";				
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		String userIP = session.getAttribute("userIP").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		DbOpt dbopt = null;
		LogBD logBD = new LogBD();
		try{
			dbopt = new DbOpt();
			
			// Every process behind the chosen IDs must pass hasOperRights; the first failure
			// returns "noright" before anything is deleted, and the finally block still closes
			// dbopt.
			String[][] procArr = dbopt.executeQueryToStrArr2("select distinct workprocess_id from wf_work where wf_work_id in (-1,"+wf_work_id+")",1);
			QueryFieldDealBD qfbd = new QueryFieldDealBD();
			for(int p=0;procArr!=null&&p<procArr.length;p++){
				if(!qfbd.hasOperRights(userId, orgId, orgIdString, procArr[p][0])){
					return "noright";
				}
			}
			
			String sql = "select distinct worktable_id,workrecord_id from wf_work where wf_work_id in (-1,"+wf_work_id+")";
			// The log data is read before the deletes, because those rows may be removed by them.
			String sql_2= "select WORKFILETYPE,WORKSUBMITPERSON,WORKSUBMITTIME from WF_WORK where WF_WORK_ID in (-1,"+wf_work_id+")";
			String[][] titleArr = dbopt.executeQueryToStrArr2(sql_2,3);
			
			String[][] data = dbopt.executeQueryToStrArr2(sql,2);
			
			BPMInstanceBD bpmbd = new BPMInstanceBD();
			// Each distinct table/record pair is passed to deleteProcessInstance; when it returns
			// "-1", the WF_WORK rows of that pair are deleted directly.
			for(int i=0;i<data.length;i++){
				logger.debug("data[i][0]--deleteWorkLog--->"+data[i][0]);
				logger.debug("data[i][1]--deleteWorkLog--->"+data[i][1]);
				String ret = bpmbd.deleteProcessInstance("1", data[i][1], userId);
				logger.debug("ret--deleteWorkLog--->"+ret);
				//返回-1时直接删除WF_WORK中的记录
				if(ret.equals("-1")){
					String subHistoyDataSql1 = "delete from WF_WORK where worktable_id="+data[i][0]+" and workrecord_id="+data[i][1];
					dbopt.executeUpdate(subHistoyDataSql1);	
				}
			}
			
			for(int k=0;k<titleArr.length;k++){
				
				// The log text is submitter, submit time and file type. A time string ending in
				// ".0" loses that suffix, so "10:30:00.0" is logged as "10:30:00".
				String oprContent = titleArr[k][1]+" "+
				(titleArr[k][2]!=null&&titleArr[k][2].endsWith(".0")?titleArr[k][2].substring(0, titleArr[k][2].length()-2):titleArr[k][2])+
				"的"+titleArr[k][0]+"已被删除";
				
				Date endDate = new Date();
				
	            logBD.log(userId, userName, orgName, moduleCode, moduleName, startDate, endDate, oprType, oprContent, userIP, domainId);
			}
			
			// Success is printed only when every step finishes; any exception is caught, its stack
			// trace printed, and null returned with no result written.
			this.printResult("success");
			
		}catch(Exception ee){
			ee.printStackTrace();
			
		}finally{
			try{
				if(dbopt != null){
					dbopt.close();					
				}
			}catch(Exception eee){
				eee.printStackTrace();
			}
		}

		return null;
	}
	
	// 管理员强制办结
	public String forceCompleteWork() throws Exception{
		// Force-completes the work of one record once the caller has rights on every process found
		// for it; no process found also returns "noright".
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String recordId = request.getParameter("recordId");
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		Map varMap = new HashMap();
		varMap.put("recordId", recordId);
		// recordId is bound by name in this lookup and passed unchanged to completeWork_force.
		List procList = new Dbutil().getDataListBySQL("select distinct workprocess_id from wf_work where workrecord_id=:recordId", varMap);
		if(procList == null || procList.isEmpty()){
			return "noright";
		}
		QueryFieldDealBD qfbd = new QueryFieldDealBD();
		for(int p=0;p<procList.size();p++){
			Object[] row = (Object[])procList.get(p);
			if(!qfbd.hasOperRights(userId, orgId, orgIdString, String.valueOf(row[0]))){
				return "noright";
			}
		}
		
		BPMInstanceBD bpmbd = new BPMInstanceBD();
		bpmbd.completeWork_force(userId, recordId,"1");
		this.printResult("success");
		return null;
	}
	
	// 导出
	public String exportOut(String[][] listFields, List listTemp, String sumItem) throws Exception {
		// Writes the Excel output: the first column takes WORKFILETYPE, the middle columns are the
		// list fields, and the last column is the status text that deallist placed in WORKCURSTEP.
		String title = request.getParameter("exportTitle");
		// One column per list field plus the leading title column and the trailing status column;
		// with three list fields cols is 5.
		int cols = listFields.length + 2;
		String[][] arr = new String[cols][3];
		arr[0] = new String[]{"标题", "String", ""};
		if(listFields != null){
			int len = listFields.length;
			for(int i=0; i<len; i++){
				arr[i+1] = new String[]{listFields[i][1], "String", ""};						
			}
		}
		arr[cols-1] = new String[]{"办理状态", "String", ""};
		
		// Must use the same Oracle offset rule as deallist, or the title and status columns would
		// read the wrong cells.
		int subCols = 0;
		if(DbOpt.dbtype.indexOf("oracle")!=-1){
			subCols = 1;
		}
		ExcelExport eep = new ExcelExport();		
		StringBuffer result = new StringBuffer(64);
		result.append(eep.installExcelTitleAndHeader(title, arr));
		int len = listTemp.size();
		for(int i=0; i<len; i++){
			result.append("<rows>");
			Object[] obj = (Object[]) listTemp.get(i);
			int dataCols = obj.length;
			for(int j=0; j<cols; j++){
				String val = (obj[j] == null ? null : String.valueOf(obj[j]));
				// A cell holding "&nbsp;" is exported as an empty string.
				if("&nbsp;".equals(val)){
					val = "";
				}
				if(j==0){
					// With a 12-column non-Oracle row this reads index 10, the WORKFILETYPE
					// column.
					val=(obj[dataCols-2-subCols] == null ? null : String.valueOf(obj[dataCols-2-subCols]));//取表单记录信息
				}
				else if(j==cols-1){
					// The status cell may contain HTML, so it is reduced to plain text first.
					val = StringUtils.HtmlToText(obj[dataCols-5-subCols] == null ? null : String.valueOf(obj[dataCols-5-subCols]));
				}

				String type = arr[j][1];
				String outType = arr[j][2];
				result.append(eep.installExcelColumn(val, type, outType));
			}
			result.append("</rows>");
		}
		// When a sum line exists it becomes one extra single-cell row after the data.
		if(!CommonUtils.isEmpty(sumItem)){
			result.append("<rows>"+eep.installExcelColumn(sumItem, "String", "")+"</rows>");
		}
		eep.dataToExcel(this.request, this.response, result.toString());
		return null;
	}
	
	/**
	 * 获取指定表中设置要统计合计的字段的合计结果
	 */
	public String getTableTotFieldValue2(String tableId, String condition, Map varMap){
		// Returns "label + sum word + value" for each configured total field, each followed by two
		// full-width spaces, or "" when no total fields are set or any step fails, since sumItem
		// is assigned only after the loop.
		logger.debug("getTableTotFieldValue condition:"+condition);		
		String i18N_sum = Resource.getValue(LocaleUtils.getLocale(request), "common", "comm.sum");
		String sumItem = "";
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			// Only the first matching TTABLE row is read; with no row, tableName stays empty and
			// no sums are computed.
			ResultSet rs = dbopt.executeQuery("SELECT TABLE_NAME, TABLE_TOTFIELD FROM TTABLE WHERE TABLE_ID="+tableId+" AND (TABLE_TOTFIELD IS NOT NULL OR TABLE_TOTFIELD<>'')");
			String tableName = "";
			String totField = "";
			if(rs.next()){
				tableName = rs.getString(1);
				totField = rs.getString(2);
			}
			rs.close();
			
			if(!tableName.equals("") && !totField.equals("")){
				// A trailing comma is dropped before splitting, so "A,B," gives ["A","B"] and "A"
				// gives ["A"].
				if(totField.endsWith(",")){
					totField = totField.substring(0, totField.length()-1);
				}				
				String[] tmp = new String[]{totField};
				if(totField.indexOf(",")>=0){
					tmp = totField.split(",");
				}
				StringBuffer sb = new StringBuffer();	
				for(int i=0; i<tmp.length; i++){
					//获取字段的显示名、显示类型和字段类型
					String[][] fieldInfo = dbopt.executeQueryToStrArr2("SELECT FIELD_DESNAME, field_show, field_type FROM TFIELD WHERE FIELD_NAME='"+tmp[i]+"' and field_table="+tableId, 3);
					sb.append(fieldInfo[0][0]);
					sb.append(i18N_sum);
					
					String sumVal = "0";
					// Sums over the distinct main IDs that the list condition selects, so join
					// rows from sub-tables or WF_WORK do not count one record twice; any " order
					// by" tail is cut off first.
					String sql = "SELECT SUM(" + tmp[i] + ") FROM "
							+ tableName + " WHERE " + tableName + "_id in (select distinct " + tableName + "_id from "
							+ (condition.indexOf(" order by") != -1 ? condition.substring(0,
									condition.indexOf(" order by")) : condition) + ")";
					Dbutil dbutil = new Dbutil();
					List list = dbutil.getDataListBySQL(sql, varMap);
					if(list != null && list.size() > 0){
						Object[] obj = (Object[])list.get(0);
						// A NULL sum, for example when nothing matches, is shown as "0".
						sumVal = (obj[0] == null ? "0" : obj[0].toString());
					}
					
					//----------处理汇总值格式 Start:---------------------
					String fieldType = fieldInfo[0][2];
					String fieldShow = fieldInfo[0][1];
					/* 获取字段配置的类型和样式，来处理最终显示 */
					sumVal = FormHelper.formatNumberByTypeShow(sumVal, fieldType, fieldShow);	
					//----------End---------------------
					sb.append(sumVal);
					sb.append("　　");
				}				
				sumItem = sb.toString();
			}			
		}catch(Exception e){
			e.printStackTrace();
		} finally{
			try {
				dbopt.close();
			} catch (Exception kk) {
				kk.printStackTrace();
			}
		}
		return sumItem;
		
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	
	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
	
	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getSysTableName() {
		return sysTableName;
	}

	public void setSysTableName(String sysTableName) {
		this.sysTableName = sysTableName;
	}

	public String getSearchPart() {
		return searchPart;
	}

	public void setSearchPart(String searchPart) {
		this.searchPart = searchPart;
	}

	public String getNowDateStr() {
		return nowDateStr;
	}

	public void setNowDateStr(String nowDateStr) {
		this.nowDateStr = nowDateStr;
	}

	public String getCanModify() {
		return canModify;
	}

	public void setCanModify(String canModify) {
		this.canModify = canModify;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateStartDate() {
		return createStartDate;
	}

	public void setCreateStartDate(String createStartDate) {
		this.createStartDate = createStartDate;
	}

	public String getCreateEndDate() {
		return createEndDate;
	}

	public void setCreateEndDate(String createEndDate) {
		this.createEndDate = createEndDate;
	}

	public String getIsDoneDate() {
		return isDoneDate;
	}

	public void setIsDoneDate(String isDoneDate) {
		this.isDoneDate = isDoneDate;
	}

	public String getDoneStartDate() {
		return doneStartDate;
	}

	public void setDoneStartDate(String doneStartDate) {
		this.doneStartDate = doneStartDate;
	}

	public String getDoneEndDate() {
		return doneEndDate;
	}

	public void setDoneEndDate(String doneEndDate) {
		this.doneEndDate = doneEndDate;
	}

	public String getSelectIds() {
		return selectIds;
	}

	public void setSelectIds(String selectIds) {
		this.selectIds = selectIds;
	}
}
