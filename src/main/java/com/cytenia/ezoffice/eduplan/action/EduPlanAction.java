/*
 * Serves the education-plan pages of a Struts application. execute reads actionType and hands off
 * to one handler per page. Each handler builds an HQL query over EduPlanPO, runs it through
 * EduPlanBD or the Page helper, and puts the results into request attributes for the forwarded
 * view, along with the branch, work-type and visitor lists from EduPlanTypeBD. Monthly plans are
 * queried with study_type 1 and a study_mORw key of year-month; weekly plans use study_type 2 and
 * a key of year, term and two-digit week. The two statistics handlers can also replace the XCR
 * rows stored for one date.
 */
package com.cytenia.ezoffice.eduplan.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.eduplan.bd.EduPlanBD;
import com.cytenia.ezoffice.eduplan.bd.EduPlanTypeBD;
import com.cytenia.ezoffice.eduplan.po.EduPlanPO;
import com.cytenia.ezoffice.eduplan.po.EduPlanTypePO;
import com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO;
import com.cytenia.ezoffice.form.EduplanWeekWorkFlow;
import com.cytenia.ezoffice.form.EduplanWorkFlow;
import com.cytenia.ezoffice.workflow.common.util.WorkflowCommon;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no fields, so every request works only with its own parameters and the delegate objects
 * each handler creates.
 */
public class EduPlanAction extends Action
{
    /**
     * Picks a handler by comparing the trimmed actionType, ignoring case, and resolves the name
     * that handler returns through the mapping; null forward names come back from findForward as
     * the mapping decides.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception
    {
      String forwardPage = null;
      // A missing actionType or option becomes an empty string, so the comparisons below never see
      // null; an empty or unknown actionType reaches the final return null.
      String actionType = request.getParameter("actionType") == null ? "" : request.getParameter("actionType");
      String option = request.getParameter("option") == null ? "" : request.getParameter("option");
      WorkflowCommon workflowCommon = new WorkflowCommon();
      // The field the current workflow activity may write is published before dispatch, so every
      // page rendered below can read curModifyField.
      String curActivityWriteField = workflowCommon.getCurActivityWriteField(request);
      request.setAttribute("curModifyField", curActivityWriteField);
      
      if (actionType.trim().equalsIgnoreCase("trainWeekEstablish")) {
        // A save request (ss equal to S) is handed entirely to the weekly workflow and returns
        // null, so no forward is resolved for it.
        if ((request.getParameter("ss") != null) && (request.getParameter("ss").equals("S")))
        {
          EduplanWeekWorkFlow workflow = new EduplanWeekWorkFlow();
          workflow.save(request);
          return null;
        }
        // Any other weekly request renders the establishment page chosen by the handler, either
        // the add form or the linked record view.
        forwardPage = trainWeekEstablish(form, request, option);
        return mapping.findForward(forwardPage);
      }
      if (actionType.trim().equalsIgnoreCase("trainMonthEstablish")) {
        if ((request.getParameter("ss") != null) && (request.getParameter("ss").equals("S")))
        {
          EduplanWorkFlow workflow = new EduplanWorkFlow();
          workflow.save(request);
          return null;
        }
        forwardPage = trainMonthEstablish(form, request, option);
        return mapping.findForward(forwardPage);
      }

      if (actionType.trim().equalsIgnoreCase("eduPlanStatMonth")) {
        forwardPage = "eduPlanStatMonth";
        // The preset name is passed in and returned unchanged, so the forward is eduPlanStatMonth
        // even when the query inside fails.
        forwardPage = eduPlanStatMonth(form, request, forwardPage);
        return mapping.findForward(forwardPage);
      }
      if (actionType.trim().equalsIgnoreCase("eduPlanStatWeek")) {
        forwardPage = "eduPlanStatWeek";
        forwardPage = eduPlanStatWeek(form, request, forwardPage);
        return mapping.findForward(forwardPage);
      }
//    ==================================================================检查==============================
      if (actionType.trim().equalsIgnoreCase("trainWeekCheck"))
      {
        forwardPage = "weekCheckPage";
        forwardPage = trainWeekCheck(form, request, forwardPage);
        return mapping.findForward(forwardPage);
      }
      if (actionType.trim().equalsIgnoreCase("trainMonthCheck"))
      {
        forwardPage = "monthCheckPage";
        forwardPage = trainMonthCheck(form, request, forwardPage);
        return mapping.findForward(forwardPage);
      }
//    =================================检查（查询）========================================================================================================
      
      if (actionType.trim().equalsIgnoreCase("eduPlanStatWeekList")) {
        forwardPage = "weekCheckList";
        // The handler's return value replaces the preset name, so the forward actually used is
        // eduPlanStatWeekList rather than weekCheckList.
        forwardPage = eduPlanStatWeekList(request);
        return mapping.findForward(forwardPage);
      }
      if (actionType.trim().equalsIgnoreCase("eduPlanStatMonthList")) {
        forwardPage = "monthCheckList";
        forwardPage = eduPlanStatMonthList(request);
        return mapping.findForward(forwardPage);
      }
      // Reached only when actionType matched none of the branches above.
      return null;
    }
    
//  ==================================检查（查询）=======================================================

    public String eduPlanStatWeekList(HttpServletRequest request) throws Exception
    {
        // Builds the filter for a paged list of audited weekly plans; the clause starts as 1=1 so
        // every optional condition can be appended with a leading and.
        String whsql = null;
        whsql = " 1=1 ";
        if(request.getParameter("year")!=null&&!request.getParameter("year").equals("")){
            // The key is year, then term, then the week padded to two digits: week 5 gives
            // "005".substring(1) = "05", so term 1 gives year followed by 105. When year is sent,
            // week must be present too, because its length is read.
            whsql += " and epPO.study_mORw='"+escapeLiteral(request.getParameter("year")+request.getParameter("term")+("00"+request.getParameter("week")).substring(request.getParameter("week").length()))+"'" ;
        }
        // A branch of -1 or no bm parameter means all branches.
        if (request.getParameter("bm") != null && !request.getParameter("bm").equals("-1")) {
            whsql = whsql + " and epPO.study_bm ='" + escapeLiteral(request.getParameter("bm")) + "'";
        }
        String viewSQL=" epPO";
        String fromSQL=" com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO ";
        // Only plans with study_type 2 and study_audit Y are listed; the optional filters are
        // joined after these fixed conditions.
        String whereSQL=" where epPO.study_type=2 and epPO.study_audit='Y' and "+whsql;
        //分页查询培训检查列表
        
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        // The branch list fills the branch selector on the list page, independent of the filter
        // just built.
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
        // list writes the page rows and paging attributes; this method only adds the branch list
        // and the forward name.
        list(request,viewSQL,fromSQL,whereSQL);
        return "eduPlanStatWeekList";
    }
    
    /**
     * Doubles each single quote so the value stays inside a quoted HQL literal, e.g. O'Hara
     * becomes O''Hara; a null argument becomes the text null.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Runs the query one page of 15 rows at a time and publishes the rows, total count and paging
     * settings that the list views read.
     */
    private void list(HttpServletRequest httpServletRequest,String viewSQL,String fromSQL,String whereSQL) {
        int pageSize = 15;
        int offset = 0;
        
        if (httpServletRequest.getParameter("pager.offset") != null) {
            // A non-numeric pager.offset throws NumberFormatException, which is not caught here.
            offset = Integer.parseInt(httpServletRequest.getParameter("pager.offset"));
        }

        // Offset 30 gives page 30/15+1 = 3; an offset that is not a multiple of 15 rounds down, so
        // 20 also gives page 2.
        int currentPage = offset / pageSize + 1;
        
        
        Page page = new Page(viewSQL,fromSQL,whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        List list = page.getResultList();
        
        String recordCount = String.valueOf(page.getRecordCount());//总记录数
         
        // The offset is echoed back as a string so the pager can mark the current page.
        httpServletRequest.setAttribute("pager.offset", String.valueOf(offset));
        httpServletRequest.setAttribute("list", list);
        httpServletRequest.setAttribute("recordCount", recordCount);//总记录数
        httpServletRequest.setAttribute("maxPageItems", String.valueOf(pageSize));//每页显示数
        // Names the request parameters to carry into paging links, so the week and month lists
        // keep their filters when the page changes.
        String pageParameters = "actionType,year,week,term,bm,plan_month";
        httpServletRequest.setAttribute("pageParameters", pageParameters);//存储查询条件
    }
    
//  ==================================月检查（查询）=======================================================
    
    public String eduPlanStatMonthList(HttpServletRequest request)
    {
        // Same paged listing as the weekly version, but for audited monthly plans with study_type
        // 1.
        String whsql = null;
        whsql = " 1=1 ";
        // Only null is tested here, so an empty plan_month still adds a filter on an empty key and
        // matches only rows with that empty value.
        if(request.getParameter("plan_month")!=null){
            whsql += " and epPO.study_mORw='"+escapeLiteral(request.getParameter("plan_month"))+"'" ;
        }
        if (request.getParameter("bm") != null && !request.getParameter("bm").equals("-1")) {
            whsql = whsql + " and epPO.study_bm ='" + escapeLiteral(request.getParameter("bm")) + "'";
        }
        String viewSQL=" epPO";
        String fromSQL=" com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO ";
        String whereSQL=" where epPO.study_type=1 and epPO.study_audit='Y' and "+whsql;
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
        list(request,viewSQL,fromSQL,whereSQL);
        return "eduPlanStatMonthList";
    }

    /**
     * Prepares the monthly plan page: the stored plan for a linked record, or the plan for a
     * branch and month, plus the type lists the form needs.
     */
    public String trainMonthEstablish(ActionForm form, HttpServletRequest request, String option) throws Exception
    {
      String forwardPage = "";
      String plan_month=request.getParameter("plan_month");
      String recordId=request.getParameter("record");
      String flag=request.getParameter("flag");
      String TypeId=request.getParameter("sort_id");
      String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      String curMonth = "01";
      // 月份补齐为两位
      if(plan_month==null||plan_month.equals("null")||plan_month.trim().equals("")){
          plan_month=curYear+"-"+("00"+curMonth).substring(curMonth.length());
      }else{
          // A given plan_month must have the form YYYY-MM: the first four characters are the year
          // and everything after the fifth is the month.
          curYear=plan_month.substring(0,4);
          curMonth=plan_month.substring(5);
      }
      String curYear1 = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      String curMonth1 = "01";
      String oldplan_month=request.getParameter("oldplan_month");
      String oldTypeId=request.getParameter("oldsort_id");
      if(oldplan_month==null||oldplan_month.equals("null")||oldplan_month.trim().equals("")){
          oldplan_month=curYear1+"-"+("00"+curMonth1).substring(curMonth1.length());
      }else{
          curYear1=oldplan_month.substring(0,4);
          curMonth1=oldplan_month.substring(5);
      }
      if(oldTypeId==null) oldTypeId="";
      // The add form is the default view; only the link flag switches to the read-only
      // establishment view.
      forwardPage="trainMonthEstablish_add";
      try{
        // A link opens one record by id; a missing or non-numeric record makes parseLong throw,
        // which the catch below turns into a null forward.
        if(flag!=null&&flag.equalsIgnoreCase("link")){
            List list=new EduPlanBD().findEduPlanMonthEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_id="+Long.parseLong(recordId));
          forwardPage = "trainMonthEstablish";
          request.setAttribute("trainMonthEstablish", list);
        }else{
          EduPlanTypeBD typeBD = new EduPlanTypeBD();
          List EduPlanTypeList = typeBD.findEduPlanBranch(null);
          EduPlanTypePO epbPO = new EduPlanTypePO();
          Iterator itera = null;
          if (EduPlanTypeList != null)
            itera = EduPlanTypeList.iterator();
          while ((itera != null) && (itera.hasNext()))
          {
            // The break keeps only the first branch from the list.
            epbPO = (EduPlanTypePO)itera.next();
            break;
          }
          if(TypeId==null){
              TypeId="";
          }
          List list=null;
          // Without a record id the plan is looked up by branch and month; a missing sort_id
          // becomes an empty branch, which matches only an empty study_bm.
          if(recordId==null||recordId.equals("null")||recordId.equals("")){
            // The month is padded again, so a plan_month of YYYY-3 is looked up as YYYY-03.
            list=new EduPlanBD().findEduPlanMonthEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_bm='"+escapeLiteral(TypeId)+"' and ePO.study_mORw='"+escapeLiteral(curYear+"-"+("00"+curMonth).substring(curMonth.length()))+"' and ePO.study_type=1");
            request.setAttribute("trainMonthEstablish", list);
          }else{
      
            list=new EduPlanBD().findEduPlanMonthEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_id="+Long.parseLong(recordId));
          }
          // The audit state of the first row found is published so the page can show whether the
          // plan is already approved.
          if(list!=null && list.size()>0){
            EduPlanPO po=(EduPlanPO)list.get(0);
            request.setAttribute("study_audit", po.getStudy_audit());
          }
        }
      
      // Work types and branches are set on both paths, so the linked view and the add form receive
      // the same selector lists.
      EduPlanTypeBD typeBD = new EduPlanTypeBD();
      List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
      request.setAttribute("EduPlanWorkType", EduPlanWorkType);

      typeBD = new EduPlanTypeBD();
      List EduPlanBranch = typeBD.findEduPlanBranch(null);
      request.setAttribute("EduPlanBranch", EduPlanBranch);
      request.setAttribute("plan_month", plan_month);
    }catch(Exception ex){
        // Any failure is only printed, and null is returned as the forward name.
        System.out.println("trainMonthEstablish EXP:::"+ex.getMessage());
        return null;
    }
      return forwardPage;
    }
    /**
     * Prepares the weekly plan page in the same way as the monthly one, keyed by year, term and
     * week instead of a month.
     */
    public String trainWeekEstablish(ActionForm form, HttpServletRequest request, String option)
    {
      String forwardPage = "";
      String recordId=request.getParameter("record");
      String flag=request.getParameter("flag");
      String TypeId=request.getParameter("sort_id");
      String curYear = request.getParameter("curYear");
      // This calendar week is replaced below by WeekOfTerm, so the key always uses the term week
      // from the request or its default 01.
      String WeekOfYear = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
      String Term=request.getParameter("Term");
      // An absent or empty Term defaults to 1.
      if(Term==null||Term.length()== 0){
          Term="1";
      }
      
      String WeekOfTerm=request.getParameter("WeekOfTerm");
      if(WeekOfTerm==null||WeekOfTerm.length()==0){
        WeekOfTerm="01";
      }
      WeekOfYear=WeekOfTerm;
      String TypeId1=request.getParameter("oldsort_id");
      String curYear1 = request.getParameter("oldcurYear");
      String WeekOfYear1 = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
      String Term1=request.getParameter("oldTerm");
      if(Term1==null||Term1.length() == 0){
          Term1="1";
      }
      String WeekOfTerm1=request.getParameter("oldWeekOfTerm");
      if(WeekOfTerm1==null||WeekOfTerm1.length()==0){
        WeekOfTerm1="01";
      }
      WeekOfYear1=WeekOfTerm1;
      if(TypeId1==null) TypeId1="";
      try{
        forwardPage = "trainWeekEstablish_add";
        // A link shows one stored weekly plan by id; a bad id throws and is caught below.
        if(flag!=null&&flag.equalsIgnoreCase("link")){
          List list=new EduPlanBD().findEduPlanWeekEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_id="+Long.parseLong(recordId));
          forwardPage = "trainWeekEstablish";
          request.setAttribute("PlanWeekEstablish", list);
        }else{
          EduPlanTypeBD typeBD = new EduPlanTypeBD();
          List EduPlanTypeList = typeBD.findEduPlanBranch(null);
          EduPlanTypePO epbPO = new EduPlanTypePO();
          Iterator itera = null;
          if (EduPlanTypeList != null)
            itera = EduPlanTypeList.iterator();
          while ((itera != null) && (itera.hasNext()))
          {
            epbPO = (EduPlanTypePO)itera.next();
            break;
          }
          if(TypeId==null){
              TypeId="";
          }
          List list=null;
          if(recordId==null||recordId.equals("null")||recordId.equals("")){
            // curYear comes only from the request, so when it is absent the concatenation puts the
            // text null at the start of the key.
            list=new EduPlanBD().findEduPlanWeekEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where " 
                  +(" ePO.study_bm='"+escapeLiteral(TypeId)+"' and ePO.study_mORw='"+escapeLiteral(curYear+Term+(("00"+WeekOfYear).substring(WeekOfYear.length())))+"' and ePO.study_type=2"));
          }else{
      
            list=new EduPlanBD().findEduPlanMonthEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where ePO.study_id="+Long.parseLong(recordId));
          }
      
          // The result is published even when empty or null, so the page always receives the
          // PlanWeekEstablish attribute on this path.
          request.setAttribute("PlanWeekEstablish", list);
          if(list!=null &&list.size()>0){
            EduPlanPO po=(EduPlanPO)list.get(0);
            request.setAttribute("study_audit", po.getStudy_audit());
          }
        }
        // The branch, work-type and visitor lists are loaded for every path that reaches this
        // point without error.
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
      
        typeBD = new EduPlanTypeBD();
        List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
        request.setAttribute("EduPlanWorkType", EduPlanWorkType);
    
        typeBD = new EduPlanTypeBD();
        List EduPlanVisitUser = typeBD.findEduPlanVisitUser(null);
        request.setAttribute("EduPlanVisitUser", EduPlanVisitUser);
    }catch(Exception ex){
        // On failure the message is printed and the forward name set before the failure is still
        // returned, usually trainWeekEstablish_add.
        System.out.println("trainWeekEstablish add EXP:::"+ex.getMessage());
    }
      return forwardPage;
    }
    /**
     * Shows audited weekly plans for one term week and branch, and either replaces or lists the
     * XCR rows for a date.
     */
    public String eduPlanStatWeek(ActionForm form, HttpServletRequest request, String forwardPage)
    {
      String bm=request.getParameter("bm");
      if(bm == null)
        bm="0";
      // The literal "null" is treated like a missing bm, and 0 stands for all branches.
      if((bm!=null)&&(bm.equals("null")))
      {
        bm="0";
      }
      String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      
      //週
      String WeekOfTerm = request.getParameter("M");
      
      // Y carries the term and M the week; the term defaults to 2 here, unlike the weekly
      // establish and check pages, which default to 1.
      String Term=request.getParameter("Y");
      if(Term == null||Term.length() == 0){
          Term = "2";
      }
      if(WeekOfTerm==null||WeekOfTerm.length()==0){
          WeekOfTerm="01";
      }
      String SQL=null;
      String sql=" com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO";
      // A curYear parameter overrides the current calendar year in the week key.
      if(request.getParameter("curYear")!=null){
        curYear=request.getParameter("curYear");
        sql+=" where epPO.study_type=2 and epPO.study_mORw='"+escapeLiteral(curYear+Term+(("00"+WeekOfTerm).substring(WeekOfTerm.length())))+"'";
      }else if(request.getParameter("curYear")==null){
        sql+=" where epPO.study_type=2 and epPO.study_mORw='"+escapeLiteral(curYear+Term+(("00"+WeekOfTerm).substring(WeekOfTerm.length())))+"'";
      }else{
        sql+=" where epPO.study_type=2 ";
      }
      // A specific branch is added only when bm is not 0.
      if(!bm.equals("0")){
        sql+=" and epPO.study_bm='"+escapeLiteral(bm)+"' ";
      }
      sql+=" and epPO.study_audit='Y' ";
      // Newest plans come first, by descending study_id.
      SQL=" select epPO from "+sql+" order by epPO.study_id desc";
      try{
        EduPlanBD eduBD=new EduPlanBD();
        List list=eduBD.findEduPlanStatWeek(SQL);
        request.setAttribute("eduPlanStatWeek", list);
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
      
        typeBD = new EduPlanTypeBD();
        List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
        request.setAttribute("EduPlanWorkType", EduPlanWorkType);
      }catch(Exception ex){
        // Query failures are printed and the view is still forwarded, with whatever attributes
        // were set before the failure.
        System.out.println("eduPlanStatWeek EXP:"+ex.getCause());
      }
    
      EduPlanBD eduBD=new EduPlanBD();
      // A recordDate other than -1 means XCR rows were submitted for that date; a missing
      // recordDate or -1 only lists the rows for the week being shown.
      if(request.getParameter("recordDate")!=null&&!request.getParameter("recordDate").equals("-1")){
        // All existing rows for the date are deleted before the submitted ones are saved, so a
        // resubmission replaces the whole set.
        eduBD.delXCR(request.getParameter("recordDate"));
        // k is the number of submitted rows; a missing k saves none, and a non-numeric k throws
        // NumberFormatException out of this method.
        int k = request.getParameter("k")==null?0:Integer.parseInt(request.getParameter("k"));
        for(int i=0;i<k;i++){
          EduPlanXCRPO xcrPO=new EduPlanXCRPO();
          xcrPO.setXcsj(request.getParameter("recordDate"));
          // A row is saved when xcr{i} is absent or non-blank; a blank xcr{i} skips that row only.
          if(request.getParameter("xcr"+i)==null||!request.getParameter("xcr"+i).trim().equals("")){
            xcrPO.setXcr(request.getParameter("xcr"+i));
            xcrPO.setXcfw(request.getParameter("xcfw"+i));
            xcrPO.setRemark(request.getParameter("remark"+i));
            // 点击发布按钮
            if(request.getParameter("sav")!=null&&request.getParameter("sav").equals("2")){
              xcrPO.setIspublish("2");
            }
            eduBD.saveXCR(xcrPO);
            // The list is reloaded after each saved row, so it ends up holding every row stored
            // for the date.
            request.setAttribute("xcrList", eduBD.findXCR(request.getParameter("recordDate")));
          }
        }
      }else{
        // The lookup key is built the same way as the plan key above, so it lists the rows for the
        // week being shown.
        request.setAttribute("xcrList",eduBD.findXCR(String.valueOf(curYear+Term+("00"+WeekOfTerm).substring(WeekOfTerm.length()))));
      }
      
      return forwardPage;
    }
    /**
     * Monthly version of the statistics page: lists audited monthly plans and replaces or lists
     * the XCR rows for a date.
     */
    public String eduPlanStatMonth(ActionForm form, HttpServletRequest request, String forwardPage)
    {
      String bm=request.getParameter("bm");
      if(bm == null)
        bm="0";
      if((bm!=null)&&(bm.equals("null")))
      {
        bm="0";
      }

      //年
      String year1 = request.getParameter("year1");
      String week1 = request.getParameter("week1");
      String sql=null;
      sql=" com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO";
      if(year1!=null&&!year1.equals("")){
          // week1 is used as sent, without padding, so year1 and week1 must give exactly the
          // stored year-month key to match.
          sql+=" where epPO.study_type=1 and epPO.study_mORw='"+escapeLiteral(year1+"-"+week1)+"' ";
      }else{
          sql+=" where epPO.study_type=1 ";
      }
      if(!bm.equals("0")){
        sql+=" and epPO.study_bm='"+escapeLiteral(bm)+"' ";
      }
      sql+=" and epPO.study_audit='Y' ";
      String SQL=" select epPO from "+sql;
      // Any exception from these queries is swallowed without output, and the forward still goes
      // ahead.
      try{
        EduPlanBD eduBD=new EduPlanBD();
        List list=eduBD.findEduPlanStatMonth(SQL);
        request.setAttribute("eduPlanStatMonth", list);
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
      
        typeBD = new EduPlanTypeBD();
        List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
        request.setAttribute("EduPlanWorkType", EduPlanWorkType);
      }catch(Exception ex){}
    
      EduPlanBD eduBD=new EduPlanBD();
      // Same replace-then-save cycle as the weekly page, but with no publish option.
      if(request.getParameter("recordDate")!=null&&!request.getParameter("recordDate").equals("-1")){
        eduBD.delXCR(request.getParameter("recordDate"));
        int k = request.getParameter("k")==null?0:Integer.parseInt(request.getParameter("k"));
        for(int i=0;i<k;i++){
          EduPlanXCRPO xcrPO=new EduPlanXCRPO();
          xcrPO.setXcsj(request.getParameter("recordDate"));
          if(request.getParameter("xcr"+i)==null||!request.getParameter("xcr"+i).trim().equals("")){
            xcrPO.setXcr(request.getParameter("xcr"+i));
            xcrPO.setXcfw(request.getParameter("xcfw"+i));
            xcrPO.setRemark(request.getParameter("remark"+i));
            eduBD.saveXCR(xcrPO);
            request.setAttribute("xcrList", eduBD.findXCR(request.getParameter("recordDate")));
          }
        }
      }else{
        // When year1 and week1 are absent this lookup uses the key null-null.
        request.setAttribute("xcrList", eduBD.findXCR(year1+"-"+week1));
      }
      
      return forwardPage;
    }
    /**
     * Loads the weekly plans to check for one term week; the forward name passed in is always
     * replaced by weekCheckPage.
     */
    public String trainWeekCheck(ActionForm form, HttpServletRequest request, String forwardPage) {
      forwardPage = "weekCheckPage";
      String bm=request.getParameter("bm");
      if(bm == null)
        bm="0";
      if((bm!=null)&&(bm.equals("null")))
      {
        bm="0";
      }
      String curYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
      // The current year is used unless curYear is sent.
      if(request.getParameter("curYear")!=null)
        curYear=request.getParameter("curYear");
      String WeekOfTerm = request.getParameter("M");
      String Term=request.getParameter("Y");
      if(Term == null||Term.length() == 0){
          Term = "1";
      }
      if(WeekOfTerm==null||WeekOfTerm.length()==0){
          WeekOfTerm="01";
      }
      String SQL=null;
      String sql=" com.cytenia.ezoffice.eduplan.po.EduPlanPO epPO";
      // The week is padded as on the other weekly pages, so M=7 becomes 07 in the key.
      sql+=" where epPO.study_type=2 and epPO.study_mORw='"+escapeLiteral(curYear+Term+(("00"+WeekOfTerm).substring(WeekOfTerm.length())))+"'";
      // The audit filter (A or Y) is applied only together with a branch; with bm 0 every plan for
      // the week is returned whatever its audit state.
      if(!bm.equals("0")){
        sql+=" and epPO.study_bm='"+escapeLiteral(bm)+"' and (epPO.study_audit='A' or epPO.study_audit='Y')";
      }
      SQL=" select epPO from "+sql;
      try{
        EduPlanBD eduBD=new EduPlanBD();
        List list=eduBD.findEduPlanStatWeek(SQL);
        request.setAttribute("eduPlanStatWeek", list);
        EduPlanTypeBD typeBD = new EduPlanTypeBD();
        List EduPlanBranch = typeBD.findEduPlanBranch(null);
        request.setAttribute("EduPlanBranch", EduPlanBranch);
      
        typeBD = new EduPlanTypeBD();
        List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
        request.setAttribute("EduPlanWorkType", EduPlanWorkType);
      
        typeBD = new EduPlanTypeBD();
        List EduPlanVisitUser = typeBD.findEduPlanVisitUser(null);
        request.setAttribute("EduPlanVisitUser", EduPlanVisitUser);
      }catch(Exception ex){
        System.out.println("trainWeekCheck EXP:"+ex.getCause());
      }
      return forwardPage;
    }
    /**
     * Loads the monthly plan of one branch for checking; it has no try block, so query failures
     * reach execute and leave the action by exception.
     */
    public String trainMonthCheck(ActionForm form, HttpServletRequest request, String forwardPage) throws Exception
    {
      forwardPage = "monthCheckPage";
      
      String TypeId=request.getParameter("sort_id");
      String curYear = request.getParameter("curYear");
      // curMonth defaults to 01, but curYear has no default, so a missing curYear puts the text
      // null into the key.
      String curMonth = request.getParameter("curMonth") == null ? "01" : request.getParameter("curMonth");
      
      EduPlanTypeBD typeBD = new EduPlanTypeBD();
      List EduPlanTypeList = typeBD.findEduPlanBranch(null);
      EduPlanTypePO epbPO = new EduPlanTypePO();
      Iterator itera = null;
      if (EduPlanTypeList != null)
            itera = EduPlanTypeList.iterator();
          // The break keeps only the first branch, which becomes the default branch below.
          while ((itera != null) && (itera.hasNext()))
          {
            epbPO = (EduPlanTypePO)itera.next();
            break;
          }
      // Without sort_id the first branch's type name is used as the branch filter.
      if(TypeId==null){
          TypeId=epbPO.getTypeName();
      }
      // The key is year-month with the month padded to two digits: curMonth 4 gives
      // "004".substring(1) = "04".
      List list = new EduPlanBD().findEduPlanMonthEstablish("from com.cytenia.ezoffice.eduplan.po.EduPlanPO ePO where " +
          " ePO.study_bm='" + escapeLiteral(TypeId) + "' and ePO.study_mORw='" + escapeLiteral(curYear + "-" + ("00" + curMonth).substring(curMonth.length())) + "' and ePO.study_type=1");
      request.setAttribute("trainMonthEstablish", list);
    
      typeBD = new EduPlanTypeBD();
      List EduPlanWorkType = typeBD.findEduPlanWorkType(null);
      request.setAttribute("EduPlanWorkType", EduPlanWorkType);
      
      //显示教育培训部门
      typeBD = new EduPlanTypeBD();
      List EduPlanBranch = typeBD.findEduPlanBranch(null);
      request.setAttribute("EduPlanBranch", EduPlanBranch);
      // The same padded key is published as plan_month, so the page shows the month that was
      // queried.
      request.setAttribute("plan_month", curYear+"-"+ ("00" + curMonth).substring(curMonth.length()));
      return forwardPage;
    }
}
