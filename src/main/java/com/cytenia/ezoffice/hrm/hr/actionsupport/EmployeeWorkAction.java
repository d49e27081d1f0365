/*
 * Handles one employee's work history over Struts: a list page, JSON list data, entry and edit
 * forms, save, update and delete. Struts binds empID and work from the request before each call.
 * work_modify instead loads the record through Dbutil by its id parameter. Write methods reply
 * through printResult and return null. A successful save or update is followed by storing custom
 * extension fields keyed by the work record's id.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeWorkBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.WorkVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmployeeWorkAction extends BaseActionSupport{
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmployeeWorkAction.class.getName());
	/**
	 * Bound from the form on save and update, or loaded by work_modify for the edit form.
	 */
	private WorkVO work;
	private String empID;
	
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public WorkVO getWork() {
		return work;
	}

	public void setWork(WorkVO work) {
		this.work = work;
	}

	/**
	 * 进入工作经历列表
	 * @return
	 * @throws Exception
	 */
	public String work_list() throws Exception{
		logger.debug("empID:::::::"+empID);
		return "work_list";
	}
	
	/**
	 * 分页查询工作经历列表数据
	 * @return
	 * @throws Exception
	 */
	public String work_list_data() throws Exception{
		// Queries work records joined to their employee, newest begin date first and then highest
		// id. A non-numeric empID puts the literal null into the where clause in place of the
		// value.
		logger.debug("work_list_data列表开始");
		
		//获得request对象
		HttpServletRequest request = ServletActionContext.getRequest();
		
		//empID来自请求，只允许数字拼入查询
		String whereSQL = "where ppo.empId="+(empID != null && empID.matches("-?\\d+") ? empID : "null");

		//定义列
		String viewSQL = "po.id,po.beginDate,po.endDate,po.workunit,po.workduty,po.proveperson,po.telephone,po.workMemo";
				
		//定义表
		String fromSQL = "com.cytenia.org.vo.usermanager.WorkVO po join po.employeeVO ppo";
			
		//排序
		String orderSQL = " order by po.beginDate desc, po.id desc  ";
		//得到page对象
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);
		// Page size 9999 on page 1 puts every row, up to 9999, into one page, so pageCount is
		// normally 1.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		
		//总页数
		int pageCount = page.getPageCount();
		//总条数
		int recordCount = page.getRecordCount();	
				
		JacksonUtil util = new JacksonUtil();
		// viewSQL doubles as the JSON field list, so the names match row positions; changing it
		// changes both the query and the output.
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success", json);

		logger.debug("work_list_data列表结束");
		return null;
	}
	
	/**
	 * 进入工作经历录入界面
	 * @return
	 * @throws Exception
	 */
	public String work_add() throws Exception{
		logger.debug("work_add empID:::::::"+empID);
		return "work_add";
	}
	
	
	/**
	 * 保存工作经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String work_save() throws Exception{
		logger.debug("work_save ---- EmpId()："+empID);
		EmployeeVO emp =new EmployeeVO();
		emp.setEmpId(new Long(empID));
		// The record is linked to an EmployeeVO holding only the id; empID must be numeric or new
		// Long throws before anything is saved.
		work.setEmployeeVO(emp);
		Long result = new EmployeeWorkBD().save(work,new Long(empID));
		logger.debug("保存结果："+result);
		// -1 signals failure; otherwise result is the new record id. The request is fetched only
		// on this path, for the custom field save.
		if(result!=-1){
			//获取request
			HttpServletRequest request = ServletActionContext.getRequest();
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(result), request);
			// A custom field failure is only logged, and success is still printed.
			if (extFlag == false) {
				logger.debug("work_save保存自定义字段信息失败！请联系管理员！");
			}
		    this.printResult("success");
		}else{
			this.printResult("failure");
		}
		
		return null;
	}
	
	/**
	 * 进入工作经历修改界面
	 * @return
	 * @throws Exception
	 */
	public String work_modify() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		String id = request.getParameter("id");
		Dbutil dbutil = new Dbutil();
		 // loadPO takes the id string and the entity class name; the record must exist with an
		 // employee, since its empId is read next.
		 work = (WorkVO)dbutil.loadPO(id, "com.cytenia.org.vo.usermanager.WorkVO");
		logger.debug("work_modify属性po的empId::::::"+work.getEmployeeVO().getEmpId());
		return "work_modify";
	}
	
	/**
	 * 修改工作经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String work_update() throws Exception{
	
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		
		// The record to update is named by the posted work.id together with a numeric empID.
		boolean b = new EmployeeWorkBD().update(work,new Long(empID),work.getId());
		if(b){
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(work.getId()), request);
			if (extFlag == false) {
				logger.debug("work_update保存自定义字段信息失败！请联系管理员！");
			}
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	 /** 
	  * 删除工作经历 
	  */   
	@SuppressWarnings("unchecked")
	public String work_delete() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		// The id parameter must be numeric; a false result prints nothing, leaving an empty
		// response.
		boolean  b = new EmployeeWorkBD().delete(new Long(request.getParameter("id")));
		if(b){
			this.printResult("success");
		}
		return null;
	}
}
