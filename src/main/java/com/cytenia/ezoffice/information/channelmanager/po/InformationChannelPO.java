/*
 * Holds one channel's settings as a plain serializable bean. Its getters and setters only read and
 * store fields, with no checks, defaults or derived values. Permission data comes as six groups of
 * four Strings: issuer, reader, manager, printer, downloader and privileger, each with a plain
 * field plus Org, Group and Name fields. Callers must set each group's fields together, since
 * nothing here keeps them in step. InformationPO points at a channel through its
 * informationChannel field, and a channel may in turn point at a ChannelProcessPO.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

/**
 * 信息栏目: a channel of information (normal; ISO when afficheChannelStatus is "2"; user-defined by userDefine).
 */
public class InformationChannelPO implements Serializable {

	/**
	 * The key other records use to reach this channel. Being a Long with no initial value, it
	 * stays null until setChannelId is called, so unboxing it earlier throws NullPointerException.
	 */
	private Long channelId;
	private String channelName;
	/**
	 * An Integer, so it can be null and must be compared with equals or after a null check; ==
	 * between two Integer objects compares identity and can be false for equal values.
	 */
	private Integer channelType;
	/**
	 * The bean does not derive channelIdString or channelLevel from channelParentId. A caller that
	 * moves a channel under another parent must update all three itself, or they will disagree.
	 */
	private Long channelParentId;
	private String channelIdString;
	private Integer channelLevel;
	/**
	 * channelNeedCheckup and channelNeedCheckupForModi are separate flags: either can be set
	 * without the other, and nothing here copies one into the other.
	 */
	private Integer channelNeedCheckup;
	private Integer channelNeedCheckupForModi;
	/**
	 * channelIssuer, channelIssuerOrg and channelIssuerGroup hold the chosen entries as text, and
	 * channelIssuerName the text shown for them. The bean neither parses nor validates these
	 * strings, so their format is fixed only by the code that writes them.
	 */
	private String channelIssuer;
	private String channelIssuerOrg;
	private String channelIssuerGroup;
	private String channelIssuerName;
	/**
	 * The reader group follows the same four-field pattern as the issuer group. Changing one of
	 * the first three fields without channelReaderName leaves the shown names out of step with the
	 * stored entries.
	 */
	private String channelReader;
	private String channelReaderOrg;
	private String channelReaderGroup;
	private String channelReaderName;
	/**
	 * The manager group uses the same four-field pattern and the same rule that all four change
	 * together.
	 */
	private String channelManager;
	private String channelManagerOrg;
	private String channelManagerGroup;
	private String channelManagerName;
	/**
	 * The printer group uses the same pattern; the separate printNum field is not tied to it by
	 * any code here.
	 */
	private String channelPrinter;
	private String channelPrinterOrg;
	private String channelPrinterGroup;
	private String channelPrinterName;
	/**
	 * The downloader group uses the same pattern; downLoadNum is likewise a separate field that
	 * nothing here links to it.
	 */
	private String channelDownLoader;
	private String channelDownLoaderOrg;
	private String channelDownLoaderGroup;
	private String channelDownLoaderName;
	/**
	 * The privileger group is the last of the six four-field groups and follows the same rules.
	 */
	private String channelPrivileger;
	private String channelPrivilegerOrg;
	private String channelPrivilegerGroup;
	private String channelPrivilegerName;
	/**
	 * Has no default, so it stays null until set; a reader of the bean must choose its own meaning
	 * for null.
	 */
	private Integer channelShowType;
	/**
	 * onDesktop, isRollOnDesktop and onDepaDesk are three independent Integer flags with no
	 * default. Each stays null until set, so callers must handle null before unboxing rather than
	 * treat it as 0.
	 */
	private Integer onDesktop;
	private Integer isRollOnDesktop;
	private Integer onDepaDesk;
	/**
	 * An Integer like the desktop flags, null until set and never checked against a range here.
	 */
	private Integer includeChild;
	/**
	 * A String, so code testing it must compare text such as "2" with equals, not a number; a null
	 * status matches no such test.
	 */
	private String afficheChannelStatus;
	/**
	 * Kept as a String with no default, stored exactly as given.
	 */
	private String isYiBoChannel;
	/**
	 * A String stored as given; nothing here relates it to channelType.
	 */
	private String userDefine;
	/**
	 * Stored as text and never parsed here, so any format is set by the code that writes it.
	 */
	private String remindType;
	/**
	 * printNum and downLoadNum are Strings. Any code needing a number must parse them itself and
	 * handle null, empty or non-numeric text.
	 */
	private String printNum;
	private String downLoadNum;
	/**
	 * Stored as given, with no default; its allowed values are not enforced by this class.
	 */
	private String deleteCtrl;
	/**
	 * Integer with no range check, so zero, negative and null values are all accepted and kept.
	 */
	private Integer newInfoDeadLine;
	/**
	 * An Integer with no default; nothing here keeps positions unique across channels.
	 */
	private Integer positionUpDown;
	/**
	 * createdEmp and createdOrg hold ids, and createdEmpName holds a copy of the creator's name.
	 * The name is never refreshed from the id, so it keeps whatever text the setter was given.
	 */
	private Long createdEmp;
	private String createdEmpName;
	private Long createdOrg;
	/**
	 * Carried by every bean in these packages; nothing here checks that a channel and its
	 * information share a domain.
	 */
	private Long domainId;
	/**
	 * A direct object reference, so serializing a channel also serializes the ChannelProcessPO it
	 * points to. That object must itself be Serializable, or writing a channel with a non-null
	 * flow fails.
	 */
	private ChannelProcessPO channelProcess;

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		// Like every setter in this bean, stores the argument as given, null included, with no
		// validation.
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public Long getChannelParentId() {
		return channelParentId;
	}

	public void setChannelParentId(Long channelParentId) {
		this.channelParentId = channelParentId;
	}

	public String getChannelIdString() {
		return channelIdString;
	}

	public void setChannelIdString(String channelIdString) {
		// Stored as given; not rebuilt when channelParentId or channelId changes.
		this.channelIdString = channelIdString;
	}

	public Integer getChannelLevel() {
		return channelLevel;
	}

	public void setChannelLevel(Integer channelLevel) {
		this.channelLevel = channelLevel;
	}

	public Integer getChannelNeedCheckup() {
		return channelNeedCheckup;
	}

	public void setChannelNeedCheckup(Integer channelNeedCheckup) {
		this.channelNeedCheckup = channelNeedCheckup;
	}

	public Integer getChannelNeedCheckupForModi() {
		return channelNeedCheckupForModi;
	}

	public void setChannelNeedCheckupForModi(Integer channelNeedCheckupForModi) {
		this.channelNeedCheckupForModi = channelNeedCheckupForModi;
	}

	public String getChannelIssuer() {
		return channelIssuer;
	}

	public void setChannelIssuer(String channelIssuer) {
		this.channelIssuer = channelIssuer;
	}

	public String getChannelIssuerOrg() {
		return channelIssuerOrg;
	}

	public void setChannelIssuerOrg(String channelIssuerOrg) {
		this.channelIssuerOrg = channelIssuerOrg;
	}

	public String getChannelIssuerGroup() {
		return channelIssuerGroup;
	}

	public void setChannelIssuerGroup(String channelIssuerGroup) {
		this.channelIssuerGroup = channelIssuerGroup;
	}

	public String getChannelIssuerName() {
		return channelIssuerName;
	}

	public void setChannelIssuerName(String channelIssuerName) {
		this.channelIssuerName = channelIssuerName;
	}

	public String getChannelReader() {
		return channelReader;
	}

	public void setChannelReader(String channelReader) {
		this.channelReader = channelReader;
	}

	public String getChannelReaderOrg() {
		return channelReaderOrg;
	}

	public void setChannelReaderOrg(String channelReaderOrg) {
		this.channelReaderOrg = channelReaderOrg;
	}

	public String getChannelReaderGroup() {
		return channelReaderGroup;
	}

	public void setChannelReaderGroup(String channelReaderGroup) {
		this.channelReaderGroup = channelReaderGroup;
	}

	public String getChannelReaderName() {
		return channelReaderName;
	}

	public void setChannelReaderName(String channelReaderName) {
		this.channelReaderName = channelReaderName;
	}

	public String getChannelManager() {
		return channelManager;
	}

	public void setChannelManager(String channelManager) {
		this.channelManager = channelManager;
	}

	public String getChannelManagerOrg() {
		return channelManagerOrg;
	}

	public void setChannelManagerOrg(String channelManagerOrg) {
		this.channelManagerOrg = channelManagerOrg;
	}

	public String getChannelManagerGroup() {
		return channelManagerGroup;
	}

	public void setChannelManagerGroup(String channelManagerGroup) {
		this.channelManagerGroup = channelManagerGroup;
	}

	public String getChannelManagerName() {
		return channelManagerName;
	}

	public void setChannelManagerName(String channelManagerName) {
		this.channelManagerName = channelManagerName;
	}

	public String getChannelPrinter() {
		return channelPrinter;
	}

	public void setChannelPrinter(String channelPrinter) {
		this.channelPrinter = channelPrinter;
	}

	public String getChannelPrinterOrg() {
		return channelPrinterOrg;
	}

	public void setChannelPrinterOrg(String channelPrinterOrg) {
		this.channelPrinterOrg = channelPrinterOrg;
	}

	public String getChannelPrinterGroup() {
		return channelPrinterGroup;
	}

	public void setChannelPrinterGroup(String channelPrinterGroup) {
		this.channelPrinterGroup = channelPrinterGroup;
	}

	public String getChannelPrinterName() {
		return channelPrinterName;
	}

	public void setChannelPrinterName(String channelPrinterName) {
		this.channelPrinterName = channelPrinterName;
	}

	public String getChannelDownLoader() {
		return channelDownLoader;
	}

	public void setChannelDownLoader(String channelDownLoader) {
		this.channelDownLoader = channelDownLoader;
	}

	public String getChannelDownLoaderOrg() {
		return channelDownLoaderOrg;
	}

	public void setChannelDownLoaderOrg(String channelDownLoaderOrg) {
		this.channelDownLoaderOrg = channelDownLoaderOrg;
	}

	public String getChannelDownLoaderGroup() {
		return channelDownLoaderGroup;
	}

	public void setChannelDownLoaderGroup(String channelDownLoaderGroup) {
		this.channelDownLoaderGroup = channelDownLoaderGroup;
	}

	public String getChannelDownLoaderName() {
		return channelDownLoaderName;
	}

	public void setChannelDownLoaderName(String channelDownLoaderName) {
		this.channelDownLoaderName = channelDownLoaderName;
	}

	public String getChannelPrivileger() {
		return channelPrivileger;
	}

	public void setChannelPrivileger(String channelPrivileger) {
		this.channelPrivileger = channelPrivileger;
	}

	public String getChannelPrivilegerOrg() {
		return channelPrivilegerOrg;
	}

	public void setChannelPrivilegerOrg(String channelPrivilegerOrg) {
		this.channelPrivilegerOrg = channelPrivilegerOrg;
	}

	public String getChannelPrivilegerGroup() {
		return channelPrivilegerGroup;
	}

	public void setChannelPrivilegerGroup(String channelPrivilegerGroup) {
		this.channelPrivilegerGroup = channelPrivilegerGroup;
	}

	public String getChannelPrivilegerName() {
		return channelPrivilegerName;
	}

	public void setChannelPrivilegerName(String channelPrivilegerName) {
		this.channelPrivilegerName = channelPrivilegerName;
	}

	public Integer getChannelShowType() {
		return channelShowType;
	}

	public void setChannelShowType(Integer channelShowType) {
		this.channelShowType = channelShowType;
	}

	public Integer getOnDesktop() {
		return onDesktop;
	}

	public void setOnDesktop(Integer onDesktop) {
		this.onDesktop = onDesktop;
	}

	public Integer getIsRollOnDesktop() {
		return isRollOnDesktop;
	}

	public void setIsRollOnDesktop(Integer isRollOnDesktop) {
		this.isRollOnDesktop = isRollOnDesktop;
	}

	public Integer getOnDepaDesk() {
		return onDepaDesk;
	}

	public void setOnDepaDesk(Integer onDepaDesk) {
		this.onDepaDesk = onDepaDesk;
	}

	public Integer getIncludeChild() {
		return includeChild;
	}

	public void setIncludeChild(Integer includeChild) {
		this.includeChild = includeChild;
	}

	public String getAfficheChannelStatus() {
		return afficheChannelStatus;
	}

	public void setAfficheChannelStatus(String afficheChannelStatus) {
		// Accepts any text, including values other than the one the class comment names.
		this.afficheChannelStatus = afficheChannelStatus;
	}

	public String getIsYiBoChannel() {
		return isYiBoChannel;
	}

	public void setIsYiBoChannel(String isYiBoChannel) {
		this.isYiBoChannel = isYiBoChannel;
	}

	public String getUserDefine() {
		return userDefine;
	}

	public void setUserDefine(String userDefine) {
		this.userDefine = userDefine;
	}

	public String getRemindType() {
		return remindType;
	}

	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}

	public String getPrintNum() {
		return printNum;
	}

	public void setPrintNum(String printNum) {
		this.printNum = printNum;
	}

	public String getDownLoadNum() {
		return downLoadNum;
	}

	public void setDownLoadNum(String downLoadNum) {
		this.downLoadNum = downLoadNum;
	}

	public String getDeleteCtrl() {
		return deleteCtrl;
	}

	public void setDeleteCtrl(String deleteCtrl) {
		this.deleteCtrl = deleteCtrl;
	}

	public Integer getNewInfoDeadLine() {
		return newInfoDeadLine;
	}

	public void setNewInfoDeadLine(Integer newInfoDeadLine) {
		this.newInfoDeadLine = newInfoDeadLine;
	}

	public Integer getPositionUpDown() {
		return positionUpDown;
	}

	public void setPositionUpDown(Integer positionUpDown) {
		this.positionUpDown = positionUpDown;
	}

	public Long getCreatedEmp() {
		return createdEmp;
	}

	public void setCreatedEmp(Long createdEmp) {
		this.createdEmp = createdEmp;
	}

	public String getCreatedEmpName() {
		return createdEmpName;
	}

	public void setCreatedEmpName(String createdEmpName) {
		this.createdEmpName = createdEmpName;
	}

	public Long getCreatedOrg() {
		return createdOrg;
	}

	public void setCreatedOrg(Long createdOrg) {
		this.createdOrg = createdOrg;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	/** The flow that the channel's information goes through, if one is chosen. */
	public ChannelProcessPO getChannelProcess() {
		return channelProcess;
	}

	/**
	 * Accepts null, which leaves the channel with no flow. Because the reference is stored as
	 * given, later changes to that ChannelProcessPO object show through this channel too.
	 */
	public void setChannelProcess(ChannelProcessPO channelProcess) {
		this.channelProcess = channelProcess;
	}
}
