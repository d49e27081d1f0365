/*
 * Manages the person-on-duty state definitions, each with a name and a colour. Page and change
 * methods first check judgeCallRight with PERSONONDUTYSET_MANAGE_RIGHT and return "noright" when
 * it fails. list builds a paged HQL query with a whitelisted sort and writes JSON with paging
 * totals. save, update and delete calls go to PersonondutyBD, and "success" is written only when
 * it returns the string "true". Otherwise the method returns null with no output.
 */
package com.cytenia.ezoffice.workmanager.persononduty.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workmanager.persononduty.bd.PersonondutyBD;
import com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>标题: 人员去向设置   </p>
 * <p>项目名称: ezoffice </p>
 */
public class PersonondutySetAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PersonondutySetAction.class.getName());
	
	public static final String MODULE_CODE = "PersonondutySetAction";//权限资源码
	/**
	 * Operation code passed to judgeCallRight; some methods pass MODULE_CODE as the first argument
	 * and others an empty string.
	 */
	public static final String PERSONONDUTYSET_MANAGE_RIGHT = "04*11*01";//管理权限资源操作码
	
	private OaUserstateSetPO userStateSet;//去向设置
	private String userStateSetId;
	
	public OaUserstateSetPO getUserStateSet() {
		return userStateSet;
	}

	public void setUserStateSet(OaUserstateSetPO userStateSet) {
		this.userStateSet = userStateSet;
	}

	public String getUserStateSetId() {
		return userStateSetId;
	}

	public void setUserStateSetId(String userStateSetId) {
		this.userStateSetId = userStateSetId;
	}

	/**
	 * 查询 去向设置 列表
	 * */
	public String list() throws Exception{
		logger.debug("查询 去向设置 列表开始");
		StringBuffer sbViewSQL = new StringBuffer();
		sbViewSQL.append("po.stateId, po.stateName, po.stateColor ");//选取字段
		sbViewSQL.append("");
		sbViewSQL.append("");
		sbViewSQL.append("");
		
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.persononduty.po.OaUserstateSetPO po ");//查询(对象)表
		sbFromSQL.append("");
		
		StringBuffer sbWhereSQL = new StringBuffer();//查询条件
		Map varMap = new HashMap();
		// The "1=1" lets further conditions be appended with "and"; varMap stays empty.
		sbWhereSQL.append("where 1=1 ");
		
		
		String orderByFieldName = request.getParameter("orderByFieldName")==null?"":request.getParameter("orderByFieldName");
		String orderByType = request.getParameter("orderByType")==null?"":request.getParameter("orderByType");
		// 排序字段只允许属性名，排序方式只允许 asc/desc
		if(!orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")) orderByFieldName = "";
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) orderByType = "";
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		if(orderByFieldName!=null && !"".equals(orderByFieldName)){
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}
		else{
			sbOrderSQL.append(" po.stateId desc ");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if( request.getParameter("startPage") != null ){
			// startPage is passed to setCurrentPage as given; a non-numeric value throws
			// NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		Page page = PageFactory.getHibernatePage( sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
		
		//设置每页显示的条数
		page.setPageSize(pageSize);
		//设置当前的页码
		page.setCurrentPage(currentPage);
		//设置where 中的值，防止sql注入
		page.setVarMap(varMap);

		List list = page.getResultList();//查询出的结果
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		StringBuffer sbViewJsonArr = new StringBuffer();//用于json格式的字符串
		// JSON names for the row columns; the first is userStateSetId, while the query selects
		// po.stateId, and writeArrayJSON receives userStateSetId as its id field.
		sbViewJsonArr.append("po.userStateSetId, po.stateName, po.stateColor ");//选取字段json格式
		sbViewJsonArr.append("");
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON( sbViewJsonArr.toString(), list, "userStateSetId", "PersonondutySetAction" );
		//将翻页信息加入json
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		
		logger.debug("查询 去向设置 列表结束");
		return null;
	}
	
	/**
	 * 进入 去向设置 列表
	 * */
	public String userStateSetList(){
		if(!judgeCallRight("", PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		return "userStateSetList";
	}
	
	/**
	 * 进入 新增 去向设置
	 * */
	public String addUserStateSet(){
		if(!judgeCallRight("", PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		return "addUserStateSet";
	}

    /**
	 * 查看修改 去向设置 信息
	 * */
	public String modiUserStateSet(){
		if(!judgeCallRight(MODULE_CODE, PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		
		// With no id, the edit view opens with userStateSet left as it was bound.
		if(userStateSetId != null && !"".equals(userStateSetId) ){
			Long id = new Long(userStateSetId);
			OaUserstateSetPO po = null;
			PersonondutyBD bd = new PersonondutyBD();
			po = bd.loadUserStateSet(id);
			setUserStateSet(po);
		}
		return "modiUserStateSet";
	}
	
	/**
	 * 保存 去向设置 信息
	 * */
	public String saveUserStateSet(){
		if(!judgeCallRight("", PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		// Creator fields are set only when the session has both a user and an org, and they are
		// stored as strings.
		if(userId != null && !"".equals(userId) && orgId != null && !"".equals(orgId) ){
			userStateSet.setCreateEmpid(userId.toString());
			userStateSet.setCreateOrgid(orgId.toString());
			userStateSet.setCreatedate(new Date());
			
			PersonondutyBD bd = new PersonondutyBD();
			result = bd.saveUserStateSet( userStateSet );
		}
		if("true".equals(result) ){
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 修改 去向设置 信息
	 * */
	public String updateUserStateSet(){
		if(!judgeCallRight("", PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		String result = "false";
		Long userId = CommonUtils.getSessionUserId(request);
		// The record is passed as bound; no creator fields are changed on update.
		if(userId != null && !"".equals(userId) ){
			PersonondutyBD bd = new PersonondutyBD();
			result = bd.updateUserStateSet( userStateSet );
		}
		if("true".equals(result) ){
			printResult("success");
		}
		
		return null;
	}

	/**
	 * 删除 去向设置
	 * */
	public String deleteUserStateSet(){
		if(!judgeCallRight(MODULE_CODE, PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		String result = "false";
		if(userStateSetId != null && !"".equals(userStateSetId) ){
			// A non-numeric id makes new Long throw NumberFormatException.
			Long id = new Long(userStateSetId);
			PersonondutyBD bd = new PersonondutyBD();
			result = bd.deleteUserStateSet( id );
		}
		if("true".equals(result) ){
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 批量删除 去向设置
	 * */
	public String batchDeleteUserStateSet(){
		if(!judgeCallRight("", PERSONONDUTYSET_MANAGE_RIGHT) ){
			return "noright";
		}
		String result = "false";
		String ids = request.getParameter("userStateSetId")==null?"":request.getParameter("userStateSetId").toString();
		if(ids != null && !"".equals(ids) ){
			// Ids come comma-separated, and one trailing comma is removed, so "3,7," becomes
			// "3,7".
			if(ids.endsWith(",")){
				ids = ids.substring(0, ids.length()-1);
			}
			PersonondutyBD bd = new PersonondutyBD();
			result = bd.batchDeleteUserStateSet( ids );
		}
		if("true".equals(result) ){
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * Returns the "undone" view with no right check.
	 */
	public String undone(){
		return "undone";
	}
}
