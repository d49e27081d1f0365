/*
 * Reward and punishment records of employees, kept by the same HortationPunishEJB bean as the
 * kinds, plus the list of kinds to choose from.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.HortationPunishEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.HprecordPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖惩记录 业务逻辑类
 */
public class HprecordBD extends PersonnelBD {

	public HprecordBD() {
		super("HortationPunishEJB", HortationPunishEJBHome.class);
	}

	public boolean addHprecord(HprecordPO po) {
		return ok("addHprecord", po, HprecordPO.class);
	}

	public HprecordPO selectHprecordView(Long id) {
		return (HprecordPO) call("selectHprecordView", id, Long.class);
	}

	public boolean updateHprecord(HprecordPO po) {
		return ok("updateHprecord", po, HprecordPO.class);
	}

	public boolean deleteHprecord(Long id) {
		return ok("deleteHprecord", id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean deleteBatchHprecord(String ids) {
		return ok("deleteBatchHprecord", ids, String.class);
	}

	/** Rows [id, name] of the domain's kinds of reward and punishment. */
	public List<Object[]> selectHpName(String domainId) {
		// new Long(domainId) runs before call, so a non-numeric or null domainId throws
		// NumberFormatException to the caller instead of giving an empty list.
		List<Object[]> list = (List<Object[]>) call("selectHpName", new Long(domainId), Long.class);
		// A failed call gives an empty list, so callers can loop over it without a null check.
		return list == null ? new ArrayList<Object[]>() : list;
	}
}
