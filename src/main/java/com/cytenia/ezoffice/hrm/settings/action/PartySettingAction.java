/*
 * Struts dispatch action for the party setting maintenance pages: it opens the add page, saves a
 * new record, loads one for editing, modifies it, deletes one or many, and lists records a page at
 * a time. Every method first checks CommonUtils.windowOvertime and, when that returns true,
 * forwards to windowOvertime without touching the form or PartySettingBD. Form values are copied
 * into a new PartySettingPO and handed to a new PartySettingBD, and results reach the view as
 * request attributes. delete and batchDel end by calling list, so the caller lands on the
 * refreshed list.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.PartySettingBD;
import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 政治面貌设置管理类
 */
public class PartySettingAction extends DispatchAction {

	/**
	 * Only routes to the add page; no data is read or prepared.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			return mapping.findForward("add");
		}
	}
	
	/**
	 * Builds a new record from the form's name, description and sort number. It stamps the record
	 * with the session's org, user and domain and the current time, and sets delFlag to "0", the
	 * value that list filters on, so the record will be listed.
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");			
		}else{
			PartySettingActionForm theForm = (PartySettingActionForm)form;
			PartySettingPO po = new PartySettingPO();
			po.setPartyName(theForm.getPartyName());
			po.setPartyDesc(theForm.getPartyDesc());
			po.setSortNo(theForm.getSortNo());
			po.setCreateOrg(CommonUtils.getSessionOrgId(request));
			po.setCreateUser(CommonUtils.getSessionUserId(request));
			po.setCreateDate(new Date());
			po.setDomainId(CommonUtils.getSessionDomainId(request));
			po.setDelFlag("0");
			PartySettingBD bd = new PartySettingBD();
			
			Long rId = bd.save(po);
			// The submitted saveType is echoed first and the check below may overwrite it; a null
			// rId leaves the echoed value in place.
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
	 * Needs a numeric id parameter, because new Long throws NumberFormatException on a missing or
	 * non-numeric value. Copies the loaded record's id, name, description and sort number into the
	 * form for the load page.
	 */
	public ActionForward load(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			PartySettingBD bd = new PartySettingBD();
			PartySettingPO po = bd.load(new Long(request.getParameter("id")));
			PartySettingActionForm theForm = (PartySettingActionForm)form;
			theForm.setPartyId(po.getPartyId());
			theForm.setPartyName(po.getPartyName());
			theForm.setPartyDesc(po.getPartyDesc());
			theForm.setSortNo(po.getSortNo());			
			return mapping.findForward("load");
		}
	}

	/**
	 * The PO sent to modify carries only id, name, description and sort number; the creator,
	 * domain, date and delFlag fields that save fills in are not set here.
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}else{
			PartySettingActionForm theForm = (PartySettingActionForm)form;
			PartySettingPO po = new PartySettingPO();
			po.setPartyId(theForm.getPartyId());
			po.setPartyName(theForm.getPartyName());
			po.setPartyDesc(theForm.getPartyDesc());
			po.setSortNo(theForm.getSortNo());
			PartySettingBD bd = new PartySettingBD();
			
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
			if(!CommonUtils.isEmpty(request.getParameter("id"))){
				PartySettingBD bd = new PartySettingBD();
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
				PartySettingBD bd = new PartySettingBD();
				// The ids parameter goes to the BD as one unsplit string, and batchDel does any
				// parsing.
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
			// The page size comes from the user's setting. The pager.offset parameter, when
			// present, must parse as an integer.
			int MAX_PAGE_ITEMS = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
			int offset=0;
			if(request.getParameter("pager.offset")!=null){
				offset=Integer.parseInt(request.getParameter("pager.offset"));
			}
			// Example: a page size of 10 and an offset of 20 give current = 20/10+1 = 3.
			int current=offset/MAX_PAGE_ITEMS+1;
			String viewSQL =	"po.partyId, po.partyName, po.partyDesc, po.sortNo";
			String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po";
			// Lists only undeleted records of the session's domain, ordered by sort number and
			// then by newest creation date first.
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
