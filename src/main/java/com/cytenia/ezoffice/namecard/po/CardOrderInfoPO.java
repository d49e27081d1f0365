package com.cytenia.ezoffice.namecard.po;

import java.io.Serializable;

/**
 * 名片交换制作明细持久化对象
 */
public class CardOrderInfoPO implements Serializable{

	/**
	 * 名片订单主键
	 */
	private Long cardOrderId;

	/**
	 * 域
	 */
	private Long domainId;

	/**
	 * 订单明细主键
	 */
	private Long orderInfoId;

	/**
	 * 用户主键
	 */
	private Long userId;

	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 内容编号
	 */
	private Long ContentNumber;

	/**
	 * 制作信息
	 */
	private String orderInfo;

	/**
	 * 制作内容明细
	 */
	private String contentMD;

	/**
	 * @return the cardOrderId
	 */
	public Long getCardOrderId() {
		// cardOrderId is a Long here but a String in CardOrderContentPO, so the key needs
		// converting when the two are related.
		return cardOrderId;
	}

	/**
	 * @return the contentMD
	 */
	public String getContentMD() {
		return contentMD;
	}

	/**
	 * @return the contentNumber
	 */
	public Long getContentNumber() {
		// The accessor names make the bean property contentNumber even though the field is spelled
		// ContentNumber. Only code that reads the field directly sees the capitalised name.
		return ContentNumber;
	}

	/**
	 * @return the domainId
	 */
	public Long getDomainId() {
		return domainId;
	}

	/**
	 * @return the orderInfo
	 */
	public String getOrderInfo() {
		return orderInfo;
	}

	/**
	 * @return the orderInfoId
	 */
	public Long getOrderInfoId() {
		return orderInfoId;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param cardOrderId the cardOrderId to set
	 */
	public void setCardOrderId(Long cardOrderId) {
		this.cardOrderId = cardOrderId;
	}

	/**
	 * @param contentMD the contentMD to set
	 */
	public void setContentMD(String contentMD) {
		this.contentMD = contentMD;
	}

	/**
	 * @param contentNumber the contentNumber to set
	 */
	public void setContentNumber(Long contentNumber) {
		// The field ContentNumber and the parameter contentNumber differ only in case, so this
		// assignment reaches the field. If the field is renamed to contentNumber, this line must
		// become this.contentNumber = contentNumber, or it assigns the parameter to itself.
		ContentNumber = contentNumber;
	}

	/**
	 * @param domainId the domainId to set
	 */
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/**
	 * @param orderInfo the orderInfo to set
	 */
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * @param orderInfoId the orderInfoId to set
	 */
	public void setOrderInfoId(Long orderInfoId) {
		this.orderInfoId = orderInfoId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
