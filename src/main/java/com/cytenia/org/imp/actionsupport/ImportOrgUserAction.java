/*
 * Restricts organization and personnel imports to an administrator session and passes the import
 * to ImportUtils. importOrg and importUser record which kind of data is imported and return that
 * page's view name. doImport sends importDataType, importType and the backup flag, filled by the
 * setters, with the request to ImportUtils.imp and prints the outcome. Each entry point answers
 * "noright" when checkOperateRights fails.
 */
package com.cytenia.org.imp.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.org.imp.ImportUtils;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 导入组织和人员数据ACTION
 */
public class ImportOrgUserAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ImportOrgUserAction.class
			.getName());
	public static final String MODULE_CODE = "ImportOrgUserAction";

	/**
	 * 导入数据类型
	 */
	private String importDataType;
	/**
	 * 导入方式
	 */
	private String importType;
	/**
	 * 是否备份
	 */
	private String isBackup;

	
	/**
	 * 导入组织
	 */
	public String importOrg() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		importDataType = "org";
		return "importOrg";
	}

	/**
	 * 导入人员
	 */
	public String importUser() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		importDataType = "user";
		return "importUser";
	}

	/**
	 * 导入数据
	 */
	public String doImport() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		String result = "";
		// Backup is requested only when isBackup is exactly "1"; any other value, including null,
		// means no backup.
		result = new ImportUtils().imp(importDataType, importType, "1"
				.equals(isBackup), request);
		StringBuffer log = ImportUtils.logBuff;
		logger.debug("!!!!!!!!!!!!"+log);
		// "1" prints success and "0" prints failure; any other string from the import is printed
		// unchanged, and returning null renders no view.
		if ("1".equals(result)) {
			printResult("success");
		} else if ("0".equals(result)) {
			printResult("failure");
		} else {
			printResult(result);
		}
		return null;
	}
	
	@Override
	public boolean checkOperateRights() throws Exception {
		HttpSession session = request.getSession(true);
		String sysManager = "";
		if (session != null) {
			// A missing attribute becomes the string "null", which contains no "1", so the user is
			// refused.
			sysManager = session.getAttribute("sysManager") + "";
		}
		// Any value containing the character 1 passes, e.g. "1" or "10"; the session account must
		// also be exactly "admin".
		if (sysManager.indexOf("1") >= 0) {
			String userAccount = CommonUtils.getSessionUserAccount(request);
			if ("admin".equals(userAccount)) {
				return true;
			}
		}
		return false;
	}

	// setter和getter方法
	public String getImportDataType() {
		return importDataType;
	}
	public void setImportDataType(String importDataType) {
		this.importDataType = importDataType;
	}
	public String getImportType() {
		return importType;
	}
	public void setImportType(String importType) {
		this.importType = importType;
	}
	public String getIsBackup() {
		return isBackup;
	}
	public void setIsBackup(String isBackup) {
		this.isBackup = isBackup;
	}

}
