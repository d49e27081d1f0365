/*
 * Fetches the menu rows for a given taskdbrid and organisation from CbdbMenuEJBBean, and wraps any
 * failure in a RuntimeException that holds only the message.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.ejb.CbdbMenuEJBBean;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 任务保存左侧菜单BD
 */
public class CbdbMenuBD {
	
	private static Logger logger = Logger.getLogger(CbdbMenuBD.class.getName());
	public CbdbMenuEJBBean cbdbMenuEJBBean = new CbdbMenuEJBBean(); 
	
	/**
	 * 获取菜单列表
	 * @param taskdbrid
	 * @param orgId
	 * @return
	 */
	public List<Object[]> getMenuList(String taskdbrid,String orgId){
		// The null start value is never returned, since the call either assigns the result or
		// throws.
		List<Object[]> menuList = null;
		try{
			menuList =cbdbMenuEJBBean.getMenuList(taskdbrid,orgId);
		}catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
		return menuList;
	}
	
}
