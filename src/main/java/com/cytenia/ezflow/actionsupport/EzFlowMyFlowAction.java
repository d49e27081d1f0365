/*
 * Lists the workflow processes a logged-in user may start or view, and saves the user's favourite
 * ("often") processes and a channel's list of processes. Each public action first checks the
 * account from dealUserInfoVO. It then either fills request attributes and returns a result name,
 * or writes "success" itself and returns null. Both listing paths end in dealProcessDefList, which
 * turns ProcessDefinitionEntity rows into string arrays grouped by package; canStartProcess may
 * first filter them by a stored set of process keys chosen by the type parameter. Channel links
 * are read and rewritten in EZ_FLOW_RE_CHANNELPROCESS with plain JDBC, keyed by ezflowChannelId.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.service.api.ezflowservice.EzFlowOftenProcessService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDefinitionService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.persistence.entity.WhirEzFlowOftenProcessEntity;
import org.apache.log4j.Logger;

/**
 * 启动流程
 */
public class EzFlowMyFlowAction extends EzFlowBaseAction {
	// 日志记录
	private static Logger logger = Logger.getLogger(EzFlowMyFlowAction.class
			.getName());

	// 模块功能编码
	public static final String MODULE_CODE = "EzFlowMyFlowAction";

	/** 文档相关的频道ID */
	private String ezflowChannelId;

	/**
	 * 取能发起的流程
	 * @return "myFlow":是正常的取流程
	 * "noright":未登录时的跳转页面
	 * @throws Exception
	 */
	public String myFlow() throws Exception {
		this.logger.debug("开始取能发起的流程");
		String userAccount = dealUserInfoVO().getUserAccount();
		// When judgeNull rejects the account, no request attributes are built and "noright" is
		// returned.
		if (!EzFlowUtil.judgeNull(userAccount)) {
			return "noright";
		}
		
		String tag = "myFlow";
		String type=request.getParameter("type")==null?"":request.getParameter("type").toString();
		this.logger.debug("type:"+type);
		// canStartProcess reads the type parameter itself and puts processDefinitionList,
		// packageList and, for the often or channel types, myOftenList on the request.
		canStartProcess();
		this.logger.debug("结束取能发起的流程");
		return "myFlow";
	}

	/**
	 * 新建文档 -- 取文档所属的放文档的流程 
	 * @return "newAdd":是正常返回处理结果页面
	 * "noright":未登录时的跳转页面
	 */
	public String newAdd() {
		this.logger.debug("开始newAdd ");
		String userAccount = dealUserInfoVO().getUserAccount();
		if (!EzFlowUtil.judgeNull(userAccount)) {
			return "noright";
		}
		// Same listing as myFlow, so the type parameter changes the result here as well.
		canStartProcess();
		this.logger.debug("开始newAdd  ");
		return "newAdd";
	}

	/**
	 * 办理查阅数据
	 * @return "myDossierFlow":是正常返回页面
	 * "noright":未登录时的跳转页面
	 * @throws Exception
	 */
	public String myDossierFlow() throws Exception {
		this.logger.debug("开始办理查阅数据");
		String userAccount = dealUserInfoVO().getUserAccount();
		if (!EzFlowUtil.judgeNull(userAccount)) {
			return "noright";
		}
		// canViewProcess filters by the packageName and processName parameters and echoes them
		// back on the request.
		canViewProcess();
		this.logger.debug("结束办理查阅数据");
		return "myDossierFlow";
	}

	/**
	 * 保存常用流程，处理结果"success"直接输出
	 * @return null
	 * "noright":未登录时的跳转页面
	 * @throws Exception
	 */
	public String saveOften() throws Exception {
		this.logger.debug("开始保存常用流程");
		HttpSession session = request.getSession();
		
		String userAccount = dealUserInfoVO().getUserAccount();
		if (!EzFlowUtil.judgeNull(userAccount)) {
			return "noright";
		}
		String tag = "myFlow";
		EzFlowOftenProcessService oftenService= new EzFlowOftenProcessService();
		// All stored often rows for this account and domain are deleted first, so the submitted
		// set replaces the old one; a request with no processId clears the list.
		Map deleteMap= new HashMap();
		deleteMap.put("curUserAccount",curUserInfoVO.getUserAccount());
		deleteMap.put("domainId",curUserInfoVO.getDomainId());
		oftenService.deleteByCurUserAccount(deleteMap);
		String[] processIdArr=request.getParameterValues("processId");
		if(processIdArr!=null&&processIdArr.length>0){
			// The selected ids are joined into one string, e.g. ["a","b"] becomes "a,b," and then
			// "a,b" after the trailing comma is cut, and passed to a single insert call.
			String processId="";
		    for(int i=0;i<processIdArr.length;i++){
		    	processId+=processIdArr[i]+",";
		    }
		    if(processId.endsWith(",")){
		    	processId=processId.substring(0, processId.length()-1);
		    }
		    Map map= new HashMap();
		    map.put("processId",processId);
		    map.put("curUserAccount",curUserInfoVO.getUserAccount());
		    map.put("domainId",curUserInfoVO.getDomainId());
		    oftenService.insert(map);
		}		
		// printResult writes the reply body, and the method returns null instead of a result name.
		this.printResult("success");
		this.logger.debug("结束保存常用流程");
		return null;
	}
	
	/**
	 * 保存频道流程
	 * @return null
	 * @throws Exception
	 */
	public String saveChannel() throws Exception {
		this.logger.debug("开始保存频道流程");
		HttpSession session = request.getSession();
		this.logger.debug("ezflowChannelId:"+ezflowChannelId);
		
		String userId = "", userName = "", userAccount = "", domainId = "0";
		
		userAccount = session.getAttribute("userAccount") + "";
		userId = session.getAttribute("userId") + "";
		userName = session.getAttribute("userName") + "";
		String tag = "myFlow";
		// The account used for the login check comes from dealUserInfoVO and replaces the session
		// value read above.
		userAccount=dealUserInfoVO().getUserAccount();
		
		if (!EzFlowUtil.judgeNull(userAccount)) {
			return "noright";
		}		
		String[] processIdArr=request.getParameterValues("processId");
		String processId="";
		// With no processId the string stays empty; saveChannelService still deletes the channel's
		// rows, and "".split(",") yields one empty element that its insert loop skips, so nothing
		// is inserted.
		if(processIdArr!=null&&processIdArr.length>0){
		    for(int i=0;i<processIdArr.length;i++){
		    	processId+=processIdArr[i]+",";
		    }
		    if(processId.endsWith(",")){
		    	processId=processId.substring(0, processId.length()-1);
		    }
		}		
		saveChannelService(ezflowChannelId, processId);
		this.printResult("success");
		this.logger.debug("结束保存频道流程");
		return null;
	}
	
	/**
	 * 取能发起的流程实现  
	 */	
	private void canStartProcess() {		
		// Null package and paging arguments are passed to the service unchanged.
		String processPackage=null;
		String firstResult=null;
		String maxResults=null;
		EzFlowProcessDefinitionService porcessDfService = new EzFlowProcessDefinitionService();
		Map resultMap = porcessDfService.findProcessDefinitions(
				curUserInfoVO, processPackage, curUserInfoVO.getDomainId(), firstResult, maxResults);
		String resultCount=resultMap.get("resultCount")+"";
		List resultList =(List)resultMap.get("resultList");
		
		String type=request.getParameter("type")==null?"":request.getParameter("type").toString();
		// The Set types list every startable process and expose the saved keys as myOftenList; the
		// View types list only processes whose key is in that saved set.
		if(type.equals("oftenSet")||type.equals("oftenView")){
			//取用户常用的流程
			EzFlowOftenProcessService oftenService= new EzFlowOftenProcessService();
			Map map= new HashMap();
			// Only the account is passed to listOftenProcess.
			map.put("curUserAccount",curUserInfoVO.getUserAccount());
			List list=oftenService.listOftenProcess(map);
			List canDisplay=new ArrayList();
			if(list!=null){
				for(int i=0;i<list.size();i++){
					WhirEzFlowOftenProcessEntity oEntity=(WhirEzFlowOftenProcessEntity)list.get(i);
					// dealProcessDefList compares these values with each definition's key, so only
					// an entry equal to a key makes a process visible.
					canDisplay.add(oEntity.getProcessId());
				}
			}			
			request.setAttribute("myOftenList",canDisplay);
			if(type.equals("oftenView")){
				//取两者交集
				this.dealProcessDefList(request,resultList,canDisplay);
			}else{//取能设置的
				this.dealProcessDefList(request,resultList,null);
			}
		}else if(type.equals("channelSet")||type.equals("channelView")){
			this.logger.debug("channelSet");
			this.logger.debug("ezflowChannelId1:"+ezflowChannelId);
			// Each row is {WORKFLOW_CHANNEL_ID, PROCESSID}, so element 1 is the stored process
			// value.
			List list=this.getChannelService(ezflowChannelId);
			List canDisplay=new ArrayList();
			if(list!=null){
				for(int i=0;i<list.size();i++){
					Object[] oEntity=(Object[])list.get(i);
					canDisplay.add(oEntity[1]);
				}
			}
			request.setAttribute("myOftenList",canDisplay);
			if(type.equals("channelView")){
				//取两者交集
				this.dealProcessDefList(request,resultList,canDisplay);
			}else{//取能设置的
				this.dealProcessDefList(request,resultList,null);
			}
		}else{
			// Any other type, including an empty one, lists every startable process without a
			// filter.
			this.dealProcessDefList(request,resultList,null);
		}
	}

	
	/**
	 * 处理保存到request的processDefinitionList
	 * @param request
	 * @param processDefList
	 * @param canDesplayList
	 */
	private void dealProcessDefList(HttpServletRequest request,List processDefList,List canDesplayList){
		List processDefinitionList = new ArrayList();
		List packageList = new ArrayList();
		EncryptUtil encryptUtil = new EncryptUtil(request);
		
		if (processDefList != null && processDefList.size() > 0) {
			String upPackageId = "";
			ProcessDefinitionEntity processDef = null;
			for (int i = 0; i < processDefList.size(); i++) {
				processDef = (ProcessDefinitionEntity) processDefList.get(i);
				// A null canDesplayList means no filter; a non-null empty list hides every
				// definition.
				if(canDesplayList!=null&&!canDesplayList.contains(processDef.getKey())){//不显示
				}else{
					// A package entry is added only when the package differs from the previous
					// kept row's package, so repeats vanish only if rows arrive grouped by
					// package; e.g. packages A, A, B, A give the entries A, B, A.
					if (!upPackageId.equals(processDef.getWhir_processPackage())) {
						upPackageId = processDef.getWhir_processPackage();
						/* 处理packageList */
						String[] packageObj = new String[] {processDef.getWhir_processPackage(),
								processDef.getWhir_processPackageName() };
						packageList.add(packageObj);
					}			
					// The key is encoded with EncryptUtil under the name EzFLOWDealSearchAction
					// and carried as the last array element.
					String code = encryptUtil.getSysEncoderKeyVlaue("key",
							processDef.getKey() + "",
							"EzFLOWDealSearchAction");		
					// The element order is package, id, name, key, form key, code; anything that
					// reads these arrays by index depends on it.
					String[] processDefinitionObj = new String[] {
							processDef.getWhir_processPackage(), 
							processDef.getId(),
							processDef.getName(),
							processDef.getKey(),
							processDef.getWhir_formKey(),
							code };
					processDefinitionList.add(processDefinitionObj);
				}
			}
		}
		// Both attributes are always set, as empty lists when the input is null or nothing passes
		// the filter.
		request.setAttribute("processDefinitionList", processDefinitionList);
		request.setAttribute("packageList", packageList);
	}
	
	/**
	 * 能办理查阅的全部信息
	 */
	private void canViewProcess() {
		String packageName= request.getParameter("packageName")==null?"":request.getParameter("packageName");
		String processName= request.getParameter("processName")==null?"":request.getParameter("processName");
		this.logger.debug("packageName:"+packageName);
		this.logger.debug("processName:"+processName);
		HttpSession session = request.getSession();
		// domainId comes from the session here rather than from curUserInfoVO; a missing attribute
		// becomes the string "null".
		String domainId = session.getAttribute("domainId") + "";
		
		EzFlowProcessDefinitionService porcessDfService = new EzFlowProcessDefinitionService();
		Map resultMap = porcessDfService.findViewProcessDefinitions(curUserInfoVO, null, 
						processName, packageName,domainId, null, null);
		List resultList =(List)resultMap.get("resultList");
		this.logger.debug("办理查阅取出数据");
		this.dealProcessDefList(request,resultList,null);		
		request.setAttribute("packageName", packageName);
		request.setAttribute("processName", processName);
	}
	
	/**
	  * 存储频道的流程
	  * @param channelId
	  * @param processIds
	  */
	 private void saveChannelService(String channelId,String processIds) {
			boolean booleanResult = false;
			DataSourceBase dsb = new DataSourceBase();
			Connection conn = null;
			PreparedStatement site_pstmt = null;
			// The channel's rows are deleted, then one row is inserted per non-empty id with a
			// single reused statement; e.g. "p1,,p2" inserts p1 and p2.
			String deleteSql="delete  EZ_FLOW_RE_CHANNELPROCESS where  WORKFLOW_CHANNEL_ID=?";
			String[] processIdArr=processIds.split(",");
			String inserSql="";
			try {
				conn = dsb.getDataSource().getConnection();				
				site_pstmt = conn.prepareStatement(deleteSql);
				site_pstmt.setString(1, channelId);
				site_pstmt.execute();
				site_pstmt.close();
				site_pstmt=null;
				inserSql=" insert into EZ_FLOW_RE_CHANNELPROCESS (WORKFLOW_CHANNEL_ID, PROCESSID)values (?, ?)";
				site_pstmt = conn.prepareStatement(inserSql);
				for(int i=0;i<processIdArr.length;i++){
					if(processIdArr[i]!=null&&!processIdArr[i].equals("")){
						site_pstmt.setString(1, channelId);
						site_pstmt.setString(2, processIdArr[i]);
						site_pstmt.execute();
					}	
				}
			} catch (Exception ex) {
				System.out.println("处理结果失败");
				System.out.println("失败的sql："+deleteSql);
				System.out.println("失败的inserSql："+inserSql);
				ex.printStackTrace();				
			} finally {
				// The statement is closed before the connection, and errors raised while closing
				// are ignored.
				try {
					if(site_pstmt!=null){
						site_pstmt.close();
						site_pstmt=null;
					}
					if(conn!=null){
						conn.close();
					}
				} catch (SQLException e) {
				}
			}
	 }
	 
	 /**
	  * 取频道的流程
	  * @param channelId
	  */
	 private List getChannelService(String channelId) {
		 this.logger.debug("开始取"+channelId+"的流程");
			List list = new ArrayList();
			DataSourceBase dsb = new DataSourceBase();
			Connection conn = null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String sql="select WORKFLOW_CHANNEL_ID,PROCESSID  from  EZ_FLOW_RE_CHANNELPROCESS where  WORKFLOW_CHANNEL_ID=?";
			try {
				conn = dsb.getDataSource().getConnection();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, channelId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Each row is kept as Object[]{channel id, process id}, the shape
					// canStartProcess reads.
					list.add(new Object[] {rs.getString(1), rs.getString(2)});
				}
			} catch (Exception ex) {
				System.out.println("失败的sql："+sql);
				ex.printStackTrace();
			} finally {
				try {
					if(rs!=null){
						rs.close();
					}
					if(pstmt!=null){
						pstmt.close();
					}
					if(conn!=null){
						conn.close();
					}
				} catch (SQLException e) {
				}
			}
			return list;
	 }
	
	/* getset方法 */	
	
	/**
	 * 信息管理中文档相关的频道ID
	 * @return ezflowChannelId
	 *           信息管理中文档相关的频道ID
	 */
	public String getEzflowChannelId() {
		return ezflowChannelId;
	}

	/**
	 * 信息管理中文档相关的频道ID
	 */
	public void setEzflowChannelId(String ezflowChannelId) {
		// Only this setter assigns the field; saveChannel and the channel branch of
		// canStartProcess read it.
		this.ezflowChannelId = ezflowChannelId;
	}
	
}
