/*
 * Struts action that manages publication kinds stored as KwzlPO records. It checks a kind name for
 * duplicates, loads one kind for editing, saves a new or edited kind, removes kinds by id, and
 * returns a paged, filtered JSON list. The write paths first call judgeCallRight, then do the work
 * through a new KwzlBD. They then write an audit entry through LogBD from the session attributes
 * userId, userName, orgName, domainId and userIP. validTitle and save build the same
 * duplicate-name HQL, so a rule changed in one must be changed in the other.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.infosend.bd.KwzlBD;
import com.cytenia.ezoffice.infosend.po.KwzlPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class KwzlAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(KwzlAction.class.getName());

	/**
	 * Form object bound from the request; save reads it, and load fills it for the add view.
	 */
	private KwzlPO kwzlPO;

	private String id;// 刊物种类id

	private String searchKwkind;// 刊物种类查询条件

	private String searchKwmb;// 刊物名字查询条件

	/**
	 * Set to update by load and to add by add, so the shared add view knows which mode it is in.
	 */
	private String action;

	/**
	 * Passed to writeArrayJSON in list2 together with the id column.
	 */
	public static final String MODULE_CODE = "KwzlAction";

	/**
	 * 功能：用于校验刊物种类，用于判断刊物种类名称是否与以前的相同
	 */
	public String validTitle() {
		KwzlBD kwzlBD = new KwzlBD();

		String validTarg = request.getParameter("validTarg");

		String kwkind = request.getParameter("kwkind");

		id = request.getParameter("id");
		// A missing or blank kwkind returns null with no output at all.
		if (null != kwkind && !"".equals(kwkind.trim())) {
			// 单引号转义，避免拼接进HQL时被注入
			String safeKwkind = kwkind.replace("'", "''");
			String hql = "select po ";
			String fromStr = "";
			String whereStr = "";
			// 1表示编辑，0表示新增
			if ("1".equals(validTarg)) {
				fromStr = " com.cytenia.ezoffice.infosend.po.KwzlPO po ";
				// Edit mode leaves the record's own id out of the match, so keeping an unchanged
				// name is not reported as taken; id must hold a number or Long.parseLong throws.
				whereStr = " po.kwkind ='" + safeKwkind + "' and po.id <>"
						+ Long.parseLong(id.trim());
			} else if ("0".equals(validTarg)) {
				fromStr = " com.cytenia.ezoffice.infosend.po.KwzlPO po ";
				whereStr = " po.kwkind ='" + safeKwkind + "'";
			}
			// When validTarg is neither 1 nor 0, fromStr stays empty and control falls through to
			// the parameter error text below.
			if (null != fromStr && !"".equals(fromStr) && null != whereStr
					&& !"".equals(whereStr)) {
				List list = kwzlBD.selectByHQL(hql + " from " + fromStr
						+ "where " + whereStr);
				// Even one matching row means the name is already in use.
				if (list != null && list.size() > 0) {
					printResult("您填写的内容已存在，请重新填写");
				} else {
					printResult("您填写的内容可以使用");
				}

				return null;
			}

			// validTarg goes through EncryptUtil.replaceHtmlcode before it is echoed back in the
			// message.
			validTarg = EncryptUtil.replaceHtmlcode(validTarg);
			printResult("校验传入的参数validTarg=" + validTarg
					+ ",有误,修改validTarg=1,新增validTarg=0");
			return null;

		} else {

			return null;
		}
	}

	/**
	 * 功能：删除一个或多个刊物种类
	 * 
	 * @throws Exception
	 */
	public String remove() throws Exception {
		// The session attributes below are read with toString, so a session missing any of them
		// fails with NullPointerException.
		HttpSession session = request.getSession(true);
		if (!judgeCallRight("", "sft*01*03")) {
			return "noright";
		}
		Date date = new Date();
		String _userId = session.getAttribute("userId").toString();
		String _userName = session.getAttribute("userName").toString();
		String _orgName = session.getAttribute("orgName").toString();
		String _domainId = session.getAttribute("domainId").toString();
		LogBD bd = new LogBD();
		String ids = request.getParameter("ids");
		KwzlBD kwzlBD = new KwzlBD();
		// ids goes to KwzlBD.remove as received; a result of -1 only holds back the success text,
		// and the audit entry is written either way.
		int flag = kwzlBD.remove(ids);
		// date was taken before the removal and the second Date after it, so the entry spans the
		// operation.
		bd.log(_userId, _userName, _orgName, "oa_infosend_kwzl", "信息报送-刊物种类设置",
				date, new Date(), "3", "信息报送-刊物种类设置-删除", session
						.getAttribute("userIP").toString(), _domainId);
		if (flag != -1) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 功能：根据刊物种类id查询一个用于修改
	 * 
	 * @throws Exception
	 */
	public String load() throws Exception {
		// Unlike the other paths, this right check passes the module name instead of a right code.
		String str = "KwzlAction";
		boolean rightFlag = judgeCallRight(str, "");
		if (!rightFlag) {
			return "noright";
		}
		action = "update";
		this.id = request.getParameter("id");
		KwzlBD kwzlBD = new KwzlBD();
		kwzlPO = kwzlBD.load(this.id);
		// The loaded record is reachable both through getKwzlPO and as the request attribute
		// kwzlPO.
		request.setAttribute("kwzlPO", kwzlPO);
		return "add";
	}

	/**
	 * 功能：保存刊物种类和刊物名称
	 * 
	 * @throws Exception
	 */
	public String save() throws Exception {
		HttpSession session = request.getSession(true);
		if (!judgeCallRight("", "sft*01*03")) {
			return "noright";
		}
		Date date = new Date();
		String _userId = session.getAttribute("userId").toString();
		String _userName = session.getAttribute("userName").toString();
		String _orgName = session.getAttribute("orgName").toString();
		String _orgId = session.getAttribute("orgId").toString();
		String _domainId = session.getAttribute("domainId").toString();
		LogBD bd = new LogBD();
		KwzlBD kwzlBD = new KwzlBD();
		// Quotes in the kind name are doubled below, so a name A'B enters the query as 'A''B'.
		String hql = "select po ";
		String fromStr = "";
		String whereStr = "";
		// 单引号转义，避免拼接进HQL时被注入
		String safeKwkind = kwzlPO.getKwkind() == null ? null : kwzlPO
				.getKwkind().replace("'", "''");

		// A non-empty id on the bound object picks edit, otherwise add; the same test picks the
		// branch again after the duplicate check.
		if (kwzlPO.getId() != null && !kwzlPO.getId().equals("")) {
			fromStr = " com.cytenia.ezoffice.infosend.po.KwzlPO po ";
			whereStr = " po.kwkind ='" + safeKwkind + "' and po.id <>"
					+ Long.parseLong(String.valueOf(kwzlPO.getId()).trim());
		} else {
			fromStr = " com.cytenia.ezoffice.infosend.po.KwzlPO po ";
			whereStr = " po.kwkind ='" + safeKwkind + "'";
		}
		List kwzllist = kwzlBD.selectByHQL(hql + " from " + fromStr + "where "
				+ whereStr);

		// A duplicate stops here with a message, before any write or audit entry.
		if (kwzllist != null && kwzllist.size() > 0) {
			printResult("您填写的内容已存在，请重新填写");
			return null;
		} else if (kwzlPO.getId() != null && !kwzlPO.getId().equals("")) {
			// kwc becomes 1 when kworder holds anything other than empty or the text null; kworder
			// 3 gives kwc 1, an empty kworder gives 0.
			if (!"".equals(kwzlPO.getKworder())
					&& !"null".equals(kwzlPO.getKworder())
					&& kwzlPO.getKworder() != null) {
				kwzlPO.setKwc("1");
			} else {
				kwzlPO.setKwc("0");
			}
			kwzlBD.update(kwzlPO);

			bd.log(_userId, _userName, _orgName, "oa_infosend_kwzl", "信息报送-刊物种类设置",
					date, new Date(), "2", "信息报送-刊物种类设置-修改", session
							.getAttribute("userIP").toString(), _domainId);
		} else {
			if (!"".equals(kwzlPO.getKworder())
					&& !"null".equals(kwzlPO.getKworder())
					&& kwzlPO.getKworder() != null) {
				kwzlPO.setKwc("1");
			} else {
				kwzlPO.setKwc("0");
			}
			// Creator id, name and org are set only on add; edit leaves them as bound from the
			// request.
			kwzlPO.setKwcreateid(_userId);
			kwzlPO.setKwcreate(_userName);
			kwzlPO.setKwcreateorg(_orgId);
			kwzlBD.save(kwzlPO);
			bd.log(_userId, _userName, _orgName, "oa_infosend_kwzl", "信息报送-刊物种类设置",
					date, new Date(), "1", "信息报送-刊物种类设置-新增", session
							.getAttribute("userIP").toString(), _domainId);
		}
		// Both the add path and the edit path end with the same success text.
		printResult("success");
		return null;
	}

	/**
	 * 功能：跳转到增加页面，刊物种类
	 * 
	 * @throws Exception
	 */
	public String add() throws Exception {
		// Creates the session if it is absent, before the right check.
		ServletActionContext.getRequest().getSession(true);
		if (!judgeCallRight("", "sft*01*03")) {
			return "noright";
		}
		action = "add";
		return "add";
	}

	/**
	 * 功能：刊物种类查询列表
	 * 
	 * @throws Exception
	 */
	public String list() throws Exception {
		boolean rightFlag = judgeCallRight("", "sft*01*03");
		if (!rightFlag) {
			return "noright";
		}
		// Only returns the list view; the rows come from list2.
		return "list";
	}

	/**
	 * 功能：刊物种类查询列表数据
	 * 
	 */
	public String list2() throws Exception {
		request.getSession(true);
		logger.debug("信息报送刊物种类查询列表开始");

		// Page size comes from the user's own setting.
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByName = (request.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType")
				: "";
		// 排序方向只允许asc或desc
		if (!"asc".equalsIgnoreCase(orderByType)
				&& !"desc".equalsIgnoreCase(orderByType)) {
			// Any other value is blanked, so the order clause ends with just the field name.
			orderByType = "";
		}
		int cp = 0;
		if (request.getParameter("startPage") != null) {
			// startPage must be numeric or parseInt throws; when it is absent, the page stays 0.
			cp = Integer.parseInt(request.getParameter("startPage"));
		}
		String select = " po.id,po.kwkind,po.kwmb,po.kworder,po.kwcreate ";
		String from = "com.cytenia.ezoffice.infosend.po.KwzlPO po";
		// 1=1 lets each filter below append with a leading and.
		String where = "where 1=1 ";
		Map varMap = new HashMap();
		if (searchKwkind != null && !"".equals(searchKwkind)) {
			where += "and po.kwkind like :searchKwkind ";
			// Filters are bound as named parameters through varMap and wrapped for a contains
			// match, so abc becomes %abc%.
			varMap.put("searchKwkind", "%" + searchKwkind + "%");
		}

		if (searchKwmb != null && !"".equals(searchKwmb)) {
			where += "and po.kwmb like :searchKwmb ";
			varMap.put("searchKwmb", "%" + searchKwmb + "%");
		}
		String orderby = " order by po.id desc";
		// 排序字段只允许单个属性名
		if (orderByName != null && !"".equals(orderByName)
				&& orderByName.matches("\\w+")) {
			// orderByFieldName=kwkind with orderByType=ASC gives order by po.kwkind ASC; a name
			// that fails \w+ keeps order by po.id desc.
			orderby = " order by po." + orderByName + " " + orderByType;
		}
		Page page;
		page = PageFactory.getHibernatePage(select, from, where, orderby);
		page.setPageSize(pageSize);
		page.setCurrentPage(cp);
		page.setVarMap(varMap);
		// Size, current page and varMap must all be set before results and counts are read.
		List varList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		// Lists the same five names, in the same order, as the select columns.
		String[] field = { "id", "kwkind", "kwmb", "kworder", "kwcreate" };
		JacksonUtil jacksonUtil = new JacksonUtil();
		String response = jacksonUtil.writeArrayJSON(field, varList, "id",
				MODULE_CODE);
		// Writes {pager:{pageCount:n,recordCount:n},data:...} with unquoted keys.
		this.printResult("success", "{pager:{pageCount:" + pageCount
				+ ",recordCount:" + recordCount + "},data:" + response + "}");
		logger.debug("信息报送刊物种类查询列表结束");
		return null;
	}

	/**
	 * @return the kwzlPO
	 */
	public KwzlPO getKwzlPO() {
		return kwzlPO;
	}

	/**
	 * @param kwzlPO
	 *            the kwzlPO to set
	 */
	public void setKwzlPO(KwzlPO kwzlPO) {
		this.kwzlPO = kwzlPO;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the searchKwkind
	 */
	public String getSearchKwkind() {
		return searchKwkind;
	}

	/**
	 * @param searchKwkind
	 *            the searchKwkind to set
	 */
	public void setSearchKwkind(String searchKwkind) {
		this.searchKwkind = searchKwkind;
	}

	/**
	 * @return the searchKwmb
	 */
	public String getSearchKwmb() {
		return searchKwmb;
	}

	/**
	 * @param searchKwmb
	 *            the searchKwmb to set
	 */
	public void setSearchKwmb(String searchKwmb) {
		this.searchKwmb = searchKwmb;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

}
