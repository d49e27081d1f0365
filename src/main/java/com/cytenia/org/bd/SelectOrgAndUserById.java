/*
 * Builds the JSON nodes of a selection tree of organizations, groups and users, one level at a
 * time, limited to a range string in which group, organization and user ids are marked with '@',
 * '*' and '$'. getJsonString is the entry point: groupString splits the range into three quoted id
 * lists, and then the root rows or the rows under a clicked node are fetched with CommonBD SQL
 * queries. Every tree query returns nine columns in the same order (code, name, id, parent id,
 * type, then four leader fields), so the lists can be merged, deduplicated by handleListRepeat and
 * turned into JsonBean objects by toJsonBeanList. An organization's position comes from its
 * ORGIDSTRING path, in which ids are wrapped in '$', and the relation checks match on that text.
 */
package com.cytenia.org.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.JsonBean;
import com.cytenia.common.util.JsonParse;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds no instance state, so each call creates its own CommonBD. Query failures are printed and
 * turned into a null or default result instead of being thrown.
 */
public class SelectOrgAndUserById {
	private static Logger logger = Logger.getLogger(SelectOrgAndUserById.class.getName());
	/**
	 * Appended to the configured root path in toJsonBeanList. User rows get this icon, and every
	 * other row type gets ICO_GROUP.
	 */
	public static final String ICO_USER = "/images/iuser.gif";
	public static final String ICO_GROUP = "/images/igroup.gif";

	
	/**
	 * 去掉字符串首尾的','
	 * @param str
	 * @return
	 */
	public String getString(String str){
		// Strips at most one comma from each end. ",'1','2'" becomes "'1','2'". A null str throws.
		if(str.startsWith(",")){
			str = str.substring(1,str.length());
		};
		if(str.endsWith(",")){
			str = str.substring(0,str.length()-1);
		};
		return str;
	};
	
	/**
	 * Backslashes are doubled before quotes are doubled, so the backslashes added for quotes are
	 * never doubled a second time.
	 */
	private String escapeSql(String str){
		return str.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Turns free comma text into a quoted id list for an IN clause. Blanks are dropped and quotes
	 * inside an id are removed. "3, 4,," gives "'3','4'". If no id is left, the result is "'-1'",
	 * matching the empty marker that groupString uses.
	 */
	private String toSqlIdList(String ids){
		String result="";
		String[] arr=ids.split(",");
		for(int i=0;i<arr.length;i++){
			String s=arr[i].trim().replace("'", "");
			if(!s.equals("")){
				result+=(result.equals("")?"":",")+"'"+escapeSql(s)+"'";
			}
		}
		return result.equals("")?"'-1'":result;
	}
	
	/**
	 * 把range拆分为groupIds、orgIds、userIds
	 * 
	 * @param range
	 * @return groupIds、orgIds、userIds
	 */
	public Map groupString(String range){
		// range must not be null. The parsing assumes every token ends with its marker, because
		// the last character is always cut off below.
		logger.debug("range:"+range);
		Map map=new HashMap();
		String groupIds="";
		String orgIds="";
		String userIds="";
		
		//把参数字符串的  @@            改为 @         
		//把参数字符串的  **        改为*               
		//把参数字符串的  $$       改为 $          
		//把参数字符串的  @       改为 @,           
		//把参数字符串的  *       改为 *,           
		//把参数字符串的  $       改为 $,            
		range=range.replaceAll("@@", "@").replaceAll("\\*\\*", "\\*").replaceAll("\\$\\$", "\\$")
		.replaceAll("@", "@,").replaceAll("\\*", "\\*,").replaceAll("\\$", "\\$,");
		
		range=range.trim().equals("")?"":range.substring(0,range.length()-1);
		
		String[] arr_range=range.split(",");
		if(arr_range!=null&&arr_range.length>0){
			for(int i=0;i<arr_range.length;i++){
				// Skips any token that is a substring of "@*$", such as a bare marker or an empty
				// token (indexOf of "" is 0). Real ids therefore never reach the suffix checks
				// without a prefix.
				if("@*$".indexOf(arr_range[i])<0){
					
				if(arr_range[i].endsWith("@")){
					groupIds+=",'"+escapeSql(arr_range[i].substring(0, arr_range[i].length()-1))+"'";
				}else if(arr_range[i].endsWith("*")){
					orgIds+=",'"+escapeSql(arr_range[i].substring(0,arr_range[i].length()-1))+"'";
				}else if(arr_range[i].endsWith("$")){
					userIds+=",'"+escapeSql(arr_range[i].substring(0, arr_range[i].length()-1))+"'";
				};
				};
			};
		};
		
		
		groupIds=getString(groupIds);
		orgIds=getString(orgIds);
		userIds=getString(userIds);
		// An empty list becomes "'-1'". Later methods test for this exact text to mean that no ids
		// of that kind were given.
		if(groupIds.equals("")){
			groupIds="'-1'";
		}
		if(orgIds.equals("")){
			orgIds="'-1'";
		};
		
		if(userIds.equals("")){
			userIds="'-1'";
		};
		
		
		map.put("groupIds", groupIds);//  '1','3','5','2'
		map.put("orgIds", orgIds);//  '1','3','5','2'
		map.put("userIds", userIds);//  '1','3','5','2'
		return map;
	};
	
	
	
	/*
	 * 根据orgId查询该组织的直接下级组织列表,并且组织是groupIds、orgIds、userIds的组织
	 * 
	*/
	public List getDownOrgListByOrgId(String userIds,String orgIds,String orgId,String domainId){
		CommonBD bd=new CommonBD();
		List orgList=null;
		
		String sql="";
		
		// "'0'" means the whole range is allowed. Only the direct children of orgId in the domain
		// are listed, and no path filter is applied.
		if(orgIds.equals("'0'")){/**指定范围为 所有用户或单位,或根据部门或人员发现其所在的单位*/
			sql="SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID "
				+ ",org.ORGMANAGEREMPNAME   FROM org_organization org WHERE org.ORGSTATUS=0  and org.ORGPARENTORGID="+orgId
				+ "  and org.DOMAIN_ID="+domainId+" ORDER BY org.ORGIDSTRING ";
		}else{/**指定范围不是所有用户或单位*/			
			sql="select org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID "
				+ ",org.ORGMANAGEREMPNAME    from org_organization org WHERE org.ORGSTATUS=0 and org.ORGPARENTORGID="+orgId+"  and org.DOMAIN_ID="+domainId;
			
			String databaseType=SystemCommon.getDatabaseType();
			
			List orgIdStringList1=new ArrayList();
			// When the range is exactly this one organization, its own path is not added, so only
			// the selected users' paths can narrow the children.
			if(!orgIds.equals("'"+orgId+"'")){//如果orgId是单位的orgIds的话  则不再查询单位所在路径
				orgIdStringList1=this.getOrgIdStringListByOrgIds(orgIds, domainId);
			}
			List orgIdStringList2=getOrgIdStringListByUserIds(userIds, domainId);
			
			List orgIdStringList=new ArrayList();
			if(orgIdStringList1!=null&&orgIdStringList1.size()>0){
				orgIdStringList.addAll(orgIdStringList1);
			}
			if(orgIdStringList2!=null&&orgIdStringList2.size()>0){
				orgIdStringList.addAll(orgIdStringList2);
			}
			
			
			// Each collected path adds an OR term. A child is kept only if its ORGIDSTRING relates
			// to one of the selected org or user paths. On MySQL the collected path must start
			// with the child's path. On DB2 the child's path must appear inside it. Otherwise the
			// child's path must start with the collected path.
			if(orgIdStringList!=null&&orgIdStringList.size()>0){
				sql+=" and  ( ";
				for(int i=0;i<orgIdStringList.size();i++){
					Object[] arr=(Object[])orgIdStringList.get(i);
					String orgIdString=arr[0].toString();
					
					if(i>0){
						sql+=" or ";
					};
					if(databaseType.indexOf("mysql")>=0){
						sql+=" '"+orgIdString+"' like concat(org.ORGIDSTRING, '%') ";
					}else if(databaseType.indexOf("db2")>=0){
						sql+=" locate(org.ORGIDSTRING,'"+orgIdString+"')>0   ";
					}else{
						sql+=" org.ORGIDSTRING like '"+orgIdString+"%' ";
					};
				};
				sql+=" ) ";
			}; 
			
			List orgIdList=getOrgIdListByUserIds(userIds, domainId);
			List list=new ArrayList();
			if(orgIdList!=null){
				for(int i=0;i<orgIdList.size();i++){
					Object[] arr=(Object[])orgIdList.get(i);
					list.add(arr[0].toString());
				}
			}
			// When a selected user belongs directly to the clicked organization and getOrgRelation
			// reports it is not tied to a range organization, the always-false "1<>1" is added.
			// This query then returns no child organizations.
			boolean notExist=this.getOrgRelation(orgIds, orgId, domainId);
			if(list.contains(orgId)&&notExist){
				sql+=" and 1<>1  ";
			}
			
			sql+=" ORDER BY org.ORGIDSTRING ";
		};
		logger.debug("查询父组织是orgCode且某级子组织是orgCodes的组织:"+sql);
		try {
			orgList=bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return orgList;
    };
    
    /**
     * 获取orgIds所在的顶级单位列表
     * 
     * */
    public List getUpOrgListByOrgIds(String userIds,String orgIds,String domainId){
    	List userUpOrgList=new ArrayList();
    	
    	// For "'0'" the direct children are listed with "'0'" passed as the parent id. Those rows
    	// are kept ahead of the top units found below.
    	if(orgIds.equals("'0'")){/**根据部门或人员发现其所在的单位    即当orgIds是所有单位的话， 把所有的组织都找出来，这里其实查的就是指定用户所在的组织列表*/
    		userUpOrgList=this.getDownOrgListByOrgId(userIds,orgIds, orgIds,domainId);
    	};
    	
    	// Each range organization adds the one top-level unit at the head of its path. Two
    	// organizations under the same unit add the same row twice, and handleListRepeat later
    	// drops the second copy.
    	List orgIdStringList=this.getOrgIdStringListByOrgIds(orgIds, domainId);
    	if(orgIdStringList!=null){
	    	for(int i=0;i<orgIdStringList.size();i++){
				Object[] arr=(Object[])orgIdStringList.get(i);
				
				List orgList=getUpOrgListByOrgIdString(arr[0].toString(), domainId);
				
				userUpOrgList.addAll(orgList);
			}
			
			return userUpOrgList;
		}else{
			return userUpOrgList;
		}
    };
	
	
	
	/**根据orgId查询该组织下的直接人员
	 * 
	 * 包含有任职的人员
	 * 
	 * @param userIds 
	 * @param orgIds
	 * @param orgId
	 * @return
	 */
	public List getUserListByOrgId(String userIds,String orgIds,String orgId,String domainId){
		
		// Returns an empty list, not null, when the clicked organization is outside the
		// organization range.
		boolean isDown=getOrgRelationByOrgIdAndOrgIds(orgIds,orgId,domainId);//如果单位不在组织范围之内则无人员
		logger.debug("isDown:"+isDown);
		if(!isDown){
			return new ArrayList();
		};
		
		// Lists active, not deleted users with an account whose organization is orgId, and also
		// users whose SIDELINEORG text contains "*orgId*".
		String sql=" select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5 "
				+ " from org_organization o,org_organization_user ou ,org_employee oe   where  oe.USERISDELETED=0 "
				+ " and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and o.domain_id = "+domainId
				+ " and oe.userAccounts is not null "                                            
				+ " and (o.org_id='"+orgId+"' "
				+ " or oe.SIDELINEORG like '%*"+orgId+"*%')"//兼职中包含该单位的人
				+ " order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		
		boolean exist=this.getOrgRelationByUserIds(userIds,orgId,domainId);
		boolean notExist=this.getOrgRelationByOrgId(orgIds, orgId, domainId);
		
		logger.debug("exist:"+exist);
		logger.debug("notExist:"+notExist);
		// The user filter is only added when the clicked organization shares a top unit with a
		// selected user and is not tied to a range organization. Even then, "'-1'" or an empty
		// list leaves all members listed.
		if(exist && notExist){
			sql=" select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5"
					  + " from org_organization o,org_organization_user ou ,org_employee oe  where  oe.USERISDELETED=0 "
					  + " and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and o.domain_id = "+domainId
					  + " and oe.userAccounts is not null and (o.org_id='"+orgId+"'"
					  + " or oe.SIDELINEORG like '%*"+orgId+"*%') ";//兼职中包含该单位的人

				if(!userIds.equals("")&&!userIds.equals("'-1'")){
					sql+=" and oe.emp_id in("+userIds+") ";
				};
				
				sql+="  order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		}
		logger.debug("getUserListByOrgId sql:"+sql);
		 
		CommonBD bd=new CommonBD();
		List userList=null;
		try {
			userList = bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	};
	
	/**
	 * 根据组织id 获取组织字符串此组织是否在指定范围之内
	 * 如果组织不在指定范围内则不可能在指定范围的下级组织；
	 * 参数说明：
	 * @param orgIds  组织id组成的字符串
	 * @param orgId  组织id
	 * @param domainId 建在此域下
	 */
	public boolean getOrgRelationByOrgIdAndOrgIds(String orgIds, String orgId,
			String domainId) {
		boolean isDown =false;
		// "'0'" allows every organization, so no lookup is done.
		if(orgIds.equals("'0'")){
			return true;
		};
		logger.debug("orgIds:"+orgIds+",orgId:"+orgId);
		orgIds=orgIds.replaceAll("'","");
		logger.debug("orgIds:"+orgIds+",orgId:"+orgId);
		String[] arr=orgIds.split(",");
		
		List orgIdList=new ArrayList();
		if(arr!=null&&arr.length>0){
			for(int i=0;i<arr.length;i++){
				if(!arr[i].trim().equals("")){
					orgIdList.add(arr[i]);
				}
			};
		};
		String orgIdString=this.getOrgIdStringByOrgId(orgId, domainId); 
		if(orgIdList!=null){
			for(int i=0;i<orgIdList.size();i++){
				// orgId passes if any range id appears as "$id$" in its own path, which holds for
				// the range organization itself and everything below it. With range "'7'" and path
				// "$3$7$12$", "$7$" is found, so the result is true.
				if(orgIdString.indexOf("$"+orgIdList.get(i).toString()+"$")>=0){
					isDown=true;
				};
			}
			return isDown;
		}else{
			return isDown;
		}
		
	}

	public String getOrgIdStringByOrgId(String orgId, String domainId) {
		String sql="select ORGIDSTRING from  org_organization where ORG_ID="+orgId+"  and domain_id="+domainId;
		logger.debug("sql:"+sql);
		
		CommonBD bd=new CommonBD();
		// Returns "" only when the query throws. Otherwise it returns whatever getSingleValue
		// gives for a missing row.
		String orgIdString="";
		try {
			orgIdString = bd.getSingleValue(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orgIdString;
	}

	/**
	 * 获取userIds是否在指定单位范围内
	 * @param userIds  
	 * @param orgId
	 * @param domainId
	 * @return
	 */
	public boolean getOrgRelationByUserIds(String userIds, String orgId,
			String domainId) {
		// No selected users means no limit on users, so the result is true.
		if(userIds.equals("")||userIds.equals("'-1'")){//如果userIds是空则不做限制	
			return true;
		}else{	
			List orgIdStringList=getOrgIdStringListByUserIds(userIds, domainId);
			List topOrgIdList=new ArrayList();
			if(orgIdStringList!=null){
		    	for(int i=0;i<orgIdStringList.size();i++){
					Object[] arr=(Object[])orgIdStringList.get(i);
					String orgIdString=arr[0].toString();
					
					// The top unit id is the text between the first two '$' of a path. "$10$25$"
					// gives "10". Paths without two '$' make substring throw.
					orgIdString=orgIdString.substring(orgIdString.indexOf("$")+1,orgIdString.length());
					String topOrgId=orgIdString.substring(0,orgIdString.indexOf("$"));
					topOrgIdList.add(topOrgId);
				}
			};
		    	
	    	// orgId is quoted so it can be used as an IN list. The first row is read without a
	    	// size check, so orgId is expected to exist in the domain.
	    	orgId="'"+orgId+"'";
	    	orgIdStringList=this.getOrgIdStringListByOrgIds(orgId, domainId);
	    	Object[] arr=(Object[])orgIdStringList.get(0);
	    	String orgIdString=arr[0].toString();
	    	orgIdString=orgIdString.substring(orgIdString.indexOf("$")+1,orgIdString.length());
			String topOrgId=orgIdString.substring(0,orgIdString.indexOf("$"));
			if(topOrgIdList.contains(topOrgId)){
				return true;
			}else{
				return false;
			}
			
		}
		
		
		
	}
	
	/**
	 * 并且组织是groupIds、orgIds、userIds组织的组织下的所有下级组织
	 */
	public boolean getOrgRelationByOrgId(String orgIds, String orgId,
			String domainId) {
		// When orgId is one of several range organizations (not the only one), the result is false
		// at once.
		if(orgIds.indexOf("'"+orgId+"'")>=0&&!orgIds.equals("'"+orgId+"'")){//如果组织指定了些单位，但不是全部单位，则属于指定单位之内的组织的父组织不在指定范围之内
			return false;
		}else{
			
			List orgIdStringList=getOrgIdStringListByOrgIds(orgIds, domainId);
			
			String sql="select count(o.org_id) from org_organization o ";
			
			// Counts organizations whose path has a range organization's path, then anything, then
			// "orgId$". A nonzero count means orgId lies below a range organization, and the
			// result is false. With no range paths no WHERE clause is added, and every
			// organization is counted.
			if(orgIdStringList!=null&&orgIdStringList.size()>0){
			
				sql+=" where ";
				for(int i=0;i<orgIdStringList.size();i++){
					Object[] arr=(Object[])orgIdStringList.get(i);
					String orgIdString=arr[0].toString();
					
					if(i>0){
						sql+=" or ";
					}
					
					sql+=" o.orgidstring like '"+orgIdString+"%"+orgId+"$%'  ";
				};
				
			}; 
			
			CommonBD bd=new CommonBD();
			try {
				String count=bd.getSingleValue(sql);
				
				if(count==null||count.equals("0")||count.equals("")){
					return true;
				}else{
					return false;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			};
			// A failing count query returns true, the same as finding no match.
			return true;
			
		}
		
	}
	/**
	 * 并且组织是groupIds、orgIds、userIds组织的组织下的所有下级组织
	 */
	public boolean getOrgRelation(String orgIds, String orgId,
			String domainId) {
		// Unlike getOrgRelationByOrgId, any appearance of orgId in the range returns false, even
		// when it is the only range organization.
		if(orgIds.indexOf("'"+orgId+"'")>=0){//如果组织指定了些单位，则属于指定单位之内的组织的父组织不在指定范围之内
			return false;
		}else{
			
			List orgIdStringList=getOrgIdStringListByOrgIds(orgIds, domainId);
			
			String sql_down="select count(o.org_id) from org_organization  o ";
			
			boolean boolean_up=false;
			
			if(orgIdStringList!=null&&orgIdStringList.size()>0){
			
				sql_down+=" where ";
				for(int i=0;i<orgIdStringList.size();i++){
					Object[] arr=(Object[])orgIdStringList.get(i);
					String orgIdString=arr[0].toString();
					
					// Sets the flag when "$orgId$" appears after the start of a range
					// organization's path, meaning orgId is on that path. The SQL text is still
					// built but is not run when the flag is set.
					if(orgIdString.indexOf("$"+orgId+"$")>0){
						boolean_up=true;
					}
					
					
					if(i>0){
						sql_down+=" or ";
					}
					
					sql_down+=" o.orgidstring like '"+orgIdString+"%"+orgId+"$%'  ";
				};
				
			}; 
			if(boolean_up){
				return false;
			};
			
			CommonBD bd=new CommonBD();
			try {
				String count=bd.getSingleValue(sql_down);
				
				if(count==null||count.equals("0")||count.equals("")){
					return true;
				}else{
					return false;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			};
			return true;
			
		}
		
	}
	
	/**
	 * 获取某个组织字符串中最顶级的单位
	 */
	public List getUpOrgListByOrgIdString(String orgIdString,String domainId){
		// Keeps only the top unit id, as in getOrgRelationByUserIds. The row has the same nine
		// columns as getDownOrgListByOrgId.
		orgIdString=orgIdString.substring(orgIdString.indexOf("$")+1,orgIdString.length());
		String topOrgIdString=orgIdString.substring(0,orgIdString.indexOf("$"));
		
		String sql="SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,'org' as org,org.CHARGE_LEADER_IDS,org.CHARGE_LEADER_NAMES,org.ORGMANAGEREMPID "
				+ ",org.ORGMANAGEREMPNAME   FROM org_organization org WHERE org.ORGSTATUS=0  and org.ORG_ID="+topOrgIdString+""
				+ " and org.DOMAIN_ID="+domainId+" ORDER BY org.ORGIDSTRING";
		
		logger.debug("sql:"+sql);
		CommonBD bd=new CommonBD();
		List orgList=null;
		try {
			orgList=bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		};
		
		return orgList;
	};
	
	/*
	 * 根据orgIds查询orgIds对应的所有orgidstring
	 * */
	public List getOrgIdStringListByOrgIds(String orgIds,String domainId){
		// orgIds must already be a quoted, comma-separated list. Callers read each row as an
		// Object[] and take element 0 as the path.
		String sql="select orgidstring from org_organization where  org_id in ("+orgIds+") and domain_id="+domainId;
		logger.debug("sql:"+sql);
		
		CommonBD bd=new CommonBD();
		List list=new ArrayList();
		try{
			list = bd.getListBySQL(sql);
		    return list;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Returns null only on failure. An empty result still gives a list.
		return null;
	};
	/*
	 * 根据groupIds查询组列表
	 * */
	public List getGroupListByGroupIds(String groupIds,String domainId){
		// Groups are given parent id 0 and type 'group'. In toJsonBeanList they become open parent
		// nodes.
		String hql="select '',g.GROUP_NAME,g.GROUP_ID,0,'group' as p1,'' as p2,'' as p3,'' as p4,'' as p5 "
				+ "from ORG_GROUP g where g.GROUP_ID in ("+groupIds+") and g.DOMAIN_ID="+domainId
				+ " order by g.groupOrder, g.GROUP_NAME, g.GROUP_ID desc";
		logger.debug("hql:"+hql);
		
		CommonBD bd=new CommonBD();
		List groupList=null;
		try{
			groupList=bd.getListBySQL(hql);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return groupList;
	};
	
	/**
	 * 根据组ID查询此组ID里包含的人员
	 * @param groupId
	 * @return
	 */
	public List getGroupUserListByGroupId(String groupId){
		// Only active formal users with an account are listed, and the group id becomes each row's
		// parent id. The organization join is used for ordering, so a user in several
		// organizations appears once per organization until handleListRepeat removes the repeats.
		String hql="select oe.userAccounts,oe.empname,oe.emp_id,g.GROUP_ID,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5  from ORG_GROUP g "
				+ ",org_user_group ou,org_employee oe, org_organization org,org_organization_user orgu"
				+ " where oe.emp_id=orgu.emp_id and orgu.org_id=org.org_id and"
				+ " g.GROUP_ID='"+escapeSql(groupId)+"' and  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.emp_id=ou.emp_id  "
				+ "and g.GROUP_ID=ou.GROUP_ID and oe.userIsFormalUser=1 and oe.USERACCOUNTS is not null order by oe.EMPDUTYLEVEL,org.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
				
		logger.debug("getGroupUserListByGroupId sql========================================:"+hql);
		
		CommonBD bd=new CommonBD();
		List groupList=null;
		try{
			groupList=bd.getListBySQL(hql);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return groupList;
	};
	
	
	/*
	 * 根据userIds和domainId查询人员
	 * */
	public List getUserListByUserIds(String userIds,String domainId){
		// Gives one row per organization membership of each user, and the row's parent id is that
		// organization.
		String sql=" select oe.userAccounts,oe.empName,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5 "
				+ " from org_organization o,org_organization_user ou ,org_employee oe   "
				+ "where  oe.USERISDELETED=0  and oe.USERISACTIVE=1 and oe.userAccounts is not null  "
				+ "and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.emp_id in("+userIds+") and o.DOMAIN_ID="+domainId+"  order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		
		logger.debug("getUserListByUserIds sql========================================:"+sql);
		
		CommonBD bd=new CommonBD();
		List userList=null;
		try {
			
			userList=bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userList;
	};
	
	/**根据人员id查询该人员所属的组织orgidstring
	 * */
	public List getOrgIdStringListByUserIds(String userIds,String domainId){
		// Every membership of every user gives one path. No rows come back when userIds is "'-1'".
		String sql=" select o.orgidstring from org_organization o,org_organization_user ou ,org_employee oe   "
				+ "where oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.emp_id in("+userIds+") and o.DOMAIN_ID="+domainId;
		
		logger.debug("getOrgIdStringListByUserIds sql========================================:"+sql);
		CommonBD bd=new CommonBD();
		List orgIdStringList=null;
		try {
			orgIdStringList=bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orgIdStringList;
	};
	
	/**根据人员id查询该人员所属的组织
	 * */
	public List getOrgIdListByUserIds(String userIds,String domainId){
		String sql=" select o.org_id from org_organization o,org_organization_user ou ,org_employee oe   "
				+ "where oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and  oe.emp_id in("+userIds+") and o.DOMAIN_ID="+domainId;
		
		logger.debug("getOrgIdListByUserIds sql========================================:"+sql);
		CommonBD bd=new CommonBD();
		List orgIdList=null;
		try {
			orgIdList=bd.getListBySQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orgIdList;
	};
	/*获取  指定人员的所属部门的顶级单位
	 * */
	public List getUserUpOrgListByUserIds(String userIds,String domainId){
		
		// Each user's organization path adds the top unit at its head. Repeated units are removed
		// later by handleListRepeat.
		List orgIdStringList=this.getOrgIdStringListByUserIds(userIds, domainId);
		List userUpOrgList=new ArrayList();
		if(orgIdStringList!=null){
	    	for(int i=0;i<orgIdStringList.size();i++){
				Object[] arr=(Object[])orgIdStringList.get(i);
				
				List orgList=getUpOrgListByOrgIdString(arr[0].toString(), domainId);
				
				userUpOrgList.addAll(orgList);
			}
			
			return userUpOrgList;
		}else{
			return userUpOrgList;
		}
	};
	
	/*
	 * @param range 参数  如：［。。。］username@*$@*$@*$@*$,    注释：这里@*$是分隔符
	 * @param id 参数   对应的树[点击相对应的树结构树id]
	 * @param selectType 参数  npId的类型 只能为org、group
	 * @param leader_type 是否是组织领导，为空时为普通人员
	 * @param part_timer 是否兼职领导
	 * @param domainId 域id
	 * 
	 * 用户弹出人员页面的，数节点
	 */
	public String getJsonString(String range,String id,String selectType,String leader_type,String part_timer,String domainId){
		logger.debug("range:"+range);
		logger.debug("id:"+id);
		logger.debug("selectType:"+selectType);
		logger.debug("leader_type:"+leader_type);
		logger.debug("part_timer:"+part_timer);
		logger.debug("domainId:"+domainId);
		
		// The three lists are never empty strings here: groupString gives "'-1'" for an absent
		// kind.
		Map map=groupString(range);
		String groupIds=map.get("groupIds").toString();
		String orgIds=map.get("orgIds").toString();
		String userIds=map.get("userIds").toString();
		
		logger.debug("groupIds:"+groupIds);
		logger.debug("orgIds:"+orgIds);
		logger.debug("userIds:"+userIds);
		
		List jsonBeanList=new ArrayList();
		
		// A null id asks for the root level. Otherwise id is the clicked node and selectType tells
		// whether it is an organization or a group.
		if(id==null){
			//组页面或所有页面的根节点  塞组，人员；直接下级组织
			if(groupIds.equals("'-1'")&&orgIds.equals("'-1'")){//兼容以前只有树节点是人员的情况
				
				List userList=getUserListByUserIds(userIds, domainId);
				
				if(userList!=null){
					jsonBeanList.addAll(userList);
				};
				
			}else{//新加组织,组，人员共存时
				// leader_type must not be null. When it is non-empty, groups and the units of
				// selected users are left out of the root.
				if(leader_type.equals("")){//如果是根据组织发现该领导的下级树，则不需要查组
					List groupList=getGroupListByGroupIds(groupIds, domainId);
					List userUpOrgList=getUserUpOrgListByUserIds(userIds, domainId);
					
					if(groupList!=null){
						jsonBeanList.addAll(groupList);
					};
					
					if(userUpOrgList!=null){
						jsonBeanList.addAll(userUpOrgList);
					};
					
				};
				
				List orgList=this.getUpOrgListByOrgIds(userIds,orgIds, domainId);
				if(orgList!=null){
	    			jsonBeanList.addAll(orgList);
	    		};
			};
			
		}else{
			logger.debug("selectType========222=====================:"+selectType);
			if(selectType.equals("org")){
				// Organization ids must be all digits. Any other id returns an empty JSON list
				// without running a query.
				if(!id.matches("\\d+")){
					return new JsonParse().writeListJSON(new ArrayList());
				}
				if(leader_type.equals("")){//如果是根据组织发现该领导的下级树，则不需要查人员
					List userList=getUserListByOrgId(userIds,orgIds, id, domainId);//查询组织中直接的人员
					if(userList!=null){
						jsonBeanList.addAll(userList);
					};
				}
				
				List orgList=getDownOrgListByOrgId(userIds,orgIds,id, domainId);//查询直接下级组织
				if(orgList!=null){
					jsonBeanList.addAll(orgList);
				};
			}else{
				logger.debug("selectType===========33==================:"+selectType);
				
				List groupUserList=getGroupUserListByGroupId(id);//查择组中直接的人员
				logger.debug("groupUserList============================="+":"+(groupUserList!=null?groupUserList.size():0));
				if(groupUserList!=null){
					jsonBeanList.addAll(groupUserList);  
				}
			};
		};
		
		// Removing repeats before conversion keeps the first row for each type and id pair. That
		// order puts groups before units at the root and users before child organizations under an
		// organization.
		jsonBeanList=handleListRepeat(jsonBeanList);
		
		jsonBeanList=toJsonBeanList(jsonBeanList);
		JsonParse parse=new JsonParse();
		String jsonString = parse.writeListJSON(jsonBeanList);
		return jsonString;
	};
	/**
	 * 把传过来的List中的object数组对组jsonBean对象，再转化为json
	 * @param list
	 * @return
	 */
	public List toJsonBeanList(List list){
		List jsonBeanList=new ArrayList();
		
		// Rows must have nine columns. Columns 1 to 4 must be non-null, while the code and leader
		// columns may be null and become "".
		String rootPath=PropertiesUtil.getInstance().getRootPath();
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] arr=(Object[])list.get(i);
				JsonBean bean=new JsonBean();
				bean.setCode(arr[0]!=null?arr[0].toString():"");
				bean.setName(arr[1].toString());
				bean.setId(arr[2].toString());
				bean.setPId(arr[3].toString());
				bean.setSelectType(arr[4].toString());
				
				if(bean.getSelectType().equals("user")){
					bean.setIsParent("false");
					bean.setIcon(rootPath+ICO_USER);
				}else{
					bean.setIsParent("true");
					bean.setIcon(rootPath+ICO_GROUP);
				};
				
				// Only nodes whose parent id is "0" start expanded, so root groups and top-level
				// units open and deeper nodes stay closed.
				if(bean.getPId().equals("0")){
					bean.setOpen("true");
				}else{
					bean.setOpen("false");
				};
				
				bean.setCharge_leader_id(arr[5]!=null?arr[5].toString():"");
				bean.setCharge_leader_name(arr[6]!=null?arr[6].toString():"");
				bean.setManage_leader_id(arr[7]!=null?arr[7].toString():"");
				bean.setManage_leader_name(arr[8]!=null?arr[8].toString():"");
				
				jsonBeanList.add(bean);
			};
			return jsonBeanList;
		}else{
			return jsonBeanList;
		}
	};
	
	/**
	 * 处理List,去重复
	 * @param list
	 * @return
	 */
	public List handleListRepeat(List list){
		List newList=new ArrayList();
		
		if(list!=null){
			String id="";
			for(int i=0;i<list.size();i++){
				Object[] arr=(Object[])list.get(i);
				// The key joins the type and the id, so "org5" and "user5" are both kept. The keys
				// are stored comma-separated and wrapped in commas before the search, so "user1"
				// does not match "user12".
				String id_=arr[4].toString()+arr[2].toString();
				
				if((","+id+",").indexOf(","+id_+",")<0){
					id+=id_+",";
					
					newList.add(arr);
				}
			};
			return newList;
		}else{
			return newList;
		}
	};
	
	/**
	 * 领导的动态树节点
	 * @param leader_ids 领导id
	 * @return
	 */
	public String getLeaderJson(String leader_ids,String domainId){
		
		// leader_ids is plain comma text turned into a quoted list by toSqlIdList. An empty or
		// blank value becomes "'-1'", so no leader rows are returned.
		String sql=" select oe.userAccounts,oe.empname,oe.emp_id,o.org_id,'user' as p1,'' as p2,'' as p3,'' as p4,'' as p5 "
				+ " from org_organization o,org_organization_user ou,org_employee oe   where oe.USERISDELETED=0"
				+ " and oe.USERISACTIVE=1 and oe.userAccounts is not null and oe.emp_id=ou.emp_id  and o.org_id=ou.org_id and o.domain_id = "+domainId
				+ " and oe.emp_id in("+toSqlIdList(leader_ids)+") order by oe.EMPDUTYLEVEL,o.orgidstring,oe.USERORDERCODE,oe.EMPNAME";
		
		logger.debug("sql:"+sql);
		
		CommonBD bd=new CommonBD();
		List leaderList=null;
		// A failure is ignored here without printing. leaderList stays null, and toJsonBeanList
		// then gives an empty list, which is written as the JSON result.
		try {
			leaderList=bd.getListBySQL(sql);
		} catch (Exception e) {
		};
		
		// Leader rows are not passed through handleListRepeat, so a leader in several
		// organizations appears once per organization.
		List jsonBeanList=toJsonBeanList(leaderList);
		JsonParse parse=new JsonParse();
		String jsonString = parse.writeListJSON(jsonBeanList);
		
		return jsonString;
	};
	
}
