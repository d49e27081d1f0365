/*
 * Serves the pages and AJAX responses for maintaining which operator may act for which leader.
 * Navigation methods return a view name, while data and change methods write their reply through
 * printResult and return null so that no view is rendered. The list query and isSetInScope build
 * the same filter: records in the session's domain that either fall inside the scope clause from
 * ManagerBD.getRightFinalWhere or were created by the current user. modiLeaderSet and
 * deleteLeaderSet run that check before they touch a record. saveLeaderSet and updateLeaderSet
 * need leaderEventSetPO to be set through its setter first, because it is never created here.
 */
package com.cytenia.ezoffice.workmanager.leader.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>标题: 领导日程安排——领导设置 </p>
 * <p>功能描述: 维护领导与操作人的对应设置，包括列表、新增、编辑、删除及操作人重复校验</p>
 * <p>项目名称: ezoffice </p>
 */

public class LeaderEventSetAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(LeaderEventSetAction.class.getName());
    /**
     * Passed to JacksonUtil.writeArrayJSON as the module code when the list JSON is written.
     */
    public static final String MODULE_CODE = "LeaderEventSet";// 权限资源码
    /**
     * Bound record: modiLeaderSet fills it with the loaded row for the edit view, and save and
     * update read it as submitted.
     */
    private LeaderEventSetPO leaderEventSetPO;
    private String setId;

    public LeaderEventSetPO getLeaderEventSetPO() {
        return leaderEventSetPO;
    }

    public void setLeaderEventSetPO(LeaderEventSetPO leaderEventSetPO) {
        this.leaderEventSetPO = leaderEventSetPO;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    /**
     * Only selects the list view; the grid rows come from LeaderSetListData in a separate request.
     */
    public String leaderSetList() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        return "leaderSetList";
    }

    /**
     * Builds a paged HQL query from separate select, from, where and order fragments, then writes
     * the rows as JSON together with the paging totals.
     */
    @SuppressWarnings("unchecked")
    public String LeaderSetListData() throws Exception {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        // startPage goes straight to setCurrentPage, and a missing value means page 0; a
        // non-numeric value throws NumberFormatException out of the method.
        if (request.getParameter("startPage") != null) currentPage = Integer.parseInt(request.getParameter("startPage"));
        // The fields array further down lists the same six names in the same order as these
        // selected columns.
        String viewSQL = " po.setId,po.learderId,po.learderName,po.operateId,po.operateName,po.createTime ";
        String fromSQL = " com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po ";
        Map varMap = new HashMap();
        String whereSql = " where po.domainId = " + CommonUtils.getSessionDomainId(request);

        //过滤操作人登录用户拥有操作领导的范围
        com.cytenia.org.manager.bd.ManagerBD managerBD = new com.cytenia.org.manager.bd.ManagerBD();
        // Scope clause expressed over the createEmpOrgId and createEmpId columns of the record.
        String rightScopeStr = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "leader*01*02", "po.createEmpOrgId", "po.createEmpId");
        // The OR keeps a user's own records visible even outside the scope; for user 5 the tail
        // reads "or (po.createEmpId=5)".
        whereSql += " and ((" + rightScopeStr + ") or (po.createEmpId=" + userId + ")) ";

        String order = " order by po.createTime desc";
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List pageList = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();


        JacksonUtil util = new JacksonUtil();
        String[] fields = new String[]{"setId", "learderId", "learderName", "operateId", "operateName", "createTime"};
        String json = util.writeArrayJSON(fields, pageList, "setId", MODULE_CODE);
        // Wraps the row array so the client receives the page count and record count next to the
        // data.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        logger.debug("------------------------------LeaderSetList---json:" + json);
        printResult("success", json);
        return null;
    }

    public String addLeaderSet() {
        return "addLeaderSet";
    }

    public String modiLeaderSet() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        String id = request.getParameter("id");
        // A missing or non-numeric id makes Long.valueOf throw; a record outside scope ends the
        // request with no output and no view.
        if (!isSetInScope(Long.valueOf(id))) {
            return null;
        }
        LeaderEventBD bd = new LeaderEventBD();
        LeaderEventSetPO po = bd.loadLeaderSet(Long.valueOf(id));
        setLeaderEventSetPO(po);
        return "modiLeaderSet";
    }

    public String saveLeaderSet() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        // Creator, org and domain are stamped from the session, and these are exactly the columns
        // the scope filter and the creator branch test later.
        leaderEventSetPO.setCreateEmpId(userId);
        leaderEventSetPO.setCreateEmpName(userName);
        leaderEventSetPO.setCreateEmpOrgId(String.valueOf(orgId));
        leaderEventSetPO.setDomainId(domainId);
        // createTime drives the newest-first list order.
        leaderEventSetPO.setCreateTime(new Date());
        LeaderEventBD bd = new LeaderEventBD();
        boolean result = bd.saveLeaderSet(leaderEventSetPO);
        // On a false result nothing is written, so the client gets an empty reply.
        if (result) {
            printResult("success");
        }
        return null;
    }

    public String updateLeaderSet() {
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        // Only createTime is refreshed, so an edited record moves to the top of the list; creator
        // and domain values stay as they were bound from the request.
        leaderEventSetPO.setCreateTime(new Date());
        LeaderEventBD bd = new LeaderEventBD();
        boolean result = bd.updateLeaderSet(leaderEventSetPO);
        if (result) {
            printResult("success");
        }
        return null;
    }

    public String deleteLeaderSet() {
        String id = request.getParameter("id");
        // The same scope gate as modiLeaderSet, so an id outside the list filter is never deleted.
        if (!isSetInScope(Long.valueOf(id))) {
            return null;
        }
        LeaderEventBD bd = new LeaderEventBD();
        boolean result = bd.deleteLeaderSet(Long.valueOf(id));
        if (result) {
            printResult("success");
        }
        return null;
    }

    /**
     * 设置记录是否在当前用户的单位及权限范围内（与列表过滤条件一致）
     */
    private boolean isSetInScope(Long id) {
        // Repeats the list filter for one id, using named parameters for setId, domainId and
        // userId. One row on one page is enough because only existence matters. Any exception is
        // logged and counted as out of scope.
        try {
            Long userId = CommonUtils.getSessionUserId(request);
            Long orgId = CommonUtils.getSessionOrgId(request);
            String whereSql = " where po.setId = :setId and po.domainId = :domainId";
            Map varMap = new HashMap();
            varMap.put("setId", id);
            varMap.put("domainId", CommonUtils.getSessionDomainId(request));
            varMap.put("userId", userId);
            ManagerBD managerBD = new ManagerBD();
            String rightScopeStr = managerBD.getRightFinalWhere(userId.toString(), orgId.toString(), "leader*01*02", "po.createEmpOrgId", "po.createEmpId");
            whereSql += " and ((" + rightScopeStr + ") or (po.createEmpId=:userId)) ";
            Page page = PageFactory.getHibernatePage(" po.setId ", " com.cytenia.ezoffice.workmanager.leader.po.LeaderEventSetPO po ", whereSql, "");
            page.setPageSize(1);
            page.setCurrentPage(0);
            page.setVarMap(varMap);
            List list = page.getResultList();
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            logger.error("isSetInScope error", e);
            return false;
        }
    }

    /**
     * 可操作人是否重复
     *
     * @return
     */
    public String isRepeatOperate() {
        // Both values are passed on as raw strings; the reply is "1" when the BD reports a
        // duplicate and "0" otherwise.
        String operateId = request.getParameter("operateId");
        String setId = request.getParameter("setId");
        LeaderEventBD bd = new LeaderEventBD();
        boolean result = bd.isRepeatOperate(operateId, setId);
        if (result) {
            printResult("1");   // 重复
        } else {
            printResult("0");   // 不重复
        }
        return null;
    }
}
