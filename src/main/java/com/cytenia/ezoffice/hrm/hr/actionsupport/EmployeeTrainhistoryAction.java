/*
 * Handles one employee's training history over Struts: a list page, JSON list data, entry and edit
 * forms, save, update and delete. Struts binds empID and trainh from the request before each call.
 * history_modify instead loads the record by its id parameter through Dbutil. Write methods answer
 * through printResult and return null. After a successful save or update they store custom
 * extension fields keyed by the training record's id.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeTrainhistoryBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.org.vo.usermanager.TrainhistoryVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmployeeTrainhistoryAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmployeeTrainhistoryAction.class.getName());
	/**
	 * Bound from the form on save and update, or loaded by history_modify for the edit form.
	 */
	private TrainhistoryVO trainh;
	private String empID;
	
	public String getEmpID() {
		return empID;
	}
	
	public void setEmpID(String empID) {
		this.empID = empID;
	}
	
	
	public TrainhistoryVO getTrainh() {
		return trainh;
	}

	public void setTrainh(TrainhistoryVO trainh) {
		this.trainh = trainh;
	}

	/**
	 * 进入培训经历列表
	 * @return
	 * @throws Exception
	 */
	public String history_list() throws Exception{
		logger.debug("empID:::::::"+empID);
		return "history_list";
	}
	
	/**
	 * 分页查询培训经历列表数据
	 * @return
	 * @throws Exception
	 */
	public String history_list_data() throws Exception{
		// Queries training records joined to their employee. Records with the same begin date are
		// ordered by id descending, so the most recently created comes first. A non-numeric empID
		// puts the literal null into the where clause in place of the value.
		logger.debug("history_list_data列表开始");
		
		//获得request对象
		HttpServletRequest request = ServletActionContext.getRequest();
		
		//empID来自请求，只允许数字拼入查询
		String whereSQL = "where ppo.empId="+(empID != null && empID.matches("-?\\d+") ? empID : "null");
		//定义列
		String viewSQL = "po.id,po.trainName,po.trainUnit,po.beginDate,po.endDate,po.trainMemo";
				
		//定义表
		String fromSQL = "com.cytenia.org.vo.usermanager.TrainhistoryVO po join po.employeeVO ppo";
			
		//排序
		String orderSQL = " order by po.beginDate desc, po.id desc  ";
		//得到page对象
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);
		// Size 9999 on page 1 returns up to 9999 rows in one page; with 5 records, pageCount is 1
		// and recordCount is 5.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		
		//总页数
		int pageCount = page.getPageCount();
		//总条数
		int recordCount = page.getRecordCount();	
		
		JacksonUtil util = new JacksonUtil();
		// The query's column string also serves as the JSON field list, so row positions and names
		// stay aligned with viewSQL.
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success", json);
		
		logger.debug("history_list_data列表结束");
		return null;
	}
	
	/**
	 * 进入培训经历新增界面
	 * @return
	 * @throws Exception
	 */
	public String history_add() throws Exception{
		logger.debug("history_add empID:::::::"+empID);
		return "history_add";
	}
	
	/**
	 * 保存培训经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String history_save() throws Exception{
		logger.debug("history_save ---- EmpId()："+empID);
		
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		
		// The record is linked to the employee through an EmployeeVO that carries only the id;
		// empID must be numeric or new Long throws.
		EmployeeVO emp =new EmployeeVO();
		emp.setEmpId(new Long(empID));
		trainh.setEmployeeVO(emp);
		Long result = new EmployeeTrainhistoryBD().save(trainh,new Long(empID));
		logger.debug("保存结果："+result);
		// save returns -1 on failure, otherwise the new record id used to key the custom fields.
		if(result!=-1){
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(result), request);
			// A custom field failure is only logged; success is still printed.
			if (extFlag == false) {
				logger.debug("history_save保存自定义字段信息失败！请联系管理员！");
			}
		    this.printResult("success");
		}else{
			this.printResult("failure");
		}	
		return null;
	}
	
	/**
	 * 进入培训经历修改页面
	 * @return
	 * @throws Exception
	 */
	public String history_modify() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		String id = request.getParameter("id");
		Dbutil dbutil = new Dbutil();
		// loadPO takes the id string and the entity class name. The record must exist with an
		// employee, because the next line reads its empId.
		trainh = (TrainhistoryVO)dbutil.loadPO(id, "com.cytenia.org.vo.usermanager.TrainhistoryVO");
		logger.debug("history_modify属性po的empId::::::"+trainh.getEmployeeVO().getEmpId());
		return "history_modify";
	}
	
	/**
	 * 修改培训经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String history_update() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		// The record to update is named by the posted trainh.id together with a numeric empID.
		boolean b = new EmployeeTrainhistoryBD().update(trainh,new Long(empID),trainh.getId());
		if(b){
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(trainh.getId()), request);
			if (extFlag == false) {
				logger.debug("history_update保存自定义字段信息失败！请联系管理员！");
			}
			
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	/**
	 * 删除培训经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String history_delete() throws Exception{
		 HttpServletRequest request = ServletActionContext.getRequest();
		 boolean result = false;
		 // The id parameter must be numeric; if delete returns false nothing is printed and the
		 // response stays empty.
		 result = new EmployeeTrainhistoryBD().delete(new Long(request.getParameter("id")));
		 if(result){
			 this.printResult("success");
		 }	
		 return null;
	}
}
