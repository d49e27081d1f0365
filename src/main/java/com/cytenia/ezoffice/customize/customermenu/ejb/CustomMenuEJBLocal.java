/*
 * Local business view of the custom menu session bean, with the same operations as the remote
 * CustomMenuEJB interface. Callers inside the same container get it from
 * CustomMenuEJBLocalHome.create() and call it in-process, so these methods declare only
 * HibernateException or Exception and no RemoteException. Menus, custom buttons, field read-only
 * and visibility rules, desktop channels and business table rows are all reached through it.
 */
package com.cytenia.ezoffice.customize.customermenu.ejb;

import java.util.List;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface CustomMenuEJBLocal extends EJBLocalObject {
	/**
	 * Parameters are plain strings, including ids and type codes, so callers pass numbers as text,
	 * except setMenuDisplay, which takes the user id as an Integer.
	 */
	public List getAllCustomMenu(String userId,String orgId, String domainId,
			String menuType, String status) throws HibernateException;

	public List getAllUserTopMenu(String userId,String domainId,String status) throws Exception;
	
	public String getShowMenu(String menuId, String menuType) throws Exception;

	public String setMenuDisplay(String menuId, String menuType, String isView,
			Integer userId) throws Exception;

	public boolean delBatchCustmizeMenus(String menuType,String menuIds, String domainId)
			throws Exception;

	public List getWFProcesses(String userId) throws HibernateException;

	public List getSubMenusById(String userId, String menuId, String  domainId, String isDml)
			throws HibernateException;

	public List getAllSubMenus(String userId, String menuType) throws HibernateException;
	
	public List getAllGroupsByUserId(String userId, String domainId) throws HibernateException;

	/**
	 * Each inner array of the result holds one field of the named table or view, with its name and
	 * its label.
	 */
	public String[][] getListField(String tableName,String domainId) throws Exception;

	public String getViewScope2(String menuId, String userId, String orgId,
			String domainId, String isView) throws HibernateException;

	public Boolean setCustButtons(String menuId, List clist) throws HibernateException;

	public Boolean delCustButtons(String custBtnId) throws HibernateException;

	public List getCustButtons(String menuId) throws HibernateException;

	public Boolean setFieldControl(String menuId, List clist) throws HibernateException;

	public Boolean delFieldControls(String menuId) throws HibernateException;

	public List getFieldControls(String menuId, String tableName) throws HibernateException;
	
	/**
	 * operateType selects between adding and modifying a channel, and the result is returned as a
	 * Long.
	 */
	public Long addUserChannel(String operateType, String channelId, String channelName,
			String channelCode, String channelType, String channelIcon,String userId,String order,
			String domainId, String extraParam1, String extraParam2, String extraParam3) throws Exception;

	public boolean updateUserChannel(String channelId, String channelName,
			String channelCode, String channelType, String channelIcon, String userId, String order)
			throws Exception;
	
	/**
	 * A channel id of null or 0 removes every channel and its menus; any other id removes just
	 * that channel and the menus listed by id and code.
	 */
	public boolean delChannelCustmizeMenus(String custmizeChannelId,String[] menuIds,String[] codes)
			throws HibernateException;
	
	public List getFieldInfoById(String fieldId) throws HibernateException;
	
	public Boolean saveListFields(String tableName, String menuId, String mDominId ,String[] fieldSql, String[] valueSql) throws HibernateException;
	public boolean deleteBizDatas(String tableName,String removeId) throws Exception;
}
