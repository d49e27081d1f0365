/*
 * Maps the review-submission form onto GovSendFileCheckWithWorkFlowPO through explicit setters and
 * named reflection calls. Each public method opens a session with begin() and closes it in
 * finally. draft, save, update and complete all go through write and differ only in whether they
 * pass isDraft and transactStatus. back and complete finish in setStatus, the only place that
 * stamps the finish date. complete runs write and setStatus as two separate sessions.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * The record of a submission for review (文件送审, module 34) as its flow form keeps it: the form's
 * fields (named as GovSendFileCheckAction hands them to the page) and its attachments
 * (accessoryName / accessorySaveName, "|"-separated) saved as a draft, saved when sent, updated
 * at each step, and its handling status (transactStatus) set when it is returned, completed or the
 * flow ends. The record is p_wf_recordId; a failure is logged and answers -1.
 */
public class GovSendFileCheckWorkFlow extends HibernateBase {
	private static Logger logger = Logger.getLogger(GovSendFileCheckWorkFlow.class.getName());

	/**
	 * Each name needs a public String setter named "set" plus the name with its first letter
	 * upper-cased, for example field1 to setField1. A missing setter throws, and write then
	 * answers -1.
	 */
	private static final String[] TEXT_FIELDS = { "sendFileCheckTitle", "sendFileCheckComeUnit", "sendFileCheckFileNumber",
			"sendFileCheckLeaderComment", "sendFileCheckWriterComment", "isSyncToInfomation", "field1", "field2", "field3",
			"field4", "field5", "field6", "field7", "field8", "field9", "field10" };

	/** Saves the form as a draft (isDraft "1"), a new one or the one it was saved as before. */
	public Long draft(HttpServletRequest request) {
		return write(request, "1", null);
	}

	/** Saves the form as it is sent: no draft, in hand (transactStatus "0"). */
	public Long save(HttpServletRequest request) {
		return write(request, "0", "0");
	}

	/** Takes the fields a step changed into the record. */
	public Long update(HttpServletRequest request) {
		return write(request, null, null);
	}

	/** The flow took the submission back to its writer: transactStatus "2". */
	public Long back(HttpServletRequest request) {
		return setStatus(request.getParameter("p_wf_recordId"), "2");
	}

	/** The last step is done: the fields taken in, transactStatus "1" and the finish date set. */
	public Long complete(HttpServletRequest request) {
		Long id = write(request, null, null);
		return id.longValue() < 0 ? id : setStatus(id.toString(), "1");
	}

	public void delete(HttpServletRequest request) {
		try {
			begin();
			// The record id is parsed directly. A missing or non-numeric id raises an exception
			// that is only logged, and an id with no row deletes nothing.
			Object po = session.get(GovSendFileCheckWithWorkFlowPO.class, Long.valueOf(request.getParameter("p_wf_recordId")));
			if (po != null) {
				session.delete(po);
				session.flush();
			}
		} catch (Exception e) {
			logger.error("delete error:" + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/** The flow ended: made void (p_wf_workStatus -1) gives transactStatus "-1", finished (100) "1". */
	public void synProcessStatus(Map inVarMap) {
		// Both values are cast to String, so the engine must put them in the map as strings; any
		// other type raises ClassCastException.
		String workStatus = (String) inVarMap.get("p_wf_workStatus");
		if ("-1".equals(workStatus) || "100".equals(workStatus)) {
			setStatus((String) inVarMap.get("p_wf_recordId"), "-1".equals(workStatus) ? "-1" : "1");
		}
	}

	private Long setStatus(String recordId, String status) {
		try {
			begin();
			GovSendFileCheckWithWorkFlowPO po = (GovSendFileCheckWithWorkFlowPO) session.load(GovSendFileCheckWithWorkFlowPO.class, Long.valueOf(recordId));
			po.setTransactStatus(status);
			// The finish date is stamped only for status 1; a void or returned record keeps
			// whatever date it had.
			if ("1".equals(status)) {
				po.setSendFileCheckFinishDate(new Date());
			}
			session.flush();
			return po.getId();
		} catch (Exception e) {
			logger.error("setStatus error:" + e.getMessage(), e);
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	/**
	 * Writes the request's fields into the record p_wf_recordId (a new one when there is none);
	 * isDraft and transactStatus are set when given. A field the request does not carry stays.
	 */
	private Long write(HttpServletRequest request, String isDraft, String transactStatus) {
		HttpSession httpSession = request.getSession(true);
		try {
			begin();
			GovSendFileCheckWithWorkFlowPO po = null;
			String recordId = request.getParameter("p_wf_recordId");
			// Only an all-digit id is looked up. Any other value, and an id with no row, starts a
			// new record, which needs userId and orgId in the session.
			if (recordId != null && recordId.matches("\\d+")) {
				po = (GovSendFileCheckWithWorkFlowPO) session.get(GovSendFileCheckWithWorkFlowPO.class, Long.valueOf(recordId));
			}
			boolean isNew = po == null;
			if (isNew) {
				po = new GovSendFileCheckWithWorkFlowPO();
				po.setCreatedEmp(Long.valueOf(httpSession.getAttribute("userId").toString()));
				po.setCreatedOrg(Long.valueOf(httpSession.getAttribute("orgId").toString()));
				po.setDomainId(Long.valueOf(httpSession.getAttribute("domainId") == null ? "0" : httpSession.getAttribute("domainId").toString()));
				// A new record is dated now. A sendFileCheckReceiveDate of at least 10 characters
				// replaces that date below, and because parse reads only as much as the pattern
				// needs, a value such as yyyy-MM-dd HH:mm also works.
				po.setSendFileCheckReceiveDate(new Date());
			}
			for (int i = 0; i < TEXT_FIELDS.length; i++) {
				String value = request.getParameter(TEXT_FIELDS[i]);
				if (value != null) {
					po.getClass().getMethod("set" + Character.toUpperCase(TEXT_FIELDS[i].charAt(0)) + TEXT_FIELDS[i].substring(1), String.class)
							.invoke(po, value);
				}
			}
			String receiveDate = request.getParameter("sendFileCheckReceiveDate");
			if (receiveDate != null && receiveDate.trim().length() >= 10) {
				po.setSendFileCheckReceiveDate(new SimpleDateFormat("yyyy-MM-dd").parse(receiveDate.trim()));
			}
			String tableId = request.getParameter("p_wf_tableId");
			if (tableId != null && tableId.matches("\\d+")) {
				po.setTableId(Long.valueOf(tableId));
			}
			if (request.getParameter("p_wf_processId") != null && !"".equals(request.getParameter("p_wf_processId"))) {
				po.setProcessId(request.getParameter("p_wf_processId"));
			}
			// processId ignores an empty value, but processName and processType are written
			// whenever the parameter exists, even as an empty string.
			if (request.getParameter("p_wf_processName") != null) {
				po.setProcessName(request.getParameter("p_wf_processName"));
			}
			if (request.getParameter("p_wf_processType") != null) {
				po.setProcessType(request.getParameter("p_wf_processType"));
			}
			// submitTime is stamped whenever isDraft is given, which happens on draft and save but
			// not on update or complete.
			if (isDraft != null) {
				po.setIsDraft(isDraft);
				po.setSubmitTime(new Date());
			}
			if (transactStatus != null) {
				po.setTransactStatus(transactStatus);
			}
			// The record is saved before its attachments are built, so each attachment can point
			// at a persisted parent.
			if (isNew) {
				session.save(po);
			}
			// Attachments are replaced only when accessoryName is sent: the old rows are deleted,
			// then one row is made for each non-empty name, paired by position with
			// accessorySaveName. Example: names "a.doc|b.doc" with save names "x|y" give two rows.
			// With no accessorySaveName the save list is a single empty string, so only a.doc is
			// kept, with an empty save name.
			if (request.getParameter("accessoryName") != null) {
				for (Iterator it = po.getAccessory().iterator(); it.hasNext();) {
					session.delete(it.next());
				}
				po.getAccessory().clear();
				String[] names = request.getParameter("accessoryName").split("\\|");
				String[] saveNames = (request.getParameter("accessorySaveName") == null ? "" : request.getParameter("accessorySaveName")).split("\\|");
				for (int i = 0; i < names.length && i < saveNames.length; i++) {
					if (names[i].length() > 0) {
						GovSendFileCheckWithWorkFlowAccePO accePO = new GovSendFileCheckWithWorkFlowAccePO();
						accePO.setDisplayName(names[i]);
						accePO.setSaveName(saveNames[i]);
						accePO.setDomainId(String.valueOf(po.getDomainId()));
						accePO.setSendFileCheck(po);
						session.save(accePO);
						po.getAccessory().add(accePO);
					}
				}
			}
			session.flush();
			return po.getId();
		} catch (Exception e) {
			logger.error("write error:" + e.getMessage(), e);
			return new Long(-1);
		} finally {
			closeSession();
		}
	}
}
