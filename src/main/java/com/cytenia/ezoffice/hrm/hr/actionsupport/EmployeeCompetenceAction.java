/*
 * Manages certificate records for one employee, identified by empID: a list page, a JSON list of
 * that employee's certificates, an add form, save, a modify form, update and delete. Save and
 * update need empID as a number and link the certificate to that employee. When either one
 * succeeds, custom extension fields from the request are stored through ExtensionBD under the
 * certificate's id. A failure there is only logged, and "success" is still printed.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeCompetenceBD;
import com.cytenia.org.vo.usermanager.CompetenceVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmployeeCompetenceAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmergencyContactAction.class.getName());
	/**
	 * 证书信息
	 */
	private CompetenceVO competence;
	private String empID;
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public CompetenceVO getCompetence() {
		return competence;
	}

	public void setCompetence(CompetenceVO competence) {
		this.competence = competence;
	}


	//转到证书信息页面
	public String competence_list() throws Exception{
		logger.debug("empID:::::::"+empID);
		return "competence_list";
	}
	//证书信息列表初始化
	public String competence_list_data() throws Exception{
		logger.debug("competence_list_data列表开始");
		ServletActionContext.getRequest();
		Page page;
		String  viewSQL;
		String  whereSQL;
		String  fromSQL;
		
		// An empID that is not an optional minus sign followed by digits becomes the literal null,
		// and a comparison with null matches no row, so the list comes back empty.
		whereSQL = "where ppo.empId="+(empID != null && empID.matches("-?\\d+") ? empID : "null");
		viewSQL = "po.id,po.certificateName,po.beginDate,po.endDate,po.awardUnits,po.giveDate";
		fromSQL = "com.cytenia.org.vo.usermanager.CompetenceVO po join po.employeeVO ppo";
		String sortColumns = " order by po.beginDate desc, po.id desc";
		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, sortColumns);
		// A page size of 9999 on page 1 returns up to 9999 certificates in a single response.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		int datapageCount = page.getPageCount();
		int pageCount = page.getRecordCount();		
		JacksonUtil util = new JacksonUtil();
		// Unlike the settings actions, this call gives no primary key or module code, only the
		// columns and rows.
		String resultstr = util.writeArrayJSON(viewSQL, list);
		resultstr = "{pager:{pageCount:" + datapageCount + ",recordCount:"
		+ pageCount + "},data:" + resultstr + "}";	
		logger.debug("查询列表结束");

		logger.debug("json::::"+resultstr);
		this.printResult("success",resultstr);
		logger.debug("competence_list_data列表结束");
		return null;
	}


	//添加证书页面
	public String competence_add() throws Exception{
		logger.debug("competence_add empID:::::::"+empID);
		return "competence_add";
	}
	//保存证书信息
	public String competence_save() throws Exception{
		logger.debug("competence_save ---- EmpId()："+empID);
		HttpServletRequest request = ServletActionContext.getRequest();
		
		EmployeeVO emp = new EmployeeVO();
		// Links the certificate through a new EmployeeVO that carries only the id; new Long throws
		// when empID is missing or not numeric.
		emp.setEmpId(new Long(empID));
		competence.setEmployeeVO(emp);
		Long ret = (new EmployeeCompetenceBD()).save(competence,new Long(empID));
		logger.debug("保存结果："+ret);
		// A return of -1 from save means failure; any other value is the new certificate's id.
		if(ret.longValue() != -1){
			// Extension fields are keyed by the new id's string form; if they fail to save, the
			// failure is logged and the response still reads "success".
			boolean ret_ext = (new ExtensionBD()).saveExtFieldInfos(String.valueOf(ret.longValue()),request);
			if(!ret_ext){
				logger.debug("competence_save保存自定义字段信息失败！请联系管理员！");
			}
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}

	//证书信息修改页面初始化
	public String competence_modify() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest(); 
		String id = request.getParameter("id");
		Dbutil db = new Dbutil();
		// Loads by the raw id parameter; the debug line that follows needs the loaded record to
		// have an employeeVO.
		competence = (CompetenceVO)  db.loadPO(id,"com.cytenia.org.vo.usermanager.CompetenceVO");
		logger.debug("competence_modify属性po的empId::::::"+competence.getEmployeeVO().getEmpId());
		return "competence_modify";
	}
	//更新证书信息
	public String competence_update() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		// Update gets the employee from empID and the certificate id from the bound competence, so
		// both must reach the request.
		boolean ret = new EmployeeCompetenceBD().update(competence,new Long(empID),competence.getId()); 
		if(ret){
			boolean ret_ext = (new ExtensionBD()).saveExtFieldInfos(String.valueOf(competence.getId()),request);
			if(!ret_ext){
				logger.debug("competence_update保存自定义字段信息失败！请联系管理员！");
			}
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}

	//删除证书
	public String competence_delete() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		boolean ret = false;
		// The id must be numeric; when delete returns false, nothing is printed.
		ret = new EmployeeCompetenceBD().delete(new Long(request.getParameter("id")));
		if(ret){
			this.printResult("success");
		}
		return null;
			
	}
}
