/*
 * Reads and saves the maturity alert settings for the session's domain through NewEmployeeBD.
 * remind_modify puts the stored settings in the request attribute "list" for the edit view.
 * remind_update pairs each submitted "code" value with its "val_" parameter and saves them
 * together.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public class RemindSettingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(RemindSettingAction.class
			.getName());
	public static final String MODULE_CODE = "RemindSettingAction";
	public static final String PRIMARY_KEY = "";
	public static final String RIGHT_CODE = "07*02*01";

	public String remind_modify() throws Exception {
		if (!judgeCallRight("", RemindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		NewEmployeeBD nbd = new NewEmployeeBD();
		// Both methods pass "maturity_alert_settings" as the first argument, so they read and
		// write the same settings.
		List list = nbd.getMaturityAlertSettings("maturity_alert_settings", domainId);
		request.setAttribute("list", list);
		return "remindsetting_modify";
	}
	
	public String remind_update() throws Exception {
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		String[] code = request.getParameterValues("code");
		if (code != null && code.length > 0) {
			// For example, codes "a" and "b" give {{"a", val_a}, {"b", val_b}}; a code with no
			// matching val_ parameter gets null.
			String[][] ret = new String[code.length][2];
			for (int i = 0; i < code.length; i++) {
				ret[i][0] = code[i];
				ret[i][1] = request.getParameter("val_" + code[i]);
			}
			NewEmployeeBD nbd = new NewEmployeeBD();
			boolean f = nbd
					.saveMaturityAlertSettings("maturity_alert_settings", ret,
							domainId);
			// No output is printed when no codes are submitted or when the save returns false.
			if (f) {
				printResult("success");
				return null;
			}
		}
		return null;

	}
}
