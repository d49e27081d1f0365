package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.component.config.PropertiesUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Each render returns the view name and passes its data through request attributes.
 */
public interface IPortlet {
	
	/**
	 * 各模块显示数量的常量
	 */
	public final static int RECORD_NUM = 5;
	public final static int IMG_NUM = 5;
	/**
	 * This is read once when the interface loads and prefixes every portlet link.
	 */
	public static final String rootPath = PropertiesUtil.getInstance().getRootPath();
	
	/**
	 * 渲染部件
	 * @param portletSettingId
	 * @param portletType
	 * @param request
	 * @param isLogin
	 * @return 部件类型
	 * @throws Exception
	 */
	public String render(String portletSettingId,String portletType,HttpServletRequest request,boolean isLogin) throws Exception;
}
