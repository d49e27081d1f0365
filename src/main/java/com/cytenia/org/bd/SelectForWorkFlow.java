/*
 * Builds the nodes of a selection tree of groups, organizations and users, narrows them by an
 * encoded range of preselected items, and serializes them to JSON through JsonParse. getJsonString
 * is the entry point. groupString splits the range into three quoted SQL lists. Depending on
 * whether a node code and its selectType are given, getJsonString then gathers either root nodes
 * or the children of one organization or group from the query helpers, each of which builds SQL
 * text and runs it through a new CommonBD. Rows come back as Object[] whose column positions
 * toJsonBeanList relies on, and parent/child relations between organizations are tested by
 * matching ORGIDSTRING values, read as ids separated by "$"; the only shared state is the static
 * logger.
 */
package com.cytenia.org.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.JsonBean;
import com.cytenia.common.util.JsonParse;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectForWorkFlow  {
	private static Logger logger = Logger.getLogger(SelectForWorkFlow.class.getName());

	public SelectForWorkFlow(){
		
	}
	
	
	/**
	 * Strips at most one leading and one trailing comma, so ",'a','b'" becomes "'a','b'"; an empty
	 * string comes back empty.
	 */
	public String getString(String String){
		if(String.startsWith(",")){
			String = String.substring(1,String.length());
		}
		if(String.endsWith(",")){
			
				String = String.substring(0,String.length()-1);
			
		}
		return String;
	}
	
	
	
	/**
	 * Each item in range ends with a marker: "@" for a group code, "*" for an organization code,
	 * "$" for a user account. Each kind is returned under its key as comma-separated SQL string
	 * literals, with embedded single quotes doubled.
	 */
	public Map groupString(String range){
		logger.debug("range:"+range);
	     Map reMap = new HashMap();
	     
	     String groupCodes = "";//  --组的选择
	     String orgCodes = "";//--最开始选择机构的code
	     String userAccounts = "";
	     // Doubled markers are collapsed first, then a comma is put after every marker so the
	     // string can be split on commas. The last character, which is that trailing comma when
	     // range ends with a marker, is then cut off. Example: "g1@org1**u1$u2$" becomes
	     // "g1@,org1*,u1$,u2$".
	     range = range.replaceAll("@@", "@").replaceAll("\\*\\*", "\\*")
	     .replaceAll("\\$\\$", "\\$");
	    range = range.replaceAll("@", "@,").replaceAll("\\*", "\\*,")
	    .replaceAll("\\$", "\\$,");
	    range = range.trim().equals("") ? "" :range.substring(0,range.length()-1);
	   	String[] a = range.split(",");
	   	
	   	if( a != null && a.length>0){
	   		
	   		for(int i=0;i<a.length;i++){
	   			// Skips tokens that are substrings of "@*$", such as an empty token or a bare
	   			// marker, so they add no empty literal.
	   			if( "@*$".indexOf(a[i])<0){
	   				
		   			if(a[i].endsWith("@")){
		   				// For the example above this gives groupCodes ",'g1'", orgCodes ",'org1'"
		   				// and userAccounts ",'u1','u2'"; getString later drops the leading comma.
		   				groupCodes += ",'"+a[i].substring(0,a[i].length()-1).replace("'", "''")+"'";
		   			}else if(a[i].endsWith("*")){
		   				orgCodes += ",'"+a[i].substring(0,a[i].length()-1).replace("'", "''")+"'";
		   			}else if(a[i].endsWith("$")){
		   				userAccounts += ",'"+a[i].substring(0,a[i].length()-1).replace("'", "''")+"'";
		   			}
	   			}
	   		}
	   		
	   	}
	   	
	   	groupCodes = getString(groupCodes);
	   	orgCodes = getString(orgCodes);
	   	userAccounts = getString(userAccounts);
	   	// An empty list becomes the literal '-1', so every IN (...) clause built from these values
	   	// has at least one item. getJsonString compares against "'-1'" to tell whether anything of
	   	// that kind was chosen.
	   	if(groupCodes.equals("") ){
	   		groupCodes = "'-1'";
	   	}
	   	if(orgCodes.equals("")){
	   		orgCodes = "'-1'";
	   	}
	   	if(userAccounts.equals("")){
	   		userAccounts = "'-1'";
	   	}
	   	reMap.put("groupCodes",groupCodes);// --组的选择
	   	reMap.put("orgCodes",orgCodes);//--最开始选择机构的code
	   	reMap.put("userAccounts",userAccounts);
	   	
		return reMap;
	}
	
	public String getOrgIdByOrgCode(String orgCode,String domainId){
		// The text "'0'", quotes included, maps straight to id "0" without a query;
		// getUpOrgListByOrgCodes passes the whole orgCodes string here when it equals "'0'".
		// Otherwise the raw code is quoted and matched against orgSerial in the domain, and a
		// query that throws leaves the empty-string default.
		if(orgCode.equals("'0'")) return "0";
		String sql = "select org_id from  org_organization where orgSerial='"+orgCode.replace("'", "''")+"'  and domain_id="+domainId;
		logger.debug("sql:"+sql);
		CommonBD commonBD = new CommonBD();
		String org_id = "";
		try{
			org_id = commonBD.getSingleValue(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		return org_id ;
	}
	
	/**
	 * orgCodes must already be a quoted, comma-separated list such as groupString produces. The
	 * result is one-column rows of org_id, or null if the query throws.
	 */
	public List getOrgIdListByOrgCodes(String orgCodes,String domainId){
		String  sql = "select org_id from  org_organization where orgSerial in ("+orgCodes+")  and domain_id="+domainId;
		logger.debug("sql:"+sql);
		CommonBD commonBD = new CommonBD();
		List list_org_id = null;
		try{
			 list_org_id = commonBD.getListBySQL(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		return list_org_id;
	}
	
	// 根据orgcode  取得  orgidstring
	public String getOrgIdStringByOrgCode(String orgCode,String domainId){
		// Returns the ORGIDSTRING path of one organization, or "" when the query throws.
		String sql = "select ORGIDSTRING from  org_organization where orgSerial='"+orgCode.replace("'", "''")+"'  and domain_id="+domainId;
		CommonBD commonBD = new CommonBD();
		String orgIdString = "";
		try{
			orgIdString = commonBD.getSingleValue(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		return orgIdString ;
	}
	
	
	
	// 直接下级的机构
	public List getDownOrgListByOrgCode(String userAccounts,String orgCodes,String orgCode,String domainId){
		// Returns active child organizations of orgCode as 11-column rows. Example: when called
		// from getUpOrgListByOrgCodes with orgCodes "'0'", orgCode is also "'0'", so orgId is "0"
		// and the first branch lists the organizations whose parent id is 0. In the other branch
		// the children are narrowed to those on the path of a selected organization, or of an
		// organization of one of the selected users.
		System.out.println("-----------getDownOrgListByOrgCode----------");
		String orgId = getOrgIdByOrgCode(orgCode,domainId);
		logger.debug("orgId:"+orgId);
		CommonBD commonBD = new CommonBD();
		String sql = "";
		List orgList = null;
		if(orgCodes.equals("'0'")){// 用户没有选择任何组织机构,显示所有的机构
			sql = "SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME ,org.orgNqEmpId,org.orgNqEmpName  FROM org_organization org " +
			 "WHERE org.ORGSTATUS=0  and org.ORGPARENTORGID="+orgId+"  and org.DOMAIN_ID="+domainId+" ORDER BY org.ORGIDSTRING ";
		}else{
			sql = "select org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME,org.orgNqEmpId,org.orgNqEmpName    from org_organization org WHERE org.ORGSTATUS=0 and org.ORGPARENTORGID="+orgId+"  and org.DOMAIN_ID="+domainId+"";
			String databaseType = SystemCommon.getDatabaseType();//数据库databaseType
			List orgIdString_list_1 = getOrgIdStringListByOrgCodes(orgCodes,domainId);
			List orgIdString_list_2 = getOrgIdStringListByUserAccounts(userAccounts,domainId);
			List orgIdString_list = new ArrayList();
			if(orgIdString_list_1 != null && orgIdString_list_1.size()>0){
				orgIdString_list.addAll(orgIdString_list_1);
			}
			if(orgIdString_list_2 != null && orgIdString_list_2.size()>0){
				orgIdString_list.addAll(orgIdString_list_2);
			}
			
			// Each path adds one OR term that keeps a child only when the path text starts with
			// (MySQL) or contains (DB2) the child's ORGIDSTRING. For other databases the pattern
			// is built by EZOFFICE.FN_LINKCHAR. With no paths at all, no filter is added.
			if(orgIdString_list !=null && orgIdString_list.size() > 0){
				
				sql += " and  ( ";
				  for(int m=0;m<orgIdString_list.size();m++){
					  Object[] obj = (Object[]) orgIdString_list.get(m);
					  String orgIdString = obj[0].toString();
					  if(m>0) sql += " or ";
					  
					  if(databaseType.indexOf("mysql")>=0){//如果是mysql
						  
						  sql += " '" + orgIdString +"' like concat(org.ORGIDSTRING, '%') ";
						  
					  }else if(databaseType.indexOf("db2")>=0){//如果是db2
						  
						  sql += " locate(org.ORGIDSTRING"+",'" + orgIdString +"')>0   ";
						  
					  }else{//其他数据库
						  
						  sql += " '" + orgIdString +"' like EZOFFICE.FN_LINKCHAR(org.ORGIDSTRING, '%') ";
						  
					  }
					  
					  
				  }
				
				  sql += " ) ";
			}
			
			// These are the serials of the users' own organizations without quotes, so they can be
			// compared directly with the unquoted orgCode that getJsonString passes in.
			List orgSerial_list_1 = getOrgSerialListByUserAccounts(userAccounts,domainId);

			List orgSerial_list = new ArrayList();
			
			if(orgSerial_list_1 != null ){
				for(int m=0;m<orgSerial_list_1.size();m++){
					  Object[] obj = (Object[]) orgSerial_list_1.get(m);
					  orgSerial_list.add(obj[0].toString());
				  }
			}
			// The appended 1<>1 makes the query return no children. This happens when orgCode is
			// one of the users' own organizations and getOrgRelation returns true: orgCode is not
			// selected, is not above a selected organization, and has no matching descendants.
			boolean notExist_1 = getOrgRelation(orgCodes,orgCode,domainId);//判断获取当前机构的操作所属组织机构的祖先是否存在
			if(orgSerial_list.contains(orgCode) && notExist_1){// 如果是同一树下的所属组织机构,如果父亲在子中
				 sql += " and 1<>1  ";
			}
			
			sql += " ORDER BY org.ORGIDSTRING ";
		}
		
		// A query that throws leaves orgList null; getJsonString checks for null before adding the
		// rows.
		try{
			orgList = commonBD.getListBySQL(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		return orgList;
		
	}
	
	
	
	public List getUpOrgListByOrgCodes(String userAccounts,String orgCodes,String domainId){
		// In the "'0'" case the children of parent id 0 come first. Then, for every selected
		// organization, the top organization taken from its ORGIDSTRING is appended. Duplicates
		// are left for handleListRepeat in getJsonString.
		List userUpOrgList = new ArrayList();
		if(orgCodes.equals("'0'")){// 用户没有选择任何组织机构
			userUpOrgList = getDownOrgListByOrgCode(userAccounts,orgCodes,orgCodes,domainId);
		}
		
		List orgList = null;
		List list = getOrgIdStringListByOrgCodes(orgCodes,domainId);
		if(list !=null){
			for(int i=0;i<list.size();i++){
				Object[] obj = (Object[]) list.get(i);
				orgList = getUpOrgListByOrgIdString(obj[0].toString(),domainId);
				userUpOrgList.addAll(orgList);
			}
		}
		logger.debug("getUpOrgListByOrgCodes  取数据结束:  userAccounts："+userAccounts+" orgCodes:"+orgCodes);
		return userUpOrgList;
	}
	

	/**
	 * 取得某一机构的用户列表
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public List getUserListByOrgCode(String userAccounts,String orgCodes,String orgCode,String domainId){
		// The organization's users are listed only when orgCodes is "'0'" or one of the selected
		// organizations appears in orgCode's path; otherwise an empty list is returned.
		boolean b = getOrgRelationByOrgCodeAndOrgCodes(orgCodes,orgCode,domainId);// 机构最前和后一机构存在上级关系,true为存在上级关系
		if(!b){
			List not_user_list = new ArrayList();
			return not_user_list;
		}
			
		// User rows have 10 columns with orgnamestring last, which toJsonBeanList reads at index
		// 9.
		String sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5,o.orgnamestring  from org_organization o,org_organization_user ou ,org_employee oe "+ 
					 " where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id "+
	                 " and o.org_id=ou.org_id and o.domain_id = "+domainId+" and o.orgSerial='"+ orgCode.replace("'", "''")+"'"+
	                 " order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME ";
			// By default every active, non-deleted user attached to orgCode is listed. The list is
			// restricted to the selected accounts only when orgCode shares a top organization with
			// one of the selected users' organizations and getOrgRelationByOrgCode returns true.
			boolean b1 = getOrgRelationByUserAccounts(userAccounts,orgCode,domainId);//获取所属组织机构的祖先是否存在
			boolean b2 = getOrgRelationByOrgCode(orgCodes,orgCode,domainId);// 获取当前机构的操作所属组织机构的祖先是否存在
			
			if(b1 && b2){ // 如果是同一树下的所属组织机构,那么显示的用户也加上权限
				sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5 ,o.orgnamestring from org_organization o,org_organization_user ou ,org_employee oe "+ 
				" where oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id "+
				" and o.org_id=ou.org_id and o.domain_id = "+domainId+" and o.orgSerial='"+ orgCode.replace("'", "''")+"'"+
				" and oe.userAccounts in("+userAccounts+")  order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME "; 
			}
			
			
		CommonBD commonBD = new CommonBD();
		List userList = null;
		try{
			userList = commonBD.getListBySQL(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		
		return userList;
	}

	
	/**
	 * 机构最前和后一机构存在上级关系,true为存在
	 * @param orgCodes
	 * @param orgCode
	 * @param domainId
	 * @return
	 */
	public boolean getOrgRelationByOrgCodeAndOrgCodes(String orgCodes,String orgCode,String domainId){
		List list_orgId = null;
		boolean b = false;
	
		// "'0'" short-circuits to true without any query.
		if(orgCodes.equals("'0'")) { //说明上级选择了全网
			b = true;
			return b;
		}
		
	    list_orgId = getOrgIdListByOrgCodes(orgCodes,domainId);
	    String orgidstring = getOrgIdStringByOrgCode(orgCode,domainId);
	    // The loop scans every selected id, and one match is enough. Example: with orgCodes "'A'"
	    // whose org_id is 12, an orgCode whose ORGIDSTRING contains "$12$" yields true.
	    if(list_orgId!= null){
			for(int i=0;i<list_orgId.size();i++){
				Object[] obj = (Object[]) list_orgId.get(i);
				if(orgidstring.indexOf("$"+obj[0]+"$")>=0){
					b = true;
				}
			}
			
			return b;
		}else return b;
		
}
		
	// 根据用户名所属机构和当前机构判断是否属于同一顶级机构
		
		public boolean getOrgRelationByUserAccounts(String userAccounts,String orgCode,String domainId){
			// Collects the top organization id of each organization of the selected users, then
			// compares it with the top id of orgCode. Example: a path "x$12$34$" loses everything
			// through the first "$", leaving "12$34$", and the top id is "12".
			List orgIdStringList =  getOrgIdStringListByUserAccounts(userAccounts, domainId);
			List top_orgId_list = new ArrayList();
			if(orgIdStringList!=null){
				for(int i=0;i<orgIdStringList.size();i++){
					Object[] obj = (Object[]) orgIdStringList.get(i);
					String  orgidstring = obj[0].toString();
					  orgidstring = orgidstring.substring(orgidstring.indexOf("$")+1,orgidstring.length());//除去首orgId
					String top_orgId = orgidstring.substring(0,orgidstring.indexOf("$"));
					top_orgId_list.add(top_orgId);
				}
			}
			
			// orgCode is wrapped in quotes because getOrgIdStringListByOrgCodes takes an IN list.
			// The get(0) below requires the code to match at least one organization in the domain.
			orgCode = "'"+orgCode.replace("'", "''")+"'";
			orgIdStringList =  getOrgIdStringListByOrgCodes(orgCode, domainId);
			Object[] obj = (Object[]) orgIdStringList.get(0);
			String orgIdString = obj[0].toString();
			orgIdString =  orgIdString.substring(orgIdString.indexOf("$")+1,orgIdString.length());//除去首orgId
			String org_top_orgId = orgIdString.substring(0,orgIdString.indexOf("$"));
			
			
			if(top_orgId_list.contains(org_top_orgId)){
				return true;
			}
			return false;
		}
		
	// 根据orgcodes 和当前机构判断是否有上下级关系
	
	public boolean getOrgRelationByOrgCode(String orgCodes,String orgCode,String domainId){
		
		// Returns false at once when orgCode already appears, quoted, in orgCodes; this is a plain
		// substring test on the list text.
		if(orgCodes.indexOf("'"+orgCode+"'") >= 0) return false;
		
		List orgIdString_list = getOrgIdStringListByOrgCodes(orgCodes,domainId);
		
		String org_id = getOrgIdByOrgCode(orgCode,domainId);
		
		String sql_down = "select count(o.org_id) from org_organization o ";// 直接下级
		
		
		// Each selected path adds a term matching organizations whose ORGIDSTRING starts with that
		// path and contains orgCode's id followed by "$" somewhere after it, that is, orgCode
		// itself or organizations beneath it inside a selected branch. With no selected paths the
		// count has no WHERE clause and covers every organization.
		if(orgIdString_list != null && orgIdString_list.size()>0){
			  
			sql_down += " where "; 
			  
		     for(int m=0;m<orgIdString_list.size();m++){
				  
				  Object[] obj = (Object[]) orgIdString_list.get(m);
				  String orgIdString = obj[0].toString();
				  if(m>0) sql_down += " or " ;
				  sql_down += " o.orgidstring like '"+orgIdString+"%"+ org_id+"$%'  ";
			 }
			
		 }
		
		
		CommonBD commonBD = new CommonBD();
		try{
			String num_down = commonBD.getSingleValue(sql_down);
			
			// A count of zero, an empty value or null means true, and any other count means false.
			// A query that throws falls through to true at the end.
			if(num_down == null || num_down.equals("0") || num_down.equals("")){ // 下级子机构没有，则可以被选择
				return true;
			}
			else{
				
			    return false;
				
			}
		}catch(Exception ex3){
			ex3.printStackTrace();
		}
		return true;
	}
	
	
// 根据orgcodes 和当前机构判断是否有上下级关系
	
	public boolean getOrgRelation(String orgCodes,String orgCode,String domainId){
		
		// Runs the same test as getOrgRelationByOrgCode, with one more early false. When orgCode's
		// id, wrapped in "$", appears past the first character of a selected organization's path,
		// orgCode lies above that organization and the count query is skipped.
		if(orgCodes.indexOf("'"+orgCode+"'") >= 0) return false;
		
		List orgIdString_list = getOrgIdStringListByOrgCodes(orgCodes,domainId);
		
		String org_id = getOrgIdByOrgCode(orgCode,domainId);
		
		String sql_down = "select count(o.org_id) from org_organization  o ";// 直接下级
		boolean boolean_up = false;
		if(orgIdString_list != null && orgIdString_list.size()>0){
			  
			sql_down += " where "; 
			  
		     for(int m=0;m<orgIdString_list.size();m++){
				  
				  Object[] obj = (Object[]) orgIdString_list.get(m);
				  String orgIdString = obj[0].toString();
				  if(orgIdString.indexOf("$"+org_id+"$")>0)//取到了父节点  
					  boolean_up = true;
				  
				  if(m>0) sql_down += " or " ;
				  sql_down += " o.orgidstring like '"+orgIdString+"%"+ org_id+"$%'  ";
			 }
			
		 }
		
		if( boolean_up){
			return false;
		}
		CommonBD commonBD = new CommonBD();
		try{
			String num_down = commonBD.getSingleValue(sql_down);
			
			if(num_down == null || num_down.equals("0") || num_down.equals("")){ // 下级子机构没有，则可以被选择
				return true;
			}
			else{
				
			    return false;
				
			}
		}catch(Exception ex3){
			ex3.printStackTrace();
		}
		return true;
	}
	
	
	//根据机构的orgIdString取得组织机构的上级集合    
	public List getUpOrgListByOrgIdString(String orgIdString,String domainId){
		// Takes the top id the same way as getOrgRelationByUserAccounts; the path needs a "$"
		// after that id, or substring throws. The 12-column result puts ORGNAMESTRING at index 9
		// for toJsonBeanList.
		orgIdString = orgIdString.substring(orgIdString.indexOf("$")+1,orgIdString.length());//除去首orgId
		String top_orgId = orgIdString.substring(0,orgIdString.indexOf("$"));
		String sql = "SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID ,org.ORGMANAGEREMPNAME ,org.ORGNAMESTRING,org.orgNqEmpId,org.orgNqEmpName  FROM org_organization org " +
		"WHERE org.ORGSTATUS=0  and org.ORG_ID="+top_orgId+" and org.DOMAIN_ID="+domainId+" ORDER BY org.ORGIDSTRING";
		CommonBD commonBD = new CommonBD();
		List orgList = null;
		try{
			orgList = commonBD.getListBySQL(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
		}
		return orgList;
		
	}
	
	
	 //根据组织机构的code取得组织机构的orgIdstring 
	public List getOrgIdStringListByOrgCodes(String orgCodes,String domainId){
		
		// The rows hold one column, the ORGIDSTRING. Null is returned when the query throws.
		String sql = "select orgidstring from org_organization where  orgSerial in ("+orgCodes+") and domain_id="+domainId;
		

		CommonBD commonBD = new CommonBD();
		List list = new ArrayList();
		try{
			list = commonBD.getListBySQL(sql);
		}catch(Exception ex2){
			ex2.printStackTrace();
			return null;
		}
		
		return list; 
	}	
		
       /**
        * 根据组code取得组列表
        * @param groupCodes
        * @param domainId
        * @return
        */
		public List getGroupListByGroupCodes(String groupCodes,String domainId){
			// Group rows carry a literal 0 in the parent column, which toJsonBeanList compares
			// with "0" to open the node. They have 11 columns, so toJsonBeanList uses the group
			// name as orgNameString.
			String hql = "select g.GROUP_CODE,g.GROUP_NAME,g.GROUP_ID,0,'group' as p1,'' as p2,'' as p3,'' as p4,'' as p5, '' as p6 ,'' as p7 " +
			 "from ORG_GROUP g where g.GROUP_CODE in ("+groupCodes+") and g.DOMAIN_ID="+domainId+" order by g.groupOrder, g.GROUP_NAME, g.GROUP_ID desc";


			CommonBD commonBD = new CommonBD();

			List groupList = null;
			try{
				groupList = commonBD.getListBySQL(hql);
			}catch(Exception ex2){
				ex2.printStackTrace();
			}

			return groupList;

		}
		
		/*
		 * 根据组code取得组成员
		 */
		public List getGroupUserListByGroupCode(String groupCode){
			// The single code is quoted here. Only formal users with an account are returned,
			// joined to each of their organizations, so a member of several organizations yields
			// several rows that handleListRepeat later reduces to one.
			groupCode = groupCode.replace("'", "''");
			String hql = "select oe.userAccounts,oe.empname,oe.emp_id,g.GROUP_ID,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5,org.orgnamestring  from ORG_GROUP g ,org_user_group ou,org_employee oe, org_organization org,org_organization_user orgu where oe.emp_id=orgu.emp_id and orgu.org_id=org.org_id and g.GROUP_CODE='"+groupCode+"' "+ 
			  "and  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and g.GROUP_ID=ou.GROUP_ID and oe.userIsFormalUser=1 and oe.USERACCOUNTS is not null order by oe.EMPDUTYLEVEL,org.orgidstring,oe.USERORDERCODE,oe.EMPNAME" +
			  "";
			
			CommonBD commonBD = new CommonBD();

			List groupList = null;
			try{
				groupList = commonBD.getListBySQL(hql);
			}catch(Exception ex2){
				ex2.printStackTrace();
			}

			return groupList;

		}
		
		
		//直接根据用户名取到员工信息
		public List getUserListByUserAccounts(String userAccounts,String domainId){
			// userAccounts must be a quoted IN list. A user attached to several organizations in
			// the domain appears once per organization.
			String sql = " select oe.userAccounts,oe.empName,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5,o.orgnamestring  from org_organization o,org_organization_user ou ,org_employee oe  " +
			  " where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id "+
              " and o.org_id=ou.org_id and  oe.USERACCOUNTS in("+userAccounts+") and o.DOMAIN_ID="+domainId+
              " order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
			
				CommonBD commonBD = new CommonBD();
				List userList = null;
				try{
					userList = commonBD.getListBySQL(sql);
				}catch(Exception ex2){
					ex2.printStackTrace();
				}
		
				return userList;
		}
		
		//根据用户名获取所属组织机构的orgidstring集合
		public List getOrgIdStringListByUserAccounts(String userAccounts,String domainId){
				// Unlike the user list queries, this one does not filter out deleted or inactive
				// employees.
				String sql = " select o.orgidstring from org_organization o,org_organization_user ou ,org_employee oe  " +
				  " where oe.emp_id=ou.emp_id "+
	              " and o.org_id=ou.org_id and  oe.userAccounts in("+userAccounts+") and o.DOMAIN_ID="+domainId+
	              "";
				
					CommonBD commonBD = new CommonBD();
					List orgIdString_list = null;
					try{
						orgIdString_list = commonBD.getListBySQL(sql);
					}catch(Exception ex2){
						ex2.printStackTrace();
					}
			
					return orgIdString_list;
		}
		
		/**
		 * Uses the same join as getOrgIdStringListByUserAccounts but returns orgSerial;
		 * getDownOrgListByOrgCode compares these serials with the node code.
		 */
		public List getOrgSerialListByUserAccounts(String userAccounts,String domainId){
			String sql = " select o.orgSerial from org_organization o,org_organization_user ou ,org_employee oe  " +
			  " where oe.emp_id=ou.emp_id "+
            " and o.org_id=ou.org_id and  oe.userAccounts in("+userAccounts+") and o.DOMAIN_ID="+domainId+
            "";
			
				CommonBD commonBD = new CommonBD();
				List orgSerial_list = null;
				try{
					orgSerial_list = commonBD.getListBySQL(sql);
				}catch(Exception ex2){
					ex2.printStackTrace();
				}
		
				return orgSerial_list;
		}
		
		
		
		/**
		 * Collects the top organization of every organization the selected users belong to. The
		 * result is an empty list when the path query yields null.
		 */
		public List getUserUpOrgListByUserAccounts(String userAccounts,String domainId){
			List orgIdStringList = getOrgIdStringListByUserAccounts(userAccounts,domainId);
			List userUpOrgList = new ArrayList();
			if(orgIdStringList != null){
				 for(int i=0;i<orgIdStringList.size();i++){
					  Object[] obj = (Object []) orgIdStringList.get(i);
					  List orgList = getUpOrgListByOrgIdString(obj[0].toString(),domainId);
					  userUpOrgList.addAll(orgList);
				 }
				 
				 return userUpOrgList;
			}
			else
				return userUpOrgList;
		}
		
	    /**
	     *  
	     * @param range 员工帐号的组合
	     * @param code  ： 取得根节点还是某一机构或组下的用户
	     * @param selectType 当code有值的时候该值为group或org
	     * @param leader_type 为空时同时取用户
	     * @param part_timer
	     * @param domainId // 集团id
	     * @return 符合zTree规范的json字符串
	     */
		public String getJsonString(String range,String code ,String selectType ,String leader_type,String part_timer ,String domainId ){
		
			// part_timer is only logged and does not affect the result.
			logger.debug("range:"+range);
			logger.debug("code:"+code);
			logger.debug("selectType:"+selectType);
			logger.debug("leader_type:"+leader_type);
			logger.debug("part_timer:"+part_timer);
			logger.debug("domainId:"+domainId);
			
			Map reMap = groupString(range);
			String groupCodes = reMap.get("groupCodes").toString();
            String orgCodes = reMap.get("orgCodes").toString();
            String userAccounts = reMap.get("userAccounts").toString();
            
            logger.debug("groupCodes:"+groupCodes);
            logger.debug("orgCodes:"+orgCodes);
            logger.debug("userAccounts:"+userAccounts);
	
			 List jsonBeanList = new ArrayList();
			 List jsonBean_list = null;
			 logger.debug("code:"+code);
			 // With no node code the root level is built; otherwise only the children of the node
			 // named by code, of the kind given by selectType.
			 if(code == null){// 返回最顶层的机构和组。
				 
				 // When neither groups nor organizations were selected, the root shows only the
				 // selected users themselves.
				 if(groupCodes.equals("'-1'") && orgCodes.equals("'-1'")){
					 
					 logger.debug("getJsonString1111111111111");
					 jsonBean_list = getUserListByUserAccounts(userAccounts,domainId);
					 // 根节点
						if(jsonBean_list!=null){
							jsonBeanList.addAll(jsonBean_list);
						}
				 
				 } else{
					 
					 // An empty leader_type adds the selected groups and the users' top
					 // organizations. The selected organizations' top organizations are added in
					 // either case.
					 if(leader_type.equals("")){
						 
						 logger.debug("getJsonString22222222222222222222222222");
						// 根节点
					  	 jsonBean_list = getGroupListByGroupCodes(groupCodes,domainId);
					  	 if(jsonBean_list != null)
					  		 jsonBeanList.addAll(jsonBean_list);
						 
						 jsonBean_list = getUserUpOrgListByUserAccounts(userAccounts,domainId);
						 if(jsonBean_list != null)
					  		 jsonBeanList.addAll(jsonBean_list);
						 
					 }
					 
					 
					 logger.debug("getJsonString33333333333333333");
					 jsonBean_list = getUpOrgListByOrgCodes(userAccounts,orgCodes,domainId);
					 if(jsonBean_list != null)
				  		 jsonBeanList.addAll(jsonBean_list);
				 }
				 
				 
			 }else{
				 logger.debug("selectType:"+selectType);
				 logger.debug("getJsonString44444444444444444");
				 // An organization node gets its users (only when leader_type is empty) followed
				 // by its child organizations. A group node gets its members, and any other
				 // selectType yields an empty list.
				 if(selectType.equals("org") ) { // 某一机构下的用户
					
					 if(leader_type.equals("")){
						 
						 jsonBean_list = getUserListByOrgCode(userAccounts,orgCodes,code,domainId);
						 if(jsonBean_list != null)
					  		 jsonBeanList.addAll(jsonBean_list);
						
					 }
					 logger.debug("orgCodes:"+orgCodes);
					 jsonBean_list = getDownOrgListByOrgCode(userAccounts,orgCodes,code,domainId); //  某一机构下的下级机构
					 logger.debug("orgList:"+(jsonBean_list != null ? jsonBean_list.size() : 0));
					 if(jsonBean_list != null)
				  		 jsonBeanList.addAll(jsonBean_list);
				 }else if(selectType.equals("group")){ // 某一组下的用户
					 
					 jsonBean_list = getGroupUserListByGroupCode(code);
					 if(jsonBean_list != null)
				  		 jsonBeanList.addAll(jsonBean_list);
				 
				 }
				 
				
				
			 }
			 logger.debug("jsonString 取数据结束:");

		
			 
			 // Deduplication runs on the raw rows before conversion and is keyed on column 0. An
			 // organization serial equal to a user account therefore also counts as a repeat.
			 jsonBeanList =  handleListRepeat(jsonBeanList);
			 jsonBeanList = toJsonBeanList(jsonBeanList);
			 JsonParse jp = new JsonParse();

			 String reJsonString = jp.writeListJSON(jsonBeanList);
		
			 logger.debug("jsonString:"+reJsonString);
			 return reJsonString;
		}
		
		
		public List toJsonBeanList(List list){
			
			List jsonBeanList = new ArrayList();
			
			
			
			// Icon paths use this root path as their prefix.
			String rootPath = PropertiesUtil.getInstance().getRootPath();
			
			if(list != null && list.size()>0){
				for(int i=0;i<list.size();i++){
					// Expected layout: 0 code, 1 name, 2 id, 3 parent id, 4 kind, 5 to 8 leader
					// columns, and the last two columns as the Nq leader pair. A null in columns 1
					// to 4 throws, and the catch below skips that row.
					Object[] obj = (Object[]) list.get(i);
					int arrLen = obj.length;
					JsonBean userBean = new JsonBean();
					try{
					
						userBean.setCode(obj[0]!=null?obj[0].toString():"");
						userBean.setName(obj[1].toString());
						userBean.setId(obj[2].toString());
						userBean.setPId(obj[3].toString());
						userBean.setSelectType(obj[4].toString());
						logger.debug("arr[1].toString():"+obj[1].toString());
						logger.debug("arr:"+obj.length);
						// Only "user" rows are leaves; organizations and groups become parents
						// with the group icon so the tree can expand them.
						if(userBean.getSelectType().equals("user")){
							userBean.setIsParent("false");
							userBean.setIcon(rootPath+"/images/iuser.gif");
						}
						else{
							userBean.setIsParent("true");
							userBean.setIcon(rootPath+"/images/igroup.gif");
						}
						if(userBean.getPId().equals("0")){
							userBean.setOpen("true");
						}else{
							userBean.setOpen("false");
						}
						String orgNameString = "";
						// Column 9 holds the full name string in 10-column user rows and 12-column
						// top-organization rows. The 11-column rows (child organizations and
						// groups) hold other data there, so they fall back to the node name, as do
						// values whose text is "null".
						if(obj.length>9 && obj.length!=11){
							orgNameString = obj[9]+"";
						}
						
						if(orgNameString.equals("") || orgNameString.equals("null") || orgNameString.equals("NULL")){
							orgNameString = userBean.getName();
						}
						logger.debug("orgNameString:"+orgNameString);
						userBean.setOrgNameString(orgNameString);
						userBean.setCharge_leader_id(obj[5]!=null?obj[5].toString():"");
						userBean.setCharge_leader_name(obj[6]!=null?obj[6].toString():"");
						userBean.setManage_leader_id(obj[7]!=null?obj[7].toString():"");
						userBean.setManage_leader_name(obj[8]!=null?obj[8].toString():"");
						// These are read from the end of the row, so the same lines serve rows of
						// 10, 11 and 12 columns.
						userBean.setNq_leader_id(obj[arrLen - 2]!=null?obj[arrLen - 2].toString():"");
						userBean.setNq_leader_name(obj[arrLen - 1]!=null?obj[arrLen - 1].toString():"");
						
						jsonBeanList.add(userBean);
						
					}catch(Exception  e){
						e.printStackTrace();
						logger.error(e.getMessage());
					}
				 }
			 return jsonBeanList;
			}else {
				return jsonBeanList;
			}
		}
		
		/**
		 * 用用户名处理员工的重复
		 * @param list
		 * @return
		 */
		public List handleListRepeat(List list){
			// Keeps the first row for each non-blank code in column 0 and drops later repeats and
			// rows whose code is null or blank. Example: codes "a", "b", "a" keep rows 1 and 2,
			// and code_s ends as ",a,,b,".
			List re_list = new ArrayList();
			if(list != null){
				
				String code_s = "";
				for(int i=0;i<list.size();i++){
					Object[] obj = (Object[]) list.get(i);
					if(obj[0] != null && !obj[0].toString().trim().equals("")){// 如果是用户名为空的用户就不显示了
					String code = obj[0].toString();
					if(code_s.indexOf(","+code+",") <0){// 为唯一的员工，没有重复
						code_s += ","+ code+",";
						re_list.add(obj);
					  }
					}
				}
				
				return re_list;
			}else{
			
				return re_list;
			}
			
		}
		
		//直接根据领导id取得领导列表
		public String getLeaderJson(String leader_ids,String domainId){
			// The ids are passed as the named parameter :leaderIds, which Dbutil receives as a
			// List in varMap.
			String sql = " select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5,o.orgnamestring   from org_organization o,org_organization_user ou,org_employee oe  " +
		   " where oe.USERISDELETED=0 and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id"+
           " and o.org_id=ou.org_id and o.domain_id = "+domainId+" and oe.emp_id in(:leaderIds)" +
           " order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		 logger.debug("sql:"+sql);
 			List leaderIds = new ArrayList();
 			// A null leader_ids is treated as "". Ids are trimmed and blank entries dropped, so
 			// "5, ,7," gives [5, 7].
 			String[] ids = (leader_ids == null ? "" : leader_ids).split(",");
 			for(int i=0;i<ids.length;i++){
 				if(!ids[i].trim().equals("")){
 					leaderIds.add(ids[i].trim());
 				}
 			}
 			Map varMap = new HashMap();
 			varMap.put("leaderIds", leaderIds);
 			List leader_list = null;
 			// Any failure is ignored and leaves leader_list null, which toJsonBeanList turns into
 			// an empty list.
 			try{
 				leader_list = new Dbutil().getDataListBySQL(sql, varMap);
 			}catch(Exception ex3){
 			}
 			List jsonBeanList = toJsonBeanList(leader_list);
			JsonParse jp = new JsonParse();
			String reJsonString = jp.writeListJSON(jsonBeanList);
			
			return reJsonString;
		}
	
}
