/*
 * Manages user-defined information channels: a role check on the session's "sysManager" value, a
 * paged JSON list, and create, update and delete actions. The create, update and delete actions
 * keep three records in step: the channel row, its custom menu entry and its portal home-page
 * category. Each successful change then writes an audit log entry. The fields are filled through
 * the setters before the action methods read them. save creates the channel first, because the id
 * it returns is needed for the menu URLs and the menu record, and the menu id in turn becomes the
 * portal category key.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.information.channelmanager.po.UserChannelPO;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UserChannelAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UserChannelAction.class.getName());
		
	private String userChannelName;	/*频道名称*/
	private String id;
	/**
	 * Holds the channel submitted to save and update; load replaces it with the stored record.
	 */
	private UserChannelPO po;	/*PO对象*/
	/**
	 * Reader selection as one combined id string: load builds it by joining the reader, org and
	 * group strings, and update splits it back with ConversionString.
	 */
	private String userOrgGroup;
	
	/*Getters and Setters*/
	public String getUserChannelName() {
		return userChannelName;
	}
	public void setUserChannelName(String userChannelName) {
		this.userChannelName = userChannelName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public UserChannelPO getPo() {
		return po;
	}
	public void setPo(UserChannelPO po) {
		this.po = po;
	}
	public String getUserOrgGroup() {
		return userOrgGroup;
	}
	public void setUserOrgGroup(String userOrgGroup) {
		this.userOrgGroup = userOrgGroup;
	}
	
	
	
	/*
	 * 加载自定义信息频道列表
	 */
	public String list() throws Exception{
		// Returns the "noright" result instead of "list" when the role check fails.
		if(!checkOperateRights()){
			return "noright";
		}
		return "list";
	}
	
	/*
	 * 校验操作权限
	 */
	@Override
	public boolean checkOperateRights() throws Exception{
		HttpSession session = request.getSession(true);
		// getSession(true) never returns null, so the empty fallback is not reached. A missing
		// attribute becomes the text "null", which contains neither "1" nor "3", so access is
		// denied.
		String sysManager = session!=null?session.getAttribute("sysManager")+"":"";
		boolean sysRole = false;// 系统管理员
		boolean defineRole = false;// 自定义管理员
		// This is a substring test, so a value such as "13" matches both checks.
		if (sysManager.indexOf("1") >= 0) {// 系统角色包含系统管理员
			sysRole = true;
			defineRole = true;
		}
		if (sysManager.indexOf("3") >= 0) {// 系统角色包含自定义管理员
			defineRole = true;
		}
		// sysRole always implies defineRole, so this returns true exactly when the role text
		// contains "1" or "3". For example, "3" gives sysRole false and defineRole true, so the
		// result is true.
		if(!sysRole && !defineRole){
			return false;
		}else{
			return true;
		}
	}
	
	/*
	 * 加载自定义信息频道列表数据表格
	 */
	public String userChannelList(){
		/*获取登录用户userId、orgId*/
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		/*取出用户自定义信息频道信息*/
		String viewSql = " select aaa.userChannelId, aaa.userChannelName, aaa.userChannelOrder,aaa.channelReadName ";
        String fromSql = " com.cytenia.ezoffice.information.channelmanager.po.UserChannelPO aaa";
        // The domain id is placed into the query as a literal, so every page is limited to the
        // caller's domain.
        String whereSql = " where aaa.domainId=" + domainId ;
        String orderSql = " order by aaa.userChannelOrder ";
        /*无全部权限时，按管理范围或创建人过滤*/
        ManagerBD mbd = new ManagerBD();
        // Users without right "00*01*01" see only channels whose issuing org is within their
        // "00*01*03" scope, or channels they issued themselves. The parentheses keep that "or"
        // inside the added "and".
        if(!mbd.hasRight(userId, "00*01*01")) {
        	String scopWhere = "(" + mbd.getRightFinalWhere(userId, orgId,
        			"00*01*03", "aaa.userchannelIssueOrgId", "aaa.userchannelIssueId")+" or aaa.userchannelIssueId="+userId+") ";
        	whereSql += " and "+scopWhere;
        }
		/*拼上查询FieldName*/
		Map map = new HashMap();
		if (userChannelName != null && !userChannelName.equals("")) {
			// The name filter is bound as a named parameter through the var map and wrapped for
			// substring matching, so "news" becomes "%news%".
			whereSql +=" and aaa.userChannelName like :userChannelName ";
			map.put("userChannelName","%" + userChannelName + "%");
		}		
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;// 默认查询的当前页
		// With no startPage the page index stays 0; a non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));// 页码
		}

		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSql,
				orderSql);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		List reslutList = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil(); 
		String json = util.writeArrayJSON(viewSql, reslutList);
		// Wraps the rows in a pager envelope, for example
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with the keys left unquoted.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		logger.debug("自定义信息频道列表数据:\n" + json);
		printResult("success", json);
		// Returns no result name; the printed JSON is the whole reply.
		return null;
	}
	
	/*
	 * 加载自定义信息频道添加页面
	 */
	public String add()throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		return "add";
	}
	
	/*
	 * 保存自定义信息频道*/
	public String save()throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		/*获取登录用户userId、orgId*/
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		ChannelBD db = new ChannelBD();
		// Domain, issuer and issuing org always come from the session, not from submitted values.
		po.setDomainId(Long.valueOf(domainId));
		po.setUserchannelIssueId(new Long(userId));
		po.setUserchannelIssueOrgId(new Long(orgId));
		
		String orgGroup = request.getParameter("userOrgGroup");
		// Reader fields are rewritten only when a selection was sent; otherwise the values bound
		// on po stay as they are.
		if(orgGroup != null && !"".equals(orgGroup)){
			ConversionString cs = new ConversionString(orgGroup);
			String userIds = cs.getUserString();
			String orgIds = cs.getOrgString();
			String groupIds = cs.getGroupString();
			
			po.setChannelReader(userIds);//人员ids
			po.setChannelReadOrg(orgIds);//部门ids
			po.setChannelReadGroup(groupIds);//组ids
			po.setChannelReadName(po.getChannelReadName());//读者名称
		}
		/*调用保存函数*/
		Long result = db.addUserChannel(po);
		// A null or -1 id counts as failure; then no menu, category or log is created and nothing
		// is printed.
		if(result != null && result != -1L){
			/*自定义频道添加成功*/
			String menu_scope = "";
			// The menu scope is the reader name, a dash, then the reader, org and group ids joined
			// together; it stays empty when there is no reader name.
			if(po.getChannelReadName() != null && !po.getChannelReadName().equals(""))
				menu_scope = po.getChannelReadName()+"-"+po.getChannelReader()+po.getChannelReadOrg()+po.getChannelReadGroup();
			// Both menu URLs carry the new channel id as channelType and userDefine=1.
			String leftURL = "/ChannelMenu!menu.action?channelType="+result+"&userChannelName="+po.getUserChannelName()+"&userDefine=1";	
			String rightURL = "/InfoList!allList.action?type=all&channelType="+result+"&userChannelName="+po.getUserChannelName()+"&userDefine=1";	
			/*保存自定义菜单信息*/
			CustomerMenuDB db2 = new CustomerMenuDB();
			Long id = db2.addUserChannel(po.getUserChannelName(), menu_scope, po.getChannelReader(), po.getChannelReadOrg(), 
					po.getChannelReadGroup(), po.getUserchannelIssueId()+"", po.getUserchannelIssueOrgId()+"", result+"",leftURL, rightURL, po.getDomainId()+"", "user");
			//添加模块首页分类数据
			PortalBD portal= new PortalBD();
			try {
				// The id of the new menu entry is used as the portal category key.
				portal.savePortalType(id+"", po.getUserChannelName());
			} catch (Exception e) {
				// A portal failure is only logged, so the audit entry and the success reply still
				// follow.
				logger.debug("--------保存模块首页分类失败--------");
				e.printStackTrace();
			}
			//保存日志
			LogBD logBD = new LogBD();
			Date startDate = new Date();
			String moduleCode = "system_userchannel";//模块编码
			String userName = session.getAttribute("userName").toString();
			String orgName =  session.getAttribute("orgName").toString();
			String modulePOId = "";
			// save passes "1" as the operation code; update passes "2" and delete passes "3".
			logBD.log(userId, userName, orgName, moduleCode, modulePOId,
					startDate, startDate, "1", po.getUserChannelName(), request
							.getRemoteAddr(), domainId);
			printResult("success");
		}
		return null;
	}
	
	/*
	 * 加载自定义信息频道修改页面
	 */
	public String load(){
		ChannelBD db = new ChannelBD();
		po = db.getUserChannel(id);
		// Null pieces become empty so the joined string can be sent back unchanged to update.
		userOrgGroup = (po.getChannelReader() != null?po.getChannelReader():"") + 
						(po.getChannelReadOrg() != null?po.getChannelReadOrg():"") +
						(po.getChannelReadGroup() != null?po.getChannelReadGroup():"");
		return "load";
	}
	
	/*
	 * 保存自定义信息频道修改
	 */
	public String update()throws Exception{		
		
		if(!checkOperateRights()){
			return "noright";
		}
		ChannelBD db = new ChannelBD();
		// Unlike save, update reads the bound field rather than the request parameter, and it
		// leaves channelReadName as submitted.
		if(userOrgGroup != null && !"".equals(userOrgGroup)){
			ConversionString cs = new ConversionString(userOrgGroup);
			String userIds = cs.getUserString();
			String orgIds = cs.getOrgString();
			String groupIds = cs.getGroupString();
			
			po.setChannelReader(userIds);//人员ids
			po.setChannelReadOrg(orgIds);//部门ids
			po.setChannelReadGroup(groupIds);//组ids
		}
		db.updateUserChannel(po);	
		
		String menu_scope = "";
		if(po.getChannelReadName() != null && !po.getChannelReadName().equals(""))
			menu_scope = po.getChannelReadName()+"-"+po.getChannelReader()+po.getChannelReadOrg()+po.getChannelReadGroup();
		
		/*修改自定义菜单数据*/
		CustomerMenuDB db1 = new CustomerMenuDB();
		db1.updateUserChannel(po.getUserChannelId()+"", po.getUserChannelName(), menu_scope, po.getChannelReader(), 
				po.getChannelReadOrg(), po.getChannelReadGroup(), "user");
		//修改模块首页分类数据
		String custmenuId= db.getCustMenuId((po.getUserChannelId()+""), "user");
		PortalBD portal= new PortalBD();
		try {
			portal.savePortalType(custmenuId+"", po.getUserChannelName());
		} catch (Exception e) {
			logger.debug("--------保存模块首页分类失败--------");
			e.printStackTrace();
		}
		//保存日志
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName =  session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		LogBD logBD = new LogBD();
		Date startDate = new Date();
		String moduleCode = "system_userchannel";//模块编码
		logBD.log(userId, userName, orgName, moduleCode, "",
				startDate, startDate, "2", po.getUserChannelName(), request
						.getRemoteAddr(), domainId);
		printResult("success");
		return null;
	}
	

	
	/*
	 * 删除自定义信息频道
	 */
	public String delete()throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		ChannelBD db = new ChannelBD();
		//1、获取日志需要保存的 名称字段
		String userChannelName = db.getUserChannelName(id);
		//2、删除自定义频道要同步删除模块首页的分类数据
		String custmenuId= db.getCustMenuId(id+"", "user");
		//3、删除自定义频道的数据。		
		if(db.deleteUserChannel(id)){
			PortalBD portal= new PortalBD();
			portal.deletePortalType(custmenuId);
			//删除成功，保存日志
			HttpSession session = request.getSession(true);
			
			LogBD logBD = new LogBD();			
			Date startDate = new Date();
			String moduleCode = "system_userchannel";//模块编码			
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			String orgName =  session.getAttribute("orgName").toString();
			String domainId = CommonUtils.getSessionDomainId(request).toString();
			
			logBD.log(userId, userName, orgName, moduleCode, "",
					startDate, startDate, "3", userChannelName, request
							.getRemoteAddr(), domainId);
			printResult("success");
		}else{//删除失败，其下有分类
			printResult("因为包含分类，删除失败！请先删除其下的分类！");
		}
		return null;
	}

	
	
}
