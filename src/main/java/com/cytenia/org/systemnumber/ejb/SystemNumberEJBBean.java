/*
 * Session bean that persists SystemNumberPO rows through Hibernate, using the session and
 * transaction fields inherited from HibernateBase. Every public method calls begin() to open a
 * session, does its work, then closes the session and nulls both fields, so calls must not overlap
 * on one instance. add and update first run hasExist to reject a name or serial already held by
 * another row, answering "repeat". delBatch and delAll delete inside a transaction that is rolled
 * back and rethrown on failure.
 */
package com.cytenia.org.systemnumber.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.org.systemnumber.po.SystemNumberPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class SystemNumberEJBBean extends HibernateBase implements SessionBean {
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

	public void delBatch(String ids) throws Exception {
		begin();
		transaction = session.beginTransaction();
		try {
			if (ids != null && !ids.equals("")) {
				// ids is expected to end with a separator: "3,5," loses its last character to
				// become "3,5" and splits into 3 and 5. Blank entries are skipped, and a
				// non-numeric entry makes new Long throw, which rolls the transaction back.
				String[] idArr = ids.substring(0, ids.length() - 1).split(",");
				List idList = new ArrayList();
				for (int i = 0; i < idArr.length; i++) {
					String idStr = idArr[i].trim();
					if (!"".equals(idStr)) {
						idList.add(new Long(idStr));
					}
				}
				// An empty id list runs no query, but the transaction is still committed.
				if (!idList.isEmpty()) {
					// Rows are loaded and then deleted one at a time through the session rather
					// than by a bulk statement.
					List poList = session.createQuery("select po from com.cytenia.org.systemnumber.po.SystemNumberPO po where po.id in (:ids)")
							.setParameterList("ids", idList).list();
					for (Iterator iter = poList.iterator(); iter.hasNext();) {
						session.delete(iter.next());
					}
				}
			}

			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public void delAll(String wherePara) throws Exception {
		begin();
		transaction = session.beginTransaction();
		try {
			// wherePara is appended after "where" as HQL condition text, so it must be a complete,
			// valid condition on alias po.
			session.delete("from com.cytenia.org.systemnumber.po.SystemNumberPO  po where "+wherePara);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	public String add(SystemNumberPO po) throws Exception {
		this.begin();
		transaction = session.beginTransaction();
		String retString = "false";
		try {
			try {
				// Passing an empty editId excludes no row, so any existing row with the same name
				// or serial blocks the insert.
				if (!this.hasExist(po.getNoName(), po.getNoSerial(), "")) {
					session.save(po);
					transaction.commit();
					retString = "true";
				} else
					retString = "repeat";
			} catch (Exception e) {
				retString = "false";
				e.printStackTrace();
				transaction.rollback();
				throw e;
			}
		} catch (Throwable e) {
		}
		// The outer Throwable catch absorbs the rethrown exception, so callers get "false" and
		// this cleanup always runs after a failure.
		session.close();
		session = null;
		transaction = null;
		return retString;
	}
	public SystemNumberPO load(String editId) throws Exception{
		SystemNumberPO po = null;
		this.begin();
		try {
			try {
				// editId must parse as a long; session.load looks the row up by primary key.
				po = (SystemNumberPO)session.load(SystemNumberPO.class,new Long(editId));
			} catch (Exception e) {
				e.printStackTrace();
				transaction.rollback();
				throw e;
			}
		} catch (Throwable e) {
		}
		session.close();
		session = null;
		transaction = null;
		return po;
	}
	
	/**
	 * Reports whether another row shares either the name or the serial; a match on one alone is
	 * enough. A non-empty editId adds id <> editId so the row being edited does not clash with
	 * itself. For example, saving row 7 with a name that only row 7 holds returns false.
	 */
	private boolean hasExist(String name,String servial, String editId) {

		try {
			List list = new ArrayList();
			if (!"".equals(editId)) {
				list = session.createQuery("select po from com.cytenia.org.systemnumber.po.SystemNumberPO po where  (po.noName = :name or po.noSerial = :serial) and po.id <> :editId")
						.setString("name", name).setString("serial", servial).setLong("editId", Long.parseLong(editId)).list();
			} else {
				list = session.createQuery("select po from  com.cytenia.org.systemnumber.po.SystemNumberPO po where   po.noName = :name or po.noSerial = :serial")
						.setString("name", name).setString("serial", servial).list();
			}
			
			if (list.size() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;//异常的时候也认为有重名的。
		}
	}
	
	public String update(SystemNumberPO po, String editId) throws Exception{
		this.begin();
		transaction = session.beginTransaction();
		String retString = "false";

		try {
			try {
				// The duplicate check runs before loading, so a clash leaves the row untouched and
				// nothing is committed.
				if (!this.hasExist(po.getNoName(), po.getNoSerial(), editId)) {
					// Fields are copied onto the persistent instance instead of saving po, so po's
					// own id is ignored and only the listed fields change.
					SystemNumberPO ppo = (SystemNumberPO)session.load(SystemNumberPO.class,new Long(editId));
					ppo.setNoCirclescan(po.getNoCirclescan());
					ppo.setNoCircletime(po.getNoCircletime());
					ppo.setNoCircleunit(po.getNoCircleunit());
					ppo.setNoIncrement(po.getNoIncrement());
					ppo.setNoMax(po.getNoMax());
					ppo.setNoName(po.getNoName());
					ppo.setNoReturnchar(po.getNoReturnchar());
					ppo.setNoSerial(po.getNoSerial());
					ppo.setNoStart(po.getNoStart());
					ppo.setNoSymbol(po.getNoSymbol());
					ppo.setNoNextval(po.getNoNextval()); 
					session.update(ppo);
					transaction.commit();
					retString = "true";
				} else {
					retString = "repeat";
				}
			} catch (Exception e) {
				retString = "false";
				e.printStackTrace();
				transaction.rollback();
				throw e;
			}
		} catch (Throwable e) {
		}
		session.close();
		session = null;
		transaction = null;
		return retString;
		
	}
}
