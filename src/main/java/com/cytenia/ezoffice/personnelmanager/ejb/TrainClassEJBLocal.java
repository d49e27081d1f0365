/*
 * Local counterpart of TrainClassEJB with the same training-class and dictionary operations. None
 * of them declares RemoteException, so in-process callers skip the RMI layer.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;

import java.util.List;

public interface TrainClassEJBLocal extends javax.ejb.EJBLocalObject {
	
	public Boolean save(TrainClassPO trainClassPO) throws Exception;

	public TrainClassPO load(Long classId) throws Exception;
	
	public Boolean update(TrainClassPO trainClassPO, Long classId) throws Exception;
	
	public Boolean delete(String classIds) throws Exception;

	public List list(Long domainId) throws Exception;
	
	public Boolean sysDictSave(SysDictPO sysDictPO) throws Exception;
	
	public SysDictPO sysDictLoad(Long dictId) throws Exception;
	
	public Boolean sysDictUpdate(SysDictPO sysDictPO, Long dictId) throws Exception;
	
	/**
	 * Dictionary entries to delete are also named by one String of ids.
	 */
	public Boolean sysDictDelete(String sysDictIds) throws Exception;
	
	public List sysDictList(Long domainId, Long parentId) throws Exception;
	
	/**
	 * Uses the same four arguments as the remote check: domain, id, name and parent.
	 */
	public Boolean checkExistSysDict(Long domainId,Long dictId,String dictName,Long parentId) throws Exception;
}
