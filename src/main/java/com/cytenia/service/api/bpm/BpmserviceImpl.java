/*
 * Implements the workflow button actions (undo, add-sign, read and transfer-read, transfer, press
 * reminder) and lookups of related processes; each entry point takes a loosely typed Map of
 * request values. Every action first resolves the caller through UserService, then calls
 * initWorkInfo with the work id, and then branches on the inherited p_wf_isEzFlow flag: "1" routes
 * to the EzFlow services, anything else to the classic WorkFlow*BD classes. The show* methods
 * build a scope Map for a participant chooser, and the matching action methods take the chosen
 * ids, call the engine and write a WorkLogVO entry. State travels through inherited p_wf_* fields,
 * so initWorkInfo must run before any of them is read within a call.
 */
package com.cytenia.service.api.bpm;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.SysUtils;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.IdentityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.bd.BPMRelationBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.sendEmail;
import com.cytenia.ezoffice.pressdeal.bd.PersonalOAPressManageBD;
import com.cytenia.ezoffice.workflow.bd.WorkFlowFormBD;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowGetUsers;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.ezflowservice.EzFlowDealQueryService;
import com.cytenia.service.api.ezflowservice.EzFlowFowWorkFlowImpl;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;
import com.cytenia.service.api.ezflowservice.EzFlowTransactorService;
import com.cytenia.service.api.system.UserService;

import java.sql.Connection;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 流程相关的接口实现类
 */
public class BpmserviceImpl extends BpmserviceBase implements Bpmservice {
    /**
     * Shared log4j logger; it only records debug traces of inputs and branch results, so log
     * levels do not change behaviour.
     */
    private static Logger logger = Logger.getLogger(BpmserviceImpl.class.getName());

    /**
     * 撤办
     */
    public String bpmundo(Map varMap) {
        // Recalls the current step of a work item. The userId, workId and domainId values are
        // built with + "", so a missing map key becomes the text "null" rather than a Java null,
        // which is why the user lookup tests for "null" as well as the empty string.
        logger.debug("开始撤办");
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String userName = "";
        String userAccount = "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        // The user array is read by position: slot 0 becomes the display name and slot 2 the
        // account. For a missing id the lookup is skipped and both stay empty strings.
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
        }
        // Runs before the first p_wf_* read, so the engine flag and the ids used below refer to
        // the work item named by workId.
        initWorkInfo(workId);
        // The EzFlow path needs only the caller's identity, the process instance id and the task
        // id; recall gets an empty extension map, so no extra options are passed.
        if (p_wf_isEzFlow.equals("1")) {
            UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
            EzFlowMainService ezFlowMainService = new EzFlowMainService();
            Map extendMap = new HashMap();
            ezFlowMainService
                    .recall(curUserInfoVO, p_wf_ezFlowProcessInstanceId, p_wf_ezFlowTaskId, extendMap);
        } else {
            // The classic path copies the work's identifiers into a WorkVO. Long.valueOf throws
            // NumberFormatException for an empty or non-numeric string, so these fields and the
            // userId (which is "null" when the key was missing) must hold numbers here.
            WorkVO workVO = new WorkVO();
            workVO.setId(Long.valueOf(p_wf_workId));
            workVO.setProcessId(Long.valueOf(p_wf_processId));
            workVO.setTableId(Long.valueOf(p_wf_tableId));
            workVO.setRecordId(Long.valueOf(p_wf_recordId));
            workVO.setActivity(Long.valueOf(p_wf_cur_activityId));
            workVO.setPareStepCount(p_wf_stepCount);
            workVO.setIsForkTask(p_wf_isForkTask);
            workVO.setForkStepCount(p_wf_forkStepCount);
            workVO.setForkId(p_wf_forkId);
            workVO.setCurEmployeeId(Long.valueOf(userId));
            WorkFlowBD workFlowBD = new WorkFlowBD();
            // The transact type of the current activity is looked up from table, record and
            // activity ids and set on the VO before undoWork runs, because undoWork receives only
            // the VO.
            String transactType = workFlowBD.getTransactType(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            workVO.setTransactType(transactType);
            WorkFlowButtonBD bd = new WorkFlowButtonBD();
            String undoActivity = bd.undoWork(workVO);
            // 写入日志
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            // The log action takes the second comma-separated part of undoWork's return value, so
            // that value must contain a comma; for a return of "12,Review" the action reads
            // "撤办到Review". Sender and receiver are both the current user.
            WorkLogVO workLogVO = new WorkLogVO();
            workLogVO.setSendUserId(userId);
            workLogVO.setSendUserName(userName);
            workLogVO.setSendAction("撤办到" + undoActivity.split(",")[1]);
            workLogVO.setReceiveUserName(userName);
            workLogVO.setProcessId(p_wf_processId);
            workLogVO.setTableId(p_wf_tableId);
            workLogVO.setRecordId(p_wf_recordId);
            workLogVO.setDomainId(domainId);
            workFlowButtonBD.setDealWithLog(workLogVO);
        }
        logger.debug("结束撤办");
        // Returns null on both paths; callers get no result value.
        return null;
    }

    /**
     * 显示加签页面
     */
    public Map bpmshowAddsign(Map varMap) {
        // Builds the add-sign chooser data: the pickable participants (scopeType, scopeId,
        // scopeName), who already holds the task (nowDealUserIds), whether only one may be chosen
        // (isSingle) and the engine in use (isezflow). Slot 8 of the user array becomes the
        // caller's org id, used by the org-based ranges.
        logger.debug("开始显示加签页面");
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        initWorkInfo(workId);
        Map scopeMap = new HashMap();
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
            EzFlowProcessDefinitionService pdService = new EzFlowProcessDefinitionService();// 流程定义服务类
            logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
            logger.debug("p_wf_processId:" + p_wf_processId);
            logger.debug("p_wf_processInstanceId:" + p_wf_processInstanceId);
            // Scope is requested for the button "EzFlowAddSignTask". The result map must carry a
            // TransactorInfoVO under "transactorInfoVO"; "haveSendTaskList" may be absent.
            Map resultMap = pdService.getButtonScope("EzFlowAddSignTask", null, null,
                    p_wf_processInstanceId, curUserInfoVO, p_wf_taskId);
            TransactorInfoVO transactorInfoVO = (TransactorInfoVO) resultMap
                    .get("transactorInfoVO");
            String scopeType = transactorInfoVO.getType();
            String scopeIds = transactorInfoVO.getScopeIds();
            String scopeName = transactorInfoVO.getScopeNames();
            logger.debug("scopeType：" + scopeType);
            logger.debug("scopeIds：" + scopeIds);
            logger.debug("scopeName：" + scopeName);
            String whir_processCanReadUsers = "";
            String whir_processCanReadOrgs = "";
            String whir_processCanReadGroups = "";
            // Splits scopeIds into users, orgs and groups. Each token opens and closes with the
            // same marker: '$' is a user, '*' an org, any other character a group. For "$a$*b*#c#"
            // the loop takes "$a$" (closer at 2, resume at 3), then "*b*" (closer at 5, resume at
            // 6), then "#c#". Every token must be closed by its own marker.
            if (EzFlowUtil.judgeNull(scopeIds)) {// 参与者分类
                int ii = 0;
                int nextPos = 0;
                while (ii < scopeIds.length()) {
                    char flagCode = scopeIds.charAt(ii);
                    nextPos = scopeIds.indexOf(flagCode, ii + 1);
                    String str = scopeIds.substring(ii, nextPos + 1);
                    if (flagCode == '$')// 人员类型
                    {
                        whir_processCanReadUsers += str;
                    } else if (flagCode == '*')// 机构类型
                    {
                        whir_processCanReadOrgs += str;
                    } else// 默认为组类型
                    {
                        whir_processCanReadGroups += str;
                    }
                    // Resuming one past the closer means tokens are read back to back; any
                    // character after a closer is taken as the next token's marker.
                    ii = nextPos;
                    ii++;
                }
            }
            // 将参与者信息转换为whir参与者信息
            EzFlowTransactorService tranService = new EzFlowTransactorService();
            String rangScope = "";
            // Only a scope exactly equal to "*0*" is passed through unchanged. Any other scope is
            // rebuilt by converting user accounts, org serials and group codes to chooser ids,
            // concatenated in the order users, orgs, groups.
            if (scopeIds != null && scopeIds.equals("*0*")) {
                rangScope = "*0*";
            } else {
                rangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers)
                        + tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs)
                        + tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
            }
            // Accounts of users who already have the task are joined with commas and the last
            // comma is dropped: for accounts a and b the string grows "a," then "a,b," and ends as
            // "a,b". An absent or empty list leaves it empty.
            List haveSendTaskList = (List) resultMap.get("haveSendTaskList");
            String sendedUserAccounts = "";
            // 已发送待办的参与者账号集合字符串
            if (haveSendTaskList != null && haveSendTaskList.size() > 0) {
                int s = haveSendTaskList.size();
                UserInfoVO vo;
                for (int i = 0; i < s; i++) {
                    vo = (UserInfoVO) haveSendTaskList.get(i);
                    sendedUserAccounts += vo.getUserAccount() + ",";
                }
            }
            if (sendedUserAccounts.endsWith(",")) {
                sendedUserAccounts = sendedUserAccounts.substring(0,
                        sendedUserAccounts.length() - 1);
            }
            logger.debug("sendedUserAccounts:" + sendedUserAccounts);
            // changeType renames the EzFlow scope type for the chooser; scopeName is passed on
            // exactly as the service returned it.
            scopeMap.put("scopeType", changeType(scopeType));
            scopeMap.put("scopeId", rangScope);
            scopeMap.put("scopeName", scopeName);

            scopeMap.put("nowDealUserIds", sendedUserAccounts);
            scopeMap.put("isezflow", p_wf_isEzFlow);
            // 是否是单参与者
            String isSingle = transactorInfoVO.getIsSingle();
            // isSingle is compared with the string "true"; every other value gives "0", and a null
            // value would throw NullPointerException here.
            if (isSingle.equals("true")) {
                scopeMap.put("isSingle", "1");
            } else {
                scopeMap.put("isSingle", "0");
            }
            logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
            logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
            logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));
        } else {
            WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
            logger.debug("p_wf_tableId:" + p_wf_tableId);
            logger.debug("p_wf_recordId:" + p_wf_recordId);
            logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
            // The classic path reads the activity's participant settings as a string array; slots
            // 41 to 43 feed tranType, tranCustomExtent and tranCustomExtentId.
            String[] nextUser = workFlowFormBD.getProcActiUser(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            WorkFlowBD workFlowBD = new WorkFlowBD();
            // The per-work transact type is preferred; only when it comes back empty does the
            // activity-level getTransactType supply it. The result later becomes isSingle.
            String transactType = workFlowBD.getWorkTransactType(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            if (transactType.equals("")) {
                transactType = workFlowBD.getTransactType(p_wf_tableId, p_wf_recordId,
                        p_wf_cur_activityId);
            }
            String tranType = nextUser[41];
            String tranCustomExtent = nextUser[42];
            String tranCustomExtentId = nextUser[43];
            String range = "";
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            // tranType selects the range: "0" gives the fixed scope "*0*", "1" the caller's org
            // followed by the sideline org string, "2" the caller's org alone, "4" the configured
            // ids and names, and any other value is delegated to WorkFlowGetUsers. For org id 12,
            // type "2" yields "*12*".
            if ("0".equals(tranType)) {
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", "*0*");
                scopeMap.put("scopeName", "");
            } else if ("1".equals(tranType)) {
                // getUserSideLineOrgId is called once for the null test and once for the value. A
                // null becomes "", and then type "1" produces the same range as type "2".
                String sidelineOrg = workFlowButtonBD.getUserSideLineOrgId(userId) == null ? ""
                        : workFlowButtonBD.getUserSideLineOrgId(userId);
                range = "*" + orgId + "*" + sidelineOrg;
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", range);
                scopeMap.put("scopeName", "");
            } else if ("2".equals(tranType)) {
                range = "*" + orgId + "*";
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", range);
                scopeMap.put("scopeName", "");
            } else if ("4".equals(tranType)) {
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", tranCustomExtentId);
                scopeMap.put("scopeName", tranCustomExtent);
                if (range == null || range.equals("") || range.indexOf("@") >= 0
                        || range.indexOf("*") >= 0) {
                } else {
                    scopeMap.put("scopeType", "tree_scopes");
                }
                if (range == null || range.equals("") || range.indexOf("@") >= 0) {
                } else if (range != null && !range.equals("") && range.indexOf("*") < 0) {
                }
            } else {
                // For other selector types WorkFlowGetUsers resolves the participants from the raw
                // settings array and a map of the caller and work ids. Its result replaces
                // scopeMap entirely, so the keys written afterwards go into the map it returns.
                // orgIdString is passed as an empty string in this method.
                WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser);
                Map workMap = new HashMap();
                workMap.put("s_userId", userId);
                workMap.put("s_userName", userName);
                workMap.put("s_orgId", orgId);
                workMap.put("s_orgIdString", orgIdString);
                workMap.put("s_domainId", domainId);
                workMap.put("s_submitPersonId", p_wf_submitPersonId);
                workMap.put("s_standForUserId", p_wf_standForUserId);
                workMap.put("s_tranFromPersonId", p_wf_tranFromPersonId);
                workMap.put("s_processId", p_wf_processId);
                workMap.put("s_tableId", p_wf_tableId);
                workMap.put("s_recordId", p_wf_recordId);
                workMap.put("s_cur_activityId", p_wf_cur_activityId);
                util.setSessionInfo(workMap);
                scopeMap = util.getUpdateUsers();
            }
            logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
            logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
            logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));
            // Unlike the EzFlow path, isSingle here is the transact type string itself rather than
            // "1" or "0".
            scopeMap.put("isSingle", transactType);// 是否单人处理
            // Ids of everyone at the current activity; one trailing comma is removed, so "3,8,"
            // becomes "3,8".
            String nowDealUserIds = workFlowButtonBD.getAllUserIdsAtActivity(p_wf_tableId,
                    p_wf_recordId, p_wf_cur_activityId);
            if (nowDealUserIds.endsWith(",")) {
                nowDealUserIds = nowDealUserIds.substring(0, nowDealUserIds.length() - 1);
            }
            logger.debug("nowDealUserIds:" + nowDealUserIds);
            scopeMap.put("nowDealUserIds", nowDealUserIds);
            scopeMap.put("isezflow", p_wf_isEzFlow);
        }
        logger.debug("结束显示加签页面");
        return scopeMap;
    }

    /**
     * 显示阅件、转阅页面
     */
    public Map bpmshowTranRead(Map varMap) {
        // Builds the chooser data for transfer-read ("tranread") or send-read ("sendread"), chosen
        // by readType. Besides the scope keys, the result carries showSmsRemind, which becomes
        // "true" only on the EzFlow send-read path when SMS is enabled and permitted.
        logger.debug("开始显示阅件、转阅页面");
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        // orgIdString comes from the request here, so a missing key reaches WorkFlowGetUsers as
        // the text "null".
        String orgIdString = varMap.get("orgIdString") + "";
        String readType = varMap.get("readType") + ""; // 阅件或转阅类型
        logger.debug("readType--bpmshowTranRead--->" + readType);
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        logger.debug("userAccount--bpmshowTranRead--->" + userAccount);
        logger.debug("userName--bpmshowTranRead--->" + userName);
        logger.debug("orgId--bpmshowTranRead--->" + orgId);
        initWorkInfo(workId);
        Map scopeMap = new HashMap();
        String showSmsRemind = "false"; // 是否显示短信选项
        if (p_wf_isEzFlow.equals("1")) {
            UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
            EzFlowProcessDefinitionService pdService = new EzFlowProcessDefinitionService();// 流程定义服务类
            logger.debug("p_wf_cur_activityId--bpmshowTranRead--->" + p_wf_cur_activityId);
            logger.debug("p_wf_processId--bpmshowTranRead--->" + p_wf_processId);
            logger.debug("p_wf_processInstanceId--bpmshowTranRead--->" + p_wf_processInstanceId);
            logger.debug("p_wf_taskId--bpmshowTranRead--->" + p_wf_taskId);
            String buttonId = "";
            // readType selects the EzFlow button whose scope is requested. Any value other than
            // the two known ones leaves buttonId empty, and the service is then queried with "".
            if (readType.equals("tranread")) {
                buttonId = "EzFlowTranRead";
            } else if (readType.equals("sendread")) {
                buttonId = "EzFlowSendReadTask";
            }
            logger.debug("buttonId--bpmshowTranRead--->" + buttonId);
            Map resultMap = pdService.getButtonScope(buttonId, null, null, p_wf_processInstanceId,
                    curUserInfoVO, p_wf_taskId);
            TransactorInfoVO transactorInfoVO = (TransactorInfoVO) resultMap
                    .get("transactorInfoVO");
            String scopeType = transactorInfoVO.getType();
            String scopeIds = transactorInfoVO.getScopeIds();
            String scopeName = transactorInfoVO.getScopeNames();
            logger.debug("scopeType--bpmshowTranRead--->" + scopeType);
            logger.debug("scopeIds--bpmshowTranRead--->" + scopeIds);
            logger.debug("scopeName--bpmshowTranRead--->" + scopeName);
            String whir_processCanReadUsers = "";
            String whir_processCanReadOrgs = "";
            String whir_processCanReadGroups = "";
            // Same token split as in the add-sign display: '$' tokens are users, '*' tokens orgs,
            // any other marker groups, and each token is closed by its own marker.
            if (EzFlowUtil.judgeNull(scopeIds)) {// 参与者分类
                int ii = 0;
                int nextPos = 0;
                while (ii < scopeIds.length()) {
                    char flagCode = scopeIds.charAt(ii);
                    nextPos = scopeIds.indexOf(flagCode, ii + 1);
                    String str = scopeIds.substring(ii, nextPos + 1);
                    if (flagCode == '$')// 人员类型
                    {
                        whir_processCanReadUsers += str;
                    } else if (flagCode == '*')// 机构类型
                    {
                        whir_processCanReadOrgs += str;
                    } else// 默认为组类型
                    {
                        whir_processCanReadGroups += str;
                    }
                    ii = nextPos;
                    ii++;
                }
            }
            // 将参与者信息转换为whir参与者信息
            EzFlowTransactorService tranService = new EzFlowTransactorService();
            String rangScope = "";
            if (scopeIds != null && scopeIds.equals("*0*")) {
                rangScope = "*0*";
            } else {
                rangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers)
                        + tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs)
                        + tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
            }
            logger.debug("rangScope--bpmshowTranRead--->" + rangScope);
            scopeMap.put("scopeType", changeType(scopeType));
            scopeMap.put("scopeId", rangScope);
            scopeMap.put("scopeName", scopeName);

            // SMS is offered only for send-read, and only if three checks pass in order: the
            // domain's system setup has "短信开通" equal to "1", the message module allows "工作流程" for
            // the domain, and ManagerBD confirms the caller holds the listed right. Otherwise
            // showSmsRemind stays "false".
            if (readType.equals("sendread")) {// 发送阅件
                Map include_sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
                if (null != include_sysMap && null != include_sysMap.get("短信开通")
                        && "1".equals(include_sysMap.get("短信开通").toString())) {
                    logger.debug("有系统短信权限");
                    MessageModelSend messageModelSend = new MessageModelSend();
                    if (messageModelSend.judgePurviewMessage("工作流程", domainId)
                            && new ManagerBD().hasRight(userId, "09*01*01")) {
                        showSmsRemind = "true";
                    }
                }
            }
        } else {
            WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
            logger.debug("p_wf_tableId--bpmshowTranRead--->" + p_wf_tableId);
            logger.debug("p_wf_recordId--bpmshowTranRead--->" + p_wf_recordId);
            logger.debug("p_wf_cur_activityId--bpmshowTranRead--->" + p_wf_cur_activityId);
            String[] nextUser = workFlowFormBD.getProcActiUser(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            // Slot 14 is only logged. For transfer-read the selector is read from slots 29 to 31.
            logger.debug("participantType--bpmshowTranRead--->" + nextUser[14]);
            // Transfer-read uses the same selector cases as the other choosers, but its default
            // case asks WorkFlowGetUsers for read users rather than update users.
            if (readType.equals("tranread")) {// 转阅
                WorkFlowBD workFlowBD = new WorkFlowBD();
                String tranType = nextUser[29]; // 人员选择框的类别设定
                String tranCustomExtent = nextUser[30]; // 二次开发设定值 名称
                String tranCustomExtentId = nextUser[31]; // 二次开发设定值 id串
                logger.debug("tranType--bpmshowTranRead--->" + tranType);
                logger.debug("tranCustomExtent--bpmshowTranRead--->" + tranCustomExtent);
                logger.debug("tranCustomExtentId--bpmshowTranRead--->" + tranCustomExtentId);
                WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
                String range = "";
                if ("0".equals(tranType)) { // 全部
                    scopeMap.put("scopeType", "scopes");
                    scopeMap.put("scopeId", "*0*");
                    scopeMap.put("scopeName", "");
                } else if ("1".equals(tranType)) { // 同机构
                    String sidelineOrg = workFlowButtonBD.getUserSideLineOrgId(userId) == null ? ""
                            : workFlowButtonBD.getUserSideLineOrgId(userId);
                    range = "*" + orgId + "*" + sidelineOrg;
                    scopeMap.put("scopeType", "scopes");
                    scopeMap.put("scopeId", range);
                    scopeMap.put("scopeName", "");
                } else if ("2".equals(tranType)) { // 本机构
                    range = "*" + orgId + "*";
                    scopeMap.put("scopeType", "scopes");
                    scopeMap.put("scopeId", range);
                    scopeMap.put("scopeName", "");
                } else if ("4".equals(tranType)) { // 可定制多选
                    scopeMap.put("scopeType", "scopes");
                    scopeMap.put("scopeId", tranCustomExtentId);
                    scopeMap.put("scopeName", tranCustomExtent);
                    if (range == null || range.equals("") || range.indexOf("@") >= 0
                            || range.indexOf("*") >= 0) {
                    } else {
                        scopeMap.put("scopeType", "tree_scopes");
                    }
                    if (range == null || range.equals("") || range.indexOf("@") >= 0) {
                    } else if (range != null && !range.equals("") && range.indexOf("*") < 0) {
                    }
                } else {
                    WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser);
                    Map workMap = new HashMap();
                    workMap.put("s_userId", userId);
                    workMap.put("s_userName", userName);
                    workMap.put("s_orgId", orgId);
                    workMap.put("s_orgIdString", orgIdString);
                    workMap.put("s_domainId", domainId);
                    workMap.put("s_submitPersonId", p_wf_submitPersonId);
                    workMap.put("s_standForUserId", p_wf_standForUserId);
                    workMap.put("s_tranFromPersonId", p_wf_tranFromPersonId);
                    workMap.put("s_processId", p_wf_processId);
                    workMap.put("s_tableId", p_wf_tableId);
                    workMap.put("s_recordId", p_wf_recordId);
                    workMap.put("s_cur_activityId", p_wf_cur_activityId);
                    util.setSessionInfo(workMap);
                    scopeMap = util.getUpdateReadUsers();

                }
            } else if (readType.equals("sendread")) {// 发阅
                // Send-read always goes through getUpdateReadUsers, whatever the selector slots
                // hold. An unknown readType skips both branches and leaves scopeMap empty apart
                // from the keys added after the branch.
                logger.debug("<-----sendread----->");
                WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser);
                Map workMap = new HashMap();
                workMap.put("s_userId", userId);
                workMap.put("s_userName", userName);
                workMap.put("s_orgId", orgId);
                workMap.put("s_orgIdString", orgIdString);
                workMap.put("s_domainId", domainId);
                workMap.put("s_submitPersonId", p_wf_submitPersonId);
                workMap.put("s_standForUserId", p_wf_standForUserId);
                workMap.put("s_tranFromPersonId", p_wf_tranFromPersonId);
                workMap.put("s_processId", p_wf_processId);
                workMap.put("s_tableId", p_wf_tableId);
                workMap.put("s_recordId", p_wf_recordId);
                workMap.put("s_cur_activityId", p_wf_cur_activityId);
                util.setSessionInfo(workMap);
                scopeMap = util.getUpdateReadUsers();

            }
        }
        // These keys are written after scopeMap may have been replaced by WorkFlowGetUsers, so
        // they are present on every path; on the classic path showSmsRemind is always "false".
        scopeMap.put("isezflow", p_wf_isEzFlow);
        scopeMap.put("showSmsRemind", showSmsRemind);
        logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
        logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
        logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));
        logger.debug("结束显示阅件、转阅页面");
        return scopeMap;
    }

    /**
     * 阅件、转阅
     */
    public String bpmTranRead(Map varMap) {
        // Sends the work to readers as transfer-read or send-read. chooseUserId is the
        // '$'-delimited id string from the dialog and chooseUserName the matching names. sendType
        // qualifies send-read, and showSmsRemind is read back from the request as text.
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String chooseUserId = varMap.get("chooseUserId") + "";
        String chooseUserName = varMap.get("chooseUserName") + "";
        logger.debug("chooseUserId--bpmTranRead--->" + chooseUserId);
        logger.debug("chooseUserName--bpmTranRead--->" + chooseUserName);
        String readType = varMap.get("readType") + "";// 阅件或转阅类型
        String sendType = varMap.get("sendType") + "";// 发阅类型

        String showSmsRemind = varMap.get("showSmsRemind") + "";//是否需要短信根据界面传入的参数判断
        logger.debug("readType--bpmTranRead--->" + readType);
        logger.debug("sendType--bpmTranRead--->" + sendType);
        logger.debug("showSmsRemind--bpmTranRead--->" +  showSmsRemind);
        String userName = "";
        String userAccount = "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
        }
        initWorkInfo(workId);
        logger.debug("p_wf_taskId--bpmTranRead--->" + p_wf_taskId);
        // The EzFlow options map always sets an empty locale and turns mail off. Send-read also
        // forwards the SMS flag, the message source name and the main link file, and uses sendType
        // as the read type; transfer-read always uses "tranread", and any other readType leaves
        // sendReadType empty.
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            EzFlowMainService ezFlowMainService = new EzFlowMainService();
            Map extendMap = new HashMap();
            extendMap.put("LOCALE", "");
            extendMap.put("tranNeedEmail", "false");// 发送阅件时不发邮件
            List userList = dealEzFlowUserList(chooseUserId);
            String sendReadType = "";
            if (readType.equals("tranread"))// 转阅
            {
                sendReadType = "tranread";
            } else if (readType.equals("sendread"))// 发阅
            {
                sendReadType = sendType;
                // 是否需要短信
                extendMap.put("needNote", showSmsRemind);
                // 短信关联的应用名称、内容
                extendMap.put("msgFrom", "工作流程");
                extendMap.put("mainLinkFile", p_wf_mainLinkFile);
            }
            // sendRead is skipped when dealEzFlowUserList yields no participant, so an empty
            // selection does nothing on the EzFlow path.
            if (userList != null && userList.size() > 0) {
                UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
                ezFlowMainService.sendRead(p_wf_taskId, userList, curUserInfoVO, sendReadType,
                        extendMap);
            }
        } else {
            WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
            // isTranread is "1" only for transfer-read. A send-read whose sendType is "cover" is
            // renamed "reSend" before sendType is placed in para.
            String isTranread = "0"; // 是否为转阅（发阅为0，转阅为1）
            if (readType.equals("tranread")) {// 为转阅
                isTranread = "1";
            }
            // 判断是补发类型
            if (readType.equals("sendread") && sendType.equals("cover")) {// 为补发
                sendType = "reSend";
            }
            logger.debug("isTranread--bpmTranRead--->" + isTranread);
            logger.debug("sendType--bpmTranRead--->" + sendType);

            String mainNextActivityName = p_wf_cur_activityName;
            String mainNextActivityId = p_wf_cur_activityId;
            String mainDeadLineTime = "-1";
            String mainPressMotionTime = "-1";
            String remindFieldValue = "";
            String curTransactType = "";
            String toMainFile = p_wf_mainLinkFile;
            String activityClass = p_wf_activityClass;
            String subProcType = "-1";
            String docTitle = "";
            String emergence = "0";
            String nextTransactType = "";
            logger.debug("mainNextActivityName----->" + mainNextActivityName);
            logger.debug("mainNextActivityId----->" + mainNextActivityId);
            // A current activity name of "1" is replaced by p_wf_workcurstep before it is sent as
            // the next activity name.
            if (mainNextActivityName.equals("1")) {
                mainNextActivityName = p_wf_workcurstep;
            }
            // para is positional, with 24 entries in the order selfSendWorkflowButton receives
            // them, so adding or moving an entry shifts every later one. The next activity is the
            // current one, both time limits are "-1", the caller's id is at index 13, sendType at
            // index 21 and the caller's name last.
            String[] para = { mainNextActivityName, mainNextActivityId, p_wf_workId,
                    mainDeadLineTime, mainPressMotionTime, p_wf_cur_activityId, p_wf_allowCancel,
                    p_wf_stepCount, remindFieldValue, curTransactType, toMainFile,
                    p_wf_allowStandFor, p_wf_isStandForWork, userId, p_wf_standForUserId,
                    p_wf_standForUserName, activityClass, subProcType, docTitle, emergence,
                    nextTransactType, sendType, p_wf_cur_activityName, userName };

            String[] passRoundUser = { "" };
            String transitionUser = chooseUserId;
            String transitionUserName = chooseUserName;
            // The receiver array comes from EzFlowUtil.dealStrForIn applied to the '$'-delimited
            // chooseUserId and split on commas; it replaces the one-element initial array.
            passRoundUser = EzFlowUtil.dealStrForIn(chooseUserId, '$', null).split(",");
            Integer result = wfcBD.selfSendWorkflowButton(para, passRoundUser);
            logger.debug("result--bpmTranRead--->" + result);

            // The log action is "转阅" for transfer-read, "发送阅件(补发)" when sendType is "add", and
            // otherwise "发送阅件". A "cover" send-read was already renamed, so it is logged without
            // the suffix.
            String dealAction = "发送阅件";
            if (isTranread.equals("1")) {
                dealAction = "转阅";
            } else if (sendType.equals("add")) {
                dealAction += "(" + "补发" + ")";
            }
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            WorkLogVO workLogVO = new WorkLogVO();
            workLogVO.setSendUserId(userId);
            workLogVO.setSendUserName(userName);
            workLogVO.setSendAction(dealAction);
            // One trailing comma is trimmed from the chosen names, so "A,B," is logged as "A,B".
            String tmpUser = transitionUserName;
            if (tmpUser.endsWith(",")) {
                tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
            }
            workLogVO.setReceiveUserName(tmpUser);
            workLogVO.setProcessId(p_wf_processId);
            workLogVO.setTableId(p_wf_tableId);
            workLogVO.setRecordId(p_wf_recordId);
            workLogVO.setDomainId(domainId);
            workFlowButtonBD.setDealWithLog(workLogVO);
        }
        // Returns null on both paths; the Integer result of selfSendWorkflowButton is only logged.
        return null;
    }

    /**
     * 显示转办信息
     */
    public Map bpmshowTran(Map varMap) {
        // Builds the transfer chooser data. Besides the scope keys and isSingle it returns
        // isMustBack as "1" or "0", taken from autoTranReturn in the EzFlow result or from the
        // classic activity setting.
        logger.debug("开始显转办页面");
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        initWorkInfo(workId);
        Map scopeMap = new HashMap();
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
            EzFlowProcessDefinitionService pdService = new EzFlowProcessDefinitionService();// 流程定义服务类
            // Scope is requested for the button "EzFlowTransfer"; the same result map also
            // supplies autoTranReturn.
            Map resultMap = pdService.getButtonScope("EzFlowTransfer", null, null,
                    p_wf_processInstanceId, curUserInfoVO, p_wf_taskId);
            TransactorInfoVO transactorInfoVO = (TransactorInfoVO) resultMap
                    .get("transactorInfoVO");
            // A missing autoTranReturn defaults to "0"; a present value is passed on through
            // toString.
            String autoTranReturn = resultMap.get("autoTranReturn") == null ? "0" : resultMap.get(
                    "autoTranReturn").toString();
            String scopeType = transactorInfoVO.getType();
            String scopeIds = transactorInfoVO.getScopeIds();
            String scopeName = transactorInfoVO.getScopeNames();
            logger.debug("scopeType：" + scopeType);
            logger.debug("scopeIds：" + scopeIds);
            logger.debug("scopeName：" + scopeName);
            Map isEzFlow_scopeMap = new HashMap();
            String whir_processCanReadUsers = "";
            String whir_processCanReadOrgs = "";
            String whir_processCanReadGroups = "";
            // Same marker-based split into users, orgs and groups as in the other chooser methods.
            if (EzFlowUtil.judgeNull(scopeIds)) {// 参与者分类
                int ii = 0;
                int nextPos = 0;
                while (ii < scopeIds.length()) {
                    char flagCode = scopeIds.charAt(ii);
                    nextPos = scopeIds.indexOf(flagCode, ii + 1);
                    String str = scopeIds.substring(ii, nextPos + 1);
                    if (flagCode == '$')// 人员类型
                    {
                        whir_processCanReadUsers += str;
                    } else if (flagCode == '*')// 机构类型
                    {
                        whir_processCanReadOrgs += str;
                    } else// 默认为组类型
                    {
                        whir_processCanReadGroups += str;
                    }
                    ii = nextPos;
                    ii++;
                }
            }
            // 将参与者信息转换为whir参与者信息
            EzFlowTransactorService tranService = new EzFlowTransactorService();
            String rangScope = "";
            // The "*0*" scope is kept as is; any other scope is converted from accounts, serials
            // and codes to chooser ids, in the order users, orgs, groups.
            if (scopeIds != null && scopeIds.equals("*0*")) {
                rangScope = "*0*";
            } else {
                rangScope = tranService.dealUserAccountToUserId(whir_processCanReadUsers)
                        + tranService.dealOrgserialtoOrgId(whir_processCanReadOrgs)
                        + tranService.dealGroupCodeTogGroupId(whir_processCanReadGroups);
            }
            List haveSendTaskList = (List) resultMap.get("haveSendTaskList");
            String sendedUserAccounts = "";
            // 已发送待办的参与者账号集合字符串
            if (haveSendTaskList != null && haveSendTaskList.size() > 0) {
                int s = haveSendTaskList.size();
                UserInfoVO vo;
                for (int i = 0; i < s; i++) {
                    vo = (UserInfoVO) haveSendTaskList.get(i);
                    sendedUserAccounts += vo.getUserAccount() + ",";
                }
            }
            scopeMap.put("scopeType", changeType(scopeType));
            scopeMap.put("scopeId", rangScope);
            scopeMap.put("scopeName", scopeName);
            scopeMap.put("isMustBack", autoTranReturn);
            // 是否是单参与者
            String isSingle = transactorInfoVO.getIsSingle();
            String singleChoosse = "no";
            if (isSingle.equals("true")) {
                scopeMap.put("isSingle", "1");
            } else {
                scopeMap.put("isSingle", "0");
            }
            logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
            logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
            logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));
        } else {
            // Classic transfer reads its selector from slots 25 to 27 and uses the same case table
            // as add-sign: "0" is the fixed "*0*", "1" the caller's org plus the sideline org, "2"
            // the caller's org, "4" the configured ids and names, and the rest go to
            // WorkFlowGetUsers for update users.
            WorkFlowFormBD workFlowFormBD = new WorkFlowFormBD();
            String[] nextUser = workFlowFormBD.getProcActiUser(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            WorkFlowBD workFlowBD = new WorkFlowBD();
            // Only the activity-level transact type is used here; there is no per-work lookup
            // first.
            String transactType = workFlowBD.getTransactType(p_wf_tableId, p_wf_recordId,
                    p_wf_cur_activityId);
            String tranType = nextUser[25]; // 人员选择框的类别设定
            String tranCustomExtent = nextUser[26]; // 二次开发设定值 名称
            String tranCustomExtentId = nextUser[27]; // 二次开发设定值 id串
            String range = "";
            if ("0".equals(tranType)) { // 全部
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", "*0*");
                scopeMap.put("scopeName", "");
            } else if ("1".equals(tranType)) { // 同机构
                WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
                String sidelineOrg = workFlowButtonBD.getUserSideLineOrgId(userId) == null ? ""
                        : workFlowButtonBD.getUserSideLineOrgId(userId);
                range = "*" + orgId + "*" + sidelineOrg;
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", range);
                scopeMap.put("scopeName", "");
            } else if ("2".equals(tranType)) { // 本机构
                range = "*" + orgId + "*";
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", range);
                scopeMap.put("scopeName", "");
            } else if ("4".equals(tranType)) { // 可定制多选
                scopeMap.put("scopeType", "scopes");
                scopeMap.put("scopeId", tranCustomExtentId);
                scopeMap.put("scopeName", tranCustomExtent);
                if (range == null || range.equals("") || range.indexOf("@") >= 0
                        || range.indexOf("*") >= 0) {
                } else {
                    scopeMap.put("scopeType", "tree_scopes");
                }
                if (range == null || range.equals("") || range.indexOf("@") >= 0) {
                } else if (range != null && !range.equals("") && range.indexOf("*") < 0) {
                }
            } else { // 自定义
                // The result of getUpdateUsers replaces scopeMap, and the isSingle, isMustBack and
                // nowDealUserIds entries are then put into that returned map.
                WorkFlowGetUsers util = new WorkFlowGetUsers(nextUser);
                Map workMap = new HashMap();
                workMap.put("s_userId", userId);
                workMap.put("s_userName", userName);
                workMap.put("s_orgId", orgId);
                workMap.put("s_orgIdString", orgIdString);
                workMap.put("s_domainId", domainId);
                workMap.put("s_submitPersonId", p_wf_submitPersonId);
                workMap.put("s_standForUserId", p_wf_standForUserId);
                workMap.put("s_tranFromPersonId", p_wf_tranFromPersonId);
                workMap.put("s_processId", p_wf_processId);
                workMap.put("s_tableId", p_wf_tableId);
                workMap.put("s_recordId", p_wf_recordId);
                workMap.put("s_cur_activityId", p_wf_cur_activityId);
                util.setSessionInfo(workMap);
                scopeMap = util.getUpdateUsers();
            }
            logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
            logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
            logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));

            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            // getAutoTranReturn is read per activity, and its boolean becomes "1" or "0" in
            // isMustBack.
            boolean autoTranReturn = workFlowButtonBD.getAutoTranReturn(p_wf_cur_activityId);
            scopeMap.put("isSingle", transactType);// 是否单人处理
            if (autoTranReturn) {
                scopeMap.put("isMustBack", "1");
            } else {
                scopeMap.put("isMustBack", "0");
            }
            logger.debug("SCOPETYPE:" + scopeMap.get("scopeType"));
            logger.debug("SCOPEID:" + scopeMap.get("scopeId"));
            logger.debug("SCOPENAME:" + scopeMap.get("scopeName"));
            // Unlike the add-sign display, this id list is stored exactly as returned, with no
            // trailing comma removed.
            String nowDealUserIds = workFlowButtonBD.getAllUserIdsAtActivity(p_wf_tableId,
                    p_wf_recordId, p_wf_cur_activityId);
            scopeMap.put("nowDealUserIds", nowDealUserIds);
        }
        logger.debug("结束显示转办信息");
        return scopeMap;
    }

    /**
     * 加签
     */
    public String bpmaddsign(Map varMap) {
        // Adds extra handlers (add-sign) to the current task. chooseUserId holds the chosen ids
        // wrapped in '$' markers, and chooseUserName the matching names.
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String chooseUserId = varMap.get("chooseUserId") + "";
        String chooseUserName = varMap.get("chooseUserName") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = varMap.get("orgIdString") + "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        initWorkInfo(workId);
        // EzFlow add-sign passes options that turn off the add-sign note and its content, clear
        // the dealing tips and request no mail. addSign runs only when at least one id survives
        // dealEzFlowUserList.
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            EzFlowMainService ezFlowMainService = new EzFlowMainService();
            Map extendMap = new HashMap();
            // 加签时是否需要记录加签记录，0为不记录，1为记录
            extendMap.put("addSignNeedNote", "0");
            extendMap.put("addSignNeedNoteContent", "0");
            extendMap.put("whir_dealTips", "");
            // 是否加签时候发邮件提醒
            extendMap.put("sendNeedMailType", "0");
            extendMap.put("LOCALE", "");
            List userList = dealEzFlowUserList(chooseUserId);
            if (userList != null && userList.size() > 0) {
                UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
                ezFlowMainService.addSign(p_wf_taskId, userList, curUserInfoVO, extendMap);
            }
        } else {
            WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
            String remindFieldValue = "";
            if (remindFieldValue != null && remindFieldValue.length() > 90) {
                remindFieldValue = remindFieldValue.substring(0, 90) + "...";
            }
            String transitionUser = chooseUserId;
            // Each '$' becomes ',', the string is wrapped in commas and split on ",,". For
            // "$5$$7$" this gives ",5,,7," and then ",,5,,7,,", which splits into "", "5" and "7".
            // The leading empty entry stays in the array handed to addPersonWork; split drops
            // trailing empties.
            transitionUser = transitionUser.replace('$', ',');
            String[] user = (new StringBuilder(",")).append(transitionUser).append(",").toString()
                    .split(",,");
            String docTitle = "";
            // para is positional: work id, step count, remind value, main link file and document
            // title, in that order.
            String[] para = { p_wf_workId, p_wf_stepCount, remindFieldValue.toString(),
                    p_wf_mainLinkFile, docTitle };
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            // The new handlers are added before the log entry, which records "加签" with the chosen
            // names after one trailing comma is trimmed.
            workFlowButtonBD.addPersonWork(para, user);
            // 写入日志
            workFlowButtonBD = new WorkFlowButtonBD();
            WorkLogVO workLogVO = new WorkLogVO();
            workLogVO.setSendUserId(userId);
            workLogVO.setSendUserName(userName);
            workLogVO.setSendAction("加签");
            String tmpUser = chooseUserName;
            if (tmpUser.endsWith(",")) {
                tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
            }
            workLogVO.setReceiveUserName(tmpUser);
            workLogVO.setProcessId(p_wf_processId);
            workLogVO.setTableId(p_wf_tableId);
            workLogVO.setRecordId(p_wf_recordId);
            workLogVO.setDomainId(domainId);
            workFlowButtonBD.setDealWithLog(workLogVO);
            DataSource ds = null;
            Connection conn = null;
            Statement stmt = null;
            // 拼接加签人员Id串
            StringBuffer allUserIdBuffer = new StringBuffer();
            if (user != null) {
                for (int i = 0; i < user.length; i++) {
                    if (!"".equals(user[i])) {
                        allUserIdBuffer.append(user[i]).append(",");
                    }
                }
            }
            if (allUserIdBuffer.length() > 1) {
                allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
            } else {
                allUserIdBuffer.append("-1");
            }
            // synInstance refreshes the instance data only after the classic add-sign; the EzFlow
            // path does not call it.
            synInstance();
        }
        return null;
    }

    /**
     * 转办
     */
    public String bpmtran(Map varMap) {
        // Transfers the current task to the chosen users. When tranType is "1" the transfer goes
        // back to a previous handler. comment and commentType carry the opinion saved with the
        // transfer, and needMail and randomSend are flags read as text.
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        // The domainId read from the request is replaced by "0", so every later use in this method
        // sees domain "0", including the mail setting lookup and the add-person log entry.
        domainId = "0";
        String chooseUserId = varMap.get("chooseUserId") + "";
        // 人员名字
        String chooseUserName = varMap.get("chooseUserName") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = varMap.get("orgIdString") + "";
        String commentType = varMap.get("commentType") + "";
        String comment = varMap.get("comment") + "";
        String tranType = varMap.get("tranType") + "";

        String needMail = varMap.get("needMail") + "";// 是否需要邮件
        String randomSend = varMap.get("randomSend") + "";// 随机转办
        logger.debug("tranType--bpmtran--->" + tranType);// 为1是转办给历史处理人
        logger.debug("needMail---bpmtran-->" + needMail);
        logger.debug("randomSend--bpmtran--->" + randomSend);

        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        initWorkInfo(workId);
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            EzFlowMainService ezFlowMainService = new EzFlowMainService();
            String taskIds = p_wf_taskId;
            List userList = dealEzFlowUserList(chooseUserId);
            // tranStatus is 2 unless tranType is "1", which the code marks as a transfer to an
            // already-handled user; that case uses 3.
            int tranStatus = 2;
            if (tranType.equals("1")) {// 转办给已办的
                tranStatus = 3;
            }
            logger.debug("tranStatus：" + tranStatus);
            Map extendMap = new HashMap();
            String openType = "waitingDeal";
            EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
            // The waiting-deal open info for this task and account is passed, with the comment, to
            // dealCommentMap, whose result seeds extendMap. A null result is replaced by an empty
            // map so the puts below cannot fail.
            Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, null, openType,
                    p_wf_taskId, userAccount, null);

            UserInfoVO curUserInfoVO = new UserInfoVO(userId, userName, userAccount);
            EzFlowFowWorkFlowImpl impl = new EzFlowFowWorkFlowImpl();
            extendMap = impl.dealCommentMap(processDefMap, comment, curUserInfoVO, commentType);
            if (extendMap == null) {
                extendMap = new HashMap();
            }
            // Options added after the comment entries: an empty locale, the caller's mail flag, no
            // note, the message source name, the random-send flag and empty tips. Map.put
            // overwrites any entry with the same key that dealCommentMap already set.
            String local = "";
            extendMap.put("LOCALE", local);
            // 是否需要邮件发送提醒
            extendMap.put("tranNeedEmail", needMail);
            extendMap.put("tranNeedNote", "");
            // 短信关联的应用名称、内容
            extendMap.put("msgFrom", "工作流程");
            extendMap.put("ezflow_randomSend", randomSend);
            extendMap.put("whir_dealTips", "");
            // 调用自由流，进行转办处理
            ezFlowMainService.transferDeal(curUserInfoVO, taskIds, userList, tranStatus, extendMap);
        } else {
            WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
            // 获取当前环节的表单类、方法
            Map formClassNameMethod = workFlowCommonBD
                    .getActivityClassMethod(p_wf_cur_activityId);
            String formClassName = "";
            String formClassMethod = "";

            if (formClassNameMethod != null) {
                if (formClassNameMethod.get("formClassName") != null
                        && !formClassNameMethod.get("formClassName").toString().equals("")
                        && !formClassNameMethod.get("formClassName").toString().toUpperCase()
                                .equals("NULL")) {
                    formClassName = formClassNameMethod.get("formClassName").toString();
                }
                if (formClassNameMethod.get("formClassMethod") != null
                        && !formClassNameMethod.get("formClassMethod").toString().equals("")
                        && !formClassNameMethod.get("formClassMethod").toString().toUpperCase()
                                .equals("NULL")) {
                    formClassMethod = formClassNameMethod.get("formClassMethod").toString();

                }
            }
            String remindFieldValue = "";
            if (remindFieldValue == null || remindFieldValue.toUpperCase().equals("NULL")) {
                remindFieldValue = "";
            }
            String transitionUser = chooseUserId;
            String commentContentType = "0";
            // commentContentType defaults to "0". A missing commentType arrives as the text "null"
            // and is treated as absent.
            if (commentType != null && !commentType.equals("") && !commentType.equals("null")) {
                commentContentType = commentType;
            }
            // Same '$'-to-comma split as in add-sign: "$5$$7$" yields "", "5" and "7".
            transitionUser = transitionUser.replace('$', ',');
            String[] user = (new StringBuilder(",")).append(transitionUser).append(",").toString()
                    .split(",,");

            String docTitle = "";
            if (docTitle == null) {
                docTitle = "";
            }
            // docTitle becomes "transend" only when the title field name is exactly "transend"; it
            // is the fifth para entry.
            if ("transend".equals(p_wf_titleFieldName)) {
                docTitle = "transend";
            }

            // actionType is "tranByReturn" when tranType is "1" and empty otherwise.
            String actionType = "";
            if (tranType.equals("1")) {
                actionType = "tranByReturn";
            }
            logger.debug("actionType--bpmtran--->" + actionType);
            // 前一个处理人。
            String tranFromPersonId = p_wf_tranFromPersonId;
            // para is positional, with nine entries: work id, step count, remind value, main link
            // file, document title, action type, caller id, tranType and previous handler id. Both
            // tranAutoReturn and transitionWork receive this layout.
            String[] para = { p_wf_workId, p_wf_stepCount, remindFieldValue.toString(),
                    p_wf_mainLinkFile, docTitle, actionType, userId, tranType, tranFromPersonId };
            // commType "3" is stored as the opinion's submit type; only the auto-return path
            // clears it.
            String commType = "3";
            if (!"addperson".equals(actionType)) {
                // actionType "tranAutoReturn" calls tranAutoReturn with para alone and no user
                // list. Every other value calls transitionWork with the users array built above.
                if ("tranAutoReturn".equals(actionType)) {
                    // 转办自动返回
                    commType = "";
                    WorkFlowButtonBD bd = new WorkFlowButtonBD();
                    bd.tranAutoReturn(para);

                } else {
                    WorkFlowBD workFlowBD = new WorkFlowBD();
                    workFlowBD.transitionWork(para, user);
                }
                WorkFlowCommonBD wfcBD = new WorkFlowCommonBD();
                // 转办保存意见
                // 获得当前环节对应的意见域
                BpmProcessService bs = new BpmProcessService();
                // The opinion field of the current activity is looked up through the table's
                // module id. A missing "commField" becomes "", so the value is never null and the
                // following put always runs.
                String moduleId = workFlowCommonBD.getModuleId(p_wf_tableId);
                Map curActMap = bs.getCurActInfo(p_wf_cur_activityId, p_wf_processId, p_wf_tableId,
                        p_wf_recordId, moduleId);
                String commentField = curActMap.get("commField") == null ? "" : curActMap.get(
                        "commField").toString();
                // 意见页面Id
                String modiCommentId = "";
                // The handling record captures the current activity, the comment and its content
                // type, the step count, the stand-for data and the fork counters. The next
                // activity is fixed as "" and "0", and the handler is the inherited cur_userId
                // rather than the request's userId.
                Map dealwithMap = new HashMap();
                dealwithMap.put("tableId", p_wf_tableId);
                dealwithMap.put("recordId", p_wf_recordId); // recordId
                dealwithMap.put("curActivityName", p_wf_cur_activityName); // 当前环节Name
                dealwithMap.put("curActivityId", p_wf_cur_activityId); // 当前环节Id
                dealwithMap.put("userId", cur_userId); // 处理人userId
                dealwithMap.put("comment", comment); // 办理意见
                dealwithMap.put("commentContentType", commentContentType); // 办理意见内容类型
                dealwithMap.put("nextActivityName", ""); // 下一环节Name
                dealwithMap.put("nextActivityId", "0"); // 下一环节Id
                dealwithMap.put("stepCount", p_wf_stepCount); // 当前是第几次办理
                dealwithMap.put("isStandForWork", p_wf_isStandForWork); // 是否委托处理
                dealwithMap.put("standForUserId", p_wf_standForUserId); // 原处理人userId
                if (commentField != null) {
                    dealwithMap.put("commentField", commentField);
                }// 办理意见栏位名
                dealwithMap.put("commType", commType); // 提交方式
                dealwithMap.put("userScope", ""); // 实际参与者
                dealwithMap.put("scopeId", ""); // 可选参与者
                dealwithMap.put("modiCommentId", modiCommentId); // 意见页面Id
                dealwithMap.put("isForkTask", p_wf_isForkTask); // 是否为并行环节
                dealwithMap.put("forkStepCount", p_wf_forkStepCount); // 并行环节第几次办理
                dealwithMap.put("forkId", p_wf_forkId); // 并行环节forkId
                dealwithMap.put("fromforkActivityId", p_wf_fromforkActivityId);
                // The opinion is stored unless p_wf_transend is "1".
                if (!"1".equals(p_wf_transend)) {
                    wfcBD.insertTransDealWith(dealwithMap);
                }// 办理意见
                // 写入日志
                WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
                // The log uses the inherited cur_userId, cur_userName and cur_domainId, not the
                // request values. For auto-return the action is relabelled and the receiver set to
                // a single space so the entry can be told apart from an ordinary transfer.
                WorkLogVO workLogVO = new WorkLogVO();
                workLogVO.setSendUserId(cur_userId);
                workLogVO.setSendUserName(cur_userName);
                workLogVO.setSendAction("转办");
                String tmpUser = chooseUserName;
                if (tmpUser.endsWith(",")) {
                    tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
                }
                workLogVO.setReceiveUserName(tmpUser);
                workLogVO.setProcessId(p_wf_processId);
                workLogVO.setTableId(p_wf_tableId);
                workLogVO.setRecordId(p_wf_recordId);
                workLogVO.setDomainId(cur_domainId);
                if ("tranAutoReturn".equals(actionType)) {
                    workLogVO.setSendAction("转办自动返回");
                    workLogVO.setReceiveUserName(" ");// 设为空格字符，以区别普通转办
                }
                workFlowButtonBD.setDealWithLog(workLogVO);

                // 拼接去重后的转办人员Id串
                StringBuffer allUserIdBuffer = new StringBuffer();
                for (int i = 0; i < user.length; i++) {
                    if (!"".equals(user[i])) {
                        if (("," + allUserIdBuffer).indexOf("," + user[i] + ",") < 0)
                            allUserIdBuffer.append(user[i]).append(",");
                    }
                }
                int lan = allUserIdBuffer.length();
                if (lan > 1) {
                    allUserIdBuffer = allUserIdBuffer.deleteCharAt(allUserIdBuffer.length() - 1);
                } else {
                    allUserIdBuffer.append("-1");
                }

                // 给相应的转办的用户发送邮件通知
                if (needMail.equals("1")) {
                    sendEmail se = new sendEmail();
                    String mailUserId = chooseUserId;
                    String mailremind_type = "0";
                    String[] mailRemindType = null;
                    SysUtils utils = new SysUtils();
                    // 读取邮件提醒类型
                    mailRemindType = utils.getMailRemindType(domainId);
                    mailremind_type = mailRemindType[0];
                    String linksrc = "\n";
                    // 组装提醒内容
                    StringBuffer content = new StringBuffer("转交的文件办理提醒" + "\n");
                    content.append("[" + ((p_wf_submitPerson == null) ? "" : p_wf_submitPerson)
                            + "] ");
                    content.append(((p_wf_submitPerson == null) ? "" : p_wf_submitPerson) + "的");
                    content.append(((p_wf_processName == null) ? "" : p_wf_processName) + "等待你的办理！")
                            .append(linksrc);
                    content.append(((p_wf_submitTime != null && p_wf_submitTime.trim().length() >= 9) ? "("
                            + p_wf_submitTime.substring(5, 10) + ")"
                            : ""));
                }
            } else {
                // For actionType "addperson" the users are added as extra reviewers through
                // addPersonWork instead of being transferred. The log records "增加批阅人" under the
                // request user and the forced domain "0".
                WorkFlowButtonBD bd = new WorkFlowButtonBD();
                bd.addPersonWork(para, user);

                WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
                WorkLogVO workLogVO = new WorkLogVO();
                workLogVO.setSendUserId(userId);
                workLogVO.setSendUserName(userName);
                workLogVO.setSendAction("增加批阅人");
                String tmpUser = chooseUserName;
                if (tmpUser.endsWith(",")) {
                    tmpUser = tmpUser.substring(0, tmpUser.length() - 1);
                }
                workLogVO.setReceiveUserName(tmpUser);
                workLogVO.setProcessId(p_wf_processId);
                workLogVO.setTableId(p_wf_tableId);
                workLogVO.setRecordId(p_wf_recordId);
                workLogVO.setDomainId(domainId);
                workFlowButtonBD.setDealWithLog(workLogVO);
            }

            // Both classic branches end here: the lock hook runs, then the instance data is
            // refreshed from the numeric table and record ids.
            deleteLock();
            synInstance();
        }
        return null;
    }

    /**
     * 显催办信息
     */
    public Map bpmshowpress(Map varMap) {
        // Builds the press reminder dialog data: userList holds rows for the people still handling
        // the work, title holds a prebuilt heading, and content is empty.
        logger.debug("开始显催办页面");
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = "";
        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
        }
        initWorkInfo(workId);
        Map scopeMap = new HashMap();
        // activityList is filled only on the classic path; the EzFlow path builds its own
        // userList.
        List activityList = new ArrayList();
        if (p_wf_isEzFlow.equals("1")) {// 如果是自由流的流程
            List<UserInfoVO> userInfoVOList = new ArrayList<UserInfoVO>();
            EzFlowMainService mainService = new EzFlowMainService();
            EzFlowTransactorService transactorService = new EzFlowTransactorService();
            // 获取正在办理的环节列表
            String processInstanceId = p_wf_processInstanceId;
            // Every activity still being handled contributes the identity codes of its handlers,
            // each wrapped in single quotes and followed by a comma, for example 'a','b',.
            // Activities without a transactor info or identities add nothing.
            List deallist = mainService.findDealingActivity(processInstanceId);
            // 拼接处理人帐号串
            StringBuffer userAccountsBuffer = new StringBuffer();
            if (deallist != null && deallist.size() > 0) {
                ChoosedActivityVO avo = null;
                for (int ai = 0; ai < deallist.size(); ai++) {
                    // 获取当前事项的用户信息
                    avo = (ChoosedActivityVO) deallist.get(ai);
                    TransactorInfoVO dealTransactorInfoVO = avo.getDealTransactorInfoVO();
                    if (dealTransactorInfoVO != null) {
                        List<IdentityVO> identityVOList = dealTransactorInfoVO.getIdentityVOList();
                        // 循环处理者组装帐号串
                        if (identityVOList != null && identityVOList.size() > 0) {
                            IdentityVO identityVo = null;
                            for (int i = 0; i < identityVOList.size(); i++) {
                                identityVo = identityVOList.get(i);
                                userAccountsBuffer.append("'")
                                        .append(identityVo.getIdentityCode()).append("'")
                                        .append(",");
                            }
                        }
                    }
                }
            }
            String userAccounts = userAccountsBuffer.toString();
            // The trailing comma is cut and the accounts are resolved only when at least one was
            // found; with none, userInfoVOList stays the empty list created above.
            if (userAccounts != null && userAccounts.endsWith(",")) {
                userAccounts = userAccounts.substring(0, userAccounts.length() - 1);
                userInfoVOList = transactorService.getUserInfoVOsByAccounts(userAccounts);
            }
            // Each row is {userId, userName, account, org name}; getOrgVO must return a non-null
            // object for every resolved user.
            List userList = new ArrayList();
            if (userInfoVOList != null && userInfoVOList.size() > 0) {
                for (UserInfoVO vo : userInfoVOList) {
                    userList.add(new Object[] { vo.getUserId(), vo.getUserName(),
                            vo.getUserAccount(), vo.getOrgVO().getOrgName() });

                }
            }
            // The title is built from "zh_CN" resource strings around the submitter, the raw
            // submit time and the process name; remindTitle starts empty, so the process name is
            // always used.
            String local = "zh_CN";
            String remindTitle = "";
            if (remindTitle == null || remindTitle.equals("")) {
                remindTitle = p_wf_processName;
            }
            String button_remindTitle = Resource.getValue(local, "filetransact", "file.remind")
                    + ":"
                    + p_wf_submitPerson
                    + p_wf_submitTime
                    + Resource.getValue(local, "filetransact", "file.turnto")
                    + remindTitle
                    + Resource.getValue(local, "filetransact", "file.waityourdeal");
            scopeMap.put("userList", userList);
            scopeMap.put("title", button_remindTitle);
            scopeMap.put("content", "");
        } else {
            String local = "zh_CN";
            // The WorkVO carries only table, record and process ids, all parsed with Long.valueOf,
            // for the dealwith query with status "0".
            WorkVO workVO = new WorkVO();
            workVO.setTableId(Long.valueOf(p_wf_tableId));
            workVO.setRecordId(Long.valueOf(p_wf_recordId));
            workVO.setProcessId(Long.valueOf(p_wf_processId));
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            List t_activityList = workFlowButtonBD.getAllDealwithUsersByStatus(workVO, "0");
            // Rows whose first element equals the caller's id are dropped, so the caller is not
            // listed among the people to remind.
            if (t_activityList != null && t_activityList.size() > 0) {
                // 过滤自己
                int len = t_activityList.size();
                Object obj[] = null;
                for (int i = 0; i < len; i++) {
                    obj = (Object[]) t_activityList.get(i);
                    if (!obj[0].toString().equals(userId)) {
                        activityList.add(obj);
                    }
                }
            }

            DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
            String remindValue = ""; // 标题内容
            String temp = "";
            // 如果提醒字段有值，标题内容根据提醒字段取值
            if (p_wf_remindField != null && p_wf_remindField.length() >= 1
                    && !p_wf_remindField.toUpperCase().equals("null") && p_wf_recordId != null
                    && p_wf_recordId.length() >= 1 && !p_wf_recordId.toUpperCase().equals("null")
                    && p_wf_tableId != null && p_wf_tableId.length() >= 1
                    && !p_wf_tableId.toUpperCase().equals("null")) {
                p_wf_remindField = "S" + p_wf_remindField + "S";
                String[] remindFieldArr = p_wf_remindField.split("SS");
                CustomFormBD formBD = new CustomFormBD();
                for (int i = 0; i < remindFieldArr.length; i++) {
                    temp = formBD.getRemindValue(remindFieldArr[i], p_wf_recordId, p_wf_tableId);
                    remindValue += (temp != null && temp.length() >= 1 && !temp.toUpperCase()
                            .equals("NULL")) ? temp : "";
                }
            }
            // The submit time is cut at its first '.', so "10:15:30.0" becomes "10:15:30". A '.'
            // at index 0 is left alone because the test is > 0.
            String subTime = p_wf_submitTime;
            if (subTime.indexOf(".") > 0) {
                subTime = subTime.substring(0, subTime.indexOf("."));
            }
            // 标题名称
            String title = p_wf_processName;
            // Title order: the remind label and ":", the submitter, the trimmed time, the turn-to
            // label, the remind field values, the process name and the wait label.
            String t_pressTitle = Resource.getValue(local, "filetransact", "file.remind") + ":"
                    + p_wf_submitPerson + subTime
                    + Resource.getValue(local, "filetransact", "file.turnto") + remindValue + title
                    + Resource.getValue(local, "filetransact", "file.waityourdeal");
            String t_pressContent = "请抓紧时间办理！";

            scopeMap.put("userList", activityList);
            scopeMap.put("title", t_pressTitle);
            scopeMap.put("content", "");
        }
        logger.debug("结束显示转办信息");
        return scopeMap;
    }

    /**
     * 催办
     */
    public String bpmpress(Map varMap) {
        // Sends press reminders to the chosen users through the personal press manager, with
        // optional mail and SMS. As in bpmtran, the request's domain is replaced by "0".
        String userId = varMap.get("userId") + "";
        String workId = varMap.get("workId") + "";
        String domainId = varMap.get("domainId") + "";
        domainId = "0";
        String chooseUserId = varMap.get("chooseUserId") + "";
        String chooseUserName = varMap.get("chooseUserName") + "";
        String userName = "";
        String userAccount = "";
        String orgId = "";
        String orgIdString = varMap.get("orgIdString") + "";
        String orgName = "";
        String comment = varMap.get("comment") + "";
        String tranType = varMap.get("tranType") + "";
        String commentType = varMap.get("commentType") + "";
        String needMail = varMap.get("needMail") + "";

        // These three use a null check instead of + "", so a missing key becomes "0" rather than
        // "null". SMS is sent only when pressSMS is exactly "1".
        String pressSMS = (varMap.get("pressSMS") == null) ? "0" : varMap.get("pressSMS") + "";// 是否要发送短信
        String title = (varMap.get("title") == null) ? "0" : varMap.get("title") + "";// 催办标题
        String content = (varMap.get("content") == null) ? "0" : varMap.get("content") + "";// 催办内容

        UserService us = new UserService();
        String[] userInfoArr = null;
        if (userId != null && !userId.equals("null") && !userId.equals("")) {
            userInfoArr = us.getUserInfoByUserId(userId);
            userAccount = userInfoArr[2];
            userName = userInfoArr[0];
            orgId = userInfoArr[8];
            orgName = userInfoArr[9];
        }
        initWorkInfo(workId);
        String processDefinitionName = p_wf_processName;
        PersonalOAPressManageBD bd = new PersonalOAPressManageBD();
        boolean pressSMS_b = pressSMS.equals("1");
        // chooseUserId becomes a plain comma list: "$5$$7$" turns into ",5,,7,", then ",5,7,", and
        // the outer characters are cut to give "5,7". For an empty chooseUserId, substring(1, -1)
        // throws StringIndexOutOfBoundsException before anything is sent.
        String sendToId = chooseUserId;
        sendToId = sendToId.replace('$', ',');
        sendToId = sendToId.replaceAll(",,", ",");
        sendToId = sendToId.substring(1, sendToId.length() - 1);
        // Mail goes to each id in turn with the request's title and content. An exception for one
        // user is caught and the loop continues with the next.
        if (needMail.equals("1")) {
            // 给催办的用户发送邮件通知
            sendEmail se = new sendEmail();
            String[] userIdArr = null;
            if (sendToId != null) {
                userIdArr = sendToId.split(",");
            }
            if (userIdArr != null && userIdArr.length > 0) {
                for (int i = 0; i < userIdArr.length; i++) {
                    try {
                        se.exeSendMail("", userIdArr[i] + "", title, content);
                    } catch (Exception ex) {
                        continue;
                    }
                }
            }
        }
        // The press record receives the raw '$'-delimited chooseUserId, while SMS receives the
        // comma list. Any exception from either is printed and swallowed, and the method returns
        // "" in every case.
        try {
            bd
                    .sendNewPressBySystem(chooseUserId, chooseUserName, userId, userName, orgName,
                            title, content, "工作流程", processDefinitionName, domainId);
            if (pressSMS_b) {
                MessageBD messageSend = new MessageBD();
                logger.debug(" 短信的userId" + userId);
                messageSend.modelSendMsg(sendToId, content, null, domainId, userId
                        .toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public void deleteLock() {
    }

    /**
     * 同步流程实例
     */
    public void synInstance() {
        // Refreshes the instance data for the current table and record. Both ids must be numeric
        // strings, or new Long throws NumberFormatException. Called at the end of the classic
        // add-sign and transfer paths.
        BPMInstanceBD bd = new BPMInstanceBD();
        bd.updateNowInfo_workFlow(new Long(p_wf_tableId), new Long(p_wf_recordId));
    }

    /**
     * 将传入的参与者ID串转换为自由流参与者，并封装成为List
     * 
     * @param userIds
     *            String 参与者ID串
     * @return
     */
    private List dealEzFlowUserList(String userIds) {
        // Turns the '$'-delimited id string into EzFlow participants that carry only the id, with
        // empty name and account. Entries rejected by EzFlowUtil.judgeNull are skipped, so the
        // returned list may be empty but is never null.
        List userList = new ArrayList();
        String UserIdArr[] = EzFlowUtil.dealStrForIn(userIds, '$', null).split(",");
        if (UserIdArr != null && UserIdArr.length > 0) {
            for (int userIndex = 0; userIndex < UserIdArr.length; userIndex++) {
                if (EzFlowUtil.judgeNull(UserIdArr[userIndex])) {
                    userList.add(new UserInfoVO(UserIdArr[userIndex], "", ""));
                }
            }
            return userList;
        } else {
            return userList;
        }
    }

    /**
     * 将自由流参与者类型转换为whir类型
     * 
     * @param transType
     * @return
     */
    private String changeType(String transType) {
        // "users" and "defaultUsers" are renamed; every other type, including "tree_scopes", maps
        // to "scopes". A null type throws NullPointerException.
        String _scopeType = "scopes";
        if (transType.equals("users")) {
            _scopeType = "scopes_user";
        } else if (transType.equals("defaultUsers")) {
            _scopeType = "default_users";
        } else if (transType.equals("tree_scopes")) {
        }
        return _scopeType;
    }

    private void dealEzFlowComment(Map resultMap) {

    }

    /**
     * 查询相关的流程信息
     * 
     * @param varMap
     *            Map
     * @return List
     */
    public List bpm_getRelationProcess(Map varMap) {
        // Lists the processes linked to the given module and record. The ids are parsed with new
        // Integer and new Long, so a missing key, read as the text "null", throws
        // NumberFormatException.
        String n_moduleId = varMap.get("moduleId") + "";
        String n_recordId = varMap.get("recordId") + "";
        List list = new ArrayList();
        List worklist = new ArrayList();
        Object[] robj;
        BPMRelationBD rbd = new BPMRelationBD();
        List poolRelationnList = rbd.findRelationProcess(new Integer(n_moduleId), new Long(
                n_recordId));
        robj = null;
        if (poolRelationnList != null && poolRelationnList.size() > 0) {
            for (int i = 0; i < poolRelationnList.size(); i++) {
                Object obj[] = new Object[12];
                robj = (Object[]) poolRelationnList.get(i);
                // Each relation row has two ends: slots 9 and 11 hold one module and record, slots
                // 10 and 12 the other. When the requested record is the end in slots 10 and 12,
                // the work of the other end is loaded; otherwise the end in slots 10 and 12 is
                // loaded. Rows must have at least 16 slots.
                String y_moduleId = robj[9] == null ? "" : robj[9].toString();
                String y_recordId = robj[11] == null ? "" : robj[11].toString();
                String r_moduleId = robj[10] == null ? "" : robj[10].toString();
                String r_recordId = robj[12] == null ? "" : robj[12].toString();
                if (r_moduleId.equals(n_moduleId) && r_recordId.equals(n_recordId)) {
                    worklist = getWfWorkInfo(y_moduleId, y_recordId);
                } else {
                    worklist = getWfWorkInfo(r_moduleId, r_recordId);
                }
                String workId = "";
                String userId = "";
                // Only the first work row is used; its slots 4 and 5 are WF_WORK_ID and
                // wf_curemployee_id in the column order of getWfWorkInfo's query. With no row,
                // both stay "".
                if (worklist != null && worklist.size() > 0) {
                    Object[] workobj = (Object[]) worklist.get(0);
                    workId = workobj[4] + ""; // WORKID
                    userId = workobj[5] + ""; // 当前办理人userid
                }
                logger.debug("workId--bpm_getRelationProcess--->" + workId);
                logger.debug("userId--bpm_getRelationProcess--->" + userId);

                // Output row layout: slots 0 to 5 are copied as is, then come relation slots 7, 14
                // and 15, the work id, its current handler, and the module id of the other end.
                obj[0] = robj[0];
                obj[1] = robj[1];
                obj[2] = robj[2];
                obj[3] = robj[3];
                obj[4] = robj[4];
                obj[5] = robj[5];
                obj[6] = robj[7];
                obj[7] = robj[14];
                obj[8] = robj[15];
                obj[9] = workId; // WORKID
                obj[10] = userId; // 当前办理人userid
                if (r_moduleId.equals(n_moduleId) && r_recordId.equals(n_recordId)) {
                    obj[11] = y_moduleId;
                } else {
                    obj[11] = r_moduleId;
                }
                list.add(obj);
            }
            // An empty or null relation list yields an empty list, never null.
            return list;
        }
        return list;
    }

    /**
     * 查询相关工作
     * 
     * @param r_moduleId
     *            String
     * @param r_recordId
     *            String
     * @return List
     */
    public List getWfWorkInfo(String r_moduleId, String r_recordId) {
        List list = new ArrayList();
        // Selects the work rows for a record in a module whose WORKSTATUS is in the listed set.
        // The named parameters :v_recordId and :v_moduelId must match the map keys exactly,
        // including the spelling of v_moduelId. The column order fixes the slot indexes that
        // bpm_getRelationProcess reads.
        String sql = "select  t.WORKMAINLINKFILE, t.ISEZFLOW, t.EZFLOWPROCESSINSTANCEID, t.EZFLOWTASKID, "
                + "t.WF_WORK_ID, t.wf_curemployee_id  from  WF_WORK  t  where " +
                "t.WORKRECORD_ID=:v_recordId   " + "and t.moduleId=:v_moduelId  "
                + "and  t.WORKSTATUS in (1,100,-1,-2) ";

        logger.debug("r_moduleId--getWfWorkInfo--->" + r_moduleId);
        logger.debug("r_recordId--getWfWorkInfo--->" + r_recordId);
        logger.debug("sql--getWfWorkInfo--->" + sql);
        Dbutil dbutil = new Dbutil();
        Map varMap = new HashMap();
        varMap.put("v_recordId", r_recordId);
        varMap.put("v_moduelId", r_moduleId);
        // A query failure is printed and swallowed, and the method returns the empty list created
        // above.
        try {
            list = dbutil.getDataListBySQL(sql, varMap);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return list;
    }
}
