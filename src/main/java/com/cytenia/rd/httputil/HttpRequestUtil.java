/*
 * Sends every request through send. send opens an HttpURLConnection with a 30 s connect and 60 s
 * read timeout, sets Authorization, writes a body only when one is given and returns the response
 * text whatever the status. sendGet builds the query URL, sendPost1 URL-encodes a form, sendPost
 * sends JSON, and sendPost2 assembles a multipart body in memory from a file on disk. sendGet is
 * static, while the POST methods need an instance.
 */
package com.cytenia.rd.httputil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * 调用档案系统接口：GET、表单 POST（取 token）、JSON POST 与文件上传，都带 Authorization 头，
 * 返回响应正文；出错时返回空串。
 */
public class HttpRequestUtil {

	private static Logger logger = Logger.getLogger(HttpRequestUtil.class.getName());

	/** GET url?params */
	public static String sendGet(String url, String params, String authorization) {
		// Params are joined with & when the url already has a query and with ? otherwise; null or
		// empty params leave the url unchanged.
		String target = params == null || "".equals(params) ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + params;
		return send(target, "GET", authorization, null, null);
	}

	/** 表单 POST */
	public String sendPost1(String url, List<BasicNameValuePair> list, String authorization) {
		StringBuilder form = new StringBuilder();
		try {
			for (BasicNameValuePair pair : list) {
				// Names and values are each URL-encoded as UTF-8, and pairs are joined with &,
				// with none before the first. Every JVM supports UTF-8, so the catch below is not
				// reached through the charset.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			return "";
		}
		return send(url, "POST", authorization, "application/x-www-form-urlencoded", form.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** JSON POST */
	public String sendPost(String url, String json, String authorization) {
		return send(url, "POST", authorization, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** 上传 path 处的文件，文件名为 fileName（multipart/form-data 的 file 字段） */
	public String sendPost2(String url, String path, String fileName, String authorization) {
		// The boundary comes from the current time, and the whole file is read into memory before
		// anything is sent.
		String boundary = "----oa" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			body.write(Files.readAllBytes(Paths.get(path)));
			// The closing delimiter adds "--" after the boundary; without it the server would see
			// an unfinished part.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			return send(url, "POST", authorization, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (IOException e) {
			logger.error("sendPost2 " + path + ": " + e.getMessage());
			return "";
		}
	}

	private static String send(String url, String method, String authorization, String contentType, byte[] body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(60000);
			conn.setRequestProperty("Authorization", authorization);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			// Status 400 and above is read from the error stream so the server's error text
			// reaches the caller. getErrorStream may return null, which yields "". readAllBytes
			// needs Java 9 or later.
			try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			logger.error(method + " " + url + ": " + e.getMessage());
			return "";
		}
	}
}
