/*
 * Reads keyWebService once, when the class loads, from keyWebService.properties found next to this
 * class in its package. On failure the error is printed and the field stays null.
 */
package com.cytenia.rd.keylogin.webservice;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取身份票据验证服务地址（keyWebService.properties 的 keyWebService）
 */
public class ReadProp {

	public static String keyWebService;

	static {
		Properties props = new Properties();
		try {
			InputStream in = ReadProp.class.getResourceAsStream("keyWebService.properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		keyWebService = props.getProperty("keyWebService");
	}
}
