/*
 * Serves the pages and JSON list data for a document exchange module. It covers unsent, sent,
 * deleted and added documents, the receiving organisation's work lists, address groups and send
 * tracking, and it also saves, withdraws and deletes documents. Most list methods share one path:
 * read filters from the request or from fields bound by Struts setters, build select, from and
 * where strings over TransPO, TransWorkPO or TransGroupPO, limit rows to the session user and
 * organisation, page them through PageFactory and print a pager-plus-data JSON text. Export
 * methods build the same kind of query with escaped literals, run it unpaged through listByHQL and
 * leave the rows in the request attribute exportList for the named view. Save and status methods
 * work on transPo or a loaded TransWorkPO and then hand document files to DocumentBD, and nearly
 * every method expects the session to hold userId and orgId.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.govezoffice.govtransition.common.HnsltSMSend;
import com.cytenia.govezoffice.govtransition.document.bd.DocumentBD;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.govezoffice.govtransition.trans.action.ExportXml;
import com.cytenia.govezoffice.govtransition.trans.bd.TransBD;
import com.cytenia.govezoffice.govtransition.trans.common.util.Count;
import com.cytenia.govezoffice.govtransition.trans.po.TransPO;
import com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;
import com.cytenia.govezoffice.govtransition.transnotice.bd.TransNoticeBD;
import com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

/**
 * Struts 2 builds a new action instance for each request and fills the fields below through their
 * setters from request parameters before the action method runs. That is why sendSearchList,
 * workSearchList, saveAdd, saveWaitAdd and the export methods read submitted values straight from
 * fields rather than from the request.
 */
public class GovTransAction  extends BaseActionSupport {

	private static final long serialVersionUID = 8774276512855352444L;
	/**
	 * Besides filtering, docType picks the rights code in sendSearchList, sendfileListExcel,
	 * workSearchList and receiveListExcel: "1" and "2" each map to their own code and any other
	 * value, null included, maps to the default one. loadSet uses it as the setup key, and saveAdd
	 * passes it to the short message.
	 */
	String docType;//文件类型
	String docTitle;//文件题名
	private String moduleId;
	/**
	 * Bound from the setup form for saveSet, whose own docType keys the save, and replaced by the
	 * stored setup in loadSet before the set view shows it.
	 */
	private DocumenSetUpPO setUpPo;
	String docDocumentType;//文号
	String docOrgMainName;//主送机关
	String docOrgCopyName;//抄送机关
	String docSendOrgName;//拟稿部门
	/**
	 * startDate and endDate are read as yyyy-MM-dd. sendSearchList and workSearchList extend them
	 * to the first and last second of the day, while the export methods check them with
	 * Tools.stringToDate and then embed them in an FN_STRTODATE call.
	 */
	String startDate;//起始日期
	String endDate;//终止日期
	/**
	 * Only the exact text true switches on the date range in sendfileListExcel and
	 * receiveListExcel; sendSearchList and workSearchList add a bound for each date that is
	 * present without consulting it.
	 */
	String queryItem;//是否支持条件查询
	/**
	 * Bound from the address group form in saveAddress, where a null or zero groupId means a new
	 * group, and loaded by loadAddress for the newAddress form.
	 */
	private TransGroupPO groupPO;
	/**
	 * Holds the submitted document in saveAdd and saveWaitAdd and the stored document after
	 * loadTransPo. saveWaitAdd never updates this object itself; it copies chosen fields from it
	 * onto a row it loads by the same docId.
	 */
	private TransPO transPo;
	/**
	 * saveWaitAdd also uses "0" to allow body and attachment edits, and hands the value unchanged
	 * to TransBD.saveMainSend and saveCopySend.
	 */
	private String workAdd;//发件时的访问路径，0：主送/抄送 1：添加主送
	/**
	 * Any value other than "1", null included, takes the sending path in saveWaitAdd, which writes
	 * the main and copy recipient rows and may send a short message.
	 */
	private String save;//保存操作 0：发送 1:保存
	/**
	 * Set by loadTransWorkPo for the intoWork view; doWork loads its own TransWorkPO through
	 * getTransWorkPo instead of reading this field.
	 */
	private TransWorkPO transWorkPO;
	
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	
	public DocumenSetUpPO getSetUpPo() {
		return setUpPo;
	}
	public void setSetUpPo(DocumenSetUpPO setUpPo) {
		this.setUpPo = setUpPo;
	}
	public String getDocType() {
		return docType;
	}
	public void setDocType(String docType) {
		this.docType = docType;
	}
	public String getDocTitle() {
		return docTitle;
	}
	public void setDocTitle(String docTitle) {
		this.docTitle = docTitle;
	}
	public String getDocDocumentType() {
		return docDocumentType;
	}
	public void setDocDocumentType(String docDocumentType) {
		this.docDocumentType = docDocumentType;
	}
	public String getDocOrgMainName() {
		return docOrgMainName;
	}
	public void setDocOrgMainName(String docOrgMainName) {
		this.docOrgMainName = docOrgMainName;
	}
	public String getDocOrgCopyName() {
		return docOrgCopyName;
	}
	public void setDocOrgCopyName(String docOrgCopyName) {
		this.docOrgCopyName = docOrgCopyName;
	}
	public String getDocSendOrgName() {
		return docSendOrgName;
	}
	public void setDocSendOrgName(String docSendOrgName) {
		this.docSendOrgName = docSendOrgName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getQueryItem() {
		return queryItem;
	}
	public void setQueryItem(String queryItem) {
		this.queryItem = queryItem;
	}
	
	public TransWorkPO getTransWorkPO() {
		return transWorkPO;
	}
	public void setTransWorkPO(TransWorkPO transWorkPO) {
		this.transWorkPO = transWorkPO;
	}
	public String getSave() {
		return save;
	}
	public void setSave(String save) {
		this.save = save;
	}
	public String getWorkAdd() {
		return workAdd;
	}
	public void setWorkAdd(String workAdd) {
		this.workAdd = workAdd;
	}
	public TransPO getTransPo() {
		return transPo;
	}
	public void setTransPo(TransPO transPo) {
		this.transPo = transPo;
	}
	public TransGroupPO getGroupPO() {
		return groupPO;
	}
	public void setGroupPO(TransGroupPO groupPO) {
		this.groupPO = groupPO;
	}
	/**
	 * 进入公文交换首页
	 * 
	 * @return
	 */
	public String menu(){
		// Only the exact value transcenter selects menu_transcenter. A null or empty parameter
		// fails the same equals test, so every other input, a missing parameter included, gives
		// menu.
		String _from = request.getParameter("_from");
		if(_from!=null && !"".equals(_from) && "transcenter".equals(_from)) return "menu_transcenter";//判断是否为公文中心
		return "menu";
		
	}
	public String addressList(){
		return "addressList";
	}
	public String addressListData(){
		// The JSON is written by printResult inside searchAddrList, so the action returns null and
		// Struts renders no view. getSession(true) creates a session when none exists, but the
		// attributes read next must already be in it.
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		httpServletRequest.getSession(true);
		searchAddrList(httpServletRequest);
		return null;
	}
	/**
	 * Pages the address groups owned by the session user and prints them with a pager block. The
	 * session must hold orgId: toString on a missing attribute throws NullPointerException before
	 * any query runs, while a missing domainId is read as 0.
	 */
	public void searchAddrList(HttpServletRequest httpServletRequest){
		HttpSession session = httpServletRequest.getSession(true);
		String curUserId = session.getAttribute("userId")+"";
		String orgId = session.getAttribute("orgId").toString();
        String orgIdString = session.getAttribute("orgIdString") + "";
        Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());

		String searchGroupName=httpServletRequest.getParameter("searchGroupName");
		String searchGroupOrgNames=httpServletRequest.getParameter("searchGroupOrgNames");
		
		// The owner test is always present; each later filter is appended with and, which the
		// leading 1=1 keeps valid whether or not a filter applies.
		String wheresql=" where 1=1 and GroupPO.groupUserId = "+curUserId;
		Map varMap = new HashMap();
		// A parameter that is null, empty or the literal text null is ignored. Otherwise it is
		// bound as a named parameter wrapped in %, so a search for ab matches a group named cabd.
		if(searchGroupName!=null && !"null".equals(searchGroupName) && !"".equals(searchGroupName)){
			wheresql+=" and GroupPO.groupName like :searchGroupName";
			varMap.put("searchGroupName", "%"+searchGroupName+"%");
		}
		if(searchGroupOrgNames!=null && !"null".equals(searchGroupOrgNames) && !"".equals(searchGroupOrgNames)){
			wheresql+=" and GroupPO.groupOrgNames like :searchGroupOrgNames ";
			varMap.put("searchGroupOrgNames", "%"+searchGroupOrgNames+"%");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		// The sort field is accepted only when isPropertyPath passes, so GroupPO.groupName is kept
		// while a value holding a space, comma or bracket falls back to GroupPO.groupCreateDate.
		String orderByFieldName = isPropertyPath(request.getParameter("orderByFieldName"))?request.getParameter("orderByFieldName"):"GroupPO.groupCreateDate";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		// When startPage is present it must be a decimal integer, since Integer.parseInt throws
		// NumberFormatException for anything else; without it the first page is read.
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// For field GroupPO.groupName and type DESC this gives order by GroupPO.groupName DESC. An
		// unknown type such as up becomes an empty direction, leaving the database's default
		// ascending order.
		String orderBy=" order by "+orderByFieldName+" "+sortDirection(orderByType);
		// The four strings are the select list, the entity with its alias, the where clause and
		// the order clause, and the varMap set below carries the values for the :searchGroupName
		// and :searchGroupOrgNames names used in the where clause.
		Page page = PageFactory.getHibernatePage(
				" GroupPO.groupId,GroupPO.groupName,GroupPO.groupComment,GroupPO.groupOrgIds,GroupPO.groupOrgNames", 
				" com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO GroupPO", 
				wheresql, 
				orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		// The key array follows the select list column by column, so reordering one without the
		// other mislabels every value in the printed JSON.
		String json = util.writeArrayJSON(new String[]{"groupId","groupName","groupComment","groupOrgIds","groupOrgNames"}, list, "id",this.getModuleId());
		// The wrapper is built by concatenation: 3 pages and 25 records print as
		// {pager:{pageCount:3,recordCount:25},data:[...]} with the array from writeArrayJSON in
		// place of the dots.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	
	/**
	 * Sets the status of one TransWorkPO row to the type parameter, records the refuse cause, the
	 * acting user, their name and the current time, and writes the outcome number to the response.
	 * The update runs only when the row exists and belongsToUserOrg accepts it for the session
	 * user and organisation.
	 */
	public String doWork(){	
		HttpSession session = request.getSession(true);
	    String userId = Tools.getSessionByName("userId","0",request);
	    String orgId = session.getAttribute("orgId").toString();
	    String userName = Tools.getSessionByName("userName","0",request);
	    String orgName = Tools.getSessionByName("orgName","0",request);
	    String domainId = Tools.getSessionByName("domainId","0",request);
	    int out=0;
		Long docId = new Long(0);
		String workId = Tools.getRequestByParameter("workId",request);
		String type = Tools.getRequestByParameter("type",request);
		String workRefuseCause = Tools.getRequestByParameter("cause",request);
		// A missing type is treated as "1" before it is stored or reported.
		type=Tools.isNull(type)?"1":type;
	    if(!Tools.isNull(workId)){
	    	TransWorkPO transWorkPo = getTransWorkPo(workId);
	    	if(transWorkPo!=null && belongsToUserOrg(transWorkPo,userId,orgId)){
	    		// The refuse cause is written from the cause parameter even when it is empty, so a
	    		// later status change overwrites an earlier cause.
	    		transWorkPo.setWorkStatus(Tools.cInt(type));
	    		transWorkPo.setWorkRefuseCause(workRefuseCause);
	    		transWorkPo.setWorkUserId(Tools.cInt(userId));
	    		transWorkPo.setWorkUserName(userName);
	    		transWorkPo.setWorkDate(new Date());
	    		out=new com.cytenia.govezoffice.govtransition.trans.util.BDBase().update(transWorkPo);
	    		// out holds the result of Tools.cint on type when update returns a positive count
	    		// and 0 otherwise; a missing row, or a row outside the user's organisations,
	    		// leaves out at its starting 0.
	    		out=out>0?Tools.cint(type):0;
	    		docId = transWorkPo.getDocId();
	    	}
	    	if(docId!=null){
	    		DocumentBD documentBD = new DocumentBD();
	    		documentBD.decryptDocumenFileByRecordId(docId,request);
	    	}
		}
		// Tools.out writes the bare number as the response body, and the action returns null
		// because nothing further is rendered.
		Tools.out(String.valueOf(out),response);
		return null;
	}
	public String newAddress(){
		return "newAddress";
	}
	/**
	 * sendList and waitsendList both return waitsendList, so the two action names lead to the same
	 * page.
	 */
	public String sendList(){
		return "waitsendList";
	}
	public String waitsendList(){
		return "waitsendList";
	}
	/**
	 * Pages documents of one type that are not deleted and have no work row, limited to those the
	 * session user sent or the trans*01*01 rights condition admits, and prints nine columns as
	 * JSON. The user and organisation used in the rights condition are read from the session.
	 */
	public void waitList(HttpServletRequest request,String userId,String orgId){
		ServletActionContext.getRequest();
		String docType = Tools.getRequestByParameter("docType",request);
		// A present docType must parse as a long: toLongString turns a padded 12 into 12 and
		// throws NumberFormatException for text, so only digits reach the concatenated where
		// clause; an absent type means 0.
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate,wkpo.workStatus,po.docSendOrgName,po.docSource,po.docType ");
		// The left join keeps documents with no TransWorkPO at all, and the following wkpo.docId
		// is null test then keeps only those.
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po left join po.transWorkId wkpo ");
		
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		whereSQL.append("   and wkpo.docId is null ");
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        // The visibility rule is docSendId equal to the session user, or the condition
        // ManagerBD.getRightFinalWhere builds for right trans*01*01 over po.docSendOrgId and
        // po.docSendId.
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        // The whole disjunction is wrapped in parentheses before it is joined with and, so its or
        // terms cannot loosen the deletion, type and work row tests.
        whereSQL.append(" and ("+wherePara+" ) ");
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		// Slashes in the dates become dashes, so yyyy/MM/dd input is read the same as yyyy-MM-dd.
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		Map varMap = new HashMap();
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		// Each bound is added only for a non-empty date; the start is taken at 00:00:00 and the
		// end at 23:59:59, so a range whose start and end are the same day covers that whole day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!"".equals(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// The order by is appended to the where string itself and the fourth getHibernatePage
		// argument stays empty, so this must remain the last append; a filter added after it would
		// land behind the order clause.
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}		
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				"");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// Rows come back as Object arrays in select order, with docId first.
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","workStatus","docSendOrgName", "docSource", "docType"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	
	/**
	 * Export form of the unsent list. A user without right trans*01*01 gets the empty pager JSON
	 * and no view; otherwise the query is built like waitList's and every matching row, unpaged,
	 * is left in exportList for the waitsendListExportExcel view.
	 */
	public String waitListExportExcel(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		//当前操作员工Id
		String userId = httpSession.getAttribute("userId")+"";
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*01")){
			//当前操作员没有权限
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
					new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","workStatus","docSendOrgName", "docSource", "docType"},
							new ArrayList(),"id",this.getModuleId());
			json = "{pager:{pageCount:"+0+",recordCount:"+0+"},data:"+json+"}";
			printResult("success",json); 
			return null;
		}
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate,wkpo.workStatus,po.docSendOrgName,po.docSource,po.docType ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po left join po.transWorkId wkpo ");
		
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		whereSQL.append("   and wkpo.docId is null ");
		
        String wherePara = " po.docSendId="+httpSession.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(),httpSession.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(),httpSession.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
			
		Map varMap = new HashMap();
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		// The date range applies only when queryItem is the text true and both dates are present.
		// Tools.stringToDate runs first, so an unreadable date throws before either bound is
		// appended and the range is left off rather than half applied.
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				// escapeHqlLiteral doubles single quotes, so a quote in the date text stays inside
				// the quoted literal passed to FN_STRTODATE.
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// listByHQL runs the whole query with no paging, so the export holds every matching row in
		// the order set above.
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		return "waitsendListExportExcel";
	}
	/**
	 * Joins the parts as select, from, and where-with-order into one HQL string, runs it through
	 * BDBase.getListByHQL and leaves the rows in request attribute exportList, where the export
	 * views read them. The where part must start with a space and the where keyword, as every
	 * caller's does, because nothing is inserted between the parts.
	 */
	@SuppressWarnings("unchecked")
	public void listByHQL(HttpServletRequest request,String viewSQL,String fromSQL,String whereSQL){
		String HQL=" select "+viewSQL+" from " +fromSQL+whereSQL;
		List lst =new BDBase().getListByHQL(HQL);
		request.setAttribute("exportList", lst);
	}
	/**
	 * Normalises a numeric id before it is concatenated into HQL: surrounding spaces are trimmed
	 * and the value is printed back from a long, so a padded 0042 becomes 42. Non-numeric, empty
	 * or out-of-range text throws NumberFormatException and null throws NullPointerException,
	 * which is why callers test Tools.isNull first.
	 */
	private static String toLongString(String value){
		return String.valueOf(Long.parseLong(value.trim()));
	}
	/**
	 * Doubles every single quote, so it's becomes it''s, which HQL reads back as one quote inside
	 * a quoted literal; null is returned as null. The like wildcards % and _ are left as they are.
	 */
	private static String escapeHqlLiteral(String value){
		return value==null?value:value.replace("'", "''");
	}
	/**
	 * Returns the trimmed text when it is asc or desc in any letter case, otherwise an empty
	 * string: a padded Desc gives Desc, while null or asc;x gives empty, which leaves the database
	 * default ascending order.
	 */
	private static String sortDirection(String value){
		String direction = value==null?"":value.trim();
		return ("asc".equalsIgnoreCase(direction) || "desc".equalsIgnoreCase(direction))?direction:"";
	}
	/**
	 * Accepts a letter or underscore followed by letters, digits, underscores and dots, so
	 * po.docTitle passes while po.docTitle desc or any value with a comma or bracket fails; null
	 * fails as well.
	 */
	private static boolean isPropertyPath(String value){
		return value!=null && value.matches("[A-Za-z_][A-Za-z0-9_.]*");
	}
	/**
	 * Accepts a work row when its workOrgId equals the session orgId. Otherwise it reads column 23
	 * of the first row from UserBD.getUserInfo, strips every asterisk and compares again, so a
	 * stored *15* matches a workOrgId of 15. userId must parse as a long and getUserInfo must
	 * return a row, or this throws.
	 */
	private boolean belongsToUserOrg(TransWorkPO po,String userId,String orgId){
		String workOrgId = String.valueOf(po.getWorkOrgId());
		if(workOrgId.equals(orgId)) return true;
		List info = new UserBD().getUserInfo(new Long(userId));
		Object[] o = (Object[])info.get(0);
		String orgId2 = (String)o[23];
		return orgId2!=null && workOrgId.equals(orgId2.replaceAll("\\*",""));
	}
	/**
	 * Returns, as strings, the requested document ids that the session user sent or that the
	 * trans*01*01 rights condition admits. Blank entries are skipped and the rest pass through
	 * toLongString, so 12, blank and 5 give in(12,5); when none remain an empty array returns
	 * without a query, which callers turn into a clause that matches nothing.
	 */
	private String[] permittedDocIds(HttpServletRequest request,String[] docIds){
		String ids="";
		for(int j=0;j<docIds.length;j++){
			// Every kept id starts with a comma, and the leading one is cut off with substring(1)
			// when the query is built.
			if(!Tools.isNull(docIds[j])) ids+=","+toLongString(docIds[j]);
		}
		if(Tools.isNull(ids)) return new String[0];
		HttpSession session = request.getSession();
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String HQL = " select po.docId from com.cytenia.govezoffice.govtransition.trans.po.TransPO po where po.docId in("+ids.substring(1)+") and (po.docSendId="+userId
				+" or ("+new ManagerBD().getRightFinalWhere(userId,orgId,"trans*01*01","po.docSendOrgId","po.docSendId")+"))";
		List lst = new BDBase().getListByHQL(HQL);
		// A null result from getListByHQL is treated as no rows, giving an empty array.
		String[] permitted = new String[lst==null?0:lst.size()];
		for(int i=0;i<permitted.length;i++) permitted[i]=String.valueOf(lst.get(i));
		return permitted;
	}
	/**
	 * Returns false as soon as one listed group exists and belongs to another user. Null input,
	 * blank entries and ids with no stored group are let through, and each non-blank id is trimmed
	 * and must parse as a long. For 4,9 where group 9 belongs to someone else the answer is false,
	 * and delAddress then deletes nothing.
	 */
	private boolean ownsGroups(TransNoticeBD transNoticeBD,String groupIds,String userId){
		if(groupIds==null) return true;
		String[] ids = groupIds.split(",");
		for(int i=0;i<ids.length;i++){
			if(Tools.isNull(ids[i])) continue;
			TransGroupPO po = transNoticeBD.loadTransGroupPO(new Long(ids[i].trim()));
			if(po!=null && !String.valueOf(po.getGroupUserId()).equals(userId)) return false;
		}
		return true;
	}
	/**
	 * Without right trans*01*01 the user gets a pager of 0 pages and 0 records with an empty data
	 * array under the same nine keys as the real list; with it, waitList prints the page.
	 */
	public String waitsendlistData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		ManagerBD managerBD = new ManagerBD();
		String userId = httpSession.getAttribute("userId")+"";
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*01")){
			//当前操作员没有权限
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
					new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","workStatus","docSendOrgName", "docSource", "docType"},
							new ArrayList(),"id",this.getModuleId());
			json = "{pager:{pageCount:"+0+",recordCount:"+0+"},data:"+json+"}";
			printResult("success",json); 
			return null;
		}
		waitList(httpServletRequest,userId,httpSession.getAttribute("orgId").toString());
		return null;
	}
	public String sendoutList(){
		return "sendoutList";
	}
	/**
	 * Pages non-deleted documents of one type that have at least one work row and are visible to
	 * the session user, binding title and dates as named parameters. After paging it appends four
	 * per-document counts from Count to each row before printing.
	 */
	public void sendList(HttpServletRequest request,String userId,String orgId){
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		// The correlated count subquery keeps each document once however many work rows it has,
		// where a join would repeat it once per row.
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
        
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		Map varMap = new HashMap<>();
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!"".equals(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				"");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		page.setVarMap(varMap);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		// Count is called four times for every listed row, so a page of 20 documents makes 80
		// calls after the page query.
		Count count=new Count();
		for (int i = 0; i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			String docId =o[0].toString();
			int sendCount=count.getWorkNum(docId);//查询此公文的总发送数
			int signInCount=count.getAgreeWorkNum(docId);//查询此公文的已签收数
			int waitSignInCount=count.getWaitWorkNum(docId);//查询此公文的未签收数
			int refuseCount=count.getRefuseWorkNum(docId);//查询此公文的拒签数
			// Each row is copied into an array four slots longer, so a five-column row becomes
			// nine values with the counts in slots 5 to 8, lining up with the nine keys below.
			Object[] newO = new Object[o.length + 4];
			System.arraycopy(o, 0, newO, 0, o.length);
			newO[o.length] = sendCount;
			newO[o.length+1] = signInCount;
			newO[o.length+2] = waitSignInCount;
			newO[o.length+3] = refuseCount;
            list.set(i, newO);
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","sendCount","signInCount","waitSignInCount","refuseCount"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}

	/**
	 * Prepares the gotoWaitAdd view: the recipient rows, the document and its attachments are each
	 * loaded only when a docId parameter is present and are put into the request. The userId read
	 * from the session is passed on to the loaders.
	 */
	public String intoWaitAdd(){
		String userIdStr = Tools.getSessionByName("userId","0",request);
		getMainCopyOrgList(request);
		loadTransPo(request,userIdStr);
		loadTransFileList(request, userIdStr);
		return "gotoWaitAdd";
	}
	
	/**
	 * Same loading as intoWaitAdd; only the result name differs, so both views see the same
	 * request attributes.
	 */
	public String intoWaitAddAgain(){
		String userIdStr = Tools.getSessionByName("userId","0",request);
		getMainCopyOrgList(request);
		loadTransPo(request,userIdStr);
		loadTransFileList(request, userIdStr);
		return "gotoWaitAddAgain";
	}
	
	/**
	 * Same loading again, for the intoSendInfo view.
	 */
	public String intoSendInfo(){
		String userIdStr = Tools.getSessionByName("userId","0",request);
		getMainCopyOrgList(request);
		loadTransPo(request,userIdStr);
		loadTransFileList(request, userIdStr);
		return "intoSendInfo";
	}
	
	/**
	 * Loads the TransPO named by the docId parameter through BDBase.getObjectById, keeps it in the
	 * transPo field and exposes it as request attribute TransPO; with no docId both are left
	 * untouched.
	 */
	public void loadTransPo(HttpServletRequest request,String userId){
		String docId = Tools.getRequestByParameter("docId", request);
		if(!Tools.isNull(docId)){
			TransPO po = (TransPO)new com.cytenia.govezoffice.govtransition.trans.util.BDBase().
					getObjectById(TransPO.class,Tools.cLong(docId));
			transPo = po;
			request.setAttribute("TransPO", transPo);
		}
	}
	
	/**
	 * Selects fileName and fileSaveName of every TransFilePO for the docId and exposes them as
	 * transFileList, one Object array per file; the docId is normalised by toLongString before it
	 * is concatenated.
	 */
	public void loadTransFileList(HttpServletRequest request,String userId){
		String docId = Tools.getRequestByParameter("docId", request);
		if(!Tools.isNull(docId)){
			String HQL = " select po.fileName,po.fileSaveName from com.cytenia.govezoffice.govtransition.trans.po.TransFilePO po where po.docId = "+toLongString(docId);
			List lst =new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getListByHQL(HQL);
			request.setAttribute("transFileList", lst);
		}
	}
	
	/**
	 * Exposes the document's work rows as TransWorkList, each an array of workAdd, workType and
	 * workOrgName; nothing is set when docId is blank.
	 */
	public void getMainCopyOrgList(HttpServletRequest request){
		String docId = Tools.getRequestByParameter("docId", request);
		if(!Tools.isNull(docId)){
			String HQL = " select po.workAdd,po.workType,po.workOrgName ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po ";
			HQL += " where po.docId = "+toLongString(docId);
			List lst =new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getListByHQL(HQL);
			request.setAttribute("TransWorkList", lst);
		}
	}
	
	/**
	 * Gate for the sent list: without right trans*01*01 it prints an empty pager using the unsent
	 * list's key layout, and with it sendList prints the page with its counts.
	 */
	public String sendoutListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		httpServletRequest.getSession(true);
        HttpSession session = httpServletRequest.getSession(true);
		String curUserId = session.getAttribute("userId")+"";
		String orgId = session.getAttribute("orgId").toString();
        ManagerBD managerBD = new ManagerBD();
		if(!managerBD.hasRight(String.valueOf(curUserId),"trans*01*01")){
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
					new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","workStatus","docSendOrgName", "docSource", "docType"},
							new ArrayList(),"id",this.getModuleId());
			json = "{pager:{pageCount:"+0+",recordCount:"+0+"},data:"+json+"}";
			printResult("success",json); 
			return null;
		}
		sendList(httpServletRequest,curUserId,orgId);
		return null;
	}
	/**
	 * Unpaged export of the sent list: the same entity, type, work row and visibility conditions
	 * as sendList, but filters are written into the HQL as escaped literals and the four counts
	 * are not added, so each exported row has five columns.
	 */
	public String sendoutListExportExcel(){
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docCreateDate ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		if(!Tools.isNull(docTitle)){
			// The title is placed between %...% after escapeHqlLiteral, so a quote in it stays
			// inside the literal, while % and _ typed by the user keep their like meaning.
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		return "sendoutListExportExcel";
	}
	/**
	 * 已删除列表
	 * @return
	 */
	public String senddelList(){
		return "senddelList";
	}
	/**
	 * Passes the session user and organisation to deleteList, which prints the page of deleted
	 * documents; visibility comes from the rights condition deleteList builds.
	 */
	public String senddelListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		deleteList(httpServletRequest,userId,orgId);
		return null;
	}
	/**
	 * Unpaged export of documents marked docDelete=1, six columns including docDeleteDate, with
	 * the same visibility condition and ordering as the paged list.
	 */
	public String senddelListExportExcel(){
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docDeleteDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=1 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		return "senddelListExportExcel";
	}
	/**
	 * 下载excel
	 * @return
	 */
	public String intoAddListExportExcel(){
		// Export of documents that have at least one work row with workAdd equal to 1, built like
		// addList but without the appended latest work creation time.
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId and w.workAdd=1) > 0 ");
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
        
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		
		return "intoAddListExportExcel";
	}
	/**
	 * 删除列表
	 * @param request
	 * @param userId
	 * @param orgId
	 */
	public void deleteList(HttpServletRequest request,String userId,String orgId){
		// Pages documents of one type marked docDelete=1 and visible to the session user, binding
		// title and dates as named parameters, and prints six columns including docDeleteDate.
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docDeleteDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=1 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		Map varMap = new HashMap();
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The date range tests docSendDate, not docDeleteDate, so it filters by when a
			// document was sent rather than when it was deleted.
			if(!"".equals(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!"".equals(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				"");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		page.setPageSize(pageSize);
		page.setVarMap(varMap);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docCode","docCreateDate","docDeleteDate","docSendOrgName"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	
	/**
	 * 已添加列表
	 * @return
	 */
	public String intoAddList(){
		return "intoAddList";
	}
	/**
	 * Prints an empty pager for users without right trans*01*01, otherwise addList's page.
	 */
	public String intoAddListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		ManagerBD managerBD = new ManagerBD();
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*01")){
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(
					new String[]{"docId","docTitle","docCode","docLevel","docCreateDate","workStatus","docSendOrgName", "docSource", "docType"},
							new ArrayList(),"id",this.getModuleId());
			json = "{pager:{pageCount:"+0+",recordCount:"+0+"},data:"+json+"}";
			printResult("success",json); 
			return null;
		}
		addList(httpServletRequest,userId,orgId);
		return null;
	}
	/**
	 * 公文撤回
	 * @return
	 */
	public String backBatch(){
		// Withdraws documents: the comma-separated docId parameter is cut down by permittedDocIds
		// to documents the user may act on, all their work rows are deleted, and their generated
		// files are removed through DocumentBD.deleteDocumenFile. The TransPO rows stay. rult is 1
		// when rows were deleted or no docId was sent, and otherwise keeps the delete count.
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession httpSession = request.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		int rult = 0;
		String where="";
		String docId=request.getParameter("docId");
		String[] docIds=null;
		if(docId!=null){
			// permittedDocIds never returns null, so once a docId parameter is present the first
			// branch runs even when every id was filtered out.
			docIds=permittedDocIds(request,docId.split(","));
			}
		if(docIds!=null){
			int size= docIds.length;
			for(int j=0;j<size;j++){
				if(!Tools.isNull(docIds[j])) where+=","+toLongString(docIds[j]);
				}
		 if(!Tools.isNull(where)) where = where.substring(1);
		 where = Tools.isNull(where)?" and 1=0 ":" and po.docId in("+where+") ";
		 String HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 "+where;
		 rult = new com.cytenia.govezoffice.govtransition.trans.util.BDBase().deleteByHQL(HQL);//删除接收情况表
			String hql = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 "+where;
			new com.cytenia.govezoffice.govtransition.trans.util.BDBase().deleteByHQL(hql);
		 if(docIds!=null&&docIds.length>0){
			 // Files are removed only for the permitted ids, and only when at least one remains.
			 new DocumentBD().deleteDocumenFile(docIds,request);
		 }
		if(rult>0)rult=1;
		}else{
			rult = 1;
		}
		request.setAttribute("rult", String.valueOf(rult));
		printResult("success");
		return null;
	}
	
	public String newDoc(){
		return "newDoc";
	}
	
	public String inboxList(){
		return "inboxList";
	}
	
	public String intoWaitWorkList(){
		return "intoWaitWorkList";
	}
	
	/**
	 * Creates a document from the bound transPo. It stamps the creation date and the two status
	 * fields, then TransBD.saveObject_Tran stores the document with its attachments and its main
	 * and copy recipients in one call, given the send flag and "0". Attachments arrive as two
	 * parallel request lists, fileName and fileSaveName.
	 */
	public String saveAdd(){
		String docDelete = "0";
		String docSource = "0";
		String send = Tools.getRequestByParameter("send",request);
		transPo.setDocCreateDate(new Date());
		transPo.setDocDelete(Tools.cInt(docDelete));//文件状态 0:新建 1:已删除
		transPo.setDocSource(docSource);//文件来源 0:本系统建立 1:外系统建立
		
		String[] fileName = request.getParameterValues("fileName");//附件名称
		String[] fileSaveName = request.getParameterValues("fileSaveName");//附件保存名称
		
		int rult = new TransBD().saveObject_Tran(
				transPo,
				fileName,
				fileSaveName,
				transPo.getDocOrgMainId(),
				transPo.getDocOrgMainName(),
				transPo.getDocOrgCopyId(),
				transPo.getDocOrgCopyName(),
				send,
				"0");//事务处理
		// Document files are stored only when the save reported a positive result and transPo
		// holds a docId afterwards.
		if(rult>0 && transPo.getDocId()!=null){//插入文档信息
			DocumentBD documentBD = new DocumentBD();
			String document_savename = Tools.getRequestByParameter("document_savename",request);
			// With neither main nor copy recipient ids and a document_savename present, the file
			// goes through saveDocumenFileBySendOrg; every other case uses saveDocumenFile.
			if(Tools.isNull(transPo.getDocOrgMainId()) && Tools.isNull(transPo.getDocOrgCopyId()) && !Tools.isNull(document_savename)){
				documentBD.saveDocumenFileBySendOrg(transPo.getDocId(),request);
			}else{
				documentBD.saveDocumenFile(transPo.getDocId(),request);
			}
		}
		request.setAttribute("rult", String.valueOf(rult));
		// The short message goes out only when send and isSendMS are both "1". It takes the
		// docType and docTitle fields of the action, not the values inside transPo, so those
		// fields must be submitted too for the message to carry them.
		if("1".equals(send) && "1".equals(transPo.getIsSendMS())){
			String docId = transPo.getDocId()+"";
			HnsltSMSend smsend = new HnsltSMSend();
			smsend.edocSendSM(request,docType,docTitle,transPo.getDocOrgMainId(),transPo.getDocOrgCopyId(),transPo.getDocSendName(),docId);
			
		}
		// Only a result of exactly 1 prints success; 0, a negative value or a count above 1 prints
		// the failure text.
		if(rult==1){
			printResult("success");
		}else{
			printResult("操作失败");
		}
		return null;
	}
	/**
	 * Edits an existing document and, unless save is "1", sends it or adds recipients. It loads
	 * the stored row by transPo's docId, copies selected submitted fields onto it according to
	 * workAdd and save, updates it, and then stores attachments, recipients and document files.
	 * transPo and its docId must be present, since longValue on a null id throws
	 * NullPointerException.
	 */
	public String saveWaitAdd(){
		int rult = 0;
		TransBD tranBd = new TransBD();
		String docDelete = "0";
		String docSource = "0";
		
		TransPO newtransPo = (TransPO)new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getObjectById(TransPO.class,transPo.getDocId().longValue());
		
		
		if(transPo!=null){
			// With workAdd "0" the body fields are copied from the form; with "1" they keep their
			// stored values, so adding recipients leaves the text as it was.
			if("0".equals(workAdd)){//正常修改文件正文
				newtransPo.setDocLevel(transPo.getDocLevel());//文件密级
				newtransPo.setDocSlowLevel(transPo.getDocSlowLevel());//缓急程度
				newtransPo.setDocCode(transPo.getDocCode());//收文字号
				newtransPo.setDocDocumentType(transPo.getDocDocumentType());//公文文号
				newtransPo.setDocPageNum(transPo.getDocPageNum());//页 数
				newtransPo.setDocTitle(transPo.getDocTitle());//文件主题
				newtransPo.setDocRemark(transPo.getDocRemark());//办理意见
			}
			//更改打印份数
			int docPrintNumAdd = transPo.getDocPrintNumAdd()==null?0:transPo.getDocPrintNumAdd().intValue();
			newtransPo.setDocPrintNumAdd(Tools.cInt(String.valueOf(docPrintNumAdd)));
			if(!"1".equals(save)){//不是保存操作
				// Main recipients change only when both the id list and the name list were
				// submitted; if either is blank the stored ones are kept.
				if(!Tools.isNull(transPo.getDocOrgMainId()) && !Tools.isNull(transPo.getDocOrgMainName())){//主送组织有变化
					if("1".equals(workAdd)){//添加主送
						// When adding main recipients, each submitted id not found in the string
						// from getExistedDocOrgIds is wrapped as *id* and its name gets a trailing
						// comma, and the new part is put in front of the stored value. For ids
						// 3,7, names A,B, 7 already existing and stored values *5* and C, the row
						// ends with *3**5* and A,C.
						String mainIds = "";
						String mainNames = "";
						String existedOrgs = new TransBD().getExistedDocOrgIds(transPo.getDocId().toString());//已存在组织
						String docOrgMainId = transPo.getDocOrgMainId();
						docOrgMainName = Tools.isNull(transPo.getDocOrgMainName())?"":transPo.getDocOrgMainName();
						String[] orgIdArr = docOrgMainId.split(",");
						String[] orgNameArr = docOrgMainName.split(",");
						if(orgIdArr != null && orgIdArr.length > 0){
							for(int i=0;i<orgIdArr.length;i++){
								if(!Tools.isNull(orgIdArr[i])){
									String tmpId = orgIdArr[i];
									String tmpName = orgNameArr[i];
									if(existedOrgs.indexOf(tmpId) < 0){//不包含此组织才添加
										// An id whose name is null or the text null is dropped
										// along with it, so ids and names stay paired.
										if(tmpId!=null && tmpName!=null && !"null".equals(tmpName)){
											mainIds += "*"+tmpId+"*";
											mainNames += tmpName+",";
										}
									}
								}
							}
						}
						newtransPo.setDocOrgMainId(mainIds+(Tools.isNull(newtransPo.getDocOrgMainId())?"":newtransPo.getDocOrgMainId()));
						newtransPo.setDocOrgMainName(mainNames+(Tools.isNull(newtransPo.getDocOrgMainName())?"":newtransPo.getDocOrgMainName()));
					}else{
						newtransPo.setDocOrgMainId(transPo.getDocOrgMainId());
						newtransPo.setDocOrgMainName(transPo.getDocOrgMainName());
					}
				}
				if(!Tools.isNull(transPo.getDocOrgCopyId()) && !Tools.isNull(transPo.getDocOrgCopyName())){//抄送组织有变化
					if("1".equals(workAdd)){//添加主送
						String copyIds = "";
						String copyNames = "";
						String existedOrgs = new TransBD().getExistedDocOrgIds(transPo.getDocId().toString());//已存在组织
						// Copy ids arrive as *id* runs, so ** and then * are turned into commas
						// before splitting: *3**7* becomes ,3,7, and splits into an empty piece, 3
						// and 7, the empty piece being skipped by the isNull test.
						String docOrgCopyId = Tools.strReplace(Tools.strReplace(transPo.getDocOrgCopyId(),"**", ","),"*",",");
						String[] orgIdArr = docOrgCopyId.split(",");
						docOrgCopyName = Tools.isNull(transPo.getDocOrgCopyName())?"":transPo.getDocOrgCopyName();
						String[] orgNameArr = docOrgCopyName.split(",");
						// When fewer names than ids arrive the loop stops at the name count, so
						// orgNameArr[i] is never read past its end.
						if(orgNameArr.length < orgIdArr.length){
							if(orgNameArr != null && orgNameArr.length > 0){
								for(int i=0;i<orgNameArr.length;i++){
									if(!Tools.isNull(orgIdArr[i])){
										String tmpId = orgIdArr[i];
										String tmpName = orgNameArr[i];
										if(existedOrgs.indexOf(tmpId) < 0){//不包含此组织才添加
											copyIds += "*"+tmpId+"*";
											copyNames += tmpName+",";
										}
									}
								}
							}
						}else{
							if(orgIdArr != null && orgIdArr.length > 0){
								for(int i=0;i<orgIdArr.length;i++){
									if(!Tools.isNull(orgIdArr[i])){
										String tmpId = orgIdArr[i];
										String tmpName = orgNameArr[i];
										if(existedOrgs.indexOf(tmpId) < 0){//不包含此组织才添加
											copyIds += "*"+tmpId+"*";
											copyNames += tmpName+",";
										}
									}
								}
							}
						}
						newtransPo.setDocOrgCopyId(copyIds+(Tools.isNull(newtransPo.getDocOrgCopyId())?"":newtransPo.getDocOrgCopyId()));
						newtransPo.setDocOrgCopyName(copyNames+(Tools.isNull(newtransPo.getDocOrgCopyName())?"":newtransPo.getDocOrgCopyName()));
					}else{
						newtransPo.setDocOrgCopyId(transPo.getDocOrgCopyId());
						newtransPo.setDocOrgCopyName(transPo.getDocOrgCopyName());
					}
				}	
			}else{//保存操作，修改发文信息
				// On the save path every send field, recipients and isSendMS included, is copied
				// from the submitted document whether blank or not.
				newtransPo.setDocSendDate(transPo.getDocSendDate());//发文时间
				newtransPo.setDocLevel(transPo.getDocLevel());//文件密级
				newtransPo.setDocSlowLevel(transPo.getDocSlowLevel());//缓急程度
				newtransPo.setDocCode(transPo.getDocCode());//发文字号
				newtransPo.setDocPrintNum(transPo.getDocPrintNum());//打印份数（原文分数）
				newtransPo.setDocPrintNumAdd(transPo.getDocPrintNumAdd());//打印份数（用户增减）
				newtransPo.setDocDocumentType(transPo.getDocDocumentType());//文 号
				newtransPo.setDocPageNum(transPo.getDocPageNum());//页 数
				newtransPo.setDocTitle(transPo.getDocTitle());//文件主题
				newtransPo.setDocOrgMainId(transPo.getDocOrgMainId());//主送机关id
				newtransPo.setDocOrgMainName(transPo.getDocOrgMainName());//主送机关
				newtransPo.setDocOrgCopyId(transPo.getDocOrgCopyId());//抄送机关ID
				newtransPo.setDocOrgCopyName(transPo.getDocOrgCopyName());//抄送机关
				newtransPo.setDocRemark(transPo.getDocRemark());//办理意见
				newtransPo.setDocType(transPo.getDocType());//文件类型
				newtransPo.setIsSendMS(transPo.getIsSendMS());//是否发送短信提醒 0:否，1:是
			}
			// The row loaded by id is the one updated, so fields not copied above keep their
			// stored values; rult starts from update's return.
			rult = new com.cytenia.govezoffice.govtransition.trans.util.BDBase().update(newtransPo);
		}
		// Attachments are stored only for body edits whose update succeeded; a failure there
		// prints a console line and leaves rult as it was.
		if("0".equals(workAdd) && rult > 0){
			try{
				String[] fileName = request.getParameterValues("fileName");//附件名称
				String[] fileSaveName = request.getParameterValues("fileSaveName");//附件保存名称
				rult += tranBd.saveDocFile(transPo.getDocId(),fileName,fileSaveName);
			}catch(Exception e){
				System.out.println("-----------附件修改时失败-------------");
			}
		}
		
		// Recipient rows are written on the sending and adding paths from the merged values now on
		// the stored row, with workAdd passed through; the save path skips them.
		if(!"1".equals(save)){
			rult += tranBd.saveMainSend(transPo.getDocId().toString(),newtransPo.getDocOrgMainId(),newtransPo.getDocOrgMainName(),workAdd);//保存主送单位
			rult += tranBd.saveCopySend(transPo.getDocId().toString(),newtransPo.getDocOrgCopyId(),newtransPo.getDocOrgCopyName(),workAdd);//保存抄送单位
		}
		// The same file rule as saveAdd applies, tested on the submitted recipients rather than
		// the merged ones.
		if(transPo.getDocId()!=null){//插入文档信息
			DocumentBD documentBD = new DocumentBD();
			String document_savename = Tools.getRequestByParameter("document_savename",request);
			if(Tools.isNull(transPo.getDocOrgMainId()) && Tools.isNull(transPo.getDocOrgCopyId()) && !Tools.isNull(document_savename)){
				documentBD.saveDocumenFileBySendOrg(transPo.getDocId(),request);
			}else{
				documentBD.saveDocumenFile(transPo.getDocId(),request);
			}
		}
		// Positive sums become 1, so an update of 1 plus store results of 2, 1 and 1 still report
		// 1; zero and negative sums pass unchanged.
		rult = rult > 0?1:rult;
		request.setAttribute("workAdd", String.valueOf(workAdd));
		request.setAttribute("rult", String.valueOf(rult));
		// The save path reports success with rult forced to 1 and returns before the short
		// message, so a plain save never notifies.
		if("1".equals(save)){
			request.setAttribute("rult", String.valueOf(1));
			printResult("success");
			return null; 
		}
		
		// The message uses transPo's own docType, title and sender name, unlike saveAdd, which
		// reads the action fields; docType must be set here, since toString is called on it.
		if("1".equals(transPo.getIsSendMS())){  
			String docType2 = transPo.getDocType().toString();
			String docTitle2 = transPo.getDocTitle();
			String docSendName2 = transPo.getDocSendName();
			HnsltSMSend smsend = new HnsltSMSend();
			smsend.edocSendSM(request,docType2,docTitle2,transPo.getDocOrgMainId(),transPo.getDocOrgCopyId(),docSendName2,transPo.getDocId().toString());
			
		}
		printResult("success");
		return null;
	}
	/**
	 * Pages work rows joined to their documents: rows whose workStatus equals docStatus, default
	 * 0, whose document has the given docType, and whose workOrgId is the session organisation or
	 * the second organisation taken from the user's info row. Title and date filters are bound as
	 * named parameters and twelve columns are printed.
	 */
	public void workList(HttpServletRequest request,String userId,String orgId){
		String docType = Tools.getRequestByParameter("docType",request);
		String docStatus = Tools.getRequestByParameter("docStatus",request);
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docSendOrgName,po.docSendDate ")
			   .append("      ,wkpo.workId,wkpo.workUserName,wkpo.workDate,wkpo.workStatus,wkpo.workAdd,po.docSlowLevel ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		
		// docStatus and docType pass through toLongString, so only digits reach the HQL; missing
		// values mean 0.
		whereSQL.append(" where 1=1 and wkpo.workStatus = ").append(Tools.isNull(docStatus)?"0":toLongString(docStatus));
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		whereSQL.append("   and ( wkpo.workOrgId = ").append(orgId) ;
		UserBD ubd=new UserBD();
		List info=ubd.getUserInfo(new Long(userId));
		Object[] o = (Object[])info.get(0);
	    // Column 23 of the user's first info row gives the second organisation id: asterisks are
	    // stripped, so *15* becomes 15, and a null or empty value becomes 0 so the or test still
	    // compares against a number.
	    String orgId2 = (String)o[23];
	    if(orgId2!=null&&!"".equals(orgId2)){
	    	orgId2=orgId2.replaceAll("\\*","");
	    }else{
	    	orgId2="0";
	    }
	    whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		ManagerBD managerBD = new ManagerBD();
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		Map varMap = new HashMap();
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!"".equals(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// Newest handling first, then newest sent and created; this stays the last append because
		// the order clause lives at the end of the where string.
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				"");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		page.setPageSize(pageSize);
		page.setVarMap(varMap);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docCode","docLevel","docSendOrgName","docSendDate","workId","workUserName","workDate","workStatus","workAdd","docSlowLevel"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	
	/**
	 * The waiting, agreed and refused list endpoints all call workList, so only the docStatus
	 * parameter separates their rows. Without right trans*01*02 nothing at all is printed.
	 */
	public String intoWaitWorkListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		ManagerBD managerBD = new ManagerBD();
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*02")){
			return null;
		}
		workList(httpServletRequest,userId,orgId); 
		return null;
	}
	/**
	 * The three work list exports share workListExport and differ only in the view name they
	 * return.
	 */
	public String intoWaitWorkListExcel(){
		workListExport();
		return "intoWaitWorkListExcel";
	}
	public String intoAgreeWorkListExcel(){
		workListExport();
		return "intoAgreeWorkListExcel";
	}
	public String intoRefuseWorkListExcel(){
		workListExport();
		return "intoRefuseWorkListExcel";
	}
	public String selectAddr(){
		return "selectAddr";
	}
	/**
	 * Same owner and search filters as searchAddrList, but with no sort parameter: the order
	 * argument is empty, so rows come in whatever order the query returns.
	 */
	public String searchAddrListData(){
		HttpServletRequest httpServletRequest = request;
		HttpSession session = httpServletRequest.getSession(true);
		
		String curUserId = session.getAttribute("userId")+"";
		String orgId = session.getAttribute("orgId").toString();
        String orgIdString = session.getAttribute("orgIdString") + "";
        Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());

		String searchGroupName=httpServletRequest.getParameter("searchGroupName");
		String searchGroupOrgNames=httpServletRequest.getParameter("searchGroupOrgNames");
		
		String wheresql=" where 1=1 and GroupPO.groupUserId = "+curUserId;
		Map varMap = new HashMap();
		if(searchGroupName!=null && !"null".equals(searchGroupName) && !"".equals(searchGroupName)){
			wheresql+=" and GroupPO.groupName like :searchGroupName ";
			varMap.put("searchGroupName", "%"+searchGroupName+"%");
		}
		if(searchGroupOrgNames!=null && !"null".equals(searchGroupOrgNames) && !"".equals(searchGroupOrgNames)){
			wheresql+=" and GroupPO.groupOrgNames like :searchGroupOrgNames ";
			varMap.put("searchGroupOrgNames", "%"+searchGroupOrgNames+"%");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(
				" GroupPO.groupId,GroupPO.groupName,GroupPO.groupComment,GroupPO.groupOrgIds,GroupPO.groupOrgNames", 
				" com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO GroupPO", 
				wheresql, 
				"");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list =  page.getResultList();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[]{"groupId","groupName","groupComment","groupOrgIds","groupOrgNames"}, list, "id",this.getModuleId());
		json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+page.getRecordCount()+"},data:"+json+"}";
		printResult("success",json); 
		return null;
	}
	/**
	 * Export form of workList: the same join, status, type and organisation tests, with the title
	 * escaped into the HQL, the date range only when queryItem is true, and the rows left in
	 * exportList.
	 */
	public void workListExport(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		String docType = Tools.getRequestByParameter("docType",request);
		String docStatus = Tools.getRequestByParameter("docStatus",request);
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docLevel,po.docSendOrgName,po.docSendDate ")
			   .append("      ,wkpo.workId,wkpo.workUserName,wkpo.workDate,wkpo.workStatus,wkpo.workAdd,po.docSlowLevel ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		
		whereSQL.append(" where 1=1 and wkpo.workStatus = ").append(Tools.isNull(docStatus)?"0":toLongString(docStatus));
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		UserBD ubd=new UserBD();
		List info=ubd.getUserInfo(new Long(userId));
		Object[] o = (Object[])info.get(0);
	    String orgId2 = (String)o[23];
	    if(orgId2!=null&&!"".equals(orgId2)){
	    	orgId2=orgId2.replaceAll("\\*","");
	    }else{
	    	orgId2="0";
	    }
	    // The organisation test is wrapped in parentheses so its or cannot bypass the status and
	    // type tests before it.
	    whereSQL.append("   and ( wkpo.workOrgId = ").append(orgId);
	    whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		ManagerBD managerBD = new ManagerBD();
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		whereSQL.append(" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ");
		
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
	}
	public String intoAgreeWorkList(){
		return "intoAgreeWorkList";
	}
	public String intoAgreeWorkListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		ManagerBD managerBD = new ManagerBD();
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*02")){
			return null;
		}
		workList(httpServletRequest,userId,orgId);
		return null;
	}
	public String intoRefuseWorkList(){
		return "intoRefuseWorkList";
	}
	public String intoRefuseWorkListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		ManagerBD managerBD = new ManagerBD();
		if(!managerBD.hasRight(String.valueOf(userId),"trans*01*02")){
			return null;
		}
		workList(httpServletRequest,userId,orgId);
		return null;
	}
	
	/**
	 * 已添加列表
	 * @param request
	 * @param userId
	 * @param orgId
	 */
	public void addList(HttpServletRequest request,String userId,String orgId){
		// Pages non-deleted documents of one type that have a work row with workAdd equal to 1 and
		// are visible to the session user, then adds each document's latest work creation time as
		// a sixth column.
		String docType = Tools.getRequestByParameter("docType",request);
		if(!Tools.isNull(docType)) docType = toLongString(docType);
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docCode,po.docCreateDate,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":docType);
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId and w.workAdd=1) > 0 ");
		
		ManagerBD managerBD = new ManagerBD();
        HttpSession session = request.getSession();
        String wherePara = " po.docSendId="+session.getAttribute("userId")+" or (" +
        		managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")
                + ")";
        wherePara = wherePara + " or (" +managerBD.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),"trans*01*01","po.docSendOrgId","po.docSendId")+")";
        whereSQL.append(" and ("+wherePara+" ) ");
        
		
		String docTitle = Tools.getRequestByParameter("docTitle",request);
		String startDate = Tools.strReplace(Tools.getRequestByParameter("startDate",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("endDate",request),"/","-");
		String queryItem = Tools.getRequestByParameter("queryItem",request);
		
		Map varMap = new HashMap();
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!"".equals(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		whereSQL.append(" order by po.docSendDate desc,po.docCreateDate desc ");
		
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				"");
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		page.setPageSize(pageSize);
		page.setVarMap(varMap);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		// Each five-column row is copied into a six-slot array whose last slot holds lastSendDate
		// of its docId; that slot is published under the key docSendDate, so the key carries the
		// newest work creation time rather than the document's own send date.
		for (int i = 0; i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			Object[] o2 = new Object[o.length + 1];
			System.arraycopy(o, 0, o2, 0, o.length);
			o2[o.length] = lastSendDate(o[0].toString());
            list.set(i, o2);
        }
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docCode","docCreateDate","docSendOrgName","docSendDate"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	/**
	 * Returns the newest workCreateDate among the document's work rows as yyyy-MM-dd HH:mm:ss, or
	 * an empty string for a blank id, no rows or a null first value. It runs one query per call,
	 * so addList makes one per listed row.
	 */
	public String lastSendDate(String docId){
		String str="";
		String HQL="";
		if(!Tools.isNull(docId)){
			HQL = " select wkpo.workCreateDate ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO wkpo ";
			HQL += " where 1=1 and wkpo.docId = "+toLongString(docId);
			HQL += " order by wkpo.workCreateDate desc ";
			List lst =new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getListByHQL(HQL);
			if(lst!=null && lst.size()>0){
				Object workObj = lst.get(0);
				if(workObj!=null){
					str=Tools.dateToString((Date)workObj,"yyyy-MM-dd HH:mm:ss");
				}
			}
		}		
		return str;
	}
	
	public String sendfileList(){
		return "sendfileList";
	}
	public String sendfileListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		sendSearchList(httpServletRequest,userId,orgId);
		return null;
	}
	
	/**
	 * Searches sent documents: the from clause joins each employee to its organisations and pairs
	 * it with TransPO through docSendId, and the rights condition is applied to orgpo.id and
	 * empo.empId rather than to the document columns. Filters come from the action fields bound by
	 * Struts and are bound as named parameters, and each document must have at least one work row.
	 */
	public void sendSearchList(HttpServletRequest request,String userId,String orgId){
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();
		viewSQL.append("  po.docId,po.docTitle,po.docSendDate,po.docOrgMainName,po.docOrgCopyName,po.docDocumentType,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append(" AND empo.empId=po.docSendId ");

		ManagerBD mbd = new ManagerBD();
		String rightCode = "";
		// docType "1" gives trans*02*01, "2" gives trans*03*01, and anything else, null included,
		// gives trans*01*01.
		if (rightCode != null && "1".equals(docType)) {
			rightCode = "trans*02*01";
		} else if (rightCode != null && "2".equals(docType)) {
			rightCode = "trans*03*01";
		} else {
			rightCode = "trans*01*01";
		}
		whereSQL.append(" and "+mbd.getRightFinalWhere(userId, orgId, rightCode,
				"orgpo.id", "empo.empId"));
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		
		Map varMap = new HashMap();
		
		String docTitle = this.docTitle;
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle  ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		String docDocumentType = this.docDocumentType;
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like :docDocumentType ");
			varMap.put("docDocumentType", "%"+docDocumentType+"%");
		}
		String docOrgMainName = this.docOrgMainName;
		if(!Tools.isNull(docOrgMainName)){
			whereSQL.append(" and po.docOrgMainName like :docOrgMainName");
			varMap.put("docOrgMainName", "%"+docOrgMainName+"%");
		}
		String docOrgCopyName = this.docOrgCopyName;
		if(!Tools.isNull(docOrgCopyName)){
			whereSQL.append(" and po.docOrgCopyName like :docOrgCopyName ");
			varMap.put("docOrgCopyName", "%"+docOrgCopyName+"%");
		}
		String docSendOrgName = this.docSendOrgName;
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like :docSendOrgName ");
			varMap.put("docSendOrgName", "%"+docSendOrgName+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Here a null or blank date skips its bound, because Tools.isNull is used rather than
			// an empty-string test.
			if(!Tools.isNull(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!Tools.isNull(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle ").append(docTitle_order).append(", ");
		}
		String docOrgMainName_order = Tools.getRequestByParameter("docOrgMainName_order",request);
		if(!Tools.isNull(docOrgMainName_order)){
			orderBySQL.append(" po.docOrgMainName ").append(docOrgMainName_order).append(", ");
		}
		String docOrgCopyName_order = Tools.getRequestByParameter("docOrgCopyName_order",request);
		if(!Tools.isNull(docOrgCopyName_order)){
			orderBySQL.append(" po.docOrgCopyName ").append(docOrgCopyName_order).append(", ");
		}
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate ").append(docSendDate_order).append(", ");
		}
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType ").append(docDocumentType_order).append(", ");
		}
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" po.workStatus ").append(workStatus_order).append(", ");
		}
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName ").append(docSendOrgName_order).append(", ");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// A sort field failing isPropertyPath is blanked, which selects the plain po.docCreateDate
		// desc order; a valid field becomes the first key with creation date as tie-breaker, so
		// po.docTitle with asc gives order by po.docTitle asc, po.docCreateDate desc.
		if(!isPropertyPath(orderByFieldName)) orderByFieldName = "";
		String orderbySql = " order by " +orderByFieldName + " " + sortDirection(orderByType) +", po.docCreateDate desc ";
		if(orderByFieldName == null || "".equals(orderByFieldName))
		{
			orderByFieldName = "";
			orderbySql = " order by  po.docCreateDate desc ";
		}
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				orderbySql);
		page.setPageSize(pageSize);
		page.setVarMap(varMap);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		Count count=new Count();
		// As in sendList, four counts are appended per row, turning seven columns into eleven to
		// match the keys below.
		for (int i = 0; i < list.size(); i++) {
			Object[] o = (Object[]) list.get(i);
			String docId =o[0].toString();
			int sendCount=count.getWorkNum(docId);//查询此公文的总发送数
			int signInCount=count.getAgreeWorkNum(docId);//查询此公文的已签收数
			int waitSignInCount=count.getWaitWorkNum(docId);//查询此公文的未签收数
			int refuseCount=count.getRefuseWorkNum(docId);//查询此公文的拒签数
			Object[] newO = new Object[o.length + 4];
			System.arraycopy(o, 0, newO, 0, o.length);
			newO[o.length] = sendCount;
			newO[o.length+1] = signInCount;
			newO[o.length+2] = waitSignInCount;
			newO[o.length+3] = refuseCount;
		    list.set(i, newO);
		}
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docSendDate","docOrgMainName","docOrgCopyName","docDocumentType","docSendOrgName","sendCount","signInCount","waitSignInCount","refuseCount"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	/**
	 * Export form of sendSearchList with the same joins and rights code rule; text filters are
	 * escaped into like literals, the date range needs queryItem true, and the per-column sort
	 * parameters shape the order.
	 */
	public String sendfileListExcel(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();

		viewSQL.append("  po.docId,po.docTitle,po.docSendDate,po.docOrgMainName,po.docOrgCopyName,po.docDocumentType,po.docSendOrgName ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po ");
		whereSQL.append(" where 1=1 and po.docDelete=0 ");
		whereSQL.append(" AND empo.empId=po.docSendId ");

		ManagerBD mbd = new ManagerBD();
		String rightCode = "";
		if (rightCode != null && "1".equals(docType)) {
			rightCode = "trans*02*01";
		} else if (rightCode != null && "2".equals(docType)) {
			rightCode = "trans*03*01";
		} else {
			rightCode = "trans*01*01";
		}
		whereSQL.append(" and "+mbd.getRightFinalWhere(userId, orgId, rightCode,
				"orgpo.id", "empo.empId"));
		whereSQL.append("   and (select count(*) from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO w where w.docId=po.docId) > 0 ");
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		
		String docTitle = this.docTitle;
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		String docDocumentType = this.docDocumentType;
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like '%").append(escapeHqlLiteral(docDocumentType)).append("%' ");
		}
		String docOrgMainName = this.docOrgMainName;
		if(!Tools.isNull(docOrgMainName)){
			whereSQL.append(" and po.docOrgMainName like '%").append(escapeHqlLiteral(docOrgMainName)).append("%' ");
		}
		String docOrgCopyName = this.docOrgCopyName;
		if(!Tools.isNull(docOrgCopyName)){
			whereSQL.append(" and po.docOrgCopyName like '%").append(escapeHqlLiteral(docOrgCopyName)).append("%' ");
		}
		String docSendOrgName = this.docSendOrgName;
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like '%").append(escapeHqlLiteral(docSendOrgName)).append("%' ");
		}
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		
		// Each sort parameter that is present adds its column with the direction filtered through
		// sortDirection and a trailing comma, so the fixed po.docCreateDate desc can always close
		// the list.
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle ").append(sortDirection(docTitle_order)).append(", ");
		}
		String docOrgMainName_order = Tools.getRequestByParameter("docOrgMainName_order",request);
		if(!Tools.isNull(docOrgMainName_order)){
			orderBySQL.append(" po.docOrgMainName ").append(sortDirection(docOrgMainName_order)).append(", ");
		}
		String docOrgCopyName_order = Tools.getRequestByParameter("docOrgCopyName_order",request);
		if(!Tools.isNull(docOrgCopyName_order)){
			orderBySQL.append(" po.docOrgCopyName ").append(sortDirection(docOrgCopyName_order)).append(", ");
		}
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate ").append(sortDirection(docSendDate_order)).append(", ");
		}
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType ").append(sortDirection(docDocumentType_order)).append(", ");
		}
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" po.workStatus ").append(sortDirection(workStatus_order)).append(", ");
		}
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName ").append(sortDirection(docSendOrgName_order)).append(", ");
		}
		// docTitle_order desc and docSendDate_order up give order by po.docTitle desc,
		// po.docSendDate , po.docCreateDate desc, the rejected direction leaving that column
		// ascending; with no sort parameters only po.docCreateDate desc remains.
		whereSQL.append(" order by  ").append(orderBySQL).append(" po.docCreateDate desc ");
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		return "sendfileListExcel";
	}
	
	public String receiveList(){
		return "receiveList";
	}
	
	/**
	 * Hands the request and the session's orgId, domainId, orgSerial and userAccount to
	 * ExportXml.exportXML, then shows gotoExportXML. orgId and domainId are read with toString, so
	 * a session lacking either throws NullPointerException, while orgSerial and userAccount go
	 * through Tools.getSessionByName with "0" as its second argument.
	 */
	public String exportXML(){

		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String domainId = httpSession.getAttribute("domainId").toString();
		new ExportXml().exportXML(request,orgId,domainId,Tools.getSessionByName("orgSerial","0",request),Tools.getSessionByName("userAccount","0",request));
		return "gotoExportXML";
	}
	
	/**
	 * Hands the session user and organisation to workSearchList, which prints the received
	 * documents.
	 */
	public String receiveListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		workSearchList(httpServletRequest,userId,orgId); 
		return null;
	}
	
	/**
	 * Searches received documents: each TransPO is joined to its work rows, which must belong to
	 * the session organisation or the second organisation from the user's info row, and to the
	 * sending employee and their organisations. Filters come from bound action fields as named
	 * parameters, and no status test applies, so rows of every workStatus appear.
	 */
	public void workSearchList(HttpServletRequest request,String userId,String orgId){
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();
		
		// workDate is selected twice; the second copy is published under the key workDate1,
		// keeping the positional keys aligned with the ten columns.
		viewSQL.append("  po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,wkpo.workDate,wkpo.workDate ")
			   .append("      ,po.docDocumentType,wkpo.workStatus,wkpo.workAdd,wkpo.workId ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1  ");
		whereSQL.append(" AND empo.empId=po.docSendId ");
		
		ManagerBD mbd = new ManagerBD();
		String rightCode = "";
		if (rightCode != null && "1".equals(docType)) {
			rightCode = "trans*02*02";
		} else if (rightCode != null && "2".equals(docType)) {
			rightCode = "trans*03*02";
		} else {
			rightCode = "trans*01*02";
		}
		UserBD ubd=new UserBD();
		List info=ubd.getUserInfo(new Long(userId));
		Object[] o = (Object[])info.get(0);
	    String orgId2 = (String)o[23];
	    if(orgId2!=null&&!"".equals(orgId2)){
	    	orgId2=orgId2.replaceAll("\\*","");
	    }else{
	    	orgId2="0";
	    }
		// docType passes through toLongString when present and means 0 when absent, the same rule
		// as the other lists.
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		whereSQL.append("   and ( wkpo.workOrgId = ").append(orgId) ;
		whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		Map varMap = new HashMap();
		
		String docTitle = this.docTitle;
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like :docTitle ");
			varMap.put("docTitle", "%"+docTitle+"%");
		}
		String docDocumentType = this.docDocumentType;
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like :docDocumentType ");
			varMap.put("docDocumentType", "%"+docDocumentType+"%");
		}
		String docSendOrgName = this.docSendOrgName;
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like :docSendOrgName ");
			varMap.put("docSendOrgName", "%"+docSendOrgName+"%");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!Tools.isNull(startDate)){
				whereSQL.append(" and po.docSendDate >= :empBirth ");
				varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
			}
			if(!Tools.isNull(endDate)){
				whereSQL.append(" and po.docSendDate <= :empBirth2 ");
				varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle ").append(docTitle_order).append(", ");
		}
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName ").append(docSendOrgName_order).append(", ");
		}
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate ").append(docSendDate_order).append(", ");
		}
		String workDate_order = Tools.getRequestByParameter("workDate_order",request);
		if(!Tools.isNull(workDate_order)){
			orderBySQL.append(" wkpo.workDate ").append(workDate_order).append(", ");
		}
		
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType ").append(docDocumentType_order).append(", ");
		}
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" wkpo.workStatus ").append(workStatus_order).append(", ");
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		// Same sort fallback as sendSearchList: only a property path is kept as the first key,
		// otherwise the order is po.docCreateDate desc alone.
		if(!isPropertyPath(orderByFieldName)) orderByFieldName = "";
		String orderbySql = "order by "+orderByFieldName + " " + sortDirection(orderByType) +", po.docCreateDate desc ";
		if(orderByFieldName == null || "".equals(orderByFieldName))
		{
			orderByFieldName = "";
			orderbySql = "order by  po.docCreateDate desc ";
		}
		
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(
				viewSQL.toString(), 
				fromSQL.toString(), 
				whereSQL.toString(), 
				orderbySql);
		page.setPageSize(pageSize);
		page.setVarMap(varMap);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		JacksonUtil util = new JacksonUtil();
		
		String json = util.writeArrayJSON(
				new String[]{"docId","docTitle","docSendOrgName","docSendDate","workDate","workDate1","docDocumentType","workStatus","workAdd","workId"},
						list,"id",this.getModuleId());
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json); 
	}
	
	/**
	 * Loads the document, its recipient rows, its attachments and the work row named by workId for
	 * the intoWork view; each piece is skipped when its id parameter is blank.
	 */
	public String intoWork(){
		String userIdStr = Tools.getSessionByName("userId","0",request);
		String workId = Tools.getRequestByParameter("workId",request);
		loadTransPo(request,userIdStr);
		getMainCopyOrgList(request);
		loadTransFileList(request, userIdStr);
		loadTransWorkPo(request,workId);
		return "intoWork";
	}
	/**
	 * Returns the TransWorkPO for the id, or null when workId is blank without touching the
	 * database.
	 */
	public TransWorkPO getTransWorkPo(String workId){
		TransWorkPO po = null;
		if(!Tools.isNull(workId)){
			po = (TransWorkPO)new com.cytenia.govezoffice.govtransition.trans.util.BDBase().
				getObjectById(TransWorkPO.class,Tools.cLong(workId));
		}
		return po;
	}
	/**
	 * Keeps the work row in the transWorkPO field and as the request attribute of the same name,
	 * null included.
	 */
	public void loadTransWorkPo(HttpServletRequest request,String workId){
		transWorkPO = getTransWorkPo(workId);
		request.setAttribute("transWorkPO", transWorkPO);
	}
	/**
	 * Export form of workSearchList: the same joins and organisation test, escaped like literals,
	 * the date range gated by queryItem, and per-column sort parameters passed through
	 * sortDirection ahead of po.docCreateDate desc.
	 */
	public String receiveListExcel(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer orderBySQL = new StringBuffer();
		
		viewSQL.append("  po.docId,po.docTitle,po.docSendOrgName,po.docSendDate,wkpo.workDate,wkpo.workDate ")
			   .append("      ,po.docDocumentType,wkpo.workStatus,wkpo.workAdd,wkpo.workId ");
		fromSQL.append("  com.cytenia.org.vo.usermanager.EmployeeVO empo join empo.organizations orgpo,com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ");
		whereSQL.append(" where 1=1  ");
		whereSQL.append(" AND empo.empId=po.docSendId ");
		
		ManagerBD mbd = new ManagerBD();
		String rightCode = "";
		if (rightCode != null && "1".equals(docType)) {
			rightCode = "trans*02*02";
		} else if (rightCode != null && "2".equals(docType)) {
			rightCode = "trans*03*02";
		} else {
			rightCode = "trans*01*02";
		}
		UserBD ubd=new UserBD();
		List info=ubd.getUserInfo(new Long(userId));
		Object[] o = (Object[])info.get(0);
	    String orgId2 = (String)o[23];
	    if(orgId2!=null&&!"".equals(orgId2)){
	    	orgId2=orgId2.replaceAll("\\*","");
	    }else{
	    	orgId2="0";
	    }
		whereSQL.append("   and po.docType = ").append(Tools.isNull(docType)?"0":toLongString(docType));
		whereSQL.append("   and ( wkpo.workOrgId = ").append(orgId);
		whereSQL.append("   or wkpo.workOrgId =" + orgId2 + ") ");
		
		String docTitle = this.docTitle;
		if(!Tools.isNull(docTitle)){
			whereSQL.append(" and po.docTitle like '%").append(escapeHqlLiteral(docTitle)).append("%' ");
		}
		String docDocumentType = this.docDocumentType;
		if(!Tools.isNull(docDocumentType)){
			whereSQL.append(" and po.docDocumentType like '%").append(escapeHqlLiteral(docDocumentType)).append("%' ");
		}
		String docSendOrgName = this.docSendOrgName;
		if(!Tools.isNull(docSendOrgName)){
			whereSQL.append(" and po.docSendOrgName like '%").append(escapeHqlLiteral(docSendOrgName)).append("%' ");
		}
		
		if("true".equals(String.valueOf(queryItem)) && !Tools.isNull(startDate) && !Tools.isNull(endDate)){
			try{
				Tools.stringToDate(startDate,"yyyy-MM-dd");
				Tools.stringToDate(endDate,"yyyy-MM-dd");
				whereSQL.append(" and po.docSendDate >= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(startDate)).append("','S') ");
				whereSQL.append(" and po.docSendDate <= ezoffice.FN_STRTODATE('").append(escapeHqlLiteral(endDate)).append("','S') ");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		String docTitle_order = Tools.getRequestByParameter("docTitle_order",request);
		if(!Tools.isNull(docTitle_order)){
			orderBySQL.append(" po.docTitle ").append(sortDirection(docTitle_order)).append(", ");
		}
		String docSendOrgName_order = Tools.getRequestByParameter("docSendOrgName_order",request);
		if(!Tools.isNull(docSendOrgName_order)){
			orderBySQL.append(" po.docSendOrgName ").append(sortDirection(docSendOrgName_order)).append(", ");
		}
		String docSendDate_order = Tools.getRequestByParameter("docSendDate_order",request);
		if(!Tools.isNull(docSendDate_order)){
			orderBySQL.append(" po.docSendDate ").append(sortDirection(docSendDate_order)).append(", ");
		}
		String workDate_order = Tools.getRequestByParameter("workDate_order",request);
		if(!Tools.isNull(workDate_order)){
			orderBySQL.append(" wkpo.workDate ").append(sortDirection(workDate_order)).append(", ");
		}
		
		String docDocumentType_order = Tools.getRequestByParameter("docDocumentType_order",request);
		if(!Tools.isNull(docDocumentType_order)){
			orderBySQL.append(" po.docDocumentType ").append(sortDirection(docDocumentType_order)).append(", ");
		}
		String workStatus_order = Tools.getRequestByParameter("workStatus_order",request);
		if(!Tools.isNull(workStatus_order)){
			orderBySQL.append(" wkpo.workStatus ").append(sortDirection(workStatus_order)).append(", ");
		}
		whereSQL.append(" order by  ").append(orderBySQL).append(" po.docCreateDate desc ");
		listByHQL(request, viewSQL.toString(), fromSQL.toString(), whereSQL.toString());
		return "receiveListExcel";
	}
	
	public String set(){
		return "set";
	}
	
	/**
	 * Stores the bound setup under its own docType through DocumentBD.saveDocumenSetUp and prints
	 * success; setUpPo must have been bound, or getDocType throws NullPointerException.
	 */
	public String saveSet(){
		DocumentBD bd=new DocumentBD();
		bd.saveDocumenSetUp(setUpPo.getDocType(),setUpPo);
		printResult("success"); 
		return null;
	}
	
	/**
	 * Replaces setUpPo with the stored setup for the docType field and reuses the set view to show
	 * it.
	 */
	public String loadSet(){
		DocumentBD bd=new DocumentBD();
		setUpPo = bd.getDocumenSetUp(docType);
		return "set";
	}
	
	/**
	 * Loads one address group by the groupId parameter into groupPO for the newAddress form; a
	 * missing or non-numeric groupId makes new Long throw NumberFormatException.
	 */
	public String loadAddress(){
		TransNoticeBD transNoticeBD = new TransNoticeBD();
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String groupId=httpServletRequest.getParameter("groupId");
		groupPO = transNoticeBD.loadTransGroupPO(new Long(groupId));
		return "newAddress";
	}
	/**
	 * Inserts the bound group when its groupId is null or 0, stamping the session user as owner
	 * along with their name and the current time. Otherwise it reloads the stored group, answers
	 * with the failure text when another user owns it, and copies owner id, owner name and
	 * creation date from the stored row so the submitted form cannot change them. The session must
	 * hold userName and a numeric userId.
	 */
	public String saveAddress(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String  userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String groupId=httpServletRequest.getParameter("groupId");
		TransNoticeBD transNoticeBD = new TransNoticeBD();
		String userName = httpSession.getAttribute("userName").toString();
		if(groupPO.getGroupId()==null || groupPO.getGroupId()==0){
			groupPO.setGroupUserId(new Integer(String.valueOf(userId)));
			groupPO.setGroupUserName(userName);
			groupPO.setGroupCreateDate(new Date());

			transNoticeBD.saveTransGroupPO(groupPO);
		}else{
			TransGroupPO po = transNoticeBD.loadTransGroupPO(groupPO.getGroupId());
			if(po!=null && !String.valueOf(po.getGroupUserId()).equals(userId)){
				printResult("操作失败");
				return null;
			}
			if(po!=null){
				groupPO.setGroupUserId(po.getGroupUserId());
				groupPO.setGroupUserName(po.getGroupUserName());
				groupPO.setGroupCreateDate(po.getGroupCreateDate());
			}
			transNoticeBD.updateTransGroupPO(groupPO);
		}
		printResult("success"); 
		return null;
	}
	
	/**
	 * Runs delBatchStatus for the requested documents and prints success; the outcome itself is
	 * left in the rult request attribute.
	 */
	public String delDoc(){
		String userIdStr = Tools.getSessionByName("userId","0",request);
		delBatchStatus(request,userIdStr);
		printResult("success");
		return null;
	}
	/**
	 * Takes every docId parameter value, keeps those permittedDocIds allows, runs
	 * TransBD.updateBatch over the TransPO rows with those ids, then removes their generated
	 * files. Unlike backBatch, ids arrive as repeated parameters rather than one comma-separated
	 * value. rult is 1 when updateBatch reports rows or no docId was sent.
	 */
	public void delBatchStatus(HttpServletRequest request,String userId){
		int rult = 0;
		String where="";
		String[] docIds=request.getParameterValues("docId");
		if(docIds!=null) docIds=permittedDocIds(request,docIds);
		if(docIds!=null){
			int size= docIds.length;
			for(int j=0;j<size;j++){
				if(!Tools.isNull(docIds[j])) where+=","+toLongString(docIds[j]);
				}
		 if(!Tools.isNull(where)) where = where.substring(1);
		 where = Tools.isNull(where)?" and 1=0 ":" and po.docId in("+where+") ";
		 String HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po where 1=1 "+where;
		 rult = new TransBD().updateBatch(HQL);
		
			//删除office产生的文件
		if(docIds!=null&&docIds.length>0){
			DocumentBD documentBD = new DocumentBD();
			documentBD.deleteDocumenFile(docIds,request);
		}	
		if(rult > 0) rult = 1;
		}else{
			rult = 1;
		}
		request.setAttribute("rult", String.valueOf(rult));
	}
	
	//公文跟踪
	public String monitorList(){
		// Tracking view for one document: every work row with its organisation, status, handler
		// and dates, plus the document's title, sender and remark, newest handling first,
		// optionally limited to one workStatus. Without a docId the transList attribute is null.
		String docId = Tools.getRequestByParameter("docId",request);
		String workStatus = Tools.getRequestByParameter("workStatus",request);
		String HQL = "";
		List tranLst = null;
		if(!Tools.isNull(docId)){
			HQL = " select wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate ";
			HQL+= "                    ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			HQL += " where 1=1 and wkpo.docId = "+toLongString(docId);
			if(!Tools.isNull(workStatus)){
				HQL += " and wkpo.workStatus = "+toLongString(workStatus);
			}
			HQL += " order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
			tranLst =new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getListByHQL(HQL);
		}
		request.setAttribute("transList", tranLst);
		return "gotoMonitor";
	}
	
	//公文跟踪信息
	public String intoMonitorInfo(){
		// Runs the same tracking query as monitorList and puts the rows in transList for the
		// gotoMonitorInfo view.
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String docId = Tools.getRequestByParameter("docId",request);
		String workStatus = Tools.getRequestByParameter("workStatus",request);
		String HQL = "";
		List tranLst = null;
		String selectsql=null;
		String fromsql=null;
		String wheresql=null;
		String ordersql=null;
		if(!Tools.isNull(docId)){
			HQL = " select wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate ";
			HQL+= "                    ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			selectsql=" wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate  ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			fromsql= " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			HQL += " where 1=1 and wkpo.docId = "+toLongString(docId);
			wheresql=" where 1=1 and wkpo.docId = "+toLongString(docId);
			if(!Tools.isNull(workStatus)){
				HQL += " and wkpo.workStatus = "+toLongString(workStatus);
				wheresql=wheresql+" where 1=1 and wkpo.docId = "+toLongString(docId);
			}
			HQL += " order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
			ordersql=" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
			tranLst =new com.cytenia.govezoffice.govtransition.trans.util.BDBase().getListByHQL(HQL);
		}
		request.setAttribute("transList", tranLst);
		return "gotoMonitorInfo";
	}
	
	/**
	 * Paged JSON form of the tracking query: the select, from, where and order parts are kept as
	 * separate strings for PageFactory, and the where part gains the workStatus test when one is
	 * given. The JSON rows use workId, not id, as their id field.
	 */
	public String monitorListData(){
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String docId = Tools.getRequestByParameter("docId",request);
		String workStatus = Tools.getRequestByParameter("workStatus",request);
		String HQL = "";
		List tranLst = null;
		String selectsql=null;
		String fromsql=null;
		String wheresql=null;
		String ordersql=null;
		if(!Tools.isNull(docId)){
			HQL = " select wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate ";
			HQL+= "                    ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			selectsql=" wkpo.workOrgName,wkpo.workStatus,po.docTitle,po.docSendName,wkpo.workDate,wkpo.workDate  ,wkpo.workUserName,po.docRemark,wkpo.workAdd,wkpo.workOrgNameString,wkpo.workId ";
			HQL += " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			fromsql= " from com.cytenia.govezoffice.govtransition.trans.po.TransPO po inner join po.transWorkId wkpo ";
			HQL += " where 1=1 and wkpo.docId = "+toLongString(docId);
			wheresql=" where 1=1 and wkpo.docId = "+toLongString(docId);
			if(!Tools.isNull(workStatus)){
				HQL += " and wkpo.workStatus = "+toLongString(workStatus);
				wheresql=wheresql+"  and wkpo.workStatus = "+toLongString(workStatus);
			}
			HQL += " order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
			ordersql=" order by wkpo.workDate desc,po.docSendDate desc,po.docCreateDate desc ";
		}
		request.setAttribute("transList", tranLst);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		int currentPage = 1;
		if (request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(selectsql, fromsql, wheresql, ordersql);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list =  page.getResultList();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[]{"workOrgName","workStatus","docTitle","docSendName","workDate","workDate","workUserName","docRemark","workAdd","workOrgNameString","workId"}, list, "workId",this.getModuleId());
		json = "{pager:{pageCount:"+page.getPageCount()+",recordCount:"+page.getRecordCount()+"},data:"+json+"}";
		printResult("success",json); 
		return null;
	}
	/**
	 * Deletes the TransWorkPO rows whose ids are in the comma-separated workId parameter; the
	 * document and its other work rows stay. Ids pass through toLongString, and an empty list
	 * becomes and 1=0 so nothing is deleted; rult is 1 for deleted rows or a missing parameter.
	 */
	public String backBatchWork(){
		int rult = 0;
		String where="";
		String workId=request.getParameter("workId");
		System.out.println("|||||||||||||||||||||||||||"+workId);
		String[] workIds=null;
		if(workId!=null){
			workIds=workId.split(",");
			}
		if(workIds!=null){
			int size= workIds.length;
			for(int j=0;j<size;j++){
				if(!Tools.isNull(workIds[j])) where+=","+toLongString(workIds[j]);
				}
		 if(!Tools.isNull(where)) where = where.substring(1);
		 where = Tools.isNull(where)?" and 1=0 ":" and po.workId in("+where+") ";
		 String HQL = " from com.cytenia.govezoffice.govtransition.trans.po.TransWorkPO po where 1=1 "+where;
		 rult = new com.cytenia.govezoffice.govtransition.trans.util.BDBase().deleteByHQL(HQL);//删除接收情况表
		if(rult>0)rult=1;
		}else{
			rult = 1;
		}
		request.setAttribute("rult", String.valueOf(rult));
		request.setAttribute("show_type", "1");
		printResult("success");
		return null;
	}
	
	/**
	 * 通讯录查看
	 * @return
	 */
	public String getExpAddrList(){
		// Lists all of the session user's address groups for the expAddrList view instead of as
		// JSON: a page size of 99999 on page 1 keeps every group on one page, and the rows, record
		// count and page size go into the request attributes grouplist, recordCount and
		// maxPageItems.
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		httpServletRequest.getSession(true);
		HttpSession session = httpServletRequest.getSession(true);
		String curUserId = session.getAttribute("userId")+"";
		String orgId = session.getAttribute("orgId").toString();
        String orgIdString = session.getAttribute("orgIdString") + "";
        Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());

		String searchGroupName=httpServletRequest.getParameter("searchGroupName");
		String searchGroupOrgNames=httpServletRequest.getParameter("searchGroupOrgNames");
		
		String wheresql=" where 1=1 and GroupPO.groupUserId = "+curUserId;
		Map varMap = new HashMap();
		if(searchGroupName!=null && !"null".equals(searchGroupName) && !"".equals(searchGroupName)){
			wheresql+=" and GroupPO.groupName like :searchGroupName ";
			varMap.put("searchGroupName", "%"+searchGroupName+"%");
		}
		if(searchGroupOrgNames!=null && !"null".equals(searchGroupOrgNames) && !"".equals(searchGroupOrgNames)){
			wheresql+=" and GroupPO.groupOrgNames like :searchGroupOrgNames ";
			varMap.put("searchGroupOrgNames", "%"+searchGroupOrgNames+"%");
		}
		
		
		int pageSize = 99999;
		int offset = 0;
		if(httpServletRequest.getParameter("pager.offset")!=null){
		}
		int currentPage = 1;
		Page page = PageFactory.getHibernatePage(
				" GroupPO.groupId,GroupPO.groupName,GroupPO.groupComment,GroupPO.groupOrgIds,GroupPO.groupOrgNames", 
				" com.cytenia.govezoffice.govtransition.transnotice.po.TransGroupPO GroupPO", 
				wheresql, 
				"");
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list =  page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		httpServletRequest.setAttribute("grouplist",list);
		httpServletRequest.setAttribute("recordCount", recordCount);
		httpServletRequest.setAttribute("maxPageItems", String.valueOf(pageSize)); 
		httpServletRequest.setAttribute("pageParameters", "action"); 
		
		return "expAddrList";
	}
	
	/**
	 * 通讯录删除
	 * @return
	 */
	public String delAddress(){
		// Deletes the listed groups through delAddrList only after ownsGroups finds none owned by
		// another user, otherwise prints the failure text. groupId may hold several
		// comma-separated ids, and a null groupId passes the ownership test and is handed on
		// unchanged.
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		HttpSession httpSession = httpServletRequest.getSession(true);
		String  userId = httpSession.getAttribute("userId")+"";
		String orgId = httpSession.getAttribute("orgId").toString();
		String groupId=httpServletRequest.getParameter("groupId");
		TransNoticeBD transNoticeBD = new TransNoticeBD();
		String userName = httpSession.getAttribute("userName").toString();
		
		if(!ownsGroups(transNoticeBD,groupId,userId)){
			printResult("操作失败");
			return null;
		}
		transNoticeBD.delAddrList(groupId);
		printResult("success"); 
		return null;
	}
}
