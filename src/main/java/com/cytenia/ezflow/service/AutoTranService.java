/*
 * Reads and replaces a user's automatic transfer setting through the engine's
 * WhirEzFlowAutoTranManager, passing values in and out through the caller's map.
 */
package com.cytenia.ezflow.service;

import java.util.Map;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranManager;

/**
 * 流程自动转办设置：每个用户一条（转给谁）
 */
public class AutoTranService extends ServiceBase {

	/**
	 * 保存用户的转办设置，替换原有设置 (map: whirEzFlowAutoTranEntity)
	 */
	public Map update(Map map) {
		WhirEzFlowAutoTranEntity entity = (WhirEzFlowAutoTranEntity) map.get("whirEzFlowAutoTranEntity");
		WhirEzFlowAutoTranManager manager = commandContext.getWhirEzFlowAutoTranManager();
		// Deleting every setting for the account before inserting keeps at most one setting per
		// user through this method. A null entity fails right here.
		manager.deleteByCurUserAccount(entity.getCurUserAccount());
		entity.insert();
		map.put("whirEzFlowAutoTranEntity", entity);
		return map;
	}

	/**
	 * 取用户的转办设置，没有时为 null (map: curUserAccount)
	 */
	public Map get(Map map) {
		String curUserAccount = (String) map.get("curUserAccount");
		WhirEzFlowAutoTranManager manager = commandContext.getWhirEzFlowAutoTranManager();
		// The result overwrites whatever the key held before, and the same map object is returned.
		map.put("whirEzFlowAutoTranEntity", manager.findByCurUserAccount(curUserAccount));
		return map;
	}
}
