/*
 * Serves the personal external-mailbox pages: it manages a user's mail account settings, fetches
 * mail from those accounts, and lists, views, marks and deletes the fetched messages. Each public
 * method reads its inputs from the inherited request. It either returns a view name or writes a
 * reply through printResult/printJsonResult and returns null. Any handler that takes a record id
 * first calls isOwnMailRecord, which matches the id against the session user. Saving a setting
 * runs a duplicate-address check and then a live receive/send server check through checkEmail.
 * Only after both pass does it call the InternetMailBD insert or update.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InternetMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class InternetMailAction extends BaseActionSupport{
	
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(InternetMailAction.class.getName());
	
	
	
	/**
	 * These two flags tell commonSaveInternaetMailSet which duplicate-address rule to apply; they
	 * do not decide between insert and update.
	 */
	private static final int INTERNETMAILSET_TYPE_SAVE = 1;
	
	private static final int INTERNETMAILSET_TYPE_UPDATE = 2;
	
	
	/**
	 * Reads the "ids" parameter, unlike delBatchEmails, which reads "id". A failure in the delete
	 * is printed and swallowed, so the client always receives success.
	 */
	public String delBatchInternetMail() throws Exception{
		String ids=request.getParameter("ids");
	
		// The literal string "null" is treated the same as a missing parameter.
		if(ids!=null && !"null".equals(ids)){
			try {
				new InternetMailBD().delInternetMail(ids,request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	
		}
		
		printResult("success");
		return null;
	}
	
	//获取外部邮箱设置页
	public String internetMailSetList() {
		
		if (WhirCoreModuleManager.getModuleRight("innermail")) {

			return "internetmailSetList";
		} else {
			return "nomoduleright";
		}
		
	}
	//外部邮箱设置列表
	public String getInternetMailSetList() throws Exception{
		// Pages start at 1 here. A non-numeric startPage makes parseInt throw.
		String userId = CommonUtils.getSessionUserId(request).toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage=1;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage")); 
		}
		String viewSql ="PO.id,PO.mailaddr,PO.pop3addr,PO.pop3port,PO.smtpaddr,PO.smtpport,PO.loginAccount,PO.loginpwd,PO.smtpauth,PO.mailsize,PO.defaultmail,PO.displayName";
		String fromSql = " from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailSetPO PO ";
		
		String whereSql = " where PO.empid= "+userId;
		
		String order=" ";
		
		Map<String,String> varMap=new HashMap<String,String>();

		// The query is given as separate select, from, where and order pieces. varMap stays empty
		// because this where clause has no named parameters.
		Page page = PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		JacksonUtil util = new JacksonUtil();
		// The twelve names here match the twelve columns in viewSql, one for one and in the same
		// order.
		String fields[] = { "id","mailaddr","pop3addr","pop3port","smtpaddr","smtpport","loginAccount","loginpwd","smtpauth","mailsize","defaultmail","displayName" };
		
		String json = util.writeArrayJSON(fields, list);
		// Wraps the rows in a pager object; for example, 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug(json);
		return null;
	}
	
	//转到外部邮箱设置新增页面
	public String addInternetMailSet(){
		
		return "InternetMailSetAdd";
	}
	
	//保存外部邮箱设置新增
	public String saveInternetMailSet() throws Exception{
		return commonSaveInternaetMailSet(InternetMailAction.INTERNETMAILSET_TYPE_SAVE);
	}
	
	//新增和修改都要校验方法
	private String commonSaveInternaetMailSet(int internetmailsetType) throws Exception {
		
		String displayname=request.getParameter("displayname");
		String mailaddr=request.getParameter("mailaddr");
		String oldmailaddr=request.getParameter("oldmailaddr");
		String pop3addr=request.getParameter("pop3addr");
		String pop3port=request.getParameter("pop3port");
		String smtpaddr=request.getParameter("smtpaddr");
		String smtpport=request.getParameter("smtpport");
		String loginAccount=request.getParameter("loginAccount");
		String loginpwd=request.getParameter("loginpwd");
		String id = request.getParameter("id");
		
		// On save, any existing address is rejected. On update, the check runs only when mailaddr
		// differs from oldmailaddr, so keeping the same address does not collide with the record's
		// own entry.
		if(internetmailsetType==INTERNETMAILSET_TYPE_SAVE){
			if("1".equals(checkEmailAddr())){//判断邮件地址是否存在，1为已存在
				printResult("电子邮件地址已存在!");
				return null;
			}
		}else if(internetmailsetType==INTERNETMAILSET_TYPE_UPDATE){
			if(!oldmailaddr.equals(mailaddr)){//邮件地址发生变化时，判断新输入的地址是否存在
				if("1".equals(checkEmailAddr())){
					printResult("电子邮件地址已存在!");
					return null;
				}
			}
		}
		
		// The server check runs only after the duplicate check passes, and only the code "0" leads
		// to a write.
		String json=checkEmail();


if("0".equals(json)){
			InternetMailSetPO po= new InternetMailSetPO();
			po.setEmpid(CommonUtils.getSessionUserId(request));
			po.setDisplayName(displayname);
			po.setMailaddr(mailaddr);
			po.setPop3addr(pop3addr);
			po.setPop3port(pop3port);
			po.setSmtpaddr(smtpaddr);
			po.setSmtpport(smtpport);
			po.setLoginAccount(loginAccount);
			po.setLoginpwd(loginpwd);
			// Any value of defaultmail, even an empty one, sets the flag to "1". When the
			// parameter is absent, the field is left unset.
			if(request.getParameter("defaultmail")!=null){//是否设为默认
				po.setDefaultmail("1");
			}
			// A non-blank id, not internetmailsetType, is what chooses update over insert. The id
			// must belong to the session user before the update goes ahead.
			if(StringUtils.isNotBlank(id)){
				if(!isOwnMailRecord("InternetMailSetPO", "empid", id)){
					printResult("无权修改该设置!");
					return null;
				}
				po.setId(Long.valueOf(id));
				new InternetMailBD().updateInternetMailSet(po);
			}else{
				new InternetMailBD().saveInternetMailSet(po);
			}
			printResult("success");
			
		}else{
			// Only codes 1 to 6 produce a message. Any other non-zero code ends the request
			// without writing a reply.
			if("1".equals(json)){
				printResult("帐号或者密码错误!");
			}else if("2".equals(json)){
				printResult("接收服务器或者端口设置有误!");
			}else if("3".equals(json)){
				printResult("接收服务器连接失败！!");
			}else if("4".equals(json)){
				printResult("帐号或者密码错误!");
			}else if("5".equals(json)){
				printResult("发送服务器或者端口设置有误!");
			}else if("6".equals(json)){
				printResult("发送服务器连接失败!");
			}
		}
		return null;
	}
	//加载外部邮箱设置修改时页面
	public String loadInternetMailSet(){
		String id=request.getParameter("id");
		InternetMailBD internetMailBD=new InternetMailBD();
		InternetMailSetPO po = new  InternetMailSetPO();
		try {
			// If the id is not the user's, or loading fails, the edit view is given an empty or
			// default InternetMailSetPO instead of an error.
			if(isOwnMailRecord("InternetMailSetPO", "empid", id)){
				po = internetMailBD.loadInternetMailSet(new Long(id));
			}
		} catch (Exception e) {
			logger.error("获取外部邮件设置出错:"+e);
			e.printStackTrace();
		}
		request.setAttribute("internetMailSetPO", po);
		return "InternetMailSetModi";
	}
	//修改外部邮箱设置
	public String updInternetMailSet() throws Exception{
		return commonSaveInternaetMailSet(InternetMailAction.INTERNETMAILSET_TYPE_UPDATE);
		
	}
	//批量删除外部邮箱设置
	public String delBatchInternetMailSet() throws Exception{
		// The raw value is passed as-is to the BD, which splits and deletes the records.
		String ids=request.getParameter("id");
		if(ids!=null && !"null".equals(ids)){
			InternetMailBD internetMailBD=new InternetMailBD();
			internetMailBD.delInternetMailSet(ids,request);
		}
		printResult("success");
		return null;
	}
	
	//判断记录是否属于当前用户
	private boolean isOwnMailRecord(String poName, String empField, String id) throws Exception {
		// poName and empField are joined into the HQL text, so callers pass fixed names. id and
		// empId are bound as named parameters.
		String hql = "select PO.id from com.cytenia.ezoffice.personalwork.innermailbox.po." + poName + " PO where PO.id=:id and PO."
				+ empField + "=:empId";
		Map varMap = new HashMap();
		// Long.valueOf throws NumberFormatException for a missing or non-numeric id, and this
		// propagates to the caller.
		varMap.put("id", Long.valueOf(id));
		varMap.put("empId", CommonUtils.getSessionUserId(request));
		List list = new Dbutil().getDataListByHQL(hql, varMap);
		// True when at least one row has both this id and the session user's id in the owner
		// field.
		return list != null && !list.isEmpty();
	}
	
	//检查邮箱是否可以连接成功
	public String checkEmail() throws Exception{
		String pop3addr=request.getParameter("pop3addr");
		String pop3port=request.getParameter("pop3port");
		String smtpaddr=request.getParameter("smtpaddr");
		String smtpport=request.getParameter("smtpport");
		String loginAccount=request.getParameter("loginAccount");
		String loginpwd=request.getParameter("loginpwd");
		String json="";
		// The send server is checked only if the receive check returns 0, so the first failure
		// wins. For example, rec=2 gives "2"; rec=0 with sen=5 gives "5"; both 0 gives "0".
		int rec=new InternetMailBD().checkRecServer(pop3addr, pop3port, loginAccount, loginpwd);
		if(rec == 0){
			int sen=new InternetMailBD().checkSendServer(smtpaddr, smtpport, loginAccount, loginpwd);
			json=String.valueOf(sen);
		}else{
			json=String.valueOf(rec);
		}
		return json;
	}
	
	//校验邮件地址是否存在
	public String checkEmailAddr() throws Exception{
		String mailaddr=request.getParameter("mailaddr");
		// The BD result is turned into a string; commonSaveInternaetMailSet treats "1" as meaning
		// the address is already stored.
		String json=String.valueOf(new InternetMailBD().checkEmailAddr(mailaddr));
		return json;
	}
	
	//前往一封封外部邮箱的一览页列表
	public String internetmailList() {
		
		return "internetmailList";
	}
	public String getInternetMailList() throws Exception{
		String userId =  CommonUtils.getSessionUserId(request)+"";
		String domainId =  CommonUtils.getSessionDomainId(request)+"";
		String emailaddr=request.getParameter("emailaddr");
		int pageSize = CommonUtils.getUserPageSize(request);
		
		String orderByFieldName=request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"): "";
		String orderByType=request.getParameter("orderByType") != null ? request.getParameter("orderByType"): "";
		// Pages start at 0 here, unlike the settings list, which starts at 1.
		int currentPage=0;
		if(request.getParameter("startPage")!=null){
			currentPage = Integer.parseInt(request.getParameter("startPage")); 
		}
		
		Map varMap=new HashMap();
		String viewSql =" PO.id,PO.MAILPOSTERNAME,PO.MAILPOSTER,PO.MAILTOName,PO.MAILTO,PO.MAILSubject,PO.receiveDate,PO.mailAccSize,PO.notRead";
		String fromSql = " com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO PO ";
		
		// The user and domain come from the session. The mailbox address comes from the request
		// and is bound as :emailaddr.
		String whereSql = " where PO.empId= "+userId +" and PO.DOMAINID="+domainId+" and PO.mailaddr= :emailaddr ";
		
		varMap.put("emailaddr", emailaddr);
		
		String order=" order by PO.receiveDate desc ";
		
		//排序字段只允许普通字段名，排序方式只允许asc/desc
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))){
			order=" order by PO."+orderByFieldName+" "+orderByType;
		}
		
		System.out.println("sql:select "+viewSql+fromSql+whereSql+order);
		Page page=PageFactory.getHibernatePage(viewSql, fromSql, whereSql, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// The nine names pair in order with the nine columns of viewSql, even where their case
		// differs.
		String fields[] = { "id","MAILPOSTERNAME","mailposter","mailtoname","mailto","mailsubject","receiveDate","mailAccSize","notRead" };
		
		String json = util.writeArrayJSON(fields, list);
		
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		logger.debug(json);
		return null;
	}
	
	//接取邮件
	public String receiveEMail() throws Exception{
		String emailid= request.getParameter("emailid");
		// emailid is a settings-record id. If it is not the user's, the method returns with no
		// reply at all.
		if(!isOwnMailRecord("InternetMailSetPO", "empid", emailid)){
			return null;
		}
		String uploadFolder=(request.getRealPath("/upload/internetmail/"));
		Long userId =  CommonUtils.getSessionUserId(request);
		Long domainId =  CommonUtils.getSessionDomainId(request);
		
		String absolutePath=request.getRealPath("/");
		Map ftpMap = new HashMap();
		// FTP upload settings are looked up only for domains set to use FTP; otherwise the BD
		// receives an empty map.
		if(CommonUtils.isFtpUpload(domainId+"")){
			ftpMap=ConfigReader.getUploadMap(request.getRemoteAddr(),domainId.toString());
		}
		
		String json="";
		// The BD fetches the mail and stores it, using the upload folder and ftpMap for
		// attachments. The client always gets an empty JSON string back.
		new InternetMailBD().saveMailsFromEmail(emailid,uploadFolder,domainId,userId,absolutePath,ftpMap);
		printJsonResult(json);
		return null;
	}
	/**
	 * Unlike delBatchInternetMail, exceptions from the delete propagate here instead of being
	 * swallowed.
	 */
	public String delBatchEmails() throws Exception{
		String ids=request.getParameter("id");

		if(ids!=null && !"null".equals(ids)){
			InternetMailBD internetMailBD=new InternetMailBD();
			internetMailBD.delInternetMail(ids,request);
		}
		printResult("success");
		return null;
	}
	
	public String markemailRead() throws Exception {
		String ids = request.getParameter("id");
		
		if (ids != null && !"null".equals(ids)) {
			InternetMailBD internetMailBD = new InternetMailBD();
			// The flag "0" marks messages read and "1" marks them unread; markemailUnRead passes
			// "1".
			internetMailBD.markemailRead(ids,"0");
		}
		printResult("success");
		return null;
	}
	public String markemailUnRead() throws Exception {
		String ids = request.getParameter("id");
		
		if (ids != null && !"null".equals(ids)) {
			InternetMailBD internetMailBD = new InternetMailBD();
			internetMailBD.markemailRead(ids,"1");
		}
		printResult("success");
		return null;
	}
	
	//查看邮件详细内容
	public String viewMail() throws Exception{
		String id=request.getParameter("id");
		
		// A message the user does not own is shown as an empty InternetMailPO in the same view.
		if(!isOwnMailRecord("InternetMailPO", "empId", id)){
			request.setAttribute("internetMailPO", new InternetMailPO());
			return "InternetMailView";
		}
		InternetMailPO po = new InternetMailBD().loadInternetMail(new Long(id));
		request.setAttribute("internetMailPO", po);
		
		// The message is marked read after it is loaded, so the PO shown still carries its earlier
		// read state.
		new InternetMailBD().markemailRead(id, "0");
		return "InternetMailView";
	}
	//前往下一封
	public String goNextMail() throws Exception{
		String userId =  CommonUtils.getSessionUserId(request)+"";
		String domainId =  CommonUtils.getSessionDomainId(request)+"";
		
		Dbutil dbutil=new Dbutil();
		String index = request.getParameter("index");
		String emailaddr=request.getParameter("emailaddr");
		String PageSql="";
		Map varMap=new HashMap();
		String orderByFieldName=request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName"): "";
		String orderByType=request.getParameter("orderByType") != null ? request.getParameter("orderByType"): "";
		
		PageSql = "select PO.id from com.cytenia.ezoffice.personalwork.innermailbox.po.InternetMailPO PO " +
				" where PO.empId= "+userId +" and PO.DOMAINID="+domainId+" and PO.mailaddr= :emailaddr ";
		varMap.put("emailaddr", emailaddr);
		
		String order=" order by PO.receiveDate desc ";
		
		//排序字段只允许普通字段名，排序方式只允许asc/desc
		if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))){
			order=" order by PO."+orderByFieldName+" "+orderByType;
		}
		PageSql+=order;
		Object obj = null;
		String json = "";
		if(PageSql!=null && !"null".equals(PageSql) && !"".equals(PageSql)){
			List allMailList = dbutil.getDataListByHQL(PageSql,varMap);
			if(allMailList != null){
				obj = allMailList.get(Integer.parseInt(index));
				json += "{\"id\":"+obj+", \"index\":\""+index+"\"}";
			}
			
		}
	
		printJsonResult(json);
		return null;
	}

}
