/*
 * Builds HQL and SQL queries that list the apply classes and asset classes visible to a user's
 * organizations, check whether a class id and name pair exists, read asset rows and the import
 * flag for a purchase or apply id, load a user's profile by account, and decide whether the
 * session user may use an apply class. Scope columns hold org ids wrapped in asterisks, so
 * visibility is tested with LIKE '%*id*%' against the user's primary orgs plus the side-line orgs
 * read from org_employee. Queries run through CommentBD or CommonBD, and purchase and apply ids
 * are first reduced to plain numbers by toIdLiteral.
 */
package com.cytenia.ezoffice.assetManager.bd;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.assetManager.ejb.AssetManagerEJBBean;
import com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO;
import com.cytenia.ezoffice.commonBD.CommonBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AssetApplyBD {
	private static org.apache.log4j.Logger logger;


	static {
		logger = org.apache.log4j.Logger.getLogger(AssetApplyBD.class.getName());
	}
	
	/**
	 * 获取用户范围内所有申请类别
	 * */
	public List getApplyClassList(String orgIdString,String userId){
		String orgIds=orgIdString;
		// Turns a "$"-delimited org string into a comma list: "$1$$2$" becomes ",1,,2," and then
		// ",1,2,", and the substring strips the outer commas to leave "1,2".
		orgIds=orgIds.replaceAll("\\$", ",");
		orgIds=orgIds.replaceAll(",,", ",");
		orgIds=orgIds.substring(1,orgIds.length()-1);
		String[] orgArr=orgIds.split(",");
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.applyClassId,po.applyClassName  from com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO po");
		// The always-false 1>2 seed lets every scope test be appended as an OR term without
		// special-casing the first one.
		sqlbuffer.append(" where  ( 1>2  ");
		for(int i=0;i<orgArr.length;i++){
			sqlbuffer.append(" or  po.scopeId like '%*").append(orgArr[i]).append("*%' ");
		}
		CommonBD bd = new CommonBD();
		String sideLineOrg = "";
		try{
			// If userId is not numeric or the lookup throws, the exception is ignored and
			// sideLineOrg stays empty, so only the primary orgs filter the result.
			sideLineOrg=bd.getSingleValue("select sidelineorg from org_employee where emp_id="+Long.parseLong(userId.trim()));
		}catch(Exception e){
		}
		if(sideLineOrg!=null&&!sideLineOrg.equals("")&&sideLineOrg.length()>2){
			// Side-line orgs are stored as "*5**6*": stripping the ends gives "5**6", then "5,,6",
			// then "5,6", which splits into 5 and 6.
			sideLineOrg=sideLineOrg.substring(1,sideLineOrg.length()-1);
			sideLineOrg=sideLineOrg.replaceAll("\\*", ",");
			sideLineOrg=sideLineOrg.replaceAll(",,", ",");
			String[] sarr=sideLineOrg.split(",");
			if(sarr!=null&&sarr.length>0){
				for(int i=0;i<sarr.length;i++){
					sqlbuffer.append(" or po.scopeId like '%*"+sarr[i]+"*%'");
				}
			}
		}
		// The closing parenthesis ends the OR group opened by the 1>2 seed, so it must follow
		// every appended scope term.
		sqlbuffer.append(" ) order by po.applyClassId desc");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		return list;
	}
	
	/**
	 * 获取所有申请类别
	 * */
	public List getApplyClassList(){
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.applyClassId,po.applyClassName  from com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO po");
		sqlbuffer.append("  order by po.applyClassId desc");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		return list;
	}
	
	/**
	 * 判断申请类别是否存在
	 * */
	public boolean getApplyClassPOExist(Long id,String name){
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.applyClassId,po.applyClassName  from com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO po");
		// Single quotes in the name are doubled so that the name stays inside the HQL string
		// literal; the name is trimmed before the match.
		sqlbuffer.append("  where po.applyClassId=").append(String.valueOf(id.longValue())).append(" and po.applyClassName='").append(name.trim().replace("'", "''")).append("'");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		// Only exactly one matching row counts as existing, so no match or duplicate rows both
		// give false.
		if(list!=null&&list.size()==1){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取用户范围内所有资产分类
	 * */
	public List getAssetClassList(String orgIdString,String userId){
		// Uses the same org and side-line scope matching as the apply-class list, but reads
		// AssetClassPO ids and names.
		String orgIds=orgIdString;
		orgIds=orgIds.replaceAll("\\$", ",");
		orgIds=orgIds.replaceAll(",,", ",");
		orgIds=orgIds.substring(1,orgIds.length()-1);
		String[] orgArr=orgIds.split(",");
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.classId,po.className  from com.cytenia.ezoffice.assetManager.po.AssetClassPO po");
		sqlbuffer.append(" where ( 1>2  ");
		for(int i=0;i<orgArr.length;i++){
			sqlbuffer.append(" or  po.scopeId like '%*").append(orgArr[i]).append("*%' ");
		}
		CommonBD bd = new CommonBD();
		String sideLineOrg = "";
		try{
			sideLineOrg=bd.getSingleValue("select sidelineorg from org_employee where emp_id="+Long.parseLong(userId.trim()));
		}catch(Exception e){
		}
		if(sideLineOrg!=null&&!sideLineOrg.equals("")&&sideLineOrg.length()>2){
			sideLineOrg=sideLineOrg.substring(1,sideLineOrg.length()-1);
			sideLineOrg=sideLineOrg.replaceAll("\\*", ",");
			sideLineOrg=sideLineOrg.replaceAll(",,", ",");
			String[] sarr=sideLineOrg.split(",");
			if(sarr!=null&&sarr.length>0){
				for(int i=0;i<sarr.length;i++){
					sqlbuffer.append(" or po.scopeId like '%*"+sarr[i]+"*%'");
				}
			}
		}
		// The closing parenthesis ends the OR group opened by the 1>2 seed.
		sqlbuffer.append(") order by po.classId desc");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		return list;
	}
	
	/**
	 * 获取所有资产分类
	 * */
	public List getAssetClassList(){
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.classId,po.className  from com.cytenia.ezoffice.assetManager.po.AssetClassPO po");
		sqlbuffer.append("  order by po.classId desc");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		return list;
	}
	
	/**
	 * 判断资产分类id和名称是否存在 
	 * */
	public boolean getAssetClassPOExist(Long id,String name){
		List list=new ArrayList();
		CommentBD commentBD=new CommentBD();
		StringBuffer sqlbuffer=new StringBuffer(" select po.classId,po.className  from com.cytenia.ezoffice.assetManager.po.AssetClassPO po ");
		// The id is written as a plain number, and quotes in the trimmed name are doubled for the
		// literal.
		sqlbuffer.append("  where po.classId=").append(String.valueOf(id.longValue())).append(" and po.className='").append(name.trim().replace("'", "''")).append("'");
		list=commentBD.getListByHQL(sqlbuffer.toString());
		if(list!=null&&list.size()==1){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 获取采购申请单上的资产信息
	 * */
	public List getAssetInfoList(String purchaseId){
		List list=new ArrayList();
		// A blank or non-numeric purchaseId returns an empty list without running any query.
		String idLiteral=toIdLiteral(purchaseId);
		if(idLiteral==null){
			return list;
		}
		String sql=" select  ASSET_ID,ASSET_CODE,ASSET_SEQUENCE, asset_classid  from   OA_ASSET_INFO"+
				  "  where  PURCHASE_ID="+idLiteral+" order by  ASSET_ID ";
		CommentBD bd=new CommentBD();
		// The rows come back ordered by ASSET_ID, each holding the id, code, sequence and class
		// id.
		list=bd.getDataBySQL(sql);
		return list;
	}
	
	
	/**
	 * 判断采购申请单是否导入过资产
	 * */
	public String isImportOfApply(String record){
		String result="0";
		String idLiteral=toIdLiteral(record);
		// An unparsable record id is reported as "0", the same value returned when no apply row
		// exists.
		if(idLiteral==null){
			return result;
		}
		String sql=" select IS_IMPORT  from  OA_Asset_Apply where   apply_id= "+idLiteral;
		List list=new ArrayList();
		CommentBD bd=new CommentBD();
		list=bd.getDataBySQL(sql);
		if(list!=null&&list.size()>0){
			Object[] obj =(Object[])list.get(0);
			// Only the first row is read; a null IS_IMPORT becomes the text "null" through string
			// concatenation.
			result=obj[0]+"";
		}
		return result;
	}
	
	
	/**
	 * Reduces input to the canonical decimal form of a long, so " 042 " becomes "42"; null or
	 * non-numeric input is caught and yields null.
	 */
	private static String toIdLiteral(String value){
		try{
			return String.valueOf(Long.parseLong(value.trim()));
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * 根据用户名获取人员信息
	 * */
	public Map getUserInfoByAccount(String userAccounts) throws Exception{
    	String selectHQL=" select emp.empId,emp.empName,org.orgId,org.orgNameString,org.orgIdString,emp.domainId,emp.userSimpleName ";
    	selectHQL=selectHQL+" from com.cytenia.org.vo.usermanager.UserPO emp join emp.organizations org ";
    	// Only active, undeleted users match, and quotes in the account are doubled for the HQL
    	// literal.
    	selectHQL=selectHQL+" where emp.userAccounts='"+(userAccounts==null?null:userAccounts.replace("'", "''"))+"' and emp.userIsActive=1 and emp.userIsDeleted=0 ";
    	CommonBD bd=new CommonBD();
    	List objList=bd.getListByHQL(selectHQL);
    	Map returnMap=null;
    	Object[] obj=null;
    	// When no user matches, the method returns null; when the join yields several org rows,
    	// only the first is used.
    	if(objList!=null&&objList.size()>0){
    		returnMap=new HashMap();
    		obj=(Object[])objList.get(0);
    		returnMap.put("userId", obj[0].toString());
    		returnMap.put("userName", obj[1].toString());
    		returnMap.put("orgId", obj[2].toString());
    		returnMap.put("orgName", obj[3].toString());
    		// The raw org id string is passed through StringSplit.splitOrgIdString with "$" and
    		// "_" before it is stored.
    		String orgIdString=StringSplit.splitOrgIdString(obj[4].toString(),"$","_");
    		returnMap.put("orgIdString", orgIdString);
    		// A missing domain id defaults to "0" and a missing simple name defaults to "".
    		returnMap.put("domainId", obj[5]!=null?obj[5].toString():"0");
    		returnMap.put("userSimpleName", obj[6]!=null?obj[6].toString():"");
    	}
    	return returnMap;
	}
	
	/**
	 * 判断用户是否有操作某个申请类别的权限
	 * @param request
	 * @param applyClassId
	 * @return
	 */
	public  boolean hasRightByAssetTypeId(HttpServletRequest request, String applyClassId) {
		Long userId = CommonUtils.getSessionUserId(request);
        String allOrgsCurrent = CommonUtils.getSessionOrgIdString(request);
        String[] scopeOrgs = null;
        AssetManagerEJBBean ame = new AssetManagerEJBBean();
	    try {
			com.cytenia.org.vo.usermanager.UserPO userPo = (com.cytenia.org.vo.usermanager.UserPO)ame.loadPO(String.valueOf(userId), "com.cytenia.org.vo.usermanager.UserPO");
			if(userPo!=null){
				String sidelineOrg = userPo.getSidelineOrg();
				if(sidelineOrg!=null && !sidelineOrg.equals("")){
					// Side-line orgs are converted from asterisk to dollar delimiters, so "*5**6*"
					// becomes "$5$$6$" and joins the session org string.
					allOrgsCurrent = allOrgsCurrent+sidelineOrg.replaceAll("\\*","\\$");
				}
			}
			AssetApplyClassPO assetApplyClassPO = (AssetApplyClassPO)ame.loadPO(applyClassId, "com.cytenia.ezoffice.assetManager.po.AssetApplyClassPO");
			if(assetApplyClassPO!=null){
				String scopeOrgsStr = assetApplyClassPO.getScopeId();
				if(scopeOrgsStr!=null && !scopeOrgsStr.equals("")){
					// A scope of "*3**4*" has its outer asterisks removed and is split on "**",
					// giving 3 and 4.
					scopeOrgs = scopeOrgsStr.substring(1,scopeOrgsStr.length()-1).split("\\*\\*");
				}
				
			}
		} catch (Exception e) {
			// Any failure while loading the user or the apply class denies the right.
			e.printStackTrace();
			return false;
		}
        // Access is also denied when the apply class is not found or its scope is empty, since
        // scopeOrgs then stays null.
        if (allOrgsCurrent == null || allOrgsCurrent.equals("")||scopeOrgs==null)
            return false;
        boolean flag = false;
        //当前登陆人的部门有有没有包含在资产类别中的部门
        for(String scopeOrg:scopeOrgs){
        	// Wrapping the id in "$" prevents a partial match, so scope 1 does not match an org
        	// string that only contains "$12$".
        	if(allOrgsCurrent.indexOf("$"+scopeOrg+"$")!=-1){
        		flag=true;
        		break;
        	}
        }
        return flag;
    }
}
