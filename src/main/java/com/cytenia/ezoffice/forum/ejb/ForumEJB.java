/*
 * Remote view of ForumEJBBean for forum posts. Callers get back the bean's "true…"/"false…"
 * strings, posts and lists, and pass ids as strings that the bean parses as numbers.
 */
package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.ezoffice.forum.po.ForumPO;

import java.util.List;
import java.util.Map;

/**
 * Remote interface of ForumEJBBean (论坛帖子).
 */
public interface ForumEJB extends javax.ejb.EJBObject {
	public ForumPO loadForum(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	public List getForumPODetails(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * A null or empty forumClassId keeps the board; otherwise the post moves along with its
	 * replies.
	 */
	public String updateForum_new(ForumPO forum, String forumClassId) throws java.rmi.RemoteException, java.lang.Exception;
	public String saveForum(ForumPO forum, String forumClassId) throws java.rmi.RemoteException, java.lang.Exception;
	public String updateForum(ForumPO forum) throws java.rmi.RemoteException, java.lang.Exception;
	public String deleteForum(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * forumIds is comma separated; only posts now in oldForumClassId move, and topics take their
	 * replies along.
	 */
	public String moveForum(String forumIds, String oldForumClassId, String newForumClassId) throws java.rmi.RemoteException, java.lang.Exception;
	public String updateForumKit(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * Keyed by post id as a string, with null content given as "".
	 */
	public Map getForumContentMap(String ids) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * The result starts with "-1" and names each topic once.
	 */
	public String getTopicIdsAccordingForumIds(String forumIds) throws java.rmi.RemoteException, java.lang.Exception;
	public String setSoulStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setBulletinStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setUpsortStatus(String forumClassId, String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setPrintStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setUpdateStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setReplyStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	public String setExaminStatus(String forumId, String status) throws java.rmi.RemoteException, java.lang.Exception;
	/**
	 * At most one row, as [empId, empName, empLivingPhoto, post count].
	 */
	public List userlist(String empId) throws java.rmi.RemoteException, java.lang.Exception;
}
