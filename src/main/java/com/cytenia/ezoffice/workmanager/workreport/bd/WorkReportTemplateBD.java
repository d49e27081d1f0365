/*
 * Handles work-report templates for callers. Each save, update, delete or single load builds a
 * one-argument parameter list and a new WorkManagerEJBProxy. Failures are printed and turned into
 * "false" or null; they are not thrown. Two HQL helpers limit templates: one to the managing unit
 * and the user's template-management right, the other to the templates a user may pick, matched on
 * user, organisations and groups.
 */
package com.cytenia.ezoffice.workmanager.workreport.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workmanager.common.util.WorkManagerEJBProxy;
import com.cytenia.ezoffice.workmanager.workreport.ejb.WorkReportTemplateEJBHome;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Business delegate for work-report templates: writes and loads go to the "WorkReportTemplateEJB"
 * bean through WorkManagerEJBProxy; lists run HQL through Dbutil.
 */
public class WorkReportTemplateBD {

	/** 模板管理权限 */
	private static final String WORKREPORT_TEMPLATE_MANAGE = "04*01*02";

	/**
	 * Pairs the one argument with its declared class and calls the named bean method. A fresh
	 * proxy is built on every call. Any exception from the lookup or the bean goes to the caller.
	 */
	private Object invoke(String method, Object arg, Class type) throws Exception {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(arg, type);
		EJBProxy ejbProxy = new WorkManagerEJBProxy("WorkReportTemplateEJB", "WorkReportTemplateEJBLocal", WorkReportTemplateEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * The four write methods share this. The bean's String answer is passed through as it is:
	 * "true", "repeat" for a duplicate name from save or update, or "false" from batch delete for
	 * a malformed id list. Any exception is printed and also becomes "false", so "false" covers
	 * both a failed call and a rejected list.
	 */
	private String write(String method, Object arg, Class type) {
		try {
			return (String) invoke(method, arg, type);
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
	}

	public String saveWorkReportTemplate(WorkReportTemplatePO po) {
		return write("saveWorkReportTemplate", po, WorkReportTemplatePO.class);
	}

	public String updateWorkReportTemplate(WorkReportTemplatePO po) {
		return write("updateWorkReportTemplate", po, WorkReportTemplatePO.class);
	}

	public String deleteWorkReportTemplate(Long id) {
		return write("deleteWorkReportTemplate", id, Long.class);
	}

	public String batchDeleteWorkReportTemplate(String ids) {
		return write("batchDeleteWorkReportTemplate", ids, String.class);
	}

	/**
	 * Returns null both when no template has the id and when the call fails.
	 */
	public WorkReportTemplatePO loadWorkReportTemplate(Long id) {
		try {
			return (WorkReportTemplatePO) invoke("loadWorkReportTemplate", id, Long.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 模板管理列表的基础条件：本单位、且在用户模板管理权限的范围内
	 */
	public String createBasicQueryHql(Long domainId, Long userId, Long orgId, String orgIdString) {
		// domainId is spliced in as text. The bracketed part is built by ManagerBD from the user,
		// the user's organisation and the template-management right, checked against each
		// template's creating org and creating employee. The leading " and " means the result is
		// appended after an existing where clause.
		return " and po.templateDomainId=" + domainId + " and ("
				+ new ManagerBD().getRightFinalWhere(userId.toString(), orgId.toString(), WORKREPORT_TEMPLATE_MANAGE, "po.createdOrg", "po.createdEmp")
				+ ")";
	}

	/**
	 * 用户可用的模板（编号、名称）：未设使用范围的，或范围含本人、本人所在组织或群组的
	 */
	public List getWorkReportTemplatesInfoList(String domainId, String userId, String orgId, String orgIdString) {
		Map varMap = new HashMap();
		// domainId must be numeric. Long.valueOf throws NumberFormatException here, outside any
		// try, and that reaches the caller.
		varMap.put("domainId", Long.valueOf(domainId));
		// Dollar signs sit on both sides of the id, so user 12 matches "$12$" in the list but not
		// an id such as 112.
		varMap.put("user", "%$" + userId + "$%");
		StringBuffer hql = new StringBuffer("select po.id, po.templateName from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po");
		hql.append(" where po.templateDomainId=:domainId and ((coalesce(po.templateUseEmp,'')='' and coalesce(po.templateUseOrg,'')=''");
		hql.append(" and coalesce(po.templateUseGroup,'')='') or po.templateUseEmp like :user");
		// The org ids come from orgIdString, or from orgId alone when orgIdString is null or
		// empty. Each $n$ run adds one placeholder: "$1$$12$" adds org0 = "%*1*%" and org1 =
		// "%*12*%".
		Matcher org = Pattern.compile("\\$(\\d+)\\$").matcher(orgIdString == null || "".equals(orgIdString) ? "$" + orgId + "$" : orgIdString);
		for (int i = 0; org.find(); i++) {
			hql.append(" or po.templateUseOrg like :org").append(i);
			varMap.put("org" + i, "%*" + org.group(1) + "*%");
		}
		// If the group lookup fails, the error is printed and ignored. The query then runs without
		// group clauses, so templates shared only with groups drop out.
		try {
			Map userMap = new HashMap();
			userMap.put("userId", Long.valueOf(userId));
			List groups = new Dbutil().getDataListBySQL("select group_id from org_user_group where emp_id=:userId", userMap);
			for (int i = 0; i < groups.size(); i++) {
				Object group = groups.get(i) instanceof Object[] ? ((Object[]) groups.get(i))[0] : groups.get(i);
				hql.append(" or po.templateUseGroup like :group").append(i);
				varMap.put("group" + i, "%@" + group + "@%");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		hql.append(") order by po.id");
		try {
			// A failed query yields an empty list, so the caller sees no templates rather than an
			// error.
			return new Dbutil().getDataListByHQL(hql.toString(), varMap);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}
}
