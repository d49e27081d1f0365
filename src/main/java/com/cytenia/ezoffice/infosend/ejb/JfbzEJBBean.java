/*
 * Session bean that reads and writes Jfbz records through the Hibernate session inherited from
 * HibernateBase. Each business method calls begin() first, works on session, and closes it before
 * returning. Write methods return 0, or -1 when a HibernateException is caught; list and load
 * methods return null in that case. The container callbacks are empty apart from storing the
 * SessionContext.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.infosend.po.JfbzPO;
import com.cytenia.ezoffice.infosend.po.JfbzSZPO;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

public class JfbzEJBBean extends HibernateBase implements SessionBean {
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
	 * With a non-empty xxid, returns [jfid, xxid] rows of XxcyPO for that xxid. With a null or
	 * empty xxid, returns one [jfid, count] row per jfid across all XxcyPO rows. The parameter is
	 * bound only in the first case, because the grouped query has none.
	 */
	public List isRepeat(String xxid) {
		List list = null;
		try {
			begin();
			String hql ="";
			if(xxid != null && !xxid.equals("")){
				hql += "select po.jfid,po.xxid from com.cytenia.ezoffice.infosend.po.XxcyPO po where po.xxid=:xxid";
			}else{
				hql += "select po.jfid,count(po.jfid) from com.cytenia.ezoffice.infosend.po.XxcyPO po group by po.jfid";
			}
			
			if(hql != null && !hql.equals("")){
				Query queryUpdate = session.createQuery(hql);
				if(xxid != null && !xxid.equals("")){
					queryUpdate.setString("xxid", xxid);
				}
				list = queryUpdate.list();
			}
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		 return list;
	}
	
	/**
	 * jflxs holds entries joined by underscores, each an id and a type joined by a comma. For
	 * example, "3,A_5,B" sets the jflx of JfbzSZPO 3 to A and of JfbzSZPO 5 to B. Each id part
	 * must parse as a long. All updates are flushed together after the loop.
	 */
	public int updateJflx(String jflxs) {
		int intresult = 0;
		try {
			begin();
			String[] arrlx = jflxs.split("_");
			for(int i=0;i<arrlx.length;i++){
				String[] temp = arrlx[i].split(",");
				JfbzSZPO jfszpo = (JfbzSZPO)(session.load(JfbzSZPO.class, new Long(temp[0].toString())));
				jfszpo.setJflx(temp[1].toString());
				session.update(jfszpo);
			}
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException ex1) {}
		}
		return intresult;
	}

	public List getAllJfbzsz(){
		List list = null;
		try {
			begin();
			Query queryUpdate = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.JfbzSZPO po order by po.id asc");
			list = queryUpdate.list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		 return list;
	}
	
	
	public List getAllJfbz(){
		Query query;
		List list = null;
		try {
			begin();
			query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.JfbzPO po order by po.jfid desc");
			list = query.list();
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		return list;
	}
	
	
	public int save(JfbzPO infosendjfbzpo) {
		int intresult = 0;
		try {
			begin();
			session.save(infosendjfbzpo);
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		return intresult;

	}

	public int update(JfbzPO infosendjfbzpo) {
		int intresult = 0;
		try {
			begin();
			session.update(infosendjfbzpo);
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		return intresult;
	}

	/**
	 * The id string is passed unchanged as the identifier; null is returned if a
	 * HibernateException is caught.
	 */
	public JfbzPO load(String id) {
		JfbzPO infosendjfbzpo = null;
		try {
			begin();
			infosendjfbzpo = (JfbzPO) session.load(
					com.cytenia.ezoffice.infosend.po.JfbzPO.class,id);
		} catch (HibernateException ex) {
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {} 
		return infosendjfbzpo;
	}


	/**
	 * ids is comma-separated, so "7,9" gives two ids. "7", or a string whose only comma is at
	 * position 0, is treated as a single id. For each id, only the first JfbzPO with a matching
	 * jfid is deleted, and unmatched ids are skipped. Deletions are flushed once after the loop.
	 */
	public int remove(String ids) {
		Query query;
		int intresult = 0;
		try {
			begin();
			String[] deleteArr = null;
			if (ids.indexOf(",") > 0) {
				deleteArr = ids.split(",");
			} else {
				deleteArr = new String[1];
				deleteArr[0] = ids;
			}
			for (int i = 0; i < deleteArr.length; i++) {
				query = session.createQuery("select po from com.cytenia.ezoffice.infosend.po.JfbzPO po where po.jfid=:jfid ");
				query.setString("jfid", deleteArr[i]);	
				List list = query.list();
				if(list != null && list.size() > 0){
					JfbzPO infosendjfbzpo = (JfbzPO) list.get(0);
					session.delete(infosendjfbzpo);
				}
			}
			session.flush();
		} catch (HibernateException ex) {
			intresult = -1;
			ex.printStackTrace();
		}
		try {
			session.close();
		} catch (HibernateException ex1) {}
		return intresult;
	}
}
