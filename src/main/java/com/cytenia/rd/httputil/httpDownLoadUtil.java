/*
 * Streams the resource at url into localPath, replacing any file already there. A failure is only
 * logged and the method returns normally, so the caller cannot tell from it whether the file
 * arrived.
 */
package com.cytenia.rd.httputil;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;

/**
 * 从档案系统下载附件到本地路径
 */
public class httpDownLoadUtil {

	private static Logger logger = Logger.getLogger(httpDownLoadUtil.class.getName());

	public void downloadFile(String url, String localPath) {
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, Paths.get(localPath), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			logger.error("downloadFile " + url + ": " + e.getMessage());
		}
	}
}
