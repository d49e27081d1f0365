/*
 * Builds Excel sheets under the test web root and runs the import as admin, then reads the
 * resulting rows back with TestDb.sql. Every serial starts with the instance code, and every
 * account starts with the same code in lower case. removeRows deletes by those prefixes. The
 * organisation tests check that parents are linked whatever the row order. The user test checks
 * that a row without a password stops the import and that imported users can log on.
 */
package com.cytenia.org.imp;

import static com.cytenia.start.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The organisation import (importOrgUser!doImport.action): an Excel sheet of organisations, parents before children. */
@RunWith(WebApp.Runner.class)
public class ImportOrgUserActionTest {

	/**
	 * "IMP" plus at most eight digits; the account prefix is the same code in lower case.
	 */
	private final String code = "IMP" + System.nanoTime() % 100000000;

	@After
	public void removeRows() throws Exception {
		// Organisation-user links are found through the employees' ids, so they go before the
		// employees.
		sql("delete from org_organization where orgserial like '" + code + "%'");
		sql("delete from org_organization_user where emp_id in (select emp_id from org_employee where useraccounts like '" + code.toLowerCase() + "%')");
		sql("delete from org_employee where useraccounts like '" + code.toLowerCase() + "%'");
	}

	/**
	 * Writes a header row and then one sheet row per array, starting at row 1, into upload/imp.
	 * Every call uses the same file name, so a later call overwrites the earlier file. Only the
	 * bare file name is returned, and that is what the action receives.
	 */
	private String sheet(String[]... rows) throws Exception {
		File dir = new File("target/defaultroot/upload/imp");
		dir.mkdirs();
		String name = code + ".xls";
		WritableWorkbook book = Workbook.createWorkbook(new File(dir, name));
		WritableSheet sheet = book.createSheet("org", 0);
		// The header names the columns in order: parent code, code, name, short name, has channel,
		// description, domain id.
		String[] head = {"上级组织代码", "组织代码", "组织名称", "组织简称", "是否有频道", "描述", "域ID"};
		for (int c = 0; c < head.length; c++) {
			sheet.addCell(new Label(c, 0, head[c]));
		}
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				sheet.addCell(new Label(c, r + 1, rows[r][c]));
			}
		}
		// The workbook must be written and closed before the import reads the file.
		book.write();
		book.close();
		return name;
	}

	@Test
	public void organisationsAreImportedUnderTheirParents() throws Exception {
		// An empty parent code makes the first row a root, and the second row points to it by its
		// code.
		String file = sheet(new String[] {"", code, "导入部", "导入", "否", "root", "0"},
				new String[] {code, code + "A", "导入一科", "一科", "否", "child", "0"});
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/importOrgUser!doImport.action", "importDataType", "org", "importType", "1",
				"isBackup", "0", "importFileName", file).body()));
		String root = sql("select org_id from org_organization where orgserial='" + code + "'");
		assertEquals(root, sql("select orgparentorgid from org_organization where orgserial='" + code + "A'"));
		assertEquals("导入一科", sql("select orgname from org_organization where orgserial='" + code + "A'"));
		// A file name that climbs out with ".." gives "failure".
		assertEquals("failure", WebApp.Client.result(admin.post("/importOrgUser!doImport.action", "importDataType", "org", "importType", "1",
				"isBackup", "0", "importFileName", "../" + file).body()));
	}

	@Test
	public void aChildListedBeforeItsParentIsImported() throws Exception {
		// The grandchild row refers to code A before A's own row appears, yet it must still end up
		// under A.
		String file = sheet(new String[] {"", code, "导入部", "导入", "否", "root", "0"},
				new String[] {code + "A", code + "B", "导入一组", "一组", "否", "grandchild", "0"},
				new String[] {code, code + "A", "导入一科", "一科", "否", "child", "0"});
		assertEquals("success", WebApp.Client.result(WebApp.login("admin", "admin").post("/importOrgUser!doImport.action", "importDataType", "org",
				"importType", "1", "isBackup", "0", "importFileName", file).body()));
		assertEquals(sql("select org_id from org_organization where orgserial='" + code + "A'"),
				sql("select orgparentorgid from org_organization where orgserial='" + code + "B'"));
	}

	/** Users are imported into the organisation of their code and can log on; a row without a password stops the import. */
	@Test
	public void importedUsersLogOn() throws Exception {
		String account = code.toLowerCase();
		// Index 4 holds the password, which is what the test blanks and refills. Indices 2, 3 and
		// 5 carry the account-based values that the clone below changes for the second user.
		String[] first = {"001", "导入甲", account + "a", account + "a", "Ab1!pass9", account + "a", "", "", "", "否", "是", "1990-01-02", "", "男", "", "0", "否", "否"};
		// clone gives the second row its own array, so changing it leaves the first row as it is.
		String[] second = first.clone();
		second[2] = second[3] = second[5] = account + "b";
		second[4] = "";
		WebApp.Client admin = WebApp.login("admin", "admin");
		// The blank password in data row 2 stops the import with a message naming that row.
		assertEquals("第2行密码为空!", WebApp.Client.result(admin.post("/importOrgUser!doImport.action", "importDataType", "user", "importType", "1",
				"isBackup", "0", "importFileName", sheet(first, second)).body()));
		second[4] = "Cd2!pass9";
		assertEquals("success", WebApp.Client.result(admin.post("/importOrgUser!doImport.action", "importDataType", "user", "importType", "1",
				"isBackup", "0", "importFileName", sheet(first, second)).body()));
		// The second user is linked to organisation id 1.
		assertEquals("1", sql("select org_id from org_organization_user u join org_employee e on e.emp_id=u.emp_id where useraccounts='" + account + "b'"));
		// A fresh client logs on with each imported account and its password.
		assertEquals("success", WebApp.client().login(account + "a", "Ab1!pass9"));
		assertEquals("success", WebApp.client().login(account + "b", "Cd2!pass9"));
	}
}
