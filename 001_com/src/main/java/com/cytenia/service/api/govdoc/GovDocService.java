package com.cytenia.service.api.govdoc;

import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.govezoffice.documentmanager.bd.SenddocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import com.cytenia.service.api.govdoc.service.GovDocumentDao;
import com.cytenia.service.dao.govdoc.GovDocDao;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 公文的接口程序 (GovDocParse): the documents sent to a user, a document model's fields, the
 * documents' PDF files and the flow a document runs in, through GovDocumentDao and GovDocDao.
 */
public class GovDocService {

	/**
	 * One page of the documents sent to the user (GovDocumentDao.getDocumentList_Mobile):
	 * queryStr {userId, orgId, orgIdString, domainId, pager offset, byte number, title, security
	 * grade, writing unit, query item, begin date, end date, page size}.
	 * @return [the rows, [pager offset, record count]]
	 */
	public List searchDocumentList(String[] queryStr) {
		return new GovDocumentDao().getDocumentList_Mobile(queryStr);
	}

	/**
	 * One page of the user's received-documents box (GovDocumentDao.getReceiveFileBox): the rows,
	 * then the record count and the pager offset.
	 */
	public List getReceiveFileBox(Map ctx) {
		return new GovDocumentDao().getReceiveFileBox(ctx, false);
	}

	/** The same of the documents the user has not read. */
	public List getUnReadReceiveFileBox(Map ctx) {
		return new GovDocumentDao().getReceiveFileBox(ctx, true);
	}

	/** 发文整理: the document, as the user has read it (SendFileBD.setSendFileBrower); true. */
	public Boolean sendFileBrower(String recordId, String userId, String userName, String orgName, String domainId) {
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
		return new Long(new GovDocDao().updatePDFFile(po, pdfId));
	}

	/**
	 * The flow work of the document paramMap "govId" (of the kind "type"): one map of
	 * wf_work_id, wf_curemployee_id and orgidstring; empty without a govId.
	 */
	public List getSimpleWokflowInfoByType(Map<String, String> paramMap) {
		return new GovDocDao().getSimpleWokflowInfoByType(paramMap.get("type"), paramMap.get("govId"));
	}

	/** The answer's data of getSimpleWokflowInfoByType: each map's values as elements named by their keys. */
	public String buildResult(List list) {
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
}
