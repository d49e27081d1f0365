/*
 * Office addresses: saving, loading, listing and deleting go to WorkAddressEJB through
 * PersonnelBD. adjointUpdateWorkAddress works on the tables directly with DbOpt when an employee
 * moves to another organisation. It reads the user's own list, drops the addresses tied to the old
 * organisation, adds those of the new one and writes the list back, all on one DbOpt connection
 * that is closed in finally.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personnelmanager.ejb.WorkAddressEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.WorkAddressPO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 办公地点 (OA_WORKADDRESS): saved, listed and removed through WorkAddressEJBBean. An office
 * address reaches users through its range, as TransactorService reads it: ADDRUSERID ("$userId$"),
 * ADDRUSERORG ("*orgId*"), ADDRUSERGROUP ("@groupId@"); a user's own addresses are
 * ORG_EMPLOYEE.WORKADDRESS, ids each followed by ",".
 */
public class WorkAddressBD extends PersonnelBD {

	private static Logger logger = Logger.getLogger(WorkAddressBD.class.getName());

	/**
	 * 调整用户部门时变更办公地点: the addresses that reached the user only through the old
	 * organisation leave his WORKADDRESS, those that reach the new organisation join it.
	 */
	public void adjointUpdateWorkAddress(Long empId, Long oldOrgId, Long newOrgId) throws Exception {
		DbOpt db = new DbOpt();
		try {
			String own = db.executeQueryToStr("select WORKADDRESS from ORG_EMPLOYEE where EMP_ID=?", new Object[] { empId });
			// A null WORKADDRESS reads as empty. The LinkedHashSet keeps the stored order and
			// drops repeated ids.
			Set<String> ids = new LinkedHashSet<String>();
			for (String id : (own == null ? "" : own).split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
			// Addresses granted to the user by id are left out of both queries, so they are
			// neither removed nor added here. The stars on both sides keep org 2 from matching
			// *12*.
			String byOrg = "select ID from OA_WORKADDRESS where ADDRUSERORG like ? and (ADDRUSERID is null or ADDRUSERID not like ?)";
			String self = "%$" + empId + "$%";
			// Example: stored "5,9,", the old org 2 reaches 9 and the new org 4 reaches 11, so 9
			// is removed, 11 is appended and the result is "5,11,".
			for (String id : db.executeQueryToStrArr1(byOrg, new Object[] { "%*" + oldOrgId + "*%", self })) {
				ids.remove(id);
			}
			for (String id : db.executeQueryToStrArr1(byOrg, new Object[] { "%*" + newOrgId + "*%", self })) {
				ids.add(id);
			}
			// Each id is followed by a comma, the stored form; with no ids an empty string is
			// written.
			StringBuilder list = new StringBuilder();
			for (String id : ids) {
				list.append(id).append(',');
			}
			db.executeUpdate("update ORG_EMPLOYEE set WORKADDRESS=? where EMP_ID=?", new Object[] { list.toString(), empId });
			logger.debug("user " + empId + " moved from " + oldOrgId + " to " + newOrgId + ": work addresses " + list);
		} finally {
			db.close();
		}
	}

	public WorkAddressBD() {
		super("WorkAddressEJB", WorkAddressEJBHome.class);
	}

	public boolean save(WorkAddressPO workAddress) {
		return ok("save", workAddress, WorkAddressPO.class);
	}

	/** The address, or null when there is none. */
	public WorkAddressPO load(Long id) {
		return (WorkAddressPO) call("load", id, Long.class);
	}

	public boolean update(WorkAddressPO workAddress, Long id) {
		return ok("update", workAddress, WorkAddressPO.class, id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean delete(String ids) {
		return ok("delete", ids, String.class);
	}

	/** Rows [id, workName] of the domain; null when it fails. */
	public List list(Long domainId) {
		return (List) call("list", domainId, Long.class);
	}

	/** Rows [id, workName] of the addresses that reach the organisation. */
	public List getWorkAddressListByOrgId(Long orgId) {
		// The bean method is listByOrg. A failed call gives an empty list, unlike list, which
		// gives null.
		List list = (List) call("listByOrg", orgId, Long.class);
		return list == null ? new ArrayList() : list;
	}

	/** id to name of the domain's addresses, in list order. */
	public Map<String, String> getWorkAddrMap(Long domainId) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		List list = list(domainId);
		// A null list ends the loop at once, and a null name becomes "".
		for (int i = 0; list != null && i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			map.put(String.valueOf(o[0]), o[1] == null ? "" : o[1].toString());
		}
		return map;
	}
}
