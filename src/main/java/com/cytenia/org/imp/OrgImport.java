/*
 * Manages one domain's organization data in three separate steps. deleteData removes the domain's
 * organizations and their member links, but keeps any organization that holds the domain's sys
 * account. backupData copies the organization, employee and link tables into new timestamp-named
 * tables and records the backup in security_database. importData saves root organizations, then
 * reImportData repeatedly places children whose parent code is found in a shared map from
 * organization code to saved OrganizationVO. That map grows as each organization is saved, so a
 * child is placed only after its parent.
 */
package com.cytenia.org.imp;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.imp.po.ImpOrgPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 组织数据导入处理：负责组织数据的清除、备份与导入
 */

public class OrgImport {

	/**
	 * Logger for progress messages only; per-record import outcomes go to ImportUtils.logBuffer
	 * instead.
	 */
	private static Logger logger = Logger.getLogger(OrgImport.class
			.getName());                  
	// 备份表名格式
	public static final String BACKUP_FMT_ORG = "org_%s";
	/**
	 * backupData combines every pattern here with one yyyyMMddHHmmss suffix, so a single run
	 * yields seven tables that share the same timestamp.
	 */
	public static final String BACKUP_FMT_EMPLOYEE = "employee_%s";
	/**
	 * The placeholder sits before "user", so this pattern yields names like org_<suffix>user,
	 * distinct from the org_<suffix> name of the organization backup.
	 */
	public static final String BACKUP_FMT_ORG_USER = "org_%suser";
	public static final String BACKUP_FMT_EMPLOYEE_USER = "employee_%suser";
	public static final String BACKUP_FMT_EMPLOYEE_GROUP = "employee_%sgroup";
	public static final String BACKUP_FMT_EMPLOYEE_ROLE = "employee_%srole";
	public static final String BACKUP_FMT_EMPLOYEE_SCOPE = "employee_%sscope";
	// 表名
	public static final String TABLE_ORG = "org_organization";
	/**
	 * backupData reads these source tables; deleteData writes its two table names into its own SQL
	 * rather than using these constants.
	 */
	public static final String TABLE_EMPLOYEE = "org_employee";
	public static final String TABLE_ORG_USER = "org_organization_user";
	public static final String TABLE_USER_GROUP = "org_user_group";
	public static final String TABLE_USER_ROLE = "org_user_role";
	public static final String TABLE_RIGHTSCOPE = "org_rightscope";
    
	/**
	 * 清除当前域的组织数据（保留sys用户所在的组织）
	 * @param paramMap 包含导入时需要使用到变量
	 * @param domainId 当前域ID
	 */
	public boolean deleteData(Map paramMap, Long domainId) {
		String dbtype = DbOpt.dbtype;
		logger.debug("清除数据开始...");
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			// Auto-commit is off so both deletes commit together, or the catch block rolls both
			// back.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			// The filter keeps every organization linked to an employee of this domain whose
			// account is sys, so that account keeps its organization after the data is cleared.
			String specialFilterSql = new StringBuilder(
							" and org_id not in (select org_id from org_organization_user a, org_employee b where a.emp_id=b.emp_id and b.domain_id=")
					.append(domainId).append(" and b.useraccounts='sys') ")
					.toString();
			// Link rows must go first because this statement finds its org ids by reading
			// org_organization; once the organizations are deleted, the subquery would no longer
			// match them.
			stmt.addBatch(new StringBuilder(
					"delete from org_organization_user where org_id in (select org_id from org_organization where domain_id=")
					.append(domainId).append(specialFilterSql).append(")")
					.toString());
			stmt.addBatch(new StringBuilder(
							"delete from org_organization where domain_id=")
					.append(domainId).append(specialFilterSql).toString());
			// Both deletes run as one batch; any failure reaches the catch, which rolls back and
			// returns false.
			stmt.executeBatch();
			conn.commit();
			logger.debug("清除数据结束.");
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return false;
		} finally {
			// Statement and connection are closed in separate try blocks, so a failure closing the
			// statement still lets the connection close.
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 备份数据
	 * @param paramMap 包含备份时需要使用到变量
	 * @param domainId 当前域ID
	 */
	public boolean backupData(Map paramMap, Long domainId) {
		// The user name from paramMap ends up in the BACKUPUSER column of the log row.
		String backupUserName = (String) paramMap.get("userName");
		// 定义表名后缀
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Second-level timestamp shared by all seven backup names and stored as BACKUPFILENAME.
		// Two backups started within the same second build identical names, so the second run's
		// create fails and the method returns false.
		String suffix_ = sdf.format(new java.util.Date());
		// 定义各种表名
		String backupTableName_org = ImportUtils.formatStr(BACKUP_FMT_ORG,
				suffix_);
		String backupTableName_employee = ImportUtils.formatStr(
				BACKUP_FMT_EMPLOYEE, suffix_);
		String backupTableName_org_user = ImportUtils.formatStr(
				BACKUP_FMT_ORG_USER, suffix_);
		String backupTableName_employee_user = ImportUtils.formatStr(
				BACKUP_FMT_EMPLOYEE_USER, suffix_);
		String backupTableName_employee_group = ImportUtils.formatStr(
				BACKUP_FMT_EMPLOYEE_GROUP, suffix_);
		String backupTableName_employee_role = ImportUtils.formatStr(
				BACKUP_FMT_EMPLOYEE_ROLE, suffix_);
		String backupTableName_employee_scope = ImportUtils.formatStr(
				BACKUP_FMT_EMPLOYEE_SCOPE, suffix_);

		String dbtype = DbOpt.dbtype;
		logger.debug("数据库类型：" + dbtype);
		logger.debug("备份数据开始...");
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement pstmt = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			conn.setAutoCommit(false);
			// Default form copies each table with select ... into, which creates the backup table
			// from the query result.
			String orgSql = new StringBuilder("select * into ").append(
					backupTableName_org).append(" from ").append(TABLE_ORG)
					.toString();
			String employeeSql = new StringBuilder("select * into ").append(
					backupTableName_employee).append(" from ").append(
					TABLE_EMPLOYEE).toString();
			String orgUserSql = new StringBuilder("select * into ").append(
					backupTableName_org_user).append(" from ").append(
					TABLE_ORG_USER).toString();
			String employeeUserSql = new StringBuilder("select * into ").append(
					backupTableName_employee_user).append(" from ").append(
					TABLE_ORG_USER).toString();
			String employeeGroupSql = new StringBuilder("select * into ").append(
					backupTableName_employee_group).append(" from ").append(
					TABLE_USER_GROUP).toString();
			String employeeRoleSql = new StringBuilder("select * into ").append(
					backupTableName_employee_role).append(" from ").append(
					TABLE_USER_ROLE).toString();
			String employeeScopeSql = new StringBuilder("select * into ").append(
					backupTableName_employee_scope).append(" from ").append(
					TABLE_RIGHTSCOPE).toString();
			
			// Oracle and MySQL use create table ... as select instead; the test is a
			// case-sensitive substring match on DbOpt.dbtype. On these databases CREATE TABLE
			// commits implicitly, so a rollback in the catch does not remove backup tables already
			// created.
			if (dbtype.indexOf("oracle") != -1 || dbtype.indexOf("mysql") != -1) {
				orgSql = new StringBuilder("create table ").append(
						backupTableName_org).append(" as select * from ")
						.append(TABLE_ORG).toString();
				employeeSql = new StringBuilder("create table ").append(
						backupTableName_employee).append(" as select * from ")
						.append(TABLE_EMPLOYEE).toString();
				orgUserSql = new StringBuilder("create table ").append(
						backupTableName_org_user).append(" as select * from ")
						.append(TABLE_ORG_USER).toString();
				employeeUserSql = new StringBuilder("create table ").append(
						backupTableName_employee_user).append(" as select * from ")
						.append(TABLE_ORG_USER).toString();
				employeeGroupSql = new StringBuilder("create table ").append(
						backupTableName_employee_group).append(" as select * from ")
						.append(TABLE_USER_GROUP).toString();
				employeeRoleSql = new StringBuilder("create table ").append(
						backupTableName_employee_role).append(" as select * from ")
						.append(TABLE_USER_ROLE).toString();
				employeeScopeSql = new StringBuilder("create table ").append(
						backupTableName_employee_scope).append(" as select * from ")
						.append(TABLE_RIGHTSCOPE).toString();
			}
			stmt = conn.createStatement();
			stmt.addBatch(orgSql);
			stmt.addBatch(employeeSql);
			stmt.addBatch(orgUserSql);
			stmt.addBatch(employeeUserSql);
			stmt.addBatch(employeeGroupSql);
			stmt.addBatch(employeeRoleSql);
			stmt.addBatch(employeeScopeSql);
			// All seven copies run before anything is logged, so the log lines below appear only
			// after the whole batch succeeds.
			stmt.executeBatch();
			// Each backup table name is written to the import log buffer with the current time.
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名：").append(
							backupTableName_org).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名：").append(
							backupTableName_employee).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名(关联表)：").append(
							backupTableName_org_user).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名(关联表)：").append(
							backupTableName_employee_user).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名(关联表)：").append(
							backupTableName_employee_group).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名(关联表)：").append(
							backupTableName_employee_role).toString()));
			ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
					ImportUtils.SDF.format(new java.util.Date()),
					new StringBuilder("备份数据库表名(关联表)：").append(
							backupTableName_employee_scope).toString()));
			// The column list and the values list must stay aligned. On Oracle both gain a leading
			// BACKUP_ID filled from HIBERNATE_SEQUENCE.nextval; other database types leave that
			// column out of the insert.
			String backupLogSql = "insert into security_database(";
			if (dbtype.indexOf("oracle") != -1) {
				backupLogSql += "BACKUP_ID,";
			}
			backupLogSql += "BACKUPFILENAME,";
			backupLogSql += "BACKUPTIME,";
			backupLogSql += "RESTORETIME,";
			backupLogSql += "DATABASESID,";
			backupLogSql += "BACKUPREMARK,";
			backupLogSql += "BACKUPUSER";
			backupLogSql += ") values (";
			if (dbtype.indexOf("oracle") != -1) {
				backupLogSql += "HIBERNATE_SEQUENCE.nextval,";
			}
			backupLogSql += "?,";
			// BACKUPTIME is the SQL text that ImportUtils.getDefaultForDBDate returns for this
			// database type; RESTORETIME and BACKUPREMARK are left null.
			backupLogSql += ImportUtils.getDefaultForDBDate(dbtype) + ",";
			backupLogSql += "null,";
			backupLogSql += "?,";
			backupLogSql += "null,";
			backupLogSql += "?";
			backupLogSql += ")";
			pstmt = conn.prepareStatement(backupLogSql);
			// The three placeholders are bound in order: the timestamp suffix, the database type
			// string as DATABASESID, and the backup user.
			int paramIndex = 1;
			pstmt.setString(paramIndex++, suffix_);
			pstmt.setString(paramIndex++, dbtype);
			pstmt.setString(paramIndex++, backupUserName);
			pstmt.executeUpdate();
			// The log row commits together with any copies the database had not already committed.
			conn.commit();
			logger.debug("备份数据结束.");
		} catch (Exception e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
			try {
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception ex3) {
				ex3.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 【主处理方法】
	 * @param paramMap 包含导入时需要使用到变量
	 * @param domainId 当前域ID
	 */
	public boolean importData(Map paramMap, Long domainId) {
		// A null import type requires a non-empty root map and never loads the existing
		// organizations.
		return importData(paramMap, domainId, null);
	}

	/**
	 * 【主处理方法】
	 * @param paramMap 包含导入时需要使用到变量
	 * @param domainId 当前域ID
	 * @param importType 导入类型
	 */
	public boolean importData(Map paramMap, Long domainId,String importType) {
		// Without an "org" entry there is nothing to import, and false is returned before any
		// database work.
		Map map = (Map) paramMap.get("org");
		if (map == null) {
			return false;
		}
		// 获取根组织map
		Map rootOrgMap = (Map) map.get("rootOrgMap");
		// 根组织为空且导入类型不是0时，不继续导入
		if ((rootOrgMap == null || rootOrgMap.isEmpty())
				&& (importType == null || !importType.equals("0"))) {
			// Reached when the root map is null or empty and importType is anything but "0"; with
			// "0", the import goes on with children only.
			logger.debug("根组织 不存在");
			return false;
		}
		logger.debug("开始导入组织...");
		// 导入成功的组织map 
		Map succ_importOrgMap = new HashMap();
		// 存储不在一级组织下的组织map
		Map noParentOrgMap = new LinkedHashMap();
		// 新建db辅助工具类对象 
		DbOpt dbopt = new DbOpt();
		// 组织业务对象 
		OrganizationBD bd = new OrganizationBD();
		// Per-record problems are logged and skipped without changing the result; only an
		// exception from here on makes the method return false.
		try{
			// 逐个导入根组织
			Set entrySet = rootOrgMap == null ? new HashMap().entrySet() : rootOrgMap.entrySet();
			// With a null root map this iterates an empty set, so the loop body, including
			// rootOrgMap.get, never runs on null.
			Iterator itor = entrySet.iterator();
			while (itor.hasNext()) { 
				Map.Entry ent = (Map.Entry) itor.next();
				String key = (String) ent.getKey();
				ImpOrgPO po = (ImpOrgPO) rootOrgMap.get(key);
				// 获取 序号
				int orgIdx = po.getOrgIdx();
				// 组织代码 
				String orgCode = po.getOrgCode();
				// 组织名称
				String orgName = po.getOrgName();
				// Only the literal text "undefined" is rejected as a missing code here; the log
				// message reports it as an empty code.
				if ("undefined".equals(orgCode)) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织编码为空").toString()));
					continue;
				}
				if (CommonUtils.isEmpty(orgName)) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织编码=").append(orgCode)
							.append(",组织名称为空").toString()));
					continue;
				}
				// Roots get parent id 0 and an empty parent id string; the duplicate-name check
				// receives the id as "0", and bd.add receives both.
				long parentOrgId = 0;
				String parentIdString = "";
				// 排序码 默认是-1 
				String currentOrderCode = "-1";
				// 判断新建的 根组织名称 是否重复, 1 表示重复
				int checkRet = bd.checkOrgName(null, orgName, parentOrgId + "");
				// A result of 1 from either check skips this record; any other value lets it
				// proceed.
				if (1 == checkRet) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织名称不能重复").toString()));
					continue;
				}
				// 判断新建的组织代码是否重复, 1 表示重复
				checkRet = bd.checkOrganizationSerial(null, orgCode);
				if (1 == checkRet) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织编码不能重复").toString()));
					continue;
				}
				// 获取当前域下所有根组织最大的排序码 
				String max_orderCode = dbopt.executeQueryToStr(new StringBuilder(
						"select max(org.orgordercode) from org_organization org where org.orgparentorgid=0 and org.domain_id=")
						.append(domainId).toString());
				// When the domain has no roots yet, max returns nothing and the order code stays
				// -1; otherwise the current largest root order code is passed to bd.add.
				if (!CommonUtils.isEmpty(max_orderCode)) {
					currentOrderCode = max_orderCode;
				}
				// Name, short name, code, description and domain come from the import record;
				// style, type, channel flags and status are fixed values for every imported
				// organization.
				OrganizationVO vo = new OrganizationVO();
				vo.setOrgName(po.getOrgName()); // 组织名称
				vo.setOrgSimpleName(po.getOrgSimpleName());// 组织简称
				vo.setOrgSerial(po.getOrgCode()); // 组织编码
				vo.setOrgDescripte(po.getOrgDescription());// 组织描述
				vo.setOrgParentOrgId(parentOrgId); // 父组织Id,根组织为0
				vo.setDomainId(po.getDomainId() + ""); // 域ID
				
				vo.setOrgStyle("default/blue"); // 组织目录样式

				vo.setOrgType("1"); // 组织类型
				vo.setOrgHasChannel(0); // 是否存在对应门户
				vo.setOrgChannelType("0"); // 对应门户类型

				vo.setOrgStatus(0); // 【默认】组织的状态
				
				// 执行新增根组织
				Long orgId = bd.add(vo, currentOrderCode, parentIdString,new Integer(1));
				// 添加之后的组织详情实体 放入 succ_importOrgMap, key 为组织代码 orgCode
				succ_importOrgMap.put(po.getOrgCode(), bd.getOrgByOrgId(orgId + ""));
				// Logged with the record index only after the saved row has been re-read and
				// stored in the map under its code.
				ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
						ImportUtils.SDF.format(new java.util.Date()),
						new StringBuilder("导入记录成功,记录ID=")
						.append(orgIdx).append(",组织名称=")
								.append(po.getOrgName()).toString()));
			}
			// 根组织为空或导入类型为1时，载入系统中已有的全部组织作为父组织来源
			if (rootOrgMap == null || rootOrgMap.isEmpty()
					|| (importType != null && importType.equals("1"))) {
				// Every organization the HQL query returns is added under its serial, so children
				// may attach to organizations that existed before this import. Newly saved roots
				// are in that result as well, under the same codes.
				getAll(succ_importOrgMap);
			}
			// 导入子组织
			Map childOrgMap = (Map) map.get("childOrgMap");
			// Children are matched against whatever succ_importOrgMap holds at this point.
			// An exception inside is rethrown, so this method then returns false.
			reImportData(succ_importOrgMap,childOrgMap,domainId);

			logger.debug("结束导入组织.");
		} catch (Exception ex) {
			// An exception during root import, or one rethrown by reImportData, ends the whole
			// import with false.
			ex.printStackTrace();
			return false;
		} finally {
			// dbopt is closed whether or not the import succeeded.
			try {
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 重新导入组织
	 * @param succ_importOrgMap
	 * @param childOrgMap
	 * @param domainId
	 */
	public     Map reImportData(Map succ_importOrgMap,Map childOrgMap ,Long domainId){
		// A null or empty child map ends the recursion. Every path returns null, so callers rely
		// only on what was added to succ_importOrgMap.
		if (childOrgMap ==null || childOrgMap.isEmpty()) {
			return null;
		}
		// 存放未找到父组织的组织
		Map noParentOrgMap = new LinkedHashMap();
		// 新建db辅助工具类对象 
		DbOpt dbopt = new DbOpt();
		// 组织业务对象 
		OrganizationBD bd = new OrganizationBD();
		try{
			// This is a single pass in the child map's iteration order. A child is imported only
			// if its parent was imported earlier in the pass or was already in the map. Otherwise
			// it goes to noParentOrgMap, which is passed in again while each pass shrinks it.
			Set childSet = childOrgMap.entrySet();
			Iterator itor = childSet.iterator();
			while (itor.hasNext()) {
				Map.Entry ent = (Map.Entry) itor.next();
				String key = (String) ent.getKey();
				ImpOrgPO po = (ImpOrgPO) childOrgMap.get(key);
				// 获取 序号
				int orgIdx = po.getOrgIdx();
				// 组织代码 
				String orgCode = po.getOrgCode();
				// 组织名称
				String orgName = po.getOrgName();
				// 父组织代码
				String orgParentCode = po.getOrgParentCode();
				if ("undefined".equals(orgCode)) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织编码为空").toString()));
					continue;
				}
				if (CommonUtils.isEmpty(orgName)) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织编码=").append(orgCode)
							.append(",组织名称为空").toString()));
					continue;
				}
				// 父组织须已在 succ_importOrgMap 中
				OrganizationVO pvo = (OrganizationVO)succ_importOrgMap.get(orgParentCode);
				// A child whose parent code is not yet in the map is logged and deferred. Example:
				// children listed as B (parent A), then A (parent R, an imported root). The first
				// pass defers B and imports A; the deferred size 1 is below 2, so a second pass
				// imports B. The missing-parent line for B is logged once in each pass where it
				// stays unmatched.
				if(pvo ==null){
					
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",未找到上级组织编码").append(orgParentCode).toString()));
					// 添加到 未找到父组织的组织 map
					noParentOrgMap.put(orgCode, po);
					continue;
				}
				// The parent's id and id string come from the stored VO, either re-read after
				// bd.add or loaded by getAll.
				long parentOrgId = pvo.getOrgId();
				String parentIdString = pvo.getOrgIdString();
				// 排序码 默认是-1 
				String currentOrderCode = "-1";
				// 判断子组织名称 是否重复, 1 表示重复
				int checkRet = bd.checkOrgName(null, orgName, parentOrgId + "");
				// Unlike roots, the name check here receives the parent's actual id rather than 0.
				if (1 == checkRet) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织名称不能重复").toString()));
					continue;
				}
				// 判断新建的组织代码是否重复, 1 表示重复
				checkRet = bd.checkOrganizationSerial(null, orgCode);
				if (1 == checkRet) {
					ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
							ImportUtils.SDF.format(new java.util.Date()),
							new StringBuilder("导入记录时错误,记录ID=")
							.append(orgIdx).append(",组织名称=").append(orgName)
							.append(",组织编码不能重复").toString()));
					continue;
				}
				// 获取父组织 下面所有子组织最大的排序码 
				String max_orderCode = dbopt.executeQueryToStr(new StringBuilder(
						"select max(org.orgordercode) from org_organization org where org.orgparentorgid=")
						.append(parentOrgId).append(" and org.domain_id=")
						.append(domainId).toString());
				// The order code is the largest one among this parent's existing children in the
				// domain, or -1 when the parent has none.
				if (!CommonUtils.isEmpty(max_orderCode)) {
					currentOrderCode = max_orderCode;
				}
				OrganizationVO vo = new OrganizationVO();
				vo.setOrgName(po.getOrgName()); // 组织名称
				vo.setOrgSimpleName(po.getOrgSimpleName());// 组织简称
				vo.setOrgSerial(po.getOrgCode()); // 组织编码
				vo.setOrgDescripte(po.getOrgDescription());// 组织描述
				// Links the new organization to the parent found by code, not to the parent id in
				// the import record.
				vo.setOrgParentOrgId(parentOrgId); // 父组织Id
				vo.setDomainId(po.getDomainId() + ""); // 域ID
				
				vo.setOrgStyle("default/blue"); // 组织目录样式

				vo.setOrgType("1"); // 组织类型
				vo.setOrgHasChannel(0); // 是否存在对应门户
				vo.setOrgChannelType("0"); // 对应门户类型

				vo.setOrgStatus(0); // 【默认】组织的状态
				
				// 执行新增子组织
				Long orgId = bd.add(vo, currentOrderCode, parentIdString,new Integer(1));
				// 添加之后的组织详情实体 放入 succ_importOrgMap, key 为组织代码 orgCode
				succ_importOrgMap.put(po.getOrgCode(), bd.getOrgByOrgId(orgId + ""));
				// Once stored in the map, this organization can serve as parent for later children
				// in the same pass.
				ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
						ImportUtils.SDF.format(new java.util.Date()),
						new StringBuilder("导入记录成功,记录ID=")
						.append(orgIdx).append(",组织名称=")
								.append(po.getOrgName()).toString()));
			}
			// 仍有未找到父组织的组织且本轮有进展时，再导入一次
			if (!noParentOrgMap.isEmpty() && noParentOrgMap.size() < childOrgMap.size()) {
				// When a pass places nothing, the deferred map equals its input in size and the
				// recursion stops; those children stay unimported and have already been logged.
				// Each recursive call opens and closes its own DbOpt.
				reImportData(succ_importOrgMap, noParentOrgMap, domainId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Wrapped as unchecked so that importData's catch turns it into false; in a nested
			// call it propagates through every outer pass.
			throw new RuntimeException(ex);
		} finally {
			// Closed in finally so each pass releases its DbOpt even when an exception is
			// rethrown.
			try {
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 恢复备份的数据
	 * @param paramMap 包含恢复时需要使用到变量
	 * @param domainId 当前域ID
	 */
	public boolean restoreData(Map paramMap, Long domainId) {
		return false;
	}
	// 获取所有的组织 赋值给 succ_importOrgMap
	private List getAll(Map succ_importOrgMap){
		// The empty list is replaced by the query result; it stays empty only if the query throws.
		List<OrganizationVO> allOrgList = new ArrayList<OrganizationVO>();
		// HQL over the mapped OrganizationVO entity with no where clause, so every organization
		// row it maps is returned.
		String hql = "   from  com.cytenia.org.vo.organizationmanager.OrganizationVO   ";
		Dbutil dubtil = new Dbutil();
	 	try {
			allOrgList = dubtil.getDataListByHQL(hql, new HashMap());
			for(OrganizationVO vo : allOrgList){
				// Keyed by serial, the same key the import uses for organization codes; a later
				// row with the same serial replaces an earlier one.
				succ_importOrgMap.put(vo.getOrgSerial(), vo);
			}
		} catch (Exception e) {
			// A query failure is only printed, and the map keeps whatever it already held, so
			// children can match only organizations saved in this run.
			e.printStackTrace();
		}
		// Always returns null; the result is delivered through the map argument.
		return null;
	}
}
