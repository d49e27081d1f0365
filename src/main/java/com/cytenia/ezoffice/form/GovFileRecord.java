/*
 * Maps a document record onto a Hibernate PO by bean reflection; a subclass supplies only the PO
 * class and the name of its status property. Every public method opens a session with begin() and
 * closes it in finally, so no session outlives a call. write loads or creates the record, copies
 * each request parameter whose name matches a writable property, and flushes. setStatus and delete
 * each work on one record, and complete runs write and setStatus in two separate sessions.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.common.hibernate.HibernateBase;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * A document's record as its flow form keeps it (SendFile, ReceiveFile): each request parameter
 * named as one of the record's properties (the document forms' field names, such as
 * documentSendFileTitle or receiveFileTitle) is written into the record p_wf_recordId, a new one
 * when there is none; the status property is set when the flow is sent, returned, completed or
 * ends (saved when sent: "0", in hand; returned "2"; completed "1"; made void "-1"). A failure is
 * logged and answers -1.
 */
public abstract class GovFileRecord extends HibernateBase {
	private static Logger logger = Logger.getLogger(GovFileRecord.class.getName());

	/**
	 * These properties are never taken from the request, whatever the form sends: id, creator,
	 * creation time, domain, and class, the pseudo-property that bean introspection reports for
	 * getClass.
	 */
	private static final String[] KEPT = { "id", "createdEmp", "createdOrg", "createdTime", "domainId", "class" };

	private final Class poClass;

	/**
	 * Names the PO property that holds the status. The copy loop in write skips it, so only save,
	 * back, complete and synProcessStatus change it.
	 */
	private final String statusProperty;

	protected GovFileRecord(Class poClass, String statusProperty) {
		this.poClass = poClass;
		this.statusProperty = statusProperty;
	}

	public Long save(HttpServletRequest request) {
		return write(request, "0");
	}

	/**
	 * update passes no status, so neither the status property nor isDraft is written.
	 */
	public Long update(HttpServletRequest request) {
		return write(request, null);
	}

	public Long back(HttpServletRequest request) {
		return setStatus(request.getParameter("p_wf_recordId"), "2");
	}

	/**
	 * setStatus runs only when write succeeded; a -1 from write is returned unchanged.
	 */
	public Long complete(HttpServletRequest request) {
		Long id = write(request, null);
		return id.longValue() < 0 ? id : setStatus(id.toString(), "1");
	}

	public void delete(HttpServletRequest request) {
		delete(request.getParameter("p_wf_recordId"));
	}

	/** Writes the request's fields into the record; status is set when given, isDraft when the record has it. */
	private Long write(HttpServletRequest request, String status) {
		HttpSession httpSession = request.getSession(true);
		try {
			begin();
			Object po = null;
			String recordId = request.getParameter("p_wf_recordId");
			// Only an all-digit id is looked up. Any other value, the text "null" included, and an
			// id with no row both lead to a new record, which needs userId and orgId in the
			// session.
			if (recordId != null && recordId.matches("\\d+")) {
				po = session.get(poClass, Long.valueOf(recordId));
			}
			boolean isNew = po == null;
			if (isNew) {
				po = poClass.getConstructor().newInstance();
				PropertyUtils.setProperty(po, "createdEmp", Long.valueOf(httpSession.getAttribute("userId").toString()));
				PropertyUtils.setProperty(po, "createdOrg", Long.valueOf(httpSession.getAttribute("orgId").toString()));
				PropertyUtils.setProperty(po, "domainId", Long.valueOf(httpSession.getAttribute("domainId") == null ? "0" : httpSession.getAttribute("domainId").toString()));
				PropertyUtils.setProperty(po, "createdTime", new Date());
			}
			PropertyDescriptor[] properties = PropertyUtils.getPropertyDescriptors(poClass);
			for (int i = 0; i < properties.length; i++) {
				String name = properties[i].getName();
				String value = request.getParameter(name);
				// A property is written only when it has a setter and the request carries a
				// parameter of exactly its name. A parameter that is present but empty still
				// reaches convert, which turns it into null for non-text types.
				if (value != null && properties[i].getWriteMethod() != null && !Arrays.asList(KEPT).contains(name) && !name.equals(statusProperty)) {
					PropertyUtils.setProperty(po, name, convert(value, properties[i].getPropertyType()));
				}
			}
			String tableId = request.getParameter("p_wf_tableId");
			if (tableId != null && tableId.matches("\\d+")) {
				PropertyUtils.setProperty(po, "tableId", Long.valueOf(tableId));
			}
			String processId = request.getParameter("p_wf_processId");
			if (processId != null && !"".equals(processId)) {
				PropertyUtils.setProperty(po, "processId", processId);
			}
			if (status != null) {
				PropertyUtils.setProperty(po, statusProperty, status);
				PropertyUtils.setProperty(po, "isDraft", new Integer(0));
			}
			// Only a new object needs save; a loaded one is already persistent, and flush writes
			// its changes.
			if (isNew) {
				session.save(po);
			}
			session.flush();
			// The id is read after flush, and for a new record save has assigned it by then.
			return (Long) PropertyUtils.getProperty(po, "id");
		} catch (Exception e) {
			logger.error("write " + poClass.getName() + ": " + e.getMessage(), e);
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	/** Sets the record's status: its id, -1 when there is no such record. */
	private Long setStatus(String recordId, String status) {
		try {
			begin();
			// session.load may return a proxy without reading the row. A missing record then
			// surfaces as an exception when the property is set, and the method answers -1.
			Object po = session.load(poClass, Long.valueOf(recordId));
			PropertyUtils.setProperty(po, statusProperty, status);
			session.flush();
			return Long.valueOf(recordId);
		} catch (Exception e) {
			logger.error("setStatus " + poClass.getName() + " " + recordId + ": " + e.getMessage(), e);
			return new Long(-1);
		} finally {
			closeSession();
		}
	}

	private void delete(String recordId) {
		try {
			begin();
			Object po = recordId == null || !recordId.matches("\\d+") ? null : session.get(poClass, Long.valueOf(recordId));
			if (po != null) {
				session.delete(po);
				session.flush();
			}
		} catch (Exception e) {
			logger.error("delete " + poClass.getName() + " " + recordId + ": " + e.getMessage(), e);
		} finally {
			closeSession();
		}
	}

	/** The flow ended: made void (p_wf_workStatus -1) gives the status "-1", finished (100) "1". */
	public void synProcessStatus(Map inVarMap) {
		// String.valueOf accepts a value of any type. A missing key becomes "null", which matches
		// neither case, so nothing happens.
		String workStatus = String.valueOf(inVarMap.get("p_wf_workStatus"));
		if ("-1".equals(workStatus) || "100".equals(workStatus)) {
			setStatus(String.valueOf(inVarMap.get("p_wf_recordId")), "-1".equals(workStatus) ? "-1" : "1");
		}
	}

	/**
	 * Turns a parameter into the property's type. Text passes unchanged; for other types a blank
	 * value becomes null. A date longer than 10 characters is read with its time, a shorter one as
	 * a date only. Any type not listed also yields null, so such a property is cleared whenever
	 * its parameter is sent.
	 */
	private static Object convert(String value, Class type) throws Exception {
		if (type == String.class) {
			return value;
		}
		if (value.trim().length() == 0) {
			return null;
		}
		if (type == Date.class) {
			return new SimpleDateFormat(value.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(value.trim());
		}
		if (type == Long.class) {
			return Long.valueOf(value.trim());
		}
		if (type == Integer.class) {
			return Integer.valueOf(value.trim());
		}
		if (type == Short.class) {
			return Short.valueOf(value.trim());
		}
		return null;
	}
}
