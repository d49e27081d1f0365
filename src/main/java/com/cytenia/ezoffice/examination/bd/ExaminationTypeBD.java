/*
 * Stores question types through HibernateBase's session. Each method opens the session with begin,
 * flushes, closes it with ExaminationStockBD.close and sets the field to null, turning any failure
 * into a logged false or null. Deletion shares ExaminationStockBD.idList, and getTypeList adds the
 * caller's clause to a filter on the domain.
 */
package com.cytenia.ezoffice.examination.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.examination.po.ExaminationTypePO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The exam question types (ExaminationTypePO).
 */
public class ExaminationTypeBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ExaminationTypeBD.class.getName());

	public boolean save(ExaminationTypePO po) {
		try {
			begin();
			session.save(po);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to save ExaminationTypePO: " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	public ExaminationTypePO load(Long id) {
		try {
			begin();
			return (ExaminationTypePO) session.load(ExaminationTypePO.class, id);
		} catch (Exception e) {
			logger.error("error to load ExaminationTypePO: " + e.getMessage());
			return null;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/** Renames the type id; who made it and its domain stay. */
	public boolean update(ExaminationTypePO po, Long id) {
		try {
			begin();
			// Only typeName is copied, so fields of po other than the name are ignored.
			ExaminationTypePO old = (ExaminationTypePO) session.load(ExaminationTypePO.class, id);
			old.setTypeName(po.getTypeName());
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to update ExaminationTypePO: " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	public boolean delete(Long id) {
		// A null id becomes "null", which idList rejects, so the result is false.
		return delBatch(String.valueOf(id));
	}

	/** Deletes the types of a comma-separated id list. */
	public boolean delBatch(String ids) {
		try {
			begin();
			// idList always yields at least "-1", so an empty list deletes no type.
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationTypePO po where po.id in (" + ExaminationStockBD.idList(ids) + ")");
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to delete ExaminationTypePO: " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/**
	 * The types of the domain as {id, typeName}; where is the caller's condition on po (the
	 * rights' clause), with its order by.
	 */
	public List getTypeList(Long domainId, String where) {
		try {
			begin();
			// where follows an "and", so it must begin with a condition on po; an empty where
			// breaks the query and null is returned. Each row is an Object[] of the id and the
			// name.
			return session.createQuery("select po.id, po.typeName from com.cytenia.ezoffice.examination.po.ExaminationTypePO po where po.domainID = :domainId and "
					+ where).setLong("domainId", domainId.longValue()).list();
		} catch (Exception e) {
			logger.error("error to getTypeList: " + e.getMessage());
			return null;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}
}
