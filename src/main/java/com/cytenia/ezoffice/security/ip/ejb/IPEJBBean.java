/*
 * Saves, edits, reads, deletes and confirms IPPO rows through the session inherited from
 * HibernateBase. Each public method calls begin() first and closeSession() in finally, so every
 * call uses a session of its own. delete and delBatch both end in each with delete=true, and pass
 * ends in each with delete=false, so removal and confirmation parse ids and report ranges the same
 * way.
 */
package com.cytenia.ezoffice.security.ip.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.security.ip.po.IPPO;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * IP访问控制: the address ranges opened for a time (IPPO). delete, delBatch and pass answer the
 * ranges they touched ("begin-end,"), for the operation log.
 */
public class IPEJBBean extends HibernateBase implements SessionBean {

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


	public boolean add(IPPO po) throws Exception {
		begin();
		try {
			session.save(po);
			session.flush();
			return true;
		} finally {
			closeSession();
		}
	}

	public boolean modify(IPPO po) throws Exception {
		begin();
		try {
			// load expects the row to exist. Only the six fields below are copied, so apply time,
			// confirmers and domain keep their stored values.
			IPPO old = (IPPO) session.load(IPPO.class, new Long(po.getId()));
			old.setIpAddressBegin(po.getIpAddressBegin());
			old.setIpAddressEnd(po.getIpAddressEnd());
			old.setIpOpenBeginTime(po.getIpOpenBeginTime());
			old.setIpOpenEndTime(po.getIpOpenEndTime());
			old.setIpIsOpen(po.getIpIsOpen());
			old.setIpProposer(po.getIpProposer());
			session.flush();
			return true;
		} finally {
			closeSession();
		}
	}

	public List selectSingle(String id) throws Exception {
		begin();
		try {
			// Rows are Object[] in select order, with the end address before the begin address. A
			// non-numeric id throws before the query runs.
			return session.createQuery("select po.ipAddressEnd,po.ipAddressBegin,po.ipOpenBeginTime,po.ipOpenEndTime,po.ipIsOpen,po.ipProposer"
					+ " from com.cytenia.ezoffice.security.ip.po.IPPO po where po.id=:id").setLong("id", Long.parseLong(id)).list();
		} finally {
			closeSession();
		}
	}

	public String delete(String id) throws Exception {
		// The added comma lets a single id go through the list parsing: "7" becomes "7,".
		return delBatch(id + ",");
	}

	public String delBatch(String ids) throws Exception {
		return each(ids, true);
	}

	public String pass(String ids) throws Exception {
		return each(ids, false);
	}

	private String each(String ids, boolean delete) throws Exception {
		StringBuffer result = new StringBuffer();
		begin();
		try {
			// For " 3,,5" the pieces are " 3", "" and "5". Blank pieces are skipped and ids with
			// no row are skipped silently. A non-numeric piece throws out of the loop, after
			// closeSession has run in finally.
			String[] idArr = ids.split(",");
			for (int i = 0; i < idArr.length; i++) {
				if (idArr[i].trim().length() == 0) {
					continue;
				}
				IPPO po = (IPPO) session.get(IPPO.class, Long.valueOf(idArr[i].trim()));
				if (po == null) {
					continue;
				}
				// The range is read before the delete, while the row is still attached to the
				// session.
				result.append(po.getIpAddressBegin()).append("-").append(po.getIpAddressEnd()).append(",");
				if (delete) {
					session.delete(po);
				} else {
					po.setIpIsOpen((byte) 1);
				}
			}
			session.flush();
		} finally {
			closeSession();
		}
		return result.toString();
	}
}
