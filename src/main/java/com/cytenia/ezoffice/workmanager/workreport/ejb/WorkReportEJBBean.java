/*
 * Persists work reports and the rows tied to them. Every method except the two WorkreportDAO
 * delegates calls begin() before using the inherited session and closes it in finally. Because of
 * that, loadWorkReport must load the leader set before it returns. Saving a report sent to readers
 * also adds one unread leader row per reader. The read flags are set through loaded objects and
 * flush. Deleting a report first removes its leader, postil and transmit rows.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.dao.workreport.WorkreportDAO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 工作报告 EJB
 */
public class WorkReportEJBBean extends HibernateBase implements SessionBean {

	private static final long serialVersionUID = 1L;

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
	 * 保存报告；发送方式为 "1" 时为每个阅读人（"$12$$34$"）保存一条未阅的领导记录
	 */
	public String saveWorkReport(WorkReportPO wrpo) throws HibernateException {
		try {
			begin();
			// The report is saved first so it has its id. The leader rows point to that id, and
			// the return value "true_<id>" carries it.
			session.save(wrpo);
			if ("1".equals(wrpo.getSendType()) && wrpo.getReportReaderId() != null) {
				// Wrapping in $ and splitting on $$ turns "$12$$34$" into "", "12" and "34"; split
				// drops the trailing empty piece. The blank first piece is skipped below. A value
				// not in $id$ form leaves a $ in a piece, and Long.valueOf throws.
				String[] readerArr = ("$" + wrpo.getReportReaderId() + "$").split("\\$\\$");
				for (int i = 0; i < readerArr.length; i++) {
					if (!"".equals(readerArr[i])) {
						WorkReportLeaderPO lpo = new WorkReportLeaderPO();
						lpo.setRlDomainId(wrpo.getReportDomainId());
						lpo.setEmpId(Long.valueOf(readerArr[i]));
						// Every new leader row starts unread. updateReportIHadRead later sets it
						// to 1.
						lpo.setHadRead(Byte.valueOf("0"));
						lpo.setReport(wrpo);
						session.save(lpo);
					}
				}
			}
			session.flush();
			return "true_" + wrpo.getId();
		} finally {
			session.close();
		}
	}

	public EmployeeVO getEmployeeByID(Long employeeId) throws HibernateException {
		try {
			begin();
			return (EmployeeVO) session.get(EmployeeVO.class, employeeId);
		} finally {
			session.close();
		}
	}

	/**
	 * Returns null when no report has the id. The leader set is loaded before the session closes,
	 * because a lazy collection cannot be fetched after that.
	 */
	public WorkReportPO loadWorkReport(Long id) throws HibernateException {
		try {
			begin();
			WorkReportPO po = (WorkReportPO) session.get(WorkReportPO.class, id);
			if (po != null) {
				net.sf.hibernate.Hibernate.initialize(po.getReportLeader());
			}
			return po;
		} finally {
			session.close();
		}
	}

	public String updateWorkReport(WorkReportPO wrpo) throws Exception {
		return new WorkreportDAO().updateWeekReportOrMonthReport(wrpo);
	}

	/**
	 * A single id goes through the batch path so its child rows are removed too. A null id throws
	 * before any session opens.
	 */
	public String deleteWorkReport(Long id) throws HibernateException {
		return batchDeleteWorkReport(id.toString());
	}

	/**
	 * 删除报告（编号以逗号分隔）及其领导、批示、转发记录
	 */
	public String batchDeleteWorkReport(String idString) throws HibernateException {
		try {
			begin();
			String[] ids = idString.split(",");
			for (int i = 0; i < ids.length; i++) {
				// Blank entries are skipped, so "3,,5" deletes 3 and 5. A non-numeric entry throws
				// NumberFormatException from Long.valueOf.
				if ("".equals(ids[i].trim())) {
					continue;
				}
				Long id = Long.valueOf(ids[i].trim());
				// Leader, postil and transmit rows all point at the report, so they are removed
				// before the report row.
				session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po where po.report.id=?", id, net.sf.hibernate.Hibernate.LONG);
				session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po where po.report.id=?", id, net.sf.hibernate.Hibernate.LONG);
				session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO po where po.report.id=?", id, net.sf.hibernate.Hibernate.LONG);
				session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po where po.id=?", id, net.sf.hibernate.Hibernate.LONG);
			}
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}

	public String saveWorkReportPostil(WorkReportPostilPO wrppo) throws HibernateException {
		return new WorkreportDAO().saveWorkReportPostil(wrppo);
	}

	public String saveWorkReportTransmit(WorkReportTransmitPO wrtpo) throws HibernateException {
		try {
			begin();
			session.save(wrtpo);
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}

	/** 已阅件列表标记为已阅：报告本身 */
	public String updateReportHadRead(Long id) throws HibernateException {
		try {
			begin();
			((WorkReportPO) session.load(WorkReportPO.class, id)).setHadRead(Byte.valueOf("1"));
			// The loaded report was changed above, and flush writes that change through dirty
			// checking. If no report has the id, Hibernate throws when the proxy is first used.
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}

	/** 收文件列表标记为已阅：领导记录 */
	public String updateReportIHadRead(Long id) throws HibernateException {
		try {
			begin();
			((WorkReportLeaderPO) session.load(WorkReportLeaderPO.class, id)).setHadRead(Byte.valueOf("1"));
			// The id here is a leader row's id, not a report id. As above, flush writes the
			// changed flag.
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}
}
