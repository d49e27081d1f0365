/*
 * Converts an imported Word file to HTML for the editor. Both public methods create the output
 * folder, let FileConvertUtil write fileName.html and its images there, and read the HTML back
 * with image paths made absolute. ctime keeps the folders of separate imports with the same name
 * apart.
 */
package com.cytenia.rd.ueditor;

import com.cytenia.evo.weixin.util.FileConvertUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

/**
 * 编辑器导入 Word 文档：转为 HTML（FileConvertUtil，POI），图片存于 upload/information/html/文件名_时间/，
 * 返回 HTML 文本，其中图片地址为该目录的 URL
 */
public class WordToHtmlUtil {

	/** .doc（及与其同格式的 .wps）转 HTML */
	public String myDocToHtmls(HttpServletRequest request, String filePath, String fileName, long ctime) throws Exception {
		File dir = outputDir(request, fileName, ctime);
		FileConvertUtil.doc2Html(new File(filePath), dir.getPath(), fileName + ".html", fileName);
		return read(request, dir, fileName, ctime);
	}

	/** .docx 转 HTML */
	public String docxToHtmlStr(HttpServletRequest request, String filePath, String fileName, long ctime) throws Exception {
		File dir = outputDir(request, fileName, ctime);
		FileConvertUtil.docx2Html(new File(filePath), dir.getPath(), fileName + ".html", fileName);
		return read(request, dir, fileName, ctime);
	}

	private static File outputDir(HttpServletRequest request, String fileName, long ctime) {
		// The folder is upload/information/html/<fileName>_<ctime> under the web application's
		// real path; mkdirs leaves an existing folder as it is.
		File dir = new File(request.getSession(true).getServletContext().getRealPath("upload"), "information/html/" + fileName + "_" + ctime);
		dir.mkdirs();
		return dir;
	}

	private static String read(HttpServletRequest request, File dir, String fileName, long ctime) throws Exception {
		String html = new String(Files.readAllBytes(new File(dir, fileName + ".html").toPath()), StandardCharsets.UTF_8);
		String url = request.getContextPath() + "/upload/information/html/" + fileName + "_" + ctime + "/";
		// Image sources that start with fileName_ are prefixed with the folder's URL. With
		// fileName report and ctime 42, src="report_1.png" becomes
		// src="<context>/upload/information/html/report_42/report_1.png". Other src values stay as
		// written.
		return html.replace("src=\"" + fileName + "_", "src=\"" + url + fileName + "_");
	}
}
