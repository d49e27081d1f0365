/*
 * Converts an uploaded office document stored under the web app's upload/information directory
 * into HTML, choosing the converter by file extension. doc and wps go to
 * WordToHtmlUtil.myDocToHtmls and docx to docxToHtmlStr. xls, et and xlsx go to
 * TableFileToHtmlUtils.genHtml, whose last argument is 1 only for xlsx. Conversion errors are
 * printed and the method returns an empty string.
 */
package com.cytenia.rd.ueditor;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName PoiTransformService.java
 * @Description 用于编辑器 文件附件的 转换
 */
public class PoiTransformService {

	private final Logger logger = LoggerFactory.getLogger(PoiTransformService.class);

	/**
	 * 按附件扩展名将上传的文档转换为html
	 * @param request
	 * @return 转换结果
	 */
	public synchronized String convertPoi(HttpServletRequest request) {
		// The method is synchronized, so concurrent requests that use the same instance convert
		// one at a time.
		WordToHtmlUtil wordToHtmlUtil = new WordToHtmlUtil();
		TableFileToHtmlUtils xlsx2Html = new TableFileToHtmlUtils();
		String fileSaveName = request.getParameter("fileSaveName");
		long ctime = System.currentTimeMillis();
		// The extension is everything after the first dot: "202001ab.docx" gives "docx", but
		// "a.b.docx" gives "b.docx", which matches no branch and returns "".
		String fileType = fileSaveName.substring(fileSaveName.indexOf(".") + 1);
		HttpSession session = request.getSession(true);
		String localPath = session.getServletContext().getRealPath("upload");
		// The first six characters of fileSaveName name the subfolder, so it must be at least six
		// long. This line is outside the try, so a null or shorter name throws to the caller.
		String decryptFilePath = localPath + "/information/" + fileSaveName.substring(0, 6) + "/" + fileSaveName;
		String result = "";
		try {
			// A name that resolves outside information/, for example through "..", returns ""
			// without converting anything.
			if (!isInsideDir(localPath + "/information/", decryptFilePath)) {
				return result;
			}
			String fileName = fileSaveName.substring(0, fileSaveName.lastIndexOf("."));
			System.out.println("decryptFilePath==>>>"+ decryptFilePath);
			System.out.println("fileType==>>>"+ fileType);
			System.out.println("fileName==>>>"+ fileName);
			if ("doc".equals(fileType)) {
				try {
					result = wordToHtmlUtil.myDocToHtmls(request, decryptFilePath, fileName, ctime);// doc文档转html
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if ("docx".equals(fileType)) {
				result = wordToHtmlUtil.docxToHtmlStr(request, decryptFilePath, fileName, ctime);
			} else if ("wps".equals(fileType)) {// wps
				try {
					result = wordToHtmlUtil.myDocToHtmls(request, decryptFilePath, fileName, ctime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("et".equals(fileType)) {// et文档转html
				try {
					result = xlsx2Html.genHtml(request, decryptFilePath, fileName, ctime, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("xlsx".equals(fileType)) {// xlsx文档转html
				try {
					result = xlsx2Html.genHtml(request, decryptFilePath, fileName, ctime, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("xls".equals(fileType)) {// xls文档转html
				try {
					result = xlsx2Html.genHtml(request, decryptFilePath, fileName, ctime, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			logger.debug("poi转换结束===》");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both paths are made canonical, which resolves ".." and symbolic links. Path.startsWith then
	 * compares whole name elements, so a sibling folder named information2 does not count as
	 * inside information.
	 */
	private boolean isInsideDir(String baseDir, String filePath) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(filePath).getCanonicalFile();
		return target.toPath().startsWith(base.toPath());
	}
}
