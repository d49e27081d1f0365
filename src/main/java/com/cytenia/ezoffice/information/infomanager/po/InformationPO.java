/*
 * Maps one information item as a plain bean: its channel, texts, issuer, times, validity window,
 * counters and display flags. The getters and setters only store and return values. InformationBD
 * reads informationContent, counts published items by informationIssuerId and informationStatus,
 * and updates informationStatus. InformationAccessoryPO and InformationBrowserPO point back to an
 * InformationPO. Only isoDocStatus has a starting value; every other field is null until set.
 */
package com.cytenia.ezoffice.information.infomanager.po;

import com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO;

import java.io.Serializable;
import java.util.Date;

/**
 * 信息: an information published in a channel (informationStatus 0 published; informationValidType 0 always valid,
 * else between validBeginTime and validEndTime).
 */
public class InformationPO implements Serializable {

	/**
	 * The BD queries bind this key after parsing it from a decimal string, so callers there pass
	 * ids as text.
	 */
	private Long informationId;
	/**
	 * A direct reference rather than an id, so serializing an information also serializes its
	 * channel and whatever that channel references.
	 */
	private InformationChannelPO informationChannel;
	private String informationTitle;
	private String informationSubTitle;
	private String informationKey;
	private String informationSummary;
	/**
	 * InformationBD.getContent reads this field alone and turns a null value into "".
	 */
	private String informationContent;
	private String informationAuthor;
	/**
	 * informationIssuer and informationIssuerId are independent. getIssueNumPerson counts by the
	 * id only, so a changed name does not affect counts.
	 */
	private String informationIssuer;
	private Long informationIssuerId;
	/**
	 * A String, while informationIssuerId is a Long; code comparing them with ids of other types
	 * must convert first.
	 */
	private String informationIssueOrgId;
	/**
	 * Issue and modify times are separate fields; no setter here touches informationModifyTime.
	 */
	private Date informationIssueTime;
	private Date informationModifyTime;
	private String informationType;
	/**
	 * The bean does not check that validBeginTime precedes validEndTime, or that both are set when
	 * the type calls for them.
	 */
	private Integer informationValidType;
	private Date validBeginTime;
	private Date validEndTime;
	/**
	 * setInformationStatus stores Integer.parseInt of its text here, and getIssueNumPerson counts
	 * only rows where this is 0.
	 */
	private Integer informationStatus;
	/**
	 * informationKits and informationCommonNum have no default, so code that increments them must
	 * first handle null.
	 */
	private Integer informationKits;
	private Integer informationCommonNum;
	/**
	 * Stored as text; nothing here compares or increments versions.
	 */
	private String informationVersion;
	private Integer informationHead;
	private Integer titleColor;
	private Integer isConf;
	private Integer dossierStatus;
	/** The ISO document's state (ISOPaperAction.docList leaves out 2 and 3); a new one is 0. */
	private String isoDocStatus = "0";
	/**
	 * An Integer flag with no default, null until set.
	 */
	private Integer transmitToEzsite;
	private String documentNo;
	private String documentEditor;
	private String comeFrom;
	/**
	 * displayImage and displayTitle are independent; setting one does not change the other.
	 */
	private String displayImage;
	private Integer displayTitle;
	/**
	 * A String, so any ordering by it is textual: "10" sorts before "9".
	 */
	private String orderCode;
	/**
	 * Not checked against the channel's domainId.
	 */
	private Long domainId;

	public Long getInformationId() {
		return informationId;
	}

	public void setInformationId(Long informationId) {
		this.informationId = informationId;
	}

	public InformationChannelPO getInformationChannel() {
		return informationChannel;
	}

	public void setInformationChannel(InformationChannelPO informationChannel) {
		this.informationChannel = informationChannel;
	}

	public String getInformationTitle() {
		return informationTitle;
	}

	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}

	public String getInformationSubTitle() {
		return informationSubTitle;
	}

	public void setInformationSubTitle(String informationSubTitle) {
		this.informationSubTitle = informationSubTitle;
	}

	public String getInformationKey() {
		return informationKey;
	}

	public void setInformationKey(String informationKey) {
		this.informationKey = informationKey;
	}

	public String getInformationSummary() {
		return informationSummary;
	}

	public void setInformationSummary(String informationSummary) {
		this.informationSummary = informationSummary;
	}

	public String getInformationContent() {
		return informationContent;
	}

	public void setInformationContent(String informationContent) {
		this.informationContent = informationContent;
	}

	public String getInformationAuthor() {
		return informationAuthor;
	}

	public void setInformationAuthor(String informationAuthor) {
		this.informationAuthor = informationAuthor;
	}

	public String getInformationIssuer() {
		return informationIssuer;
	}

	public void setInformationIssuer(String informationIssuer) {
		this.informationIssuer = informationIssuer;
	}

	public Long getInformationIssuerId() {
		return informationIssuerId;
	}

	public void setInformationIssuerId(Long informationIssuerId) {
		this.informationIssuerId = informationIssuerId;
	}

	public String getInformationIssueOrgId() {
		return informationIssueOrgId;
	}

	public void setInformationIssueOrgId(String informationIssueOrgId) {
		this.informationIssueOrgId = informationIssueOrgId;
	}

	public Date getInformationIssueTime() {
		return informationIssueTime;
	}

	public void setInformationIssueTime(Date informationIssueTime) {
		this.informationIssueTime = informationIssueTime;
	}

	public Date getInformationModifyTime() {
		return informationModifyTime;
	}

	public void setInformationModifyTime(Date informationModifyTime) {
		this.informationModifyTime = informationModifyTime;
	}

	public String getInformationType() {
		return informationType;
	}

	public void setInformationType(String informationType) {
		this.informationType = informationType;
	}

	public Integer getInformationValidType() {
		return informationValidType;
	}

	public void setInformationValidType(Integer informationValidType) {
		this.informationValidType = informationValidType;
	}

	public Date getValidBeginTime() {
		return validBeginTime;
	}

	public void setValidBeginTime(Date validBeginTime) {
		this.validBeginTime = validBeginTime;
	}

	public Date getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(Date validEndTime) {
		this.validEndTime = validEndTime;
	}

	public Integer getInformationStatus() {
		return informationStatus;
	}

	public void setInformationStatus(Integer informationStatus) {
		this.informationStatus = informationStatus;
	}

	public Integer getInformationKits() {
		return informationKits;
	}

	public void setInformationKits(Integer informationKits) {
		this.informationKits = informationKits;
	}

	public Integer getInformationCommonNum() {
		return informationCommonNum;
	}

	public void setInformationCommonNum(Integer informationCommonNum) {
		this.informationCommonNum = informationCommonNum;
	}

	public String getInformationVersion() {
		return informationVersion;
	}

	public void setInformationVersion(String informationVersion) {
		this.informationVersion = informationVersion;
	}

	public Integer getInformationHead() {
		return informationHead;
	}

	public void setInformationHead(Integer informationHead) {
		this.informationHead = informationHead;
	}

	public Integer getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(Integer titleColor) {
		this.titleColor = titleColor;
	}

	public Integer getIsConf() {
		return isConf;
	}

	public void setIsConf(Integer isConf) {
		this.isConf = isConf;
	}

	public Integer getDossierStatus() {
		return dossierStatus;
	}

	public void setDossierStatus(Integer dossierStatus) {
		this.dossierStatus = dossierStatus;
	}

	public String getIsoDocStatus() {
		return isoDocStatus;
	}

	public void setIsoDocStatus(String isoDocStatus) {
		this.isoDocStatus = isoDocStatus;
	}

	public Integer getTransmitToEzsite() {
		return transmitToEzsite;
	}

	public void setTransmitToEzsite(Integer transmitToEzsite) {
		this.transmitToEzsite = transmitToEzsite;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getDocumentEditor() {
		return documentEditor;
	}

	public void setDocumentEditor(String documentEditor) {
		this.documentEditor = documentEditor;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public String getDisplayImage() {
		return displayImage;
	}

	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
	}

	public Integer getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(Integer displayTitle) {
		this.displayTitle = displayTitle;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		// Stores the domain as given, null included.
		this.domainId = domainId;
	}

}
