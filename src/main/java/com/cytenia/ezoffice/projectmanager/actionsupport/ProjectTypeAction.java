/*
 * Manages project type records: a paged JSON list, create, update, batch delete and the pages for
 * adding, listing, editing and viewing. Every write path first checks SET_RIGHT_CODE through
 * judgeCallRight and prints "noright" if it fails. Writes go through ProjectManagerBD, which also
 * checks for duplicate names within the domain and for references from projects. Listing limits
 * rows to the session domain and to the scope that ManagerBD grants for the same right code.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProjectTypeAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ProjectTypeAction.class.getName()) ;
	//模块名
	private static final String MODULE_CODE = "ProjectTypeAction";
	// 项目类型设置
	private static final String SET_RIGHT_CODE = "PJ*01*03" ;
	// 类型对象
	private ProjectTypePO projectTypePO ;
	//查询条件
	private String searchName ;
	/**
	 * A single type id for loading, or the value passed whole to the batch delete and relation
	 * cleanup.
	 */
	private String id ;
	
	public ProjectTypePO getProjectTypePO()
	{
		return projectTypePO;
	}
	public void setProjectTypePO(ProjectTypePO projectTypePO)
	{
		this.projectTypePO = projectTypePO;
	}

	public String getSearchName()
	{
		return searchName;
	}
	public void setSearchName(String searchName)
	{
		this.searchName = searchName;
	}

	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}

	public ProjectTypeAction() {}

	/**
	 * 查询项目类型列表
	 * @return null
	 */
	public String projectTypeListData()
	{
		logger.debug("查询项目类型列表数据 BEGIN");
		
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		ManagerBD mbd = new ManagerBD();
		// Builds a rights clause on the creator org and creator employee columns for
		// SET_RIGHT_CODE.
		String scopeSQL = mbd.getRightFinalWhere(String.valueOf(userId),String.valueOf(orgId),
				SET_RIGHT_CODE,"po.createOrgId","po.createEmpId");
		
		String viewSQL = "po.id,po.name,po.description,po.createEmpId";
		String fromSQL = "com.cytenia.ezoffice.projectmanager.po.ProjectTypePO po";
		String whereSQL = " where 1=1 and po.domainId="+domainId;
		Map varMap = new HashMap();
		if(!CommonUtils.isEmpty(searchName))
		{
			whereSQL += " and po.name like :searchName"; 
			varMap.put("searchName","%"+searchName+"%");
		}

		// The rights clause is wrapped in parentheses so any OR inside it cannot bypass the domain
		// and name filters.
		whereSQL += " and ("+scopeSQL+")" ;

		String order = " order by po.createDate desc ";
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// Defaults to page 1 when startPage is absent; a non-numeric value throws
		// NumberFormatException.
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = (List<Object[]>)page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
	
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON("id,name,description,createEmpId",list,
											"id", ProjectTypeAction.MODULE_CODE);
		json = "{pager:{pageCount:"+ pageCount +",recordCount:"+ recordCount +"},data:"+ json+"}" ;
		printResult("success", json) ;
		logger.debug("查询项目类型列表数据 END");
		return null;

	}
	
	/**
	 * 保存项目类型信息
	 * @return null
	 */
	public String saveProjectType()
	{
		Long userId = CommonUtils.getSessionUserId(request) ;
		Long orgId = CommonUtils.getSessionOrgId(request) ;
		Long domainId = CommonUtils.getSessionDomainId(request) ;
		String result = "";
		if(!judgeCallRight("",SET_RIGHT_CODE))
		{
			printResult("noright");
			return null ;
		}
		
		ProjectManagerBD bd = new ProjectManagerBD() ;
		
		// 检查同名
		if(bd.checkProjectType(null, projectTypePO.getName(),domainId) == Boolean.TRUE)
		{
			result = "该项目类型已经存在！请重新输入！";
			printResult(result);
			return null ;
		}
		
		// Creator, org, creation date and domain come from the session, not from the submitted
		// form.
		projectTypePO.setCreateEmpId(userId) ;
		projectTypePO.setCreateOrgId(orgId) ;
		projectTypePO.setCreateDate(new Date()) ;
		projectTypePO.setDomainId(domainId) ;
		Long typeId = bd.saveProjectType(projectTypePO) ;
		
		// A returned id of -1 means the save failed, and in that case nothing is printed.
		if(typeId != -1)
		{
			result = "success";
			printResult(result);
		}
		
		return null ;
	}
	
	/**
	 * 更新项目类型信息
	 * @return null
	 */
	public String updateProjectType()
	{
		Long userId = CommonUtils.getSessionUserId(request) ;
		Long orgId = CommonUtils.getSessionOrgId(request) ;
		Long domainId = CommonUtils.getSessionDomainId(request) ;
		if(!judgeCallRight("",SET_RIGHT_CODE))
		{
			printResult("noright");
			return null ;
		}
		
		ProjectManagerBD bd = new ProjectManagerBD() ;
		
		// 检查同名
		if(bd.checkProjectType(projectTypePO.getId(), projectTypePO.getName(),domainId) == Boolean.TRUE)
		{
			printResult("该项目类型已经存在！请重新输入！");
			return null ;
		}
		
		boolean retflag = false;
		// Creator fields and date are copied from the stored record, so an update keeps the
		// original values rather than those in the submitted object.
		ProjectTypePO oldPO = bd.loadProjectType(projectTypePO.getId()) ;
		projectTypePO.setCreateEmpId(oldPO.getCreateEmpId()) ;
		projectTypePO.setCreateOrgId(oldPO.getCreateOrgId()) ;
		projectTypePO.setCreateDate(oldPO.getCreateDate()) ;
		projectTypePO.setDomainId(domainId) ;
		retflag = bd.modifyProjectType(projectTypePO);
		
		if(retflag)
		{			
			printResult("success");
		}
		
		return null ;
	}

	/**
	 * 批量删除项目类型信息
	 * @return null
	 */
	
	public String batchDelete()
	{
		Long domainId = CommonUtils.getSessionDomainId(request) ;
		if(!judgeCallRight("",SET_RIGHT_CODE))
		{
			printResult("noright");
			return null ;
		}
		
		ProjectManagerBD bd = new ProjectManagerBD();
		
		// An empty id skips deletion but still prints success.
		if(!StringUtils.isEmpty(id))
		{
			// 被项目引用判断
			Boolean flag = bd.isReferencedProjectType(id,domainId) ;
			if(flag == Boolean.TRUE)
			{
				printResult("该项目类型已被引用，不能删除！");
				return null ;
			}
			
			// 批量删除
			bd.batchDelProjectType(id);
			
			// 删除关联信息
			bd.delRelationModule("project",id,String.valueOf(domainId)) ;
		}
		printResult("success");
		return null ;
	}
	
	/**
	 * 返回项目类型的新建Page
	 * @return 视图名
	 */
	
	public String addProjectType()
	{
		if(!judgeCallRight("",SET_RIGHT_CODE))
		{
			return "noright";
		}
		return "projectTypeAdd" ;
	}
	
	/**
	 * 返回项目类型的列表Page 
	 * @return 视图名
	 */
	
	public String projectTypeList()
	{
		// The module licence is checked before the user right, so a missing module returns
		// "nomoduleright" first.
		if(!WhirCoreModuleManager.getModuleRight("officemanager_projectmanager"))
		{
			return "nomoduleright" ;
		}
		if(!judgeCallRight("",SET_RIGHT_CODE))
		{
			return "noright" ;
		}
		return "projectTypeList" ;
	}
	
	/**
	 * 返回项目类型的修改Page
	 * @return 视图名
	 */
	
	public String modiProjectType()
	{
		if(!judgeCallRight(MODULE_CODE,SET_RIGHT_CODE))
		{
			return "noright";
		}
		else
		{
			if(!StringUtils.isEmpty(id))
			{
				ProjectManagerBD pbd = new ProjectManagerBD() ;
				// A non-numeric id throws NumberFormatException; the loaded record fills
				// projectTypePO for the edit page.
				ProjectTypePO po = pbd.loadProjectType(new Long(id)) ;
				this.setProjectTypePO(po);
			}
			
			return "projectTypeModi";
		}
	}
	
	/**
	 * 返回项目类型的查看Page
	 * @return 视图名
	 */
	
	public String viewProjectType()
	{
		// With an empty id, the view page opens with projectTypePO left unset.
		if(!CommonUtils.isEmpty(id))
		{
			ProjectManagerBD pbd = new ProjectManagerBD() ;
			ProjectTypePO po = pbd.loadProjectType(new Long(id)) ;
			this.setProjectTypePO(po);
		}
		
		return "projectTypeView" ;
	}
}
