package com.cytenia.ezoffice.logon.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.LogonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.org.basedata.po.ErrorPasswordPO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 登录/注销 (/Logon!logon.action?userAccount=..&userPassword=..&domainAccount=..).
 * The password is checked by LogonBD, wrong ones are counted per account (ErrorPasswordPO) and
 * once the count reaches the domain's pass_max_error_num the account is refused; a good logon
 * clears the count and LogonUtils sets the session. The answer is printed: "success", or the
 * error ("userAccount", "nouser", "user", "userPassword", "domainId", "lock").
 */
public class LogonAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(LogonAction.class.getName());

	public String logon() throws Exception {
		String userAccount = request.getParameter("userAccount");
		String userPassword = request.getParameter("userPassword");
		String domainAccount = request.getParameter("domainAccount");
		if (CommonUtils.isEmpty(userAccount) || CommonUtils.isEmpty(userPassword)) {
			printResult(CommonUtils.isEmpty(userAccount) ? "userAccount" : "userPassword");
			return null;
		}
		LogonBD logonBD = new LogonBD();
		HashMap userInfo = logonBD.logon(userAccount, new MD5().toMD5(userPassword), CommonUtils.getIpAddr(request), domainAccount, "1");
		if (userInfo == null || userInfo.isEmpty()) {
			printResult("nouser");
			return null;
		}
		String error = (String) userInfo.get("error");
		int errorNum = logonBD.getPassErrnum(userAccount);
		int maxErrorNum = logonBD.getPassMaxErrNum(userInfo.get("domainId") == null ? "0" : userInfo.get("domainId").toString());
		if ("userPassword".equals(error)) {
			ErrorPasswordPO po = new ErrorPasswordPO();
			po.setUserAccount(userAccount);
			po.setAccessMode(0);
			po.setErrorNum(errorNum + 1);
			po.setLoginIp(CommonUtils.getIpAddr(request));
			logonBD.updatePassErrnum(po);
			logger.debug(userAccount + " wrong password " + (errorNum + 1) + "/" + maxErrorNum);
			printResult(errorNum + 1 >= maxErrorNum ? "lock" : error);
			return null;
		}
		if (error != null) {
			printResult(error);
			return null;
		}
		if (errorNum >= maxErrorNum) {
			printResult("lock");
			return null;
		}
		if (errorNum > 0) {
			ErrorPasswordPO po = new ErrorPasswordPO();
			po.setUserAccount(userAccount);
			po.setAccessMode(0);
			po.setErrorNum(0);
			po.setLoginIp(CommonUtils.getIpAddr(request));
			logonBD.updatePassErrnum(po);
		}
		Map map = new HashMap();
		map.put("userAccount", userAccount);
		map.put("domainAccount", domainAccount);
		Map ret = new LogonUtils().loginAuthSSO(map, request, response, false);
		printResult(ret.get("error") != null ? ret.get("error").toString() : G_SUCCESS);
		return null;
	}

	/**
	 * 注销: ends the session (SystemListener then removes the online user).
	 */
	public String logout() throws Exception {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		printResult(G_SUCCESS);
		return null;
	}
}
