/*
 * Backs the admin screens for login page settings and the login step for instant-message and
 * WeChat-style entry. Every admin action first calls checkOperateRights, which reads the session's
 * sysManager flag. Request parameters fill id, setName and loginPagePO before an action runs.
 * List, save, modify, delete, enable, disable and copy write their answer straight to the response
 * through printResult and return null. msLoginPage validates the user through LogonBD and copies
 * the returned user map into the session, which later pages read.
 */
package com.cytenia.org.basedata.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.Constants;
import com.cytenia.common.util.MD5;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.org.basedata.bd.LoginPageSetBD;
import com.cytenia.org.basedata.po.LoginPageSetPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 登录页面设置
 *
 */
public class LoginPageSetAction  extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LoginPageSetAction.class.getName());
	public static final String MODULE_CODE = "LoginPageSetAction";
	/**
	 * Skin stored in the session by msLoginPage when the logon result carries no skin.
	 */
	public static final String SKIN = Constants.DEFAULT_THEME_SKIN;  //默认皮肤
	//角色权限判定编码
	private static final String SYS_MANAGE_RIGHT = "00*01*01"; //系统管理员 权限的判定
	/**
	 * Holds one record id, or a comma-separated list of ids for copyLoginPage.
	 */
	private String id;       //系统号
	/**
	 * Optional name filter for loginPageList, matched as a substring.
	 */
	private String setName;
    private String status;
    /**
     * Bound from the form for saveLoginPage and modifyLoginPage, and filled by loadLoginPage for
     * its view.
     */
    private LoginPageSetPO loginPagePO;
	
	/**
	 * 初始化登录页面设置
	 *
	 * @return struts result
	 * @throws Exception
	 * 
	 */
	public String initlist() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		
		return "initlist";
	}

	/**
	 *
	 * 查询
	 *
	 * @return struts result
	 * @throws Exception
	 */
	public String loginPageList() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		
		logger.debug("查询列表开始");

		// Both toString calls below throw when the session lacks userId or orgId, so listing needs
		// a logged-in session.
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);

		// With no startPage parameter, page 0 is requested; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 0;
    	if( request.getParameter("startPage")!=null )
    		currentPage = Integer.parseInt( request.getParameter("startPage")) ;

    	String viewSQL = "po.id, po.setuse, po.setName, po.loginPic, po.mainPic, po.broadPic";
		String fromSQL = "com.cytenia.org.basedata.po.LoginPageSetPO po";
		// Rows are limited to the domain stored in the session.
		String whereSQL = "where po.domainId=" + domainId;
		
		logger.debug("setName:"+setName);

		Map varMap = new HashMap<String, String>();
		if( !CommonUtils.isEmpty(setName) )
		{
			whereSQL += " and po.setName like :setName ";
			// The filter is bound as a named parameter with wildcards on both sides, e.g. setName
			// "blue" becomes "%blue%" and matches "dark blue 2".
			varMap.put("setName", "%" + setName + "%");
		}

		String orderBy = " order by ";
		// setuse holds "1" for enabled and "0" for disabled, so enabled settings sort first, then
		// the newest id first within each group.
		orderBy += "po.setuse desc, po.id desc";
		
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// Column names must keep the same order as viewSQL, since each Object[] row is mapped by
		// position.
		String[] arr = new String[] { "id", "setuse", "setName", "loginPic", "mainPic", "broadPic" };
		JacksonUtil util = new JacksonUtil();
		
		String json =  util.writeArrayJSON(arr,list,"id",MODULE_CODE);
		// Wraps the rows with the paging totals, e.g. 3 pages and 42 records give
		// {pager:{pageCount:3,recordCount:42},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		
		printResult("success", json);
		
		logger.debug("查询列表结束");
		// Null tells the framework not to render a view, because the JSON has already been
		// written.
		return null;
	}
	
	/**
	 * 跳转到新增界面
	 */
	public String addLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		return "addLoginPage";
	}
	
	/**
	 * 加载登录页面设置
	 */
	public String loadLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		
		LoginPageSetBD logBD = new LoginPageSetBD();
		LoginPageSetPO po = logBD.loadLoginPageSet(id);
		setLoginPagePO(po);
		return "loadLoginPage";
	}

	/**
	 * 保存登录页面设置
	 */
	public String saveLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
	
		// New settings are always stored disabled; recoverLoginPage must be called to switch one
		// on.
		loginPagePO.setSetuse("0");
		loginPagePO.setDomainId(domainId);
		
		LoginPageSetBD logBD = new LoginPageSetBD();
		Long ret = logBD.saveLoginPageSet(loginPagePO);
		// The business layer returns -1 on failure, and then nothing is printed, so the client
		// never receives "success".
		if (ret!=-1l) printResult("success");

		return null;
	}
	
	/**
	 * 修改登录页面设置
	 */
	public String modifyLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		LoginPageSetBD logBD = new LoginPageSetBD();
		// loginPagePO must have been bound from the request, or this line throws; the numeric id
		// is passed as a string.
		boolean ret = logBD.updateLoginPageSet(loginPagePO.getId()+"", loginPagePO.getSetName(), loginPagePO.getLoginPicName(), loginPagePO.getLoginPic(),
				loginPagePO.getMainPicName(), loginPagePO.getMainPic(), loginPagePO.getBroadPicName(), loginPagePO.getBroadPic(), loginPagePO.getQrcodeStatus());
		if (ret) printResult("success");

		return null;
	}

	/**
	 *
	 * 删除记录
	 *
	 * @return struts result
	 * @throws Exception
	 */
	public String deleteLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		
		if( !CommonUtils.isEmpty(id) )
		{
			LoginPageSetBD logBD = new LoginPageSetBD();
			// Nothing is written when id is empty or the delete returns false.
			boolean ret = logBD.deleteLoginPageSet(id);
			if (ret) printResult("success");
		}
		return null;
	}
	
	/**
	 *
	 * 批量删除
	 *
	 * @return struts result
	 * @throws Exception
	 */
	public String batchDeleteLoginPage() throws Exception
	{
		return null;
	}


	/**
	 * 
	 * 停止登录页面
	 * 
	 * @throws Exception
	 */
	public String disabledLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";

		if( !CommonUtils.isEmpty(id) )
		{
			LoginPageSetBD logBD = new LoginPageSetBD();
			// "0" marks the setting as disabled, matching the setuse ordering in loginPageList.
			boolean ret = logBD.useLoginPageSet(id,"0"); //禁用
			if (ret) printResult("success");
		}
		return null;
	}
	
	/**
	 * 
	 * 恢复
	 * 
	 * @throws Exception
	 */
	public String recoverLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		if( !CommonUtils.isEmpty(id) )
		{
			LoginPageSetBD logBD = new LoginPageSetBD();
			// "1" marks the setting as enabled.
			boolean ret = logBD.useLoginPageSet(id,"1");//启用
			if (ret) printResult("success");
		}
		return null;
	}
	
		
	/**
	 * 复制登录页面
	 */
	public String copyLoginPage() throws Exception
	{
		if( !checkOperateRights() ) return "noright";
		if( !CommonUtils.isEmpty(id) )
		{
			LoginPageSetBD logBD = new LoginPageSetBD();
			
			// Each id is copied separately, e.g. "12,15" copies record 12 and then record 15;
			// "success" is printed once after the loop, without checking each copy.
			String[] idss = id.split( "," );
			for (int i=0;i< idss.length ;i++)
			{
				logBD.copyLoginPageSet(idss[i]);
			}	
	        printResult( "success" );
		}
		return null;
	}
	
	/**
	 * 预览登录页面
	 *
	 * @throws Exception
	 */
	public String previewLoginPage() throws Exception
	{
		// The raw id parameter is handed to the preview view as previewId.
		request.setAttribute("previewId",request.getParameter("id"));
		return "previewLoginPage";
	}
	
	/**
	 * Logs a user in from a login request and fills the session with the user's identity and
	 * organisation values. A logon is attempted only when the RealtimeMsgLogin parameter is
	 * present; without it userInfo stays empty and no identity is stored.
	 */
	public String msLoginPage() throws Exception
   	{
		logger.debug("进入msLoginPage start：");

		HttpSession session = request.getSession(true);

		String userAccount = request.getParameter("userName");
		String userPassword = request.getParameter("userPassword");
		String domainAccount = request.getParameter("domainAccount");

		logger.debug("=========msLoginPage===userAccounts:"+userAccount);
		// The userName parameter must be present, because URLDecoder.decode throws on null.
		userAccount = URLDecoder.decode(userAccount,"utf-8");
		logger.debug("=========msLoginPage===userAccounts:"+userAccount);

		if (CommonUtils.isEmpty(domainAccount)) { //为空表示不是多域
			// A blank domainAccount is replaced by the value read from SysSetupReader.
			domainAccount = SysSetupReader.getInstance().isMultiDomain();
		}
		String userIP = CommonUtils.getIpAddr(request);
		HashMap userInfo  = new HashMap(10,1); //用户信息
		LoginPageSetBD lpsbd = new LoginPageSetBD();
		LogonBD logonBD = null;
		String RealtimeMsgLogin = request.getParameter("RealtimeMsgLogin");
		// Keeps the submitted password, because userPassword may be replaced by checkTmpPassword
		// below, and delTmpPassword needs the original value.
		String tempUserPassword = userPassword;
		String weixinSecret = "";
		boolean isWeixinSecret = false;
		weixinSecret = request.getParameter("weixinSecret");
		if(RealtimeMsgLogin != null){
			String userAccountMD5 = new MD5().toMD5(userAccount);
			// If weixinSecret equals the MD5 of the decoded account, the submitted password is
			// used with logon mode "0". Otherwise the password is first passed through
			// checkTmpPassword with the RealtimeMsgLogin value, and mode "9" is used.
			if((!CommonUtils.isEmpty(weixinSecret)) && userAccountMD5.equals(weixinSecret))
			{
				isWeixinSecret = true;
				logger.debug("--weixinSecret--");
				logonBD = new LogonBD();
				userInfo = logonBD.logon(userAccount, userPassword, userIP, domainAccount, "0");
			}else{
				userPassword = lpsbd.checkTmpPassword(userPassword, RealtimeMsgLogin);
				logonBD = new LogonBD();
				userInfo = logonBD.logon(userAccount, userPassword, userIP, domainAccount, "9");
			}

		}

		// Stored whether or not the logon succeeded, and after any replacement by
		// checkTmpPassword.
		session.setAttribute("userPassword",userPassword);

		// A userName in the result is what marks a successful logon.
		if(userInfo.get("userName")!=null) {
			logger.debug("=========userInfo=="+userInfo.get("domainId"));
			session.setAttribute("domainId", userInfo.get("domainId"));
			// A userAccount in the result selects the special-account branch, which uses fixed
			// organisation values of "0" or "".
			if(userInfo.get("userAccount")!=null) { //特殊用户
				logger.debug("=========userAccount==不为空："+userInfo.get("userAccount"));

				session.setAttribute("userName","系统管理员");
				session.setAttribute("orgName", "");
				session.setAttribute("orgId", "0");
				session.setAttribute("orgIdString", "");
				//设置当前用户的范围为0
				session.setAttribute("browseRange", "0");
				String sysAcc = userInfo.get("userAccount").toString();
				// Only "admin" and "security" get userId and userAccount set here; any other
				// special account leaves both unset in the session.
				if(sysAcc.equals("admin")){
					session.setAttribute("userId", "0");
					session.setAttribute("userAccount", "admin");
				}else if(sysAcc.equals("security")){//保密员
					session.setAttribute("userId", userInfo.get("userId"));
					session.setAttribute("userAccount", "security");
				}

				session.setAttribute("sysManager", "1");
				session.setAttribute("skin", (userInfo.get("skin")== null? SKIN : userInfo.get("skin"))); //设置用户皮肤
				session.setAttribute("rootCorpId", "0"); //设置部门ID -- 用户主页调用
				session.setAttribute("corpId", "0");//设置单位
				session.setAttribute("departId", "0");//设置部门
				session.setAttribute("orgEnglishName", (userInfo.get("orgEnglishName")== null? "" : userInfo.get("orgEnglishName")));//设置部门或单位英文名称
				session.setAttribute("empNumber", (userInfo.get("empNumber")== null? "" : userInfo.get("empNumber")));
				session.setAttribute("empBusinessPhone", (userInfo.get("empBusinessPhone")== null? "" : userInfo.get("empBusinessPhone")));
				session.setAttribute("orgSelfName", (userInfo.get("orgSelfName")== null? "" : userInfo.get("orgSelfName")));
				session.setAttribute("empIdCard", (userInfo.get("empIdCard")== null? "" : userInfo.get("empIdCard")));
				//设置每页显示数
				MyInfoBD myInfoBD = new MyInfoBD();
				// The page size for this branch is always loaded for user id "0".
				String userPageSize = myInfoBD.loadUserPageSize("0");
				// Falls back to 15 rows when the stored size is null, empty or the literal text
				// "null".
				session.setAttribute("userPageSize", (userPageSize == null || "".equals(userPageSize) || "null".equals(userPageSize) ? "15": userPageSize));
			}else {
				 logger.debug("=========userAccount==为空：");

				session.setAttribute("userName",userInfo.get("userName"));
				 logger.debug("=========userName==为空："+userInfo.get("userName"));
				session.setAttribute("userId", userInfo.get("userId"));
				session.setAttribute("orgName", userInfo.get("orgName"));
				session.setAttribute("orgId", userInfo.get("orgId"));
				session.setAttribute("orgIdString", userInfo.get("orgIdString"));
				session.setAttribute("skin",(userInfo.get("skin")== null? SKIN : userInfo.get("skin"))); //设置用户皮肤
				session.setAttribute("rootCorpId", userInfo.get("rootCorpId")); //设置部门ID -- 用户主页调用
				session.setAttribute("corpId", userInfo.get("corpId"));//设置单位
				session.setAttribute("departId", userInfo.get("departId"));//设置部门
				session.setAttribute("orgEnglishName", (userInfo.get("orgEnglishName")== null? "" : userInfo.get("orgEnglishName")));//设置部门或单位英文名称
				session.setAttribute("empNumber", (userInfo.get("empNumber")== null? "" : userInfo.get("empNumber")));
				session.setAttribute("empBusinessPhone", (userInfo.get("empBusinessPhone")== null? "" : userInfo.get("empBusinessPhone")));
				session.setAttribute("orgSelfName", (userInfo.get("orgSelfName")== null? "" : userInfo.get("orgSelfName")));
				session.setAttribute("empIdCard", (userInfo.get("empIdCard")== null? "" : userInfo.get("empIdCard")));
				//未设置浏览范围时默认为0
				if(userInfo.get("browseRange") == null){
					session.setAttribute("browseRange", "0");
				}else{
					session.setAttribute("browseRange", userInfo.get("browseRange"));
				}

				// Stores the account as decoded from the request, not a value from the logon
				// result.
				session.setAttribute("userAccount", userAccount);
				session.setAttribute("sysManager", userInfo.get("sysManager"));

				if(userInfo.get("userSimpleName") != null){
					session.setAttribute("userSimpleName", userInfo.get("userSimpleName"));
				}else{
					session.setAttribute("userSimpleName", "");
				}

				if(userInfo.get("orgSerial") != null){
					session.setAttribute("orgSerial", userInfo.get("orgSerial"));
				}else{
					session.setAttribute("orgSerial", "");
				}

				if(userInfo.get("orgSimpleName") != null){
					session.setAttribute("orgSimpleName", userInfo.get("orgSimpleName"));
				}else{
					session.setAttribute("orgSimpleName", "");
				}

				session.setAttribute("dutyName", (userInfo.get("dutyName") == null ? "" : userInfo.get("dutyName")));
				// dutyLevel and imID default to "0", and the text fields default to "".
				session.setAttribute("dutyLevel", (userInfo.get("dutyLevel") == null ? "0" : userInfo.get("dutyLevel")));
				//即时通讯ID
				session.setAttribute("imID", (userInfo.get("imID") == null ? "0" : userInfo.get("imID").toString()) );
				//设置每页显示数
				MyInfoBD myInfoBD = new MyInfoBD();
				String userPageSize = myInfoBD.loadUserPageSize(userInfo.get("userId")+"");
				session.setAttribute("userPageSize", (userPageSize == null || "".equals(userPageSize) || "null".equals(userPageSize) ? "15": userPageSize));
			}
			//设置语言版本信息
			LocaleUtils.setLocale("zh_CN", request);
			// The temporary password is removed only after a successful logon, using the original
			// submitted value.
			lpsbd.delTmpPassword(tempUserPassword,RealtimeMsgLogin);
		}
		logger.debug("=========userInfo==为空");
		logger.debug("进入msLoginPage end：");
		//微信登录后跳转到指定页面
		if(isWeixinSecret)
		{
			String _toLink = request.getParameter("toLink");
			logger.debug("_toLink:"+_toLink);
			String and = "";
			// The marker is joined with "&" only when toLink already has a query string. For
			// example, toLink "/app/a.jsp?x=1" with root path "/app" forwards to
			// "a.jsp?x=1&sourceType=weixin".
			if(_toLink.indexOf("?")!=-1)
				and = "&";
			String rootPath = PropertiesUtil.getInstance().getRootPath();
			rootPath += "/";
			// Removes the root path prefix so the dispatcher receives a path relative to the
			// application.
			if(_toLink.startsWith(rootPath))
			{
				_toLink = _toLink.substring(rootPath.length());
			}
			logger.debug("_toLink:"+_toLink);
			session.setAttribute("weixinpush", "1");
			request.getRequestDispatcher(_toLink+and+"sourceType=weixin").forward(request, response);
			return null;
		}
		return "msLoginPage";
   	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LoginPageSetPO getLoginPagePO() {
		return loginPagePO;
	}

	public void setLoginPagePO(LoginPageSetPO loginPagePO) {
		this.loginPagePO = loginPagePO;
	}

	
	/**
	 * Prints "true" when getLoginPageSetBySetName reports at least one match for the name,
	 * otherwise "false".
	 */
	public String getLoginPageSetBySetName() throws Exception
	{
		String setNameStr = request.getParameter("setName");
		String id = request.getParameter("id");
		// Re-decodes the name as UTF-8 from ISO-8859-1 bytes, for parameters decoded with
		// ISO-8859-1. A missing setName parameter throws here.
		setNameStr = new String(setNameStr.getBytes("ISO-8859-1"),"UTF-8"); 
		LoginPageSetBD logBD = new LoginPageSetBD();
		long idlong = -1;
		// An absent or empty id passes -1 to the lookup; a non-numeric id throws
		// NumberFormatException.
		if(id == null || "".equals(id)){
            
        }else{
        	idlong = Long.parseLong(id);
        }
		int count =  logBD.getLoginPageSetBySetName(setNameStr,idlong);
		
		if(count > 0){
			printResult("true");
		}else{
			printResult("false");
		}
		return null;
	}
	
	
	/**
	 * 判断是否有操作权限
	 *
	 * @throws Exception
	 */
	@Override
	public boolean checkOperateRights() throws Exception
	{
		HttpSession session = request.getSession(true);

		// getSession(true) never returns null, so the session branch always runs; a missing
		// attribute becomes "".
		String sysManager = session != null ? (session.getAttribute("sysManager") == null?"":session.getAttribute("sysManager"))+"" : "";
		boolean sysRole = false;
		boolean userRole = false;

		// Grants rights when the flag text contains "1" anywhere, e.g. "1" or "01"; every other
		// path returns false.
		if(sysManager.indexOf("1") >= 0)
		{
			sysRole = true;
			userRole = true;
			return true;
		}
		if(sysRole || userRole)
			return false;
		else
			return false;
	}

}
