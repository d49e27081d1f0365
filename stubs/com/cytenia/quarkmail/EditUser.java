package com.cytenia.quarkmail;

import com.cytenia.common.httpsUtil.HttpUtil;
import com.cytenia.component.config.ConfigReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the client of the QuarkMail mail server's account administration, which no
 * registry serves and which is not part of the program. Enabled by whconfig.xml
 * QuarkMailServer/enable = 1 (not set as shipped); then each change of an account is posted as a
 * form (method, user, password, domain, with the administrator's account) to
 * http://QuarkMailServer/server:port/.
 */
public class EditUser {

	private static final EditUser INSTANCE = new EditUser();

	public static boolean getEnableMailSystem() {
		return "1".equals(ConfigReader.QUARKMAILSERVER_ENABLE);
	}

	public static EditUser getInstance() {
		return INSTANCE;
	}

	private String post(String method, String userAccount, String pwd) {
		Map params = new HashMap();
		params.put("method", method);
		params.put("user", userAccount);
		params.put("password", pwd == null ? "" : pwd);
		params.put("domain", ConfigReader.QUARKMAILSERVER_DOMAIN);
		params.put("admin", ConfigReader.QUARKMAILSERVER_ADMIN);
		params.put("passwd", ConfigReader.QUARKMAILSERVER_PASSWD);
		return new HttpUtil().postHttp("http://" + ConfigReader.QUARKMAILSERVER_SERVER + ":" + ConfigReader.QUARKMAILSERVER_PORT + "/", params);
	}

	public String addUser(String userAccount, String pwd) {
		return post("addUser", userAccount, pwd);
	}

	public String modiUser(String userAccount, String pwd) {
		return post("modiUser", userAccount, pwd);
	}

	public String delUser(String userAccount) {
		return post("delUser", userAccount, null);
	}
}
