/*
 * Connection settings and a JDBC connection for an extension data source.
 */
package com.cytenia.component.extds;

import java.sql.Connection;

/**
 * <p>扩展自定义数据源接口</p>
 * 
 */
public interface DataSource {
	/**
	 * DBTools treats a null return as a failed connection.
	 */
	public Connection getConnection();
	
	public String getDriverName();//jdbc:别名
	
	public String getType();
	
	public String getHost();//主机名称
	
	public String getPort();//端口
	
	public String getDbname();//数据库名
	
	public String getUrl();//连接server
	
	public String getUserName();//用户名
	
	public String getPassword();//密码
	
}
