/*
 * Edits the single payment-method setting fffs, which is stored in hr_s_fffs_setting. hrmfffs_add
 * reads the current value into the fffs property for the form, and hrmfffs_save writes the bound
 * value back. Both check right HR*10*02 first and return the noright view when the user lacks it.
 * Each call creates its own DbOpt and closes it in finally, ignoring any failure on close.
 */
package com.cytenia.ezoffice.hrm.salary.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import org.apache.log4j.Logger;

public class FffsAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(FffsAction.class.getName());

	public static final String MODULE_CODE = "FffsAction";

	public static final String PRIMARY_KEY = "id";
	
	public static final String RIGHT_CODE = "HR*10*02";

	// 发放方式
	private String fffs;

	public String getFffs() {
		return fffs;
	}

	public void setFffs(String fffs) {
		this.fffs = fffs;
	}
	
	/**
	 * 进入新增页面时，用于载入需要初始化的数据
	 * @return 返回页面路径
	 * @throws Exception
	 */
	public String hrmfffs_add() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE))
			return "noright";
		DbOpt dbopt = new DbOpt();
		try {
			fffs = dbopt.executeQueryToStr("select fffs from hr_s_fffs_setting");
		} finally {
			try {
				dbopt.close();
			} catch (Exception e) {
			}
		}
		return "hrmfffs_add";
	}
	
	/**
	 * 保存
	 * @return
	 * @throws Exception
	 */
	public String hrmfffs_save() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE))
			return "noright";
		DbOpt dbopt = new DbOpt();
		if(fffs != null) {
			try {
				// 值直接拼入SQL，仅接受数字
				if (fffs.matches("-?\\d+")) {
					// The update has no where clause, so it sets every row of hr_s_fffs_setting.
					String execSql = "update hr_s_fffs_setting set fffs=" + fffs;
					dbopt.executeUpdate(execSql);
				}
			} catch (Exception e) {
			} finally {
				try {
					dbopt.close();
				} catch (Exception e) {
				}
			}
		}
		// Success is printed whenever the right check passes, even when fffs is null or
		// non-numeric or the update threw.
		printResult("success");
		return null;
	}
}
