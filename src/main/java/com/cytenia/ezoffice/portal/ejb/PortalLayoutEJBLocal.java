/*
 * Declares the in-JVM view of the layout bean, with the same operations as PortalLayoutEJB but
 * only Exception in each throws clause. Arguments pass by reference, so a List or PO handed in
 * reaches the bean without a serialized copy.
 */
package com.cytenia.ezoffice.portal.ejb;

/**
 * Local interface for Enterprise Bean: PortalLayoutEJB
 */
public interface PortalLayoutEJBLocal extends javax.ejb.EJBLocalObject {

	public java.lang.Long save(
			com.cytenia.ezoffice.portal.po.PortalLayoutPO po)
			throws Exception;

	public com.cytenia.ezoffice.portal.po.PortalLayoutPO load(
			java.lang.Long id) throws Exception;

	public java.lang.Long modify(
			com.cytenia.ezoffice.portal.po.PortalLayoutPO po)
			throws Exception;

	public java.lang.Boolean delete(java.lang.Long id)
			throws Exception;

	/**
	 * Several keys in one String, whereas delete takes a single Long.
	 */
	public java.lang.Boolean batchDel(java.lang.String ids)
			throws Exception;

	public java.util.List getPortletList(java.lang.String orderBy,
			java.lang.Long layoutId) throws Exception;

	/**
	 * The second parameter is named userId here and layoutId in the remote view; both are a
	 * String.
	 */
	public java.lang.Long savePortalPortletSettingPO(
			com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po,
			java.lang.String userId) throws Exception;

	/**
	 * Two Long ids, named portletId and layoutId in this view.
	 */
	public java.lang.Long deletePortalPortletSettingPO(
			java.lang.Long portletId, java.lang.Long layoutId)
			throws Exception;

	/**
	 * A Long id plus a raw List of ids, named layoutIds here.
	 */
	public java.lang.Long savePortalLayoutPortlet(
			java.lang.Long portletId, java.util.List layoutIds)
			throws Exception;

	/**
	 * Raw Map result; key and value types are not declared.
	 */
	public java.util.Map getPortalLayoutPortletMap(
			java.lang.Long portletId) throws Exception;

	public com.cytenia.ezoffice.portal.po.PortalPortletSettingPO loadPortalPortletSettingPO(
			java.lang.Long id) throws Exception;

	/**
	 * One-argument overload, told apart from the two-argument form by argument count.
	 */
	public java.lang.Long savePortalPortletSettingPO(
			com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po)
			throws Exception;

	public java.lang.Long updateLayoutTemplate(
			java.lang.Long layoutId, java.lang.Long templateId)
			throws Exception;

	public java.lang.Long savePortalPortletFilePO(
			com.cytenia.ezoffice.portal.po.PortalPortletFilePO po)
			throws Exception;

	public java.lang.Boolean deletePortalPortletFilePO(
			java.lang.Long id) throws Exception;

	/**
	 * portletId is a String here, unlike the Long keys used by save and delete.
	 */
	public java.util.List getPortalPortletFileList(java.lang.String portletId) throws Exception;

	/**
	 * topNum arrives as a String, like the search and order arguments.
	 */
	public java.util.List getMyPortalLayoutList(
			java.lang.String searchTitle, java.lang.String orderBy,
			java.lang.String topNum, java.lang.String departmentId)
			throws Exception;

	public java.lang.Long copyPortal(java.lang.String menuSetId,
			java.lang.Long systemLayoutId, java.lang.Long myLayoutId)
			throws Exception;

	public java.lang.Long enable(java.lang.Long id,
			java.lang.String menuId) throws Exception;
	
	//门户
	public com.cytenia.ezoffice.portal.po.PortalLayoutPO getEnabledPortalLayoutPO(
			java.lang.Long settingId) 
				throws Exception;
	/**
	 * Both ids are Strings, while deletePortalPortletFilePO takes a Long key.
	 */
	public java.lang.Boolean updatePortalPortletFilePO(		java.lang.String portletId	,java.lang.String layoutId) 
		throws Exception;
}
