/*
 * Struts DispatchAction that lists, creates, edits and deletes department categories for the
 * session's domain. Every handler first sends timed-out windows to windowOvertime. save and modify
 * then check that none of the chosen departments already belongs to another active category; on
 * conflict they return to the form with the offending names in the saveType attribute instead of
 * writing. Writes go through DeptKindBD, and a result of -2 is reported as saveType "error".
 * delete and batchDel end by calling list, which pages the non-deleted rows and steps back a page
 * when the requested one has become empty.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.DeptKindBD;
import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 部门分类Action
 */
public class DeptKindAction extends DispatchAction {

    /**
     * 新增页面
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {

    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			// Checked before the form is cast or any data is read or written, so a timed-out
			// window never reaches DeptKindBD; each handler repeats this guard first.
			return mapping.findForward("windowOvertime");
		}
    	
        return mapping.findForward("add");
    }

    /**
     * 新增结果保存
     */
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {

    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        DeptKindActionForm theForm = (DeptKindActionForm)form;
        
        //判断所选的部门是否已经纳入过其他的部门分类中
        String ids=theForm.getOwnerDeptIds();
        
        // A null or empty id string skips the conflict check and goes straight to saving.
        if(ids!=null&&(!ids.equals(""))){
        
            // ownerDeptIds is a run of ids each wrapped in asterisks. Tracing "*3**5*": dropping
            // the first character gives "3**5*", collapsing "**" gives "3*5*", turning "*" into
            // "," gives "3,5,", and split drops the trailing empty part, leaving [3, 5].
            ids=ids.substring(1,ids.length());
            
        	String[] arr=ids.replaceAll("\\*\\*","\\*").replaceAll("\\*",",").split(",");
        	
        	String orgnames=theForm.getOwnerDeptNames();
        	
        	// Names also lose their first character and are split on commas; arr2[i] is reported
        	// for arr[i], so both strings must list departments in the same order.
        	orgnames=orgnames.substring(1,orgnames.length());
        	
        	String[] arr2=orgnames.split(",");
        	
        	CommonBD commonBD=new CommonBD();
        	
        	String restr="";
        	
        	if(arr!=null&&arr.length>0){
        		for(int i=0;i<arr.length;i++){
        			
        			if(!arr[i].equals("")){
		        		// Only active categories (delFlag 0) in the domain held by the session
		        		// attribute domainId count as conflicts.
		        		String sql="select po from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.domainId=" +request.getSession().getAttribute("domainId").toString() + " and po.delFlag=0 ";
		  	            // Stored ids keep their asterisk wrapping, so the pattern "*3*" finds id 3
		  	            // without matching 13 or 35; single quotes are doubled before the id goes
		  	            // into the HQL literal.
		  	            sql+=" and  po.ownerDeptIds like '%*" + arr[i].replace("'", "''") +"*%'";
		  	            
		    		    List list=commonBD.getListByHQL(sql);
		  	            if(list!=null && list.size()>0){
		  	               restr+=arr2[i]+",";
		  	            }
        			}
	    		}
        	}
        	
        	// Any conflict leaves a trailing comma, which is trimmed before a fixed message suffix
        	// is appended; the add page is shown again and nothing is saved.
        	if(restr.indexOf(",")>=0){
        		restr=restr.substring(0,restr.length()-1);
        		
        		restr+="\ufffd\ufffd\ufffd\ufffd\ufffd\u00f2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!";
        		
        		request.setAttribute("saveType",restr);
        		
        		return mapping.findForward("add");
        	}
        }
        
        // The asterisk-wrapped id string is stored as entered, which is the form the like test
        // relies on; creator, organisation, date and domain come from the session, and delFlag "0"
        // makes the row visible to list and to later conflict checks.
        DeptKindPO po=new DeptKindPO();
        po.setDeptKindName(theForm.getDeptKindName());
        po.setDeptKindDesc(theForm.getDeptKindDesc());
        po.setOwnerDeptIds(theForm.getOwnerDeptIds());
        po.setOwnerDeptNames(theForm.getOwnerDeptNames());
        po.setSortNo(theForm.getSortNo());
        po.setCreateOrg(CommonUtils.getSessionOrgId(request));
        po.setCreateUser(CommonUtils.getSessionUserId(request));
        po.setCreateDate(new Date());
        po.setDomainId((CommonUtils.getSessionDomainId(request)));
        po.setDelFlag("0");
        
        
        DeptKindBD bd=new DeptKindBD();
        Long result=bd.save(po);
        
        // saveType normally echoes the request parameter back to the page; a BD result of -2
        // overrides it with "error".
        request.setAttribute("saveType",request.getParameter("saveType"));
        
        if(result!=null && result.longValue()==-2)
        	request.setAttribute("saveType","error");
        
        return mapping.findForward("add"); 
        
    }

    /**
     * 编辑页面
     */
    public ActionForward load(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {

    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        DeptKindBD bd=new DeptKindBD();
        // A missing or non-numeric id parameter makes new Long throw NumberFormatException.
        DeptKindPO po=bd.load(new Long(request.getParameter("id")));
        
        DeptKindActionForm theForm = (DeptKindActionForm)form;
        // The id must survive the round trip through the page, because modify uses it both to
        // update the row and to exclude this category from its own conflict check.
        theForm.setDeptKindId(po.getDeptKindId());
        theForm.setDeptKindName(po.getDeptKindName());
        theForm.setDeptKindDesc(po.getDeptKindDesc());
        theForm.setOwnerDeptIds(po.getOwnerDeptIds());
        theForm.setOwnerDeptNames(po.getOwnerDeptNames());
        theForm.setSortNo(po.getSortNo());
        
        return mapping.findForward("load");
    }

    /**
     * 编辑结果保存
     */
    public ActionForward modify(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws Exception {
    	
    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        DeptKindActionForm theForm = (DeptKindActionForm)form;
        
        //判断所选的部门是否已经纳入过其他的部门分类中
        String ids=theForm.getOwnerDeptIds();
        
        if(ids!=null&&(!ids.equals(""))){
        
            ids=ids.substring(1,ids.length());
            
        	String[] arr=ids.replaceAll("\\*\\*","\\*").replaceAll("\\*",",").split(",");
        	
        	String orgnames=theForm.getOwnerDeptNames();
        	
        	orgnames=orgnames.substring(1,orgnames.length());
        	
        	String[] arr2=orgnames.split(",");
        	
        	CommonBD commonBD=new CommonBD();
        	
        	String restr="";
        	
        	if(arr!=null&&arr.length>0){
        		for(int i=0;i<arr.length;i++){
        			
        			if(!arr[i].equals("")){
		        		String sql="select po from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.domainId=" +request.getSession().getAttribute("domainId").toString() + " and po.delFlag=0 ";
		  	            sql+=" and  po.ownerDeptIds like '%*" + arr[i].replace("'", "''") +"*%'";
		  	            // Excludes the category being edited, so saving it again with its own
		  	            // departments is not a conflict; deptKindId must be present or longValue()
		  	            // throws.
		  	            sql+="  and po.deptKindId<>"+theForm.getDeptKindId().longValue();
		  	            
		    		    List list=commonBD.getListByHQL(sql);
		  	            if(list!=null && list.size()>0){
		  	               restr+=arr2[i]+",";
		  	            }
        			}
	    		}
        	}
        	
        	if(restr.indexOf(",")>=0){
        		restr=restr.substring(0,restr.length()-1);
        		
        		restr+="\ufffd\u0474\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!";
        		
        		request.setAttribute("saveType",restr);
        		
        		return mapping.findForward("load");
        	}
        }
        
        // Creator, organisation, date, domain and delFlag are left unset here; only the id and the
        // edited fields reach DeptKindBD.modify.
        DeptKindPO po=new DeptKindPO();
        po.setDeptKindId(theForm.getDeptKindId());
        po.setDeptKindName(theForm.getDeptKindName());
        po.setDeptKindDesc(theForm.getDeptKindDesc());
        po.setOwnerDeptIds(theForm.getOwnerDeptIds());
        po.setOwnerDeptNames(theForm.getOwnerDeptNames());
        po.setSortNo(theForm.getSortNo());
        
        DeptKindBD bd=new DeptKindBD();
        Long result=bd.modify(po);
        
        request.setAttribute("saveType",request.getParameter("saveType"));
        
        if(result!=null && result.longValue()==-2)
        	request.setAttribute("saveType","error");
        
        return mapping.findForward("modify");
    }

    /**
     * 删除
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {
    	
    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        //删除选中的信息
        if (!CommonUtils.isEmpty(request.getParameter("id"))){
            DeptKindBD bd=new DeptKindBD();
            bd.delete(new Long(request.getParameter("id")));
        }
        
        return list(mapping,form,request,response);
    }


    /**
     * 批量删除
     */
    public ActionForward batchDel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {
        
    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        //删除选中的信息
        if (!CommonUtils.isEmpty(request.getParameter("ids"))){
            DeptKindBD bd=new DeptKindBD();
            // The ids parameter is handed to DeptKindBD.batchDel unparsed.
            bd.batchDel(request.getParameter("ids"));
        }
        
        return list(mapping, form, request, response);
        
    }


    /**
     * 列表页面(查询)
     */
    public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response){
    	
    	//1.当非业务运行的时候，系统超时后自动退出，用户需重新登录
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
    	
        Long domainId=CommonUtils.getSessionDomainId(request);
        
        //给定每页显示条数
        int pageSize=com.cytenia.common.util.CommonUtils.getUserPageSize(request);
        
        int offset=0;
        
        if(request.getParameter("pager.offset")!=null){
             offset=Integer.parseInt(request.getParameter("pager.offset"));	
        }
			        
        // Pages are numbered from 1: with pageSize 15, offset 0 gives page 1 and offset 30 gives
        // page 3.
        int currentPage= offset/pageSize+1;
            
        String viewSQL="po.deptKindId, po.deptKindName, po.deptKindDesc, po.sortNo, po.ownerDeptNames, po.ownerDeptIds";
        
        String fromSQL="from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po";
        
        // Besides the domain and delFlag filters, whereSQL also carries the ordering (sortNo, then
        // newest creation date), since Page receives only these three strings.
        String whereSQL="where po.domainId=" + domainId ;
        
        //删除标志
        whereSQL+=" and po.delFlag = '0' ";
        
        //排序
        whereSQL+=" order by po.sortNo, po.createDate desc ";
        
        Page page=new Page(viewSQL, fromSQL, whereSQL);
        
        page.setPageSize(pageSize);
        
        page.setcurrentPage(currentPage);
        
        page.setRequest(request);

        //分页查询
        List list=page.getResultList();
        
        // Deleting the only row on page 3 with pageSize 15 leaves offset 30 empty; it becomes 15,
        // page 2 is fetched, and new.offset and pager.realCurrent tell the page which page is
        // really shown. It steps back only once.
        if(list.size() == 0 && offset >= pageSize){
           offset = offset - pageSize;
           currentPage=offset/pageSize+1;
		   
		   page.setPageSize(pageSize);
           page.setcurrentPage(currentPage);
           list=page.getResultList(); 
		   
		   request.setAttribute("new.offset",offset + "");
		   request.setAttribute("pager.realCurrent",currentPage + "");
        }
        
        // recordCount and maxPageItems are handed to the list page as Strings.
        String recordCount=String.valueOf(page.getRecordCount());
        
        request.setAttribute("list", list);
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(pageSize));
        request.setAttribute("pageParameters", "action");
        
        return mapping.findForward("list");
    }
}
