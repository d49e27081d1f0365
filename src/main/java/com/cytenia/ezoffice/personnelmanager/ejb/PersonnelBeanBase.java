/*
 * Gives the HR session beans empty EJB lifecycle methods and a small set of Hibernate helpers.
 * Each helper wraps its work in inSession, so a call that uses several helpers opens and closes
 * several sessions in turn. storeKeeping, for example, uses three: it reads the metadata, loads
 * the stored row and writes po. find runs HQL with named parameters. taken builds on find to test
 * for duplicates, and values builds the maps both of them take.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.SessionContext;

import net.sf.hibernate.Query;
import net.sf.hibernate.metadata.ClassMetadata;

/**
 * What the HR session beans share: each call opens a Hibernate session with begin(), flushes
 * what it changed and always closes the session, as PersonalPositionEJBBean does; failures are
 * printed and rethrown.
 */
public class PersonnelBeanBase extends HibernateBase implements javax.ejb.SessionBean {
	/**
	 * Set by the container through setSessionContext; none of the helpers here read it.
	 */
	SessionContext sessionContext;

	public void ejbCreate() throws javax.ejb.CreateException {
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

	/** Work done in one session. */
	protected interface Work {
		Object run() throws Exception;
	}

	/** Runs work in a session of its own, flushed when the work is done and always closed. */
	protected Object inSession(Work work) throws Exception {
		try {
			this.begin();
			Object result = work.run();
			// Changes are flushed only when run returns normally. On an exception the session is
			// closed without a flush.
			this.session.flush();
			return result;
		} catch (Exception e) {
			// The exception is printed, then rethrown unchanged, so callers still see the original
			// type.
			e.printStackTrace();
			throw e;
		} finally {
			this.session.close();
		}
	}

	/** Inserts po and returns its new id. */
	protected Long insert(final Object po) throws Exception {
		return (Long) inSession(() -> this.session.save(po));
	}

	/** The row with this id, or null when there is none. */
	protected Object get(final Class type, final Long id) throws Exception {
		return inSession(() -> this.session.get(type, id));
	}

	/** Writes every field of po over the row with po's id. */
	protected Boolean store(final Object po) throws Exception {
		return (Boolean) inSession(() -> {
			this.session.update(po);
			return Boolean.TRUE;
		});
	}

	/**
	 * Deletes the rows of the mapped class whose idField is among ids ("3,7,12"). Every id must be
	 * a number, else nothing is deleted and NumberFormatException is thrown.
	 */
	protected Boolean deleteIds(final String className, final String idField, final String ids) throws Exception {
		// Each piece must parse after trimming. For example, "3, 7" passes, while "" or "3,x"
		// throws NumberFormatException before any session opens.
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			Long.parseLong(arr[i].trim());
		}
		return (Boolean) inSession(() -> {
			// ids goes into the HQL as it was given, but only after every piece has been checked
			// as a number.
			this.session.delete("from " + className + " po where po." + idField + " in (" + ids + ")");
			return Boolean.TRUE;
		});
	}

	/** Runs hql with its named parameters (name to value). */
	protected List find(final String hql, final Map params) throws Exception {
		return (List) inSession(() -> {
			Query query = this.session.createQuery(hql);
			if (params != null) {
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					query.setParameter((String) e.getKey(), e.getValue());
				}
			}
			return query.list();
		});
	}

	/**
	 * True when a row of the mapped class other than the one whose idField is id (null: any row)
	 * has the values given (field path, such as "emp.empId", to value).
	 */
	protected boolean taken(String className, String idField, Long id, Map values) throws Exception {
		Map params = new HashMap();
		// "1=1" lets every condition be appended the same way with " and".
		StringBuffer hql = new StringBuffer("select po." + idField + " from " + className + " po where 1=1");
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// A parameter name cannot contain dots, so "emp.empId" is bound as :emp_empId.
			String name = ((String) e.getKey()).replace('.', '_');
			hql.append(" and po.").append(e.getKey()).append("=:").append(name);
			params.put(name, e.getValue());
		}
		if (id != null) {
			// On update, the row being changed is left out so that its own current values do not
			// count as taken.
			hql.append(" and po.").append(idField).append("<>:id");
			params.put("id", id);
		}
		return !find(hql.toString(), params).isEmpty();
	}

	/** What Hibernate knows of the mapped class: its id and properties, to read and set. */
	protected ClassMetadata meta(final Class type) throws Exception {
		return (ClassMetadata) inSession(() -> this.session.getSessionFactory().getClassMetadata(type));
	}

	/**
	 * Writes po over the row id; the properties named in kept keep their stored values (who made
	 * the row, its domain, ...).
	 */
	protected Boolean storeKeeping(Object po, Long id, String... kept) throws Exception {
		ClassMetadata meta = meta(po.getClass());
		// The id is set on po itself, so the update targets row id whatever id po carried.
		meta.setIdentifier(po, id);
		Object stored = get(po.getClass(), id);
		for (int i = 0; i < kept.length; i++) {
			// The kept values come from the row as stored, loaded in a separate session before po
			// is written.
			meta.setPropertyValue(po, kept[i], meta.getPropertyValue(stored, kept[i]));
		}
		return store(po);
	}

	/** A map of the pairs given as key, value, key, value, ... */
	protected static Map values(Object... pairs) {
		Map map = new HashMap();
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException at
		// the last key. A repeated key keeps its last value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}
}
