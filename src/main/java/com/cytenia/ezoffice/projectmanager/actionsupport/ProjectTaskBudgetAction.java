/*
 * Serves project task budget lists. budgetListData builds an HQL query over projects joined to
 * their tasks and left-joined to budget costs, with the row scope chosen by fromFlag, and the
 * query is either paged out as JSON or exported in full to Excel. Both output paths pass the raw
 * rows through a render method. That method computes each task's remaining balance as budget minus
 * summed cost plus the amount from invalidated documents, which ProjectManagerBD looks up in one
 * batch by task id. getTaskBudgetInfo returns ProjectManagerBD's budget text for a single task.
 */
package com.cytenia.ezoffice.projectmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ProjectTaskBudgetAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ProjectTaskBudgetAction.class.getName()) ;
	
	/**
	 * Right code given to getRightFinalWhere in the budget statistic branch, so users holding this
	 * view right see those projects too.
	 */
	private static final String RC_VIEW = "PJ*01*02";//查看
	
	// 项目ID
	private String projectId ;
	
	// 任务ID
	private String taskId ;
	
	// 标示
	private String fromFlag ;
	
	// 查询项目名称
	private String queryProjectName ;
	
	// 查询任务名称
	private String queryTaskName ;

	public String getProjectId()
	{
		return projectId;
	}

	public void setProjectId(String projectId)
	{
		this.projectId = projectId;
	}

	public String getTaskId() 
	{
		return taskId;
	}

	public void setTaskId(String taskId) 
	{
		this.taskId = taskId;
	}

	public String getFromFlag()
	{
		return fromFlag;
	}

	public void setFromFlag(String fromFlag)
	{
		this.fromFlag = fromFlag;
	}

	public String getQueryProjectName()
	{
		return queryProjectName;
	}

	public void setQueryProjectName(String queryProjectName)
	{
		this.queryProjectName = queryProjectName;
	}

	public String getQueryTaskName()
	{
		return queryTaskName;
	}

	public void setQueryTaskName(String queryTaskName)
	{
		this.queryTaskName = queryTaskName;
	}

	public ProjectTaskBudgetAction() {}
	
	/**
	 * 跳转至 项目任务预算 列表页面
	 * @return
	 */
	public String budgetList()
	{
		return "budgetList" ;
	}
	
	/**
	 * 跳转至 项目查询 列表页面
	 * @return
	 */
	public String selectList()
	{
		return "selectList" ;
	}
	
	/**
	 * 查询项目预算数据列表
	 * @return null
	 */
	public String budgetListData()
	{
		logger.debug("=====@ProjectTaskBudgetAction=====") ;
		logger.debug("=====@budgetListData()=====B") ;
		logger.debug("查询 项目预算 列表开始") ;
		
		Long domainId = CommonUtils.getSessionDomainId(request) ;
		Long userId = CommonUtils.getSessionUserId(request) ;
		Long orgId = CommonUtils.getSessionOrgId(request) ;
		
		// SQL语句的拼装。
		StringBuffer hql_s = new StringBuffer() ;
		// These nine columns are reused below as the GROUP BY list, and the render methods read
		// them by position 0 to 8, with the summed cost at index 9; adding, removing or reordering
		// a column shifts every index there.
		hql_s.append("po.id, po.name, po.managerId, po.managerName, ") ;					// 项目
		hql_s.append("poo.taskId, poo.taskTitle, poo.taskBudget, poo.taskPrincipals, ") ;	// 任务
		hql_s.append("poo.taskPrincipalNames ") ;
		hql_s.append("") ;
		
		// The left join keeps tasks that have no cost rows; their sum comes back null and is read
		// as 0 when rendering.
		StringBuffer hql_f = new StringBuffer("com.cytenia.ezoffice.projectmanager.po.ProjectPO po ") ;
		hql_f.append(" join po.tasks poo left join poo.budgetCost bc ") ;
		
		StringBuffer hql_w = new StringBuffer() ;
		
		Map varMap = new HashMap() ;
		// The always-true clause lets every later condition start with " and"; the domain filter
		// applies to all branches.
		hql_w.append("where 1=1 and po.domainId=").append(domainId) ;
		logger.debug("fromFlag=["+fromFlag+"]") ;
		// A project id is required here, and the user must be the project's manager or creator, or
		// appear in memberIds between $ delimiters.
		if("mineProject".equals(fromFlag)) // 我参与
		{
			if(!CommonUtils.isEmpty(this.projectId))
			{
				hql_w.append(" and po.id = :projectId ") ;
				varMap.put("projectId", this.projectId) ;	
				
				hql_w.append(" and (po.managerId=").append(userId) ;
				hql_w.append("   or po.createEmpId=").append(userId) ;
				hql_w.append("   or po.memberIds like '%$").append(userId).append("$%' ") ;
				hql_w.append(" ) ") ;
			}
			else
			{
				// With no project id, the false clause makes the query return no rows instead of
				// every project in the domain.
				hql_w.append(" and 1=2 ") ;
			}
		}
		else if("budgetStaticstic".equals(fromFlag)) // 预算统计
		{
			ManagerBD mbd = new ManagerBD();
			// The rights clause is ORed with the membership tests, so a project shows if either
			// condition holds.
			String rightSql = mbd.getRightFinalWhere(userId.toString(),orgId.toString(),RC_VIEW,"po.createOrgId","po.createEmpId");
			
			hql_w.append(" and (").append(rightSql) ;
			hql_w.append("   or po.managerId=").append(userId) ;
			hql_w.append("   or po.createEmpId=").append(userId) ;
			hql_w.append("   or po.memberIds like '%$").append(userId).append("$%' ") ;
			hql_w.append(" ) ") ;
		}
		else if("ezForm".equals(fromFlag)) // ezForm调用
		{
			// Only projects with appStatus '1' are kept, limited to tasks in this domain where the
			// user is a principal or a participant.
			hql_w.append(" and po.appStatus='1'") ;
			hql_w.append(" and poo.taskDomainId=").append(domainId) ;
			hql_w.append(" and ( poo.taskPrincipals like '%$").append(userId).append("$%'") ;
			hql_w.append(" or poo.joinPersonIds like '%$").append(userId).append("$%') ") ;
		}
		else
		{
			// An unknown or missing fromFlag yields an empty result.
			hql_w.append(" and 1=2 ") ;
		}
		
		if(!CommonUtils.isEmpty(this.queryProjectName))
		{
			// Name filters are bound as named parameters and wrapped in % for contains matching,
			// e.g. "abc" becomes "%abc%".
			hql_w.append(" and po.name like :queryProjectName ") ;
			varMap.put("queryProjectName", "%"+this.queryProjectName+"%") ;	
		}
		if(!CommonUtils.isEmpty(this.queryTaskName))
		{
			hql_w.append(" and poo.taskTitle like :queryTaskName ") ;
			varMap.put("queryTaskName", "%"+this.queryTaskName+"%") ;	
		}
		
		// The GROUP BY is taken from the select list before the sum is appended, so it names
		// exactly the non-aggregate columns; swapping these two lines would put sum(bc.amount)
		// into the GROUP BY.
		hql_w.append(" group by ").append(hql_s.toString()) ;
		hql_s.append(", sum(bc.amount)") ;
		
		String orderByFieldName = (request.getParameter("orderByFieldName")!=null ? request
				.getParameter("orderByFieldName") : "");
		String orderByType = (request.getParameter("orderByType")!=null ? request
				.getParameter("orderByType") : "");
		
		StringBuffer hql_o = new StringBuffer() ;
		hql_o.append(" order by ") ;
		// 排序字段只接受属性名，排序方式只接受 asc/desc
		if(orderByFieldName == null || "".equals(orderByFieldName) || !orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*"))
		{
			hql_o.append(" po.id desc ") ;
		}
		else
		{
			// Any direction other than asc or desc becomes an empty string, leaving the database
			// default order; the field is always prefixed with po., so it names a project
			// property.
			String safeOrderByType = "desc".equalsIgnoreCase(orderByType) ? "desc" : ("asc".equalsIgnoreCase(orderByType) ? "asc" : "") ;
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(safeOrderByType) ;
		}
		
		logger.debug("hql_s=["+hql_s.toString()+"]") ;
		logger.debug("hql_f=["+hql_f.toString()+"]") ;
		logger.debug("hql_w=["+hql_w.toString()+"]") ;
		logger.debug("hql_o=["+hql_o.toString()+"]") ;
		
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w.toString(), hql_o.toString()) ;
		
		String exportFlag = (request.getParameter("exportFlag")==null ? "" : request.getParameter("exportFlag")) ;
		logger.debug("exportFlag=["+exportFlag+"]") ;
		
		// 导出Excel
		if("1".equals(exportFlag))
		{
			// An export reads everything as one page of up to 999999 rows, starting at page 1.
			page.setPageSize(999999);
			page.setCurrentPage(1);					
			page.setVarMap(varMap) ;
			List list = page.getResultList();
			
			List excelList = renderBudgetList_export(list) ;
			String excelTitle = "项目预算" ;
			// Each entry is a header, a type and an output type; their order must match the
			// positions s[0] to s[5] built by renderBudgetList_export.
			String[][] excelArr = {{"项目名称", "String", ""},{"任务名称", "String", ""},
									{"项目任务预算（元）", "String", ""},{"任务预算余额（元）", "String", ""},
									{"项目经理", "String", ""},{"任务负责人", "String", ""}} ;
			createExcelExport(excelTitle, excelArr, excelList) ;
		}
		else
		{
			// 分页显示
			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				// A non-numeric startPage throws NumberFormatException; when the parameter is
				// absent the page stays 0.
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);					// 设置当前页码
			page.setVarMap(varMap);
			List list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount() ;
		
			StringBuffer view = new StringBuffer();
			// These ten names label the rendered _o entries by position for the JSON writer; the
			// task fields also carry the po. prefix here, and budgetBalance names the computed
			// index 9.
			view.append("po.id, po.name, po.managerId, po.managerName, ") ;					// 项目
			view.append("po.taskId, po.taskTitle, po.taskBudget, po.taskPrincipals, ") ;		// 任务
			view.append("po.taskPrincipalNames, po.budgetBalance ") ;
			view.append("") ;
			
			list = renderBudgetList(list) ;
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(view.toString(),list);
			// Wraps the rows with page count and record count into the object shape the list page
			// reads.
			json = "{pager:{pageCount:"+ pageCount +",recordCount:"+ recordCount +"},data:"+ json+"}" ;
			printResult("success",json);
		}
		logger.debug("查询 项目预算 列表结束") ;
		return null;
	}
	
	/**
	 * 渲染 项目任务预算 列表
	 * @return List
	 */
	private List<Object[]> renderBudgetList(List<Object[]> list)
	{
		// Always returns a list, empty when there are no input rows; each output row has ten
		// entries, with the balance at index 9.
		List<Object[]> ren = new ArrayList<Object[]>() ;
		int FIELD_NUM = 10 ;
		
		if(list!=null && list.size()>0)
		{
			int size = list.size() ;
			
			// 查询被进行“无效”操作的单据统计
			StringBuffer ids = new StringBuffer() ;
			// Collects non-empty task ids into a comma-separated string, trailing comma included,
			// so invalid amounts are fetched in a single call.
			for(int i=0 ; i<size ; i++)
			{
				Object[] o = list.get(i) ;
				if(o[4]!=null && !"".equals(o[4].toString()))
				{
					ids.append(o[4].toString()).append(",") ;
				}
			}
			Map<String, String> m = null ;
			if(ids.length() > 0)
			{
				ProjectManagerBD bd = new ProjectManagerBD() ;
				// Maps each task id string to its invalid amount; stays null when no row had a
				// task id.
				m = bd.getTaskBudgetStatInfo_invalid(ids.toString()) ;
			}
			
			for(int i=0 ; i<size ; i++)
			{
				Object[] o = list.get(i) ;
				Object[] _o = new Object[FIELD_NUM] ;
				_o[0] = o[0] ;
				_o[1] = o[1] ;
				_o[2] = o[2] ;
				_o[3] = o[3] ;
				_o[4] = (o[4]==null ? "" : o[4].toString()) ;
				_o[5] = o[5] ;
				_o[6] = Double.parseDouble((o[6]==null ? "0" : o[6].toString())) ;	// 任务预算
				_o[7] = o[7] ;
				_o[8] = o[8] ;
				// Balance is budget minus summed cost, with a null sum taken as 0; e.g. budget
				// 1000 and cost 300 give 700.
				_o[9] = Double.parseDouble(_o[6].toString()) - Double.parseDouble((o[9]==null ? "0" : o[9].toString())) ;
				if(m!=null && m.get(_o[4].toString())!=null)
				{
					// Invalidated amounts are added back, so 700 with 50 invalid becomes 750.
					_o[9] = Double.parseDouble(_o[9].toString()) + Double.parseDouble(m.get(_o[4].toString())) ; 
				}
				ren.add(_o) ;
			}
			return ren ;
		}
		else
		{
			return ren ;
		}
	}
	
	/**
	 * 渲染 项目任务预算 导出列表
	 * @return List
	 */
	private List renderBudgetList_export(List list)
	{
		// Mirrors renderBudgetList but emits six strings per row in the export column order,
		// computing the balance the same way.
		List l = new ArrayList();
		int ARR_SIZE = 6 ;
		
		if(list!=null && list.size()>0)
		{
			int size = list.size() ;
			logger.debug("size=["+size+"]") ;
			
			// 查询被进行“无效”操作的单据统计
			StringBuffer ids = new StringBuffer() ;
			for(int i=0 ; i<size ; i++)
			{
				Object[] o = (Object[])list.get(i) ;
				if(o[4]!=null && !"".equals(o[4].toString()))
				{
					ids.append(o[4].toString()).append(",") ;
				}
			}
			Map<String, String> m = null ;
			if(ids.length() > 0)
			{
				ProjectManagerBD bd = new ProjectManagerBD() ;
				m = bd.getTaskBudgetStatInfo_invalid(ids.toString()) ;
			}
			
			for(int i=0 ; i<size ; i++)
			{
				Object[] o = (Object[])list.get(i) ;
				String[] s = new String[ARR_SIZE] ;
				
				s[0] = (o[1]==null ? "" : o[1].toString()) ;	// 项目名称
				s[1] = (o[5]==null ? "" : o[5].toString()) ;	// 任务名称
				Double tb = new Double((o[6]==null ? "0" : o[6].toString())) ;	// 任务预算
				Double bc = new Double((o[9]==null ? "0" : o[9].toString())) ;	// 任务预算支出金额
				// 任务预算无效支出金额
				Double bc_invalid = new Double(0) ;
				// The invalid amount stays 0 when there is no map, no task id, or no entry for
				// this task.
				if(m != null && o[4]!= null)
				{
					if(m.get(o[4].toString()) != null)
					{
						bc_invalid = new Double(m.get(o[4].toString())) ;
					}
				}
				s[2] = tb.toString() ;
				// For example, budget 1000, cost 300 and invalid 50 give "750.0".
				s[3] = new Double(tb.doubleValue()-bc.doubleValue()+bc_invalid.doubleValue()).toString() ;
				s[4] = (o[3]==null ? "" : o[3].toString()) ;	// 项目经理
				s[5] = (o[8]==null ? "" : o[8].toString()) ;	// 任务负责人
				l.add(s) ;
			}
			
			return l ;
		}
		else
		{
			return l ;
		}
	}
	
	/**
	 * Builds the export text from the title and header, then one rows element per record, where
	 * column j is formatted with excelArr[j]'s type and output type; each row array needs at least
	 * excelArr.length entries.
	 */
	private void createExcelExport(String excelTitle, String[][] excelArr, List<String[]> excelList)
	{
		StringBuffer s = new StringBuffer();
		ExcelExport ex = new ExcelExport();
		s.append(ex.installExcelTitleAndHeader(excelTitle, excelArr));
		
		if(excelList != null && excelList.size() > 0)
		{
			int excelListSize = excelList.size();
		
			for(int i=0;i<excelListSize;i++)
			{
				s.append("<rows>");
				String[] obj = excelList.get(i);	// 数据
				
				for(int j=0;j<excelArr.length;j++)
				{
					String val = obj[j];
					String type = excelArr[j][1];
					String outType = excelArr[j][2];
					s.append(ex.installExcelColumn(val,type,outType));
				}
				s.append("</rows>");
			}
		}
		
		// Writes the assembled text to the response as the Excel download.
		ex.dataToExcel(response,s.toString());
	}
	
	/**
	 * 返回 项目任务预算信息 列表
	 * @return null
	 */
	public String getTaskBudgetInfo()
	{
		// Without a task id, nothing is printed.
		if(!CommonUtils.isEmpty(this.taskId))
		{
			// recordId defaults to "-1" when absent; a non-numeric taskId or recordId throws
			// NumberFormatException in the Long constructor.
			String recordId = request.getParameter("recordId")==null ? "-1" : request.getParameter("recordId") ;
			
			ProjectManagerBD bd = new ProjectManagerBD() ;
			String s = bd.getTaskBudgetInfo(new Long(this.taskId), new Long(recordId)) ;
		
			printResult("success", s);
		}
		return null ;	
	}

}
