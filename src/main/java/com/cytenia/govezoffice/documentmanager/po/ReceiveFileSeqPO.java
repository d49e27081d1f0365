/*
 * A serializable bean holding one receipt serial rule with its counter. The accessors only store
 * values; the rule's meaning comes from how seqModeR, seqfigR, oldYear and keyValue are read
 * together.
 */
package com.cytenia.govezoffice.documentmanager.po;


/**
 * 收文流水号: a receipt serial rule. seqModeR is the pattern ([年度] the year when seqIsYearR is 1,
 * [流水号名称] the name seqNameR when seqIsName is 3, [顺序号] the serial, seqBitNumR digits with leading
 * zeros); seqfigR is the last serial given (seqInitValueR - 1 at first); with keyValue "1" it starts again
 * at seqInitValueR in a year after oldYear. processIds ("$id$...") are the receive processes it serves,
 * useEmpIds/useOrgIds ("$id$...") who may use it; empty ones serve all.
 */
public class ReceiveFileSeqPO implements java.io.Serializable {
	private Long id;
	private String seqNameR;
	private String seqModeR;
	private Integer seqIsYearR;
	private Integer seqIsName;
	/**
	 * For example, with seqBitNumR 4 the serial 7 is written as 0007.
	 */
	private Integer seqBitNumR;
	private Long seqInitValueR;
	/**
	 * This is a Long here, while SendDocumentSeqPO keeps its counter as an Integer. For example,
	 * seqInitValueR 1 gives seqfigR 0 at first, so the first serial given is 1 and seqfigR then
	 * holds 1.
	 */
	private Long seqfigR;
	private Integer oldYear;
	/**
	 * Test it with "1".equals(keyValue), which also handles a null keyValue without throwing.
	 */
	private String keyValue;
	/**
	 * For example, a search for "$5$" does not match inside "$15$$20$", because the dollar signs
	 * bound each id; the same holds for useEmpIds and useOrgIds.
	 */
	private String processIds;
	private String useEmpIds;
	private String useOrgIds;
	private Long domainId;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSeqNameR() {
		return seqNameR;
	}

	public void setSeqNameR(String seqNameR) {
		this.seqNameR = seqNameR;
	}

	public String getSeqModeR() {
		return seqModeR;
	}

	public void setSeqModeR(String seqModeR) {
		this.seqModeR = seqModeR;
	}

	public Integer getSeqIsYearR() {
		return seqIsYearR;
	}

	public void setSeqIsYearR(Integer seqIsYearR) {
		this.seqIsYearR = seqIsYearR;
	}

	public Integer getSeqIsName() {
		return seqIsName;
	}

	public void setSeqIsName(Integer seqIsName) {
		this.seqIsName = seqIsName;
	}

	public Integer getSeqBitNumR() {
		return seqBitNumR;
	}

	public void setSeqBitNumR(Integer seqBitNumR) {
		this.seqBitNumR = seqBitNumR;
	}

	public Long getSeqInitValueR() {
		return seqInitValueR;
	}

	public void setSeqInitValueR(Long seqInitValueR) {
		this.seqInitValueR = seqInitValueR;
	}

	public Long getSeqfigR() {
		return seqfigR;
	}

	public void setSeqfigR(Long seqfigR) {
		this.seqfigR = seqfigR;
	}

	public Integer getOldYear() {
		return oldYear;
	}

	public void setOldYear(Integer oldYear) {
		this.oldYear = oldYear;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public String getProcessIds() {
		return processIds;
	}

	public void setProcessIds(String processIds) {
		this.processIds = processIds;
	}

	public String getUseEmpIds() {
		return useEmpIds;
	}

	public void setUseEmpIds(String useEmpIds) {
		this.useEmpIds = useEmpIds;
	}

	public String getUseOrgIds() {
		return useOrgIds;
	}

	public void setUseOrgIds(String useOrgIds) {
		this.useOrgIds = useOrgIds;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
