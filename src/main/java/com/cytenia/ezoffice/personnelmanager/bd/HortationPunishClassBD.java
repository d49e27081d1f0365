/*
 * Kinds of reward and punishment, kept by the HortationPunishEJB bean that HprecordBD also calls.
 * Saves and updates answer false on a duplicate name and also on failure.
 */
package com.cytenia.ezoffice.personnelmanager.bd;

import com.cytenia.ezoffice.personnelmanager.ejb.HortationPunishEJBHome;
import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;

/**
 * 奖惩类别 业务逻辑类
 */
public class HortationPunishClassBD extends PersonnelBD {

	public HortationPunishClassBD() {
		super("HortationPunishEJB", HortationPunishEJBHome.class);
	}

	/** False when the domain has a kind of that name. */
	public boolean saveHortationPunish(HortationPunishPO po) {
		return ok("saveHortationPunish", po, HortationPunishPO.class);
	}

	public HortationPunishPO getSingleHortationPunish(Long id) {
		// Null when there is no such kind or when the call fails.
		return (HortationPunishPO) call("getSingleHortationPunish", id, Long.class);
	}

	/** False when another kind of the domain has the name. */
	public boolean updateHortationPunish(HortationPunishPO po, Long id) {
		// po carries the new values, and id names the stored kind they replace.
		return ok("updateHortationPunish", po, HortationPunishPO.class, id, Long.class);
	}

	/** ids: "3,7,12". */
	public boolean deleteHortationPunish(String ids) {
		return ok("deleteHortationPunish", ids, String.class);
	}
}
