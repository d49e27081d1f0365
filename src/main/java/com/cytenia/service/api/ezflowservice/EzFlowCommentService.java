/*
 * Records, removes and reads approval comments through RuntimeService.Whir_AllService, with the
 * routing keys "className" = "CommentService" and a "method_code" added to the caller's map.
 * insert fills a comment entity from the map, applies defaults for optional keys and resolves the
 * organisation when none is given. list may first add the user's organisation, group and user
 * scope from "UserInfoService" to the criteria, then prefixes attitude text to qualifying
 * comments. list_byField runs the same query without the scope step and returns only deal time and
 * deal user.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowCommentEntity;
import org.apache.log4j.Logger;

public class EzFlowCommentService extends EzFlowServiceBase {

    private static Logger logger = Logger.getLogger(EzFlowCommentService.class.getName());

    /**
     * Required keys are read with toString, so any missing one throws NullPointerException. The
     * optional keys default as follows: commentType to "0", whir_isProxy to 0, the proxy user id
     * and name to "", and commentStatus to 1.
     */
    public String insert(Map map) {

        WhirEzFlowCommentEntity whirEzFlowCommentEntity = new WhirEzFlowCommentEntity();

        whirEzFlowCommentEntity.setActivityId(map.get("activityId").toString());

        whirEzFlowCommentEntity.setActivityName(map.get("activityName").toString());

        whirEzFlowCommentEntity.setCommentField(map.get("commentField").toString());

        whirEzFlowCommentEntity.setCommentType(map.get("commentType") == null ? "0" : map.get("commentType").toString());

        whirEzFlowCommentEntity.setDealContent(map.get("dealContent").toString());

        // The deal time is the server clock at insert time; no time is taken from the map.
        whirEzFlowCommentEntity.setDealTime(new Date());

        whirEzFlowCommentEntity.setDealUserId(map.get("dealUserId").toString());

        whirEzFlowCommentEntity.setDealUserName(map.get("dealUserName").toString());

        whirEzFlowCommentEntity.setIsStandFor(Integer
                .parseInt(map.get("whir_isProxy") == null ? "0" : map.get("whir_isProxy").toString()));

        whirEzFlowCommentEntity.setProcessInstanceId(map.get("processInstanceId").toString());

        whirEzFlowCommentEntity.setRecordId(map.get("recordId").toString());

        whirEzFlowCommentEntity.setRevision(map.get("revision").toString());

        whirEzFlowCommentEntity.setStandForUserId(
                map.get("whir_proxyAssignee") == null ? "" : map.get("whir_proxyAssignee").toString());

        whirEzFlowCommentEntity
                .setStandForUserName(map.get("whir_proxyAssigneeName") == null ? "" : map.get("whir_proxyAssigneeName").toString());

        whirEzFlowCommentEntity.setAccDisName(map.get("accDisName").toString());

        whirEzFlowCommentEntity.setAccSaveName(map.get("accSaveName").toString());

        // "dealUserDutyLevel" must be a numeric string, or NumberFormatException is thrown.
        whirEzFlowCommentEntity.setDealUserDutyLevel(new Double(map.get("dealUserDutyLevel").toString()));

        whirEzFlowCommentEntity.setCommentStatus(
                map.get("commentStatus") != null ? Integer.parseInt(map.get("commentStatus").toString()) : 1);

        // Concatenation turns a missing "dealOrgId" into "null", which is why that text is tested.
        // In that case the organisation comes from the user looked up by "dealUserId".
        String orgid = map.get("dealOrgId") + "";
        if (orgid == null || orgid.equals("") || orgid.equals("null")) {
            UserInfoVO userInfoVO = new UserInfoVO(map.get("dealUserId").toString(), null, null);
            orgid = userInfoVO.getOrgVO().getOrgId();
        }

        whirEzFlowCommentEntity.setDealUserOrg(orgid);

        // An absent, empty or "null" attitude becomes 0; any other non-numeric text makes parseInt
        // throw.
        String commentAttitudeType = map.get("commentAttitudeType") == null ? "0" : map.get("commentAttitudeType").toString();
        if (commentAttitudeType.equals("") || commentAttitudeType.equals("null")) {
            commentAttitudeType = "0";
        }
        whirEzFlowCommentEntity.setAttitudeType(Integer.parseInt(commentAttitudeType));

        logger.debug("EzFlowCommentService commentAttitudeType:" + commentAttitudeType);

        map.put("whirEzFlowCommentEntity", whirEzFlowCommentEntity);
        map.put("className", "CommentService");
        map.put("method_code", "insert");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);
        // The new id is read from the entity placed under "whirEzFlowCommentEntity" in the
        // returned map.
        String id = ((WhirEzFlowCommentEntity) map.get("whirEzFlowCommentEntity")).getId();
        return id;
    }

    public String delete(Map map) {

        map.put("className", "CommentService");
        map.put("method_code", "delete");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);
        String id = (String) map.get("id");
        return id;
    }

    public String deleteByCriteria(Map map) {

        map.put("className", "CommentService");
        map.put("method_code", "deleteByCriteria");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        // Returns "" whatever the dispatch did, so callers cannot learn how many comments were
        // removed.
        return "";
    }

    public WhirEzFlowCommentEntity get(Map map) {

        map.put("className", "CommentService");
        map.put("method_code", "get");
        RuntimeService runtimeService = processEngine.getRuntimeService();
        map = runtimeService.Whir_AllService(map);

        WhirEzFlowCommentEntity whirEzFlowCommentEntity = (WhirEzFlowCommentEntity) map.get("whirEzFlowCommentEntity");
        return whirEzFlowCommentEntity;

    }

    public List list(Map map) {

        // Missing keys become the text "null" through concatenation before being passed to
        // EzFlowUtil.judgeNull.
        String orgIdString = map.get("orgIdString") + "";
        String userId = map.get("userId") + "";

        RuntimeService runtimeService = processEngine.getRuntimeService();

        // When judgeNull returns true for either value, the scope lookup runs and its lists are
        // added to the criteria. Otherwise the query runs on the caller's map alone.
        if (EzFlowUtil.judgeNull(orgIdString) || EzFlowUtil.judgeNull(userId)) {
            Map<String, Object> inMap = new HashMap<String, Object>();
            inMap.put("orgIdString", orgIdString);
            inMap.put("userId", userId);
            inMap.put("className", "UserInfoService");
            inMap.put("method_code", "getScopeWithId");
            Map resultMap = runtimeService.Whir_AllService(inMap);
            List<String> rangOrgs = (List<String>) resultMap.get("myOrgList");
            List<String> rangGroups = (List<String>) resultMap.get("myGroupList");
            List<String> rangUsers = new ArrayList<String>();
            // The user range is a single pattern with the id between "$" marks: userId "42" gives
            // "%$42$%".
            rangUsers.add("%$" + userId + "$%");
            map.put("rangUsers", rangUsers);
            map.put("rangGroups", rangGroups);
            map.put("rangOrgs", rangOrgs);
            map.put("nowUserId", userId);
        }

        map.put("className", "CommentService");
        map.put("method_code", "list");
        map = runtimeService.Whir_AllService(map);

        List<WhirEzFlowCommentEntity> list = (List<WhirEzFlowCommentEntity>) map.get("list");

        // The returned "list" must not be null, or this loop throws NullPointerException.
        for (WhirEzFlowCommentEntity e : list) {
            e.getDealContent();
            int commentStatus = e.getCommentStatus();
            String commentType = e.getCommentType();
            // Only comments of type "0" with status 1 or 2 get a prefix. Attitude 1 adds "同意\n", 2
            // "不同意\n", 3 "已阅\n", and any other value adds nothing. With attitude 2 and content
            // "ok", the content becomes "不同意\nok".
            if (commentType != null && commentType.equals("0") && (commentStatus == 1 || commentStatus == 2)) {
                String attidudeStr = "";
                int t = e.getAttitudeType();
                if (t == 1) {
                    attidudeStr = "同意\n";
                }
                if (t == 2) {
                    attidudeStr = "不同意\n";
                }
                if (t == 3) {
                    attidudeStr = "已阅\n";
                }
                // The entities are changed in place, and a null content ends up as just the
                // prefix.
                e.setDealContent(attidudeStr + (e.getDealContent() == null ? "" : e.getDealContent()));
            }

        }

        return list;
    }

    public List list_byField(Map map) {

        logger.debug("开始取 对应字段的批示意见信息 ");

        // Every criterion is logged at debug level before the query, to show what was sent.
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = entry.getKey() + "";
            Object value = entry.getValue();
            logger.debug("key:" + key + "  value:" + value);
        }

        // Unlike list, no scope lookup is done here and no attitude prefix is added.
        map.put("className", "CommentService");
        map.put("method_code", "list");
        RuntimeService runtimeService = processEngine.getRuntimeService();

        map = runtimeService.Whir_AllService(map);

        List<WhirEzFlowCommentEntity> list = (List<WhirEzFlowCommentEntity>) map.get("list");

        if (list != null) {
            logger.debug("list.size:" + list.size());
        } else {
            logger.debug("list.size  is  null:");
        }
        // Each result is a small map with dealTime, dealUserName and dealUserId; a null or empty
        // query result gives an empty list.
        List resultList = new ArrayList();

        if (list != null && list.size() > 0) {
            for (WhirEzFlowCommentEntity e : list) {
                Map resultMap = new HashMap();
                resultMap.put("dealTime", e.getDealTime());
                resultMap.put("dealUserName", e.getDealUserName());
                resultMap.put("dealUserId", e.getDealUserId());
                resultList.add(resultMap);
                logger.debug("dealTime:" + resultMap.get("dealTime"));
                logger.debug("dealUserName:" + resultMap.get("dealUserName"));
                logger.debug("dealUserId:" + resultMap.get("dealUserId"));
            }
            return resultList;
        }
        return resultList;
    }

}
