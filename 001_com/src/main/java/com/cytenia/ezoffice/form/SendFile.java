package com.cytenia.ezoffice.form;

import com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 发文: the record of a document to send (GovDocumentSendFilePO) as its flow form keeps it
 * (formhandler.SendFile): saved when sent (transactStatus "0", in hand), updated at each step,
 * returned ("2"), completed ("1"), made void ("-1"). The record is p_wf_recordId.
 */
public class SendFile {
	private final GovFileRecord record = new GovFileRecord(GovDocumentSendFilePO.class, "transactStatus");

	public Long save(HttpServletRequest request) {
		return record.write(request, "0");
	}

	public Long update(HttpServletRequest request) {
		return record.write(request, null);
	}

	public Long back(HttpServletRequest request) {
		return record.setStatus(request.getParameter("p_wf_recordId"), "2");
	}

	public Long complete(HttpServletRequest request) {
		Long id = record.write(request, null);
		return id.longValue() < 0 ? id : record.setStatus(id.toString(), "1");
	}

	public void delete(HttpServletRequest request) {
		record.delete(request.getParameter("p_wf_recordId"));
	}

	public void synProcessStatus(Map inVarMap) {
		record.synProcessStatus(inVarMap);
	}
}
