/*
 * Stores work-report templates and keeps one name per domain. Save and update first check
 * nameTaken and answer "repeat" instead of writing. Update copies only the editable fields onto
 * the stored row and lets flush persist them. Every method opens the inherited session with
 * begin() and closes it in finally.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * 工作报告模板 EJB
 */
public class WorkReportTemplateEJBBean extends HibernateBase implements SessionBean {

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

	/** 同一单位里已有同名的其他模板 */
	private boolean nameTaken(WorkReportTemplatePO po) throws HibernateException {
		// Needs an open session, so it is called only after begin(). A null id becomes -1, so a
		// new template is compared with every row. Example: for template 7 named "Weekly" in
		// domain 1, it counts the other "Weekly" rows in domain 1 whose id is not 7.
		Query query = session.createQuery("select count(*) from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po"
				+ " where po.templateName=:name and po.templateDomainId=:domainId and po.id<>:id");
		query.setString("name", po.getTemplateName());
		query.setLong("domainId", po.getTemplateDomainId() == null ? 0 : po.getTemplateDomainId().longValue());
		query.setLong("id", po.getId() == null ? -1 : po.getId().longValue());
		return ((Number) query.uniqueResult()).intValue() > 0;
	}

	/**
	 * 保存模板；名称重复时返回 "repeat"
	 */
	public String saveWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException {
		try {
			begin();
			if (nameTaken(po)) {
				return "repeat";
			}
			session.save(po);
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}

	public WorkReportTemplatePO loadWorkReportTemplate(Long id) throws HibernateException {
		try {
			begin();
			return (WorkReportTemplatePO) session.get(WorkReportTemplatePO.class, id);
		} finally {
			session.close();
		}
	}

	/**
	 * 修改模板名称、内容、说明与使用范围；创建人与单位不变。名称重复时返回 "repeat"
	 */
	public String updateWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException {
		try {
			begin();
			WorkReportTemplatePO old = (WorkReportTemplatePO) session.load(WorkReportTemplatePO.class, po.getId());
			// The stored domain replaces whatever the caller sent, so the name check runs in the
			// template's own domain.
			po.setTemplateDomainId(old.getTemplateDomainId());
			if (nameTaken(po)) {
				return "repeat";
			}
			// The new values go onto the loaded row, and flush persists them through dirty
			// checking.
			old.setTemplateName(po.getTemplateName());
			old.setTemplateContent(po.getTemplateContent());
			old.setTemplateDescript(po.getTemplateDescript());
			old.setTemplateUseRange(po.getTemplateUseRange());
			old.setTemplateUseEmp(po.getTemplateUseEmp());
			old.setTemplateUseOrg(po.getTemplateUseOrg());
			old.setTemplateUseGroup(po.getTemplateUseGroup());
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}

	public String deleteWorkReportTemplate(Long id) throws HibernateException {
		return batchDeleteWorkReportTemplate(id.toString());
	}

	/**
	 * 批量删除，ids 以逗号分隔
	 */
	public String batchDeleteWorkReportTemplate(String ids) throws HibernateException {
		// Only digit groups joined by single commas pass, and only these are spliced into the in
		// (...) list. "3,5" passes. "3, 5", an empty string, or a negative id from
		// deleteWorkReportTemplate return "false" before any session opens.
		if (!ids.matches("[0-9]+(,[0-9]+)*")) {
			return "false";
		}
		try {
			begin();
			session.delete("from com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO po where po.id in (" + ids + ")");
			session.flush();
			return "true";
		} finally {
			session.close();
		}
	}
}
