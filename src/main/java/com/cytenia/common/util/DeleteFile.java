/*
 * Deletes a module's attachment files, plus copies with other extensions made from them, either on
 * the FTP server or in the local upload folder. The attachment-upload system setting of the domain
 * picks which. Every public method ends in the four-argument deleteFiles, which builds the name
 * list first and then branches. The optional request supplies the web root and the client address
 * used to choose the FTP configuration, so setRequest must come before a delete that should use
 * them.
 */
package com.cytenia.common.util;

import com.cytenia.common.path.SystemPath;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.Logger;

/**
 * 删除模块的附件文件：系统设置“附件上传”为0时从FTP的 模块/年月/ 和 模块/ 下删除，
 * 否则从 应用根目录/upload/模块/年月/ 或 upload/模块/ 下删除（只删该目录之内的文件）。
 */
public class DeleteFile {

	private static Logger logger = Logger.getLogger(DeleteFile.class.getName());

	/** 取应用根目录和FTP内外网配置用，未设置时用SystemPath的根目录和外网FTP */
	private HttpServletRequest request;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public boolean delete(String moduleName, String fileName) {
		return deleteFiles(moduleName, new String[] { fileName }, "0");
	}

	public boolean deleteFile(String moduleName, String fileName, String domainId) {
		return deleteFiles(moduleName, new String[] { fileName }, domainId);
	}

	public boolean deleteFiles(String moduleName, String[] fileNames, String domainId) {
		return deleteFiles(moduleName, fileNames, domainId, new String[0]);
	}

	/**
	 * @param extNames 同时删除由附件转换出的同名文件的扩展名，如 .pdf
	 * @return 全部删除成功时为true
	 */
	public boolean deleteFiles(String moduleName, String[] fileNames, String domainId, String[] extNames) {
		List names = new ArrayList();
		for (int i = 0; fileNames != null && i < fileNames.length; i++) {
			String name = fileNames[i] == null ? "" : fileNames[i].trim();
			if (name.length() == 0) {
				continue;
			}
			names.add(name);
			// Only the last extension is cut, and only when the dot is not the first character.
			// With extNames {".pdf"}, "a.b.doc" also queues "a.b.pdf", while ".doc" queues
			// ".doc.pdf".
			String base = name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name;
			for (int j = 0; j < extNames.length; j++) {
				names.add(base + extNames[j]);
			}
		}
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
		// FTP is used only when the setting is exactly "0". A missing settings map or any other
		// value falls through to local deletion.
		if (sysMap != null && "0".equals(String.valueOf(sysMap.get("附件上传")))) {
			return deleteFtpFiles(moduleName, names, domainId);
		}
		String root = request != null ? request.getSession(true).getServletContext().getRealPath("/") : SystemPath.getRootFilePath();
		String folder = root + File.separator + "upload" + File.separator + moduleName;
		boolean result = true;
		for (int i = 0; i < names.size(); i++) {
			// A name that findFile does not resolve counts as already gone and leaves the result
			// true; only a failed File.delete makes it false.
			File file = UploadFile.findFile(folder, (String) names.get(i));
			if (file != null && !file.delete()) {
				logger.error("附件删除失败:" + file);
				result = false;
			}
		}
		return result;
	}

	private boolean deleteFtpFiles(String moduleName, List names, String domainId) {
		Map ftpMap = ConfigReader.getUploadMap(request == null ? null : request.getRemoteAddr(), domainId);
		NewFtpClient client = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(),
				ftpMap.get("user").toString(), ftpMap.get("oriPass") + "whir?!");
		FTPClient ftp = client.connect();
		// Without a connection nothing is deleted and the result is false.
		if (ftp == null) {
			return false;
		}
		try {
			for (int i = 0; i < names.size(); i++) {
				String name = (String) names.get(i);
				// A name or module containing ".." is passed over and does not change the result.
				if (name.indexOf("..") >= 0 || moduleName.indexOf("..") >= 0) {
					continue;
				}
				// Each name is tried both in the folder named by its first six characters (the
				// yyyyMM prefix of generated names) and directly under the module. The result is
				// true whenever no exception is thrown, whatever the server replies.
				if (name.length() > 6) {
					ftp.deleteFile(moduleName + "/" + name.substring(0, 6) + "/" + name);
				}
				ftp.deleteFile(moduleName + "/" + name);
			}
			return true;
		} catch (Exception e) {
			logger.error("FTP附件删除失败", e);
			return false;
		} finally {
			client.close(ftp);
		}
	}
}
