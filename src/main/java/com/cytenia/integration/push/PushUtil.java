/*
 * Fans one notification out to several channels. First it sends per-user RongCloud reminders whose
 * app link and picture depend on the module. Then it posts through WebAppPushUtil for the weixin,
 * dingding and evo channels, each enabled by configuration. sendMsg normalises the recipient list
 * and flattens params into a query string shared by both paths. One MobilePushPO is reused across
 * the posts, with its fields changed between them.
 */
package com.cytenia.integration.push;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.cache.UserInfoCache;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.integration.push.po.MobilePushPO;
import com.cytenia.integration.realtimemessage.rongCloud.RongCloudRemind;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class PushUtil {
	private static Logger logger = Logger.getLogger(PushUtil.class.getName());
	
	/**
	 * These flags are read once when the class loads, so configuration changes take effect only
	 * after a reload.
	 */
	private static boolean weixinUse = "1".equals(ConfigReader.getReader().getAttribute("Weixin", "qyuse"));
	private static boolean dingdingUse = "1".equals(ConfigReader.getReader().getAttribute("Dingding", "qyuse"));
	
	private static boolean usepush = "1".equals(ConfigReader.FINGER_USEPUSHURL);
	/**
	 * params must be non-null and have String keys. A null touser skips the RongCloud reminders.
	 * The method always returns true, since result is never changed and channel errors are only
	 * printed.
	 */
	public boolean sendMsg(String touser,String title,String description,String url,String picurl , String module ,Map<?,?> params){
		logger.debug("PushUtil  sendMsg  touser:"+touser);
		logger.debug("PushUtil  sendMsg  module:"+module);
		logger.debug("PushUtil  sendMsg  title:"+title);
		logger.debug("PushUtil  sendMsg  touser:"+touser);
		String paraString = "";
		boolean result = true;
		MobilePushPO po = new MobilePushPO();
		// Normalises separators: "|a|b|" becomes ",a,b," and then "a,b". Only one leading and one
		// trailing comma are removed.
		if(touser != null && touser.indexOf("|")>=0){
			touser = touser.replace("|", ",");
		}
		if(touser != null && touser.startsWith(",")){
			touser = touser.substring(1);
		}
		if(touser != null && touser.endsWith(",")){
			touser = touser.substring(0, touser.length()-1);
		}
		
		// Entries follow the map's iteration order, e.g. {id=5, t=1} gives "id=5&t=1" once the
		// trailing "&" is cut. Values go through string concatenation, so null becomes "null", and
		// nothing is URL-encoded.
		Iterator<?> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String)entry.getKey();
			String values = entry.getValue()+"";
			paraString+=(key+"="+values+"&");
		} 
		if(paraString != null && paraString.endsWith("&")) {
			paraString = paraString.substring(0,paraString.length()-1);
		}
		//推送rongCloud提醒
		System.out.println("=========发送rongCloud提醒==开始");
		logger.debug("----------------module---------------" + module);
		ConfigXMLReader reader = new ConfigXMLReader();
		String oaIP = reader.getAttribute("OAIP", "Server");
		//融云
		RongCloudRemind rr = new RongCloudRemind();
		String appUrl = "";
		String pcUrl = oaIP ;
		String PIC_URL = "";
		String type = "empId";
		String messageType = "news";

		
		System.out.println("=========发送rongCloud提醒==开始==touser："+touser);
		
		// A comma after the first character means several recipients. Each one gets its own
		// reminder, and blank entries left by doubled commas are skipped.
		if(touser != null && touser.indexOf(",") > 0){
			String [] userIdsArr = touser.split(",");
			for(int i=0; i< userIdsArr.length; i++){
				String uid = userIdsArr[i];
				if(uid == null || "".equals(uid)){
					continue;
				}
				appUrl = "";
				PIC_URL = "";
				if("mail".equals(module)){
					appUrl = "mail/receiveMailDetail.controller?"+paraString+"&detailType=receive";
					PIC_URL = "/defaultroot/clientview/images/youjian.jpg";
				}else if("information".equals(module)){
					appUrl = "information/infoDetail.controller?"+paraString;
					PIC_URL = "/defaultroot/clientview/images/xinxi.jpg";
				}else if("workflow".equals(module)){//待办
					appUrl = "sendjump/jump.controller?"+paraString;
					PIC_URL = "/defaultroot/clientview/images/daiban.jpg";
				}else if("govdocument".equals(module)){
					appUrl = "doc/openReceiveDetail.controller?"+paraString;
					PIC_URL = "/defaultroot/clientview/images/shouwen.jpg";
				}else if("meeting".equals(module)){
					appUrl = "meeting/meetingNoticeDetail.controller?"+paraString;
				}else if("newMeeting".equals(module)){
					appUrl = "newmeeting/meetingNoticeDetail.controller?"+paraString;
					PIC_URL = "/defaultroot/clientview/images/huiyi.jpg";
				}
				// A reminder is sent only when both link and picture are set. "meeting" sets no
				// picture, so it sends none, and neither does any unlisted module.
				if((appUrl == null||appUrl.equals("")) || (PIC_URL == null||PIC_URL.equals(""))) {
					continue;
				}
				logger.debug("appUrl------>"+appUrl);
				rr.sendRongCloudRemind(uid, title,pcUrl,appUrl,type,messageType,PIC_URL);
			}
		}else if(touser != null && !"".equals(touser)){
			String uid = touser;
			if("mail".equals(module)){
				appUrl = "mail/receiveMailDetail.controller?"+paraString+"&detailType=receive";
				PIC_URL = "/defaultroot/clientview/images/youjian.jpg";
			}else if("information".equals(module)){
				appUrl = "information/infoDetail.controller?"+paraString;
				PIC_URL = "/defaultroot/clientview/images/xinxi.jpg";
			}else if("workflow".equals(module)){//待办
				appUrl = "sendjump/jump.controller?"+paraString;
				PIC_URL = "/defaultroot/clientview/images/daiban.jpg";
			}else if("govdocument".equals(module)){
				appUrl = "doc/openReceiveDetail.controller?"+paraString;
				PIC_URL = "/defaultroot/clientview/images/shouwen.jpg";
			}else if("meeting".equals(module)){
				appUrl = "meeting/meetingNoticeDetail.controller?"+paraString;
			}else if("newMeeting".equals(module)){
				appUrl = "newmeeting/meetingNoticeDetail.controller?"+paraString;
				PIC_URL = "/defaultroot/clientview/images/huiyi.jpg";
			}
			if((appUrl == null||appUrl.equals("")) || (PIC_URL == null||PIC_URL.equals(""))) {
			} else {
				logger.debug("appUrl------>"+appUrl);
				rr.sendRongCloudRemind(uid, title,pcUrl,appUrl,type,messageType,PIC_URL);
			}
		}
		//推送rongCloud提醒---结束---
		po.setCreateDate(new Date());
		po.setDescription(description);
		po.setDomain_id(new Long("0"));
		po.setParamString(paraString);
		po.setPicurl(picurl);
		po.setMenumodule(module);
		po.setSysmodule("weixin");
		po.setTitle(title);
		po.setTouser(touser);
		po.setUrl(url);
		new Dbutil();
		try{
			//发送给微信
			if(weixinUse){
				sendWebAppMsg(po);
			}

			// The single PO is reused, so each send sees the fields left by the one before it. The
			// evo send below replaces touser, so anything added after it would see those
			// recipients.
			po.setId(null);
			//发送给钉钉
			if(dingdingUse){
				po.setSysmodule("dingding");
				sendWebAppMsg(po);
			}

			po.setId(null);
			//发送给推送
			if(usepush){
				logger.debug("可以发送推送："+touser);
				// The cached lookup turns touser and module into the account list for the evo
				// send. An empty value or the literal text "null" skips that send.
				String _receiverAccounts = UserInfoCache.getInstance().getCanSendFingerByUserAccount_withModuleName(touser,module);
				logger.debug("可以发送推送后面："+_receiverAccounts);
				if(_receiverAccounts == null || _receiverAccounts.equals("") || _receiverAccounts.equals("null")) {
				} else {
					po.setSysmodule("evo");
					po.setTouser(_receiverAccounts);
					//发送给evo推送
					sendWebAppMsg(po);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 发送到webServer服务器
	 */
	private void sendWebAppMsg(MobilePushPO po) {
		// Only sysmodule, module, touser, title, description and paramString are posted; the PO's
		// url and picurl are not. The server reply is logged with the elapsed milliseconds.
		Date start = new Date();
		logger.debug("sendWebAppMsg 开始 ");
		Map varMap = new HashMap();
		varMap.put("sysmodule", po.getSysmodule());
		varMap.put("module", po.getMenumodule());
		varMap.put("touser", po.getTouser());
		varMap.put("title", po.getTitle());
		varMap.put("description", po.getDescription());
		String para = po.getParamString();
		varMap.put("paramString", para);
		WebAppPushUtil webAppUtil = new WebAppPushUtil();
		String lastUrl = "/message/sendAppMsg.controller";
		String result = webAppUtil.sendMsg(lastUrl, varMap);
		Date end = new Date();
		logger.debug("sendWebAppMsg 结束： "+result+"\ntime:"+(end.getTime()-start.getTime()));
	}
	
}
