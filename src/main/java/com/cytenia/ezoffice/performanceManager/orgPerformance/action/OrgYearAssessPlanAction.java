/*
 * Handles one Struts request for department yearly assessment plans, dispatching on the action
 * parameter once the session holds a userName. Delete, batch delete, publish, copy and recover
 * each call OrgYearAssessPlanBD, then rewrite action to list so control falls into the list block
 * further down. Add and update build a PerfOrgYearAssessPlanPO from OrgYearAssessPlanActionForm
 * and forward to commonSkip, while load puts the stored PO on the request for a view or modify
 * page. list builds a paged query, narrowed by a rights clause from ManagerBD and an optional name
 * search, and leaves the rows and paging data on the request.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OrgYearAssessPlanAction extends Action {
    /**
     * The checks are a chain of separate ifs, not else-ifs, so an action rewritten to list by an
     * earlier block is still caught by the list block; moving the list block above them would
     * leave those actions without a listing.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession(true);
        if (session != null && (session.getAttribute("userName") != null)) {
            // Session values are stored as objects and turned into Long or String through
            // toString; a missing attribute gives null, and on add that null goes straight onto
            // the PO.
            Long curUserId = (session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString()));
            Long curOrgId = (session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString()));
            String curUserName = (session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString());
            String curOrgName = (session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString());
            String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
            String action = request.getParameter("action");
            OrgYearAssessPlanActionForm myForm = (OrgYearAssessPlanActionForm) form;
            OrgYearAssessPlanBD bd = new OrgYearAssessPlanBD();
            //删除方案
            if ("delete".equals(action)) {
                // A missing planId becomes an empty string, so the check below skips the delete
                // and the request only shows the list.
                String planId = request.getParameter("planId") != null ? request.getParameter("planId") : "";
                if (planId != null && (!planId.equals(""))) {
                    bd.deleteOrgYearAssessPlan(new Long(planId));
                }    
                action = "list";
            }
            //批量删除方案
            if ("batchDel".equals(action)) {
                // Without planIds the string -1 is sent on; checkIdList runs first, so a value
                // such as "3,x" throws NumberFormatException before any plan is deleted.
                String planIds = request.getParameter("planIds") != null ? request.getParameter("planIds") : "-1";
                bd.batchDelOrgYearAssessPlan(checkIdList(planIds));
                action = "list";
            }
            //新增方案
            if ("add".equals(action)) {
                PerfOrgYearAssessPlanPO planPO = new PerfOrgYearAssessPlanPO();
                planPO.setPlanName(myForm.getPlanName());
                planPO.setAssessYear(myForm.getAssessYear());
                // assessType arrives as text and is parsed with new Long, which throws
                // NumberFormatException when it is null or not a whole number, so the save below
                // is not reached.
                planPO.setAssessType(new Long(myForm.getAssessType()));
                planPO.setOrgIdString(myForm.getOrgIdString());
                planPO.setOrgNameString(myForm.getOrgNameString());               
                // New plans always start at status 0, which the form's statusFlag comment calls
                // unpublished; creator, department and date come from the session and the clock,
                // not from the form.
                planPO.setStatusFlag(new Long(0));
                planPO.setUserId(curUserId);
                planPO.setOrgId(curOrgId);
                planPO.setOrgName(curOrgName);
                planPO.setUserName(curUserName);
                planPO.setCreateDate(new Date());
                bd.saveOrgYearAssessPlan(planPO);
                //保存后返回打开的页面
                return mapping.findForward("commonSkip");
            }
            //修改方案
            if ("update".equals(action)) {
                // Only planId, the editable fields and statusFlag are set here; creator fields and
                // createDate are left unset on this PO.
                PerfOrgYearAssessPlanPO planPO = new PerfOrgYearAssessPlanPO();
                planPO.setPlanId(new Long(myForm.getPlanId()));
                planPO.setPlanName(myForm.getPlanName());
                planPO.setAssessYear(myForm.getAssessYear());
                planPO.setAssessType(new Long(myForm.getAssessType()));
                planPO.setOrgIdString(myForm.getOrgIdString());
                planPO.setOrgNameString(myForm.getOrgNameString());
                planPO.setStatusFlag(new Long(myForm.getStatusFlag()));
                bd.updateOrgYearAssessPlan(planPO);
                //修改保存后返回打开的页面
                return mapping.findForward("commonSkip");
            }
            //明细方案
            if ("load".equals(action)) {
                // An absent type means view; any other value opens the modify page.
                String type = request.getParameter("type") != null ? request.getParameter("type") : "view";
                String planId = request.getParameter("planId");
                PerfOrgYearAssessPlanPO planPO = bd.loadOrgYearAssessPlanPO(new Long(planId));
                request.setAttribute("planPO", planPO);
                if (type.equals("view")) {
                    return mapping.findForward("view");
                } else {
                    return mapping.findForward("modify");
                }
            }
            //发布方案 -单个
            if ("publish".equals(action)) {
                String planId = request.getParameter("planId");
                // The literal text null is treated like a missing id, so no publish is attempted
                // and the list is shown.
                if (planId != null && !("null".equals(planId))) {
                    bd.publishOrgYearAssessPlan(new Long(planId));                    
                }
                action = "list";
            }
            //复制方案 -单个
            if ("copyPlan".equals(action)) {
                String planId = request.getParameter("planId");
                if (planId != null && !("null".equals(planId))) {
                    bd.copyOrgYearAssessPlan(new Long(planId),curUserId,curUserName,curOrgId,curOrgName);                    
                }
                action = "list";
            }
            //恢复方案 -单个
            if ("recoverPlan".equals(action)) {
                String planId = request.getParameter("planId");
                if (planId != null && !("null".equals(planId))) {
                    bd.recoverOrgYearAssessPlan(new Long(planId));                    
                }
                action = "list";
            }
            //列表
            if ("list".equals(action)) {
                list(request);
                return mapping.findForward("list");
            }
            // An action matching no block is used as the forward name itself.
            return mapping.findForward(action);
        } else {
            // Requests whose session has no userName go to windowOvertime.
            return mapping.findForward("windowOvertime");
        }
    }

    /**
     * Checks a comma-separated id list by trimming each part and parsing every non-blank one as a
     * long, throwing NumberFormatException at the first bad part; the input is returned unchanged,
     * so " 1, 2,,3" passes and is sent on with its spaces and empty entry.
     */
    private static String checkIdList(String ids) {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() > 0) {
                Long.parseLong(part);
            }
        }
        return ids;
    }

    public void list(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        int pageSize = CommonUtils.getUserPageSize(request);
        int offset = 0;
        if (request.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        }
        // Offsets count rows, so offset 30 with 15 rows per page gives page 3.
        int currentPage = offset / pageSize + 1;
        String viewSQL = " po.planId,po.assessYear,po.planName,po.orgNameString,po.statusFlag" ;
        String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO po";
        String whereSQL = " where 1=1 ";
        ManagerBD managerBD = new ManagerBD();
        // Limits rows to those the current user may see, matching on po.orgId and po.userId.
        String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), "bmjx*01*02", "po.orgId", "po.userId");
        whereSQL += " and "+whereTmp; 
        String searchPlanName = (request.getParameter("searchPlanName") != null ? request.getParameter("searchPlanName").toString() : "");
        if (searchPlanName != null && !(searchPlanName.equals("")))  
            // 转义单引号，防止查询语句注入
            whereSQL += " and po.planName like '%" + searchPlanName.replace("'", "''") + "%'";  
        String orderSQL = " order by po.assessYear desc,po.planName asc";
        // The ordering is appended to the where part because Page takes only select, from and
        // where strings.
        whereSQL += orderSQL;
        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        // When a page past the first comes back empty, step back one page and query again:
        // deleting the only row on page 3 (offset 30, size 15) reloads offset 15, page 2, and
        // new.offset and pager.realCurrent tell the pager which page was really shown.
        if (list.size() == 0 && offset >= pageSize) {
            offset = offset - pageSize;
            currentPage = offset / pageSize + 1;
            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            page.setRequest(request);
            list = page.getResultList();
            request.setAttribute("new.offset", offset + "");
            request.setAttribute("pager.realCurrent", currentPage + "");
        }
        String recordCount = String.valueOf(page.getRecordCount());
        request.setAttribute("list", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(pageSize));
        request.setAttribute("pageParameters", "action,searchPlanName");
    }
}
