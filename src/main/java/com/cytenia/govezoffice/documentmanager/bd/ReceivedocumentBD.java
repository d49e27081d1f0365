/*
 * Reads and writes the received-document settings through the session that HibernateBase provides.
 * Each method calls begin() before it touches session, and always calls closeSession() in finally,
 * so no session outlives a call. Failed reads answer null, and a failed update is only logged.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.po.BaseInfoPO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The settings of received documents: the receipt serial rules (ReceiveFileSeqPO) and the base lists
 * a receive form offers. Errors are logged; a failed read gives null.
 */
public class ReceivedocumentBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ReceivedocumentBD.class.getName());

	/** The serial rule with the id; null when there is none. */
	public ReceiveFileSeqPO loadRecSeqPO(String id) {
		try {
			begin();
			// session.get answers null when no row has the id; a non-numeric id throws
			// NumberFormatException inside the try, which is logged and also gives null.
			return (ReceiveFileSeqPO) session.get(ReceiveFileSeqPO.class, new Long(id));
		} catch (Exception e) {
			logger.error("loadRecSeqPO " + id + ": " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
	}

	/** Stores the rule as it is now (its last serial, the year it counts in). */
	public void updateRecSeqPO(ReceiveFileSeqPO po) {
		try {
			begin();
			session.update(po);
			// Flushed before finally closes the session, so the UPDATE is issued while the session
			// is still open.
			session.flush();
		} catch (Exception e) {
			logger.error("updateRecSeqPO " + po.getId() + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/**
	 * The base lists of a receive form, each ';'-separated, from the documents' one base record
	 * (BaseInfoPO, which the settings keep): [id, file types, pigeonhole types (none kept), content
	 * levels (document kinds), secret levels, urgency levels, keeping terms]; null when there is none.
	 */
	public Object[] getReceivedocumentBaseInfo() {
		try {
			begin();
			// Ordered by id, so when several base records exist the one with the lowest id is
			// used.
			List list = session.find("select po.id, po.fileType, po.contentLevel, po.secretLevel, po.transactLevel, po.keepSecretLevel from "
					+ BaseInfoPO.class.getName() + " po order by po.id");
			if (list.isEmpty()) {
				return null;
			}
			Object[] row = (Object[]) list.get(0);
			// The six selected columns fill slots 0, 1, 3, 4, 5 and 6, and slot 2 is left null;
			// for a row [7, ft, cl, sl, tl, kl] the result is [7, ft, null, cl, sl, tl, kl].
			return new Object[] { row[0], row[1], null, row[2], row[3], row[4], row[5] };
		} catch (Exception e) {
			logger.error("getReceivedocumentBaseInfo: " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
	}
}
