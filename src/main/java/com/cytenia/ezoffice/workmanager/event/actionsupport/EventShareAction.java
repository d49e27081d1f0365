/*
 * Serves an employee's calendar-sharing records. list returns one page of the current user's share
 * entries as JSON, and three methods only return view result names. The remaining methods load,
 * save, update or delete an EventSharePO through EventBD. The session user id from CommonUtils
 * scopes list, the load methods, save, update and delete: list filters on empId, the loads hide
 * rows owned by someone else, save stamps the owner, and update and delete first compare the
 * stored owner. Write methods print "success" only when EventBD returns "true", and return null so
 * the output comes only from printResult.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventSharePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EventShareAction extends BaseActionSupport {


	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger( EventShareAction.class.getName() );
	
	private EventSharePO eventShare;
	
	private String eventShareId;
	
	public EventSharePO getEventShare() {
	
		return eventShare;
	}

	public void setEventShare(EventSharePO eventShare) {
	
		this.eventShare = eventShare;
	}
	
	public String getEventShareId() {
	
		return eventShareId;
	}

	public void setEventShareId(String eventShareId) {
	
		this.eventShareId = eventShareId;
	}
	
	public String getQueryShareEmpName() {
	
		return queryShareEmpName;
	}

	public void setQueryShareEmpName(String queryShareEmpName) {
	
		this.queryShareEmpName = queryShareEmpName;
	}

	private String queryShareEmpName = "";

    @SuppressWarnings("unchecked")
	public String list() throws Exception { 
        logger.debug( "查询 日程共享 列表开始" );

        Long userId = CommonUtils.getSessionUserId(request);

        // generate view-sql
        StringBuffer sbViewSQL = new StringBuffer(" po.id, po.empId, po.shareEmpId, po.shareEmpName, po.shareRight ");
        sbViewSQL.append("");
        
        // form the from-sql
        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventSharePO po ");
        sbFromSQL.append("");
        
        // form the where-sql
        StringBuffer sbWhereSQL = new StringBuffer();
        // "1=1" lets every later condition start with " and". The session user id is appended as a
        // number, so only share rows created by the current user are listed.
        sbWhereSQL.append( "where 1=1 and po.empId=" ).append( userId );
		Map varMap = new HashMap();

		if( queryShareEmpName!=null && !"".equals(queryShareEmpName) )
		{
			sbWhereSQL.append( " and po.shareEmpName like :queryShareEmpName" );
			// The search text is bound as a named parameter and wrapped in wildcards, e.g. "ann"
			// becomes "%ann%", which matches any shareEmpName containing it.
			varMap.put("queryShareEmpName", new StringBuilder("%").append(queryShareEmpName).append("%").toString() );
		}

		// form the order-sql
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append( " order by " );
		// only plain property names and asc/desc are put into the query
		if( orderByFieldName != null && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")
				&& orderByType.matches("(?i)(asc|desc)?") )
		{
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			// Fallback when the field name fails the pattern, for example an empty or missing
			// orderByFieldName. An empty orderByType still passes, so orderByFieldName
			// "shareEmpName" with no type gives " po.shareEmpName " in the database's default
			// direction.
			sbOrderSQL.append(" po.id desc ");
		}
		
		// set the pager
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if(request.getParameter("startPage") != null){
			// startPage defaults to 0 when absent; a non-numeric value makes Integer.parseInt
			// throw NumberFormatException, which leaves list through its throws clause.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// get & set the page
		Page page = PageFactory.getHibernatePage( sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString() );
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		// get the required fields' value bean list
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// print out
		StringBuffer sbViewJsonArr = new StringBuffer();
		// The same column list as the select is handed to writeArrayJSON; keep the two identical
		// so the JSON output lines up with the selected values.
		sbViewJsonArr.append(" po.id, po.empId, po.shareEmpId, po.shareEmpName, po.shareRight ");
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), list);
		// Wraps the rows with paging totals, e.g. pageCount 3 and recordCount 25 give
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with unquoted keys.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},")
		.append("data:").append(json).append("}").toString();
		
		printResult("success",json);
		logger.debug( "查询 日程共享 列表结束" );
        return null;
    }

	
	public String eventShareList(){
		return "eventShareList";
	}
	
	public String addEventShare(){
		return "addEventShare";
	}
	
	public String modiEventShare(){
		// Runs only for a non-empty id, which new Long parses (non-numeric text throws). A row
		// owned by another employee, or any row when there is no session user, is replaced by
		// null, so the view receives nothing. With an empty id the eventShare property is left as
		// bound.
		if(eventShareId!=null&&!"".equals(eventShareId)){
			Long id=new Long(eventShareId);
			EventSharePO eventShare=null;
			EventBD bd=new EventBD();
			eventShare=bd.loadEventShare(id);
			Long userId = CommonUtils.getSessionUserId(request);
			if(eventShare!=null&&(userId==null||!userId.equals(eventShare.getEmpId()))){
				eventShare=null;
			}
			setEventShare(eventShare);
		}
		return "modiEventShare";
	}
	
	/**
	 * Same ownership filtering as modiEventShare, differing only in the result name returned.
	 */
	public String viewEventShare(){
		if(eventShareId!=null&&!"".equals(eventShareId)){
			Long id=new Long(eventShareId);
			EventSharePO eventShare=null;
			EventBD bd=new EventBD();
			eventShare=bd.loadEventShare(id);
			Long userId = CommonUtils.getSessionUserId(request);
			if(eventShare!=null&&(userId==null||!userId.equals(eventShare.getEmpId()))){
				eventShare=null;
			}
			setEventShare(eventShare);
		}
		return "viewEventShare";
	}
	
	public String saveEventShare(){
		String result="false";
		Long userId = CommonUtils.getSessionUserId(request);
		if( userId!=null && !"".equals(userId) ){
			// The owner is always overwritten with the session user, whatever empId was submitted;
			// eventShare must have been bound by now. With no session user nothing is saved and
			// nothing is printed.
			eventShare.setEmpId(userId);
			EventBD bd=new EventBD();
			result=bd.saveEventShare(eventShare);
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}

	public String updateEventShare(){
		String result="false";
		EventBD bd=new EventBD();
		Long userId = CommonUtils.getSessionUserId(request);
		// The owner check uses the row already stored under the submitted id, not the submitted
		// object's empId, so a missing id or unknown row leaves result "false".
		EventSharePO old=(eventShare==null||eventShare.getId()==null)?null:bd.loadEventShare(eventShare.getId());
		if(userId!=null&&old!=null&&userId.equals(old.getEmpId())){
			eventShare.setEmpId(userId);
			result=bd.updateEventShare(eventShare);
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	public String deleteEventShare(){
		String result="false";
		if(eventShareId!=null&&!"".equals(eventShareId)){
			Long id=new Long(eventShareId);
			EventBD bd = new EventBD();
			Long userId = CommonUtils.getSessionUserId(request);
			// Deletion loads the stored row first and proceeds only when its empId equals the
			// session user.
			EventSharePO old=bd.loadEventShare(id);
			if(userId!=null&&old!=null&&userId.equals(old.getEmpId())){
				result=bd.deleteEventShare(id);
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	public String batchDeleteEventShare(){
		String result="false";
		String ids = request.getParameter("id")==null ? "" : request.getParameter("id").toString();
		if(ids!=null&&!"".equals(ids)){
			if(ids.endsWith(","))
			{
				// Ids arrive as one comma-separated string; a trailing comma is stripped, so
				// "3,7," becomes "3,7" before EventBD receives it.
				ids = ids.substring(0,ids.length()-1);
			}
			EventBD bd=new EventBD();
			result=bd.batchDeleteEventShare(ids);
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
}
