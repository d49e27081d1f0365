package com.cytenia.plugins.sys;

import javax.servlet.http.HttpServletRequest;

/**
 * 群组处理的扩展接口，返回处理是否成功
 */
public interface GroupInterface {
	/**
	 * 当增加群组时候的调用的方法
	 * @param groupId
	 * @param request
	 */
	public String addGroup(String groupId,HttpServletRequest request);

	/**
	 * 当更新群组时候的调用的方法
	 * @param groupId
	 * @param request
	 */
	public String updateGroup(String groupId,HttpServletRequest request);

	/**
	 * 当删除群组时候的调用的方法
	 * @param groupId
	 * @param request
	 */
	public String deleteGroup(String[] groupId,HttpServletRequest request);
}
