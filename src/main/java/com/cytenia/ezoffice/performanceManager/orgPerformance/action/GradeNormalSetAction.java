/*
 * Struts action for grade distribution settings. add replaces all grades of one typeFlag with the
 * rows posted in GradeNormalSetActionForm, then falls through to list, which loads that typeFlag's
 * grades for the list page. typeFlag is read from the request parameter and defaults to "0".
 * Without a session userName, the request goes to windowOvertime.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 绩效等级分布设置
 */

public class GradeNormalSetAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String forward = null;
        HttpSession session = request.getSession(true);
        if (session != null && session.getAttribute("userName") != null) {
        	
        	//获得操作员
            Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
            // 获得操作员所在机构
        	Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
        	String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
        	String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
        	String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        	
        	String action = request.getParameter("action");
        	GradeNormalSetActionForm actionForm = (GradeNormalSetActionForm) form;
        	BaseSetBD bd = new BaseSetBD();
        	
        	//保存等级定义
	        if("add".equals(action)){
	        	String typeFlag = request.getParameter("typeFlag") != null ? request.getParameter("typeFlag") : "0";
	        	List list = new ArrayList();
	        	// The loop starts at index 1, so element 0 of every array is skipped. For example,
	        	// four posted rows save three grades. distributePer, orderCode and gradeName must
	        	// be at least as long as gradeId, or ArrayIndexOutOfBoundsException is thrown.
	        	for(int i=1;i<actionForm.getGradeId().length;i++){
	        		PerfGradeNormalSetPO po = new PerfGradeNormalSetPO();
	        		// A null or blank gradeId becomes 0.
	        		String gradeId = actionForm.getGradeId()[i] != null && !actionForm.getGradeId()[i].equals("") ? actionForm.getGradeId()[i] : "0";
	        		po.setGradeId(new Long(gradeId));
	        		// distributePer and orderCode must be numeric, or new Long throws
	        		// NumberFormatException.
	        		po.setDistributePer(new Long(actionForm.getDistributePer()[i]));
	        		po.setOrderCode(new Long(actionForm.getOrderCode()[i]));
	        		po.setGradeName(actionForm.getGradeName()[i]);
	        		po.setTypeFlag(new Long(typeFlag));
	        		po.setValidFlag(new Long(1));
	        		list.add(po);
	        	}
	        	//将新建等级标准分布值保存到数据库中
	        	bd.delAllGradeNormalList(new Long(typeFlag));
	        	bd.saveGradeNormalList(list,new Long(typeFlag));
	        	action = "list";
	        }
	        //列出等级定义
	        if("list".equals(action)){
	        	String typeFlag = request.getParameter("typeFlag") != null ? request.getParameter("typeFlag") : "0";
	        	List list = bd.getAllGradeNormalList(new Long(typeFlag));
	        	request.setAttribute("list",list);
	        	forward = "list";
	        	return mapping.findForward( forward );
        	}
	        // Any other action value is used directly as a forward name.
	        return mapping.findForward( action );
        }else{
        	forward = "windowOvertime";
        }
        
        return mapping.findForward( forward );
    }
}
