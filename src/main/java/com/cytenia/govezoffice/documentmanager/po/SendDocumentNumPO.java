/*
 * A serializable bean holding one document-number rule: its name, type, format and mode strings,
 * padding width, start value, yearly flags, counter and the employees who may change it. The
 * accessors store values as given and do no numbering themselves.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 文件编号: a document-number rule; numfig is the last number given out (initValue - 1 at first), oldYear the year it counts in.
 */
public class SendDocumentNumPO implements java.io.Serializable {
	private Long id;
	private String numName;
	private String numType;
	private String numFormat;
	private String numMode;
	private String numNote;
	private Integer bitNum;
	private Integer initValue;
	/**
	 * keyValue is a String flag, while numIsYear and numIsWord are Integers. Test it with
	 * "1".equals(keyValue) and test the others after a null check.
	 */
	private String keyValue;
	private Integer numIsYear;
	private Integer numIsWord;
	/**
	 * For example, initValue 1 gives numfig 0 at first, so the first number given is 1 and numfig
	 * then holds 1. As an Integer it counts only up to 2147483647.
	 */
	private Integer numfig;
	/**
	 * oldYear is an Integer and reads null until it is set, so comparing it with the current year
	 * needs a null check before unboxing.
	 */
	private Integer oldYear;
	/**
	 * ordernum is an Integer that may be null, so any sort on it must decide where null entries
	 * go.
	 */
	private Integer ordernum;
	private Long createEmp;
	private Long createOrg;
	/**
	 * canModifyEmpId and canModifyEmpName have independent setters; nothing here keeps the ids and
	 * the names in the same order or count.
	 */
	private String canModifyEmpId;
	private String canModifyEmpName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNumName() {
		return numName;
	}

	public void setNumName(String numName) {
		this.numName = numName;
	}

	public String getNumType() {
		return numType;
	}

	public void setNumType(String numType) {
		this.numType = numType;
	}

	public String getNumFormat() {
		return numFormat;
	}

	public void setNumFormat(String numFormat) {
		this.numFormat = numFormat;
	}

	public String getNumMode() {
		return numMode;
	}

	public void setNumMode(String numMode) {
		this.numMode = numMode;
	}

	public String getNumNote() {
		return numNote;
	}

	public void setNumNote(String numNote) {
		this.numNote = numNote;
	}

	public Integer getBitNum() {
		return bitNum;
	}

	public void setBitNum(Integer bitNum) {
		this.bitNum = bitNum;
	}

	public Integer getInitValue() {
		return initValue;
	}

	public void setInitValue(Integer initValue) {
		this.initValue = initValue;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public Integer getNumIsYear() {
		return numIsYear;
	}

	public void setNumIsYear(Integer numIsYear) {
		this.numIsYear = numIsYear;
	}

	public Integer getNumIsWord() {
		return numIsWord;
	}

	public void setNumIsWord(Integer numIsWord) {
		this.numIsWord = numIsWord;
	}

	public Integer getNumfig() {
		return numfig;
	}

	public void setNumfig(Integer numfig) {
		this.numfig = numfig;
	}

	public Integer getOldYear() {
		return oldYear;
	}

	public void setOldYear(Integer oldYear) {
		this.oldYear = oldYear;
	}

	public Integer getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(Integer ordernum) {
		this.ordernum = ordernum;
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
}
