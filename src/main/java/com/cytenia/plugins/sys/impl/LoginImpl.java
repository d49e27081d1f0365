/*
 * Default login hook: prints a marker and always returns "0", using none of its arguments.
 */
package com.cytenia.plugins.sys.impl;

import com.cytenia.plugins.sys.LoginInterface;

import javax.servlet.http.HttpServletRequest;

/**
 * 自定义实现类，登录验证完后的处理以及是否成功
 */
public class LoginImpl implements LoginInterface{

	public String execute(String userId,String orgId,HttpServletRequest request){
		String result="0";
		System.out.println("--execute--success--");
		return result;
	}
	
}
