/*
 * Serves the internal-contact settings (PersonSetUp records) to the web layer. It provides a paged
 * JSON list, permission-checked navigation to the list, add, modify and view pages, and save,
 * update, single delete and batch delete. Every action except list first checks
 * PERSONINNER_MODIFY_RIGHT through judgeCallRight and returns "noright" when it fails. Page
 * actions return a view name, while data actions write through printResult and return null. The
 * setup and setupId fields carry the record and its id between the request and these actions, and
 * each database call goes through a new PersonInnerBD whose "true" result string decides whether
 * "success" is printed.
 */
package com.cytenia.ezoffice.personalwork.person.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PersonSetupAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PersonSetupAction.class.getName());

	public static final String MODULE_CODE = "PersonSetupAction";

	/**
	 * modiSetup, viewSetup and deleteSetup check this right together with MODULE_CODE; the other
	 * checked actions pass an empty module code.
	 */
	public static final String PERSONINNER_MODIFY_RIGHT = "08*03*02";// 内部联系人设置（修改权）

	/**
	 * Filled by modiSetup and viewSetup with the loaded record; saveSetup and updateSetup hand it
	 * unchanged to PersonInnerBD.
	 */
	private PersonSetUp setup;

	/**
	 * Parsed with new Long, so a non-numeric value throws NumberFormatException out of the action.
	 */
	private String setupId;

	public PersonSetUp getSetup() {
		return setup;
	}

	public void setSetup(PersonSetUp setup) {
		this.setup = setup;
	}

	public String getSetupId() {
		return setupId;
	}

	public void setSetupId(String setupId) {
		this.setupId = setupId;
	}

	/**
	 * 分页查询内部联系人设置列表
	 * 
	 * @return
	 */
	public String list() throws Exception {

		logger.debug("查询 内部联系人设置 列表开始");
		// 1.拼装查询语句及参数变量
		StringBuffer hql_s = new StringBuffer();
		hql_s.append("po.id, po.innerPersonName, po.lookPersonName,po.orgRange ");
		hql_s.append("");
		StringBuffer hql_f = new StringBuffer(
				"com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po ");
		hql_f.append("");
		StringBuffer hql_w = new StringBuffer();
		// Stays empty because the where clause below has no named parameters.
		Map varMap = new HashMap();
		// "1=1" lets further conditions be appended with "and" without checking whether one
		// already exists.
		hql_w.append("where 1=1 ");
		hql_w.append("");

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// 排序字段与排序方式直接拼入语句，只接受合法的字段名和 asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			// Any other value, including empty, appends no direction, so the database default
			// ordering applies.
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		// Only word characters joined by dots pass, e.g. "innerPersonName" with "desc" gives "
		// order by  po.innerPersonName desc"; anything else, including empty, falls back to po.id
		// descending.
		if (orderByFieldName != null && orderByFieldName.matches("\\w+(\\.\\w+)*")) {
			hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		} else {
			hql_o.append(" po.id desc ");
		}
		// 2.处理分页参数
		int pageSize = CommonUtils.getUserPageSize(request);
		// Starts at 0 when startPage is absent; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 3.查询数据库 并获取页面列表
		Page page = PageFactory.getHibernatePage(hql_s.toString(), hql_f.toString(), hql_w
				.toString(), hql_o.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Page size, current page and variables must be set before this call so that the query
		// uses them.
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// 4.构造返回字段
		StringBuffer view = new StringBuffer();
		view.append("po.setupId, po.innerPersonName, po.lookPersonName,po.orgRange ");
		view.append("");
		// 5.构造JSON字符串
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(view.toString(), list, "setupId", MODULE_CODE);
		// 6.业务处理分页数据
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json
				+ "}";
		// With pageCount 3 and recordCount 25 the response is
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with unquoted keys.
		printResult("success", json);

		logger.debug("查询 内部联系人设置 列表结束");
		// The response body is already written, so no view is rendered.
		return null;
	}

	public String setupList() {
		// 1.权限约束
		if (!judgeCallRight("", PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}
		// Only forwards to the list page; the rows themselves come from list().
		return "setupList";
	}

	public String addSetup() {
		// 1.权限约束
		if (!judgeCallRight("", PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}
		return "addSetup";
	}

	public String modiSetup() {
		// 1.权限约束
		if (!judgeCallRight(MODULE_CODE, PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		// 2.数据库获取该设置信息
		if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(setupId)) {
			// Runs only for a non-empty setupId; otherwise setup stays unset and the page gets no
			// record.
			Long id = new Long(setupId);
			PersonSetUp po = null;
			PersonInnerBD bd = new PersonInnerBD();
			po = bd.loadSetup(id);
			this.setSetup(po);
		}
		return "modiSetup";
	}

	public String viewSetup() {
		// 1.权限约束
		if (!judgeCallRight(MODULE_CODE, PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		// 2.数据库获取该设置信息
		if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(setupId)) {
			// Same loading as modiSetup, but forwards to the read-only view result.
			Long id = new Long(setupId);
			PersonSetUp po = null;
			PersonInnerBD bd = new PersonInnerBD();
			po = bd.loadSetup(id);
			this.setSetup(po);
		}
		return "viewSetup";
	}

	/**
	 * 内部联系人设置保存处理
	 * 
	 * @return
	 */
	public String saveSetup() {
		// 1.权限约束
		if (!judgeCallRight("", PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		// Starts as "false" so that a missing session value skips the save and prints nothing.
		String result = "false";
		// 取session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		// Saving proceeds only when the session holds a domain, user and org id and a user name.
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId) || userName == null || "".equals(userName)) {
			result = "false";
		} else {
			PersonInnerBD bd = new PersonInnerBD();
			result = bd.saveSetup(this.setup);
		}
		// On failure nothing is printed, so the client receives an empty response.
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 内部联系人设置更新处理
	 * 
	 * @return
	 */
	public String updateSetup() {
		// 1.权限约束
		if (!judgeCallRight("", PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		String result = "false";
		// 取session信息
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId) || userName == null || "".equals(userName)) {
			result = "false";
		} else {
			PersonInnerBD bd = new PersonInnerBD();
			// The record in setup is passed as filled from the request; updateSetup decides which
			// row it replaces.
			result = bd.updateSetup(this.setup);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除内部联系人设置
	 * 
	 * @return
	 */
	public String deleteSetup() {
		// 1.权限约束
		if (!judgeCallRight(MODULE_CODE, PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		String result = "false";
		// An empty setupId leaves result "false", so nothing is deleted or printed.
		if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(this.setupId)) {
			Long id = new Long(this.setupId);
			PersonInnerBD bd = new PersonInnerBD();
			result = bd.deleteSetup(id);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除设置 request
	 * 
	 * @return
	 */
	public String batchDeleteSetup() {
		// 1.权限约束
		if (!judgeCallRight("", PERSONINNER_MODIFY_RIGHT)) {
			return "noright";
		}

		String result = "false";
		// Here the setupId parameter holds a comma-separated id list such as "3,7,9,".
		String ids = request.getParameter("setupId") == null ? "" : request.getParameter("setupId")
				.toString();
		if (!com.cytenia.ezoffice.hrm.common.CommonUtils.isEmpty(ids)) {
			if (ids.endsWith(",")) {
				// Removes one trailing comma, so "3,7,9," becomes "3,7,9" before it is passed to
				// batchDeleteSetup.
				ids = ids.substring(0, ids.length() - 1);
			}
			PersonInnerBD bd = new PersonInnerBD();
			result = bd.batchDeleteSetup(ids);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
}
