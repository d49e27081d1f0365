package com.cytenia.ezoffice.information.templatemanager.ejb;

import com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * 模版维护的本地接口: each method is the one of the same name in TemplateEJBBean.
 */
public interface TemplateEJBLocal extends EJBLocalObject {
	Boolean add(InformationTemplatePO po) throws Exception;

	InformationTemplatePO load(String id) throws Exception;

	Boolean update(InformationTemplatePO po) throws Exception;

	Boolean delBatch(String ids) throws Exception;

	String judgeName(String domainId, String templateTitle, String templateId) throws Exception;

	String getTemplateContent(String id) throws Exception;

	List getAvailableTemplateByUser(String scopeWhere, String userId) throws Exception;

	String getInformationTag() throws Exception;

	String saveInformaitonTag(String infoTag) throws Exception;
}
