/*
 * Maps the weekly education-plan form in an HTTP request onto an EduPlanPO of type 2 plus parallel
 * row arrays, and passes them to EduPlanBD to save, update, complete or send back the plan within
 * a workflow. save and update both build the period key from curYear, Term and a two-digit
 * WeekOfTerm and fill the same plan fields. They differ in how audit state is set and how the
 * per-row List_gw and List_sort values are read. complete and untread only forward recordId, and
 * untread also publishes the current activity's writable field as a request attribute.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.ezoffice.eduplan.bd.EduPlanBD;
import com.cytenia.ezoffice.eduplan.po.EduPlanPO;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class EduplanWeekWorkFlow
{
    /**
     * Returns the key EduPlanBD reports for the stored plan; the ss parameter is required, since
     * equals is called on it.
     */
    public Long save(HttpServletRequest request)
    {

        //设置类型
        String TypeId = request.getParameter("sort_id");
        // curYear stays empty when not posted, unlike update, which falls back to the current
        // calendar year.
        String curYear = "";
        String WeekOfYear = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        if(request.getParameter("curYear") != null)
        {
      	  curYear = request.getParameter("curYear");
        }

        //第几学期
        String Term = request.getParameter("Term");
        // Term defaults to 1 and WeekOfTerm to 01 when missing or empty.
        if(Term == null || Term.length() == 0)
        {
            Term = "1";
        }

        //学期的第几周
        String WeekOfTerm = request.getParameter("WeekOfTerm");
        if(WeekOfTerm == null || WeekOfTerm.length() == 0)
        {
            WeekOfTerm = "01";
        }
        WeekOfYear = WeekOfTerm;

        EduPlanPO epPO = new EduPlanPO();
        epPO.setStudy_bm(TypeId);
        // Left-pads the week to two digits by dropping as many leading characters as the week has:
        // curYear Y, Term 1, WeekOfTerm 3 gives Y103 (003 minus one char), 12 stays 12, and 123
        // gives 23 (00123 minus three chars).
        epPO.setStudy_mORw(curYear+Term+("00"+WeekOfYear).substring(WeekOfYear.length()));
        epPO.setStudy_pxsj(request.getParameter("study_pxsj"));
        // Head counts default to 0 when absent or empty; non-numeric text throws
        // NumberFormatException from parseInt.
        epPO.setStudy_yprs(request.getParameter("study_yprs") == null || request.getParameter("study_yprs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_yprs")));
        epPO.setStudy_qprs(request.getParameter("study_qprs") == null || request.getParameter("study_qprs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_qprs")));
        epPO.setStudy_jhrs(request.getParameter("study_jhrs") == null || request.getParameter("study_jhrs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_jhrs")));
        epPO.setStudy_qpyy(request.getParameter("study_qpyy"));
        epPO.setStudy_bpsj(request.getParameter("study_bpsj"));
        epPO.setStudy_bpdd(request.getParameter("study_bpdd"));
        epPO.setStudy_lhbz(request.getParameter("study_lhbz"));
        epPO.setStudy_pxmb(request.getParameter("study_pxmb"));
        epPO.setStudy_jxjy(request.getParameter("study_jxjy"));
        epPO.setStudy_auditor(-1);
        // ss equal to S stores audit S with the session userId as saver, so a userId must be in
        // the session; any other value stores audit A and saver -1.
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
        epPO.setStudy_type(2);

        // Each array is one column of the plan's row table, read as repeated parameters in posted
        // order; any of them is null if no value was sent.
        String[] List_gw           = request.getParameterValues("List_gw");
        String[] List_content      = request.getParameterValues("List_content");
        String[] List_teacher      = request.getParameterValues("List_teacher");
        String[] List_auditor      = request.getParameterValues("List_auditor");
        String[] study_xcr         = request.getParameterValues("study_xcr");
        String[] List_mans         = request.getParameterValues("List_mans");
        String[] List_place        = request.getParameterValues("List_place");
        String[] List_sort         = request.getParameterValues("List_sort");

        EduPlanBD epBD = new EduPlanBD();
        // tableId is passed through unchanged for EduPlanBD to use with the plan and its rows.
        return epBD.saveWeekEduPlan(epPO,List_content,List_teacher,List_auditor,List_mans,List_place,List_gw,List_sort,study_xcr,request.getParameter("tableId"));
    }

    /**
     * Overwrites the plan identified by recordId; sort_id is not read, so study_bm is left unset
     * on the PO.
     */
    public void update(HttpServletRequest request)
    {
        String recordId = request.getParameter("recordId");
        EduPlanPO epPO = new EduPlanPO();

        // Unlike save, curYear falls back to the current calendar year when the parameter is
        // absent; an empty value is still used as sent.
        String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String WeekOfYear = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        if(request.getParameter("curYear") != null)
        {
      	  curYear = request.getParameter("curYear");
        }

        //第几学期
        String Term = request.getParameter("Term");
        if(Term == null || Term.length() == 0)
        {
            Term = "1";
        }

        //学期的第几周
        String WeekOfTerm = request.getParameter("WeekOfTerm");
        if(WeekOfTerm == null || WeekOfTerm.length() == 0)
        {
            WeekOfTerm = "01";
        }
        WeekOfYear = WeekOfTerm;
        // Same two-digit week padding as in save, e.g. WeekOfTerm 3 gives 03.
        epPO.setStudy_mORw(curYear+Term+("00"+WeekOfYear).substring(WeekOfYear.length()));
        epPO.setStudy_pxsj(request.getParameter("study_pxsj"));
        epPO.setStudy_yprs(request.getParameter("study_yprs") == null || request.getParameter("study_yprs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_yprs")));
        epPO.setStudy_qprs(request.getParameter("study_qprs") == null || request.getParameter("study_qprs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_qprs")));
        epPO.setStudy_jhrs(request.getParameter("study_jhrs") == null || request.getParameter("study_jhrs").length() == 0 ? 0 : Integer.parseInt(request.getParameter("study_jhrs")));
        epPO.setStudy_qpyy(request.getParameter("study_qpyy"));
        epPO.setStudy_bpsj(request.getParameter("study_bpsj"));
        epPO.setStudy_bpdd(request.getParameter("study_bpdd"));
        epPO.setStudy_lhbz(request.getParameter("study_lhbz"));
        epPO.setStudy_pxmb(request.getParameter("study_pxmb"));
        epPO.setStudy_jxjy(request.getParameter("study_jxjy"));
        // A missing study_zgyj or userName is concatenated as the text null; the parts are joined
        // with HTML non-breaking space entities.
        epPO.setStudy_zgyj(request.getParameter("study_zgyj") +"&nbsp;&nbsp;&nbsp" +request.getSession(true).getAttribute("userName") +"&nbsp;&nbsp;"+ (new SimpleDateFormat("yyyy年MM月dd HH:mm")).format(new Date()));  //审核意见后附上修改人,修改时间
        epPO.setStudy_auditor(-1);
        // Update always resets audit to A and does not read ss.
        epPO.setStudy_audit("A");
        epPO.setStudy_author(-1);
        epPO.setStudy_date(new Date());
        epPO.setStudy_type(2);

        String[] List_content      = request.getParameterValues("List_content");
        String[] List_teacher      = request.getParameterValues("List_teacher");
        String[] List_auditor      = request.getParameterValues("List_auditor");
        String[] study_xcr         = request.getParameterValues("study_xcr");
        String[] List_mans         = request.getParameterValues("List_mans");
        String[] List_place        = request.getParameterValues("List_place");
        String[] List_gw           = null;
        String[] List_sort         = null;
        // Here List_gw and List_sort are read per row as List_gw0, List_gw1 and so on, with one
        // entry per List_content row; with no content rows both stay null.
        if(List_content != null)
        {
        	List_gw = new String[List_content.length];
        	for(int i=0;i<List_content.length;i++)
        	{
        		List_gw[i] = request.getParameter("List_gw"+i);
        	}
        	List_sort = new String[List_content.length];
        	for(int i=0;i<List_content.length;i++)
        	{
        		List_sort[i] = request.getParameter("List_sort"+i);
        	}
        }

        EduPlanBD epBD = new EduPlanBD();
        epBD.updateWeekEduPlan(epPO,List_content,List_teacher,List_auditor,List_mans,List_place,List_gw,List_sort,study_xcr,recordId);
    }

    /**
     * Returns whatever EduPlanBD reports for completing recordId; no form fields are read.
     */
    public Long complete(HttpServletRequest request)
    {
        String recordId = request.getParameter("recordId");
        EduPlanBD epBD = new EduPlanBD();
        return epBD.completeWeekEduPlan(recordId);
    }

    public Long untread(HttpServletRequest request)
    {
    	// The writable field of the current activity is stored on the request before the plan is
    	// sent back, so later handling of this request can read curModifyField.
    	String curModifyField = new WorkflowCommon().getCurActivityWriteField(request);
		request.setAttribute("curModifyField", curModifyField);
        String recordId = request.getParameter("recordId");
        EduPlanBD epBD = new EduPlanBD();
        return epBD.untreadWeekEduPlan(recordId);
    }
    
}
