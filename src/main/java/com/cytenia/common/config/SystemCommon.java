/*
 * Lazily caches the database type and real-time message setting from ConfigReader constants; a
 * getter that finds its value null calls init(), which loads both.
 */
package com.cytenia.common.config;

import com.cytenia.component.config.ConfigReader;

public class SystemCommon {
	/** 数据库的类型oracle,mssqlserver,mysql */
	private static String databaseType;
	/** RTX使用配置 */
	private static String useRTX;
	/** 获得数据库类型*/
	public static String getDatabaseType() {
		if (databaseType==null)
			init();
		return databaseType;
	}
	public static String getUseRTX() {
		if (useRTX==null)
			init();
		return useRTX;
	}
	private static void init() {
		databaseType=ConfigReader.DATABASE_TYPE;
		
		useRTX=ConfigReader.REALTIMEMESSAGE_USE;
	}
	public static void main(String[] args) {
	}
}
