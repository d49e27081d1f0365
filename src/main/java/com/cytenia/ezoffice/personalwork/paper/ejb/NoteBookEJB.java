/*
 * Remote client view of the notebook operations, created through NoteBookEJBHome; its methods
 * match NoteBookEJBBean. The plain methods throw on failure, while the methods ending in NoteBook
 * answer "true" or "false" as a String, or null from loadNoteBook. delBatch expects a trailing
 * separator; batchDeleteNoteBook takes the bare list.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

public interface NoteBookEJB extends EJBObject {

	public void delBatch(String ids) throws Exception, RemoteException;
	public void delAll(String userId) throws Exception, RemoteException;
	public void add(NoteBookPO po, String userId) throws Exception, RemoteException;
	public NoteBookPO load(String editId) throws Exception, RemoteException;
	public void update(NoteBookPO po) throws Exception, RemoteException;
	
	public String saveNoteBook(NoteBookPO paraPO) throws HibernateException,RemoteException;
	public NoteBookPO loadNoteBook(Long id) throws HibernateException,RemoteException;
	public String updateNoteBook(NoteBookPO paraPo) throws HibernateException,RemoteException;
	public String deleteNoteBook(Long id) throws HibernateException,RemoteException;	
	public String batchDeleteNoteBook(String ids) throws HibernateException,RemoteException;
	
	

}
