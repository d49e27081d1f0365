/*
 * Stores and changes ISO paper hand-out sheets (IsoPaperPO) and borrowing requests
 * (IsoBorrowUserPO) through the Hibernate session that HibernateBase provides. Each database
 * method opens the session with begin(), flushes its change before returning, and closes the
 * session in finally. Every call is therefore its own unit of work, and the class keeps no state
 * between calls. Status updates change loaded objects, and the flush writes those changes without
 * an explicit update. setBorrowStatus builds a request holding only an id and a status and hands
 * it to updateBorrowPO, whose null-skipping copy leaves the other stored fields alone.
 */
package com.cytenia.ezoffice.information.isodoc.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.isodoc.po.IsoBorrowUserPO;
import com.cytenia.ezoffice.information.isodoc.po.IsoPaperPO;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * ISO controlled papers (ISOPaperAction): hand-out sheets saved, loaded, their status changed and
 * deleted; and the borrowing requests that the ISO borrowing flow keeps (IsoWorkFlow). A failure is
 * logged and answers -1 (or "-1", or null).
 */
public class IsoDocBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(IsoDocBD.class.getName());


	/** Saves a hand-out sheet (handed out now unless a time is given); its id. */
	public Long saveIsoPaperPO(IsoPaperPO po) {
		try {
			begin();
			// Only a missing time is filled, so a hand-out time set by the caller is stored as
			// given.
			if (po.getProvideTime() == null) {
				po.setProvideTime(new Date());
			}
			// The id Hibernate generates on save is returned, and the flush sends the insert while
			// the session is still open.
			Long id = (Long) session.save(po);
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("saveIsoPaperPO error:" + e.getMessage());
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	public IsoPaperPO loadIsoPaperPO(String isoPaperId) {
		try {
			begin();
			return (IsoPaperPO) session.load(IsoPaperPO.class, Long.valueOf(isoPaperId));
		} catch (Exception e) {
			logger.error("loadIsoPaperPO error:" + e.getMessage());
			return null;
		} finally {
			closeSession();
		}
	}

	/**
	 * Sets the status of a sheet; arg is {status, userId, userName}. Any status but "0" (handed
	 * out) records who took the papers back, and when.
	 */
	public String updatePaperPO(String isoPaperId, String[] arg) {
		try {
			begin();
			IsoPaperPO po = (IsoPaperPO) session.load(IsoPaperPO.class, Long.valueOf(isoPaperId));
			po.setPaperStatus(arg[0]);
			// Example: arg {"2", "17", name} sets status "2", backTime to now and backUserId 17.
			// arg {"0"} only sets the status, so a one-element array is enough there, and earlier
			// back fields stay as they were. A non-numeric arg[1] is caught and answers "-1".
			if (!"0".equals(arg[0])) {
				po.setBackTime(new Date());
				po.setBackUserId(Long.valueOf(arg[1]));
				po.setBackUserName(arg[2]);
			}
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("updatePaperPO error:" + e.getMessage());
			return "-1";
		} finally {
			closeSession();
		}
	}

	public String deletePaperPO(String isoPaperId) {
		try {
			begin();
			session.delete(session.load(IsoPaperPO.class, Long.valueOf(isoPaperId)));
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("deletePaperPO error:" + e.getMessage());
			return "-1";
		} finally {
			closeSession();
		}
	}

	/** Saves a borrowing request; its id. */
	public Long saveBorrowPO(IsoBorrowUserPO po) {
		try {
			begin();
			Long id = (Long) session.save(po);
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("saveBorrowPO error:" + e.getMessage());
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	/** Takes what the form gives (the fields that are not null) into the saved request; its id. */
	public Long updateBorrowPO(IsoBorrowUserPO po) {
		try {
			begin();
			// Only the non-null fields of po are copied onto the stored request, so a form that
			// sends just a status cannot blank the domain.
			IsoBorrowUserPO old = (IsoBorrowUserPO) session.load(IsoBorrowUserPO.class, po.getIsoBorrowUserId());
			if (po.getDomainId() != null) {
				old.setDomainId(po.getDomainId());
			}
			if (po.getBorrowStatus() != null) {
				old.setBorrowStatus(po.getBorrowStatus());
			}
			session.flush();
			return old.getIsoBorrowUserId();
		} catch (Exception e) {
			logger.error("updateBorrowPO error:" + e.getMessage());
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	public String setBorrowStatus(String isoBorrowUserId, String borrowStatus) {
		IsoBorrowUserPO po = new IsoBorrowUserPO();
		po.setIsoBorrowUserId(Long.valueOf(isoBorrowUserId));
		po.setBorrowStatus(borrowStatus);
		// The id must be numeric, because Long.valueOf runs here, outside updateBorrowPO's try. A
		// -1 from updateBorrowPO becomes "-1"; any real id becomes "1".
		return updateBorrowPO(po).longValue() < 0 ? "-1" : "1";
	}

	public String deleteBorrow(String isoBorrowUserId) {
		try {
			begin();
			session.delete(session.load(IsoBorrowUserPO.class, Long.valueOf(isoBorrowUserId)));
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("deleteBorrow error:" + e.getMessage());
			return "-1";
		} finally {
			closeSession();
		}
	}
}
