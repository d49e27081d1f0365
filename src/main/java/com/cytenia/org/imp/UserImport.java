/*
 * Imports users into a domain from parsed spreadsheet rows, and can first clear that domain's
 * users. deleteData removes the domain's employees and their organization, group, role and
 * right-scope links in one JDBC transaction, sparing the admin, security and sys accounts.
 * importData reads the "list" of ImpUserPO rows held under the "user" key. For each row it
 * resolves the organization by code and the leaders by account, then builds a UserPO with fixed
 * defaults plus the rights of two named admin roles and passes it to UserBD.add. Each row's
 * outcome is written through ImportUtils.logBuffer, and backupData delegates to OrgImport.
 */
package com.cytenia.org.imp;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.MD5;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.org.bd.rolemanager.RoleBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.imp.po.ImpUserPO;
import com.cytenia.org.vo.rightmanager.RightVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UserImport {
	private static Logger logger = Logger.getLogger(UserImport.class.getName());
	/**
	 * 用户默认初始密码 111111
	 */
	public static final String DEFAULT_PASSWORD = new MD5().toMD5("111111");

	/**
	 * 清除数据
	 */
	public boolean deleteData(Map paramMap,Long domainId){
		String dbtype = DbOpt.dbtype;// 当前使用数据库类型
		logger.debug("清除数据开始...");
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			// Auto-commit is off so the five deletes either all commit together or are all rolled
			// back if any of them fails.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			// -- 过滤掉系统默认生成的固定用户
			String sql02 = " and useraccounts not in ('admin', 'security', 'sys') ";
			// The link tables are cleared before org_employee because their subqueries select
			// emp_ids from org_employee; deleting employees first would leave those subqueries
			// empty and the link rows in place.
			stmt.addBatch(
					new StringBuilder("delete from org_organization_user where emp_id in ")
					.append("(select emp_id from org_employee where domain_id=").append(domainId)
					.append(sql02).append(")").toString());
			stmt.addBatch(
					new StringBuilder("delete from org_user_group where emp_id in ")
					.append("(select emp_id from org_employee where domain_id=").append(domainId)
					.append(sql02).append(")").toString());
			stmt.addBatch(
					new StringBuilder("delete from org_user_role where emp_id in ")
					.append("(select emp_id from org_employee where domain_id=").append(domainId)
					.append(sql02).append(")").toString());
			stmt.addBatch(
					new StringBuilder("delete from org_rightscope where emp_id in ")
					.append("(select emp_id from org_employee where domain_id=").append(domainId)
					.append(sql02).append(")").toString());
			// The employee rows themselves go last, under the same domain and account filter as
			// the subqueries.
			stmt.addBatch(
					new StringBuilder("delete from org_employee where domain_id=").append(domainId)
					.append(sql02).toString());// 用户信息表
			stmt.executeBatch();
			conn.commit();
			logger.debug("清除数据结束.");
		} catch (Exception e) {
			// Any failure rolls back whatever the batch already executed, and the method reports
			// false.
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
			return false;
		} finally {
			// The statement and the connection are closed in separate try blocks, so an error
			// closing one does not skip closing the other.
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * 备份数据
	 * @param paramMap
	 * @param domainId
	 * @return
	 */
	public boolean backupData(Map paramMap,Long domainId) {
		// Backup is handled entirely by OrgImport with the same arguments.
		return new OrgImport().backupData(paramMap,domainId);
	}

	public boolean importData(Map paramMap,Long domainId) {
		// paramMap must hold a map under "user", which in turn holds the row list under "list";
		// without the outer map nothing is touched and false is returned.
		Map map = (Map) paramMap.get("user");
		if(map==null){
			return false;
		}
		List<ImpUserPO> list = (List<ImpUserPO>) map.get("list");
		
		DbOpt userDb = new DbOpt();
		UserBD userBD = new UserBD();
		RoleBD roleBD = new RoleBD();
		try {
			// A null or empty list also returns false, and the finally block still closes userDb.
			if (list != null && list.size() > 0) {// 判断excel中的数据是否存在
				logger.debug("开始导入用户...");
				ImpUserPO po = null;// 导入的用户实体PO对象
				SysSetupReader syssetup = SysSetupReader.getInstance();
				// Mailbox and net-disk quotas are read once per domain and applied unchanged to
				// every imported user.
				String mailSize = syssetup.getMailBoxSize(new StringBuilder().append(domainId).toString());
				String netSize = syssetup.getNetDiskSize(new StringBuilder().append(domainId).toString());
				
				String tempStr = "";

				// On SQL Server the N prefix makes the Chinese role-name literal a Unicode string;
				// other databases get a plain quoted literal.
				if(DbOpt.dbtype.indexOf("sqlserver")!=-1){
					tempStr = "N";
				}

				// Both admin role ids are looked up by fixed name, and their rights are fetched
				// once here and reused for every row.
				String roleId = userDb.executeQueryToStr(new StringBuilder()
				.append("select role_id from org_role where domain_id=").append(domainId)
				.append(" and rolename=").append(tempStr).append("'系统管理员'").toString());
				
				String roleId2 = userDb.executeQueryToStr(new StringBuilder()
				.append("select role_id from org_role where domain_id=").append(domainId)
				.append(" and rolename=").append(tempStr).append("'普通管理员-用户管理'").toString());

				List roleRights = roleBD.getDistinctRights(roleId);
				List role2Rights = roleBD.getDistinctRights(roleId2); 

				// 封装导入实体
				int length = list.size();
				// num is the 1-based row number shown in log messages; every skip path and the end
				// of the loop body increment it, so it stays equal to i + 1.
				int num=1;
				for (int i = 0; i < length; i++) {
					po = list.get(i);
					String curOrgCode = po.getOrgCode();
					String curUserName = po.getName();
					String curAccount = po.getAccounts();// 用户账号
					String curDuty = po.getEmpDuty();
					String curLeaders = po.getLeaders();
					String curBirthDate = po.getBirthDate();
					// The string "undefined" is treated as a missing organization code.
					if ("undefined".equals(curOrgCode)) {
						ImportUtils.logBuffer(ImportUtils
								.formatStr("%s %s",ImportUtils.SDF.format(new Date()), 
										new StringBuilder().append("导入记录时错误,").append("记录ID=").append(num).append(
										",用户名称=").append(curUserName).append(",组织编码为空")
								.toString()));
						num++;
						continue;
					}
					// 根据组织编码查询所属组织
					String sql = "select org_id from org_organization where " +
							"ORGSTATUS=0 and DOMAIN_ID="+domainId+" and ORGSERIAL='"+escapeSql(curOrgCode)+"'";
					String curOrgId = userDb.executeQueryToStr(sql);
					// A row whose organization code matches nothing is logged and skipped without
					// being added.
					if(CommonUtils.isEmpty(curOrgId)){
						ImportUtils.logBuffer(ImportUtils
								.formatStr("%s %s",ImportUtils.SDF.format(new Date()),
								new StringBuilder().append("导入记录时错误,").append("记录ID=").append(num).append(",用户名称=").append(
										curUserName).append(",找不到所属组织").append(curOrgCode)
										.toString()));
						num++;
						continue;
					}
					// 处理 上级领导(直属领导) 信息
					UserPO vo = new UserPO();

					String leaderId = "";
					String leaderName = "";
					// Leaders are comma-separated accounts; blank pieces are dropped, so
					// "zhang,,li" becomes the list 'zhang','li' for the IN clause.
					if(!CommonUtils.isEmpty(curLeaders)){
						String[] arrLeaders = curLeaders.split(",");//以逗号切割字符串
						String ids = "";
						for(int index=0;index<arrLeaders.length;index++){
							String id = arrLeaders[index];
							if(!CommonUtils.isEmpty(id)){
								if(!CommonUtils.isEmpty(ids)){
									ids += ",";
								}
								ids += "'"+escapeSql(id)+"'";
							}
						}
						if(!CommonUtils.isEmpty(ids)){
							// Only active, undeleted leaders of the same domain are found, sorted
							// by name; ids 5 and 9 with names A and B give leaderId "$5$$9$" and
							// leaderName "A,B,". Accounts that match nobody are left out without a
							// log entry.
							String[][] leaderStrs = userDb.executeQueryToStrArr2("select EMP_ID, EMPNAME from ORG_EMPLOYEE " +
									"where USERISDELETED=0 and USERISACTIVE=1 and DOMAIN_ID="+domainId+" " +
									"and USERACCOUNTS in ("+ids+") order by empname",2);
							if(leaderStrs!=null){
								for(int index=0;index<leaderStrs.length;index++){
									String userId = leaderStrs[index][0];
									leaderId += "$"+userId+"$";
									leaderName += leaderStrs[index][1]+",";
								}
								vo.setEmpLeaderId(leaderId);
								vo.setEmpLeaderName(leaderName);
							}
						}		
					}

					// 存放用户信息数据
					vo.setEmpName(curUserName);
					vo.setUserAccounts(curAccount);// 用户账号
					vo.setEmpDuty(curDuty);// 职务
					if(!CommonUtils.isEmpty(curBirthDate)){
						try {
							// Dashes become slashes so the Date(String) constructor can parse it,
							// e.g. "1990-01-02" is read as "1990/01/02"; a parse failure logs the
							// row and skips it.
							vo.setEmpBirth(new java.util.Date(curBirthDate.replaceAll("-", "/")));// 出生日期
						} catch (Exception e) {
							e.printStackTrace();
							ImportUtils
									.logBuffer(ImportUtils.formatStr("%s %s",
											ImportUtils.SDF.format(new Date()),
											new StringBuilder("导入记录时错误,")
													.append("记录ID=").append(
															num).append(
															",用户名称=").append(
															curUserName).append(
															",生日格式不正确（yyyy-MM-dd）")
													.toString()));
							num++;
							continue;
						}
					}
					/**
					 * 是否移动用户
					 */
					vo.setMobileUserFlag(po.getIsMobile());
					if(!"1".equals(po.getIsMobile())){		//不是移动用户清空安全策略
						vo.setSecuritypolicy(null);
					}
					

					/**
					 * 是否激活 激活 /不激活
					 */
					byte active = 0;
					// Only "1" activates the user; any other value, including null, leaves it
					// inactive.
					if("1".equals(po.getIsActivity())){
						active = 1;
					}
					
					vo.setUserIsActive(active);// 默认0
					vo.setEmpEnglishName(po.getEnglishName());// 英文名
					vo.setUserPassword(po.getPassword());// 密码
					vo.setUserSimpleName(po.getSimpleName());// 简称
					vo.setEmpNumber(po.getEmpNumber()); // 工号
					vo.setEmpIdCard(po.getEmpIdCard());// 身份证
					// Anything other than "0" or "1", including an empty cell, stores -1 for sex.
					byte sex = -1;
					if("0".equals(po.getEmpSex())){
						sex = 0;
					}else if("1".equals(po.getEmpSex())){
						sex = 1;
					}
					vo.setEmpSex(sex);// 性别 默认无性别(-1)
					vo.setEmpMobilePhone(po.getEmpMobile());// 移动电话
					// From here the remaining fields are fixed defaults set the same way for every
					// imported user, whatever the row contains.
					vo.setDomainId(new StringBuilder().append(domainId).toString());					
					vo.setCreatedOrg(Long.parseLong("0"));
					vo.setMailboxSize(mailSize); // 邮箱尺寸
					vo.setNetDiskSize(netSize);// 网盘尺寸
					vo.setSkin("2013/blue");
					vo.setUserIsFormalUser(Integer.valueOf("1"));// userIsFormalUser
					vo.setUserIsSleep("0");// userIsSleep
					vo.setCanSendMail("0");// canSendMail
					vo.setKeyValidate("0");// keyValidate
					vo.setUserIsSuper((byte) 0);// userIsSuper
					vo.setSecuritypolicy("0");// securitypolicy
					vo.setUserOrderCode("1000"); // USER_ORDER_CODE
					vo.setIsMobilePush("0");// isMobilePush
					vo.setIsMobileReceive("0");// isMobileReceive
					vo.setIsAdCheck("0");
					vo.setIsPasswordRule("0");

					// 用户所属组织及角色
					String[] orgIds = new String[0];
					String[] rightIds = new String[0];
					String[] scopeTypes = new String[0];
					String[] scopeGroups = new String[0];
					String orgRights = "";
					String scopeType = "";
					String rightGroups = "";
					String rightGroupNames = "";
					String roleIds = "";
					
					// Each admin flag adds its role id, and for every right of that role a right
					// id, scope type 2, an empty group and a "|" name, keeping the lists aligned
					// by position; two rights give "r1,r2," and "2,2,".
					if("1".equals(po.getIsSysManager())){
						roleIds +=roleId+",";						
						
						if(roleRights!=null){
							for(int j=0;j<roleRights.size();j++){
								RightVO rightVO = (RightVO)roleRights.get(j);
								String componentId =new StringBuilder().append(rightVO.getRightId()).toString();
								orgRights+=componentId+",";
								scopeType += "2,";
								rightGroups+=",";
								rightGroupNames+="|";
							}
						}
					}
					if("1".equals(po.getIsUserManager())){
						roleIds +=roleId2+",";

						if(role2Rights!=null){
							for(int j=0;j<role2Rights.size();j++){
								RightVO rightVO = (RightVO)role2Rights.get(j);
								String componentId =new StringBuilder().append(rightVO.getRightId()).toString();
								orgRights+=componentId+",";
								scopeType += "2,";
								rightGroups+=",";
								rightGroupNames+="|";
							}
						}
					}
					// Each imported user belongs to exactly the one organization resolved above.
					orgIds = new String[1];
					orgIds[0] = curOrgId;
					// split drops trailing empty strings, so "r1,r2," yields two ids; a string
					// made only of commas, as rightGroups always is, splits to an empty array.
					if(orgRights.indexOf(",")!=-1){
						rightIds = orgRights.split(",");
					}
					if(scopeType.indexOf(",")!=-1){
						scopeTypes = scopeType.split(",");
					}
					if(rightGroups.indexOf(",")!=-1){
						scopeGroups = rightGroups.split(",");
					}
					// With neither admin flag set, roleIds is empty and the split yields one empty
					// string rather than an empty array.
					String[] roles = roleIds.split(",");
					Map rshMap = userBD.add(vo, orgIds, rightIds, scopeTypes, scopeGroups, rightGroupNames, roles);
					
					//结果：0为成功；1为帐号重复；2失败；4为用户简码重复；9为用户英文名重复
					int resultCode = 2;
					// A missing "result" entry is treated as code 2, the generic failure.
					if(rshMap.get("result")!=null){
						resultCode = ((Integer) rshMap.get("result")).intValue();
					}
					logger.debug("result:"+resultCode);
					if (resultCode == 0) {
						ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
								ImportUtils.SDF.format(new Date()),
								new StringBuilder("导入记录成功,").append("记录ID=")
										.append(num).append(",用户名称=").append(
												curUserName).toString()));
					} else if (resultCode == 1) {
						ImportUtils
								.logBuffer(ImportUtils.formatStr("%s %s",
										ImportUtils.SDF.format(new Date()),
										new StringBuilder("导入记录时错误,")
												.append("记录ID=").append(num)
												.append(",用户名称=").append(
														curUserName).append(
														",账号不能重复")
												.toString()));
					} else if (resultCode == 4) {
						ImportUtils
								.logBuffer(ImportUtils.formatStr("%s %s",
										ImportUtils.SDF.format(new Date()),
										new StringBuilder("导入记录时错误,")
												.append("记录ID=").append(num)
												.append(",用户名称=").append(
														curUserName).append(
														",用户简码不能重复")
												.toString()));
					} else if (resultCode == 9) {
						ImportUtils
								.logBuffer(ImportUtils.formatStr("%s %s",
										ImportUtils.SDF.format(new Date()),
										new StringBuilder("导入记录时错误,")
												.append("记录ID=").append(num)
												.append(",用户名称=").append(
														curUserName).append(
														",用户英文名不能重复")
												.toString()));
					} else {
						ImportUtils.logBuffer(ImportUtils.formatStr("%s %s",
								ImportUtils.SDF.format(new Date()),
								new StringBuilder().append("导入记录时错误,").append(
										"记录ID=").append(num).append(",用户名称=")
										.append(curUserName).append(",请检查")
										.toString()));
					}
					// Rows that reach UserBD.add advance num here, whatever result code came back.
					num++;
				}
				logger.debug("结束导入用户.");
				// true only means the loop finished; rows that failed are reported in the log
				// buffer, not in the return value.
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// An exception stops the remaining rows and returns false; rows handled before it are
			// not revisited.
			e.printStackTrace();
			return false;
		} finally {
			try {
				// The DbOpt used for every lookup is closed here on every path, including the
				// early false return for an empty list.
				if (userDb!=null) {
					userDb.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a quoted SQL literal; null passes
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public boolean restoreData(Map paramMap,Long domainId) {
		// Restore always reports false without touching any data.
		return false;
	}
}
