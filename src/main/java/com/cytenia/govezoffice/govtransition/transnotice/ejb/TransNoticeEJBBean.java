/*
 * Persistence service, written as a session bean, for inner notices, their per-receiver receipts
 * and address-book groups. Each public method runs in its own session: it calls begin(), works
 * through the inherited session field and flushes its writes. In finally it closes the session and
 * sets it to null, so no session outlives one call. Saves and single loads go through saveNew and
 * get; marking receipts, updating a group and deleting groups handle the session inline.
 */
package com.cytenia.govezoffice.govtransition.transnotice.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticePO;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticeReceivePO;

import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 公文传输: inner notices with their receipts, and the address book of receiving-unit groups.
 */
public class TransNoticeEJBBean extends HibernateBase implements SessionBean {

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

	/** Marks the receiver's receipt of the notice as received. */
	public boolean updateNoticesReceiveStatus(String noticeID, String receiverID) throws Exception {
		begin();
		try {
			// Both ids are parsed with new Long, so a null or non-numeric string throws after
			// begin(); the finally still closes the session.
			Iterator it = session.iterate("from com.cytenia.govezoffice.govtransition.transnotice.po.TransInnerNoticeReceivePO po"
					+ " where po.noticeId = ? and po.receiverId = ?",
					new Object[] { new Long(noticeID), new Long(receiverID) },
					new net.sf.hibernate.type.Type[] { net.sf.hibernate.Hibernate.LONG, net.sf.hibernate.Hibernate.LONG });
			// Every matching receipt gets the same status and time, so duplicate rows for one
			// receiver are all marked; found stays false when none match.
			boolean found = false;
			while (it.hasNext()) {
				TransInnerNoticeReceivePO po = (TransInnerNoticeReceivePO) it.next();
				po.setReceiveStatus("1");
				po.setReceiveDate(new Date());
				found = true;
			}
			session.flush();
			return found;
		} finally {
			session.close();
			session = null;
		}
	}

	public Long saveTransInnerNoticePO(TransInnerNoticePO innerNoticePO) throws Exception {
		return (Long) saveNew(innerNoticePO);
	}

	public TransInnerNoticePO loadTransInnerNoticePO(Long noticeID) throws Exception {
		return (TransInnerNoticePO) get(TransInnerNoticePO.class, noticeID);
	}

	public TransInnerNoticeReceivePO loadTransInnerNoticeReceivePO(Long keyID) throws Exception {
		return (TransInnerNoticeReceivePO) get(TransInnerNoticeReceivePO.class, keyID);
	}

	public Long saveTransGroupPO(TransGroupPO groupPO) throws Exception {
		// Clearing the id makes save assign a new key, so a group passed in with an old id is
		// inserted as a new row.
		groupPO.setGroupId(null);
		return (Long) saveNew(groupPO);
	}

	public boolean updateTransGroupPO(TransGroupPO oldGroupPO) throws Exception {
		begin();
		try {
			session.update(oldGroupPO);
			session.flush();
			return true;
		} finally {
			session.close();
			session = null;
		}
	}

	public TransGroupPO loadTransGroupPO(Long groupID) throws Exception {
		return (TransGroupPO) get(TransGroupPO.class, groupID);
	}

	/** Deletes the address-book groups whose ids are given, separated by commas. */
	public boolean delAddrList(String Ids) throws Exception {
		begin();
		try {
			// Blank pieces are skipped and unknown ids ignored, so "3,,5," deletes groups 3 and 5.
			// A non-numeric piece throws before the flush.
			String[] ids = Ids.split(",");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().length() > 0) {
					Object po = session.get(TransGroupPO.class, new Long(ids[i].trim()));
					if (po != null) {
						session.delete(po);
					}
				}
			}
			session.flush();
			return true;
		} finally {
			session.close();
			session = null;
		}
	}

	private java.io.Serializable saveNew(Object po) throws Exception {
		begin();
		try {
			java.io.Serializable id = session.save(po);
			session.flush();
			return id;
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * Returns null when no row has that id; the session is closed before the object reaches the
	 * caller.
	 */
	private Object get(Class cls, Long id) throws Exception {
		begin();
		try {
			return session.get(cls, id);
		} finally {
			session.close();
			session = null;
		}
	}
}
