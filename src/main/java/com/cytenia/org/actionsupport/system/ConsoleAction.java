/*
 * Serves an administration console: execute admits clients by address, login only returns a view,
 * init loads configuration XML into the request, save hands the request to AdminConsoleUtils to
 * write the configuration, and logout ends the session. init and save act only when the session
 * account is "admin", and both find the config directory the same way, based on the detected
 * application server. Successful init, save and logout each write an audit entry through LogBD
 * from the userId, userName, orgName, domainId and userIP session attributes, so those must be set
 * before these calls.
 */
package com.cytenia.org.actionsupport.system;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.util.ServerDetector;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.plugins.admin.AdminConsoleUtils;

import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ConsoleAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L; 
    private static Logger logger = Logger.getLogger(ConsoleAction.class.getName());
    
    public static final String MODULE_CODE = "ConsoleAction";
	//进入console
    /**
     * 说明：进入console，仅允许本机或局域网地址访问
     * @return
     */
	public String execute() {
		logger.debug("进入ezOFFICE console ...");
		String remoteAddr = request.getRemoteAddr();
		logger.debug("remoteAddr:" + remoteAddr);
		if (remoteAddr == null){
			return "noright";
		}
		 // 当客户端地址是127.0.0.1或是局域网地址192.168，才允许访问
		else if(!"localhost".equals(remoteAddr) && !"127.0.0.1".equals(remoteAddr) && !remoteAddr.startsWith("192.168.")){
			return "noright";			
		}
		return "success";		
	}
	
	//进入EZHQ console初始化
	/**
	 * 说明：进入EZHQ console初始化,配置初始化
	 * @return
	 */
	public String init() {
		// The start time is taken before loading so the audit entry spans the whole operation.
		Date sdate = new Date();
		String userAccount = CommonUtils.getSessionUserAccount(request);
		logger.debug("userAccount:" + userAccount);
		if("admin".equals(userAccount)){
			logger.debug("载入配置 ...");
			AdminConsoleUtils acu = new AdminConsoleUtils();
			String path = "";
			// On WebLogic or WebSphere the config directory sits under the working directory;
			// elsewhere it is found from where quartz.properties lies on the classpath.
			if(ServerDetector.isWebLogic() || ServerDetector.isWebSphere()){
			    path = System.getProperty("user.dir") + "/config/";
			}
			else{
			    // For a resource at /app/WEB-INF/classes/quartz.properties, removing the file name
			    // leaves /app/WEB-INF/classes/, getParent gives /app/WEB-INF, and the path becomes
			    // /app/WEB-INF/config/.
			    path = new File(java.net.URI.create(ConfigXMLReader.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties", "")).getParent() + "/config/";
			}
			Map map = acu.readXMLFile2Map(path);
			// The view reads the loaded configuration from the "xmlmap" request attribute.
			request.setAttribute("xmlmap",map);
            HttpSession session = request.getSession();
            String userId = session.getAttribute("userId").toString();
            String userName = session.getAttribute("userName").toString();
            String orgName = session.getAttribute("orgName").toString();
            String domainId = session.getAttribute("domainId").toString();
            String remoteIP = session.getAttribute("userIP").toString();
    		LogBD logBD = new LogBD();
            Date edate = new Date();
    		// Entry type "0" records entry into the console.
    		logBD.log(userId, userName, orgName, "oa_index", "", sdate, edate, "0", "登录ezOFFICE管理控制台", remoteIP, domainId);		
			return "init";
		}
		else{
			// Accounts other than "admin" are sent to the "login" result instead.
			return "login"; 	
		}
	}
	
	/**
	 * 保存ezhq配置文件
	 * @return
	 */
	public String save(){
		Date sdate = new Date();
		String userAccount = CommonUtils.getSessionUserAccount(request);
		if("admin".equals(userAccount)){
			logger.debug("保存配置 ...");
			AdminConsoleUtils acu = new AdminConsoleUtils();
			String path = "";
            if(ServerDetector.isWebLogic() || ServerDetector.isWebSphere()){
                path = System.getProperty("user.dir") + "/config/";
            }
            else{
                path = new File(java.net.URI.create(ConfigXMLReader.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties", "")).getParent() + "/config/";
            }
			// Only a return value of 1 counts as saved; any other value logs nothing and writes no
			// response text.
			int ret = acu.writeXMLFile(path, request);
	        if (ret == 1){			
	            HttpSession session = request.getSession();
	            String userId = session.getAttribute("userId").toString();
	            String userName = session.getAttribute("userName").toString();
	            String orgName = session.getAttribute("orgName").toString();
	            String domainId = session.getAttribute("domainId").toString();
	            String remoteIP = session.getAttribute("userIP").toString();
				LogBD logBD = new LogBD();
	            Date edate = new Date();
				logBD.log(userId, userName, orgName, "oa_systemmanager", "系统管理", sdate, edate, "2", "修改ezOFFICE管理配置", remoteIP, domainId);			 
	            printResult("success");
	        }
		}
		// Null tells the framework no view follows, since any reply was already written by
		// printResult.
		return null;	
	}
	
	/**
	 * 
	 * 进入EZHQ console登录
	 */
	public String login() {
		logger.debug("登录 ezOFFICE console ...");
		return "success";
	}
	
	/**
	 * 
	 * 进入EZHQ console退出
	 */
	public String logout(){
		Date sdate = new Date();
		logger.debug("注销 ezOFFICE console ...");
		HttpSession session = request.getSession();
		// Without a logged-in user nothing is logged or invalidated, but the "logout" result is
		// still returned.
		if(session == null || session.getAttribute("userId") == null){
		}
		else{
            String userId = session.getAttribute("userId").toString();
            String userName = session.getAttribute("userName").toString();
            String orgName = session.getAttribute("orgName").toString();
            String domainId = session.getAttribute("domainId").toString();
            String remoteIP = session.getAttribute("userIP").toString();
    		LogBD logBD = new LogBD();
            Date edate = new Date();
            logBD.log(userId, userName, orgName, "oa_index", "", sdate, edate, "4", "退出ezOFFICE管理配置", remoteIP, domainId);
            // The session is invalidated only after the audit entry, because the entry is built
            // from session attributes.
            session.invalidate();				
		}
		return "logout";
	}
	
	
}
