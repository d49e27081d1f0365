/*
 * Plain text reply made of a BaseMessage plus one content string.
 */
package com.cytenia.evo.weixin.util;

/**
 * 文本回复消息（MsgType=text）
 */
public class TextMessage extends BaseMessage {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
