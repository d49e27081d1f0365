/*
 * Loads the page, service and no-session URL lists from EZ_SECU_PAGELIST into static lists on the
 * first getInstance call. The getters hand out those same list objects. addPageWhiteList writes a
 * page row and also appends it to the in-memory list, so no reload is needed. addPageWhiteList_bar
 * only writes a row to EZ_SECU_ERRORCLIENT.
 */
package com.cytenia.component.security;

import cn.com.fcsoft.util.Logger;

import com.cytenia.common.db.Dbutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名：SecurityList<br>
 * 描 述：
 * <pre>
 *    白名单初始化类，初始化用户授权后可直接访问的PAGE、SERICE、当前会话加密控制时可直接访问的PAGE／SERVICE
 * </pre>
 */

public class SecurityList {
	// 获取该类唯一实例，实现单例模式
	private static SecurityList secuInstance = null;
	// 页面访问白名单
	private static List pageWhiteList = null;
	// Service访问白名单
	private static List serviceWhiteList = null;
	// 无会话限制的白名单
	private static List nosessionWhiteList = null;
	// 允许检测的页面白名单
	private static List checkPageList = null;
	//页面特殊字符白名单
	private static Map checkSqlMap = null;
	//页面特殊字符白名单
	private static Map checkSciptMap = null;
	
	/**
	 * 创建 SecurityList 的一个新实例。
	 */
	private SecurityList() {
		initWhiteList();
	}

	/**
	 * 方法名：getInstance<br>
	 * 描述：获取实例。
	 * @return SecurityList
	 */
	public static SecurityList getInstance() {
		// The instance is created lazily and the database is read at that moment. Later calls
		// return the same object without querying again.
		if(secuInstance==null)
			secuInstance = new SecurityList();
		return secuInstance;
	}

	/**
	 * 方法名：getPageWhiteList<br>
	 * 描述：获取页面访问白名单。
	 * @return List
	 */
	public List getPageWhiteList() {
		return pageWhiteList;
	}

	/**
	 * 方法名：getServiceWhiteList<br>
	 * 描述：获取Service访问白名单。
	 * @return List
	 */
	public List getServiceWhiteList() {
		return serviceWhiteList;
	}
	
	public List getNosessionWhiteList() {
		return nosessionWhiteList;
	}

	/**
	 * 方法名：initWhiteList<br>
	 * 描述：初始化白名单。
	 */
	public void initWhiteList() {
		// Each call builds fresh lists instead of clearing the old ones, so calling initWhiteList
		// again reloads the table without duplicates. A list a caller got from a getter earlier
		// still holds the previous contents.
		pageWhiteList = new ArrayList();
		serviceWhiteList = new ArrayList();
		nosessionWhiteList = new ArrayList();
		checkPageList = new ArrayList();
		checkSqlMap = new HashMap();
		checkSciptMap = new HashMap();
		Dbutil dbutil = null;
		// One query serves all three lists and only :type differs: 1 fills the page list, 2 the
		// service list and 3 the no-session list.
		String pageWhitesql = " SELECT  SECU_URL FROM  EZ_SECU_PAGELIST  WHERE LIST_TYPE=:type ";
		String checksql = " SELECT  SECU_URL,SQL_FIELDS,SCRIPT_FIELDS  FROM  EZ_SECU_CHECK_PAGELIST ";		
		Map pageTypeParams = new HashMap();
		pageTypeParams.put("type",new Integer(1));
		Map serviceTypeParams = new HashMap();
		serviceTypeParams.put("type",new Integer(2));
		Map nosessionTypeParams = new HashMap();
		nosessionTypeParams.put("type",new Integer(3));
		dbutil = new Dbutil();		
		try {
			List _pageWhiteList=dbutil.getDataListBySQL(pageWhitesql,pageTypeParams);			
			Object[] obj = null;
			if(_pageWhiteList!=null&&_pageWhiteList.size()>0){
				for(int i = 0; i < _pageWhiteList.size(); i++){
					obj = (Object[])_pageWhiteList.get(i);
					// Rows come back as Object arrays with SECU_URL at index 0. Concatenating with
					// "" turns a null column into the text "null" rather than failing.
					pageWhiteList.add(obj[0]+"");
				}
			}
			
			List _serviceWhiteList=dbutil.getDataListBySQL(pageWhitesql,serviceTypeParams);
			if(_serviceWhiteList!=null&&_serviceWhiteList.size()>0){
				int i1 = _serviceWhiteList.size();
				for(int i = 0; i < _serviceWhiteList.size(); i++){
					obj = (Object[])_serviceWhiteList.get(i);
					serviceWhiteList.add(obj[0]+"");
				}
			}			
			List _nosessionWhiteList=dbutil.getDataListBySQL(pageWhitesql,nosessionTypeParams);
			if(_nosessionWhiteList!=null&&_nosessionWhiteList.size()>0){
				int i1 = _nosessionWhiteList.size();
				for(int i = 0; i < _nosessionWhiteList.size(); i++){
					obj = (Object[])_nosessionWhiteList.get(i);
					nosessionWhiteList.add(obj[0]+"");
				}
			}	
			
		}catch(Exception ex){
			// An exception in any query skips the remaining loads. Lists filled before it keep
			// their rows and the rest stay empty.
			ex.printStackTrace();
		}
	}
	
	/**
	 * 方法名：addPageWhiteList<br>
	 * 描述：将指定URL加入白名单。
	 * @param targetPage
	 */
	public void addPageWhiteList(String targetPage,String client_url) {
		String sql = "INSERT INTO  EZ_SECU_PAGELIST (SECU_URL,CLIENT_URL,LIST_TYPE)VALUES(:targetPage,:client_url,:type)";		
		Map params = new HashMap();
		params.put("targetPage", targetPage);
		params.put("client_url", client_url);
		params.put("type", new Integer(1));
		Dbutil dbutil = null;		
		try {
			dbutil = new Dbutil();
			boolean result = dbutil.excuteBySQLWithVarMap(sql,params);
			// The URL is added in memory whatever the returned flag says, and is skipped only when
			// the insert throws.
			pageWhiteList.add(targetPage);
			Logger.debug("result:" + result);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 方法名：addPageWhiteList_bar<br>
	 * 描述：访问限制条件下，访问由白名单漏洞引起的错误日志记录。
	 * @param targetPage
	 */
	public void addPageWhiteList_bar(String targetPage,String client_url) {
		// Writes a LIST_TYPE 9 row to a separate table. Nothing in memory changes, and any
		// exception is discarded without output.
		String sql = "INSERT INTO  EZ_SECU_ERRORCLIENT (SECU_URL,CLIENT_URL,LIST_TYPE)VALUES(:targetPage,:client_url,:type)";		
		Map params = new HashMap();
		params.put("targetPage", targetPage);
		params.put("client_url", client_url);
		params.put("type", new Integer(9));
		Dbutil dbutil = null;		
		try {
			dbutil = new Dbutil();
			dbutil.excuteBySQLWithVarMap(sql,params);
		}catch(Exception ex){
		}
	}
	
}
