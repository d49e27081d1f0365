/*
 * Keeps one static JDBC connection shared by all callers, opened from either dtdb.properties or
 * dtgd.properties under the working directory. isGD records which file the connection came from,
 * so the getConnectionInstance methods reopen it when the other database is asked for. Opening a
 * connection also fills the public static account, name and FTP fields from the same file, and
 * getAccountName reloads those fields without connecting. copyFile is a standalone helper that
 * copies one file into a directory.
 */
package com.cytenia.govezoffice.documentmanager.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DBConnectionManager {
	// 定义属性
	private static Connection con = null;
	/**
	 * True while con was opened from dtgd.properties. Only the two private openers set it, and
	 * each does so only after its connection succeeds.
	 */
	private static boolean isGD = false;
	public static String account = "";
	public static String personName = "";
	public static String orgName = "";

	public static String ftpServer = "";
	public static String ftpPort = "";
	public static String ftpUser = "";
	public static String ftpPassword = "";
	public static String localFile = "";
	public static String copyFile = "";

	
	private static Connection getConnection() {
		//取属性文件
		DBConnectionManager db = new DBConnectionManager();
		// The path is appended to user.dir, so the file is found relative to the working
		// directory.
		Properties pro = db.getProperties("/config/dtdb.properties"); 
		try {
			Class.forName(pro.getProperty("drivers"));
			// If the file is missing, getProperties returns empty properties, so the driver lookup
			// above fails inside this try. The exception is printed and con is returned unchanged,
			// which may be null or an older connection.
			con = DriverManager.getConnection(pro.getProperty("url"), pro
					.getProperty("user"), pro.getProperty("password"));
			isGD = false;
			//获取账号、职员名称和机构名称
			account=pro.getProperty("account");
			// Properties.load reads the file as ISO-8859-1, so turning the text back into those
			// bytes and decoding them as GBK recovers Chinese text stored as GBK bytes.
			personName=new String(pro.getProperty("personName").getBytes("iso8859-1"), "GBK") ;
			orgName=new String(pro.getProperty("orgName").getBytes("iso8859-1"), "GBK");
		} catch (Exception e) {
			System.out.println("获取连接异常！");
			e.printStackTrace();
		}
		return con;
	}
	
	private static Connection getGDConnection() {
		//取属性文件
		DBConnectionManager db = new DBConnectionManager();
		Properties pro = db.getProperties("/config/dtgd.properties"); 
		try {
			Class.forName(pro.getProperty("drivers"));
			con = DriverManager.getConnection(pro.getProperty("url"), pro
					.getProperty("user"), pro.getProperty("password"));
			isGD = true;
			ftpServer = pro.getProperty("ftpServer");
			ftpPort = pro.getProperty("ftpPort");
			ftpUser = pro.getProperty("ftpUser");
			ftpPassword = pro.getProperty("ftpPassword");
		} catch (Exception e) {
			System.out.println("获取连接异常！");
			e.printStackTrace();
		}
		return con;
	}

	public synchronized static Connection getConnectionInstance()
			throws SQLException {
		// One shared connection; a new one is opened when none exists, it has been closed, or it
		// belongs to the GD database.
		if (con == null || con.isClosed() || isGD) {
			con = DBConnectionManager.getConnection();
		}
		return con;
	}
	
	public synchronized static Connection getConnectionInstance(String dbType)
			throws SQLException {
		// A new connection is opened when none exists, it has been closed, or it belongs to the
		// other database.
		if (con == null || con.isClosed() || isGD != dbType.equals("GD")) {
			// Only the exact string GD selects dtgd.properties; any other value, such as an empty
			// string, opens the dtdb database.
			if(dbType.equals("GD")){
				con = DBConnectionManager.getGDConnection();
			}else{
				con = DBConnectionManager.getConnection();
			}
		}
		return con;
	}
	
	// 关闭连接
	public static void closeConnection() {
		//con为null等异常情况在此捕获
		try {
			con.close();
		} catch (Exception e) {
			System.out.println("关闭连接异常！");
			e.printStackTrace(System.out);
		}
	}

	//取属性文件
	public Properties getProperties(String path) {
		Properties pro = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(new File(System.getProperty("user.dir") + path));
			pro.load(in);
		} catch (IOException ex) {
			System.out.println("属性文件没有配置属性！");
		}
		
		return pro;
	}
	
	public static void getAccountName(){
		DBConnectionManager db = new DBConnectionManager();
		Properties pro = db.getProperties("/config/dtdb.properties");
		try {
			account = pro.getProperty("account");
			personName = new String(pro.getProperty("personName").getBytes(
					"iso8859-1"), "GBK");
			orgName = new String(pro.getProperty("orgName").getBytes(
					"iso8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) {
		}
	}
	
	public static void getAccountName(String dbType){
		DBConnectionManager db = new DBConnectionManager();
		Properties pro = null;
		if(dbType.equals("GD")){
			pro = db.getProperties("/config/dtgd.properties");
		}else{
			pro = db.getProperties("/config/dtdb.properties");
		}
		// Unlike the connection openers, this reads the FTP and file settings from either file and
		// sets no account or name fields. A key that is absent from the file sets its field to
		// null.
		ftpServer = pro.getProperty("ftpServer");
		ftpPort = pro.getProperty("ftpPort");
		ftpUser = pro.getProperty("ftpUser");
		ftpPassword = pro.getProperty("ftpPassword");
		localFile = pro.getProperty("localFile");
		copyFile = pro.getProperty("copyFile");
	}
	
	public static void copyFile(String oldFilePath, String newDirPath) {
		try {
			System.out.println("************************oldFilePath="+oldFilePath);
			int bytesum = 0;
			int byteread = 0;
			
			File oldfile = new File(oldFilePath);
			File newDir = new File(newDirPath);
			if (!newDir.exists()) {
				newDir.mkdirs();
			}
			// The file name is joined without a separator, so newDirPath must end with one:
			// /tmp/out/ plus a.doc gives /tmp/out/a.doc, but /tmp/out gives /tmp/outa.doc.
			newDirPath = newDirPath + oldfile.getName();
			
			System.out.println("************************newFilePath="+newDirPath);
			
			// The target directory is created before this check, so a missing source still leaves
			// the directory behind. An existing target file is overwritten.
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldFilePath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newDirPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}else{
				System.out.println("~~~~~~~~~~~~^^^^^~~~~~~~~~ file is null");
			}
			
		} catch (Exception e) {
			System.out.println("复制文件操作出错");
			e.printStackTrace();
		}

	}
}
