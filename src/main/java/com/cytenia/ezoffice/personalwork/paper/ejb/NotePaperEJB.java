/*
 * Remote client view of note paper operations. Ids and user ids arrive as Strings, except
 * getColor, which takes a Long user id and returns a String. Alongside the methods declared to
 * throw Exception, a second group works on whole NotePaperPO objects and declares
 * HibernateException, returning a String or the loaded object. Every method may also fail with
 * RemoteException.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.NotePaperPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface NotePaperEJB extends EJBObject {
	public String getColor(Long userId) throws Exception, RemoteException;
	public void delBatch(String ids,String userId) throws Exception, RemoteException;
	public void add(String title, String color, String content, String userId) throws Exception, RemoteException;
	public void update(String id, String title, String content) throws Exception, RemoteException;
	public NotePaperPO load(String editId) throws Exception, RemoteException;
	public void updateMoveSort(String id, String sortNo, String userId) throws Exception, RemoteException;
	
	public String saveNotePaper(NotePaperPO paraPO) throws HibernateException,RemoteException;
	public NotePaperPO loadNotePaper(Long id) throws HibernateException,RemoteException;
	public String updateNotePaper(NotePaperPO paraPo) throws HibernateException,RemoteException;
	public String deleteNotePaper(Long id) throws HibernateException,RemoteException;	
	public String batchDeleteNotePaper(String ids) throws HibernateException,RemoteException;
	
}
