/*
 * Delegate for staff changes and change types. Each method forwards to EmpChangeEJB by method name
 * through the inherited call and ok helpers, passing every argument with its type, and replaces a
 * null result with a default (empty list, "false" or ""). The request-based empChange builds an
 * EmployeeChangePO from form values and session attributes, turns duty and post names into ids
 * through NewDutyBD, and then goes through the id-based empChange.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.EmpChangeEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO;
import com.cytenia.ezoffice.personnelmanager.po.EmployeeChangeTypePO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 人员调整 业务逻辑类
 */
public class EmpChangeBD extends PersonnelBD {

	public EmpChangeBD() {
		super("EmpChangeEJB", EmpChangeEJBHome.class);
	}

	/** Rows [id, name] of the domain's change types. */
	public List selectEmpType(String domainId) {
		List list = (List) call("selectEmpType", domainId, String.class);
		// A null result becomes a fresh empty list, so callers can iterate without a check.
		return list == null ? new ArrayList() : list;
	}

	/** Moves the employees of empIds as empchange says and records each move: "true", else "false". */
	public String empChange(Long domainId, String empIds, EmployeeChangePO empchange) {
		Object result = call("empChange", domainId, Long.class, empIds, String.class, empchange, EmployeeChangePO.class);
		// A null result reads as "false".
		return result == null ? "false" : (String) result;
	}

	public EmployeeChangePO selectEmpChangeView(Long id) {
		return (EmployeeChangePO) call("selectEmpChangeView", id, Long.class);
	}

	public String selectEmpName(Long empId) {
		Object name = call("selectEmpName", empId, Long.class);
		return name == null ? "" : (String) name;
	}

	public String selectOrgName(Long orgId) {
		Object name = call("selectOrgName", orgId, Long.class);
		return name == null ? "" : (String) name;
	}

	public boolean updateEmpChange(EmployeeChangePO po) {
		return ok("updateEmpChange", po, EmployeeChangePO.class);
	}

	public boolean deleteEmpChange(Long id) {
		return ok("deleteEmpChange", id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean deleteBatchEmpChange(String ids) {
		return ok("deleteBatchEmpChange", ids, String.class);
	}

	/** True when another change type of the domain has this name. */
	public boolean hasSameNameExists(String name, String domainId) {
		// Passes a null id, so no change type is left out of the name check.
		return hasSameNameExists(name, domainId, null);
	}

	/** True when a change type of the domain other than id has this name. */
	public boolean hasSameNameExists(String name, String domainId, Long id) {
		return ok("hasSameNameExists", name, String.class, domainId, String.class, id, Long.class);
	}

	public Long addEmpChangeType(EmployeeChangeTypePO po) {
		return (Long) call("addEmpChangeType", po, EmployeeChangeTypePO.class);
	}

	public EmployeeChangeTypePO selectEmpChangeTypeView(Long id) {
		return (EmployeeChangeTypePO) call("selectEmpChangeTypeView", id, Long.class);
	}

	public boolean updateEmpChangeType(EmployeeChangeTypePO po) {
		return ok("updateEmpChangeType", po, EmployeeChangeTypePO.class);
	}

	public boolean deleteEmpChangeType(Long id) {
		return ok("deleteEmpChangeType", id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean deleteBatchEmpChangeType_T(String ids) {
		return ok("deleteBatchEmpChangeType_T", ids, String.class);
	}

	/**
	 * The move a staff-transfer form approved: parameters empId, newOrgId, newDutyName,
	 * newStationName (names of the domain's duty and post) and changeType (a change type id), made
	 * by the logged-on user.
	 */
	public String empChange(HttpServletRequest request, Map<String, String> parameter) {
		HttpSession session = request.getSession(true);
		// domainId must be a session attribute holding digits; a missing one becomes the text
		// "null" and new Long throws.
		Long domainId = new Long(String.valueOf(session.getAttribute("domainId")));
		NewDutyBD dutyBD = new NewDutyBD();
		EmployeeChangePO po = new EmployeeChangePO();
		po.setEmpChangeNewOrg(toLong(parameter.get("newOrgId")));
		// Duty and post are found by display name in the domain's maps; an unknown name gives
		// null, and a name used twice gives whichever key the map yields first.
		po.setEmpChangeNewDuty(keyOf(dutyBD.getDutyMap(domainId), parameter.get("newDutyName")));
		po.setNewStation(keyOf(dutyBD.getStationMap(domainId), parameter.get("newStationName")));
		po.setEmpChangeChangeType(toLong(parameter.get("changeType")));
		// String.valueOf turns a missing attribute into "null", which toLong maps to null.
		po.setCreatedEmp(toLong(String.valueOf(session.getAttribute("userId"))));
		po.setCreatedOrg(toLong(String.valueOf(session.getAttribute("orgId"))));
		// A missing empId parameter is passed as an empty string rather than null.
		return empChange(domainId, parameter.get("empId") == null ? "" : parameter.get("empId"), po);
	}

	/**
	 * Only unsigned digit strings convert, after trimming: " 42 " gives 42, while "-1", "4.0", ""
	 * and null give null. A digit string beyond Long's range still throws.
	 */
	private static Long toLong(String s) {
		return s != null && s.trim().matches("\\d+") ? new Long(s.trim()) : null;
	}

	/**
	 * Reverse lookup over the whole map: the first key whose value equals value, as a string; a
	 * null value or no match gives null.
	 */
	private static String keyOf(Map map, String value) {
		for (Object key : map.keySet()) {
			if (value != null && value.equals(map.get(key))) {
				return key.toString();
			}
		}
		return null;
	}
}
