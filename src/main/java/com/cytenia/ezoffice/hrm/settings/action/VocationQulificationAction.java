/*
 * Handles the add, save, load, modify, delete and list actions for VocationQulification records of
 * one employee, following the same expiry check and forward pattern as RzxxAction. Unlike Rzxx,
 * the certificate date zgDate stays a string throughout: it is copied between form and PO with no
 * conversion. delete reuses list, which pages records for the all-digit empID parameter, newest
 * zgDate first.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.VocationQulificationBD;
import com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @func 职业资格设置Action
 *
 */
public class VocationQulificationAction extends DispatchAction {
	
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
		VocationQulificationActionForm vqForm=(VocationQulificationActionForm)actionForm;
		
		//设置
		VocationQulificationPO po=new VocationQulificationPO();
		//人员ID
		EmployeeVO emp=new EmployeeVO();
		// The employee is referenced by an EmployeeVO that carries only the form's empID.
		emp.setEmpId(vqForm.getEmpID());
		po.setEmp(emp);
		//职业资格类别
		po.setZgType(vqForm.getZgType());
		//职业资格证书发证日期
		po.setZgDate(vqForm.getZgDate());
		//职业资格等级
		po.setZgLevel(vqForm.getZgLevel());
		
		// zgType, zgDate and zgLevel are copied as given, with no empty check or date parsing.
		VocationQulificationBD bd=new VocationQulificationBD();
		//保存
		bd.save(po);
		
		request.setAttribute("saveType", request.getParameter("saveType"));
		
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
		VocationQulificationBD bd=new VocationQulificationBD();
		// The id parameter must be numeric, or new Long throws NumberFormatException.
		VocationQulificationPO po=bd.load(new Long(request.getParameter("id")));
		
		//获取表单信息
		VocationQulificationActionForm vqForm=(VocationQulificationActionForm)actionForm;
		//ID
		vqForm.setId(po.getId());
		//人员ID
		vqForm.setEmpID(new Long(po.getEmp().getEmpId()));
		//时间格式
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
		
		//职业资格类别
		vqForm.setZgType(po.getZgType());
		//职业资格等级
		vqForm.setZgLevel(po.getZgLevel());
		//职业资格证书发证日期
		vqForm.setZgDate(po.getZgDate());
		
		// The form now holds the record's id, employee id and the three zg fields for the "load"
		// view.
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
		VocationQulificationActionForm vqForm=(VocationQulificationActionForm)actionForm;
		
		//设置
		VocationQulificationPO po=new VocationQulificationPO();
		//ID
		po.setId(vqForm.getId());
		//职业资格类别
		po.setZgType(vqForm.getZgType());
		//职业资格证书发证日期
		po.setZgDate(vqForm.getZgDate());
		//职业资格等级
		po.setZgLevel(vqForm.getZgLevel());
		
		// The PO is identified by the form id and carries the three editable zg fields.
		VocationQulificationBD bd=new VocationQulificationBD();
		//更新
		bd.modify(po);
		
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
			// An empty id skips the delete, and the list below is still rebuilt.
			VocationQulificationBD bd=new VocationQulificationBD();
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
			// A non-digit empID is dropped before it is joined into the where clause.
			empId = null;
		}
		//设置每页显示的条数,实际中就是向页面传送显示页数(使用了标签)
		int maxItem = 999;
		//起始页
		int offset = 0;
		// The fixed page size of 999 means one page normally covers all of an employee's records;
		// for example, offset 999 gives nowPage 2.
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		//计算当前页
		int nowPage = offset / maxItem + 1;
		
		//查询语句
		//显示字段
		String viewSQL = "po.id, po.zgType, po.zgLevel, po.zgDate";
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.VocationQulificationPO po";
		//条件
		String whereSQL = "where po.emp.empId="+empId;
		// Because zgDate is text, descending order follows string order, and id descending breaks
		// ties.
		whereSQL += " order by po.zgDate desc, po.id desc ";
		
		Page page = new Page(viewSQL, fromSQL, whereSQL);
		page.setPageSize(maxItem);
		page.setcurrentPage(nowPage);
		page.setRequest(request);
		
		// 实现导航
		List list = page.getResultList();
		// An empty page past the first steps back one page, for example from offset 999 to 0 and
		// page 1, and reports the new position to the view.
		if (list.size() == 0 && offset >= maxItem) {
			offset = offset - maxItem;
			nowPage = offset / maxItem + 1;
			page.setPageSize(maxItem);
			page.setcurrentPage(nowPage);
			list = page.getResultList();
			request.setAttribute("new.offset", offset + "");
			request.setAttribute("pager.realCurrent", nowPage + "");
		}
		// The record count is taken after the final query.
		String recordCount = page.getRecordCount() + "";
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(maxItem));
		request.setAttribute("pageParameters", "action");
		
		return mapping.findForward("list");
		
	}
	
}
