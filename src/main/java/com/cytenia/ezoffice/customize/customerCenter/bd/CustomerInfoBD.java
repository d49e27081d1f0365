/*
 * Forwards customer-record work to the CustomerCenterModEJB through a CustomerMenuEJBProxy: table
 * and field lookups, list and detail queries, inserts, updates, deletes, authorisation and contact
 * links. Each call packs its arguments into a ParameterGenerator in the order the remote method
 * receives them. Most methods catch failures, log them and return their starting value (an empty
 * list, null or ""); saveUpdTabInfo and delTabInfo rethrow instead. A second group reads the
 * database directly through DataSourceBase connections or DbOpt, to build default query filters
 * from request and session data, to check that a field value is unique and to hand out auto-number
 * values. No method keeps state between calls, so they can be called in any order.
 */
package com.cytenia.ezoffice.customize.customerCenter.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.customize.common.util.CustomerMenuEJBProxy;
import com.cytenia.ezoffice.customize.customerCenter.ejb.CustomerCenterModEJBHome;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/** 
 * 类名: CustomerInfoBD 
 * 描述:客户资料信息
 * 功能:客户资料业务处理类
 */
public class CustomerInfoBD {
	/**
	 * Shared by every method; each caught failure is written here as one message between two rows
	 * of asterisks.
	 */
	private static Logger logger = Logger.getLogger(CustomerInfoBD.class
			.getName());
	
	/**
	 * 获取模块对应的客户资料表名
	 * @param centerId:模块id
	 * @return
	 * @throws Exception
	 */
	public String getTableByMod(String centerId) throws Exception {
		// Stays null when the remote call fails, so callers get null rather than an exception even
		// though the method declares one.
		String res = null;
		try {
			try {
				// The generator is sized to the exact argument count, and the order of the put
				// calls is the order the arguments reach the remote method.
				ParameterGenerator pg = new ParameterGenerator(1);
				pg.put(centerId, "String");
				// A new proxy is built on every call from the EJB name, the local interface name
				// and the home class; nothing is cached between calls.
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				// The remote method is chosen by this name string. The result is cast to String,
				// and a failed cast lands in the same catch as a failed call.
				res = (String) ejbProxy.invoke("getTableByMod", pg
						.getParameters());
			} catch (Exception e) {
				// Failures are printed and logged but never rethrown, so the caller only sees the
				// null result.
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getTableByMod information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 获取客户资料中显示在客户列表中的字段
	 * @param tableid:客户资料表id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public List getShowField(String tableid,String domainid) throws Exception {
		// Starts as an empty list, so a failed call gives an empty list. The result is null only
		// if the remote method itself returns null.
		List list = new ArrayList();
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableid, "String");
				pg.put(domainid, "String");
				
				// The remote method receives the table id first and the domain id second, as in
				// the sibling lookups.
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getShowField", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getShowField information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 获取客户资料中显示在高级查询中的字段
	 * @param tableid:客户资料表id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public List getQueryField(String tableid,String domainid) throws Exception {
		// As in getShowField, failure yields the empty list built here.
		List list = new ArrayList();
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableid, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getQueryField", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getQueryField information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 获取关联表的关联字段信息
	 * @param infoId:客户资料id
	 * @param tabId:主表表名
	 * @param fieId:主表关联字段名
	 * @param ptabId:从表表名
	 * @param pfieId:从表关联字段名
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public List queryLinkTab(String infoId,String tabId,String fieId,String ptabId,
			String pfieId,String domainid) throws Exception {
		List list = new ArrayList();
		try {
			try {
				// Six arguments, in this order: record id, main table, main link field, linked
				// table, linked field, domain id.
				ParameterGenerator pg = new ParameterGenerator(6);
				pg.put(infoId, "String");
				pg.put(tabId, "String");
				pg.put(fieId, "String");
				pg.put(ptabId, "String");
				pg.put(pfieId, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("queryLinkTab", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to queryLinkTab information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 根据客户资料表id获取客户资料表名
	 * @param tableId:客户资料表id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public String getTableNameById(String tableId,String domainid) throws Exception {
		// Null on failure, like getTableByMod.
		String res = null;
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableId, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getTableNameById", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getTableNameById information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 根据字段id获取字段名称
	 * @param fieldId:字段id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public String getFieldNamebyId(String fieldId,String domainid) throws Exception {
		// Null on failure; callers should check before using the field name.
		String res = null;
		try {
			try {	
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(fieldId, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getFieldNamebyId", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getFieldNamebyId information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 根据客户资料表id获取客户资料字段信息
	 * @param tableid:客户资料表id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public List getAllFieldByTab(String tableid,String domainid) throws Exception {
		// Empty list on failure.
		List list = new ArrayList();
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableid, "String");
				pg.put(domainid, "String");				
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getAllFieldByTab", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getAllFieldByTab information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 获取客户资料字段值
	 * @param tabName:表名
	 * @param fieName:字段名
	 * @param infoId:id
	 * @param type:字段类型
	 * @return 
	 * @throws Exception
	 */
	public String getFieValue(String tabName,String fieName,String infoId,String type) throws Exception {
		// Starts as "" rather than null, so a failed read is returned as an empty value.
		String res = "";
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(4);
				pg.put(tabName, "String");
				pg.put(fieName, "String");
				pg.put(infoId, "String");
				pg.put(type, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getFieValue", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getFieValue information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 获取客户资料责任人信息
	 * @param tabName:表名
	 * @param infoId:客户资料id
	 * @return
	 * @throws Exception
	 */
	public String getDutyEmp(String tabName,String infoId) throws Exception {
		// "" on failure, the same as when no value exists, so the caller cannot tell the two
		// apart.
		String res = "";
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tabName, "String");
				pg.put(infoId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getDutyEmp", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getDutyEmp information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 获取客户资料责任部门信息
	 * @param tabName:表名
	 * @param infoId:客户资料id
	 * @return
	 * @throws Exception
	 */
	public String getDutyOrg(String tabName,String infoId) throws Exception {
		// "" on failure, as in getDutyEmp.
		String res = "";
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tabName, "String");
				pg.put(infoId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getDutyOrg", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getDutyOrg information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
		
	/**
	 * 查询客户资料列表
	 * @param fieldList:客户资料列表字段信息
	 * @param pama:查询信息
	 * @return
	 * @throws Exception
	 */
	public List queryTab(List fieldList,List pama,int type,Integer currentPage ,Integer volume) throws Exception {
		
		// Starts as null, unlike the other list methods here, so a failed query returns null and
		// callers must check for it.
		List list = null;
		// type picks the remote method: 2 gives queryTabEmp, 3 gives queryTabOrg, and any other
		// value (1, 0, ...) gives queryTab.
		String EJBName = "queryTab";
		if(type==2){
			EJBName = "queryTabEmp";
		}
		else if(type==3){
			EJBName = "queryTabOrg";
		}
		
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				// The lists are registered with List.class as their type, not with the "String"
				// type name used for the plain arguments.
				pg.put(fieldList, List.class);
				pg.put(pama, List.class);
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke(EJBName, pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to queryTab information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 用于排序
	 * @param centerId:中心模块标识
	 * @return
	 */
	private String getOrderstr(String centerId) {
		// Reads the orderstr column of customer_center for one centre id. It returns "" when there
		// is no row.
		Connection conn = null;
		String orderSql0 = "";
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
			PreparedStatement stat = conn
					.prepareStatement("select orderstr from customer_center where center_id=?");
			stat.setString(1, centerId);
			ResultSet rs0 = null;
	
			rs0 = stat.executeQuery();
			// Only the first matching row is read; any further rows are ignored.
			if (rs0.next()) {
				orderSql0 = rs0.getString(1);
			}
			rs0.close();
			// SQL NULL and the literal text "null" both become "", so the value can be appended to
			// SQL without a further check.
			if (orderSql0 == null || "null".equals(orderSql0)) {
				orderSql0 = "";
			}
			stat.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The connection is closed in finally on both paths; a failure while closing is only
			// printed.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return orderSql0;
	}
	
	/**
	 * 客户资料详细信息
	 * @param tabName:表名
	 * @param fieldList:客户资料列表字段信息
	 * @param infoId:客户资料id
	 * @return
	 */
	public List queryTabDetails(String tabName,List fieldList,String infoId) {
		List list = new ArrayList();
		try {
			try {
				// Arguments in order: table name, field list, record id.
				ParameterGenerator pg = new ParameterGenerator(3);
				pg.put(tabName, "String");
				pg.put(fieldList, List.class);
				pg.put(infoId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("queryTabDetails", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to queryTabDetails information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 判断模块下客户资料是否有关联表
	 * @param tableid:客户资料表id
	 * @param domainid:域id
	 * @return 当前模块下有关联表，返回true，否则返回false
	 * @throws Exception
	 */
	public boolean hasLinkTab(String tableid,String domainid)throws Exception {
		// Calls the same remote getLinkTable as the public getLinkTable method and reduces the
		// result to a yes/no answer.
		List list = new ArrayList();
		boolean res = false;
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableid, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getLinkTable", pg
						.getParameters());  				
				// True only when at least one link row comes back. A null list throws inside the
				// try and leaves res false.
				if(list.size()>0)
				{
					res = true;
				}				
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to hasLinkTab information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 新增客户资料信息
	 * @param fTypes
	 * @param fieldIds
	 * @param fieldNames:字段名
	 * @param rFieldTypes:字段类型
	 * @param tabName:表名
	 * @param fieldNameValues:字段值
	 * @param UserId:用户id
	 * @return 新增的客户资料id
	 * @throws Exception
	 */
	public String saveAddTabInfo(String fTypes,String fieldIds,String fieldNames,String rFieldTypes,String tabName,String fieldNameValues,String UserId)throws Exception {
		// The new record id, or "" if saving fails.
		String infoId = "";
		try {
			String funName = "saveAddTabInfo";
	
			// The database type string decides the remote variant: if it contains "mssqlserver" or
			// "mysql", saveAddTabInfobyServer is used; otherwise saveAddTabInfo. Both take the
			// same five arguments.
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mssqlserver") >= 0
					|| databaseType.indexOf("mysql") >= 0)
				funName = "saveAddTabInfobyServer";
			// Five arguments in this order: field names, field types, table name, field values,
			// user id.
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(fieldNames, "String");
			pg.put(rFieldTypes, "String");
			pg.put(tabName, "String");
			pg.put(fieldNameValues, "String");
			pg.put(UserId, "String");
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			// The remote method returns the new record's id as a String.
			infoId = (String) ejbProxy.invoke(funName, pg
					.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to saveAddTabInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
		}
		
		return infoId;
	}
	
	
	/**
	 * 更新客户资料信息
	 * @param fieldNamess:字段名称
	 * @param rFieldTypess:字段类型值
	 * @param tabName:表名
	 * @param fieldNameValuess:字段值
	 * @param infoId:客户资料id
	 * @throws Exception
	 */
	public void saveUpdTabInfo(String[] fieldNamess,String[] rFieldTypess,String tabName,String[] fieldNameValuess,String infoId) throws Exception {
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(5);
			// The three arrays are registered with String[].class, and the scalars with
			// String.class rather than the "String" type name.
			pg.put(fieldNamess, String[].class);
			pg.put(rFieldTypess, String[].class);
			pg.put(tabName, String.class);
			pg.put(fieldNameValuess, String[].class);
			pg.put(infoId, String.class);
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke("saveUpdTabInfo", pg
					.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to saveUpdTabInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
			// Rethrown after logging so the caller learns that the update failed, unlike most
			// methods in this class.
			throw e;
		}
	}
	
	
	/**
	 * openwebdesk根据情况修改客户资料信息
	 * @param tabName:表名
	 * @param setSql:set后面部分
	 * @param whereSql:where后面部分
	 * @throws Exception
	 */
	public void updTabInfoBySql(String tabName,String setSql,String whereSql) throws Exception {

		try {
			
			// setSql and whereSql are forwarded unchanged as the text after SET and after WHERE.
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(tabName, String.class);
			pg.put(setSql, String.class);
			pg.put(whereSql, String.class);
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke(
					"updTabInfoBySql", pg.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to updTabInfoBySql information :"
					+ e.getMessage());
			logger.error("*************************************");
		}
	}
	
	/**
	 * 删除客户资料
	 * @param tabName:表名
	 * @param DelId:客户资料id
	 * @param TableId:表id
	 * @param domainid:域id
	 * @throws Exception
	 */
	public void delTabInfo(String tabName, String DelId,String TableId,String domainid)throws Exception {
		
		try {
			// Arguments in order: table name, record id, table id, domain id.
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(tabName, "String");
			pg.put(DelId, "String");
			pg.put(TableId, "String");
			pg.put(domainid, "String");
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke("delTabInfo", pg
					.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to delTabInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
			// Rethrown so a failed delete reaches the caller.
			throw e;
		}
	}
		
	/**
	 *获取当前客户资料的关联表
	 * @param tableid:客户资料表id
	 * @param domainid:域id
	 * @return
	 * @throws Exception
	 */
	public List getLinkTable(String tableid,String domainid) throws Exception {
		// Empty list on failure; hasLinkTab uses the same remote call.
		List list = new ArrayList();
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tableid, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getLinkTable", pg
						.getParameters());  				
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getLinkTable information :"
						+ e.getMessage());
				logger.error("*************************************");
				
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 根据字段id获取字段信息
	 * @param fieldId:字段id
	 * @param domainid:域id
	 * @return:字段信息
	 * @throws Exception
	 */
	public String getFieldDetailsInfoById(String fieldId,String domainid) throws Exception {
		// Null on failure.
		String res = null;
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(fieldId, "String");
				pg.put(domainid, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getFieldDetailsInfoById", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getFieldDetailsInfoById information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 根据表和根据字段获取对应值
	 * @param TabName:表名
	 * @param FieName:字段名称
	 * @param FieType:字段类型
	 * @param InfoId:字段值
	 * @return
	 * @throws Exception
	 */
	public String getValueByTabAndFie(String TabName,String FieName,String FieType,String InfoId) throws Exception {
		String res = null;
		try {
			try {
				// Four arguments in the order table, field, field type, id; the two-argument
				// overload below calls the same remote name with fewer arguments.
				ParameterGenerator pg = new ParameterGenerator(4);
				pg.put(TabName, "String");
				pg.put(FieName, "String");
				pg.put(FieType, "String");
				pg.put(InfoId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getValueByTabAndFie", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getValueByTabAndFie information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 根据表和根据字段获取对应值
	 * @param TabName:表名
	 * @param FieName:字段名称
	 * 
	 * @return
	 */
	public String getValueByTabAndFie(String TabName,String FieName) {
		// Same remote method name as the four-argument form. The proxy receives only the table and
		// field name, so it has to match the call by its arguments.
		String res = null;
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(TabName, "String");
				pg.put(FieName, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getValueByTabAndFie", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getLinkTable information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * openwebdesk获取Select,Checkbox,Radio的值
	 * @param fTypeValue:字段最后一列的值
	 * @param rFieldType:字段类型
	 * @return
	 * @throws Exception
	 */
	public String getFieldValue(String fTypeValue,String rFieldType) throws Exception {
		String res = "";
		List list = new ArrayList();
		try {
			try {
				// The spec is split on "]" and its second piece holds a leading character, then
				// table.field. Example: "[k][cust.level" gives the pieces "[k" and "[cust.level",
				// so tabName is "cust" and fieldName is "level". A spec with no "]" or no "."
				// throws, which is caught, and "" is returned.
				String[] values = fTypeValue.split("]");
				String tabName = values[1].substring(1,values[1]
						.indexOf("."));
				String fieldName = values[1].substring(values[1]
						.indexOf(".")+1, values[1].length());
				ParameterGenerator pg = new ParameterGenerator(3);
				pg.put(tabName, "String");
				pg.put(fieldName, "String");
				pg.put(rFieldType, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				// Each row returned is itself a list whose first two entries are used.
				list = (List) ejbProxy.invoke("getFieldOfTable", pg
						.getParameters());  
				
				// Rows are joined as "first/second;". Example: rows [1, Red] and [2, Blue] give
				// "1/Red;2/Blue;", keeping the trailing semicolon. No rows give "".
				for(int i=0;i<list.size();i++)
				{
					List list1 =(List) list.get(i);
					res += list1.get(0)+"/";
					res += list1.get(1)+";";
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getFieldValue information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * openwebdesk，获取自增长字段的值
	 * @param fTypeValue
	 * @param rFieldType
	 * @param fId
	 * @return
	 * @throws Exception
	 */
	public List getNumFieldValue(String fTypeValue,String rFieldType,String fId) throws Exception {
		// Always returns a list. It is empty if parsing or a remote call fails, because the catch
		// below swallows the error.
		List res = new ArrayList();
		String resStart = "";
		String resEnd = "";
		try {
			try {
				Calendar calendar = GregorianCalendar.getInstance();
				Date sysDate = calendar.getTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				String thisyear = sdf.format(sysDate);
				// The spec is split on "=" into: prefix spec, start number, pad string, length and
				// step. Fewer than five parts throws and yields an empty list.
				String[] fTypeValues = fTypeValue.split("=");
				String fTypeValue0 = fTypeValues[0];
				
				// The year is used as a prefix only when the spec begins with the year marker; a
				// marker anywhere else is removed but adds nothing.
				if(fTypeValue0.startsWith("[年度]")){
					resStart = thisyear;
				}
				fTypeValue0 = fTypeValue0.replaceAll("\\[年度\\]","");
				String tabValue = "";
				
				String startNum = fTypeValues[1];
				String nullNum = fTypeValues[2];
				// Length and step must be integers; otherwise NumberFormatException is caught and
				// the empty list is returned.
				int lenNum = Integer.parseInt(fTypeValues[3]);
				int stepNum = Integer.parseInt(fTypeValues[4]);
				
				boolean hasSet = false;
				// An "@" splits the spec into prefix text and a table reference. In this branch
				// the prefix text is not added to resStart; only the else branch at the bottom
				// appends it.
				if(fTypeValue0.indexOf("@")>-1){
					String[] fTypeValue0s = fTypeValue0.split("@");
					fTypeValue0 = fTypeValue0s[0];
					tabValue = "@"+fTypeValue0s[1];
					// The [N] or [Y] flag is removed from the prefix text so it does not appear in
					// the generated value.
					if(fTypeValue0.indexOf("[N]")>-1){
						hasSet = false;
						fTypeValue0 = fTypeValue0.replaceAll("\\[N\\]","");
					}else{
						hasSet = true;
						fTypeValue0 = fTypeValue0.replaceAll("\\[Y\\]","");
					}
				}else{
					if(fTypeValue0.indexOf("[N]")>-1){
						hasSet = false;
						fTypeValue0 = fTypeValue0.replaceAll("\\[N\\]","");
					}else{
						hasSet = true;
						fTypeValue0 = fTypeValue0.replaceAll("\\[Y\\]","");
					}
					
					resStart += fTypeValue0;
				}
				
				ParameterGenerator pg0 = new ParameterGenerator(1);
				pg0.put(fId, "String");
				EJBProxy ejbProxy0 = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				// Reads the current counter for field fId; it must parse as an integer.
				String thisNum = (String)ejbProxy0.invoke("getCodevalueInTfield", pg0
						.getParameters());  
				// The next value is the current one plus the step. Example: current "7" and step 1
				// give "8".
				thisNum = (Integer.parseInt(thisNum)+stepNum)+"";
				resEnd = thisNum;
				// Left-pads with nullNum. The loop bound uses thisNum's length, which never
				// changes, so exactly lenNum minus that many copies are added. Example: "8",
				// lenNum 4, nullNum "0" gives "0008". No padding is added when the number is
				// already as long as lenNum or longer.
				if(lenNum>thisNum.length()){
					for(int i=0;i<lenNum-thisNum.length();i++){
						resEnd = nullNum+resEnd;
					}
				}
				
				// The table reference after "@" is parsed the same way as in getFieldValue, and
				// its rows are fetched with getFieldOfTable.
				if(!"".equals(tabValue)){
					String[] values = tabValue.split("]");
					String _tabName = values[1].substring(1,values[1]
							.indexOf("."));
					String _fieldName = values[1].substring(values[1]
							.indexOf(".")+1, values[1].length());
					ParameterGenerator pg = new ParameterGenerator(3);
					pg.put(_tabName, "String");
					pg.put(_fieldName, "String");
					pg.put(rFieldType, "String");
					EJBProxy ejbProxy = new CustomerMenuEJBProxy(
							"CustomerCenterModEJB",
							"CustomerCenterModEJBLocal",
							CustomerCenterModEJBHome.class);
					List _list = (List) ejbProxy.invoke("getFieldOfTable", pg
							.getParameters());  
					for(int i=0;i<_list.size();i++)
					{
						List list1 =(List) _list.get(i);
						// With exactly one row, the result is prefix + the row's second entry +
						// counter. With several rows, only each row's second entry is added, with
						// no prefix or counter.
						if(_list.size()==1){
							res.add(resStart+list1.get(1)+resEnd);
						}else{
							res.add(list1.get(1));
						}
					}
				}else{
					// Without a table reference, the single entry is prefix + padded counter.
					// Example: spec "[年度]AB[Y]=1=0=4=1" with counter 7 gives the four-digit year
					// followed by "AB0008".
					res.add(resStart+resEnd);
				}
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getNumFieldValue information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
		
	/**
	 * 客户资料授权
	 * @param tabName
	 * @param infoIds
	 * @param orgempIds
	 * @param type
	 * @param useAuth
	 * @throws Exception
	 */
	public void saveAuthInfo(String tabName, String infoIds,String orgempIds, String type, String useAuth)throws Exception {
		try {
			// Five arguments in order: table, record ids, org or employee ids, type, use
			// permission.
			ParameterGenerator pg = new ParameterGenerator(5);
			pg.put(tabName, "String");
			pg.put(infoIds, "String");
			pg.put(orgempIds, "String");
			pg.put(type, "String");
			pg.put(useAuth, "String");
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke("saveAuthInfo", pg
					.getParameters());
		} catch (Exception e) {
			// Logged only; the caller sees no failure.
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to saveAuthInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
		}
	}
	
	/**
	 * 删除客户资料授权信息
	 * @param tabName
	 * @param infoIds
	 * @param orgempIds
	 * @param type
	 * @throws Exception
	 */
	public void delAuthInfo(String tabName, String infoIds,String orgempIds, String type)throws Exception {
		try {
			// Same argument order as saveAuthInfo, without the permission flag.
			ParameterGenerator pg = new ParameterGenerator(4);
			pg.put(tabName, "String");
			pg.put(infoIds, "String");
			pg.put(orgempIds, "String");
			pg.put(type, "String");
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke("delAuthInfo", pg
					.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to delAuthInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
		}
	}
	
	/**
	 * 添加客户联系人信息
	 * @param tabName
	 * @param DelId
	 * @param InfoId
	 * @throws Exception
	 */
	public void conTabInfo(String tabName, String DelId,String InfoId)throws Exception {
		// Failures are logged and not rethrown.
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			pg.put(tabName, "String");
			pg.put(DelId, "String");
			pg.put(InfoId, "String");
			EJBProxy ejbProxy = new CustomerMenuEJBProxy(
					"CustomerCenterModEJB",
					"CustomerCenterModEJBLocal",
					CustomerCenterModEJBHome.class);
			ejbProxy.invoke("conTabInfo", pg
					.getParameters());
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("*************************************");
			logger.error("error to conTabInfo information :"
					+ e.getMessage());
			logger.error("*************************************");
		}
	}
	
	/**
	 * 获取客户的联系人列表信息
	 * @param tabName
	 * @param InfoId
	 * @return
	 * @throws Exception
	 */
	public List getConInfoList(String tabName, String InfoId) throws Exception {
		// Empty list on failure.
		List list = new ArrayList();
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(tabName, "String");
				pg.put(InfoId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				list = (List) ejbProxy.invoke("getConInfoList", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getConInfoList information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return list;
	}
	
	/**
	 * 获得对应的标准字段标识信息
	 * @param Id
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	public String getModClassSort(String Id,String parentId) throws Exception {
		// Null on failure.
		String res = null;
		try {
			try {
				ParameterGenerator pg = new ParameterGenerator(2);
				pg.put(Id, "String");
				pg.put(parentId, "String");
				EJBProxy ejbProxy = new CustomerMenuEJBProxy(
						"CustomerCenterModEJB",
						"CustomerCenterModEJBLocal",
						CustomerCenterModEJBHome.class);
				res = (String) ejbProxy.invoke("getModClassSort", pg
						.getParameters());
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("*************************************");
				logger.error("error to getModClassSort information :"
						+ e.getMessage());
				logger.error("*************************************");
			}
		} finally {

		}
		return res;
	}
	
	/**
	 * 根据用户定义的默认查询条件获取Sql查询条件
	 * 
	 * @param centerId
	 * @param request
	 * @return sql查询过滤语句
	 */
	public String getQueryCondition(String centerId,HttpServletRequest request) throws Exception
	{
		// Ends up as "" when the centre has no default condition, so callers can append the result
		// unconditionally.
		String WhereSql = "";
		DbOpt dbopt = new DbOpt();
		// 获取默认查询条件
		String[] defQueryConditions = queryColumnValues(
				"select defQueryCondition from customer_center where center_id=?",
				centerId);
		// Only the first matching row is used; no row gives "".
		String defQueryCondition = defQueryConditions.length > 0 ? defQueryConditions[0] : "";
		dbopt.close();
		String defQueryCondition_sql = "";
		// A SQL NULL column comes back as a null element, which this check turns into "".
		if (defQueryCondition != null && defQueryCondition.length() > 0) {
			defQueryCondition_sql = defQueryCondition;
		} else {
			defQueryCondition_sql = "";
		}
		// Placeholders are filled from the session and request before the condition is used.
		WhereSql = replaceDefConstrain(request, defQueryCondition_sql);
		if (!"".equals(WhereSql)) {
			// A non-empty condition is prefixed with " and " so it can follow an existing WHERE
			// clause. Example: "creator=&uid" for user 15 becomes " and creator=15".
			WhereSql = " and " + WhereSql;
		}
		return WhereSql;
	}
	
	/**
	 * 替换默认查询条件中的占位符(&uid、&userAccounts、&number、&empidcard、&Currenttime、&userOrgID)
	 * 
	 * @param request
	 * @param defConstrain:默认查询条件
	 * @return 替换后的查询条件
	 */
	private String replaceDefConstrain(HttpServletRequest request, String defConstrain) {
		// replaceAll treats each placeholder as a regex and the replacement as a pattern in which
		// "$" and "\" are special. No placeholder is a prefix of another, so the order of the
		// replacements does not change the result.
		String ret = defConstrain;
		ret = ret.replaceAll("&uid", "" + CommonUtils.getSessionUserId(request));
		ret = ret.replaceAll("&userAccounts", "" + CommonUtils.getSessionUserAccount(request));
		// Takes the "number" request parameter and doubles its single quotes. A missing parameter
		// becomes the text "null".
		ret = ret.replaceAll("&number", (""+request.getParameter("number")).replaceAll("'", "''"));
        // The id-card value is looked up by the session user id; it is "" when there is no match.
        ret = ret.replaceAll("&empidcard", ""+getEmpIdCard(""+CommonUtils.getSessionUserId(request)));
		Date now = new Date();
		// The current date is written in yyyy-MM-dd form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ret = ret.replaceAll("&Currenttime", sdf.format(now));
		// Replaced with the session organisation name and id joined by ";".
		ret = ret.replaceAll("&userOrgID", CommonUtils.getSessionOrgName(request)+";"+CommonUtils.getSessionOrgId(request));
		return ret;
	}
	
    /**
     * Returns the first empidcard value for the employee, or "" when there is no row or the query
     * fails.
     */
    private String getEmpIdCard(String userId) {
    	DbOpt dbopt = null;
    	String ret = "";
    	 try
         { 
             dbopt = new DbOpt();
             ResultSet rs = dbopt.executeQuery("select empidcard from org_employee where emp_id=" + userId);
             if(rs.next())
                 ret = rs.getString(1);
         }
         catch(Exception e)
         {
             e.printStackTrace();    
         }
         finally
         {
             // The DbOpt is closed in finally whether or not the query succeeded; an SQLException
             // on close is ignored.
             try
             {
                 dbopt.close();
             }
             catch(SQLException sqlexception) { }
         }
	return ret;

}
	
	/**
	 * 此方法用于判断客户资料是否只有一个字段的唯一性控制
	 * tabname:客户资料表名
	 * fieldName:字段名称
	 * fieldType:字段类型
	 * value:客户资料字段值
	 */
	public boolean checkOnlyFields(String tabname,String fieldName,String fieldType,String value) throws Exception {
		// True only when the value is not present yet. Any failure leaves res11 as "" and so
		// returns false.
		boolean returnStr = false;
		DbOpt dbopt = null;
		String res11 = "";
		 try {
            dbopt = new DbOpt();
            // The table and column names become part of the SQL text, and only the value is bound
            // as a parameter.
            String sql = "select count(*) from "+tabname+" where "+fieldName+ " = ?";
            String[] counts = queryColumnValues(sql, value);
            // A count query returns one row, so only the first element is read.
            res11 = (counts.length > 0 && counts[0] != null) ? counts[0] : "";
            dbopt.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();    
        }
	    finally
	    {
	        try
	        {
	            dbopt.close();
	        }
	        catch(SQLException sqlexception) { }
	    }
		if (!"".equals(res11)) {
			int _num = Integer.parseInt(res11);
			// Example: count "0" gives true (unique); "1" or more gives false.
			if (_num == 0) {
				returnStr = true;
			} else {
				returnStr = false;
			}
		} else {
			returnStr = false;
		}
		return returnStr;
	}
	
	/**
	 * 自动增长(openwebdesk自定义页面调用)
	 * 此方法用于获得客户资料的自动增长字段值
	 */
	public String getFieldAutoNumValue(HttpServletRequest request, String tabName,String  fieldName,String fieldid)throws Exception{
		// Returns the first candidate value, starting from the request parameter, that no current
		// row of the table already holds.
		String ret = "";
		Date now = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String yyyyMM = sdf1.format(now);
		String yyyyMMdd = sdf2.format(now);

		DbOpt dbopt = new DbOpt();
		CustomFormBD cbd = new CustomFormBD();
		// Decides whether rows with workstatus -1 should be left out of the uniqueness check.
		boolean isExist_workStatus = isExistWorkStatus(tabName, dbopt);
		// The auto-number spec is read from tfield by field name, and only the first row is used.
		String[] fieldValues = queryColumnValues("select field_value from tfield where field_name=?", fieldName);
		String fieldValue = (fieldValues.length > 0 && fieldValues[0] != null) ? fieldValues[0] : "";
		String __val = "";
		// Date markers are checked in this order: year, then year-month, then full date. The
		// year-month marker does not match inside the full-date marker, so the order does not
		// cause overlap.
		if (fieldValue.indexOf("[年度]")!=-1) {
			// getYear counts from 1900, so adding 1900 gives the four-digit year.
			__val = String.valueOf(now.getYear()+1900);	
		} else if (fieldValue.indexOf("[年月]")!=-1) {
			__val = yyyyMM;			
		}else if(fieldValue.indexOf("[年月日]")!=-1){
			__val = yyyyMMdd;
		} 

		// The candidate value is the request parameter that has the field's name.
		String val = request.getParameter(fieldName);
		// Looks for rows that already hold the candidate. When the spec has a [Y] flag, it only
		// checks rows whose <table>_DATE contains the date text. When the workstatus column
		// exists, rows marked -1 are skipped. Example: table T with the year marker adds " and
		// T_DATE like '%<year>%' ".
		String onlySql = "select "+fieldName+" from "+tabName+" where "+fieldName+"=?"+(isHasYearOrIsResort(fieldValue) ? " and "+tabName+"_DATE like '%"+__val+"%' " : " ")+(isExist_workStatus?(" and ("+tabName+"_workstatus is null or "+tabName+"_workstatus !=-1) "):" ");
		String[] fieldOnly = queryColumnValues(onlySql, val);
		// A free value on the first try is recorded with updateAutoCode.
		if (fieldOnly == null || fieldOnly.length < 1) {
			cbd.updateAutoCode(fieldName, val, fieldid);
		}
		// While the candidate is taken, nextAutoCode gives the next candidate and the check runs
		// again. The loop ends only when a free value is found.
		while (fieldOnly != null && fieldOnly.length > 0) {
			val = cbd.nextAutoCode(fieldName,val, fieldid);
			fieldOnly = queryColumnValues(onlySql, val);
		}
		ret = val;
		dbopt.close();
		return ret;
	}
	
	//执行带一个参数的查询，返回第一列的所有值
	private String[] queryColumnValues(String sql, String param) throws Exception {
		// Returns the first column of every row as a String array. No rows give an empty array,
		// and SQL NULL gives a null element. The SQL must have exactly one "?", bound at index 1.
		Connection conn = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			PreparedStatement stat = conn.prepareStatement(sql);
			stat.setString(1, param);
			ResultSet rs = stat.executeQuery();
			List values = new ArrayList();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
			rs.close();
			stat.close();
			// The typed array avoids a plain Object[], so the cast to String[] succeeds.
			return (String[]) values.toArray(new String[values.size()]);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}
	//判断某张表是否有workstatus字段
	private boolean  isExistWorkStatus(String table,DbOpt dbopt){
		// Selects from the table only to read its column metadata. Any failure, such as a missing
		// table, gives false.
		boolean result = false;
		try {
		    ResultSet rs = dbopt.executeQuery("select * from "+table);
		    ResultSetMetaData rsmd =rs.getMetaData();
		    // Metadata columns start at 1, hence j+1. The name is compared case-insensitively with
		    // <table>_workstatus.
		    for(int j=0;j<rsmd.getColumnCount();j++){
		       if(rsmd.getColumnName(j+1).equalsIgnoreCase(table+"_workstatus")){
		       	   result = true;
		           break;
		       }
		    }
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	//判断字段标识是否有年度或者年月控制
	private boolean isHasYearOrIsResort(String str){
		// True whenever the spec contains "[Y]", since the last alternative covers the three
		// before it. Example: "AB[Y]" gives true, "[年度][N]" gives false, and null or "" gives
		// false.
		if(str==null||"".equals(str)){
			return false;
		}else if(((str.indexOf("[年度]")!=-1)&&(str.indexOf("[Y]")!=-1))
		   ||((str.indexOf("[年月]")!=-1)&&(str.indexOf("[Y]")!=-1))
		   ||((str.indexOf("[年月日]")!=-1)&&(str.indexOf("[Y]")!=-1))
		   ||(str.indexOf("[Y]")!=-1)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获得字段在列表页中显示的HTML
	 * @param value:字段值
	 * @param fieldname:字段名
	 * @param fieldshow:字段显示格式
	 * @param fieldvalue:字段取值设置
	 * @param fieldtype:字段类型
	 * @return
	 */
	public String getShowHTML(String value,String fieldname, String fieldshow,String fieldvalue,String fieldtype,HttpServletRequest request)
			throws java.lang.Exception {
		String json = "";
		// Order matters to getHtmlInListPage: display format, value setting, field type, value.
		String[] pama1 = new String[4];
		pama1[0] = fieldshow;
		pama1[1] = fieldvalue;
		pama1[2] = fieldtype;
		pama1[3] = value;
		// html语法
		if ("102".equals(fieldshow)) {
			// Display code "102" always shows a fixed mask instead of the value.
			json = "******";
		}else if ("116".equals(fieldshow)) {//生日的关联
			
		}else if ("117".equals(fieldshow)) {//性别的关联

		}
		else if ("118".equals(fieldshow)) {//年龄的关联
			
		} else {
			// Display codes "116", "117" and "118" return "". Every other code is rendered by
			// CustomerHtmlBD, and a null, "" or "null" result becomes "".
			String _p = new CustomerHtmlBD().getHtmlInListPage(pama1,
					request);
			if (_p == null || "null".equals(_p) || "".equals(_p)) {
				json = "";
			} else {
				json = _p;
			}
		}
			
		return json;
	}
	
}
