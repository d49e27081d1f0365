/*
 * A plain bean for one configured hook, with no logic; every field is a wrapper or a string, so
 * null means not set.
 */
package com.cytenia.org.sys.po;

/**
 * 系统接口: a class and method that the organisation, user and logon screens call after they
 * save (interType "2" organisation, "1" user, "0" logon), enabled when status is "1"; kept per
 * domain in SYS_INTERFACE (SysInterfaceBD, SysInterfaceAction).
 */
public class SysInterfacePO implements java.io.Serializable {

	/**
	 * A fixed value, so serialized instances stay readable after fields are added, as long as this
	 * number is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Database key of the row.
	 */
	private Long id;
	private String name;
	private String className;
	private String methodName;
	private String descriptions;
	/**
	 * Stored as a string code, not a number, so it must be compared as text.
	 */
	private String interType;
	/**
	 * An Integer, so a missing sort number is null rather than zero.
	 */
	private Integer sortNo;
	private String status;
	/**
	 * The domain is held as a Long here, while GroupVO and OrganizationVO keep domainId as a
	 * String.
	 */
	private Long domainId;
	/**
	 * The creator is recorded by user id and organisation id only, with no names.
	 */
	private Long createUserId;
	private Long createOrgId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getInterType() {
		return interType;
	}

	public void setInterType(String interType) {
		this.interType = interType;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getCreateOrgId() {
		return createOrgId;
	}

	public void setCreateOrgId(Long createOrgId) {
		this.createOrgId = createOrgId;
	}
}
