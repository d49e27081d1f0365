/*
 * Declares the calls a remote client makes on the reward and punishment bean. Each method mirrors
 * a public method of HortationPunishEJBBean with the same arguments and result, and also declares
 * RemoteException for the remote transport.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote view of the 奖惩类别与奖惩记录 bean (HortationPunishEJBBean).
 */
public interface HortationPunishEJB extends EJBObject {
	/**
	 * Returns FALSE and saves nothing when a kind of that name already exists in the kind's
	 * domain.
	 */
	public Boolean saveHortationPunish(HortationPunishPO po) throws Exception, RemoteException;
	public HortationPunishPO getSingleHortationPunish(Long id) throws Exception, RemoteException;
	public Boolean updateHortationPunish(HortationPunishPO po, Long id) throws Exception, RemoteException;
	/**
	 * ids is a comma-separated list of numbers such as "3,7". One non-numeric entry means nothing
	 * is deleted and an exception is thrown.
	 */
	public Boolean deleteHortationPunish(String ids) throws Exception, RemoteException;
	public Boolean addHprecord(HprecordPO po) throws Exception, RemoteException;
	public HprecordPO selectHprecordView(Long id) throws Exception, RemoteException;
	public Boolean updateHprecord(HprecordPO po) throws Exception, RemoteException;
	public Boolean deleteHprecord(Long id) throws Exception, RemoteException;
	public Boolean deleteBatchHprecord(String ids) throws Exception, RemoteException;
	public List selectHpName(Long domainId) throws Exception, RemoteException;
}
