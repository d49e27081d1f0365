/*
 * Manages one employee's emergency contacts. The list and add actions return a view name, and the
 * data action pages that employee's contacts into JSON. Save, update and delete go through
 * EmergencyContactBD and write "success" or "failure" to the response, returning null so no view
 * follows. empID and contact are filled from the request; contact_save links the contact to empID
 * and stamps the creation date, while contact_modify loads one contact by contactId for the edit
 * view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.EmergencyContactBD;
import com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 紧急联系人Action
 */
public class EmergencyContactAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	
	private static Logger logger =Logger.getLogger(EmergencyContactAction.class.getName());
	
	private EmergencyContactPO contact;

	private String empID;
	
	// getter、setter
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public EmergencyContactPO getContact() {
		return contact;
	}

	public void setContact(EmergencyContactPO contact) {
		this.contact = contact;
	}

	/**
	 * 显示联系人列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_list() throws Exception{
		logger.debug("empID:::::::" + empID);
		return "contact_list";
	}
	
	/**
	 * 载入所有联系人列表的数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_list_data() throws Exception{
		logger.debug("contact_list_data列表开始");
		//request
		HttpServletRequest request = ServletActionContext.getRequest();
		// 拼查询条件，员工ID只接受数字
		String empIdValue = (empID != null && empID.matches("-?\\d+")) ? empID : "null";
		String whereSQL = "where po.emp.empId=" + empIdValue;
		// View ，表示要显示哪些字段
		String viewSQL = "po.contactId, po.contactName, po.relationship, po.lxTel, po.lxAddr, po.postCode ";
		// Po类名 要查询的表格 排序字段
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO po";
		// Page 类的对象,调用PageFactory类的方法获取
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, "  order by po.createDate desc ");
		// With 9999 rows per page and page 1, all of an employee's contacts come back in a single
		// page.
		page.setPageSize(9999); // 设置每页记录
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList(); // 取记录
		int pageCount = page.getPageCount(); // 取页数
		int recordCount = page.getRecordCount(); // 取条数
		//这是要传到前台的数据格式
		String[] fields = {"contactId","contactName", "relationship", "lxTel", "lxAddr","postCode"};
		JacksonUtil util = new JacksonUtil(); // json工具
		String json = util.writeArrayJSON(fields,list);// 返回Array的JSON
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"+json+"}";
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success", json);
		logger.debug("contact_list_data列表结束");
		return null;
	}
	
	/**
	 * 显示添加联系人界面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_add() throws Exception{
		logger.debug("contact_add empID:::::::" + empID);
		return "contact_add";
	}
	
	/**
	 * 添加联系人保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_save() throws Exception{
		logger.debug("contact_save ---- EmpId()："+empID);
		EmployeeVO emp = new EmployeeVO();
		// empID must be numeric; otherwise new Long throws NumberFormatException before anything
		// is saved.
		emp.setEmpId(new Long(this.empID));
		contact.setEmp(emp);//带入EmpVO
		contact.setCreateDate(new Date());//保存日期：当天
		EmergencyContactBD bd = new EmergencyContactBD();
		Long result = bd.save(contact);
		logger.debug("保存结果："+result);
		// Only -1 from save means failure; any other id reports success.
		if(result != -1)
			printResult("success");
		else printResult("failure");
		return null;
	}
	
	/**
	 * 显示修改联系人页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_modify() throws Exception{
		//利用request取得 contactId
		HttpServletRequest request = ServletActionContext.getRequest();
		String contactId = request.getParameter("contactId");
		//取得 相应 contactId 的 contact
		Dbutil dbutil = new Dbutil();
		// Loaded by id and class name; the modify view reads it through getContact.
		this.contact = (EmergencyContactPO)dbutil.loadPO(contactId, "com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO");
		logger.debug("contact_modify属性po的empId::::::" + contact.getEmp().getEmpId());
		return "contact_modify";
	}
	
	/**
	 * 修改联系人保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_update() throws Exception{
		EmergencyContactBD bd = new EmergencyContactBD();
		Long result = bd.modify(contact);
		
		// 写成功
		if(result != -1)
			printResult("success");
		else printResult("failure");
		return null;
	}
	
	/**
	 * 删除某条联系人
	 * 
	 * @return
	 * @throws Exception
	 */
	public String contact_delete() throws Exception{
		HttpServletRequest request = ServletActionContext.getRequest();
		EmergencyContactBD bd = new EmergencyContactBD();
		boolean result = false;
		// A non-numeric contactId throws NumberFormatException; a false result prints nothing,
		// leaving an empty response.
		result = bd.delete(new Long(request.getParameter("contactId")));
		// 写成功
		if(result)
			printResult("success");
		return null;
	}

}
