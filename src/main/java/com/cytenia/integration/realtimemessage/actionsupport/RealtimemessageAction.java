/*
 * Serves the actions behind a directory-sync screen and a read/online-user list. Each sync pair
 * works the same way: the plain action only returns a view name, and its save counterpart writes
 * an audit entry through LogBD, runs a full or partial sync on a new Realtimemessage, and writes
 * "success" straight into the reply. onlinelist and getOnlineDataList share the fromtype
 * parameter: the first puts a readRatio string on the request and chooses the list view, and the
 * second fetches the matching rows, pages them and writes them out as JSON. isLoginInElink answers
 * "1" or "0" for a login check on the given accounts.
 */
package com.cytenia.integration.realtimemessage.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.knowledge.bd.DocumentBD;
import com.cytenia.ezoffice.online.bd.OnlineUserBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.subsidiarywork.bd.LookIntoBD;
import com.cytenia.ezoffice.subsidiarywork.bd.QuestionnaireBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * @description  RTX显示过程
 **/
public class RealtimemessageAction extends BaseActionSupport {
	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Within this class it is used only to debug-log the JSON built by getOnlineDataList.
	 */
	private static Logger logger = Logger.getLogger(RealtimemessageAction.class.getName());
	/**
	 * 同步所有数据
	 * @return
	 */
	public String syncAllData(){
		// Only picks the view; the sync itself runs when the page calls saveSyncAllData.
		return "syncAllData";
	}

	/**
	 * 保存同步所有数据
	 * @return
	 * @throws Exception
	 */
	public String saveSyncAllData() throws Exception{
		HttpSession session= request.getSession(true);
		LogBD logBD = new LogBD();
		Date now = new Date();
		// Appending "" makes each value a String, so a missing session value arrives as the text
		// "null" rather than as a null argument.
		String userId = CommonUtils.getSessionUserId(request)+"";
		String userName= CommonUtils.getSessionUserName(request)+"";
		String userOrgName= CommonUtils.getSessionOrgName(request)+"";
		String domainId= CommonUtils.getSessionDomainId(request)+"";
		// The audit entry is written before the sync starts, so it exists even when sync throws.
		// The session must hold a userIP attribute, since toString is called on it.
		logBD.log(userId, userName, userOrgName, "system_rtx", "系统管理",
				now, now, "2", "RTX全部同步", session.getAttribute("userIP").toString(), domainId);
		Realtimemessage util  = new Realtimemessage();
		// The result is only printed; the reply below is "success" whatever sync returns.
		boolean result = util.sync();
		System.out.println("result:" + result);
		printResult("success");
		// Null is returned after the reply has been written directly, instead of a view name as in
		// syncAllData.
		return null;
	}


	/**
	 * 增量同步
	 * @return
	 */
	public String syncPartData(){
		return "syncPartData";
	}

	/**
	 * 保存数据(增量同步)
	 */
	public String saveSyncPartData() throws Exception {
		HttpSession session= request.getSession(true);
		String toIds = request.getParameter("toIds");
		String OrgIds = request.getParameter("OrgIds");
		// toIds arrives with one wrapper character at each end and ids joined by "$$"; for example
		// "$1$$2$$3$" is trimmed to "1$$2$$3" and becomes "1,2,3". An empty string is passed on
		// unchanged.
		if(!"".equals(toIds)){
			toIds = toIds.substring(1,toIds.length()-1);
			toIds = toIds.replaceAll("\\$\\$",",");
		}
		// Same unwrapping for org ids joined by "**"; for example "*5**6*" becomes "5,6".
		if(!"".equals(OrgIds)){
			OrgIds = OrgIds.substring(1,OrgIds.length()-1);
			OrgIds = OrgIds.replaceAll("\\*\\*",",");
		}
		LogBD logBD = new LogBD();
		Date now = new Date();
		// Unlike saveSyncAllData, these values come straight from session attributes, so each must
		// be present or toString throws.
		String userId= session.getAttribute("userId").toString();
		String userName= session.getAttribute("userName").toString();
		String userOrgName= session.getAttribute("orgName").toString();
		String domainId= session.getAttribute("domainId").toString();
		logBD.log(userId, userName, userOrgName, "system_rtx", "系统管理",
				now, now, "2", "增量同步", session.getAttribute("userIP").toString(), domainId);
		
		Realtimemessage util  = new Realtimemessage();
	 	// Its boolean result is ignored; the reply is always "success" once the call returns.
	 	util.syncPart(toIds, OrgIds);
		printResult("success");
		return null;
	}
	
	
	/**
	 * 设置阅读比例并跳转在线列表页面
	 * @return
	 */
	public String onlinelist(){
		// fromtype picks which module computes the ratio shown on the list page.
		String fromtype = EncryptUtil.htmlcode(request, "fromtype");
		String mailId = request.getParameter("mailId");
		// Any mailId that EncryptUtil.isNumeric rejects sends the "illegal" view before any branch
		// runs, even for fromtypes that never read mailId.
		if(!EncryptUtil.isNumeric(mailId)){
			return "illegal";
		}
		// Only this branch passes mailId itself; the others read what they need from the request.
		// An unknown fromtype sets no readRatio but still shows the list view.
		if("innermail".equals(fromtype)){//内部邮件发送人想看接收人信息
			InnerMailBD innerMailBD = new InnerMailBD();
			String readRatio = innerMailBD.getReadRatio(mailId);
			request.setAttribute("readRatio", readRatio);
		}else if("boardroom".equals(fromtype)){//会议申请人想看与会人信息 会议通知发布人查看与会人信息
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			String readRatio = boardRoomBD.getPercentage(request);
			request.setAttribute("readRatio", readRatio);
		}else if("information".equals(fromtype)){//信息发布人想看阅读信息
			NewInformationBD newInformationBD = new NewInformationBD();
			String readRatio = newInformationBD.browserPoint(request);
			request.setAttribute("readRatio", readRatio);
		}else if("gov".equals(fromtype)){//政府文件发布人想看阅读信息
			SendFileBD sendFileBD = new SendFileBD();
			String readRatio = sendFileBD.getReadRatio(request);
			request.setAttribute("readRatio", readRatio);
		}else if("index".equals(fromtype)){//首页看在线用户&曾登陆用户
			OnlineUserBD onlineUserBD = new OnlineUserBD();
			// The first argument is empty; the domain is the session's, turned into a String.
			String readRatio = onlineUserBD.getUserNumStr("",CommonUtils.getSessionDomainId(request)+"");
			request.setAttribute("readRatio", readRatio);
		}else if("knowledge".equals(fromtype)){//知识库
			DocumentBD bd = new DocumentBD();
			String readRatio = bd.browserPoint(request);
			request.setAttribute("readRatio", readRatio);
		}

		return "onlinelist";
	} 
	/**
	 * 得到阅读/在线人员列表数据
	 * @return
	 * @throws Exception
	 */
	public String getOnlineDataList() throws Exception{
		
		// startPage is 1-based and defaults to 1 when absent.
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if(request.getParameter("startPage")!= null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		String fromtype = EncryptUtil.htmlcode(request, "fromtype");
		String searchuserName = request.getParameter("searchuserName");
		String searchOrg = request.getParameter("searchOrg");
		String searchtype = request.getParameter("searchtype");
		List dataList = new ArrayList();
		Map infoMap = null;
		// Each branch fills dataList, except "information", which returns an already paged
		// infoMap. An unknown fromtype leaves dataList empty, so the reply carries zero records
		// and no data.
		if("innermail".equals(fromtype)){//内部邮件发送人想看接收人信息以及查看反馈信息 -----> 已读与会人员查询
			InnerMailBD innerMailBD = new InnerMailBD();
			dataList = innerMailBD.getViewUsers(searchuserName,searchOrg,searchtype,request);
		}else if("question".equals(fromtype)){//问卷调查反馈意见
			QuestionnaireBD questionnaireBD = new QuestionnaireBD();
			String method = request.getParameter("method");
			// Any method value other than these two leaves dataList empty.
			if("viewbrowserOption".equals(method)){//浏览选项
				dataList = questionnaireBD.viewbrowserOption(searchuserName,searchOrg,searchtype,request);
			}else if("viewbrowserUser".equals(method)){//浏览单位
				dataList = questionnaireBD.viewbrowserUser(searchuserName,searchOrg,searchtype,request);
			}
		}else if("gov".equals(fromtype)){//政府文件发送人查看阅读详细信息  ---->  官发文件阅读详细信息
			SendFileBD sendFileBD = new SendFileBD();
			dataList = sendFileBD.getViewInfo(searchuserName,searchOrg,searchtype,request);
		}else if("information".equals(fromtype)){//信息发布人看发布详细信息---->  信息浏览查看阅读人-----》已读人员查询
			NewInformationBD newInformationBD = new NewInformationBD();
			infoMap = newInformationBD.browser(searchuserName,searchOrg,searchtype,request);
		}else if("boardroom".equals(fromtype)){//会议申请人查看已读人员 与会人员查看阅读信息---->  浏览会议通知人员
			BoardRoomBD boardRoomBD = new BoardRoomBD();
			//searchtype  0：全部  ；1：已读   ；2：未读  
			if("0".equals(searchtype)){//全部
				searchtype = "qb";
				dataList = boardRoomBD.getUnviewUsers(searchuserName,searchOrg,searchtype,request);
			}else if("1".equals(searchtype)){//已读
				searchtype = "yd";
				dataList = boardRoomBD.getViewUsers(searchuserName,searchOrg,searchtype,request);
			}else{//2未读 
				searchtype = "wd";
				dataList = boardRoomBD.getUnviewUsers(searchuserName,searchOrg,searchtype,request);
			}
		}else if("index".equals(fromtype)){//首页查看登陆人员信息---->  查看登陆人员信息
			OnlineUserBD onlineUserBD = new OnlineUserBD();
			dataList = onlineUserBD.getOnlineUsersList(searchuserName,searchOrg,searchtype,request);
		}else if("interquestion".equals(fromtype)){//内部调差查看结果------>内部调查查询结果
			LookIntoBD lookIntoBD = new LookIntoBD();
			dataList = lookIntoBD.getVoteUserList(searchuserName,searchOrg,searchtype,request);
		}else if("knowledge".equals(fromtype)){//知识库阅读人员
			DocumentBD bd = new DocumentBD();
			dataList = bd.browser(searchuserName,searchOrg,searchtype,request);
		}
		int recordCount = dataList.size();
		// Rounds up: 23 records with pageSize 10 give 23/10 = 2 with remainder 3, so 3 pages.
		int pageCount = recordCount / pageSize;
		int mod = recordCount % pageSize;
		if (mod!=0){
			pageCount += 1;
		}
		List list = new ArrayList();
		// The "information" source pages its own data, so its pageCount, recordCount and List
		// replace the values above and every row it returns is converted. The other sources are
		// sliced here.
		if("information".equals(fromtype)){
			if(infoMap!=null && infoMap.size()>0){
				pageCount = Integer.parseInt(infoMap.get("pageCount")+"");
				recordCount = Integer.parseInt(infoMap.get("recordCount")+"");
				dataList = (List)infoMap.get("List");
				if(dataList!=null && dataList.size()>0){
					Map _map =null;
					List _userlist= null;
					Object[] obj = null;
					// Each row becomes [orgid, orgname, users]; a user's fields are each followed
					// by "|" and each user by ",", so users {"7","x"} and {"8","y"} give
					// "7|x|,8|y|,".
					for(int s=0;s<dataList.size();s++){
						obj = new Object[3];
						_map = (Map)dataList.get(s);
						obj[0] = _map.get("orgid")+"";//部门ID
						obj[1] = _map.get("orgname")+"";//部门名称
						String __userstring = "";
						_userlist = (List)_map.get("userlist");
						if(_userlist!=null){
							Object[] _obj = null;
							for(int j=0;j<_userlist.size();j++){
								_obj = (Object[])_userlist.get(j);
								for(int k=0;k<_obj.length;k++){
									__userstring +=_obj[k]+"|";
								}
								__userstring += ",";
							}
						}
						obj[2] = __userstring;//部门人员，每人各字段以|分隔，人员之间以,分隔
						list.add(obj);
					}
				}
			}
		}else{
			if(dataList!=null && dataList.size()>0){
				Map _map =null;
				List _userlist = null;
				Object[] obj = null;
				// Takes only the current page: page 2 with size 10 reads indices 10 to 19, stopped
				// early at recordCount; a page past the end yields an empty list.
				for(int s=(currentPage-1)*pageSize;s<currentPage*pageSize && s<recordCount;s++){
					obj = new Object[3];
					_map = (Map)dataList.get(s);
					obj[0] = _map.get("orgid")+"";//部门ID
					obj[1] = _map.get("orgname")+"";//部门名称
					String __userstring = "";
					_userlist = (List)_map.get("userlist");
					if(_userlist!=null){
						Object[] _obj = null;
						for(int j=0;j<_userlist.size();j++){
							_obj = (Object[])_userlist.get(j);
							for(int k=0;k<_obj.length;k++){
								__userstring +=_obj[k]+"|";
							}
							__userstring += ",";
						}
					}
					obj[2] = __userstring;//部门人员，每人各字段以|分隔，人员之间以,分隔
					list.add(obj);
				}
			}
		}
		JacksonUtil util = new JacksonUtil();
		// These names label the three slots of each Object[] row, in the same order.
		String[] fields = {"orgid", "orgname", "userlist"};
		String json = util.writeArrayJSON(fields, list);
		// Keys are written unquoted, for example {pager:{pageCount:3,recordCount:23},data:[...]},
		// so the reader must accept a JavaScript object literal rather than strict JSON.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"}," + "data:" + json + "}";
		printResult("success", json);
		logger.debug(json);
		return null;
	}
	
	/**
	 * 判断用户是否已登陆elink
	 * @return 
	 * @throws Exception
	 */
	public String isLoginInElink() throws Exception{
		
		String empAccounts=request.getParameter("empAccounts");
		
		Realtimemessage bigant=new Realtimemessage();
		// empAccounts is passed through unchanged; the reply is "1" when the check returns true
		// and "0" otherwise.
		boolean  islogi=bigant.isLoginInElink(empAccounts);
		String res="1";
		if(islogi){
			res="1";
	    }else{
	    	res="0";
	    }
		printJsonResult(res);
		return null;
		
	}
}
