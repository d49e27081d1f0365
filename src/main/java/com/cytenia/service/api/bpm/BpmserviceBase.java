/*
 * Loads one pending work item's flow state into the inherited p_wf_ fields, and sets the acting
 * user into the cur_ fields, so subclass operations read the same values a flow page would.
 * initWorkInfo runs one query that joins WF_WORK to its activity and process, then copies the 28
 * columns into the fields by position. initCurUserInfo is independent of it. Both must run before
 * anything reads those fields, and a failed or empty lookup leaves the fields as they were.
 */
package com.cytenia.service.api.bpm;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.actionsupport.EzFlowBaseAttrAction;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 流程接口（XML 接口）基类：流程打开页面的 p_wf_ 参数与当前处理人（cur_*），由待办 id 从 WF_WORK 取出，
 * 供 BpmserviceImpl 的撤办、转办、阅件等使用
 */
public class BpmserviceBase extends EzFlowBaseAttrAction {
    private static Logger logger = Logger.getLogger(BpmserviceBase.class.getName());
    /** 待办的当前步骤名 */
    protected String p_wf_workcurstep;

    /**
     * 当前处理人
     */
    public void initCurUserInfo(String userId, String userName) {
        cur_userId = userId;
        cur_userName = userName;
        // The domain is fixed to "0" whatever user is given, so callers that need another domain
        // must set cur_domainId afterwards.
        cur_domainId = "0";
    }

    /**
     * 待办信息：流程、表单、记录、当前环节，及该环节的办理设置（可撤办、可代办、环节类型）与流程的提醒字段
     */
    public void initWorkInfo(String workId) {
        Map varMap = new HashMap();
        // Long.valueOf sits outside the try, so a null or non-numeric workId throws to the caller
        // instead of being logged.
        varMap.put("workId", Long.valueOf(workId));
        Object[] obj = null;
        try {
            // The activity join uses initactivity when it is positive, else workactivity, so
            // allowstandfor and activityclass come from the same activity that the code below
            // picks as current.
            obj = new Dbutil().getFirstDataBySQL("select w.workfiletype, w.workcurstep, w.workprocess_id, w.worktable_id,"
                    + " w.workrecord_id, w.workactivity, w.initactivity, w.initactivityname, w.workstepcount,"
                    + " w.workmainlinkfile, w.worksubmitperson, w.wf_submitemployee_id, w.worksubmittime,"
                    + " w.workallowcancel, w.isstandforwork, w.standforuserid, w.standforusername, w.tranfrompersonid,"
                    + " w.isforktask, w.forkstepcount, w.forkid, w.fromforkactivityid, w.isezflow, w.ezflowtaskid,"
                    + " w.ezflowprocessinstanceid, a.allowstandfor, a.activityclass, p.remindfield"
                    + " from wf_work w left join wf_activity a on a.wf_activity_id = case when w.initactivity > 0"
                    + " then w.initactivity else w.workactivity end"
                    + " left join wf_workflowprocess p on p.wf_workflowprocess_id = w.workprocess_id"
                    + " where w.wf_work_id = :workId", varMap);
        } catch (Exception e) {
            // A failure is only logged; obj stays null and the method returns without touching any
            // field.
            logger.error("initWorkInfo workId:" + workId, e);
        }
        if (obj == null) {
            return;
        }
        // Every index below must follow the select list's column order, so inserting a column
        // means shifting every later index.
        p_wf_workId = workId;
        p_wf_processName = text(obj[0]);
        p_wf_workcurstep = text(obj[1]);
        p_wf_processId = text(obj[2]);
        p_wf_tableId = text(obj[3]);
        p_wf_recordId = text(obj[4]);
        // With initactivity null, "" or "0", the id comes from workactivity and the name from
        // workcurstep; with initactivity 12, the id is "12" and the name is initactivityname.
        p_wf_cur_activityId = text(obj[6]).equals("") || text(obj[6]).equals("0") ? text(obj[5]) : text(obj[6]);
        p_wf_cur_activityName = text(obj[6]).equals("") || text(obj[6]).equals("0") ? p_wf_workcurstep : text(obj[7]);
        p_wf_stepCount = text(obj[8]);
        p_wf_mainLinkFile = text(obj[9]);
        p_wf_submitPerson = text(obj[10]);
        p_wf_submitPersonId = text(obj[11]);
        p_wf_submitTime = text(obj[12]);
        p_wf_allowCancel = text(obj[13]);
        p_wf_isStandForWork = text(obj[14]);
        p_wf_standForUserId = text(obj[15]);
        p_wf_standForUserName = text(obj[16]);
        p_wf_tranFromPersonId = text(obj[17]);
        // The fork and ezflow flags go through number(), so a missing value becomes "0" rather
        // than the "" that text() would give.
        p_wf_isForkTask = number(obj[18]);
        p_wf_forkStepCount = number(obj[19]);
        p_wf_forkId = number(obj[20]);
        p_wf_fromforkActivityId = text(obj[21]);
        p_wf_isEzFlow = number(obj[22]);
        p_wf_ezFlowTaskId = text(obj[23]);
        p_wf_ezFlowProcessInstanceId = text(obj[24]);
        // The generic task and instance ids always mirror the ezflow ones.
        p_wf_taskId = p_wf_ezFlowTaskId;
        p_wf_processInstanceId = p_wf_ezFlowProcessInstanceId;
        p_wf_allowStandFor = text(obj[25]);
        p_wf_activityClass = text(obj[26]);
        p_wf_remindField = text(obj[27]);
    }

    /**
     * Null becomes "", and anything else becomes its toString.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Null or "" becomes "0"; other strings pass through unparsed, so a non-numeric value is kept
     * as it is.
     */
    private static String number(Object value) {
        return value == null || value.toString().equals("") ? "0" : value.toString();
    }
}
