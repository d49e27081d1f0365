/*
 * Maps the monthly education-plan form onto an EduPlanPO of type 1 plus parallel row arrays and
 * hands them to EduPlanBD for save, update, complete and untread within a workflow. save and
 * update share the month-key logic: when plan_month is given it supplies the year and month,
 * otherwise the current year with month 01 is used. complete and untread act on recordId alone and
 * always return null.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.eduplan.bd.EduPlanBD;
import com.cytenia.ezoffice.eduplan.po.EduPlanPO;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class EduplanWorkFlow
{
    /**
     * Returns the key EduPlanBD gives for the stored month plan; ss must be present, since equals
     * is called on it.
     */
    public Long save(HttpServletRequest request)
    {

        //设置类型
        String TypeId = request.getParameter("sort_id");
        String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String curMonth = "01";
        String plan_month = request.getParameter("plan_month");
        // The literal text null is treated like a missing parameter, as is blank input.
        if(plan_month == null || plan_month.equals("null") || plan_month.trim().equals(""))
        {
        	plan_month = curYear+"-"+("00"+curMonth).substring(curMonth.length());
        }
        else
        {
        	// plan_month is read as a four-character year, one separator, then the month, so a
        	// year followed by -7 gives month 7; a value shorter than five characters throws
        	// StringIndexOutOfBoundsException.
        	curYear = plan_month.substring(0,4);
        	curMonth = plan_month.substring(5);
        }

        EduPlanPO epPO = new EduPlanPO();
        epPO.setStudy_bm(TypeId);
        // Pads the month to two digits: 7 becomes 07 (007 minus one leading char), 12 stays 12,
        // and an empty month gives 00.
        epPO.setStudy_mORw(curYear+"-"+("00"+curMonth).substring(curMonth.length()));
        epPO.setStudy_auditor(0);
        // S stores audit S with the session userId as saver; any other value stores audit A and
        // saver -1.
        if(request.getParameter("ss").equals("S"))
        {
            epPO.setStudy_audit("S");
            epPO.setStudy_saved(request.getSession(true).getAttribute("userId").toString());
        }
        else
        {
            epPO.setStudy_audit("A");
            epPO.setStudy_saved("-1");
        }
        epPO.setStudy_author(-1);
        epPO.setStudy_date(new Date());
        epPO.setStudy_type(1);

        String[] List_content  = request.getParameterValues("List_content");
        String[] List_teacher  = request.getParameterValues("List_teacher");
        String[] List_auditor  = request.getParameterValues("List_auditor");
        String[] List_mans     = request.getParameterValues("List_mans");
        String[] List_place    = request.getParameterValues("List_place");
        String[] List_method   = request.getParameterValues("List_method");
        String[] List_aim      = request.getParameterValues("List_aim");
        String[] List_hour     = request.getParameterValues("List_hour");
        String[] List_demand   = request.getParameterValues("List_demand");
        String[] List_gw   = request.getParameterValues("List_gw");

        EduPlanBD epBD = new EduPlanBD();
        return epBD.saveMonthEduPlan(
            epPO,List_content,List_teacher,List_auditor,List_mans,List_place,List_method,List_aim,List_hour,List_demand,List_gw,request.getParameter("tableId")
        );
    }

    public void update(HttpServletRequest request)
    {
        String recordId = request.getParameter("recordId");
        EduPlanPO epPO = new EduPlanPO();

        //设置类型
        String TypeId = request.getParameter("sort_id");
        String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String curMonth = "01";
        String plan_month = request.getParameter("plan_month");
        if(plan_month == null || plan_month.equals("null") || plan_month.trim().equals(""))
        {
            plan_month = curYear+"-"+("00"+curMonth).substring(curMonth.length());
        }
        else
        {
            curYear = plan_month.substring(0,4);
            curMonth = plan_month.substring(5);
        }

        // study_bm is set only when sort_id is sent, so an update without it leaves that field
        // unset on the PO.
        if(TypeId != null) { epPO.setStudy_bm(TypeId); }

        epPO.setStudy_mORw(curYear+"-"+("00"+curMonth).substring(curMonth.length()));
        epPO.setStudy_auditor(0);
        // Update always stores audit A and auditor 0 and does not read ss.
        epPO.setStudy_audit("A");
        epPO.setStudy_author(-1);
        epPO.setStudy_date(new Date());
        epPO.setStudy_type(1);

        String[] List_content  = request.getParameterValues("List_content");
        String[] List_teacher  = request.getParameterValues("List_teacher");
        String[] List_auditor  = request.getParameterValues("List_auditor");
        String[] List_mans     = request.getParameterValues("List_mans");
        String[] List_place    = request.getParameterValues("List_place");
        String[] List_method   = request.getParameterValues("List_method");
        String[] List_aim      = request.getParameterValues("List_aim");
        String[] List_hour     = request.getParameterValues("List_hour");
        String[] List_demand   = request.getParameterValues("List_demand");
        String[] List_gw   = request.getParameterValues("List_gw");

        EduPlanBD epBD = new EduPlanBD();
        epBD.updateMonthEduPlan(epPO,List_content,List_teacher,List_auditor,List_mans,List_place,List_method,List_aim,List_hour,List_demand,List_gw,recordId);
    }

    public Long complete(HttpServletRequest request)
    {
        String recordId = request.getParameter("recordId");
        EduPlanBD epBD = new EduPlanBD();
        // The completion result is discarded, so callers always receive null.
        epBD.completeMonthEduPlan(recordId);
        return null;
    }

    public Long untread(HttpServletRequest request)
    {
        String recordId = request.getParameter("recordId");
        EduPlanBD epBD = new EduPlanBD();
        // As with complete, only recordId is used, and null is returned.
        epBD.untreadMonthEduPlan(recordId);
        return null;
    }

}
