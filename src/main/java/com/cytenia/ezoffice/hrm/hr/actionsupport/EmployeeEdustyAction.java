/*
 * Handles one employee's education history records over Struts: a list page, JSON list data, entry
 * and edit forms, save, update and delete. Struts binds empID and edusty from request parameters
 * before each call. edusty_modify instead loads the record through Dbutil by the edustyId
 * parameter. Write methods report through printResult and return null. After a successful save or
 * update they store custom extension fields keyed by the record id.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeEdustoryBD;
import com.cytenia.org.vo.usermanager.EdustoryVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmployeeEdustyAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmployeeEdustyAction.class.getName());
	/**
	 * Bound from the submitted form on save and update, or loaded from the database by
	 * edusty_modify.
	 */
	private EdustoryVO edusty;
	private String empID;
	
	
	public String getEmpID() {
		return empID;
	}


	public void setEmpID(String empID) {
		this.empID = empID;
	}


	
	public EdustoryVO getEdusty() {
		return edusty;
	}


	public void setEdusty(EdustoryVO edusty) {
		this.edusty = edusty;
	}


	/**
	 * 进入教育经历列表
	 * @return
	 * @throws Exception
	 */
	public String edusty_list() throws Exception {
		logger.debug("empID:::::::"+empID);
		return "edusty_list";
	}
	
	
	 
	/**
	 * 分页查询教育经历列表数据
	 * @return
	 * @throws Exception
	 */
	public String edusty_list_data() throws Exception{
		// Queries education records joined to their employee, newest begin date first; a
		// non-numeric empID puts the literal null into the where clause in place of the value.
		logger.debug("edusty_list_data列表开始");
		
		//获得request对象
		HttpServletRequest request = ServletActionContext.getRequest();
		
		//empID来自请求，只允许数字拼入查询
		String whereSQL = "where ppo.empId="+(empID != null && empID.matches("-?\\d+") ? empID : "null");
		//定义列
		String viewSQL = "po.id,po.beginDate,po.endDate,po.schools,po.speciality,po.education,po.learningStyle,po.degree,po.specialityType,po.foreignType,po.foreignLevel,po.byzh";
				
		//定义表
		String fromSQL = "com.cytenia.org.vo.usermanager.EdustoryVO po join po.employeeVO ppo";
			
		//排序
		String orderSQL = " order by po.beginDate desc ";
		//得到page对象
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);
		// Page size 9999 on page 1 returns every row, up to 9999, in one page, so pageCount is
		// normally 1 and recordCount is the row total.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		
		//总页数
		int pageCount = page.getPageCount();
		//总条数
		int recordCount = page.getRecordCount();	
		
		// The names follow viewSQL in the same order without the po. prefix, and each Object[] row
		// is named by position; a column added to viewSQL needs its name at the same index here.
		String[] fields = { "id", "beginDate", "endDate", "schools", "speciality", "education", "learningStyle", "degree", "specialityType", "foreignType", "foreignLevel", "byzh" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success", json);
		
		logger.debug("edusty_list_data列表结束");
		return null;
	}
	
	/**
	 * 产生教育经历录入界面
	 * @return
	 * @throws Exception
	 */
	public String edusty_add() throws Exception{
		logger.debug("edusty_add empID:::::::"+empID);
		return "edusty_add";
	}
	
	/**
	 * 保存教育经历
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String edusty_save() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		
		logger.debug("edusty_save ---- EmpId()："+empID);
		
		// The employee link is given only as the second argument to save. A result of -1 means
		// failure; any other value is the new record id, which keys the custom fields.
		long result = new EmployeeEdustoryBD().save(edusty,new Long(empID));
		logger.debug("保存结果："+result);
		if(result!=-1){
			
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(result), request);
			// A failed custom field save is only logged; the client still gets success since the
			// record was stored.
			if (extFlag == false) {
				logger.debug("保存自定义字段信息失败！请联系管理员！");
			}
		    this.printResult("success");
		}else{
			this.printResult("failure");
		}
		
		return null;
	}
	
	/**
	 * 产生教育经历修改界面
	 * @return
	 * @throws Exception
	 */
	public String edusty_modify() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		
		String edustyId = request.getParameter("edustyId");
		Dbutil dbutil = new Dbutil();
		// loadPO takes the id string and the entity class name. The record must exist and have an
		// employee, because the next line reads its empId.
		edusty = (EdustoryVO)dbutil.loadPO(edustyId, "com.cytenia.org.vo.usermanager.EdustoryVO");
		logger.debug("edusty_modify属性po的empId::::::"+edusty.getEmployeeVO().getEmpId());
		return "edusty_modify";
	}
	
	/**
	 * 修改教育经历
	 * @return
	 * @throws Exception
	 */
	public String edusty_update() throws Exception{
		//获取request
		HttpServletRequest request = ServletActionContext.getRequest();
		
		// The record to update is named by the posted edusty.id; empID must be numeric or new Long
		// throws.
		boolean b = new EmployeeEdustoryBD().update(edusty,new Long(empID),edusty.getId());
		if(b){
			
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(edusty.getId()), request);
			if (extFlag == false) {
				logger.debug("保存自定义字段信息失败！请联系管理员！");
			}
			
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	/**
	 * 删除记录
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String edusty_delete() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		boolean result = false;
		// A missing edustyId, or one equal to "0", skips the delete and leaves result false, so
		// nothing is printed.
		if(request.getParameter("edustyId")!=null && !"0".equals(request.getParameter("edustyId"))){
			result = new EmployeeEdustoryBD().delete(new Long(request.getParameter("edustyId")));
		}
		if(result){
			this.printResult("success");
		}
		return null;
	}
	
}
