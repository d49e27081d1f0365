/*
 * Exercises the BD behind the myInfo pages on an employee row inserted before each test and
 * deleted after it. It covers details, page size, photo, skin, other options and the password. A
 * separate test changes the web-service key in the domain setting and in ServiceParse.xml, then
 * writes back both the setting and the file's original bytes.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import static org.junit.Assert.assertEquals;

import com.cytenia.common.util.MD5;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.start.WebApp;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.naming.InitialContext;

import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My information, password and page size through the BD that MyInfoAction calls (and the web-service key through SysSetupReader, as it calls it). */
@RunWith(WebApp.Runner.class)
public class MyInfoBDTest {

	private final MyInfoBD bd = new MyInfoBD();

	/**
	 * An employee id between 860000000 and 959999999, inserted by addMe and removed by cleanUp.
	 */
	private final long me = 860000000L + System.nanoTime() % 100000000L;

	/**
	 * Runs one parameterised statement on the JDBC connection of a Hibernate session, binding
	 * params in order from index 1.
	 */
	private void sql(String sql, Object[] params) throws Exception {
		Session s = ((SessionFactory) new InitialContext().lookup("hibernate")).openSession();
		try {
			Connection conn = s.connection();
			PreparedStatement stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			stmt.executeUpdate();
			stmt.close();
		} finally {
			s.close();
		}
	}

	@Before
	public void addMe() throws Exception {
		// The password is stored as the MD5 of "old", which updatePass then accepts as the current
		// password.
		sql("insert into org_employee(emp_id, useraccounts, userpassword, empname) values (?, ?, ?, ?)",
				new Object[] { new Long(me), "me" + me, new MD5().toMD5("old"), "Me" });
	}

	@After
	public void cleanUp() throws Exception {
		sql("delete from org_employee where emp_id=?", new Object[] { new Long(me) });
	}

	@Test
	public void myInfoChangesOnlyWhatTheUserMayChange() {
		MyInfoPO form = new MyInfoPO();
		form.setId(new Long(me));
		// The name in the form is ignored: after the update the stored name is still "Me", while
		// nickname and email change.
		form.setEmpName("Someone else");
		form.setNickName("nick");
		form.setEmpEmail("me@example.org");
		assertEquals("true_" + me, bd.updateMyInfo(form));
		// A form with no id is refused with "false_MyInfoIdIsEmpty" instead of "true_<id>".
		assertEquals("false_MyInfoIdIsEmpty", bd.updateMyInfo(new MyInfoPO()));

		MyInfoPO po = bd.load(me + "");
		assertEquals("Me", po.getEmpName());
		assertEquals("nick", po.getNickName());
		assertEquals("me@example.org", po.getEmpEmail());

		assertEquals(true, bd.updateUserPageSize(me + "", "30"));
		assertEquals("30", bd.loadUserPageSize(me + ""));
	}

	@Test
	public void photoSkinAndOtherOptionsAreKept() {
		MyInfoPO photo = new MyInfoPO();
		photo.setEmpLivingPhoto("me.jpg");
		assertEquals("true", bd.updatePhoto(photo, me + "", ""));
		assertEquals("me.jpg", bd.load(me + "").getEmpLivingPhoto());
		assertEquals("true", bd.updateMySkin(new Long(me), "blue"));
		// No employee me+1 exists, so the skin update reports "false".
		assertEquals("false", bd.updateMySkin(new Long(me + 1), "blue"));
		assertEquals(true, bd.updateOtherSetup(me + "", "1", ""));
		assertEquals("1", bd.loadRTXLogin(me + ""));
	}

	@Test
	public void passwordChangesOnlyWithTheOldPassword() {
		// The sequence is a wrong old password (refused), then old to new, then old again (refused
		// now), then new to other.
		assertEquals("false", bd.updatePass("wrong", "new", me + ""));
		assertEquals("true", bd.updatePass("old", "new", me + ""));
		assertEquals("false", bd.updatePass("old", "other", me + ""));
		assertEquals("true", bd.updatePass("new", "other", me + ""));
	}

	/** The web-service account's key: changed in the domain's setting and in ServiceParse.xml; put back after. */
	@Test
	public void webServiceKeyIsChangedInTheSettingAndTheFile() throws Exception {
		SysSetupReader reader = SysSetupReader.getInstance();
		String old = reader.getOa_vkey("0");
		assertEquals("ezoffice", old);
		// The resource URL path is percent-encoded, so it is decoded before use as a file name,
		// and the file's bytes are kept for restoring.
		java.io.File file = new java.io.File(java.net.URLDecoder.decode(SysSetupReader.class.getResource("/ServiceParse.xml").getPath(), "UTF-8"));
		byte[] shipped = java.nio.file.Files.readAllBytes(file.toPath());
		try {
			assertEquals(true, reader.updateOA_vkey("0", "k2"));
			assertEquals(true, reader.saveVkey("0", "k2"));
			assertEquals("k2", reader.getOa_vkey("0"));
			assertEquals("k2", new org.jdom.input.SAXBuilder().build(file).getRootElement().getChildText("vkey"));
			// Saving the key rewrites the file but must keep its more than ten parse elements.
			assertEquals(true, new org.jdom.input.SAXBuilder().build(file).getRootElement().getChildren("parse").size() > 10);
			// An unknown domain has no key and gives null.
			assertEquals(null, reader.getOa_vkey("-7"));
		} finally {
			reader.updateOA_vkey("0", old);
			java.nio.file.Files.write(file.toPath(), shipped);
		}
	}
}
