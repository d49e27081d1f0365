/*
 * Web action that returns the current user's reminder counts as JSON. It takes the user id from
 * the session and the requested column list from the "types" parameter, and passes both to
 * SystemRemindBD.
 */
package com.cytenia.component.remind.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.remind.bd.SystemRemindBD;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SystemRemindAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(SystemRemindAction.class.getName());
	/**
	 * 获取当前用户的系统提醒数
	 */
	public String getRemindStr() {
		HttpSession httpSession = request.getSession(true);
		if(httpSession!=null&&httpSession.getAttribute("userName")!=null){//登录了
			SystemRemindBD remindBD = new SystemRemindBD();
			String userId = httpSession.getAttribute("userId").toString();
			String types = request.getParameter("types");
			String countStr = "";
			// An absent or empty types value, or the literal "null" in any case, skips the lookup,
			// and an empty string is printed.
			if(types!=null && types.length()>0 && !"null".equals(types.toLowerCase())){
				countStr = remindBD.getSystemRemindStr(types,userId);
			}
			printJsonResult(countStr);
		}else{
			// This path is taken only when the session has no userName attribute. A logged-in
			// request writes its JSON and returns null.
			return "noright";
		}
		return null;
	}
}
