/*
 * Remote interface of the template session bean, with one method per operation of TemplateEJBBean.
 * TemplateBD reaches these methods by name with InformationTemplatePO or String arguments. A
 * renamed method or a new parameter type must therefore change here, in TemplateEJBLocal and in
 * TemplateBD together.
 */
package com.cytenia.ezoffice.information.templatemanager.ejb;

import com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 模版维护的远程接口: each method is the one of the same name in TemplateEJBBean.
 */
public interface TemplateEJB extends EJBObject {
	Boolean add(InformationTemplatePO po) throws Exception, RemoteException;

	InformationTemplatePO load(String id) throws Exception, RemoteException;

	Boolean update(InformationTemplatePO po) throws Exception, RemoteException;

	Boolean delBatch(String ids) throws Exception, RemoteException;

	String judgeName(String domainId, String templateTitle, String templateId) throws Exception, RemoteException;

	String getTemplateContent(String id) throws Exception, RemoteException;

	List getAvailableTemplateByUser(String scopeWhere, String userId) throws Exception, RemoteException;

	String getInformationTag() throws Exception, RemoteException;

	String saveInformaitonTag(String infoTag) throws Exception, RemoteException;
}
