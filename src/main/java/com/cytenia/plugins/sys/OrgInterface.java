package com.cytenia.plugins.sys;

import javax.servlet.http.HttpServletRequest;

/**
 * 部门处理的扩展接口，返回处理是否成功
 */
public interface OrgInterface {
	/**
	 * 当增加部门时候的调用的方法
	 * @param orgId
	 * @param request
	 */
	public String addOrg(String orgId,HttpServletRequest request);

	/**
	 * 当更新部门时候的调用的方法
	 * @param orgId
	 * @param request
	 */
	public String updateOrg(String orgId,HttpServletRequest request);

	/**
	 * 当删除部门时候的调用的方法
	 * @param orgId
	 * @param request
	 */
	public String deleteOrg(String[] orgId,HttpServletRequest request);
}
