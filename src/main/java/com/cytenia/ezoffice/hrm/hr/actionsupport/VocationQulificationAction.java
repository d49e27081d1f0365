/*
 * Manages one employee's qualification certificates, with the employee chosen by the bound empID
 * field. The list data method fetches all of that employee's VocationQulificationPO rows in one
 * large page, newest zgDate first, and prints them as JSON with pager counts. Save links the bound
 * vocationq to an EmployeeVO carrying only the id. Modify loads the record into vocationq so the
 * view can edit it, and update and delete report the VocationQulificationBD result through
 * printResult.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.VocationQulificationBD;
import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 员工资格证书Action
 */
public class VocationQulificationAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(VocationQulificationAction.class.getName());
	private VocationQulificationPO vocationq;
	
	/**
	 * Bound from the request; selects whose certificates are listed and which employee a new
	 * certificate belongs to.
	 */
	private String empID;

	public String getEmpID() {
		return empID;
	}
	public void setEmpID(String empID) {
		this.empID = empID;
	}


	public VocationQulificationPO getVocationq() {
		return vocationq;
	}
	public void setVocationq(VocationQulificationPO vocationq) {
		this.vocationq = vocationq;
	}

	/**
	 * 资格证书列表
	 * @return
	 * @throws Exception
	 */
	public String vocationq_list() throws Exception{
		logger.debug("empID:::::::"+empID);
		
		return "vocationq_list";
	}

	public String vocationq_list_data() throws Exception {
		logger.debug("vocationq_list_data列表开始");
		// This local request takes precedence over the inherited field within the method.
		HttpServletRequest request = ServletActionContext.getRequest();
		//构造SQL
		//查询条件，empID只接受数字
		String whereSQL = "where po.emp.empId="+((empID != null && empID.matches("\\d+")) ? empID : "null");
		//视图
		String viewSQL = "po.id, po.zgType, po.zgLevel, po.zgDate" ;
		//查询表
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO po";
		// A non-numeric or absent empID makes the condition "po.emp.empId=null", which in SQL
		// matches no row, so the list comes back empty.
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL," order by po.zgDate desc, po.id desc ");
		// Page size 9999 on a single page effectively returns every certificate of the employee at
		// once.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		//总页数总记录数
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		//组装JSON
		JacksonUtil util = new JacksonUtil();
		// Uses the plain overload with the column names only, without the key and module code the
		// other list methods pass.
		String json = util.writeArrayJSON(viewSQL,list);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success",json);
		logger.debug("vocationq_list_data列表结束");
		return null;
	}


	public String vocationq_add() throws Exception{
		logger.debug("vocationq_add empID:::::::"+empID);
		return "vocationq_add";
		
	}
	
	public String vocationq_save() throws Exception{
		logger.debug("vocationq_save ---- EmpId()："+empID);
		EmployeeVO emp = new EmployeeVO();
		// A missing or non-numeric empID makes new Long throw NumberFormatException before
		// anything is saved.
		emp.setEmpId(new Long(empID));
		// The EmployeeVO carries only the id, enough to link the certificate to an existing
		// employee.
		vocationq.setEmp(emp);
		VocationQulificationBD bd = new VocationQulificationBD();
		Long result = bd.save(vocationq);
		logger.debug("保存结果："+result);
		// -1 from the save call is the failure signal; every other value prints success.
		if(result != -1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	
	/**
	 * 资格证书查询
	 * 
	 * @return
	 * @throws Exception
	 */
	public String vocationq_modify() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		String id = request.getParameter("id");
		Dbutil dbutil = new Dbutil();
		// Loads by the raw id string and the full class name, then casts to the certificate type.
		vocationq = (VocationQulificationPO) dbutil.loadPO(id ,"com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO");
		logger.debug("vocationq_modify属性po的empId::::::"+vocationq.getEmp().getEmpId());
		return "vocationq_modify";
		
	}
	
	
	public String vocationq_update() throws Exception{

		VocationQulificationBD bd = new VocationQulificationBD();
		
		// Same rule as save: -1 means failure.
		Long result = bd.modify(vocationq);
		if(result != -1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
		
	}

	/**
	 * 删除资格证书
	 */
	public String vocationq_delete() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();

		boolean result = false;
		VocationQulificationBD bd = new VocationQulificationBD();	
		// A missing or non-numeric id makes new Long throw; a false result prints nothing.
		result = bd.delete(new Long(request.getParameter("id")));
		if(result){
			printResult("success");
		}
		return null;
	}
	
	
}
