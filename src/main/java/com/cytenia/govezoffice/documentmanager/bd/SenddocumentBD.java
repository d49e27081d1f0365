/*
 * Reads and writes the settings for documents to send through Hibernate. Each public method opens
 * and closes its own session by way of the private helpers find, sql, load, save, update, delete
 * and linkWords; these call begin first and closeSession in a finally block, so no session
 * outlives a call. Saves of words, number rules, serial rules and issuing units check the name
 * with nameTaken before writing, and report a clash through a sentinel return value instead of an
 * exception. A word points at its number and serial rules by id, where null or -1 means none, and
 * linkWords rewrites those pointers. Template queries run as plain SQL on the session's
 * connection, and getCanChooseTemplateList leaves its total in recordCount and cuts pages of
 * volume rows.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.po.BaseInfoPO;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentExtPO;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentFileTypePO;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentNumPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentSeqPO;
import com.cytenia.govezoffice.documentmanager.po.SendDocumentWordPO;
import com.cytenia.govezoffice.documentmanager.po.SenddocumentTopicalPO;
import com.cytenia.service.dao.govdoc.GovDocDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * The settings of documents to send: department words (机关代字) with their number and serial
 * rules, file types, issuing units, the expert topics and the base information; and the office
 * templates a word can take. Errors are logged; a failed read gives an empty list or null.
 */
public class SenddocumentBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(SenddocumentBD.class.getName());

	/**
	 * HQL takes the mapped class name as the entity, so the word queries build their from clause
	 * from this.
	 */
	private static final String WORD = SendDocumentWordPO.class.getName();

	/**
	 * Rows per page cut by getCanChooseTemplateList; 15 until setVolume changes it.
	 */
	private int volume = 15;

	/**
	 * Written only by getCanChooseTemplateList, so it holds the count of the latest call made on
	 * this instance.
	 */
	private int recordCount;

	// ---------------------------------------------------------------- department words

	/** The department words of a process: [id, wordName, templateId]. */
	public List getWordsByProcessId(String processId) {
		// Ordering by ordernum and then id keeps the order stable where two words share an
		// ordernum.
		return find("select po.id, po.wordName, po.templateId from " + WORD + " po where po.processId = ? order by po.ordernum, po.id", processId);
	}

	/** The words with no serial rule: [id, wordName]. */
	public List getNoSeqWord() {
		// Both markers count as unlinked: null where no rule was ever set, -1 where setWordPoSeq
		// was given "-1".
		return find("select po.id, po.wordName from " + WORD
				+ " po where po.sendDocumentSeqId is null or po.sendDocumentSeqId = -1 order by po.id");
	}

	/** The words with no number rule: [id, wordName]. */
	public List getNoNumWord() {
		return find("select po.id, po.wordName from " + WORD
				+ " po where po.sendDocumentNumId is null or po.sendDocumentNumId = -1 order by po.id");
	}

	/** The words of a serial rule: [id, wordName, seqId]. */
	public List getwordBySeqId(String seqId) {
		// new Long(seqId) throws NumberFormatException on a non-numeric id before any query runs,
		// and nothing here catches it.
		return find("select po.id, po.wordName, po.sendDocumentSeqId from " + WORD
				+ " po where po.sendDocumentSeqId = ? order by po.id", new Long(seqId));
	}

	/** The words of a number rule: [id, wordName, numId]. */
	public List getwordBynumId(String numId) {
		return find("select po.id, po.wordName, po.sendDocumentNumId from " + WORD
				+ " po where po.sendDocumentNumId = ? order by po.id", new Long(numId));
	}

	/** Links the comma-separated words to a serial rule; "-1" unlinks them. */
	public void setWordPoSeq(String wordIds, String seqId) {
		// The id is parsed here, outside linkWords' try block, so a bad rule id throws to the
		// caller while a failure inside linkWords is only logged.
		linkWords(wordIds, "sendDocumentSeqId", new Long(seqId));
	}

	/** Links the comma-separated words to a number rule. */
	public void setWordPoNum(String wordIds, String numId) {
		linkWords(wordIds, "sendDocumentNumId", new Long(numId));
	}

	/** Unlinks the comma-separated words from their number rule. */
	public void removeWordPoNum(String wordIds) {
		// -1 rather than null, which getNoNumWord still lists through its second condition.
		linkWords(wordIds, "sendDocumentNumId", new Long(-1));
	}

	public SendDocumentWordPO loadSendDocumentWordPO(String id) {
		// load gives null, not an exception, when the row is absent or the read fails.
		return (SendDocumentWordPO) load(SendDocumentWordPO.class, new Long(id));
	}

	/** The words that have a body template: [id, wordName, templateId, templateName]. */
	public List getAllHaveTmep_Word() {
		// The <> '' test also drops words whose templateId holds an empty string.
		return find("select po.id, po.wordName, po.templateId, po.templateName from " + WORD
				+ " po where po.templateId is not null and po.templateId <> '' order by po.id");
	}

	/** Deletes the comma-separated words. */
	public void deleteWordPO(String ids) {
		// delete splits on commas, skips blank pieces and passes over ids with no row.
		delete(SendDocumentWordPO.class, ids);
	}

	/** Saves a new word: its id, or -1 where another word has the name. */
	public Long saveWordInfo(SendDocumentWordPO po) {
		// The check runs before save, so a duplicate name writes nothing; callers must treat -1 as
		// a refusal.
		if (nameTaken(WORD, "wordName", po.getWordName(), null)) {
			return new Long(-1);
		}
		save(po);
		// save assigns the generated id to the object inside the session, so getId returns it
		// here; if save failed, only the log shows it and the id may be null.
		return po.getId();
	}

	/** Stores the word over the one with the id: "0", or "-1" where another word has the name. */
	public String updateWordPO(String id, SendDocumentWordPO po) {
		// Passing the id leaves the word itself out of the check, so saving it under its own
		// unchanged name passes.
		if (nameTaken(WORD, "wordName", po.getWordName(), new Long(id))) {
			return "-1";
		}
		// The incoming object replaces every column, so the creator fields are copied from the
		// stored row to keep them.
		SendDocumentWordPO old = loadSendDocumentWordPO(id);
		if (old != null) {
			po.setCreateEmp(old.getCreateEmp());
			po.setCreateOrg(old.getCreateOrg());
		}
		// The id comes from the argument, so update targets that row whatever id the object
		// carried.
		po.setId(new Long(id));
		update(po);
		return "0";
	}

	// ---------------------------------------------------------------- number rules

	/** [id, numName] of every number rule. */
	public List getAllSendDocumentNumPO() {
		return find("select po.id, po.numName from " + SendDocumentNumPO.class.getName() + " po order by po.ordernum, po.id");
	}

	/** The number rules of a number class (numType). */
	public List getSendNumByNumClass(String numType) {
		// Gives whole SendDocumentNumPO objects rather than id and name pairs.
		return find("from " + SendDocumentNumPO.class.getName() + " po where po.numType = ?", numType);
	}

	public SendDocumentNumPO loadSendDocumentNumPO(String id) {
		return (SendDocumentNumPO) load(SendDocumentNumPO.class, new Long(id));
	}

	/** Keeps the number last given out by the number rule (numfig). */
	public void setNumfigById(String numId, String numfig) {
		SendDocumentNumPO po = loadSendDocumentNumPO(numId);
		if (po != null) {
			// trim and then new Integer: "12 " becomes 12; a non-numeric value throws
			// NumberFormatException outside the helpers' try blocks.
			po.setNumfig(new Integer(numfig.trim()));
			update(po);
		}
	}

	/** A number rule starting again in a new year: para {id, the number before its first}; the year is this one. */
	public void updateNumByPara(String[] para) {
		SendDocumentNumPO po = loadSendDocumentNumPO(para[0]);
		if (po != null) {
			po.setNumfig(new Integer(para[1].trim()));
			// The current calendar year is read from the default time zone and kept as oldYear
			// along with the new starting number.
			po.setOldYear(new Integer(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
			update(po);
		}
	}

	/** Saves a new number rule: its id, or -1 where another rule has the name. */
	public Long saveNunInfo(SendDocumentNumPO po) {
		if (nameTaken(SendDocumentNumPO.class.getName(), "numName", po.getNumName(), null)) {
			return new Long(-1);
		}
		save(po);
		return po.getId();
	}

	/** "0", or "-1" where another rule has the name. */
	public String updateNumPO(String id, SendDocumentNumPO po) {
		if (nameTaken(SendDocumentNumPO.class.getName(), "numName", po.getNumName(), new Long(id))) {
			return "-1";
		}
		// No creator fields are copied here, unlike updateWordPO, so the object must carry them
		// itself.
		po.setId(new Long(id));
		update(po);
		return "0";
	}

	public void deleteNumPO(String ids) {
		delete(SendDocumentNumPO.class, ids);
	}

	// ---------------------------------------------------------------- serial rules

	/** [id, seqName] of every serial rule. */
	public List getAllSendDocumentSeqPO() {
		return find("select po.id, po.seqName from " + SendDocumentSeqPO.class.getName() + " po order by po.id");
	}

	public SendDocumentSeqPO loadSendDocumentSeqPO(String id) {
		return (SendDocumentSeqPO) load(SendDocumentSeqPO.class, new Long(id));
	}

	/** Keeps the serial last given out by the serial rule (seqfig). */
	public void setSeqfigBySeqId(String seqId, String seqfig) {
		SendDocumentSeqPO po = loadSendDocumentSeqPO(seqId);
		if (po != null) {
			po.setSeqfig(new Integer(seqfig.trim()));
			update(po);
		}
	}

	/** Saves a new serial rule: its id, or -2 where another rule has the name. */
	public Long SaveSeqPO(SendDocumentSeqPO po) {
		if (nameTaken(SendDocumentSeqPO.class.getName(), "seqName", po.getSeqName(), null)) {
			// -2 here, not -1 as in saveWordInfo and saveNunInfo, so callers of this method
			// compare against -2.
			return new Long(-2);
		}
		save(po);
		return po.getId();
	}

	public void updateSeqPO(String id, SendDocumentSeqPO po) {
		// No name check runs on this path, so the update goes ahead whatever name the rule has.
		SendDocumentSeqPO old = loadSendDocumentSeqPO(id);
		if (old != null) {
			po.setCreateEmp(old.getCreateEmp());
			po.setCreateOrg(old.getCreateOrg());
		}
		po.setId(new Long(id));
		update(po);
	}

	public void deleteSeqPO(String ids) {
		delete(SendDocumentSeqPO.class, ids);
	}

	// ---------------------------------------------------------------- file types

	public GovDocumentFileTypePO selectSingleFileType(Long id) {
		return (GovDocumentFileTypePO) load(GovDocumentFileTypePO.class, id);
	}

	/** The file types offered for documents of the process: [id, fileType]. */
	public List getFileTypesByProcessId(String processId) {
		return find("select po.id, po.fileType from " + GovDocumentFileTypePO.class.getName() + " po where po.processId = ? order by po.id", processId);
	}

	/** Saves a new file type, or stores it over the one with its id. */
	public void saveFileType(GovDocumentFileTypePO po) {
		// A null id marks a new row; any other id overwrites the stored row, whose creator fields
		// are kept.
		if (po.getId() == null) {
			save(po);
		} else {
			GovDocumentFileTypePO old = selectSingleFileType(po.getId());
			if (old != null) {
				po.setCreateEmp(old.getCreateEmp());
				po.setCreateOrg(old.getCreateOrg());
			}
			update(po);
		}
	}

	public void deleteBatchFileType(String ids) {
		delete(GovDocumentFileTypePO.class, ids);
	}

	// ---------------------------------------------------------------- issuing units

	/** Saves a new issuing unit; null where another unit has the name. */
	public GovIssueUnitPO saveGovIssueUnitPO(GovIssueUnitPO po) {
		// Checked before save, so a clash writes nothing and the caller sees null.
		if (nameTaken(GovIssueUnitPO.class.getName(), "unitName", po.getUnitName(), null)) {
			return null;
		}
		save(po);
		return po;
	}

	public void updateGovIssueUnitPO(GovIssueUnitPO po) {
		update(po);
	}

	/** The issuing units whose name has the text ("" all of them), as the settings list them (newest first). */
	public List getGovIssueUnitList(String unitName) {
		// The text is wrapped in % on both sides: "abc" matches any name containing abc, and null
		// becomes "" so every unit matches.
		return find("from " + GovIssueUnitPO.class.getName() + " po where po.unitName like ? order by po.unitId desc",
				"%" + (unitName == null ? "" : unitName) + "%");
	}

	public GovIssueUnitPO loadGovIssueUnitPO(Long unitId) {
		return (GovIssueUnitPO) load(GovIssueUnitPO.class, unitId);
	}

	public void deleteGovIssueUnitPO(String unitIds) {
		delete(GovIssueUnitPO.class, unitIds);
	}

	// ---------------------------------------------------------------- expert topics

	public SenddocumentTopicalPO loadSendTopicalPO(String id) {
		return (SenddocumentTopicalPO) load(SenddocumentTopicalPO.class, new Long(id));
	}

	public void saveTopicalInfo(SenddocumentTopicalPO po) {
		// Clearing the id makes save insert a new row even when the object arrives with an id.
		po.setId(null);
		save(po);
	}

	public void updateTopicalPO(SenddocumentTopicalPO po) {
		update(po);
	}

	public void deleteTopicalPO(String ids) {
		delete(SenddocumentTopicalPO.class, ids);
	}

	// ---------------------------------------------------------------- base information

	/**
	 * The base information: [id, contentLevel, fileType, keepSecretLevel, secretLevel,
	 * transactLevel, unitWord, baseUnitClass, topicalAreaClass, baseSorttopical, baseQueryLevel,
	 * openProperty, copyEnable, copyEnableView, ngdwmcsz]; null while none is saved.
	 */
	public Object[] getSenddocumentBaseInfo() {
		List list = find("select po.id, po.contentLevel, po.fileType, po.keepSecretLevel, po.secretLevel, po.transactLevel,"
				+ " po.unitWord, po.baseUnitClass, po.topicalAreaClass, po.baseSorttopical, po.baseQueryLevel, po.openProperty,"
				+ " po.copyEnable, po.copyEnableView, po.ngdwmcsz from " + BaseInfoPO.class.getName() + " po order by po.id");
		// Only the first row by id is returned; any later rows are ignored.
		return list.isEmpty() ? null : (Object[]) list.get(0);
	}

	public void saveBaseInfo(BaseInfoPO po) {
		save(po);
	}

	public void updateBaseInfo(BaseInfoPO po) {
		update(po);
	}

	// ---------------------------------------------------------------- templates

	/** The page size of getCanChooseTemplateList. */
	public void setVolume(int volume) {
		this.volume = volume;
	}

	/** The number of records of the last getCanChooseTemplateList. */
	public int getRecordCount() {
		return recordCount;
	}

	/** The document template with the record id: [RecordID, FileName]. */
	public List getTemplateById(String domainId, String id) {
		return sql("select RecordID, FileName from Template_File where RecordID = ?", new Object[] { id });
	}

	/** The document templates that no department word uses yet: [RecordID, FileName]. */
	public List getTemplateList(String domainId, String where) {
		// The null filter in the subquery matters: a null templateId inside not in would make the
		// condition unknown for every row and return nothing. The where text is appended as it
		// stands, so it must begin with a space and its own connective.
		return sql("select RecordID, FileName from Template_File where moduleType = 'govdocument' and RecordID not in"
				+ " (select templateId from GOV_SENDDOCUMENTWORD where templateId is not null)" + where, new Object[0]);
	}

	/**
	 * One page of the templates of a module that the user may choose (scopeSql on the template's
	 * users, organisations and groups), by file name: [RecordID, FileName, FileType, Descript].
	 */
	public List getCanChooseTemplateList(String scopeSql, String fileName, String moduleType, Integer currentPage,
			Integer pageSize, String domainId) {
		// scopeSql is appended as it stands after the like condition, so it must begin with its
		// own connective; the same text serves both the count and the page query.
		String where = " from Template_File where moduleType = ? and FileName like ? " + scopeSql;
		Object[] values = new Object[] { moduleType, "%" + (fileName == null ? "" : fileName) + "%" };
		List count = sql("select count(*)" + where, values);
		// count(*) comes back as a driver-specific Number inside the first row's array, hence the
		// cast through Number.
		recordCount = count.isEmpty() ? 0 : ((Number) ((Object[]) count.get(0))[0]).intValue();
		// Every matching row is fetched, and the page is cut from it in memory below.
		List page = sql("select RecordID, FileName, FileType, Descript" + where + " order by TemplateID desc", values);
		// With volume 15, currentPage 3 and 40 rows: from = min(30, 40) = 30 and the end is
		// min(45, 40) = 40, giving 10 rows. A page past the end gives from = size and an empty
		// list. currentPage must be 1 or more.
		int from = Math.min((currentPage.intValue() - 1) * volume, page.size());
		// Copied into a new ArrayList so the result is not a view over the full list.
		return new ArrayList(page.subList(from, Math.min(from + volume, page.size())));
	}

	// ---------------------------------------------------------------- document bodies

	/**
	 * Keeps the body file that the office-editing server saved for a record (document_ext): stored
	 * over the record's earlier row, if any, else as a new one.
	 */
	public void saveGovDocumentExt(GovDocumentExtPO po) {
		// Matched on recordid, so each record keeps a single body row.
		List old = find("from " + GovDocumentExtPO.class.getName() + " po where po.recordid = ?", po.getRecordid());
		if (old.isEmpty()) {
			save(po);
		} else {
			// Taking the stored id makes update overwrite that row instead of inserting a second
			// one.
			po.setId(((GovDocumentExtPO) old.get(0)).getId());
			update(po);
		}
	}

	/** The body file types of the comma-separated records (GovDocDao.getGovDocumentExt). */
	public Map getGovDocumentExt(String recordIds) {
		// A new GovDocDao is built for each call.
		return new GovDocDao().getGovDocumentExt(recordIds);
	}

	// ---------------------------------------------------------------- helpers

	private boolean nameTaken(String poName, String field, String name, Long exceptId) {
		// A null name counts as free, so the save goes ahead unchecked.
		if (name == null) {
			return false;
		}
		// The field name is written into the HQL text while the value is bound; exceptId leaves
		// out the row being edited.
		List list = exceptId == null
				? find("select po.id from " + poName + " po where po." + field + " = ?", name)
				: find("select po.id from " + poName + " po where po." + field + " = ? and po.id <> ?", name, exceptId);
		return !list.isEmpty();
	}

	private void linkWords(String wordIds, String field, Long value) {
		if (wordIds == null) {
			return;
		}
		try {
			// All ids share one session and one flush, so an exception on any id stops the loop,
			// and it is only logged.
			begin();
			for (String id : wordIds.split(",")) {
				if (id.trim().length() > 0) {
					// session.get returns a persistent object, so the setter alone marks it dirty
					// and the flush writes it without an update call.
					SendDocumentWordPO po = (SendDocumentWordPO) session.get(SendDocumentWordPO.class, new Long(id.trim()));
					if (po != null) {
						// Any field name other than sendDocumentSeqId sets the number link.
						if ("sendDocumentSeqId".equals(field)) {
							po.setSendDocumentSeqId(value);
						} else {
							po.setSendDocumentNumId(value);
						}
					}
				}
			}
			session.flush();
		} catch (Exception e) {
			logger.error("linkWords: " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/**
	 * Values are bound by position in the order of the ? marks. On failure the error is logged and
	 * an empty list is returned, so callers cannot tell a failed query from one with no rows.
	 */
	private List find(String hql, Object... values) {
		try {
			begin();
			Query query = session.createQuery(hql);
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.list();
		} catch (Exception e) {
			logger.error(hql + ": " + e.getMessage(), e);
			return new ArrayList();
		} finally {
			closeSession();
		}
	}

	private List sql(String sql, Object[] values) {
		List result = new ArrayList();
		try {
			begin();
			// QueryRunner(true) skips the parameter metadata lookup before binding, and
			// ArrayListHandler turns each row into an Object[] in column order.
			result.addAll(new QueryRunner(true).query(session.connection(), sql, new ArrayListHandler(), values));
		} catch (Exception e) {
			logger.error(sql + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		return result;
	}

	private Object load(Class poClass, Long id) {
		try {
			begin();
			// Gives null when no row has the id.
			return session.get(poClass, id);
		} catch (Exception e) {
			logger.error("load " + poClass.getName() + ": " + e.getMessage(), e);
			return null;
		} finally {
			closeSession();
		}
	}

	private void save(Object po) {
		try {
			begin();
			session.save(po);
			// The flush runs inside the session, so the insert is executed and the generated id is
			// set before closeSession.
			session.flush();
		} catch (Exception e) {
			logger.error("save: " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	private void update(Object po) {
		try {
			begin();
			// update attaches the detached object, and the flush writes all of its columns.
			session.update(po);
			session.flush();
		} catch (Exception e) {
			logger.error("update: " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	private void delete(Class poClass, String ids) {
		try {
			begin();
			// Blank pieces from stray commas, as in "1,,2,", are skipped, and ids with no row are
			// passed over.
			for (String id : ids.split(",")) {
				if (id.trim().length() > 0) {
					Object po = session.get(poClass, new Long(id.trim()));
					if (po != null) {
						session.delete(po);
					}
				}
			}
			session.flush();
		} catch (Exception e) {
			logger.error("delete " + poClass.getName() + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

}
