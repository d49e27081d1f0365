/*
 * Reads group data straight from the organisation tables, using SQL built by string concatenation
 * and run through UtilService.searchBySql. Each lookup comes as a List overload, which joins the
 * ids into a comma string, and a String overload, which runs the query. Every id in that string
 * passes through numericIdList, which reparses it as a long before it enters the SQL. One pair
 * returns the groups themselves; the other returns active employees of those groups who sit under
 * a given organisation.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.GroupInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupInfoService extends ServiceBase {

	
	/**
	 * 根据组ID列表获取组信息
	 * @param groupIdsList
	 * @return
	 */
	public  List<GroupInfoVO> getGroupInfoVOsByGroupIds(List<String> groupIdsList){
		String groupIds="";
		if(groupIdsList!=null&&groupIdsList.size()>0){
			
			for(String str:groupIdsList){
				// For ["3","7"] this builds "3,7,", and the substring below drops the trailing
				// comma to give "3,7"; a null or empty list gives "-1" instead.
				groupIds+=str+",";
			}
			groupIds=groupIds.substring(0,groupIds.length()-1);
		}else {
			groupIds="-1";
		}

		return getGroupInfoVOsByGroupIds(groupIds);
	}
	
	
	
	/**
	 * 根据逗号分隔的组ID获取组信息
	 * @param groupIds
	 * @return
	 */
	public  List<GroupInfoVO> getGroupInfoVOsByGroupIds(String groupIds){
		List<GroupInfoVO>  orgInfos=new ArrayList<GroupInfoVO>();
		
		GroupInfoVO groupVO=null;
		
		 String groupSql=
			 	" SELECT  GROUP_ID, GROUP_NAME" +
			 			" , GROUP_CODE" +
			 			" FROM  ORG_GROUP" +
			 			" WHERE   GROUP_ID in("+numericIdList(groupIds)+") ";
			 	 
		 List<Map> list=new ArrayList<Map>();
		 
		 list=new UtilService().searchBySql(groupSql);
		 
		 if(list!=null&&list.size()>0){
			 
			for(Map map:list){
				groupVO=new GroupInfoVO();
				// Null columns become empty strings in the VO.
				groupVO.setGroupCode(map.get("GROUP_CODE")==null?"":map.get("GROUP_CODE").toString());
				
				groupVO.setGroupId(map.get("GROUP_ID")==null?"":map.get("GROUP_ID").toString());
				
				groupVO.setGroupName(map.get("GROUP_NAME")==null?"":map.get("GROUP_NAME").toString());
				

				orgInfos.add(groupVO);
			}
			 return orgInfos;
		 }else{
			 return orgInfos;
		 }
		 
	}

	
	
	
	
	
	/**
	 * 获取组内属于给定组织的用户：用于 组的权限设置，以便进行组的权限筛选
	 * @param orgId
	 * @param groupIdsList
	 * @return
	 */
	public  List<UserInfoVO> getGroupInfoVOsByOrgIdsAndOrgId(String orgId,List<String> groupIdsList){
		String groupIds="";
		if(groupIdsList!=null&&groupIdsList.size()>0){
			
			for(String str:groupIdsList){
				groupIds+=str+",";
			}
			groupIds=groupIds.substring(0,groupIds.length()-1);
		}else {
			groupIds="-1";
		}

		return getGroupInfoVOsByOrgIdsAndOrgId(orgId,groupIds);
	}
	
	
	
	
	
	
	/**
	 * 获取组内属于给定组织的用户：用于 组的权限设置，以便进行组的权限筛选
	 * @param orgId
	 * @param groupIds
	 * @return
	 */
	public  List<UserInfoVO> getGroupInfoVOsByOrgIdsAndOrgId(String orgId,String groupIds){
		List<UserInfoVO>  userInfos=new ArrayList<UserInfoVO>();
		// Both inputs are rewritten as numbers before concatenation; a non-numeric or empty entry
		// makes Long.parseLong throw NumberFormatException.
		groupIds=numericIdList(groupIds);
		orgId=numericIdList(orgId);
		
		UserInfoVO vo=null;
		
		 // Employees must be in one of the groups, not deleted and active, and belong to the
		 // organisation or a unit below it. They can belong through their main unit (C) or through
		 // a sideline post (D); D is left-joined so that employees without a sideline post still
		 // qualify. ORGIDSTRING is matched against '$id$', so id 12 matches '$12$' but not
		 // '$112$', and DISTINCT folds the duplicate rows that the joins produce.
		 String sql=
			 	"SELECT DISTINCT A.EMP_ID  ,A.EMPNAME , A.USERACCOUNTS  ,A.USERORDERCODE ,A.EMPDUTYLEVEL FROM "+
				         "EZOFFICE.ORG_EMPLOYEE A "+
				 	    "left join org_sideline D on A.EMP_ID=D.EMP_ID"+
			            ", ORG_USER_GROUP B, "+
					    "ORG_ORGANIZATION_USER C "+
					    "WHERE A.EMP_ID=B.EMP_ID "+ 
					    "AND A.EMP_ID=C.EMP_ID "+ 
					    "AND B.GROUP_ID in("+groupIds+") "+ 
			            " AND A.userIsDeleted=0 and A.USERISACTIVE=1 "+
					    " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+orgId+"$%')"+
				        " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+orgId+"$%'))"+
                  " order by A.EMPDUTYLEVEL,A.USERORDERCODE,A.EMPNAME ";
		 	
		 List<Map> list=new ArrayList<Map>();
		 
		 list=new UtilService().searchBySql(sql);
		 
		 if(list!=null&&list.size()>0){
			 
			for(Map map:list){
				// Concatenation with "" turns a null column into the text "null".
				vo=new UserInfoVO(map.get("EMP_ID")+"",map.get("EMPNAME")+"",map.get("USERACCOUNTS")+"");
				userInfos.add(vo);
			}
			 return userInfos;
		 }else{
			 return userInfos;
		 }
		 
	}

	/**
	 * 将逗号分隔的ID转换为数值列表
	 * @param ids
	 * @return
	 */
	private static String numericIdList(String ids){
		// A null input yields the SQL word null, so the query gets IN(null).
		if(ids==null){
			return "null";
		}
		StringBuilder sb=new StringBuilder();
		// Example: " 4, 15" gives "4,15". Split drops trailing empty pieces, but an inner empty
		// piece, as in "4,,5", makes parseLong throw.
		for(String id:ids.split(",")){
			if(sb.length()>0){
				sb.append(",");
			}
			sb.append(Long.parseLong(id.trim()));
		}
		return sb.toString();
	}

}
