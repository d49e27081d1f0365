/*
 * Local twin of GovCustomEJB for callers in the same container: the same fourteen methods with the
 * same parameters, but each declares only Exception, not RemoteException.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 *
 * 描述：该EJB接口是自定义表单
 */
public interface GovCustomEJBLocal extends EJBLocalObject{
	public Long SaveGovCustomPO(GovCustomPO po)throws Exception;
	
	
	
	public GovCustomPO loadGovCustomPO(String id)
			throws Exception;
	
	/**
	 * Here too the userId precedes the id.
	 */
	public String deleteGovCustomPO(String userId,String id)throws Exception;
	
	public List loadCheckFieldList(String formId,String type)throws Exception;
	
	public String saveCheckFieldBatch(List fieldList,String userId)throws Exception;
	
	public Long saveCheckField(GovCustomCheckedFieldPO po)throws Exception;
	
	public List loadFieldList(String pid)throws Exception;
	@SuppressWarnings("unchecked")
	public void addWorkFlowControl(List objList,String userId)throws Exception;
	
	public List loadCheckFieldListByDisplayType(String formId,String type,String displayType, String recid) throws Exception;
	
	public String saveBookMarks(List list, String userId) throws Exception;
	
	/**
	 * Takes a name alongside the PO and returns a String.
	 */
	public String updateGovCustomPO(GovCustomPO po,String name)throws Exception;
	
	/**
	 * Marking the parameter final does not bind implementing classes.
	 */
	public void updateWorkFlowControl(final List objList,String userId)throws Exception;
	
	public void updateFieldType(String[] fieldNames, String[] fieldTypes,String userId)throws Exception;
	
	public GovCustomPO loadCustomPOByFormId(String formId)throws Exception;
}
