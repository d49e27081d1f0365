/*
 * Reads, saves and deletes LeaderSettingPO records through LeaderSettingDAO, creating a DAO and
 * calling begin in every method. Read and delete failures are printed and answered with an empty
 * list, null or nothing, while save failures are rethrown.
 */
package com.cytenia.govezoffice.documentmanager.bd;

import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.govezoffice.documentmanager.ejb.LeaderSettingDAO;
import com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 领导签批设置
 */
public class LeaderSettingBD {

	/**
	 * @Description: 领导签批设置
	 */
	public List getLeaderSettingList(String provcessId, String where) {
		ParameterGenerator pg = new ParameterGenerator(2);
		List list = new ArrayList();
		LeaderSettingDAO dao;
		try {
			dao = new LeaderSettingDAO();
			dao.begin();
			list = dao.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return list;
    }
	
	public LeaderSettingPO loadLeaderSettingPO( long id) {
		LeaderSettingDAO dao = new LeaderSettingDAO();
		try{
			dao.begin();
			return  dao.load(id+"");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void savePo(LeaderSettingPO po){
		LeaderSettingDAO dao = new LeaderSettingDAO();
		// An id of 0 means a new record, stamped with the current time before add; otherwise the
		// record with that id, passed as a string, is updated.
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
				dao.update(po.getId()+"",po);
			}catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}	
			
		}	
	}
	
	public void delBatch(String ids){
		LeaderSettingDAO dao = new LeaderSettingDAO();
		try{
		dao.begin();
		// The ids string goes to the DAO unchanged; failures are only printed, so the caller
		// cannot tell whether anything was deleted.
		dao.delBatch(ids);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    
}
