/*
 * Serves the pages and AJAX calls of a card-ordering module: per-domain account and order
 * settings, paged JSON lists of card records and template settings, opening a record in a workflow
 * form, and relaying a POST to a URL supplied in the request. Each handler reads the user, org and
 * domain from the HTTP session, using domain "0" when none is set, and works through a new
 * EzcardBD per call. Load handlers return a view name and leave the loaded object on a field for
 * that view. Save handlers return null and write "success" through printResult only when the store
 * reports success. The bean properties must be filled from the request before a handler runs,
 * because setup, orderSet, addTemplateSet and modifyTemplateSet read them without checking for
 * null.
 */
package com.cytenia.ezoffice.ezcard.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.ezcard.bd.EzcardBD;
import com.cytenia.ezoffice.ezcard.po.AccountSetPO;
import com.cytenia.ezoffice.ezcard.po.EzCardPO;
import com.cytenia.ezoffice.ezcard.po.OrderSetPO;
import com.cytenia.ezoffice.ezcard.po.TemplateSetPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class EzcardAction extends BPMOpenFlowBaseAction {
    
    private static Logger logger = Logger.getLogger(EzcardAction.class.getName());
    public static final String MODULE_CODE = "EzcardAction";
    /**
     * Filled by add with a new, unsaved record and by modify with the stored record, so the view
     * always reads the record from this property.
     */
    private EzCardPO ezcardPo;
    private AccountSetPO accountSetPo;
    private OrderSetPO orderSetPo;
    private String ezCardUserName;
    private String ezCardStatus;
    private TemplateSetPO templateSetPo;
    private String templateName;
    /**
     * Parsed with Long.valueOf by templateSetModify and templateSetDel, so a null or non-numeric
     * value throws NumberFormatException there.
     */
    private String templateSetId;
    /**
     * Expected as a bare "yyyy-MM-dd" day: getMyEzCardList appends a time of day before parsing
     * with simpleDateFormat.
     */
    private String searchStartDate;
    private String searchEndDate;
    /**
     * The pattern includes the time part, which is why the search bounds get " 00:00:00" or "
     * 23:59:59" appended before parsing.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
	public EzCardPO getEzcardPo() {
		return ezcardPo;
	}
	public void setEzcardPo(EzCardPO ezcardPo) {
		this.ezcardPo = ezcardPo;
	}
	
	public AccountSetPO getAccountSetPo() {
		return accountSetPo;
	}
	public void setAccountSetPo(AccountSetPO accountSetPo) {
		this.accountSetPo = accountSetPo;
	}
	
	public OrderSetPO getOrderSetPo() {
		return orderSetPo;
	}
	public void setOrderSetPo(OrderSetPO orderSetPo) {
		this.orderSetPo = orderSetPo;
	}
	
	public String getEzCardUserName() {
		return ezCardUserName;
	}
	public void setEzCardUserName(String ezCardUserName) {
		this.ezCardUserName = ezCardUserName;
	}
	
	public String getEzCardStatus() {
		return ezCardStatus;
	}
	public void setEzCardStatus(String ezCardStatus) {
		this.ezCardStatus = ezCardStatus;
	}
	
	public String getTemplateSetId() {
		return templateSetId;
	}
	public void setTemplateSetId(String templateSetId) {
		this.templateSetId = templateSetId;
	}
	public TemplateSetPO getTemplateSetPo() {
		return templateSetPo;
	}
	public void setTemplateSetPo(TemplateSetPO templateSetPo) {
		this.templateSetPo = templateSetPo;
	}
	
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getSearchStartDate() {
		return searchStartDate;
	}
	public void setSearchStartDate(String searchStartDate) {
		this.searchStartDate = searchStartDate;
	}
	public String getSearchEndDate() {
		return searchEndDate;
	}
	public void setSearchEndDate(String searchEndDate) {
		this.searchEndDate = searchEndDate;
	}
	/**
	 * Loads the account settings for the session's domain and exposes them to the "accountSet"
	 * view. The result may be empty, and then only the debug log is skipped.
	 */
	public String loadsetup() throws Exception {
		HttpSession session=request.getSession(true);
    	String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		EzcardBD ezcardBD=new EzcardBD();
		accountSetPo=ezcardBD.loadAccountSetPO( domainId);
		if(!CommonUtils.isEmpty(accountSetPo)){
			logger.debug("accountNumber----->"+accountSetPo.getAccountNumber());
		}
		setAccountSetPo(accountSetPo);
		return "accountSet";
	}
	/**
	 * Saves a fresh AccountSetPO that takes only the account number from the submitted
	 * accountSetPo and the domain from the session. Any other submitted fields are dropped. The
	 * method returns null because the reply is written directly to the response.
	 */
	public String setup() throws Exception {
		HttpSession session=request.getSession(true);
		// Long.valueOf throws NumberFormatException when the session domain is not numeric, so the
		// save is never reached in that case.
		Long domainId =session.getAttribute("domainId") == null ?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		EzcardBD ezcardBD=new EzcardBD();
		AccountSetPO poNew=new AccountSetPO();
		logger.debug("accountNumber----->"+accountSetPo.getAccountNumber());
		poNew.setAccountNumber(accountSetPo.getAccountNumber());
		poNew.setDomainId(domainId);
		// The response stays empty when the save returns false, so the caller can treat a missing
		// "success" as failure.
		if(ezcardBD.saveAccountSetPO(poNew)){
			printResult("success");
		}
		return null;
	}
	/**
	 * Same pattern as loadsetup, but for the order settings, and it renders the "orderSet" view.
	 */
	public String loadOrderSet() throws Exception {
		HttpSession session=request.getSession(true);
    	String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		EzcardBD ezcardBD=new EzcardBD();
		orderSetPo=ezcardBD.loadOrderSetPO( domainId);
		if(!CommonUtils.isEmpty(orderSetPo)){
			logger.debug("orderSetType----->"+orderSetPo.getOrderSetType());
		}
		setOrderSetPo(orderSetPo);
		return "orderSet";
	}
	/**
	 * Mirrors setup: only the order type from the submitted orderSetPo is copied, and the domain
	 * comes from the session.
	 */
	public String orderSet() throws Exception {
		HttpSession session=request.getSession(true);
		Long domainId =session.getAttribute("domainId") == null ?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());
		EzcardBD ezcardBD=new EzcardBD();
		OrderSetPO poNew=new OrderSetPO();
		logger.debug("orderSetType----->"+orderSetPo.getOrderSetType());
		poNew.setOrderSetType(orderSetPo.getOrderSetType());
		poNew.setDomainId(domainId);
		if(ezcardBD.saveOrderSetPO(poNew)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * Runs no query and only selects the view. The rows are built by getEzCardList.
	 */
	public String ezCardList() throws Exception{
		logger.debug("ezCardList----->");
		return "ezCardList";
	}
	/**
	 * Builds a paged HQL query over EzCardPO from four parts: the selected columns, the entity,
	 * the where clause and the ordering. It limits rows to the session domain and to the rights
	 * clause from ManagerBD, then adds optional name and status filters as named parameters. Each
	 * row gets one extra slot before it is written as JSON.
	 */
	public String getEzCardList() throws Exception{
		HttpSession session=request.getSession(true);
		// userId and orgId must be in the session, because toString on a missing attribute throws
		// NullPointerException.
		String curUserId =session.getAttribute("userId").toString();
		String orgId =session.getAttribute("orgId").toString();
		String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		logger.debug("curUserId----->"+curUserId);
        int userPageSize = CommonUtils.getUserPageSize(request);
        int startPage    = 0;
        // startPage defaults to 0 when the parameter is absent. A non-numeric value throws
        // NumberFormatException.
        if(request.getParameter("startPage") != null){
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        StringBuffer fJoinedFeildsSQL = new StringBuffer();
        StringBuffer fBaseFeildsSQL   = new StringBuffer();
        StringBuffer whereSQL         = new StringBuffer();
        StringBuffer orderSQL         = new StringBuffer();
        // The order of these eleven columns fixes the array indices used below: ezCardId is 0,
        // ezCardTemplateId is 6 and ezCardAddress is 10. The fields array must list the names in
        // the same order.
        fJoinedFeildsSQL.append("po.ezCardId,po.ezCardUserId,po.ezCardUserName,po.ezCardOrgId,po.ezCardOrgName,po.ezCardDate,po.ezCardTemplateId,po.ezCardStatus,po.oaflowId,po.ezCardNum,po.ezCardAddress ");
        fBaseFeildsSQL.append("com.cytenia.ezoffice.ezcard.po.EzCardPO po ");
        whereSQL.append("where po.domainId="+domainId+" ");
        orderSQL.append("order by po.ezCardId desc ");
        ManagerBD mbd=new ManagerBD();
		String rightSQL = mbd.getRightFinalWhere(curUserId,orgId, "ezCARD*01*03", "po.ezCardOrgId", "po.ezCardUserId");
		// The parentheses keep any OR inside the rights clause from escaping the domain condition
		// before it.
		whereSQL.append("and ("+rightSQL+") ");
		logger.debug("whereSQL----->"+whereSQL.toString());
		Map<String, Object> varMap = new HashMap<String, Object>();
		if(!CommonUtils.isEmpty(ezCardUserName)){
			// The name is bound as a parameter and wrapped in wildcards, so an input of "an"
			// matches any name containing "an".
			whereSQL.append("and po.ezCardUserName like :ezCardUserName ");
			varMap.put("ezCardUserName", "%"+ezCardUserName+"%");
		}
		if(!CommonUtils.isEmpty(ezCardStatus)){
			whereSQL.append("and po.ezCardStatus =:ezCardStatus ");
			varMap.put("ezCardStatus", ezCardStatus+"");
		}
        // Newest records come first because of ordering by ezCardId descending.
        Page page = PageFactory.getHibernatePage(fJoinedFeildsSQL.toString(), fBaseFeildsSQL
                .toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(userPageSize);
        page.setCurrentPage(startPage);
        page.setVarMap(varMap);
        List objectsList = null;
        objectsList = page.getResultList();
        CollectionUtil collectionUtil = new CollectionUtil();
        List tempList = new ArrayList();
        for (Iterator iterator = objectsList.iterator(); iterator
                .hasNext();) {
            Object[] objects = (Object[]) iterator.next();
        	// The query yields indices 0 to 10. Extending by one slot makes index 11 available for
        	// the copy of the id.
        	Object[] tempObjects = collectionUtil.getExtendArray(objects, 1);
            // extra column carries the record id for the workflow
            tempObjects[11]=(null==tempObjects[0]?"":String.valueOf(tempObjects[0]));
            tempList.add(tempObjects);
        }
        List resultList = tempList;
        int totalPage = page.getPageCount();
        int totalCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
        // Twelve names for the twelve slots of each extended row. Adding a column means adding it
        // both to the select list and here, at the same position.
        String[] fields = { "ezCardId", "ezCardUserId", "ezCardUserName",
				"ezCardOrgId", "ezCardOrgName", "ezCardDate",
				"ezCardTemplateId", "ezCardStatus", "oaflowId","ezCardNum","ezCardAddress","p_wf_recordId"};

		String json2 = jacksonUtil.writeArrayJSON(fields, resultList,
				"p_wf_recordId", "EzcardAction");
		// The pager wrapper is built by string concatenation. For example, 3 pages holding 45
		// records give {pager:{pageCount:3,recordCount:45},data:...}.
		String json = "{pager:{pageCount:" + totalPage + ",recordCount:"
				+ totalCount + "}" + ",data:" + json2 + "}";
        logger.debug("json--获取审核下单列表数据--->"+json);
        printResult("success", json);
		return null;
	}
	public String myEzCardList() throws Exception{
		logger.debug("myEzCardList----->");
		return "myEzCardList";
	}
	/**
	 * Works like getEzCardList, but restricts rows to the current user's own records instead of
	 * applying the rights clause. It adds an optional date range and fills a second extra slot
	 * with the template name.
	 */
	public String getMyEzCardList() throws Exception{
		HttpSession session=request.getSession(true);
		String curUserId =session.getAttribute("userId").toString();
		String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		logger.debug("curUserId----->"+curUserId);
        int userPageSize = CommonUtils.getUserPageSize(request);
        int startPage    = 0;
        if(request.getParameter("startPage") != null){
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        StringBuffer fJoinedFeildsSQL = new StringBuffer();
        StringBuffer fBaseFeildsSQL   = new StringBuffer();
        StringBuffer whereSQL         = new StringBuffer();
        StringBuffer orderSQL         = new StringBuffer();
        fJoinedFeildsSQL.append("po.ezCardId,po.ezCardUserId,po.ezCardUserName,po.ezCardOrgId,po.ezCardOrgName,po.ezCardDate,po.ezCardTemplateId,po.ezCardStatus,po.oaflowId,po.ezCardNum,po.ezCardAddress ");
        fBaseFeildsSQL.append("com.cytenia.ezoffice.ezcard.po.EzCardPO po ");
        whereSQL.append("where po.domainId="+domainId+" ");
        orderSQL.append("order by po.ezCardId desc ");
		// The user id is placed directly into the HQL, so the session userId has to be a plain
		// number for the query to parse.
		whereSQL.append("and po.ezCardUserId ="+curUserId+" ");
		logger.debug("whereSQL----->"+whereSQL.toString());
		Map<String, Object> varMap = new HashMap<String, Object>();
		if(!CommonUtils.isEmpty(searchStartDate)){
			try {
				// Midnight is appended, so the start day is included from its first second.
				Date start = simpleDateFormat.parse(searchStartDate+" 00:00:00");
				whereSQL.append("and po.ezCardDate  >=:var_searchStartDate ");
				varMap.put("var_searchStartDate", start);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(!CommonUtils.isEmpty(searchEndDate)){
			try {
				// 23:59:59 is appended, so records made at any whole second of the end day still
				// fall inside the range.
				Date end = simpleDateFormat.parse(searchEndDate+" 23:59:59");
				whereSQL.append(" and po.ezCardDate <=:var_searchEndDate ");
				varMap.put("var_searchEndDate", end);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(!CommonUtils.isEmpty(ezCardStatus)){
			whereSQL.append("and po.ezCardStatus =:ezCardStatus ");
			varMap.put("ezCardStatus", ezCardStatus+"");
		}
        Page page = PageFactory.getHibernatePage(fJoinedFeildsSQL.toString(), fBaseFeildsSQL
                .toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(userPageSize);
        page.setCurrentPage(startPage);
        page.setVarMap(varMap);
        List objectsList = null;
        objectsList = page.getResultList();
        EzcardBD bd=new EzcardBD();
        CollectionUtil collectionUtil = new CollectionUtil();
        List tempList = new ArrayList();
        for (Iterator iterator = objectsList.iterator(); iterator
                .hasNext();) {
            Object[] objects = (Object[]) iterator.next();
        	// Extended by two slots: index 11 carries the id and index 12 the template name.
        	Object[] tempObjects = collectionUtil.getExtendArray(objects, 2);
            tempObjects[11]=(null==tempObjects[0]?"":String.valueOf(tempObjects[0]));
            // The template name is looked up once per row through EzcardBD, so a page of 20 rows
            // makes 20 lookups. A row with an empty id gets "".
            if(!CommonUtils.isEmpty(tempObjects[0])){
            	tempObjects[12]=bd.getTemplateName(tempObjects[6].toString());
            }else{
            	tempObjects[12]="";
            }
            tempList.add(tempObjects);
        }
        List resultList = tempList;
        int totalPage = page.getPageCount();
        int totalCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
        // Thirteen names, matching the eleven columns plus the two added slots.
        String[] fields = { "ezCardId", "ezCardUserId", "ezCardUserName",
				"ezCardOrgId", "ezCardOrgName", "ezCardDate",
				"ezCardTemplateId", "ezCardStatus", "oaflowId","ezCardNum","ezCardAddress","p_wf_recordId","templateName"};

		String json2 = jacksonUtil.writeArrayJSON(fields, resultList,
				"p_wf_recordId", "EzcardAction");
		String json = "{pager:{pageCount:" + totalPage + ",recordCount:"
				+ totalCount + "}" + ",data:" + json2 + "}";
        logger.debug("json--获取我的申购列表数据--->"+json);
        printResult("success", json);
		return null;
	}
	/**
	 * Prepares the form for a new record. It points p_wf_mainLinkFile at this action's modify URL
	 * under the configured root path and seeds an unsaved EzCardPO with the template id from the
	 * request and the current time.
	 */
	public String add() throws Exception {
		Map dataMap = new HashMap();
		setStartInfo(dataMap);
		p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/ezcardAction!modify.action";

		HttpSession session=request.getSession(true);
		String userId =session.getAttribute("userId").toString();
		String userName =session.getAttribute("userName").toString();
		String orgName =session.getAttribute("orgName").toString();
		String orgId =session.getAttribute("orgId").toString();
		String templateId =request.getParameter("templateId")==null?"":request.getParameter("templateId");
		logger.debug("templateId----->"+templateId);
		// The creation time in milliseconds becomes oaflowId. The same value goes into the record
		// and into the request attribute below, so the form and the record carry one id.
		Date createDate=new Date();
		long lg=createDate.getTime();
		Long valueId=new Long(lg);
		logger.debug("lg----->"+lg);
		ezcardPo=new EzCardPO();
		ezcardPo.setOaflowId(valueId);
		ezcardPo.setEzCardTemplateId(templateId);
		ezcardPo.setEzCardDate(createDate);
		setEzcardPo(ezcardPo);
		// Session values are copied to request attributes so the "add" view can show the applicant
		// without reading the session.
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("orgName", orgName);
		request.setAttribute("orgId", orgId);
		request.setAttribute("oaflowId", valueId);
		return "add";
	}
	/**
	 * Opens a stored record. The rights check runs only when p_wf_openType is empty or
	 * "modifyView"; other open types skip it. The method returns "noright" when the check fails,
	 * when no p_wf_recordId is given, or when setUpdateInfo returns false.
	 */
	public String modify() throws Exception {
		logger.debug("p_wf_openType----->"+p_wf_openType);
		if (CommonUtils.isEmpty(p_wf_openType)
				|| "modifyView".equals(p_wf_openType)) {
			logger.debug("judgeCallRight----->"+judgeCallRight(MODULE_CODE, ""));
			if (!judgeCallRight(MODULE_CODE, "")) {
				return "noright";
			}
		}
		HttpSession session=request.getSession(true);
    	String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		String ezCardId = request.getParameter("p_wf_recordId");
		logger.debug("ezCardId----->"+ezCardId);
		if (!CommonUtils.isEmpty(ezCardId)) {
			EzcardBD bd=new EzcardBD();
			// Long.valueOf throws NumberFormatException on a non-numeric record id, so only
			// numeric ids reach the load.
			ezcardPo=bd.loadEzCrad(Long.valueOf(ezCardId));
			setEzcardPo(ezcardPo);
			// The domain's account number is passed to the view as appId. If the domain has no
			// account settings, appId is "".
			AccountSetPO po2=bd.loadAccountSetPO(domainId);
			String appId="";
			if(po2!=null){
				appId=po2.getAccountNumber();
			}
			request.setAttribute("oaflowId", ezcardPo.getOaflowId());
			request.setAttribute("appId", appId);
			Map dataMap = new HashMap();
			if (setUpdateInfo(dataMap) == false)
				return "noright";

			p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/ezcardAction!modify.action";

			return "modify";
		}
		return "noright";
	}
	
	/**
	 * Only selects the view. Its rows come from getTemplateSetListt.
	 */
	public String templateSetList() throws Exception{
		logger.debug("templateSetList----->");
		return "templateSetList";
	}
	/**
	 * Lists the template settings of the session domain whose templateSetIsDel is 0. The rights
	 * clause is keyed on the creator's org and user id, and an optional name filter is added. Rows
	 * go to JSON unchanged, with no extra slot.
	 */
	public String getTemplateSetListt() throws Exception{
		HttpSession session=request.getSession(true);
		String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		String userId =session.getAttribute("userId").toString();
		String orgId =session.getAttribute("orgId").toString();
		
        int userPageSize = CommonUtils.getUserPageSize(request);
        int startPage    = 0;
        if(request.getParameter("startPage") != null){
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        StringBuffer fJoinedFeildsSQL = new StringBuffer();
        StringBuffer fBaseFeildsSQL   = new StringBuffer();
        StringBuffer whereSQL         = new StringBuffer();
        StringBuffer orderSQL         = new StringBuffer();
        // Seven columns whose order must match the fields array below, index for index.
        fJoinedFeildsSQL.append("po.templateSetId, po.templateId, po.templateName"+
		", po.templateSetScopeIds, po.templateSetScopeNames, po.templateSetCreateId, po.templateSetCreateName");
        fBaseFeildsSQL.append("com.cytenia.ezoffice.ezcard.po.TemplateSetPO po ");
        whereSQL.append("where po.domainId="+domainId+" and po.templateSetIsDel =0 ");
        orderSQL.append("order by po.templateSetId desc ");
        ManagerBD mbd=new ManagerBD();
		String rightSQL = mbd.getRightFinalWhere(userId,orgId, "ezCARD*01*08", "po.templateSetCreateOrgId", "po.templateSetCreateId");
		whereSQL.append("and ("+rightSQL+") ");
		logger.debug("whereSQL----->"+whereSQL.toString());
		Map<String, Object> varMap = new HashMap<String, Object>();
		if(!CommonUtils.isEmpty(templateName)){
			whereSQL.append("and po.templateName like :templateName ");
			varMap.put("templateName", "%"+templateName+"%");
		}
        Page page = PageFactory.getHibernatePage(fJoinedFeildsSQL.toString(), fBaseFeildsSQL
                .toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(userPageSize);
        page.setCurrentPage(startPage);
        page.setVarMap(varMap);
        List objectsList = null;
        objectsList = page.getResultList();
        
        List resultList = objectsList;
        int totalPage = page.getPageCount();
        int totalCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
			
		String[] fields = { "templateSetId", "templateId", "templateName",
				"templateSetScopeIds", "templateSetScopeNames", "templateSetCreateId",
				"templateSetCreateName"};
		
		String json2 = jacksonUtil.writeArrayJSON(fields, resultList,
				"templateSetId", "EzcardAction");
		String json = "{pager:{pageCount:" + totalPage + ",recordCount:"
				+ totalCount + "}" + ",data:" + json2 + "}";
        logger.debug("json--获取模版管理数据--->"+json);
        printResult("success", json);
		return null;
	}
	public String templateSetAdd() throws Exception{
		
		return "templateSetAdd";
	}
	/**
	 * Creates a template setting from the submitted templateSetPo. The template is taken from
	 * templateIdAndName, and the creator, org and domain come from the session. The new setting
	 * starts with templateSetIsDel "0", so it appears in getTemplateSetListt.
	 */
	public String addTemplateSet() throws Exception{
		HttpSession session=request.getSession(true);
		String domainId =session.getAttribute("domainId") == null ?"0":session.getAttribute("domainId").toString();
		String userId =session.getAttribute("userId").toString();
		String userName =session.getAttribute("userName").toString();
		String orgName =session.getAttribute("orgName").toString();
		String orgId =session.getAttribute("orgId").toString();
		String templateIdAndName =request.getParameter("templateIdAndName")==null?"":request.getParameter("templateIdAndName");
		String templateId="";
		String templateName="";
		// The parameter is split on commas: "12,Standard" gives id "12" and name "Standard". A
		// value with no comma throws ArrayIndexOutOfBoundsException at index 1. A name containing
		// a comma is cut at that comma.
		if(!"".equals(templateIdAndName)){
			templateId=templateIdAndName.split(",")[0];
			templateName=templateIdAndName.split(",")[1];
		}
		logger.debug("templateId----->"+templateId);
		logger.debug("templateName----->"+templateName);
		templateSetPo.setTemplateId(templateId);
		templateSetPo.setTemplateName(templateName);
		logger.debug("templateSetScopeIds----->"+templateSetPo.getTemplateSetScopeIds());
		logger.debug("templateSetScopeNames----->"+templateSetPo.getTemplateSetScopeNames());
		templateSetPo.setDomainId(domainId);
		// The session userId and orgId must be numeric, or Long.valueOf throws before the save.
		templateSetPo.setTemplateSetCreateId(Long.valueOf(userId));
		templateSetPo.setTemplateSetCreateName(userName);
		templateSetPo.setTemplateSetIsDel("0");
		templateSetPo.setTemplateSetCreateOrgId(Long.valueOf(orgId));
		templateSetPo.setTemplateSetCreateOrgName(orgName);
		EzcardBD ez=new EzcardBD();
		Long result=ez.saveTemplateSet(templateSetPo);
		logger.debug("result----->"+result);
		// saveTemplateSet returns a Long. Only a positive value counts as success; null or zero
		// leaves the response empty.
		if(result != null && result > 0){
			printResult("success");
		}
		return null;
	}
	/**
	 * Loads the setting named by templateSetId for the edit view and also exposes its template id
	 * and name as request attributes.
	 */
	public String templateSetModify() throws Exception{
		String templateId="";
		String templateName="";
		EzcardBD ez=new EzcardBD();
		logger.debug("templateSetId----->"+templateSetId);
		templateSetPo=ez.loadTemplateSet(Long.valueOf(templateSetId));
		setTemplateSetPo(templateSetPo); 
		templateId=templateSetPo.getTemplateId();
		templateName=templateSetPo.getTemplateName();
		logger.debug("templateId----->"+templateId);
		logger.debug("templateName----->"+templateName);
		request.setAttribute("templateId", templateId);
		request.setAttribute("templateName", templateName);
		return "templateSetModify";
	}
	/**
	 * Updates the stored setting rather than the submitted object. It reloads the setting by the
	 * submitted templateSetId and copies over only the template id, name and scope, so the
	 * creator, domain and templateSetIsDel stay as stored.
	 */
	public String modifyTemplateSet() throws Exception{
		logger.debug("templateSetId----->"+templateSetPo.getTemplateSetId());
		String templateIdAndName =request.getParameter("templateIdAndName")==null?"":request.getParameter("templateIdAndName");
		String templateId="";
		String templateName="";
		// Splits the value on commas exactly as addTemplateSet does, with the same failure when
		// there is no comma.
		if(!"".equals(templateIdAndName)){
			templateId=templateIdAndName.split(",")[0];
			templateName=templateIdAndName.split(",")[1];
		}
		logger.debug("templateId----->"+templateId);
		logger.debug("templateName----->"+templateName);
		EzcardBD ez=new EzcardBD();
		TemplateSetPO poNew=new TemplateSetPO();
		poNew=ez.loadTemplateSet(templateSetPo.getTemplateSetId());
		poNew.setTemplateId(templateId);
		poNew.setTemplateName(templateName);
		poNew.setTemplateSetScopeIds(templateSetPo.getTemplateSetScopeIds());
		poNew.setTemplateSetScopeNames(templateSetPo.getTemplateSetScopeNames());
		boolean result=ez.updateTemplateSet(poNew);
		logger.debug("result----->"+result);
		if(result){
			printResult("success");
		}
		return null;
	}
	/**
	 * Deletes through delTemplateSet and writes "success" only when it returns true.
	 */
	public String templateSetDel() throws Exception{
		logger.debug("templateSetId----->"+templateSetId);
		EzcardBD ez=new EzcardBD();
		boolean result=ez.delTemplateSet(Long.valueOf(templateSetId));
		logger.debug("result----->"+result);
		if(result){
			printResult("success");
		}
		return null;
	}
	/**
	 * Sends a POST to the URL given in ezcardUrl, with appId in the query string and oaflowId as
	 * well only when type is "0". The reply body is returned as plain text. On any URL or I/O
	 * failure the stack trace is printed and an empty body is still sent.
	 */
	public String getJsonData() throws IOException{
		String result="";
		String appId =request.getParameter("appId");
		String ezcardUrl =request.getParameter("ezcardUrl");
		String oaflowId =request.getParameter("oaflowId");
		String type =request.getParameter("type")==null?"":request.getParameter("type");
		logger.debug("appId----->"+appId);
		logger.debug("ezcardUrl----->"+ezcardUrl);
		
		URL url = null;
		try {
			String urlStr="";
			if("0".equals(type)){
				urlStr=ezcardUrl + "?appId=" + appId+"&oaflowId="+oaflowId;
			}else{
				urlStr=ezcardUrl + "?appId=" + appId;
			}
			url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; encoding=UTF-8");
			conn.setDoInput(true);
			// The output stream is opened and closed without writing any bytes, so the request
			// body is empty and all values travel in the query string.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.connect();
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.flush();
			out.close();

			InputStream inStr = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inStr));
			StringBuffer buffer = new StringBuffer("");
			String lines;
			// readLine drops line endings, so a multi-line reply is joined into one string with no
			// separators.
			while ((lines = in.readLine()) != null) {
				// The reader uses the platform default charset. Each line is turned back into
				// default-charset bytes and then decoded again as UTF-8.
				lines = new String(lines.getBytes(), "utf-8");
				logger.debug("lines----->"+lines);
				buffer.append(lines);
			}
			result=buffer.toString();
			in.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		logger.debug("result----->"+result);
		// The relayed text is marked as UTF-8, and the headers forbid caching so every call
		// fetches the remote data again.
		response.setContentType( "text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
	    response.addHeader("Cache-Control", "no-cache");
	    response.addHeader("Cache-Control", "no-store");
	    response.setDateHeader("Expires", 0);
	    try {
	        PrintWriter out=response.getWriter();
			out.print(result);
		    out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Only selects the template-picking view.
	 */
	public String selectTemplate() throws Exception{
		return "selectTemplate";
	}
}
