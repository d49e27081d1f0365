package com.cytenia.ezoffice.form;

import com.cytenia.govezoffice.documentmanager.po.GovReceiveFilePO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 收文: the record of a received document (GovReceiveFilePO) as its flow form keeps it
 * (formhandler.ReceiveFile): saved when sent (receiveFileStatus "0", in hand), updated at each step,
 * returned ("2"), completed ("1"), made void ("-1"). The record is p_wf_recordId.
 */
public class ReceiveFile {
	private final GovFileRecord record = new GovFileRecord(GovReceiveFilePO.class, "receiveFileStatus");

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
