/*
 * Handles the emergency-contact screens of an employee record as a Struts DispatchAction, so each
 * public method is one operation picked through the request's dispatch parameter. Every operation
 * first checks CommonUtils.windowOvertime and, when it is true, forwards to "windowOvertime"
 * without touching any data. save and modify copy EmergencyContactActionForm fields into a new
 * EmergencyContactPO and pass it to EmergencyContactBD, while load goes the other way and fills
 * the form from a stored record for the edit view. delete removes one record by id and then draws
 * the list for the same employee by calling list directly, so that request must also carry empID.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.EmergencyContactBD;
import com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class EmergencyContactAction extends DispatchAction
{

    public EmergencyContactAction()
    {
    }

    /**
     * Only opens the blank entry view; no form data is read here.
     */
    public ActionForward add(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        else
            return mapping.findForward("add");
    }

    /**
     * Builds a fresh PO, so every call inserts a new contact. The employee link is a bare
     * EmployeeVO holding only the form's empID.
     */
    public ActionForward save(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        EmergencyContactActionForm emergencyContactActionForm = (EmergencyContactActionForm)actionForm;
        EmergencyContactPO emergencyContactPO = new EmergencyContactPO();
        EmployeeVO employeeVO = new EmployeeVO();
        employeeVO.setEmpId(emergencyContactActionForm.getEmpID());
        emergencyContactPO.setEmp(employeeVO);
        emergencyContactPO.setContactName(emergencyContactActionForm.getContactName());
        emergencyContactPO.setRelationship(emergencyContactActionForm.getRelationship());
        emergencyContactPO.setLxTel(emergencyContactActionForm.getLxTel());
        // The creation time is stamped on the server at save time; list sorts on this field,
        // newest first.
        emergencyContactPO.setCreateDate(new Date());
        emergencyContactPO.setLxAddr(emergencyContactActionForm.getLxAddr());
        emergencyContactPO.setPostCode(emergencyContactActionForm.getPostCode());
        
        EmergencyContactBD emergencyContactBD = new EmergencyContactBD();
        emergencyContactBD.save(emergencyContactPO);
        // Echoes the caller's saveType so the next view can decide what to do after saving. The
        // forward is "add", so the entry view comes back instead of the list.
        request.setAttribute("saveType", request.getParameter("saveType"));
        return mapping.findForward("add");        
    }
   
    /**
     * Fills the form bound to this request from the stored contact so the "load" view shows its
     * current values. A missing or non-numeric id parameter makes new Long throw
     * NumberFormatException before anything is read.
     */
    public ActionForward load(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        EmergencyContactBD emergencyContactBD = new EmergencyContactBD();
        EmergencyContactPO emergencyContactPO = emergencyContactBD.load(new Long(request.getParameter("id")));
        EmergencyContactActionForm emergencyContactActionForm = (EmergencyContactActionForm)actionForm;
        emergencyContactActionForm.setContactId(emergencyContactPO.getContactId());
        emergencyContactActionForm.setContactName(emergencyContactPO.getContactName());
        // Keeps the owning employee's id in the form, so a later submit from the edit view still
        // knows the employee.
        emergencyContactActionForm.setEmpID(new Long(emergencyContactPO.getEmp().getEmpId()));
        emergencyContactActionForm.setRelationship(emergencyContactPO.getRelationship());
        emergencyContactActionForm.setLxTel(emergencyContactPO.getLxTel());
        emergencyContactActionForm.setLxAddr(emergencyContactPO.getLxAddr());
        emergencyContactActionForm.setPostCode(emergencyContactPO.getPostCode());
        return mapping.findForward("load");
    }

    /**
     * The PO is built from scratch, so EmergencyContactBD.modify receives only contactId and the
     * five edited fields set below.
     */
    public ActionForward modify(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        EmergencyContactActionForm emergencyContactActionForm = (EmergencyContactActionForm)actionForm;
        EmergencyContactPO emergencyContactPO = new EmergencyContactPO();
        emergencyContactPO.setContactId(emergencyContactActionForm.getContactId());
        emergencyContactPO.setContactName(emergencyContactActionForm.getContactName());
        emergencyContactPO.setRelationship(emergencyContactActionForm.getRelationship());
        emergencyContactPO.setLxTel(emergencyContactActionForm.getLxTel());
        emergencyContactPO.setLxAddr(emergencyContactActionForm.getLxAddr());
        emergencyContactPO.setPostCode(emergencyContactActionForm.getPostCode());

        EmergencyContactBD emergencyContactBD = new EmergencyContactBD();
        emergencyContactBD.modify(emergencyContactPO);
        request.setAttribute("saveType", request.getParameter("saveType"));
        
        return mapping.findForward("modify");
    }

    public ActionForward delete(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
    {
        if(CommonUtils.windowOvertime(request))
            return mapping.findForward("windowOvertime");
        // Deletion runs only when CommonUtils.isEmpty finds an id. Either way the list is redrawn,
        // so a delete without an id just refreshes the page.
        if(!CommonUtils.isEmpty(request.getParameter("id")))
        {
            EmergencyContactBD emergencyContactBD = new EmergencyContactBD();
            emergencyContactBD.delete(new Long(request.getParameter("id")));
        }
        // Runs list within the same request, so its windowOvertime check and its empID and
        // pager.offset parameters apply to the delete as well.
        return list(mapping, actionForm, request, response);
    }

    /**
     * Shows one employee's contacts, newest first, in pages of up to 999 rows, and puts the rows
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
        
        // offset counts rows and currentPage is 1-based: offset 0 gives page 1, and offset 999
        // gives page 2.
        int maxPage = 999;
        int offset = 0;
        int currentPage = 0;
        // A pager.offset that is present but not an integer makes Integer.parseInt throw
        // NumberFormatException.
        if(request.getParameter("pager.offset") != null)
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        currentPage = offset / maxPage + 1;
        String viewsql = "po.contactId, po.contactName, po.relationship, po.lxTel, po.lxAddr, po.postCode ";
        String fromsql = "from com.cytenia.ezoffice.hrm.settings.po.EmergencyContactPO po";
        // By now userEmpID is either an optionally signed run of digits or the literal word null,
        // so the clause has one of only two shapes.
        String wheresql = "where po.emp.empId=" + userEmpID;
        wheresql += " order by po.createDate desc ";
        
        Page page = new Page(viewsql, fromsql, wheresql);
        page.setPageSize(maxPage);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        // When the requested page is past the end, for example after the last row on the last page
        // was deleted, the code steps back one page: offset 999 becomes 0 and currentPage becomes
        // 1. The corrected values are posted so the pager shows the page it really returned. Only
        // one step back is taken.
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
        // The count is read after any second query and passed as a string, like maxPageItems.
        String recordCount = String.valueOf(page.getRecordCount());
        
        request.setAttribute("list", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(maxPage));
        request.setAttribute("pageParameters", "action");

        return mapping.findForward("list");
    }    
}
