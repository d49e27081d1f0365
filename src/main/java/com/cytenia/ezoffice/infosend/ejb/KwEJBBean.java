/*
 * Keeps journal issues (KwPO) and their links to information items (one KwxxPO per information id)
 * together. save replaces an issue's whole link set, saveKwxx appends to it, setSHZT changes
 * review states, load reads an issue with its information, and remove deletes the links and the
 * issue. Each public method opens the inherited session with begin(), flushes, and then calls
 * close(). Only HibernateException is caught; it is printed and turned into the failure value.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.infosend.po.KwPO;
import com.cytenia.ezoffice.infosend.po.KwxxPO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * Session bean of the journal issues (刊物, SFT_XXBS_KW) and the information each one holds
 * (SFT_XXBS_KWXX), as KwBD calls it: writers return 0 on success and -1 on failure.
 */
public class KwEJBBean extends HibernateBase implements SessionBean {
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

	/** Saves a journal issue (new when it has no kwid) with the information xxids as its content; its kwid, or null. */
	public Long save(KwPO po, String[] xxids) {
		Long kwid = null;
		try {
			begin();
			// Without a kwid, the issue is inserted and gets a generated one. With a kwid, it is
			// updated and its old links are deleted first, so xxids becomes the complete content.
			// Example: issue 5 linked to a and b, saved with {c}, ends linked to c only.
			if (po.getKwid() == null) {
				kwid = (Long) session.save(po);
			} else {
				session.update(po);
				kwid = po.getKwid();
				session.delete("from com.cytenia.ezoffice.infosend.po.KwxxPO po where po.kwid = ?", kwid, Hibernate.LONG);
			}
			add(kwid, xxids);
			session.flush();
		} catch (HibernateException e) {
			// A failed save answers null, not the id that may already have been generated.
			kwid = null;
			e.printStackTrace();
		}
		close();
		return kwid;
	}

	/** Adds the information xxids to the journal issue kwid (an adopted information, XxcyAction); nothing without a kwid. */
	public int saveKwxx(String kwid, String[] xxids) {
		// A missing kwid means there is nothing to add, and it is reported as success, 0.
		if (kwid == null || "".equals(kwid)) {
			return 0;
		}
		int result = 0;
		try {
			begin();
			// Links are appended without looking at existing ones, so an xxid added twice to an
			// issue gives two KwxxPO rows.
			add(Long.valueOf(kwid), xxids);
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		close();
		return result;
	}

	/** Sets the review state of the journal issues whose kwids are joined by commas. */
	public int setSHZT(String kwids, Integer shzt) {
		int result = 0;
		try {
			begin();
			String[] ids = kwids.split(",");
			for (int i = 0; i < ids.length; i++) {
				// Each id is trimmed, so "3, 4" works. An id with no issue is skipped, and the
				// state set on a found issue is written by the flush.
				Iterator it = session.iterate("from com.cytenia.ezoffice.infosend.po.KwPO po where po.kwid = ?", Long.valueOf(ids[i].trim()),
						Hibernate.LONG);
				if (it.hasNext()) {
					((KwPO) it.next()).setShzt(shzt);
				}
			}
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		close();
		return result;
	}

	/** The journal issue kwid ("kwPO") with the information it holds ("xxList", SyxxPO); null when there is none. */
	public Map load(String kwid) {
		Map result = null;
		try {
			begin();
			Iterator it = session.iterate("from com.cytenia.ezoffice.infosend.po.KwPO po where po.kwid = ?", Long.valueOf(kwid), Hibernate.LONG);
			if (it.hasNext()) {
				result = new HashMap();
				result.put("kwPO", it.next());
				// Information is joined to the links by xxid, so a linked id with no SyxxPO row is
				// left out of xxList. A kwid without an issue answers null, not an empty map.
				result.put("xxList", session.find("select xx from com.cytenia.ezoffice.infosend.po.SyxxPO xx, com.cytenia.ezoffice.infosend.po.KwxxPO"
						+ " kwxx where kwxx.kwid = ? and xx.xxid = kwxx.xxid", Long.valueOf(kwid), Hibernate.LONG));
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		close();
		return result;
	}

	/** Deletes the journal issues whose kwids are joined by commas, with their information rows. */
	public int remove(String kwids) {
		int result = 0;
		try {
			begin();
			String[] ids = kwids.split(",");
			for (int i = 0; i < ids.length; i++) {
				Long kwid = Long.valueOf(ids[i].trim());
				// Links go before their issue, id by id, so no KwxxPO row is left pointing at a
				// removed issue.
				session.delete("from com.cytenia.ezoffice.infosend.po.KwxxPO po where po.kwid = ?", kwid, Hibernate.LONG);
				session.delete("from com.cytenia.ezoffice.infosend.po.KwPO po where po.kwid = ?", kwid, Hibernate.LONG);
			}
			session.flush();
		} catch (HibernateException e) {
			result = -1;
			e.printStackTrace();
		}
		close();
		return result;
	}

	private void add(Long kwid, String[] xxids) throws HibernateException {
		// A null xxids adds nothing; each entry becomes its own KwxxPO row for kwid.
		for (int i = 0; xxids != null && i < xxids.length; i++) {
			KwxxPO kwxx = new KwxxPO();
			kwxx.setKwid(kwid);
			kwxx.setXxid(xxids[i]);
			session.save(kwxx);
		}
	}

	private void close() {
		try {
			session.close();
		} catch (HibernateException e) {
		}
	}
}
