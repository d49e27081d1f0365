/*
 * Stores and reads the per-process, per-task external data source settings held as
 * BPMOutDataSourcePO rows through Hibernate, and runs the configured SQL against either the local
 * database or a named external one. Each Hibernate method calls the inherited begin() before it
 * uses the inherited session, and closes that session in finally. The query methods return raw
 * Object[] rows whose column order is fixed by their select lists. The two execute methods split a
 * '|'-separated SQL string, bind positional string parameters chosen by statement sequence number,
 * and report success as a boolean instead of throwing.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.extds.DBTools;
import com.cytenia.ezoffice.bpm.po.BPMOutDataSourcePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.ezform.bd.FormDataBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class BPMOutDataSourceBD extends HibernateBase{

	private static Logger logger = Logger.getLogger(BPMOutDataSourceBD.class
			.getName());
	
	/**
	 * 根据流程ID、环节ID、是否应用后续环节查询出关联的流程外部数据源，判断是插入新的一条，还是更新旧的某条
	 */
	public Long saveBPMOutDataSource(BPMOutDataSourcePO po){
		// -1 marks failure and is returned only if a HibernateException is thrown; otherwise it
		// becomes 1 for an update or the generated identifier for an insert.
		Long result = new Long(-1);
		try {
			begin();
			
			StringBuffer hql = new StringBuffer();
			// These four fields form the lookup key and po's own id is ignored, so saving again
			// with the same key overwrites the stored row instead of inserting a new one.
			hql.append("select po from com.cytenia.ezoffice.bpm.po.BPMOutDataSourcePO po where po.processId =:processId ").
				append("and po.taskId =:taskId and po.isProcessSet =:isProcessSet and po.outDataSourceType =:outDataSourceType ");
			Query query = session.createQuery(hql.toString());
			query.setString("processId", po.getProcessId());
			query.setString("taskId", po.getTaskId());
			query.setLong("isProcessSet", po.getIsProcessSet().longValue());
			query.setString("outDataSourceType", po.getOutDataSourceType());
			
			List list = query.list();
			// Every matching row gets the new SQL, fields and code, while its key fields keep
			// their stored values; the fixed result 1 does not say which row or how many rows
			// changed.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					BPMOutDataSourcePO updatepo = (BPMOutDataSourcePO)list.get(i);
					logger.debug("getOutDataSourceFields--1--->"+updatepo.getOutDataSourceFields());
					updatepo.setOutDataSourceSql(po.getOutDataSourceSql());
					updatepo.setOutDataSourceFields(po.getOutDataSourceFields());
					updatepo.setOutDataSourceCode(po.getOutDataSourceCode());
					logger.debug("getOutDataSourceFields--2--->"+updatepo.getOutDataSourceFields());
					session.update(updatepo);
				}
				result = new Long(1);
			}else{
				// With no match, save assigns the identifier and returns it; the cast requires the
				// mapped id type to be Long.
				result = (Long)session.save(po);
			}
			
			// Writes the updates or the insert to the database before the session is closed in
			// finally.
			session.flush();
			
			logger.debug("result:"+result);
		} catch (HibernateException e) {
			e.printStackTrace();
			result = new Long(-1);
		}finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 根据关联ID，查询出流程外部数据源的Po
	 */
	public BPMOutDataSourcePO getBPMOutDataSourcePO(Long outDataSourceId) {
		// Stays null when load throws a HibernateException, so callers need to check for null.
		BPMOutDataSourcePO po  = null;
		try {
			begin();
			po = (BPMOutDataSourcePO) session.load(
					BPMOutDataSourcePO.class,outDataSourceId); 
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	
	/**
	 * 根据流程ID与环节ID查找到与之关联的外部数据源的列表
	 */
	public List getBPMOutDataSourceList(String processId, String taskId, String isProcessSet) {
		// Returned empty, not null, when the query fails.
		List list = new ArrayList();
		StringBuffer hql = new StringBuffer();
		// Each result row is Object[] {code, sql, fields, type}, in this order.
		hql.append("select po.outDataSourceCode, po.outDataSourceSql, po.outDataSourceFields, po.outDataSourceType ").
			append("from com.cytenia.ezoffice.bpm.po.BPMOutDataSourcePO po ").
			append("where po.processId =:processId and po.taskId =:taskId and po.isProcessSet =:isProcessSet ");
		try {
			begin();
			Query query = session.createQuery(hql.toString());
			query.setString("processId", processId);
			query.setString("taskId", taskId);
			// isProcessSet arrives as text; a null or non-numeric value throws here, the generic
			// handler below catches it, and the empty list is returned.
			query.setLong("isProcessSet", Long.valueOf(isProcessSet).longValue());
			list = query.list();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 根据当前流程ID、环节ID、以及外部数据源使用类型查询出与当前流程／环节关联的流程外部数据源
	 * 
	 * @param processId
	 * @param taskId
	 * @param outDataSourceType
	 * @return List
	 */
	public List getBPMOutDataSourceInfo(String processId, String taskId, String outDataSourceType) {
		List list = new ArrayList();
		StringBuffer hql = new StringBuffer();
		// Rows are Object[] {code, sql, fields, isProcessSet}; unlike getBPMOutDataSourceList,
		// this filters by usage type and does not constrain isProcessSet, so both kinds of rows
		// can come back.
		hql.append("select po.outDataSourceCode, po.outDataSourceSql, po.outDataSourceFields, po.isProcessSet ").
			append("from com.cytenia.ezoffice.bpm.po.BPMOutDataSourcePO po ").
			append("where po.processId =:processId and po.taskId =:taskId and po.outDataSourceType =:outDataSourceType ");
		try {
			begin();
			Query query = session.createQuery(hql.toString());
			query.setString("processId", processId);
			query.setString("taskId", taskId);
			query.setString("outDataSourceType", outDataSourceType);
			list = query.list();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
 	 * 根据外部数据源类型，执行相关操作（添加、修改、删除）
 	 * 
 	 * @param String dataSource 		    外部数据源
 	 * @param String executeSql                        需要执行的SQL语句，多条以“|”分隔
 	 * @param String outDataSourceFields           外部数据源对应的流程变量的名称
 	 * @param String paramFieldValue             以“,”分隔的“SQL序号|参数值”
	*/
	public boolean executeOperateBySql(String dataSource, String executeSql, 
														String outDataSourceFields, String paramFieldValue) {
		boolean result = false;
		logger.debug("dataSource--executeOperateBySql--->"+dataSource);
		// 'localDataSource' selects the application's own database through DbOpt; any other value
		// is passed to DBTools as the name of an external source. A null dataSource throws here,
		// outside the try.
		if (dataSource.equals("localDataSource")) {
			DbOpt dbopt = new DbOpt();
			Connection conn = null;
      		PreparedStatement pstmt = null;
			try {
				conn = dbopt.getConnection();
				
				// Statements run in order, one PreparedStatement each; an exception in one
				// statement skips the rest and returns false, while the statements before it have
				// already run and no rollback is issued here.
				String[] executeSqlObj = executeSql.split("\\|");
				for (int m = 0; m < executeSqlObj.length; m++) {
					logger.debug("executeSqlObj["+m+"]--executeOperateBySql--->"+executeSqlObj[m]);
					
					pstmt = conn.prepareStatement(executeSqlObj[m]);
					
					// Parameters are bound only when outDataSourceFields is non-empty; otherwise
					// any '?' placeholders stay unbound.
					if (!CommonUtils.isEmpty(outDataSourceFields)) {
						// paramFieldValue is a ',' list of 'seq|value'. For statement m, pairs
						// whose seq equals m+1 bind in order to placeholders 1, 2, ...; any other
						// pair resets the index to 1. Example: '1|a,1|b,2|c' binds a→1 and b→2 for
						// statement 1, and c→1 for statement 2. Pairs for one statement must be
						// contiguous, since '1|a,2|c,1|b' would bind b to placeholder 1 again.
						String[] paramFieldObj = paramFieldValue.split(",");
						int num = 1;
						for (int i = 0; i < paramFieldObj.length; i++) {
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql--->"+paramFieldObj[i]);
							// Only the first two '|' parts are used, so a value containing '|' or
							// ',' is cut short; a matching pair without '|' throws
							// ArrayIndexOutOfBoundsException.
							String[] real_paramValue = paramFieldObj[i].toString().split("\\|");
							if(((m+1)+"").equals(real_paramValue[0])){
								pstmt.setString(num, real_paramValue[1]);
								num++;
							}else{
								num = 1;
								continue;
							}
						}
					}
					pstmt.executeUpdate();
					
					pstmt.close();
				}
				// Reached only when every statement ran without an exception.
				result = true;
				
			} catch (Exception e) {
				logger.debug("根据sql语句执行相关操作异常，请检查SQL语句配置！");
				e.printStackTrace();
			} finally {
				// The connection is closed before the helper that supplied it.
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					if (dbopt != null) {
						dbopt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Same flow as the local branch, but the connection comes from the named external
			// source.
			DBTools dbt = new DBTools(dataSource);
			Connection conn = null;
      		PreparedStatement pstmt = null;
			try {
				conn = dbt.getConnection();
				
				String[] executeSqlObj = executeSql.split("\\|");
				for (int m = 0; m < executeSqlObj.length; m++) {
					logger.debug("executeSqlObj["+m+"]--executeOperateBySql--->"+executeSqlObj[m]);
					
					pstmt = conn.prepareStatement(executeSqlObj[m]);
					
					if (!CommonUtils.isEmpty(outDataSourceFields)) {
						String[] paramFieldObj = paramFieldValue.split(",");
						int num = 1;
						for (int i = 0; i < paramFieldObj.length; i++) {
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql--->"+paramFieldObj[i]);
							String[] real_paramValue = paramFieldObj[i].toString().split("\\|");
							if(((m+1)+"").equals(real_paramValue[0])){
								pstmt.setString(num, real_paramValue[1]);
								num++;
							}else{
								num = 1;
								continue;
							}
						}
					}
					pstmt.executeUpdate();
					
					pstmt.close();
				}
				result = true;
				
			} catch (Exception e) {
				logger.debug("根据sql语句执行相关操作异常，请检查SQL语句配置！");
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					if (dbt != null) {
						dbt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
 	 * 根据外部数据源类型，执行相关操作（添加、修改、删除）
 	 * 
 	 * @param String dataSource 		    外部数据源
 	 * @param String executeSql                        需要执行的SQL语句，多条以“|”分隔
 	 * @param String outDataSourceFields           外部数据源对应的流程变量的名称
 	 * @param List paramFieldValueList    {SQL序号, 参数值} 数组的列表
 	 * 
 	 * 因sqlserver 无sequence对象,所以新增语句使用主键值sqlsequence
 	 * 
	*/
	public boolean executeOperateBySql2(String dataSource, String executeSql, 
														String outDataSourceFields, List paramFieldValueList) {
		boolean result = false;
		logger.debug("dataSource--executeOperateBySql--->"+dataSource);
		if (dataSource.equals("localDataSource")) {
			// Only when the reported database type contains 'mssqlserver' is a key generated for
			// the 'sqlsequence' placeholder.
			String databaseType = SystemCommon.getDatabaseType();
			logger.debug("databaseType--executeOperateBySql--->"+databaseType);
			DbOpt dbopt = new DbOpt();
			String sqlseq = "" ;
			if(databaseType.indexOf("mssqlserver")>=0){
				FormDataBD fbd = new FormDataBD();
				try {
					// One key is fetched per call, before the loop, so every statement in this
					// call receives the same value; if fetching fails, sqlseq stays empty and the
					// placeholder is replaced by nothing.
					sqlseq = fbd.getPrimaryKeyId(databaseType, dbopt);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				logger.debug("sqlseq--executeOperateBySql--->"+sqlseq);
			}
			Connection conn = null;
      		PreparedStatement pstmt = null;
			try {
				conn = dbopt.getConnection();
				
				String[] executeSqlObj = executeSql.split("\\|");
				for (int m = 0; m < executeSqlObj.length; m++) {
					String execsql = executeSqlObj[m];
					if(execsql.indexOf("sqlsequence")>-1){
						execsql = execsql.replaceAll("sqlsequence", sqlseq);
						logger.debug("execsql"+"--executeOperateBySql--->"+execsql);
					}
					logger.debug("executeSqlObj["+m+"]--executeOperateBySql--->"+executeSqlObj[m]);
					// Only SQL Server prepares the substituted text; other databases prepare the
					// statement exactly as configured.
					if(databaseType.indexOf("mssqlserver")>=0){
						pstmt = conn.prepareStatement(execsql);
					}else{
						pstmt = conn.prepareStatement(executeSqlObj[m]);
					}
					
					
					// Binding works as in executeOperateBySql, but each list entry is Object[]
					// {seq, value}. Both parts are turned into strings by concatenation, so seq
					// may be an Integer or a String, and a null value is bound as the text 'null'.
					// Entries for one statement must still be contiguous.
					if (!CommonUtils.isEmpty(outDataSourceFields)) {
						int num = 1;
						for (int i = 0; i < paramFieldValueList.size(); i++ ) {
							Object[] paraobj = (Object[])paramFieldValueList.get(i);
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql---> paraobj 0"+paraobj[0]);
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql--->paraobj 1"+paraobj[1]);
							if(((m+1)+"").equals(paraobj[0]+"")){
								pstmt.setString(num, paraobj[1]+"");
								num++;
							}else{
								num = 1;
								continue;
							}
						}
					}
					pstmt.executeUpdate();
					
					pstmt.close();
				}
				result = true;
				
			} catch (Exception e) {
				logger.debug("根据sql语句执行相关操作异常，请检查SQL语句配置！");
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					if (dbopt != null) {
						dbopt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// External branch: no key substitution, so statements are prepared as given;
			// parameters are bound as above.
			DBTools dbt = new DBTools(dataSource);
			Connection conn = null;
      		PreparedStatement pstmt = null;
			try {
				conn = dbt.getConnection();
				
				String[] executeSqlObj = executeSql.split("\\|");
				for (int m = 0; m < executeSqlObj.length; m++) {
					logger.debug("executeSqlObj["+m+"]--executeOperateBySql--->"+executeSqlObj[m]);
					
					pstmt = conn.prepareStatement(executeSqlObj[m]);
					
					if (!CommonUtils.isEmpty(outDataSourceFields)) {
						int num = 1;
						for (int i = 0; i < paramFieldValueList.size(); i++ ) {
							Object[] paraobj = (Object[])paramFieldValueList.get(i);
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql---> paraobj 0"+paraobj[0]);
							logger.debug("paramFieldObj["+i+"]--executeOperateBySql--->paraobj 1"+paraobj[1]);
							if(((m+1)+"").equals(paraobj[0]+"")){
								pstmt.setString(num, paraobj[1]+"");
								num++;
							}else{
								num = 1;
								continue;
							}
						}
					}
					pstmt.executeUpdate();
					
					pstmt.close();
				}
				result = true;
				
			} catch (Exception e) {
				logger.debug("根据sql语句执行相关操作异常，请检查SQL语句配置！");
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				try {
					if (dbt != null) {
						dbt.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
