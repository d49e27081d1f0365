package com.cytenia.org.bd.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.cytenia.common.util.MD5;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The user job through the BD that the user management calls. */
@RunWith(WebApp.Runner.class)
public class UserBDTest {

	private static final long A = 927401;

	private final String account = "ub" + System.nanoTime() % 1_000_000L;

	@After
	public void clean() throws Exception {
		String copy = TestDb.sql("select emp_id from org_employee where useraccounts='" + account + "_2'");
		if (copy != null) {
			TestDb.removeUser(Long.parseLong(copy));
		}
		TestDb.sql("delete from org_syncrtx where useraccount='" + account + "_2'");
		TestDb.removeUser(A);
	}

	/** A copied user gets the account with "_2" and a password of its own, not one written in the code. */
	@Test
	public void copiedUserGetsNoFixedPassword() throws Exception {
		TestDb.user(A, account, account + "复制");
		assertEquals(account + "复制/" + account + "_2", new UserBD().copyUser(new String[] { String.valueOf(A) }));
		String stored = TestDb.sql("select userpassword from org_employee where useraccounts='" + account + "_2'");
		assertNotEquals(new MD5().toMD5("111111"), stored);
		assertEquals(stored, new MD5().toMD5(TestDb.sql("select userpwd from org_syncrtx where useraccount='" + account + "_2'")));
	}
}
