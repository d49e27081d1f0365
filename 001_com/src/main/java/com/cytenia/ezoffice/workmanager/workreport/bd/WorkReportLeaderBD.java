package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Session;

/**
 * Business delegate for a leader's rows of the reports sent to him (OA_WORKREPORTLEADER): removing
 * them from his list, and returning a report to its sender.
 */
public class WorkReportLeaderBD {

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
		return execute("update OA_WORKREPORT set SENDTYPE='0' where REPORT_ID=:id", "id", reportId, null, null)
				&& execute("delete from OA_WORKREPORTLEADER where REPORT_ID=:id", "id", reportId, null, null);
	}

	/**
	 * 工作汇报部件, 本人的汇报 (草稿 8 除外), 新的在前, 最多 limitNum 条: {id, 已读, 类型, 阅读人, 作者, 周期, 提交时间, 标题, 作者照片}
	 */
	public List getPortletWorkReportMineList(Long domainId, Long userId, int limitNum, String where) {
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
		return where == null || where.trim().length() == 0 ? "" : " and " + where;
	}

	private List portletList(String hql, Long domainId, Long userId, int limitNum) {
		Session session = null;
		try {
			session = new HibernateBase().getSession();
			return session.createQuery(hql).setLong("userId", userId.longValue()).setLong("domainId", domainId.longValue()).setMaxResults(limitNum).list();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		} finally {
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
