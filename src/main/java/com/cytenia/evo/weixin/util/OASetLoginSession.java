/*
 * Logs a mobile user in through DesktopService.wxlogon and, on success, fills the HTTP session
 * with the returned login data plus fixed attributes that the web layer reads, such as domainId,
 * ftpMap and page size. setSession always returns a map with result and description entries, or an
 * empty map when the result is neither failure nor true. isLogined later checks the same session
 * for userName, so it only reports true after a setSession in that session has stored a non-null
 * userName.
 */
package com.cytenia.evo.weixin.util;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.service.api.desktop.DesktopService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.drools.core.util.StringUtils;

/**
 * 用于微信端登录后获取登陆信息，设置session
 * Class Name: OASetLoginSession 
 */

public class OASetLoginSession {
	/**
	 * 定义常量
	 */
	private static final String LOGON_DESCRIPTION="description";
	/**
	 * 登录并设置session
	 * @param userName 用户登录账号
	 * @param password 用户登录密码
	 * @param request
	 * @param logonType 为"0"时不校验密码
	 * @return Map 判断登录的结果：<result,true或false>，<description>
	 */
	public static Map<String,String> setSession(String userName, String password,HttpServletRequest request,String logonType){
		Map<String,String> rtnMap=new HashMap<String,String>();
		DesktopService dtService = new DesktopService();
		String ipAdress=request.getRemoteAddr();
		java.util.HashMap<String, String> logoninfo = new java.util.HashMap<String, String>();
		// Logon type "0" sends an empty password with mode "0"; any other type, including null,
		// sends the given password with mode "1".
		if ("0".equals(logonType)) {
			logoninfo = dtService.wxlogon(userName, "", ipAdress, "0");
		} else {
			logoninfo = dtService.wxlogon(userName, password, ipAdress, "1");
		}

		Iterator<String> it = null; // 用来遍历登录信息
		String result = logoninfo.get("result"); //是否登录成功
		String description = logoninfo.get(LOGON_DESCRIPTION).toString();//登录描述
		//登陆失败的
		if("false".equals(result)||StringUtils.isEmpty(result)){
			rtnMap.put("result", "false");
			rtnMap.put(LOGON_DESCRIPTION,description);
		}
		else if(result.equals("true")){
			rtnMap.put("result", "true");
			rtnMap.put(LOGON_DESCRIPTION,description);
			request.getSession().setAttribute("org.apache.struts.action.LOCALE", Locale.CHINA);
			// Every login entry is copied under its own key first, so the explicit sets below
			// replace those values with defaults or conversions; for example, a null skin is
			// stored as "blue".
			it = logoninfo.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				request.getSession().setAttribute(key, logoninfo.get(key));
			}
			java.util.Map ftpMap = null;
			HttpSession session = request.getSession();
			// A missing domainId falls back to "0", both for the upload map lookup and for the
			// domainId session attribute.
			ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(),logoninfo.get("domainId") == null ? "0"
										: logoninfo.get("domainId").toString());
				session.setAttribute("fromclient", "weixin");
				session.setAttribute("fileServer", ConfigReader.getFileServer(request.getRemoteAddr()));
				session.setAttribute("ftpMap", ftpMap);
				
				session.setAttribute("domainId", logoninfo.get("domainId") == null ? "0"
								: logoninfo.get("domainId").toString());
				// Storing a null value removes the attribute under the servlet API, so a login
				// result without userName leaves isLogined returning false.
				session.setAttribute("userName", logoninfo.get("userName"));
				session.setAttribute("userId", logoninfo.get("userId"));
				session.setAttribute("orgName", logoninfo.get("orgName"));
				session.setAttribute("orgId", logoninfo.get("orgId"));
				session.setAttribute("orgIdString", logoninfo.get("orgIdString"));
				session.setAttribute("skin", logoninfo.get("skin") == null ? "blue"
								: (String) logoninfo.get("skin")); //皮肤设置
				session.setAttribute("rootCorpId", logoninfo.get("rootCorpId"));//集团公司ID号
				session.setAttribute("corpId", logoninfo.get("corpId")); //人员所属公司ID号
				session.setAttribute("departId", logoninfo.get("departId"));//人员所属部门ID号
				session.setAttribute("orgEnglishName",logoninfo.get("orgEnglishName") != null ? (String) logoninfo
										.get("orgEnglishName") : ""); //部门的英文
				session.setAttribute("empNumber",logoninfo.get("empNumber") != null ? (String) logoninfo
										.get("empNumber") : ""); //用户编号
				session.setAttribute("empBusinessPhone",logoninfo.get("empBusinessPhone") != null ? (String) logoninfo
										.get("empBusinessPhone") : ""); //用户单位电话
				session.setAttribute("orgSelfName",logoninfo.get("orgSelfName") != null ? (String) logoninfo
										.get("orgSelfName") : ""); //用户部门名称
				// Without a browseRange entry the address book range defaults to "0".
				if (logoninfo.get("browseRange") == null) {
					session.setAttribute("browseRange", "0"); //通讯录范围
				} else {
					session.setAttribute("browseRange", logoninfo.get("browseRange"));
				}
				// Both attributes hold the account name passed in, not a value returned by
				// wxlogon.
				session.setAttribute("userAccount", userName); //用户账号
				session.setAttribute("userKey", userName); //调用接口（WebServiceUtils）的用户账号
				session.setAttribute("sysManager", logoninfo.get("sysManager")); //系统管理员
				if( logoninfo.get("userSimpleName") != null ){
					session.setAttribute("userSimpleName", logoninfo.get("userSimpleName")); //用户姓名简拼
				}else{
					session.setAttribute("userSimpleName", ""); //用户姓名简拼
				}
				if( logoninfo.get("orgSerial") != null ){
					session.setAttribute("orgSerial", logoninfo.get("orgSerial")); //部门序列号
				}else{
					session.setAttribute("orgSerial", ""); //部门序列号
				}
				if( logoninfo.get("orgSimpleName") != null ){
					session.setAttribute("orgSimpleName", logoninfo.get("orgSimpleName")); //部门简称
				}else{
					session.setAttribute("orgSimpleName", ""); //部门简称
				}
				// A missing duty name becomes an empty string and a missing duty level becomes
				// "0".
				session.setAttribute("dutyName", logoninfo.get("dutyName") == null ? "" : (String) logoninfo.get("dutyName")); //职务名称
				session.setAttribute("dutyLevel",logoninfo.get("dutyLevel") == null ? "0" : (String) logoninfo.get("dutyLevel")); //级别设置
				// Fixed values: 15 rows per page, and the literal "mobile" for serverIP and
				// userIP, while the real remote address goes to userIP_evo.
				session.setAttribute("userPageSize", "15"); //每页显示个数
				session.setAttribute("userIP_evo", request.getRemoteAddr()); //用户ip
				session.setAttribute("serverIP", "mobile"); //服务器ip
				session.setAttribute("userIP", "mobile"); //用户ip
				session.setAttribute("empEnglishName",logoninfo.get("empEnglishName")); //EMPENGLISHNAME英文简拼
				session.setAttribute("empPosition",logoninfo.get("empPosition")); //职位
				return rtnMap;
		}
		return rtnMap;
	}
	
	/**
	 * 判断当前的用户是否已经登录
	 * @param request
	 * @return 判断是否登录成功的结果
	 */
	public boolean isLogined(HttpServletRequest request){
		// getSession creates a session if none exists, so the check itself never returns a null
		// session.
		if(request.getSession().getAttribute("userName")!=null){
			return true;
		}
		return  false;
	}


}
