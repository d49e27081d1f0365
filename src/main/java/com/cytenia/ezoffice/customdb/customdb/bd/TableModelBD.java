/*
 * Looks up, checks and saves the custom database's classes through the Hibernate session that
 * HibernateBase supplies. Every method calls begin() first and always ends in closeSession() from
 * its finally block, so no session outlives a call. Errors are logged and never thrown: the check
 * methods then answer "0", getModelPO answers null, and updateModel answers "0".
 */
package com.cytenia.ezoffice.customdb.customdb.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.customdb.po.ModelPO;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * The classes (TMODEL) of the custom database, as the class list edits them.
 */
public class TableModelBD extends HibernateBase {

	private static Logger logger = Logger.getLogger(TableModelBD.class.getName());

	/** "1" when another class of the model's domain has its name, else "0". */
	public String checkModel(ModelPO po) {
		try {
			begin();
			// A new class has no id yet, so -1 stands in for it and the name is checked against
			// every class of the domain; an existing class leaves itself out through the <> test.
			List same = session.createQuery("select po.modelId from com.cytenia.ezoffice.customdb.customdb.po.ModelPO po"
					+ " where po.domainId=:domainId and po.modelName=:modelName and po.modelId<>:modelId")
					.setLong("domainId", po.getDomainId().longValue()).setString("modelName", po.getModelName())
					.setLong("modelId", po.getModelId() == null ? -1L : po.getModelId().longValue()).list();
			// A failed query lands in the catch and also gives "0", the same answer as no clash.
			return same.isEmpty() ? "0" : "1";
		} catch (Exception e) {
			logger.error("TableModelBD.checkModel: " + e.getMessage(), e);
			return "0";
		} finally {
			closeSession();
		}
	}

	/** "1" when a table of the domain is in the class, else "0". */
	public String checkModelUsed(String modelId, String domainId) {
		try {
			begin();
			List used = session.createQuery("select po.tableId from com.cytenia.ezoffice.customdb.customdb.po.TablePO po"
					+ " where po.modelPO.modelId=:modelId and po.domainId=:domainId")
					.setLong("modelId", Long.parseLong(modelId.trim())).setLong("domainId", Long.parseLong(domainId.trim())).list();
			return used.isEmpty() ? "0" : "1";
		} catch (Exception e) {
			logger.error("TableModelBD.checkModelUsed: " + e.getMessage(), e);
			return "0";
		} finally {
			closeSession();
		}
	}

	public ModelPO getModelPO(String modelId) {
		try {
			begin();
			// Gives null when the id is not numeric and, as Hibernate's get does, when no class
			// has that id.
			return (ModelPO) session.get(ModelPO.class, new Long(modelId.trim()));
		} catch (Exception e) {
			logger.error("TableModelBD.getModelPO: " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
	}

	/** Saves the class's code, name and description: "1", or "0" when it fails. */
	public String updateModel(ModelPO po) {
		try {
			begin();
			// Loads the stored class and copies only code, name and description onto it, so the
			// owner, date and domain in po are ignored.
			ModelPO saved = (ModelPO) session.load(ModelPO.class, po.getModelId());
			saved.setModelCode(po.getModelCode());
			saved.setModelName(po.getModelName());
			saved.setModelDis(po.getModelDis());
			session.update(saved);
			// Flushes before the finally closes the session, so the update reaches the database
			// inside this call.
			session.flush();
			return "1";
		} catch (Exception e) {
			logger.error("TableModelBD.updateModel: " + e.getMessage(), e);
			return "0";
		} finally {
			closeSession();
		}
	}

}
