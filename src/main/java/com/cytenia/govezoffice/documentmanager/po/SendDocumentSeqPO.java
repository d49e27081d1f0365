/*
 * A serializable bean holding one document serial rule: its name, file type, format, mode and unit
 * name, padding width, start value, in-use and yearly flags, counter and the employees who may
 * change it. The accessors store values as given and issue no serials themselves.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 文件流水号: a serial-number rule; seqfig is the last serial given out (seqInitValue - 1 at first), oldYear the year it counts in.
 */
public class SendDocumentSeqPO implements java.io.Serializable {
	private Long id;
	private String seqName;
	private String seqFileType;
	private String seqFormat;
	private String seqMode;
	private String seqUnitName;
	private Integer seqBitNum;
	/**
	 * seqInitValue is an Integer, while ReceiveFileSeqPO keeps the same role in a Long, so only
	 * that class can hold start values above 2147483647.
	 */
	private Integer seqInitValue;
	/**
	 * seqIsUse is an Integer that reads null until set, so a null must be handled before any int
	 * test of whether the rule is in use.
	 */
	private Integer seqIsUse;
	private Integer seqIsYear;
	/**
	 * For example, seqInitValue 100 gives seqfig 99 at first, so the first serial given is 100 and
	 * seqfig then holds 100. The Integer type caps it at 2147483647.
	 */
	private Integer seqfig;
	/**
	 * oldYear is an Integer that is null until set, so code comparing it with the current year
	 * must check for null first.
	 */
	private Integer oldYear;
	/**
	 * Test it with "1".equals(keyValue), which gives false for a null keyValue instead of
	 * throwing.
	 */
	private String keyValue;
	private Long createEmp;
	private Long createOrg;
	/**
	 * canModifyEmpId and canModifyEmpName have independent setters; nothing here keeps the id list
	 * and the name list matched.
	 */
	private String canModifyEmpId;
	private String canModifyEmpName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSeqName() {
		return seqName;
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}

	public String getSeqFileType() {
		return seqFileType;
	}

	public void setSeqFileType(String seqFileType) {
		this.seqFileType = seqFileType;
	}

	public String getSeqFormat() {
		return seqFormat;
	}

	public void setSeqFormat(String seqFormat) {
		this.seqFormat = seqFormat;
	}

	public String getSeqMode() {
		return seqMode;
	}

	public void setSeqMode(String seqMode) {
		this.seqMode = seqMode;
	}

	public String getSeqUnitName() {
		return seqUnitName;
	}

	public void setSeqUnitName(String seqUnitName) {
		this.seqUnitName = seqUnitName;
	}

	public Integer getSeqBitNum() {
		return seqBitNum;
	}

	public void setSeqBitNum(Integer seqBitNum) {
		this.seqBitNum = seqBitNum;
	}

	public Integer getSeqInitValue() {
		return seqInitValue;
	}

	public void setSeqInitValue(Integer seqInitValue) {
		this.seqInitValue = seqInitValue;
	}

	public Integer getSeqIsUse() {
		return seqIsUse;
	}

	public void setSeqIsUse(Integer seqIsUse) {
		this.seqIsUse = seqIsUse;
	}

	public Integer getSeqIsYear() {
		return seqIsYear;
	}

	public void setSeqIsYear(Integer seqIsYear) {
		this.seqIsYear = seqIsYear;
	}

	public Integer getSeqfig() {
		return seqfig;
	}

	public void setSeqfig(Integer seqfig) {
		this.seqfig = seqfig;
	}

	public Integer getOldYear() {
		return oldYear;
	}

	public void setOldYear(Integer oldYear) {
		this.oldYear = oldYear;
	}

	public Long getCreateEmp() {
		return createEmp;
	}

	public void setCreateEmp(Long createEmp) {
		this.createEmp = createEmp;
	}

	public Long getCreateOrg() {
		return createOrg;
	}

	public void setCreateOrg(Long createOrg) {
		this.createOrg = createOrg;
	}

	public String getCanModifyEmpId() {
		return canModifyEmpId;
	}

	public void setCanModifyEmpId(String canModifyEmpId) {
		this.canModifyEmpId = canModifyEmpId;
	}

	public String getCanModifyEmpName() {
		return canModifyEmpName;
	}

	public void setCanModifyEmpName(String canModifyEmpName) {
		this.canModifyEmpName = canModifyEmpName;
	}

	/** "1" when the serial starts again from seqInitValue in a new year. */
	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
