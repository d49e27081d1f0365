/*
 * Session bean that reads right definitions through Hibernate queries and rewrites, through plain
 * JDBC, which roles hold a right. Each read method calls begin(), runs one HQL query on the
 * inherited session, and in finally closes the session and nulls session and transaction.
 * updateRole compares the stored and submitted role lists for a right and updates org_role_right.
 * It removes or adds org_rightscope rows for the affected employees, then passes the removed and
 * added roles to the OGP helpers. The helpers turn a role's OGP objects (ogp_type 1 org, 2 group,
 * 3 post) into employee ids and delete or insert scope rows, using the caller's Statement and
 * Connection.
 */
package com.cytenia.org.ejb.rightmanager;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class RightEJBBean extends HibernateBase implements SessionBean {
	private static Logger logger = Logger.getLogger(RightEJBBean.class.getName());
	/**
	 * Context handed in by the container through setSessionContext.
	 */
	SessionContext sessionContext;

	/**
	 * The lifecycle callbacks do no work; each business method gets and releases its own session,
	 * and updateRole its own connection, within the call.
	 */
	public void ejbCreate() throws CreateException {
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
	 * Grouping by the single selected column returns each distinct rightType once; the list is
	 * empty when no RightVO rows exist.
	 */
	public List getRightType() throws Exception {
		List list = null;
		begin();
		try {
			Query query = session.createQuery("select aaa.rightType from com.cytenia.org.vo.rightmanager.RightVO aaa group by aaa.rightType");
			list = query.list();
		} catch (Exception e) {
			// The error is printed and rethrown unchanged, so callers still get the original
			// exception after the finally block has closed the session.
			System.out.println(e.getMessage());
			System.out.println(e.toString());
			throw e;
		} finally {
			// Closing and nulling the inherited session and transaction after every call means the
			// next call starts from begin() with no leftover session.
			session.close();
			session = null;
			transaction = null;
		}
		return list;

	}
	/**
	 * Each element is an Object[] {rightId, rightName} for the given type, highest rightId first.
	 */
	public List getRightIdAndName(String rightType) throws Exception {
		List list = null;
		begin();
		try {
			Query query = session.createQuery("select aaa.rightId,aaa.rightName from com.cytenia.org.vo.rightmanager.RightVO aaa where aaa.rightType = :rightType order by aaa.rightId desc");
			list = query.setString("rightType", rightType).list();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println(e.toString());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * Both branches run the same query, so only domainId affects the result; rows are Object[]
	 * {rightId, rightType, rightName, rightClass, rightCode} ordered by class, then type.
	 */
	public List getIdTypeName(String manager, String domainId) throws Exception {
		List list = null;
		begin();
		try {
			if ("1".equals(manager)) {
				list = session
						.createQuery(
								"select aaa.rightId,aaa.rightType,aaa.rightName,aaa.rightClass,aaa.rightCode from com.cytenia.org.vo.rightmanager.RightVO aaa where aaa.domainId=:domainId"
										+ " order by aaa.rightClass,aaa.rightType").setParameter("domainId", domainId).list();
			} else {
				list = session
						.createQuery(
								"select aaa.rightId,aaa.rightType,aaa.rightName,aaa.rightClass,aaa.rightCode from com.cytenia.org.vo.rightmanager.RightVO aaa where aaa.domainId=:domainId"
										+ " order by aaa.rightClass,aaa.rightType").setParameter("domainId", domainId).list();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println(e.toString());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * Rows are Object[] {rightName, rightType, rightDescription, rightCode}; an unknown rightId
	 * gives an empty list.
	 */
	public List getRightInfo(String rightId) throws Exception {
		List list = null;
		begin();
		try {
			Query query = session
					.createQuery("select aaa.rightName,aaa.rightType,aaa.rightDescription,aaa.rightCode from com.cytenia.org.vo.rightmanager.RightVO aaa where aaa.rightId =:rightId ");
			list = query.setParameter("rightId", rightId).list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * Follows the role association of RightVO, so the list holds the roleId of each role linked to
	 * this right.
	 */
	public List getRoleId(String rightId) throws Exception {
		List list = null;
		begin();
		try {
			Query query = session
					.createQuery("select aaa.roleId from com.cytenia.org.vo.rightmanager.RightVO bbb join bbb.role aaa where bbb.rightId = :rightId");
			list = query.setParameter("rightId", rightId).list();
		} catch (Exception e) {
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * Makes roleId the full set of roles holding rightId: roles no longer listed are unlinked, new
	 * ones linked, and employees' org_rightscope rows follow. A null roleId means no roles, and
	 * empty strings in it are skipped.
	 */
	public void updateRole(String rightId, String[] roleId) throws Exception {
		begin();
		Connection conn = null;
		Statement stmt = null;
		// Parsing rightId and each non-empty roleId makes a non-numeric id fail with
		// NumberFormatException before any SQL is built from it.
		long k = Long.parseLong(rightId);
		ResultSet rs;
		try {
			// The writes go through a JDBC connection from DataSourceBase, not the Hibernate
			// session; begin() is still called because the finally block closes session.
			conn = new DataSourceBase().getDataSource().getConnection();
			stmt = conn.createStatement();
			if (roleId == null) {
				roleId = new String[] {};
			} else {
				for (int i = 0; i < roleId.length; i++)
					if (!roleId[i].equals("")) {
						k = Long.parseLong(roleId[i]);
					}
			}
			// Defaults used when org_right has no row for rightId.
			String selectRange = "00000";
			String domainId = "0";
			rs = stmt.executeQuery("select rightselectrange,domain_id from org_right where right_id=" + rightId);
			if (rs.next()) {
				selectRange = rs.getString(1);
				domainId = rs.getString(2);
			}
			rs.close();

			StringBuffer buffer = new StringBuffer();
			byte defaultScope = 0;
			// defaultScope is the index of the first '1' among positions 1 to 4 of selectRange:
			// "00100" gives 2, "00000" gives 0; position 0 is never read, and selectRange needs
			// five characters unless a '1' comes earlier.
			for (int i = 1; i < 5; i ++){
				if (selectRange.charAt(i) == '1'){
					defaultScope = Byte.valueOf(String.valueOf(i));
					break;
				}
			}
			rs = stmt.executeQuery("select r.role_id from org_role_right r where r.right_id="+rightId);
			while (rs.next()) {
				buffer.append(rs.getString(1)).append(",");
			}
			rs.close();
			// Every id list ends with -1 so an IN clause is never empty: roles 3 and 5 give
			// "3,5,-1", no roles give "-1".
			String oldRole = buffer.append("-1").toString();

			buffer = new StringBuffer();
			for (int i = 0; i < roleId.length; i++) {
				if (!roleId[i].equals("")) {
					buffer.append(roleId[i]).append(",");
				}
			}
			String nowRole = buffer.append("-1").toString();

			buffer = new StringBuffer();
			List list = new ArrayList();
			// Roles linked before but not submitted now; joining org_role keeps only ids still
			// present there. Each is unlinked from the right and added to shouldDelRole.
			rs = stmt.executeQuery("select role_id from org_role where role_id in ("+oldRole+") and role_id not in("+nowRole+")");
			while (rs.next()){
				list.add(rs.getString(1));
			}
			rs.close();
			if (list != null && list.size() >0){
				for (int i = 0; i < list.size(); i++) {
					stmt.executeUpdate("delete from org_role_right where role_id="+list.get(i).toString()+" and right_id="+rightId);
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldDelRole = buffer.append("-1").toString();

			buffer = new StringBuffer();
			list = new ArrayList();
			// Submitted roles that were not linked before; each gets an org_role_right row and is
			// added to shouldAddRole.
			rs = stmt.executeQuery("select role_id from org_role where role_id not in ("+oldRole+") and role_id in("+nowRole+")");
			while (rs.next()){
				list.add(rs.getString(1));
			}
			rs.close();
			if (list != null && list.size() >0){
				for (int i = 0; i < list.size(); i++) {
					stmt.executeUpdate("insert into org_role_right(role_id,right_id) values("+list.get(i).toString()+","+rightId+")");
					buffer.append(list.get(i)).append(",");
				}
			}
			String shouldAddRole = buffer.append("-1").toString();

			buffer = new StringBuffer();

			// A member of a removed role loses the scope row for this right only when no submitted
			// role also lists that member, so a user kept by another role keeps the right.
			rs = stmt.executeQuery("select emp_id from org_user_role where role_id in("+shouldDelRole+") and emp_id not in(select emp_id from org_user_role where role_id in("+nowRole+"))");
			while (rs.next()){
				buffer.append(rs.getString(1)).append(",");
			}
			rs.close();
			String shouldDelEmp = buffer.append("-1").toString();

			buffer = new StringBuffer();
			stmt.executeUpdate("delete from org_rightscope where emp_id in (" + shouldDelEmp + ") and right_id="+ rightId);

			list = new ArrayList();
			// Every member of an added role gets a scope row with defaultScope, an empty scope
			// string and an id from getTableId().
			rs = stmt.executeQuery("select emp_id from org_user_role where role_id in ("+shouldAddRole+")");
			while (rs.next()){
				list.add(rs.getString(1));
			}
			rs.close();
			if (list != null && list.size() >0){
				for (int i = 0; i < list.size(); i++) {
					String temp = list.get(i).toString();
					stmt.executeUpdate("insert into org_rightscope(rightscope_id,emp_id,right_id,rightscopetype,rightscopescope,domain_id) values("+ getTableId()+ "," + temp + ","+rightId+","+defaultScope+",'',"+domainId+")");
				}
			}
			
			//OGP排斥角色下权限
			if(shouldDelRole!=null&&!"".equals(shouldDelRole)){
				shouldDelRole.split(",");
				// shouldDelRole always ends in -1, so this step runs even when no role was
				// removed; the role filters then match only id -1.
				cleanRoleRightsForOGP(shouldDelRole,rightId,stmt,rs);
			}
			
			//OGP叠加角色下权限
			if(shouldAddRole!=null&&!"".equals(shouldAddRole)){
				// The split keeps the trailing -1, which reaches the helpers as role -1 and
				// matches no ORG_ROLE_OGP or ORG_USER_ROLE rows. For each added role, employees
				// reached through its OGP objects get scope rows first, then each OGP object gets
				// its own right-scope row.
				String[] shouldAddRoleArr = shouldAddRole.split(",");
				for (int i = 0; i < shouldAddRoleArr.length; i++){
					String roleId_ = shouldAddRoleArr[i];
					addRoleRightsScopeForOGP(new Long(roleId_), rightId, domainId, defaultScope+"", stmt,rs,conn);	

					addRoleRightsForOGP(new Long(roleId_), rightId, domainId, defaultScope+"", stmt,rs,conn);
				}
			}

			// This is the caller's own last result set; the helpers reassign only their copy of
			// the rs parameter.
			if (rs != null) {
				rs.close();
			}
			// Flushes the session from begin(); the JDBC writes above do not pass through it.
			session.flush();

			stmt.close();
			conn.close();
		} catch (Exception e) {
			// On failure only the connection is closed before the original exception is rethrown;
			// finally still closes the Hibernate session.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
	}
	/**
	 * Rows are Object[] {rightId, rightScopeType, rightScopeScope, rightScopeUser,
	 * rightScopeGroup, rightScope}, one per scope row of the employee, reached through the
	 * employee and right associations.
	 */
	public List getUserRightScope(String userId)throws Exception {
		List list = null;
		begin();
		try {
			Query query = session.createQuery("select ccc.rightId,aaa.rightScopeType,aaa.rightScopeScope,aaa.rightScopeUser,aaa.rightScopeGroup,aaa.rightScope" +
					" from com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee bbb join aaa.right ccc where bbb.empId = :userId");
			list = query.setParameter("userId", userId).list();
		} catch (Exception e) {
			System.out.println("e.getMessage() : " + e.getMessage());
			throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 处理被移除角色下权限,OGP方案
	 * 删除当前角色下权限时,除去该角色下,用该权限标识及相应叠加角色下的权限的人员
	 */
	private String cleanRoleRightsForOGP(String roleIds,String rightId, Statement stmt, ResultSet rs)throws Exception {
		// Collects the direct members of the removed roles as "e1,e2,-1"; the second overload
		// leaves them out of its OGP lookups.
		String temp_new_role_userId = "";
		//处理当前角色下权限
		rs = stmt.executeQuery("select emp_id from ORG_USER_ROLE where role_id in ("+roleIds+")");
		while (rs.next()){
			temp_new_role_userId += rs.getLong(1)+",";
		}
		temp_new_role_userId +="-1";
		String userIds = temp_new_role_userId;
		
        return cleanRoleRightsForOGP(roleIds,rightId,userIds,stmt,rs);    

	}
	 
	/**
	 * Removes this right from employees reached only through the removed roles' OGP objects. It
	 * first gathers other_userIdArrs_, employees still reached by other roles' OGP objects that
	 * carry this right. It then deletes ORG_RIGHTSCOPE rows for the removed roles' OGP employees
	 * outside both that set and the direct members. It returns "1" in every case.
	 */
	private String cleanRoleRightsForOGP(String roleIds,String rightId,String userIds, Statement stmt, ResultSet rs)throws Exception {
		logger.debug("roleIds:"+roleIds);
		logger.debug("rightId:"+rightId);
		logger.debug("userIds:"+userIds);
		// Starts at -1 and grows as ",id", so it is always a valid IN list.
		String other_userIdArrs_ = "-1";
		String temp_other_role_orgId = "";
		String temp_other_role_groupId = "";
		String temp_other_role_postId = "";
		
//		排斥处理,当前角色下权限,除去该角色下,用该权限标识及相应叠加角色下的权限的人员
		rs = stmt.executeQuery("select distinct a.ogp_obj from ORG_ROLE_OGP a, ORG_ROLE_OGP_RIGHTSCOPE b where a.ogp_id=b.ogp_id and a.ogp_type=1 and a.role_id not in ("+roleIds+") and b.right_id="+rightId);
		while (rs.next()){
			temp_other_role_orgId += rs.getLong(1)+",";
		}
		
		// Types 1, 2 and 3 are read separately because each is matched to employees in a different
		// way below.
		rs = stmt.executeQuery("select distinct a.ogp_obj from ORG_ROLE_OGP a, ORG_ROLE_OGP_RIGHTSCOPE b where a.ogp_id=b.ogp_id and a.ogp_type=2 and a.role_id not in ("+roleIds+") and b.right_id="+rightId);
		while (rs.next()){
			temp_other_role_groupId += rs.getLong(1)+",";
		}
		
		rs = stmt.executeQuery("select distinct a.ogp_obj, a.ogp_org_id from ORG_ROLE_OGP a, ORG_ROLE_OGP_RIGHTSCOPE b where a.ogp_id=b.ogp_id and a.ogp_type=3 and a.role_id not in ("+roleIds+") and b.right_id="+rightId);
		while (rs.next()){
			// A type 3 entry becomes "orgId-postId" when ogp_org_id is set, otherwise just
			// "postId": org 7 with post 15 gives "7-15".
			temp_other_role_postId += (rs.getString(2)!=null?rs.getString(2)+"-"+rs.getLong(1):rs.getLong(1)+"")+",";
		}
		
		logger.debug("temp_other_role_orgId:"+temp_other_role_orgId);
		if(!"".equals(temp_other_role_orgId)) {
			// Drops the trailing comma. where_ starts with the always-false 1<1 so each id can be
			// appended as an or-term; for id 12 an employee matches when the organization's
			// orgidstring contains "$12$" or the employee's sidelineorg contains "*12*".
			temp_other_role_orgId = temp_other_role_orgId.substring(0,temp_other_role_orgId.length()-1);
			String[] temp = temp_other_role_orgId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				where_ += " or c.orgidstring like '%$"+ temp[i] + "$%' ";
				where_ += " or a.sidelineorg like '%*" + temp[i] + "*%' ";
			}
			// Only employees with userisdeleted=0 count, and the direct members of the removed
			// roles are left out.
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and ("+where_+") and a.userisdeleted=0 and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				other_userIdArrs_ += "," + rs.getLong(1);
			}
		}
		logger.debug("other_userIdArrs_org:"+other_userIdArrs_);
		logger.debug("temp_other_role_groupId:"+temp_other_role_groupId);
		if(!"".equals(temp_other_role_groupId)) {
			temp_other_role_groupId = temp_other_role_groupId.substring(0,temp_other_role_groupId.length()-1);
			// Group objects match employees through their membership rows in ORG_USER_GROUP.
			rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id in (" + temp_other_role_groupId + ") ");
			while (rs.next()){
				other_userIdArrs_ += ","+rs.getLong(1);
			}
		}
		logger.debug("other_userIdArrs_group:"+other_userIdArrs_);
		logger.debug("temp_other_role_postId:"+temp_other_role_postId);
		if(!"".equals(temp_other_role_postId)) {
			temp_other_role_postId = temp_other_role_postId.substring(0,temp_other_role_postId.length()-1);
			String[] temp = temp_other_role_postId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				String tempVal = temp[i];
				String tempOrgId = "";
				String tempPostId = tempVal;
				// "7-15" yields the term (d.id=15 and c.org_id=7) and "15" yields (d.id=15 ) for
				// any organization; an employee matches a post when empposition equals the
				// station_name of gj_station row d.
				if(tempVal.indexOf("-")!=-1){
					tempOrgId = tempVal.split("\\-")[0];
					tempPostId = tempVal.split("\\-")[1];
				}
				where_ += " or (d.id=" + tempPostId + " " + ("".equals(tempOrgId)?"":(" and c.org_id="+tempOrgId))+") ";
			}
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c, gj_station d where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and ("+where_+") and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				other_userIdArrs_ += "," + rs.getLong(1);
			}
		}
		logger.debug("other_userIdArrs_:"+other_userIdArrs_);

		String temp_old_role_orgId = "";
		String temp_old_role_groupId = "";
		String temp_old_role_postId = "";
		
//		当前角色下权限
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=1 and role_id in ("+roleIds+")");
		// The same three lookups, now over the removed roles' own OGP objects.
		while (rs.next()){
			temp_old_role_orgId += rs.getLong(1)+",";
		}
		
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=2 and role_id in ("+roleIds+")");
		while (rs.next()){
			temp_old_role_groupId += rs.getLong(1)+",";
		}
		
		rs = stmt.executeQuery("select ogp_obj, ogp_org_id from ORG_ROLE_OGP where ogp_type=3 and role_id in ("+roleIds+")");
		while (rs.next()){
			temp_old_role_postId += (rs.getString(2)!=null?rs.getString(2)+"-"+rs.getLong(1):rs.getLong(1)+"")+",";
		}

		// Starts at -1; the group and post queries also exclude ids already collected, so an
		// employee reached by several objects is listed once.
		String userIdArrs_ = "-1";
		if(!"".equals(temp_old_role_orgId)) {
			temp_old_role_orgId = temp_old_role_orgId.substring(0,temp_old_role_orgId.length()-1);
			String[] temp = temp_old_role_orgId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				where_ += " or c.orgidstring like '%$"+ temp[i] + "$%' ";
				where_ += " or a.sidelineorg like '%*" + temp[i] + "*%' ";
			}
			// Excluding other_userIdArrs_ keeps the right for anyone that another role still
			// grants it to through OGP.
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and ("+where_+") and a.userisdeleted=0 and a.emp_id not in("+userIds+") and a.emp_id not in ("+other_userIdArrs_+")");
			while (rs.next()) {
				userIdArrs_ += "," + rs.getLong(1);
			}
		}
		logger.debug("userIdArrs_org:"+userIdArrs_);
		if(!"".equals(temp_old_role_groupId)) {
			temp_old_role_groupId = temp_old_role_groupId.substring(0,temp_old_role_groupId.length()-1);
			rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id in (" + temp_old_role_groupId + ") and a.emp_id not in("+userIds+") and a.emp_id not in ("+other_userIdArrs_+") and a.emp_id not in ("+userIdArrs_+")");
			while (rs.next()){
				userIdArrs_ += ","+rs.getLong(1);
			}
		}
		logger.debug("userIdArrs_group:"+userIdArrs_);
		if(!"".equals(temp_old_role_postId)) {
			temp_old_role_postId = temp_old_role_postId.substring(0,temp_old_role_postId.length()-1);
			String[] temp = temp_old_role_postId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				String tempVal = temp[i];
				String tempOrgId = "";
				String tempPostId = tempVal;
				if(tempVal.indexOf("-")!=-1){
					tempOrgId = tempVal.split("\\-")[0];
					tempPostId = tempVal.split("\\-")[1];
				}
				where_ += " or (d.id=" + tempPostId + " " + ("".equals(tempOrgId)?"":(" and c.org_id="+tempOrgId))+") ";
			}
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c, gj_station d where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and ("+where_+") and a.emp_id not in("+userIds+") and a.emp_id not in ("+other_userIdArrs_+") and a.emp_id not in ("+userIdArrs_+")");
			while (rs.next()) {
				userIdArrs_ += "," + rs.getLong(1);
			}
		}
		logger.debug("userIdArrs_:"+userIdArrs_);
		// The test always passes because the list holds at least -1, which produces a delete for
		// emp_id -1.
		if(!"".equals(userIdArrs_)){
			String[] userIdArrs = userIdArrs_.split(",");
			for (int i = 0; i < userIdArrs.length; i++){
				stmt.execute("delete from ORG_RIGHTSCOPE where emp_id="+userIdArrs[i]+" and right_id ="+rightId);
			}	
			// Afterwards the removed roles' OGP objects no longer carry this right in
			// ORG_ROLE_OGP_RIGHTSCOPE.
			stmt.execute("delete from ORG_ROLE_OGP_RIGHTSCOPE where ogp_id in (select ogp_id from ORG_ROLE_OGP where role_id in ("+roleIds+") ) and right_id ="+rightId+"");
		}
		
		return "1";
	}
	 
	/**
	 * Gathers the role's direct members as "e1,e2,-1" and grants the right to employees reached
	 * only through the role's OGP objects.
	 */
	private String addRoleRightsScopeForOGP(Long roleId,String rightId,String domainId,String defaultScope,Statement stmt, ResultSet rs,Connection conn)throws Exception {
//		处理当前角色下权限
		String temp_new_role_userId = "";
		rs = stmt.executeQuery("select emp_id from ORG_USER_ROLE where role_id="+roleId);
		while (rs.next()){
			temp_new_role_userId += rs.getLong(1)+",";
		}
		temp_new_role_userId +="-1";
		String userIds = temp_new_role_userId;
		return addRoleRightsScopeForOGP(roleId,rightId,userIds,domainId,defaultScope,stmt,rs,conn);
	}
	
	/**
	 * userIdArrs_ starts empty and each id ends with a comma; overlapping org, group and post
	 * matches can list an employee more than once, and the existence check before each insert
	 * keeps that to one row.
	 */
	private String addRoleRightsScopeForOGP(Long roleId,String rightId,String userIds,String domainId,String defaultScope,Statement stmt, ResultSet rs,Connection conn)throws Exception {
		String temp_old_role_orgId = "";
		String temp_old_role_groupId = "";
		String temp_old_role_postId = "";
		
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=1 and role_id="+roleId);
		while (rs.next()){
			temp_old_role_orgId += rs.getLong(1)+",";
		}
		
		rs = stmt.executeQuery("select ogp_obj from ORG_ROLE_OGP where ogp_type=2 and role_id="+roleId);
		while (rs.next()){
			temp_old_role_groupId += rs.getLong(1)+",";
		}
		
		rs = stmt.executeQuery("select ogp_obj, ogp_org_id from ORG_ROLE_OGP where ogp_type=3 and role_id="+roleId);
		while (rs.next()){
			temp_old_role_postId += (rs.getString(2)!=null?rs.getString(2)+"-"+rs.getLong(1):rs.getLong(1)+"")+",";
		}
		
		String userIdArrs_ = "";
		if(!"".equals(temp_old_role_orgId)) {
			temp_old_role_orgId = temp_old_role_orgId.substring(0,temp_old_role_orgId.length()-1);
			String[] temp = temp_old_role_orgId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				where_ += " or c.orgidstring like '%$"+ temp[i] + "$%' ";
				where_ += " or a.sidelineorg like '%*" + temp[i] + "*%' ";
			}
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c where a.emp_id=b.emp_id and b.org_id=c.org_id and ("+where_+") and a.userisdeleted=0 and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				userIdArrs_ += rs.getLong(1)+",";
			}
		}
		if(!"".equals(temp_old_role_groupId)) {
			temp_old_role_groupId = temp_old_role_groupId.substring(0,temp_old_role_groupId.length()-1);
			rs = stmt.executeQuery("select distinct a.emp_id from ORG_USER_GROUP a where a.group_id in (" + temp_old_role_groupId + ") and a.emp_id not in("+userIds+")");
			while (rs.next()){
				userIdArrs_ += rs.getLong(1)+",";
			}
		}
		if(!"".equals(temp_old_role_postId)) {
			temp_old_role_postId = temp_old_role_postId.substring(0,temp_old_role_postId.length()-1);
			String[] temp = temp_old_role_postId.split(",");
			String where_ = " 1<1 ";
			for (int i = 0; i < temp.length; i++) {
				String tempVal = temp[i];
				String tempOrgId = "";
				String tempPostId = tempVal;
				if(tempVal.indexOf("-")!=-1){
					tempOrgId = tempVal.split("\\-")[0];
					tempPostId = tempVal.split("\\-")[1];
				}
				where_ += " or (d.id=" + tempPostId + " " + ("".equals(tempOrgId)?"":(" and c.org_id="+tempOrgId))+") ";
			}
			rs = stmt.executeQuery("select distinct a.emp_id from org_employee a, org_organization_user b, org_organization c, gj_station d where a.emp_id=b.emp_id and b.org_id=c.org_id and a.empposition=d.station_name and ("+where_+") and a.emp_id not in("+userIds+")");
			while (rs.next()) {
				userIdArrs_ += rs.getLong(1)+",";
			}
		}
		logger.debug("add userIdArrs_:"+userIdArrs_);
		if(!"".equals(userIdArrs_)){
			// Drops the trailing comma so split yields only ids.
			userIdArrs_ = userIdArrs_.substring(0,userIdArrs_.length()-1);
			String[] userIdArrs = userIdArrs_.split(",");
			// A second Statement runs the per-employee check and insert on the same connection.
			Statement stmt2 = conn.createStatement();
			ResultSet rs2 = null;
			for (int i = 0; i < userIdArrs.length; i++){
				String empId = userIdArrs[i];
				// An employee who already has a scope row for this right, such as a direct member
				// given one in updateRole, is skipped; otherwise a row with defaultScope, an empty
				// scope string and an id from getTableId(conn) is inserted.
				rs2 = stmt2.executeQuery("SELECT RIGHTSCOPE_ID FROM EZOFFICE.ORG_RIGHTSCOPE WHERE RIGHT_ID="+rightId+" AND EMP_ID="+empId);
				if(!rs2.next()){
					stmt2.executeUpdate("insert into org_rightscope(rightscope_id,emp_id,right_id,rightscopetype,rightscopescope,domain_id) values("+ getTableId(conn)+ "," + empId + ","+rightId+","+defaultScope+",'',"+domainId+")");
				}	
			}
			if(rs2!=null) rs2.close();
			if(stmt2!=null) stmt2.close();
		}
		
		return "1";
	}
	
	/**
	 * Makes sure each OGP object of the role has a right-scope row for this right with
	 * defaultScope.
	 */
	private String addRoleRightsForOGP(Long roleId,String rightId,String domainId,String defaultScope,Statement stmt, ResultSet rs,Connection conn)throws Exception {
		String databaseType = SystemCommon.getDatabaseType();
		
		// stmt2 runs the lookups and inserts because executing another statement on stmt would
		// close rs while it is still being iterated.
		Statement stmt2 = conn.createStatement();
		ResultSet rs2 = null;
		
		rs = stmt.executeQuery("select ogp_id from ORG_ROLE_OGP where role_id="+roleId);
		while (rs.next()){
			long ogpId = rs.getLong(1);
			rs2 =stmt2.executeQuery("SELECT right_id FROM ORG_ROLE_OGP_RIGHTSCOPE WHERE RIGHT_ID="+rightId+" AND ogp_id="+ogpId);
			if(!rs2.next()){
				// The Oracle branch takes the id from HIBERNATE_SEQUENCE, while other databases
				// leave the id column out of the insert; the match is a case-sensitive substring
				// test on getDatabaseType().
				if(databaseType.indexOf("oracle")>=0){
					stmt2.executeUpdate("insert into ORG_ROLE_OGP_RIGHTSCOPE(id,ogp_id,right_id,rightscopetype,rightscopescope,domain_id) values(HIBERNATE_SEQUENCE.nextval,"+ogpId+","+rightId+","+defaultScope+",'',"+domainId+")");
				}else{
					stmt2.executeUpdate("insert into ORG_ROLE_OGP_RIGHTSCOPE(ogp_id,right_id,rightscopetype,rightscopescope,domain_id) values("+ogpId+","+rightId+","+defaultScope+",'',"+domainId+")");
				}
			}	
		}
		
		// Only the last rs2 is still open here, since each executeQuery on stmt2 closes the result
		// set before it.
		if(rs2!=null) rs2.close();
		if(stmt2!=null) stmt2.close();
		
		return "1";
	}
}
