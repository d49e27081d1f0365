/*
 * Handles posts with a short Hibernate session per call. Each method opens it with begin(), works
 * on ForumPO rows and closes it in finally, setting session to null so the next begin() starts
 * fresh. A topic has forumTopicId 0 and its replies point to it through that field, so moving or
 * deleting a topic finds its replies by a forumTopicId query. Id lists from callers pass through
 * ids(), and all the topic flags go through mark().
 */
package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.service.dao.forum.ForumDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

/**
 * 论坛帖子 (forum posts): a topic (forumTopicId 0) and its replies in a board; posting (ForumDAO
 * counts the replies and the author's posts), changing, moving, deleting, and the topic's marks.
 */
public class ForumEJBBean extends HibernateBase {

	/** The post, or null when there is none with that id. */
	public ForumPO loadForum(String forumId) throws HibernateException {
		begin();
		try {
			// The session closes before the caller gets the post, so the returned object is
			// detached.
			return (ForumPO) session.get(ForumPO.class, new Long(forumId));
		} finally {
			session.close();
			session = null;
		}
	}

	/** The post as a one-element list (empty when there is none). */
	public List getForumPODetails(String forumId) throws HibernateException {
		begin();
		try {
			// Long.parseLong puts only a number into the query.
			return session.find("from com.cytenia.ezoffice.forum.po.ForumPO po where po.id=" + Long.parseLong(forumId));
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * Saves a post's changed title, content, attachment, anonymity and modifier (forum.id names it),
	 * and moves it, with its replies, to the board forumClassId when one is given: "true_id",
	 * "false_ForumIdIsEmpty" without an id, "false_NotFound" without such a post.
	 */
	public String updateForum_new(ForumPO forum, String forumClassId) throws HibernateException {
		// Checked before begin(), so no session is opened for a missing id.
		if (forum == null || forum.getId() == null) {
			return "false_ForumIdIsEmpty";
		}
		begin();
		try {
			ForumPO po = (ForumPO) session.get(ForumPO.class, forum.getId());
			if (po == null) {
				return "false_NotFound";
			}
			po.setForumTitle(forum.getForumTitle());
			po.setForumContent(forum.getForumContent());
			po.setAnonymous(forum.getAnonymous());
			po.setNickName(forum.getNickName());
			// The attachment is replaced only when both its name and its saved file are given;
			// otherwise the old one stays.
			if (forum.getForumAttachName() != null && forum.getForumAttachSave() != null) {
				po.setForumAttachName(forum.getForumAttachName());
				po.setForumAttachSave(forum.getForumAttachSave());
			}
			po.setForumModifyTime(forum.getForumModifyTime());
			po.setModiTime(forum.getModiTime());
			po.setModiUserId(forum.getModiUserId());
			po.setModiUserName(forum.getModiUserName());
			if (forumClassId != null && !"".equals(forumClassId)) {
				// session.load gives a reference to the board by id without a select.
				ForumClassPO forumClass = (ForumClassPO) session.load(ForumClassPO.class, new Long(forumClassId));
				po.setForumClass(forumClass);
				// Replies of this post. A reply has none, so only the post itself moves.
				List replies = session.find("from com.cytenia.ezoffice.forum.po.ForumPO po where po.forumTopicId=" + po.getId());
				for (int i = 0; i < replies.size(); i++) {
					((ForumPO) replies.get(i)).setForumClass(forumClass);
				}
			}
			session.flush();
			return "true_" + po.getId();
		} finally {
			session.close();
			session = null;
		}
	}

	private static final String PO = "com.cytenia.ezoffice.forum.po.ForumPO";

	/**
	 * Posts a topic or reply in the board: it awaits the owners' check (examinNum 1) where the
	 * board asks for one and the author owns it not. "true_id", else "false".
	 */
	public String saveForum(ForumPO forum, String forumClassId) throws HibernateException {
		begin();
		try {
			ForumClassPO forumClass = (ForumClassPO) session.get(ForumClassPO.class, new Long(forumClassId));
			if (forumClass == null) {
				return "false";
			}
			forum.setForumClass(forumClass);
			String owners = forumClass.getClassOwnerIds() == null ? "" : forumClass.getClassOwnerIds();
			// The author counts as owner when their id appears as "*id*" in the owner list or
			// equals classOwnerId.
			boolean owner = owners.indexOf("*" + forum.getForumAuthorId() + "*") >= 0 || forum.getForumAuthorId().equals(forumClass.getClassOwnerId());
			// e.g. on a board with checkExamin "1", a non-owner's post gets examinNum 1 (waiting);
			// an owner's post, or any post on a board without the check, gets 0.
			forum.setExaminNum("1".equals(forumClass.getCheckExamin()) && !owner ? 1 : 0);
			// A post with no topic id becomes a topic.
			if (forum.getForumTopicId() == null) {
				forum.setForumTopicId(new Long(0));
			}
		} finally {
			session.close();
			session = null;
		}
		// ForumDAO stores the post after this session has closed, using the board object set
		// above.
		return new ForumDAO().saveForum(forum);
	}

	/** Saves a post's changes (forum.id names it): "true_id", or "false_ForumIdIsEmpty". */
	public String updateForum(ForumPO forum) throws HibernateException {
		return updateForum_new(forum, null);
	}

	/** Deletes a topic with its replies, or a reply (its topic counts one reply less): "true", or "false". */
	public String deleteForum(String forumId) throws HibernateException {
		begin();
		try {
			ForumPO po = (ForumPO) session.get(ForumPO.class, new Long(forumId));
			if (po == null) {
				return "false";
			}
			if (po.getForumTopicId() == null || po.getForumTopicId().longValue() == 0) {
				// A topic's replies are deleted first, then the topic itself below.
				session.delete("from " + PO + " po where po.forumTopicId=" + po.getId());
			} else {
				ForumPO topic = (ForumPO) session.get(ForumPO.class, po.getForumTopicId());
				// The topic's reply count drops by one but never below zero.
				if (topic != null && topic.getForumRevertNum() > 0) {
					topic.setForumRevertNum(topic.getForumRevertNum() - 1);
				}
			}
			session.delete(po);
			session.flush();
			return "true";
		} finally {
			session.close();
			session = null;
		}
	}

	/** Moves the topics (comma-separated), with their replies, from one board to another: "true", or "false". */
	public String moveForum(String forumIds, String oldForumClassId, String newForumClassId) throws HibernateException {
		begin();
		try {
			ForumClassPO target = (ForumClassPO) session.get(ForumClassPO.class, new Long(newForumClassId));
			if (target == null) {
				return "false";
			}
			String ids = ids(forumIds);
			// Only posts now in the old board move: the listed posts and every post whose topic is
			// listed.
			List list = session.find("from " + PO + " po where po.forumClass.id=" + Long.parseLong(oldForumClassId) + " and (po.id in (" + ids
					+ ") or po.forumTopicId in (" + ids + "))");
			for (int i = 0; i < list.size(); i++) {
				((ForumPO) list.get(i)).setForumClass(target);
			}
			session.flush();
			// Returns "false" when nothing matched, even though the target board exists.
			return list.isEmpty() ? "false" : "true";
		} finally {
			session.close();
			session = null;
		}
	}

	private static String ids(String ids) {
		// A leading "-1" keeps "in (...)" valid for empty input: null or "" gives "-1", and "12,
		// ,7" gives "-1,12,7". A non-number throws NumberFormatException.
		StringBuffer sb = new StringBuffer("-1");
		String[] arr = ids == null ? new String[0] : ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].trim().length() > 0) {
				sb.append(",").append(Long.parseLong(arr[i].trim()));
			}
		}
		return sb.toString();
	}

	/** Counts a reading of the topic. */
	public String updateForumKit(String forumId) throws HibernateException {
		return new ForumDAO().addForumKits(new Long(forumId));
	}

	/** The posts' contents by id. */
	public Map getForumContentMap(String ids) throws HibernateException {
		Map map = new HashMap();
		List list = query("select po.id, po.forumContent from " + PO + " po where po.id in (" + ids(ids) + ")");
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			// Null content becomes "".
			map.put(obj[0].toString(), obj[1] == null ? "" : obj[1]);
		}
		return map;
	}

	/** The topics of the posts (comma-separated ids): a topic's own id, a reply's topic. */
	public String getTopicIdsAccordingForumIds(String forumIds) throws HibernateException {
		List list = query("select po.id, po.forumTopicId from " + PO + " po where po.id in (" + ids(forumIds) + ")");
		StringBuffer sb = new StringBuffer("-1");
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = (Object[]) list.get(i);
			// A null or 0 topic id marks a topic, which stands for itself. With 5 a topic and 9 a
			// reply to 5, the result is "-1,5".
			Object topic = obj[1] == null || "0".equals(obj[1].toString()) ? obj[0] : obj[1];
			// Wrapping both the list and the id in commas keeps 5 from matching inside 15.
			if (("," + sb + ",").indexOf("," + topic + ",") < 0) {
				sb.append(",").append(topic);
			}
		}
		return sb.toString();
	}

	private List query(String hql) throws HibernateException {
		// Each query opens and closes its own session.
		begin();
		try {
			return session.find(hql);
		} finally {
			session.close();
			session = null;
		}
	}

	/** 精华: status "1" marks the topic, "0" unmarks it. */
	public String setSoulStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "forumIsSoul", status);
	}

	/** 公告: status "1" makes the topic a bulletin. */
	public String setBulletinStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "bulletinType", status);
	}

	/** 置顶: status "1" puts the topic on top of its board. */
	public String setUpsortStatus(String forumClassId, String forumId, String status) throws HibernateException {
		return mark(forumId, "forumTopOrder", status);
	}

	/** 禁止打印 */
	public String setPrintStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "forumNotPrint", status);
	}

	/** 禁止修改 */
	public String setUpdateStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "forumNotUpd", status);
	}

	/** 禁止跟帖 */
	public String setReplyStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "forumNotFlow", status);
	}

	/** 审核: status "0" lets a post that awaited the check be seen. */
	public String setExaminStatus(String forumId, String status) throws HibernateException {
		return mark(forumId, "examinNum", status);
	}

	private String mark(String forumId, String field, String status) throws HibernateException {
		begin();
		try {
			ForumPO po = (ForumPO) session.get(ForumPO.class, new Long(forumId));
			if (po == null) {
				return "false";
			}
			// A non-numeric status throws NumberFormatException before any field changes.
			int value = Integer.parseInt(status);
			if ("forumIsSoul".equals(field)) {
				// The flag is stored as a byte, so only small values such as 0 and 1 keep their
				// meaning.
				po.setForumIsSoul((byte) value);
			} else if ("bulletinType".equals(field)) {
				po.setBulletinType(value);
			} else if ("forumTopOrder".equals(field)) {
				po.setForumTopOrder(value);
			} else if ("forumNotPrint".equals(field)) {
				po.setForumNotPrint(value);
			} else if ("forumNotUpd".equals(field)) {
				po.setForumNotUpd(value);
			} else if ("forumNotFlow".equals(field)) {
				po.setForumNotFlow(value);
			} else {
				// Any field name not matched above sets examinNum.
				po.setExaminNum(value);
			}
			session.flush();
			return "true";
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * The forum's card of an employee: one row [empId, empName, empLivingPhoto, number of posts]
	 * (empty when there is no such employee).
	 */
	public List userlist(String empId) throws HibernateException {
		List list = query("select emp.empId, emp.empName, emp.empLivingPhoto from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.empId="
				+ Long.parseLong(empId));
		// The post count comes from a second query with its own session; with no stat row it is 0.
		List posts = query("select stat.forumNum from com.cytenia.ezoffice.forum.po.PersonalStatPO stat where stat.empId=" + Long.parseLong(empId));
		List result = new java.util.ArrayList();
		if (!list.isEmpty()) {
			Object[] emp = (Object[]) list.get(0);
			result.add(new Object[] { emp[0], emp[1], emp[2], posts.isEmpty() ? new Integer(0) : posts.get(0) });
		}
		return result;
	}
}
