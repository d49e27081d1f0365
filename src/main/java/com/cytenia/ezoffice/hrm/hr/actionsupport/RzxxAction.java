/*
 * Manages the entry records (RzxxPO) of one employee, given by empID. The list returns every
 * record of that employee in a single page, newest rzDate first. Save attaches the employee by id,
 * modify loads a record by its "id" parameter for the edit view, and update and delete forward to
 * RzxxBD. No method checks a right code.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.RzxxBD;
import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class RzxxAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RzxxAction.class.getName());
	/**
	 * Bound from the add/edit form; rzxx_modify replaces it with the loaded record.
	 */
	private RzxxPO rzxx;

	/**
	 * Employee id, kept as a string; the list query and rzxx_save both depend on it.
	 */
	private String empID;

	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public RzxxPO getRzxx() {
		return rzxx;
	}

	public void setRzxx(RzxxPO rzxx) {
		this.rzxx = rzxx;
	}

	@SuppressWarnings({ "unchecked", "all" })
	public String rzxx_list() throws Exception {
		logger.debug("empID:::::::" + empID);
		return "rzxx_list";
	}

	@SuppressWarnings({ "unchecked", "all" })
	public String rzxx_list_data() throws Exception {
		logger.debug("rzxx_list_data列表开始");
		ServletActionContext.getRequest();

		// 查询条件，只接受数字形式的员工ID
		String whereSQL = "where po.emp.empId="
				+ (empID != null && empID.matches("-?\\d+") ? empID : "null");
		// 显示字段
		String viewSQL = "po.id, po.zpSource, po.rzDate, po.zzDate, po.ydwlzDate, po.ydwlzReason, po.archiveAddress";
		// 主表POJO路径
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.RzxxPO po";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				"  order by po.rzDate desc, po.id desc  ");
		// Page size 9999 on page 1 returns all of the employee's records at once, so pageCount is
		// normally 1.
		page.setPageSize(9999);
		page.setCurrentPage(1);

		List list = page.getResultList();
		// 分页页数
		int pageCount = page.getPageCount();
		// 记录条数
		int recordCount = page.getRecordCount();
		// 最终生成的JSON
		JacksonUtil util = new JacksonUtil();
		// Unlike the settings actions, no key or module code is passed and no candelete column is
		// added.
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		logger.debug("查询列表结束");
		logger.debug("json::::" + json);
		printResult("success", json);
		logger.debug("rzxx_list_data列表结束");
		return null;
	}

	@SuppressWarnings("all")
	public String rzxx_add() throws Exception {
		logger.debug("rzxx_add empID:::::::" + empID);
		return "rzxx_add";
	}

	@SuppressWarnings("all")
	public String rzxx_save() throws Exception {
		logger.debug("rzxx_save ---- EmpId()：" + empID);
		EmployeeVO emp = new EmployeeVO();
		// An EmployeeVO with only the id set serves as the reference; a null or non-numeric empID
		// throws NumberFormatException.
		emp.setEmpId(new Long(empID));
		rzxx.setEmp(emp);
		RzxxBD bd = new RzxxBD();
		Long result = bd.save(rzxx);
		logger.debug("保存结果：" + result);
		// -1 means failure; a null result would throw NullPointerException on longValue().
		if (result.longValue() != -1L) {
			printResult("success");
		} else {
			printResult("failure");
		}
		return null;
	}

	@SuppressWarnings({ "deprecation", "all" })
	public String rzxx_modify() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		String id = request.getParameter("id");
		Dbutil dbutil = new Dbutil();
		// Loads by the raw id string and class name; the debug line below throws if the record has
		// no emp.
		rzxx = ((RzxxPO) dbutil.loadPO(id, "com.cytenia.ezoffice.hrm.settings.po.RzxxPO"));
		logger.debug("rzxx_modify属性po的empId::::::" + rzxx.getEmp().getEmpId());
		return "rzxx_modify";
	}

	public String rzxx_update() throws Exception {
		RzxxBD bd = new RzxxBD();
		// The rzxx bound from the form is passed as is; emp is not set here, unlike in rzxx_save.
		Long result = bd.modify(rzxx);
		if (result.longValue() != -1L)
			printResult("success");
		else {
			printResult("failure");
		}
		return null;
	}

	public String rzxx_delete() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		RzxxBD bd = new RzxxBD();
		boolean result = false;

		// A missing or non-numeric id throws NumberFormatException; a false result prints nothing.
		result = bd.delete(new Long(request.getParameter("id")));
		if (result) {
			printResult("success");
		}
		return null;
	}
}
