package com.cytenia.ezoffice.netdisk;

import static com.cytenia.ezoffice.forum.Db.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The net disk through netdisk!*.action as the logged-in administrator (user 0). */
@RunWith(WebApp.Runner.class)
public class NetdiskActionTest {

	private static final long OTHER = 97501;

	private static String id(String name) throws Exception {
		return query("select max(file_id) from oa_netdisk where file_savename='" + name + "'");
	}

	private static String list(WebApp.Client admin, String action, String folder) throws Exception {
		return admin.get("/netdisk!" + action + ".action?filesizeBegin=&filesizeEnd=&currentid=" + folder).body();
	}

	@Test
	public void foldersDocumentsAndUploadsAreListedRenamedBinnedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "ND" + System.nanoTime();
		assertEquals("success", WebApp.Client.result(admin.post("/netdisk!addfolder.action", "foldername", n, "currenid", "0", "fileidstring", "0").body()));
		assertEquals("文件夹名称中包含非法字符!",
				WebApp.Client.result(admin.post("/netdisk!addfolder.action", "foldername", n + "/x", "currenid", "0", "fileidstring", "0").body()));
		String folder = id(n);
		admin.post("/netdisk!addDocument.action", "title", n + " note", "currenid", folder, "fileidstring", "0", "editType", "3", "textContent", "hi");
		admin.post("/netdisk!addFileInfo.action", "file_type", ".pdf", "file_name", n, "save_name", n + "_1", "file_size", "2048", "currenid", folder,
				"fileidstring", "0");
		String inside = list(admin, "listData", folder);
		assertTrue(inside, inside.contains("recordCount:2") && inside.contains("\"fileSaveName\":\"" + n + ".pdf\""));
		String info = admin.get("/netdisk!getFileInfo.action").body();
		assertTrue(info, info.matches("\\{'TDStr':'总空间[-0-9.]+MB： 剩余[-0-9.]+MB， 已用[-0-9.]+MB'.*"));
		assertEquals("$" + folder + "$", query("select file_idstring from oa_netdisk where file_id=" + id(n + ".pdf")));

		String note = id(n + " note");
		admin.post("/netdisk!rename.action", "netdiskid", note, "rename", n + " memo");
		admin.post("/netdisk!deletefile.action", "fileid", note, "currenid", folder);
		assertTrue(list(admin, "listData", folder).contains("recordCount:1"));
		assertTrue(admin.get("/netdisk!listdeleteData.action").body().contains(n + " memo"));
		admin.post("/netdisk!back.action", "fileid", note);
		assertTrue(list(admin, "listData", folder).contains("recordCount:2"));

		admin.post("/netdisk!deleteall.action", "fileId", folder, "isDel", "true");
		assertEquals("0", query("select count(*) from oa_netdisk where file_savename like '" + n + "%'"));
	}

	@Test
	public void foldersAreSharedPastedAndLocked() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "NS" + System.nanoTime();
		admin.post("/netdisk!addfolder.action", "foldername", n + "a", "currenid", "0", "fileidstring", "0");
		admin.post("/netdisk!addfolder.action", "foldername", n + "b", "currenid", "0", "fileidstring", "0");
		String a = id(n + "a"), b = id(n + "b");
		admin.post("/netdisk!addDocument.action", "title", n + " doc", "currenid", a, "fileidstring", "0", "editType", "2", "htmlContent", "<p>x</p>");

		admin.post("/netdisk!shared.action", "copyitem", a, "sharetype", "2", "informationReader", "$0$", "informationReaderOrg", "",
				"informationReaderGroup", "", "informationReaderName", "admin");
		assertTrue(admin.get("/netdisk!sharedlistData.action").body().contains(n + "a"));
		assertTrue(list(admin, "sharedlistData", a).contains("\"canModify\":\"1\""));
		admin.post("/netdisk!unshared.action", "id", a);
		assertEquals("0", query("select file_isshare from oa_netdisk where file_id=" + a));

		// a moves into b with its document; b cannot go into a, which now lies in it.
		admin.post("/netdisk!parse.action", "currenid", b, "copyitem", a, "copyorcut", "cut");
		assertEquals("$" + b + "$$" + a + "$", query("select file_idstring from oa_netdisk where file_id=" + id(n + " doc")));
		admin.post("/netdisk!parse.action", "currenid", a, "copyitem", b, "copyorcut", "cut");
		assertEquals("0", query("select file_fatherid from oa_netdisk where file_id=" + b));
		admin.post("/netdisk!parse.action", "currenid", "0", "copyitem", id(n + " doc"), "copyorcut", "copy");
		assertEquals("2", query("select count(*) from oa_netdisk where file_savename='" + n + " doc'"));

		String doc = id(n + " doc");
		assertTrue(admin.get("/netdisk!getcurrentUser.action?jlid=" + doc).body().contains("\"tempflag\":\"false\""));
		admin.get("/netdisk!oalockSave.action?jlid=" + doc);
		assertTrue(admin.get("/netdisk!getcurrentUser.action?jlid=" + doc).body().contains("\"tempflag\":\"true\""));
	}

	/** The personal disk lists a folder's items when the page sends no size filter. */
	@Test
	public void aFolderIsListedWithoutASizeFilter() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String n = "NF" + System.nanoTime();
		admin.post("/netdisk!addfolder.action", "foldername", n, "currenid", "0", "fileidstring", "0");
		String folder = id(n);
		admin.post("/netdisk!addDocument.action", "title", n + " note", "currenid", folder, "fileidstring", "0", "editType", "3", "textContent", "hi");
		String inside = admin.get("/netdisk!listData.action?currentid=" + folder).body();
		assertTrue(inside, inside.contains("recordCount:1"));
		admin.post("/netdisk!deleteall.action", "fileId", folder, "isDel", "true");
	}

	/** An item is renamed, and its rename form opened, by its owner; another user's rename leaves it as it was. */
	@Test
	public void anItemIsRenamedByItsOwnerOnly() throws Exception {
		TestDb.user(OTHER, "nd75other", "nd75其他");
		try {
			WebApp.Client admin = WebApp.login("admin", "admin"), other = WebApp.login("nd75other", "pw");
			String n = "NR" + System.nanoTime();
			admin.post("/netdisk!addfolder.action", "foldername", n, "currenid", "0", "fileidstring", "0");
			String folder = id(n);
			assertTrue(admin.get("/netdisk!renameNetdisk.action?currenUserId=0&netdiskid=" + folder).body().contains("renameNetdisk"));
			other.post("/netdisk!rename.action", "netdiskid", folder, "rename", n + " other");
			assertEquals(n, query("select file_savename from oa_netdisk where file_id=" + folder));
			assertEquals("success", WebApp.Client.result(admin.post("/netdisk!rename.action", "netdiskid", folder, "rename", n + "b").body()));
			assertEquals(n + "b", query("select file_savename from oa_netdisk where file_id=" + folder));
			admin.post("/netdisk!deleteall.action", "fileId", folder, "isDel", "true");
		} finally {
			TestDb.removeUser(OTHER);
		}
	}
}
