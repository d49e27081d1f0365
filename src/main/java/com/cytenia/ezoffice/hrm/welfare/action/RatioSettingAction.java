/*
 * Struts dispatch actions for the contribution ratio settings. add and load show forms, save and
 * modify write a RatioSettingPO built from RatioSettingActionForm, delete and batchDel remove rows
 * and then re-list, and list pages the domain's rows. Every handler first forwards to
 * windowOvertime when CommonUtils.windowOvertime reports a timed-out window. A result of -2 from
 * RatioSettingBD becomes saveType "error" for the page.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Each handler returns a named forward, and wherever the form is cast it must be a
 * RatioSettingActionForm or the cast throws.
 */
public class RatioSettingAction extends DispatchAction{

	/**
	 * 添加 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward add(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
		return mapping.findForward("add");
	}
	
	/**
	 * 保存
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward save(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
		RatioSettingActionForm actionform = (RatioSettingActionForm)actionForm;
		RatioSettingPO po = new RatioSettingPO();
		po.setName(actionform.getName());
		po.setCompanyRatio(actionform.getCompanyRatio());
		po.setPersonalRatio(actionform.getPersonalRatio());
		po.setSortNo(actionform.getSortNo());
		// Creator org, creator user, domain and date come from the session and the clock, never
		// from the form.
		po.setCreateOrg(CommonUtils.getSessionOrgId(request));
		po.setCreateUser(CommonUtils.getSessionUserId(request));
		po.setCreateDate(new Date());
		po.setDomainId(CommonUtils.getSessionDomainId(request));
		// delFlag '0' is what makes the row appear in list, which filters on it.
		po.setDelFlag("0");
		
		RatioSettingBD bd = new RatioSettingBD();
		Long result = bd.save(po);
		// saveType is echoed back to the add page, and a -2 from save overrides it with "error".
		request.setAttribute("saveType",request.getParameter("saveType"));
		if(result!=null && result.longValue()== -2){
			request.setAttribute("saveType","error");
		}
		// Both outcomes return to the add form, not to the list.
		return mapping.findForward("add");
	}
	
	/**
	 * 编辑页面
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward load(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
		RatioSettingBD bd = new RatioSettingBD();
		// A missing or non-numeric id throws here; the loaded values are then copied into the form
		// for the edit page.
		RatioSettingPO po = bd.load(new Long(request.getParameter("id")));
					
		RatioSettingActionForm actionform = (RatioSettingActionForm)actionForm;
		actionform.setRatioId(po.getRatioId());
		actionform.setName(po.getName());
		actionform.setCompanyRatio(po.getCompanyRatio());
		actionform.setPersonalRatio(po.getPersonalRatio());
		actionform.setSortNo(po.getSortNo());
		return mapping.findForward("load");
	}
	
	/**
	 * 修改
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
		RatioSettingActionForm actionform = (RatioSettingActionForm)actionForm;
		RatioSettingPO po = new RatioSettingPO();
		// The PO carries only the id and the edited fields; creator, domain, date and delFlag are
		// left unset on it.
		po.setRatioId(actionform.getRatioId());
		po.setName(actionform.getName());
		po.setCompanyRatio(actionform.getCompanyRatio());
		po.setPersonalRatio(actionform.getPersonalRatio());
		po.setSortNo(actionform.getSortNo());
		RatioSettingBD bd = new RatioSettingBD();
		Long result = bd.modify(po);
		request.setAttribute("saveType",request.getParameter("saveType"));
		if(result!=null && result.longValue()== -2){
			request.setAttribute("saveType","error");
		}
		return mapping.findForward("modify");
	}
	
	/**
	 * 删除
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
        // An empty id skips the delete, and the list is shown either way.
        if(!CommonUtils.isEmpty(request.getParameter("id"))){
            RatioSettingBD bd = new RatioSettingBD();
            bd.delete(new Long(request.getParameter("id")));
        }
		// Re-listing reuses this request, so its pager.offset still picks the page and an emptied
		// last page steps back.
		return list(mapping,actionForm,request,response);
	}
	
	/**
	 * 多删
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward batchDel(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
        // The ids string goes to RatioSettingBD.batchDel unchanged.
        if(!CommonUtils.isEmpty(request.getParameter("ids"))){
            RatioSettingBD bd = new RatioSettingBD();
            bd.batchDel(request.getParameter("ids"));
        }
		return list(mapping,actionForm,request,response);
	}
	
	/**
	 * 列出所有
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward list(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Page size comes from the user's setting; pager.offset counts rows, not pages.
		int maxItem = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		int startRow =0;
		if(request.getParameter("pager.offset")!=null){
			startRow = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// Offset 20 with 10 rows a page gives page 3; a page size of 0 would throw here.
		int curPage = startRow/maxItem + 1;
		String viewSQL = "po.ratioId, po.name, po.companyRatio, po.personalRatio, po.sortNo";
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO po";
		String whereSQL = "where po.domainId=" + domainId;
		whereSQL +=" and po.delFlag = '0' " ;
		// This Page takes only select, from and where, so the ordering rides at the end of the
		// where string.
		whereSQL +=" order by po.sortNo" ;
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(maxItem);
		page.setcurrentPage(curPage);
		// The Page is given the request as well.
		page.setRequest(request);

		List list = page.getResultList();
		
		//调整当前页
		if((list.size()==0)&&(startRow>=maxItem)){
			// When the page asked for is empty but not the first, e.g. after deleting the only row
			// of page 3 at offset 20 with size 10, the offset steps back to 10, page 2 is fetched,
			// and new.offset and pager.realCurrent tell the pager which page is shown.
			startRow = startRow - maxItem;
			curPage = (startRow/maxItem)+1;
			page.setPageSize(maxItem);
			page.setcurrentPage(curPage);
			list = page.getResultList();
			request.setAttribute("new.offset",startRow+"");
			request.setAttribute("pager.realCurrent",curPage+"");
		}
		
		// The count is read after any re-query, from the same Page.
		String count = String.valueOf(page.getRecordCount());
		request.setAttribute("list",list);
		request.setAttribute("recordCount",count);
		request.setAttribute("maxPageItems",String.valueOf(maxItem));
		request.setAttribute("pageParameters","action");
		return mapping.findForward("list");
	}
	
}
