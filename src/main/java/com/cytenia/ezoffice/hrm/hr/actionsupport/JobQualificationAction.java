/*
 * Serves the job qualification records of one employee as a Struts action whose fields `empID` and
 * `jobq` are filled through their setters before an action method runs. `jobq_list` and `jobq_add`
 * return page views, and `jobq_add` and `jobq_modify` also put an ordered id-to-name map of
 * positions on the request for a select list. `jobq_list_data` answers with all of the employee's
 * records as JSON wrapped in a pager envelope. `jobq_save`, `jobq_update` and `jobq_delete` call
 * `JobQualificationBD` and write the outcome through `printResult`, returning null so that no view
 * is rendered.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.JobQualificationBD;
import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class JobQualificationAction extends  BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmergencyContactAction.class.getName());
	
	/**
	 * Record carried by the form: it arrives from the request in save and update, and
	 * `jobq_modify` loads it so the view can read it.
	 */
	private JobQualificationPO jobq;
	/**
	 * Employee whose records are listed and to whom `jobq_save` attaches a new record.
	 */
	private String empID;
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public JobQualificationPO getJobq() {
		return jobq;
	}

	public void setJobq(JobQualificationPO jobq) {
		this.jobq = jobq;
	}

	public String jobq_list() throws Exception{
		logger.debug("empID:::::::"+this.empID);
		return "jobq_list";
	}
	
	public String jobq_list_data() throws Exception{
		logger.debug("jobq_list_data列表开始");
		
		HttpServletRequest request = ServletActionContext.getRequest();
		// only numeric ids are put into the query
		String empIdValue = (this.empID == null || this.empID.matches("-?\\d+")) ? this.empID : "-1";
		// For empID "12" the clause is "where po.emp.empId=12"; a value such as "12a" is replaced
		// by -1.
		String whereSQL = "where po.emp.empId="+empIdValue;
		// This list is also passed to `writeArrayJSON` as the field names of the JSON rows. The
		// left join keeps records that have no `zcLevel`, and their `positionName` comes back
		// null.
		String viewSQL = "po.id, po.zcType, zc.positionName, po.zcDate";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO po left join po.zcLevel zc";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, " order by po.zcDate desc, po.id desc ");
		// A page size of 9999 on page 1 returns every record of up to 9999 in one page, so
		// `pageCount` is 1 whenever records exist.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil jsonUtil = new JacksonUtil();
		String jsonStr = jsonUtil.writeArrayJSON(viewSQL, list);
		
		// Gives, for example, {pager:{pageCount:1,recordCount:3},data:[...]}.
		jsonStr = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+jsonStr+"}";
		logger.debug("查询列表结束");
		logger.debug("json::::"+jsonStr);
		printResult("success", jsonStr);
		logger.debug("jobq_list_data列表结束");
		return null;
	}
	
	public String jobq_add() throws Exception{
		logger.debug("jobq_add empID:::::::"+this.empID);
		
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();
		// The session must hold `domainId`, and `new Long` below needs it to be numeric.
		String domainId = session.getAttribute("domainId").toString();
		
		PersonalPositionBD bd = new PersonalPositionBD();
	    List<Object[]> list = bd.list(new Long(domainId));
		
		// `LinkedMap` keeps the order in which `bd.list` returns positions, keyed by column 0 with
		// column 1 as the label; a repeated key keeps only its last label.
		LinkedMap map = new LinkedMap();
    	for(Object[] o: list){
			map.put(o[0].toString(), o[1].toString());
		}
    	request.setAttribute("positionMap", map);
    	
		return "jobq_add";
	}
	
	/**
	 * 新增保存
	 * @return
	 * @throws Exception
	 */
	public String jobq_save() throws Exception{
		logger.debug("jobq_save ---- EmpId()："+this.empID);
		
		EmployeeVO emp = new EmployeeVO();
		// `empID` must be numeric; null or other text makes `new Long` throw.
		emp.setEmpId(new Long(this.empID));
		this.jobq.setEmp(emp);
		
		// Swaps the submitted position for a new PO holding only its id, so only the reference is
		// stored; `jobq.getZcLevel()` must not be null.
		PersonalPositionPO poo = new PersonalPositionPO();
		poo.setPositionId(this.jobq.getZcLevel().getPositionId());
		this.jobq.setZcLevel(poo);
		
		JobQualificationBD bd = new JobQualificationBD();
		Long result = bd.save(this.jobq);
		logger.debug("保存结果："+result);
		// Only -1 from `bd.save` counts as failure.
		if(result!=-1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	public String jobq_modify() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		String id =request.getParameter("id");
		
		Dbutil db = new Dbutil();
		// The `id` request parameter is passed as given, and the loaded PO stays in `jobq` for the
		// modify view.
		this.jobq = (JobQualificationPO)db.loadPO(id, "com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO");	
		logger.debug("jobq_modify属性po的empId::::::"+this.jobq.getEmp().getEmpId());
		HttpSession session = request.getSession();
		String domainId = session.getAttribute("domainId").toString();
		
		PersonalPositionBD bd = new PersonalPositionBD();
	    List<Object[]> list = bd.list(new Long(domainId));
		
		LinkedMap map = new LinkedMap();
    	for(Object[] o: list){
			map.put(o[0].toString(), o[1].toString());
		}
    	request.setAttribute("positionMap", map);
		return "jobq_modify";
	}
	
	public String jobq_update() throws Exception {
		
		// Same position swap as `jobq_save`; the employee is not reset here, so it comes from the
		// submitted `jobq`.
		PersonalPositionPO poo = new PersonalPositionPO();
		poo.setPositionId(this.jobq.getZcLevel().getPositionId());
		this.jobq.setZcLevel(poo);
		
		JobQualificationBD bd = new JobQualificationBD();
		Long result = bd.modify(this.jobq);
		if(result!= -1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	public String jobq_delete() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		JobQualificationBD bd = new JobQualificationBD();
		boolean result=false;
		// `id` must be numeric, and when the delete returns false nothing is written to the
		// response.
		result = bd.delete(new Long(request.getParameter("id")));
		if(result){
			printResult("success");
		}
		return null;
	}
}
