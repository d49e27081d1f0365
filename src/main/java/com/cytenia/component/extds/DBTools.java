/*
 * A query helper bound to one named data source, extending DbOpt. Its openConnection override
 * takes the connection from the application's DataSourceBase when the name is "localDataSource",
 * or otherwise from the data-source service registered under that name in GlobalObject's registry.
 * The three query overrides reject any statement that sql_inj flags before delegating, and both
 * update entry points throw. Static helpers split and replace on a literal delimiter, and the
 * keyword checks rely on split.
 */
package com.cytenia.component.extds;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customdb.common.util.ExecuteUpdate;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 
 * 数据公共操作类
 * 
 */
public class DBTools extends DbOpt
{
    private static Logger logger = Logger.getLogger(DBTools.class.getName());
    private static final String LOCAL_DATASOURCE = "localDataSource";
    
    private String dsName = null;
    /**
     * Set to true only for the reserved local name, by the constructor and again by
     * checkDataSourceValid.
     */
    private boolean localDS = false;
    
    public String getDsName() {
        return dsName;
    }

    public DBTools(String dsName) {
        this.dsName = dsName;
        localDS = false;
        if (LOCAL_DATASOURCE.equals(dsName)) {
            localDS = true;
        }
    }

    @Override
    protected Connection openConnection() throws Exception {
        java.sql.Connection conn = null;
        if (localDS) {
            javax.sql.DataSource ds = new DataSourceBase().getDataSource();
            conn = ds.getConnection();
        } else {
            Object dsObj = GlobalObject.getServiceByFullname(dsName, com.cytenia.component.extds.DataSource.class);
            com.cytenia.component.extds.DataSource ds = (com.cytenia.component.extds.DataSource) dsObj;
            conn = ds.getConnection();
            // Only the registered-source branch turns a null connection into an SQLException
            // naming the source.
            if (conn == null) {
                throw new SQLException("数据源(" + dsName + ")连接失败。");
            }
        }
        return conn;
    }
    
    public boolean checkDataSourceValid() throws SQLException 
    {
        // A blank name is invalid and the reserved name is valid without opening anything. Any
        // other name opens one connection and closes it at once, so true means a connection could
        // be made at that moment.
        if (dsName == null || "".equals(dsName.trim())) {
            return false;
        }
        if (LOCAL_DATASOURCE.equals(dsName)) {
        	localDS = true;
            return true;
        }
        java.sql.Connection remoteConn = null;
        Object dsObj = GlobalObject.getServiceByFullname(dsName, com.cytenia.component.extds.DataSource.class);
        com.cytenia.component.extds.DataSource ds = (com.cytenia.component.extds.DataSource) dsObj;
        remoteConn = ds.getConnection();
        if (remoteConn == null) {
            return false;
        }
        remoteConn.close();
        remoteConn = null;
        return true;
    }

    public String[] executeQueryToStrArr1(String strSql) throws SQLException,Exception  
    {
    	// The keyword test runs on the whole statement, so substrings in identifiers also reject
    	// it. For example, a column named "updated_at" contains "update" and throws.
    	if( sql_inj(strSql) ) throw new SQLException("非法SQL语句("+strSql+").");
    	return super.executeQueryToStrArr1(strSql);
    }
    
    public String[][] executeQueryToStrArr2(String strSql) throws SQLException, Exception
    {
    	if( sql_inj(strSql) ) throw new SQLException("非法SQL语句("+strSql+").");
    	return super.executeQueryToStrArr2(strSql);
    }
    
    public String[][] executeQueryToStrArr2(String strSql, int columnCount) throws SQLException, Exception
    {
    	if( sql_inj(strSql) ) throw new SQLException("非法SQL语句("+strSql+").");
    	return super.executeQueryToStrArr2(strSql,columnCount);
    }
    
    @Override
    public int executeUpdate(String strSql) throws SQLException,Exception
    {
      throw new SQLException("This method is not implemented.");
    }

    @Override
    public ExecuteUpdate getUpdate() throws SQLException,Exception
    {
    	throw new SQLException("This method is not implemented.");
    }
    
	// 非法SQL字符检测,也可用于WEB输入参数非法字符检测.
	public static boolean sql_inj(String str) {
		if (str == null)
			return false;
		// The input is lowercased, then "workdelete" becomes "workdelett" so that this one word
		// does not match "delete". For example, "select * from workdelete_log" returns false.
		// Other words that contain a keyword still match, such as "character" matching "char".
		String temp = str.toLowerCase();
		if (temp.indexOf("workdelete") != -1) {
			temp = temp.replaceAll("workdelete", "workdelett");
		}

		// Keywords are matched as plain substrings. The list is cut with split below, which treats
		// "|" literally rather than as a regex.
		String inj_str = "exec|insert|delete|update|drop|chr|mid|master|truncate|char|declare";
		String inj_stra[] = split(inj_str, "|");
		for (int i = 0; i < inj_stra.length; i++)
			if (temp.indexOf(inj_stra[i]) >= 0)
				return true;
		return false;
	}
	
	public static boolean sql_inj2(String str) {
		if (str == null)
			return false;
		String temp = str.toLowerCase();
		if (temp.indexOf("workdelete") != -1) {
			temp = temp.replaceAll("workdelete", "workdelett");
		}

		// The broader list adds select, count, and, or, and single characters such as quote, *, %,
		// ;, -, + and comma. So "order" (which contains "or") or "a,b" returns true.
		String inj_str = "'|and|exec|insert|select|delete|update|drop|count|*|%|chr|mid|master|truncate|char|declare|;|or|-|+|,";
		String inj_stra[] = split(inj_str, "|");
		for (int i = 0; i < inj_stra.length; i++)
			if (temp.indexOf(inj_stra[i]) >= 0)
				return true;
		return false;
	}
	
	/**
	 * 分隔字符串
	 * @param source
	 * @param div
	 * @return
	 */
	public static String[] split(String source, String div) {
		// Two passes over the source: the first counts delimiter occurrences to size the array (k
		// occurrences give k+1 slots), and the second fills it. An empty source gives an empty
		// array. Unlike String.split, empty pieces are kept, including trailing ones, so
		// split("a||b|", "|") gives "a", "", "b", "". source must be non-null.
		int arynum = 0;
		int intIdx = 0; 	//div在字符串中的索引		
		int intIdex = 0;	
		int div_length = div.length();
		
		if(source.compareTo("") != 0){
			if(source.indexOf(div) != -1){
				intIdx = source.indexOf(div);
				//计算含有多少个分隔符(div)
				int intCount = 1;
				while(source.indexOf(div, intIdx + div_length) != -1){//找到
					intIdx = source.indexOf(div, intIdx + div_length);
					arynum = intCount;
					intCount++;
				}
				arynum = arynum + 2;
			}else{
				arynum = 1;
			}
		}else{
			arynum = 0;
		}
		intIdx = 0;
		intIdex = 0;
		String[] returnStr = new String[arynum];
		if(source.compareTo("") != 0){
			if(source.indexOf(div) != -1){
				intIdx = source.indexOf(div);
				returnStr[0] = source.substring(0, intIdx);
	
				int intCount = 1;
				while(source.indexOf(div, intIdx + div_length) != -1){//找到
					intIdex = source.indexOf(div, intIdx + div_length);
					returnStr[intCount] = source.substring(intIdx + div_length, intIdex);
					intIdx = source.indexOf(div, intIdx + div_length);
					intCount++;
				}
				returnStr[intCount] = source.substring(intIdx + div_length, source.length());
			}else{
				returnStr[0] = source.substring(0, source.length());
			}
		}
		return returnStr;
	}
	
	/**
	 * 字符替换
	 * @param	str	源字符串
	 * @param	substr	被替换字符
	 * @param	restr	替换字符
	 * @return	替换结果字符串
	 */
	public static String replace(String str,String substr,String restr){
		// Rejoins the split pieces with restr, so every occurrence is replaced literally with no
		// regex. For example, replace("a.b.c", ".", "-") gives "a-b-c", and an empty str gives "".
		String[] tmp = split(str,substr);
		String returnstr = null;
			
		if(tmp.length != 0){
			returnstr = tmp[0];
			for(int i=0;i<tmp.length - 1;i++){
				returnstr = dealNull(returnstr) + restr + tmp[i + 1];
			}
		}
		
		return dealNull(returnstr);
	}
	
	/**
	 * null转为空字符串
	 * @param 	str
	 * @return	String
	 */
	private static String dealNull(String str){
		String returnstr = null;
		
		if(null == str){
			returnstr = "";
		}else
			returnstr = str;
		
		return returnstr;
	}
	
	
	/**
	 * String变量内容包含有可能会攻击sql语句的字符
	 * 用户向表单中防入内容或通过url传入参数的时候，防止用户提交不合法的字符(如：and table，union table)
	 * @param str String	要检查的表单输入参数，如：：url=aa.do?cc=and table，提交方式为post或get
	 * @param isCondition boolean 是否过滤条件，true表示是，false表示否
	 * @return	是否含有非法字符
	 */
	protected boolean isContainInjectSQL(String str,boolean isCondition)
	{
		// The loop condition ends at once for null or empty input, which returns false. Otherwise
		// the input is uppercased and checked against each entry and its uppercase form, so letter
		// case never matters. For example, "Delete" matches "delete".
		if (isCondition)
		{
			String inj_stra[] = { "&#39;", "exec", "insert" ,"delete", "update", "chr", "master", "truncate", "declare",";", "<script", "</" };
			for (int i = 0; i < inj_stra.length && (str != null && !"".equals(str)); i++){
				str = str.toUpperCase();
				if("".equals(inj_stra[i])) //跳过为空的敏感词
					continue;
				if (str.indexOf(inj_stra[i])>-1 || str.indexOf(inj_stra[i].toUpperCase())>-1){
					return true; //包含有非法字符
				}
			}
			
		}else{
			// The non-condition list is much wider: "order by" matches "or", and "1-2" matches
			// "-".
			String inj_stra[] = {"&#39;", "and", "exec", "insert" , "select", "delete", "update", "count(", "*) ", "%", "chr", "master", "truncate", "char", "declare",";", "or", "-", "+", ",", "<script", "</" };
			for (int i = 0; i < inj_stra.length && (str != null && !"".equals(str)); i++){
				str = str.toUpperCase();
				if("".equals(inj_stra[i])) //跳过为空的敏感词
					continue;
				if (str.indexOf(inj_stra[i])>-1 || str.indexOf(inj_stra[i].toUpperCase())>-1){
					return true; //包含有非法字符
				}
			}
		} 
		return false;
	}

}
