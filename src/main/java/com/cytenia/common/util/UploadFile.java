/*
 * Keeps the oa_allattach register of uploaded attachments and the shifted storage of their
 * content. Each lookup method goes through queryString, which opens a JNDI connection, reads the
 * first column of the first row for a file name, and closes the connection. The setFileSize
 * overloads locate the stored file with findFile, rewrite it in place with encryptFile, then
 * insert the register row via saveFileInfo. decryptFile undoes the shift while streaming.
 * getFileSize caches the size in a field that getFileLongSize returns, so on one instance the two
 * must be called in that order.
 */
package com.cytenia.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 上传附件的登记、加密与下载链接。
 * 附件存放在 应用根目录/upload/模块/文件名前6位(年月)/文件名，较早的附件直接在 upload/模块/ 下；
 * 每个附件在oa_allattach中登记大小(filesize)、是否加密(encrypt='1')和所在子目录(sub_folder)。
 * 加密存储时文件的每个字节减1，解密时加1；图片和音视频文件不加密。
 */
public class UploadFile {

	private static Logger logger = Logger.getLogger(UploadFile.class.getName());

	/** getFileSize读到的附件大小 */
	private Long fileLongSize = Long.valueOf(0);

	/**
	 * 附件下载链接
	 * @param fileSaveName 服务器上的文件名
	 * @param fileRealName 原文件名
	 * @param path 模块目录，如customform
	 * @param fileServer 文件服务器地址，本地时为""
	 */
	public String getDownloadFileLink(String fileSaveName, String fileRealName, String path, String fileServer) {
		String name = fileRealName;
		try {
			// A null real name throws inside encode and is caught, so the link then carries
			// name=null; spaces become '+' as URLEncoder does for form data.
			name = URLEncoder.encode(fileRealName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileServer + "/download.jsp?FileName=" + fileSaveName + "&name=" + name + "&path=" + path;
	}

	/**
	 * 手机端的附件下载链接
	 */
	public String getDownloadFileLink_forMobile(String fileSaveName, String fileRealName, String path, String fileServer) {
		return new com.cytenia.evo.weixin.util.UploadFile().getDownloadFileLink(fileSaveName, fileRealName, path, fileServer);
	}

	/**
	 * 是否为图片或音视频文件（这些文件不加密存储）
	 */
	public static boolean isPicOrMedia(String fileName) {
		// Matching is by suffix and ignores case, so "A.JPG" counts; a null name throws
		// NullPointerException.
		String name = fileName.toLowerCase();
		String[] exts = { ".jpg", ".jpeg", ".gif", ".bmp", ".png", ".avi", ".mpeg", ".mpg", ".mp3", ".wmv",
				".mov", ".asf", ".rm", ".rmvb", ".swf", ".ipx", ".dwf", ".wav" };
		for (int i = 0; i < exts.length; i++) {
			if (name.endsWith(exts[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 附件所在的子目录：登记的sub_folder，未登记时为文件名前6位
	 */
	public String getSubFolder(String fileName) {
		String folder = queryString("select sub_folder from oa_allattach where filename=?", fileName);
		if (folder == null || "".equals(folder)) {
			// An unregistered name longer than six characters uses its first six as the folder; a
			// name of six characters or fewer sits directly in the module folder and gives "".
			folder = fileName.length() > 6 ? fileName.substring(0, 6) : "";
		}
		return folder;
	}

	/**
	 * 附件的加密标志，"1"为加密；未登记时为null
	 */
	public String getFileEncrypt(String fileName) {
		return queryString("select encrypt from oa_allattach where filename=?", fileName);
	}

	/**
	 * 附件是否已登记
	 */
	public boolean isExistFileFromDB(String fileName) {
		return queryString("select filename from oa_allattach where filename=?", fileName) != null;
	}

	/**
	 * 登记的附件大小（字节），未登记时为"0"；同时记入fileLongSize
	 */
	public String getFileSize(String fileName) {
		String size = queryString("select filesize from oa_allattach where filename=?", fileName);
		// A registered size that is not a whole number throws NumberFormatException to the caller
		// and leaves fileLongSize unchanged.
		fileLongSize = Long.valueOf(size == null ? "0" : size);
		return fileLongSize.toString();
	}

	public Long getFileLongSize() {
		return fileLongSize;
	}

	/**
	 * 登记新上传的附件；encrypt为true时先将 upload/模块 下的该文件加密
	 */
	public void setFileSize(String fileName, int fileSize, String moduleName, HttpServletRequest request, boolean encrypt) {
		// rootPath is the servlet context's real path of "/"; getSession(true) creates a session
		// if the request had none.
		setFileSize(fileName, fileSize, moduleName, request.getSession(true).getServletContext().getRealPath("/"), encrypt);
	}

	/**
	 * 同上，rootPath为应用根目录
	 */
	public void setFileSize(String fileName, int fileSize, String moduleName, String rootPath, boolean encrypt) {
		boolean encrypted = false;
		// Only files that are neither pictures nor media, and that findFile can place under the
		// module folder, are rewritten; encrypt='1' is registered only when the rewrite finished.
		if (encrypt && !isPicOrMedia(fileName)) {
			File file = findFile(rootPath + File.separator + "upload" + File.separator + moduleName, fileName);
			encrypted = file != null && encryptFile(file);
		}
		saveFileInfo(fileName, fileSize, encrypted);
	}

	/**
	 * 登记复制出来的附件：文件内容已是目标状态，encrypt只记录其加密标志
	 */
	public void setFileSizeNew(String fileName, int fileSize, String moduleName, HttpServletRequest request, boolean encrypt) {
		// No file is read or changed here; the registered flag follows the encrypt argument, minus
		// pictures and media.
		saveFileInfo(fileName, fileSize, encrypt && !isPicOrMedia(fileName));
	}

	/**
	 * 将加密存放的附件解密后写入out
	 * @param close 写完后是否关闭out
	 */
	public void decryptFile(String filePath, OutputStream out, boolean close) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				for (int i = 0; i < n; i++) {
					// Byte arithmetic wraps, so a stored 0xFF becomes 0x00 again, undoing
					// encryptFile's step from 0x00 to 0xFF.
					buffer[i] += 1;
				}
				out.write(buffer, 0, n);
			}
			out.flush();
		} catch (Exception e) {
			logger.error("附件解密失败:" + filePath, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				// When close is false, the caller still owns out and must close it.
				if (close) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * folder/文件名前6位/fileName 或 folder/fileName 中存在的那个文件；
	 * 文件不在folder之内（如文件名含"../"）或不存在时为null
	 */
	static File findFile(String folder, String fileName) {
		try {
			// The trailing separator stops a sibling folder with the same prefix (upload/mod2 next
			// to upload/mod) from passing the startsWith test.
			String base = new File(folder).getCanonicalPath() + File.separator;
			// The six-character subfolder is tried before the module folder itself; for a name of
			// six characters or fewer both entries are the same path.
			String[] paths = { fileName.length() > 6 ? fileName.substring(0, 6) + File.separator + fileName : fileName, fileName };
			for (int i = 0; i < paths.length; i++) {
				File file = new File(base + paths[i]);
				if (file.getCanonicalPath().startsWith(base) && file.isFile()) {
					return file;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 原地加密：每个字节减1 */
	private boolean encryptFile(File file) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "rw");
			byte[] buffer = new byte[8192];
			long pos = 0;
			int n;
			// After each read, seeking back to pos and writing the same count rewrites the block
			// in place, and the write leaves the pointer at pos+n for the next read.
			while ((n = raf.read(buffer)) > 0) {
				for (int i = 0; i < n; i++) {
					buffer[i] -= 1;
				}
				raf.seek(pos);
				raf.write(buffer, 0, n);
				pos += n;
			}
			return true;
		} catch (Exception e) {
			logger.error("附件加密失败:" + file, e);
			return false;
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void saveFileInfo(String fileName, int fileSize, boolean encrypted) {
		Connection conn = null;
		try {
			conn = getConnection();
			PreparedStatement stmt = conn.prepareStatement(
					"insert into oa_allattach (filename,filesize,encrypt,sub_folder) values (?,?,?,?)");
			stmt.setString(1, fileName);
			stmt.setLong(2, fileSize);
			// An unencrypted file gets NULL rather than '0', which getFileEncrypt then returns as
			// null.
			stmt.setString(3, encrypted ? "1" : null);
			// sub_folder follows the same rule as getSubFolder's fallback: a name longer than six
			// characters gives its first six, otherwise "".
			stmt.setString(4, fileName.length() > 6 ? fileName.substring(0, 6) : "");
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			logger.error("附件登记失败:" + fileName, e);
		} finally {
			close(conn);
		}
	}

	/** 第一行第一列，没有记录时为null */
	private String queryString(String sql, String fileName) {
		// Every failure, including a failed JNDI lookup, yields null, which the callers read as
		// "not registered".
		String result = null;
		Connection conn = null;
		try {
			conn = getConnection();
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setString(1, fileName);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				result = rs.getString(1);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			logger.error("读取附件登记信息失败:" + fileName, e);
		} finally {
			close(conn);
		}
		return result;
	}

	private Connection getConnection() throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
		return ds.getConnection();
	}

	private void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
