/*
 * Remote interface that serves two record types. The first is training classes, with save, load,
 * update by id, delete and list by domain. The second is SysDictPO dictionary entries, with the
 * same operations plus a list filtered by parent id and an existence check.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.SysDictPO;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;

import java.util.List;

public interface TrainClassEJB extends javax.ejb.EJBObject {

	public Boolean save(TrainClassPO trainClassPO) throws Exception, java.rmi.RemoteException;

	public TrainClassPO load(Long classId) throws Exception, java.rmi.RemoteException;
	
	public Boolean update(TrainClassPO trainClassPO, Long classId) throws Exception, java.rmi.RemoteException;
	
	/**
	 * Training classes to delete are named by one String of ids rather than a typed collection.
	 */
	public Boolean delete(String classIds) throws Exception, java.rmi.RemoteException;
	
	public List list(Long domainId) throws Exception, java.rmi.RemoteException;	
	
	public Boolean sysDictSave(SysDictPO sysDictPO) throws Exception, java.rmi.RemoteException;
	
	public SysDictPO sysDictLoad(Long dictId) throws Exception, java.rmi.RemoteException;
	
	public Boolean sysDictUpdate(SysDictPO sysDictPO, Long dictId) throws Exception, java.rmi.RemoteException;
	
	public Boolean sysDictDelete(String sysDictIds) throws Exception, java.rmi.RemoteException;
	
	/**
	 * Filters dictionary entries by both the domain and a parent id.
	 */
	public List sysDictList(Long domainId, Long parentId) throws Exception, java.rmi.RemoteException;
	
	/**
	 * The check takes the domain, the entry's own id, the name and the parent id.
	 */
	public Boolean checkExistSysDict(Long domainId,Long dictId,String dictName,Long parentId) throws Exception, java.rmi.RemoteException;
}
