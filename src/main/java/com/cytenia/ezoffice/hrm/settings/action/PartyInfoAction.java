/*
 * Struts dispatch action for party member records and their transfer-out history; the dispatch
 * parameter picks the public method that runs. Each handler first checks
 * CommonUtils.windowOvertime, then reads or writes through PartyInfoBD and forwards to a named
 * view. load, view, viewHistory and modifygoto2 fill the form from a loaded record, while modify
 * and saveHistory build records back from the form, using toDate to turn date text into Date. The
 * two list methods build the select, from and where text for Page, and queryConditions or
 * queryConditionsHistory append filters taken from request parameters after escapeSql. Several
 * pages also need the domain's party list, which setPartySettingList puts into the request.
 */
package com.cytenia.ezoffice.hrm.settings.action;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.settings.bd.PartyInfoBD;
import com.cytenia.ezoffice.hrm.settings.bd.PartySettingBD;
import com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO;
import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PartyInfoAction extends DispatchAction {

	/**
	 * @decription 添加视图
	 */
	public ActionForward add(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {
		// Every handler starts with this check and forwards to windowOvertime when it is true,
		// before it touches the form or the database.
		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		// The add page needs only the party list for its selector; no record is loaded.
		this.setPartySettingList(request);
		return mapping.findForward("add");
	}

	/**
	 * @decription 装入视图
	 */
	public ActionForward load(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");
		
		this.setPartySettingList(request);

		PartyInfoBD bd = new PartyInfoBD();
		// id must be a numeric request parameter; if it is missing or not numeric, new Long throws
		// NumberFormatException before any lookup.
		PartyInfoPO po = bd.load(new Long(request.getParameter("id")));

		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		// A record with no linked party leaves partyId null instead of failing.
		form.setPartyId(po.getParty() != null ? po.getParty().getPartyId() : null);
		form.setEmpId(po.getEmpId());
		form.setEmpName(po.getEmpName());
		// Slash format, so the text toDate reads back on save (it turns '-' into '/') matches what
		// is shown; absent dates become null on this page.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		form.setJoinDate(po.getJoinDate() != null ? sdf.format(po.getJoinDate()) : null);
		form.setEducation(po.getEducation());
		form.setInDate(po.getInDate() != null ? sdf.format(po.getInDate()) : null);
		form.setMemos(po.getMemos());

		return mapping.findForward("load");
	}

	/**
	 * @decription 修改记录
	 */
	public ActionForward modify(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		// Builds a new record from the form; the party is referenced by a fresh PartySettingPO
		// that carries only partyId.
		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		PartyInfoPO po = new PartyInfoPO();
		PartySettingPO ppo = new PartySettingPO();
		ppo.setPartyId(form.getPartyId());
		po.setParty(ppo);
		po.setEmpId(form.getEmpId());

		// Blank date fields become null; text that Date cannot parse makes toDate throw
		// IllegalArgumentException.
		po.setJoinDate(toDate(form.getJoinDate()));
		po.setEducation(form.getEducation());
		po.setInDate(toDate(form.getInDate()));
		po.setMemos(form.getMemos());

		PartyInfoBD bd = new PartyInfoBD();
		Long result = bd.modify(po);

		// saveType from the request is echoed to the page by default, and is replaced below only
		// when the result is -2.
		request.setAttribute("saveType", request.getParameter("saveType"));
		//保存失败时重新载入党组织列表
		if(result != null && result.longValue() == -2) {
			request.setAttribute("saveType", "error");
			// The form page is shown again after a failure, so its party selector needs the list
			// back in the request.
			this.setPartySettingList(request);
		}
			
		return mapping.findForward("modify");
	}

	/**
	 * @decription 删除记录
	 */
	public ActionForward delete(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		// A missing or empty id skips the delete but still shows the list.
		if (!CommonUtils.isEmpty(request.getParameter("id"))) {
			PartyInfoBD bd = new PartyInfoBD();
			bd.delete(new Long(request.getParameter("id")));
		}

		// Reuses the same request, so current filters and pager.offset still apply; if the delete
		// emptied the last page, list steps back one page.
		return list(mapping, actionForm, request, response);
	}


	/**
	 * @decription 删除多个记录
	 */
	public ActionForward batchDel(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		if (!CommonUtils.isEmpty(request.getParameter("ids"))) {
			PartyInfoBD bd = new PartyInfoBD();
			// ids goes through as the raw parameter string, unsplit and unparsed here.
			bd.batchDel(request.getParameter("ids"));
		}

		return list(mapping, actionForm, request, response);
	}

	/**
	 * @decription 显示PartyInfo列表视图
	 */
	public ActionForward list(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		CommonUtils.getSessionDomainId(request);

		// Page size comes from the user's own setting.
		int maxPageItems = com.cytenia.common.util.CommonUtils.getUserPageSize(request);// 设置默认页显示大小

		// Export wants every match at once: with 999999999 rows per page and offset 0, page 1
		// holds all results.
		if("1".equals(request.getParameter("export"))) // 如果是导出，导入全部数据
			maxPageItems = 999999999;

		int offset = 0;
		if (request.getParameter("pager.offset") != null)
			offset = Integer.parseInt(request.getParameter("pager.offset")); // 当前偏移量
		// Pages are 1-based: with 15 rows per page, offset 0 gives page 1 and offset 30 gives page
		// 3. A non-numeric pager.offset throws NumberFormatException.
		int currentPage = offset / maxPageItems + 1;

		
		
		// 定义页面显示的查询字段和主表的映射
		StringBuffer viewStr = new StringBuffer();
		// The order of these fields is the order of values in each result row the list and export
		// pages read.
		viewStr.append("po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.education, po.inDate, po.memos");


		// from主表映射
		StringBuffer fromStr = new StringBuffer();
		// The left join keeps members who have no party; their partyName is null.
		fromStr.append("from com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO po left join po.party poo"); 

		// 查询条件
		StringBuffer whereStr = new StringBuffer();
		// Only members not marked deleted and whose empPolity equals this fixed literal are
		// listed.
		whereStr.append("where po.userIsDeleted=0 and po.empPolity='\ufffd\u0439\ufffd\ufffd\ufffd\u0531'");
		// Status '1' is what saveHistory stamps on history records and what listHistory requires;
		// this list keeps rows without it, and a null status counts as not '1'.
		whereStr.append(" and (po.status is null or po.status != '1') ");
		//显示前台传回的查询条件
		whereStr.append(this.queryConditions(request));
		// Filters go in before the order by, since each one starts with ' and'. Rows sort by the
		// party's sortNo, then by newest party createDate.
		whereStr.append(" order by poo.sortNo, poo.createDate desc ");

		/*
		 * 设置显示的分页样式
		 */
		Page page = new Page(viewStr.toString(), fromStr.toString(), whereStr
				.toString());

		page.setPageSize(maxPageItems);

		page.setcurrentPage(currentPage);

		page.setRequest(request);

		List list = page.getResultList();

		// If the requested page is past the end, for example after the only row on the last page
		// was deleted, it goes back one page: offset 30 with 15 per page becomes 15, page 2. It
		// steps back only once.
		if (list.size() == 0 && offset >= maxPageItems) {
			offset -= maxPageItems;
			currentPage = offset / maxPageItems + 1;

			page.setPageSize(maxPageItems);

			page.setcurrentPage(currentPage);

			list = page.getResultList();

			// The corrected offset and page are published so the pager shows the page actually
			// returned.
			request.setAttribute("new.offset", String
					.valueOf(offset));

			request.setAttribute("pager.realCurrent", String
					.valueOf(currentPage));
		}

		// Total match count for the pager, passed as text like the other paging attributes.
		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);

		request.setAttribute("recordCount", recordCount);

		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));

		// Names the filter parameters read by queryConditions, plus action, for the pager to carry
		// along; keep it in step when a filter is added.
		request.setAttribute("pageParameters", "action,partyId,empName,sex,age1,age2,education,birthDate1,birthDate2,"
				+ "birthMon1,birthMon2,birthDay1,birthDay2,joinDate1,joinDate2,"
			  + "joinMon1,joinMon2,joinDay1,joinDay2,inDate1,inDate2," + 
			  "inMon1,inMon2,inDay1,inDay2,isDate1,isDate2,isDate3");
		
		this.setPartySettingList(request);

		// The same query feeds either the export view or the list view, chosen by export=1.
		return mapping.findForward("1".equals(request.getParameter("export")) ? "export" : "list");
	}

	/**
	 * @decription 显示 View视图
	 */
	public ActionForward view(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		PartyInfoBD bd = new PartyInfoBD();
		PartyInfoPO po = bd.load(new Long(request.getParameter("id")));

		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		form.setPartyId(po.getParty() != null ? po.getParty().getPartyId() : null);
		form.setPartyName(po.getParty() != null ? po.getParty().getPartyName() : null);
		form.setEmpId(po.getEmpId());
		form.setEmpName(po.getEmpName());
		// Dash format for display; unlike load, missing dates show as empty text instead of null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		form.setJoinDate(po.getJoinDate() != null ? sdf.format(po.getJoinDate()) : "");
		form.setEducation(po.getEducation());
		form.setInDate(po.getInDate() != null ? sdf.format(po.getInDate()) : "");
		
		
		// Birth date, sex and id card are read from the record here but are not filled by load.
		form.setBirthDate(po.getEmpBirth() != null ? sdf.format(po.getEmpBirth()) : "");
		form.setSex(String.valueOf(po.getEmpSex()));
		form.setIdCard(po.getEmpIdCard());
		form.setMemos(po.getMemos());

		return mapping.findForward("view");
	}

	/**
	 * @decription 取得党组织设置
	 */
	private void setPartySettingList(HttpServletRequest request) {
		// Party settings are kept per domain: the list for the session's domain id is stored as
		// partySettingList for the add, load, list and history pages and for a failed modify.
		PartySettingBD bd = new PartySettingBD();
		List list = bd.getPartySettingList(CommonUtils.getSessionDomainId(request));
		request.setAttribute("partySettingList", list);
	}

	// 将表单日期字符串转换为日期，空值返回null
	private Date toDate(String value) {
		// Null, empty and blank text all give null, so an optional date field can be cleared.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		// Dashes become slashes so that the Date(String) parser reads yyyy-MM-dd text as
		// yyyy/MM/dd; it parses in the default time zone and throws IllegalArgumentException on
		// text it cannot read.
		return new Date(value.trim().replace('-', '/'));
	}

	// 转义查询字符串中的单引号（MySQL下同时转义反斜杠）
	private String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		String escaped = value;
		String dbtype = SystemCommon.getDatabaseType();
		// MySQL treats backslash as an escape inside string literals, so backslashes are doubled
		// first; otherwise a trailing backslash would escape the closing quote.
		if (dbtype != null && dbtype.indexOf("mysql") >= 0) {
			escaped = escaped.replace("\\", "\\\\");
		}
		// Doubling single quotes keeps the input inside one literal: it's becomes it''s. Null in
		// gives null out.
		return escaped.replace("'", "''");
	}
	
	// 组织查询条件
	private String queryConditions(HttpServletRequest request) {
		// Each filter adds a clause starting with ' and', so an empty result leaves the fixed
		// where text unchanged. dbtype chooses the date syntax and is used without a null check
		// whenever an age or date filter applies.
		String dbtype = SystemCommon.getDatabaseType();
		String where = "" ;
		
		//组织
		String partyId = CommonUtils.null2String(request.getParameter("partyId"));
		// partyId and sex go in unquoted, so they are added only when they are whole numbers,
		// optionally negative; any other text drops the filter.
		if(!"".equals(partyId) && partyId.matches("-?\\d+")) {
			where += " and poo.partyId=" + partyId;
		}	
		//姓名
		String empName = escapeSql(CommonUtils.null2String(request.getParameter("empName")));
		// Name is a substring match on the escaped text; % and _ typed by the user still act as
		// LIKE wildcards.
		if(!"".equals(empName)) {
			where += " and po.empName like '%"+empName+"%'" ;
		}
		//性别
		String sex =  CommonUtils.null2String(request.getParameter("sex"));
		if(!"".equals(sex) && sex.matches("-?\\d+")) {
			where += " and po.empSex=" + sex;
		}
		
		//年龄
		String age1 = CommonUtils.null2String(request.getParameter("age1"));
		String age2 = CommonUtils.null2String(request.getParameter("age2"));
		// Ages become birth-year ranges based on the current year; getYear counts from 1900, so
		// 1900 is added back. Ages must be integers, or parseInt throws NumberFormatException.
		if (!CommonUtils.isEmpty(age1) || !CommonUtils.isEmpty(age2)) {
			Date now = new Date();
			// 只填写了一个年龄
			if (CommonUtils.isEmpty(age1) && !CommonUtils.isEmpty(age2) || !CommonUtils.isEmpty(age1)
					&& CommonUtils.isEmpty(age2)) {
				// 计算日期
				int year = CommonUtils.isEmpty(age1) ? Integer.parseInt(age2) : Integer.parseInt(age1);
				// A single age selects one birth year: in year Y, age 30 gives births from
				// (Y-29)-1-1 to (Y-29)-12-31. MySQL compares against date text, and other
				// databases wrap the text in EZOFFICE.FN_STRTODATE with 'S'.
				if (dbtype.indexOf("mysql") >= 0) {
					where += (" and po.empBirth between '" + ((now.getYear() + 1900) - year + 1)
							+ "-1-1' and '" + ((now.getYear() + 1900) - year + 1) + "-12-31'");
				} else {
					where += (" and po.empBirth between EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - year + 1)
							+ "-1-1', 'S') and EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - year + 1) + "-12-31', 'S')");
				}
			} else {
				// Two ages give a span: age2 sets the earliest birth year and age1 the latest, so
				// age1 20 and age2 30 in year Y give (Y-29)-1-1 to (Y-19)-12-31. age1 is expected
				// to be the smaller age, or the range selects nothing.
				if (dbtype.indexOf("mysql") >= 0) {
					where += (" and po.empBirth between '"
							+ ((now.getYear() + 1900) - Integer.parseInt(age2) + 1) + "-1-1' and '"
							+ ((now.getYear() + 1900) - Integer.parseInt(age1) + 1) + "-12-31'");
				} else {
					where += (" and po.empBirth between EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - Integer.parseInt(age2) + 1)
							+ "-1-1', 'S') and EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - Integer.parseInt(age1) + 1) + "-12-31', 'S')");
				}
			}
		}
		
		//学历
		String education = escapeSql(CommonUtils.null2String(request.getParameter("education")));
		// Education must match exactly, unlike the name.
		if(!"".equals(education)) {
			where += " and po.education = '"+education+"'";
		}
		
		//出生日期
		String isDate1 = request.getParameter("isDate1");
		// Year, month and day come as separate fields; each is escaped before being joined into
		// date text.
		String birthDate1 = escapeSql(CommonUtils.null2String(request.getParameter("birthDate1")));
		String birthDate2 = escapeSql(CommonUtils.null2String(request.getParameter("birthDate2")));
		String birthMon1 = escapeSql(CommonUtils.null2String(request.getParameter("birthMon1")));
		String birthMon2 = escapeSql(CommonUtils.null2String(request.getParameter("birthMon2")));
		String birthDay1 = escapeSql(CommonUtils.null2String(request.getParameter("birthDay1")));
		String birthDay2 = escapeSql(CommonUtils.null2String(request.getParameter("birthDay2")));
		// isDate1=1 turns the birth filter on. With a start year it becomes a full range of
		// year-month-day text; all six parts are expected, because empty parts still go into the
		// text.
		if("1".equals(isDate1)) {
			if(!"".equals(birthDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.empBirth between '"+birthDate1+"-"+birthMon1+"-"+birthDay1+"' and '"+birthDate2+"-"+birthMon2+"-"+birthDay2+"'";
				}
				else {
					where += " and po.empBirth between EZOFFICE.FN_STRTODATE('"+birthDate1+"-"+birthMon1+"-"+birthDay1+"','S') and EZOFFICE.FN_STRTODATE('"+birthDate2+"-"+birthMon2+"-"+birthDay2+"','S')";
				}
			}
			else {
				// Without a start year it becomes a month-day window repeated every year, compared
				// as text against the date's MM-DD part. MySQL takes characters 6 to 10 of the
				// date string, Oracle uses to_char, and other databases use convert style 20 and
				// substring. Month and day first pass through CommonUtils.appenZero with width 2.
				// A window whose start falls later in the year than its end matches nothing,
				// because both comparisons must hold.
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.empBirth),6,10) >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and substr(concat(po.empBirth),6,10) <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.empBirth, 'MM-DD') >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and to_char(po.empBirth, 'MM-DD') <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.empBirth,20),6,10) >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and substring(convert(char(10),po.empBirth,20),6,10) <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				}
			} 
		}
		
		//入党时间
		String isDate2 = request.getParameter("isDate2");
		String joinDate1 = escapeSql(CommonUtils.null2String(request.getParameter("joinDate1")));
		String joinDate2 = escapeSql(CommonUtils.null2String(request.getParameter("joinDate2")));
		String joinMon1 = escapeSql(CommonUtils.null2String(request.getParameter("joinMon1")));
		String joinMon2 = escapeSql(CommonUtils.null2String(request.getParameter("joinMon2")));
		String joinDay1 = escapeSql(CommonUtils.null2String(request.getParameter("joinDay1")));
		String joinDay2 = escapeSql(CommonUtils.null2String(request.getParameter("joinDay2")));
		// isDate2 switches on the same two-mode filter for po.joinDate.
		if("1".equals(isDate2)) {
			if(!"".equals(joinDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.joinDate between '"+joinDate1+"-"+joinMon1+"-"+joinDay1+"' and '"+joinDate2+"-"+joinMon2+"-"+joinDay2+"'";
				}
				else {
					where += " and po.joinDate between EZOFFICE.FN_STRTODATE('"+joinDate1+"-"+joinMon1+"-"+joinDay1+"','S') and EZOFFICE.FN_STRTODATE('"+joinDate2+"-"+joinMon2+"-"+joinDay2+"','S')";
				}
			}
			else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.joinDate),6,10) >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and substr(concat(po.joinDate),6,10) <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.joinDate, 'MM-DD') >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and to_char(po.joinDate, 'MM-DD') <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.joinDate,20),6,10) >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and substring(convert(char(10),po.joinDate,20),6,10) <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				}
			}
		}
		
		//转正时间
		String isDate3 = request.getParameter("isDate3");
		String inDate1 = escapeSql(CommonUtils.null2String(request.getParameter("inDate1")));
		String inDate2 = escapeSql(CommonUtils.null2String(request.getParameter("inDate2")));
		String  inMon1 = escapeSql(CommonUtils.null2String(request.getParameter("inMon1")));
		String  inMon2 = escapeSql(CommonUtils.null2String(request.getParameter("inMon2")));
		String  inDay1 = escapeSql(CommonUtils.null2String(request.getParameter("inDay1")));
		String  inDay2 = escapeSql(CommonUtils.null2String(request.getParameter("inDay2")));
		// isDate3 applies the same two-mode filter to po.inDate, using the inDate, inMon and inDay
		// fields.
		if("1".equals(isDate3)) {
			if(!"".equals(inDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.inDate between '"+inDate1+"-"+inMon1+"-"+inDay1+"' and '"+inDate2+"-"+inMon2+"-"+inDay2+"'";
				}
				else {
					where += " and po.inDate between EZOFFICE.FN_STRTODATE('"+inDate1+"-"+inMon1+"-"+inDay1+"','S') and EZOFFICE.FN_STRTODATE('"+inDate2+"-"+inMon2+"-"+inDay2+"','S')";
				}
			}
			else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.inDate),6,10) >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and substr(concat(po.inDate),6,10) <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.inDate, 'MM-DD') >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and to_char(po.inDate, 'MM-DD') <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.inDate,20),6,10) >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and substring(convert(char(10),po.inDate,20),6,10) <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				}
			}
		}
		// Empty text when no filter applies.
		return where;
	}
	
	
	
	/**
	 * Shows the goto2 page with nothing loaded; saveHistory returns to the same view after saving.
	 */
	public ActionForward goto2(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {
		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");
		
		return mapping.findForward("goto2");
	}
	
	public ActionForward saveHistory(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {
		
		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		PartyInfoBD bd = new PartyInfoBD();
		PartyHistoryInfoPO hpo = new PartyHistoryInfoPO();
		// The history record's empId is the member id parameter, which must be numeric.
		hpo.setEmpId(new Long(request.getParameter("id")));
		hpo.setDestination(form.getDestination());
		hpo.setOutDate(toDate(form.getOutDate()));
		hpo.setEndYear(form.getEndYear());
		hpo.setEndMonth(form.getEndMonth());
		hpo.setJsjcdwJbr(form.getJsjcdwJbr());
		hpo.setJbrLxTel(form.getJbrLxTel());
		// Status '1' is the value listHistory filters on, so every record saved here shows up in
		// the history list.
		hpo.setStatus("1");
		hpo.setMemos(form.getMemos());
		bd.saveHistory(hpo);

		// saveType from the request is echoed to the goto2 page.
		request.setAttribute("saveType", request.getParameter("saveType"));

		return mapping.findForward("goto2");
	}
	

	public ActionForward listHistory(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		CommonUtils.getSessionDomainId(request);

		// Paging works as in list, including the export page size and the single step back from an
		// empty page.
		int maxPageItems = com.cytenia.common.util.CommonUtils.getUserPageSize(request);// 设置默认页显示大小

		if("1".equals(request.getParameter("export"))) // 如果是导出，导入全部数据
			maxPageItems = 999999999;

		int offset = 0;
		if (request.getParameter("pager.offset") != null)
			offset = Integer.parseInt(request.getParameter("pager.offset")); // 当前偏移量
		int currentPage = offset / maxPageItems + 1;

		
		
		// 定义页面显示的查询字段和主表的映射
		StringBuffer viewStr = new StringBuffer();
		// History rows show outDate and destination where the member list shows education and
		// inDate.
		viewStr.append("po.empId, poo.partyName, po.empName, po.empSex, po.empBirth, po.joinDate, po.outDate, po.destination, po.memos");


		// from主表映射
		StringBuffer fromStr = new StringBuffer();
		fromStr.append("from com.cytenia.ezoffice.hrm.settings.po.PartyHistoryInfoPO po left join po.party poo"); 

		// 查询条件
		StringBuffer whereStr = new StringBuffer();
		whereStr.append("where po.userIsDeleted=0 and po.empPolity='\ufffd\u0439\ufffd\ufffd\ufffd\u0531'");
		// Only records with status '1', the value saveHistory sets, are listed.
		whereStr.append(" and (po.status = '1')");
		//显示前台传回的查询条件
		whereStr.append(this.queryConditionsHistory(request));
		
		// Sorted by member name only.
		whereStr.append(" order by po.empName");
		/*
		 * 设置显示的分页样式
		 */
		Page page = new Page(viewStr.toString(), fromStr.toString(), whereStr
				.toString());

		page.setPageSize(maxPageItems);

		page.setcurrentPage(currentPage);

		page.setRequest(request);

		List list = page.getResultList();

		// Same single step back as in list, with new.offset and pager.realCurrent published.
		if (list.size() == 0 && offset >= maxPageItems) {
			offset -= maxPageItems;
			currentPage = offset / maxPageItems + 1;

			page.setPageSize(maxPageItems);

			page.setcurrentPage(currentPage);

			list = page.getResultList();

			request.setAttribute("new.offset", String
					.valueOf(offset));

			request.setAttribute("pager.realCurrent", String
					.valueOf(currentPage));
		}

		String recordCount = String.valueOf(page.getRecordCount());

		request.setAttribute("list", list);

		request.setAttribute("recordCount", recordCount);

		request.setAttribute("maxPageItems", String.valueOf(maxPageItems));

		// Same pager parameters as list, with destination in place of education.
		request.setAttribute("pageParameters", "action,partyId,empName,sex,age1,age2,destination,birthDate1,birthDate2,"
				+ "birthMon1,birthMon2,birthDay1,birthDay2,joinDate1,joinDate2,"
			  + "joinMon1,joinMon2,joinDay1,joinDay2,inDate1,inDate2," + 
			  "inMon1,inMon2,inDay1,inDay2,isDate1,isDate2,isDate3");
		
		// The party list feeds the history page's party filter.
		this.setPartySettingList(request);

		// export=1 picks exportHistory, and any other value picks the history view.
		return mapping.findForward("1".equals(request.getParameter("export")) ? "exportHistory" : "history");
	}
	
	
	/**
	 * Same filters as queryConditions, except that destination, a substring match, replaces
	 * education, and the third date filter applies to po.outDate.
	 */
	private String queryConditionsHistory(HttpServletRequest request) {
		String dbtype = SystemCommon.getDatabaseType();
		String where = "" ;
		
		//组织
		String partyId = CommonUtils.null2String(request.getParameter("partyId"));
		if(!"".equals(partyId) && partyId.matches("-?\\d+")) {
			where += " and poo.partyId=" + partyId;
		}	
		//姓名
		String empName = escapeSql(CommonUtils.null2String(request.getParameter("empName")));
		if(!"".equals(empName)) {
			where += " and po.empName like '%"+empName+"%'" ;
		}
		//性别
		String sex =  CommonUtils.null2String(request.getParameter("sex"));
		if(!"".equals(sex) && sex.matches("-?\\d+")) {
			where += " and po.empSex=" + sex;
		}
		
		//年龄
		String age1 = CommonUtils.null2String(request.getParameter("age1"));
		String age2 = CommonUtils.null2String(request.getParameter("age2"));
		if (!CommonUtils.isEmpty(age1) || !CommonUtils.isEmpty(age2)) {
			Date now = new Date();
			// 只填写了一个年龄
			if (CommonUtils.isEmpty(age1) && !CommonUtils.isEmpty(age2) || !CommonUtils.isEmpty(age1)
					&& CommonUtils.isEmpty(age2)) {
				// 计算日期
				int year = CommonUtils.isEmpty(age1) ? Integer.parseInt(age2) : Integer.parseInt(age1);
				if (dbtype.indexOf("mysql") >= 0) {
					where += (" and po.empBirth between '" + ((now.getYear() + 1900) - year + 1)
							+ "-1-1' and '" + ((now.getYear() + 1900) - year + 1) + "-12-31'");
				} else {
					where += (" and po.empBirth between EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - year + 1)
							+ "-1-1', 'S') and EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - year + 1) + "-12-31', 'S')");
				}
			} else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += (" and po.empBirth between '"
							+ ((now.getYear() + 1900) - Integer.parseInt(age2) + 1) + "-1-1' and '"
							+ ((now.getYear() + 1900) - Integer.parseInt(age1) + 1) + "-12-31'");
				} else {
					where += (" and po.empBirth between EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - Integer.parseInt(age2) + 1)
							+ "-1-1', 'S') and EZOFFICE.FN_STRTODATE('"
							+ ((now.getYear() + 1900) - Integer.parseInt(age1) + 1) + "-12-31', 'S')");
				}
			}
		}
		
		//去向
		String destination = escapeSql(CommonUtils.null2String(request.getParameter("destination")));
		// Destination is matched as a substring of the escaped text.
		if(!"".equals(destination)) {
			where += " and po.destination  like '%"+destination+"%'";
		}	
		
		//出生日期
		String isDate1 = request.getParameter("isDate1");
		String birthDate1 = escapeSql(CommonUtils.null2String(request.getParameter("birthDate1")));
		String birthDate2 = escapeSql(CommonUtils.null2String(request.getParameter("birthDate2")));
		String birthMon1 = escapeSql(CommonUtils.null2String(request.getParameter("birthMon1")));
		String birthMon2 = escapeSql(CommonUtils.null2String(request.getParameter("birthMon2")));
		String birthDay1 = escapeSql(CommonUtils.null2String(request.getParameter("birthDay1")));
		String birthDay2 = escapeSql(CommonUtils.null2String(request.getParameter("birthDay2")));
		if("1".equals(isDate1)) {
			if(!"".equals(birthDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.empBirth between '"+birthDate1+"-"+birthMon1+"-"+birthDay1+"' and '"+birthDate2+"-"+birthMon2+"-"+birthDay2+"'";
				}
				else {
					where += " and po.empBirth between EZOFFICE.FN_STRTODATE('"+birthDate1+"-"+birthMon1+"-"+birthDay1+"','S') and EZOFFICE.FN_STRTODATE('"+birthDate2+"-"+birthMon2+"-"+birthDay2+"','S')";
				}
			}
			else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.empBirth),6,10) >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and substr(concat(po.empBirth),6,10) <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.empBirth, 'MM-DD') >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and to_char(po.empBirth, 'MM-DD') <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.empBirth,20),6,10) >= '" + CommonUtils.appenZero(birthMon1,2) + "-" + CommonUtils.appenZero(birthDay1,2) + "' and substring(convert(char(10),po.empBirth,20),6,10) <= '" + CommonUtils.appenZero(birthMon2,2) + "-" + CommonUtils.appenZero(birthDay2,2) + "') ";
				}
			} 
		}
		
		//入党时间
		String isDate2 = request.getParameter("isDate2");
		String joinDate1 = escapeSql(CommonUtils.null2String(request.getParameter("joinDate1")));
		String joinDate2 = escapeSql(CommonUtils.null2String(request.getParameter("joinDate2")));
		String joinMon1 = escapeSql(CommonUtils.null2String(request.getParameter("joinMon1")));
		String joinMon2 = escapeSql(CommonUtils.null2String(request.getParameter("joinMon2")));
		String joinDay1 = escapeSql(CommonUtils.null2String(request.getParameter("joinDay1")));
		String joinDay2 = escapeSql(CommonUtils.null2String(request.getParameter("joinDay2")));
		if("1".equals(isDate2)) {
			if(!"".equals(joinDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.joinDate between '"+joinDate1+"-"+joinMon1+"-"+joinDay1+"' and '"+joinDate2+"-"+joinMon2+"-"+joinDay2+"'";
				}
				else {
					where += " and po.joinDate between EZOFFICE.FN_STRTODATE('"+joinDate1+"-"+joinMon1+"-"+joinDay1+"','S') and EZOFFICE.FN_STRTODATE('"+joinDate2+"-"+joinMon2+"-"+joinDay2+"','S')";
				}
			}
			else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.joinDate),6,10) >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and substr(concat(po.joinDate),6,10) <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.joinDate, 'MM-DD') >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and to_char(po.joinDate, 'MM-DD') <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.joinDate,20),6,10) >= '" + CommonUtils.appenZero(joinMon1,2) + "-" + CommonUtils.appenZero(joinDay1,2) + "' and substring(convert(char(10),po.joinDate,20),6,10) <= '" + CommonUtils.appenZero(joinMon2,2) + "-" + CommonUtils.appenZero(joinDay2,2) + "') ";
				}
			}
		}
		
		//转出时间
		String isDate3 = request.getParameter("isDate3");
		String inDate1 = escapeSql(CommonUtils.null2String(request.getParameter("inDate1")));
		String inDate2 = escapeSql(CommonUtils.null2String(request.getParameter("inDate2")));
		String  inMon1 = escapeSql(CommonUtils.null2String(request.getParameter("inMon1")));
		String  inMon2 = escapeSql(CommonUtils.null2String(request.getParameter("inMon2")));
		String  inDay1 = escapeSql(CommonUtils.null2String(request.getParameter("inDay1")));
		String  inDay2 = escapeSql(CommonUtils.null2String(request.getParameter("inDay2")));
		// The inDate, inMon and inDay parameters here bound po.outDate, so the history form reuses
		// the member list's field names.
		if("1".equals(isDate3)) {
			if(!"".equals(inDate1)) {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and po.outDate between '"+inDate1+"-"+inMon1+"-"+inDay1+"' and '"+inDate2+"-"+inMon2+"-"+inDay2+"'";
				}
				else {
					where += " and po.outDate between EZOFFICE.FN_STRTODATE('"+inDate1+"-"+inMon1+"-"+inDay1+"','S') and EZOFFICE.FN_STRTODATE('"+inDate2+"-"+inMon2+"-"+inDay2+"','S')";
				}
			}
			else {
				if (dbtype.indexOf("mysql") >= 0) {
					where += " and (substr(concat(po.outDate),6,10) >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and substr(concat(po.outDate),6,10) <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				} else if (dbtype.indexOf("oracle") >= 0) {
					where += " and (to_char(po.outDate, 'MM-DD') >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and to_char(po.outDate, 'MM-DD') <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				} else {
					where += " and (substring(convert(char(10),po.outDate,20),6,10) >= '" + CommonUtils.appenZero(inMon1,2) + "-" + CommonUtils.appenZero(inDay1,2) + "' and substring(convert(char(10),po.outDate,20),6,10) <= '" + CommonUtils.appenZero(inMon2,2) + "-" + CommonUtils.appenZero(inDay2,2) + "') ";
				}
			}
		}
		return where;
	}
	
	
	

	/**
	 * @decription 显示 View视图
	 */
	public ActionForward viewHistory(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		PartyInfoBD bd = new PartyInfoBD();
		// loadHistory receives the id as unconverted text.
		PartyHistoryInfoPO hpo = bd.loadHistory(request.getParameter("id"));
		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		form.setPartyId(hpo.getParty() != null ? hpo.getParty().getPartyId() : null);
		form.setPartyName(hpo.getParty() != null ? hpo.getParty().getPartyName() : null);
		form.setEmpId(hpo.getEmpId());
		form.setEmpName(hpo.getEmpName());
		// Missing outDate, joinDate and inDate become null here, while a missing birth date
		// becomes empty text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		form.setEndYear(hpo.getEndYear());
		form.setEndMonth(hpo.getEndMonth());
		form.setDestination(hpo.getDestination());
		form.setJsjcdwJbr(hpo.getJsjcdwJbr());
		form.setJbrLxTel(hpo.getJbrLxTel());
		form.setOutDate(hpo.getOutDate() != null ? sdf.format(hpo.getOutDate()) : null);

		form.setBirthDate(hpo.getEmpBirth() != null ? sdf.format(hpo.getEmpBirth()) : "");
		form.setSex(String.valueOf(hpo.getEmpSex()));
		form.setIdCard(hpo.getEmpIdCard());
		form.setMemos(hpo.getMemos());
		
		form.setJoinDate(hpo.getJoinDate() != null ? sdf.format(hpo.getJoinDate()) : null);
		
		form.setInDate(hpo.getInDate() != null ? sdf.format(hpo.getInDate()) : null);
		form.setEducation(hpo.getEducation());
		
		
		return mapping.findForward("viewHistory");
	}
	
	
	/**
	 * Fills only the transfer fields of the form for editing; member fields such as name and party
	 * are left unset.
	 */
	public ActionForward modifygoto2(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		PartyInfoBD bd = new PartyInfoBD();
		PartyHistoryInfoPO hpo = bd.loadHistory(request.getParameter("id"));
		PartyInfoActionForm form = (PartyInfoActionForm) actionForm;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		form.setEndYear(hpo.getEndYear());
		form.setEndMonth(hpo.getEndMonth());
		form.setDestination(hpo.getDestination());
		form.setJsjcdwJbr(hpo.getJsjcdwJbr());
		form.setJbrLxTel(hpo.getJbrLxTel());
		form.setOutDate(hpo.getOutDate() != null ? sdf.format(hpo.getOutDate()) : null);
		form.setMemos(hpo.getMemos());
		// The unformatted outDate is also exposed as a request attribute next to the formatted
		// form value.
		request.setAttribute("outDate", hpo.getOutDate());
		
		return mapping.findForward("modifygoto2");
	}

	public ActionForward back(
			ActionMapping mapping,
			ActionForm actionForm,
			HttpServletRequest request,
			HttpServletResponse response) {

		if (CommonUtils.windowOvertime(request))
			return mapping.findForward("windowOvertime");

		PartyInfoBD bd = new PartyInfoBD();
		// The id parameter must be numeric.
		bd.back(new Long(request.getParameter("id")));

		// listHistory fills the request with the history list and its paging values; its own
		// forward is discarded and the history view is always returned.
		listHistory(mapping, actionForm, request, response);
		
		return mapping.findForward("history");
	}

}
