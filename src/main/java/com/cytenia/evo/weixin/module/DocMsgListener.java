/*
 * Builds the reply for a received-document channel from an incoming message map. processMsg looks
 * up the sender's org id and org id string, then queries the document web service with a 12-slot
 * parameter array. Slot 6 of that array holds the search text, which is empty on subscribe. The
 * first element of the result is used as the record list, and each record becomes a linked news
 * article, with a header article before them and a trailing "more" article when records exceed the
 * display cap. An empty result gives a text reply, and other message or event types give null.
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
import com.cytenia.service.api.system.UserService;
import com.cytenia.service.api.web.GovDocWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Handles messages for the received-document app. A subscribe event lists the latest documents
 * under a welcome header, and a text message searches by its content.
 */
public class DocMsgListener implements IMsgListener {

	/**
	 * Both the user lookup and the employee load run before the message type is checked, so they
	 * happen for every message, including ones that end with a null reply. FromUserName must be a
	 * numeric string, because it is parsed as a long for the employee load.
	 */
	@Override
	public BaseMessage processMsg(Map<String, String> messageMap) {
		String userId = messageMap.get("FromUserName");
		String content = messageMap.get("Content");
		NewsMessage newsMessage = new NewsMessage();
		UserService us = new UserService();
		GovDocWeb govWeb = new GovDocWeb();
		Object[] person = us.getUserDetails(userId);
		// Index 6 of the user details row is taken as the org id.
		String orgId = person[6].toString();
		NewEmployeeBD bd = new NewEmployeeBD();
		EmployeeVO oldEmp = bd.loadEmployee(Long.parseLong(userId));
		String orgIdString = oldEmp.getEmpOrgIdString();
		// This is a local copy of the configured cap. It is first lowered to the record count,
		// then raised by one when a "more" entry is added, and the shared constant itself is never
		// changed.
		int displayMessageCount = Constants.displayMessageCount;
		String msgType = messageMap.get("MsgType");

		// Only subscribe events and text messages produce a reply. Anything else returns null.
		if (msgType.equals("event")) {
			String eventType = messageMap.get("Event");
			// The match ignores case. Any other event type skips this block and falls through to
			// the final null return.
			if (eventType.equalsIgnoreCase("subscribe")) {
				// 关注消息
				String[] queryStr = new String[12];
				// Slots 0 to 2 identify the user and org, slots 3 and 4 are "0", and slots 5 and 6
				// are empty, so there is no search text. Slots 7 to 11 stay null.
				queryStr[0] = userId;
				queryStr[1] = orgId;
				queryStr[2] = orgIdString;
				queryStr[3] = "0";
				queryStr[4] = "0";
				queryStr[5] = "";
				queryStr[6] = "";
				// The result is read as a list whose first element is the record list, and each
				// record is itself a list of column values.
				List govList = govWeb.getDocumentList_Mobile(queryStr);
				List<Article> articles = new ArrayList<Article>();
				if (govList != null && govList.size() > 0) {
					List recordList = (List) govList.get(0);
					if (recordList != null && recordList.size() > 0) {
						// 要返回多少条记录，加上一条提示文字
						if (displayMessageCount > recordList.size())
							displayMessageCount = recordList.size();

						// 头部一条
						Article _article = new Article();
						_article.setTitle("欢迎使用我的收文！您可以点击底部菜单查看所有公文，也可以回复关键字进行查询！");
						_article.setDescription("");
						_article.setUrl("");
						articles.add(_article);

						// Takes the first displayMessageCount records in the order the service
						// returned them.
						for (int i = 0; i < displayMessageCount; i++) {
							List list = (List) recordList.get(i);
							String recordId = list.get(0).toString();
							// Record index 0 is the document id used in the link, and index 2 is
							// the title shown.
							String docTitle = list.get(2).toString();
							String picUrl = Constants.oaserverurl
									+ "/evo/weixin/pic/docS.png";
							// The detail link carries the record id. It is URL-encoded as a whole
							// and placed in redirect_uri, so its own ? and = do not break the
							// outer query string.
							String aLink = Constants.oaserverurl
									+ "/doc/openReceiveDetail.controller?id="
									+ recordId;
							String url = "";
							// UTF-8 is a charset every Java platform must support, so the catch is
							// not reached in practice. If it were, url would stay empty.
							try {
								url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
										+ Constants.corpid
										+ "&redirect_uri="
										+ URLEncoder.encode(aLink, "UTF-8")
										+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							Article article = new Article();
							article.setTitle(docTitle);
							article.setDescription("");
							article.setPicUrl(picUrl);
							article.setUrl(url);
							articles.add(article);
						}

						// 尾部一条
						if (recordList.size() > displayMessageCount) {
							// Counting the "more" entry here keeps the article count set below
							// equal to articles.size().
							displayMessageCount++;
							// On subscribe, the "more" link opens the file box with an empty title
							// filter, which lists everything.
							String _aLink = Constants.oaserverurl
									+ "/doc/getReceiveFileBox.controller?title=";
							String _url = "";
							try {
								_url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
										+ Constants.corpid
										+ "&redirect_uri="
										+ URLEncoder.encode(_aLink, "UTF-8")
										+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							Article article = new Article();
							article.setTitle("查看更多");
							article.setDescription("");
							article.setPicUrl(Constants.oaserverurl
									+ "/evo/weixin/pic/moredata.jpg");
							article.setUrl(_url);
							articles.add(article);
						}
					} else {
						// 无可查询信息
						TextMessage tm = new TextMessage();
						tm.setContent("欢迎使用我的收文！您可以点击底部菜单查看所有公文，也可以回复关键字进行查询！");
						tm.setToUserName(messageMap.get("FromUserName"));
						tm.setFromUserName(messageMap.get("ToUserName"));
						tm.setCreateTime(new Date().getTime());
						tm.setMsgType("text");
						return tm;
					}
				} else {
					// 无可查询信息
					TextMessage tm = new TextMessage();
					tm.setContent("欢迎使用我的收文！您可以点击底部菜单查看所有公文，也可以回复关键字进行查询！");
					tm.setToUserName(messageMap.get("FromUserName"));
					tm.setFromUserName(messageMap.get("ToUserName"));
					tm.setCreateTime(new Date().getTime());
					tm.setMsgType("text");
					return tm;
				}

				// Adds 1 for the header. For example, a cap of 8 with 20 records gives header + 8
				// + "more" = 10 articles, and 5 records give header + 5 = 6 articles.
				newsMessage.setArticleCount(displayMessageCount + 1);
				// The reply swaps the addresses: it goes to the original sender and comes from the
				// account that received the message.
				newsMessage.setToUserName(messageMap.get("FromUserName"));
				newsMessage.setFromUserName(messageMap.get("ToUserName"));
				newsMessage.setArticles(articles);
				newsMessage.setCreateTime(new Date().getTime());
				newsMessage.setMsgType("news");
				return newsMessage;
			}
		} else if (msgType.equals("text")) {
			// 文本消息：根据内容查询信息
			String[] queryStr = new String[12];
			// These are the same slots as the subscribe query, except that slot 6 carries the
			// user's text as the search keyword.
			queryStr[0] = userId;
			queryStr[1] = orgId;
			queryStr[2] = orgIdString;
			queryStr[3] = "0";
			queryStr[4] = "0";
			queryStr[5] = "";
			queryStr[6] = content;
			List govList = govWeb.getDocumentList_Mobile(queryStr);
			List<Article> articles = new ArrayList<Article>();
			if (govList != null && govList.size() > 0) {
				List recordList = (List) govList.get(0);
				if (recordList != null && recordList.size() > 0) {
					// 要返回多少条记录，加上一条提示文字
					if (displayMessageCount > recordList.size())
						displayMessageCount = recordList.size();

					// 头部一条
					Article _article = new Article();
					// The same layout as the subscribe branch: header, capped items, then an
					// optional "more" entry.
					_article.setTitle("查询到以下收文");
					_article.setDescription("");
					_article.setUrl("");
					articles.add(_article);

					for (int i = 0; i < displayMessageCount; i++) {
						List list = (List) recordList.get(i);
						String docTitle = list.get(2).toString();
						String recordId = list.get(0).toString();
						String picUrl = Constants.oaserverurl
								+ "/evo/weixin/pic/docS.png";
						// The search branch adds a fixed set of empty query parameters after the
						// id. These travel inside the encoded redirect_uri along with the id.
						String aLink = Constants.oaserverurl
								+ "/doc/openReceiveDetail.controller?id="
								+ recordId
								+ "&writeOrg=&createdTime=&title=&accessoryName=&accessorySaveName=&goldGridId=&wordType=";
						String url = "";
						try {
							url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
									+ Constants.corpid
									+ "&redirect_uri="
									+ URLEncoder.encode(aLink, "UTF-8")
									+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Article article = new Article();
						article.setTitle(docTitle);
						article.setDescription("");
						article.setPicUrl(picUrl);
						article.setUrl(url);
						articles.add(article);
					}

					// 尾部一条
					if (recordList.size() > displayMessageCount) {
						displayMessageCount++;
						// The keyword is appended as typed, and the combined link is encoded once
						// as part of redirect_uri. This lets the file box open filtered by the
						// same search.
						String _aLink = Constants.oaserverurl
								+ "/doc/getReceiveFileBox.controller?title="
								+ content;
						String _url = "";
						try {
							_url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid="
									+ Constants.corpid
									+ "&redirect_uri="
									+ URLEncoder.encode(_aLink, "UTF-8")
									+ "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Article article = new Article();
						article.setTitle("查看更多");
						article.setDescription("");
						article.setPicUrl(Constants.oaserverurl
								+ "/evo/weixin/pic/moredata.jpg");
						article.setUrl(_url);
						articles.add(article);
					}
				} else {
					// 无结果
					TextMessage tm = new TextMessage();
					// An empty search result is answered with a text message.
					tm.setContent("查询结果为空，请尝试其他关键词进行搜索。");
					tm.setToUserName(messageMap.get("FromUserName"));
					tm.setFromUserName(messageMap.get("ToUserName"));
					tm.setCreateTime(new Date().getTime());
					tm.setMsgType("text");
					return tm;
				}
			} else {
				// 无结果
				TextMessage tm = new TextMessage();
				tm.setContent("查询结果为空，请尝试其他关键词进行搜索。");
				tm.setToUserName(messageMap.get("FromUserName"));
				tm.setFromUserName(messageMap.get("ToUserName"));
				tm.setCreateTime(new Date().getTime());
				tm.setMsgType("text");
				return tm;
			}

			// The count follows the same rule as the subscribe branch. For example, a cap of 8
			// with 3 matches gives 3 + 1 = 4 articles.
			newsMessage.setArticleCount(displayMessageCount + 1);
			newsMessage.setToUserName(messageMap.get("FromUserName"));
			newsMessage.setFromUserName(messageMap.get("ToUserName"));
			newsMessage.setArticles(articles);
			newsMessage.setCreateTime(new Date().getTime());
			newsMessage.setMsgType("news");
			return newsMessage;
		}
		// Reached for message types other than event and text, and for events other than
		// subscribe. The caller receives no reply object.
		return null;
	}
}
