package com.cytenia.plugins.sys;

import javax.servlet.http.HttpServletRequest;

/**
 * 登录验证完后需要调用的接口
 */
public interface LoginInterface {
	/**
	 * 完成登录需要处理的业务逻辑
	 * @param userId
	 * @param orgId
	 * @param request
	 * @return result
	 */
	public String execute(String userId,String orgId,HttpServletRequest request);

}
