package com.cytenia.plugins.sys;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户处理的扩展接口，返回处理是否成功
 */
public interface UserInterface {
	/**
	 * 当增加用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String addUser(String userId,HttpServletRequest request);

	/**
	 * 当更新用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String updateUser(String userId,HttpServletRequest request);

	/**
	 * 当删除用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String deleteUser(String[] userId,HttpServletRequest request);
	
	/**
	 * 当禁用用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String disableUser(String[] userId,HttpServletRequest request);
	
	/**
	 * 当休眠用户时候的调用的方法
	 * @param userId
	 */
	public String sleepUser(String[] userId);	

	/**
	 * 当启用用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String enableUser(String[] userId,HttpServletRequest request);	
	
	/**
	 * 当激活(休眠用户激活)用户时候的调用的方法
	 * @param userId
	 * @param request
	 */
	public String enableSleepUser(String[] userId,HttpServletRequest request);	
	
}
