/*
 * Lists and maintains the family members of one employee, chosen by the empID parameter.
 * member_list_data returns every member of that employee as JSON, newest first. member_save and
 * member_update pass the bound member to FamilyMemberBD and report success or failure.
 * member_modify loads one record for the edit form.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.FamilyMemberBD;
import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class FamilyMemberAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(FamilyMemberAction.class.getName());
	private FamilyMemberPO member;
	private String empID;
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	public FamilyMemberPO getMember() {
		return member;
	}

	public void setMember(FamilyMemberPO member) {
		this.member = member;
	}

	public FamilyMemberAction(){}
	
	/**
	 * 进入查询页面
	 */
	public String member_list() throws Exception{
		
		logger.debug("empID:::::::"+empID);
		
		return "member_list";
	}
	
	/**
	 * 查询列表数据
	 */
	public String member_list_data() throws Exception{
		logger.debug("member_list_data列表开始");
		
		ServletActionContext.getRequest();
		
		//非数字的员工ID按空值查询
		String whereSQL = "where po.emp.empId=" + (empID != null && empID.matches("\\d+") ? empID : "null");
		String viewSQL = "po.memberId, po.memberName, po.relationship, po.workUnit, po.duty, po.lxTel, po.zzmm, po.sfzNo, po.age, po.otherZJ ";
		String fromSQL  = "from com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO po";
		
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,"  order by po.createDate desc  ");
	    // A page size of 9999 with page 1 returns all members in one page, up to 9999 rows.
	    page.setPageSize(9999);
	    page.setCurrentPage(1);
	    List<Object[]> list = page.getResultList();
		
	    int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount() ;
		
		// These names pair by position with the columns of viewSQL, so the two lists must change
		// together.
		String[] fields = {"memberId", "memberName", "relationship", "workUnit", "duty", "lxTel", "zzmm", "sfzNo", "age", "otherZJ"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(fields, list);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount + "},data:"+json+"}";
		
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success",json);
		
		logger.debug("member_list_data列表结束");
		return null;
	}
	
	/**
	 * 进入添加页面
	 */
	public String member_add() throws Exception{
		
		logger.debug("member_add empID:::::::" + empID);
		
		return "member_add";
	}
	
	/**
	 * 保存
	 */
	public String member_save() throws Exception{
		
		logger.debug("member_save ---- EmpId()："+empID);
		EmployeeVO emp = new EmployeeVO();
		// empID must be numeric, or the Long constructor throws before anything is saved; only the
		// id is set on the EmployeeVO that links the member.
		emp.setEmpId(new Long(empID));
		member.setEmp(emp);
	
		member.setCreateDate(new Date());
		
		FamilyMemberBD bd = new FamilyMemberBD();
		Long lResult = bd.save(member);
		logger.debug("保存结果：" + lResult);
		
		// -1 from save means failure; any other id counts as success.
		if(lResult.longValue() != -1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 修改页面
	 */
	public String member_modify() throws Exception{
		
		HttpServletRequest request = ServletActionContext.getRequest();
		String memberId = request.getParameter("memberId");
		Dbutil dbutil = new Dbutil();
		// The record is loaded by the raw memberId text; the log line then reads through getEmp,
		// so a record without an employee throws here.
		member = (FamilyMemberPO)dbutil.loadPO(memberId, "com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO");

		logger.debug("member_modify属性po的empId::::::" + member.getEmp().getEmpId());
		
		return "member_modify";
	}
	
	/**
	 * 更新
	 */
	public String member_update() throws Exception{
		
		FamilyMemberBD bd = new FamilyMemberBD();
		Long verify = bd.modify(member);
		
		// Same rule as save: only -1 is reported as failure.
		if(verify.longValue() != -1){
			printResult("success");
		}else{
			printResult("failure");
		}
		return null;
	}
	
	/**
	 * 删除
	 */
	public String member_delete() throws Exception{
		
		HttpServletRequest request = ServletActionContext.getRequest();
		
		FamilyMemberBD bd = new FamilyMemberBD();
		boolean verify = false;
		verify = bd.delete(new Long(request.getParameter("memberId")));
		
		// A delete that returns false writes no response at all.
		if(verify){
			printResult("success");
		}
		return null;
	}
}
