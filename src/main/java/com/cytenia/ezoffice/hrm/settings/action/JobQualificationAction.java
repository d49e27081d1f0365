/*
 * Handles an employee's job-qualification records as a Struts DispatchAction, each operation
 * picked by the dispatch parameter and each first guarded by CommonUtils.windowOvertime. A
 * qualification links to a position: the form holds only the position id in zcLevel, and save and
 * modify wrap it in a PersonalPositionPO with just that id set. add, save and load put the session
 * domain's position list on the request so the view can offer positions, while modify and list do
 * not. delete removes one record and then draws the list in the same request.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.JobQualificationBD;
import com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class JobQualificationAction extends DispatchAction
{

    public JobQualificationAction()
    {
    }

    /**
     * Loads the positions first, because the entry view needs them to choose a level.
     */
    public ActionForward add(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        setPersonalPositionList(request);
        return mapping.findForward("add");
    }

    /**
     * Always inserts a new record for the employee named by the form's empID.
     */
    public ActionForward save(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        JobQualificationActionForm jobQualificationActionForm = (JobQualificationActionForm)actionForm;
        JobQualificationPO jobQualificationPO = new JobQualificationPO();
        EmployeeVO employeeVO = new EmployeeVO();
        employeeVO.setEmpId(jobQualificationActionForm.getEmpID());
        jobQualificationPO.setEmp(employeeVO);
        jobQualificationPO.setZcType(jobQualificationActionForm.getZcType());
        jobQualificationPO.setZcDate(jobQualificationActionForm.getZcDate());
        // Only positionId is set on this PO, so it serves as a reference to an existing position
        // by id.
        PersonalPositionPO personalPositionPO = new PersonalPositionPO();
        
        personalPositionPO.setPositionId(jobQualificationActionForm.getZcLevel());
        jobQualificationPO.setZcLevel(personalPositionPO);
        JobQualificationBD jobQualificationBD = new JobQualificationBD();
        jobQualificationBD.save(jobQualificationPO);
        // Echoes saveType and reloads the position list before forwarding to "add", which shows
        // the entry view again.
        request.setAttribute("saveType", request.getParameter("saveType"));
        setPersonalPositionList(request);
        return mapping.findForward("add");
    }

    /**
     * Loads the positions for the choice in the edit view, then fills the form from the stored
     * record named by the id parameter; a missing or non-numeric id makes new Long throw
     * NumberFormatException.
     */
    public ActionForward load(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        setPersonalPositionList(request);
        JobQualificationBD jobQualificationBD = new JobQualificationBD();
        JobQualificationPO jobQualificationPO = jobQualificationBD.load(new Long(request.getParameter("id")));
        JobQualificationActionForm jobQualificationActionForm = (JobQualificationActionForm)actionForm;
        jobQualificationActionForm.setId(jobQualificationPO.getId());
        jobQualificationActionForm.setEmpID(new Long(jobQualificationPO.getEmp().getEmpId()));
        new SimpleDateFormat("yyyy/MM/dd");
        jobQualificationActionForm.setZcType(jobQualificationPO.getZcType());
        // A record with no level gives null here, so the form's zcLevel can be null after load.
        jobQualificationActionForm.setZcLevel(jobQualificationPO.getZcLevel() != null ? jobQualificationPO.getZcLevel().getPositionId() : null);
        jobQualificationActionForm.setZcDate(jobQualificationPO.getZcDate());
        return mapping.findForward("load");
    }

    /**
     * Builds a new PO carrying only the id, type, date and level reference, and forwards to
     * "modify" without reloading the position list.
     */
    public ActionForward modify(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        JobQualificationActionForm jobQualificationActionForm = (JobQualificationActionForm)actionForm;
        JobQualificationPO jobQualificationPO = new JobQualificationPO();
        jobQualificationPO.setId(jobQualificationActionForm.getId());
        jobQualificationPO.setZcType(jobQualificationActionForm.getZcType());
        jobQualificationPO.setZcDate(jobQualificationActionForm.getZcDate());
        PersonalPositionPO personalPositionPO = new PersonalPositionPO();
        personalPositionPO.setPositionId(jobQualificationActionForm.getZcLevel());
        jobQualificationPO.setZcLevel(personalPositionPO);
        JobQualificationBD jobQualificationBD = new JobQualificationBD();
        jobQualificationBD.modify(jobQualificationPO);
        request.setAttribute("saveType", request.getParameter("saveType"));

        return mapping.findForward("modify");
    }

    public ActionForward delete(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        // Deletion runs only when CommonUtils.isEmpty finds an id; in every case the list is
        // redrawn.
        if(!CommonUtils.isEmpty(request.getParameter("id")))
        {
            JobQualificationBD jobQualificationBD = new JobQualificationBD();
            jobQualificationBD.delete(new Long(request.getParameter("id")));
        }
        return list(mapping, actionForm, request, response);
    }

    /**
     * Lists one employee's qualifications in pages of up to 999 and posts the rows and counts for
     * the "list" view.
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
        
        // offset counts rows and the page is 1-based: offset 999 gives page 2.
        int maxPage = 999;
        int offset = 0;
        int currentPage = 0;
        // A non-integer pager.offset makes Integer.parseInt throw NumberFormatException.
        if(request.getParameter("pager.offset") != null)
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        currentPage = offset / maxPage + 1;
        String viewsql = "po.id, po.zcType, zc.positionName, po.zcDate";
        // The left join keeps qualifications that have no level; for those, positionName comes
        // back null.
        String fromsql = "from com.cytenia.ezoffice.hrm.settings.po.JobQualificationPO po left join po.zcLevel zc";
        String wheresql = "where po.emp.empId=" + userEmpID;
        // Records with equal zcDate are ordered by id, highest first, which keeps the order stable
        // from one request to the next.
        wheresql += " order by po.zcDate desc, po.id desc ";
        
        Page page = new Page(viewsql, fromsql, wheresql);
        page.setPageSize(maxPage);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        // An empty page with offset 999 or more steps back one page (offset 999 becomes 0, page
        // 1), and the corrected values are posted for the pager.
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
        String recordCount = String.valueOf(page.getRecordCount());
        
        request.setAttribute("list", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(maxPage));
        request.setAttribute("pageParameters", "action");

        return mapping.findForward("list");
    }
    
    /**
     * Fetches the positions of the session's domain through PersonalPositionBD and exposes them as
     * personalPositionList.
     */
    private void setPersonalPositionList(HttpServletRequest request)
    {
        PersonalPositionBD personalPositionBD = new PersonalPositionBD();        
        List listPersonalPosition = personalPositionBD.list(CommonUtils.getSessionDomainId(request));
        request.setAttribute("personalPositionList", listPersonalPosition);
    }
}
