/*
 * Replies to an incoming message with a search of the user's received mail. A subscribe event
 * searches with no subject and a text message uses its content as the subject; anything else gets
 * null. handleMsg turns the rows from getMailList into a news reply, or into a text reply when
 * there are none. Unlike the other listeners, it does no user or org lookup.
 */
package com.cytenia.evo.weixin.module;

import com.cytenia.evo.weixin.helper.IMsgListener;
import com.cytenia.evo.weixin.util.Article;
import com.cytenia.evo.weixin.util.BaseMessage;
import com.cytenia.evo.weixin.util.Constants;
import com.cytenia.evo.weixin.util.NewsMessage;
import com.cytenia.evo.weixin.util.TextMessage;
import com.cytenia.service.api.mail.MailService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MailMsgListener implements IMsgListener{
	private static final Logger logger = Logger.getLogger(MailMsgListener.class.getName());
	@Override
	public BaseMessage processMsg(Map<String, String> messageMap) {
		logger.debug("----------MailMsgListener开始---------");
		NewsMessage newsMessage = null;
		String msgType = messageMap.get("MsgType");
		String mailSubject = "",tipTitle = "",userId = messageMap.get("FromUserName"),toUserName = messageMap.get("ToUserName");
		if ("event".equals(msgType)) {
			String eventType = messageMap.get("Event");
			if("subscribe".equalsIgnoreCase(eventType)){
				tipTitle = "欢迎使用内部邮件！您可以方便的与同事收发邮件，也请注意信息安全。回复关键词可以查询邮件。";
				return handleMsg(userId, mailSubject, toUserName, tipTitle);
			}
		}else if ("text".equals(msgType)) {
			tipTitle = "查询到以下邮件：";
			mailSubject = messageMap.get("Content");
			return handleMsg(userId, mailSubject, toUserName, tipTitle);
		}
		logger.debug("----------MailMsgListener结束---------");
		// newsMessage is never assigned, so other types and events return null.
		return newsMessage;
	}
	
	private BaseMessage handleMsg(String userId, String mailSubject,String toUserName, String tipTitle) {
		NewsMessage newsMessage = new NewsMessage();
		List<?> showMailList = getMailList(userId, mailSubject, Constants.displayMessageCount);
		List<Article> articles = new ArrayList<Article>();
		Article article = null;
		String url="",processUrl = "";
		// A null list from MailService gives a null reply.
		if (showMailList == null) {
			return null;
		}
		// the last two entries of the result list are not mail rows
		int size = showMailList.size()-2;
		Object[] objs = (Object[]) null;
		for (int i=0; i < size; i++) {
			objs = (Object[]) showMailList.get(i);
			article = new Article();
			// Element 2 of each row fills mailId, element 0 fills mailuserId and element 1 is the
			// article title.
			url = Constants.oaserverurl+"/mail/receiveMailDetail.controller?mailId="+objs[2].toString()+"&mailuserId="+objs[0].toString()+"&detailType=receive";
			processUrl = ForumMenuManager.handleUrl(url);
			article.setTitle(objs[1].toString());
			article.setPicUrl(Constants.oaserverurl+"/evo/weixin/pic/mail_s.png");
			article.setUrl(processUrl);
			articles.add(article);
		}
		// With no mail rows, a non-empty subject gets the "no results" text; otherwise the user
		// gets tipTitle.
		if (size <= 0) {
			TextMessage tm = new TextMessage();
			if(!"".equals(mailSubject)){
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
		// The tip header goes at index 0. The "查看更多" link added next has no picture, unlike the
		// other listeners.
		articles.add(0, article);
		article = new Article();
		url = Constants.oaserverurl+"/mail/mailBox.controller?subject="+mailSubject;
		processUrl = ForumMenuManager.handleUrl(url);
		article.setTitle("查看更多");
		article.setUrl(processUrl);
		articles.add(article);
		// size counts only mail rows, so adding 2 covers the header and the "more" link.
		newsMessage.setArticleCount(size+2);
		newsMessage.setToUserName(userId);
		newsMessage.setFromUserName(toUserName);
		newsMessage.setArticles(articles);
		newsMessage.setCreateTime(new Date().getTime());
		newsMessage.setMsgType("news");
		return newsMessage;
	}
	
	private List<?> getMailList(String userId,String mailSubject,int showCount) {
		MailService mailService = new MailService();
		// Asks for page 1 of the receive box, with showCount as page size and the subject as
		// filter; the three empty strings and "BSphone" are passed as they are. The raw list is
		// returned without trimming.
		List<?> resultList = mailService.getReceiveBoxList(userId, "1", String.valueOf(showCount), mailSubject, "", "", "", "BSphone");
		return resultList;
	}
}
