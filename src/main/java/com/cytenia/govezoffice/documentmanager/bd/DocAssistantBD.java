/*
 * Reads, saves and deletes DocAssistantPO records through DocAssistantDAO, each method creating a
 * fresh DAO and calling begin before its operation. Reads and deletes print failures instead of
 * throwing, reads then returning an empty list or null, while savePo throws.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.ejb.DocAssistantDAO;
import com.cytenia.govezoffice.documentmanager.po.DocAssistantPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @Description: 公文助手
 */
public class DocAssistantBD {
	
	/**
	 * @Description: 公文助手
	 */
	public List getDocAssistantList(String provcessId, String where) {
		ParameterGenerator pg = new ParameterGenerator(2);
		List list = new ArrayList();
		DocAssistantDAO dao;
		try {
			dao = new DocAssistantDAO();
			dao.begin();
			// Returns the DAO's full list; on failure the empty list made above is returned.
			list = dao.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return list;
    }
	
	public DocAssistantPO loadDocAssistantPO( long id) {
		DocAssistantDAO dao = new DocAssistantDAO();
		try{
			dao.begin();
			// The numeric id is passed as a string, e.g. 42 becomes "42".
			return  dao.load(id+"");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public List loadPoByName(String orgId ,Long id) {
		DocAssistantDAO dao = new DocAssistantDAO();
		try{
			dao.begin();
			List l = dao.getListByName(orgId,id);
			return  l;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return Collections.EMPTY_LIST;
	}
	
	
	public void savePo(DocAssistantPO po){
		DocAssistantDAO dao = new DocAssistantDAO();
		// Checked before any write: any record returned for these org ids and id makes the save
		// throw, refusing both add and update.
		List l = loadPoByName(po.getOrgIds(),po.getId());
		if(l.size()>0){
			throw new RuntimeException("组织重复了");
		}
		// An id of 0 marks a new record, which gets its creation time before add; any other id
		// updates that record.
		if( po.getId()==0) {
		try{
			dao.begin();
			po.setCreateTime(new Date());
			dao.add(po);
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}	
		}else{
			try{
				dao.begin();
				dao.update(po.getId(),po);
			}catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}	
			
		}	
	}
	
	public void delBatch(String ids){
		DocAssistantDAO dao = new DocAssistantDAO();
		try{
		dao.begin();
		dao.delBatch(ids);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
}
