/*
 * Carries one survey item as three strings: its id, the id of its survey and its content text.
 * There is no equals override, so instances compare by reference.
 */
package com.cytenia.site.foreground.vo;

public class SurveyItemVO {
	private String itemId;
	private String surveyId;
	private String itemContent;

	public String getItemContent() {
		return itemContent;
	}

	public String getItemId() {
		return itemId;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

}
