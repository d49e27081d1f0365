/*
 * Zips a directory into the zip file fixed at construction by calling FileUtils.zipFiles with "*"
 * as the selection. An IOException is only logged, so the caller learns of a failure only by
 * checking the zip itself.
 */
package com.cytenia.component.export.eml.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import com.cytenia.component.util.FileUtils;

/**
 * 把导出邮件的目录压缩成zip
 */
public class ZipCompressor {

	private static Logger logger = Logger.getLogger(ZipCompressor.class.getName());

	private String zipFile;

	/**
	 * @param zipFile 要生成的zip文件
	 */
	public ZipCompressor(String zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * 压缩目录下的全部文件，条目名为相对该目录的路径
	 * @param srcPathName 目录
	 * @param request 导出邮件的请求
	 */
	public void compress(String srcPathName, HttpServletRequest request) {
		try {
			FileUtils.zipFiles(srcPathName, "*", zipFile);
		} catch (IOException e) {
			logger.error("compress " + srcPathName + " to " + zipFile + ": " + e.getMessage(), e);
		}
	}
}
