/*
 * Lists, adds, edits and deletes party organization settings within the session domain, guarding
 * each step except `party_list_data` and `party_save` with `judgeCallRight`. `party_list_data`
 * pages the records that are not deleted. It then runs one HQL query per row to add a `canDelete`
 * column. That column is "no" while the party still has active members. Save and update fill
 * `party` from the request, and a duplicate name is reported when the BD returns -2.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.PartySettingBD;
import com.cytenia.ezoffice.hrm.settings.po.PartySettingPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p> Title: 党组织设置 </p>
 * <p> Description: 增、删、改、查</p> 
 */

public class PartySettingAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PartySettingAction.class.getName());
	
	public static final String MODULE_CODE = "PartySettingAction";
	/**
	 * Request parameter name carrying ids for modify and delete, also handed to `writeArrayJSON`.
	 */
	public static final String PRIMARY_KEY = "partyId";
	public static final String RIGHT_CODE = "07*02*01";
	
	private PartySettingPO party;
	
	public PartySettingPO getParty() {
		return party;
	}

	public void setParty(PartySettingPO party) {
		this.party = party;
	}

	/**
	 * 党组织设置主页
	 * @return
	 * @throws Exception
	 */
	public String party_list() throws Exception{
		if(!judgeCallRight("", RIGHT_CODE)){
	    	return "noright";
	    }
		return "partysetting_list";
	}

	/**
	 * 查询
	 * @return
	 * @throws Exception
	 */
	public String party_list_data() throws Exception{
		HttpSession session = request.getSession(true); 
    	String domainId=session.getAttribute("domainId").toString();		
		String orderByFieldName =request.getParameter("orderByFieldName")!=null ? request.getParameter("orderByFieldName") : "";
		String orderByType =request.getParameter("orderByType")!=null ? request.getParameter("orderByType") : "";
		String orderBySQL =" order by po.sortNo, po.createDate desc ";// 默认的排序
		// only plain field names and asc/desc are put into the query
		if (orderByFieldName!=null && orderByFieldName.matches("[\\w.]+")){
			// For orderByFieldName "partyName" and orderByType "DESC" this gives " order by
			// po.partyName desc"; any other type gives asc. A name with other characters keeps the
			// default order.
			orderBySQL = " order by po." + orderByFieldName + " " + ("desc".equalsIgnoreCase(orderByType) ? "desc" : "asc");
		}
		
		//获取列表显示条数的设置值
		int psize=CommonUtils.getUserPageSize(request);
	    // Without `startPage` the page number is 0, and a non-numeric value makes `parseInt`
	    // throw.
	    int cpage=0; //页码默认为0
	    if(request.getParameter("startPage")!=null){
	    	cpage=Integer.parseInt(request.getParameter("startPage"));
	    }
		// `delFlag` '0' limits the list to records not marked deleted.
		String whereSQL = "where po.domainId="+domainId+"  and po.delFlag = '0' ";
		String selectFieldSQL = "po.partyId, po.partyName, po.partyDesc, po.sortNo";
		String tableSQL = "from com.cytenia.ezoffice.hrm.settings.po.PartySettingPO po";
	    //分页方法
	    Page page = PageFactory.getHibernatePage(selectFieldSQL, tableSQL, whereSQL, orderBySQL);
	    page.setPageSize(psize);
	    page.setCurrentPage(cpage);
	    List<Object[]> list = page.getResultList();
	    //增加一列 某一行能否删除的状态  
	    CollectionUtil c = new CollectionUtil();
	    List<Object[]> newList = new ArrayList<Object[]>();
	    int addLength = 1;
	    Dbutil db = new Dbutil();
	    for(int i=0;i<list.size();i++){
	    	Object[] temp = list.get(i);
	    	// One extra slot at index `temp.length`, here 4, holds the `canDelete` value.
	    	Object[] tem = c.getExtendArray(temp, addLength);
	    	// The party can be deleted only if no member who is not deleted, with `empPolity`
	    	// '中共党员' and `status` null or other than '1', belongs to it; the query runs once for
	    	// each row on the page.
	    	String hql ="select po.empId from com.cytenia.ezoffice.hrm.settings.po.PartyInfoPO po left join po.party poo where po.userIsDeleted=0 " +
	    			"and po.empPolity='中共党员' and (po.status is null or po.status != '1') " +
	    			"and poo.partyId="+tem[0].toString();
	    	logger.debug("hql::::::::::::::"+hql);
	    	Map paramMap = new HashMap();
	    	List hqlList = db.getDataListByHQL(hql,paramMap);
	    	if(hqlList!=null&&hqlList.size()>0){
	    		tem[temp.length] = "no";
	    	}else{
	    		tem[temp.length] = "yes";
	    	}
	    	newList.add(tem);
	    }
	    list = newList;
	    int pageCount = page.getPageCount();
	    int recordCount = page.getRecordCount();
	    
	    JacksonUtil jsonUtil = new JacksonUtil();
	    // `canDelete` names the column added above, so field names and row length match.
	    String fieldName = "po.partyId, po.partyName, po.partyDesc, po.sortNo,canDelete";
	    String jsonStr = jsonUtil.writeArrayJSON(fieldName, list, PRIMARY_KEY, MODULE_CODE);
	    jsonStr = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+jsonStr+"}";
	    printResult("success", jsonStr);
		return null;
	}

	/**
	 * 新增
	 * @return
	 * @throws Exception
	 */
	public String party_add() throws Exception{
		if(!judgeCallRight("", RIGHT_CODE)){
		  return "noright";
		}
		return "partysetting_add";
	}
	
	/**
	 * 保存增加
	 * @return
	 * @throws Exception
	 */
	public String party_save() throws Exception{
		
		// Creator, date and domain come from the session rather than the form, and `delFlag` "0"
		// makes the new record show in the list.
		party.setCreateOrg(CommonUtils.getSessionOrgId(request));
		party.setCreateUser(CommonUtils.getSessionUserId(request));
		party.setCreateDate(new Date());
		party.setDomainId(CommonUtils.getSessionDomainId(request));
		party.setDelFlag("0");
		
		PartySettingBD bd = new PartySettingBD();
		Long result = bd.save(party);
		// Only -2 means the name already exists; any other result, null included, is reported as
		// success.
		if(result!=null&&result==-2){
			printResult("该党组名称已存在，请重新输入！");
		}else{
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 修改
	 * @return
	 * @throws Exception
	 */
	public String party_modify() throws Exception {
		// Unlike the other checks, this one passes `MODULE_CODE` as the first argument.
		if(!judgeCallRight(MODULE_CODE, RIGHT_CODE)){
		  return "noright";
		}
		PartySettingBD bd = new PartySettingBD();
		// The loaded record is kept in `party` so the modify view can show it.
		this.party = bd.load(new Long(request.getParameter(PRIMARY_KEY)));
		return "partysetting_modify";
	}
	
	/**
	 * 修改保存
	 * @return
	 * @throws Exception
	 */
	public String party_update() throws Exception {
		if(!judgeCallRight("", RIGHT_CODE)){
		  return "noright";
		}
		PartySettingBD bd = new PartySettingBD();
		Long result = bd.modify(party);
		// The same -2 rule as `party_save`; the submitted `party` is passed to `bd.modify` as
		// received.
		if(result!=null&&result==-2){
			printResult("该党组名称已存在，请重新输入！");
		}else{
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除
	 * @return
	 * @throws Exception
	 */
	public String party_delete() throws Exception{
		if(!judgeCallRight("", RIGHT_CODE)){
		  return "noright";
		}
		PartySettingBD bd = new PartySettingBD();
		boolean result=false;
		// When the delete returns false, nothing is written to the response.
		result = bd.delete(new Long(request.getParameter(PRIMARY_KEY)));
		if(result){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 批量删除
	 * @return
	 * @throws Exception
	 */
	public String party_batch_delete() throws Exception{
		if(!judgeCallRight("", RIGHT_CODE)){
		  return "noright";
		}
		PartySettingBD bd = new PartySettingBD();
		boolean result=false;
		// The raw parameter value is passed on, and its format for several ids is left to
		// `batchDel`.
		result = bd.batchDel(request.getParameter(PRIMARY_KEY));
		if(result){
			printResult("success");
		}
		return null;
	}

}
