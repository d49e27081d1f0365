/*
 * Service for module groups (packages) in the EZ_FLOW_RE_PACKAGE table: duplicate checks, insert,
 * update, lookup by id, guarded delete, a paged name search with a matching count, and the ordered
 * lists used for picking and reordering. Each method takes a parameter map, writes its results
 * back into that same map under fixed keys and returns it. Database work goes through managers
 * from the inherited commandContext, or through the current command context's DbSqlSession with
 * the generic whir_selectBySql statement fed raw SQL text.
 */
package com.cytenia.ezflow.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.WhirEzFlowPackageQueryImpl;
import org.activiti.engine.impl.context.Context;
import org.activiti.engine.impl.db.DbSqlSession;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageDefEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageDefManager;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageManager;

/**
 * @see 模块分组业务类
 */
public class PackageService extends ServiceBase {
	
	/**
	 * 
	 * @see 校验模块ID、模块名称是否重复
	 */
	public Map checkPackageRepeat(Map map){		
		// Both the ID check and the name check run with this one filter; any of packageId,
		// packageName or id missing from the map becomes a null filter value.
		WhirEzFlowPackageQueryImpl packageQueryImpl = new WhirEzFlowPackageQueryImpl();
		packageQueryImpl.setPackageId(map.get("packageId")!=null ? (map.get("packageId").toString()) : null);
		packageQueryImpl.setPackageName(map.get("packageName")!=null ? (map.get("packageName").toString()) : null);
		packageQueryImpl.setId(map.get("id")!=null ? (map.get("id").toString()) : null);
		WhirEzFlowPackageManager packageManager = commandContext.getWhirEzFlowPackageManager();
		int size_id = packageManager.checkPackageIdRepeat(packageQueryImpl);
		int size_name = packageManager.checkPackageNameRepeat(packageQueryImpl);
		// When both counts are above zero the name check runs second and overwrites the key, so
		// 'name_repeat' wins; with no duplicate the map gets no 'repeat' key at all.
		if(size_id>0){
			map.put("repeat", "id_repeat");
		}
		if(size_name>0){
			map.put("repeat", "name_repeat");
		}
		return map;
	}
	
	/** 
	 * @see 保存模块实体到数据库
	 * @param  Map<String,WhirEzFlowPackageEntity>
	 * @return Map<String,WhirEzFlowPackageEntity>
	 */
	public Map<String,WhirEzFlowPackageEntity> insert(Map<String,WhirEzFlowPackageEntity> map) {
		WhirEzFlowPackageEntity whirEzFlowPackageEntity = map.get("whirEzFlowPackageEntity");		
		// The entity persists itself, and the same object is put back so the caller reads it from
		// the returned map.
		whirEzFlowPackageEntity.insert();
		map.put("whirEzFlowPackageEntity", whirEzFlowPackageEntity);
		return map;
	}
	
	/** 
	 * @see 更新模块实体到数据库
	 * @param  Map<String,WhirEzFlowPackageEntity>
	 * @return Map<String,WhirEzFlowPackageEntity>
	 */
	public Map<String,WhirEzFlowPackageEntity> update(Map<String,WhirEzFlowPackageEntity> map) {
		WhirEzFlowPackageEntity whirEzFlowPackageEntity = map.get("whirEzFlowPackageEntity");		
		WhirEzFlowPackageManager packageManager = commandContext.getWhirEzFlowPackageManager();		
		packageManager.update(whirEzFlowPackageEntity);
		map.put("whirEzFlowPackageEntity", whirEzFlowPackageEntity);
		return map;
	}
	
	/** 
	 * @see 根据ID查询模块实体数据
	 * @param  Map
	 * @return Map
	 */
	public Map get(Map map){
		String id = (String) map.get("id");
		WhirEzFlowPackageManager packageManager = commandContext.getWhirEzFlowPackageManager();		
		WhirEzFlowPackageEntity whirEzFlowPackageEntity = packageManager.findPackageById(id);
		map.put("whirEzFlowPackageEntity", whirEzFlowPackageEntity);
		return map;
	}
	
	/** 
	 * @see 根据id删除模块实体数据，先查询模块定义是否有使用该模块，有使用则不删除
	 * @param  Map
	 * @return Map
	 */
	public Map delete(Map map) {
		String id = (String) map.get("id");
		String packageId = (String) map.get("packageId");		
		WhirEzFlowPackageManager packageManager = commandContext.getWhirEzFlowPackageManager();
		String result = "";
		commandContext.getWhirEzFlowDesignerManager();
		WhirEzFlowPackageDefManager packageDefManager = commandContext.getWhirEzFlowPackageDefManager();
		// Deletion is refused while any package definition still refers to packageId; the
		// package's name then becomes the result so the caller can say which one is in use.
		List<WhirEzFlowPackageDefEntity> packageDefList= packageDefManager.findPackageDefByPackageId(packageId);//查哪些模块定义用了
		if(packageDefList!=null && packageDefList.size()>0){
			WhirEzFlowPackageEntity whirEzFlowPackageEntity = packageManager.findPackageById(id);
			result += whirEzFlowPackageEntity.getPackageName();
		}else{
			//删除
			packageManager.delete(id);
			packageDefManager.deleteByPackageId(packageId);//删除有该模块的定义表中记录
		}
		// An empty result means the delete branch ran, so 'success' is reported; otherwise result
		// holds the blocking package name.
		if(result.equals("")){
			result = "success";
		}
		map.put("result", result);
		return map;
	}
	
	/** 
	 * @see 模块分组列表
	 * @param  Map
	 * @return Map
	 */
	public Map list(Map map) {
		WhirEzFlowPackageQueryImpl packageQueryImpl = new WhirEzFlowPackageQueryImpl();
		String packageName = (map.get("packageName")!=null ? (map.get("packageName").toString()) : null);
		if(packageName!=null) {
			// Wrapped in % on both sides for a contains match, for example 'HR' becomes '%HR%';
			// listCount wraps the same way so its total agrees with these pages.
			packageName = "%" + packageName + "%";
		}
		packageQueryImpl.setPackageName(packageName);
		int off = 0;
		if(map.get("off")!=null) {
			off = Integer.parseInt(map.get("off").toString());
		}
		// Defaults are offset 0 and 15 rows; a non-numeric off or pageSize throws
		// NumberFormatException.
		int pageSize = 15;
		if(map.get("pageSize")!=null){
			pageSize = Integer.parseInt(map.get("pageSize").toString());
		}
		int end = off + pageSize;
		Page page = new Page(off,pageSize);
		List<?> list = packageQueryImpl.executeList(commandContext,page);
		map.put("list", list);
		return map;
	}
	
	/** 
	 * @see 模块分组列表条数
	 * @param  Map
	 * @return Map
	 */
	public Map listCount(Map map){
		WhirEzFlowPackageQueryImpl packageQueryImpl = new WhirEzFlowPackageQueryImpl();
		String packageName = (map.get("packageName")!=null ? (map.get("packageName").toString()) : null);
		if(packageName!=null) {
			packageName = "%" + packageName + "%";
		}
		packageQueryImpl.setPackageName(packageName);
		long count = packageQueryImpl.executeCount(commandContext);
		map.put("count", count);
		return map;
	}
	
	/** 
	 * @see 查询除ID=当前选中的数据之外的所有模块
	 * @param  Map
	 * @return Map
	 */
	public Map getPackageList(Map map) {
		String id = (map.get("id")!=null ? (map.get("id").toString()) : "");
		DbSqlSession dbSqlSession = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String getListSql = "whir_selectBySql";
		Map<String,Object> sqlParam = new HashMap<String, Object>();
		String tablePrefix = "EZ_FLOW_";
		String listSql = " select PACKAGEID,PACKAGENAME,SORT from "+tablePrefix+"RE_PACKAGE ";
		// An empty or missing id lists every package; otherwise that row is left out and its id is
		// bound as a statement parameter rather than joined into the SQL.
		if(!id.equals("")){
			// 排除当前选中的模块，ID以参数方式绑定
			listSql +="  where ID<>#{id}";
			sqlParam.put("id", id);
		}
		listSql += "  order by SORT ,CREATETIME desc  ";
		sqlParam.put("sql", listSql);
		List<Map> result = dbSqlSession.selectList(getListSql,sqlParam);
		map.put("list", result);
		return map;
	}
	
	/** 
	 * @see 获取上移或下移时有用的序号获取上或下哪个模块
	 * @param  Map
	 * @return Map
	 */
	public Map getSortNumber(Map map) {
		// Both sort and processType are required: a missing key throws NullPointerException and a
		// non-numeric sort throws NumberFormatException.
		int sort = Integer.parseInt(map.get("sort").toString());
		String processType = map.get("processType").toString();//是上移还是下移标志
		DbSqlSession dbSqlSession = (DbSqlSession) Context.getCommandContext().getSession(DbSqlSession.class);
		String sql = "whir_selectBySql";
		Map<String,Object> sqlParam = new HashMap<String, Object>();
		String tablePrefix = "EZ_FLOW_";
		String listSql = " select SORT,PACKAGENAME from "+tablePrefix+"RE_PACKAGE ";
		// Moving up lists smaller SORT values nearest first: with sort 5 and rows 2, 4, 7 the list
		// is 4, 2, so the first row is the neighbour. Any other processType means moving down and
		// gives 7.
		if(processType.equals("1")){//上移
			listSql += "  where SORT<"+sort+" order by SORT desc ";
		}else{//2,下移
			listSql += "  where SORT>"+sort+" order by SORT  ";
		}
		sqlParam.put("sql", listSql);
		List<Map> result = dbSqlSession.selectList(sql,sqlParam);
		map.put("list", result);
		return map;
	}
	
}
