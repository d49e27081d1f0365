/*
 * Carries a survey's id and content as strings and surveyMult as a plain int. That int reads 0
 * until set, unlike the nullable Byte held in SiteSurveyPO.
 */
package com.cytenia.site.foreground.vo;

public class SurveyVO {
	private String surveyId;
	private String surveyContent;
	private int surveyMult;

	public String getSurveyContent() {
		return surveyContent;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public int getSurveyMult() {
		return surveyMult;
	}

	public void setSurveyContent(String surveyContent) {
		this.surveyContent = surveyContent;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public void setSurveyMult(int surveyMult) {
		this.surveyMult = surveyMult;
	}

}
