/*
 * Downloads one file by its full remote path over a fresh connection, reusing NewFtpClient's
 * connect, download and close.
 */
package com.cytenia.common.util;

import org.apache.commons.net.ftp.FTPClient;

/**
 * 按完整远程路径下载单个文件的FTP客户端（端口21），其余同NewFtpClient
 */
public class FtpClientTest extends NewFtpClient {

	public FtpClientTest(String server, String user, String password,
			String localFile, String remoteFileName, String dir) {
		super(server, user, password, localFile, remoteFileName, dir);
	}

	/**
	 * 下载文件
	 * @param remoteFile FTP上的文件路径，如 information\\201207\\a.doc
	 * @param localPath 本地文件
	 * @return 是否下载成功
	 */
	public boolean downloadFile(String remoteFile, String localPath) {
		FTPClient ftp = connect();
		if (ftp == null) {
			return false;
		}
		try {
			// download turns backslashes into slashes, so a path written as
			// information\201207\a.doc is fetched as information/201207/a.doc.
			return download(ftp, remoteFile, localPath);
		} finally {
			close(ftp);
		}
	}
}
