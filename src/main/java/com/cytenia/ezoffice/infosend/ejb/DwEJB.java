package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.DwPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote interface of the unit bean. Each method maps to the method of the same name in DwEJBBean.
 */
public interface DwEJB extends EJBObject {

	/**
	 * Matches units whose yhid field contains the token "$" + yhid + "$".
	 */
	List getUserDW(String yhid)throws Exception, RemoteException;
	/**
	 * 取出用户管理员所有的排序单位
	 * @return arraylist
	 * @throws Exception Exception
	 * @throws RemoteException RemoteException
	 */
	List getAllPXDW() throws Exception,RemoteException;
	/**
	 * A non-empty dwid excludes every unit whose pxbm contains it.
	 */
	List getAllDW(String dwid,String dwcid) throws Exception,RemoteException;

	List getYJDW(String server) throws Exception, RemoteException;
	/**
	 * 取出指定单位的下级单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	List getXJDW(String sjdw,String isPX) throws Exception,RemoteException;

	/**
	 * 取出指定级别的单位
	 * @param dwjb String
	 * @return ArrayList
	 */
	List getDw(String dwjb) throws Exception,RemoteException;

	/**
	 * 取同级别单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	List getBrotherDw(String sjdw) throws Exception,RemoteException;

	/**
	 * 取下一级单位
	 * @param sjdw String
	 * @return ArrayList
	 */
	List getChildDw(String sjdw) throws Exception,RemoteException;

	/**
	 * 用单位id获取DWPO
	 * @param dwid String
	 * @return DwPO
	 * @throws Exception Exception
	 * @throws RemoteException RemoteException
	 */
	DwPO getDWByid(String dwid) throws Exception, RemoteException;


	/**
	 * 保存单位
	 * @param po DwPO
	 * @return int 0：成功 -1：失败
	 * @throws Exception Exception
	 * @throws RemoteException RemoteException
	 */
	int save(DwPO po) throws Exception, RemoteException;


	/**
	 * 取指定的单位信息
	 * @param dwxh String
	 * @return DwPO
	 */
	DwPO load(String dwxh)throws Exception,RemoteException;

	/**
	 * 删除指定的单位信息和它的下级
	 * @param dwids String
	 * @return int 0：成功 -1：失败
	 * @throws Exception Exception
	 * @throws RemoteException RemoteException
	 */
	int remove(String dwids)throws Exception,RemoteException;
}
