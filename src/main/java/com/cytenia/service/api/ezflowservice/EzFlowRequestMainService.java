/*
 * Turns a submitted workflow form into engine calls. It reads request parameters and session
 * values and builds the chosen next activities with their handlers and readers. It saves or
 * updates the business form through EzFlow.dealFlow, then starts a process instance or completes a
 * task through EzFlowMainService. Outcomes go back to the page as request attributes, chiefly
 * dealFlowResult: 1 when no step set an error, -1 when no usable next activity was chosen, -2 when
 * gateNum is missing, -3 when the form save or completion method yields no business key, and -4
 * when a named batch list is empty. The start and submit paths share dealChoosedNextActivitys and
 * dealTransactorInfo. Both expect parameters whose names begin with each chosen activity id.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.formhandler.EzFlow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 
 * ClassName：EzFlowRequestMainService
 * 
 * 类的描述：
 * 
 * <p>
 * 本类提供给各个具体表单使用，不含有保存业务表单主字段信息<br>
 * 做了一层分装，由于EzFlowRequestService里面的方法比较笼统，调用起来很麻烦<br>
 */

public class EzFlowRequestMainService extends EzFlowRequestBaseService {

    /**
     * findFirstActivity(查找首节点信息)
     * 
     * @param request
     * @return Map
     */
    public Map findFirstActivity(HttpServletRequest request) {
        // The current user is built from the request by the base class; the same object is handed
        // to resetUserOrg and then to the lookup.
        UserInfoVO curUserInfoVO = this.dealUserInfoVO(request);
        String tag = "startOpen_init"; // 启动TAG
        EzFlowMainService mainService = new EzFlowMainService();
        String processDefinitionId = request.getParameter("processDefinitionId"); // 流程定义ID
        // The form's variables are read from the request and passed with the definition id, so the
        // activities returned are computed from the values currently on the form.
        Map varMap = this.dealVarMap(request);    
        // Runs before the lookup with the session and the very user object the lookup receives.
        this.resetUserOrg(request.getSession(), curUserInfoVO);
        // The first argument is passed as null and the definition id identifies the process; the
        // map returned by the main service reaches the caller unchanged.
        Map resultMap = mainService.findNextActivityWithStart(null, processDefinitionId, varMap, curUserInfoVO);
        return resultMap;
    }

    
    /**
     * startProcess(流程启动以及整个表单保存，往下流转信息)
     * 
     * @param request
     */
    public void startProcess(HttpServletRequest request) {
        System.out.println(" 开始start");
        HttpSession session = request.getSession();    
        String userAccount = session.getAttribute("userAccount")+"";
        String userId = session.getAttribute("userId")+"";
        String userName = session.getAttribute("userName")+"";       
        String domainId = "0";
        String tag = "dealResult";
        UserInfoVO curUserInfoVO = this.dealUserInfoVO(request);
        EzFlowMainService mainService = new EzFlowMainService();
        // Outcome written to dealFlowResult. It stays 1 unless a later step lowers it to -1, -2,
        // -3 or -4, and every later branch tests it with >= 0 before saving anything.
        long startResult_long = 1; // 0成功，-1未选择选择通过节点
        String processDefinitionId = request.getParameter("processDefinitionId"); // 流程定义ID
        // Missing parameters become empty strings, so the equals test on ropenType and the draft
        // deletion criteria below never see null.
        String ropenType = request.getParameter("ropenType") == null ? "" : request.getParameter("ropenType").toString();
        String ezflowBusinessKey = request.getParameter("ezflowBusinessKey") == null ? "" : request.getParameter("ezflowBusinessKey").toString();
        String whir_formKey = request.getParameter("whir_formKey") == null ? "" : request.getParameter("whir_formKey").toString();
        System.out.println("whir_formKey:" + whir_formKey);
        System.out.println("processDefinitionId:" + processDefinitionId);
        // 选择节点转为ChoosedActivityVO对象
        List choosedNextActivitys = this.dealChoosedNextActivitys(request);
        System.out.println(choosedNextActivitys == null ? 0 : choosedNextActivitys.size());
        // The whole start depends on a non-empty selection; dealChoosedNextActivitys returns null
        // both for a missing choosedActivityId and for a non-end activity without handlers, and
        // either case ends with -1 and no form saved.
        if (choosedNextActivitys != null && choosedNextActivitys.size() > 0) {
            Map varMap = this.dealVarMap(request); // 变量信息
            // The extend map starts with the reminder settings from the base class, then gains
            // notice fields and relation ids; the same map object is passed to every
            // startProcessInstanceById call, including each one in the batch loop.
            Map extendMap = this.dealRemind(request);
            this.dealTipsExtendMap(extendMap, request);
            this.dealRealtionMap(extendMap, request);
            int gateNum = 0; // 汇聚数量
            String gateNumStr = request.getParameter("gateNum");
            // A gateNum such as "2" is parsed to 2. When it is absent the result becomes -2 and
            // neither branch below runs, so no form is saved; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of this method.
            if (EzFlowUtil.judgeNull(gateNumStr)) {
                gateNum = Integer.parseInt(gateNumStr);
            } else {
                startResult_long = -2;
            }
            String batchSendUserIds = request.getParameter("batchSendUserIds") == null ? "" : request.getParameter("batchSendUserIds").toString(); //批量处理的人员ids，默认为空
            // Batch mode is taken only when gateNum was valid and a batch parameter name was sent;
            // otherwise the single-start branch runs, again only when gateNum was valid.
            if (startResult_long >= 0 & EzFlowUtil.judgeNull(batchSendUserIds)) {
                // batchSendUserIds is not the list itself but the name of another request
                // parameter, and that parameter's value holds the employee ids.
                String batchSendUserIds_value = request.getParameter(batchSendUserIds);
                if (EzFlowUtil.judgeNull(batchSendUserIds_value)) {
                    // The value goes through EzFlowUtil.dealStrForIn with '$' before being used;
                    // the result is what the transactor lookup receives as its id list.
                    batchSendUserIds_value = EzFlowUtil.dealStrForIn(batchSendUserIds_value, '$', null);
                    EzFlowTransactorService tranService = new EzFlowTransactorService();
                    List userList = tranService.getUserInfoVOsByEmpIds(batchSendUserIds_value);
                    String[] activityIdTypeArr = batchSendUserIds_value.split(",");
                    // 处理人员
                    if (userList != null && userList.size() > 0) {
                        //循环启动流程
                        UserInfoVO eachVo = null;
                        // One process is started per user found. Each pass saves a separate
                        // business record with the batchSave operation under that user's id, then
                        // starts an instance with that user as starter, sharing varMap, the chosen
                        // activities, gateNum and extendMap.
                        for (int i = 0; i < userList.size(); i++) {
                            eachVo = (UserInfoVO) userList.get(i);
                            EzFlow ezFlow = new EzFlow();
                            Map businessMap = ezFlow.dealFlow("batchSave", request, eachVo.getUserId());
                            String businessKey = businessMap.get("infoId") + "";
                            // A missing or -1 infoId stops the loop at once with -3; instances
                            // already started for earlier users in the list remain started,
                            // because nothing here undoes them.
                            if (!EzFlowUtil.judgeNull(businessKey) || businessKey.equals("-1")) {
                                startResult_long = -3;
                                request.setAttribute("dealFlowResult", startResult_long + "");
                                return;
                            }
                            mainService.startProcessInstanceById(processDefinitionId, businessKey, varMap, choosedNextActivitys, gateNum, eachVo, extendMap);
                        }
                        // After every user succeeded the result is written here and the method
                        // returns, skipping the final attribute write below.
                        request.setAttribute("dealFlowResult", startResult_long + "");
                        return;
                    }
                } else {
                    // The batch parameter name was sent but the parameter it names is empty, so
                    // nothing is saved or started.
                    startResult_long = -4;
                }
            } else if (startResult_long >= 0) {
                // Single start: the business key comes from either the draft being reopened or a
                // freshly saved form, and stays empty or -1 when saving fails.
                String businessKey = "";
                // Reopening a draft keeps its existing key and runs an update rather than a save,
                // so no second business record is created.
                if (ropenType.equals("fromDraft")) {
                    businessKey = ezflowBusinessKey;
                    EzFlow ezFlow = new EzFlow();
                    Map businessMap = ezFlow.dealFlow("update", request, "");
                    // A -1 infoId marks a failed update; forcing the key to -1 makes the check
                    // below record -3 while leaving the draft row in place.
                    if ("-1".equals(businessMap.get("infoId") + "")) {
                        businessKey = "-1";
                    } else {
                        // 删除草稿
                        EzFlowProcessDraftService draftService = new EzFlowProcessDraftService();
                        // The draft row is matched on both business key and form key; note the
                        // criteria key is spelled whir_formkey here.
                        Map deleteMap = new HashMap();
                        deleteMap.put("business_key", ezflowBusinessKey);
                        deleteMap.put("whir_formkey", whir_formKey);
                        draftService.deleteByCriteria(deleteMap);
                    }
                } else {
                    // A new form is saved and its infoId becomes the business key, e.g. infoId 57
                    // gives key "57".
                    EzFlow ezFlow = new EzFlow();
                    try {
                        Map businessMap = ezFlow.dealFlow("save", request, "");
                        // Any exception from the save, including a null map, leaves businessKey
                        // empty, which the check below turns into -3.
                        businessKey = businessMap.get("infoId") + "";
                    } catch (Exception e) {
                    }
                }
                // Both an empty key and "-1" count as failure; only a real key lets the instance
                // be started.
                if (EzFlowUtil.judgeNull(businessKey) && !businessKey.equals("-1")) {
                    // Only this single-user path calls resetUserOrg; batch starts pass the
                    // looked-up users as they come from the transactor service.
                    this.resetUserOrg(request.getSession(), curUserInfoVO);
                    mainService.startProcessInstanceById(processDefinitionId, businessKey, varMap, choosedNextActivitys, gateNum, curUserInfoVO, extendMap);
                } else {
                    startResult_long = -3;
                }
            }
        } else {
            startResult_long = -1;
        }
        // Final result for every path that did not already return from the batch loop.
        request.setAttribute("dealFlowResult", startResult_long + "");
    }

    /**
     * Copies notice and tip options into the extend map, replacing missing values with empty
     * strings so each key is always present; whir_priority alone defaults to "10" instead of an
     * empty string.
     */
    private void dealTipsExtendMap(Map map, HttpServletRequest request) {
        // 通知
        map.put("sendNeedNoteType", request.getParameter("sendNeedNoteType") == null ? "" : request.getParameter("sendNeedNoteType"));
        map.put("sendNeedMailType", request.getParameter("sendNeedMailType") == null ? "" : request.getParameter("sendNeedMailType"));
        map.put("whir_dealTips", request.getParameter("whir_dealTips") == null ? "" : request.getParameter("whir_dealTips"));
        map.put("whir_noteContent", request.getParameter("whir_noteContent") == null ? "" : request.getParameter("whir_noteContent"));
        map.put("msgFrom", request.getParameter("msgFrom") == null ? "" : request.getParameter("msgFrom"));

        String whir_priority = request.getParameter("whir_priority") == null ? "10" : request.getParameter("whir_priority");
        map.put("whir_priority", whir_priority);
    }

    /**
     * Adds relation ids to the extend map only when they have content, so a form without relations
     * leaves both keys absent; in the code shown only startProcess calls it.
     */
    private void dealRealtionMap(Map map, HttpServletRequest request) {
        String[] relationRProcessInstanceIdArr = request.getParameterValues("relationRProcessInstanceId");
        String relationRProcessInstanceIds = "";
        if (relationRProcessInstanceIdArr != null && relationRProcessInstanceIdArr.length > 0) {
            for (int i = 0; i < relationRProcessInstanceIdArr.length; i++) {
                // Every value of the repeated parameter is appended with a trailing comma, e.g.
                // ["p1","p2"] gives "p1,p2,".
                relationRProcessInstanceIds = relationRProcessInstanceIds + relationRProcessInstanceIdArr[i] + ",";
            }
            // Drops the final comma, turning "p1,p2," into "p1,p2"; it only runs when at least one
            // value exists, so the string is never empty here.
            relationRProcessInstanceIds = relationRProcessInstanceIds.substring(0, relationRProcessInstanceIds.length() - 1);
        }
        if (EzFlowUtil.judgeNull(relationRProcessInstanceIds)) {
            map.put("relationRProcessInstanceIds", relationRProcessInstanceIds);
        }
        String relationProcessInstanceId = request.getParameter("relationProcessInstanceId") == null ? "" : request.getParameter("relationProcessInstanceId").toString();
        if (EzFlowUtil.judgeNull(relationProcessInstanceId)) {
            map.put("relationProcessInstanceId", relationProcessInstanceId);
        }

    }

    /**
     * 将页面选择的下一执行节点封装在ChoosedActivityVO对象内。包括节点ID
     * 节点NAME，处理人信息，传阅人等等信息。<br>
     * 注意：处理人为子节点为用户，传阅人可以部分为手工指定 目前页面只支持处理人为用户情况和部分传阅人情况<br>
     */

    /** 所选下一节点中有结束节点 */
    private boolean endsFlow(List choosedNextActivitys) {
        // Returns on the first activity whose type is end; a null list gives false, which in
        // completeTask_deal leads to the plain form update.
        for (int i = 0; choosedNextActivitys != null && i < choosedNextActivitys.size(); i++) {
            if ("end".equals(((ChoosedActivityVO) choosedNextActivitys.get(i)).getActivityType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one ChoosedActivityVO per id in the comma-separated choosedActivityId, reading each
     * activity's name, type, instance id and handler and reader lists from parameters prefixed
     * with that id. For "a1,a2" it reads a1_choosedActivityName, a1_choosedActivityType,
     * a1_choosedProcessInstanceId, then the same for a2.
     */
    private List dealChoosedNextActivitys(HttpServletRequest request) {
        List choosedActivityVOList = null;
        String choosedActivityIds = request.getParameter("choosedActivityId");
        // A missing or empty selection returns null, which both callers turn into -1.
        if (!EzFlowUtil.judgeNull(choosedActivityIds)) {
            return null;
        }
        String[] choosedActivityIdArr = choosedActivityIds.split(",");
        String choosedActivityName = "";
        String choosedActivityType = "";
        boolean haveEndActivity = false;
        if (choosedActivityIdArr != null && choosedActivityIdArr.length > 0) {
            choosedActivityVOList = new ArrayList();
            ChoosedActivityVO activityVo = null;
            TransactorInfoVO dealTransactorInfoVO = null;
            TransactorInfoVO readTransactorInfoVO = null;
            for (int i = 0; i < choosedActivityIdArr.length; i++) {
                choosedActivityName = request.getParameter(choosedActivityIdArr[i] + "_choosedActivityName");
                choosedActivityType = request.getParameter(choosedActivityIdArr[i] + "_choosedActivityType");
                activityVo = new ChoosedActivityVO();
                activityVo.setActivityId(choosedActivityIdArr[i]);
                activityVo.setActivityName(choosedActivityName);
                activityVo.setActivityType(choosedActivityType);
                activityVo.setProcessInstanceId(request.getParameter(choosedActivityIdArr[i] + "_choosedProcessInstanceId"));
                if (choosedActivityType != null && choosedActivityType.equals("end")) {
                    haveEndActivity = true;
                }
                // Handler and reader lists use the suffixes _deal and _read, so for id a1 the
                // handler accounts come from a1_deal_userAccounts and the reader accounts from
                // a1_read_userAccounts.
                dealTransactorInfoVO = this.dealTransactorInfo(choosedActivityIdArr[i] + "_deal", request);
                readTransactorInfoVO = this.dealTransactorInfo(choosedActivityIdArr[i] + "_read", request);
                // When dealTransactorInfo returned null or its identity list is null, the activity
                // has no handlers.
                if (dealTransactorInfoVO == null || dealTransactorInfoVO.getIdentityVOList() == null || dealTransactorInfoVO.getIdentityVOList().size() < 0) {
                    if (choosedActivityType == null || !choosedActivityType.equals("end")) {
                        // One non-end activity without handlers discards the whole list, including
                        // activities already built, so the caller sees no selection at all.
                        choosedActivityVOList = null;
                        return choosedActivityVOList;
                    } else {
                        // An end activity needs no handlers and is kept without transactor
                        // objects.
                        choosedActivityVOList.add(activityVo);
                    }
                } else {
                    // The reader object is stored even when null; only the handler object is
                    // checked.
                    activityVo.setDealTransactorInfoVO(dealTransactorInfoVO);
                    activityVo.setReadTransactorInfoVO(readTransactorInfoVO);
                    choosedActivityVOList.add(activityVo);
                }
            }
        }
        return choosedActivityVOList;
    }

    /**
     * Reads the users for one activity and role from prefix_userAccounts, prefix_userIds and
     * prefix_userNames, preferring accounts over ids and returning null when neither has content.
     * Names are taken by the same index as the accounts or ids, so the names list must be at least
     * as long.
     */
    private TransactorInfoVO dealTransactorInfo(String activityId_type, HttpServletRequest request) {
        TransactorInfoVO dealTransactorInfoVO = null;
        String userAccounts = request.getParameter(activityId_type + "_userAccounts");
        String userIds = request.getParameter(activityId_type + "_userIds");
        if (EzFlowUtil.judgeNull(userAccounts)) {
            // Accounts go through EzFlowUtil.dealStrForIn with '$' before being split on commas;
            // names and ids are split as sent.
            String userAccountArr1 = EzFlowUtil.dealStrForIn(userAccounts, '$', null);

            String[] userAccountArr = userAccountArr1.split(",");
            String userNames = request.getParameter(activityId_type + "_userNames");
            // The _userNames parameter must be present whenever accounts are, since it is split
            // without a null check.
            String[] userNameArr = userNames.split(",");
            String[] userIdArr = userIds.split(",");
            // Identities built here are always users; no organisations or groups are read from the
            // request.
            dealTransactorInfoVO = new TransactorInfoVO("users");
            if (userAccountArr != null && userAccountArr.length > 0) {
                for (int userIndex = 0; userIndex < userAccountArr.length; userIndex++) {
                    // Blank entries are skipped but the index still advances, so "a1,,a3" with
                    // names "n1,n2,n3" adds a1 with n1 and a3 with n3, keeping names aligned.
                    if (EzFlowUtil.judgeNull(userAccountArr[userIndex])) {
                        // Users built from accounts carry an empty id, while those built from ids
                        // below carry an empty account.
                        dealTransactorInfoVO.addIdentityVO(new UserInfoVO("", userNameArr[userIndex], userAccountArr[userIndex]));
                    }
                }
            } else {
                // A value made only of commas, such as ",", splits into an empty array; the
                // returned object then has no identities, and dealChoosedNextActivitys still
                // accepts it as a handler object.
                return dealTransactorInfoVO;
            }
        } else if (EzFlowUtil.judgeNull(userIds)) {
            // Used only when no accounts were sent; as above, _userNames must be present and at
            // least as long as the id list.
            String userNames = request.getParameter(activityId_type + "_userNames");
            String[] userNameArr = userNames.split(",");
            String[] UserIdArr = userIds.split(",");
            dealTransactorInfoVO = new TransactorInfoVO("users");
            if (UserIdArr != null && UserIdArr.length > 0) {
                for (int userIndex = 0; userIndex < UserIdArr.length; userIndex++) {
                    // Same blank-skipping rule as for accounts: "u1,,u3" adds two users and keeps
                    // names by position.
                    if (EzFlowUtil.judgeNull(UserIdArr[userIndex])) {
                        dealTransactorInfoVO.addIdentityVO(new UserInfoVO(UserIdArr[userIndex], userNameArr[userIndex], ""));
                    }
                }
            } else {
                return dealTransactorInfoVO;
            }
        }
        // Null when neither accounts nor ids had content; dealChoosedNextActivitys relies on this
        // null to detect a missing handler.
        return dealTransactorInfoVO;
    }

    /**
     * updateOpen_deal(表单打开初始化)
     * 
     * @param request
     * @param workId
     * @return boolean
     */
    public boolean updateOpen_deal(HttpServletRequest request, String workId) {
        // The work item found by workId supplies the status that picks openType and the task and
        // instance ids for the lookup; values are read with + "", so an absent one becomes the
        // text "null".
        EzFlowFowWorkFlowImpl impl = new EzFlowFowWorkFlowImpl();
        Map ezFlowMap = impl.getEzFlowInfoByworkId(workId);
        String taskId = ezFlowMap.get("taskId") + "";  // 任务ID，新建流程不需要该值

        String processInstanceId = ezFlowMap.get("processInstanceId") + "";  // 实例ID,新建流程不需要该值
        String userId = ezFlowMap.get("userId") + "";
        String userName = ezFlowMap.get("userName") + "";
        String userAccount = ezFlowMap.get("userAccount") + "";
        String workStauts = ezFlowMap.get("workStauts") + "";
        // 根据待办状态区分为待办，待阅，在办，已办,0：待办，1：在办，2：待阅，100：已办，-1、-2、-3 代表已经提交
        String openType = "waitingDeal"; // 打开方式。
        // openType ends as one of waitingDeal, waitingRead, myTask or dealed; for example status
        // "1" gives myTask and an unlisted status such as "3" gives dealed. Only waitingDeal later
        // checks the online user and writes the view log.
        if (workStauts.equals("0")) {
            openType = "waitingDeal"; // 待办
        } else if (workStauts.equals("2")) {
            openType = "waitingRead"; // 待阅
        } else if ((workStauts.equals("1"))||(workStauts.equals("100"))||(workStauts.equals("-2"))||(workStauts.equals("-1"))||(workStauts.equals("-3"))) {
            openType = "myTask"; //在办或提交后
        } else {
            openType = "dealed"; // 已办
        }

        // result is never reassigned, so this method always returns true.
        boolean result = true;
        HttpSession session = request.getSession();    
        // Session values are joined with "" so a missing attribute becomes the text "null"; these
        // go to the open-info lookup and the view log.
        String curUserAccount = session.getAttribute("userAccount")+"";
        String curUserId = session.getAttribute("userId")+"";
        String curUserName = session.getAttribute("userName")+"";
        String domainId = "0";        
        // 接口使用参数
        String processDefinitionId = request.getParameter("processDefinitionId"); // 流程定义ID
        // The request's key is only a fallback, used when the open info carries no
        // ezflowBusinessKey.
        String ezflowBusinessKey = request.getParameter("ezflowBusinessKey");
        EzFlowDealQueryService dealQueryService = new EzFlowDealQueryService();
        // Every page value below comes from this single map: node field rules, comment settings,
        // starter details, task buttons and resolved ids.
        Map processDefMap = dealQueryService.getEzFlowOpenInfo(null, processInstanceId, openType, taskId, curUserAccount,null);
        String whir_nodeHiddenField = processDefMap.get("whir_nodeHiddenField") + "";
        String whir_nodeWriteField = processDefMap.get("whir_nodeWriteField") + "";
        // Read-only opens lose the node's writable fields; of the openType values set above,
        // waitingRead and dealed match here.
        if (openType.equals("waitingRead") || openType.equals("dealed") || openType.equals("readed")
                || openType.equals("ibacked") || openType.equals("myUnderWaitingDeal") || openType.equals("relation")
                || openType.equals("ibacked")) {
            // 如果是查看，流程已结束，待阅，在办，已办，节点可写字段无用
            whir_nodeWriteField = "";
        }
        // Values read with + "" become the text "null" when absent, whereas those with an explicit
        // null check become "" or the stated default.
        String whir_protectedField = processDefMap.get("whir_protectedField") + "";
        String whir_nodeCommentField = processDefMap.get("whir_nodeCommentField") == null ? "" : processDefMap.get("whir_nodeCommentField").toString();
        String whir_passNodeCommentField = processDefMap.get("whir_passNodeCommentField") == null ? "" : processDefMap.get("whir_passNodeCommentField").toString();
        String whir_commentRangeEmpId = processDefMap.get("whir_commentRangeEmpId") == null ? "" : processDefMap.get("whir_commentRangeEmpId").toString();
        String whir_commentRangeUsers = "";
        String whir_commentRangeOrgs = "";
        String whir_commentRangeGroups = "";
        // The comment range is a run of tokens each wrapped in one marker character: '$' marks
        // users, '*' organisations and any other character groups. For "$u1$*o1*@g1@" this yields
        // users "$u1$", orgs "*o1*" and groups "@g1@", markers kept. Each opening marker needs a
        // closing one, otherwise indexOf returns -1 and substring throws.
        if (EzFlowUtil.judgeNull(whir_commentRangeEmpId)) {
            int i = 0;
            while (i < whir_commentRangeEmpId.length()) {
                char flagCode = whir_commentRangeEmpId.charAt(i);
                int nextPos = whir_commentRangeEmpId.indexOf(flagCode, i + 1);
                String s = whir_commentRangeEmpId.substring(i, nextPos + 1);
                if (flagCode == '$') {
                    whir_commentRangeUsers = whir_commentRangeUsers + s;
                } else if (flagCode == '*') {
                    whir_commentRangeOrgs = whir_commentRangeOrgs + s;
                } else {
                    whir_commentRangeGroups = whir_commentRangeGroups + s;
                }
                i = nextPos + 1;
            }
        } else {
            // An empty range sets all three attributes to "-1" instead of leaving them empty.
            whir_commentRangeUsers = "-1";
            whir_commentRangeOrgs = "-1";
            whir_commentRangeGroups = "-1";
        }
        String whir_formKey = processDefMap.get("whir_formKey") + "";
        String whir_formKey_act = processDefMap.get("whir_formKey_act") == null ? "" : processDefMap.get("whir_formKey_act").toString(); // 节点out基础信息 
        // The resolved ids replace the request's processDefinitionId and the work item's
        // processInstanceId, so every attribute below describes the instance the lookup returned.
        processDefinitionId = processDefMap.get("processDefinitionId") + "";
        processInstanceId = processDefMap.get("processInstanceId") + "";
        String whir_processRemindField = processDefMap.get("whir_processRemindField") + "";
        String processDefinitionName = processDefMap.get("processDefinitionName") == null ? "" : processDefMap.get("processDefinitionName").toString();
        String whir_processallVariables = processDefMap.get("whir_processallVariables") + "";
        // Comments are sorted by time_desc when the open info has no sort type.
        String whir_commentSortType = processDefMap.get("whir_commentSortType") == null ? "time_desc" : processDefMap.get("whir_commentSortType").toString(); // 审批意见排序类型，倒序
        String whir_relationTrig = processDefMap.get("whir_relationTrig") == null ? "" : processDefMap.get("whir_relationTrig").toString(); // 系统触发关联
        String whir_processKeepBackComment = processDefMap.get("whir_processKeepBackComment") == null ? "" : processDefMap.get("whir_processKeepBackComment").toString(); // 驳回是否保留意见
        String whir_processCommentAcc = processDefMap.get("whir_processCommentAcc") == null ? "" : processDefMap.get("whir_processCommentAcc").toString(); // 流程意见是否需要验证码
        String whir_processNeedDossier = processDefMap.get("whir_processNeedDossier") == null ? "" : processDefMap.get("whir_processNeedDossier").toString(); // 是否已归档
        String whir_processNeedPrint = processDefMap.get("whir_processNeedPrint") == null ? "" : processDefMap.get("whir_processNeedPrint").toString(); // 是否可打印
        String whir_processCommentIsNull = processDefMap.get("whir_processCommentIsNull") == null ? "" : processDefMap.get("whir_processCommentIsNull").toString(); // 是否可空
        request.setAttribute("whir_processRemindField", whir_processRemindField);
        request.setAttribute("processDefinitionId", processDefinitionId);
        request.setAttribute("processDefinitionName", processDefinitionName);
        request.setAttribute("processInstanceId", processInstanceId);
        request.setAttribute("whir_commentSortType", whir_commentSortType);
        request.setAttribute("whir_relationTrig", whir_relationTrig);
        request.setAttribute("whir_processKeepBackComment", whir_processKeepBackComment);
        request.setAttribute("whir_processCommentAcc", whir_processCommentAcc);
        request.setAttribute("whir_processNeedDossier", whir_processNeedDossier);
        request.setAttribute("whir_processNeedPrint", whir_processNeedPrint);
        request.setAttribute("whir_processCommentIsNull", whir_processCommentIsNull);
        request.setAttribute("whir_classname", processDefMap.get("whir_classname"));
        request.setAttribute("whir_saveData", processDefMap.get("whir_saveData"));
        request.setAttribute("whir_completeData", processDefMap.get("whir_completeData"));
        // Current activity id, name and step default to "0" when absent, and these values also
        // feed the view log.
        String curActivityId = processDefMap.get("curActivityId") == null ? "0" : processDefMap.get("curActivityId").toString();
        String curActivityName = processDefMap.get("curActivityName") == null ? "0" : processDefMap.get("curActivityName").toString();
        String whir_activityStep = processDefMap.get("whir_activityStep") == null ? "0" : processDefMap.get("whir_activityStep").toString();//步骤号
        String whir_isProxy = processDefMap.get("whir_isProxy") == null ? "0" : processDefMap.get("whir_isProxy").toString();
        String whir_proxyAssignee = processDefMap.get("whir_proxyAssignee") == null ? "" : processDefMap.get("whir_proxyAssignee").toString();
        String whir_proxyAssigneeName = processDefMap.get("whir_proxyAssigneeName") == null ? "" : processDefMap.get("whir_proxyAssigneeName").toString();
        String whir_proxyTaskId = processDefMap.get("whir_proxyTaskId") == null ? "" : processDefMap.get("whir_proxyTaskId").toString();
        String whir_isTransfer = processDefMap.get("whir_isTransfer") == null ? "0" : processDefMap.get("whir_isTransfer").toString();//是否传递
        String whir_transferFromId = processDefMap.get("whir_transferFromId") == null ? "" : processDefMap.get("whir_transferFromId").toString();
        String whir_isbacktrackAct = processDefMap.get("whir_isbacktrackAct") == null ? "0" : processDefMap.get("whir_isbacktrackAct").toString();
        String whir_backtrackFromTaskId = processDefMap.get("whir_backtrackFromTaskId") == null ? "" : processDefMap.get("whir_backtrackFromTaskId").toString();
        String whir_isneedSendtoBack = processDefMap.get("whir_isneedSendtoBack") == null ? "" : processDefMap.get("whir_isneedSendtoBack").toString();
        String whir_backFromTaskId = processDefMap.get("whir_backFromTaskId") == null ? "" : processDefMap.get("whir_backFromTaskId").toString();
        String activityId = processDefMap.get("activityId") == null ? "" : processDefMap.get("activityId").toString();
        // The resolved task id replaces the work item's, and is the one used by the attributes,
        // the online check and the log.
        taskId = processDefMap.get("taskId") + "";
        List whir_taskButtons = (List) processDefMap.get("whir_taskButtons");
        ezflowBusinessKey = processDefMap.get("ezflowBusinessKey") == null ? ezflowBusinessKey : processDefMap.get("ezflowBusinessKey").toString();
        request.setAttribute("whir_updateData", processDefMap.get("whir_updateData"));
        request.setAttribute("whir_backData", processDefMap.get("whir_backData"));
        request.setAttribute("whir_acti_forminitJsFunName", processDefMap.get("whir_acti_forminitJsFunName"));
        request.setAttribute("whir_acti_formsaveJsFunName", processDefMap.get("whir_acti_formsaveJsFunName"));
        // 流程起草人基础信息
        String whir_startUserName = processDefMap.get("whir_startUserName") == null ? "" : processDefMap.get("whir_startUserName").toString();
        String whir_startOrgId = processDefMap.get("whir_startOrgId") == null ? "" : processDefMap.get("whir_startOrgId").toString();
        String whir_startOrgName = processDefMap.get("whir_startOrgName") == null ? "" : processDefMap.get("whir_startOrgName").toString();
        // The start time defaults to now when the open info has none, then is formatted with the
        // base class's simpleDateFormat.
        Date ezFlow_startTime = new Date();
        String ezFlow_startTime_str = "";
        if (processDefMap.get("ezFlow_startTime") != null) {
            ezFlow_startTime = (Date) processDefMap.get("ezFlow_startTime");
        }
        ezFlow_startTime_str = simpleDateFormat.format(ezFlow_startTime);
        String ezFlow_startUser = processDefMap.get("ezFlow_startUser") == null ? "" : processDefMap.get("ezFlow_startUser").toString();
        String whir_stauts = processDefMap.get("whir_stauts") == null ? "1" : processDefMap.get("whir_stauts").toString();
        // A missing parent instance id becomes "1" rather than an empty string.
        String superProcessInstanceId = processDefMap.get("superProcessInstanceId") == null ? "1" : processDefMap.get("superProcessInstanceId").toString();
        String superProcessInstance_formKey = processDefMap.get("superProcessInstance_formKey") == null ? "" : processDefMap.get("superProcessInstance_formKey").toString();
        String superProcessInstance_businesKey = processDefMap.get("superProcessInstance_businesKey") == null ? "" : processDefMap.get("superProcessInstance_businesKey").toString();
        request.setAttribute("whir_startUserName", whir_startUserName);
        request.setAttribute("whir_startOrgId", whir_startOrgId);
        request.setAttribute("whir_startOrgName", whir_startOrgName);
        request.setAttribute("ezFlow_startTime", ezFlow_startTime_str);
        request.setAttribute("ezFlow_startUser", ezFlow_startUser);
        request.setAttribute("whir_stauts", whir_stauts);
        request.setAttribute("superProcessInstanceId", superProcessInstanceId);
        request.setAttribute("superProcessInstance_formKey", superProcessInstance_formKey);
        request.setAttribute("superProcessInstance_businesKey", superProcessInstance_businesKey);
        // 作废原因
        request.setAttribute("deleteReason", processDefMap.get("deleteReason") == null ? "" : processDefMap.get("deleteReason").toString());
        request.setAttribute("whir_dealTips", processDefMap.get("whir_dealTips") == null ? "" : processDefMap.get("whir_dealTips").toString());
        request.setAttribute("whir_nodeHiddenField", whir_nodeHiddenField);
        request.setAttribute("whir_nodeWriteField", whir_nodeWriteField);
        request.setAttribute("whir_nodeCommentField", whir_nodeCommentField);
        request.setAttribute("whir_protectedField", whir_protectedField);
        request.setAttribute("whir_passNodeCommentField", whir_passNodeCommentField);
        request.setAttribute("whir_formKey", whir_formKey);
        request.setAttribute("whir_commentRangeUsers", whir_commentRangeUsers);
        request.setAttribute("whir_commentRangeOrgs", whir_commentRangeOrgs);
        request.setAttribute("whir_commentRangeGroups", whir_commentRangeGroups);
        request.setAttribute("whir_formKey_act", whir_formKey_act);

        request.setAttribute("taskId", taskId);
        request.setAttribute("curActivityId", curActivityId);
        request.setAttribute("curActivityName", curActivityName);
        request.setAttribute("whir_processallVariables", whir_processallVariables);
        request.setAttribute("whir_taskButtons", whir_taskButtons);
        request.setAttribute("openType", openType);
        request.setAttribute("ezflowBusinessKey", ezflowBusinessKey);
        request.setAttribute("whir_isProxy", whir_isProxy);
        request.setAttribute("whir_proxyAssignee", whir_proxyAssignee);
        request.setAttribute("whir_proxyAssigneeName", whir_proxyAssigneeName);
        request.setAttribute("whir_proxyTaskId", whir_proxyTaskId);
        request.setAttribute("whir_isTransfer", whir_isTransfer);
        request.setAttribute("whir_transferFromId", whir_transferFromId);
        request.setAttribute("whir_isbacktrackAct", whir_isbacktrackAct);
        request.setAttribute("whir_backtrackFromTaskId", whir_backtrackFromTaskId);
        request.setAttribute("whir_isneedSendtoBack", whir_isneedSendtoBack);
        request.setAttribute("whir_backFromTaskId", whir_backFromTaskId);
        request.setAttribute("whir_activityStep", whir_activityStep);
        // Only a task opened for handling checks for another online user on the same business key,
        // form, instance and activity; if one is found, their name is put on the page.
        if (openType.equals("waitingDeal")) {
            Map onlieMap = new HashMap();
            onlieMap.put("businessKey", ezflowBusinessKey);
            onlieMap.put("formKey", whir_formKey);
            onlieMap.put("processInstanceId", processInstanceId); // 实例ID
            onlieMap.put("activityId", activityId); // 当前节点ID
            EzFlowMainService mainSercice = new EzFlowMainService();
            Map onlineResultMap = mainSercice.getEzFlowOnlineUser(onlieMap);
            request.setAttribute("onlineResultMap", onlineResultMap);
            String onlineUserAccount = onlineResultMap.get("userAccount") == null ? "" : onlineResultMap.get("userAccount").toString();
            String onlineUserName = onlineResultMap.get("userName") == null ? "" : onlineResultMap.get("userName").toString();
            if (EzFlowUtil.judgeNull(onlineUserAccount)) {
                // 如果该节点节点还有其它用户在处理
                request.setAttribute("onlineUserName", onlineUserName);
            } else {
                Map inputVarMap = new HashMap();
                inputVarMap.put("activityId", activityId);
                inputVarMap.put("processInstanceId", processInstanceId);
                inputVarMap.put("businessKey", ezflowBusinessKey);
                inputVarMap.put("formKey", whir_formKey);
                inputVarMap.put("pageKey", "pageKey");
                inputVarMap.put("taskId", taskId);
                inputVarMap.put("userAccount", curUserAccount);
                inputVarMap.put("userName", curUserName);
            }
            // The view log is written for every waitingDeal open, whether or not another user is
            // online, with the domain fixed at "0".
            EzFlowLogService logService = new EzFlowLogService();
            Map logMap = new HashMap();
            logMap.put("dealUserId", curUserId);
            logMap.put("dealUserName", curUserName);
            logMap.put("dealUserAccount", curUserAccount);
            logMap.put("domainId", domainId);
            logMap.put("recordId", ezflowBusinessKey);
            logMap.put("processInstanceId", processInstanceId);
            logMap.put("nowTaskId", taskId);
            logMap.put("curActivityId", curActivityId);
            logMap.put("curActivityName", curActivityName);
            logMap.put("curActivityStep", whir_activityStep);
            logService.dealViewLog(logMap);
        }
        return result;
    }

    /**
     * 任务提交（包含分发或不分发）,注意流程附加信息包含在Map外
     * 
     * @param request
     */
    public Map completeTask_init(HttpServletRequest request) throws Exception {
        // Prepares a submission: reads variables and reminders, saves the form first when no
        // business key was sent, then asks the main service for the next activities of taskId with
        // the extend map attached.
        UserInfoVO curUserInfoVO = this.dealUserInfoVO(request);
        EzFlowMainService mainService = new EzFlowMainService();
        String openType = request.getParameter("openType");
        // The request's instance id is echoed back as an attribute so the page can reuse it.
        request.setAttribute("processInstanceId",request.getParameter("processInstanceId"));
        String taskId = request.getParameter("taskId");
        Map varMap = this.dealVarMap(request);     
        EzFlow ezFlow = new EzFlow();
        
        //提交时也做表单保存操作--begin-------------------
        Map extendMap = this.dealRemind(request);
        // The key counts as missing when absent, empty or the literal text "null", e.g. a form
        // that rendered an unset key as "null".
        if (request.getParameter("ezflowBusinessKey") == null || request.getParameter("ezflowBusinessKey").toString().equals("null") || request.getParameter("ezflowBusinessKey").toString().equals("")) {
            // 如果是新建的草稿那可能不存在ezflowBusinessKey
            Map businessMap = ezFlow.dealFlow("update", request, "");
            String ezflowBusinessKey = businessMap.get("infoId") + "";
            extendMap.put("ezflowBusinessKey", ezflowBusinessKey);
            request.setAttribute("ezflowBusinessKey", ezflowBusinessKey);
        }
        // Marks the submission's origin for the lookup through the extend map.
        extendMap.put("fromWhere", "PC");
        //提交时也做表单保存操作--END-------------------
        Map resultMap = mainService.findNextActivityByTaskId(taskId, varMap, curUserInfoVO,extendMap);
        // gateType becomes "null" when absent and then matches none of the listed types.
        String gateType = resultMap.get("gateType")+"";
        //带多实例汇聚才需要判断该表单是保存还是更新
        if(gateType.equals("GATEWAIT")||gateType.equals("MULWAIT")||gateType.equals("BACKTRACK_ACT_SEND")||gateType.equals("BACKTOBACK_SEND")||gateType.equals("READED")||gateType.equals("MULWAIT_TRAN") || gateType.equals("TRAN_BACKTRACK_SEND")){
            ezFlow.dealFlow("update", request, "");
        }
        return resultMap;
    }
    
    
    /**
     * 流程提交或分发（包含多实例提交完成事件，多实例加签事件）
     * @param request
     * @param type 特殊处理标识，null、""、GATEWAIT、MULWAIT、READED、GATENEXT、BACKTRACK_ACT_SEND
     * 可在onReady事件内，获取activitytype赋值至该变量即可，用于解决会签等功能
     */
    public void completeTask_deal(HttpServletRequest request,String type){
        // Submits the task: decides whether a next-activity choice is required, saves or completes
        // the form, completes the task with the chosen activities and clears the online-user
        // record; the result goes to dealFlowResult as "1", "-1", "-2" or "-3".
        UserInfoVO curUserInfoVO = this.dealUserInfoVO(request);
        String dealResult = "1";     
        // 接口使用参数
        EzFlowMainService mainService = new EzFlowMainService();
        String ezflowBusinessKey = request.getParameter("ezflowBusinessKey") == null ? "" : request.getParameter("ezflowBusinessKey").toString();
        String whir_formKey = request.getParameter("whir_formKey") == null ? "" : request.getParameter("whir_formKey").toString();
        String processInstanceId = request.getParameter("processInstanceId") == null ? "" : request.getParameter("processInstanceId").toString();
        
        // process信息设置
        List choosedNextActivitys = null;
        //特殊环节：会签等情况需要赋值
        String gate_dealType ="";
        // An explicit type wins over the gate_dealType parameter, even when it is an empty string;
        // for example type "" still requires chosen activities.
        if(type != null){
            gate_dealType= type;
        }
        else{
            gate_dealType = request.getParameter("gate_dealType");
        }
        // GATEWAIT, MULWAIT, READED, MULWAIT_TRAN and BACKTRACK_ACT_SEND complete without a
        // selection, so the list stays null; any other type, or none, needs a non-empty selection
        // or ends with -1.
        if (gate_dealType == null || (!gate_dealType.equals("GATEWAIT") && !gate_dealType.equals("MULWAIT") && !gate_dealType.equals("READED") && !gate_dealType.equals("MULWAIT_TRAN")&& !gate_dealType.equals("BACKTRACK_ACT_SEND"))) {
            choosedNextActivitys = this.dealChoosedNextActivitys(request);
            if (choosedNextActivitys == null || choosedNextActivitys.size() <= 0) {
                dealResult = "-1";
            }
        }
        if (!dealResult.equals("-1")) {
            String taskId = request.getParameter("taskId");
            Map varMap = this.dealVarMap(request);
            // Reminder and notice options are gathered into one map passed to completeTaskById;
            // unlike startProcess, relation ids are not added here.
            Map extendMap = this.dealRemind(request);
            this.dealTipsExtendMap(extendMap, request);
            int gateNum = 0; // 汇聚数量
            String gateNumStr = request.getParameter("gateNum");
            if ("BACKTRACK_ACT_SEND".equals(gate_dealType)) {
                gateNum = 1;
            }
            System.out.println("gateNumStr "+" gateNumStr:" + gateNumStr);
            
            //更新表单信息
            if (EzFlowUtil.judgeNull(gateNumStr)) {
                System.out.println("gateNumStr "+" 尊卑保存 gateNumStr:");
                EzFlow ezFlow = new EzFlow();
                // 发往结束节点时执行流程业务类的办结方法（p_wf_completeData），否则更新表单。办结方法只在任务仍待办时执行（不在时由下面的提交报错），
                // 失败时同发起答 -3，任务不提交
                String completeData = request.getParameter("p_wf_completeData");
                // The request's p_wf_completeData value is itself passed to dealFlow as the
                // operation name. When the selection ends the flow and this parameter is set but
                // getBatchUpateIds does not return taskId, neither the completion method nor the
                // update runs, and the task is still completed below.
                if (!endsFlow(choosedNextActivitys) || !EzFlowUtil.judgeNull(completeData)) {
                    ezFlow.dealFlow("update", request, "");
                } else if (taskId.equals(mainService.getBatchUpateIds(taskId, taskId))
                        && "-1".equals(ezFlow.dealFlow(completeData, request, "").get("infoId") + "")) {
                    request.setAttribute("dealFlowResult", "-3");
                    return;
                }
               
                // The parsed gateNum, e.g. "1" gives 1, is what reaches completeTaskById; a
                // non-numeric value throws NumberFormatException before the task is completed.
                gateNum = Integer.parseInt(gateNumStr);
                String batchTaskIds = "";
                // The task is completed with the shared variables, selection, gate type, current
                // user and extend map.
                mainService.completeTaskById(taskId, varMap, choosedNextActivitys, gateNum, gate_dealType, curUserInfoVO, extendMap);
                
                
                // 批量处理选择的节点
                if (EzFlowUtil.judgeNull(batchTaskIds) && batchTaskIds.endsWith(",")) {
                    batchTaskIds = batchTaskIds.substring(0, batchTaskIds.length() - 1);
                    String[] batchTaskIdArr = batchTaskIds.split(",");
                    Map processVariablesbatch = new HashMap();
                    extendMap.put("remindTitle", "");
                    Map extendMap2 = new HashMap();
                    for (String taskId_t : batchTaskIdArr) {
                        mainService.completeTaskById(taskId_t, varMap, choosedNextActivitys, gateNum, gate_dealType, curUserInfoVO, extendMap);
                    }
                }
                // 清空在线编辑人员列表
                Map onlieMap = new HashMap();
                // Once the task is completed, the online-user record keyed by business key, form
                // key, instance and task is removed; this runs only on the success path, not after
                // -1 or -2.
                onlieMap.put("businessKey", ezflowBusinessKey);
                onlieMap.put("formKey", whir_formKey);
                onlieMap.put("processInstanceId", processInstanceId); // 实例ID
                onlieMap.put("taskId", taskId); // 任务ID
                EzFlowMainService mainSercice = new EzFlowMainService();
                mainSercice.delEzFlowOnlineUser(onlieMap);
                    
            }
            else{
                dealResult = "-2";
            }
        }
        // Final result; the -3 path returned earlier after writing its own value.
        request.setAttribute("dealFlowResult", dealResult);
    }

}
