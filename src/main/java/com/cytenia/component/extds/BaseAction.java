/*
 * Runs a configured query against an extension data source and returns each result row as a string
 * array. The setters supply the configuration. setListHeader splits the semicolon-separated header
 * and fixes the column count, setParamsNum sets how many positional parameters are bound, and
 * setQuerySql supplies the statement. search opens a connection per call, wraps each bound value
 * in % wildcards, reads cols columns per row, logs any failure and closes the connection in
 * finally.
 */
package com.cytenia.component.extds;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>扩展自定义数据源接口基方法</p>
 * 
 */
public class BaseAction implements Action{
	private Log log = LogFactory.getLog(BaseAction.class.getName());

	private DataSource ds;
	
	/*
	 * 字段列表，格式：第x个字段;第y个字段;...
	 */
	private String listHeader;
	
	/**
	 * 元素字符串
	 */
	private String[] listHeaderArr;
	
	/*
	 * 查询参数个数，默认为1,设为0时则需要将查询条件从querySql中去掉
	 */
	private String paramsNum="1";
	
	/**
	 * Number of columns read from each row; it stays 1 until setListHeader receives a non-null
	 * header.
	 */
	private int cols=1;
	
	private String querySql;
	
	private int linkIndex=0;
	
	private int queryIndex=0;
	
	public DataSource getDs() {
		return ds;
	}
	public String getListHeader() {
		return listHeader;
	}
	
	public String[] getListHeaderArr() {
	    return listHeaderArr;
	}
	
	public String getParamsNum() {
		return paramsNum;
	}
	
	public String getQuerySql() {
		return querySql;
	}
	
	public int getLinkIndex() {
		return linkIndex;
	}
	
	public int getQueryIndex() {
		return queryIndex;
	}
	
	/**
	 * 查询
	 */
	public List search(String[] params) 
	{
		Connection conn = getDs().getConnection();	
	    List l = new ArrayList();
	    String sql = getQuerySql();
		try 
		{
			// The stored SQL may carry &lt; and &gt; escapes. They are turned back into < and >
			// before the statement is prepared.
			PreparedStatement pstmt = conn.prepareStatement(replaceSpecialChar(sql));
			// A paramsNum that is not an integer leaves pnum at 0, so nothing is bound. params
			// needs at least pnum entries, and a shorter array throws inside the try, which is
			// logged. For example, paramsNum "2" with params {"ab", null} binds "%ab%" and "%%".
			int pnum = 0;
			try {
				pnum = Integer.parseInt(this.paramsNum);
			} catch (Exception ee) {}
			for (int j=0;j<pnum;j++) 
			{
				String p = null == params[j] ? "" : params[j];
				pstmt.setString(j+1, "%" + p + "%");
			}
			String[] row = null;
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) 
			{
				// A fresh array per row keeps every list entry distinct.
				row = new String[this.cols];
				for (int j=0;j<cols;j++) row[j]=rs.getString(j+1);
				l.add(row);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			log.error(e);
		} finally {
			try {
				conn.close();
			} catch (Exception ee) {
				log.error(ee);
			}
		}
		return l;
	}
	
	public void setDs(DataSource ds) {
		this.ds = ds;
	}
	public void setListHeader(String listHeader) 
	{
		this.listHeader = listHeader;
		if (null != listHeader)
		{
		    // String.split drops trailing empty pieces, so "a;b;" gives two columns, while an
		    // empty header gives one empty name and cols 1.
		    this.listHeaderArr = listHeader.split(";");
		    this.cols = this.listHeaderArr.length; 
		}
	}
	public void setParamsNum(String paramsNum) {
		this.paramsNum = paramsNum;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	
	public void setLinkIndex(int linkIndex) {
		this.linkIndex = linkIndex;
	}
	
	public void setQueryIndex(int queryIndex) 
	{
		this.queryIndex = queryIndex;
	}
	
	private String replaceSpecialChar(String s)
	{
		String ret ="";
		// A null querySql throws here, inside search's try, so search logs it and returns an empty
		// list.
		ret = s.replaceAll("&lt;", "<");
		ret = ret.replaceAll("&gt;", ">");
		return ret;
	}
}
