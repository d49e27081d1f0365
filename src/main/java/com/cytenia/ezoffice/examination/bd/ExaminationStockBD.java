/*
 * Reads and writes bank questions and their options through the Hibernate session that
 * HibernateBase opens with begin(). Every public method opens that session, does its work,
 * flushes, and in finally closes it through close and sets the inherited session field back to
 * null. Since the session is a field of the instance, one call must finish before the next begins
 * on the same object. Options are never edited in place: save writes the question and then its
 * options, and update deletes a question's options and writes the new ones. Caller id lists pass
 * through idList before they enter an HQL in clause, and getStockIdArrByRandom draws question ids
 * under a rights clause built by ManagerBD.
 */
package com.cytenia.ezoffice.examination.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.examination.po.ExaminationItemPO;
import com.cytenia.ezoffice.examination.po.ExaminationStockPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * The question bank (ExaminationStockPO with its options, ExaminationItemPO).
 */
public class ExaminationStockBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ExaminationStockBD.class.getName());

	/** A comma-separated id list as numbers only ("-1" when it names none). */
	static String idList(String ids) {
		// Starting from -1 keeps the in clause valid when ids names nothing: null or ",," gives
		// "-1", and " 3, ,7" gives "-1,3,7".
		StringBuffer out = new StringBuffer("-1");
		String[] parts = (ids == null ? "" : ids).split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				// Long.parseLong lets only numbers through, so a part such as "3a" throws
				// NumberFormatException, which each caller's catch turns into false.
				out.append(",").append(Long.parseLong(parts[i].trim()));
			}
		}
		return out.toString();
	}

	/**
	 * Saves the options of a choice: para is {itemOption[], isResult[]}, in their order; none for
	 * an open question. (Unsaved options compare equal, so they are saved one by one, not as a set.)
	 */
	private void saveItems(ExaminationStockPO po, Object[] para) throws Exception {
		String[] options = para == null ? null : (String[]) para[0];
		String[] results = para == null ? null : (String[]) para[1];
		for (int i = 0; options != null && i < options.length; i++) {
			ExaminationItemPO item = new ExaminationItemPO();
			item.setItemOption(options[i]);
			// A missing or shorter isResult array marks the extra options "0": three options with
			// results {"1"} give "1", "0", "0".
			item.setIsResult(results != null && i < results.length ? results[i] : "0");
			// The option's index, as text, keeps the posted order: "0", "1", "2".
			item.setOrderCode(String.valueOf(i));
			item.setExaminationStockPO(po);
			session.save(item);
		}
	}

	public boolean save(ExaminationStockPO po, Object[] para) {
		try {
			begin();
			// The question is saved first so the options that saveItems saves next can point at
			// it.
			session.save(po);
			saveItems(po, para);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to save ExaminationStockPO: " + e.getMessage());
			return false;
		} finally {
			close(session);
			session = null;
		}
	}

	/** Replaces the question id with po and its options with those of para. */
	public boolean update(ExaminationStockPO po, Object[] para, Long id) {
		try {
			begin();
			// Hibernate's load of an id that does not exist throws once the first setter touches
			// it, and that exception ends in false.
			ExaminationStockPO old = (ExaminationStockPO) session.load(ExaminationStockPO.class, id);
			old.setExaminationType(po.getExaminationType());
			old.setExaminationStyle(po.getExaminationStyle());
			old.setSubject(po.getSubject());
			// Only type, style, subject and sign are copied; the creator, domain and id keep their
			// stored values.
			old.setSign(po.getSign());
			// All old options go, so the new ones get fresh rows, with orderCode taken from their
			// place in para.
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationItemPO item where item.examinationStockPO.examinationID = " + id.longValue());
			saveItems(old, para);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to update ExaminationStockPO: " + e.getMessage());
			return false;
		} finally {
			close(session);
			session = null;
		}
	}

	/** The question with its options. */
	public ExaminationStockPO load(Long id) {
		try {
			begin();
			ExaminationStockPO po = (ExaminationStockPO) session.load(ExaminationStockPO.class, id);
			// The option set is filled while the session is still open, because the finally block
			// closes the session before the caller reads it.
			Hibernate.initialize(po.getExaminationItem());
			return po;
		} catch (Exception e) {
			logger.error("error to load ExaminationStockPO: " + e.getMessage());
			return null;
		} finally {
			close(session);
			session = null;
		}
	}

	public boolean delete(Long id) {
		// A null id becomes the text "null", which idList cannot parse, so the result is false.
		return deleteBatch(String.valueOf(id));
	}

	/** Deletes the questions of a comma-separated id list, with their options. */
	public boolean deleteBatch(String ids) {
		try {
			begin();
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationStockPO po where po.examinationID in (" + idList(ids) + ")");
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to delete ExaminationStockPO: " + e.getMessage());
			return false;
		} finally {
			close(session);
			session = null;
		}
	}

	/** Moves the questions of a comma-separated id list into the bank sign. */
	public boolean move(String ids, String sign) {
		try {
			begin();
			List list = session.find("from com.cytenia.ezoffice.examination.po.ExaminationStockPO po where po.examinationID in (" + idList(ids) + ")");
			for (int i = 0; i < list.size(); i++) {
				((ExaminationStockPO) list.get(i)).setSign(sign);
			}
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to move ExaminationStockPO: " + e.getMessage());
			return false;
		} finally {
			close(session);
			session = null;
		}
	}

	/**
	 * At most rows ids, drawn at random, of the questions of style (and of type and bank sign when
	 * given) that the user's right rightCode lets him manage.
	 */
	public String[] getStockIdArrByRandom(Long userId, Long orgId, String rightCode, String style, String type, String sign, String rows) {
		// This runs before the try, so an exception here, including one from a null userId or
		// orgId, reaches the caller instead of returning null.
		String right = new ManagerBD().getRightFinalWhere(userId.toString(), orgId.toString(), rightCode, "po.createdOrg", "po.createdEmp");
		try {
			begin();
			// The rights clause is ANDed in as it comes and names the alias po.
			String hql = "select po.examinationID from com.cytenia.ezoffice.examination.po.ExaminationStockPO po where po.examinationStyle = :style and " + right;
			if (type != null && type.length() > 0) {
				hql += " and po.examinationType = :type";
			}
			if (sign != null && sign.length() > 0) {
				hql += " and po.sign = :sign";
			}
			Query query = session.createQuery(hql).setString("style", style);
			if (type != null && type.length() > 0) {
				// A non-numeric type throws here and the method returns null.
				query.setLong("type", Long.parseLong(type));
			}
			if (sign != null && sign.length() > 0) {
				query.setString("sign", sign);
			}
			// The ids are copied so that the shuffle reorders a list of their own.
			List ids = new ArrayList(query.list());
			Collections.shuffle(ids);
			// With rows "10" and 4 matches, all 4 ids come back in random order; a non-numeric or
			// negative rows throws and yields null.
			int n = Math.min(Integer.parseInt(rows.trim()), ids.size());
			String[] out = new String[n];
			for (int i = 0; i < n; i++) {
				out[i] = ids.get(i).toString();
			}
			return out;
		} catch (Exception e) {
			logger.error("error to getStockIdArrByRandom: " + e.getMessage());
			return null;
		} finally {
			close(session);
			session = null;
		}
	}

	/**
	 * This is static so ExaminationTypeBD can close its sessions the same way; a failing close is
	 * logged and swallowed.
	 */
	static void close(net.sf.hibernate.Session session) {
		try {
			if (session != null) {
				session.close();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
}
