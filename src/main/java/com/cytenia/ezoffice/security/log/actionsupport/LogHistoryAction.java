/*
 * Serves the security account's screens over the history log. initList prepares the search form,
 * and logList returns one filtered page as JSON. deleteLog removes selected or time-bounded
 * entries and records an audit entry, and exportLog streams time-bounded entries as a spreadsheet.
 * Every public action first requires the session's userAccount to equal "security" and otherwise
 * returns "noright". Filters are read from the instance fields filled through the setters. Delete
 * and export share getDateStr, which turns a timeScan keyword into a cutoff date, and a
 * database-type switch that chooses how that date is compared.
 */
package com.cytenia.ezoffice.security.log.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.HistoryLogBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;


public class LogHistoryAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LogHistoryAction.class.getName());
	public static final String MODULE_CODE = "LogHistoryAction";
		
	/**
	 * Comma-separated numeric ids that select rows for deleteLog; when non-empty it takes
	 * precedence over timeScan.
	 */
	private String logId;
	private String moduleSerial;
	private String empOrgName;
	private String empName;
	private String oprType;
	private String oprContent;
	private String logIP;
	/**
	 * Day strings in yyyy-MM-dd form; logList appends a time of day to them in place, so after a
	 * query the getters return the extended value.
	 */
	private String oprStartTime;
	private String oprEndTime;
	private String searchTime;
	/**
	 * Keyword read by getDateStr: "week", "new", "month", "tmonth", "hyear" or "year"; any other
	 * value yields today's date.
	 */
	private String timeScan;
	
	public String initList() throws Exception
	{		
		HttpSession session = request.getSession(true);
		// Concatenating "" turns a missing attribute into the text "null", so an absent account
		// fails the check instead of throwing.
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount))
		{			
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		LogBD bd=new LogBD();
		request.setAttribute("moduleList", bd.moduleList(domainId+""));
		
		// Both bounds default to today, giving a one-day range that logList widens to 00:00:00
		// through 23:59:59.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");	
		Date now=new Date();
		oprStartTime =sdf.format(now);
		oprEndTime =oprStartTime;
        return "initList";
	}
	public String logList() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount)){			
			return "noright";
		}
		logger.debug("查询列表开始logList");		
		Long domainId = CommonUtils.getSessionDomainId(request);
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// Integer.parseInt throws NumberFormatException for a non-numeric startPage; when the
			// parameter is absent the page index stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		// The eight selected columns must stay in the same order as the key array at 150, since
		// rows come back as Object[] and are matched by position.
		String viewSQL = "po.logId,po.oprStartTime,po.empName,po.empOrgName,po.oprSubModule,po.oprContent,po.oprType,po.logIP";
		String fromSQL = "com.cytenia.ezoffice.security.log.po.HistoryLogPO po";
		// domainId is inlined as a number, while every user-supplied filter below goes through a
		// named parameter in varMap.
		String whereSQL = "where po.domainId="+domainId;
		Map varMap=new HashMap();
		
		if (!CommonUtils.isEmpty(empName)) {
			whereSQL +=" and po.empName like :empName ";
			// Substring filters wrap the value in %, so for example "li" matches any name
			// containing li anywhere.
			varMap.put("empName", "%"+empName+"%");
		}
		
		if (!CommonUtils.isEmpty(empOrgName)) {
			whereSQL +=" and po.empOrgName like :empOrgName ";
			varMap.put("empOrgName", "%"+empOrgName+"%");
		}
		
		if (!CommonUtils.isEmpty(moduleSerial)) {
			whereSQL += " and po.moduleSerial = :moduleSerial ";
			varMap.put("moduleSerial",""+moduleSerial);
		}
		
		if (!CommonUtils.isEmpty(oprType)) {
			whereSQL +=" and po.oprType = :oprType ";
			varMap.put("oprType", oprType);
		}
		
		if (!CommonUtils.isEmpty(oprContent)) {
			whereSQL += " and po.oprContent like :oprContent ";
			varMap.put("oprContent","%"+oprContent+"%");
		}
		
		if (!CommonUtils.isEmpty(logIP)) {
			whereSQL +=" and po.logIP like :logIP ";
			varMap.put("logIP", "%"+logIP+"%");
		}
		
		// Appending 00:00:00 makes the start bound the first second of the chosen day; a string
		// not in yyyy-MM-dd form makes parse throw ParseException, which ends the action.
		if (!CommonUtils.isEmpty(this.oprStartTime)) {
			this.oprStartTime+=" 00:00:00";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
     
			Date d_oprStartTime=sdf.parse(oprStartTime);
			whereSQL +=" and po.oprStartTime >= :oprStartTime ";
			varMap.put("oprStartTime", d_oprStartTime);
		}

		if (!CommonUtils.isEmpty(this.oprEndTime)) {
			// 23:59:59 makes the end bound cover the whole day; both bounds compare against
			// oprStartTime, so an entry matches when it started inside the range.
			this.oprEndTime+=" 23:59:59";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
			Date d_oprEndTime=sdf.parse(oprEndTime);
			whereSQL +=" and po.oprStartTime <= :oprEndTime ";
			varMap.put("oprEndTime", d_oprEndTime);
		}
	
		String orderBy = " order by ";
		orderBy += "po.oprStartTime desc";
		
		// The page is fully configured with size, index and parameters before getResultList is
		// called.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	    List<Object[]> list = page.getResultList();
	    
	    int pageCount = page.getPageCount();	
	    int recordCount = page.getRecordCount();
	    
	    String[] arr = {"logId","oprStartTime","empName","empOrgName","oprSubModule","oprContent","oprType","logIP"};
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list);
		// The wrapper is built by hand with unquoted keys; a result of 2 pages and 25 records
		// gives {pager:{pageCount:2,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		
		printResult("success",json);
		logger.debug("查询列表结束logList");
		return null;
	}
	
	public String deleteLog() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount)){			
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		Date startDate = new Date();
		
		StringBuffer where = new StringBuffer();
		where.append(" where po.domainId=").append(domainId);
		
		logger.debug("logId:"+logId);
		logger.debug("timeScan:"+timeScan);
		// logId wins over timeScan; with neither set, the method returns before touching the
		// database.
		if(!CommonUtils.isEmpty(logId)){
			// only a comma-separated list of numeric ids is accepted in the query
			if(!logId.matches("\\s*\\d+\\s*(,\\s*\\d+\\s*)*")){
				return null;
			}
			where.append(" and po.logId in (").append(logId).append(") ");
		}else if(!CommonUtils.isEmpty(timeScan)){
			String date = getDateStr(timeScan);
			// With "new" the rows from the last seven days are matched (>=), while every other
			// keyword matches rows older than the cutoff (<).
			if("new".equals(timeScan)){
				String databaseType = SystemCommon.getDatabaseType();
				// On MySQL the unpadded year-month-day string is compared directly; other
				// databases convert it through EZOFFICE.FN_STRTODATE first.
				if(databaseType.indexOf("mysql") >= 0)
				{
				   where.append(" and po.oprStartTime>='").append(date).append("' ");
				}
				else
				{
				   where.append(" and po.oprStartTime>=EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
				}
			}else{
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql") >= 0)
				{
				   where.append(" and po.oprStartTime<'").append(date).append("' ");
				}
				else
				{
				   where.append(" and po.oprStartTime<EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
				}
			}
		}else{
			return null;
		}
		
		String whereSql = where.toString();
		String ret="";
		
		// Both branches above add an " and " condition, so this holds whenever execution reaches
		// here; it keeps a delete from running on the domain filter alone.
		if(whereSql.indexOf(" and ")!=-1){
			LogBD logBD = new LogBD();
			// logDel runs before deleteLog with the same where clause, and its returned string
			// becomes the content of the audit entry written below.
			String result = new HistoryLogBD().logDel(whereSql, "0");
			ret = new HistoryLogBD().deleteLog(whereSql);
			
			// The audit entry, with operation type "3", is written only when deleteLog returns
			// "1"; success is printed either way.
			if("1".equals(ret)){
				Date endDate = new Date();
				logBD.log(userId, userName, orgName, "system_log", "日志", startDate, endDate, "3", result, userIP, domainId+"");
			}
			printResult("success");
		}
		
		return null;
	}
	
	public String exportLog() throws Exception{
        HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount)){			
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("userIP").toString();
		
		StringBuffer where = new StringBuffer();
		where.append(" where po.domainId=").append(domainId);
		
		logger.debug("timeScan:"+timeScan);
		
		// Export requires a timeScan; without one the method returns without writing a
		// spreadsheet.
		if(!CommonUtils.isEmpty(timeScan)){
			String date = getDateStr(timeScan);
			if("new".equals(timeScan)){
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql") >= 0)
				{
				   where.append(" and po.oprStartTime>='").append(date).append("' ");
				}
				else
				{
				   where.append(" and po.oprStartTime>=EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
				}
			}else{
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql") >= 0)
				{
				   where.append(" and po.oprStartTime<'").append(date).append("' ");
				}
				else
				{
				   where.append(" and po.oprStartTime<EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
				}
			}
		}else{
			return null;
		}
		
		where.append(" order by po.oprStartTime desc");
		
		String whereSql = where.toString();
		
		List list = new HistoryLogBD().export(whereSql);
		List newList = new ArrayList();
		
		if(list!=null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			int len = list.size();
			for(int i = 0;i<len ;i ++){
				// Output slot 0 is the zero-based row index and slot 1 the formatted time; slots 2
				// to 7 take source positions 2, 3, 7, 4, 5 and the label for 6, matching the
				// header order at 303.
				Object[] obj = (Object[])list.get(i);
				String[] newObj = new String[8];
				newObj[0] = String.valueOf(i);
				newObj[1] = sdf.format((Date)obj[1]);
				newObj[2] = String.valueOf(obj[2]);
				// String.valueOf renders a null as "null", so the nullable positions 3 and 5 fall
				// back to an empty cell instead.
				newObj[3] = ((obj[3]!=null) ? (String.valueOf(obj[3])) : "");
				newObj[4] = String.valueOf(obj[7]);
				newObj[5] = String.valueOf(obj[4]);
				newObj[6] = ((obj[5]!=null) ? String.valueOf(obj[5]) : "");
				newObj[7] = getOprTypeName((String)obj[6]);
				newList.add(newObj);
			}
		}
		
		String title = "系统日志";
		// Each header entry is label, cell type and output type; the cell loop at 321 walks
		// arr.length, so this array and the eight-slot rows must stay the same length.
		String[][] arr = {
						{"序号","String",""},
						{"时间","String",""},
						{"用户","String",""},
						{"组织","String",""},
						{"IP","String",""},
						{"模块","String",""},
						{"内容","String",""},
                        {"操作","String",""}
	    				};
	    ExcelExport eep = new ExcelExport();
	    StringBuffer result = new StringBuffer(64);
		result.append( eep.installExcelTitleAndHeader(title, arr) );
		
		int len = newList.size();
		for(int i=0;i<len;i++){
			result.append("<rows>");
			String[] obj = (String[])newList.get(i);
			for(int j=0,k=arr.length;j<k;j++){
				String val = obj[j];
				String type = arr[j][1];
				String outType = arr[j][2];
				result.append( eep.installExcelColumn(val, type, outType) );
			}
			result.append("</rows>");
		}	
		
		eep.dataToExcel(request, response, result.toString());
		
		return null;
		
	}
	
	/**
	 * Maps operation codes "0" to "8" to fixed display labels; null or any other code yields an
	 * empty string.
	 */
	private String getOprTypeName(String oprType){
		String result = "";
		if("0".equals(oprType)){
			result = "登录";
		}else if("1".equals(oprType)){
			result = "新增";
		}else if("2".equals(oprType)){
			result = "修改";
		}else if("3".equals(oprType)){
			result = "删除";
		}else if("4".equals(oprType)){
			result = "退出";
		}else if("5".equals(oprType)){
			result = "禁用";
		}else if("6".equals(oprType)){
			result = "恢复";
		}else if("7".equals(oprType)){
			result = "显示";
		}else if("8".equals(oprType)){
			result = "隐藏";
		}
		return result;
	}
	
	private String getDateYYYYmmddStr(String dateStr){
		// Splits a slash-separated date and pads month and day to two digits, so "yyyy/3/5"
		// becomes "yyyy-03-05"; fewer than three parts throws ArrayIndexOutOfBoundsException.
		String[] dateAry = dateStr.split("/");
		String resDateStr = "";
		resDateStr +=dateAry[0];
		resDateStr +="-";
		resDateStr += (dateAry[1].length()>1) ? dateAry[1] : "0"+dateAry[1];
		resDateStr +="-";
		resDateStr += (dateAry[2].length()>1) ? dateAry[2] : "0"+dateAry[2];
		return resDateStr;
	}

	/**
	 * Returns the JDBC product name, or an empty string when getting the connection or metadata
	 * throws SQLException; the connection is closed in finally either way.
	 */
	private String getCurrentSysDatabaseName(){
		String databaseName = "";
		DataSource ds = new DataSourceBase().getDataSource(); 
		Connection conn = null;
		
		try{
			conn = ds.getConnection();
			DatabaseMetaData dbmd = conn.getMetaData();
			
			databaseName = dbmd.getDatabaseProductName();
			
		}catch(SQLException ex){
			ex.printStackTrace();
					
		}finally{
			if(conn!=null){
				try{
					conn.close();
				}catch(SQLException ex){
					
				}
			}
		}
		
		logger.debug("databaseName:"+databaseName);
		return databaseName;
		
	}
	
	
	private String getDateStr(String timeScan){
		Calendar calendar = Calendar.getInstance();
		
		// "new" shares the seven-day offset with "week"; the two differ only in the comparison the
		// callers choose.
		if("week".equals(timeScan) || "new".equals(timeScan)){
			calendar.add(Calendar.DAY_OF_YEAR, -7);
		}else if("month".equals(timeScan)){
			// Calendar.add rolls the year back as needed, so one month back from month index 0
			// lands on index 11 of the previous year.
			calendar.add(Calendar.MONTH, -1);
		}else if("tmonth".equals(timeScan)){
			calendar.add(Calendar.MONTH, -3);
		}else if("hyear".equals(timeScan)){
			calendar.add(Calendar.MONTH, -6);
		}else if("year".equals(timeScan)){
			calendar.add(Calendar.MONTH, -12);
		}
		// Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded, so month
		// index 2 and day 5 produce "-3-5" at the end of the string.
		return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE);
	}
	
	public String getModuleSerial() {
		return moduleSerial;
	}
	public void setModuleSerial(String moduleSerial) {
		this.moduleSerial = moduleSerial;
	}
	public String getEmpOrgName() {
		return empOrgName;
	}
	public void setEmpOrgName(String empOrgName) {
		this.empOrgName = empOrgName;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getOprType() {
		return oprType;
	}
	public void setOprType(String oprType) {
		this.oprType = oprType;
	}
	public String getOprContent() {
		return oprContent;
	}
	public void setOprContent(String oprContent) {
		this.oprContent = oprContent;
	}
	public String getLogIP() {
		return logIP;
	}
	public void setLogIP(String logIP) {
		this.logIP = logIP;
	}
	public String getOprStartTime() {
		return oprStartTime;
	}
	public void setOprStartTime(String oprStartTime) {
		this.oprStartTime = oprStartTime;
	}
	public String getOprEndTime() {
		return oprEndTime;
	}
	public void setOprEndTime(String oprEndTime) {
		this.oprEndTime = oprEndTime;
	}

	public String getSearchTime() {
		return searchTime;
	}
	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
	public String getTimeScan() {
		return timeScan;
	}
	public void setTimeScan(String timeScan) {
		this.timeScan = timeScan;
	}

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

}
