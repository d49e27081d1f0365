/*
 * Session bean for KwzlPO records and group lookups. getOrgAll runs plain SQL through DbOpt. The
 * other methods use the Hibernate session inherited from HibernateBase, calling begin() first and
 * closing the session before returning. save, update and remove return 0 on success or -1 on a
 * caught failure, and load returns null after a HibernateException.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.infosend.po.KwzlPO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class KwzlEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;
	public void ejbCreate() throws CreateException {

	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessioncontext) {
		sessionContext = sessioncontext;
	}

	/**
	 * 获取有权限的人员所在的组
	 * @return
	 */
	public List getOrgAll(String groupid) {
		// Collects group_id from each org_group row whose groupuserstring contains groupid as a
		// substring. Any exception is swallowed, so the caller gets the ids gathered so far:
		// possibly an empty list, but never null. dbopt is closed in finally.
		DbOpt dbopt = null;
		List over = new ArrayList();
		try{
			dbopt = new DbOpt();
			// quotes are doubled so the value stays inside the LIKE literal
			String safeId = groupid == null ? null : groupid.replace("'", "''");
			String sqlth = "select group_id from org_group where " +
	   				"groupuserstring like '%"+safeId+"%'" ;
			List list = dbopt.executeQueryToList( sqlth );

			if(list != null && list.size() > 0 ){
	  				for(int i=0,z=list.size();i<z;i++){
	  					Map ck = (Map)list.get(i);
	  					String mc = (String)ck.get("group_id");
	  					over.add(mc);
	  				}
	  		}
		}catch(Exception e){
			
		}finally{
			if(dbopt!=null)try{dbopt.close();}catch(Exception e){}
		}
		return over;
	}
	
	/**
	 * Runs caller-supplied HQL and returns its rows, or an empty list if the query fails. The
	 * finally block also sets session and transaction to null, so the next call must go through
	 * begin() again.
	 */
	public List selectByHQL(String hql) throws Exception{
		List list = new ArrayList();
		try {
			begin();
			Query queryUpdate = session.createQuery(hql);
			list = queryUpdate.list();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		 return list;
	}
	
	public int save(KwzlPO getInfosendPO) {
		int intresult = 0;
		try {
			begin();
			session.save(getInfosendPO);
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {

		}
		return intresult;
	}

	public int update(KwzlPO getInfosendPO) {
		int intresult = 0;
		try {
			begin();
			session.update(getInfosendPO);
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {

		}
		return intresult;
	}

	public KwzlPO load(String id) {
		KwzlPO returnresult = null;
		try {
			begin();
			// id must parse as a long. A NumberFormatException is not caught here and reaches the
			// caller.
			returnresult = (KwzlPO) session.load(KwzlPO.class, new Long(id));
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {
			
		}
		return returnresult;

	}

	/**
	 * ids is comma-separated, and entries are trimmed with blanks skipped, so "4, ,6" deletes the
	 * KwzlPO rows with ids 4 and 6. A HibernateException, or a non-numeric id such as in "4,x",
	 * returns -1 before flush is reached.
	 */
	public int remove(String ids) {
		int intresult = 0;
		try {
			begin();
			String[] idArr = ids.split(",");
			for (int i = 0; i < idArr.length; i++) {
				String idStr = idArr[i].trim();
				if (idStr.length() == 0) {
					continue;
				}
				session.delete(" from com.cytenia.ezoffice.infosend.po.KwzlPO po where po.id=?",
						new Long(idStr), Hibernate.LONG);
			}
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		} catch (NumberFormatException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {

		}
		return intresult;
	}

}
