/*
 * Starts one Apache FtpServer for the whole class on a free loopback port, with a single writable
 * user whose home is a temporary folder. It checks NewFtpClient's uploads and downloads against
 * files read straight from that folder. The port is read back from the listener after start,
 * because port 0 lets the system choose it.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Attachments go to and come back from the file server (an in-process FTP server on 127.0.0.1). */
public class NewFtpClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static File home;
	private static FtpServer server;
	private static String port;

	@BeforeClass
	public static void startServer() throws Exception {
		home = Files.createTempDirectory("ftphome").toFile();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("oa");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		port = String.valueOf(((DefaultFtpServer) server).getListener("default").getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void uploadCreatesTheMonthFolderAndTheFileComesBackUnchanged() throws Exception {
		// The body cycles through every byte value, so any transfer that changes line ends or
		// other bytes shows up as a mismatch.
		byte[] body = new byte[70000];
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		File local = tmp.newFile("201207123.doc");
		Files.write(local.toPath(), body);

		// upload2 is expected to create workflow/201207 under the home itself, as the path read
		// back shows.
		assertTrue(new NewFtpClient("127.0.0.1", port, "oa", "secret", local.getPath(), "201207123.doc", "workflow/201207").upload2());
		assertArrayEquals(body, Files.readAllBytes(new File(home, "workflow/201207/201207123.doc").toPath()));

		File back = new File(tmp.getRoot(), "back.doc");
		new NewFtpClient("127.0.0.1", port, "oa", "secret").batchDownFile(
				new String[] { back.getPath() }, new String[] { "201207\\201207123.doc" }, "workflow");
		assertArrayEquals(body, Files.readAllBytes(back.toPath()));
	}

	@Test
	public void failuresAreReportedAndLeaveNoEmptyLocalFile() throws Exception {
		File local = tmp.newFile("a.doc");
		// A wrong password makes upload2 return false, and no file reaches the server.
		assertFalse(new NewFtpClient("127.0.0.1", port, "oa", "wrong", local.getPath(), "a.doc", "workflow").upload2());
		assertFalse(new File(home, "workflow/a.doc").exists());

		// missing.doc is never created beforehand, so its absence afterwards shows that the failed
		// download wrote nothing locally.
		File missing = new File(tmp.getRoot(), "missing.doc");
		assertFalse(new NewFtpClient("127.0.0.1", port, "oa", "secret").batchDownFile(
				new String[] { missing.getPath() }, new String[] { "nosuch.doc" }, "workflow"));
		assertFalse(missing.exists());

		// Uploading a local file that does not exist also returns false instead of throwing.
		assertFalse(new NewFtpClient("127.0.0.1", port, "oa", "secret").batchUpload2(
				new String[] { new File(tmp.getRoot(), "gone.doc").getPath() }, new String[] { "gone.doc" }, "workflow"));
	}
}
