/*
 * Reply message that carries a list of articles. articleCount is a separate field that is not
 * derived from articles, so it has to be set to match the list.
 */
package com.cytenia.evo.weixin.util;

import java.util.List;

/**
 * 图文回复消息（MsgType=news）
 */
public class NewsMessage extends BaseMessage {

	private int articleCount;
	private List<Article> articles;

	public int getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}
}
