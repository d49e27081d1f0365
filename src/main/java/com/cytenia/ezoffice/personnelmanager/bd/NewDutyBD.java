/*
 * Duties and posts through the officemanager duty bean. proxy is replaced, so each call goes
 * through OfficeManagerEJBProxy instead of the personnel proxy. The list methods turn a failed
 * call into an empty list through list, and getDutyMap and getStationMap fold the rows into
 * id-to-name maps through toMap.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.officemanager.common.util.OfficeManagerEJBProxy;
import com.cytenia.ezoffice.officemanager.ejb.DutyEJBHome;
import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personnelmanager.po.StationPO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 职务与岗位设置 业务逻辑类, through the duty bean of officemanager (DutyEJBBean).
 */
public class NewDutyBD extends PersonnelBD {

	public NewDutyBD() {
		super("DutyEJB", DutyEJBHome.class);
	}

	/**
	 * Runs anew for every call. The local name is DutyEJBLocal, the same one PersonnelBD would
	 * form; only the proxy class differs.
	 */
	protected EJBProxy proxy() throws Exception {
		return new OfficeManagerEJBProxy("DutyEJB", "DutyEJBLocal", DutyEJBHome.class);
	}

	/** Greater than 0, and nothing saved, when the domain has a duty of that name. */
	public int add(DutyPO duty) {
		Object result = call("add", duty, DutyPO.class);
		// A failed call gives -1, which keeps it apart from the duplicate answer above 0.
		return result == null ? -1 : ((Integer) result).intValue();
	}

	/** Greater than 0, and nothing changed, when another duty of the domain has the name. */
	public int update(DutyPO duty) {
		Object result = call("update", duty, DutyPO.class);
		return result == null ? -1 : ((Integer) result).intValue();
	}

	public boolean del(String[] ids) {
		return ok("del", ids, String[].class);
	}

	public DutyPO getSingle(String id) {
		// The id is parsed before call, so non-numeric or null text throws NumberFormatException
		// to the caller.
		return (DutyPO) call("getSingle", new Long(id), Long.class);
	}

	/** Rows [id, dutyName, dutyLevel, scopeOrg] of the domain. */
	public List getList(String domainId) {
		return list(call("getList", domainId, String.class));
	}

	/** getList's rows of the duties whose scope reaches the user or one of his organisations. */
	public List<Object[]> getListWithScope(String userId, String orgIds, String domainId) {
		return list(call("getListWithScope", userId, String.class, orgIds, String.class, domainId, String.class));
	}

	public boolean saveStation(StationPO station) {
		return ok("saveStation", station, StationPO.class);
	}

	public boolean updateStation(StationPO station) {
		return ok("updateStation", station, StationPO.class);
	}

	/** ids: "3,7,12". */
	public boolean deleteStation(String ids) {
		return ok("deleteStation", ids, String.class);
	}

	/** Rows [id, name] of the domain's posts. */
	public List<Object[]> getStationList(String domainId) {
		return list(call("getStationList", domainId, String.class));
	}

	/** Duty id to name, of the domain. */
	public Map getDutyMap(Long domainId) {
		// Goes through getList, so the map keeps the bean's row order. A null domainId becomes the
		// text "null".
		return toMap(getList(String.valueOf(domainId)));
	}

	/** Post id to name, of the domain. */
	public Map getStationMap(Long domainId) {
		return toMap(getStationList(String.valueOf(domainId)));
	}

	private static List list(Object rows) {
		return rows == null ? new ArrayList() : (List) rows;
	}

	private static Map toMap(List list) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < list.size(); i++) {
			Object[] row = (Object[]) list.get(i);
			// Keys are the ids as text. A null name maps to "", and a repeated id keeps the name
			// from its last row.
			map.put(String.valueOf(row[0]), row[1] == null ? "" : row[1].toString());
		}
		return map;
	}
}
