/*
 * In-process counterpart of NoteBookEJB with the same methods minus RemoteException, obtained from
 * NoteBookEJBLocalHome.create(); failures follow the same split between throwing methods and
 * "true"/"false" strings.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface NoteBookEJBLocal extends EJBLocalObject {

	public void delBatch(String ids) throws Exception;
	public void delAll(String userId) throws Exception;
	public void add(NoteBookPO po, String userId) throws Exception;
	public NoteBookPO load(String editId) throws Exception;
	public void update(NoteBookPO po) throws Exception;
	
	public String saveNoteBook(NoteBookPO paraPO) throws HibernateException;
	public NoteBookPO loadNoteBook(Long id) throws HibernateException;
	public String updateNoteBook(NoteBookPO paraPo) throws HibernateException;
	public String deleteNoteBook(Long id) throws HibernateException;	
	public String batchDeleteNoteBook(String ids) throws HibernateException;
}
