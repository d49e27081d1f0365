/*
 * Binds a WeChat openId to an OA account with a JDBC helper. It rejects empty input and requires a
 * live, not deleted, account. It then deletes every row holding either the account or the openId
 * and inserts the new pair.
 */
package com.cytenia.integration.realtimemessage.weixin;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import org.apache.log4j.Logger;

/**
 * 微信绑定：把微信 openId 与 OA 帐号绑定（表 org_employee_weixin，一个帐号一个 openId，
 * 一个 openId 只绑一个帐号）。
 */
public class WeixinUtils {

	private static Logger logger = Logger.getLogger(WeixinUtils.class.getName());

	/**
	 * 绑定 openId 到帐号；返回 success，帐号不存在或已删除时 nouser，参数为空时 empty，出错时 error
	 */
	public static String saveWXOpenIdByUserAccount(String userAccount, String openId) {
		if (userAccount == null || "".equals(userAccount) || openId == null || "".equals(openId)) {
			return "empty";
		}
		DbOpt db = new DbOpt();
		try {
			String empId = db.executeQueryToStr("select emp_id from org_employee where useraccounts=? and userisdeleted=0",
					new Object[] { userAccount });
			if (empId == null || "".equals(empId)) {
				return "nouser";
			}
			// Deleting by either value first makes a rebind replace the old pairing on both sides.
			db.executeUpdate("delete from org_employee_weixin where useraccount=? or openid=?", new Object[] { userAccount, openId });
			db.executeUpdate("insert into org_employee_weixin (useraccount, openid) values (?, ?)", new Object[] { userAccount, openId });
			return "success";
		} catch (Exception e) {
			logger.error("saveWXOpenIdByUserAccount " + userAccount + ": " + e.getMessage(), e);
			return "error";
		} finally {
			// Runs on every path, including the early nouser return; a close error is ignored, so
			// the answer stands.
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}
}
