/*
 * Manages workflow button definitions: duplicate checks, insert, update, delete, get, paged
 * listing and counting. Each of these writes "className" = "ButtonService" and a "method_code"
 * into the caller's map, then reads a named result key from the map returned by
 * RuntimeService.Whir_AllService. getAllbuttonIds instead sends a SQL text to the "UtilService"
 * dispatcher. getAllButtonList builds on list() and converts entities into string arrays whose
 * button ids carry the "EXT_" prefix.
 */
package com.cytenia.service.api.ezflowservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonEntity;

public class EzFlowButtonService extends EzFlowServiceBase {

    /**
     * The duplicate-check result comes back as a String under "repeat" and is returned without
     * interpretation.
     */
    public String checkButtonRepeat(Map map) {
        map.put("className", "ButtonService");
        map.put("method_code", "checkButtonRepeat");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);
        String repeat = (String) map.get("repeat");
        return repeat;
    }

    /**
     * All keys except "buttonClass" must be present, or toString throws NullPointerException.
     * "domainId" must also be an integer string, or parseInt throws NumberFormatException.
     */
    public String insert(Map map) {

        WhirEzFlowButtonEntity entity = new WhirEzFlowButtonEntity();

        entity.setButtonId(map.get("buttonId").toString());

        entity.setButtonName(map.get("buttonName").toString());

        entity.setButtonTipName(map.get("buttonTipName").toString());

        entity.setDomainId(Integer.parseInt(map.get("domainId").toString()));

        entity.setButtonImageUrl(map.get("buttonImageUrl").toString());

        entity.setButtonClass(map.get("buttonClass") != null ? map.get("buttonClass").toString() : null);

        entity.setButtonFunContent(map.get("buttonFunContent").toString());

        map.put("whirEzFlowButtonEntity", entity);
        map.put("className", "ButtonService");
        map.put("method_code", "insert");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);
        // The id is taken from the entity in the returned map, which must hold
        // "whirEzFlowButtonEntity".
        String id = ((WhirEzFlowButtonEntity) map.get("whirEzFlowButtonEntity")).getId();
        return id;
    }

    /**
     * Unlike insert, this needs "id" and does not set a domainId on the entity; "buttonClass" is
     * again the only optional key.
     */
    public String update(Map map) {

        WhirEzFlowButtonEntity entity = new WhirEzFlowButtonEntity();

        entity.setId(map.get("id").toString());

        entity.setButtonId(map.get("buttonId").toString());

        entity.setButtonName(map.get("buttonName").toString());

        entity.setButtonTipName(map.get("buttonTipName").toString());

        entity.setButtonImageUrl(map.get("buttonImageUrl").toString());

        entity.setButtonClass(map.get("buttonClass") != null ? map.get("buttonClass").toString() : null);

        entity.setButtonFunContent(map.get("buttonFunContent").toString());

        map.put("whirEzFlowButtonEntity", entity);

        map.put("className", "ButtonService");
        map.put("method_code", "update");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        // Returns the value copied in from map key "id", read back from the locally built entity.
        return entity.getId();
    }

    public String delete(Map map) {

        map.put("className", "ButtonService");
        map.put("method_code", "delete");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);
        // The deleted id is read from the returned map's "id" entry.
        String id = (String) map.get("id");
        return id;
    }

    public WhirEzFlowButtonEntity get(Map map) {

        map.put("className", "ButtonService");
        map.put("method_code", "get");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        WhirEzFlowButtonEntity whirEzFlowButtonEntity = (WhirEzFlowButtonEntity) map.get("whirEzFlowButtonEntity");
        return whirEzFlowButtonEntity;

    }

    /**
     * Paging criteria such as "off" and "pageSize" (see getAllButtonList) go in the caller's map;
     * the entity list comes back under "list".
     */
    public List list(Map map) {

        map.put("className", "ButtonService");
        map.put("method_code", "list");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        List list = (List) map.get("list");
        return list;

    }

    /*
     * 获得所有的按钮
     */
    public List listButton(Map map) {

        map.put("className", "ButtonService");
        map.put("method_code", "listButton");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        List list = (List) map.get("list");
        return list;

    }

    /*
     * 获得数量
     */
    public long listCount(Map map) {

        map.put("className", "ButtonService");
        map.put("method_code", "listCount");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        // Unboxing the "count" entry throws NullPointerException if the dispatch returns no count.
        long count = (Long) map.get("count");
        return count;

    }

    /**
     * 取得所有的buttonID
     * 
     * @return String[] 列表: buttonId, buttonName, buttonTips, buttonImage, buttonClass
     */
    public List getAllbuttonIds(String para) {

        // A fresh map is used here, so nothing from the caller reaches the query.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("className", "UtilService");
        map.put("method_code", "searchBySql_out");
        RuntimeService runtimeService = processEngine.getRuntimeService();

        // 获取buttonId等信息
        String sql = " SELECT BUTTON_ID_ , BUTTON_NAME_ ,BUTTON_TIPNAME_,BUTTON_IMAGEURL_,BUTTON_CLASS_ FROM  EZ_FLOW_RE_BUTTONS   ";
        map.put("sql", sql);
        Map resultMap = runtimeService.Whir_AllService(map);
        List list = (List) resultMap.get("resultList");
        List resultList = new ArrayList();
        // An absent or empty result gives an empty list, not null.
        if (list != null && list.size() > 0) {
            int size = list.size();
            String buttonId = "";
            String buttonName = "";// buttonId对应的 name
            String buttonTips = "";
            String buttonImage = "";
            String buttonClass = "";
            Map mapObj = new HashMap();
            for (int i = 0; i < size; i++) {
                mapObj = (Map) list.get(i);
                // Concatenation turns a null column into the text "null". Button id "print"
                // becomes "EXT_print".
                buttonId = "EXT_" + mapObj.get("BUTTON_ID_");
                buttonName = mapObj.get("BUTTON_NAME_") + "";
                buttonTips = mapObj.get("BUTTON_TIPNAME_") + "";
                buttonImage = mapObj.get("BUTTON_IMAGEURL_") + "";
                buttonClass = mapObj.get("BUTTON_CLASS_") + "";

                // Each row holds five strings: id, name, tip, image and class.
                resultList.add(new String[] {buttonId, buttonName, buttonTips, buttonImage, buttonClass});
            }
            return resultList;
        }
        return resultList;
    }

    /**
     * 获取所有的按钮
     * 
     * @param domainId
     * @param buttonIds
     * @return List[0] buttonId,List[1] buttonName,List[2] buttonTips, List[3]
     *         buttonImage, List[4] buttonContent,List[5] buttonClass
     *         buttonContent中存放的是按钮的内容
     */
    public List getAllButtonList(String domainId, String buttonIds) {

        List resultList = new ArrayList();

        Map paraMap = new HashMap();
        paraMap.put("off", "0");
        paraMap.put("pageSize", "10000");

        List list = list(paraMap);

        if (list != null && list.size() > 0) {

            String buttonId = "";
            String buttonName = "";
            String buttonTips = "";
            String buttonImage = "";
            String buttonContent = "";
            String buttonClass = "";

            WhirEzFlowButtonEntity obj = null;
            for (int i = 0; i < list.size(); i++) {
                // The list is expected to hold WhirEzFlowButtonEntity objects; any other element
                // type throws ClassCastException.
                obj = (WhirEzFlowButtonEntity) list.get(i);

                // 默认是特权按钮前面加上 EXT_
                buttonId = "EXT_" + obj.getButtonId();
                buttonName = obj.getButtonName();
                buttonTips = obj.getButtonTipName();
                buttonImage = obj.getButtonImageUrl();
                buttonContent = obj.getButtonFunContent();
                buttonClass = obj.getButtonClass();

                // Each row holds six entries with the function content at index 4 and the class at
                // index 5. Unlike getAllbuttonIds, a null field stays null instead of becoming
                // "null".
                resultList.add(
                        new String[] {buttonId, buttonName, buttonTips, buttonImage, buttonContent, buttonClass});
            }
            return resultList;
        }
        return resultList;
    }

}
