/*
 * Wraps the Apache Commons Net FTPClient for attachment transfer. Each public operation opens its
 * own connection through connect, does its work and closes the connection in a finally block, so
 * no connection outlives a call. Remote paths are normalised by toPath. Uploads create the folder
 * chain with makeDirs, starting from the login directory.
 */
package com.cytenia.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * 附件FTP上传下载工具类。
 * 远程路径都相对于FTP用户的主目录，"\"按"/"处理；上传时逐级创建缺少的目录。
 */
public class NewFtpClient {

	private static Logger logger = Logger.getLogger(NewFtpClient.class.getName());

	/** FTP服务器 */
	protected String server;
	/** FTP端口，不指定时为21 */
	protected String port = "21";
	/** 用户名 */
	protected String user;
	/** 密码 */
	protected String password;
	/** 要上传的本地文件 */
	protected String localFile;
	/** 上传后在FTP上的文件名 */
	protected String remoteFileName;
	/** FTP上的目录，如 workflow/201207 */
	protected String dir = "";

	public NewFtpClient(String server, String port, String user, String password) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public NewFtpClient(String server, String port, String user, String password, String dir) {
		this(server, port, user, password);
		this.dir = dir;
	}

	public NewFtpClient(String server, String port, String user, String password,
			String localFile, String remoteFileName, String dir) {
		this(server, port, user, password, dir);
		this.localFile = localFile;
		this.remoteFileName = remoteFileName;
	}

	public NewFtpClient(String server, String user, String password,
			String localFile, String remoteFileName, String dir) {
		this(server, "21", user, password, localFile, remoteFileName, dir);
	}

	/**
	 * 上传本地文件localFile到dir目录下，文件名为remoteFileName
	 * @return 是否上传成功
	 */
	public boolean upload2() {
		return batchUpload2(new String[] { localFile }, new String[] { remoteFileName }, dir);
	}

	/**
	 * 同upload2
	 */
	public boolean upload() {
		return upload2();
	}

	/**
	 * 批量上传：localFiles[i]上传为 folder/remoteFiles[i]
	 * @return 全部上传成功时为true
	 */
	public boolean batchUpload2(String[] localFiles, String[] remoteFiles, String folder) {
		FTPClient ftp = connect();
		if (ftp == null) {
			return false;
		}
		boolean result = true;
		try {
			// The login directory is remembered so that each file's folder chain is built from the
			// same base, not from where the previous file left the working directory.
			String home = ftp.printWorkingDirectory();
			for (int i = 0; i < localFiles.length; i++) {
				// Folder workflow\201207 with name a.doc gives workflow/201207/a.doc. pos splits
				// that into the folders to create and the bare name to store.
				String path = toPath(folder, remoteFiles[i]);
				int pos = path.lastIndexOf('/');
				ftp.changeWorkingDirectory(home);
				// A folder that cannot be created fails only that file; the loop goes on with the
				// next.
				if (!makeDirs(ftp, pos < 0 ? "" : path.substring(0, pos))) {
					result = false;
					continue;
				}
				InputStream in = null;
				try {
					in = new FileInputStream(localFiles[i]);
					// Only the bare name is passed because makeDirs has already entered the target
					// folder.
					if (!ftp.storeFile(path.substring(pos + 1), in)) {
						logger.error("FTP上传失败:" + path + " " + ftp.getReplyString());
						result = false;
					}
				} catch (Exception e) {
					logger.error("FTP上传失败:" + localFiles[i], e);
					result = false;
				} finally {
					if (in != null) {
						in.close();
					}
				}
			}
		} catch (Exception e) {
			logger.error("FTP上传失败", e);
			result = false;
		} finally {
			close(ftp);
		}
		return result;
	}

	/**
	 * 批量下载：folder/remoteFiles[i]下载到localFiles[i]
	 * @return 全部下载成功时为true
	 */
	public boolean batchDownFile(String[] localFiles, String[] remoteFiles, String folder) {
		FTPClient ftp = connect();
		if (ftp == null) {
			return false;
		}
		boolean result = true;
		try {
			for (int i = 0; i < localFiles.length; i++) {
				// download is called before the && so every file is still attempted after an
				// earlier failure.
				result = download(ftp, toPath(folder, remoteFiles[i]), localFiles[i]) && result;
			}
		} finally {
			close(ftp);
		}
		return result;
	}

	/**
	 * 下载一个文件，失败时不留下本地文件
	 */
	protected boolean download(FTPClient ftp, String remotePath, String localPath) {
		boolean ok = false;
		File file = new File(localPath);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// With an empty folder, toPath only turns backslashes into slashes and drops the
			// leading slash.
			ok = ftp.retrieveFile(toPath("", remotePath), out);
		} catch (Exception e) {
			logger.error("FTP下载失败:" + remotePath, e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the transfer fails or throws, the partly written local file is removed.
			if (!ok) {
				file.delete();
			}
		}
		return ok;
	}

	/**
	 * 连接并登录，二进制、被动模式；失败时返回null
	 */
	protected FTPClient connect() {
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(server, Integer.parseInt(port));
			// The reply code after connect is checked before login, because connect returns
			// without an exception even when the server refuses the session.
			if (FTPReply.isPositiveCompletion(ftp.getReplyCode()) && ftp.login(user, password)) {
				// Binary type and passive mode are set on every connection, after login, so bytes
				// arrive unchanged and the client opens the data connection itself.
				ftp.setFileType(FTP.BINARY_FILE_TYPE);
				ftp.enterLocalPassiveMode();
				return ftp;
			}
			logger.error("FTP登录失败:" + server + ":" + port + " " + ftp.getReplyString());
		} catch (Exception e) {
			logger.error("FTP连接失败:" + server + ":" + port, e);
		}
		// Any failure closes the half-open client before returning null, which every caller tests
		// for.
		close(ftp);
		return null;
	}

	protected void close(FTPClient ftp) {
		try {
			// Only a connected client is logged out. Errors while closing are printed and dropped,
			// so they do not replace the operation's result.
			if (ftp.isConnected()) {
				ftp.logout();
				ftp.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入目录，逐级创建不存在的目录
	 */
	private boolean makeDirs(FTPClient ftp, String path) throws Exception {
		// Empty segments, from a leading slash or an empty path, are skipped. For "a/b" it enters
		// a, creating it when that fails, then enters b inside a.
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() > 0 && !ftp.changeWorkingDirectory(names[i])) {
				// Success is judged by whether the folder can then be entered, so a folder that
				// appeared in the meantime also counts.
				ftp.makeDirectory(names[i]);
				if (!ftp.changeWorkingDirectory(names[i])) {
					logger.error("FTP目录创建失败:" + path);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 目录和文件名拼成远程路径："\"换为"/"，去掉开头和重复的"/"
	 */
	private static String toPath(String folder, String name) {
		String path = ((folder == null ? "" : folder) + "/" + name).replace('\\', '/');
		// "/+" collapses repeated slashes and "^/" drops one leading slash. Folder "" and name
		// "/a//b.doc" give "a/b.doc".
		return path.replaceAll("/+", "/").replaceAll("^/", "");
	}
}
