/*
 * Loads the interface URLs once, when the class is first used. The static block reads
 * gdjkURL.properties into props and copies six known keys into public static fields. getProperty
 * serves any other key from the same props. If reading fails, the stack trace is printed and the
 * fields stay null.
 */
package com.cytenia.rd.gd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class ReadProp {
	
	protected static Properties props ;
	/**
	 * The path is built from where quartz.properties sits on the classpath. The parent of that
	 * folder (for example WEB-INF for WEB-INF/classes) is taken, and
	 * /classes/com/cytenia/rd/gd/gdjkURL.properties is appended, so both files must share that
	 * layout.
	 */
	private static String path= new File(java.net.URI.create(ReadProp.class.getClassLoader().
	        getResource("quartz.properties")
	         .toString()).getPath().
	         replaceAll("quartz.properties", "")).getParent()
	         +"/classes/com/cytenia/rd/gd/gdjkURL.properties";
	  
	public static String tokenUrl;
	public static String hqbIdUrl;
	public static String hqbzdUrl;
	public static String scwjUrl;
	public static String sjUrl;
	public static String daurl;
	
	/**
	 * 加载接口地址配置文件
	 */
	static{
		if(props == null) {
			props = new Properties();
			try {
				InputStream in = new BufferedInputStream(new FileInputStream(path));
				props.load(in);	
				tokenUrl = props.getProperty("tokenUrl");
				hqbIdUrl = props.getProperty("hqbIdUrl");
				hqbzdUrl = props.getProperty("hqbzdUrl");
				scwjUrl = props.getProperty("scwjUrl");
				sjUrl = props.getProperty("sjUrl");
				daurl = props.getProperty("daurl");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @param key  配置文件的key值
	 */
	public static String getProperty(String key){
		String value = "";
		try {
			// Properties.load reads ISO-8859-1, so the bytes are taken back out in that charset
			// and decoded as UTF-8 to restore text stored as UTF-8 in the file. The key must be
			// present in the file.
			value = new String(props.getProperty(key).getBytes("ISO8859-1"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
}
