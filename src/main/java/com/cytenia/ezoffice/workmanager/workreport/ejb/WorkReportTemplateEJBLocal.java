/*
 * Local interface for work report templates that offers two layers. Form-style methods take
 * separate string fields plus a wrModel_dept value and declare Exception. PO-based methods take or
 * return a WorkReportTemplatePO, or take a Long id, and declare only HibernateException.
 * hasWorkReportTemplate checks for an existing template by cycle, content, id and user.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTemplatePO;

import java.util.Map;

import javax.ejb.EJBLocalObject;

import net.sf.hibernate.HibernateException;

public interface WorkReportTemplateEJBLocal extends EJBLocalObject {
	public void delBatch(String strId) throws Exception;
	public void add
	(
		String name,
		String code,
		String strCycle,
		String strStartDate,
		String strEndDate,
		String strRichContent,
		String strRemark,
		String strPeopleId,
		String strStatus,
		Long wrModel_dept 
	)throws Exception;
	public void update
	(	
		String id,
		String name,
		String code,
		String strCycle,
		String strRichContent,
		String strRemark,
		String strStatus,
		Long wrModel_dept 
	)throws Exception;
	public Map load(String strId, Long wrModel_dept) throws Exception;
	public Boolean hasWorkReportTemplate(String strCycle, String strRichContent, String strId,
											 Long userId) throws Exception;
	public String saveWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException;
	public WorkReportTemplatePO loadWorkReportTemplate(Long id) throws HibernateException;
	public String updateWorkReportTemplate(WorkReportTemplatePO po) throws HibernateException;
	public String deleteWorkReportTemplate(Long id) throws HibernateException;
	/**
	 * Takes a where-clause string instead of an id list, unlike delBatch.
	 */
	public String batchDeleteWorkReportTemplate(String sqlwhere) throws HibernateException;
}
