/*
 * Serves the administrator pages for work-time schedules (KQWorkTimePO): list, add and modify
 * return view names, kqworktime_list_data writes one JSON page of rows, and save, update and
 * delete change stored records through KQBD. Every action except kqworktime_list_data first checks
 * that the session account is "admin" or that the session sysManager value contains the character
 * 1. Save and update turn pairs of hour and minute request parameters into seconds-of-day and
 * split the scopeIds parameter into user, org and group strings on the bound kqworktime object.
 * Modify does the reverse, so that the form it fills posts back the same parameter names. Update
 * and delete act only on records whose domainId matches the session domain.
 */
package com.cytenia.ezoffice.hrm.kq.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.bd.KQBD;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 工作时间制
 */

public class KQWorkTimeAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(KQWorkTimeAction.class
			.getName());
	/**
	 * Passed to JacksonUtil.writeArrayJSON together with the row data when kqworktime_list_data
	 * builds its JSON.
	 */
	public static final String MODULE_CODE = "KQWorkTimeAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "KQ*01*02";
	/**
	 * Holds the record the action works on. Save and update read name and id from it, so it must
	 * already be set through setKqworktime before they run. Modify replaces it with the stored
	 * record for the form.
	 */
	private KQWorkTimePO kqworktime;

	public KQWorkTimePO getKqworktime()
	{
		return kqworktime;
	}

	public void setKqworktime(KQWorkTimePO kqworktime)
	{
		this.kqworktime = kqworktime;
	}

	/**
	 * Only checks rights and picks the list view. The rows are fetched afterwards, in a separate
	 * call to kqworktime_list_data.
	 */
	public String kqworktime_list() throws Exception
	{
		HttpSession session = request.getSession();
		// Concatenating with "" turns a missing attribute into the text "null". That text contains
		// no 1 and is not "admin", so a missing attribute denies access, and so does a missing
		// session.
		String sysManager = session != null ? session
				.getAttribute("sysManager") + "" : "";
		String userAccount = session != null ? session
				.getAttribute("userAccount") + "" : "";
		boolean sysRole = false; // 管理员员角色
		if (sysManager.indexOf("1") >= 0)
		{
			sysRole = true;
		}
		//是否为管理员
		if (!"admin".equals(userAccount) && !sysRole)
		{
			return "noright";
		}
		return "kqworktime_list";
	}
	/**
	 * Builds an HQL paging query limited to the session's domain and writes one page of rows plus
	 * pager totals. The domainId session attribute must be present, otherwise toString throws a
	 * NullPointerException.
	 */
	public String kqworktime_list_data() throws Exception 
	{
		HttpSession session = request.getSession(true);
		String domainId = session
				.getAttribute("domainId").toString();
		String whereSQL = "where po.domainId=" + domainId;
		Map varMap = new HashMap();
		
		String orderByFieldName = request.getParameter("orderByFieldName") == null ? ""
				: request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType") == null ? ""
				: request.getParameter("orderByType");
		
		// The default order is newest id first. The request's sort is used only when it passes the
		// check below.
		String order = "  order by po.id desc ";
		// 排序字段和方向直接拼入HQL，只接受普通字段名和asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType)
						|| "desc".equalsIgnoreCase(orderByType)))
		{
			// For example, orderByFieldName=name with orderByType=asc gives " order by po.name
			// asc". With an empty type the direction is left to the database default, and a field
			// such as "name desc;" fails the pattern, so the default order stays.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		// Page 0 is passed on when startPage is absent. A non-numeric startPage throws
		// NumberFormatException from parseInt.
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
		{	
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
	
		// The same string serves as the select list and as the column names given to
		// writeArrayJSON. Each Object[] row therefore lines up with id, name, scopeName in that
		// order.
		String viewSQL = "po.id, po.name, po.scopeName";
		String fromSQL ="from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po";
		
	    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    page.setVarMap(varMap);
	
	    List<Object[]> list = page.getResultList();
	
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
	
	    JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL,list, "id", MODULE_CODE);
		
		// With 3 pages and 25 records the output is
		// {pager:{pageCount:3,recordCount:25},data:[...]}. The action returns null, so the
		// response is only what printResult writes.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		
		printResult("success", json);
		return null;
	}

	/**
	 * Applies the same rights check as kqworktime_list, then opens the form with an empty scopeIds
	 * so that no users, orgs or groups are preselected.
	 */
	public String kqworktime_add() throws Exception
	{
		HttpSession session = request.getSession();
		String sysManager = session != null ? session
				.getAttribute("sysManager") + "" : "";
		String userAccount = session != null ? session
				.getAttribute("userAccount") + "" : "";
		boolean sysRole = false; // 管理员员角色
		if (sysManager.indexOf("1") >= 0)
		{
			sysRole = true;
		}
		//是否为管理员
		if (!"admin".equals(userAccount) && !sysRole)
		{
			return "noright";
		}
		
		request.setAttribute("scopeIds", "");
	
		return "kqworktime_add";
	}

	/**
	 * Uses the same rule as the inline checks in list, add and modify. For example, a sysManager
	 * of "01" passes because it contains 1, while a missing attribute becomes "null" and fails.
	 */
	private boolean isKQAdmin()
	{
		HttpSession session = request.getSession();
		String sysManager = session != null ? session
				.getAttribute("sysManager") + "" : "";
		String userAccount = session != null ? session
				.getAttribute("userAccount") + "" : "";
		return "admin".equals(userAccount) || sysManager.indexOf("1") >= 0;
	}

	/**
	 * Creates a new record from the posted form. It prints "success" only when KQBD returns an id
	 * greater than 0. A duplicate name prints the warning instead, and a null or non-positive id
	 * prints nothing.
	 */
	public String kqworktime_save() throws Exception
	{
		if (!isKQAdmin())
		{
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		// Each time is stored as seconds since midnight: hours*3600 + minutes*60. For example, 8
		// and 30 give 28800 + 1800 = 30600. A missing or non-numeric part makes new Integer throw
		// NumberFormatException, which aborts the whole save.
		int beginTimeAM = new Integer(request.getParameter("beginTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("beginTimeAM_M")).intValue()
				* 60;
		int endTimeAM = new Integer(request.getParameter("endTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("endTimeAM_M")).intValue()
				* 60;
		int lateTimeAM = new Integer(request.getParameter("lateTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("lateTimeAM_M")).intValue()
				* 60;
		int absenteeismTimeAM = new Integer(request
				.getParameter("absenteeismTimeAM_H")).intValue()
				* 3600
				+ new Integer(request.getParameter("absenteeismTimeAM_M"))
						.intValue() * 60;
		int leaveEarlyTimeAM = new Integer(request.getParameter("leaveTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("leaveTimeAM_M")).intValue()
				* 60;
		int overTimeAM = new Integer(request.getParameter("overTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("overTimeAM_M")).intValue()
				* 60;
		kqworktime.setBeginTimeAM(new Integer(beginTimeAM));
		kqworktime.setEndTimeAM(new Integer(endTimeAM));
		kqworktime.setLateTimeAM(new Integer(lateTimeAM));
		kqworktime.setAbsenteeismTimeAM(new Integer(absenteeismTimeAM));
		kqworktime.setLeaveEarlyTimeAM(new Integer(leaveEarlyTimeAM));
		kqworktime.setOverTimeAM(new Integer(overTimeAM));

		int beginTimePM = new Integer(request.getParameter("beginTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("beginTimePM_M")).intValue()
				* 60;
		// The afternoon end time alone may be left unset: the value "-1" in either the hour or the
		// minute field marks it. This is the same -1 that kqworktime_modify puts in both fields
		// when the stored value is null.
		int endTimePM = 0;
		if (request.getParameter("endTimePM_H").equals("-1") || 
				request.getParameter("endTimePM_M").equals("-1"))
		{
			endTimePM = -1;
		}
		else
		{
			endTimePM = new Integer(request.getParameter("endTimePM_H")).intValue()
					* 3600
					+ new Integer(request.getParameter("endTimePM_M")).intValue()
					* 60;
		}
		
		int lateTimePM = new Integer(request.getParameter("lateTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("lateTimePM_M")).intValue()
				* 60;
		int absenteeismTimePM = new Integer(request
				.getParameter("absenteeismTimePM_H")).intValue()
				* 3600
				+ new Integer(request.getParameter("absenteeismTimePM_M"))
						.intValue() * 60;
		int leaveEarlyTimePM = new Integer(request.getParameter("leaveTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("leaveTimePM_M")).intValue()
				* 60;
		int overTimePM = new Integer(request.getParameter("overTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("overTimePM_M")).intValue()
				* 60;
		kqworktime.setBeginTimePM(new Integer(beginTimePM));
		// The -1 marker is stored as null, never as a number of seconds.
		if (endTimePM != -1)
		{
			kqworktime.setEndTimePM(new Integer(endTimePM));
		}
		else
		{
			kqworktime.setEndTimePM(null);
		}
		kqworktime.setLateTimePM(new Integer(lateTimePM));
		kqworktime.setAbsenteeismTimePM(new Integer(absenteeismTimePM));
		kqworktime.setLeaveEarlyTimePM(new Integer(leaveEarlyTimePM));
		kqworktime.setOverTimePM(new Integer(overTimePM));
		// The domain always comes from the session, overriding any domainId bound from the
		// request.
		kqworktime.setDomainId(domainId);

		// 授权范围
		ConversionString conversionString = new ConversionString(request
				.getParameter("scopeIds"));
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		kqworktime.setScopeUserIds(scopeUserIds);
		kqworktime.setScopeOrgIds(scopeOrgIds);
		kqworktime.setScopeGroupIds(scopeGroupIds);

		KQBD bd;
		// 保存判判重名
		String name = kqworktime.getName() == null ? "" : kqworktime.getName();
		bd = new KQBD();
		// A true result means the name is taken. In that case the record is not saved and only the
		// warning text is printed.
		boolean flag = bd.validateName(name, "add", "");
		if (flag)
		{
			printResult("名称重复，请重新输入！");
		}
		else
		{
			bd = new KQBD();
			Long result = bd.savePO(kqworktime);
			if (null != result && result > 0)
			{
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * Loads a record by its id and exposes each time as separate hour and minute request
	 * attributes. The attribute names match the parameters that save and update parse, so the form
	 * posts back in the same shape. Every time except endTimePM must be non-null, or intValue
	 * throws a NullPointerException.
	 */
	public String kqworktime_modify() throws Exception
	{
		HttpSession session = request.getSession();
		String sysManager = session != null ? session
				.getAttribute("sysManager") + "" : "";
		String userAccount = session != null ? session
				.getAttribute("userAccount") + "" : "";
		boolean sysRole = false; // 管理员员角色
		if (sysManager.indexOf("1") >= 0)
		{
			sysRole = true;
		}
		//是否为管理员
		if (!"admin".equals(userAccount) && !sysRole)
		{
			return "noright";
		}
	
		KQBD bd = new KQBD();
		// A missing or non-numeric id makes new Long throw NumberFormatException. The loaded
		// record replaces whatever was bound to kqworktime.
		kqworktime = bd.loadKQWorkTimePO(new Long(request.getParameter("id")));
		
		request.setAttribute("beginTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getBeginTimeAM().intValue())));
		request.setAttribute("beginTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getBeginTimeAM().intValue())));
		request.setAttribute("endTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getEndTimeAM().intValue())));
		request.setAttribute("endTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getEndTimeAM().intValue())));
		request.setAttribute("lateTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getLateTimeAM().intValue())));
		request.setAttribute("lateTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getLateTimeAM().intValue())));
		request.setAttribute("absenteeismTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getAbsenteeismTimeAM().intValue())));
		request.setAttribute("absenteeismTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getAbsenteeismTimeAM().intValue())));
		request.setAttribute("leaveTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getLeaveEarlyTimeAM().intValue())));
		request.setAttribute("leaveTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getLeaveEarlyTimeAM().intValue())));
		request.setAttribute("overTimeAM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getOverTimeAM().intValue())));
		request.setAttribute("overTimeAM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getOverTimeAM().intValue())));
		request.setAttribute("beginTimePM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getBeginTimePM().intValue())));
		request.setAttribute("beginTimePM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getBeginTimePM().intValue())));
		// A null end time becomes -1 in both fields, which update reads back as "leave unset".
		if (kqworktime.getEndTimePM() != null)
		{
			request.setAttribute("endTimePM_H", new Integer(KQUtils
					.getHourWithSecond(kqworktime.getEndTimePM().intValue())));
			request.setAttribute("endTimePM_M", new Integer(KQUtils
					.getMinuteWithSecond(kqworktime.getEndTimePM().intValue())));
		}
		else
		{
			request.setAttribute("endTimePM_H", new Integer(-1));
			request.setAttribute("endTimePM_M", new Integer(-1));
		}
		request.setAttribute("lateTimePM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getLateTimePM().intValue())));
		request.setAttribute("lateTimePM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getLateTimePM().intValue())));
		request.setAttribute("absenteeismTimePM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getAbsenteeismTimePM().intValue())));
		request.setAttribute("absenteeismTimePM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getAbsenteeismTimePM().intValue())));
		request.setAttribute("leaveTimePM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getLeaveEarlyTimePM().intValue())));
		request.setAttribute("leaveTimePM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getLeaveEarlyTimePM().intValue())));
		request.setAttribute("overTimePM_H", new Integer(KQUtils
				.getHourWithSecond(kqworktime.getOverTimePM().intValue())));
		request.setAttribute("overTimePM_M", new Integer(KQUtils
				.getMinuteWithSecond(kqworktime.getOverTimePM().intValue())));

		// 人员部门组设置
		String scopeIds = "";
		scopeIds += (!CommonUtils.isEmpty(kqworktime.getScopeUserIds()) ? kqworktime
				.getScopeUserIds()
				: "");
		scopeIds += (!CommonUtils.isEmpty(kqworktime.getScopeOrgIds()) ? kqworktime
				.getScopeOrgIds()
				: "");
		scopeIds += (!CommonUtils.isEmpty(kqworktime.getScopeGroupIds()) ? kqworktime
				.getScopeGroupIds()
				: "");
		request.setAttribute("scopeIds", scopeIds);

		return "kqworktime_modify";
	}

	/**
	 * Rewrites an existing record. Unlike save, it first loads the stored record by the bound id
	 * and refuses with noright when that record is missing or belongs to another domain than the
	 * session's. The bound kqworktime, not the loaded oldPO, is what gets written.
	 */
	public String kqworktime_update() throws Exception
	{
		if (!isKQAdmin())
		{
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		// kqworktime.getId() must already be set from the request. The lookup relies on it.
		KQWorkTimePO oldPO = new KQBD().loadKQWorkTimePO(kqworktime.getId());
		if (oldPO == null || !domainId.equals(oldPO.getDomainId()))
		{
			return "noright";
		}
		// The hour and minute conversion below, including the -1 end-time marker, is the same as
		// in kqworktime_save. A change to the parameter format has to be made in both methods.
		int beginTimeAM = new Integer(request.getParameter("beginTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("beginTimeAM_M")).intValue()
				* 60;
		int endTimeAM = new Integer(request.getParameter("endTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("endTimeAM_M")).intValue()
				* 60;
		int lateTimeAM = new Integer(request.getParameter("lateTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("lateTimeAM_M")).intValue()
				* 60;
		int absenteeismTimeAM = new Integer(request
				.getParameter("absenteeismTimeAM_H")).intValue()
				* 3600
				+ new Integer(request.getParameter("absenteeismTimeAM_M"))
						.intValue() * 60;
		int leaveEarlyTimeAM = new Integer(request.getParameter("leaveTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("leaveTimeAM_M")).intValue()
				* 60;
		int overTimeAM = new Integer(request.getParameter("overTimeAM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("overTimeAM_M")).intValue()
				* 60;
		kqworktime.setBeginTimeAM(new Integer(beginTimeAM));
		kqworktime.setEndTimeAM(new Integer(endTimeAM));
		kqworktime.setLateTimeAM(new Integer(lateTimeAM));
		kqworktime.setAbsenteeismTimeAM(new Integer(absenteeismTimeAM));
		kqworktime.setLeaveEarlyTimeAM(new Integer(leaveEarlyTimeAM));
		kqworktime.setOverTimeAM(new Integer(overTimeAM));

		int beginTimePM = new Integer(request.getParameter("beginTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("beginTimePM_M")).intValue()
				* 60;
	
		int endTimePM = 0;		
		if (request.getParameter("endTimePM_H").equals("-1") || 
				request.getParameter("endTimePM_M").equals("-1"))
		{
			endTimePM = -1;
		}
		else
		{
			endTimePM = new Integer(request.getParameter("endTimePM_H")).intValue()
					* 3600
					+ new Integer(request.getParameter("endTimePM_M")).intValue()
					* 60;
		}
	
		int lateTimePM = new Integer(request.getParameter("lateTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("lateTimePM_M")).intValue()
				* 60;
		int absenteeismTimePM = new Integer(request
				.getParameter("absenteeismTimePM_H")).intValue()
				* 3600
				+ new Integer(request.getParameter("absenteeismTimePM_M"))
						.intValue() * 60;
		int leaveEarlyTimePM = new Integer(request.getParameter("leaveTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("leaveTimePM_M")).intValue()
				* 60;
		int overTimePM = new Integer(request.getParameter("overTimePM_H"))
				.intValue()
				* 3600
				+ new Integer(request.getParameter("overTimePM_M")).intValue()
				* 60;
		kqworktime.setBeginTimePM(new Integer(beginTimePM));
		if (endTimePM != -1)
		{
			kqworktime.setEndTimePM(new Integer(endTimePM));
		}
		else
		{
			kqworktime.setEndTimePM(null);
		}
		kqworktime.setLateTimePM(new Integer(lateTimePM));
		kqworktime.setAbsenteeismTimePM(new Integer(absenteeismTimePM));
		kqworktime.setLeaveEarlyTimePM(new Integer(leaveEarlyTimePM));
		kqworktime.setOverTimePM(new Integer(overTimePM));
	
		kqworktime.setDomainId(domainId);
	
		// 授权范围
		ConversionString conversionString = new ConversionString(request
				.getParameter("scopeIds"));
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		kqworktime.setScopeUserIds(scopeUserIds);
		kqworktime.setScopeOrgIds(scopeOrgIds);
		kqworktime.setScopeGroupIds(scopeGroupIds);
	
		KQBD bd;
		// 保存判判重名
		String name = kqworktime.getName() == null ? "" : kqworktime.getName();
		bd = new KQBD();
		// Unlike save, this call passes mode "modify" and the record's own id as a string, for
		// example id 12 as "12".
		boolean flag = bd.validateName(name, "modify", String
				.valueOf(kqworktime.getId()));
		if (flag)
		{
			printResult("名称重复，请重新输入！");
		}
		else
		{
			bd = new KQBD();
			// The outcome mirrors save: "success" is printed only for a non-null result greater
			// than 0.
			Long result = bd.modifyKQWorkTimePO(kqworktime);
			if (null != result && result > 0)
			{
				printResult("success");
			}
		}
		return null;
	}

	/**
	 * Deletes one record by the id parameter, but only for an administrator and only when the
	 * stored record exists and its domainId equals the session domain. Otherwise it returns
	 * noright before anything is deleted.
	 */
	public String kqworktime_delete() throws Exception
	{
		if (!isKQAdmin())
		{
			return "noright";
		}
		KQBD bd = new KQBD();
		KQWorkTimePO oldPO = bd.loadKQWorkTimePO(new Long(request
				.getParameter("id")));
		if (oldPO == null
				|| !CommonUtils.getSessionDomainId(request).equals(oldPO.getDomainId()))
		{
			return "noright";
		}
		// The id parameter is parsed a second time here. "success" is printed only when KQBD
		// reports true, and nothing is written otherwise.
		boolean result = bd.deleteKQWorkTimePO(new Long(request
				.getParameter("id")));

		if (result)
		{
			printResult("success");
		}
		return null;
	}
}
