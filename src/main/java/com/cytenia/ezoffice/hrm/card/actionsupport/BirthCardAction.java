/*
 * Serves the birthday-wish pages. List, add, modify and show check the call right and return a
 * view name, while list data, save, update and delete write a result through printResult and
 * return null. List data builds a paged Hibernate query limited to the session's domain and to the
 * rights filter for RIGHT_CODE, then sends the rows as JSON. Save and update work on the
 * birthdaycard field, which must be filled through setBirthdaycard before they run, or they throw
 * NullPointerException.
 */
package com.cytenia.ezoffice.hrm.card.actionsupport;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.subsidiarywork.bd.BirthCardBD;
import com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 功能：生日库<br>
 */
public class BirthCardAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	// 日志对象
	private static Logger logger = Logger.getLogger(BirthCardAction.class
			.getName());
	// 模块号
	public static final String MODULE_CODE = "BirthCardAction";
	// 业务主键字段名
	public static final String PRIMARY_KEY = "id";
	// 权限编号
	public static final String RIGHT_CODE = "07*10*02";
	
	private BirthdayWishPO birthdaycard;
	
	
	public BirthdayWishPO getBirthdaycard() {
		return birthdaycard;
	}

	public void setBirthdaycard(BirthdayWishPO birthdaycard) {
		this.birthdaycard = birthdaycard;
	}

	public String birthdaycard_list() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		return "birthdaycard_list";
	}
	
	public String birthdaycard_list_data() throws Exception {
		HttpSession session = request.getSession(true);		
		// The session must hold domainId, userId and orgId; if one is missing, this line or a
		// later one throws NullPointerException.
		String domainId = session.getAttribute("domainId").toString();   
		String whereSQL ="where po.domainId="+domainId;
		Map varMap = new HashMap();
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"): "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType"): "");
		String order = " order by po.id desc ";
		// 排序字段和方向只接受合法标识符，防止拼接注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+") && orderByType.matches("(?i)(asc|desc)?")) {
			// Example: orderByFieldName=wishContent with orderByType=asc gives " order by
			// po.wishContent asc". A field such as "id;x" fails the check, and the default
			// newest-first order by id stays.
			order = " order by po." + orderByFieldName + " "+ orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// Without startPage the page number stays 0; a non-numeric value throws
			// NumberFormatException.
			currentPage = java.lang.Integer.parseInt(request.getParameter("startPage"));
		}
		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();	
		// 加入权限限制的where语句
		String	 rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId,
					RIGHT_CODE, "po.createdOrg", "po.createdEmp");
		    // The rights filter is widened with an OR so records created by the current user
		    // always match, e.g. "( (<filter>) or po.createdEmp =42)".
		    rightSQL = "( ("+rightSQL+") or po.createdEmp ="+curUserId+")";
			whereSQL = whereSQL + " and " + rightSQL;
		// 查询的字段列表
		String viewSQL = " po.id,po.wishContent,po.wishEmployeesName  ";
		// 要分页显示的实体对象
		String fromSQL = " com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO po  ";
		// 根据查询条件、排序方式生成Page对象
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,	order);
		// 设置每页显示的记录数
		page.setPageSize(pageSize);
	   // 设置要显示页的页号
		page.setCurrentPage(currentPage);
		// 查询参数中的可变参数
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount(); // 总页数
		int recordCount = page.getRecordCount(); // 总记录数
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = list.get(i);
			// Column 1 is wishContent, escaped for HTML; null becomes &nbsp; so the cell is not
			// left blank.
			obj[1] = (obj[1] == null ? "&nbsp;" : CharacterTool
					.escapeHTMLTags("" + obj[1]));
			list.set(i, obj);
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,MODULE_CODE);
		// Wraps the rows as {pager:{pageCount,recordCount},data:[...]} for the list page.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
		
	}
	
	public String birthdaycard_add() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		return "birthdaycard_add";
	}
	
	public String birthdaycard_save() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);	
		String curUserId = session.getAttribute("userId").toString();   
		String orgId = session.getAttribute("orgId").toString();
		// The session domain id is stored as text on the record, which is then added with the
		// creator's user and org ids.
		birthdaycard.setDomainId(String.valueOf(domainId));	
		BirthCardBD bd = new BirthCardBD();
		bd.add(birthdaycard, curUserId, orgId);
		printResult("success");
		return null;
	}
	
	
	public String birthdaycard_modify() throws Exception {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){
			return "noright";
		}
		BirthCardBD bd = new BirthCardBD();
		// Loads the record whose id comes from the id request parameter, so the modify view can
		// read it through birthdaycard.
		birthdaycard = bd.load(request.getParameter(PRIMARY_KEY));
		return "birthdaycard_modify";
	}
	
	
	
	public String birthdaycard_show() throws Exception {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){ //@@权限判断@@
			return "noright";
		}
		BirthCardBD bd = new BirthCardBD();
		birthdaycard = bd.load(request.getParameter(PRIMARY_KEY));
		request.setAttribute("po", birthdaycard);
		return "birthdaycard_show";
	}
	
	public String birthdaycard_update() throws Exception {
		BirthCardBD bd = new BirthCardBD();
		// Passes the id as text plus each editable wish field separately, rather than the whole
		// object.
		bd.update(String.valueOf(birthdaycard.getId()),birthdaycard.getWishCard(),birthdaycard.getWishCardName(),birthdaycard.getWishEmployees(),birthdaycard.getWishEmployeesName(),birthdaycard.getWishSign(),birthdaycard.getWishContent());
		printResult("success");
		return null;
	}
	
	
	public String birthdaycard_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		BirthCardBD bd = new BirthCardBD();
		bd.delBatch(request.getParameter(PRIMARY_KEY));
		printResult("success");
		return null;
	}
	
	public String birthdaycard_batch_delete() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		BirthCardBD bd = new BirthCardBD();
		// A trailing comma is appended, so "3,5" is passed as "3,5,"; the single delete above
		// passes the value unchanged.
		bd.delBatch(request.getParameter(PRIMARY_KEY)+",");
		printResult("success");
		return null;
	}

}
