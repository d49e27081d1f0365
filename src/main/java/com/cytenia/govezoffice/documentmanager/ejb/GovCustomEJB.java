/*
 * Remote contract for custom forms: saving, loading, updating and deleting a GovCustomPO, managing
 * its checked fields, bookmarks and workflow control entries, and changing field types. Every
 * method declares RemoteException and Exception, and list parameters and results are raw Lists.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;

import java.util.List;

import javax.ejb.EJBObject;

/**
 *
 * 描述：该EJB接口是自定义表单
 */
public interface GovCustomEJB extends EJBObject{
	public Long SaveGovCustomPO(GovCustomPO po)throws java.rmi.RemoteException, Exception;
	
	
	
	public GovCustomPO loadGovCustomPO(String id)
			throws java.rmi.RemoteException, Exception;
	
	/**
	 * The userId comes before the form id, so argument order matters when calling.
	 */
	public String deleteGovCustomPO(String userId,String id )throws java.rmi.RemoteException, Exception;
	
	public List loadCheckFieldList(String formId,String type)throws java.rmi.RemoteException, Exception;
	/**
	 * The batch save takes the acting userId, while the single save below takes only the PO and
	 * returns a Long.
	 */
	public String saveCheckFieldBatch(List fieldList,String userId)throws java.rmi.RemoteException, Exception;
	public Long saveCheckField(GovCustomCheckedFieldPO po)throws java.rmi.RemoteException, Exception;

	public List loadFieldList(String pid)throws java.rmi.RemoteException, Exception;
	@SuppressWarnings("unchecked")
	public void addWorkFlowControl(List objList,String userId)throws java.rmi.RemoteException, Exception;

	/**
	 * Same lookup as loadCheckFieldList, further keyed by a display type and a recid.
	 */
	public List loadCheckFieldListByDisplayType(String formId,String type,String displayType, String recid) throws java.rmi.RemoteException, Exception;
	
	public String saveBookMarks(List list, String userId) throws java.rmi.RemoteException, Exception;
	
	public String updateGovCustomPO(GovCustomPO po,String name)throws java.rmi.RemoteException, Exception;
	
	public void updateWorkFlowControl(final List objList,String userId)throws java.rmi.RemoteException, Exception;
	
	/**
	 * Field names and their types travel as two separate arrays, side by side.
	 */
	public void updateFieldType(String[] fieldNames, String[] fieldTypes,String userId)throws java.rmi.RemoteException, Exception;
	
	/**
	 * Looks a form up by formId, whereas loadGovCustomPO takes an id.
	 */
	public GovCustomPO loadCustomPOByFormId(String formId)throws java.rmi.RemoteException, Exception; 
}
