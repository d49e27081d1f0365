/*
 * Sets up and drives free-flow (ezFlow) process pages from a web action. setStartInfo_ezflow fills
 * the base action's p_wf_ fields from a process definition for a new start. setUpdateInfo_ezflow
 * fills them from the open info of an existing task or instance, and both pass their map through
 * setEzFlowInfo. nextActivity, send and back are request handlers: each picks its path by whether
 * the request carries a taskId, calls the ezFlow services, and answers through a named result or
 * printResult. Any p_wf_ values already set from the request act as fallbacks, because
 * setEzFlowInfo only overwrites a field when the map has a usable value for it.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.service.api.ezflowservice.EzFlowDealQueryService;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.api.ezflowservice.EzFlowRequestMainService;

import java.util.HashMap;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.apache.log4j.Logger;

/**  描          述: 打开自由流（ezFlow）流程的基类：发起页面与待办等处理页面的流程信息
 */
public class BPMEzFlowOpenAction extends BPMWorkFlowOpenAction {

    /**
     * Used only to record failed opens in setUpdateInfo_ezflow.
     */
    private static Logger logger = Logger.getLogger(BPMEzFlowOpenAction.class.getName());

    /**
     * 自由流发起：流程（按定义 id，否则按 key 的最新版本）的设置与首节点（开始后的环节）
     * @param map
     */
    public void setStartInfo_ezflow(Map map) {
        // When judgeNull rejects the incoming open type, a start falls back to "startOpen"; an
        // open type already set on the action is kept.
        if (!EzFlowUtil.judgeNull(p_wf_openType)) {
            p_wf_openType = "startOpen";
        }
        p_wf_isEzFlow = "1";
        EzFlowProcessDefinitionService processService = new EzFlowProcessDefinitionService();
        // The definition id wins when judgeNull accepts it. Either lookup must return a map
        // carrying processDefinitionId, because the next step reloads the definition by that
        // value.
        Map openMap = EzFlowUtil.judgeNull(p_wf_processDefinitionId) ? processService.findProcessInfoById(p_wf_processDefinitionId)
                : processService.findProcessInfoByKey(p_wf_processDefinitionKey);
        // The first activity is the destination of the start event's first outgoing transition. A
        // start with no outgoing transition throws here, and when there are several only the first
        // is used.
        ActivityImpl first = processService.getProcessDefinitionInfoById(openMap.get("processDefinitionId") + "").getInitial()
                .getOutgoingTransitions().get(0).getDestination();
        // Putting the activity into openMap lets setEzFlowInfo copy it to p_wf_cur_activityId and
        // p_wf_cur_activityName like any other open info.
        openMap.put("curActivityId", first.getId());
        openMap.put("curActivityName", first.getProperty("name"));
        setEzFlowInfo(openMap);
        // This runs after setEzFlowInfo, so a start always shows exactly these two buttons,
        // replacing any list built from whir_taskButtons.
        p_wf_modiButton = "Send,Relation";
        logInfo();
    }

    /**
     * 自由流待办、已办等：按任务或实例取打开信息
     * @param map
     * @return boolean 取不到任务时为 false
     */
    public boolean setUpdateInfo_ezflow(Map map) {
        // Same fallback as for a start, but the default here is "waitingDeal".
        if (!EzFlowUtil.judgeNull(p_wf_openType)) {
            p_wf_openType = "waitingDeal";
        }
        p_wf_isEzFlow = "1";
        // Only this path sets the flag; setStartInfo_ezflow leaves it as it was.
        p_wf_updateinfo = "1";
        Map openMap = loadEzFlowOpenInfo();
        // On failure the three flags above stay set, but no other p_wf_ field changes, and the
        // caller gets false.
        if (openMap == null || openMap.get("openErrorInfo") != null) {
            logger.error("setUpdateInfo_ezflow 打开失败：" + (openMap == null ? null : openMap.get("openErrorInfo")));
            return false;
        }
        setEzFlowInfo(openMap);
        logInfo();
        return true;
    }

    /**
     * 发送前：可选的下一节点及其可选办理人。待办（taskId）按任务取，发起时按流程定义（processDefinitionId）取
     * @return nextActivity
     * @throws Exception
     */
    public String nextActivity() throws Exception {
        EzFlowRequestMainService service = new EzFlowRequestMainService();
        // With a taskId the service prepares completion of that task; without one it looks up the
        // first activity of the process being started. Either result reaches the view as the
        // nextActivityMap request attribute.
        Map resultMap = EzFlowUtil.judgeNull(request.getParameter("taskId")) ? service.completeTask_init(request)
                : service.findFirstActivity(request);
        request.setAttribute("nextActivityMap", resultMap);
        return "nextActivity";
    }

    /**
     * 发送：发起时保存表单、启动流程并发往所选节点；待办时更新表单并发往所选节点（选结束节点即办结）。
     * 答复 dealFlowResult：1 成功，负数为未选节点或人员等
     * @return null
     */
    public String send() {
        EzFlowRequestMainService service = new EzFlowRequestMainService();
        if (EzFlowUtil.judgeNull(request.getParameter("taskId"))) {
            service.completeTask_deal(request, null);
        } else {
            service.startProcess(request);
        }
        // The service call is expected to leave dealFlowResult on the request; if it is absent,
        // the concatenation sends the text "null".
        printResult(request.getAttribute("dealFlowResult") + "");
        return null;
    }

    /**
     * 退回：把待办（taskId）退回到已办过的节点（backActivityId），退回原因 backReason
     * @return null
     */
    public String back() {
        String taskId = request.getParameter("taskId");
        String backActivityId = request.getParameter("backActivityId");
        EzFlowMainService mainService = new EzFlowMainService();
        // Without a taskId there is nothing to look up, canBack stays null, the loop is skipped
        // and the answer is -1.
        List canBack = EzFlowUtil.judgeNull(taskId) ? mainService.canback(taskId, null) : null;
        ChoosedActivityVO backVO = null;
        // The loop does not stop at a match, so if several entries share backActivityId the last
        // one is used.
        for (int i = 0; canBack != null && i < canBack.size(); i++) {
            ChoosedActivityVO vo = (ChoosedActivityVO) canBack.get(i);
            if (vo.getActivityId().equals(backActivityId)) {
                backVO = vo;
            }
        }
        // -1 also covers a missing backActivityId, or one that is not among the activities the
        // task can go back to.
        if (backVO == null) {
            printResult("-1");
            return null;
        }
        Map extendMap = new HashMap();
        // A missing reason is passed as an empty string, so the service always receives a non-null
        // backReason.
        extendMap.put("backReason", request.getParameter("backReason") == null ? "" : request.getParameter("backReason"));
        // The instance id comes from the matched entry, not from the request.
        mainService.back(taskId, backVO.getProcessInstanceId(), backVO, "0", extendMap);
        printResult("1");
        return null;
    }

    private Map loadEzFlowOpenInfo() {
        HttpSession session = request.getSession();
        // Without a userAccount session attribute, the concatenation passes the text "null" as the
        // account.
        String curUserAccount = session.getAttribute("userAccount") + "";
        // The current p_wf_ fields, mostly set from the request, decide whether the service looks
        // up by task, instance or definition.
        return new EzFlowDealQueryService().getEzFlowOpenInfo(p_wf_processDefinitionId,
                p_wf_processDefinitionKey, p_wf_processInstanceId, p_wf_openType,
                p_wf_taskId, curUserAccount, p_wf_recordId);
    }

    /**
     * 把打开信息放到 p_wf_ 参数上
     * @param openMap
     */
    private void setEzFlowInfo(Map openMap) {
        // Each value call keeps the field's current value when openMap has no usable entry for the
        // key, so values from the request survive missing keys.
        p_wf_processDefinitionId = value(openMap, "processDefinitionId", p_wf_processDefinitionId);
        p_wf_processInstanceId = value(openMap, "processInstanceId", p_wf_processInstanceId);
        // Copied after the update above, so this always matches the final p_wf_processInstanceId;
        // p_wf_ezFlowTaskId below follows p_wf_taskId the same way.
        p_wf_ezFlowProcessInstanceId = p_wf_processInstanceId;
        p_wf_taskId = value(openMap, "taskId", p_wf_taskId);
        p_wf_ezFlowTaskId = p_wf_taskId;
        p_wf_recordId = value(openMap, "ezflowBusinessKey", p_wf_recordId);
        p_wf_processName = value(openMap, "processDefinitionName", p_wf_processName);
        p_wf_cur_activityId = value(openMap, "curActivityId", p_wf_cur_activityId);
        p_wf_cur_activityName = value(openMap, "curActivityName", p_wf_cur_activityName);
        p_wf_formKey = value(openMap, "whir_formKey", p_wf_formKey);
        p_wf_cur_ModifyField = value(openMap, "whir_nodeWriteField", p_wf_cur_ModifyField);
        p_wf_concealField = value(openMap, "whir_nodeHiddenField", p_wf_concealField);
        p_wf_curCommField = value(openMap, "whir_nodeCommentField", p_wf_curCommField);
        p_wf_curPassRoundCommField = value(openMap, "whir_passNodeCommentField", p_wf_curPassRoundCommField);
        p_wf_commentNotNull = value(openMap, "whir_processCommentIsNull", p_wf_commentNotNull);
        p_wf_remindField = value(openMap, "whir_processRemindField", p_wf_remindField);
        p_wf_dealTips = value(openMap, "whir_dealTips", p_wf_dealTips);
        p_wf_activityClass = value(openMap, "whir_activityclassType", p_wf_activityClass);
        p_wf_extendMainTable = value(openMap, "whir_extendMainTable", p_wf_extendMainTable);
        p_wf_jsLoadMethod = value(openMap, "whir_acti_forminitJsFunName", p_wf_jsLoadMethod);
        p_wf_jsBefroeSaveMethod = value(openMap, "whir_acti_formsaveJsFunName", p_wf_jsBefroeSaveMethod);
        p_wf_isStandForWork = value(openMap, "isStandFor", p_wf_isStandForWork);
        p_wf_standForUserId = value(openMap, "standForUserAccount", p_wf_standForUserId);
        p_wf_standForUserName = value(openMap, "standForUserName", p_wf_standForUserName);
        p_wf_submitPerson = value(openMap, "whir_startUserName", p_wf_submitPerson);
        p_wf_submitOrgName = value(openMap, "whir_startOrgName", p_wf_submitOrgName);
        p_wf_submitTime = value(openMap, "ezFlow_startTime", p_wf_submitTime);
        p_wf_mainLinkFile = value(openMap, "whir_formUpdateUrl", p_wf_mainLinkFile);
        // 环节按钮：各按钮的 id，逗号隔开
        Object buttons = openMap.get("whir_taskButtons");
        // Entries may be maps carrying an "id" or plain values; for example [{id=Send}, "Back"]
        // gives "Send,Back". An absent or empty list leaves p_wf_modiButton unchanged.
        if (buttons instanceof List && !((List) buttons).isEmpty()) {
            StringBuilder buttonIds = new StringBuilder();
            for (Object button : (List) buttons) {
                Object id = button instanceof Map ? ((Map) button).get("id") : button;
                if (EzFlowUtil.judgeNull(id + "")) {
                    // The comma is added only once something has been appended, so the result has
                    // no leading or doubled separators.
                    buttonIds.append(buttonIds.length() > 0 ? "," : "").append(id);
                }
            }
            p_wf_modiButton = buttonIds.toString();
        }
    }

    /**
     * Returns the entry's string form when it is present and judgeNull accepts it, otherwise the
     * default; for example a Long 42 becomes "42".
     */
    private static String value(Map openMap, String key, String defaultValue) {
        Object value = openMap.get(key);
        return (value == null || !EzFlowUtil.judgeNull(value.toString())) ? defaultValue : value.toString();
    }
}
