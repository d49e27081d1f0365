/*
 * Manages work proxy records and the process keys linked to them through the commandContext
 * inherited from ServiceBase. Each method reads named keys from a parameter map and writes its
 * result back into that same map. insert and update turn the scope organisation code into a "$id$"
 * string taken from ORG_ORGANIZATION and then write one link row per comma-separated "processKey".
 * delete removes a proxy and its links, and batchDelete repeats that for each id. list and
 * listCount apply the same name, status and rightSql filters, so a page and its total count cover
 * the same rows.
 */
package com.cytenia.ezflow.service;

import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowWorkProxyQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProxyLinkProcessEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProxyLinkProcessManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyManager;

public  class  WorkProxyService  extends   ServiceBase {

	public   Map   insert(Map  map){
	    // The map must hold the entity under "whirEzFlowWorkProxyEntity"; "processKey" is
	    // optional.
	    WhirEzFlowWorkProxyEntity     whirEzFlowWorkProxyEntity  =  (WhirEzFlowWorkProxyEntity)map.get("whirEzFlowWorkProxyEntity");
	    String  proxyScopeOrgCode  = whirEzFlowWorkProxyEntity.getProxyScopeOrgCode();
	    String  proxyScopeOrgIdString_ ="";	
		// With no scope code, the stored ID string stays empty.
		if(proxyScopeOrgCode!=null  &&  !proxyScopeOrgCode.equals(""))
		{
			//根据授权范围的组织编码，得到组织ID串
			    String      sql     =   "select t.ORGIDSTRING from ORG_ORGANIZATION t where t.ORGSERIAL='"+proxyScopeOrgCode.replace("'", "''") +"'";  
		        UtilService utilService  =   new UtilService();
		        List<Map>   list    =   utilService.searchBySql(sql);
				// Only the first row returned for the organisation serial is used.
				Map rMap  =   list.get(0);
				String   proxyScopeOrgIdString    = rMap.get("ORGIDSTRING").toString();
				// Example: an ORGIDSTRING of "$1$$5$$_9$" splits into "", "1", "", "5", "" and
				// "_9". Empty parts and parts containing "_" are skipped, which gives "$1$$5$".
				String[]  proxyScopeOrgIdString_arr = proxyScopeOrgIdString.split("\\$");
				for(int  i=0;i<proxyScopeOrgIdString_arr.length;i++)
				{
					if(!proxyScopeOrgIdString_arr[i].equals("")  &&   proxyScopeOrgIdString_arr[i].indexOf("_")<0)
						proxyScopeOrgIdString_ =  proxyScopeOrgIdString_+"$"+ proxyScopeOrgIdString_arr[i] +"$";
				}
		}
        whirEzFlowWorkProxyEntity.setProxyScopeOrgIdString(proxyScopeOrgIdString_);
        // The link rows are written after this insert, and each one stores
        // whirEzFlowWorkProxyEntity.getId().
        whirEzFlowWorkProxyEntity.insert();
        map.put("whirEzFlowWorkProxyEntity", whirEzFlowWorkProxyEntity);

		String  processKey =  (map.get("processKey")!=null? map.get("processKey").toString():"");
		// A missing key gives "", and "".split(",") yields one empty element, which the equals
		// check skips, so no link rows are written.
		String[]  processKey_arr = processKey.split(",");
		WhirEzFlowProxyLinkProcessEntity     whirEzFlowProxyLinkProcessEntity ;
		if(processKey_arr!=null  &&  processKey_arr.length>0)
		{
			for(int  i=0;i<processKey_arr.length;i++)
			{
				if(!processKey_arr[i].equals(""))
				{
					whirEzFlowProxyLinkProcessEntity =   new   WhirEzFlowProxyLinkProcessEntity();
					whirEzFlowProxyLinkProcessEntity.setProcessKey(processKey_arr[i]);
					whirEzFlowProxyLinkProcessEntity.setProxyId(whirEzFlowWorkProxyEntity.getId());
					whirEzFlowProxyLinkProcessEntity.insert();
				}
			}
		}
		
		return   map;
		
	}

	/**
	 * Builds the scope string the same way as insert, then replaces every link row instead of
	 * merging, so any process key left out of "processKey" loses its link.
	 */
	public   Map   update(Map  map){
		WhirEzFlowWorkProxyEntity     whirEzFlowWorkProxyEntity  =  (WhirEzFlowWorkProxyEntity)map.get("whirEzFlowWorkProxyEntity");
		String  proxyScopeOrgCode  = whirEzFlowWorkProxyEntity.getProxyScopeOrgCode();
		String  proxyScopeOrgIdString_ ="";
		if(proxyScopeOrgCode!=null  &&  !proxyScopeOrgCode.equals(""))
		{
			String      sql     =   "select t.ORGIDSTRING from ORG_ORGANIZATION t where t.ORGSERIAL='"+proxyScopeOrgCode.replace("'", "''") +"'";
	        UtilService utilService  =   new UtilService();
	        List<Map>   orgList    =   utilService.searchBySql(sql);
	        String   proxyScopeOrgIdString="";
	        Map rMap  =   orgList.get(0);
	        proxyScopeOrgIdString    = rMap.get("ORGIDSTRING").toString();
			String[]  proxyScopeOrgIdString_arr = proxyScopeOrgIdString.split("\\$");
			for(int  i=0;i<proxyScopeOrgIdString_arr.length;i++)
			{
				if(!proxyScopeOrgIdString_arr[i].equals("")  && proxyScopeOrgIdString_arr[i].indexOf("_")<0)
					proxyScopeOrgIdString_ =  proxyScopeOrgIdString_+"$"+  proxyScopeOrgIdString_arr[i]+"$";
			}
		}
        whirEzFlowWorkProxyEntity.setProxyScopeOrgIdString(proxyScopeOrgIdString_);	
		 
		WhirEzFlowWorkProxyManager   manager    =   commandContext.getWhirEzFlowWorkProxyManager();
	    manager.update(whirEzFlowWorkProxyEntity);
		
		WhirEzFlowProxyLinkProcessManager manager_ = commandContext.getWhirEzFlowProxyLinkProcessManager();
		// 删除原来的 proxy  关联流程
		List<WhirEzFlowProxyLinkProcessEntity>    list     = manager_.findProxyLinkProcessByProxyId(whirEzFlowWorkProxyEntity.getId());
		if(list!=null &&  list.size()>0)
		{
			WhirEzFlowProxyLinkProcessEntity   whirEzFlowProxyLinkProcessEntity;
			for(int i = 0 ;i<list.size();i++)
			{
				whirEzFlowProxyLinkProcessEntity =list.get(i);
				manager_.delete(whirEzFlowProxyLinkProcessEntity.getId());
			}
		} 	
		
		 String  processKey =  (map.get("processKey")!=null? map.get("processKey").toString():"");
		 String[]  processKey_arr = processKey.split(",");
		 WhirEzFlowProxyLinkProcessEntity     whirEzFlowProxyLinkProcessEntity ;
		 if(processKey_arr!=null  &&  processKey_arr.length>0)
		 {
				for(int  i=0;i<processKey_arr.length;i++)
				{
					if(!processKey_arr[i].equals(""))
					{
						whirEzFlowProxyLinkProcessEntity =   new   WhirEzFlowProxyLinkProcessEntity();
						whirEzFlowProxyLinkProcessEntity.setProcessKey(processKey_arr[i]);
						whirEzFlowProxyLinkProcessEntity.setProxyId(whirEzFlowWorkProxyEntity.getId());
						whirEzFlowProxyLinkProcessEntity.insert();
					}  
				}
		 }
		map.put("whirEzFlowWorkProxyEntity", whirEzFlowWorkProxyEntity);
		
		return    map;
		
	}
   
	public  Map    get(Map   map){
		
		 // "id" must be a String; the entity comes back with its link rows attached through
		 // setList.
		 String   id     = (String)map.get("id");
		 WhirEzFlowWorkProxyManager   manager    =   commandContext.getWhirEzFlowWorkProxyManager();
		 WhirEzFlowWorkProxyEntity    whirEzFlowWorkProxyEntity  = manager.findWorkProxyById(id);
		 WhirEzFlowProxyLinkProcessManager manager_ = commandContext.getWhirEzFlowProxyLinkProcessManager();
		 List<WhirEzFlowProxyLinkProcessEntity>  list  = manager_.findProxyLinkProcessByProxyId(id);
		 whirEzFlowWorkProxyEntity.setList(list);
		 map.put("whirEzFlowWorkProxyEntity", whirEzFlowWorkProxyEntity);
		 
		return   map;
		
	}
	
	public   Map<?,?>    delete(Map<?, ?> map){
		
		 String   id     = (String)map.get("id");
		 WhirEzFlowWorkProxyManager   manager    =   commandContext.getWhirEzFlowWorkProxyManager();
		 // Deletes the proxy row first and then every link row with the same proxy id.
		 manager.delete(id);
		 
		 WhirEzFlowProxyLinkProcessManager manager_ = commandContext.getWhirEzFlowProxyLinkProcessManager();
		 manager_.deleteByProxyId(id);
		 return   map;
		 
	 }
	
	public       Map<?,?>    batchDelete(Map<?,?>  map){
		
		  String   ids       =   (String)map.get("ids");
		  String[]  id_arr   =   ids.split(",");
		  // One map is reused, and its "id" is overwritten before each delete call. Empty ids,
		  // such as the one between two adjacent commas, are skipped.
		  Map  subMap   =  new  HashMap();
		  if(id_arr!=null  &&  id_arr.length>0)
		  {
			  for(int i=0;i<id_arr.length;i++)
			  {
				  if(!id_arr[i].equals(""))
				  {
					   subMap.put("id", id_arr[i]);
					   delete(subMap);
				  }
			  }
			  
		  }
		  
		  // Returns the input map unchanged.
		  return   map;
	}
	
	
	public    Map    list(Map   map){
		WhirEzFlowWorkProxyQueryImpl   queryImpl  = new WhirEzFlowWorkProxyQueryImpl();
		String    proxyUserName =   (map.get("proxyUserName"))!=null?map.get("proxyUserName").toString():null;
		// The name is wrapped in "%" for a pattern match, so "li" becomes "%li%". A present but
		// empty name becomes "%%".
		if(proxyUserName!=null)
			proxyUserName="%"+proxyUserName+"%";
		queryImpl.setProxyUserName(proxyUserName);
		String    proxyStatus =   map.get("proxyStatus")!=null?map.get("proxyStatus").toString():null;
		if(proxyStatus!=null && !proxyStatus.equals(""))
			queryImpl.setProxyStatus(proxyStatus);
		//只能看登录用户所授权的  查询人
		 ManagerBD  mbd  =  new ManagerBD();
		// "userAccount" is required. By default only rows for this account are listed.
		String    rightSql  =" t.USERACCOUNT='"+map.get("userAccount").toString().replace("'", "''")+"'";
		// When "from" is non-empty, the account filter is replaced by the clause from
		// getRightFinalWhere, built from the creator user and org ids and the t.CREATE_ORGID and
		// t.CREATE_USERID columns.
		if(map.get("from")!=null  &&  !"".equals(map.get("from").toString()))
		{
		 //  在拿级联权限时  ，要用当前  登录用户的  的 用户Id  和 用户组织Id
            rightSql="   ("+mbd.getRightFinalWhere(map.get("createUserId").toString(),map.get("createOrgId").toString(),"02*02*02","t.CREATE_ORGID","t.CREATE_USERID")+")";
		}	
		queryImpl.setRightSql(rightSql);

		// "off" defaults to 0 and "pageSize" to 15, so off=30 with pageSize=15 asks for Page(30,
		// 15).
		int    start   =0;
		if(map.get("off")!=null){
			start   =  Integer.parseInt(map.get("off").toString());
		}
		int    pageSize =15;
		if(map.get("pageSize")!=null){
			pageSize   = Integer.parseInt(map.get("pageSize").toString());
		}
		int  end  =   start+pageSize;
		Page   page  =  new Page(start , pageSize);
		
		List<?>    list   =   queryImpl.executeList(commandContext,page);		
		map.put("list",list);
		return   map;
	}
	
	/**
	 * Applies the same filters as list, without paging, so the count matches the rows list can
	 * page through.
	 */
	public    Map   listCount(Map  map){
		WhirEzFlowWorkProxyQueryImpl       queryImpl=   new   WhirEzFlowWorkProxyQueryImpl();
		String    proxyUserName =   (map.get("proxyUserName"))!=null?map.get("proxyUserName").toString():null;
		if(proxyUserName!=null)
			proxyUserName="%"+proxyUserName+"%";
		queryImpl.setProxyUserName(proxyUserName);
		
		String    proxyStatus =   map.get("proxyStatus")!=null?map.get("proxyStatus").toString():null;
		if(proxyStatus!=null && !proxyStatus.equals(""))
			queryImpl.setProxyStatus(proxyStatus);
		
		ManagerBD  mbd  =  new ManagerBD();
		//当前登录用户所授权的任务
		String    rightSql  =" t.USERACCOUNT='"+map.get("userAccount").toString().replace("'", "''")+"'";
		// 在拿级联权限时  ，要用当前  登录用户的  的 用户Id  和 用户组织Id
		if(map.get("from")!=null  &&  !"".equals(map.get("from").toString()))
		{
            rightSql="   ("+mbd.getRightFinalWhere(map.get("createUserId").toString(),map.get("createOrgId").toString(),"02*02*02","t.CREATE_ORGID","t.CREATE_USERID")+")";
		}	
		queryImpl.setRightSql(rightSql);
		long   count    =     queryImpl.executeCount(commandContext);
		map.put("count", count);
		
		return   map;
		
	}
	
	public  Map     findProxyUserAccountByQueryCriteria(Map  map){
		WhirEzFlowWorkProxyQueryImpl   queryImpl  =   new  WhirEzFlowWorkProxyQueryImpl();
		// A missing scope string or process key is passed to the query as null.
		String       proxyScopeOrgIdString   = map.get("proxyScopeOrgIdString")!=null?map.get("proxyScopeOrgIdString").toString():null;
		String       process_key             = map.get("process_key")!=null ? map.get("process_key").toString():null;
		queryImpl.setProxyScopeOrgIdString(proxyScopeOrgIdString);
		queryImpl.setProcess_key(process_key);
		String    userAccount  =  (map.get("userAccount")!=null ? map.get("userAccount").toString():null);
		List<String>  ids      =   new ArrayList<String>();
		// "a,b" becomes the ids ["a", "b"]. A missing or empty account gives an empty id list.
		if(userAccount!= null  &&  !userAccount.equals("")){
			
		String[]    arr_useraccount  =   userAccount.split(",");	
		for(int i=0;i<arr_useraccount.length;i++ ){
			ids.add(arr_useraccount[i]);
			
		}
		}		
		    queryImpl.setIds(ids);
			WhirEzFlowWorkProxyManager              manager  =   commandContext.getWhirEzFlowWorkProxyManager();
			List<?>     list    = manager.findProxyUserAccountByQueryCriteria(queryImpl);
			map.put("list", list);
		return     map;
	}
}
