/*
 * Service for process drafts: saving a draft, deleting one by id, by business key and form key, or
 * a comma-separated batch of ids, and a filtered, paged list with a count that uses the same
 * filters. Each method takes a parameter map and returns it, storing results under fixed keys.
 * Persistence goes through the entity's own insert, the draft manager from the inherited
 * commandContext, or the draft query object's executeList and executeCount.
 */
package com.cytenia.ezflow.service;

import com.cytenia.ezflow.util.EzFlowUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowProcessDraftQueryImpl;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProcessDraftManager;

/**
 * @see 流程草稿相关操作的业务类
 */
public class ProcessDraftService extends ServiceBase {
	
	/** 
	 * @see 保存流程草稿数据到数据库
	 * @param  map可以传输需要的数据
	 * @return Map
	 */
	public Map insert(Map map) {
		WhirEzFlowProcessDraftEntity whirEzFlowProcessDraftEntity = (WhirEzFlowProcessDraftEntity) map.get("whirEzFlowProcessDraftEntity");
		whirEzFlowProcessDraftEntity.insert();	
		map.put("whirEzFlowProcessDraftEntity", whirEzFlowProcessDraftEntity);
		return map;
	}
	
	/** 
	 * @see 根据id，删除流程草稿数据
	 * @param  map可以传输需要的数据
	 * @return Map
	 */
	public Map<?, ?> delete(Map<?, ?> map) {
		String id = (String) map.get("id");
		WhirEzFlowProcessDraftManager processDraftManager = commandContext.getWhirEzFlowProcessDraftManager();
		processDraftManager.delete(id);
		return map;
	}
	
	/** 
	 * @see 根据条件删除流程草稿数据
	 * @param  map可以传输需要的数据
	 * @return Map
	 */
	public Map<?, ?> deleteByCriteria(Map<?, ?> map){
		WhirEzFlowProcessDraftQueryImpl processDraftQueryImpl = new WhirEzFlowProcessDraftQueryImpl();
		String business_key = (map.get("business_key")!=null ? (map.get("business_key").toString()) : null);
		String whir_formkey = (map.get("whir_formkey")!=null ? (map.get("whir_formkey").toString()) : null);		
		// Only criteria present in the map are set on the query; an absent business_key or
		// whir_formkey leaves that filter unset.
		if(business_key!=null){
			processDraftQueryImpl.setBusiness_key(business_key);
		}
		if(whir_formkey!=null){
			processDraftQueryImpl.setWhir_formkey(whir_formkey);
		}
		WhirEzFlowProcessDraftManager processDraftManager = commandContext.getWhirEzFlowProcessDraftManager();
		processDraftManager.deleteByCriteria(processDraftQueryImpl);		
		return map;
	}
	
	/** 
	 * @see 批量删除流程草稿
	 * @param  Map map 可以传输需要的数据- 多个id通过逗号分开
	 */
	public Map<?, ?> batchDelete(Map<?, ?> map) {
		String ids = (String) map.get("ids");//多个id通过逗号分开
		// ids must be present, or this throws NullPointerException. split drops trailing empties
		// and the loop skips inner ones, so 'a,,b,' deletes only a and b.
		String[] id_arr = ids.split(",");//分割他
		Map mapParam = new HashMap();
		if(id_arr!=null && id_arr.length>0){//判断数组有几条数据
			for(int i=0;i<id_arr.length;i++){
				if(!id_arr[i].equals("")){
					// One parameter map is reused, its id overwritten before each single delete.
					mapParam.put("id", id_arr[i]);
					delete(mapParam);//调用单个删除业务方法
				}
			}
		}	
		return map;		
	}
	
	/** 
	 * @see 分页查询流程草稿列表
	 * @param  map可以传输需要的数据
	 * @return Map
	 */
	public Map list(Map map) {
		WhirEzFlowProcessDraftQueryImpl processDraftQueryImpl = new WhirEzFlowProcessDraftQueryImpl();
		String whir_remindtitle = (map.get("whir_remindtitle")!=null ? (map.get("whir_remindtitle").toString()) : null);
		if(whir_remindtitle!=null) {
			// LIKE wildcards are escaped before wrapping: backslash is doubled first, then % and _
			// each get a backslash, so '50%_off' becomes '%50\%\_off%' with backslash as the
			// escape character.
			whir_remindtitle = whir_remindtitle.replaceAll("\\\\","\\\\\\\\").replaceAll("\\%", "\\\\%").replaceAll("\\_","\\\\_");
			whir_remindtitle = "%"+whir_remindtitle+"%";
		}
		processDraftQueryImpl.setWhir_remindtitle(whir_remindtitle);
		String userAccount = (map.get("userAccount")==null ? "" : map.get("userAccount").toString());
		// The creator filter is set only when EzFlowUtil.judgeNull accepts the account; a missing
		// key is turned into an empty string first.
		if(EzFlowUtil.judgeNull(userAccount)){
			processDraftQueryImpl.setCreate_useraccount(userAccount);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {			
			Date start_create_time = null;
			// Dates arrive as yyyy/MM/dd; the start is taken from 00:00:00 and the end up to
			// 23:59:59, so equal start and end dates cover that whole day.
			if(map.get("start_create_time")!=null && !map.get("start_create_time").toString().equals("")){
				start_create_time = sdf.parse(map.get("start_create_time").toString()+" 00:00:00");
			}
			processDraftQueryImpl.setStart_create_time(start_create_time);
			Date end_create_time = null;
			if(map.get("end_create_time")!=null && !map.get("end_create_time").toString().equals("")){
				end_create_time = sdf.parse(map.get("end_create_time").toString()+" 23:59:59");
			}
			processDraftQueryImpl.setEnd_create_time(end_create_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		// Defaults are offset 0 and 15 rows.
		int off = 0;
		if(map.get("off")!=null) {
			off = Integer.parseInt(map.get("off").toString());
		}
		int pageSize = 15;
		if(map.get("pageSize")!=null){
			pageSize = Integer.parseInt(map.get("pageSize").toString());
		}
		// The page starts at off and holds pageSize rows. For example, off 30 and pageSize 15 give rows 30 to 44.
		Page page = new Page(off,pageSize);
		List<?> list = processDraftQueryImpl.executeList(commandContext,page);
		map.put("list", list);
		return map;
	}
	
	/** 
	 * @see 查询流程草稿列表条数
	 * @param  Map
	 * @return Map
	 */
	public Map listCount(Map map){
		// Builds the same filters as list, title escaping and whole-day date bounds included, so
		// the count matches the rows list pages through; no paging applies here.
		WhirEzFlowProcessDraftQueryImpl processDraftQueryImpl = new WhirEzFlowProcessDraftQueryImpl();
		String whir_remindtitle = (map.get("whir_remindtitle")!=null ? (map.get("whir_remindtitle").toString()) : null);
		if(whir_remindtitle!=null) {
			whir_remindtitle = whir_remindtitle.replaceAll("\\\\","\\\\\\\\").replaceAll("\\%", "\\\\%").replaceAll("\\_","\\\\_");
			whir_remindtitle = "%"+whir_remindtitle+"%";
		}
		processDraftQueryImpl.setWhir_remindtitle(whir_remindtitle);
		String userAccount = (map.get("userAccount")==null ? "" : map.get("userAccount").toString());
		if(EzFlowUtil.judgeNull(userAccount)){
			processDraftQueryImpl.setCreate_useraccount(userAccount);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {			
			Date start_create_time = null;
			if(map.get("start_create_time")!=null && !map.get("start_create_time").toString().equals("")){
				start_create_time = sdf.parse(map.get("start_create_time").toString()+" 00:00:00");
			}
			processDraftQueryImpl.setStart_create_time(start_create_time);
			Date end_create_time = null;
			if(map.get("end_create_time")!=null && !map.get("end_create_time").toString().equals("")){
				end_create_time = sdf.parse(map.get("end_create_time").toString()+" 23:59:59");
			}
			processDraftQueryImpl.setEnd_create_time(end_create_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		long count = processDraftQueryImpl.executeCount(commandContext);
		map.put("count", count);
		return map;
	}
}
