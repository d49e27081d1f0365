/*
 * Struts action that keeps the grade bands stored under one type flag. On "add" it builds one band
 * per row of the form's parallel arrays, deletes every band already stored for that flag and saves
 * the new list, then falls through to "list". The "list" step loads the bands for the flag and
 * puts them on the request. A session without "userName" goes to the "windowOvertime" forward, and
 * any other action value is used directly as the forward name.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GradeTypeSetAction extends Action {

  public GradeTypeSetAction() {
  }

  public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws
      Exception {

    // A missing "userName" attribute is the test for a new or expired session, because
    // getSession(true) creates a session when none exists.
    HttpSession session = request.getSession(true);
    if (session == null ||
        session.getAttribute("userName") == null) {
      return actionMapping.findForward("windowOvertime");
    }
    Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
    Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
    String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
    String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
    String domainId = (session.getAttribute("domainId")== null) ? "0" : session.getAttribute("domainId").toString();
    String action = request.getParameter("action");
    GradeTypeSetActionForm gradeTypeSetActionForm = (GradeTypeSetActionForm) actionForm;

    BaseSetBD baseSetBD = new BaseSetBD();

    if ("add".equals(action)) {
    	// A missing typeFlag parameter defaults to "0". The same value keys the delete, the save
    	// and every row's type flag.
    	String typeFlag = request.getParameter("typeFlag") != null ? request.getParameter("typeFlag") : "0";
    	List list = new ArrayList();
    	// The loop starts at index 1, so whatever sits at index 0 of the arrays is never saved. If
    	// gradeId has length 4, rows 1 to 3 become bands with orderCode 1, 2 and 3. startMark,
    	// endMark and gradeName must be at least as long as gradeId. A blank mark makes new Double
    	// throw NumberFormatException before anything is deleted.
    	for(int i=1; i<gradeTypeSetActionForm.getGradeId().length; i++){
    		PerfGradeTypeSetPO gradePo = new PerfGradeTypeSetPO();
    		// A null or blank grade id is stored as 0.
    		String tempId = (gradeTypeSetActionForm.getGradeId()[i] == null || gradeTypeSetActionForm.getGradeId()[i].equals("")) ? "0" : gradeTypeSetActionForm.getGradeId()[i];
    		gradePo.setGradeId(new Long(tempId));
    		gradePo.setStartMark(new Double(gradeTypeSetActionForm.getStartMark()[i]));
    		gradePo.setEndMark(new Double(gradeTypeSetActionForm.getEndMark()[i]));
    		gradePo.setOrderCode(new Long(i));
    		gradePo.setGradeName(gradeTypeSetActionForm.getGradeName()[i]);
    		gradePo.setTypeFlag(new Long(typeFlag));
    		gradePo.setValidFlag(new Long(1));

            list.add(gradePo);
        }

    	// The delete runs before the save, so the saved list replaces the stored bands for this
    	// flag instead of merging with them.
    	baseSetBD.delAllGradeTypeList(new Long(typeFlag));
    	baseSetBD.saveGradeTypeList(list,new Long(typeFlag));

        // Switching to "list" makes the next block show the freshly saved bands in this same
        // request.
        action = "list";
    }

    if ("list".equals(action)) {
    	String typeFlag = request.getParameter("typeFlag") != null ? request.getParameter("typeFlag") : "0";
    	List list = baseSetBD.getAllGradeTypeList(new Long(typeFlag));
        request.setAttribute("list",list);
        return actionMapping.findForward("list");
    }

    return actionMapping.findForward(action);

  }

}
