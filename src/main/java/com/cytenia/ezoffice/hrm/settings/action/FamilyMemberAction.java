/*
 * Handles the family-member entries of an employee record as a Struts DispatchAction, with one
 * public method per operation chosen by the dispatch parameter. Each operation first checks
 * CommonUtils.windowOvertime and, if it is true, forwards to "windowOvertime" and does nothing
 * else. save and modify move FamilyMemberActionForm fields into a new FamilyMemberPO for
 * FamilyMemberBD, and load copies a stored record back into the form for the edit view. delete
 * removes one member and then calls list in the same request, so that list reads empID and
 * pager.offset from the delete request.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.FamilyMemberBD;
import com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class FamilyMemberAction extends DispatchAction
{

    public FamilyMemberAction()
    {
    }

    /**
     * Only forwards to the blank entry view.
     */
    public ActionForward add(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        else
            return mapping.findForward("add");
    }

    /**
     * A new PO is built on every call, so save always inserts. The employee is referenced through
     * an EmployeeVO that carries just the form's empID.
     */
    public ActionForward save(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        FamilyMemberActionForm familyMemberActionForm = (FamilyMemberActionForm)actionForm;
        FamilyMemberPO familyMemberPO = new FamilyMemberPO();
        EmployeeVO employeeVO = new EmployeeVO();
        employeeVO.setEmpId(familyMemberActionForm.getEmpID());
        familyMemberPO.setEmp(employeeVO);
        familyMemberPO.setMemberName(familyMemberActionForm.getMemberName());
        familyMemberPO.setRelationship(familyMemberActionForm.getRelationship());
        familyMemberPO.setWorkUnit(familyMemberActionForm.getWorkUnit());
        familyMemberPO.setDuty(familyMemberActionForm.getDuty());
        familyMemberPO.setLxTel(familyMemberActionForm.getLxTel());
        familyMemberPO.setSfzNo(familyMemberActionForm.getSfzNo());
        familyMemberPO.setZzmm(familyMemberActionForm.getZzmm());
        // Set on the server; list sorts members by this time, latest first.
        familyMemberPO.setCreateDate(new Date());
        familyMemberPO.setOtherZJ(familyMemberActionForm.getOtherZJ());
        
        FamilyMemberBD familymemberBD = new FamilyMemberBD();
        familymemberBD.save(familyMemberPO);
        // Passes saveType back to the view and forwards to "add", so the entry screen is shown
        // again after saving.
        request.setAttribute("saveType", request.getParameter("saveType"));
        return mapping.findForward("add");        
    }
   
    /**
     * Reads the member whose id is in the id parameter and copies every field into the form bound
     * to this request for the "load" view. A missing or non-numeric id makes new Long throw
     * NumberFormatException.
     */
    public ActionForward load(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        FamilyMemberBD familymemberBD = new FamilyMemberBD();
        FamilyMemberPO familyMemberPO = familymemberBD.load(new Long(request.getParameter("id")));
        FamilyMemberActionForm familyMemberActionForm = (FamilyMemberActionForm)actionForm;
        familyMemberActionForm.setMemberId(familyMemberPO.getMemberId());
        familyMemberActionForm.setMemberName(familyMemberPO.getMemberName());
        // The employee id is kept in the form so the edit view can carry it on.
        familyMemberActionForm.setEmpID(new Long(familyMemberPO.getEmp().getEmpId()));
        familyMemberActionForm.setRelationship(familyMemberPO.getRelationship());
        familyMemberActionForm.setWorkUnit(familyMemberPO.getWorkUnit());
        familyMemberActionForm.setDuty(familyMemberPO.getDuty());
        familyMemberActionForm.setLxTel(familyMemberPO.getLxTel());
        familyMemberActionForm.setSfzNo(familyMemberPO.getSfzNo());
        familyMemberActionForm.setZzmm(familyMemberPO.getZzmm());
        familyMemberActionForm.setOtherZJ(familyMemberPO.getOtherZJ());
        
        return mapping.findForward("load");
    }

    /**
     * Sends memberId and the edited fields to FamilyMemberBD.modify in a freshly built PO; only
     * the values set below are in it.
     */
    public ActionForward modify(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        FamilyMemberActionForm familyMemberActionForm = (FamilyMemberActionForm)actionForm;
        FamilyMemberPO familyMemberPO = new FamilyMemberPO();
        familyMemberPO.setMemberId(familyMemberActionForm.getMemberId());
        familyMemberPO.setMemberName(familyMemberActionForm.getMemberName());
        familyMemberPO.setRelationship(familyMemberActionForm.getRelationship());
        familyMemberPO.setWorkUnit(familyMemberActionForm.getWorkUnit());
        familyMemberPO.setDuty(familyMemberActionForm.getDuty());
        familyMemberPO.setLxTel(familyMemberActionForm.getLxTel());
        familyMemberPO.setSfzNo(familyMemberActionForm.getSfzNo());
        familyMemberPO.setZzmm(familyMemberActionForm.getZzmm());
        familyMemberPO.setOtherZJ(familyMemberActionForm.getOtherZJ());

        FamilyMemberBD familymemberBD = new FamilyMemberBD();
        familymemberBD.modify(familyMemberPO);
        request.setAttribute("saveType", request.getParameter("saveType"));
        
        return mapping.findForward("modify");
    }

    public ActionForward delete(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        // The BD is called only when CommonUtils.isEmpty finds an id; without one this just
        // redraws the list.
        if(!CommonUtils.isEmpty(request.getParameter("id")))
        {
            FamilyMemberBD familymemberBD = new FamilyMemberBD();
            familymemberBD.delete(new Long(request.getParameter("id")));
        }
        // The list is drawn within the same request, so its own session check and parameters apply
        // again.
        return list(mapping, actionForm, request, response);
    }

    /**
     * Lists one employee's family members, latest first, up to 999 per page, and places the rows
     * and counts on the request for the "list" view.
     */
    public ActionForward list(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        CommonUtils.getSessionDomainId(request);
        String userEmpID = request.getParameter("empID");
        // only numeric ids go into the query
        if(userEmpID == null || !userEmpID.matches("-?\\d+"))
            userEmpID = "null";
        
        // offset is a row count and currentPage is 1-based, e.g. offset 1998 gives 1998 / 999 + 1
        // = page 3.
        int maxPage = 999;
        int offset = 0;
        int currentPage = 0;
        // A non-integer pager.offset makes Integer.parseInt throw NumberFormatException.
        if(request.getParameter("pager.offset") != null)
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        currentPage = offset / maxPage + 1;
        // The select list reads age from the PO, although the form's age is not filled by load.
        String viewsql = "po.memberId, po.memberName, po.relationship, po.workUnit, po.duty, po.lxTel, po.zzmm, po.sfzNo, po.age, po.otherZJ ";
        String fromsql = "from com.cytenia.ezoffice.hrm.settings.po.FamilyMemberPO po";
        // userEmpID is now digits or the word null, so only those two forms ever reach the where
        // clause.
        String wheresql = "where po.emp.empId=" + userEmpID;
        wheresql += " order by po.createDate desc ";
        
        Page page = new Page(viewsql, fromsql, wheresql);
        page.setPageSize(maxPage);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        // An empty page with offset 999 or more means the caller asked past the end, for example
        // after deleting the last row there. The method retries one page earlier (offset 999
        // becomes 0, page 1) and posts the corrected offset and page for the pager.
        if(list.size() == 0 && offset >= maxPage)
        {
            offset -= maxPage;
            currentPage = offset / maxPage + 1;
            page.setPageSize(maxPage);
            page.setcurrentPage(currentPage);
            list = page.getResultList();
            request.setAttribute("new.offset", offset + "");
            request.setAttribute("pager.realCurrent", currentPage + "");
        }
        // Taken after any retry; passed to the view as a string together with the page size.
        String recordCount = String.valueOf(page.getRecordCount());
        
        request.setAttribute("list", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(maxPage));
        request.setAttribute("pageParameters", "action");

        return mapping.findForward("list");
    }
}
