/*
 * Handles logon and logout. logon validates the form and decrypts the password if it looks like
 * RSA cipher text. It then asks LogonBD to check the MD5 of the plain password and applies the
 * per-account error counter before rebuilding the session through fillSession. Every outcome is
 * printed through printResult and the action returns null, so no result view is rendered. The
 * error count is read before the verdict is acted on, and rewritten only after a wrong password or
 * when a good logon finds it above zero.
 */
package com.cytenia.ezoffice.logon.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.common.util.MD5;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.RSAUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.org.basedata.po.ErrorPasswordPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 登录/注销: /Logon!logon.action with userAccount, userPassword and domainAccount (the domain's
 * account; the first domain's when empty). The password comes either as the logon page sends it,
 * RSA-encrypted with RSAUtils.getDefaultPublicKey() in RSA.js's way, or plain, as
 * LogonCheck.getOALoginURL puts it in the URL. LogonBD checks it against the MD5 in
 * ORG_EMPLOYEE.USERPASSWORD; wrong ones are counted per account (ErrorPasswordPO) and once the count
 * reaches the domain's pass_max_error_num the account is refused, even with its right password; a
 * good logon clears the count and fills the session with the keys LogonUtils.loginAuthSSO sets. The
 * answer is printed: "success", or the error ("userAccount", "userPassword", "nouser", "user",
 * "domainId", "lock").
 */
public class LogonAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(LogonAction.class.getName());

	public String logon() throws Exception {
		String userAccount = request.getParameter("userAccount");
		String formPassword = request.getParameter("userPassword");
		String domainAccount = request.getParameter("domainAccount");
		// An empty account is reported before an empty password, so a form with both fields blank
		// prints "userAccount".
		if (CommonUtils.isEmpty(userAccount) || CommonUtils.isEmpty(formPassword)) {
			printResult(CommonUtils.isEmpty(userAccount) ? "userAccount" : "userPassword");
			return null;
		}
		if (CommonUtils.isEmpty(domainAccount)) {
			// Whatever isMultiDomain() returns is used as the domain account.
			domainAccount = SysSetupReader.getInstance().isMultiDomain();
		}
		String userPassword = formPassword;
		// Only strings of 128 or more hex digits are tried as cipher text; anything shorter or
		// non-hex is taken as the plain password. If decryption yields null, the raw form value is
		// hashed instead.
		if (formPassword.matches("[0-9a-fA-F]{128,}")) {
			// RSA.js's cipher text: as many hex digits as the key's modulus
			String plain = RSAUtils.decryptStringByJs(formPassword, true);
			userPassword = plain == null ? formPassword : plain;
		}
		String ip = CommonUtils.getIpAddr(request);
		LogonBD logonBD = new LogonBD();
		HashMap userInfo = logonBD.logon(userAccount, new MD5().toMD5(userPassword), ip, domainAccount, "1");
		// A null or empty answer means the account was not found in that domain.
		if (userInfo == null || userInfo.isEmpty()) {
			printResult("nouser");
			return null;
		}
		String error = (String) userInfo.get("error");
		int errorNum = logonBD.getPassErrnum(userAccount);
		// The limit is looked up with the domainId from the answer, or with "0" when the answer
		// has none.
		int maxErrorNum = logonBD.getPassMaxErrNum(userInfo.get("domainId") == null ? "0" : userInfo.get("domainId").toString());
		if ("userPassword".equals(error)) {
			countErrors(logonBD, userAccount, errorNum + 1, ip);
			logger.debug(userAccount + " wrong password " + (errorNum + 1) + "/" + maxErrorNum);
			// The new count decides the answer. With a limit of 5 and 4 earlier misses, this fifth
			// wrong password stores 5 and prints "lock" instead of "userPassword".
			printResult(errorNum + 1 >= maxErrorNum ? "lock" : error);
			return null;
		}
		// Other refusals, such as an unknown domain or an inactive user, leave the error count as
		// it is.
		if (error != null) {
			printResult(error);
			return null;
		}
		// A correct password is still refused while the stored count is at or above the limit, and
		// the count is not reset in that case.
		if (errorNum >= maxErrorNum) {
			printResult("lock");
			return null;
		}
		// The reset comes after the lock check, so a locked account is not unlocked by its right
		// password.
		if (errorNum > 0) {
			countErrors(logonBD, userAccount, 0, ip);
		}
		// Any earlier session is dropped first, so the logged-on user gets a new session instead
		// of the one from before logon.
		HttpSession old = request.getSession(false);
		if (old != null) {
			old.invalidate();
		}
		// The form value, not the decrypted password, is passed on for the session.
		fillSession(request.getSession(true), userInfo, userAccount, formPassword, ip);
		printResult(G_SUCCESS);
		return null;
	}

	/**
	 * Writes an absolute count, not an increment: callers pass errorNum+1 after a miss or 0 to
	 * reset it. The access mode written here is always 0.
	 */
	private void countErrors(LogonBD logonBD, String userAccount, int errorNum, String ip) {
		ErrorPasswordPO po = new ErrorPasswordPO();
		po.setUserAccount(userAccount);
		po.setAccessMode(0);
		po.setErrorNum(errorNum);
		po.setLoginIp(ip);
		logonBD.updatePassErrnum(po);
	}

	/**
	 * The session of a logged-on user, key by key as LogonUtils.loginAuthSSO fills it (LogonUtils
	 * waits for MyInfoBD and WeixinUtils to compile): the system accounts admin and security get
	 * organisation 0 and the administrator's name, the others their own data (orgId a Long, as
	 * CarScheduleWorkFlow reads it). userPassword keeps the password as the form sent it
	 * (CommonUtils.getSessionUserPassword); binding userIP makes the user count as online
	 * (SystemListener).
	 */
	private void fillSession(HttpSession session, HashMap userInfo, String userAccount, String formPassword, String ip) {
		// A skin request parameter overrides the default theme for this session.
		String skin = request.getParameter("skin");
		session.setAttribute("skin", CommonUtils.isEmpty(skin) ? Constants.DEFAULT_THEME_SKIN : skin);
		session.setAttribute("keySerial", userInfo.get("keySerial"));
		session.setAttribute("domainId", userInfo.get("domainId"));
		session.setAttribute("org.apache.struts.action.LOCALE", new Locale("zh", "CN"));
		String userId;
		// The answer carries userAccount only for the system accounts. admin gets userId "0",
		// security keeps its own id, and both get the fixed organisation values below.
		if (userInfo.get("userAccount") != null) {
			String sysAccount = userInfo.get("userAccount").toString();
			userId = "admin".equals(sysAccount) ? "0" : String.valueOf(userInfo.get("userId"));
			session.setAttribute("userName", "系统管理员");
			session.setAttribute("orgName", "");
			session.setAttribute("orgId", 0L);
			session.setAttribute("orgIdString", "");
			session.setAttribute("browseRange", "0");
			session.setAttribute("userId", userId);
			session.setAttribute("userAccount", sysAccount);
			session.setAttribute("sysManager", "1");
			session.setAttribute("rootCorpId", "0");
			session.setAttribute("corpId", "0");
			session.setAttribute("departId", "0");
		} else {
			userId = String.valueOf(userInfo.get("userId"));
			session.setAttribute("userName", userInfo.get("userName"));
			session.setAttribute("userId", userId);
			session.setAttribute("orgName", userInfo.get("orgName"));
			session.setAttribute("orgId", userInfo.get("orgId"));
			session.setAttribute("orgIdString", userInfo.get("orgIdString"));
			session.setAttribute("rootCorpId", userInfo.get("rootCorpId"));
			session.setAttribute("corpId", userInfo.get("corpId"));
			session.setAttribute("departId", userInfo.get("departId"));
			session.setAttribute("browseRange", or(userInfo.get("browseRange"), "0"));
			session.setAttribute("userAccount", userAccount);
			session.setAttribute("sysManager", userInfo.get("sysManager"));
			session.setAttribute("userSimpleName", or(userInfo.get("userSimpleName"), ""));
			session.setAttribute("orgSerial", or(userInfo.get("orgSerial"), ""));
			session.setAttribute("orgSimpleName", or(userInfo.get("orgSimpleName"), ""));
			session.setAttribute("dutyName", or(userInfo.get("dutyName"), ""));
			session.setAttribute("dutyLevel", or(userInfo.get("dutyLevel"), "0"));
			// imID is turned into a String, and becomes "0" when the answer has no value.
			session.setAttribute("imID", or(userInfo.get("imID"), "0").toString());
		}
		session.setAttribute("ownerGroupIdStr", or(userInfo.get("ownerGroupIdStr"), ""));
		session.setAttribute("orgEnglishName", or(userInfo.get("orgEnglishName"), ""));
		session.setAttribute("empNumber", or(userInfo.get("empNumber"), ""));
		session.setAttribute("empBusinessPhone", or(userInfo.get("empBusinessPhone"), ""));
		session.setAttribute("orgSelfName", or(userInfo.get("orgSelfName"), ""));
		session.setAttribute("empIdCard", or(userInfo.get("empIdCard"), ""));
		// userIdentityNo repeats empIdCard under a second key.
		session.setAttribute("userIdentityNo", or(userInfo.get("empIdCard"), ""));
		// pageSize runs its own query; a non-numeric userId makes it fall back to "15".
		session.setAttribute("userPageSize", pageSize(userId));
		// Setting null removes the attribute, as the servlet API defines.
		session.setAttribute("hasLoged", null);
		String serverIP = "";
		try {
			// If the local host address cannot be resolved, serverIP stays empty and the logon
			// still goes on.
			serverIP = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			logger.debug("server address: " + e.getMessage());
		}
		session.setAttribute("serverIP", serverIP);
		session.setAttribute("empEnglishName", userInfo.get("empEnglishName"));
		session.setAttribute("empPosition", userInfo.get("empPosition"));
		session.setAttribute("userPassword", formPassword);
		session.setAttribute("userIP", ip);
	}

	/**
	 * The fallback is used only for null; an empty string is kept as it is.
	 */
	private static Object or(Object value, Object otherwise) {
		return value == null ? otherwise : value;
	}

	/** Rows per page the user chose (ORG_EMPLOYEE.USER_PAGESIZE), else 15. */
	private static String pageSize(String userId) {
		DbOpt db = new DbOpt();
		try {
			String size = db.executeQueryToStr("select user_pagesize from org_employee where emp_id=?", new Object[] { new Long(userId) });
			// No value, an empty string or the text "null" from the query gives the default 15.
			return size == null || "".equals(size) || "null".equals(size) ? "15" : size;
		} catch (Exception e) {
			logger.debug("page size of " + userId + ": " + e.getMessage());
			// Any failure, including a non-numeric userId rejected by new Long, also yields "15".
			return "15";
		} finally {
			// Closing is attempted even after a failure, and an error while closing is only
			// logged.
			try {
				db.close();
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
	}

	/**
	 * 注销: ends the session (SystemListener then removes the online user).
	 */
	public String logout() throws Exception {
		// getSession(false) avoids creating a session just to end it; success is printed even when
		// there was no session.
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		printResult(G_SUCCESS);
		return null;
	}
}
