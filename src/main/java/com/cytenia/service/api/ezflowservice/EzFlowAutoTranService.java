/*
 * Stores and loads an automatic-transfer setting through the engine's generic
 * RuntimeService.Whir_AllService call, using the processEngine inherited from EzFlowServiceBase.
 * Each method writes the routing keys "className" = "AutoTranService" and a "method_code" into the
 * caller's map before dispatching, so the caller's map is modified.
 */
package com.cytenia.service.api.ezflowservice;

import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowAutoTranEntity;

public class EzFlowAutoTranService extends EzFlowServiceBase {

    /**
     * Each of the four keys read below must be present, or toString throws NullPointerException
     * before anything is dispatched.
     */
    public String update(Map map) {

        WhirEzFlowAutoTranEntity entity = new WhirEzFlowAutoTranEntity();

        entity.setCurUserAccount(map.get("curUserAccount").toString());

        entity.setTranUserAccount(map.get("tranUserAccount").toString());

        entity.setTranUserName(map.get("tranUserName").toString());

        entity.setDomainId(map.get("domainId").toString());

        map.put("whirEzFlowAutoTranEntity", entity);
        map.put("className", "AutoTranService");
        map.put("method_code", "update");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        // The id is read from the entity object built here; the map returned by the dispatch is
        // not consulted.
        return entity.getId();
    }

    /**
     * The caller supplies the lookup criteria in the map, and the result is cast from the
     * "whirEzFlowAutoTranEntity" entry of the returned map.
     */
    public WhirEzFlowAutoTranEntity get(Map map) {

        map.put("className", "AutoTranService");
        map.put("method_code", "get");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        WhirEzFlowAutoTranEntity whirEzFlowAutoTranEntity = (WhirEzFlowAutoTranEntity) map
                .get("whirEzFlowAutoTranEntity");
        return whirEzFlowAutoTranEntity;

    }
}
