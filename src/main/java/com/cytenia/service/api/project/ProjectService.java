/*
 * Runs two paged HQL queries for a project module and returns their rows with page and record
 * counts. Each method builds select, from, where and order fragments, passes them to
 * PageFactory.getHibernatePage, then sets page size, current page and the named-parameter map
 * before reading results. The returned map holds "resultList", plus "pageCount" and "recordCount"
 * as strings. orgId, orgIdString and fromModule are only written to the debug log.
 */
package com.cytenia.service.api.project;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProjectService 
{
	private static final long serialVersionUID = 1L;

	
	private static Logger log = Logger.getLogger(ProjectService.class.getName());

	/** 浏览项目权限码 */
	private static final String	VIEW_RIGHTCODE	= "PJ*01*02";
	
	
	/*
	 * 我的项目
	 */
	public Map getMineProjectList(Long domainId,Long userId,Long orgId,String orgIdString,int pageSize,int curPage,String fromModule,String qText)
	{
		log.debug("=====@ProjectService.java=====");
		log.debug("=====@getMineProjectList()=====B");
		log.debug("domainId=["+domainId+"]");
		log.debug("userId=["+userId+"]");
		log.debug("orgId=["+orgId+"]");
		log.debug("orgIdString=["+orgIdString+"]");
		log.debug("pageSize=["+pageSize+"]");
		log.debug("curPage=["+curPage+"]");
		log.debug("fromModule=["+fromModule+"]");
		log.debug("qText=["+qText+"]");
		
		//分页，hql组装
		StringBuffer hql_s = new StringBuffer();
		// Each result row is an Object[] of id, name and code in this order.
		hql_s.append("po.id,po.name,po.code");
		hql_s.append("");
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.projectmanager.po.ProjectPO po ");
		StringBuffer hql_w = new StringBuffer();
		
		//hql where后面参数
		Map varMap = new HashMap();
		//domainId
		hql_w.append("where 1=1 and po.domainId=").append(domainId);
		//可用
		hql_w.append("  and po.appStatus='1' ");
		//我参与的
		hql_w.append("     and (po.managerId=").append(userId);
		hql_w.append("     or po.createEmpId=").append(userId);
		// Member ids are stored between $ signs, so userId 12 matches "$12$" but not "$123$".
		hql_w.append("     or po.memberIds like '%$").append(userId).append("$%'");
		hql_w.append("  ) ");
		
		hql_w.append("");
		
		//查询内容
		if(!StringUtils.isEmpty(qText))
		{
			hql_w.append(" and po.name like :qText");
			// The search text is wrapped in wildcards for a contains match, e.g. "plan" becomes
			// "%plan%".
			varMap.put("qText", "%"+qText+"%");
		}		
		
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by po.createDate desc ");
		
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(curPage);
		// varMap must hold a value for every named parameter in the where text, so qText is only
		// put when the clause is added.
		page.setVarMap(varMap);
		
		
		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		Map retMap = new HashMap();				
		retMap.put("resultList", list);
		// Counts are stored as strings, not numbers.
		retMap.put("pageCount", ""+pageCount);
		retMap.put("recordCount", ""+recordCount);
		
		log.debug("pageCount=["+pageCount+"]");
		log.debug("recordCount=["+recordCount+"]");
		
		log.debug("=====@getMineProjectList()=====E");
		return retMap;
	}
	
	/*
	 * 项目任务
	 */
	public Map getProjectTaskList(Long domainId,Long userId,Long orgId,String orgIdString,int pageSize,int curPage,String fromModule,Long projectId,String qText)
	{
		log.debug("=====@ProjectService.java=====");
		log.debug("=====@getProjectTaskList()=====B");
		log.debug("domainId=["+domainId+"]");
		log.debug("userId=["+userId+"]");
		log.debug("orgId=["+orgId+"]");
		log.debug("orgIdString=["+orgIdString+"]");
		log.debug("pageSize=["+pageSize+"]");
		log.debug("curPage=["+curPage+"]");
		log.debug("fromModule=["+fromModule+"]");
		log.debug("projectId=["+projectId+"]");
		log.debug("qText=["+qText+"]");
		
		//分页，hql组装
		StringBuffer hql_s = new StringBuffer();
		// Each result row is an Object[] of taskId and taskTitle.
		hql_s.append("po.taskId,po.taskTitle");
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.workmanager.taskcenter.po.TaskPO po ");
		// Tasks are joined to their project so the filter below can compare by project id.
		hql_f.append("join po.project poo ");
		StringBuffer hql_w = new StringBuffer();
		
		//hql where后面参数
		Map varMap = new HashMap();
		//domainId
		hql_w.append("where 1=1 ");
		hql_w.append("  and po.taskDomainId=").append(domainId);
		
		//项目
		if(!CommonUtils.isEmpty(projectId))
		{
			hql_w.append("  and poo.id = :projectId ");
			varMap.put("projectId", projectId);
		}
		else
		{
			// Without a projectId the condition 1=2 matches nothing, so an empty list is returned
			// instead of tasks from every project in the domain.
			hql_w.append(" and 1=2 ");
		}
		
		
		//查询内容
		if(!CommonUtils.isEmpty(qText))
		{
			hql_w.append(" and po.taskTitle like :qText");
			varMap.put("qText", "%"+qText+"%");
		}				
		
		StringBuffer hql_o = new StringBuffer();
		// Tasks are sorted by parentIdString, then tasksortcode.
		hql_o.append(" order by po.parentIdString, po.tasksortcode ");
		
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(curPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		Map retMap = new HashMap();				
		retMap.put("resultList", list);
		retMap.put("pageCount", ""+pageCount);
		retMap.put("recordCount", ""+recordCount);
		
		log.debug("pageCount=["+pageCount+"]");
		log.debug("recordCount=["+recordCount+"]");
		
		log.debug("=====@getProjectTaskList()=====E");
		return retMap;
	}	
	
}
