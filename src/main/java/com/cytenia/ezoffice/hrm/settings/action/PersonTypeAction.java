/*
 * Struts dispatch action for the person-type settings pages, with one method per operation: show
 * the add page, save, load for editing, modify, delete, batch delete and a paged list. Every
 * method starts with the CommonUtils.windowOvertime check and returns the windowOvertime forward
 * when that check is true. Form values are copied into a new PersonTypePO and handed to a new
 * PersonTypeBD. Outcomes reach the view as request attributes, and both delete paths finish by
 * running list.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PersonTypeAction extends DispatchAction {

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			return mapping.findForward("add");
		}
	}
	
	/**
	 * The new type gets the form's name, description and sort order, plus the session's org, user
	 * and domain, the current time and delFlag "0", which is the value list filters on.
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){			
			return mapping.findForward("windowOvertime");
		}else{
			PersonTypeActionForm theForm = (PersonTypeActionForm)form;
			PersonTypePO po = new PersonTypePO();
			po.setTypeName(theForm.getTypeName());
			po.setTypeDesc(theForm.getTypeDesc());
			po.setSortNo(theForm.getSortNo());
			po.setCreateOrg(CommonUtils.getSessionOrgId(request));
			po.setCreateUser(CommonUtils.getSessionUserId(request));
			po.setCreateDate(new Date());
			po.setDomainId(CommonUtils.getSessionDomainId(request));
			po.setDelFlag("0");
			PersonTypeBD bd = new PersonTypeBD();
			
			Long rId = bd.save(po);					
			// saveType is echoed from the request before the result check, so it keeps the
			// submitted value unless the BD returns -2; a null result keeps it too.
			request.setAttribute("saveType",request.getParameter("saveType"));
			
			if(rId!=null && rId.longValue()==-2){
				// 返回-2时将saveType标记为error
				request.setAttribute("saveType","error");
			}
			
			// 再次新增
			return mapping.findForward("add");
		}		
	}

	/**
	 * The id parameter must be present and numeric for new Long. The load page then reads the
	 * type's id, name, description and sort number from the form.
	 */
	public ActionForward load(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			PersonTypeBD bd = new PersonTypeBD();
			PersonTypePO po = bd.load(new Long(request.getParameter("id")));
			PersonTypeActionForm theForm = (PersonTypeActionForm)form;
			theForm.setTypeId(po.getTypeId());
			theForm.setTypeName(po.getTypeName());
			theForm.setTypeDesc(po.getTypeDesc());
			theForm.setSortNo(po.getSortNo());			
			return mapping.findForward("load");
		}
	}

	/**
	 * The PO sent to modify carries only the four form values, not the creation or domain fields
	 * that save fills in.
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			PersonTypeActionForm theForm = (PersonTypeActionForm)form;
			PersonTypePO po = new PersonTypePO();
			po.setTypeId(theForm.getTypeId());
			po.setTypeName(theForm.getTypeName());
			po.setTypeDesc(theForm.getTypeDesc());
			po.setSortNo(theForm.getSortNo());			
			PersonTypeBD bd = new PersonTypeBD();
			Long rId = bd.modify(po);
			request.setAttribute("saveType",request.getParameter("saveType"));
			if(rId!=null && rId.longValue()==-2){
				// 返回-2时将saveType标记为error
				request.setAttribute("saveType","error");
			}
			return mapping.findForward("modify");
		}
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			// Nothing is deleted without an id, but the list is rebuilt either way.
			if(!CommonUtils.isEmpty(request.getParameter("id"))){
				PersonTypeBD bd = new PersonTypeBD();
				bd.delete(new Long(request.getParameter("id")));
			}
			// 返回列表
			return list(mapping, form, request, response);
		}
	}
	
	public ActionForward batchDel(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			if(!CommonUtils.isEmpty(request.getParameter("ids"))){
				PersonTypeBD bd = new PersonTypeBD();
				// All ids go to the BD as the raw parameter string.
				bd.batchDel(request.getParameter("ids"));
			}
			// 返回列表
			return list(mapping, form, request, response);
		}
	}
	
	
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		if(CommonUtils.windowOvertime(request)){
		    return mapping.findForward("windowOvertime");
		}else{		
			Long domainId = CommonUtils.getSessionDomainId(request);
			// MAX_PAGE_ITEMS is the user's page size. It is used both as the query page size and
			// to turn offsets into page numbers.
			int MAX_PAGE_ITEMS = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
			int offset=0;
			if(request.getParameter("pager.offset")!=null){
				offset=Integer.parseInt(request.getParameter("pager.offset"));
			}
			// Offset 0 gives page 1; offset 30 with 15 rows per page gives 30/15+1 = 3.
			int current=offset/MAX_PAGE_ITEMS+1;
			String viewSQL =	"po.typeId, po.typeName, po.typeDesc, po.sortNo";
			String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po";
			// The domain id comes from the session, so each domain sees only its own undeleted
			// types.
			String whereSQL = "where po.domainId=" +domainId;
			whereSQL += " and po.delFlag = '0' ";
			whereSQL += " order by po.sortNo, po.createDate desc ";
			Page page = new Page(viewSQL, fromSQL, whereSQL);
			page.setPageSize(MAX_PAGE_ITEMS);
			page.setcurrentPage(current);
			page.setRequest(request);
			List list = page.getResultList();
			//删除最后一页的全部数据时自动显示前一页数据
			 if( list.size()==0 && offset>=MAX_PAGE_ITEMS){
				offset=offset-MAX_PAGE_ITEMS;
				current=offset/MAX_PAGE_ITEMS+1;
				page.setPageSize(MAX_PAGE_ITEMS);
				page.setcurrentPage(current);
				list = page.getResultList();
				request.setAttribute("new.offset",offset+"");
				request.setAttribute("pager.realCurrent",current+"");
			}
			String recordCount = String.valueOf(page.getRecordCount());
			request.setAttribute("list", list);
			request.setAttribute("recordCount", recordCount);
			//每页显示的记录条数
			request.setAttribute("maxPageItems", String.valueOf(MAX_PAGE_ITEMS));
			request.setAttribute("pageParameters", "action");
			return mapping.findForward("list");
		}
	}
	
}
