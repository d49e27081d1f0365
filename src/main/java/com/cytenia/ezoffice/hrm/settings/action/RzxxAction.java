/*
 * Handles the Struts dispatch actions add, save, load, modify, delete and list for Rzxx records
 * that belong to one employee. Every method first calls CommonUtils.windowOvertime and forwards to
 * "windowOvertime" when it returns true, before it touches the form or any parameter. save and
 * modify copy RzxxActionForm fields into a new RzxxPO, turning date text into Date, and hand it to
 * RzxxBD. load does the reverse and writes dates back as yyyy/MM/dd text. delete removes one
 * record by id and then reuses list, which pages an HQL query over the employee given by the empID
 * request parameter.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.RzxxBD;
import com.cytenia.ezoffice.hrm.settings.po.RzxxPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @func 入职信息设置Action
 *
 */
public class RzxxAction extends DispatchAction {
	
	/**
	 * 添加
	 */
	public ActionForward add(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response){
		
		/* 判断服务是否过期，跳转页面 */
		if(CommonUtils.windowOvertime(request)){
			return mapping.findForward("windowOvertime");
		}
		
		// add does no data work; after the expiry check it only forwards to the "add" view.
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
		RzxxActionForm rzForm=(RzxxActionForm)actionForm;
		
		//设置
		RzxxPO po=new RzxxPO();
		//人员ID
		EmployeeVO emp=new EmployeeVO();
		// The employee is referenced only through an EmployeeVO that carries the form's empID; no
		// other employee fields are filled.
		emp.setEmpId(rzForm.getEmpID());
		// Each date below is converted only when CommonUtils.isEmpty says the text is non-empty,
		// otherwise it is stored as null. Hyphens become slashes, so "yyyy-MM-dd" input reaches
		// the Date(String) constructor as "yyyy/MM/dd", the same shape load writes back into the
		// form.
		po.setEmp(emp);
		//职聘渠道
		po.setZpSource(rzForm.getZpSource());
		//入职日期
		po.setRzDate(!CommonUtils.isEmpty(rzForm.getRzDate()) ? new Date(rzForm.getRzDate().replaceAll("-", "/")) : null);
		//转正日期
		po.setZzDate(!CommonUtils.isEmpty(rzForm.getZzDate()) ? new Date(rzForm.getZzDate().replaceAll("-", "/")) : null);
		//预调离日期
		po.setYdwlzDate(!CommonUtils.isEmpty(rzForm.getYdwlzDate()) ? new Date(rzForm.getYdwlzDate().replaceAll("-", "/")) : null);
		//预调离原因
		po.setYdwlzReason(rzForm.getYdwlzReason());
		//档案存放地点
		po.setArchiveAddress(rzForm.getArchiveAddress());
		
		RzxxBD bd=new RzxxBD();
		//保存
		bd.save(po);
		
		// The submitted saveType parameter is echoed unchanged as a request attribute for the
		// forwarded view.
		request.setAttribute("saveType", request.getParameter("saveType"));
		
		// After a save the action returns to the "add" view, not to the list.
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
		RzxxBD bd=new RzxxBD();
		// The id parameter must be a decimal number; a missing or non-numeric value makes new Long
		// throw NumberFormatException.
		RzxxPO po=bd.load(new Long(request.getParameter("id")));
		
		//获取表单信息
		RzxxActionForm rzForm=(RzxxActionForm)actionForm;
		//ID
		rzForm.setId(po.getId());
		//人员ID
		rzForm.setEmpID(new Long(po.getEmp().getEmpId()));
		//时间格式
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
		
		//职聘渠道
		rzForm.setZpSource(po.getZpSource());
		//入职日期
		rzForm.setRzDate(po.getRzDate() != null ? sdf.format(po.getRzDate()) : null);
		//转正日期
		rzForm.setZzDate(po.getZzDate() != null ? sdf.format(po.getZzDate()) : null);
		//预调离日期
		rzForm.setYdwlzDate(po.getYdwlzDate() != null ? sdf.format(po.getYdwlzDate()) : null);
		//预调离原因
		rzForm.setYdwlzReason(po.getYdwlzReason());
		//档案存放地点
		rzForm.setArchiveAddress(po.getArchiveAddress());
		
		// Null dates stay null in the form, and non-null ones are formatted as yyyy/MM/dd, which
		// save and modify accept again because slashes pass through the hyphen replacement
		// unchanged.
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
		RzxxActionForm rzForm=(RzxxActionForm)actionForm;
		
		//设置
		RzxxPO po=new RzxxPO();
		//ID
		po.setId(rzForm.getId());
		//职聘渠道
		po.setZpSource(rzForm.getZpSource());
		//入职日期
		po.setRzDate(!CommonUtils.isEmpty(rzForm.getRzDate()) ? new Date(rzForm.getRzDate().replaceAll("-", "/")) : null);
		//转正日期
		po.setZzDate(!CommonUtils.isEmpty(rzForm.getZzDate()) ? new Date(rzForm.getZzDate().replaceAll("-", "/")) : null);
		//预调离日期
		po.setYdwlzDate(!CommonUtils.isEmpty(rzForm.getYdwlzDate()) ? new Date(rzForm.getYdwlzDate().replaceAll("-", "/")) : null);
		//预调离原因
		po.setYdwlzReason(rzForm.getYdwlzReason());
		//档案存放地点
		po.setArchiveAddress(rzForm.getArchiveAddress());
		
		// The PO is identified by the form id, and its dates follow the same empty-to-null rule as
		// save.
		RzxxBD bd=new RzxxBD();
		//更新
		bd.modify(po);
		
		// As in save, saveType is passed through to the "modify" view.
		request.setAttribute("saveType", request.getParameter("saveType"));
		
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
			// An empty id skips the delete, but the list below is still rebuilt from the same
			// request.
			RzxxBD bd=new RzxxBD();
			//删除
			bd.delete(new Long(request.getParameter("id")));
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
		CommonUtils.getSessionDomainId(request);
		//人员ID
		String empId=request.getParameter("empID");
		//仅接受数字ID，防止HQL注入
		if (empId != null && !empId.matches("\\d+")) {
			// Any empID that is not all digits is treated as absent before it is joined into the
			// where clause.
			empId = null;
		}
		//设置每页显示的条数,实际中就是向页面传送显示页数(使用了标签)
		int maxItem = 999;
		//起始页
		int offset = 0;
		// offset is the row index where the requested page starts, and nowPage is offset / maxItem
		// + 1. For example, offset 1998 with maxItem 999 gives page 3. A non-numeric pager.offset
		// makes parseInt throw NumberFormatException.
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		//计算当前页
		int nowPage = offset / maxItem + 1;
		
		//查询语句
		//显示字段
		String viewSQL = "po.id, po.zpSource, po.rzDate, po.zzDate, po.ydwlzDate, po.ydwlzReason, po.archiveAddress";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.RzxxPO po";
		//条件
		String whereSQL = "where po.emp.empId="+empId;
		// Rows come newest rzDate first, and id descending breaks ties so the order is stable.
		whereSQL += " order by po.rzDate desc, po.id desc ";
		
		// Page size, current page and request must all be set before getResultList runs the query.
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(maxItem);
		page.setcurrentPage(nowPage);
		page.setRequest(request);
		
		// 实现导航
		List list = page.getResultList();
		// When the requested page is past the last row and is not the first page, the action steps
		// back exactly one page and queries again. For example, offset 1998 becomes 999 and page
		// 2. new.offset and pager.realCurrent tell the view the corrected position.
		if (list.size() == 0 && offset >= maxItem) {
			offset = offset - maxItem;
			nowPage = offset / maxItem + 1;
			page.setPageSize(maxItem);
			page.setcurrentPage(nowPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", nowPage + "");
		}
		// The record count is read after the final query, so it matches the list that is actually
		// shown.
		String recordCount = page.getRecordCount() + "";
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		// The page size goes to the view as a string for the pager tag.
		request.setAttribute("maxPageItems", String.valueOf(maxItem));
		request.setAttribute("pageParameters", "action");
		
		return mapping.findForward("list");
		
	}
	
}
