/*
 * Posts a parameter map to the configured web-app server, building the URL from the server address
 * plus the given path, but only when the webappInfo qyuse setting is "1".
 */
package com.cytenia.integration.push;

import com.cytenia.common.httpsUtil.HttpUtil;
import com.cytenia.component.config.ConfigReader;

import java.util.Map;

import org.apache.log4j.Logger;

public class WebAppPushUtil {
	private static Logger logger = Logger.getLogger(PushUtil.class.getName());
	
	private static boolean weixinUse = "1".equals(ConfigReader.getReader().getAttribute("Weixin", "qyuse"));
	private static boolean dingdingUse = "1".equals(ConfigReader.getReader().getAttribute("Dingding", "qyuse"));
	private static boolean webappUse = "1".equals(ConfigReader.getReader().getAttribute("webappInfo", "qyuse"));
	
	private static String webAppserverAddress = ConfigReader.getReader().getAttribute("webappInfo", "serverAddress");
	
	/**
	 * When the web app is disabled, nothing is sent and the fixed notice string is returned in
	 * place of a server reply. Config values are read once at class load, and logging uses
	 * PushUtil's logger name.
	 */
	public String sendMsg(String lastUrl,Map paraMap){
		String result = "没有开启webAPP";
		if(webappUse){
			String url = webAppserverAddress+lastUrl;
			logger.debug("WebAppPushUtil sendMsg url:"+url);
			HttpUtil util = new HttpUtil();
			result = util.postHttp(url, paraMap);
		}
		return result;
	}
}
