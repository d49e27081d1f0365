/*
 * Backs the settings screens for employee change types: a list page, a paged JSON feed for its
 * grid, add and modify forms, and save, update, single and batch delete handlers. Every handler
 * except the data feed first checks RIGHT_CODE through judgeCallRight and returns the "noright"
 * result when that fails. The list page passes the type values already used by change records to
 * the page. The data feed pages through the session domain's types. Save and update take the
 * domain from the session, reject a name already present there, stamp the domain on empchangetype
 * and persist it through EmpChangeBD.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.EmpChangeBD;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class EmpchangeSettingAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;	
	private static Logger logger = Logger.getLogger(EmpchangeSettingAction.class.getName());
	public static final String MODULE_CODE = "EmpchangeSettingAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE="07*02*01";
	
	/**
	 * Input for save and update, which read its name and id and overwrite its domainId; modify
	 * replaces it with the loaded record for the form to show.
	 */
	private EmployeeChangeTypePO empchangetype;

	public EmployeeChangeTypePO getEmpchangetype() {
		return empchangetype;
	}

	public void setEmpchangetype(EmployeeChangeTypePO empchangetype) {
		this.empchangetype = empchangetype;
	}
	//跳转到调岗类型页面
	public String empchangetype_list() throws Exception {
		//权限判断
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		// Distinct change-type values over every change record, with no domain filter applied.
		String hql = "select distinct po.empChangeChangeType from com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO po ";
		Dbutil dbutil = new Dbutil();
		List list = dbutil.getDataListByHQL(hql, new HashMap());
		//已被调岗记录引用的类型，逗号分隔
		String used_ids = "";
		// Builds a comma-terminated string and skips null or blank values: values 3 and 7 give
		// "3,7,", and no rows leave it as "".
		if(list != null && list.size() > 0){
			for(int i=0; i<list.size(); i++){
				if(list.get(i) != null && !list.get(i).toString().trim().equals("")){
					used_ids += list.get(i).toString() + ",";
				}
			}
		}
		request.setAttribute("used_ids", used_ids);
		return "empchangesetting_list";
	}
	//跳转到调岗类型页面中信息内容
	@SuppressWarnings("unchecked")
	public String empchangetype_list_data() throws Exception {
		String viewSQL;
		String whereSQL;
		String fromSQL;
		String sortColumns;
		//拿到domainId
		HttpSession session = request.getSession(true);
		// The session must already hold domainId; getAttribute returns null when it is absent, and
		// toString then throws NullPointerException.
		String domainId = session.getAttribute("domainId").toString();
		Page page;
		//排序处理
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		// Only a field name made of word characters and dots is spliced into the HQL; anything
		// else, or nothing, falls back to newest id first.
		if(orderByFieldName==null||"".equals(orderByFieldName)||!orderByFieldName.matches("[\\w.]+")){
			sortColumns=" order by empChangeTypePO.id desc ";
		}else{
			// Any direction other than asc or desc is blanked, so orderByFieldName=empChangeType
			// with orderByType=up yields " order by empChangeTypePO.empChangeType ", which uses
			// the default ascending order.
			if(!"asc".equalsIgnoreCase(orderByType.trim()) && !"desc".equalsIgnoreCase(orderByType.trim())){
				orderByType = "";
			}
			sortColumns=" order by empChangeTypePO."+orderByFieldName+" "+orderByType;
		}
		//分页大小
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage makes Integer.parseInt throw NumberFormatException.
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		//结构查询语句拼接
		whereSQL=" where empChangeTypePO.domainId="+domainId+" ";
		viewSQL = "empChangeTypePO.id,empChangeTypePO.empChangeType";
		fromSQL = "com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO empChangeTypePO";	
		page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, sortColumns);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		List<Object[]> list = page.getResultList();
		
		int datapageCount = page.getPageCount();
		int pageCount = page.getRecordCount();	
		JacksonUtil util = new JacksonUtil();
		String resultstr = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		// datapageCount holds the number of pages and pageCount the total row count, so they fill
		// pageCount and recordCount in that order.
		resultstr = "{pager:{pageCount:" + datapageCount + ",recordCount:"
				+ pageCount + "},data:" + resultstr + "}";	
		printResult("success", resultstr);
		// Returning null selects no result page; the response body is what printResult wrote.
		return null;
	}
	//增加调岗类型页面
	public String empchangetype_add() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		return "empchangesetting_add";
	}
	//保存调岗类型
	public String empchangetype_save() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		EmpChangeBD empChangeBD = new EmpChangeBD();
		//验证重名
		if(empChangeBD.hasSameNameExists(empchangetype.getEmpChangeType(),domainId)){
			this.printResult("调整类型重复，请重新输入！");
			return null;
		}		
		// The session domain always replaces any domainId that came in with the form.
		empchangetype.setDomainId(domainId);
		empChangeBD.addEmpChangeType(empchangetype);
		this.printResult("success");
		return null;
	}
	//修改调岗类型页面
	public String empchangetype_modify() throws Exception {
		// This is the only handler here that passes MODULE_CODE to the right check.
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){
			return "noright";
		}
		EmpChangeBD empChangeBD = new EmpChangeBD();
		// The id parameter must be a number; new Long throws NumberFormatException for a missing
		// or non-numeric value.
		empchangetype = empChangeBD.selectEmpChangeTypeView(new Long(request.getParameter("id")));
		return "empchangesetting_modify";
	}
	//更新调岗类型
	public String empchangetype_update() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		EmpChangeBD empChangeBD = new EmpChangeBD();
		//验证重名
		if(empChangeBD.hasSameNameExists(empchangetype.getEmpChangeType(),domainId,empchangetype.getId())){
			this.printResult("调整类型重复，请重新输入！");
			return null;
		}		
		empchangetype.setDomainId(domainId);
		empChangeBD.updateEmpChangeType(empchangetype);
		this.printResult("success");
		return null;
	}
	//删除调岗类型	
	public String empchangetype_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		EmpChangeBD empChangeBD = new EmpChangeBD();
		EmployeeChangeTypePO po = empChangeBD.selectEmpChangeTypeView(new Long(request.getParameter("id")));
		// Deletes only a record that exists and belongs to the session domain; String.valueOf lets
		// the comparison work whatever type getDomainId returns, and a refused request prints
		// nothing.
		if(po == null || !domainId.equals(String.valueOf(po.getDomainId()))){
			return null;
		}
		boolean result = empChangeBD.deleteEmpChangeType(new Long(request.getParameter("id")));
		// When deletion reports false, nothing is printed.
		if (result) {
			this.printResult("success");
		}
		return null;
	}
	//批量删除调岗类型
	public String empchangetype_batch_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		EmpChangeBD empChangeBD = new EmpChangeBD();		
		// The raw id parameter is handed over unparsed, so the list format is whatever
		// deleteBatchEmpChangeType_T accepts.
		boolean result = empChangeBD.deleteBatchEmpChangeType_T(request.getParameter("id"));
		if (result) {
			this.printResult("success");
		}
		return null;
	}
}
