/*
 * Remote client view of the diary operations, obtained through DiaryEJBHome.create(); its methods
 * match DiaryEJBBean, and every call may also fail with RemoteException. The first group reports
 * failures by throwing, while the methods ending in Diary answer "true" or "false" as a String, or
 * null from loadDiary.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.DiaryPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface DiaryEJB extends EJBObject {
	public java.util.List list(String userId,String pageTime) throws Exception, RemoteException;
	/**
	 * ids carries a trailing separator here, while batchDeleteDiary takes the list without one.
	 */
	public void delBatch(String ids) throws Exception, RemoteException;
	public void delAll(String userId) throws Exception, RemoteException;
	public void add(DiaryPO po, String userId) throws Exception, RemoteException;
	public DiaryPO load(String editId) throws Exception, RemoteException;
	public void update(DiaryPO paraPO)throws Exception, RemoteException;
	public java.util.List see(String userId) throws Exception, RemoteException;
	public String saveDiary(DiaryPO paraPO) throws HibernateException,RemoteException;
	public DiaryPO loadDiary(Long id) throws HibernateException,RemoteException;
	public String updateDiary(DiaryPO paraPo) throws HibernateException,RemoteException;
	public String deleteDiary(Long id) throws HibernateException,RemoteException;	
	public String batchDeleteDiary(String ids) throws HibernateException,RemoteException;

}
