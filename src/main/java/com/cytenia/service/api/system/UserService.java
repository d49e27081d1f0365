/*
 * Serves user, organization, group and permission data to callers by delegating to the org
 * business classes (UserBD, NewEmployeeBD, GroupBD, OrganizationBD) and by running its own SQL and
 * HQL. The paged list methods share one pattern: an empty or "all" range is replaced by the
 * caller's stored browse range from getBrowseRangeByUserId, ConvertIdAndName.splitId breaks the
 * range into org and group ids, and a where clause is appended to for each id before Page runs the
 * query. Results come back as lists whose first element is a header of counts, followed by rows as
 * string lists or arrays. The lookupset field feeds the raw JDBC methods, and escapeSqlLiteral
 * quotes every free-text value placed in a literal.
 */
package com.cytenia.service.api.system;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.common.util.StringSplit;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.officemanager.po.DutyPO;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.common.util.ConvertIdAndName;
import com.cytenia.org.common.util.EndowVO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.groupmanager.GroupVO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

public class UserService {
	/**
	 * Used only for debug output: the timing between build and query steps and the assembled where
	 * clauses of the user list methods.
	 */
	private static Logger logger = Logger.getLogger(UserService.class.getName());
	/**
	 * JNDI name resolved to a DataSource by syncUserList and getUserDetails; read from
	 * ConfigReader when the instance is created.
	 */
	private String lookupset =ConfigReader.DATABASE_LOOKUPSET;
	
	/**
	 * Passes the employee to NewEmployeeBD.add and turns its numeric result into a string; the
	 * codes -100, 1, 2 and 4 are all reported as "0", and any other code is returned as its own
	 * digits, so bd.add returning 3 gives "3" and returning 2 gives "0".
	 */
	public String addUser(EmployeeVO user,String orgId){
		NewEmployeeBD bd = new NewEmployeeBD();
		long result = bd.add(user, orgId);
		if(result==-100||result==1||result==2||result==4){
			return "0";
		}
		return result+"";
	}
	
	/**
	 * Same as the three-argument form with isSaveSidelineOrg false, so the stored sideline
	 * organization is kept.
	 */
	public String updateUser(EmployeeVO user,String orgId){
		return this.updateUser(user, orgId, false);
	}
	
	/**
	 * Reads the stored employee and copies only the listed fields from the incoming object onto
	 * it, so any field not copied here keeps its stored value. It then writes through bd.update
	 * and, if a password was given, rewrites the password column with its MD5 hash in a separate
	 * statement.
	 */
	public String updateUser(EmployeeVO user,String orgId,boolean isSaveSidelineOrg){
		
		NewEmployeeBD bd = new NewEmployeeBD();
		Long userId = new Long(user.getEmpId());
		// The id must belong to an existing employee, because the returned object is used at once
		// with no null check.
		EmployeeVO oldEmp =  bd.loadEmployee(userId);
        oldEmp.setEmpName(user.getEmpName());
        oldEmp.setEmpEnglishName(user.getEmpEnglishName());
        oldEmp.setUserAccounts(user.getUserAccounts());
        oldEmp.setUserPassword(user.getUserPassword());
        oldEmp.setEmpSex(user.getEmpSex());
        oldEmp.setEmpNumber(user.getEmpNumber());
        oldEmp.setEmpBirth(user.getEmpBirth());
        oldEmp.setEmpEmail(user.getEmpEmail());
        oldEmp.setEmpMobilePhone(user.getEmpMobilePhone());
        // Sideline organization id and name are copied only on request; the two-argument
        // updateUser always leaves them as stored.
        if (isSaveSidelineOrg) {
        	oldEmp.setSidelineOrg(user.getSidelineOrg());
        	oldEmp.setSidelineOrgName(user.getSidelineOrgName());
        }
        oldEmp.setEmpIdCard(user.getEmpIdCard());
        oldEmp.setUserIsActive(user.getUserIsActive());
        oldEmp.setMobileUserFlag(user.getMobileUserFlag());
        oldEmp.setEmpLeaderId(user.getEmpLeaderId());
        oldEmp.setEmpLeaderName(user.getEmpLeaderName());
        oldEmp.setEmpDuty(user.getEmpDuty());
        oldEmp.setEmpDutyLevel(user.getEmpDutyLevel());
        // A null business phone keeps the stored number, while an empty string does replace it.
        if(user.getEmpBusinessPhone()!=null){
        	oldEmp.setEmpBusinessPhone(user.getEmpBusinessPhone());
        }
        oldEmp.setChargeLeaderIds(user.getChargeLeaderIds());
        oldEmp.setChargeLeaderNames(user.getChargeLeaderNames());
        oldEmp.setDeptLeaderIds(user.getDeptLeaderIds());
        oldEmp.setDeptLeaderNames(user.getDeptLeaderNames());
        oldEmp.setWorkAddress(user.getWorkAddress());
        oldEmp.setEmpdisduty(user.getEmpdisduty());
		
		// The update count is returned as text; the password step below does not change this
		// return value.
		int result = bd.update(oldEmp,orgId, userId);
		
		String pass = user.getUserPassword();
		// Null, empty or the text "null" in any case means no new password, so the stored hash is
		// left alone. The hash is written after bd.update so it is the last value put in that
		// column.
		if(pass!=null&&!"".equals(pass)&&!"null".equalsIgnoreCase(pass)){
			this.updatePassword(userId+"", pass);
		}
		return result+"";
	}
	
	/**
	 * Hashes the plain password with MD5.toMD5 and writes it to org_employee for this emp_id.
	 * Returns "1" when the update runs and "0" when it throws, and the DbOpt is closed in every
	 * case.
	 */
	private String updatePassword(String userId,String password){
		MD5 toMd5 = new MD5();
		String encryPass = toMd5.toMD5(password);
		
		DbOpt dbopt = new DbOpt();
		try{
			dbopt.executeUpdate("update org_employee set userpassword='"+encryPass+"' where emp_id="+userId+"");
		}catch (Exception e) {
		   e.printStackTrace();
		   return "0";
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "1";	
	}
	
	/**
	 * UserBD.delete returns a string; any non-empty result is reported as "1" and an empty one as
	 * "0".
	 */
	public String deleteUserByUserId(String userId){
		UserBD bd = new UserBD();
		String result = bd.delete(new String[]{userId});
		if(!"".equals(result)){
			return "1";
		}
		return "0";
	}
	
	/**
	 * Like deleteUserByUserId, but all ids go to UserBD.delete in one call and produce a single
	 * "1" or "0" for the whole batch.
	 */
	public String batchDeleteUserByUserId(String[] userId){
		UserBD bd = new UserBD();
		String result = bd.delete(userId);
		if(!"".equals(result)){
			return "1";
		}
		return "0";
	}
	
	/**
	 * Turns each Object[] row from UserBD.getEmployeeList into a list of exactly 25 strings, with
	 * null cells as "". Every row must have at least 25 columns, and later columns are dropped. An
	 * empty or null list from the data layer gives an empty result.
	 */
	public List getUserList(String domainId){
		List result = new ArrayList();
		UserBD bd = new UserBD();
		List list = bd.getEmployeeList(domainId);
		if(list!=null&&list.size()>0){
			for(int i =0;i<list.size();i++){
				Object[] obj = (Object[])list.get(i);
				List ll = new ArrayList();
				for(int j =0;j<25;j++){
					ll.add(obj[j]!=null?obj[j]+"":"");
				}
				result.add(ll);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Reads, with JDBC on the lookupset DataSource, every active, undeleted employee of the domain
	 * that has an account which is neither null nor a single space. Each row is an Object[7]: emp
	 * id, account, name, password, duty, duty level and org id, all as strings.
	 */
	public List syncUserList(String domainId){
		List userList = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
	    ResultSet rs = null;
	    try {
	      Context ctx = new InitialContext();
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	      // Because of the join with org_organization_user, an employee with several org rows
	      // appears once per org.
	      String Sql = "select emp.emp_id,emp.userAccounts,emp.empName,emp.userPassword,emp.empDuty,emp.empdutylevel,orguser.ORG_ID  " +
	      		" from org_employee emp,org_organization_user orguser  where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 and emp.useraccounts is not null " +
	      		"  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id=? ";
	      stmt = conn.prepareStatement(Sql);
	      stmt.setString(1,domainId);
	      rs = stmt.executeQuery();
	      while(rs.next()){
	    	  Object[] user = new Object[7];
	    	  user[0] = rs.getString(1);
	    	  user[1] = rs.getString(2);
	    	  user[2] = rs.getString(3);
	    	  user[3] = rs.getString(4);
	    	  user[4] = rs.getString(5);
	    	  user[5] = rs.getString(6);
	    	  user[6] = rs.getString(7);
	    	  userList.add(user);
	      }
	      rs.close();
	      conn.close();
	      return userList;
	    } catch (Exception ex) {
	      try {
	        if (conn != null) {
	          conn.close();
	        }
	      }catch (Exception e) {
	    	e.printStackTrace();
	      }
	      ex.printStackTrace();
	    }
		return userList;
	}
	
	/**
	 * Reads the same seven columns as syncUserList for one emp_id, with no active or deleted
	 * filter. Only the first joined row is used, and when no row exists all seven slots stay null.
	 */
	public Object[] getUserDetails(String userId){
		Object[] user = new Object[7];
	  	Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(lookupset);
			conn = ds.getConnection();
		    String Sql = "select emp.emp_id,emp.userAccounts," +
		    		"emp.empName,emp.userPassword,emp.empDuty,emp.empdutylevel,orguser.ORG_ID   " +
			"from org_employee emp,org_organization_user orguser  where emp.EMP_ID=orguser.EMP_ID and  emp.emp_id = ?";
		    stmt = conn.prepareStatement(Sql);
		    stmt.setString(1, userId);
		    rs = stmt.executeQuery();
		    if(rs.next()){
		    	user[0] = rs.getString(1);
		    	user[1] = rs.getString(2);
		    	user[2] = rs.getString(3);
		    	user[3] = rs.getString(4);
		    	user[4] = rs.getString(5);
		    	user[5] = rs.getString(6);
		    	user[6] = rs.getString(7);
		    }
		    rs.close();
			conn.close();
		}catch (Exception ex) {
			try {
				if (conn != null) {
					conn.close();
				}
			}catch (Exception e) {
		    	e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Returns null, not an empty array, when UserBD.getUserInfo finds nothing, so callers must
	 * check for null. Otherwise only the first row is converted, each cell as text and null as "".
	 */
	public String[] getUserInfoByUserId(String userId){
		String[] result = null;
		
		UserBD bd = new UserBD();
		List list = bd.getUserInfo(new Long(userId));
		if(list!=null&&list.size()>0){
			Object[] obj = (Object[])list.get(0);
			int arrLen = obj.length;
			result = new String[arrLen];
			for(int i =0;i<arrLen;i++){
				result[i] = obj[i]!=null?obj[i]+"":"";
			}
			return result;
		}
		return result;
	}
	
	/**
	 * @param userAccounts
	 * 	根据用户账号获取用户信息
	 * @return
	 * 	0=userId,1=userName,2=orgId,3=orgName,4=orgIdstring,5=domainId,6=userSimpleName,7=orgIdString_Original,8=empLivingPhoto,
	 *  9=duty,10=dutyLevel,11=sex,12=empMobilePhone,13=empMobilePhone2,14=empbusinessphone
	 */
	public String[] getUserInfoByUserAccounts(String userAccounts){
		// Slots 0 to 14 follow the index list in the Javadoc above; they stay null unless filled
		// below, so a null map from UserBD gives fifteen nulls.
		String[] result = new String[15];
		
		UserBD bd = new UserBD();
		Map map = bd.getUserInfoByAccount(userAccounts);
		if(map!=null){
			// Each map value is cast to String, so a value of any other type would throw
			// ClassCastException; absent keys become "".
			result[0] = map.get("userId")!=null?(String)map.get("userId"):"";
			result[1] = map.get("userName")!=null?(String)map.get("userName"):"";
			result[2] = map.get("orgId")!=null?(String)map.get("orgId"):"";
			result[3] = map.get("orgName")!=null?(String)map.get("orgName"):"";
			result[4] = map.get("orgIdString")!=null?(String)map.get("orgIdString"):"";
			result[5] = map.get("domainId")!=null?(String)map.get("domainId"):"";
			result[6] = map.get("userSimpleName")!=null?(String)map.get("userSimpleName"):"";
			String orgidstring_original ="";
			// Loads the user's main organization by the orgId from the map. Slots 7 to 14 are
			// filled only when that lookup succeeds, so without it they stay null while slots 0 to
			// 6 hold text.
			OrganizationVO vo = new OrganizationBD().getOrgByOrgId((String)map.get("orgId"));
			if(vo!=null){
				orgidstring_original = vo.getOrgIdString();
				result[7] = orgidstring_original;
				result[8] = map.get("empLivingPhoto")!=null?(String)map.get("empLivingPhoto"):"";
				result[9] = map.get("duty")!=null?(String)map.get("duty"):"";
				result[10] = map.get("dutyLevel")!=null?(String)map.get("dutyLevel"):"";
				result[11] = map.get("sex")!=null?(String)map.get("sex"):"";
				result[12] = map.get("empMobilePhone")!=null?(String)map.get("empMobilePhone"):"";
				result[13] = map.get("empMobilePhone2")!=null?(String)map.get("empMobilePhone2"):"";
				result[14] = map.get("empbusinessphone")!=null?(String)map.get("empbusinessphone"):"";
			}
		}
		
		return result;
	}
	
	public String getLeaderIdsByUserId(String userId){
		return null;
	}
	
	public String getSidelineOrgIdsByUserId(String userId){
		return null;
	}
	
	/**
	 * Builds an HQL where clause for active, undeleted users with accounts in an active org of the
	 * domain, narrows it by org, range, excluded org, org name, duty level and name filters, and
	 * runs it through Page. Returns a header list [record count, current page, page count]
	 * followed by one 7-string list per user. A dutyOpr or dutyLevel that fails the pattern check
	 * throws IllegalArgumentException.
	 */
	public List getUserList(String userId, String orgId, String userCName,String userEName,String orgSearchName,String domainId,String dutyOpr,String dutyLevel,int offset,String range,int pageSize,String selectType,String norightOrgId){
		
		long t1 = System.currentTimeMillis();
		logger.debug("==============进入getUserList===:"+t1);
		StringBuffer sql=new StringBuffer();
		int i=0;
		sql=new StringBuffer(); 
		// domainId is put into the clause without quotes, so it must be numeric text.
		sql.append(" WHERE user.userIsActive=1 and user.userIsDeleted=0 and user.userAccounts is not null and organization.orgStatus=0 and user.domainId="+domainId+" ");
		
		// 选择类型为空时默认为部门（0）
		selectType = ((selectType!=null&&!"".equals(selectType))?selectType:"0");
		// With a known caller and no real range, the caller's stored browse range takes its place
		// unless that value is empty, "null" or "0". An explicit range always wins.
		if (userId!=null && !"".equals(userId) && !"null".equals(userId)) {
			if (range == null || "".equals(range) || "*0*".equals(range) || "0".equals(range)) {
				String browseRange = getBrowseRangeByUserId(userId);
				if (browseRange!=null && !"".equals(browseRange) && !"null".equals(browseRange) && !"0".equals(browseRange)) {
					range = browseRange;
				}
			}
		}
		
		// Keeps users whose main org is orgId or whose sidelineOrg holds *orgId*.
		if(!CommonUtils.isEmpty(orgId)){
			sql.append(" and (organization.orgId="+orgId+" or user.sidelineOrg like '%*"+escapeSqlLiteral(orgId)+"*%') ");
		}
		
		// Null, "", "0" and "*0*" all mean no range restriction, so no range clause is added.
		if(range==null || "".equals(range) || "*0*".equals(range) || "0".equals(range)){ 
			//选择范围为全体在职人员和选择范围为空时是全部
		}else{
			
			// All alternatives from here to the matching ")" are joined by OR inside one
			// parenthesis, so the range is ANDed with the other filters as a single condition.
			sql.append(" and (");
			// Matches users listed directly in the range as $empId$: with range "$12$" the pattern
			// '%$12$%' built for user 12 matches the range text.
			sql.append("'"+escapeSqlLiteral(range)+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',user.empId),'$%') ");
			//逐个解析选择范围中对部门、职务、用户、用户组等的选择
			ConvertIdAndName cIdAndName = new ConvertIdAndName();
			// splitId pulls the org, group, user and duty ids out of the range; org ids and group
			// ids come back as comma-separated strings.
			EndowVO endowVO = cIdAndName.splitId(range); //将选择范围中的用户ID、组织ID、用户组ID、职务ID提取出来
			String orgIds = endowVO.getOrgIdArray(); //部门ID
			endowVO.getEmpIdArray();
			String groupIds =  endowVO.getGroupIdArray(); //群组ID
			if(!CommonUtils.isEmpty(orgIds)){
				String[] rangeArr = orgIds.split(",");
				
				DbOpt dbopt = new DbOpt();
				try{
					
					for(i=0;i<rangeArr.length;i++){
						// In department mode an org brings in every user whose org path contains
						// $id$, every user with that org as sideline org, and every user with a
						// sideline org found by the sub-query over org paths in the domain. For
						// example, if the sub-query returns 7 and 9, the clauses *7* and *9* are
						// added.
						if(selectType.equals("0")){ //当"选择项"为"部门"时，将部门下的所有人员加入选择范围
							sql.append(" or organization.orgIdString like '%$"+escapeSqlLiteral(rangeArr[i])+"$%' or user.sidelineOrg like '%*"+escapeSqlLiteral(rangeArr[i])+"*%'");
							String subsql = "select org_id from org_organization where  orgidstring like '%$"+escapeSqlLiteral(rangeArr[i])+"$%' and domain_id="+domainId+"";
							String[] subOrg = dbopt.executeQueryToStrArr1(subsql);
							if(subOrg!=null){
								for(int subIdx=0;subIdx<subOrg.length;subIdx++){
									sql.append(" or user.sidelineOrg like '%*"+escapeSqlLiteral(subOrg[subIdx])+"*%'");
								}
							}
						}else{ //当"选择项"为"非部门"时，只取所选部门本身
							// In any other mode only the org itself and its sideline members are
							// added; the id is put in unquoted and must be numeric.
							sql.append(" or organization.orgId="+rangeArr[i]+" or user.sidelineOrg like '%*"+escapeSqlLiteral(rangeArr[i])+"*%'");
							
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if(!CommonUtils.isEmpty(groupIds)){
				String[] groupAry = groupIds.split(",");
				// Starts at -1 so the IN list is never empty; groups with members 3 and 8 give
				// "-1,3,8". The first column of each selectGroupUser row is taken as the emp id.
				String empIdStr = "-1";
				GroupBD groupBD = new GroupBD();
				int glen = groupAry.length;
				for(int idx=0; idx<glen; idx++){
					List groupUserList = groupBD.selectGroupUser(groupAry[idx]);
					if(groupUserList!=null&&groupUserList.size()>0){
						int len = groupUserList.size();
						for(int j=0; j<len; j++){
							Object[] userObj = (Object[])groupUserList.get(j);
							empIdStr += ","+userObj[0].toString();
						}
					}
				}
				sql.append(" or user.empId in ("+empIdStr+") ");
			}
			
			sql.append(")");
		}
		
		// 范围为全部且"不可访问部门"不为空时，排除该部门
		if(range!=null && "*0*".equals(range) && norightOrgId!=null && !"".equals(norightOrgId)){
			sql.append(" and (organization.orgId<>"+norightOrgId+" or user.sidelineOrg like '%*"+escapeSqlLiteral(norightOrgId)+"*%') ");
		}
		
		//根据范围取得该域下的所有职务级别。
		List dutylist = new ManagerBD().getAllDuty(domainId);
		String allDutyLevel = "";
		if(dutylist!=null){
			int dlen = dutylist.size();
			for(int idx=0; idx<dlen; idx++){
				Object[] obj = (Object[])dutylist.get(idx);
				allDutyLevel += obj[2]+",";
			}
		}
		if(allDutyLevel!=null&&!allDutyLevel.equals("")){
			allDutyLevel = allDutyLevel.substring(0, allDutyLevel.length()-1);
		}

		// Only the exact empty string skips each text filter here and below; the text is escaped
		// before it goes into the LIKE pattern.
		if(!"".equals(orgSearchName)){
			sql.append(" and organization.orgNameString like '%"+escapeSqlLiteral(orgSearchName)+"%'");
		}
		
		//当自定义查询的职务级别选择了条件运算符时，职务级别参数都不为空
		if(!"".equals(dutyOpr)){
			// The operator must be one or two of <, >, =, ! with optional spaces, and the level a
			// signed decimal. For example ">=" and "3" add "empDutyLevel>=3 and empDutyLevel
			// in(1,2,5)", which also limits users to levels defined in the domain.
			if(!dutyOpr.matches("\\s*[<>=!]{1,2}\\s*")||dutyLevel==null||!dutyLevel.trim().matches("-?\\d+(\\.\\d+)?")){
				throw new IllegalArgumentException("invalid dutyOpr or dutyLevel");
			}
			sql.append(" and user.empDutyLevel"+dutyOpr+dutyLevel+" and user.empDutyLevel in("+allDutyLevel+")");
		}
		if(!"".equals(userCName)){
			// Matches the name anywhere in empName, or as a prefix of userSimpleName.
			sql.append(" and ( user.empName like '%"+escapeSqlLiteral(userCName)+"%'");
			sql.append(" or user.userSimpleName like '"+escapeSqlLiteral(userCName)+"%') ");
		}
		if(!"".equals(userEName)){
			sql.append(" and user.userAccounts like '%"+escapeSqlLiteral(userEName)+"%'");
		}
		
		sql.append(" order by organization.orgIdString,user.empDutyLevel,user.userOrderCode,user.empName");
		logger.debug("sql:"+sql.toString());
		
		// These seven columns set the order of the strings in each result row: id, name, account,
		// sex, org path name, photo and mobile phone.
		String viewSQL = "user.empId,user.empName,user.userAccounts," +
				"user.empSex,organization.orgNameString,user.empLivingPhoto,user.empMobilePhone";
		String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO AS user JOIN user.organizations organization";
		long t2 = System.currentTimeMillis();
		logger.debug("==============getUserList=sql拼接完成==:"+(t2-t1));
		logger.debug("==============getUserList=sql拼接完成==:"+viewSQL+fromSQL+sql.toString());
		// Turns a row offset into a 1-based page: offset 40 with pageSize 20 gives page 3. A
		// pageSize of 0 would throw ArithmeticException.
		int currentPage = offset/pageSize+1;
		Page page = new Page(viewSQL,fromSQL,sql.toString());
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		long t3 = System.currentTimeMillis();
		logger.debug("==============getUserList=sql查询完成==:"+(t3-t2));
		List pageList = new ArrayList();
		String counts = page.getRecordCount()+"";
		int pageCounts = 1;
		// Rounds up, with 0 records still giving 1 page: 45 records in pages of 20 give 3, 40 give
		// 2.
		if(Integer.parseInt(counts)%pageSize==0&&Integer.parseInt(counts)!=0){
			pageCounts = Integer.parseInt(counts)/pageSize;
		}else{
			pageCounts = Integer.parseInt(counts)/pageSize+1;
		}
		// Header order is count, current page, page count; the group methods below put page count
		// before current page.
		pageList.add(counts);
		pageList.add(currentPage+"");
		pageList.add(pageCounts+"");
		List result = new ArrayList();
		result.add(pageList);
		if(list!=null&&list.size()>0){
			int len = list.size();
			for(int idx=0; idx<len; idx++){
				Object[] obj = (Object[])list.get(idx);
				List childList = new ArrayList();
				int jlen = obj.length;
				for(int j=0; j<jlen; j++){
					String strObj = obj[j]==null?"":obj[j].toString();
					childList.add(strObj);
				}
				result.add(childList);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Runs the full getUserList with no caller, so no browse-range substitution, no org filter and
	 * no excluded org.
	 */
	public List getUserList(String userCName,String userEName,String orgSearchName,String domainId,String dutyOpr,String dutyLevel,int offset,String range,int pageSize,String selectType){
		return this.getUserList(null, null, userCName, userEName, orgSearchName, domainId, dutyOpr, dutyLevel, offset, range, pageSize, selectType, "");
	}
	
	
	/**
	 * 获得权限ID
	 * @param rightCode
	 * @return
	 */
	public String getRightIdByRightCode(String rightCode,String domainId){
		// Returns "" if the query throws; rightCode is bound as a parameter while domainId is put
		// in unquoted and must be numeric.
		String ret = "";
		DbOpt dbopt = new DbOpt();
		try{
			ret = dbopt.executeQueryToStr("select right_id from org_right where rightcode=? and domain_id="+domainId+"", new Object[]{rightCode});
		}catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 根据权限ID获取角色ID
	 * @param rightId
	 * @return
	 */
	public String getRoleIdByRightId(String rightId){
		// Looks up role_id for the right in org_role_right, sorted by role_id; returns "" if the
		// query throws.
		String ret = "";
		DbOpt dbopt = new DbOpt();
		try{
			ret = dbopt.executeQueryToStr("select role_id from org_role_right where right_id="+rightId+" order by role_id");
		}catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 检查权限是否存在
	 * 
	 * @param roleId
	 * 				角色ID
	 * @param empId
	 * 				操作对象用户ID
	 * @return
	 */
	public String getRightByEmpId(String roleId,String empId){
		// Returns the role id when the user holds that role; returns "" if the query throws.
		String ret = "";
		DbOpt dbopt = new DbOpt();
		try{
			ret = dbopt.executeQueryToStr("select role_id from EZOFFICE.org_user_role where role_id="+roleId+" and emp_id="+empId+"");
		}catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 删除权限
	 * 
	 * @param userId
	 * 				操作对象用户ID
	 * @param userName
	 * 				操作对象用户姓名
	 * @param rightId
	 * 				权限ID
	 * @param roleId
	 * 				角色ID
	 * @param domainId
	 * 				域ID
	 * @return ret
	 * 				-1:参数异常操作失败  1：操作成功
	 */
	public String deleteRightsWithUserId(String userId,String userName,String rightId ,String roleId,String domainId){
		// Needs all five arguments non-empty, or returns "-1" without touching the database. It
		// deletes the user-role link, removes the user from the role's stored id and name strings,
		// deletes the user's rightscope row, and returns "1" only when every step completes.
		String ret = "-1";
		if(userId!=null&&!"".equals(userId)){
			if(userName!=null&&!"".equals(userName)){
				if(rightId!=null&&!"".equals(rightId)){
					if(roleId!=null&&!"".equals(roleId)){
						if(domainId!=null&&!"".equals(domainId)){
							HibernateBase hb = new HibernateBase();
							Session session = null;
							Connection conn = null;
							Statement stmt = null;
							PreparedStatement pStmt2 = null;
							try{
								session = hb.getSession();
								conn = session.connection();
								stmt = conn.createStatement();
							      
								// roleId and userId are parsed here, so a non-numeric value of
								// either throws before any statement runs and the method returns
								// "-1".
								stmt.execute("delete from EZOFFICE.org_user_role where role_id="+Long.parseLong(roleId)+" and  emp_id="+Long.parseLong(userId)+"");
								pStmt2 = conn.prepareStatement("update EZOFFICE.org_role set roleuserid=?, roleusername=? where role_id=?");
								
								//从该角色的权限人员中移除该用户
								ResultSet rs = stmt.executeQuery("select roleuserid, roleusername from org_role where role_id="+Long.parseLong(roleId)+"");
								// roleuserid holds ids as $id$ pieces and roleusername holds names
								// each ending in a comma. Removing user 7 named "Bob" turns
								// "$3$$7$" into "$3$" and "Ann,Bob," into "Ann,"; nothing is
								// written when $7$ is absent.
								if (rs.next()) {
									String roleuserid = rs.getString(1);
									String roleusername = rs.getString(2);
									
									if (roleuserid == null) {
										roleuserid = "";
									}
									if (roleusername == null) {
										roleusername = "";
									}
									if (roleuserid.indexOf("$" + userId + "$") != -1) {
										pStmt2.setString(1, roleuserid.replace("$" + userId + "$",""));
										pStmt2.setString(2,roleusername.replace(userName + ",",""));
										pStmt2.setLong(3, Long.parseLong(roleId));
										pStmt2.executeUpdate();
									}
								}
								rs.close();
								
								// rightId and domainId are parsed only here, so a non-numeric
								// value fails after the earlier delete and update have already
								// run.
								stmt.execute("delete from EZOFFICE.org_rightscope where emp_id="+Long.parseLong(userId)
									+" and  right_id="+Long.parseLong(rightId)+" and domain_id="+Long.parseLong(domainId)+"");
								ret = "1";
							}catch (Exception e) {
								System.out.println("----------------------------------------------");
								e.printStackTrace();
								System.out.println("----------------------------------------------");
							}finally{
								try {
									stmt.close();
									conn.close();
									pStmt2.close();
									session.close();
									session=null;
								} catch (Exception e) {}
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * 添加权限
	 * 
	 * @param userId
	 * 				操作对象用户ID
	 * @param userName
	 * 				操作对象用户姓名
	 * @param rightId
	 * 				权限ID
	 * @param roleId
	 * 				角色ID
	 * @param domainId
	 * 				域ID 
	 * @return ret
	 * 				-1:参数异常操作失败  1：操作成功
	 */
	public String addRightsWithUserId(String userId,String userName,String rightId ,String roleId,String domainId){
		// Needs all five arguments non-empty, or returns "-1". It adds the user to the role's id
		// and name strings when absent, inserts the user-role link, inserts a rightscope row, and
		// returns "1" only when all steps complete.
		String ret = "-1";
		if(userId!=null&&!"".equals(userId)){
			if(userName!=null&&!"".equals(userName)){
				if(rightId!=null&&!"".equals(rightId)){
					if(roleId!=null&&!"".equals(roleId)){
						if(domainId!=null&&!"".equals(domainId)){
							HibernateBase hb = new HibernateBase();
							Session session = null;
							Connection conn = null;
							Statement stmt = null;
							PreparedStatement pStmt = null;
							PreparedStatement pStmt2 = null;
							try{
								session = hb.getSession();
								conn = session.connection();
								stmt = conn.createStatement();
							      
								pStmt = conn.prepareStatement("insert into EZOFFICE.org_user_role(role_id,emp_id) values(?,?)");
								pStmt2 = conn.prepareStatement("update EZOFFICE.org_role set roleuserid=?, roleusername=? where role_id=?");
								
								//将该用户加入该角色的权限人员
								ResultSet rs = stmt.executeQuery("select roleuserid, roleusername from org_role where role_id="+roleId+"");
								if (rs.next()) {
									String roleuserid = rs.getString(1);
									String roleusername = rs.getString(2);
									
									if (roleuserid == null) {
										roleuserid = "";
									}
									if (roleusername == null) {
										roleusername = "";
									}
									// Appends only when $id$ is absent: "$3$" and "Ann," with user
									// 7 "Bob" become "$3$$7$" and "Ann,Bob,". The link insert
									// below runs either way.
									if (roleuserid.indexOf("$" + userId + "$") == -1) {
										pStmt2.setString(1, roleuserid + "$" + userId + "$");
										pStmt2.setString(2,roleusername + userName + ",");
										pStmt2.setLong(3, Long.parseLong(roleId));
										pStmt2.executeUpdate();
									}
								}
								rs.close();
								
								pStmt.setString(1, roleId);
								pStmt.setLong(2, Long.parseLong(userId));
								pStmt.executeUpdate();
								
								//管理范围的id
								long rightScopeSeq = hb.getTableId();
								pStmt = conn.prepareStatement("insert into EZOFFICE.org_rightscope(rightscope_id,emp_id,right_id,rightScopeType,rightScopeScope,rightScopeUser,rightScopeGroup,rightScope,domain_id) values(?,?,?,?,?,?,?,?,?)");
								pStmt.setLong(1, rightScopeSeq);
								pStmt.setLong(2, Long.parseLong(userId));
								pStmt.setString(3, rightId);
								// Scope type is always "2" and the scope, user, group and range
								// columns are always empty strings.
								pStmt.setString(4, "2");
								pStmt.setString(5, "");
								pStmt.setString(6, "");
								pStmt.setString(7, "");
								pStmt.setString(8, "");
								pStmt.setString(9, domainId);
								pStmt.executeUpdate();
									
								hb.getTableId();
								// Flushes the Hibernate session after the JDBC statements, before
								// ret is set to "1".
								session.flush();
								ret = "1";
							}catch (Exception e) {
								System.out.println("----------------------------------------------");
								e.printStackTrace();
								System.out.println("----------------------------------------------");
							}finally{
								try {
									stmt.close();
									conn.close();
									pStmt.close();
									pStmt2.close();
									session.close();
									session=null;
								} catch (Exception e) {}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the employee's stored browse range, or "" if the query throws. The list methods use
	 * it in place of an empty or "all" range.
	 */
	public String getBrowseRangeByUserId(String userId){
		String ret = "";
		DbOpt dbopt = new DbOpt();
		try{
			ret = dbopt.executeQueryToStr("select browserange from org_employee where emp_id="+userId+"");
		}catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Lists, one page at a time, the active child orgs of parentOrgId. When a range applies, only
	 * orgs that lie on the org path of some user in that range are shown. Each row holds six org
	 * columns followed by the count of in-range users under that org and the count of its active
	 * child orgs.
	 */
	public List getOrgByUserIdWithRange(String userId, String domainId,String parentOrgId, String selectType, String range,int pageSize,int offset){
		int i=0;
		StringBuffer orgSql=new StringBuffer();
		orgSql.append(" where organization.orgStatus=0");
		
		StringBuffer sql=new StringBuffer(); 
		sql.append(" and user1.USERISACTIVE=1 and user1.USERISDELETED=0 and user1.USERACCOUNTS is not null and user1.DOMAIN_ID="+domainId+" ");
		
		selectType = ((selectType!=null&&!"".equals(selectType))?selectType:"0");
		// From here selectType is always "0", so range orgs are always widened to their
		// descendants.
		selectType = "0"; //选择项固定按部门处理
		//未指定范围时取用户的查看范围
		if (userId!=null && !"".equals(userId) && !"null".equals(userId)) {
			if (range == null || "".equals(range) || "*0*".equals(range) || "0".equals(range)) {
				String browseRange = getBrowseRangeByUserId(userId);
				if (browseRange!=null && !"".equals(browseRange) && !"null".equals(browseRange) && !"0".equals(browseRange)) {
					range = browseRange;
				}
			}
		}
		List result = new ArrayList();
		DbOpt dbopt = new DbOpt();
		try{
			String orgIdInStr = "-1";
			if(range==null || "".equals(range) || "*0*".equals(range) || "0".equals(range)){ 
				//选择范围为全体在职人员和选择范围为空时是全部
			}else{
				sql.append(" and (");
				// This fragment uses table column names because it is added to the native SQL
				// queries below; it matches users listed directly in the range as $emp_id$.
				sql.append("'"+escapeSqlLiteral(range)+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',user1.emp_id),'$%') "); 
				//逐个解析选择范围中对部门、职务、用户、用户组等的选择
				ConvertIdAndName cIdAndName = new ConvertIdAndName();
				EndowVO endowVO = cIdAndName.splitId(range); //将选择范围中的用户ID、组织ID、用户组ID、职务ID提取出来
				String orgIds = endowVO.getOrgIdArray(); //部门ID
				endowVO.getEmpIdArray();
				String groupIds =  endowVO.getGroupIdArray(); //群组ID
				
				if(!"".equals(orgIds)){
					String[] rangeArr = orgIds.split(",");
					
					for(i=0;i<rangeArr.length;i++){
						if(selectType.equals("0")){ //当"选择项"为"部门"时，将部门下的所有人员加入选择范围
							sql.append(" or organization.ORGIDSTRING like '%$"+escapeSqlLiteral(rangeArr[i])+"$%'");
						}else{ //当"选择项"为"非部门"时，只取所选部门本身
							sql.append(" or organization.org_id="+rangeArr[i]+"");
						}
					}
				}
				if(groupIds!=null&&!"".equals(groupIds)){
					String[] groupAry = groupIds.split(",");
					String empIdStr = "-1";
					GroupBD groupBD = new GroupBD();
					for(int idx=0; idx<groupAry.length; idx++){
						List groupUserList = groupBD.selectGroupUser(groupAry[idx]);
						if(groupUserList!=null&&groupUserList.size()>0){
							for(int j=0; j<groupUserList.size(); j++){
								Object[] userObj = (Object[])groupUserList.get(j);
								empIdStr += ","+userObj[0].toString();
							}
						}
					}
					sql.append(" or user1.emp_id in ("+empIdStr+") ");
				}
				sql.append(")");
				
				// Collects the distinct org paths of all orgs that hold a user matching the domain
				// and range filters.
				String list1_sql = "select distinct organization.ORGIDSTRING from org_employee user1, org_organization_user b, org_organization organization where user1.emp_id=b.emp_id and b.org_id=organization.org_id "+sql.toString();
				String[] list1 = dbopt.executeQueryToStrArr1(list1_sql);
				
				if(list1!=null){
					 // The 1=1 makes the first group always true, so the restriction comes from
					 // the CommonUtils.convertStr clause built from orgIdInStr, which starts at
					 // -1. When list1 is null no org restriction is added at all.
					 orgSql.append(" and ((1=1");
					 int ilen = list1.length;
					for(int j=0;j<ilen;j++){
						String _orgIdString = list1[j];
						
						// When the converted path has the form $a$$b$$c$, the outer $ are stripped
						// and it is split on $$: "$1$$5$$12$" yields 1, 5 and 12. Each becomes an
						// allowed org, so ancestors of in-range orgs stay visible.
						String orgIdStr = StringSplit.splitOrgIdString(_orgIdString,"$","_");
						if(orgIdStr.startsWith("$")&&orgIdStr.endsWith("$")){
							orgIdStr = orgIdStr.substring(1, orgIdStr.length()-1);
							String[] orgArr = orgIdStr.split("\\$\\$");
							for(int x=0;x<orgArr.length;x++){
								orgSql.append(" or organization.orgId="+orgArr[x]+"");
								orgIdInStr += ","+orgArr[x];
							}
						}
					}
					orgSql.append(") ");
					orgSql.append(" and ("+CommonUtils.convertStr(orgIdInStr, "organization.orgId")+")) ");
				}
			}
			
			// parentOrgId is put in unquoted and selects the direct children shown on this page.
			orgSql.append(" and organization.orgParentOrgId="+parentOrgId+"");
			orgSql.append(" order by organization.orgIdString");
			String viewSQL = "distinct organization.orgId, organization.orgName, organization.orgNameString, organization.orgIdString, organization.orgHasJunior, organization.orgLevel";
			String fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO organization";
			int currentPage = offset/pageSize+1;
			Page page = new Page(viewSQL,fromSQL,orgSql.toString());
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			List list = page.getResultList();
			List pageList = new ArrayList();
			String counts = page.getRecordCount()+"";
			int pageCounts = 1;
			// Rounds up, with 0 records still giving 1 page, as in getUserList.
			if(Integer.parseInt(counts)%pageSize==0&&Integer.parseInt(counts)!=0){
				pageCounts = Integer.parseInt(counts)/pageSize;
			}else{
				pageCounts = Integer.parseInt(counts)/pageSize+1;
			}
			pageList.add(counts);
			pageList.add(currentPage+"");
			pageList.add(pageCounts+"");
			result.add(pageList);
			if(list!=null&&list.size()>0){
				int slen = list.size();
				for(int idx=0; idx<slen; idx++){
					Object[] obj = (Object[])list.get(idx);
					List childList = new ArrayList();
					int jlen = obj.length;
					for(int j=0;j<jlen;j++){
						String strObj = obj[j]==null?"":obj[j].toString();
						childList.add(strObj);
					}
					String _orgId = String.valueOf(obj[0]);
					// Counts in-range users whose org path contains this org or who have it as
					// sideline org; the org id is bound as LIKE parameters while the range
					// fragment is reused as text.
					String orgUserNum = dbopt.executeQueryToStr("select count(user1.emp_id) from org_employee user1, org_organization_user b, org_organization organization where user1.emp_id=b.emp_id and b.org_id=organization.org_id "+sql.toString() +" and (organization.ORGIDSTRING like ? or user1.SIDELINEORG like ?)", new Object[]{"%$"+_orgId+"$%", "%*"+_orgId+"*%"});
					
					childList.add(orgUserNum);
					// One extra query per row counts the org's active direct children.
					String childOrgNum = dbopt.executeQueryToStr("select count(organization.org_id) from org_organization organization where organization.ORGSTATUS=0 and organization.ORGPARENTORGID=?", new Object[]{_orgId});
					childList.add(childOrgNum);
					result.add(childList);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(dbopt != null)
					dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Pages through active orgs of the domain whose name contains orgName; a blank name lists them
	 * all. Each row gets two empty strings so it has the same eight columns as
	 * getOrgByUserIdWithRange rows, without running the count queries.
	 */
	public List getOrgByOrgName(String orgName, String domainId, int pageSize, int offset){
		List result = new ArrayList();
		String viewSQL = "org.orgId, org.orgName, org.orgNameString, org.orgIdString, org.orgHasJunior, org.orgLevel";
		String fromSQL = " com.cytenia.org.vo.organizationmanager.OrganizationVO org";
		String whereSQL = " where org.orgStatus=0 and org.domainId="+domainId+"";
		if(orgName != null && !"".equals(orgName.trim())) {
			whereSQL += " and org.orgName like '%"+escapeSqlLiteral(orgName)+"%'";
		}
		whereSQL += " ORDER BY org.orgIdString";
		
		int currentPage = offset/pageSize+1;
		Page page = new Page(viewSQL,fromSQL,whereSQL);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		List pageList = new ArrayList();
		String counts = page.getRecordCount()+"";
		int pageCounts = 1;
		if(Integer.parseInt(counts)%pageSize==0&&Integer.parseInt(counts)!=0){
			pageCounts = Integer.parseInt(counts)/pageSize;
		}else{
			pageCounts = Integer.parseInt(counts)/pageSize+1;
		}
		pageList.add(counts);
		pageList.add(currentPage+"");
		pageList.add(pageCounts+"");
		result.add(pageList);
		if(list!=null&&list.size()>0){
			int slen = list.size();
			for(int idx=0; idx<slen; idx++){
				Object[] obj = (Object[])list.get(idx);
				List childList = new ArrayList();
				int jlen = obj.length;
				for(int j=0;j<jlen;j++){
					String strObj = obj[j]==null?"":obj[j].toString();
					childList.add(strObj);
				}
				childList.add("");
				childList.add("");
				result.add(childList);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Counts active users of one org that match the range, with the same browse-range fallback as
	 * getUserList, and returns the record count as text. In department mode it adds the org path
	 * and sideline clauses but no sub-query for descendant sideline orgs.
	 */
	public String getUserCount(String userId, String orgId, String domainId, String range, String selectType){
		StringBuffer sql=new StringBuffer();
		int i=0;
		sql=new StringBuffer(); 
		sql.append(" WHERE user.userIsActive=1 and user.userIsDeleted=0");
		sql.append(" and user.userAccounts is not null and user.domainId="+domainId+" ");
		// orgId is always applied and put in unquoted, so it must be numeric.
		sql.append(" and organization.orgId="+orgId+"");

		selectType = ((selectType!=null&&!"".equals(selectType))?selectType:"0");
		if (userId!=null && !"".equals(userId) && !"null".equals(userId)) {
			if (range == null || "".equals(range) || "*0*".equals(range) || "0".equals(range)) {
				String browseRange = getBrowseRangeByUserId(userId);
				if (browseRange!=null && !"".equals(browseRange) && !"null".equals(browseRange) && !"0".equals(browseRange)) {
					range = browseRange;
				}
			}
		}
		
		if(range==null || "".equals(range) || "*0*".equals(range) || "0".equals(range)){ 
			//选择范围为全体在职人员和选择范围为空时是全部
		}else{
			
			sql.append(" and (");
			sql.append("'"+escapeSqlLiteral(range)+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',user.empId),'$%') ");
			//逐个解析选择范围中对部门、职务、用户、用户组等的选择
			ConvertIdAndName cIdAndName = new ConvertIdAndName();
			EndowVO endowVO = cIdAndName.splitId(range); //将选择范围中的用户ID、组织ID、用户组ID、职务ID提取出来
			String orgIds = endowVO.getOrgIdArray(); //部门ID
			endowVO.getEmpIdArray();
			String groupIds =  endowVO.getGroupIdArray(); //群组ID
			if(!"".equals(orgIds)){
				String[] rangeArr = orgIds.split(",");
				for(i=0;i<rangeArr.length;i++){
					if(selectType.equals("0")){ //当"选择项"为"部门"时，将部门下的所有人员加入选择范围
						sql.append(" or organization.orgIdString like '%$"+escapeSqlLiteral(rangeArr[i])+"$%' or user.sidelineOrg like '%*"+escapeSqlLiteral(rangeArr[i])+"*%'");
					}else{ //当"选择项"为"非部门"时，只取所选部门本身
						sql.append(" or organization.orgId="+rangeArr[i]+"");
					}
				}
			}
			if(groupIds!=null&&!"".equals(groupIds)){
				String[] groupAry = groupIds.split(",");
				String empIdStr = "-1";
				GroupBD groupBD = new GroupBD();
				for(int idx=0; idx<groupAry.length; idx++){
					List groupUserList = groupBD.selectGroupUser(groupAry[idx]);
					if(groupUserList!=null&&groupUserList.size()>0){
						for(int j=0; j<groupUserList.size(); j++){
							Object[] userObj = (Object[])groupUserList.get(j);
							empIdStr += ","+userObj[0].toString();
						}
					}
				}
				sql.append(" or user.empId in ("+empIdStr+") ");
			}
			sql.append(")");
		}
		String viewSQL = "user.empId";
		String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO AS user JOIN user.organizations organization";
		int currentPage = 1;
		Page page = new Page(viewSQL,fromSQL,sql.toString());
		page.setPageSize(1);
		page.setcurrentPage(currentPage);
		// The query runs with page size 1 and only the record count is read afterwards.
		page.getResultList();
		String counts = page.getRecordCount()+"";
		return counts;
	}
	
	/**
	 * 传入一个组织编号
	 * 	查询出所对应的组织ID
	 */
	public String getOrgIdByOrgserial(String orgSerial){
		// Empty input returns "" without querying; only active orgs match the serial. No match
		// also returns "", and an exception leaves ret as "".
		if(CommonUtils.isEmpty(orgSerial)){
			return "";
		}
		String ret = "";
		DbOpt dbopt = new DbOpt();
		try{
			ret = dbopt.executeQueryToStr("select org_id from org_organization where ORGSTATUS=0 and orgserial=?", new Object[]{orgSerial});
			if(CommonUtils.isEmpty(ret)){
				System.out.println("没有找到对应的组织ID。");
				return "";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Lists groups the caller may use, paged in memory. Type "0" gives public groups that cover
	 * the user directly, by org path, by sideline org and its ancestors, or by membership, plus
	 * groups with no range set; type "1" gives groups the user created. Rows are [id, name, member
	 * count] after a header of [records, pages, current page].
	 */
	public List getGroupsByUserId(String userId, String orgId, String domainId, String groupType, int pageSize,int offset,String range){
		List result = new ArrayList();
		// A caller with a real stored browse range and no explicit range gets an empty list, with
		// no header row.
		if (userId!=null && !"".equals(userId) && !"null".equals(userId)) {
			if (range == null || "".equals(range) || "*0*".equals(range) || "0".equals(range)) {
				String browseRange = getBrowseRangeByUserId(userId);
				if (browseRange!=null && !"".equals(browseRange) && !"null".equals(browseRange) && !"0".equals(browseRange)) {
					return result;
				}
			}
		}
		DbOpt dbopt = new DbOpt();
		String prefix_sql = DbOpt.dbtype.indexOf("sqlserver")!=-1?"N":"";
		String sql = "";
		try{
			sql = "select a.group_id, a.group_name ";
			if("0".equals(groupType)){
				String[][] empInfo = dbopt.executeQueryToStrArr2("select c.orgidstring, a.sidelineorg from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and a.emp_id="+userId+"", 2);
				// Uses the first org row of the user; the user must have one.
				String orgIdString = empInfo[0][0];
				
				String orgIdStr = StringSplit.splitOrgIdString(orgIdString,"$","_");
				String orgSql = " ";
				if(orgIdStr != null && orgIdStr.startsWith("$")&&orgIdStr.endsWith("$")){
					String[] orgIdArr = orgIdStr.substring(1, orgIdStr.length()-1).split("\\$\\$");
					for(int i=0;i<orgIdArr.length;i++){
						orgSql += " or a.rangeorg like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*',"+orgIdArr[i]+"),'*%') ";
					}
					
				}
				
				//拼上兼职部门及其上级部门
				String _orgIdsStr = "";
				String sideLineOrgIds = empInfo[0][1];
				if(!CommonUtils.isEmpty(sideLineOrgIds)){
					// Sideline ids are stored as *a**b*: replacing * gives ",a,,b,", collapsing
					// ",," gives ",a,b,", and dropping the ends gives "a,b".
					sideLineOrgIds = sideLineOrgIds.replace('*', ',');
					sideLineOrgIds =sideLineOrgIds.replaceAll(",,", ",");
					String[] orgIdAry = sideLineOrgIds.substring(1, sideLineOrgIds.length()-1).split(",");
					for(int idx=0; idx<orgIdAry.length; idx++){
						String orgStrSql = "select org.org_id,org.orgidstring from org_organization org where org.org_id="+orgIdAry[idx]+" and org.orgstatus=0 ";
						String[][] orgInfo = dbopt.executeQueryToStrArr2(orgStrSql, 2);
						String[] orgIdStrArr = orgInfo[0][1].split("\\$");
						// Splitting a path on $ puts ids at the odd positions, so every second
						// token from index 1 is taken. The ",id," markers keep each ancestor once
						// across all sideline orgs.
						for(int i=1; i<orgIdStrArr.length; i+=2){
							if(_orgIdsStr.indexOf(","+orgIdStrArr[i]+",")<0){
								_orgIdsStr += ","+orgIdStrArr[i]+",";
							}
						}
					}
					// Collapses the marker string, so ",1,,5," becomes ",1,5," and then "1,5".
					_orgIdsStr = _orgIdsStr.replaceAll(",,", ",");
					if(_orgIdsStr.length()>0){
						_orgIdsStr = _orgIdsStr.substring(1, _orgIdsStr.length()-1);
					}
					String[] orgIdsStrAry = _orgIdsStr.split(",");
					for(int i=0;i<orgIdsStrAry.length;i++){
						orgSql += " or a.rangeorg like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%*',"+orgIdsStrAry[i]+"),'*%') ";
					}
				}
				// Groups whose member string contains $userId$, so their public groups that target
				// them by group also match.
				String[] groupArr = dbopt.executeQueryToStrArr1("select group_id from org_group where groupuserstring like '%$"+userId+"$%'");
				if(groupArr != null){
					for(int i=0;i<groupArr.length;i++){
						orgSql += " or a.rangegroup like '%@"+groupArr[i]+"@%' ";
					}
				}
				// A group with a null or empty rangename has no range and is shown to everyone.
				sql += " from org_group a where a.grouptype=0 and ( a.rangeemp like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%$',"+userId+"),'$%') "+orgSql+" or a.rangename is null or a.rangename = '' ) ";

			}else if("1".equals(groupType)){
				sql += " from org_group a where a.grouptype=1 and a.createdemp="+userId+"";
			}
			if(!CommonUtils.isEmpty(range) && !"*0*".equals(range) && !"0".equals(range)){
				// With a real range, only groups listed in it as @group_id@ are kept.
				sql += " and '"+escapeSqlLiteral(range)+"' like ezoffice.FN_LINKCHAR(ezoffice.FN_LINKCHAR('%@',a.group_id),'@%') ";
			}
			
			sql +=" order by a.grouporder, a.group_id desc";
			
			int nextOffset = offset+pageSize; //最后一条
			int pageCount = 0;
			int currentPage = 1;// 当前页
			int recordCount = 0;
			String[][] groupArr = dbopt.executeQueryToStrArr2(sql, 2);
			if(groupArr!=null){
				recordCount = groupArr.length;//总记录数
				// Rounds up, but 0 records give 0 pages here, unlike the Page-based lists that
				// report 1.
				pageCount = recordCount / pageSize;//总页数
				if(recordCount % pageSize != 0){
					pageCount++;
				}
				currentPage = offset/pageSize+1;
				result.add(new String[]{recordCount+"",pageCount+"",currentPage+""});
				
				// Slices the full result in memory: 25 groups with offset 20 and pageSize 10 give
				// rows 20 to 24.
				for(int i=offset;i<groupArr.length&&i<nextOffset;i++){
					String[] groupInfo = new String[3];
					groupInfo[0] = groupArr[i][0];
					groupInfo[1] = groupArr[i][1];
					// Member count comes from org_user_group, with one query per row shown.
					String cnt = dbopt.executeQueryToStr("select count(*) from org_user_group where group_id="+groupArr[i][0]+"");
					groupInfo[2] = cnt;
					result.add(groupInfo);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("sql:"+sql);
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 群组成员列表
	 * @param groupId
	 * @param pageSize 每页显示条数
	 * @param offset 当前偏移量
	 * @return ret 
	 * 		第一行为第一页的分页信息，即： 记录数（总人数）,页数,当前页
	 * 		其余行为员工基本信息，依次为： emp_id, empname, useraccounts, empsex, orgnamestring, emplivingphoto 
	 */
	public List getGroupUsersByGroupId(String groupId, int pageSize, int offset){
		// A non-numeric groupId throws during parsing, the exception is caught, and an empty list
		// comes back. All members are read and then sliced like getGroupsByUserId, with the same
		// header order.
		List result = new ArrayList();
		DbOpt dbopt = new DbOpt();
		try{
			String sql = "select a.emp_id, a.empname, a.useraccounts, a.empsex, c.orgnamestring, a.emplivingphoto from" +
					" org_employee a, org_organization_user b, org_organization c, org_user_group d where d.group_id="+Long.parseLong(groupId)
					+" and d.emp_id=a.emp_id and a.emp_id=b.emp_id and b.org_id=c.org_id ";
			sql += " order by c.orgidstring,a.empdutylevel,a.userordercode,a.empname";
			String[][] userInfos = dbopt.executeQueryToStrArr2(sql, 6);
			if(userInfos!=null){
				int nextOffset = offset+pageSize; //最后一条
				int pageCount = 0;
				int currentPage = 1;
				int recordCount = 0;
				recordCount = userInfos.length;//总记录数
				pageCount = recordCount / pageSize;//总页数
				if(recordCount % pageSize != 0){
					pageCount++;
				}
				currentPage = offset/pageSize+1;
				result.add(new String[]{recordCount+"",pageCount+"",currentPage+""});
				for(int i=offset;i<userInfos.length&&i<nextOffset;i++){
					result.add(userInfos[i]);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 根据姓名搜索用户
	 * @param userName 用户姓名
	 * @param groupType 用户组类型，为空时不限
	 * @param pageSize 每页显示条数
	 * @param offset 当前偏移量
	 * @return ret 
	 * 		第一行为第一页的分页信息，即： 记录数（总人数）,页数,当前页
	 * 		其余行为员工基本信息，依次为： emp_id, empname, useraccounts, empsex, orgnamestring, emplivingphoto 
	 */
	public List getGroupUsersByUserName(String userName, String groupType, int pageSize, int offset){
		// Null, "" or "null" become -1, meaning no group type filter; other values must parse as
		// numbers.
		List result = new ArrayList();
		if(groupType==null||"".equals(groupType)||"null".equals(groupType)){
			groupType = "-1";
		}
		DbOpt dbopt = new DbOpt();
		try{
			// Because of the join through group membership, a user in several matching groups
			// appears once for each group.
			String sql = "select a.emp_id, a.empname, a.useraccounts, a.empsex, c.orgnamestring, a.emplivingphoto from" +
					" org_employee a, org_organization_user b, org_organization c, org_user_group d, org_group e where d.group_id=e.group_id and d.emp_id=a.emp_id and a.emp_id=b.emp_id and b.org_id=c.org_id ";
			if(userName!=null&&!userName.trim().equals("")){
				sql += " and a.empname like '%"+escapeSqlLiteral(userName)+"%'";
			}
			if(!"-1".equals(groupType)){
				sql += " and e.grouptype="+Long.parseLong(groupType)+"";
			}
			sql += " order by c.orgidstring,a.empdutylevel,a.userordercode,a.empname";
			
			String[][] userInfos = dbopt.executeQueryToStrArr2(sql, 6);
			if(userInfos!=null){
				int nextOffset = offset+pageSize; //最后一条
				int pageCount = 0;
				int currentPage = 1;
				int recordCount = 0;
				recordCount = userInfos.length;//总记录数
				pageCount = recordCount / pageSize;//总页数
				if(recordCount % pageSize != 0){
					pageCount++;
				}
				currentPage = offset/pageSize+1;
				result.add(new String[]{recordCount+"",pageCount+"",currentPage+""});
				for(int i=offset;i<userInfos.length&&i<nextOffset;i++){
					result.add(userInfos[i]);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据组织查询用户
	 * @param orgId
	 * @param domainId
	 * @return
	 */
	public List getUserListByOrgId(Long orgId,String domainId){
		// Passes straight to UserBD.getUserListByOrgId and returns its list unchanged.
		UserBD userBD = new UserBD();
		return userBD.getUserListByOrgId(orgId, domainId);
	}
	/**
	 * 获取下属人员ID方法
	 * @param userId
	 * @return
	 */
	public String getIncludPersonId(String userId){
		// Passes straight to PersonInnerBD.getIncludPersonId and returns its string.
		PersonInnerBD bd = new PersonInnerBD();
		String res = bd.getIncludPersonId(userId);
		return res;
	}
	
	/**
	 * 根据职务名获取DutyPO对象
	 * @param duty
	 * @return
	 */
	public DutyPO getDutyPOByDuty(String duty,String domainId){
		// Finds a DutyPO by name and domain through named HQL parameters. Returns the first match,
		// or a new empty DutyPO when nothing matches or the query throws, so it never returns
		// null.
		Dbutil db = new Dbutil();
		Map varmap = new HashMap();
		String hql = "select po from com.cytenia.ezoffice.officemanager.po.DutyPO po where po.dutyName=:duty and po.domainId=:domainId";
        varmap.put("duty", duty); 
        varmap.put("domainId", domainId); 
		List list = null;
		try {
			list = db.getDataListByHQL(hql, varmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DutyPO dutyPO = new DutyPO();
		if(list!=null&&list.size()>0){
			dutyPO = (DutyPO)list.get(0);
		}
		return dutyPO;
	}
	
	/**
	 * Lists the groups the user created, optionally filtered by name, ordered by group class and
	 * then group. All rows are returned, not one page, and the header holds only record count and
	 * page count.
	 */
	public List getMygroupList(String userId, String domainId, int pageSize,int currentPage,String searchName){
		List result = new ArrayList();
		DbOpt dbopt = new DbOpt();
		String sql = "";
		try{
			sql ="select a.group_id, a.group_name,a.groupUserNames,a.groupOwnPersonNames "
				+"from org_group a left join org_group_class b   on  a.group_class_id=b.id  where a.grouptype=1 and a.createdemp="+userId+"";	
			if(StringUtils.isNotEmpty(searchName)){
			sql += " and a.group_name like '%"+escapeSqlLiteral(searchName)+"%' ";
			}
			sql += " order by  b.sortno, b.id, a.grouporder, a.group_name, a.group_id desc"; 
			
			int pageCount = 0;
			int recordCount = 0;
			String[][] groupArr = dbopt.executeQueryToStrArr2(sql, 4);
			if(groupArr!=null){
				recordCount = groupArr.length;//总记录数
				pageCount = recordCount / pageSize;//总页数
				if(recordCount % pageSize != 0){
					pageCount++;
				}
				result.add(new String[]{recordCount+"",pageCount+""});
				
				for(int i=0;i<groupArr.length;i++){
					String[] groupInfo = new String[4];
					groupInfo[0] = groupArr[i][0];
					groupInfo[1] = groupArr[i][1];
					String groupUserNames =groupArr[i][2];
					String groupOwnPersonNames =groupArr[i][3];
					// Counts come from the comma lists: "Ann,Bob," splits into 2 because split
					// drops the trailing empty piece; an empty list counts as 0.
					if(StringUtils.isNotEmpty(groupUserNames)){
						String[] str1 = groupUserNames.split(",");
						groupInfo[2] = String.valueOf(str1.length);
					}else{
						groupInfo[2] = "0";
					}
					if(StringUtils.isNotEmpty(groupOwnPersonNames)){
						String[] str2 = groupOwnPersonNames.split(",");
						groupInfo[3] = String.valueOf(str2.length);
					}else{
						groupInfo[3] = "0";
					}
					result.add(groupInfo);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("sql:"+sql);
		}finally{
			try {
				dbopt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Creates a personal group (type "1") from comma-separated member ids and optional contact
	 * ids. Returns "-1" when GroupBD.add reports a result above 0, which the log message reads as
	 * a duplicate name; otherwise it returns the new group id and writes a log entry.
	 */
	public String addMyGroup(String userId,String userName,String orgName,String domainId,String groupName,String groupOwnPersonIds,String groupUserString){
		String res = "";
		
		GroupVO groupVO = new GroupVO();
		groupVO.setGroupName(groupName);
		groupVO.setCreatedEmp(userId);
		groupVO.setDomainId(domainId);
		//设置为个人工作用户组
		groupVO.setGroupType("1");
		//设置用户名称，用逗号分割
		UserBD ubd = new UserBD();
		List list = ubd.getUserInfoList(groupUserString);
		String groupUserNames = "";
		for(int i=0;i<list.size();i++){
			Map map = (Map)list.get(i);
			groupUserNames += map.get("empName")+",";
		}
		groupVO.setGroupUserNames(groupUserNames);
		//设置人员ID，每个ID用$$间隔，首尾用$
		groupUserString = groupUserString.replaceAll(",", "\\$\\$");
		groupUserString = "$"+groupUserString+"$";
		groupVO.setGroupUserString(groupUserString);
		//设置其他业务人员数据
		if(groupOwnPersonIds!=null&&!"".equals(groupOwnPersonIds)){
			PersonOwnBD pbd = new PersonOwnBD();
			List list2 = pbd.getAllPersonOwnList(groupOwnPersonIds);
			String groupOwnPersonNames = "";
			String groupOwnPersonphone = "";
			for(int i=0;i<list2.size();i++){
				PersonPO ppo = (PersonPO)list2.get(i);
				groupOwnPersonNames += ppo.getLinkManName()+",";
				String phoneTemp = "";
				if(ppo.getMobilePhone()!=null){
					phoneTemp = ppo.getMobilePhone();
				}
				// A missing phone still adds an empty entry, so names and phones stay lined up by
				// position.
				groupOwnPersonphone += phoneTemp+",";
			}
			groupVO.setGroupOwnPersonIds(groupOwnPersonIds+",");
			groupVO.setGroupOwnPersonNames(groupOwnPersonNames);
			groupVO.setGroupOwnPersonphone(groupOwnPersonphone);
		}
		
		GroupBD gbd = new GroupBD();
		Date startDate = new Date();
		String strId = "";
		ConvertIdAndName cIdAndName = new ConvertIdAndName();
		EndowVO endowVO = cIdAndName.splitId(groupVO.getGroupUserString()); //将选择范围中的用户ID、组织ID、用户组ID、职务ID提取出来
		strId = endowVO.getEmpIdArray();
		int result = 0;
		// The member ids come from splitting the $-delimited string back apart. A missing "result"
		// entry counts as 0, which is treated as success.
		Map resultMap = gbd.add(groupVO,strId.split(","));
		if(resultMap.get("result")!=null){
			result = (Integer)resultMap.get("result");
		}
		if(result>0){
			res = "-1";
			logger.debug("该群组名称已存在，请重新输入！");
		}else{
			// The new id is found again by group name because add returns only the result map.
			GroupVO groupVO2 = gbd.getMyGroupByGroupName(groupName);

			//日志
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			logBD.log(userId, userName, orgName, "oa_personwork_group", "个人办公-个人设置",
					startDate, endDate, "1", "自定义群组", "127.0.0.1", domainId+"");
			res = groupVO2.getGroupId()+"";
		}
		return res;
	}
	/**
	 * Rewrites an existing group's name, creator, members and contacts the same way addMyGroup
	 * builds them, then saves through GroupBD.update. Returns "-1" when update reports a result
	 * above 0, otherwise logs and returns the groupId passed in.
	 */
	public String modifyMyGroup(String userId,String userName,String orgName,String domainId,String groupName,String groupOwnPersonIds,String groupUserString,String groupId){
		String res = "";
		
		GroupBD gbd = new GroupBD();
		GroupVO groupVO = gbd.getInfoByGroupId(groupId);
		groupVO.setGroupName(groupName);
		groupVO.setCreatedEmp(userId);
		//设置用户名称，用逗号分割
		UserBD ubd = new UserBD();
		List list = ubd.getUserInfoList(groupUserString);
		String groupUserNames = "";
		for(int i=0;i<list.size();i++){
			Map map = (Map)list.get(i);
			groupUserNames += map.get("empName")+",";
		}
		groupVO.setGroupUserNames(groupUserNames);
		
		//设置人员ID，每个ID用$$间隔，首尾用$
		groupUserString = groupUserString.replaceAll(",", "\\$\\$");
		groupUserString = "$"+groupUserString+"$";
		groupVO.setGroupUserString(groupUserString);
		//设置其他业务人员数据
		PersonOwnBD pbd = new PersonOwnBD();
		if(groupOwnPersonIds!=null&&!"".equals(groupOwnPersonIds)){
			List list2 = pbd.getAllPersonOwnList(groupOwnPersonIds);
			String groupOwnPersonNames = "";
			String groupOwnPersonphone = "";
			for(int i=0;i<list2.size();i++){
				PersonPO ppo = (PersonPO)list2.get(i);
				groupOwnPersonNames += ppo.getLinkManName()+",";
				String phoneTemp = "";
				if(ppo.getMobilePhone()!=null){
					phoneTemp = ppo.getMobilePhone();
				}
				groupOwnPersonphone += phoneTemp+",";
			}
			groupVO.setGroupOwnPersonIds(groupOwnPersonIds+",");
			groupVO.setGroupOwnPersonNames(groupOwnPersonNames);
			groupVO.setGroupOwnPersonphone(groupOwnPersonphone);
		}else{//如果没有选择自定义的联系人则清空数据
			// Unlike addMyGroup, an empty contact list here clears the stored contact ids, names
			// and phones.
			groupVO.setGroupOwnPersonIds("");
			groupVO.setGroupOwnPersonNames("");
			groupVO.setGroupOwnPersonphone("");
		}
		Date startDate = new Date();
		String strId = "";
		ConvertIdAndName cIdAndName = new ConvertIdAndName();
		EndowVO endowVO = cIdAndName.splitId(groupVO.getGroupUserString()); //将选择范围中的用户ID、组织ID、用户组ID、职务ID提取出来
		strId = endowVO.getEmpIdArray();
		int result = gbd.update(groupVO.getGroupId()+"", groupVO.getGroupName(), groupVO.getGroupUserString(), strId.split(","), groupVO.getGroupUserNames(), groupVO.getCreatedOrg(), 
				groupVO.getRangeName(),"", "", "", "1", groupVO.getGroupOrder(),"", groupVO.getGroupCode(), groupVO.getGroupDescription(),
				groupVO.getGroupOwnPersonIds(),groupVO.getGroupOwnPersonNames(),groupVO.getGroupOwnPersonphone());
		if(result>0){
			res = "-1";
			logger.debug("该群组名称已存在，请重新输入！");
		}else{
			//日志
			LogBD logBD = new LogBD();
			Date endDate = new Date();
			logBD.log(userId, userName, orgName, "oa_personwork_group", "个人办公-个人设置",
					startDate, endDate, "1", "自定义群组", "127.0.0.1", domainId+"");
			res = groupId;
		}
		return res;
	}
	
	/**
	 * 加入用户组
	 * @param groupId
	 * @param perUserId
	 * @param userType
	 * @return
	 */
	public String perToGroup(String groupId,String perUserId,String userType){
		// userType "1" adds a system user and "0" adds a contact; any other value saves the group
		// unchanged. "1" is returned only when updateGroupVO answers "yes", and "-1" otherwise,
		// including when it throws.
		String res = "-1";
		GroupBD bd = new GroupBD();
		GroupVO vo = bd.getGroupByGroupId(groupId);
		if("1".equals(userType)){
			UserBD ubd = new UserBD();
			String userString = vo.getGroupUserString();
			String empIdsTemp = perUserId;
			empIdsTemp = "$"+empIdsTemp+"$";
			// The $id$ form keeps id 1 from matching inside "$12$". The name from getUserNameById
			// is appended as it is returned.
			if(userString.indexOf(empIdsTemp)==-1){
				String userNameStr = ubd.getUserNameById(perUserId);
				vo.setGroupUserString(userString+empIdsTemp);
				String userNames = vo.getGroupUserNames();
				vo.setGroupUserNames(userNames+userNameStr);
			}
		}else if("0".equals(userType)){
			String personIds = perUserId+",";
			String OwnPersonIds = vo.getGroupOwnPersonIds();
			// Contact ids are stored as "id," pieces; a null stored list starts a new one.
			if(OwnPersonIds==null||OwnPersonIds.indexOf(personIds)==-1){
				if(OwnPersonIds!=null){
					vo.setGroupOwnPersonIds(OwnPersonIds+personIds);
				}else{
					vo.setGroupOwnPersonIds(personIds);
				}
				
				PersonOwnBD pbd = new PersonOwnBD();
				List personList = pbd.getAllPersonOwnList(personIds);
				String personNameStr = "";
				String personphoneStr = "";
				for(int i=0;i<personList.size();i++){
					PersonPO ppo = (PersonPO)personList.get(i);
					personNameStr += ppo.getLinkManName()+",";
					// Each contact adds its name and phone with a trailing comma, keeping the two
					// lists lined up with the id list.
					personphoneStr += ppo.getMobilePhone()+",";
				}
				String GroupOwnPersonNames = vo.getGroupOwnPersonNames();
				String GroupOwnPersonphone = vo.getGroupOwnPersonphone();
				if(GroupOwnPersonNames!=null){
					vo.setGroupOwnPersonNames(GroupOwnPersonNames+personNameStr);
				}else{
					vo.setGroupOwnPersonNames(personNameStr);
				}
				if(GroupOwnPersonphone!=null){
					vo.setGroupOwnPersonphone(GroupOwnPersonphone+personphoneStr);
				}else{
					vo.setGroupOwnPersonphone(personphoneStr);
				}
			}
		}
		String resStr = "no";
		try {
			resStr = bd.updateGroupVO(vo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if("yes".equals(resStr)){
			res = "1";
		}
		return res;
	}
	/**
	 * Reads the "ownPersonIds" string from GroupBD.getGroupUserMap and returns the PersonPO list
	 * PersonOwnBD gives for those ids.
	 */
	public List getGroupLinkManByGroupId(String groupIdS){
		List result = new ArrayList();
		GroupBD gbd = new GroupBD();
		HashMap idMap = new HashMap();
		idMap = gbd.getGroupUserMap(groupIdS);
		String ownPersonIds = (String)idMap.get("ownPersonIds");
		PersonOwnBD pbd = new PersonOwnBD();
		result = pbd.getAllPersonOwnList(ownPersonIds);
		return result;
	}
	
	/**
	 * 根据UserAccounts获得用户信息
	 *@param domainId
	 *@param userAccounts
	 *@param offset
	 *@param pageSize
	 *@return
	 */
	public List getUserListByUserAccounts(String domainId,String userAccounts,int offset,int pageSize){
		// Pages active users of the domain whose account is in the comma list, with the same
		// header and 7-column rows as getUserList. userAccounts must not be null.
		long t1 = System.currentTimeMillis();
		logger.debug("==============进入getUserListByUserAccounts===:"+t1);
		StringBuffer sql=new StringBuffer();
		int i=0;
		sql=new StringBuffer(); 
		sql.append(" WHERE user.userIsActive=1 and user.userIsDeleted=0 and user.userAccounts is not null and organization.orgStatus=0 and user.domainId="+domainId+" ");
		
		sql.append(" and user.userAccounts in( '-1'");
		// Empty entries are skipped and the '-1' seed keeps the IN list valid: "a,,b" gives
		// in('-1','a','b').
		String[] userAccountsArr = userAccounts.split(",");
		for(int j=0;j<userAccountsArr.length;j++){
			if(userAccountsArr[j] != null && !"".equals(userAccountsArr[j])) {
				sql.append(" ,'"+escapeSqlLiteral(userAccountsArr[j])+"' ");
			}
		}
		sql.append(" ) ");
		
		sql.append(" order by organization.orgIdString,user.empDutyLevel,user.userOrderCode,user.empName");
		logger.debug("sql:"+sql.toString());
		
		String viewSQL = "user.empId,user.empName,user.userAccounts," +
				"user.empSex,organization.orgNameString,user.empLivingPhoto,user.empMobilePhone";
		String fromSQL = " com.cytenia.org.vo.usermanager.EmployeeVO AS user JOIN user.organizations organization";
		long t2 = System.currentTimeMillis();
		logger.debug("==============getUserList=sql拼接完成==:"+(t2-t1));
		logger.debug("==============getUserList=sql拼接完成==:"+viewSQL+fromSQL+sql.toString());
		int currentPage = offset/pageSize+1;
		Page page = new Page(viewSQL,fromSQL,sql.toString());
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		long t3 = System.currentTimeMillis();
		logger.debug("==============getUserList=sql查询完成==:"+(t3-t2));
		List pageList = new ArrayList();
		String counts = page.getRecordCount()+"";
		int pageCounts = 1;
		if(Integer.parseInt(counts)%pageSize==0&&Integer.parseInt(counts)!=0){
			pageCounts = Integer.parseInt(counts)/pageSize;
		}else{
			pageCounts = Integer.parseInt(counts)/pageSize+1;
		}
		pageList.add(counts);
		pageList.add(currentPage+"");
		pageList.add(pageCounts+"");
		List result = new ArrayList();
		result.add(pageList);
		if(list!=null&&list.size()>0){
			int len = list.size();
			for(int idx=0; idx<len; idx++){
				Object[] obj = (Object[])list.get(idx);
				List childList = new ArrayList();
				int jlen = obj.length;
				for(int j=0; j<jlen; j++){
					String strObj = obj[j]==null?"":obj[j].toString();
					childList.add(strObj);
				}
				result.add(childList);
			}
			return result;
		}
		return result;
	}
	
	/**
	 * Returns [level, right code]. Rows are sorted by code, so "00*01*01" sets level "1" and stops
	 * the loop; otherwise the last of "00*01*02" (level "2") and "00*01*03" (level "3") wins. No
	 * match or a failed query gives "0".
	 */
	public String[] getSystemRight(String userId) throws Exception{
		String sysManager = "0";//不是系统管理员
		Dbutil db = new Dbutil();
		String sql1 = "select r.rightCode FROM com.cytenia.org.vo.rolemanager.RightScopeVO rightScope join rightScope.employee emp join rightScope.right r WHERE " +
		"(r.rightCode='00*01*01' or r.rightCode='00*01*02' or r.rightCode='00*01*03') AND emp.empId=:empId order by r.rightCode";
		
		HashMap varmap = new HashMap();
		varmap.put("empId", userId);
		
		List rightsList = null;
		try {
			rightsList = db.getDataListByHQL(sql1, varmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rightsList != null) {
			for (int i = 0; i < rightsList.size(); i++) {
				String rightCode = rightsList.get(i) + "";
				if ("00*01*01".equals(rightCode)) {
					sysManager = "1";
					break;
				} else if ("00*01*02".equals(rightCode)) {
					sysManager = "2";
				} else if ("00*01*03".equals(rightCode)) {
					sysManager = "3";
				}
			}
		}
		// Only level "1" gets "00*01*01"; levels "0", "2" and "3" all get "00*01*02".
		String rightCode = "00*01*02";// 默认管理员rightId(系统管理员除外)
		if ("1".equals(sysManager)) { // 系统管理员rightId
			rightCode = "00*01*01";
		}
		String[] result = { sysManager, rightCode };
		return result;
	}
	/**
	 * Pages public groups (type 0) of the domain that pass the scope condition
	 * UserBD.getGroupScopeWhere builds for alias "aaa", optionally limited to one class. The
	 * offset string goes straight to setCurrentPage, so callers pass a page number here. Rows are
	 * the raw 11-column Object[] with no header.
	 */
	public List getGroupsByClassId(String userId, String domainId, String orgId, String classId, String pageSize,
			String offset) throws Exception {
		String viewSQL = "aaa.groupId,aaa.groupName,aaa.groupUserNames,aaa.groupUserString,aaa.rangeName, c.className, aaa.groupOrder, aaa.groupType, aaa.rangeEmp, aaa.rangeOrg, aaa.rangeGroup ";
		String fromSQL = "com.cytenia.org.vo.groupmanager.GroupVO aaa left join aaa.classVO c ";
		String whereSQL = "where aaa.domainId=:domainId and aaa.groupType=0 ";
		//按群组分类权限过滤
		logger.debug("========[UserService]getGroupsByClassId classId:"+classId);
		UserBD bd = new UserBD();
		String groupScopeWhere = bd.getGroupScopeWhere(userId, "aaa");
		whereSQL += " and "+groupScopeWhere;
		logger.debug("========[UserService]getGroupsByClassId whereSQL:"+whereSQL);
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		
		if(!CommonUtils.isEmpty(classId)){
			whereSQL += " and c.id = :classId ";
			varMap.put("classId", classId);
		}
		
		String orderBy = " order by ";
		
		orderBy += " c.sortNo, c.id, aaa.groupOrder, aaa.groupName, aaa.groupId desc";
		com.cytenia.component.page.Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(Integer.parseInt(pageSize));
		page.setCurrentPage(Integer.parseInt(offset));
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		return list;
	}
	
	/**
	 * Returns null for null, doubles backslashes only when DbOpt.dbtype names mysql, and always
	 * doubles single quotes, so it's becomes it''s. The result is meant to go inside a '…'
	 * literal.
	 */
	private static String escapeSqlLiteral(String value){
		if(value==null){
			return null;
		}
		if(DbOpt.dbtype!=null&&DbOpt.dbtype.indexOf("mysql")!=-1){
			value = value.replace("\\", "\\\\");
		}
		return value.replace("'", "''");
	}
}
