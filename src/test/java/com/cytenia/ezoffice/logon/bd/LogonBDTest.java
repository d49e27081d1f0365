/*
 * Calls LogonBD directly. logon returns a map of the user's session data or an error entry. The
 * error-password count kept per account is written with updatePassErrnum and read with
 * getPassErrnum, against the domain limit from getPassMaxErrNum.
 */
package com.cytenia.ezoffice.logon.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytenia.common.util.MD5;
import com.cytenia.org.basedata.po.ErrorPasswordPO;
import com.cytenia.start.WebApp;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The logon as LogonAction calls it: the seeded administrator, the password check and the error count behind the lock-out. */
@RunWith(WebApp.Runner.class)
public class LogonBDTest {

	private final LogonBD bd = new LogonBD();

	@Test
	public void theAdministratorLogsOnWithHisPasswordOnly() {
		HashMap user = bd.logon("admin", new MD5().toMD5("admin"), "127.0.0.1", null, "1");
		assertEquals("0", user.get("userId"));
		assertEquals(Long.valueOf(1), user.get("orgId"));
		assertEquals("1", user.get("sysManager"));
		assertNull(user.get("error"));

		assertEquals("userPassword", bd.logon("admin", new MD5().toMD5("wrong"), "127.0.0.1", null, "1").get("error"));
		// An unknown account gives an empty map, not an error entry.
		assertEquals(0, bd.logon("nobody" + System.nanoTime(), new MD5().toMD5("admin"), "127.0.0.1", null, "1").size());
	}

	@Test
	public void wrongPasswordsAreCountedUpToTheDomainsLimit() {
		String account = "t" + System.nanoTime();
		ErrorPasswordPO po = new ErrorPasswordPO();
		po.setUserAccount(account);
		po.setAccessMode(0);
		po.setErrorNum(2);
		po.setLoginIp("127.0.0.1");
		bd.updatePassErrnum(po);
		assertEquals(2, bd.getPassErrnum(account));
		po.setErrorNum(0);
		// Writing 0 after 2 reads back 0, so updatePassErrnum sets the count rather than adding to
		// it.
		bd.updatePassErrnum(po);
		assertEquals(0, bd.getPassErrnum(account));
		assertEquals(6, bd.getPassMaxErrNum("0"));
	}
}
