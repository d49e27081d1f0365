package com.cytenia.service.api.desktop;

import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.org.common.util.SysSetupReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Logons of the mobile and WeChat clients (DesktopParse, evo.weixin's OASetLoginSession) through
 * LogonBD, as the web logon checks them.
 */
public class DesktopService {

	/**
	 * 微信端登录: "result" "true" with the user's data under the session keys LogonBD gives, or "false";
	 * "description" says why. verificationType "0" takes the user without a password (the account
	 * is already bound), else password, the MD5 hex as ORG_EMPLOYEE stores it (evo.weixin's loginFromOut
	 * hashes the typed one), is checked.
	 */
	public HashMap<String, String> wxlogon(String userAccount, String password, String userIP, String verificationType) {
		HashMap<String, String> result = new HashMap<String, String>();
		boolean check = !"0".equals(verificationType);
		Map info = new LogonBD().logon(userAccount, check ? password : "", userIP,
				SysSetupReader.getInstance().isMultiDomain(), check ? "1" : "0");
		String error = info == null ? "nouser" : info.isEmpty() ? "nouser" : (String) info.get("error");
		if (error != null) {
			result.put("result", "false");
			result.put("description", "nouser".equals(error) ? "账号不存在" : "userPassword".equals(error) ? "密码错误" : "user".equals(error) ? "账号已禁用" : "登录失败");
			return result;
		}
		for (Iterator it = info.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != null) {
				result.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		result.put("result", "true");
		result.put("description", "登录成功");
		return result;
	}
}
