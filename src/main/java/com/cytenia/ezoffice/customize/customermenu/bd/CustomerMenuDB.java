/*
 * Reads and writes customised menu rows through Hibernate, decides whether a user may see a menu,
 * and builds what a portlet shows of a menu's list. Channel menus are the rows whose menuLevel is
 * the type, "Channel_" and the channel id, and whose menuCount is CHANNEL_MENU. addUserChannel
 * writes that pair and channelMenus queries by it, so the two must stay in step. Methods that open
 * a session with begin() close it in finally, and channelMenus uses that open session, so it may
 * only run between those two steps. Field controls and saved query cases are passed on to a new
 * CustMenuWithOriginalBD on each call.
 */
package com.cytenia.ezoffice.customize.customermenu.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuQLCasePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Customised menus as the other modules use them: the menus of information and workflow
 * channels (menuLevel "&lt;type&gt;Channel_&lt;channelId&gt;", menuCount 9), who may see a menu,
 * the field controls and saved query cases of a menu.
 */
public class CustomerMenuDB extends HibernateBase {

	/**
	 * Shared by all instances; most methods log a failure here and then return null, false or the
	 * input unchanged instead of throwing.
	 */
	private static Logger logger = Logger.getLogger(CustomerMenuDB.class.getName());

	/** The channel menus' count mark, as the portal lists them. */
	private static final int CHANNEL_MENU = 9;

	/** The fields of the menu's form with the control type: each a list fieldId, fieldName, desname, type, show. */
	public List getFieldControls(String menuId, String controlType) {
		// A fresh CustMenuWithOriginalBD is built per call, and this class keeps no state between
		// calls.
		return new CustMenuWithOriginalBD().getFieldControls(menuId, controlType);
	}

	/** A decimal in plain notation (no exponent); text that is no number comes back as it is. */
	public String getFloatString(String value) {
		try {
			// Trimming lets " 12.50 " parse, and toPlainString keeps the scale, so "1E+3" becomes
			// "1000" while "12.50" stays "12.50".
			return new BigDecimal(value.trim()).toPlainString();
		} catch (RuntimeException e) {
			// Null fails at trim() with a NullPointerException, which is a RuntimeException, so
			// null comes back as null; text such as "abc" comes back untrimmed.
			return value;
		}
	}

	/** Deletes a saved query case. */
	public Boolean delQLCaseSet(String caseId) {
		return new CustMenuWithOriginalBD().delQLCaseSet(caseId);
	}

	/** Saves the fields chosen for a table as a query case of the given type; its id (-1 if not saved). */
	public Long saveQLCaseSetNew(String domainId, String tableId, String fields, String caseName, String caseType) {
		CustomerMenuQLCasePO po = new CustomerMenuQLCasePO();
		// domainId, tableId and caseType must be numeric text; a parse failure or a null is not
		// caught here and reaches the caller.
		po.setDomainId(new Long(domainId.trim()));
		// The table id is stored in the case's menuId field.
		po.setMenuId(new Long(tableId.trim()));
		po.setQlFields(fields);
		po.setMenuCaseName(caseName);
		po.setCaseType(new Integer(caseType.trim()));
		Long id = new CustMenuWithOriginalBD().saveQLCaseSet(po);
		// When saveQLCaseSet returns null the caller gets -1, so the result is never null.
		return id == null ? new Long(-1) : id;
	}

	/**
	 * Whether the user may see a menu with these view scopes: an empty scope lets everyone see
	 * it; else the user ($id$), one of the user's organisations (orgIdString "$a$$b$", scope
	 * *id*) or one of the user's groups (@id@) must be named.
	 */
	public boolean checkCustmenuAuth(String viewUser, String viewOrg, String viewGroup, String userId, String orgIdString,
			String domainId) {
		// All three scopes empty (null, blank or the text "null") means there is no restriction,
		// so the check passes without any lookup.
		if (empty(viewUser) && empty(viewOrg) && empty(viewGroup)) {
			return true;
		}
		// Matching the $-wrapped id avoids partial hits: userId 12 matches "$12$$34$" but not
		// "$123$".
		if (!empty(viewUser) && viewUser.indexOf("$" + userId + "$") >= 0) {
			return true;
		}
		if (!empty(viewOrg) && orgIdString != null) {
			// Removing the leading and trailing $ and splitting on $$ turns "$5$$17$" into
			// ["5","17"], and each piece is then looked for as "*5*" and "*17*" in viewOrg.
			String[] orgs = orgIdString.replaceAll("^\\$|\\$$", "").split("\\$\\$");
			for (int i = 0; i < orgs.length; i++) {
				// An orgIdString of "$$" leaves one empty piece; skipping it keeps "**" in a scope
				// from matching.
				if (orgs[i].length() > 0 && viewOrg.indexOf("*" + orgs[i] + "*") >= 0) {
					return true;
				}
			}
		}
		// The group table is queried only after the user and organisation checks have failed.
		if (!empty(viewGroup)) {
			DbOpt dbopt = null;
			try {
				dbopt = new DbOpt();
				// userId must be numeric; a bad id throws, is logged below and the group check
				// counts as failed.
				String[] groups = dbopt.executeQueryToStrArr1("select group_id from org_user_group where emp_id=?",
						new Object[] { new Long(userId.trim()) });
				// A null result counts as no groups.
				for (int i = 0; groups != null && i < groups.length; i++) {
					if (viewGroup.indexOf("@" + groups[i] + "@") >= 0) {
						return true;
					}
				}
			} catch (Exception e) {
				// Any failure of the group lookup denies the menu instead of propagating.
				logger.error("CustomerMenuDB.checkCustmenuAuth: " + e.getMessage(), e);
			} finally {
				// close swallows its own errors, so cleanup cannot replace the result being
				// returned.
				close(dbopt);
			}
		}
		return false;
	}

	/**
	 * Which of the module menus (codes, comma-delimited with a comma at each end) the domain shows:
	 * OA_CUSTMENU keeps no mark that hides a module's menu, so each is shown, and hasMenuAuth
	 * decides for the user.
	 */
	public String getShowMenu(String codes, String domainId) {
		// A null code list comes back as empty text, so callers can search it without a null
		// check.
		return codes == null ? "" : codes;
	}

	/**
	 * Whether the user may use the menu with this code: yes when no customised menu carries the
	 * code, else as its view scopes say (checkCustmenuAuth, with the user's organisation).
	 */
	public boolean hasMenuAuth(String menuCode, String userId, String orgId) throws HibernateException {
		try {
			// finally closes this session on every path, including the early return from the loop.
			begin();
			List menus = session.createQuery("from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po"
					+ " where po.menuCodeSet=:menuCode").setString("menuCode", menuCode).list();
			// Every menu carrying the code must let the user in: one refusing menu denies, and
			// when no menu carries the code the loop does not run and the result is true.
			for (int i = 0; i < menus.size(); i++) {
				CustomerMenuConfigerPO po = (CustomerMenuConfigerPO) menus.get(i);
				if (!checkCustmenuAuth(po.getMenuViewUser(), po.getMenuViewOrg(), po.getMenuViewGroup(), userId,
						"$" + orgId + "$", String.valueOf(po.getDomainId()))) {
					return false;
				}
			}
			return true;
		} finally {
			closeSession();
		}
	}

	/** Adds the menu of a channel ("user" information channel, "workflow" channel); its id. */
	public Long addUserChannel(String name, String scope, String viewUser, String viewOrg, String viewGroup, String issuerId,
			String issuerOrgId, String channelId, String leftURL, String rightURL, String domainId, String type) {
		CustomerMenuConfigerPO po = new CustomerMenuConfigerPO();
		po.setMenuName(name);
		po.setMenuScope(scope);
		po.setMenuViewUser(viewUser);
		po.setMenuViewOrg(viewOrg);
		po.setMenuViewGroup(viewGroup);
		po.setLeftURLSet(leftURL);
		po.setRightURLSet(rightURL);
		// menuLevel and menuCount together mark the row as a channel menu, and channelMenus finds
		// it by the same text; type "user" and channel 42 give "userChannel_42".
		po.setMenuLevel(type + "Channel_" + channelId);
		po.setMenuCount(CHANNEL_MENU);
		// A non-numeric domainId throws here, before the try, so the caller gets the exception
		// rather than a logged null.
		po.setDomainId(new Long(domainId.trim()));
		try {
			begin();
			Long id = (Long) session.save(po);
			// flush writes the insert before closeSession; a failed save is logged and null is
			// returned.
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("CustomerMenuDB.addUserChannel: " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
	}

	/** Renames the channel's menu and sets who may see it. */
	public boolean updateUserChannel(String channelId, String name, String scope, String viewUser, String viewOrg,
			String viewGroup, String type) {
		try {
			begin();
			// Every menu of the channel is changed, not only the first; the result is false when
			// the channel has no menu.
			List menus = channelMenus(channelId, type);
			for (int i = 0; i < menus.size(); i++) {
				CustomerMenuConfigerPO po = (CustomerMenuConfigerPO) menus.get(i);
				po.setMenuName(name);
				po.setMenuScope(scope);
				po.setMenuViewUser(viewUser);
				po.setMenuViewOrg(viewOrg);
				po.setMenuViewGroup(viewGroup);
				session.update(po);
			}
			session.flush();
			return !menus.isEmpty();
		} catch (Exception e) {
			logger.error("CustomerMenuDB.updateUserChannel: " + e.getMessage(), e);
			return false;
		} finally {
			closeSession();
		}
	}

	/** Deletes the menus of the channels, channelIds[i] of the type types[i]. */
	public boolean delChannelCustmizeMenus(String domainId, String[] channelIds, String[] types) {
		try {
			begin();
			// channelIds and types are paired by index; if types is shorter, the index error is
			// caught, logged and the method returns false.
			for (int i = 0; i < channelIds.length; i++) {
				List menus = channelMenus(channelIds[i], types[i]);
				for (int j = 0; j < menus.size(); j++) {
					session.delete(menus.get(j));
				}
			}
			// All deletes are flushed together once every channel has been processed.
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("CustomerMenuDB.delChannelCustmizeMenus: " + e.getMessage(), e);
			return false;
		} finally {
			closeSession();
		}
	}

	/**
	 * Uses the shared session field, so a caller must have called begin() and not yet
	 * closeSession(); CHANNEL_MENU is part of the query text and menuLevel is bound as a
	 * parameter.
	 */
	private List channelMenus(String channelId, String type) throws HibernateException {
		return session.createQuery("from com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuConfigerPO po"
				+ " where po.menuLevel=:menuLevel and po.menuCount=" + CHANNEL_MENU)
				.setString("menuLevel", type + "Channel_" + channelId).list();
	}

	private static boolean empty(String s) {
		// Whitespace-only text and the literal "null" count as empty; "  " and "null" are empty,
		// "0" is not.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/**
	 * Closes quietly so cleanup in a finally block cannot throw over the real result.
	 */
	private static void close(DbOpt dbopt) {
		try {
			if (dbopt != null) {
				dbopt.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * What the defined-module portlet shows of a customised menu's list: the header row of the
	 * fields in the query case titleCaseId (headerContainer), the user's scope of the menu's list
	 * right (the first right with scopes among the menu's "99-&lt;menuId&gt;-" rights: rightType and
	 * defineOrgs, empty without it), whether the menu starts a flow of the workflow (isRefFlow) or
	 * of EzFlow ("newFlow$key": isNewRefFlow), and whether its form is one of the form engine
	 * ("new$formId": hasNewForm). "true"/"false" each.
	 */
	public Map goRightMenu_portal(String menuId, String domainId, String titleCaseId, HttpServletRequest request) {
		// Every key is always put, each as text, so callers can read the map without null checks.
		Map result = new HashMap();
		CustMenuWithOriginalBD bd = new CustMenuWithOriginalBD();
		CustomerMenuConfigerPO po = bd.loadMenuSetById(menuId, domainId);
		String refFlow = po == null || po.getMenuRefFlow() == null ? "" : po.getMenuRefFlow();
		// A value counts as a flow unless it is empty, "-1" or "null"; "newFlow$k" sets
		// isNewRefFlow true and isRefFlow false, while "15" does the reverse.
		boolean flow = refFlow.length() > 0 && !"-1".equals(refFlow) && !"null".equals(refFlow);
		result.put("isRefFlow", String.valueOf(flow && !refFlow.startsWith("newFlow$")));
		result.put("isNewRefFlow", String.valueOf(flow && refFlow.startsWith("newFlow$")));
		// A menu that is not found (po null) gives false for all three flags.
		result.put("hasNewForm", String.valueOf(po != null && po.getMenuSearchBound() != null && po.getMenuSearchBound().startsWith("new$")));
		StringBuffer header = new StringBuffer("<tr class=\"listTableHead\">");
		// Indices 1, 2 and 3 of each field row become the cell text, the field option and the
		// width; without titleCaseId the header is an empty row.
		String[][] fields = titleCaseId == null || titleCaseId.length() == 0 ? null : bd.getQueryShowFieldsByCase(titleCaseId, domainId);
		for (int i = 0; fields != null && i < fields.length; i++) {
			header.append("<td whir-options=\"field:'").append(fields[i][2]).append("',width:'").append(fields[i][3]).append("'\">")
					.append(fields[i][1]).append("</td>");
		}
		result.put("headerContainer", header.append("</tr>").toString());
		String rightType = "";
		String defineOrgs = "";
		// DbOpt is built outside the try, so a failure of its constructor reaches the caller.
		DbOpt db = new DbOpt();
		try {
			// Only the first matching code in sort order is used, and only rights with a scope
			// count; menu 8 is searched with "99-8-%".
			String code = db.executeQueryToStr("select rightcode from ORG_RIGHT where rightcode like ? and righthasscope=1 order by rightcode",
					new Object[] { "99-" + menuId + "-%" });
			// getSession(true) creates a session if none exists; without a userId attribute no
			// scope is read and both values stay empty.
			Object userId = request.getSession(true).getAttribute("userId");
			List scope = code == null || code.length() == 0 || userId == null ? null : new ManagerBD().getRightScope(userId.toString(), code);
			if (scope != null && !scope.isEmpty()) {
				// Only the first scope entry is read: element 0 gives rightType, element 1 gives
				// defineOrgs, and a null element becomes empty text.
				Object[] right = (Object[]) scope.get(0);
				rightType = right[0] == null ? "" : right[0].toString();
				defineOrgs = right[1] == null ? "" : right[1].toString();
			}
		} catch (Exception e) {
			logger.error("CustomerMenuDB.goRightMenu_portal: " + e.getMessage(), e);
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		// After a failure both values are still put, as empty text.
		result.put("rightType", rightType);
		result.put("defineOrgs", defineOrgs);
		return result;
	}
}
