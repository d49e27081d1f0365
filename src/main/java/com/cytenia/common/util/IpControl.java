/*
 * Builds a client address string from a servlet request and checks the request address against
 * allow-list entries read from the uploadlist section of the XML configuration, counting dots in
 * each entry to choose exact or prefix matching.
 */
package com.cytenia.common.util;

import com.cytenia.component.config.ConfigXMLReader;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * ip控制工具类
 */
public class IpControl {

	private static Logger logger = Logger.getLogger(IpControl.class
			.getName());

	/**
	 * 获取本地ip地址
	 */
	public String getLocalIp(HttpServletRequest request){
		String nowIP = request.getRemoteAddr();
		String forwardIP = request.getHeader("X-Forwarded-For");
		String realIP = request.getHeader("X-Real-IP");
		String ip=null;
		
		if (realIP == null) {
			if (forwardIP == null){
				ip = nowIP;
			}
			else{
				// Without X-Real-IP, any forwarded header adds only its first comma-separated
				// entry after the remote address and a slash.
				ip = nowIP + "/" + forwardIP.split(",")[0];
			}
		} else {
			if (realIP.equals(forwardIP)){
				ip = realIP;
			}
			else {
				if(forwardIP != null){
					forwardIP = forwardIP.split(",")[0];
				}
				ip = realIP + "/" + forwardIP;
			}
		}
		logger.debug("ip--getLocalIp--->"+ip);
		return ip;
	}
	
	/**
	 * 判断是否是安全ip
	 * 白名单过滤
	 */
	public boolean judgeIsSecurityIP(HttpServletRequest request){
		boolean result=false;
		String nowIP = IPUtil.getIpAddr(request);
		logger.debug("nowIP--judgeIsSecurityIP--->"+nowIP);
		ConfigXMLReader crsr = new ConfigXMLReader();
		List securityIPList = null;
		securityIPList = crsr.getElePropertyMap("uploadlist", "address");
		if(securityIPList!=null){
			Map ipMap=null;
			String eachIp=null;
			for(int i=0; i<securityIPList.size();i++){
				ipMap=(Map)securityIPList.get(i);
				eachIp=ipMap.get("ip")+"";
				logger.debug("eachIp--judgeIsSecurityIP--->"+eachIp);
				if(containStrNum(eachIp)>=3){
					if(eachIp.equals(nowIP)){
						result=true;
						break;
					}
				}else{
					if(nowIP.indexOf(eachIp)==0 && (eachIp.endsWith(".") || nowIP.length()==eachIp.length() || nowIP.charAt(eachIp.length())=='.')){
						result=true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	
	//判定ip字符串中有多少个"."
	private int containStrNum(String setIp){
		int result=0;
		for(int nowInex=0; setIp.indexOf(".",nowInex)>=0; nowInex=setIp.indexOf(".",nowInex)+1){
			result++;
		}
		return result;
	}
	
}
