/*
 * Builds the latest-news block for the departments listed in the classId setting, a
 * comma-separated list of org ids. For each id render loads the org row through PortletBD, picks
 * the block's "more" link from the org's channel settings, fetches the newest items through
 * DepartmentPageBD.getMostNewInfo and turns up to limitNum of them into ItemVO entries. Results go
 * into three maps keyed by org id on one ModuleVO, stored in the request as "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.information.channelmanager.bd.DepartmentPageBD;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 部门最新动态
 * 
 * 
 */
public class DeptupdateinfoPortlet implements IPortlet {

	@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
	@Override
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {

		// ***********获取session信息***********************************

		HttpSession session = request.getSession(true);
		String sess_userId = session.getAttribute("userId") != null ? session
				.getAttribute("userId").toString() : "-1";
		String sess_orgId = session.getAttribute("orgId") != null ? session
				.getAttribute("orgId").toString() : "-1";
		String sess_orgIdString = session.getAttribute("orgIdString") != null ? session
				.getAttribute("orgIdString").toString() : "$-1$";
		String domainId = session.getAttribute("domainId") != null ? session
				.getAttribute("domainId").toString() : "0";
		String sess_orgName = session.getAttribute("orgName") != null ? session
				.getAttribute("orgName").toString() : "";
		String settingsXml = (String) PortletCache.get(portletSettingId);
		// 配置信息组装形式
		ConfMap confMap = new ConfMap(settingsXml);

		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		// 标题长度设置
		String limitChar = confMap.get("limitChar");

		String dateFmt = confMap.get("dateFmt");// 获取配置的日期格式，若为空则设置默认格式为"MM-dd HH:mm"
		if (dateFmt == null || "".equals(dateFmt)) {
			dateFmt = "MM-dd HH:mm";
		}

		ModuleVO mvo = new ModuleVO();

		ChannelBD bdchl = new ChannelBD();
		DepartmentPageBD pagebd = new DepartmentPageBD();
		String classIds = "";
		// <--部门网站classId（orgIds）-----------------------------------------

		if (!CommonUtils.isEmpty(confMap.get("classId"))) {// 如果orgIds不为空，将orgIds赋予classIds
			classIds = confMap.get("classId");

			// All three maps use the org id as key: itemMapName holds the department name, itemMap
			// its ItemVO list and linkMap a two-element array of link type and more link.
			Map itemMapName = new HashMap();
			Map itemMap = new HashMap();
			Map linkMap = new HashMap();
			// 获取到根据，分割的部门orgIds的数组
			String[] classIdArr = classIds.split(",");
			for (int classIndex = 0; classIndex < classIdArr.length; classIndex++) {
				List listOut = new ArrayList();

				String classId = classIdArr[classIndex];// 取得当前部门orgId
				String className = "";
				StringBuffer infoIds = new StringBuffer();

				Object[] objOrg = null;
				String orgId = "-1";
				String orgIdString = "$-1$";
				String more = "www.portal-vendor.example";

				String[] moreType = new String[2];
				String orgName = "";
				String orgChannelType = "";
				String orgChannelUrl = "";
				// Description, title and link of the ModuleVO are set inside the loop, so with
				// several org ids they end up holding the last one's values.
				mvo.setDescription("noorgweb");

				// An empty entry, as in "12,,34", skips the org lookup, queries news with orgId
				// "-1" and leaves the name empty and moreType unfilled.
				if (!CommonUtils.isEmpty(classId)) {
					orgId = classId;
					PortletBD portetBd = new PortletBD();
					// Org row by index: 1 name, 2 org id string, 4 channel count parsed as int, 5
					// channel type (null read as "0"), 6 channel url.
					objOrg = portetBd.getOrgByOrgId(orgId);
					mvo.setTitle(objOrg[1].toString());
					orgIdString = objOrg[2].toString();
					orgName = objOrg[1].toString();
					orgChannelType = objOrg[5] == null ? "0" : objOrg[5]
							.toString();
					orgChannelUrl = objOrg[6] == null ? "" : objOrg[6]
							.toString();
					int orgHasChannel = Integer.parseInt(objOrg[4].toString());
					className = orgName;
					// A count of 1 or more links to the department index page with orgId and
					// orgName as parameters; 0 or less keeps the fixed address and the type
					// "noorgweb".
					if (orgHasChannel == 1) {
						mvo.setDescription("orgweb");
						more = rootPath
								+ "/modules/kms/information_department/department_index.jsp?orgId="
								+ orgId + "&orgName=" + orgName;

						moreType[0] = "orgweb";
						moreType[1] = more;
					} else if (orgHasChannel > 1) {
						mvo.setDescription("orgweb");

						more = rootPath
								+ "/modules/kms/information_department/department_index.jsp?orgId="
								+ orgId + "&orgName=" + orgName;
						moreType[0] = "orgweb";
						moreType[1] = more;
					} else {
						more = "www.portal-vendor.example";
						moreType[0] = "noorgweb";
						moreType[1] = more;
					}
					// With channel type "1" the block link becomes the org's own channel url, but
					// moreType[1], assigned above, keeps the department index page, so linkMap and
					// the ModuleVO link can differ.
					if (orgHasChannel >= 1) {
						if (orgChannelType.equals("1")) {
							more = orgChannelUrl;
						}
					}
				}
				mvo.setLink(more);
				// 获取最新公告
				List listInfo = pagebd.getMostNewInfo(orgId, sess_orgIdString,
						sess_userId);
				for (int i = 0; i < limitNum && i < listInfo.size(); i++) {
					ItemVO cd = new ItemVO();
					Object[] obj = (Object[]) listInfo.get(i);
					// <--组装数据--------------------------------
					cd.setId(obj[1] + "");

					String leftUrl = "";
					String rightUrl = "";
					String morelink = "";

					// Item row layout: 0 channel name, 1 information id, 2 title, 4 fallback date,
					// 6 information type, 7 channel id, 8 highlight flag, 9 confidentiality, 10
					// days the new badge lasts, 11 preferred date.
					String channelId = obj[7].toString();

					leftUrl = rootPath
							+ "/modules/kms/information_department/department_menu.jsp";
					// The channel name is URL-encoded as UTF-8 for the query string and
					// HTML-encoded for the span text and title below.
					rightUrl = rootPath
							+ "/InfoList!allList.action?type=all&channelId="
							+ channelId + "&channelName="
							+ URLEncoder.encode(obj[0].toString(), "UTF-8")
							+ "&channelType=-1" + "&userChannelName="
							+ URLEncoder.encode("单位主页", "UTF-8")
							+ "&userDefine=0&checkdepart=1";
					morelink = "jumpnew(\'" + leftUrl + "\',\'" + rightUrl
							+ "\')";
					String channelNameLink = "<span class=\"wh-portal-a-cursor\" onclick=\""
							+ morelink
							+ "\" title=\""
							+ FormHelper.encodeHTML(obj[0].toString())
							+ "\">"
							+ "["
							+ FormHelper.encodeHTML(obj[0].toString()) + "]</span>";
					cd.setChannelTitle(channelNameLink);
					String isConf = obj[9] == null ? "0" : obj[9].toString();// 保密信息显示
					String isConfShow = "";
					boolean displayHref = false;// 标题链接
					// The title is clickable when the session has no cert or the item is "0";
					// otherwise only a cert equal to "JC_" allows it, and "1" also adds the red
					// label. The result is stored as "true" or "false".
					if (session.getAttribute("cert") == null) {
						displayHref = true;
					} else {
						if (isConf.equals("1")) {
							isConfShow = "<font color='red'>(加密)</font>";
						}
						if (isConf.equals("0")) {
							displayHref = true;
						} else {
							String loginCert = session.getAttribute("cert")
									.toString();
							if (loginCert.equals("JC_")) {
								displayHref = true;
							}
						}
					}
					long currentDate = new Date().getTime();
					long infoDate = 0;
					String newInfoDeadLine = obj[10].toString();// New标志显示的有效期
					// The window is days times 86,400,000 ms: obj[10] "3" gives 259,200,000 ms, so
					// an item two days old shows the new icon and one four days old does not.
					long scan = 86400000L * Long.parseLong(newInfoDeadLine);
					String img = "";
					java.util.Date date = obj[11] != null ? (Date) obj[11]
							: (Date) obj[4];
					infoDate = date.getTime();

					if ((currentDate - infoDate) < scan) {// currentDate减去infoDate不超过scan，则显示new的标志
						img = "<i class='fa fa-new'></i>";
					}
					String title = obj[2].toString();
					// 标题有尖括号的情况，尖括号需要处理一下
					if (title.indexOf("<") > -1) {
						title = title.replaceAll("<", "&lt;");
					}
					if (title.indexOf(">") > -1) {
						title = title.replaceAll(">", "&gt;");
					}
					String poptitle_tmp = title.replaceAll("\"", "&quot;");
					cd.setPoptitle(poptitle_tmp);
					// <--标题设置。首先进行截取-----------------------------------------
					if (!CommonUtils.isEmpty(limitChar)) {
						int curL = title.length();// 获取实际标题长度
						int limitL = Integer.parseInt(limitChar);// 将设置的标题长度转换成int型
						// 当实际长度大于设置长度时进行截取
						if (curL > limitL) {
							title = title.substring(0, limitL) + "...";// 标题有“...”时，加上三个点点
						}
					}
					// A highlight flag of "1" wraps the title in red; both branches prefix a
					// non-breaking space.
					if (obj[8] != null && obj[8].toString().equals("1")) {// 精华标题显示为红色,否则不变红色
						title = "&nbsp;" + "<font color=red>" + title
								+ "</font>";
					} else {
						title = "&nbsp;" + title;
					}
					cd.setName(title);
					String time = "";
					// *************日期格式设置******************************************
					time = DateUtils.dateToFmtStr(date, dateFmt);
					cd.setLink(rootPath
							+ "/Information!view.action?&checkdepart=1"
							+ "&informationId=" + obj[1] + "&userDefine=0"
							+ "&informationType=" + obj[6] + "&channelId="
							+ obj[7] + "&channelType=-1&userChannelName="
							+ sess_orgName);
					cd.setTitle(img + isConfShow);
					cd.setIsConf(Boolean.valueOf(displayHref).toString());
					cd.setTime(time);

					// **********第一条显示摘要信息-------------------------------
					if (i == 0) {
						InformationBD infobd = new InformationBD();
						String content = infobd.getContent(obj[1] + "");

						cd.setContent(content);
						cd.setTime(time);
					}

					listOut.add(cd);
				}
				// 组已部门内容数据
				itemMapName.put(classId, className);
				itemMap.put(classId, listOut);
				linkMap.put(classId, moreType);
			}
			mvo.setItemMapName(itemMapName);
			mvo.setItemMap(itemMap);
			mvo.setLinkMap(linkMap);
		}
		// 将模块数据缓存到request中
		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
