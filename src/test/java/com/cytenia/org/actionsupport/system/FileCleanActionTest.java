/*
 * Writes two files into the innerMailbox upload folder of the test web root and runs the clean-up
 * as admin. The file whose name starts with an old date must move under deletedBackupTemp, keeping
 * the same relative path. The file without a date prefix must stay where it is. A path that climbs
 * out of the upload folder must give "failure".
 */
package com.cytenia.org.actionsupport.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** File clean-up (fileClean!doFileClean.action): old attachments no mail refers to move to the backup folder. */
public class FileCleanActionTest {

	@Test
	public void oldUnreferencedAttachmentsMoveAsideOthersStay() throws Exception {
		File upload = new File("target/defaultroot/upload");
		// The leading 20200101 marks the file as old; the nanosecond part keeps the name unique
		// between runs.
		String old = "20200101" + System.nanoTime() + ".txt";
		File orphan = new File(upload, "innerMailbox/" + old);
		File undated = new File(upload, "innerMailbox/keep" + System.nanoTime() + ".txt");
		// Files.write does not create missing folders, so the parent is made first.
		orphan.getParentFile().mkdirs();
		Files.write(orphan.toPath(), "old".getBytes());
		Files.write(undated.toPath(), "kept".getBytes());

		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.get("/fileClean!doFileClean.action?filePath=innerMailbox").body()));
		assertFalse(orphan.exists());
		assertTrue(new File(upload, "deletedBackupTemp/innerMailbox/" + old).exists());
		assertTrue(undated.exists());
		// A filePath that leaves the upload folder with ".." is answered with "failure".
		assertEquals("failure", WebApp.Client.result(admin.get("/fileClean!doFileClean.action?filePath=../WEB-INF").body()));
	}
}
