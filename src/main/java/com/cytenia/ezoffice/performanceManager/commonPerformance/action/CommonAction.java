/*
 * Struts action that decides where to forward a request from the HTTP session and the "action"
 * request parameter. A session carrying a "userName" attribute counts as logged in and is
 * forwarded to the mapping named by "action"; any other session goes to "windowOvertime".
 */
package com.cytenia.ezoffice.performanceManager.commonPerformance.action;

import com.cytenia.ezoffice.performanceManager.commonPerformance.bd.CommonBD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        // getSession(true) creates a session when none exists, so the "userName" attribute, not
        // the null test, decides the branch.
        HttpSession session = request.getSession(true);

        if( session != null && !(session.getAttribute("userName")==null) ){

            // userId and orgId must hold digit strings when present, or new Long throws
            // NumberFormatException out of execute.
            Long curUserId = session.getAttribute("userId")==null?null:new Long(session.getAttribute("userId").toString());
            Long curOrgId = session.getAttribute("orgId")==null?null:new Long(session.getAttribute("orgId").toString());
            String curUserName = session.getAttribute("userName")==null?null:session.getAttribute("userName").toString();
            String curOrgName = session.getAttribute("orgName")==null?null:session.getAttribute("orgName").toString();
            // domainId falls back to "0" when absent, while the other session values fall back to
            // null.
            String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();

            String action = request.getParameter("action");

            CommonActionForm af = (CommonActionForm) form;
            CommonBD bd = new CommonBD();

            // The forward name is taken straight from the parameter, e.g. action=list selects the
            // forward named "list".
            return mapping.findForward(action);

        }else{
            return mapping.findForward("windowOvertime");
        }

    }
}
