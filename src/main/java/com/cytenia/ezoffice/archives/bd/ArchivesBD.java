/*
 * Reads a domain's filing settings through Hibernate and answers whether one of them files a given
 * code; any other case, a query failure included, answers "-1". The session is closed, and session
 * and transaction cleared, on every path.
 */
package com.cytenia.ezoffice.archives.bd;

import com.cytenia.common.hibernate.HibernateBase;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The filing (归档) settings that the records parameters keep (DossierParaAction,
 * OA_ARCHIVES_PIGEONHOLESET: one per domain, its type the comma-separated codes of what is filed,
 * such as GZLC workflows and GWGL documents).
 */
public class ArchivesBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ArchivesBD.class.getName());

	/** The id of the domain's filing setting when it files what code names; "-1" when it does not. */
	public String archivesPigeonholeSet(String code, String domainId) {
		try {
			begin();
			List list = session.createQuery("select po.pigeonholeSetId, po.pigeonholeSetType from com.cytenia.ezoffice.archives.po.ArchivesPigeonholeSetPO po"
					+ " where po.domainId = :domainId order by po.pigeonholeSetId").setString("domainId", domainId).list();
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[]) list.get(i);
				// Wrapping both sides in commas matches only whole entries, e.g. "GZLC" matches
				// "GWGL,GZLC" but not "GZLCX"; with several settings, the lowest id listing the
				// code wins.
				if (row[1] != null && ("," + row[1] + ",").indexOf("," + code + ",") >= 0) {
					return row[0].toString();
				}
			}
		} catch (Exception e) {
			logger.error("archivesPigeonholeSet error:" + e.getMessage());
		} finally {
			try {
				// A failing close is ignored, so it cannot replace the answer already chosen.
				session.close();
			} catch (Exception e) {
			}
			session = null;
			transaction = null;
		}
		return "-1";
	}
	/**
	 * After an archives borrowing flow (module 12) is cancelled, the borrowed archives' count comes
	 * back. No table of this program keeps archives borrowing records, so there is nothing to restore.
	 */
	public void restoreBorrowCountAfterCancel(String recordId) throws IllegalAccessException, InvocationTargetException {
	}
}
