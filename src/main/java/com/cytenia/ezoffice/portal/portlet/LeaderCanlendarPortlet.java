/*
 * Builds the model for the leaders' calendar portlet. The schedule date comes either from an
 * explicit dataStr parameter or from today, moved by month or by week through the navigation
 * parameters. The date is queried through LeaderEventBD. For calFlag "leader" or "my" a single
 * list is stored; for anything else both groups are fetched and stored in a map under "leader" and
 * "my". The chosen date is exposed as the request attribute "currentDateday", and the ModuleVO as
 * "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class LeaderCanlendarPortlet implements IPortlet {
	private static Logger logger = Logger.getLogger(LeaderCanlendarPortlet.class.getName());

	/**
	 * 领导日程
	 */
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		// domainId is turned into a Long for every query, so a non-numeric value throws
		// NumberFormatException.
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		String isNext = request.getParameter("isNext");
		String isPrev = request.getParameter("isPrev");
		String currentDateday = request.getParameter("currentDateday");
		String dataStr = request.getParameter("dataStr");

		// 获取模板配置数据
		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		// 查询日程的类型，从模板中获取，
		String calFlag = confMap.get("calFlag");
		// Null, empty, "null" and "undefined" all become "all". Any value other than "leader" or
		// "my" follows the grouped two-list path.
		calFlag = (calFlag == null || "".equals(calFlag) || "null".equals(calFlag) || "undefined".equals(calFlag))?"all":calFlag;
		String limitStr = confMap.get("limitNum");// 获取条数
		int limitNum = 0;
		if(limitStr != null && !"".equals(limitStr)){
	         limitNum = Integer.parseInt(limitStr);
		}
		confMap.get("limitChar");// 获取字数
		confMap.get("dateFmt");// 获取日期格式
		List listOut = new ArrayList();// 查询结果list
		Map mapOut = new HashMap();

		ModuleVO mvo = new ModuleVO();
		LeaderEventBD bd = new LeaderEventBD();
		// An explicit dataStr takes precedence over navigation and is used exactly as passed,
		// without being reformatted.
		if (dataStr != null && !"".equals(dataStr)) {
			request.setAttribute("currentDateday", dataStr);
			currentDateday = dataStr;
			logger.debug("========[LeaderCanlendarPortlet] dataStr!=null  start");
			if ("leader".equals(calFlag) || "my".equals(calFlag)) {
				listOut = bd.getCanlendarList(currentDateday, userId, orgId,
						calFlag, new Long(domainId));
			} else {// 如果查询的是全部日程，应该分组显示处理
				// leader->领导日程分组数据；my->个人日程数据组
				List list1 = bd.getCanlendarList(currentDateday, userId, orgId,
						"leader", new Long(domainId));
				List list2 = bd.getCanlendarList(currentDateday, userId, orgId,
						"my", new Long(domainId));
				logger.debug("========[LeaderCanlendarPortlet] list1 size:"
						+ ((list1 != null) ? list1.size() : " is null"));
				logger.debug("========[LeaderCanlendarPortlet] list2 size:"
						+ ((list2 != null) ? list2.size() : " is null"));
				mapOut.put("leader", list1);
				mapOut.put("my", list2);
				logger.debug("========[LeaderCanlendarPortlet] map put over");
			}
		} else {
			logger.debug("========[LeaderCanlendarPortlet] dataStr==null  start");
			// Without navigation parameters the calendar stays at the current moment, so today is
			// queried.
			Calendar calendar = Calendar.getInstance();
			Date selectedDate = new Date();// 选定的Date
			// 切换月份
			if ("truemonth".equals(isNext) || "truemonth".equals(isPrev)) {
				calendar = getCalBytype(isNext, isPrev, currentDateday);
			}
			// 切换日期
			if ("trueday".equals(isNext) || "trueday".equals(isPrev)) {
				calendar = getCalBytypeday(isNext, isPrev, currentDateday);
			}

			selectedDate = calendar.getTime();

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting as yyyy-MM-dd keeps the query date and the request attribute in the same
			// form that the navigation helpers parse on the next request.
			currentDateday = dateFormat.format(selectedDate);
			request.setAttribute("currentDateday", currentDateday);
			if ("leader".equals(calFlag) || "my".equals(calFlag)) {
				listOut = bd.getCanlendarList(currentDateday, userId, orgId,
						calFlag, new Long(domainId));
			} else {// 如果查询的是全部日程，应该分组显示处理
				// leader->领导日程分组数据；my->个人日程数据组
				List list1 = bd.getCanlendarList(currentDateday, userId, orgId,
						"leader", new Long(domainId));
				List list2 = bd.getCanlendarList(currentDateday, userId, orgId,
						"my", new Long(domainId));
				logger.debug("========[LeaderCanlendarPortlet] list1 size:"
						+ ((list1 != null) ? list1.size() : " is null"));
				logger.debug("========[LeaderCanlendarPortlet] list2 size:"
						+ ((list2 != null) ? list2.size() : " is null"));
				mapOut.put("leader", list1);
				mapOut.put("my", list2);
				logger.debug("========[LeaderCanlendarPortlet] map put over");
			}
		}
		// Both are always set; depending on calFlag, one of them is left empty.
		mvo.setItemList(listOut);
		mvo.setItemMap(mapOut);
		logger.debug("========[LeaderCanlendarPortlet] mapOut size:"
				+ ((mapOut != null) ? mapOut.size() : "is null "));
		request.setAttribute("mvo", mvo);
		return portletType;
	}
    /**
     * 以指定日期所在月的1日为基准，向前或向后切换一个月
     */
	private Calendar getCalBytype(String isNext, String isPrev,String currentDate) {
		// Starting from the 1st of the month means adding or subtracting a month always lands on
		// the 1st, with no clamping at month ends. If currentDate is blank or fails to parse, the
		// shift applies to now. A non-blank value shorter than 7 characters makes substring throw
		// StringIndexOutOfBoundsException. For example, yyyy-MM-15 becomes yyyy-MM-01 before the
		// shift.
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDate)) {
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = currentDate.substring(0, 7) + "-01";
			try {
				cal.setTime(sft.parse(currentDate));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		if (StringUtils.equals("truemonth", isNext)) {
			cal.add(Calendar.MONTH, 1);
		} else if (StringUtils.equals("truemonth", isPrev)) {
			cal.add(Calendar.MONTH, -1);
		} else {
			// Without a "truemonth" flag the calendar is returned without being shifted.
			return cal;
		}
		return cal;
	}
    /**
     * 以指定日期为基准，向前或向后切换一周
     */
	private Calendar getCalBytypeday(String isNextday, String isPrevday, String currentDateday) {
		// The shift is seven days, not one, even though the flags are named "trueday". If parsing
		// fails, the error is logged and the shift applies to now.
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDateday)) {
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			try {
				cal.setTime(sft.parse(currentDateday));
			} catch (ParseException e) {
				logger.error("类型转换失败", e);
			}
		}
		if (StringUtils.equals("trueday", isNextday)) {
			cal.add(Calendar.DAY_OF_MONTH, 7);
		} else if (StringUtils.equals("trueday", isPrevday)) {
			cal.add(Calendar.DAY_OF_MONTH, -7);
		} else {
			return cal;
		}
		return cal;
	}
}
