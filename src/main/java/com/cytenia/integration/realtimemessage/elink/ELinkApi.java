/*
 * Copies departments and employees from the local organization tables to a remote directory and
 * messaging service reached through a web-service stub, and forwards logins, edits, deletions,
 * notices and password changes to it. Each public method builds a fresh stub from the Server URL,
 * so no connection is shared between calls. The methods backed by the database read every needed
 * row into in-memory lists, close the connection, and only then make the remote calls row by row.
 * Most errors are printed and turned into a false or null result rather than thrown, although a
 * malformed Server URL is thrown from several methods.
 */
package com.cytenia.integration.realtimemessage.elink;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.ConfigReader;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.rpc.ServiceException;

import net.extsoft.webservice.GenericImpl;
import net.extsoft.webservice.GenericImplService;
import net.extsoft.webservice.GenericImplServiceLocator;

/**
 * ELINK服务端对接使用API
 *
 */
public class ELinkApi {
	/**
	 * JNDI name of the data source that only the full Sync uses; every other method that reads the
	 * database gets its connection from DataSourceBase instead.
	 */
	private String lookupset = ConfigReader.DATABASE_LOOKUPSET;
	/**
	 * Domain filter joined as literal text into the organization and employee queries of Sync and
	 * SyncUser, and into the three-argument SyncDept, so only rows with domain_id 0 are read.
	 */
	private String domainId = "0";
	/**
	 * 登录验证
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param userName
	 * @throws MalformedURLException
	 */
	public boolean isLogin(String Server, String port, String domainName, String userName) throws MalformedURLException{
		// Asks the remote service whether userName is logged in under domainName. The result stays
		// false when the stub cannot be created or the remote call fails, so false does not tell
		// "not logged in" apart from "unreachable".
		GenericImplService service = null;
		GenericImpl generic = null;
		boolean ret = false;
		try {        
			// A malformed Server string throws MalformedURLException out of the method, because
			// only ServiceException is caught here; that case leaves generic null and skips the
			// remote call.
			URL address = new URL(Server);		
	        service = new GenericImplServiceLocator();                  	              
            generic = null;            
            generic = service.getGeneric(address);
		} catch (ServiceException e) {
			e.printStackTrace();
		}                  
		if(generic != null){
            try {
				ret = generic.isLogin(domainName, userName);				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return ret;
	}
	/**
	 * 全量数据同步,返回结果true为成功或false为失败
	 * @param Server
	 * @param port
	 * @param domainName
	 */
	public boolean Sync(String Server, String port, String domainName) throws MalformedURLException {
       //返回结果
       boolean flag = false;
       // Full push of departments and then users. All rows are gathered first and the connection
       // is closed before any remote call, so a slow remote service never holds a database
       // connection.
       Connection conn = null;
       Statement stmt = null;
       ResultSet rs = null;
       Statement stmt1 = null;
       ResultSet rs1 = null;
       try {
           Context ctx = new InitialContext();
           // Unlike the other methods, this one resolves its pool through JNDI using lookupset. On
           // failure conn stays null, the first createStatement below throws, and the outer catch
           // returns false.
           DataSource ds = (DataSource) ctx.lookup(this.lookupset); 
           conn = ds.getConnection();
       } catch (Exception e) {       	
       	e.printStackTrace();
       }
       try {
               // 建立链接
              	stmt = conn.createStatement();
             
			   //创建部门列表
               ArrayList list = new ArrayList();             			    
                      
               //部门信息					
               rs = stmt.executeQuery("select org_id,orgParentOrgId,orgname,orgordercode "+
                       " from org_organization where orgstatus=0 and domain_id="+this.domainId+" order by orgLevel");					     
		
               // Rows arrive ordered by orgLevel, so departments are sent level by level. Each
               // entry is a four-item list in the order id, parentId, name, code, and the remote
               // call below depends on that order.
               while (rs.next()) {
            	   List _dept = new ArrayList();					
            	   _dept.add(rs.getString(1)); //id
            	   _dept.add(rs.getString(2)); //parentId
            	   _dept.add(rs.getString(3)); //name
            	   _dept.add(rs.getString(4)); //code
	    
            	   list.add(_dept);
               }
               rs.close();
               // The first statement is closed before the employee query opens a second one on the
               // same connection.
               stmt.close();

			   //创建用户列表	
               stmt1 = conn.createStatement();
               ArrayList list1 = new ArrayList();
		        
               // Selects active, undeleted employees with a non-null account that is neither
               // 'admin' nor a single space. Because of the join with org_organization_user, an
               // employee in two departments yields two rows and is sent twice.
               String  Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty," +
	        		"emp.userPassword,orguser.ORG_ID,emp.empdutylevel " +
	        		"  from org_employee emp,org_organization_user orguser "+
	        	    " where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 "+
	        	    "and emp.useraccounts is not null and emp.useraccounts<>'admin' "+
	        	    " and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="+this.domainId+" ";
            
               rs1 = stmt1.executeQuery(Sql1);
               String empSex = "";

               // Each user becomes a nine-item list: account, name, mapped sex, email, mobile,
               // duty, password, org id, duty level. The addEmployeeEx call below reads these
               // items by index.
               while (rs1.next()) {
            	   List user = new ArrayList();				
            	   user.add(rs1.getString(1)); //useraccounts
            	   user.add(rs1.getString(2)); //empName
            	   empSex = rs1.getString(3);			
            	   // Inverts the stored code: "1" becomes "0", and any other value, null included,
            	   // becomes "1". For example, a stored "2" is sent as "1".
            	   if("1".equals(empSex)){
            		   empSex = "0";
            	   }else{
            		   empSex = "1";
            	   }		
            	   user.add(empSex);
            	   // Email, mobile and duty each become "" when the column is SQL NULL or holds
            	   // the literal text "null". The other columns are stored as read.
            	   user.add((rs1.getString(4)!=null && !"null".equals(rs1.getString(4)))?rs1.getString(4):""); //empEmail						
            	   user.add((rs1.getString(5)!=null && !"null".equals(rs1.getString(5)))?rs1.getString(5):""); //empMobilePhone							
            	   user.add((rs1.getString(6)!=null && !"null".equals(rs1.getString(6)))?rs1.getString(6):""); //empDuty
            	   user.add(rs1.getString(7)); //userPassword
            	   user.add(rs1.getString(8));	 //ORG_ID  				
            	   user.add(rs1.getString(9));	 //empdutylevel 
            			             
            	   list1.add(user);
               }
               rs1.close();		
               // The connection is closed here, so everything after this line works only on the
               // lists.
               conn.close();
		
                URL address = new URL(Server);		
                GenericImplService service = new GenericImplServiceLocator();                  	              
                GenericImpl generic = null;            
                try {
					// A ServiceException leaves generic null, which skips both loops while the
					// method still reports true below.
					generic = service.getGeneric(address);
				} catch (ServiceException e1) {
					e1.printStackTrace();
				}    
                
                try{
	                // Each department call has its own try, so one rejected department does not
	                // stop the rest.
	                if(generic!=null && list!=null){//同步部门信息
	                	for(int i=0; i<list.size(); i++){
	                		List _dept = (List)list.get(i);
	                		try{
	                			// Arguments go out as id, name, parentId, code, not in list order.
	                			// Appending "" turns a null column into the text "null".
	                			generic.addDepartment(domainName, _dept.get(0)+"", _dept.get(2)+"", _dept.get(1)+"", _dept.get(3)+"");
	                		}catch(Exception err){
	                			err.printStackTrace();
	                		}                			
	                	}
					
	                	//同步用户信息
	                	if(list1!=null){
	                		int ii=0;
	                		for(int i=0; i<list1.size(); i++){
	                			List user = (List)list1.get(i);
								try{	
									// Maps list items to the call as account, name, sex, password
									// (6), duty (5), mobile (4), email (3), org id (7), duty level
									// (8). A null password or org id is sent as the text "null".
									generic.addEmployeeEx(domainName, user.get(0)+"", user.get(1)+"", user.get(2)+"", 
										user.get(6)+"", user.get(5)+"", user.get(4)+"", user.get(3)+"",
										user.get(7)+"",user.get(8)+""); 
								}catch(Exception err){
		                			err.printStackTrace();
		                		}									
							}
                			
	                		}
	                	}
                }catch(Exception e){
                	e.printStackTrace();
                }			  
		    
		 		
               // True means the local read completed. Failures of single remote calls, or an
               // unavailable stub, were only printed and still end here.
               flag = true; 
               return flag;

       } catch (Exception ex) {
    	   // Reached when a database step or the URL fails. The connection is closed if it was
    	   // opened, and the method returns false.
    	   try{
    		   if(conn!=null){
	    		   conn.close();
	    	   }
    	   }catch(Exception ee){
    		   ee.printStackTrace();
    	   }
    	   ex.printStackTrace();
       }
       return flag;
   }
	/**
	 * 同步部门数据,返回结果true为成功或false为失败
	 * @param Server
	 * @param port
	 * @param domainName
	 */
	public boolean SyncDept(String Server, String port, String domainName) {
        //返回值
        boolean flag = false; 
        // Registers domainName remotely and then sends every department of domain 0, reading
        // through DataSourceBase. The list layout and argument order match Sync.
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
                // 建立链接			
                stmt = conn.createStatement();
		
                //部门列表
                ArrayList list = new ArrayList();             			    
		       		
                //部门信息					
                rs = stmt.executeQuery("select org_id,orgParentOrgId,orgname,orgordercode "+
                 " from org_organization where orgstatus=0 and domain_id="+this.domainId+" order by orgLevel");					     
                 	
                while (rs.next()) {
                	List _dept = new ArrayList();					
                	_dept.add(rs.getString(1)); //id
                	_dept.add(rs.getString(2)); //parentId
                	_dept.add(rs.getString(3)); //name
                	_dept.add(rs.getString(4)); //code
		    
                	list.add(_dept);
                }
                rs.close();
                stmt.close();                  
		
                // The connection is closed before the stub is built, so the remote calls work only
                // from the list.
                conn.close();
		
                URL address = new URL(Server);		
                GenericImplService service = new GenericImplServiceLocator();                  	              
                GenericImpl generic = null;            
                try {
					generic = service.getGeneric(address);
				} catch (ServiceException e1) {
					e1.printStackTrace();
				}    
                try {
                	if(generic!=null && list!=null){
                		// The domain is added before any department.
                		generic.addDomain(domainName);
					
                		for(int i=0;i<list.size();i++){
                			List _dept = (List)list.get(i);
                			// There is no per-department try here. The first RemoteException ends
                			// the loop, so later departments are skipped, yet the method still
                			// returns true.
                			generic.addDepartment(domainName, _dept.get(0)+"", _dept.get(2)+"", _dept.get(1)+"", _dept.get(3)+"");
                		}
                	}
                } catch (RemoteException e) {
					e.printStackTrace();
                }

                // Only an error outside the RemoteException catch, such as a database failure or a
                // bad URL, reaches the outer catch and yields false.
                flag = true; 
                return flag;

       } catch (Exception ex) {
    	   try{
    		   if(conn!=null){
	    		   conn.close();
	    	   }
    	   }catch(Exception ee){
    		   ee.printStackTrace();
    	   }
    	   ex.printStackTrace();
       }
       return flag;			
   }
	/**
	 * 同步部门数据,返回结果true为成功或false为失败
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param syncOrgs
	 */
	public boolean SyncDept(String Server, String port, String domainName, String syncOrgs) {
        //返回值
        boolean flag = false; 
        // Sends the selected departments together with each department named in their orgidstring
        // paths. Every id found is looked up on its own and sent with its own try.
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null; 
        Statement stmt1 = null;
        ResultSet rs1 = null; 
        try {
        	DataSourceBase dsb = new DataSourceBase();
        	conn = dsb.getDataSource().getConnection();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        try {
                // 建立链接			
                stmt = conn.createStatement();
                // Both statements are opened up front and later swapped for prepared ones, so the
                // final close calls release the last statement assigned to each variable.
                stmt1 = conn.createStatement();      
		
                //部门列表
                ArrayList list = new ArrayList();             			      			    			
          		
                //部门信息
                String[] orgIds = splitIds(syncOrgs);
                // syncOrgs is a comma list. With "3, 7" the query holds "in(?,?)" and binds "3"
                // and "7". An empty string still binds one "" value, and null throws, which leads
                // to false.
                String sql = "select orgidstring from org_organization where org_id in("+placeholders(orgIds.length)+") order by orglevel ";
                PreparedStatement orgStmt = conn.prepareStatement(sql);
                bindValues(orgStmt, orgIds);
                stmt.close();
                // The plain statement is closed and the variable now holds the prepared one, so
                // the close after the loop closes orgStmt.
                stmt = orgStmt;
                rs = orgStmt.executeQuery();
                
                while(rs.next()){
                	String orgidstring = rs.getString(1);
                	// The path is split on literal '$' characters. Java drops trailing empty
                	// pieces, so "x$1$y$2$" yields ["x","1","y","2"].
                	String[] orgidstrings = orgidstring.split("\\$");
                	// Only odd positions are used as department ids. For the example above that
                	// means "1" and "2". A department on several selected paths is queried and
                	// sent once for each time it appears.
                	for(int i=1;i<orgidstrings.length;i=i+2){
                		String sql1 = "select org_id,orgParentOrgId,orgname,orgordercode from org_organization where org_id=?";
                		PreparedStatement deptStmt = conn.prepareStatement(sql1);
                		deptStmt.setString(1, orgidstrings[i]);
                		// The previous statement is closed before the new prepared one takes its
                		// place, so only the current lookup stays open.
                		stmt1.close();
                		stmt1 = deptStmt;
                		rs1 = deptStmt.executeQuery();
                		while(rs1.next()){
		                	List _dept = new ArrayList();
		                	_dept.add(rs1.getString(1)); //id
		                	_dept.add(rs1.getString(2)); //parentId
		                	_dept.add(rs1.getString(3)); //name
		                	_dept.add(rs1.getString(4)); //code
		                	list.add(_dept);                			
                		}
                		rs1.close();
                	}
                }                  	
                rs.close();
                stmt.close();      
                // Closes the last prepared lookup, or the unused plain statement if no path had an
                // odd position.
                stmt1.close();
		
                conn.close();
		
                URL address = new URL(Server);		
                GenericImplService service = new GenericImplServiceLocator();                  	              
                GenericImpl generic = null;            
                try {
					generic = service.getGeneric(address);
				} catch (ServiceException e1) {
					e1.printStackTrace();
				}    
                try {
                	if(generic!=null && list!=null){
                		for(int i=0;i<list.size();i++){
                			List _dept = (List)list.get(i);
                			try {
                				// Same argument order as Sync: id, name, parentId, code.
                				generic.addDepartment(domainName, _dept.get(0)+"", _dept.get(2)+"", _dept.get(1)+"", _dept.get(3)+"");
                    		} catch (Exception e) {
								e.printStackTrace();
                    		}
                		}
                	}
                } catch (Exception e) {
					e.printStackTrace();
                }

                // Set once the database phase and the URL succeed, whatever the single remote
                // calls returned.
                flag = true;
               
       } catch (Exception ex) {
    	   try{
    		   if(conn!=null){
	    		   conn.close();
	    	   }
    	   }catch(Exception ee){
    		   ee.printStackTrace();
    	   }
    	   ex.printStackTrace();
       }
       return flag;			
   }
	/**
	 * 同步用户数据,返回结果true为成功或false为失败
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param syncUsers
	 */
	public boolean SyncUser(String Server, String port, String domainName, String syncUsers) {
        //返回值
        boolean flag = false;
        // Sends employees of domain 0 to the remote service. An empty syncUsers sends all eligible
        // employees, and a comma list of emp_id values limits the send to those.
        Connection conn = null;
        Statement stmt1 = null;
        ResultSet rs1 = null;
        try {
        	DataSourceBase dsb = new DataSourceBase();
        	conn = dsb.getDataSource().getConnection();
        } catch (Exception e) {        	
        	e.printStackTrace();
        }
        try {
            // 建立链接			
     	   stmt1 = conn.createStatement();
            ArrayList list1 = new ArrayList();
	        
            String  Sql1 = "";
            // Only the empty string counts as "all". A null syncUsers takes the filtered branch,
            // throws in splitIds, and the method returns false.
            if(!"".equals(syncUsers)){
                Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty," +
        		"emp.userPassword,orguser.ORG_ID,emp.empdutylevel " +
        		"  from org_employee emp,org_organization_user orguser "+
        	    " where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 "+
        	    "and emp.useraccounts is not null and emp.useraccounts<>'admin' "+
        	    " and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="+this.domainId+" and emp.emp_id in ("+placeholders(splitIds(syncUsers).length)+")";
            }else{
                Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty," +
        		"emp.userPassword,orguser.ORG_ID,emp.empdutylevel " +
        		"  from org_employee emp,org_organization_user orguser "+
        	    " where emp.EMP_ID=orguser.EMP_ID and emp.userIsDeleted=0 "+
        	    "and emp.useraccounts is not null and emp.useraccounts<>'admin' "+
        	    " and emp.userisactive=1 and emp.useraccounts<>' ' and emp.domain_id="+this.domainId+" ";            	
            }
            
            // splitIds runs once for the placeholders and once for binding on the same input, so
            // the number of "?" always equals the number of bound values.
            PreparedStatement userStmt = conn.prepareStatement(Sql1);
            if(!"".equals(syncUsers)){
                bindValues(userStmt, splitIds(syncUsers));
            }
            // The unused plain statement is closed and replaced, so stmt1 now refers to the
            // statement that owns rs1.
            stmt1.close();
            stmt1 = userStmt;
            rs1 = userStmt.executeQuery();
            String empSex = "";
            
            while (rs1.next()) {
            	List user = new ArrayList();				
            	user.add(rs1.getString(1)); //useraccounts
            	user.add(rs1.getString(2)); //empName
            	empSex = rs1.getString(3);			
            	if("1".equals(empSex)){
            		empSex = "0";
            	}else{
            		empSex = "1";
            	}		
            	user.add(empSex);
            	user.add((rs1.getString(4)!=null && !"null".equals(rs1.getString(4)))?rs1.getString(4):""); //empEmail						
            	user.add((rs1.getString(5)!=null && !"null".equals(rs1.getString(5)))?rs1.getString(5):""); //empMobilePhone							
            	user.add((rs1.getString(6)!=null && !"null".equals(rs1.getString(6)))?rs1.getString(6):""); //empDuty
            	user.add(rs1.getString(7)); //userPassword
            	user.add(rs1.getString(8));	 //ORG_ID  				
            	user.add(rs1.getString(9));	 //empdutylevel 
            			             
            	list1.add(user);
            }
            rs1.close();
	        
        	conn.close();
	
	        URL address = new URL(Server);		
	        GenericImplService service = new GenericImplServiceLocator();                  	              
	        GenericImpl generic = null;            
	        try {
				generic = service.getGeneric(address);
			} catch (ServiceException e1) {
				e1.printStackTrace();
			}
			try {
                if(generic!=null && list1!=null){
                    for(int i=0; i<list1.size(); i++){
                        List user = (List)list1.get(i);
                        try {
                            // Same argument mapping as Sync: account, name, sex, password, duty,
                            // mobile, email, org id, duty level.
                            generic.addEmployeeEx(domainName, user.get(0)+"", user.get(1)+"", user.get(2)+"", user.get(6)+"", user.get(5)+"", user.get(4)+"", user.get(3)+"",user.get(7)+"",user.get(8)+"");
						} catch (Exception e) {
							e.printStackTrace();
						}                           		
                	}
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
            // True even when single addEmployeeEx calls failed, because each failure was caught
            // and printed.
            flag = true;

       } catch (Exception ex) {
    	   try{
    		   if(conn!=null){
	    		   conn.close();
	    	   }
    	   }catch(Exception ee){
    		   ee.printStackTrace();
    	   }
    	   ex.printStackTrace();
       }
       return flag;			
   }		
	/**
	 * 修改用户信息
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param userId
	 * @throws MalformedURLException
	 */
	public boolean updateUser(String Server, String port, String domainName, String userId) throws MalformedURLException {
		// Reads one employee by emp_id and sends the current values with editEmployee. Unlike the
		// sync queries, the read has no domain, deletion or activity filter.
		boolean flag = false;
		Connection conn = null;
	    Statement stmt1 = null;
	    ResultSet rs1 = null;
	    try {
	    	DataSourceBase dsb = new DataSourceBase();
	    	conn = dsb.getDataSource().getConnection();
	    } catch (Exception e) {	    		
	    	e.printStackTrace();
	    }
		String account = "";
		String newRealName = "";
		String newSex = "";
		String md5Pwd = "";
		String duty = "";
		String newEmail = "";
		String newMobile = "";
		String newDepartID = "";
		String empdutylevel="";
	    try {
	            // 建立链接			
	    	    stmt1 = conn.createStatement();
	  
	            String  Sql1 = "";
	            // The query text and its parameter are only built for a non-empty userId.
	            if(!"".equals(userId)){
	            	Sql1 = "select emp.userAccounts,emp.empName,emp.empSex,emp.empEmail,emp.empMobilePhone,emp.empDuty," +
	            		"emp.userPassword,orguser.ORG_ID,emp.empdutylevel " +
	            		"  from org_employee emp,org_organization_user orguser "+
	            	    " where emp.EMP_ID=orguser.EMP_ID and emp.emp_id = ?";
	            }
	            
	            PreparedStatement userStmt = conn.prepareStatement(Sql1);
	            if(!"".equals(userId)){
	            	userStmt.setString(1, userId);
	            }
	            stmt1.close();
	            stmt1 = userStmt;
	            rs1 = userStmt.executeQuery();
	            
	            // With several department links the loop runs once per row, and the last row's
	            // values win, including newDepartID. With no row every field stays "" and
	            // editEmployee is still called with those empty strings.
	            while (rs1.next()) {
	            	account = rs1.getString(1); //useraccounts
	            	newRealName = rs1.getString(2); //empName
	            	newSex = rs1.getString(3);			
	            	// Same sex inversion as the sync methods: "1" becomes "0", and anything else
	            	// becomes "1".
	            	if("1".equals(newSex)){
	            		newSex = "0";
	            	}else{
	            		newSex = "1";
	            	}		
	            	
	            	md5Pwd = rs1.getString(7); //userPassword
	            	duty = rs1.getString(6); //empDuty
	            	newEmail = rs1.getString(4); //empEmail
	            	newMobile = rs1.getString(5); //empMobilePhone
	            	newDepartID = rs1.getString(8);	 //ORG_ID  				
	            	empdutylevel = rs1.getString(9);	 //empdutylevel 

	            }
	            rs1.close();
		
	            conn.close();
	    } catch (Exception ex) {
	    	  try{
	    		   if(conn!=null){
		    		   conn.close();
		    	   }
	    	   }catch(Exception ee){
	    		   ee.printStackTrace();
	    	   }
	    	   ex.printStackTrace();
	    	   // A failed read returns false at once, so the remote edit is skipped.
	    	   return flag;
	    }
		//修改用户
	    URL address = new URL(Server);		
        // Null columns are passed on as null here. There is no "null"-text cleanup as in the sync
        // methods.
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {				
				// editEmployee is only reached when the database read completed.
				generic.editEmployee(domainName, account, newRealName, newSex, md5Pwd, duty, newMobile, newEmail, newDepartID, empdutylevel);
				flag = true;	
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return flag;
	}
	/**
	 * 删除用户
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param userId
	 * @throws MalformedURLException
	 */
	public boolean deleteUser(String Server, String port, String domainName, String userId) throws MalformedURLException {
		// Looks up the account names for the given emp_id list, then asks the remote service to
		// delete each account.
		boolean flag = false;
		Connection conn = null;
	    Statement stmt1 = null;
	    ResultSet rs1 = null;
	    try {
	    	DataSourceBase dsb = new DataSourceBase();
	    	conn = dsb.getDataSource().getConnection();
	    } catch (Exception e) {	    	
	    	e.printStackTrace();
	    }

		List list = new ArrayList();
	    try {
		    // 建立链接			
    	    stmt1 = conn.createStatement();
            String  Sql1 = "";
            // Placeholders and bound values come from the same splitIds input, so their counts
            // match. For example, "5,9" gives "in (?,?)".
            if(!"".equals(userId)){
            	Sql1 = "select emp.userAccounts  from org_employee emp,org_organization_user orguser "+
            	    " where emp.EMP_ID=orguser.EMP_ID and emp.emp_id in ("+placeholders(splitIds(userId).length)+")";
            }            
            PreparedStatement userStmt = conn.prepareStatement(Sql1);
            if(!"".equals(userId)){
            	bindValues(userStmt, splitIds(userId));
            }
            stmt1.close();
            stmt1 = userStmt;
            rs1 = userStmt.executeQuery();
            // The join with org_organization_user can return the same account once per department
            // link, and each copy leads to a separate delEmployee call.
            while (rs1.next()) {            	
            	list.add(rs1.getString(1));
            }
            rs1.close();	        
	        conn.close();
	    } catch (Exception ex) {
		    try{
			   if(conn!=null){
	    		   conn.close();
	    	   }
		    }catch(Exception ee){
			   ee.printStackTrace();
		    }
		    ex.printStackTrace();
		    // A failed lookup returns false before any remote delete.
		    return flag;
	    }
		//删除用户
	    URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {
            	// A RemoteException stops the loop, so accounts deleted before it stay deleted
            	// while the method returns false. An empty list returns true without any call.
            	for(int i=0;i<list.size();i++){
            		generic.delEmployee(domainName, list.get(i)+"");
            	}
            	flag = true;
				return flag;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return flag;
	}
	/**
	 * 修改部门信息
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param orgId
	 * @throws MalformedURLException
	 */
	public boolean updateDept(String Server, String port, String domainName, String orgId) throws MalformedURLException {
		// Reads one department row and sends its parent, name and code with editDepartment.
		boolean flag = false;
		Connection conn = null;
	    Statement stmt1 = null;
	    ResultSet rs1 = null;
	    try {
	    	DataSourceBase dsb = new DataSourceBase();
	    	conn = dsb.getDataSource().getConnection();
	    } catch (Exception e) {	    		
	    	e.printStackTrace();
	    }
		
		List list = new ArrayList();
	    try {
	            // 建立链接			
	    	    stmt1 = conn.createStatement();
	  
	            String  Sql1 = "";
	            if(!"".equals(orgId)){
	            	Sql1 = "select org_id,orgParentOrgId,orgname,orgordercode "+
	            	"from org_organization where org_id=?";
	            }
	            
	            // A non-empty orgId is bound as the single parameter.
	            PreparedStatement deptStmt = conn.prepareStatement(Sql1);
	            if(!"".equals(orgId)){
	            	deptStmt.setString(1, orgId);
	            }
	            stmt1.close();
	            stmt1 = deptStmt;
	            rs1 = deptStmt.executeQuery();
	            
	            while (rs1.next()) {
	            	List _dept = new ArrayList();					
	            	_dept.add(rs1.getString(1)); //id
	            	_dept.add(rs1.getString(2)); //parentId
	            	_dept.add(rs1.getString(3)); //name
	            	_dept.add(rs1.getString(4)); //code
		    
	            	list.add(_dept);
	            }
	            rs1.close();		
	            conn.close();
	    } catch (Exception ex) {
	    	   try{
	    		   if(conn!=null){
		    		   conn.close();
		    	   }
	    	   }catch(Exception ee){
	    		   ee.printStackTrace();
	    	   }
	    	   // Unlike updateUser, a failed read does not return. The list stays empty, no edit
	    	   // is sent, and the method can still return true once the stub exists.
	    	   ex.printStackTrace();
	    }
		//修改部门
	    URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {
            	for(int i=0; i<list.size(); i++){
        			List _dept = (List)list.get(i);
        			String newParentID = _dept.get(1)+"";
        			// A parent id of "0" is sent as null. Every other parent, including a null
        			// column that became "null", is passed on as text.
        			if("0".equals(newParentID)){
        				newParentID = null;
        			}
        			// The department is addressed by the orgId argument, not by the id column read
        			// back.
        			generic.editDepartment(domainName, orgId, newParentID, _dept.get(2)+"", _dept.get(3)+"");
            	}
            	flag = true;
				return flag;			
			} catch (RemoteException e) {				
				e.printStackTrace();
			}
        }
		return flag;
	}
	/**
	 * 删除部门
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param orgId
	 * @throws MalformedURLException
	 */
	public boolean deleteDept(String Server, String port, String domainName, String[] orgId) throws MalformedURLException {
		boolean flag = false;
	    URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {
            	// Deletes by the given ids directly, with no database read. The first
            	// RemoteException stops the loop and gives false, while a null array throws out of
            	// the method.
            	for(int i=0; i<orgId.length; i++){
            		generic.delDepartment(domainName, orgId[i]);
            	}
            	flag = true;
				return flag;			
			} catch (RemoteException e) {				
				e.printStackTrace();
			}
        }
		return flag;
	}
	
	//发送提醒
	public void sendNotify(String Server, String port, String domainName, String receivers,
			String title, String text) throws MalformedURLException {
		        
		// Plain split with no trimming, unlike splitIds, so "a, b" sends " b" with its leading
		// space as a receiver name.
		String[] receiverss = receivers.split(",");

		URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;        
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {				
			e1.printStackTrace();
		}
		
        try {	        	
			if(generic!=null && receiverss!=null){
			    for(int i=0; i<receiverss.length; i++){		
			    	// Each receiver is checked for existence first, so unknown names are skipped
			    	// without error. A RemoteException ends the loop for the remaining receivers.
			    	if(generic.existEmployee(domainName, receiverss[i])){
			       		generic.sendSystemMessage(domainName, receiverss[i], title, text, "0", "1");
			    	}
		    	}
			}				
		} catch (RemoteException e) {
			e.printStackTrace();
		}  
	}   
	/**
	 * 修改密码
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param account
	 * @param md5Pwd
	 * @throws MalformedURLException
	 */
	public boolean modPwd(String Server, String port, String domainName, String account, String md5Pwd) throws MalformedURLException {
		// Changes only the password of account. It returns true once editEmployee returns without
		// a RemoteException.
		boolean flag = false;		
	    URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {				
				// null is passed for every field except account and md5Pwd.
				generic.editEmployee(domainName, account, null, null, md5Pwd, null, null, null, null, null);
				flag = true;	
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return flag;
	}
	/**
	 * 获得所有在线人员
	 * @param Server
	 * @param port
	 * @throws MalformedURLException
	 */
	public String[] getAllLoginUser(String Server, String port) throws MalformedURLException {
		// Returns the remote list of logged-in users, or null when the stub cannot be created or
		// the call fails.
		String[] res = null;		
	  
		URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;            
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			e1.printStackTrace();
		}
		if(generic!=null){
            try {            	
				res = generic.getAllLoginUser();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return res;
	}
	
	/**
	 * 禁用/启用某个人员,返回结果true为成功或false为失败
	 * @param Server
	 * @param port
	 * @param domainName
	 * @param userName
	 * @param disable
	 */
	public boolean disableEmployee(String Server, String port, String domainName, String userName, boolean disable) throws MalformedURLException{
		// Passes the disable flag through and returns the remote result. It stays false when the
		// stub cannot be created or the call fails.
		URL address = new URL(Server);		
        GenericImplService service = new GenericImplServiceLocator();                  	              
        GenericImpl generic = null;
        boolean result = false;
        try {
			generic = service.getGeneric(address);
		} catch (ServiceException e1) {
			
			e1.printStackTrace();
		}
		if(generic!=null){
            try {            	
				result = generic.disableEmployee(domainName, userName, disable);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
		return result;
	}
	/**
	 * Splits on commas and trims each piece. For example, "1, 2,3" gives ["1","2","3"]. Java drops
	 * trailing empty pieces, so "1,2," gives two items, and "" gives one empty item.
	 */
	private static String[] splitIds(String ids) {
		String[] values = ids.split(",");
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i].trim();
		}
		return values;
	}
	/**
	 * Builds a comma-joined list of "?" marks. A count of 3 gives "?,?,?", and 0 gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	/**
	 * JDBC parameters are 1-based, so values[0] binds to parameter 1.
	 */
	private static void bindValues(PreparedStatement ps, String[] values) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
	}
	/**
	 * Hashes the bytes of origin in the platform default charset and returns the digest as 32
	 * uppercase hex characters. Any exception is swallowed: a null origin gives null, and a
	 * failure after the copy returns the unhashed text.
	 */
	private static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        }catch (Exception ex){
        }
        return resultString;
    }
	/**
	 * Builds two characters per byte, so a 16-byte digest becomes 32 characters.
	 */
	private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }
	private static String byteToHexString(byte b) {
        // Java bytes are signed, so negative values are shifted into 0..255. For example, -1
        // becomes 255, which splits into 15 and 15 and gives "FF", and 10 gives "0A".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }
	
	/**
	 * Lookup table in which index n holds the uppercase hex digit for the value n, from 0 to 15.
	 */
	private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
	
}
