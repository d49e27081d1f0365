/*
 * Checks an account and password against the logon service and, on success, builds a logon URL
 * under the configured root path. checkLogin sends an MD5 hash of the password, a fixed domain and
 * a loopback IP to the service, and getOALoginURL reuses its result.
 */
package com.cytenia.service.api.desktop;

import com.cytenia.common.util.MD5;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.org.bd.usermanager.UserBD;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.ezplatform.core.doginit.DogManager;

public class LogonCheck {
	
	private String rootPath = PropertiesUtil.getInstance().getRootPath();
	
	private String LOGIN_ERROR = "0";
	
	private String LOGIN_SUCCESS = "1";
	
	
	public String checkLogin(String userAccount,String password){
		boolean hasDog = false;
		DogManager dm = new DogManager();
		dm = DogManager.getInstance();
		Integer userNum = new UserBD().getUserNum();
		// A failed license check for the current user count rejects the login before the password
		// is examined.
		hasDog = dm.getDogValidate(userNum,"logon");
		if(!hasDog){
			return LOGIN_ERROR;
		}
		if (password == null || password.trim().length() == 0) {
			return LOGIN_ERROR;
		}
		
		MD5 md5 = new MD5();
		String userPassword = md5.toMD5(password);
		String domainAccount = "whir";
		String userIP = "127.0.0.1";
		HashMap userInfo = new HashMap(10, 1.0f);
		userInfo = new LogonBD().logon(userAccount, userPassword, userIP,
            domainAccount, "1");
		
		if(userInfo == null){
			return LOGIN_ERROR;
		}
		// Success needs no error entry and a non-null userName; a map with neither still returns
		// the error code.
		if (userInfo.get("error") != null) {
			return LOGIN_ERROR;
		}
		if (userInfo.get("userName") != null) {
			return LOGIN_SUCCESS;
		}else{
			return LOGIN_ERROR;
		}
	}
	
	public String getOALoginURL(String userAccount,String password){
		String ret = this.checkLogin(userAccount, password);
		// Matches the literal held by LOGIN_SUCCESS; any other result yields an empty string.
		if("1".equals(ret)){
			// Both values are URL-encoded as UTF-8, and the raw password, not its hash, goes into
			// the query.
			return rootPath+"/Logon!logon.action?userAccount="+URLEncoder.encode(userAccount, StandardCharsets.UTF_8)+"&userPassword="+URLEncoder.encode(password, StandardCharsets.UTF_8)+"&domainAccount=whir";
		}
		return "";
	}
}
