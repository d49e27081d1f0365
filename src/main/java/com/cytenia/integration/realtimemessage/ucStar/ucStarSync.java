/*
 * Copies organizations and employees from the org_organization and org_employee tables to a remote
 * web service reached through WebserviceManager. It also forwards single updates, deletions and
 * password changes. Methods that read data open their own connection from DataSourceBase, load
 * rows into UcstarDept or UcstarUser beans and close the connection. Then they bind the manager to
 * the caller's server address before making service calls. User syncing runs in two passes: each
 * bean carries one primary department, and addDepartUser later attaches the account to the extra
 * departments in its SIDELINEORG column. Exceptions are caught and printed inside the methods.
 */
package com.cytenia.integration.realtimemessage.ucStar;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.log4j.Logger;

import qflag.ucstar.manager.WebserviceManager;
import qflag.ucstar.webservice.bean.UcstarDept;
import qflag.ucstar.webservice.bean.UcstarUser;

public class ucStarSync {
	/**
	 * Concatenated directly into the whole-domain queries below, so only rows whose domain_id
	 * equals this value are read.
	 */
	private String domainId = "0"; 
	private static Logger logger = Logger.getLogger(ucStarSync.class.getName());
	/**
	 * Full push: reads every organization with orgstatus=0 and every active, non-deleted employee
	 * account in the domain, except 'admin' and a single-space account. It then sends all
	 * departments, then all users, then each user's sideline departments. An exception in the read
	 * phase is printed, and whatever was collected before it is still sent. Returns true once all
	 * three phases have run, whether or not any of them caught an exception.
	 */
	public boolean Sync(String WebserviceServer){
		boolean flag=false;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;
		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<UcstarDept> list= new ArrayList<UcstarDept>();
		ArrayList<UcstarUser> list1= new ArrayList<UcstarUser>();
		ArrayList<UcstarUser> list2= new ArrayList<UcstarUser>();
		try {
			stmt = conn.createStatement();
			// Rows come ordered by orgLevel, and addDept later receives them in this same order.
			rs=stmt.executeQuery("select org_id," +
						"orgParentOrgId," +
						"orgname," +
						"orgdescripte," +
						"orgordercode," +
						"orgtype " +
						" from org_organization where orgstatus=0 and domain_id="+domainId+" order by orgLevel");
			while (rs.next()){
				UcstarDept _dept = new UcstarDept();
				_dept.setDeptid(rs.getString(1));
				_dept.setPdeptid(rs.getString(2));
				_dept.setName(rs.getString(3));
				_dept.setInfo(rs.getString(4));
				// The sort id is sent as "0" here; updateDept replaces it with the priority
				// already stored remotely.
				_dept.setSortId("0");
				_dept.setType(rs.getString(6));
				list.add(_dept);
			}
			rs.close();
			stmt.close();
			stmt1 = conn.createStatement();
			String Sql1="select userAccounts," +
			        "empName," +
			        "empSex," +
			        "empBirth," +
			        "empAddress," +
			        "empWebAddress," +
			        "empEmail," +
			        "empMobilePhone," +
			        "empBusinessphone," +
			        "empBusinessFax," +
			        "empDuty," +
			        "empZipCode," +
			        "userIsActive," +
			        "userPassword " +
			        "  from org_employee emp where userIsDeleted=0 and useraccounts is not null and " +
			        "useraccounts<>'admin'  and userisactive=1 and useraccounts<>' ' and domain_id="+domainId+" ";
			
			rs1=stmt1.executeQuery(Sql1);
			while (rs1.next()){
				UcstarUser user = new UcstarUser();
				user.setUsername(rs1.getString(1));
				user.setName(rs1.getString(2));
				// Every synced user gets the same fixed password instead of the userPassword
				// column.
				user.setPassword("8888");
				// Column 9 is empBusinessphone and column 8 is empMobilePhone, following the
				// select list above.
				user.setPhone(rs1.getString(9));
				user.setMobile(rs1.getString(8));
				// A null or non-numeric empSex leaves the gender unset for that user only.
				try {
					user.setGender(Integer.parseInt(rs1.getString(3)));
				} catch (NumberFormatException e) {
					logger.debug("empSex not numeric for:"+rs1.getString(1));
				}
				user.setEmail(rs1.getString(7));
				user.setType("0");
				list1.add(user);
			}
			rs1.close();
			// Looks up organization membership by account name; only the first returned row
			// becomes the primary deptid, and a user with no membership is still kept, just
			// without a deptid.
			stmt2 = conn.prepareStatement("select oo.org_id " +
					" from org_organization oo,org_organization_user ou,org_employee emp" +
					"  where oo.org_id=ou.org_id and ou.emp_id=emp.emp_id and emp.userIsDeleted=0 and emp.useraccounts<>'admin' " +
					" and emp.useraccounts is not null and emp.userAccounts = ? ");
			// The beans from list1 are modified in place and added to list2, so both lists hold
			// the same objects.
			for(int i=0;i<list1.size();i++){
				UcstarUser user=list1.get(i);
				stmt2.setString(1, user.getUsername());
				rs2 = stmt2.executeQuery();
				if (rs2.next()){
					user.setDeptid(rs2.getString(1));
				}
				list2.add(user);
			}
			rs2.close();
			stmt2.close();
			conn.close();
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	    try {
	    	// bindWebService must run before getWebservice() is used; every method here binds
	    	// again with the address it was given.
	    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
	    	if (list!=null && list.size()>0){
	    		for(int i=0;i<list.size();i++){
	    			UcstarDept _dept = list.get(i);
	    			WebserviceManager.getInstance().getWebservice().addDept(_dept);
	    		}
	    		System.out.println("同步组织完成");
	    	}
	    	if (list2!=null && list2.size()>0){
	    		for(int i=0;i<list2.size();i++){
	    			UcstarUser _user = list2.get(i);
	    			WebserviceManager.getInstance().getWebservice().addUser(_user);
	    		}
	    		System.out.println("同步用户完成");
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the service try block, so sideline departments are attempted even if an
		// addDept or addUser call failed; each addDepartUser call opens its own connection and
		// binds again.
		if (list2!=null && list2.size()>0){
    		for(int i=0;i<list2.size();i++){
    			UcstarUser _user = list2.get(i);
    			addDepartUser(WebserviceServer,_user.getUsername());
    		}
    		System.out.println("修改兼职用户完成");
    	}
		flag=true;
		return flag;
	}
	
	/**
	 * Department-only form of Sync's first phase: reads every organization with orgstatus=0 in the
	 * domain and calls addDept for each. Returns true if the read succeeded, even when a service
	 * call threw, because that inner exception is caught before flag is set.
	 */
	public boolean SyncDept(String WebserviceServer){
		boolean flag=false;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			stmt = conn.createStatement();
			ArrayList<UcstarDept> list= new ArrayList<UcstarDept>();
			rs=stmt.executeQuery("select org_id," +
						"orgParentOrgId," +
						"orgname," +
						"orgdescripte," +
						"orgordercode," +
						"orgtype " +
						" from org_organization where orgstatus=0 and domain_id="+domainId+" order by orgLevel");
			while (rs.next()){
				UcstarDept _dept = new UcstarDept();
				_dept.setDeptid(rs.getString(1));
				_dept.setPdeptid(rs.getString(2));
				_dept.setName(rs.getString(3));
				_dept.setInfo(rs.getString(4));
				_dept.setSortId("0");
				_dept.setType(rs.getString(6));
				list.add(_dept);
			}
			rs.close();
			stmt.close();
			conn.close();
		    try {
		    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
		    	for(int i=0;i<list.size();i++){
	    			UcstarDept _dept = list.get(i);
	    			WebserviceManager.getInstance().getWebservice().addDept(_dept);
	    		}
	    		System.out.println("同步组织完成");	
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag=true;
			return flag;
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Syncs only the given organizations plus the ids in their orgidstring chains. syncOrgs is a
	 * comma-separated list of org ids; for example "5, 9" produces the placeholders "?,?", bound
	 * to "5" and "9" after trimming.
	 */
	public boolean SyncDept(String WebserviceServer,String syncOrgs){
		boolean flag=false;
		logger.debug("----------SyncDept-----------");
		logger.debug("syncOrgs:"+syncOrgs);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String[] orgIds=syncOrgs.split(",");
			// Only orgidstring is read for each selected org; the department fields come from
			// stmt1, queried once per id found in that string.
			String Sql="select orgidstring from org_organization where org_id in("+placeholders(orgIds.length)+") order by orglevel ";
			stmt = conn.prepareStatement(Sql);
			for(int i=0;i<orgIds.length;i++){
				stmt.setString(i+1, orgIds[i].trim());
			}
			stmt1 = conn.prepareStatement("select org_id,orgParentOrgId,orgname,orgdescripte,orgordercode,orgtype from org_organization where org_id=?");
			ArrayList<UcstarDept> list= new ArrayList<UcstarDept>();
			rs=stmt.executeQuery();
			while (rs.next()){
				String orgidstring=rs.getString(1);				
				String[] orgidstrings=orgidstring.split("\\$");				
				// after splitting on '$', every second element starting at index 1 is an org id
				for(int i=1;i<orgidstrings.length;i=i+2){
					stmt1.setString(1, orgidstrings[i]);
					// Each id in a chain is queried separately. An organization that appears in
					// the chains of two selected orgs is added to the list, and sent to addDept,
					// once for each chain. The order of ids in the string sets the send order
					// within a chain.
					rs1=stmt1.executeQuery();
					while (rs1.next()){
						UcstarDept _dept = new UcstarDept();
						_dept.setDeptid(rs1.getString(1));
						_dept.setPdeptid(rs1.getString(2));
						_dept.setName(rs1.getString(3));
						_dept.setInfo(rs1.getString(4));
						_dept.setSortId("0");
						_dept.setType(rs1.getString(6));
						list.add(_dept);
					}
					rs1.close();
				}			
			}
			rs.close();
			stmt1.close();
			stmt.close();
			conn.close();
		    try {
		    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
		    	for(int i=0;i<list.size();i++){
	    			UcstarDept _dept = list.get(i);
	    			WebserviceManager.getInstance().getWebservice().addDept(_dept);
	    		}
	    		System.out.println("同步组织完成");	
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag=true;
			return flag;
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Re-reads one organization and pushes it with updateDept while keeping the remote sort order.
	 * Before each update it asks the service for the group's current priority and copies that into
	 * sortId, replacing the "0" set while reading.
	 */
	public boolean updateDept(String WebserviceServer,String orgId){
		boolean flag = false;
		logger.debug("----------updateDept-----------");
		Connection conn = null;
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<UcstarDept> list= new ArrayList<UcstarDept>();
		try {
			String Sql1="";
			if(!"".equals(orgId))
				Sql1="select org_id," +
						"orgParentOrgId," +
					"orgname," +
					"orgdescripte," +
					"orgordercode," +
					"orgtype " +
					"from org_organization where org_id=?";
			stmt1 = conn.prepareStatement(Sql1);
			stmt1.setString(1, orgId);
			rs1=stmt1.executeQuery();
			while (rs1.next()){
				UcstarDept _dept = new UcstarDept();
				_dept.setDeptid(rs1.getString(1));
				_dept.setPdeptid(rs1.getString(2));
				_dept.setName(rs1.getString(3));
				_dept.setInfo(rs1.getString(4));
				_dept.setSortId("0");
				_dept.setType(rs1.getString(6));
				list.add(_dept);
			}
			rs1.close();
			conn.close();
		    try {
		    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
		    	for(int i=0;i<list.size();i++){
	    			UcstarDept _dept = list.get(i);
	    			logger.debug("_dept.getDeptid():"+_dept.getDeptid());
	    			logger.debug("_dept.getName():"+_dept.getName());
	    			logger.debug("_dept.getSortId():"+_dept.getSortId());
	    			logger.debug("--------------------------------------");
	    			// Builds the queryDeptPriority request with this department's id as the
	    			// groupid element.
	    			String requestData = "<ucstar>"
	    				+ "<action type=\"get\">ucstar:action:queryDeptPriority</action>"
	    				+ "<body>"
	    				+ "<groupid>" + _dept.getDeptid() + "</groupid>"
	    				+ "</body>"
	    				+ "</ucstar>";
	    			String res=WebserviceManager
					.getInstance().getWebservice().requestXMLData(requestData);
	    			// indexOf("<priority>") plus 10, the length of that tag, is the first
	    			// character of the value; for example "<priority>7</priority>" yields "7". If
	    			// the response lacks the tags, substring throws, and the catch below skips the
	    			// remaining departments.
	    			String tmpdeptsortid=res.substring(res.indexOf("<priority>")+10, res.indexOf("</priority>"));
	    			logger.debug("tmpdeptsortid:"+tmpdeptsortid);
		    		_dept.setSortId(tmpdeptsortid);
	    			WebserviceManager.getInstance().getWebservice().updateDept(_dept);
	    		}
	    		System.out.println("修改组织完成");	
			} catch (Exception e) {
				e.printStackTrace();
			}
			flag=true;
			return flag;
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Deletes each given id on the remote side without reading the database. The loop stops at the
	 * first failing call, ids processed before it stay deleted, and flag is true only if every
	 * call returned normally.
	 */
	public boolean deleteDept(String WebserviceServer, String[] orgId){
		boolean flag=false;
	    try {
	    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
	    	for(int i=0;i<orgId.length;i++){
			WebserviceManager.getInstance().getWebservice().deleteDept(orgId[i],"1");	    		
	    	}
	    	flag=true;
    		System.out.println("删除组织完成");	
    		return flag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Like Sync's user phases, but limited to the given employees: syncUsers is a comma-separated
	 * list of emp_id values, and an empty string selects every eligible account in the domain.
	 * Returns true only when at least one user was read and every addUser call succeeded; the
	 * sideline step afterwards does not change the result.
	 */
	public boolean SyncUser(String WebserviceServer, String syncUsers){
		boolean flag=false;
		logger.debug("----------SyncUser-----------");
		logger.debug("syncUsers:"+syncUsers);
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<UcstarUser> list= new ArrayList<UcstarUser>();
		ArrayList<UcstarUser> list1= new ArrayList<UcstarUser>();
		try {
			// Empty input yields zero ids, so the unfiltered query is chosen and the binding loop
			// below does nothing.
			String[] userIds="".equals(syncUsers)?new String[0]:syncUsers.split(",");
			String Sql="";
			if(!"".equals(syncUsers))
				Sql="select userAccounts," +
					        "empName," +
					        "empSex," +
					        "empBirth," +
					        "empAddress," +
					        "empWebAddress," +
					        "empEmail," +
					        "empMobilePhone," +
					        "empBusinessphone," +
					        "empBusinessFax," +
					        "empDuty," +
					        "empZipCode," +
					        "userIsActive," +
					        "userPassword " +
					        "  from org_employee emp where userIsDeleted=0 " +
					        "and useraccounts is not null and " +
					        "useraccounts<>'admin'  and userisactive=1 " +
					        "and useraccounts<>' ' and domain_id=" +
					        domainId +
					        " and emp.emp_id in (" +
					        placeholders(userIds.length)+")";
			else
				Sql="select userAccounts," +
					        "empName," +
					        "empSex," +
					        "empBirth," +
					        "empAddress," +
					        "empWebAddress," +
					        "empEmail," +
					        "empMobilePhone," +
					        "empBusinessphone," +
					        "empBusinessFax," +
					        "empDuty," +
					        "empZipCode," +
					        "userIsActive," +
					        "userPassword " +
					        "  from org_employee emp " +
					        "where userIsDeleted=0 and useraccounts is not null " +
					        "and useraccounts<>'admin'  and userisactive=1 " +
					        "and useraccounts<>' ' " +
					        "and domain_id="+domainId+" ";
			stmt = conn.prepareStatement(Sql);
			for(int i=0;i<userIds.length;i++){
				stmt.setString(i+1, userIds[i].trim());
			}
			rs=stmt.executeQuery();
			while (rs.next()){
				UcstarUser user = new UcstarUser();
				user.setUsername(rs.getString(1));
				user.setName(rs.getString(2));
				user.setPassword("8888");
				user.setPhone(rs.getString(9));
				user.setMobile(rs.getString(8));
				try {
					user.setGender(Integer.parseInt(rs.getString(3)));
				} catch (NumberFormatException e) {
					logger.debug("empSex not numeric for:"+rs.getString(1));
				}
				user.setEmail(rs.getString(7));
				user.setType("0");
				list.add(user);
			}
			rs.close();
			// Same primary-department lookup as in Sync, keyed by account name, with only the
			// first row used.
			PreparedStatement pstmt = conn.prepareStatement("select oo.org_id " +
					" from org_organization oo,org_organization_user ou,org_employee emp " +
					" where oo.org_id=ou.org_id and ou.emp_id=emp.emp_id " +
					"and emp.userIsDeleted=0 and emp.useraccounts<>'admin' " +
					" and emp.useraccounts is not null and emp.userAccounts = ? ");
			for(int i=0;i<list.size();i++){
				UcstarUser user=list.get(i);
				pstmt.setString(1, user.getUsername());
				rs = pstmt.executeQuery();
				if (rs.next()){
					user.setDeptid(rs.getString(1));
				}
				list1.add(user);
			}
			rs.close();
			pstmt.close();
			stmt.close();
			conn.close();
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	    try {
	    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
	    	if (list1!=null && list1.size()>0){
	    		for(int i=0;i<list1.size();i++){
	    			UcstarUser _user = list1.get(i);
	    			WebserviceManager.getInstance().getWebservice().addUser(_user);
	    		}
	    		System.out.println("同步用户完成");
	    		flag=true;
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list1!=null && list1.size()>0){
    		for(int i=0;i<list1.size();i++){
    			UcstarUser _user = list1.get(i);
    			addDepartUser(WebserviceServer,_user.getUsername());
    		}
    		System.out.println("修改兼职用户完成");
    	}
		return flag;
	}
	
	/**
	 * Pushes one employee, selected by emp_id, through updateUser and then refreshes its sideline
	 * departments. The select joins org_organization_user, so an employee with no membership row
	 * returns nothing and the bean is sent unfilled; with several memberships, only the first row
	 * is read.
	 */
	public boolean updateUser(String WebserviceServer, String userId){
		logger.debug("----------updateUser-----------");
		boolean flag = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		UcstarUser user = new UcstarUser();
		try {
			String Sql="select " +
					"emp.userAccounts," +
				    "emp.empName," +
				    "emp.empSex," +
				    "emp.empEmail," +
				    "emp.empMobilePhone," +
				    "emp.empphone," +
				    "emp.empEmail," +
				    "emp.empDuty," +
				    "emp.userPassword," +
				    "orguser.ORG_ID," +
				    "emp.empdutylevel " +
				    "  from org_employee emp,org_organization_user orguser " +
				    " where emp.EMP_ID=orguser.EMP_ID and " +
				    "emp.emp_id = ?";
			stmt = conn.prepareStatement(Sql);
			stmt.setString(1, userId);
			rs=stmt.executeQuery();
			if (rs.next()){
				user.setUsername(rs.getString(1));
				user.setName(rs.getString(2));
				// Phone comes from empphone (column 6) here, while the sync methods use
				// empBusinessphone; column 7 is empEmail, the same column as column 4.
				user.setPhone(rs.getString(6));
				user.setMobile(rs.getString(5));
				try {
					user.setGender(Integer.parseInt(rs.getString(3)));
				} catch (NumberFormatException e) {
					logger.debug("empSex not numeric for:"+rs.getString(1));
				}
				user.setEmail(rs.getString(7));
				user.setType("0");
			}
			rs.close();
			// The deptid is looked up again by account name with the deleted and 'admin' filters
			// applied, so for those accounts no deptid is set.
			PreparedStatement pstmt = conn.prepareStatement("select oo.org_id " +
					" from org_organization oo,org_organization_user ou,org_employee emp " +
					" where oo.org_id=ou.org_id and ou.emp_id=emp.emp_id " +
					"and emp.userIsDeleted=0 and emp.useraccounts<>'admin' " +
					" and emp.useraccounts is not null and emp.userAccounts = ? ");
			pstmt.setString(1, user.getUsername());
			rs = pstmt.executeQuery();
			if (rs.next()){
				user.setDeptid(rs.getString(1));
			}
			rs.close();
			pstmt.close();
			stmt.close();
			conn.close();
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	    try {
	    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
			WebserviceManager.getInstance().getWebservice().updateUser(user);
			System.out.println("修改用户完成");
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sideline departments are refreshed only after the remote update returned without an
		// exception.
		if(flag){
			addDepartUser(WebserviceServer,user.getUsername());
    		System.out.println("修改兼职用户完成");
		}
		return flag;
	}
	
	/**
	 * Attaches one account to each extra department listed in its SIDELINEORG column, calling the
	 * service once per department with a one-element account array. Returns true once the read
	 * finished, even when there are no sideline departments or a service call failed, since those
	 * failures are caught inside.
	 */
	public boolean addDepartUser(String WebserviceServer, String userName){
		logger.debug("----------addDepartUser-----------");
		boolean flag = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String[] list=null;
			String Sql="select emp.SIDELINEORG from org_employee emp where emp.useraccounts=?";
			stmt = conn.prepareStatement(Sql);
			stmt.setString(1, userName);
			rs=stmt.executeQuery();	
			if(rs.next()){
				String SIDELINEORG=rs.getString(1);
				// sideline orgs are stored as *id**id*...; strip the leading '*' and split on "**"
				if(SIDELINEORG!=null && !"".equals(SIDELINEORG)){
					// Appending '*' completes the last pair. For example "*12**34*" becomes
					// "*12**34**", dropping the first character gives "12**34**", and splitting on
					// "**" yields ["12","34"] because split drops trailing empty strings. Without
					// it the last entry would be "34*".
					SIDELINEORG+="*";
					list=SIDELINEORG.substring(1,SIDELINEORG.length()).split("\\*\\*");					
				}
			}
			rs.close();
			stmt.close();
			conn.close();
			// A null or empty SIDELINEORG leaves list null, so no binding or service call happens
			// and the method still returns true.
			if(list!=null && list.length>0){
				logger.debug("userName:"+userName);
				String[] usernames=new String[1];
				usernames[0]=userName;
			    try {
			    	WebserviceManager.getInstance().bindWebService(WebserviceServer);
			    	for(int i=0;i<list.length;i++){
			    		logger.debug("list:"+list[i]);
			    		WebserviceManager.getInstance().getWebservice().addDepartUser(list[i]+"",usernames);
		    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			flag=true;
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Translates emp_id values into account names with one query per id, skipping ids with no row,
	 * then deletes each account remotely. Returns true once the lookups finished, whatever the
	 * outcome of the remote deletions.
	 */
	public boolean deleteUser(String WebserviceServer,String[] userIds){
		boolean flag = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			DataSourceBase dsb = new DataSourceBase();
			conn = dsb.getDataSource().getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			stmt = conn.prepareStatement("select userAccounts from org_employee where emp_id = ?");
			ArrayList<String> list= new ArrayList<String>();
			for(int i=0;i<userIds.length;i++){
			stmt.setString(1, userIds[i]);
			rs=stmt.executeQuery();
				if (rs.next()){
					list.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
			conn.close();
	    	try {
	    		WebserviceManager.getInstance().bindWebService(WebserviceServer);
	    		for(int i=0;i<list.size();i++){
	    			WebserviceManager.getInstance().getWebservice().deleteUser(list.get(i)+"");
	    		}
	    		System.out.println("删除用户完成");
			} catch (Exception e) {
				e.printStackTrace();
			}
		flag=true;
		return flag;
		} catch (Exception ex) {
		    try {
				if(conn != null)
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * The service call takes the old password before the new one, the reverse of this method's
	 * parameter order; returns true only if that call does not throw.
	 */
	public boolean modPwd(String WebserviceServer,String account,String password,String oldpassword){
		boolean flag=false;
		try {
			WebserviceManager.getInstance().bindWebService(WebserviceServer);
			WebserviceManager.getInstance().getWebservice().updateUserPasswordStrict(account, oldpassword, password);
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag ;
	}
	
	/**
	 * Builds count '?' markers separated by commas for an IN clause, for example 3 gives "?,?,?";
	 * a count of 0 gives an empty string.
	 */
	private static String placeholders(int count){
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<count;i++){
			if(i>0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}
	
}
