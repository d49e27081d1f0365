/*
 * Serves the work log's project picker. list answers with a JSON page of projects in the session
 * domain whose appStatus is '1' and which the session user manages, created or is a member of,
 * narrowed by optional name and code fragments and sorted by a checked column. projectList sends
 * the request to the projectList view only when the session holds a domain, user, organisation and
 * user name. getTask answers with a JSON array of one project's tasks for a dropdown. list and
 * getTask write their output to the response themselves and return null.
 */
package com.cytenia.ezoffice.workmanager.worklog.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.ezoffice.workmanager.worklog.bd.WorkLogBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * 项目查询列表页面
 */

public class WorkLogProjectAction extends BaseActionSupport {

    
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(WorkLogProjectAction.class.getName());
	
	private ProjectPO project;                      //项目PO
	
	private String projectId;                       //项目Id
	private String queryProjectName;                //查询项目名称
    private String queryProjectCode;                //查询项目编码
    
    public ProjectPO getProject() {
        return project;
    }
    
    public void setProject(ProjectPO project) {
        this.project = project;
    }
    
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getQueryProjectName() {
        return queryProjectName;
    }

    public void setQueryProjectName(String queryProjectName) {
        this.queryProjectName = queryProjectName;
    }

    public String getQueryProjectCode() {
        return queryProjectCode;
    }

    public void setQueryProjectCode(String queryProjectCode) {
        this.queryProjectCode = queryProjectCode;
    }

    /**
     * 
     * <p>查询项目信息</p>
     * 
     * @return
     * @throws Exception
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public String list() throws Exception{
        
        logger.debug("查询 项目 列表开始");
        
        // Both ids come from the session, not from request parameters, so a caller can only ever
        // see projects of their own domain and involvement.
        Long domainId = CommonUtils.getSessionDomainId(request);    // 取当前domainId
        Long userId = CommonUtils.getSessionUserId(request);        // 取当前用户Id
        
        // 查询语句
        StringBuffer sbViewSQL = new StringBuffer();
        sbViewSQL.append("po.id, po.code, po.name, po.managerName ");
        sbViewSQL.append(""); 
        sbViewSQL.append(""); 
        sbViewSQL.append(""); 
        
        // 查询表
        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.projectmanager.po.ProjectPO po ");
        sbFromSQL.append("left join po.projectType poo "); 
        
        // 查询条件语句
        StringBuffer sbWhereSQL = new StringBuffer();
        Map varMap = new HashMap();
        sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
        sbWhereSQL.append(" and po.appStatus='1' ");
        sbWhereSQL.append(" and (po.managerId = ").append(userId);
        sbWhereSQL.append("   or po.createEmpId = ").append(userId);
        // memberIds holds user ids wrapped in dollar signs, so for user 42 the pattern is
        // '%$42$%', which does not match a stored $420$ or $4$.
        sbWhereSQL.append("   or po.memberIds like '%$").append(userId).append("$%' ) ");
        
        // Name and code fragments go in as bound parameters wrapped in % wildcards, so "abc"
        // matches any project name containing abc.
        if (queryProjectName != null && !"".equals(queryProjectName)){             // 项目名称
            sbWhereSQL.append(" and po.name like :queryProjectName ");
            varMap.put("queryProjectName", "%" + queryProjectName + "%");
        }
        if (queryProjectCode != null && !"".equals(queryProjectCode)){             // 项目编号
            sbWhereSQL.append(" and po.code like :queryProjectCode ");
            varMap.put("queryProjectCode", "%" + queryProjectCode + "%");
        }
        
        // 排序语句
        String orderByFieldName;
        // A missing orderByFieldName or orderByType becomes an empty string here, which the checks
        // below turn into the default order.
        if(request.getParameter("orderByFieldName") != null)
            orderByFieldName = request.getParameter("orderByFieldName");
        else
            orderByFieldName = "";
        
        String orderByType;
        if(request.getParameter("orderByType") != null)
            orderByType = request.getParameter("orderByType");
        else
            orderByType = "";
        
        // 排序方式只允许 asc/desc
        if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim()))
            orderByType = "asc";
        // orderByType falls back to asc unless it is asc or desc in any case, and the field must
        // be only word characters; for example name with DESC gives "order by po.name DESC", while
        // an empty or non-matching field gives "order by po.id desc".
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append( " order by ");
        // 排序字段只允许字母、数字和下划线
        if(orderByFieldName!=null&&!"".equals(orderByFieldName)&&orderByFieldName.matches("\\w+"))
            sbOrderSQL.append(" po.").append( orderByFieldName).append( " ").append( orderByType);       // 按列表表头排序
        else 
            sbOrderSQL.append(" po.id desc ");
        
        // A missing startPage means page 0; a non-numeric one makes parseInt throw, and that
        // exception leaves list.
        int pageSize=CommonUtils.getUserPageSize(request);
        int currentPage=0;
        if(request.getParameter("startPage")!=null)
            currentPage=Integer.parseInt(request.getParameter("startPage"));
        Page page=PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        // varMap must hold exactly the named parameters added to the where clause above, or the
        // query cannot bind them.
        page.setVarMap(varMap); 
        List list=page.getResultList();
        int pageCount=page.getPageCount();
        int recordCount=page.getRecordCount();
        
        // These column names must stay in the same order as the select list, since each result row
        // is mapped to JSON by position.
        StringBuffer sbViewJsonArr = new StringBuffer();
        sbViewJsonArr.append("po.id, po.code, po.name, po.managerName ");
        sbViewJsonArr.append(""); 
        
        JacksonUtil util=new JacksonUtil();
        String json=util.writeArrayJSON(sbViewJsonArr.toString(), list);
        // The keys are unquoted, giving for example
        // {pager:{pageCount:3,recordCount:25},data:[...]}.
        json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
        printResult("success",json);
        
        logger.debug("查询 项目 列表结束");
        
        return null;
    }
	
	/**
	 * 
	 * 
	 * <p>项目列表查询</p>
	 * 
	 * @return
	 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public String projectList(){
    	Long domainId = CommonUtils.getSessionDomainId(request);		//当前单位domainId
		Long userId = CommonUtils.getSessionUserId(request);			//当前用户
		Long orgId = CommonUtils.getSessionOrgId(request);				//当前部门
		String userName = CommonUtils.getSessionUserName(request);		//当前用户名
		
		// Returns the projectList view only when none of the four session values is null;
		// otherwise it returns null and no view is chosen.
		if (null != domainId && !"".equals(domainId)
				&& null != userId && !"".equals(userId)
				&& null != orgId && !"".equals(orgId)
				&& null != userName && !"".equals(userName)){
			return "projectList";
		}else{
			return null;
		}
	}

    
    /**
     * 选择任务,获取任务列表
     * @return
     */
    @SuppressWarnings("rawtypes")
	public String getTask(){
        WorkLogBD bd = new WorkLogBD();
        // The project and the preselected task come from request parameters; the projectId field
        // is not used here.
        String projectId = request.getParameter("projectId");
        String taskId = request.getParameter("taskId");
        
        List list = null;
        // If getTask fails, the stack trace is printed and list stays null, so only the
        // placeholder entry is sent back.
        try {
            if(projectId!=null && !"".equals(projectId))
                list = bd.getTask(projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = "";
        // The first entry is always the empty-id placeholder, so an empty or missing list still
        // yields a valid one-element array.
        json += "[{\"id\":\"\",\"name\":\"--请选择--\"},";
        if(list!=null){
            for(int i=0;i<list.size();i++){
                json +="{";
                Object[] obj = (Object[]) list.get(i);
                // Each row is read as [id, name], and both values are JSON-escaped before being
                // put inside quotes.
                json +="\"id\":\""+StringEscapeUtils.escapeJson(""+obj[0])+"\",\"name\":\""+StringEscapeUtils.escapeJson(""+obj[1])+"\"";
                // Marks the row whose id equals the taskId parameter, so with taskId 5 the row for
                // id 5 gets "selected":true.
                if(taskId != null && taskId.equals(obj[0].toString()))
                    json +=",\"selected\":true";
                    
                if(i!=list.size()-1){
                    json +="},";
                }else{
                    json +="}";
                }
            }
        }
        
        // Removes the comma left after the placeholder when no task rows follow, giving
        // [{"id":"","name":"--请选择--"}].
        if(json.endsWith(","))
            json=json.substring(0,json.length()-1);
        json +="]"; 
        
        printJsonResult(json);
        
        return null;
    }
}
