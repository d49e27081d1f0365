/*
 * Wraps each operation of the vehicle bean for callers that do not handle exceptions. Every method
 * packs its arguments into a ParameterGenerator in argument order, builds a fresh VoitureEJBProxy
 * for VoitureEJB, invokes the bean method given by the string name and casts the reply. Nothing is
 * kept between calls except the shared logger. Any exception is logged with the method name and
 * swallowed, so a failure shows only as the default value: false, an empty list, or null.
 */
package com.cytenia.ezoffice.voiture.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.voiture.common.util.VoitureEJBProxy;
import com.cytenia.ezoffice.voiture.ejb.VoitureEJBHome;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureAuditingPO;
import com.cytenia.ezoffice.voiture.po.VoitureCancelPO;
import com.cytenia.ezoffice.voiture.po.VoitureFeedbackPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureSendPO;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*
 * 用车管理: 供表示层获得业务数据 (vehicles, requests, dispatch, through VoitureEJB).
 */
public class VoitureManagerBD {
	/**
	 * Shared by every method; each failure logs only e.getMessage(), so no stack trace reaches the
	 * log.
	 */
	private static Logger logger = Logger.getLogger(VoitureManagerBD.class.getName());

	/**
	 * Sends the request PO along with its id and new status; the bean's Boolean is unboxed, so a
	 * null reply throws inside the try and ends as false.
	 */
	public boolean auditingApply(String applyId, VoitureApplyPO vaPO, String status) {
		boolean result = false;
		try {
			// Sized to the three put calls that follow, which add the values in the same order as
			// this method's arguments.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(applyId, String.class);
			pg.put(vaPO, VoitureApplyPO.class);
			pg.put(status, String.class);
			// A new proxy is built on every call, naming the bean, its local form and the home
			// interface; nothing is cached here.
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("auditingApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("auditingApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Uses the same bean method name as the three-argument form but sends no PO, only the id and
	 * the status.
	 */
	public boolean auditingApply(String applyId, String status) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(applyId, String.class);
			pg.put(status, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("auditingApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("auditingApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Passes ids through as one String; any list format inside it is left to the bean.
	 */
	public boolean delVoiture(String ids) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("delVoiture", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("delVoiture BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * False means either that the bean answered false or that the call threw; only the log tells
	 * which.
	 */
	public boolean delVoitureApply(String applyId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(applyId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("delVoitureApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Removes one cancellation record by its own id, while delVoitureCancelByApplyId passes a
	 * request id to a separate bean method.
	 */
	public boolean delVoitureCancel(String id) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("delVoitureCancel", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureCancel BD Exception:" + e.getMessage());
		}
		return result;
	}

	public boolean delVoitureCancelByApplyId(String applyId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(applyId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("delVoitureCancelByApplyId", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureCancelByApplyId BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * As with the other deletes, an exception yields false rather than an error.
	 */
	public boolean delVoitureType(String id) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("delVoitureType", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("delVoitureType BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Passes the three query parts unchanged to the bean; ReportFormsBD's listReportForms,
	 * listVoitureSend and listVoitureInfo all arrive here.
	 */
	public List exportUseList(String select, String from, String where) {
		// The empty list reaches callers only when the call throws; if the bean itself answers
		// null, the cast keeps null and that is returned.
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(select, String.class);
			pg.put(from, String.class);
			pg.put(where, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (List) ejbProxy.invoke("exportUseList", pg.getParameters());
		} catch (Exception e) {
			logger.error("exportUseList BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The whole PO is sent, so any fields the caller left unset go to the bean as they are.
	 */
	public boolean finishVoitureApply(VoitureApplyPO vaPO) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(vaPO, VoitureApplyPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("finishVoitureApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("finishVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Takes a complete query string and returns the bean's rows; nothing here checks or changes
	 * the string.
	 */
	public List getFeedbackStat(String hql) {
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(hql, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (List) ejbProxy.invoke("getFeedbackStat", pg.getParameters());
		} catch (Exception e) {
			logger.error("getFeedbackStat BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Null is returned when the call throws and also whenever the bean itself answers null.
	 */
	public VoitureApplyPO getVoitureApplyPO(String id) {
		VoitureApplyPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureApplyPO) ejbProxy.invoke("getVoitureApplyPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureApplyPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Looks up an audit record by its own id, whereas isVoitureAuditingPO asks about a request id.
	 */
	public VoitureAuditingPO getVoitureAuditingPO(String auditingId) {
		VoitureAuditingPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(auditingId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureAuditingPO) ejbProxy.invoke("getVoitureAuditingPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureAuditingPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Keyed by the request id, so it asks for the feedback belonging to a request, not for a
	 * feedback record by its own id.
	 */
	public VoitureFeedbackPO getVoitureFeedbackPO(String voitureApplyId) {
		VoitureFeedbackPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(voitureApplyId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureFeedbackPO) ejbProxy.invoke("getVoitureFeedbackPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureFeedbackPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The date goes to the bean as text with no format check here; the array is null on failure.
	 */
	public String[] getVoitureInfo(String voitureId, String date) {
		String[] result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(voitureId, String.class);
			pg.put(date, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (String[]) ejbProxy.invoke("getVoitureInfo", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureInfo BD Exception:" + e.getMessage());
		}
		return result;
	}

	public VoiturePO getVoiturePO(String id) {
		VoiturePO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoiturePO) ejbProxy.invoke("getVoiturePO", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoiturePO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The generator is built with size 0 because this bean method takes no arguments; the proxy
	 * still receives the empty parameter set.
	 */
	public String getVoitureSendNumberMax() {
		String result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(0);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (String) ejbProxy.invoke("getVoitureSendNumberMax", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureSendNumberMax BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Asks the bean by request id; loadVoitureSend sends its id to a different bean method.
	 */
	public VoitureSendPO getVoitureSendPO(String applyId) {
		VoitureSendPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(applyId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureSendPO) ejbProxy.invoke("getVoitureSendPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureSendPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the bean's use-range text for an organisation and an employee, or null when the call
	 * throws.
	 */
	public String getVoitureUseRange(String orgId, String employeeId) {
		String result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(orgId, String.class);
			pg.put(employeeId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (String) ejbProxy.invoke("getVoitureUseRange", pg.getParameters());
		} catch (Exception e) {
			logger.error("getVoitureUseRange BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * False also results from a failed call, not only from the bean finding no request for the
	 * ids.
	 */
	public boolean hasVoitureApply(String ids) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(ids, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("hasVoitureApply", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("hasVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * True only when the bean answers true for this request id; a failed call also reads as false.
	 */
	public boolean isVoitureAuditingPO(String applyId) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(applyId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("isVoitureAuditingPO", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("isVoitureAuditingPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The five filters go to the bean in this order: vehicle, domain, employee, organisation,
	 * use-range ids.
	 */
	public List listVoiture(String voitureId, String domainId, String empId, String orgId, String useRangeIds) {
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(voitureId, String.class);
			pg.put(domainId, String.class);
			pg.put(empId, String.class);
			pg.put(orgId, String.class);
			pg.put(useRangeIds, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (List) ejbProxy.invoke("listVoiture", pg.getParameters());
		} catch (Exception e) {
			logger.error("listVoiture BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The empty list appears only when the call throws; a null reply from the bean is passed on as
	 * null.
	 */
	public List listVoitureType(String domainId) {
		List result = new ArrayList();
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(domainId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (List) ejbProxy.invoke("listVoitureType", pg.getParameters());
		} catch (Exception e) {
			logger.error("listVoitureType BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same argument and return type as getVoiturePO, but it calls the bean's loadVoiture method
	 * instead.
	 */
	public VoiturePO loadVoiture(String id) {
		VoiturePO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoiturePO) ejbProxy.invoke("loadVoiture", pg.getParameters());
		} catch (Exception e) {
			logger.error("loadVoiture BD Exception:" + e.getMessage());
		}
		return result;
	}

	/** 拒绝原因 of a request that its flow refused (the bean reads it from the workflow's work items). */
	public String getCancelReason(String tableId, String recordId) {
		String result = null;
		try {
			// The table id and the record id together identify the refused request; null is
			// returned on failure.
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(tableId, String.class);
			pg.put(recordId, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (String) ejbProxy.invoke("getCancelReason", pg.getParameters());
		} catch (Exception e) {
			logger.error("getCancelReason BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Calls the bean's loadVoitureApply; getVoitureApplyPO takes the same argument but reaches a
	 * different bean method.
	 */
	public VoitureApplyPO loadVoitureApply(String id) {
		VoitureApplyPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureApplyPO) ejbProxy.invoke("loadVoitureApply", pg.getParameters());
		} catch (Exception e) {
			logger.error("loadVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns null on failure as well as when the bean answers null.
	 */
	public VoitureSendPO loadVoitureSend(String id) {
		VoitureSendPO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureSendPO) ejbProxy.invoke("loadVoitureSend", pg.getParameters());
		} catch (Exception e) {
			logger.error("loadVoitureSend BD Exception:" + e.getMessage());
		}
		return result;
	}

	public VoitureTypePO loadVoitureType(String id) {
		VoitureTypePO result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (VoitureTypePO) ejbProxy.invoke("loadVoitureType", pg.getParameters());
		} catch (Exception e) {
			logger.error("loadVoitureType BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The reply is cast to Integer here, as for saveVoitureSend and saveVoitureType, while the
	 * request, audit, cancel and feedback saves cast to Long; a reply of the other type throws
	 * ClassCastException inside the try and yields null.
	 */
	public Integer saveVoiture(VoiturePO po) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, VoiturePO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveVoiture", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoiture BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Null on failure, so callers must check it before unboxing.
	 */
	public Long saveVoitureApply(VoitureApplyPO po) {
		Long result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, VoitureApplyPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Long) ejbProxy.invoke("saveVoitureApply", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Long saveVoitureAuditing(VoitureAuditingPO po) {
		Long result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, VoitureAuditingPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Long) ejbProxy.invoke("saveVoitureAuditing", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureAuditing BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Long saveVoitureCancel(VoitureCancelPO po) {
		Long result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, VoitureCancelPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Long) ejbProxy.invoke("saveVoitureCancel", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureCancel BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Returns the bean's Long reply, or null when the call throws.
	 */
	public Long saveVoitureFeedbackPO(VoitureFeedbackPO a_vfPO) {
		Long result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(a_vfPO, VoitureFeedbackPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Long) ejbProxy.invoke("saveVoitureFeedbackPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureFeedbackPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Integer saveVoitureSend(VoitureSendPO po) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(po, VoitureSendPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveVoitureSend", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureSend BD Exception:" + e.getMessage());
		}
		return result;
	}

	public Integer saveVoitureType(VoitureTypePO typePO) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(typePO, VoitureTypePO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("saveVoitureType", pg.getParameters());
		} catch (Exception e) {
			logger.error("saveVoitureType BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Sends only the PO, so the status to store must already be set inside it.
	 */
	public boolean updateStatus(VoitureApplyPO vaPO) {
		boolean result = false;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(vaPO, VoitureApplyPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = ((Boolean) ejbProxy.invoke("updateStatus", pg.getParameters())).booleanValue();
		} catch (Exception e) {
			logger.error("updateStatus BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Update methods send the PO first and the target id second; the Integer reply is null on
	 * failure.
	 */
	public Integer updateVoiture(VoiturePO po, String id) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, VoiturePO.class);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateVoiture", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoiture BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same PO-then-id order as the other updates; null when the call throws.
	 */
	public Integer updateVoitureApply(VoitureApplyPO po, String id) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(po, VoitureApplyPO.class);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateVoitureApply", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoitureApply BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * The string passed to invoke is the bean method name and must stay identical to the bean's
	 * spelling, updateVoitureAudting included.
	 */
	public Integer updateVoitureAudting(VoitureAuditingPO vaPO, String id) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(vaPO, VoitureAuditingPO.class);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateVoitureAudting", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoitureAudting BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Unlike the other updates, the reply is cast to String; null on failure.
	 */
	public String updateVoitureFeedbackPO(VoitureFeedbackPO a_vfPO) {
		String result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(a_vfPO, VoitureFeedbackPO.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (String) ejbProxy.invoke("updateVoitureFeedbackPO", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoitureFeedbackPO BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * PO first, then id; null when the call throws.
	 */
	public Integer updateVoitureSend(VoitureSendPO vsPO, String id) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(vsPO, VoitureSendPO.class);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateVoitureSend", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoitureSend BD Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Same pattern for vehicle types: PO then id, Integer reply or null.
	 */
	public Integer updateVoitureType(VoitureTypePO typePO, String id) {
		Integer result = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(typePO, VoitureTypePO.class);
			pg.put(id, String.class);
			EJBProxy ejbProxy = new VoitureEJBProxy("VoitureEJB", "VoitureEJBLocal", VoitureEJBHome.class);
			result = (Integer) ejbProxy.invoke("updateVoitureType", pg.getParameters());
		} catch (Exception e) {
			logger.error("updateVoitureType BD Exception:" + e.getMessage());
		}
		return result;
	}
}
