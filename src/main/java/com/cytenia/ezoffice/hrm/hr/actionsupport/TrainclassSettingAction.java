/*
 * Serves the training-class settings screens: the list, add and modify methods check the caller's
 * right and return a view name, while the data, save, update and delete methods write their
 * outcome through printResult and return null so no view is rendered. The list data method pages
 * TrainClassPO rows for the session's domain. It then looks up which of those classes are
 * referenced by TrainRecordPO rows and appends a "candelete" flag to every row before building the
 * JSON. The trainClassPO field is shared state: request binding fills it for save and update, and
 * trainclass_modify loads it for the modify view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.TrainClassBD;
import com.cytenia.ezoffice.personnelmanager.po.TrainClassPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class TrainclassSettingAction extends BaseActionSupport {
	/**
	 * 培训设置：培训班设置
	 */
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(TrainclassSettingAction.class
			.getName());
	
	/**
	 * Module code handed to writeArrayJSON for the list JSON and to judgeCallRight in
	 * trainclass_modify.
	 */
	public static final String MODULE_CODE = "TrainclassSettingAction";
	/**
	 * Key column name for writeArrayJSON; it matches po.id, the first selected column.
	 */
	public static final String PRIMARY_KEY = "id";

	//权限名称
	public static final String RIGHT_CODE = "07*02*01";		//培训班设置
	/**
	 * Bound from the posted form for save and update; set by trainclass_modify so the modify view
	 * can show the loaded record.
	 */
	private TrainClassPO trainClassPO;

	public TrainClassPO getTrainClassPO() {
		return trainClassPO;
	}

	public void setTrainClassPO(TrainClassPO trainClassPO) {
		this.trainClassPO = trainClassPO;
	}

	
	
	/**
	 * 培训设置：培训班设置，列表页面
	 */
	
	public String trainclass_list() throws Exception {
		// "noright" is a view name, so a caller without the right gets that page instead of the
		// list.
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "trainclasssetting_list";
	}
	
	/**
	 * 培训设置：培训班设置，列表页面Data
	 * @return 
	 * @throws Exception
	 */
	public String trainclass_list_data()throws Exception{
		HttpSession session = request.getSession(true);
		//获取Session里的domainid
		String domainId = session.getAttribute("domainId").toString();

		//组装列表Data SELECTSQL
		//排序字段设置
		String orderByFieldName = (request.getParameter("orderByFieldName")==null)?"":request.getParameter("orderByFieldName");
		// Any sort direction other than asc or desc (in any case) becomes empty, so the clause
		// carries no explicit direction.
		String orderByType = (request.getParameter("orderByType")==null)?"":request.getParameter("orderByType");
		//只接受普通字段名和asc/desc作为排序参数
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType = "";
		}

		// Default is newest id first; it is used when no usable sort field is posted.
		String order = "  order by po.id desc  ";

		// Only letters, digits, underscore and dot are accepted, e.g. "trainName" with "DESC"
		// gives " order by po.trainName DESC", while "trainName desc" (with a space) keeps the
		// default.
		if(orderByFieldName!=null && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		//分页设置
		int pageSize = CommonUtils.getUserPageSize(request);
		// Page defaults to 0 when startPage is absent; a non-numeric startPage makes parseInt
		// throw NumberFormatException.
		int currentPage = 0;
		if(request.getParameter("startPage")!= null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		

		// Restricts rows to the domain stored in the session, so each domain only sees its own
		// classes.
		String whereSQL = "  where po.domain="+domainId+" ";
		// Column order matters: index 0 must stay the id, because the id lookup and the candelete
		// flag below read arr_[0].
		String viewSQL = "po.id,po.trainName,po.trainContent,po.trainDescribe";							
						
		String fromSQL =  " com.cytenia.ezoffice.personnelmanager.po.TrainClassPO po ";
		//查询结束
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Each row is an Object[] in viewSQL order for the current page only.
		List<Object[]> list = page.getResultList();
		Map idsMap=new HashMap();
		
		if(list!=null&&list.size()>0){
			// Builds a comma list of this page's ids, e.g. rows 5 and 7 give "5,7," and the
			// trailing comma is cut to "5,7".
			String ids="";
			Object[] o;
			for(int i=0;i<list.size();i++){
				o=list.get(i);
				ids+=o[0].toString()+",";
			}
			if(ids.length()>0){
				ids=ids.substring(0,ids.length()-1);
				
				// Joins training records to their class; every id returned is a class on this page
				// that has at least one record.
				String hql="select ppo.id from com.cytenia.ezoffice.personnelmanager.po.TrainRecordPO po ," +
						"com.cytenia.ezoffice.personnelmanager.po.TrainClassPO ppo where po.trainClass=ppo.id and ppo.id in ("+ids+")";
				Dbutil db=new Dbutil();
				List idlist=db.getDataListByHQL(hql, new HashMap());
				if(idlist!=null&&idlist.size()>0){
					for(int k=0;k<idlist.size();k++){
						// idsMap acts as a set; a class with many records is simply put again
						// under the same key.
						idsMap.put(idlist.get(k).toString(), idlist.get(k).toString());
					}
				}
			}
		}
		
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList=new ArrayList();
		
		Object[] arr_;
		int addLength=1;
		// Each row is widened by one slot holding "no" when the class has records and "yes"
		// otherwise, e.g. [5,"A","B","C"] for a referenced class 5 becomes [5,"A","B","C","no"].
		for(Object[] item:list){
			arr_=collectionUtil.getExtendArray(item,addLength);
			arr_[item.length]=idsMap.get(arr_[0].toString())!=null?"no":"yes";
			newList.add(arr_);
		}
		list=newList;
		
		//总页数总记录数
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		
		//组装JSON
		JacksonUtil util = new JacksonUtil();
		// The fifth name, candelete, labels the slot appended above, so this list must stay in
		// step with viewSQL plus the added column.
		String viewSQL_="po.id,po.trainName,po.trainContent,po.trainDescribe,candelete";								
		String json = util.writeArrayJSON(viewSQL_,newList,PRIMARY_KEY,MODULE_CODE);
		// Wraps the rows with page count and record count; the keys are written without quotes.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}

	
	
	
	/**
	 * 培训设置：培训班设置，添加页面
	 */
	
	public String trainclass_add() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "trainclasssetting_add";
	}
	
	
	
	/**
	 * 培训设置：培训班设置，保存
	 * @return
	 * @throws Exception
	 */
	public String trainclass_save() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		
		System.out.println((trainClassPO==null)?"====[trainClassPO]class is null ":" ====[trainClassPO] class is not null");
		System.out.println("1212"+trainClassPO);
		// The domain is always overwritten with the session domain before saving.
		trainClassPO.setDomain(new Long(request.getSession(true).getAttribute("domainId").toString()));
		TrainClassBD bd = new TrainClassBD();
		// A false result is reported to the client as the name already existing.
		boolean result = bd.save(trainClassPO);
		if(result){
			printResult("success");	
		}else{
			printResult("该名称已经存在，请重新输入！");
		}
		
		return null;
	}
	
	
	
	/**
	 * 培训设置：培训班设置，修改页面
	 * @return
	 * @throws Exception
	 */
	
	public String trainclass_modify() throws Exception {
		
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		logger.debug("trainclass_modify::::::trainclass.id::::::::"
				+ request.getParameter("id"));
		// Loads by the id parameter; a missing or non-numeric id makes new Long throw
		// NumberFormatException.
		trainClassPO = new TrainClassBD().load(new Long(request.getParameter("id")));
		return "trainclasssetting_modify";
	}
	
	
	
	/**
	 * 培训设置：培训班设置，修改
	 * @return
	 * @throws Exception
	 */
	
	public String trainclass_update()throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
	
		String domainId = session.getAttribute("domainId").toString();
		// As in save, the session domain replaces whatever domain was posted.
		trainClassPO.setDomain(new Long(domainId));
		TrainClassBD bd = new TrainClassBD();
		logger.debug("trainclass_update::::::::::::::"+trainClassPO.getId());
		logger.debug("trainclass_update::::::trainclass.id::::::::"
				+ request.getParameter("trainClassPO.id"));
		// The record id is read again from the raw "trainClassPO.id" parameter and passed to
		// update separately from the bound object.
		boolean result = bd.update(trainClassPO,new Long(request.getParameter("trainClassPO.id")));
		if(result){
			printResult("success");	
		}else{
			printResult("该名称已经存在，请重新输入！");
		}
		return null;	
		
	}
	
	
	
	
	/**
	 * 培训设置：培训班设置，删除
	 * @return
	 * @throws Exception
	 */
	public String trainclass_delete() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		TrainClassBD bd = new TrainClassBD();
		// The raw id string goes to TrainClassBD.delete; a false result prints "failure".
		boolean result = bd.delete(request.getParameter("id"));
		if(result){
			printResult("success");	
		}else{
			printResult("failure");	
		}
		return null;
	}
	
	
	/**
	 * 培训设置：培训班设置，批量删除
	 * @return
	 * @throws Exception
	 */
	public String trainclass_batch_delete() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		TrainClassBD bd = new TrainClassBD();
		// Uses the same "id" parameter and the same delete call as trainclass_delete, so any
		// handling of several ids lies in TrainClassBD.delete.
		boolean result = bd.delete(request.getParameter("id"));
		if(result){
			printResult("success");	
		}else{
			printResult("failure");	
		}
		return null;
	}
	
	
	
	
}
