/*
 * Keeps a tree of task sources in the table cbdb_rwsource. Each row stores its level and a path
 * string made of one "500000.0$id$_" segment for each ancestor and for itself, so a prefix LIKE on
 * the path reaches a source and all of its descendants. The listing methods filter rows by the
 * viewer's range or rights and store the full set in bubianlist. They then call reList, which uses
 * reList2 to rebuild the rows in newlist in parent-then-children order with indented names. Saving
 * recomputes the path and level and rewrites descendants when the parent moves, and deleting sets
 * sfyx='0' on a whole subtree.
 */
package com.cytenia.ezoffice.cbdb.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.cbdb.po.CbdbRwSource;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CbdbSetEJBBean extends HibernateBase  {

	private static Logger logger = Logger
			.getLogger(CbdbSetEJBBean.class.getName());
	public Dbutil dbutil = new Dbutil();
	public UserBD userBD  = new UserBD();
	/**
	 * Shared tree-ordered result: reList creates it anew on each call and reList2 appends to it.
	 */
	private  List<Object[]> newlist = new ArrayList<Object[]>();
	/**
	 * Full row set of the current listing; sfyfly looks up parents here, so every listing method
	 * sets it before calling reList.
	 */
	private  List<Object[]> bubianlist = new ArrayList<Object[]>();
	
	
	/**
	 * Returns one page of visible, valid sources. The page and record counts come from a SQL-paged
	 * query, while the rows come from a second, unpaged query that is tree-ordered and then sliced
	 * in memory, so each child stays right after its parent.
	 */
	public String getPageListData(String MODULE_CODE, Integer pageSize, Integer currentPage, String orderByFieldName,
			String orderByType,String taskSourceName,String userId,String orgId) {
		 
		 
		 String jsonString = "";
		 try {
			 
			ManagerBD bd = new ManagerBD(); 
		    // The rights clause is spliced into the SQL as text; a row is visible if the user's id
		    // appears as "$id$" in ckfwids, if ckfwids is null, or if this clause holds.
		    String rightwhere = bd.getRightFinalWhere(userId,orgId,"rwdb*2106*01","createOrgId","createUserId");
			
			String selectSql = "id,rwlymc,sfyx,cjdate,xgdate,pxm,psourceid,sourcelevel,sourceidstring ";
			String fromSql = "  cbdb_rwsource ";
			String whereSql = " where sfyx='1' and ( ckfwids like :ids or ckfwids is null or "+rightwhere+" )" ;
			Map varMap = new HashMap();
			varMap.put("ids", "%$"+userId+"$%");
			if (!CommonUtils.isEmpty(taskSourceName)) {
				whereSql+=" and rwlymc like :rwlymc ";
				varMap.put("rwlymc", "%"+taskSourceName.trim()+"%");
			}
			 
			String orderBySql = " order by pxm desc,id desc";
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& isSortableColumn(orderByFieldName.trim())) {
				String direction = "";
				if (orderByType != null) {
					String tempType = orderByType.trim();
					if ("asc".equalsIgnoreCase(tempType) || "desc".equalsIgnoreCase(tempType)) {
						direction = tempType;
					}
				}
				orderBySql = " order by " + orderByFieldName.trim() + " " + direction+",id desc";
			}
			Page page = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			// Run only so that pageCount and recordCount get filled; its rows are not used.
			page.getResultList();
			 Page page2 = PageFactory.getJdbcPage(selectSql, fromSql, whereSql, orderBySql);
			 // A single page large enough for every matching row, because tree ordering needs the
			 // whole set before slicing.
			 page2.setPageSize(999999);
			 page2.setCurrentPage(1);
			 page2.setVarMap(varMap);
			 List<Object[]> list1 = page2.getResultList();
			 // Must be set before reList, since sfyfly finds root rows by looking for their
			 // parents in this list.
			 bubianlist = list1;
			 list1 = reList(list1); 
			 int pageCount = page.getPageCount();
			 int recordCount = page.getRecordCount();
			 //==========手动分页
			 int total   =  pageSize*currentPage;
			 int begin  = (currentPage-1)*pageSize; 
			 List<Object[]> list3 = new ArrayList<Object[]>();
			 if(total<list1.size()){ 
				  for(int j=begin;j<total;j++){
					  list3.add(list1.get(j)); 
				  }
			 }else{
				 	for(int j=begin;j<list1.size();j++){
				 		list3.add(list1.get(j)); 
				  }
			 }
			 String[] arr = {"id","rwlymc","sfyx","cjdate","xgdate","pxm","psourceid","sourcelevel","sourceidstring"};
			 JacksonUtil util = new JacksonUtil();
			 jsonString = util.writeArrayJSON(arr, list3, "id", MODULE_CODE);
				
				// The keys are written without quotes, so the result is a JavaScript object
				// literal, not strict JSON.
				jsonString = "{pager:{pageCount:" + pageCount + ",recordCount:"
						+ recordCount + "},data:" + jsonString + "}";
				return jsonString;
			
		} catch (Exception ex) {
			// Only the message is kept; the original exception is not chained as the cause.
			throw new RuntimeException(ex.getMessage());
		}
	}
	
	
	/**
	 * Matches, ignoring case, against the nine columns that may be sorted, so only known names
	 * enter the ORDER BY text built from caller input.
	 */
	private boolean isSortableColumn(String fieldName) {
		String[] columns = {"id","rwlymc","sfyx","cjdate","xgdate","pxm","psourceid","sourcelevel","sourceidstring"};
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equalsIgnoreCase(fieldName)) {
				return true;
			}
		}
		return false;
	}
	
	//id，来源名称，是否有效，创建时间，修改时间，排序码，父来源ID，来源级别，来源id字符串
	public List<Object[]> reList(List<Object[]> list){
		
		logger.debug("======重构任务来源list开始=======");
		// Resets the shared result. A row whose parent id is not in bubianlist is a root: it is
		// added and then followed by its subtree from reList2, and siblings keep their query
		// order.
		newlist = new ArrayList<Object[]>();
		try {
		if(!CommonUtils.isEmpty(list) && list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] obj = list.get(i);
				String id   = obj[0].toString();
				obj[1].toString();
				int level   = Integer.parseInt(obj[7].toString());
				String psourceid   = String.valueOf(obj[6]);
				boolean flag = sfyfly(bubianlist, psourceid);
				
				// Example: with row 3 (parent -1) and row 5 (parent 3), row 3 is a root and row 5
				// is appended right after it by reList2; row 5 is skipped at this level because
				// its parent is present.
				if(flag==false){
					newlist.add(obj);
					reList2(list,id,level);
				}
				
				
			}
		}
		
		} catch (Exception e) {
			// Any failure, such as a null column or a non-numeric level, is only logged at debug
			// level, and the partly built newlist is still returned.
			logger.debug("======重构任务来源list异常======="+e.getMessage());
		}
		logger.debug("======重构任务来源list结束=======");
		return newlist;
	}
	
	/**
	 * Appends each row whose parent is pid, then that row's own children. num is the root's level
	 * and is passed unchanged, so a level-3 row under a level-1 root gets two "&nbsp;&nbsp;&nbsp;"
	 * prefixes.
	 */
	public void reList2(List<Object[]> list,String pid,int num){
		logger.debug("======重构任务来源reList2开始=======");
		try {
			if(!CommonUtils.isEmpty(list) && list.size()>0){
				for(int i=0;i<list.size();i++){
					Object[] obj = list.get(i);
					String id   = obj[0].toString();
					String name = obj[1].toString();
					int level   = Integer.parseInt(obj[7].toString());
					String psourceid   = String.valueOf(obj[6]);
					
					if(psourceid.trim().equals(pid)){
						for(int k=num;k<level;k++){
							name = "&nbsp;&nbsp;&nbsp;" +name;
						}
						// Overwrites the name inside the row array itself, so the indentation also
						// shows through bubianlist, which holds the same arrays.
						obj[1] = name;
						newlist.add(obj);
						// Follows the psourceid links depth-first, and each call scans the whole
						// list again for children.
						reList2(list,id,num);
					}
					
				}
			}
		} catch (Exception e) {
			logger.debug("======重构任务来源reList2异常======="+e.getMessage());
		}
		logger.debug("======重构任务来源reList2结束=======");
	}
	
	
	/**
	 * Returns true when psourceid equals the id of some row in list. It joins the ids as "$id$"
	 * segments and searches for "$psourceid$"; the delimiters keep 1 from matching 12. An empty
	 * list gives false.
	 */
	public boolean sfyfly(List<Object[]> list,String psourceid){
		boolean flag = false;
		StringBuilder sb = new StringBuilder("");
		if(!CommonUtils.isEmpty(list) && list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] obj = list.get(i);
				String id   = obj[0].toString();
				sb.append("$"+id+"$");
			}
		}
		String idstring = sb.toString();
		String ch = "$"+psourceid+"$";
		if(idstring.indexOf(ch)>-1){
			flag = true;
		}
		
		
		return flag;
	}

	/**
	 * 根据ID删除任务来源及其子来源
	 */
	public Boolean delTaskSourceByID(String[] idArr)  {
	
		Boolean flag =false;
		try {
			
			// An empty array returns false; otherwise the method returns true after the loop,
			// whatever each update reported.
			if(idArr.length>0){
				
				Map varMap = new HashMap();
				for(int j=0;j<idArr.length;j++){ 
					 // A non-numeric id throws and is rethrown as a RuntimeException after the
					 // earlier ids in the array have already been updated.
					 Long lyid     =  Long.parseLong(idArr[j]);
					 CbdbRwSource cbdbRwSource  = this.getCbdbRwSourceById(lyid);
					 // Soft-deletes the source and every descendant, because all of their paths
					 // start with this source's path; in LIKE the "_" in the path also acts as a
					 // one-character wildcard.
					 String sql = "update cbdb_rwsource set sfyx='0' where sourceidstring like :idstring";
					 varMap.put("idstring", cbdbRwSource.getSourceIdString()+"%");
				     flag = dbutil.excuteBySQLWithVarMap(sql, varMap);
				}
				  flag  = true;
			}
			
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return flag;
		
	}
	
	
	 /**
	  * Returns false when any valid task in cbdb_task points to one of the selected sources or
	  * their valid descendants, and true otherwise.
	  */
	 public boolean	candelrwSource(String ids){
//		 需要先看该来源下是否有关联任务，有，则不允许删除
		 boolean flag = true;
		 List<Long> totalTempIdList = new ArrayList<Long>();
		 // An empty ids string splits into one empty element, which fails parseLong and comes out
		 // as a RuntimeException.
		 String[] idArr = ids.split(",");
		 try {
			 if(idArr.length>0){
				
					Map varMap = new HashMap();
					for(int j=0;j<idArr.length;j++){ 
						 Long lyid     =  Long.parseLong(idArr[j]);
						 CbdbRwSource cbdbRwSource  = this.getCbdbRwSourceById(lyid);
						 // Collects the ids of the selected valid source and its valid descendants
						 // through the path prefix.
						 String sql = "select id from cbdb_rwsource  where sfyx= '1' and  sourceidstring like :idstring";
						 varMap.put("idstring", cbdbRwSource.getSourceIdString()+"%");
						 List<Object[]> list1 = dbutil.getDataListBySQL(sql, varMap);
						 if(list1!=null && list1.size()>0){
							 for(int k=0;k<list1.size();k++){
								 String id  = list1.get(k)[0].toString();
								 totalTempIdList.add(Long.parseLong(id));
							 }
						 }
					 }
					 String sql2 = "select id  from cbdb_task where tasksfyx='1' and tasksourceid in (:idlist)";
					 varMap.put("idlist", totalTempIdList);
					 List<Object[]>  list2 =  dbutil.getDataListBySQL(sql2, varMap);
					 if(!CommonUtils.isEmpty(list2) && list2.size()>0) { //此来源正在被使用
						 flag  = false;
					 }
			 }
		 } catch (Exception ex) {
			 throw new RuntimeException(ex.getMessage());
		 }
		 return flag;
	 }
	
	
	
	
	/**
	 * 保存或者修改一条记录
	 */
	public Long saveOrupdate(CbdbRwSource po, Long id, Long userId, String userName,Long orgId,String oegName)  throws Exception  {
		
		Long result = new Long(-1);
		String oldIdString="";
		String newIdString="";
		Long oldlevel =1L;
		Long newlevel =1L;
		try {
			
			// A positive id edits the stored row; a null or non-positive id creates a new one.
			if (id != null && id > 0) {// 修改
				logger.debug("=============修改任务来源EJB开始=============");
				CbdbRwSource tempCbdbSource = (CbdbRwSource) dbutil.loadPO(
						id.toString(), CbdbRwSource.class.getName());
				// The old path and level are saved before any change so that updateChildResource
				// can rewrite descendant paths and levels relative to them.
				oldIdString = tempCbdbSource.getSourceIdString(); 
				 oldlevel  = tempCbdbSource.getSourceLevel();
                 tempCbdbSource.setXgdate(new Date());//修改时间
                 tempCbdbSource.setPxm(po.getPxm());//排序码
				 tempCbdbSource.setRwlymc(po.getRwlymc());//任务来源名称
				 tempCbdbSource.setCkfw(po.getCkfw());//查看范围
				 tempCbdbSource.setCkfwnames(po.getCkfwnames());//查看范围
				 tempCbdbSource.setSffksh(po.getSffksh());//是否免审
			 
				 // ckfwids is recomputed only when a new range is given; an empty range leaves the
				 // stored ckfwids as they were.
				 if (!CommonUtils.isEmpty(po.getCkfw())) {
						String tempCkfwids = userBD.getUserIdsByIdStr(po.getCkfw());
						tempCbdbSource.setCkfwids(tempCkfwids);
					}
				 // The parent counts as changed when the stored parent name is null or differs
				 // from the submitted name; the parent ids are not compared.
				 if (null == tempCbdbSource.getParentSourceName() || !tempCbdbSource.getParentSourceName().trim().equals(po.getParentSourceName())) {
					 
					 logger.debug("=============修改任务来源EJB--null == tempCbdbSource.getParentSourceName() || !tempCbdbSource.getParentSourceName().trim().equals(po.getParentSourceName()=============");
					//如果所属来源发生了变化,先查询出父来源，然后level级别加1 ，parentSourceName赋了父来源名称 ，parentsourceid赋了父来源id，sourceidstring
					 if (po.getParentSourceId().toString().equals("-1") || po.getParentSourceId().toString().equals("1")) {
						 logger.debug("=============修改任务来源EJB第一级来源=============");
						//父来源是第一级别，如果之前是有的上级，那么就得让该来源是一级来源，parentsourceid =-1,所属来源为空，sourceidstring=500000.0$id$_
						 if(tempCbdbSource.getParentSourceId() != -1){
							 tempCbdbSource.setParentSourceId(-1L);
							 tempCbdbSource.setSourceLevel(1L);
							 tempCbdbSource.setParentSourceName("");
							 // Adding the double 500000.0 to a string gives the text "500000.0",
							 // so the top-level path for id 7 is "500000.0$7$_".
							 tempCbdbSource.setSourceIdString(500000.0+"$"+id+"$"+"_");
							 result = dbutil.updatePO(tempCbdbSource, id);
							 newlevel  = 1L; 
							 newIdString = 500000.0+"$"+id+"$"+"_";  
							 updateChildResource(result,oldIdString,newIdString,oldlevel,newlevel) ;
						 }else {
							 tempCbdbSource.setParentSourceId(-1L);
							 tempCbdbSource.setSourceLevel(1L);
							 tempCbdbSource.setParentSourceName("");
							 tempCbdbSource.setSourceIdString(500000.0+"$"+id+"$"+"_");
							 result = dbutil.updatePO(tempCbdbSource, id);
						}
						
					}else {
						//父来源不为第一级别
						//查询出父来源,'修改任务来源EJB子来源'
						logger.debug("=============修改任务来源EJB子来源=============");
						CbdbRwSource temp = (CbdbRwSource) dbutil.loadPO(
								po.getParentSourceId().toString(), CbdbRwSource.class.getName());
						// Example: a level-2 parent with path "500000.0$3$_500000.0$7$_" gives
						// source 12 level 3 and path "500000.0$3$_500000.0$7$_500000.0$12$_".
						tempCbdbSource.setSourceLevel(temp.getSourceLevel()+1L);
						tempCbdbSource.setSourceIdString(temp.getSourceIdString()+500000.0+"$"+id+"$"+"_");
						tempCbdbSource.setParentSourceId(po.getParentSourceId());//所属来源
						tempCbdbSource.setParentSourceName(po.getParentSourceName());//所属来源
						result = dbutil.updatePO(tempCbdbSource, id);
						newIdString = temp.getSourceIdString()+500000.0+"$"+id+"$"+"_";
						newlevel  = tempCbdbSource.getSourceLevel(); 
						updateChildResource(result,oldIdString,newIdString,oldlevel,newlevel) ;
					} 
					
				}
				 else {//如果所属来源没有发生变化，只对其他信息进行保存
							logger.debug("所属来源不变化");
							// The other fields were already copied onto the loaded row, so one
							// update saves them.
							result = dbutil.updatePO(tempCbdbSource, id);
				 }
				 logger.debug("=============修改任务来源EJB结束=============");
			}else {//新建信息
				
				po.setSfyx("1");
				po.setCjdate(new Date());
				po.setXgdate(new Date());
				po.setCreateUserId(userId);
				po.setCreateUserName(userName);
				po.setCreateOrgId(orgId);
				po.setCreateOrgName(oegName);
				po.setSourceSort(500000.0);
				if (!CommonUtils.isEmpty(po.getCkfw())) {
					String tempCkfwids = userBD.getUserIdsByIdStr(po.getCkfw());
					po.setCkfwids(tempCkfwids);
				}
				// A missing or -1 parent id makes a top-level source; unlike in the edit branch, 1
				// is not treated as top level here.
				if (CommonUtils.isEmpty(po.getParentSourceId()) || po.getParentSourceId() ==-1) {
					//通过父来源id是否为空，判断是否是一级来源
					po.setParentSourceId(-1L);//父来源id
					po.setParentSourceName("");//父来源名称
					po.setSourceLevel(1L);
					// The path holds the generated id, so the row is saved first to get that id
					// and then updated with the path.
					result = dbutil.savePO(po);
					po.setSourceIdString(500000.0+"$"+result+"$"+"_");
					dbutil.updatePO(po, result);
				}else{
					CbdbRwSource temp = (CbdbRwSource) dbutil.loadPO(
							po.getParentSourceId().toString(), CbdbRwSource.class.getName());
					po.setSourceLevel(temp.getSourceLevel()+1L);
					result = dbutil.savePO(po);
					po.setSourceIdString(temp.getSourceIdString()+500000.0+"$"+result+"$"+"_");
					dbutil.updatePO(po, result);
				}
				
				
				
			}
			
			
		} catch (Exception e) {
			logger.debug(e.getMessage());
			throw e;
		}
		return result;
     
	}
	
	/**
	 * 根据ID获取记录
	 */
	public CbdbRwSource getCbdbRwSourceById(Long id) throws Exception {
		CbdbRwSource cbdbRwSource = null;
		try {
			// begin() is inherited from HibernateBase and is called before the inherited session
			// field is used; the finally block closes the session whether or not the load
			// succeeds.
			begin();

			cbdbRwSource = (CbdbRwSource) session.load(CbdbRwSource.class, id);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return cbdbRwSource;
	}
	
	/**
	 * Counts valid sources whose name equals the trimmed argument exactly; -1 means the query
	 * returned no row, and a null name throws.
	 */
	public Integer mcsfcfByname(String taskSourceName) throws Exception{
		
		Integer tempNum = -1;
		try {
			
			Map varMap = new HashMap();
			String sql = "select count(1) from cbdb_rwsource where sfyx='1' and rwlymc=:rwlymc";
			varMap.put("rwlymc", taskSourceName.trim());
			List<Object[]> list = dbutil.getDataListBySQL(sql,varMap);
			if(list!=null && list.size()>0){
				tempNum   = Integer.parseInt(list.get(0)[0].toString());
			}
			
			
		} catch (Exception ex) {
			throw ex;
		}
		return tempNum;
		
	}
	
	
	
	/**
	 * Returns every visible, valid source in tree order with indented names, using the same
	 * visibility rule as getPageListData.
	 */
	public List<Object[]> getTaskSourceDataList(String userId,String orgId){
		
		List<Object[]> rwsourceList = null;
		List<Object[]> ournewlist = null;
		try {
			ManagerBD bd = new ManagerBD(); 
		    String rightwhere = bd.getRightFinalWhere(userId,orgId,"rwdb*2106*01","createOrgId","createUserId");
			
			
			Map  varMap = new HashMap();
			String sql ="select id,rwlymc,sfyx,cjdate,xgdate,pxm,psourceid,sourcelevel,sourceidstring from cbdb_rwsource where sfyx='1' and ( ckfwids like :ids or ckfwids is null or "+rightwhere+" ) ";
		    varMap.put("ids", "%$"+userId+"$%");
			sql+=" order by pxm desc,id desc";
			rwsourceList = dbutil.getDataListBySQL(sql, varMap);
			bubianlist = rwsourceList;
			ournewlist = reList(rwsourceList);
			 
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		
		return ournewlist;
	}
	
	
	
	public List<Object[]> getTaskSourceDataList(String str,Long id,String userId,String orgId){
		
		List<Object[]> rwsourceList = null;  
		List<Object[]> ournewlist = null;
		try {
			ManagerBD bd = new ManagerBD(); 
		    String rightwhere = bd.getRightFinalWhere(userId,orgId,"rwdb*2106*01","createOrgId","createUserId");
			
			Map  varMap = new HashMap();
			String sql = "select id,rwlymc,sfyx,cjdate,xgdate,pxm,psourceid,sourcelevel,sourceidstring from cbdb_rwsource where sfyx='1' and ( ckfwids like :ids or ckfwids is null or "+rightwhere+" ) ";
			varMap.put("ids", "%$"+userId+"$%");
			// When id is given, rows whose path contains "$id$" are dropped, which removes that
			// source and all its descendants from the result.
			if(!CommonUtils.isEmpty(id)){
				sql+=" and SOURCEIDSTRING not like :id";
				varMap.put("id", "%$"+id+"$%");
			}
			sql+=" order by pxm desc,id desc";
			rwsourceList = dbutil.getDataListBySQL(sql, varMap);
			bubianlist = rwsourceList;
			ournewlist = reList(rwsourceList);
			
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		 
		return ournewlist;
	}

	/**
	 * Rewrites every row other than taskId whose path starts with oldIdString, including rows with
	 * sfyx='0'.
	 */
	public void updateChildResource(Long taskId ,String oldIdString,String newIdString,Long oldlevel,Long newlevel){
		List<Object[]> list = null;
		logger.debug("更新子来源的的SOURCEIDSTRING,level等字段开始");
		try {
			// 查询出所有的子来源字段
		  String selectSql ="select id,SOURCEIDSTRING,sourcelevel from CBDB_RWSOURCE where "
		  		+ "id <> :id and SOURCEIDSTRING like :idstring ";
		  Map varMap = new HashMap();
		  varMap.put("id",taskId);
		  varMap.put("idstring",oldIdString+"%");
		   list = dbutil.getDataListBySQL(selectSql, varMap);
		  if(!CommonUtils.isEmpty(list) && list.size()>0){
			  for(int i=0;i<list.size();i++){
				  Object[] obj = list.get(i);
				  Long rwid   = Long.parseLong(obj[0].toString());
				  String rwidstring   = obj[1].toString();
				  long level  = Long.parseLong(obj[2].toString());
				  
				  // Replaces the old prefix with the new one and shifts the level by the same
				  // amount as the moved source. Example: moving a level-1 source under a level-2
				  // parent makes it level 3, so its child at level 2 becomes 2-1+3=4.
				  rwidstring  = rwidstring.replace(oldIdString, newIdString);
				  Long newchildlevel =level-oldlevel+newlevel;
				  // The values are written into the SQL text instead of being bound, and an empty
				  // variable map is passed.
				  String sqlsql =" update CBDB_RWSOURCE set "
				  		+ "SOURCEIDSTRING = '"+rwidstring+"',sourcelevel="+newchildlevel+" "
				  		+ "where id = "+rwid;
				  dbutil.excuteBySQLWithVarMap(sqlsql, new HashMap());// 更改子来源字段
				  
			  }
		  }
		
		} catch (Exception ex) {
			// Failures are only logged, so saveOrupdate still returns normally even if the
			// descendants were only partly updated.
			logger.debug(ex.getMessage());
		}
		logger.debug("更新子来源的的SOURCEIDSTRING,level等字段结束");
	}
	
	
}
