/*
 * Builds the model for a meeting-notice portlet. Depending on the showItem setting, it loads
 * unread and/or read meeting notices for the session user from BoardRoomBD. getMvoByList turns up
 * to limitNum rows into ItemVOs, each with a formatted title, an attendance badge from
 * getContentByStatus and a multi-line tooltip. Results go into the item map under "notdeal" and
 * "dealed", inside a ModuleVO stored as the request attribute "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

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

public class NewMeetingPortlet implements IPortlet
{
	private static Logger logger = Logger.getLogger(NewMeetingPortlet.class.getName());

	private static final Map<Integer, String> WEEK_DAY = new HashMap<Integer, String>();
	static
	{
		WEEK_DAY.put(Calendar.MONDAY, "周一");
		WEEK_DAY.put(Calendar.TUESDAY, "周二");
		WEEK_DAY.put(Calendar.WEDNESDAY, "周三");
		WEEK_DAY.put(Calendar.THURSDAY, "周四");
		WEEK_DAY.put(Calendar.FRIDAY, "周五");
		WEEK_DAY.put(Calendar.SATURDAY, "周六");
		WEEK_DAY.put(8, "周日");
	}

	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception
	{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		// A missing session attribute becomes an empty string, except domainId, which defaults to
		// "0".
		String domainId = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 获取配置信息内容
		ConfMap confMap = new ConfMap(settingsXml);
		// limitNum must be numeric text, or parseInt throws out of render.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));

		String limitCharStr = confMap.get("limitChar");
		// A blank limitChar setting becomes 25; non-blank text that is not a number makes parseInt
		// throw.
		if (StringUtils.isBlank(limitCharStr))
		{
			limitCharStr = "25";
		}
		int limitChar = Integer.parseInt(limitCharStr);
		logger.debug("获取limitChar：" + limitChar);

		// Blank, "null" or "undefined" falls back to "notdeal"; matching uses indexOf, so
		// "notdeal,dealed" loads both lists.
		String showItem = (confMap.get("showItem") != null && !"".equals(confMap.get("showItem"))
				&& !"null".equals(confMap.get("showItem")) && !"undefined".equals(confMap.get("showItem")) ? confMap.get("showItem") : "notdeal");

		String meetingType = confMap.get("meetingType");

		ModuleVO mvo = new ModuleVO();
		List list1 = new ArrayList();
		List list2 = new ArrayList();

		Map itemMap = new HashMap();
		BoardRoomBD boardRoomBD = new BoardRoomBD();

		if (showItem.indexOf("notdeal") > -1)
		{// 待阅会议
			list1 = boardRoomBD.getMeetingNoticeApplyByUserId(userId, orgIdString);
		}
		if (showItem.indexOf("dealed") > -1)
		{// 已阅会议
			list2 = boardRoomBD.getDealMeetingNoticeApplyByUserId(userId, orgIdString);
		}

		if (list1 != null && list1.size() > 0)
		{
			List listOut = new ArrayList();

			// userId must parse as a long here; an empty session userId makes Long.valueOf throw,
			// but only when this list is non-empty.
			listOut = getMvoByList(limitNum, list1, listOut, mvo, Long.valueOf(userId), limitChar);

			itemMap.put("notdeal", listOut);
		}
		if (list2 != null && list2.size() > 0)
		{
			List listOut = new ArrayList();

			listOut = getMvoByList(limitNum, list2, listOut, mvo, Long.valueOf(userId), limitChar);

			itemMap.put("dealed", listOut);
		}
		mvo.setItemMap(itemMap);
		request.setAttribute("mvo", mvo);
		return portletType;
	}

	/**
	 * Appends one ItemVO per row to listOut and returns that same list, stopping after limitNum
	 * rows; each row is an Object array read by fixed column positions.
	 */
	private List getMvoByList(int limitNum, List listInfo, List listOut, ModuleVO mvo, Long userId, int limitChar) throws Exception
	{
		for (int i = 0; i < limitNum && i < listInfo.size(); i++)
		{
			ItemVO cd = new ItemVO();
			Object[] obj = (Object[]) listInfo.get(i);
			// 设置会议主题
			String theme = (obj[0] != null ? obj[0].toString() : "");
			String beginHours = "";
			String beginMinutes = "";
			String endHours = "";
			String endMinutes = "";

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			// obj[2] must be a java.util.Date; a null gives an empty date text.
			String date = (obj[2] != null ? sdf.format((Date) obj[2]) : "");
			// 设置开始时间
			beginHours = String.valueOf(Integer.parseInt(obj[3].toString()) / 3600);
			beginMinutes = String.valueOf((Integer.parseInt(obj[3].toString()) - ((Integer.parseInt(obj[3].toString()) / 3600) * 3600)) / 60);
			if (beginHours.length() == 1)
			{
				beginHours = "0" + beginHours;
			}
			if (beginMinutes.length() == 1)
			{
				beginMinutes = "0" + beginMinutes;
			}

			// 设置结束时间
			endHours = String.valueOf(Integer.parseInt(obj[4].toString()) / 3600);
			// The end time is derived from obj[4] in the same way, so obj[4] must also be non-null
			// integer text.
			endMinutes = String.valueOf((Integer.parseInt(obj[4].toString()) - ((Integer.parseInt(obj[4].toString()) / 3600) * 3600)) / 60);
			if (endHours.length() == 1)
			{
				endHours = "0" + endHours;
			}
			if (endMinutes.length() == 1)
			{
				endMinutes = "0" + endMinutes;
			}
			// 设置会议地点
			String address = (obj[1] != null ? obj[1].toString() : "");

			// 如果obj[5]等于、"","null"、null则显示“未确认”

			String meetingStatus = (obj[5] != null ? obj[5].toString() : "");

			// The badge markup depends only on the attendance code in obj[5].
			String content = getContentByStatus(meetingStatus);

			cd.setContent(content);

			// 流程Id与创建者Id
			String wfId = (obj[6] != null ? obj[6].toString() : "");
			String creatId = (obj[14] != null ? obj[14].toString() : "");

			// 设置列表的id(流程Id+创建者Id)
			cd.setId(wfId + "," + creatId);

			String wfstatus = (obj[8] != null ? obj[8].toString() : "");
			String directlyType = "";
			// Workflow status "4" keeps type "4"; any other value, including empty, becomes "1".
			// The raw status also goes into channelTitle.
			if ("4".equals(wfstatus))
			{
				directlyType = "4";
			}
			else
			{
				directlyType = "1";
			}
			// 设置办理类型
			cd.setIsConf(directlyType);
			cd.setChannelTitle(wfstatus);

			// 设置表单主键
			String meetingReceipt = (obj[7] != null ? obj[7].toString() : "");
			cd.setName(meetingReceipt);
			// 会议主题作为链接
			String meetingMotif = (obj[0] != null ? obj[0].toString() : "");
			// The link field carries the raw theme text, not a URL.
			cd.setLink(meetingMotif);
			String lookdate = "1";
			// This unbraced if wraps the inner if/else: lookdate becomes "0" only when the
			// attendance code is blank or "null" and obj[12] is also blank or "null"; every other
			// case stays "1".
			if (meetingStatus == null || "".equals(meetingStatus) || "null".equals(meetingStatus))
				if (obj[12] == null || "".equals(obj[12].toString()) || "null".equals(obj[12].toString()))
				{
					lookdate = "0";
				}
				else
				{
					lookdate = "1";
				}
			// 设置标题
			String allContent = "";
			if (("0").equals(lookdate))
			{
				// When lookdate is "0" the title is wrapped in bold tags; the theme is
				// HTML-encoded here, while the tooltip below uses it raw.
				allContent = "<b>" + FormHelper.encodeHTML(theme) + " (" + date + " " + beginHours + ":" + beginMinutes + ")" + "</b>";
			}
			else
			{
				allContent = FormHelper.encodeHTML(theme) + " (" + date + " " + beginHours + ":" + beginMinutes + ")";
			}
			cd.setTitle(allContent);
			// 设置鼠标经过效果
			String tip = "";

			// 添加会议主题
			tip += "会议主题：" + theme + "\r\n";

			// 添加会议时间
			tip += "会议时间：" + date + " " + beginHours + ":" + beginMinutes + "\r\n";;

			// 添加创建人
			String creatPerson = (obj[9] != null ? obj[9].toString() : "");
			tip += "创建人：" + creatPerson + "\r\n";

			// 添加联系电话
			String tel = (obj[10] != null ? obj[10].toString() : "");
			tip += "联系电话：" + tel;

			logger.debug("=========[NewMeetingPortlet] tip:" + tip);
			// The tooltip, with lines joined by CRLF, is stored in the time field.
			cd.setTime(tip);

			listOut.add(cd);
		}
		return listOut;
	}

	/**
	 * Maps an attendance code to badge markup: blank or "null" gives the pending badge, "1"
	 * attending, "0" not attending, and "2" handled; any other code returns an empty string.
	 */
	private String getContentByStatus(String meetingStatus)
	{
		String result = "";
		// 如果obj[5]等于、"","null"、null则显示“未确认”
		if (meetingStatus == null || "".equals(meetingStatus) || "null".equals(meetingStatus))
		{
			result = "<i class='wh-pending-state wh-pending-g-wating'>未确认</i>";
			return result;
		}

		if (meetingStatus.equals("1"))
		{
			result = "<i class='wh-pending-state wh-pending-s-active'>参会</i>";
			return result;
		}

		else if (meetingStatus.equals("0"))
		{
			result = "<i class='wh-pending-state wh-pending-s-no-active'>不参会</i>";
			return result;
		}

		else if (meetingStatus.equals("2"))
		{
			result = "<i class='wh-pending-state wh-pending-g-finish'>已处理</i>";
			return result;
		}
		return result;
	}
}
