/*
 * Runs inside WebApp.Runner against the application's database. It binds WeChat openIds through
 * LogonUtils.bindWXUser and reads the bound account back from org_employee_weixin with DbOpt.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertEquals;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.start.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** WeChat binding: an openId is bound to one live account, and binding it again moves it. */
@RunWith(WebApp.Runner.class)
public class LogonUtilsTest {

	@Test
	public void anOpenIdIsBoundToOneExistingAccount() throws Exception {
		// The nanoTime suffix keeps the openId clear of bindings from earlier runs, because the
		// test leaves its rows in place.
		String openId = "o" + System.nanoTime();
		assertEquals("success", bind("admin", openId));
		assertEquals("admin", accountOf(openId));
		assertEquals("success", bind("security", openId));
		assertEquals("security", accountOf(openId));

		assertEquals("nouser", bind("nobody" + System.nanoTime(), "o" + System.nanoTime()));
		assertEquals("empty", bind("admin", ""));
		// The failed calls leave the earlier binding untouched.
		assertEquals("security", accountOf(openId));
	}

	private static String bind(String account, String openId) {
		Map map = new HashMap();
		map.put("userAccount", account);
		map.put("openId", openId);
		return new LogonUtils().bindWXUser(map);
	}

	private static String accountOf(String openId) throws Exception {
		DbOpt db = new DbOpt();
		try {
			String[] accounts = db.executeQueryToStrArr1("select useraccount from org_employee_weixin where openid=?", new Object[] { openId });
			// Zero rows or several rows give null, so a duplicate binding would also fail the
			// equality check.
			return accounts == null || accounts.length != 1 ? null : accounts[0];
		} finally {
			db.close();
		}
	}
}
