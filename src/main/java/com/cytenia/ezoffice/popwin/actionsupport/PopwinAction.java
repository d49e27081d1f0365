/*
 * Manages the popup windows shown to users of a domain: it lists, creates, edits, deletes and
 * enables or disables them, and serves the currently enabled one as a page or as JSON. Handlers
 * read their input from popwinId, winTitle, winStatus and popwinPO, which are set through the
 * setters. Every handler except popwin and popwinJson first calls checkOperateRights, which admits
 * only sessions whose sysManager flag contains "1". A handler that returns a view name hands off
 * to a page, while one that returns null has already written its answer through printResult or
 * printJsonResult. Queries and writes are scoped to the domain id taken from the session.
 */
package com.cytenia.ezoffice.popwin.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.popwin.bd.PopwinBD;
import com.cytenia.ezoffice.popwin.po.PopwinPO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PopwinAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PopwinAction.class
			.getName());

	public static final String MODULE_CODE = "PopwinAction";

	/**
	 * Holds a single window id for load, delete and updateStatus, and is passed unparsed to
	 * batchDelPopwin, which alone decides its format.
	 */
	private String popwinId;

	/**
	 * Optional title filter for list; when empty, no title condition is added.
	 */
	private String winTitle;

	/**
	 * Form object: built by addPopwin, filled by loadPopwin and popwin, and persisted by
	 * savePopwin and modifyPopwin.
	 */
	private PopwinPO popwinPO;

	private String winStatus;

	public String initList() throws Exception {
		if (!checkOperateRights())
			return "noright";
		return "initList";
	}

	@SuppressWarnings("unchecked")
	public String list() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);

		Long domainId = CommonUtils.getSessionDomainId(request);

		// 会话中必须已有用户和组织
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		// startPage defaults to 0 when absent; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		String viewSQL = "po.popwinId, po.winTitle, po.winStatus, po.winStyle";
		String fromSQL = "com.cytenia.ezoffice.popwin.po.PopwinPO po";
		// The Long domain id from the session is concatenated directly, while the user-supplied
		// title below goes in as a bound parameter.
		String whereSQL = "where po.domainId=" + domainId;
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(winTitle)) {
			whereSQL = whereSQL + " and po.winTitle like :winTitle ";
			// Wraps the title for a contains match, e.g. "news" becomes "%news%".
			varMap.put("winTitle", "%" + winTitle + "%");
		}

		String orderBy = " order by ";
		// Status strings sort descending, so enabled windows ("1") come before disabled ones
		// ("0"), with higher ids first within each.
		orderBy = orderBy + "po.winStatus desc, po.popwinId desc";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// These names pair with the viewSQL columns in order; adding a column means adding a name
		// at the same position.
		String[] arr = { "popwinId", "winTitle", "winStatus", "winStyle" };

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "popwinId",
				"PopwinAction");
		// Wraps the rows with paging data, e.g. {pager:{pageCount:3,recordCount:25},data:[...]},
		// with the keys left unquoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

	public String addPopwin() throws Exception {
		if (!checkOperateRights())
			return "noright";
		// Only prepares defaults for the form; nothing is stored until savePopwin.
		PopwinPO po = new PopwinPO();
		po.setWinStyle("0");// 默认窗口样式；
		po.setWinScroll("0");// 默认取消滚动条；
		setPopwinPO(po);
		return "addPopwin";
	}

	public String loadPopwin() throws Exception {
		if (!checkOperateRights())
			return "noright";
		if (!judgeCallRight(MODULE_CODE, ""))
			return "noright";
		PopwinBD bd = new PopwinBD();
		// new Long throws NumberFormatException if popwinId is null or not numeric.
		PopwinPO po = bd.loadPopwinPO(new Long(popwinId));
		setPopwinPO(po);

		return "loadPopwin";
	}

	public String savePopwin() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		PopwinBD bd = new PopwinBD();

		popwinPO.setWinStatus("0");// 默认为停用状态
		// An empty auto-close time is stored as 0.
		if (CommonUtils.isEmpty(popwinPO.getWinAutoCloseTime()))
			popwinPO.setWinAutoCloseTime(new BigDecimal("0"));
		// Creator, organization, date and domain come from the session, not from the submitted
		// form.
		popwinPO.setCreateUserId(CommonUtils.getSessionUserId(request));
		popwinPO.setCreateOrgId(CommonUtils.getSessionOrgId(request));
		popwinPO.setCreateDate(new Date());
		popwinPO.setDomainId(CommonUtils.getSessionDomainId(request));

		// A duplicate title stops here with a message, and no record is written.
		if (bd.checkPopwinRepeat(popwinPO)) {
			printResult("窗口标题已经存在。");
			return null;
		}
		Long result = bd.savePopwin(popwinPO);
		// -1 marks a failed save, in which case no success message is written.
		if (result != -1L) {
			printResult("success");
		}
		return null;
	}

	public String modifyPopwin() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		PopwinBD bd = new PopwinBD();

		Long sessionDomainId = CommonUtils.getSessionDomainId(request);
		// Reloads the stored record to check that it belongs to the session's domain; both ids are
		// compared as strings, so their types need not match.
		PopwinPO existing = bd.loadPopwinPO(new Long(String.valueOf(popwinPO
				.getPopwinId())));
		if (existing == null
				|| !String.valueOf(sessionDomainId).equals(
						String.valueOf(existing.getDomainId()))) {
			return "noright";
		}
		// Overwrites any submitted domainId with the session's, so an edit cannot move a window
		// into another domain.
		popwinPO.setDomainId(sessionDomainId);

		popwinPO.setModifyUserId(CommonUtils.getSessionUserId(request));
		popwinPO.setModifyOrgId(CommonUtils.getSessionOrgId(request));
		popwinPO.setModifyDate(new Date());
		// 判断窗口标题是否重复
		if (bd.checkPopwinRepeat(popwinPO)) {
			printResult("窗口标题已经存在。");
			return null;
		}
		// Unlike savePopwin, this applies the auto-close default after the title check.
		if (CommonUtils.isEmpty(popwinPO.getWinAutoCloseTime())) {
			popwinPO.setWinAutoCloseTime(new BigDecimal("0"));
		}
		Long result = bd.modifyPopwin(popwinPO);
		if (result != -1L) {
			printResult("success");
		}
		return null;
	}

	public String deletePopwin() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		if (!judgeCallRight(MODULE_CODE, ""))
			return "noright";
		PopwinBD bd = new PopwinBD();
		// Throws NumberFormatException for a non-numeric popwinId; a false result writes nothing.
		Boolean result = bd.deletePopwin(new Long(popwinId));
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String batchDelPopwin() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		PopwinBD bd = new PopwinBD();
		// popwinId is passed on as the raw string.
		Boolean result = bd.batchDelPopwin(popwinId);
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String updateStatus() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		if (!judgeCallRight(MODULE_CODE, ""))
			return "noright";
		PopwinBD bd = new PopwinBD();

		// Normalizes the status: "0" stays, and anything else, including null or "2", becomes "1".
		if (!"0".equals(winStatus)) {
			winStatus = "1";// 如果winStatus不等于0，就等于1。
		}
		Boolean result = bd
				.updatePopwinStatus(new Long(popwinId), winStatus, String
						.valueOf(CommonUtils.getSessionDomainId(request)));
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 返回当前启用的弹出窗口
	 * 
	 * @return
	 * @throws Exception
	 */
	public String popwin() throws Exception {
		// Needs no operate right; po may be null when no window is enabled, a case popwinJson also
		// allows for.
		PopwinBD bd = new PopwinBD();
		PopwinPO po = bd.getEnabledPopwin(String.valueOf(CommonUtils
				.getSessionDomainId(request)));
		setPopwinPO(po);
		return "popwin";
	}

	/**
	 * 返回当前启用的弹出窗口 json格式返回
	 * 
	 * @return
	 * @throws Exception
	 */
	public String popwinJson() throws Exception {
		PopwinBD bd = new PopwinBD();
		PopwinPO po = bd.getEnabledPopwin(String.valueOf(CommonUtils
				.getSessionDomainId(request)));
		String ret = "";
		if (po != null) {
			String winContent = po.getWinContent();
			// Escapes double quotes and removes CR and LF so the content fits in one JSON string,
			// e.g. a "b" followed by CR LF becomes a \"b\".
			winContent = winContent.replaceAll("\"", "\\\\\"").replaceAll(
					"\r|\n", "");
			logger.debug("winContent:" + winContent);
			// success is sent as the string "true" or "false", not as a JSON boolean.
			ret = "{\"success\":\"true\", \"popwinId\":\"" + po.getPopwinId()
					+ "\", \"winTitle\":\"" + po.getWinTitle()
					+ "\", \"winStyle\":\"" + po.getWinStyle()
					+ "\", \"winAlign\":\"" + po.getWinAlign()
					+ "\", \"winWidth\":\"" + po.getWinWidth()
					+ "\", \"winHeight\":\"" + po.getWinHeight()
					+ "\", \"winAutoCloseTime\":\""
					+ po.getWinAutoCloseTime() + "\", \"winContent\":\""
					+ winContent + "\"}";
		} else {
			ret = "{\"success\":\"false\"}";
		}

		printJsonResult(ret);
		return null;
	}
	
	
	@Override
	public boolean checkOperateRights()throws Exception{
		HttpSession session=request.getSession(true);
		
		// A missing attribute becomes the text "null", which contains no "1" and so is refused.
		String sysManager=(session!=null)?session.getAttribute("sysManager")+"":"";
	    boolean sysRole=false;
	    // Any value containing 1 passes, e.g. "1" or "10".
	    if(sysManager.indexOf("1")>=0){
	    	sysRole=true;
	    	return true;
	    }else
	    {
	    	return false;
	    }
	}


	public String getWinTitle() {
		return winTitle;
	}

	public void setWinTitle(String winTitle) {
		this.winTitle = winTitle;
	}

	public String getPopwinId() {
		return popwinId;
	}

	public void setPopwinId(String popwinId) {
		this.popwinId = popwinId;
	}

	public PopwinPO getPopwinPO() {
		return popwinPO;
	}

	public void setPopwinPO(PopwinPO popwinPO) {
		this.popwinPO = popwinPO;
	}

	public String getWinStatus() {
		return winStatus;
	}

	public void setWinStatus(String winStatus) {
		this.winStatus = winStatus;
	}
	
}
