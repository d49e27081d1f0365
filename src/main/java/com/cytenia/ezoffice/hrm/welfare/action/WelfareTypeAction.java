/*
 * Struts dispatch handlers that add, edit, delete and page through welfare type records for the
 * session's domain. Every handler first checks CommonUtils.windowOvertime and, when it is true,
 * returns the "windowOvertime" forward and does nothing else. save and modify copy
 * WelfareTypeActionForm fields into a new WelfareTypePO and pass it to WelfareTypeBD, and load
 * copies a loaded PO back into the form. delete and batchDel call list directly after the BD call,
 * so the page is re-rendered from the same request parameters.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.WelfareTypeBD;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class WelfareTypeAction extends DispatchAction{
	public ActionForward add(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
		 return mapping.findForward("add");
	  }
	
	 public ActionForward save(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
			 WelfareTypeActionForm form = (WelfareTypeActionForm) actionForm;
			 WelfareTypePO po = new WelfareTypePO();
			 po.setWelfareTypeName(form.getWelfareTypeName());
			 po.setTypeCode(form.getTypeCode());
			 po.setMemos(form.getMemos());
			 po.setSortNo(form.getSortNo());
			 // Creator org, user and domain come from the session rather than the form, and the
			 // domain id is what list later filters on.
			 po.setCreateOrg(CommonUtils.getSessionOrgId(request));
			 po.setCreateUser(CommonUtils.getSessionUserId(request));
			 po.setCreateDate(new Date());
			 po.setDomainId(CommonUtils.getSessionDomainId(request));
			 // list only shows rows whose delFlag is "0", so a new record must start with this
			 // value to appear.
			 po.setDelFlag("0");
			 po.setWelfareT(form.getWelfareT());
			 WelfareTypeBD bd = new WelfareTypeBD();
			 Long result = bd.save(po);
			 request.setAttribute("saveType", request.getParameter("saveType"));
			
			 // A BD result of -2 replaces the echoed saveType parameter with "error"; any other
			 // result, including null, leaves the echoed value in place.
			 if(result!=null&&result.longValue()==-2){
				 request.setAttribute("saveType", "error");
			 }
			 return mapping.findForward("add");
	  }
	 
	 public ActionForward load(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
			 WelfareTypeBD bd = new WelfareTypeBD();
			 // The id parameter must be present and numeric, since new Long throws
			 // NumberFormatException on null or non-numeric text.
			 WelfareTypePO po = bd.load(new Long(request.getParameter("id")));
			 WelfareTypeActionForm form =(WelfareTypeActionForm) actionForm;
			 form.setId(po.getId());
			 form.setWelfareTypeName(po.getWelfareTypeName());
			 form.setTypeCode(po.getTypeCode());
			 form.setMemos(po.getMemos());
			 form.setSortNo(po.getSortNo());
			 form.setWelfareT(po.getWelfareT());
			 return mapping.findForward("load");
	 } 
	 
	 public ActionForward modify(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
			 WelfareTypeActionForm form = (WelfareTypeActionForm) actionForm;
			 WelfareTypePO po = new WelfareTypePO();
			 // Only the id and the editable fields are set here; creator, date, domain and delFlag
			 // are left unset on this PO before it goes to bd.modify.
			 po.setId(form.getId());
			 po.setWelfareTypeName(form.getWelfareTypeName());
			 po.setTypeCode(form.getTypeCode());
			 po.setMemos(form.getMemos());
			 po.setSortNo(form.getSortNo());
			 po.setWelfareT(form.getWelfareT());
			 WelfareTypeBD bd = new WelfareTypeBD();
			 Long result = bd.modify(po);
			 request.setAttribute("saveType", request.getParameter("saveType"));
			
			 if(result!=null&&result.longValue()==-2){
				 request.setAttribute("saveType", "error");
			 }
			 return mapping.findForward("modify");
	 }
	 
	 public ActionForward delete(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		 }
		
			 // A missing or empty id skips the delete and just returns the list.
			 if(!CommonUtils.isEmpty(request.getParameter("id"))){
				WelfareTypeBD bd =   new WelfareTypeBD();  
				bd.delete(new Long(request.getParameter("id"))); 
			 }
			 return list(mapping,actionForm,request,response);
	 }
	 
	 public ActionForward batchDel(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
		
			 if(!CommonUtils.isEmpty(request.getParameter("ids"))){
				 WelfareTypeBD bd  = new WelfareTypeBD();
				 // The ids string is handed over unparsed; its format is handled inside
				 // WelfareTypeBD.batchDel.
				 bd.batchDel(request.getParameter("ids"));
			 }
			 return list(mapping,actionForm,request,response);
	 }
	 
	 public ActionForward list(ActionMapping mapping, ActionForm actionForm,
		     HttpServletRequest request, HttpServletResponse response){
		 if(CommonUtils.windowOvertime(request)){
			 return mapping.findForward("windowOvertime");
		}
		
			 Long domainId = CommonUtils.getSessionDomainId(request);
			 int pageSize = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
			 int offset = 0;
			 int currentPage = 1;
			 if(request.getParameter("pager.offset") != null ){
				 offset = Integer.parseInt(request.getParameter("pager.offset"));	 
			 }
			 // Pages are 1-based and derived from the offset, for example offset 20 with pageSize
			 // 10 gives page 3.
			 currentPage = (offset/pageSize + 1);
			 String viewSQL = "po.id, po.welfareTypeName, po.memos, po.sortNo, po.typeCode, po.welfareT";
			 String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po";
			 String whereSQL = "where po.domainId=" +domainId;
			 whereSQL += " and po.delFlag = '0' ";
			 whereSQL +=" order by po.sortNo";
			 // Page receives the select list, from clause and where clause separately, and the
			 // where clause also carries the order by sortNo.
			 Page page = new Page(viewSQL,fromSQL,whereSQL);
			 page.setPageSize(pageSize);
			 page.setcurrentPage(currentPage);
			 page.setRequest(request);
			 List list = page.getResultList();
			 // When a non-first page comes back empty, as after deleting the last row on the last
			 // page, the query is re-run one page earlier: offset 20, pageSize 10 becomes offset
			 // 10, page 2. The step back happens only once.
			 if(list.size() == 0 && offset >= pageSize){
				 offset = offset -pageSize;
				 currentPage = (offset/pageSize + 1);
				 page.setPageSize(pageSize);
				 page.setcurrentPage(currentPage);
				 list = page.getResultList();
				 // These attributes tell the view the adjusted position so its pager matches the
				 // list actually returned.
				 request.setAttribute("new.offset",offset + "");
				 request.setAttribute("pager.realCurrent",currentPage + "");
			 }
			 // The record count is read after any re-query, so it reflects the page object's final
			 // state.
			 String recordCount = String.valueOf(page.getRecordCount());
		     request.setAttribute("list", list);  
		     request.setAttribute("recordCount", recordCount);		     
		     request.setAttribute("maxPageItems",pageSize + "");
		     request.setAttribute("pageParameters", "action");	         
		     return mapping.findForward("list");
	 }
}
