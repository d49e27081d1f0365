/*
 * Holds one department word of the document number as a plain serializable bean. Every field is a
 * private value whose getter and setter store and return it unchanged, with no checks, defaults or
 * derived values. Ids of other records are kept next to their display names, and nothing in the
 * class keeps such a pair in step, so a caller that changes one must set the other itself.
 */
package com.cytenia.govezoffice.documentmanager.po;

/**
 * 机关代字: a department word of the document number, with its numbering (num), serial (seq), template, process and receiving scope.
 */
public class SendDocumentWordPO implements java.io.Serializable {
	/**
	 * Record key, a Long wrapper, so it stays null until set.
	 */
	private Long id;
	private String wordName;
	/**
	 * Process id and process name form a pair that the setters store independently of each other.
	 */
	private String processId;
	private String processName;
	/**
	 * The template id is a String, unlike the Long ids of the numbering and serial records below.
	 */
	private String templateId;
	private String templateName;
	/**
	 * Ids of the numbering (num) and serial (seq) records, held as Long wrappers that may be null.
	 */
	private Long sendDocumentNumId;
	private Long sendDocumentSeqId;
	/**
	 * Receiving scope as a display name plus an id string; receiveUser, receiveOrg and
	 * receiveGroup hold user, organization and group parts as separate unparsed strings.
	 */
	private String receiveScopeName;
	private String receiveScopeId;
	private String receiveUser;
	private String receiveOrg;
	private String receiveGroup;
	/**
	 * Sort position, an Integer wrapper, so an unset value is null rather than 0.
	 */
	private Integer ordernum;
	/**
	 * Ids of the creating employee and organization, both Long wrappers that may be null.
	 */
	private Long createEmp;
	private Long createOrg;
	/**
	 * Employees allowed to modify the word, held as one id string and one name string that the
	 * class never parses or matches.
	 */
	private String canModifyEmpId;
	private String canModifyEmpName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Long getSendDocumentNumId() {
		return sendDocumentNumId;
	}

	public void setSendDocumentNumId(Long sendDocumentNumId) {
		this.sendDocumentNumId = sendDocumentNumId;
	}

	public Long getSendDocumentSeqId() {
		return sendDocumentSeqId;
	}

	public void setSendDocumentSeqId(Long sendDocumentSeqId) {
		this.sendDocumentSeqId = sendDocumentSeqId;
	}

	public String getReceiveScopeName() {
		return receiveScopeName;
	}

	public void setReceiveScopeName(String receiveScopeName) {
		this.receiveScopeName = receiveScopeName;
	}

	public String getReceiveScopeId() {
		return receiveScopeId;
	}

	public void setReceiveScopeId(String receiveScopeId) {
		this.receiveScopeId = receiveScopeId;
	}

	public String getReceiveUser() {
		return receiveUser;
	}

	public void setReceiveUser(String receiveUser) {
		this.receiveUser = receiveUser;
	}

	public String getReceiveOrg() {
		return receiveOrg;
	}

	public void setReceiveOrg(String receiveOrg) {
		this.receiveOrg = receiveOrg;
	}

	public String getReceiveGroup() {
		return receiveGroup;
	}

	public void setReceiveGroup(String receiveGroup) {
		this.receiveGroup = receiveGroup;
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
