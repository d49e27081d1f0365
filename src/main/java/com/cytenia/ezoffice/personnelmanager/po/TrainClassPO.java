/*
 * A training course for one domain, with a name, content and description under a Long id.
 * TrainRecordPO stores that id in its trainClass field, so records point at a course by id and not
 * by name.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 培训课程: a course that training records point at (TrainRecordPO.trainClass).
 */
public class TrainClassPO implements Serializable {
	private Long id;
	/**
	 * The name is the only short label a course has; content and description are free text.
	 */
	private String trainName; // 名称
	private String trainContent; // 内容
	private String trainDescribe; // 描述
	private Long domain; // 单位

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTrainContent() {
		return trainContent;
	}

	public void setTrainContent(String trainContent) {
		this.trainContent = trainContent;
	}

	public String getTrainDescribe() {
		return trainDescribe;
	}

	public void setTrainDescribe(String trainDescribe) {
		this.trainDescribe = trainDescribe;
	}

	public Long getDomain() {
		return domain;
	}

	public void setDomain(Long domain) {
		this.domain = domain;
	}
}
