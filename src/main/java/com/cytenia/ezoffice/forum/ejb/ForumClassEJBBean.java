/*
 * Keeps the board tree consistent through a Hibernate session opened by begin() and closed in
 * every finally. Each change stores its fields and places the board with a provisional sort code
 * from placeCode, then flushes. resort then renumbers the siblings and rewrites classSort,
 * classLevel and classHasJunior down the whole subtree. Top board 3 with code 100000 gets
 * "_100000$3$"; its child 8 with code 100010 gets "_100000$3$_100010$8$", level 2.
 */
package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.forum.po.ForumClassPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 * 论坛栏目 (forum boards): add, change and delete boards in their tree. A board's classSort is
 * its parent's followed by "_sortCode$id$" (as an organisation's orgIdString), so that ordering by
 * it lists the tree; siblings are renumbered 100000, 100010, ... whenever one is placed.
 */
public class ForumClassEJBBean extends HibernateBase {

	private static Logger logger = Logger.getLogger(ForumClassEJBBean.class.getName());

	private static final String PO = "com.cytenia.ezoffice.forum.po.ForumClassPO";

	/**
	 * Adds a board before or after the sibling referId (site "before"/"after"), else last under its
	 * parent: "true_id", or "false_SameNameExist" when a sibling has the name.
	 */
	public String addForumClass(ForumClassPO po, String referId, String site) throws HibernateException {
		begin();
		try {
			// A null parent means top level, stored as 0.
			long parent = po.getClassParent() == null ? 0L : po.getClassParent().longValue();
			po.setClassParent(new Long(parent));
			if (sameNameExists(po.getDomainId(), parent, po.getClassName(), null)) {
				return "false_SameNameExist";
			}
			po.setClassOwnerId(firstOwner(po.getClassOwnerIds(), po.getCreatedEmp()));
			// classSort "" and level 1 are placeholders that resort overwrites after the save.
			po.setClassSortCode(new Integer(placeCode(parent, referId, site)));
			po.setClassSort("");
			po.setClassLevel(new Integer(1));
			Long id = (Long) session.save(po);
			// Flushed so the new row is in the database when resort queries the siblings.
			session.flush();
			resort(parent);
			session.flush();
			return "true_" + id;
		} finally {
			close();
		}
	}

	/**
	 * Saves a board's form fields (po.id names it); with a new parent, or orderCodeFlag "1", it is
	 * placed by referId and site. "true_id", "false_SameNameExist", or "false_NotFound".
	 */
	public String updateForumClass(ForumClassPO po, String referId, String site, String orderCodeFlag) throws HibernateException {
		begin();
		try {
			ForumClassPO old = (ForumClassPO) session.get(ForumClassPO.class, po.getId());
			if (old == null) {
				return "false_NotFound";
			}
			long oldParent = old.getClassParent() == null ? 0L : old.getClassParent().longValue();
			// A null parent in po keeps the board under its current parent.
			long parent = po.getClassParent() == null ? oldParent : po.getClassParent().longValue();
			if (sameNameExists(old.getDomainId(), parent, po.getClassName(), po.getId())) {
				return "false_SameNameExist";
			}
			// Fields copied onto the loaded object are written at the next flush; the sort fields
			// change only when the board is placed below.
			old.setClassName(po.getClassName());
			old.setClassOwnerIds(po.getClassOwnerIds());
			old.setClassOwnerName(po.getClassOwnerName());
			old.setClassOwnerId(firstOwner(po.getClassOwnerIds(), old.getCreatedEmp()));
			old.setClassUserName(po.getClassUserName());
			old.setClassUserId(po.getClassUserId());
			old.setClassUserOrg(po.getClassUserOrg());
			old.setClassUserGroup(po.getClassUserGroup());
			old.setViewUserName(po.getViewUserName());
			old.setViewUserId(po.getViewUserId());
			old.setViewUserOrg(po.getViewUserOrg());
			old.setViewUserGroup(po.getViewUserGroup());
			old.setCheckExamin(po.getCheckExamin());
			old.setFullDay(po.getFullDay());
			old.setStartPeriod(po.getStartPeriod());
			old.setEndPeriod(po.getEndPeriod());
			old.setEstopAnonymity(po.getEstopAnonymity());
			old.setShowOrgStartDate(po.getShowOrgStartDate());
			if (parent != oldParent || "1".equals(orderCodeFlag)) {
				if (parent != oldParent && old.getClassSort() != null
						&& parentSort(parent).indexOf("$" + old.getId() + "$") >= 0) {
					return "false_Parent"; // a board cannot go under itself
				}
				old.setClassParent(new Long(parent));
				old.setClassSortCode(new Integer(placeCode(parent, referId, site)));
				session.flush();
				// The old parent is renumbered first to close the gap. The new parent then places
				// the board among its new siblings and rewrites the moved subtree under the new
				// prefix.
				resort(oldParent);
				if (parent != oldParent) {
					resort(parent);
				}
			}
			session.flush();
			return "true_" + old.getId();
		} finally {
			close();
		}
	}

	/**
	 * Deletes a board with the boards under it and their posts: "true_id", or "false_NotFound".
	 */
	public String deleteForumClass(String id) throws HibernateException {
		begin();
		try {
			ForumClassPO po = (ForumClassPO) session.get(ForumClassPO.class, new Long(id));
			if (po == null) {
				return "false_NotFound";
			}
			long parent = po.getClassParent() == null ? 0L : po.getClassParent().longValue();
			Query q = session.createQuery("select po.id from " + PO + " po where po.classSort like :sort");
			// Every descendant's classSort starts with the board's own, so this prefix match finds
			// the board and its whole subtree.
			q.setString("sort", po.getClassSort() + "%");
			List ids = q.list();
			ids.add(po.getId());
			for (int i = 0; i < ids.size(); i++) {
				// Each board's posts are deleted before the board row.
				session.delete("from com.cytenia.ezoffice.forum.po.ForumPO po where po.forumClass.id=" + ids.get(i));
				session.delete("from " + PO + " po where po.id=" + ids.get(i));
			}
			session.flush();
			// The remaining siblings are renumbered, and the parent's classHasJunior is
			// recomputed.
			resort(parent);
			session.flush();
			return "true_" + id;
		} finally {
			close();
		}
	}

	/**
	 * Organisation ids with their names, for showing an anonymous poster's organisation.
	 */
	public Map getOrgNameMap() throws HibernateException {
		Map map = new HashMap();
		begin();
		try {
			List list = session.createQuery("select po.orgId, po.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO po").list();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);
				map.put(String.valueOf(obj[0]), obj[1]);
			}
			return map;
		} finally {
			close();
		}
	}

	private boolean sameNameExists(Long domainId, long parent, String name, Long self) throws HibernateException {
		Query q = session.createQuery("select po.id from " + PO + " po where po.domainId=:domainId and po.classParent=:parent and po.className=:name"
				+ (self == null ? "" : " and po.id<>" + self));
		q.setLong("domainId", domainId == null ? 0L : domainId.longValue());
		q.setLong("parent", parent);
		q.setString("name", name == null ? "" : name);
		return !q.list().isEmpty();
	}

	private static Long firstOwner(String ownerIds, Long fallback) {
		// "*12*15*" gives 12. A list not starting with "*", or with nothing between the first two
		// stars as in "**", falls back.
		if (ownerIds != null && ownerIds.startsWith("*") && ownerIds.indexOf('*', 1) > 1) {
			return Long.valueOf(ownerIds.substring(1, ownerIds.indexOf('*', 1)));
		}
		return fallback;
	}

	/** A sort code just before or after the sibling referId, else after the last sibling. */
	private int placeCode(long parent, String referId, String site) throws HibernateException {
		if (referId != null && !"".equals(referId) && !"0".equals(referId)) {
			List list = session.createQuery("select po.classSortCode from " + PO + " po where po.id=" + Long.parseLong(referId)).list();
			if (!list.isEmpty() && list.get(0) != null) {
				int code = ((Integer) list.get(0)).intValue();
				// After resort siblings sit 10 apart, so ±5 lands between neighbours: "before" a
				// board at 100010 gives 100005, between 100000 and 100010.
				return "before".equals(site) ? code - 5 : code + 5;
			}
		}
		List list = session.createQuery("select max(po.classSortCode) from " + PO + " po where po.classParent=" + parent).list();
		// With no siblings the code is 100000; otherwise it is 5 past the largest.
		return list.isEmpty() || list.get(0) == null ? 100000 : ((Integer) list.get(0)).intValue() + 5;
	}

	private String parentSort(long parent) throws HibernateException {
		// Top-level boards have an empty prefix.
		if (parent == 0) {
			return "";
		}
		List list = session.createQuery("select po.classSort from " + PO + " po where po.id=" + parent).list();
		return list.isEmpty() || list.get(0) == null ? "" : list.get(0).toString();
	}

	/** Renumbers the children of parent in their order and rewrites their subtrees' sort strings. */
	private void resort(long parent) throws HibernateException {
		String sort = parentSort(parent);
		int level = 1;
		if (parent != 0) {
			ForumClassPO p = (ForumClassPO) session.get(ForumClassPO.class, new Long(parent));
			if (p == null) {
				// A parent that no longer exists leaves its children untouched.
				return;
			}
			level = (p.getClassLevel() == null ? 1 : p.getClassLevel().intValue()) + 1;
		}
		// Ordering by classSortCode keeps a provisional ±5 code in its intended place, and id
		// breaks ties.
		List children = session.find("from " + PO + " po where po.classParent=" + parent + " order by po.classSortCode, po.id");
		for (int i = 0; i < children.size(); i++) {
			ForumClassPO c = (ForumClassPO) children.get(i);
			// Positions 0, 1, 2 get 100000, 100010, 100020.
			int code = 100000 + i * 10;
			c.setClassSortCode(new Integer(code));
			c.setClassSort(sort + "_" + code + "$" + c.getId() + "$");
			c.setClassLevel(new Integer(level));
			List grand = session.find("select count(po.id) from " + PO + " po where po.classParent=" + c.getId());
			c.setClassHasJunior(((Number) grand.get(0)).intValue() > 0 ? (byte) 1 : (byte) 0);
			// Flushed before recursing so that parentSort in the nested call reads this child's
			// new classSort from the database.
			session.flush();
			resort(c.getId().longValue());
		}
		if (parent != 0) {
			ForumClassPO p = (ForumClassPO) session.get(ForumClassPO.class, new Long(parent));
			// An empty child list sets 0, covering a parent whose last child has just moved away.
			p.setClassHasJunior(children.isEmpty() ? (byte) 0 : (byte) 1);
		}
	}

	private void close() throws HibernateException {
		Session s = session;
		// The fields are cleared before closing, so they are null even if close throws.
		session = null;
		transaction = null;
		if (s != null) {
			s.close();
		}
	}
}
