/*
 * Stores and reads LDAP single-sign-on settings in the ldapset table and per-user LDAP accounts in
 * the ldapaccounts table. It mixes plain JDBC connections from DataSourceBase with the Hibernate
 * session inherited from HibernateBase. Settings are added or edited only when no other row has
 * the same URL, and each new row's id is the table's current maximum plus one. getScopeRange turns
 * the caller's right scope into a marker string such as "$12$" or "*5*". getScopeWhere turns such
 * a string, plus the employee's groups, into an SQL fragment that getLdapsetList appends to its
 * query. ldapSave replaces all of a user's saved accounts in one call.
 */
package com.cytenia.ezoffice.sso.bd;

import com.inet.tds.SQLException;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ldap.po.LdapsetPO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class LdapBD extends HibernateBase {
	
	/**
	 * Used only by getLdapsetList, to log the built query at debug level.
	 */
	private static Logger logger = Logger.getLogger(LdapBD.class.getName());
	
	/** 
	 * 新增ldap设置，返回新记录的id
	 */
	public String ldapsetAddSave(LdapsetPO  ldapset) throws Exception{
		
		String ldapsetname = ldapset.getLdapsetname();
		String ldapseturl = ldapset.getLdapseturl();
		String domainuseraccount = ldapset.getDomainuseraccount();
		String domainuserpwd = ldapset.getDomainuserpwd();
		String dominoth = ldapset.getDominoth();
		String method = ldapset.getMethod()+"";
		String winopen = ldapset.getWinopen()+"";
		String urltype = ldapset.getUrltype()+"";
		String state = ldapset.getState()+"";
		String create_user_id = ldapset.getCreateUserId()+"";
		String create_org_id = ldapset.getCreateOrgId()+"";
		String scope_name = ldapset.getScopeName();
		String scope_userIds = ldapset.getScopeUserIds();
		String scope_orgIds = ldapset.getScopeOrgIds();
		String scope_groupIds = ldapset.getScopeGroupIds();
		
		int ldapsetid = 0 ;
		DataSourceBase dataSourceBase = new DataSourceBase();
		String dbType = SystemCommon.getDatabaseType();
		Connection conn = null;
		Statement st = null;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The encoded URL, not the raw one, is what gets checked for duplicates and stored below.
		String urlLodop = EncryptUtil.sqlcode(ldapseturl);
		try {
			String reType = "";
			// With an empty name or URL nothing is opened or written, and the method returns "0"
			// because ldapsetid keeps its initial value.
			if (CommonUtils.isEmpty(ldapsetname) || CommonUtils.isEmpty(urlLodop)) {
				reType = "";
			}else{
				conn = dataSourceBase.getDataSource().getConnection();
				st = conn.createStatement();
				//URL重复校验
				ps = conn.prepareStatement("select count(ldapsetid) from ldapset where ldapseturl=?");
				// The lookup value has its apostrophes removed and surrounding blanks trimmed
				// before it is compared.
				ps.setString(1, (urlLodop.replaceAll("'", "")).trim());
				rs = ps.executeQuery();
				// A missing row or a zero count means no setting uses this URL yet; otherwise
				// nothing is inserted and "0" is returned.
				if (!rs.next() || rs.getInt(1) <= 0) {
					rs.close();
					ps.close();
					// The new id is the current maximum plus one; on an empty table max() yields
					// SQL NULL, which getInt reads as 0, so the first row gets id 1. Existing ids
					// 3 and 7 give 8.
					rs = st.executeQuery("select max(ldapsetid) from ldapset");
					if (rs.next()) {
						ldapsetid = rs.getInt(1);
					}	
					rs.close();
					//事务提交
					conn.setAutoCommit(false);
					ldapsetid = ldapsetid + 1 ;
					// The id and the numeric fields are concatenated as text, while the nine
					// string fields are bound to the placeholders in the listed column order.
					String sql = "insert into ldapset(ldapsetid,ldapsetname,ldapseturl,DomainuserAccount,Domainuserpwd,Dominoth,method,winopen,urltype,state, create_user_id,create_org_id,scope_name,scope_userids,scope_orgids,scope_groupids) values("+ldapsetid;
					sql+=",?,?,?,?,?";
					
					sql +=","+method;
					sql +=","+winopen;
					sql +=","+urltype;
					sql +=","+state;
					sql +=","+create_user_id;
					sql +=","+create_org_id;
					sql+=",?,?,?,?";
					sql += ")";
					ps = conn.prepareStatement(sql);
					// Apostrophes in name, URL, account and password become a typographic quote,
					// so these four must not be null; Dominoth and the scope fields are stored
					// unchanged.
					ps.setString(1, ldapsetname.replaceAll("'", "‘"));
					ps.setString(2, urlLodop.replaceAll("'", "‘"));
					ps.setString(3, domainuseraccount.replaceAll("'", "‘"));
					ps.setString(4, domainuserpwd.replaceAll("'", "‘"));
					ps.setString(5, dominoth);
					ps.setString(6, scope_name);
					ps.setString(7, scope_userIds);
					ps.setString(8, scope_orgIds);
					ps.setString(9, scope_groupIds);
					ps.execute();
					//事务提交
					conn.commit();
				}
				// Closes whichever result set is current, the count query's or the max query's.
				rs.close();
				
			}

		} catch (SQLException e) {
			// Only the imported com.inet.tds.SQLException type is caught here; any other exception
			// leaves the method after the finally block runs.
			conn.rollback();
			e.printStackTrace();
		}finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}	
		// Returns the new id as text, or "0" when nothing was inserted.
		return ldapsetid + "";
	}
	
	/** 
	 * ldap保存修改
	 */
	public String ldapsetModiSave(LdapsetPO  ldapset) throws Exception{
		String reType = "0";//返回参数.0:未修改（如URL重复），1表示修改成功
		String ldapsetname = ldapset.getLdapsetname();
		String ldapseturl = ldapset.getLdapseturl();
		String domainuseraccount = ldapset.getDomainuseraccount();
		String domainuserpwd = ldapset.getDomainuserpwd();
		String dominoth = ldapset.getDominoth();
		String method = ldapset.getMethod()+"";
		String winopen = ldapset.getWinopen()+"";
		String urltype = ldapset.getUrltype()+"";
		String state = ldapset.getState()+"";
		String create_user_id = ldapset.getCreateUserId()+"";
		String create_org_id = ldapset.getCreateOrgId()+"";
		String scope_name = ldapset.getScopeName();
		String scope_userIds = ldapset.getScopeUserIds();
		String scope_orgIds = ldapset.getScopeOrgIds();
		String scope_groupIds = ldapset.getScopeGroupIds();
		
		// The row to change is picked by this id, which the PO must already carry.
		long ldapsetid = ldapset.getLdapsetid();
		DataSourceBase dataSourceBase = new DataSourceBase();
		String dbType = SystemCommon.getDatabaseType();
		Connection conn = null;
		Statement st = null;
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// When the id, name or URL is empty, nothing is opened and "0" is returned.
			if (CommonUtils.isEmpty(ldapsetid) || CommonUtils.isEmpty(ldapsetname) || CommonUtils.isEmpty(ldapseturl)) {
				
			}else{
				conn = dataSourceBase.getDataSource().getConnection();
				st = conn.createStatement();
				//事务提交
				conn.setAutoCommit(false);
					
				//URL重复校验
				ps = conn.prepareStatement("select count(ldapsetid) from ldapset where ldapseturl=? and ldapsetid !="+ldapsetid);
				ps.setString(1, (ldapseturl.replaceAll("'", "")).trim());
				rs = ps.executeQuery();
				if (!rs.next() || rs.getInt(1) <= 0) {
					rs.close();
					ps.close();
					String sql = "";
					// Placeholder order follows the SQL text: name, URL, account, password,
					// Dominoth, scope_name, then user, org and group ids as parameters 7 to 9,
					// with the numeric columns concatenated in between.
					sql ="update ldapset set ldapsetname=?,";
					sql+=" ldapseturl=?,";
					sql+=" DomainuserAccount=?,";
					sql+=" Domainuserpwd=?,";
					sql+=" Dominoth=?,";
					sql+=" scope_name=?,";
					sql+=" method="+method+",";
					sql+=" winopen="+winopen+",";
					sql+=" urltype="+urltype+",";
					sql+=" state="+state+",";
					sql+=" scope_userids=?,";
					sql+=" scope_orgids=?,";
					sql+=" scope_groupids=?";
					sql+=" where ldapsetid="+ldapsetid;
					ps = conn.prepareStatement(sql);
					ps.setString(1, ldapsetname.replaceAll("'", "‘"));
					ps.setString(2, ldapseturl.replaceAll("'", "‘"));
					ps.setString(3, domainuseraccount.replaceAll("'", "‘"));
					ps.setString(4, domainuserpwd.replaceAll("'", "‘"));
					ps.setString(5, dominoth);
					ps.setString(6, scope_name);
					ps.setString(7, scope_userIds);
					ps.setString(8, scope_orgIds);
					ps.setString(9, scope_groupIds);
					ps.executeUpdate();
					//事务提交
					conn.commit();
					// "1" is set only after the commit succeeds.
					reType = "1";
				}
			}
		} catch (SQLException e) {
			conn.rollback();
			e.printStackTrace();
		}finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}	
		return reType;
	}
	
	/** 
	 * 获取ldap对象
	 */
	public LdapsetPO loadLdapsetPO(Long ldapsetid) throws Exception{
		LdapsetPO ldapset = null;
		try {
			begin();
			// The Long id is passed to session.load, and the session is closed in finally before
			// the object is returned.
			ldapset = (LdapsetPO)session.load(LdapsetPO.class, ldapsetid);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
		}
		return ldapset;
	}
	
	/** 
	 * 删除ldap专区，返回被删除记录的名称
	 */
	public String ldapsetDel(String id) throws Exception{
		String logtext = "";
		DataSourceBase dataSourceBase = new DataSourceBase();
		Connection conn = null;
		Statement st = null;
		ResultSet result = null;
		try {
			String reType = "";
			if (!CommonUtils.isEmpty(id)) {
				// Accepts a comma-separated list such as "3,5"; each entry goes through
				// Long.parseLong, so a non-numeric entry throws NumberFormatException, which is
				// not caught here.
				String[] ids = id.split(",");
				for (int i = 0; i < ids.length; i++) {
					long ldapsetid = Long.parseLong(ids[i]);
					// One connection is opened on the first id and reused for the rest.
					if (conn == null) {
						conn = dataSourceBase.getDataSource().getConnection();
					}
					//事务提交
					conn.setAutoCommit(false);
					// Closing the previous statement also closes the result set it produced,
					// before a new statement is created for this id.
					if (st != null) {
						st.close();
					}
					st = conn.createStatement();
					String strSql = "select * from ldapset where ldapsetid="+ldapsetid;
					result = st.executeQuery(strSql);
					// The second column of the row is appended to the returned text, followed by a
					// full-width semicolon.
					if(result.next()){
						logtext += result.getString(2)+"；";
					}
					st.execute("delete from ldapset where ldapsetid="+ldapsetid);
					//事务提交
					conn.commit();
					
				}
				
				// Drops the trailing separator, so "A；B；" becomes "A；B".
				if (logtext.length() > 1) {
					logtext = logtext.substring(0, (logtext.length() - 1));
				}				
			}
		} catch (SQLException e) {
			conn.rollback();
			e.printStackTrace();
		}finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}	
		return logtext;
	}
	
	/** 
	 * 获取ldap列表
	 */
	public List ldapsetList(String ldapsetname ) throws Exception{
		List ldaplist = null;
		try {
			begin();
			// Returns every setting as an LdapsetPO, newest id first.
			String hql = "select po from com.cytenia.ldap.po.LdapsetPO po order by po.ldapsetid desc";			
			ldaplist = session.createQuery(hql).list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally {
			session.close();
		}
		return ldaplist;
	}
	
	/**
	 * 得到该登陆用户可管理的权限范围
	 * @param empId
	 * @param orgId
	 * @param user_type
	 * @param isJP
	 * @return
	 * @throws Exception
	 */
	public String getScopeRange(String empId,String orgId,String user_type,String isJP) throws Exception{
		// This default stays when user_type is 1, when the range code is "0", and for any code not
		// handled below.
		String scope_range="*0*";//初始化
		
		begin();	
		try {
			//判断是否为系统管理员
			String scopeHql = "";
			// user_type must be numeric, or parseInt throws and the exception is rethrown after
			// the trace is printed.
			if(Integer.parseInt(user_type)==1){//当前用户为系统管理员
				
			}else{
				scopeHql ="select aaa.rightScopeType,aaa.rightScopeScope from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join "+ 
							"aaa.employee bbb join aaa.right ccc where bbb.empId = "+Long.parseLong(empId.trim())+" and ccc.rightCode = '00*01*03'";  
				// Only the first matching scope row is used; when the employee has none, next()
				// throws and the exception propagates.
				Object[] scopeArray = (Object[]) session.iterate(scopeHql).next();
				String range = scopeArray[0].toString();
				String rangeScope = (String) scopeArray[1];
				//权限范围的解析
				if ("0".equals(range)) {//本人权限  
					
				} else if ("1".equals(range)) {//用户权限
					// For employee 12 this gives "$12$".
					scope_range = "$"+empId+"$";
				} else if ("3".equals(range)) {
					// Codes "3" and "2" both give the org marker, for example "*5*" for org 5.
					scope_range = "*"+orgId+"*";
				} else if ("2".equals(range)) {//部门及以下权限
					scope_range = "*"+orgId+"*";
				} else if ("4".equals(range)) {//设定范围权限
					// Code "4" uses the stored scope string exactly as held in the right record.
					scope_range = rangeScope;
				}
			}
		} catch (Exception e) {
			System.out.println("---------------------------------------------");
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}finally{
			session.close();
		}
		return scope_range;
	}
	
	/**
	 * 得到该登陆用户可管理的权限范围 下面所有的部门
	 * @param range
	 * @return
	 * @throws Exception
	 */
	private String getAllJuniorOrgIdByRange(String range) throws Exception{
		StringBuffer orgIds = new StringBuffer();
		// A null range or one without "*" yields "*-1*" and runs no query.
		if (range == null||range.indexOf("*") < 0) {
			orgIds.append("*-1*");
		} else {
			StringBuffer hql = new StringBuffer(" WHERE ");
			// Strips the outer markers and splits on "**", so "*5**9*" becomes the ids 5 and 9.
			range = range.substring(1, range.length() - 1);
			String[] orgIdArray = { "" };
			if (range.indexOf("*") >= 0) {
				orgIdArray = range.split("\\*\\*");
			} else {
				orgIdArray[0] = range;
			}
			for (int i = 0; i <  orgIdArray.length; i++) {
				// Matches every organization whose orgIdString contains $id$; the closing " 1<>1 "
				// absorbs the last trailing "or".
				hql.append(" org.orgIdString like '%$").append(quoteText(orgIdArray[i])).append("$%' or ");
			}
			hql.append(" 1<>1 ");
			String sql = "SELECT org.orgId FROM com.cytenia.org.vo.organizationmanager.OrganizationVO org "+
							hql.toString();
			// Uses the inherited session without calling begin(), so the caller must already have
			// opened it; each returned id is wrapped as "*id*".
			Iterator iterator = session.iterate(sql);
			while (iterator.hasNext()) {
				orgIds.append("*"+iterator.next()+"*");
			}
		}
		return orgIds.toString();
	}	
	
	/** 
	 * 获取当前用户可见的ldap 名称 列表
	 */
	public List getLdapsetList(String ldapsetname , String employeeId , String orgId , String scope_range) throws Exception{
		DataSourceBase dataSourceBase = new DataSourceBase();
		List ldaplsit = new ArrayList();
		 
		Connection conn = null;
		Statement st = null;
		ResultSet result = null;
		try {
			conn = dataSourceBase.getDataSource().getConnection();
			st = conn.createStatement();
			// Only rows with state=1 are listed, further narrowed by the fragment from
			// getScopeWhere.
			String sql = "select a.ldapsetid,a.ldapsetname from ldapset a where a.state=1  "+getScopeWhere(employeeId , orgId , scope_range);
			logger.debug("sql:"+sql+" order by ldapsetid desc");
			result = st.executeQuery(sql+" order by ldapsetid desc");
			// Each row becomes a two-element array of id and name, both read as strings.
			while(result.next()){
				Object[] obj = new Object[2];
				obj[0] = result.getString(1);
				obj[1] = result.getString(2);
				ldaplsit.add(obj);
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}	
		return ldaplsit;
	}
	
	/** 
	 * 获取用户的ldap账号列表
	 */
	public List getLdapList(String createuseraccount , String orgId , String scope_range , String dbformat) throws Exception{
		DataSourceBase dataSourceBase = new DataSourceBase();
		List ldaplsit = new ArrayList();
		String dbType = SystemCommon.getDatabaseType();
		Connection conn = null;
		Statement st = null;
		ResultSet result = null;
		try {
			String strSql = "";
			// Only rows with state=1 for the given account are returned, ordered by setting id.
			strSql = "select ldapaccountsid,ldapsetid,ldapsetaccount,ldapsetpassword from ldapaccounts where createuseraccount=? "+
					"and state=1 order by ldapsetid";
			conn = dataSourceBase.getDataSource().getConnection();
			PreparedStatement ps = conn.prepareStatement(strSql);
			// Keeping the prepared statement in st lets the finally block close it.
			st = ps;
			ps.setString(1, createuseraccount);
			result = ps.executeQuery();
			while(result.next()){
				// Each row holds account row id, setting id, LDAP account and password as stored,
				// which ldapSave BASE64-encodes.
				Object[] obj = new Object[4];
				obj[0] = result.getString(1);
				obj[1] = result.getString(2);
				obj[2] = result.getString(3);
				obj[3] = result.getString(4);
				ldaplsit.add(obj);
			}
			result.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}	
		return ldaplsit;
	}
	
	/**
	 * 转义拼入SQL字符串常量中的文本
	 */
	private static String quoteText(String value) {
		// Null passes through as null.
		if (value == null) {
			return null;
		}
		String text = value;
		// On MySQL, backslashes are doubled first; then apostrophes are doubled on every database,
		// so O'Neil becomes O''Neil.
		if (SystemCommon.getDatabaseType().indexOf("mysql") >= 0) {
			text = text.replace("\\", "\\\\");
		}
		return text.replace("'", "''");
	}
	
    //得到可查看的权限
    public String getScopeWhere(String employeeId,String orgId,String scope_range){
		// Rows with no scope name pass for everyone; otherwise a row passes on a matching org,
		// group or user entry below.
		String scoperight = " and (a.scope_name is null or a.scope_name ='' ";
		DbOpt dbOpt = new DbOpt();
		try {
			//部门
			scoperight+=" or (a.scope_orgids is not null and (1<>1 ";
			// Org entries are added only for a "$"-delimited range: "$12$$34$" splits into 12 and
			// 34, each tested as '%*12*%'.
			if(scope_range!=null && scope_range.indexOf("$")!=-1){
				String[] scope_rangestr = scope_range.substring(1,scope_range.length()-1).split("\\$\\$");
				for(int j=0;j<scope_rangestr.length;j++){
					scoperight+= " or a.scope_orgids like '%*"+quoteText(scope_rangestr[j])+"*%' ";
				}
			}

			scoperight+="))";
			//群组
			scoperight+=" or (a.scope_groupids is not null and (1<>1 ";
			// employeeId must parse as a long; the groups come from the employee's memberships in
			// org_user_group.
			String sqlstr = "select a.group_id from org_group a, org_user_group b where a.group_id=b.group_id and b.emp_id="+Long.parseLong(employeeId.trim());
			String[] groupsid = dbOpt.executeQueryToStrArr1(sqlstr);
			if(groupsid!=null && groupsid.length>0 ){
				for(int j=0;j<groupsid.length;j++){
					// Group ids are matched inside the scope text as @id@.
					scoperight += " or a.scope_groupids like '%@"+quoteText(groupsid[j])+"@%'";
				}
			}
			scoperight += "))";
			//人员
			scoperight+=" or (a.scope_userids is not null and a.scope_userids like '%$"+quoteText(employeeId)+"$%') ";
			scoperight+=" ) ";
		}catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
			try {
				// dbOpt is closed whether or not building the fragment failed.
				dbOpt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return scoperight;
    }
    /** 
	 * 保存用户的ldap账号
	 */
	public String ldapSave(String userAccount , String userName , String[] ldapId,String[] ldapAccount,String[] ldapPassword) throws Exception{
		String reType = "";//false
		DataSourceBase dataSourceBase = new DataSourceBase();
		BASE64 base = new BASE64();
		String dbType = SystemCommon.getDatabaseType();
		
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conn = dataSourceBase.getDataSource().getConnection();
			//事务提交
			conn.setAutoCommit(false);
			st = conn.createStatement();
			//事务提交
			conn.setAutoCommit(false);
			
			String sql = "";
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			String userAccount2 = EncryptUtil.sqlcode(userAccount);
			// All of the user's existing accounts are deleted first, so the arrays fully replace
			// them; on SQL Server the N prefix makes the literal a Unicode string.
			sql = "delete from ldapaccounts where createuseraccount='"+userAccount2+"'";
			if(dbType.indexOf("sqlserver")>=0){
				sql = "delete from ldapaccounts where createuseraccount=N'"+userAccount2+"'";
			}
			st.executeUpdate(sql);
			
			// If any array is null, only the delete happens and reType stays empty.
			if (ldapId == null || ldapAccount == null || ldapPassword == null) {
				
			}else{
				// Iterates by ldapId's length, so the account and password arrays must be at least
				// as long; entries with any empty field are skipped.
				for(int i=0;i<ldapId.length;i++){
					if (!CommonUtils.isEmpty(ldapId[i]) && !CommonUtils.isEmpty(ldapAccount[i]) && !CommonUtils.isEmpty(ldapPassword[i])) {
					}else{
						continue;
					}
					//取当前最大主键
					int datacount = 0;
					// The maximum is re-read for each row, so successive inserts get consecutive
					// ids, such as 10 and 11 after a maximum of 9.
					rs = st.executeQuery("select max(ldapaccountsid) from ldapaccounts");
					if (rs.next()) {
						datacount = rs.getInt(1);
					}
					rs.close();
					//事务提交
					conn.setAutoCommit(false);
					String sql2 = "";
					datacount += 1;
					sql2 = "insert into ldapaccounts(ldapaccountsid,ldapsetid,ldapsetaccount,ldapsetpassword,createusername,createuseraccount,createdate,state) values("+datacount+",";
					sql2 +=new Long(ldapId[i])+",";
					sql2 +="?,?,?,?,";
					// The creation time uses the database's own clock for MySQL, "mssqlserver" and
					// Oracle types; otherwise the application's clock is written as a yyyy-MM-dd
					// HH:mm literal.
					if(dbType.indexOf("mysql")>=0){
						sql2 +="Now(),";
					}else if(dbType.indexOf("mssqlserver")>=0){
		    			sql2 +="getdate(),";
		    		}else if(dbType.indexOf("oracle")>=0){
		    			sql2 +="sysdate,";
		    		}else{
						sql2 +="'"+sf.format(new Date(System.currentTimeMillis()))+"',";
					}
					sql2 +="1";
					sql2 += ")";
					PreparedStatement ps = conn.prepareStatement(sql2);
					ps.setString(1, ldapAccount[i]);
					// Passwords are stored BASE64-encoded, and getLdapList returns them in that
					// form.
					ps.setString(2, base.BASE64Encoder(ldapPassword[i]));
					ps.setString(3, userName);
					ps.setString(4, userAccount);
					ps.execute();
					ps.close();
					//事务提交
					conn.commit();
				}
				// "1" is returned whenever all three arrays are present, even if every entry was
				// skipped.
				reType = "1";
			}
			conn.commit();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
				}
			}
		}	
		return reType;
		
	}
}
