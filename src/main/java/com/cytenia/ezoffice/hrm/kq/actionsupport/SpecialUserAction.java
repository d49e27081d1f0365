/*
 * Serves the special attendance settings screens: a list page with paged JSON rows, add and modify
 * forms, save, update, and single and batch delete. Each entry point first checks judgeCallRight
 * against RIGHT_CODE and returns "noright" if the check fails. The modify form splits stored
 * second counts into hour and minute request attributes. Save and update rebuild seconds from the
 * matching H/M parameters into the shared kqspeuser object, and refuse the write if another record
 * for the same employee overlaps its date range. Data calls answer through printResult and return
 * null instead of a view name.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/***
 * 特殊考勤设置Action类
 * 
 * @package com.cytenia.ezoffice.hrm.kq.actionsupport
 * @class SpecialUserAction
 */
public class SpecialUserAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(SpecialUserAction.class.getName());
	/**
	 * Used as the module code for writeArrayJSON and for the right check in kqspeuser_modify.
	 */
	public static final String MODULE_CODE = "SpecialUserAction";
	/**
	 * Column name that writeArrayJSON treats as the row key; it matches po.id, the first column of
	 * viewSQL.
	 */
	public static final String PRIMARY_KEY = "id";
	/**
	 * Used by every right check and as the right code for the row filter in kqspeuser_list_data.
	 */
	public static final String RIGHT_CODE = "KQ*01*02";
	/**
	 * Save and update read its beginDate, endDate, emp and (for update) id, so these must be set
	 * before those calls; kqspeuser_modify replaces it with the record loaded from the database.
	 */
	private SpecialUserPO kqspeuser;

	public SpecialUserPO getKqspeuser() {
		return kqspeuser;
	}

	public void setKqspeuser(SpecialUserPO kqspeuser) {
		this.kqspeuser = kqspeuser;
	}

	/**
	 * 特殊考勤设置列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_list() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		return "kqspeuser_list";
	}

	/**
	 * 特殊考勤设置列表数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		// Starting with "where 1=1" lets every later condition be appended with a leading "and".
		String whereSQL = "where 1=1 ";
		Map varMap = new HashMap();
		// Missing sort parameters become "", which leaves the default order by beginDate
		// descending, then employee name.
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		String order = "  order by po.beginDate desc, poo.empName ";
		// only plain property names and a known sort direction may reach the query
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType)))
			order = new StringBuilder(" order by po.").append(orderByFieldName).append(" ").append(orderByType).toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		// Page 0 is used when startPage is absent; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		ManagerBD mbd = new ManagerBD();
		// The session must hold userId and orgId, or toString throws here.
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();
		// Adds the visibility condition built by getRightFinalWhere for this user, org and right
		// code, given the aliases for the organization id and employee id columns.
		whereSQL += " and (" + mbd.getRightFinalWhere(curUserId, curOrgId, RIGHT_CODE, "vo.orgId", "poo.empId") + " )";
		// The column order sets the array indexes used below (6 is beginTime, 7 is endTime). The
		// same string names the JSON fields in writeArrayJSON.
		String viewSQL = "po.id, poo.empNumber, poo.empName, vo.orgNameString, po.beginDate, po.endDate, po.beginTime, po.endTime, po.reason";
		String fromSQL = "from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po join po.emp poo join poo.organizations vo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// Replaces each stored second count in columns 6 and 7 with zero-padded H:MM text built
		// from KQUtils' hour and minute parts. For example, parts 8 and 5 give "08:05", and parts
		// 14 and 30 give "14:30".
		for (int i = 0; i < list.size(); i++) {
			Object obj[] = list.get(i);
			String sb_time = "";
			if (obj[7] != null) {
				if (KQUtils.getHourWithSecond(Integer.parseInt(obj[7].toString())) < 10)
					sb_time += "0" + KQUtils.getHourWithSecond(Integer.parseInt(obj[7].toString()));
				else
					sb_time += KQUtils.getHourWithSecond(Integer.parseInt(obj[7].toString()));
				if (KQUtils.getMinuteWithSecond(Integer.parseInt(obj[7].toString())) < 10)
					sb_time += ":0" + KQUtils.getMinuteWithSecond(Integer.parseInt(obj[7].toString()));
				else
					sb_time += ":" + KQUtils.getMinuteWithSecond(Integer.parseInt(obj[7].toString()));
			}
			// A null time becomes "" so the JSON always carries a string in this column.
			obj[7] = sb_time;
			String xb_time = "";
			if (obj[6] != null) {
				if (KQUtils.getHourWithSecond(Integer.parseInt(obj[6].toString())) < 10)
					xb_time += "0" + KQUtils.getHourWithSecond(Integer.parseInt(obj[6].toString()));
				else
					xb_time += KQUtils.getHourWithSecond(Integer.parseInt(obj[6].toString()));
				if (KQUtils.getMinuteWithSecond(Integer.parseInt(obj[6].toString())) < 10)
					xb_time += ":0" + KQUtils.getMinuteWithSecond(Integer.parseInt(obj[6].toString()));
				else
					xb_time += ":" + KQUtils.getMinuteWithSecond(Integer.parseInt(obj[6].toString()));
			}
			obj[6] = xb_time;
			list.set(i, obj);
		}


		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		// Wraps the row array with paging totals, e.g.
		// {pager:{pageCount:3,recordCount:42},data:[...]}, for the list page to read.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		return null;
	}

	/**
	 * 特殊考勤设置添加页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_add() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		// Option maps for the hour (0–23) and minute (0–59) selectors, with each key equal to its
		// value. HashMap gives no ordering, so the view decides the display order.
		Map hMap = new HashMap();
		for (int i = 0; i < 24; i++)
			hMap.put(i + "", i + "");
		Map mMap = new HashMap();
		for (int i = 0; i < 60; i++) {
			mMap.put(i + "", i + "");
		}

		request.setAttribute("hMap", hMap);
		request.setAttribute("mMap", mMap);
		return "kqspeuser_add";
	}

	/**
	 * 特殊考勤设置保存
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_save() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		// Converts the hour and minute selections into seconds since midnight, e.g. 8 and 30 give
		// 8*3600 + 30*60 = 30600. A missing or non-numeric parameter throws here.
		int beginTime = new Integer(request.getParameter("beginTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("beginTimeM")).intValue() * 60;
		int endTime = 0;
		// "-1" in either end field means no end time. It is stored as null, which kqspeuser_modify
		// turns back into -1 for the form.
		if ((!request.getParameter("endTimeH").equals("-1")) && (!request.getParameter("endTimeM").equals("-1")))
			endTime = new Integer(request.getParameter("endTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("endTimeM")).intValue() * 60;
		else
			endTime = -1;
		int lateTime = new Integer(request.getParameter("lateTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("lateTimeM")).intValue() * 60;
		int absenteeismTime = new Integer(request.getParameter("absenteeismTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("absenteeismTimeM")).intValue() * 60;
		int leaveEarlyTime = new Integer(request.getParameter("leaveEarlyTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("leaveEarlyTimeM")).intValue() * 60;
		int overTime = new Integer(request.getParameter("overTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("overTimeM")).intValue() * 60;
		kqspeuser.setBeginTime(new Integer(beginTime));
		if (endTime != -1)
			kqspeuser.setEndTime(new Integer(endTime));
		else
			kqspeuser.setEndTime(null);
		kqspeuser.setLateTime(new Integer(lateTime));
		kqspeuser.setAbsenteeismTime(new Integer(absenteeismTime));
		kqspeuser.setLeaveEarlyTime(new Integer(leaveEarlyTime));
		kqspeuser.setOverTime(new Integer(overTime));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates must be set; formatting to yyyy-MM-dd lets them be spliced into the overlap
		// query as whole-day bounds.
		String begin = sdf.format(kqspeuser.getBeginDate());
		String end = sdf.format(kqspeuser.getEndDate());
		String databaseType = SystemCommon.getDatabaseType();
		// Finds other records for the same employee whose dates overlap the new range.
		String hql = new StringBuilder("select po.id from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=").append(kqspeuser.getEmp().getEmpId()).toString();
		// MySQL compares against string literals; any other database type wraps them in
		// EZOFFICE.FN_STRTODATE.
		if (databaseType.indexOf("mysql") > -1) {
			// The three ORed tests catch an existing begin inside the range, an existing end
			// inside it, or an existing record that encloses it. For a new range of the 5th to the
			// 10th, an existing 8th–12th matches the first test, 1st–6th the second, and 1st–20th
			// the third.
			hql += " and (( po.beginDate between '" + begin + " 00:00:00' and '" + end + " 23:59:59' ) or " + "( po.endDate between '" + begin + " 00:00:00' and '" + end + " 23:59:59' ) or " + "( po.beginDate < '" + begin + " 00:00:00' and po.endDate > '" + end + " 23:59:59' ) )";
		} else {
			hql += " and (( po.beginDate between EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) or " + "( po.endDate between EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) or " + "( po.beginDate < EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and po.endDate > EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) )";
		}
		CommonBD bd = new CommonBD();
		List al = new ArrayList();
		// If the query throws, al stays the empty list and the record is saved as though no
		// overlap had been found.
		try {
			al = bd.getListByHQL(hql);
		} catch (Exception e) {
		}
		// Any overlap reports a duplicate-period message and nothing is written.
		if ((al != null) && (al.size() > 0))
			printResult("该员工已存在与所填写的时间段有重复的特殊考勤记录！");
		else {
			new KQBD().savePO(kqspeuser);
			printResult("success");
		}
		return null;
	}

	/**
	 * 特殊考勤设置修改页面
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_modify() throws Exception {
		if (!(judgeCallRight(MODULE_CODE, RIGHT_CODE)))
			return "noright";
		// Loads the record named by the id parameter; a missing or non-numeric id throws.
		kqspeuser = new KQBD().loadSpecialUserPO(new Long(request.getParameter("id")));
		request.setAttribute("beginTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getBeginTime().intValue())));
		request.setAttribute("beginTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getBeginTime().intValue())));
		// A null end time is sent to the form as -1/-1, the same marker that save and update read
		// back as null.
		if (kqspeuser.getEndTime() != null) {
			request.setAttribute("endTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getEndTime().intValue())));
			request.setAttribute("endTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getEndTime().intValue())));
		} else {
			request.setAttribute("endTimeH", new Integer(-1));
			request.setAttribute("endTimeM", new Integer(-1));
		}
		request.setAttribute("lateTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getLateTime().intValue())));
		request.setAttribute("lateTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getLateTime().intValue())));
		request.setAttribute("absenteeismTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getAbsenteeismTime().intValue())));
		request.setAttribute("absenteeismTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getAbsenteeismTime().intValue())));
		request.setAttribute("leaveTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getLeaveEarlyTime().intValue())));
		request.setAttribute("leaveTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getLeaveEarlyTime().intValue())));
		request.setAttribute("overTimeH", new Integer(KQUtils.getHourWithSecond(kqspeuser.getOverTime().intValue())));
		request.setAttribute("overTimeM", new Integer(KQUtils.getMinuteWithSecond(kqspeuser.getOverTime().intValue())));
		return "kqspeuser_modify";
	}

	/**
	 * 特殊考勤设置更新
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_update() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		int beginTime = new Integer(request.getParameter("beginTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("beginTimeM")).intValue() * 60;
		int endTime = 0;
		// Same seconds conversion and -1 end-time handling as kqspeuser_save.
		if ((!request.getParameter("endTimeH").equals("-1")) && (!request.getParameter("endTimeM").equals("-1")))
			endTime = new Integer(request.getParameter("endTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("endTimeM")).intValue() * 60;
		else
			endTime = -1;
		int lateTime = new Integer(request.getParameter("lateTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("lateTimeM")).intValue() * 60;
		int absenteeismTime = new Integer(request.getParameter("absenteeismTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("absenteeismTimeM")).intValue() * 60;
		int leaveEarlyTime = new Integer(request.getParameter("leaveEarlyTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("leaveEarlyTimeM")).intValue() * 60;
		int overTime = new Integer(request.getParameter("overTimeH")).intValue() * 60 * 60 + new Integer(request.getParameter("overTimeM")).intValue() * 60;
		kqspeuser.setBeginTime(new Integer(beginTime));
		if (endTime != -1)
			kqspeuser.setEndTime(new Integer(endTime));
		else
			kqspeuser.setEndTime(null);
		kqspeuser.setLateTime(new Integer(lateTime));
		kqspeuser.setAbsenteeismTime(new Integer(absenteeismTime));
		kqspeuser.setLeaveEarlyTime(new Integer(leaveEarlyTime));
		kqspeuser.setOverTime(new Integer(overTime));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String begin = sdf.format(kqspeuser.getBeginDate());
		String end = sdf.format(kqspeuser.getEndDate());
		String databaseType = SystemCommon.getDatabaseType();
		// Same overlap query as kqspeuser_save, except that po.id<> excludes the record being
		// edited, so it does not collide with its own stored dates.
		String hql = new StringBuilder("select po.id from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=").append(kqspeuser.getEmp().getEmpId()).append("  and po.id<>").append(kqspeuser.getId()).toString();
		if (databaseType.indexOf("mysql") > -1) {
			hql += " and (( po.beginDate between '" + begin + " 00:00:00' and '" + end + " 23:59:59' ) or " + "( po.endDate between '" + begin + " 00:00:00' and '" + end + " 23:59:59' ) or " + "( po.beginDate < '" + begin + " 00:00:00' and po.endDate > '" + end + " 23:59:59' ) )";
		} else {
			hql += " and (( po.beginDate between EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) or " + "( po.endDate between EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) or " + "( po.beginDate < EZOFFICE.FN_STRTODATE('" + begin + " 00:00:00','L') and po.endDate > EZOFFICE.FN_STRTODATE('" + end + " 23:59:59','L') ) )";
		}
		CommonBD bd = new CommonBD();
		List al = new ArrayList();
		try {
			al = bd.getListByHQL(hql);
		} catch (Exception e) {
		}
		if ((al != null) && (al.size() > 0)) {
			printResult("该员工已存在与所填写的时间段有重复的特殊考勤记录！");
		} else {
			// Only reached when no other record overlaps; the check and the write happen in
			// separate calls.
			new KQBD().modifySpecialUserPO(kqspeuser);
			printResult("success");
		}
		return null;
	}

	/**
	 * 特殊考勤设置删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_delete() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		KQBD bd = new KQBD();
		// Success is printed only when deleteSpecialUserPO returns true; otherwise the response is
		// left empty.
		boolean result = bd.deleteSpecialUserPO(new Long(request.getParameter("id")));
		if (result)
			printResult("success");
		return null;
	}

	/**
	 * 特殊考勤设置批量删除
	 * 
	 * @return
	 * @throws Exception
	 */
	public String kqspeuser_batch_delete() throws Exception {
		if (!(judgeCallRight("", RIGHT_CODE)))
			return "noright";
		KQBD bd = new KQBD();
		// Passes the raw id parameter unchanged, so its format is whatever batchDelSpecialUserPO
		// expects; as with single delete, a false result prints nothing.
		boolean result = bd.batchDelSpecialUserPO(request.getParameter("id"));
		if (result)
			printResult("success");
		return null;
	}
}
