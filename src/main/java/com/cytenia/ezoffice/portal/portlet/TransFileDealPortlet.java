/*
 * Renders a list portlet of workflow documents for the session user. Settings XML cached under the
 * portlet setting id chooses the document category (fileDealType), the row cap and the title
 * length cap. render fetches matching rows from WorkflowClient and turns each Object[] row into an
 * ItemVO with a login-check link, an escaped and possibly truncated title, a step or status label
 * and a photo value. The items are stored in a ModuleVO under the request attribute "mvo".
 * escapeHtml is applied to row text before the HTML spacing and parentheses are added.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.service.client.WorkflowClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class TransFileDealPortlet implements IPortlet{
	private static Logger logger = Logger.getLogger(TransFileDealPortlet.class.getName());
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		String settingsXml = (String)PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml);
		String fileDealType = confMap.get("fileDealType");
		HttpSession session = request.getSession(true);
		String userId = (session.getAttribute("userId")!=null)?session.getAttribute("userId").toString():"";
		String domainId = (session.getAttribute("domainId")!=null)?session.getAttribute("domainId").toString():"0";
		// Integer.parseInt throws NumberFormatException when limitNum is missing or not numeric,
		// and render passes that exception on.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		if(!CommonUtils.isEmpty(fileDealType)){
			ItemVO cd;
			List listOut = new ArrayList();
		    ModuleVO mvo = new ModuleVO();
		    WorkflowClient wClient = new WorkflowClient();
			List list = wClient.searchDealWithList_all(userId, fileDealType,"","","","",domainId);
			Object[] obj =  null;
			String title = "";
			String workStatus = "";
			String workCurStep = "";
			String empLivingPhoto = "";
			if(list != null && list.size() > 0){
				// At most limitNum rows are read; with a limit of 0 and a non-empty result, an
				// empty list is still stored in mvo.
				for(int i=0; i<list.size()&&i < limitNum; i++){
					cd = new ItemVO();
					obj = (Object[]) list.get(i);
					
					// obj[6] holds the workflow URL; it is URL-encoded so its own ? and & stay
					// inside the reurl parameter.
					String link = rootPath + "/platform/system/transcenter/loginCheck.jsp?module=workflow&reurl=";
					String workFlowLink = obj[6].toString();
					logger.debug("========[TransFileDealPortlet] workFlowLink["+i+"]:"+workFlowLink);
					link += URLEncoder.encode(workFlowLink, "UTF-8");
					logger.debug("========[TransFileDealPortlet] link["+i+"]:"+link);
					cd.setLink(link.toString());
					if ("waitingDeal".equals(fileDealType) || "waitingRead".equals(fileDealType)) {
						empLivingPhoto = "" + obj[10];
						logger.debug("========[TransFileDealPortlet] empLivingPhoto["+i+"]:"+empLivingPhoto);
					}
					title = obj[2].toString();//标题
					workStatus = ""+obj[11];
					// The popup title keeps the full raw text; only the display title is truncated
					// and escaped.
					cd.setPoptitle(title);
					/**判断标题长度*/
					if(!CommonUtils.isEmpty(limitChar)){
						//如果大于设置值, 则截取后补"..."
						int curL = title.length();
						// For example, limitChar 10 and a 14-character title give the first 10
						// characters plus ..., 13 characters in all; a title of exactly 10
						// characters is left as is.
						int limitL = Integer.parseInt(limitChar);
						if(curL > limitL){
							title = title.substring(0, limitL)+"...";
						}
					}
					// Escaping comes after truncation so an entity is never cut in half, while the
					// &nbsp; markup added below stays unescaped.
					title = escapeHtml(title);
					// substring(5,16) needs obj[4] to be at least 16 characters long, or it throws
					// StringIndexOutOfBoundsException.
					if(fileDealType.equals("waitingDeal") || fileDealType.equals("dealed")) {	
						if(obj[7] != null) {
							title = escapeHtml(obj[7].toString())+"&nbsp;&nbsp;"+title+"&nbsp;&nbsp;"+"("+obj[4].toString().substring(5,16)+")";
							workCurStep = obj[7].toString();
							// Status codes 100, -1 and -2 replace the step text with a fixed
							// label.
							if(workStatus.equals("100")){
								workCurStep="办理完毕";
							}
							if(workStatus.equals("-1")){
								workCurStep="退回";
							}
							if(workStatus.equals("-2")){
								workCurStep="取消";
							}
						}
						else{
							title = title+"&nbsp;&nbsp;"+"("+obj[4].toString().substring(5,16)+")";
						}
					}
					else{
						workCurStep = obj[7] != null ? obj[7].toString() : "";
						if(workStatus.equals("100")){
							workCurStep="办理完毕";
						}
						if(workStatus.equals("-1")){
							workCurStep="退回";
						}
						if(workStatus.equals("-2")){
							workCurStep="取消";
						}
						if(obj[7] != null) {
							title = title+"("+escapeHtml(workCurStep)+")";
						}
					}
					//把掉完的一些值填放cd里
					cd.setIsConf(workCurStep);
					cd.setChannelTitle(empLivingPhoto);
					cd.setTitle(title);
					listOut.add(cd);
				}
				// Nothing is stored under mvo when the category is empty or the search returns no
				// rows.
				mvo.setItemList(listOut);
				request.setAttribute("mvo",mvo);
			}
		}
		return portletType;
	}

	/**
	 * Replaces &, <, >, double quotes and single quotes with entities, so a<b becomes a&lt;b; null
	 * gives an empty string.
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
