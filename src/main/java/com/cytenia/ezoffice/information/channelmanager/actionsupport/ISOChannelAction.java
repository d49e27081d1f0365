/*
 * Serves the admin screens for the ISODoc directory tree. It checks module and user rights, lists
 * and filters directories a page at a time, fills the add and edit forms, stores new or changed
 * directories, removes a directory's attachment files and answers two form lookups. Input comes
 * from the fields channelType, channelId, searchChannelName, userDefine and channel, and from raw
 * request parameters. User, organisation, domain and IP come from the HTTP session, which must
 * already hold them or the toString calls throw. Form methods set request attributes and return a
 * view name; data methods write the reply themselves and return null.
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
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ISOChannelAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all requests; used only for debug dumps of built JSON and for the judgeName write
	 * error.
	 */
	private static Logger logger = Logger.getLogger(ISOChannelAction.class.getName());
	
	private String searchChannelName;
	private String channelId;
	private String channelType;
	private String userDefine;
	private String userChannelName;//用户自定义的栏目名称
	/**
	 * Directory being saved or updated, filled from the request before save and update run; load
	 * replaces it with the stored row so the edit view can read it.
	 */
	private InformationChannelPO channel;
	/**
	 * Passed to DeleteFile in delete to say which module's storage the attachment files sit in.
	 */
	public final static String MODULE_CODE = "information";
	
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	
	public String getUserDefine() {
		return userDefine;
	}
	public void setUserDefine(String userDefine) {
		this.userDefine = userDefine;
	}
	public String getUserChannelName() {
		return userChannelName;
	}
	public void setUserChannelName(String userChannelName) {
		this.userChannelName = userChannelName;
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
	
	public InformationChannelPO getChannel() {
		return channel;
	}
	public void setChannel(InformationChannelPO channel) {
		this.channel = channel;
	}
	
	/**
	 * Gate for the directory management page. The module licence check runs before the per-user
	 * right check, so an unlicensed install always gets nomoduleright even for users who hold the
	 * right.
	 */
	public String list(){
		
        if(!WhirCoreModuleManager.getModuleRight("ISODoc")){
        	return("nomoduleright");
    	}
        if(!judgeCallRight("","26*08*26")){//目录管理权限 				
			return("noright");
		}
				
		return("list");
	}
	
	/**
	 * Returns one page of directories of the requested channelType as JSON, limited to rows the
	 * user may see and to the session domain.
	 */
	public String isoChannelList(){		
		HttpSession httpSession = request.getSession(true);
		// Session values are required; a missing userId or orgId gives a NullPointerException, not
		// an empty list.
		String userId = httpSession.getAttribute("userId").toString();		
		String orgId = httpSession.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		// Column order here is also the key order that writeArrayJSON uses, so a column added here
		// must keep its position in step with the row arrays.
		String viewSql="aaa.channelId,aaa.channelName,aaa.channelType,aaa.channelLevel,aaa.channelNeedCheckup,aaa.createdOrg,"+
    					"aaa.createdEmp,aaa.createdEmpName,aaa.onDesktop,aaa.isRollOnDesktop, aaa.onDepaDesk, bbb.processId,aaa.channelIssuerName";
        String fromSql ="com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa left outer join aaa.channelProcess bbb ";
        // only a plain number may go into the query text
        String channelTypeValue = (channelType != null && channelType.matches("-?\\d+")) ? channelType : "null";
	    String whereSql ="where aaa.channelType = "+channelTypeValue+" and aaa.afficheChannelStatus='2' ";//非禁用目录
	    String orderSql =" order by aaa.channelIdString ";//按照父子关系排列
	    Map map = new HashMap ();
	    // The name filter is bound as a named parameter, not concatenated, and is wrapped for a
	    // substring match: "plan" becomes "%plan%".
	    if(null != searchChannelName &&!"".equals(searchChannelName)){//按名称查询
	    	whereSql += " and aaa.channelName like :searchChannelName ";
	    	map.put("searchChannelName","%"+searchChannelName+"%");
	    }
	    // Extra condition from ManagerBD built from the user, their org and the same right code
	    // used in list, applied to the creator org and employee columns.
	    String rightWhere = new ManagerBD().getRightFinalWhere(userId,orgId,
        					"26*08*26","aaa.createdOrg","aaa.createdEmp");//后台提供的权限
        whereSql += " and "+rightWhere;
       	whereSql += " and aaa.domainId ="+domainId;
        
       	
       	int pageSize =CommonUtils.getUserPageSize(request);	
	  	int currentPage = 0;
	  	// Missing startPage means page 0; a non-numeric value throws NumberFormatException.
	  	if(request.getParameter("startPage")!=null){
	  		currentPage = Integer.parseInt(request.getParameter("startPage"));
	  	} 
	  	
	  	Page page =  PageFactory.getHibernatePage(viewSql,fromSql,whereSql,orderSql);
	  	page.setPageSize(pageSize);
	  	page.setCurrentPage(currentPage);
	  	page.setVarMap(map);	  	
	  	List reslutList = page.getResultList();	
	  	int pageCount = page.getPageCount();
	  	int  recordCount=page.getRecordCount();

		JacksonUtil util = new JacksonUtil();	
		// Row names are reworked by InfoUtils before serialising, with the same argument 3 used in
		// add and load.
		reslutList = InfoUtils.dealChannelName(reslutList,3);
	    String json = util.writeArrayJSON(viewSql,reslutList);
	    // Keys in the wrapper are unquoted, e.g. {pager:{pageCount:3,recordCount:25},data:[...]},
	    // so the client must accept this looser form rather than strict JSON.
	    json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
	    logger.debug("文档管理-目录管理数据:\n"+json);
		printResult("success",json);
		return null;
	}
	
	/**
	 * Prepares the new-directory form with the processes the user can pick and every active
	 * directory of the same channelType as parent choices.
	 */
	public String add()throws Exception{
		HttpSession httpSession = request.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgIdString = httpSession.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		BPMProcessBD processBD = new BPMProcessBD();
		// Same process query as in load, so both forms offer the same process list.
		List processList = processBD.getUserProcessListWithNoPackage(userId,orgIdString,null,"50",null);
		request.setAttribute("processList",processList);
				
		ChannelBD channelBD = new ChannelBD();
		List list = channelBD.getAllChannel_ByType(channelType,domainId,"2");
		List resultList = InfoUtils.dealChannelName(list,3);
		request.setAttribute("allChannelList", resultList);
		
		request.setAttribute("action", "add");
		return("add");
	}
	
	/**
	 * Stores a new directory built from the bound channel plus creator, org, domain and type taken
	 * from session and fields. A success reply is sent only when ChannelBD returns a positive id,
	 * and the log entry is written either way.
	 */
	public String save(){		
		Date beginDate = new Date();
		ChannelBD bd = new ChannelBD();

		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();		
		String orgName = session.getAttribute("orgName").toString();
		String userName = session.getAttribute("userName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		channel.setCreatedEmp(Long.valueOf(userId));
		channel.setCreatedOrg(Long.valueOf(orgId));
		channel.setCreatedEmpName(userName);
		channel.setDomainId(Long.valueOf(domainId));
		
		channel.setAfficheChannelStatus("2");
		// channelType must be numeric here; a null or non-numeric value throws before anything is
		// stored.
		channel.setChannelType(Integer.valueOf(channelType));
		channel.setUserDefine(userDefine);
		// An absent or empty channelOrderId becomes "-1" and is passed on to ChannelBD as the
		// neighbour to sort against.
		String channelOrderId = (request.getParameter("channelOrderId") != null && !"".equals(request.getParameter("channelOrderId")))?request.getParameter("channelOrderId"):"-1";
		String sort = "";
		int positionUpDown = channel.getPositionUpDown();//返回0：向上，1：向下
		// Only 0 maps to "up"; every other value, e.g. 1 or 2, maps to "down".
		if(positionUpDown==0){
			sort="up";
		}else{
			sort="down";
		}
		
		String issuerId = request.getParameter("issuerId");
		// Issuers are replaced only when issuerId is non-empty, whereas readers and printers below
		// are replaced whenever the parameter is present, even if it is an empty string.
		if(issuerId !=null && !"".equals(issuerId)){
			// ConversionString splits one mixed selection into separate user, org and group id
			// strings, stored in the three matching fields.
			ConversionString conversionString = new ConversionString(issuerId);			
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelIssuer(userIds);
			channel.setChannelIssuerOrg(orgIds);
			channel.setChannelIssuerGroup(groupIds);

		}
		String readerId = request.getParameter("readerId");
		if(readerId!=null ){
			ConversionString conversionString = new ConversionString(readerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelReader(userIds);
			channel.setChannelReaderOrg(orgIds);
			channel.setChannelReaderGroup(groupIds);
		}
		String printerId=request.getParameter("printerId");
		if(printerId!=null){
			ConversionString conversionString = new ConversionString(printerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelPrinter(userIds);
			channel.setChannelPrinterOrg(orgIds);
			channel.setChannelPrinterGroup(groupIds);
		}
			
		Long result = bd.add(channel,channelOrderId,sort,request.getParameter("processId"));
		LogBD logBD = new LogBD();
		logBD.log(userId,userName,orgName,"oa_iso_channel","",beginDate,new Date(),"1",channel.getChannelName(),session.getAttribute("userIP").toString(),domainId);
		// result null or zero writes nothing, so the client gets an empty body, not "success".
		if (result != null && result > 0){
			printResult("success");
		} 
		return null;
	}
	
	/**
	 * Fills the edit form: process choices, the directory's current process, parent choices, the
	 * stored directory and its current sort position.
	 */
	public String load() throws Exception{
		HttpSession httpSession = request.getSession(true);
		String userId = httpSession.getAttribute("userId").toString();
		String orgIdString = httpSession.getAttribute("orgIdString").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		BPMProcessBD processBD = new BPMProcessBD();
		List processList=processBD.getUserProcessListWithNoPackage(userId,orgIdString,null,"50",null);
		request.setAttribute("processList",processList);
		ChannelBD channelBD = new ChannelBD();
		Long processId = channelBD.getChannelProcessId(channelId);
		request.setAttribute("processId", processId);
		
		List list = channelBD.getAllChannel_ByType(channelType,domainId,"2");
		request.setAttribute("allChannelList", InfoUtils.dealChannelName(list,3));		
		
		channel = channelBD.loadChannel(channelId);
		
		// sort[0] holds the up or down flag and sort[1] the neighbour directory id that the form
		// preselects.
		String[] sort = channelBD.getNewSortChannel(channelId,channelType,"2");
		logger.debug("sort[0]----->" + sort[0]);
		logger.debug("sort[1]----->" + sort[1]);
		
		// An empty flag counts as "0", i.e. up, so Integer.valueOf below does not fail on blank
		// input.
		if(CommonUtils.isEmpty(sort[0])){
			sort[0] = "0";
		}
		channel.setPositionUpDown(Integer.valueOf(sort[0]));
		request.setAttribute("sortChannelId",sort[1]);		
		
		return("load");
		
	}
	
	/**
	 * Saves edits to an existing directory by passing ChannelBD one positional string array, then
	 * logs and always replies success.
	 */
	public String update() {
		Date beginDate = new Date();		
		HttpSession session = request.getSession(true);		
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		ChannelBD bd = new ChannelBD();

		String channelOrderId = (request.getParameter("channelOrderId") != null && !"".equals(request.getParameter("channelOrderId"))) ? request.getParameter("channelOrderId"):"-1";
		
		String sort="";
		// Same mapping as in save: only 0 gives "up".
		int positionUpDown = channel.getPositionUpDown();//返回0：向上，1：向下
		if(positionUpDown==0){
			sort="up";
		}else{
			sort="down";
		}
		

		String issuerId = request.getParameter("issuerId");
		if(issuerId !=null && !"".equals(issuerId)){
			ConversionString conversionString = new ConversionString(issuerId);			
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelIssuer(userIds);
			channel.setChannelIssuerOrg(orgIds);
			channel.setChannelIssuerGroup(groupIds);

		}
		
		String readerId = request.getParameter("readerId");
		if(readerId!=null ){
			ConversionString conversionString = new ConversionString(readerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelReader(userIds);
			channel.setChannelReaderOrg(orgIds);
			channel.setChannelReaderGroup(groupIds);
		}
		
		String printerId=request.getParameter("printerId");
		if(printerId!=null){
			ConversionString conversionString = new ConversionString(printerId);
			String userIds = conversionString.getUserString();
			String orgIds = conversionString.getOrgString();
			String groupIds = conversionString.getGroupString();
			channel.setChannelPrinter(userIds);
			channel.setChannelPrinterOrg(orgIds);
			channel.setChannelPrinterGroup(groupIds);
		}
			
		// Slot order is the contract with modifyByArray, so entries must not be moved or dropped.
		// Some slots come from the bound channel and others straight from request parameters, for
		// example channelPosition and positionUpDown. The trailing empty strings fill slots that
		// this screen does not supply. channel.getChannelId() and getChannelParentId() must be set
		// or toString throws.
		String[] para = {
						  channel.getChannelId().toString(),channel.getChannelName(),channel.getChannelType()+"",channel.getChannelParentId().toString(),channel.getChannelNeedCheckup()+"",
						  channel.getChannelIssuer(),channel.getChannelIssuerGroup(),channel.getChannelIssuerOrg(),channel.getChannelReader(),channel.getChannelReaderGroup(),channel.getChannelReaderOrg(),
						  channel.getChannelIssuerName(),channel.getChannelReaderName(),channel.getChannelShowType()+"",channel.getOnDesktop()+"",channel.getIsRollOnDesktop()+"",
						  request.getParameter("channelPosition"),request.getParameter("positionUpDown"),request.getParameter("onDepaDesk"),request.getParameter("infoNum"),request.getParameter("desktopType"),channel.getIncludeChild()+"",
		                  channel.getChannelManager(),channel.getChannelManagerOrg(),channel.getChannelManagerGroup(),channel.getChannelManagerName(),channel.getAfficheChannelStatus(),request.getParameter("processId"),channel.getChannelNeedCheckupForModi()+"",
						  "",channel.getChannelPrinterName(),channel.getChannelPrinter(),channel.getChannelPrinterOrg(),channel.getChannelPrinterGroup(),
						  "","","","","",""
						
		};
		
		bd.modifyByArray(para, channelOrderId, sort);
		
		LogBD logBD = new LogBD();
		logBD.log(userId,userName,orgName,"oa_isoDoc_channel","",beginDate,new Date(),"2",channel.getChannelName(),session.getAttribute("userIP").toString(),domainId);
		printResult("success");
		return null;
	}
	
	/**
	 * Looks up the stored attachment names for channelId with the same type argument "50" that the
	 * process lists use. It deletes each file under MODULE_CODE, then writes a log entry with a
	 * fixed Chinese caption as its name and replies success.
	 */
	public String delete(){
		Date beginDate = new Date();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		ChannelBD bd = new ChannelBD();

		Object[] obj = bd.getAccessory(channelId,"50");
		DeleteFile df = new DeleteFile();
		// An empty array deletes nothing but still logs and replies success.
		for (int i=0;i<obj.length;i++){
			df.delete(MODULE_CODE,obj[i].toString());
		}
		String channelName = "删除目录";
		LogBD logBD = new LogBD();
		logBD.log(userId,userName,orgName,"oa_isoDoc_channel","",beginDate,new Date(),"3",channelName,session.getAttribute("userIP").toString(),domainId);
		printResult("success");
		return null;
	}
	
	/**
	 * Returns the children of channelParentId as a JSON option list for the sort-position
	 * dropdown, marking one entry as selected.
	 */
	public String getChannelByParentId(){
		ChannelBD bd = new ChannelBD();
		String channelParentId = request.getParameter("channelParentId");
		List list = bd.getChannelByParent(channelParentId,channelType,userDefine,"2");
		String type = request.getParameter("type");
		String sortChannelId = "";
		// In modify mode the entry to preselect is the saved neighbour from getNewSortChannel, so
		// channelId must be set; otherwise the first child is preselected.
		if(type != null && type.equals("modify")){
			String[] sort = bd.getNewSortChannel(channelId,channelType,"2");
			sortChannelId = sort[1];
		}
		// Built by hand: children [5,"A"] and [7,"B"] outside modify mode give
		// [{"id":"5","name":"A","selected":true},{"id":"7","name":"B"}].
		String json = "[";

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				json = json + "{";
				Object[] obj = (Object[]) list.get(i);
				json = json + "\"id\":\"" + obj[0] + "\",\"name\":\""
						+ obj[1] + "\"";
				if(type != null && type.equals("modify")){
					if(sortChannelId.equals(obj[0].toString())){
						json = json + ",\"selected\":true";
					}
				}else {
					if(i == 0){
						json = json + ",\"selected\":true";
					}
				}
				// The comma goes after every entry but the last, so the array stays well formed.
				if (i != list.size() - 1) {
					json = json + "},";
				} else {
					json = json + "}";
				}
			}
		} else {
			// No children gives a single selected placeholder with id -1, the same value save and
			// update use when no channelOrderId is given.
			json = json+"{\"id\":\"-1\",\"name\":\"===请选择排序===\",\"selected\":true}";
		}
		json = json + "]";
		logger.debug("栏目ID="+channelId+"的子栏目数据："+json);
		printJsonResult(json);
		return null;
		
	}
	
	/**
	 * Checks a proposed directory name, read from searchChannelName, against its siblings under
	 * channelParentId. The current channelId is passed too, and ChannelBD's string reply is
	 * written back as plain text.
	 */
	public String judgeName()throws Exception{
		String result ="0";
		String channelParentId = request.getParameter("channelParentId");		
		ChannelBD bd = new ChannelBD();	
		result = bd.judgeISOChannelName(channelParentId, channelId, searchChannelName);

		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		
		// Several no-cache headers, so repeated checks of the same name always reach the server
		// instead of a cached reply.
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0);
		
		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[ISOChannelAction][method=judgeName]异常:"+e);
		}
		return null;
		
	}
}
