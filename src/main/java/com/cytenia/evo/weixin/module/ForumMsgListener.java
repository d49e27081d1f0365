/*
 * Replies to an incoming message map from the enterprise WeChat channel with a forum post search.
 * processMsg reads the sender, recipient and message type, and loads the sender's organisation id
 * and org id string for every message. For a subscribe event or a text message it calls handleMsg.
 * handleMsg gets the first page of matching posts through getPostList and turns them into a news
 * reply, or into a text reply when nothing matches. Any other type or event gets null.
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
import com.cytenia.service.api.forum.ForumService;
import com.cytenia.service.api.system.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ForumMsgListener implements IMsgListener{
	private static Logger logger = Logger.getLogger(ForumMsgListener.class.getName());
	@Override
	public BaseMessage processMsg(Map<String, String> messageMap) {
		logger.debug("-----------------ForumMsgListener开始--------------------");
		NewsMessage newsMessage = null;
		String msgType = messageMap.get("MsgType");
		String queryForumTitle = "",tipTitle="";
		String userId = messageMap.get("FromUserName");
		String toUserName = messageMap.get("ToUserName");
		UserService us = new UserService();
		// These lookups run before the type check, so they happen even for messages that end with
		// null. Element 6 of the user details is used as the org id. Long.parseLong throws
		// NumberFormatException if FromUserName is not numeric.
		Object[] person = us.getUserDetails(userId);
		String orgId = person[6].toString();
		NewEmployeeBD bd = new NewEmployeeBD();
		EmployeeVO oldEmp = bd.loadEmployee(Long.parseLong(userId));
		String orgIdString = oldEmp.getEmpOrgIdString();
		if ("event".equals(msgType)) {
			String eventType = messageMap.get("Event");
			if("subscribe".equalsIgnoreCase(eventType)){
				tipTitle = "欢迎使用论坛模块！您可以点击底部菜单查看最新帖子和论坛板块，也可以回复关键字进行查询！";
				// A subscribe passes an empty title. If no posts come back, handleMsg then sends
				// the welcome text rather than the "no results" text.
				return handleMsg(userId, orgId,orgIdString, queryForumTitle, toUserName, tipTitle);
			}
		}else if ("text".equals(msgType)) {
			tipTitle="查询到以下帖子：";
			// The whole text the user sent becomes the post title filter.
			queryForumTitle = messageMap.get("Content");
			return handleMsg(userId,orgId, orgIdString,queryForumTitle, toUserName, tipTitle);
		}
		logger.debug("-----------------ForumMsgListener结束--------------------");
		// newsMessage is never assigned, so unhandled types and non-subscribe events return null.
		return newsMessage;
	}
	
	private BaseMessage handleMsg(String userId, String orgId,String orgIdString, String queryForumTitle,String toUserName, String tipTitle) {
		NewsMessage newsMessage = new NewsMessage();
		List<?> showPostList = getPostList(userId, orgId,orgIdString, queryForumTitle, Constants.displayMessageCount);
		List<Article> articles = new ArrayList<Article>();
		Article article = null;
		String url="",processUrl = "";
		// A null list from the service gives a null reply, not the empty-result text reply.
		if (showPostList == null) {
			return null;
		}
		int size = showPostList.size();
		Object[] objs = (Object[]) null;
		for (int i=0; i < size; i++) {
			objs = (Object[]) showPostList.get(i);
			article = new Article();
			// Column 0 fills postId and column 20 fills curClassId. A null column becomes an empty
			// parameter instead of the text "null".
			url = Constants.oaserverurl+"/post/info.controller?postId="+(objs[0]==null?"":objs[0].toString())+"&curClassId="+(objs[20]==null?"":objs[20].toString())+"";
			processUrl = ForumMenuManager.handleUrl(url);
			article.setTitle(objs[1]==null?"":objs[1].toString());
			article.setPicUrl(Constants.oaserverurl+"/evo/weixin/pic/forum_s.png");
			article.setUrl(processUrl);
			articles.add(article);
		}
		// With no rows and a non-empty keyword, the user gets the "no results" text. With no
		// keyword, the user gets tipTitle, such as the subscribe welcome.
		if (size <= 0) {
			TextMessage tm = new TextMessage();
			if(!"".equals(queryForumTitle)){
				tm.setContent("查询结果为空，请尝试其他关键词进行搜索。");
			}else{
				tm.setContent(tipTitle);
			}
			// Sender and recipient are swapped so the reply goes back to the user who wrote.
			tm.setToUserName(userId);
			tm.setFromUserName(toUserName);
			tm.setCreateTime(new Date().getTime());
			tm.setMsgType("text");
			return tm;
		}
		// The header article, which has only the tip as its title, goes in at index 0 above the
		// post rows.
		article = new Article();
		article.setTitle(tipTitle);
		articles.add(0, article);
		article = new Article();
		// The search keyword is appended to the query string unencoded.
		url = Constants.oaserverurl+"/post/index.controller?queryTitle="+queryForumTitle;
		processUrl = ForumMenuManager.handleUrl(url);
		article.setTitle("查看更多");
		article.setPicUrl(Constants.oaserverurl+"/evo/weixin/pic/moredata.jpg");
		article.setUrl(processUrl);
		articles.add(article);
		// The count covers the header, the post rows and the "查看更多" link, so 3 posts give 5
		// articles.
		newsMessage.setArticleCount(size+2);
		newsMessage.setToUserName(userId);
		newsMessage.setFromUserName(toUserName);
		newsMessage.setArticles(articles);
		newsMessage.setCreateTime(new Date().getTime());
		newsMessage.setMsgType("news");
		return newsMessage;
	}
	
	/**
	 * Asks ForumService for page 1 with showCount rows, domain "0" and no class filter. It returns
	 * the "topicForumsList" entry of the result map, or null when the map is null.
	 */
	private List<?> getPostList(String userId,String orgId,String orgIdString,String queryForumTitle,int showCount) {
		ForumService forumService = new ForumService();
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("domainId", "0");
		paraMap.put("userId", userId);
		paraMap.put("orgId", orgId);
		paraMap.put("orgIdString", orgIdString);
		paraMap.put("pageSize", String.valueOf(showCount));
		paraMap.put("currentPage", "1");
		paraMap.put("queryForumClassId", "");
		paraMap.put("queryForumTitle", queryForumTitle);
		Map<?, ?> topicForumsMap = forumService.getTopicForumsMap(paraMap);
		List<?> topicForumsList = null;
		if(topicForumsMap!=null){
			topicForumsList = (List<?>) topicForumsMap.get("topicForumsList");
		}
		return topicForumsList;
	}
}
