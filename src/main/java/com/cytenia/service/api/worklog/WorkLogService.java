/*
 * Service methods for work logs. getWorkLogList builds an HQL filter from optional string
 * criteria, fetches one page through the paging component and appends the record count and page
 * count to the end of the result. The save, update, load, comment and view-state methods each
 * create a WorklogDAO and return its result.
 */
package com.cytenia.service.api.worklog;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;
import com.cytenia.service.dao.worklog.WorklogDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkLogService {
	public List getWorkLogList(String domainId,String pageSizeStr,String currentPageStr,String queryEmpIds, String beginDate,String endDate,String hadReadFlag,String logContent){
		int pageSize		= Integer.parseInt(pageSizeStr);// 每页多少记录
		int currentPage		= Integer.parseInt(currentPageStr);// 当前页号
		// A current page of 0 is treated as the first page.
		if (currentPage==0){
			currentPage=1;
		}
		String viewSql		= "po.logId, po.logDate, po.logType, po.startPeriod, po.endPeriod,po.projectName,po.logContent,po.empName,po.createdEmp,po.hadread ";
		String fromSql		= "com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO po";
		// "1=1" lets every optional filter below be appended with a leading "and".
		String whereSql		= " where 1=1 ";
		Map varMap			= new HashMap();
		SimpleDateFormat sdf 	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (domainId != null && !"".equals(domainId))
		{
			whereSql += " and po.logDomainId=:domainId " ;
			varMap.put("domainId", domainId);
		}
		// Each filter is added only when its argument is non-null and non-empty, and its named
		// parameter goes into varMap with it.
		if(queryEmpIds != null && !"".equals(queryEmpIds))
		{
			// 多选返回形式：去掉首尾字符后，多个员工Id之间使用$$分割
			whereSql += " and po.createdEmp in ( :queryEmpIds ) " ;
			// The first and last characters are dropped, then the rest is split on "$$":
			// "$e1$$e2$" becomes {"e1","e2"}. A one-character value makes substring throw.
			varMap.put("queryEmpIds", queryEmpIds.substring(1,queryEmpIds.length()-1).split("\\$\\$"));
		}
		if(logContent != null && !"".equals(logContent))
		{
			whereSql += " and po.logContent like :logContent " ;
			// Wrapping in % makes this a contains match, and any % or _ in the input also act as
			// wildcards.
			varMap.put("logContent", "%"+logContent+"%");
		}
		try
		{
			if(beginDate != null && !"".equals(beginDate))
			{
				whereSql += " and po.logDate >= :queryBeginDate" ;
				// Dates are expected as yyyy-MM-dd. The begin bound gets 00:00:00 and the end
				// bound gets 23:59:59, so both end days are included in full.
				varMap.put("queryBeginDate", sdf.parse(beginDate+ " 00:00:00"));
			}
			
			if(endDate != null && !"".equals(endDate))
			{
				whereSql += " and po.logDate <= :queryEndDate" ;
				varMap.put("queryEndDate", sdf.parse(endDate+ " 23:59:59"));
			}
		}catch(ParseException e){
			e.printStackTrace();
		}
		String orderSql		= " order by po.logId desc ";
		if("1".equals(hadReadFlag))
		{
			// When hadReadFlag is "1", rows are sorted by the hadread value first and then by
			// newest id.
			orderSql = " order by po.hadread,po.logId desc ";
		}
		
		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, orderSql);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		String recordCountStr	= String.valueOf(page.getRecordCount());
		String pageCountStr		= String.valueOf(page.getPageCount());
		// The last two elements are strings, the record count and then the page count, after the
		// data rows. A page of 10 rows comes back with 12 elements, and callers must remove the
		// final two.
		list.add(recordCountStr);
		list.add(pageCountStr);
		return list;
	}

	/**
     * [保存工作日志]
     */
    public String saveWorkLog(String logId,String logDate, String logDomainId, String logType, String startPeriod, String endPeriod, String projectName, 
    		String logContent,String remark, String createTime, String createdEmp, String empName, String hadread, 
    		String repName, String attPaths,String projectId, String attachName, String attachSize)
    {
    	String result = "";
    	WorklogDAO worklogDAO = new WorklogDAO();
    	result = worklogDAO.saveMobWorkLog(logId,logDate, logDomainId, logType, startPeriod, endPeriod, projectName, logContent,remark, createTime, createdEmp, empName, hadread,repName, attPaths,projectId, attachName, attachSize);
    	
    	return result;
    }
    
    public Boolean updateWorkLog(String logId,String logDate, String logDomainId, String logType, String startPeriod, String endPeriod, String projectName, 
    		String logContent,String remark, String createTime, String createdEmp, String empName, String hadread, 
    		String repName, String attPaths,String projectId, String attachName, String attachSize)
    {
    	Boolean result = false;
    	WorklogDAO worklogDAO = new WorklogDAO();
    	result = worklogDAO.updateWorkLog(logId,logDate, logDomainId, logType, startPeriod, endPeriod, projectName, logContent,remark, createTime, createdEmp, empName, hadread,repName, attPaths,projectId, attachName, attachSize);
    	 
    	return result;
    }
    
    public WorkLogPO loadWorkLog(String logId)
    {
    	// A null or empty logId returns null without querying the DAO.
    	WorkLogPO workLogPO = null;
    	if(logId != null && !"".equals(logId))
    	{
    		WorklogDAO worklogDAO = new WorklogDAO();
    		workLogPO = worklogDAO.loadWorkLog(logId);
    	}
    	return workLogPO;
    }
	
	public String saveComment(String logId,String longdesc, String createdEmp, String empName, String persionImg, String attachName,String attPaths)
    {
    	String result = "";
    	WorklogDAO worklogDAO = new WorklogDAO();
    	result = worklogDAO.saveComment(logId,longdesc, createdEmp, empName, persionImg, attachName,attPaths);
    	
    	return result;
    }
	
	public String updateViewState(String logId)
    {
    	String result = "";
    	WorklogDAO worklogDAO = new WorklogDAO();
    	result = worklogDAO.updateViewState(logId);
    	
    	return result;
    }
}
