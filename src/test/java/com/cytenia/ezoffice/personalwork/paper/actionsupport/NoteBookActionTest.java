/*
 * Drives /noteBook over HTTP, as the administrator and as a throwaway user. Every note title
 * starts with a nanoTime tag, so ids() and removeRows find only this test's notes. The first test
 * saves, lists, renames and batch-deletes; the second checks that another user can neither rename
 * nor delete the administrator's note.
 */
package com.cytenia.ezoffice.personalwork.paper.actionsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cytenia.start.TestDb.sql;

import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Notebooks: save, list, rename and delete one's own notes, through /noteBook. */
@RunWith(WebApp.Runner.class)
public class NoteBookActionTest {

	private final String tag = "nb" + System.nanoTime();

	@After
	public void removeRows() throws Exception {
		sql("delete from oa_notebook where notetitle like '" + tag + "%'");
	}

	private String ids() throws Exception {
		// Ids joined with commas in ascending order; once no tagged note is left the result is
		// null, which the first test asserts.
		return sql("select group_concat(notebook_id order by notebook_id) from oa_notebook where notetitle like '" + tag + "%'");
	}

	@Test
	public void notesAreSavedListedRenamedAndDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		for (String n : new String[] { "a", "b" }) {
			assertEquals("success", WebApp.Client.result(admin.post("/noteBook!saveNoteBook.action", "noteBook.noteTitle", tag + n,
					"noteBook.memoText", "memo " + n).body()));
		}
		String list = admin.post("/noteBook!list.action", "queryNoteTitle", tag).body();
		// The list filtered by the tag must count exactly the two notes saved.
		assertTrue(list, list.contains("recordCount:2") && list.contains(tag + "a") && list.contains(tag + "b"));

		String[] ids = ids().split(",");
		// Renames the note with the lowest id, naming owner 0 and domain 0 in the form.
		assertEquals("success", WebApp.Client.result(admin.post("/noteBook!updateNoteBook.action", "noteBook.id", ids[0],
				"noteBook.noteTitle", tag + "c", "noteBook.empId", "0", "noteBook.domainId", "0").body()));
		assertTrue(admin.post("/noteBook!list.action", "queryNoteTitle", tag + "c").body().contains("recordCount:1"));

		// A delete that names no note does not answer "success".
		assertFalse(admin.post("/noteBook!deleteNoteBook.action").body().contains("success"));
		// The batch takes a comma-terminated id list; afterwards no tagged note remains.
		assertEquals("success", WebApp.Client.result(admin.post("/noteBook!batchDeleteNoteBook.action", "id", ids[0] + "," + ids[1] + ",").body()));
		assertEquals(null, ids());
	}

	@Test
	public void anotherUsersNoteIsNeitherChangedNorDeleted() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/noteBook!saveNoteBook.action", "noteBook.noteTitle", tag + "a").body()));
		String id = ids();
		// The other user's id lies between 960000 and 968999 when nanoTime is positive.
		long other = 960000 + System.nanoTime() % 9000;
		TestDb.user(other, tag + "u", "other");
		try {
			WebApp.Client user = WebApp.login(tag + "u", "pw");
			assertFalse(user.post("/noteBook!updateNoteBook.action", "noteBook.id", id, "noteBook.noteTitle", tag + "x").body().contains("success"));
			assertFalse(user.post("/noteBook!deleteNoteBook.action", "noteBookId", id).body().contains("success"));
			assertFalse(user.post("/noteBook!batchDeleteNoteBook.action", "id", id + ",").body().contains("success"));
			// After all three refused attempts, the note keeps its original title.
			assertEquals(tag + "a", sql("select notetitle from oa_notebook where notebook_id=" + id));
		} finally {
			TestDb.removeUser(other);
		}
	}
}
