/*
 * Web action for managing work proxies, records in which one user's workflow work is handed to
 * another user for a time span and, optionally, for a set of processes. The form pages (add,
 * modify) fill the action's fields and request attributes from the session, the proxy service and
 * the designer service. The save, update, delete, batchDelete and list methods answer asynchronous
 * calls through printResult and return no result name. Each write first passes a check: either the
 * caller holds the right tested by judgeCallRight, or the proxy's principal account equals the
 * session's userAccount. Services are created anew inside each method, so no service state is
 * shared between calls.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.ezflowservice.EzFlowDesignerService;
import com.cytenia.service.api.ezflowservice.EzFlowWorkProxyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowDesignerEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowProxyLinkProcessEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowWorkProxyEntity;
import org.apache.log4j.Logger;

/**
 * @className EzFlowWorkProxyAction.java
 * @description 工作代理设置
 */
public class EzFlowWorkProxyAction extends EzFlowBaseAction {
	private static Logger logger = Logger.getLogger(EzFlowWorkProxyAction.class.getName());
	public static final String MODULE_CODE="EzFlowWorkProxyAction";
	/**
	 * Locale used for Resource lookups; proxyList and list replace this default with the session's
	 * locale attribute before reading labels.
	 */
	private String local = "zh_CN";
	private String proxyUserName;
	/**
	 * Stays null until add sets it to 1 or loadEntity copies the stored status; list shows 1 as
	 * valid and any other value as invalid.
	 */
	private Integer proxyStatus=null;
	private String from;
	private String proxyScopeOrgName;
	private String proxyScopeOrgCode;
	private String proxyScopeOrgIdString;
	private String id;
	private String createName;
	private String createAccount;
	private String userName;
	private String userAccount;
	private String proxyUserAccount;
	private String proxyBeginTime;
	private String proxyEndTime;
	/**
	 * Starts at 0 for a new proxy; loadEntity overwrites it with the stored value on modify.
	 */
	private Integer proxyProcessType=0;
	
	public String add() {
		logger.debug("开始进入代理新增页面");
		HttpSession session=request.getSession();
		// Unless the page is opened from the system page, the principal is forced to the logged-in
		// user; from "system" keeps whatever user the request bound. Concatenation with "" turns a
		// missing session attribute into the text "null".
		if(!"system".equals(from)){
			userAccount=session.getAttribute("userAccount")+"";
			userName=session.getAttribute("userName")+"";
		}
		createAccount=session.getAttribute("userAccount")+"";
		createName=session.getAttribute("userName")+"";
		setProcessList();
		proxyStatus=1;
		return "add";
	}
	
	/**
	 * Requires id to be bound before the call, since loadEntity looks the proxy up by it.
	 */
	public String modify() {
		logger.debug("开始进入修改页面");
		logger.debug("id:"+id);
		loadEntity();
		setProcessList();
		logger.debug("结束进入修改页面");
		return "modify";
	}
	
	public String save() {
		logger.debug("开始保存代理");
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		HttpSession session=request.getSession();
		Map t = request.getParameterMap();
		Map newT = turnToMapString(t);
		// Without the right, a user may only save a proxy whose userAccount parameter equals their
		// own account; the compared value is the single string that turnToMapString unwraps.
		if(!judgeCallRight("", "02*02*02") && !(session.getAttribute("userAccount")+"").equals(newT.get("userAccount"))){
			return "noright";
		}
		// Owner fields come from the session, so they overwrite any request parameters with the
		// same names; toString throws if an attribute is absent.
		newT.put("domainId",session.getAttribute("domainId").toString());
		newT.put("createUserId", session.getAttribute("userId").toString());
		newT.put("createOrgId", session.getAttribute("orgId").toString());
		newT.put("orgIdString", session.getAttribute("orgIdString").toString());
		EzFlowWorkProxyService.insert(newT);
		printResult("success");
		logger.debug("结束保存代理");
		return null;
	}
	
	public String update() {
		logger.debug("开始修改代理");
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		Map t = request.getParameterMap();
		Map newT = turnToMapString(t);
		// Without the right, both the stored principal of id and the submitted userAccount must be
		// the caller's. A user can therefore neither edit another user's proxy nor reassign their
		// own proxy to another principal.
		if(!judgeCallRight("", "02*02*02")
				&& !(isOwnProxy(this.id) && (request.getSession().getAttribute("userAccount")+"").equals(newT.get("userAccount")))){
			return "noright";
		}
		EzFlowWorkProxyService.update(newT);
		printResult("success");
		logger.debug("结束修改代理");
		return null;
	}
	
	public String delete(){
		logger.debug("开始删除代理");
		logger.debug("id:"+id);
		// isOwnProxy splits id on commas, so the same check also covers the list passed to
		// batchDelete.
		if(!judgeCallRight("", "02*02*02") && !isOwnProxy(this.id)){
			return "noright";
		}
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		Map t = new HashMap();
		t.put("id", this.id);
		EzFlowWorkProxyService.delete(t);	
		printResult("success");
		logger.debug("结束删除代理");
		return null;
	}
	
	public String batchDelete(){
		logger.debug("开始删除代理");
		logger.debug("id:"+id);
		if(!judgeCallRight("", "02*02*02") && !isOwnProxy(this.id)){
			return "noright";
		}
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		Map t = new HashMap();
		// The whole comma-separated id string goes to the service under "ids", e.g. "12,15".
		t.put("ids", this.id);
		EzFlowWorkProxyService.batchDelete(t);	
		printResult("success");
		logger.debug("结束删除代理");
		return null;
	}
	
	/**
	 * Builds the status filter options in this order: all (empty id), valid ("1") and invalid
	 * ("0"), each labelled in the session locale.
	 */
	public String proxyList(){
		local=request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		List searchStatusList = new ArrayList();
		Map sall = new HashMap();
		sall.put("id", "");
		sall.put("name", Resource.getValue(local, "filetransact", "file.total"));	
		Map s1 = new HashMap();
		s1.put("id", "1");
		s1.put("name", Resource.getValue(local, "personalwork", "agent.valid2"));
		Map s100 = new HashMap();
		s100.put("id", "0");
		s100.put("name", Resource.getValue(local, "personalwork", "agent.invalid2"));
		searchStatusList.add(sall);
		searchStatusList.add(s1);
		searchStatusList.add(s100);
		request.setAttribute("searchStatusList", searchStatusList);
		return "proxyList";
	}

	public String list() {
		logger.debug("开始异步取代理列表");
		local=request.getSession().getAttribute("org.apache.struts.action.LOCALE").toString();
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		Map service = new HashMap();
		
		// startPage is 1-based: with pageSize 15 and startPage 3, off becomes 30. Without the
		// parameter, the first page (off 0) is read and currentPage stays 0. A non-numeric value
		// makes parseInt throw.
		int pageSize = CommonUtils.getUserPageSize(request);
		String off = "0";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			off = (currentPage - 1) * pageSize + "";
		}
		service.put("pageSize", String.valueOf(pageSize));
		service.put("off", off);
		
		service.put("proxyUserName", request.getParameter("proxyUserName"));
		service.put("proxyStatus", request.getParameter("proxyStatus"));
		// "my" is mapped to empty, so it lists the same rows as a request with no from.
		String from=(request.getParameter("from")==null)?"":request.getParameter("from").toString();
		logger.debug("from:"+from);
		if(from.equals("my")){
			from = "";
		}
		service.put("from", from);

		HttpSession session=request.getSession();
		// Session identity is passed on with the filters; toString throws if any of these
		// attributes is absent.
		service.put("createUserId", session.getAttribute("userId").toString());
		service.put("createOrgId", session.getAttribute("orgId").toString());
		service.put("orgIdString", session.getAttribute("orgIdString").toString());
		service.put("userAccount", session.getAttribute("userAccount").toString());
		List list = EzFlowWorkProxyService.list(service);
		// 当前页已无数据时退回上一页
		if ( list.size()<= 0 && currentPage > 1) {
			off = (currentPage - 2) * pageSize + "";
			service.put("off", off);
			list = EzFlowWorkProxyService.list(service);
		}
		// The count uses the same filter map, so recordCount does not depend on which page was
		// returned.
		Long count  = (Long) EzFlowWorkProxyService.listCount(service);
		
		// Ceiling division: 31 records at pageSize 15 give 2 full pages plus a remainder of 1, so
		// pageCount is 3; zero records give 0.
		long pageCount = (count / pageSize);
		long mod = count % pageSize;
		if (mod != 0) {
			pageCount += 1;
		}
		
		// Uses the same minute-precision format as loadEntity; createTime is formatted without a
		// null check.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		List<Object[]> resultList = new ArrayList<Object[]>();

		if (list != null && list.size() > 0) {
			int size = list.size();
			WhirEzFlowWorkProxyEntity obj =null;
			for (int i = 0; i < size; i++) {
				obj=(WhirEzFlowWorkProxyEntity) list.get(i);
				resultList
						.add(new Object[] {
								obj.getId(),
								obj.getProxyUserName(),
								obj.getUserName(),
								obj.getProxyBeginTime()!=null ? sdf.format(obj.getProxyBeginTime()) : "",
								obj.getProxyEndTime()!=null ? sdf.format(obj.getProxyEndTime()) : "",
							    obj.getProxyStatus()==1?Resource.getValue(local,"personalwork","agent.valid2"):Resource.getValue(local,"personalwork","agent.invalid2"),
								obj.getProxyUserAccount(),
								obj.getUserAccount(),
								obj.getCreateName(),
								sdf.format(obj.getCreateTime())
								});
			}
		}

		// These names pair by position with the Object[] entries above, so both must change
		// together.
		String[] fields = new String[] { "id", "proxyUserName", "userName",
				"proxyBeginTime", "proxyEndTime", "proxyStatus",
				"proxyUserAccount", "userAccount", "createName",
				"createTime"};

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(fields, resultList, "id",
				MODULE_CODE);
		// Wraps the array in a pager object built by hand; its keys are not quoted.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+count+"},data:"
				+ json + "}";
		printResult("success", json);
		logger.debug("结束异步取代理列表");
		return null;
	}
	
	/**
	 * Fills two request attributes: processList holds all designers of the session's domain, and
	 * package_list holds one entity per package.
	 */
	private void setProcessList(){
		HttpSession session=request.getSession();
		EzFlowDesignerService processService=new EzFlowDesignerService();

		Map processServiceMap=new HashMap();
		processServiceMap.put("domainId", session.getAttribute("domainId")
				.toString());
		List<WhirEzFlowDesignerEntity> processList=processService.listDesigner(processServiceMap);
		request.setAttribute("processList",processList);
		
		// 按包分组，每个包只取第一条
		String packageId="";
		List package_list=new ArrayList();
		// Only adjacent entries are grouped: package ids A, A, B, A yield three entries, so the
		// order of the list decides the result.
		for (int i = 0; i < processList.size(); i++) {
			WhirEzFlowDesignerEntity entity = processList.get(i);
			if(!entity.getPackageId().equals(packageId)){
				package_list.add(entity);
				packageId = entity.getPackageId();
			}
		}
		request.setAttribute("package_list",package_list);
	}
	
	/**
	 * 所给代理（多个id以逗号分隔）的被代理人是否都是当前用户：代理列表按此列出当前用户的代理，
	 * 有流程设置权限（02*02*02）的人另按权限列出并设置他人的代理
	 */
	private boolean isOwnProxy(String ids){
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		String curUserAccount=request.getSession().getAttribute("userAccount")+"";
		// A null ids becomes one empty entry, and empty entries are skipped, so null, "" or ",,"
		// all return true. A single id whose principal is another user returns false at once.
		String[] id_arr=(ids==null?"":ids).split(",");
		for (int i = 0; i < id_arr.length; i++) {
			if(!id_arr[i].equals("")){
				Map t = new HashMap();
				t.put("id", id_arr[i]);
				if(!curUserAccount.equals(EzFlowWorkProxyService.get(t).getUserAccount())){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Copies the stored proxy with the bound id into the form fields and exposes its process keys.
	 */
	private void loadEntity(){
		EzFlowWorkProxyService EzFlowWorkProxyService =new EzFlowWorkProxyService();
		request.getParameterMap();
		Map newT = new HashMap();
		newT.put("id", this.id);
		
		WhirEzFlowWorkProxyEntity entity=EzFlowWorkProxyService.get(newT);
		proxyScopeOrgName=entity.getProxyScopeOrgName();
		proxyScopeOrgCode=entity.getProxyScopeOrgCode();
		proxyScopeOrgIdString=entity.getProxyScopeOrgIdString();
		userName=entity.getUserName();
		userAccount=entity.getUserAccount();
		proxyUserName=entity.getProxyUserName();
		proxyUserAccount=entity.getProxyUserAccount();
		proxyStatus=entity.getProxyStatus();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Null times become empty strings, so the form shows empty inputs.
		proxyBeginTime= entity.getProxyBeginTime()==null ? "" : sdf.format(entity.getProxyBeginTime());
		proxyEndTime = entity.getProxyEndTime()==null ? "" : sdf.format(entity.getProxyEndTime());
		proxyProcessType = entity.getProxyProcessType();
		List<WhirEzFlowProxyLinkProcessEntity> proxyLinkProcessList=entity.getList();
		// Each process key is followed by a comma, e.g. "k1,k2,"; an empty or missing list yields
		// "".
		String process_ids="";
		if(proxyLinkProcessList!=null){	
			for (int i = 0; i < proxyLinkProcessList.size(); i++) {
				WhirEzFlowProxyLinkProcessEntity whirEzFlowProxyLinkProcessEntity = proxyLinkProcessList.get(i);
				process_ids+=whirEzFlowProxyLinkProcessEntity.getProcessKey()+",";
			}
		}
		request.setAttribute("process_ids", process_ids);
	}

	/**
	 * Converts request parameter arrays into plain values for the service maps.
	 */
	public Map turnToMapString(Map<String, Object> t) {
		Iterator iter = t.entrySet().iterator();
		Map newT = new HashMap();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			Object val = entry.getValue();
			if (val instanceof String[]) {
				String[] val_arr = (String[]) val;
				// Single-value arrays are unwrapped. Multi-value ones, such as two checked
				// processes, stay String[], and so does an empty array.
				if (val_arr.length == 1) {
					newT.put(key, val_arr[0]);
				} else {
					newT.put(key, val);
				}
			} else {
				newT.put(key, val);
			}
		}
		return newT;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public Integer getProxyStatus() {
		return proxyStatus;
	}

	public void setProxyStatus(Integer proxyStatus) {
		this.proxyStatus = proxyStatus;
	}


	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getProxyScopeOrgName() {
		return proxyScopeOrgName;
	}

	public void setProxyScopeOrgName(String proxyScopeOrgName) {
		this.proxyScopeOrgName = proxyScopeOrgName;
	}

	public String getProxyScopeOrgCode() {
		return proxyScopeOrgCode;
	}

	public void setProxyScopeOrgCode(String proxyScopeOrgCode) {
		this.proxyScopeOrgCode = proxyScopeOrgCode;
	}

	public String getProxyScopeOrgIdString() {
		return proxyScopeOrgIdString;
	}

	public void setProxyScopeOrgIdString(String proxyScopeOrgIdString) {
		this.proxyScopeOrgIdString = proxyScopeOrgIdString;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreateAccount() {
		return createAccount;
	}

	public void setCreateAccount(String createAccount) {
		this.createAccount = createAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getProxyUserAccount() {
		return proxyUserAccount;
	}

	public void setProxyUserAccount(String proxyUserAccount) {
		this.proxyUserAccount = proxyUserAccount;
	}

	public String getProxyBeginTime() {
		return proxyBeginTime;
	}

	public void setProxyBeginTime(String proxyBeginTime) {
		this.proxyBeginTime = proxyBeginTime;
	}

	public String getProxyEndTime() {
		return proxyEndTime;
	}

	public void setProxyEndTime(String proxyEndTime) {
		this.proxyEndTime = proxyEndTime;
	}

	public Integer getProxyProcessType() {
		return proxyProcessType;
	}

	public void setProxyProcessType(Integer proxyProcessType) {
		this.proxyProcessType = proxyProcessType;
	}
	
	
	
}
