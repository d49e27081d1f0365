/*
 * The base for the warehouse BDs. Subclasses get a session from HibernateBase's begin(), do their
 * work and call close() in a finally block. exists serves uniqueness checks, saveInStock a shared
 * save-or-update for records that belong to a warehouse, deleteAll bulk HQL deletes, and texts the
 * conversion of values for screens.
 */
package com.cytenia.ezoffice.resource.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.resource.po.StockPO;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * What the warehouse BDs share: each call opens its own session and closes it; a failure is
 * printed and answers false, null or an empty value.
 */
abstract class StockHibernateBD extends HibernateBase {

	/** Closes the session that begin() opened. */
	protected void close() {
		try {
			if (session != null) {
				session.close();
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		// The field is cleared even when closing fails, so the next begin() starts from a fresh
		// session.
		session = null;
	}

	/** Whether a record of the query (":name" bound to each value in turn) exists, the record id aside. */
	protected boolean exists(String hql, Long id, String[] names, String[] values) throws HibernateException {
		// The exclusion is appended as "and po.id<>", so the query must use the alias po and end
		// in its where clause. For example, updating record 5 ignores record 5 itself.
		Query query = session.createQuery(hql + (id == null ? "" : " and po.id<>" + id.longValue()));
		for (int i = 0; i < names.length; i++) {
			// A null value is bound as "".
			query.setString(names[i], values[i] == null ? "" : values[i]);
		}
		return !query.list().isEmpty();
	}

	/**
	 * Saves a new record of a warehouse, or updates one with the given id through the copy that the
	 * session loads; false if the query of a same-named record in that warehouse finds one.
	 */
	protected boolean saveInStock(Object po, Long id, String stockId, String sameHql, String[] names, String[] values,
			Class cls, String[] properties) {
		// stockId may hold several ids, and only the first is used. For example, "4,9" gives 4.
		Long stock = new Long(stockId.trim().split(",")[0]);
		try {
			begin();
			if (exists(sameHql + " and po.stock.id=" + stock.longValue(), id, names, values)) {
				return false;
			}
			Object record = po;
			// On update, each listed property is copied from the posted object onto the loaded
			// one, nulls included.
			if (id != null) {
				record = session.load(cls, id);
				for (int i = 0; i < properties.length; i++) {
					org.apache.commons.beanutils.PropertyUtils.setProperty(record, properties[i],
							org.apache.commons.beanutils.PropertyUtils.getProperty(po, properties[i]));
				}
			}
			// The record must have a stock property. It is always set to the warehouse loaded
			// here, whatever the posted object held.
			org.apache.commons.beanutils.PropertyUtils.setProperty(record, "stock", session.load(StockPO.class, stock));
			session.saveOrUpdate(record);
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** Deletes the records of an HQL query. */
	protected boolean deleteAll(String hql) {
		try {
			begin();
			// Hibernate loads each record the query matches and deletes it. The count it returns
			// is not used.
			session.delete(hql);
			session.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
	}

	/** The values as text, null as "". */
	protected static String[] texts(Object[] values) {
		String[] texts = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			texts[i] = values[i] == null ? "" : values[i].toString();
		}
		return texts;
	}
}
