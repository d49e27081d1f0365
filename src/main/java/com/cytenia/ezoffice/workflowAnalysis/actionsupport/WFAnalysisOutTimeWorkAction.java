/*
 * Serves an overdue-workflow ranking: one method prepares the search page's workflow category and
 * workflow lists, another returns one page of overdue work items as JSON, and a third returns the
 * workflow options for a chosen category. Each public method first calls judgeCallRight with
 * RIGHT_CODE and returns "noright" before reading the session if that fails. The category and
 * workflow filters come from the searchWorkflowPackageId and searchWorkflowId fields, which are
 * set through their setters before the handlers run.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;
import com.cytenia.i18n.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WFAnalysisOutTimeWorkAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WFAnalysisOutTimeUserAction.class.getName());
	public static final String MODULE_CODE = "WFSetupAction";//操作代码
	private String searchWorkflowPackageId;
	private String searchWorkflowId;
	public static final String RIGHT_CODE = "gzlc*01*01";//权限代码
	
	/**
	 * <p>方法说明：显示流程名称</p>
	 * @return
	 */
	public String outTimeWorkList() {
		logger.debug("开始进入超期流程排名");
		boolean hasRight = judgeCallRight("",RIGHT_CODE);
		if (!hasRight) {
			return "noright";
		}
		java.util.List<Object[]> processList = new java.util.ArrayList<Object[]>();
		java.util.List<Object[]> workflowList = new java.util.ArrayList<Object[]>();
		WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
		HttpSession session = request.getSession();
		// Concatenating with "" turns a missing session attribute into the text "null" instead of
		// throwing.
		String domainId = session.getAttribute("domainId")+"";
		String userId = session.getAttribute("userId")+"";
		//获取 流程类别列表
		processList = wfaBD.getWorkflowClassList(domainId, userId);
		//根据流程类别ID   获取 流程列表
		workflowList = wfaBD.getWorkflowListByPackageId(searchWorkflowPackageId, domainId, userId);
		request.setAttribute("workflowClassList", processList);
		request.setAttribute("workflowList", workflowList);
		logger.debug("结束进入超期流程排名");
		return "outTimeWorkList";
	}
	
	

	@SuppressWarnings("unchecked")
	public String list() {
		logger.debug("开始异步取超期work排名列表数据");
		boolean hasRight = judgeCallRight("",RIGHT_CODE);
		if (!hasRight) {
			return "noright";
		}
		HttpSession session = request.getSession();
		String domainId = session.getAttribute("domainId")+"";
		String userId = session.getAttribute("userId")+"";
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = "";
		String orderByType = "";
		int startPage = 0;
		if(request.getParameter("orderByFieldName")!=null){
			orderByFieldName = request.getParameter("orderByFieldName");
		}
		if(request.getParameter("orderByType")!=null){
			orderByType = request.getParameter("orderByType");
		}
		if(request.getParameter("startPage")!=null){
			// A non-numeric startPage throws NumberFormatException; the paging loop below treats
			// the page number as 1-based.
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		logger.debug("searchWorkflowId:"+ searchWorkflowId);
		WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
		List<Object[]> doneProcessList = null;
		doneProcessList =  wfaBD.getOutTimeWorkflowList(searchWorkflowPackageId, searchWorkflowId, userId, domainId);
		int rec = doneProcessList.size();
		// Rounds the page count up, e.g. rec 25 and pageSize 10 give 2, then 3 because the
		// remainder is 5.
		int pageCount = rec / pageSize;
		if (rec % pageSize != 0) {
			pageCount = pageCount + 1;
		}
		// Throws NullPointerException if the session has no locale attribute.
		String locale = session.getAttribute("org.apache.struts.action.LOCALE").toString();
		String resourceDay =Resource.getValue(locale, "workflow", "workflowAnalysis.Day");
		String resourceHour =Resource.getValue(locale, "workflow", "workflowAnalysis.Hour");
		String resourceMiniute =Resource.getValue(locale, "workflow", "workflowAnalysis.Minute");
		List<Object[]> listTemp = new ArrayList<Object[]>();
		// Copies only the requested page, e.g. startPage 3 with pageSize 10 and rec 25 covers
		// indexes 20 to 24, capped by rec.
		for(int i= (startPage-1)*pageSize;i<startPage*pageSize &&i<rec;i++){
			Object[] obj = doneProcessList.get(i);
			logger.debug("obj[5]:"+obj[5]);
			// Replaces the Chinese day, hour and minute characters in column 5 with the localized
			// words, changing the row array itself; a null time becomes "".
			obj[5] =  obj[5]==null? "" : obj[5].toString().replaceAll("天", resourceDay).replaceAll("时",resourceHour).replaceAll("分",resourceMiniute);
			listTemp.add(obj);
		}
		JacksonUtil jsonUtil = new JacksonUtil();
		// The six labels are listed in the order of the row columns, with the reformatted time
		// last.
		String dataStr = jsonUtil.writeArrayJSON(new String[]{"work_id", "submitId", "workTitle","processName","packageName","time"}, listTemp);
		// The pager and data are written straight to the response, which is why the method returns
		// null.
		printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ rec + "},data:" + dataStr + "}");
		logger.debug("结束异步取超期work排名列表数据");
		return null;
	}
	
	/**
	 * <p>方法说明：根据流程类别获取流程列表</p>
	 * @return　java.lang.String
	 */
	@SuppressWarnings({ "unchecked" })
	public String getWorkflowListByPackageId() {
		boolean hasRight = judgeCallRight("", RIGHT_CODE);
		if (!hasRight) {
			return "noright";
		}
		HttpSession session = request.getSession();
		// A missing domainId falls back to "0", but a missing userId throws NullPointerException
		// on toString.
		String domainId = (session.getAttribute("domainId") == null) ? "0" : session.getAttribute("domainId").toString();
		String userId = session.getAttribute("userId").toString();
		String packageId = "";
		if (request.getParameter("packageId") != null && !request.getParameter("packageId").equals("")) {
			packageId = request.getParameter("packageId");
		}
		List<Object[]> wfInfolist = new ArrayList<Object[]>();
		WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
		wfInfolist = wfaBD.getWorkflowListByPackageId(packageId, domainId, userId);
		List<Object[]> ezFlowProcessList = new ArrayList<Object[]>();
		// Besides returning the rows, this call stores them in the request as "ezflowList".
		ezFlowProcessList =getEzFlowProcess(packageId);
		String parameterInfo = "";
		// The output always starts with an empty-id "please select" option and uses single-quoted,
		// JSON-like text.
		String resultData = "[{'processId':'','processName':'--请选择--'}";
		if (wfInfolist != null && wfInfolist.size() > 0) {
			resultData += ",";
			for (int i = 0; i < wfInfolist.size(); i++) {
				Object[] obj = wfInfolist.get(i);
				// Column 0 is the process id and column 1 the name, which is escaped before being
				// quoted.
				parameterInfo += "{'processId':'" + obj[0].toString() + "','processName':'" + EzFlowAnalysisBaseAcion.escapeQuoted(obj[1].toString()) + "'},";
			}
			// Drops the trailing comma, so two rows end up as "{...},{...}".
			resultData += parameterInfo.substring(0, parameterInfo.length() - 1);
		}
		resultData += "]";
		printResult("success", resultData);
		return null;
	}
	
	
	
	
	/**
	 * 取新版流程
	 */
	private List<Object[]> getEzFlowProcess(String  packageId){
		Map<String, Object> params = new HashMap<String,Object>();
		// With no package, every designer row is returned, ordered by sort and then by newest
		// createtime.
		String sql =" select de.id,de.processname ,de.processid   from  ez_flow_de_designer de    order by  de.sort,de.createtime desc ";
		if (packageId != null && !packageId.equals("") && !packageId.equals("")) {
			// Links designers to the package by package code through the pack table, with the
			// package id bound as a named parameter.
			sql = "  select ed.id,ed.processname ,ed.processid  from  ez_flow_de_designer ed  ,ez_flow_re_pack_pde  edp , wf_package  ep   where "
					+ "  edp.processid_=ed.processid  and  edp.packageid_ =ep.packagecode  and ep.wf_package_id=:v_searchWorkflowPackageId" +
					 "   order by  ed.sort,ed.createtime desc ";
			params.put("v_searchWorkflowPackageId", packageId);
		}
		Dbutil dbUtil = new Dbutil();
		List<Object[]> ezFlowProcessList = new ArrayList();
		try {
			ezFlowProcessList = dbUtil.getDataListBySQL(sql,params);
			request.setAttribute("ezflowList", ezFlowProcessList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ezFlowProcessList;
	}
	
	public String getSearchWorkflowPackageId() {
		return searchWorkflowPackageId;
	}

	public void setSearchWorkflowPackageId(String searchWorkflowPackageId) {
		this.searchWorkflowPackageId = searchWorkflowPackageId;
	}

	public String getSearchWorkflowId() {
		return searchWorkflowId;
	}

	public void setSearchWorkflowId(String searchWorkflowId) {
		this.searchWorkflowId = searchWorkflowId;
	}

	
}
