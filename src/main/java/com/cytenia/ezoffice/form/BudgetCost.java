/*
 * Turns a budget-cost form request into one BudgetCostPO per subject and hands them to BudgetBD,
 * and moves the stored record through its workflow states. save and update share the same parsing
 * path. subjectIdsKey names the subjects, and each subject's monthly or yearly amounts become
 * twelve four-decimal strings. Session attributes then supply owner and creator fields before the
 * batch is saved with status 1 or updated with status 2. complete, delete, back and
 * synProcessStatus set a numeric workflow status on the record named by p_wf_recordId, and cancel
 * reports the reply of BudgetBD.cancelWorkflow as "1" or "0".
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.budget.bd.BudgetBD;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BudgetCost {

	/**
	 * Reads every workflow and budget parameter, trimming each and substituting "" or "0" when it
	 * is absent; sectionid defaults to 0 and ttotal_total to "0" so the Long and Double
	 * conversions below succeed. Returns the id from saveBudgetCost, or null when subjectIdsKey is
	 * empty. The session must hold userId, userName, orgId, orgName and domainId, with the ids as
	 * numeric strings.
	 */
	public Long save(HttpServletRequest request) {
		Long result = null;
		HttpSession session = request.getSession(true);
		session.getAttribute("userId").toString();
		String costcontrol = request
				.getParameter("budgetCostPO.costcontrol") == null ? "" : request
				.getParameter("budgetCostPO.costcontrol").trim();
		String subjectIdsKey = request.getParameter("subjectIdsKey");
		Long sectionid = request.getParameter("sectionid") == null ? new Long(0)
				: new Long(request.getParameter("sectionid").toString());
		String costyear = request.getParameter("budgetCostPO.costyear");
		String ttotal_total = request.getParameter("ttotal_total") == null ? "0"
				: request.getParameter("ttotal_total").trim();
		String processId = request.getParameter("p_wf_processId") == null ? ""
				: request.getParameter("p_wf_processId").trim();
		String tableId = request.getParameter("p_wf_tableId") == null ? ""
				: request.getParameter("p_wf_tableId").trim();
		String recordId = request.getParameter("p_wf_recordId") == null ? ""
				: request.getParameter("p_wf_recordId").trim();
		String bcwfId = request.getParameter("bcwfId") == null ? "" : request
				.getParameter("bcwfId").trim();
		String budgetReason = request.getParameter("budgetReason") == null ? ""
				: request.getParameter("budgetReason").trim();
		BudgetBD bd = new BudgetBD();
		if (!"".equals(subjectIdsKey)) {
			// Groups entries of the form subject_suffix by subject; only the subject part is read
			// later, so repeated subjects collapse into one PO. For "5_a,5_b,7_c" the map becomes
			// 5 → "b,a" and 7 → "c". An entry without an underscore throws
			// ArrayIndexOutOfBoundsException at keysSp[1].
			String[] keys = subjectIdsKey.split(",");
			Map subjectMap = new HashMap();
			for (int k = 0; k < keys.length; k++) {
				String[] keysSp = keys[k].split("_");
				String key = keysSp[0];
				String value = keysSp[1];
				if (subjectMap.get(key) != null) {
					value += "," + subjectMap.get(key).toString();
				}
				subjectMap.put(key, value);
			}
			List dataList = new ArrayList();
			DecimalFormat decimalFormat = new DecimalFormat("0.0000");
			Iterator it = subjectMap.entrySet().iterator();
			while (it != null && it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey().toString();
				// Twelve slots, index 0 to 11, one per month; when the yearly field is blank every
				// slot stays null.
				String[] yue = new String[12];
				// Without a subject_year parameter the months are read from subject_0 to
				// subject_11. A value of "12.5" becomes "12.5000", a blank month stays "", and a
				// non-numeric value throws NumberFormatException.
				if (request.getParameter(key + "_year") == null) {
					for (int k = 0; k < yue.length; k++) {
						yue[k] = request.getParameter(key + "_" + k) == null ? ""
								: request.getParameter(key + "_" + k).trim();
						if(!"".equals(yue[k])) {
							double yueVAL = Double.parseDouble(yue[k]);
							yue[k] = decimalFormat.format(yueVAL);
						}
					}
				} else {
					// a yearly amount is spread evenly over the twelve months
					String key_year = request.getParameter(key + "_year")
							.trim();
					if (!"".equals(key_year)) {
						double yearVAL = Double.parseDouble(key_year);
						for (int k = 0; k < yue.length; k++) {
							// For a year of 1000 each month gets "83.3333", so the twelve months
							// sum to 999.9996 rather than the entered total.
							yue[k] = decimalFormat.format(yearVAL / 12);
						}
					}
				}
				Object[] data = new Object[2];
				data[0] = key;
				data[1] = yue;
				dataList.add(data);
			}
			// subjectids and pos are parallel arrays: index k of each comes from the same map
			// entry, in HashMap iteration order.
			String[] subjectids = new String[dataList.size()];
			BudgetCostPO[] pos = new BudgetCostPO[dataList.size()];
			TimeZone zone = TimeZone.getTimeZone("GMT+8");
			// Created once before the loop, so every PO in this call carries the same creation
			// time.
			Calendar cal = Calendar.getInstance(zone);

			for (int k = 0; k < dataList.size(); k++) {
				Object[] data = (Object[]) dataList.get(k);
				String key = data[0].toString();
				String[] yue = (String[]) data[1];
				BudgetCostPO po = new BudgetCostPO();
				po.setEmpId(Long
						.valueOf(session.getAttribute("userId").toString()));
				if (po.getEmpName() == null) {
					po.setEmpName(session.getAttribute("userName").toString());
				}
				if (po.getOrgId() == null) {
					po.setOrgId(Long.valueOf(session.getAttribute("orgId")
							.toString()));
				}
				if (po.getOrgName() == null) {
					po.setOrgName(session.getAttribute("orgName").toString());
				}
				if (po.getDomainId() == null) {
					po.setDomainId(Long.valueOf(session.getAttribute("domainId")
							.toString()));
				}
				// The object returned by fullData replaces po, so the year, creator, date and
				// control fields set below go onto that returned object.
				po = po.fullData(yue, po);
				po.setCostyear(costyear);
				po.setCostcreator(session.getAttribute("userName").toString());
				po.setCostcreatorid(Long.valueOf(session.getAttribute("userId")
						.toString()));
				po.setCostcreatdate(cal.getTime());
				if (!"".equals(costcontrol)) {
					po.setCostcontrol(Integer.valueOf(costcontrol));
				}
				pos[k] = po;
				subjectids[k] = key;
			}
			// Status 1 is passed here; update passes 2 for the same batch shape.
			result = bd.saveBudgetCost(sectionid, subjectids, costyear, pos,
					Double.valueOf(ttotal_total), new Integer(1), budgetReason);
			return result;
		}
		return result;
	}

	/**
	 * Builds the POs exactly as save does, then calls updateBudgetCost with status 2. Returns the
	 * workflow record id from p_wf_recordId, or 0 when it is absent, rather than
	 * updateBudgetCost's result.
	 */
	public Long update(HttpServletRequest request) {
		Long result = null;
		HttpSession session = request.getSession(true);
		Long recordId = Long.valueOf(request.getParameter("p_wf_recordId") == null ? "0"
				: request.getParameter("p_wf_recordId").trim());
		String ttotal_total = request.getParameter("ttotal_total") == null ? "0"
				: request.getParameter("ttotal_total").trim();
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		String subjectIdsKey = request.getParameter("subjectIdsKey");
		String costyear = request.getParameter("budgetCostPO.costyear");
		String costcontrol = request
				.getParameter("budgetCostPO.costcontrol") == null ? "" : request
				.getParameter("budgetCostPO.costcontrol").trim();
		Long sectionid = request.getParameter("sectionid") == null ? new Long(0)
				: new Long(request.getParameter("sectionid").toString());
		String budgetReason = request.getParameter("budgetReason") == null ? ""
				: request.getParameter("budgetReason").trim();
		if (!"".equals(subjectIdsKey)) {
			String[] keys = subjectIdsKey.split(",");
			Map subjectMap = new HashMap();
			for (int k = 0; k < keys.length; k++) {
				String[] keysSp = keys[k].split("_");
				String key = keysSp[0];
				String value = keysSp[1];
				if (subjectMap.get(key) != null) {
					value += "," + subjectMap.get(key).toString();
				}
				subjectMap.put(key, value);
			}
			List dataList = new ArrayList();
			DecimalFormat decimalFormat = new DecimalFormat("0.0000");
			Iterator it = subjectMap.entrySet().iterator();
			while (it != null && it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey().toString();
				String[] yue = new String[12];
				if (request.getParameter(key + "_year") == null) {
					for (int k = 0; k < yue.length; k++) {
						yue[k] = request.getParameter(key + "_" + k) == null ? ""
								: request.getParameter(key + "_" + k).trim();
						if(!"".equals(yue[k])) {
							double yueVAL = Double.parseDouble(yue[k]);
							yue[k] = decimalFormat.format(yueVAL);
						}
					}
				} else {
					// a yearly amount is spread evenly over the twelve months
					String key_year = request.getParameter(key + "_year")
							.trim();
					if (!"".equals(key_year)) {
						double yearVAL = Double.parseDouble(key_year);
						for (int k = 0; k < yue.length; k++) {
							yue[k] = decimalFormat.format(yearVAL / 12);
						}
					}
				}
				Object[] data = new Object[2];
				data[0] = key;
				data[1] = yue;
				dataList.add(data);
			}
			String[] subjectids = new String[dataList.size()];
			BudgetCostPO[] pos = new BudgetCostPO[dataList.size()];
			for (int k = 0; k < dataList.size(); k++) {
				Object[] data = (Object[]) dataList.get(k);
				String key = data[0].toString();
				String[] yue = (String[]) data[1];
				BudgetCostPO po = new BudgetCostPO();
				po.setEmpId(Long
						.valueOf(session.getAttribute("userId").toString()));
				if (po.getEmpName() == null) {
					po.setEmpName(session.getAttribute("userName").toString());
				}
				if (po.getOrgId() == null) {
					po.setOrgId(Long.valueOf(session.getAttribute("orgId")
							.toString()));
				}
				if (po.getOrgName() == null) {
					po.setOrgName(session.getAttribute("orgName").toString());
				}
				if (po.getDomainId() == null) {
					po.setDomainId(Long.valueOf(session.getAttribute("domainId")
							.toString()));
				}
				po = po.fullData(yue, po);
				po.setCostyear(costyear);
				po.setCostcreator(session.getAttribute("userName").toString());
				po.setCostcreatorid(Long.valueOf(session.getAttribute("userId")
						.toString()));
				po.setCostcreatdate(cal.getTime());
				if (!"".equals(costcontrol)) {
					po.setCostcontrol(Integer.valueOf(costcontrol));
				}
				pos[k] = po;
				subjectids[k] = key;
			}
			BudgetBD bd = new BudgetBD();
			result = bd.updateBudgetCost(sectionid, subjectids, costyear, pos,
					Double.valueOf(ttotal_total), new Integer(2), budgetReason);
			return recordId;
		}
		return recordId;
	}

	/**
	 * Sets status 100 on the record; p_wf_recordId must be present and numeric, or Long.valueOf
	 * throws.
	 */
	public Long complete(HttpServletRequest httpServletRequest) {
		BudgetBD bd = new BudgetBD();
		bd.setWorkflowStatus(Long.valueOf(httpServletRequest
				.getParameter("p_wf_recordId")), Integer.valueOf("100"));
		return Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
	}

	/**
	 * Sets status -3 on the record named by p_wf_recordId; nothing is returned.
	 */
	public void delete(HttpServletRequest httpServletRequest) {
		BudgetBD bd = new BudgetBD();
		bd.setWorkflowStatus(Long.valueOf(httpServletRequest
				.getParameter("p_wf_recordId")), Integer.valueOf("-3"));
	}

	/**
	 * A type of "0" sets status -1; any other value, including a missing type, sets -2.
	 */
	public Long back(HttpServletRequest httpServletRequest) {
		BudgetBD bd = new BudgetBD();
		String type = httpServletRequest.getParameter("type");
		if ("0".equals(type)) {
			bd.setWorkflowStatus(Long.valueOf(httpServletRequest
					.getParameter("p_wf_recordId")), Integer.valueOf("-1"));
		} else {
			bd.setWorkflowStatus(Long.valueOf(httpServletRequest
					.getParameter("p_wf_recordId")), Integer.valueOf("-2"));
		}
		return Long.valueOf(httpServletRequest.getParameter("p_wf_recordId"));
	}

	/**
	 * Passes the record id, or "" when it is absent, to cancelWorkflow with five empty arguments
	 * and maps its reply: exactly "true" gives "1", anything else "0".
	 */
	public String cancel(HttpServletRequest httpServletRequest) {
		BudgetBD bd = new BudgetBD();
		String recordId = httpServletRequest
				.getParameter("p_wf_recordId") == null ? "" : httpServletRequest
				.getParameter("p_wf_recordId").toString();
		String res = bd.cancelWorkflow(recordId, "", "", "", "", "");
		String result = "1";
		if (res.equals("true")) {
			result = "1";
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * Receives the record id and the status as strings, both of which must be numeric. The status
	 * is written unchanged and an empty map is returned.
	 */
	public Map synProcessStatus(Map inVarMap) {
		Map resultMap = new HashMap();
		String p_wf_recordId = (String) inVarMap.get("p_wf_recordId");
		String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");
		BudgetBD bd = new BudgetBD();
		bd.setWorkflowStatus(Long.valueOf(p_wf_recordId), Integer
				.valueOf(p_wf_workStatus));
		return resultMap;
	}
}
