/*
 * Loads organisation nodes from ORG_ORGANIZATION into OrgInfoVO objects, using SQL run by
 * UtilService.searchBySql. The List overload joins ids into a comma string, falling back to "-1"
 * when the list is empty, and passes it to the String overload, which queries by that id list.
 * getOrgInfoVOsByOrgIdAndOrgIds returns a single node only when its ORGIDSTRING contains at least
 * one of the given ids. Ids enter the SQL through numericIdList, and other text through
 * escapeLiteral.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.vo.OrgInfoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取组织节点信息的接口
 *  
 */
public class OrgInfoService extends ServiceBase {

	

	/**
	 * 根据组织ID列表获取组织信息
	 * @param orgIdsList
	 * @return
	 */
	public  List<OrgInfoVO> getOrgInfoVOsByOrgIds(List<String> orgIdsList){
		
		String orgIds="";
		if(orgIdsList!=null&&orgIdsList.size()>0){
			
			for(String str:orgIdsList){
				// For ["2","9"] this yields "2,9" once the trailing comma is cut off.
				orgIds+=str+",";
			}
			orgIds=orgIds.substring(0,orgIds.length()-1);
		}else {
			orgIds="-1";
		}

		return getOrgInfoVOsByOrgIds(orgIds);
	}
	
	
	
	
	/**
	 * 根据逗号分隔的组织ID获取组织信息
	 * @param orgIds
	 * @return
	 */
	public  List<OrgInfoVO> getOrgInfoVOsByOrgIds(String orgIds){
		
		List<OrgInfoVO>  orgInfos=new ArrayList<OrgInfoVO>();
		
		OrgInfoVO orgVO=null;
		List<Map> list=new ArrayList<Map>();
		 	String sql=
			 	"select  org.ORGSERIAL , org.ORG_ID ,org.ORGNAME " +
			 			" , org.ORGNAMESTRING " +
			 			" ,org.ORGLEVEL" +
			 			", org.ORGIDSTRING  " +
			 			" FROM  ORG_ORGANIZATION org "+
			 			" WHERE  " +
			 			 " org.org_id in("+numericIdList(orgIds)+")" ;
		 	
		 	
		 list=new UtilService().searchBySql(sql);
		 
		 if(list!=null&&list.size()>0){
			 
			for(Map map:list){
				orgVO=new OrgInfoVO();
				orgVO.setOrgId(map.get("ORG_ID")==null?"":map.get("ORG_ID").toString());
				// These three fields use +"", so a null column becomes the text "null", while
				// orgId, orgLevel and orgIdString fall back to an empty string.
				orgVO.setOrgLayerName(map.get("ORGNAMESTRING")+"");
				orgVO.setOrgName(map.get("ORGNAME")+"");
				orgVO.setOrgSerial(map.get("ORGSERIAL")+"");
				orgVO.setOrgLevel(map.get("ORGLEVEL")==null?"":map.get("ORGLEVEL").toString());
				orgVO.setOrgIdString(map.get("ORGIDSTRING")==null?"":map.get("ORGIDSTRING").toString());
				orgInfos.add(orgVO);
			}
			 return orgInfos;
		 }else{
			 return orgInfos;
		 }
		 
		 
	}
	
	
	/**
	 * 获取给定节点的信息，仅当其ORGIDSTRING包含orgIds中任一节点时返回
	 * @param orgId
	 * @param orgIds
	 * @return
	 */
	public  List<OrgInfoVO> getOrgInfoVOsByOrgIdAndOrgIds(String orgId,List orgIds) {
		
	
		List<OrgInfoVO>  orgInfos=new ArrayList<OrgInfoVO>();
		
		OrgInfoVO orgVO=null;
		List<Map> list=new ArrayList<Map>();
		 	String sql=
			 	"select  org.ORGSERIAL , org.ORG_ID ,org.ORGNAME " +
			 			" , org.ORGNAMESTRING " +
			 			" ,org.ORGLEVEL" +
			 			", org.ORGIDSTRING  " +
			 			" FROM  ORG_ORGANIZATION org "+
			 			" WHERE  " +
			 			 " org.org_id ="+numericIdList(orgId)+" " ;
		 	
		 	
		 	// 1>2 is always false, so the bracket holds only if some LIKE below matches; with
		 	// orgIds null or empty, no row is returned. For orgIds [5,9], the tail reads ( 1>2 or
		 	// ... like '%5%' or ... like '%9%' ).
		 	sql+=" and ( 1>2 ";
		 	if(orgIds!=null&&orgIds.size()>0){
		 		for(int i=0;i<orgIds.size();i++){
		 			// Each element becomes text through String.valueOf, so a null element is
		 			// matched as "null"; escapeLiteral keeps any quote inside the literal.
		 			sql+=" or org.ORGIDSTRING   like '%"+escapeLiteral(String.valueOf(orgIds.get(i)))+"%' ";
		 		}
		 	}
		 	sql+=" )";
		 	
		 list=new UtilService().searchBySql(sql);
		 
		 if(list!=null&&list.size()>0){
			 
			for(Map map:list){
				orgVO=new OrgInfoVO();
				orgVO.setOrgId(map.get("ORG_ID")==null?"":map.get("ORG_ID").toString());
				orgVO.setOrgLayerName(map.get("ORGNAMESTRING")+"");
				orgVO.setOrgName(map.get("ORGNAME")+"");
				orgVO.setOrgSerial(map.get("ORGSERIAL")+"");
				orgVO.setOrgLevel(map.get("ORGLEVEL")==null?"":map.get("ORGLEVEL").toString());
				orgVO.setOrgIdString(map.get("ORGIDSTRING")==null?"":map.get("ORGIDSTRING").toString());
				orgInfos.add(orgVO);
			}
			 return orgInfos;
		 }else{
			 return orgInfos;
		 }
		
	
	}

	/**
	 * 将逗号分隔的ID转换为数值列表
	 * @param ids
	 * @return
	 */
	private static String numericIdList(String ids){
		if(ids==null){
			return "null";
		}
		StringBuilder sb=new StringBuilder();
		for(String id:ids.split(",")){
			if(sb.length()>0){
				sb.append(",");
			}
			// Long.parseLong throws NumberFormatException on any piece that is not a whole number,
			// so a bad id fails before the query runs.
			sb.append(Long.parseLong(id.trim()));
		}
		return sb.toString();
	}

	/**
	 * 转义SQL字符串常量中的特殊字符
	 * @param value
	 * @return
	 */
	private static String escapeLiteral(String value){
		// Backslashes are doubled and each single quote becomes two, so O'Brien becomes O''Brien.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
