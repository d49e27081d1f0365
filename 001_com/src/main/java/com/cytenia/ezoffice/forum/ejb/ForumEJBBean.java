package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;

import java.util.List;

import net.sf.hibernate.HibernateException;

/**
 * 论坛帖子 (forum posts): load a post, its details, and a post's change with its board.
 */
public class ForumEJBBean extends HibernateBase {

	/** The post, or null when there is none with that id. */
	public ForumPO loadForum(String forumId) throws HibernateException {
		begin();
		try {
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
			if (forum.getForumAttachName() != null && forum.getForumAttachSave() != null) {
				po.setForumAttachName(forum.getForumAttachName());
				po.setForumAttachSave(forum.getForumAttachSave());
			}
			po.setForumModifyTime(forum.getForumModifyTime());
			po.setModiTime(forum.getModiTime());
			po.setModiUserId(forum.getModiUserId());
			po.setModiUserName(forum.getModiUserName());
			if (forumClassId != null && !"".equals(forumClassId)) {
				ForumClassPO forumClass = (ForumClassPO) session.load(ForumClassPO.class, new Long(forumClassId));
				po.setForumClass(forumClass);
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
}
