/*
 * Builds the inbox portlet: it loads the user's mail rows from PortletBD.listMyMail under the
 * "myMail" key and turns up to limitNum of them into ItemVOs. Each item packs an icon label,
 * status, sender, subject and time into one title separated by "!@#". It also links to the message
 * and marks in isConf whether that link may be shown, based on the session's "cert" attribute and
 * the row's confidentiality flag.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MymailPortlet implements IPortlet {
	@SuppressWarnings("rawtypes")
	public String render( String portletSettingId,String portletType,HttpServletRequest request, boolean isLogin) throws Exception {
		
		HttpSession session=request.getSession(true);
		String userId = session.getAttribute("userId")!=null?session.getAttribute("userId").toString():"";
		String orgId = session.getAttribute("orgId")!=null?session.getAttribute("orgId").toString():"";
		String orgIdString = session.getAttribute("orgIdString")!=null?session.getAttribute("orgIdString").toString():"";
		String domainId = session.getAttribute("domainId")!=null?session.getAttribute("domainId").toString():"0";
		
		
		String settingsXml = (String)PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(settingsXml );
		// limitNum must be configured and numeric, or Integer.parseInt throws and the portlet
		// fails.
		int limitNum = Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		String dateFmt = confMap.get("dateFmt");

		List listOut = new ArrayList();
		ModuleVO mvo  = new ModuleVO();
		PortletBD pBD=new PortletBD();
 		Map map = pBD.listMyMail(userId,domainId);
 		List listInfo =(List) map.get("myMail");
 		
 		for (int i = 0; i < limitNum && i < listInfo.size(); i++) {

 			ItemVO cd = new ItemVO();
 			Object[] obj = (Object[]) listInfo.get(i);
 			
 			
 			String isConf=obj[10]==null?"0":obj[10].toString();
 			String isConfShow="";
 			boolean displayHref = false;
			// With no cert in the session, every link is shown. With a cert, links are shown only
			// for rows flagged "0" or for the cert value "JC_". For example, a row flagged "1"
			// under another cert gets the red marker and displayHref stays false.
			if(session.getAttribute("cert")==null){
				displayHref = true;
			}else{
				if(isConf.equals("1")){
					isConfShow = "<font color='red'>(加密)</font>";
				}
				if(isConf.equals("0")){
					displayHref = true;
				}else if(session.getAttribute("cert").toString().equals("JC_")){
					displayHref = true;
				}
			}

			
			
			String img = "";
 			
			
 			String mailTitle = (obj[4] == null?"无主题":obj[4].toString());	 			
 			cd.setPoptitle(mailTitle);
 			// The sender keeps the text after the first "<" up to the first "/", so "x<y/z>"
 			// becomes "y". obj[8] must not be null.
 			String mailSender = obj[8].toString();
 			if(mailSender.indexOf("<")>=0){
				mailSender=mailSender.substring(mailSender.indexOf("<")+1);
			}
			if(mailSender.indexOf("/")>=0){
				mailSender=mailSender.substring(0,mailSender.indexOf("/"));
			}
			
 			// The new-mail flag (obj[11]) outranks the replied flag (obj[9]), and anything else
 			// counts as read.
 			if (obj[11] != null && "1".equals(obj[11].toString()))
 				img = "新邮件";
 			else
 				if (obj[9] != null && "1".equals(obj[9].toString())){
 					img = "此邮件已回复";
 				}else
 					img  = "已读邮件";
 			String mailStatus = "";
 		    // Only the status values "0", "1" and "2" are copied, and any other value leaves
 		    // mailStatus empty.
 		    if ("0".equals(obj[2].toString())) {
 		    	mailStatus = "0";
             } else if ("1".equals(obj[2].toString())) {
            	 mailStatus = "1";
             } else if ("2".equals(obj[2].toString())) {
            	 mailStatus = "2";
             } 
 		   String time = obj[5].toString();
 		   time=DateUtils.strToDateFmtStr(time, dateFmt);
 			cd.setLink(rootPath + "/innerMail!viewMail.action" + "?mailid="+ obj[7].toString() +"&showMode=desktop&mailuserid=" + obj[0].toString() + "&fromdesktop=1");
			// The view splits this title on "!@#" in the order icon, status, sender, subject,
			// time, with the confidential marker appended to the time.
			cd.setTitle(img+"!@#"+mailStatus+"!@#"+mailSender+"!@#"+mailTitle+"!@#"+time+isConfShow); 
			cd.setIsConf(Boolean.valueOf(displayHref).toString());
			listOut.add(cd);
		}
 		mvo.setItemList(listOut);

		request.setAttribute("mvo", mvo);

		return portletType;
	}
}
