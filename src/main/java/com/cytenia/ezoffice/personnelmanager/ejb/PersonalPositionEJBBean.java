/*
 * Session bean that stores, reads, updates, deletes and lists PersonalPositionPO records. It works
 * through the Hibernate session it inherits from HibernateBase. Each business method calls the
 * inherited begin() before it uses this.session, and it closes that session in finally on success
 * and on failure alike. Errors are printed and then rethrown to the caller. The lifecycle
 * callbacks are empty, and only the SessionContext is kept.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;

import java.util.List;

import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

public class PersonalPositionEJBBean extends HibernateBase implements javax.ejb.SessionBean {
	SessionContext sessionContext;

	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public Long save(PersonalPositionPO po) throws Exception {
		// The -1 is never returned, because a failing save or flush throws out of the method
		// instead.
		Long id = new Long(-1L);
		try {
			this.begin();
			// Hibernate's save returns the generated identifier, which is cast here to Long. The
			// flush writes the insert before the finally block closes the session.
			id = (Long) this.session.save(po);
			this.session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		return id;
	}

	public PersonalPositionPO load(Long id) throws Exception {
		PersonalPositionPO po = null;
		try {
			this.begin();
			// Hibernate's get returns null when no row has this id, so callers must handle a null
			// result.
			po = (PersonalPositionPO) this.session.get(
					PersonalPositionPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		return po;

	}

	public Boolean update(PersonalPositionPO po, Long id) throws Exception {
		Boolean b = new Boolean(false);
		PersonalPositionPO po2;
		try {
			this.begin();
			// Hibernate's load, unlike get, raises an error for a missing id once the object is
			// touched. Only the name, the description and the sort are copied from po, so its
			// other fields are ignored.
			po2 = (PersonalPositionPO) this.session.load(
					PersonalPositionPO.class, id);
			po2.setPositionName(po.getPositionName());
			po2.setPositionDescription(po.getPositionDescription());
			po2.setPositionSort(po.getPositionSort());
			this.session.update(po2);
			this.session.flush();
			b = true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		return b;
	}

	/**
	 * 删除岗位信息
	 * 
	 * @ejb.interface-method
	 * 
	 * @param ids
	 * @return Boolean
	 * @throws Exception
	 */
	public Boolean delete(String ids) throws Exception {
		Boolean b = new Boolean(false);
		// Ids are comma-separated. For example, "3,7" yields {"3","7"}, and the query then reads
		// positionId in(3,7).
		String[] id = ids.split(",");
		// every id must be numeric before it goes into the query
		for (int i = 0; i < id.length; i++) {
			// A non-numeric entry throws NumberFormatException here, before any session is opened.
			Long.parseLong(id[i]);
		}
		try {
			this.begin();
			this.session
					.delete("from com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO po  where po.positionId in("
							+ ids + ")");
			this.session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		// Success always returns true. Every failure throws, so false is never returned.
		return true;
	}

	public java.util.List list(Long domainId) throws Exception {
		List list = null;
		try {
			this.begin();
			// Each row is an Object[] holding the id and the name, not a PersonalPositionPO. Rows
			// are ordered by positionSort.
			Query query = this.session
					.createQuery("select po.positionId,po.positionName from com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO po where po.domainId = " + domainId +" order by po.positionSort");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		return list;
	}
	public Boolean checkExistPosition(Long id, String positionName, Long domainId) throws Exception{
		Boolean flag = false;
		try {
			this.begin();
			// If id is null, the exclusion clause is dropped, so any same-named position in the
			// domain counts. If id is 5, the query adds "po.positionId != 5", so the record being
			// edited does not match itself.
			Query query = this.session
					.createQuery("select po from com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO po where "
							+ (((id==null||"".equals(id)) ?"" : " po.positionId != " + id + " and"))
							+ " po.positionName = :positionName and po.domainId = "+ domainId);
			query.setString("positionName", positionName);
			List list = query.list();
			if (list != null && list.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
		return flag;
	}
}
