/*
 * Manages information channels for a web action. The channelList entry page checks module and call
 * rights, and the list action then returns one page of channels as JSON, with a flag per row
 * saying whether the current user may maintain it. add and load prepare the edit form with process
 * and channel dropdowns. save and update turn the posted selector strings into user, org and group
 * permission fields plus a remind type, persist the channel, sync it to sites and write a log
 * entry. delete, getChannelByParentId, judgeName and judgeProcessDelete answer small AJAX calls.
 * All methods share the bound fields channel, channelType, userDefine, channelId and
 * searchChannelName, and they call toString on session attributes, so those attributes must be
 * present.
 */
package com.cytenia.ezoffice.information.channelmanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.information.channelmanager.bd.ChannelBD;
import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;
import com.cytenia.ezoffice.information.common.util.InfoUtils;
import com.cytenia.ezoffice.information.common.util.SaveInfoReader;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.information.infomanager.bd.InformationSynBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Each action method reads the instance fields as already bound. Methods that write their response
 * directly through printResult or printJsonResult return null instead of a view name.
 */
public class ChannelAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ChannelAction.class.getName());

	/**
	 * In save and update this holds the posted form object. load replaces it with the stored
	 * channel so the view can render it.
	 */
	private InformationChannelPO channel;
	/**
	 * In list this is a substring filter on channel name; in judgeName it is the candidate name
	 * being checked.
	 */
	private String searchChannelName;
	/**
	 * Identifies the channel for load, delete and judgeName, and for the sort-neighbour lookup in
	 * getChannelByParentId.
	 */
	private String channelId;
	/**
	 * Kept as a string. save converts it with Integer.valueOf, so a missing or non-numeric value
	 * throws there.
	 */
	private String channelType;
	private String userChannelName;
	// "1" 为政务信息栏目
	private String userDefine;
	private String channelOrderId;// 目录排序号。
	
	/**
	 * Passed to WhirCoreModuleManager.getModuleRight, so the entry page is refused when this
	 * module is not enabled.
	 */
	public static final String MODULE_CODE = "information";

	public InformationChannelPO getChannel() {
		return channel;
	}

	public void setChannel(InformationChannelPO channel) {
		this.channel = channel;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getSearchChannelName() {
		return searchChannelName;
	}

	public void setSearchChannelName(String searchChannelName) {
		this.searchChannelName = searchChannelName;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getUserChannelName() {
		return userChannelName;
	}

	public void setUserChannelName(String userChannelName) {
		this.userChannelName = userChannelName;
	}

	public String getUserDefine() {
		return userDefine;
	}

	public void setUserDefine(String userDefine) {
		this.userDefine = userDefine;
	}

	public String getChannelOrderId() {
		return channelOrderId;
	}

	public void setChannelOrderId(String channelOrderId) {
		this.channelOrderId = channelOrderId;
	}

	/** 查询栏目首页 */
	public String channelList() {
		// The module check comes first, so a disabled module returns "nomoduleright" even for
		// users who hold call rights.
		if(!WhirCoreModuleManager.getModuleRight(MODULE_CODE)){
			return "nomoduleright";
		}
		// A missing type becomes "", so the equals test cannot fail on null. Only the department
		// entry skips the 01*02*01 call-right check.
		String type = request.getParameter("type") == null ? "" : request.getParameter("type");
		if (!"department".equals(type)) {
			if(!judgeCallRight("", "01*02*01")){
				return "noright";
			}
		}
		return "channelList";
	}

	/** ajax 方式加载栏目列表 */
	@SuppressWarnings("unchecked")
	public String list() {
		logger.debug("查询信息栏目列表开始");
		HttpSession session = request.getSession(true);
		// userId and orgId must be in the session; a missing attribute throws when toString is
		// called.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the page index stays 0. A non-numeric value throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// Selects 14 columns (indices 0 to 13). Their order must match the first 14 names in the
		// column string built for the JSON below.
		String viewSQL = "aaa.channelId,aaa.channelName,aaa.channelType,aaa.channelLevel,"
				+ "aaa.channelNeedCheckup,aaa.createdOrg,aaa.createdEmp,"
				+ "aaa.createdEmpName,aaa.onDesktop,aaa.isRollOnDesktop, aaa.onDepaDesk, bbb.processId,aaa.channelIssuerName,aaa.channelManager";
		// The left outer join keeps channels that have no process, giving them a null processId
		// instead of dropping them.
		String fromSQL = "com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa left outer join aaa.channelProcess bbb ";

		StringBuffer whereSQL = new StringBuffer();
		Map varMap = new HashMap();
		// Only channels whose afficheChannelStatus is null or '0' are listed; save always stores
		// "0", so new channels appear.
		whereSQL.append("where (aaa.afficheChannelStatus is null or  aaa.afficheChannelStatus='0') and "
						+ "aaa.channelType = :channelType and aaa.userDefine = :userDefine ");
		if (searchChannelName != null && !("").equals(searchChannelName)) {
			whereSQL.append("and aaa.channelName like :searchChannelName ");
			// The term is wrapped for a contains match: "news" binds as "%news%". An empty or null
			// term adds no condition.
			varMap.put("searchChannelName", "%" + searchChannelName + "%");
		}
		whereSQL.append("and aaa.domainId = :domainId ");
		varMap.put("channelType", channelType);
		varMap.put("userDefine", userDefine);
		varMap.put("domainId", domainId);
		String orderSQL = " order by aaa.channelIdString ";

		// The query runs when getResultList is called, so page size, page index and varMap must
		// all be set before that call.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL.toString(), orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
		// The rows are passed through InfoUtils.dealChannelName with the argument 3, and the
		// returned rows are read as Object[] below.
		List reslutList = InfoUtils.dealChannelName(list, Integer.parseInt("3"));

		ChannelBD channelBD = new ChannelBD();

		String type = request.getParameter("type") == null ? "" : request.getParameter("type");
		boolean hasRight = false;
		// For the department entry, any non-null first scope for right 01*01*02 makes every row
		// maintainable, whatever canVindicateChannel says.
		if ("department".equals(type)) {
			String rightCode = "01*01*02";
			List rightScopeList = new ManagerBD().getRightScope(userId, rightCode);
			if (rightScopeList != null && rightScopeList.size() > 0 && rightScopeList.get(0) != null) {
				hasRight = true;
			}
		}

		logger.debug("type----->" + type);
		logger.debug("hasRight----->" + hasRight);

		boolean inforRight = false;
		logger.debug("userDefine----->" + userDefine);
		// The government-information right is checked once here, not once per row.
		if ("1".equals(userDefine)) {// 政务信息栏目
			if(judgeCallRight("", "01*03*03")) {
				inforRight = true;
			}
		}
		logger.debug("inforRight----->" + inforRight);

		List channelList = new ArrayList<Object>();
		if (reslutList != null && reslutList.size() > 0) {
			for (int i = 0; i < reslutList.size(); i++) {
				Object[] obj = (Object[]) reslutList.get(i);

				// Each output row has 15 slots. Slots 0 to 13 are copied from the query row and
				// slot 14 holds the computed canVindicate flag.
				Object[] result = new Object[15];
				for (int j = 0; j < 15; j++) {
					// The checks apply in order: userDefine "1" needs both inforRight and
					// canVindicateChannel; otherwise department uses hasRight alone; otherwise
					// canVindicateChannel alone. For example, userDefine "1" with the right but b
					// false gives "0".
					if (j == 14) {// 可否维护
						// canVindicateChannel runs for every row, even when the department branch
						// ignores its answer.
						boolean b = channelBD.canVindicateChannel(userId, orgId, obj[0].toString());
						if ("1".equals(userDefine)) {// 政务信息栏目
							if (inforRight && b) {
								result[j] = "1";
							} else {
								result[j] = "0";
							}
						} else if ("department".equals(type)) {
							if (hasRight) {
								result[j] = "1";
							} else {
								result[j] = "0";
							}
						} else {
							if (b) {
								result[j] = "1";
							} else {
								result[j] = "0";
							}
						}
					} else {
						result[j] = obj[j];
					}
				}
				channelList.add(result);
			}
		}

		// The page and record counts are read after getResultList, which has already run the
		// query.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// canVindicate is the fifteenth name, matching slot 14 of each result row.
		String column = "channelId,channelName,channelType,channelLevel,"
				+ "channelNeedCheckup,createdOrg,createdEmp,createdEmpName,"
				+ "onDesktop,isRollOnDesktop,onDepaDesk,processId,channelIssuerName,channelManager,canVindicate";

		String json = util.writeArrayJSON(column, channelList);

		// The client receives {pager:{pageCount,recordCount},data:[...]}, where the page totals
		// sit beside the rows.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		logger.debug("信息栏目列表数据:\n" + json);

		printResult("success", json);
		logger.debug("查询信息栏目列表结束");
		return null;
	}

	/** 添加信息栏目 */
	public String add() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
	
		// 流程列表
		BPMProcessBD processBD = new BPMProcessBD();
		// Calls the same process lookup as load, so the add and edit forms offer the same process
		// choices.
		List processList = processBD.getUserProcessListWithNoPackage(userId, orgIdString, null, "4",null);
		request.setAttribute("processList", processList);
		// 全部栏目下拉选择
		ChannelBD channelBD = new ChannelBD();
		// Lists every channel of the current type in the user's domain, to fill the parent and
		// ordering selectors.
		List list = channelBD.getAllChannel(channelType, domainId);
		request.setAttribute("allChannelList", InfoUtils.dealChannelName(list, Integer.parseInt("3")));
		
		// Marks the shared form request as an add rather than an edit.
		request.setAttribute("action", "add");
		return "add";
	}

	/** 保存信息栏目 */
	public String save() {
		// The start time is taken before any work so that the log entry covers the whole save.
		Date beginDate = new Date();
		ChannelBD bd = new ChannelBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		// The creator, org and domain always come from the session and overwrite any posted
		// values. userId, orgId and domainId must parse as Long.
		channel.setCreatedEmp(Long.valueOf(userId));
		channel.setCreatedOrg(Long.valueOf(orgId));
		channel.setCreatedEmpName(userName);
		channel.setDomainId(Long.valueOf(domainId));
		// Stores status "0" so that list(), which filters on null or '0', shows the new channel.
		channel.setAfficheChannelStatus("0");
		channel.setChannelType(Integer.valueOf(channelType));
		channel.setUserDefine(userDefine);
		channel.setIsYiBoChannel("0");
		
		/** 不需审核时，修改审核级别同样置为不需审核 */
		if (channel.getChannelNeedCheckup() == 0) {
			channel.setChannelNeedCheckupForModi(0);
		}
		
		String remind_im=(request.getParameter("remind_im")!=null)?request.getParameter("remind_im"):"";
		String remind_sms=(request.getParameter("remind_sms")!=null)?request.getParameter("remind_sms"):"";
		String remind_mail=(request.getParameter("remind_mail")!=null)?request.getParameter("remind_mail"):"";
		
		// Only the exact values "im", "sms" and "mail" count. With im and sms the string is
		// "im|sms|", and the next line trims it to "im|sms". With im and mail it is "im|mail".
		// With none it is "".
		String remindType=((remind_im.equals("im"))?"im|":"")+((remind_sms.equals("sms"))?"sms|":"")+((remind_mail.equals("mail"))?"mail":"");
		remindType=(remindType.endsWith("|"))?remindType.substring(0,remindType.length()-1):remindType;
		channel.setRemindType(remindType);
		
		/** ---------------- 处理栏目排序相关参数 --------------------------------- */
		String channelOrderId = (request.getParameter("channelOrderId") != null && !"".equals(request.getParameter("channelOrderId"))) ? request.getParameter("channelOrderId"): "-1";
		String sort="";
		// 0 means "up" and any other value means "down". load fills positionUpDown from the stored
		// sort, defaulting to 1, which gives "down".
		int positionUpDown = channel.getPositionUpDown();
		if (positionUpDown == 0) {
			sort = "up";
		} else {
			sort = "down";
		}
		
		/** ------------------ 处理读者，发布者，管理者，打印者。下载者，信息发起人权限。----------------- */
		String readerId = request.getParameter("readerId");
		if (readerId != null) {
			ConversionString conversionString = new ConversionString(readerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelReader(userIds);
			channel.setChannelReaderOrg(orgIds);
			channel.setChannelReaderGroup(groupIds);
		}
		String issuerId = request.getParameter("issuerId");
		if (issuerId != null) {
			ConversionString conversionString = new ConversionString(issuerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelIssuer(userIds);
			channel.setChannelIssuerOrg(orgIds);
			channel.setChannelIssuerGroup(groupIds);
		}
		String managerId = request.getParameter("managerId");
		if (managerId != null) {
			ConversionString conversionString = new ConversionString(managerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelManager(userIds);
			channel.setChannelManagerOrg(orgIds);
			channel.setChannelManagerGroup(groupIds);
		}
		String printerId = request.getParameter("printerId");
		if (printerId != null) {
			ConversionString conversionString = new ConversionString(printerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelPrinter(userIds);
			channel.setChannelPrinterOrg(orgIds);
			channel.setChannelPrinterGroup(groupIds);
		}
		String downLoaderId = request.getParameter("downLoaderId");
		if (downLoaderId != null) {
			ConversionString conversionString = new ConversionString(downLoaderId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelDownLoader(userIds);
			channel.setChannelDownLoaderOrg(orgIds);
			channel.setChannelDownLoaderGroup(groupIds);
		}
		
		// deleteCtrl must be non-null here. Privileger fields are only taken from the request when
		// deleteCtrl is "1", whereas update applies them unconditionally.
		if (channel.getDeleteCtrl().equals("1")) {
			String privilegerId = request.getParameter("privilegerId");
			if (privilegerId != null) {
				ConversionString conversionString = new ConversionString(privilegerId);
				String userIds = conversionString.getUserString();
				String orgIds = conversionString.getOrgString();
				String groupIds = conversionString.getGroupString();
				channel.setChannelPrivileger(userIds);
				channel.setChannelPrivilegerOrg(orgIds);
				channel.setChannelPrivilegerGroup(groupIds);
			}
		}
		
		// bd.add receives the channel, the order target, the direction and the raw processId
		// parameter, which may be null. It returns the new channel id.
		Long result = bd.add(channel, channelOrderId, sort,request.getParameter("processId"));

		InformationSynBD inforSynBD = new InformationSynBD();//同步信栏发布到站点中
		// Site sync and logging run before the returned id is checked.
		inforSynBD.saveChannelSiteInfo(request, result+"");
		
		// 写入日志部分
		LogBD logBD = new LogBD();
		// The log action code is "1" for save, "2" for update and "3" for delete. userIP must be
		// in the session.
		logBD.log(userId, userName, orgName, "oa_information_channel", "",beginDate, new Date(), "1", channel.getChannelName(), session.getAttribute("userIP").toString(), domainId);
		// "success" is printed only for a positive id; otherwise the response body stays empty.
		if (result != null && result > 0) {
			printResult("success");
		}
		return null;
	}
	
	/** 查询单个资讯栏目的详细资料 */
	public String load() throws Exception {
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgIdString = session.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();	
		ChannelBD channelBD = new ChannelBD();
		// Replaces the bound channel with the stored one for channelId; the view reads it through
		// getChannel.
		channel = channelBD.loadChannel(channelId);
		// 流程列表
		BPMProcessBD processBD = new BPMProcessBD();
		List processList = processBD.getUserProcessListWithNoPackage(userId, orgIdString, null, "4",null);
		request.setAttribute("processList", processList);
		// The channel's current process id is exposed separately so the form can preselect it in
		// the process list.
		Long processId = channelBD.getChannelProcessId(channelId);
		request.setAttribute("processId", processId);
		// 全部栏目下拉选择
		List list = channelBD.getAllChannel(channelType, domainId);
		request.setAttribute("allChannelList", InfoUtils.dealChannelName(list, Integer.parseInt("3")));
		// sort[0] is the stored position flag and sort[1] the neighbouring channel id. An empty
		// flag defaults to "1", which save and update read as "down".
		String[] sort = channelBD.getNewSortChannel(channelId, channelType,"0");
		if (CommonUtils.isEmpty(sort[0])) {
			sort[0] = "1";
		}
		// Integer.valueOf requires sort[0] to be numeric once the empty case has been defaulted.
		channel.setPositionUpDown(Integer.valueOf(sort[0]));
		request.setAttribute("sortChannelId", sort[1]);
		
		// remindType is exposed on its own so the form can tick the im, sms and mail boxes from
		// the "im|sms|mail" form.
		request.setAttribute("remindType", channel.getRemindType());
		return "load";
	}
	
	/** 修改资讯栏目的详细资料 */
	public String update() {
		Date beginDate = new Date();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();

		ChannelBD bd = new ChannelBD();

		/** ---------------- 处理栏目排序相关参数 --------------------------------- */
		String channelOrderId = (request.getParameter("channelOrderId") != null
								&& !"".equals(request.getParameter("channelOrderId"))) ? request.getParameter("channelOrderId"): "-1";
		String sort="";
		int positionUpDown = channel.getPositionUpDown();
		if (positionUpDown == 0) {
			sort = "up";
		} else {
			sort = "down";
		}
		
		/** ------------------ 处理读者，发布者，管理者，打印者。下载者，信息发起人权限。----------------- */
		String readerId = request.getParameter("readerId");
		if (readerId != null) {
			ConversionString conversionString = new ConversionString(readerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelReader(userIds);
			channel.setChannelReaderOrg(orgIds);
			channel.setChannelReaderGroup(groupIds);
		}
		
		String issuerId = request.getParameter("issuerId");
		if (issuerId != null) {
			ConversionString conversionString = new ConversionString(issuerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelIssuer(userIds);
			channel.setChannelIssuerOrg(orgIds);
			channel.setChannelIssuerGroup(groupIds);
		}
		
		String managerId = request.getParameter("managerId");
		if (managerId != null) {
			ConversionString conversionString = new ConversionString(managerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelManager(userIds);
			channel.setChannelManagerOrg(orgIds);
			channel.setChannelManagerGroup(groupIds);
		}
		
		String printerId = request.getParameter("printerId");
		if (printerId != null) {
			ConversionString conversionString = new ConversionString(printerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelPrinter(userIds);
			channel.setChannelPrinterOrg(orgIds);
			channel.setChannelPrinterGroup(groupIds);
		}
		
		String downLoaderId = request.getParameter("downLoaderId");
		if (downLoaderId != null) {
			ConversionString conversionString = new ConversionString(downLoaderId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelDownLoader(userIds);
			channel.setChannelDownLoaderOrg(orgIds);
			channel.setChannelDownLoaderGroup(groupIds);
		}
		
		// Unlike save, privileger fields are taken from the request whatever the value of
		// deleteCtrl.
		String privilegerId = request.getParameter("privilegerId");
		if (privilegerId != null) {
			ConversionString conversionString = new ConversionString(privilegerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelPrivileger(userIds);
			channel.setChannelPrivilegerOrg(orgIds);
			channel.setChannelPrivilegerGroup(groupIds);
		}
		
		/** 不需审核时，修改审核级别同样置为不需审核 */
		if (channel.getChannelNeedCheckup() == 0) {
			channel.setChannelNeedCheckupForModi(0);
		}
		
		String remind_im=(request.getParameter("remind_im")!=null)?request.getParameter("remind_im"):"";
		String remind_sms=(request.getParameter("remind_sms")!=null)?request.getParameter("remind_sms"):"";
		String remind_mail=(request.getParameter("remind_mail")!=null)?request.getParameter("remind_mail"):"";
		
		String remindType=((remind_im.equals("im"))?"im|":"")+((remind_sms.equals("sms"))?"sms|":"")+((remind_mail.equals("mail"))?"mail":"");
		remindType=(remindType.endsWith("|"))?remindType.substring(0,remindType.length()-1):remindType;
		channel.setRemindType(remindType);
		
		// modifyByArray reads this array by position, so entries must not be reordered. Several
		// entries are raw request parameters that may be null. An empty afficheChannelStatus is
		// sent as "0", and getNewInfoDeadLine must be non-null for toString.
		String para[] = {channel.getChannelId().toString(),
							channel.getChannelName(),
							channelType,// 栏目类型（哪个模块）
							channel.getChannelParentId().toString(),
							channel.getChannelNeedCheckup()+"",// 审核级别
							channel.getChannelIssuer(),// 发布者用户
							channel.getChannelIssuerGroup(),// 发布者组
							channel.getChannelIssuerOrg(),// 发布者机构
							channel.getChannelReader(), 
							channel.getChannelReaderGroup(),
							channel.getChannelReaderOrg(), 
							channel.getChannelIssuerName(),// 发布者姓名
							channel.getChannelReaderName(),// 阅读者
							channel.getChannelShowType()+"",// 显示类型--详细/标题
							channel.getOnDesktop()+"",// 是否显示在桌面
							channel.getIsRollOnDesktop()+"",// 桌面是否滚动
							request.getParameter("channelPosition"),// 排在...
							request.getParameter("positionUpDown"),// 之前/之后
							request.getParameter("onDepaDesk"),// 是否显示在部门桌面
							request.getParameter("infoNum"),// 每个栏目条数
							request.getParameter("desktopType"),
							channel.getIncludeChild()+"",
							channel.getChannelManager(),
							channel.getChannelManagerOrg(),
							channel.getChannelManagerGroup(),
							channel.getChannelManagerName(),
							channel.getAfficheChannelStatus().equals("")?"0":channel.getAfficheChannelStatus(),
							request.getParameter("processId"),
							channel.getChannelNeedCheckupForModi()+"",
							channel.getRemindType(),
							channel.getChannelPrinterName(),
							channel.getChannelPrinter(),
							channel.getChannelPrinterOrg(),
							channel.getChannelPrinterGroup(),
							channel.getPrintNum(),
							channel.getChannelDownLoaderName(),
							channel.getChannelDownLoader(),
							channel.getChannelDownLoaderOrg(),
							channel.getChannelDownLoaderGroup(),
							channel.getDownLoadNum(),
							channel.getDeleteCtrl(),
							channel.getChannelPrivilegerName(),
							channel.getChannelPrivileger(),
							channel.getChannelPrivilegerOrg(),
							channel.getChannelPrivilegerGroup(),
							channel.getNewInfoDeadLine().toString()
		};
		
		bd.modifyByArray(para, channelOrderId, sort);

		// Only when UpdateInformationReader is "1" are the channel's readers copied onto every
		// existing information item in it.
		if (request.getParameter("UpdateInformationReader") != null && request.getParameter("UpdateInformationReader").toString().equals("1")) {
			bd.updateInfomationReader(channel.getChannelId().toString(), channel.getChannelReaderName(), channel.getChannelReader(), channel.getChannelReaderOrg(),channel.getChannelReaderGroup());// 更新该栏目下所有信息的阅读者
			// Index updates run inside try and failures are only printed, so the channel update
			// still reports success. The database reader update above is outside that try.
			try {// 更新索引中的相应信息
				List infoList = new InformationBD().getInformationByChannelId(channel.getChannelId().toString());
				if (infoList != null && infoList.size() > 0) {
					SaveInfoReader saveInfoReader = SaveInfoReader.getInstance();
					for (int i = 0; i < infoList.size(); i++) {
						Object[] obj = (Object[]) infoList.get(i);
						// Each information row passes obj[1] before obj[0] to
						// SaveInfoReader.update, together with the new user, org and group
						// readers.
						saveInfoReader.update(channel.getChannelId().toString(), obj[1].toString(), obj[0].toString(), channel.getChannelReader(), channel.getChannelReaderOrg(), channel.getChannelReaderGroup());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		InformationSynBD inforSynBD = new InformationSynBD();//同步信栏发布到站点中
		// Site sync uses the posted channel id, since update keeps the same id.
		inforSynBD.saveChannelSiteInfo(request, channel.getChannelId()+"");
		LogBD logBD = new LogBD(); // 写入日志部分
		logBD.log(userId, userName, orgName, "oa_information_channel", "",beginDate, new Date(), "2", channel.getChannelName(), session.getAttribute("userIP").toString(), domainId);
		printResult("success");
		return null;
	}

	/** 删除栏目时处理相关公文、附件并写入日志 */
	public String delete() {
		Date beginDate = new Date();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();

		ChannelBD bd = new ChannelBD();

		// This default name is logged when no channel row is found for channelId.
		String channelName = "删除栏目";
		List channelList = bd.getSingleChannel(channelId);
		if (channelList != null && channelList.size() > 0) {
			Object[] channelObj = (Object[]) channelList.get(0);
			// The first column of the first row is taken as the channel name for the log.
			channelName = channelObj[0].toString();
		}

		//信息来自网站电子公文时，处理电子公文的状态变化
		List fromGOV = bd.getFromGOVByChannelId(channelId);
		if (fromGOV != null && fromGOV.size() > 0) {
			
			SendFileBD sendFileBD = new SendFileBD();
			for (int i = 0; i < fromGOV.size(); i++) {
				sendFileBD.updateSendFileStatus(fromGOV.get(i).toString(), "0");
			}		
		}
		// 删除栏目相关附件
		Object[] obj = bd.getAccessory(channelId,"4");
		DeleteFile df=new DeleteFile();
		for(int i=0;i<obj.length;i++){
			df.delete("information", obj[i].toString());
		}
		
		LogBD logBD;
		logBD = new LogBD(); // 写入日志部分
		// Logs action code "3" using the name found above, or the default when no channel was
		// found.
		logBD.log(userId, userName, orgName, "oa_information_channel", "",beginDate, new Date(), "3", channelName, session.getAttribute("userIP").toString(), domainId);
		printResult("success");
		return null;
	}

	public String getChannelByParentId() {
		ChannelBD bd = new ChannelBD();
		String channelParentId = request.getParameter("channelParentId");
		// Fetches the children of the chosen parent, of the same type and userDefine, for the
		// ordering selector.
		List list = bd.getChannelByParent(channelParentId, channelType,userDefine, "0");
		String type = request.getParameter("type");
		String sortChannelId = "";
		// In modify mode the channel's current sort neighbour is looked up so it can be
		// preselected.
		if (type != null && type.equals("modify")) {
			String[] sort = bd.getNewSortChannel(channelId, channelType,"0");
			sortChannelId = sort[1];
		}
		String json = "";
		// Modify mode starts with a bare array. Add mode starts with a placeholder option whose id
		// "-1" is preselected and matches save's default order target.
		if (type != null && type.equals("modify")) {
			json += "[";
		} else {
			json += "[{\"id\":\"-1\",\"name\":\"===请选择排序===\",\"selected\":true},";
		}

		for (int i = 0; i < list.size(); i++) {
			json += "{";
			Object[] obj = (Object[]) list.get(i);
			// Each option carries the child's id (obj[0]) and name (obj[1]).
			json += "\"id\":\"" + obj[0] + "\",\"name\":\"" + obj[1] + "\"";

			// Modify mode selects the child matching sortChannelId; add mode also marks the first
			// child as selected.
			if (type != null && type.equals("modify")) {
				if(sortChannelId.equals(obj[0].toString())){
					json += ",\"selected\":true";
				}
			} else {
				if(i==0){
					json += ",\"selected\":true";
				}
			}
			// A comma is added after every entry except the last, so entries are joined without a
			// trailing separator.
			if (i != list.size() - 1) {
				json += "},";
			} else {
				json += "}";
			}
		}
		// This covers an empty child list in add mode: "[placeholder," is trimmed and then closed
		// as "[placeholder]". In modify mode an empty list gives "[]".
		if (json.endsWith(",")) {
			json = json.substring(0, json.length() - 1);
		}
		json += "]";
		logger.debug("栏目ID=" + channelParentId + "的子栏目数据：" + json);

		printJsonResult(json);
		return null;
	}

	public String judgeName() throws Exception {
		// "0" is only a placeholder; the value printed is whatever judgeChannelName returns.
		String result = "0";
		String channelParentId = request.getParameter("channelParentId");
		ChannelBD bd = new ChannelBD();
		// Checks searchChannelName under the given parent together with channelId, channelType and
		// userDefine, and prints the answer as JSON.
		result = bd.judgeChannelName(channelParentId, channelId,searchChannelName, channelType, userDefine);
		printJsonResult(result);
		return null;
	}
	
	public String judgeProcessDelete() throws Exception {
		// Stays "0" when no usable process id or key is posted, or when the lookup finds nothing.
		String result = "0";
		ChannelBD bd = new ChannelBD();
		
		String processId = request.getParameter("processId");
		// A posted processId is first mapped through getOldProcessId. Only when processId is
		// absent or empty is processKey mapped through getNewProcessId instead.
		if(processId != null && !"".equals(processId)){
			String oldProcessId = bd.getOldProcessId(processId);
			if(oldProcessId != null && !"".equals(oldProcessId)){
				result = bd.judgeProcessDelete(oldProcessId);
			}
		}else{
			String processKey= request.getParameter("processKey");
			if(processKey != null && !"".equals(processKey)){
				String newProcessId = bd.getNewProcessId(processKey);
				if(newProcessId != null && !"".equals(newProcessId)){
					result = bd.judgeProcessDelete(newProcessId);
				}
			}
		} 
		
		// Prints the result from judgeProcessDelete, or "0" when no process was resolved.
		printJsonResult(result);
		return null;
	}
	
}
