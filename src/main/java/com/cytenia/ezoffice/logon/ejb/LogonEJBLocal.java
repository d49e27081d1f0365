package com.cytenia.ezoffice.logon.ejb;

import java.util.HashMap;

import javax.ejb.EJBLocalObject;

/**
 * 登陆系统验证接口类
 */
public interface LogonEJBLocal extends EJBLocalObject {

	/**
	 * 登陆方法
	 * @param userAccount 账号
	 * @param password 密码
	 * @param empAddr 登陆地址
	 * @param datasource 数据源编码
	 * @param datasourcename 数据源名称
	 * @return HashMap
	 */
	HashMap<Object, Object> logon(String userAccount, String password, String empAddr, String datasource, String datasourcename) throws Exception;

}
