/*
 * Lists the work items the current user has sent back. list first calls
 * initProcessIdsWithPackageIds, which may turn package ids into process ids. It then joins
 * WFWorkPO with WorkLogVO on process, table and record ids. Rows are limited to status 1, 100 or
 * -1, not deleted, isezFlow 0, and logs sent by the session user whose action begins with the
 * send-back word. Optional process, date and title filters follow, then sorting and paging. Titles
 * beginning with "您" are rewritten before the JSON is written.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 我退回的
 */
@SuppressWarnings({ "rawtypes"})
public class WFMyBackToAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 2470469476213222212L;
	private static Logger logger = Logger.getLogger(WFDealWithAction.class.getName());
	private String workTitle;
	private String searchBeginDate;
	private String searchEndDate;
	private boolean searchDate=false;
	private String openType;
	// Empty by default, so initProcessIdsWithPackageIds can fill it when only package ids were
	// sent.
	private String searchProcessIds="";//表单主键
	private String searchPackageIds;//套装主键
	private String local="zh_cn";
	public static final String MODULE_CODE = "WFDealWithAction";
		
	public String fileList(){		
			logger.debug("开始跳转到我退回的文件列表页面");
		return "fileList";
	}
	
	public String list() throws Exception {	
		// This call must come first, because it may overwrite searchProcessIds, which is read
		// below.
		initProcessIdsWithPackageIds();
		logger.debug("开始异步取我退回的文件列表数据");	
		HttpSession httpSession = request.getSession();
		int pageSize=CommonUtils.getUserPageSize(request);
        String orderByFieldName=request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
        String orderByType=request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
	    int currentPage=0;
	    if(request.getParameter("startPage")!=null){
	    	currentPage=Integer.parseInt(request.getParameter("startPage"));
	    }
		String viewSQL =" aaa.workFileType, aaa.workTitle, aaa.workType, " + " aaa.workTableId, aaa.workRecordId, aaa.wfWorkId, " + " aaa.workCancelReason, aaa.workCreateDate, aaa.wfSubmitEmployeeId, " + " aaa.workProcessId, aaa.workMainLinkFile, aaa.workSubmitPerson," + " aaa.workSubmitTime, aaa.submitOrg, aaa.workActivity, aaa.workCurStep ,logvo.receiveUserName,logvo.sendTime,  aaa.isForkTask,aaa.forkStepCount,aaa.forkId,aaa.fromforkActivityId ";
		String fromSQL =" com.cytenia.ezoffice.workflow.po.WFWorkPO aaa ,com.cytenia.ezoffice.workflow.vo.WorkLogVO logvo ";
		// Each work row is paired with its log rows through the shared process, table and record
		// ids, so one work item can appear once per matching log entry.
		String whereSQL = " where  aaa.workProcessId=logvo.processId and aaa.workTableId=logvo.tableId  and   aaa.workRecordId=logvo.recordId  and  aaa.isezFlow=0 ";
		//只取当前用户发出的退回操作
		whereSQL += " and  aaa.workStatus in (1,100,-1) and  logvo.sendUserId= "+httpSession.getAttribute("userId");	
		whereSQL +=" and  logvo.sendAction  like  '退回%' and  aaa.workDelete=0  ";	
		
		Map varMap=new HashMap();
		SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (searchProcessIds!=null&&searchProcessIds.trim().length()>0&&!searchProcessIds.toUpperCase().equals("NULL")) {
			// The ids are comma-separated, so "3,7" becomes [3L, 7L]. An inner empty item, as in
			// "3,,7", makes new Long throw.
			String[] searchProcessIdArr = searchProcessIds.split(",");
			List<Long> searchProcessIdList=new ArrayList<Long>();
			for(String id:searchProcessIdArr){
				searchProcessIdList.add(new Long(id));
			}
			whereSQL += " and  aaa.workProcessId in (:var_searchProcessIDs )  ";
			varMap.put("var_searchProcessIDs", searchProcessIdList);
		}
		
		if (searchBeginDate != null && !searchBeginDate.equals("") && !searchBeginDate.equals("null")) {
			try {
				// A yyyy-MM-dd value covers the whole day, from 00:00:00 here through 23:59:59 for
				// the end date. An unparsable value prints the stack trace and drops only that
				// filter.
				Date var_searchStartDate=dateformat.parse(searchBeginDate+" 00:00:00");
				whereSQL +="  and aaa.workCreateDate>=:searchBeginDate  ";
				varMap.put("searchBeginDate", var_searchStartDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (searchEndDate != null && !searchEndDate.equals("") && !searchEndDate.equals("null")) {
			try {
				Date var_searchEndDate=dateformat.parse(searchEndDate+" 23:59:59");
				whereSQL +="  and aaa.workCreateDate<=:searchEndDate  ";
				varMap.put("searchEndDate", var_searchEndDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (workTitle != null && !workTitle.equals("") && !workTitle.equals("null")) {
			whereSQL += " and aaa.workTitle like  :var_workTitle";
			varMap.put("var_workTitle", "%"+workTitle+"%");
		}

		  String order =  "  order by aaa.wfWorkId desc ";
	        //排序字段和方向直接拼入语句，只接受字段名和 asc/desc
	        if(orderByFieldName!=null&&!"".equals(orderByFieldName)&&orderByFieldName.matches("\\w+")
	        		&&orderByType.matches("(?i)(asc|desc)?")){
	        	// The same single-word field and asc/desc/blank rule applies here; otherwise the
	        	// default "aaa.wfWorkId desc" stays.
	        	order=" order by aaa."+orderByFieldName+" "+orderByType;
	        }
		Page page=PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL ,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount=page.getPageCount();
        int recordCount=page.getRecordCount();
        JacksonUtil jsonutil=new JacksonUtil();
    	String[] fields={"workFileType","workTitle","workType","workTableId","workRecordId","wfWorkId",
        		         "workCancelReason","workCreateDate","wfSubmitEmployeeId","workProcessId","workMainLinkFile","workSubmitPerson",
        		         "workSubmitTime","submitOrg","workActivity","workCurStep","receiveUserName","sendTime","isForkTask","forkStepCount","forkId","fromforkActivityId"};
    
        //标题以“您”开头时，换成提交人姓名
        if(list!=null&&list.size()>0){
    	   for(int i=0;i<list.size();i++){
    		   // Rows are Object[] in viewSQL order: index 1 is workTitle and index 11 is
    		   // workSubmitPerson. A title "您的申请" from submitter X becomes "X的申请", and only the
    		   // first "您" is replaced.
    		   Object[] obj=(Object[])list.get(i);
    		   String t=obj[1]+"";//标题
	    		   String sname=obj[11]+"";//提交人
	    		
	    		   if(t.startsWith("您")){
	    			   obj[1]=t.replaceFirst("您", sname);
	    			   continue;
	    		   }
    		   
    	   }
       }
        // fields must stay in the same order as the viewSQL columns, or the JSON keys will label
        // the wrong values.
        String json=jsonutil.writeArrayJSON(fields,list, "wfWorkId", "WFDealWithAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
	    logger.debug("结束异步取我退回的文件列表数据");
	    return null;
	}

	
	/*********************************Get/Set**********************************/
	public String getWorkTitle() {
		return workTitle;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	public String getSearchBeginDate() {
		return searchBeginDate;
	}

	public void setSearchBeginDate(String searchBeginDate) {
		this.searchBeginDate = searchBeginDate;
	}

	public String getSearchEndDate() {
		return searchEndDate;
	}

	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}

	public boolean isSearchDate() {
		return searchDate;
	}

	public void setSearchDate(boolean searchDate) {
		this.searchDate = searchDate;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	/**
	 * @return the searchProcessIds
	 */
	public String getSearchProcessIds() {
		return searchProcessIds;
	}

	/**
	 * @param searchProcessIds the searchProcessIds to set
	 */
	public void setSearchProcessIds(String searchProcessIds) {
		this.searchProcessIds = searchProcessIds;
	}

	/**
	 * @return the searchPackageIds
	 */
	public String getSearchPackageIds() {
		return searchPackageIds;
	}

	/**
	 * @param searchPackageIds the searchPackageIds to set
	 */
	public void setSearchPackageIds(String searchPackageIds) {
		this.searchPackageIds = searchPackageIds;
	}
	// Runs only when package ids are given and no process ids were sent. It queries the process
	// ids under those packages with plain SQL and joins them with commas. If the query throws,
	// searchProcessIds stays empty, and list then applies no process filter.
	private void initProcessIdsWithPackageIds(){
		//如果有带入套装的主键，则查询套装下的表单的主键
				if (searchPackageIds!=null&&!searchPackageIds.equals("")&&!searchPackageIds.equals("null")&&(searchProcessIds==null||searchProcessIds.equals("")||searchProcessIds.equals("null"))) {
					//原始查找流程套装查找流程表单的sql
					String oldsql="select   w.wf_workflowprocess_id  from wf_workflowprocess w  where  w.wf_package_id in (:vPackageIds)" ;
					//集成工作流后，查找流程套装主键查找流程表单主键的sql
					String newSql="select d.id  from ez_flow_de_designer d, ez_flow_re_pack_pde pd, wf_package p  where d.processid = pd.processid_   and pd.packageid_ = p.packagecode   and p.wf_package_id in (:vPackageIds) ";
					String[] searchPackageIdArr = searchPackageIds.split(",");
					// Package ids are bound as strings, unlike the process ids that list binds as
					// Long.
					List<String> searchPackageIdList=new ArrayList<String>();
					for(String packageId:searchPackageIdArr){
						searchPackageIdList.add(packageId);
					}
					Dbutil dbutil = new Dbutil();
					Map varMap = new HashMap();
					varMap.put("vPackageIds",searchPackageIdList);
					// This is reset before appending, so ids from an earlier value never mix in.
					this.searchProcessIds = "";
					try {
						List<Object[]> oldList = dbutil.getDataListBySQL(oldsql, varMap);
											//拼接流程表单主键
											if(oldList != null && oldList.size() > 0){
												for(Object[] obj:oldList){
													this.searchProcessIds += obj[0] + ",";
												}
											}
						
						if (this.searchProcessIds!=null&&!this.searchProcessIds.equals("")&&!this.searchProcessIds.equals("null")) {
							// This strips the trailing comma; for example, rows 5 and 9 give
							// "5,9," and then "5,9".
							this.searchProcessIds = this.searchProcessIds.substring(0,this.searchProcessIds.length()-1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
	}
}
