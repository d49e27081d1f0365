package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.ezoffice.forum.po.ForumPO;

import java.util.List;

/**
 * Remote interface of ForumEJBBean (论坛帖子).
 */
public interface ForumEJB extends javax.ejb.EJBObject {
	public ForumPO loadForum(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	public List getForumPODetails(String forumId) throws java.rmi.RemoteException, java.lang.Exception;
	public String updateForum_new(ForumPO forum, String forumClassId) throws java.rmi.RemoteException, java.lang.Exception;
}
