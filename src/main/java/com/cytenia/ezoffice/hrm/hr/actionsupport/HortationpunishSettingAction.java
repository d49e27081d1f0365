/*
 * Maintains reward and punishment types for the session domain: list pages, add, edit, view and
 * delete, with a rights check before the pages and deletes. hortationpunish_list_data reads one
 * page of types, asks which of them are used by reward and punishment records, and adds a
 * candelete flag to each row before returning JSON. Save and update stamp the session domain onto
 * the bound hortationpunish and answer with the duplicate-name message when the business call
 * returns false.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.HortationPunishClassBD;
import com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class HortationpunishSettingAction extends BaseActionSupport{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(HortationpunishSettingAction.class.getName());
	
	public static final String MODULE_CODE 		= "HortationpunishSettingAction";
	public static final String PRIMARY_KEY 		= "id";
	public static final String RIGHT_CODE 		= "07*02*01";
	
	private HortationPunishPO hortationpunish; 

	public HortationPunishPO getHortationpunish() {
		return hortationpunish;
	}

	public void setHortationpunish(HortationPunishPO hortationpunish) {
		this.hortationpunish = hortationpunish;
	}
	
	public String hortationpunish_list() throws Exception{
		// When judgeCallRight returns false, the noright result is returned instead of the page.
		boolean flag = judgeCallRight("",RIGHT_CODE);
		if(!flag){
			return "noright";
		}
		
		return "hortationpunishsetting_list";
	}
	
	public String hortationpunish_list_data() throws Exception{
		
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();

		
		
		String orderByFieldName = request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType")!=null ? request.getParameter("orderByType") : "";
		// The default sort is newest id first. A caller's field must pass the same letters,
		// digits, underscore and dot rule: "hp_name" with "asc" gives " order by aaa.hp_name asc".
		String order = " order by aaa."+PRIMARY_KEY+" desc ";
		//排序字段只接受属性名，排序方式只接受asc/desc
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
				orderByType = "";
			}
			order = " order by aaa." + orderByFieldName + " " + orderByType;
		}
		
		int pageSize = CommonUtils.getUserPageSize(request) ;
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		
		// Rows are limited to the session's domain.
		String whereSql = " where aaa.domain="+domainId+" ";
		
		
		String viewSql = "aaa.id,aaa.hp_name,aaa.hp_type,aaa.hp_apply,aaa.hp_dealwith," +
						 "aaa.hp_describe";
		String fromSql = "com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO aaa";
		Page page = PageFactory.getHibernatePage(viewSql,fromSql,whereSql,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List<Object[]> list = page.getResultList();		
		Map idsMap=new HashMap();
		if(list != null && list.size() > 0 ){
			// The page's ids are joined with commas: rows 3, 5 and 8 give "3,5,8" once the
			// trailing comma is cut.
			String ids="";
		for(int i=0; i<list.size(); i++ ){
			Object[] o = list.get(i);
			ids+=o[0].toString()+",";
		}
		if(ids.length()>0){
			ids=ids.substring(0,ids.length()-1);
			
			//查询已被奖惩记录引用的奖惩类型，这些类型不可删除
			String hql="select aaa.id from com.cytenia.ezoffice.personnelmanager.po.HprecordPO  po ,com.cytenia.ezoffice.personnelmanager.po.HortationPunishPO aaa" +
					" where po.hpType=aaa.id and aaa.id in ("+ids+")";
			Dbutil db=new Dbutil();
			List idlist=db.getDataListByHQL(hql,new HashMap());
			if(idlist!=null && idlist.size()>0){		
				for(int k=0;k<idlist.size();k++){
					if(idlist.get(k)!=null){
						idsMap.put(idlist.get(k).toString(),idlist.get(k).toString());	
					}
					
				}
			}
		}
		}
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// Each row is widened by one slot that holds "no" when its id is in idsMap and "yes"
		// otherwise; if only 5 is referenced, rows 3, 5 and 8 get yes, no and yes.
		for(Object[] o : list){
			o = collectionUtil.getExtendArray(o, 1);
			o[o.length-1]=idsMap.get(o[0].toString())!=null  ? "no":"yes"; 
			newList.add(o);
		}
		
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		// The field list ends with candelete to name the added last column, and it must keep the
		// same order as viewSql.
		String fields = "aaa.id,aaa.hp_name,aaa.hp_type,aaa.hp_apply,aaa.hp_dealwith,aaa.hp_describe,candelete";
		
		String json = util.writeArrayJSON(fields, list, PRIMARY_KEY, MODULE_CODE);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount + "},data:"+json+"}";
		
		printResult("success",json);
		
		return null;
	}
	
	public String hortationpunish_add() throws Exception{
		boolean flag = judgeCallRight("",RIGHT_CODE);
		if(!flag){
			return "noright";
		}
		return "hortationpunishsetting_add";
	}
	
	public String hortationpunish_save() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId").toString();
		
		// The domain always comes from the session, not from the form.
		hortationpunish.setDomain(new Long(domainId));
		boolean lResult = new HortationPunishClassBD().saveHortationPunish(hortationpunish);
		// false is reported with the duplicate-name message.
		if(lResult){
			printResult("success");
		}else{
			printResult("该奖惩名称已经存在，请重新输入！");
		}
		return null;
	}
	
	public String hortationpunish_modify() throws Exception{
		boolean flag = judgeCallRight(MODULE_CODE,RIGHT_CODE);
		if(!flag){
			return "noright";
		}
		// The id must be numeric, or the Long constructor throws.
		hortationpunish = new HortationPunishClassBD().getSingleHortationPunish(new Long(request.getParameter("id")));
		return "hortationpunishsetting_modify";
	}
	
	public String hortationpunish_show() throws Exception{
		boolean flag = judgeCallRight(MODULE_CODE,"");
		if(!flag){
			return "noright";
		}
		hortationpunish = new HortationPunishClassBD().getSingleHortationPunish(new Long(request.getParameter("id")));
		return "hortationpunishsetting_show";
	}
	
	public String hortationpunish_update() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId  = session.getAttribute("domainId").toString();
		
		hortationpunish.setDomain(new Long(domainId));
		// Like save, a false result is reported with the duplicate-name message.
		boolean lResult = new HortationPunishClassBD().updateHortationPunish(hortationpunish,hortationpunish.getId());
		if(lResult){
			printResult("success");
		}else{
			printResult("该奖惩名称已经存在，请重新输入！");
		}
		return null;
	}
	
	public String hortationpunish_delete() throws Exception{
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		// The id parameter is passed as text; nothing is written when deletion returns false.
		boolean flag = new HortationPunishClassBD().deleteHortationPunish(request.getParameter("id"));
		if(flag){
    		printResult("success");
    	}
		return null;
	}
	
	public String hortationpunish_batch_delete() throws Exception{
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		// Batch delete makes the same call as single delete, passing the id parameter unchanged.
		boolean flag = new HortationPunishClassBD().deleteHortationPunish(request.getParameter("id"));
    	if(flag){
    		printResult("success");
    	}
		return null;
	}
}
