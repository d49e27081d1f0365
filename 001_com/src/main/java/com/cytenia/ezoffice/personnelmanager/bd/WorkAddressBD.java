package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 办公地点 (OA_WORKADDRESS). Written by the organisation part (issue 5) for the one member that
 * UserBD.update calls, ahead of the HR back end (issue 9), which owns this class and adds the rest.
 * An office address reaches users through its range, as TransactorService reads it: ADDRUSERID
 * ("$userId$"), ADDRUSERORG ("*orgId*"), ADDRUSERGROUP ("@groupId@"); a user's own addresses are
 * ORG_EMPLOYEE.WORKADDRESS, ids each followed by ",".
 */
public class WorkAddressBD {

	private static Logger logger = Logger.getLogger(WorkAddressBD.class.getName());

	/**
	 * 调整用户部门时变更办公地点: the addresses that reached the user only through the old
	 * organisation leave his WORKADDRESS, those that reach the new organisation join it.
	 */
	public void adjointUpdateWorkAddress(Long empId, Long oldOrgId, Long newOrgId) throws Exception {
		DbOpt db = new DbOpt();
		try {
			String own = db.executeQueryToStr("select WORKADDRESS from ORG_EMPLOYEE where EMP_ID=?", new Object[] { empId });
			Set<String> ids = new LinkedHashSet<String>();
			for (String id : (own == null ? "" : own).split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
			String byOrg = "select ID from OA_WORKADDRESS where ADDRUSERORG like ? and (ADDRUSERID is null or ADDRUSERID not like ?)";
			String self = "%$" + empId + "$%";
			for (String id : db.executeQueryToStrArr1(byOrg, new Object[] { "%*" + oldOrgId + "*%", self })) {
				ids.remove(id);
			}
			for (String id : db.executeQueryToStrArr1(byOrg, new Object[] { "%*" + newOrgId + "*%", self })) {
				ids.add(id);
			}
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
}
