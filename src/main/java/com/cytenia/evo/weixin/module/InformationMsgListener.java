/*
 * Replies to an incoming message with an information search. processMsg handles subscribe events
 * and text messages, and returns null for everything else. handleMsg looks up the sender's org id
 * and org id string and gets at most Constants.displayMessageCount rows from getInformationList,
 * always for channel "0". The rows become a news reply framed by a header and a "查看更多" link, or a
 * text reply when there are none.
 */
package com.cytenia.evo.weixin.module;

import com.cytenia.evo.weixin.helper.IMsgListener;
import com.cytenia.evo.weixin.util.Article;
import com.cytenia.evo.weixin.util.BaseMessage;
import com.cytenia.evo.weixin.util.Constants;
import com.cytenia.evo.weixin.util.NewsMessage;
import com.cytenia.evo.weixin.util.TextMessage;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import com.cytenia.service.api.information.InformationService;
import com.cytenia.service.api.system.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InformationMsgListener implements IMsgListener{
	private static Logger logger = Logger.getLogger(InformationMsgListener.class.getName());
	@Override
	public BaseMessage processMsg(Map<String, String> messageMap) {
		logger.debug("-----------InformationMsgListener开始----------");
		NewsMessage newsMessage = null;
		String msgType = messageMap.get("MsgType");
		// channelId stays "0" for every request; no value from the message changes it.
		String title = "",channelId="0", userId = messageMap.get("FromUserName"),toUserName = messageMap.get("ToUserName"),tipTitle="";

		if ("event".equals(msgType)) {
			String eventType = messageMap.get("Event");
			if("subscribe".equalsIgnoreCase(eventType)){
				tipTitle = "该模块可以查看相关信息及栏目，输入标题可进行搜索。";
				// A subscribe searches with an empty title. An empty result then shows this guide
				// text instead of "no results".
				return handleMsg(channelId,userId, title, toUserName, tipTitle);
			}
		}else if ("text".equals(msgType)) {
			tipTitle = "查询到以下信息：";
			title = messageMap.get("Content");
			return handleMsg(channelId,userId, title, toUserName, tipTitle);
		}
		logger.debug("-----------InformationMsgListener结束----------");
		return newsMessage;
	}
	
	private BaseMessage handleMsg(String channelId,String userId, String title,String toUserName, String tipTitle) {
		NewsMessage newsMessage = new NewsMessage();
		UserService us = new UserService();
		// Unlike the forum listener, the user and employee lookups happen here, so unhandled
		// message types skip them. userId must parse as a long.
		Object[] person = us.getUserDetails(userId);
		String orgId = person[6].toString();
		NewEmployeeBD bd = new NewEmployeeBD();
		EmployeeVO oldEmp = bd.loadEmployee(Long.parseLong(userId));
		String orgIdString = oldEmp.getEmpOrgIdString();
		
		List<?> showInfoList = getInformationList(userId, orgId,orgIdString,channelId, title, Constants.displayMessageCount);
		List<Article> articles = new ArrayList<Article>();
		List<?> info = null;
		Article article = null;
		String url="",processUrl = "";
		// getInformationList returns null when the service gives no result set, and that null
		// becomes a null reply.
		if (showInfoList == null) {
			return null;
		}
		int size = showInfoList.size();
		for (int i=0; i < size; i++) {
			article = new Article();
			// Each row is a List: element 0 is the info id, 1 the title, 8 the information type
			// and 11 the channel id.
			info = (List<?>) showInfoList.get(i);
			url = Constants.oaserverurl+"/information/infoDetail.controller?infoId="+info.get(0).toString()+"&informationType="+info.get(8).toString()+"&channelId="+info.get(11).toString();
			processUrl = ForumMenuManager.handleUrl(url);
			article.setTitle((String)info.get(1));
			article.setDescription("");
			article.setPicUrl(Constants.oaserverurl+"/evo/weixin/pic/info_s.png");
			article.setUrl(processUrl);
			articles.add(article);
		}
		// No rows gives a text reply: "no results" when a title was sent, otherwise tipTitle.
		if (size <= 0) {
			TextMessage tm = new TextMessage();
			if(!"".equals(title)){
				tm.setContent("查询结果为空，请尝试其他关键词进行搜索。");
			}else{
				tm.setContent(tipTitle);
			}
			tm.setToUserName(userId);
			tm.setFromUserName(toUserName);
			tm.setCreateTime(new Date().getTime());
			tm.setMsgType("text");
			return tm;
		}
		article = new Article();
		article.setTitle(tipTitle);
		// The header article with the tip goes in front of the rows.
		articles.add(0, article);
		article = new Article();
		// The "more" link repeats the channel and title unencoded in the inner query string.
		url = Constants.oaserverurl+"/information/infoList.controller?channelId="+channelId+"&title="+title;
		processUrl = ForumMenuManager.handleUrl(url);
		article.setTitle("查看更多");
		article.setPicUrl(Constants.oaserverurl+"/evo/weixin/pic/moredata.jpg");
		article.setUrl(processUrl);
		articles.add(article);
		// Header plus rows plus "more", so 5 rows give 7 articles.
		newsMessage.setArticleCount(size+2);
		newsMessage.setToUserName(userId);
		newsMessage.setFromUserName(toUserName);
		newsMessage.setArticles(articles);
		newsMessage.setCreateTime(new Date().getTime());
		newsMessage.setMsgType("news");
		return newsMessage;
	}
	
	/**
	 * Fills a positional 23-element argument array for getInformationListMobile. User, org id and
	 * org id string sit at indexes 1 to 3, the title at 17 and the channel at 21. The first
	 * element of the service result is taken as the row list and cut to showCount.
	 */
	private List<?> getInformationList(String userId, String orgId,String orgIdString,String channelId,String title,int showCount) {
		
		String[] questr = new String[] {
				"0",
				userId,
				orgId,
				orgIdString,
				"all",
				"",
				"",
				"1",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				title,
				"",
				"",
				"",
				channelId,
				"0"
	};
		
		InformationService informationService = new InformationService();
		List<?> resultList = informationService.getInformationListMobile(questr);
		List<?> infoList = null;
		List<Object> msgList =null;
		// A null or empty result leaves infoList null. msgList then stays null, and null is
		// returned.
		if (resultList != null && resultList.size() > 0) {
			infoList = (List<?>) resultList.get(0);
		}
		if (infoList != null) {
			msgList = new ArrayList<Object>();
			// For example, with showCount 5 and 8 rows, a new list of the first 5 comes back. With
			// 5 or fewer rows, the service's own list is returned.
			if (infoList.size() > showCount) {
				for (int i = 0; i < showCount; i++) {
					msgList.add(infoList.get(i));
				}
				return msgList;
			} else if(infoList.size() <= showCount) {
				return infoList;
			}
		}
		return msgList;
	}
}
