/*
 * Builds the model for a list of recently updated information entries, grouped by the channel ids
 * configured for the portlet. It reads the user's identity from the session, falling back to
 * placeholder values, and reads its settings from the cached settings XML. For each
 * comma-separated classId it asks PortletBD for recent rows and turns each row into an ItemVO with
 * a display title, date, "new" icon, confidentiality marker and links. Items, category names and a
 * "more" link are collected into maps keyed by classId on a ModuleVO. That ModuleVO is stored as
 * the request attribute "mvo", and portletType is returned unchanged.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.DateUtils;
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

import org.apache.commons.lang.StringEscapeUtils;

public class LastupdateinfoPortlet implements IPortlet{

	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		// These session defaults apply when the session has no user; they are passed unchanged
		// into listLastUpdate.
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "-1";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "-1";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "$-1$";
		String domainId = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";
		// 获取模板配置数据
		String settingsXml = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		// There is no null check here, so a missing or non-numeric limitNum throws
		// NumberFormatException out of render.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		String dateFmt = confMap.get("dateFmt");
		if (dateFmt == null || "".equals(dateFmt)) {
			dateFmt = "MM-dd HH:mm";
		}
		ModuleVO mvo = new ModuleVO();

		PortletBD portletBD = new PortletBD();
		String outter = request.getParameter("outter");
		String layoutId = request.getParameter("layoutId");
		String classIds = "";
		// With no classId configured, the ModuleVO keeps no item maps, yet it is still placed on
		// the request below.
		if(!CommonUtils.isEmpty(confMap.get("classId"))){
			classIds = confMap.get("classId");
			Map itemMapName = new HashMap();
			Map itemMap = new HashMap();
			Map linkMap = new HashMap();
			String[] classIdArr = classIds.split(",");
			for (int classIndex = 0; classIndex < classIdArr.length; classIndex++) {
				List listOut = new ArrayList();
				String classId = classIdArr[classIndex];
				String className ="";
				String moreType="";
				// The ids -2, -1 and 0 get fixed category names; any other id is resolved through
				// getUserChannelName.
				if("-2".equals(classId)){
					className = "频道更新";
				}else if("-1".equals(classId)){
					className = "单位主页";
				}else if("0".equals(classId)){
					className = "信息管理";
				}else{
					className = portletBD.getUserChannelName(classId);
				}
				Map resultMap = portletBD.listLastUpdate(userId, orgId,orgIdString, layoutId,
						domainId, classId,limitNum);
				List listInfo = (List) resultMap.get("info");
				
				mvo.setTitle("频道更新");
				// The query already receives limitNum, and the loop caps the row count again so no
				// more than limitNum items are added.
				for (int rowIndex = 0; rowIndex < limitNum && rowIndex < listInfo.size(); rowIndex++) {
					ItemVO item = new ItemVO();
					Object[] row = (Object[]) listInfo.get(rowIndex);
					item.setId(row[1]+"");
					String isConf = row[12]==null?"0":row[12].toString();
					String isConfShow = "";
					boolean displayHref = false;
					// Without a "cert" session attribute every item is linkable. With one, only
					// rows whose flag is "0" are linkable, or every row when cert is "JC_". A flag
					// of "1" also gets the red marker.
					if (session.getAttribute("cert") == null) {
						displayHref = true;
					} else {
						if (isConf.equals("1")) {
							isConfShow = "<font color='red'>(加密)</font>";
						}
						if (isConf.equals("0")) {
							displayHref = true;
						} else if (session.getAttribute("cert").toString().equals("JC_")) {
							displayHref = true;
						}
					}

					// row[7] must be an Integer here, or the cast throws ClassCastException.
					int channelType = (Integer)row[7];
					int userDefine = Integer.parseInt(row[11].toString());
					String channelId = row[8].toString();
					Object[] channelRow= (Object[])(portletBD.getInformationChannelByChannelId(channelId));
					String checkdepart = "0";
					// Column 6 of the channel row becomes userChannelName, which is URL-encoded
					// into every link built for this item, including the final item link.
					String userChannelName = channelRow[6].toString();
					String channelNameLink = "";
					
					String more = rootPath + "/platform/portal/more.jsp?";
					String leftUrl = "";
					String rightUrl = "";
					String morelink = "";
				    // A channel type of 0 uses the general menu. For a positive type, userDefine 1
				    // puts classId into the left URL's channelType, and userDefine 0 switches to
				    // the department view and sets channelType to -1. That -1 then also goes into
				    // the item link. A negative type builds no URLs, so morelink stays empty.
				    if ( channelType == 0 ){
				    	leftUrl = rootPath + "/ChannelMenu!menu.action?channelType=" +channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine="+userDefine;
						rightUrl = rootPath + "/InfoList!allList.action?type=all"+"&channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine="+userDefine;
						more += "left="+leftUrl +"&right="+rightUrl;
						morelink = "jumpnew('"+leftUrl+"','"+rightUrl+"')";
						channelNameLink = "<a href='" + more + "'>" + row[0] + "</a>";
						if("1".equals(outter)){
							channelNameLink = "<a href='javascript:void(0);' onclick=\"openWin({url:'"+rootPath+"/PortalInformation!informationList.action?channelId=" + row[8] + "', isFull:true});\">" + row[0] + "</a>";
						}
						// moreType is overwritten for every row, so linkMap ends up holding the
						// morelink of the last row processed for this class.
						moreType =  morelink;
					}else if (channelType > 0 ){
						if(userDefine ==1){
							leftUrl = rootPath + "/ChannelMenu!menu.action?channelType=" +classId+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine=1&menuName="+URLEncoder.encode(userChannelName, "UTF-8");
							rightUrl = rootPath + "/InfoList!allList.action?type=all"+"&channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine=1";
							more += "left="+leftUrl +"&right="+rightUrl;
							morelink = "jumpnew('"+leftUrl+"','"+rightUrl+"')";
							channelNameLink = "<a href='" + more + "'>" + row[0] + "</a>";
							
							if("1".equals(outter)){
								channelNameLink = "<a href='javascript:void(0);' onclick=\"openWin({url:'"+rootPath+"/PortalInformation!informationList.action?channelId=" + row[8] + "', isFull:true});\">" + row[0] + "</a>";
							}
							moreType =  morelink;
						}else if (userDefine == 0){
							checkdepart = "1";
							channelType = -1;
							leftUrl = rootPath + "/modules/kms/information_department/department_menu.jsp";
							rightUrl = rootPath + "/InfoList!allList.action?type=all"+"&channelType=-1"+"&userChannelName="+URLEncoder.encode("单位主页", "UTF-8")+"&userDefine=0"+"&checkdepart=1";
							more += "left="+leftUrl +"&right="+rightUrl;
							morelink = "jumpnew('"+leftUrl+"','"+rightUrl+"')";
							channelNameLink = "<a href='" + more + "'>" + row[0] + "</a>";
							if("1".equals(outter)){
								channelNameLink = "<a href='javascript:void(0);' onclick=\"openWin({url:'"+rootPath+"/PortalInformation!informationList.action?channelId=" + row[8] + "', isFull:true});\">" + row[0] + "</a>";
							}
							moreType =  morelink;
						}
					}
					item.setChannelTitle(morelink);
					
					// 判断是否为有效期内的新信息
					long currentDate = new Date().getTime();
					
					long  infoDate = 0;
					String newInfoDeadLine = row[14].toString();// 新信息有效天数
					// The window is the number of days times 86,400,000 ms, computed as a long.
					// For example, "3" gives 259,200,000 ms, so entries dated within the last
					// three days get the new icon.
					long newInfoWindow = 86400000 * Long.valueOf(newInfoDeadLine);

					String img = "";
					String title = row[2].toString();

					// row[15] is preferred over row[4] when present. The chosen date drives both
					// the new-icon check and the displayed time.
					Date date = row[15] != null?(Date)row[15]:(Date)row[4];
					infoDate = date.getTime();
					if (currentDate - infoDate < newInfoWindow) {
						img = "<i class='fa fa-new'></i>";
					}
					
					String time = DateUtils.dateToFmtStr(date, dateFmt);
					
					//popover信息
					String popTitle = title.replaceAll("\"", "&quot;");
					item.setPoptitle(popTitle);
					// Truncation counts raw characters. For example, with limitChar "10" a
					// 14-character title becomes its first 10 characters plus "...".
					if (!CommonUtils.isEmpty(limitChar)) {
						int curL = title.length();
						int limitL = Integer.parseInt(limitChar);
						if (curL > limitL) {
							title = title.substring(0, limitL) + "...";
						}
						
					}
					// Angle brackets are escaped after truncation, so the cut can never split an
					// entity such as &lt;.
					title = title.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
					
					// A value of "1" in row[10] shows the title in red.
					if(row[10]!=null&&row[10].toString().equals("1")){
						title = "&nbsp;<font color=red>" + title + "</font>";
						
					}else{
						title = "&nbsp;" + title;
					}
					String channelName = StringEscapeUtils.escapeHtml(String.valueOf(row[0]));
					// The channel name is HTML-escaped for both the label and its title attribute.
					// Clicking the label runs the morelink script built above.
					channelNameLink = "<span class=\"wh-portal-a-cursor\" onclick=\"" + morelink+ "\" title=\"" + channelName + "\">" + "[" + channelName + "]</span>";
					item.setChannelTitle(channelNameLink);
					item.setName(title);
					item.setLink(rootPath
							+ "/Information!view.action?"+
							"informationId="
							+ row[1] + "&userDefine=" + row[11]+
							"&informationType="
							+ row[6] + "&channelId=" + row[8] 
							+ "&channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8"));
					item.setTitle(img+isConfShow);
					item.setIsConf(String.valueOf(displayHref));
					item.setTime(time);
					// Only the first row gets content. For information types 4, 5 and 6 the
					// content is the raw title from row[2]; for other types it is row[13], or
					// empty when that is null.
					if (rowIndex == 0) {
						if("4".equals(row[6]+"")||"5".equals(row[6]+"")||"6".equals(row[6]+"")){
							item.setContent(row[2]+"");
						}else{
							item.setContent(row[13]!=null?row[13].toString():"");
						}
						item.setTime(time);
					}
					listOut.add(item);
				}
				// These maps are keyed by classId, so a classId listed twice in the settings
				// replaces the earlier entry.
				itemMapName.put(classId, className);
				itemMap.put(classId, listOut);
				linkMap.put(classId, moreType);
			}
			mvo.setItemMapName(itemMapName);
			mvo.setItemMap(itemMap);
			mvo.setLinkMap(linkMap);
		}
		request.setAttribute("mvo", mvo);
		return portletType;
	}
}
