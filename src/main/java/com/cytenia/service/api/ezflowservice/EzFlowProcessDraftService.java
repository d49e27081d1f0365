/*
 * Manages process draft records. Insert, delete, batch delete, criteria delete, list and count all
 * go through getReturnMap. That method normalizes the request with turnToMapString, tags it with
 * className "ProcessDraftService" and a method code, and hands it to the runtime service's
 * Whir_AllService. The caller then reads its result from the returned map under "id", "list",
 * "count" or the entity key. deleteFromOtherModule and updateDraftTitle bypass that path and work
 * on the draft table through Dbutil SQL. deleteFromOtherModule still deletes each draft it finds
 * through delete, then removes that draft's scheduled job.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.bpm.bd.BPMJobStartBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftEntity;
import org.apache.log4j.Logger;

/**
 * 类名称：EzFlowProcessDraftService
 */
public class EzFlowProcessDraftService extends EzFlowServiceBase{

	private static Logger logger = Logger.getLogger(EzFlowProcessDraftService.class.getName());
	
	/**
	 * 新增主表信息
	 * @param: @param map
	 * @return: String
	 */
	public String insert(Map map){
		// Unwrapping single-element String arrays first lets each newMap.get(...).toString() below
		// yield the value itself rather than an array's identity string.
		Map newMap = turnToMapString(map);
		WhirEzFlowProcessDraftEntity e = new WhirEzFlowProcessDraftEntity();
		// A rev that is not an integer throws NumberFormatException out of insert; an absent rev
		// leaves it null.
		e.setRev(newMap.get("rev")!=null?Integer.parseInt(newMap.get("rev").toString()):null);
		e.setWhir_formkey(newMap.get("whir_formkey")!=null?newMap.get("whir_formkey").toString():null);
		e.setBusiness_key(newMap.get("business_key")!=null?newMap.get("business_key").toString():null);
		e.setWhir_remindtitle(newMap.get("whir_remindtitle")!=null?newMap.get("whir_remindtitle").toString():null);
		e.setProc_def_id(newMap.get("proc_def_id")!=null?newMap.get("proc_def_id").toString():null);
		e.setProc_def_name(newMap.get("proc_def_name")!=null?newMap.get("proc_def_name").toString():null);
		e.setProc_def_key(newMap.get("proc_def_key")!=null?newMap.get("proc_def_key").toString():null);
		
		e.setCreate_userid(newMap.get("create_userid")!=null?newMap.get("create_userid").toString():null);
		e.setCreate_username(newMap.get("create_username")!=null?newMap.get("create_username").toString():null);
		e.setCreate_useraccount(newMap.get("create_useraccount")!=null?newMap.get("create_useraccount").toString():null);
		e.setCreate_orgid(newMap.get("create_orgid")!=null?newMap.get("create_orgid").toString():null);
		e.setCreate_orgname(newMap.get("create_orgname")!=null?newMap.get("create_orgname").toString():null);
		// The create time is always the current time; any create_time in the map is ignored.
		e.setCreate_time(new Date());
		// The incoming due_date text must use dashes, a space and 24-hour time, or parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date due_date = null;
			// A null or empty due_date sets a null due date. A ParseException skips setDue_date,
			// only prints the trace, and the insert still proceeds.
			if(newMap.get("due_date")!=null && !newMap.get("due_date").toString().equals("")){
				due_date = sdf.parse(newMap.get("due_date").toString());
			}
			e.setDue_date(due_date);
		}catch(ParseException e1) {
			e1.printStackTrace();
		}
		
		// The entity travels in the same request map, and the id is later read from the returned
		// map under this same key.
		newMap.put("whirEzFlowProcessDraftEntity", e);
		
		Map returnMap = getReturnMap(newMap,"insert");
	
		// If the returned map lacks the entity key this throws NullPointerException; a non-String
		// id would fail the implicit contract of getId's return.
		String id = ((WhirEzFlowProcessDraftEntity)returnMap.get("whirEzFlowProcessDraftEntity")).getId();
		
		return id;
	}
	
	/**
	 * 删除主表信息
	 * @param: @param map
	 * @return: String
	 */
	public String delete(Map map){
		// deleteFromOtherModule calls this with only an "id" entry; the returned id is read from
		// the result map's "id" key and is null if absent.
		Map returnMap = getReturnMap(map,"delete");
		String id = (String)returnMap.get("id");
		return id;
	}
	
	
	/**
	 * The engine's result map is discarded, so this returns an empty string whatever happened.
	 */
	public String batchDelete(Map map) {
		getReturnMap(map, "batchDelete");

		return "";
	}
	
	/**
	 * 批量删除
	 * @param: @param map
	 * @return: String
	 */
	public String deleteByCriteria(Map map){
		// Like batchDelete, the result is ignored and the empty string returned.
		getReturnMap(map,"deleteByCriteria");
		return "";
	}
	
	/**
	 * 根据criteria查询主表信息
	 * @param: @param map
	 * @return: List
	 */
	public List list(Map map) {
		Map returnMap = getReturnMap(map,"list");
		List list = (List) returnMap.get("list");
		return list;
	}
	
	/**
	 * 根据criteria查询主表信息（count）
	 * @param: @param map
	 * @return: long
	 */
	public long listCount(Map map){
		Map returnMap = getReturnMap(map,"listCount");
		// Unboxing the Long throws NullPointerException if the result map has no "count".
		long count = (Long) returnMap.get("count");
		return count;
	}
	
	/**
	 * Any className or method_code the caller supplied is overwritten, so the method name argument
	 * alone selects the operation. insert passes an already-normalized map, which turnToMapString
	 * copies unchanged.
	 */
	public Map getReturnMap(Map map, String method_name) {
		Map newMap = turnToMapString(map);
		newMap.put("className", "ProcessDraftService");
		newMap.put("method_code", method_name);
		RuntimeService runtimeService = processEngine.getRuntimeService();
		Map returnMap = runtimeService.Whir_AllService(newMap);
		return returnMap;
	}
	
	/**
	 * Builds a new HashMap and leaves the caller's map untouched. A String array of length 1
	 * becomes its element, while arrays of other lengths stay arrays. For example {"id": ["a1"]}
	 * becomes {"id": "a1"}, but {"ids": ["a","b"]} is copied as is. A null key throws
	 * NullPointerException.
	 */
	public Map turnToMapString(Map<String, Object> map){
		Iterator it = map.entrySet().iterator();
		Map newMap = new HashMap();
		while (it.hasNext()) {
			Map.Entry en = (Map.Entry) it.next();
			String key =  en.getKey().toString();
			Object obj = en.getValue();
			if(obj instanceof String []){
				String[] s = (String[]) obj;
				if(s.length==1){
					newMap.put(key, s[0]);
				}else{
					newMap.put(key, obj);
				}
			}else{
				newMap.put(key, obj);
			}
		}
		return newMap;
	}
	
	/**
	 * 方法名称：deleteFromOtherModule
	 * 功能描述：从其它模块中删除草稿
	 * 参数及说明：@param recordId
	 * 参数及说明：@param processDefKey
	 * 返回值：String
	 */
	public String deleteFromOtherModule(String recordId, String processDefKey) {

		String result = "";
		// Only a colon after position 0 triggers trimming; for example "k:3:99" becomes "k:3" and
		// then "k". With exactly one colon, the second lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException outside the try. A null key throws NullPointerException.
		if(processDefKey.indexOf(":")>0){//去掉最后两段“:”后缀，只保留流程定义key
			processDefKey = processDefKey.substring(0,processDefKey.lastIndexOf(":"));
			processDefKey = processDefKey.substring(0,processDefKey.lastIndexOf(":"));
		}
		// Named parameters :key and :recordId are bound from varMap, matching the map keys set
		// below.
		String sql = "select id_  from  ez_flow_ru_procdraft   "
				+ " where  proc_def_key_=:key  and   business_key_=:recordId ";
		Map varMap = new HashMap();
        varMap.put("key",processDefKey);
        varMap.put("recordId",recordId);
        Dbutil dbutil = new Dbutil();
		try {
			// Any exception from the query, a delete or a job removal is printed and stops the
			// loop, so the remaining ids are left untouched. result is always returned as "".
			List list = dbutil.getDataListBySQL(sql, varMap);
			if(list != null && list.size()>0){
				int size = list.size();
				Object[] obj = null;
				String id = null;
				for(int i= 0 ; i< size ; i++) {
					obj = (Object[])list.get(i);
					// Each row is an Object array with the id in column 0; a null id becomes the
					// string "null".
					id = obj[0]+"";
				
					// Each draft is deleted through the engine path before its scheduled job is
					// removed by the same id.
					EzFlowProcessDraftService processDraftService = new EzFlowProcessDraftService();
					Map map = new HashMap();
					map.put("id", id );
					processDraftService.delete(map);
					
					//删除草稿状态定时任务
					BPMJobStartBD bd = new BPMJobStartBD();
					bd.deleteJobStartByDraftId(id);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 方法名称：updateDraftTitle
	 * 功能描述：更新草稿标题。
	 * 参数及说明：@param formKey
	 * 参数及说明：@param recordId
	 * 参数及说明：@param title
	 * 返回值：String
	 */
	public String updateDraftTitle(String formKey, String recordId, String title) {

		logger.debug("updateDraftTitle  title:"+title);
		logger.debug("updateDraftTitle  formKey:"+formKey);
		logger.debug("updateDraftTitle  recordId:"+recordId);
		String result = "";
		
        // Updates every draft row matching both the form key and the business key; no match means
        // no change. The title is bound as a parameter, not concatenated.
        String sql = "UPDATE  EZ_FLOW_RU_PROCDRAFT SET WHIR_REMINDTITLE=:title  "
        		+ " WHERE  WHIR_FORMKEY=:formKey AND  BUSINESS_KEY_=:recordId ";
        
        Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap();
        varMap.put("title",title);
        varMap.put("recordId",recordId);
        varMap.put("formKey",formKey);
        
        logger.debug("updateDraftTitle  sql:"+sql);
		
		try {
			// Failures are printed and not rethrown, and the method returns "" in every case.
			dbutil.excuteBySQLWithVarMap(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
      return result;
	}
	
	
}
