/*
 * Logs a user into the session for single sign-on. loginAuthSSO checks the map's account and
 * password, asks LogonBD.logon for the user's data, and on success replaces the HTTP session with
 * a fresh one filled with identity, organisation and display attributes. The returned map carries
 * either an "error" code or "ssoLogin" = "success", so callers should check for "error" first.
 * System accounts, marked by a result map holding "userAccount", get fixed organisation values,
 * while ordinary users get values copied from the logon result. bindWXUser separately links an
 * account to a WeChat openId through WeixinUtils.
 */
package com.cytenia.common.util;

import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.integration.realtimemessage.weixin.WeixinUtils;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class LogonUtils {

	private static Logger logger = Logger.getLogger(LogonUtils.class.getName());

	// 存放登录票据到session中
	private static final String SESSION_TICKET = "session.ticketlist";

	// 设置P3P的http头
	private static final String HEADER_P3P = "CP='" + "CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA div COM NAV OTC NOI DSP COR" + "'";

	// 皮肤
	private static final String SKIN = Constants.DEFAULT_THEME_SKIN;

	// URL定义
	private String ERROR_URL = "/defaultroot/public/messages/error.jsp";
	private String NORIGHTS_URL = "/defaultroot/public/messages/error.jsp";

	/**
	 * 与统一身份系统集成时，单点登陆验证
	 * 
	 * @param map
	 *            userAccount 用户帐号 userPassword 用户密码 domainAccount 域帐号，多域模式下需使用 pkexit
	 *            是否已加密过（针对第三方接口） 统一登陆成功时 map中 ssoLogin 为 success 登陆失败时
	 *            map中key为error
	 *            error：userAccount,userPassword,domainId,nouser,user,codeerror
	 * @return
	 */
	public Map loginAuthSSO(Map map, HttpServletRequest request,
			HttpServletResponse response) {
		// Delegates with checkPassword false, so this entry point logs in by account alone and
		// never hashes or checks userPassword.
		return loginAuthSSO(map, request, response, false);
	}

	/**
	 * 与统一身份系统集成时，单点登陆验证
	 * 
	 * @param map
	 *            userAccount 用户帐号 userPassword 用户密码 domainAccount 域帐号，多域模式下需使用 pkexit
	 *            是否已加密过（针对第三方接口）
	 * @param checkPassword
	 *            true：验证用户密码 false：不验证用户密码
	 * @return
	 */
	public Map loginAuthSSO(Map map, HttpServletRequest request,
			HttpServletResponse response, boolean checkPassword) {
		// Ends up with exactly one outcome key: "error" on any failure, or "ssoLogin" on success.
		Map ret = new HashMap();
		String userAccount = (String) map.get("userAccount");
		String userPassword = (String) map.get("userPassword");
		String domainAccount = (String) map.get("domainAccount");
		String pkexit = (String) map.get("pkexit"); // 1:已加密
		// The account is checked before the password, so a map missing both reports only
		// "userAccount".
		if (CommonUtils.isEmpty(userAccount)) {
			logger.debug("参数 userAccount不能为空。");
			ret.put("error", "userAccount");
			return ret;
		}
		if (checkPassword && CommonUtils.isEmpty(userPassword)) {
			logger.debug("参数 userPassword不能为空。");
			ret.put("error", "userPassword");
			return ret;
		}

		HttpSession session = request.getSession();

		// An empty or missing domainAccount falls back to the system setting read from
		// SysSetupReader.
		if (CommonUtils.isEmpty(domainAccount)) {
			// 未传域帐号时取系统域设置
			domainAccount = SysSetupReader.getInstance().isMultiDomain();
		}

		// 用户IP地址
		String userIP = CommonUtils.getIpAddr(request);
		// 此服务器的IP地址
		String serverIP = "";
		try {
			// If the local host address cannot be resolved, the exception is ignored and serverIP
			// stays "" in the session.
			serverIP = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
		}
		HashMap userInfo = new HashMap(10, 1);

		// The last logon argument is "1" when the password must be verified and "0" otherwise; the
		// password is passed along in both cases.
		if (checkPassword) {
			// 未加密的密码先做MD5
			if (!"1".equals(pkexit)) {
				// A pkexit of "1" means the caller already hashed the password; any other value,
				// including null, hashes it here, so a plain "abc" is sent in its MD5 form.
				MD5 md5 = new MD5();
				userPassword = md5.toMD5(userPassword);
			}
			userInfo = new LogonBD().logon(userAccount, userPassword, userIP,
					domainAccount, "1");
		} else {
			// 单点不验证密码
			userInfo = new LogonBD().logon(userAccount, userPassword, userIP,
					domainAccount, "0");
		}

		// 确认用户数据的正确性
		if (userInfo == null || userInfo.size() == 0) {
			// A null or empty logon result is reported as "nouser" without touching the session.
			logger.debug(new StringBuilder("不存在 ").append(userAccount)
					.append(" 用户。").toString());
			ret.put("error", "nouser");
			return ret;
		} else {
			// 根据登录返回map集合判断登录结果，有error时返回错误
			if (userInfo.get("error") != null) {
				logger.debug(new StringBuilder("单点登录异常：")
						.append(userInfo.get("error")).append("。").toString());
				// The logon error is turned into a string and passed back unchanged as the error
				// code.
				ret.put("error", new StringBuilder().append(userInfo.get("error"))
						.toString());
				return ret;
			} else {
				if (userInfo.get("userName") != null) {
					// The old session is invalidated and a new one created, so no attributes from
					// an earlier login survive; every write below must go to this new session
					// object, not the one fetched earlier.
					session.invalidate();
					session = request.getSession(true);
					logger.debug(new StringBuilder("userInfo.get(error):")
							.append(userInfo.get("error")).toString());
					String skin = request.getParameter("skin");
					if (CommonUtils.isEmpty(skin))
						skin = SKIN;
					session.setAttribute("skin", skin);
					if (userInfo.get("keySerial") != null)
						session.setAttribute("keySerial", userInfo.get("keySerial"));
					else
						session.setAttribute("keySerial", null);
					session
							.setAttribute("domainId", userInfo.get("domainId"));
					// 设置语言环境 中文
					Locale loc = new Locale("zh", "CN");
					session.setAttribute("org.apache.struts.action.LOCALE", loc);
					// A returned "userAccount" marks a system account: organisation ids are forced
					// to "0" and sysManager to "1". Only "admin" (userId "0") and "security"
					// (userId from the result) set userId and userAccount; any other value leaves
					// both unset.
					if (userInfo.get("userAccount") != null) {
						session.setAttribute("userName", "系统管理员");
						session.setAttribute("orgName", "");
						session.setAttribute("orgId", "0");
						session.setAttribute("orgIdString", "");
						session.setAttribute("browseRange", "0");
						String sysAcc = userInfo.get("userAccount")
								.toString();
						if (sysAcc.equals("admin")) {
							session.setAttribute("userId", "0");
							session.setAttribute("userAccount", "admin");
						} else if (sysAcc.equals("security")) {
							session.setAttribute("userId", userInfo
									.get("userId"));
							session.setAttribute("userAccount", "security");
						}
						session.setAttribute("sysManager", "1");
						session.setAttribute("rootCorpId", "0");
						session.setAttribute("corpId", "0");
						session.setAttribute("departId", "0"); // 部门ID
						session.setAttribute("orgEnglishName",
								userInfo.get("orgEnglishName") != null ? userInfo
										.get("orgEnglishName") : "");
						session.setAttribute("empNumber",
								userInfo.get("empNumber") != null ? userInfo
										.get("empNumber") : "");
						session.setAttribute("empBusinessPhone",
								userInfo.get("empBusinessPhone") != null ? userInfo
										.get("empBusinessPhone")
										: "");
						session
								.setAttribute(
										"orgSelfName",
										userInfo.get("orgSelfName") != null ? userInfo
												.get("orgSelfName")
												: "");

						String empIdCard = (userInfo.get("empIdCard") != null ? (String) userInfo
								.get("empIdCard")
								: "");
						session.setAttribute("empIdCard", empIdCard);
						session.setAttribute("userIdentityNo", empIdCard);

						MyInfoBD myInfoBD = new MyInfoBD();
						String userPageSize = myInfoBD
								.loadUserPageSize("0");
						// A page size that is null, empty or the text "null" becomes "15"; a
						// stored "30" is kept as "30".
						session
								.setAttribute(
										"userPageSize",
										userPageSize == null
												|| "".equals(userPageSize)
												|| "null".equals(userPageSize) ? "15"
												: userPageSize);
					} else {
						session.setAttribute("userName", userInfo
								.get("userName"));
						session.setAttribute("userId", userInfo.get("userId"));
						session.setAttribute("orgName", userInfo.get("orgName"));
						session.setAttribute("orgId", userInfo.get("orgId"));
						session.setAttribute("orgIdString", userInfo
								.get("orgIdString"));
						session
								.setAttribute("rootCorpId", userInfo
										.get("rootCorpId"));
						session.setAttribute("corpId", userInfo.get("corpId"));
						session
								.setAttribute("departId", userInfo
										.get("departId")); // 部门ID
						session.setAttribute("orgEnglishName",
								userInfo.get("orgEnglishName") != null ? userInfo
										.get("orgEnglishName") : "");
						session.setAttribute("empNumber",
								userInfo.get("empNumber") != null ? userInfo
										.get("empNumber") : "");
						session.setAttribute("empBusinessPhone",
								userInfo.get("empBusinessPhone") != null ? userInfo
										.get("empBusinessPhone")
										: "");
						session
								.setAttribute(
										"orgSelfName",
										userInfo.get("orgSelfName") != null ? userInfo
												.get("orgSelfName")
												: "");

						String empIdCard = (userInfo.get("empIdCard") != null ? (String) userInfo
								.get("empIdCard")
								: "");
						session.setAttribute("empIdCard", empIdCard);
						session.setAttribute("userIdentityNo", empIdCard);

						if (userInfo.get("browseRange") == null)
							session.setAttribute("browseRange", "0");
						else
							session.setAttribute("browseRange", userInfo
									.get("browseRange"));
						// The session stores the account as the caller supplied it, not as
						// returned by logon.
						session.setAttribute("userAccount", userAccount);
						session.setAttribute("sysManager", userInfo
								.get("sysManager"));
						if (userInfo.get("userSimpleName") != null)
							session.setAttribute("userSimpleName", userInfo
									.get("userSimpleName"));
						else
							session.setAttribute("userSimpleName", "");
						if (userInfo.get("orgSerial") != null)
							session.setAttribute("orgSerial", userInfo
									.get("orgSerial"));
						else
							session.setAttribute("orgSerial", "");

						if (userInfo.get("orgSimpleName") != null)
							session.setAttribute("orgSimpleName", userInfo
									.get("orgSimpleName"));
						else
							session.setAttribute("orgSimpleName", "");
						session.setAttribute("dutyName", userInfo
								.get("dutyName") == null ? "" : userInfo
								.get("dutyName"));
						session.setAttribute("dutyLevel", userInfo
								.get("dutyLevel") == null ? "0" : userInfo
								.get("dutyLevel"));
						// imID defaults to "0" and is otherwise stored in its string form.
						session.setAttribute("imID", userInfo.get("imID") == null ? "0"
								: userInfo.get("imID").toString());

						MyInfoBD myInfoBD = new MyInfoBD();
						String userPageSize = myInfoBD
								.loadUserPageSize(userInfo.get("userId") + "");
						session
								.setAttribute(
										"userPageSize",
										userPageSize == null
												|| "".equals(userPageSize)
												|| "null".equals(userPageSize) ? "15"
												: userPageSize);
					}
					// The new session starts with no login-log id.
					session.setAttribute("hasLoged", null); // 登陆日志ID
					session.setAttribute("serverIP", serverIP); // 服务器IP

					session.setAttribute("empEnglishName", userInfo
							.get("empEnglishName"));
					session.setAttribute("empPosition", userInfo
							.get("empPosition")); // 岗位名称

					session.setAttribute("userIP", userIP);
					// Marks the session as opened through this single sign-on path.
					session.setAttribute("ssoLogin", "1"); // 第一次由singleLogon登录的
					// 设置HTTP头p3p
					response.setHeader("P3P", HEADER_P3P);

					// The P3P header is set just before success is reported, so it is only sent
					// when a session was populated.
					ret.put("ssoLogin", "success");

				} else {
					// A result with no error but no "userName" is treated as an unusable user
					// record, and the session is left as it was.
					ret.put("error", "user");
				}

			}
		}

		return ret;
	}
	
	/**
     * 微信同步功能-与v5绑定
     * @param map
     * @return
     */
	public String bindWXUser(Map map) {
		// Both values are cast to String, so a non-string entry throws ClassCastException;
		// whatever WeixinUtils returns is passed back unchanged.
		String userAccount = (String)map.get("userAccount");
		String openId = (String)map.get("openId");
        String ret = WeixinUtils.saveWXOpenIdByUserAccount(userAccount, openId);       
        return ret;
    }
	
}
