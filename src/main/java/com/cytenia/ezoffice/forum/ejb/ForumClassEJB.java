/*
 * Remote view of ForumClassEJBBean that ForumClassBD calls by method name through ForumEJBProxy.
 * The parameter types declared here are the ones ForumClassBD.invoke passes, so the two must
 * change together.
 */
package com.cytenia.ezoffice.forum.ejb;

import com.cytenia.ezoffice.forum.po.ForumClassPO;

import java.util.Map;

/**
 * Remote interface of ForumClassEJBBean (论坛栏目).
 */
public interface ForumClassEJB extends javax.ejb.EJBObject {
	public String addForumClass(ForumClassPO po, String referId, String site) throws java.rmi.RemoteException, java.lang.Exception;
	public String updateForumClass(ForumClassPO po, String referId, String site, String orderCodeFlag) throws java.rmi.RemoteException, java.lang.Exception;
	public String deleteForumClass(String id) throws java.rmi.RemoteException, java.lang.Exception;
	public Map getOrgNameMap() throws java.rmi.RemoteException, java.lang.Exception;
}
