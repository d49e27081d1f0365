/*
 * Loads, lists and deletes review submissions through Hibernate. Each business method opens the
 * inherited session with begin() and closes it in a finally block, so no session outlives a single
 * call. load hands back full objects with their attachment collection already filled. loadAccnew
 * hands back bare attachment columns. deleteBatch removes attachments before their parent, then
 * optionally removes the matching to-do rows, and flushes once at the end.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;

/**
 * Submissions for review through the flow (文件送审, module 34): one loaded with its attachments,
 * its attachments as rows, and deleted with its attachments and the flow's to-do rows
 * (WF_WORK) that point at it.
 */
public class GovSendFileCheckWithWorkFlowEJBBean extends HibernateBase implements SessionBean {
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

	/** The submission with its attachments, as the one element of a list; empty when there is none. */
	public List load(Long id) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO) session.get(GovSendFileCheckWithWorkFlowPO.class, id);
			if (po != null) {
				// The collection must be filled here, while the session is open, because
				// closeSession runs in the finally block before the caller reads it; a lazy
				// collection left unfilled could not load afterwards.
				Hibernate.initialize(po.getAccessory());
				list.add(po);
			}
			return list;
		} finally {
			closeSession();
		}
	}

	/** The attachments of a submission: [id, displayName, saveName], in the order they were saved. */
	public List loadAccnew(String id) throws Exception {
		begin();
		try {
			// Rows come back as Object[] of three columns, not as PO objects. A null or
			// non-numeric id fails in Long.parseLong with NumberFormatException before any query
			// runs, and the finally still closes the session.
			return session.createQuery("select acc.id, acc.displayName, acc.saveName from "
					+ GovSendFileCheckWithWorkFlowAccePO.class.getName() + " acc where acc.sendFileCheck.id = ? order by acc.id")
					.setLong(0, Long.parseLong(id)).list();
		} finally {
			closeSession();
		}
	}

	/** Deletes a submission and its attachments. */
	public void deleteBatch(String id) throws Exception {
		// A null tableId makes the two-argument form skip the to-do cleanup entirely.
		deleteBatch(id, null);
	}

	/** Deletes a submission and its attachments, and the to-do rows of it in the flow table tableId. */
	public void deleteBatch(String id, String tableId) throws Exception {
		begin();
		try {
			// Long.valueOf throws on a non-numeric id before anything is deleted, so a bad id
			// changes nothing.
			Long recordId = Long.valueOf(id);
			GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO) session.get(GovSendFileCheckWithWorkFlowPO.class, recordId);
			if (po != null) {
				// Each attachment is deleted on its own and the set is cleared before the parent
				// goes, so the parent is deleted with an empty collection and no attachment row
				// left pointing at it.
				for (Iterator it = po.getAccessory().iterator(); it.hasNext();) {
					session.delete(it.next());
				}
				po.getAccessory().clear();
				session.delete(po);
			}
			// The pattern admits only digits, so a null, empty or non-numeric tableId skips this
			// step. For example, "12" deletes the WF_WORK rows with workTableId 12 and
			// workRecordId equal to the record id, even when the submission itself was already
			// gone. A digit string too long for a long still throws in Long.valueOf.
			if (tableId != null && tableId.matches("\\d+")) {
				session.delete("from com.cytenia.ezoffice.workflow.po.WFWorkPO work where work.workTableId = ? and work.workRecordId = ?",
						new Object[] { Long.valueOf(tableId), recordId }, new net.sf.hibernate.type.Type[] { Hibernate.LONG, Hibernate.LONG });
			}
			// Nothing reaches the database before this flush. An exception earlier leaves every
			// delete unflushed, and the session is closed in finally either way.
			session.flush();
		} finally {
			closeSession();
		}
	}
}
