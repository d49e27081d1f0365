/*
 * Serves the XML API's government document calls. Lists, field models, PDF rows and flow lookups
 * are handed straight to GovDocumentDao, GovDocDao and the document delegates. The document views
 * and saves work on Hibernate records through the session that HibernateBase opens with begin and
 * that closeSession releases. A view first finds the flow work's record id, loads the record of
 * the requested class and fetches the work's open information. It then lays out fixed slots: a
 * base row read by property name from SEND_ROW, RECEIVE_ROW or CHECK_ROW, attachment names split
 * on "|", comments grouped by field, and the form's display names. A save either merges the
 * properties that are set into an existing record or stores a new one.
 */
package com.cytenia.service.api.govdoc;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO;
import com.cytenia.govezoffice.documentmanager.po.GovIssueUnitPO;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;
import com.cytenia.service.api.govdoc.service.GovDocumentDao;
import com.cytenia.service.api.workflow.UniteWFEZFLOWService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.dao.govdoc.GovDocDao;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * 公文的接口程序 (GovDocParse): the documents sent to a user, a document model's fields, the
 * documents' PDF files and the flow a document runs in, through GovDocumentDao and GovDocDao; and
 * the sent and received documents' records (GovDocumentSendFilePO, GovReceiveFilePO) and the review
 * submissions' (GovSendFileCheckWithWorkFlowPO) as a flow work shows them, saved from the XML API.
 */
public class GovDocService extends HibernateBase {
	/**
	 * Used for the errors that the session-based methods catch and swallow.
	 */
	private static Logger logger = Logger.getLogger(GovDocService.class.getName());

	/** The properties of a sent document's base row, in the order GovDocParse reads it (0 to 42). */
	private static final String[] SEND_ROW = { "documentSendFileTitle", "sendFileAccessoryDesc", "sendFileDepartWord",
			"documentSendFileByteNumber", "zjkySeq", "documentSendFileSecurityGrade", "zjkySecrecyterm", "sendFileGrade", "zjkyContentLevel",
			"documentSendFileTopicWord", "mainToName", "copyToName", "toPersonInner", "documentSendFileWriteOrg", "documentSendFileCounterSign",
			"sendFileDraft", "field9", "documentSendFileCheckDate", "goldGridId", "documentWordType", "sendFileFileType",
			"documentSendFileAssumePeople", "sendFileAgentDraft", "sendFilePrinter", "sendFileProof", "documentSendFileDate",
			"documentSendFileSendDate", "documentSendFilePrintNumber", "field10", "toPersonBao", "signsendTime", "openProperty", "field4",
			"field7", "field8", "field1", "field2", "documentFileType", "field3", "field6", "referenceAccessoryDesc", "referenceAccessory",
			"referenceAccessorySaveName" };

	/** The properties of a received document's base row, in the order GovDocParse reads it (0 to 18). */
	private static final String[] RECEIVE_ROW = { "receiveFileTitle", "zjkySeq", "receiveFileSendFileUnit", "receiveFileFileNumber",
			"receiveFileSafetyGrade", "receiveFileQuantity", "field4", "receiveFileReceiveDate", "receiveFileType", "zjkyType", "zjkykeepTerm",
			"receiveFileDoComment", "createdTime", "field5", "field6", "field7", "field8", "field10", "seqId" };

	/** The properties of a review submission's base row (getSendfileCheck): title, coming unit, field1 to field10. */
	private static final String[] CHECK_ROW = { "sendFileCheckTitle", "sendFileCheckComeUnit", "field1", "field2", "field3", "field4", "field5",
			"field6", "field7", "field8", "field9", "field10" };

	/**
	 * One page of the documents sent to the user (GovDocumentDao.getDocumentList_Mobile):
	 * queryStr {userId, orgId, orgIdString, domainId, pager offset, byte number, title, security
	 * grade, writing unit, query item, begin date, end date, page size}.
	 * @return [the rows, [pager offset, record count]]
	 */
	public List searchDocumentList(String[] queryStr) {
		// The DAO reads the positions of queryStr listed above, so their order must be kept.
		return new GovDocumentDao().getDocumentList_Mobile(queryStr);
	}

	/**
	 * One page of the user's received-documents box (GovDocumentDao.getReceiveFileBox): the rows,
	 * then the record count and the pager offset.
	 */
	public List getReceiveFileBox(Map ctx) {
		// The false flag asks for every document, read or not.
		return new GovDocumentDao().getReceiveFileBox(ctx, false);
	}

	/** The same of the documents the user has not read. */
	public List getUnReadReceiveFileBox(Map ctx) {
		return new GovDocumentDao().getReceiveFileBox(ctx, true);
	}

	/** 发文整理: the document, as the user has read it (SendFileBD.setSendFileBrower); true. */
	public Boolean sendFileBrower(String recordId, String userId, String userName, String orgName, String domainId) {
		// Always answers true; a failure in the delegate surfaces as its exception, not as false.
		new SendFileBD().setSendFileBrower(recordId, userId, userName, orgName, domainId);
		return Boolean.TRUE;
	}

	/** The department words the process offers: [id, wordName, templateId]. */
	public List getWordList(String processId, String userId, String orgId) {
		return new SenddocumentBD().getWordsByProcessId(processId);
	}

	/** The fields of a document model (the form table's name, such as gov_receivefile): [code, name, sequence]. */
	public List getFieldList(String fileModel) {
		return new GovDocDao().getFieldList(fileModel);
	}

	/** The PDF files of a record of the kind ("0" received documents): rows of GOV_PDFFILENAME. */
	public List getPDFFilelist(Long recordId, String pdfgwlx) {
		return new GovDocDao().getPDFFilelist(recordId, pdfgwlx);
	}

	/** How many PDF files of the record are saved under the name; -1 when the count fails. */
	public int getCountByfilename(String saveFileName, Long recordId) {
		return new GovDocDao().getCountByfilename(saveFileName, recordId);
	}

	/** Saves a PDF file's row: its id, -1 when it fails. */
	public long saveGovPDFPO(GovPDFFilePO po) {
		return new GovDocDao().saveGovPDFPO(po);
	}

	public GovPDFFilePO getGovPDFFile(String id, String className) {
		return new GovDocDao().getGovPDFFile(id, className);
	}

	/** Stores the PDF file's row over the one with the id: the id, -1 when it fails. */
	public Long updatePDFFile(GovPDFFilePO po, Long pdfId) {
		// Wraps the delegate's long in a Long, so the -1 for failure is kept.
		return new Long(new GovDocDao().updatePDFFile(po, pdfId));
	}

	/**
	 * The flow work of the document paramMap "govId" (of the kind "type"): one map of
	 * wf_work_id, wf_curemployee_id and orgidstring; empty without a govId.
	 */
	public List getSimpleWokflowInfoByType(Map<String, String> paramMap) {
		// Only the map's "type" and "govId" entries are read.
		return new GovDocDao().getSimpleWokflowInfoByType(paramMap.get("type"), paramMap.get("govId"));
	}

	/** The answer's data of getSimpleWokflowInfoByType: each map's values as elements named by their keys. */
	public String buildResult(List list) {
		// Keys and values are written as their string forms, and every row is concatenated with no
		// wrapping element: {wf_work_id=5} gives <wf_work_id>5</wf_work_id>. A null value gives an
		// empty element.
		StringBuilder data = new StringBuilder();
		for (Object row : list) {
			for (Iterator it = ((Map) row).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				data.append("<").append(entry.getKey()).append(">").append(entry.getValue() == null ? "" : entry.getValue())
						.append("</").append(entry.getKey()).append(">");
			}
		}
		return data.toString();
	}

	/** The flow work workId: its wf_work columns by lower-case name (workrecord_id, worktable_id, ...); empty when there is none. */
	public Map getWork(String workId) {
		// A missing work becomes an empty map, so callers can call get without a null check.
		Map work = new WorkFlowSercice().getWorkInfoForMapByworkId(workId);
		return work == null ? new HashMap() : work;
	}

	/**
	 * A sent document as the work queryStr[0] shows it to the user queryStr[1]: [0 base row (SEND_ROW),
	 * 1 attachments' names, 2 their saved names, 3 comments ({field, texts, people, dates}, several
	 * joined by "@"), 4 the comment it was returned with, 5 (none), 6 {the step's comment field, its
	 * pass-round comment field}, 7 (no office values), 8 the form's field names to their display names,
	 * 9 the record id, 10 comments, 11 (none)]; empty when the work or its record is not there.
	 */
	public List getSendDocument(String[] queryStr) {
		// record returns null both for a missing work and for a missing or unreadable record.
		Object[] found = record(queryStr, GovDocumentSendFilePO.class);
		if (found == null) {
			return new ArrayList();
		}
		GovDocumentSendFilePO po = (GovDocumentSendFilePO) found[0];
		Map open = (Map) found[1];
		// Built once and put in both slot 3 and slot 10.
		List comments = comments(open);
		List result = new ArrayList();
		result.add(row(po, SEND_ROW));
		result.add(split(po.getAccessoryName()));
		result.add(split(po.getAccessorySaveName()));
		result.add(comments);
		result.add(backComment(open));
		// The empty slots keep every later index at the position GovDocParse reads.
		result.add(new ArrayList());
		result.add(commentFields(open));
		result.add(new ArrayList());
		// "0" selects the sent documents' form.
		result.add(fieldNames("0"));
		result.add(String.valueOf(po.getId()));
		result.add(comments);
		result.add(new ArrayList());
		return result;
	}

	public List getSendDocument_old(String[] queryStr) {
		return getSendDocument(queryStr);
	}

	public List getSendDocument_new(String[] queryStr) {
		return getSendDocument(queryStr);
	}

	/**
	 * A received document as the work queryStr[0] shows it to the user queryStr[1]: [0 base row
	 * (RECEIVE_ROW), 1 attachments' names, 2 their saved names, 3 comments ({field, texts, people,
	 * dates}), 4 the comment it was returned with, 5 (none), 6 {the step's comment field, its
	 * pass-round comment field}, 7 the body's names, 8 its saved names, 9 (no office values), 10 the
	 * form's field names to their display names, 11 the record id, 12 comments, 13 (none)]; empty when
	 * the work or its record is not there.
	 */
	public List getReceiveDocument(String[] queryStr) {
		Object[] found = record(queryStr, GovReceiveFilePO.class);
		if (found == null) {
			return new ArrayList();
		}
		GovReceiveFilePO po = (GovReceiveFilePO) found[0];
		Map open = (Map) found[1];
		List comments = comments(open);
		List result = new ArrayList();
		// The received record keeps its attachments in the *File properties (slots 1 and 2) and
		// its body in accessoryName and accessorySaveName (slots 7 and 8).
		result.add(row(po, RECEIVE_ROW));
		result.add(split(po.getAccessoryNameFile()));
		result.add(split(po.getAccessorySaveNameFile()));
		result.add(comments);
		result.add(backComment(open));
		result.add(new ArrayList());
		result.add(commentFields(open));
		result.add(split(po.getAccessoryName()));
		result.add(split(po.getAccessorySaveName()));
		result.add(new ArrayList());
		// "1" selects the received documents' form.
		result.add(fieldNames("1"));
		result.add(String.valueOf(po.getId()));
		result.add(comments);
		result.add(new ArrayList());
		return result;
	}

	public List getReceiveDocument_old(String[] queryStr) {
		return getReceiveDocument(queryStr);
	}

	public List getReceiveDocument_new(String[] queryStr) {
		return getReceiveDocument(queryStr);
	}

	/**
	 * A review submission as the work queryStr[0] shows it to the user queryStr[1], in the slots of
	 * getReceiveDocument (its base row CHECK_ROW; its attachments in 7 and 8; its form's display names
	 * those of the sent documents' form).
	 */
	public List getSendfileCheck(String[] queryStr) {
		Object[] found = record(queryStr, GovSendFileCheckWithWorkFlowPO.class);
		if (found == null) {
			return new ArrayList();
		}
		Map open = (Map) found[1];
		List comments = comments(open);
		List names = new ArrayList(), saveNames = new ArrayList();
		// The accessory collection was loaded in record while the session was open. Each item is
		// read by property name, and a missing property gives null.
		for (Iterator it = ((GovSendFileCheckWithWorkFlowPO) found[0]).getAccessory().iterator(); it.hasNext();) {
			Object accessory = it.next();
			names.add(property(accessory, "displayName"));
			saveNames.add(property(accessory, "saveName"));
		}
		List result = new ArrayList();
		result.add(row(found[0], CHECK_ROW));
		result.add(new ArrayList());
		result.add(new ArrayList());
		result.add(comments);
		result.add(backComment(open));
		result.add(new ArrayList());
		result.add(commentFields(open));
		result.add(saveNames);
		result.add(names);
		result.add(new ArrayList());
		result.add(fieldNames("0"));
		result.add(String.valueOf(((GovSendFileCheckWithWorkFlowPO) found[0]).getId()));
		result.add(new ArrayList());
		// The last slot here is an empty map; the other views put a list there.
		result.add(new HashMap());
		return result;
	}

	/** A sent document's body and attachments: [record id, the body's record (goldGridId), {names, saved names}]; empty when there is none. */
	public List getSendDocumentFile(String recordId) {
		List result = new ArrayList();
		try {
			begin();
			// A non-numeric id skips the lookup and gives an empty result.
			GovDocumentSendFilePO po = recordId.matches("\\d+") ? (GovDocumentSendFilePO) session.get(GovDocumentSendFilePO.class, Long.valueOf(recordId)) : null;
			if (po != null) {
				result.add(recordId);
				result.add(po.getGoldGridId() == null ? "" : po.getGoldGridId());
				// The third element is one array holding both lists, names first.
				result.add(new List[] { split(po.getAccessoryName()), split(po.getAccessorySaveName()) });
			}
		} catch (Exception e) {
			// Errors are logged and whatever was gathered so far is returned, which may be empty.
			logger.error("getSendDocumentFile " + recordId + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		return result;
	}

	/** Saves a sent document from the XML API (the record po's id, or the work's, is changed; else a new one): true when it is kept. */
	public Boolean saveSendFilePO(GovDocumentSendFilePO po, String workId) {
		return Boolean.valueOf(save(po, workId));
	}

	/** Saves a received document the same way. */
	public Boolean saveReceiveFilePO(GovReceiveFilePO po, String workId) {
		return Boolean.valueOf(save(po, workId));
	}

	/** 我的发文 (GovDocumentDao.getMyIssue). */
	public List getMyIssue(Map ctx) {
		return new GovDocumentDao().getMyIssue(ctx);
	}

	/** The documents sent to the user by his box's kind (GovDocumentDao.getGovReceiveListByType). */
	public List<Object[]> getGovReceiveListByType(String listType, String userId, String domainId) {
		return new GovDocumentDao().getGovReceiveListByType(listType, userId, domainId);
	}

	/**
	 * The receipt serial rules the user may use in the receive process: those whose processes are
	 * none or name it ("$id$"), and whose users and organisations are none or name the user or one of
	 * the organisations of orgIdString ("$1$$2$" or "_1_2").
	 */
	public List getRecSeqList(String userId, String orgIdString, String processId) {
		List result = new ArrayList();
		try {
			begin();
			// Every rule is loaded and filtered in memory, in id order.
			List all = session.find("from " + ReceiveFileSeqPO.class.getName() + " po order by po.id");
			// The ids are split on every run of non-digits, so "$1$$2$" and "_1_2" both give "",
			// "1", "2". The empty piece is skipped below.
			String[] orgs = orgIdString == null ? new String[0] : orgIdString.split("[^0-9]+");
			for (int i = 0; i < all.size(); i++) {
				ReceiveFileSeqPO po = (ReceiveFileSeqPO) all.get(i);
				// A rule without processes serves every process.
				boolean forProcess = empty(po.getProcessIds()) || po.getProcessIds().indexOf("$" + processId + "$") >= 0;
				// A rule with neither users nor organisations is open to all. Otherwise the user
				// must be listed as $id$, or one of their organisations must match in the loop
				// below.
				boolean forUser = empty(po.getUseEmpIds()) && empty(po.getUseOrgIds())
						|| !empty(po.getUseEmpIds()) && po.getUseEmpIds().indexOf("$" + userId + "$") >= 0;
				// The loop stops at the first organisation that matches.
				for (int j = 0; !forUser && j < orgs.length; j++) {
					forUser = orgs[j].length() > 0 && !empty(po.getUseOrgIds()) && po.getUseOrgIds().indexOf("$" + orgs[j] + "$") >= 0;
				}
				if (forProcess && forUser) {
					result.add(po);
				}
			}
		} catch (Exception e) {
			logger.error("getRecSeqList: " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		return result;
	}

	/** The drafting units' types: the settings keep none, so there are none. */
	public String[] getUnitTypes() {
		return new String[0];
	}

	/** The drafting units whose name has unitName: the issuing units the settings keep, [id, type (none), full name, short name]. */
	public List getUnitlist(String unitName) {
		List result = new ArrayList();
		List units = new SenddocumentBD().getGovIssueUnitList(unitName);
		for (int i = 0; i < units.size(); i++) {
			GovIssueUnitPO unit = (GovIssueUnitPO) units.get(i);
			// The unit's name fills both the full-name and short-name slots; the type slot stays
			// null.
			result.add(new Object[] { unit.getUnitId(), null, unit.getUnitName(), unit.getUnitName() });
		}
		return result;
	}

	/** The record of the work queryStr[0] and the work's open information for the user queryStr[1]: {record, open map}, or null. */
	private Object[] record(String[] queryStr, Class poClass) {
		// getWork gives an empty map for an unknown work, so the id test below returns null.
		Map work = getWork(queryStr[0]);
		Object recordId = work.get("workrecord_id");
		if (recordId == null || !recordId.toString().matches("\\d+")) {
			return null;
		}
		Object po = null;
		try {
			begin();
			po = session.get(poClass, Long.valueOf(recordId.toString()));
			// The accessory collection is touched while the session is open, so it is loaded
			// before closeSession and getSendfileCheck can iterate it afterwards.
			if (po instanceof GovSendFileCheckWithWorkFlowPO) {
				((GovSendFileCheckWithWorkFlowPO) po).getAccessory().size();
			}
		} catch (Exception e) {
			logger.error("record " + poClass.getName() + " " + recordId + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
		// A failed load was logged and is treated like a missing record.
		if (po == null) {
			return null;
		}
		// A user id of "-1" is passed on as null, and an absent answer becomes an empty map.
		Map open = new UniteWFEZFLOWService().getOpenInfoByWorkId(queryStr[0], "-1".equals(queryStr[1]) ? null : queryStr[1], null);
		return new Object[] { po, open == null ? new HashMap() : open };
	}

	/** The record's properties in the row's order, "" for none, dates as yyyy-MM-dd HH:mm:ss. */
	private static List row(Object po, String[] properties) {
		List row = new ArrayList();
		for (int i = 0; i < properties.length; i++) {
			Object value = property(po, properties[i]);
			// Dates are formatted as yyyy-MM-dd HH:mm:ss, other values use toString, and null
			// becomes "".
			row.add(value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) : value == null ? "" : value.toString());
		}
		return row;
	}

	private static Object property(Object po, String name) {
		try {
			// Any failure, such as an unknown property name, gives null.
			return PropertyUtils.getProperty(po, name);
		} catch (Exception e) {
			return null;
		}
	}

	/** A "|"-separated list of file names. */
	private static List split(String names) {
		List list = new ArrayList();
		if (names != null && names.length() > 0) {
			// "a|b" gives [a, b]; an empty piece in the middle is kept, as in "a||b", while
			// trailing empty pieces are dropped by split.
			list.addAll(Arrays.asList(names.split("\\|")));
		}
		return list;
	}

	private static boolean empty(String value) {
		return value == null || value.length() == 0;
	}

	/** The work's comments grouped by their field: {field, texts, people, dates}, several joined by "@". */
	private static List comments(Map open) {
		// LinkedHashMap keeps the fields in the order their first comment appears.
		Map<String, String[]> byField = new LinkedHashMap<String, String[]>();
		// Without a commentList in the open map there are no comments.
		List list = open.get("commentList") instanceof List ? (List) open.get("commentList") : new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object[] comment = (Object[]) list.get(i);
			// Comment columns used: 9 is the field, 4 the text, 3 the person, 5 the date.
			String field = String.valueOf(comment[9]);
			String[] kept = byField.get(field);
			String[] these = { field, String.valueOf(comment[4]), String.valueOf(comment[3]), String.valueOf(comment[5]) };
			if (kept != null) {
				for (int j = 1; j < 4; j++) {
					// Later comments for a field are joined after earlier ones with "@": texts
					// "ok" then "yes" for one field give "ok@yes", and people and dates are joined
					// the same way.
					these[j] = kept[j] + "@" + these[j];
				}
			}
			byField.put(field, these);
		}
		return new ArrayList(byField.values());
	}

	private static List backComment(Map open) {
		List list = new ArrayList();
		// backCommentStr must be a String when present; the list holds it or stays empty.
		if (!empty((String) open.get("backCommentStr"))) {
			list.add(open.get("backCommentStr"));
		}
		return list;
	}

	/** {the step's comment field, the pass-round one}: the work's current comment field for both. */
	private static List commentFields(Map open) {
		// The same current comment field fills both slots; a missing one gives "".
		String field = open.get("p_wf_curCommField") == null ? "" : open.get("p_wf_curCommField").toString();
		return new ArrayList(Arrays.asList(new String[] { field, field }));
	}

	/** The document form's fields (govFormType "0" sent, "1" received) to their display names. */
	private static Map fieldNames(String govFormType) {
		Map names = new HashMap();
		List fields = new CovCustomBD().loadFieldList(govFormType);
		// A null field list gives an empty map.
		for (int i = 0; fields != null && i < fields.size(); i++) {
			GovCustomFieldPO field = (GovCustomFieldPO) fields.get(i);
			names.put(field.getGffName(), field.getGffDisplayName());
		}
		return names;
	}

	/**
	 * Saves the record: the one with po's id, else the work's record, takes po's properties that are
	 * set; without either a new record is saved with them. po's id is the record's after.
	 */
	private boolean save(Object po, String workId) {
		try {
			// The record class must have an id property that holds a Long, since it is cast when
			// loading.
			Object id = PropertyUtils.getProperty(po, "id");
			// The work's record is looked up only when po has no id and workId is numeric.
			if (id == null && workId != null && workId.matches("\\d+")) {
				Object recordId = getWork(workId).get("workrecord_id");
				id = recordId == null || !recordId.toString().matches("\\d+") ? null : Long.valueOf(recordId.toString());
			}
			begin();
			// An id with no stored record falls through to saving a new one.
			Object kept = id == null ? null : session.get(po.getClass(), (Long) id);
			if (kept == null) {
				// The id is cleared before the save, and createdTime is filled in only when it is
				// unset.
				PropertyUtils.setProperty(po, "id", null);
				if (PropertyUtils.getProperty(po, "createdTime") == null) {
					PropertyUtils.setProperty(po, "createdTime", new Date());
				}
				session.save(po);
			} else {
				// Only writable, non-id, non-null, non-collection properties are copied, so a
				// property left null on po keeps its stored value and collections are never
				// replaced.
				PropertyDescriptor[] properties = PropertyUtils.getPropertyDescriptors(po.getClass());
				for (int i = 0; i < properties.length; i++) {
					Object value = properties[i].getWriteMethod() == null || "id".equals(properties[i].getName()) ? null
							: PropertyUtils.getProperty(po, properties[i].getName());
					if (value != null && !(value instanceof java.util.Collection)) {
						PropertyUtils.setProperty(kept, properties[i].getName(), value);
					}
				}
				// po ends up carrying the id of the record it was merged into.
				PropertyUtils.setProperty(po, "id", id);
			}
			// Flushing writes the changes before the session is closed; true is returned only when
			// nothing threw.
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("save " + po.getClass().getName() + ": " + e.getMessage(), e);
			return false;
		} finally {
			closeSession();
		}
	}
}
