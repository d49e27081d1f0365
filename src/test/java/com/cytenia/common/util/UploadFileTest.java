package com.cytenia.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Registering uploaded attachments in oa_allattach (test database) and their encrypted storage. */
public class UploadFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final byte[] BODY = "正文 body \u0000\u00ff".getBytes();

	@BeforeClass
	public static void createTable() throws Exception {
		InputStream in = UploadFileTest.class.getResourceAsStream("/schema/common.sql");
		String sql = new String(in.readAllBytes(), "UTF-8").replaceAll("(?m)^--.*$", "");
		for (String statement : sql.split(";")) {
			if (statement.trim().length() > 0) {
				execute(statement);
			}
		}
	}

	@Before
	public void clear() throws Exception {
		execute("delete from oa_allattach where filename like '%2099010%'");
	}

	private static void execute(String sql) throws Exception {
		Connection conn = ((DataSource) new InitialContext().lookup("jdbc-ezoffice")).getConnection();
		try {
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
			stmt.close();
		} finally {
			conn.close();
		}
	}

	private File write(String path) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), BODY);
		return file;
	}

	@Test
	public void encryptedStorageIsRegisteredAndDecryptsBackToTheUpload() throws Exception {
		File doc = write("upload/customform/209901/20990101.doc");
		UploadFile uf = new UploadFile();
		uf.setFileSize("20990101.doc", BODY.length, "customform", tmp.getRoot().getPath(), true);

		assertTrue(uf.isExistFileFromDB("20990101.doc"));
		assertEquals("1", uf.getFileEncrypt("20990101.doc"));
		assertEquals(String.valueOf(BODY.length), uf.getFileSize("20990101.doc"));
		assertEquals(BODY.length, uf.getFileLongSize().longValue());
		assertEquals("209901", uf.getSubFolder("20990101.doc"));
		byte[] stored = Files.readAllBytes(doc.toPath());
		assertEquals(BODY.length, stored.length);
		assertEquals((byte) (BODY[0] - 1), stored[0]);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		uf.decryptFile(doc.getPath(), out, true);
		assertArrayEquals(BODY, out.toByteArray());
	}

	@Test
	public void picturesAndFilesOutsideTheModuleFolderAreNotEncrypted() throws Exception {
		File jpg = write("upload/customform/209901/20990102.jpg");
		File old = write("upload/customform/20990103.doc");
		File outside = write("20990104.doc");
		UploadFile uf = new UploadFile();
		uf.setFileSize("20990102.jpg", BODY.length, "customform", tmp.getRoot().getPath(), true);
		uf.setFileSize("20990103.doc", BODY.length, "customform", tmp.getRoot().getPath(), true);
		uf.setFileSize("../../20990104.doc", BODY.length, "customform", tmp.getRoot().getPath(), true);

		assertNull(uf.getFileEncrypt("20990102.jpg"));
		assertArrayEquals(BODY, Files.readAllBytes(jpg.toPath()));
		assertEquals("1", uf.getFileEncrypt("20990103.doc"));
		assertFalse(BODY[0] == Files.readAllBytes(old.toPath())[0]);
		assertArrayEquals(BODY, Files.readAllBytes(outside.toPath()));
	}

	@Test
	public void anUnregisteredFileHasNoSizeNoFlagAndLiesInItsMonthFolder() {
		UploadFile uf = new UploadFile();
		assertFalse(uf.isExistFileFromDB("20990105.doc"));
		assertNull(uf.getFileEncrypt("20990105.doc"));
		assertEquals("0", uf.getFileSize("20990105.doc"));
		assertEquals("209901", uf.getSubFolder("20990105.doc"));
	}
}
