/*
 * Pairs a search keyword's text with a count and a domain, as a serializable bean with plain
 * accessors. No method here changes the count, and nothing prevents two beans with the same text.
 */
package com.cytenia.ezoffice.zhidao.po;

import java.io.Serializable;

/**
 * 知道 search keyword and how often it was searched.
 */
public class KeyWordPO implements Serializable {

	private Long keyWordId;
	private String keyWordContent;
	/**
	 * An Integer with no increment logic here, so it is null until set; unboxing a null count
	 * throws NullPointerException.
	 */
	private Integer keyWordCount;
	private Long domainId;

	public Long getKeyWordId() {
		return keyWordId;
	}

	public void setKeyWordId(Long keyWordId) {
		this.keyWordId = keyWordId;
	}

	public String getKeyWordContent() {
		return keyWordContent;
	}

	public void setKeyWordContent(String keyWordContent) {
		this.keyWordContent = keyWordContent;
	}

	public Integer getKeyWordCount() {
		return keyWordCount;
	}

	public void setKeyWordCount(Integer keyWordCount) {
		this.keyWordCount = keyWordCount;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
