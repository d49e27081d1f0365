package com.cytenia.common.db;

import com.cytenia.common.hibernate.HibernateBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Class Comment. 通过HQL或SQL查询，对数据库表中的记录进行操作
 **/
public class Dbutil extends HibernateBase {
	/**
	 * Every public method calls begin() first. In finally it closes session and nulls session and
	 * transaction, so the next call starts fresh. An instance must not run two calls at once.
	 */
	private static Logger logger = Logger.getLogger(Dbutil.class.getName());

	public Long savePO(Object obj, String className) throws Exception {
		Long result = new Long(-1);

		begin();

		try {
			// The cast requires the mapped id type to be Long.
			result = (Long) session.save(obj);
			// Sends the insert SQL before the session is closed in finally.
			session.flush();
		} catch (Exception e) {
			logger.error("-------------savePO出错", e);
			e.printStackTrace();
			logger.error("className:" + className);
			logger
					.error("------------savePO出错------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	public Long savePO(Object obj) throws Exception {
		Long result = new Long(-1);

		begin();

		try {
			result = (Long) session.save(obj);
			session.flush();
		} catch (Exception e) {
			logger.error("-------------savePO出错", e);
			e.printStackTrace();
			logger
					.error("------------savePO出错------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 更新 po.
	 * 
	 * @param obj
	 *            java.lang.Object
	 * @return java.lang.Long
	 */
	public Long updatePO(Object obj, Long id) throws Exception {
		Long result = new Long(-1);

		begin();

		try {
			// Returns the given id on success. Errors are logged with the id and rethrown.
			session.update(obj, id);
			session.flush();
			result = id;
		} catch (Exception e) {
			logger.error("-------------updatePO出错", e);
			e.printStackTrace();
			logger.error("-------------error id:" + id);
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	public List getDataListByHQL(String hql, Map vamp) throws Exception {
		List list = new ArrayList();

		begin();

		Query searchQuery = null;

		try {
			searchQuery = session.createQuery(hql);

			// vamp must not be null, because buildSearch iterates it directly.
			buildSearch(searchQuery, vamp);
			list = searchQuery.list();
			session.flush();
		} catch (Exception e) {
			logger.error("-------------getListByHQL出错", e);
			e.printStackTrace();
			logger.error("error hql :" + hql);
			logger
					.error("-----------------------------------------------");
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	public Object loadPO(String id, String className) throws Exception {
		Object po = null;

		begin();

		// className must be fully qualified, and id must parse as a Long or NumberFormatException
		// is thrown.
		Class poclass = Class.forName(className);

		try {
			// Hibernate load may hand back an uninitialized proxy. The session closes in finally,
			// so lazy state may not be readable afterwards.
			po = session.load(poclass, new Long(id));
		} catch (Exception e) {
			logger.error("-------------loadPO出错", e);
			logger.error("-------------error id:" + id);
			e.printStackTrace();
			transaction.rollback();
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	
	public List getDataListBySQL(final String sql, Map varMap) throws Exception {
		logger.debug("getDataListBySQL sql:"+sql);
		// Parameters are only logged here; binding happens in setVarMap.
		if (varMap != null) {
			for (Iterator it = varMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey() + "";
				Object value = entry.getValue();
				logger.debug("getDataListBySQL key:"+key+"  value:"+value);
			}
		}
		List result = new ArrayList();
		begin();
		Connection conn = session.connection();
		ResultSet rs = null;

		NamedParameterStatement namedParameter = null;

		try {
			namedParameter = new NamedParameterStatement(conn, sql);
			namedParameter.setVarMap(varMap);
			rs = namedParameter.executeQuery();

			ResultSetMetaData rsmd = rs.getMetaData();

			int columnCount = rsmd.getColumnCount();

			String needDATETIME = "";

			Date date = new Date();
			String colunTypeName = "";
			for (int i = 1; i <= columnCount; i++) {
				colunTypeName = rsmd.getColumnTypeName(i);

				if (colunTypeName != null
						&& colunTypeName.toUpperCase().equals("DATE")) {
					// DATE positions are wrapped in commas, e.g. columns 2 and 5 give ",2,,5,", so
					// a lookup for 2 cannot match 12.
					needDATETIME += "," + i + ",";
				}
			}

			date = new Date();

			while (rs.next()) {
				Object[] obj = new Object[columnCount];

				for (int i = 1; i <= columnCount; i++) {
					// Values are fetched by column position, so columns sharing a name each keep
					// their own value. SQL NULL becomes "", and DATE
					// columns come back as Timestamp so the time part is kept.
					if (rs.getString(i) != null) {
						if (needDATETIME.indexOf("," + i + ",") >= 0) {
							obj[i - 1] = rs.getTimestamp(i);
						} else {
							obj[i - 1] = rs.getObject(i);
						}
					} else {
						obj[i - 1] = "";
					}
				}
				result.add(obj);
			}

			return result;
		} catch (Exception e) {
			System.out.print("error sql:" + sql);
			logger.error("-------------getDataListBySQL出错", e);
			e.printStackTrace();
			logger.error("-------------------------------");
			// Errors are logged and the rows read so far, possibly none, are returned instead of
			// thrown.
			return result;
		} finally {
			if (namedParameter != null) {
				namedParameter.close();
				namedParameter = null;
			}

			// The connection taken from the session is closed before the session itself.
			conn.close();
			conn = null;

			session.close();
			session = null;
			transaction = null;
		}
	}

	public Object[] getFirstDataBySQL(final String sql, Map varMap)
			throws Exception {
		Object[] result = null;

		List list = getDataListBySQL(sql, varMap);

		// Returns null when no row comes back, including after a logged failure.
		if (list != null && list.size() > 0) {
			result = (Object[]) list.get(0);
		}

		return result;
	}

	public Object[] getFirstDataByHQL(final String hql, Map varMap)
			throws Exception {
		Object[] result = null;

		List list = getDataListByHQL(hql, varMap);

		if (list != null && list.size() > 0) {
			Object obj = list.get(0);
			// HQL single-column selects return bare objects. Wrapping them lets callers always
			// index an array.
			if (obj instanceof Object[])
				result = (Object[]) obj;
			else
				result = new Object[] { obj };
		}

		return result;
	}

	/**
	 * SQL格式:update table set col1=:col1Key,col2=:col2Key where col3=:col3Key
	 * 
	 * 其中:col1Key也可写作:col1 ;但仅限于字段名与参数名一致的情况
	 */
	public boolean excuteBySQLWithVarMap(String sql, Map varMap)
			throws Exception {
		begin();
		Connection conn = session.connection();

		NamedParameterStatement namedParameter = new NamedParameterStatement(
				conn, sql);

		boolean result = false;

		try {

			namedParameter.setVarMap(varMap);

			// Returns whatever NamedParameterStatement.execute reports. On error, false is
			// returned and nothing is thrown.
			result = namedParameter.execute();
		} catch (Exception e) {
			logger.error("---------excuteBySQLWithVarMap出错", e);
			e.printStackTrace();
			logger.error("ejb errorsql:" + sql);
			logger.error("------------------------------------");
			return result;
		} finally {
			if (namedParameter != null) {
				namedParameter.close();
				namedParameter = null;
			}
			conn.close();
			conn = null;

			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	public boolean batch_excuteBySQLWithVarMap(String sql, List<Map> list)
	throws Exception {
    begin();
    Connection conn = session.connection();
    
    NamedParameterStatement namedParameter = new NamedParameterStatement(
        conn, sql);
    
    boolean result = false;
    
    try {
    	// One statement is rebound for each map, and result reflects only the last execute. A null
    	// or empty list runs nothing and returns false. A failure stops at that map, and earlier
    	// executions are not undone here.
    	if(list != null && list.size()>0){
    		for(Map varMap : list){
        	 namedParameter.setVarMap(varMap);
        	 result = namedParameter.execute();
    	 	} 
    	} 
    } catch (Exception e) {
    	 result = false;
    	logger.error("---------excuteBySQLWithVarMap出错", e);
        e.printStackTrace();
        logger.error("ejb errorsql:" + sql);
        logger.error("------------------------------------");
        return result;
    } finally {
        if (namedParameter != null) {
         namedParameter.close();
         namedParameter = null;
      }
      conn.close();
      conn = null;
      
      session.close();
      session = null;
      transaction = null;
    }
    return result;
}


	/**
	 * 组装查询条件
	 * 
	 * @throws HibernateException
	 */
	private void buildSearch(Query searchQuery, Map paramap)
			throws HibernateException {
		for (Iterator it = paramap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = entry.getKey() + "";
			Object value = entry.getValue();

			// Collections and Object[] bind as parameter lists, Character as char, and Date as a
			// timestamp that keeps the time. Anything else goes through setParameter.
			if (value instanceof Collection)
				searchQuery.setParameterList(key, (Collection) value);
			else {
				if (value instanceof Object[]) {
					searchQuery.setParameterList(key, (Object[]) value);
				} else {
					if (value instanceof Character)
						searchQuery.setCharacter(key, ((Character) value)
								.charValue());
					else {
						if (value instanceof Date)
							searchQuery.setTimestamp(key, (Date) value);
						else
							searchQuery.setParameter(key, value);
					}
				}
			}
		}
	}
}
