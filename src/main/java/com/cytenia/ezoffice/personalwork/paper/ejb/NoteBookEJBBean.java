/*
 * Implements the notebook operations as a session bean over Hibernate. Each data method calls the
 * inherited begin(), uses the inherited session, and in finally closes it and clears session and
 * transaction. The void methods and load print and rethrow failures; the methods ending in
 * NoteBook print them and answer "true" or "false" (loadNoteBook answers null). add also writes
 * emp_id through plain JDBC on the session's connection after the Hibernate insert.
 */
package com.cytenia.ezoffice.personalwork.paper.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

public class NoteBookEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Cuts the trailing separator and deletes the listed notebooks; null or empty ids skip the
	 * delete, but the flush still runs.
	 */
	public void delBatch(String ids) throws Exception {
		try {
			begin();
			// ids carries a trailing separator
			if(ids!=null&&!ids.equals("")){
			session.delete(" from com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO po where po.id in " + "("+numericIdList(ids.substring(0,ids.length()-1))+")");
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public void delAll(String userId) throws Exception {
		try {
			begin();
			// Trimming and parsing keeps anything but a number out of the HQL; a non-numeric id
			// throws NumberFormatException.
			String where = " where po.empId=" + Long.parseLong(userId.trim());
			String query = "from com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO po  " + where;
			session.delete(query);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * Each comma part is trimmed and parsed, so "4, 9" yields "4,9", and a non-numeric or empty
	 * part throws NumberFormatException.
	 */
	private static String numericIdList(String ids) {
		String[] parts = ids.split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(parts[i].trim()));
		}
		return sb.toString();
	}

	public void add(NoteBookPO po, String userId) throws Exception {
		try {
			begin();
			// The id returned by save names the new row for the JDBC step below.
			po.setCreatedTime(new Date());
			po.setEmpId(Long.parseLong(userId));
			Long id = (Long) session.save(po);
			session.flush();
			// After the flush the row exists, so the update can match note_id; userId has already
			// passed Long.parseLong above, so only text it accepted goes into the SQL.
			Connection oacon = session.connection();
			Statement stmt = oacon.createStatement();
			String sql = "update ezoffice.oa_notebook set emp_id=" + userId + " where note_id=" + id;
			
			stmt.execute(sql);
			stmt.close();
			stmt = null;
			if (oacon != null) {
				oacon.close();
				oacon = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public NoteBookPO load(String editId) throws Exception {
		NoteBookPO po = null;
		try {
			begin();
			po = (NoteBookPO) session.load(NoteBookPO.class, new Long(editId));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}

	/**
	 * Copies only memoText and sourceText onto the stored row.
	 */
	public void update(NoteBookPO po) throws Exception {
		try {
			begin();
			NoteBookPO oldPo = (NoteBookPO) session.load(NoteBookPO.class, new Long(po.getId()));
			oldPo.setMemoText(po.getMemoText());
			oldPo.setSourceText(po.getSourceText());
			session.update(oldPo);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	
	/**
	 * Returns "true" only when save yields a non-null id and the flush succeeds; any exception is
	 * printed and gives "false".
	 */
	public String saveNoteBook(NoteBookPO paraPO) throws HibernateException{
		String flag = "false";
		Long id=null;
		try{
			begin();
			id=(Long)session.save(paraPO);
			session.flush();
			if(id!=null){
				flag="true";
			}	
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	/**
	 * Returns null when loading fails.
	 */
	public NoteBookPO loadNoteBook(Long id) throws HibernateException{
		NoteBookPO para=null;
		try{
			begin();
			para=(NoteBookPO)session.load(NoteBookPO.class,id);	
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return para;
	}
	
	/**
	 * Copies noteTitle, noteLink, sourceText and memoText onto the stored row; returns "true" once
	 * the flush succeeds.
	 */
	public String updateNoteBook(NoteBookPO paraPo) throws HibernateException{
		String flag="false";
		try{
			begin();
			if(!"".equals("" + paraPo.getId())){
				NoteBookPO para=(NoteBookPO)session.load(NoteBookPO.class,new Long(paraPo.getId()));
				para.setNoteTitle(paraPo.getNoteTitle());
				para.setNoteLink(paraPo.getNoteLink());
				para.setSourceText(paraPo.getSourceText());
				para.setMemoText(paraPo.getMemoText());
				session.saveOrUpdate(para);
			}
			session.flush();
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	public String deleteNoteBook(Long id) throws HibernateException{
		String flag="false";
		try{
			begin();
			NoteBookPO para=(NoteBookPO)session.load(NoteBookPO.class,id);
			session.delete(para);
			session.flush();
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	
	/**
	 * The check runs before the try, so a NumberFormatException, or a NullPointerException for
	 * null ids, reaches the caller instead of becoming "false". Parts are not trimmed: "5,9"
	 * passes and goes into the query as is, while "5, 9" is rejected.
	 */
	public String batchDeleteNoteBook(String ids) throws HibernateException{
		String flag="false";
		// every id must be numeric before it goes into the query
		if(ids.indexOf(",")>-1){
			String[] idsArr=ids.split(",");

			for(int i=0;i<idsArr.length;i++){
				Long.parseLong(idsArr[i]);
			}
		}else{
			Long.parseLong(ids);
		}
		try{
			begin();
			session.delete("from com.cytenia.ezoffice.personalwork.paper.po.NoteBookPO po where po.id in ("+ids+")");
			session.flush();
			flag = "true";
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
}
