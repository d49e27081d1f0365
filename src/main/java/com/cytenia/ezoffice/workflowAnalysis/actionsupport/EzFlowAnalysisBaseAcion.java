/*
 * Base class for the workflow-analysis actions. It loads the workflow packages visible to the
 * session's domain and user into the request, and it lists the flow designs that belong to a
 * package. getezflowListByPackageId checks the caller's right, reads the packageId parameter and
 * calls getEzFlowProcess. It then prints the rows as a single-quoted array string for a drop-down,
 * with a placeholder entry first, using escapeQuoted on each process name.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class EzFlowAnalysisBaseAcion extends BaseActionSupport {
private static final long serialVersionUID = 1L;
  /**
   * Right code passed to judgeCallRight; a caller without it gets the "noright" result.
   */
  public static final String  RIGHT_CODE="gzlc*01*01";//权限ID
	protected String searchPackageId;

	
	public String getSearchPackageId() {
		return searchPackageId;
	}

	public void setSearchPackageId(String searchPackageId) {
		this.searchPackageId = searchPackageId;
	}

	protected String searchProcessId;
	
	public String getSearchProcessId() {
		return searchProcessId;
	}

	public void setSearchProcessId(String searchProcessId) {
		this.searchProcessId = searchProcessId;
	}
	protected void getEzFlowPackageProcess(){
		List ezflowPackageList=new ArrayList();
		WorkflowAnalysisBD workflowAnalysisBD=new WorkflowAnalysisBD();
		HttpSession session = request.getSession();
		String domainId="";
		String userId="";
		// Concatenating with an empty string turns a missing session attribute into the text
		// "null" instead of throwing.
		domainId=session.getAttribute("domainId")+"";
		userId=session.getAttribute("userId")+"";
		ezflowPackageList=workflowAnalysisBD.getWorkflowClassList(domainId,userId);
		request.setAttribute("ezflowPackageList", ezflowPackageList);
	}
	
	/**
	 * 根据ezflow工作流包获取所属工作流
	 * @param searchWorkflowPackageId
	 * @return
	 */
	protected List getEzFlowProcess(String searchWorkflowPackageId){
		Map varMap=new HashMap();
		String sql="";
		// Without a package id every designed flow is listed, ordered by sort ascending and then
		// newest creation first.
		sql=" select de.id,de.processname ,de.processid   from  ez_flow_de_designer de    order by  de.sort asc ,de.createtime desc ";
		if(searchWorkflowPackageId!=null && !searchWorkflowPackageId.equals("") && !searchWorkflowPackageId.equals("")){
			// With a package id, designer rows are joined through the package relation table to
			// the package whose WF_PACKAGE_ID matches; each row holds id, process name and process
			// id in that order.
			sql="  select ed.id,ed.processname ,ed.processid  from  ez_flow_de_designer ed  ,ez_flow_re_pack_pde  edp ,WF_PACKAGE  ep    where  edp.processid_=ed.processid  and  edp.packageid_=ep.packagecode   and  ep.WF_PACKAGE_ID=:searchWorkflowPackageId   order by  ed.sort asc  ,ed.createtime desc " ;
			varMap.put("searchWorkflowPackageId", searchWorkflowPackageId);
		}
		Dbutil dbutil=new Dbutil();
		List list=new ArrayList();
		try{
			list=dbutil.getDataListBySQL(sql, varMap);
			request.setAttribute("ezflowList", list);
		}catch(Exception e){
			// A failed query is only printed: the method then returns the empty list, and
			// ezflowList is not set on the request.
			e.printStackTrace();
		}
		return list;
	}
	
	public String getezflowListByPackageId(){
		
		//校验调用权限
		  if(!judgeCallRight("", RIGHT_CODE))
		  {
				return  "noright"; 
		  }
		HttpSession session = request.getSession();

		String domainId=(session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
		String userId=session.getAttribute("userId").toString();
		String packageId="";
		if(request.getParameter("packageId")!=null && !request.getParameter("packageId").equals("")){
			packageId=request.getParameter("packageId");
		}
		List ezflowList=new ArrayList();
		ezflowList=getEzFlowProcess(packageId);
		String workflowStr = "";
		// The placeholder entry always comes first. Each row appends an object plus a trailing
		// comma, which the substring below removes, so two rows yield
		// [{placeholder},{row1},{row2}].
		String resultStr="[{'processId':'','processName':'--请选择--'}";
		if (ezflowList != null && ezflowList.size() > 0) {
		    resultStr+=",";
			for (int s = 0; s < ezflowList.size(); s++) {
				Object[] obj = (Object[]) ezflowList.get(s);
				// processId comes from the first column, the designer id. The name is escaped so a
				// quote inside it cannot end the single-quoted literal.
				resultStr+="{'processId':'"+obj[0].toString()+"','processName':'"+escapeQuoted(obj[1].toString())+"'},";
				
			}
			resultStr=resultStr.substring(0, resultStr.length()-1);
		}
		resultStr+="]";
		printResult("success",resultStr);
		// Returning null leaves the printed string as the whole response.
		return  null;
	}

	static String escapeQuoted(String s){
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of a
		// quote is not doubled again: a'b becomes a\'b and a\b becomes a\\b.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

}
