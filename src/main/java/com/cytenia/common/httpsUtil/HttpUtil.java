package com.cytenia.common.httpsUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

/**
 * http/https请求工具
 */
public class HttpUtil {

	private static Logger logger = Logger.getLogger(HttpUtil.class.getName());

	/**
	 * 以表单方式(UTF-8)POST参数到url，https时用MyHostnameVerifier
	 * @return 应答内容；请求失败时为""
	 */
	public String postHttp(String url, Map params) {
		StringBuffer body = new StringBuffer();
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while (in != null && (n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
			return result.toString("UTF-8");
		} catch (Exception e) {
			logger.error("POST失败:" + url, e);
			return "";
		}
	}
}
