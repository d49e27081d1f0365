/*
 * Prepares everything a workflow form page needs when a process is started or an existing work
 * item is opened, filling inherited p_wf_ fields and request attributes. setStartInfo_workFlow
 * handles a new start: it reads the process row, resolves the module, copies optional request
 * parameters, then derives writable and hidden field lists. setUpdateInfo_workFlow handles
 * reopening: it turns p_wf_openType into a status and an HQL filter, loads one work row, copies
 * its columns into fields, then derives fields, comments, draft, lock state and toolbar buttons.
 * Both end by loading script hooks and calling initPoolInfo, which can overwrite p_wf_moduleId, so
 * it runs after every step that tests the module id.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.workflow.actionsupport.WFOpenFlowBaseAction;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.SimpleFieldVO;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**  描          述: 打开流程、日志查询 的基类
 */
public class BPMWorkFlowOpenAction extends BPMBaseAttAction {

    /**
     * Right code passed to judgeCallRight when a work item is opened by work id; failing that
     * check makes setUpdateInfo_workFlow skip the query and return false.
     */
    public static final String BASE_MODULE_CODE = "WFDealWithAction";
    private static Logger logger = Logger
            .getLogger(WFOpenFlowBaseAction.class.getName());

    /**
     * One button helper per action, reused by setUpdateButton for the undo and print checks and by
     * dealWFOnlineUser to read, write and delete lock rows; getSubInfo creates its own local
     * instance instead.
     */
    private WorkFlowButtonBD wfbd = new WorkFlowButtonBD();

    /**
     * 获取当前 流程 的step为 1 信息
     * @param map
     */
    public void setStartInfo_workFlow(Map map) {

        // A missing, empty or literal "null" open type means a fresh start, so later comparisons
        // on p_wf_openType always see a value.
        if (p_wf_openType == null || p_wf_openType.equals("")
                || p_wf_openType.equals("null"))
            p_wf_openType = "startOpen";

        ProcessBD bd = new ProcessBD();
        // The process must exist: the first row of getProcInfo is read without a size check, so an
        // unknown p_wf_processId throws IndexOutOfBoundsException here.
        List pList = bd.getProcInfo(p_wf_processId);

        Object[] pObj = (Object[]) pList.get(0);

        // The process row is read by fixed positions: 4 table id, 1 name, 3 process type, 13
        // remind field, 23 form type, 24 url. Appending "" turns a null column into the text
        // "null", which the checks below and judgeNotNull test for.
        p_wf_tableId = pObj[4] + "";
        p_wf_processName = pObj[1] + "";
        p_wf_processType = pObj[3] + "";//0.固定表单 1自由表单
        p_wf_remindField = pObj[13] + "";
        p_wf_formType = pObj[23] + "";//1信息 2 链接
        p_wf_url = pObj[24] + "";
        // Until an activity-specific form is known, the form id is the table id.
        p_wf_formId = p_wf_tableId;
        if (p_wf_processType.equals("") || p_wf_processType.equals("null"))
            p_wf_processType = "1";//默认情况下为自由表单



        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        // The module id is resolved from the table, and setStartCurFieldInfo below branches on it
        // ("1" versus any other value), so this lookup must come before that call.
        p_wf_moduleId = workFlowCommonBD.getModuleId(p_wf_tableId);


        // Only a non-empty value other than the literal "null" replaces p_wf_msgFrom; the
        // parameters below are copied whenever present, even when empty.
        if (request.getParameter("p_wf_msgFrom") != null
                && !request.getParameter("p_wf_msgFrom").toString().equals("")
                && !request.getParameter("p_wf_msgFrom").toString().equals(
                "null"))
            p_wf_msgFrom = request.getParameter("p_wf_msgFrom");
        if (request.getParameter("p_wf_mainLinkFile") != null)
            p_wf_mainLinkFile = request.getParameter("p_wf_mainLinkFile");

        if (request.getParameter("p_wf_mainLinkFile") != null)
            p_wf_mainLinkFile = request
                    .getParameter("p_wf_mainLinkFile");

        if (request.getParameter("rprocessId") != null)
            rprocessId = request.getParameter("rprocessId");

        if (request.getParameter("rtableId") != null)
            rtableId = request.getParameter("rtableId");

        if (request.getParameter("rrecordId") != null)
            rrecordId = request.getParameter("rrecordId");

        if (request.getParameter("portletSettingId") != null)
            portletSettingId = request
                    .getParameter("portletSettingId");

        if (request.getParameter("flushWithFun") != null)
            flushWithFun = request.getParameter("flushWithFun");

        if (request.getParameter("noNeedFlush") != null)
            noNeedFlush = request.getParameter("noNeedFlush");

        HttpSession session = request.getSession();

        // An explicit submitOrgName parameter wins; otherwise the session orgName is used, which
        // becomes the text "null" when that attribute is absent.
        if (request.getParameter("submitOrgName") != null
                && !request.getParameter("submitOrgName").toString().equals(
                "null")
                && !request.getParameter("submitOrgName").toString().equals("")) {

            submitOrgName = request.getParameter("submitOrgName");
        } else {

            submitOrgName = session.getAttribute("orgName") + "";
        }


        // A new start always offers exactly these two toolbar commands; setUpdateButton is not
        // called on this path.
        p_wf_modiButton = "Send,Relation";



        // Fills p_wf_cur_ModifyField and the hidden-field attributes from p_wf_moduleId,
        // p_wf_tableId and p_wf_processId, so all three must be set above.
        setStartCurFieldInfo();

        //设置子流程标记
        setStartSubProcinfo();
        //设置套打印章认证id
        setGraphverifyCode();
        //js扩展
        Object[] jsobj = bd.getJSMethodByProcessId(p_wf_processId);
        // Column 1 of the script row is the load hook and column 2 the before-save hook; a null
        // column becomes an empty string so the page can emit either one unconditionally.
        p_wf_jsLoadMethod = jsobj[1] == null ? "" : jsobj[1]
                .toString();
        p_wf_jsBefroeSaveMethod = jsobj[2] == null ? ""
                : jsobj[2].toString();
        //流程设计id转换
        initPoolInfo();


        // Logging runs last, after initPoolInfo may have replaced the module id.
        logInfo();
    }


    /**
     * 获取当前流程的流程信息
     * @param map
     */
    public boolean setUpdateInfo_workFlow(Map map) {
        // Returns true only when the open type is recognised, a lookup key is complete, the right
        // check passes where it applies, and at least one work row matches; callers should treat
        // false as nothing to show.
        logger.debug("开始 setUpdateInfo");
        boolean dealStatus = true;

        // The order of this select list is the contract for every obj[n] read later: for example
        // 10 wfWorkId, 25 workDoneWithDate, 27 initActivity, 41 workStatus and 42 to 44 the ezFlow
        // columns. Some columns appear twice and each copy takes its own index, so adding or
        // moving a column shifts the indexes used here and in setUpdateInfoWithObj.
        String viewSql = "aaa.workFileType, aaa.workCurStep, aaa.workTitle, aaa.workDeadLine, "
                + "aaa.workSubmitPerson, aaa.workSubmitTime, aaa.workType, aaa.workActivity, aaa.workTableId, aaa.workRecordId, "
                + "aaa.wfWorkId, aaa.workSubmitPerson, aaa.wfSubmitEmployeeId, aaa.workAllowCancel, aaa.workProcessId, aaa.workStepCount,"
                + "aaa.workMainLinkFile, aaa.workSubmitTime, aaa.workCurStep, aaa.creatorCancelLink, "
                + "aaa.isStandForWork, aaa.standForUserId, aaa.standForUserName,aaa.workCreateDate,aaa.submitOrg,aaa.workDoneWithDate,"
                + "aaa.emergence,aaa.initActivity,aaa.initActivityName,aaa.tranType, aaa.tranFromPersonId, aaa.processDeadlineDate,"
                + "aaa.wfCurEmployeeId,aaa.workDeadlineDate,aaa.fromUserId,aaa.fromUserName,aaa.submitOrg,aaa.isForkTask,aaa.forkStepCount,aaa.forkId"
                + ",aaa.fromforkActivityId ,aaa.workStatus "+
                ",aaa.isezFlow,aaa.ezFlowTaskId,aaa.ezFlowProcessInstanceId ";
        String fromSql = " com.cytenia.ezoffice.workflow.po.WFWorkPO aaa, com.cytenia.org.vo.usermanager.EmployeeVO vvv ";
        // Every query joins the work row to its current employee and keeps only rows with
        // workListControl 1; the branches below only append further conditions.
        String whereSql = " where aaa.wfCurEmployeeId=vvv.empId  and aaa.workListControl = 1   ";

        HttpSession session = request.getSession();
        // The branches that filter by the current employee parse this value with new Long, so the
        // session userId must be numeric for them.
        String wfCurEmployeeId = session.getAttribute("userId") + "";

        Map varMap = new HashMap();

        // Default status "0"; each open type below replaces it and may narrow the status and
        // employee filter. Example: waitingRead yields status "2" and restricts to the current
        // user's rows with workStatus 2.
        String workStatus = "0";
        p_wf_workStatus = "0";

        //获取 这种类型下 的 状态 Id  哪些范围内的 操作状态
        if (p_wf_openType.equals("waitingView")) {
            workStatus = "102";
            p_wf_workStatus = "102";
        } else if (p_wf_openType.equals("modifyView")) {
            p_wf_workStatus = "102";
            workStatus = "102";
            // Restricts to statuses -1, -2, 1 and 100 without an employee filter; restarts below
            // use the same set.
            whereSql = whereSql + "   and aaa.workStatus  in (-1,-2,1,100) ";
        }
        //非自由流程退回可修改
        else if (p_wf_openType.equals("reStart") || p_wf_openType.equals("startAgain")) {
            p_wf_workStatus = "102";
            workStatus = "102";
            whereSql = whereSql + "   and aaa.workStatus  in (-1,-2,1,100) ";
        }
        else if (p_wf_openType.equals("waitingDeal")) {
            workStatus = "0";
            p_wf_workStatus = "0";
            whereSql = whereSql
                    + " and aaa.wfCurEmployeeId = :var_wfCurEmployeeId    and aaa.workStatus =0 ";
            varMap.put("var_wfCurEmployeeId", new Long(wfCurEmployeeId));

        } else if (p_wf_openType.equals("waitingRead")) {
            workStatus = "2";
            p_wf_workStatus = "2";
            whereSql = whereSql
                    + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId  and aaa.workStatus =2 ";
            varMap.put("var_wfCurEmployeeId", new Long(wfCurEmployeeId));

        } else if (p_wf_openType.equals("readed")) {
            p_wf_workStatus = "102";
            workStatus = "102";
            whereSql = whereSql
                    + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId  and aaa.workStatus =102 ";
            varMap.put("var_wfCurEmployeeId", new Long(wfCurEmployeeId));

        } else if (p_wf_openType.equals("myUnderWaitingDeal")) {
            // Pending rows of any employee, unlike waitingDeal, which also requires the current
            // user.
            p_wf_workStatus = "0";
            workStatus = "0";
            whereSql = whereSql + " and aaa.workStatus =0 ";
        } else if (p_wf_openType.equals("tran")) {
            p_wf_workStatus = "0";
            workStatus = "0";
            whereSql = whereSql + " and aaa.workStatus =0 ";
        } else if (p_wf_openType.equals("myTask")) {
            // The status is taken from the row afterwards (column 41), so only the set of allowed
            // statuses is filtered here.
            whereSql = whereSql
                    + " and aaa.wfCurEmployeeId =:var_wfCurEmployeeId  and aaa.workStatus in(-2,-1,1,100) ";
            varMap.put("var_wfCurEmployeeId", new Long(wfCurEmployeeId));

        } else if (p_wf_openType.equals("ibacked")) {

            // No filter is added; the status is later replaced by the stored workStatus of the
            // row.
            workStatus = "-1";
            p_wf_workStatus = "-1";
        }
        else if (p_wf_openType.equals("wf_ibacked")) {
        	  workStatus = "-1";
              p_wf_workStatus = "-1";
        }
        else if (p_wf_openType.equals("dealed") || p_wf_openType.equals("relation") || p_wf_openType.equals("ibacked") || p_wf_openType.equals("other") || p_wf_openType.equals("mailView") || p_wf_openType.equals("print")) {


        } else {
            // An unknown type clears p_wf_openType, which also makes every lookup branch below
            // fall through to the always-false condition.
            logger.debug("没有 属于类型");
            p_wf_openType = "";
            dealStatus = false;
        }
        // The wfWorkId request parameter is used only when no work id is already set.
        if (!judgeNotNull(p_wf_workId) && judgeNotNull(request.getParameter("wfWorkId"))) {
            p_wf_workId = request.getParameter("wfWorkId");
        }
        // Lookup keys are tried in a fixed order: work id; then table plus record id; then process
        // plus record id; then module plus record id when no table id is known. The first complete
        // set wins, and the later ones are ignored.
        if (judgeNotNull(p_wf_workId) && judgeNotNull(p_wf_openType)) {

            logger.debug("p_wf_workId   p_wf_openType 类型 1");
            // Only the work-id lookup checks the caller's right; on failure the filter is still
            // appended, but dealStatus false keeps the query from running.
            if (!judgeCallRight(BASE_MODULE_CODE, "")) {
                dealStatus = false;
            }
            logger.debug("dealStatus1 :" + dealStatus);
            whereSql = whereSql
                    + " and aaa.wfWorkId =:var_workId";
            // The work id must be numeric; new Long throws NumberFormatException otherwise, and
            // nothing here catches it.
            varMap.put("var_workId", new Long(p_wf_workId));

        }

        //根据recordId tableId 查询
        else if (judgeNotNull(p_wf_recordId)
                && judgeNotNull(p_wf_tableId) && judgeNotNull(p_wf_openType)) {
            logger
                    .debug("p_wf_recordId   p_wf_tableId  p_wf_openType 类型 2");
            whereSql = whereSql
                    + "   and aaa.workTableId =:var_tableId    and  aaa.workRecordId=:var_recordId ";
            varMap.put("var_tableId", new Long(p_wf_tableId));
            varMap.put("var_recordId", new Long(p_wf_recordId));

        }
        //根据recordId processId 查询
        else if (judgeNotNull(p_wf_recordId)
                && judgeNotNull(p_wf_processId) && judgeNotNull(p_wf_openType)) {
            logger
                    .debug("p_wf_recordId   p_wf_processId  p_wf_openType 类型 3");
            whereSql = whereSql
                    + "   and aaa.workProcessId =:var_processId   and  aaa.workRecordId=:var_recordId ";
            varMap.put("var_processId", new Long(p_wf_processId));
            varMap.put("var_recordId", new Long(p_wf_recordId));
        }

        //根据moduleId 取表id, 再根据 recordId 复合条件查找
        else if (judgeNotNull(p_wf_recordId) && judgeNotNull(p_wf_moduleId)
                && judgeNotNull(p_wf_openType) && !judgeNotNull(p_wf_tableId)) {
            // Module 13 in modifyView matches by record id and four fixed workFileType title
            // patterns instead of by table id, while still resolving p_wf_tableId from the module
            // for later steps.
            if (p_wf_openType.equals("modifyView")
                    && p_wf_moduleId.equals("13")) {
                logger
                        .debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 400");
                p_wf_tableId = getTableIdByModuleId(p_wf_moduleId);
                logger.debug("p_wf_tableId:" + p_wf_tableId);
                logger.debug("dealStatus:" + dealStatus);


                whereSql = whereSql
                        + "  and  aaa.workRecordId=:var_recordId   ";
                whereSql = whereSql
                        + " and ( aaa.workFileType like :var_wp1  or aaa.workFileType like :var_wp2  or aaa.workFileType like :var_wp3 or aaa.workFileType like :var_wp4 )";
                varMap.put("var_recordId", new Long(p_wf_recordId));
                varMap.put("var_wp1", "%采购进货流程%");
                varMap.put("var_wp2", "%领用出库流程%");
                varMap.put("var_wp3", "%领用退库流程%");
                varMap.put("var_wp4", "%物品退货流程%");
                // Both module branches set dealStatus to true regardless of its earlier value.
                dealStatus = true;
            } else {
                logger
                        .debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 4");
                p_wf_tableId = getTableIdByModuleId(p_wf_moduleId);
                logger.debug("p_wf_tableId:" + p_wf_tableId);
                logger.debug("dealStatus:" + dealStatus);

                whereSql = whereSql
                        + "   and aaa.workTableId =:var_tableId   and  aaa.workRecordId=:var_recordId ";
                varMap.put("var_tableId", new Long(p_wf_tableId));
                varMap.put("var_recordId", new Long(p_wf_recordId));
                dealStatus = true;
            }

        } else {

            logger
                    .debug("p_wf_recordId   p_wf_moduleId  p_wf_openType   !p_wf_tableId 类型 5");
            // With no usable key, the condition 1<0 keeps the query from matching anything, which
            // leads to dealStatus false below.
            whereSql = whereSql + " and 1<0 ";

        }
        //查询符合条件的出现的集合

        List workList = null;

        // The query runs only while dealStatus is true; an exception is printed and leaves
        // workList null, which then counts as no match.
        try {
            if (dealStatus) {
                Dbutil dbUtil = new Dbutil();
                String hql = " select " + viewSql + "  from  " + fromSql + " " + whereSql;

                workList = dbUtil.getDataListByHQL(hql, varMap);
                logger.debug("hql:"+hql);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Object[] obj = null;
        if (workList != null && workList.size() > 0) {
            // Only the first matching row is used, even if several match.
            obj = (Object[]) workList.get(0);

            // For dealed and waitingView, a set workDoneWithDate (column 25) gives status 1012 and
            // a null one gives 1011; setUpdateButton offers Undo and Wait only for 1011, and
            // dealWFOnlineUser takes a lock for both.
            if (p_wf_openType.equals("dealed") || p_wf_openType.equals("waitingView")) {
                if (obj[25] != null) {
                    workStatus = "1012";
                    p_wf_workStatus = "1012";
                } else {
                    workStatus = "1011";
                    p_wf_workStatus = "1011";
                }
            }
            // These types take the stored workStatus (column 41), or "100" when it is null.
            // Example: a row with workStatus -2 gives p_wf_workStatus "-2", which picks the -2
            // branch of the myTask buttons.
            if (p_wf_openType.equals("myTask") || p_wf_openType.equals("ibacked")||p_wf_openType.equals("reStart")) {
                workStatus = obj[41] == null ? "100" : obj[41] + "";
                p_wf_workStatus = obj[41] == null ? "100" : obj[41] + "";
            }


            // Copies the row into the p_wf_ fields; every call after this relies on the table,
            // record, process and activity ids it sets.
            setUpdateInfoWithObj(obj);
            //非自由信息重新启动时，获取相应模板页面定义的隐藏域和只读域。
            if (p_wf_openType.equals("reStart") || p_wf_openType.equals("startAgain")) {
                // A restart reuses the start-time field rules and the remind field instead of the
                // per-activity rules of setUpdateFieldInfo.
                setStartCurFieldInfo();
                ProcessBD processBD = new ProcessBD();
                p_wf_remindField = processBD.getRemindField(p_wf_processId);
            } else {
                setUpdateFieldInfo();
            }


            // The protect, comment, draft and view-date steps all read p_wf_tableId, p_wf_recordId
            // and p_wf_workId as taken from the row.
            setProtectField();

            getCommentList();

            // Records that the current user viewed this work item.
            setViewDate();
        } else {
            // No row means nothing to open, whatever the open type.
            dealStatus = false;
        }
        if (dealStatus) {
            // When another online user holds the lock, the toolbar is emptied except for Viewtext
            // in modules 2, 3 and 34; otherwise the normal button rules apply.
            boolean onlineStatus = dealWFOnlineUser();
            if (onlineStatus) {
                p_wf_modiButton = "";
                if (p_wf_moduleId.equals("2") || p_wf_moduleId.equals("3") || p_wf_moduleId.equals("34")) {
                    p_wf_modiButton = "Viewtext";
                }
            } else {
                setUpdateButton();
            }
            setGraphverifyCode();
            // Reads the extend-main-table flag of the current activity that setUpdateInfoWithObj
            // resolved.
            intExtendMainTable();
            if (p_wf_openType.equals("reStart") || p_wf_openType.equals("startAgain")) {
                // A restart is submitted under the current user's organisation, not the one stored
                // on the work row.
                p_wf_submitOrgName = session.getAttribute("orgName") + "";
                submitOrgName = session.getAttribute("orgName") + "";
            }
            //js扩展
            ProcessBD bd = new ProcessBD();
            // Script hooks are looked up for the current activity here, whereas a new start uses
            // the process-level hooks.
            Object[] jsobj = bd.getJSMethodByProcessIdActivityId(p_wf_processId, p_wf_cur_activityId);
            p_wf_jsLoadMethod = jsobj[1] == null ? "" : jsobj[1]
                    .toString();
            p_wf_jsBefroeSaveMethod = jsobj[2] == null ? ""
                    : jsobj[2].toString();
            //流程设计id转换
            initPoolInfo();

        }
        logInfo();
        logger.debug("dealStatus：" + dealStatus);
        logger.debug("结束 setUpdateInfo");
        return dealStatus;
    }


    /**
     * 将老的processId 转换为新的流程Id
     */
    private void initPoolInfo() {
        // Runs only when no pool process id is known yet, so a value already set is kept.
        // p_wf_processId must be numeric for new Long. When a mapping row exists it overwrites
        // p_wf_moduleId with the pool module id; with no row all fields stay unchanged.
        if (p_wf_pool_processId == null || p_wf_pool_processId.equals("") || p_wf_pool_processId.equals("null")) {
            BPMProcessBD bd = new BPMProcessBD();
            BPMProcessPO poolPO = bd.loadBPMProcessPOByOldProcessId(new Long(p_wf_processId));
            if(poolPO!=null){
                p_wf_moduleId = poolPO.getPoolModuleId()+"";
                p_wf_pool_formType = poolPO.getPoolFormType()+"";
                p_wf_pool_processId = poolPO.getPoolProcessId()+"";
                p_wf_pool_processType = poolPO.getPoolProcessType()+"";
            }
        }

    }


    private void setGraphverifyCode() {
        EncryptUtil util = new EncryptUtil();
        // Both open paths call this after p_wf_processId has its final value, so the derived code
        // matches the process actually shown.
        p_wf_graphverifyCode = util.getSysEncoderKeyVlaue("wfWorkFlowProcessId", p_wf_processId, "WFProcessAction");
    }


    private void intExtendMainTable() {
        // Reads one column of the current activity's row; when no row exists or the query fails,
        // p_wf_extendMainTable keeps its previous value. The activity id is bound as a string.
        String sql = " SELECT EXTENDMAINTABLE   FROM   WF_ACTIVITY    WHERE   WF_ACTIVITY_ID=:AID";
        Dbutil db = new Dbutil();
        Map varMap = new HashMap();
        varMap.put("AID", p_wf_cur_activityId);
        List list;
        try {
            list = db.getDataListBySQL(sql, varMap);
            if (list != null && list.size() > 0) {
                Object[] obj = (Object[]) list.get(0);
                p_wf_extendMainTable = obj[0] + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //获取 工具条设置
    private void setUpdateButton() {
        // Builds p_wf_modiButton as a comma-separated list of toolbar commands from the open type,
        // the work status, the module id and the activity's configured operButton string. Most
        // tests are substring searches on operButton, and order matters wherever a later step
        // removes a token added earlier.
        logger.debug("开始setUpdateButton");
        WorkFlowBD workFlowBD = new WorkFlowBD();
        ActivityVO avo = null;
        // The activity configuration is read only for a real activity id; otherwise operButton
        // stays empty and only the fixed tokens of each branch are added.
        if (p_wf_cur_activityId!=null &&! p_wf_cur_activityId.equals("") &&! p_wf_cur_activityId.equals("null")){
        avo = workFlowBD.getProceedActiVO(p_wf_tableId,
                p_wf_recordId, p_wf_cur_activityId, "0");
        }
        WorkVO workVO = new WorkVO();
        // workVO is filled only when work, table and record ids are all present, and it is used
        // only by the Undo checks of the dealed branch; Long.valueOf requires those ids to be
        // numeric.
        if (p_wf_workId != null && !"".equals(p_wf_workId)
                && !"null".equals(p_wf_workId) && p_wf_tableId != null
                && !"".equals(p_wf_tableId) && !"null".equals(p_wf_tableId)
                && p_wf_recordId != null && !"".equals(p_wf_recordId)
                && !"null".equals(p_wf_recordId)) {
            workVO.setId(Long.valueOf(p_wf_workId));
            workVO.setTableId(Long.valueOf(p_wf_tableId));
            workVO.setRecordId(Long.valueOf(p_wf_recordId));
            workVO.setStepCount(p_wf_stepCount);
            workVO.setIsForkTask(p_wf_isForkTask); //是否由分支环节（任务）转到此环节，1： 是，0： 否
            workVO.setForkStepCount(p_wf_forkStepCount); //记录 tran passround 到此step
            workVO.setForkId(p_wf_forkId); //记录 tran passround 到此Id

        }

        String operButton = "";
        if (avo != null) {
            operButton = avo.getOperButton();
        }
        logger.debug("operButton:" + operButton);
        logger.debug("p_wf_modiButton setUpdateButton:" + p_wf_modiButton);
        if (p_wf_openType.equals("waitingDeal")) {
            // Pending work starts from CompleteTask and adds one token per configured command.
            p_wf_modiButton = "CompleteTask";

            // Modules 1, 2, 3, 34 and 200 to 300 inclusive also get Saveclose. The range test
            // parses p_wf_moduleId, so a non-numeric module id throws NumberFormatException unless
            // one of the string tests already matched.
            if (("1".equals(p_wf_moduleId) || "2".equals(p_wf_moduleId)
                    || "3".equals(p_wf_moduleId) || "34".equals(p_wf_moduleId)
                    || ((Integer.parseInt(p_wf_moduleId) >= 200) && (Integer
                    .parseInt(p_wf_moduleId) <= 300)))) {

                p_wf_modiButton += ",Saveclose";

            }

            if (operButton.indexOf("Writetext") != -1) {
                p_wf_modiButton += ",WritetextModi";
            }

            if (operButton.indexOf("Imptext") != -1) {
                p_wf_modiButton += ",Imptext";
            }

            // Manageracc replaces Viewacc. Because Viewacc can still be appended further down, the
            // same removal is repeated after that point.
            if (operButton.indexOf("Manageracc") != -1) {
                p_wf_modiButton += ",Manageracc";
                p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewacc", "");
            }

            if (operButton.indexOf("Back") != -1) {
                p_wf_modiButton += ",Back";
            }

            if (operButton.indexOf("AddSign") != -1) {
                p_wf_modiButton += ",AddSign";
            }

            // Appending "cmd" lets a Tran token at the very end match while TranRead does not:
            // "cmdTran" + "cmd" contains "Trancmd", but "cmdTranRead" + "cmd" does not.
            if ((operButton + "cmd").indexOf("Trancmd") != -1) {
                p_wf_modiButton += ",Tran";
            }

            if (operButton.indexOf("Selfsend") != -1) {
                p_wf_modiButton += ",Selfsend";
            }

            if (operButton.indexOf("Relation") != -1) {
                p_wf_modiButton += ",Relation";
            }

            if (operButton.indexOf("AddNew") != -1) {
                p_wf_modiButton += ",AddNew";
            }

            if (operButton.indexOf("EmailSend") != -1) {
                p_wf_modiButton += ",EmailSend";
            }

            if (operButton.indexOf("Delete") != -1) {
                p_wf_modiButton += ",Delete";
            }

            if (operButton.indexOf("Print") != -1) {
                p_wf_modiButton += ",Print";
            }

            if (operButton.indexOf("Viewtext") != -1) {
                p_wf_modiButton += ",Viewtext";
            }

            if (operButton.indexOf("Viewacc") != -1) {
                p_wf_modiButton += ",Viewacc";
            }

            if (operButton.indexOf("Printcomm") != -1) {
                p_wf_modiButton += ",Printcomm";
            }

            if (operButton.indexOf("Printtext") != -1) {
                p_wf_modiButton += ",Printtext";
            }


            // Second removal, needed because Viewacc may have been appended after the first one.
            if (operButton.indexOf("Manageracc") != -1) {
                p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewacc", "");
            }

            if (operButton.indexOf("Document") != -1) {
                p_wf_modiButton += ",Document";
            }

            if (operButton.indexOf("Textmanager") != -1) {
                p_wf_modiButton += ",Textmanager";
            }

            // Readtext and Savefile each remove Viewtext, so the read or save text command takes
            // its place in the toolbar.
            if (operButton.indexOf("Readtext") != -1) {
                p_wf_modiButton += ",Readtext";
                p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewtext", "");
            }

            // Matching on "cmdSavefile" keeps a ReSavefile token from also enabling Savefile,
            // since "cmdReSavefile" does not contain "cmdSavefile".
            if (operButton.indexOf("cmdSavefile") != -1) {
                p_wf_modiButton += ",Savefile";
                p_wf_modiButton = p_wf_modiButton.replaceAll(",Viewtext", "");
            }

            if (operButton.indexOf("Code") != -1) {
                p_wf_modiButton += ",Code";
            }

            if (operButton.indexOf("Toselfdept") != -1) {
                p_wf_modiButton += ",Toselfdept";
            }

            if (operButton.indexOf("Sendclose") != -1) {
                p_wf_modiButton += ",Sendclose";
            }

            if (operButton.indexOf("ReSavefile") != -1) {
                p_wf_modiButton += ",ReSavefile";
            }

            if (operButton.indexOf("GovUnionTask") != -1) {
                p_wf_modiButton += ",GovUnionTask";
            }

        } else if (p_wf_openType.equals("waitingRead")) {
            // Read-only recipients get CompleteTask plus feedback and forwarding options; modules
            // 2, 3 and 34 get fixed view and print tokens regardless of operButton.
            p_wf_modiButton = "CompleteTask";

            if (operButton.indexOf("Feedback") != -1) {
                p_wf_modiButton += ",Feedback";
            }

            if (operButton.indexOf("TranRead") != -1) {
                p_wf_modiButton += ",TranRead";
            }

            if ("2".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
            if ("3".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewacc,Printcomm,Printtext";
            if ("34".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewtext,Viewacc";

            if (operButton.indexOf("EmailSend") != -1) {
                p_wf_modiButton += ",EmailSend";
            }


            if (operButton.indexOf("AddNew") != -1) {
                p_wf_modiButton += ",AddNew";
            }

            if (operButton.indexOf("Print") != -1) {
                p_wf_modiButton += ",Print";
            }

        } else if (p_wf_openType.equals("dealed")) {
            // The list starts empty here, so it begins with a comma, for example ",Undo,Wait".
            p_wf_modiButton = "";
            // Status 1011 (no done date) allows actions that still affect the work; the done case
            // keeps only return, feedback, view and print tokens.
            if (p_wf_workStatus.equals("1011")) {
                //判断撤销是否具备撤销条件
                if (p_wf_isForkTask.equals("1")) {
                    if ((operButton.indexOf("Undo") != -1)
                            && wfbd.showUndoButton_fork(workVO)) {
                        p_wf_modiButton += ",Undo";
                    }
                } else {
                    if ((operButton.indexOf("Undo") != -1)
                            && wfbd.showUndoButton(workVO)) {
                        p_wf_modiButton += ",Undo";
                    }
                }

                if (operButton.indexOf("Wait") != -1) {
                    p_wf_modiButton += ",Wait";
                }
                if (operButton.indexOf("Feedback") != -1) {
                    p_wf_modiButton += ",Feedback";
                }
                if ((operButton.indexOf("Return") != -1)) {
                    p_wf_modiButton += ",Return";
                }

                if (operButton.indexOf("Print") != -1) {
                    p_wf_modiButton += ",Print";
                }
                if ("2".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
                if ("3".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewacc,Printcomm";

                if ("34".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc";

                if (operButton.indexOf("Addperson") != -1) {
                    p_wf_modiButton += ",Addperson";
                }
                if (operButton.indexOf("EmailSend") != -1) {
                    p_wf_modiButton += ",EmailSend";
                }
                if (operButton.indexOf("AddNew") != -1) {
                    p_wf_modiButton += ",AddNew";
                }
            } else {

                if ((operButton.indexOf("Return") != -1)) {
                    p_wf_modiButton += ",Return";
                }
                if (operButton.indexOf("Feedback") != -1) {
                    p_wf_modiButton += ",Feedback";
                }
                operButton.indexOf("Print");

                if ("2".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
                if ("3".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewacc,Printcomm";
                if ("34".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc";
                if (operButton.indexOf("EmailSend") != -1) {
                    p_wf_modiButton += ",EmailSend";
                }
                if (operButton.indexOf("AddNew") != -1) {
                    p_wf_modiButton += ",AddNew";
                }
                // In the done case, Print comes from the process-level print setting rather than
                // from operButton.
                boolean canPrint = wfbd.getProcessCanPrint(p_wf_processId);
                if (canPrint) {
                    p_wf_modiButton += ",Print";
                }
            }

        } else if (p_wf_openType.equals("readed")) {
            p_wf_modiButton = "";
            // TranRead is hidden when the page is reached with fromEailTransmit=1; that same flag
            // forces AddNew below even without the AddNew command.
            if (operButton.indexOf("TranRead") != -1 && (request.getParameter("fromEailTransmit") == null || !request.getParameter("fromEailTransmit").toString().equals("1"))) {
                p_wf_modiButton += ",TranRead";
            }

            if ("2".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
            if ("3".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewacc,Printcomm,Printtext";

            if ("34".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewtext,Viewacc";

            if (operButton.indexOf("EmailSend") != -1) {
                p_wf_modiButton += ",EmailSend";
            }
            //减少邮件中脱离信息平台的转发
            if (request.getParameter("fromEailTransmit") != null && request.getParameter("fromEailTransmit").toString().equals("1")) {
                p_wf_modiButton += ",AddNew";
            } else {
                if (operButton.indexOf("AddNew") != -1) {
                    p_wf_modiButton += ",AddNew";
                }
            }
            if (operButton.indexOf("Print") != -1) {
                p_wf_modiButton += ",Print";
            }

        } else if (p_wf_openType.equals("myTask")) {
            // The tokens for the user's own submitted work depend on the stored status taken from
            // column 41 of the row.
            p_wf_modiButton += " ";
            if ("1".equals(p_wf_workStatus)) {
                if (operButton.indexOf("Print") != -1) {
                    p_wf_modiButton += ",Print";
                }
                p_wf_modiButton += ",Wait";
                if ("2".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
                if ("3".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewacc,Printcomm";
                if ("34".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc";
                if (operButton.indexOf("Cancel") != -1) {
                    p_wf_modiButton += ",Cancel";
                }

                if (operButton.indexOf("EmailSend") != -1) {
                    p_wf_modiButton += ",EmailSend";
                }

                if (operButton.indexOf("AddNew") != -1) {
                    p_wf_modiButton += ",AddNew";
                }

            } else if ("100".equals(p_wf_workStatus)) {
                // Status 100 takes Print from the process setting and always offers EmailSend.
                boolean canPrint = wfbd.getProcessCanPrint(p_wf_processId);
                if (canPrint) {
                    p_wf_modiButton += ",Print";
                }
                if ("2".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
                if ("3".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewacc,Printcomm";
                if ("34".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc";
                p_wf_modiButton += ",EmailSend";

                if (operButton.indexOf("AddNew") != -1) {
                    p_wf_modiButton += ",AddNew";
                }

            } else if ("-1".equals(p_wf_workStatus)) {
                if ("2".equals(p_wf_moduleId))
                    ;
                if ("3".equals(p_wf_moduleId))
                    ;
                if ("34".equals(p_wf_moduleId))
                    ;

            } else if ("-2".equals(p_wf_workStatus)) {
                if ("2".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc,Printcomm,Printtext";
                if ("3".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewacc,Printcomm,Printtext";
                if ("34".equals(p_wf_moduleId))
                    p_wf_modiButton += ",Viewtext,Viewacc";
            }

        } else if (p_wf_openType.equals("ibacked")) {
            p_wf_modiButton = "";
        } else if (p_wf_openType.equals("reStart") || p_wf_openType.equals("startAgain")) {
        	 p_wf_modiButton = "Send,Relation";
        } else if (p_wf_openType.equals("modifyView")) {
            // modifyView drops EmailSend once the work has status 100.
            p_wf_modiButton = "Print,EmailSend,Wait";
            if ("100".equals(p_wf_workStatus)) {
                p_wf_modiButton = "Print,Wait";
            }
        } else if (p_wf_openType.equals("mailView")) {
            //新窗口查信息
            p_wf_modiButton = "Print,EmailSend,Wait";
        } else if (p_wf_openType.equals("waitingView")) {
            p_wf_modiButton = "Print,EmailSend";
            if ("2".equals(p_wf_moduleId))
                p_wf_modiButton += ",Viewtext";
        } else if (p_wf_openType.equals("relation")) {
            p_wf_modiButton = "Print";
            if (p_wf_moduleId.equals("2") || p_wf_moduleId.equals("34")) {
                p_wf_modiButton = "Print,Viewtext";
            }
        } else if (p_wf_openType.equals("myUnderWaitingDeal")) {
            p_wf_modiButton = "";
        }

        // These exchange tokens are appended for every open type whenever the activity is
        // configured with them.
        if (operButton.indexOf("Toreceive") != -1) {
            p_wf_modiButton += ",Toreceive";
        }

        if (operButton.indexOf("Tosend") != -1) {
            p_wf_modiButton += ",Tosend";
        }

        if (operButton.indexOf("Tocheck") != -1) {
            p_wf_modiButton += ",Tocheck";
        }

        if (operButton.indexOf("GovExchange") != -1) {
            p_wf_modiButton += ",GovExchange";
        }
        if (p_wf_moduleId.equals("15") || p_wf_moduleId.equals("16")) {
            if (p_wf_openType.equals("waitingDeal")
                    || p_wf_openType.equals("waitingRead")) {
            }
        }

        // Custom EXT buttons are collected for all types except a restart, and only when the
        // activity has a non-empty operButton string.
        if (!p_wf_openType.equals("startOpen ")
                && !p_wf_openType.equals("reStart")
                && !p_wf_openType.equals("startAgain")
                && operButton != null && !operButton.equals("") && !operButton.equals("null")) {
            initExtendButton(operButton);
        }

        logger.debug("p_wf_modiButton:" + p_wf_modiButton);
        logger.debug("结束setUpdateButton");
    }

    /**
     * 安装流程的 步骤 状态  获取 当前 步骤 的 可写字段信息
     */
    private void setStartCurFieldInfo() {

        // hideField holds the process's non-writable fields and is also passed to the page; module
        // 1 matches it against real column names, and other modules against PO field names.
        WorkFlowBD workFlowBD = new WorkFlowBD();

        List fieldList = workFlowBD.getSimpleField(p_wf_moduleId, p_wf_tableId);

        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        String hideField = workFlowCommonBD.getNoWriteField(p_wf_processId);

        request.setAttribute("hideField", hideField);

        //如果自由
        if (p_wf_moduleId.equals("1")) {
            setStartUserDefinedFieldInfo(fieldList, hideField);
        } else {
            setStartFinalFieldInfo(fieldList, hideField);
        } // end if
    }

    /**
     * 如果是自由流程 配置 获取自由流程的表单的所有信息
     *
     * @param allField
     * @param nowriteStrs
     */
    private void setStartUserDefinedFieldInfo(List allField, String nowriteStrs) {
        // Appends every field not listed in nowriteStrs to p_wf_cur_ModifyField as $name$, then
        // builds the process hidden-field list the same way. Example: fields title and memo with
        // nowriteStrs "$memo$" add "$title$". Matching on the delimited form keeps "$amount$" from
        // matching inside "$amount2$".
        logger.debug("开始 setStartUserDefinedFieldInfo");
        logger.debug("nowriteStrs:" + nowriteStrs);
        logger.debug("allField size:" + allField.size());
        if (allField != null && allField.size() > 0) {
            int len = allField.size();
            SimpleFieldVO simpleFieldVO = null;
            for (int i = 0; i < len; i++) {

                simpleFieldVO = (SimpleFieldVO) allField.get(i);
                logger.debug("simpleFieldVO.getRealName():"+simpleFieldVO.getRealName());
                if (nowriteStrs == null
                        || nowriteStrs.indexOf("$"
                        + simpleFieldVO.getRealName() + "$") < 0) {
                    p_wf_cur_ModifyField += "$" + simpleFieldVO.getRealName()
                            + "$";
                }

            }
        }
        logger.debug("p_wf_cur_ModifyField:"+p_wf_cur_ModifyField);
        ProcessBD processBD = new ProcessBD();

        String concealFieldString = "";

        // Each hidden field name is wrapped in $ markers; the result goes both to
        // p_wf_concealField and to the concealField request attribute.
        List list = processBD.getHiddenFieldList(p_wf_processId);

        Object obj = null;
        String hiddenFieldName = null;
        for (int i = 0; i < list.size(); i++) {

            obj = list.get(i);
            hiddenFieldName = obj + "";
            concealFieldString = concealFieldString + "$" + hiddenFieldName
                    + '$';
        }

        p_wf_concealField = concealFieldString;

        request.setAttribute("concealField", concealFieldString);

        // The attribute and field relation lists for the form are passed to the page unchanged.
        List attributelist = processBD.getAttributeRealteList(p_wf_processId);
        request.setAttribute("attributeRelateList", attributelist);

        List fieldRelateList = processBD.getFiledRealteList_forForm(p_wf_processId);
        request.setAttribute("fieldRelateList", fieldRelateList);

        logger.debug("结束 setStartUserDefinedFieldInfo");

    }

    /**
     * 获取最终信息
     *
     * @param allField
     * @param nowriteStrs
     */
    private void setStartFinalFieldInfo(List allField, String nowriteStrs) {


        // Same writable-field rule as the user-defined case, but keyed by the PO field name; no
        // hidden fields are set here.
        if (allField != null && allField.size() > 0) {
            int len = allField.size();
            SimpleFieldVO simpleFieldVO = null;
            for (int i = 0; i < len; i++) {

                simpleFieldVO = (SimpleFieldVO) allField.get(i);
                if (nowriteStrs == null
                        || nowriteStrs.indexOf("$" + simpleFieldVO.getPoField()
                        + "$") < 0) {
                    p_wf_cur_ModifyField += "$" + simpleFieldVO.getPoField()
                            + "$";
                }
            }
        }
        ProcessBD processBD = new ProcessBD();

        List attributelist = processBD.getAttributeRealteList(p_wf_processId);
        request.setAttribute("attributeRelateList", attributelist);

        List fieldRelateList = processBD.getFiledRealteList_forForm(p_wf_processId);
        request.setAttribute("fieldRelateList", fieldRelateList);

        logger.debug("结束 setStartUserDefinedFieldInfo");


    }

    /**
     * 是否存在子流程
     */
    private void setStartSubProcinfo() {
        // Any isSubProcWork parameter, even an empty one, marks the start as a sub-process work.
        if (request.getParameter("isSubProcWork") != null)
            p_wf_isSubProcWork = "1";
    }

    /**
     * 根据 当前 步骤 查询 该可写域  隐藏域 备注域 以便 jsp 页面 该域的 正常显示
     *
     */
    private void setUpdateFieldInfo() {
        // Derives the form id, remind field, comment field, writable fields and hidden fields for
        // the opened work item from the current activity, p_wf_workStatus and p_wf_processType, so
        // it must run after setUpdateInfoWithObj.
        WorkFlowBD workFlowBD = new WorkFlowBD();

        ProcessBD p_BD = new ProcessBD();
        List v_processlist = p_BD.getProcInfo(p_wf_processId);
        if (v_processlist != null && v_processlist.size() > 0) {

            Object[] v_obj = (Object[]) v_processlist.get(0);

            p_wf_formType = v_obj[23] + "";//1信息 2 链接
            p_wf_url = v_obj[25] + "";
            // Column 36 is read only when the process row is long enough; otherwise comments are
            // treated as optional ("0").
            if (v_obj.length >= 37 && v_obj[36] != null) {
                p_wf_commentNotNull = v_obj[36] + "";
            } else {
                p_wf_commentNotNull = "0";
            }
        } else {

            // With no process row the form type falls back to "0".
            p_wf_formType = "0";
        }

        logger.debug("p_wf_workStatus:" + p_wf_workStatus);
        logger.debug("p_wf_cur_activityId:" + p_wf_cur_activityId);
        ActivityVO activityPO = null;
        //尝试取信息表单, 如果失败,让p_wf_formId = p_wf_tableId的老逻辑来做

        try {
            // The activity form is looked up only for a real activity id (not -100, 0 or "null");
            // a blank or "NULL" form id, or any exception, falls back to the table id.
            if (p_wf_cur_activityId != null && !"-100".equals(p_wf_cur_activityId) && !"0".equals(p_wf_cur_activityId) && !"null".equals(p_wf_cur_activityId)) {
                activityPO = workFlowBD.getProceedActiVO(p_wf_tableId, p_wf_recordId, p_wf_cur_activityId, p_wf_moduleId);
                p_wf_formId = (activityPO.getFormId() == null || activityPO.getFormId().equals("")
                        || activityPO.getFormId().toUpperCase().equals("NULL")) ? "" : activityPO.getFormId();
                request.setAttribute("activitydescription", activityPO.getActivityDescription());
            }
        } catch (Exception ee) {
            p_wf_formId = p_wf_tableId;

        }
        if (p_wf_formId == null || p_wf_formId.equals("") || p_wf_formId.equals("null")) {
            p_wf_formId = p_wf_tableId;
        }

        ProcessBD processBD = new ProcessBD();
        p_wf_remindField = processBD.getRemindField(p_wf_processId);

        try {
            if (!"0".equals(p_wf_cur_activityId) && p_wf_cur_activityId != null && activityPO != null) {
                // Status 2 (a read copy) uses the activity's pass-round comment field and type;
                // every other status uses the ordinary activity comment field.
                if ("2".equals(p_wf_workStatus)) {
                    p_wf_curCommField = activityPO.getPassRoundCommField() == null ? null
                            : activityPO.getPassRoundCommField();
                    p_wf_curPassRoundCommField = activityPO
                            .getPassRoundCommField() == null ? null
                            : activityPO.getPassRoundCommField();
                    p_wf_commFieldType = activityPO
                            .getPassRoundCommFieldType() == null ? null
                            : activityPO.getPassRoundCommFieldType();
                } else {
                    p_wf_curCommField = activityPO.getActiCommField() == null ? null
                            : activityPO.getActiCommField();
                    p_wf_commFieldType = activityPO.getActiCommFieldType() == null ? null
                            : activityPO.getActiCommFieldType();
                }
            }
        } catch (Exception ee) {
            logger.debug(ee);
            ee.printStackTrace();
        }
        // Outside modules 2, 3 and 34, a comment field type of -1 or 0 clears the comment field,
        // so no comment input is bound to it.
        if (!p_wf_moduleId.equals("2") && !p_wf_moduleId.equals("3") && !p_wf_moduleId.equals("34") && ("-1".equals(p_wf_commFieldType) || "0".equals(p_wf_commFieldType))) {
            p_wf_curCommField = "";
        }

        logger.debug("setUpdateFieldInfo p_wf_curCommField:" + p_wf_curCommField);
        logger.debug("setUpdateFieldInfo p_wf_commFieldType:" + p_wf_commFieldType);


        List list = null;
        Object obj = null;
        String[] fieldRow = null;
        String concealFieldString = "";
        StringBuffer readFiledString = new StringBuffer();
        // Writable fields come from the activity's read-write list only for pending work (status
        // 0) of process type 1 outside the view modes; rows flagged "1" are writable. Example:
        // rows [1,title] and [3,memo] add only "$title$".
        if (
                p_wf_workStatus.equals("0")
                        && !p_wf_openType.equals("modifyView")
                        && !p_wf_openType.equals("waitingView")
                        && p_wf_processType.equals("1")
                ) {

            list = workFlowBD.getRWList(p_wf_cur_activityId,
                    p_wf_tableId, p_wf_recordId, p_wf_moduleId);

            for (int i = 0; i < list.size(); i++) {
                fieldRow = (String[]) list.get(i);
                if (fieldRow[0].equals("1")) {
                    p_wf_cur_ModifyField += "$" + fieldRow[1] + "$";
                }
            }

        }
        concealFieldString = "";
        //modifyView和waitingView也设置隐藏域
        if (
                p_wf_workStatus.equals("0")
                        || p_wf_workStatus.equals("2")
                ) {
            if (p_wf_processType.equals("1")) {
                list = workFlowBD.getHideList(p_wf_cur_activityId,
                        p_wf_tableId, p_wf_recordId, p_wf_moduleId);

                for (int i = 0; i < list.size(); i++) {
                    fieldRow = (String[]) list.get(i);
                    if (fieldRow[0].equals("3")) {
                        concealFieldString += "$" + fieldRow[1] + "$";
                    }
                }
            }
        } else if (
                (p_wf_workStatus.equals("1011")
                        || p_wf_workStatus.equals("1012")
                        || p_wf_workStatus.equals("102")
                )
                        && p_wf_processType.equals("1")) {
            list = workFlowBD.getHideList(p_wf_cur_activityId,
                    p_wf_tableId, p_wf_recordId, p_wf_moduleId);

            for (int i = 0; i < list.size(); i++) {
                fieldRow = (String[]) list.get(i);
                if (fieldRow[0].equals("3")) {
                    concealFieldString += "$" + fieldRow[1] + "$";
                }
            }
        }



        // The submitter additionally gets the process-level hidden fields appended; the session
        // userId must be set, since toString is called on it.
        if (p_wf_submitPersonId != null && p_wf_submitPersonId.equals(request.getSession().getAttribute("userId").toString())) {
            list = processBD.getHiddenFieldList(p_wf_processId);
            obj = null;

            String hiddenFieldName = null;
            for (int i = 0; i < list.size(); i++) {
                obj = list.get(i);
                hiddenFieldName = obj + "";
                concealFieldString += "$" + hiddenFieldName + '$';
            }

        }

        p_wf_concealField = concealFieldString;

        List attributelist = processBD.getAttributeRealteList(p_wf_processId);
        request.setAttribute("attributeRelateList", attributelist);

        List fieldRelateList = processBD.getFiledRealteList_forForm(p_wf_processId);
        request.setAttribute("fieldRelateList", fieldRelateList);

    }

    /**
     * 获取 保护域 中的信息
     *  protectField_w=""
     */
    private void setProtectField() {

        // Builds a name=label; list from columns 1 and 2 of each protect row, e.g. rows
        // (x,amount,Amount) and (x,date,Date) give "amount=Amount;date=Date;". With no rows a
        // single default recordId entry is used, so the attribute is never empty.
        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        WorkFlowBD workFlowBD = new WorkFlowBD();
        List protectList_w = workFlowBD.getProtectList(p_wf_cur_activityId,
                p_wf_tableId, p_wf_recordId, p_wf_moduleId);

        String protectField_w = "";
        Object[] objP = null;
        for (int i = 0; i < protectList_w.size(); i++) {
            objP = (Object[]) protectList_w.get(i);
            protectField_w += objP[1].toString() + "=" + objP[2].toString() + ";";
        }
        if ("".equals(protectField_w))
            protectField_w = "recordId=标识;";
        request.setAttribute("protectField_w", protectField_w);

    }

    /**
     * 获取 审批历史记录 每个处理事情 的 审批意见
     */
    private void getCommentList() {

        // Passes the approval comments to the page and, for process type 1, also a condensed list
        // with one row per consecutive activity step.
        WorkFlowBD workFlowBD = new WorkFlowBD();
        List commentList_w = workFlowBD.getDealWithCommentNotBack(p_wf_tableId,
                p_wf_recordId, p_wf_processType);
        request.setAttribute("commentList_w", commentList_w);

        if (p_wf_processType.equals("1")) {
            List tmpList = new ArrayList();
            String[] commentRow = null;
            String[] tmpRow = null;
            String disActivityId = "";
            String disCurStepCount = "";
            String deal_isForkTask = "";
            String deal_forkStepCount = "";
            String deal_forkId = "";
            if (commentList_w != null && commentList_w.size() > 0) {
                for (int j = 0; j < commentList_w.size(); j++) {
                    commentRow = (String[]) commentList_w.get(j);
                    // Column 14 tells whether a row belongs to a fork task; non-fork rows are
                    // grouped by activity id (0) and step count (5), fork rows by activity id,
                    // fork step count (15) and fork id (16).
                    deal_isForkTask = commentRow[14];

                    if (deal_isForkTask.equals("0")) {
                        // Only the last kept row is compared, so a row is dropped only when it
                        // repeats its immediate predecessor's group. Example: A step 3, A step 3,
                        // B step 4 gives two rows.
                        if (disActivityId.equals(commentRow[0])
                                && disCurStepCount.equals(commentRow[5])) {


                        } else {
                            disActivityId = commentRow[0];
                            disCurStepCount = commentRow[5];
                            deal_forkStepCount = commentRow[15];
                            deal_forkId = commentRow[16];

                            // The condensed row keeps columns 0, 1, 5, 7, 8, 11, 9, 10 and 13 in
                            // that order, which the page reads by position.
                            tmpRow = new String[]{commentRow[0], commentRow[1], commentRow[5],
                                    commentRow[7], commentRow[8], commentRow[11],
                                    commentRow[9], commentRow[10], commentRow[13]};
                            tmpList.add(tmpRow);
                        }

                    } else {
                        if (disActivityId.equals(commentRow[0])
                                && deal_forkStepCount.equals(commentRow[15])
                                && deal_forkId.equals(commentRow[16])) {


                        } else {
                            disActivityId = commentRow[0];
                            disCurStepCount = commentRow[5];
                            deal_forkStepCount = commentRow[15];
                            deal_forkId = commentRow[16];
                            tmpRow = new String[]{commentRow[0], commentRow[1], commentRow[5],
                                    commentRow[7], commentRow[8], commentRow[11],
                                    commentRow[9], commentRow[10], commentRow[13]};
                            tmpList.add(tmpRow);
                        }

                    }
                }
            }


            request.setAttribute("commentTmpList", tmpList);
        }
        // The draft lookup runs for every process type.
        getDraftComment();
    }

    /**
     * 获取意见草稿
     */
    private void getDraftComment() {
        // Loads the current user's saved comment draft for this work; both p_wf_workId and the
        // session userId must be numeric. With no draft nothing is set, and query errors are
        // printed and ignored.
        HttpSession session = request.getSession();

        String userId = (session.getAttribute("userId")) + "";

        String sql = "select  CONTENT , COMMENTTYPE  from  WF_DEALWITHCOMMENT_DRAFT   where WORKID=:workId  and EMPID=:empId ";

        Dbutil dbutil = new Dbutil();
        Map varMap = new HashMap();
        varMap.put("workId", new Long(p_wf_workId));
        varMap.put("empId", new Long(userId));

        try {
            Object[] obj = dbutil.getFirstDataBySQL(sql, varMap);
            if (obj != null) {

                request.setAttribute("draftCotent", obj[0]);
                request.setAttribute("draftType", obj[1]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 给当前属性赋值
     */
    private void setUpdateInfoWithObj(Object[] obj) {
        // Copies the work row into fields using the index order of the select list in
        // setUpdateInfo_workFlow. The process name comes from workFileType (0), the process type
        // from workType (6), the current activity from initActivity (27), and the big activity
        // from workActivity (7) with its name from workCurStep (18).
        PropertiesUtil propertiesUtil = PropertiesUtil.getInstance();
        String contextPath = propertiesUtil.getRootPath();

        p_wf_workId = obj[10] + "";
        p_wf_tableId = obj[8] + "";
        p_wf_formId = p_wf_tableId;
        p_wf_processId = obj[14] + "";
        p_wf_recordId = obj[9] + "";
        p_wf_mainLinkFile = obj[16] + "";
        p_wf_processType = obj[6] + "";//0.固定表单 1自由表单
        p_wf_processName = obj[0] + "";
        p_wf_cur_activityId = obj[27] + "";
        p_wf_cur_activityName = obj[28] + "";		    //当前环节名称
        p_wf_cur_BigActivityId = obj[7] + "";         //流程所处的大环节Id

        p_wf_cur_BigActivityName = obj[18] + "";    //流程所处的大环节名称
        // When no sub-activity is recorded (empty, "null" or "0"), the big activity stands in as
        // the current activity.
        if (p_wf_cur_activityId == null || p_wf_cur_activityId.equals("")
                || p_wf_cur_activityId.equals("null")||p_wf_cur_activityId.equals("0")) {
            p_wf_cur_activityId = p_wf_cur_BigActivityId;
            p_wf_cur_activityName = p_wf_cur_BigActivityName;
        }
        p_wf_submitPerson = obj[11] + "";
        p_wf_submitPersonId = obj[12] + "";
        p_wf_submitTime = obj[17] + "";
        p_wf_stepCount = obj[15] + "";
        p_wf_isStandForWork = obj[20] + "";
        p_wf_standForUserId = obj[21] + "";
        p_wf_standForUserName = obj[22] + "";
        p_wf_tranType = obj[29] + "";
        p_wf_tranFromPersonId = obj[30] + "";
        p_wf_processDeadlineDate = obj[31] + "";
        p_wf_emergence = obj[26] + "";
        p_wf_fromUserId = obj[34] + "";
        p_wf_fromUserName = obj[35] + "";
        p_wf_submitOrgName = obj[36] + "";
        p_wf_isForkTask = obj[37] + "";
        p_wf_forkStepCount = obj[38] + "";
        p_wf_forkId = obj[39] + "";
        p_wf_fromforkActivityId = obj[40] + "";
        p_wf_isEzFlow = obj[42]+ "";
        p_wf_ezFlowTaskId = obj[43]+ "";
        p_wf_ezFlowProcessInstanceId = obj[44]+ "";

        // Fork and ezFlow values default to "0"; because they come from obj + "", a null column
        // arrives as the text "null" rather than as null.
        if (p_wf_isForkTask == null || p_wf_isForkTask.equals("") || p_wf_isForkTask.equals("null")) {
            p_wf_isForkTask = "0";
        }
        if (p_wf_forkStepCount == null || p_wf_forkStepCount.equals("") || p_wf_forkStepCount.equals("null")) {
            p_wf_forkStepCount = "0";
        }
        if (p_wf_forkId == null || p_wf_forkId.equals("") || p_wf_forkId.equals("null")) {
            p_wf_forkId = "0";
        }
        if(p_wf_isEzFlow==null || p_wf_isEzFlow.equals("") || p_wf_isEzFlow.equals("null")){
            p_wf_isEzFlow = "0";
        }
        if(p_wf_ezFlowTaskId==null || p_wf_ezFlowTaskId.equals("") || p_wf_ezFlowTaskId.equals("null")){
            p_wf_ezFlowTaskId = "0";
        }
        if(p_wf_ezFlowProcessInstanceId==null || p_wf_ezFlowProcessInstanceId.equals("") || p_wf_ezFlowProcessInstanceId.equals("null")){
            p_wf_ezFlowProcessInstanceId = "0";
        }

        p_wf_mainLinkFile = obj[16] + "";

        p_wf_nextIsForkTask = p_wf_isForkTask; //下一环节是否由分支环节转到
        logger.debug("开始取tips   p_wf_workId:" + p_wf_workId);
        p_wf_dealTips=new WorkFlowButtonBD().getDealTipsByWorkId(p_wf_workId);

        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        // The module id is recomputed from the row's table, replacing any value from the request;
        // getSubInfo and all later steps use this value.
        p_wf_moduleId = workFlowCommonBD.getModuleId(p_wf_tableId);


        getSubInfo();
    }

    /**
     * Only pending work loads sub-process data. The first row of getActivityClass_multi carries
     * the activity class, its sub-process setting and sub-process type; further rows are the
     * sub-process entries passed to the page. Type 1 also looks up the related sub work id. Other
     * open types get activity class 1 and an empty list.
     */
    private void getSubInfo() {
        //获取子流程信息 子流程可编辑
        if (p_wf_openType.equals("waitingDeal")) {
            WorkFlowBD include_workFlowBD = new WorkFlowBD();
            WorkFlowButtonBD wfbd = new WorkFlowButtonBD();
            List subProList = include_workFlowBD.getActivityClass_multi(p_wf_tableId, p_wf_recordId, p_wf_cur_activityId);
            // At least one row is required; an empty list throws IndexOutOfBoundsException here.
            String[] include_actiClass = (String[]) subProList.get(0);
            p_wf_activityClass = include_actiClass[0];
            String sub_activitySubProc = include_actiClass[1];
            String sub_subProcType = include_actiClass[2];
            String subProcWorkId = "";
            logger.debug("sub_subProcType:" + sub_subProcType);
            if (sub_subProcType.equals("1")) {
                subProcWorkId = wfbd.getSubWorkId(p_wf_cur_activityId, p_wf_tableId, p_wf_recordId);

            }
            List subProList_ = new ArrayList();
            if (subProList.size() > 1) {
                for (int i = 1; i < subProList.size(); i++) {
                    subProList_.add(subProList.get(i));
                }
            }
            request.setAttribute("subProList", subProList_);
            request.setAttribute("sub_subProcType", sub_subProcType);
            request.setAttribute("sub_activitySubProc", sub_activitySubProc);
            request.setAttribute("sub_subProcType", sub_subProcType);
            request.setAttribute("subProcWorkId", subProcWorkId);

        } else {
            p_wf_activityClass = "1";
            request.setAttribute("subProList", new ArrayList());
        }
    }

    /**
     * 通过流程类别ID向分类表中取一条数据
     *
     * @return
     */
    private String getTableIdByModuleId(String moduleId) {
        // Returns the id of the first access table for the module with form type 0; moduleId must
        // be numeric and at least one table must exist, or parseInt or get(0) throws.
        WorkFlowBD wfBD = new WorkFlowBD();
        ModuleVO moduleVO = new ModuleVO();
        moduleVO.setId(Integer.parseInt(moduleId));
        moduleVO.setFormType(0);//设置表单类型
        AccessTableVO tableVO = (AccessTableVO) wfBD.getAccessTable(moduleVO)
                .get(0);
        String tableId = String.valueOf(tableVO.getId());
        return tableId;
    }

    private void setViewDate() {
        // Writes a view log entry through setWorkViewedDate using the session userId, userName and
        // domainId, which must all be present because toString is called on them. The action text
        // is the current activity name followed by a fixed suffix; an empty or "null" name gives
        // the suffix alone.
        if (judgeNotNull(p_wf_workId)) {
            HttpSession session = request.getSession();
            WorkLogVO workLogVO = new WorkLogVO();
            workLogVO.setSendUserId(session.getAttribute("userId").toString());
            workLogVO.setSendUserName(session.getAttribute("userName").toString());
            workLogVO.setSendAction(((p_wf_cur_activityName == null || "".equals(p_wf_cur_activityName) || "null".equals(p_wf_cur_activityName)) ? "" : p_wf_cur_activityName) + "签收");
            workLogVO.setReceiveUserName(" ");
            workLogVO.setProcessId(p_wf_processId);
            workLogVO.setTableId(p_wf_tableId);
            workLogVO.setRecordId(p_wf_recordId);
            workLogVO.setDomainId(session.getAttribute("domainId").toString());
            WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
            workFlowButtonBD.setWorkViewedDate(p_wf_workId + "", workLogVO);

        }

    }

    /**
     * 处理锁信息
     * <p/>
     * 1. 没有锁	  	---	给当前用户加锁
     * 2. 有锁			---	判断锁是否锁在其他在线用户上, 没有则给当前用户加锁, 有则返回 true 屏蔽功能
     *
     * @return
     */
    private boolean dealWFOnlineUser() {

        // Returns true when another online user holds the edit lock on this work, which makes the
        // caller empty the toolbar. The view modes never lock and always return false.
        logger.debug("开始处理锁信息");
        if (p_wf_openType.equals("modifyView")
                || p_wf_openType.equals("waitingView")) {
            request.setAttribute("onlineUserValidate", Boolean.FALSE);
            return false;
        }

        //产生一个新的用于解锁的标记
        Random random = new Random();
        // A fresh random key identifies this page opening for the lock row it may create.
        String pageKey = random.nextLong() + "";
        //获取session中用户的基本信息
        HttpSession session = request.getSession();
        String onlineEditUser = "";
        String onlineEditUserName = "";
        String onlineWorkId = "";
        boolean onlineUserValidate = false;
        //封装查询条件
        Map para = new HashMap();
        // The same map is reused for the lookup, delete and set calls; workId is switched to the
        // old lock's work id for each delete and restored right after.
        para.put("recordId", p_wf_recordId);
        para.put("tableId", p_wf_tableId);
        para.put("processId", p_wf_processId);
        para.put("userAccount", session.getAttribute("userAccount").toString());
        para.put("userName", session.getAttribute("userName").toString());
        para.put("workId", p_wf_workId);
        para.put("pageKey", pageKey);
        //查询结果返回
        String[] userArr = wfbd.getWFOnlineUser(para);
        // userArr holds the locking account, its display name and its work id, in that order.
        onlineEditUser = userArr[0];
        onlineEditUserName = userArr[1];
        onlineWorkId = userArr[2];

        logger.debug("onlineEditUser：" + onlineEditUser);
        logger.debug("onlineWorkId：" + onlineWorkId);
        //判断是否已存在该用户编辑
        if (onlineEditUser != null && !onlineEditUser.equals("null") && !onlineEditUser.equals("")) {

            // An existing lock blocks only if its holder is still online.
            onlineUserValidate = new WorkFlowButtonBD().getOnlineUserByUserAccounts(onlineEditUser);
        }

        logger.debug("onlineUserValidate1：" + onlineUserValidate);
        // A lock held by the current account on this same work is released and never blocks.
        // onlineEditUser must not be null here, because equals is called on it.
        if (onlineEditUser.equals(session.getAttribute("userAccount").toString()) && onlineWorkId.equals(p_wf_workId)) {
            onlineUserValidate = false; //自己打开自己解锁操作
            para.put("workId", onlineWorkId);
            wfbd.delWFOnlineUser(para);
            para.put("workId", p_wf_workId);
        }

        logger.debug("onlineUserValidate2：" + onlineUserValidate);
        //判断流程信息锁并为其加上
        if (!onlineUserValidate && (("0").equals(p_wf_workStatus)
                                || "1012".equals(p_wf_workStatus)
                                || "1011".equals(p_wf_workStatus)) ) {
            //当前用户的workId有锁住的， 删除老的锁信息
            if (!"".equals(onlineEditUser)) {
                para.put("workId", onlineWorkId);
                wfbd.delWFOnlineUser(para);
                para.put("workId", p_wf_workId);
            }
            wfbd.setWFOnlineUser(para);
            //将当前用户信息放进去显示用
            onlineEditUser = session.getAttribute("userAccount").toString();
            onlineEditUserName = session.getAttribute("userName").toString();
            onlineWorkId = p_wf_workId;
        }

        //状态标记和 用户姓名 设置给前台
        request.setAttribute("onlineEditUserName", onlineEditUserName);
        request.setAttribute("onlineUserValidate", onlineUserValidate);
        logger.debug("onlineUserValidate：" + onlineUserValidate);
        logger.debug("结束处理锁信息");

        return onlineUserValidate;
    }

    /**
     * operButton holds commands separated by "cmd"; replacing that with commas and splitting
     * yields the tokens. Example: "cmdSendcmdEXT12" becomes ",Send,EXT12", giving tokens "",
     * "Send" and "EXT12", so ",EXT12" is appended to p_wf_extbuttonSetIds. Only tokens starting
     * with EXT are collected.
     */
    protected void initExtendButton(String operButton) {
        logger.debug("开始取自定义按钮信息");
        operButton = operButton.replaceAll("cmd", ",");
        String[] operButtonArr = operButton.split(",");

        if (operButtonArr == null || operButtonArr.length <= 0) {
            return;
        }

        for (int ii = 0; ii < operButtonArr.length; ii++) {
            if (operButtonArr[ii].startsWith("EXT")) {
                p_wf_extbuttonSetIds += "," + operButtonArr[ii];
            }
        }

        logger.debug("p_wf_extbuttonSetIds:" + p_wf_extbuttonSetIds);

        // Button details are loaded only when at least one EXT id has been collected.
        if (p_wf_extbuttonSetIds != null && !p_wf_extbuttonSetIds.equals("")) {
            initExtendButtonInfo();
        }
    }

    /**
     * For each stored button this builds an object-literal string keyed by EXT plus the button
     * name, and appends a script function named cmdEXT plus the name whose body is the configured
     * script. Example: name A1 with display name Go gives key EXTA1, value
     * {id:'EXTA1',name:'Go',tips:'…',img:'…',width:'10'} and function cmdEXTA1(){…}.
     */
    protected void initExtendButtonInfo() {

        logger.debug("开始封装自定义按钮的信息");
        Map extendButtonMap = new HashMap();
        WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
        List extButtonsList = new ArrayList();
        if (p_wf_extbuttonSetIds == null || p_wf_extbuttonSetIds.equals("null") || p_wf_extbuttonSetIds.equals("")) {
            return;
        }

        extButtonsList = workFlowButtonBD
                .searchWFButtonPOListByNames(p_wf_extbuttonSetIds);
        WFButtonPO po = null;
        StringBuffer keyInfoBuffer = null;
        if (extButtonsList != null && extButtonsList.size() > 0) {
            for (int si = 0; si < extButtonsList.size(); si++) {
                po = (WFButtonPO) extButtonsList.get(si);

                keyInfoBuffer = new StringBuffer();
                keyInfoBuffer.append("{");
                keyInfoBuffer.append("id:").append("'EXT").append(
                        po.getButtonName()).append("'");
                keyInfoBuffer.append(",name:").append("'").append(
                        po.getButtonDisplayName()).append("'");
                keyInfoBuffer.append(",tips:").append("'")
                        .append(po.getButtonTips()).append("'");
                keyInfoBuffer.append(",img:").append("'").append(
                        po.getButtonImages()).append("'");
                keyInfoBuffer.append(",width:'10'}");
                logger.debug("keyInfoBuffer:" + keyInfoBuffer);
                extendButtonMap.put("EXT" + po.getButtonName(),
                        keyInfoBuffer.toString());
                // p_wf_extButtonFunContent accumulates one function definition per button,
                // appended to whatever it already held.
                p_wf_extButtonFunContent += " function  cmdEXT"
                        + po.getButtonName() + "(){"
                        + po.getButtonJsFunction() + "} ";
            }
        }
        request.setAttribute("extendButtonMap", extendButtonMap);

        logger.debug("结束封装自定义按钮的信息");
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing; the last case matters
     * because values built with obj + "" turn a null into "null".
     */
    public boolean judgeNotNull(String str) {
        if (str != null && !str.equals("") && !str.equals("null")) {
            return true;
        }
        return false;
    }

}
