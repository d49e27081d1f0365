/*
 * Binds GovSettingDAO to LeaderSettingPO and adds typed loading, plus an update that carries the
 * stored creation time over into the new object.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.govezoffice.documentmanager.po.LeaderSettingPO;

/**
 * 领导签批设置 records.
 */
public class LeaderSettingDAO extends GovSettingDAO {

	public LeaderSettingDAO() {
		super(LeaderSettingPO.class);
	}

	public LeaderSettingPO load(String id) throws Exception {
		return (LeaderSettingPO) get(id);
	}

	/** Keeps the record's creation time. */
	public void update(String id, LeaderSettingPO po) throws Exception {
		po.setId(Long.parseLong(id));
		// This read uses the caller's open session without closing it; replace then reads the same
		// id again and closes the session. When no row exists, createTime becomes null and replace
		// writes nothing.
		LeaderSettingPO old = (LeaderSettingPO) session.get(LeaderSettingPO.class, new Long(id));
		po.setCreateTime(old == null ? null : old.getCreateTime());
		replace(new Long(id), po);
	}
}
