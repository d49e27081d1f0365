/*
 * Serves the security administrator's system-log screens: it opens the list page, returns filtered
 * log pages as JSON, deletes logs by id or by age, and exports logs by age to Excel. Every public
 * action first requires the session account to be "security" and otherwise returns the "noright"
 * result. Request parameters arrive through the setters into the filter fields, which logList
 * turns into a named-parameter HQL query and deleteLog and exportLog turn into a where clause.
 * getDateStr turns a timeScan keyword into a cutoff date that deleteLog and exportLog share. A
 * delete is written back into the log through LogBD.log only when LogBD.deleteLog reports "1".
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

/**
 * 系统日志Action
 */
public class LogAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(LogAction.class.getName());

	public static final String MODULE_CODE = "LogAction";
	
	/**
	 * Comma-separated numeric ids picked on the page; when set, deleteLog uses it in preference to
	 * timeScan.
	 */
	private String logId;
	private String moduleSerial; //所属模块
	private String empOrgName; //所属组织
	private String empName; //用户名称
	private String oprType; //操作动作
	private String oprContent; //操作内容
	private String logIP; //ip
	private String oprStartTime; //起始日期
	private String oprEndTime; //结束日期
	private String searchTime; //时间选择条件
	/**
	 * One of week, new, month, tmonth, hyear or year, read by getDateStr; "new" selects records at
	 * or after the cutoff, every other value selects records before it.
	 */
	private String timeScan; //删除日志时的选择时间段

	/**
	 * 进入日志管理主页面
	 * 
	 * @return String
	 * @throws Exception
	 */
	public String initList() throws Exception	
	{
		HttpSession session = request.getSession(true);
		
		// Concatenating with "" turns a missing attribute into the text "null" rather than
		// throwing, so the check below simply fails.
		String userAccount = session.getAttribute("userAccount") + "";
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		//设置系统中存在的模块信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Module list for the filter drop-down, limited to the session's domain.
		request.setAttribute("moduleList", (new LogBD()).moduleList(domainId+""));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		// Both dates default to today, so the first query from the list page covers only the
		// current day.
		this.oprStartTime = sdf.format(now);
		this.oprEndTime = sdf.format(now);
		
		return "initList";
	}
	
	/**
	 * 根据查询条件显示日志
	 * @return
	 * @throws Exception
	 */
	public String logList() throws Exception{
		HttpSession session = request.getSession(true);
		
		String userAccount = session.getAttribute("userAccount") + "";
		if(!"security".equals(userAccount)){
			return "noright";
		}
		logger.debug("查询列表开始logList");
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The results are discarded; these calls only require that userId and orgId exist in the
		// session, otherwise a NullPointerException ends the request.
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);

		// Pages are counted from 0 when startPage is absent; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 0;
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		//用于列表显示到前台
		String viewSQL = "po.logId,po.oprStartTime,po.empName,po.empOrgName,po.oprSubModule,po.oprContent,po.oprType,po.logIP"; 
		String fromSQL = "com.cytenia.ezoffice.security.log.po.LogPO po";
		
		// domainId comes from the session, not the request, so it is concatenated while every
		// user-supplied filter below is bound through varMap.
		String whereSQL = "where po.domainId="+domainId;
		Map varMap = new HashMap();
		
        if(!CommonUtils.isEmpty(this.empName)){
        	// Text filters are wrapped in % for a contains match; moduleSerial and oprType must
        	// match exactly.
        	whereSQL += " and po.empName like :empName ";
        	varMap.put("empName", "%" + this.empName + "%");
        }
        if(!CommonUtils.isEmpty(this.empOrgName)){
        	whereSQL += " and po.empOrgName like :empOrgName ";
        	varMap.put("empOrgName", "%" + this.empOrgName + "%");
        }
        if(!CommonUtils.isEmpty(this.moduleSerial)){
        	whereSQL += " and po.moduleSerial = :moduleSerial ";
        	varMap.put("moduleSerial", this.moduleSerial+"");
        }
        if(!CommonUtils.isEmpty(this.oprType)){//操作类型   登陆  新增   修改      
        	whereSQL += " and po.oprType = :oprType ";
        	varMap.put("oprType", this.oprType);
        }
        if(!CommonUtils.isEmpty(this.oprContent)){
        	whereSQL += " and po.oprContent like :oprContent ";
        	varMap.put("oprContent", "%" + this.oprContent + "%");
        }
        if(!CommonUtils.isEmpty(this.logIP)){
        	whereSQL += " and po.logIP like :logIP ";
        	varMap.put("logIP", "%" + this.logIP + "%");
        }
        
              
        if(!CommonUtils.isEmpty(this.oprStartTime)){
        	// The field itself receives the suffix, so after this call it holds e.g. "yyyy-MM-dd
        	// 00:00:00" instead of the plain day; input in another format makes parse throw
        	// ParseException.
        	this.oprStartTime += " 00:00:00";
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Date d_oprStartTime = sdf.parse(this.oprStartTime);

        	whereSQL += " and po.oprStartTime >= :oprStartTime ";
        	varMap.put("oprStartTime", d_oprStartTime);
        }
        if(!CommonUtils.isEmpty(this.oprEndTime)){
        	// The end day is extended to 23:59:59, so a start and end of the same day covers that
        	// whole day inclusively.
        	this.oprEndTime += " 23:59:59";
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	Date d_oprEndTime = sdf.parse(this.oprEndTime);
        	
        	whereSQL += " and po.oprStartTime <= :oprEndTime ";
        	varMap.put("oprEndTime",d_oprEndTime);
        }
        String orderBy = " order by ";
    	orderBy += "po.oprStartTime desc";
    	
        Page page = PageFactory.getHibernatePage(viewSQL,fromSQL, whereSQL, orderBy);
        page.setPageSize(pageSize);//每页显示的记录数
        page.setCurrentPage(currentPage);//当前页数
        page.setVarMap(varMap);//查询条件
        List<Object[]> list = page.getResultList();//获取查询结果
        int pageCount = page.getPageCount();//总页数
        int recordCount = page.getRecordCount();//总记录数
 
        // These names must stay in the same order as the columns of viewSQL, because each Object[]
        // row is paired with them by position.
        String[] arr = {"logId","oprStartTime","empName","empOrgName","oprSubModule","oprContent","oprType","logIP"};
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(arr, list);
        // The wrapper keys are written without quotes, producing
        // {pager:{pageCount:n,recordCount:m},data:[...]}.
        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+ json +"}";
        printResult("success", json);
        logger.debug("查询列表结束logList");
        // Returning null means no view is rendered; the response was already written by
        // printResult.
        return null;
	}
	
	/**
	 * 删除日志
	 * @return
	 * @throws Exception
	 */
	public String deleteLog() throws Exception {
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount") + "";
		if(!"security".equals(userAccount)){
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		// userId, userName, orgName and userIP feed the audit entry written after a successful
		// delete; the unused orgId lookups still throw if those attributes are absent.
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		// Captured before the delete so the audit entry records how long the operation took.
		Date startDate = new Date();
		
		StringBuffer where = new StringBuffer();
		where.append(" where po.domainId=").append(domainId);
		
		logger.debug("logId:"+this.logId);
		logger.debug("timeScan:"+this.timeScan);
		if(!CommonUtils.isEmpty(this.logId)){//选择了某些日志,则删除这些日志
			//只接受以逗号分隔的数字id
			if(!this.logId.matches("[0-9,\\s]+")){
				return null;
			}
			where.append(" and po.logId in (").append(this.logId).append(") ");
		}else if(!CommonUtils.isEmpty(this.timeScan)){
			//取得删除时间
			String date = this.getDateStr(this.timeScan);
			if("new".equals(this.timeScan)){
				String databaseType = SystemCommon.getDatabaseType();
				// MySQL compares against the date string directly; other databases pass it through
				// EZOFFICE.FN_STRTODATE with an empty second argument.
				if(databaseType.indexOf("mysql")>=0)
					where.append(" and po.oprStartTime>='").append(date).append("' ");
				else 
					where.append(" and po.oprStartTime>=EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
			}else{
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql")>=0)
					where.append(" and po.oprStartTime<'").append(date).append("' ");
				else 
					where.append(" and po.oprStartTime<EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
			}
		}else{
			// Neither ids nor a time range were given, so nothing is deleted.
			return null;
		}
		
		String whereSql = where.toString();
		// Guards against running the delete with only the domain condition, which would match
		// every log of the domain.
		if(whereSql.indexOf(" and ") == -1){//删除条件为空直接返回
			return null;
		}else{//删除日志
			LogBD logBD  = new LogBD();
			// Runs with the same where clause before the rows are removed; its returned string
			// becomes the content of the audit entry.
			String result = new HistoryLogBD().logDel(whereSql, "0");
			String ret = new LogBD().deleteLog(whereSql);
        	
			//保存系统日志--start--------------------------------------------
			if("1".equals(ret)){//删除成功才记系统日志
				Date endDate = new Date();
				// Operation type "3" is the code getOprTypeName shows as 删除 (delete).
				logBD.log(userId, userName, orgName, "system_log", "日志", startDate, endDate, "3", result, userIP,domainId+"");		
			}
			//保存系统日志--end--------------------------------------------
			printResult("success");
		}
		return null;
	}
	
	//-----------------------------------------
	//----------------导出日志---------------
	//-----------------------------------------

	public String exportLog() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount") + "";
		if(!"security".equals(userAccount)){
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		// These lookups and the Date below are not used further; they only throw if a session
		// attribute is missing.
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		session.getAttribute("userName").toString();
		session.getAttribute("orgName").toString();
		session.getAttribute("userIP").toString();
		new Date();
		
		StringBuffer where = new StringBuffer();
		where.append(" where po.domainId=").append(domainId);
		logger.debug("timeScan:"+this.timeScan);
		// Unlike deleteLog, export works only by time range; without timeScan it returns without
		// output.
		if(!CommonUtils.isEmpty(this.timeScan)){
			//取得时间界限
			String date = this.getDateStr(this.timeScan);
			if("new".equals(this.timeScan)){
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql")>=0)
					where.append(" and po.oprStartTime>='").append(date).append("' ");
				else 
					where.append(" and po.oprStartTime>=EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
			}else{
				String databaseType = SystemCommon.getDatabaseType();
				if(databaseType.indexOf("mysql")>=0)
					where.append(" and po.oprStartTime<'").append(date).append("' ");
				else 
					where.append(" and po.oprStartTime<EZOFFICE.FN_STRTODATE('").append(date).append("','') ");
			}
		}else{
			return null;
		}
		
		where.append(" order by po.oprStartTime desc");
		
		String whereSql = where.toString();
		//查询对应的数据
		List list = new LogBD().export(whereSql);
		
		List newList= new ArrayList();
		if(list!=null){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(int i=0,len=list.size();i<len;i++){
				Object[] obj = (Object[])list.get(i);
				//组装导出行
				String[] newObj = new String[8];
				// The sequence column is the zero-based loop index, so the first exported row is
				// numbered 0.
				newObj[0] = String.valueOf(i);
				// obj[1] is cast to Date; a null or non-Date value here throws.
				newObj[1] = sdf.format((Date)obj[1]);
				newObj[2] = String.valueOf(obj[2]);
				newObj[3] = obj[3]!=null?String.valueOf(obj[3]):"";
				// Query columns are reordered to match the header below: obj[7] goes to the IP
				// column and obj[4] to the module column.
				newObj[4] = String.valueOf(obj[7]);
				newObj[5] = String.valueOf(obj[4]);
				newObj[6] = obj[5]!=null?String.valueOf(obj[5]):"";
				// The stored type code is turned into its label, e.g. "2" becomes 修改.
				newObj[7] = getOprTypeName((String)obj[6]);
				newList.add(newObj);
			}
		}
		
		String title = "系统日志";
        // Each header entry is name, value type and output type; the row loop reads the last two
        // by the same column index.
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
        result.append(eep.installExcelTitleAndHeader(title,arr));

        String[] obj;
        String val;
        String type;
        String outType;
        for(int i=0,len=newList.size();i<len;i++) {
            // Each exported record becomes one <rows> element holding eight columns in header
            // order.
            result.append("<rows>");
            obj = (String[])newList.get(i);
            for(int j=0,k=arr.length;j<k;j++) {
                val = obj[j];
                type = arr[j][1];
                outType = arr[j][2];
                result.append(eep.installExcelColumn(val, type, outType));
            }
            result.append("</rows>");
        }
        // The assembled text is written to the response as the Excel download, so the action
        // returns null.
        eep.dataToExcel(request,response, result.toString());
		
		return null;
	}
	
	private String getOprTypeName(String oprType){
		// Codes outside 0 to 8, including null, yield an empty label.
		String result = "";
		if("0".equals(oprType))
			result = "登录";
		else if("1".equals(oprType))
			result = "新增";
		else if("2".equals(oprType))
			result = "修改";
		else if("3".equals(oprType))
			result = "删除";
		else if("4".equals(oprType))
			result = "退出";
		else if("5".equals(oprType))
			result = "禁用";
		else if("6".equals(oprType))
			result = "恢复";
		else if("7".equals(oprType))
			result = "显示";
		else if("8".equals(oprType))
			result = "隐藏";
		return result;
	}
	
	private String getDateYYYYmmddStr(String dateStr){
		// Expects slash-separated year, month and day; "Y/3/5" becomes "Y-03-05", and fewer than
		// three parts throw ArrayIndexOutOfBoundsException.
		String[] dateAry = dateStr.split("/");
		String resDateStr = "";
		resDateStr += dateAry[0];
		resDateStr += "-";
		resDateStr += dateAry[1].length()>1?dateAry[1]:("0"+dateAry[1]);
		resDateStr += "-";
		resDateStr += dateAry[2].length()>1?dateAry[2]:("0"+dateAry[2]);
		return resDateStr;
	}
	/**
	 * 取得当前所使用的数据库
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getCurrentSysDatabaseName(){
		// Stays empty when the connection or metadata lookup throws SQLException.
		String databaseName = "";
		DataSource ds = new DataSourceBase().getDataSource();
		Connection conn = null;
		try {
			conn = ds.getConnection();
			DatabaseMetaData dbmd = conn.getMetaData();
	        databaseName = dbmd.getDatabaseProductName();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally{
			// The connection is closed in finally so it is returned even after a failure; errors
			// on close are ignored.
			if(conn != null){
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}
		logger.debug("databaseName:"+databaseName);
		return databaseName;
	}
	/**
	 * 取得<timeScan>所规定的时间
	 * @return
	 */
	private String getDateStr(String timeScan){
		// Starts from the current moment; an unrecognised timeScan leaves it unchanged, so the
		// cutoff is today.
		Calendar calendar = Calendar.getInstance();
		if("week".equals(timeScan) || "new".equals(timeScan)){
			//7天前
			calendar.add(Calendar.DAY_OF_YEAR, -7);
		}else if("month".equals(timeScan)){
			//一个月前
			calendar.add(Calendar.MONTH, -1);
		}else if("tmonth".equals(timeScan)){
			//三个月前
			calendar.add(Calendar.MONTH, -3);
		}else if("hyear".equals(timeScan)){
			//六个月前
			calendar.add(Calendar.MONTH, -6);
		}else if("year".equals(timeScan)){
			//一年前
			calendar.add(Calendar.MONTH, -12);
		}
		// Month is zero-based in Calendar, hence +1; month and day are not zero-padded, so the
		// third of the fifth month ends in "-5-3".
		return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
	}

	//-----------------------------------------
	//--------------setter,getter----------------
	//-----------------------------------------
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
