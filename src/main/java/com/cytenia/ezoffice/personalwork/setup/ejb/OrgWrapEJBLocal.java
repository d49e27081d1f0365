package com.cytenia.ezoffice.personalwork.setup.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

/**
 * Local view of OrgWrapEJBBean with the same four methods and no RemoteException.
 */
public interface OrgWrapEJBLocal extends EJBLocalObject {
	/**
	 * 获得某用户的包容单位列表
	 * 
	 * @param userId
	 * @param domainId
	 * @return map
	 */
	public Map getWrapList(String userId, String domainId)
			throws java.lang.Exception;

	/**
	 * 修改包容单位
	 * 
	 * @param orgIds
	 * @param showOrgIds
	 * @param userId
	 * @param domainId
	 * @return 0 : 修改成功
	 */
	public Integer modifyWrapOrg(String[] orgIds, String[] showOrgIds,
			String userId, String domainId) throws java.lang.Exception;

	/**
	 * 取得侧翼单位
	 * 
	 * @param userid
	 * @return
	 * @throws HibernateException
	 */
	public String getSidelineOrg(String userid) throws HibernateException;

	/**
	 * 取得某用户的包容列表
	 * 
	 * @param userid
	 * @return
	 * @throws HibernateException
	 */
	public List getShowOrgList(String userid) throws HibernateException;
}
