/*
 * Writes, lists, exports and deletes LogPO rows. It uses HQL on the session inherited from
 * HibernateBase, and plain JDBC on that session's connection for security_log_module. Each method
 * brackets its work with begin() and closeSession() in finally. export and deleteLog splice the
 * caller's clause straight into fixed HQL, so its text must fit the spot where it lands.
 */
package com.cytenia.ezoffice.security.log.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.security.log.po.LogPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 系统日志: the operation log (LogPO, SECURITY_LOG) that the actions write through LogBD.log and
 * that the security account lists, exports and deletes (LogAction); the modules to filter by come
 * from SECURITY_LOG_MODULE, where a module_log of "0" (LogSetAction) stops a module's entries. export and deleteLog take LogAction's where clause on "po" (HQL) as
 * HistoryLogBD does for the history log.
 */
public class LogEJBBean extends HibernateBase implements SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}


	/**
	 * Answers FALSE only when the module's row has module_log "0". A module with no row for this
	 * domain, or one whose value is null or anything else, is saved and answers TRUE.
	 */
	public Boolean log(String userId, String userName, String userOrgName, String moduleSerial, String subModule, Date oprStartTime,
			Date oprEndTime, String oprType, String oprContent, String logIP, String domainId) throws Exception {
		LogPO po = new LogPO();
		po.setEmpId(userId);
		po.setEmpName(userName);
		po.setEmpOrgName(userOrgName);
		po.setModuleSerial(moduleSerial);
		po.setOprSubModule(subModule);
		po.setOprStartTime(oprStartTime);
		po.setOprEndTime(oprEndTime);
		po.setOprType(oprType);
		po.setOprContent(oprContent);
		po.setLogIP(logIP);
		po.setDomainId(domainId);
		begin();
		try {
			java.sql.PreparedStatement ps = session.connection().prepareStatement(
					"select module_log from security_log_module where module_serial=? and domain_id=?");
			ps.setString(1, moduleSerial);
			ps.setString(2, domainId);
			java.sql.ResultSet rs = ps.executeQuery();
			// rs.next() must succeed before column 1 is read; with several matching rows, only the
			// first decides.
			boolean off = rs.next() && "0".equals(rs.getString(1));
			rs.close();
			ps.close();
			if (off) {
				return Boolean.FALSE;
			}
			session.save(po);
			session.flush();
			return Boolean.TRUE;
		} finally {
			closeSession();
		}
	}

	/** Rows {logId, oprStartTime, empName, empOrgName, oprSubModule, oprContent, oprType, logIP}. */
	public List export(String where) throws Exception {
		begin();
		try {
			// where is appended right after the alias po, so it needs its own leading space, e.g.
			// " where po.empId='5'". An empty string exports every row.
			return session.createQuery("select po.logId,po.oprStartTime,po.empName,po.empOrgName,po.oprSubModule,po.oprContent,po.oprType,po.logIP"
					+ " from com.cytenia.ezoffice.security.log.po.LogPO po" + where).list();
		} finally {
			closeSession();
		}
	}

	/** The domain's top-level modules, {module_serial, module_name}, in their order. */
	public List moduleList(String domainId) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			// Each row is an Object[2] of strings; an unknown domain gives an empty list rather
			// than an error.
			java.sql.PreparedStatement ps = session.connection().prepareStatement(
					"select module_serial,module_name from security_log_module where module_level=0 and domain_id=? order by module_sortno");
			ps.setString(1, domainId);
			java.sql.ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				list.add(new Object[] { rs.getString(1), rs.getString(2) });
			}
			rs.close();
			ps.close();
			return list;
		} finally {
			closeSession();
		}
	}

	/** "1" when the rows of the where clause are deleted. */
	public String deleteLog(String where) throws Exception {
		begin();
		try {
			// Here a space already follows po, so where is the bare clause. The count returned by
			// session.delete is ignored, and "1" is answered even when no row matched.
			session.delete("from com.cytenia.ezoffice.security.log.po.LogPO po " + where);
			session.flush();
			return "1";
		} finally {
			closeSession();
		}
	}
}
