/*
 * Manages workflow process categories by forwarding each operation to
 * RuntimeService.Whir_AllService. Each call to the service goes through getReturnMap. getReturnMap
 * first unwraps single-element String arrays with turnToMapString, then tags the map with
 * className PackageService and the operation name as method_code. Results come back under keys
 * such as repeat, list, count or whirEzFlowPackageEntity. insert and update build a
 * WhirEzFlowPackageEntity from the incoming values and compute its position with getSortNumber,
 * which itself asks the service for a neighbouring sort value.
 */
package com.cytenia.service.api.ezflowservice;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageEntity;

public class EzFlowPackageService extends  EzFlowServiceBase {
	
	public EzFlowPackageService()
	{
	
	}
	
	/**检查流程分类名称是否重复*/
    public String checkPackageRepeat(Map map) {
    	Map returnMap = this.getReturnMap(map, "checkPackageRepeat");
    	
    	String repeat=(String)returnMap.get("repeat");
    	return repeat;
    }
	
	/**新增操作*/
    public String insert(Map map) {
    	// Single-element String[] values become plain strings first; each key read below must be
    	// present, since toString is called on it directly.
    	Map newMap=this.turnToMapString(map);
    	
    	WhirEzFlowPackageEntity whirEzFlowPackageEntity=new WhirEzFlowPackageEntity();
    	whirEzFlowPackageEntity.setCreateOrg(Long.valueOf(newMap.get("createOrg").toString()));
    	whirEzFlowPackageEntity.setCreateTime(new Date());
    	// The creator id is read from the key creatId.
    	whirEzFlowPackageEntity.setCreateId(Long.valueOf(newMap.get("creatId").toString()));
    	whirEzFlowPackageEntity.setDomainId(Integer.parseInt((newMap.get("domainId").toString())));
    	whirEzFlowPackageEntity.setPackageDescription(newMap.get("packageDescription").toString());
    	whirEzFlowPackageEntity.setPackageId(newMap.get("packageId").toString());
    	whirEzFlowPackageEntity.setPackageName(newMap.get("packageName").toString());
    	whirEzFlowPackageEntity.setSort(this.getSortNumber(newMap));
    	
    	newMap.put("whirEzFlowPackageEntity", whirEzFlowPackageEntity);
    	Map returnMap = this.getReturnMap(newMap, "insert");
    	
    	// The service returns the saved entity under the same key, and its id is what insert
    	// returns.
    	String id=((WhirEzFlowPackageEntity)returnMap.get("whirEzFlowPackageEntity")).getId();
    	
    	return id;
    }
    
    /**修改操作*/
    public String update(Map map) {
    	Map newMap=this.turnToMapString(map);
    	
    	WhirEzFlowPackageEntity whirEzFlowPackageEntity=new WhirEzFlowPackageEntity();
    	whirEzFlowPackageEntity.setId(newMap.get("id").toString());
    	whirEzFlowPackageEntity.setPackageDescription(newMap.get("packageDescription").toString());
    	whirEzFlowPackageEntity.setPackageId(newMap.get("packageId").toString());
    	whirEzFlowPackageEntity.setPackageName(newMap.get("packageName").toString());
    	whirEzFlowPackageEntity.setSort(this.getSortNumber(newMap));
    	
    	newMap.put("whirEzFlowPackageEntity", whirEzFlowPackageEntity);
    	Map returnMap = this.getReturnMap(newMap, "update");
    	
    	// Returns the id taken from the incoming map, not from the service result.
    	return whirEzFlowPackageEntity.getId();
    }
    
    /**删除操作*/
    public String delete(Map map) {
    	Map returnMap = this.getReturnMap(map, "delete");
    	
    	String id=(String)returnMap.get("result");
    	return id;
    }
    
    /**根据id查询对象*/
    public WhirEzFlowPackageEntity get(Map map) {
    	Map returnMap = this.getReturnMap(map, "get");
    	
    	WhirEzFlowPackageEntity whirEzFlowPackageEntity=
    	                         (WhirEzFlowPackageEntity)returnMap.get("whirEzFlowPackageEntity");
    	
    	return whirEzFlowPackageEntity;
    }
    
    /**查询流程分类列表*/
    public List list(Map map) {
    	Map returnMap = this.getReturnMap(map, "list");
    	
    	List list=(List)returnMap.get("list");
    	return list;
    }
    
    /**查询流程分类数量*/
    public long listCount(Map map) {
    	Map returnMap = this.getReturnMap(map, "listCount");
    	
    	// count must be present in the result, because unboxing a null Long throws.
    	long count=(Long)returnMap.get("count");
    	return count;
    }
    
    /**获取ReturnMap的方法*/
    public Map getReturnMap(Map map,String method_name){
    	// Works on a copy, so the tags added here do not touch the caller's map.
    	Map newMap=this.turnToMapString(map);
		newMap.put("className", "PackageService");
		newMap.put("method_code", method_name);

		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map returnMap = (Map)runtimeService.Whir_AllService(newMap) ;
		
		return returnMap;
    }
    
    /**把Value为只有一个元素的String[]类型取出为String*/
    public Map turnToMapString(Map<String, Object> map){
    	
    	Iterator it=map.entrySet().iterator();
    	Map newMap=new HashMap();
    	
    	while (it.hasNext()) {   		   	  	
    		Map.Entry entry = (Map.Entry) it.next();
    		
    		String key=entry.getKey().toString();
    		Object value=entry.getValue();

    		// A String[] with one element becomes that element; longer or empty arrays and all
    		// other values are copied unchanged.
    		if(value instanceof String[]){
    			String[] strs=(String[])value;
    			
    			if(strs.length==1){
    				newMap.put(key, strs[0]);
    			}else{
    				newMap.put(key, value);
    			}
    		}else{
    			newMap.put(key, value);
    		}
    	}
    	
    	return newMap;
    }
    
    /**获取流程分类列表*/
    public List getPackageList(Map map) {
    	Map returnMap = this.getReturnMap(map, "getPackageList");
    	
    	List list=(List)returnMap.get("list");
    	return list;
    }
    
    /**获取sort序号*/
    public int getSortNumber(Map map){
    	// A missing or empty sort yields the default 500000.
    	String str_sort = (map.get("sort") != null ? map.get("sort").toString() : "");//新建保存的排序号
    	
    	if(str_sort.equals("")){
    		return 500000;
    	}
    	
    	int select_sort = Integer.parseInt(str_sort);
    	int prepare_sort = 0;
    	
        //查询排序号比新排序号大且最靠近新排序号的数据
    	Map returnMap = this.getReturnMap(map, "getSortNumber");
    	
    	List list = (List) returnMap.get("list");
    	if(list != null && list.size() > 0)
    	{    		
    		Map reMap = (Map) list.get(0);
    		prepare_sort = new Integer(reMap.get("SORT").toString());
    	}
    	else{
    		//如果是启用数据，则按照常规的去处理排序规则
    		//如果是未启用数据，则表示是往后加，一般让其往后加到大于10000就ok了
    		String processType = map.get("processType").toString();
    		// With no such row, processType must be present: type 1 uses 0 as the neighbour, so
    		// sort 100 gives (100 + 0) / 2 = 50, while any other type just adds 10000, giving
    		// 10100.
    		if(processType.equals("1")){
    			prepare_sort = 0;
    		}
    		else{
    			return select_sort + 10000;
    		}
    	} 
    	    	
    	// Takes the truncated midpoint: sort 100 with neighbour 200 gives 150, leaving room on
    	// both sides, but adjacent values such as 100 and 101 give 100.
    	int sort = (select_sort + prepare_sort) / 2;
    	return sort;
    }
    
    /**获取选择序号的前一条数据的排序号*/
    public int getPreSortNumber(int sort){
    	Map map = new HashMap();
    	map.put("sort", String.valueOf(sort));
    	map.put("processType", "1");//表示是已启用数据
    	
    	int preSort = 0;
    	Map returnMap = this.getReturnMap(map, "getSortNumber");
    	
    	List list = (List) returnMap.get("list");
    	if(list != null && list.size() > 0)
    	{
    		Map reMap = (Map) list.get(0);
    		preSort = new Integer(reMap.get("SORT").toString());
    	}
    	
    	return preSort;
    }
}
