/*
 * Downloads an HTML document over HTTP and reworks it for embedding in the editor, returning the
 * outcome as a JSON string. The whole body is read into memory and decoded with the charset chosen
 * by type. Relative image paths are then rebased onto the document's own URL directory, and
 * whitespace and entities are normalized. Any exception becomes an error JSON instead of
 * propagating to the caller.
 */
package com.cytenia.rd.ueditor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在线编辑器上传文件 转成html 
 */

public class FileTransformService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FileTransformService.class);

	/**
	 * 访问source文件，获取htmlStr
	 * @param fileUrl：源文件地址
	 * @param type : 为"openoffice"时按平台默认编码读取，否则按utf-8读取
	 * @return resultJson: {code:编码,message:具体内容,data:返回数据,type:类型}
	 */
	public String getHtmlStr(String fileUrl,String type) {
		JSONObject resultJson = new JSONObject();
		HttpURLConnection conn = null;
		InputStream inStream = null;
		ByteArrayOutputStream outStream  = null;
		URL htmlUrl = null;
		String result = null;
		String addPath = "";
		String code = "";
		String message = "";
		String typeInfo = "";
		try {
			htmlUrl = new URL(fileUrl);
			System.out.println("htmlUrl:" +htmlUrl);
			addPath = fileUrl.substring(0, fileUrl.lastIndexOf("/")+1);
			conn = (HttpURLConnection) htmlUrl.openConnection();
			conn.setRequestMethod("GET");
			// Connect timeout is in milliseconds, so this is five seconds.
			conn.setConnectTimeout(5 * 1000);
			inStream = conn.getInputStream();
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1204];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();
			inStream.close();
			outStream.close();
			String htmlStr = "";
			// openoffice output is decoded with the platform default charset; every other type,
			// including null, is decoded as UTF-8.
			if("openoffice".equals(type)) {
				htmlStr = new String(data);
			}else {
				htmlStr = new String(data, "utf-8");
			}
			
			// Only these exact upper- and lower-case spellings are rebased, and replace changes
			// every occurrence of the quoted attribute text, with or without the leading '<'.
			if (htmlStr.contains("<IMG SRC=\"")) {
				htmlStr = htmlStr.replace("IMG SRC=\"", "IMG SRC=\"" + addPath);
			}
			if (htmlStr.contains("<img src=\"")) {
				htmlStr = htmlStr.replace("img src=\"", "img src=\"" + addPath);
			}
			//过滤 
			htmlStr = htmlStr.replaceAll("\n", "");
			htmlStr = htmlStr.replaceAll("\r", "");
			String reg = ">\\s+<";
			// Removes whitespace between adjacent tags, so "</p>  <p>" becomes "</p><p>";
			// whitespace inside element text is kept.
			htmlStr = htmlStr.replaceAll(reg, "><");
			// Entities are decoded first and single quotes are re-encoded as &#39; afterwards, so
			// the returned HTML has no raw apostrophes even where the source had &#39; or a
			// literal quote.
			htmlStr = StringEscapeUtils.unescapeHtml4(htmlStr);
			htmlStr = htmlStr.replaceAll("'", "&#39;");
			resultJson.put("data", htmlStr);
			code = "0";
			message = "导入成功";
			typeInfo = "1";
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("转换输出",e);
			code = "-1";
			message = "导入异常";
			typeInfo = "0";
		}finally {
			if(conn != null) {
				conn.disconnect();
			}
		}
		// On failure no data key is set, so callers should check code ("0" for success, "-1" for
		// error) before reading data.
		resultJson.put("code", code);
		resultJson.put("message", message);
		resultJson.put("type", typeInfo);
		return resultJson.toString();
	}
	
	
	public static void main(String[] args) throws Exception {
		new FileTransformService();
		String path = "http://203.0.113.8:9888/attachment/cmsCategory/201908/174d85a5b796b4e6887fdcd481083a9b6.html";
		String path1 = "D:\\java\\base-workspace\\.metadata\\.plugins\\org.eclipse.wst.server.core\\tmp0\\wtpwebapps\\flexbase\\attachment/poiTemp/de32eb6c5b414b82945d9bce11e666c3.html";
		if(path.startsWith("http:")) {
		}
		if(path1.startsWith("http:")) {
		}
		path1 = path1.substring(0, path1.lastIndexOf("/")+1);
	}

 
}
