/*
 * Answers WeChat messages sent to an application agent by searching information items in the
 * channel tied to that agent and replying with a list of news cards. processMsg reads the sender,
 * the receiver and the AgentID from the parsed message map, resolves the channel, and passes
 * subscribe events and text messages to handleMsg. Every other message gets null. handleMsg looks
 * up the sender's organisation, fetches at most Constants.displayMessageCount items through
 * getInformationList, and builds one of two replies: a news message framed by a heading card and a
 * "查看更多" card, or a text reply when nothing matched. Each article link is wrapped by
 * ForumMenuManager.handleUrl.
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

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ChannelMsgListener implements IMsgListener {
	private static Logger logger = Logger.getLogger(ChannelMsgListener.class.getName());

	@Override
	public BaseMessage processMsg(Map<String, String> messageMap) {
		logger.debug("ChannelMsgListener开始------------");
		NewsMessage newsMessage = null;
		InformationService service = new InformationService();
		String msgType = messageMap.get("MsgType");
		String title = "";// 查询的标题
		// Stays "0" when the message carries no AgentID, so the search then runs against channel
		// "0".
		String channelId = "0"; // 用于查询的栏目id
		String userId = messageMap.get("FromUserName");// 指定接收消息用户
		String toUserName = messageMap.get("ToUserName");// 开发者微信号
		String tipTitle = "";
		String appId = messageMap.get("AgentID");
		logger.debug("appId=------------" + appId);
		if (StringUtils.isNotEmpty(appId)) {
			channelId = service.getChannelIdByAppId(appId); // 根据appid获取栏目ID
		}
		logger.debug("channelId=------------" + channelId);
		if ("event".equals(msgType)) {
			String eventType = messageMap.get("Event");
			if ("subscribe".equalsIgnoreCase(eventType)) {
				// 关注消息
				tipTitle = "该模块可以查看相关信息及栏目，输入标题可进行搜索。";
				// A subscribe event has no search text, so title stays empty and an empty result
				// falls back to showing tipTitle instead of the no-results reply.
				return handleMsg(channelId, userId, title, toUserName, tipTitle);
			}
		} else if ("text".equals(msgType)) {
			// 文本消息：根据内容查询信息
			tipTitle = "查询到以下信息：";
			title = messageMap.get("Content");
			return handleMsg(channelId, userId, title, toUserName, tipTitle);
		}
		logger.debug("ChannelMsgListener结束------------");
		// Reached for message types other than event and text, and for events other than
		// subscribe; newsMessage is still null here.
		return newsMessage;
	}

	/**
	 * 处理微信消息信息
	 */
	private BaseMessage handleMsg(String channelId, String userId, String title, String toUserName, String tipTitle) {
		NewsMessage newsMessage = new NewsMessage();
		UserService us = new UserService();
		// The same user id is used here as a lookup key and below, parsed as a long, for
		// loadEmployee, so a non-numeric id throws NumberFormatException; person[6] supplies the
		// organisation id for the search.
		Object[] person = us.getUserDetails(userId);
		String orgId = person[6].toString();
		NewEmployeeBD bd = new NewEmployeeBD();
		EmployeeVO oldEmp = bd.loadEmployee(Long.parseLong(userId));
		String orgIdString = oldEmp.getEmpOrgIdString();
		List showInfoList = this.getInformationList(userId, orgId, orgIdString, channelId, title,
				Constants.displayMessageCount);
		List<Article> articles = new ArrayList<Article>();
		List info = null;
		Article article = null;
		String url = "";
		String processUrl = "";
		// getInformationList returns null when the search gave no result list, and handleMsg then
		// returns null instead of a message.
		if (showInfoList == null) {
			return null;
		} else {
			int size = showInfoList.size();
			for (int i = 0; i < size; i++) {
				article = new Article();
				// Each row is a list where index 0 is the information id, index 1 the title and
				// index 9 the information type used in the view link.
				info = (List) showInfoList.get(i);
				url = Constants.oaserverurl + "/evo/weixin/information/information_view.jsp?informationId="
						+ info.get(0).toString() + "&informationType=" + info.get(9).toString();
				processUrl = ForumMenuManager.handleUrl(url);
				article.setTitle((String) info.get(1));
				article.setDescription("");
				article.setPicUrl(Constants.oaserverurl + "/evo/weixin/pic/info_s.gif");
				article.setUrl(processUrl);
				articles.add(article);
			}
			if (size > 0) {
				article = new Article();
				// 头部一条
				article.setTitle(tipTitle);
				article.setPicUrl(Constants.oaserverurl + "/evo/weixin/pic/info_b.gif");
				// The heading card is inserted at index 0 after the loop so that it sits above the
				// items. For example, 3 rows give heading, 3 items and "查看更多", which is why the
				// count is size + 2 = 5.
				articles.add(0, article);
				// 加一条“查看更多”
				article = new Article();
				url = Constants.oaserverurl
						+ "/evo/weixin/information/information_allinfo.jsp?channelId=" + channelId + "&title="
						+ title;
				processUrl = ForumMenuManager.handleUrl(url);
				article.setTitle("查看更多");
				article.setPicUrl(Constants.oaserverurl + "/evo/weixin/pic/moredata.jpg");
				article.setUrl(processUrl);
				articles.add(article);
				newsMessage.setArticleCount(size + 2);
				newsMessage.setToUserName(userId);// 指定接收消息用户
				newsMessage.setFromUserName(toUserName);// 开发者微信号
				newsMessage.setArticles(articles);
				newsMessage.setCreateTime(new Date().getTime());
				newsMessage.setMsgType("news");
				return newsMessage;
			} else {
				TextMessage tm = new TextMessage();
				// An empty list after a real search text gets the no-results hint, while the empty
				// title of a subscribe event gets the welcome tip.
				if (!"".equals(title)) {
					tm.setContent("查询结果为空，请尝试其他关键词进行搜索。");
				} else {
					tm.setContent(tipTitle);
				}
				tm.setToUserName(userId);
				tm.setFromUserName(toUserName);
				tm.setCreateTime(new Date().getTime());
				tm.setMsgType("text");
				return tm;
			}
		}
	}

	/**
	 * 获取信息列表
	 */
	@SuppressWarnings("unchecked")
	private List getInformationList(String userId, String orgId, String orgIdString, String channelId, String title,
			int showCount) {
		// Positional query for getLastUpdateInfo: user id, organisation id and organisation id
		// string sit in slots 1 to 3, the search title in slot 17 and the channel in slot 21. The
		// other slots hold fixed values.
		String questr[] = { "0", userId, orgId, orgIdString, "all", "0", "", "1", "信息管理", "0", "", "", "", "", "", "", "",
				title, "", "", "", channelId, "0" };

		InformationService informationService = new InformationService();
		List resultList = informationService.getLastUpdateInfo(questr);
		List infoList = null;
		if (resultList != null && resultList.size() > 0) {
			// Only the first element of the result is used as the row list.
			infoList = (List) resultList.get(0);
		}
		if (infoList != null) {
			List msglist = null;
			int size = infoList.size();
			// Keeps only the first showCount rows; for example, 8 rows with showCount 5 yield rows
			// 0 to 4. A list with showCount rows or fewer is returned unchanged.
			if (size > showCount) {
				// 当大于设置的显示记录数时，截取记录
				msglist = new ArrayList();
				for (int i = 0; i < showCount; i++) {
					msglist.add(infoList.get(i));
				}
				return msglist;
			} else if (size <= showCount) {
				return infoList;
			}
		}
		return null;
	}
}
