/*
 * Struts dispatch action for pay base records. Each handler first returns the windowOvertime
 * forward when CommonUtils.windowOvertime reports true, and only then works through PayBaseBD.
 * save and modify copy the form into a fresh PayBasePO, splitting the combined scope string into
 * user, org and group parts. load does the reverse to fill the form. delete and batchDel end by
 * running list, which pages the undeleted records of the session domain, and the pages get the
 * ratio choices through setRatioSettingList.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.PayBaseBD;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.po.PayBasePO;
import com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PayBaseAction extends DispatchAction{

	/**
	 * 添加 
	 * @param mapping
	 * @param actionForm
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward add(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        // Every handler begins with this check and returns before touching the form or the BD, so
        // a timed-out window never reaches the data layer.
        if(CommonUtils.windowOvertime(request)){
            return mapping.findForward("windowOvertime");
        }
        setRatioSettingList(request);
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
		PayBaseActionForm actionform = (PayBaseActionForm)actionForm;
		PayBasePO po = new PayBasePO();
		RatioSettingPO poo = new RatioSettingPO();
		// Only the id is set on the RatioSettingPO, so the record is tied to an existing ratio
		// setting by key.
		poo.setRatioId(actionform.getRatioId());
		po.setRatio(poo);
		po.setPayBase(actionform.getPayBase());
		po.setSxYear(actionform.getSxYear());
		po.setSxMonth(actionform.getSxMonth());
		// ConversionString splits the one scopeId value into user, org and group strings, which
		// are stored in three separate fields.
		ConversionString cs = new ConversionString(actionform.getScopeId());
		po.setScopeName(actionform.getScopeName());
		String users = cs.getUserString();
		String orgs = cs.getOrgString();
		String groups = cs.getGroupString();
		po.setScopeUsers(users);
		po.setScopeOrgs(orgs);
		po.setScopeGroups(groups);
		// Create date, domain and delete flag come from the server, not the form; list filters on
		// domainId and delFlag '0' and sorts by createDate.
		po.setCreateDate(new Date());
		po.setDomainId(CommonUtils.getSessionDomainId(request));
		po.setDelFlag("0");
		
		PayBaseBD bd = new PayBaseBD();
		Long result = bd.save(po);
		// The request's saveType is echoed back to the page and replaced with "error" only when
		// the BD returns -2; any other result, null included, keeps the echoed value.
		request.setAttribute("saveType",request.getParameter("saveType"));
		
		if(result!=null && result.longValue()== -2){
			request.setAttribute("saveType","error");
		}
		// Saving returns to the add page, so the ratio list has to be loaded again for it.
		setRatioSettingList(request);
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
        setRatioSettingList(request);
		PayBaseBD bd = new PayBaseBD();
		// The id parameter must be present and numeric, or the Long constructor throws
		// NumberFormatException before anything is loaded.
		PayBasePO po = bd.load(new Long(request.getParameter("id")));
					
		PayBaseActionForm actionform = (PayBaseActionForm)actionForm;
		actionform.setBaseId(po.getBaseId());
		actionform.setRatioId(po.getRatio().getRatioId());
		actionform.setPayBase(po.getPayBase());
		actionform.setSxYear(po.getSxYear());
		actionform.setSxMonth(po.getSxMonth());
		actionform.setScopeName(po.getScopeName());
		
		// Users, orgs and groups are joined back in that order with no separator, empty parts
		// skipped, to rebuild the single scopeId that modify splits again through
		// ConversionString.
		String scopeId = (CommonUtils.isEmpty(po.getScopeUsers())?"" : po.getScopeUsers()) +
				 (CommonUtils.isEmpty(po.getScopeOrgs())?"" : po.getScopeOrgs()) + 
				 (CommonUtils.isEmpty(po.getScopeGroups())?"" : po.getScopeGroups())  ;
		actionform.setScopeId(scopeId);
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
		PayBaseActionForm actionform = (PayBaseActionForm)actionForm;
		PayBasePO po = new PayBasePO();
		// Unlike save, modify takes baseId from the form and leaves createDate, domainId and
		// delFlag unset on the new PO.
		po.setBaseId(actionform.getBaseId());
		RatioSettingPO poo = new RatioSettingPO();
		poo.setRatioId(actionform.getRatioId());
		po.setRatio(poo);
		po.setPayBase(actionform.getPayBase());
		po.setSxYear(actionform.getSxYear());
		po.setSxMonth(actionform.getSxMonth());
		ConversionString cs = new ConversionString(actionform.getScopeId());
		po.setScopeName(actionform.getScopeName());
		String users = cs.getUserString();
		String orgs = cs.getOrgString();
		String groups = cs.getGroupString();
		po.setScopeUsers(users);
		po.setScopeOrgs(orgs);
		po.setScopeGroups(groups);
		PayBaseBD bd = new PayBaseBD();
		Long result = bd.modify(po);
		request.setAttribute("saveType",request.getParameter("saveType"));
		
		if(result!=null && result.longValue()== -2){
			request.setAttribute("saveType","error");
		}
		setRatioSettingList(request);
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
        if(!CommonUtils.isEmpty(request.getParameter("id"))){
            PayBaseBD bd = new PayBaseBD();
            bd.delete(new Long(request.getParameter("id")));
        }
		// Calling list directly shows the refreshed list in this same request, with its ratioId
		// filter and paging parameters; with no id nothing is deleted but the list still shows.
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
        if(!CommonUtils.isEmpty(request.getParameter("ids"))){
            PayBaseBD bd = new PayBaseBD();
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
		String ratioId = request.getParameter("ratioId");
		String conSql = "";
		// only numeric ids go into the query
		if(!CommonUtils.isEmpty(ratioId) && ratioId.matches("\\d+")){
			conSql = " and poo.ratioId=" + ratioId;
		}
		// Page size comes from the user's setting and the offset defaults to 0. Example: page size
		// 15 and offset 30 give curPage 30/15+1 = 3.
		int maxItem = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		int startRow =0;
		if(request.getParameter("pager.offset")!=null){
			startRow = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int curPage = startRow/maxItem + 1;
		String viewSQL = "po.baseId, poo.name, po.payBase, po.scopeName, po.sxYear, po.sxMonth";
		String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.PayBasePO po join po.ratio poo";
		// Rows are limited to the session domain and to live records, then ordered by the ratio's
		// sortNo and newest createDate first.
		String whereSQL = "where po.domainId=" + domainId;
		whereSQL +=" and po.delFlag = '0' " ;
		whereSQL +=conSql ;
		whereSQL +=" order by poo.sortNo, po.createDate desc " ;
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(maxItem);
		page.setcurrentPage(curPage);
		page.setRequest(request);

		List list = page.getResultList();
		
		//调整当前页
		if((list.size()==0)&&(startRow>=maxItem)){
			startRow = startRow - maxItem;
			curPage = (startRow/maxItem)+1;
			page.setPageSize(maxItem);
			page.setcurrentPage(curPage);
			list = page.getResultList();
			request.setAttribute("new.offset",startRow+"");
			request.setAttribute("pager.realCurrent",curPage+"");
		}
		
		// Counts are passed as strings; pageParameters names the request parameters, action and
		// ratioId, for the page's pager.
		String count = String.valueOf(page.getRecordCount());
		request.setAttribute("list",list);
		request.setAttribute("recordCount",count);
		request.setAttribute("maxPageItems",String.valueOf(maxItem));
		request.setAttribute("pageParameters","action,ratioId");
		setRatioSettingList(request);
		return mapping.findForward("list");
	}
	
	/**
	 * Loads the ratio settings of the session domain into the ratioSettingList request attribute
	 * used by the add, edit and list pages.
	 */
	private void setRatioSettingList(HttpServletRequest request){
		RatioSettingBD ratioSettingBD = new RatioSettingBD();
		List ratioSettingList = ratioSettingBD.getRatioSettingList(CommonUtils.getSessionDomainId(request));
		request.setAttribute("ratioSettingList",ratioSettingList);
	}
	
}
