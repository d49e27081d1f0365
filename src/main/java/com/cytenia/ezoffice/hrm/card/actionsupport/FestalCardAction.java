/*
 * Serves the festival-setting pages. View methods check the call right and return a view name,
 * while data and write methods print a result and return null. List data adds an optional name
 * filter to a paged query limited by domain and rights, then turns each row's codes into display
 * text. Save and update take user, org and group id strings from the userRange parameter into the
 * festivalcard field; modify and show join them back into scopeIds. Add, modify and show each put
 * a hundred-year yearMap on the request.
 */
package com.cytenia.ezoffice.hrm.card.actionsupport;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.subsidiarywork.bd.FestalCardBD;
import com.cytenia.ezoffice.subsidiarywork.po.FestivalSetPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;

/**
 * 功能：节日库<br>
 */
public class FestalCardAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	// 日志对象
	private static Logger logger = Logger.getLogger(FestalCardAction.class
				.getName());	
	// 模块号
	public static final String MODULE_CODE = "FestalCardAction";
	// 业务主键字段名
	public static final String PRIMARY_KEY = "id";
	// 权限编号
	public static final String RIGHT_CODE = "07*10*02";
	
	private FestivalSetPO festivalcard;
		
	public FestivalSetPO getFestivalcard() {
		return festivalcard;
	}

	public void setFestivalcard(FestivalSetPO festivalcard) {
		this.festivalcard = festivalcard;
	}
	/**
	 * 默认显示的列表
	 */
	public String festivalcard_list() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		return "festivalcard_list";
	}
	
	public String festivalcard_list_data() throws Exception {	
		HttpSession session = request.getSession(true);
		// The session must hold domainId, userId and orgId; if one is missing, a
		// NullPointerException follows.
		String domainId = session.getAttribute("domainId").toString();   
		// A missing festivalName is treated as empty, which adds no filter.
		String festivalName = request.getParameter("festivalName") != null ? request.getParameter("festivalName"): "";
		String whereSQL ="where po.domainId="+domainId;
		Map varMap = new HashMap();
		if(!"".equals(festivalName)){
			// The name is bound as the :festivalName parameter through varMap and wrapped in %, so
			// any name containing it matches, e.g. "new" finds "new year".
			whereSQL += " and  po.festivalName like :festivalName ";
			varMap.put("festivalName", "%"+festivalName+"%");
		}
		String orderByFieldName = (request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"): "");
		String orderByType = (request.getParameter("orderByType") != null ? request.getParameter("orderByType"): "");
		String order = "  order by po.id desc ";
		// 排序字段和方向只接受合法标识符，防止拼接注入
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+") && orderByType.matches("(?i)(asc|desc)?")) {
			// Field and direction must pass the identifier checks; otherwise the newest-first
			// order by id is kept, e.g. orderByType=up is rejected.
			order = " order by po." + orderByFieldName + " "+ orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// Page 0 is used when startPage is absent; a non-numeric value throws
			// NumberFormatException.
			currentPage = java.lang.Integer.parseInt(request.getParameter("startPage"));
		}
		ManagerBD mbd = new ManagerBD();
		String curUserId = session.getAttribute("userId").toString();
		String curOrgId = session.getAttribute("orgId").toString();	
		// 加入权限限制的where语句
		String	 rightSQL = mbd.getRightFinalWhere(curUserId, curOrgId,
					RIGHT_CODE, "po.createdOrg", "po.createdEmp");
		    // Records the current user created always match, whatever the rights filter returns.
		    rightSQL = "( ("+rightSQL+") or po.createdEmp ="+curUserId+")";
			whereSQL = whereSQL + " and " + rightSQL;
		// 查询的字段列表
		String viewSQL = " po.id,po.festivalName,po.festiveDay,po.festiveMonth, po.festiveYear,po.festivalRemind,po.festivalWish,po.festivalWishCard,po.calendarType,po.appointYear ";
		// 要分页显示的实体对象
		String fromSQL = " com.cytenia.ezoffice.subsidiarywork.po.FestivalSetPO po ";
		// 根据查询条件、排序方式生成Page对象
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,order);
		// 设置每页显示的记录数
		page.setPageSize(pageSize);
	   // 设置要显示页的页号
		page.setCurrentPage(currentPage);
		// 查询参数中的可变参数
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount(); // 总页数
		int recordCount = page.getRecordCount(); // 总记录数
		
		// Row indexes follow viewSQL: 4 festiveYear, 5 festivalRemind, 6 festivalWish, 8
		// calendarType, 9 appointYear. calendarType and appointYear must be non-null, or toString
		// throws.
		for (int i = 0; i < list.size(); i++) {
			Object[] obj = list.get(i);
			//日历类型转换
			obj[8] = java.lang.Integer.parseInt(obj[8].toString())==1?"农历":"公历";
			// An appointYear of 0 shows a blank cell; otherwise the cell shows festiveYear from
			// column 4, which this loop never changes.
			obj[9] = java.lang.Integer.parseInt(obj[9].toString())==0?"&nbsp;":obj[4]+"";
			obj[6] = ( obj[6] == null ? "&nbsp;" : CharacterTool .escapeHTMLTags("" + obj[6]));
			// A remind value of 3 shows as "3 天"; null or empty shows &nbsp;.
			obj[5] = (obj[5] !=null && !"".equals(obj[5].toString()))?obj[5].toString()+" 天":"&nbsp;";
			list.set(i, obj);
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY,MODULE_CODE);
		// Rows go out as {pager:{pageCount,recordCount},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;		
	}
	
	public String festivalcard_add() throws Exception {
		if(!judgeCallRight("",RIGHT_CODE)){
			return "noright";
		}
		setParam();
		return "festivalcard_add";
	}
	
	public String festivalcard_save() throws Exception {
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);	
		String curUserId = session.getAttribute("userId").toString();   
		String orgId = session.getAttribute("orgId").toString();
		// ConversionString reads the userRange parameter; its user, org and group strings go into
		// the three range fields.
		ConversionString conversionString = new ConversionString(request.getParameter("userRange"));
		String scopeUserIds=conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		festivalcard.setUseRangUserIds(scopeUserIds);
		festivalcard.setUseRange(scopeOrgIds);
		festivalcard.setUseRageGroupIds(scopeGroupIds);
		// longValue throws NullPointerException if getSessionDomainId returns null.
		festivalcard.setDomainId(String.valueOf(domainId.longValue()));
		FestalCardBD bd = new FestalCardBD();
		bd.add(festivalcard, curUserId, orgId);
		printResult("success");
		return null;
	}
	
	
	public String festivalcard_modify() throws Exception {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){
			return "noright";
		}
		FestalCardBD bd = new FestalCardBD();
		// Loads the record by the id parameter; the modify view reads it through festivalcard.
		festivalcard = bd.load(request.getParameter(PRIMARY_KEY));
		String scopeIds= "";
		// Joins user, org and group ids in that order with no separator added and skips empty
		// parts, so the view can show the saved range.
		scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRangUserIds())?festivalcard.getUseRangUserIds():"";
	    scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRange())?festivalcard.getUseRange():"";
	    scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRageGroupIds())?festivalcard.getUseRageGroupIds():"";
	    request.setAttribute("scopeIds", scopeIds);
		setParam();
		return "festivalcard_modify";
	}
	
	/**
	 * Puts yearMap on the request. Its keys and values are the current year and the 99 years after
	 * it, as strings, kept in ascending order by the LinkedMap.
	 */
	private void  setParam(){
		 Map yearMap = new LinkedMap();
		 //原始数据顺序保持
		 Date nowDate = new Date();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		 String stryear = sdf.format(nowDate);
		 int year = java.lang.Integer.parseInt(stryear);
		 for(int i=year;i<(year+100);i++ ){
			 yearMap.put(String.valueOf(i), String.valueOf(i));
		 }
		request.setAttribute("yearMap", yearMap);
	}
	
	
	public String festivalcard_show() throws Exception {
		if(!judgeCallRight(MODULE_CODE,RIGHT_CODE)){ //@@权限判断@@
			return "noright";
		}
		FestalCardBD bd = new FestalCardBD();
		festivalcard = bd.load(request.getParameter(PRIMARY_KEY));
		String scopeIds= "";
		scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRangUserIds())?festivalcard.getUseRangUserIds():"";
	    scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRange())?festivalcard.getUseRange():"";
	    scopeIds += !CommonUtils.isEmpty(festivalcard.getUseRageGroupIds())?festivalcard.getUseRageGroupIds():"";
	    request.setAttribute("scopeIds", scopeIds);
	    setParam();
		request.setAttribute("po", festivalcard);
		return "festivalcard_show";
	}
	
	
	public String festivalcard_update() throws Exception {
		Long domainId = CommonUtils.getSessionDomainId(request);	
		// Range and domain are set the same way as in save before the update.
		ConversionString conversionString = new ConversionString(request.getParameter("userRange"));
		String scopeUserIds=conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		festivalcard.setUseRangUserIds(scopeUserIds);
		festivalcard.setUseRange(scopeOrgIds);
		festivalcard.setUseRageGroupIds(scopeGroupIds);
		festivalcard.setDomainId(String.valueOf(domainId.longValue()));
		FestalCardBD bd = new FestalCardBD();
		// The id and appointYear are passed again as text alongside the whole object.
		bd.update(festivalcard,String.valueOf(festivalcard.getId()),String.valueOf(festivalcard.getAppointYear()));
		printResult("success");
		return null;
	}
	
	
	public String festivalcard_delete() throws Exception {
		FestalCardBD bd = new FestalCardBD();
		logger.debug("festivalcard_delete::::"+request.getParameter(PRIMARY_KEY));
		bd.delBatch(request.getParameter(PRIMARY_KEY));
		printResult("success");
		return null;
	}
	
	public String festivalcard_batch_delete() throws Exception {
		FestalCardBD bd = new FestalCardBD();
		logger.debug("festivalcard_batch_delete::::"+request.getParameter(PRIMARY_KEY));
		// A trailing comma is appended, so "3,5" becomes "3,5,"; festivalcard_delete passes the
		// value unchanged.
		bd.delBatch(request.getParameter(PRIMARY_KEY)+",");
		printResult("success");
		return null;
	}

}
