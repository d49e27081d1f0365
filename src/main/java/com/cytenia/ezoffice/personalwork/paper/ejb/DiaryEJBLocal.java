/*
 * In-process counterpart of DiaryEJB with identical methods but no RemoteException, reached
 * through DiaryEJBLocalHome.create(). The methods without Diary in their name throw on failure,
 * while those ending in Diary answer "true" or "false" strings, or null from loadDiary, matching
 * DiaryEJBBean.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.DiaryPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface DiaryEJBLocal extends EJBLocalObject{
	public java.util.List list(String userId,String pageTime) throws Exception;
	public void delBatch(String ids) throws Exception;
	public void delAll(String userId) throws Exception;
	public void add(DiaryPO po, String userId) throws Exception;
	public DiaryPO load(String editId) throws Exception;
	public void update(DiaryPO paraPO)throws Exception;
	public java.util.List see(String userId) throws Exception;
	public String saveDiary(DiaryPO paraPO) throws HibernateException;
	public DiaryPO loadDiary(Long id) throws HibernateException;
	public String updateDiary(DiaryPO paraPo) throws HibernateException;
	public String deleteDiary(Long id) throws HibernateException;	
	public String batchDeleteDiary(String ids) throws HibernateException;
}
