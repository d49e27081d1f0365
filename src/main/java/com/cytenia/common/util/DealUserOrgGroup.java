/*
 * Expands a mixed selection of users, groups and organisations into one comma-separated list of
 * employee ids, and can then map those ids to account names. The constructor does the expansion
 * straight away through getUserByGroup and getUserByOrg. getUraccounts later turns the stored list
 * into an IN condition and reads org_employee. Lookup errors are swallowed, so a failed lookup
 * adds fewer ids instead of throwing.
 */
package com.cytenia.common.util;

import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

public class DealUserOrgGroup {
	
	private String userIds;
	private String alluseraccounts;
	private String userIdStr;
	
	public DealUserOrgGroup (String userIds) {
		this.userIds = userIds;
		ConversionString con = new ConversionString(userIds);
		userIdStr = con.getUserIdString()+",";
		userIdStr += getUserByGroup(con.getGroupIdString())+",";
		userIdStr += getUserByOrg(con.getOrgIdString());

		// Two passes collapse runs of up to four commas left by empty parts. Example: "5," + "" +
		// "," + "7,8," gives "5,,7,8,", then "5,7,8,", and after edge trimming "5,7,8". Duplicates
		// across sources are kept.
		userIdStr=userIdStr.replaceAll(",,", ",").replaceAll(",,", ",");
		while(userIdStr.startsWith(",")){
			userIdStr=userIdStr.substring(1);			
		}
		while(userIdStr.endsWith(",")){
			userIdStr=userIdStr.substring(0,userIdStr.length()-1);			
		}		
	}	
	
	/**
	 * Builds "sqlName in (...)" from a comma list, using -1 as a filler entry ('-1' unless type is
	 * "int"). Lists over 999 entries are split into OR-ed IN groups that start at indexes 1, 999,
	 * 1997 and so on. The first group holds only item 0, and each later group holds up to 998
	 * items plus two fillers.
	 */
	public String dealLongStrIn(String sqlName, String sql,String type){
		String fu1 = "'-1'";
		if(type.equals("int")){
			fu1 = "-1";
		}
		String returnValue =sqlName+"  in ("+fu1+") " ;
		String[] sqlArr = sql.split(",");
		// Reached only when sql consists of commas alone, because split drops trailing empty
		// strings.
		if(sqlArr.length<1){

			
			return sqlName+" in ( "+fu1+")";
		}
		if(sqlArr.length>999){
			returnValue =" ( "+ sqlName+" in ("+fu1+"," ;

			for(int i=0;i<sqlArr.length;i++){
				if(i%998==1){					
					returnValue +=fu1+") or "+sqlName+" in ( "+fu1+","+sqlArr[i]+",";
			}else{
				returnValue +=sqlArr[i]+",";
			}
		}
		returnValue +=fu1+"))";		
	}else{
		returnValue =sqlName+" in ("+sql+")";
		}	
		
		return returnValue;
		
	}
    		
	public String getUserIdStr() {
		return userIdStr;
	}
	public String getUraccounts() {
		DataSource ds=null;
		  Connection conn=null;
		  Statement stmt=null;
		  ResultSet rs=null;
		try{
			DataSourceBase dsource=new DataSourceBase();
			ds=dsource.getDataSource();
	        conn=ds.getConnection();
	        stmt=conn.createStatement();
			String sqlin ="";
	        // An empty or non-numeric id makes toIdList throw. The catch below then leaves the
	        // method returning the previously stored value, which is null on the first call.
	        sqlin=dealLongStrIn("emp_id", toIdList(userIdStr), "int");
	    	rs=stmt.executeQuery("select useraccounts from org_employee where "+sqlin);    	
	    	
	    	StringBuffer allUserIdBuffer=new StringBuffer();
	    	allUserIdBuffer=new StringBuffer();
	    	while(rs.next()){		    			    		
	      		allUserIdBuffer.append(rs.getString(1)).append(",");
	    	}
	    	rs.next();
	    	stmt.close();
	    	conn.close();
	    	if(allUserIdBuffer.length()>1){
	    		allUserIdBuffer= allUserIdBuffer.deleteCharAt(allUserIdBuffer.length()-1);
	    	}
	    	alluseraccounts=allUserIdBuffer.toString();
	    	
	    	
	        
		}catch(Exception ex){
			ex.printStackTrace();
		}finally {
			if (rs != null) {
				try {
					rs.close();				
				} catch (SQLException e) {				
				}			
			}			
			if (stmt != null) {
				try {
					stmt.close();				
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
		return alluseraccounts;
	}
	
	
	
	/**
	 * 由机构得到操作人
	 * @param orgIdStr
	 * @return
	 */
	public String getUserByOrg(String orgIdStr){
		String orgIds = "";
		if(orgIdStr==null||orgIdStr.length()<1){
			return orgIds;
		}
		String[] orgIdArr = orgIdStr.split(",");
		DbOpt dbopt=null;
		ResultSet rs=null;
		try
		{
			 dbopt = new DbOpt();
			 for(int i=0;i<orgIdArr.length;i++){
				 // Each organisation's ORGIDSTRING is then matched, as a substring, against every
				 // organisation's ORGIDSTRING.
				 String orgCode = dbopt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+Long.parseLong(orgIdArr[i].trim()));
				 if(orgCode!=null){
					 orgCode = orgCode.replaceAll("'", "''");
				 }
				 rs = dbopt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%"+orgCode+"%')");
			 
				 if(rs!=null)
				 {
					 while(rs.next())
			         {
						 Object empId = rs.getObject(1);
						 // The leading comma makes the test match whole ids only: with "12,3,"
						 // collected, id 2 is not found in ",12,3," and is added.
						 if(empId!=null&&(","+orgIds).indexOf(","+empId.toString()+",")<0)
						 {
							orgIds += empId.toString()+","; 
						 }
					 }
					 rs.close();
				 }
			 }
			 dbopt.close();			 
		}
		catch(Exception e)
		{
			
		}finally {
			try {
					dbopt.close();
			}
			catch (SQLException e) {				
			}
		}
		return orgIds;
	}
	
	/**
	 * 由组得到人
	 * @param groupIdStr
	 * @return
	 */
	public String getUserByGroup(String groupIdStr){
		String userStr = "";
		if(groupIdStr==null||groupIdStr.length()<1){
			return userStr;
		}
		String[] groupIdArr = groupIdStr.split(",");
		DbOpt dbopt=null;
		try
		{
			 dbopt = new DbOpt();
			 for(int i=0;i<groupIdArr.length;i++){
				 String empIdStr=dbopt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+Long.parseLong(groupIdArr[i].trim()));
				 if(empIdStr!=null&&empIdStr.length()>1){
					 userStr += empIdStr;	
				 }
			 }

			 dbopt.close();			 
		}
		catch(Exception e)
		{
			
		}finally {
			try {
					dbopt.close();
			}
			catch (SQLException e) {				
			}
		}	
		if(userStr!=null&&userStr.length()>1){
			// Drops the first and last character of the joined text and turns "$$" into commas.
			// For example, "$5$$7$" followed by "$9$" becomes "5,7,9".
			userStr=userStr.substring(1,userStr.length()-1).replace("$$", ",");
		}
		return userStr;
	}

	/**
	 * Rebuilds the list from parsed longs, so only numbers reach the SQL. An empty or malformed
	 * entry throws NumberFormatException.
	 */
	public static String toIdList(String ids) {
		String[] idArr = ids.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < idArr.length; i++) {
			if (i > 0) {
				buf.append(",");
			}
			buf.append(Long.parseLong(idArr[i].trim()));
		}
		return buf.toString();
	}

}
