/*
 * Keeps per-employee, per-pay-item status change records (SbbzPO, table HR_SBBZ) and turns them
 * into monthly contribution figures. save writes changes through the inherited Hibernate session,
 * and two lookup methods read the latest record for an employee. getChangeRecord and getSbgjjtzMap
 * mix Hibernate queries with raw JDBC against HR_SBBZ, HR_S_RATIO_SETTING, the organization tables
 * and the HR_S_GZJL payout tables. Every month filter compares the change date as yyyy-MM text,
 * written in one of three SQL dialects chosen from SystemCommon.getDatabaseType(): Oracle, MySQL,
 * or SQL Server style otherwise. Each public method calls begin() before using session and closes
 * session in finally.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.welfare.po.SbbzPO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.SessionContext;

/**
 * The EJB lifecycle callbacks hold no resources; all database work happens inside the business
 * methods, each of which sets up and closes its own session.
 */
public class SbbzEJBBean extends com.cytenia.common.hibernate.HibernateBase implements javax.ejb.SessionBean {
	
    /**
     * Stored by the container through setSessionContext; none of the business methods shown read
     * it.
     */
    SessionContext sessionContext;
	
    public void ejbCreate() throws javax.ejb.CreateException { 
    	
    }
    public void ejbRemove() {
    	
    }
    public void ejbActivate() {
    	
    }
    public void ejbPassivate() {
    	
    }
    public void setSessionContext(SessionContext sessionContext) {
    	this.sessionContext = sessionContext;
    }
    
    /**
     * Saves only those beans whose status differs from the employee's most recent record for the
     * same pay item in an earlier month. Before that check, any record for the same employee, item
     * and month is deleted, so the month keeps at most the newly saved row. The result is 1 when
     * the list is non-empty and processing finishes, and -1 for a null or empty list. Exceptions
     * are printed and rethrown after the session is closed.
     */
    public Long save(List beanList) throws Exception {
    	Long result = new Long(-1l);
    	try {
    		begin();
    		
    		if (beanList != null && beanList.size() > 0) {
    			// The dialect is read once per call, and every bean's queries use it.
    			String dbType = SystemCommon.getDatabaseType();
    			// The yyyy-MM pattern must match the seven-character text that each dialect cuts
    			// from changeDate; otherwise the equality and less-than comparisons would not line
    			// up.
    			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    			for (int i=0; i<beanList.size(); i++) {
    				SbbzPO bean = (SbbzPO) beanList.get(i);
    				// Only an exactly empty status skips a bean; a null status passes this test
    				// and goes on to the queries.
    				if (!"".equals(bean.getPayStatus())) {
    					String hql = "";
    					if (dbType.indexOf("mysql") >= 0) {
    						// Employee and item ids are placed directly into the HQL, and the
    						// month is compared as a quoted yyyy-MM literal taken from the bean's
    						// own changeDate.
    						hql = "from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and substr(concat(po.changeDate),1,7)='"+sdf.format(bean.getChangeDate())+"'";
    					} else if (dbType.indexOf("oracle") >= 0) {
    						hql = "from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and to_char(po.changeDate, 'YYYY-MM')='"+sdf.format(bean.getChangeDate())+"'";
    					} else {
    						hql = "from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and substring(convert(char(10),po.changeDate,20),1,7)='"+sdf.format(bean.getChangeDate())+"'";
    					}
    					// This is the Hibernate delete-by-query form, which removes every record
    					// matching the same employee, item and month before the new one is
    					// considered. Saving the same change twice therefore replaces the month's
    					// record rather than piling up duplicates.
    					session.delete(hql);
    					
    					hql = "";
    					if (dbType.indexOf("mysql") >= 0) {
    						// This query looks strictly before the bean's month. Because the
    						// month's own record was just deleted, it cannot be compared with
    						// itself.
    						hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and substr(concat(po.changeDate),1,7)<'"+sdf.format(bean.getChangeDate())+"'";
    					} else if (dbType.indexOf("oracle") >= 0) {
    						hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and to_char(po.changeDate, 'YYYY-MM')<'"+sdf.format(bean.getChangeDate())+"'";
    					} else {
    						hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId="+bean.getEmpId()+" and po.payItemId="+bean.getPayItemId()+" and substring(convert(char(10),po.changeDate,20),1,7)<'"+sdf.format(bean.getChangeDate())+"'";
    					}
    					// Sorting newest first puts the record that decides whether to save at
    					// index 0.
    					hql += " order by po.changeDate desc";
    					List subList = session.createQuery(hql).list();
    					//只在缴费状态与之前最近一条记录不同时保存
    					if (subList != null && subList.size() > 0) {
    						SbbzPO poo = (SbbzPO) subList.get(0);
    						// Example: if the latest earlier record has status "1" and the bean
    						// also has "1", nothing is saved. In that case the delete above still
    						// removes any record already present for this month. A bean with "0"
    						// would be saved.
    						if (!poo.getPayStatus().equals(bean.getPayStatus())) {
    							session.save(bean);
    						}
    					} else {
    						// With no earlier record for this employee and item, the first status
    						// is always saved.
    						session.save(bean);
    					}
    					
    				}
    				
    			}
    			// Flushing once after the loop sends all deletes and inserts together, before the
    			// session is closed in finally.
    			session.flush();
    			
    			result = new Long(1l);
    		}
    		
    	} catch (Exception hex) {
    		hex.printStackTrace();
    		throw hex;
    		
    	} finally {
    		session.close();
    		
    	}
    	
    	return result;
    }
    
    /**
     * Returns the newest record for the employee and pay item, or null when there is none. Ties on
     * changeDate are broken by createDate, also newest first.
     */
    public SbbzPO getMySbbzPO(String empId, String payItemId) throws Exception {
    	SbbzPO bean = null;
    	
    	try {
    		begin();
    		
    		// Named parameters bind the ids here, unlike the string-built HQL in save.
    		List subList = session.createQuery("select po from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po where po.empId=:empId  and po.payItemId=:payItemId order by po.changeDate desc, po.createDate desc").setParameter("empId", empId).setParameter("payItemId", payItemId).list();
    		if (subList != null && subList.size() > 0) {
    			bean = (SbbzPO) subList.get(0);
    		}
    		
    	} catch (Exception hex) {
    		hex.printStackTrace();
    		throw hex;
    		
    	} finally {
    		session.close();
    		
    	}
    	
    	return bean;
    }
    
    /**
     * Finds the pay status of the latest record on or before month yyyymm. The pay item is located
     * by the ratio setting's code rather than by its id. The result is null when no record
     * matches.
     */
    public String getMySbbzStatus(String empId, String code, String yyyymm) throws Exception {
    	String payStatus = null;
    	
    	try {
    		begin();
    		
    		String dbType = SystemCommon.getDatabaseType();
			String andSql = "";
			// yyyymm is compared as text against the change date's yyyy-MM form, so the caller
			// must pass it in that shape with a zero-padded month.
			if (dbType.indexOf("mysql") >= 0) {
				andSql = " and substr(concat(po.changeDate),1,7)<=:yyyymm";
			} else if (dbType.indexOf("oracle") >= 0) {
    			andSql = " and to_char(po.changeDate, 'YYYY-MM')<=:yyyymm";
    		} else {
    			andSql = " and substring(convert(char(10),po.changeDate,20),1,7)<=:yyyymm";
    		}
    		// The implicit join matches each record's payItemId to a RatioSettingPO ratioId, so
    		// only items whose setting carries the given code are counted.
    		String hql = "select po.payStatus from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo" +
    				" where po.payItemId = poo.ratioId and po.empId=:empId and poo.code=:code "+andSql+" order by po.changeDate desc";
    		List subList = session.createQuery(hql).setParameter("empId", empId).setParameter("code", code).setParameter("yyyymm", yyyymm).list();
    		if (subList != null && subList.size() > 0) {
    			// Only the first status of the newest-first list is used; later rows are ignored.
    			payStatus = (String) subList.get(0);
    		}
    		
    	} catch (Exception hex) {
    		hex.printStackTrace();
    		throw hex;
    		
    	} finally {
    		session.close();
    		
    	}
    	
    	return payStatus;
    }
    
    /**
     * 按社保项目统计指定年月的人数、缴纳基数以及个人和单位缴纳金额
     * @param years 年份
     * @param month 月份
     * @param code1 HR_S_RATIO_SETTING表的CODE
     * @param code2 未使用
     * @param domainId 域ID
     * @return 各项统计结果
     */
    public Map getChangeRecord(String years, String month, String[] code1,String []code2, String domainId) throws Exception {
    	// The numbers are built from string parameters. years and month are joined into ym, and
    	// month is expected to be two digits so that ym matches the yyyy-MM text of the date
    	// filters. Every figure is keyed by code and stored in resultMap under a fixed key that
    	// the caller reads. All JDBC queries except one go through executeQuery, which closes the
    	// previous statement. Each result set must therefore be read to the end before the next
    	// query starts.
    	Map resultMap = new HashMap(0);
    	
    	
    	String dbType = SystemCommon.getDatabaseType();
		// ISNULL and SUBSTRING hold the dialect's function names and are spliced into the SQL text
		// below; execntId picks the date expression.
		int execntId = 0; //数据库类型：0=sqlserver，1=oracle，2=mysql
		String ISNULL = "isnull";
		String SUBSTRING = "substring";
		if (dbType.indexOf("oracle") > -1) {
			execntId = 1;
			ISNULL = "nvl";
			SUBSTRING = "substr";
		} else if (dbType.indexOf("mysql") > -1) {
			execntId = 2;
			ISNULL = "ifnull";
			SUBSTRING = "substr";
		}
		
    	Connection conn = null;
		java.sql.Statement stmt = null;
		String sql = null;
		List statements = new ArrayList();
		// Example: years "2020" and month "03" give "2020-03", the format used for every equality
		// and less-than date filter below.
		String ym = years + "-" + month;
    	try {
    		begin();
    		// With no codes, none of the statistics is computed and an empty map is returned,
    		// though begin() and the closing in finally still run.
    		if(code1!=null && code1.length > 0){
    			conn = new DbOpt().getConnection();
    			stmt = conn.createStatement();

    			String[] codeArr = code1;
    			ResultSet rs = null;
    			
    			//上月合计人数：本月以前开始缴费（状态1）的记录数减去本月以前停止缴费（状态0）的记录数
    			Map map = new HashMap(0);
    			// The previous month's head count for each code is the number of start records
    			// (status 1) dated before ym minus the number of stop records (status 0) dated
    			// before ym. The CASE expression keeps the count from going below zero. Example:
    			// 10 starts and 3 stops give 7; 2 starts and 5 stops give 0.
    			for (int i=0; i<codeArr.length; i++) {
    				sql = "select case when a.aa - b.aa >=0 then a.aa - b.aa else 0 end aa" + " from ";
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='1' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<?";
					}
    				sql += ") a,";
    				
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='0' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<?";
					}
    				sql += ") b";
    				
    				// The parameter order must follow the placeholders: the code and ym for the
    				// first subquery, then the same two again for the second.
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym, codeArr[i], ym});
    				int cnt = 0;
            		// A query without GROUP BY always returns exactly one row, so cnt falls back
            		// to 0 only if the result unexpectedly has no row.
            		if (rs.next()) {
            			cnt = rs.getInt(1);
            		}
    				map.put(codeArr[i], String.valueOf(cnt));
    			}
    			resultMap.put("prevMonthSumCntMap", map);
    			
    			//本月增加人数：本月开始缴费（状态1）的记录数
    			map = new HashMap(0);
    			// Records dated in month ym with status 1, counted as this month's additions; the
    			// next loop does the same for status 0 as reductions.
    			for (int i=0; i<codeArr.length; i++) {
    				sql = " select count(a.EMP_ID)";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='1' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
    				
    				
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym});
    				int cnt = 0;
            		if (rs.next()) {
            			cnt = rs.getInt(1);
            		}
    				map.put(codeArr[i], String.valueOf(cnt));
    			}
    			resultMap.put("thisMonthAddCntMap", map);
    			
    			//本月减少人数：本月停止缴费（状态0）的记录数
    			map = new HashMap(0);
    			for (int i=0; i<codeArr.length; i++) {
    				sql = " select count(a.EMP_ID)";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='0' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym});
    				int cnt = 0;
            		if (rs.next()) {
            			cnt = rs.getInt(1);
            		}
    				map.put(codeArr[i], String.valueOf(cnt));
    			}
    			resultMap.put("thisMonthSubCntMap", map);
    			
    			//本月合计人数：上月合计 + 本月增加 - 本月减少
    			map = new HashMap(0);
    			// This month's total is previous starts minus previous stops, plus this month's
    			// starts, minus this month's stops, clamped at zero. Example: 10 - 3 + 2 - 1 = 8.
    			for (int i=0; i<codeArr.length; i++) {
    				sql = "select case when a.aa-a1.aa+b.aa-c.aa >= 0 then a.aa-a1.aa+b.aa-c.aa else 0 end aa"+" from ";
    				
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='1' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<?";
					}
    				sql += ") a,";
    				
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='0' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<?";
					}
    				sql += ") a1,";
    				
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='1' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
    				sql += ") b,";
    				
    				sql += " (select count(a.EMP_ID) aa";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=? and a.PAY_STATUS='0' ";
    				if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
    				sql += ") c";
    				
    				// Eight parameters, as (code, ym) pairs in subquery order a, a1, b, c.
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym, codeArr[i], ym, codeArr[i], ym, codeArr[i], ym});
    				int cnt = 0;
            		if (rs.next()) {
            			cnt = rs.getInt(1);
            		}
    				map.put(codeArr[i], String.valueOf(cnt));
    			}
    			resultMap.put("thisMonthSumCntMap", map);
    			
    			//查询所有员工与部门
    			sql = "select distinct a.EMP_ID, c.ORG_ID";
				// Rows are distinct employee–organization pairs for employees not flagged as
				// deleted. An employee in two organizations produces two entries.
				sql += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
				sql += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
				List<String[]> list = new ArrayList();
    			// This one query runs on the plain Statement, so it is not tracked in the
    			// statements list, and executeQuery does not close it.
    			rs = stmt.executeQuery(sql);
    			while (rs.next()) {
    				String[] s = new String[2];
    				s[0] = rs.getString(1);
    				s[1] = rs.getString(2);
    				list.add(s);
    			}
    			
    			//本月缴纳基数合计：截至本月最近一条记录为缴费状态1的员工的缴纳基数之和
    			map = new HashMap(0);
    			// The pay base total counts only employees whose latest record on or before ym has
    			// status 1. Their bases come from the six-argument getPayBase, which yields 0 when
    			// no base is found.
    			for (int i=0; i<codeArr.length; i++) {
    				BigDecimal sumPayBase = new BigDecimal(0);
    				sql = "select a.emp_id, a.pay_status ";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b ";
    				sql += " where a.domain_id=?";
    				sql += " and (";
    				// The employee ids are written directly into an OR chain, one term per entry
    				// in list.
    				for (int m=0; m<list.size(); m++) {
    					String[] s = list.get(m);
    					sql += (m > 0 ? " or " : "")+" a.emp_id=" + s[0];
    				}
    				sql += " )";
    				sql += " and a.PAY_ITEM_ID=b.RATIO_ID and b.CODE=?";
    				if (execntId == 2) {
						sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<=?";
					} else if (execntId == 1) {
						sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<=?";
					}
    				sql += " order by a.CHANGE_DATE desc";
    				//每个员工只取最近一条记录的缴费状态
    				Map cmap = new HashMap(0);
        			// The parameter order follows the placeholders: domain id, code, then ym for
        			// the less-than-or-equal month filter.
        			rs = executeQuery(conn, statements, sql, new String[] {domainId, codeArr[i], ym});
    				while (rs.next()) {
    					String empId = rs.getString(1);
    					String payStatus = rs.getString(2);
    					if (cmap.get(empId) == null) {
    						cmap.put(empId, payStatus);
    					}
    				}
    				
    				//人员
    				for (int m=0; m<list.size(); m++) {
    					// An employee with no record for this code gets a null status and adds
    					// nothing.
    					String[] s = list.get(m);
    					String payStatus = null;
						if (cmap.get(s[0]) != null) {
							payStatus = (String)cmap.get(s[0]);
						}
    					if ("1".equals(payStatus)) {
    						sumPayBase = sumPayBase.add(getPayBase(s[0], s[1], codeArr[i], years, month, domainId));
    					}
    				}
    				// The sum is stored as its string form, matching the count maps above, which
    				// also hold strings.
    				map.put(codeArr[i], String.valueOf(sumPayBase));
    			}
    			resultMap.put("thisMonthSumPayBaseMap", map);
    			
    			//上月
    			Calendar ca = Calendar.getInstance();
    			// The day is set to 1 before year and month, so that the current day cannot push
    			// the date past the end of a shorter month.
    			ca.set(Calendar.DAY_OF_MONTH, 1);
    			ca.set(Calendar.YEAR, Integer.parseInt(years));
    			// Calendar months count from zero, so subtracting 2 from a one-based month selects
    			// the previous month. For month "01" the value is -1, which the lenient Calendar
    			// rolls to December of the year before.
    			ca.set(Calendar.MONTH, Integer.parseInt(month) - 2);
    			Date py = ca.getTime();
    			// The previous year and month are read back from the rolled date; the month is
    			// zero-padded so it can match FF_MONTH and the yyyy-MM date filters.
    			String sYear = String.valueOf(py.getYear() + 1900);
    			String sMonth = String.valueOf(py.getMonth() + 1);
    			sMonth = (sMonth.length()<2) ? "0" + sMonth : sMonth;
    			
    			// ratioMap maps each active code to its [personal, company] ratios. The ratios are
    			// treated as percentages and divided by 100 later. Only rows with DEL_FLAG '0' for
    			// this domain are loaded, and a code missing here contributes nothing to the money
    			// totals.
    			sql = "select CODE, PERSONAL_RATIO, COMPANY_RATIO from hr_s_ratio_setting where domain_id=? and DEL_FLAG='0'";
    			rs = null;
    			rs = executeQuery(conn, statements, sql, new String[] {domainId});
    			Map ratioMap = new HashMap();
    			while (rs.next()) {
    				String key = rs.getString(1);
    				BigDecimal[] ba = new BigDecimal[2];
    				ba[0] = rs.getBigDecimal("PERSONAL_RATIO");
					ba[1] = rs.getBigDecimal("COMPANY_RATIO");
    				ratioMap.put(key, ba);
    			}
    			
    			// The column aliases tie each GZ column to a code key, with the _b aliases
    			// pointing at a second column for the same code. The previous month's payout rows
    			// are summed with STATUS '1'.
    			sql = "select ";
    			sql += " sum("+ISNULL+"(b.GZ11,0)) YL";
    			sql += " ,sum("+ISNULL+"(b.GZ13,0)) SYE";
    			sql += " ,sum("+ISNULL+"(b.GZ15,0)) GS";
    			sql += " ,sum("+ISNULL+"(b.GZ17,0)) SYU";
    			sql += " ,sum("+ISNULL+"(b.GZ19,0)) YIL";
    			sql += " ,sum("+ISNULL+"(b.GZ22,0)) GJJ";
    			sql += " ,sum("+ISNULL+"(b.GZ25,0)) BCYL";
    			sql += " ,sum("+ISNULL+"(b.GZ27,0)) BCYIL";
    			sql += " ,sum("+ISNULL+"(b.GZ12,0)) YL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ14,0)) SYE_b";
    			sql += " ,sum("+ISNULL+"(b.GZ16,0)) GS_b";
    			sql += " ,sum("+ISNULL+"(b.GZ18,0)) SYU_b";
    			sql += " ,sum("+ISNULL+"(b.GZ20,0)) YIL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ23,0)) GJJ_b";
    			sql += " ,sum("+ISNULL+"(b.GZ26,0)) BCYL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ28,0)) BCYIL_b";
    			sql += " from HR_S_GZJL a, HR_S_GZJL_MX b";
    			// SUM over no rows gives null, so with no payout rows the maps below receive null
    			// values, not zeros.
    			sql += " where a.GZJL_ID=b.GZJL_ID and DOMAIN_ID=? and FF_YEAR=? and FF_MONTH=?";
    			sql += " and b.STATUS='1'";
    			rs = null;
    			rs = executeQuery(conn, statements, sql, new String[] {domainId, sYear, sMonth});
    			Map gzjlMap = new HashMap(0);
    			Map gzjlMapb = new HashMap(0);
    			// Without GROUP BY, this aggregate returns a single row whenever the query
    			// succeeds.
    			if (rs.next()) {
    				gzjlMap.put("YL", rs.getBigDecimal("YL"));
    				gzjlMap.put("SYE", rs.getBigDecimal("SYE"));
    				gzjlMap.put("GS", rs.getBigDecimal("GS"));
    				gzjlMap.put("SYU", rs.getBigDecimal("SYU"));
    				gzjlMap.put("YIL", rs.getBigDecimal("YIL"));
    				gzjlMap.put("GJJ", rs.getBigDecimal("GJJ"));
    				gzjlMap.put("BCYL", rs.getBigDecimal("BCYL"));
    				gzjlMap.put("BCYIL", rs.getBigDecimal("BCYIL"));
    				gzjlMapb.put("YL", rs.getBigDecimal("YL_b"));
    				gzjlMapb.put("SYE", rs.getBigDecimal("SYE_b"));
    				gzjlMapb.put("GS", rs.getBigDecimal("GS_b"));
    				gzjlMapb.put("SYU", rs.getBigDecimal("SYU_b"));
    				gzjlMapb.put("YIL", rs.getBigDecimal("YIL_b"));
    				gzjlMapb.put("GJJ", rs.getBigDecimal("GJJ_b"));
    				gzjlMapb.put("BCYL", rs.getBigDecimal("BCYL_b"));
    				gzjlMapb.put("BCYIL", rs.getBigDecimal("BCYIL_b"));
    			}
    			resultMap.put("prevMonthEmpMap", gzjlMap);
    			resultMap.put("prevMonthEmpMap_b", gzjlMapb);
    			
    			// The previous month's payout is grouped per employee and organization. Only the
    			// columns behind the _b aliases above are summed here, in the order YL, SYE, GS,
    			// SYU, YIL, GJJ, BCYL, BCYIL.
    			sql = "select a.EMP_ID, a.org_id ";
    			sql += " ,sum("+ISNULL+"(b.GZ12,0)) YL";
    			sql += " ,sum("+ISNULL+"(b.GZ14,0)) SYE";
    			sql += " ,sum("+ISNULL+"(b.GZ16,0)) GS";
    			sql += " ,sum("+ISNULL+"(b.GZ18,0)) SYU";
    			sql += " ,sum("+ISNULL+"(b.GZ20,0)) YIL";
    			sql += " ,sum("+ISNULL+"(b.GZ23,0)) GJJ";
    			sql += " ,sum("+ISNULL+"(b.GZ26,0)) BCYL";
    			sql += " ,sum("+ISNULL+"(b.GZ28,0)) BCYIL";
    			sql += " from HR_S_GZJL a, HR_S_GZJL_MX b";
    			sql += " where a.GZJL_ID=b.GZJL_ID and DOMAIN_ID=? and FF_YEAR=? and FF_MONTH=?";
    			sql += " and b.STATUS='1'";
    			sql += " group by a.EMP_ID,a.org_id";
    			rs = null;
    			rs = executeQuery(conn, statements, sql, new String[] {domainId, sYear, sMonth});
    			List listPrev = new ArrayList(0);
    			while (rs.next()) {
    				String empId = rs.getString(1);
    				String orgId = rs.getString(3);
    				List cocoList = new ArrayList();
    				BigDecimal[] bd = new BigDecimal[8];
    				// bd[0..7] takes result columns 3 to 10 in alias order; the index here is what
    				// the addCompanyShare calls below rely on.
    				for (int k=0; k<bd.length; k++) bd[k] = rs.getBigDecimal(k + 3);
    				cocoList.add(empId);
    				cocoList.add(orgId);
    				cocoList.add(bd);
    				listPrev.add(cocoList);
    			}
    			// The unsuffixed totals hold the company amount worked out from each employee's
    			// pay base and company ratio. The _b totals hold the company amount inferred from
    			// the personal amount actually paid out.
    			BigDecimal yl = new BigDecimal(0);
				BigDecimal sye = new BigDecimal(0);
				BigDecimal gs = new BigDecimal(0);
				BigDecimal syu = new BigDecimal(0);
				BigDecimal yil = new BigDecimal(0);
				BigDecimal gjj = new BigDecimal(0);
				BigDecimal bcyl = new BigDecimal(0);
				BigDecimal bcyil = new BigDecimal(0);
				BigDecimal yl_b = new BigDecimal(0);
				BigDecimal sye_b = new BigDecimal(0);
				BigDecimal gs_b = new BigDecimal(0);
				BigDecimal syu_b = new BigDecimal(0);
				BigDecimal yil_b = new BigDecimal(0);
				BigDecimal gjj_b = new BigDecimal(0);
				BigDecimal bcyl_b = new BigDecimal(0);
				BigDecimal bcyil_b = new BigDecimal(0);
				//上月单位缴纳金额
				for (Object o : listPrev) {
					List cocoList = (List)o;
					String empId = (String)cocoList.get(0);
					String orgId = (String)cocoList.get(1);
					BigDecimal[] bd = (BigDecimal[])cocoList.get(2);
					BigDecimal value = null; //缴纳基数
					BigDecimal[] rv = null; //缴纳比率：[0]个人，[1]单位
					
					// This call uses the seven-argument getPayBase, which returns null when no
					// base exists, so the company amount is skipped instead of adding zero.
					value = getPayBase(empId, "YL", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("YL");
					if (value != null && rv != null && rv[1] != null) {
						// BigDecimal.divide(divisor, 4) uses rounding mode 4 (ROUND_HALF_UP), and
						// the result keeps the product's scale. Example: a base of 5000.00 times a
						// ratio of 16.00 gives 80000.0000, and dividing by 100 gives 800.0000. A
						// base of 1234 times a ratio of 7 gives 8638, and dividing gives 86, not
						// 86.38.
						yl = yl.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					// bd[0] is this employee's YL payout from the _b column; addCompanyShare
					// converts it into a company share using the YL ratios.
					yl_b = addCompanyShare(yl_b, bd[0], rv);
					
					value = getPayBase(empId, "SYE", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("SYE");
					if (value != null && rv != null && rv[1] != null) {
						sye = sye.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					sye_b = addCompanyShare(sye_b, bd[1], rv);
					
					value = getPayBase(empId, "GS", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("GS");
					if (value != null && rv != null && rv[1] != null) {
						gs = gs.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					gs_b = addCompanyShare(gs_b, bd[2], rv);
					
					value = getPayBase(empId, "SYU", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("SYU");
					if (value != null && rv != null && rv[1] != null) {
						syu = syu.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					syu_b = addCompanyShare(syu_b, bd[3], rv);
					
					value = getPayBase(empId, "YIL", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("YIL");
					if (value != null && rv != null && rv[1] != null) {
						yil = yil.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					yil_b = addCompanyShare(yil_b, bd[4], rv);
					
					value = getPayBase(empId, "GJJ", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("GJJ");
					if (value != null && rv != null && rv[1] != null) {
						// For GJJ, BCYL and BCYIL the company amount is then cut to whole units
						// toward zero. Example: 1234.5678 becomes 1234.
						gjj = gjj.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
					}
					gjj_b = addCompanyShare(gjj_b, bd[5], rv);
					
					
					value = getPayBase(empId, "BCYL", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("BCYL");
					if (value != null && rv != null && rv[1] != null) {
						bcyl = bcyl.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
					}
					bcyl_b = addCompanyShare(bcyl_b, bd[6], rv);
					
					value = getPayBase(empId, "BCYIL", sYear, sMonth, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("BCYIL");
					if (value != null && rv != null && rv[1] != null) {
						bcyil = bcyil.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
					}
					bcyil_b = addCompanyShare(bcyil_b, bd[7], rv);
					
				}
				
				// Both previous-month maps use the same eight code keys as the payout maps, so
				// they can be read side by side.
				Map map_ = new HashMap(0);
				map_.put("YL", yl);
				map_.put("SYE", sye);
				map_.put("GS", gs);
				map_.put("SYU", syu);
				map_.put("YIL", yil);
				map_.put("GJJ", gjj);
				map_.put("BCYL", bcyl);
				map_.put("BCYIL", bcyil);
				resultMap.put("prevMonthCompanyMap", map_);
				Map map_b = new HashMap(0);
				map_b.put("YL", yl_b);
				map_b.put("SYE", sye_b);
				map_b.put("GS", gs_b);
				map_b.put("SYU", syu_b);
				map_b.put("YIL", yil_b);
				map_b.put("GJJ", gjj_b);
				map_b.put("BCYL", bcyl_b);
				map_b.put("BCYIL", bcyil_b);
				resultMap.put("prevMonthCompanyMap_b", map_b);
				
				
				//本月增加===============================================================
				//个人缴纳
    			map = new HashMap(0);
    			//单位缴纳
    			Map map2 = new HashMap(0);
    			// For each code this collects the employees who started paying this month, with
    			// their organization. Each one's pay base on or before ym is multiplied by the
    			// personal ratio and by the company ratio, and the results go into separate
    			// totals.
    			for (int i=0; i<codeArr.length; i++) {
    				//本月开始缴费的人员及部门
    				sql = " select distinct a.EMP_ID, c.org_id";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b, ORG_ORGANIZATION_USER c ";
    				// Joining ORG_ORGANIZATION_USER adds the organization id, and DISTINCT then
    				// removes repeated employee–organization pairs.
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and a.emp_id=c.emp_id and b.CODE=? and a.PAY_STATUS='1' ";
					if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
    				rs = null;
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym});
    				List<String[]> list2 = new ArrayList(0);
        			while (rs.next()) {
        				String[] s = new String[2];
        				s[0] = rs.getString(1);
        				s[1] = rs.getString(2);
        				list2.add(s);
        			}
        			BigDecimal empSum = new BigDecimal(0); //个人缴纳合计
        			BigDecimal companySum = new BigDecimal(0); //单位缴纳合计
    				for (String[] f : list2) {
    					// The current year and month are passed as given, so the base is the
    					// latest one on or before ym; a null base skips the employee.
    					BigDecimal payBase = getPayBase(f[0], codeArr[i], years, month, domainId, stmt, execntId); //缴纳基数
    					BigDecimal[] rv = (BigDecimal[]) ratioMap.get(codeArr[i]); //缴纳比率：[0]个人，[1]单位
    					if (payBase != null && rv != null && rv[0] != null) {
    						// The same three codes are truncated to whole units as in the
    						// previous-month totals; other codes keep the scale left by the
    						// HALF_UP divide.
    						if ("GJJ".equals(codeArr[i]) || "BCYL".equals(codeArr[i]) || "BCYIL".equals(codeArr[i])) {
    							empSum = empSum.add(payBase.multiply(rv[0]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
    						} else {
    							empSum = empSum.add(payBase.multiply(rv[0]).divide(BigDecimal.valueOf(100), 4));
    						}
    					}
    					if (payBase != null && rv != null && rv[1] != null) {
    						if ("GJJ".equals(codeArr[i]) || "BCYL".equals(codeArr[i]) || "BCYIL".equals(codeArr[i])) {
    							companySum = companySum.add(payBase.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
    						} else {
    							companySum = companySum.add(payBase.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
    						}
    					}
    				}
    				map.put(codeArr[i], empSum);
    				map2.put(codeArr[i], companySum);
    			}
    			resultMap.put("thisMonthEmpAddMap", map);
    			resultMap.put("thisMonthCompanyAddMap", map2);
    			
    			
    			//本月减少===============================================================
    			map = new HashMap(0);
    			map2 = new HashMap(0);
    			// This repeats the additions logic for employees whose record this month has
    			// status 0, giving the amounts that leave the totals.
    			for (int i=0; i<codeArr.length; i++) {
    				//本月停止缴费的人员及部门
    				sql = " select distinct a.EMP_ID,c.org_id";
    				sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b, ORG_ORGANIZATION_USER c ";
    				sql += " where a.PAY_ITEM_ID=b.RATIO_ID and a.emp_id=c.emp_id and b.CODE=? and a.PAY_STATUS='0' ";
					if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)=?";
					} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')=?";
					} else {
						sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)=?";
					}
					rs = null;
    				rs = executeQuery(conn, statements, sql, new String[] {codeArr[i], ym});
    				List<String[]> list2 = new ArrayList(0);
        			while (rs.next()) {
        				String[] s = new String[2];
        				s[0] = rs.getString(1);
        				s[1] = rs.getString(2);
        				list2.add(s);
        			}
        			
        			BigDecimal empSum = new BigDecimal(0); //个人缴纳合计
        			BigDecimal companySum = new BigDecimal(0); //单位缴纳合计
    				for (String[] f : list2) {
    					BigDecimal payBase = getPayBase(f[0], codeArr[i], years, month, domainId, stmt, execntId); //缴纳基数
    					BigDecimal[] rv = (BigDecimal[]) ratioMap.get(codeArr[i]); //缴纳比率：[0]个人，[1]单位
    					if (payBase != null && rv != null && rv[0] != null) {
    						if ("GJJ".equals(codeArr[i]) || "BCYL".equals(codeArr[i]) || "BCYIL".equals(codeArr[i])) {
    							empSum = empSum.add(payBase.multiply(rv[0]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
    						} else {
    							empSum = empSum.add(payBase.multiply(rv[0]).divide(BigDecimal.valueOf(100), 4));
    						}
    					}
    					if (payBase != null && rv != null && rv[1] != null) {
    						if ("GJJ".equals(codeArr[i]) || "BCYL".equals(codeArr[i]) || "BCYIL".equals(codeArr[i])) {
    							companySum = companySum.add(payBase.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
    						} else {
    							companySum = companySum.add(payBase.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
    						}
    					}
    				}
    				map.put(codeArr[i], empSum);
    				map2.put(codeArr[i], companySum);
    			}
    			resultMap.put("thisMonthEmpSubMap", map);
    			resultMap.put("thisMonthCompanySubMap", map2);
    			
    			
    			
    			// This is the same payout total as before, now for the requested month. years and
    			// month are bound unchanged, so they must match how FF_YEAR and FF_MONTH are
    			// stored.
    			sql = "select ";
    			sql += " sum("+ISNULL+"(b.GZ11,0)) YL";
    			sql += " ,sum("+ISNULL+"(b.GZ13,0)) SYE";
    			sql += " ,sum("+ISNULL+"(b.GZ15,0)) GS";
    			sql += " ,sum("+ISNULL+"(b.GZ17,0)) SYU";
    			sql += " ,sum("+ISNULL+"(b.GZ19,0)) YIL";
    			sql += " ,sum("+ISNULL+"(b.GZ22,0)) GJJ";
    			sql += " ,sum("+ISNULL+"(b.GZ25,0)) BCYL";
    			sql += " ,sum("+ISNULL+"(b.GZ27,0)) BCYIL";
    			sql += " ,sum("+ISNULL+"(b.GZ12,0)) YL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ14,0)) SYE_b";
    			sql += " ,sum("+ISNULL+"(b.GZ16,0)) GS_b";
    			sql += " ,sum("+ISNULL+"(b.GZ18,0)) SYU_b";
    			sql += " ,sum("+ISNULL+"(b.GZ20,0)) YIL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ23,0)) GJJ_b";
    			sql += " ,sum("+ISNULL+"(b.GZ26,0)) BCYL_b";
    			sql += " ,sum("+ISNULL+"(b.GZ28,0)) BCYIL_b";
    			sql += " from HR_S_GZJL a, HR_S_GZJL_MX b";
    			sql += " where a.GZJL_ID=b.GZJL_ID and DOMAIN_ID=? and FF_YEAR=? and FF_MONTH=?";
    			sql += " and b.STATUS='1'";
    			rs = null;
    			// The maps are replaced rather than cleared, so the previous-month maps already
    			// stored in resultMap keep their contents.
    			rs = executeQuery(conn, statements, sql, new String[] {domainId, years, month});
    			gzjlMap = new HashMap(0);
    			gzjlMapb = new HashMap(0);
    			if (rs.next()) {
    				gzjlMap.put("YL", rs.getBigDecimal("YL"));
    				gzjlMap.put("SYE", rs.getBigDecimal("SYE"));
    				gzjlMap.put("GS", rs.getBigDecimal("GS"));
    				gzjlMap.put("SYU", rs.getBigDecimal("SYU"));
    				gzjlMap.put("YIL", rs.getBigDecimal("YIL"));
    				gzjlMap.put("GJJ", rs.getBigDecimal("GJJ"));
    				gzjlMap.put("BCYL", rs.getBigDecimal("BCYL"));
    				gzjlMap.put("BCYIL", rs.getBigDecimal("BCYIL"));
    				gzjlMapb.put("YL", rs.getBigDecimal("YL_b"));
    				gzjlMapb.put("SYE", rs.getBigDecimal("SYE_b"));
    				gzjlMapb.put("GS", rs.getBigDecimal("GS_b"));
    				gzjlMapb.put("SYU", rs.getBigDecimal("SYU_b"));
    				gzjlMapb.put("YIL", rs.getBigDecimal("YIL_b"));
    				gzjlMapb.put("GJJ", rs.getBigDecimal("GJJ_b"));
    				gzjlMapb.put("BCYL", rs.getBigDecimal("BCYL_b"));
    				gzjlMapb.put("BCYIL", rs.getBigDecimal("BCYIL_b"));
    			}
    			resultMap.put("thisMonthEmpMap", gzjlMap);
    			resultMap.put("thisMonthEmpMap_b", gzjlMapb);
    			
    			// The per-employee payout for the requested month; here columns 1 and 2 give the
    			// employee and organization, and the eight sums start at column 3.
    			sql = "select a.EMP_ID,a.org_id ";
    			sql += " ,sum("+ISNULL+"(b.GZ12,0)) YL";
    			sql += " ,sum("+ISNULL+"(b.GZ14,0)) SYE";
    			sql += " ,sum("+ISNULL+"(b.GZ16,0)) GS";
    			sql += " ,sum("+ISNULL+"(b.GZ18,0)) SYU";
    			sql += " ,sum("+ISNULL+"(b.GZ20,0)) YIL";
    			sql += " ,sum("+ISNULL+"(b.GZ23,0)) GJJ";
    			sql += " ,sum("+ISNULL+"(b.GZ26,0)) BCYL";
    			sql += " ,sum("+ISNULL+"(b.GZ28,0)) BCYIL";
    			sql += " from HR_S_GZJL a, HR_S_GZJL_MX b";
    			sql += " where a.GZJL_ID=b.GZJL_ID and DOMAIN_ID=? and FF_YEAR=? and FF_MONTH=?";
    			sql += " and b.STATUS='1'";
    			sql += " group by a.EMP_ID,a.org_id";
    			rs = null;
    			rs = executeQuery(conn, statements, sql, new String[] {domainId, years, month});
    			List listPrev_ = new ArrayList(0);
    			while (rs.next()) {
    				String empId = rs.getString(1);
    				String orgId = rs.getString(2);
    				List cocoList = new ArrayList();
    				BigDecimal[] bd = new BigDecimal[8];
    				for (int k=0; k<bd.length; k++) bd[k] = rs.getBigDecimal(k + 3);
    				cocoList.add(empId);
    				cocoList.add(orgId);
    				cocoList.add(bd);
    				listPrev_.add(cocoList);
    			}
    			// All sixteen accumulators are reset before being reused, or the previous month's
    			// totals would carry over into this month's.
    			yl = new BigDecimal(0);
				sye = new BigDecimal(0);
				gs = new BigDecimal(0);
				syu = new BigDecimal(0);
				yil = new BigDecimal(0);
				gjj = new BigDecimal(0);
				bcyl = new BigDecimal(0);
				bcyil = new BigDecimal(0);
				yl_b = new BigDecimal(0);
				sye_b = new BigDecimal(0);
				gs_b = new BigDecimal(0);
				syu_b = new BigDecimal(0);
				yil_b = new BigDecimal(0);
				gjj_b = new BigDecimal(0);
				bcyl_b = new BigDecimal(0);
				bcyil_b = new BigDecimal(0);
				//本月单位缴纳金额
				for (Object o : listPrev_) {
					List cocoList = (List)o;
					String empId = (String)cocoList.get(0);
					String orgId = (String)cocoList.get(1);
					BigDecimal[] bd = (BigDecimal[])cocoList.get(2);
					BigDecimal value = null; //缴纳基数
					BigDecimal[] rv = null; //缴纳比率：[0]个人，[1]单位
					
					// The pay base now uses the requested years and month, not the sYear and
					// sMonth computed for the previous month.
					value = getPayBase(empId, "YL", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("YL");
					if (value != null && rv != null && rv[1] != null) {
						yl = yl.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					yl_b = addCompanyShare(yl_b, bd[0], rv);
					
					value = getPayBase(empId, "SYE", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("SYE");
					if (value != null && rv != null && rv[1] != null) {
						sye = sye.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					sye_b = addCompanyShare(sye_b, bd[1], rv);
					
					value = getPayBase(empId, "GS", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("GS");
					if (value != null && rv != null && rv[1] != null) {
						gs = gs.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					gs_b = addCompanyShare(gs_b, bd[2], rv);
					
					value = getPayBase(empId, "SYU", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("SYU");
					if (value != null && rv != null && rv[1] != null) {
						syu = syu.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					syu_b = addCompanyShare(syu_b, bd[3], rv);
					
					value = getPayBase(empId, "YIL", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("YIL");
					if (value != null && rv != null && rv[1] != null) {
						yil = yil.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4));
					}
					yil_b = addCompanyShare(yil_b, bd[4], rv);
					
					value = getPayBase(empId, "GJJ", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("GJJ");
					if (value != null && rv != null && rv[1] != null) {
						gjj = gjj.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
					}
					gjj_b = addCompanyShare(gjj_b, bd[5], rv);
					
					
					value = getPayBase(empId, "BCYL", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("BCYL");
					if (value != null && rv != null && rv[1] != null) {
						bcyl = bcyl.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
					}
					bcyl_b = addCompanyShare(bcyl_b, bd[6], rv);
					
					value = getPayBase(empId, "BCYIL", years, month, domainId, stmt, execntId);
					rv = (BigDecimal[]) ratioMap.get("BCYIL");
					if (value != null && rv != null && rv[1] != null) {
						// Here divide uses rounding mode 1 (ROUND_DOWN), so the product is first
						// truncated at its own scale, then cut to whole units.
						bcyil = bcyil.add(value.multiply(rv[1]).divide(BigDecimal.valueOf(100), 1).setScale(0, BigDecimal.ROUND_DOWN));
					}
					bcyil_b = addCompanyShare(bcyil_b, bd[7], rv);
					
				}
				
				// New maps are created so that thisMonthCompanyMap and thisMonthCompanyMap_b do
				// not share instances with the previous-month maps.
				Map map__ = new HashMap(0);
				map__.put("YL", yl);
				map__.put("SYE", sye);
				map__.put("GS", gs);
				map__.put("SYU", syu);
				map__.put("YIL", yil);
				map__.put("GJJ", gjj);
				map__.put("BCYL", bcyl);
				map__.put("BCYIL", bcyil);
				resultMap.put("thisMonthCompanyMap", map__);
				Map map__b = new HashMap(0);
				map__b.put("YL", yl_b);
				map__b.put("SYE", sye_b);
				map__b.put("GS", gs_b);
				map__b.put("SYU", syu_b);
				map__b.put("YIL", yil_b);
				map__b.put("GJJ", gjj_b);
				map__b.put("BCYL", bcyl_b);
				map__b.put("BCYIL", bcyil_b);
				resultMap.put("thisMonthCompanyMap_b", map__b);
    			
    			
    			
    			// This closes only the last result set; the statements behind it are closed in
    			// finally through closeStatements.
    			rs.close();
    			rs = null;
    		}
    		
    } catch (Exception hex) {
    	// Failures are printed and rethrown unchanged, so callers see the original exception after
    	// the cleanup in finally.
    	System.out.println("---------------------------------------------");
    	hex.printStackTrace();
    	System.out.println("---------------------------------------------");
    	throw hex;
		
    } finally {
    	// Cleanup runs in order: tracked prepared statements, the plain Statement, the connection,
    	// and then the Hibernate session, which is also set to null.
    	closeStatements(statements);
    	if (stmt != null) {
			stmt.close();
			stmt = null;
		}
		if (conn != null) {
			conn.close();
			conn = null;
		}
    	session.close();
    	session = null;
    }
    
    return resultMap;
    }
    
    /**
     * 社保公积金台账：所选部门的员工列表，以及起止月份内每月每个员工的实发与缴纳情况
     * @param orgId 部门ID
     * @param yearFrom 起始年份
     * @param monthFrom 起始月份
     * @param yearTo 截止年份
     * @param monthTo 截止月份
     * @param code1 HR_S_RATIO_SETTING表的CODE
     * @param code2 未使用
     * @param domainId 域ID
     */
    public Map getSbgjjtzMap(String[] orgId, String yearFrom, String monthFrom, String yearTo, String monthTo, String[] code1,String []code2, String domainId) throws Exception {
    	// Builds a ledger for the selected organizations. empList holds each employee's id, name
    	// and organization name in display order. monthsMap maps a yyyyMM key to a map from
    	// employee id to that month's payout sums and per-code contribution figures. The code
    	// arrays must be non-empty for monthsMap to be built; orgId must not be null.
    	Map resultMap = new HashMap(0);
    	
    	String dbType = SystemCommon.getDatabaseType();
		int execntId = 0; //数据库类型：0=sqlserver，1=oracle，2=mysql
		String ISNULL = "isnull";
		String SUBSTRING = "substring";
		if (dbType.indexOf("oracle") > -1) {
			execntId = 1;
			ISNULL = "nvl";
			SUBSTRING = "substr";
		} else if (dbType.indexOf("mysql") > -1) {
			execntId = 2;
			ISNULL = "ifnull";
			SUBSTRING = "substr";
		}

    	// The leading -1 keeps the IN list from being empty, and one placeholder is added for each
    	// organization. Example: two organizations give "-1,?,?".
    	String orgIdString = "-1";
    	for (int i=0; i<orgId.length; i++) {
    		orgIdString += ",?";
    	}
    	
    	
    	Connection conn = null;
		java.sql.Statement stmt = null;
		String sql = null;
		List statements = new ArrayList();
    	try {
    		begin();
    		// One connection and its Statement serve every query in this call; all prepared
    		// statements are tracked in statements so that finally can close them.
    		conn = new DbOpt().getConnection();
			stmt = conn.createStatement();
    		
    		// ratioMap is keyed by code, with [personal, company] percentages, and is loaded the
    		// same way as in getChangeRecord.
    		sql = "select CODE, PERSONAL_RATIO, COMPANY_RATIO from hr_s_ratio_setting where domain_id=? and DEL_FLAG='0'";
			ResultSet rs = null;
			rs = executeQuery(conn, statements, sql, new String[] {domainId});
			Map ratioMap = new HashMap();
			while (rs.next()) {
				String key = rs.getString(1);
				BigDecimal[] ba = new BigDecimal[2];
				ba[0] = rs.getBigDecimal("PERSONAL_RATIO");
				ba[1] = rs.getBigDecimal("COMPANY_RATIO");
				ratioMap.put(key, ba);
			}
    		
    		sql = "";
			sql += " select a.EMP_ID, a.EMPNAME, c.ORGNAME";
			sql += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
			sql += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
			sql += " and c.ORG_Id in ("+orgIdString+") ";
			sql += " order by c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
			rs = null;
			// orgId is passed straight in as the parameter array, because this query's only
			// placeholders are the ones in the IN list.
			rs = executeQuery(conn, statements, sql, orgId);
			List<String[]> empList = new ArrayList();
			while (rs.next()) {
				String[] e = new String[3];
				e[0] = rs.getString(1);
				e[1] = rs.getString(2);
				e[2] = rs.getString(3);
				empList.add(e);
			}
			resultMap.put("empList", empList);
			
			// Without codes, only empList is returned and no monthly data is built.
			if(code1!=null && code1.length > 0){
    			
    			// Both calendars are pinned to day 1 before year and month are set, so the loop
    			// steps month by month without skipping a short month.
    			Calendar from = Calendar.getInstance();
    			from.set(Calendar.DAY_OF_MONTH, 1);
    			from.set(Calendar.YEAR, Integer.parseInt(yearFrom));
    			from.set(Calendar.MONTH, Integer.parseInt(monthFrom) - 1);
    			
    			Calendar to = Calendar.getInstance();
    			to.set(Calendar.DAY_OF_MONTH, 1);
    			to.set(Calendar.YEAR, Integer.parseInt(yearTo));
    			to.set(Calendar.MONTH, Integer.parseInt(monthTo) - 1);
    			
    			// Keys are built as year and padded month with no separator. Example: year 2020
    			// and month 3 give "202003".
    			Map cmonthMap = new HashMap(0); //每个月缴纳的清单，键为yyyyMM
    			
    			// The body runs before the bound is checked, so at least the starting month is
    			// always processed, even when the start lies after the end.
    			while (true) {
    				Date py = from.getTime();
    				String sYear = String.valueOf(py.getYear() + 1900);
	    			String sMonth = String.valueOf(py.getMonth() + 1);
	    			sMonth = (sMonth.length()<2) ? "0" + sMonth : sMonth;
	    			String yearmonth = sYear + sMonth;
	    			// params collects the values in exactly the order their placeholders appear in
	    			// the SQL text, which is built in pieces below.
	    			List params = new ArrayList();
					
					// For each code index i, the select list adds a status column and a base
					// column with the prefix c followed by i, read back by those labels below.
					sql = "select a.EMP_ID, b.org_id, a.EMPNAME, a.ORGNAME, a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE";
					sql += " ,b.YL";
	    			sql += " ,b.SYE";
	    			sql += " ,b.GS";
	    			sql += " ,b.SYU";
	    			sql += " ,b.YIL";
	    			sql += " ,b.GJJ";
	    			sql += " ,b.BCYL";
	    			sql += " ,b.BCYIL";
	    			sql += " ,b.YL_b";
	    			sql += " ,b.SYE_b";
	    			sql += " ,b.GS_b";
	    			sql += " ,b.SYU_b";
	    			sql += " ,b.YIL_b";
	    			sql += " ,b.GJJ_b";
	    			sql += " ,b.BCYL_b";
	    			sql += " ,b.BCYIL_b";
	    			for (int i=0; i<code1.length; i++) {
	    				sql += " ,c"+i+".PAY_STATUS c"+i+"_PAY_STATUS";
	    				sql += " ,c"+i+".pay_base c"+i+"_pay_base";
	    			}
	    			sql += " from ";
	    			// The outer set is every employee in the chosen organizations who is not
	    			// flagged deleted; the left joins below keep employees who have no payout or
	    			// no records.
	    			sql += " (select a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE";
	    			sql += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
					sql += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
					sql += " and c.ORG_Id in ("+orgIdString+")) a ";
					for (int k=0; k<orgId.length; k++) {
						params.add(orgId[k]);
					}
					// Subquery b sums this month's payout rows for each employee in the chosen
					// organizations, using the same GZ column aliases as getChangeRecord.
					sql += " left join ";
					//当月的实发记录
					sql += "(select a.emp_id, a.org_id";
	    			sql += " ,sum("+ISNULL+"(b.GZ11,0)) YL";
	    			sql += " ,sum("+ISNULL+"(b.GZ13,0)) SYE";
	    			sql += " ,sum("+ISNULL+"(b.GZ15,0)) GS";
	    			sql += " ,sum("+ISNULL+"(b.GZ17,0)) SYU";
	    			sql += " ,sum("+ISNULL+"(b.GZ19,0)) YIL";
	    			sql += " ,sum("+ISNULL+"(b.GZ22,0)) GJJ";
	    			sql += " ,sum("+ISNULL+"(b.GZ25,0)) BCYL";
	    			sql += " ,sum("+ISNULL+"(b.GZ27,0)) BCYIL";
	    			sql += " ,sum("+ISNULL+"(b.GZ12,0)) YL_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ14,0)) SYE_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ16,0)) GS_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ18,0)) SYU_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ20,0)) YIL_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ23,0)) GJJ_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ26,0)) BCYL_b";
	    			sql += " ,sum("+ISNULL+"(b.GZ28,0)) BCYIL_b";
	    			sql += " from HR_S_GZJL a, HR_S_GZJL_MX b ";
	    			sql += " where a.gzjl_id=b.gzjl_id ";
	    			// The domain id is added here because its placeholder comes after the outer IN
	    			// list and before this subquery's own IN list.
	    			sql += " and a.domain_id=?";
	    			params.add(domainId);
					sql += " and a.org_id in ("+orgIdString+") ";
					for (int k=0; k<orgId.length; k++) {
						params.add(orgId[k]);
					}
	    			// The year and month are the padded values from the calendar, so they match
	    			// FF_YEAR and FF_MONTH only where those are stored in the same form.
	    			sql += " and a.FF_YEAR=? and a.FF_MONTH=?";
	    			params.add(sYear);
	    			params.add(sMonth);
	    			sql += " and b.status='1' ";
	    			sql += " group by a.emp_id, a.org_id, a.ff_year, a.ff_month) b on a.emp_id = b.emp_id";
					// One left join per code brings in every record for that code up to and
					// including this month. An employee with several records therefore appears in
					// several rows, one for each combination of records.
					for (int i=0; i<code1.length; i++) {
						//当月一直到月末的HR_SBBZ记录
		    			sql += " left join ";
		    			sql += "(select a.emp_id, a.PAY_STATUS, a.CHANGE_DATE, a.pay_base";
		    			sql += " from HR_SBBZ a, HR_S_RATIO_SETTING b";
		    			sql += " where a.PAY_ITEM_ID=b.RATIO_ID and a.DOMAIN_ID=?";
		    			params.add(domainId);
		    			sql += " and b.code=?";
		    			params.add(code1[i]);
		    			if (execntId == 2) {
							sql += " and "+SUBSTRING+"(concat(a.CHANGE_DATE),1,7)<=?";
						} else if (execntId == 1) {
							sql += " and to_char(a.CHANGE_DATE, 'YYYY-MM')<=?";
						} else {
							sql += " and "+SUBSTRING+"(convert(char(10),a.CHANGE_DATE,20),1,7)<=?";
						}
		    			// The bound is year-dash-month text, to match the yyyy-MM form of the
		    			// dialect's date expression.
		    			params.add(sYear+"-"+sMonth);
		    			sql += ") c"+i+" on a.emp_id = c"+i+".emp_id";
	    			}
	    			// Sorting by the display order, then by each join's change date newest first,
	    			// makes the first row for an employee carry the latest record for every code.
	    			// Among rows with the newest c0 date, every c1 record still appears, so the
	    			// newest c1 comes first.
	    			sql += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
	    			//按变动日期倒序，每个员工只取第一行（最新的记录）
	    			for (int i=0; i<code1.length; i++) {
						sql += ", c"+i+".CHANGE_DATE desc ";
					}
					rs = null;
	    			// All parameters are bound as strings, in the order collected in params.
	    			rs = executeQuery(conn, statements, sql, (String[]) params.toArray(new String[0]));
	    			Map monthMap = new HashMap(0);
	    			while (rs.next()) {
	    				String empId = rs.getString(1);
	    				String org_id = rs.getString(2);
	    				// Only the first row per employee is read; any later rows for the same
	    				// employee come from older record combinations and are skipped.
	    				if (monthMap.get(empId) == null) {
	    					Map map = new HashMap(0);
	    					map.put("YL", rs.getBigDecimal("YL"));
	    					map.put("SYE", rs.getBigDecimal("SYE"));
	    					map.put("GS", rs.getBigDecimal("GS"));
	    					map.put("SYU", rs.getBigDecimal("SYU"));
	    					map.put("YIL", rs.getBigDecimal("YIL"));
	    					map.put("GJJ", rs.getBigDecimal("GJJ"));
	    					map.put("BCYL", rs.getBigDecimal("BCYL"));
	    					map.put("BCYIL", rs.getBigDecimal("BCYIL"));
	    					map.put("YL_b", rs.getBigDecimal("YL_b"));
	    					map.put("SYE_b", rs.getBigDecimal("SYE_b"));
	    					map.put("GS_b", rs.getBigDecimal("GS_b"));
	    					map.put("SYU_b", rs.getBigDecimal("SYU_b"));
	    					map.put("YIL_b", rs.getBigDecimal("YIL_b"));
	    					map.put("GJJ_b", rs.getBigDecimal("GJJ_b"));
	    					map.put("BCYL_b", rs.getBigDecimal("BCYL_b"));
	    					map.put("BCYIL_b", rs.getBigDecimal("BCYIL_b"));
	    					// The per-code keys are the code followed by _base, _company and
	    					// _company_b. They are added only when the employee's latest record
	    					// for that code has status 1, so the keys are missing for employees
	    					// who are not paying.
	    					for (int i=0; i<code1.length; i++) {
	    						String payStatus = rs.getString("c"+i+"_PAY_STATUS");
	    						BigDecimal bd = new BigDecimal(0);
	    						BigDecimal bd_b = new BigDecimal(0); //计算出来的单位缴纳金额
	    						if ("1".equals(payStatus)) {
	    							BigDecimal value = rs.getBigDecimal("c"+i+"_pay_base");
	    							// Each code is also used as a column label, so it must equal
	    							// one of the eight payout aliases, YL through BCYIL; any other
	    							// code makes getBigDecimal fail.
	    							BigDecimal value_b = rs.getBigDecimal(code1[i]+"_b"); //实发参考基数
	    							BigDecimal[] ba = (BigDecimal[]) ratioMap.get(code1[i]);
	    							if (value != null && ba != null && ba[1] != null) {
	    								// Same rule as in getChangeRecord: GJJ, BCYL and BCYIL are
	    								// truncated to whole units, while other codes keep the
	    								// product's scale after the HALF_UP divide.
	    								if ("GJJ".equals(code1[i]) || "BCYL".equals(code1[i]) || "BCYIL".equals(code1[i])) {
	    									bd = bd.add(value.multiply(ba[1]).divide(BigDecimal.valueOf(100), 4).setScale(0, BigDecimal.ROUND_DOWN));
	    								} else {
	    									bd = bd.add(value.multiply(ba[1]).divide(BigDecimal.valueOf(100), 4));
	    								}
	    							}
	    							
	    							// The payout amount is divided by the personal ratio and
	    							// multiplied by the company ratio. Example: 160.00 with ratios
	    							// 8 and 16 gives 20.00 × 16 = 320.00. A zero personal ratio is
	    							// excluded, since dividing by zero would throw.
	    							if (value_b != null && value != null && ba != null && ba[0] != null && ba[1] != null && ba[0].doubleValue() != 0) {
	    								bd_b = bd_b.add(value_b.divide(ba[0], 4).multiply(ba[1]));
	    							}
	    							
	    							// value may be null when the record has no pay base; the key
	    							// is still written, holding null.
	    							map.put(code1[i]+"_base", value);
	    							map.put(code1[i]+"_company", bd);
	    							map.put(code1[i]+"_company_b", bd_b);
	    						}
	    					}
	    					
	    					monthMap.put(empId, map);
	    				}
	    			}

	    			// The month's map is stored under its yyyyMM key, overwriting any earlier
	    			// entry with the same key.
	    			cmonthMap.put(yearmonth, monthMap);
					
    				// The month is advanced before the comparison, so the end month itself is
    				// included. When from passes to, the loop stops.
    				from.add(Calendar.MONTH, 1);
    				if (from.getTime().compareTo(to.getTime()) <= 0) {
    					
    				} else {
    					break;
    				}
					
    			}
    			
    			// monthsMap is added only after every month has been processed.
    			resultMap.put("monthsMap", cmonthMap);
    			// This closes the last month's result set; the statements are closed in finally.
    			rs.close();
    			
			}
    		
    	} catch (Exception hex) {
	    	System.out.println("---------------------------------------------");
	    	hex.printStackTrace();
	    	System.out.println("---------------------------------------------");
	    	throw hex;
			
	    } finally {
	    	// Cleanup matches getChangeRecord: tracked statements, the plain Statement, the
	    	// connection, then the session.
	    	closeStatements(statements);
	    	if (stmt != null) {
    			stmt.close();
    			stmt = null;
    		}
    		if (conn != null) {
    			conn.close();
    			conn = null;
    		}
	    	session.close();
	    	session = null;
	    }
    	
    	return resultMap;
    }
    
    /**
     * Runs one parameterized query. Every statement tracked so far is closed first, so any
     * ResultSet from an earlier call is closed too. Callers must finish reading one result before
     * starting the next. All parameters are bound with setString at positions 1 to n, in array
     * order.
     */
    private ResultSet executeQuery(Connection conn, List statements, String sql, String[] params) throws Exception {
    	closeStatements(statements);
    	PreparedStatement pstmt = conn.prepareStatement(sql);
    	// The new statement is tracked so that the next call, or the caller's finally, can close
    	// it.
    	statements.add(pstmt);
    	for (int i = 0; i < params.length; i++) {
    		pstmt.setString(i + 1, params[i]);
    	}
    	return pstmt.executeQuery();
    }
    
    /**
     * Closes every tracked statement in order and then empties the list, so the same list can be
     * reused for the next query.
     */
    private void closeStatements(List statements) throws Exception {
    	for (int i = 0; i < statements.size(); i++) {
    		((Statement) statements.get(i)).close();
    	}
    	statements.clear();
    }
    
    /**
     * 由个人缴纳金额按缴纳比率（[0]个人，[1]单位）推算单位缴纳金额并累加到sum；
     * 金额或比率缺失、个人比率为0时sum不变
     */
    private static BigDecimal addCompanyShare(BigDecimal sum, BigDecimal personal, BigDecimal[] rv) {
    	// A zero personal ratio is excluded through signum, because it would be the divisor below.
    	if (personal != null && rv != null && rv[0] != null && rv[0].signum() != 0 && rv[1] != null) {
    		// divide(rv[0], 4) uses ROUND_HALF_UP at the scale of personal. Example: 100.00 / 7 =
    		// 14.29, and 14.29 × 16 = 228.64.
    		return sum.add(personal.divide(rv[0], 4).multiply(rv[1]));
    	}
    	return sum;
    }
    
    /**
     * 取员工某项目在指定月份（含）以前最近一条记录的缴纳基数，没有时为0
     */
    private BigDecimal getPayBase(String empId, String orgId, String code, String y, String m, String domainId) throws Exception {
    	// Starts at zero, so an employee without a matching record, or with a null base, adds
    	// nothing to the sums in getChangeRecord.
    	BigDecimal returnValue = new BigDecimal(0);
    	
    	String dbType = SystemCommon.getDatabaseType();
		int execntId = 0; //数据库类型：0=sqlserver，1=oracle，2=mysql
		if (dbType.indexOf("oracle") > -1) {
			execntId = 1;
		} else if (dbType.indexOf("mysql") > -1) {
			execntId = 2;
		}
    	
    	// Record and ratio setting are joined on item id and filtered by code and employee; orgId
    	// is not used in the query.
    	String sql = "select po.payBase from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo " +
		 " where po.domainId=:domainId and po.payItemId=poo.ratioId and poo.code=:code ";
		sql += " and po.empId=:empId";
		if (execntId == 2) {
			sql += " and substr(concat(po.changeDate),1,7)<=:yearMonth";
		} else if (execntId == 1) {
			sql += " and to_char(po.changeDate, 'YYYY-MM')<=:yearMonth";
		} else {
			sql += " and substring(convert(char(10),po.changeDate,20),1,7)<=:yearMonth";
		}
		sql += " order by po.changeDate desc ";
    	// The bound month is y and m joined by a dash, so m must be zero-padded to compare
    	// correctly with the yyyy-MM text.
    	List sublist = session.createQuery(sql).setParameter("domainId", domainId).setParameter("code", code).setParameter("empId", empId).setParameter("yearMonth", y+"-"+m).list();
		if (sublist != null && sublist.size() > 0) {
			// Only the newest matching record counts; a null base in that record still gives the
			// default.
			BigDecimal bd = (BigDecimal) sublist.get(0);
			if (bd != null) {
				returnValue = bd;
			}
		}
    	
    	return returnValue;
    }
    
    /**
     * 取员工某项目在指定月份（含）以前最近一条记录的缴纳基数，没有时为null
     */
    private BigDecimal getPayBase(String empId, String code, String y, String m, String domainId, Statement stmt, int ddddtype) throws Exception {
    	// The Statement argument is not used; the query runs on the Hibernate session, and the
    	// dialect comes from ddddtype, not from the configuration.
    	BigDecimal returnValue = null;
    	
    	String sql = "select po.payBase from com.cytenia.ezoffice.hrm.welfare.po.SbbzPO po, com.cytenia.ezoffice.hrm.welfare.po.RatioSettingPO poo " +
		 " where po.domainId=:domainId and po.payItemId=poo.ratioId and poo.code=:code ";
		sql += " and po.empId=:empId";
		if (ddddtype == 2) {
			sql += " and substr(concat(po.changeDate),1,7)<=:yearMonth";
		} else if (ddddtype == 1) {
			sql += " and to_char(po.changeDate, 'YYYY-MM')<=:yearMonth";
		} else {
			sql += " and substring(convert(char(10),po.changeDate,20),1,7)<=:yearMonth";
		}
		sql += " order by po.changeDate desc ";
    	// Same query as the six-argument form, which applies the same zero-padding rule for m.
    	List sublist = session.createQuery(sql).setParameter("domainId", domainId).setParameter("code", code).setParameter("empId", empId).setParameter("yearMonth", y+"-"+m).list();
		if (sublist != null && sublist.size() > 0) {
			// The difference from the six-argument form is the null default. Callers use that null
			// to skip an employee rather than add a zero amount.
			BigDecimal bd = (BigDecimal) sublist.get(0);
			if (bd != null) {
				returnValue = bd;
			}
		}
		
    	
		return returnValue;
    }
    
}
