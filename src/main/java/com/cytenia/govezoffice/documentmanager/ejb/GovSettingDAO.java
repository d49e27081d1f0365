/*
 * Gives one persistent class, fixed at construction, operations to list, load, add, replace and
 * batch-delete its records on the inherited session. Every method ends by calling close(), which
 * also sets the session field to null, so a second call made without a fresh begin() meets a null
 * session.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;

import java.util.List;

/**
 * The record keeping shared by LeaderSettingDAO and DocAssistantDAO. The caller opens the session
 * with begin(); each method closes it.
 */
public class GovSettingDAO extends HibernateBase {

	private final Class poClass;

	GovSettingDAO(Class poClass) {
		this.poClass = poClass;
	}

	public List getList() throws Exception {
		try {
			// Newest first by id; for example, ids 1, 2 and 3 come back as 3, 2, 1.
			return session.find("from " + poClass.getName() + " po order by po.id desc");
		} finally {
			close();
		}
	}

	Object get(String id) throws Exception {
		try {
			// new Long(id) throws NumberFormatException for a non-numeric id; when no row has the
			// id, get returns null.
			return session.get(poClass, new Long(id));
		} finally {
			close();
		}
	}

	public void add(Object po) throws Exception {
		try {
			session.save(po);
			session.flush();
		} finally {
			close();
		}
	}

	/** Stores po over the record with its id, where one is there. */
	void replace(Long id, Object po) throws Exception {
		try {
			// The loaded copy is evicted before update attaches po, because otherwise the session
			// would hold two objects for one id. When no row has the id, nothing is written and
			// the session is still closed.
			Object old = session.get(poClass, id);
			if (old != null) {
				session.evict(old);
				session.update(po);
				session.flush();
			}
		} finally {
			close();
		}
	}

	/** Deletes the records whose ids are given, separated by commas. */
	public void delBatch(String ids) throws Exception {
		try {
			String[] id = ids.split(",");
			for (int i = 0; i < id.length; i++) {
				// Blank entries are skipped, so "4,,7, " deletes 4 and 7 only. An id with no row
				// is passed over, but a non-numeric entry throws and stops the batch before the
				// flush.
				if (id[i].trim().length() > 0) {
					Object po = session.get(poClass, new Long(id[i].trim()));
					if (po != null) {
						session.delete(po);
					}
				}
			}
			session.flush();
		} finally {
			close();
		}
	}

	/**
	 * Because the field is set to null, a second close() does nothing.
	 */
	void close() throws Exception {
		if (session != null) {
			session.close();
			session = null;
		}
	}
}
