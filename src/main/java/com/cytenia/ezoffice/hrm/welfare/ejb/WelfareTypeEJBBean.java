/*
 * Manages welfare item types (WelfareTypePO) and builds welfare standard and payout reports for an
 * EJB session bean. Every public method calls begin() to open the session it then uses, does its
 * work, and closes that session in finally, so no state carries over between calls. The item-type
 * methods use HQL through that session. The report methods also open a separate JDBC connection
 * from DbOpt and choose SQL function names for the detected database. They route every statement
 * through prepare(), which closes the previous statement before creating the next, and combine a
 * department-kind lookup, standards from HR_S_BONUS_STANDARD and amounts summed from the workflow
 * form tables named in the caller's param array.
 */
package com.cytenia.ezoffice.hrm.welfare.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * <p>Description: 标准发放福利项目设置信息业务接口bean</p>
 *
 */
public class WelfareTypeEJBBean extends HibernateBase implements SessionBean {

    /**
     * Container-supplied context kept by setSessionContext; the business methods here never read
     * it.
     */
    SessionContext sessionContext;     //定义环境变量
    /**
     * <p>Description: 构造函数</p>
     *
     */
    public WelfareTypeEJBBean() {
    }
    /**
     * 创建

     * @throws javax.ejb.CreateException
     */
    public void ejbCreate() throws CreateException {
    }
    /**
     * 移除
     */
    public void ejbRemove() {
    }
    /**
     * 激活
     */
    public void ejbActivate() {
    }
    /**
     * 挂起，钝化
     */
    public void ejbPassivate() {
    }
    /**
     * 通过此方法获取EJB容器提供的关于Session Bean的相关信息
     * @param sessionContext
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * <p>Description: 新建标准发放福利项目信息</p>
     *
     * @param po WelfareTypePO
     * @throws java.lang.Exception
     * @return Long
     */
    public Long save(WelfareTypePO po) throws Exception {
        Long result = new Long(-1);
        try {
            this.begin();
            //新增之前，判断数据库中是否有同名和类型的数据
            String hql = "select po.id from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po where po.domainId=" + po.getDomainId();
            hql += " and (po.welfareTypeName=:welfareTypeName and po.typeCode=:typeCode)";
            Query query = session.createQuery(hql);
            query.setString("welfareTypeName", po.getWelfareTypeName());
            query.setString("typeCode", po.getTypeCode());
            List list = query.list();
            if (list != null && list.size() > 0) {
                // Returning from inside the try still runs the finally block, so the session is
                // closed; callers tell a duplicate (-2) apart from a generated id by sign.
                return new Long(-2);
            }
            // Hibernate's save returns the generated identifier, which the cast expects to be a
            // Long; the flush writes the insert before the session is closed.
            result = (Long) session.save(po);
            session.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return result;
    }

    /**
     * <p>Description: 根据员工福利项目Id获得相关信息</p>
     *
     * @param id Long
     * @throws java.lang.Exception
     * @return WelfareTypePO
     */
    public WelfareTypePO load(Long id) throws Exception {
        WelfareTypePO po = null;
        try {
            this.begin();
            // Hibernate's load does not report a missing id by returning null; the failure
            // surfaces as an exception, which is printed and rethrown.
            po = (WelfareTypePO) this.session.load(WelfareTypePO.class, id);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return po;
    }

    /**
     * <p>Description: 根据员工福利项目Id修改相关信息</p>
     *
     * @param po WelfareTypePO
     * @throws java.lang.Exception
     * @return Long
     */
    public Long modify(WelfareTypePO po) throws Exception {
        Long result = new Long(-1);
        try {
            this.begin();
            // The stored row is loaded first, so the duplicate check uses its domain rather than
            // whatever domainId the incoming object carries.
            WelfareTypePO o = (WelfareTypePO) this.session.load(WelfareTypePO.class, po.getId());
            //修改之前，判断数据库中是否有同名或同编码的数据
            String hql = "select po.id from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po where po.domainId=" + o.getDomainId();
            // Excluding the row's own id lets an update keep its current name and code without
            // matching itself.
            hql += " and po.id!=" + po.getId()+" ";
            // Unlike save, this uses OR: any other row in the domain with the same name or the
            // same code blocks the change. Example: if row A has code "01", renaming row B to any
            // name with code "01" returns -2.
            hql += " and (po.welfareTypeName=:welfareTypeName or po.typeCode=:typeCode)";
            Query query = session.createQuery(hql);
            query.setString("welfareTypeName", po.getWelfareTypeName());
            query.setString("typeCode", po.getTypeCode());
            List list = query.list();
            if (list != null && list.size() > 0) {
                return new Long(-2);
            }
            // Only these five fields are copied onto the persistent instance; domainId, delFlag
            // and any other stored values are left unchanged.
            o.setWelfareTypeName(po.getWelfareTypeName());
            o.setTypeCode(po.getTypeCode());
            o.setMemos(po.getMemos());
            o.setSortNo(po.getSortNo());
            o.setWelfareT(po.getWelfareT());
            this.session.saveOrUpdate(o);
            this.session.flush();
            // On success the incoming id is returned, mirroring save's use of the id as the
            // success value.
            result = po.getId();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return result;
    }

    /**
     * <p>Description: 根据员工福利项目Id删除信息</p>
     *
     * @param id Long
     * @throws java.lang.Exception
     * @return Boolean
     */
    public Boolean delete(Long id) throws Exception {
        Boolean result = new Boolean(false);
        WelfareTypePO po = null;
        try {
            this.begin();
            po = (WelfareTypePO) this.session.load(WelfareTypePO.class, id);
            if (po != null) {
                // Soft delete: the row stays in the table, but the list queries select only
                // delFlag '0', so it disappears from them.
                po.setDelFlag("1");
                // The instance is attached to the session, so the flush alone writes the changed
                // flag; no explicit update call is needed.
                this.session.flush();
                result = Boolean.TRUE;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }

        return result;
    }

    /**
     * <p>Description: 根据员工福利项目Id串批量删除信息</p>
     *
     * @param ids String 逗号分隔的Id
     * @throws java.lang.Exception
     * @return Boolean
     */
    public Boolean batchDel(String ids) throws Exception {
        Boolean result = new Boolean(false);
        try {
            this.begin();
            // Pieces are trimmed and empty ones skipped. Example: "3, 7,,9" yields placeholders
            // "?,?,?" bound to 3, 7 and 9. A non-numeric piece makes Long.valueOf throw, which is
            // rethrown before any update runs.
            String[] idArr = ids.split(",");
            List idList = new ArrayList();
            StringBuffer marks = new StringBuffer();
            for (int i = 0; i < idArr.length; i++) {
                String id = idArr[i].trim();
                if (id.length() > 0) {
                    marks.append(marks.length() > 0 ? ",?" : "?");
                    idList.add(Long.valueOf(id));
                }
            }
            // With no non-empty ids the placeholder list is empty and the statement ends in "in
            // ()", so callers should pass at least one id.
            String sql = "update HR_S_WELFARE_TYPE set DEL_FLAG='1' where id in (" + marks + ")";
            // The update runs through the session's JDBC connection straight against the table, so
            // any WelfareTypePO instances already loaded elsewhere are not changed by it.
            Connection con = session.connection();
            PreparedStatement stmt = con.prepareStatement(sql);
            for (int i = 0; i < idList.size(); i++) {
                stmt.setLong(i + 1, ((Long) idList.get(i)).longValue());
            }
            stmt.executeUpdate();
            session.flush();
            stmt.close();
            con.close();
            result = Boolean.TRUE;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return result;
    }

     /**
      * <p>Description: 根据域Id获得员工福利项目信息列表</p>
      *
      * @param domainId Long
     * @throws java.lang.Exception
      * @return List
      */
    public List getWelfareTypeList(Long domainId) throws Exception {
        List result = new ArrayList();
        try {
            this.begin();
            // A multi-column HQL select returns one Object[] per row in the order id, name, type
            // code, welfareT, ordered by sortNo and limited to rows that are not soft-deleted.
            String hql = "select po.id, po.welfareTypeName, po.typeCode, po.welfareT from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po where po.domainId=" + domainId+" and po.delFlag='0'";
            hql += " order by po.sortNo asc";
            Query query = session.createQuery(hql);

            result = query.list();
            session.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return result;
    }

     /**
      * <p>Description: 根据域Id获得员工福利项目信息列表</p>
      *
      * @param domainId Long
     * @throws java.lang.Exception
      * @return List
      */
    public List getWelfareTypeListWithForm(Long domainId) throws Exception {
        List result = new ArrayList();
        try {
            this.begin();
            // Runs the same query as getWelfareTypeList, so both methods return identical rows.
            String hql = "select po.id, po.welfareTypeName, po.typeCode, po.welfareT from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po where po.domainId=" + domainId + " and po.delFlag='0' ";
            hql += " order by po.sortNo asc";
            Query query = session.createQuery(hql);

            result = query.list();
            session.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            this.session.close();
        }
        return result;
    }

    
    /**
	 * 获取某人标准福利 - 员工管理
	 * @param userId 员工Id
	 * @param domainId 域Id
	 * @param param String[] 工作流配置
	 * @return Map : _[{福利项目类型，[标准, 本年已发放]}]
	 */

	public Map getBonusStandardByUserId(String userId, String domainId, String[] param) throws Exception {
		Map result = new HashMap(0);
		
		// The type string is matched by substring: anything containing "oracle" or "mysql" selects
		// those functions, and every other value falls back to the SQL Server forms isnull and
		// substring.
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 0=SQLServer, 1=Oracle, 2=MySQL
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
		
		// Layout of param for this method: table and column names of the workflow form. They are
		// concatenated into SQL as identifiers, so each entry must be a real table or column name.
		String mainTable = param[0];
		String rqField = param[1];
		String subTable = param[2];
		String userField = param[3];
		String orgField = param[4];
		String typeField = param[5];
		String jeField = param[6];
		
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			this.begin();
			// A second connection from DbOpt is used for plain SQL alongside the Hibernate
			// session; both are closed in finally.
			conn = new DbOpt().getConnection();
			
			String hql ="";
			Query query = null;
			List list = null;
			
			Long deptKindId = null;
			String gzxs = null;
			long gwjbId = -1;
			// If the employee belongs to several organizations, only the first row returned is
			// used. Per JDBC, getLong returns 0 for SQL NULL, so a missing grade gives 0; no row
			// at all leaves gwjbId at -1.
			String sql = "select a.salary_gzxs, a.salary_gwjbid, b.org_id from org_employee a, ORG_ORGANIZATION_USER b where a.emp_id=b.emp_id and a.emp_id=?";
			stmt = prepare(conn, stmt, sql, new Object[] {userId});
			rs = stmt.executeQuery();
			if (rs.next()) {
				gzxs = rs.getString(1);
				gwjbId = rs.getLong(2);
				String orgId = rs.getString(3);
				
				// ownerDeptIds holds ids wrapped in asterisks, so matching "*id*" avoids partial
				// hits. Example: "*5*12*" matches org 12 but not org 1. When several kinds match,
				// the first one returned wins.
				hql = "select po.deptKindId from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.ownerDeptIds like '%*" + orgId + "*%'"; 
				query = session.createQuery(hql);
				List list0 = query.list();
				if (list0 != null && list0.size() > 0) {
					deptKindId = (Long)list0.get(0);
				}
			}
			
			if (deptKindId == null) {
				// The -1 default keeps deptKindId non-null, so it can still be concatenated into
				// the standard query below.
				deptKindId = new Long(-1);
			}
			
			Date now = new Date();
			// Date.getYear counts from 1900, so adding 1900 gives the calendar year used to match
			// this year's payouts.
			int yyyy = now.getYear() + 1900;
	        
	        hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po where po.domainId=:domainId and po.delFlag='0' ";
			hql += " order by po.sortNo asc";
			query = session.createQuery(hql);
			query.setString("domainId", domainId);
			
			list = query.list();
			if (list != null && list.size() > 0) {
				String sql_1 = "";
				
	        	for (int i = 0; i < list.size(); i++) {
	        		WelfareTypePO po = (WelfareTypePO)list.get(i);
	        		String typeCode = po.getTypeCode();
					
					String pageId = null;
					// pageId is set to null just before the check, so the page lookup runs once
					// per welfare type. If no page is found, the text "null" is concatenated into
					// WORKTABLE_ID=, no row matches and the sum comes back null.
					if (pageId == null) {
						sql_1 = "select t.page_id from tarea t, tpage tt where t.area_table=? and t.page_id=tt.page_id and page_type=0";
						stmt = prepare(conn, stmt, sql_1, new Object[] {mainTable});
						rs = stmt.executeQuery();
						if (rs.next()) {
							pageId = rs.getString(1);
						}
					}
						
	        		// Slot 0 holds the standard amount and slot 1 the amount paid this year;
	        		// either stays null when its query finds nothing.
	        		BigDecimal[] btArr = new BigDecimal[2];
	        		
	        		/* 标准取自 HR_S_BONUS_STANDARD
					 * 部门岗位等级来源  -- 人员模块
	        		 * */
	        		/** 标准 **/
					sql_1 = " select a.BTBZ";
					sql_1 += " from HR_S_BONUS_STANDARD a";
					sql_1 += " left join HR_S_WELFARE_TYPE b on a.WELFARE_TYPE_ID=b.ID";
	        		// Only the first matching standard row is read; the department kind and grade
	        		// come from the lookups above.
	        		sql_1 += " where a.DEPT_KIND_ID="+deptKindId+" and a.GWJB_ID="+gwjbId+" and b.TYPE_CODE=?";
	        		rs = null;
	        		stmt = prepare(conn, stmt, sql_1, new Object[] {typeCode});
	        		rs = stmt.executeQuery();
					if (rs.next()) {
						btArr[0] = rs.getBigDecimal(1);
					}
					
					/** 本年已办结流程的发放金额 **/
					String sql_2 = " select sum("+nvl+"(b."+jeField+",0)) ";
					sql_2 += "  from "+mainTable+" a, "+subTable+" b, WF_WORK c ";
					sql_2 += " where a."+mainTable+"_id=b."+subTable+"_FOREIGNKEY";
					sql_2 += "   and a."+mainTable+"_ID=c.WORKRECORD_ID ";
					sql_2 += "   and a."+rqField+" like ?";
					sql_2 += "   and b."+typeField+"=? ";
					sql_2 += "   and b."+userField+" like ?";
					sql_2 += "   and c.WORKTABLE_ID="+pageId;
					sql_2 += "   and c.WORKSTATUS=100 ";
					stmt = prepare(conn, stmt, sql_2, new Object[] {yyyy+"-%", typeCode, "%;"+userId});
	        		rs = stmt.executeQuery();
					if (rs.next()) {
						btArr[1] = rs.getBigDecimal(1);
					}

					// Keyed by type code, so two types sharing a code would overwrite each other
					// in the result.
					result.put(typeCode, btArr);
	        	}
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// Only the last result set and statement are still open here; earlier ones were closed
			// when prepare closed their statements, since closing a JDBC statement also closes its
			// result set.
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
			this.session.close();
		}
		
		return result;
	}

    
    
    
    
    
    /**
     * 获取考核列表 -- 员工福利发放Action列表页面
     * @param orgIds String[] 所有机构Id
     * @param year_s String 年份(起)
     * @param month_s String 月份(起)
     * @param year_e String 年份(止)
     * @param month_e String 月份(止)
     * @param itemFields String[] 底薪发放项目集合
     * @param itemNames String[] 底薪发放项目名称集合
	 * @param domainId 域Id
	 * @param param String[] 工作流配置
     * @return Map _[{[员工信息数组]，[员工底薪发放集合]}]
     */
    
    public Map getWelfaretzMap(String[] orgIds, String year_s,
			String month_s, String year_e, String month_e,
			String[] itemFields, String[] itemNames, String domainId, String[] param) throws Exception {
    	Map result = new HashMap(0);
    	
    	String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 0=SQLServer, 1=Oracle, 2=MySQL
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
		
		// 责任等级
		String duty = param[0];
    	
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			this.begin();
			conn = new DbOpt().getConnection();
			
			// 机构Id逗号分割
			String __orgIds = "-1";
			if (orgIds != null) {
				String orgSql = "select distinct org_id from org_organization where 1=1 ";
				Object[] orgArgs = new Object[orgIds.length];
				for (int i = 0; i < orgIds.length; i++) {
					orgSql += (i == 0 ? " and (" : " or ") + "orgidstring like ? ";
					// Each requested id is wrapped in dollar signs and matched inside orgidstring,
					// so every organization whose orgidstring contains "$id$" is collected.
					orgArgs[i] = "%$" + orgIds[i] + "$%";
				}
				// For an empty array no "(" was opened, so no ")" is added and the query, filtered
				// only by 1=1, returns every organization.
				if (orgIds.length > 0) {
					orgSql += ") ";
				}
				stmt = prepare(conn, stmt, orgSql, orgArgs);
				rs = stmt.executeQuery();
				while (rs.next()) {
					long orgid = rs.getLong(1);
					__orgIds += (","+orgid);
				}
			}
			
    		/** 获取人员列表 **/
			rs = null;
			String sql_0 = "select a.EMP_ID, a.EMPNAME, a.ORGNAME, a.INTOCOMPANYDATE, a.salary_gwjbid, a.org_id ";
			sql_0 += " from ";
			sql_0 += " (select a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, a.INTOCOMPANYDATE, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.salary_gwjbid";
			sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";	
			sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
			List args0 = new ArrayList();
			// The duty filter applies only to a real value; a non-numeric duty makes the
			// BigDecimal constructor throw, and the exception is rethrown.
			if (duty != null && !"".equals(duty) && !"null".equals(duty)) {
				sql_0 += " and a.EMPDUTYLEVEL=?";
				args0.add(new BigDecimal(duty.trim()));
			}
			sql_0 += " and c.ORG_Id in ("+__orgIds+")) a ";
			sql_0 += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
				
			stmt = prepare(conn, stmt, sql_0, args0.toArray());
			rs = stmt.executeQuery();
			List empList = new ArrayList();
			while (rs.next()) {
				// Row layout: employee id, name, organization name, months since entry (null when
				// there is no entry date), grade id and organization id. An employee in several of
				// the chosen organizations appears once per organization.
				String[] s = new String[6];
				s[0] = rs.getString(1);
				s[1] = rs.getString(2);
				s[2] = rs.getString(3);
				Date intoDate = rs.getDate(4);
				if (intoDate != null) {
					// The month count runs up to the first day of the end month; see getDiffer for
					// how it is computed.
					s[3] = String.valueOf(getDiffer(intoDate, year_e+"/"+month_e+"/01")); // 入职月数
				}
				s[4] = rs.getString(5);
				s[5] = rs.getString(6);
				empList.add(s);
			}
			
			result.put("empList", empList);

			/** 人员福利项目集合 **/
			rs = null;
			Map empMap = new HashMap(0);
			if (itemFields != null && itemFields.length > 0 && empList != null && empList.size() > 0) {
				for (int i = 0; i < empList.size(); i++) {
					String[] empArr = (String[])empList.get(i);
					String empId = empArr[0];
				
					Map itemMap = new HashMap(0);
					Map itemMap2 = new HashMap(0);
					for (int j = 0; j < itemFields.length; j++) {
						String typeCode = itemFields[j];
						
						BigDecimal[] btArr = new BigDecimal[3];
						
						/** 取 标准比例 + 小计 + 可用余额 **/
		        		String sql_2 = " select a.emp_id, b.welfare_type_id, b.bz, sum(b.xj), min(b.kbye) ";
					    sql_2 += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b, hr_s_welfare_type c ";
					    sql_2 += " where a.id=b.ff_id and b.welfare_type_id=c.id and a.emp_id="+empId;
					    sql_2 += " and a.ff_year=? and c.type_code=? ";
					    sql_2 += " and a.ffmonth1>=? and a.ffmonth2<=?";
					    sql_2 += " group by a.emp_id, b.welfare_type_id, b.bz";
					    stmt = prepare(conn, stmt, sql_2, new Object[] {year_s, typeCode, new BigDecimal(month_s.trim()), new BigDecimal(month_e.trim())});
					    rs = stmt.executeQuery();
						if (rs.next()) {
							BigDecimal bz = rs.getBigDecimal(3);
							BigDecimal xj = rs.getBigDecimal(4);
							BigDecimal kbye = rs.getBigDecimal(5);
							
							btArr[0] = bz;
							btArr[1] = xj;
							btArr[2] = kbye;
						}
							
						/** 取 变更金额 + 备注集合 **/
		        		String sql_3 = " select a.emp_id, b.welfare_type_id, b.bz, b.xj, b.kbye, b.changejin, b.bzs ";
					    sql_3 += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b, hr_s_welfare_type c ";
					    sql_3 += " where a.id=b.ff_id and b.welfare_type_id=c.id and a.emp_id="+empId;
					    sql_3 += " and a.ff_year=? and c.type_code=? ";
					    sql_3 += " and a.ffmonth1>=? and a.ffmonth2<=?";
					    
					    rs = null;
					    String __bzs = "";
					    stmt = prepare(conn, stmt, sql_3, new Object[] {year_s, typeCode, new BigDecimal(month_s.trim()), new BigDecimal(month_e.trim())});
					    rs = stmt.executeQuery();
					    int l = 0;
					    while (rs.next()) {
					    	String __b = rs.getString(7);
					    	// Blank notes, the text "null" and "0.00" are skipped. The first kept
					    	// note always lands while l is 0, so no leading separator appears.
					    	if (__b != null && !"".equals(__b) && !"null".equals(__b) && !"0.00".equals(__b)) {
						    	// Duplicates are detected by substring. Example: "A" then "AB"
						    	// gives "A|AB", but "AB" then "A" gives just "AB" because "A" is
						    	// already contained.
						    	if (__bzs.indexOf(__b) == -1) {
						    		__bzs += ((l>0?"|":"")+__b);
						    	}
						    	l++;
						    }
					    }
					    
					    // 保存
		        		itemMap.put(typeCode, btArr);
		        		itemMap2.put(typeCode, __bzs);
					}
					
		        	// For each employee there are two entries: the id maps to type code →
		        	// [standard, subtotal, balance], and id+"_bzs" maps to type code → the joined
		        	// notes.
		        	empMap.put(empId, itemMap);
		        	empMap.put(empId+"_bzs", itemMap2);
		        }
			}
			result.put("empMap", empMap);
    	} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
			this.session.close();
		}
		
		return result;
	}
    
    
    /**
     * 获取考核列表 -- 员工福利发放Action列表页面
     * @param orgIds String[] 所有机构Id
     * @param year_s String 年份(起)
     * @param month_s String 月份(起)
     * @param year_e String 年份(止)
     * @param month_e String 月份(止)
     * @param itemFields String[] 底薪发放项目集合
     * @param itemNames String[] 底薪发放项目名称集合
	 * @param domainId 域Id
	 * @param param String[] 工作流配置
     * @return Map _[{[员工信息数组]，[员工底薪发放集合]}]
     */
    
    public Map getWelfaretzMap________old(String[] orgIds, String year_s,
			String month_s, String year_e, String month_e,
			String[] itemFields, String[] itemNames, String domainId, String[] param) throws Exception {
    	Map result = new HashMap(0);
    	
    	String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 0=SQLServer, 1=Oracle, 2=MySQL
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
    	
    	// 机构Id逗号分割
		String __orgIds = "-1";
		for (int i = 0; i < orgIds.length; i++) {
			__orgIds += ",?";
		}
		
		String mainTable = param[0];
		String rqField = param[1];
		String subTable = param[2];
		String userField = param[3];
		String orgField = param[4];
		String typeField = param[5];
		String jeField = param[6];
    	
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			this.begin();
			conn = new DbOpt().getConnection();
			
    		/** 获取人员列表 **/
			rs = null;
			String sql_0 = "select a.EMP_ID, a.EMPNAME, a.ORGNAME, a.INTOCOMPANYDATE, a.salary_gwjbid, a.org_id ";
			sql_0 += " from ";
			sql_0 += " (select a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, a.INTOCOMPANYDATE, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.salary_gwjbid";
			sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";	
			sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
			sql_0 += " and c.ORG_Id in ("+__orgIds+")) a ";
			sql_0 += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
				
			stmt = prepare(conn, stmt, sql_0, orgIds);
			rs = stmt.executeQuery();
			List empList = new ArrayList();
			while (rs.next()) {
				String[] s = new String[6];
				s[0] = rs.getString(1);
				s[1] = rs.getString(2);
				s[2] = rs.getString(3);
				Date intoDate = rs.getDate(4);
				if (intoDate != null) {
					s[3] = String.valueOf(getDiffer(intoDate, year_e+"/"+month_e+"/01")); // 入职月数
				}
				s[4] = rs.getString(5);
				s[5] = rs.getString(6);
				empList.add(s);
			}
			
			result.put("empList", empList);
			
			/** 人员福利项目集合 **/
			Map empMap = new HashMap(0);
			if (itemFields != null && itemFields.length > 0 && empList != null && empList.size() > 0) {
				// pageId is kept across employees and types, so the page lookup repeats only until
				// it first succeeds.
				String pageId = null;
				for (int i = 0; i < empList.size(); i++) {
					String[] empArr = (String[])empList.get(i);
					String empId = empArr[0];
					String gwjbId = empArr[4];
					String orgId = empArr[5];
					
					Long deptKindId = null;
					// The department kind is resolved per employee from that employee's
					// organization, using the same asterisk matching as getBonusStandardByUserId.
					String hql = "select po.deptKindId from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.ownerDeptIds like '%*" + orgId + "*%'"; 
					Query query = session.createQuery(hql);
					List list0 = query.list();
					if (list0 != null && list0.size() > 0) {
						deptKindId = (Long)list0.get(0);
					}
					
					if (deptKindId == null) {
						deptKindId = new Long(-1);
					}
					
					/* 标准福利 */
					String sql_x = " select a.TYPE_CODE, b.BTBZ";
					sql_x += " from ";
					sql_x += " (select a.ID, a.TYPE_CODE ";
					sql_x += "    from HR_S_WELFARE_TYPE a ";
					// The IN list is seeded with '-1' so it stays valid even for one code. Each
					// item is split on "*" and only the part before the first "*" is bound as the
					// code.
					sql_x += "   where a.TYPE_CODE in ('-1'";
					Object[] codes = new Object[itemFields.length];
					for (int j = 0; j < itemFields.length; j++) {
						String[] formFlds = itemFields[j].split("\\*");
						sql_x += ",?";
						codes[j] = formFlds[0];
					}
					sql_x += " )) a ";
					// The left join yields one row per requested type, with a null BTBZ when no
					// standard exists for this kind and grade.
					sql_x += " left join ";
					sql_x += " (select a.WELFARE_TYPE_ID, a.BTBZ ";
					sql_x += "    from HR_S_BONUS_STANDARD a ";
					sql_x += "   where a.DEPT_KIND_ID="+deptKindId;
					sql_x += "     and a.GWJB_ID="+gwjbId;
					sql_x += " ) b on a.ID=b.WELFARE_TYPE_ID";
					
					rs = null;
					stmt = prepare(conn, stmt, sql_x, codes);
					rs = stmt.executeQuery();
					Map bzMap = new HashMap(0);
					while (rs.next()) {
						String typeCode = rs.getString(1);
						BigDecimal bz = rs.getBigDecimal(2);
						bzMap.put(typeCode, bz);
					}
					
					/** 福利项目明细 **/
					Map itemMap = new HashMap(0);
					for (int j = 0; j < itemFields.length; j++) {
						String typeCode = itemFields[j];
						
						if (pageId == null) {
							String sql_1 = "select t.page_id from tarea t, tpage tt where t.area_table=? and t.page_id=tt.page_id and page_type=0";
							rs = null;
							stmt = prepare(conn, stmt, sql_1, new Object[] {mainTable});
							rs = stmt.executeQuery();
							if (rs.next()) {
								pageId = rs.getString(1);
							}
						}
						
						BigDecimal[] btArr = new BigDecimal[2];
						
						btArr[0] = (BigDecimal)bzMap.get(typeCode);
						
						String sql_2 = " select sum("+nvl+"(b."+jeField+",0)) ";
						sql_2 += "  from "+mainTable+" a, "+subTable+" b, WF_WORK c ";
						sql_2 += " where a."+mainTable+"_id=b."+subTable+"_FOREIGNKEY";
						sql_2 += "   and a."+mainTable+"_ID=c.WORKRECORD_ID ";
						sql_2 += "   and b."+typeField+"=? ";
						sql_2 += "   and b."+userField+" like ?";
						sql_2 += "   and c.WORKTABLE_ID="+pageId;
						sql_2 += "   and c.WORKSTATUS=100 ";
						sql_2 += " and (";
						// Adds one "like 'yyyy-mm-%'" clause per month from start to end
						// inclusive. Example: 2023/11 to 2024/02 gives four clauses, 2023-11
						// through 2024-02. At least one clause is always emitted, even when the
						// start is after the end.
						Calendar c0 = Calendar.getInstance();
						c0.set(Calendar.YEAR, Integer.parseInt(year_s));
						c0.set(Calendar.MONTH, Integer.parseInt(month_s)-1);
						Calendar c1 = Calendar.getInstance();
						c1.set(Calendar.YEAR, Integer.parseInt(year_e));
						c1.set(Calendar.MONTH, Integer.parseInt(month_e)-1);
						for (int k=0;;) {
							Date dd = c0.getTime();
							String yyyy = String.valueOf(dd.getYear()+1900);
							String mm = String.valueOf(dd.getMonth()+1);
							mm = mm.length()<2? "0"+mm : mm;
							sql_2 += ((k==0?"":" or ")+" a."+rqField+" like '"+yyyy+"-"+mm+"-%'");
							
							k++;
							c0.add(Calendar.MONTH, 1);
							if (c0.getTime().compareTo(c1.getTime()) > 0) {
								break;
							}
						}
						sql_2 += ")";
			        	
		        		rs = null;
		        		stmt = prepare(conn, stmt, sql_2, new Object[] {typeCode, "%;"+empId});
		        		rs = stmt.executeQuery();
						if (rs.next()) {
							btArr[1] = rs.getBigDecimal(1);
						}
						
						// Per employee, type code maps to [standard, paid in range].
						itemMap.put(typeCode, btArr);
					}
					
		        	empMap.put(empId, itemMap);
		        }
			}
			result.put("empMap", empMap);
    	} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
			this.session.close();
		}
		
		return result;
	}
    

    /**
     * 获取员工福利项目发放业务字段明细 -- 公共表单模块
     * @param userId 员工Id
     * @param year_s String 年份(起)
     * @param month_s String 月份(起)
     * @param year_e String 年份(止)
     * @param month_e String 月份(止)
     * @param itemFields String[] 底薪发放项目集合
     * @param itemNames String[] 底薪发放项目名称集合
	 * @param domainId 域Id
	 * @param param String[] 工作流配置
     * @return Map _[{[员工信息数组]，[员工底薪发放集合]}]
     */
    
    public Map getWelfaretzMxMap(String userId,
								String year_s, String month_s, String year_e, String month_e,
								String[] itemFields, String[] itemNames, String domainId, String[] param) throws Exception {
    	Map result = new HashMap(0);
    	
    	String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 0=SQLServer, 1=Oracle, 2=MySQL
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
		
		String mainTable = param[0];
		String rqField = param[1];
		String subTable = param[2];
		String userField = param[3];
		String orgField = param[4];
		String typeField = param[5];
		String jeField = param[6];
    	
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			this.begin();
			conn = new DbOpt().getConnection();
			
    		/** 获取人员列表 **/
			rs = null;
			String sql_0 = "select a.EMP_ID, a.EMPNAME, a.ORGNAME, a.INTOCOMPANYDATE, a.salary_gwjbid, a.org_id ";
			sql_0 += " from ";
			sql_0 += " (select a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, a.INTOCOMPANYDATE, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.salary_gwjbid";
			sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";	
			sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
			// Same employee query as the list report, narrowed to one employee id; empArr stays
			// all null when no row is found.
			sql_0 += " and a.EMP_ID = ?) a ";
			sql_0 += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
				
			stmt = prepare(conn, stmt, sql_0, new Object[] {userId});
			rs = stmt.executeQuery();
			String[] empArr = new String[6];
			if (rs.next()) {
				empArr[0] = rs.getString(1);
				empArr[1] = rs.getString(2);
				empArr[2] = rs.getString(3);
				// Unlike the list report, slot 3 holds the raw entry date string rather than a
				// month count.
				empArr[3] = rs.getString(4);
				empArr[4] = rs.getString(5);
				empArr[5] = rs.getString(6);
			}
			result.put("empArr", empArr);
			
			/** 员工福利项目发放业务字段明细(按月聚合) **/
			
			Map itemMap = new HashMap(0);
			if (itemFields != null && itemFields.length > 0) {
				String pageId = null;
				String empId = empArr[0];
				String gwjbId = empArr[4];
				String orgId = empArr[5];
				
				Long deptKindId = null;
				// The department kind comes from this employee's organization. If the employee was
				// not found, orgId is null and the pattern contains "null".
				String hql = "select po.deptKindId from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.ownerDeptIds like '%*" + orgId + "*%'"; 
				Query query = session.createQuery(hql);
				List list0 = query.list();
				if (list0 != null && list0.size() > 0) {
					deptKindId = (Long)list0.get(0);
				}
				
				if (deptKindId == null) {
					deptKindId = new Long(-1);
				}
				
				/* 标准福利 */
				String sql_x = " select a.TYPE_CODE, b.BTBZ";
				sql_x += " from ";
				sql_x += " (select a.ID, a.TYPE_CODE ";
				sql_x += "    from HR_S_WELFARE_TYPE a ";
				sql_x += "   where a.TYPE_CODE in ('-1'";
				Object[] codes = new Object[itemFields.length];
				for (int j = 0; j < itemFields.length; j++) {
					String[] formFlds = itemFields[j].split("\\*");
					sql_x += ",?";
					codes[j] = formFlds[0];
				}
				sql_x += " )) a ";
				sql_x += " left join ";
				sql_x += " (select a.WELFARE_TYPE_ID, a.BTBZ ";
				sql_x += "    from HR_S_BONUS_STANDARD a ";
				sql_x += "   where a.DEPT_KIND_ID="+deptKindId;
				sql_x += "     and a.GWJB_ID="+gwjbId;
				sql_x += " ) b on a.ID=b.WELFARE_TYPE_ID";
				
				rs = null;
				stmt = prepare(conn, stmt, sql_x, codes);
				rs = stmt.executeQuery();
				Map bzMap = new HashMap(0);
				while (rs.next()) {
					String typeCode = rs.getString(1);
					BigDecimal bz = rs.getBigDecimal(2);
					bzMap.put(typeCode, bz);
				}
				
				for (int j = 0; j < itemFields.length; j++) {
					String typeCode = itemFields[j];
					
					if (pageId == null) {
						String sql_1 = "select t.page_id from tarea t, tpage tt where t.area_table=? and t.page_id=tt.page_id and page_type=0";
						rs = null;
						stmt = prepare(conn, stmt, sql_1, new Object[] {mainTable});
						rs = stmt.executeQuery();
						if (rs.next()) {
							pageId = rs.getString(1);
						}
					}
					
					Map monthMap = new HashMap(0);
					
					BigDecimal bz = (BigDecimal)bzMap.get(typeCode);

					/** 构造 ym-月份集合 **/ 
					
					Calendar c0 = Calendar.getInstance();
					c0.set(Calendar.YEAR, Integer.parseInt(year_s));
					c0.set(Calendar.MONTH, Integer.parseInt(month_s)-1);
					// Both calendars are pinned to day 1 so that stepping month by month and the
					// end comparison line up on month starts.
					c0.set(Calendar.DAY_OF_MONTH, 1);
					Calendar c1 = Calendar.getInstance();
					c1.set(Calendar.YEAR, Integer.parseInt(year_e));
					c1.set(Calendar.MONTH, Integer.parseInt(month_e)-1);
					c1.set(Calendar.DAY_OF_MONTH, 1);

					int mons = 0;
					
					/** 月份集合 **/
					String sql_2 = "select a.ym1, b.je";
					sql_2 += " from ";
					sql_2 += " ( ";
					for (;;) {
						Date dd = c0.getTime();
						String yyyy = String.valueOf(dd.getYear()+1900);
						String mm = String.valueOf(dd.getMonth()+1);
						mm = mm.length()<2? "0"+mm : mm;
						sql_2 += ((mons>0? " union " : "")+"select '"+yyyy + mm + "' ym1, '"+yyyy + "-"+ mm + "' ym2"+(flag==1?"  from dual ":""));
						c0.add(Calendar.MONTH, 1);
						mons++;
						if (c0.getTime().compareTo(c1.getTime()) > 0) {
							break;
						}
					}
					sql_2 += " ) a ";
					
					/** 月金额 **/
					sql_2 += " left join ";
					sql_2 += " ( ";
					// Sums the amounts per month, using the first seven characters of the date
					// field ("yyyy-mm") as the join key to ym2.
					sql_2 += "select sum("+nvl+"(b."+jeField+",0)) je, "+substr+"(a."+rqField+", 1, 7) ym";
					sql_2 += "  from "+mainTable+" a, "+subTable+" b, WF_WORK c ";
					sql_2 += " where a."+mainTable+"_id=b."+subTable+"_FOREIGNKEY";
					sql_2 += "   and a."+mainTable+"_ID=c.WORKRECORD_ID ";
					sql_2 += "   and b."+typeField+"=? ";
					sql_2 += "   and b."+userField+" like ?";
					sql_2 += "   and c.WORKTABLE_ID="+pageId;
					sql_2 += "   and c.WORKSTATUS=100 ";
					sql_2 += "   and (";
					
					// 回到起始月份
					c0.add(Calendar.MONTH, -mons);
					
					mons = 0;
					
					// Emits the same months again as OR'ed prefix filters. Here mons counts only
					// separators, so it increments after the break check.
					for (;;) {
						Date dd = c0.getTime();
						String yyyy = String.valueOf(dd.getYear()+1900);
						String mm = String.valueOf(dd.getMonth()+1);
						mm = mm.length()<2? "0"+mm : mm;
						sql_2 += ((mons>0? " or " : "")+"  a."+rqField+" like '"+yyyy+"-"+mm+"-%'");
						c0.add(Calendar.MONTH, 1);
						if (c0.getTime().compareTo(c1.getTime()) > 0) {
							break;
						}
						mons++;
					}

					sql_2 += " ) ";
					sql_2 += " group by "+substr+"(a."+rqField+", 1, 7)";
					// The left join keeps every month of the range, so months without payouts come
					// back with a null amount.
					sql_2 += " ) b on a.ym2=b.ym ";
		        	
		        	rs = null;
		        	stmt = prepare(conn, stmt, sql_2, new Object[] {typeCode, "%;"+empId});
		        	rs = stmt.executeQuery();
			    
		        	while (rs.next()) {
	        			String ym = rs.getString(1);
			    	    BigDecimal bt = rs.getBigDecimal(2);
			    	    // monthMap is keyed by ym1 ("yyyymm"), not by the dashed form.
			    	    monthMap.put(ym, bt);
		        	}
			        
		        	// For each type, itemMap holds the standard under typeCode+"_bz" and the month
		        	// map under the plain type code.
		        	itemMap.put(typeCode+"_bz", bz);
		        	itemMap.put(typeCode, monthMap);
				}
	        }
			result.put("itemMap", itemMap);
    	} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
			this.session.close();
		}
		
		return result;
	}
	
	
	
    /**
     * 获取员工福利项目发放业务字段明细 -- 公共表单模块
     * @param userId 员工Id
     * @param year_s String 年份(起)
     * @param month_s String 月份(起)
     * @param year_e String 年份(止)
     * @param month_e String 月份(止)
     * @param itemFields String[] 底薪发放项目集合
     * @param itemNames String[] 底薪发放项目名称集合
	 * @param domainId 域Id
	 * @param param String[] 工作流配置
     * @return Map _[{[员工信息数组]，[员工底薪发放集合]}]
     */
    
    public Map getWelfaretzMxMap_______old(String userId,
								String year_s, String month_s, String year_e, String month_e,
								String[] itemFields, String[] itemNames, String domainId, String[] param) throws Exception {
    	Map result = new HashMap(0);
    	
    	String databaseType = SystemCommon.getDatabaseType();
		int flag = 0; // 0=SQLServer, 1=Oracle, 2=MySQL
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}
		
		String mainTable = param[0];
		String rqField = param[1];
		String subTable = param[2];
		String userField = param[3];
		String orgField = param[4];
		String typeField = param[5];
		String jeField = param[6];
    	
    	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			this.begin();
			conn = new DbOpt().getConnection();
			
    		/** 获取人员列表 **/
			rs = null;
			String sql_0 = "select a.EMP_ID, a.EMPNAME, a.ORGNAME, a.INTOCOMPANYDATE, a.salary_gwjbid, a.org_id ";
			sql_0 += " from ";
			sql_0 += " (select a.EMP_ID, c.org_id, a.EMPNAME, c.ORGNAME, a.INTOCOMPANYDATE, c.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.salary_gwjbid";
			sql_0 += " from ORG_EMPLOYEE a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";	
			sql_0 += " where a.EMP_ID = b.EMP_ID and b.ORG_ID = c.ORG_ID and a.USERISDELETED=0 ";
			sql_0 += " and a.EMP_ID = ?) a ";
			sql_0 += " order by a.ORGIDSTRING, a.EMPDUTYLEVEL, a.USERORDERCODE, a.EMPNAME";
				
			stmt = prepare(conn, stmt, sql_0, new Object[] {userId});
			rs = stmt.executeQuery();
			String[] empArr = new String[6];
			if (rs.next()) {
				empArr[0] = rs.getString(1);
				empArr[1] = rs.getString(2);
				empArr[2] = rs.getString(3);
				empArr[3] = rs.getString(4);
				empArr[4] = rs.getString(5);
				empArr[5] = rs.getString(6);
			}
			result.put("empArr", empArr);
			
			/** 员工福利项目发放业务字段明细(按月聚合) **/
			
			Map itemMap = new HashMap(0);
			if (itemFields != null && itemFields.length > 0) {
				String pageId = null;
				String empId = empArr[0];
				String gwjbId = empArr[4];
				String orgId = empArr[5];
				
				Long deptKindId = null;
				String hql = "select po.deptKindId from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.ownerDeptIds like '%*" + orgId + "*%'"; 
				Query query = session.createQuery(hql);
				List list0 = query.list();
				if (list0 != null && list0.size() > 0) {
					deptKindId = (Long)list0.get(0);
				}
				
				if (deptKindId == null) {
					deptKindId = new Long(-1);
				}
				
				/* 标准福利 */
				String sql_x = " select a.TYPE_CODE, b.BTBZ";
				sql_x += " from ";
				sql_x += " (select a.ID, a.TYPE_CODE ";
				sql_x += "    from HR_S_WELFARE_TYPE a ";
				sql_x += "   where a.TYPE_CODE in ('-1'";
				Object[] codes = new Object[itemFields.length];
				for (int j = 0; j < itemFields.length; j++) {
					String[] formFlds = itemFields[j].split("\\*");
					sql_x += ",?";
					codes[j] = formFlds[0];
				}
				sql_x += " )) a ";
				sql_x += " left join ";
				sql_x += " (select a.WELFARE_TYPE_ID, a.BTBZ ";
				sql_x += "    from HR_S_BONUS_STANDARD a ";
				sql_x += "   where a.DEPT_KIND_ID="+deptKindId;
				sql_x += "     and a.GWJB_ID="+gwjbId;
				sql_x += " ) b on a.ID=b.WELFARE_TYPE_ID";
				
				rs = null;
				stmt = prepare(conn, stmt, sql_x, codes);
				rs = stmt.executeQuery();
				Map bzMap = new HashMap(0);
				while (rs.next()) {
					String typeCode = rs.getString(1);
					BigDecimal bz = rs.getBigDecimal(2);
					bzMap.put(typeCode, bz);
				}
				
				for (int j = 0; j < itemFields.length; j++) {
					String typeCode = itemFields[j];
					
					if (pageId == null) {
						String sql_1 = "select t.page_id from tarea t, tpage tt where t.area_table=? and t.page_id=tt.page_id and page_type=0";
						rs = null;
						stmt = prepare(conn, stmt, sql_1, new Object[] {mainTable});
						rs = stmt.executeQuery();
						if (rs.next()) {
							pageId = rs.getString(1);
						}
					}
					
					Map monthMap = new HashMap(0);
					
					BigDecimal bz = (BigDecimal)bzMap.get(typeCode);

					/** 构造 ym-月份集合 **/ 
					
					Calendar c0 = Calendar.getInstance();
					c0.set(Calendar.YEAR, Integer.parseInt(year_s));
					c0.set(Calendar.MONTH, Integer.parseInt(month_s)-1);
					Calendar c1 = Calendar.getInstance();
					c1.set(Calendar.YEAR, Integer.parseInt(year_e));
					c1.set(Calendar.MONTH, Integer.parseInt(month_e)-1);

					int mons = 0;
					
					/** 月份集合 **/
					String sql_2 = "select a.ym1, b.je";
					sql_2 += " from ";
					sql_2 += " ( ";
					for (;;) {
						Date dd = c0.getTime();
						String yyyy = String.valueOf(dd.getYear()+1900);
						String mm = String.valueOf(dd.getMonth()+1);
						mm = mm.length()<2? "0"+mm : mm;
						sql_2 += ((mons>0? " union " : "")+"select '"+yyyy + mm + "' ym1, '"+yyyy + "-"+ mm + "' ym2"+(flag==1?"  from dual ":""));
						c0.add(Calendar.MONTH, 1);
						mons++;
						if (c0.getTime().compareTo(c1.getTime()) > 0) {
							break;
						}
					}
					sql_2 += " ) a ";
					
					/** 月金额 **/
					sql_2 += " left join ";
					sql_2 += " ( ";
					sql_2 += "select sum("+nvl+"(b."+jeField+",0)) je, "+substr+"(a."+rqField+", 0, 7) ym";
					sql_2 += "  from "+mainTable+" a, "+subTable+" b, WF_WORK c ";
					sql_2 += " where a."+mainTable+"_id=b."+subTable+"_FOREIGNKEY";
					sql_2 += "   and a."+mainTable+"_ID=c.WORKRECORD_ID ";
					sql_2 += "   and b."+typeField+"=? ";
					sql_2 += "   and b."+userField+" like ?";
					sql_2 += "   and c.WORKTABLE_ID="+pageId;
					sql_2 += "   and c.WORKSTATUS=100 ";
					sql_2 += "   and (";
					
					// 回到起始月份
					c0.add(Calendar.MONTH, -mons);
					
					mons = 0;
					
					for (;;) {
						Date dd = c0.getTime();
						String yyyy = String.valueOf(dd.getYear()+1900);
						String mm = String.valueOf(dd.getMonth()+1);
						mm = mm.length()<2? "0"+mm : mm;
						sql_2 += ((mons>0? " or " : "")+"  a."+rqField+" like '"+yyyy+"-"+mm+"-%'");
						c0.add(Calendar.MONTH, 1);
						if (c0.getTime().compareTo(c1.getTime()) > 0) {
							break;
						}
						mons++;
					}

					sql_2 += " ) ";
					sql_2 += " group by "+substr+"(a."+rqField+", 0, 7)";
					sql_2 += " ) b on a.ym2=b.ym ";
		        	
		        	rs = null;
		        	stmt = prepare(conn, stmt, sql_2, new Object[] {typeCode, "%;"+empId});
		        	rs = stmt.executeQuery();
			    
		        	while (rs.next()) {
	        			String ym = rs.getString(1);
			    	    BigDecimal bt = rs.getBigDecimal(2);
			    	    monthMap.put(ym, bt);
		        	}
			        
		        	itemMap.put(typeCode+"_bz", bz);
		        	itemMap.put(typeCode, monthMap);
				}
	        }
			result.put("itemMap", itemMap);
    	} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
			this.session.close();
		}
		
		return result;
	}
	
    
    /**
     * 入职日期与查询年月比较,从而计算出入职月数
     * @param beginDate 入职日期
     * @param ymd 查询年月
     * @throws Exception
     * @return int difMonth 
     */
    
    private int getDiffer(Date beginDate, String ymd) throws Exception {
    	// The string is parsed with the Date(String) constructor, as in "2024/2/01". Only year and
    	// month are compared; days are ignored.
    	Date endDate = new Date(ymd);
    	int beginYear = beginDate.getYear();
    	int beginMonth = beginDate.getMonth();
    	int endYear = endDate.getYear();
    	int endMonth = endDate.getMonth();
    	// The count is inclusive. Example: joined 2023-03-15, query 2024/02/01: (124-123)*12 +
    	// (1-2) + 1 = 12. Joining in the query month gives 1, and any later entry date is clamped
    	// to 0.
    	int difMonth = (endYear-beginYear)*12+(endMonth-beginMonth)+1;
    	return difMonth<0?0:difMonth;
	}
    
    /**
     * 关闭上一条语句，并以绑定参数的方式创建新的预编译语句
     * @param conn 数据库连接
     * @param prev 上一条语句
     * @param sql String
     * @param args Object[] 参数
     * @throws Exception
     * @return PreparedStatement
     */
    private PreparedStatement prepare(Connection conn, PreparedStatement prev, String sql, Object[] args) throws Exception {
    	if (prev != null) {
    		// Closing the previous statement also closes its result set, which is what lets
    		// callers reuse one statement variable safely.
    		prev.close();
    	}
    	PreparedStatement ps = conn.prepareStatement(sql);
    	// JDBC parameters are 1-based. args must not be null, and a null element is bound as a
    	// VARCHAR NULL rather than through setObject.
    	for (int i = 0; i < args.length; i++) {
    		if (args[i] == null) {
    			ps.setNull(i + 1, Types.VARCHAR);
    		} else {
    			ps.setObject(i + 1, args[i]);
    		}
    	}
    	return ps;
    }
    
}
