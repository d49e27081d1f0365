/*
 * Handles the add, save, load, modify, delete, batch delete and list actions for unit records,
 * scoped to the session's domain. Like the other settings actions, every method forwards to
 * "windowOvertime" first when CommonUtils.windowOvertime is true. save stamps creator, department,
 * domain, creation time and delFlag "0" from the session, while modify sends only id, name and
 * description. UnitSettingBD can report a -2 result, which replaces saveType with "error" for the
 * view. delete and batchDel finish by calling list, which pages non-deleted units of the current
 * domain, newest first.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @func 单位设置Action
 *
 */
public class UnitSettingAction extends DispatchAction {
	
	/**
	 * 添加
	 */
	public ActionForward add(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		return mapping.findForward("add");
	}
	
	/**
	 * 保存
	 */
	public ActionForward save(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//获取表单信息
		UnitSettingActionForm usForm=(UnitSettingActionForm)actionForm;
		
		//设置
		UnitSettingPO po=new UnitSettingPO();
		//单位名称
		po.setUnitName(usForm.getUnitName());
		//单位说明
		po.setUnitDesc(usForm.getUnitDesc());
		//创建人所在部门
		po.setCreateOrg(CommonUtils.getSessionOrgId(request));
		//创建人
		po.setCreateUser(CommonUtils.getSessionUserId(request));
		//创建时间
		po.setCreateDate(new Date());
		//所在域
		po.setDomainId(CommonUtils.getSessionDomainId(request));
		//删除状态
		po.setDelFlag("0");
		
		// The audit fields above come from the session, and delFlag "0" is what list filters on,
		// so a new unit shows up immediately.
		UnitSettingBD bd=new UnitSettingBD();
		//保存
		Long unitId=bd.save(po);
		
		request.setAttribute("saveType", request.getParameter("saveType"));
		
		// The null check runs first so the comparison never unboxes a null Long; a -2 from the BD
		// turns saveType into "error".
		if(unitId!=null && unitId==-2L){
			request.setAttribute("saveType", "error");
		}
		
		return mapping.findForward("add");
	}
	
	/**
	 * 加载
	 */
	public ActionForward load(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//查询
		UnitSettingBD bd=new UnitSettingBD();
		// The id parameter must be numeric, or new Long throws NumberFormatException.
		UnitSettingPO po=bd.load(new Long(request.getParameter("id")));
		
		//获取表单信息
		UnitSettingActionForm usForm=(UnitSettingActionForm)actionForm;
		//单位ID
		usForm.setUnitId(po.getUnitId());
		//单位名称
		usForm.setUnitName(po.getUnitName());
		//单位说明
		usForm.setUnitDesc(po.getUnitDesc());
		
		// Only id, name and description are copied to the form; the audit fields stay on the
		// record.
		return mapping.findForward("load");
	}
	
	/**
	 * 修改
	 */
	public ActionForward modify(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//获取表单信息
		UnitSettingActionForm usForm=(UnitSettingActionForm)actionForm;
		
		//设置
		UnitSettingPO po=new UnitSettingPO();
		//单位ID
		po.setUnitId(usForm.getUnitId());
		//单位名称
		po.setUnitName(usForm.getUnitName());
		//单位说明
		po.setUnitDesc(usForm.getUnitDesc());
		
		// This PO holds only id, name and description; creator, date, domain and delFlag are not
		// set on it.
		UnitSettingBD bd=new UnitSettingBD();
		//更新
		Long unitId=bd.modify(po);
		
		request.setAttribute("saveType", request.getParameter("saveType"));
		
		// The same -2 result as in save maps to an "error" saveType.
		if(unitId!=null && unitId==-2L){
			request.setAttribute("saveType", "error");
		}
		
		return mapping.findForward("modify");
	}
	
	/**
	 * 删除
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//判断ID是否为空
		if(!CommonUtils.isEmpty(request.getParameter("id"))){
			// An empty id skips the delete, and the list is rebuilt either way.
			UnitSettingBD bd=new UnitSettingBD();
			//删除
			bd.delete(new Long(request.getParameter("id")));
		}
		
		//查询列表
		return this.list(mapping, actionForm, request, response);
	}
	
	/**
	 * 批量删除
	 */
	public ActionForward batchDel(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//判断IDS是否为空
		if(!CommonUtils.isEmpty(request.getParameter("ids"))){
			// The ids parameter is passed to batchDel as a single raw string; any splitting
			// happens inside the BD.
			UnitSettingBD bd=new UnitSettingBD();
			//删除
			bd.batchDel(request.getParameter("ids"));
		}
		
		//查询列表
		return this.list(mapping, actionForm, request, response);
	}
	
	/**
	 * 列表查询
	 */
	public ActionForward list(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		//获取当前域ID
		Long domainId=CommonUtils.getSessionDomainId(request);
		//设置每页显示的条数,实际中就是向页面传送显示页数(使用了标签)
		int maxItem = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		//起始页
		int offset = 0;
		// The page size comes from the user's setting. For example, with size 15 an offset of 30
		// gives nowPage 30 / 15 + 1 = 3.
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		//计算当前页
		int nowPage = offset / maxItem + 1;
		
		//查询语句
		//显示字段
		String viewSQL = "po.unitId, po.unitName, po.unitDesc";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po";
		//条件
		String whereSQL = "where po.domainId="+domainId;
		// The domain id from the session and delFlag '0' together limit the list to the current
		// domain's live units.
		whereSQL += " and po.delFlag = '0' ";
		//排序
		whereSQL += " order by po.createDate desc";
		
		// Page needs its size, current page and request set before getResultList.
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(maxItem);
		page.setcurrentPage(nowPage);
		page.setRequest(request);
		
		// 实现导航
		List list = page.getResultList();
		// When the page past the end comes back empty and is not the first, the action retries one
		// page earlier and tells the view through new.offset and pager.realCurrent.
		if (list.size() == 0 && offset >= maxItem) {
			offset = offset - maxItem;
			nowPage = offset / maxItem + 1;
			page.setPageSize(maxItem);
			page.setcurrentPage(nowPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", nowPage + "");
		}
		// The total count sent to the view is read after the final query.
		String recordCount = page.getRecordCount() + "";
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxItem));
		request.setAttribute("pageParameters", "action");
		
		return mapping.findForward("list");
		
	}
	
}
