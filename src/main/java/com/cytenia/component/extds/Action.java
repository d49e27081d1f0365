package com.cytenia.component.extds;

import java.util.List;

/**
 * <p>扩展自定义数据源接口</p>
 * 
 */
public interface Action {
	
	/**
	 * 获取字段
	 * @return
	 */
	public String[] getListHeaderArr();
	
	/**
	 * 查询
	 * @param params
	 * @return
	 */
	public List search(String[] params);
	/**
	 * 获取超链接字段索引
	 * @return
	 */
	public int getLinkIndex();

	/**
	 * 获取查询条件对应的字段索引
	 * @return
	 */
	public int getQueryIndex();
	
	/**
	 * Returns the query text that search runs. setQuerySql replaces it.
	 */
	public String getQuerySql();

	public void setQuerySql(String sql);
}
