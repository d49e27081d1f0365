/*
 * Mirrors an organization and employee database, found through JNDI, into a remote messaging
 * server, and also reads user status, issues login tokens and sends notices. The constructor reads
 * the server settings from a config file and builds one coCallMisClient that every method shares.
 * Each sync or update method follows the same path. It opens its own connection, copies the rows
 * into in-memory lists of strings, closes the connection, and then makes the remote calls.
 * Departments become groups and employees become users. In Sync, every group is pushed before any
 * user, so users can point at groups that already exist.
 */
package com.cytenia.integration.realtimemessage.cocall;

import com.thunisoft.cocall.open.client.CoCallMisClient;
import com.thunisoft.cocall.open.commons.OpenGroup;
import com.thunisoft.cocall.open.commons.OpenMisMessage;
import com.thunisoft.cocall.open.commons.OpenUser;
import com.thunisoft.cocall.open.commons.OpenUserInfo;
import com.thunisoft.cocall.open.commons.OpenUserStatus;
import com.thunisoft.cocall.open.commons.UserToken;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * 双向互联
 */
public class CocallSendMessage {
		
	/**
	 * Only the link overload of sendNotify writes through this logger; everything else prints to
	 * standard output.
	 */
	private static Logger logger = Logger.getLogger(CocallSendMessage.class.getName());
	
	/**
	 * JNDI name of the DataSource that every database method looks up on each call.
	 */
	private String lookupset = ConfigReader.DATABASE_LOOKUPSET;
	/**
	 * Concatenated into the queries of Sync, SyncDept() and SyncUser, so only rows with domain_id
	 * 0 are read; SyncDept(String), updateUser, updateDept and deleteUser do not filter on it.
	 */
	private String domainId="0";
	
	private String CocallServer = "";
	private String CocallServerPort = "";
	private String InterfaceId = "";
	private String InterfacePassword = "";
	/**
	 * Sent as the corp id on every group call and as each user's primary did.
	 */
	private Integer CorpId = null;
	
	/**
	 * Built once in init and shared by all methods; no method replaces it.
	 */
	private CoCallMisClient coCallMisClient = null;
	
	//给客户端登陆用
	private String LoginServer = "";
	/**
	 * Read here only so that getToken can hand it back to the caller together with the server
	 * address.
	 */
	private String CocallURLPort = "";
		
	
	public CocallSendMessage() {
		init();
	}
	
	/**
	 * Reads the four connection values first, because the client constructor takes them. CorpId is
	 * parsed with Integer.parseInt, so a non-numeric value makes the constructor throw
	 * NumberFormatException.
	 */
	private void init(){
		//读取配置文件
		ConfigXMLReader reader=new ConfigXMLReader();
		CocallServer=reader.getAttribute("COCALL","CocallServer");
		CocallServerPort=reader.getAttribute("COCALL","CocallServerPort");
		InterfaceId=reader.getAttribute("COCALL","InterfaceId");
		InterfacePassword=reader.getAttribute("COCALL","InterfacePassword");
		CorpId=Integer.parseInt(reader.getAttribute("COCALL","CorpId"));
		
		// 初始化一个配置类同会话服务器进行实时通信
		coCallMisClient = new CoCallMisClient(
				InterfaceId, InterfacePassword, CocallServer, CocallServerPort);
		
		LoginServer=reader.getAttribute("COCALL","LoginServer");
		CocallURLPort=reader.getAttribute("COCALL","CocallURLPort");
		
		// The password is masked in this startup printout; the other two values are printed as
		// read.
		System.out.println("---------------init----------------------");
		System.out.println("CocallServer:"+CocallServer);
		System.out.println("InterfaceId:"+InterfaceId);
		System.out.println("InterfacePassword:******");
		
	}
	
	/**
	 * 获取某个用户的在线状态
	 * @param accounts
	 * @return 在线状态
	 */
	public String getStatus(String accounts){
		// Concatenating with "" turns the status into a string whatever its type, so a status of 1
		// comes back as "1".
		OpenUserStatus res = coCallMisClient.readDeptMethod().getUserStatus(accounts);
		return res.getStatus()+"";
	}
	
	/**
	 * Returns a map with the keys "Uid" and "Token" taken from the token that the server issues
	 * for loginId. The keys "CocallServer" and "CocallURLPort" come from the config, not from the
	 * token.
	 */
	public Map getToken(String loginId){
		UserToken token = coCallMisClient.loginMethod().requestToken(loginId);
		Map map = new HashMap();
		map.put("Uid", token.getUid());
		map.put("Token", token.getToken());
		map.put("CocallServer", CocallServer);
		map.put("CocallURLPort", CocallURLPort);
		return map;

	}
	
	
	/** 
	 * 完全同步组织用户
	 * @return
	 */
	public boolean Sync(){
		System.out.println("---------------sync--完全同步组织用户--------------------");
		// Stays false unless the read and the whole push both finish.
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;

		// A failure to get a connection is only printed here; conn stays null, the createStatement
		// below throws, the outer catch handles it, and the method returns false.
		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		//查询部门
		try {
			
		   stmt = conn.createStatement();
		   List deptList=new ArrayList();
		   List dept=null;
		   // Sorted by ORGIDSTRING. Where a department's ORGIDSTRING begins with its parent's, the
		   // parent sorts first, so its group is added before its children.
		   String Sql="select org_id,orgParentOrgId,orgname,orgordercode  from org_organization where orgstatus=0 and domain_id=" + domainId +" order by ORGIDSTRING";
		   rs=stmt.executeQuery(Sql);
		   while(rs.next()){
			   // Each department row is a list of four strings: [0] org_id, [1] parent org id, [2]
			   // name, [3] order code.
			   dept=new ArrayList();
			   dept.add(rs.getString(1));
			   dept.add(rs.getString(2));
			   dept.add(rs.getString(3));
			   dept.add(rs.getString(4));
			   deptList.add(dept);
		   }
		   rs.close();
		   stmt.close();
			
		//查询人员
		    stmt1 = conn.createStatement();
		    List userList=new ArrayList();
			List user =null;
			// Skips deleted and inactive employees, the admin account, and null or single-space
			// accounts. Because of the join, an employee linked to several organizations yields
			// one row per link.
			String Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty,emp.userPassword,orguser.ORG_ID,emp.empdutylevel   from org_employee emp,org_organization_user orguser " +
					" where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 and emp.useraccounts is not null and emp.useraccounts<>'admin'  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id=" + domainId + " ";
			rs1 = stmt1.executeQuery(Sql1);
			String empSex="";
			while(rs1.next()) {
				user = new ArrayList();
				user.add(rs1.getString(1));
				user.add(rs1.getString(2));
				empSex = rs1.getString(3);
				// The sex code is remapped: "1" becomes "2", and any other value, null included,
				// becomes "1". For example, a stored "0" is sent as 1.
				if ("1".equals(empSex)) 
					empSex = "2";
				else 
					empSex = "1";
				user.add(empSex);
				// Email, mobile and duty turn into "" when the column is SQL NULL or holds the
				// literal text "null", so no "null" string reaches the server.
				user.add(rs1.getString(4)==null || "null".equals(rs1.getString(4)) ? "" : rs1.getString(4));
				user.add(rs1.getString(5)==null || "null".equals(rs1.getString(5)) ? "" : rs1.getString(5));
				user.add(rs1.getString(6)==null || "null".equals(rs1.getString(6)) ? "" : rs1.getString(6));
				// The user row layout is [0] account, [1] name, [2] mapped sex, [3] email, [4]
				// mobile, [5] duty, [6] password, [7] org id, [8] duty level.
				user.add(rs1.getString(7));
				user.add(rs1.getString(8));
				user.add(rs1.getString(9));
				userList.add(user);
			}
			rs1.close();
			// The connection is closed before any remote call, so it is not held during the
			// network work below.
			conn.close();
			
			// Any exception while pushing groups or users ends the whole push here, and false is
			// returned.
			try{
				if(deptList!=null){
					OpenGroup opengroup = null;
					for(int i=0;i<deptList.size();i++){
						dept = (List)deptList.get(i);
						opengroup=new OpenGroup();
						System.out.println("--"+dept.get(0)+" "+dept.get(2));
						opengroup.setGid( dept.get(0)+"");
						opengroup.setNick(dept.get(2)+"");
					    // A parent id of "0" marks a top-level department, so null is passed as
					    // the parent. Any other parent id is passed through as the parent group.
					    if("0".equals(dept.get(1)+"")){    	
						    //父节点为根节点时   
							coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,null);
							// After addGroup, updateGroup applies the order code parsed from [3].
							// For example, "12" becomes 12; a null or non-numeric code throws
							// NumberFormatException and ends the push.
							coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,null, Integer.parseInt(dept.get(3)+""));
						
					    }
					    else{
                         	 coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,dept.get(1)+"");
                         	 coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,dept.get(1)+"",  Integer.parseInt(dept.get(3)+""));
					    }
					}

					if(userList!=null){
						OpenUser openuser = null;
						OpenUserInfo openuserinfo = null;
						Integer uid = null;
						for(int i=0;i < userList.size(); i++){
							user = (List) userList.get(i);
							openuser = new OpenUser();
							// The account string is used as both the user's name and its spell.
							openuser.setName(user.get(0) + "");
							openuser.setNick(user.get(1) + "");
							openuser.setSex(Integer.parseInt(user.get(2) + ""));
							openuser.setSpell(user.get(0) + "");
							openuser.setEmail(user.get(3) + "");
							openuser.setMobile(user.get(4) + "");
							// Each user's primary did is the configured CorpId, and its primary
							// gid is the org id from org_organization_user, which Sync has already
							// pushed as a group.
							openuser.setPrimaryDid(CorpId);
							openuser.setPrimaryGid(user.get(7) + "");
							// The user is added with a fixed initial password literal. The uid
							// returned here is the only link to the updateUserInfo call that
							// follows, which sets the duty. An employee with several rows gets one
							// addUser call per row.
							uid = coCallMisClient.modifyDeptMethod().addUser(openuser,"888888", false);
							openuserinfo = new OpenUserInfo();
							openuserinfo.setUid(uid);// 设置用户uid
							openuserinfo.setDuty((user.get(5)) + "");// 设置用户职务
							coCallMisClient.modifyDeptMethod().updateUserInfo(openuserinfo);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
			// Reached only when both the read and the push completed without an exception.
			res = true;
					
		} catch (Exception ex) {
			// Closes the connection if it was opened; the outer catch also covers errors from the
			// read, such as a failed query.
			try {
				if(conn != null) 
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return res;
	}


	/** 
	 * 同步组织
	 * @return
	 */
	public boolean SyncDept(){
		// Pushes every active department in the domain as a group, using the same add-then-update
		// steps as Sync, with no users.
		System.out.println("---------------sync--同步组织1--------------------");
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;

		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		//查询部门
		try {
			
		   stmt = conn.createStatement();
		   List deptList=new ArrayList();
		   List dept=null;
		   // Sorted by orgLevel rather than by ORGIDSTRING, so all departments of one level are
		   // sent before the next.
		   String Sql="select org_id,orgParentOrgId,orgname,orgordercode  from org_organization where orgstatus=0 and domain_id=" + domainId+" order by orgLevel";
		   rs=stmt.executeQuery(Sql);
		   while(rs.next()){
			   dept=new ArrayList();
			   dept.add(rs.getString(1));
			   dept.add(rs.getString(2));
			   dept.add(rs.getString(3));
			   dept.add(rs.getString(4));
			   deptList.add(dept);
		   }
		   rs.close();
		   stmt.close();
		   // As in Sync, the connection is closed before the remote calls. Here a push failure
		   // falls into the same outer catch, so the method returns false.
		   conn.close();	
			
			if(deptList!=null){
				OpenGroup opengroup = null;
				for(int i=0;i<deptList.size();i++){
					dept = (List)deptList.get(i);
					opengroup=new OpenGroup();
				
					opengroup.setGid( dept.get(0)+"");
					opengroup.setNick(dept.get(2)+"");
				    // A parent id of "0" sends null as the parent; otherwise the parent id is
				    // passed to both addGroup and updateGroup.
				    if("0".equals(dept.get(1)+"")){    	
					    //父节点为根节点时   
						coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,null);
						coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,null, Integer.parseInt(dept.get(3)+""));
					
				    }
				    else{
                     	 coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,dept.get(1)+"");
                     	 coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,dept.get(1)+"",  Integer.parseInt(dept.get(3)+""));
				    }
				}
			}
			res = true;
					
		} catch (Exception ex) {
			try {
				if(conn != null) 
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * syncOrgs is a comma-separated list of org ids, each optionally wrapped in single quotes. For
	 * each chosen org, its ORGIDSTRING is read and split, and every id found in it is looked up
	 * and pushed. An id that appears in the paths of two chosen orgs is fetched and pushed once
	 * for each.
	 */
	public boolean SyncDept(String syncOrgs){
		System.out.println("---------------sync--同步组织2--------------------");
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Statement stmt1 = null;
		ResultSet rs1 = null;

		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		//查询部门
		try {
			
		   List deptList=new ArrayList();
		   List dept=null;
		   		  
		   List syncOrgIds=splitIds(syncOrgs);
		   // With no ids, placeholders returns "null", and the query becomes in(null). That
		   // matches no row, so nothing is pushed and true is returned.
		   String sql="select orgidstring from org_organization where org_id in("+placeholders(syncOrgIds.size())+") order by ORGIDSTRING ";
		   
		   PreparedStatement orgStmt=conn.prepareStatement(sql);
		   for(int j=0;j<syncOrgIds.size();j++){
			   orgStmt.setString(j+1, (String)syncOrgIds.get(j));
		   }
		   // The prepared statements are kept in stmt and stmt1 only so that they can be closed
		   // after the loops.
		   stmt=orgStmt;
		   PreparedStatement deptStmt=conn.prepareStatement("select org_id,orgParentOrgId,orgname,orgordercode from org_organization where org_id=? order by ORGIDSTRING");
		   stmt1=deptStmt;
		   rs=orgStmt.executeQuery();
		   while(rs.next()){
			   String orgidstring= rs.getString(1);
			   // The path is split on "$" and only the odd indices are used. For example,
			   // "x$5$y$9" splits into [x,5,y,9], and i=1 and i=3 select "5" and "9", in that
			   // order.
			   String[] orgidstrings=orgidstring.split("\\$");
			   for(int i=1;i<orgidstrings.length;i=i+2){
				   deptStmt.setString(1, orgidstrings[i]);
				   // The same prepared statement is re-executed for each id, and its result set is
				   // closed before the next id is bound.
				   rs1=deptStmt.executeQuery();
				   while(rs1.next()){
					   dept=new ArrayList();
					   dept.add(rs1.getString(1));
					   dept.add(rs1.getString(2));
					   dept.add(rs1.getString(3));
					   dept.add(rs1.getString(4));
					   deptList.add(dept);
				   }
				   rs1.close();
			   }
		   }
		   rs.close();
		   stmt.close();
		   stmt1.close();
		   conn.close();	
			
			if(deptList!=null){
				OpenGroup opengroup = null;
				for(int i=0;i<deptList.size();i++){
					dept = (List)deptList.get(i);
					opengroup=new OpenGroup();
				
					opengroup.setGid( dept.get(0)+"");
					opengroup.setNick(dept.get(2)+"");
				    if("0".equals(dept.get(1)+"")){    	
					    //父节点为根节点时   
						coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,null);
						coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,null, Integer.parseInt(dept.get(3)+""));
					
				    }
				    else{
                     	 coCallMisClient.modifyDeptMethod().addGroup(opengroup,CorpId,dept.get(1)+"");
                     	 coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,dept.get(1)+"",  Integer.parseInt(dept.get(3)+""));
				    }
				}
			}
			res = true;
					
		} catch (Exception ex) {
			try {
				if(conn != null) 
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return res;
	}


	/**
	 * Trims each comma-separated piece, strips one pair of surrounding single quotes, and drops
	 * empty pieces. For example, " '12', 7 ,," gives ["12","7"], and null gives an empty list.
	 */
	private static List splitIds(String ids){
		List list = new ArrayList();
		if(ids != null){
			String[] parts = ids.split(",");
			for(int i = 0; i < parts.length; i++){
				String id = parts[i].trim();
				if(id.length() >= 2 && id.startsWith("'") && id.endsWith("'")){
					id = id.substring(1, id.length() - 1).trim();
				}
				if(id.length() > 0){
					list.add(id);
				}
			}
		}
		return list;
	}

	/**
	 * For 3 it returns "?,?,?". For 0 it returns "null", so "in(null)" stays valid SQL and matches
	 * nothing.
	 */
	private static String placeholders(int count){
		if(count == 0){
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < count; i++){
			if(i > 0){
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * An empty string selects every eligible user in the domain; any other value is treated as a
	 * list of emp ids. A null value takes the id branch with no ids, reads no rows, and returns
	 * true.
	 */
	public boolean SyncUser(String syncUsers){
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;

		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		//查询人员
		try {
			
		    List userList=new ArrayList();
			List user =null;
			List syncUserIds = splitIds(syncUsers);
			String Sql1 = "";
			if(!"".equals(syncUsers)){
				// Rows are ordered by org path, duty level, order code, name and id, so users are
				// added in that sequence.
				Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty,emp.userPassword,orguser.ORG_ID,emp.empdutylevel   from org_employee emp,org_organization_user orguser,org_organization organization " +
					"where emp.EMP_ID=orguser.EMP_ID and orguser.ORG_ID=organization.ORG_ID and emp.userIsDeleted=0 and emp.useraccounts is not null " +
					"and emp.useraccounts<>'admin'  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id=" + domainId + " and emp.emp_id in ("+placeholders(syncUserIds.size())+")" +
					" order by organization.orgIdString,emp.EMPDUTYLEVEL,emp.USERORDERCODE,emp.EMPNAME,emp.EMP_ID";
				
			}
			else{
				Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty,emp.userPassword,orguser.ORG_ID,emp.empdutylevel   from org_employee emp,org_organization_user orguser,org_organization organization " +
						"where emp.EMP_ID=orguser.EMP_ID and orguser.ORG_ID=organization.ORG_ID and emp.userIsDeleted=0 and emp.useraccounts is not null " +
						"and emp.useraccounts<>'admin'  and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id=" + domainId +
						" order by organization.orgIdString,emp.EMPDUTYLEVEL,emp.USERORDERCODE,emp.EMPNAME,emp.EMP_ID";
				
			}
			stmt1 = conn.prepareStatement(Sql1);
			// Values are bound only for the filtered query, because the unfiltered one has no
			// parameters.
			if(!"".equals(syncUsers)){
				for(int i = 0; i < syncUserIds.size(); i++){
					stmt1.setString(i + 1, (String) syncUserIds.get(i));
				}
			}
			rs1 = stmt1.executeQuery();
			String empSex="";
			while(rs1.next()) {
				user = new ArrayList();
				user.add(rs1.getString(1));
				user.add(rs1.getString(2));
				empSex = rs1.getString(3);
				if ("1".equals(empSex)) 
					empSex = "2";
				else 
					empSex = "1";
				user.add(empSex);
				// The same cleanup as in Sync: SQL NULL or the text "null" becomes "" for email,
				// mobile and duty.
				user.add(rs1.getString(4)==null || "null".equals(rs1.getString(4)) ? "" : rs1.getString(4));
				user.add(rs1.getString(5)==null || "null".equals(rs1.getString(5)) ? "" : rs1.getString(5));
				user.add(rs1.getString(6)==null || "null".equals(rs1.getString(6)) ? "" : rs1.getString(6));
				user.add(rs1.getString(7));
				user.add(rs1.getString(8));
				user.add(rs1.getString(9));
				userList.add(user);
			}
			rs1.close();
			conn.close();
					        			
			// The same push as in Sync, except that a remote failure here goes to the outer catch
			// and the method returns false.
			if(userList!=null){       
				OpenUser openuser = null;
				OpenUserInfo openuserinfo = null;
				Integer uid = null;
				for(int i=0;i < userList.size(); i++){
					user = (List) userList.get(i);
					openuser = new OpenUser();
					openuser.setName(user.get(0) + "");
					openuser.setNick(user.get(1) + "");
					openuser.setSex(Integer.parseInt(user.get(2) + ""));
					openuser.setSpell(user.get(0) + "");
					openuser.setEmail(user.get(3) + "");
					openuser.setMobile(user.get(4) + "");
					openuser.setPrimaryDid(CorpId);
					openuser.setPrimaryGid(user.get(7) + "");
					uid = coCallMisClient.modifyDeptMethod().addUser(openuser,"888888", false);
					openuserinfo = new OpenUserInfo();
					openuserinfo.setUid(uid);// 设置用户uid
					openuserinfo.setDuty((user.get(5)) + "");// 设置用户职务
					coCallMisClient.modifyDeptMethod().updateUserInfo(openuserinfo);
				}
			}
			res = true;
					
		} catch (Exception ex) {
			try {
				if(conn != null) 
					conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
		return res;
	}

	
	/**
	 * 修改用户
	 * @param userId
	 * @return
	 */
	public boolean updateUser(String userId){
		
		// Reads one employee by emp_id and pushes that employee's base and work fields onto the
		// matching remote user. The remote calls lie outside any try, so their exceptions reach
		// the caller.
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;

		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		// These fields start as "" and keep that value if no row matches.
		String account="";
		String newRealName="";
		String newSex="";
		String md5Pwd="";
		String duty="";
		String newEmail="";
		String newMobile="";
		String newDepartID="";
		String empdutylevel="";

		try {
			
			String Sql1 = "";
			if(!"".equals(userId)){
				Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty,emp.userPassword,orguser.ORG_ID,emp.empdutylevel   from org_employee emp,org_organization_user orguser " +
						" where emp.EMP_ID=orguser.EMP_ID and emp.emp_id = ?";
				
			}
			
			stmt1 = conn.prepareStatement(Sql1);
			stmt1.setString(1, userId);
			rs1 = stmt1.executeQuery();

			// With several organization links, the last row read wins for the department id.
			while(rs1.next()){
				account=rs1.getString(1);
				newRealName=rs1.getString(2);
				newSex=rs1.getString(3);
				md5Pwd=rs1.getString(7);
				duty=rs1.getString(6);
				newEmail=rs1.getString(4);
				newMobile=rs1.getString(5);
				newDepartID=rs1.getString(8);
				empdutylevel=rs1.getString(9);
				// The same sex remap as in Sync, applied only inside the loop. If no row matched,
				// newSex stays "" and the parseInt below throws NumberFormatException to the
				// caller.
				if ("1".equals(newSex)) 
					newSex = "2";
				else 
					newSex = "1";
			   
			}
		
			rs1.close();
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
		//根据账号获取CoCall中的用户信息
		OpenUserInfo info = coCallMisClient.readDeptMethod().getUserInfo(account);
		
		OpenUser openuser = new OpenUser();
		openuser = new OpenUser();
		//修改基本资料
		openuser.setUid(info.getUid());
        openuser.setNick(newRealName);
        openuser.setSex(Integer.parseInt(newSex));
        openuser.setSpell(account);
        openuser.setEmail(newEmail);
        openuser.setMobile(newMobile);
        openuser.setPrimaryDid(CorpId);
        openuser.setPrimaryGid(newDepartID);
        // Only the uid, nick, sex, spell, email, mobile, did and gid are set on this object before
        // it is sent.
        coCallMisClient.modifyDeptMethod().updateUser(openuser);

      //修改工作资料
        OpenUserInfo openuserinfo = new OpenUserInfo();
        openuserinfo.setUid(info.getUid());//设置用户uid
        openuserinfo.setDuty(duty);//设置用户职务
        coCallMisClient.modifyDeptMethod().updateUserInfo(openuserinfo);

        res = true;

		return res;
	}

	/**
	 * Looks up the account of each emp id and deletes the remote user with that account. Database
	 * errors are only printed, and the method returns true whenever it finishes without throwing.
	 */
	public boolean deleteUser(String[] userIds){
		boolean res = false;
		
		String whereSql = " ";
		
		if(userIds != null) {
			// Starting from the always-false "1!=1" lets each id add an " or emp_id=?" uniformly.
			// For example, two ids give " (1!=1  or emp_id=? or emp_id=?) ", and an empty array
			// matches no row.
			whereSql = " (1!=1 ";
			for(int i = 0; i < userIds.length; i++){
				whereSql += " or emp_id=?";
			}
			whereSql += ") ";
		}

		Connection conn = null;
		ResultSet rs = null;
		
		try{
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup(lookupset);
			conn = ds.getConnection();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{

			//查询账号
			String Sql="select userAccounts from org_employee where " + whereSql;
			PreparedStatement stmt = conn.prepareStatement(Sql);
			if(userIds != null) {
				for(int i = 0; i < userIds.length; i++){
					stmt.setString(i + 1, userIds[i]);
				}
			}
			rs = stmt.executeQuery();
	
			while(rs.next()){
				// One delUser call is made per account found; ids with no row are skipped without
				// notice.
				coCallMisClient.modifyDeptMethod().delUser(rs.getString(1));
			}

			rs.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally
		{
			// Runs on both paths, so the connection opened above is closed after the deletes; an
			// SQLException from the close itself is discarded.
			try{ conn.close(); } catch( SQLException sqle ) { }
		}
		res = true;
		return res;
	}
	
	
	
	/**
	 * 修改组织
	 * @param orgId
	 * @return
	 */
	public boolean updateDept(String orgId){
		
		// Reads one department and resends its name, parent and order code with updateGroup only.
		// If no row is found, orgordercode stays "" and parseInt throws NumberFormatException to
		// the caller.
		boolean res = false;
		
		// 声明Connection
		Connection conn = null;
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;

		try {
			
	      Context ctx = new InitialContext();	
	      DataSource ds = (DataSource) ctx.lookup(lookupset);
	      conn = ds.getConnection();
	     
		} catch (Exception e) { 
			e.printStackTrace();

		} 
		String orgParentOrgId="";
		String orgname="";
		String orgordercode="";
		

		try {
			
			String Sql1 = "select org_id,orgParentOrgId,orgname,orgordercode from org_organization where org_id=?";
			
			stmt1 = conn.prepareStatement(Sql1);
			stmt1.setString(1, orgId);
			rs1 = stmt1.executeQuery();

			if (rs1.next())
			{
				orgParentOrgId = rs1.getString(2);
				orgname = rs1.getString(3);
				orgordercode = rs1.getString(4);
			}
		
			rs1.close();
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
		
		
		OpenGroup opengroup = new OpenGroup();
		//修改基本资料
		opengroup.setGid(orgId);
		opengroup.setNick(orgname);
		// A parent id of "0" sends null as the parent, matching how the sync methods place
		// top-level groups.
		if ("0".equals(orgParentOrgId))
			coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,null, Integer.parseInt(orgordercode));
		else 
			coCallMisClient.modifyDeptMethod().updateGroup(opengroup,CorpId,orgParentOrgId, Integer.parseInt(orgordercode));      

        res = true;

		return res;
	}

	/**
	 * Calls delGroup once per id, with no database read; a null array makes no calls. Remote
	 * exceptions reach the caller.
	 */
	public boolean deleteDept(String[] deptIds){
		boolean res = false;
		if(deptIds != null) {
			for(int i = 0; i < deptIds.length; i++){
				coCallMisClient.modifyDeptMethod().delGroup(CorpId,deptIds[i]);
			}
		}
		
		res = true;
		return res;
	}

	/**
	 * 工作提醒(多个人用逗号连起来)
	 * @param receiverAccounts
	 * @param title
	 * @param text
	 * @return
	 */
	public boolean sendNotify(String receiverAccounts,String title,String text){
		// Sends a type 0 message. The account list is split on commas without trimming, so "a,b"
		// adds two receivers and " b" keeps its leading space. Each receiver is paired with
		// InterfaceId. Null receivers return false without any call; otherwise the send's own
		// result is returned.
		boolean res = false;
		
		if (receiverAccounts != null) {
			String[] acc = receiverAccounts.split(",");
			OpenMisMessage mm = new OpenMisMessage();
			mm.setType(0);
			mm.setTitle(title);
			mm.setText(text);
			for (int i = 0; i < acc.length; i++) {
				mm.addReceiver(acc[i], InterfaceId);
			}
			// 发送消息
			res = coCallMisClient.misDealMethod().sendMisMessage(mm);
			return res;
		}else{
			return res;
		}
	}
	/**
	 * 链接通知
	 * @param receiverAccounts
	 * @param title
	 * @param text
	 * @param url
	 * @return
	 */
	public boolean sendNotify(String receiverAccounts, String title, String text, String url){
		// Logs every argument at debug level before sending.
		logger.debug("----------------cocall---sendNotify------------------");
		logger.debug("receiverAccounts："+receiverAccounts);
		logger.debug("title："+title);
		logger.debug("text："+text);
		logger.debug("url："+url);
		logger.debug("InterfaceId："+InterfaceId);
		
		boolean res = false;
		
		if (receiverAccounts != null) {
			OpenMisMessage mm = new OpenMisMessage();
			// A type 1 message carries the url. Unlike the other overload, receiverAccounts is
			// added whole as a single receiver, not split on commas.
			mm.setType(1);
			mm.setTitle(title);
			mm.setText(text);
			mm.addReceiver(receiverAccounts, InterfaceId);	
			mm.setUrl(url);
			res = coCallMisClient.misDealMethod().sendMisMessage(mm);
		}
		return res;
	}
	
}
