/*
 * Holds one like record as plain mutable fields: which user liked which information item, with a
 * type code and its own key. All four fields are boxed Long, so any of them may be null until set,
 * and Serializable lets it be stored or sent as is.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import java.io.Serializable;

public class InformationPraisePO implements Serializable{
	
	/**
	 * 点赞记录PO类
	 */
	private static final long serialVersionUID = -909279080423922707L;
	
	private Long praiseId;			//主键ID
	private Long praiseUserId;		//点赞用户ID
	private Long praiseInformationId;	//点赞信息ID
	private Long praiseType;       //点赞类型
	public Long getPraiseId() {
		return praiseId;
	}
	public void setPraiseId(Long praiseId) {
		this.praiseId = praiseId;
	}
	public Long getPraiseUserId() {
		return praiseUserId;
	}
	public void setPraiseUserId(Long praiseUserId) {
		this.praiseUserId = praiseUserId;
	}
	public Long getPraiseInformationId() {
		return praiseInformationId;
	}
	public void setPraiseInformationId(Long praiseInformationId) {
		this.praiseInformationId = praiseInformationId;
	}
	public Long getPraiseType() {
		return praiseType;
	}
	public void setPraiseType(Long praiseType) {
		this.praiseType = praiseType;
	}

}
