/*
 * Declares the remote methods of the layout bean: storing and removing layouts, the portlet
 * settings and portlet list tied to a layout, portlet file attachments, filtered layout lists,
 * copying and enabling layouts, and template assignment. Every method adds RemoteException to
 * Exception, and PortalLayoutEJBLocal declares the same operations for local callers.
 */
package com.cytenia.ezoffice.portal.ejb;

import javax.ejb.EJBObject;

/**
 * Remote Interface for Enterprise Bean: PortalLayoutEJB
 */
public interface PortalLayoutEJB extends EJBObject {

	public java.lang.Long save(
			com.cytenia.ezoffice.portal.po.PortalLayoutPO po)
			throws Exception,
			java.rmi.RemoteException;

	public com.cytenia.ezoffice.portal.po.PortalLayoutPO load(
			java.lang.Long id) throws Exception,
			java.rmi.RemoteException;

	public java.lang.Long modify(
			com.cytenia.ezoffice.portal.po.PortalLayoutPO po)
			throws Exception,
			java.rmi.RemoteException;

	public java.lang.Boolean delete(java.lang.Long id)
			throws Exception,
			java.rmi.RemoteException;

	/**
	 * Several keys packed into one String, while delete takes a single Long.
	 */
	public java.lang.Boolean batchDel(java.lang.String ids)
			throws Exception,
			java.rmi.RemoteException;

	public java.util.List getPortletList(java.lang.String orderBy,
			java.lang.Long layoutId) throws Exception,
			java.rmi.RemoteException;

	/**
	 * Overloads the one-argument savePortalPortletSettingPO further down; this form also carries a
	 * layout id, as a String although layout ids elsewhere here are Long.
	 */
	public java.lang.Long savePortalPortletSettingPO(
			com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po,
			java.lang.String layoutId) throws Exception,
			java.rmi.RemoteException;

	/**
	 * Both ids are Long, with the layout id first.
	 */
	public java.lang.Long deletePortalPortletSettingPO(
			java.lang.Long layoutId, java.lang.Long portletSettingId)
			throws Exception,
			java.rmi.RemoteException;

	/**
	 * portletIdList is a raw List sent whole in one call, so each element must be serializable.
	 */
	public java.lang.Long savePortalLayoutPortlet(
			java.lang.Long layoutId, java.util.List portletIdList)
			throws Exception,
			java.rmi.RemoteException;

	/**
	 * Returns a raw Map for one layout; key and value types are not declared here.
	 */
	public java.util.Map getPortalLayoutPortletMap(
			java.lang.Long layoutId) throws Exception,
			java.rmi.RemoteException;

	public com.cytenia.ezoffice.portal.po.PortalPortletSettingPO loadPortalPortletSettingPO(
			java.lang.Long portletSettingId) throws Exception,
			java.rmi.RemoteException;

	/**
	 * The one-argument overload; remote callers choose between the two forms by argument count.
	 */
	public java.lang.Long savePortalPortletSettingPO(
			com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po)
			throws Exception,
			java.rmi.RemoteException;

	public java.lang.Long updateLayoutTemplate(
			java.lang.Long layoutId, java.lang.Long templateId)
			throws Exception,
			java.rmi.RemoteException;

	/** 保存门户类单元中用到的附件 */
	public java.lang.Long savePortalPortletFilePO(
			com.cytenia.ezoffice.portal.po.PortalPortletFilePO po)
			throws Exception,
			java.rmi.RemoteException;

	public java.lang.Boolean deletePortalPortletFilePO(
			java.lang.Long id) throws Exception,
			java.rmi.RemoteException;

	/**
	 * portletId is a String here, although layout and setting ids elsewhere are Long.
	 */
	public java.util.List getPortalPortletFileList(
			java.lang.String portletId) throws Exception,
			java.rmi.RemoteException;

	// 门户类单元使用到的方法
	public java.util.List getMyPortalLayoutList(
			java.lang.String searchTitle, java.lang.String orderBy,
			java.lang.String topNum, java.lang.String departmentId)
			throws Exception,
			java.rmi.RemoteException;

	/**
	 * Mixes a String menuSetId with two Long layout ids and returns a Long.
	 */
	public java.lang.Long copyPortal(java.lang.String menuSetId,
			java.lang.Long systemLayoutId, java.lang.Long myLayoutId)
			throws Exception,
			java.rmi.RemoteException;

	/**
	 * The layout id is a Long and menuId a String.
	 */
	public java.lang.Long enable(java.lang.Long id,
			java.lang.String menuId) throws Exception,
			java.rmi.RemoteException;
	
	//门户
	public com.cytenia.ezoffice.portal.po.PortalLayoutPO getEnabledPortalLayoutPO(
			java.lang.Long settingId) 
				throws Exception, java.rmi.RemoteException;
				
	/**
	 * Both ids are Strings, unlike deletePortalPortletFilePO, which takes a Long.
	 */
	public java.lang.Boolean updatePortalPortletFilePO(		java.lang.String portletId	,java.lang.String layoutId) 
					throws Exception, java.rmi.RemoteException ;
}
