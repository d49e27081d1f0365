/*
 * Builds the data for a portlet that shows items from information channels. For a session that
 * carries an identity number, render looks up the user and reads limitNum, limitChar and classId
 * from the cached portlet settings. For each comma-separated channel id it fetches the channel
 * record, a "more" link and, when logged in, up to limitNum items, each turned into an ItemVO with
 * an escaped title, badges and a view link. The first image accessory found becomes the channel's
 * headline image. Per-channel results go into four maps keyed by channel id on one ModuleVO,
 * stored as request attribute "mvo"; the ModuleVO's single-value fields end up reflecting the last
 * channel processed.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.service.client.InformationClient;
import com.cytenia.service.client.SystemClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TransInfoPortlet implements IPortlet
{

	public TransInfoPortlet()
	{
	}

	public String render(String portletId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session = request.getSession(true);
		SystemClient systemClient = new SystemClient();
		// A missing identity number leaves this empty, so all work is skipped, no "mvo" attribute
		// is set, and only portletType is returned.
		String empIdCard = (session.getAttribute("userIdentityNo") == null) ? "" : session.getAttribute("userIdentityNo").toString();
		if(!"".equals(empIdCard)){
			
		Map userMap=systemClient.getUserInfoByIdentityNo(empIdCard);
		String userId=(String)userMap.get("id");
		String orgId = (String)userMap.get("orgId");
		String orgIdString = (String)userMap.get("orgIdString");
		String domainId = (session.getAttribute("domainId")==null) ? "0" : session.getAttribute("domainId").toString();
		String portletSettings = (String) PortletCache.get(portletId);
		String classIds = "";
		ConfMap confMap = new ConfMap(portletSettings);
		// parseInt throws NumberFormatException if limitNum is absent or not numeric, and that
		// propagates out of render.
		int limitNum =Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		ModuleVO mvo = new ModuleVO();
		InformationClient client = new InformationClient();
		Map map = systemClient.getSysInfo(null);
		String fileServer = map.get("fileServer").toString();
		// A value of 1 makes image lookup probe the local file system; any other value probes the
		// image over a URL connection.
		int smartInUse = Integer.valueOf(map.get("smartInUse").toString());
		if (!CommonUtils.isEmpty(confMap.get("classId"))) {
			classIds = confMap.get("classId");
			Map itemMapName = new HashMap();
			Map itemMap = new HashMap();
			Map linkMap = new HashMap();
			Map imageMap = new HashMap();
			// An empty entry, as from "12,,15", keeps channelId "0" and skips the channel lookup,
			// so objchannel stays null.
			String[] classIdArr = classIds.split(",");
			for (int i = 0; i < classIdArr.length; i++) {
				List listOut = new ArrayList();
				String classId = classIdArr[i];
				String className = "";
				String channelId = "0";
				String more = "www.portal.example";
				String[] moreType = new String[2];
				Object[] objchannel = null;
				String userChannelName = "";
				if (!CommonUtils.isEmpty(classId)) {
					channelId = classId;
					String channel = client.getInformationChannelByChannelId(channelId,domainId);
					// The channel record is a comma-joined string whose fields 0 to 8 are read
					// below, so a record with fewer than nine fields throws
					// ArrayIndexOutOfBoundsException.
					objchannel = channel.split(",");
				}
				
				String choldren = "0";
				if (objchannel != null) {
					int channelType = Integer.parseInt(objchannel[3].toString());// 什么类型
					channelId = objchannel[0].toString();
					String channelName = objchannel[1].toString();// 名称

					String userDefine = objchannel[4].toString();
					objchannel[5].toString();
					userChannelName = objchannel[6].toString();// 用户自定义名称
					String orgHasChannel = objchannel[7].toString();
					choldren = objchannel[8].toString();
					className = channelName;
					// A typed channel that is not user-defined gets an "org" link only when
					// orgHasChannel is not "0"; otherwise more keeps its default and both moreType
					// slots stay null. Any other channel gets an "info" link.
					if(channelType > 0 && userDefine.equals("0")){
						if (!orgHasChannel.equals("0")) {
							
								// The inner URL travels as the value of reurl, so its ?, = and &
								// are written pre-encoded as %3F, %3D and %26 and stay inside that
								// one parameter.
								more = rootPath+ "/platform/system/transcenter/loginCheck.jsp?module=info"+ "&reurl="+ rootPath+ "/InfoList!allList.action%3Ftype%3Dall%26"
								+ "channelId%3D"+ channelId+ "%26channelName%3D"+ URLEncoder.encode(channelName, "UTF-8")+ "%26channelType%3D"+ channelType + "%26userChannelName%3D" + userChannelName + "%26userDefine%3D"+ userDefine;
							mvo.setDescription("org");
							moreType[0] = "org";
							moreType[1] = more;
							
						}
					} else {
						
							more = rootPath+
									"/platform/portal/more_transcenter.jsp?left="+ rootPath+"/ChannelMenu!menu.action%3F"+
									"channelType%3D" + channelType + "%26userChannelName%3D"+ URLEncoder.encode(userChannelName, "UTF-8") + "%26userDefine%3D" + userDefine
									+ "&right="
									+ rootPath+
									"/InfoList!allList.action%3F"
									+ "type%3Dall"
									+ "%26channelId%3D" 
									+ channelId+ "%26channelName%3D"+ URLEncoder.encode(channelName, "UTF-8")+ 
									"%26channelType%3D"+ channelType + "%26userChannelName%3D"
									+ URLEncoder.encode(userChannelName, "UTF-8") + "%26userDefine%3D" + userDefine;
							mvo.setDescription("info");
							moreType[0] = "info";
							moreType[1] = more;

					}
					mvo.setLink(more);
					mvo.setTitle(channelName);
				}
				
				
				 List listInfo = new ArrayList();
				
				// When not logged in, the list stays empty, so the channel gets no items and its
				// image fields stay "-1".
				if (isLogin) {
					listInfo =  client.listInformation(
							channelId, userId, orgId, orgIdString,domainId);
				}
				String imageName = "-1";
				String imageNewsTitle = "-1";
				String imageNewsTitleLink = "-1";
				for (int n = 0; n < limitNum && n < listInfo.size(); n++) {
					ItemVO cd = new ItemVO();
					Object[] obj = (Object[]) listInfo.get(n);
					cd.setId(obj[1] + "");
					String channelType = obj[7].toString();// 什么类型
					// Accessories are fetched only until one image is found; later items skip the
					// lookup.
					if (imageName.equals("-1")) {
						String informationId = obj[1].toString();
						List listAcc = client.getAccessory(informationId);
						for (int k = 0; k < listAcc.size(); k++) {
							Object[] objAcc = (Object[]) listAcc.get(k);
							// The accessory flag "1" selects an image. substring(0, 6) takes the
							// name's first six characters as the subdirectory and throws for names
							// shorter than six.
							if (objAcc[4].toString().equals("1")) {
								imageName = objAcc[2].toString();
								String datePath = imageName.substring(0, 6);
								File file = null;
								String aLink = "";
								// The image is looked for directly under upload/information first,
								// and otherwise under the six-character subdirectory.
								if (smartInUse == 1) {
									file = new File(fileServer
											+ "/upload/information/"
											+ imageName);
									if ((file != null) && (file.isFile())) {
										aLink = fileServer+ "/upload/information/"+ imageName;
									} else {
										aLink = fileServer+ "/upload/information/"+ datePath + "/" + imageName;
									}
								} else {
									// 文件不在根目录下时取日期子目录
									InputStream inStream = null;
									try {
										// Opening the stream is the existence probe: an
										// IOException falls back to the subdirectory path, while a
										// MalformedURLException leaves aLink empty.
										URL url = new URL(fileServer+ "/upload/information/"+ imageName);
										URLConnection urlCon = url.openConnection();
										inStream = urlCon.getInputStream();
										aLink = fileServer + "/upload/information/" + imageName;
									} catch (MalformedURLException e) {

									} catch (IOException ioe) {
										aLink = fileServer+ "/upload/information/" + datePath + "/"+ imageName;
									} finally {
										try {
											if (inStream != null) {
												inStream.close();
											}
										} catch (IOException e) {

										}
									}
								}
								
								imageName = aLink;
								imageNewsTitle = obj[2].toString();
								imageNewsTitleLink = rootPath
										+ "/platform/system/transcenter/loginCheck.jsp?module=info"
										+ "&reurl="
										+ rootPath
										+ "/Information!view.action%3F"
										+ "informationId%3D" + obj[1]
										+ "%26userDefine%3D" + obj[11]
										+ "%26informationType%3D" + obj[6]
										+ "%26channelId%3D"
										+ obj[8] + "%26channelType%3D"
										+ channelType + "%26userChannelName%3D"
										+ userChannelName;
								// Only the first image accessory of the item is used.
								break;
							}
						}
					}

					
					String isConf = (obj[12] == null) ? "0" : obj[12].toString();
					String isConfShow = "";
					boolean displayHref = false;
					// Without a "cert" session attribute every item is linkable. With one, items
					// whose isConf is "0" are linkable, others only when cert equals "JC_", and
					// isConf "1" adds a red marker.
					if (session.getAttribute("cert") == null) {
						displayHref = true;
					} else {
						if (isConf.equals("1"))
							isConfShow = "<font color='red'>(加密)</font>";
						if (isConf.equals("0")) {
							displayHref = true;
						} else {
							if (session.getAttribute("cert").toString().equals("JC_"))
								displayHref = true;
						}
					}

					long currentDate = new Date().getTime();
					long infoDate = 0;
					// Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which still fits
					// in an int before widening to long.
					long scan = 3 * 24 * 60 * 60 * 1000;
					String img = "";
					String title = "";
					String time = "";
					// When the channel flag is "1", each title is prefixed with obj[0] in
					// brackets.
					if (choldren.equals("1")) {
						title += "[" + escapeHtml(String.valueOf(obj[0])) + "]&nbsp;";
					}
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// obj[4] must match yyyy-MM-dd HH:mm:ss, or parse throws ParseException out of
					// render.
					Date date = sdf.parse(obj[4].toString());
					infoDate = date.getTime();
					if ((currentDate - infoDate) < scan) {
						img = "<img src='" + rootPath+ "/images/new.gif' width='28' height='11' border=0>";
					}
					// getMonth is zero-based, hence the +1; obj[3] is shown as the read count.
					time = "<font color='83939B'>" + "("+ (date.getMonth() + 1) + "-" + date.getDate()+ "阅" + obj[3] + "次)" + "</font>";
					// 加入tip
					cd.setPoptitle(obj[2].toString());
					if (!CommonUtils.isEmpty(limitChar)) {
						int curL = obj[2].toString().length();
						int limitL = Integer.parseInt(limitChar);
						// With limitChar 10 and a 15-character title, the first 10 characters plus
						// "..." are kept; escaping happens after cutting, so entities are never
						// split.
						if (curL > limitL) {
							title += escapeHtml(obj[2].toString().substring(0, limitL)) + "...";
						} else {
							title += escapeHtml(obj[2].toString());
						}
					} else {
						title += escapeHtml(obj[2].toString());
					}
					// obj[10] equal to "1" wraps the whole title, including any bracket prefix, in
					// red.
					if (obj[10] != null && obj[10].toString().equals("1")) {
						title = "<font color=red>" + title + "</font>";
					} else {
						title = "" + title;
					}
					cd.setLink(rootPath
							+ "/platform/system/transcenter/loginCheck.jsp?module=info"
							+ "&reurl="
							+ rootPath
							+ "/Information!view.action%3F"
							+ "informationId%3D" + obj[1] + "%26userDefine%3D"
							+ obj[11] + "%26informationType%3D" + obj[6]
							+ "%26channelId%3D" + obj[8] + "%26channelType%3D"
							+ channelType + "%26userChannelName%3D"
							+ userChannelName);
					cd.setTitle(title + time + img + isConfShow);
					cd.setIsConf(displayHref + "");
					cd.setName(obj[0].toString());
					// 首条信息取出内容
					if (n == 0) {
						// 视频、语音、图库类信息以标题作为内容
						if ("4".equals("" + obj[6]) || "5".equals("" + obj[6])
								|| "6".equals("" + obj[6])) {
							cd.setContent(obj[2] + "");
						} else {
							// A null obj[13] gives empty content; only the first item carries
							// content and time.
							cd.setContent(obj[13] != null ? obj[13].toString() : "");
						}
						cd.setTime(time);
					}
					listOut.add(cd);
				}
				// Items exist but none had an image, so a default picture is used with the first
				// item's title and link. With no items, the mvo image fields are left unchanged
				// and "-1" values go into imageMap.
				if (imageName.equals("-1")) {
					if (listInfo.size() > 0) {
						Object[] obj = (Object[]) listInfo.get(0);
						String channelType = obj[7].toString();
						imageName = rootPath + "/images/nophoto.gif";// 默认图片
						imageNewsTitle = obj[2].toString();
						imageNewsTitleLink = rootPath
								+ "/platform/system/transcenter/loginCheck.jsp?module=info"
								+ "&reurl="
								+ rootPath
								+ "/Information!view.action%3F"
								+ "informationId%3D" + obj[1] + "%26userDefine%3D"
								+ obj[11] + "%26informationType%3D" + obj[6]
								+ "%26channelId%3D"
								+ obj[8] + "%26channelType%3D" + channelType
								+ "%26userChannelName%3D"
								+ java.net.URLEncoder.encode(userChannelName, "UTF-8");
						mvo.setImageName(imageName);
						mvo.setImageNewsTitle(imageNewsTitle);
						mvo.setImageNewsTitleLink(imageNewsTitleLink);
					}
				} else {
					mvo.setImageName(imageName);
					mvo.setImageNewsTitle(imageNewsTitle);
					mvo.setImageNewsTitleLink(imageNewsTitleLink);
				}
				// Overwritten on every pass, so the ModuleVO's own item list is the last
				// channel's.
				mvo.setItemList(listOut);
				// Keyed by the raw classId, so a repeated id overwrites its earlier entries in all
				// four maps.
				itemMapName.put(classId, className);
				itemMap.put(classId, listOut);
				linkMap.put(classId, moreType);
				imageMap.put(classId, new String[] { imageName, imageNewsTitle,
						imageNewsTitleLink });
			}
			mvo.setItemMapName(itemMapName);
			mvo.setItemMap(itemMap);
			mvo.setLinkMap(linkMap);
			mvo.setImageMap(imageMap);
		}
		request.setAttribute("mvo", mvo);
		}
		return portletType;

	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. "a<b" becomes "a&lt;b"; null
	 * gives "".
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
