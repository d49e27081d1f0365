/*
 * Gives the web layer its forum-board operations. Writes (add, change, delete, organisation names)
 * go by method name through an EJBProxy to the ForumClassEJB bean, and any failure there becomes a
 * fallback value instead of an exception. Reads build an HQL condition on alias "po" for the
 * user's range (manage, read or post), pass it to ForumDAO and use the returned rows by position.
 * Whether a board is open now is decided here from the fullDay, startPeriod and endPeriod columns
 * of those rows.
 */
package com.cytenia.ezoffice.forum.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.forum.common.util.ForumEJBProxy;
import com.cytenia.ezoffice.forum.ejb.ForumClassEJBHome;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.dao.forum.ForumDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 论坛栏目 (forum boards): the boards a user may manage, post to or read, their tree, and their
 * opening hours. Changes go to ForumClassEJBBean; reads go through ForumDAO, whose rows are
 * [id, className, classLevel, classOwnerName, classUserName, classHasJunior, classParent,
 * createdEmp, createdOrg, className, checkExamin, fullDay, startPeriod, endPeriod, createdEmp,
 * classOwnerId, classOwnerIds, estopAnonymity].
 */
public class ForumClassBD {

	private static Logger logger = Logger.getLogger(ForumClassBD.class.getName());

	/**
	 * Stays null when the constructor's proxy lookup fails. invoke then catches the resulting
	 * NullPointerException and returns its fallback.
	 */
	private EJBProxy ejbProxy = null;

	private ParameterGenerator pg = null;

	public ForumClassBD() {
		try {
			ejbProxy = new ForumEJBProxy("ForumClassEJB", "ForumClassEJBLocal", ForumClassEJBHome.class);
		} catch (Exception e) {
			logger.error("ForumClassBD: " + e.getMessage(), e);
		}
	}

	/**
	 * values and types must have the same length and line up, because each value is put with the
	 * type at its index and the bean method is found from these types. e.g. addForumClass passes
	 * (po, referId, site) with (ForumClassPO, String, String).
	 */
	private Object invoke(String method, Object fallback, Object[] values, Class[] types) {
		// pg is replaced on every call.
		pg = new ParameterGenerator(values.length);
		try {
			for (int i = 0; i < values.length; i++) {
				pg.put(values[i], types[i]);
			}
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception e) {
			logger.error("ForumClassBD." + method + ": " + e.getMessage(), e);
			// Any failure, in the proxy or in the bean, is logged and turned into fallback; the
			// three writes use "false_Error".
			return fallback;
		}
	}

	public String addForumClass(ForumClassPO po, String referId, String site) {
		return (String) invoke("addForumClass", "false_Error", new Object[] { po, referId, site },
				new Class[] { ForumClassPO.class, String.class, String.class });
	}

	public String updateForumClass(ForumClassPO po, String referId, String site, String orderCodeFlag) {
		return (String) invoke("updateForumClass", "false_Error", new Object[] { po, referId, site, orderCodeFlag },
				new Class[] { ForumClassPO.class, String.class, String.class, String.class });
	}

	public String deleteForumClass(String forumClassId) {
		return (String) invoke("deleteForumClass", "false_Error", new Object[] { forumClassId }, new Class[] { String.class });
	}

	/** The board, or null when there is none with that id. */
	public ForumClassPO loadForumClass(String forumClassId) {
		return new ForumDAO().getForumClassPO(forumClassId);
	}

	public ForumClassPO load(String forumClassId) {
		return loadForumClass(forumClassId);
	}

	/** HQL condition on "po": the boards of the domain that the user owns or manages by the right. */
	public String getForumClass_ManageRangeSQL(Long domainId, Long userId, Long orgId, String rightCode) {
		String rightWhere = new ManagerBD().getRightFinalWhere(userId.toString(), orgId.toString(), rightCode, "po.createdOrg", "po.createdEmp");
		// Owner ids are stored as "*id*" markers, so user 5 matches "*3*5*" but not "*15*". The
		// other branch is ManagerBD's right condition over the board's creating org and employee.
		return " and po.domainId=" + domainId + " and (po.classOwnerIds like '%*" + userId + "*%' or " + rightWhere + ") ";
	}

	/** HQL condition on "po": the boards of the domain the user may read (ForumBD's view range). */
	private String viewRangeSQL(Long domainId, Long userId, Long orgId, String orgIdString) {
		// ForumBD writes its range on alias "poo"; rewriting "poo." to "po." lets it run in
		// ForumDAO's query on "po".
		return new ForumBD().getForumClass_ViewRangeSQL(domainId, userId, orgId, orgIdString).replaceAll("poo\\.", "po.");
	}

	/** HQL condition on "po": the boards of the domain the user may post to (owners, or everyone when no one is named). */
	private String addRangeSQL(Long domainId, Long userId, Long orgId, String orgIdString) {
		String scope = new ManagerBD().getScopeFinalWhere(userId.toString(), orgId.toString(), orgIdString, "po.classUserId", "po.classUserOrg",
				"po.classUserGroup");
		// A board with no user, org or group named is open to everyone in the domain. Otherwise
		// the user must own it or fall in ManagerBD's scope over those three columns.
		return " and po.domainId=" + domainId + " and (po.classOwnerIds like '%*" + userId + "*%'"
				+ " or ((po.classUserId is null or po.classUserId='') and (po.classUserOrg is null or po.classUserOrg='')"
				+ " and (po.classUserGroup is null or po.classUserGroup='')) or (" + scope + ")) ";
	}

	private List classes(String condition) {
		List list = new ForumDAO().getForumClassInfoList(null, null, null, condition, null, null);
		// A null result from ForumDAO becomes an empty list, so callers can test isEmpty or loop
		// without a check.
		return list == null ? new ArrayList() : list;
	}

	/** [id, className] of the managed boards under parentId, but curClassId. */
	public List getSiblingClassInfoList(Long domainId, Long userId, Long orgId, String rightCode, String parentId, String curClassId) {
		// Long.parseLong puts only a number into the condition; a non-numeric parentId throws
		// NumberFormatException.
		String cond = getForumClass_ManageRangeSQL(domainId, userId, orgId, rightCode) + " and po.classParent=" + Long.parseLong(parentId);
		if (curClassId != null && !"".equals(curClassId)) {
			// When a board is given, it is left out of its own siblings.
			cond += " and po.id<>" + Long.parseLong(curClassId);
		}
		List list = classes(cond);
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			// Row positions 0 and 1 are the id and className.
			result.add(new Object[] { obj[0], obj[1] });
		}
		return result;
	}

	/** The boards the user manages (rows as ForumDAO gives them). */
	public List getForumClassInfoList(String rangeType, Long domainId, Long userId, Long orgId, String rightCode) {
		return classes(getForumClass_ManageRangeSQL(domainId, userId, orgId, rightCode));
	}

	/** The boards the user may read, for the board menu. */
	public List getForumClassMenu(Long domainId, Long userId, Long orgId, String orgIdString) {
		return classes(viewRangeSQL(domainId, userId, orgId, orgIdString));
	}

	/** Whether the user owns a board of the domain. */
	public boolean isClassOwner(Long userId, Long domainId) {
		// True when any board of the domain has the user in its owner list.
		return !classes(" and po.domainId=" + domainId + " and po.classOwnerIds like '%*" + userId + "*%'").isEmpty();
	}

	/** "1" when the user may post to the board, else "0". */
	public String hasAddForumRight(Long domainId, Long userId, Long orgId, String orgIdString, String forumClassId) {
		String cond = addRangeSQL(domainId, userId, orgId, orgIdString) + " and po.id=" + Long.parseLong(forumClassId);
		// Narrows the post range to the one board; a single match is enough.
		return classes(cond).isEmpty() ? "0" : "1";
	}

	/**
	 * classList: the boards the user may read (rangeType "viewRange") or post to ("addRange");
	 * hasAddRight: "1" when the user may post to forumClassId (or, without one, to any board).
	 */
	public Map getForumClassesInfoMap(Long domainId, Long userId, Long orgId, String orgIdString, String rangeType, String forumClassId) {
		Map map = new HashMap();
		List list = "addRange".equals(rangeType) ? classes(addRangeSQL(domainId, userId, orgId, orgIdString))
				: classes(viewRangeSQL(domainId, userId, orgId, orgIdString));
		map.put("classList", list);
		if (forumClassId != null && !"".equals(forumClassId)) {
			map.put("hasAddRight", hasAddForumRight(domainId, userId, orgId, orgIdString, forumClassId));
		} else {
			// Without a board id, the user has the right when the post range holds at least one
			// board.
			map.put("hasAddRight", classes(addRangeSQL(domainId, userId, orgId, orgIdString)).isEmpty() ? "0" : "1");
		}
		return map;
	}

	/** Ids of the boards open now (the one given, or all), comma separated; "" when none is. */
	public String getCurrentIsOpenFCIds(String forumClassId) {
		// null, "" or "0" means no condition, so every board that ForumDAO returns is checked.
		String cond = forumClassId == null || "".equals(forumClassId) || "0".equals(forumClassId) ? "" : " and po.id=" + Long.parseLong(forumClassId);
		List list = classes(cond);
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			// Positions 11 to 13 are fullDay, startPeriod and endPeriod. Two open boards 3 and 7
			// give "3,7".
			if (!judegeisOrNotOverTime(obj[11], obj[12], obj[13])) {
				ids.append(ids.length() > 0 ? "," : "").append(obj[0]);
			}
		}
		return ids.toString();
	}

	/**
	 * Whether a board is closed now: not open all day (fullDay "1") and now (HH:mm) in none of its
	 * periods ("08:00,14:00" with "12:00,18:00").
	 */
	public boolean judegeisOrNotOverTime(Object fullDay, Object startPeriod, Object endPeriod) {
		// A null fullDay counts as open all day, as does "1".
		if (fullDay == null || "1".equals(fullDay.toString())) {
			return false;
		}
		// Zero-padded HH:mm strings sort in time order, so string compareTo works as a time
		// comparison.
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		// With no periods, split yields one empty string. now then sorts after the end "", so a
		// board that is not fullDay and has no periods is always closed.
		String[] starts = (startPeriod == null ? "" : startPeriod.toString()).split(",");
		String[] ends = (endPeriod == null ? "" : endPeriod.toString()).split(",");
		for (int i = 0; i < starts.length && i < ends.length; i++) {
			// Start and end are paired by index, with both bounds inclusive, and a start without
			// an end at the same index is ignored. Example: at 13:00 with "08:00,14:00" and
			// "12:00,18:00", neither period holds, giving true (closed); at 12:00 the first
			// matches, giving false.
			if (now.compareTo(starts[i].trim()) >= 0 && now.compareTo(ends[i].trim()) <= 0) {
				return false;
			}
		}
		return true;
	}

	/** showOrgStartDate: the board's date from which anonymous posts show the poster's organisation; and organisation id to name. */
	public Map getAnonymityShowOrgInfoMap(String forumClassId) {
		// When the bean call fails, the map starts empty, so it may then hold only
		// showOrgStartDate or nothing.
		Map map = (Map) invoke("getOrgNameMap", new HashMap(), new Object[0], new Class[0]);
		// Without a board id no date is added.
		ForumClassPO po = forumClassId == null || "".equals(forumClassId) ? null : loadForumClass(forumClassId);
		if (po != null && po.getShowOrgStartDate() != null) {
			map.put("showOrgStartDate", po.getShowOrgStartDate());
		}
		return map;
	}

	/**
	 * The parent boards the user may choose (classParentList: the managed boards) and the siblings
	 * under parentId (classSiblingList: [id, className]); to change a board ("modi"), also the
	 * sibling it stands after (formInsertReferId, formInsertSite "after"), or before when first.
	 */
	public Map getForumClassSortInfoMap(Long domainId, Long userId, Long orgId, String rightCode, String parentId, String opMode,
			String forumClassId, int sortCode) {
		Map map = new HashMap();
		map.put("classParentList", getForumClassInfoList("", domainId, userId, orgId, rightCode));
		// In "modi" the board being changed is excluded, so it is never its own neighbour.
		List siblings = getSiblingClassInfoList(domainId, userId, orgId, rightCode, parentId, "modi".equals(opMode) ? forumClassId : "");
		map.put("classSiblingList", siblings);
		if ("modi".equals(opMode) && !siblings.isEmpty()) {
			String referId = "";
			String site = "before";
			// Each sibling whose classSortCode is below sortCode overwrites referId with site
			// "after", so the last such sibling in list order wins. Until one is found, referId
			// holds the first sibling with site "before". Board at 100010 with siblings 4@100000
			// and 7@100020 gives "4"/"after"; board at 100000 with siblings 9@100010 and 7@100020
			// gives "9"/"before".
			for (int i = 0; i < siblings.size(); i++) {
				// Each sibling is loaded on its own by id to read its sort code.
				ForumClassPO sibling = loadForumClass(((Object[]) siblings.get(i))[0].toString());
				if (sibling != null && sibling.getClassSortCode() != null && sibling.getClassSortCode().intValue() < sortCode) {
					referId = sibling.getId().toString();
					site = "after";
				} else if ("".equals(referId)) {
					referId = ((Object[]) siblings.get(i))[0].toString();
				}
			}
			map.put("formInsertReferId", referId);
			map.put("formInsertSite", site);
		}
		return map;
	}

	/** " or column in (...)": the boards the user owns or that where selects, with those under them (ForumDAO). */
	public String getClassIdString(String userId, String column, String where) {
		try {
			// A failure yields "", so a caller that appends the result to a condition adds
			// nothing.
			return new ForumDAO().getClassIdString(userId, column, where);
		} catch (Exception e) {
			logger.error("getClassIdString: " + e.getMessage(), e);
			return "";
		}
	}
}
