/*
 * Declares the in-container calls on the reward and punishment bean. It lists the same methods as
 * the remote HortationPunishEJB, but without RemoteException. Each call runs
 * HortationPunishEJBBean directly.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the 奖惩类别与奖惩记录 bean (HortationPunishEJBBean).
 */
public interface HortationPunishEJBLocal extends EJBLocalObject {
	public Boolean saveHortationPunish(HortationPunishPO po) throws Exception;
	public HortationPunishPO getSingleHortationPunish(Long id) throws Exception;
	public Boolean updateHortationPunish(HortationPunishPO po, Long id) throws Exception;
	public Boolean deleteHortationPunish(String ids) throws Exception;
	public Boolean addHprecord(HprecordPO po) throws Exception;
	public HprecordPO selectHprecordView(Long id) throws Exception;
	public Boolean updateHprecord(HprecordPO po) throws Exception;
	public Boolean deleteHprecord(Long id) throws Exception;
	public Boolean deleteBatchHprecord(String ids) throws Exception;
	public List selectHpName(Long domainId) throws Exception;
}
