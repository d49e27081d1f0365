/*
 * Runs a leader's report housekeeping as native SQL through execute, which binds one or two named
 * values and turns any failure into false. load assembles the page's three-part view from
 * WorkReportBD's bean load, an HQL query for postil rows and the transmit list. The portlet lists
 * open their own Hibernate session so they can cap the row count.
 */
package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.sf.hibernate.Session;

/**
 * Business delegate for a leader's rows of the reports sent to him (OA_WORKREPORTLEADER): removing
 * them from his list, and returning a report to its sender.
 */
public class WorkReportLeaderBD {

	/**
	 * key2 null means a single parameter; a thrown exception is printed and answered with false,
	 * so callers see only the boolean.
	 */
	private boolean execute(String sql, String key, Object value, String key2, Object value2) {
		Map varMap = new HashMap();
		varMap.put(key, value);
		if (key2 != null) {
			varMap.put(key2, value2);
		}
		try {
			new Dbutil().excuteBySQLWithVarMap(sql, varMap);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 删除一条领导记录（报告从该领导的下属报告列表中去掉） */
	public String deleteUnderlingWorkReport(Long id) {
		return String.valueOf(execute("delete from OA_WORKREPORTLEADER where REPORTLEADER_ID=:id", "id", id, null, null));
	}

	/** 删除本人在这些报告（编号以逗号分隔）上的领导记录 */
	public String batchDeleteUnderlingWorkReport(String ids, Long userId) {
		String[] arr = ids.split(",");
		// Each report is deleted in its own statement, and the first failure returns "false" at
		// once, leaving earlier deletes done. Blank pieces are skipped, so "3,,5" touches reports
		// 3 and 5; a non-numeric piece throws, since Long.valueOf runs outside execute's try.
		for (int i = 0; i < arr.length; i++) {
			if (!"".equals(arr[i].trim()) && !execute("delete from OA_WORKREPORTLEADER where REPORT_ID=:reportId and EMP_ID=:userId",
					"reportId", Long.valueOf(arr[i].trim()), "userId", userId)) {
				return "false";
			}
		}
		return "true";
	}

	/** 退回：报告改为未发送，领导记录删除 */
	public boolean back(Long reportId) {
		// && stops after a failed update, so the leader rows stay when the report could not be
		// marked unsent.
		return execute("update OA_WORKREPORT set SENDTYPE='0' where REPORT_ID=:id", "id", reportId, null, null)
				&& execute("delete from OA_WORKREPORTLEADER where REPORT_ID=:id", "id", reportId, null, null);
	}

	/** 报告上的批示都标为这个状态（"1" 已看） */
	public boolean updatePostilStatus(String reportId, String status) {
		// Long.valueOf runs before execute, so a non-numeric reportId throws rather than returning
		// false.
		return execute("update OA_WORKREPORTPOSTIL set POSTILSTATUS=:status where REPORT_ID=:id", "status", status, "id", Long.valueOf(reportId));
	}

	/**
	 * 查看一份报告：sendRecordId 为报告编号，为空时由领导记录 receiveRecordId 找到报告（该记录标为已读）。
	 * 返回 [报告行 (id, 时间, 类型, 模板编号, 模板名, 接收人, 接收人编号, 附件名, 附件保存名, 本期, 下期, 备注,
	 * 汇报人编号, 汇报人, 周期, 职务, 部门, 标题)], [批示行 (批示人, 内容, 时间, 签名)], [转发记录]；status 不改变所取内容。
	 */
	public Vector load(String sendRecordId, String receiveRecordId, String status, Long domainId) {
		Vector vec = new Vector();
		try {
			Dbutil db = new Dbutil();
			Long reportId;
			// A non-empty sendRecordId wins and leaves read flags alone; only the receiveRecordId
			// path marks the leader row read, and its lookup fails when that row does not exist.
			if (sendRecordId != null && !"".equals(sendRecordId)) {
				reportId = Long.valueOf(sendRecordId);
			} else {
				Map varMap = new HashMap();
				varMap.put("id", Long.valueOf(receiveRecordId));
				reportId = Long.valueOf(db.getFirstDataBySQL("select REPORT_ID from OA_WORKREPORTLEADER where REPORTLEADER_ID=:id", varMap)[0].toString());
				execute("update OA_WORKREPORTLEADER set HADREAD='1' where REPORTLEADER_ID=:id", "id", Long.valueOf(receiveRecordId), null, null);
			}
			// A failed bean load gives null, so po.getId() throws, and the catch returns whatever
			// was added so far, which here is nothing.
			WorkReportPO po = new WorkReportBD().loadWorkReport(reportId);
			List reports = new ArrayList();
			// Columns follow the order listed in the method comment; templateName gives "" when
			// the report has no template.
			reports.add(new Object[] { po.getId(), po.getReportTime(), po.getReportType(), po.getTemplateId(), WorkReportBD.templateName(po.getTemplateId()),
					po.getReportReader(), po.getReportReaderId(), po.getAccessoryName(), po.getAccessorySaveName(), po.getPreviousReport(),
					po.getNextReport(), po.getReportRemark(), po.getEmpId(), po.getReportEmpName(), po.getReportCourse(), po.getReportJob(),
					po.getReportDepart(), po.getReportTitle() });
			vec.add(reports);
			Map varMap = new HashMap();
			varMap.put("reportId", reportId);
			vec.add(db.getDataListByHQL("select po.postilEmpName, po.postilContent, po.postilTime, po.postilEmpSign from "
					+ "com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO po where po.report.id=:reportId order by po.postilTime", varMap));
			// Any failure before this line leaves the Vector with fewer than three parts, so
			// callers should check its size.
			vec.add(new WorkReportBD().loadWorkReportTransmitList(domainId, reportId.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}

	/**
	 * 工作汇报部件, 本人的汇报 (草稿 8 除外), 新的在前, 最多 limitNum 条: {id, 已读, 类型, 阅读人, 作者, 周期, 提交时间, 标题, 作者照片}
	 */
	public List getPortletWorkReportMineList(Long domainId, Long userId, int limitNum, String where) {
		// Newest first, with id breaking ties between reports of the same time; where is appended
		// as given.
		return portletList("select po.id, po.hadRead, po.reportType, po.reportReader, po.reportEmpName, po.reportCourse, po.reportTime, po.reportTitle, vo.empLivingPhoto"
				+ " from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO po, com.cytenia.org.vo.usermanager.EmployeeVO vo where po.empId=vo.empId"
				+ " and po.empId=:userId and po.reportDomainId=:domainId and po.reportType<>8" + and(where) + " order by po.reportTime desc, po.id desc",
				domainId, userId, limitNum);
	}

	/**
	 * 工作汇报部件, 下级发给本人的汇报, 新的在前, 最多 limitNum 条: {id, 已读, 作者, 类型, 阅读人, 作者id, 周期, 领导记录id, 作者照片, 提交时间, 标题}
	 */
	public List getPortletWorkReportList(Long domainId, Long userId, int limitNum, String where) {
		return portletList("select poo.id, po.hadRead, poo.reportEmpName, poo.reportType, poo.reportReader, poo.empId, poo.reportCourse, po.id, vo.empLivingPhoto,"
				+ " poo.reportTime, poo.reportTitle from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportLeaderPO po join po.report poo,"
				+ " com.cytenia.org.vo.usermanager.EmployeeVO vo where poo.empId=vo.empId and po.empId=:userId and po.rlDomainId=:domainId and poo.reportType<>8"
				+ and(where) + " order by poo.reportTime desc, poo.id desc", domainId, userId, limitNum);
	}

	private static String and(String where) {
		// E.g. "po.hadRead='0'" becomes " and po.hadRead='0'"; null or blank adds nothing.
		return where == null || where.trim().length() == 0 ? "" : " and " + where;
	}

	private List portletList(String hql, Long domainId, Long userId, int limitNum) {
		Session session = null;
		try {
			session = new HibernateBase().getSession();
			// Every query passed here must use both :userId and :domainId, since both are always
			// bound; setMaxResults caps the rows, e.g. limitNum 5 gives at most 5.
			return session.createQuery(hql).setLong("userId", userId.longValue()).setLong("domainId", domainId.longValue()).setMaxResults(limitNum).list();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
			// A failure to close is only printed, so it never replaces the list already being
			// returned.
			try {
				if (session != null) {
					session.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
