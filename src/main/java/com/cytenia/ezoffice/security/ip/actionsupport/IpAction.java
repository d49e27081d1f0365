/*
 * Handles the screens for IP access-control entries: adding, editing, deleting, batch deleting,
 * approving and paged listing. Each handler first requires the session account to be "security".
 * It then reads the user and organisation from the session, calls IPBD, and records the operation
 * through LogBD. The log uses code "1" for add, "2" for modify and approve, and "3" for delete.
 * The fields id and ipPO carry request input and view data between the setters and the handlers.
 * Handlers that return null have already written their reply through printResult, and the others
 * return a result name.
 */
package com.cytenia.ezoffice.security.ip.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.ip.bd.IPBD;
import com.cytenia.ezoffice.security.ip.po.IPPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * IP访问控制管理，含审批通过功能
 * */
public class IpAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	  /** 
	   * 定义了一个名为logger的日志记录对象
	   * */
	private static Logger logger = Logger.getLogger(IpAction.class.getName());	

	public static final String MODULE_CODE = "IpAction";
	
	/**
	 * Holds one id for loadIp and deleteIp, or a comma-separated id list for batchDelIp and
	 * passIp.
	 */
	private String id;
	/**
	 * Form object: saveIp and modifyIp read it, while addIp and loadIp fill it for the view.
	 */
	private IPPO ipPO;

	/**
	 * Shows the list page only; the rows themselves are fetched later by listIp.
	 */
	public String initList() throws Exception{
		//不满足调用权限 
		if(!checkOperateRights()){ 
			return "noright";
		}

		return "initList";		
	}

	//添加ip
	public String addIp() throws Exception{
		HttpSession session = request.getSession(true);
		
		// Appending "" turns a missing attribute into the text "null", so an absent account fails
		// the check below instead of throwing.
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		IPPO po = new IPPO();
		// Begin and end opening times both default to now, so the new form starts with a
		// zero-length window.
		po.setIpOpenBeginTime(new Date());
		po.setIpOpenEndTime(new Date());
		setIpPO(po);
		
		return "addIp";
		
	}
	

	//保存ip
	public String saveIp() throws Exception{
		
		HttpSession session = request.getSession(true);
		
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		    
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		// These session attributes must exist; toString on a missing one throws
		// NullPointerException.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();

		Date ipApplyTime = new Date();
		
		// Apply time and the confirming employee and org are stamped from the server and session,
		// not taken from the form.
		ipPO.setIpApplyTime(ipApplyTime);
		ipPO.setConfirmEmp(userId);
		ipPO.setConfirmOrg(orgId);
		ipPO.setDomainId(domainId+""); //设置所属单位
		
		IPBD ipBD = new IPBD();
		// Only a true result writes the log and the success reply; on false the request ends with
		// no output.
		boolean result = ipBD.add(ipPO);
		if (result){
			//写该员工操作日志信息
			LogBD logBD = new LogBD();
			Date date = new Date();
	   		
			String ipb=ipPO.getIpAddressBegin();
			String ipe =ipPO.getIpAddressEnd();
			if(!ipb.equals(ipe)){
				ipb+="至"+ipe;
			}

			logBD.log(userId,userName,orgName,"system_ip","系统管理",date,date,
					"1",ipb,session.getAttribute("userIP").toString(),domainId+"");			
			printResult("success");			
		}
		return null;		
	}	
	
	//读取单个
	public String loadIp() throws Exception{
		//校验权限。
		if (!judgeCallRight("IpAction","")){
			return "noright";
		}
		
		HttpSession session = request.getSession(true);
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		//如果id为空直接返回
		if (CommonUtils.isEmpty(id)){
			return null;
		}
		IPBD ipBD = new IPBD();
		// Takes the first row only, so an empty result throws IndexOutOfBoundsException. The row
		// order is: 0 end address, 1 begin address, 2 open begin, 3 open end, 4 open flag, 5
		// proposer.
		List<Object> list = ipBD.selectSingle(id);
		
		Object obj[] = (Object[]) list.get(0);	
		IPPO po = new IPPO();
		
		po.setId(Long.parseLong(id));
		po.setIpAddressBegin((String)obj[1]);
		po.setIpAddressEnd((String)obj[0]);
		request.setAttribute("ipAddressBegin", (String)obj[1]);
		request.setAttribute("ipAddressEnd", (String)obj[0]);
		// Passing through String.valueOf accepts any numeric column type before parsing. The byte
		// cast keeps only the low 8 bits, so 1 stays 1.
		po.setIpIsOpen((byte)Integer.parseInt(String.valueOf(obj[4])));
		po.setIpProposer((String)obj[5]);
		po.setIpOpenBeginTime((Date)obj[2]);
		po.setIpOpenEndTime((Date)obj[3]);
		
		setIpPO(po);
		
		// The "loadIp" result renders the edit form from ipPO and the two request attributes.
		return "loadIp";
		
	}
	
	
	
	
	//修改ip
	public String modifyIp() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		// Unlike saveIp, domainId is not set here, so it stays as submitted with the form.
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();

		Date ipApplyTime = new Date();
		
		ipPO.setIpApplyTime(ipApplyTime);
		ipPO.setConfirmEmp(userId);
		ipPO.setConfirmOrg(orgId);
		
		// The range text is built before modify and is used only for the log entry.
		String ipb=ipPO.getIpAddressBegin();
		String ipe =ipPO.getIpAddressEnd();
		if(!ipb.equals(ipe)){
			ipb+="至"+ipe;
		}
		
		IPBD ipBD = new IPBD();
		boolean result = ipBD.modify(ipPO);
		if (result){
			//写该员工操作日志信息
			LogBD logBD = new LogBD();
			Date date = new Date();

			// Code "2" marks a modification in the operation log.
			logBD.log(userId,userName,orgName,"system_ip","系统管理",date,date,
					"2",ipb,session.getAttribute("userIP").toString(),domainId+"");			
			printResult("success");			
		}
		
		return null;
	}
	
	//删除
	public String deleteIp() throws Exception{
		
		
		//校验权限。
		if (!judgeCallRight("IpAction","")){
			return "noright";
		}
		
		HttpSession session = request.getSession(true);
		
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		// The session attributes are read before the empty-id check, so a missing attribute throws
		// even when no id was given.
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		logger.debug("id:"+id);
		
		//判断输入内容是否为空
		if (CommonUtils.isEmpty(id)){
			return null;
		}
		
		IPBD ipBD = new IPBD();
		// The returned string serves as both the log content and the success flag: non-empty means
		// deleted.
		String result = ipBD.delete(id);
		
		//写该员工操作日志信息
		LogBD logBD = new LogBD();
		Date date = new Date();

		// The log is written whatever the result, even when delete returned an empty string.
		logBD.log(userId,userName,orgName,"system_ip","系统管理",date,date,
				"3",result,session.getAttribute("userIP").toString(),domainId+"");			
		if (!CommonUtils.isEmpty(result)){
			printResult("success");
		}
		
		return null;
	}
	
	
	/**
	 * 批量删除ip
	 * @return
	 * @throws Exception
	 */
	public String batchDelIp() throws Exception{
		HttpSession session = request.getSession(true);
		
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		logger.debug("id:"+id);
		
		//判断输入内容是否为空
		if (CommonUtils.isEmpty(id)){
			return null;
		}
	
		//如果最后一个字符非逗号,则补上.
		if(!id.endsWith(",")){
			id+=",";
		}
		
		IPBD ipBD = new IPBD();
		String result = ipBD.delBatch(id);
		
		//写该员工操作日志信息
		LogBD logBD = new LogBD();
		Date date = new Date();

		logBD.log(userId,userName,orgName,"system_ip","系统管理",date,date,
				"3",result,session.getAttribute("userIP").toString(),domainId+"");			
		if (!CommonUtils.isEmpty(result)){
			printResult("success");
		}
		
		
		return null;
	}
	
	
	/**
	 * 审批ip
	 * @return
	 * @throws Exception
	 */
	public String passIp() throws Exception{
		HttpSession session = request.getSession(true);
		
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		
		logger.debug("id:"+id);
		
		//判断输入内容是否为空
		if (CommonUtils.isEmpty(id)){
			return null;
		}

		//如果最后一个字符非逗号,则补上.
		if(!id.endsWith(",")){
			id+=",";
		}
		
		IPBD ipBD = new IPBD();
		// Approves every listed id; the returned text is logged with code "2", the same code
		// modifyIp uses.
		String result = ipBD.pass(id);
		
		//写该员工操作日志信息
		LogBD logBD = new LogBD();
		Date date = new Date();

		logBD.log(userId,userName,orgName,"system_ip","系统管理",date,date,
				"2",result,session.getAttribute("userIP").toString(),domainId+"");			
		if (!CommonUtils.isEmpty(result)){
			printResult("success");
		}
		
		
		return null;
	}
	
	
	
	
	//分页查询列表
	public String listIp() throws Exception{
		
		logger.debug("查询列表开始");
		
		HttpSession session = request.getSession(true);
		
		String userAccount=session.getAttribute("userAccount")+"";
		
		if(!"security".equals(userAccount)){
			return "noright";
		}
		
		Long domainId = com.cytenia.common.util.CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgIdString =  session.getAttribute("orgIdString").toString();
		int pageSize = com.cytenia.common.util.CommonUtils.getUserPageSize(request);
		//请求参数
		int startPage = 0;
		// startPage defaults to 0 when the parameter is absent; a non-numeric value throws
		// NumberFormatException.
		if(request.getParameter("startPage")!=null) {
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		//查询字段
		String viewSQL = "po.id,po.ipAddressBegin,po.ipAddressEnd,po.ipOpenBeginTime,po.ipOpenEndTime,po.ipIsOpen," +
		"po.ipProposer,po.ipApplyTime"; 
		String fromSQL = "com.cytenia.ezoffice.security.ip.po.IPPO po";
		String whereSQL ="where po.domainId="+domainId;
		// Users who are not system managers see only the entries they confirmed. The sysManager
		// attribute must be present, or toString throws.
		if(!"1".equals(session.getAttribute("sysManager").toString())) { //非管理员状态
			whereSQL += " and po.confirmEmp="+userId;
		}		
		
		Map<Object,Object> whereArg = new HashMap();	//查询条件
		
		String orderBY = " order by ";
		//排序字段 begin
		orderBY+="po.id desc";
		//排序字段 end
		
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBY);			
		page.setPageSize(pageSize);
		// The page size comes from the user's setting; startPage selects the page to fetch.
		page.setCurrentPage(startPage);				
		
		List listResult = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		String currentPageColumn = "id";
		String module = "IpAction";
		String[] columns = new String[]{"id","ipAddressBegin","ipAddressEnd",
				"ipOpenBeginTime","ipOpenEndTime",
				"ipIsOpen","ipProposer","ipApplyTime"};
		
		List src = listResult;
		JacksonUtil jacksonUtil = new JacksonUtil();		
		String jsonStr = jacksonUtil.writeArrayJSON(columns, src, currentPageColumn,module);			
		// Wraps the rows with paging totals, e.g. 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		jsonStr = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+jsonStr+"}";
		
		printResult("success",jsonStr);
		logger.debug("查询列表结束");
		return null;
		
	}

	/**
	 * 判断是否有安全管理权限
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean checkOperateRights() throws Exception{
		
		HttpSession session = request.getSession(true);
		// Returns true only for the account "security", and the handlers in this class repeat the
		// same test inline.
		String userAccount = (session != null)? session.getAttribute("userAccount")+"":"";
		if("security".equals(userAccount)){
			return true;
		}
		return false;
		
	}
	
	
	
	
	
	

	public String getId() {
		return id;
	}

	/**
	 * Receives either a single id or a comma-separated list, depending on the handler that runs
	 * next.
	 */
	public void setId(String id) {
		this.id = id;
	}


	public IPPO getIpPO() {
		return ipPO;
	}


	public void setIpPO(IPPO ipPO) {
		this.ipPO = ipPO;
	}

	
}
