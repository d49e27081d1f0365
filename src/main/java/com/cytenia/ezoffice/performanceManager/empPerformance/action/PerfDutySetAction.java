/*
 * Manages duty records for performance management in one Struts action whose branch is chosen by
 * the action request parameter. Delete and batch delete reset action to list and fall through, so
 * after any deletion the page is rebuilt by list, which pages through active duties with an
 * optional name filter. Add and update build a PerfEmpDutySetPO from PerfDutySetActionForm plus
 * session values, hand it to BaseSetBD, then forward to commonSkip; load fetches one PO for the
 * view or modify page. The delete branches must stay ahead of the list branch for that
 * fall-through to work.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PerfDutySetAction extends Action {

    /**绩效管理 - 岗位管理*/
    public ActionForward execute(ActionMapping mapping, ActionForm form,  
     		HttpServletRequest request, HttpServletResponse response) throws Exception {
    	 // A session without userName goes to windowOvertime before any parameter is read.
    	 HttpSession session = request.getSession(true);
         if (session == null || session.getAttribute("userName") == null) { 
            return mapping.findForward("windowOvertime");
         }
         
         // Session ids are parsed with new Long, so a non-numeric userId or orgId in the session
         // throws NumberFormatException here; a missing one yields null, which add then stores on
         // the PO.
         Long curUserId = ((session.getAttribute("userId") == null) ? null
                 : new Long(session.getAttribute("userId").toString()));
         Long curOrgId	= ((session.getAttribute("orgId") == null) ? null
                 : new Long(session.getAttribute("orgId").toString()));
         String curUserName = ((session.getAttribute("userName") == null) ? null
                 : session.getAttribute("userName").toString());
         String curOrgName = ((session.getAttribute("orgName") == null) ? null
                 : session.getAttribute("orgName").toString());
         String domainId	= ((session.getAttribute("domainId") == null) ? "0"
                 : session.getAttribute("domainId").toString());
         
         String action = request.getParameter("action");
         		
         PerfDutySetActionForm fm = (PerfDutySetActionForm) form;
         
         // A fresh BaseSetBD is created per request, and the action keeps no state between calls.
         BaseSetBD perfBD = new BaseSetBD();		//岗位设置业务类
         
         // 删除岗位
         if ("delete".equals(action)) {
             String dutyId	= request.getParameter("dutyId") != null ? request.getParameter("dutyId") : "";     
             // A missing or empty dutyId skips the delete but still shows the list.
             if (dutyId != null && (!dutyId.equals(""))) {                                       
            	 perfBD.deletePerfDuty(new Long(dutyId));
             }
         	action = "list";
         }
         
         // 批量删除岗位
         if ("batchDel".equals(action)) {
             // A missing dutyIds becomes -1. Each comma-separated item is trimmed and parsed only
             // to reject non-numbers: for "3, 7,,9" the items 3, 7 and 9 parse and the blank is
             // skipped, then the untouched string "3, 7,,9" goes to batchDelPerfDuty; for "3,x"
             // parsing x throws and nothing is deleted.
             String dutyIds	= request.getParameter("dutyIds") != null ? request.getParameter("dutyIds") : "-1";     
             String[] dutyIdArr = dutyIds.split(",");
             for (int i = 0; i < dutyIdArr.length; i++) {
                 String id = dutyIdArr[i].trim();
                 if (!id.equals("")) {
                     Long.parseLong(id);
                 }
             }
             perfBD.batchDelPerfDuty(dutyIds);           
         	action = "list";
         }
     
         if ("list".equals(action)) { 
        	 list(request);
        	 return mapping.findForward("list");
         }
        
    	// 新增岗位
         if ("add".equals(action)) {
        	 PerfEmpDutySetPO po = new PerfEmpDutySetPO();	//岗位设置PO类 
   
        	 po.setDutyName(fm.getDutyName());		//岗位名称
        	 po.setDutyDesc(fm.getDutyDesc());		//岗位描述
        	 // Level is always 1 and the record starts active with validFlag 0; creator fields
        	 // come from the session, so only dutyName and dutyDesc are taken from the request.
        	 po.setDutyLevel(new Long(1));			//岗位等级
        	 po.setUserId(curUserId);				//创建者id
        	 po.setUserName(curUserName);			//创建者name
        	 po.setOrgId(curOrgId);					//创建者部门id
        	 po.setOrgName(curOrgName);			//创建者部门name
        	 po.setValidFlag(new Long(0));			//停用/启用标志0-启用，1-停用
        	 po.setCreateDate(new Date());			//创建时间
                        
        	 perfBD.savePerfDuty(po);				//保存
        	 return mapping.findForward("commonSkip");
         }
    	// 修改岗位
         if ("update".equals(action)) {   
        	 // Only id, name and description are set on the new PO; a null or non-numeric dutyId
        	 // makes new Long throw before anything is updated.
        	 PerfEmpDutySetPO po = new PerfEmpDutySetPO();				
        	 po.setDutyId(new Long(fm.getDutyId()));		// 岗位id
        	 po.setDutyName(fm.getDutyName());				// 岗位名称
        	 po.setDutyDesc(fm.getDutyDesc());				// 岗位描述

        	 perfBD.updatePerfDuty(po);					//修改
        	 return mapping.findForward("commonSkip");
         }        
        	 
         if ("load".equals(action)) {
        	// Any type other than view opens the modify page; a missing dutyId makes new Long
        	// throw.
        	String type	= request.getParameter("type") != null ? request.getParameter("type") : "view";				//查看或修改标志
        	String dutyId = request.getParameter("dutyId");		// 岗位id
            PerfEmpDutySetPO dutyPO = perfBD.loadPerfDuty(new Long(dutyId));
            request.setAttribute("dutyPO",dutyPO);
            if(type.equals("view")){
            	return mapping.findForward("view");
            } else {
            	return mapping.findForward("modify");
            }
         }
         // Any other action value is used directly as the forward name.
         return mapping.findForward(action);
    }
  
   // 查询岗位列表
   public void list(HttpServletRequest request) {
	   // The page number comes from the row offset: with 15 rows per page and pager.offset 30,
	   // currentPage is 30/15+1 = 3.
	   int maxPageItems = CommonUtils.getUserPageSize(request);				//每页显示的记录数
	   int offset = 0;															//偏移量
       if (request.getParameter("pager.offset") != null) {                    
           offset = Integer.parseInt(request.getParameter("pager.offset"));
       }
       int currentPage = (offset / maxPageItems) + 1;							//当前页
      
       String viewSQL = " po.dutyId,po.dutyName,po.dutyDesc,po.dutyLevel ";														
       String fromSQL = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO po"; 
       // Only duties with validFlag 0 are listed, so stopped duties never appear.
       String whereSQL = " where 1=1 and po.validFlag=0 ";
      
       // 岗位名称
       String searchDutyName = request.getParameter("searchDutyName") != null ? request.getParameter("searchDutyName").toString() : "";
       // For example, a search text a'b is placed in the like clause as a''b.
       if (searchDutyName != null && !searchDutyName.equals("")) {
    	   // 转义单引号，防止注入
    	   whereSQL += " and po.dutyName like '%"+searchDutyName.replace("'", "''")+"%'";
       }
       
       // 排序
       String orderSQL = " order by po.dutyName asc"; 
       // Page is built from three strings, so the ordering travels at the end of the where part.
       whereSQL+= orderSQL;
       Page page = new Page(viewSQL, fromSQL, whereSQL);
       page.setPageSize(maxPageItems);
       page.setcurrentPage(currentPage);
       page.setRequest(request);
       List list = page.getResultList();
       
       // If the requested page is empty but is not the first, as after deleting the only row on
       // the last page, the query reruns one page back: offset 30 with 15 per page becomes 15 and
       // page 2, and the corrected values are published as new.offset and pager.realCurrent.
       if (list.size() == 0 && offset >= maxPageItems) {
           offset = offset - maxPageItems;
           currentPage = (offset / maxPageItems) + 1;
           page.setPageSize(maxPageItems);
           page.setcurrentPage(currentPage);
           page.setRequest(request);
           list = page.getResultList();

           request.setAttribute("new.offset", offset+"");
           request.setAttribute("pager.realCurrent", currentPage+"");
       }//记录条数
       // The record count is read after any step back, so it matches the list shown.
       String recordCount = String.valueOf(page.getRecordCount());
       request.setAttribute("list", list);
       request.setAttribute("recordCount", recordCount); 
       request.setAttribute("maxPageItems", String.valueOf(maxPageItems));       
       request.setAttribute("pageParameters", "action,searchDutyName");

   }
   
}
