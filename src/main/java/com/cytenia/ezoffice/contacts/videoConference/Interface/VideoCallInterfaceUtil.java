/*
 * Sends GET and POST requests through HttpURLConnection with 15-second connect and read timeouts.
 * Both go through open() for the method and the timeouts, and through read() to drain a stream as
 * UTF-8. Both disconnect in finally. get returns the body and turns a non-2xx status into null
 * after logging it; post returns only the status and logs any body at debug level.
 */
package com.cytenia.ezoffice.contacts.videoConference.Interface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * 视频会议 (the video-conference carrier): the HTTP calls to the carrier's interfaces, at the
 * addresses that whconfig.xml {@code Xiaoyu} names.
 */
public class VideoCallInterfaceUtil {

	private static Logger logger = Logger.getLogger(VideoCallInterfaceUtil.class.getName());

	/**
	 * Milliseconds, applied to both connecting and reading; a slower answer throws
	 * SocketTimeoutException to the caller.
	 */
	private static final int TIMEOUT = 15000;

	/** GETs url; the answer's body (UTF-8), or null when the carrier answers other than 2xx. */
	public static String get(String url) throws Exception {
		HttpURLConnection conn = open(url, "GET");
		try {
			int code = conn.getResponseCode();
			// Integer division groups the status: 200 to 299 give 2, so 204 passes while 302, 404
			// and 500 give null.
			if (code / 100 != 2) {
				logger.error("GET " + url + ": " + code);
				return null;
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/** POSTs the JSON body to url; the HTTP status the carrier answers. */
	public static int post(String url, String json) throws Exception {
		HttpURLConnection conn = open(url, "POST");
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// A null body is sent as an empty one. The stream is closed before getResponseCode, so
			// the request is complete when the status is read.
			out.write((json == null ? "" : json).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// For a failure status getInputStream throws IOException, so the error stream is read
			// instead; it can be null when the server sent no body.
			InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				logger.debug("POST " + url + ": " + code + " " + read(in));
			}
			return code;
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url, String method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream. The loop also stops on 0, which
			// read(byte[]) gives only for an empty buffer.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			// The stream is closed even when reading fails, before the caller disconnects.
			in.close();
		}
	}
}
